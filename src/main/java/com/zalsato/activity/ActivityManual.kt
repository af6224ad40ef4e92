/*
 * Lets the user paste or type a transaction message, then tap a menu tile to turn that text into
 * fields for ConnectActivity. onCreate loads the pattern strings from Setup, builds the tile list
 * in getData and binds it in setData. A text watcher shows the tile grid only while the input is
 * non-empty. A tile tap runs buttonListener, which calls getInput and regexData to fill the shared
 * fields tgl, kode, nomor, harga, sn, refid and trxid, then openReview copies them into an intent,
 * so the fields always hold the latest parse.
 */
package com.zalsato.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TabStopSpan
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GridAdapterM
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.databinding.ActivityManualBinding
import com.zalsato.extra.MenuExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.model.MenuGrid
import com.zalsato.utils.Setup
import com.talvorio.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Date

class ActivityManual : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityManualBinding

    /**
     * Each of these four pattern strings may hold several patterns joined by "//". regexData
     * splits on that separator and tries the pieces in order.
     */
    var regexSukses: String? = null
    private var regexFisik: String? = null
    private var regexDobel: String? = null
    private var regextrf: String? = null
    private var mInput: String? = null
    private var myClipboard: ClipboardManager? = null
    var tgl: String? = null
    var kode: String? = null
    var nomor: String? = null
    var harga: String? = null
    var sn: String? = null
    var refid: String? = null
    var trxid: String? = null
    var mRemark: String? = null
    private var printSend: String? = null
    private var iklanColor: String? = null
    /**
     * Defaults to "1" until getData replaces it with the stored menu setting. It is passed
     * unchanged to GridAdapterM.
     */
    private var gridLay = "1"
    /**
     * Holds the subset of menuGrids whose show flag is true, and it is the list the adapter
     * displays. It is cleared and refilled on each setData call.
     */
    private val menu = ArrayList<MenuGrid>()

    /**
     * Holds the sorted list built by getData. setData reads it, so getData has to run first.
     */
    private var menuGrids = ArrayList<MenuGrid>()



    /**
     * Puts a tab stop 100dp from the line start, converted to pixels for the screen density, so
     * tab-separated columns in pasted text line up. For example, at density 2.0 that is 200 px.
     * The span covers the whole text as exclusive-exclusive, so characters typed later at either
     * end fall outside it.
     */
    private fun getTabText(text: String): SpannableStringBuilder {
        val spacingInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            resources.displayMetrics
        ).toInt()
        val ssb = SpannableStringBuilder(text)
        ssb.setSpan(
            TabStopSpan.Standard(spacingInPixels),
            0,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return ssb
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and layout inflation, which is where a theme has to be in
        // place to affect the inflated views.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityManualBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are optional. A missing REMARK leaves the remark view empty, and a missing
        // PRINTSEND leaves the input blank.
        mRemark = intent.extras?.get("REMARK") as String?
        printSend = intent.extras?.get("PRINTSEND") as String?
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexFisik = sukses.regexFisik
        regexDobel = sukses.regexDobel
        regextrf = Setup.getDownTrf(this).kunci_trf
        // getData must come before setData, because setData builds the adapter list from
        // menuGrids.
        initView()
        getData()
        setData()
        setBackColor()
        // creating a clipboard variable for pasting text from clipboard.
        myClipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // The clear button is hidden before each edit, and onTextChanged shows it again
                // when text remains.
                binding.clearText.visibility = View.GONE
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Shows the clear button and the tile grid while there is text, and shows only the
                // paste button when the text is empty.
                if (charSequence.isNotEmpty()) {
                    binding.clearText.visibility = View.VISIBLE
                    binding.pasteText.visibility = View.GONE
                    binding.strukList.visibility = View.VISIBLE
                } else {
                    binding.clearText.visibility = View.GONE
                    binding.pasteText.visibility = View.VISIBLE
                    binding.strukList.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // setText triggers the watcher, so the grid appears at once for preloaded text. Focus
        // moves to the clear button and the keyboard is hidden so it does not cover the grid.
        if (!printSend.isNullOrEmpty()) {
            binding.inputText.setText(printSend)
            hideKeyboard(this)
            binding.clearText.requestFocus()
        }
    }

    private fun initView() {
        binding.back.setOnClickListener(this)
        binding.clearText.setOnClickListener(this)
        binding.pasteText.setOnClickListener(this)
    }

    private fun getData() {
        // The !! throws if the stored colour is null.
        iklanColor = Setup.getIklan(this).iklanColor!!
        gridLay = Setup.getMenu(this).gridLay.toString()
        menuGrids.clear()

        val menuExt = MenuExtension()
        val menuData2 = menuExt.menuData2!!

        // Adds an extra tile next to the stored menu entries. Its "Transfer" argument is the same
        // string that buttonListener matches to open the "Transfer" review.
        val transSaldo = MenuGrid(
                "Transfer Saldo",
                R.drawable.trf_sld,
                "",
                Setup.getIklan(this).iklanColor!!,
                30,
                "Transfer",
                true
        )

        for (menuGrid in menuData2) {
            // Leaves out hidden entries and the ActivityKiosMain entry.
            if (menuGrid.show && menuGrid.aClass != "ActivityKiosMain" ) {
                menuGrids.add(menuGrid)
            }
        }

        menuGrids.add(transSaldo)

        // Sorts ascending by pos. For example, with pos 5 and 30 the difference is -25, so the 5
        // tile comes first.
        menuGrids.sortWith { lhs: MenuGrid, rhs: MenuGrid -> lhs.pos - rhs.pos }
    }

    private fun getInput() {
        mInput = binding.inputText.text!!.toString()

        // On empty input only the error is shown, and regexData is not called.
        if (TextUtils.isEmpty(mInput)) {
            binding.inputText.error = "Text Empty"
        } else {
            binding.inputText.error = null
            regexData()
        }
    }

    /**
     * Runs four pattern groups in a fixed order: sukses, fisik, dobel, then transfer. A later
     * group that matches overwrites the fields set by an earlier one, so the last matching group
     * wins. All fields are cleared first; fields a group doesn't set keep what an earlier group set.
     */
    private fun regexData() {
        // The timestamp is taken when the text is parsed, in the device's default time zone, and
        // sent as TANGGAL.
        val mTime = System.currentTimeMillis()
        val sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss")
        tgl = sdf.format(Date(mTime))
        // Clears all six parsed fields so that values from a previous tap do not leak into this
        // parse.
        kode = null; nomor = null; harga = null; sn = null; refid = null; trxid = null
        val input: String = mInput!!
        // input with line breaks removed, used when a pattern lacks the (?s) flag
        val cleared = clearEnter(input)
        // The (?s) check looks at the whole group string. If any one pattern contains it, every
        // pattern in the group runs on the raw input; for "A(?s)B//C", both "A(?s)B" and "C" get
        // the text with line breaks kept.
        if (regexSukses!!.isNotEmpty()) {
            val patterns = regexSukses!!.split("//").toTypedArray()
            var text: String = input
            if (!regexSukses!!.contains("(?s)")) {
                text = cleared
            }
            // Within a group, the first pattern that matches fills the fields and stops the loop.
            // Later patterns in the same group are not tried.
            for (s in patterns) {
                if (regexReturnCek(text, s)) {
                    kode = regexReturnEmpty(text, s, "nominal")
                    nomor = regexReturnEmpty(text, s, "tujuan")
                    sn = regexReturnEmpty(text, s, "sn")
                    harga = regexReturnEmpty(text, s, "harga")
                    refid = regexReturnEmpty(text, s, "refid")
                    trxid = regexReturnEmpty(text, s, "trxid")
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(regexFisik)) {
            val patterns = regexFisik!!.split("//").toTypedArray()
            var text: String = input
            if (!regexFisik!!.contains("(?s)")) {
                text = cleared
            }
            for (s in patterns) {
                if (regexReturnCek(text, s)) {
                    kode = regexReturnEmpty(text, s, "nominal")
                    nomor = regexReturnEmpty(text, s, "tujuan")
                    sn = regexReturnEmpty(text, s, "sn")
                    harga = regexReturnEmpty(text, s, "harga")
                    refid = regexReturnEmpty(text, s, "refid")
                    trxid = regexReturnEmpty(text, s, "trxid")
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(regexDobel)) {
            val patterns = regexDobel!!.split("//").toTypedArray()
            var text: String = input
            if (!regexDobel!!.contains("(?s)")) {
                text = cleared
            }
            for (s in patterns) {
                if (regexReturnCek(text, s)) {
                    kode = regexReturnEmpty(text, s, "nominal")
                    nomor = regexReturnEmpty(text, s, "tujuan")
                    sn = regexReturnEmpty(text, s, "sn")
                    harga = regexReturnEmpty(text, s, "harga")
                    refid = regexReturnEmpty(text, s, "refid")
                    trxid = regexReturnEmpty(text, s, "trxid")
                    break
                }
            }
        }
        // The transfer group reads different group names and fills only kode, nomor, sn and harga.
        // refid and trxid keep whatever an earlier group left in them.
        if (!TextUtils.isEmpty(regextrf)) {
            val patterns = regextrf!!.split("//").toTypedArray()
            var text: String = input
            if (!regextrf!!.contains("(?s)")) {
                text = cleared
            }
            for (s in patterns) {
                if (regexReturnCek(text, s)) {
                    // Maps the transfer group names onto the shared fields: kodereseller goes to
                    // kode, namareseller to nomor, keterangan to sn and jumlah to harga.
                    kode = regexReturnEmpty(text, s, "kodereseller")
                    nomor = regexReturnEmpty(text, s, "namareseller")
                    sn = regexReturnEmpty(text, s, "keterangan")
                    harga = regexReturnEmpty(text, s, "jumlah")
                    break
                }
            }
        }
    }

    private fun setData() {
        binding.remark.text = mRemark
        // The grid always has four columns, whatever gridLay holds.
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 4)
        binding.strukList.layoutManager = mLayoutManager
        menu.clear()
        for (mg in menuGrids) {
            if (mg.show) {
                menu.add(mg)
            }
        }
        val adapter = GridAdapterM(this, menu, gridLay)
        binding.strukList.adapter = adapter
        adapter.setOnTextClickListener(object : GridAdapterM.OnTextClickListener {
            override fun onItemClicked(view: View?, text: String?, position: Int) {
                // The tile's text chooses the review type in buttonListener. The !! throws if the
                // adapter passes null.
                buttonListener(text!!)
            }
        })
    }

    private fun buttonListener(text: String) {
        AppLog.d("buttonListener $text")
        // Every tap re-reads and re-parses the current input, so editing the text between taps
        // changes what is sent.
        getInput()
        AppLog.d("buttonListener $mInput$tgl$kode$nomor$harga$sn")
        // Only a missing kode shows a toast. A missing nomor or harga returns silently and opens
        // nothing.
        if (TextUtils.isEmpty(kode)) {
            MyToast.show( "Regex tdk ada yg cocok")
            return
        }
        if (TextUtils.isEmpty(nomor)) {
            return
        }
        if (TextUtils.isEmpty(harga)) {
            return
        }
        // Maps tile strings to review names, for example "DataActivity" to "Kuota". A text with no
        // branch does nothing.
        when (text) {
            "BpjsActivity" -> openReview("Bpjs")
            "KreditActivity" -> openReview("Kredit")
            "PascaActivity" -> openReview("Pasca")
            "VoucherActivity" -> openReview("Voucher")
            "VtvActivity" -> openReview("Vtv")
            "GameActivity" -> openReview("Games")
            "BulkActivity" -> openReview("Bulk")
            "DigimaxActivity" -> openReview("Digi")
            "PpobActivity" -> openReview("Ppob")
            "PaketActivity" -> openReview("Paket")
            "PdamActivity" -> openReview("Pdam")
            "DataActivity" -> openReview("Kuota")
            "OnlyActivity" -> openReview("Only")
            "PraActivity" -> openReview("Prabayar")
            "TvActivity" -> openReview("Tv")
            "PgnActivity" -> openReview("Pgn")
            "HpActivity" -> openReview("Hp")
            "VtkActivity" -> openReview("Vtk")
            "Transfer" -> openReview("Transfer")
            "EcomActivity" -> openReview("Ecom")
            "TelkomActivity" -> openReview("Telkom")
            "WalletActivity" -> openReview("Wallet")
            "PulsaActivity" -> openReview("Pulsa")
            "PbbActivity" -> openReview("Pbb")
        }
    }

    /**
     * The ids are checked by separate ifs, so each view id triggers at most its own action.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.clearText) {
            binding.inputText.setText("")
        }
        if (v.id == R.id.back) {
            finish()
        }
        if (v.id == R.id.pasteText) {
            try {
                // creating a variable for our clipboard manager.
                val clipboardManager = myClipboard

                // creating a variable for our primary clip.
                val clip: ClipData? = clipboardManager!!.primaryClip

                // creating a variable for our item of clip.
                val item: ClipData.Item? = clip?.getItemAt(0)

                // creating a variable for our copied text.
                val copiedText: CharSequence? = item?.text
                if (copiedText == null) {
                    MyToast.show( "Tidak ada Text yang telah di Copy")
                    return
                }

                // setting copied text in our input field.
                binding.inputText.setText("")
                binding.inputText.setText(getTabText(copiedText.toString()))
            } catch (e: NullPointerException) {
                MyToast.show( "Tidak ada Text yang telah di Copy")
            }
        }
    }

    /**
     * Sends the parsed fields to ConnectActivity. NAMAPRODUK is always an empty string and MSG
     * carries the raw input, line breaks included. Fields a pattern did not fill go as null or
     * whatever regexReturnEmpty returned.
     */
    private fun openReview(preview: String) {
        val i = Intent(this, ConnectActivity::class.java)
        i.putExtra("PREVIEW", preview)
        i.putExtra("TANGGAL", tgl)
        i.putExtra("KODEPRODUK", kode)
        i.putExtra("NAMAPRODUK", "")
        i.putExtra("NOMORTUJUAN", nomor)
        i.putExtra("HARGA", harga)
        i.putExtra("SN", sn)
        i.putExtra("REFID", refid)
        i.putExtra("TRXID", trxid)
        i.putExtra("MSG", mInput)
        startActivity(i)
    }
}
