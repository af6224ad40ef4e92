/*
 * Shows a receipt preview for a paid bill built from the transaction data in the intent, and
 * prints it on a connected receipt printer or passes a snapshot of it to SaveAndShare.save.
 * onCreate reads the extras and logo settings. previewData, through regexSn, pulls the customer
 * fields and amounts out of the SN text with configured patterns, and setTextData writes them into
 * the views and starts the logo load. The logo arrives asynchronously, and setLogo builds the
 * printable copy on a worker thread that hsPrintBl joins before printing the logo and then
 * printText's lines. printText reads the same fields and flags that fill the views, and the admin
 * dialog changes the admin amount and reruns previewData and setTextData.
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
import com.zalsato.databinding.PreviewHpBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.regexReturnCek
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
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Receives clicks for share, print, connect and the settings button through one onClick that
 * branches on the view id.
 */
class PreviewHp : BaseActivity(), View.OnClickListener {

    var context: Context? = null

    lateinit var binding: PreviewHpBinding

    var contentUri: Uri? = null

    /**
     * Raw values from the intent extras; a missing key leaves its field null. regexSn later
     * replaces mKode with the matching name from the nama_hp list.
     */
    var mTgl: String? = null
    var mKode: String? = null
    var mProduk: String? = null
    private var mnomorTujuan: String? = null
    var mHarga: String? = null
    private var mJual: String? = null

    /**
     * mTanggal and mJam are formatted from the parsed mTgl; regexSn overwrites mTanggal with a
     * date found in the message text.
     */
    var mTanggal: String? = null
    var mJam: String? = null
    var mRefid: String? = null
    var mTrxid: String? = null
    var mSn: String? = null
    var mSg: String? = null

    /**
     * previewData first sets this to mTgl, then regexSn overwrites it with the result of its date
     * lookup; a non-empty result hides the time row and drops the time from the printed date line.
     */
    var resultTgl: String? = null
    var resultPaket: String? = null

    /**
     * Digits-only admin amount committed in the dialog; while it is null, previewData uses the
     * admin parsed from the SN instead.
     */
    private var textAdm: String? = null

    /**
     * Filled by setTextTemp together with the b flags, which printText checks so that it prints
     * only the header and footer parts that are visible.
     */
    var awal1Get: String? = null
    var awal2Get: String? = null

    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    var bAkhir: Boolean = false

    var akhirGet: String? = null
    /**
     * Print tags put in front of the footer text: iklanSize is "{s}" for the small size, and
     * iklanPos is one of "{left}", "{center}" or "{right}".
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""

    /**
     * Several patterns joined by "//"; regexSn tries them in order against the SN.
     */
    private var regexSnHp: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultRef: String? = null

    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null

    /**
     * mBitmap is the logo shown in the preview. mBitmapPrint is the centred and scaled copy sent
     * to the printer, written by the thread held in logoThread.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    private var logoThread: Thread? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    /**
     * Amounts as Int, computed in previewData from the digits of the parsed strings.
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    var dendaVal = 0
    var nomVal = 0
    /**
     * Groups thousands with the default locale's separator; for example, 152500 becomes "152,500"
     * where that separator is a comma.
     */
    private val formatter: DecimalFormat = DecimalFormat("#,###,###")
    var isBarcode = false
    private var akhiran: String? = null

    /**
     * Admin amount as parsed from the SN. It is kept apart from resultAdmin so the dialog can fall
     * back to it when "DEFAULT" is chosen.
     */
    private var regexAdmin: String? = null
    /**
     * Formatted amounts. They stay null until previewData reaches them, and printText prints each
     * amount row only when its string is non-null.
     */
    var rptag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    var rpttag: String? = null

    /**
     * Set to false when previewData meets a number it cannot parse or a missing value.
     */
    var previewPrint = true

    /**
     * Main-thread handler used to delay the screenshot in sharedImage.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Label of the admin option picked in the dialog, such as "DEFAULT"; it is read from the
     * "admpashp" key when the dialog opens.
     */
    private var spinAdmval: String? = null

