/*
 * Lets the user type or pick a destination phone number, works out the operator from its first six
 * digits, sends price-check commands through ActivityMain's chat, turns the replies into a product
 * list and opens a purchase dialog for the chosen product. Typing in tujuan drives operator
 * detection in onTextChanged and rebuilds the spinners in afterTextChanged. Choosing a spinner
 * item calls cekHarga or cekHargaAll, which send the configured commands with [pin] filled in.
 * Replies come back through the pesanChat2 observer, pass through setupChat and regexProduk into
 * aHarga and DBProduk, and setAdapter redraws the RecyclerView. Most state (resultOp, ikon,
 * cHarga, aHarga, listNama) lives in shared mutable fields that are reset when the number drops
 * below six characters.
 */
package com.zalsato.activitymenu

import android.Manifest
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
import android.view.View.GONE
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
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
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.util.Arrays

class DataActivity : BaseActivity() {

    /**
     * Source of the stored destination numbers (allHistoryNomor) that feed the suggestion list
     * when the "kontakList" setting is "2".
     */
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var contact: String? = null
    /**
     * Goes up by one on each text change that has more than five normalized digits and drops back
     * to 0 below six characters; it is only logged.
     */
    var cek = 0
    /**
     * Drawable resource id of the detected operator, where 0 means none. setAdapter passes it to
     * PulsaAdapter and regexProduk stores it in each Cekharga, so cekHarga or cekHargaAll must set
     * it before the reply is parsed.
     */
    var ikon: Int = 0
    var mMessage: String? = null
    /**
     * Reply text that regexProduk splits into product lines: the "listcek" group when regexCek is
     * set, otherwise the whole message.
     */
    var produkGet: String? = null
    /**
     * Comes from the REMARK intent extra. It is shown in the header, and the value "Pulsa" makes
     * regexProduk sort aHarga in its natural order.
     */
    var mRemark: String? = null
    /**
     * Stops the one-entry spinner case from firing its automatic price check more than once per
     * number. onTextChanged clears it below six characters so the next number can trigger it
     * again.
     */
    var cHarga = false
    var mAdapter: PulsaAdapter? = null
    var viewModel: PesanViewModel? = null
    /**
     * Kode, harga and nama of the product last clicked in the list; the buy dialog and editJual
     * read them.
     */
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mKodeValue: String? = null
    private lateinit var mTujuan: String
    /**
     * Operator tag from prefix detection ("XL", "AXIS", "TELKOMSEL", "THREE", "SMART", "INDOSAT",
     * "BYU") or empty. spSet and cekHarga branch on it.
     */
    private var resultOp: String = ""
    /**
     * Parsing settings from Setup.getCekHarga: regexCek pulls the list section out of a reply,
     * hargaSplit splits it into lines, and regexSplit matches each line and supplies its named
     * groups.
     */
    var regexCek: String? = ""
    var hargaSplit: String? = ""
    var regexSplit: String? = ""
    var regexSukses: String? = ""
    /**
     * "0" selects a vertical list and "1" a grid; the grid button toggles it and saves it through
     * Util.saveLay.
     */
    var gridLay: String? = "0"
    var counterGet: String = "1"

    /**
     * Comma-separated price-check commands per operator. An entry may hold a [pin] placeholder and
     * several messages separated by ';'.
     */
    var axisData: String = ""
    var indosatData: String = ""
    var telkomselData: String = ""
    var threeData: String = ""
    var xlData: String = ""
    var smartData: String = ""

    /**
     * Comma-separated spinner labels per operator. The spinner position is used as an index into
     * the matching *Data list, so the i-th label has to describe the i-th command.
     */
    private var axisNama: String? = null
    private var indosatNama: String? = null
    private var telkomselNama: String? = null
    private var threeNama: String? = null
    private var xlNama: String? = null
    private var smartNama: String? = null


    /**
     * One backing list shared by spCek and spCekAll. Each rebuild clears it, so the "Produk
     * Kosong" checks inside spinner click listeners read whatever was built last.
     */
    var listNama = mutableListOf<MySpinnerItem>()

    /**
     * Parsed price rows shown by PulsaAdapter. regexProduk appends to it, and cekHarga clears it
     * before sending a new check.
     */
    var aHarga = ArrayList<Cekharga>()
    /**
     * Replaced in onCreate with the full product table from DBProduk.
     */
    private var produkList = mutableListOf<Produk>()

    private lateinit var binding: ActivityPulsaBinding

    public override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate and before the layout is inflated.
        ThemeColors(this)

