/*
 * Runs a postpaid bill screen: the user enters a customer number and picks a biller from a
 * spinner. The activity then either reuses a stored check reply from the history database or sends
 * a new check transaction. Replies arrive as chat text through the shared PesanViewModel and go to
 * setupChat, which drops replies that lack the entered number and matches the rest against the
 * "//"-separated success and failure patterns from Setup.getPasca. regexSn parses a matching reply
 * into raw amount strings, and setTxtData turns those into formatted bill, admin, penalty and
 * total values and enables the buy button. Biller names, check codes and pay codes are
 * comma-separated lists matched by spinner index throughout.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.zalsato.databinding.ActivityPascaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.getToday
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Contact autocomplete, camera scanning and contact picking only fill the number field; the number
 * field's text watcher drives the rest of the flow.
 */
class PascaActivity : BaseActivity() {

    private lateinit var binding : ActivityPascaBinding

    /**
     * Obtained from ActivityMain in onCreate; its pesanChat stream delivers every incoming reply,
     * and the observer is removed again in onDestroy.
     */
    var viewModel: PesanViewModel? = null
    var dbHandler: DbHistory? = null
    /**
     * Taken from the REMARK intent extra and only shown in the remark field; stays null when the
     * extra is absent.
     */
    var mRemark: String? = null
    /**
     * The number as typed, passed through pascaNumber; it is recomputed from the field in
     * cekTagihan2, setupChat and the buy click.
     */
    private var mTujuan: String? = null
    /**
     * The reply segment being processed; setupChat reads this field rather than its own parameter,
     * so it must be set before each call, as the observer does.
     */
    var mMessage: String? = null
    /**
     * Formatted total copied from rpttag when the buy dialog opens and passed on as the price.
     */
    private var mHargaValue: String? = null

    /**
     * "//"-separated list of patterns whose named groups (nama, tarif, daya, periode, stand_meter,
     * jml_bulan, tagihan, admin, denda, total) describe a bill reply.
     */
    private var regexPln: String? = ""
    var regexDobel: String? = ""
    var regexSukses: String? = ""
    /**
     * Comma-separated check codes; entry i belongs to biller name i in namaAdminPasca, so the list
     * needs at least as many entries as there are names.
     */
    private var kodeCekPasca: String? = ""
    /**
     * Comma-separated pay codes, indexed the same way as kodeCekPasca.
     */
    private var kodeBayarPasca: String? = ""
    /**
     * Comma-separated biller names shown in the spinner; when empty, the check row stays hidden.
     */
    var namaAdminPasca: String? = ""
    /**
     * "//"-separated failure patterns: the postpaid-specific list when configured, otherwise the
     * general list from Setup.getKunciTrx.
     */
    var gagal: String? = ""
    var produkGet: String? = null
    /**
     * Integer amounts computed by setTxtData: admin (already multiplied by months when enabled),
     * bill and grand total.
     */
    var admVal: Int = 0
    var tagVal: Int = 0
    var dendaVal: Int = 0
    var ttagVal: Int = 0
    /**
     * Thousands-grouped strings of the amounts above, built by setTxtData for display and for the
     * buy dialog.
     */
    var rpadm: String? = null
    var rptag: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null

    /**
     * Raw group values from the last matched reply, defaulting to "1" for months and "0" for the
     * rest; setTxtData strips them to digits in place.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null

    /**
     * Groups digits by thousands, e.g. 155000 becomes 155,000 with the grouping separator of the
     * default locale.
     */
    private val formatter = DecimalFormat("#,###,###")

    var aHarga = ArrayList<Cekharga>()
    var gridLay: String? = "0"
    /**
     * Counter passed with every purchase; it stays "1" here, unlike the check counter built in
     * cekTagihan2.
     */
    var counterGet: String = "1"

