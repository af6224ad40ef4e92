/*
 * Runs a screen that checks and pays TV installment bills for a customer number typed, picked from
 * contacts or history, or scanned. onCreate loads configuration lists before building the views,
 * because clickListener splits them to fill the product spinner. Choosing a spinner item calls
 * cekTagihan, which reuses a matching reply from local history or sends a check request. Replies
 * arrive through the view model's pesanChat2 into setupChat, which matches them against the
 * configured patterns; regexProduk then extracts the bill fields and setTxtData computes and shows
 * the totals. The buy button works only after that, and opens a confirmation dialog that sends the
 * payment.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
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
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityTvBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.extra.today
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class TvActivity : BaseActivity() {
    private lateinit var binding: ActivityTvBinding
    /**
     * Raw bill fields taken from a reply by regexProduk; setTxtData strips them to digits and
     * parses them.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null
    /**
     * The TV configuration strings: the name, check-code and pay-code lists are comma-separated
     * and read by the same spinner index, while regexTv holds "//"-separated reply patterns.
     */
    private var regexTv: String? = ""
    private var hargaTv: String? = ""
    private var bayarTv: String? = ""
    private var namaTv: String? = ""
    var dbHandler: DbHistory? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    var produkGet: String? = null
    private var mHargaValue: String? = null
    private var mTujuan: String? = null
    /**
     * Integer amounts from the last setTxtData run; the matching rp* strings hold the same values
     * formatted for display.
     */
    var admVal = 0
    var tagVal = 0
    var dendaVal = 0
    var ttagVal = 0
    /**
     * Spinner position used as an index into the name, check-code and pay-code lists, so those
     * lists must have the same order and length.
     */
    private var tvPos = 0
    var mMessage: String? = null
    var mRemark: String? = null
    var viewModel: PesanViewModel? = null
    var mProdukValue = "ANGSURAN TV"
    var regexDobel: String? = ""
    var gagal: String? = ""
    var regexSukses: String? = ""
    /**
     * Passed unchanged to the send path from the confirmation dialog; only cekTagihan computes a
     * counter of its own.
     */
    var counterGet = "1"
    /**
     * Contact picker result: reads the phone column of the chosen row and keeps digits only, so
     * "+62812-345" becomes "0812-345" and then "0812345".
     */
    var contactActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Both non-null assertions assume an OK result always carries a content URI;
                // without one the callback throws.
                val data = result.data!!
                val contactData = data.data!!
                val c = contentResolver.query(contactData, null, null, null, null)!!
                c.moveToFirst()
                val phone =
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", phone)
                val number: String = if (phone.contains("+62")) {
                    phone.replace("+62", "0")
                } else {
                    phone
                }
                val removeNonDigits: String = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(removeNonDigits)
            }
        }
    /**
     * Grouping formatter for the bill amounts; the separator comes from the default locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * The scan screen returns the decoded text in the SCAN_RESULT extra, which goes into the
     * number field unchanged.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val scanResult = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(scanResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTvBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        Log.d(TAG, "+++ ON CREATE +++")
        // The history database serves both the autocomplete list and the history lookups in
        // cekTagihan.
        dbHandler = DbHistory.getInstance(this)
        try {
            // If the main activity instance or its view model is missing, the exception is caught
            // and the screen closes.
            viewModel = ActivityMain.getInstance()!!.getViewModel()
            viewModel!!.init()
            // A message can hold several replies joined by "//"; mMessage is set before each
            // setupChat call because setupChat reads the field, not its parameter.
            viewModel!!.pesanChat2.observe(this) { message ->
                if (message.contains("//")) {
                    val str = message.split("//").toTypedArray()
                    // reverses a copy only; messages are handled in their original order
                    str.toMutableList().reverse()
                    for (i in str.indices) {
                        if (str[i].isNotEmpty()) {
                            mMessage = str[i]
                            setupChat(str[i])
                        }
                    }
                } else {
                    mMessage = message
                    setupChat(message)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        val getSukses = Setup.getSukses(this)
        regexSukses = getSukses.regexSukses
        regexDobel = getSukses.regexDobel
        // These lists must be loaded before clickListener, which splits namaTv without a null
        // check.
        val getTv = Setup.getTv(this)
        hargaTv = getTv.harga_tv
        bayarTv = getTv.bayar_tv
        namaTv = getTv.nama_tv
        regexTv = getTv.regex_tv
        val getGagal = Setup.getKunciTrx(this)
        // A TV-specific failure pattern wins; the shared transaction one is used only when it is
        // empty.
        gagal = if (TextUtils.isEmpty(getTv.gagal_tv)) getGagal.gagal else getTv.gagal_tv
        val extras = this.intent.extras
        // The starting Intent must carry extras, otherwise this line throws.
        mRemark = extras!!["REMARK"] as String?

        initView()
        clickListener()

        binding.bottomSheet.visibility = GONE
        binding.harga.text = ""
        binding.beli.isEnabled = false

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // With the contact option on, kontakList "2" offers past destination numbers and any other
        // value offers device contacts.
        if (prefs.getBoolean("kontak", false)) {
            val instance = KodeExtension()
            val kontakList = instance.getString("kontakList", "2")
            if (kontakList == "2") {
                val arraylistHistory = dbHandler!!.daoHistory().getAllHistoryNomor()
                // Passing the list through a HashSet removes duplicate numbers, but the original
                // order is lost.
                val newList = HashSet(arraylistHistory)
                arraylistHistory.clear()
                arraylistHistory.addAll(newList)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item, R.id.text1, arraylistHistory
                )
                // Suggestions appear after two typed characters.
                binding.tujuan.setThreshold(2)
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.setOnItemClickListener { parent, view, position, id ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * Hides the bill panels so a stale result is not shown when the screen comes back.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = GONE
        binding.bottomSheet.visibility = GONE
    }

    /**
     * Removes this activity's observers so no more replies are sent to a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = GONE
    }

    /**
     * EasyPermissions calls this again once READ_CONTACTS is granted for RC_CONTACT2, so the
     * autocomplete is set up without another tap.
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

    /**
     * Uses the adapter the main activity prepared; a picked People item fills the field with its
     * data value.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.setOnItemClickListener { parent, view, position, id ->
                    val selected: Any = binding.tujuan.getAdapter().getItem(position)
                    val selectedStr: String = (selected as People).data.toString()
                    binding.tujuan.setText(selectedStr)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same permission flow as contactsTask, but for the picker button under request code
     * RC_CONTACT.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(contactPickerIntent)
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
     * Starts with the buy button off and every result panel hidden; they come back only through
     * the text watcher and setTxtData.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = GONE
        binding.cekLay.visibility = GONE
        binding.bottomSheet.visibility = GONE
    }

    /**
     * Wires every control; the spinner built here reads namaTv, so Setup values must already be
     * loaded.
     */
    private fun clickListener() {
        binding.back.setOnClickListener {
            openMain()
        }

        // Only reachable after setTxtData succeeded, so harga and ttag hold the formatted total.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            // The pay code is chosen with the same tvPos that picked the product in cekTagihan.
            val arrBayar: Array<String> = bayarTv!!.split(",").toTypedArray()
            val namaBayar = arrBayar[tvPos]
            val dialog = AlertDialog.Builder(this).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mProdukValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue
            dialogBinding.tilJual.visibility = VISIBLE
            // Reformats the selling price as it is typed, so "12345" becomes "12,345" with the
            // locale's separator.
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    if (charSequence.length == 0) {
                        return
                    }
                    // The listener is removed while it rewrites the text; otherwise setText would
                    // call it again and loop.
                    dialogBinding.jual.removeTextChangedListener(this)
                    try {
                        val input = charSequence.toString()
                        // Digits are stripped before parsing; any parse error is caught and the
                        // text is left as typed.
                        val longval = input.replace("[^\\d]".toRegex(), "").toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString = decimalFormat.format(longval)

                        //setting text after format to EditText
                        dialogBinding.jual.text!!.clear()
                        dialogBinding.jual.setText(formattedString)
                        dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            // The selling price starts at the bill total with its separators removed.
            val jual = binding.harga.text.toString().replace("\\D+".toRegex(), "")
            dialogBinding.jual.setText(decimalFormat.format(jual.toLong()))
            dialogBinding.kirim.setOnClickListener {
                var jualPasca = dialogBinding.jual.getText().toString()
                // Keeps digits only and sends "0" when the field is empty.
                jualPasca = jualPasca.replace("[\\D+]".toRegex(), "").ifEmpty { "0" }
                val getPinB = Util.getPinB()
                // With a stored PIN the transaction goes out at once; otherwise dialogTrxPin asks
                // for the PIN with the same values.
                if (getPinB) {
                    val getPin = Util.getPin()
                    preKirimTrx(
                        namaBayar,
                        mTujuan!!,
                        getPin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        jualPasca
                    )
                } else {
                    dialogTrxPin(
                        namaBayar,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        jualPasca
                    )
                }
                dialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(dialogBinding.root)
            dialog.show()
        }

        // Saves whether a custom admin fee under key "admpastv" is active, then recomputes the
        // totals so the panel shows the new fee.
        binding.adminSet.setOnClickListener {
            val dialog = AdminCekDialog("admpastv")
            dialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    val instance = KodeExtension()
                    instance.putBoolean("admpas", simpan)
                    setTxtData()
                }
            })
            dialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }

        // textMask runs before this watcher is added, so both react to every edit of the number
        // field.
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Under five characters every result is cleared and the spinner is locked, so a
            // half-typed number can't be checked.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length < 5) {
                    binding.info.visibility = GONE
                    binding.bottomSheet.visibility = GONE
                    binding.harga.text = ""
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = GONE
                    binding.spTv.isEnabled = false
                }
            }

            // The counter shows the digit count only, so "0812-34" gives 6; five or more
            // characters unlock the spinner.
            override fun afterTextChanged(s: Editable) {
                if (s.length == 0) {
                    binding.tujCounter.text = "0"
                    return
                }
                val number = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = number.length.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = VISIBLE
                    binding.spTv.isEnabled = true
                }
            }
        })

        // Each configured name becomes a spinner item, all with the same icon.
        val arrTv: Array<String> = namaTv!!.split(",").toTypedArray()
        val mTv = mutableListOf<MySpinnerItem>()
        for (str in arrTv) {
            mTv.add(MySpinnerItem(str, null, Setup.getIcon(this).tvUrl))
        }
        setSpinner(binding.spTv, binding.spTv, mTv, this)

        binding.spTv.setItems(mTv)
        // Every selection runs a fresh check for the current number, even when the same item is
        // chosen again.
        binding.spTv.setOnSpinnerItemSelectedListener<MySpinnerItem> { v, v1, position, s1 ->
            tvPos = position
            cekTagihan(tvPos)
        }

        // The spinner stays disabled until the number field reaches five characters.
        binding.spTv.setIsFocusable(true)
        binding.spTv.isEnabled = false

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    private fun openMain() {
        finish()
    }

    /**
     * A negative index means nothing is selected, and only a toast is shown.
     */
    private fun cekTagihan(tvPos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = GONE
        binding.bottomSheet.visibility = GONE
        if (tvPos > -1) {
            val namaTv: Array<String> = namaTv!!.split(",").toTypedArray()
            mProdukValue = namaTv[tvPos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            // harga is the check code for the chosen product, bayar its pay code; both are also
            // used as keys for history lookups.
            val hargaTv: Array<String> = hargaTv!!.split(",").toTypedArray()
            val harga = hargaTv[tvPos]
            var mFlag = false
            val mList: MutableList<DataHistory> = ArrayList()
            mList.clear()
            val bayar: Array<String> = bayarTv!!.split(",").toTypedArray()
            val getBayar = bayar[tvPos]
            val mHistoryByNmr =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, harga)
            // Starts at 1 and goes up by one for each history record that passes the checks below;
            // the final value is sent with the check request.
            var counter = 1
            val mHistoryByTrx =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, getBayar.uppercase(Locale.getDefault()));

            // Payment records dated after today that succeeded with a non-empty message raise the
            // counter and set mFlag, which stops cached check replies from being reused.
            if (mHistoryByTrx.isNotEmpty()) {
                for (mHistory in mHistoryByTrx) {
                    AppLog.d(mHistory.sn)
                    val date = stringToDate(mHistory.tgl!!, System.currentTimeMillis())
                    if (date.after(today)) {
                        if (mHistory.msg!!.isNotEmpty() && mHistory.status == "SUKSES") {
                            counter++
                            mFlag = true
                        }
                    }
                }
            }

            // When no payment matched, the first check record dated after today with a message is
            // reused: a successful one is parsed again, any other opens the double-check dialog.
            if (mHistoryByNmr.isNotEmpty()) {
                for (mHistory in mHistoryByNmr) {
                    AppLog.d(mHistory.sn)
                    val date = stringToDate(mHistory.tgl!!, System.currentTimeMillis())
                    if (date.after(today)) {
                        if (mHistory.msg!!.isNotEmpty()) {
                            counter++
                            if (!mFlag) {
                                if (mHistory.status == "SUKSES") {
                                    regexProduk(mHistory.msg!!)
                                } else {
                                    openDialogDobelCek(mHistory)
                                }
                                // Returning here skips the network request, since the stored reply
                                // stands in for it.
                                return
                            }
                        }
                    }
                }
            }

            AppLog.d("$mTujuan $harga")

            // Reached when no stored reply could be reused; the reply comes back later through
            // setupChat.
            sendCekPascaTrx(harga, mTujuan, counter.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Takes the first pattern that regexReturnCek accepts and reads its named groups; missing
     * numbers become "1" for months and "0" for amounts.
     */
    private fun regexProduk(produkGet: String) {
        val arrRegex = regexTv!!.split("//").toTypedArray()
        for (s in arrRegex) {
            if (!regexReturnCek(produkGet, s)) {
                continue
            }
            binding.include.nama.text = regexReturnStrip(produkGet, s, "nama")
            binding.include.periode.text = regexReturnStrip(produkGet, s, "periode")
            resultBulan = regexReturnEmpty(produkGet, s, "jml_bulan")
            // An empty month count falls back to 1, so the admin fee is charged once.
            if (resultBulan.isNullOrEmpty()) {
                resultBulan = "1"
            }
            resultTag = regexReturnEmpty(produkGet, s, "tagihan")
            if (resultTag.isNullOrEmpty()) {
                resultTag = "0"
            }
            resultAdmin = regexReturnEmpty(produkGet, s, "admin")
            if (resultAdmin.isNullOrEmpty()) {
                resultAdmin = "0"
            }
            resultDenda = regexReturnEmpty(produkGet, s, "denda")
            if (resultDenda.isNullOrEmpty()) {
                resultDenda = "0"
            }
            resultTtag = regexReturnEmpty(produkGet, s, "total")
            if (resultTtag.isNullOrEmpty()) {
                resultTtag = "0"
            }
            // Only the first matching pattern is used, even if later ones would also match.
            break
        }
        // Runs even when no pattern matched; the result fields then keep their earlier values, or
        // stay null and setTxtData hides the panels.
        setTxtData()
    }

    /**
     * Turns the parsed fields into totals: it fills the info panel and enables buying on success,
     * and hides both on a parse or null error.
     */
    fun setTxtData() {
        try {
            var getAdmPas = KodeExtension().getString("admpastv")
            // The stored custom fee applies only when the "admpas" switch is on and its value
            // isn't "DEFAULT"; otherwise the fee from the reply is used.
            if (!KodeExtension().getBoolean("admpas", false) || getAdmPas == "DEFAULT") {
                getAdmPas = resultAdmin
            }
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            val rAadmin = getAdmPas!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val mBulan: Int
            // With "admbln" on, the fee is multiplied by the month count: 2.500 over 3 months
            // gives 7500.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("admbln", false)) {
                mBulan = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                mBulan = 1
            }
            // A fee of "2.500" is stripped to 2500 before being multiplied by the month count.
            admVal = rAadmin.toInt() * mBulan
            val denda = resultDenda!!.toInt()
            // Bill 150000, fee 7500, fine 0 gives a total of 157500. With only a total of 100000,
            // fee 2500 and fine 0, the bill becomes 97500. With neither, the total is fee plus
            // fine.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denda)
            } else {
                tagVal = 0
                ttagVal = admVal + denda
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            binding.info.visibility = GONE
            binding.bottomSheet.visibility = GONE
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            binding.info.visibility = GONE
            binding.bottomSheet.visibility = GONE
            return
        }
        // Only a successful run shows the panel and enables buying; the total also goes into
        // harga, which the buy dialog reads.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        binding.harga.text = rpttag
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = VISIBLE
        binding.bottomSheet.visibility = VISIBLE
    }

    /**
     * Works on the field mMessage rather than its parameter, so callers must set mMessage first.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)

        // Replies that don't contain the current destination number are ignored, so a reply for
        // another number can't fill this screen.
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) {
            return
        }

        // ProsesHelper handles every reply for this number before the bill and failure patterns
        // are tried.
        ProsesHelper(this).onProses(this, mMessage!!)

        //Parsing Transaksi
        if (regexTv!!.isNotEmpty()) {
            // The first matching bill pattern is saved to produkGet and parsed, and the progress
            // dialog is closed.
            val arrRegex = regexTv!!.split("//").toTypedArray()
            for (s in arrRegex) {
                if (regexReturnCek(mMessage, s)) {
                    produkGet = mMessage
                    Log.d("getMessage2", mMessage!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        //Parsing GAGAL
        if (gagal!!.isNotEmpty()) {
            // A matching failure pattern shows its keterangan group in a dialog if there is one;
            // regexGagalCek also decides whether the raw message appears as a sneaker.
            val arrGagal = gagal!!.split("//").toTypedArray()
            for (s in arrGagal) {
                if (regexReturnCek(mMessage, s)) {
                    val ket = regexReturnEmpty(mMessage, s, "keterangan")
                    if (ket.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", ket)
                    }
                    if (regexGagalCek(mMessage, s)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    break
                }
            }
        }
    }

    /**
     * Asks the scanner for barcodes, not QR codes; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions runs this again after CAMERA is granted, so the scan starts on its own.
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
        // Forwarding the result lets EasyPermissions find and call the matching
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "TvActivity"
    }
}
