/*
 * Shows bill or product prices for a target number and sends the chosen purchase. Picking a type
 * in the spinner runs cekHarga, which either reuses a stored history reply dated after today or
 * sends a price check with sendCekPascaTrx. The reply comes back through the shared
 * PesanViewModel's pesanChat, and setupChat passes it to regexProduk, which splits it with the
 * configured regexes into Cekharga rows in aHarga, saves products in DBProduk and shows them
 * through PulsaAdapter. Clicking a row computes a rounded selling price and enables the buy
 * button, whose dialog hands the payment code, target and prices to preKirimTrx or dialogTrxPin.
 * The comma-separated setup lists are all indexed by the spinner position digiPos, so their items
 * must stay in the same order.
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
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityDigimaxBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexSplit
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.extra.today
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.text.DecimalFormat
import kotlin.math.ceil

class DigimaxActivity : BaseActivity() {
    private lateinit var binding: ActivityDigimaxBinding
    /**
     * Taken from ActivityMain.instance in onCreate; if that lookup throws, the activity finishes
     * instead of running without a reply channel.
     */
    var viewModel: PesanViewModel? = null

    var mAdapter: PulsaAdapter? = null
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null

    /**
     * Comma-separated setup lists read once in onCreate, where item i of each belongs to spinner
     * position i: cekMax gives the price-check format sent by cekHarga, and bayarMax gives the
     * payment code used when buying and as the product key prefix.
     */
    private var cekMax: String? = null
    private var bayarMax: String? = null
    /**
     * Failure regexes separated by "//", taken from the Digi setup or, when that is empty, from
     * the transaction-lock setup.
     */
    private var gagalMax: String? = null

    /**
     * namaMax feeds the spinner labels, splitMax and the "//"-separated regexMax drive reply
     * parsing, and markupMax is either one markup or a comma list per position.
     */
    private var namaMax: String? = null
    private var splitMax: String? = null
    private var regexMax: String? = null
    private var markupMax: String? = null

    /**
     * Set when a price row is clicked and read by the buy dialog; mHargaValue is the displayed
     * price, which already includes any markup added in addRegexEntry.
     */
    private var mKodeValue: String? = null
    private var mProdukValue: String? = null
    private var mHargaValue: String? = null
    private var mJenisValue: String? = null
    var mMessage: String? = null
    var mRemark: String? = null
    lateinit var contact: String
    /**
     * Target as returned by phoneNumber, refreshed before each check, each buy and each reply
     * match.
     */
    private var mTujuan: String = ""

    /**
     * Backing list handed to PulsaAdapter; setupChat only parses replies while it is empty.
     */
    var aHarga = ArrayList<Cekharga>()
    /**
     * Cached DBProduk rows, reloaded after every insert or update so later lookups see new codes.
     */
    private var produkList: MutableList<Produk> = ArrayList()
    private val formatter = DecimalFormat("#,###,###,###")

    /**
     * "0" means list layout and "1" grid; stored through Util.saveLay.
     */
    var gridLay: String? = "0"
    /**
     * Repeat count read from the dialog counter when sending; starts at "1".
     */
    var counterGet = "1"
    /**
     * Selected spinner index; every comma list is indexed by it, so an index past the end of a
     * shorter list throws IndexOutOfBoundsException.
     */
    private var digiPos: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityDigimaxBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        setBackColor()

        val setup = Setup.getDigi(this)
        cekMax = setup.cek_max
        bayarMax = setup.bayar_max
        namaMax = setup.nama_max
        splitMax = setup.split_max
        regexMax = setup.regex_max
        markupMax = setup.markup_max
        // GAGAL
        val kunciTrx = Setup.getKunciTrx(this)
        // A null or empty gagal_max falls back to the lock setting's gagal list.
        gagalMax = if (!TextUtils.isEmpty(setup.gagal_max)) {
            setup.gagal_max
        } else {
            kunciTrx.gagal
        }

        //get from intent
        val extras = intent.extras
        // A missing extras bundle throws here; the REMARK value is shown in the remark view by
        // initView.
        mRemark = extras!!["REMARK"] as String?

        gridLay = Util.getLay()
        // initView, setAdapter and clickListener must run in this order: clickListener attaches
        // the row click handler to the adapter that setAdapter has just created, and setAdapter
        // reads the gridLay set on the line above.
        initView()
        setAdapter()
        clickListener()

        // Receiver
        try {
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            // One chat message may bundle several replies joined by "//"; each non-empty part
            // becomes mMessage and is parsed in arrival order.
            viewModel!!.pesanChat.observe(this) { s ->
                if (s.contains("//")) {
                    val parts = s.split("//").toTypedArray()
                    val mList = parts.toMutableList()
                    mList.reverse()
                    for (part in parts) {
                        if (part.isNotEmpty()) {
                            mMessage = part
                            setupChat(part)
                        }
                    }
                } else {
                    mMessage = s
                    setupChat(s)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        produkList.clear()
        // Loaded after the adapter setup; addRegexEntry uses it to choose between insert and
        // update.
        produkList = dbProduk!!.allProduk

        // Number suggestions
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // With suggestions on, a kontakList value of "2" (the default) suggests past target
        // numbers from history; any other value uses the phone contacts adapter after a permission
        // check.
        if (sp.getBoolean("kontak", false)) {
            val kontak = KodeExtension().getString("kontakList", "2")
            if (kontak == "2") {
                val getNomor = dbHandler!!.daoHistory().allHistoryNomor
                //remove duplicate by converting the list into Set
                val set = HashSet(getNomor)
                //clear the ArrayList so that you cannot add unwanted items
                getNomor.clear()
                //add set items into alist
                getNomor.addAll(set)
                val adapter =
                    RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, getNomor)
                // Suggestions appear once two characters have been typed.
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
     * EasyPermissions calls this method again once READ_CONTACTS is granted for RC_CONTACT2, so
     * the request branch leads back to kontakList.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        try {
            // Reuses the contacts adapter prepared by ActivityMain; when ActivityMain.autoTextView
            // is null, no suggestions are attached.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        val selected = binding.tujuan.adapter.getItem(position) as People
                        // The chosen People item's data replaces whatever was typed in the target
                        // field.
                        val s = selected.data.toString()
                        binding.tujuan.setText(s)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // Stops observing the shared pesanChat so that replies no longer reach this destroyed
            // screen; init() is called first on the shared view model.
            viewModel!!.init()
            viewModel!!.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs again after the permission is granted under RC_CONTACT; with permission it opens the
     * system phone picker, whose result goes to contactActivityResultLauncher.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent1 = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent1)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun setAdapter() {
        // SORT HARGA KEMAHALAN
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // A value of "1" or any unknown value keeps insertion order; sorting by hargaI uses the
        // price before markup.
        when (sp.getString("sortHarga", "1")) {
            "2" -> {
                //Urutan berdasarkan harga sorRp
                if (aHarga.size > 1) {
                    aHarga.sortBy { it.hargaI }
                }
            }

            "3" -> {
                //Urutan berdasarkan Nama sorNama
                if (aHarga.size > 1) {
                    aHarga.sortWith { o1, o2 ->
                        compareValues(
                            extractSymbol(o1.nama),
                            extractSymbol(o2.nama)
                        )
                    }
                }
            }

            "4" -> {
                //Urutan berdasarkan CODE
                if (aHarga.size > 1) {
                    aHarga.sortWith { o1, o2 ->
                        compareValues(
                            extractDouble(o1.kode.toString()),
                            extractDouble(o2.kode.toString())
                        )
                    }
                }
            }
        }

        // GRID LAYOUT
        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        val spanCount: Int
        // Any gridLay other than "0" or "1" keeps the default linear manager.
        if (gridLay == "0") {
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            mLayoutManager = LinearLayoutManager(this)
        } else if (gridLay == "1") {
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            spanCount = spanColumn()
            mLayoutManager = GridLayoutManager(this, spanCount)
        }
        binding.produkRv.layoutManager = mLayoutManager
        // A new adapter is built on every call, wrapping the same aHarga list.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
        binding.produkRv.adapter = mAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun sortHarga() {
        // Repeats setAdapter's ordering for freshly parsed rows without rebuilding the adapter;
        // sorting a list of zero or one element changes nothing, so no size check is needed here.
        when (PreferenceManager.getDefaultSharedPreferences(this).getString("sortHarga", "1")) {
            "2" -> aHarga.sortBy { it.hargaI }
            "3" -> aHarga.sortWith { o1, o2 -> compareValues(extractSymbol(o1.nama), extractSymbol(o2.nama)) }
            "4" -> aHarga.sortWith { o1, o2 ->
                compareValues(extractDouble(o1.kode.toString()), extractDouble(o2.kode.toString()))
            }
        }
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""

        //Spinner
        val jenis = namaMax!!.split(",")
        val mList: MutableList<MySpinnerItem> = ArrayList()
        for (str in jenis) {
            mList.add(MySpinnerItem(str, null, Setup.getIcon(this).digiUrl))
        }
        setSpinner(binding.digiSwitch, binding.digiSwitch, mList, this@DigimaxActivity)
        binding.digiSwitch.setIsFocusable(true)
        // digiPos is set before cekHarga runs because cekHarga, addRegexEntry and the buy button
        // all read it.
        binding.digiSwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, position, _ ->
            digiPos = position
            cekHarga(position)
            mJenisValue = jenis[digiPos]
        }
        binding.cekLay.visibility = View.GONE
    }

    private fun clickListener() {
        // GRID LAYOUT
        binding.gridChange.setOnClickListener {
            var check = "0"
            // Switches "0" to "1" and any other value to "0", saves the choice, then rebuilds the
            // adapter.
            if (gridLay == "0") check = "1"
            gridLay = check
            Util.saveLay(check)
            setAdapter()
        }

        //Back
        binding.back.setOnClickListener { openMain() }
        // Button Beli
        binding.beli.setOnClickListener {
            // Payment code for the selected type, taken by the same digiPos index.
            val bayarList = bayarMax!!.split(",")
            val kodebayar = bayarList[digiPos]
            mTujuan = phoneNumber(binding.tujuan.text.toString())

            // Buying needs more than 8 characters, while cekHarga accepts 8.
            if (mTujuan.length > 8) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialogBinding.counterLay.visibility = View.VISIBLE
                val trx = Setup.getFormatTrx(this).format_trx
                // The repeat counter is hidden when the transaction format carries a [refid]
                // placeholder or the connection type is IP.
                if (trx!!.contains("[refid]") || ActivityMain.type == "IP") {
                    dialogBinding.counterLay.visibility = View.GONE
                }

                // Balance line: the rp4 string resource followed by Util.getSaldo().
                dialogBinding.saldo.setText(R.string.rp4)
                dialogBinding.saldo.append(Util.getSaldo())
                dialogBinding.namaProduk.text = mKodeValue
                dialogBinding.namaProduk.append(" - ")
                dialogBinding.namaProduk.append(mProdukValue)

                dialogBinding.noTujuan.text = mTujuan
                dialogBinding.harga.text = mHargaValue
                dialogBinding.tilJual.visibility = View.VISIBLE
                dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // A cleared field is left unformatted.
                        if (s.isEmpty()) return
                        // The watcher removes itself before rewriting the text, because setText
                        // would call it again, and it is added back at the end; for example,
                        // typing 15000 becomes 15,000 grouped by decimalFormat, with the cursor at
                        // the end.
                        dialogBinding.jual.removeTextChangedListener(this)
                        try {
                            val originalString =
                                s.toString().replace("[^\\d]".toRegex(), "")
                            // Input with no digits makes toLong throw NumberFormatException, a
                            // subclass of IllegalArgumentException, which the catch below absorbs.
                            val longval: Long = originalString.toLong()
                            decimalFormat.applyPattern("#,###,###,###")
                            val formattedString = decimalFormat.format(longval)

                            // Setting text removes cursor; So reset cursor
                            dialogBinding.jual.text!!.clear()
                            dialogBinding.jual.setText(formattedString)
                            dialogBinding.jual.setSelection(
                                dialogBinding.jual.text!!.length
                            )
                            // <- set cursor at end
                        } catch (nfe: IllegalArgumentException) {
                            nfe.printStackTrace()
                        }
                        dialogBinding.jual.addTextChangedListener(this)
                    }

                    override fun afterTextChanged(s: Editable) {}
                })

                val hJual = binding.hargaJual.text.toString()
                // Prefills the selling price from the shown hargaJual; for example, "Rp.14,000"
                // yields 14000, which is formatted back with grouping.
                val hHarga = decimalFormat.format(hJual.replace("\\D+".toRegex(), "").toLong())
                dialogBinding.jual.setText(hHarga)
                dialogBinding.kirim.setOnClickListener {
                    // The transaction id joins target and product code with a dot, for example
                    // "081234567890.ABC".
                    val idTrx = "$mTujuan.$mKodeValue"
                    AppLog.d(idTrx)
                    counterGet = dialogBinding.counter.counterValue
                    // Only digits are kept, and a blank field sends "0".
                    var jual: String = dialogBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                    jual = jual.ifEmpty {
                        "0"
                    }
                    // With the stored-PIN option on, the saved transaction PIN is used directly;
                    // otherwise dialogTrxPin asks for it.
                    if (Util.getPinB()) {
                        preKirimTrx(
                            kodebayar,
                            idTrx,
                            Util.getPin().pin_trx!!,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            jual
                        )
                    } else {
                        dialogTrxPin(
                            kodebayar,
                            idTrx,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            jual
                        )
                    }
                    dialog.dismiss()
                }
                dialogBinding.batal.setOnClickListener { dialog.dismiss() }
                dialog.setView(dialogBinding.root)
                dialog.show()
            } else {
                binding.tujuan.error = "Nomor terlalu pendek"
            }
        }

        //Mask Textinput
        textMask(binding.tujuan)

        // OnSearch
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Clears the earlier error as soon as editing starts.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Below 6 characters, any shown results are cleared and hidden, so a changed
                // number needs a new check.
                if (s.length < 6) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.list.visibility = View.GONE
                    //clear arraylist
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // Counts digits in local form, with a leading 62 replaced by 0: "+62 812-3456"
                // gives 628123456, then 08123456, so the counter shows 8.
                var xStr = s.toString().replace("\\D+".toRegex(), "")
                if (xStr.startsWith("62")) {
                    xStr = xStr.substring(2)
                    xStr = "0$xStr"
                }
                binding.tujCounter.text = xStr.length.toString()
                // The check panel appears from 6 characters, matching the clearing threshold in
                // onTextChanged.
                if (s.length > 5) {
                    binding.cekLay.visibility = View.VISIBLE
                }
            }
        })

        // OnRecyclerClickListener
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // A position of -1 clears the prices and disables buying.
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val item = aHarga[position]
                    mKodeValue = item.kode
                    mHargaValue = item.harga
                    mProdukValue = item.nama
                    // If data not empty
                    if (mKodeValue!!.isNotEmpty()) {
                        var harga: Int
                        // Check Handle Null Harga
                        try {
                            // The digits of the displayed price, such as "Rp.13,000", are parsed
                            // to Int; a value with no digits, or one too large for Int, becomes -1
                            // and skips the price display.
                            val rString = mHargaValue!!.replace("[\\D+]".toRegex(), "")
                            harga = rString.toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            harga = -1
                        }
                        if (harga > -1) {
                            binding.harga.text = mHargaValue
                            binding.beli.isEnabled = true
                            // ROUND UP
                            val admpas = KodeExtension().getBoolean("admpas", false)
                            val marsat = KodeExtension().getString("markhrgcombo", "1000")
                            val adminTambahan: Int
                            val roundupadmin: Int
                            val hasil: Int
                            val hargaRoundup: Int
                            // Extra admin is added only for a positive price when admpas is on and
                            // markhrgcombo is not DEFAULT; markhrgcombo must then be numeric, or
                            // toInt throws.
                            roundupadmin = if (harga > 0 && admpas && "DEFAULT" != marsat) {
                                marsat.toInt()
                            } else {
                                0
                            }
                            // With roundup on (the default), a positive price is rounded up to the
                            // next thousand: 12,300 gives ceil(12.3) = 13, so 13,000, and with
                            // admpas on and markhrgcombo 1000 the selling price becomes Rp.14,000.
                            // A zero price stays 0 with no admin.
                            hasil = if (harga > 0) {
                                hargaRoundup =
                                    if (KodeExtension().getBoolean("roundup", true)) {
                                        ceil(harga / 1000.0).toInt() * 1000
                                    } else {
                                        harga
                                    }
                                hargaRoundup
                            } else {
                                harga
                            }
                            adminTambahan = hasil + roundupadmin
                            binding.hargaJual.text =
                                "Rp." + decimalFormat.format(adminTambahan.toLong())
                        }
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })

        // Pick Contact
        binding.contact.setOnClickListener{
            // Clears the earlier error before the picker fills the field.
            binding.tujuanLay.error = null
            contactsTask2()
        }

        // Scan Barcode
        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }
    }

    //Scan Camera
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        // Asks ScanActivity for a barcode rather than a QR code; the result arrives in
        // scanActivityResultLauncher.
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * Registered as a property so that it exists before the activity starts, as the Activity
     * Result API requires; a successful scan writes SCAN_RESULT into the target field, which fires
     * the target watchers.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            val barcode = intent!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(barcode)
        }
    }

    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            // Data from contact
            val cursor = contentResolver.query(data!!.data!!, null, null, null, null)!!
            cursor.moveToFirst()
            val number = cursor.getString(cursor.getColumnIndex("data1"))
            cursor.close()
            Log.e("Number", number)
            var contact = number
            // Turns a +62 prefix into a local 0 and then keeps digits only: "+62 812-3456-7890"
            // gives "081234567890".
            if (contact.contains("+62")) {
                contact = contact.replace("+62", "0")
            }
            contact = contact.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(contact)
            return@registerForActivityResult
        }
    }

    private fun cekHarga(ch: Int) {
        // Clears the previous price and disables buying first, so an early return leaves no stale
        // price.
        binding.tujuan.clearFocus()

        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false

        mTujuan = phoneNumber(binding.tujuan.text.toString())
        // Fewer than 8 characters stops here with an error on the field.
        if (mTujuan.length < 8) {
            binding.tujuan.error = "Nomor terlalu pendek"
            return
        }
        binding.list.visibility = View.VISIBLE

        // Hide KEYBOARD
        hideKeyboard(this)

        //clear arraylist
        mAdapter!!.clearData()

        // MAIN CEK HARGA
        if (digiPos > -1) {
            // The price-check format is the cekMax item at the chosen position.
            val formatDigimax = cekMax!!.split(",")[ch]
            // The first stored reply for this number and format that is dated after today and has
            // a message is reused instead of sending a new check: a SUKSES entry is parsed again,
            // and any other status goes to openDialogDobelCek.
            val mList = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan, formatDigimax)
            if (mList.isNotEmpty()) {
                for (history in mList) {
                    val mStringTime = stringToDate(history.tgl!!, System.currentTimeMillis())
                    if (mStringTime.after(today)) {
                        val message = history.msg
                        if (message!!.isNotEmpty()) {
                            // SUKSES//GAGAL
                            if (history.status == "SUKSES") {
                                regexProduk(message)
                            } else {
                                openDialogDobelCek(history)
                            }
                            return
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $formatDigimax")
            // With no usable history, a new check is sent; its reply arrives later through
            // pesanChat and setupChat.
            sendCekPascaTrx(formatDigimax, mTujuan, "")
        } else {
            Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Parses a reply into price rows: regexMax holds patterns separated by "//", and for each
     * pattern the message is split into lines with splitMax, with each line the pattern matches
     * added through regexEntry. A failure while splitting or matching hides the progress dialog
     * and abandons the parse without refreshing the list.
     */
    private fun regexProduk(produkGet: String) {
        AppLog.d(produkGet)
        val split = try {
            regexMax!!.split("//").toTypedArray()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            return
        }
        for (element in split) {
            var list: List<String>
            try {
                list = regexSplit(produkGet, element, splitMax!!)!!
            } catch (e: Exception) {
                Log.d("getMessage", e.toString())
                hideProgressDialog()
                return
            }
            for (line in list) {
                var res: Boolean
                try {
                    res = regexReturnCek(line, element)
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                    hideProgressDialog()
                    return
                }
                if (res) {
                    // regexEntry returns false only when handling an entry's failure itself
                    // throws; the parse then stops before the list is refreshed.
                    if (!regexEntry(line, element)) {
                        return
                    }
                }
            }
        }
        // remove duplicate data on to list
        // Added elements to Set
        val firstSet: MutableSet<Cekharga> = LinkedHashSet(aHarga)
        //clear the ArrayList so that you cannot add unwanted items
        aHarga.clear()
        //add set items into alist
        aHarga.addAll(firstSet)
        // Sorted before the sheet is shown and the adapter is notified.
        sortHarga()
        binding.bottomSheet.visibility = View.VISIBLE
        mAdapter!!.notifyDataSetChanged()
    }

    // Returns false when parsing must stop
    private fun regexEntry(line: String, regex: String): Boolean {
        // A failed entry is logged and skipped, and true is still returned so the next line is
        // tried.
        try {
            addRegexEntry(line, regex)
        } catch (e: Exception) {
            try {
                Log.d("getMessage", e.toString())
                // Stop Progress Dialog
                hideProgressDialog()
                return true
            } catch (ee: Exception) {
                Log.d("getMessage", ee.toString())
                hideProgressDialog()
                return false
            }
        }
        return true
    }

    /**
     * Turns one matched line into a row: the named groups kode, nama, harga and ket are read, the
     * product is saved in DBProduk under the payment code plus kode, and the row is appended to
     * aHarga with its display price.
     */
    @Throws(Exception::class)
    private fun addRegexEntry(line: String, regex: String) {
        val kode = regexReturnEmpty(line, regex, "kode")
        var nama = regexReturnEmpty(line, regex, "nama")
        var harga = regexReturnEmpty(line, regex, "harga")
        val ket = regexReturnEmpty(line, regex, "ket")
        val jenis = bayarMax!!.split(",")[digiPos]
        // With an empty cache every entry is inserted; otherwise an existing key is updated,
        // keeping the stored name and price wherever the reply left them blank.
        if (produkList.isEmpty()) {
            dbProduk!!.insertProduk(jenis + kode, nama, harga)
            AppLog.d(bayarMax.toString() + kode)
        } else {
            try {
                val produk = produkList.firstOrNull { it.kode == jenis + kode }
                if (produk != null) {
                    nama = nama.ifEmpty { produk.nama }
                    harga = harga.ifEmpty { produk.harga!! }
                    dbProduk!!.updateProduk(produk.id, jenis + kode, nama, harga)
                    AppLog.d(jenis + kode)
                } else {
                    dbProduk!!.insertProduk(jenis + kode, nama, harga)
                    AppLog.d(jenis + kode)
                }
            } catch (ex: Exception) {
                ex.stackTrace
                AppLog.d(jenis + kode)
            }
        }
        produkList = dbProduk!!.allProduk

        // hargaI keeps the price before markup for sorting; a harga with no digits throws here,
        // and regexEntry then skips the line.
        val hargaI = harga.replace("\\D+".toRegex(), "").toLong()
        var nHarga = "Rp.$harga"
        // Markup is one value for all types or, when comma-separated, the item for digiPos: harga
        // "12.500" with markup "500" gives 12500 + 500 = 13000, shown as "Rp." plus 13,000 grouped
        // by the default locale.
        if (!TextUtils.isEmpty(markupMax)) {
            var marHarga = markupMax
            if (markupMax!!.contains(",")) {
                marHarga = markupMax!!.split(",")[digiPos]
            }
            val marKup = marHarga!!.replace("\\D+".toRegex(), "").toInt()
            val hrga = (nHarga.replace("\\D+".toRegex(), "").toInt() + marKup)
            nHarga = "Rp." + formatter.format(hrga.toLong())
        }
        aHarga.add(Cekharga(kode, nama, nHarga, hargaI, 0, Setup.getIcon(this).digiUrl, ket))

        // Stop Progress Dialog
        hideProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        //clear arraylist
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Handles one reply part. It returns while aHarga has rows and ignores replies that lack the
     * current target. A matching reply goes through ProsesHelper, its raw part is parsed by
     * regexProduk while the clearEnter version in mMessage is used for matching, and the reply is
     * then tested against each failure regex in gagalMax.
     */
    private fun setupChat(message: String) {
        /* Disini memulai extractor chat */
        if (aHarga.isNotEmpty()) return
        mMessage = clearEnter(mMessage!!)
        val activity: Activity = this
        mTujuan = phoneNumber(binding.tujuan.text.toString())
        if (mMessage!!.contains(mTujuan)) {
            val mPesan = ProsesHelper(this)
            mPesan.onProses(activity, mMessage!!)
            regexProduk(message)

            //Gagal
            val mListGagal = gagalMax!!
            if (mListGagal.isNotEmpty()) {
                val listFull = mListGagal.split("//").toTypedArray()
                // Only the first matching failure pattern is handled: its keterangan group, when
                // present, is shown in a dialog, regexGagalCek decides whether a sneaker notice is
                // also shown, and the loop ends.
                for (reg in listFull) {
                    if (regexReturnCek(mMessage!!, reg)) {
                        val s = regexReturnEmpty(mMessage!!, reg, "keterangan")
                        if (s.isNotEmpty()) {
                            dialogGagal("TRANSAKSI GAGAL", s)
                        }
                        if (regexGagalCek(mMessage!!, reg)) {
                            showSneaker(activity, mMessage)
                        }
                        hideProgressDialog()
                        return
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "DigimaxActivity"
    }
}
