/*
 * Runs a game top-up screen. Picking a game in the spinner sends that game's configured
 * price-check commands as chat messages, and the replies arrive through the shared view model's
 * pesanChat2 LiveData. setupChat and regexProduk parse each reply into Cekharga rows, which
 * setAdapter sorts and shows in the RecyclerView. Tapping a row stores its code, name and price
 * and computes a selling price. The buy button then opens a confirmation dialog that passes the
 * order to preKirimTrx or dialogTrxPin. onCreate has to build the adapter before clickListener
 * runs, because clickListener attaches the row-click handler to the adapter that exists at that
 * moment.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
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
import com.zalsato.databinding.ActivityGameBinding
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
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import kotlin.comparisons.compareValues

class GameActivity : BaseActivity() {
    /**
     * Shared with ActivityMain; onCreate observes its pesanChat2 stream and onDestroy removes that
     * observer.
     */
    var viewModel: PesanViewModel? = null
    private lateinit var binding: ActivityGameBinding
    /**
     * Destination number after pascaNumber, taken when the buy button is pressed.
     */
    private var mTujuan: String? = null
    /**
     * Code, price text and name of the last tapped row; the price text may be a status word such
     * as Gangguan rather than an amount.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    var mMessage: String? = null
    /**
     * Patterns read from Setup in onCreate; an empty regexCek or hargaSplit switches setupChat and
     * regexProduk to their fallback paths.
     */
    var regexSukses: String? =""
    var regexCek: String? =""
    var regexSplit: String? =""
    var hargaSplit: String? =""
    /**
     * Comma-separated lists whose entries line up by index: hargaGame1 holds the commands and
     * namaGame holds the spinner labels.
     */
    private var hargaGame1: String? = null
    private var namaGame: String? = null
    /**
     * Drawable id of the bundled icon for the selected game, or 0 when no bundled icon matches.
     */
    var ikon = 0
    var mAdapter: PulsaAdapter? = null
    private var produkList: MutableList<Produk> = ArrayList()
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    /**
     * Layout mode: "0" is a list, "1" is a grid, and any other value leaves the RecyclerView
     * without a layout manager.
     */
    var gridLay: String? = "0"
    var counterGet = "1"
    /**
     * Product block cut out of the latest reply, which regexProduk splits into lines.
     */
    var produkGet: String? = null
    /**
     * Rows shown by the adapter; cekHarga clears it, and each reply that regexProduk parses
     * appends to it.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    var mRemark:String? = null

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the result API requires. It reads the phone number from the first row of the picked contact,
     * turns "+62" into "0" and removes every non-digit, so "+62 812-3456" becomes "0 812-3456" and
     * then "08123456".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent = Objects.requireNonNull(result.data)!!
                val contactData = data.data
                val c =
                    contentResolver.query(contactData!!, null, null, null, null)!!
                c.moveToFirst()
                val phoneNumberValue =
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                c.close()
                Log.e("Number", phoneNumberValue)
                var convertedNumber: String = phoneNumberValue
                // The prefix is swapped before the non-digit cleanup, because the cleanup would
                // remove the plus sign this match needs.
                if (convertedNumber.contains("+62")) {
                    convertedNumber = convertedNumber.replace("+62", "0")
                }
                convertedNumber = convertedNumber.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(convertedNumber)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the theme colours are applied before any view is
        // inflated.
        ThemeColors(this@GameActivity)
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this@GameActivity)
        dbProduk = DBProduk.getInstance(this@GameActivity)!!
        try {
            // Any failure in this block, including a missing ActivityMain instance, is caught and
            // closes the screen.
            viewModel = ActivityMain.getInstance()!!.getViewModel()
            viewModel!!.init()
            viewModel!!.pesanChat2.observe(this) { pesan: String ->
                if (pesan.contains("//")) {
                    val convChat = pesan.split("//").toTypedArray()
                    var rChat  = convChat.toMutableList()
                    rChat.reverse()
                    for (message in convChat) {
                        if (message.isNotEmpty())
                            setupChat(message)
                    }
                } else {
                    setupChat(pesan)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        val cek = Setup.getCekHarga(this)
        regexCek = cek.regexCek
        regexSplit = cek.regexSplit
        hargaSplit = cek.hargaSplit
        val game = Setup.getHargaGame(this)
        hargaGame1 = game.harga_game
        namaGame = game.nama_game
        val extras = intent.extras
        // The launching intent must carry extras or this throws; the REMARK value is shown in the
        // remark field by initView.
        mRemark = extras!!["REMARK"] as String?
        gridLay = Util.getLay()
        // setAdapter must run before clickListener, which dereferences mAdapter.
        initView()
        setAdapter()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        produkList.clear()
        produkList = dbProduk!!.getAllProduk()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this@GameActivity)
        // With the "kontak" preference on, the number field gets suggestions. kontakList value "2"
        // uses past destination numbers, and any other value uses the phone's contacts, which
        // needs permission first.
        if (prefs.getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val aNumbers = dbHandler!!.daoHistory().getAllHistoryNomor()
                val customAdapterKontak: RiwayatKontakAdapter
                // A HashSet drops duplicate numbers but also loses the history order.
                val setRiwayat = HashSet(aNumbers)
                aNumbers.clear()
                aNumbers.addAll(setRiwayat)
                customAdapterKontak = RiwayatKontakAdapter(
                    this, R.layout.select_dialog_item, R.id.text1, aNumbers
                )
                // Suggestions appear after two characters are typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(customAdapterKontak)
                binding.tujuan.onItemClickListener = OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * The annotation lets EasyPermissions run this method again after the request made with
     * RC_CONTACT2 is granted, so the granted branch then runs.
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

    /**
     * Reuses ActivityMain's contact adapter; picking an entry puts that People item's data text
     * into the number field.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _, _, position: Int, _ ->
                        val selected =
                            binding.tujuan.adapter.getItem(position) as People
                        val selection = selected.data.toString()
                        binding.tujuan.setText(selection)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes this activity's observer so replies that arrive later no longer reach setupChat. A
     * null view model only logs a stack trace.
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
     * Opens the system phone picker, whose result is handled by contactActivityResultLauncher;
     * without the permission it asks first and runs again once granted under RC_CONTACT.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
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
     * Sorts aHarga by the "sortHarga" preference, then builds a new adapter and layout manager.
     * The default "1" keeps the order in which the reply listed the products. "2" sorts by hargaI
     * ascending, "3" by extractSymbol of the name, and "4" by extractDouble of the code.
     */
    private fun setAdapter() {
        when (PreferenceManager.getDefaultSharedPreferences(this@GameActivity).getString("sortHarga", "1")) {
            "2" -> if (aHarga.size > 1) {
                aHarga.sortBy { s -> s.hargaI }
            }
            "3" -> if (aHarga.size > 1) {
                aHarga.sortWith { s1, s2 -> compareValues(extractSymbol(s1.nama), extractSymbol(s2.nama)) }
            }
            "4" -> if (aHarga.size > 1) {
                aHarga.sortWith { s1, s2 -> compareValues(extractDouble(s1.kode.toString()), extractDouble(s2.kode.toString())) }
            }
        }
        // The icon shown is for the mode that a tap would switch to.
        val lm: RecyclerView.LayoutManager?
        if (gridLay == "0") {
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            lm = LinearLayoutManager(this)
        } else if (gridLay == "1") {
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            lm = GridLayoutManager(this, spanColumn())
        } else {
            lm = null
        }
        binding.produkRv.layoutManager = lm
        // A fresh adapter is built on each call, so a grid toggle or a new reply both rebind from
        // scratch.
        mAdapter = PulsaAdapter(this@GameActivity, aHarga, gridLay!!,ikon)
        binding.produkRv.adapter = mAdapter


        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        // The animation is scheduled after the data is bound so the rows slide in from the bottom.
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Puts the purchase area in its empty state: no price shown, buying disabled, price sheet
     * hidden.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener{
            // Anything other than "0" flips to "0", so an unexpected stored value recovers to list
            // mode on the first tap.
            gridLay = if (gridLay == "0")
                "1"
            else
                "0"
            Util.saveLay(gridLay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        // The number is normalized by pascaNumber first and must then be longer than four
        // characters. Otherwise the field shows an error and no dialog opens.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            if (mTujuan!!.length > 4) {
                val builder = AlertDialog.Builder(this@GameActivity)
                val alertDialog = builder.create()
                val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogBinding.counterLay.visibility = View.VISIBLE
                val format = Setup.getFormatTrx(this)
                // The quantity counter is hidden when the transaction format has a [refid]
                // placeholder or the connection type is "IP".
                if (format.format_trx!!.contains("[refid]") || ActivityMain.type == "IP")
                    dialogBinding.counterLay.visibility = View.GONE
                dialogBinding.saldo.setText(R.string.rp4)
                dialogBinding.saldo.append(Util.getSaldo())
                dialogBinding.namaProduk.text = mKodeValue
                dialogBinding.namaProduk.append("-")
                dialogBinding.namaProduk.append(mProdukValue)
                dialogBinding.noTujuan.text = mTujuan
                dialogBinding.harga.text = mHargaValue
                dialogBinding.tilJual.visibility = View.VISIBLE
                // Regroups the selling price as the user types. The watcher removes itself before
                // setText so its own edit does not call it again, and it re-adds itself afterwards
                // even when parsing fails. Input without digits, such as "Rp", strips to "" and
                // throws NumberFormatException, which the IllegalArgumentException handler
                // catches.
                dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                        if (cs.isEmpty()) return

                        dialogBinding.jual.removeTextChangedListener(this)

                        try {
                            val dJual = cs.toString().replace("[^\\d]".toRegex(), "").toLong()
                            // Groups digits by thousands using decimalFormat's separator, so 15000
                            // becomes 15 thousand with one separator.
                            decimalFormat.applyPattern("#,###,###,###")

                            val dFormat: String = decimalFormat.format(dJual)
                            dialogBinding.jual.text!!.clear()
                            dialogBinding.jual.setText(dFormat)
                            dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                        } catch (nfe: IllegalArgumentException) {
                            nfe.printStackTrace()
                        }
                        dialogBinding.jual.addTextChangedListener(this)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}

                    override fun afterTextChanged(s: Editable) {}
                })
                // Prefills the field with the screen's computed selling price, keeping only its
                // digits.
                dialogBinding.jual.setText(decimalFormat.format(binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()))
                dialogBinding.kirim.setOnClickListener {
                    counterGet = dialogBinding.counter.counterValue
                    var tempJual = dialogBinding.jual.text.toString()
                    // The character class matches every non-digit (and '+'), leaving only digits;
                    // an empty result is sent as "0".
                    tempJual = tempJual.replace("[\\D+]".toRegex(), "")
                    if (tempJual.isEmpty())
                        tempJual= "0"
                    // If a PIN is saved, it is passed straight to preKirimTrx; otherwise
                    // dialogTrxPin is called without one.
                    if (Util.getPinB()) {
                        val pin = Util.getPin()
                        preKirimTrx(mKodeValue, mTujuan!!, pin.pin_trx!!, mHargaValue!!, mProdukValue, counterGet, tempJual)
                    } else
                        dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, tempJual)
                    alertDialog.dismiss()
                }
                dialogBinding.batal.setOnClickListener {
                    // Cancelling also hides any progress dialog that is still showing.
                    hideProgressDialog()
                    alertDialog.dismiss()
                }
                alertDialog.setView(dialogBinding.root)
                alertDialog.show()
            } else
                binding.tujuan.error = "Nomor terlalu pendek"

        }
        textMask(binding.tujuan)
        // Clears the field error when editing starts and shows how many digits the number has, so
        // "0812-34" shows 6.
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val character = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = character.length.toString()
            }
        })
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // Index -1 means no selection and resets the price area.
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga: Cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        // The price text is reduced to its digits, so "Rp.15.000" gives 15000. A
                        // status row such as "Gangguan" or "Kosong" has no digits and gives -1,
                        // which keeps buying disabled.
                        val hargaReal: Int = try {
                            mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            -1
                        }
                        binding.harga.text = mHargaValue
                        // The number field must already contain text when the row is tapped;
                        // typing a number afterwards does not enable the button.
                        binding.beli.isEnabled = hargaReal > -1 && binding.tujuan.text.isNotEmpty()

                        // A fixed markup from "markhrggames" (default 1000) is added only when
                        // "admpas" is on and the value is not "DEFAULT".
                        val hargaAdmin: Int = if (hargaReal > 0 && KodeExtension().getBoolean("admpas", false) && (KodeExtension().getString("markhrggames", "1000") != "DEFAULT")) {
                            KodeExtension().getString("markhrggames", "1000").toInt()
                        } else
                            0

                        // Rounds up to the next thousand, so 15250 becomes 16000 while 15000
                        // stays. With the default markup the selling price is 17000.
                        val hargaRoundup = if (hargaReal > 0) {
                            if (KodeExtension().getBoolean("roundup", true)) {
                                Math.ceil(hargaReal.toDouble() / 1000).toInt() * 1000
                            } else
                                hargaReal
                        } else
                            0

                        val hargaJual = hargaRoundup + hargaAdmin
                        binding.hargaJual.text = "Rp." + decimalFormat.format(hargaJual)
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })
        // Builds one spinner entry per comma-separated game name. Names are matched
        // case-insensitively against the listed keywords in order, so "Garena Free Fire" matches
        // "free fire" before "garena". Names with no bundled icon get the configured games URL
        // instead.
        val spinGames = namaGame!!.split(",".toRegex()).toTypedArray()
        val mSpinIklan: MutableList<MySpinnerItem> = ArrayList()
        for (values in spinGames) {
            val icon = when {
                values.lowercase(Locale.ROOT).contains("free fire") -> R.drawable.g_ffire
                values.lowercase(Locale.ROOT).contains("mobile legend") -> R.drawable.g_ml
                values.lowercase(Locale.ROOT).contains("garena") -> R.drawable.g_grna
                values.lowercase(Locale.ROOT).contains("megaxus") -> R.drawable.g_mgx
                values.lowercase(Locale.ROOT).contains("arena of valor") -> R.drawable.g_aov
                values.lowercase(Locale.ROOT).contains("hugo") -> R.drawable.g_hgo
                values.lowercase(Locale.ROOT).contains("point blank") -> R.drawable.g_pb
                values.lowercase(Locale.ROOT).contains("pubg") -> R.drawable.g_pubg
                else -> 0
            }
            if (icon!=0) {
                val drawable: Drawable =
                    this@GameActivity.scaledDrawable(icon, 40, 30)
                mSpinIklan.add(
                    MySpinnerItem(
                        values,
                        drawable
                    )
                )
            } else
                mSpinIklan.add(
                    MySpinnerItem(
                        values, null, Setup.getIcon(this@GameActivity).gamesUrl
                    )
                )
        }
        setSpinner(
            binding.spGame,
            binding.spGame, mSpinIklan, this@GameActivity
        )
        // Selecting a game starts the price request and shows a progress dialog, which regexProduk
        // hides once a reply is parsed.
        binding.spGame.setOnSpinnerItemSelectedListener<MySpinnerItem?> { _, _, newIndex: Int, _ ->
            cekHarga(newIndex)
            showProgressDialogSmall()
        }
        binding.spGame.setIsFocusable(true)

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Resets the screen and sends the commands for the chosen game. Its spinner index is also used
     * to read hargaGame1, so that list must have at least as many comma entries as namaGame or
     * this throws.
     */
    private fun cekHarga(position: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        hideKeyboard(this@GameActivity)
        mAdapter!!.clearData()
        aHarga.clear()
        // Clearing aHarga here means rows from earlier replies are only dropped when a new game is
        // chosen.
        ikon = 0

        val itemGet = namaGame!!.split(",".toRegex()).toTypedArray()
        val item = itemGet[position]
        // Same keyword order as the spinner, so each row gets the same icon as its game entry.
        ikon  = when{
            item.lowercase(Locale.ROOT).contains("free fire") -> R.drawable.g_ffire
            item.lowercase(Locale.ROOT).contains("mobile legend") -> R.drawable.g_ml
            item.lowercase(Locale.ROOT).contains("garena") -> R.drawable.g_grna
            item.lowercase(Locale.ROOT).contains("megaxus") -> R.drawable.g_mgx
            item.lowercase(Locale.ROOT).contains("arena of valor") -> R.drawable.g_aov
            item.lowercase(Locale.ROOT).contains("hugo") -> R.drawable.g_hgo
            item.lowercase(Locale.ROOT).contains("point blank") -> R.drawable.g_pb
            item.lowercase(Locale.ROOT).contains("pubg") -> R.drawable.g_pubg
            else -> 0
        }

        val loginSetup = Util.getPin()

        val gameGet = hargaGame1!!.split(",".toRegex()).toTypedArray()
        AppLog.d(hargaGame1!!)
        var sendGames = gameGet[position]
        // The literal "[pin]" is replaced with the saved PIN. The entry is then split on ";" and
        // each part is sent as its own chat message in order, so "a [pin];b" becomes two messages.
        sendGames = sendGames.replace("[pin]", loginSetup.pin_trx!!)

        val split= sendGames.split(";".toRegex()).toTypedArray()
        for(send in split){
            ActivityMain.getInstance()!!.sendChat(this, send)
        }
    }

    /**
     * Splits the product block with hargaSplit, or at each CR or LF character when that pattern is
     * empty. Each piece is read with the named groups kode, nama, harga and ket of regexSplit.
     * Only pieces whose harga contains a digit become rows. Each kept product is also stored in
     * DBProduk, updated when its code already exists and inserted otherwise.
     */
    private fun regexProduk(){
        try {
            val  produkSplit: List<String> = if (hargaSplit!!.isNotEmpty())
                produkGet!!.split(hargaSplit!!.toRegex())
            else
                produkGet!!.split(("[\\r\\n]").toRegex())

            AppLog.d(Arrays.toString(produkSplit.toTypedArray()))

            for (produk in produkSplit) {
                try{
                    val kode = regexReturnEmpty(produk, regexSplit!!, "kode")
                    var nama = regexReturnEmpty(produk, regexSplit!!, "nama")
                    val harga = regexReturnEmpty(produk, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(produk, regexSplit!!, "ket")
                    if (harga.replace("\\D+".toRegex(), "").isNotEmpty()) {
                        try {
                            val pdx = dbProduk!!.getProdukByKode(kode)
                            // An empty name falls back to the product code for both the database
                            // row and the list row.
                            if (nama.isEmpty())
                                nama  = kode
                            if (pdx!=null) {
                                dbProduk!!.updateProduk(pdx.id, kode, nama, harga)
                            } else
                                dbProduk!!.insertProduk(kode, nama, harga)
                        } catch (e: Exception) {
                            AppLog.d(e.toString())
                            e.stackTrace
                        }

                        val nominal = harga.replace("\\D+".toRegex(), "").toLong()
                        // A "[G]" or "(G)" marker shows the row as Gangguan, "[K]" or "(K)" as
                        // Kosong, and any other row as "Rp." plus its price text.
                        val trxGabung = if (produk.contains("[G]") || produk.contains("(G)"))
                            "Gangguan"
                        else if (produk.contains("[K]") || produk.contains("(K)"))
                            "Kosong"
                        else
                            "Rp.$harga"

                        val game = Setup.getIcon(this@GameActivity)
                        aHarga.add(
                            Cekharga(
                                kode, nama, trxGabung, nominal, icon = ikon, game.gamesUrl, remark = ket
                            ))
                    }
                } catch (e: Exception){
                    AppLog.d(e.toString())
                }
            }
            // Removes rows that are equal under Cekharga's equals while keeping the order in which
            // they first appeared. This matters because rows from several replies pile up in
            // aHarga.
            val listToSet = LinkedHashSet<Cekharga>(aHarga)
            aHarga.clear()
            aHarga.addAll(listToSet)

            hideProgressDialog()
            binding.bottomSheet.visibility = View.VISIBLE
            setAdapter()
        } catch (e: Exception) {
            hideProgressDialog()
            AppLog.d(e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Empties the adapter's data on every resume, including the first one right after
        // onCreate.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Handles every message from pesanChat2. When hargaSplit is set, the text first goes through
     * clearEnter. regexCek's "listcek" group then picks out the product block, and the whole
     * message is used when regexCek is empty. An empty block is ignored.
     */
    private fun setupChat(message: String) {
        mMessage = message
        if (hargaSplit!!.isNotEmpty())
            mMessage = clearEnter(mMessage!!)

        AppLog.d(mMessage!!)
        produkGet = if (regexCek!!.isNotEmpty())
            regexReturnEmpty(mMessage, regexCek!!, "listcek")
        else
            mMessage
        if(produkGet!!.isNotEmpty())
            regexProduk()
    }

    companion object {
        private const val TAG = "GameActivity"
    }
}
