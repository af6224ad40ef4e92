/*
 * Builds the receipt preview for a TV bill payment from the intent extras and the SN text, and
 * lets the user share it as an image or print it. onCreate reads the extras; previewData runs
 * regexSn to pull fields out of the SN and MSG with configured patterns, then turns them into
 * numbers and formatted amount strings; setTextData copies all of this into the views, starts the
 * logo load and fills the store header and footer. The logo callback prepares a print bitmap on a
 * background thread that hsPrintBl joins before printing, and printText reads the same fields and
 * flags that setTextData and setTextTemp set. The admin dialog can override the admin fee through
 * textAdm, then reruns previewData and setTextData.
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
import com.zalsato.databinding.PreviewTvBinding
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
 * Receives clicks for the share, print, connect and settings controls that initUIControl
 * registers.
 */
class PreviewTv : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewTvBinding

    var context: Context? = null
    /**
     * Index into ADMIN_BANK of the chosen admin fee. It is -1 when nothing is chosen or when the
     * stored value is not in the list, because it is set through indexOf.
     */
    var admSelect = -1

    /**
     * Filled by regexSn from the SN text. previewData later strips the tag, total, admin and fine
     * fields down to digits.
     */
    var resultId: String? = null
    var resultNama: String? = null
    var resultPaket: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    /**
     * Holds SN patterns separated by "//", which are tried in order.
     */
    private var regexSnTv: String? = null
    /**
     * Admin fee parsed from the SN, or "0" when the SN has none. It is the fallback whenever the
     * spinner value is "DEFAULT".
     */
    private var regexAdmin: String? = null

    /**
     * Values from the intent extras. mTanggal and mJam are derived from mTgl.
     */
    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null

    /**
     * Integer amounts computed by previewData. When both tag and total parse as "0", they keep
     * whatever values they held before.
     */
    var tagVal = 0
    var admVal = 0
    var ttagVal = 0
    var nomVal = 0

    /**
     * Formatted amount strings. Each stays null until previewData reaches its format step, and
     * printText skips a row while its string is null.
     */
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null

    /**
     * mBitmap is the logo shown on screen. mBitmapPrint is the copy prepared for printing by the
     * thread in setLogo, and it stays null when no logo is printed.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Joined by hsPrintBl so that printing waits for the print bitmap to be ready.
     */
    private var logoThread: Thread? = null

    /**
     * logoLay "0" prints no logo, and "2" prints one only when logoUrl is non-empty. "1" hides the
     * on-screen logo before sharing.
     */
    private var logoLay: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null
    var previewPrint = true

    /**
     * Groups digits by thousands with the default locale's separator. For example, 157500 becomes
     * "157,500" where the separator is a comma.
     */
    private val formatter = DecimalFormat("#,###,###")
    var contentUri: Uri? = null
    /**
     * Bound to the looper of the thread that creates the activity. The !! fails if that thread has
     * no looper.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * The awal, akhir and iklan values and the b* flags are set by setTextTemp and read by
     * printText, so printing depends on setTextData having run first.
     */
    var isBarcode = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var iklanSize = ""
    var iklanPos = ""

    /**
     * Digits of the admin fee chosen in the dialog. It stays null until Kirim is pressed; once
     * set, it takes precedence over the parsed admin in every later previewData run.
     */
    private var textAdm: String? = null
    /**
     * Current spinner value, loaded from the "admpastv" key.
     */
    var spinAdmval: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loaded before previewData, because regexSn splits this string.
        regexSnTv = Setup.getRegexSn(this).regexSnTv

        // The extras!! throws if the activity starts without extras. Missing keys become null, but
        // TANGGAL is required because mTgl!! is used below.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?

        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?

        val tgl = stringToDate(mTgl!!, System.currentTimeMillis())
        // Date and time both come from the same parsed value. regexSn may later replace mTanggal
        // with a date found in MSG.
        mTanggal = tanggalFormat.format(tgl)
        mJam = jamFormat.format(tgl)

        // A dash stands in for a missing transaction id on both screen and paper.
        if (mTrxid.isNullOrEmpty()) {
            mTrxid = "-"
        }

        if (!mRefid.isNullOrEmpty()) {
            // Keeps only the digits and left-pads them to six places, so "RF-42" becomes "000042".
            // "ABC" leaves "", and a digit run too long for a Long gives null; both end as "-".
            val stringREFID = mRefid!!.replace("\\D+".toRegex(), "")
            mRefid = stringREFID.toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        } else {
            mRefid = "-"
        }

        val getLogoHd = Setup.getLogo(this)
        logoLay = getLogoHd.logoLay
        akhiran = getLogoHd.akhiran

        // The logoStruk preference wins when non-empty; otherwise the URL from Setup is used.
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl = if (!TextUtils.isEmpty(logoStruk)) {
            logoStruk
        } else {
            getLogoHd.logoUrl
        }

        // The order matters. head1 must be set before printText reads it, and previewData must
        // produce the rp strings before setTextData puts them into the views.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read after the preview is built. regexSn reads "admpastv" on its own.
        isBarcode = KodeExtension().getBoolean("barTv", false)
        spinAdmval = KodeExtension().getString("admpastv")
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        // The heading is head_bayar followed by the menu TV text. "TAGIHAN " is prepended unless
        // the text already contains it in any case, so "tv kabel" is appended as "TAGIHAN tv
        // kabel".
        binding.head1.setText(R.string.head_bayar)
        if (Setup.getMenuNama(this).tvText!!.uppercase(Locale.ROOT).contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).tvText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).tvText!!)
        }

        // Stores the tapped tab text under "swTv" and reapplies the layout. printText reads the
        // same key.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swTv", tabText)
            updateStruk()
        }
        // Tab 1 stands for "FULL", which is also the default; every other stored value selects tab
        // 0.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString(
                "swTv",
                "FULL") == "FULL") 1 else 0)

        updateStruk()
    }

    /**
     * "FULL" shows the payment separator and footer, and "MINI" hides them. Any other value leaves
     * their visibility unchanged.
     */
    private fun updateStruk() {
        val swValue = KodeExtension().getString("swTv", "FULL")
        if (swValue == "FULL") {
            visibleViews(binding.include.garisbyrLay, binding.footLay)
        } else if (swValue == "MINI") {
            goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Chooses which button to show from the printer state. Mode 0 checks whether a Bluetooth
     * printer object exists, mode 1 asks the USB controller, and other modes leave both buttons as
     * they are.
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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_print -> {
                hsPrint()
            }
            R.id.shared -> {
                sharedChoice()
            }
            // Connecting is done on the screen beneath this one, so the connect button only closes
            // this activity.
            R.id.button_connect -> finish()
            // Reloads the saved settings before opening the dialog, so it reflects any value saved
            // earlier.
            R.id.fab_set -> {
                isBarcode = KodeExtension().getBoolean("barTv", false)
                spinAdmval = KodeExtension().getString("admpastv")
                admSelect = ADMIN_BANK.indexOf(spinAdmval)
                dialogPreviewAdmin()
            }
        }
    }

    /**
     * Maps the product code to a display name through the comma lists bayar_tv and nama_tv,
     * matched by position. With bayar_tv "TVA,TVB", nama_tv "Alpha,Beta" and code "tvb", index 1
     * gives "Beta". The loop does not break, so the last match wins. Errors such as a null list
     * are caught, and the code is kept as it was.
     */
    private fun regexSn() {
        try {
            val getTv = Setup.getTv(this)
            val produk = mKode!!.uppercase(Locale.ROOT)
            val bayarTvSet = getTv.bayar_tv!!.split(",".toRegex()).toTypedArray()
            var indexTv = -1
            for (i in bayarTvSet.indices) {
                val tvSetting = bayarTvSet[i].uppercase(Locale.ROOT)

                if (tvSetting == produk) {
                    indexTv = i
                }
            }
            if (indexTv > -1) {
                val getTvNama = getTv.nama_tv!!.split(",".toRegex()).toTypedArray()
                mKode = getTvNama[indexTv]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        resultPaket = mKode

        // The first pattern that regexReturnCek accepts fills the fields, and then the loop stops.
        // If none matches, the fields stay null, and previewData's !! throws a
        // NullPointerException that it catches.
        val regexs = regexSnTv!!.split("//".toRegex()).toTypedArray()
        for (regex in regexs) {
            if (regexReturnCek(mSn, regex)) {
                resultNama = regexReturnEmpty(mSn, regex, "nama")
                resultPeriode = regexReturnStrip(mSn, regex, "periode")
                resultBulan = regexReturnEmpty(mSn, regex, "jml_bulan")
                // A missing month count defaults to "1", so multiplying the admin fee by months
                // has a value to use.
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(mSn, regex, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, regex, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }

                // The stored admin fee is used only when the "admpas" flag is true and the stored
                // value is not "DEFAULT". Otherwise the admin fee parsed from the SN is used.
                var spineAdmTV = KodeExtension().getString("admpastv")
                regexAdmin = regexReturnEmpty(mSn, regex, "admin")
                if (regexAdmin!!.isEmpty()) {
                    regexAdmin = "0"
                }
                if (!KodeExtension().getBoolean(
                        "admpas",
                        false) || spineAdmTV == "DEFAULT") {
                    spineAdmTV = regexAdmin
                }
                resultAdmin = spineAdmTV
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(mSn, regex, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }
                resultRef = regexReturnEmpty(mSn, regex, "ref")
                break
            }
        }

        val getSr = Setup.getSukses(this)
        val regexsSr = getSr.regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexsSrsl = getSr.regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexsSddl = getSr.regexDobel!!.split("//".toRegex()).toTypedArray()

        // A MSG shaped like "Laporan#X#..." yields X directly. Otherwise the success, fisik and
        // dobel pattern lists are tried in that order, and the first non-empty "tanggal" group
        // wins.
        var tgl = ""
        if (mSg != null) {
            if (mSg!!.startsWith("Laporan#")) {
                tgl = mSg!!.split("#".toRegex()).toTypedArray()[1]
            }
        }
        if (tgl.isEmpty()) {
            for (regex in regexsSr) {
                tgl = regexReturnEmpty(mSg, regex, "tanggal")
                if (tgl.isNotEmpty()) break
            }
        }
        if (tgl.isEmpty()) {
            for (regex in regexsSrsl) {
                tgl = regexReturnEmpty(mSg, regex, "tanggal")
                if (tgl.isNotEmpty()) break
            }
        }
        if (tgl.isEmpty()) {
            for (regex in regexsSddl) {
                tgl = regexReturnEmpty(mSg, regex, "tanggal")
                if (tgl.isNotEmpty()) break
            }
        }

        // A date found in MSG replaces mTanggal and hides the time row. printText likewise omits
        // the time whenever resultTgl is non-empty.
        resultTgl = tgl
        if (tgl.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Runs changeFont over the header views and over each row's three views.
     */
    private fun changePreview() {
        changeFont(binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1)

        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)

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
     * Copies the current state into the views. It runs at start and again after the admin dialog's
     * Kirim, so it must not depend on running only once.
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
        // The paid row appears only when the JUAL extra is non-empty. It shows the raw extra when
        // previewData failed before formatting rpjual.
        if (mJual.isNullOrEmpty()) {
            binding.include.jualLay.visibility = View.GONE
        } else {
            binding.include.jual.text = rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }

        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.periodeLay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)

        // Starts the logo load, which also starts the print bitmap thread again on every call.
        getLogo(logoUrl)

        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image asynchronously, and the callback converts it, prepares the
     * print copy and shows it. Without a URL, the launcher icon is used unless the Setup logo
     * layout is "2".
     */
    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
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
                AppLog.e("" + e)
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
     * Decides whether a print logo exists and prepares it off the main thread. The new thread
     * replaces logoThread, so a later join waits for the latest one.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2") {
                    if (logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                }
                // Prepare the print logo scaled to the printer width off the UI thread
                Thread {
                    // Starts from the unscaled logo, so a failure in centring still leaves a
                    // bitmap to print.
                    mBitmapPrint = mBitmap!!
                    try {
                        mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        // Scales whatever the previous step left. The width is 384 when
                        // typePrinter is 0 and 640 otherwise.
                        mBitmapPrint =
                            BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint,
                                if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }.also { logoThread = it }.start()
            }
        }
    }

    /**
     * Shows or hides the store name, address and advertising text. It records matching b* flags so
     * that printText prints exactly the parts shown.
     */
    private fun setTextTemp() {
        val getDataToko = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = getDataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }

        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = getDataToko.alamat!!.replace("\\n".toRegex(), "\n")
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
            akhirGet = getDataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Iklan size 0 adds the "{s}" tag and the small font. Positions 0, 1 and 2 pick the
            // left, center and right tags and gravity; any other position keeps the previous tag,
            // which starts as "".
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

    fun sharedChoice(){
        sharedImage()
    }

    /**
     * The capture is posted 300 ms later, after the logo visibility change has had frames to be
     * laid out. The whole previewPrint view is drawn to a bitmap at its current size.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }

        handler.postDelayed({
            val bitmap =
                loadfullBitmapFromView(binding.previewPrint,
                    binding.previewPrint.width,
                    binding.previewPrint.height)

            SaveAndShare.save(this,
                bitmap,
                "struk",
                null,
                null)
        }, 300)
    }

    /**
     * Computes the amounts. Admin equals textAdm or the parsed admin, multiplied by the month
     * count when "admbln" is set. A non-zero tag gives total = tag + admin + fine; otherwise a
     * non-zero total gives tag = total − admin − fine. For example, tag 150000, admin 2500 over 3
     * months and fine 0 give 157500. With tag 0, total 160000, admin 2500 × 1 and fine 5000, the
     * tag becomes 152500.
     */
    private fun previewData() {
        regexSn()

        resultId = mnomorTujuan

        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val resultBln =
                if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(),
                    "").toInt() else 1
            val newAdm = textAdm?.toInt() ?: resultAdmin!!.toInt()

            admVal = newAdm * resultBln

            val dendaVal = resultDenda!!.toInt()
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

            // The paid amount shown is the larger of the total and JUAL. A total of 157500 with
            // JUAL 155000 shows 157500.
            val jualVal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            rpjual = formatter.format((if (ttagVal > jualVal) ttagVal else jualVal).toLong())
        } catch (ignored: NumberFormatException) {
            previewPrint = false
        } catch (ignored: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * A saturation of 0 makes the on-screen logo grayscale.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.setBackground(null)
        binding.logoInput.setImageBitmap(bitmap)

        val matrix = ColorMatrix()
        matrix.setSaturation(0f)

        val filter = ColorMatrixColorFilter(matrix)

        binding.logoInput.setColorFilter(filter)
    }

    /**
     * Runs on the calling thread, so the logo join in hsPrintBl happens while the progress dialog
     * is visible.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt in order: store header, refid and trxid line, date line, heading, package,
     * customer rows, amounts, footer, advertising, barcode and closing text. "FULL" mode adds the
     * payment separator and footer.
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
        val refid = resources.getString(R.string.refid) + ":" + mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + mTrxid

        // Pad so the trxid lands at the right edge of the same line as the refid
        val space = if (Util.size == 0) 31 - refid.length else 45 - refid.length

        // For example, with Util.size 0 and refid 13 characters long, the width is 18. The line is
        // refid, a space, then trxid right-aligned in 18 columns: 32 characters when trxid fits.
        PrintExtension().printTaggedText(refid + String.format("%s%" + space + "s",
            " ",
            trxid))

        // The time is appended only when MSG supplied no date, which matches the hidden time row
        // on screen.
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        PrintExtension().printTaggedText(tgl + if (resultTgl!!.isEmpty()) String.format(
            tabLongtgl,
            " ",
            jam) else "")

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)

        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultPaket)
            PrintExtension().printTaggedText(garisText)
        }

        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.idpel),
            resultId!!)
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan),
            resultNama!!)
        if (!resultPeriode.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.bl_th),
            resultPeriode!!)
        if (!resultBulan.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.bulan),
            resultBulan!!)
        if (!resultRef.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.ref),
            resultRef!!)

        if (KodeExtension().getString("swTv", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // Amount rows print the view text, which holds the rp strings set by setTextData.
        if (rptag != null) PrintExtension().printTaggedRp(resources.getString(R.string.tagihan),
            binding.include.tag.text.toString())
        if (rpdenda != null) PrintExtension().printTaggedRp(resources.getString(R.string.denda),
            binding.include.denda.text.toString())
        if (rpadm != null) PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank),
            binding.include.adm.text.toString())
        if (rpttag != null) PrintExtension().printTaggedRpBold(resources.getString(R.string.total_tag),
            binding.include.ttag.text.toString())
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText("{b}" + formatAkhirRp(
            resources.getString(R.string.rp_bayar),
            binding.include.jual.text.toString()) + "{/b}")
        if (KodeExtension().getString("swTv", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the customer number.
        if (isBarcode) PrintExtension().printBarcode(resultId)
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}" + akhiran)
        }
    }

    /**
     * Joins the logo thread, then prints the image if there is one. The text then follows from
     * executorService after a 3000 ms sleep, and the progress dialog stays up until then.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join()
            PrintExtension().init()

            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)

                executorService.execute(Runnable {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    printText()
                    PrintExtension().newLine()
                    PrintExtension().newLine()

                    hideProgressDialog()
                })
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
     * Checks the printer state again whenever the activity returns to the front.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Inside this method, binding is the dialog's binding, not the activity's.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")

        val dialog = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val binding = DialogPreviewAdminBinding.inflate(inflater)

        binding.harga.text = mHarga
        binding.include.tag.text = rptag
        binding.include.denda.text = rpdenda
        binding.include.adm.text = rpadm
        binding.include.ttag.text = rpttag
        // The difference is the total minus HARGA. With a total of "157,500" and HARGA
        // "Rp150.000", it is 7500. Any parse failure leaves it empty.
        try {
            val hrg = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttg = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val slh = ttg?.minus(hrg!!)
            binding.include.selisih.text = decimalFormat.format(slh!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Lists every ADMIN_BANK entry in a two-column grid with dividers, preselecting admSelect.
        val spinItemList = ArrayList<IconSpinnerItem>()
        for (itemAdmin in ADMIN_BANK) {
            spinItemList.add(IconSpinnerItem(itemAdmin))
        }

        val adapter = IconSpinnerAdapter(binding.spinAdm)
        val layoutManager = GridLayoutManager(context, 2)
        val dividerV = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerH = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider)!!
        dividerV.setDrawable(drawable)
        dividerH.setDrawable(drawable)
        binding.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerV)
        binding.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerH)
        binding.spinAdm.getSpinnerRecyclerView().layoutManager = layoutManager
        binding.spinAdm.setSpinnerAdapter(adapter)
        binding.spinAdm.setItems(spinItemList)
        binding.spinAdm.selectItemByIndex(admSelect)
        // Recomputes only the dialog's figures for the new fee, with "DEFAULT" falling back to
        // regexAdmin. Activity state is not changed until Kirim.
        binding.spinAdm.setOnSpinnerItemSelectedListener { _: Int, _: IconSpinnerItem?, newIndex: Int, newItem: IconSpinnerItem ->
            spinAdmval = newItem.component1().toString()
            admSelect = newIndex
            val adminVal = if (spinAdmval !=
                "DEFAULT") spinAdmval else regexAdmin
            setAdminData(binding,
                rptag.orEmpty(),
                rpdenda.orEmpty(),
                adminVal.orEmpty(),
                rpttag.orEmpty(),
                mHarga.orEmpty())
        }
        // Decides whether Kirim saves the choice under "admpastv".
        binding.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        binding.saveAdm.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            KodeExtension().setSaveAdmin(isChecked)
        }
        binding.barcode.isChecked = isBarcode
        // The barcode choice is saved at once, so it survives even Batal.
        binding.barcode.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barTv", isBarcode)
        }

        // Stores the fee's digits in textAdm, then reruns previewData and setTextData. previewData
        // calls regexSn again, but the non-null textAdm takes precedence over the admin chosen
        // there.
        binding.kirim.setOnClickListener {
            textAdm = (if (spinAdmval !=
                "DEFAULT") spinAdmval else regexAdmin)?.replace("\\D+".toRegex(), "")

            if (KodeExtension().getSaveAdmin()) KodeExtension().putString("admpastv", spinAdmval!!)

            previewData()
            setTextData()
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Repeats previewData's arithmetic on the formatted strings. With tag "150,000", fine "0",
     * admin "3.000", 1 month and HARGA "152,000", the total is 153000 and the difference is 1000.
     * Any parse failure leaves the dialog unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String
    ) {
        try {
            val tagStr = tag.replace("\\D+".toRegex(), "")
            val ttagStr = ttag.replace("\\D+".toRegex(), "")
            // Starting from the inputs makes the both-zero case display those values unchanged.
            var baseTag = tagStr.toInt()
            var baseTtag = ttagStr.toInt()
            val newAdm = adm.replace("\\D+".toRegex(), "").toInt()
            val dendaVal = den.replace("\\D+".toRegex(), "").toInt()
            val hrg = har.replace("\\D+".toRegex(), "").toInt()


            val admCount = if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace(
                "\\D+".toRegex(),
                "")
                .toInt() else 1
            val newAdmTot = newAdm * admCount

            if (tagStr != "0") {
                baseTag = tagStr.toInt()
                baseTtag = baseTag + newAdmTot + dendaVal
            } else if (ttagStr != "0" && tagStr == "0") {
                baseTtag = ttagStr.toInt()
                baseTag = baseTtag - (newAdmTot + dendaVal)
            }
            val slh = baseTtag - hrg

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(baseTag.toLong())
            dialogView.include.denda.text = decimalFormat.format(dendaVal.toLong())
            dialogView.include.adm.text = decimalFormat.format(newAdmTot.toLong())
            dialogView.include.ttag.text = decimalFormat.format(baseTtag.toLong())
            dialogView.include.selisih.text = decimalFormat.format(slh.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
