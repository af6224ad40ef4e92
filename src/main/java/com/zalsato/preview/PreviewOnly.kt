/*
 * Builds an on-screen receipt preview for one finished transaction from intent extras, then prints
 * it or shares it as an image. onCreate reads the extras. previewData runs regexSn to work out the
 * product type, package, reference and date from the serial number and message text, then computes
 * the price, admin and total strings. setTextData copies all of this into the layout, together
 * with the store header and footer texts. The logo loads asynchronously and is prepared for the
 * printer on a worker thread whose handle is kept, so printing can wait for it. Printing sends the
 * logo first, then printText replays the same fields as tagged text, reading the amounts back from
 * the views that the price dialog may have edited.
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
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewOnlyBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnNull
import com.zalsato.extra.stringToDate
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvorio.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.ceil

class PreviewOnly : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewOnlyBinding
    var mTgl: String? = null
    var mKode: String? = null
    var mProduk: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * setTextTemp sets these to mirror which header and footer blocks are visible. printText reads
     * them, so the printout includes exactly the blocks shown on screen.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var context: Context? = null
    var dbProduk: DBProduk? = null
    /**
     * Decides whether printText ends with a barcode of resultId. It is loaded from "barOnly" at
     * the end of onCreate and changed by the checkbox in the price dialog.
     */
    var isBarcode = false
    private var regexSnOnly: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var resultId: String? = null
    private var resultJenis: String? = null
    var resultPaket: String? = null
    var resultTgl: String? = null
    var resultRef: String? = null
    /**
     * mBitmap holds the converted logo shown on screen. mBitmapPrint is the centered, width-scaled
     * copy that setLogo makes on a worker thread, or null when no logo should be printed.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Holds the thread from the latest setLogo run. hsPrintBl joins it so the printer never
     * receives a logo that is still being prepared.
     */
    private var logoThread: Thread? = null
    /**
     * The price after optional rounding up to a whole thousand, as set by previewData. The price
     * dialog computes the admin fee as the entered total minus this value.
     */
    var bulat = 0
    var tagVal = 0
    /**
     * admVal and ttagVal are the admin fee and grand total in whole units. rptag, rpadm and rpttag
     * hold their formatted strings; a null string means the matching row is hidden and not
     * printed.
     */
    var admVal = 0
    var ttagVal = 0
    var resultHarga: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    private var mJual: String? = null
    private var midproduk: String? = null
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Cleared when previewData cannot parse the amounts.
     */
    var previewPrint = true
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * posted captures run where the views can be read.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * setTextTemp builds these printer tags and printText puts them in front of the footer text.
     * The size tag is "{s}" for the small size. The position tag is "{left}", "{center}" or
     * "{right}". Each stays empty when its setting does not pick one.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    var iklanSizeAwal: String = ""
    var iklanSizeAkhir: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewOnlyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)

        // Every extra is read through intent.extras!!, so the activity must be started with
        // extras. TANGGAL must be present because the date parse below unwraps it.
        mTgl = intent.extras!!.get("TANGGAL") as String?
        mKode = intent.extras!!.get("KODEPRODUK") as String?
        mnomorTujuan = intent.extras!!.get("NOMORTUJUAN") as String?
        mHarga = intent.extras!!.get("HARGA") as String?
        mSn = intent.extras!!.get("SN") as String?
        midproduk = intent.extras!!.get("IDPRODUK") as String?
        mSg = intent.extras!!.get("MSG") as String?
        mJual = intent.extras!!.get("JUAL") as String?
        mTrxid = intent.extras!!.get("TRXID") as String?
        mRefid = intent.extras!!.get("REFID") as String?
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // The transaction date is split into the date and time strings shown in the receipt
        // header. regexSn may later replace mTanggal with a date found in the message.
        mTanggal = tanggalFormat.format(date)
        mJam  = jamFormat.format(date)
        // A missing trxid is shown and printed as "-".
        if (mTrxid.isNullOrEmpty()) mTrxid = "-"
        // Only digits are kept, padded to at least six places, so "TX-42" becomes "000042". Longer
        // numbers are not cut. A refid with no digits shows "-".
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        regexSnOnly = Setup.getRegexSn(this).regexSnOnly
        val mLogo = Setup.getLogo(this)
        logoLay = mLogo.logoLay
        akhiran = mLogo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A receipt logo saved in preferences takes precedence over the logo URL from the setup.
        logoUrl = if (TextUtils.isEmpty(logoStruk)) mLogo.logoUrl else logoStruk
        // Order matters. previewData must run before setTextData, because setTextData writes
        // resultJenis, resultPaket, resultRef and the formatted amounts that regexSn and
        // previewData produce. setTextData also starts the logo load, which relies on logoLay and
        // logoUrl set just above.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read after the views are filled. It only matters when printing or when the price dialog
        // opens.
        isBarcode = KodeExtension().getBoolean("barOnly", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        // printText prints this heading as it stands, straight from the text of head1.
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).onlyText!!)

        // The selected tab text is saved under "swOnly". updateStruk and printText read it again,
        // so the choice survives restarts and decides which sections are printed.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swOnly", tabText)
            updateStruk()
        }
        // Tab 1 is selected when the saved mode is "FULL" or nothing is saved yet; otherwise tab 0
        // is selected.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swOnly", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    private fun updateStruk() {
        // Any stored value other than "FULL" or "MINI" leaves the visibility of the payment line
        // and footer unchanged.
        when (KodeExtension().getString("swOnly", "FULL")) {
            "FULL" -> {
                visibleViews(binding.garisbyrLay, binding.footLay)
            }
            "MINI" -> {
                goneViews(binding.garisbyrLay, binding.footLay)
            }
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 checks the Bluetooth printer and mode 1 checks the USB controller. With no
        // printer, the connect button replaces the print button. Any other mode leaves both
        // buttons as they are. onResume runs this again, so the buttons follow the connection
        // state each time the activity comes back to the foreground.
        when (Util.mode) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        // The connect button only closes this screen.
        if (id == R.id.button_connect) {
            finish()
        }
        if (id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Derives resultJenis, resultPaket, resultRef and resultTgl, and may rename mKode and set
     * mProduk. previewData calls it before computing prices. resultHarga and resultId are reset
     * here to the raw price and the destination number.
     */
    private fun regexSn() {
        val regexSukses: String?
        val regexFisik: String?
        val regexDobel: String?
        val onlyBayar: String?
        var onlyNama: String?
        var kode: String
        var sn: String?
        var tangg: String = ""
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val only = Setup.getOnly(this)
            // Cuts everything from the first digit run that has at least one character after it,
            // then uppercases the rest. "PLN20" becomes "PLN", while "PLN2" keeps its digit
            // because nothing follows it. A null mKode throws here, and the outer catch skips the
            // whole product lookup.
            kode = mKode?.replace("\\d+.+".toRegex(), "")!!
            kode = kode.uppercase()
            AppLog.d(kode)
            onlyBayar = only.bayar_only
            // find ends as the index of the last entry in the comma-separated bayar_only list that
            // equals the code, or -1 when none does. The same index picks the name from nama_only,
            // so both lists must line up entry for entry.
            var find = -1
            for ((index, bayar) in onlyBayar!!.split(",".toRegex()).toTypedArray().withIndex()) {
                val bayarCek: String = bayar.uppercase(Locale.ROOT)
                if (bayarCek == kode) find = index
                AppLog.d("$find")
            }
            if (find > -1) {
                AppLog.d(mKode)
                try {
                    // The database name is looked up by the original code joined with the product
                    // id. When found, it becomes mKode and the nama_only entry becomes the product
                    // type. Otherwise, or if the lookup throws, the nama_only entry becomes mKode
                    // and mProduk stays unset.
                    val produkNama = dbProduk!!.getProdukNama(mKode!! + midproduk)
                    if (!TextUtils.isEmpty(produkNama)) {
                        mKode = produkNama
                        AppLog.d(produkNama)
                        onlyNama = only.nama_only
                        mProduk = onlyNama!!.split(",".toRegex()).toTypedArray()[find]
                    } else {
                        onlyNama = only.nama_only
                        mKode = onlyNama!!.split(",".toRegex()).toTypedArray()[find]
                        AppLog.d("$find $mKode")
                    }
                } catch (e: Exception) {
                    onlyNama = only.nama_only
                    mKode = onlyNama!!.split(",".toRegex()).toTypedArray()[find]
                    AppLog.d("$find $mKode")
                }
            }
            // resultJenis is non-null only when this call found a product name in the database.
            resultJenis = mProduk
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Patterns are separated by "//", and the first one that matches the serial number wins.
        // Its "nama" value becomes the package, falling back to the possibly renamed mKode. Its
        // "ref" value becomes the reference, falling back to the whole serial number. If no
        // pattern matches, both stay null and their rows are left out of the printout.
        for (regexSn in regexSnOnly!!.split("//".toRegex()).toTypedArray()) {
            if (regexReturnCek(mSn, regexSn)) {
                sn = regexReturnNull(mSn, regexSn, "nama")
                resultPaket = sn ?: mKode
                sn = regexReturnNull(mSn, regexSn, "ref")
                resultRef = sn ?: mSn
                break
            }
        }

        // Clearing resultJenis avoids showing the same name twice, since setTextData hides the
        // type row when it is empty and printText skips it.
        if (resultPaket == resultJenis) resultJenis = null
        regexSukses = Setup.getSukses(this).regexSukses
        val regexSuksesArr = regexSukses!!.split("//".toRegex()).toTypedArray()
        regexFisik = Setup.getSukses(this).regexFisik
        val regexFisikArr = regexFisik!!.split("//".toRegex()).toTypedArray()
        regexDobel = Setup.getSukses(this).regexDobel
        val regexDobelArr = regexDobel!!.split("//".toRegex()).toTypedArray()
        // A message of the form "Laporan#A#…" supplies "A" as the date directly. Otherwise the
        // success, physical and double pattern lists are tried in that order, and the first
        // non-empty "tanggal" value is taken. An empty field after "Laporan#" also falls through
        // to the patterns.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            val tagg = mSg!!.split("#")
            tangg = tagg[1]
        }
        if (tangg.isEmpty()) {
            for (pattern in regexSuksesArr) {
                tangg = regexReturnEmpty(mSg, pattern, "tanggal")!!
                if (tangg.isNotEmpty()) break
            }
        }
        if (tangg.isEmpty()) {
            for (pattern in regexFisikArr) {
                tangg = regexReturnEmpty(mSg, pattern, "tanggal")!!
                if (tangg.isNotEmpty()) break
            }
        }
        if (tangg.isEmpty()) {
            for (pattern in regexDobelArr) {
                tangg = regexReturnEmpty(mSg, pattern, "tanggal")!!
                if (tangg.isNotEmpty()) break
            }
        }
        resultTgl = tangg
        // a date taken from the message replaces the transaction date and hides the time row
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the receipt font to every text view of the preview. The footer ad text is styled
     * separately in setTextTemp, because its size depends on a setting.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt,  binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt,  binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt,  binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt,  binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.paketTv,binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        if (resultJenis.isNullOrEmpty()) {
            binding.lpaket.visibility = View.GONE
        } else {
            binding.lpaket.visibility = View.VISIBLE
            binding.jenis.text = resultJenis
        }
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.ref.text = resultRef
        binding.tag.text = rptag
        // The admin and total rows follow the same null rule as printText, so the screen shows the
        // same amount rows that get printed.
        if (rpadm != null) {
            binding.admLay.visibility = View.VISIBLE
            binding.adm.text = rpadm
        } else {
            binding.admLay.visibility = View.GONE
        }
        if (rpttag != null) {
            binding.ttagLay.visibility = View.VISIBLE
            binding.ttag.text = rpttag
        } else {
            binding.ttagLay.visibility = View.GONE
        }
        // The logo is requested after the text is filled; its bitmap arrives later through the
        // Glide callback.
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(logo: String?) {
        if (!logo.isNullOrEmpty()) {
            try {
                // Glide delivers the bitmap asynchronously. Only then is it converted, handed to
                // setLogo for print preparation and shown. A failed load is not handled in this
                // target, so mBitmap and mBitmapPrint stay as they were.
                GlideApp.with(this)
                    .asBitmap()
                    .load(logo)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(bitmap)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("$e")
            }
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" shows the logo but never prints it. Layout "2" prints only a logo that
            // came from a URL.
            if (logoLay == "0") mBitmapPrint = null else {
                if (logoLay == "2") {
                    if (logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                }
                // Each step starts from the previous result. If centering fails, the plain bitmap
                // is scaled; if scaling fails, the centered one is kept. The target width is 384
                // for printer type 0 and 640 otherwise.
                val thread = Thread {
                    mBitmapPrint = mBitmap!!
                    try {
                        mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
                thread.start()
                // hsPrintBl can join the stored thread. A print started before the Glide callback
                // finds no thread and no print bitmap, so only text is printed.
                logoThread = thread
            }
        }
    }

    private fun setTextTemp() {
        val mToko = Util.dataToko
        // Each store block sets its view's visibility and its flag together. bAwal is true when
        // either header line is present, and it makes printText add a blank line after the header.
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = mToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = mToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        if (Util.namaToko || Util.alamatToko) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = mToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // A Util.iklanSize of 0 selects the small font on screen and the "{s}" tag for
            // printing. Any other value uses the normal font and no size tag.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to start, center and end alignment and to the matching
            // print tag. Any other value keeps the previous gravity and tag.
            when (Util.iklanPos) {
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

    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE else binding.logoInput.visibility = View.VISIBLE
        // The 300 ms delay lets the logo visibility change be laid out before the preview view is
        // drawn into a bitmap at its current size and passed to SaveAndShare.save with "struk".
        // Logo layout "1" leaves the logo out of the shared image.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    private fun previewData() {
        regexSn()

        //1. tampilkan harga toko
        var harg = 0
        // Only the digits of the price are kept, so "Rp 12.345" becomes 12345. An empty or
        // over-large result throws NumberFormatException; previewPrint is then cleared and all
        // amount strings stay null.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            harg = resultHarga!!.toInt()
            // A fixed admin fee from "markhrgonly" (default 1000) applies only when the price is
            // positive, "admpas" is on and the stored value is not "DEFAULT".
            admVal = if (harg > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString("markhrgonly", "1000") != "DEFAULT") KodeExtension().getString("markhrgonly", "1000").toInt() else 0
            if (harg > 0) {
                // When "roundup" is on, which is the default, the price is rounded up to the next
                // thousand: 12345 becomes 13000, while 12000 stays 12000.
                if (KodeExtension().getBoolean("roundup", true)){
                    harg = try {
                        (ceil((harg.toDouble() / 1000)).toInt()) * 1000
                    } catch (e: NumberFormatException) {
                        previewPrint = false
                        return
                    } catch (e: NullPointerException) {
                        previewPrint = false
                        return
                    }
                }
            }
            bulat = harg
            ttagVal = bulat + admVal
            try {
                // A selling price from the JUAL extra raises the total only when it exceeds the
                // rounded price, and the fee is recomputed as the difference. With bulat 13000 and
                // a fee of 1000, JUAL 15000 gives a total of 15000 and a fee of 2000. JUAL 12000
                // keeps the total at 14000 and the fee at 1000.
                if (!mJual.isNullOrEmpty()) {
                    val jual = mJual!!.replace("\\D+".toRegex(), "")
                    val out = if (jual.isEmpty()) "0" else jual
                    if (out.toInt() > bulat) {
                        ttagVal = out.toInt()
                    }
                    admVal = ttagVal - bulat
                }
                // "adminonly2" picks the amount layout. "1" shows price, fee and total separately.
                // "2" shows the total as the price, a zero fee, and the total. "3" shows the total
                // as price and as total, with no fee row. Any other value, including the default
                // "4", shows only a price row holding the total.
                when (KodeExtension().getString("adminonly2", "4")) {
                    "1" -> {
                        rptag = formatter.format(bulat.toLong())
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpadm = formatter.format(0L)
                        rpttag = formatter.format(ttagVal.toLong())
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpadm = null
                        rpttag = formatter.format(ttagVal.toLong())
                    }
                    else -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpadm = null
                        rpttag = null
                    }
                }
            } catch (e: NumberFormatException) {
                previewPrint = false
            } catch (e: NullPointerException) {
                previewPrint = false
            }
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Clears the placeholder background and draws the logo in greyscale through a colour matrix
     * with zero saturation.
     */
    private fun showImage(bit: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bit)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * hsPrintBl hides the progress dialog on every path, including the delayed one.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Prints in this order: store header, reference and date lines, heading, product rows,
     * amounts, footer, optional barcode and closing text. It uses the flags and strings prepared
     * by setTextTemp, regexSn and previewData.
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
        val refid = resources.getString(R.string.refid) + ":" + mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Reference on the left and trxid right-aligned, padded to 31 (or 45) minus the refid
        // length plus one space. A 10-character refid part gives space = 21 and a 32-character line,
        // or 46 when Util.size is not 0.
        val space = (if (Util.size == 0) 31 else 45) - refid.length
        val tagRef = String.format("%s%" + space + "s", " ", trxid)
        PrintExtension().printTaggedText(refid + tagRef)
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // Follows the jamLl visibility set in regexSn: when the message supplied a date, the time
        // is left off this line.
        val tagTgl = tgl + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""
        PrintExtension().printTaggedText(tagTgl)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (!resultJenis.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        if(!resultPaket.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.paket), resultPaket!!
        )
        if(resultId != null) PrintExtension().printTaggedText(
            resources.getString(
                R.string.nomor_hp
            ), resultId!!
        )
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref))
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resultRef)
        }
        // The payment separator and the footer text are printed only in "FULL" mode, which are the
        // same sections updateStruk hides in "MINI".
        if (KodeExtension().getString("swOnly", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // Amounts are read from the view texts rather than from rptag, rpadm and rpttag, so values
        // changed in the price dialog are printed. The null checks still decide which rows appear.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources
                .getString(R.string.total_harga), binding.tag.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources
                .getString(R.string.admin_bank), binding.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources
                .getString(R.string.total_harga2), binding.ttag.text.toString()
        )
        if (KodeExtension().getString("swOnly", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The position and size tags go in front of the footer text. Plain text is printed
                // instead if that call throws.
                PrintExtension().printTaggedText(iklanPos+iklanSize+akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }

        }
        // The barcode encodes the destination number.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // A configured closing text is printed after "{reset}", left-aligned and in the small
        // size.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            // Waits for the logo preparation so that mBitmapPrint is final before the printer is
            // initialised.
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // give the printer time to finish the logo before the text follows
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // The text part runs on executorService, so an exception there is not caught
                    // by the surrounding try. The "Gagal mencetak" toast covers only the steps run
                    // directly on this thread.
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

    public override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Shows the original price and lets the user type a selling price, with live thousands
     * formatting and the difference shown. It also toggles barcode printing. On "Set Harga" it
     * rewrites the amount strings and views that printText reads back.
     */
    private fun dialogPreviewHarga() {
        val dialog = AlertDialog.Builder(this).create()
        val binds = DialogPreviewHargaBinding.inflate(layoutInflater)
        val harga = binds.harga
        val jual = binds.jual
        val selisih = binds.selisih
        var mHrg = resultHarga!!.replace("\\D+".toRegex(), "")
        harga.setText("Rp. ")
        // An empty digit string counts as 0.
        mHrg = decimalFormat.format(mHrg.ifEmpty { "0" }.toInt().toLong())
        harga.append(mHrg)
        val barc = binds.barcode
        barc.isChecked = isBarcode
        // The barcode choice is saved to "barOnly" at once, even if the dialog is cancelled
        // afterwards.
        barc.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barOnly", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.isEmpty()) {
                    selisih.setText("0")
                    return
                }
                // The watcher removes itself before rewriting the field, since setText would
                // otherwise call onTextChanged again on its own output. It is added back
                // afterwards, and the cursor is placed at the end.
                jual.removeTextChangedListener(this)
                try {
                    val longVal: Long = charSequence.toString().replace("[^\\d]".toRegex(), "").toLong()
                    val formatter = decimalFormat
                    // applyPattern changes the shared decimalFormat itself, so later uses of it,
                    // such as the price line the next time the dialog opens, also use this
                    // pattern.
                    formatter.applyPattern("#,###,###,###")
                    val formattedString = formatter.format(longVal)
                    jual.text!!.clear()
                    jual.setText(formattedString)
                    jual.setSelection(jual.text!!.length)
                } catch (nfe: IllegalArgumentException) {
                    nfe.printStackTrace()
                }
                jual.addTextChangedListener(this)
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                try {
                    val jualVal = jual.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val hargaVal = harga.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val hasil = jualVal - hargaVal
                    val formatter = decimalFormat
                    formatter.applyPattern("#,###,###,###")
                    val formattedString = formatter.format(hasil)
                    selisih.text = formattedString
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binds.kirim.text = "Set Harga"
        binds.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(jual.text.toString())) {
                val jual1 = jual.text.toString().replace("\\D+".toRegex(), "")
                // The typed total replaces ttagVal, and the fee becomes its difference from bulat,
                // which is negative when the typed price is below bulat.
                ttagVal = jual1.toInt()
                admVal = ttagVal - bulat
                // Each mode rewrites only some of its strings. Mode "1" leaves the price row
                // unchanged, mode "2" keeps the zero fee, and the default mode updates only the
                // single price row.
                when (KodeExtension().getString("adminonly2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.adm.text = rpadm
                        binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                    }
                }
                dialog.dismiss()
            } else {
                // An empty field keeps the dialog open and marks the field with an error.
                jual.error = "Empty"
            }
        }
        binds.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binds.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