    /**
     * Order matters here: clickListener installs the number watcher before tujuanListener clears
     * the field, so the clear passes through afterTextChanged and resets the digit counter to 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPascaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        try {
            // If the application instance is missing or the view model setup throws, the activity
            // closes itself instead of running without a reply source.
            val app = ActivityMain.getInstance()!!
            viewModel = app.getViewModel()
            viewModel!!.init()
            viewModel!!.pesanChat.observe(this) { pesanSingkat: String ->
                if (pesanSingkat.contains("//")) {
                    val msgArr = pesanSingkat.split("//").toTypedArray()
                    msgArr.toMutableList().reverse()
                    for (msg_tag in msgArr) {
                        if (msg_tag.isNotEmpty()) {
                            mMessage = msg_tag
                            setupChat(msg_tag)
                        }
                    }
                } else {
                    mMessage = pesanSingkat
                    setupChat(pesanSingkat)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()
        dbHandler = DbHistory.getInstance(this)

        val regex = Setup.getSukses(this)
        regexSukses = regex.regexSukses
        regexDobel = regex.regexDobel


        val pasca = Setup.getPasca(this)
        kodeCekPasca = pasca.kodeCekPasca
        kodeBayarPasca = pasca.kodeBayarPasca
        namaAdminPasca = pasca.namaAdminPasca
        regexPln = pasca.regex_pln
        val kunci = Setup.getKunciTrx(this)
        gagal = if (!TextUtils.isEmpty(pasca.gagal_pln)) {
            pasca.gagal_pln
        } else {
            kunci.gagal
        }

        // The activity must be started with extras; REMARK itself may be missing, in which case
        // mRemark is null.
        val extras = intent.extras!!
        mRemark = extras["REMARK"] as String?
        gridLay = Util.getLay()

        initView()
        clickListener()

        // Start from an empty state: no bill shown, buy and spinner disabled, check row hidden.
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        tujuanListener()

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // Number autocomplete is set up only when the "kontak" preference is on; the "kontakList"
        // setting then chooses between past destination numbers ("2", also the default) and the
        // phone contacts.
        val kontakSet = sharedPref.getBoolean("kontak", false)
        if (kontakSet) {
            val lInkontak = KodeExtension().getString("kontakList", "2")
            if (lInkontak == "2") {
                val listKontak = dbHandler!!.daoHistory().getAllHistoryNomor()
                // Passing the list through a HashSet removes duplicate numbers but leaves the list
                // in no particular order.
                val hsKontak = HashSet(listKontak)
                listKontak.clear()
                listKontak.addAll(hsKontak)
                val riwayatAdapter =
                    RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, listKontak)
                // Suggestions appear after two typed characters; picking one hides the keyboard.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(riwayatAdapter)
                binding.tujuan.onItemClickListener = OnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }

    }

    /**
     * Registered as a field initializer, before the activity is started, as
     * registerForActivityResult requires; a successful scan writes SCAN_RESULT into the number
     * field, which fires the number watcher.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val returnIntent = result.data!!
                val scanResult = returnIntent.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(scanResult)
            }
        }

    /**
     * EasyPermissions calls this again once the contacts permission is granted, so the
     * autocomplete is built after a first-time grant.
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

    private fun kontakList() {
        try {
            // Reuses the shared contacts adapter from ActivityMain, but only when its auto text
            // view exists; a picked entry writes the People data value as the number.
            val act = ActivityMain.getAutoTextView()
            if (act != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener = OnItemClickListener { _, _, position, _ ->
                    val myData: People = binding.tujuan.adapter.getItem(position) as People
                    val number = myData.data.toString()
                    binding.tujuan.setText(number)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        // The bill info and bottom sheet are hidden whenever the screen stops; setTxtData or a
        // spinner selection shows them again.
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            // The view model is re-initialised and this activity's observers are detached, so no
            // further replies reach the destroyed views.
            viewModel!!.init()
            viewModel!!.pesanChat.removeObservers(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Picks one phone number from the contacts app; EasyPermissions re-runs this after the
     * READ_CONTACTS grant for RC_CONTACT.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent = result.data!!
                requireNotNull(data)
                val contactData: Uri? = data.data
                // Reads the NUMBER column of the first row of the picked phone entry.
                val c: Cursor =
                    contentResolver.query(contactData!!, null, null, null, null)!!
                c.moveToFirst()
                var contactNumber: String = c.getString(
                    c.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    )
                )
                c.close()
                Log.e("Number", contactNumber)
                // Indonesian prefixes are normalised to a leading 0, then every non-digit is
                // removed; for example "+62 812-3456" becomes "0 812-3456" and then "08123456",
                // and "62812" becomes "0812".
                if (contactNumber.contains("+62")){
                    contactNumber = contactNumber.replace("+62", "0")
                }
                if(contactNumber.startsWith("62")){
                    contactNumber = "0"+contactNumber.substring(2)
                }
                contactNumber = contactNumber.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(contactNumber)
            }
        }



    /**
     * Puts the form into its initial state; the remark field shows the intent's REMARK text.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.cekLay.visibility = View.GONE
    }

    private fun clickListener() {

        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            // The pay code is chosen by spinner index only when names and pay codes have the same
            // count; otherwise the first pay code is used for every biller.
            val kbArray: Array<String> =
                kodeBayarPasca!!.split(",".toRegex()).toTypedArray()
            val namaAdminArray: Array<String> =
                namaAdminPasca!!.split(",".toRegex()).toTypedArray()
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            // The price shown and sent is the formatted total from setTxtData; the buy button is
            // enabled only by setTxtData, so rpttag is set by then.
            mHargaValue = rpttag
            val tDialog = AlertDialog.Builder(this).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            tDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            val selectedProd: String = if (namaAdminArray.size == kbArray.size) {
                kbArray[binding.spCek.selectedIndex].uppercase(Locale.getDefault())
            } else {
                kbArray[0].uppercase(Locale.getDefault())
            }
            dialogBinding.namaProduk.text = selectedProd
            dialogBinding.harga.text = mHargaValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.tilJual.visibility = View.VISIBLE
            // Reformats the sell price as it is typed. The watcher removes itself before rewriting
            // the text so the rewrite does not re-enter it. It then keeps only digits, groups
            // them, moves the cursor to the end and reattaches itself.
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return
                    dialogBinding.jual.removeTextChangedListener(this)
                    try {
                        var givenString = s.toString()
                        val longval: Long
                        givenString = givenString.replace("[^\\d]".toRegex(), "")
                        longval = givenString.toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString: String = decimalFormat.format(longval)

                        //setting text after format to EditText
                        dialogBinding.jual.text!!.clear()
                        dialogBinding.jual.setText(formattedString)
                        dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // The sell price starts at the digits of the bill total shown in harga, so setting it
            // runs the formatting watcher once.
            dialogBinding.jual.setText(
                (decimalFormat.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "")
                        .toLong()
                ))
            )
            dialogBinding.kirim.setOnClickListener {
                // The biller name follows the same rule as the pay code: by spinner index when the
                // counts match, otherwise the first name.
                val selectedItem: String = if (namaAdminArray.size == kbArray.size) {
                    namaAdminArray[binding.spCek.selectedIndex].uppercase(Locale.getDefault())
                } else {
                    namaAdminArray[0].uppercase(Locale.getDefault())
                }
                var jualEd = dialogBinding.jual.text.toString()
                // The character class removes every non-digit, including grouping separators; an
                // emptied field sends a sell price of "0".
                jualEd = jualEd.replace("[\\D+]".toRegex(), "")
                if (jualEd.isEmpty()) jualEd = "0"
                // With the stored-PIN option on, the saved transaction PIN goes straight to
                // preKirimTrx; otherwise dialogTrxPin is opened with the same values but no PIN.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    val pin_trx = pin.pin_trx!!
                    preKirimTrx(
                        selectedProd,
                        mTujuan!!,
                        pin_trx,
                        mHargaValue!!,
                        selectedItem,
                        counterGet,
                        jualEd
                    )
                } else {
                    dialogTrxPin(
                        selectedProd,
                        mTujuan!!,
                        mHargaValue!!,
                        selectedItem,
                        counterGet,
                        jualEd
                    )
                }
                tDialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener {
                hideProgressDialog()
                tDialog.dismiss()
            }
            tDialog.setView(dialogBinding.root)
            tDialog.show()
        }

        // Lets the user set an admin fee override. Saving stores the on/off choice under "admpas"
        // and recomputes the amounts, which then read the value stored under "admpaspasca".
        binding.adminSet.setOnClickListener {
            val dialog = AdminCekDialog("admpaspasca")
            dialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    KodeExtension().putBoolean("admpas", simpan)
                    setTxtData()
                }

            })
            dialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener{ checkCameraPermissions() }
        // Clears any number error before the contact picker opens; contactActivityResultLauncher
        // writes the picked number.
        binding.contact.setOnClickListener {
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(onTextChangedListener())
    }

    /**
     * Clearing the field here runs the number watcher, which also resets the digit counter.
     */
    private fun tujuanListener() {
        binding.tujuan.setText("")
        binding.spCek.isEnabled = false
        binding.spCek.clearSelectedItem()
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun onTextChangedListener(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuan.error = null
            }

            /**
             * Any edit that leaves fewer than six characters hides the previous bill and disables
             * buying, so the displayed bill does not carry over to a shortened number.
             */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) return
                if (s.length < 6) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                }
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // The counter shows digits only, while the six-character threshold below counts
                // the raw text, including any mask characters.
                val tujCount = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = tujCount.length.toString()
                // Every change at six characters or more rebuilds the spinner and clears its
                // selection, so a biller must be picked again before a new check is made.
                if (s.length > 5) {
                    binding.spCek.isEnabled = true
                    binding.beli.isEnabled = false
                    if (namaAdminPasca!!.isNotEmpty())
                        binding.cekLay.visibility = View.VISIBLE
                    spSet()
                } else {
                    binding.spCek.isEnabled = false
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds one spinner item per comma-separated biller name, each with the configured PLN icon
     * URL; selecting an item starts the check for that index.
     */
    private fun spSet() {
        val items = ArrayList<MySpinnerItem>()
        items.clear()
        binding.spCek.clearSelectedItem()
        val namaAdminArray: Array<String> = namaAdminPasca!!.split(",".toRegex()).toTypedArray()
        if (namaAdminArray.isNotEmpty()) {
            for (nama in namaAdminArray) {
                items.add(MySpinnerItem(nama, null, Setup.getIcon(this).plnUrl))
            }
        } else items.add(MySpinnerItem("Cek Tagihan"))
        binding.spCek.setSpinner(binding.spCek, items, this)
        binding.spCek.setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            binding.include.ref.setText("")
            cekTagihan2(newIndex)
            binding.bottomSheet.visibility = View.VISIBLE
        })
    }


    /**
     * Decides between reusing a stored check and sending a new one. The counter starts at 1.
     * Payment records for this number and pay code, and check records for this number and check
     * code, each add 1 when dated after getToday() as parsed by stringToDate.
     */
    private fun cekTagihan2(spPos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        val kbArray: Array<String> = kodeCekPasca!!.split(",".toRegex()).toTypedArray()
        val listHc: MutableList<DataHistory> = ArrayList()
        listHc.clear()
        var cekCounter = 1
        // This local shadows the field and holds only the check code at the selected index.
        var kodeCekPasca = kbArray[spPos]

        AppLog.d(mTujuan +" "+ kodeCekPasca)

        val listCek = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeCekPasca.uppercase(Locale.getDefault()))
        AppLog.d("cekTagihan2")
        AppLog.d(listCek.toString())
        val kbArray2: Array<String> =
            kodeBayarPasca!!.split(",".toRegex()).toTypedArray()
        val kb2 = kbArray2[spPos]
        val listBayar = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kb2.uppercase(Locale.getDefault()))
        // Successful payments for this number after today count towards the check counter
        var bayarCek = false
        for (hc in listBayar) {
            AppLog.d(hc.sn)
            val exp = hc.tgl!!
            val date = exp.stringToDate(System.currentTimeMillis())
            val today = getToday()
            if (date.after(today)) {
                if (hc.msg!!.isNotEmpty() && hc.status == "SUKSES") {
                    bayarCek = true
                    cekCounter += 1
                }
            }
        }

        // Without a recent successful payment, the first recent check with a message ends the
        // method without sending. A SUKSES record's stored reply is parsed again with regexSn, and
        // any other status opens openDialogDobelCek. After a successful payment, recent checks are
        // only counted.
        for (hc in listCek) {
            AppLog.d(hc.sn)
            val exp = hc.tgl!!
            val date = exp.stringToDate(System.currentTimeMillis())
            val today = getToday()
            if (date.after(today)) {
                if (hc.msg!!.isNotEmpty()) {
                    cekCounter += 1
                    if (!bayarCek) {
                        if (hc.status == "SUKSES") {
                            regexSn(hc.msg!!)
                        } else {
                            openDialogDobelCek(hc)
                        }
                        return
                    }
                }
            }
        }
        AppLog.d(mTujuan +" "+ kodeCekPasca)
        // Example: one recent successful payment and two recent checks give 1 + 1 + 2 = 4, so the
        // check is sent with counter "4".
        sendCekPascaTrx(kodeCekPasca, mTujuan, cekCounter.toString())
    }

    private fun openMain() {
        hideKeyboard(this)
        finish()
    }

    /**
     * Replies that do not contain the current normalised number are ignored, so replies for other
     * numbers do not change this screen.
     */
    private fun setupChat(message: String) {
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) return
        val prosesHelper = ProsesHelper(this)
        prosesHelper.onProses(this, mMessage!!)
        // The first success pattern that matches stores the reply in produkGet and fills the bill;
        // failure patterns are still checked afterwards.
        if (regexPln!!.isNotEmpty()) {
            val listRegex = regexPln!!.split("//".toRegex()).toTypedArray()
            for (reg in listRegex) {
                if (regexReturnCek(mMessage, reg)) {
                    produkGet = mMessage
                    AppLog.d(mMessage!!)
                    regexSn(mMessage)
                    hideProgressDialog()
                    break
                }
            }
        }
        if (gagal!!.isNotEmpty()) {
            val gagalArr = gagal!!.split("//".toRegex()).toTypedArray()
            // Each pattern tried is held in a local gagal, so the configured list stays whole for
            // later replies. The first matching failure pattern ends processing. If it
            // has a "keterangan" group, its text is shown in the failure dialog.
            for (s in gagalArr) {
                val gagal = s
                if (regexReturnCek(mMessage, s)) {
                    val ket_gagal = regexReturnEmpty(mMessage, gagal!!, "keterangan")
                    if (ket_gagal.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", ket_gagal)
                        hideProgressDialog()
                        return
                    } else if (regexGagalCek(mMessage, gagal!!)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun regexSn(produkGet: String?) {
        val listRegex = regexPln!!.split("//").toTypedArray()
        for (regex in listRegex) {
            AppLog.d(regex)
            AppLog.d(regexReturnCek(produkGet, regex).toString())
            if (regexReturnCek(produkGet, regex)) {
                AppLog.d(regex)
                binding.include.nama.text = regexReturnStrip(produkGet, regex, "nama")
                val tarif = regexReturnEmpty(produkGet, regex, "tarif")
                val daya = regexReturnEmpty(produkGet, regex, "daya")
                // Tariff and power are combined: both present gives e.g. "R1/900VA", one present
                // shows that one, and none shows "-".
                if (tarif.isNotEmpty() && daya.isEmpty()) {
                    binding.include.tarif.text = tarif
                }
                if (tarif.isEmpty() && daya.isNotEmpty()) {
                    binding.include.tarif.text = daya
                }
                if (tarif.isNotEmpty() && daya.isNotEmpty()) {
                    binding.include.tarif.text = "$tarif/$daya"
                }
                if (tarif.isEmpty() && daya.isEmpty()) {
                    binding.include.tarif.text = "-"
                }
                binding.include.periode.text = regexReturnStrip(produkGet, regex, "periode")
                binding.include.standMeter.text = regexReturnStrip(produkGet, regex, "stand_meter")
                resultBulan = regexReturnEmpty(produkGet, regex, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = regexReturnEmpty(produkGet, regex, "tagihan")
                if (resultTag.isNullOrEmpty()) resultTag = "0"
                resultAdmin = regexReturnEmpty(produkGet, regex, "admin")
                if (resultAdmin.isNullOrEmpty()) resultAdmin = "0"
                resultDenda = regexReturnEmpty(produkGet, regex, "denda")
                if (resultDenda.isNullOrEmpty()) resultDenda = "0"
                resultTtag = regexReturnEmpty(produkGet, regex, "total")
                if (resultTtag.isNullOrEmpty()) resultTtag = "0"
                // balloonAdmin is shown above the admin setting button each time a reply matches.
                val balloon = balloonAdmin
                balloon.showAlignTop(binding.adminSet)
                break
            }
        }
        // setTxtData runs even when no pattern matched, using whatever result values remain from
        // an earlier reply; while those are still null it stops at the caught
        // NullPointerException.
        setTxtData()
    }


    /**
     * Turns the raw result strings into amounts and shows them. The admin fee is the override
     * stored under "admpaspasca" only when "admpas" is on and the override is not "DEFAULT";
     * otherwise it is the parsed admin. With the "admbln" preference on, the fee is multiplied by
     * the month count.
     */
    fun setTxtData(){
        try {
            var adminCek = KodeExtension().getString("admpaspasca")
            if (!KodeExtension().getBoolean("admpas", false) || adminCek == "DEFAULT") {
                adminCek = resultAdmin
            }
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            adminCek = adminCek!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val bulan = if (PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("admbln", false)
            ) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            admVal = adminCek.toInt()
            admVal *= bulan
            val denda = resultDenda!!.toInt()
            // The amounts the reply gave decide the total. A bill means total = bill + admin +
            // penalty; only a total means bill = total − admin − penalty; neither means bill 0 and
            // total = admin + penalty. Example: bill 150.000, admin 2.500, 2 months with admbln on
            // and penalty 0 give admin 5000 and total 155000.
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
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return
        }
        // Only a successful computation reaches here; here the buy button is enabled and the total
        // is copied into harga for the buy dialog.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        binding.harga.setText(rpttag)
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    /**
     * Starts ScanActivity with SCAN_CODE on and QR_CODE off; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScan(){
        val intents = Intent(this, ScanActivity::class.java)
        intents.putExtra("SCAN_CODE", true)
        intents.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intents)
    }

    /**
     * EasyPermissions re-runs this after the camera permission is granted for RC_CAMERA, so
     * scanning starts right after a first-time grant.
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

    companion object {
        private const val TAG = "PlnActivity"
        const val RC_CAMERA = 1
    }
}