        super.onCreate(savedInstanceState)
        binding = ActivityPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)

        // If ActivityMain has no instance, the !! throws and the catch closes this screen, because
        // no messages could be sent or received without it.
        try {
            val instance = ActivityMain.getInstance()
            viewModel = instance!!.viewModel
            viewModel!!.init()
            // The observer is bound to this activity's lifecycle. A single update can carry
            // several reply chunks joined by "//", and each chunk is parsed on its own.
            viewModel!!.pesanChat2.observe(this) {
                if (it.contains("//")) {
                    val pesanSmsTemp: Array<String> = it.split("//").toTypedArray()
                    pesanSmsTemp.toMutableList().reverse()
                    // Empty pieces are skipped, so "A//B//" yields only "A" and "B".
                    for (pesan in pesanSmsTemp) {
                        if (pesan.isNotEmpty()) {
                            setupChat(pesan)
                        }
                    }
                } else {
                    setupChat(it)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        // Reads the reply-parsing regexes and the per-operator command and label strings before
        // any view code uses them.
        regexSukses = Setup.getSukses(this).regexSukses
        val cekHarga = Setup.getCekHarga(this)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit

        val hargaData = Setup.getHargaData(this)
        axisData = hargaData.axisData
        indosatData = hargaData.indosatData
        telkomselData = hargaData.telkomselData
        threeData = hargaData.threeData
        xlData = hargaData.xlData
        smartData = hargaData.smartData

        axisNama = hargaData.axisNama
        indosatNama = hargaData.indosatNama
        telkomselNama = hargaData.telkomselNama
        threeNama = hargaData.threeNama
        xlNama = hargaData.xlNama
        smartNama = hargaData.smartNama

        val extras = intent.extras
        // The activity has to be started with extras: if they are missing, the !! throws here.
        mRemark = extras!!["REMARK"] as String?

        gridLay = Util.getLay()

        // clickListener dereferences mAdapter!!, so setAdapter must run before it.
        initView()

        setAdapter()

        clickListener()

        setPrefix()

        // Puts the screen into its empty state: no products, price fields blank, buy and operator
        // spinner disabled, all-operator picker shown.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.editJual.isEnabled = false
        binding.icon.setImageResource(android.R.color.transparent)

        produkList.clear()
        produkList = dbProduk!!.allProduk

        val kontak = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
            "kontak", false
        )

        // With the "kontak" setting off, the destination field gets no suggestions at all.
        if (kontak) {

            val kontakList = KodeExtension().getString(
                "kontakList", "2"
            )

            // "2" offers numbers from the transaction history. Any other value uses the phone
            // contacts, which needs the READ_CONTACTS permission.
            if (kontakList == "2") {

                val histories = dbHandler!!.daoHistory().allHistoryNomor
                // Round-tripping through a HashSet removes duplicate numbers but does not keep
                // their order.
                val hashSet = HashSet(histories)
                histories.clear()
                histories.addAll(hashSet)
                val adapter =
                    RiwayatKontakAdapter(
                        this,
                        R.layout.select_dialog_item,
                        R.id.text1,
                        histories
                    )
                // Suggestions appear after two typed characters; picking one only closes the
                // keyboard, because the adapter already puts the number into the field.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(this)
                    }

            } else {

                contactsTask()

            }

        }

    }

    /**
     * EasyPermissions calls this method again after the user grants the permission with code
     * RC_CONTACT2, so the suggestion adapter gets attached without another tap.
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
            // Reuses ActivityMain's contact adapter only when ActivityMain has its auto-complete
            // view. Otherwise the field keeps no adapter.
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val item = binding.tujuan.adapter.getItem(position) as People
                        val no = item.data.toString()
                        binding.tujuan.setText(no)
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
            // If viewModel was never set, the !! throws and the catch only logs it.
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Declared as a property initializer so it is registered while the activity is being
     * constructed, before it reaches STARTED, as registerForActivityResult requires.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // Get the URI and query the content provider for the phone number
            val contactUri = data!!.data
            // Reads the NUMBER column of the first row of the picked phone entry.
            val cursor = contentResolver.query(contactUri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val column =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val number = cursor.getString(column)
            cursor.close()
            Log.e("Number", number)
            // Keeps only digits and turns a leading 62 into 0. Example: "+62 811-000" becomes
            // "62811000" and then "0811000". Setting the text then runs the tujuan watcher, which
            // detects the operator.
            var number2 = number.replace("\\D+".toRegex(), "")
            if (number2.startsWith("62")) {
                number2 = "0" + number2.substring(2)
            }
            binding.tujuan.setText(number2)

        }

    }

    /**
     * Tapping the contact button runs this. EasyPermissions calls it again after the grant for
     * RC_CONTACT, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // contact picker
            val contactPickerIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(contactPickerIntent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Sorts aHarga according to the "sortHarga" setting, then builds a new PulsaAdapter with a
     * list or grid layout. Both regexProduk and the grid toggle call it.
     */
    private fun setAdapter() {

        val sortHarga =
            PreferenceManager.getDefaultSharedPreferences(this).getString("sortHarga", "1")

        // "1" (the default) keeps the parsed order. "2" sorts by nama. "3" and "4" sort by keys
        // from extractSymbol on nama and extractDouble on kode, and they skip lists with fewer
        // than two rows.
        when (sortHarga) {
            "2" -> {
                aHarga.sortBy { it.nama }
            }

            "3" -> {
                if (aHarga.size > 1) {
                    aHarga.sortWith(Comparator { d1, d2 ->
                        val o1 = extractSymbol(d1.nama)
                        val o2 = extractSymbol(d2.nama)
                        compareValues(o1, o2)
                    })
                }
            }

            "4" -> {
                if (aHarga.size > 1) {
                    aHarga.sortWith(Comparator { d1, d2 ->
                        val o1 = extractDouble("${d1.kode}")
                        val o2 = extractDouble("${d2.kode}")
                        compareValues(o1, o2)
                    })
                }
            }

        }

        binding.produkRv.setHasFixedSize(true)
        var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        var spanCount: Int
        // A gridLay value other than "0" or "1" keeps the default LinearLayoutManager and leaves
        // the toggle icon unchanged.
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }

            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                spanCount = spanColumn()
                layoutManager = GridLayoutManager(this, spanCount)
            }
        }
        binding.produkRv.layoutManager = layoutManager
        // A new adapter is built on every call, using the current ikon and gridLay.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val animationFadeIn =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = animationFadeIn
        mAdapter!!.notifyDataSetChanged()
        // Plays the bottom-up layout animation each time the list is rebuilt.
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Resets the price area and fills the all-operator spinner through spSetAll. onCreate calls it
     * first.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.cekLay.visibility = GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.spCek.setIsFocusable(true)
        spSetAll()
    }

    private fun clickListener() {

        // Flips between list ("0") and grid ("1"), saves the choice and rebuilds the list so the
        // new layout shows at once.
        binding.gridChange.setOnClickListener {
            val lay = if (gridLay == "0") {
                "1"
            } else {
                "0"
            }
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }

        binding.back.setOnClickListener { openMain() }

        // Builds the confirmation dialog from the selected product. Beli is enabled only after a
        // product click while tujuan is non-empty, so mHargaValue is set by then.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan)
            val dialog = AlertDialog.Builder(this).create()
            val dialogView: DialogTransaksiBinding =
                DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogView.counterLay.visibility = View.VISIBLE
            val formatTrx = Setup.getFormatTrx(this).format_trx
            // The quantity counter is hidden when the transaction format contains [refid] or the
            // connection type is "IP". counterGet still reads the counter's value when the user
            // sends.
            if (formatTrx!!.contains("[refid]") || ActivityMain.type == "IP") {
                dialogView.counterLay.visibility = GONE
            }
            dialogView.saldo.setText(R.string.rp4)
            dialogView.saldo.append(Util.getSaldo())
            dialogView.namaProduk.text = mKodeValue
            dialogView.namaProduk.append("-")
            dialogView.namaProduk.append(mProdukValue)
            dialogView.noTujuan.setText(mTujuan)
            dialogView.harga.setText(mHargaValue)
            dialogView.tilJual.visibility = View.VISIBLE
            // Removes the watcher before rewriting the text, so its own setText does not call it
            // again, and puts the cursor at the end. If the field has no digits, the text is left
            // as typed.
            dialogView.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // keep the selling price shown with thousand separators
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    val value = digits.toLongOrNull() ?: return
                    dialogView.jual.removeTextChangedListener(this)
                    val formatted = decimalFormat.format(value)
                    dialogView.jual.setText(formatted)
                    dialogView.jual.setSelection(formatted.length)
                    dialogView.jual.addTextChangedListener(this)
                }
            })
            // Starts the selling price from the hargaJual label with everything but digits
            // removed. Example: "Rp.10,500" becomes 10500, which is then reformatted.
            dialogView.jual.setText(
                decimalFormat.format(
                    binding.hargaJual.text.toString().replace("\\D+".toRegex(), "")
                        .toLong())
            )
            dialogView.kirim.setOnClickListener {
                counterGet = dialogView.counter.counterValue
                var jual: String = dialogView.jual.text.toString()
                // The bracket class removes any non-digit, so "12.500" becomes "12500". An empty
                // result is sent as "0".
                jual = jual.replace("[\\D+]".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                // With Util.getPinB() true, the stored pin_trx goes straight to preKirimTrx.
                // Otherwise the same values go to dialogTrxPin without a pin. Either way the
                // confirmation dialog closes.
                if (Util.getPinB()) {
                    preKirimTrx(mKodeValue,
                        mTujuan,
                        Util.getPin().pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        jual)
                } else {
                    dialogTrxPin(mKodeValue, mTujuan, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                dialog.dismiss()
            }
            dialogView.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(dialogView.root)
            dialog.show()
        }

        textMask(binding.tujuan)
        // afterTextChanged runs after onTextChanged, so spSet sees the resultOp detected for the
        // same edit.
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
                binding.tujuan.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val length = charSequence.length
                // Under six characters, every selection is dropped, including cHarga, so the next
                // number can start a fresh automatic price check.
                if (length < 6) {
                    mAdapter!!.clearData()
                    aHarga.clear()
                    binding.bottomSheet.visibility = GONE
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                    binding.spCek.isEnabled = false
                    binding.cekLay.visibility = GONE
                    binding.icon.setImageResource(android.R.color.transparent)
                    ikon = 0
                    cek = 0
                    resultOp = ""
                    cHarga = false
                }

                // Normalizes the same way as the contact picker: digits only, with a leading 62
                // turned into 0.
                var number = charSequence.toString().replace("\\D+".toRegex(), "")
                if (number.startsWith("62")) {
                    number = "0" + number.substring(2)
                }
                if (number.length > 5) {
                    cek += 1
                    AppLog.d("$cek")
                    // Only the first six normalized digits are compared with the operator prefix
                    // lists.
                    val defOpe = number.substring(0, 6)
                    resultOp = ""
                    // Every loop runs, so when a prefix is in more than one list, the last match
                    // wins, in the order XL, AXIS, TELKOMSEL, THREE, SMART, INDOSAT, BYU.
                    for (data in xl) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "XL"
                            ikon = R.drawable.p_xl
                            break
                        }
                    }
                    for (data in axis) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "AXIS"
                            ikon = R.drawable.p_axis
                            break
                        }
                    }
                    for (data in telkomsel) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "TELKOMSEL"
                            ikon = R.drawable.p_simpati
                            AppLog.d("")
                            break
                        }
                    }
                    for (data in three) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "THREE"
                            ikon = R.drawable.p_tri
                            break
                        }
                    }
                    for (data in smart) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "SMART"
                            ikon = R.drawable.p_smart
                            break
                        }
                    }
                    for (data in indosat) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "INDOSAT"
                            ikon = R.drawable.p_im3
                            break
                        }
                    }
                    for (data in byu) {
                        if (defOpe.startsWith(data, true)) {
                            resultOp = "BYU"
                            ikon = R.drawable.p_byu
                            break
                        }
                    }
                    // A recognized operator shows the operator spinner and clears any choice on
                    // the all-operator spinner.
                    if (resultOp.isNotEmpty()) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spCekAll.clearSelectedItem()
                        binding.spCekAll.selectItemByIndex(-1)
                        binding.spCekAll.dismiss()
                        binding.spCek.isEnabled = true
                    } else {
                        // With no prefix match, the field shows an error and the operator spinner
                        // is hidden and disabled.
                        resultOp = ""
                        binding.tujuanLay.error = "Nomor tidak dikenal"
                        binding.spCek.isEnabled = false
                        binding.cekLay.visibility = GONE
                        ikon = 0
                    }
                }
            }

            // An empty field brings back the all-operator picker. Otherwise tujCounter shows the
            // normalized digit count, and from five digits on spSet rebuilds the operator spinner.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.cekAll.visibility = View.VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                } else {
                    if (editable.isNotEmpty()) {
                        binding.cekAll.visibility = GONE
                    }
                    binding.spCekAll.clearSelectedItem()
                    var number2 = editable.toString().replace("\\D+".toRegex(), "")
                    if (number2.startsWith("62")) {
                        number2 = "0" + number2.substring(2)
                    }
                    binding.tujCounter.text = number2.length.toString()
                    if (number2.length > 4) {
                        spSet()
                    }
                }
            }
        })

        // Copies the clicked row into the selection fields. A position of -1 clears the price and
        // disables buying.
        mAdapter!!.setOnRecycleClickListener(object :
            PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position) // smooth scroll to the selected item
                    val item = aHarga[position]
                    mKodeValue = item.kode
                    mHargaValue = item.harga
                    mProdukValue = item.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        binding.harga.setText(mHargaValue)
                        binding.beli.isEnabled = binding.tujuan.text.isNotEmpty()
                        // The suggested selling price is worked out from the base price and the
                        // "markhrgkuota" setting, then shown with the shared decimal format.
                        val adminPra = AdminExtension()
                            .adminPra(mHargaValue!!, "markhrgkuota")
                        binding.hargaJual.setText("Rp." + decimalFormat.format(adminPra))
                        binding.editJual.isEnabled = binding.tujuan.text.isNotEmpty()
                    }
                } else {
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                    binding.editJual.isEnabled = false
                }
            }
        })

        // Opens dialogJual with the base price, the current selling-price text and the label to
        // write the result to. Nothing happens until a product is selected.
        binding.editJual.setOnClickListener {
            if (!mHargaValue.isNullOrEmpty()) {
                val temHJ = binding.hargaJual.text.toString()
                val markupRp = binding.hargaJual
                dialogJual(this, mHargaValue!!, temHJ, markupRp)
            }
        }

        // Clears the current list and error before opening the contact picker.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }

    }

    /**
     * Adds one spinner item with the AXIS icon for each non-empty label in axisNama. The next five
     * helpers work the same way for their own operator, with the INDOSAT icon scaled 50 wide
     * instead of 40.
     */
    private fun setAxis() {
        val axis: Array<String> =
            axisNama!!.split(",".toRegex()).toTypedArray()
        for (j in axis.indices) {
            val d: String = axis.get(j)
            if (d.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(d,
                        this.scaledDrawable(R.drawable.p_axis, 40, 30)))
            }
        }
    }

    private fun setXl() {
        val xl: Array<String> =
            xlNama!!.split(",".toRegex()).toTypedArray()
        for (j in xl.indices) {
            val d: String = xl.get(j)
            if (d.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(d,
                        this.scaledDrawable(R.drawable.p_xl, 40, 30)))
            }
        }
    }

    private fun setTsel() {
        val tsel: Array<String> =
            telkomselNama!!.split(",".toRegex()).toTypedArray()
        for (j in tsel.indices) {
            val d: String = tsel.get(j)
            if (d.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(d,
                        this.scaledDrawable(R.drawable.p_simpati, 40, 30)))
            }
        }
    }

    private fun setTri() {
        val tri: Array<String> =
            threeNama!!.split(",".toRegex()).toTypedArray()
        for (j in tri.indices) {
            val d: String = tri.get(j)
            if (d.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(d, this.scaledDrawable(R.drawable.p_tri, 40, 30)))
            }
        }
    }

    private fun setSmart() {
        val smart: Array<String> =
            smartNama!!.split(",".toRegex()).toTypedArray()
        for (j in smart.indices) {
            val d: String = smart.get(j)
            if (d.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(d,
                        this.scaledDrawable(R.drawable.p_smart, 40, 30)))
            }
        }
    }

    private fun setIsat() {
        val isat: Array<String> =
            indosatNama!!.split(",".toRegex()).toTypedArray()
        for (j in isat.indices) {
            val d: String = isat.get(j)
            if (d.isNotEmpty()) {
                listNama.add(
                    MySpinnerItem(d, this.scaledDrawable(R.drawable.p_im3, 50, 30)))
            }
        }
    }

    /**
     * Rebuilds the all-operator spinner from every operator's labels in the order AXIS, INDOSAT,
     * SMART, TELKOMSEL, THREE, XL. cekHargaAll builds its command list in the same order, so a
     * spinner index picks the matching command, but only when each operator has as many non-empty
     * labels as commands.
     */
    private fun spSetAll() {
        binding.spCekAll.clearSelectedItem()
        binding.spCekAll.showArrow = false
        AppLog.d("$resultOp")
        listNama.clear()
        setAxis()
        setIsat()
        setSmart()
        setTsel()
        setTri()
        setXl()
        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this)

        // With a single entry, the check runs once on its own (guarded by cHarga), the entry is
        // preselected, and a tap repeats the check with the progress dialog shown.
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
                    cekHargaAll(0)
                    showProgressDialogSmall()
                }
            }
        } else {
            // With several entries, selecting one sends its check and shows the progress dialog.
            binding.icon.setImageResource(ikon)
            binding.spCekAll.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                cekHargaAll(newIndex)
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Rebuilds the operator spinner for the detected resultOp. An operator with no commands gets a
     * single "Produk Kosong" entry. Any other resultOp, including BYU or empty, leaves the list
     * empty.
     */
    private fun spSet() {
        binding.spCek.clearSelectedItem()
        binding.spCek.showArrow = false
        listNama.clear()
        AppLog.d("$resultOp")
        when (resultOp) {
            "INDOSAT" -> {
                if (indosatData.isNotEmpty()) {
                    setIsat()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "TELKOMSEL" -> {
                if (telkomselData.isNotEmpty()) {
                    setTsel()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "XL" -> {
                if (xlData.isNotEmpty()) {
                    setXl()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "AXIS" -> {
                if (axisData.isNotEmpty()) {
                    setAxis()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "SMART" -> {
                if (smartData.isNotEmpty()) {
                    setSmart()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "THREE" -> {
                if (threeData.isNotEmpty()) {
                    setTri()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
        }
        setSpinner(binding.spCek, binding.spCek, listNama, this)
        binding.spCek.lifecycleOwner = this

        // Mirrors the single-entry logic of spSetAll, but goes through cekHarga and cekharga,
        // which rely on resultOp.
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
                    cekharga(0)
                    showProgressDialogSmall()
                }
            }
        } else {
            // Shows the operator icon while the user chooses; it is cleared again when a choice is
            // made.
            binding.icon.setImageResource(ikon)
            binding.spCek.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                binding.icon.setImageResource(android.R.color.transparent)
                cekharga(newIndex)
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Takes focus away from the number field and closes the keyboard before sending the check for
     * the selected index.
     */
    private fun cekharga(index: Int) {
        binding.tujuan.clearFocus()
        hideKeyboard(this)
        cekHarga(index)

    }

    /**
     * Sends the check chosen in the all-operator spinner. It builds (command, tag) pairs from
     * every operator's non-empty commands, sets ikon from the chosen tag, and sends the command
     * split on ';'. The index must be below the number of pairs.
     */
    private fun cekHargaAll(index: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        binding.bottomSheet.visibility = GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pinTrx = Util.getPin().pin_trx
        val hasil = ArrayList<Pair<String, String>>()
        val axis: Array<String> =
            axisData.split(",".toRegex()).toTypedArray()
        val isat: Array<String> =
            indosatData.split(",".toRegex()).toTypedArray()
        val smart: Array<String> =
            smartData.split(",".toRegex()).toTypedArray()
        val tsel: Array<String> =
            telkomselData.split(",".toRegex()).toTypedArray()
        val tri: Array<String> =
            threeData.split(",".toRegex()).toTypedArray()
        val xl: Array<String> =
            xlData.split(",".toRegex()).toTypedArray()

        // This order must stay the same as the label order in spSetAll.
        for (j in axis.indices) {
            val d: String = axis.get(j)
            if (d.isNotEmpty()) {
                hasil.add(Pair(d, "AXIS"))
            }
        }
        for (j in isat.indices) {
            val d: String = isat.get(j)
            if (d.isNotEmpty()) {
                hasil.add(Pair(d, "INDOSAT"))
            }
        }
        for (j in smart.indices) {
            val d: String = smart.get(j)
            if (d.isNotEmpty()) {
                hasil.add(Pair(d, "SMART"))
            }
        }
        for (j in tsel.indices) {
            val d: String = tsel.get(j)
            if (d.isNotEmpty()) {
                hasil.add(Pair(d, "TSEL"))
            }
        }
        for (j in tri.indices) {
            val d: String = tri.get(j)
            if (d.isNotEmpty()) {
                hasil.add(Pair(d, "THREE"))
            }
        }
        for (j in xl.indices) {
            val d: String = xl.get(j)
            if (d.isNotEmpty()) {
                hasil.add(Pair(d, "XL"))
            }
        }

        if (index > -1) {
            val cekHarga = hasil[index].first
            when (hasil[index].second) {
                "INDOSAT" -> ikon = R.drawable.p_im3
                "XL" -> ikon = R.drawable.p_xl
                "AXIS" -> ikon = R.drawable.p_axis
                "TSEL" -> ikon = R.drawable.p_simpati
                "SMART" -> ikon = R.drawable.p_smart
                "THREE" -> ikon = R.drawable.p_tri
            }
            // Example: with pin_trx p, the entry "CEK.[pin];INFO" is sent as two messages, "CEK.p"
            // and "INFO".
            val pesan = cekHarga.replace("[pin]", pinTrx!!)
            val pesanArray: Array<String> =
                pesan.split(";".toRegex()).toTypedArray()
            for (pesan3 in pesanArray) {
                ActivityMain.getInstance()!!.sendChat(this, pesan3)
            }
        }

    }

    /**
     * Clears the current results and sends the check for resultOp. The reply later arrives through
     * the pesanChat2 observer. Each branch sets ikon afterwards, whether or not anything was sent.
     */
    private fun cekHarga(index: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        binding.bottomSheet.visibility = GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        aHarga.clear()
        val pinTrx = Util.getPin().pin_trx
        if (index > -1) {
            when (resultOp) {
                "INDOSAT" -> {
                    val isat: Array<String> =
                        indosatData.split(",".toRegex()).toTypedArray()
                    if (indosatData.isNotEmpty() && indosatNama!!.isNotEmpty()) {
                        // When labels exist, the spinner index selects the entry of the split
                        // command list directly. Example: labels "A,B" with commands "c1,c2" and
                        // index 1 sends "c2".
                        val segera = isat[index]
                        val pesan = segera.replace("[pin]", pinTrx!!)
                        val pesanArray: Array<String> = pesan.split(";".toRegex()).toTypedArray()
                        for (pesan3 in pesanArray) {
                            ActivityMain.getInstance()!!.sendChat(this, pesan3)
                        }
                    } else if (indosatData.isNotEmpty()) {
                        // Without labels, every command for the operator is sent, with [pin]
                        // filled in and no splitting on ';'.
                        for (cekharga in isat) {
                            val segera = cekharga.replace("[pin]", pinTrx!!)
                            ActivityMain.getInstance()!!.sendChat(this, segera)
                        }
                    } else {
                        // With no commands configured, the progress dialog is closed and the
                        // spinner is enabled again so the user can choose once more.
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_im3
                }

                "TELKOMSEL" -> {
                    val tsel: Array<String> =
                        telkomselData.split(",".toRegex()).toTypedArray()
                    if (telkomselData.isNotEmpty() && telkomselNama!!.isNotEmpty()) {
                        val segera = tsel[index]
                        val pesan = segera.replace("[pin]", pinTrx!!)
                        val pesanArray: Array<String> = pesan.split(";".toRegex()).toTypedArray()
                        for (pesan3 in pesanArray) {
                            ActivityMain.getInstance()!!.sendChat(this, pesan3)
                        }
                    } else if (telkomselData.isNotEmpty()) {
                        for (cekharga in tsel) {
                            val segera = cekharga.replace("[pin]", pinTrx!!)
                            ActivityMain.getInstance()!!.sendChat(this, segera)
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_simpati
                }

                "XL" -> {
                    val xl: Array<String> =
                        xlData.split(",".toRegex()).toTypedArray()
                    if (xlData.isNotEmpty() && xlNama!!.isNotEmpty()) {
                        val segera = xl[index]
                        val pesan = segera.replace("[pin]", pinTrx!!)
                        val pesanArray: Array<String> = pesan.split(";".toRegex()).toTypedArray()
                        for (pesan3 in pesanArray) {
                            ActivityMain.getInstance()!!.sendChat(this, pesan3)
                        }
                    } else if (xlData.isNotEmpty()) {
                        for (cekharga in xl) {
                            val segera = cekharga.replace("[pin]", pinTrx!!)
                            ActivityMain.getInstance()!!.sendChat(this, segera)
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_xl
                }

                "AXIS" -> {
                    val axis: Array<String> =
                        axisData.split(",".toRegex()).toTypedArray()
                    if (axisData.isNotEmpty() && axisNama!!.isNotEmpty()) {
                        val segera = axis[index]
                        val pesan = segera.replace("[pin]", pinTrx!!)
                        val pesanArray: Array<String> = pesan.split(";".toRegex()).toTypedArray()
                        for (pesan3 in pesanArray) {
                            ActivityMain.getInstance()!!.sendChat(this, pesan3)
                        }
                    } else if (axisData.isNotEmpty()) {
                        for (cekharga in axis) {
                            val segera = cekharga.replace("[pin]", pinTrx!!)
                            ActivityMain.getInstance()!!.sendChat(this, segera)
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_axis
                }

                "SMART" -> {
                    val smart: Array<String> =
                        smartData.split(",".toRegex()).toTypedArray()
                    if (smartData.isNotEmpty() && smartNama!!.isNotEmpty()) {
                        val segera = smart[index]
                        val pesan = segera.replace("[pin]", pinTrx!!)
                        val pesanArray: Array<String> = pesan.split(";".toRegex()).toTypedArray()
                        for (pesan3 in pesanArray) {
                            ActivityMain.getInstance()!!.sendChat(this, pesan3)
                        }
                    } else if (smartData.isNotEmpty()) {
                        for (cekharga in smart) {
                            val segera = cekharga.replace("[pin]", pinTrx!!)
                            ActivityMain.getInstance()!!.sendChat(this, segera)
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_smart
                }

                "THREE" -> {
                    val tri: Array<String> =
                        threeData.split(",".toRegex()).toTypedArray()
                    if (threeData.isNotEmpty() && threeNama!!.isNotEmpty()) {
                        val segera = tri[index]
                        val pesan = segera.replace("[pin]", pinTrx!!)
                        val pesanArray: Array<String> = pesan.split(";".toRegex()).toTypedArray()
                        for (pesan3 in pesanArray) {
                            ActivityMain.getInstance()!!.sendChat(this, pesan3)
                        }
                    } else if (threeData.isNotEmpty()) {
                        for (cekharga in tri) {
                            val segera = cekharga.replace("[pin]", pinTrx!!)
                            ActivityMain.getInstance()!!.sendChat(this, segera)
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
     * Parses produkGet into Cekharga rows. Each line that matches regexSplit gives its kode, nama,
     * harga and ket groups. The product is inserted or updated in DBProduk, and a display row is
     * added to aHarga.
     */
    private fun regexProduk() {
        try {
            // A configured hargaSplit regex separates the lines; otherwise each CR or LF ends one.
            val getMess3: Array<String> = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
            } else {
                produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray()
            }
            Log.d("getMessage3", Arrays.toString(getMess3))
            for (pesan in getMess3) {
                if (regexReturnCek(pesan, regexSplit!!)) {

                    try {

                        val kode =
                            regexReturnEmpty(pesan, regexSplit!!, "kode")
                        var nama =
                            regexReturnEmpty(pesan, regexSplit!!, "nama")
                        val harga =
                            regexReturnEmpty(pesan, regexSplit!!, "harga")
                        val ket =
                            regexReturnEmpty(pesan, regexSplit!!, "ket")

                        try {
                            val produk = dbProduk!!.getProdukByKode(kode)
                            // An empty nama falls back to the kode, both in the database and in
                            // the list.
                            if (nama.isEmpty()) nama = kode
                            // An existing kode is updated in place; a new kode is inserted.
                            if (produk != null) {
                                //update data
                                dbProduk!!.updateProduk(produk.id, kode, nama, harga)
                            } else {
                                //insert data baru
                                dbProduk!!.insertProduk(kode, nama, harga)
                            }
                        } catch (e: Exception) {
                            AppLog.d(e.toString())
                            e.stackTrace
                        }

                        // Example: harga "10.500" becomes 10500. A harga with no digits makes
                        // toLong throw, and the catch below skips the row, even though the
                        // database write above has already happened.
                        val hargaInt = harga.replace("\\D+".toRegex(), "").toLong()

                        // A [G] or (G) marker on the line shows "Gangguan" and a [K] or (K) marker
                        // shows "Kosong", whatever the price. Otherwise the label is "Rp."
                        // followed by the raw harga.
                        val ket2: String = when {
                            pesan.contains("[G]") || pesan.contains("(G)") -> {
                                "Gangguan"
                            }

                            pesan.contains("[K]") || pesan.contains("(K)") -> {
                                "Kosong"
                            }

                            else -> {
                                "Rp.$harga"
                            }
                        }

                        aHarga.add(Cekharga(kode, nama, ket2, hargaInt,
                            ikon, "", ket))
                    } catch (e: Exception) {
                        Log.d("getMessage", e.toString())
                    }
                }
            }

            // Remove duplicate entries, keeping their order
            val hashSet: Set<Cekharga> = LinkedHashSet(aHarga)
            // Rows are removed as duplicates when Cekharga's equality says so, and the first
            // occurrence is kept.
            aHarga.clear()
            aHarga.addAll(hashSet)
            // habis add data
            hideProgressDialog()
            // "Pulsa" gets the natural sort first; setAdapter may then sort again by the
            // "sortHarga" setting.
            if (mRemark == "Pulsa") aHarga.sort()
            setAdapter()
            binding.bottomSheet.visibility = View.VISIBLE
            // Both spinners stay disabled for 1700 ms after the results appear and are then
            // re-enabled on the main looper.
            binding.spCek.isEnabled = false
            binding.spCekAll.isEnabled = false
            Handler(Looper.getMainLooper())
                .postDelayed({ binding.spCek.isEnabled = true; binding.spCekAll.isEnabled = true }, 1700)

        } catch (e: Exception) {
            // If parsing fails, the progress dialog is closed and both spinners are re-enabled at
            // once.
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the adapter's data each time the screen comes back to the foreground.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        // The keyboard is closed before the activity finishes.
        hideKeyboard(this)
        finish()
    }

    /**
     * Feeds one reply chunk into regexProduk. clearEnter is applied only when hargaSplit is set.
     * Without it, regexProduk splits on CR and LF, so the line breaks have to stay. An empty
     * extracted list is ignored, and any exception is only logged.
     */
    private fun setupChat(pesan: String) {
        try {
            mMessage = pesan
            if (hargaSplit!!.isNotEmpty()) {
                mMessage = clearEnter(mMessage!!)
            }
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
        /**
         * Log tag for the lifecycle messages.
         */
        private const val TAG = "DataActivity"
    }

}