    /**
     * Needs the extras bundle, because every read unwraps intent.extras with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewHpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Throws if no regex setup is stored, since the setup object is unwrapped with !!.
        regexSnHp = Setup.getRegexSn(this)!!.regexSnHp

        mTgl = intent.extras!!.get("TANGGAL") as String?
        mKode = intent.extras!!.get("KODEPRODUK") as String?
        mProduk = intent.extras!!.get("NAMAPRODUK") as String?
        mnomorTujuan = intent.extras!!.get("NOMORTUJUAN") as String?
        mHarga = intent.extras!!.get("HARGA") as String?
        mSn = intent.extras!!.get("SN") as String?
        mSg = intent.extras!!.get("MSG") as String?
        mJual = intent.extras!!.get("JUAL") as String?
        mTrxid = intent.extras!!.get("TRXID") as String?
        mRefid = intent.extras!!.get("REFID") as String?

        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // Date and time both come from the same value parsed from mTgl.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // A missing ID is shown as "-". The reference keeps only its digits, drops leading zeros
        // and pads back to at least six digits: "REF-000123" gives "000123", "INV1234567" gives
        // "1234567" and "0000" gives "000000". With no digits at all it becomes "-".
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "").let { if (it.isEmpty()) "-" else it.trimStart('0').padStart(6, '0') }

        val logo = Setup.getLogo(this)!!
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        // A store logo URL saved in the preferences wins over the URL in the logo setup when it is
        // not empty.
        val UrlToko = PreferencesSettings.logoStruk
        logoUrl = if (TextUtils.isEmpty(UrlToko)) logo.logoUrl else UrlToko

        // previewData must run before setTextData, because setTextData copies the result and rp
        // fields that previewData computes.
        initUIControl()
        getgaris()

        updateLay()

        previewData()
        setTextData()

        getgaris()

        // Read here and again when the settings dialog opens, so printText sees the stored choice.
        isBarcode = KodeExtension().getBoolean("barHp", false)

    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        binding.head1.setText(R.string.head_bayar)
        // Adds the word "TAGIHAN" only when the menu text lacks it, compared in upper case: "HP"
        // becomes "TAGIHAN HP" after the heading, while "Tagihan HP" is appended as it is.
        if (Setup.getMenuNama(this)!!.hpText!!.uppercase().contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this)!!.hpText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this)!!.hpText!!)
        }

        // The chosen tab text is stored under "swHp", where updateStruk and printText read it
        // back.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swHp", tabText)
            updateStruk()
        }
        // Tab 1 stands for "FULL" and tab 0 for the other size; with no stored value, "FULL" is
        // assumed.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swHp", "FULL") == "FULL") 1 else 0)

        updateStruk()

    }

    /**
     * "FULL" shows the payment separator and footer, and "MINI" hides them; any other stored value
     * leaves the views as they are. printText checks the same key to print or skip the matching
     * lines.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swHp", "FULL")) {
            "FULL" -> {
                visibleViews(binding.include.garisbyrLay, binding.footLay)
            }
            "MINI" -> {
                goneViews(binding.include.garisbyrLay, binding.footLay)
            }
        }
    }

    /**
     * Shows the connect button while no printer is connected and the print button once one is.
     * Mode 0 checks ConnectActivity.BLUETOOTH_PRINTER, mode 1 checks the USB controller, and other
     * modes leave the buttons untouched. It runs in onCreate and again in onResume, so coming back
     * from another screen refreshes the buttons.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.getMode()) {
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
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        // Connecting happens elsewhere, so this screen just closes.
        if (id == R.id.button_connect) {
            finish()
        }
        // Reloads the stored barcode and admin choices before building the dialog; indexOf gives
        // -1 when the stored label is not in ADMIN_BANK.
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barHp", false)
            spinAdmval = KodeExtension().getString("admpashp")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result fields from the SN and picks the receipt date from the message.
     */
    private fun regexSn() {
        try {
            val hp = Setup.getHp(this)

            val kodeUpper = mKode!!.uppercase(Locale.ROOT)
            // bayar_hp and nama_hp are parallel comma lists. With bayar_hp "A1,B2", nama_hp "X,Y"
            // and mKode "b2", the match is at index 1 and mKode becomes "Y". The comparison
            // ignores case, and on duplicates the last match wins.
            val kKode = hp!!.bayar_hp!!.split(",").toTypedArray()

            var index = -1
            for (i in kKode.indices) {
                val kId = kKode[i].uppercase(Locale.ROOT)
                if (kId == kodeUpper) {
                    index = i
                }
            }
            if (index > -1) {
                val nKode = hp.nama_hp!!.split(",").toTypedArray()
                mKode = nKode[index]
            }
        } catch (e: Exception) {
            // A missing setup, or a nama_hp list shorter than bayar_hp, ends up here and leaves
            // mKode as it was.
            e.printStackTrace()
        }

        // The product name wins; without one, the possibly renamed code is shown.
        resultPaket = if (mProduk.isNullOrEmpty()) mKode else mProduk
        val cek = regexSnHp!!.split("//").toTypedArray()
        // Only the first pattern that matches the SN is used. If none matches, the result fields
        // keep their earlier values, which are null on the first run.
        for (value in cek) {
            if (regexReturnCek(mSn, value)) {
                resultNama = regexReturnEmpty(mSn, value, "nama")
                resultPeriode = regexReturnEmpty(mSn, value, "periode")
                resultRef = regexReturnEmpty(mSn, value, "ref")
                resultBulan = regexReturnEmpty(mSn, value, "jml_bulan")
                // Missing groups fall back to "1" for months and "0" for amounts, so the later
                // toInt calls in previewData get a number.
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"

                resultTag = regexReturnEmpty(mSn, value, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = regexReturnEmpty(mSn, value, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                resultAdmin = KodeExtension().getString("admpashp")

                regexAdmin = regexReturnEmpty(mSn, value, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                // The stored admin choice replaces the SN value only when the "admpas" flag is on
                // and the choice is not "DEFAULT".
                if (KodeExtension().getBoolean("admpas", false) && resultAdmin != "DEFAULT") {
                    resultAdmin = resultAdmin
                } else {
                    resultAdmin = regexAdmin
                }
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"

                resultDenda = regexReturnEmpty(mSn, value, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"

                break
            }
        }
        // The date is looked for in this order: a "Laporan#" prefix, then the sukses, fisik and
        // dobel patterns. The search stops at the first non-empty "tanggal" group.
        val cSukses = Setup.getSukses(this)!!.regexSukses!!.split("//").toTypedArray()
        val cFisik = Setup.getSukses(this)!!.regexFisik!!.split("//").toTypedArray()
        val cDobel = Setup.getSukses(this)!!.regexDobel!!.split("//").toTypedArray()
        var tgl: String? = ""

        if (mSg != null && (mSg!!.startsWith("Laporan#"))) {
            // The prefix guarantees at least two parts, so "Laporan#abc#x" gives "abc".
            val split = mSg!!.split("#")
            tgl = split[1]
        }
        if (tgl.isNullOrEmpty()) {
            for (s in cSukses) {
                tgl = regexReturnEmpty(mSg, s, "tanggal")
                if (!tgl.isNullOrEmpty()) break
            }
        }
        if (tgl.isNullOrEmpty()) {
            for (s in cFisik) {
                tgl = regexReturnEmpty(mSg, s, "tanggal")
                if (!tgl.isNullOrEmpty()) break
            }
        }
        if (tgl.isNullOrEmpty()) {
            for (s in cDobel) {
                tgl = regexReturnEmpty(mSg, s, "tanggal")
                if (!tgl.isNullOrEmpty()) break
            }
        }
        resultTgl = tgl
        // A found date replaces the formatted date and hides the time row, because the message
        // date is used as it stands.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the configured font to the header, heading, separator and footer, and to each label,
     * separator and value trio of the receipt rows.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1)

        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.paket)

        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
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
     * Copies the values from previewData and regexSn into the views, then loads the logo and the
     * header and footer text. The admin dialog calls it again after previewData.
     */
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
        binding.include.ref.text = resultRef

        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // The sale row shows only when a JUAL extra was passed. It prefers the formatted rpjual
        // and falls back to the raw text when previewData stopped before computing it.
        if (mJual.isNullOrEmpty()) binding.include.jualLay.visibility =
            View.GONE else {
            binding.include.jual.text = rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }

        // Hides each optional row whose value is empty.
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.periodeLay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Loads a remote logo asynchronously with Glide; when the bitmap is ready, the callback stores
     * it, starts building the print copy and shows it. If the load fails, nothing here sets
     * mBitmap. With no URL, the bundled launcher icon is used unless the logo layout is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this)!!.logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Decides whether a print logo is made: layout "0" gives none, layout "2" with an empty URL
     * gives none, and any other case builds one from mBitmap.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if ((logoLay == "2") && (logoUrl!!.isEmpty())) {
                mBitmapPrint = null
            } else {
                // Builds the print logo off the main thread. The logo first holds the plain
                // bitmap, so a failed centering or scaling leaves the previous stage in place, and
                // mBitmapPrint is set once done (hsPrintBl waits for it). The
                // width is 384 px when typePrinter is 0, otherwise 640.
                val src = mBitmap!!
                // Every call starts a new thread and replaces logoThread, so hsPrintBl waits only
                // for the most recent one.
                Thread {
                    var bmp: Bitmap? = src
                    try {
                        bmp = BitmapUtil.createImageCenter(src)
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
     * Shows or hides the store name, address and footer text according to the Util flags, and
     * records the same choices in the b flags for printText.
     */
    private fun setTextTemp() {
        val pToko = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = pToko!!.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = pToko!!.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }

        // bAwal is true when either the name or the address is shown; printText then adds a blank
        // line after them.
        if (!Util.namaToko && !Util.alamatToko) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }

        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = pToko!!.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Util.iklanSize 0 selects the small font and the "{s}" tag; any other value uses the
            // normal font with no tag.
            if (Util.iklanSize == 0 ) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            }else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }

            // Positions 0, 1 and 2 map to left, centre and right, both on screen and in the print
            // tag. Any other value keeps the earlier tag, which is empty at first, and the current
            // gravity.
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
     * When logoLay is "1", the logo is left out of the saved image. The capture is posted 300 ms
     * later so the visibility change is laid out before the view is drawn to a bitmap.
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE else binding.logoInput.visibility = View.VISIBLE
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Computes the amounts. For example, tagihan "150.000", admin "2.500" and denda "0" give
     * 150000, 2500 and 0. With "admbln" off the month count is 1, so admVal is 2500 and ttagVal is
     * 152500. If only the total "152.500" was found, tagVal is 152500 minus 2500, which is 150000.
     * When tagihan and total are both "0", tagVal and ttagVal keep their earlier values.
     */
    private fun previewData() {
        resultTgl = mTgl
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // Month count from the digits of resultBulan, used only when "admbln" is set; with 3
            // months and an admin of 2500, admVal is 7500.
            val nBulan = if (KodeExtension().getBoolean("admbln",false)) resultBulan!!.replace("\\D+".toRegex(), "").toInt() else 1
            // A dialog choice held in textAdm replaces the parsed admin.
            admVal = nBulan * (if(textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt())

            dendaVal = resultDenda!!.toInt()

            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if ((resultTtag != "0") && (resultTag == "0")) {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dendaVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())

            // The paid amount shown is the larger of the total and the JUAL digits; for example, a
            // total of 152500 and JUAL "155.000" give "155,000".
            val jualVal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            val tVal = Math.max(ttagVal, jualVal)
            rpjual = formatter.format(tVal.toLong())
        } catch (e: NumberFormatException) {
            // These catches receive empty digit strings, values beyond the Int range, a run where
            // no pattern matched and a missing JUAL. Amounts formatted before the failure keep
            // their new values, and the rest keep their old ones.
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Grey-scales only the preview image through the view's colour filter; mBitmapPrint is built
     * from mBitmap and is not affected.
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
     * The progress dialog shown here is closed at the end of each path in hsPrintBl.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt text to the printer in the order shown on screen. It reads the amounts
     * from the views, so the printout matches the preview.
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
        val refstr = resources.getString(R.string.refid) + ":" + mRefid
        val trxstr = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads so that the transaction id ends at the right edge of a line of 31 or 45 characters,
        // depending on Util.getSize(). With size 0 and a refstr of 12 characters, the width is 19.
        // The line is then refstr, one space and trxstr right-aligned in 19 columns, which is 32
        // characters if trxstr fits.
        val trxSpace = if (Util.getSize() == 0) 31 - refstr.length else 45 - refstr.length
        val format = String.format("%s%" + trxSpace + "s", " ", trxstr)
        PrintExtension().printTaggedText(refstr + format)

        val haristr = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamstr = resources.getString(R.string.jam) + ":" + mJam
        // The time is added only when no date came from the message, matching the hidden time row.
        PrintExtension().printTaggedText(haristr + (if (resultTgl!!.isEmpty()) (String.format(tabLongtgl, " ", jamstr)) else ""))

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        // Each customer row is printed as a label and a value only when the value exists,
        // mirroring hideLayout.
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        }
        if (!resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)
        }

        // The separator before the amounts is printed only for the "FULL" receipt size.
        if (KodeExtension().getString("swHp", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }

        PrintExtension().setAlignLeft()
        // The rp null checks only decide which rows appear; the printed figures are the text in
        // the views.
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
            PrintExtension().printTaggedText("{b}" + formatAkhirRp(resources.getString(R.string.rp_bayar), binding.include.jual.text.toString()) + "{/b}")
        }

        if (KodeExtension().getString("swHp", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        // The footer text goes out with its position and size tags; if that throws, it is printed
        // without them.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // Prints a barcode of the customer number when the setting is on.
        if(isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // The closing text is printed after a reset, in the small size and left-aligned.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}" + akhiran)
        }
    }

    /**
     * With a print logo, the logo is sent first and the text follows on executorService after a
     * 3-second pause. Without one, the text is printed at once on the calling thread. Exceptions
     * thrown in this block close the progress dialog and show a toast.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // give the printer time to finish the logo before the text follows
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e1: InterruptedException) {
                        e1.printStackTrace()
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
     * Refreshes the printer buttons when returning to the screen.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Index of the chosen admin option in ADMIN_BANK, or -1 when none is selected.
     */
    var admSelect = - 1
    /**
     * The settings dialog previews the amounts with a chosen admin fee, but the receipt changes
     * only when kirim is pressed.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        with(dialogView) {
            harga.text = mHarga
            include.tag.text= rptag
            include.denda.text= rpdenda
            include.adm.text= rpadm
            include.ttag.text= rpttag
            try {
                // Difference between the total and the HARGA extra; for example, a total of
                // "152,500" and HARGA "150.000" show 2,500. A missing value is caught, and the
                // field keeps its laid-out text.
                include.selisih.text = decimalFormat.format(rpttag!!.replace("\\D+".toRegex(), "").toInt() - mHarga!!.replace("\\D+".toRegex(), "").toInt())
            }catch (ex: Exception) {ex.printStackTrace()}

            val spinnerItemList = ArrayList<IconSpinnerItem>()
            for (itemAdmin in ADMIN_BANK) {
                spinnerItemList.add(IconSpinnerItem(itemAdmin))
            }
            val adapter = IconSpinnerAdapter(spinAdm)
            val layManager = GridLayoutManager(context, 2)

            val v = DividerItemDecoration(this@PreviewHp, DividerItemDecoration.VERTICAL)
            val h = DividerItemDecoration(this@PreviewHp, DividerItemDecoration.HORIZONTAL)
            val d = ContextCompat.getDrawable(this@PreviewHp, R.drawable.divider)!!
            v.setDrawable(d)
            h.setDrawable(d)

            spinAdm.getSpinnerRecyclerView().addItemDecoration(v)
            spinAdm.getSpinnerRecyclerView().addItemDecoration(h)
            spinAdm.getSpinnerRecyclerView().layoutManager = layManager
            spinAdm.setSpinnerAdapter(adapter)
            spinAdm.setItems(spinnerItemList)
            spinAdm.selectItemByIndex(admSelect)
            // Picking an option recomputes only the dialog's figures through setAdminData;
            // "DEFAULT" falls back to the admin parsed from the SN.
            spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, newItem ->
                spinAdmval = newItem.component1().toString()
                admSelect = newIndex
                val admin = if(spinAdmval != "DEFAULT") spinAdmval else regexAdmin
                setAdminData(dialogView,rptag.orEmpty(),rpdenda.orEmpty(),admin.orEmpty(),rpttag.orEmpty(),mHarga.orEmpty())
            }

            // Both switches store their state at once, whether or not kirim is pressed.
            saveAdm.isChecked = KodeExtension().saveAdmin
            saveAdm.setOnCheckedChangeListener { _, isChecked ->
                KodeExtension().saveAdmin = isChecked
            }
            barcode.isChecked = isBarcode
            barcode.setOnCheckedChangeListener { _, isChecked ->
                isBarcode = isChecked
                KodeExtension().putBoolean("barHp", isChecked)
            }
            kirim.setOnClickListener {
                // Commits the choice. textAdm takes the digits of the chosen or parsed admin, the
                // label is stored when saveAdmin is on, and the receipt is recomputed and redrawn.
                textAdm = (if(spinAdmval != "DEFAULT") spinAdmval else regexAdmin)?.replace("\\D+".toRegex(), "")
                if(KodeExtension().saveAdmin) KodeExtension().putString("admpashp",spinAdmval!!)
                previewData()
                setTextData()
                dialog.dismiss()
            }
            batal.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setView(dialogView.root)
            dialog.also {
                it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.show()

            }

        }
    }

    /**
     * Repeats the amount logic of previewData on the formatted strings shown in the dialog. For
     * example, tag "150,000", admin "5000", denda "0" and harga "150.000" give an admin of 5000, a
     * total of 155000 and a selisih of 5000. Unparsable input is caught before any view is
     * written. Only the dialog views change; the stored amounts stay as they are.
     */
    private fun setAdminData(dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String) {
        try {
            val rtag = tag.replace("\\D+".toRegex(), "")
            val rttag = ttag.replace("\\D+".toRegex(), "")
            val radm = adm.replace("\\D+".toRegex(), "")
            val rden = den.replace("\\D+".toRegex(), "")
            val rhar = har.replace("\\D+".toRegex(), "")

            var tagInt = rtag.toInt()
            var ttagInt = rttag.toInt()
            val denInt = rden.toInt()
            val harInt = rhar.toInt()

            val nBulan = if (KodeExtension().getBoolean("admbln",false)) resultBulan!!.replace("\\D+".toRegex(), "").toInt() else 1
            val admInt = radm.toInt() * nBulan

            // Same rule as in previewData: a non-zero tag gives the total, and otherwise a
            // non-zero total gives the tag.
            if (rtag != "0") {
                tagInt = rtag.toInt()
                ttagInt = tagInt + admInt + denInt
            } else if ((rttag != "0") && (rtag == "0")) {
                ttagInt = rttag.toInt()
                tagInt = ttagInt - (admInt + denInt)
            }
            val selisih = ttagInt-harInt
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tagInt.toLong())
            dialogView.include.denda.text = decimalFormat.format(denInt.toLong())
            dialogView.include.adm.text = decimalFormat.format(admInt.toLong())
            dialogView.include.ttag.text = decimalFormat.format(ttagInt.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
