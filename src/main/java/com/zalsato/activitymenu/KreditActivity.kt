/*
 * An Android screen for checking and paying a bill for a destination number, talking to the server
 * through chat messages on a PesanViewModel shared from ActivityMain. onCreate loads
 * comma-separated settings (nama_kredit, harga_kredit, bayar_kredit) that are read in parallel by
 * spinner position, plus "//"-separated regexKredit and gagal pattern lists. Picking a spinner
 * item runs cekTagihan, which looks at today's local history and then either re-parses a stored
 * reply, opens a duplicate-check dialog, or sends a new check request. Incoming messages go
 * through setupChat into regexProduk and then setTxtData, which computes the amounts and enables
 * the buy button. The buy button opens a confirmation dialog that hands the transaction to
 * preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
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
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityKreditBinding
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
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Bill state lives in nullable string fields, so regexProduk and setTxtData see the same values
 * whether they were reached from a spinner selection, a stored history reply, a live message or
 * the admin dialog.
 */
class KreditActivity : BaseActivity() {

    private var binding: ActivityKreditBinding? = null
    var viewModel: PesanViewModel? = null
    var dbHandler: DbHistory? = null
    var regexDobel: String? = ""
    var mRemark: String? = null
    var mMessage: String? = null
    /**
     * The result* fields hold raw amount text taken from a reply by regexProduk, defaulting to
     * "0". The rp* fields hold the grouped strings that setTxtData builds from them and writes
     * into the views.
     */
    private var resultDenda: String? = null
    var resultAdmin: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpdenda: String? = null
    var rptag: String? = null
    private var mTujuan: String? = null
    /**
     * cekTagihan replaces this default with the name at the selected spinner position, and the
     * confirmation dialog shows it as the product name.
     */
    var mProdukValue = "ANGSURAN KREDIT"
    private var mHargaValue: String? = null
    /**
     * namaKredit, hargaKredit and bayarKredit are comma-separated and indexed with the same
     * position, so they need equal entry counts or split()[position] throws. regexKredit is split
     * on "//" instead.
     */
    private var regexKredit: String? = ""
    private var hargaKredit: String? = ""
    private var bayarKredit: String? = ""
    private var namaKredit: String? = ""
    /**
     * These are "//"-separated failure patterns taken from gagal_kredit, falling back to the
     * shared kunciTrx.gagal list when that setting is null or empty.
     */
    var gagal: String? = ""

    /**
     * This is the last spinner position selected; the buy button uses it to pick the product code
     * from bayarKredit.
     */
    private var kreditPos: Int = 0
    /**
     * Groups digits with the separator of the default locale, so 1250000 becomes "1,250,000" in an
     * English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * These are parsed with toInt, so a digit string above Int.MAX_VALUE throws
     * NumberFormatException, which setTxtData catches.
     */
    var admVal: Int = 0
    var dendaVal: Int = 0
    var tagVal: Int = 0
    var ttagVal: Int = 0

    var regexSukses: String? = ""

    /**
     * Passed as the counter argument when the buy dialog sends the transaction.
     */
    var counterGet = "1"

