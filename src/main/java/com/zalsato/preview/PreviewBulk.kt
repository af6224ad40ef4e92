/*
 * Shows a receipt preview for one bulk-purchase transaction and prints it or saves it as an image
 * to share. onCreate reads the transaction from the intent extras. previewData then calls regexSn
 * to work out the type, package, reference and date, and computes the rounded price, admin fee and
 * total. setTextData writes all of this into the layout and starts loading the logo. The logo is
 * centred and scaled for the printer on a worker thread into mBitmapPrint, and hsPrintBl waits for
 * that thread before printing the image and then printText's tagged lines. The price dialog
 * overwrites the total and admin values and their views, and printText reads those views back when
 * it prints.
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
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewBulkBinding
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

/**
 * Handles its own clicks for the share, print, connect and price buttons through onClick.
 */
class PreviewBulk : BaseActivity(), View.OnClickListener {
    /**
     * Formats amounts with grouping separators of the default locale; 14000 becomes "14,000" under
     * an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    private lateinit var binding: PreviewBulkBinding
    /**
     * Comes from PreferencesSettings.logoStruk when that is non-empty, otherwise from the logo
     * setup; an empty value means the launcher icon is used instead.
     */
    private var logoUrl: String? = null
    /**
     * Layout code from the logo setup: "0" prints no logo, "1" hides the logo in shared images,
     * and "2" shows no logo when there is no URL.
     */
    private var logoLay: String? = null
    private var akhiran: String? = null
    private var mJual: String? = null
    private var regexSnBulk: String? = null
    private var resultJenis: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the logo worker thread and read on the main thread in hsPrintBl, so it is
     * volatile; stays null when no logo should be printed.
     */
    @Volatile var mBitmapPrint: Bitmap? = null
    /**
     * The most recent scaling thread; hsPrintBl joins it so printing never starts while the bitmap
     * is half-prepared.
     */
    private var logoThread: Thread? = null
    /**
     * admVal, ttagVal and bulat hold the admin fee, the total and the rounded base price in whole
     * currency units; the rp fields hold their formatted text, or null for rows that are hidden.
     */
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    /**
     * Set to false when the price cannot be parsed in previewData.
     */
    var previewPrint = true
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var mProduk: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Bound to the looper of the thread that constructs the activity; used to delay the screenshot
     * in sharedImage.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var context: Context? = null
    var resultHarga: String? = null
    var resultId: String? = null
    var resultPaket: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    /**
     * Printer markup tags prepended to the advert line: iklanSize is "{s}" for small text, and
     * iklanPos is "{left}", "{center}" or "{right}".
     */
    var iklanSize: String = ""
    var iklanSizeAwal: String = ""
    var iklanSizeAkhir: String = ""
    var iklanPos: String = ""
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    /**
     * Record which header and advert blocks are visible so that printText prints exactly what the
     * preview shows.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    /**
     * Price after rounding up to the next thousand; the base that admin fees are measured from.
     */
    var bulat = 0
    var isBarcode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        ThemeColors(context)
        super.onCreate(savedInstanceState)
        binding = PreviewBulkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extras are required: a missing bundle, or a missing TANGGAL below, throws at the !!
        // operator.
        intent.extras!!.let {
            mTgl = it.get("TANGGAL") as String?
            mKode = it.get("KODEPRODUK") as String?
            mProduk = it.get("NAMAPRODUK") as String?
            mnomorTujuan = it.get("NOMORTUJUAN") as String?
            mHarga = it.get("HARGA") as String?
            mSn = it.get("SN") as String?
            mSg = it.get("MSG") as String?
            mJual = it.get("JUAL") as String?
            mTrxid = it.get("TRXID") as String?
            mRefid = it.get("REFID") as String?
        }
        // The jam row and tanggal text come from this parsed date, but regexSn may later replace
        // mTanggal with a date taken from the message.
        val tgl = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(tgl)
        mJam = jamFormat.format(tgl)
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keeps only the digits and pads them to six places: "AB-123" becomes "000123". Input with
        // no digits gives "-", and a digit string too long for a Long is kept unpadded.
        mRefid = if (mRefid.isNullOrEmpty()) "-" else
            mRefid!!.replace("\\D+".toRegex(), "").let { d ->
                d.toLongOrNull()?.let { String.format("%06d", it) } ?: d.ifEmpty { "-" } }
        val regex = Setup.getRegexSn(context)
        regexSnBulk = regex.regexSnBulk
        Setup.getLogo(context).let {
            logoLay = it.logoLay
            akhiran = it.akhiran
            logoUrl = PreferencesSettings.logoStruk.let { logo1 ->
                if (!TextUtils.isEmpty(logo1)) logo1 else it.logoUrl
            }
        }
        // Order matters: previewData must fill the result and rp fields before setTextData copies
        // them into views. The barcode flag is read last, so printing uses the saved choice.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        isBarcode = KodeExtension().getBoolean("barBulk", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        // The header is the head_beli string followed by the configured bulk menu name; printText
        // prints this same header text.
        binding.head1.append(Setup.getMenuNama(this).bulkText!!)
        // Initialize the Struk option and its types
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swBulk", tabText)
            updateStruk()
        }
        // Tab 1 is FULL and tab 0 is MINI; the stored choice defaults to FULL.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swBulk", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * FULL shows the payment divider and footer, and MINI hides them. Any other stored value
     * leaves their visibility unchanged.
     */
    private fun updateStruk() {
        val s = KodeExtension().getString("swBulk", "FULL")
        if ("FULL" == s) {
            visibleViews(binding.include.garisbyrLay, binding.footLay)
        } else if ("MINI" == s) {
            goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Mode 0 checks the Bluetooth printer and mode 1 the USB controller, which must be non-null.
     * Print appears only when a printer is connected, otherwise Connect appears. Any other mode
     * leaves the buttons unchanged.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.getMode()) {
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
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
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
            // Connect closes the preview and returns to the previous screen. onResume refreshes
            // the buttons if the user comes back.
            finish()
        }
        if (id == R.id.fab_set) {
            dialogPreviewHarga(resultHarga)
        }
    }

    /**
     * Fills resultJenis, resultPaket, resultRef and resultTgl, and may rename mKode. It must run
     * before the price is parsed, because it copies mHarga into resultHarga.
     */
    private fun regexSn() {
        resultHarga = mHarga
        resultId = mnomorTujuan
        val context: Context = this
        val bulk = Setup.getBulk(context)
        try {
            val kode = mKode!!.uppercase(Locale.ROOT)
            val produk_bulk = bulk.kode_bulk
            val bayar_bulk = bulk.bayar_bulk
            val strSeparator1 = ",;"
            // The character class splits on either comma or semicolon, giving one flat list of
            // codes; arrKode2 splits on semicolon only, giving groups.
            val arrKode1 = produk_bulk!!.split("[$strSeparator1]".toRegex()).toTypedArray()
            val strSeparator2 = ";"
            val arrKode2 = produk_bulk.split(("[$strSeparator2]").toRegex()).toTypedArray()
            var namaIndex = -1
            // The last matching index wins. The payment prefix plus the uppercased code, with any
            // literal "*[qty]" removed, must equal the uppercased product code. For example, with
            // bayar_bulk "PAY", kode_bulk "a,b;c" and product "payc", index 2 matches and mKode
            // becomes the third nama_bulk entry.
            for (i in arrKode1.indices) {
                if ((bayar_bulk + arrKode1[i].uppercase(Locale.ROOT)).replace("*[qty]", "") == kode) namaIndex = i
            }
            if (namaIndex > -1) mKode = bulk.nama_bulk!!.split("[$strSeparator1]".toRegex()).toTypedArray()[namaIndex]
            var jenisIndex = -1
            // Group index selects the jenis_bulk entry: in the same example "c" sits in group 1,
            // so resultJenis is the second jenis_bulk entry. Here "*[qty]" is not stripped before
            // comparing.
            for (i in arrKode2.indices) {
                val strSeparator3 = ","
                val arrKode3 = arrKode2[i].split("[$strSeparator3]".toRegex()).toTypedArray()
                for (s in arrKode3) {
                    if (bayar_bulk + s.uppercase(Locale.ROOT) == kode) jenisIndex = i
                    if (jenisIndex > -1) resultJenis = bulk.jenis_bulk!!.split("[$strSeparator3]".toRegex()).toTypedArray()[jenisIndex]
                }
            }
        } catch (e: Exception) {
            // A missing bulk setting or a shorter name or type list ends the lookup here, and the
            // regex steps below still run.
            e.printStackTrace()
        }
        // Patterns are separated by "//" and the first one that regexReturnCek accepts wins. If
        // none matches, resultPaket and resultRef stay null and their rows print nothing.
        val arrRgxSnPln = regexSnBulk!!.split("//".toRegex()).toTypedArray()
        for (rgxArr in arrRgxSnPln) {
            if (regexReturnCek(mSn, rgxArr)) {
                val nama = regexReturnEmpty(mSn, rgxArr, "nama")
                // A product name from the extras overrides the type found from the bulk settings.
                resultJenis = if (mProduk.isNullOrEmpty()) resultJenis else mProduk
                resultPaket = if (nama.isNullOrEmpty()) mKode else nama
                // The "ref" capture is used when present, otherwise the whole SN text.
                resultRef = regexReturnNull(mSn, rgxArr, "ref") ?: mSn
                break
            }
        }
        val arrRgxSukses = Setup.getSukses(context).regexSukses!!.split("//".toRegex()).toTypedArray()
        val arrRgxFisik = Setup.getSukses(context).regexFisik!!.split("//".toRegex()).toTypedArray()
        val arrRgxDobel = Setup.getSukses(context).regexDobel!!.split("//".toRegex()).toTypedArray()
        var tgl = ""
        // A "Laporan#" message carries the date in its second "#" field. Otherwise the success,
        // physical and duplicate patterns are tried in that order. Within each list, the first
        // pattern that yields a date wins.
        if (mSg != null && mSg!!.startsWith("Laporan#")) tgl = mSg!!.split("#".toRegex()).toTypedArray()[1]
        if (tgl!!.isEmpty()) {
            for (regSukses in arrRgxSukses) { tgl = regexReturnEmpty(mSg, regSukses, "tanggal"); if (tgl.isNotEmpty()) break }
        }
        if (tgl!!.isEmpty()) {
            for (regFisik in arrRgxFisik) { tgl = regexReturnEmpty(mSg, regFisik, "tanggal"); if (tgl.isNotEmpty()) break }
        }
        if (tgl!!.isEmpty()) {
            for (regDobel in arrRgxDobel) { tgl = regexReturnEmpty(mSg, regDobel, "tanggal"); if (tgl.isNotEmpty()) break }
        }
        resultTgl = tgl
        // A date found in the message replaces the intent date and hides the time row; printText
        // also drops the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else
            binding.includes.jamLl.visibility = View.VISIBLE
    }

    private fun changePreview() {
        // Runs every receipt text view through changeFont before any text is set.
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr,
            binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.jenis)
        changeFont(binding.include.paketTv, binding.include.paketTt, binding.include.paket)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.refTv, binding.include.ref)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
    }

    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        val jenis = resultJenis
        // The type row is hidden when regexSn found no type and no product name was passed.
        if (jenis.isNullOrEmpty()) {
            binding.include.lpaket.visibility = View.GONE
        } else {
            binding.include.lpaket.visibility = View.VISIBLE
            binding.include.jenis.text = resultJenis
        }
        binding.include.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.ref.text = resultRef
        binding.include.tag.text = rptag
        // A null rp value means the current admin mode shows no such row.
        if (rpadm != null) {
            binding.include.admLay.visibility = View.VISIBLE
            binding.include.adm.text = rpadm
        } else binding.include.admLay.visibility = View.GONE
        if (rpttag != null) {
            binding.include.ttagLay.visibility = View.VISIBLE
            binding.include.ttag.text = rpttag
        } else binding.include.ttagLay.visibility = View.GONE
        // The logo loads after the text fields are set, and the shop header and advert text are
        // applied last.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Glide delivers the bitmap asynchronously. On success it is converted, queued for print
     * scaling and shown in grey. If the URL is empty, the launcher icon is used unless the layout
     * code is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap()
                    .load(logoUrl).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap,
                                                     transition: Transition<in Bitmap>?) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e(e.toString() + "")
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
     * Does nothing while mBitmap is null, so mBitmapPrint keeps its previous value.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if ("0" == logoLay) {
                mBitmapPrint = null
            } else if ("2" == logoLay && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
                // Scaling runs off the main thread. The result starts as the unscaled logo, so
                // mBitmapPrint still gets a bitmap if centering or scaling throws. The target
                // width is 384 when typePrinter is 0, otherwise 640.
                Thread {
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }.also { logoThread = it }.start()
            }
        }
    }

    /**
     * Each block reads its toggle from Util, and shop name and address lines have literal "\n"
     * sequences turned into real newlines. The b flags are set to match so that printText mirrors
     * the preview.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The spacer block after the header is shown if either the name or the address is shown.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 selects small text, both in the preview and through the "{s}" print tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // A position other than 0, 1 or 2 leaves the previous tag and gravity in place.
            val iklanPos = Util.getIklanPos()
            when (iklanPos) {
                0 -> {
                    this.iklanPos = "{left}"
                    binding.akhir1.gravity = Gravity.START
                }
                1 -> {
                    this.iklanPos = "{center}"
                    binding.akhir1.gravity = Gravity.CENTER
                }
                2 -> {
                    this.iklanPos = "{right}"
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
     * Layout "1" hides the logo in the shared image, and any other layout shows it. The capture
     * runs 300 ms later on the handler, at the view's current width and height.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val bm = loadfullBitmapFromView(binding.previewPrint,
                binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bm, "struk", null, null)
        }, 300)
    }

    /**
     * The price is reduced to digits. An empty or oversized price throws NumberFormatException,
     * which is caught below and leaves the rp fields null.
     */
    private fun previewData() {
        regexSn() // regex finder first
        resultHarga = resultHarga!!.replace("\\D+".toRegex(), "")
        try {
            var harga = resultHarga!!.toInt()
            // The fixed admin fee applies only to a positive price when admpas is on and
            // markhrgbulk is not "DEFAULT"; its default is 1000.
            admVal = if (harga > 0 && KodeExtension().getBoolean("admpas", false)
                && KodeExtension().getString("markhrgbulk", "1000") != "DEFAULT") {
                KodeExtension().getString("markhrgbulk", "1000").toInt()
            } else 0
            if (harga > 0 && KodeExtension().getBoolean("roundup", true)) {
                // Rounds up to the next thousand: 12345 becomes 13000, and 13000 stays 13000.
                harga = ceil(harga.toDouble() / 1000.0).toInt() * 1000
            }
            bulat = harga
            AppLog.d(bulat.toString())
            AppLog.d(admVal.toString())
            ttagVal = bulat+admVal

            // A selling price in JUAL overrides the total only when it is higher, and the admin
            // fee becomes the difference. With bulat 13000, admin 1000 and JUAL "15.000", the
            // total becomes 15000 and the admin fee 2000. With JUAL "9000", the total stays 14000
            // and the admin fee stays 1000.
            if (!mJual.isNullOrEmpty()) { // ketentuan markup by jual
                var jual = mJual!!.replace("\\D+".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                if (jual.toInt()>bulat) ttagVal = jual.toInt()
                admVal = ttagVal-bulat
            }

            // Mode "1" shows base, admin and total. Mode "2" shows the total as the price with
            // admin 0 and a total row. Mode "3" is the same without the admin row. The default "4"
            // shows only the total as the price.
            when (KodeExtension().getString("adminbulk2", "4")) {
                "1" -> { //	Harga + 1 Baris Admin
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                    rptag = formatter.format(bulat.toLong())
                }
                "2" -> { // Jadikan Total Harga
                    rpadm = formatter.format(0)
                    rptag = formatter.format(ttagVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "3" -> { // Jadikan Total Harga +1 Baris Total Harga
                    rpadm = null
                    rptag = formatter.format(ttagVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                else -> {
                    rpadm = null
                    rptag = formatter.format(ttagVal.toLong())
                    rpttag = null
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            previewPrint = false
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            previewPrint = false
        }
    }

    /**
     * A saturation of 0 shows the logo in greyscale, closer to a thermal print.
     */
    private fun showImage(mBitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(mBitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0F)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * The progress dialog is hidden by hsPrintBl on every path, including failure.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Each line goes through PrintExtension tagged text, in the same order and with the same
     * visibility as the preview.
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
        val refidPref = resources.getString(R.string.refid) + ":" + mRefid
        val trxidPref = resources.getString(R.string.trxid) + ":" + mTrxid
        val maxl = if (Util.getSize() == 0) 31 - refidPref.length else 45 - refidPref.length
        PrintExtension().printTaggedText(refidPref + String.format("%s%" + maxl + "s", " ", trxidPref))
        val tglPref = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamPref = resources.getString(R.string.jam) + ":" + mJam
        val jamSuffix = if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jamPref) else ""
        PrintExtension().printTaggedText(tglPref + jamSuffix)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (!resultJenis.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        }
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref))
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resultRef)
        }
        if (KodeExtension().getString("swBulk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // Amount lines print the view text, so a price set in the dialog is printed rather than
        // the original computed value.
        if (rptag != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.total_harga),
                binding.include.tag.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank),
                binding.include.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2), // bold
                binding.include.ttag.text.toString())
        }
        if (KodeExtension().getString("swBulk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The position and size tags are prepended to the advert text; if that print
                // throws, the bare text is retried.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            // The barcode encodes the destination number.
            PrintExtension().printBarcode(resultId)
        }
        // The closing text prints small and left-aligned after "{reset}".
        if (!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            // Blocks until the scaling thread finishes. If the logo has not loaded yet, logoThread
            // is null and mBitmapPrint stays null, so the receipt prints without an image.
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // With a logo, the text is sent from the executor after a 3-second pause following
                // the image. Without one, it is sent directly on the calling thread.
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
     * Refreshes the connect and print buttons in case the printer connection changed while the
     * activity was in the background.
     */
    public override fun onResume() {
        super.onResume()
        updateLay()
    }

    private fun dialogPreviewHarga(harga: String?) {
        val dialog = AlertDialog.Builder(this).create()
        val view = DialogPreviewHargaBinding.inflate(layoutInflater)
        // The current price is shown digits-only with decimalFormat; a non-numeric value shows 0.
        val nominal = Regex("[^\\d]").replace(harga!!, "")
        view.harga.text = "Rp. "
        view.harga.append(decimalFormat.format(nominal.toLongOrNull() ?: 0L))
        view.barcode.visibility = View.GONE
        view.barcode.isChecked = isBarcode
        view.barcode.setOnCheckedChangeListener { _: CompoundButton?, state: Boolean ->
            isBarcode = state
            KodeExtension().putBoolean("barBulk", state)
        }
        // show the typed selling price with thousand separators
        view.jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Removing the watcher before setText stops the reformatting from re-triggering
                // itself; it is added back afterwards.
                view.jual.removeTextChangedListener(this)
                val angka = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                if (angka != null) {
                    val teks = decimalFormat.format(angka)
                    view.jual.setText(teks)
                    view.jual.setSelection(teks.length)
                }
                view.jual.addTextChangedListener(this)
            }
        })
        view.kirim.text = "Set Harga"
        view.kirim.setOnClickListener {
            // The typed amount becomes the new total, and the admin fee is recomputed against
            // bulat, so a total below bulat gives a negative fee. An empty field shows an error
            // and keeps the dialog open.
            if (!TextUtils.isEmpty(view.jual.text.toString())) {
                val jual = view.jual.text.toString()
                ttagVal = jual.replace("\\D+".toRegex(), "").toInt()
                admVal = ttagVal - bulat

                // Only the values each mode displays are updated: mode "1" changes admin and total
                // but keeps the base price, modes "2" and "3" set both price and total to the new
                // amount, and the default sets only the price.
                when (KodeExtension().getString("adminbulk2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal)
                        rpttag = formatter.format(ttagVal)
                        binding.include.adm.text = rpadm
                        binding.include.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal)
                        rpttag = formatter.format(ttagVal)
                        binding.include.tag.text = rptag
                        binding.include.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal)
                        rpttag = formatter.format(ttagVal)
                        binding.include.tag.text = rptag
                        binding.include.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal)
                        binding.include.tag.text = rptag
                    }
                }
                dialog.dismiss()
            } else view.jual.error = "Empty"
        }
        view.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(view.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
