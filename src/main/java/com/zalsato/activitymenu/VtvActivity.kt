/*
 * Lets the user pick a product group from a spinner, sends that group's price-check commands as
 * chat messages through the main activity, and turns the chat reply into a product list. Replies
 * arrive through the shared view model's pesanChat2 LiveData and flow through setupChat and
 * regexProduk into aHarga, the list the PulsaAdapter shows. Tapping a product works out a selling
 * price. A destination number of more than eight characters opens a confirmation dialog, which
 * hands off to preKirimTrx or dialogTrxPin. onCreate must run initView and setAdapter before
 * clickListener, because clickListener dereferences mAdapter.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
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
import android.widget.AdapterView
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
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityVtvBinding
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
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import kotlin.math.ceil

class VtvActivity : BaseActivity() {
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Latest chat text (or one "//" segment of it) that setupChat actually parses; setupChat reads
     * this field, not its own parameter.
     */
    var mMessage: String? = null
    /**
     * Comes from the required "REMARK" intent extra and is shown in the remark field.
     */
    var mRemark: String? = null
    var contact: String? = null
    var viewModel: PesanViewModel? = null

    /**
     * Pattern whose "listcek" group pulls the product block out of a reply; when empty, the whole
     * reply is used.
     */
    var regexCek: String? = ""
    /**
     * Pattern with "kode", "nama", "harga" and "ket" groups, applied to each product line in
     * regexProduk.
     */
    var regexSplit: String? = ""
    /**
     * Separator regex between product entries; when empty, regexProduk splits on line breaks
     * instead.
     */
    var hargaSplit: String? = ""
    /**
     * Parsed products backing the adapter; while it is non-empty, setupChat ignores further
     * replies.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    var regexSukses: String? = ""

    private var mTujuan: String? = null
    /**
     * Comma-separated group names; position i in this list matches entry i of hargaVtv1.
     */
    private var namaVtv: String? = null
    /**
     * Comma-separated command templates, one per group name; each may hold several ";"-separated
     * commands and a [pin] placeholder.
     */
    private var hargaVtv1: String? = null
    /**
     * Set from the tapped product in the recycler click handler and read by the buy dialog.
     */
    private var mKodeValue: String? = null
    private var mProdukValue: String? = null
    private var mHargaValue: String? = null

    /**
     * "0" shows a vertical list and "1" a grid; the value is saved through Util.saveLay whenever
     * it is toggled.
     */
    var gridLay: String? = "0"
    /**
     * Quantity from the dialog's counter; it defaults to "1" until Kirim is pressed.
     */
    var counterGet = "1"
    /**
     * Product block taken from the reply; regexProduk splits and parses it.
     */
    var produkGet: String? = null
    private lateinit var binding: ActivityVtvBinding
    private var produkList: MutableList<Produk> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityVtvBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        // If ActivityMain has no instance or no view model, the !! throws and the catch closes
        // this screen.
        try {
            val mMainActivity = ActivityMain.getInstance()
            viewModel = mMainActivity!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat2.observe(
                this
            ) { message ->
                if (message.contains("//")) {
                    val messageArray =
                        message.split("//").toTypedArray()
                    messageArray.toMutableList().reverse()
                    for (mArray in messageArray) {
                        if (mArray.isNotEmpty()) {
                            mMessage = mArray
                            setupChat(mArray)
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

        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        val cekHarga = Setup.getCekHarga(this)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit
        val hrgVtv = Setup.getHargaVtv(this)
        hargaVtv1 = hrgVtv.harga_vtv
        namaVtv = hrgVtv.nama_vtv
        // The launching intent must carry extras; without them the !! throws during onCreate.
        val bundle = intent.extras!!
        mRemark = bundle["REMARK"] as String?
        gridLay = Util.getLay()
        initView()
        setAdapter()
        // Must follow setAdapter, since it registers the item listener on mAdapter.
        clickListener()


        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        produkList.clear()
        // Replaces the list with every stored product.
        produkList = dbProduk!!.allProduk

        // Number suggestions appear only when the "kontak" preference is on. With kontakList "2"
        // the suggestions come from past destination numbers; any other value uses device
        // contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val history = dbHandler!!.daoHistory().allHistoryNomor
                // The HashSet drops repeated numbers, but the order of the history is not kept.
                val hashSet: HashSet<String> = HashSet(history) //for removing duplicate contacts
                history.clear()
                history.addAll(hashSet)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1, history
                )
                // Suggestions show after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                        hideKeyboard(this)
                    }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * EasyPermissions calls this again after READ_CONTACTS is granted for RC_CONTACT2.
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

    private fun kontakList() {
        try {
            // Reuses the main activity's contact adapter only when ActivityMain.autoTextView is
            // set; otherwise the field gets no suggestions. Picking a suggestion writes that
            // People entry's data into the field.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        val mPeople =
                            binding.tujuan.adapter.getItem(position) as People
                        val nomor = mPeople.data.toString()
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
            // Removes this activity as observer so replies no longer reach a destroyed screen; a
            // null view model lands in the catch.
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system phone picker once READ_CONTACTS is held; otherwise it asks, and the
     * annotation re-runs this for RC_CONTACT.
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
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val contactData = result.data!!.data
            val cursor = contentResolver.query(contactData!!, null, null, null, null)!!
            // Reads the NUMBER column of the first row of the picked contact.
            cursor.moveToFirst()
            var number =
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            cursor.close()
            Log.e("Number", number)
            // Turns the +62 prefix into a leading 0 and then strips every non-digit. For example
            // "+62 812-3456" becomes "0 812-3456" and then "08123456".
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }

    /**
     * Sorts aHarga by the "sortHarga" preference. "1" (the default) keeps reply order, "2" sorts
     * by hargaI, "3" by extractSymbol of the name and "4" by extractDouble of the code. It then
     * builds a fresh layout manager and adapter; the grid toggle calls it again.
     */
    private fun setAdapter() {

        when (PreferenceManager.getDefaultSharedPreferences(this).getString("sortHarga", "1")) {
            "2" -> if (aHarga.size > 1) {
                aHarga.sortBy { it.hargaI }
            }
            "3" -> if (aHarga.size > 1) {
                aHarga.sortWith { o1, o2 ->
                    compareValues(extractSymbol(o1.nama), extractSymbol(o2.nama))
                }
            }
            "4" -> if (aHarga.size > 1) {
                aHarga.sortWith { o1, o2 ->
                    compareValues(extractDouble(o1.kode.toString()), extractDouble(o2.kode.toString()))
                }
            }
        }

        binding.produkRv.setHasFixedSize(true)
        // The linear layout stays for any gridLay value other than "0" or "1".
        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        if (gridLay == "0") {
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            mLayoutManager = LinearLayoutManager(this)
        } else if (gridLay == "1") {
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            // The number of grid columns comes from spanColumn.
            val spans = spanColumn()
            mLayoutManager = GridLayoutManager(this, spans)
        }
        binding.produkRv.layoutManager = mLayoutManager
        // The adapter receives aHarga itself, so later adds to that list appear after
        // notifyDataSetChanged.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
        binding.produkRv.adapter = mAdapter
        val resId = R.anim.layout_animation_from_bottom
        val animation = AnimationUtils.loadLayoutAnimation(this, resId)
        binding.produkRv.layoutAnimation = animation
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.setText(mRemark)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        // Each comma-separated group name becomes a spinner item with the same icon URL. The
        // selected index is passed to cekHarga, so names and hargaVtv1 entries must line up.
        val str_vtv = namaVtv!!.split(",".toRegex()).toTypedArray()
        val spinnerItems: MutableList<MySpinnerItem> = ArrayList<MySpinnerItem>()
        for (nama in str_vtv) {
            spinnerItems.add(MySpinnerItem(nama, null, Setup.getIcon(this).vtvUrl))
        }
        setSpinner(binding.vtvSwitch, binding.vtvSwitch, spinnerItems, this)
        binding.vtvSwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            cekHarga(newIndex)
            // The progress dialog stays up until regexProduk finishes or fails.
            showProgressDialogSmall()
        }
        binding.vtvSwitch.setIsFocusable(true)
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Flips between "0" and "1", saves the choice and rebuilds the list.
            gridLay = if (gridLay == "0") {
                "1"
            } else {
                "0"
            }
            Util.saveLay(gridLay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            // The field text is normalised by pascaNumber, and the result must be longer than
            // eight characters, so nine digits pass and eight do not.
            mTujuan = pascaNumber(mTujuan!!)
            if (mTujuan!!.length > 8) {
                val alertDialogBuilder = AlertDialog.Builder(this)
                val dialog = alertDialogBuilder.create()
                val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogBinding.counterLay.visibility = View.VISIBLE
                val formattrx = Setup.getFormatTrx(this).format_trx
                // The quantity counter is hidden when the transaction format contains "[refid]" or
                // the connection type is "IP".
                if (formattrx!!.contains("[refid]") || ActivityMain.type == "IP") {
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
                // Keeps the selling-price field grouped in thousands while the user types, e.g.
                // "12500" becomes "12,500" with the default grouping symbol. The watcher detaches
                // itself while rewriting, so setText does not re-enter it. It then puts the cursor
                // at the end. Text with no digits fails toLong and is left as typed.
                dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isEmpty()) return
                        dialogBinding.jual.removeTextChangedListener(this)
                        try {
                            val h = s.toString().replace("[^\\d]".toRegex(), "")
                                .toLong()
                            decimalFormat.applyPattern("#,###,###,###")
                            val formattedString = decimalFormat.format(h)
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
                // Pre-fills the dialog with the price computed on item click, digits only, e.g.
                // "Rp.13,000" is formatted from 13000.
                dialogBinding.jual.setText(
                    decimalFormat.format(
                        binding.hargaJual.text.toString().replace("\\D+".toRegex(), "")
                            .toLong()
                    )
                )

                dialogBinding.kirim.setOnClickListener {
                    // The counter is read only when Kirim is pressed, so changes before that are
                    // picked up.
                    counterGet = dialogBinding.counter.counterValue

                    val lastPrice = dialogBinding.jual.text.toString()
                    // The amount keeps digits only, and an empty result becomes "0".
                    var lastAmount = lastPrice.replace(Regex("[\\D+]"), "")
                    if (lastAmount.isEmpty()) {
                        lastAmount = "0"
                    }
                    // When Util.getPinB is true the stored PIN is sent directly; otherwise
                    // dialogTrxPin asks for it.
                    if (Util.getPinB()) {
                        preKirimTrx(mKodeValue,
                            mTujuan!!,
                            Util.getPin().pin_trx!!,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            lastAmount
                        )
                    } else {
                        dialogTrxPin(mKodeValue,
                            mTujuan!!,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            lastAmount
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
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            // Any edit clears the field's error message.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Below six characters the price panel, product list and selection are reset, so
                // changing the number forces a new price check.
                if (s.length < 6) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    // The counter shows digits only, e.g. "0812-34" shows 6. The check button
                    // appears once the raw text passes five characters.
                    binding.tujCounter.text = editable.toString().replace("\\D+".toRegex(), "").length.toString()
                    if (editable.length > 5) {
                        binding.cekLay.visibility = View.VISIBLE
                    }
                }
            }
        })
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // A negative position clears the price fields and disables Beli.
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val produkModel = aHarga[position]
                    mKodeValue = produkModel.kode
                    mHargaValue = produkModel.harga
                    mProdukValue = produkModel.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        var h = -1
                        try {
                            // The price digits are parsed as an Int. If parsing fails, h stays -1
                            // and Beli stays disabled; "0" enables it with no markup.
                            h = mHargaValue!!.replace("""[\D+]""".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                        }
                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = h > -1
                        // The markup is added only when the "admpas" preference is on and
                        // "markhrgvtv" (default "1000") is not "DEFAULT".
                        var admpas = 0
                        if (h > 0) {
                            if (KodeExtension().getBoolean("admpas", false)) {
                                if (KodeExtension().getString("markhrgvtv","1000") != "DEFAULT") {
                                    admpas = KodeExtension().getString("markhrgvtv", "1000").toInt()
                                }
                            }
                        }

                        var hargaAkhir = 0
                        if (h > 0) {
                            // Rounding up is on by default. Example: price "12.350" gives 12350,
                            // ceil(12.35) gives 13, so 13000; with the 1000 markup the field shows
                            // "Rp.14,000".
                            hargaAkhir = if (KodeExtension().getBoolean("roundup", true)) {
                                ceil(h / 1000.0).toInt() * 1000 // round up to the next thousand
                            } else {
                                h
                            }
                        }
                        hargaAkhir += admpas //markup adm
                        binding.hargaJual.text =
                            "Rp." + decimalFormat.format(hargaAkhir)
                    }
                } else {
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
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
     * Resets the price panel and the list, then sends the commands for the chosen group. Entry ch
     * of hargaVtv1 has [pin] replaced by the transaction PIN and is split on ";". For example "A
     * [pin];B [pin]" with PIN 1234 sends "A 1234" and then "B 1234". The replies come back through
     * the pesanChat2 observer.
     */
    private fun cekHarga(ch: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        binding.list.visibility = View.VISIBLE
        hideKeyboard(this)
        mAdapter!!.clearData()
        val pin = Util.getPin().pin_trx
        // hargaVtv1 needs at least ch+1 comma-separated entries, or the index throws.
        var listHarga = hargaVtv1!!.split(",".toRegex()).toTypedArray()
        listHarga =
            listHarga[ch].replace("[pin]", pin!!).split(";".toRegex()).toTypedArray()
        for (listH in listHarga) {
            ActivityMain.getInstance()!!
                .sendChat(this, listH)
        }
    }

    /**
     * Splits produkGet into product lines, by hargaSplit if set and by CR or LF otherwise. Each
     * line is matched against regexSplit's groups.
     */
    private fun regexProduk() {
        try {
            var match: List<String?>
            match = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
                    .toList()
            } else {
                produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray().toList()
            }
            Log.d("getMessage3", match.toString())
            for (splitMatch in match) {
                try {
                    val kodeM = regexReturnEmpty(splitMatch!!, regexSplit!!, "kode")
                    var namaM = regexReturnEmpty(splitMatch, regexSplit!!, "nama")
                    val harga = regexReturnEmpty(splitMatch, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(splitMatch, regexSplit!!, "ket")
                    try {
                        // Updates the stored product with the same code, or inserts a new one. An
                        // empty name falls back to the code. A database failure is logged and the
                        // line is still listed.
                        val produkM = dbProduk!!.getProdukByKode(kodeM)
                        if (namaM.isEmpty()) namaM = kodeM
                        // update the stored product if it exists, otherwise insert it
                        if (produkM != null) {
                            dbProduk!!.updateProduk(produkM.id, kodeM, namaM, harga)
                        } else {
                            dbProduk!!.insertProduk(kodeM, namaM, harga)
                        }
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }
                    // A harga with no digits makes toLong throw, so that line is skipped by the
                    // catch below, after its database write.
                    val h = harga.replace("\\D+".toRegex(), "").toLong()
                    // "[G]" or "(G)" in the line gives "Gangguan" and "[K]" or "(K)" gives
                    // "Kosong"; otherwise the label is the price prefixed with "Rp.".
                    val ket2: String = if (splitMatch.contains("[G]") || splitMatch.contains("(G)")) {
                        "Gangguan"
                    } else if (splitMatch.contains("[K]") || splitMatch.contains("(K)")) {
                        "Kosong"
                    } else {
                        "Rp.$harga"
                    }
                    aHarga.add(
                        Cekharga(
                            kodeM, namaM, ket2, h,
                            0, Setup.getIcon(this).vtvUrl, ket
                        )
                    )
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                }
            }
            // LinkedHashSet removes entries equal under Cekharga's equals and keeps the first
            // occurrence in its original order.
            val linkedHashSet = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(linkedHashSet)
            hideProgressDialog()
            // The bottom sheet with the list appears only after a successful parse; on failure
            // only the progress dialog is closed.
            binding.bottomSheet.visibility = View.VISIBLE
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    private fun setupChat(message: String) {
        // While products are listed, further replies are ignored; only after aHarga is empty does
        // a new reply get parsed.
        if (aHarga.isNotEmpty()) {
            return
        }
        try {
            if (hargaSplit!!.isNotEmpty()) {
                // clearEnter runs only when a custom separator is set, so the default line-break
                // split still finds its lines.
                mMessage = clearEnter(mMessage!!)
            }
            if (regexCek!!.isNotEmpty()) {
                produkGet = regexReturnEmpty(mMessage, regexCek!!, "listcek")
            } else {
                produkGet = mMessage
            }
            // An empty extraction, such as a reply that does not match regexCek, leaves the list
            // untouched.
            if (produkGet!!.isNotEmpty()) {
                regexProduk()
            }
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    companion object {
        private const val TAG = "VtvActivity"
    }
}
