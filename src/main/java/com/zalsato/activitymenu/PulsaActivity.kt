/*
 * Lets the user type or pick a destination phone number, works out the operator from the number's
 * first six digits, sends price-check commands through ActivityMain's chat, and turns the reply
 * into a product list the user can buy from. Configuration from Setup is loaded in onCreate. The
 * tujuan TextWatcher sets resultOp and ikon and calls spSet, and a spinner selection there calls
 * cekHarga, which sends the commands with sendChat. Replies arrive on viewModel.pesanChat2, build
 * up in stringBuilder, and pass through listen in setupChat into regexProduk, which fills aHarga,
 * stores the products in dbProduk and rebuilds the list with setAdapter. Tapping a product fills
 * mKodeValue, mHargaValue and mProdukValue, which the beli dialog hands to preKirimTrx or
 * dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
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
import com.zalsato.databinding.ActivityPulsaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.AdminExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.setSpinner
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import java.util.Arrays
import kotlin.comparisons.compareValues
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class PulsaActivity : BaseActivity() {

    companion object {
        private const val TAG = "PulsaActivity"
    }

    /**
     * Patterns read from Setup in onCreate. regexCek pulls the "listcek" part out of a reply.
     * regexSplit tests and splits each product line. hargaSplit, when non-empty, is the regex used
     * to cut the reply into lines; when empty, lines are cut on CR and LF.
     */
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    /**
     * Counter value read from the transaction dialog when kirim is tapped, and passed on to
     * preKirimTrx or dialogTrxPin.
     */
    var counterGet = "1"
    var regexSukses: String? = ""
    var produkGet: String? = null
    /**
     * Incremented each time the normalised number is six digits or longer; it is only logged.
     */
    var cek = 0
    /**
     * Drawable resource of the detected or chosen operator, with 0 meaning none. It is copied into
     * every Cekharga that regexProduk builds and handed to each new PulsaAdapter.
     */
    var ikon = 0
    /**
     * Keeps the automatic price check for a one-entry spinner from firing more than once per
     * number. It is reset to false when the tujuan text drops below six characters.
     */
    var cHarga = false
    /**
     * "0" gives a vertical list and "1" a grid. It is read with Util.getLay in onCreate and saved
     * with Util.saveLay when toggled.
     */
    var gridLay: String? = "0"
    /**
     * Operator label from prefix detection: one of "XL", "AXIS", "TELKOMSEL", "THREE", "SMART",
     * "INDOSAT", "BYU", or empty when nothing matched. spSet and cekHarga branch on it.
     */
    var resultOp = ""
    var mRemark: String? = null
    var mMessage: String? = null
    /**
     * Selected product and destination. They are set by the list click listener and the beli
     * handler, and read when the transaction is sent.
     */
    private var mTujuan: String? = null
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    /**
     * Comma-separated price-check commands per operator. One entry may hold several commands
     * joined by ';' and a "[pin]" placeholder that cekHarga replaces with Util.getPin().pin_trx.
     * An empty string means the operator has no products.
     */
    var axisData: String? = ""
    var indosatData: String? = ""
    var telkomselData: String? = ""
    var threeData: String? = ""
    var xlData: String? = ""
    var smartData: String? = ""
    /**
     * Whole reply text gathered so far. It is assigned before every setupChat call, which reads
     * it.
     */
    private lateinit var listMsg: String
    var mAdapter: PulsaAdapter? = null
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var viewModel: PesanViewModel? = null
    var contact: String? = null
    /**
     * Comma-separated display names per operator. The spinner position of a name is used as the
     * index into the matching Data list, so both lists must keep the same order.
     */
    private var axisNama: String? = null
    private var indosatNama: String? = null
    private var telkomselNama: String? = null
    private var threeNama: String? = null
    private var xlNama: String? = null
    private var smartNama: String? = null
    private var byuNama: String? = null
    private var byuPulsa: String? = null
    /**
     * Shared by spSetAll and spSet, each of which clears and refills it. The one-entry click
     * listeners read it when tapped, so they see whatever the last rebuild left.
     */
    var listNama: MutableList<MySpinnerItem> = ArrayList()
    /**
     * Parsed products behind PulsaAdapter. regexProduk fills it, and it is cleared whenever the
     * number changes or a new check starts.
     */
    var aHarga = ArrayList<Cekharga>()
    /**
     * Collects reply fragments across observer callbacks. It is cleared at the start of each price
     * check and when beli is tapped, so earlier replies do not mix into the next parse.
     */
    val stringBuilder = StringBuilder()
    private lateinit var binding: ActivityPulsaBinding
    /**
     * Each new request swaps in a fresh instance, so observers that setupChat attached to the old
     * instance get no further values.
     */
    private var listen: MutableLiveData<String>? = MutableLiveData()

    /**
     * Handles the contact picker result. It reads the NUMBER column of the picked row, strips
     * non-digits, and turns a leading "62" into "0" before filling tujuan.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val contactData = result.data!!.data
            val phones = contentResolver.query(contactData!!, null, null, null, null)
            // Only the first row of the returned cursor is read.
            phones!!.moveToFirst()
            val number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            phones.close()
            Log.e("Number", number)
            // Example: "+62 812-3456" becomes "628123456", and after the prefix swap it becomes
            // "08123456".
            var no = number.replace("\\D+".toRegex(), "")
            if (no.startsWith("62")) {
                val phoneNo = no.substring(2)
                no = "0$phoneNo"
            }
            // Setting the text fires the tujuan TextWatcher, so operator detection runs just as it
            // does for typed input.
            binding.tujuan.setText(no)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        val cxt: Context = this
        binding = ActivityPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(cxt)
        dbProduk = DBProduk.getInstance(cxt)

        try {
            // Uses the chat view model held by the ActivityMain singleton. If that instance is
            // null, the !! throws, and the catch below closes this screen.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat2.observe(this) { pesan: String? ->
                if (pesan!!.contains("//")) {
                    val words = pesan.split("//").toTypedArray()
                    words.toMutableList().reverse()
                    for (word in words) {
                        if (word.isNotEmpty()) {
                            stringBuilder.append(word)
                            listMsg = stringBuilder.toString()
                            setupChat()
                        }
                    }
                } else {
                    // A message without the separator is appended whole, so setupChat always sees
                    // the full text gathered since the last clear.
                    stringBuilder.append(pesan)
                    listMsg = stringBuilder.toString()
                    setupChat()
                }
            }

        }catch (e: Exception){
            e.stackTrace
            finish()
        }


        setBackColor()

        val sukses = Setup.getSukses(cxt)
        regexSukses = sukses.regexSukses

        val cekHarga = Setup.getCekHarga(cxt)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit

        // Per-operator command lists (…Pulsa) and name lists (…Nama). BYU's commands are kept in
        // byuPulsa rather than in a …Data field.
        val hrgPulsa = Setup.getHargaPulsa(cxt)
        axisData = hrgPulsa.axisPulsa
        indosatData = hrgPulsa.indosatPulsa
        telkomselData = hrgPulsa.telkomselPulsa
        threeData = hrgPulsa.threePulsa
        xlData = hrgPulsa.xlPulsa
        smartData = hrgPulsa.smartPulsa
        axisNama = hrgPulsa.axisNama
        indosatNama = hrgPulsa.indosatNama
        telkomselNama = hrgPulsa.telkomselNama
        threeNama = hrgPulsa.threeNama
        xlNama = hrgPulsa.xlNama
        smartNama = hrgPulsa.smartNama
        byuPulsa = hrgPulsa.byuPulsa
        byuNama = hrgPulsa.byuNama

        val bundle = intent.extras
        // The launching intent must carry extras. The REMARK value is shown by initView.
        mRemark = bundle!!["REMARK"] as String?

        gridLay = Util.getLay()
        initView()
        // setAdapter runs before clickListener because clickListener registers the item listener
        // on mAdapter.
        setAdapter()
        clickListener()

        setPrefix()
        // Puts the screen into its empty state: no products, no price, beli and spCek disabled,
        // and the all-operators spinner shown.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.let {
            it.bottomSheet.visibility = View.GONE
            it.harga.setText("")
            it.hargaJual.setText("")
            it.beli.isEnabled = false
            it.spCek.isEnabled = false
            it.cekLay.visibility = View.GONE
            it.cekAll.visibility = View.VISIBLE
            it.editJual.isEnabled = false
            it.icon.setImageResource(android.R.color.transparent)
        }
        ikon = 0

        // When the "kontak" preference is on, tujuan gets suggestions. With kontakList at "2"
        // (also its default) they come from transaction history; otherwise they come from device
        // contacts after the permission check.
        val mPreferences = PreferenceManager.getDefaultSharedPreferences(cxt)
        val kontakBool = mPreferences.getBoolean("kontak", false)
        if (kontakBool){
            if (KodeExtension().getString("kontakList","2") == "2") {
                val nomor = dbHandler!!.daoHistory().getAllHistoryNomor()
                // A HashSet removes duplicate numbers but does not keep the history order.
                val set = HashSet(nomor)
                nomor.clear()
                nomor.addAll(set)
                val adapter = RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, nomor)
                // Suggestions appear once two characters have been typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this) }
            }else{
                contactsTask()
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // The observer on pesanChat2 is removed here so that this activity stops receiving
            // chat messages after it is destroyed.
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * EasyPermissions calls this method again after READ_CONTACTS is granted for RC_CONTACT2. If
     * the permission is already held, the ActivityMain contact adapter is attached at once.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }
    @SuppressLint("SetTextI18n")
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val co = binding.tujuan.adapter.getItem(i) as People
                        binding.tujuan.setText(co.data.toString())
                        hideKeyboard(this@PulsaActivity)
                    }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    /**
     * Opens the system phone-number picker, and goes through the permission request under
     * RC_CONTACT when needed. The separate request code makes EasyPermissions re-run this method,
     * not contactsTask.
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
            EasyPermissions.requestPermissions(this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }


    }

    /**
     * Re-sorts aHarga by the "sortHarga" preference, then builds a new PulsaAdapter and layout
     * manager from gridLay. It runs at startup, after every parse, and on each layout toggle.
     */
    private fun setAdapter() {
        val cxt: Context = this
        val sp = PreferenceManager.getDefaultSharedPreferences(cxt)
        val sortKey = sp.getString("sortHarga", "1")
        // "1", the default, leaves the order from regexProduk's aHarga.sort(). "2" sorts by nama,
        // "3" by extractSymbol of nama, and "4" by extractDouble of kode. Lists of 0 or 1 item are
        // not sorted.
        when(sortKey) {
            "2" -> {
                if (aHarga.size > 1) {
                    aHarga.sortWith(compareBy { it.nama })
                }
            }
            "3" -> {
                if (aHarga.size > 1) {
                    aHarga.sortWith(Comparator { a: Cekharga, b: Cekharga ->
                        compareValues(
                            extractSymbol(a.nama),
                            extractSymbol(b.nama)
                        )
                    })
                }
            }
            "4" -> {
                if (aHarga.size > 1) {
                    aHarga.sortWith(Comparator { a: Cekharga, b: Cekharga ->
                        compareValues(
                            extractDouble(a.kode.toString()),
                            extractDouble(b.kode.toString())
                        )
                    })
                }
            }
        }
        val mManager: RecyclerView.LayoutManager
        // "0" gives a list and the ic_menu icon, and "1" a grid with spanColumn() columns and the
        // ic_bot icon. Any other value gives a list and leaves the icon as it was.
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                mManager = LinearLayoutManager(cxt)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                mManager = GridLayoutManager(cxt, spanColumn())
            }
            else -> {
                mManager = LinearLayoutManager(cxt)
            }
        }
        binding.produkRv.layoutManager = mManager
        // Each call creates a new adapter around the same aHarga list, together with the current
        // gridLay and ikon.
        mAdapter = PulsaAdapter(cxt, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(cxt, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.let {
            it.beli.isEnabled = false
            it.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            it.remark.text = mRemark
            it.bottomSheet.visibility = View.GONE
            it.harga.setText("")
            it.hargaJual.setText("")
            it.cekLay.visibility = View.GONE
            it.cekAll.visibility = View.VISIBLE
            it.spCek.setIsFocusable(true)
        }

        spSetAll()

    }

    @SuppressLint("SetTextI18n")
    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Flips between "0" and "1", saves the choice, and rebuilds the list with the new
            // layout.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        // Opens the transaction confirmation dialog for the product and number currently chosen.
        binding.beli.setOnClickListener {
            stringBuilder.clear()
            listen = MutableLiveData()
            mTujuan = binding.tujuan.text.toString()
            // The raw text is run through phoneNumber before it is shown in the dialog and sent.
            mTujuan = phoneNumber(mTujuan!!)
            val cxt: Context = this
            val alertDialog = AlertDialog.Builder(cxt).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.counterLay.visibility = View.VISIBLE
            val trx = Setup.getFormatTrx(cxt)
            // The counter row is hidden when the transaction format contains "[refid]" or when
            // ActivityMain.type is "IP".
            if (trx.format_trx!!.contains("[refid]") || ActivityMain.type == "IP") {
                dialogBinding.counterLay.visibility = View.GONE
            }
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mKodeValue
            dialogBinding.namaProduk.append("-")
            dialogBinding.namaProduk.append(mProdukValue)
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue
            dialogBinding.tilJual.visibility = View.VISIBLE
            // Formats the selling price with thousand separators while typing
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // The listener takes itself off before setText and puts itself back afterwards, so
                // the reformat does not call afterTextChanged again. For example, typing "15000"
                // shows the digits formatted by decimalFormat, with the cursor at the end.
                override fun afterTextChanged(s: Editable) {
                    dialogBinding.jual.removeTextChangedListener(this)
                    val angka = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                    if (angka != null) {
                        val formatted = decimalFormat.format(angka)
                        dialogBinding.jual.setText(formatted)
                        dialogBinding.jual.setSelection(formatted.length)
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }
            })
            // The selling price starts as the digits of hargaJual. For example, "Rp.12.500" gives
            // "12500", which is then reformatted.
            val pakai = binding.hargaJual.text.toString().replace("\\D+".toRegex(), "")
            dialogBinding.jual.setText(decimalFormat.format(pakai.toLong()))
            dialogBinding.kirim.setOnClickListener {
                lanjutTrx = true
                counterGet = dialogBinding.counter.getCounterValue()
                // An empty selling price is sent as "0".
                var jual = dialogBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                // If Util.getPinB() is set, the stored pin_trx goes straight to preKirimTrx.
                // Otherwise dialogTrxPin is opened with the same values.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    preKirimTrx(mKodeValue, mTujuan!!, pin.pin_trx!!, mHargaValue!!, mProdukValue, counterGet, jual)
                } else {
                    dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                alertDialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener {
                lanjutTrx = false
                alertDialog.dismiss()
            }
            alertDialog.setView(dialogBinding.root)
            alertDialog.show()
        }

        textMask(binding.tujuan)

        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Under six characters the number is treated as incomplete. The product list,
                // prices, spinner, icon, detection state and the cHarga guard are all cleared.
                if (s.length < 6) {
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
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Clearing the field brings back the all-operators spinner and stops here, before
                // detection.
                if (s.isEmpty()) {
                    binding.cekAll.visibility = View.VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                    return
                } else if (s.isNotEmpty()) {
                    binding.cekAll.visibility = View.GONE
                }

                binding.spCekAll.clearSelectedItem()
                // Example: "+62812-3456" becomes "628123456", then "08123456". tujCounter shows 8.
                var noHp = s.toString().replace("\\D+".toRegex(), "")
                if (noHp.startsWith("62")) {
                    val phoneNo = noHp.substring(2)
                    noHp = "0$phoneNo"
                }
                binding.tujCounter.text = noHp.length.toString()
                if (noHp.length > 5) {
                    cek++
                    AppLog.d("" + cek)
                    // Only the first six digits are compared against the prefix lists.
                    val hp = noHp.substring(0, 6)
                    resultOp = ""
                    // Every loop below runs, and a later match overwrites an earlier one. For
                    // example, if hp matches an entry in xl and one in axis, resultOp ends up
                    // "AXIS". BYU, checked last, wins over all others.
                    for (prxl in xl) {
                        if (hp.startsWith(prxl, ignoreCase = true)) {
                            resultOp = "XL"
                            ikon = R.drawable.p_xl
                            break
                        }
                    }
                    for (praxis in axis) {
                        if (hp.startsWith(praxis, ignoreCase = true)) {
                            resultOp = "AXIS"
                            ikon = R.drawable.p_axis
                            break
                        }
                    }
                    for (prtelkomsel in telkomsel) {
                        if (hp.startsWith(prtelkomsel, ignoreCase = true)) {
                            resultOp = "TELKOMSEL"
                            ikon = R.drawable.p_simpati
                            AppLog.d("")
                            break
                        }
                    }
                    for (pr3 in three) {
                        if (hp.startsWith(pr3, ignoreCase = true)) {
                            resultOp = "THREE"
                            ikon = R.drawable.p_tri
                            break
                        }
                    }
                    for (prsmart in smart) {
                        if (hp.startsWith(prsmart, ignoreCase = true)) {
                            resultOp = "SMART"
                            ikon = R.drawable.p_smart
                            break
                        }
                    }
                    for (prisat in indosat) {
                        if (hp.startsWith(prisat, ignoreCase = true)) {
                            resultOp = "INDOSAT"
                            ikon = R.drawable.p_im3
                            break
                        }
                    }
                    for (prbyu in byu) {
                        if (hp.startsWith(prbyu, ignoreCase = true)) {
                            resultOp = "BYU"
                            ikon = R.drawable.p_byu
                            break
                        }
                    }
                    // A recognised operator shows the operator spinner and closes the
                    // all-operators one. An unknown prefix shows "Nomor tidak dikenal" and leaves
                    // ikon at 0.
                    if (resultOp.isNotEmpty()) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spCekAll.clearSelectedItem()
                        binding.spCekAll.selectItemByIndex(-1)
                        binding.spCekAll.dismiss()
                        binding.spCek.isEnabled = true
                    } else {
                        resultOp = ""
                        binding.tujuanLay.error = "Nomor tidak dikenal"
                        binding.spCek.isEnabled = false
                        binding.cekLay.visibility = View.GONE
                        ikon = 0
                    }
                    // Rebuilds the operator spinner for the new resultOp, even when it is empty.
                    spSet()
                }
                binding.tujuan.error = null
            }
        })

        // A click on a product stores its kode, harga and nama. beli and editJual are enabled only
        // when tujuan is not empty. A negative position clears the price fields and disables both.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        binding.harga.setText(mHargaValue)
                        binding.beli.isEnabled = binding.tujuan.text!!.isNotEmpty()
                        val acc = AdminExtension()
                        // The selling price is the cost price run through AdminExtension.adminPra
                        // with the "markhrgpulsa" key, shown with an "Rp." prefix.
                        val markup = acc.adminPra(mHargaValue!!,"markhrgpulsa")
                        binding.hargaJual.setText("Rp." + decimalFormat.format(markup))
                        binding.editJual.isEnabled = binding.tujuan.text!!.isNotEmpty()
                    }
                } else {
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                    binding.editJual.isEnabled = false
                }
            }
        })

        // Only works after a product is chosen. dialogJual receives the hargaJual view so it can
        // write the new selling price back.
        binding.editJual.setOnClickListener {
            if (!mHargaValue.isNullOrEmpty()) {
                val cxt: Context = this
                val harga = mHargaValue!!
                val admin = binding.hargaJual.text.toString()
                dialogJual(cxt, harga, admin, binding.hargaJual)
            }
        }

        // Clears the current list and error before opening the contact picker. The picked number
        // then goes through the TextWatcher.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }

    }

    /**
     * Splits the name list on commas and skips empty entries, so "A,,B" adds two items. Each item
     * gets the operator icon scaled to 40 by 30, the same size the sibling functions use except
     * setIsat.
     */
    private fun setAxis(){
        for (axs in axisNama!!.split(",").toTypedArray()) {
            if (axs.isNotEmpty()) {
                listNama.add(MySpinnerItem(axs, this@PulsaActivity.scaledDrawable(R.drawable.p_axis, 40, 30)))
            }
        }
    }
    private fun setByu(){
        for (byu in byuNama!!.split(",").toTypedArray()) {
            if (byu.isNotEmpty()) {
                listNama.add(MySpinnerItem(byu, this@PulsaActivity.scaledDrawable(R.drawable.p_byu, 40, 30)))
            }
        }

    }

    private fun setXl(){
        for (xls in xlNama!!.split(",").toTypedArray()) {
            if (xls.isNotEmpty()) {
                listNama.add(MySpinnerItem(xls, this@PulsaActivity.scaledDrawable(R.drawable.p_xl, 40, 30)))
            }
        }

    }

    private fun setTsel(){
        for (tsel in telkomselNama!!.split(",").toTypedArray()) {
            if (tsel.isNotEmpty()) {
                listNama.add(MySpinnerItem(tsel, this@PulsaActivity.scaledDrawable(R.drawable.p_simpati, 40, 30)))
            }
        }

    }

    private fun setTri(){
        for (tri in threeNama!!.split(",").toTypedArray()) {
            if (tri.isNotEmpty()) {
                listNama.add(MySpinnerItem(tri, this@PulsaActivity.scaledDrawable(R.drawable.p_tri, 40, 30)))
            }
        }

    }

    private fun setSmart(){
        for (smart in smartNama!!.split(",").toTypedArray()) {
            if (smart.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(
                        smart,
                        this@PulsaActivity.scaledDrawable(R.drawable.p_smart, 40, 30)
                    )
                )
            }
        }

    }

    /**
     * The Indosat icon is scaled to 50 by 30, unlike the 40 by 30 used for the others.
     */
    private fun setIsat(){
        for (isat in indosatNama!!.split(",").toTypedArray()) {
            if (isat.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(
                        isat,
                        this@PulsaActivity.scaledDrawable(R.drawable.p_im3, 50, 30)
                    )
                )
            }
        }

    }

    /**
     * Fills the all-operators spinner with every operator's names in the order axis, byu, indosat,
     * smart, telkomsel, three, xl. This is the order cekHargaAll uses to build daftar, so index n
     * in the spinner is meant to match daftar[n].
     */
    private fun spSetAll() {
        binding.spCekAll.clearSelectedItem()
        binding.spCekAll.showArrow = false
        listen = MutableLiveData()
        AppLog.d("" + resultOp)
        listNama.clear()

        setAxis()
        setByu()
        setIsat()
        setSmart()
        setTsel()
        setTri()
        setXl()

        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this)

        // With one entry there is no selection event to rely on. The price check fires once on its
        // own, guarded by cHarga, and a tap on the spinner repeats it unless the entry is "Produk
        // Kosong".
        if (listNama.size == 1) {
            if (listNama[0].text.toString() != "Produk Kosong" && !cHarga) {
                cHarga = true
                cekHargaAll(0)
            }
            binding.spCekAll.selectItemByIndex(0)
            binding.spCekAll.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCekAll.context, "Produk Kosong", Toast.LENGTH_LONG)
                        .show()
                } else {
                    showProgressDialogSmall()
                    cekHargaAll(0)
                }
            }
        } else {
            // With several entries, each new selection shows the small progress dialog and checks
            // prices for that index.
            binding.spCekAll.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                showProgressDialogSmall()
                cekHargaAll(newIndex)
            }
        }
    }

    /**
     * Fills the operator spinner with only the detected operator's names. The names are added only
     * if that operator's command list is non-empty; otherwise a single "Produk Kosong" item is
     * added. An empty resultOp matches no branch and leaves the list empty.
     */
    private fun spSet() {
        binding.spCek.clearSelectedItem()
        binding.spCek.showArrow = false
        listNama.clear()
        AppLog.d("" + resultOp)
        when (resultOp) {
            "INDOSAT" -> {
                if (indosatData!!.isNotEmpty()) {
                    setIsat()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "TELKOMSEL" -> {
                if (telkomselData!!.isNotEmpty()) {
                    setTsel()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "XL" -> {
                if (xlData!!.isNotEmpty()) {
                    setXl()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "BYU" -> {
                if (byuPulsa!!.isNotEmpty()) {
                    setByu()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "AXIS" -> {
                if (axisData!!.isNotEmpty()) {
                    setAxis()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "SMART" -> {
                if (smartData!!.isNotEmpty()) {
                    setSmart()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "THREE" -> {
                if (threeData!!.isNotEmpty()) {
                    setTri()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
        }

        setSpinner(binding.spCek, binding.spCek, listNama, this)
        // As in spSetAll, a single real entry triggers cekHarga(0) once through cHarga. Later taps
        // go through cekharga, which also hides the keyboard.
        if (listNama.size == 1) {
            if (listNama[0].text.toString() != "Produk Kosong" && !cHarga) {
                binding.icon.setImageResource(android.R.color.transparent)
                cHarga = true
                cekHarga(0)
            }
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCek.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                } else {
                        showProgressDialogSmall()
                        cekharga(0)
                }
            }
        } else {
            // With several entries, the detected operator's icon is shown until a selection is
            // made, and each selection clears it and starts a check.
            binding.icon.setImageResource(ikon)
            binding.spCek.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                binding.icon.setImageResource(android.R.color.transparent)
                showProgressDialogSmall()
                cekharga(newIndex)
            }
        }
    }


    /**
     * Clears focus and hides the keyboard before the check, so the result list is not covered.
     */
    private fun cekharga(dataPos: Int) {
        binding.tujuan.clearFocus()
        hideKeyboard(this)
        cekHarga(dataPos)
    }

    /**
     * Checks prices for an entry of the all-operators spinner. It builds a flat list of (command,
     * operator) pairs and sends the command at dataPos.
     */
    private fun cekHargaAll(dataPos: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        stringBuilder.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pin = Util.getPin().pin_trx
        // Built in the same operator order as spSetAll. Empty entries are dropped, so "X,,Y" for
        // axis gives two pairs.
        val daftar: MutableList<Pair<String, String>> = ArrayList()
        val axs = axisData!!.split(",").toTypedArray()
        val byu = byuPulsa!!.split(",").toTypedArray()
        val isat = indosatData!!.split(",").toTypedArray()
        val sma = smartData!!.split(",").toTypedArray()
        val tsel = telkomselData!!.split(",").toTypedArray()
        val tri = threeData!!.split(",").toTypedArray()
        val xl = xlData!!.split(",").toTypedArray()
        for (kode in axs) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "AXIS")) }
        }
        for (kode in byu) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "BYU")) }
        }
        for (kode in isat) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "INDOSAT")) }
        }
        for (kode in sma) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "SMART")) }
        }
        for (kode in tsel) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "TSEL")) }
        }
        for (kode in tri) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "THREE")) }
        }
        for (kode in xl) {
            if (kode.isNotEmpty()){ daftar.add(Pair(kode, "XL")) }
        }

        // Example: with one axis command and two byu commands, dataPos 2 picks the second byu
        // command and sets ikon to p_byu.
        if (dataPos > -1) {
            val code = daftar[dataPos].first
            val opk = daftar[dataPos].second
            when (opk) {
                "INDOSAT" -> ikon = R.drawable.p_im3
                "XL" -> ikon = R.drawable.p_xl
                "BYU" -> ikon = R.drawable.p_byu
                "AXIS" -> ikon = R.drawable.p_axis
                "TSEL" -> ikon = R.drawable.p_simpati
                "SMART" -> ikon = R.drawable.p_smart
                "THREE" -> ikon = R.drawable.p_tri
            }

            // "[pin]" is replaced with pin_trx, and each ';'-separated part is sent as its own
            // chat message, in order.
            val cmd = code.replace("[pin]", pin!!).split(";").toTypedArray()
            for (cs in cmd){
                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, cs)
            }
        }


    }

    /**
     * Sends the price-check commands for the detected operator. It resets the reply buffer, swaps
     * in a new listen, and clears the list and prices first, so only the coming reply is parsed.
     */
    private fun cekHarga(dataPos: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        stringBuilder.clear()
        listen = MutableLiveData()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pin = Util.getPin().pin_trx
        if (dataPos > -1) {
            when (resultOp) {
                "INDOSAT" -> {
                    // With a name list, only entry dataPos is used, split on ';'. For example,
                    // with data "A,B;C", dataPos 1 sends "B" and then "C". Without names, every
                    // comma entry is sent whole, with "[pin]" replaced and no ';' split.
                    val sindosat = indosatData!!.split(",").toTypedArray()
                    if (indosatData!!.isNotEmpty()) {
                        if (indosatNama!!.isNotEmpty()) {
                            val replace = sindosat[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }

                        }else {
                            for (r in sindosat) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    // ikon is set in every branch, even when nothing was sent, so later Cekharga
                    // items carry this operator's icon.
                    ikon = R.drawable.p_im3
                }
                "TELKOMSEL" -> {
                    val stelkomsel = telkomselData!!.split(",").toTypedArray()
                    if (telkomselData!!.isNotEmpty()) {
                        if (telkomselNama!!.isNotEmpty()) {
                            val replace = stelkomsel[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }
                        }else {
                            for (r in stelkomsel) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_simpati
                }
                "XL" -> {
                    val sxl = xlData!!.split(",").toTypedArray()
                    if (xlData!!.isNotEmpty()) {
                        if (xlNama!!.isNotEmpty()) {
                            val replace = sxl[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }
                        }else {
                            for (r in sxl) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_xl
                }
                "BYU" -> {
                    // BYU reads its commands from byuPulsa, and byuNama decides between the
                    // single-entry and send-all paths.
                    val sxl = byuPulsa!!.split(",").toTypedArray()
                    if (byuPulsa!!.isNotEmpty()) {
                        if (byuNama!!.isNotEmpty()) {
                            val replace = sxl[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }
                        }else {
                            for (r in sxl) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_byu
                }
                "AXIS" -> {
                    val saxis = axisData!!.split(",").toTypedArray()
                    if (axisData!!.isNotEmpty()) {
                        if (axisNama!!.isNotEmpty()) {
                            val replace = saxis[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }
                        }else{
                            for (r in saxis) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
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
                    val smart = smartData!!.split(",").toTypedArray()
                    if (smartData!!.isNotEmpty()) {
                        if (smartNama!!.isNotEmpty()) {
                            val replace = smart[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }
                        }else {
                            for (r in smart) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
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
                    val three = threeData!!.split(",").toTypedArray()
                    if (threeData!!.isNotEmpty()) {
                        if (threeNama!!.isNotEmpty()) {
                            val replace = three[dataPos].replace("[pin]", pin!!).split(";").toTypedArray()
                            for (r in replace){
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, r)
                            }
                        }else {
                            for (r in three) {
                                val replace = r.replace("[pin]", pin!!)
                                ActivityMain.getInstance()!!.sendChat(this@PulsaActivity, replace)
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
     * Turns the extracted reply text in produkGet into Cekharga items. Each product is also saved
     * to dbProduk, and the list is shown when parsing is done.
     */
    private fun regexProduk() {
        try {
            var splitharga: Array<String>? = null
            val produk = produkGet!!
            // A non-empty hargaSplit is used as a regex to cut the text into lines; otherwise the
            // text is cut on CR or LF.
            if (hargaSplit!!.isNotEmpty()) {
                splitharga = produk.split(Regex(hargaSplit!!)).toTypedArray()
            } else {
                splitharga = produk.split(Regex("[\\r\\n]")).toTypedArray()
            }
            AppLog.d(Arrays.toString(splitharga))
            for (line in splitharga) {
                // Only lines that regexSplit accepts are parsed. The rest, such as headers, are
                // ignored.
                if (regexReturnCek(line, regexSplit!!)) {
                    try {
                        var kode = regexReturnEmpty(line, regexSplit!!, "kode")
                        var nama = regexReturnEmpty(line, regexSplit!!, "nama")
                        val harga = regexReturnEmpty(line, regexSplit!!, "harga")
                        val ket = regexReturnEmpty(line, regexSplit!!, "ket")

                        try {
                            // Insert-or-update by kode: an existing row is updated with the new
                            // nama and harga, and a new kode is inserted. Database errors are
                            // logged without stopping the item from being listed.
                            val data = dbProduk!!.getProdukByKode(kode)
                            // An empty nama falls back to kode, both in the database and in the
                            // list item.
                            if (nama!!.isEmpty()) nama = kode
                            if (data != null) {
                                dbProduk!!.updateProduk(data.id, kode, nama, harga)
                            } else {
                                dbProduk!!.insertProduk(kode, nama, harga!!)
                            }
                        } catch (e: Exception) {
                            AppLog.d(e.toString())
                            e.stackTrace
                        }

                        // Keeps only the digits, so "10.250" gives 10250. A harga with no digits
                        // makes toLong throw, and the inner catch skips that line.
                        val nominal = harga!!.replace("\\D+".toRegex(), "").toLong()
                        var status = "Rp.$harga"
                        // The markers "[G]" or "(G)" show "Gangguan" and "[K]" or "(K)" show
                        // "Kosong" in place of the price. G is checked first, so a line with both
                        // shows "Gangguan".
                        if (line.contains("[G]") || line.contains("(G)")) {
                            status = "Gangguan"
                        } else if (line.contains("[K]") || line.contains("(K)")) {
                            status = "Kosong"
                        }

                        val c = Cekharga(kode, nama, status, nominal, ikon, "", ket)
                        aHarga.add(c)
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                    }
                }
            }

            // A LinkedHashSet removes duplicates, as judged by Cekharga's equality, and keeps the
            // first occurrence of each.
            val set: Set<Cekharga> = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(set)
            hideProgressDialog()
            // Natural order of Cekharga first; setAdapter may then re-sort by the "sortHarga"
            // preference.
            aHarga.sort()
            setAdapter()
            binding.bottomSheet.visibility = View.VISIBLE
            binding.spCek.isEnabled = false
            binding.spCekAll.isEnabled = false
            // Both spinners stay disabled for 1700 ms after results appear, which stops a new
            // check right away while the list animates in.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed({
                binding.spCek.isEnabled = true
                binding.spCekAll.isEnabled = true
            }, 1700)
        }catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }
    }

    private fun openMain() {
        // Hides the keyboard before closing the screen.
        hideKeyboard(this)
        finish()
    }

    /**
     * Pushes the gathered reply into listen and observes it. The observer extracts the product
     * part and parses it when non-empty. Because listen is replaced per request, values on an
     * older instance no longer reach the current one.
     */
    private fun setupChat() {
        listen!!.value = listMsg
        listen!!.observe(this, { pesan: String? ->
            try {
                mMessage = pesan
                // When hargaSplit is in use, the message first goes through clearEnter before
                // extraction.
                if (hargaSplit!!.isNotEmpty()) {
                    mMessage = clearEnter(pesan!!)
                }
                // With regexCek set, only its "listcek" part is parsed; otherwise the whole
                // message is used.
                produkGet = if (regexCek!!.isNotEmpty()) {
                    regexReturnEmpty(mMessage, regexCek!!, "listcek")
                } else {
                    mMessage
                }
                if (produkGet!!.isNotEmpty()) {
                    regexProduk()
                }
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }
        })

    }
}
