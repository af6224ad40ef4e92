/*
 * Runs a screen for buying bulk products: the user enters a destination number, picks a type and a
 * product from lists built out of the Setup.getBulk settings, runs a check, then confirms a
 * purchase. The check and purchase texts are built by putting values in place of [kodecek],
 * [kodebayar], [kodeproduk] and [qty] in configured formats. They are then passed to
 * sendCekPascaTrx, or to preKirimTrx or dialogTrxPin. Replies arrive through the shared
 * PesanViewModel's pesanChat2 and go through setupChat and regexProduk. setTxtData turns the
 * parsed amounts into the displayed bill, and it is the only place that enables the buy button.
 * The selected code (kodeBulkset) and the parsed amounts live in fields shared by all these steps.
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
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityBulkBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.Terbilang
import com.zalsato.extra.getToday
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.setSpinner
import com.zalsato.extra.setSpinner2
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
import java.util.ArrayList
import java.util.HashSet

class BulkActivity : BaseActivity() {
    var regexSukses: String? = ""
    private lateinit var binding: ActivityBulkBinding
    /**
     * Whole-number amounts computed in setTxtData: tagVal is the bill, admVal the admin fee and
     * ttagVal the total.
     */
    var tagVal: Int = 0
    var admVal: Int = 0
    var ttagVal: Int = 0
    /**
     * Markup parsed from the reply, added to the bill only when a non-zero tagihan is present.
     */
    private var markVal: Int = 0
    /**
     * decimalFormat renderings of tagVal, admVal and ttagVal; rpttag is also the price that
     * clickListenerBeli passes on.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    /**
     * Raw amount groups from the matched check reply, set to "0" when a group is empty.
     */
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private lateinit var mCekFormat: String
    private var formatbayarBulk: String? = null
    private var bayarBulk: String? = null
    private var kodesend: String? = null
    private var cekBulk: String? = null
    private var jenisBulk: String? = null
    private var formatcekBulk: String? = null
    private var regexCekBulk: String? = null
    /**
     * Code of the selected product. It may contain a [qty] placeholder, which switches the screen
     * to quantity entry; the typed quantity is later put in its place.
     */
    private var kodeBulkset: String = ""
    private var resultMark: String? = null
    private var mProdukValue: String? = null
    private var mHargaValue: String? = null
    var mRemark: String? = null
    private lateinit var mQty: String
    private lateinit var mTujuan: String
    /**
     * Codes for the product spinner, matched by position with namaBulk.
     */
    private lateinit var kodeBulk: Array<String>
    private lateinit var namaBulk: Array<String>
    private var jenisBulkSet: String? = null
    private var namaProdukset: String? = null
    /**
     * Raw name and code lists from settings: a comma list, or ';'-separated groups of comma lists
     * when types exist.
     */
    private var kodeBulk1: String? = ""
    private var namaBulk1: String? = ""
    /**
     * Failure patterns separated by "//", checked against each reply.
     */
    var gagal: String? = ""
    var listNama: MutableList<MySpinnerItem> = mutableListOf()
    private var listJenis: MutableList<MySpinnerItem> = mutableListOf()
    /**
     * Index of the chosen type, or -1 when there is no type list or no type has been picked yet.
     */
    private var spJenisPos: Int = -1
    /**
     * Counter value read from the last confirmation dialog and passed along with the request.
     */
    var counterGet: String = "1"
    var dbHandler: DbHistory? = null
    var viewModel: PesanViewModel? = null

    /**
     * Order matters here: the settings must load before clickListener, which reads jenisBulk with
     * !!, and mRemark must be read before initView copies it into the remark field. Any failure
     * getting ActivityMain's instance or its view model finishes the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBulkBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)

        try{
            val instance = ActivityMain.getInstance()
            viewModel = instance!!.getViewModel()
            viewModel!!.init()

            // Replies can arrive batched with "//" between them. Each non-empty segment is handed
            // to setupChat on its own, so "A//B" gives two calls and "//A" gives one.
            viewModel!!.pesanChat2.observe(this) {
                if (it.contains("//")){
                    val sp = it.split("//").toTypedArray()
                    sp.toMutableList().reverse()
                    sp.forEach { part ->
                        if (part.isNotEmpty()){
                            setupChat(part)
                        }
                    }
                }else
                    setupChat(it)
            }
        }catch (e:Exception){
            e.stackTrace
            finish()
        }


        setBackColor()


        val cekHarga = Setup.getCekHarga(this)
        regexSukses = cekHarga.regexSukses
        val bulk = Setup.getBulk(this)
        cekBulk = bulk.cek_bulk
        bayarBulk = bulk.bayar_bulk
        kodeBulk1 = bulk.kode_bulk
        namaBulk1 = bulk.nama_bulk
        jenisBulk = bulk.jenis_bulk
        regexCekBulk = bulk.regexCekBulk
        formatcekBulk = bulk.formatcek_bulk
        formatbayarBulk = bulk.formatbayar_bulk
        val kunci = Setup.getKunciTrx(this)
        // Bulk-specific failure patterns take precedence; when gagal_bulk is null or empty, the
        // global transaction failure patterns are used.
        gagal = if(!bulk.gagal_bulk.isNullOrEmpty()) bulk.gagal_bulk else kunci.gagal

        val extras = intent.extras

        // extras must be non-null or this throws; a missing REMARK key just leaves mRemark null.
        mRemark = extras!!.get("REMARK") as String?
        initView()
        clickListener()
        setPrefix()

        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false


        // Destination suggestions run only when the kontak preference is on. A stored kontakList
        // of "2" uses numbers from local history; any other value goes through contactsTask and
        // the device contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("kontak",false)) {
            val kontakList = KodeExtension().getString("kontakList", "2")
            if (kontakList == "2") {
                val listKontak = dbHandler!!.daoHistory().allHistoryNomor
                // Duplicates are removed by passing the list through a HashSet, which also drops
                // the history's original order.
                val duplicate = HashSet(listKontak)
                listKontak.clear()
                listKontak.addAll(duplicate)
                val customAdapter = RiwayatKontakAdapter(this,
                    R.layout.select_dialog_item,
                    R.id.text1,listKontak )

                // Suggestions appear after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                        hideKeyboard(this)
                    }
            }
            else
                contactsTask()
        }
    }

    /**
     * EasyPermissions calls this again once RC_CONTACT2 is granted, so the adapter gets attached
     * without another tap.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS)
        }
    }

    private fun kontakList() {
            try {
                // Reuses only the contacts adapter that ActivityMain already holds; when its
                // autoTextView is null, no suggestions are attached. A picked People entry writes
                // its data into the destination field.
                if (ActivityMain.autoTextView != null) {
                    binding.tujuan.setAdapter(ActivityMain.customAdapter)
                    binding.tujuan.onItemClickListener =
                        AdapterView.OnItemClickListener { _, _, position, _ ->
                            val item = binding.tujuan.adapter.getItem(position) as People
                            val number: String = item.data.toString()
                            binding.tujuan.setText(number)
                            hideKeyboard(this)
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Hiding the bill panels here keeps an old check result from showing when the user returns.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Resets the view model obtained from ActivityMain and detaches this screen's observers from
     * pesanChat2.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        }catch (e:Exception){e.printStackTrace()}

        binding.info.visibility = View.GONE
    }

    /**
     * Opens the system phone picker from the contact button; EasyPermissions runs this again after
     * RC_CONTACT is granted.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val iContactPick = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(iContactPick)

        } else {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. The picked number is normalised: "+62 812-3456" becomes
     * "0 812-3456", then "08123456".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val contactData = result.data!!.data
                // Only the first row of the returned cursor is read.
                val c = contentResolver.query(contactData!!, null, null, null, null)!!
                c.moveToFirst()
                val nomorTelepon: String =
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", nomorTelepon)
                val start = nomorTelepon.replace("+62", "0")
                // hapus format
                val norep = start.replace("\\D+".toRegex(), "")

                binding.tujuan.setText(norep)
            }
        }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA)
        }
    }

    /**
     * Asks ScanActivity for a barcode scan (SCAN_CODE true, QR_CODE false); the result comes back
     * through scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * SCAN_RESULT is written as-is, without the digit cleanup applied to picked contacts.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val scanResult = data.getStringExtra("SCAN_RESULT")

                binding.tujuan.setText(scanResult)
            }
        }

    /**
     * Starting state: buying disabled, price and info cleared, and the REMARK extra shown in the
     * remark field.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.setText(mRemark)
        binding.harga.setText("")
        binding.info.visibility = View.GONE
        binding.spBulk.setIsFocusable(true)
        binding.spBulkSub.setIsFocusable(true)
    }

    /**
     * Wires all input handling and then builds the type spinner, so it must run after jenisBulk
     * has been loaded in onCreate.
     */
    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener{ clickListenerBeli(it) }
        binding.cek.setOnClickListener{ clickListenerCek(it) }
        binding.qty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                binding.qtyLay.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // The quantity in words is rebuilt on every change. Input with no digits, or too
                // many digits for a Long, makes toLong throw; the exception is caught and the
                // earlier text stays.
                if (editable.isEmpty())
                    binding.terbilang.text = ""
                else {
                    // hapus format
                    val norep =
                        editable.toString().replace("\\D+".toRegex(), "")
                    try {
                        binding.terbilang.text = Terbilang().bilangan(norep.toLong())
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                binding.tujuanLay.error = null
            }

            // Shortening the number below six characters resets the whole flow: bill panels
            // hidden, price cleared, buying disabled and both spinner selections cleared. A new
            // number therefore needs a new product pick and a new check.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.length < 6) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.cek.visibility = View.GONE
                    binding.qtyLay.visibility = View.GONE
                    binding.spBulk.visibility = View.GONE
                    binding.spBulkSub.clearSelectedItem()
                    binding.spBulk.clearSelectedItem()
                }
            }

            // The counter counts only digits, so "0812-3456" shows 8. The check row appears once
            // the raw text, separators included, is longer than five characters.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty())
                    binding.tujCounter.text = "0"
                else {
                    // hapus format
                    val norep = editable.toString().replace("\\D+".toRegex(), "")
                    binding.tujCounter.text = norep.length.toString()

                    if (editable.length > 5) {
                        binding.cekLay.visibility = View.VISIBLE
                    }
                }
            }
        })
        binding.scan.setOnClickListener { checkCameraPermissions() }
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }


        // Types come from jenis_bulk as a comma list; each entry becomes a spinner item, and the
        // picked index chooses the matching ';' group inside spSet. With no types, spJenisPos
        // stays -1 and spSet runs at once with the flat lists.
        val strings = jenisBulk!!.split(",".toRegex()).toTypedArray()
        if (jenisBulk!!.isNotEmpty()) {
            listJenis.clear()

            binding.spBulkSub.visibility = View.VISIBLE

            for (i in strings){
                listJenis.add(MySpinnerItem(i, null, Setup.getIcon(this).bulkUrl))
            }
            binding.spBulkSub.setSpinner(binding.spBulkSub, listJenis, this)
            binding.spBulkSub.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, pos, _ ->
                spJenisPos = pos
                jenisBulkSet = strings[spJenisPos]
                spSet()
            }
        } else {
            binding.spBulkSub.visibility = View.GONE
            spSet()
        }
    }

    /**
     * Builds the purchase request from the last parsed check. mHargaValue is rpttag, which
     * setTxtData sets before it enables this button. For [qty] codes the number must start with
     * 08, the dialog shows the type label in place of the product name, and the quantity is put
     * into the code.
     */
    private fun clickListenerBeli(view: View) {
        mQty =  binding.qty.text.toString()
        mTujuan = phoneNumber(binding.tujuan.text.toString())
        mHargaValue = rpttag
        mProdukValue = namaProdukset
        var kodeProduk = kodeBulkset
        if (kodeBulkset.contains("[qty]")){
            if (!mTujuan.startsWith("08")) {
                binding.tujuanLay.error = "Nomor Tujuan Salah"
                return
            }
            mProdukValue = jenisBulkSet
            kodeProduk = kodeBulkset.replace("[qty]", mQty)
        }

        // Example: a formatbayar_bulk of "[kodebayar].[kodeproduk]" with bayar_bulk "BYR" and code
        // "PKT5" gives "BYR.PKT5".
        kodesend = formatbayarBulk!!.replace("[kodebayar]", bayarBulk!!)
        kodesend = kodesend!!.replace("[kodeproduk]", kodeProduk)
        val dialog =
                AlertDialog.Builder(this)
                    .create()
        // This local binding shadows the activity's, so from here on binding refers to the
        // confirmation dialog's views.
        val binding = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.counterLay.visibility = View.VISIBLE
        val formatTrx = Setup.getFormatTrx(this).format_trx
        // The counter is hidden when format_trx contains [refid] or the connection type is "IP";
        // counterGet still reads the hidden counter's value.
        if (formatTrx!!.contains("[refid]") || ActivityMain.type == "IP"){
            binding.counterLay.visibility = View.GONE
        }
        binding.saldo.setText(R.string.rp4)
        binding.saldo.append(Util.getSaldo())
        binding.namaProduk.text = mProdukValue
        binding.noTujuan.text = mTujuan
        binding.harga.text = mHargaValue
        binding.tilJual.visibility = View.VISIBLE
        binding.jual.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // detach while reformatting so setText does not re-enter this watcher
                binding.jual.removeTextChangedListener(this)
                val number = editable.toString().replace("[\\D+]".toRegex(), "")
                number.toLongOrNull()?.let {
                    val formate = decimalFormat.format(it)
                    binding.jual.setText(formate)
                    binding.jual.setSelection(formate.length)
                }
                binding.jual.addTextChangedListener(this)
            }
        })
        // The sale price starts at the checked total: "52.500" becomes "52500" and is then
        // reformatted with decimalFormat.
        val hargaTagihan =
            mHargaValue!!.replace("\\D+".toRegex(), "")
        val formate = decimalFormat.format(hargaTagihan.toLong())
        binding.jual.setText(formate)
        // Non-digits are stripped from the sale field (the character class also drops '+'), and an
        // empty field is sent as "0". With a stored PIN enabled, the request goes straight to
        // preKirimTrx; otherwise dialogTrxPin runs first.
        binding.kirim.setOnClickListener{
            counterGet = binding.counter.counterValue
            val sale = binding.jual.text.toString()
            var replace = sale.replace("[\\D+]".toRegex(), "")
            if (replace.isEmpty()) {
                replace = "0"
            }
            if (Util.getPinB()) {
                val pinModel = Util.getPin()
                preKirimTrx(kodesend, mTujuan, pinModel.pin_trx!!, mHargaValue!!,mProdukValue, counterGet, replace)
            } else {
                dialogTrxPin(kodesend, mTujuan, mHargaValue!!, mProdukValue, counterGet,replace)
            }
            dialog.dismiss()
        }
        binding.batal.setOnClickListener{ dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * For [qty] codes, a quantity and a number starting with 08 are required before checking;
     * other codes go straight to cekharga.
     */
    private fun clickListenerCek(view: View) {
        val cek = kodeBulkset.contains("[qty]")
        if (cek) {
            if (binding.qty.text.toString().isEmpty()) {
                binding.qtyLay.error = "Nominal Empty"
                return
            }
            mTujuan = phoneNumber(binding.tujuan.text.toString())
            if (!mTujuan.startsWith("08")) {
                binding.tujuanLay.error = "Nomor Tujuan Salah"
                return
            }
            cekharga()
        } else cekharga()
    }

    /**
     * Numbers shorter than eight characters after phoneNumber get an error, and no check runs.
     */
    private fun cekharga() {
        mTujuan = phoneNumber(binding.tujuan.text.toString())
        if (mTujuan.length < 8) {
            binding.tujuanLay.error = "Nomor terlalu pendek, minimal 8 karakter"
        } else {
            binding.info.visibility = View.GONE
            cekHarga()
            binding.bottomSheet.visibility = View.VISIBLE
            binding.cek.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the product spinner for the current type. With a type, names and codes are split on
     * ';' into groups and then on ','. For example, names "A1,A2;B1,B2" and codes
     * "KA1,KA2;KB1,KB2" with type 1 give B1,B2 and KB1,KB2. Both lists need matching group and
     * item counts, because a product's position indexes kodeBulk directly.
     */
    private fun spSet() {
        binding.spBulk.visibility = View.VISIBLE
        binding.tujuan.clearFocus()

        listNama.clear()
        binding.spBulk.clearSelectedItem()
        binding.qtyLay.visibility = View.GONE
        binding.cek.visibility = View.GONE

        if (spJenisPos > -1) {
            namaBulk =
                namaBulk1!!.split(";".toRegex()).toTypedArray()[spJenisPos].split(",".toRegex()).toTypedArray()
            val kodeJenis = kodeBulk1!!.split(";".toRegex()).toTypedArray()
            for (i in namaBulk) {
                listNama.add(MySpinnerItem(i, null, Setup.getIcon(this).bulkUrl))
            }
            kodeBulk = kodeJenis[binding.spBulkSub.selectedIndex].split(",".toRegex()).toTypedArray()
        } else {
            namaBulk = namaBulk1!!.split(",".toRegex()).toTypedArray()
            kodeBulk = kodeBulk1!!.split(",".toRegex()).toTypedArray()
            for (i in namaBulk) {
                listNama.add(MySpinnerItem(i))
            }
        }

        binding.spBulk.setSpinner2(binding.spBulk, listNama, this)
        // Picking a product without [qty] runs the check immediately; a [qty] product instead
        // shows the quantity field and waits for the check button.
        binding.spBulk.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, pos, (text) ->
            namaProdukset = text.toString()
            kodeBulkset = kodeBulk[pos]
            if (!kodeBulkset.contains("[qty]")) {
                binding.qtyLay.visibility = View.GONE
                binding.cek.visibility = View.GONE
                binding.qty.setText("")
                cekharga()
            } else {
                binding.qtyLay.visibility = View.VISIBLE
                binding.cek.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Builds the check text by filling in [kodecek] and [kodeproduk]; for a code "PKT[qty]" with
     * quantity 5, the product part becomes "PKT5".
     */
    private fun cekHarga() {
        mCekFormat = formatcekBulk!!
        mQty = binding.qty.text.toString()
        mTujuan = binding.tujuan.text.toString()
        mTujuan = phoneNumber(mTujuan)
        var kodeProduk = kodeBulkset
        if (kodeBulkset.contains("[qty]")) {
            kodeProduk = kodeBulkset.replace("[qty]", mQty)
        }
        mCekFormat = mCekFormat.replace("[kodecek]", cekBulk!!)
        mCekFormat = mCekFormat.replace("[kodeproduk]", kodeProduk)
        ArrayList<DataHistory>().clear()
        val history = dbHandler!!.daoHistory()
        val historyByNmr = history.getHistoryByNmr(mTujuan, mCekFormat)
        // A stored entry for this number and check text, dated after getToday() and with a
        // non-empty reply, is reused instead of sending again. The first such entry goes to
        // regexProduk if its status is SUKSES; otherwise openDialogDobelCek is shown. In both
        // cases the method stops there.
        when {
            historyByNmr.isNotEmpty()
                -> {
                for (daoh in historyByNmr) {
                    if (daoh.tgl!!.stringToDate(System.currentTimeMillis())
                            .after(getToday()) && daoh.msg!!.isNotEmpty()
                    ) {
                        if (daoh.status == "SUKSES") regexProduk(daoh.msg!!)
                        else openDialogDobelCek(daoh)

                        return
                    }
                }
            }
        }

        AppLog.d("$mTujuan $mCekFormat")
        val cek = kodeBulkset.contains("[qty]")
        if (cek) {
            // With trxrefid set, the check is passed to sendCekPascaTrx at once with an empty
            // counter; otherwise the user confirms a counter first.
            if (ActivityMain.trxrefid) sendCekPascaTrx(mCekFormat, mTujuan, "")
            else {
                //cek dobelan
                val history = dbHandler!!.daoHistory()
                val historyByNmr = history.getHistoryByNmr(
                    mTujuan, kodeBulkset.split("[*]".toRegex())[0]
                )
                // The counter starts at 1 and rises by one for each stored entry dated after
                // getToday() with this number and the code before the first "*". For example,
                // "PKT*[qty]" looks up "PKT", and two such entries preset the counter to 3.
                var counter = 1
                if (historyByNmr.isNotEmpty()) {
                    for (daoh in historyByNmr) {
                        if (daoh.tgl!!.stringToDate(System.currentTimeMillis())
                                .after(getToday())
                        ) {
                            counter++
                        }
                    }
                }


                val dialog =
                    AlertDialog.Builder(this).create()

                // This local binding shadows the activity's; harga here is the dialog's field,
                // relabelled "Qty" to show the quantity.
                val binding = DialogTransaksiBinding.inflate(layoutInflater)

                dialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                binding.counterLay.visibility = View.VISIBLE
                binding.saldo.setText(R.string.rp4)
                binding.saldo.append(Util.getSaldo())
                binding.namaProduk.text =
                    kodeBulkset.split("[*]".toRegex())[0]
                binding.noTujuan.text = mTujuan
                binding.hargaTxt.text = "Qty"
                binding.harga.text = mQty
                binding.counter.setStartCounterValue(counter.toString())
                binding.kirim.setOnClickListener {
                    counterGet = binding.counter.counterValue
                    sendCekPascaTrx(mCekFormat, mTujuan, counterGet)
                    dialog.dismiss()
                }
                binding.batal.setOnClickListener{ dialog.dismiss() }
                dialog.setView(binding.root)
                dialog.show()
            }
        } else sendCekPascaTrx(mCekFormat, mTujuan,"")
    }


    /**
     * regexCekBulk holds alternative patterns separated by "//"; the first one that matches is
     * used and the rest are skipped. Named groups nama, age, tagihan, admin, total and markup are
     * read from it. Empty amount groups become "0", and an empty nama keeps the previous product
     * name.
     */
    private fun regexProduk(produkGet: String){
        val regexSplit =  regexCekBulk!!.split("//".toRegex()).toTypedArray()
        for (regex in regexSplit) {
            if (produkGet.regexReturnCek(regex)) {
                hideProgressDialog()
                val mNamaProduk = produkGet.regexReturnEmpty(regex, "nama")
                namaProdukset = mNamaProduk.ifEmpty { namaProdukset }
                binding.include.paket.text = namaProdukset
                val age = produkGet.regexReturnEmpty(regex, "age")
                binding.include.age.text = age
                binding.include.ageLay.visibility = if (age.isEmpty()) View.GONE else View.VISIBLE
                resultTag = produkGet.regexReturnEmpty(regex, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultAdmin = produkGet.regexReturnEmpty(regex, "admin")
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"
                resultTtag = produkGet.regexReturnEmpty(regex, "total")
                if (resultTtag.isNullOrEmpty()) resultTtag = "0"
                resultMark = produkGet.regexReturnEmpty(regex, "markup")
                if (resultMark!!.isEmpty()) resultMark = "0"
                binding.include.refll.visibility = View.GONE
                setTxtData()
                showSneaker(this, produkGet)
                break
            }
        }
    }



    /**
     * Turns the parsed strings into amounts. With a non-zero tagihan, the bill is tagihan plus
     * markup and the total adds admin: 50.000 with markup 1.000 and admin 2.500 gives 51000 and
     * 53500. With tagihan 0 and a total present, the bill is total minus admin. When both are 0,
     * the integer fields keep their earlier values.
     */
    private fun setTxtData() {
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultMark = resultMark!!.replace("\\D+".toRegex(), "")
            // A group with no digits, or beyond Int range such as 3000000000, makes toInt throw.
            // The exception is caught, the amounts not yet assigned keep their earlier values, and
            // the panel below is still shown.
            admVal = resultAdmin!!.toInt()
            markVal = resultMark!!.toInt()
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt() + markVal
                ttagVal = tagVal + admVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - admVal
            }

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            rptag = decimalFormat.format(tagVal.toLong())
            rpadm = decimalFormat.format(admVal.toLong())
            rpttag = decimalFormat.format(ttagVal.toLong())
            binding.include.tag.text = rptag
            binding.include.adm.text = rpadm
            binding.include.ttag.text = rpttag
            binding.harga.setText(rpttag)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        // The type row is shown only when a type has been chosen.
        if (jenisBulkSet.isNullOrEmpty()) {
            binding.include.lpaket.visibility = View.GONE
        } else {
            binding.include.lpaket.visibility = View.VISIBLE
            binding.include.jenis.text = jenisBulkSet

        }
        binding.include.idpel.text = mTujuan
        // The buy button is enabled only here and only once rpttag is set, so clickListenerBeli
        // can read it through mHargaValue.
        binding.beli.isEnabled = rpttag != null
        binding.info.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        openMain()
        super.onBackPressed()
    }

    private fun openMain() {
        finish()
    }



    /**
     * Every reply goes to ProsesHelper first and then to regexProduk, so any message matching the
     * check patterns refreshes the bill; regexProduk errors are only logged. Among the
     * "//"-separated failure patterns, only the first match acts. A keterangan group opens a
     * failure dialog, and when regexGagalCek also holds, the message is shown and the progress
     * dialog hidden.
     */
    private fun setupChat(getMessage: String) {

        Log.d("getMessage Bulk", getMessage)

        ProsesHelper(this).onProses(this, getMessage)


        try {
            regexProduk(getMessage)
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
        if (gagal!!.isNotEmpty()) {
            val regexSplit = gagal!!.split("//".toRegex()).toTypedArray()
            for (regex in regexSplit) {
                if (getMessage.regexReturnCek(regex)){
                    val keterangan = getMessage.regexReturnEmpty(regex,"keterangan")
                    if (keterangan.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", keterangan)

                    if (getMessage.regexGagalCek(regex)){
                        showSneaker(this, getMessage)
                        hideProgressDialog()
                    }
                    break
                }
            }
        }
    }

    companion object {
        private const val TAG = "BulkActivity"
    }
}
