/*
 * Shows and prints a payment receipt whose data comes from the launching intent's extras, with the
 * details parsed out of the SN and message text by configurable patterns. onCreate reads the
 * extras. regexSn and previewData turn the text into names, amounts and a date. setTextData then
 * copies the formatted strings into the preview layout, loads the logo and adds the shop header
 * and advert. Two outputs use the same fields: sharedImage captures the preview layout as a
 * picture, and hsPrintBl with printText sends the logo bitmap and tagged text lines through
 * PrintExtension. The admin dialog previews another admin fee and, on confirm, stores it in
 * textAdm and reruns previewData and setTextData.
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
import android.widget.CompoundButton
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
import com.zalsato.databinding.PreviewBpjsBinding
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

/**
 * The mutable fields are state shared by the parsing, display and printing steps. The result*
 * strings hold parsed text, the *Val ints hold computed amounts, and the rp* strings hold their
 * formatted form, which both the preview views and printText read.
 */
class PreviewBpjs : BaseActivity() {
    private lateinit var binding: PreviewBpjsBinding
    var context : Context? = null
    var nomVal = 0
    /**
     * Amounts computed by previewData: the bill, the total and the admin fee multiplied by months.
     * They keep their last value when neither the bill nor the total parses to a non-zero number.
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    /**
     * setTextTemp sets these to match which header views are visible, so printText prints the same
     * header lines the preview shows.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var resultId: String? = null
    var resultNama: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    var resultRef: String? = null
    private var resultPst: String? = null
    private var resultCab: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    private var resultDenda: String? = null
    var rptag : String? = null
    var rpadm : String? = null
    var rpttag : String? = null
    var rpjual : String? = null
    private var rpdenda: String? = null
    var previewPrint = true
    private var logoLay: String? = null
    private var akhiran: String? = null
    var resultTgl: String? =null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var mBitmap: Bitmap? = null
    /**
     * The logo thread started in setLogo writes this, and the UI thread reads it when printing.
     * hsPrintBl joins logoThread before reading it, so the finished bitmap is the one used.
     */
    @Volatile var mBitmapPrint: Bitmap? = null
    private var logoThread: Thread? = null
    var contentUri: Uri? = null
    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var bAkhir = false
    var akhirGet: String? = null
    /**
     * Index of the stored admin choice in ADMIN_BANK, or -1 when the stored text is not in that
     * list. It is passed to the spinner when the dialog opens.
     */
    var admSelect = -1
    var iklanSize = ""
    /**
     * Printer tags that printText puts in front of the advert text; setTextTemp sets them from the
     * shop settings.
     */
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    private var regexSnBpjs: String? = null
    private var regexAdmin: String? = null
    private var spinAdmval: String? = null
    var isBarcode = false
    /**
     * Groups digits in threes using the default locale's grouping separator, so 157500 becomes
     * 157,500 or 157.500 depending on the locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    private var logoUrl: String? = null
    /**
     * Admin fee confirmed with the dialog's kirim button. While it is null, previewData uses the
     * admin parsed from the SN, or the stored override.
     */
    private var textAdm: String? = null
    /**
     * Bound to the looper of the thread that creates the activity, so the delayed capture in
     * sharedImage runs on that thread.
     */
    private val handler = Handler(Looper.myLooper()!!)

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        ThemeColors(context)
        super.onCreate(savedInstanceState)
        binding = PreviewBpjsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val regexSn = Setup.getRegexSn(context)

