/*
 * Runs a phone-package purchase screen. It detects the operator from the first six digits of a
 * destination number and sends price-check commands as chat messages through ActivityMain. It then
 * parses the chat replies observed on viewModel.pesanChat2 into Cekharga rows shown in a
 * RecyclerView, and opens a confirmation dialog to submit a purchase. onCreate loads the operator
 * command and label strings from Setup before initView, because the spinner builders read those
 * label strings. The text watcher sets resultOp, ikon and cHarga, the spinners use them to pick
 * which commands to send, and setupChat/regexProduk fill aHarga, which setAdapter then shows.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityPulsaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.AdminExtension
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
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import java.util.Arrays
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class PaketActivity : BaseActivity() {

    private lateinit var binding: ActivityPulsaBinding

    var contact: String? = null
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Holds the chat text currently being parsed. setupChat overwrites it and may strip line
     * breaks from it before the price regex runs.
     */
    var mMessage: String? = null
    /**
     * Read from the REMARK intent extra in onCreate. It is shown in the header, and the value
     * "Pulsa" makes regexProduk sort aHarga after parsing.
     */
    var mRemark: String? = null

    /**
     * The kode, harga and nama of the row last tapped in the price list. The buy dialog and the
     * transaction call read them.
     */
    private var mKodeValue:String? = null
    private var mHargaValue:String? = null
    private var mProdukValue:String? = null
    /**
     * The destination number as passed through phoneNumber when the buy button is pressed.
     */
    private var mTujuan:String? = null

    var produkGet: String? = null
    var viewModel: PesanViewModel? = null

    //Data
    var ikon = 0
    /**
     * Increased on each edit whose normalized number has more than five digits. Here it is only
     * logged.
     */
    var cek = 0
    /**
     * Blocks a repeat automatic price check when the spinner has a single entry. It is set when
     * spSet or spSetAll fires that check and cleared when the number drops below six characters.
     */
    var cHarga = false
    /**
     * Each operator's *Data string is a comma-separated list of price-check entries. Inside an
     * entry, "[pin]" is replaced with the transaction PIN and ";" separates several commands to
     * send in turn.
     */
    var xlData = ""
    var regexSukses: String? = ""
    /**
     * When not empty, setupChat uses it to pull the "listcek" part out of a reply. When empty, the
     * whole reply is parsed.
     */
    var regexCek: String? = ""
    /**
     * When not empty, it is the regex used to split the price list into lines, and setupChat first
     * runs clearEnter on the message. When empty, the list is split on CR/LF.
     */
    var hargaSplit: String? = ""
    /**
     * The regex regexProduk uses to pull kode, nama, harga and ket out of each price line.
     */
    var regexSplit: String? = ""
    var axisData = ""
    var indosatData = ""
    var telkomselData = ""
    var threeData = ""
    var smartData = ""
    /**
     * Comma-separated spinner labels per operator. The n-th non-empty label is expected to match
     * the n-th entry of the same operator's *Data string, because the spinner index is used to
     * pick the command.
     */
    private var axisNama : String? = null
    private  var indosatNama : String? = null
    private var telkomselNama : String? = null
    private var threeNama : String? = null
    private var xlNama : String? = null
    private var smartNama : String? = null
    /**
     * Shared by spSet and spSetAll. Each of them clears and rebuilds it, so the spinner click
     * handlers that read listNama[0] see whichever list was built last.
     */
    var listNama: MutableList<MySpinnerItem> = ArrayList()

    /**
     * Parsed price rows shown by PulsaAdapter. While it holds entries, setupChat ignores incoming
     * chat messages.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    private var mXMPPClient: XMPPClient? = null
    /**
     * The operator name found by the prefix scan ("XL", "AXIS", "TELKOMSEL", "THREE", "SMART",
     * "INDOSAT" or "BYU"), or "" when none matched. spSet and cekHarga branch on it.
     */
    private var resultOp = ""
    private var produkList: MutableList<Produk> = ArrayList()
    /**
     * "0" selects a list layout and "1" a grid. It is persisted through Util.saveLay/getLay.
     */
    var gridLay: String? = "0"
    /**
     * The repeat count from the buy dialog's counter, passed on with the transaction.
     */
    var counterGet = "1"

    /**
     * Handles the contact picker result. It reads the picked row's phone number, turns a +62
     * country code into a leading 0 and keeps only digits before filling the destination field.
     */
    var contactActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK)
            {
                val data: Intent? = result.data
                val uri = data!!.data
                val cursor = contentResolver.query(
                    uri!!, null, null, null, null
                )
                cursor!!.moveToFirst()
                val number = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER))
                cursor.close()
                Log.e("Number", number)

                // Example: "+62 812-3456-7890" becomes "0 812-3456-7890", and the digit filter
                // then gives "081234567890".
                var nomor = number
                if (nomor.contains("+62"))
                {
                    nomor = nomor.replace("+62", "0")
                }
                nomor = nomor.replace(Regex("\\D+"), "")
                binding.tujuan.setText(nomor)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = ActivityPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        // Gets the shared singletons for the chat client, the history database and the product
        // database used in this screen.
        mXMPPClient = XMPPClient.getInstance()
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)

        // If ActivityMain has no instance or no view model, the !! throws and the catch closes the
        // activity. The screen cannot work without the chat stream.
        try {
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat2.observe(this) { message ->
                if (message.contains("//")){
                    val parts = message.split("//").toTypedArray()
                    parts.toMutableList().reverse()
                    for (msg in parts){
                        if (msg.isNotEmpty()){
                            mMessage = msg
                            setupChat(msg)
                        }
                    }
                }else{
                    mMessage = message
                    setupChat(message)
                }


            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        // The regexes and operator command/label strings must be loaded here, before initView,
        // because spSetAll dereferences the *Nama fields.
        regexSukses = Setup.getSukses(this).regexSukses
        val cekHarga = Setup.getCekHarga(this)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit
        val hargaPaket = Setup.getHargaPaket(this)
        axisData = hargaPaket.axisPaket
        indosatData = hargaPaket.indosatPaket
        telkomselData = hargaPaket.telkomselPaket
        threeData = hargaPaket.threePaket
        xlData = hargaPaket.xlPaket
        smartData = hargaPaket.smartPaket
        axisNama = hargaPaket.axisNama
        indosatNama = hargaPaket.indosatNama
        telkomselNama = hargaPaket.telkomselNama
        threeNama = hargaPaket.threeNama
        xlNama = hargaPaket.xlNama
        smartNama = hargaPaket.smartNama

        // The activity expects extras to be present. A launch without any extras throws on the !!.
        intent.extras!!.apply {
            mRemark = this["REMARK"] as String?
        }

        // Restores the saved list/grid choice so setAdapter picks the matching layout manager.
        gridLay = Util.getLay()

        initView()

        setAdapter() //masukin adapter
        // clickListener attaches a listener to mAdapter, so it has to run after setAdapter has
        // created the adapter.
        clickListener()
        setPrefix()

        // Starts from an empty price list with the buy, check and sell-price controls disabled
        // until a number and a product are chosen.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.editJual.isEnabled = false
        binding.icon.setImageResource(android.R.color.transparent)
        produkList.clear()
        // Replaces the list with the products stored in DBProduk.
        produkList = dbProduk!!.getAllProduk()


        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Autocomplete for the number field only runs when the "kontak" preference is on. The
        // "kontakList" value picks between numbers from the transaction history ("2") and the
        // device contacts.
        if (preferences.getBoolean("kontak", false)){
            if (KodeExtension().getString("kontakList", "2") == "2") {
                // History numbers are deduplicated through a HashSet, so the suggestion order is
                // whatever the set yields rather than the database order.
                val listH: MutableList<String> = dbHandler!!.daoHistory().allHistoryNomor
                val hs = HashSet(listH)
                listH.clear()
                listH.addAll(hs)
                val dataAdapter = RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, listH)
                // Suggestions appear after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(dataAdapter)
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }

            }else{
                contactsTask()

            }


        }

    }

    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        // EasyPermissions calls this method again after READ_CONTACTS is granted with RC_CONTACT2,
        // so the contact list is attached without the user tapping anything else.
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS)
        }
    }

    private fun kontakList(){
        try {
            // Uses the contact adapter held by ActivityMain. This only happens when
            // ActivityMain.autoTextView exists. Otherwise no autocomplete is attached.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
                    val selected = binding.tujuan.adapter.getItem(i) as People
                    val nomor = selected.data.toString()
                    binding.tujuan.setText(nomor)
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
            // Detaches this activity from pesanChat2 so replies stop reaching setupChat after the
            // screen is gone. An exception is only logged.
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Contact Picker Configuration
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        // Opens the phone-number contact picker, which returns to contactActivityResultLauncher.
        // Without permission it asks first, and EasyPermissions re-runs this method after
        // RC_CONTACT is granted.
        if (hasContactsPermissions()) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    private fun setAdapter() {
        // Reads the sort preference, default "1", which leaves aHarga in the order it was parsed.
        val sortKey = PreferenceManager.getDefaultSharedPreferences(this).getString("sortHarga", "1")
        // Sorting runs only with at least two entries. "2" sorts by kode as an Int, and a kode
        // that does not parse sorts first. "3" uses extractSymbol of the name, and "4" uses
        // extractDouble of the kode text.
        when (sortKey) {
            "2" -> {
                if (aHarga.size > 1) {
                    aHarga.sortBy { it.kode!!.toIntOrNull() }
                }
            }
            "3" -> {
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

        // Each call builds a new layout manager and a new PulsaAdapter over the current aHarga. It
        // is used after parsing and on each grid toggle.
        binding.produkRv.setHasFixedSize(true)

        // Any gridLay other than "0" or "1" keeps this linear default and leaves the toggle icon
        // unchanged.
        var manageLay: RecyclerView.LayoutManager = LinearLayoutManager(this)
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                manageLay = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                manageLay = GridLayoutManager(this, spanColumn())
            }
        }

        binding.produkRv.layoutManager = manageLay
        // The adapter gets the current ikon value when it is created, so the operator icon shown
        // is whatever ikon held at this moment.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter

        // Replays the slide-from-bottom layout animation each time the list is rebuilt.
        val animation = AnimationUtils.loadLayoutAnimation(
            this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = animation
        binding.produkRv.scheduleLayoutAnimation()

    }

    /**
     * Puts the form in its idle state and fills the all-operator spinner through spSetAll.
     */
    private fun initView(){
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.spCek.setIsFocusable(true)
        spSetAll()
    }

    private fun clickListener() {
        //click
        binding.gridChange.setOnClickListener {
            // Flips between "0" and "1", saves the choice, then rebuilds the list with the new
            // layout manager.
            val lay = if (gridLay == "0"){
                "1"
            }else{
                "0"
            }
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            // Calls viewModel.init() before the purchase dialog opens.
            viewModel?.init()

            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan!!)

            val dialog = AlertDialog.Builder(this).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT))
            dialogBinding.counterLay.visibility = View.VISIBLE
            // The repeat counter is hidden when the transaction format already contains "[refid]"
            // or when ActivityMain.type is "IP".
            if (Setup.getFormatTrx(this).format_trx!!.contains("[refid]") || ActivityMain.type == "IP"){
                dialogBinding.counterLay.visibility = View.GONE
            }
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mKodeValue
            dialogBinding.namaProduk.append("-")
            dialogBinding.namaProduk.append(mProdukValue)
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue
            dialogBinding.tilJual.visibility =  View.VISIBLE
            dialogBinding.jual.addTextChangedListener(PaketJualTextWatcher(dialogBinding, this))
            // Pre-fills the sell price from the digits of hargaJual. For example, "Rp.25.500"
            // becomes 25500, which is then formatted with decimalFormat.
            dialogBinding.jual.setText(decimalFormat.format(binding.hargaJual.text.toString()
                .replace(Regex("\\D+"), "").toLong()))
            dialogBinding.kirim.setOnClickListener {
                // The values are read when Kirim is pressed, so edits made in the dialog take
                // effect.
                counterGet = dialogBinding.counter.counterValue
                // The class [\D+] removes every non-digit and '+', so "25.500" gives "25500". An
                // empty field is sent as "0".
                var jualValue = dialogBinding.jual.text.toString().replace(Regex("[\\D+]"), "")
                jualValue = jualValue.ifEmpty { "0" }

                // With the stored-PIN option on, the saved PIN is sent straight away. Otherwise
                // dialogTrxPin asks for it first.
                if (Util.getPinB()){
                    val mPin = Util.getPin().pin_trx!!
                    preKirimTrx(mKodeValue, mTujuan!!, mPin, mHargaValue!!, mProdukValue, counterGet, jualValue)
                }else{
                    dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jualValue)
                }
                dialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(dialogBinding.root)
            dialog.show()
        }

        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Clears any "unknown number" error as soon as the text changes.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Below six characters, the previous operator result, prices and selection are all
                // dropped. Clearing cHarga lets the next valid number trigger its automatic price
                // check again.
                if (s.length < 6)
                {
                    mAdapter!!.clearData()
                    aHarga.clear()
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                    binding.spCek.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.icon.setImageResource(android.R.color.transparent)
                    ikon = 0
                    cek = 0
                    resultOp = ""
                    cHarga = false
                }

                // Normalizes to a local number. For example, "+62 812..." becomes digits
                // "62812...", which is rewritten as "0812...".
                var editString = s.toString().replace(Regex("\\D+"), "")
                if (editString.startsWith("62")) {
                    editString = "0" + editString.substring(2)
                }

                if (editString.length > 5)
                {
                    cek++
                    AppLog.d("$cek")
                    // Only the first six digits are tested against the operator prefix lists. For
                    // example, "08123456789" gives the prefix "081234".
                    val prefix = editString.substring(0,6)
                    resultOp = ""

                    // The lists are tried in this order, and a later match overwrites an earlier
                    // one, so with overlapping prefixes the last matching list wins. resultOp is
                    // cleared first, so a number no list matches is reported as unknown.
                    for (op in xl) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "XL"
                            ikon = R.drawable.p_xl
                            break
                        }
                    }

                    for (op in axis) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "AXIS"
                            ikon = R.drawable.p_axis
                            break
                        }
                    }

                    for (op in telkomsel) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "TELKOMSEL"
                            ikon = R.drawable.p_simpati
                            AppLog.d("")
                            break
                        }
                    }

                    for (op in three) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "THREE"
                            ikon = R.drawable.p_tri
                            break
                        }
                    }

                    for (op in smart) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "SMART"
                            ikon = R.drawable.p_smart
                            break
                        }
                    }

                    for (op in indosat) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "INDOSAT"
                            ikon = R.drawable.p_im3
                            break
                        }
                    }

                    for (op in byu) {
                        if (prefix.startsWith(op, true)) {
                            resultOp = "BYU"
                            ikon = R.drawable.p_byu
                            break
                        }
                    }

                    // A match enables the product spinner and resets the all-operator spinner. No
                    // match shows "Nomor tidak dikenal" and disables checking.
                    if (resultOp.isNotEmpty())
                    {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spCekAll.clearSelectedItem()
                        binding.spCekAll.selectItemByIndex(-1)
                        binding.spCekAll.dismiss()
                        binding.spCek.isEnabled = true

                    }else{
                        resultOp = ""
                        binding.tujuanLay.error = "Nomor tidak dikenal"
                        binding.spCek.isEnabled = false
                        binding.cekLay.visibility = View.GONE
                        ikon = 0
                    }

                }

            }
            override fun afterTextChanged(s: Editable) {
                // An empty field brings back the all-operator spinner, rebuilt by spSetAll, and
                // resets the digit counter.
                if (s.isEmpty()) {
                    binding.cekAll.visibility = View.VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                    return
                }

                // The counter shows the normalized digit count. For example, "6281234" becomes
                // "081234", which shows 6.
                var editString = s.toString().replace(Regex("\\D+"), "")
                if (editString.startsWith("62")) {
                    editString = "0" + editString.substring(2)
                }
                val editCounter = editString.length.toString()
                binding.tujCounter.text = editCounter

                if (s.isNotEmpty())
                {
                    binding.cekAll.visibility = View.GONE
                }


                binding.spCekAll.clearSelectedItem()
                // Android calls onTextChanged before afterTextChanged, so resultOp is already
                // updated when spSet reads it here. The check uses the raw text length, including
                // any mask characters.
                if (s.length > 4)
                {
                    spSet()
                }
            }
        })


        // Tapping a row copies its kode, harga and nama into the selection fields and shows the
        // cost and marked-up sell price. Buy and edit-sell are enabled only when a destination is
        // entered.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1)
                {
                    binding.produkRv.smoothScrollToPosition(position)
                    mHargaValue = aHarga[position].harga
                    mKodeValue = aHarga[position].kode
                    mProdukValue = aHarga[position].nama
                    Log.d("getMessage5 mKode", mKodeValue.toString())
                    Log.d("getMessage5 mHarga", mHargaValue.toString())
                    Log.d("getMessage5 mNama", mProdukValue.toString())

                    if (mKodeValue!!.isNotEmpty()){
                        binding.harga.setText(mHargaValue)
                        binding.beli.isEnabled = binding.tujuan.text.isNotEmpty()
                        // The sell price comes from AdminExtension.adminPra applied to the row's
                        // harga with the "markhrgpaket" key. It is shown with an "Rp." prefix.
                        val markup = AdminExtension().adminPra(mHargaValue!!, "markhrgpaket")
                        binding.hargaJual.setText("Rp." + decimalFormat.format(markup))
                        binding.editJual.isEnabled = binding.tujuan.text.isNotEmpty()

                    }


                }else{
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                    binding.editJual.isEnabled = false

                }
            }
        })

        // The sell-price editor opens only after a row with a price has been selected.
        binding.editJual.setOnClickListener {
            if (!mHargaValue.isNullOrEmpty()){
                dialogJual(this, mHargaValue!!, binding.hargaJual.text.toString(), binding.hargaJual)
            }
        }

        // Clears the current list and error before picking a contact, so prices from the old
        // number are not kept.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2() }

    }

    /**
     * Adds one spinner item per non-empty comma-separated label, all with the operator's icon.
     * Empty pieces, such as those left by a trailing comma, are skipped. The other set* helpers
     * work the same way.
     */
    private fun setAxis(){
        for (nama in axisNama!!.split(Regex(",")).toTypedArray()){
            if (nama.isNotEmpty()){
                listNama.add(MySpinnerItem(nama, this.scaledDrawable(R.drawable.p_axis, 40, 30)))
            }
        }
    }

    private fun setXl(){
        for (nama in xlNama!!.split(Regex(",")).toTypedArray()){
            if (nama.isNotEmpty()){
                listNama.add(MySpinnerItem(nama, this.scaledDrawable(R.drawable.p_xl, 40, 30)))

            }
        }
    }

    private fun setTsel(){
        for (nama in telkomselNama!!.split(Regex(",")).toTypedArray()){
            if (nama.isNotEmpty()) {
                listNama.add(MySpinnerItem(nama, this.scaledDrawable(R.drawable.p_simpati, 40, 30)))

            }
        }
    }

    private fun setTri(){
        for (nama in threeNama!!.split(Regex(",")).toTypedArray()){
            if (nama.isNotEmpty()) {
                listNama.add(MySpinnerItem(nama, this.scaledDrawable(R.drawable.p_tri, 40, 30)))

            }
        }
    }

    private fun setSmart(){
        for (nama in smartNama!!.split(Regex(",")).toTypedArray()){
            if (nama.isNotEmpty()) {
                listNama.add(MySpinnerItem(nama, this.scaledDrawable(R.drawable.p_smart, 40, 30)))

            }
        }
    }

    private fun setIsat(){
        for (nama in indosatNama!!.split(Regex(",")).toTypedArray()){
            if (nama.isNotEmpty()) {
                // The Indosat icon is scaled to 50x30 instead of the 40x30 used for the other
                // operators.
                listNama.add(MySpinnerItem(nama, this.scaledDrawable(R.drawable.p_im3, 50, 30)))

            }
        }
    }

    /**
     * Builds the spinner shown before a number is entered. It lists labels from every operator, in
     * the same order (Axis, Indosat, Smart, Telkomsel, Three, XL) that cekHargaAll uses to build
     * its command list, so a spinner index selects the matching command.
     */
    private fun spSetAll(){
        binding.spCekAll.clearSelectedItem()
        binding.spCekAll.showArrow = false

        AppLog.d("" + resultOp)
        listNama.clear()
        setAxis()
        setIsat()
        setSmart()
        setTsel()
        setTri()
        setXl()
        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this)


        // With exactly one label, the check fires once by itself, guarded by cHarga, and a tap on
        // the spinner repeats it. With several labels, choosing an item sends that index.
        if (listNama.size == 1){
            if (listNama[0].text.toString() != "Produk Kosong" && !cHarga){
                cHarga = true
                cekHargaAll(0)
            }
            binding.spCekAll.selectItemByIndex(0)

            binding.spCekAll.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong"){
                    Toast.makeText(binding.spCekAll.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                }else {
                    cekHargaAll(0)
                    showProgressDialogSmall()
                }
            }


        }else{
            binding.icon.setImageResource(ikon)
            binding.spCekAll.setOnSpinnerItemSelectedListener(
                OnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                    cekHargaAll(newIndex)
                    showProgressDialogSmall()
                })

        }


    }

    /**
     * Fills the product spinner with the labels of the detected operator only, or a single "Produk
     * Kosong" item when that operator has no check commands. A resultOp with no branch here, such
     * as "BYU", leaves the list empty.
     */
    private fun spSet(){
        binding.spCek.clearSelectedItem()
        binding.spCek.showArrow = false
        listNama.clear()
        AppLog.d("" + resultOp)

        when (resultOp) {
            "INDOSAT" -> {
                if (indosatData.isNotEmpty()){
                    setIsat()
                } else{
                    listNama.add(MySpinnerItem( "Produk Kosong"))
                }
            }
            "TELKOMSEL" -> {
                if (telkomselData.isNotEmpty()) {
                    setTsel()
                } else {
                    listNama.add(MySpinnerItem( "Produk Kosong"))
                }
            }
            "XL" -> {
                if (xlData.isNotEmpty()) {
                    setXl()
                } else {
                    listNama.add(MySpinnerItem( "Produk Kosong"))
                }
            }
            "AXIS" -> {
                if (axisData.isNotEmpty()) {
                    setAxis()
                } else {
                    listNama.add(MySpinnerItem( "Produk Kosong"))
                }
            }
            "SMART" -> {
                if (smartData.isNotEmpty()) {
                    setSmart()
                } else {
                    listNama.add(MySpinnerItem( "Produk Kosong"))
                }
            }
            "THREE" -> {
                if (threeData.isNotEmpty()) {
                    setTri()
                } else {
                    listNama.add(MySpinnerItem( "Produk Kosong"))
                }
            }
        }
        setSpinner(binding.spCek, binding.spCek, listNama, this)

        // The same single-versus-many handling as spSetAll, but the check goes through cekHarga,
        // which picks commands from the detected operator's list.
        if (listNama.size == 1){
            if (listNama[0].text.toString() != "Produk Kosong" && !cHarga) {
                binding.icon.setImageResource(android.R.color.transparent)
                cHarga = true
                cekHarga(0)
            }
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong"){
                    Toast.makeText(binding.spCek.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                }else {
                    cekharga(0)
                    showProgressDialogSmall()
                }
            }

        }else{
            binding.icon.setImageResource(ikon)
            binding.spCek.setOnSpinnerItemSelectedListener(
                OnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                    binding.icon.setImageResource(android.R.color.transparent)
                    cekharga(newIndex)
                    showProgressDialogSmall()
                })

        }

    }

    /**
     * Used for user-made selections: it drops focus and hides the keyboard so the price list is
     * visible, then runs the check.
     */
    private fun cekharga(dataPos: Int){
        binding.tujuan.clearFocus()
        hideKeyboard(this)
        cekHarga(dataPos)

    }

    /**
     * Sends the price-check commands for one entry of the combined operator list and sets ikon to
     * that entry's operator. It clears the adapter's data and the price fields, but aHarga is left
     * as is here, unlike cekHarga.
     */
    private fun cekHargaAll(dataPos: Int){
        binding.icon.setImageResource(android.R.color.transparent)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val mPin = Util.getPin().pin_trx
        // The entries are collected in the same operator order as spSetAll's labels. The entry at
        // dataPos therefore lines up with the chosen spinner item only when each operator has as
        // many non-empty commands as labels.
        val kodeCekL: MutableList<Pair<String, String>> = ArrayList()

        //Axis
        for (kodeAs in axisData.split(Regex(",")).toTypedArray()) {
            if (kodeAs.isNotEmpty()) kodeCekL.add(
                Pair(kodeAs, "AXIS"))
        }

        //Indosat
        for (kodeIsat in indosatData.split(Regex(",")).toTypedArray()) {
            if (kodeIsat.isNotEmpty()) kodeCekL.add(
                Pair(kodeIsat, "INDOSAT"))
        }

        //Smart
        for (kodeSmart in smartData.split(Regex(",")).toTypedArray()) {
            if (kodeSmart.isNotEmpty()) kodeCekL.add(
                Pair(kodeSmart, "SMART"))
        }

        //Telkomsel
        for (kodeTsel in telkomselData.split(Regex(",")).toTypedArray()) {
            if (kodeTsel.isNotEmpty()) kodeCekL.add(
                Pair(kodeTsel, "TSEL"))
        }

        //Three
        for (kodeTri in threeData.split(Regex(",")).toTypedArray()) {
            if (kodeTri.isNotEmpty()) kodeCekL.add(
                Pair(kodeTri, "THREE"))
        }

        //XL
        for (kodeXl in xlData.split(Regex(",")).toTypedArray()) {
            if (kodeXl.isNotEmpty()) kodeCekL.add(
                Pair(kodeXl, "XL"))
        }

       // A negative index sends nothing. Only the UI reset above takes effect.
       if (dataPos > -1) {
            val kodeList = kodeCekL[dataPos].first
            when (kodeCekL[dataPos].second) {
                "INDOSAT" -> ikon = R.drawable.p_im3
                "XL" -> ikon = R.drawable.p_xl
                "AXIS" -> ikon = R.drawable.p_axis
                "TSEL" -> ikon = R.drawable.p_simpati
                "SMART" -> ikon = R.drawable.p_smart
                "THREE" -> ikon = R.drawable.p_tri
            }

            // The PIN is inserted first and the entry is then split on ';'. For example,
            // "A.[pin];B.[pin]" with PIN 1234 sends "A.1234" and then "B.1234".
            val cmdAllPulsa: MutableList<String> =
                kodeList.replace("[pin]", mPin!!).split(Regex(";")).toTypedArray().toMutableList()
            for (allCmd in cmdAllPulsa) {
                ActivityMain.getInstance()!!.sendChat(this, allCmd)
            }
        }

    }

    /**
     * Sends price-check commands for the operator in resultOp. It first empties aHarga so
     * setupChat will accept the reply, then sets ikon to that operator's icon.
     */
    private fun cekHarga(dataPos: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        aHarga.clear()
        val mPin = Util.getPin().pin_trx

       if (dataPos > -1){
           when (resultOp) {
               "INDOSAT" -> {
                   //cek mKode
                   val dIsat = indosatData.split(Regex(",")).toTypedArray()

                   // Here dataPos indexes the raw comma split, which keeps empty pieces, while the
                   // spinner list skips them. The two only line up when the *Data string has no
                   // empty entries before the chosen one.
                   if (indosatData.isNotEmpty()) {
                       // When labels exist, only the chosen entry is sent, split on ';'. With no
                       // labels, every entry is sent, each as a single command with its PIN filled
                       // in.
                       if (indosatNama!!.isNotEmpty()) {
                           val cmdListPulsa: MutableList<String> =
                               dIsat[dataPos].replace("[pin]", mPin!!).split(Regex(";")).toTypedArray()
                                   .toMutableList()
                           for (cmd_list in cmdListPulsa) {
                               ActivityMain.getInstance()!!.sendChat(this, cmd_list)
                           }
                       } else {
                           for (code_id in dIsat) {
                               val cmd_all_pulsa = code_id.replace("[pin]", mPin!!)
                               ActivityMain.getInstance()!!.sendChat(this, cmd_all_pulsa)
                           }
                       }


                   } else {
                       // With no commands configured, the spinner is re-enabled and "Produk
                       // Kosong" is shown instead of waiting for a reply.
                       hideProgressDialog()
                       Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                       binding.spCek.isEnabled = true
                   }
                   ikon = R.drawable.p_im3
               }
               "TELKOMSEL" -> {
                   // cek mKode
                   val dTSEL = telkomselData.split(Regex(",")).toTypedArray()
                   if (telkomselData.isNotEmpty()) {
                       if (telkomselNama!!.isNotEmpty()) {
                           val cmdListPulsa: MutableList<String> =
                               dTSEL[dataPos].replace("[pin]", mPin!!).split(Regex(";")).toTypedArray()
                                   .toMutableList()
                           for (cmd_list in cmdListPulsa) {
                               ActivityMain.getInstance()!!.sendChat(this, cmd_list)
                           }

                       } else {
                           for (tel in dTSEL) {
                               val cmd_all_pulsa = tel.replace("[pin]", mPin!!)
                               ActivityMain.getInstance()!!.sendChat(this, cmd_all_pulsa)
                           }

                       }


                   } else {
                       hideProgressDialog()
                       Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                       binding.spCek.isEnabled = true
                   }

                   // The Telkomsel, XL, Axis, Smart and Three branches repeat the Indosat steps
                   // with their own command and label strings and icon.
                   ikon = R.drawable.p_simpati
               }
               "XL" -> {
                   //cek mKode
                   val dxl = xlData.split(Regex(",")).toTypedArray()
                   if (xlData.isNotEmpty()) {
                       if (xlNama!!.isNotEmpty()) {
                           val cmdListPulsa: MutableList<String> =
                               dxl[dataPos].replace("[pin]", mPin!!).split(Regex(";")).toTypedArray()
                                   .toMutableList()
                           for (cmd_list in cmdListPulsa) {
                               ActivityMain.getInstance()!!.sendChat(this, cmd_list)
                           }

                       } else {
                           for (xl in dxl) {
                               val cmd_all_pulsa = xl.replace("[pin]", mPin!!)
                               ActivityMain.getInstance()!!.sendChat(this, cmd_all_pulsa)
                           }


                       }

                   } else {
                       hideProgressDialog()
                       Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                       binding.spCek.isEnabled = true
                   }

                   ikon = R.drawable.p_xl
               }
               "AXIS" -> {
                   //cek mKode
                   val daxis = axisData.split(Regex(",")).toTypedArray()

                   if (axisData.isNotEmpty()) {
                       if (axisNama!!.isNotEmpty()) {
                           val cmdListPulsa: MutableList<String> =
                               daxis[dataPos].replace("[pin]", mPin!!).split(Regex(";")).toTypedArray()
                                   .toMutableList()
                           for (cmd_list in cmdListPulsa) {
                               ActivityMain.getInstance()!!.sendChat(this, cmd_list)
                           }
                       } else {
                           for (ax in daxis) {
                               val cmd_all_pulsa = ax.replace("[pin]", mPin!!)
                               ActivityMain.getInstance()!!.sendChat(this, cmd_all_pulsa)
                           }


                       }


                   } else {
                       hideProgressDialog()
                       Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                       binding.spCek.isEnabled = true
                   }
                   ikon = R.drawable.p_axis
               }
               "SMART" -> {
                   // cek mKode
                   val dSmart = smartData.split(Regex(",")).toTypedArray()
                   if (smartData.isNotEmpty()) {
                       if (smartNama!!.isNotEmpty()) {
                           val cmdListPulsa: MutableList<String> =
                               dSmart[dataPos].replace("[pin]", mPin!!).split(Regex(";")).toTypedArray()
                                   .toMutableList()
                           for (cmd_list in cmdListPulsa) {
                               ActivityMain.getInstance()!!.sendChat(this, cmd_list)
                           }
                       } else {
                           for (smart in dSmart) {
                               val cmd_all_pulsa = smart.replace("[pin]", mPin!!)
                               ActivityMain.getInstance()!!.sendChat(this, cmd_all_pulsa)
                           }


                       }

                   } else {
                       hideProgressDialog()
                       Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                       binding.spCek.isEnabled = true
                   }
                   ikon = R.drawable.p_smart
               }
               "THREE" -> {
                   // cek mKode
                   val dTri = threeData.split(Regex(",")).toTypedArray()

                   if (threeData.isNotEmpty()) {
                       if (threeNama!!.isNotEmpty()) {
                           val cmdListPulsa: MutableList<String> =
                               dTri[dataPos].replace("[pin]", mPin!!).split(Regex(";")).toTypedArray()
                                   .toMutableList()
                           for (cmd_list in cmdListPulsa) {
                               ActivityMain.getInstance()!!.sendChat(this, cmd_list)
                           }
                       } else {
                           for (tri in dTri) {
                               val cmd_all_pulsa = tri.replace("[pin]", mPin!!)
                               ActivityMain.getInstance()!!.sendChat(this, cmd_all_pulsa)
                           }


                       }

                   } else {
                       hideProgressDialog()
                       Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                       binding.spCek.isEnabled = true
                   }
                   ikon = R.drawable.p_tri
               }
           }
       }

    }

    /**
     * Turns produkGet into Cekharga rows. It splits the text into lines, pulls kode/nama/harga/ket
     * from each with regexSplit, saves each product to DBProduk, then refreshes the list.
     */
    private fun regexProduk() {
        // hasil regex mKode produk
        try {
            val arrayList: Array<String>
            if (hargaSplit!!.isNotEmpty()) {
                arrayList = produkGet!!.split(Regex(hargaSplit!!)).toTypedArray()
            } else {
                arrayList = produkGet!!.split(Regex("[\\r\\n]")).toTypedArray()
            }

            AppLog.d(Arrays.toString(arrayList))

            // A line that fails anywhere is logged and skipped, so one bad line does not stop the
            // rest of the list.
            for (line in arrayList) {
                try {
                    val kode = regexReturnEmpty(line, regexSplit!!, "kode")
                    var nama = regexReturnEmpty(line, regexSplit!!, "nama")
                    val harga = regexReturnEmpty(line, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(line, regexSplit!!, "ket")

                    //Insert mKode produk
                    try {
                        // Upserts by kode. An existing product is updated in place, and a new kode
                        // is inserted, with kode used as the name when the nama field is empty.
                        val data = dbProduk!!.getProdukByKode(kode)
                        if (nama.isEmpty()) nama = kode
                        if (data != null) {
                            dbProduk!!.updateProduk(data.id, kode, nama, harga)
                        } else {
                            dbProduk!!.insertProduk(kode, nama, harga)
                        }
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }

                    // Only digits are kept for the numeric price, so "25.500" gives 25500. A harga
                    // with no digits makes toLong throw, and the line is skipped.
                    val hargaI = harga.replace(Regex("\\D+"), "").toLong()

                    //Cek cStatus
                    val cStatus = if (line.contains("[G]") || line.contains("(G)")) "Gangguan"
                    else if (line.contains("[K]") || line.contains("(K)")) "Kosong"
                    else "Rp.$harga"

                    // Each row carries its status: lines marked [G]/(G) show "Gangguan", lines
                    // marked [K]/(K) show "Kosong", and the rest show "Rp." plus the raw harga.
                    // Each row also gets the current ikon.
                    aHarga.add(Cekharga(kode, nama, cStatus, hargaI, ikon, "", ket))
                }
                catch (e:Exception)
                {
                    Log.d("getMessage", e.toString())
                }

            }

            //Remove Dublicate
            val hs: MutableSet<Cekharga> = LinkedHashSet(aHarga)
            // The LinkedHashSet drops rows that Cekharga's equality treats as duplicates and keeps
            // the first occurrence in parse order.
            aHarga.clear()
            aHarga.addAll(hs)
            hideProgressDialog()
            if (mRemark == "Pulsa"){
                aHarga.sort()
            }
            setAdapter()
            binding.bottomSheet.visibility = View.VISIBLE

            // Both spinners are locked for 1700 ms after a list appears, then re-enabled on the
            // main thread.
            binding.spCek.isEnabled = false
            binding.spCekAll.isEnabled = false

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                binding.spCek.isEnabled = true
                binding.spCekAll.isEnabled = true
            }, 1700)

        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }

    }

    override fun onResume() {
        super.onResume()
        // Empties the adapter's rows each time the screen resumes. mAdapter is already set because
        // onCreate calls setAdapter.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        hideKeyboard(this)
        finish()
    }

    /**
     * Receives each chat reply from the observer. It reduces the reply to the price-list text and
     * passes that to regexProduk.
     */
    private fun setupChat(message:String){
        // a price list is only parsed while none is shown yet
        if (aHarga.isNotEmpty()){ return }
        mMessage = message
        try {

            // clearEnter is applied only when a custom split regex is set. With no custom split,
            // regexProduk splits on line breaks, so they must stay.
            if (hargaSplit!!.isNotEmpty()) {
                mMessage = clearEnter(mMessage!!)
            }
            // Takes the "listcek" part matched by regexCek, or the whole message when no regexCek
            // is set.
            produkGet = if (regexCek!!.isNotEmpty()) {
                regexReturnEmpty(mMessage, regexCek!!, "listcek")
            } else {
                mMessage
            }

            // An empty extraction means the message is not a price list, and nothing is parsed.
            if (produkGet!!.isNotEmpty())regexProduk()

        } catch (e:Exception)
        {
            Log.d("getMessage", e.toString())
        }

    }

    companion object {
        private const val TAG = "PaketActivity"

    }
}
