/*
 * Shows a screen for checking and paying a Telkom postpaid bill through chat replies. The user
 * types or picks a customer number, and choosing a product in the spinner runs cekTagihan, which
 * either reuses a reply stored in the history database or sends a new check. Replies arrive
 * through the shared PesanViewModel observer. setupChat keeps only replies that carry the current
 * number, regexProduk pulls the bill fields out of them, and setTxtData works out the amounts and
 * reveals the bill and the buy button. telkomPos picks matching entries from three comma lists
 * (names, check codes, pay codes), so those lists must line up entry for entry.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityTelkomBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class TelkomActivity : BaseActivity() {

    private lateinit var binding: ActivityTelkomBinding
    /**
     * Replaced by the spinner entry name in cekTagihan; it is shown and sent as the product name
     * in the payment dialog.
     */
    var mProdukValue = "TELKOM PASCA"
    var mMessage: String? = null
    var viewModel: PesanViewModel? = null
    private var mHargaValue: String? = null
    var mRemark: String? = null
    /**
     * Holds "//"-separated bill patterns. The first pattern that matches a reply is the one used.
     * An empty value turns off bill matching.
     */
    private var regexTelkom: String? = ""
    var dbHandler: DbHistory? = null
    /**
     * Index into namaTelkom, kodeCekTelkom and kodeBayarTelkom alike. If a list has fewer entries
     * than the spinner, arr[telkomPos] throws.
     */
    var telkomPos = 0
    var regexDobel: String? = ""
    private var kodeCekTelkom: String? = ""
    private var kodeBayarTelkom: String? = ""
    /**
     * Holds "//"-separated failure patterns. The Telkom-specific list is used when set, otherwise
     * the general one from Setup.getKunciTrx.
     */
    var gagal: String? = ""
    /**
     * Integer amounts worked out by setTxtData. They keep their last values between bills.
     */
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    var dendaVal = 0
    /**
     * Raw strings taken from a reply by regexProduk. setTxtData reduces them to digits before
     * parsing.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var produkGet: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    private var mTujuan: String? = null
    private var namaTelkom: String? = null
    /**
     * Groups thousands with the default locale's separator, e.g. 150000 becomes "150,000" in an
     * English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var regexSukses: String? = ""
    /**
     * Passed unchanged to every payment call from the buy dialog. The check counter is computed
     * separately in cekTagihan.
     */
    var counterGet = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTelkomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)

        try {
            // A null ActivityMain.instance throws here, and the catch then closes the screen,
            // because every bill reply depends on this observer.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            // One emission may join several replies with "//". Each non-empty piece is stored in
            // mMessage before setupChat runs, since setupChat reads mMessage and not its argument.
            viewModel!!.pesanChat2.observe(this) { pesan: String ->
                if (pesan.contains("//")) {
                    val array = pesan.split("//").toTypedArray()
                    array.toMutableList().reverse()
                    for (s in array) {
                        if (s.isNotEmpty()) {
                            mMessage = s
                            setupChat(s)
                        }
                    }
                } else {
                    mMessage = pesan
                    setupChat(pesan)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel

        val telkom = Setup.getTelkom(this)
        kodeCekTelkom = telkom.kodeCekTelkom
        kodeBayarTelkom = telkom.kodeBayarTelkom
        regexTelkom = telkom.regex_telkom
        namaTelkom = telkom.namaTelkom
        val gTrx = Setup.getKunciTrx(this)
        // Falls back to the general failure patterns only when the Telkom value is empty or null.
        gagal = if (!TextUtils.isEmpty(telkom.gagal_telkom)) telkom.gagal_telkom
        else gTrx.gagal

        val bundle = intent.extras
        // The caller must supply extras. A missing bundle makes the !! throw before the view is
        // set up.
        mRemark = bundle!!["REMARK"] as String?

        initView()
        // Must run after Setup.getTelkom, because it splits namaTelkom with !! to build the
        // spinner.
        clickListener()

        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        val arrHp: MutableList<String>
        // The "kontak" preference turns on number suggestions. A kontakList value of "2" suggests
        // past numbers from history; any other value uses the phone's contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("kontak", false)
        ) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                arrHp = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the numbers through a HashSet drops duplicates but also loses the
                // history order.
                val hashSet: Set<String> = HashSet(arrHp)
                arrHp.clear()
                arrHp.addAll(hashSet)

                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1, arrHp
                )
                // Suggestions appear only after two characters have been typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }
    }


    /**
     * Hides the bill whenever the screen stops, so an old bill is not visible when the user
     * returns.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // Removes this activity's observers from the shared LiveData so the viewModel does not
            // keep calling a destroyed screen.
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * EasyPermissions calls this method again once READ_CONTACTS is granted under RC_CONTACT2.
     * RC_CONTACT belongs to the picker in contactsTask2, so each grant re-runs the right method.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        try {
            // Uses the contact adapter held by ActivityMain only when its autoTextView exists. A
            // tapped item is cast to People, and its data string becomes the number.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.setOnItemClickListener { _, _, position, _ ->
                    val people = binding.tujuan
                        .adapter.getItem(position) as People
                    val hp = people.data.toString()
                    binding.tujuan.setText(hp)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. It reads the number column of the first row returned for the picked
     * contact.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            val uri = intent!!.data
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val phoneIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)
            val num = cursor.getString(phoneIndex)
            cursor.close()
            Log.e("Number", num)
            var number = num
            // Turns the +62 country prefix into a leading 0 and then strips non-digits, e.g. "+62
            // 812-3456" becomes "0 812-3456" and then "08123456".
            if (num.contains("+62")) {
                number = num.replace("+62", "0")
            }
            val s = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(s)
        }
    }

    /**
     * Opens the phone contact picker once READ_CONTACTS is held, and asks for it under RC_CONTACT
     * otherwise.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Hides the check row, the bill and the buy button until a number and a reply arrive.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)

        binding.info.visibility = View.GONE
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }

        // Builds the confirmation dialog from state left by the last check: the pay code at
        // telkomPos and the formatted total shown in the bill's ttag field.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            val arr = kodeBayarTelkom!!.split(",".toRegex()).toTypedArray()
            val mKode = arr[telkomPos]
            val adb = AlertDialog.Builder(this).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            adb.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.apply {
                saldo.setText(R.string.rp4)
                saldo.append(Util.getSaldo())
                namaProduk.text = mProdukValue
                noTujuan.text = mTujuan
                harga.text = mHargaValue
                tilJual.visibility = View.VISIBLE
                // Regroups the selling price while the user types. It removes itself before
                // setText so its own edit does not call it again, then adds itself back. Typing
                // "1500000" gives "1,500,000" with the cursor at the end.
                jual.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isEmpty()) return

                        jual.removeTextChangedListener(this)

                        try {
                            val originalString = s.toString()

                            // A value with no digits, or more than fits in a Long, throws
                            // NumberFormatException. That is an IllegalArgumentException, so the
                            // catch below keeps the text as typed.
                            val longVal = originalString.replace("[^\\d]".toRegex(), "").toLong()

                            decimalFormat.applyPattern("#,###,###,###")
                            val formattedString = decimalFormat.format(longVal)

                            //setting text after format to EditText
                            jual.text!!.clear()
                            jual.setText(formattedString)
                            jual.setSelection(jual.text!!.length)
                        } catch (nfe: java.lang.IllegalArgumentException) {
                            nfe.printStackTrace()
                        }

                        jual.addTextChangedListener(this)
                    }

                    override fun afterTextChanged(s: Editable) {
                    }

                })

                // Starts the selling price at the bill total shown in harga, e.g. "150,000"
                // becomes 150000 and is then regrouped.
                jual.setText(decimalFormat.format(binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))
                kirim.setOnClickListener {
                    var usrJual = jual.text.toString()
                    // The character class removes non-digits and plus signs, so "1,500,000"
                    // becomes "1500000". An empty result is sent as "0".
                    usrJual = usrJual.replace("[\\D+]".toRegex(), "")
                    usrJual = usrJual.ifEmpty { "0" }

                    // When Util.getPinB is true, the stored transaction PIN goes straight to
                    // preKirimTrx. Otherwise dialogTrxPin is shown with the same values minus the
                    // PIN.
                    if (Util.getPinB()) {
                        val pin = Util.getPin()
                        preKirimTrx(
                            mKode,
                            mTujuan!!,
                            pin.pin_trx!!,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            usrJual
                        )
                    } else {
                        dialogTrxPin(
                            mKode,
                            mTujuan!!,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet, usrJual
                        )
                    }
                    adb.dismiss()
                }

                batal.setOnClickListener { adb.dismiss() }
                adb.setView(root)
                adb.show()
            }
        }

        // Saving the admin dialog stores the "admpas" switch and re-runs setTxtData, so the shown
        // bill picks up the new fee from the last reply's values without a new check.
        binding.adminSet.setOnClickListener {
            val adminDialog = AdminCekDialog("admpastelkom")
            adminDialog.setOnSimpanClickListener(object :
                AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    KodeExtension().putBoolean("admpas", simpan)
                    setTxtData()
                }
            })

            adminDialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener { checkCameraPermissions() }

        binding.tujuan.textMask()
        // Any edit that leaves fewer than five characters hides the bill and disables buying, so a
        // bill is never shown for a number other than the one it was checked for. From five
        // characters on, the product spinner becomes usable.
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    // Counts digits only, so mask characters added by textMask are not counted.
                    binding.tujCounter.text = digits.length.toString()

                    if (s.length > 4) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spTelkom.isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.spTelkom.isEnabled = false
                }
            }
        })

        // One spinner entry per comma-separated name, all with the same icon. The listener is
        // attached after selectItemByIndex, so that initial selection does not start a check
        // through it.
        val trk = namaTelkom!!.split(",".toRegex()).toTypedArray()
        val arr: MutableList<MySpinnerItem> = ArrayList()
        for (s in trk) {
            arr.add(MySpinnerItem(s, null, Setup.getIcon(this).telkomUrl))
        }
        setSpinner(binding.spTelkom, binding.spTelkom, arr, this)
        binding.spTelkom.selectItemByIndex(telkomPos)
        binding.spTelkom.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            telkomPos = newIndex
            cekTagihan(newIndex)
        }
        binding.spTelkom.setIsFocusable(true)

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    private fun openMain() {
        finish()
    }

    /**
     * Ignores replies whose text lacks the current normalized number, so replies for other numbers
     * do not change this screen. A reply can match both a bill pattern and a failure pattern, and
     * both branches then act.
     */
    private fun setupChat(message: String) {
        //Pengurangan Text Masuk
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) return
        val prosesHelper = ProsesHelper(this)
        prosesHelper.onProses(this, mMessage!!)
        //Regex Masuk
        if (regexTelkom!!.isNotEmpty()) {
            val arrTelkom = regexTelkom!!.split("//".toRegex()).toTypedArray()
            for (regTelkom in arrTelkom) {
                if (regexReturnCek(mMessage, regTelkom)) {
                    produkGet = mMessage
                    Log.d("getMessage2", produkGet!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }
        // Only the first matching failure pattern is used. Its keterangan group, when not empty,
        // is shown in a failure dialog. regexGagalCek decides whether the raw reply also appears
        // as a sneaker and the progress dialog closes.
        if (gagal!!.isNotEmpty()) {
            val arrGagal = gagal!!.split("//".toRegex()).toTypedArray()
            for (regGagal in arrGagal) {
                // Each pattern is tried in turn; gagal keeps the full list for later messages.
                if (regexReturnCek(mMessage, regGagal)) {
                    val ket = regexReturnEmpty(mMessage, regGagal, "keterangan")
                    if (ket.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", ket)
                    if (regexGagalCek(mMessage, regGagal)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun regexProduk(regexGet: String) {
        val arrTelkom = regexTelkom!!.split("//".toRegex()).toTypedArray()
        for (arrTelk in arrTelkom) {
            if (regexReturnCek(regexGet, arrTelk)) {
                with(binding.include) {
                    nama.text = regexReturnStrip(regexGet, arrTelk, "nama")
                    periode.text = regexReturnStrip(regexGet, arrTelk, "periode")
                }
                resultBulan = regexReturnEmpty(regexGet, arrTelk, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = regexReturnEmpty(regexGet, arrTelk, "tagihan")
                if (resultTag.isNullOrEmpty()) resultTag = "0"
                resultAdmin = regexReturnEmpty(regexGet, arrTelk, "admin")
                if (resultAdmin.isNullOrEmpty()) resultAdmin = "0"
                resultDenda = regexReturnEmpty(regexGet, arrTelk, "denda")
                if (resultDenda.isNullOrEmpty()) resultDenda = "0"
                resultTtag = regexReturnEmpty(regexGet, arrTelk, "total")
                if (resultTtag.isNullOrEmpty()) resultTtag = "0"
                // Only a matching reply is shown: a stored reply that no pattern matches must
                // not show the previous bill.
                setTxtData()
                break
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun setTxtData() {
        try {
            var rpadm = KodeExtension().getString("admpastelkom")
            if (!KodeExtension().getBoolean(
                    "admpas",
                    false
                ) || rpadm == "DEFAULT"
            ) rpadm = resultAdmin
            // The amounts are reduced to digits, e.g. "Rp 150.000" becomes "150000". A field with
            // no digits makes toInt throw, and the catch below then hides the bill and disables
            // buying.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            rpadm = rpadm!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            var mul = 1
            if (PreferenceManager.getDefaultSharedPreferences(this@TelkomActivity)
                    .getBoolean("admbln", false)
            ) {
                // With "admbln" on, the admin fee is multiplied by the month count. For example, 2
                // months at 2500 gives admVal 5000.
                mul = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }
            admVal = rpadm.toInt() * mul
            val denda = resultDenda!!.toInt()
            // When the reply gives a bill amount, the total is built from its parts: 150000 + 5000
            // + 0 = 155000. When only a total is given, the bill is derived from it: 152500 -
            // (2500 + 0) = 150000. If both are 0, tagVal and ttagVal keep their previous values.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denda)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            this.rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.harga.setText("")
            binding.beli.isEnabled = false
            binding.info.visibility = View.GONE
            binding.bottomSheet.visibility = View.GONE
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        }
        // The local rpadm is out of scope here, so adm shows the formatted field set at
        // this.rpadm.
        with(binding.include){
            bulan.text = resultBulan
            tag.text = rptag
            adm.text = rpadm
            denda.text = rpdenda
            ttag.text = rpttag
        }
        // harga receives the formatted total, which the buy dialog later uses as the default
        // selling price.
        binding.harga.setText(rpttag)

        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun cekTagihan(position: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE

        if (position > -1) {
            val trk = namaTelkom!!.split(",".toRegex()).toTypedArray()
            mProdukValue = trk[position]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            val arr = kodeCekTelkom!!.split(",".toRegex()).toTypedArray()
            val kodeCek = arr[position]
            val status: MutableList<String> = ArrayList()
            status.clear()
            // History rows for the check code and for the upper-cased pay code are looked up by
            // the normalized number.
            val historyCek = dbHandler!!.daoHistory().getHistoryByNmr(
                mTujuan!!,
                kodeCek
            )
            val arr1 = kodeBayarTelkom!!.split(",".toRegex()).toTypedArray()
            val kodeBayar = arr1[position]
            val trxSukses = dbHandler!!.daoHistory().getHistoryByNmr(
                mTujuan!!,
                kodeBayar.uppercase(Locale.getDefault())
            )
            var isSukses = false
            var mCounter = 1
            // Each successful payment dated after getToday() marks the bill as paid and raises the
            // counter.
            if (trxSukses.isNotEmpty()) {
                for (h in trxSukses) {
                    AppLog.d(h.sn)
                    if (h.tgl!!.stringToDate(System.currentTimeMillis()).after(getToday())) {
                        if (h.msg!!.isNotEmpty()) {
                            if (h.status == "SUKSES") {
                                isSukses = true
                                mCounter++
                            }
                        }
                    }
                }
            }
            // Each check dated after getToday() raises the counter. If nothing has been paid, the
            // first such check is reused and no request is sent: a SUKSES row is parsed again for
            // display, and any other status opens the duplicate-check dialog.
            if (historyCek.isNotEmpty()) {
                for (h in historyCek) {
                    AppLog.d(h.sn)
                    if (h.tgl!!.stringToDate(System.currentTimeMillis()).after(getToday())) {
                        if (h.msg!!.isNotEmpty()) {
                            mCounter++
                            if (!isSukses) {
                                if (h.status == "SUKSES") {
                                    regexProduk((h.msg)!!)
                                } else {
                                    openDialogDobelCek(h)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $kodeCek")
            // Reached when there are no usable rows, or when a payment already succeeded. For
            // example, one payment plus one check today gives counter 1 + 1 + 1 = 3.
            sendCekPascaTrx(kodeCek, mTujuan, mCounter.toString())
        } else Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
    }

    /**
     * Puts the scanned text into the number field, which passes through the same watcher as
     * typing.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val scanResult = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(scanResult)
        }
    }

    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions calls this method again after CAMERA is granted under RC_CAMERA, and the
     * scanner then opens.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    companion object {
        private const val TAG = "TelkomActivity"
    }
}
