/*
 * Runs a wallet top-up screen. The user picks a wallet from a spinner, and the activity sends that
 * wallet's configured price-check commands as chat messages. The replies become a selectable
 * product list, and a chosen product becomes a purchase. Replies come through pesanChat2 of the
 * shared ActivityMain view model: setupChat cuts out the product block, regexProduk turns each
 * entry into a Cekharga row, writes it to DBProduk and rebuilds the RecyclerView through
 * setAdapter. A clicked row fills mKodeValue, mHargaValue and mProdukValue and sets a suggested
 * sale price; the buy button reads those fields into a confirmation dialog that hands off to
 * preKirimTrx or dialogTrxPin. The destination number can come from call history, a shared
 * contacts adapter or the system contact picker, depending on preferences and the READ_CONTACTS
 * permission.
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
import com.zalsato.databinding.ActivityWalletBinding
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
import java.util.Locale
import kotlin.math.ceil

class WalletActivity : BaseActivity() {

    companion object {
        private const val TAG = "WalletActivity"
    }

    private lateinit var binding: ActivityWalletBinding
    /**
     * Value of the REMARK intent extra, shown read-only in the remark field; null when the extra
     * is missing.
     */
    var mRemark: String? = null
    /**
     * Parsing setup copied from Setup.getCekHarga in onCreate. regexCek cuts the product block out
     * of a reply (group "listcek"). hargaSplit separates entries, and an empty value means split
     * on line breaks. regexSplit pulls the kode, nama, harga and ket groups from each entry.
     */
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    /**
     * Rows parsed from replies, in the order they arrived. setAdapter sorts this list in place and
     * hands it to PulsaAdapter, and click positions index straight into it.
     */
    var aHarga = ArrayList<Cekharga>()
    var regexSukses: String? = ""
    /**
     * Code, display price and name of the last clicked row; the buy dialog reads these, so they
     * must be set by onItemClicked before beli is pressed.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mTujuan: String? = null
    var mMessage: String? = null
    var dbProduk: DBProduk? = null
    var dbHandler: DbHistory? = null
    private var produkList: MutableList<Produk> = ArrayList()
    var contact: String? = null
    /**
     * Layout mode: "0" means a vertical list and "1" a grid. It is read from Util.getLay in
     * onCreate and toggled by gridChange.
     */
    var gridLay: String? = "0"
    /**
     * Quantity sent with a transaction. It defaults to "1" and is overwritten from the dialog's
     * counter each time kirim is pressed.
     */
    var counterGet = "1"
    var viewModel: PesanViewModel? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Drawable id of the wallet chosen in cekHarga, or 0 when no bundled icon matches; passed to
     * each new Cekharga and to PulsaAdapter.
     */
    var ikon = 0
    /**
     * Comma-separated command templates, one per wallet, taken from the same position as the
     * comma-separated namaWallet; cekHarga indexes both lists with one spinner index.
     */
    private var hargaWallet1: String? = null
    private var namaWallet: String? = null
    /**
     * Product block taken from the latest reply by setupChat, which regexProduk then splits into
     * rows.
     */
    var produkGet: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and inflation, so whatever it applies to the activity is in
        // place before any view is created.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        setBackColor()
        regexSukses = Setup.getSukses(this).regexSukses
        Setup.getCekHarga(this).apply {
            this@WalletActivity.regexCek = regexCek
            this@WalletActivity.regexSplit = regexSplit
            this@WalletActivity.hargaSplit = hargaSplit
        }
        // namaWallet must be set before initView runs, because initView splits it with a non-null
        // assertion to build the spinner.
        Setup.getHargaWallet(this).apply {
            hargaWallet1 = harga_wallet
            namaWallet = nama_wallet
        }
        val extras = intent.extras
        // The intent must carry extras or this assertion throws; a missing REMARK key just leaves
        // mRemark null.
        mRemark = extras!!.get("REMARK") as String?
        gridLay = Util.getLay()
        // Order matters: setAdapter creates mAdapter, and clickListener dereferences mAdapter with
        // !!, so setAdapter must come before clickListener.
        initView()
        setAdapter()
        clickListener()
        try {
            // Needs ActivityMain.instance and its viewModel to exist. If either is null, the
            // exception is caught and the activity finishes without observing replies.
            ActivityMain.instance!!.viewModel!!.apply {
                viewModel = this
                init()
                pesanChat2.observe(this@WalletActivity) { pesan: String ->
                    if (pesan.contains("//")) {
                        // One message can hold several replies joined by "//", and each non-empty
                        // piece is parsed on its own. For example "A//B" gives setupChat("A") then
                        // setupChat("B"), and a trailing "//" gives an empty piece that is
                        // skipped.
                        val pesanTrx = Regex("//").split(pesan, 0).toTypedArray()
                        pesanTrx.toMutableList().reverse()
                        for (p in pesanTrx) {
                            if (p.isNotEmpty()) setupChat(p)
                        }
                    } else {
                        setupChat(pesan)
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        // Starts with no product chosen: the sheet is hidden, the price fields are blank and
        // buying is off until a row is clicked.
        binding.apply {
            bottomSheet.visibility = View.GONE
            harga.setText("")
            hargaJual.setText("")
            beli.isEnabled = false
        }
        produkList.clear()
        // Replaces the list with a fresh one from the database; the clear on the line above acts
        // only on the list held before.
        produkList = dbProduk!!.getAllProduk()

        // The "kontak" preference turns on destination suggestions. kontakList "2", which is also
        // the default, uses numbers from transaction history; any other value uses device contacts
        // through the permission check.
        val kontakCek: Boolean =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)
        if (kontakCek) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val hst = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the list through a HashSet removes duplicate numbers, so suggestions
                // follow the set's iteration order, not the history order.
                val uniquestring: Set<String> = HashSet(hst)
                hst.clear()
                hst.addAll(uniquestring)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    hst
                )
                binding.tujuan.apply {
                    // Suggestions appear after two typed characters.
                    threshold = 2
                    setAdapter(adapter)
                    setOnItemClickListener { _, _, _, _ ->
                        hideKeyboard(this@WalletActivity)
                    }
                }
            } else {
                contactsTask()
            }
        }
    }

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

    /**
     * Binds the destination field to the shared ActivityMain.customAdapter, and does so only when
     * ActivityMain.autoTextView is non-null. On pick, the People entry's data is written into the
     * field as the number, and any exception is logged instead of thrown.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.apply {
                    setAdapter(ActivityMain.customAdapter)
                    setOnItemClickListener { _, _, i, _ ->
                        val people = binding.tujuan.adapter.getItem(i)
                        val nomorPeople = (people as People).data.toString()
                        binding.tujuan.setText(nomorPeople)
                        hideKeyboard(this@WalletActivity)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches this activity's observers from pesanChat2. viewModel is null if onCreate failed to
     * fetch it, and that case is caught and logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.apply {
                init()
                pesanChat2.removeObservers(this@WalletActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(contactIntent)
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
     * Registered in a field initializer, since the Activity Result API requires registration
     * before the activity reaches STARTED. The result handler reads the picked phone number and
     * writes only its digits into the destination field. For example "+62 812-3456" becomes "0
     * 812-3456" and then "08123456". The replace acts on every occurrence of "+62", not just a
     * leading one.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val contactData = data!!.data
                val cursor = contentResolver.query(contactData!!, null, null, null, null)
                cursor!!.moveToFirst()
                var number =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                cursor.close()
                Log.e("Number", number)
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                val nums = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(nums)
            }
        }

    /**
     * Re-sorts aHarga by the "sortHarga" preference, then builds a new PulsaAdapter and layout
     * manager and replays the entry animation. Mode "1" (the default) keeps parse order, "2" sorts
     * by numeric price hargaI, "3" by extractSymbol of the name, and "4" by extractDouble of the
     * code. Lists of one row or none are not sorted.
     */
    private fun setAdapter() {
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val srt = pref.getString("sortHarga", "1")
        when (srt) {
            "2" -> if (aHarga.size > 1) aHarga.sortBy { it.hargaI }
            "3" -> if (aHarga.size > 1) aHarga.sortWith(Comparator { s1, s2 ->
                compareValues(extractSymbol(s1.nama), extractSymbol(s2.nama))
            })
            "4" -> if (aHarga.size > 1) aHarga.sortWith(Comparator { s1, s2 ->
                extractDouble(s1.kode.toString()).compareTo(extractDouble(s2.kode.toString()))
            })
        }
        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        // A gridLay value other than "0" or "1" keeps the initial LinearLayoutManager and leaves
        // the toggle icon as it was.
        if (gridLay == "0") {
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            mLayoutManager = LinearLayoutManager(this)
        } else if (gridLay == "1") {
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            val spanCount = spanColumn()
            mLayoutManager = GridLayoutManager(this, spanCount)
        }
        binding.produkRv.layoutManager = mLayoutManager
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Builds the wallet spinner from namaWallet; each name becomes one item, in list order.
     * Choosing an item calls cekHarga with its index, which must match the same position in
     * hargaWallet1.
     */
    private fun initView() {

        binding.beli.isEnabled = false
        binding.remark.setText(mRemark)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        val list: MutableList<MySpinnerItem> = ArrayList()
        val sArr = namaWallet!!.split(",".toRegex()).toTypedArray()
        for (s in sArr) {
            var drawToSet: Int
            // The substring checks run in order on the lower-cased name, and the first match wins;
            // 0 means no bundled icon. This chain must stay in step with the one in cekHarga so
            // the spinner icon and the row icon agree.
            drawToSet = if (s.lowercase(Locale.getDefault()).contains("dana")) {
                R.drawable.w_dana
            } else if (s.lowercase(Locale.getDefault()).contains("ovo")) {
                R.drawable.w_ovo
            } else if (s.lowercase(Locale.getDefault()).contains("linkaja")) {
                R.drawable.w_lnkaja
            } else if (s.lowercase(Locale.getDefault()).contains("gopay")) {
                R.drawable.w_gpy
            } else if (s.lowercase(Locale.getDefault()).contains("gojek")) {
                R.drawable.w_gojek
            } else if (s.lowercase(Locale.getDefault()).contains("shopee")) {
                R.drawable.w_shp
            } else if (s.lowercase(Locale.getDefault()).contains("grab")) {
                R.drawable.w_grb
            } else if (s.lowercase(Locale.getDefault()).contains("maxim")) {
                R.drawable.w_mxm
            } else if (s.lowercase(Locale.getDefault()).contains("doku")) {
                R.drawable.w_doku
            } else if (s.lowercase(Locale.getDefault()).contains("kaspro")) {
                R.drawable.w_kaspro
            } else if (s.lowercase(Locale.getDefault()).contains("motion") || s.lowercase(
                    Locale.getDefault()
                ).contains("spin")
            ) {
                R.drawable.w_spin
            } else if (s.lowercase(Locale.getDefault()).contains("tapcash")) {
                R.drawable.w_tap
            } else if (s.lowercase(Locale.getDefault()).contains("brizzi")) {
                R.drawable.w_izzi
            } else if (s.lowercase(Locale.getDefault()).contains("money")) {
                R.drawable.w_mny
            } else {
                0
            }
            if (drawToSet != 0) {
                list.add(MySpinnerItem(s, this.scaledDrawable(drawToSet, 40, 30)))
            } else {
                list.add(
                    MySpinnerItem(
                        s,
                        null,
                        Setup.getIcon(this).walletUrl
                    )
                )
            }
        }
        setSpinner(binding.walletSwitch, binding.walletSwitch, list, this)
        binding.walletSwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            cekHarga(newIndex)
            showProgressDialogSmall()
        }
        binding.walletSwitch.setIsFocusable(true)
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Flips between "0" and "1" and saves the choice with Util.saveLay, so the next
            // onCreate restores it through Util.getLay.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            // The number is normalised by phoneNumber before the length check, so the check of
            // more than 4 characters applies to the normalised form.
            mTujuan = phoneNumber(mTujuan!!)

            if (mTujuan!!.length > 4) {
                val alert = AlertDialog.Builder(this).create()
                DialogTransaksiBinding.inflate(layoutInflater)
                    .apply {
                        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        counterLay.visibility = View.VISIBLE
                        // The quantity counter is hidden when the transaction format contains the
                        // "[refid]" token or the connection type is "IP"; counterGet then keeps
                        // its last value.
                        if (Setup.getFormatTrx(this@WalletActivity).format_trx!!.contains("[refid]") || ActivityMain.type == "IP") {
                            counterLay.visibility = View.GONE
                        }
                        saldo.setText(R.string.rp4)
                        saldo.append(Util.getSaldo())
                        namaProduk.text = mKodeValue
                        namaProduk.append("-")
                        namaProduk.append(mProdukValue)
                        noTujuan.text = mTujuan
                        harga.text = mHargaValue
                        tilJual.visibility = View.VISIBLE
                        // Reformats the sale price with grouping while the user types.
                        // NumberFormatException is an IllegalArgumentException, so text with no
                        // digits, or more digits than a Long holds, is left as typed. The watcher
                        // is re-attached after the catch either way.
                        jual.addTextChangedListener(object : TextWatcher {
                            override fun onTextChanged(
                                s: CharSequence,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                if (s.isEmpty())
                                    return
                                // detach while rewriting the text so this watcher is not re-entered
                                jual.removeTextChangedListener(this)
                                val replaceable: String =
                                    "[^\\d]".toRegex().replace(
                                        s.toString(),
                                        ""
                                    )
                                try {
                                    val n = replaceable.toLong()
                                    decimalFormat.applyPattern("#,###,###,###")
                                    val formatted = decimalFormat.format(n)
                                    jual.text!!.clear()
                                    jual.setText(formatted)
                                    jual.setSelection(jual.text!!.length)
                                } catch (nfe: IllegalArgumentException) {
                                    nfe.printStackTrace()
                                }
                                jual.addTextChangedListener(this)
                            }

                            override fun beforeTextChanged(
                                s: CharSequence,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable) {}
                        })
                        // Prefills the sale price with the digits of hargaJual. The watcher is
                        // already attached, so this setText also passes through its reformatting.
                        jual.setText(
                            decimalFormat
                                .format(
                                    binding.hargaJual.text.toString()
                                        .replace("\\D+".toRegex(), "").toLong()
                                )
                        )
                        // On confirm, an empty sale price is sent as "0". When Util.getPinB() is
                        // true, the stored transaction PIN goes straight to preKirimTrx; otherwise
                        // dialogTrxPin takes the same values without a PIN. The confirmation
                        // dialog closes in both cases.
                        kirim.setOnClickListener {
                            counterGet = counter.counterValue
                            val agenharga =
                                jual.text.toString().replace("[\\D+]".toRegex(), "")
                            val hargaJual = if (agenharga.isEmpty()) "0" else agenharga
                            if (Util.getPinB()) {
                                preKirimTrx(
                                    mKodeValue,
                                    mTujuan!!,
                                    Util.getPin().pin_trx!!,
                                    mHargaValue!!,
                                    mProdukValue,
                                    counterGet,
                                    hargaJual
                                )
                            } else {
                                dialogTrxPin(
                                    mKodeValue,
                                    mTujuan!!,
                                    mHargaValue!!,
                                    mProdukValue,
                                    counterGet,
                                    hargaJual
                                )
                            }
                            alert.dismiss()
                        }
                        batal.setOnClickListener { alert.dismiss() }
                        alert.setView(root)
                        alert.show()
                    }
            } else {
                binding.tujuan.error = "Nomor terlalu pendek"
            }
        }
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Clears any "Nomor terlalu pendek" error on the enclosing layout as soon as the
                // field is edited.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Shows how many digits the destination holds, ignoring mask characters: for
                // example "0812-3456" shows 8.
                if (editable.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    val nums = editable.toString().replace("\\D+".toRegex(), "")
                    binding.tujCounter.text = nums.length.toString()
                }
            }
        })

        // Registered once on the adapter made in onCreate. The handler stores the clicked row and
        // computes a suggested sale price; a negative position resets the price fields and turns
        // buying off.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val item = aHarga[position]
                    mKodeValue = item.kode
                    mHargaValue = item.harga
                    mProdukValue = item.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        val harga: Int
                        // Keeps only the digits of the display price. Rows marked "Gangguan" or
                        // "Kosong" have no digits, so parsing throws and harga becomes -1, which
                        // keeps beli disabled.
                        harga = try {
                            mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            -1
                        }

                        binding.harga.setText(mHargaValue)
                        // Checked only at click time: if the destination is empty here, beli stays
                        // off until another row is clicked.
                        binding.beli.isEnabled =
                            (harga > -1 && binding.tujuan.text.isNotEmpty())
                        var adp = 0
                        // When "admpas" is on, a markup from "markhrgwallet" (default "1000") is
                        // added for positive prices; the value "DEFAULT" means no markup.
                        if (KodeExtension().getBoolean("admpas", false) && harga > 0) {
                            if (KodeExtension().getString("markhrgwallet", "1000") != "DEFAULT") {
                                adp =
                                    KodeExtension().getString("markhrgwallet", "1000").toInt()
                            }
                        }
                        var amountRound = 0
                        // Worked example: harga 10250 with "roundup" on gives ceil(10.25) * 1000 =
                        // 11000, and adding a 1000 markup gives 12000. With "roundup" off it gives
                        // 10250 + 1000 = 11250. A price of 0 or -1 gives just the markup, which is
                        // itself 0 in that case.
                        if (harga > 0) {
                            amountRound = if (KodeExtension().getBoolean("roundup", true)) {
                                (ceil(
                                    harga.toDouble() / 1000
                                ).toInt()) * 1000
                            } else {
                                harga
                            }
                        }
                        val hargaRound = amountRound + adp
                        binding.hargaJual.setText("Rp." + decimalFormat.format(hargaRound.toLong()))
                    }
                } else {
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                }
            }

        })
        binding.contact.setOnClickListener { binding.tujuanLay.error = null;contactsTask2() }
    }

    /**
     * Runs when a wallet is chosen. It resets the selection UI and the adapter, records the
     * wallet's icon in ikon, then sends its command template as chat messages. The matching
     * products arrive later through the pesanChat2 observer.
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
        ikon = 0
        var drawToSet: Int
        // Index ch comes from the spinner, which was built from this same comma list, so the
        // wallet name matches the chosen item.
        val s = namaWallet!!.split(",".toRegex()).toTypedArray()[ch]
        drawToSet = if (s.lowercase(Locale.getDefault()).contains("dana")) {
            R.drawable.w_dana
        } else if (s.lowercase(Locale.getDefault()).contains("ovo")) {
            R.drawable.w_ovo
        } else if (s.lowercase(Locale.getDefault()).contains("linkaja")) {
            R.drawable.w_lnkaja
        } else if (s.lowercase(Locale.getDefault()).contains("gopay")) {
            R.drawable.w_gpy
        } else if (s.lowercase(Locale.getDefault()).contains("gojek")) {
            R.drawable.w_gojek
        } else if (s.lowercase(Locale.getDefault()).contains("shopee")) {
            R.drawable.w_shp
        } else if (s.lowercase(Locale.getDefault()).contains("grab")) {
            R.drawable.w_grb
        } else if (s.lowercase(Locale.getDefault()).contains("maxim")) {
            R.drawable.w_mxm
        } else if (s.lowercase(Locale.getDefault()).contains("doku")) {
            R.drawable.w_doku
        } else if (s.lowercase(Locale.getDefault()).contains("kaspro")) {
            R.drawable.w_kaspro
        } else if (s.lowercase(Locale.getDefault()).contains("motion") || s.lowercase(
                Locale.getDefault()
            ).contains("spin")
        ) {
            R.drawable.w_spin
        } else if (s.lowercase(Locale.getDefault()).contains("tapcash")) {
            R.drawable.w_tap
        } else if (s.lowercase(Locale.getDefault()).contains("brizzi")) {
            R.drawable.w_izzi
        } else if (s.lowercase(Locale.getDefault()).contains("money")) {
            R.drawable.w_mny
        } else {
            0
        }
        ikon = drawToSet
        val pinTrx = Util.getPin().pin_trx
        // The template at the same index is used. The literal "[pin]" token (a plain string
        // replace, not a regex) becomes the stored PIN, and ";" splits it into separate messages.
        // For example "A [pin];B" with PIN 1234 sends "A 1234" and then "B".
        val sTrx = hargaWallet1!!.split(",".toRegex()).toTypedArray()[ch]
        val newSms = sTrx.replace("[pin]", pinTrx!!)
        val sms = newSms.split(";".toRegex()).toTypedArray()
        for (aSms in sms) {
            ActivityMain.instance!!.sendChat(this, aSms)
        }
    }

    /**
     * Splits produkGet into entries and upserts each one into DBProduk by kode, with an empty nama
     * falling back to the kode. Each entry is also appended to aHarga as a Cekharga. An entry
     * whose price has no digits throws at the toLong step and is skipped from the list, though it
     * is already saved to the database. Afterwards the sheet is shown and the list rebuilt.
     */
    private fun regexProduk() {
        try {
            AppLog.d(produkGet!!)
            AppLog.d(hargaSplit!!)
            val message: List<String> =
                if (hargaSplit!!.isNotEmpty()) hargaSplit!!.toRegex().split(produkGet!!, 0)
                else "[\\r\\n]".toRegex().split(produkGet!!, 0)
            AppLog.d(message.toString())
            for (listproduk in message) {
                try {
                    val kode = regexReturnEmpty(listproduk, regexSplit!!, "kode")
                    var produk = regexReturnEmpty(listproduk, regexSplit!!, "nama")
                    val hrg = regexReturnEmpty(listproduk, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(listproduk, regexSplit!!, "ket")
                    try {
                        val produkFormList = dbProduk!!.getProdukByKode(kode)
                        if (produk.isEmpty()) produk = kode
                        if (produkFormList != null) {
                            dbProduk!!.updateProduk(produkFormList.id, kode, produk, hrg)
                        } else {
                            dbProduk!!.insertProduk(kode, produk, hrg)
                        }
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }
                    val harga = hrg.replace("\\D+".toRegex(), "").toLong()
                    // Status markers override the price text: "[G]" or "(G)" shows "Gangguan", and
                    // "[K]" or "(K)" shows "Kosong". Otherwise the raw harga string is shown after
                    // "Rp.", while the parsed number goes to the numeric field used for sorting.
                    val hrgDecimal: String = if (listproduk.contains("[G]") || listproduk.contains("(G)")) {
                        "Gangguan"
                    } else if (listproduk.contains("[K]") || listproduk.contains("(K)")) {
                        "Kosong"
                    } else {
                        "Rp.$hrg"
                    }
                    aHarga.add(
                        Cekharga(
                            kode,
                            produk,
                            hrgDecimal,
                            harga,
                            ikon,
                            Setup.getIcon(this).walletUrl, ket
                        )
                    )
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                }
            }
            // Drops repeated rows while keeping first-seen order. It depends on Cekharga's equals
            // and hashCode, and it matters because rows from earlier replies stay in aHarga.
            val listWithoutDuplicates = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(listWithoutDuplicates)
            hideProgressDialog()
            binding.bottomSheet.visibility = View.VISIBLE
            setAdapter()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    /**
     * Clears the adapter's data each time the screen returns to the foreground; mAdapter is
     * already set by onCreate at that point.
     */
    override fun onResume() {
        super.onResume()
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Parses one reply. Line breaks are passed through clearEnter only when a custom hargaSplit is
     * set, since with an empty hargaSplit regexProduk splits on line breaks and needs them. An
     * empty regexCek uses the whole message as the product block, and an empty block skips
     * parsing.
     */
    private fun setupChat(message: String) {
        mMessage = message
        AppLog.d(mMessage!!)
        try {
            if (hargaSplit!!.isNotEmpty()) {
                mMessage = clearEnter(mMessage!!)
            }
            AppLog.d(mMessage!!)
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

}