        //Regex Sn
        regexSnBpjs = regexSn.regexSnBpjs
        //GetData
        val extras = intent.extras
        // The intent must carry extras and a TANGGAL string; the !! here and on mTgl below throw
        // otherwise. The other keys may be absent and then stay null.
        mTgl = extras!!["TANGGAL"] as String?
        mKode = extras["KODEPRODUK"] as String?
        mnomorTujuan = extras["NOMORTUJUAN"] as String?
        mHarga = extras["HARGA"] as String?
        mSn = extras["SN"] as String?
        mSg = extras["MSG"] as String?
        mJual = extras["JUAL"] as String?
        mTrxid = extras["TRXID"] as String?
        mRefid = extras["REFID"] as String?
        if (mTrxid.isNullOrEmpty()) mTrxid = "-"
        // An empty RefID becomes "-". Otherwise it is reduced to its digits and zero-padded to at
        // least six: "A-12" gives 12, then "000012". When no digits remain, or they exceed Long,
        // the original text is kept.
        if (mRefid.isNullOrEmpty()) {
            mRefid = "-"
        } else {
            val refidNumber = mRefid!!.replace(Regex("\\D+"), "").toLongOrNull()
            if (refidNumber != null) mRefid = String.format("%06d", refidNumber)
        }
        // The receipt's date and time start from TANGGAL; regexSn may later replace mTanggal with
        // a date found in the message.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        //logo
        val logo = Setup.getLogo(context)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A receipt logo stored in preferences takes priority over the one from Setup when it is
        // non-empty.
        logoUrl = if (logoStruk.isNullOrEmpty()) {
            logo.logoUrl
        } else {
            logoStruk
        }

        // The order matters. previewData must fill the result* and rp* fields before setTextData
        // copies them into the views, and initUIControl sets head1, which printText later prints
        // as the title.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()

