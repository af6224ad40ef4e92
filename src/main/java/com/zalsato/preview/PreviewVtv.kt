/*
 * Shows a receipt preview for one purchase whose details arrive as intent extras, lets the user
 * adjust the selling price, and prints the receipt or shares it as an image. onCreate reads the
 * extras and calls previewData, which runs regexSn to fill the result* fields and then computes
 * bulat, admVal, ttagVal and the formatted rp* strings; setTextData then copies all of these into
 * the views and starts the logo load. The logo load sets mBitmap and starts logoThread to build
 * mBitmapPrint, and hsPrintBl waits for that thread before it prints the image and then calls
 * printText. The printed rows follow the same fields and visibility flags as the preview, and
 * printText reads the price rows back from the views, so edits made in the price dialog also reach
 * the printout.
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
import com.zalsato.databinding.PreviewVtvBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.regexReturnEmpty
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
 * Receipt activity; it listens for clicks from the share, print, connect and settings buttons
 * itself, and keeps its computed values in fields so that preview, print and the price dialog all
 * read the same state.
 */
class PreviewVtv : BaseActivity(), View.OnClickListener {
    /**
     * Formats amounts with grouping but no decimals, using the default locale's grouping symbol,
     * e.g. 17000 -> "17,000" in a comma-grouping locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var dbProduk: DBProduk? = null
    var resultId: String? = null
    var resultNama: String? = null
    var resultPaket: String? = null
    private var resultJenis: String? = null
    var resultRef: String? = null
    var resultHarga: String? = null
    var resultTgl: String? = null
    /**
     * ttagVal is always bulat + admVal when previewData computes it, or the typed selling price
     * after the dialog; bulat is the parsed price after optional rounding up to the next thousand.
     */
    var ttagVal = 0
    var bulat = 0
    var admVal = 0
    var tagVal = 0
    /**
     * Set to false when the price extra or the markup cannot be parsed as an Int.
     */
    var previewPrint = true
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Bound to the looper of the creating thread, which must have one or the !! throws; used to
     * delay the share capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * mBitmap is the logo after BitmapUtil.convertImage, used for the on-screen preview;
     * mBitmapPrint is the centred, width-scaled copy sent to the printer, or null when no logo
     * should be printed.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * The background thread that builds mBitmapPrint; hsPrintBl joins it so printing never starts
     * with a half-built logo.
     */
    private var logoThread: Thread? = null
    var mNama: String? = null
    private var mJenis: String? = null
    var cekHarga: String? = null
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    /**
     * These flags record which header and footer blocks setTextTemp made visible, so printText
     * prints exactly the same blocks.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var mMessage: String? = null
    var contentUri: Uri? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mRefid: String? = null
    var mTrxid: String? = null
    var mHarga: String? = null
    private var mJual: String? = null
    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mSg: String? = null
    var mSn: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    /**
     * Printer tags prefixed to the ad text: alignment from Util.iklanPos and "{s}" for small size.
     */
    var iklanPos = ""
    var iklanSize = ""
    /**
     * Persisted under "barVtv"; when true, printText appends a barcode of the destination number.
     */
    var isBarcode = false
    var produkGet: String? = null
    /**
     * Formatted tag, admin and total amounts; null means that row is hidden in the preview and
     * skipped when printing.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    lateinit var binding: PreviewVtvBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this@PreviewVtv)
        super.onCreate(savedInstanceState)
        binding = PreviewVtvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this@PreviewVtv)
        val extras = intent.extras
        // Extras are required, and TANGGAL must be non-null because of the mTgl!! below.
        mTgl = extras!!["TANGGAL"] as String?
        mKode = extras["KODEPRODUK"] as String?
        mnomorTujuan = extras["NOMORTUJUAN"] as String?
        mHarga = extras["HARGA"] as String?
        mSn = extras["SN"] as String?
        mSg = extras["MSG"] as String?
        mJual = extras["JUAL"] as String?
        mTrxid = extras["TRXID"] as String?
        mRefid = extras["REFID"] as String?
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // The same Date supplies both the date and the time text; regexSn may later replace
        // mTanggal with a date found in the message.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // A missing or empty transaction id is shown as "-".
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keeps only the digits of the ref id and zero-pads them to six: "REF-42" -> "000042",
        // "1234567" stays "1234567", and "ABC" or a digit run too long for a Long gives "-".
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        val logo = Setup.getLogo(this@PreviewVtv)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A non-empty receipt logo saved in preferences overrides the logo URL from Setup.
        this.logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        initUIControl()
        getgaris()
        updateLay()
        // previewData must run before setTextData, because setTextData copies the result* and rp*
        // fields that previewData fills, and it also starts the logo load.
        previewData()
        setTextData()
        getgaris()
        // Read last, because it is only used later by the dialog checkbox and by printText.
        isBarcode = KodeExtension()!!.getBoolean("barVtv", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this@PreviewVtv).vtvText!!)
        // Stores the chosen tab text under "swVtv" and applies it at once; printText and
        // updateStruk both compare that stored value against "FULL".
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension()!!.putString("swVtv", tabText)
            updateStruk()
        }
        // A stored "FULL" (the default) selects tab 1 and any other value selects tab 0.
        binding.strukSwitch.setSelectedTab(if (KodeExtension()!!.getString("swVtv", "FULL") == "FULL"
        ) 1 else 0)
        // Applied once directly so the layout matches the stored value even before the user
        // touches the switch.
        updateStruk()
    }

    private fun updateStruk() {
        // "FULL" shows the payment separator and footer, and "MINI" hides them; any other stored
        // value leaves their visibility unchanged.
        if (KodeExtension()!!.getString("swVtv", "FULL") == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (KodeExtension()!!.getString("swVtv", "FULL") == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 checks the shared Bluetooth printer object and mode 1 the USB controller, whose
        // usbCtrl!! must be non-null in that mode. A connected printer shows Print and hides
        // Connect; other modes change only the logo visibility.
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
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.button_print) {
            hsPrint()
        }
        if (view.id == R.id.shared) {
            sharedChoice()
        }
        // Connect simply closes this screen and returns to the previous one; onResume on return
        // refreshes the buttons through updateLay.
        if (view.id == R.id.button_connect) {
            finish()
        }
        if (view.id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Fills resultRef from the SN, resultId from the destination number, resultPaket and
     * resultJenis from the product code, and resultTgl from a date found in the message, if any.
     */
    private fun regexSn() {
        var tanggal = ""
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val hargaVtv = Setup.getHargaVtv(this@PreviewVtv)
            // Drops the digits and uppercases the rest, e.g. "abc10" -> "ABC", to match the code
            // part of the harga_vtv entries.
            val kode = mKode!!.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            var ke = -1
            // harga_vtv is a comma list of dot-separated entries with the code at index 1. With
            // "x.ABC,y.DEF" and kode "DEF", ke becomes 1; if several entries match, the last one
            // wins. An entry without a dot throws, and the outer catch then leaves mJenis unset.
            val kvp = hargaVtv!!.harga_vtv!!.split(",".toRegex()).toTypedArray()
            for (i in kvp.indices) {
                val prod = kvp[i].split("\\.".toRegex()).toTypedArray()
                if (prod[1].uppercase(Locale.getDefault()) == kode) {
                    ke = i
                }
            }
            if (ke > -1) {
                try {
                    // If the database has a name for the code, that name replaces mKode, which
                    // becomes resultPaket, and mJenis is left as it was. Otherwise the name at the
                    // same index in nama_vtv becomes the type line.
                    val nama = dbProduk!!.getProdukNama(mKode!!)
                    if (!TextUtils.isEmpty(nama)) {
                        mKode = nama
                    } else {
                        mJenis = hargaVtv.nama_vtv!!.split(",".toRegex()).toTypedArray()[ke]
                    }
                } catch (e: Exception) {
                    mJenis = hargaVtv.nama_vtv!!.split(",".toRegex()).toTypedArray()[ke]
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
        resultPaket = mKode
        resultJenis = mJenis
        val regexSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        // Messages starting with "Laporan#" carry the date as their second '#'-separated field,
        // and this takes priority over every regex list.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }
        if (tanggal.isEmpty()) {
            // Within each list, the first pattern that yields a date wins. A later list is tried
            // only when none does.
            for (aRegexSukses in regexSukses) {
                tanggal = regexReturnEmpty(mSg, aRegexSukses, "tanggal")!!
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (aRegexFisik in regexFisik) {
                tanggal = regexReturnEmpty(mSg, aRegexFisik, "tanggal")!!
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (aRegexDobel in regexDobel) {
                tanggal = regexReturnEmpty(mSg, aRegexDobel, "tanggal")!!
                if (tanggal.isNotEmpty()) break
            }
        }
        // A date taken from the message replaces the formatted date and hides the time row;
        // printText likewise prints the time only when resultTgl is empty.
        resultTgl = tanggal
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.garis.garisbyr, binding.foot1
        )
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv)
        // The voucher code uses the big font, matching the {l} large tag used for it in printText.
        changeFontBig(binding.ref)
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
        // A null or empty type hides its whole row; printText checks only for null, so an empty
        // type still prints its line and separator.
        if (resultJenis.isNullOrEmpty()) {
            binding.lpaket.visibility = View.GONE
        } else {
            binding.lpaket.visibility = View.VISIBLE
            binding.jenis.text = resultJenis
        }
        binding.paket.text = resultPaket
        binding.idpel.text = resultId
        binding.ref.text = resultRef
        binding.tag.text = rptag
        // The admin and total rows are visible only when previewData's adminvtv2 mode produced a
        // value for them.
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
        // The logo loads asynchronously, so mBitmap and mBitmapPrint may still be null when this
        // method returns.
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                // Glide delivers onResourceReady on the main thread, where it converts the bitmap,
                // starts the print preparation and shows the preview.
                GlideApp.with(this@PreviewVtv).asBitmap().load(logoUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (ex: Exception) {
                AppLog.e("" + ex)
            }
        } else if (Setup.getLogo(this@PreviewVtv).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" never prints a logo, and layout "2" prints one only when a URL was given;
            // every other layout builds a print copy.
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                    return
                }
                // Runs off the main thread; each step starts from the previous result, so if
                // centring fails the uncentred bitmap is scaled, and if scaling fails the centred
                // one is kept.
                Thread {
                    mBitmapPrint = mBitmap!!
                    try {
                        mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (error: Exception) {
                        error.stackTrace
                    }
                    try {
                        mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(
                            mBitmapPrint
                            ,
                            if (typePrinter == 0) 384 else 640
                        )
                    } catch (error: Exception) {
                        error.stackTrace
                    }
                }.also { logoThread = it }.start()
            }
        }
    }

    private fun setTextTemp() {
        val dataToko = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            // Stored text has "\n" matches replaced before it is shown and printed.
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
        // The header spacer shows when either the shop name or the address is shown, and printText
        // adds a blank line for it.
        if (Util.namaToko || Util.alamatToko) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 prints the ad in small type through the "{s}" tag and shows it in the small
            // preview font.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Only positions 0, 1 and 2 are mapped; any other value keeps the previous tag
            // (initially "") and the current gravity.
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
        // Logo layout "1" leaves the logo out of the shared image; other layouts keep it.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay lets the visibility change lay out before the preview view is drawn
        // into a bitmap and saved as "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(
                this@PreviewVtv, bitmap, "struk",
                null, null
            )
        }, 300)
    }

    private fun previewData() {
        regexSn()
        // With "admpas" on, the markup is the stored "markhrgvtv" (default "1000"); otherwise
        // "DEFAULT" means no markup is added.
        val markup = if (KodeExtension()!!.getBoolean("admpas", false)) KodeExtension()!!
            .getString("markhrgvtv", "1000") else "DEFAULT"
        var admin = false
        // With mHarga "Rp 15.250" this gives "15250"; an empty result or a value beyond Int range
        // makes toInt throw, and the catch below leaves every rp* value null.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            var tagVal = resultHarga!!.toInt()
            admin = true
            if (tagVal > 0) {
                // Round-up is on by default: 15250 -> ceil(15.25) * 1000 = 16000, while 15000
                // stays 15000. A zero price is not rounded and gets no markup.
                tagVal = if (KodeExtension()!!.getBoolean("roundup", true)) {
                    ceil(tagVal / 1000.toDouble()).toInt() * 1000
                } else tagVal
            }
            bulat = tagVal
            admVal = if (tagVal > 0 && admin
                && markup != "DEFAULT"
            ) markup.toInt() else 0
            // Example: bulat 16000 and markup "1000" give admVal 1000 and ttagVal 17000.
            ttagVal = bulat + admVal
            // A selling price above bulat becomes the total, and admVal becomes the difference:
            // jual "20.000" gives ttagVal 20000 and admVal 4000. A lower or equal one keeps bulat
            // + markup, so admVal stays the markup.
            if (!mJual.isNullOrEmpty()) {
                var jualVal = mJual!!.replace("\\D+".toRegex(), "")
                if (jualVal.isEmpty() && admin) {
                    jualVal = "0"
                }
                if (jualVal.toInt() > bulat) {
                    ttagVal = jualVal.toInt()
                }
                admVal = ttagVal - bulat
            }
            // Mode "1" shows price, admin and total separately; "2" shows the total as the price
            // with admin 0; "3" shows the total as the price with no admin row; the default "4"
            // shows only the price row, carrying the total.
            when (KodeExtension()!!.getString("adminvtv2", "4")) {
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

    private fun showImage(mBitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(mBitmap)
        val matrix = ColorMatrix()
        // Zero saturation makes the preview logo grayscale whatever colours the source has.
        matrix.setSaturation(0f)
        binding.logoInput.colorFilter = ColorMatrixColorFilter(matrix)
    }

    private fun hsPrint() {
        // The dialog stays up until hsPrintBl or its background task calls hideProgressDialog.
        showProgressDialogSmall()
        hsPrintBl()
    }

    private fun printText() {
        //HEADER TEXT
        if (bAwal1) {
            PrintExtension()!!.setAlignCenter()
            PrintExtension()!!.printTaggedText(awal1Get)
        }
        if (bAwal2) {
            PrintExtension()!!.setAlignCenter()
            PrintExtension()!!.printTaggedText(awal2Get)
        }

        //IDENTITAS
        if (bAwal) {
            PrintExtension()!!.setAlignLeft()
            PrintExtension()!!.newLine()
        }
        PrintExtension()!!.setAlignLeft()
        var strPrint = resources.getString(R.string.refid) + ":" + mRefid
        // Places the transaction id at the right of the ref id line: the padding width is 31
        // (Util.size 0) or 45 minus the left part's length. With a 12-character left part and size
        // 0, a single space is followed by the trx text right-aligned in 19 columns.
        strPrint = strPrint + String.format("%s%" + (if (Util.size == 0) 31 - strPrint.length
        else 45 - strPrint.length) + "s", " ", resources.getString(R.string.trxid) + ":" + mTrxid)
        PrintExtension()!!.printTaggedText(strPrint)

        //IDENTITAS2
        strPrint = resources.getString(R.string.tgl) + ":" + mTanggal
        // The time is appended only when no date came from the message, matching the hidden time
        // row in the preview.
        if (resultTgl!!.isEmpty()) {
            strPrint = strPrint + String.format(
                tabLongtgl,
                " ",
                resources.getString(R.string.jam) + ":" + mJam
            )
        }
        PrintExtension()!!.printTaggedText(strPrint)

        //TITLE
        PrintExtension()!!.setAlignCenter()
        PrintExtension()!!.newLine()
        PrintExtension()!!.printTaggedText(binding.head1.text.toString())
        PrintExtension()!!.printTaggedText(garisText)
        if (resultJenis != null) {
            PrintExtension()!!.printTaggedText(resultJenis)
            PrintExtension()!!.printTaggedText(garisText)
        }

        //ISI
        PrintExtension()!!.setAlignLeft()
        if (resultPaket != null) {
            PrintExtension()!!.printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        }
        if (resultId != null) {
            PrintExtension()!!.printTaggedText(resources.getString(R.string.idpel), resultId!!)
        }

        //SN
        PrintExtension()!!.setAlignCenter()
        PrintExtension()!!.newLine()
        PrintExtension()!!.printTaggedText(resources.getString(R.string.voucher))
        PrintExtension()!!.printTaggedText(garisText)
        // The voucher code is wrapped in {l} tags so it prints large.
        PrintExtension()!!.printTaggedText("{l}$resultRef{/l}")
        if (KodeExtension()!!.getString("swVtv", "FULL") == "FULL") {
            PrintExtension()!!.setAlignCenter()
            PrintExtension()!!.newLine()
            PrintExtension()!!.printTaggedText(garisByr)
        }
        PrintExtension()!!.setAlignLeft()
        // Amounts are read from the views rather than from the rp* fields, so values set in the
        // price dialog are printed, and only rows whose rp* value is non-null appear.
        if (rptag != null)
            PrintExtension()!!.printTaggedRp(
                resources.getString(R.string.total_harga),
                binding.tag.text.toString()
            )
        if (rpadm != null)
            PrintExtension()!!.printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.adm.text.toString()
            )
        if (rpttag != null)
            PrintExtension()!!.printTaggedRpBold(
                resources.getString(R.string.total_harga2),
                binding.ttag.text.toString()
            )
        if (KodeExtension()!!.getString("swVtv", "FULL") == "FULL") {
            PrintExtension()!!.setAlignCenter()
            PrintExtension()!!.newLine()
            PrintExtension()!!.printTaggedText(garisText)
            PrintExtension()!!.printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension()!!.setAlignCenter()
            PrintExtension()!!.printTaggedText(garisText)
            // If the tagged ad text fails to print, the plain text is printed instead.
            try {
                PrintExtension()!!.printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension()!!.printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            PrintExtension()!!.printBarcode(resultId)
        }
        // The trailing text is printed small after a "{reset}", so no alignment or size from
        // earlier lines carries over.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension()!!.printTaggedText("{reset}")
            PrintExtension()!!.setAlignLeft()
            PrintExtension()!!.printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() { //PRINT
        try {
            // Waits for setLogo's thread so that mBitmapPrint is final before deciding whether to
            // print an image.
            logoThread?.join()
            PrintExtension()!!.init()
            if (mBitmapPrint != null) {
                PrintExtension()!!.printImage(mBitmapPrint, typePrinter)
                // With a logo, the image is sent first and the text follows 3 seconds later on
                // executorService; here hideProgressDialog is called from that background thread.
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (error: InterruptedException) {
                        error.printStackTrace()
                    }
                    printText()
                    PrintExtension()!!.newLine()
                    PrintExtension()!!.newLine()
                    hideProgressDialog()
                }
            } else {
                // Without a logo, everything prints synchronously on the calling thread, and the
                // two trailing blank lines feed paper.
                printText()
                PrintExtension()!!.newLine()
                PrintExtension()!!.newLine()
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
        // Refreshes the Connect and Print buttons whenever the screen returns, e.g. after the
        // printer's connection state changes elsewhere.
        updateLay()
    }

    private fun dialogPreviewHarga() {
        val dialog = AlertDialog.Builder(this@PreviewVtv).create()
        val bind = DialogPreviewHargaBinding.inflate(layoutInflater)
        val harga = bind!!.harga
        val jual = bind.jual
        val selisih = bind.selisih
        // This local shadows the hargaSplit field; it holds the raw price digits, not the rounded
        // bulat.
        var hargaSplit = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        harga.append(decimalFormat!!.format(hargaSplit.toLongOrNull() ?: 0L))
        val cekBarcode = bind.barcode
        cekBarcode.isChecked = isBarcode
        cekBarcode.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension()!!.putBoolean("barVtv", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    selisih.text = "0"
                    return
                }
                // The listener is removed before setText so the reformatting does not call
                // onTextChanged again recursively, and it is re-added afterwards.
                jual.removeTextChangedListener(this)
                try {
                    val original =
                        s.toString().replace("[^\\d]".toRegex(), "").toLong()
                    // Typed digits are regrouped, e.g. "20000" -> "20,000", and the cursor is
                    // moved to the end.
                    decimalFormat!!.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat!!.format(original)
                    jual.text!!.clear()
                    jual.setText(formattedString)
                    jual.setSelection(jual.text!!.length)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                jual.addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable) {
                try {
                    val jual = jual.text.toString().replace("[^\\d]".toRegex(), "")
                    hargaSplit = harga.text.toString().replace("[^\\d]".toRegex(), "")
                    // The difference is selling price minus the displayed base price: "20,000"
                    // against "Rp. 15,250" gives 4750. Blank or non-numeric input throws and is
                    // caught, leaving the last value.
                    val hasil = jual.toDouble() - hargaSplit.toDouble()
                    decimalFormat!!.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat!!.format(hasil)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
        bind.kirim.text = "Set Harga"
        bind.kirim.setOnClickListener {
            if (TextUtils.isEmpty(jual.text.toString())) {
                jual.error = "Empty"
                return@setOnClickListener
            }
            // Takes the digits of the typed price as the new total; admVal is measured against the
            // rounded bulat, e.g. 20000 - 16000 = 4000.
            ttagVal = jual.text.toString().replace("\\D+".toRegex(), "").toInt()
            admVal = ttagVal - bulat
            // Each mode changes only the fields and views that are visible in it; mode "1" keeps
            // the price row, and the other modes put the new total in the price row.
            when (KodeExtension()!!.getString("adminvtv2", "4")) {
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
        }
        bind.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(bind.root)
        // A transparent window background lets the dialog layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
