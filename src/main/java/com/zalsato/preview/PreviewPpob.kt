/*
 * Builds a receipt preview for a bill payment from the extras passed in the launching intent, lets
 * the operator change the admin fee, and either prints the receipt or shares it as an image.
 * onCreate reads the extras. previewData then runs regexSn, which pulls the name, period, months,
 * amounts and date out of the SN and message text using configured regex lists, and turns the
 * amounts into formatted strings. setTextData pushes those values into the bound views and starts
 * the logo load. The logo is prepared on a background thread into mBitmapPrint, and hsPrintBl
 * waits for that thread before sending the image and tagged text through PrintExtension. The admin
 * dialog sets textAdm and reruns previewData and then setTextData, so these two always run as a
 * pair in that order.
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
import com.zalsato.databinding.PreviewPpobBinding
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
 * State lives in mutable fields shared by the compute, display and print steps. printText reads
 * several amounts back from the bound views' text, so the views must be filled before anything is
 * printed.
 */
class PreviewPpob : BaseActivity(), View.OnClickListener {
    lateinit var binding : PreviewPpobBinding
    /**
     * Raw selling price from the "JUAL" extra. Its digits are compared against the computed total,
     * and the larger of the two becomes rpjual.
     */
    private var mJual: String? = null
    /**
     * Integer amounts from the last previewData run. If both parsed bill amounts are "0", neither
     * branch assigns tagVal or ttagVal, so they keep their earlier values (0 on the first run).
     */
    var admVal = 0
    var nomVal = 0
    var tagVal = 0
    var ttagVal = 0
    var context: Context? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Raw strings captured from the SN by named regex groups. previewData later strips the amount
     * fields down to digits in place.
     */
    var resultTtag: String? = null
    var resultTag: String? = null
    var resultNama: String? = null
    var resultAdmin: String? = null
    var resultPaket: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    private var resultDenda: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    /**
     * List of SN patterns separated by "//". regexSn uses the first pattern that matches.
     * regexAdmin holds the admin value that pattern captured, or "0" if it captured none.
     */
    private var regexSnPpob: String? = null
    private var regexAdmin: String? = null
    /**
     * Grouped, formatted amount strings. They stay null until previewData reaches them, and
     * printText skips any amount whose string is null.
     */
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    var resultId: String? = null
    /**
     * mBitmap is the converted logo shown on screen. mBitmapPrint is the centred and scaled copy
     * that the logo thread writes for the printer.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Kept so hsPrintBl can join the thread and print a finished mBitmapPrint.
     */
    private var logoThread: Thread? = null
    private var logoLay: String? = null
    var isBarcode = false
    private var akhiran: String? = null
    private var logoUrl: String? = null
    /**
     * Flags and texts for the store header and advertisement. setTextTemp sets them from Util
     * settings, and printText reads them to decide which lines to print.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Groups digits with the default locale's separator. For example, 105000 becomes "105,000"
     * under an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Admin fee chosen in the dialog, reduced to digits. When it is set, it overrides the admin
     * parsed from the SN in previewData.
     */
    private var textAdm: String? = null
    var contentUri: Uri? = null
    var spinAdmval: String? = null
    /**
     * Set to false when previewData hits an unparsable or missing amount.
     */
    var previewPrint = true
    /**
     * Bound to the looper of the thread that constructs the activity, which is used for the
     * delayed capture in sharedImage.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Index of the selected admin option in ADMIN_BANK. It is -1 when the saved value is not in
     * the list.
     */
    var admSelect = -1
    /**
     * Tag prefixes for the advertisement line. An empty string means normal size; "{s}", "{left}",
     * "{center}" and "{right}" are prepended before printing.
     */
    var iklanSize = ""
    var iklanPos = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPpobBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnPpob = Setup.getRegexSn(this).regexSnPpob
        // All extras are read with !!, so the activity requires an extras bundle. "TANGGAL" must
        // also be present, because mTgl is dereferenced below.
        mTgl = intent.extras!!.get("TANGGAL") as String?
        mKode = intent.extras!!.get("KODEPRODUK") as String?
        mnomorTujuan = intent.extras!!.get("NOMORTUJUAN") as String?
        mHarga = intent.extras!!.get("HARGA") as String?
        mSn = intent.extras!!.get("SN") as String?
        mSg = intent.extras!!.get("MSG") as String?
        mJual = intent.extras!!.get("JUAL") as String?
        mTrxid = intent.extras!!.get("TRXID") as String?
        mRefid = intent.extras!!.get("REFID") as String?
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // The date parsed from mTgl is split into date text and time text. regexSn may later
        // replace mTanggal with a date found in the message.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // A missing transaction id is shown and printed as "-".
        if (mTrxid.isNullOrEmpty()) {
            mTrxid = "-"
        }
        var refid = "-"
        if (!mRefid.isNullOrEmpty()) {
            // Keeps only the digits and pads them to six. For example, "AB12C3" gives "123", which
            // becomes "000123". If no digits remain, or the digits overflow a Long, the result is
            // "-".
            val ref = Regex("\\D+").replace(mRefid!!, "")
            refid = ref.toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        }
        mRefid = refid
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        // The receipt logo preference takes precedence over the logo URL from Setup.
        logoUrl = PreferencesSettings.logoStruk
        if (logoUrl.isNullOrEmpty())
            logoUrl = logo.logoUrl
        // previewData must run before setTextData, because setTextData reads the result and rp
        // fields that previewData fills.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // The barcode flag is only read when printing, so loading it last has no effect on the
        // preview.
        isBarcode = KodeExtension().getBoolean("barPpob", false)
    }

    private fun initUIControl(){
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        // The heading is the head_bayar string followed by the menu text. "TAGIHAN " is inserted
        // only when the menu text does not already contain it, ignoring case.
        binding.head1.setText(R.string.head_bayar)
        val ppobText = Setup.getMenuNama(this).ppobText!!
        if (ppobText.uppercase().contains("TAGIHAN")) {
            binding.head1.append(ppobText)
        } else {
            binding.head1.append("TAGIHAN $ppobText")
        }
        // The chosen tab text is saved under "swPpob", which both updateStruk and printText read
        // back.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swPpob", tabText)
            updateStruk()
        }
        val checked = KodeExtension().getString("swPpob", "FULL") == "FULL"
        // Tab index 1 is FULL and index 0 is MINI.
        binding.strukSwitch.setSelectedTab(if(checked) 1 else 0,)
        updateStruk()
    }

    /**
     * FULL shows the payment separator and the footer. MINI hides both. Any other stored value
     * leaves the views unchanged.
     */
    private fun updateStruk(){
        val tab = KodeExtension().getString("swPpob", "FULL")
        when(tab){
            "FULL" -> {
                visibleViews(binding.include.garisbyrLay, binding.footLay)
            }
            "MINI" -> {
                goneViews(binding.include.garisbyrLay, binding.footLay)
            }
        }
    }

    /**
     * Shows either Connect or Print depending on the link for the current mode: mode 0 checks the
     * Bluetooth printer, and mode 1 checks the USB controller. Any other mode leaves both buttons
     * as they were.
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
     * The Connect button only closes this screen.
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
            // The saved barcode flag and admin choice are reloaded so the dialog opens with the
            // persisted values. indexOf returns -1 when the saved admin is not an option.
            isBarcode = KodeExtension().getBoolean("barPpob", false)
            spinAdmval = KodeExtension().getString("admpasppob")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Replaces mKode with its display name by looking up the same index in the two comma-separated
     * lists, bayar_ppob and nama_ppob. Then it extracts the SN fields and the transaction date.
     */
    private fun regexSn() {
        try {
            val ppob = Setup.getPpob(this)
            var pos = -1
            val upper = mKode!!.uppercase(Locale.getDefault())
            val kode_ppob = ppob.bayar_ppob!!.split(",".toRegex()).toTypedArray()
            // The loop does not break, so if a code appears more than once, the last match wins.
            for (i in kode_ppob.indices) {
                val cur = kode_ppob[i].uppercase(Locale.getDefault())
                if (cur == upper) {
                    pos = i
                }
            }
            // If nama_ppob has fewer entries than bayar_ppob, the index throws. The catch then
            // leaves mKode as it was.
            if (pos > -1) {
                val nama_kode = ppob.nama_ppob!!.split(",".toRegex()).toTypedArray()
                mKode = nama_kode[pos]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode
        // Only the first pattern that matches sets the fields. If none match, resultTag and the
        // other amounts stay null, and previewData then fails with a NullPointerException that it
        // catches.
        val snPpob = regexSnPpob!!.split("//".toRegex()).toTypedArray()
        for (snRegex in snPpob) {
            if (!regexReturnCek(mSn, snRegex)) {
                continue
            }
            resultNama = regexReturnEmpty(mSn, snRegex, "nama")
            resultPeriode = regexReturnStrip(mSn, snRegex, "periode")
            resultBulan = regexReturnEmpty(mSn, snRegex, "jml_bulan")
            if (resultBulan.isNullOrEmpty())
                resultBulan = "1"
            resultTag = regexReturnEmpty(mSn, snRegex, "tagihan")
            if (resultTag.isNullOrEmpty())
                resultTag = "0"
            resultTtag = regexReturnEmpty(mSn, snRegex, "total")
            if (resultTtag.isNullOrEmpty())
                resultTtag = "0"
            // The stored admin choice is used only when "admpas" is true and the choice is not
            // "DEFAULT". Otherwise the admin comes from the SN.
            var admin = KodeExtension().getString("admpasppob")
            regexAdmin = regexReturnEmpty(mSn, snRegex, "admin")
            if (regexAdmin.isNullOrEmpty())
                regexAdmin = "0"
            if (!KodeExtension().getBoolean("admpas", false) || admin == "DEFAULT"){
                admin = regexAdmin
            }
            resultAdmin = admin
            if (resultAdmin.isNullOrEmpty())
                resultAdmin = "0"
            resultDenda = regexReturnEmpty(mSn, snRegex, "denda")
            if (resultDenda.isNullOrEmpty())
                resultDenda = "0"
            resultRef = regexReturnEmpty(mSn, snRegex, "ref")
            break
        }
        val regexSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
            .toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
            .toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
            .toTypedArray()
        var tanggal = ""
        // A message starting with "Laporan#" carries the date as its second segment. Otherwise the
        // success, fisik and dobel pattern lists are tried in that order until one yields a date.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }
        if(tanggal.isEmpty())
            for (sukRegex in regexSukses) {
                tanggal = regexReturnEmpty(mSg, sukRegex, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        if(tanggal.isEmpty())
            for (fisRegex in regexFisik) {
                tanggal = regexReturnEmpty(mSg, fisRegex, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        if(tanggal.isEmpty())
            for (dobRegex in regexDobel) {
                tanggal = regexReturnEmpty(mSg, dobRegex, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        resultTgl = tanggal
        // A date found in the message replaces the formatted date, and the separate time row is
        // hidden. printText makes the same choice by checking resultTgl.
        if (resultTgl!!.isNotEmpty()){
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        }
        else binding.includes.jamLl.visibility = View.VISIBLE
    }

    /**
     * Applies the font setting to each row's label, separator and value views.
     */
    private fun changePreview(){
        changeFont(*arrayOf(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr,
            binding.foot1))
        changeFont(*arrayOf(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid))
        changeFont(*arrayOf(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid))
        changeFont(*arrayOf(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal))
        changeFont(*arrayOf(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam))
        changeFont(*arrayOf(binding.paket))
        changeFont(*arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))
        changeFont(*arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
        changeFont(*arrayOf(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode))
        changeFont(*arrayOf(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan))
        changeFont(*arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref))
        changeFont(*arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        changeFont(*arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
        changeFont(*arrayOf(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda))
        changeFont(*arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))
        changeFont(*arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
    }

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
        // With no selling price, the paid-amount row is hidden. Otherwise it shows rpjual, or the
        // raw mJual if rpjual was never computed.
        if (mJual.isNullOrEmpty())
            binding.include.jualLay.visibility = View.GONE else {
            binding.include.jual.text = rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }
        // Hides optional rows whose extracted value is empty.
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.periodeLay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        // The logo load and the header and footer texts are refreshed on every call, including
        // after the admin dialog.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Glide loads the logo asynchronously. Conversion, the print copy and the on-screen image all
     * happen in onResourceReady, so none of them exist until the image arrives.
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

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("$e")
            }
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.ic_launcher
            )
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * Layout "0" means no printed logo, and "2" without a URL also prints none. For any other
     * layout, a background thread builds mBitmapPrint.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") mBitmapPrint = null else {
                if (logoLay == "2" && logoUrl.isNullOrEmpty()) {
                    mBitmapPrint = null
                    return
                }
                // mBitmapPrint is first set to the unscaled logo, so if either step throws, the
                // last successful bitmap is still printed.
                val thread = Thread {
                    //proses kompres image jika image terlalu besar
                    mBitmapPrint =  mBitmap!!
                    try {
                        mBitmapPrint =  BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }

                    try {
                        // Scales to a width of 384 when typePrinter is 0, and to 640 otherwise.
                        val sizeImageCenter = 384
                        mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint,
                            when (typePrinter){0 -> sizeImageCenter; else -> 640})
                    } catch (e: java.lang.Exception) {
                        e.stackTrace
                    }
                }
                thread.start()
                logoThread = thread
            }
        }
    }

    /**
     * Each part of the header and advertisement is shown or hidden from Util flags. The matching b
     * flags are set at the same time so printText prints exactly what the preview shows.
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
            // An iklanSize of 0 selects the small font on screen and the "{s}" tag in print.
            if (Util.iklanSize == 0){
                iklanSize = "{s}"
                changeFontSmall(*arrayOf(binding.akhir1))
            } else {
                iklanSize = ""
                changeFont(*arrayOf(binding.akhir1))
            }
            // Position 0, 1 or 2 sets both the on-screen gravity and the print alignment tag. Any
            // other value leaves the earlier iklanPos in place and the gravity unchanged.
            when(Util.iklanPos){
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

    private fun sharedImage(){
        // With layout "1", the logo is hidden from the shared image. updateLay shows it again on
        // resume.
        if (logoLay=="1") binding.logoInput.visibility = View.GONE
        else binding.logoInput.visibility = View.VISIBLE
        // The capture is delayed by 300 ms so the visibility change can be laid out before
        // previewPrint is drawn into a bitmap at its current size.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }


    /**
     * Computes the tag, admin, fine and total amounts. Every raw amount is reduced to its digits
     * first, so a value like "Rp 12.500" becomes 12500.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            val bulVal: Int
            resultTag = Regex("\\D+").replace(resultTag!!, "")
            resultTtag = Regex("\\D+").replace(resultTtag!!, "")
            resultAdmin = Regex("\\D+").replace(resultAdmin!!, "")
            resultDenda = Regex("\\D+").replace(resultDenda!!, "")
            // When "admbln" is on, the admin fee is multiplied by the number of months. For
            // example, an admin of 2500 over 2 months gives admVal 5000.
            bulVal = if (KodeExtension().getBoolean("admbln", false)) {
                Regex("\\D+").replace(resultBulan!!, "").toInt()
            } else {
                1
            }
            // textAdm is set only by the admin dialog and otherwise stays null.
            val resAdmin = textAdm?.toInt() ?: resultAdmin!!.toInt()
            admVal = resAdmin * bulVal
            val dendaVal = resultDenda!!.toInt()
            // Known tag: total = tag + admin + fine. For example, 100000 + 5000 + 0 gives 105000.
            // When only the total is known, the tag is derived instead: 52500 − (2500 + 0) gives
            // 50000.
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
            // A null or digit-less mJual throws here, after the other rp strings are already set,
            // so only rpjual stays null.
            val jual = Regex("\\D+").replace(mJual!!, "").toInt()
            // The printed paid amount is never lower than the total bill.
            val harga = if(ttagVal > jual) ttagVal else jual
            rpjual = formatter.format(harga.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Zero saturation shows the logo in grayscale, as a thermal print would render it.
     */
    private fun showImage(mBitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(mBitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        // The progress dialog is shown before printing and hidden by every path through hsPrintBl.
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text in this order: header, reference and date lines, heading
     * and product, customer rows, amounts, footer, advertisement, barcode, and the closing text.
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
        val refStr = resources.getString(R.string.refid) + ":" + mRefid

        val trxidStr = resources.getString(R.string.trxid) + ":" + mTrxid
        // The reference id is printed left and the transaction id right-aligned on one line. The
        // line width is 31 when Util.size is 0, and 45 otherwise. For example, a 15-character
        // reference leaves a field of 16 characters for the transaction id.
        val padding = if (Util.size == 0) 31 - refStr.length else 45 - refStr.length
        PrintExtension().printTaggedText(refStr + java.lang.String.format("%s%" + padding + "s", " ", trxidStr))
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when no date came from the message, matching the hidden time
        // row in the preview.
        val tabJam = if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""
        PrintExtension().printTaggedText(tgl + tabJam)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultPaket)
            PrintExtension().printTaggedText(garisText)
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
        if (!resultRef.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)
        // The payment separator and footer are printed only in FULL mode, mirroring updateStruk.
        if (KodeExtension().getString("swPpob", "FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The null checks use the rp fields, but the printed values are the texts currently shown
        // in the views.
        if (rptag != null) //tag
            PrintExtension().printTaggedRp(resources.getString(R.string.tagihan), binding.include.tag.text.toString())
        if (rpdenda != null) //denda
            PrintExtension().printTaggedRp(resources.getString(R.string.denda), binding.include.denda.text.toString())
        if (rpadm != null) //adm
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.include.adm.text.toString())
        if (rpttag != null) //ttag
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_tag), binding.include.ttag.text.toString())
        if (!mJual.isNullOrEmpty() ) //jual
            PrintExtension().printTaggedText("{b}" + formatAkhirRp(resources.getString(R.string.rp_bayar), binding.include.jual.text.toString()) + "{/b}")
        if (KodeExtension().getString("swPpob", "FULL") == "FULL"){
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // If building the tagged string throws, the advertisement is printed without its
                // position and size tags.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e:Exception){
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the destination number.
        if(isBarcode) PrintExtension().printBarcode(resultId)
        if (!akhiran.isNullOrEmpty()) {
            // "{reset}" is sent before the small closing text so earlier formatting does not carry
            // over.
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            // Waits for the logo thread so that mBitmapPrint is final before the null check.
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(
                    mBitmapPrint, typePrinter
                )
                // After the image is sent, the text follows after a fixed 3000 ms pause on the
                // executor, which keeps the wait off the UI thread.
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
        // Refreshes the Connect and Print buttons after returning, for example from the connection
        // screen.
        updateLay()
    }

    /**
     * Opens the admin dialog with the current amounts. Choosing an option only recomputes the
     * dialog's own figures through setAdminData; "kirim" commits the choice to the preview.
     */
    @SuppressLint("SetTextI18n")
    fun dialogPreviewAdmin() {
        // decimalFormat is reconfigured here and reused by setAdminData.
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            val harga = Regex("\\D+").replace(mHarga!!, "").toInt()
            val ttag = Regex("\\D+").replace(rpttag!!, "").toInt()
            // The difference is the total bill minus the HARGA extra, both reduced to digits. For
            // example, a total of 105000 and a harga of 103000 gives 2000.
            val selisih = ttag-harga
            dialogView.include.selisih.text = decimalFormat.format(selisih)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //spinner pilih
       val items = mutableListOf<IconSpinnerItem>()
        for (i in ADMIN_BANK.indices) {
            items.add(IconSpinnerItem(ADMIN_BANK[i]))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        val gm = GridLayoutManager(context, 2)
        val itemDecoration = DividerItemDecoration(this@PreviewPpob, DividerItemDecoration.VERTICAL)
        val itemDecoration2 = DividerItemDecoration(this@PreviewPpob, DividerItemDecoration.HORIZONTAL)
        val divider: Drawable? = ContextCompat.getDrawable(this@PreviewPpob, R.drawable.divider)
        itemDecoration.setDrawable(divider!!)
        itemDecoration2.setDrawable(divider)

        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecoration)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecoration2)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = gm
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(items)
        dialogView.spinAdm.selectItemByIndex(admSelect)
        // "DEFAULT" means the admin captured from the SN. Any other option's text supplies the
        // digits for the admin fee.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _,  newIndex, (text) ->
            spinAdmval = text.toString()
            admSelect = newIndex
            val adminFx = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            setAdminData(dialogView, rptag.orEmpty(), rpdenda.orEmpty(), adminFx.orEmpty(), rpttag.orEmpty(), mHarga.orEmpty())
        }
        // The checkbox controls whether "kirim" also saves the chosen admin under "admpasppob".
        dialogView.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogView.saveAdm.setOnCheckedChangeListener{ _, isChecked ->
            KodeExtension().saveAdmin = isChecked
        }
        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener{ _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPpob", isChecked)
        }

        //kirim admin pesan
        dialogView.kirim.setOnClickListener {
            // Sets the admin override from the selected option, or from the SN admin when the
            // option is "DEFAULT". If nothing was ever selected, textAdm becomes null and
            // previewData keeps using resultAdmin.
            textAdm = (if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin)?.replace("\\D+".toRegex(), "")
            if (KodeExtension().saveAdmin)
                KodeExtension().putString("admpasppob", spinAdmval!!)
            previewData()
            setTextData()
            dialog.dismiss()
        }
        //dialog button
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Recomputes the dialog figures from formatted strings. It reduces each one to digits and
     * applies the same tag, admin, fine and total rules as previewData, but changes only the
     * dialog views.
     */
    private fun setAdminData(dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String) {
        try {
            val tagres: String
            val admres: String
            val denres: String
            val ttagres: String
            val harres: String
            tagres = Regex("\\D+").replace(tag, "")
            ttagres = Regex("\\D+").replace(ttag, "")
            admres = Regex("\\D+").replace(adm, "")
            denres = Regex("\\D+").replace(den, "")
            harres = Regex("\\D+").replace(har, "")
            var tag1 = tagres.toInt()
            var ttag1 = ttagres.toInt()
            val den1 = denres.toInt()
            val har1 = harres.toInt()
            val admVal : Int
            val bulVal: Int = if (KodeExtension().getBoolean("admbln", false)) {
                Regex("\\D+").replace(resultBulan!!, "").toInt()
            } else {
                1
            }
            admVal = admres.toInt() * bulVal
            // Because the tag passed in is the already computed rptag, it is nonzero whenever
            // previewData derived one. For example, tag 50000, new admin 3000 and fine 0 give a
            // total of 53000, and against a harga of 51000 the difference is 2000.
            if (tagres != "0") {
                tag1 = tagres.toInt()
                ttag1 = tag1 + admVal + den1
            } else if (ttagres != "0" && tagres == "0") {
                ttag1 = ttagres.toInt()
                tag1 = ttag1 - (admVal + den1)
            }
            val selisih = ttag1-har1
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tag1.toLong())
            dialogView.include.denda.text = decimalFormat.format(den1.toLong())
            dialogView.include.adm.text = decimalFormat.format(admVal.toLong())
            dialogView.include.ttag.text = decimalFormat.format(ttag1.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
