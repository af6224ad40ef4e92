/*
 * Shows a receipt preview for a voucher purchase and sends the same receipt to a Bluetooth or USB
 * printer, or saves it as a shared image. onCreate reads the transaction extras and then runs the
 * steps in order: previewData (which first calls regexSn) works out the operator, product name,
 * date and price rows, and setTextData copies them into views and starts loading the logo. The
 * price rows live in the result* and rp* fields, and setTextTemp sets the header and footer flags;
 * the preview views and printText both read this shared state. A background thread started by
 * setLogo builds mBitmapPrint, and hsPrintBl joins that thread before it prints the logo and then
 * the text lines through PrintExtension. Stored settings read through KodeExtension, such as
 * "swVoucher", "adminvoucher2" and "barVoucher", pick the receipt layout, which price rows appear
 * and whether a barcode is printed.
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
import com.zalsato.databinding.PreviewVoucherBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.stringToDate
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.regexReturnEmpty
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
import java.util.Objects
import kotlin.math.ceil

/**
 * Activity that owns the receipt state. The m* fields hold raw intent values, the result* and rp*
 * fields hold values derived for display and printing, and the b* flags tell printText which
 * optional sections to print.
 */
class PreviewVoucher : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewVoucherBinding
    var mJam: String? = null
    var mTgl: String? = null
    /**
     * Date text formatted from the TANGGAL extra. regexSn replaces it with the date text found in
     * the message, when there is one.
     */
    var mTanggal: String? = null
    var mNama: String? = null
    /**
     * Set to "-" in onCreate when the extra is null or empty.
     */
    var mTrxid: String? = null
    /**
     * After onCreate it holds only the digits, zero-padded to six places, or "-".
     */
    var mRefid: String? = null
    var mHarga: String? = null
    /**
     * Selling price from the JUAL extra. When its digits exceed the rounded price, previewData
     * uses it as the total.
     */
    private var mJual: String? = null
    /**
     * Product code from the intent. regexSn may replace it with a product name, and the result
     * becomes resultPaket.
     */
    var mKode: String? = null
    var mMessage: String? = null
    var mnomorTujuan: String? = null
    var mSn: String? = null
    /**
     * Raw transaction message. regexSn searches it for a date.
     */
    var mSg: String? = null
    var dbProduk: DBProduk? = null
    /**
     * Operator picked from the number prefix. It stays null when mnomorTujuan is null and is ""
     * when no prefix list matches.
     */
    var resultNama: String? = null
    var resultPaket: String? = null
    var resultId: String? = null
    /**
     * Date taken from the message. When empty, the time row stays visible and the printed date
     * line also carries the time.
     */
    var resultTgl: String? = null
    /**
     * Serial number as shown and printed. A 16-character value is split into four dash-separated
     * groups.
     */
    var resultRef: String? = null
    var resultHarga: String? = null
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    private var logoUrl: String? = null
    /**
     * Logo mode from setup. "0" prints no logo, "2" prints one only when a logo URL is set, and
     * "1" hides the logo in the saved share image.
     */
    private var logoLay: String? = null
    /**
     * Closing text. When not empty, printText prints it last, after a {reset}, in the {s} style.
     */
    private var akhiran: String? = null
    /**
     * Logo shown in the preview. mBitmapPrint is the centred and scaled copy sent to the printer,
     * and it is written on logoThread.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Kept so hsPrintBl can join it, so printing never starts before mBitmapPrint is ready.
     */
    private var logoThread: Thread? = null
    var viewModel: PesanViewModel? = null
    /**
     * Whether to print a barcode of the destination number. It is loaded from "barVoucher" and
     * changed from the price dialog.
     */
    var isBarcode = false
    var contentUri: Uri? = null
    /**
     * rptag, rpttag and rpadm hold formatted amounts. A null value means setTextData hides that
     * row and printText skips it.
     */
    var cekHarga: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    /**
     * Set by setTextTemp and read by printText, so the printed header and footer match what the
     * preview shows.
     */
    var bAkhir = false
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    /**
     * Adds grouping separators of the default locale, so 14000 becomes 14,000 or 14.000 depending
     * on locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var produkGet: String? = null
    /**
     * Set to false when the price text cannot be parsed into numbers.
     */
    var previewPrint = true
    var tagVal = 0
    /**
     * admVal is the admin fee, bulat the rounded base price and ttagVal the total. previewData and
     * the price dialog both update them.
     */
    var admVal = 0
    var bulat = 0
    var ttagVal = 0
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Bound to the looper of the thread that creates the activity. sharedImage uses it to delay
     * the screen capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Style and alignment tags placed before the ad text when it is printed. setTextTemp fills
     * them.
     */
    var iklanSize = ""
    var iklanPos = ""
    /**
     * Reads all transaction data from intent extras, so starting this activity without extras, or
     * without TANGGAL, throws at the !! checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // ThemeColors runs before super.onCreate, ahead of layout inflation.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        val extras = intent.extras!!
        mTgl = extras["TANGGAL"] as String?
        mKode = extras["KODEPRODUK"] as String?
        mnomorTujuan = extras["NOMORTUJUAN"] as String?
        mHarga = extras["HARGA"] as String?
        mSn = extras["SN"] as String?
        mSg = extras["MSG"] as String?
        mJual = extras["JUAL"] as String?
        mTrxid = extras["TRXID"] as String?
        mRefid = extras["REFID"] as String?
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // Date and time come from the same parsed value, using the date and time formats of the
        // base class.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        if (mTrxid.isNullOrEmpty()) mTrxid = "-"
        // Example: "RF-00123" keeps only "00123", parses to 123 and becomes "000123". Text with no
        // digits, or too many digits for a Long, becomes "-".
        if (mRefid.isNullOrEmpty()) mRefid = "-" else mRefid =
            mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoUrlSetting = PreferencesSettings.logoStruk
        // A logo URL saved in preferences takes priority over the one from setup.
        logoUrl = if (TextUtils.isEmpty(logoUrlSetting)) logo.logoUrl else logoUrlSetting
        // Order matters: previewData fills the result* and rp* fields that setTextData then puts
        // into views.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Barcode choice is loaded last and is only read when printing.
        isBarcode = KodeExtension().getBoolean("barVoucher", false)
    }

    /**
     * Routes the four buttons to onClick, builds the header text and wires the FULL/MINI switch,
     * saving the chosen tab text under "swVoucher".
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).vdataText!!)
        binding.strukSwitch.setOnSwitchListener { _: Int, tabText: String ->
            KodeExtension().putString("swVoucher", tabText)
            updateStruk()
        }
        // Tab index 1 is FULL and any other saved value selects tab 0.
        val index = if (KodeExtension().getString("swVoucher", "FULL") == "FULL") 1 else 0
        binding.strukSwitch.setSelectedTab(index)
        updateStruk()
    }

    /**
     * FULL shows the payment separator and footer, and MINI hides them. Any other stored value
     * leaves them as they are. printText checks the same key.
     */
    private fun updateStruk() {
        val tab = KodeExtension().getString("swVoucher", "FULL")
        if (tab == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (tab == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Shows either Connect or Print depending on the printer state for the current Util.mode: 0
     * uses the static Bluetooth printer and 1 the USB controller. Other modes leave the buttons
     * unchanged. The logo view is made visible again here, undoing sharedImage.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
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
     * The connect button only closes this activity.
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
     * Fills resultRef, resultHarga, resultId, resultNama, resultPaket and resultTgl. It may also
     * rewrite mKode and mTanggal and toggle the time row. previewData calls it first.
     */
    private fun regexSn() {
        resultRef = mSn
        // 16-digit voucher codes are shown in groups of four
        if (mSn?.length == 16) {
            // Example: "1234567890123456" becomes "1234-5678-9012-3456".
            val reg1 = resultRef!!.substring(0, 4)
            val reg2 = resultRef!!.substring(4, 8)
            val reg3 = resultRef!!.substring(8, 12)
            val reg4 = resultRef!!.substring(12, 16)
            resultRef = "$reg1-$reg2-$reg3-$reg4"
        }
        resultHarga = mHarga
        resultId = mnomorTujuan
        if (resultId != null) {
            // Builds a four-character prefix. "081234..." gives "0812" and "81234..." gives
            // "0812". The number needs at least four characters when it starts with 0, and three
            // otherwise.
            val op = resultId!!.substring(0, 1)
            val nomor: String
            if (op == "0") {
                nomor = resultId!!.substring(0, 4)
            } else {
                nomor = "0" + resultId!!.substring(0, 3)
            }
            // Lists are checked in this order and the first one containing the prefix decides the
            // operator.
            if (xl.contains(nomor)) {
                resultNama = "XL"
            } else if (axis.contains(nomor)) {
                resultNama = "AXIS"
            } else if (telkomsel.contains(nomor)) {
                resultNama = "TELKOMSEL"
            } else if (three.contains(nomor)) {
                resultNama = "THREE"
            } else if (smart.contains(nomor)) {
                resultNama = "SMART"
            } else if (indosat.contains(nomor)) {
                resultNama = "INDOSAT"
            } else {
                resultNama = ""
            }
        }
        // Any exception in the product-name lookup is printed, and mKode keeps its previous value.
        try {
            val hargaTransfer = Setup.getHargaTransfer(this)
            // Keeps only the letters of the code, for example "TSEL10" becomes "TSEL".
            val code = mKode!!.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            when (resultNama) {
                "TELKOMSEL" -> {
                    // The transfer setting is a comma-separated list of groups, each made of
                    // semicolon-separated entries shaped like "x.CODE". cel ends as the index of
                    // the last group with an entry whose part after the first dot equals the code.
                    val tsl =
                        hargaTransfer.telkomselTransfer.split(",".toRegex()).toTypedArray()
                    var cel = -1
                    var i = 0
                    while (i < tsl.size) {
                        val res = tsl[i].split(";".toRegex()).toTypedArray()
                        for (j in res.indices) {
                            if (res[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault()) == code) cel =
                                i
                        }
                        i++
                    }
                    if (cel > -1) {
                        // Uses the database name when there is one. Otherwise it uses the code
                        // plus the matching entry of the operator's name list, for example
                        // "TSEL10-" followed by entry cel.
                        val produkNama: String? = try {
                            val nama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(nama)) {
                                mKode + "-" + hargaTransfer.telkomselNama!!.split(",".toRegex())
                                    .toTypedArray()[cel]
                            } else nama
                        } catch (e: Exception) {
                            mKode + "-" + hargaTransfer.telkomselNama!!.split(",".toRegex())
                                .toTypedArray()[cel]
                        }
                        mKode = produkNama
                    }
                }
                "SMART" -> {
                    // Same group search and naming as the TELKOMSEL branch, using the SMART
                    // transfer and name lists.
                    val smart =
                        hargaTransfer.smartTransfer.split(",".toRegex()).toTypedArray()
                    var cs = -1
                    var i = 0
                    while (i < smart.size) {
                        val res = smart[i].split(";".toRegex()).toTypedArray()
                        for (j in res.indices) {
                            if (res[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault()) == code) cs =
                                i
                        }
                        i++
                    }
                    if (cs > -1) {
                        val produkNama: String? = try {
                            val nama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(nama)) {
                                mKode + "-" + hargaTransfer.smartNama!!.split(",".toRegex())
                                    .toTypedArray()[cs]
                            } else nama
                        } catch (e: Exception) {
                            mKode + "-" + hargaTransfer.smartNama!!.split(",".toRegex())
                                .toTypedArray()[cs]
                        }
                        mKode = produkNama
                    }
                }
                "XL" -> {
                    // Same lookup as TELKOMSEL, using the XL lists.
                    val xl =
                        hargaTransfer.xlTransfer.split(",".toRegex()).toTypedArray()
                    var cx = -1
                    var i = 0
                    while (i < xl.size) {
                        val res = xl[i].split(";".toRegex()).toTypedArray()
                        for (j in res.indices) {
                            if (res[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault()) == code) cx =
                                i
                        }
                        i++
                    }
                    if (cx > -1) {
                        val produkNama: String? = try {
                            val nama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(nama)) {
                                mKode + "-" + hargaTransfer.xlNama!!.split(",".toRegex())
                                    .toTypedArray()[cx]
                            } else nama
                        } catch (e: Exception) {
                            mKode + "-" + hargaTransfer.xlNama!!.split(",".toRegex())
                                .toTypedArray()[cx]
                        }
                        mKode = produkNama
                    }
                }
                "AXIS" -> {
                    // Same lookup as TELKOMSEL, using the AXIS lists.
                    val axis =
                        hargaTransfer.axisTransfer.split(",".toRegex()).toTypedArray()
                    var ca = -1
                    var i = 0
                    while (i < axis.size) {
                        val res = axis[i].split(";".toRegex()).toTypedArray()
                        for (j in res.indices) {
                            if (res[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault()) == code) ca =
                                i
                        }
                        i++
                    }
                    if (ca > -1) {
                        val produkNama: String? = try {
                            val nama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(nama)) {
                                mKode + "-" + hargaTransfer.axisNama!!.split(",".toRegex())
                                    .toTypedArray()[ca]
                            } else nama
                        } catch (e: Exception) {
                            mKode + "-" + hargaTransfer.axisNama!!.split(",".toRegex())
                                .toTypedArray()[ca]
                        }
                        mKode = produkNama
                    }
                }
                "THREE" -> {
                    // Same lookup as TELKOMSEL, using the THREE lists.
                    val three =
                        hargaTransfer.threeTransfer.split(",".toRegex()).toTypedArray()
                    var ct = -1
                    var i = 0
                    while (i < three.size) {
                        val res = three[i].split(";".toRegex()).toTypedArray()
                        for (j in res.indices) {
                            if (res[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault()) == code) ct =
                                i
                        }
                        i++
                    }
                    if (ct > -1) {
                        val produkNama: String? = try {
                            val nama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(nama)) {
                                mKode + "-" + hargaTransfer.threeNama!!.split(",".toRegex())
                                    .toTypedArray()[ct]
                            } else nama
                        } catch (e: Exception) {
                            mKode + "-" + hargaTransfer.threeNama!!.split(",".toRegex())
                                .toTypedArray()[ct]
                        }
                        mKode = produkNama
                    }
                }
                "INDOSAT" -> {
                    // Same lookup as TELKOMSEL, using the INDOSAT lists.
                    val ins =
                        hargaTransfer.indosatTransfer.split(",".toRegex()).toTypedArray()
                    var ci = -1
                    var i = 0
                    while (i < ins.size) {
                        val res = ins[i].split(";".toRegex()).toTypedArray()
                        for (j in res.indices) {
                            if (res[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault()) == code) ci =
                                i
                        }
                        i++
                    }
                    if (ci > -1) {
                        val produkNama: String? = try {
                            val nama = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(nama)) {
                                mKode + "-" + hargaTransfer.indosatNama!!
                                    .split(",".toRegex())
                                    .toTypedArray()[ci]
                            } else nama
                        } catch (e: Exception) {
                            mKode + "-" + hargaTransfer.indosatNama!!.split(",".toRegex())
                                .toTypedArray()[ci]
                        }
                        mKode = produkNama
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode
        // Each setting may hold several patterns separated by "//".
        val regexSukses =
            Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisik =
            Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobel =
            Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        var tanggal = ""
        // Messages like "Laporan#12/05/2024#..." give their date straight from the second '#'
        // segment.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }
        // When there is no report date, the success, physical and double pattern sets are tried in
        // that order. The first non-empty "tanggal" capture wins.
        if (tanggal.isEmpty()) {
            for (regexS in regexSukses) {
                tanggal = regexReturnEmpty(mSg, regexS, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (regexF in regexFisik) {
                tanggal = regexReturnEmpty(mSg, regexF, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (regexD in regexDobel) {
                tanggal = regexReturnEmpty(mSg, regexD, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        resultTgl = tanggal
        // A date found in the message replaces the formatted intent date, and the separate time
        // row is hidden.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the receipt fonts to the preview views. The voucher code gets the large font.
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
        changeFont(binding.refTv)
        changeFontBig(binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    /**
     * Copies the values computed by previewData and regexSn into the preview, hides the admin and
     * total rows when their text is null, then starts the logo load and the store header and
     * footer.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.nama.text = resultNama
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
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * A non-empty URL is loaded through Glide as a bitmap. The callback converts it, builds the
     * print copy and shows it. With no URL, the launcher icon is used unless logoLay is "2".
     * Errors while starting the request are logged, and when a load fails, mBitmap is left
     * unchanged.
     */
    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
            // add logo from local
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(
                    this.resources, R.drawable.ic_launcher
                )
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // setLogo runs only after mBitmap has been set, and it decides whether anything will
            // be printed as a logo.
            if (logoLay == "0") mBitmapPrint = null else {
                if (logoLay == "2") {
                    if (logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                }
                // Centring and scaling run off the main thread. If either step throws,
                // mBitmapPrint keeps the result of the step before, or the raw mBitmap.
                Thread {
                    mBitmapPrint = mBitmap!!
                    try {
                        mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(
                            mBitmapPrint,
                            if (typePrinter == 0) 384 else 640
                        )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }.also { logoThread = it }.start()
            }
        }
    }

    /**
     * Shows or hides the store name, address and ad from the toko settings, and records the
     * matching b* flags and ad tags for printText.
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
        // The header block shows when either the name or the address is enabled.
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
            // Ad size 0 uses the small font and the {s} print tag. Other sizes use the normal font
            // and no tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to left, centre and right in both the view gravity and the
            // print tag. Other values keep the previous tag, which starts as "".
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
     * With logoLay "1", the logo is hidden before the capture and stays hidden until updateLay
     * runs in onResume. The 300 ms delay lets the visibility change lay out before the preview is
     * drawn into a bitmap and saved as "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE else binding.logoInput.visibility =
            View.VISIBLE
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Turns the HARGA text into the rounded price, admin fee and total, then formats the rp* rows
     * for the "adminvoucher2" mode. If parsing fails, previewPrint is set to false and the rows
     * stay null.
     */
    private fun previewData() {
        regexSn()
        // Keeps only digits, for example "Rp 12.350" becomes "12350". An empty result throws in
        // toInt and ends the method early.
        val getharga = mHarga.orEmpty().replace("\\D+".toRegex(), "")
        resultHarga = getharga
        var harga = 0
        var jml = 0
        try {
            harga = getharga.toInt()
            // The fixed admin fee comes from "markhrgvoucher" (default 1000) only when "admpas" is
            // on, the price is positive and the value is not "DEFAULT".
            admVal = if (harga > 0 && KodeExtension().getBoolean(
                    "admpas",
                    false
                ) && KodeExtension().getString("markhrgvoucher", "1000") != "DEFAULT"
            ) {
                KodeExtension().getString("markhrgvoucher", "1000").toInt()
            } else 0
            // With "roundup" on, the price goes up to the next thousand: 12350 gives ceil(12.35) =
            // 13, so 13000. A price of zero or less gives 0.
            jml = if (harga <= 0) 0 else if (KodeExtension().getBoolean("roundup", true) == true) {
                ceil(harga / 1000.0).toInt() * 1000
            } else {
                harga
            }
        } catch (e: NumberFormatException) {
            previewPrint = false
            return
        } catch (e: NullPointerException) {
            previewPrint = false
            return
        }
        try {
            bulat = jml
            // Example: 13000 + 1000 = 14000.
            ttagVal = bulat + admVal
            // A JUAL value above the rounded price becomes the total and the fee is the gap: JUAL
            // 15000 on 13000 gives total 15000 and fee 2000. A lower JUAL keeps the total at 14000
            // and the fee at 1000.
            if (!mJual.isNullOrEmpty()) {
                var jual = mJual
                jual = jual!!.replace("\\D+".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                if (Integer.parseInt(jual) > bulat) {
                    ttagVal = Integer.parseInt(jual)
                }
                admVal = ttagVal - bulat
            }
            // "1" prints price, admin and total as separate rows. "2" shows the total as the price
            // with admin 0. "3" shows the total in the price and total rows with no admin row. The
            // default "4" shows only the price row, holding the total.
            when (KodeExtension().getString("adminvoucher2", "4")) {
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
     * The grey filter only changes the preview. mBitmapPrint is built from the unfiltered mBitmap.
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
     * The progress dialog is hidden by hsPrintBl on every path, including errors.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text lines in a fixed order: store header, refid/trxid and date
     * lines, title, number, operator and product, voucher code, price rows, footer, ad, optional
     * barcode and closing text. It reads the fields and flags that the preview setup filled.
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
        val sRefid = resources.getString(R.string.refid) + ":" + mRefid
        val sTrxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Refid and trxid share one line, with sTrxid right-aligned after a space into width columns.
        // With Util.size 0 and a 12-character sRefid, width is 19 and the line is 32 characters wide
        // when sTrxid fits. Other sizes use 45 as the base.
        val width = if (Util.size == 0) 31 - sRefid.length else 45 - sRefid.length
        PrintExtension().printTaggedText(sRefid + String.format("%s%" + width + "s", " ", sTrxid))
        val sTgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val sJam = resources.getString(R.string.jam) + ":" + mJam
        // The time is added through tabLongtgl only when no date was taken from the message,
        // matching the hidden time row.
        PrintExtension().printTaggedText(String.format("%s%s", sTgl, if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", sJam) else ""))
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        // Prints the header and price rows from view text, so prices changed in the price dialog
        // are what gets printed.
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()
        if (resultId != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        }
        if (resultNama != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.operator), resultNama!!)
        }
        if (resultPaket != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        }
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(resources.getString(R.string.voucher))
        PrintExtension().printTaggedText(garisText)
        // The voucher code is wrapped in {l} tags.
        PrintExtension().printTaggedText("{l}$resultRef{/l}")
        // The payment separator and the footer depend on the "swVoucher" tab, in the same way as
        // updateStruk.
        if (KodeExtension().getString("swVoucher", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // Each price row prints only when its rp* field is non-null, the same rule setTextData
        // uses to show the row.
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
        if (KodeExtension().getString("swVoucher", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // If building the tagged ad line throws, the ad is printed again without the
                // position and size tags.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            // The barcode encodes the destination number, not the voucher code.
            PrintExtension().printBarcode(resultId)
        }
        // The reset before the closing text clears the styles set by the earlier tags.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Joins logoThread on the calling thread so mBitmapPrint is final. With a logo, the image is
     * sent first and the text follows on executorService after a 3000 ms pause. Without one, the
     * text is printed at once. Only exceptions thrown before the executor task starts reach the
     * toast.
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
     * Re-checks the printer connection each time the activity resumes, so the Connect/Print
     * buttons match the current printer state.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Dialog that shows the base price, toggles the barcode setting and lets the user enter a
     * custom selling price. "Set Harga" recomputes the total and fee and updates only the rows
     * that the current "adminvoucher2" mode uses.
     */
    private fun dialogPreviewHarga() {
        val dialog = AlertDialog.Builder(this).create()
        val previewHarga = DialogPreviewHargaBinding.inflate(layoutInflater)
        val harga = previewHarga.harga
        val jual = previewHarga.jual
        val selisih = previewHarga.selisih
        // resultHarga holds only digits once previewData has run, and an unparsable value shows as
        // 0.
        val getharga = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        val hargaInt = getharga.toIntOrNull() ?: 0
        harga.append(decimalFormat.format(hargaInt))
        previewHarga.barcode.isChecked = isBarcode
        previewHarga.barcode.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barVoucher", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // shows the difference between the entered selling price and the base price
            override fun afterTextChanged(s: Editable?) {
                val jualStr = jual.text.toString().replace("\\D+".toRegex(), "")
                val hargaStr = harga.text.toString().replace("\\D+".toRegex(), "")
                // The difference is shown only when both fields contain digits.
                if (jualStr.isEmpty() || hargaStr.isEmpty()) {
                    selisih.text = ""
                    return
                }
                try {
                    // Example: selling 15000 against a base of 13000 shows a difference of 2000. A
                    // lower selling price shows a negative amount.
                    val beda = jualStr.toLong() - hargaStr.toLong()
                    selisih.text = "Rp. " + decimalFormat.format(beda)
                } catch (e: NumberFormatException) {
                    selisih.text = ""
                }
            }
        })
        previewHarga.kirim.setText("Set Harga")
        previewHarga.kirim.setOnClickListener {
            // Empty input sets an error on the field and keeps the dialog open.
            if (!TextUtils.isEmpty(Objects.requireNonNull(jual.text).toString())) {
                val cutomPrice = jual.text.toString().replace("\\D+".toRegex(), "")
                ttagVal = Integer.parseInt(cutomPrice)
                // The fee is the entered total minus the rounded price, so a total of 15000 on
                // 13000 gives 2000. An entry below the rounded price gives a negative fee.
                admVal = ttagVal - bulat
                // Mode "1" leaves the price row as it is. Modes "2" and "3" leave the admin row as
                // it is. The default mode updates only the price row.
                when (KodeExtension().getString("adminvoucher2", "4")) {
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
                jual.error = "Empty"
            }
        }
        previewHarga.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(previewHarga.root)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
