/*
 * Lets the user enter a destination number, pick an entry from the comma-separated lists loaded by
 * Setup.getOnly, and request a check for that number; replies arriving through the view model's
 * pesanChat2 LiveData are parsed by regexProduk into Cekharga rows shown in the RecyclerView.
 * Tapping a row computes a displayed selling amount and enables the buy button. The buy button's
 * dialog builds the message destination and payment code and passes them to preKirimTrx or
 * dialogTrxPin. The lists namaOnly, cekOnly, bayarOnly and markupOnly are all indexed by onlyPos,
 * so their entries must line up by position. Call order matters: configuration is read before
 * initView splits namaOnly, and setAdapter creates mAdapter before clickListener attaches the row
 * listener to it.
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
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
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
import com.zalsato.adapter.PulsaAdapter.OnRecycleClickListener
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityOnlyBinding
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
import com.zalsato.model.Cekharga
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import kotlin.math.ceil

class OnlyActivity : BaseActivity() {

    private lateinit var binding: ActivityOnlyBinding
    /**
     * Latest reply text from pesanChat2. setupChat cleans it with clearEnter and runs the failure
     * patterns against it, while regexProduk parses the uncleaned piece passed as its argument.
     */
    var mMessage: String? = null
    /**
     * Replaced by a new PulsaAdapter around aHarga on every setAdapter call, including each layout
     * toggle and each finished parse.
     */
    var mAdapter: PulsaAdapter? = null
    /**
     * Rows parsed from replies. setupChat skips parsing entirely while this list is non-empty, and
     * regexProduk appends to it and then removes duplicates.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    /**
     * Holds the value read from the dialog counter at send time; starts as "1".
     */
    var counterGet: String = "1"
    lateinit var contact: String
    /**
     * "0" selects a vertical list and "1" a grid. The value is toggled by gridChange and persisted
     * with Util.saveLay.
     */
    var gridLay: String? = "0"
    var mRemark: String? = null
    var dbHandler: DbHistory? = null
    /**
     * Taken from ActivityMain's instance. If that lookup or the observer registration throws,
     * onCreate finishes the activity.
     */
    var viewModel: PesanViewModel? = null

    /**
     * Cache of dbProduk.allProduk. regexProduk reloads it after each insert or update, so later
     * lines of the same reply find rows written moments earlier.
     */
    private var produkList: MutableList<Produk> = ArrayList()
    var dbProduk: DBProduk? = null

    /**
     * mKodeValue, mHargaValue and mProdukValue are copied from the tapped row in the item-click
     * listener and read by the buy dialog.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mTujuan: String? = null
    private var mJenisValue: String? = null

    /**
     * Shared position into every comma-separated list below, so the nth entry of each list
     * describes the same choice. It starts at 0, the first spinner entry.
     */
    private var onlyPos = 0
    /**
     * Entries of cekOnly are the check types sent by sendCekPascaTrx and matched against history.
     */
    private var cekOnly: String? = null
    /**
     * Entries of bayarOnly are the payment codes and also the prefix for product keys in DBProduk.
     */
    private var bayarOnly: String? = null
    private var namaOnly: String? = null
    private var splitOnly: String? = null
    /**
     * Holds several patterns joined by "//". regexProduk tries each in turn.
     */
    private var regexOnly: String? = null
    private var markupOnly: String? = null
    /**
     * Failure patterns joined by "//". setupChat stops at the first one that matches.
     */
    private var gagalOnly: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityOnlyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLog.d("+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        setBackColor()

        // Must be read before initView, which splits namaOnly with a non-null assertion.
        val getOnly = Setup.getOnly(this)
        cekOnly = getOnly.cek_only
        bayarOnly = getOnly.bayar_only
        namaOnly = getOnly.nama_only
        splitOnly = getOnly.split_only
        regexOnly = getOnly.regex_only
        markupOnly = getOnly.markup_only
        val getKunci = Setup.getKunciTrx(this)
        // When gagal_only is empty, the generic failure patterns from Setup.getKunciTrx are used
        // instead.
        gagalOnly = if (!TextUtils.isEmpty(getOnly.gagal_only)) getOnly.gagal_only else getKunci.gagal

        // The activity must be started with extras. A missing bundle throws here, before any view
        // is set up.
        mRemark = intent.extras!!["REMARK"] as String?

        gridLay = Util.getLay()
        // setAdapter must run before clickListener, because clickListener dereferences mAdapter
        // with !! to register the row listener.
        initView()
        setAdapter()
        clickListener()
        try {
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // One emission can carry several replies joined by "//". Each non-empty piece becomes
            // mMessage and goes through setupChat in array order. For example, "A//B" calls
            // setupChat("A") and then setupChat("B"). A piece that arrives after rows already
            // exist is ignored by setupChat.
            viewModel!!.pesanChat2.observe(this) { pesanChat: String ->
                if (pesanChat.contains("//")) {
                    val arrPesan = pesanChat.split("//").toTypedArray()
                    arrPesan.toMutableList().reverse()
                    for (i in arrPesan.indices) {
                        if (arrPesan[i].isNotEmpty()) {
                            mMessage = arrPesan[i]
                            setupChat(arrPesan[i])
                        }
                    }
                } else {
                    mMessage = pesanChat
                    setupChat(pesanChat)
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
        // Replaces the list with the stored products so regexProduk can choose between update and
        // insert.
        produkList = dbProduk!!.allProduk

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Destination suggestions appear only when the "kontak" preference is on. kontakList "2"
        // suggests numbers from history; any other value uses device contacts.
        if (preferences.getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val allNomor = dbHandler!!.daoHistory().allHistoryNomor
                // Removes duplicate numbers through a HashSet, which loses the original order. For
                // example, ["0812","0812","0813"] becomes two entries in hash order.
                val hs: MutableSet<String> = HashSet()
                hs.addAll(allNomor)
                allNomor.clear()
                allNomor.addAll(hs)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    allNomor
                )
                // Suggestions start after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * EasyPermissions calls this again after READ_CONTACTS is granted, through the forwarding in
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
     * Reuses ActivityMain's shared customAdapter, and only when ActivityMain.autoTextView is
     * non-null. Picking an item writes the People entry's data field into tujuan.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    val data = binding.tujuan.adapter.getItem(position) as People
                    binding.tujuan.setText(data.data.toString())
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception, such as a null viewModel after a failed lookup in onCreate, is caught so
     * destruction continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system phone picker on Phone.CONTENT_URI. The chosen row is read by
     * contactActivityResultLauncher.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Asks ScanActivity for a barcode scan rather than a QR scan. Its SCAN_RESULT extra is written
     * into tujuan by scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * Sorts aHarga in place by the sortHarga preference: "2" orders by hargaI ascending, "3" by
     * extractSymbol of nama, and "4" by extractDouble of kode. "1" or any other value keeps parse
     * order. Lists of one or zero rows are never sorted.
     */
    private fun setAdapter() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        when (sharedPreferences.getString("sortHarga", "1")) {
            "2" -> if (aHarga.size > 1) {
                aHarga.sortWith { o1, o2 -> o1.hargaI.compareTo(o2.hargaI) }
            }
            "3" -> if (aHarga.size > 1) {
                aHarga.sortWith { o1, o2 ->
                    compareValues(extractSymbol(o1.nama), extractSymbol(o2.nama))
                }
            }
            "4" -> if (aHarga.size > 1) {
                aHarga.sortWith { o1, o2 ->
                    extractDouble(o1.kode.toString()).compareTo(extractDouble(o2.kode.toString()))
                }
            }
        }

        binding.produkRv.setHasFixedSize(true)

        // Stays linear, with the icon unchanged, when gridLay is neither "0" nor "1".
        var gridLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                gridLayoutManager = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                gridLayoutManager = GridLayoutManager(this, spanColumn())
            }
        }

        binding.produkRv.layoutManager = gridLayoutManager

        // gridLay must be non-null here; Util.getLay supplies its first value.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
        binding.produkRv.adapter = mAdapter

        binding.produkRv.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        // The fresh adapter is notified, then the bottom-up layout animation is scheduled so the
        // rows animate in on every rebuild.
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""

        // Example: namaOnly "A,B" gives two spinner items, and picking index 1 uses the second
        // entries of cekOnly, bayarOnly and markupOnly. Every item shares the icon from
        // Setup.getIcon(this).onlyUrl.
        val arrNama = namaOnly!!.split(",".toRegex()).toTypedArray()
        val tList: MutableList<MySpinnerItem> = ArrayList()
        for (s in arrNama) tList.add(MySpinnerItem(s, null, Setup.getIcon(this).onlyUrl))

        setSpinner(binding.onlySwitch, binding.onlySwitch, tList, this)

        binding.onlySwitch.setIsFocusable(true)
        binding.onlySwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            onlyPos = newIndex
            // Selecting an entry starts the check immediately, so the destination should be typed
            // before choosing. mJenisValue is set only after cekHarga returns.
            cekHarga(onlyPos)
            mJenisValue = arrNama[onlyPos]
        }

        binding.cekLay.visibility = View.GONE
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // "0" becomes "1", and any other value, null included, becomes "0". The choice is
            // saved before the rebuild so the next launch uses it.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            val arrBayar = bayarOnly!!.split(",".toRegex()).toTypedArray()
            // The payment code is the bayarOnly entry at the spinner position.
            val type = arrBayar[onlyPos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan!!)
            // The number returned by phoneNumber must be longer than 8 characters; otherwise the
            // error is shown on tujuan.
            if (mTujuan!!.length > 8) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogBinding.counterLay.visibility = View.VISIBLE

                val formatTrx = Setup.getFormatTrx(this).format_trx
                // The quantity counter is hidden when the transaction format contains "[refid]" or
                // ActivityMain.type is "IP".
                if (formatTrx!!.contains("[refid]") || ActivityMain.type == "IP") {
                    dialogBinding.counterLay.visibility = View.GONE
                }

                // Non-null because beli is enabled only by a row click with a parseable amount.
                // Rows built by regexProduk always carry "*qty" in kode, so the split below
                // applies to them.
                var kodeProduk = mKodeValue
                var kodeBayar = type
                // Splits on '*' or '#'. The first part is the code sent in the message, and the
                // second is appended to the payment type. For example, "A1*0" with type "X" gives
                // kodeProduk "A1" and kodeBayar "X*0".
                if (kodeProduk!!.contains("*")) {
                    val parts = kodeProduk.split("[*#]".toRegex()).toTypedArray()
                    kodeProduk = parts[0]
                    kodeBayar += "*" + parts[1]
                }

                dialogBinding.saldo.setText(R.string.rp4)
                dialogBinding.saldo.append(Util.getSaldo())
                dialogBinding.namaProduk.text = kodeProduk
                dialogBinding.namaProduk.append(" - ")
                dialogBinding.namaProduk.append(mProdukValue)
                dialogBinding.noTujuan.text = mTujuan
                dialogBinding.harga.text = mHargaValue
                dialogBinding.tilJual.visibility = View.VISIBLE
                // Regroups the amount as the user types. The watcher removes itself before setText
                // so its own change does not call it again, and re-adds itself afterwards.
                dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}
                    override fun onTextChanged(
                        cs: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (cs.isEmpty()) {
                            return
                        }
                        dialogBinding.jual.removeTextChangedListener(this)

                        try {
                            val longval: Long
                            val originalString = cs.toString()
                            // Input with no digits leaves an empty string. toLong then throws
                            // NumberFormatException, a subclass of IllegalArgumentException, which
                            // is caught, so the text is left as typed.
                            longval = originalString.replace("[^\\d]".toRegex(), "").toLong()
                            // applyPattern changes the shared decimalFormat, so every later format
                            // call in this activity also groups in threes.
                            decimalFormat.applyPattern("#,###,###,###")
                            val formatted = decimalFormat.format(longval)

                            dialogBinding.jual.text!!.clear()
                            dialogBinding.jual.setText(formatted)
                            dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                        } catch (nfe: IllegalArgumentException) {
                            nfe.printStackTrace()
                        }

                        dialogBinding.jual.addTextChangedListener(this)
                    }
                })
                // Prefills the selling amount from hargaJual's digits. For example, a hargaJual of
                // "Rp." followed by 12000 grouped gives 12000.
                dialogBinding.jual.setText(
                    decimalFormat.format(
                        binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()
                    )
                )
                dialogBinding.kirim.setOnClickListener {
                    // The message destination is the number, a dot, and the code without its
                    // "*qty" suffix. For example: "08123456789.A1".
                    val tujuanPesan = "$mTujuan.$kodeProduk"
                    AppLog.d(tujuanPesan)
                    counterGet = dialogBinding.counter.getCounterValue()
                    var hargaJual = dialogBinding.jual.text.toString()
                    // The character class matches any non-digit or '+', so every non-digit is
                    // dropped; an empty result becomes "0".
                    hargaJual = hargaJual.replace("[\\D+]".toRegex(), "")
                    if (hargaJual.isEmpty()) {
                        hargaJual = "0"
                    }
                    // When Util.getPinB is true, the stored pin_trx is sent directly. Otherwise
                    // dialogTrxPin asks for the pin. The confirmation dialog closes in both cases.
                    if (Util.getPinB()) {
                        val getPin = Util.getPin()
                        val pinDefault = getPin.pin_trx
                        preKirimTrx(kodeBayar, tujuanPesan, pinDefault!!, mHargaValue!!, mProdukValue, counterGet, hargaJual)
                    } else {
                        dialogTrxPin(kodeBayar, tujuanPesan, mHargaValue!!, mProdukValue, counterGet, hargaJual)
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
        binding.scan.setOnClickListener { checkCameraPermissions() }

        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Typing below five characters resets everything shown for the previous number,
            // including the adapter rows.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length < 5) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                }
            }

            // The counter shows digits only. For example, "0812-345" shows 7. cekLay appears once
            // the raw text exceeds four characters.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val ch = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = ch.length.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                }
            }
        })

        // Copies the tapped row into the selection fields, then derives the displayed selling
        // amount.
        mAdapter!!.setOnRecycleClickListener(object : OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val pulsa = aHarga[position]
                    mKodeValue = pulsa.kode
                    mHargaValue = pulsa.harga
                    mProdukValue = pulsa.nama

                    if (mKodeValue!!.isNotEmpty()) {
                        var harga: Int
                        try {
                            // The digits of mHargaValue are parsed. No digits, or a value beyond
                            // Int range, gives -1, which leaves beli disabled and the amount
                            // fields unchanged.
                            harga = mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            AppLog.e(e.toString())
                            harga = -1
                        }
                        if (harga > -1) {
                            binding.harga.text = mHargaValue
                            binding.beli.isEnabled = true

                            // The fee comes from markhrgonly only when admpas is on and the amount
                            // is positive. "DEFAULT" gives 0.
                            var admPas = 0
                            if (harga > 0) {
                                if (KodeExtension().getBoolean("admpas", false)) {
                                    admPas = if (KodeExtension().getString("markhrgonly", "1000") != "DEFAULT") {
                                        KodeExtension().getString("markhrgonly", "1000").toInt()
                                    } else {
                                        0
                                    }
                                }
                            }
                            // Rounds up to the next thousand before adding the fee. Example with
                            // 12345, roundup on, admpas on and markhrgonly "1000": ceil(12.345) is
                            // 13, giving 13000 plus 1000, so 14000 is shown.
                            if (harga > 0 && KodeExtension().getBoolean("roundup", true)) {
                                harga = ceil(harga / 1000.0).toInt() * 1000
                            }
                            harga += admPas
                            binding.hargaJual.text = "Rp." + decimalFormat.format(harga)
                        }
                    }
                } else {
                    // Reached for a -1 position, which clears the selection display and disables
                    // buying.
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Validates the number first. Shorter than 8 characters, or not starting with "08", sets an
     * error and sends nothing.
     */
    private fun cekHarga(ch: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false

        mTujuan = binding.tujuan.text.toString()
        mTujuan = phoneNumber(mTujuan!!)

        if (mTujuan!!.length < 8) {
            binding.tujuanLay.error = "Nomor terlalu pendek"
            return
        }

        if (!mTujuan!!.startsWith("08")) {
            binding.tujuanLay.error = "Nomor Tujuan Salah"
            return
        }

        binding.list.visibility = View.VISIBLE
        hideKeyboard(this)
        mAdapter!!.clearData()

        if (onlyPos > -1) {
            try {
                // The check type is the cekOnly entry at the selected index. Any exception from a
                // short list or the database is only printed.
                val arrCek = cekOnly!!.split(",".toRegex()).toTypedArray()
                val jenis = arrCek[ch]

                // Before sending a request, history for this number and type is searched. The
                // first entry dated after today with a non-empty message is used: a "SUKSES" entry
                // is parsed again locally, and any other status opens openDialogDobelCek. The
                // method then returns without contacting the server.
                val listHistory = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, jenis)
                if (listHistory.isNotEmpty()) {
                    for (i in listHistory) {
                        if (stringToDate(i.tgl!!, System.currentTimeMillis()).after(today) && i.msg!!.isNotEmpty()) {
                            if (i.status == "SUKSES") {
                                regexProduk(i.msg!!)
                            } else {
                                openDialogDobelCek(i)
                            }
                            return
                        }
                    }
                }
                AppLog.d("$mTujuan $jenis")
                // No usable history entry, so a check request is sent. Its reply comes back
                // through the pesanChat2 observer.
                sendCekPascaTrx(jenis, mTujuan, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns a reply into rows. For each "//" pattern, regexSplit cuts the reply using splitOnly,
     * and lines accepted by regexReturnCek provide the named fields kode, nama, harga, qty and
     * ket. A failure while splitting or checking aborts the whole parse. A failure while building
     * one row skips only that row.
     */
    private fun regexProduk(produkGet: String) {
        AppLog.d(produkGet)
        val regexMaster: Array<String>
        try {
            regexMaster = regexOnly!!.split("//".toRegex()).toTypedArray()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            return
        }

        for (regex in regexMaster) {
            val lines: List<String>
            try {
                lines = regexSplit(produkGet, regex, splitOnly!!)!!
            } catch (e: Exception) {
                Log.d("getMessage", e.toString())
                hideProgressDialog()
                return
            }
            for (line in lines) {
                val cek: Boolean
                try {
                    cek = regexReturnCek(line, regex)
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                    hideProgressDialog()
                    return
                }
                if (cek) {
                    try {
                        var kode = regexReturnEmpty(line, regex, "kode")
                        var nama = regexReturnEmpty(line, regex, "nama")
                        var harga = regexReturnEmpty(line, regex, "harga")
                        var qty = regexReturnEmpty(line, regex, "qty")
                        val ket = regexReturnEmpty(line, regex, "ket")

                        val arrBayar = bayarOnly!!.split(",".toRegex()).toTypedArray()
                        // The provider prefix comes from bayarOnly at onlyPos. Products are keyed
                        // as provider + kode, so the same kode under different payment codes stays
                        // separate.
                        val provider = arrBayar[onlyPos]

                        if (produkList.isEmpty()) {
                            dbProduk!!.insertProduk(provider + kode, nama, harga)
                            AppLog.d(bayarOnly + kode)
                        } else {
                            // a failure while syncing the product table does not stop the price list
                            try {
                                // An existing product is updated, and empty parsed fields fall
                                // back to its stored nama and harga. An unknown key is inserted.
                                val produk = produkList.firstOrNull { it.kode == provider + kode }
                                run {
                                    if (produk != null) {
                                        if (nama.isEmpty()) {
                                            nama = produk.nama
                                        }
                                        if (harga.isEmpty()) {
                                            harga = produk.harga!!
                                        }
                                        dbProduk!!.updateProduk(produk.id, provider + kode, nama, harga)
                                    } else {
                                        dbProduk!!.insertProduk(provider + kode, nama, harga)
                                    }
                                    AppLog.d(provider + kode)
                                }
                            } catch (e: Exception) {
                                e.stackTrace
                                AppLog.d(provider + kode)
                            }
                        }
                        produkList = dbProduk!!.allProduk

                        // hargaI is taken from the digits before the "Rp." prefix is added and is
                        // used by the sortHarga "2" ordering. A harga with no digits throws here
                        // and that row is skipped.
                        val hargaI = harga.replace("\\D+".toRegex(), "").toLong()
                        val admPas: Int
                        harga = "Rp." + harga
                        // A single markup value applies to every position. Example: markupOnly
                        // "500,1000" with onlyPos 1 and harga "20000" gives 21000, shown as "Rp."
                        // with grouping.
                        if (!markupOnly.isNullOrEmpty()) {
                            var markup = markupOnly!!
                            if (markup.contains(",")) {
                                // Takes the entry at onlyPos from the comma list.
                                markup = markup.split(",".toRegex()).toTypedArray()[onlyPos]
                            }
                            admPas = markup.replace("\\D+".toRegex(), "").toInt()
                            val hargaMarkup = harga.replace("\\D+".toRegex(), "").toInt() + admPas
                            harga = "Rp." + decimalFormat.format(hargaMarkup)
                        }
                        // An empty qty becomes "0", so a kode "A1" is stored as "A1*0". The buy
                        // dialog later splits it back into the code and the payment suffix.
                        if (qty.isEmpty()) {
                            qty = "0"
                        }
                        kode += "*$qty"
                        aHarga.add(Cekharga(kode, nama, harga, hargaI, 0, Setup.getIcon(this).onlyUrl, ket))
                        hideProgressDialog()
                    } catch (e: Exception) {
                        Log.d("getMessage", e.toString())
                        hideProgressDialog()
                    }
                }
            }
        }
        try {
            // Removes duplicates as decided by Cekharga's equality, keeping the order in which
            // rows were first seen.
            val hs: MutableSet<Cekharga> = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(hs)
            // The sheet is shown and the list rebuilt even when no line matched, leaving an empty
            // list.
            binding.bottomSheet.visibility = View.VISIBLE
            setAdapter()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    override
    fun onResume() {
        super.onResume()
        // Clears the adapter's rows every time the activity returns to the foreground.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Returns at once while rows exist, so neither parsing nor the failure checks run for later
     * replies. Otherwise the reply is parsed, and then the first matching gagalOnly pattern
     * decides the outcome: a non-empty "keterangan" group opens a failure dialog, regexGagalCek
     * additionally shows a sneaker, and no further patterns are tried.
     */
    private fun setupChat(message: String) {
        if (!aHarga.isEmpty()) return
        Log.d("getMessage waleet", "setupChat")
        mMessage = clearEnter(mMessage!!)
        Log.d("getMessage only", mMessage!!)

        ProsesHelper(this).onProses(this,mMessage!!)
        regexProduk(message)
        if (gagalOnly!!.isNotEmpty()) {
            val listGagal = gagalOnly!!.split("//".toRegex()).toTypedArray()
            for (regex in listGagal) {
                if (regexReturnCek(mMessage, regex)) {
                    val getKet = regexReturnEmpty(mMessage, regex, "keterangan")
                    if (getKet.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", getKet)
                    }
                    if (regexGagalCek(mMessage, regex)) {
                        showSneaker(this, mMessage)
                    }
                    hideProgressDialog()
                    return
                }
            }
        }
    }

    /**
     * EasyPermissions calls this again once CAMERA is granted.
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here lets EasyPermissions run the method annotated with the granted request
        // code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Registered as a property initializer, so registration happens when the activity is
     * constructed, before it starts, as registerForActivityResult requires.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val token = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(token)
        }
    }

    /**
     * Reads the NUMBER column of the first row of the picked contact, then rewrites "+62" as "0"
     * and drops all non-digits. For example, "+62 812-3456-789" becomes "08123456789".
     */
    var contactActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val uri = data!!.data
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            var number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            cursor.close()
            Log.e("Number", number)
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }
}
