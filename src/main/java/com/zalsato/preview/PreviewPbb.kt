/*
 * Builds a receipt preview from intent extras and settings, and sends the same content to a
 * connected printer or saves it as an image. onCreate reads the extras, then previewData runs
 * regexSn to pull named fields out of mSn and turns them into integer amounts and formatted
 * strings. setTextData then writes everything into the bound views, loads the logo and fills the
 * shop header and footer. printText reads several amounts back from those views, so setTextData
 * must run before a print. The admin dialog sets textAdm and reruns previewData and setTextData;
 * the logo thread fills mBitmapPrint, which hsPrintBl waits for with join.
 */
package com.zalsato.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewPbbBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvorio.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class PreviewPbb : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewPbbBinding
    /**
     * Groups digits with the default locale's grouping separator, so 1234567 is shown as 1,234,567
     * where that separator is a comma.
     */
    private val formatter = DecimalFormat("#,###,###")
    var mTgl: String? = null
    var resultId: String? = null
    private var resultBulan: String? = null
    var resultPaket: String? = null
    var resultNama: String? = null
    private var resultTanah: String? = null
    private var resultPeriode: String? = null
    var resultRef: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTgl: String? = null
    private var regexAdmin: String? = null
    /**
     * Integer amounts derived in previewData; ttagVal and tagVal keep their previous values when
     * neither the tagihan nor the total field is nonzero.
     */
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    var nomVal = 0
    private var rpdenda: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null
    var spinAdmval: String? = null
    var mRefid: String? = null
    var mTrxid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mKode: String? = null
    var mSn: String? = null
    private var mJual: String? = null
    var mnomorTujuan: String? = null
    private var textAdm: String? = null
    var mSg: String? = null
    var mHarga: String? = null
    var context: Context? = null
    var mBitmap: Bitmap? = null
    private var regexSnPbb: String? = null
    /**
     * Written by the logo conversion thread and read on the main thread in hsPrintBl; volatile
     * makes the finished bitmap visible across those threads.
     */
    @Volatile var mBitmapPrint: Bitmap? = null
    /**
     * Holds the most recently started conversion thread so hsPrintBl can wait for it; each call to
     * setLogo that starts a thread replaces it.
     */
    private var logoThread: Thread? = null
    /**
     * These flags are set by setTextTemp and tell printText which header and footer blocks to send
     * to the printer.
     */
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    var bAkhir: Boolean = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    /**
     * Set to false when previewData fails with a NumberFormatException or NullPointerException.
     */
    var previewPrint: Boolean = true
    private var logoUrl: String? = null
    var contentUri: Uri? = null
    /**
     * Bound to the looper of the thread that constructs the activity; used to delay the image save
     * in sharedImage.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private var resultAlamat: String? = null
    /**
     * Position of the chosen admin value in ADMIN_BANK; indexOf gives -1 when the saved value is
     * not in that list.
     */
    var admSelect = -1
    /**
     * Printer tag prefixes that setTextTemp picks and printText puts before the footer text.
     */
    var iklanSize = ""
    var iklanPos = ""
    var isBarcode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPbbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnPbb = Setup.getRegexSn(this).regexSnPbb
        // The extras are read with !!, so the activity needs a non-null extras bundle; a missing
        // key gives null, but TANGGAL must be present because mTgl!! is passed to stringToDate.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        val date: Date = stringToDate(mTgl!!, System.currentTimeMillis())
        // mTanggal may later be replaced by a date found in mSg (see regexSn), in which case the
        // time row is hidden.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // A missing or empty transaction id is shown and printed as "-".
        mTrxid = if (mTrxid == null || mTrxid!!.isEmpty()) "-" else mTrxid

        // The refid's digits are zero-padded to six places, e.g. "TX-45" becomes "000045"; a
        // refid without digits shows "-".
        mRefid = if (mRefid == null || mRefid!!.isEmpty()) "-" else
            mRefid!!.replace(Regex("\\D+"), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        val mLogo = Setup.getLogo(this)
        logoLay = mLogo.logoLay
        akhiran = mLogo.akhiran

        // A non-empty logoStruk preference takes precedence over the logo URL from Setup.
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl = if (TextUtils.isEmpty(logoStruk)) {
            mLogo.logoUrl
        } else {
            logoStruk
        }
        // Order matters: previewData fills rptag, rpadm and the other strings that setTextData
        // writes into the views, and printText later reads those views.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read after the views are filled; both the dialog and printText use this flag.
        isBarcode = KodeExtension().getBoolean("barPbb", false)
    }

    /**
     * Wires the click listeners, builds the header and restores the FULL or MINI receipt choice.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_bayar)
        // The header is a resource string plus the menu name; if the name already contains
        // "TAGIHAN" in any case it is appended unchanged, otherwise "TAGIHAN " is put before it.
        // For a name "Abc" the header ends in "TAGIHAN Abc"; for "Tagihan Abc" it ends in "Tagihan
        // Abc".
        if (Setup.getMenuNama(this).pbbText!!.uppercase(Locale.ROOT)
                .contains("TAGIHAN")
        ) binding.head1.append(
            Setup.getMenuNama(
                this
            ).pbbText!!
        ) else binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).pbbText!!)

        // The tab title is stored under "swPbb", the same key that updateStruk and printText
        // check.
        binding.strukSwitch.setOnSwitchListener { _, title ->
            KodeExtension().putString("swPbb", title)
            updateStruk()
        }
        // Tab 1 is selected when the stored mode is FULL (the default), tab 0 otherwise.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swPbb", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * FULL shows the payment divider and footer, MINI hides them, and any other stored value
     * leaves their visibility unchanged; printText checks the same key so the paper matches the
     * preview.
     */
    private fun updateStruk() {
        if (KodeExtension().getString("swPbb", "FULL") == "FULL") {
            binding.include.garisbyrLay.let {
                visibleViews(it, binding.footLay)
            }

        } else if (KodeExtension().getString("swPbb", "FULL") == "MINI") {
            binding.include.garisbyrLay.let {
                goneViews(it, binding.footLay)
            }

        }
    }

    /**
     * Chooses between the connect and print buttons from the printer state; mode 0 checks the
     * Bluetooth printer object, mode 1 the USB controller (which must be non-null), and other
     * modes leave the buttons as they were.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.mode) {
            0 -> {
                if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                } else {

                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text =
                        "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }
            1 -> {
                if (ConnectActivity.usbCtrl!!.isConnect) {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                } else {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The ids are distinct, so at most one branch runs; the connect button closes this screen.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        if (id == R.id.button_connect) finish()
        // The barcode flag and the saved admin choice are reloaded before the dialog opens, so
        // changes from an earlier cancelled dialog are dropped.
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barPbb", false)
            spinAdmval = KodeExtension().getString("admpaspbb")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result fields from mSn and finds the paket name and the receipt date.
     */
    private fun regexSn() {
        AppLog.d("getMessage$mSn")
        AppLog.d("getMessage$regexSnPbb")
        // The setting holds several patterns joined by "//"; the first pattern that matches mSn
        // fills every field and the loop stops. If none matches, the fields keep their old values
        // (null on the first run), and previewData's !! calls then throw a NullPointerException
        // that it catches.
        val re = regexSnPbb!!.split("//").toTypedArray()
        for (lines in re) {
            if (regexReturnCek(mSn, lines)) {
                resultNama = regexReturnEmpty(mSn, lines, "nama")
                resultAlamat = regexReturnEmpty(mSn, lines, "alamat")
                resultTanah = regexReturnEmpty(mSn, lines, "tanah")
                resultPeriode = regexReturnStrip(mSn, lines, "periode")
                resultBulan = regexReturnEmpty(mSn, lines, "jml_bulan")
                // A missing month count becomes "1" and missing amounts become "0", so the digit
                // stripping and toInt calls in previewData have a number to parse.
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(mSn, lines, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, lines, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }
                val admpaspbb = KodeExtension().getString("admpaspbb")
                regexAdmin = regexReturnEmpty(mSn, lines, "admin")
                if (regexAdmin!!.isEmpty()) {
                    regexAdmin = "0"
                }
                // When "admpas" is on and the saved admin is not "DEFAULT", the saved value
                // replaces the one parsed from the message.
                resultAdmin =
                    if (KodeExtension().getBoolean("admpas", false) && admpaspbb != "DEFAULT") admpaspbb else regexAdmin
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(mSn, lines, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }
                resultRef = regexReturnEmpty(mSn, lines, "ref")
                break
            }
        }
        var paket: String? = null
        try {
            val pbb = Setup.getPbb(this@PreviewPbb)
            val mKodeUp = mKode!!.uppercase(Locale.getDefault())
            // Looks up mKode case-insensitively in the list of codes split on ";" or ","; the loop
            // does not break, so the last match wins. Its position picks the name at the same
            // position in wilayahPbb, e.g. codes "A1;B2,C3", names "X;Y;Z" and code "b2" give "Y".
            // A name list that is too short throws, and the catch leaves paket null.
            val kodeBayar = pbb.kodeBayarPbb!!.split(Regex("[;,]")).toTypedArray()
            var index = -1
            for (i in kodeBayar.indices) {
                val kode = kodeBayar[i]
                val kodeUp = kode.uppercase(Locale.getDefault())
                if (kodeUp == mKodeUp) {
                    index = i
                }
            }
            if (index > -1) {
                val wilayah = pbb.wilayahPbb!!.split(Regex("[;,]")).toTypedArray()
                paket = wilayah[index]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty name is stored as null, which hides the paket row and skips it when printing.
        resultPaket = if (paket.isNullOrEmpty()) null else paket

        val res1 = Setup.getSukses(this).regexSukses!!.split("//").toTypedArray()
        val resFis = Setup.getSukses(this).regexFisik!!.split("//").toTypedArray()
        val resDou = Setup.getSukses(this).regexDobel!!.split("//").toTypedArray()
        var tgl = ""
        // A message starting with "Laporan#" carries the date as its second "#"-separated part;
        // otherwise the success, then physical, then double pattern lists are tried in that order.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            val laporan = mSg!!.split("#").toTypedArray()
            tgl = laporan[1]
        }
        if (tgl.isEmpty()) {
            // The first pattern in a list that yields a date wins.
            for (lines in res1) {
                tgl = regexReturnEmpty(mSg, lines, "tanggal")
                if (tgl.isNotEmpty()) break
            }
        }
        if (tgl.isEmpty()) {
            for (lines in resFis) {
                tgl = regexReturnEmpty(mSg, lines, "tanggal")
                if (tgl.isNotEmpty()) break
            }
        }
        if (tgl.isEmpty()) {
            for (lines in resDou) {
                tgl = regexReturnEmpty(mSg, lines, "tanggal")
                if (tgl.isNotEmpty()) break
            }
        }
        resultTgl = tgl
        // When the message holds a date, it replaces the date taken from the extras and the time
        // row is hidden; printText likewise leaves out the time.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }

    }

    /**
     * Applies changeFont to each label, separator and value group of the preview.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(binding.include.alamatTv, binding.include.alamatTt, binding.include.alamat)
        changeFont(binding.include.tanahTv, binding.include.tanahTt, binding.include.tanah)
        changeFont(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode)
        changeFont(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan)
        changeFont(binding.include.refTv, binding.include.refTt, binding.include.ref)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
        changeFont(binding.include.jualTv, binding.include.jualTt, binding.include.jual)
    }

    /**
     * Copies the parsed fields and formatted amounts into the views, hides rows whose value is
     * empty, then loads the logo and the shop header and footer.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.pstll.visibility = if (resultPaket.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.alamat.text = resultAlamat
        binding.include.tanah.text = resultTanah
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // The jual row appears only when the JUAL extra was given; rpjual holds the larger of the
        // total and the jual amount.
        if (mJual.isNullOrEmpty()) binding.include.jualLay.visibility =
            View.GONE else {
            binding.include.jual.text = rpjual
            binding.include.jualLay.visibility = View.VISIBLE
        }
        binding.include.namalay.let {
            hideLayout(it, resultNama)
        }
        binding.include.alamatlay.let {
            hideLayout(it, resultAlamat)
        }
        binding.include.tanahlay.let {
            hideLayout(it, resultTanah)
        }
        binding.include.periodelay.let {
            hideLayout(it, resultPeriode)
        }
        binding.include.bulanlay.let {
            hideLayout(it, resultBulan)
        }
        binding.include.reflay.let {
            hideLayout(it, resultRef)
        }

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * A non-empty URL is loaded asynchronously by Glide and the bitmap is handled in
     * onResourceReady; without a URL the launcher icon is used, unless logoLay is "2".
     */
    fun getLogo(logoUrl: String?) {

        if (logoUrl != null && !logoUrl.isEmpty()) {
            try {
                GlideApp.with(this@PreviewPbb).asBitmap().load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The converted bitmap feeds both the print copy in setLogo and the
                            // greyscale preview in showImage.
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                // Only errors thrown while setting up the request are caught here; a failed load
                // never reaches onResourceReady, so no logo is set.
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * logoLay "0", or "2" without a URL, prints no logo. Otherwise mBitmapPrint is built on a
     * separate thread and stays null until that thread finishes; hsPrintBl then prints text only.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (logoLay == "2" && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
                // Prepare the print bitmap off the main thread
                val converThread = Thread {
                    // bmp starts as the unmodified logo, so if centring throws, the original is
                    // scaled instead, and if scaling throws, the centred image is kept.
                    var bmp: Bitmap? = mBitmap
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        // The logo is scaled to 384 pixels wide when typePrinter is 0 and to 640
                        // pixels otherwise.
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(
                            bmp, if (typePrinter == 0) 384 else 640
                        )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }
                converThread.start()
                // Assigned after start; hsPrintBl joins this thread before it reads mBitmapPrint.
                logoThread = converThread
            }
        }
    }

    /**
     * Shows the shop name, address and advert blocks according to the Util switches, and records
     * in flags and fields what printText must print.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace(Regex("\\n"), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace(Regex("\\n"), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The block around the name and address is shown when either one is enabled; printText
        // then adds a blank line after them.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace(Regex("\\n"), "\n")


            // Size 0 selects the small-font tag "{s}"; any other size prints at normal size.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                binding.akhir1.let {
                    changeFontSmall(it)
                }
            } else {
                iklanSize = ""
                binding.akhir1.let {
                    changeFont(it)
                }
            }
            // Positions 0, 1 and 2 map to left, center and right; any other value keeps the
            // previous iklanPos (initially empty) and gravity.
            when (Util.getIklanPos()) {
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.gravity = Gravity.START
                }
                1 -> {
                    iklanPos = "{center}"
                    binding.akhir1.gravity = Gravity.CENTER
                }
                2 -> {
                    iklanPos = "{right}"
                    binding.akhir1.gravity = Gravity.END
                }
            }
            binding.akhir1.text = akhirGet

            bAkhir = true
        } else {
            binding.akhir.visibility = View.GONE
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * With logoLay "1" the logo is hidden in the saved image; the 300 ms delay gives the
     * visibility change a layout pass before the preview is drawn into a bitmap and saved as
     * "struk". The logo stays hidden until updateLay runs again on resume.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            SaveAndShare.save(this@PreviewPbb,
                loadfullBitmapFromView(
                    binding.previewPrint,
                    binding.previewPrint.width,
                    binding.previewPrint.height
                ),
                "struk",
                null, null
            )
        }, 300)
    }

    /**
     * Turns the parsed strings into amounts. Non-digits are stripped, admin is textAdm (the dialog
     * choice) or the parsed admin, multiplied by the month count when "admbln" is on. A nonzero
     * tagihan gives total = tagihan + admin + denda; otherwise a nonzero total gives tagihan =
     * total - admin - denda. E.g. tagihan "Rp 100.000", admin "2.500", denda "0" and 2 months with
     * admbln give 100000, 5000 and 105000.
     */
    private fun previewData() {
        regexSn()
        var nBulan = 1
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace(Regex("\\D+"), "")
            resultTtag = resultTtag!!.replace(Regex("\\D+"), "")
            resultAdmin = resultAdmin!!.replace(Regex("\\D+"), "")
            resultDenda = resultDenda!!.replace(Regex("\\D+"), "")
            // toInt throws NumberFormatException when nothing is left after stripping or when the
            // value exceeds Int range; the catch below ends the calculation there.
            if (KodeExtension().getBoolean("admbln", false)) nBulan =
                resultBulan!!.replace(Regex("\\D+"), "").toInt()
            admVal = (if (textAdm != null) textAdm!!.replace(Regex("\\D+"), "").toInt() else resultAdmin!!.toInt()) * nBulan
            val den = resultDenda!!.toInt()
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + den
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + den)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(den.toLong())
            rpttag = formatter.format(ttagVal.toLong())
            // A missing JUAL extra throws here after the other strings are already set, so the
            // amounts still appear while rpjual keeps its old value.
            val jual = mJual!!.replace(Regex("\\D+"), "").toInt()
            // The paid amount shown is never below the total, e.g. total 105000 and jual 104000
            // show 105000.
            val total = if (ttagVal > jual) ttagVal else jual
            rpjual = formatter.format(total.toLong())


        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * The preview logo is shown in greyscale by setting its saturation to 0.
     */
    private fun showImage(mBitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(mBitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * The progress dialog is hidden at the end of every path in hsPrintBl.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt to the printer in preview order: shop header, ids and date, title,
     * customer rows, amounts, footer, advert, optional barcode and closing text.
     */
    private fun printText() {
        if (bAwal1) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal1Get)
        }
        if (bAwal2) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal2Get)
        }
        if (bAwal) {
            PrintExtension().setAlignLeft()
            PrintExtension().newLine()
        }
        PrintExtension().setAlignLeft()
        val sRefid = resources.getString(R.string.refid) + ":" + mRefid
        val sTrxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // The line is 31 columns wide when Util.size is 0 and 45 otherwise; the format prints one
        // space and then sTrxid right-aligned in the remaining width. E.g. at size 0 a
        // 15-character sRefid leaves a width of 16.
        val space = if (Util.size == 0) 31 - sRefid.length else 45 - sRefid.length
        PrintExtension().printTaggedText(sRefid + java.lang.String.format("%s%" + space + "s", " ", sTrxid))
        val sTgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val sJam = resources.getString(R.string.jam) + ":" + mJam
        // The time is added only when no date came from the message, matching the hidden time row
        // in the preview.
        PrintExtension().printTaggedText(sTgl + if (resultTgl!!.isEmpty()) java.lang.String.format(
                tabLongtgl,
                " ",
                sJam
            ) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        // Each customer row is printed only when its value is non-empty, using the two-argument
        // label and value form.
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nop), resultId!!
        )
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nama_pelanggan), resultNama!!
        )
        if (!resultAlamat.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.alamat2),
            resultAlamat!!
        )
        if (!resultTanah.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.tanah), resultTanah!!
        )
        if (!resultPeriode.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.bl_th),
            resultPeriode!!
        )
        if (!resultBulan.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.bulan),
            resultBulan!!
        )
        if (!resultRef.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.ref), resultRef!!
        )

        if (KodeExtension().getString("swPbb", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amounts are read from the views rather than the fields, so they match whatever
        // setTextData last wrote.
        if (rptag != null) PrintExtension().printTaggedRp(
            getString(R.string.tagihan),
            binding.include.tag.text.toString()
        )
        if (rpdenda != null) PrintExtension().printTaggedRp(
            getString(R.string.denda),
            binding.include.denda.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            getString(R.string.admin_bank),
            binding.include.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            getString(R.string.total_tag),
            binding.include.ttag.text.toString()
        )
        // The {b} and {/b} tags print the paid line in bold.
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText(
            "{b}"+formatAkhirRp(
                getString(R.string.rp_bayar),
                binding.include.jual.text.toString()
            )+"{/b}"
        )

        if (KodeExtension().getString("swPbb", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // If the tagged advert text cannot be printed, it is printed again without the
            // position and size tags.
            try {
                PrintExtension().printTaggedText("$iklanPos$iklanSize$akhirGet")
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the customer number taken from NOMORTUJUAN.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // The closing text is printed after a {reset} tag, left-aligned and in the small font.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }

    }

    /**
     * Waits for the logo thread on the calling thread, then prints the logo and, after a 3-second
     * pause on the executor, the text; without a logo the text is printed right away. Any
     * exception thrown on the calling thread hides the progress dialog and shows a toast.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    printText()
                    PrintExtension().newLine()
                    PrintExtension().newLine()
                    hideProgressDialog()
                }
            } else {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgressDialog()
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Refreshes the connect or print button after returning from another screen, e.g. after
     * connecting a printer.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Opens a dialog to pick the admin value; it shows the current amounts and the difference
     * between the total and HARGA, recalculating them live as the choice changes.
     */
    fun dialogPreviewAdmin() {
        var admin : String
        decimalFormat.applyPattern("#,###,###,###")
        val mAlertDialog = AlertDialog.Builder(this@PreviewPbb).create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            // The difference is the total minus HARGA after stripping non-digits, e.g. "105,000"
            // and "Rp 103.000" give 2000; if either is null, the !! throws and the difference
            // stays blank.
            val hargaInt = if (mHarga!=null) mHarga!!.replace(Regex("\\D+"), "").toInt() else null
            val totTagInt = if (rpttag!=null)rpttag!!.replace(Regex("\\D+"), "").toInt() else null

            val selisih: Int? = if (totTagInt != null) totTagInt - hargaInt!! else null
            dialogView.include.selisih.text = decimalFormat.format(selisih!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val items = ArrayList<IconSpinnerItem>()
        for (i in ADMIN_BANK.indices) {
            items.add(IconSpinnerItem(text = ADMIN_BANK[i]))
        }
        val customAdapter = IconSpinnerAdapter(dialogView.spinAdm)
        val gridLayoutManager = GridLayoutManager(context, 2)
        val horizontalDecoration =
            DividerItemDecoration(this@PreviewPbb, DividerItemDecoration.VERTICAL)
        val verticalDecoration = DividerItemDecoration(
            this@PreviewPbb, DividerItemDecoration.HORIZONTAL
        )
        val horizontalDivider = ContextCompat.getDrawable(
            this, R.drawable.divider
        )
        horizontalDecoration.setDrawable(horizontalDivider!!)
        verticalDecoration.setDrawable(horizontalDivider)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(horizontalDecoration)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(verticalDecoration)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = gridLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(customAdapter)
        dialogView.spinAdm.setItems(items)
        dialogView.spinAdm.selectItemByIndex(admSelect)
        // Choosing an item only recalculates the dialog figures; "DEFAULT" falls back to the admin
        // parsed from the message. Activity amounts change only when kirim is pressed.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, position, newItem ->
            spinAdmval = newItem.text.toString()
            admSelect = position
            admin = (if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin).orEmpty()
            setAdminData(
                dialogView,
                rptag.orEmpty(),
                rpdenda.orEmpty(),
                admin,
                rpttag.orEmpty(),
                mHarga.orEmpty()
            )
        }
        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked -> KodeExtension().setSaveAdmin(isChecked) }
        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPbb", isChecked)
        }
        // Commits the choice: textAdm is set, the value is stored when "save admin" is checked,
        // and previewData and setTextData recalculate and redraw the whole receipt.
        dialogView.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpaspbb", spinAdmval!!)
            }
            previewData()
            setTextData()
            mAlertDialog.dismiss()
        }
        // Cancelling leaves the amounts as they were; spinAdmval may still hold the last
        // selection, but the next fab_set reloads it from the settings.
        dialogView.batal.setOnClickListener { mAlertDialog.dismiss() }
        mAlertDialog.setView(dialogView.root)
        mAlertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mAlertDialog.show()
    }

    /**
     * Repeats previewData's formula for the dialog only: with a nonzero tagihan, total = tagihan +
     * admin × months + denda; otherwise tagihan = total - (admin × months + denda). E.g.
     * "100,000", admin "3000" and denda "0" give a total of 103000. Any parse failure, such as an
     * empty HARGA, leaves the dialog figures unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String
    ) {
        try {
            val tagi = tag.replace(Regex("\\D+"), "")
            val totTag = ttag.replace(Regex("\\D+"), "")
            val admi = adm.replace(Regex("\\D+"), "")
            val denda = den.replace(Regex("\\D+"), "")
            val harga = har.replace(Regex("\\D+"), "")
            var tf = tagi.toInt()
            var ttf = totTag.toInt()
            val d = denda.toInt()
            val hargaVal = harga.toInt()
            var nBulan = 1
            if (KodeExtension().getBoolean("admbln", false)) nBulan =
                resultBulan!!.replace(Regex("\\D+"), "").toInt()
            val ad = admi.toInt() * nBulan
            if (tagi != "0") {
                tf = tagi.toInt()
                ttf = tf + ad + d
            } else if (totTag != "0" && tagi == "0") {
                ttf = totTag.toInt()
                tf = ttf - (ad + d)
            }
            // The difference uses the recalculated total, so the dialog shows the effect of the
            // selected admin before it is committed.
            val selisih = ttf - hargaVal
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tf.toLong())
            dialogView.include.denda.text = decimalFormat.format(d.toLong())
            dialogView.include.adm.text = decimalFormat.format(ad.toLong())
            dialogView.include.ttag.text = decimalFormat.format(ttf.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
