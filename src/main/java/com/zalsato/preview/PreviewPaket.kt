/*
 * Shows a receipt preview for a data-package purchase and prints it or shares it as an image.
 * onCreate reads the transaction from the launching intent. previewData then resolves the operator
 * and package name from the phone number and product code and works out the rounded price, admin
 * fee and total, and setTextData fills the views and starts the logo load. The print logo is built
 * on a background thread into mBitmapPrint, which hsPrintBl reads only after joining that thread.
 * The FULL/MINI layout, the barcode switch and the selling price from the dialog are stored
 * through KodeExtension or in fields, so the preview and the printout stay in step.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewKuotaBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.stringToDate
import com.zalsato.listener.PesanViewModel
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

/**
 * Activity that also handles clicks for its own print, share, connect and price-dialog buttons,
 * dispatched by view id in onClick.
 */
class PreviewPaket : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewKuotaBinding
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mMessage: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mPaket: String? = null
    var mHarga: String? = null
    private var mJual: String? = null
    var mKode: String? = null
    var mNama: String? = null
    /**
     * Logo after BitmapUtil.convertImage, shown on screen by showImage and used as the source for
     * mBitmapPrint.
     */
    var mBitmap: Bitmap? = null
    /**
     * Logo sized for the printer. setLogo fills it on logoThread, so it may still be changing
     * until that thread has been joined.
     */
    var mBitmapPrint: Bitmap? = null
    var mnomorTujuan: String? = null
    var contentUri: Uri? = null
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    var bAkhir: Boolean = false
    var isBarcode: Boolean = false
    /**
     * Price after rounding (see previewData). Both previewData and the price dialog subtract it
     * from the total to get the admin fee.
     */
    var bulat: Int = 0
    var tagVal: Int = 0
    var dbProduk: DBProduk? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Admin fee, always derived as ttagVal minus bulat once a selling price is known.
     */
    var admVal: Int = 0
    /**
     * Total charged, printed in the bold total row.
     */
    var ttagVal: Int = 0
    /**
     * Formatted strings for the price, admin and total rows. A null value hides the row in
     * setTextData and skips it in printText.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var viewModel: PesanViewModel? = null
    var produkGet: String? = null
    /**
     * Groups whole numbers by thousands using the default locale's grouping separator, so 14000
     * becomes "14,000" or "14.000" depending on locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var resultId: String? = null
    var resultNama: String? = null
    var resultPaket: String? = null
    var resultRef: String? = null
    var resultHarga: String? = null
    var resultTgl: String? = null
    var cekHarga: String? = null
    /**
     * Cleared when the price cannot be parsed as a number in previewData.
     */
    var previewPrint = true
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    private var logoUrl: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    /**
     * Background job that builds mBitmapPrint. hsPrintBl joins it before printing so the logo is
     * never read half-built.
     */
    private var logoThread: Thread? = null

    /**
     * Bound to the looper of the thread that constructs the activity. The !! throws if that thread
     * has none. sharedImage posts its delayed capture here.
     */
    private val handler: Handler
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""

    init {
        // Looper.myLooper() returns null on a thread without a looper, so construction must happen
        // on a looper thread such as the main thread.
        handler = Handler(Looper.myLooper()!!)
    }

    /**
     * Setup order matters. The intent values and logo settings are read before previewData
     * computes the results, setTextData shows them only after they exist, and getLogo inside
     * setTextData relies on logoLay and logoUrl being set first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewKuotaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Every extra is read through extras!!, so a launch without extras throws. TANGGAL is also
        // dereferenced with !! just below and must be present.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mPaket = intent.extras!!["NAMAPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        val mDate = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(mDate)
        mJam = jamFormat.format(mDate)
        if (TextUtils.isEmpty(mTrxid)) mTrxid = "-"
        // Normalizes the reference to its digits and pads it to at least six. For example, "RF-42"
        // becomes "000042" and "1234567" stays "1234567". A missing or empty value, or one without
        // usable digits, is shown as "-".
        mRefid = if (TextUtils.isEmpty(mRefid)) "-" else mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        val setup = Setup.getLogo(this)
        logoLay = setup.logoLay
        akhiran = setup.akhiran
        // A receipt logo URL stored in PreferencesSettings takes precedence. The logo URL from
        // Setup is used only when that one is null or empty.
        var urlLogo = PreferencesSettings.logoStruk
        urlLogo = if (TextUtils.isEmpty(urlLogo)) setup.logoUrl else urlLogo
        logoUrl = urlLogo
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read last because the barcode flag matters only at print time and in the price dialog,
        // which can also change it.
        isBarcode = KodeExtension().getBoolean("barPaket", false)
    }

    /**
     * Wires the buttons and the FULL/MINI switch. The chosen tab text is stored under "swPaket",
     * the same key updateStruk and printText read, so the preview and the printout use one layout
     * choice.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).paketText!!)
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swPaket", tabText)
            updateStruk()
        }
        // With no stored value the layout defaults to FULL, which is tab 1. Any other stored value
        // selects tab 0.
        val tabSelect = if (KodeExtension().getString("swPaket", "FULL") == "FULL") 1 else 0
        binding.strukSwitch.setSelectedTab(tabSelect)
        updateStruk()
    }

    /**
     * FULL shows the payment separator and the footer, and MINI hides them. Any other stored value
     * leaves their visibility unchanged.
     */
    private fun updateStruk() {
        val value = KodeExtension().getString("swPaket", "FULL")
        if (value == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (value == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Shows either the connect button or the print button depending on whether a printer is
     * connected in the current mode. For modes other than 0 and 1 neither button is changed.
     * onResume calls it again so the buttons reflect a connection made elsewhere.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // 0 = bluetooth printer, 1 = USB printer
        when (Util.getMode()) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            // In USB mode usbCtrl is dereferenced with !!, so it must already exist.
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        if (id == R.id.button_connect) {
            // The connect button only closes this screen.
            finish()
        }
        if (id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Fills the result fields shown and printed on the receipt: phone number, operator, display
     * name for the product, serial number and an optional date parsed from the message. Operator
     * lookup and product renaming use Setup and DBProduk. Any failure during renaming is caught
     * and leaves mKode unchanged.
     */
    private fun regexSn() {
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        if (mnomorTujuan != null) {
            // operator is detected from the four-digit number prefix
            val pref = mnomorTujuan!!.substring(0, 1)
            val prefix: String = if (pref == "0") {
                resultId!!.substring(0, 4)
            } else {
                "0" + resultId!!.substring(0, 3)
            }
            resultNama = when {
                xl.contains(prefix) -> "XL"
                axis.contains(prefix) -> "AXIS"
                telkomsel.contains(prefix) -> "TELKOMSEL"
                three.contains(prefix) -> "THREE"
                smart.contains(prefix) -> "SMART"
                indosat.contains(prefix) -> "INDOSAT"
                else -> ""
            }
        }
        try {
            val harga = Setup.getHargaPaket(this)
            // Reduces the product code to its letters. "xd10" loses "10" in the first replace and
            // becomes "XD" after uppercasing, while "XD1" survives the first replace (no character
            // after the digit) and loses the "1" in the second.
            val code = mKode!!.replace("\\d+.+".toRegex(), "")
            val kodeUpper = code.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            var groupIndex = -1
            // Every operator branch has the same shape. The package setting is a comma-separated
            // list of groups, each group a semicolon list of dot-separated entries whose second
            // part is compared with the code. The last matching group wins. An entry without a dot
            // throws, which lands in the outer catch.
            when (resultNama) {
                "AXIS" -> {
                    val splitSim = harga.axisPaket!!.split(",".toRegex()).toTypedArray()
                    for (f in splitSim.indices) {
                        val splitSim2 = splitSim[f].split(";".toRegex()).toTypedArray()
                        for (s in splitSim2.indices) {
                            val paket = splitSim2[s].split("\\.".toRegex()).toTypedArray()
                            if (paket[1].uppercase(Locale.getDefault()) == kodeUpper) {
                                groupIndex = f
                            }
                        }
                    }
                    // With "a.XD;b.XE,c.YY" and code "XD", groupIndex becomes 0. The product name
                    // is then the name stored in DBProduk, or, if that is empty or the lookup
                    // throws, the code joined with the group's name, as in "XD10-" followed by the
                    // first entry of axisNama.
                    if (groupIndex > -1) {
                        var code2: String
                        try {
                            val produkNama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(produkNama)) {
                                val axisNama = harga.axisNama!!.split(",".toRegex()).toTypedArray()
                                code2 = "$mKode-" + axisNama[groupIndex]
                            } else {
                                code2 = produkNama
                            }
                        } catch (e: Exception) {
                            val axisNama = harga.axisNama!!.split(",".toRegex()).toTypedArray()
                            code2 = "$mKode-" + axisNama[groupIndex]
                        }
                        mKode = code2
                    }
                }
                "SMART" -> {
                    val smartPaket = harga.smartPaket!!.split(",".toRegex()).toTypedArray()
                    for (f in smartPaket.indices) {
                        val splitSim2 = smartPaket[f].split(";".toRegex()).toTypedArray()
                        for (s in splitSim2.indices) {
                            val paket = splitSim2[s].split("\\.".toRegex()).toTypedArray()
                            if (paket[1].uppercase(Locale.getDefault()) == kodeUpper) {
                                groupIndex = f
                            }
                        }
                    }
                    if (groupIndex > -1) {
                        var code2: String
                        try {
                            val produkNama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(produkNama)) {
                                val smartNama = harga.smartNama!!.split(",".toRegex()).toTypedArray()
                                code2 = "$mKode-" + smartNama[groupIndex]
                            } else {
                                code2 = produkNama
                            }
                        } catch (e: Exception) {
                            val smartNama = harga.smartNama!!.split(",".toRegex()).toTypedArray()
                            code2 = "$mKode-" + smartNama[groupIndex]
                        }
                        mKode = code2
                    }
                }
                "XL" -> {
                    val xlPaket = harga.xlPaket!!.split(",".toRegex()).toTypedArray()
                    for (f in xlPaket.indices) {
                        val splitSim2 = xlPaket[f].split(";".toRegex()).toTypedArray()
                        for (s in splitSim2.indices) {
                            val paket = splitSim2[s].split("\\.".toRegex()).toTypedArray()
                            if (paket[1].uppercase(Locale.getDefault()) == kodeUpper) {
                                groupIndex = f
                            }
                        }
                    }
                    if (groupIndex > -1) {
                        var code2: String
                        try {
                            val produkNama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(produkNama)) {
                                val xlNama = harga.xlNama!!.split(",".toRegex()).toTypedArray()
                                code2 = "$mKode-" + xlNama[groupIndex]
                            } else {
                                code2 = produkNama
                            }
                        } catch (e: Exception) {
                            val xlNama = harga.xlNama!!.split(",".toRegex()).toTypedArray()
                            code2 = "$mKode-" + xlNama[groupIndex]
                        }
                        mKode = code2
                    }
                }
                "THREE" -> {
                    val threePaket = harga.threePaket!!.split(",".toRegex()).toTypedArray()
                    for (f in threePaket.indices) {
                        val splitSim2 = threePaket[f].split(";".toRegex()).toTypedArray()
                        for (s in splitSim2.indices) {
                            val paket = splitSim2[s].split("\\.".toRegex()).toTypedArray()
                            if (paket[1].uppercase(Locale.getDefault()) == kodeUpper) {
                                groupIndex = f
                            }
                        }
                    }
                    if (groupIndex > -1) {
                        var code2: String
                        try {
                            val produkNama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(produkNama)) {
                                val threeNama = harga.threeNama!!.split(",".toRegex()).toTypedArray()
                                code2 = "$mKode-" + threeNama[groupIndex]
                            } else {
                                code2 = produkNama
                            }
                        } catch (e: Exception) {
                            val threeNama = harga.threeNama!!.split(",".toRegex()).toTypedArray()
                            code2 = "$mKode-" + threeNama[groupIndex]
                        }
                        mKode = code2
                    }
                }
                "TELKOMSEL" -> {
                    val telkomselPaket = harga.telkomselPaket!!.split(",".toRegex()).toTypedArray()
                    for (f in telkomselPaket.indices) {
                        val splitSim2 = telkomselPaket[f].split(";".toRegex()).toTypedArray()
                        for (s in splitSim2.indices) {
                            val paket = splitSim2[s].split("\\.".toRegex()).toTypedArray()
                            if (paket[1].uppercase(Locale.getDefault()) == kodeUpper) {
                                groupIndex = f
                            }
                        }
                    }
                    if (groupIndex > -1) {
                        var code2: String
                        try {
                            val produkNama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(produkNama)) {
                                val telkomselNama = harga.telkomselNama!!.split(",".toRegex()).toTypedArray()
                                code2 = "$mKode-" + telkomselNama[groupIndex]
                            } else {
                                code2 = produkNama
                            }
                        } catch (e: Exception) {
                            val telkomselNama = harga.telkomselNama!!.split(",".toRegex()).toTypedArray()
                            code2 = "$mKode-" + telkomselNama[groupIndex]
                        }
                        mKode = code2
                    }
                }
                "INDOSAT" -> {
                    val indosatPaket = harga.indosatPaket!!.split(",".toRegex()).toTypedArray()
                    for (f in indosatPaket.indices) {
                        val splitSim2 = indosatPaket[f].split(";".toRegex()).toTypedArray()
                        for (s in splitSim2.indices) {
                            val paket = splitSim2[s].split("\\.".toRegex()).toTypedArray()
                            if (paket[1].uppercase(Locale.getDefault()) == kodeUpper) {
                                groupIndex = f
                            }
                        }
                    }
                    if (groupIndex > -1) {
                        var code2: String
                        try {
                            val produkNama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(produkNama)) {
                                val indosatNama = harga.indosatNama!!.split(",".toRegex()).toTypedArray()
                                code2 = "$mKode-" + indosatNama[groupIndex]
                            } else {
                                code2 = produkNama
                            }
                        } catch (e: Exception) {
                            val indosatNama = harga.indosatNama!!.split(",".toRegex()).toTypedArray()
                            code2 = "$mKode-" + indosatNama[groupIndex]
                        }
                        mKode = code2
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The product name from the intent wins. The resolved code is used only when that name is
        // null or blank.
        resultPaket = if (mPaket.isNullOrBlank()) mKode else mPaket
        // Each setting holds several patterns separated by "//". They are tried in the order
        // success, physical, double, and the first one yielding a non-empty "tanggal" value is
        // used.
        val regSuk = Setup.getSukses(this).regexSukses!!.split("//").toTypedArray()
        val regFi = Setup.getSukses(this).regexFisik!!.split("//").toTypedArray()
        val regDobel = Setup.getSukses(this).regexDobel!!.split("//").toTypedArray()
        var tanggal = ""
        // Messages starting with "Laporan#" carry the date directly as their second "#"-separated
        // field, and the pattern search then runs only if that field is empty.
        if (mSg?.startsWith("Laporan#") == true) tanggal = mSg!!.split("#").toTypedArray()[1]
        if (tanggal.isEmpty()) {
            for (su in regSuk) {
                tanggal = regexReturnEmpty(mSg, su, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (fisik in regFi) {
                tanggal = regexReturnEmpty(mSg, fisik, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (dobel in regDobel) {
                tanggal = regexReturnEmpty(mSg, dobel, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        resultTgl = tanggal
        // A date found in the message replaces the one from the intent, and the time row is
        // hidden. printText also drops the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies changeFont to every text view of the receipt, row by row, so the preview matches the
     * printer font setting.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.refTt, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    /**
     * Copies the computed strings into the views. The admin and total rows appear only when
     * previewData left rpadm or rpttag non-null. With the default mode "4" both are null, so only
     * the price row shows.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.nama.text = resultNama
        binding.paket.text = resultPaket
        binding.idpel.text = resultId
        binding.ref.text = resultRef
        binding.tag.text = rptag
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
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image asynchronously and the callback converts, prepares and
     * shows it. Without one, the launcher icon is used unless the logo layout from Setup is "2",
     * in which case no logo is set. Errors while starting the load are only logged.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(bitmapLogo: Bitmap, transition: Transition<in Bitmap>?) {
                            mBitmap = BitmapUtil.convertImage(bitmapLogo)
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

    /**
     * Layout "0" prints no logo, and layout "2" prints none when logoUrl is empty. Otherwise a
     * background thread centres the bitmap and scales it to 384 pixels wide when typePrinter is 0
     * and 640 otherwise. Each step keeps the previous bitmap if it throws.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                    return
                }
                logoThread = Thread {
                    mBitmapPrint = mBitmap!!
                    try {
                        mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        mBitmapPrint =
                            BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
                logoThread!!.start()
            }
        }
    }

    /**
     * Reads shop name, address and advert text from Util.getDataToko according to the shop
     * settings. The b* flags it sets decide which of these blocks printText sends to the printer.
     */
    private fun setTextTemp() {
        val datum = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = datum.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = datum.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header block is visible when either the name or the address is enabled, and bAwal
        // then adds a blank line after them on paper.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = datum.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 selects the small font and adds the "{s}" tag in front of the printed advert.
            // Any other size uses the normal font with no tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Position 0, 1 or 2 maps to a left, centre or right tag and matching gravity. Other
            // values keep the previous iklanPos, which starts empty.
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
     * Layout "1" hides the logo from the shared image. The capture runs 300 ms later on the
     * handler, after the visibility change has been posted, and saves the whole preview view under
     * the name "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val view: View = binding.previewPrint
            val bitmap = loadfullBitmapFromView(binding.previewPrint, view.width, view.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Derives the amounts. For example, price "Rp 12.500" becomes 12500 and rounds up to 13000.
     * With admpas on and markhrgpaket "1000" the fee is 1000, giving a total of 14000. If a
     * selling price was passed in, the total is the larger of it and the computed total, and the
     * fee is the total minus 13000. A non-numeric or null price clears previewPrint and leaves the
     * amounts unset.
     */
    private fun previewData() {
        regexSn()
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            val hargaINT = resultHarga!!.toInt()
            // The fee applies only to a positive price, with admpas enabled and markhrgpaket not
            // set to "DEFAULT". A stored value that is not a number throws here and is caught
            // below.
            admVal = if (hargaINT > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension()
                    .getString("markhrgpaket", "1000") != "DEFAULT"
            ) {
                KodeExtension().getString("markhrgpaket", "1000").toInt()
            } else 0
            var hargaBulat = hargaINT
            if (hargaINT <= 0) {
                hargaBulat = 0
            } else if (KodeExtension().getBoolean("roundup", true)) {
                // round up to the next thousand
                hargaBulat = ceil((hargaINT / 1000.0)).toInt() * 1000
            }
            bulat = hargaBulat
            ttagVal = hargaBulat + admVal
            if (!mJual.isNullOrEmpty()) {
                var jualDigits = mJual!!.replace("\\D+".toRegex(), "")
                if (TextUtils.isEmpty(jualDigits)) jualDigits = "0"
                // A selling price of 15.000 replaces the total 14000 with 15000 and gives a fee of
                // 2000. A selling price of 12.000 keeps 14000 and the fee of 1000. A value with no
                // digits counts as 0.
                if (jualDigits.toInt() > bulat) ttagVal = jualDigits.toInt()
                admVal = ttagVal - bulat
            }
            // Display mode "1" shows price, fee and total separately. "2" shows the total as the
            // price with a zero fee. "3" shows the total twice with no fee row. Any other mode,
            // including the default "4", shows only the total in the price row.
            when (KodeExtension().getString("adminpaket2", "4")) {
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
    }

    /**
     * Shows the logo in grayscale by applying a colour filter with zero saturation. Only the
     * on-screen image is filtered, not mBitmapPrint.
     */
    private fun showImage(bitMap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitMap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text in a fixed order: shop header, reference and transaction
     * line, date and time, title and separator, the result rows, the amounts, then footer, advert,
     * optional barcode of the phone number and the trailing text. The FULL/MINI choice and the b*
     * flags decide which optional parts are sent.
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
        val refidText = resources.getString(R.string.refid) + ":" + mRefid
        val trxidText = resources.getString(R.string.trxid) + ":" + mTrxid
        // Right-aligns the transaction id after the reference. For a 12-character reference on the
        // small size, spasi is 19, so a space plus the id padded to 19 characters gives a
        // 32-character line. An id longer than spasi is not cut.
        val spasi = if (Util.getSize() == 0) 31 - refidText.length else 45 - refidText.length
        val trxidPadded = String.format("%s%" + spasi + "s", " ", trxidText)
        PrintExtension().printTaggedText(refidText + trxidPadded)
        val tglText = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamText = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when no date came from the message, matching the hidden time
        // row in the preview.
        val jamPadded = if (resultTgl!!.isEmpty()) {
            String.format(tabLongtgl, " ", jamText)
        } else ""
        PrintExtension().printTaggedText(tglText + jamPadded)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()
        if (resultId != null) PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        if (resultNama != null) PrintExtension().printTaggedText(resources.getString(R.string.operator), resultNama!!)
        if (resultPaket != null) PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        if (resultRef != null) PrintExtension().printTaggedText(resources.getString(R.string.sn), resultRef!!)
        if (KodeExtension().getString("swPaket", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amounts are printed from the views rather than the rp* fields, so values set through
        // the price dialog reach the paper.
        if (rptag != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.tag.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2), binding.ttag.text.toString())
        }
        if (KodeExtension().getString("swPaket", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The position and size tags are prefixed to the advert, and if that print call
                // throws, the plain text is sent instead.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (ignored: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)
        // The trailing text is printed small, after a reset tag that clears the earlier
        // formatting.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Joins logoThread first so mBitmapPrint is final. When there is a logo, the text is printed
     * on executorService after a 3-second pause and the progress dialog is hidden from that
     * thread. Without a logo everything runs on the calling thread. Failures here hide the dialog
     * and show a "Gagal mencetak" toast.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            logoThread?.join()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // give the printer time to finish the logo before the text follows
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

    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Shows the base price from resultHarga digits, lets the barcode switch be toggled and stored
     * under "barPaket", and on "Set Harga" turns the entered selling price into the total. For
     * example, with bulat 13000 an entry of "15.000" gives a total of 15000 and a fee of 2000.
     */
    @SuppressLint("SetTextI18n")
    private fun dialogPreviewHarga() {
        val dialog = AlertDialog.Builder(this).create()
        val factory = layoutInflater
        val dialogPrintBinding = DialogPreviewHargaBinding.inflate(factory)
        val harga = dialogPrintBinding.harga
        val jual = dialogPrintBinding.jual
        val selisih = dialogPrintBinding.selisih
        val barcode = dialogPrintBinding.barcode
        val hrgHS: Int
        val hargaDigits = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        // A price without digits is shown as 0 instead of failing.
        hrgHS = hargaDigits.toIntOrNull() ?: 0
        harga.append(decimalFormat.format(hrgHS.toLong()))
        barcode.isChecked = isBarcode
        barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPaket", isChecked)
        }
        jual.addTextChangedListener(PreviewPaketHargaWatcher(selisih, jual, this@PreviewPaket, harga))
        dialogPrintBinding.kirim.text = "Set Harga"
        dialogPrintBinding.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(jual.text!!.toString())) {
                val jualDigits = jual.text.toString().replace("[^\\d]".toRegex(), "")
                ttagVal = jualDigits.toInt()
                admVal = ttagVal - bulat
                // Only the views of the current display mode are refreshed. Mode "1" keeps the
                // rounded price row and updates the fee and total, modes "2" and "3" put the new
                // total in both price and total rows, and any other mode updates only the price
                // row. Row visibility stays as setTextData left it.
                when (KodeExtension().getString("adminpaket2", "4")) {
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
                // An empty field keeps the dialog open and marks it with an error.
                jual.error = "Empty"
            }
        }
        dialogPrintBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogPrintBinding.root)
        // The transparent window background lets the dialog's own layout provide the visible
        // frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

}
