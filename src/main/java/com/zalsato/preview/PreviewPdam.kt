/*
 * Displays a receipt preview for a paid bill and lets the user share it as an image or print it.
 * onCreate reads the transaction from the intent extras. previewData then runs regexSn, which
 * parses the SN text into the result* fields, and turns those into integer totals and grouped rp*
 * strings. setTextData copies all of this into the layout, loads the logo and fills the store
 * header and footer. printText sends the same values to PrintExtension, and hsPrintBl waits for
 * the logo-scaling thread before printing. The admin-fee dialog stores an override in textAdm and
 * reruns previewData and setTextData, so both readers see the new totals.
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
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewPdamBinding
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
import java.util.Locale

/**
 * Screen for one bill receipt. It handles the share, print, connect and settings buttons through
 * onClick. Most fields are written by regexSn or previewData and read later by setTextData,
 * printText and the admin dialog.
 */
class PreviewPdam : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewPdamBinding
    /**
     * Holds one or more SN patterns separated by "//". regexSn tries them in order and uses the
     * first one that matches.
     */
    private var regexSnPdam: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    /**
     * Raw selling amount from the intent. When it is null or empty, the "jual" row is hidden in
     * the preview and left out of the print.
     */
    private var mJual: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Copy of mnomorTujuan, set by previewData. printText prints it as the customer id and uses it
     * as the barcode content.
     */
    var resultId: String? = null
    private var resultSm: String? = null
    private var resultPeriode: String? = null
    var resultRef: String? = null
    var resultPaket: String? = null
    private var logoUrl: String? = null
    private var logoLay: String? = null
    /**
     * Trailing text printed last, after a "{reset}" tag and with the "{s}" prefix. It is skipped
     * when empty.
     */
    private var akhiran: String? = null
    var rptag: String? = null
    private var rpdenda: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null
    /**
     * Admin fee taken from the SN, or "0" when the SN has none. The dialog falls back to it when
     * the spinner shows "DEFAULT".
     */
    private var regexAdmin: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultNama: String? = null
    private var resultAlamat: String? = null
    private var resultBulan: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var mTgl: String? = null
    /**
     * Date found in the status message. When it is non-empty, it replaces mTanggal, hides the time
     * row and keeps the time off the print.
     */
    var resultTgl: String? = null
    var spinAdmval: String? = null
    var contentUri: Uri? = null
    /**
     * Digits-only admin fee chosen in the dialog. While it is non-null, previewData uses it
     * instead of resultAdmin.
     */
    private var textAdm: String? = null
    var context: Context? = null
    var mBitmap: Bitmap? = null
    /**
     * Print-ready logo built on logoThread from mBitmap. When it is null, hsPrintBl prints text
     * only.
     */
    var mBitmapPrint: Bitmap? = null
    /**
     * Kept so that hsPrintBl can join it, which ensures mBitmapPrint is fully written before it is
     * read.
     */
    private var logoThread: Thread? = null
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    /**
     * These flags mirror the store header and footer settings read in setTextTemp, so printText
     * prints the same blocks the preview shows.
     */
    var bAkhir: Boolean = false
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    /**
     * Integer amounts from previewData. When neither the tag branch nor the total branch applies,
     * tagVal and ttagVal keep their earlier values (0 the first time).
     */
    var admVal: Int = 0
    var nomVal: Int = 0
    var tagVal: Int = 0
    var ttagVal: Int = 0
    var isBarcode = false
    /**
     * Grouping pattern for the rp* strings. The separator follows the default locale, so 125000
     * prints as "125,000" in an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Set to false when previewData hits a parse or null error while computing the amounts.
     */
    var previewPrint = true
    /**
     * Bound to the looper of the thread that constructs the activity. sharedImage posts its
     * delayed view capture here.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Index into ADMIN_BANK of the stored admin choice. It is -1 when the stored text is not in
     * the list.
     */
    var admSelect = -1
    /**
     * Print tags prepended to the footer text. setTextTemp sets them, and an unknown position
     * value leaves iklanPos unchanged.
     */
    var iklanSize = ""
    var iklanPos = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPdamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnPdam = Setup.getRegexSn(this).regexSnPdam
        // Every extra is read as a nullable String, so a missing key yields null. The activity
        // still needs a non-null extras bundle, and TANGGAL must be present because it is
        // dereferenced when the date is parsed.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        val tanggal = stringToDate(mTgl!!, System.currentTimeMillis())
        // Date and time are formatted separately. regexSn may later replace mTanggal with a date
        // taken from the message.
        mTanggal = tanggalFormat.format(tanggal)
        mJam = jamFormat.format(tanggal)
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keeps only the digits and pads to at least six, e.g. "RF-123" becomes "000123"; longer
        // numbers stay as they are. A refid with no digits shows "-".
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        val strukLogo = Setup.getLogo(this)
        logoLay = strukLogo.logoLay
        akhiran = strukLogo.akhiran
        // A non-empty logo URL saved in preferences wins over the one from Setup.getLogo.
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl = if (TextUtils.isEmpty(logoStruk)) {
            strukLogo.logoUrl
        } else {
            logoStruk
        }
        // previewData must run before setTextData, because setTextData displays the result* and
        // rp* values that previewData fills.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPdam", false)
    }

    /**
     * Wires the click listener, builds the heading and restores the FULL/MINI receipt mode from
     * the "swPdam" key.
     */
    private fun initUIControl() {
        binding.apply {
            shared.setOnClickListener(this@PreviewPdam)
            buttonPrint.setOnClickListener(this@PreviewPdam)
            buttonConnect.setOnClickListener(this@PreviewPdam)
            fabSet.setOnClickListener(this@PreviewPdam)
            head1.setText(R.string.head_bayar)
            // The heading gets "TAGIHAN " only when the menu text lacks it, checked without regard
            // to case. "Air" becomes "TAGIHAN Air", while "Tagihan Air" is appended as it is.
            if (Setup.getMenuNama(this@PreviewPdam).pdamText!!.uppercase()
                    .contains("TAGIHAN")
            ) {
                head1.append(Setup.getMenuNama(this@PreviewPdam).pdamText!!)
            } else {
                head1.append("TAGIHAN " + Setup.getMenuNama(this@PreviewPdam).pdamText!!)
            }
            // Saves the chosen tab text under "swPdam". printText reads the same key, so the
            // preview and the print stay in step.
            strukSwitch.setOnSwitchListener { _, newText ->
                KodeExtension().putString("swPdam", newText)
                updateStruk()
            }
            // A stored "FULL" selects tab 1, and any other value selects tab 0.
            strukSwitch
                .setSelectedTab(
                    if (KodeExtension().getString("swPdam", "FULL") == "FULL") {
                        1
                    } else {
                        0
                    },
                )
            // Applies the stored mode directly, so the layout matches the switch on first display.
            updateStruk()
        }
    }

    /**
     * "FULL" shows the payment divider row and the footer, and "MINI" hides both. Any other stored
     * value leaves visibility unchanged.
     */
    private fun updateStruk() {
        val swPdam = KodeExtension().getString("swPdam", "FULL")
        binding.include.apply {
            when (swPdam) {
                "FULL" -> {
                    visibleViews(garisbyrLay, binding.footLay)
                }

                "MINI" -> {
                    goneViews(garisbyrLay, binding.footLay)
                }
            }
        }
    }


    /**
     * Shows either the connect button or the print button. In mode 0 this depends on whether a
     * Bluetooth printer object exists. In mode 1 it depends on whether the USB controller reports
     * a connection. Other modes leave the buttons as they are.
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
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }

            1 -> {
                if (ConnectActivity.usbCtrl!!.isConnect()) {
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
     * The connect button only finishes this screen. The settings button reloads the stored barcode
     * flag and admin choice before opening the dialog.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        if (id == R.id.button_connect) {
            finish()
        }
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barPdam", false)
            spinAdmval = KodeExtension().getString("admpaspdam")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the customer and amount fields from mSn using the first pattern for which
     * regexReturnCek is true. If no pattern matches, the fields stay null, and previewData then
     * ends in its NullPointerException branch.
     */
    private fun regexSn() {
        AppLog.d("getMessage$mSn")
        AppLog.d("getMessage$regexSnPdam")
        for (pattern in regexSnPdam!!.split("//".toRegex()).toTypedArray()) {
            if (regexReturnCek(mSn, pattern)) {
                resultNama = regexReturnEmpty(mSn, pattern, "nama")
                resultAlamat = regexReturnEmpty(mSn, pattern, "alamat")
                resultSm = regexReturnStrip(mSn, pattern, "stand_meter")
                resultPeriode = regexReturnStrip(mSn, pattern, "periode")
                resultBulan = regexReturnEmpty(mSn, pattern, "jml_bulan")
                // A missing month count defaults to "1", and missing amounts default to "0". This
                // way the digit stripping and toInt in previewData get a number.
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(mSn, pattern, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, pattern, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }
                var resAdm = KodeExtension().getString("admpaspdam")
                regexAdmin = regexReturnEmpty(mSn, pattern, "admin")
                if (regexAdmin!!.isEmpty()) {
                    regexAdmin = "0"
                }
                // When the "admpas" flag is on and a stored choice other than "DEFAULT" exists,
                // that choice replaces the SN admin fee. previewData later keeps only its digits.
                val admBanks = KodeExtension().getBoolean("admpas", false)
                if (admBanks && resAdm != "DEFAULT") {
                    resultAdmin = resAdm
                } else {
                    resultAdmin = regexAdmin
                }
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(mSn, pattern, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }

                resultRef = regexReturnEmpty(mSn, pattern, "ref")
                break
            }
        }

        // Finds the product code's index in the ';'- or ','-separated kodeBayarPdam list,
        // comparing without regard to case, and takes the region at the same index. The loop keeps
        // the last match. For example, codes "A1,B2", regions "X,Y" and mKode "b2" give "Y".
        // Exceptions are caught, and wilayah then stays null.
        var wilayah: String? = null
        try {
            val tokoApi = Setup.getPdam(this)
            val keyValue = mKode!!.uppercase(Locale.getDefault())
            val keys = tokoApi.kodeBayarPdam!!.split("[;,]".toRegex()).toTypedArray()
            var priPos = -1
            for (i in keys.indices) {
                if (keys[i].uppercase(Locale.getDefault()) == keyValue) {
                    priPos = i
                }
            }
            if (priPos > -1) {
                wilayah = tokoApi.wilayahPdam!!.split("[;,]".toRegex())
                    .toTypedArray()[priPos]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty region becomes null, so the preview row is hidden and printText skips it.
        resultPaket = if (wilayah.isNullOrEmpty()) {
            null
        } else {
            wilayah
        }
        // The date is looked up in a fixed order. A message starting with "Laporan#" yields its
        // second '#' field, so "Laporan#X#..." gives "X". Otherwise the first non-empty "tanggal"
        // group is taken from the sukses patterns, then the fisik patterns, then the dobel
        // patterns.
        var tanggal = ""
        val sukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val fisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val dobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }
        if (tanggal.isEmpty()) {
            for (pattern in sukses) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (pattern in fisik) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (pattern in dobel) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        // A date from the message replaces the intent date, and the separate time row is hidden.
        resultTgl = tanggal
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies changeFont to the header views and to each row's three views.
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
        changeFont(binding.include.standMeterTv, binding.include.standMeterTt, binding.include.standMeter)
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
     * Pushes the fields filled by previewData into the layout, then starts the logo load and the
     * store header and footer.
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
        binding.include.standMeter.text = resultSm
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // The paid row appears only when mJual is non-empty. It shows rpjual, or the raw mJual
        // when previewData did not produce rpjual.
        if (mJual.isNullOrEmpty()) {
            binding.include.jualLay.visibility = View.GONE
        } else {
            binding.include.jual.text = rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.alamatlay, resultAlamat)
        hideLayout(binding.include.standMeterlay, resultSm)
        hideLayout(binding.include.periodelay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * A non-empty URL is loaded asynchronously through Glide, and the callback converts the image,
     * prepares the print copy and shows it. With no URL, the launcher icon is used unless the logo
     * layout is "2", in which case no logo is set. The catch only sees errors thrown while
     * starting the request.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * No print logo is made for layout "0", or for layout "2" without a URL. Otherwise a worker
     * thread first sets mBitmapPrint to mBitmap. It then tries to centre the image and scale it to
     * 384 px when typePrinter is 0, or to 640 px otherwise. A failed step keeps the previous
     * bitmap.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    Thread {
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
                    }.also { logoThread = it }.start()
                }
            }
        }
    }

    /**
     * Sets the store name, address and footer views, and the flags printText uses. Footer size 0
     * means the "{s}" tag plus the small font. Positions 0, 1 and 2 set "{left}", "{center}" and
     * "{right}" with the matching gravity, so the print reads, for example, "{center}{s}" followed
     * by the text.
     */
    private fun setTextTemp() {
        val tokoData = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = tokoData.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = tokoData.alamat!!.replace("\\n".toRegex(), "\n")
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
            akhirGet = tokoData.iklan_toko!!.replace("\\n".toRegex(), "\n")
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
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

    /**
     * Hides the logo for layout "1" before capture. The 300 ms delay lets that visibility change
     * be laid out before the whole previewPrint view is drawn to a bitmap and handed to
     * SaveAndShare.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val b = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height,
            )
            SaveAndShare.save(this@PreviewPdam, b, "struk", null, null)
        }, 300)
    }

    /**
     * Computes the amounts. For example, tagihan "Rp 100.000" becomes 100000, admin "2.500"
     * becomes 2500, and with "admbln" on and bulan "2" admVal is 5000. With denda 0, ttagVal is
     * then 105000. If tagihan is "0" and total is "105000", tagVal is derived back as 100000.
     * rpjual is the larger of ttagVal and the jual digits.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val admBln = if (KodeExtension().getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            // The dialog's textAdm, when set, replaces the SN or stored admin fee. The fee is
            // multiplied by the month count only when "admbln" is on.
            val adm = if (textAdm == null) resultAdmin!!.toInt() else textAdm!!.toInt()
            admVal = adm * admBln
            val denInt = resultDenda!!.toInt()
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denInt
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denInt)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denInt.toLong())
            rpttag = formatter.format(ttagVal.toLong())
            // A null mJual or an empty digit string throws here. rptag through rpttag are already
            // set by then, but rpjual keeps its earlier value.
            val rpPay = mJual!!.replace("\\D+".toRegex(), "").toInt()
            rpjual = formatter.format((if (ttagVal > rpPay) ttagVal else rpPay).toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Clears the placeholder background and shows the logo desaturated to grey.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * Shows the progress dialog, then starts printing on the calling thread.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt to PrintExtension in this order: store header, ids and date, heading and
     * region, customer rows, amounts, footer, ad text, barcode and trailing text. Rows with null
     * or empty values are skipped.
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
        val strRefid = resources.getString(R.string.refid) + ":" + mRefid
        val strTrxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // The line width is 31 when Util.getSize() is 0, and 45 otherwise. The trxid is
        // right-justified in a field of width minus the refid length, after one space. A
        // 10-character refid label on width 31 gives a 21-wide field.
        val nSpasi = if (Util.getSize() == 0) {
            31 - strRefid.length
        } else {
            45 - strRefid.length
        }
        // Trx id is right-aligned on the same line as the ref id
        PrintExtension().printTaggedText(strRefid + String.format("%s%" + nSpasi + "s", " ", strTrxid))
        val strTgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val strJam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended via tabLongtgl only when no date came from the message, which
        // matches the hidden time row in the preview.
        val tab = if (resultTgl!!.isEmpty()) {
            String.format(tabLongtgl, " ", strJam)
        } else {
            ""
        }
        PrintExtension().printTaggedText(strTgl + tab)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        }
        if (!resultAlamat.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.alamat2), resultAlamat!!)
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        }
        if (!resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        }
        if (!resultSm.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.stand_meter), resultSm!!)
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)
        }
        // The payment divider and the footer are printed only in FULL mode, mirroring updateStruk.
        if (KodeExtension().getString("swPdam", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // Amounts come from the preview TextViews, so the print matches what setTextData
        // displayed. A row is printed only when its rp* field is non-null.
        if (rptag != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.tagihan), binding.include.tag.text.toString())
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.denda), binding.include.denda.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.include.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_tag), binding.include.ttag.text.toString())
        }
        if (!mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                "{b}" + formatAkhirRp(
                    resources.getString(R.string.rp_bayar),
                    binding.include.jual.text.toString(),
                ) + "{/b}",
            )
        }
        if (KodeExtension().getString("swPdam", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // The ad text is printed with its position and size tags. If that call throws, it is
            // printed again without the tags.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Joins the logo thread so that mBitmapPrint is complete. With a logo, the image is printed
     * first, and the text follows on executorService after a 3000 ms pause. Without a logo, the
     * text prints right away. Only exceptions on the calling thread reach the catch and its toast.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join()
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
     * Re-evaluates the printer buttons whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Dialog for changing the admin fee. It shows the current amounts and the selisih, which is
     * total minus harga. For example, "105,000" minus "Rp 103.000" gives 2000. If either value
     * does not parse, selisih stays blank.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogBinding = DialogPreviewAdminBinding.inflate(inflater)
        dialogBinding.harga.text = mHarga
        dialogBinding.include.tag.text = rptag
        dialogBinding.include.denda.text = rpdenda
        dialogBinding.include.adm.text = rpadm
        dialogBinding.include.ttag.text = rpttag
        try {
            val hrg = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttagNol = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val shr = ttagNol?.minus(hrg!!)
            dialogBinding.include.selisih.text = decimalFormat.format(shr!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val powerSpin = ArrayList<IconSpinnerItem>()
        for (bank in ADMIN_BANK) {
            powerSpin.add(IconSpinnerItem(bank))
        }
        val adapter = IconSpinnerAdapter(dialogBinding.spinAdm)
        val layoutManager = GridLayoutManager(context, 2)
        val dividerItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        val dividerItemDecoration2 = DividerItemDecoration(this, RecyclerView.HORIZONTAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider)
        dividerItemDecoration.setDrawable(dividerDrawable!!)
        dividerItemDecoration2.setDrawable(dividerDrawable)
        dialogBinding.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemDecoration)
        dialogBinding.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemDecoration2)
        dialogBinding.spinAdm.getSpinnerRecyclerView().layoutManager = layoutManager
        dialogBinding.spinAdm.setSpinnerAdapter(adapter)
        dialogBinding.spinAdm.setItems(powerSpin)
        dialogBinding.spinAdm.selectItemByIndex(admSelect)
        // A new choice only recomputes the dialog's own figures through setAdminData, with
        // "DEFAULT" falling back to the SN fee. The activity fields change only when kirim is
        // pressed.
        dialogBinding.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, newItem ->
            spinAdmval = newItem.text.toString()
            admSelect = newIndex
            val adm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            setAdminData(dialogBinding, rptag.orEmpty(), rpdenda.orEmpty(), adm.orEmpty(), rpttag.orEmpty(), mHarga.orEmpty())
        }
        dialogBinding.saveAdm.isChecked = KodeExtension().saveAdmin
        // The save-admin and barcode switches persist at once, so they keep their new state even
        // if the dialog is cancelled.
        dialogBinding.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().saveAdmin = isChecked
        }
        dialogBinding.barcode.isChecked = isBarcode
        dialogBinding.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPdam", isBarcode)
        }
        // Stores the chosen fee as digits in textAdm, saves the choice under "admpaspdam" only
        // when save-admin is on, and reruns previewData and setTextData so the preview and the
        // print use the new totals.
        dialogBinding.kirim.setOnClickListener {
            textAdm = (if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin)?.replace("\\D+".toRegex(), "")
            if (KodeExtension().saveAdmin) {
                KodeExtension().putString("admpaspdam", spinAdmval!!)
            }

            previewData()
            setTextData()
            dialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dialogBinding.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Repeats the total arithmetic of previewData for display inside the dialog only, starting
     * from the grouped rp* strings. For example, tag "100,000" with admin "5.000" and denda 0
     * gives a total of 105000, and the selisih is that total minus the harga digits. Any empty
     * input makes toInt throw, and the dialog texts are then left as they were.
     */
    private fun setAdminData(dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String) {
        try {
            val rptagNol = tag.replace("\\D+".toRegex(), "")
            val ttagNol = ttag.replace("\\D+".toRegex(), "")
            val admNol = adm.replace("\\D+".toRegex(), "")
            val dendaNol = den.replace("\\D+".toRegex(), "")
            val hargaNol = har.replace("\\D+".toRegex(), "")
            var rptagInt = rptagNol.toInt()
            var ttagInt = ttagNol.toInt()
            val dendaInt = dendaNol.toInt()
            val hrgInt = hargaNol.toInt()
            val admBln = if (KodeExtension().getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            val admInt = admNol.toInt() * admBln
            if (rptagNol != "0") {
                rptagInt = rptagNol.toInt()
                ttagInt = rptagInt + admInt + dendaInt
            } else if (ttagNol != "0" && rptagNol == "0") {
                ttagInt = ttagNol.toInt()
                rptagInt = ttagInt - (admInt + dendaInt)
            }
            val selisih = ttagInt - hrgInt
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(rptagInt)
            dialogView.include.denda.text = decimalFormat.format(dendaInt)
            dialogView.include.adm.text = decimalFormat.format(admInt)
            dialogView.include.ttag.text = decimalFormat.format(ttagInt)
            dialogView.include.selisih.text = decimalFormat.format(selisih)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