        //extension
        isBarcode = KodeExtension().getBoolean("barBpjs", false)
    }

    @SuppressLint("SetTextI18n")
    private fun initUIControl() {
        binding.shared.setOnClickListener {
            sharedChoice()
        }
        binding.buttonPrint.setOnClickListener {
            hsPrint()
        }
        binding.buttonConnect.setOnClickListener {
            finish()
        }
        // Reloads the barcode flag and the stored admin choice before opening the dialog, so the
        // dialog starts from the saved state.
        binding.fabSet.setOnClickListener {
            val kodExt = KodeExtension()
            isBarcode = kodExt.getBoolean("barBpjs", false)
            spinAdmval = kodExt.getString("admpasbpjs")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
        binding.head1.setText(R.string.head_bayar)
        // The title is the head_bayar string followed by the menu name, with "TAGIHAN " inserted
        // unless the name already contains that word in any letter case.
        if (Setup.getMenuNama(this).bpjsText!!.uppercase().contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).bpjsText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).bpjsText!!)
        }
        // The selected tab's text is saved under swBpjs; updateStruk and printText both read it
        // back.
        binding.strukSwitch.setOnSwitchListener { position, tabText ->
            KodeExtension().putString("swBpjs", tabText)
            updateStruk()
        }
        // Restores the saved mode, FULL by default, as tab 1. The updateStruk call right after
        // applies it, so the layout matches the stored value when the screen opens.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swBpjs", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    private fun updateStruk() {
        val swDet = KodeExtension().getString("swBpjs", "FULL")
        // FULL shows the payment divider and footer, and MINI hides them. Any other stored value
        // leaves their visibility unchanged.
        if (swDet == "FULL") {
            visibleViews(binding.include.garisbyrLay, binding.footLay)
        } else if (swDet == "MINI") {
            goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLay() {
        binding.logoInput.setVisibility(View.VISIBLE)
        // Mode 0 checks the Bluetooth printer object and mode 1 the USB controller; in both, one
        // of Connect and Print is shown and the other is hidden. Other modes leave the buttons as
        // they are.
        when (Util.mode) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.setVisibility(View.VISIBLE)
                binding.buttonPrint.setVisibility(View.GONE)
                binding.txtPrinterStatus.setText("Printer Bluetooth belum tersambung")
            } else {
                binding.buttonConnect.setVisibility(View.GONE)
                binding.buttonPrint.setVisibility(View.VISIBLE)
                binding.txtPrinterStatus.setText("Matikan bluetooth jika ingin menyambungkan ulang")
            }
            // In this mode the status text is not changed when the USB printer is disconnected.
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.setVisibility(View.GONE)
                binding.buttonPrint.setVisibility(View.VISIBLE)
                binding.txtPrinterStatus.setText("Matikan bluetooth jika ingin menyambungkan ulang")
            } else {
                binding.buttonConnect.setVisibility(View.VISIBLE)
                binding.buttonPrint.setVisibility(View.GONE)
            }
        }
    }

    private fun regexSn() {
        var ket = ""
        // Patterns are separated by "//". The first one that regexReturnCek accepts for the SN
        // fills every field, and the loop stops. When none match, the result fields keep their
        // earlier values, which are null on the first run.
        var snPatterns = regexSnBpjs!!.split("//".toRegex()).toTypedArray()
        for (str in snPatterns) {
            if (regexReturnCek(mSn, str)) {
                resultNama = regexReturnEmpty(mSn, str, "nama")
                resultPst = regexReturnEmpty(mSn, str, "peserta")
                resultCab = regexReturnEmpty(mSn, str, "cabang")
                resultPeriode = regexReturnEmpty(mSn, str, "periode")
                resultBulan = regexReturnEmpty(mSn, str, "jml_bulan")
                // Missing fields get defaults, one month here and "0" for the money fields below,
                // so previewData has text to parse.
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultRef = regexReturnEmpty(mSn, str, "ref")
                resultTag = regexReturnEmpty(mSn, str, "tagihan")
                if (resultTag.isNullOrEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, str, "total")
                if (resultTtag.isNullOrEmpty()) {
                    resultTtag = "0"
                }
                // When admpas is on and the stored choice is not DEFAULT, the stored value
                // replaces the parsed admin. regexAdmin still keeps the parsed value, so the
                // dialog's DEFAULT entry can fall back to it.
                val admpasbpjs = KodeExtension().getString("admpasbpjs")
                regexAdmin = regexReturnEmpty(mSn, str, "admin")
                if (regexAdmin.isNullOrEmpty()) regexAdmin = "0"
                resultAdmin =
                    if (KodeExtension().getBoolean("admpas", false) && admpasbpjs != "DEFAULT") admpasbpjs else regexAdmin
                if (resultAdmin.isNullOrEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(mSn, str, "denda")
                if (resultDenda.isNullOrEmpty()) {
                    resultDenda = "0"
                }
                break
            }
        }

        //Regex tanggal
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel
        var suksesPatterns = regexSukses!!.split("//".toRegex()).toTypedArray()
        val fisikPatterns = regexFisik!!.split("//".toRegex()).toTypedArray()
        val dobelPatterns = regexDobel!!.split("//".toRegex()).toTypedArray()

        // A message of the form Laporan#X#... supplies X directly as the date. "Laporan#" alone
        // gives an empty X, and the search falls through to the pattern lists.
        ket = if (mSg != null && mSg!!.startsWith("Laporan#")) mSg!!.split("#")[1] else ""

        // The regexSukses, regexFisik and regexDobel lists are tried in that order; within and
        // across lists, the first non-empty tanggal value wins.
        if (ket.isEmpty()) {
            for (str2 in suksesPatterns) {
                ket = regexReturnEmpty(mSg, str2, "tanggal")
                if (ket.isNotEmpty()) break
            }
        }
        if (ket.isEmpty()) {
            for (str2 in fisikPatterns) {
                ket = regexReturnEmpty(mSg, str2, "tanggal")
                if (ket.isNotEmpty()) break
            }
        }
        if (ket.isEmpty()) {
            for (str2 in dobelPatterns) {
                ket = regexReturnEmpty(mSg, str2, "tanggal")
                if (ket.isNotEmpty()) break
            }
        }
        resultTgl = ket
        // A date taken from the message replaces the one from TANGGAL and hides the time row.
        // printText likewise leaves out the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.setVisibility(View.GONE)
        } else {
            binding.includes.jamLl.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Passes every label, separator and value view of the receipt to changeFont, so a font change
     * reaches the whole preview. A row added to the layout needs its own line here.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(binding.include.pstTv, binding.include.pstTt, binding.include.pst)
        changeFont(binding.include.cabTv, binding.include.cabTt, binding.include.cab)
        changeFont(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode)
        changeFont(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan)
        changeFont(binding.include.refTv, binding.include.refTt, binding.include.ref)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
        changeFont(binding.include.jualTv, binding.include.jualTt, binding.include.jual)
    }

    @SuppressLint("SetTextI18n")
    private fun setTextData() {
        // Needs previewData to have run first. The amounts come from the rp* strings, which stay
        // null when parsing failed before they were set.
        changePreview()
        binding.includes.trxid.setText(mTrxid)
        binding.includes.refid.setText(mRefid)
        binding.includes.tanggal.setText(mTanggal)
        binding.includes.jam.setText(mJam)
        binding.include.idpel.setText(mnomorTujuan)
        binding.include.nama.setText(resultNama)
        binding.include.pst.setText(resultPst)
        binding.include.cab.setText(resultCab)
        binding.include.periode.setText(resultPeriode)
        binding.include.bulan.setText(resultBulan)
        binding.include.ref.setText(resultRef)
        binding.include.tag.setText(rptag)
        binding.include.adm.setText(rpadm)
        binding.include.denda.setText(rpdenda)
        binding.include.ttag.setText(rpttag)
        // The JUAL row appears only when JUAL was given. It shows rpjual, the larger of total and
        // JUAL, or the raw JUAL text when previewData could not compute rpjual.
        if (mJual.isNullOrEmpty()) {
            binding.include.jualLay.setVisibility(View.GONE)
        } else {
            binding.include.jual.setText(rpjual ?: mJual)
            binding.include.jualLay.setVisibility(View.VISIBLE)
        }
        // hideLayout receives each optional row together with its parsed value.
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.pstll, resultPst)
        hideLayout(binding.include.cabll, resultCab)
        hideLayout(binding.include.periodelay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        // The logo with a URL arrives later through Glide's callback, so the preview may show the
        // text before the image.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image asynchronously and the callback converts it, starts
     * setLogo and shows it; only errors thrown while building the request reach this catch.
     * Without a URL the launcher icon is used, unless logoLay is "2". In that case no bitmap is
     * set, mBitmapPrint stays null and no logo is printed.
     */
    fun getLogo(mUrl: String?) {
        if (!mUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(mUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
            mBitmap =
                BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * With logoLay "0" the logo is shown but not printed. Otherwise a background thread centres
     * the bitmap and scales it to 384 pixels wide when typePrinter is 0, else 640; if a step
     * throws, the bitmap from the step before is kept. Each call replaces logoThread, so hsPrintBl
     * waits for the latest thread.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (!(logoLay == "2" && logoUrl!!.isEmpty())) {
                val thr = Thread {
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
                    // The join in hsPrintBl also makes this write visible to the printing thread.
                    mBitmapPrint = bmp
                }
                thr.start()
                logoThread = thr
            } else {
                mBitmapPrint = null
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTextTemp() {
        // Shows or hides each header and advert block from the shop settings, and keeps the
        // matching flag and text field for printText, which prints a block only when its flag is
        // set.
        val DataToko = Util.getDataToko()
        val namaToko: Boolean = Util.getNamaToko()
        if (namaToko) {
            binding.awal1.setVisibility(View.VISIBLE)
            awal1Get = DataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.setText(awal1Get)
            bAwal1 = true
        } else {
            binding.awal1.setVisibility(View.GONE)
            bAwal1 = false
        }
        val alamat: Boolean = Util.getAlamatToko()
        if (alamat) {
            binding.awal2.setVisibility(View.VISIBLE)
            awal2Get = DataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.setText(awal2Get)
            bAwal2 = true
        } else {
            binding.awal2.setVisibility(View.GONE)
            bAwal2 = false
        }
        // The header container is hidden only when both name and address are off. bAwal then also
        // skips the blank line that printText adds after the header.
        if (!Util.getNamaToko() && !Util.getAlamatToko()){
            binding.awal.visibility = View.GONE
            bAwal = false
        } else{
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        val iklan: Boolean = Util.getIklanToko()
        if (iklan) {
            binding.akhir.setVisibility(View.VISIBLE)
            akhirGet = DataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Advert size 0 means small: the {s} tag for the printer and the small font for the
            // preview.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to left, centre and right, both in the printer tag and in
            // the view gravity. Any other value keeps the previous tag, which is empty at first.
            when (Util.getIklanPos()) {
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.setGravity(Gravity.START)
                }

                1 -> {
                    iklanPos = "{center}"
                    binding.akhir1.setGravity(Gravity.CENTER)
                }

                2 -> {
                    iklanPos = "{right}"
                    binding.akhir1.setGravity(Gravity.END)
                }
            }
            binding.akhir1.setText(akhirGet)
            bAkhir = true
        } else {
            binding.akhir.setVisibility(View.GONE)
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * logoLay "1" leaves the logo out of the shared picture, and any other setting includes it.
     * Printing is not affected, since it uses mBitmapPrint.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.setVisibility(View.GONE)
        } else {
            binding.logoInput.setVisibility(View.VISIBLE)
        }
        // Delay so the logo visibility change is laid out before capturing the receipt
        handler.postDelayed({
            // Width and height come from previewPrint's first child, so the capture uses the full
            // size of the receipt content.
            val whatsBitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.getChildAt(0).width,
                binding.previewPrint.getChildAt(0)
                    .height
            )
            SaveAndShare.save(this, whatsBitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Recomputes every amount from scratch. regexSn re-reads the SN on each call, so rerunning
     * after an admin change does not add the fee twice. A NumberFormatException or
     * NullPointerException ends the work and sets previewPrint to false; causes include no pattern
     * matching, text without digits, or a value too large for Int. The rp* fields assigned before
     * the failure keep their values.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With admbln on, the admin fee is charged once per month: 2500 over 3 months gives
            // 7500. Otherwise one month counts.
            val nBulan: Int =
                if (KodeExtension().getBoolean("admbln", false))
                    resultBulan!!.replace(
                        "\\D+".toRegex(),
                        ""
                    ).toInt()
                else 1
            // A fee confirmed in the dialog takes priority over the parsed or stored one.
            val adj = if (textAdm != null) textAdm!!.replace("\\D+".toRegex(), "").toInt() else resultAdmin!!.toInt()
            admVal = adj * nBulan
            val dendaVal = resultDenda!!.toInt()
            // With a bill amount, the total is derived: bill 150000 + admin 7500 + denda 0 =
            // 157500. With only a total, the bill is derived: 157500 - 7500 - 0 = 150000. When
            // both are "0", tagVal and ttagVal keep their earlier values.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dendaVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
            // A missing JUAL throws here and is caught after the other rp* strings are already
            // set. The amount shown is the larger of total and JUAL: a total of 157500 with JUAL
            // 160000 gives 160000.
            val jual = mJual!!.replace("\\D+".toRegex(), "").toInt()
            val total = if (ttagVal > jual) ttagVal else jual
            rpjual = formatter.format(total.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * A colour matrix with saturation 0 draws the preview logo in greyscale; the bitmap itself is
     * not changed.
     */
    private fun showImage(bitMap: Bitmap) {
        binding.logoInput.setBackground(null)
        binding.logoInput.setImageBitmap(bitMap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.setColorFilter(filter)
    }

    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text lines through PrintExtension, in the preview's order: shop
     * header, IDs and date, title, customer fields, amounts, footer, advert, optional barcode and
     * closing text. The money lines reuse the text of the preview views, so they print the values
     * last set by setTextData.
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
        if (bAwal){
            PrintExtension().setAlignLeft()
            PrintExtension().newLine()
        }
        PrintExtension().setAlignLeft()
        val styleRef = resources.getString(R.string.refid) + ":" + mRefid
        val styleTrx = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads the line so TrxID sits at a fixed column: one space, then styleTrx right-aligned in
        // a field 31 minus the RefID length wide, or 45 minus it for other sizes. A 12-character
        // RefID part gives a 19-wide field, 32 columns in all.
        val mTabTrx =
            if (Util.size == 0) String.format("%s%" + (31 - styleRef.length) + "s", " ", styleTrx) else String.format("%s%" + (45 - styleRef.length) + "s", " ", styleTrx)
        PrintExtension().printTaggedText(styleRef + mTabTrx)
        val styleTgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val styleJam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when no date was found in the message, matching the hidden
        // time row.
        PrintExtension().printTaggedText(styleTgl + if (resultTgl!!.isEmpty()) String.format(
            tabLongtgl,
            " ",
            styleJam
        ) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()
        // Each customer field is printed only when it has text.
        if (!resultId.isNullOrEmpty()) {
            val styleId = resources.getString(R.string.no_va)
            PrintExtension().printTaggedText(styleId, resultId!!)
        }
        if (!resultNama.isNullOrEmpty()) {
            val styleNama = resources.getString(R.string.nama_pelanggan)
            PrintExtension().printTaggedText(styleNama, resultNama!!)
        }
        if (!resultPst.isNullOrEmpty()) {
            val stylePst = resources.getString(R.string.peserta)
            PrintExtension().printTaggedText(stylePst, resultPst!!)
        }
        if (!resultCab.isNullOrEmpty()) {
            val styleCab = resources.getString(R.string.cabang)
            PrintExtension().printTaggedText(styleCab, resultCab!!)
        }
        if (!resultPeriode.isNullOrEmpty()) {
            val stylePeriode = resources.getString(R.string.periode)
            PrintExtension().printTaggedText(stylePeriode, resultPeriode!!)
        }
        if (!resultBulan.isNullOrEmpty()) {
            val styleBulan = resources.getString(R.string.bulan)
            PrintExtension().printTaggedText(styleBulan, resultBulan!!)
        }
        if (!resultRef.isNullOrEmpty()) {
            val styleRef2 = resources.getString(R.string.ref)
            PrintExtension().printTaggedText(styleRef2, resultRef!!)
        }
        // FULL adds the payment divider here and the footer below; MINI leaves both out, as
        // updateStruk does in the preview.
        val swDet = KodeExtension().getString("swBpjs", "FULL")
        if (swDet == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        if (!rptag.isNullOrEmpty()) {
            val styleTag = resources.getString(R.string.tagihan)
            PrintExtension().printTaggedText(formatAkhirRp(styleTag, binding.include.tag.text.toString()))
        }
        // After a successful parse rpdenda is "0" rather than empty, so the denda line prints
        // whenever previewData got that far.
        if (!rpdenda.isNullOrEmpty()){
            val styleDenda = resources.getString(R.string.denda)
            PrintExtension().printTaggedText(formatAkhirRp(styleDenda, binding.include.denda.text.toString()))
        }
        if (!rpadm.isNullOrEmpty()) {
            val styleAdm = resources.getString(R.string.admin_bank)
            PrintExtension().printTaggedText(formatAkhirRp(styleAdm, binding.include.adm.text.toString()))
        }
        if (!rpttag.isNullOrEmpty()) {
            val styleTtag = resources.getString(R.string.total_tag)
            // Totals are wrapped in the {b} tag.
            PrintExtension().printTaggedText("{b}" + formatAkhirRp(styleTtag, binding.include.ttag.text.toString()) + "{/b}")
        }
        if (!mJual.isNullOrEmpty()){
            val styleJual = resources.getString(R.string.rp_bayar)
            PrintExtension().printTaggedText("{b}" + formatAkhirRp(styleJual, binding.include.jual.text.toString()) + "{/b}")
        }
        if (swDet == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // If sending the tagged advert throws, the advert is sent again without the position
            // and size tags.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes resultId, the customer number.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // {reset} clears the earlier formatting before the closing text is printed small.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Runs on the UI thread from the Print button; the join below can hold that thread until the
     * logo thread ends.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            // When a logo is printed, the text follows on the executor 3 seconds later. The
            // progress dialog is hidden after the text has been sent, on either path, or when
            // sending fails.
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
     * Refreshes the Connect and Print buttons each time the screen comes back to the front, since
     * the printer state may have changed meanwhile.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Shows HARGA beside the current amounts, with the difference of total minus HARGA: a total of
     * 157500 with HARGA 155000 shows 2500. Changing the spinner updates only the dialog, through
     * setAdminData; the activity's amounts change only when kirim is pressed.
     */
    fun dialogPreviewAdmin() {
        // decimalFormat is reconfigured here, and setAdminData uses the same formatter.
        decimalFormat.applyPattern("#,###,###,###")
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val inflater = layoutInflater
        val dialogView = DialogPreviewAdminBinding.inflate(inflater)
        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val tagihan = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            // If either value is missing or not numeric, an exception is thrown and caught, and
            // the difference stays blank.
            val selisih = tagihan?.minus(harga!!)
            dialogView.include.selisih.text = decimalFormat.format(selisih!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val listItems: MutableList<IconSpinnerItem> = ArrayList()
        for (itemAdmin in ADMIN_BANK) {
            listItems.add(IconSpinnerItem(itemAdmin))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        // The admin choices are laid out as a two-column grid with dividers in both directions.
        val columnCount = 2
        val gridLayoutManager = GridLayoutManager(context, columnCount)
        val dividerItemHorizontal = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerItemVertical = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider)
        dividerItemHorizontal.setDrawable(dividerDrawable!!)
        dividerItemVertical.setDrawable(dividerDrawable)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemHorizontal)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemVertical)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = gridLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(listItems)
        // admSelect is -1 when the stored choice is not in ADMIN_BANK.
        dialogView.spinAdm.selectItemByIndex(admSelect)
        dialogView.spinAdm.setOnSpinnerItemSelectedListener { _: Int, _: IconSpinnerItem?, newIndex: Int, item: IconSpinnerItem ->
            spinAdmval = item.component1().toString()
            admSelect = newIndex
            // DEFAULT falls back to the admin parsed from the SN. This local textAdm shadows the
            // field, so the activity keeps its state until kirim.
            val textAdm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            setAdminData(dialogView, rptag.orEmpty(), rpdenda.orEmpty(), textAdm.orEmpty(), rpttag.orEmpty(), mHarga.orEmpty())
        }
        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        // Whether the admin choice is remembered is stored as soon as the box is toggled.
        dialogView.saveAdm.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> KodeExtension().setSaveAdmin(isChecked) }
        dialogView.barcode.isChecked = isBarcode
        // The barcode toggle takes effect and is saved at once, without kirim.
        dialogView.barcode.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barBpjs", isBarcode)
        }
        dialogView.kirim.setOnClickListener {
            // Sets the override that previewData reads, and stores the choice as admpasbpjs when
            // saving is on. It then recomputes and redraws the receipt before closing the dialog.
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpasbpjs", spinAdmval!!)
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
     * Computes dialog-only sums from the formatted strings by stripping non-digits. Its locals
     * shadow the fields, so the activity's amounts are untouched. It uses the same rules as
     * previewData: bill 150000 with admin 2500 over 3 months and denda 0 gives total 157500, and
     * with HARGA 155000 the difference is 2500. Any parse failure leaves the dialog text as it
     * was.
     */
    private fun setAdminData(dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String) {
        try {
            val tagDigits = tag.replace("\\D+".toRegex(), "")
            val ttagDigits = ttag.replace("\\D+".toRegex(), "")
            val tagVal = tagDigits.toInt()
            val ttagVal = ttagDigits.toInt()
            val admVal = adm.replace("\\D+".toRegex(), "").toInt()
            val dendaVal = den.replace("\\D+".toRegex(), "").toInt()
            val hargaVal = har.replace("\\D+".toRegex(), "").toInt()
            var nomPasca = ttagVal
            var tagihan = tagVal
            val nBulan: Int =
                if (KodeExtension().getBoolean("admbln", false))
                    resultBulan!!.replace(
                        "\\D+".toRegex(),
                        ""
                    ).toInt()
                else 1
            val total: Int = admVal * nBulan
            // When both bill and total are 0, both stay 0 and the difference is minus HARGA.
            if (tagDigits != "0") {
                tagihan = tagDigits.toInt()
                nomPasca = tagihan + total + dendaVal
            } else if (ttagDigits != "0" && tagDigits == "0") {
                nomPasca = ttagDigits.toInt()
                tagihan = nomPasca - (total + dendaVal)
            }
            val selisih = nomPasca - hargaVal
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tagihan)
            dialogView.include.denda.text = decimalFormat.format(dendaVal)
            dialogView.include.ttag.text = decimalFormat.format(nomPasca)
            dialogView.include.adm.text = decimalFormat.format(total)
            dialogView.include.selisih.text = decimalFormat.format(selisih)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
