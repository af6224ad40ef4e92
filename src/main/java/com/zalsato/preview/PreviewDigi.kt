/*
 * Shows a printable receipt preview for one finished digital-product transaction whose data
 * arrives as intent extras, and prints it or saves it as an image. onCreate normalises the ids and
 * date and reads the logo settings. previewData (which runs regexSn) then derives the names,
 * reference and prices, and setTextData copies those fields into the views. The logo loads
 * asynchronously: setLogo prepares a printer copy on a background thread kept in logoThread, which
 * hsPrintBl joins before printing. printText rebuilds the receipt line by line from the same
 * fields, and the price dialog can overwrite the total-related fields that both the preview and
 * the print read.
 */
package com.zalsato.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorFilter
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
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewDigiBinding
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

class PreviewDigi : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewDigiBinding
    var context: Context? = null
    var dbProduk: DBProduk? = null
    /**
     * Raw date string from the TANGGAL extra; mTanggal and mJam hold its formatted date and time
     * parts.
     */
    var mTgl: String? = null
    /**
     * Starts as the product code; regexSn may replace it with a product name from the database or
     * with a configured name.
     */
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
    private var midproduk: String? = null
    private var mJual: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var admVal = 0
    /**
     * bulat is the base price after rounding, ttagVal the total charged and admVal the difference
     * between them, as computed in previewData and reset by the price dialog.
     */
    var tagVal = 0
    var bulat = 0
    var ttagVal = 0
    private var regexSnDigi: String? = null
    private val formatter = DecimalFormat("#,###,###")
    private var logoUrl: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Volatile because setLogo's worker thread writes it while hsPrintBl reads it on another
     * thread.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Kept so hsPrintBl can wait for the scaling work to finish before sending the logo.
     */
    private var logoThread: Thread? = null
    var previewPrint = true
    /**
     * Bound to the looper of the thread that constructs the activity; sharedImage uses it for its
     * delayed capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Visibility flags set by setTextTemp and read by printText, so the printed header and ad
     * match what the preview shows.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Markup tags put before the ad text when it is printed, chosen in setTextTemp.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    var isBarcode = false
    /**
     * Results of regexSn; a null or empty value hides the matching row in the preview and skips it
     * in the print.
     */
    var resultHarga: String? = null
    var resultId: String? = null
    private var resultJenis: String? = null
    var resultPaket: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewDigiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Each extra is cast to String?, so a missing key gives null; the TANGGAL extra is later
        // forced non-null.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        midproduk = intent.extras!!["IDPRODUK"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        val tgl = stringToDate(mTgl!!, System.currentTimeMillis())
        // The date and the time are formatted from the same parsed value; regexSn may later
        // replace mTanggal with a date taken from the message.
        mTanggal = tanggalFormat.format(tgl)
        mJam = jamFormat.format(tgl)
        if (mTrxid.isNullOrEmpty()) mTrxid = "-"
        // Strips non-digits and zero-pads to six digits, e.g. "RF-1234" -> "1234" -> "001234".
        // Longer numbers keep all their digits, and input with no digits (or too many for a Long)
        // becomes "-".
        mRefid = if (!mRefid.isNullOrEmpty()) mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()
            ?.let { String.format("%06d", it) } ?: "-" else "-"
        regexSnDigi = Setup.getRegexSn(this).regexSnDigi
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A non-empty logo set in preferences takes priority over the configured logo URL.
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        initUIControl()
        getgaris()
        updateLay()
        // previewData must run before setTextData, because it fills resultPaket, rptag, rpadm and
        // rpttag, which setTextData copies into the views.
        previewData()
        setTextData()
        getgaris()
        // Only printing and the price dialog read this flag; the dialog's checkbox writes the same
        // preference key.
        isBarcode = KodeExtension().getBoolean("barDigi", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        // The heading text built here is also printed as the receipt title by printText.
        binding.head1.append(Setup.getMenuNama(this).digiText!!)
        // The selected text ("FULL" or "MINI") is saved under swDigi, which updateStruk and
        // printText both read.
        binding.strukSwitch.setOnSwitchListener { _, text ->
            KodeExtension().putString("swDigi", text)
            updateStruk()
        }
        // The FULL layout maps to tab 1 and anything else to tab 0; with no saved value, FULL is
        // the default.
        val tab = if (KodeExtension().getString("swDigi", "FULL") == "FULL") 1 else 0
        binding.strukSwitch.setSelectedTab(tab)
        updateStruk()
    }

    /**
     * MINI hides the payment separator and the footer. Any value other than FULL or MINI leaves
     * their visibility unchanged.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swDigi", "FULL")) {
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
        // Mode 0 checks the shared Bluetooth printer reference and mode 1 the USB controller.
        // Other modes keep the buttons as the layout defines them.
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
     * The connect button only closes this screen; onResume re-runs updateLay when the activity
     * comes back to the front.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.button_print) {
            hsPrint()
        }
        if (view.id == R.id.shared) {
            sharedChoice()
        }
        if (view.id == R.id.button_connect) {
            finish()
        }
        if (view.id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Derives resultJenis, resultPaket, resultRef and resultTgl from the product setup, the SN
     * string and the message.
     */
    private fun regexSn() {
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val setup = Setup.getDigi(this)
            val kode = mKode!!.uppercase(Locale.ROOT)
            AppLog.d(kode)
            var i = -1
            var p = 0
            // bayar_max is a comma list; i ends at the index of the last case-insensitive match,
            // or -1 if none. For example, "PLN,BPJS" with kode "bpjs" gives i = 1, and nama_max is
            // read at that same index.
            for (bayar in setup.bayar_max!!.split(",").toTypedArray()) {
                val bayarCek = bayar.uppercase(Locale.ROOT)
                if (bayarCek == kode) {
                    i = p
                }
                AppLog.d("$i")
                p++
            }
            if (i > -1) {
                AppLog.d("$mKode")
                try {
                    var produkNama: String?
                    produkNama = dbProduk!!.getProdukNama(mKode + midproduk)
                    if (!TextUtils.isEmpty(produkNama)) {
                        mKode = produkNama
                        AppLog.d(produkNama)
                        mProduk = setup.nama_max!!.split(",").toTypedArray()[i]
                    } else {
                        mKode = setup.nama_max!!.split(",").toTypedArray()[i]
                        AppLog.d("$i $mKode")
                    }
                } catch (e: Exception) {
                    mKode = setup.nama_max!!.split(",").toTypedArray()[i]
                    AppLog.d("$i $mKode")
                }
            }
            resultJenis = mProduk
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The patterns are separated by "//" and only the first one that matches mSn is used. Its
        // named groups "nama" and "ref" supply the package and reference; when a group is absent,
        // the code name and the whole SN are used instead.
        for (regExSnLaporan in regexSnDigi!!.split("//").toTypedArray()) {
            if (regexReturnCek(mSn, regExSnLaporan)) {
                resultPaket = if (regexReturnNull(mSn, regExSnLaporan, "nama") != null) {
                    regexReturnNull(mSn, regExSnLaporan, "nama")
                } else {
                    mKode
                }
                resultRef =
                    if (regexReturnNull(mSn, regExSnLaporan, "ref") != null) {
                        regexReturnNull(mSn, regExSnLaporan, "ref")
                    } else {
                        mSn
                    }
                break
            }
        }
        // When the product name equals the package, it is dropped so setTextData hides the row
        // instead of showing the same name twice.
        if (resultPaket == resultJenis) {
            resultJenis = null
        }

        //regexSukses
        val cekSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
            .toTypedArray()
        val cekFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
            .toTypedArray()
        val cekDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
            .toTypedArray()
        var tanggal = ""
        // A message shaped like "Laporan#X#rest" gives "X" directly. Otherwise, the success,
        // physical and double pattern lists are tried in that order, and the first non-empty
        // "tanggal" group wins.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#".toRegex()).toTypedArray()[1]
        }
        if (tanggal.isEmpty()) for (cekTanggal in cekSukses) {
            tanggal = regexReturnEmpty(mSg, cekTanggal, "tanggal")
            if (tanggal.isNotEmpty()) break
        }
        if (tanggal.isEmpty()) for (cekTanggal in cekFisik) {
            tanggal = regexReturnEmpty(mSg, cekTanggal, "tanggal")
            if (tanggal.isNotEmpty()) break
        }
        if (tanggal.isEmpty()) for (cekTanggal in cekDobel) {
            tanggal = regexReturnEmpty(mSg, cekTanggal, "tanggal")
            if (tanggal.isNotEmpty()) break
        }

        resultTgl = tanggal
        // A date taken from the message replaces the formatted date and hides the time row;
        // printText likewise drops the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else binding.includes.jamLl.visibility = View.VISIBLE
    }

    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(
            binding.includes.trxidTv,
            binding.includes.trxidTt,
            binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv,
            binding.includes.refidTt,
            binding.includes.refid
        )
        changeFont(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(
            binding.includes.jamTv,
            binding.includes.jamTt,
            binding.includes.jam
        )
        changeFont(binding.jenis)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    /**
     * The admin and total rows are shown only when previewData (or the dialog) produced a value
     * for them, which depends on the admincombo2 mode.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        if (resultJenis.isNullOrEmpty()) binding.lpaket.visibility = View.GONE
        else {
            binding.lpaket.visibility = View.VISIBLE
            binding.jenis.text = resultJenis
        }
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.ref.text = resultRef
        binding.tag.text = rptag
        if (rpadm != null) {
            binding.admLay.visibility = View.VISIBLE
            binding.adm.text = rpadm
        } else binding.admLay.visibility = View.GONE
        if (rpttag != null) {
            binding.ttagLay.visibility = View.VISIBLE
            binding.ttag.text = rpttag
        } else binding.ttagLay.visibility = View.GONE
        // The logo load starts only after the text is set, and its result arrives later through
        // Glide's callback.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image and the callback converts it, prepares the print copy and
     * shows it. Without a URL, and with a logo layout other than "2", the launcher icon is used.
     * Otherwise, mBitmap stays null and only text is printed.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        // Nothing is released here; mBitmap and mBitmapPrint keep the last loaded
                        // image.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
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
            // Layout "0" shows the logo in the preview but prints none; layout "2" with no URL
            // prints none either.
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    // scale the logo for the printer in the background
                    Thread {
                        // If centring or scaling throws, the bitmap from the previous step is
                        // kept, so a printable image is still produced.
                        var scaled: Bitmap? = mBitmap!!
                        try {
                            scaled = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            // The target pixel width depends on the printer type set in
                            // BaseActivity.
                            val size = if (BaseActivity.typePrinter == 0) 384 else 640
                            scaled = BitmapConvertUtil.scaleToRequiredWidth(scaled, size)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        // Published only when both steps are done; hsPrintBl's join on logoThread
                        // relies on this being the thread's last write.
                        mBitmapPrint = scaled
                    }.also { logoThread = it }.start()
                }
            }
        }
    }

    /**
     * Fills the shop name, address and ad sections from the shop data, and records in flags and
     * tags what printText must reproduce.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        //Nama Toko
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        //Alamat
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header container is shown if either line is enabled; bAwal makes printText add a
        // blank line after the header.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        //Iklan
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size setting 0 gives the small "{s}" tag in print and the small font in the preview;
            // any other value uses the normal size.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Position values other than 0, 1 and 2 leave iklanPos at its previous value, which
            // starts as "".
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
     * Logo layout "1" leaves the logo out of the shared image. The visibility set here lasts until
     * updateLay runs again in onResume.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay lets the visibility change be laid out before the preview view is
        // captured at its current width and height.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    private fun previewData() {
        regexSn()
        // Keeps only digits, e.g. "Rp 10.500" -> "10500"; an empty result makes toInt throw, which
        // is caught below.
        resultHarga = resultHarga!!.replace("\\D+".toRegex(), "")
        try {
            var hrg = resultHarga!!.toInt()
            // The admin fee comes from markhrgcombo only when the price is positive, admpas is on
            // and the setting is not "DEFAULT"; a non-numeric setting throws
            // NumberFormatException.
            admVal =
                if (hrg > 0 && KodeExtension().getBoolean("admpas", false) &&
                    KodeExtension().getString("markhrgcombo", "1000") != "DEFAULT") {
                    KodeExtension().getString(
                        "markhrgcombo",
                        "1000"
                    )!!.toInt()
                } else 0
            // With roundup on (the default), positive prices round up to the next thousand: 10500
            // -> ceil(10.5) = 11 -> 11000, while 10000 stays 10000. Prices of zero or less become
            // 0.
            hrg = if (hrg <= 0) 0 else if (KodeExtension().getBoolean("roundup", true)) ceil(
                hrg / 1000.0
            ).toInt() * 1000 else hrg

            bulat = hrg
            // E.g. a rounded price of 11000 with an admin fee of 1000 gives a total of 12000.
            ttagVal = hrg + admVal

            // The selling price replaces the total only when it exceeds bulat, and the admin fee
            // is then the difference. E.g. bulat 11000 and JUAL "12.500" give a total of 12500 and
            // an admin fee of 1500; JUAL 9000 keeps the total at 12000.
            if (!mJual.isNullOrEmpty()) {
                val jual = mJual!!.replace("\\D+".toRegex(), "")
                val jual2 = if (jual.isEmpty()) "0" else jual
                if (jual2.toInt() > bulat) {
                    ttagVal = jual2.toInt()
                }
                admVal = ttagVal - bulat
            }

            // Mode "1" lists the price, admin and total separately. Mode "2" shows the total as
            // the price, an admin of 0 and the total. Mode "3" drops the admin row. The default
            // "4" shows only the price row, holding the total. A null string hides the row in the
            // preview and skips it in print.
            when (KodeExtension().getString("admincombo2", "4")) {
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
        } catch (nfe: NumberFormatException) {
            previewPrint = false
        } catch (npe: NullPointerException) {
            previewPrint = false
        }
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        // The grey filter applies only to the on-screen ImageView; the bitmap sent to the printer
        // is unchanged by it.
        matrix.setSaturation(0f) //0 means grayscale
        val cf: ColorFilter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = cf
    }

    /**
     * Printing starts on the calling thread, and the progress dialog is hidden by hsPrintBl once
     * the text has been sent.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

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
        var refid = resources.getString(R.string.refid) + ":" + mRefid
        var trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // The column width depends on Util.size; the trxid is right-aligned within the columns
        // left after refid. E.g. a 12-character refid with size 0 gives 19, so trxid is padded to
        // 19 after one space.
        val space2 = if (Util.size == 0) 31 - refid.length else 45 - refid.length
        trxid = String.format("%s%" + space2 + "s", " ", trxid)
        PrintExtension().printTaggedText(refid + trxid)
        refid = resources.getString(R.string.tgl) + ":" + mTanggal
        trxid = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when the date did not come from the message, matching the
        // hidden time row in the preview.
        PrintExtension().printTaggedText(refid + if (resultTgl!!.isEmpty()) String.format(BaseActivity.tabLongtgl, " ", trxid) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (!resultJenis.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }
        // Paket
        PrintExtension().setAlignLeft()
        if (!resultPaket.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.paket),
            resultPaket!!
        )
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nomor_hp),
            resultId!!
        )
        // Ref
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref))
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resultRef)
        }
        //Total Bayar
        if (KodeExtension().getString("swDigi", "FULL")
            == "FULL"
        ) {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }

        PrintExtension().setAlignLeft()
        // The amounts are read back from the views rather than the fields, so values set through
        // the price dialog are what gets printed.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.total_harga),
            binding.tag.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank),
            binding.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources.getString(R.string.total_harga2),
            binding.ttag.text.toString()
        )

        //Foot
        if (KodeExtension().getString("swDigi", "FULL")
            == "FULL"
        ) {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // If the tagged form throws, the ad is printed as plain text without its position and
            // size tags.
            try {
                PrintExtension().printTaggedText("$iklanPos$iklanSize$akhirGet")
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the destination number, and only when enabled through the barDigi
        // setting.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // The "{reset}" tag comes before this closing line, so it prints small and left-aligned
        // regardless of earlier formatting.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            // join blocks the calling thread until scaling finishes. If Glide has not delivered
            // the logo yet, logoThread is null, so the receipt prints without a logo.
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, BaseActivity.typePrinter)
                // After the image is sent, the text follows on executorService after a 3 s pause,
                // and the progress dialog is hidden from that worker thread. Exceptions thrown
                // inside this task do not reach the catch below.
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
        // Refreshes the connect and print buttons, e.g. after the user returns from connecting a
        // printer.
        updateLay()
    }

    // dialog preview harga
    private fun dialogPreviewHarga() {
        // Shows the base price, lets the user type a selling price with a live difference, toggles
        // the barcode setting and, on confirm, rewrites the total fields.
        val dialog = AlertDialog.Builder(this).create()
        // binding
        val dialogView = DialogPreviewHargaBinding.inflate(
            layoutInflater
        )
        // init ui
        val harga = dialogView.harga
        val jual = dialogView.jual
        val selisih = dialogView.selisih
        // resultHarga already holds only digits after previewData; an unparsable value is shown as
        // 0.
        val hargaDigits = resultHarga!!.replace("\\D+".toRegex(), "")
        harga.text = "Rp. "
        harga.append(decimalFormat.format(hargaDigits.toLongOrNull() ?: 0L))
        //checkbox
        dialogView.barcode.isChecked = isBarcode
        // The choice is saved at once, whether or not the price is confirmed.
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barDigi", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the field sets the difference to "0" without reformatting.
                if (s.isEmpty()) {
                    selisih.text = "0"
                    return
                }
                // The watcher removes itself while it rewrites the text with grouping, so setText
                // does not trigger it again, and re-adds itself afterwards. The cursor is then
                // moved to the end.
                jual.removeTextChangedListener(this)
                try {
                    val originalString = s.toString()
                    val longval = originalString.replace("[^\\d]".toRegex(), "").toLong()
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat.format(longval)
                    jual.text!!.clear()
                    jual.setText(formattedString)
                    jual.setSelection(jual.text!!.length)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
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

            override fun afterTextChanged(s: Editable) {
                try {
                    // Both sides are read back as digits only. E.g. a typed 12500 against a shown
                    // price of 10500 gives a difference of 2000; the shown price is the unrounded
                    // one, not bulat.
                    val jual1 = jual.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val harga1 = harga.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val selisih1 = jual1 - harga1
                    decimalFormat.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat.format(selisih1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dialogView.kirim.text = "Set Harga"
        dialogView.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(jual.text.toString())) {
                // The admin fee is measured against the rounded base price. E.g. with bulat 11000
                // and a typed 13000, the total is 13000 and the admin fee 2000.
                ttagVal = jual.text.toString().replace("\\D+".toRegex(), "").toInt()
                admVal = ttagVal - bulat
                // Mode "1" updates only the admin and total rows. Modes "2" and "3" rewrite the
                // price and total but leave the admin text. The default mode rewrites only the
                // price row, which holds the total.
                when (KodeExtension().getString("admincombo2", "4")) {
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
                // With an empty field, the dialog stays open and an error is shown on the input.
                jual.error = "Empty"
            }
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        // create & change background transparent
        dialog.setView(dialogView.root)
        // A transparent window background lets the dialog layout's own background and shape show
        // through.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.show()
    }
}
