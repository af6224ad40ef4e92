/*
 * Shows a bill payment receipt for one transaction, lets the user print it or share it as an
 * image, and lets them change the admin fee before doing so. onCreate reads the transaction from
 * the intent extras and picks a logo source. previewData calls regexSn, which pulls the customer
 * fields out of the SN text with configured patterns, then turns them into formatted amounts.
 * setTextData copies those shared fields into the views, starts the logo load and fills the shop
 * header and footer. printText sends the same values to the printer. hsPrintBl waits for the
 * logo-scaling thread before printing. The admin dialog sets textAdm, then runs previewData and
 * setTextData again.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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
import com.zalsato.databinding.PreviewPgnBinding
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
 * Receipt values are kept as nullable strings so that the same field can be shown on screen and
 * sent to the printer. The click listener covers the print, share, connect and settings buttons.
 */
class PreviewPgn : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewPgnBinding
    /**
     * Holds several patterns joined by "//". regexSn tries them against mSn in order and uses only
     * the first one that matches.
     */
    private var regexSnPgn: String? = null
    /**
     * The rp fields hold amounts formatted by previewData. Each one stays null until previewData
     * reaches it, and printText skips any amount line whose field is still null.
     */
    var rptag: String? = null
    /**
     * Holds the bill amount from the SN, or "0" when the pattern gave none. After previewData it
     * keeps only its digits.
     */
    var resultTag: String? = null
    var resultTtag: String? = null
    var rpttag: String? = null
    /**
     * Holds the admin fee actually used: either the saved override or the value parsed from the
     * SN, depending on the "admpas" preference.
     */
    var resultAdmin: String? = null
    /**
     * Holds the admin fee as parsed from the SN. It is the fallback whenever the spinner choice is
     * "DEFAULT".
     */
    private var regexAdmin: String? = null
    private var resultDenda: String? = null
    private var resultSm: String? = null
    private var resultVolume: String? = null
    private var rpdenda: String? = null
    var rpadm: String? = null
    /**
     * Starts as the product code from the intent. regexSn replaces it with the matching display
     * name when one is configured.
     */
    var mKode: String? = null
    /**
     * Text printed in small type as the very last line of the receipt, after a reset tag.
     */
    private var akhiran: String? = null
    var contentUri: Uri? = null
    /**
     * Holds the date found in the message text. When it is non-empty it replaces mTanggal, and the
     * separate time row is hidden.
     */
    var resultTgl: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var mnomorTujuan: String? = null
    var resultRef: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var rpjual: String? = null
    var resultPaket: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Integer amounts computed by previewData. When neither amount branch applies they keep their
     * earlier values, which start at 0.
     */
    var tagVal: Int = 0
    var ttagVal: Int = 0
    var admVal: Int = 0
    private var mJual: String? = null
    var mTgl: String? = null
    var mSn: String? = null
    var mSg: String? = null
    /**
     * mBitmap is the logo shown on screen. mBitmapPrint is the copy prepared for the printer on a
     * background thread, and it is null when no logo should be printed.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * hsPrintBl joins this thread, so printing never starts before the scaled print logo is
     * assigned.
     */
    private var logoThread: Thread? = null
    var isBarcode: Boolean = false
    var context: Context? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    /**
     * Groups thousands with no decimals. For example, 1234567 becomes "1,234,567", with the
     * separator taken from the default locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * The admin fee chosen in the dialog, reduced to digits. When it is non-null, previewData uses
     * it instead of resultAdmin.
     */
    private var textAdm: String? = null
    var nomVal: Int = 0
    /**
     * Set to false when previewData cannot parse the amounts.
     */
    var previewPrint = true
    /**
     * setTextTemp sets these flags, and printText reads them to decide which shop header and
     * footer parts to print.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var mHarga: String? = null
    var resultId: String? = null
    /**
     * Bound to the looper of the creating thread. sharedImage uses it to delay the screenshot.
     */
    private val handler = Handler(Looper.myLooper()!!)
    var spinAdmval: String? = null
    /**
     * The index of spinAdmval in ADMIN_BANK, or -1 when the saved value is not in that list.
     */
    var admSelect = -1
    /**
     * Printer tags put in front of the advert text: a size tag, and a left, center or right
     * alignment tag.
     */
    var iklanSize = ""
    var iklanPos = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPgnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The SN patterns must be loaded here, before previewData runs regexSn.
        regexSnPgn = Setup.getRegexSn(this).regexSnPgn

        // The extras bundle must be present or the !! throws. A missing key gives null. TANGGAL
        // cannot be null, because stringToDate receives it with !!.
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
        // The single transaction timestamp is split into a date string and a time string. regexSn
        // may later replace the date with one taken from the message.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // A missing trx id is shown as "-". For the ref id, "RF-42" becomes "000042", while "ABC"
        // strips to an empty string, fails toLongOrNull, and becomes "-".
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keep only the digits of the ref id, zero-padded to six places
        mRefid =
            if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(),"").toLongOrNull()?.let { "%06d".format(it) } ?: "-"

        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val url = PreferencesSettings.logoStruk
        // A receipt logo URL saved in preferences takes precedence over the one from Setup
        // whenever it is non-empty.
        logoUrl = if (TextUtils.isEmpty(url)) logo.logoUrl else url

        // previewData must come before setTextData, because setTextData displays the rp and result
        // fields that previewData and regexSn fill in. getgaris is called both before and after
        // the data is filled.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read after the views are filled. It only affects printing and the dialog checkbox.
        isBarcode = KodeExtension().getBoolean("barPgn", false)
    }

    /**
     * Wires the buttons, builds the title and restores the full or mini receipt mode. If pgnText
     * already contains "TAGIHAN" in any case, it is appended as is. Otherwise it is prefixed:
     * "PGN" gives head_bayar followed by "TAGIHAN PGN". pgnText must not be null.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_bayar)
        if (Setup.getMenuNama(this).pgnText!!.uppercase(Locale.ROOT).contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).pgnText!!)
        } else
            binding.head1.append("TAGIHAN ${Setup.getMenuNama(this).pgnText!!}")

        // The chosen tab text is stored under "swPgn" and applied at once. printText reads the
        // same key, so printing follows the switch.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().run { putString("swPgn", tabText) }
            updateStruk()
        }
        // The tab index is 1 when the stored mode is "FULL", which is also the default, and 0 for
        // anything else.
        binding.strukSwitch
            .selectedTab = if (KodeExtension().getString("swPgn", "FULL") == "FULL") 1 else 0
        updateStruk()
    }

    /**
     * "FULL" shows the payment divider and the footer, and "MINI" hides both. Any other stored
     * value leaves them as they were.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swPgn", "FULL")) {
            "FULL" -> {
                visibleViews(binding.include.garisbyrLay, binding.footLay)
            }
            "MINI" -> {
                goneViews(binding.include.garisbyrLay, binding.footLay)
            }
        }
    }

    @SuppressLint("SetTextI18n")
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

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print)
            hsPrint()
        if (id == R.id.shared) {
            sharedChoice()
        }

        if (id == R.id.button_connect) {
            // The connect button only closes this screen, which returns to whatever screen opened
            // it.
            finish()
        }

        if (id == R.id.fab_set) {
            // Reloads the barcode flag and the saved admin choice before opening the dialog, so
            // the dialog reflects the stored preferences.
            isBarcode = KodeExtension().getBoolean("barPgn", false)
            spinAdmval = KodeExtension().getString("admpaspgn")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Maps the product code to a display name, parses the SN into customer and amount fields, and
     * finds a transaction date in the message. If no pattern matches, the amount fields stay null,
     * and previewData's !! then throws an NPE that it catches.
     */
    private fun regexSn() {
        try {
            val pgn = Setup.getPgn(this)

            var kode = mKode!!.uppercase(Locale.ROOT)
            var position = -1

            // bayar_pgn and nama_pgn are parallel comma lists matched without regard to case, and
            // a later match overwrites an earlier one. For example, "PGN1,PGN2" with "Gas A,Gas B"
            // and code "pgn2" gives position 1 and the name "Gas B". A shorter name list or a null
            // list throws, which is caught, and the code is kept.
            pgn.bayar_pgn!!.split(",".toRegex()).toTypedArray().forEachIndexed { index, s ->
                if (s.uppercase(Locale.ROOT) == kode)
                    position = index
            }
            if (position > -1) {
                val names = pgn.nama_pgn!!.split(",".toRegex()).toTypedArray()
                kode = names[position]
                mKode = kode
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        resultPaket = mKode
        val pgn = regexSnPgn!!.split("//").toTypedArray()
        for (snPgn in pgn) {
            // Only the first matching pattern is used. Missing fields default to "1" month and to
            // "0" for the bill, total, admin and fine amounts, so later parsing has a number to
            // work with.
            if (regexReturnCek(mSn, snPgn)) {
                resultNama = regexReturnEmpty(mSn, snPgn, "nama")
                resultPeriode = regexReturnStrip(mSn, snPgn, "periode")
                resultSm = regexReturnStrip(mSn, snPgn, "stand_meter")
                resultVolume = regexReturnStrip(mSn, snPgn, "volume")
                resultBulan = regexReturnEmpty(mSn, snPgn, "jml_bulan")
                if (resultBulan.isNullOrEmpty())
                    resultBulan = "1"
                resultTag = regexReturnEmpty(mSn, snPgn, "tagihan")
                if (resultTag!!.isEmpty())
                    resultTag = "0"
                resultTtag = regexReturnEmpty(mSn, snPgn, "total")
                if (resultTtag!!.isEmpty())
                    resultTtag = "0"

                var admpaspgn = KodeExtension().getString("admpaspgn")
                regexAdmin = regexReturnEmpty(mSn, snPgn, "admin")
                if (regexAdmin!!.isEmpty())
                    regexAdmin = "0"

                // The saved override is used only when "admpas" is on and the saved value is not
                // "DEFAULT". In every other case the admin fee parsed from the SN is used.
                admpaspgn = if (KodeExtension().getBoolean("admpas", false))
                    if (admpaspgn == "DEFAULT") regexAdmin else admpaspgn
                else regexAdmin

                resultAdmin = admpaspgn
                if (resultAdmin!!.isEmpty())
                    resultAdmin = "0"

                resultDenda = regexReturnEmpty(mSn, snPgn, "denda")
                if (resultDenda!!.isEmpty())
                    resultDenda = "0"

                resultRef = regexReturnEmpty(mSn, snPgn, "ref")
                break
            }
        }
        val sukses = Setup.getSukses(this).regexSukses!!.split("//").toTypedArray()
        val fisik = Setup.getSukses(this).regexFisik!!.split("//").toTypedArray()
        val dobel = Setup.getSukses(this).regexDobel!!.split("//").toTypedArray()

        var tanggal: String? = ""

        // For "Laporan#" messages the field after the first '#' is the date. "Laporan#" on its own
        // splits to an empty second field, so the search falls through to the patterns.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }
        if (tanggal!!.isEmpty())
            // The success, physical and duplicate pattern lists are tried in that order, and the
            // search stops at the first non-empty date.
            for (pattern in sukses) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (!tanggal.isNullOrEmpty()) break
            }
        if (tanggal!!.isEmpty()) {
            for (pattern in fisik) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (!tanggal.isNullOrEmpty()) break
            }
        }
        if (tanggal!!.isEmpty()) {
            for (pattern in dobel) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (!tanggal.isNullOrEmpty()) break
            }
        }
        resultTgl = tanggal
        // A date from the message replaces the intent date and hides the time row. printText
        // likewise leaves the time off the date line in that case.
        if (resultTgl?.length!! > 0) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)

        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)

        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)

        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)

        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)

        changeFont(binding.paket)

        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)

        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)

        changeFont(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode)

        changeFont(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan)

        changeFont(binding.include.standMeterTv, binding.include.standMeterTt, binding.include.standMeter)

        changeFont(binding.include.volumeTv, binding.include.volumeTt, binding.include.volume)

        changeFont(binding.include.refTv, binding.include.refTt, binding.include.ref)

        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)

        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)

        changeFont(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda)

        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)

        changeFont(binding.include.jualTv, binding.include.jualTt, binding.include.jual)
    }

    @SuppressLint("SetTextI18n")
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam

        binding.paket.text = resultPaket

        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.standMeter.text = resultSm
        binding.include.volume.text = resultVolume
        binding.include.ref.text = resultRef

        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        if (mJual.isNullOrEmpty()) {
            binding.include.jualLay.visibility = View.GONE
        } else {
            binding.include.jual.text = rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }

        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.periodeLay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.standMeterlay, resultSm)
        hideLayout(binding.include.volumelay, resultVolume)
        hideLayout(binding.include.reflay, resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image asynchronously, and the callback converts it, prepares the
     * print copy and shows it. Without a URL, the bundled launcher icon is used unless logoLay is
     * "2". Load setup errors are only logged.
     */
    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        mBitmap = BitmapUtil.convertImage(resource)
                        setLogo()
                        showImage(mBitmap!!)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            } catch (e: Exception) {
                AppLog.e("$e")
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(
                    mBitmap
                )
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Layout "0" prints no logo, and layout "2" with an empty URL prints none either. Otherwise a
     * background thread centers the logo and scales it to width 384 when typePrinter is 0, or 640
     * otherwise. If a step fails, the bitmap from the step before it is kept.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            when (logoLay) {
                "0" ->
                    mBitmapPrint = null
                else -> {
                    if (logoLay == "2" && logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                    Thread {
                        mBitmapPrint = mBitmap!!
                        try {
                            mBitmapPrint = BitmapUtil.createImageCenter(
                                mBitmap!!
                            )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(
                                mBitmapPrint, if (typePrinter == 0) 384 else 640
                            )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                    }.also { logoThread = it }.start()
                }
            }
        }
    }

    /**
     * Reads the shop data and fills the header name, address and advert footer. It also sets the
     * flags and tags that printText uses. The header wrapper stays visible when either the name or
     * the address is enabled.
     */
    private fun setTextTemp() {
        Util.getDataToko().run {
            if (Util.namaToko) {
                binding.awal1.visibility = View.VISIBLE
                awal1Get = nama_toko!!.replace("\\n".toRegex(), "\n")
                binding.awal1.text = awal1Get
                bAwal1 = true
            } else {
                binding.awal1.visibility = View.GONE
                bAwal1 = false
            }

            if (Util.alamatToko) {
                binding.awal2.visibility = View.VISIBLE
                awal2Get = alamat!!.replace("\\n".toRegex(), "\n")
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
                akhirGet = iklan_toko!!.replace("\\n".toRegex(), "\n")
                // An iklanSize of 0 selects the small "{s}" tag and the small font. Any other
                // value prints at normal size.
                when (Util.iklanSize) {
                    0 -> {
                        iklanSize = "{s}"
                        changeFontSmall(binding.akhir1)
                    }
                    else -> {
                        iklanSize = ""
                        changeFont(binding.akhir1)
                    }
                }
                // Positions 0, 1 and 2 map to the left, center and right tag and gravity. Other
                // values keep the previous tag and gravity.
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
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * Layout "1" hides the logo view before capture, so the shared image has no logo. The 300 ms
     * delay gives the visibility change time to take effect before the preview view is drawn to a
     * bitmap and saved under the name "struk". updateLay makes the logo visible again.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(
                this,
                bitmap,
                "struk",
                null,
                null
            )
        }, 300)
    }

    /**
     * Normalizes the amounts to digits and derives the missing one. For example, with admin 2500,
     * 2 months and "admbln" on, the admin fee becomes 5000. A bill of 150000 with no fine then
     * gives a total of 155000. A NumberFormatException, for example from an empty string or a
     * value too large for Int, or a null value stops the rest of the calculation.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // When "admbln" is on, the admin fee is charged once per billed month.
            val n = if (KodeExtension().getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else 1

            admVal = (textAdm?.toInt() ?: resultAdmin?.toInt())!! * n

            val denda = resultDenda!!.toInt()
            if (resultTag != "0") {
                tagVal = resultTag?.toInt()!!
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag?.toInt()!!
                tagVal = ttagVal - (admVal + denda)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())

            // The amount paid is whichever is larger, the computed total or the sale price from
            // the intent. A missing JUAL throws an NPE, which is caught.
            val beli = mJual!!.replace("\\D+".toRegex(), "").toInt()
            val akhir = if (ttagVal > beli) ttagVal else beli
            rpjual = formatter.format(akhir.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * The logo is shown with saturation 0, which makes it greyscale.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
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
     * Sends the receipt to the printer in screen order: shop header, ref and trx line, date,
     * title, product, the non-empty customer fields, amounts, footer, advert, barcode and closing
     * text. The amounts are taken from the on-screen views, so the printout matches the preview.
     */
    private fun printText() {
        if (bAwal1)
            PrintExtension().run {
                setAlignCenter()
                printTaggedText(awal1Get)
            }
        if (bAwal2)
            PrintExtension().run {
                setAlignCenter()
                printTaggedText(awal2Get)
            }
        if (bAwal) {
            PrintExtension().run {
                setAlignLeft()
                newLine()
            }
        }
        PrintExtension().setAlignLeft()

        val refid = resources.getString(R.string.refid) + ":" + mRefid
        val trx = resources.getString(R.string.trxid) + ":" + mTrxid

        // This pads the line so the transaction id ends at column 32 when Util.size is 0, or 46
        // otherwise. Example: a 14-character refid with size 0 gives space = 17, so the line is the
        // refid, one space, then trx right-aligned in 17 columns.
        val space = if (Util.size == 0) 31 - refid.length else 45 - refid.length

        PrintExtension().printTaggedText(refid + String.format("%s%" + space + "s", " ", trx))

        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam

        // The time is printed beside the date only when no date came from the message, which
        // matches the hidden time row on screen.
        PrintExtension()
            .printTaggedText(
                tgl + if (resultTgl!!.isEmpty()) String.format(
                    tabLongtgl,
                    " ",
                    jam
                ) else ""
            )

        PrintExtension().run {
            setAlignCenter()
            newLine()
        }
        PrintExtension().run {
            printTaggedText(binding.head1.text.toString())
            printTaggedText(garisText)
        }
        if (!resultPaket.isNullOrEmpty())
            PrintExtension().run {
                printTaggedText(resultPaket)
                printTaggedText(garisText)
            }
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        if (!resultNama.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        if (!resultPeriode.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        if (!resultBulan.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        if (!resultSm.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.stand_meter), resultSm!!)
        if (!resultVolume.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.volume), resultVolume!!)
        if (!resultRef.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)

        // The payment divider, and later the footer, are printed only in "FULL" mode, which
        // mirrors updateStruk.
        if (KodeExtension().getString("swPgn", "FULL") == "FULL") {
            PrintExtension().run {
                setAlignCenter()
                newLine()
                printTaggedText(garisByr)
            }
        }
        PrintExtension().setAlignLeft()

        if (rptag != null)
            PrintExtension()
                .printTaggedRp(
                    resources.getString(R.string.tagihan),
                    binding.include.tag.text.toString()
                )
        if (rpdenda != null)
            PrintExtension()
                .printTaggedRp(
                    resources.getString(R.string.denda),
                    binding.include.denda.text.toString()
                )
        if (rpadm != null)
            PrintExtension()
                .printTaggedRp(
                    resources.getString(R.string.admin_bank),
                    binding.include.adm.text.toString()
                )

        if (rpttag != null)
            PrintExtension()
                .printTaggedRpBold(
                    resources.getString(R.string.total_tag),
                    binding.include.ttag.text.toString()
                )
        if (!mJual.isNullOrEmpty())
            PrintExtension()
                .printTaggedText(
                    "{b}" + formatAkhirRp(
                        resources.getString(R.string.rp_bayar),
                        binding.include.jual.text.toString()
                    ) + "{/b}"
                )

        if (KodeExtension().getString("swPgn", "FULL") == "FULL") {
            PrintExtension().run {
                newLine()
                setAlignCenter()
                printTaggedText(garisText)
                printTaggedText(binding.foot1.text.toString())
            }
        }
        // The advert is printed with its alignment and size tags in front. If that call throws, it
        // is printed again as plain text.
        if (bAkhir)
            PrintExtension().run {
                setAlignCenter()
                printTaggedText(garisText)
                try {
                    printTaggedText(iklanPos + iklanSize + akhirGet)
                } catch (e: java.lang.Exception) {
                    printTaggedText(akhirGet)
                }
            }
        // The barcode encodes the customer id, and it is printed only when the barcode option is
        // on.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }

        if (!akhiran.isNullOrEmpty())
            PrintExtension().run {
                printTaggedText("{reset}")
                setAlignLeft()
                printTaggedText("{s}$akhiran")
            }
    }

    /**
     * Waits for the logo thread, then initializes the printer. With a logo, the text goes out on
     * the executor after a 3 second sleep following the image. Without one, it is printed directly
     * on the calling thread. Exceptions raised before the hand-off hide the progress dialog and
     * show "Gagal mencetak".
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(
                    mBitmapPrint,
                    typePrinter
                )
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

    @SuppressLint("SetTextI18n")
    public override fun onResume() {
        super.onResume()
        updateLay()
    }

    @SuppressLint("SetTextI18n")
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)

        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag

        try {
            val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val tagTotal = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = tagTotal?.minus(harga!!)

            dialogView.include.selisih.text = decimalFormat.format(selisih!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val list: MutableList<IconSpinnerItem> = ArrayList()
        // The spinner lists every ADMIN_BANK entry in a two-column grid with vertical and
        // horizontal dividers, preselecting admSelect.
        for (i in ADMIN_BANK.indices) {
            list.add(IconSpinnerItem(text = ADMIN_BANK[i]))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        val lm = GridLayoutManager(context, 2)

        val itemDecor = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val itemDecor2 = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val devider = ContextCompat.getDrawable(this, R.drawable.divider)
        itemDecor.setDrawable(devider!!)
        itemDecor2.setDrawable(devider)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecor)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecor2)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = lm
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(list)
        dialogView.spinAdm.selectItemByIndex(admSelect)
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newSpinnerIndex, newItem ->
            spinAdmval = newItem.component1().toString()
            admSelect = newSpinnerIndex
            // "DEFAULT" means the admin fee parsed from the SN, and any other entry is used as the
            // fee text itself.
            val adm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            setAdminData(
                dialogView,
                rptag.orEmpty(),
                rpdenda.orEmpty(),
                adm.orEmpty(),
                rpttag.orEmpty(),
                mHarga.orEmpty()
            )
        }

        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked -> KodeExtension().setSaveAdmin(isChecked) }

        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPgn", isChecked)
        }

        dialogView.kirim.setOnClickListener {
            // When nothing was picked, spinAdmval is null and textAdm becomes null, so previewData
            // falls back to resultAdmin. The choice is saved under "admpaspgn" only when saving is
            // enabled, and then a selection must exist.
            textAdm = (if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin)?.replace("\\D+".toRegex(), "")
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpaspgn", spinAdmval!!)
            }
            previewData()
            setTextData()

            dialog.dismiss()
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }

        dialog.setView(dialogView.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Recomputes the dialog amounts from the displayed formatted strings, using the same rules as
     * previewData. "150,000" parses back to 150000. The new admin fee is multiplied by the months
     * when "admbln" is on. If the bill is non-zero the total is rebuilt from it, otherwise the
     * bill is derived from the old total. If parsing fails, the exception is printed and the
     * dialog values stay as they were.
     */
    @SuppressLint("SetTextI18n")
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String
    ) {
        try {
            val ta = tag.replace("\\D+".toRegex(), "")
            val tt = ttag.replace("\\D+".toRegex(), "")
            val am = adm.replace("\\D+".toRegex(), "")
            val dn = den.replace("\\D+".toRegex(), "")
            val he = har.replace("\\D+".toRegex(), "")

            var tagVal = ta.toInt()
            var ttagVal = tt.toInt()
            val den1 = dn.toInt()
            val hargaVal = he.toInt()

            val n = if (KodeExtension().getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else 1

            val admVal = am.toInt() * n

            if (ta != "0") {
                tagVal = ta.toInt()
                ttagVal = tagVal + admVal + den1
            } else if (tt != "0" && ta == "0") {
                ttagVal = tt.toInt()
                tagVal = ttagVal - (admVal + den1)
            }
            // The difference is the new total minus the price. For example, a bill of 150000,
            // admin 3000 and no fine give a total of 153000, and with a price of 152000 the
            // difference is 1000.
            val selisih = ttagVal - hargaVal

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tagVal.toLong())
            dialogView.include.denda.text = decimalFormat.format(den1.toLong())
            dialogView.include.adm.text = decimalFormat.format(admVal.toLong())
            dialogView.include.ttag.text = decimalFormat.format(ttagVal.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
