/*
 * Shows a receipt preview for a token purchase passed in through intent extras, and prints or
 * shares it. onCreate reads the extras, then previewData runs regexSn to pull the name, tariff,
 * kWh, token and subsidy out of the SN text using configurable pattern lists, and derives the
 * nominal, admin fee and total. setTextData then writes these into the bound views, starts the
 * logo load and adds the shop header and footer. The logo loads asynchronously, and a print-sized
 * copy is built on a background thread that hsPrintBl joins before sending the logo and
 * printText's tagged lines to PrintExtension. A FULL/MINI switch stored under "swPra" decides
 * which separator blocks appear on screen and on paper, and a dialog lets the user override the
 * admin fee and toggle barcode printing.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewPrabayarBinding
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

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date

class PreviewPrabayar : BaseActivity(), View.OnClickListener {

    var resultNama: String? = null
    var resultId: String? = null
    /**
     * Groups amounts in threes using the default locale's separator and no decimals, e.g. 22500
     * becomes "22,500" where the separator is a comma; used both for the receipt amounts and for
     * the dialog's input field.
     */
    private val formatter = DecimalFormat("#,###,###")
    private var resultToken1: String? = null
    private var resultToken2: String? = null
    var resultTgl: String? = null
    var mTgl: String? = null
    var mKode: String? = null
    private var regexSnToken: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    private var resultToken: String? = null
    private var mJual: String? = null
    private var resultNom: String? = null
    private var resultTrf: String = ""
    private var resultDaya: String = ""
    /**
     * Whole-number amounts: nomVal is the nominal parsed from the product code, tagVal is nomVal
     * times 1000, admVal is the admin fee and ttagVal is their total; rptag, admin and rpttag hold
     * their formatted text.
     */
    var nomVal = 0
    var tagVal = 0
    var admVal = 0
    var ttagVal = 0
    var rptag: String? = null
    var rpttag: String? = null
    var admin: String? = null
    private var resultkwh: String? = null
    private var tarif: String? = null
    private var resultSubsidi: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    private var textAdm: String? = null
    /**
     * Whether printText ends with a barcode of resultId; read from "barToken" in onCreate and
     * changed by the dialog checkbox.
     */
    var isBarcode: Boolean = false
    /**
     * Set to false when parsing the nominal or the amounts fails in previewData.
     */
    var previewPrint: Boolean = true
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Set by setTextTemp so that printText prints exactly the header and footer blocks the preview
     * shows.
     */
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAkhir: Boolean = false
    var mSg: String? = null
    /**
     * mBitmap is the logo shown on screen; mBitmapPrint is the centred, width-scaled copy built by
     * the thread in setLogo and read by hsPrintBl.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Kept so that hsPrintBl can join it and print only after mBitmapPrint is ready.
     */
    private var logoThread: Thread? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * posted captures run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Printer tags that printText prepends to the advertising footer; setTextTemp fills them from
     * the size and position settings.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    var iklanSizeAwal: String = ""
    var iklanSizeAkhir: String = ""

    private lateinit var binding: PreviewPrabayarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPrabayarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each config string read here and in regexSn is a list of patterns separated by "//".
        regexSnToken = Setup.getRegexSn(this)!!.regexSnToken
        // The bundle is dereferenced with !!, so this screen needs extras; a missing key still
        // yields null for that field.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?

        val date: Date? = stringToDate(mTgl!!, System.currentTimeMillis())
        // Both the date and the time come from the same parsed value; regexSn can later replace
        // mTanggal with a date found in the message.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keeps only the digits and zero-pads them to six places, e.g. "RF-123" gives "000123". A
        // value with no digits, or with a digit run too long for Long, becomes "-".
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        logoLay = Setup.getLogo(this)!!.logoLay
        akhiran = Setup.getLogo(this)!!.akhiran
        val pref = PreferencesSettings.logoStruk
        // A logo saved in PreferencesSettings takes precedence over the one from Setup.
        logoUrl = if (TextUtils.isEmpty(pref)) Setup.getLogo(this)!!.logoUrl else pref

        // The order matters: previewData must fill the result fields and amounts before
        // setTextData copies them into the views and starts the logo load.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        isBarcode = KodeExtension().getBoolean("barToken", false)

        // The tab text is stored before updateStruk runs, so the view toggle and printText both
        // read the same "swPra" value.
        binding.strukSwitch.setOnSwitchListener { position, tabText ->
            KodeExtension().putString("swPra", tabText)
            updateStruk()
        }
        // Tab 1 stands for FULL, which is also the default when nothing is stored.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swPra", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * Shows the payment and token separator rows and the footer for FULL and hides them for MINI;
     * any other stored value leaves visibility unchanged.
     */
    private fun updateStruk() {
        if (KodeExtension().getString("swPra", "FULL") == "FULL") {
            visibleViews(binding.include.garisbyrLay, binding.footLay, binding.include.garistknLay)
        } else if (KodeExtension().getString("swPra", "FULL") == "MINI") {
            goneViews(binding.include.garisbyrLay, binding.footLay, binding.include.garistknLay)
        }
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        // The title is head_beli followed by the menu's token text, and printText prints this same
        // text.
        binding.head1.append(Setup.getMenuNama(this)!!.tokenText!!)
    }

    /**
     * Shows either the connect button or the print button depending on the printer mode: mode 0
     * checks for a Bluetooth printer, and mode 1 asks the USB controller, which must exist because
     * of the !!. Other modes leave the buttons as laid out. onResume reruns this so the buttons
     * reflect a connection made elsewhere.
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
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        // Connecting is done by leaving this screen, so the connect button just finishes the
        // activity.
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) dialogPreviewHarga()
    }

    /**
     * Fills the customer fields from mSn using the first token pattern that regexReturnCek
     * accepts, then looks for a transaction date in mSg.
     */
    private fun regexSn() {
        val regexsn = regexSnToken!!.split("//".toRegex()).toTypedArray()
        for (aRegexsn in regexsn) {
            if (regexReturnCek(mSn, aRegexsn)) {
                resultNama = regexReturnEmpty(mSn, aRegexsn, "nama")
                resultTrf = regexReturnEmpty(mSn, aRegexsn, "tarif")
                resultDaya = regexReturnEmpty(mSn, aRegexsn, "daya")
                resultkwh = regexReturnEmpty(mSn, aRegexsn, "kwh")
                val token: String = regexReturnEmpty(mSn, aRegexsn, "token")
                // Strips non-digits and regroups the rest in fours, e.g. "12345678901234567890"
                // becomes "1234-5678-9012-3456-7890"; an empty capture leaves the token null.
                resultToken = if (token.isNotEmpty()) token.replace("\\D+".toRegex(), "").chunked(4).joinToString("-") else null
                // Long tokens are split over two lines for the preview and the narrow printer
                if (!resultToken.isNullOrEmpty()) {
                    try {
                        // For the 24-character example, index 14 is a hyphen, so the first half is
                        // "1234-5678-9012", the second is "3456-7890", and that hyphen is dropped.
                        if (resultToken!!.length > 16) {
                            resultToken1 = resultToken!!.substring(0, 14)
                            resultToken2 = resultToken!!.substring(15)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                resultSubsidi = regexReturnNull(mSn, aRegexsn, "subsidi")
                // The subsidy row is shown only when the pattern captured a non-empty subsidy.
                binding.subsidiLay.visibility = if (resultSubsidi.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Stops at the first matching pattern so later patterns cannot overwrite its
                // fields.
                break
            }
        }

        // These three lists are searched for a date in this order: regexSukses, then regexFisik,
        // then regexDobel.
        var sukses: String? = Setup.getSukses(this)!!.regexSukses
        val regsuk = sukses!!.split("//".toRegex()).toTypedArray()
        sukses = Setup.getSukses(this)!!.regexFisik
        val regfisik = sukses!!.split("//".toRegex()).toTypedArray()
        sukses = Setup.getSukses(this)!!.regexDobel
        val regdobel = sukses!!.split("//".toRegex()).toTypedArray()

        var getTanggal = ""
        // A message of the form "Laporan#<date>#..." supplies the date directly as its second
        // #-separated field, which skips the pattern search.
        if (mSg?.startsWith("Laporan#") == true) {
            getTanggal = mSg!!.split("#")[1]
        }
        if (getTanggal.isEmpty()) {
            // The first pattern in the list that yields a date wins.
            for (aRegsuk in regsuk) {
                getTanggal = regexReturnEmpty(mSg, aRegsuk, "tanggal")
                if (getTanggal.isNotEmpty()) break
            }
        }
        if (getTanggal.isEmpty()) {
            for (aRegfisik in regfisik) {
                getTanggal = regexReturnEmpty(mSg, aRegfisik, "tanggal")
                if (getTanggal.isNotEmpty()) break
            }
        }
        if (getTanggal.isEmpty()) {
            for (aRegdobel in regdobel) {
                getTanggal = regexReturnEmpty(mSg, aRegdobel, "tanggal")
                if (getTanggal.isNotEmpty()) break
            }
        }
        resultTgl = getTanggal
        // A date taken from the message replaces the one from TANGGAL and hides the time row;
        // printText likewise omits the time whenever resultTgl is non-empty.
        if (resultTgl?.length!! > 0) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }


    private fun changePreview() {
        changeFont(binding.garisSub, binding.subsidi, binding.include.garistkn)
        changeFontBig(binding.include.tokenvalue, binding.include.tokenvalue2)
        changeFont(binding.footPra2, binding.footPra3, binding.footPra4)
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(binding.include.tarifDayaTv, binding.include.tarifDayaTt, binding.include.tarifDaya)
        changeFont(binding.include.kwhTv, binding.include.kwhTt, binding.include.kwh)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
    }

    /**
     * Copies the fields computed by previewData, or by the dialog, into the views, then loads the
     * logo and the shop texts. The dialog calls this again after the admin fee is edited, which
     * also restarts the logo load and rebuilds its print copy.
     */
    @SuppressLint("SetTextI18n")
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.include.idpel.text = resultId
        binding.include.nama.text = resultNama
        binding.include.tarifDaya.text = tarif
        binding.include.kwh.text = resultkwh
        binding.include.tag.text = rptag
        binding.include.adm.text = admin
        binding.include.ttag.text = rpttag
        binding.include.tokenvalue.text = resultToken1
        binding.include.tokenvalue2.text = resultToken2
        binding.subsidi.text = resultSubsidi
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the bitmap asynchronously, and the callback converts it, starts
     * building the print copy and shows it. Without a URL the launcher icon is used, unless
     * logoLay is "2", in which case no logo is set.
     */
    @SuppressLint("CheckResult")
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        @SuppressLint("CheckResult")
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
        } else if (Setup.getLogo(this)!!.logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * With logoLay "0" the logo appears only on screen and no print copy is made; with "2" a print
     * copy needs a logo URL. Otherwise a thread centres the bitmap and scales it to the printer
     * width, and any step that throws leaves the previous bitmap in place.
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
                // Prepare the print version of the logo off the main thread
                object : Thread() {
                    override fun run() {
                        mBitmapPrint = mBitmap!!
                        try {
                            mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            // Width 384 is used for printer type 0 and 640 for any other type.
                            mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint, if (typePrinter == 0) 384 else 640)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                    }
                }.also { logoThread = it }.start()
            }
        }
    }

    /**
     * Decides which shop texts appear and records each choice in bAwal1, bAwal2, bAwal and bAkhir,
     * so that printText prints the same blocks.
     */
    @SuppressLint("SetTextI18n")
    private fun setTextTemp() {
        when {
            Util.getNamaToko() -> {
                binding.awal1.visibility = View.VISIBLE
                awal1Get = Util.getDataToko()!!.nama_toko!!.replace("\\n".toRegex(), "\n")
                binding.awal1.text = awal1Get
                bAwal1 = true
            }
            else -> {
                binding.awal1.visibility = View.GONE
                bAwal1 = false
            }
        }
        when {
            Util.getAlamatToko() -> {
                binding.awal2.visibility = View.VISIBLE
                awal2Get = Util.getDataToko()!!.alamat!!.replace("\\n".toRegex(), "\n")
                binding.awal2.text = awal2Get
                bAwal2 = true
            }
            else -> {
                binding.awal2.visibility = View.GONE
                bAwal2 = false
            }
        }
        when {
            (!Util.getNamaToko() && !Util.getAlamatToko()) -> {
                // The outer header block is hidden only when both the shop name and the address
                // are disabled.
                binding.awal.visibility = View.GONE
                bAwal = false
            }
            else -> {
                binding.awal.visibility = View.VISIBLE
                bAwal = true
            }
        }
        when {
            Util.getIklanToko() -> {
                binding.akhir.visibility = View.VISIBLE
                akhirGet = Util.getDataToko()!!.iklan_toko!!.replace("\\n".toRegex(), "\n")
                // Size 0 means small text: the preview uses changeFontSmall and the printed line
                // gets "{s}", so screen and paper stay in step.
                if (Util.getIklanSize() == 0) {
                    iklanSize = "{s}"
                    changeFontSmall(binding.akhir1)
                } else {
                    iklanSize = ""
                    changeFont(binding.akhir1)
                }
                // Positions other than 0 to 2 leave iklanPos and the gravity unchanged.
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
            }
            else -> {
                binding.akhir.visibility = View.GONE
                bAkhir = false
            }
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    private fun sharedImage() {
        // With logoLay "1" the logo is left out of the captured image.
        when (logoLay == "1") {
            true -> binding.logoInput.visibility = View.GONE
            else -> binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay lets the visibility change take effect before the view is drawn into a
        // bitmap at its current width and height.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    @SuppressLint("SetTextI18n")
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        // The nominal comes from the digits of the product code, e.g. digits "20" give tagVal 20 *
        // 1000 = 20000. When regexReturnCek accepts the code against this pattern the nominal is
        // "0" instead, and a code with no digits leaves tagVal at 0.
        resultNom = if (regexReturnCek(mKode, "\\d[1-9]")) "0" else mKode!!.replace("\\D+".toRegex(), "")
        try {
            if (resultNom?.isEmpty()!!) {
                tagVal = 0
            } else {
                nomVal = resultNom!!.toInt()
                tagVal = nomVal * 1000
            }
        } catch (e: NumberFormatException) {
            // Digit strings too long for Int end up here, leaving nomVal and tagVal at their
            // earlier values.
            previewPrint = false
        }
        try {
            // The admin fee comes from the first source available: a value typed in the dialog,
            // then the "markhrgtoken" setting when "admpas" is on ("DEFAULT" meaning 0), and
            // otherwise 3000.
            admVal = when {
                (textAdm != null) -> textAdm!!.toInt()
                KodeExtension().getBoolean("admpas", false) -> if (KodeExtension().getString("markhrgtoken", "1000") == "DEFAULT") 0 else KodeExtension().getString("markhrgtoken", "1000")!!.toInt()
                else -> 3000
            }
            ttagVal = admVal + tagVal
            // A selling price above the nominal becomes the total, and the admin fee is derived
            // back from it. With tagVal 20000, admVal 3000 and mJual "22.500", the total becomes
            // 22500 and admVal becomes 2500. A price at or below the nominal keeps the total at
            // admin plus nominal.
            if (!mJual.isNullOrEmpty()) {
                val jual = mJual!!.replace("\\D+".toRegex(), "")
                val finalInt = jual.ifEmpty { "0" }.toInt()
                if (finalInt > tagVal) {
                    ttagVal = finalInt
                }
                admVal = ttagVal - tagVal
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            admin = formatter.format(admVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            // A failure leaves the formatted texts as they were, which is null on the first run,
            // so printText skips those rows.
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
        try {
            Log.d("resultTrf", "$resultTrf $resultDaya")
            // Tariff and power are joined with "/" when both are present, e.g. "R1" and "900VA"
            // give "R1/900VA". Either one alone is used as is, and when both are missing tarif is
            // null, so the row is left out of the printout.
            when {
                (resultTrf.isNotEmpty() && resultDaya.isEmpty()) -> {
                    tarif = resultTrf
                }
            }
            when {
                (resultTrf.isEmpty() && resultDaya.isNotEmpty()) -> {
                    tarif = resultDaya
                }
            }
            when {
                (resultTrf.isNotEmpty() && resultDaya.isNotEmpty()) -> {
                    tarif = "$resultTrf/$resultDaya"
                }
            }
            when {
                (resultTrf.isEmpty() && resultDaya.isEmpty()) -> {
                    tarif = null
                }
            }
        } catch (e: Exception) {
            tarif = null
        }
    }

    /**
     * Saturation 0 shows the logo in greyscale on screen; mBitmap itself is not changed.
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
     * hsPrintBl takes care of hiding the progress dialog again.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt in the same order as the preview: shop header, ids and date, title,
     * customer rows, amounts, token, subsidy, footer, advertising, barcode and closing text. Each
     * optional row is printed only when its value or flag is set.
     */
    private fun printText() {
        when (bAwal1) {
            true -> {
                PrintExtension().setAlignCenter()
                PrintExtension().printTaggedText(awal1Get)
            }
            else -> {}
        }
        when (bAwal2) {
            true -> {
                PrintExtension().setAlignCenter()
                PrintExtension().printTaggedText(awal2Get)
            }
            else -> {}
        }
        when (bAwal) {
            true -> {
                PrintExtension().setAlignLeft()
                PrintExtension().newLine()
            }
            else -> {}
        }
        PrintExtension().setAlignLeft()
        val refid = resources.getString(R.string.refid) + ":" + mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads the line so that TRXID ends near the right edge, using 31 columns for size 0 and 45
        // otherwise. For example, a 10-character refid at size 0 gives getSpace 21, so the line is
        // the refid, one space, then trxid right-aligned in 21 columns, 32 characters in all.
        val getSpace = if (Util.getSize() == 0) 31 - refid.length else 45 - refid.length
        PrintExtension().printTaggedText(refid + String.format("%s%" + getSpace + "s", " ", trxid))
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when the date came from TANGGAL; a date found in the message
        // is printed alone.
        PrintExtension().printTaggedText(StringBuilder()
                .append(tgl).append(if (resultTgl?.isEmpty()!!) String.format(tabLongtgl, " ", jam) else "")
                .toString())
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        // Printed from the view text so the title matches the preview.
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()
        when {
            resultId.isNullOrEmpty() -> {
            }
            else -> {
                PrintExtension().printTaggedText(
                        resources.getString(R.string.no_meter), resultId!!
                )
            }
        }
        when {
            resultNama.isNullOrEmpty() -> {
            }
            else -> {
                PrintExtension().printTaggedText(
                        resources.getString(R.string.nama_pelanggan), resultNama!!
                )
            }
        }
        when {
            tarif.isNullOrEmpty() -> {
            }
            else -> {
                PrintExtension().printTaggedText(
                        resources.getString(R.string.tarif_daya), tarif!!
                )
            }
        }
        when {
            resultkwh.isNullOrEmpty() -> {
            }
            else -> {
                PrintExtension().printTaggedText(
                        resources.getString(R.string.jml_kwh), resultkwh!!
                )
            }
        }

        // As on screen, the payment separator appears only in FULL mode.
        if (KodeExtension().getString("swPra", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amount rows print the current view text rather than the fields, so they match what
        // setTextData last displayed.
        when {
            (rptag != null) -> {
                PrintExtension().printTaggedRp(
                        resources.getString(R.string.rp_token), binding.include.tag.text.toString()
                )
            }
        }
        when {
            (admin != null) -> {
                PrintExtension().printTaggedRp(
                        resources.getString(R.string.admin_bank), binding.include.adm.text.toString()
                )
            }
        }
        when {
            (rpttag != null) -> {
                PrintExtension().printTaggedRpBold(
                        resources.getString(R.string.total_harga), binding.include.ttag.text.toString()
                )
            }
        }
        when {
            (resultToken != null) -> {
                PrintExtension().setAlignCenter()
                if (KodeExtension().getString("swPra", "FULL") == "FULL") {
                    PrintExtension().newLine()
                    PrintExtension().printTaggedText(garisTkn)
                }
                // Size 0 prints the two token halves from regexSn, and size 1 prints the whole
                // token on one line; other sizes print no token line.
                when (Util.getSize()) {
                    0 -> {
                        PrintExtension().printTaggedText("{l}" + resultToken1)
                        PrintExtension().printTaggedText(resultToken2 + "{/l}")
                    }
                    1 -> {
                        PrintExtension().printTaggedText("{l}" + resultToken + "{/l}")
                    }
                }
            }
        }
        when {
            (resultSubsidi != null) -> {
                PrintExtension().setAlignCenter()
                PrintExtension().newLine()
                PrintExtension().printTaggedText(garisSub)
                PrintExtension().printTaggedText("{b}" + resultSubsidi + "{/b}")
            }
        }

        // Only FULL receipts get the footer lines.
        if (KodeExtension().getString("swPra", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
            PrintExtension().printTaggedText("{s}" + resources.getString(R.string.rincian))
            PrintExtension().printTaggedText(
                    resources.getString(R.string.web) + "   " +
                            resources.getString(R.string.informasi) + "{/s}"
            )
        }

        when {
            bAkhir -> {
                PrintExtension().setAlignCenter()
                PrintExtension().printTaggedText(garisText)
                // If the tagged advertising text throws while printing, the plain text is sent
                // instead.
                try {
                    PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
                } catch (e: Exception) {
                    PrintExtension().printTaggedText(akhirGet)
                }
            }
        }
        when (isBarcode) {
            true -> PrintExtension().printBarcode(resultId)
            else -> {}
        }
        when {
            // The closing text is printed small after "{reset}", separately from the advertising
            // tags.
            !TextUtils.isEmpty(akhiran) -> {
                PrintExtension().printTaggedText("{reset}")
                PrintExtension().setAlignLeft()
                PrintExtension().printTaggedText("{s}" + akhiran)
            }
        }
    }

    /**
     * Joining logoThread waits until the print copy of the logo is ready. With a logo, the image
     * is sent here and the text follows on executorService after three seconds, which keeps that
     * wait off the UI thread; without a logo, everything runs on the calling thread.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join()
            PrintExtension().init()
            when {
                (mBitmapPrint != null) -> {
                    PrintExtension().printImage(mBitmapPrint, typePrinter)
                    // Give the printer time to finish the logo before sending the text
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
                }
                else -> {
                    printText()
                    PrintExtension().newLine()
                    PrintExtension().newLine()
                    hideProgressDialog()
                }
            }
        } catch (e: Exception) {
            // Only failures raised before the executor task starts reach this handler.
            e.printStackTrace()
            hideProgressDialog()
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Lets the user set a fixed admin fee and toggle barcode printing. Saving recomputes the total
     * as tagVal plus the typed fee, without the mJual adjustment used in previewData, then redraws
     * everything through setTextData.
     */
    @SuppressLint("SetTextI18n")
    private fun dialogPreviewHarga() {
        val mAlertDialog = AlertDialog.Builder(this).create()
        val dia = DialogPreviewHargaBinding.inflate(layoutInflater)
        dia.harga.text = "Rp. "
        dia.harga.append(rptag)
        dia.tilHarga.hint = "Set Admin"
        dia.tilSelisih.visibility = View.GONE
        dia.barcode.visibility = View.VISIBLE
        dia.barcode.isChecked = isBarcode
        // The choice is saved under "barToken" immediately, so it also applies the next time this
        // screen opens.
        dia.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barToken", isChecked)
        }
        dia.jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Show the typed amount with thousands separators
            override fun afterTextChanged(s: Editable?) {
                // The watcher is removed before setText so the rewrite does not trigger this
                // callback again, and it is re-added at the end. For example, typing "25000" shows
                // "25,000" with the cursor at the end; input with no digits, or too many for Long,
                // is left as typed.
                dia.jual.removeTextChangedListener(this)
                val digits = s.toString().replace("[^\\d]".toRegex(), "")
                val value = digits.toLongOrNull()
                if (value != null) {
                    val formatted = formatter.format(value)
                    dia.jual.setText(formatted)
                    dia.jual.setSelection(formatted.length)
                }
                dia.jual.addTextChangedListener(this)
            }
        })
        dia.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(dia.jual.text.toString())) {
                // textAdm is kept for later use, so previewData would prefer it over the stored
                // settings if it ran again.
                textAdm = dia.jual.text.toString().replace("[^\\d]".toRegex(), "")
                if (textAdm!!.isNotEmpty()) {
                    admVal = textAdm!!.toInt()
                }
                ttagVal = admVal + tagVal
                formatter.roundingMode = RoundingMode.HALF_UP
                rptag = formatter.format(tagVal.toLong())
                admin = formatter.format(admVal.toLong())
                rpttag = formatter.format(ttagVal.toLong())
                setTextData()
                mAlertDialog.dismiss()
            } else {
                // An empty field shows an error and keeps the dialog open.
                dia.jual.error = "Empty"
            }
        }
        dia.batal.setOnClickListener { mAlertDialog.dismiss() }
        mAlertDialog.setView(dia.root)
        mAlertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mAlertDialog.show()
    }
}
