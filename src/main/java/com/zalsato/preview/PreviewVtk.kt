/*
 * Shows a receipt preview for a completed purchase whose details arrive as intent extras, then
 * prints it to a Bluetooth or USB printer or saves it as an image. onCreate reads and normalizes
 * the extras. previewData, through regexSn, works out product names, the transaction date and the
 * price figures. setTextData then copies them into the bound views and starts the logo load. The
 * logo goes into mBitmap, and a background thread derives mBitmapPrint from it; printing joins
 * that thread before sending the image and then the text lines built by printText. The result, rp
 * and b-prefixed fields, plus ttagVal, admVal and bulat, are shared state that printText and the
 * price dialog read and overwrite, so the preview must be computed before either is used.
 */
package com.zalsato.preview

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
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.zalsato.databinding.PreviewVtkBinding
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
 * Single click handler for the share, print, connect and price-setting buttons; all receipt state
 * lives in the fields below.
 */
class PreviewVtk : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewVtkBinding
    /**
     * When true, printText ends the receipt with a barcode of the destination number; read from
     * the "barVtk" preference at the end of onCreate and toggled from the price dialog.
     */
    var isBarcode = false

    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    var mNama: String? = null
    private var mJenis: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    private var mJual: String? = null
    var mHarga: String? = null
    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mMessage: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var contentUri: Uri? = null
    /**
     * mBitmap is the logo shown on screen; mBitmapPrint is the centered, width-scaled copy sent to
     * the printer, or null when no logo should be printed.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Set by setLogo to the thread that fills mBitmapPrint; hsPrintBl joins it before reading
     * mBitmapPrint.
     */
    private var logoThread: Thread? = null
    /**
     * ttagVal is the total charged and admVal is that total minus the rounded price bulat;
     * previewData sets both and the price dialog overwrites them.
     */
    var ttagVal = 0
    var tagVal = 0
    var admVal = 0
    var nomVal = 0
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    private var resultJenis: String? = null
    var resultHarga: String? = null
    var resultPaket: String? = null
    var resultId: String? = null
    var resultRef: String? = null
    var resultNama: String? = null
    var resultTgl: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var cekHarga: String? = null
    var produkGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var iklanPos = ""
    var iklanSize = ""
    var viewModel: PesanViewModel? = null
    var dbProduk: DBProduk? = null
    /**
     * Bound to the looper of the thread that constructs the activity; used only to delay the
     * screenshot in sharedImage.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewVtkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Every extra is read through extras!!, so starting the activity with no extras throws,
        // while a missing key just gives null.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // Time and date come from the same parsed value; regexSn may later replace mTanggal with a
        // date found in the message text.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // Blank transaction ids show as "-" in both preview and print.
        if (mTrxid.isNullOrEmpty()) {
            mTrxid = "-"
        }
        // Keeps only the digits of the reference and zero-pads them to at least six, e.g. "R-42"
        // becomes "000042"; no digits, or more than fit in a Long, give "-".
        var refid = "-"
        if (!mRefid.isNullOrEmpty()) {
            mRefid?.let {
                val digits = it.replace("\\D+".toRegex(), "")
                refid = digits.toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
            }

        }
        // Assigned on every path, so from here mRefid is either a padded number or "-".
        mRefid = refid
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A receipt logo saved in preferences takes precedence over the one from Setup.
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        // Order matters: previewData fills the result and rp fields that setTextData copies into
        // views, and setTextData also starts the logo load that setLogo depends on.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barVtk", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).vtkText!!)
        // The chosen tab text is saved under "swVtk" and read by updateStruk and printText, so the
        // on-screen layout and the printed receipt follow the same choice.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swVtk", tabText)
            updateStruk()
        }
        // Tab index 1 is selected for FULL and 0 for any other stored value.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swVtk", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * FULL shows the payment separator and footer, MINI hides them; any other stored value leaves
     * their visibility as it was.
     */
    private fun updateStruk() {
        val tab = KodeExtension().getString("swVtk", "FULL")
        if (tab == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (tab == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 checks the static Bluetooth printer and mode 1 the USB controller, which must be
        // non-null here; other modes leave the buttons unchanged.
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

    /**
     * The connect button only closes this screen; it does not connect anything itself.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_print) {
            hsPrint()
        }
        if (v.id == R.id.shared) {
            sharedChoice()
        }
        if (v.id == R.id.button_connect) {
            finish()
        }
        if (v.id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Starts from the raw intent values, then tries to replace the product code with a database
     * name and a category from the VTK price settings, and finally extracts a date from the
     * message.
     */
    private fun regexSn() {
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val hargaVtk = Setup.getHargaVtk(this)
            // Only the non-digit part of the code is matched, e.g. "TSEL10" becomes "TSEL",
            // compared case-insensitively with the second dot-separated field of each
            // comma-separated entry, such as "a.tsel".
            val kode = mKode!!.replace("\\d+".toRegex(), "")
            val kodeUpper = kode.uppercase(Locale.getDefault())
            val entries = hargaVtk.harga_vtk!!.split(",".toRegex()).toTypedArray()
            // The loop does not break, so when several entries match, the last one wins; an entry
            // without a dot throws and ends the lookup with mJenis left unset.
            var position = -1
            for (i in entries.indices) {
                val entryKode = entries[i].split("\\.".toRegex()).toTypedArray()[1]
                val entryKodeUpper = entryKode.uppercase(Locale.getDefault())
                if (entryKodeUpper == kodeUpper) {
                    position = i
                }
            }
            // mJenis is taken from nama_vtk at the same index, so both lists must line up; a
            // non-empty product name from the database also replaces mKode, which becomes
            // resultPaket.
            if (position > -1) {
                try {
                    val produkNama = dbProduk!!.getProdukNama(mKode!!)
                    if (!TextUtils.isEmpty(produkNama)) {
                        mKode = produkNama
                        mJenis = hargaVtk.nama_vtk!!.split(",".toRegex()).toTypedArray()[position]
                    } else {
                        mJenis = hargaVtk.nama_vtk!!.split(",".toRegex()).toTypedArray()[position]
                    }
                } catch (e: Exception) {
                    mJenis = hargaVtk.nama_vtk!!.split(",".toRegex()).toTypedArray()[position]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode
        resultJenis = mJenis
        val regexSukses: String = Setup.getSukses(this).regexSukses!!
        // Each of the three settings holds several patterns joined by "//", tried one by one
        // below.
        val arrSukses: Array<String> = regexSukses.split("//".toRegex()).toTypedArray()
        val regexFisik: String = Setup.getSukses(this).regexFisik!!
        val arrFisik: Array<String> = regexFisik.split("//".toRegex()).toTypedArray()
        val regexDobel: String = Setup.getSukses(this).regexDobel!!
        val arrDobel: Array<String> = regexDobel.split("//".toRegex()).toTypedArray()
        var tanggal = ""
        // Report messages carry the date directly after "Laporan#"
        if (mSg != null) {
            // For a message of exactly "Laporan#" the second field is empty, so the pattern lists
            // below are still tried.
            if (mSg!!.startsWith("Laporan#")) tanggal = mSg!!.split("#").toTypedArray()[1]
        }
        if (tanggal.isEmpty()) {
            // Within a list, the first pattern that yields a date wins. The three lists are tried
            // in order: sukses, fisik, dobel.
            for (pattern in arrSukses) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (pattern in arrFisik) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (pattern in arrDobel) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        resultTgl = tanggal
        // A date found in the message replaces the intent date and hides the time row; printText
        // likewise leaves the time out when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Runs every receipt text view through changeFont so all rows of the preview get the same font
     * handling.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.refTt, binding.ref)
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
        // The category row is shown only when regexSn found a category.
        if (resultJenis.isNullOrEmpty()) {
            binding.lpaket.visibility = View.GONE
        } else {
            binding.lpaket.visibility = View.VISIBLE
            binding.jenis.text = resultJenis
        }
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.nama.text = resultNama
        binding.ref.text = resultRef
        binding.tag.text = rptag
        // rpadm and rpttag stay null in the previewData modes that leave those rows out, which
        // hides the matching layouts.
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

    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                // Glide decodes asynchronously; when the bitmap is ready it is converted, handed
                // to setLogo for print preparation, and shown. No failure callback is overridden,
                // so a failed load leaves mBitmap and mBitmapPrint untouched.
                GlideApp.with(this)
                        .asBitmap()
                        .load(logoUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                mBitmap = BitmapUtil.convertImage(resource)
                                setLogo()
                                showImage(mBitmap!!)
                            }
                        })
            } catch (e: Exception) {
                AppLog.e(e.toString())
            }
        } else {
            // With no logo URL, the launcher icon is used instead, unless the logo layout is "2".
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" shows the logo on screen but never prints it; layout "2" prints it only
            // when a URL is set.
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2") {
                    if (logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                }
                // Prepare the print bitmap off the main thread
                Thread(Runnable {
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
                }).also { logoThread = it }.start()
            }
        }
    }

    /**
     * Fills the shop name, address and advertisement views and records in bAwal1, bAwal2, bAwal
     * and bAkhir which header and footer blocks printText should emit.
     */
    private fun setTextTemp() {
        val dataToko = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        if (!Util.namaToko && !Util.alamatToko) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 prefixes the advert with the "{s}" tag and uses the small preview font; any
            // other size prints it without a size tag.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // The position tag is prefixed to the advert when printing; a value outside 0 to 2
            // keeps the previous tag and gravity.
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
        // Logo layout "1" leaves the logo out of the shared image only; printing is decided
        // separately by setLogo.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The capture is deferred 300 ms so the logo visibility change can be laid out before the
        // view is drawn into a bitmap and saved as "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    /**
     * Price after stripping non-digits and optional rounding; the admin fee is always measured
     * against this base.
     */
    var bulat = 0
    /**
     * Turns the raw price into the rounded base, the admin fee and the total, then chooses which
     * of the three amount rows exist according to "adminvtk2".
     */
    private fun previewData() {
        regexSn()
        // Keeps digits only, e.g. "Rp 12.350" becomes "12350".
        val harga = resultHarga.orEmpty().replace("\\D+".toRegex(), "")
        resultHarga = harga

        try {
            // Empty digits, a number too large for Int, or a non-numeric "markhrgvtk" throw here,
            // leaving the rp fields null and previewPrint false.
            var nominal = harga.toInt()
            // A fixed admin fee from "markhrgvtk" (default 1000) is added only for a positive
            // price with "admpas" on and the setting not "DEFAULT".
            admVal = if (nominal > 0 && KodeExtension().getBoolean("admpas", false)
                    && KodeExtension().getString("markhrgvtk", "1000") != "DEFAULT") {
                KodeExtension().getString("markhrgvtk", "1000").toInt()
            } else {
                0
            }
            if (nominal <= 0) {
                nominal = 0
            } else if (KodeExtension().getBoolean("roundup", true)) {
                nominal = ceil(nominal / 1000.toDouble()).toInt() * 1000
            }
            bulat = nominal
            ttagVal = nominal + admVal
            // A selling price above the rounded base becomes the total, e.g. jual 15000 with bulat
            // 13000 gives ttagVal 15000; otherwise the earlier total stays. Either way admVal
            // becomes the difference from bulat, here 2000.
            if (!mJual.isNullOrEmpty()) {
                val jualDigits = mJual!!.replace("\\D+".toRegex(), "")
                val jual = if (jualDigits.isEmpty()) {
                    "0"
                } else {
                    jualDigits
                }.toInt()
                if (jual > bulat) {
                    ttagVal = jual
                }
                admVal = ttagVal - bulat
            }
            // "1" prints price, admin and total; "2" prints the total as the price with a zero
            // admin; "3" drops the admin row; any other value, including the default "4", keeps
            // only the price row showing the total.
            when (KodeExtension().getString("adminvtk2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "2" -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = formatter.format(0)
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

    var previewPrint = true
    /**
     * Groups thousands with the default locale's separator, e.g. 13000 becomes "13,000" in an
     * English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Shows the logo desaturated to grayscale, whatever its original colors.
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
     * The progress dialog shown here is dismissed in hsPrintBl.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text lines in the same order as the preview layout; amounts are
     * read back from the views so edits made in the price dialog are printed.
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
        val refidlabel = resources.getString(R.string.refid)
        val refidtxt = ":$mRefid"
        val reftxt = "$refidlabel$refidtxt"
        // The line is 31 characters wide for size 0 and 45 otherwise; e.g. a 12-character
        // reference part on the narrow width leaves 19, and the transaction id is right-aligned in
        // that many characters after one space.
        val space = (if (Util.size == 0) {
            31
        } else {
            45
        }) - reftxt.length
        val trxidlabel = resources.getString(R.string.trxid)
        val trxidtxt = ":$mTrxid"
        val trxtxt = "$trxidlabel$trxidtxt"
        PrintExtension().printTaggedText(reftxt + String.format("%s%" + space + "s", " ", trxtxt))
        val label = resources.getString(R.string.tgl)
        val tgltxt = ":$mTanggal"
        val value = "$label$tgltxt"
        val jamlabel = resources.getString(R.string.jam)
        val jamtxt = ":$mJam"
        val jamline = "$jamlabel$jamtxt"
        // The time is appended to the date line only when the date came from the intent rather
        // than from the message.
        PrintExtension().printTaggedText(value + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jamline) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        if (resultPaket != null) PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        if (resultId != null) PrintExtension().printTaggedText(resources.getString(R.string.tujuan), resultId!!)
        if (resultRef != null) PrintExtension().printTaggedText(resources.getString(R.string.sn), resultRef!!)
        // The payment separator and the footer are printed only in the FULL layout, matching
        // updateStruk.
        if (KodeExtension().getString("swVtk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft();
        if (rptag != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.tag.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2), binding.ttag.text.toString())
        }
        if (KodeExtension().getString("swVtk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        // The advert is printed with its position and size tags; if that throws, it is printed
        // again without them.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // The trailing text is printed after a reset, left-aligned, with the "{s}" tag.
        if (!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Waits for logo preparation, initializes the printer, and sends the logo first when there is
     * one.
     */
    private fun hsPrintBl() {
        try {
            // Joining ensures mBitmapPrint is not read while setLogo's thread is still writing it.
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // Give the printer time to finish the logo before the text
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Text and the two blank feed lines follow only after the wait, then the
                    // progress dialog is hidden.
                    printText()
                    PrintExtension().newLine()
                    PrintExtension().newLine()
                    hideProgressDialog()
                }
            } else {
                // Without a print logo the text is sent at once on the calling thread.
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
        // Re-evaluates the printer buttons each time the screen returns, so a connection made
        // elsewhere shows the print button.
        updateLay()
    }

    /**
     * Lets the user enter a selling price, shows its difference from the price, toggles the
     * barcode, and on confirm recomputes the total and admin fee.
     */
    private fun dialogPreviewHarga() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val binding = DialogPreviewHargaBinding.inflate(layoutInflater)
        val ttaglayRp = binding.harga
        val ttagetRp = binding.jual
        val ttagetSel = binding.selisih
        val regex = "[^\\d]"
        // The reference price shown is resultHarga, the unrounded digits; non-numeric text falls
        // back to 0.
        val hargaSugestion = resultHarga!!.replace(regex.toRegex(), "")
        ttaglayRp.text = "Rp. "
        ttaglayRp.append(decimalFormat.format(hargaSugestion.toLongOrNull() ?: 0L))
        val barcode = binding.barcode
        barcode.isChecked = isBarcode
        barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barVtk", isBarcode)
        }
        ttagetRp.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    ttagetSel.text = "0"
                    return
                }
                // The watcher is removed while the text is reformatted, because setText would
                // otherwise fire onTextChanged again for its own change.
                ttagetRp.removeTextChangedListener(this)
                try {
                    val originalString = s.toString()
                    val longval: Long
                    longval = originalString.replace("[^\\d]".toRegex(), "").toLong()
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat.format(longval)

                    //setting text after format to EditText
                    ttagetRp.text!!.clear()
                    ttagetRp.setText(formattedString)
                    ttagetRp.setSelection(ttagetRp.text!!.length)
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                ttagetRp.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Shows the entered price minus the reference price, e.g. "15,000" against "Rp.
            // 12,350" gives 2,650; empty input throws inside the try and leaves the "0" set by
            // onTextChanged.
            override fun afterTextChanged(s: Editable) {
                try {
                    val harBox = ttagetRp.text!!.toString().replace("[^\\d]".toRegex(), "")
                    val harHide = ttaglayRp.text.toString().replace("[^\\d]".toRegex(), "")
                    val number: Double = harBox.toDouble() - harHide.toDouble()
                    decimalFormat.applyPattern("#,###,###,###")
                    ttagetSel.text = decimalFormat.format(number)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.kirim.text = "Set Harga"
        binding.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(ttagetRp.text!!.toString())) {
                // The new admin fee is measured against the rounded base, not the reference price
                // shown in the dialog, e.g. 15000 against bulat 13000 gives 2000.
                ttagVal = ttagetRp.text.toString().replace("\\D+".toRegex(), "").toInt()
                admVal = ttagVal - bulat
                // Only the rows that exist in each mode are updated; in mode "1" the price row
                // keeps the rounded base and the new total goes to the total row.
                when (KodeExtension().getString("adminvtk2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewVtk.binding.adm.text = rpadm
                        this@PreviewVtk.binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewVtk.binding.tag.text = rptag
                        this@PreviewVtk.binding.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewVtk.binding.tag.text = rptag
                        this@PreviewVtk.binding.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal.toLong())
                        this@PreviewVtk.binding.tag.text = rptag
                    }
                }
                dialog.dismiss()
            } else {
                // An empty entry keeps the dialog open and leaves the totals unchanged.
                ttagetRp.error = "Empty"
            }
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        // A transparent window background lets the dialog layout's own background show instead.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
