/*
 * Shows price lists for a chosen product group and sends purchase orders over the chat channel
 * that ActivityMain owns. Selecting an item in the vtkSwitch spinner sets spPos and calls
 * cekHarga, which sends the commands configured at that index. Replies come back through
 * viewModel.pesanChat2, then pass through setupChat and regexProduk, which fill aHarga and save
 * each product in DBProduk. setAdapter then sorts aHarga and rebinds the RecyclerView. Clicking an
 * item fills mKodeValue, mHargaValue and mProdukValue, and the beli button uses those values to
 * send an order to one number or to a range of numbers. In onCreate, initView must run before
 * setAdapter, and setAdapter before clickListener, because clickListener dereferences mAdapter.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ListAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.zalsato.base.MyToast
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityVtkBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.setSpinner
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import kotlin.math.ceil
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class VtkActivity : BaseActivity() {
    private lateinit var binding: ActivityVtkBinding
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Code of the product the user last clicked. The item click listener sets it together with
     * mHargaValue and mProdukValue, and the beli dialog reads all three.
     */
    private var mKodeValue: String? = null
    var mMessage: String? = null
    /**
     * Comma-separated spinner labels. Entry i lines up with entry i of hargaVtk1.
     */
    private var namaVtk: String? = null
    /**
     * Comma-separated command groups, one per spinner entry. Each group is split on ";" into
     * single commands, and "[pin]" and "[tujuan]" mark the places to fill.
     */
    private var hargaVtk1: String? = null
    var produkGet: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    /**
     * Start number of the order; mTujuan2 is the optional end number of a range. The beli handler
     * sets both from the two input fields.
     */
    private var mTujuan: String? = null
    private var mTujuan2: String? = null
    var mRemark: String? = null
    var viewModel: PesanViewModel? = null
    /**
     * Pattern that cuts the product list ("listcek") out of a reply. When it is empty, the whole
     * reply is parsed.
     */
    var regexCek: String? = ""
    /**
     * Pattern whose "kode", "nama", "harga" and "ket" parts are read from each product line.
     */
    var regexSplit: String? = ""
    /**
     * Regex that splits a reply into product lines. When it is empty, replies are split on line
     * breaks and kept unflattened.
     */
    var hargaSplit: String? = ""
    /**
     * Parsed price entries. This list is passed to each new PulsaAdapter, and regexProduk only
     * appends to it.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    var regexSukses: String? = ""
    private var produkList: MutableList<Produk> = ArrayList()
    /**
     * Index of the selected spinner entry, used against hargaVtk1 in setupChat. Until the first
     * selection it stays -1, so a reply that arrives earlier throws inside setupChat and is only
     * logged.
     */
    private var spPos = -1
    /**
     * Layout mode: "0" shows a vertical list and "1" a grid. Util.saveLay persists it.
     */
    var gridLay: String? = "0"
    /**
     * Counter value read from the confirmation dialog when the user sends an order.
     */
    var counterGet = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityVtkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        try {
            // If ActivityMain has no instance, the !! throws and the catch below closes this
            // activity.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // One reply can carry several messages joined by "//". Each non-empty piece is handled
            // as its own message, in turn.
            viewModel!!.pesanChat2.observe(this) { pesanMasuk: String ->
                if (pesanMasuk.contains("//")) {
                    val mPesan = pesanMasuk.split("//")
                    mPesan.toMutableList().reverse()
                    for (pesanSplit in mPesan) {
                        if (pesanSplit.isNotEmpty()) {
                            // mMessage is set first because setupChat reads mMessage, not its
                            // parameter.
                            mMessage = pesanSplit
                            setupChat(pesanSplit)
                        }
                    }
                } else {
                    mMessage = pesanMasuk
                    setupChat(pesanMasuk)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        regexSukses = Setup.getSukses(this).regexSukses
        val cekHarga2 = Setup.getCekHarga(this)
        regexCek = cekHarga2.regexCek
        regexSplit = cekHarga2.regexSplit
        hargaSplit = cekHarga2.hargaSplit
        val vtk = Setup.getHargaVtk(this)
        hargaVtk1 = vtk.harga_vtk
        namaVtk = vtk.nama_vtk
        // The activity expects to be started with extras. Without them the !! throws here.
        val extras = intent.extras!!
        mRemark =
            extras["REMARK"] as String?
        gridLay = Util.getLay()
        // Order matters: initView needs namaVtk from above, and clickListener uses the mAdapter
        // that setAdapter creates.
        initView()
        setAdapter()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.setEnabled(false)
        produkList.clear()
        produkList = dbProduk!!.allProduk
        // With the "kontak" preference on, the number field suggests entries as the user types.
        // Mode "2" suggests numbers from the order history, and any other mode suggests device
        // contacts once permission is granted.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val mHist = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the history through a HashSet removes duplicate numbers but does not
                // keep their order.
                val mHistAll = HashSet(mHist)
                mHist.clear()
                mHist.addAll(mHistAll)
                val mAdapt =
                    RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, mHist)
                // Suggestions appear after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(mAdapt)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }
    }

    var contact: String? = null

    /**
     * EasyPermissions calls this method again when the request with RC_CONTACT2 is granted, so
     * contact suggestions load without a second tap.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Reuses ActivityMain's contact adapter, but only when ActivityMain.autoTextView exists.
     * Picking a suggestion replaces the field text with that contact's data.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.setOnItemClickListener { _, _, position, _ ->
                    val people = binding.tujuan.adapter.getItem(position) as People
                    val cNumber = people.data.toString()
                    binding.tujuan.setText(cNumber)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes only the observers tied to this activity. A missing viewModel throws inside the try
     * and is just logged.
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
    }

    /**
     * Registered as a field so the launcher exists before the activity starts, as the Activity
     * Result API requires.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent = result.data!!
                val contactData = data.data!!
                val c = contentResolver.query(contactData, null, null, null, null)!!
                c.moveToFirst()
                // Reads the NUMBER column of the picked row.
                var number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", number)
                // Swaps the +62 prefix for a leading 0, then strips every non-digit. For example,
                // "+62 812-34" becomes "0 812-34" and then "081234".
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                binding.tujuan.setText(number.replace("\\D+".toRegex(), ""))
                // A new start number clears any range end left from earlier.
                binding.tujuan2.setText("")
            }
        }

    /**
     * EasyPermissions calls this method again after the RC_CONTACT request is granted, which opens
     * the picker.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contacts = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(contacts)
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun setAdapter() {
        val sortKey = PreferenceManager.getDefaultSharedPreferences(this).getString(
            "sortHarga", "1"
        )
        // Sort mode from preferences: "2" sorts by hargaI, "3" by extractSymbol of the name, "4"
        // by extractDouble of the code, and anything else keeps arrival order. regexProduk calls
        // this after each reply, so parsed prices are sorted too.
        when (sortKey) {
            "2" ->
                if (aHarga.size > 1) aHarga.sortBy { it.hargaI }
            "3" ->
                if (aHarga.size > 1) aHarga.sortWith { o1: Cekharga, o2: Cekharga ->
                    compareValues(
                        extractSymbol(o1.nama),
                        extractSymbol(o2.nama)
                    )
                }
            "4" -> if (aHarga.size > 1) aHarga.sortWith { o1: Cekharga, o2: Cekharga ->
                compareValues(
                    extractDouble(o1.kode.toString()),
                    extractDouble(o2.kode.toString())
                )
            }
        }
        // Rebuilds the layout manager and a new PulsaAdapter on every call, so a layout toggle or
        // a fresh parse shows up at once. A gridLay value other than "0" or "1" keeps the default
        // linear layout.
        binding.produkRv.setHasFixedSize(true)
        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                mLayoutManager = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                // In grid mode the column count comes from spanColumn().
                val spanCount = spanColumn()
                mLayoutManager = GridLayoutManager(this, spanCount)
            }
        }
        binding.produkRv.layoutManager = mLayoutManager
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
        binding.produkRv.adapter = mAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        // Replays the bottom-up layout animation after each rebuild.
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.beli.setEnabled(false)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.cekLay.visibility = View.GONE
        val list: MutableList<MySpinnerItem> = ArrayList()
        // One spinner item per comma-separated name. The item's index i is the index cekHarga
        // later uses in hargaVtk1.
        val vtk = namaVtk!!.split(",")
        vtk.forEach {
            list.add(MySpinnerItem(it, null, Setup.getIcon(this).vtkUrl))
        }
        binding.vtkSwitch.setSpinner(binding.vtkSwitch, list, this)
        binding.vtkSwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, i, _ ->
            spPos = i
            showProgressDialogSmall()
            cekHarga(i)
        }
        binding.vtkSwitch.setIsFocusable(true)
    }

    /**
     * Puts the scanned text into the start field and clears the range end.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent = result.data!!
                val scanResult = data.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(scanResult)
                binding.tujuan2.setText("")
            }
        }

    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions calls this method again after the RC_CAMERA request is granted, which starts
     * the scanner.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    private fun clickListener() {
        // Flips between list and grid, saves the choice and rebuilds the adapter.
        binding.gridChange.setOnClickListener {
            val layChange = if (gridLay == "0") "1" else "0"
            gridLay = layChange
            Util.saveLay(layChange)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            binding.tujuanLay2.error = null
            mTujuan = phoneNumber(binding.tujuan.text.toString())
            mTujuan2 = phoneNumber(binding.tujuan2.text.toString())
            // counterNomor is how many numbers the range covers, counting both ends. For example,
            // start 812000 and end 812004 give 812004 + 1 - 812000 = 5. When either field is empty
            // it stays 0, which means a single order.
            var counterNomor: Long = 0
            if (!mTujuan.isNullOrEmpty() && !mTujuan2.isNullOrEmpty()) {
                val no1 = mTujuan!!.toLong()
                val no2 = mTujuan2!!.toLong()
                counterNomor = (no2 + 1) - no1
                // An end number below the start number stops the order with an error.
                if (counterNomor <= 0) {
                    binding.tujuanLay2.error = "salah nomor"
                    MyToast.show("Salah nomor pengisian")
                    return@setOnClickListener
                }
            }
            // Numbers of four characters or fewer get an error instead of the dialog.
            if (mTujuan!!.length > 4) {
                val alertDialogBuilder = AlertDialog.Builder(this)
                val dialog = alertDialogBuilder.create()
                val dialogView = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogView.counterLay.visibility = View.VISIBLE
                val format_trx = Setup.getFormatTrx(this).format_trx
                // The counter row is hidden when the order format contains "[refid]" or the
                // connection type is "IP".
                if (format_trx!!.contains("[refid]") || ActivityMain.type == "IP") {
                    dialogView.counterLay.visibility = View.GONE
                }
                dialogView.saldo.setText(R.string.rp4)
                dialogView.saldo.append(Util.getSaldo())
                dialogView.namaProduk.setText(mKodeValue)
                dialogView.namaProduk.append("-")
                dialogView.namaProduk.append(mProdukValue)
                dialogView.noTujuan.text = mTujuan
                if (mTujuan2!!.isNotEmpty()) {
                    dialogView.noTujuan.append(" ~ ")
                    dialogView.noTujuan.append(mTujuan2)
                }
                var hargaVal = mHargaValue
                // In range mode the shown price is the unit price times the count. For "Rp.5.500"
                // and 3 numbers, the digits 5500 times 3 give a total of 16500.
                if (counterNomor > 0) {
                    val number = mHargaValue!!.replace("[\\D]".toRegex(), "").toLong()
                    hargaVal = "$mHargaValue x $counterNomor = ${decimalFormat.format(number * counterNomor)}"
                    dialogView.tilJual.hint = "Harga Jual per Tujuan"
                }
                dialogView.harga.text = hargaVal
                dialogView.tilJual.visibility = View.VISIBLE
                dialogView.jual.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {}
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // The watcher removes itself while it rewrites the field, because setText
                    // would otherwise call it again without end. applyPattern changes the
                    // activity's shared decimalFormat, so later format calls use grouping too.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isEmpty()) return
                        dialogView.jual.removeTextChangedListener(this)
                        try {
                            val longval = s.toString().replace("[^\\d]".toRegex(), "").toLong()
                            decimalFormat.applyPattern("#,###,###,###")
                            val vAmount = decimalFormat.format(longval)
                            dialogView.jual.text!!.clear()
                            dialogView.jual.setText(vAmount)
                            dialogView.jual.setSelection(dialogView.jual.getText()!!.length)
                        } catch (ex: IllegalArgumentException) {
                            ex.printStackTrace()
                        }
                        dialogView.jual.addTextChangedListener(this)
                    }
                })
                // The sell price field starts with the price computed on the main screen, reduced
                // to its digits.
                val number =
                    binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()
                dialogView.jual.setText(decimalFormat.format(number))
                // The sell price is reduced to digits, and empty input becomes "0". When
                // Util.getPinB() is true, the stored PIN goes straight into the send call.
                // Otherwise a PIN dialog method is called without a PIN. Range orders send
                // "start~end" as one target.
                dialogView.kirim.setOnClickListener {
                    counterGet = dialogView.counter.counterValue
                    var jualText = dialogView.jual.text.toString().replace("[\\D+]".toRegex(), "")
                    if (jualText.isEmpty()) jualText = "0"
                    if (counterNomor > 0) {
                        if (Util.getPinB()) {
                            val pinGet = Util.getPin().pin_trx
                            val mTuj = "${mTujuan!!}~${mTujuan2!!}"
                            kirimTrxVtx(mKodeValue, mTuj, pinGet!!, mHargaValue!!, mProdukValue, counterGet, jualText)
                        } else {
                            val mTuj = "${mTujuan!!}~${mTujuan2!!}"
                            dialogTrxPinVtk(mKodeValue, mTuj, mHargaValue!!, mProdukValue, counterGet, jualText)
                        }
                    } else{
                        if (Util.getPinB()) {
                            val pinGet = Util.getPin().pin_trx
                            preKirimTrx(mKodeValue, mTujuan!!, pinGet!!, mHargaValue!!, mProdukValue, counterGet, jualText)
                        } else {
                            dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jualText)
                        }
                    }
                    dialog.dismiss()
                }
                dialogView.batal.setOnClickListener { dialog.dismiss() }
                dialog.setView(dialogView.root)
                dialog.show()
            } else {
                binding.tujuan.error = "Nomor terlalu pendek"
            }
        }
        binding.tujuan2.textMask()
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                // Under six characters the price area, the product list, the adapter data and the
                // range field are cleared and hidden.
                if (s.length < 6) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                    binding.tujuanLay2.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // The counter shows digits only, but the show threshold below checks the raw
                // length, which counts every character.
                val count = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = count.length.toString()
                if (s.length > 5) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.tujuanLay2.visibility = View.VISIBLE
                }
            }
        })
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // A negative position clears the shown prices and disables buying.
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val aHrg = aHarga[position]
                    mKodeValue = aHrg.kode
                    mHargaValue = aHrg.harga
                    mProdukValue = aHrg.nama
                    // When the code is empty, nothing below runs and the earlier prices stay on
                    // screen.
                    if (mKodeValue!!.isNotEmpty()) {
                        var nHarga = -1
                        try {
                            // Non-digits are removed before parsing. For example, "Rp.5.500" gives
                            // 5500. Text that does not parse leaves nHarga at -1, which keeps beli
                            // disabled.
                            val hargaValue = mHargaValue!!.replace("[\\D+]".toRegex(), "")
                            nHarga = hargaValue.toInt()
                        } catch (e: NumberFormatException) {
                            Log.e("", e.toString())
                        }
                        binding.harga.text = mHargaValue
                        binding.beli.setEnabled(nHarga > -1)
                        // A margin is added only when the price is positive, "admpas" is on and
                        // "markhrgvtk" is not "DEFAULT". The margin is the "markhrgvtk" value,
                        // 1000 by default.
                        val nMargin = if (nHarga > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString(
                                "markhrgvtk", "1000"
                            ) != "DEFAULT"
                        ) KodeExtension().getString(
                            "markhrgvtk", "1000"
                        ).toInt() else 0
                        // With "roundup" on (the default), the price is rounded up to the next
                        // thousand. For example, 5500 becomes ceil(5.5) × 1000 = 6000, and with
                        // the default margin the sell price shows 7000.
                        val hargaRoundup =
                            if (nHarga > 0) if (KodeExtension().getBoolean(
                                    "roundup",
                                    true
                                )
                            ) ceil(nHarga / 1000.0).toInt() * 1000 else nHarga else 0
                        val hargaJual = hargaRoundup + nMargin
                        binding.hargaJual.text = "Rp." + decimalFormat.format(hargaJual)
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.setEnabled(false)
                }
            }
        })
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }
    }

    /**
     * Clears earlier results and sends the command group at index ch. "[pin]" is replaced by the
     * stored PIN, and the group is split on ";". Commands without "[tujuan]" are sent as plain
     * chat. A command with "[tujuan]" is sent as an order: the text before its first "." is the
     * code, with the current number, price "0", counter "1" and sell "0". For example, the group
     * "A;B.[tujuan]" sends chat "A" and then order "B".
     */
    private fun cekHarga(ch: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.setEnabled(false)
        val phoneKirim = phoneNumber(binding.tujuan.text.toString())
        binding.list.visibility = View.VISIBLE
        hideKeyboard(this)
        mAdapter!!.clearData()
        val pinGet = Util.getPin().pin_trx
        val vtk = hargaVtk1!!.split(",")
        val vtk2 = vtk[ch].replace("[pin]", pinGet!!)
        val vtkA = vtk2.split(";")
        for (s in vtkA) {
            if (!s.contains("[tujuan]")) {
                ActivityMain.getInstance()!!.sendChat(this, s)
            } else {
                binding.tujuan2.setText("")
                val mKode = s.split(".")
                preKirimTrx(mKode[0], phoneKirim, pinGet, "0", mProdukValue, "1", "0")
            }
        }
    }

    private fun regexProduk() {
        try {
            // A custom hargaSplit regex splits the reply. Otherwise the reply is split on each
            // carriage return or newline.
            val lines = if (hargaSplit!!.isNotEmpty()) hargaSplit!!.toRegex().split(produkGet!!, 0) else
                "[\\r\\n]".toRegex().split(produkGet!!, 0)
            Log.d("getMessage3", lines.toString())
            for (line in lines) {
                try {
                    val kode = regexReturnEmpty(line, regexSplit!!, "kode")
                    var produk = regexReturnEmpty(line, regexSplit!!, "nama")
                    val harga = regexReturnEmpty(line, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(line, regexSplit!!, "ket")
                    try {
                        // Inserts or updates the product in DBProduk by code. When the name is
                        // empty, the code is used as the name.
                        val simpanProduk: Produk? = dbProduk!!.getProdukByKode(kode)
                        if (produk.isEmpty()) produk = kode
                        if (simpanProduk != null) dbProduk!!.updateProduk(
                            simpanProduk.id,
                            kode,
                            produk,
                            harga
                        ) else dbProduk!!.insertProduk(kode, produk, harga)
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }
                    // A line whose price has no digits makes toLong throw. The catch below then
                    // skips that line, and the remaining lines are still parsed.
                    val nHarga = harga.replace("\\D+".toRegex(), "").toLong()
                    var status = "Rp.$harga"
                    // A "[G]"/"(G)" marker replaces the price text with "Gangguan", and a
                    // "[K]"/"(K)" marker with "Kosong". The numeric price is kept in both cases.
                    if (line.contains("[G]") || line.contains("(G)")) {
                        status = "Gangguan"
                    } else if (line.contains("[K]") || line.contains("(K)")) {
                        status = "Kosong"
                    }
                    aHarga.add(Cekharga(kode, produk, status, nHarga, 0, Setup.getIcon(this).vtkUrl, ket))
                } catch (expd: Exception) {
                    Log.d("getMessage", expd.toString())
                }
            }
            // Passing the list through a LinkedHashSet removes entries that Cekharga treats as
            // equal and keeps the first one of each in order.
            val aHargaAll = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(aHargaAll)
            hideProgressDialog()
            // The list appears only after a parse that gets this far. If the outer try fails, only
            // the progress dialog is closed.
            binding.bottomSheet.visibility = View.VISIBLE
            setAdapter()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate has already built mAdapter, so this !! holds. The shown list is cleared on
        // every resume.
        mAdapter!!.clearData()
    }


    private fun openMain() {
        finish()
    }

    private fun setupChat(message: String) {
        try {
            if (hargaSplit!!.isNotEmpty()) {
                // When a custom line separator is set, line breaks are removed from the whole
                // reply before matching.
                mMessage = clearEnter(mMessage!!)
            }
            val vtk = hargaVtk1!!.split(",")
            // When the selected group contains an order ("[tujuan]"), the reply is an order
            // response, so it is shown as a notice and not parsed as a price list.
            if (vtk[spPos].contains("[tujuan]")) {
                showSneaker(this, mMessage)
                hideProgressDialog()
                return
            }
            // The product list is the "listcek" part found by regexCek, or the whole reply when
            // regexCek is empty. An empty result skips parsing.
            produkGet = if (regexCek!!.isNotEmpty()) {
                regexReturnEmpty(mMessage, regexCek!!, "listcek")
            } else {
                mMessage
            }
            if (produkGet!!.isNotEmpty()) {
                regexProduk()
            }
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    companion object {
        private const val TAG = "VtkActivity"
    }
}