    /**
     * Handles the phone picker opened by contactsTask2 and writes the chosen number into tujuan,
     * which in turn fires tujuan's TextWatcher.
     */
    var contactActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val contactUri = data.data
                val cursor = contentResolver.query(contactUri!!, null, null, null, null)!!
                cursor.moveToFirst()
                var number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                cursor.close()
                Log.e("Number", number)
                // replace changes every "+62" in the string, not only a leading one, to "0".
                if (number.contains("+62")) number = number.replace("+62", "0")
                // Removes all non-digits, so "0 812-345" becomes "0812345".
                number = number.replace("\\D+".toRegex(), "")
                binding!!.tujuan.setText(number)
            }
        }

    /**
     * Handles the ScanActivity started by startScan and copies its SCAN_RESULT extra straight into
     * tujuan.
     */
    var scanActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val getScan = data.getStringExtra("SCAN_RESULT")
                binding!!.tujuan.setText(getScan)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKreditBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)

        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        try {
            // If ActivityMain.instance is null, the !! throws and the catch below closes this
            // screen, so the screen cannot run without the shared view model.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            // A message containing "//" is split, and each non-empty piece is handled as its own
            // message. mMessage is assigned before every setupChat call because setupChat reads
            // mMessage rather than its parameter.
            viewModel!!.pesanChat.observe(this) { pesan: String ->
                if (pesan.contains("//")) {
                    val strings = pesan.split("//").toTypedArray()
                    strings.toMutableList().reverse()
                    for (string in strings) {
                        if (string.isNotEmpty()) {
                            mMessage = string
                            setupChat(string)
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

        // Settings must be loaded before clickListener, which splits namaKredit to build the
        // spinner and would throw on a null value.
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel
        val kredit = Setup.getKredit(this)
        hargaKredit = kredit.harga_kredit
        bayarKredit = kredit.bayar_kredit
        namaKredit = kredit.nama_kredit
        regexKredit = kredit.regex_kredit
        val kunciTrx = Setup.getKunciTrx(this)
        gagal = if (kredit.gagal_kredit.isNullOrEmpty())
            kunciTrx.gagal else kredit.gagal_kredit

        // The activity must be started with extras; the !! throws if they are missing. REMARK is
        // only shown in the remark view.
        val bun = intent.extras!!
        mRemark = bun["REMARK"] as String?
        initView()
        clickListener()

        binding!!.bottomSheet.visibility = View.GONE
        binding!!.harga.setText("")
        binding!!.beli.isEnabled = false

        // Suggestions appear only when the "kontak" preference is on. A "kontakList" value of "2"
        // suggests numbers from this app's history; any other value uses device contacts after
        // permission.
        val conTurnOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)
        if (conTurnOn) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val nomorList = dbHandler!!.daoHistory().allHistoryNomor
                // The HashSet removes duplicate numbers but does not keep the original order of
                // the history list.
                val uniqueNomor: Set<String> = HashSet(nomorList)
                nomorList.clear()
                nomorList.addAll(uniqueNomor)
                val adapter =
                    RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, nomorList)
                // The dropdown appears after two typed characters, and picking an item only hides
                // the keyboard because the adapter already puts the text in.
                binding!!.tujuan.threshold = 2
                binding!!.tujuan.setAdapter(adapter)
                binding!!.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(
                            this
                        )
                    }
            } else {
                contactsTask()
            }

        }
    }

    /**
     * Hides the bill panel when the screen stops, so a result shown earlier is not left visible as
     * if it were current.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding!!.info.visibility = View.GONE
        binding!!.bottomSheet.visibility = View.GONE
    }

    /**
     * Removes this activity's observers from the shared view model so messages stop reaching a
     * destroyed screen; any failure is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.info.visibility = View.GONE
    }

    /**
     * EasyPermissions calls this again after RC_CONTACT2 is granted, through the forwarding in
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Uses the contacts adapter shared by ActivityMain only when ActivityMain.autoTextView exists.
     * Choosing an item writes the People entry's data into tujuan.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding!!.tujuan.setAdapter(ActivityMain.customAdapter)
                binding!!.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val items = binding!!.tujuan.adapter.getItem(position) as People
                        val number = items.data.toString()
                        binding!!.tujuan.setText(number)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system phone picker; if permission is missing, it asks for it and EasyPermissions
     * re-runs this method once RC_CONTACT is granted.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val pickContact = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(pickContact)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }

    }

    private fun initView() {
        binding!!.beli.isEnabled = false
        binding!!.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding!!.remark.text = mRemark
        binding!!.info.visibility = View.GONE
        binding!!.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding!!.back.setOnClickListener { openMain() }

        // The destination is read again from the field when buying. The price is the grouped total
        // text from the bill panel, for example "502,500", and the product code is the bayarKredit
        // entry at kreditPos.
        binding!!.beli.setOnClickListener {
            mTujuan = binding!!.tujuan.text.toString().uppercase()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding!!.include.ttag.text.toString()

            val buyKredit = bayarKredit!!.split(",".toRegex()).toTypedArray()
            val product = buyKredit[kreditPos]

            val mAlert = AlertDialog.Builder(this@KreditActivity).create()
            val diaBinding = DialogTransaksiBinding.inflate(layoutInflater)
            mAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The balance line is the R.string.rp4 text followed by Util.saldo.
            diaBinding.saldo.setText(R.string.rp4)
            diaBinding.saldo.append(Util.saldo)
            diaBinding.namaProduk.text = mProdukValue
            diaBinding.noTujuan.text = mTujuan
            diaBinding.harga.text = mHargaValue
            diaBinding.tilJual.visibility = View.VISIBLE
            // Reformats the sell-price field as the user types, so typing "12345" leaves "12,345"
            // with the cursor at the end.
            diaBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Returns at once on empty text so that clearing the field is not parsed.
                    // Digits too long for a Long throw NumberFormatException, a subclass of
                    // IllegalArgumentException, which is caught, and the watcher is still
                    // re-attached after the catch.
                    if (charSequence.isEmpty()) return

                    // Detach while reformatting so setText does not re-trigger this watcher
                    diaBinding.jual.removeTextChangedListener(this)
                    try {
                        val userInput =
                            charSequence.toString().replace("[^\\d]".toRegex(), "").toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formatted = decimalFormat.format(userInput)
                        diaBinding.jual.text!!.clear()
                        diaBinding.jual.setText(formatted)
                        diaBinding.jual.setSelection(diaBinding.jual.text!!.length)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    diaBinding.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            // Prefills the sell price with the bill total from harga. This needs harga to contain
            // a digit, which setTxtData ensures by writing rpttag there before the buy button can
            // be enabled.
            diaBinding.jual.setText(decimalFormat.format(binding!!.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))
            diaBinding.kirim.setOnClickListener {
                // The character class removes non-digits and '+', so "12,345" becomes "12345"; an
                // empty field is sent as "0".
                var jual = diaBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (jual.isEmpty()) jual = "0"

                // When Util.pinB is set, the stored pin_trx is sent without asking; otherwise
                // dialogTrxPin asks for the PIN.
                if (Util.pinB) {
                    val pin = Util.pin
                    val pinTrx = pin.pin_trx!!
                    preKirimTrx(product, mTujuan!!, pinTrx, mHargaValue!!, mProdukValue, counterGet, jual)
                } else {
                    dialogTrxPin(product, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                mAlert.dismiss()
            }
            diaBinding.batal.setOnClickListener { mAlert.dismiss() }

            mAlert.setView(diaBinding.root)
            mAlert.show()
        }

        // The dialog edits the admin-fee override under the key "admpaskredit". Saving stores the
        // on/off flag under "admpas" and recomputes the totals right away through setTxtData.
        binding!!.adminSet.setOnClickListener {
            val dialog = AdminCekDialog("admpaskredit")
            dialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    KodeExtension().putBoolean("admpas", simpan)
                    setTxtData()
                }
            })
            dialog.show(supportFragmentManager, null)
        }

        binding!!.scan.setOnClickListener { checkCameraPermissions() }
        textMask(binding!!.tujuan)
        binding!!.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Clears any earlier validation error as soon as the destination is edited.
                binding!!.tujuanLay.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Below five characters the result is hidden and both the buy button and the
                // spinner are disabled, so a bill checked for an earlier number cannot be paid
                // after the number is edited.
                if (charSequence.length < 5) {
                    binding!!.info.visibility = View.GONE
                    binding!!.harga.setText("")
                    binding!!.beli.isEnabled = false
                    binding!!.cekLay.visibility = View.GONE
                    binding!!.spKredit.isEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    // The counter shows digits only, so "0812-34" shows 6.
                    binding!!.tujCounter.text = "0"
                    return
                }
                val text = editable.toString()
                val lengtText = text.replace("\\D+".toRegex(), "")
                binding!!.tujCounter.text = lengtText.length.toString()

                // This threshold uses the raw length, including separators, so the spinner is
                // enabled after five characters of any kind.
                if (editable.length > 4) {
                    binding!!.cekLay.visibility = View.VISIBLE
                    binding!!.spKredit.isEnabled = true
                }
            }
        })

        // Builds one spinner row for each namaKredit entry, all with the same icon URL from
        // Setup.getIcon.
        val kredit = namaKredit!!.split(",".toRegex()).toTypedArray()
        val listSpinner: MutableList<MySpinnerItem> = ArrayList()
        for (i in kredit) listSpinner.add(MySpinnerItem(i, null, Setup.getIcon(this).kreditUrl))
        setSpinner(binding!!.spKredit, binding!!.spKredit, listSpinner, this)
        // Selecting an item starts a check immediately with the current destination. The spinner
        // starts disabled until the destination is long enough.
        binding!!.spKredit.setOnSpinnerItemSelectedListener<MySpinnerItem> { _: Int, _: MySpinnerItem?, position: Int, _: MySpinnerItem ->
            kreditPos = position
            cekTagihan(kreditPos)
        }
        binding!!.spKredit.setIsFocusable(true)
        binding!!.spKredit.isEnabled = false

        // The contact button is looked up by id instead of through the binding; tapping it clears
        // the error and opens the phone picker.
        findViewById<View>(R.id.contact).setOnClickListener {
            binding!!.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Decides whether a new check request is needed by looking at today's history for this number.
     * jmlTrxs starts at 1 and goes up once for each matching record from today, then is sent as
     * the counter. For example, one successful payment today plus one check reply today gives
     * paidToday = true and jmlTrxs = 3, so a check is sent with "3".
     */
    private fun cekTagihan(position: Int) {
        binding!!.tujuan.clearFocus()
        binding!!.info.visibility = View.GONE
        binding!!.bottomSheet.visibility = View.GONE
        // A negative position means nothing is selected, and only a toast is shown.
        if (position > -1) {
            val kodeSaldoGet: String
            var jmlTrxs = 1
            var paidToday = false

            mProdukValue = namaKredit!!.split(",".toRegex()).toTypedArray()[position]
            mTujuan = binding!!.tujuan.text.toString().uppercase()
            mTujuan = pascaNumber(mTujuan!!)

            val priceCode = hargaKredit!!.split(",".toRegex()).toTypedArray()
            // This is the check code at the selected position; it is used both for the history
            // lookup and for the request.
            kodeSaldoGet = priceCode[position]

            val remarks: MutableList<DataHistory> = ArrayList()
            remarks.clear()

            val histories = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeSaldoGet)

            val leased = bayarKredit!!.split(",".toRegex()).toTypedArray()
            val kodeProdukRemote = leased[position]

            // Payment records are looked up with the bayarKredit code at the same position,
            // uppercased in the default locale.
            val bayarHistories = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeProdukRemote.uppercase(Locale.getDefault()))

            if (!bayarHistories.isEmpty()) {
                for (history in bayarHistories) {
                    AppLog.d(history.sn)

                    val historyDate = stringToDate(history.tgl!!, System.currentTimeMillis())
                    // Only records with a date after today are counted, where stringToDate falls
                    // back to the current time.
                    if (historyDate.after(today)) {
                        // A successful payment today sets paidToday, which stops the loop below
                        // from reusing an earlier check reply and forces a new request.
                        if (history.msg!!.isNotEmpty() && history.status == "SUKSES") {
                            jmlTrxs++
                            paidToday = true
                        }
                    }
                }
            }

            if (!histories.isEmpty()) {
                for (history in histories) {
                    AppLog.d(history.sn)

                    val historyDate = stringToDate(history.tgl!!, System.currentTimeMillis())
                    if (historyDate.after(today)) {
                        if (history.msg!!.isNotEmpty()) {
                            jmlTrxs++
                            if (!paidToday) {
                                if (history.status == "SUKSES")
                                    regexProduk(history.msg!!)
                                else
                                    openDialogDobelCek(history)
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $kodeSaldoGet")
            // Reached when there is no usable check reply from today, or when a payment was made
            // today.
            sendCekPascaTrx(kodeSaldoGet, mTujuan, jmlTrxs.toString())
        } else {
            Toast.makeText(
                this,
                "Pilih Jenis Angsuran Dahulu",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Tries the "//"-separated regexKredit patterns in order and takes fields only from the first
     * one that matches. setTxtData runs even when none match, and then it uses the amounts left
     * from the previous check.
     */
    private fun regexProduk(produkGet: String) {
        val kredit = regexKredit!!.split("//".toRegex()).toTypedArray()
        for (regex in kredit) {
            if (regexReturnCek(produkGet, regex)) {

                binding!!.include.nama.text =
                    regexReturnStrip(
                        produkGet,
                        regex,
                        "nama"
                    )

                binding!!.include.jthTempo.text =
                    regexReturnStrip(
                        produkGet,
                        regex,
                        "jth_tempo"
                    )

                binding!!.include.periode.text =
                    regexReturnStrip(
                        produkGet,
                        regex,
                        "periode"
                    )

                binding!!.include.tenor.text =
                    regexReturnStrip(
                        produkGet,
                        regex,
                        "tenor"
                    )

                binding!!.include.noPolisi.text =
                    regexReturnStrip(
                        produkGet,
                        regex,
                        "plat"
                    )

                binding!!.include.noRangka.text =
                    regexReturnStrip(
                        produkGet,
                        regex,
                        "rangka"
                    )

                // Empty amounts become "0" because setTxtData both parses these values and
                // compares them with "0" to choose how to compute the total.
                resultTag = regexReturnEmpty(produkGet, regex, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"

                resultTtag =
                    regexReturnEmpty(
                        produkGet,
                        regex,
                        "total"
                    )
                if (resultTtag!!.isEmpty()) resultTtag = "0"

                resultAdmin =
                    regexReturnEmpty(
                        produkGet,
                        regex,
                        "admin"
                    )
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"

                resultDenda =
                    regexReturnEmpty(
                        produkGet,
                        regex,
                        "denda"
                    )
                if (resultDenda!!.isEmpty()) resultDenda = "0"

                break
            }
        }

        setTxtData()
    }

    /**
     * Computes the bill amounts in one of three ways. If tagihan is present, total = tagihan +
     * admin + denda; for example 500000 + 2500 + 0 = 502500. If only total is present, tagihan =
     * total − (admin + denda); for example 502500 − 2500 = 500000. If neither is present, tagihan
     * is 0 and the total is admin + denda.
     */
    fun setTxtData() {
        try {
            var resultAdminKonf = KodeExtension().getString("admpaskredit")
            // The stored admin override is used only when the "admpas" flag is on and the value is
            // not "DEFAULT"; otherwise the admin fee from the reply is used.
            if (!KodeExtension().getBoolean("admpas", false) || resultAdminKonf == "DEFAULT") {
                resultAdminKonf = resultAdmin
            }
            // Strips separators and currency text, so "Rp 2.500" becomes "2500" before toInt.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdminKonf = resultAdminKonf!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // An empty or too-large value throws NumberFormatException. A null field, for example
            // when the admin dialog saves before any check has run, throws NullPointerException
            // through !!. Both are caught and leave the earlier values in place.
            admVal = resultAdminKonf.toInt()
            val denda = resultDenda!!.toInt()
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = (tagVal + admVal + denda)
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
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // This runs even after a parse failure, so the fields show the last formatted values. The
        // buy button is enabled only once a total has been formatted.
        binding!!.include.tag.text = rptag
        binding!!.include.adm.text = rpadm
        binding!!.include.denda.text = rpdenda
        binding!!.include.ttag.text = rpttag
        binding!!.harga.setText(rpttag)

        binding!!.beli.isEnabled = rpttag != null
        // The customer-id row shows the destination as normalised at the last check or buy.
        binding!!.include.idpel.text = mTujuan
        binding!!.info.visibility = View.VISIBLE
        binding!!.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Handles only messages that contain the current normalised destination and passes them to
     * ProsesHelper. The first matching regexKredit pattern fills the bill. Then the first matching
     * gagal pattern shows its keterangan in a failure dialog, and when regexGagalCek also holds,
     * it shows a sneaker and ends the progress dialog.
     */
    private fun setupChat(msg: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding!!.tujuan.text.toString().uppercase()
        mTujuan = pascaNumber(mTujuan!!)
        if (mMessage!!.contains(mTujuan!!)) {
            ProsesHelper(this).onProses(this, mMessage!!)
            if (regexKredit!!.isNotEmpty()) {
                val regKelompok = regexKredit!!.split("//".toRegex()).toTypedArray()
                for (regex in regKelompok) {
                    if (regexReturnCek(mMessage, regex)) {
                        regexProduk(mMessage!!)
                        hideProgressDialog()
                        break
                    }
                }
            }
            if (gagal!!.isNotEmpty()) {
                val regKelompok = gagal!!.split("//".toRegex()).toTypedArray()
                for (regex in regKelompok) {
                    if (regexReturnCek(mMessage, regex)) {
                        val ket =
                            regexReturnEmpty(mMessage, regex, "keterangan")
                        if (ket.isNotEmpty()) {
                            dialogGagal("TRANSAKSI GAGAL", ket)
                        }
                        if (regexGagalCek(mMessage, regex)) {
                            showSneaker(this, mMessage)
                            hideProgressDialog()
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Asks ScanActivity for a barcode scan rather than a QR scan; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * Starts the scanner when camera permission is already granted; otherwise it asks for it, and
     * EasyPermissions calls this again once RC_CAMERA is granted.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        /**
         * The log tag used by the Log.d calls in this activity.
         */
        private const val TAG = "KreditActivity"
    }
}
