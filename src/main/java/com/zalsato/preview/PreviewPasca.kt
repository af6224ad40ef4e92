/*
 * Builds and prints a receipt for a postpaid bill payment from the transaction extras in the
 * launching intent. regexSn pulls named fields out of the SN text and a receipt date out of the
 * message. previewData then turns the bill, admin, penalty and total into formatted strings.
 * setTextData copies these into the preview views, loads the logo and applies the store header and
 * footer. All of this state lives in mutable fields, so regexSn must run before previewData, and
 * previewData before setTextData. Printing waits for the logo-processing thread, and the admin
 * dialog can change the admin fee and rerun the whole chain.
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
import android.util.Log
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
import com.zalsato.databinding.PreviewPascabayarBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnNull
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.model.StrukLogo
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
import java.util.ArrayList
import java.util.Locale

/**
 * Every parsed, computed and printable value is held in the fields below. onCreate, the admin
 * dialog, sharing and printing all read and overwrite the same instances, so recomputing in one
 * place changes what the others show or print.
 */
class PreviewPasca : BaseActivity(), View.OnClickListener {
    
    lateinit var binding: PreviewPascabayarBinding
    var context: Context? = null
    
    /**
     * mTgl holds the raw TANGGAL extra. mTanggal and mJam are its formatted date and time. regexSn
     * may replace mTanggal with a date found in the message.
     */
    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Holds the month count from the SN, or "1" when the SN has none. When the admbln preference
     * is on, it also multiplies the admin fee.
     */
    private var resultBulan: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    private var resultDenda: String? = null
    /**
     * These two are non-null and stay empty when the SN lacks them, so previewData can test them
     * with isEmpty when building tarifSet.
     */
    private var resultDaya: String = ""
    private var resultTrf: String = ""
    private var resultPeriode: String? = null
    private var resultSm: String? = null
    var resultAdmin: String? = null
    
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultNama: String? = null
    
    var mHarga: String? = null
    private var mJual: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mnomorTujuan: String? = null
    var mSn: String? = null
    /**
     * Admin fee as written in the SN, or "0". It is used whenever the DEFAULT admin choice is
     * active, both in regexSn and in the dialog.
     */
    private var regexAdmin: String? = null
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    var contentUri: Uri? = null
    private var tarifSet: String? = null
    
    var resultId: String? = null
    private var regexSnPasca: String? = null
    /**
     * Groups thousands for the rp* strings. For example, 1234567 becomes "1,234,567", with the
     * grouping separator taken from the default locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Stays null until the admin dialog is confirmed. From then on, previewData uses these digits
     * instead of resultAdmin.
     */
    private var textAdm: String? = null
    
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    var nomVal = 0
    var isBarcode = false
    private var akhiran: String? = null
    
    var rpttag: String? = null
    var rpadm: String? = null
    var rptag: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    
    var spinAdmval: String? = null
    /**
     * Index of the saved admin choice in ADMIN_BANK. It is -1 when the saved value is not in that
     * list.
     */
    var admSelect = -1
    private var logoLay: String? = null
    var mSg: String? = null
    var mKode: String? = null
    private var logoUrl: String? = null
    /**
     * Created by setLogo and joined by hsPrintBl, so printing never starts before mBitmapPrint is
     * final.
     */
    private var logoThread: Thread? = null
    /**
     * Bound to the looper of the thread that constructs the activity. It is used to delay the
     * share screenshot.
     */
    private val handler = Handler(Looper.myLooper()!!)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPascabayarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        regexSnPasca = Setup.getRegexSn(this).regexSnPasca
        val bundle = intent.extras
        
        // Extras must be present, and TANGGAL must be non-null because mTgl is dereferenced with
        // !! below. The other extras may be missing and are handled later.
        mTgl = bundle!!["TANGGAL"] as String?
        mKode = bundle["KODEPRODUK"] as String?
        mnomorTujuan = bundle["NOMORTUJUAN"] as String?
        mHarga = bundle["HARGA"] as String?
        mSn = bundle["SN"] as String?
        mSg = bundle["MSG"] as String?
        mJual = bundle["JUAL"] as String?
        mTrxid = bundle["TRXID"] as String?
        mRefid = bundle["REFID"] as String?
        
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        
        // An empty or missing TRXID is shown and printed as "-".
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keeps only the digits of REFID and zero-pads them to six places. Example: "AB1234"
        // becomes "001234", while longer values stay as they are. A REFID without digits, or one
        // too long for a Long, shows "-".
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        
        // A non-empty logoStruk preference takes precedence over the logo URL from Setup, while
        // the layout mode and the trailing text always come from Setup.
        val logo: StrukLogo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        
        // previewData must run before setTextData, because it fills tarifSet and the rp* strings
        // that setTextData copies into the views.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPasca", false)
        
    }
    
    private fun initUIControl() {
        binding.apply {
            shared.setOnClickListener(this@PreviewPasca)
            buttonPrint.setOnClickListener(this@PreviewPasca)
            buttonConnect.setOnClickListener(this@PreviewPasca)
            fabSet.setOnClickListener(this@PreviewPasca)
            head1.setText(R.string.head_bayar)
            // The check ignores case, but the original text is appended. For example, "Listrik"
            // becomes "LISTRIK", which lacks TAGIHAN, so "TAGIHAN Listrik" is appended after
            // head_bayar.
            val plnText = Setup.getMenuNama(this@PreviewPasca).plnText!!.uppercase(Locale.ROOT)
            if (plnText.contains("TAGIHAN")) head1.append(Setup.getMenuNama(this@PreviewPasca).plnText!!)
            else head1.append("TAGIHAN ${Setup.getMenuNama(this@PreviewPasca).plnText!!}")
            
            // Saves the chosen tab text under swPasca and reapplies it right away. printText reads
            // the same key, so the printout follows the switch.
            strukSwitch.setOnSwitchListener { _, tabText ->
                KodeExtension().putString("swPasca", tabText)
                updateStruk()
            }
            // FULL is the default when nothing is saved. Tab 1 is FULL and tab 0 is MINI.
            val isFull = KodeExtension().getString("swPasca", "FULL") == "FULL"
            strukSwitch.setSelectedTab(if (isFull) 1 else 0)
            updateStruk()
        }
        
    }
    
    /**
     * FULL shows the payment separator and the footer, and MINI hides both. Any other saved value
     * leaves their visibility unchanged.
     */
    private fun updateStruk() {
        binding.apply {
            val view = arrayOf<View>(include.garisbyrLay, footLay)
            when (KodeExtension().getString("swPasca", "FULL")) {
                "FULL" -> visibleViews(*view)
                
                "MINI" -> goneViews(*view)
            }
        }
        
    }
    
    /**
     * Shows either the connect button or the print button. For mode 0 this depends on whether a
     * Bluetooth printer is set; for mode 1, on whether a USB device is set. Other modes keep the
     * layout's defaults. onResume calls this again, so returning from another screen refreshes the
     * buttons.
     */
    private fun updateLay() {
        binding.apply {
            logoInput.visibility = View.VISIBLE
            when (Util.mode) {
                0 -> {
                    if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                        buttonConnect.visibility = View.VISIBLE
                        buttonPrint.visibility = View.GONE
                    } else {
                        buttonConnect.visibility = View.GONE
                        buttonPrint.visibility = View.VISIBLE
                        txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                    }
                }
                
                1 -> {
                    if (ConnectActivity.mUsbDevice != null) {
                        buttonConnect.visibility = View.GONE
                        buttonPrint.visibility = View.VISIBLE
                    } else {
                        buttonConnect.visibility = View.VISIBLE
                        buttonPrint.visibility = View.GONE
                    }
                }
            }
        }
        
    }
    
    /**
     * The connect button only finishes this activity. The settings button reloads the saved
     * barcode flag and admin choice before opening the dialog, so the dialog starts from persisted
     * values rather than from unsaved edits.
     */
    override fun onClick(v: View) {
        
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barPasca", false)
            spinAdmval = KodeExtension().getString("admpaspasca")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
        
    }
    
    /**
     * The SN patterns are tried in order, and only the first one that matches fills the fields. If
     * none match, the amount fields stay null, so previewData ends in its NullPointerException
     * branch. The second half of this method finds a receipt date in the message text.
     */
    private fun regexSn() {
        val regexSukses: String
        // Patterns are stored as one string separated by "//". For example, "A//B" yields the
        // patterns "A" and "B".
        val snPatterns = regexSnPasca!!.split("//".toRegex()).toTypedArray()
        for (regex in snPatterns) {
            if (regexReturnCek(mSn, regex)) {
                resultNama = regexReturnEmpty(mSn, regex, "nama")
                resultTrf = regexReturnEmpty(mSn, regex, "tarif")
                resultDaya = regexReturnEmpty(mSn, regex, "daya")
                resultSm = regexReturnStrip(mSn, regex, "stand_meter")
                resultPeriode = regexReturnStrip(mSn, regex, "periode")
                
                resultBulan = regexReturnEmpty(mSn, regex, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                
                // Missing bill, total, admin and penalty values become "0". previewData relies on
                // this "0" to decide whether to derive the bill from the total.
                resultTag = regexReturnEmpty(mSn, regex, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                
                resultTtag = regexReturnEmpty(mSn, regex, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                
                // This is the saved admin choice, read from the same key the dialog writes when
                // saveAdmin is on.
                var adminSetting: String? = KodeExtension().getString("admpaspasca")
                regexAdmin = regexReturnEmpty(mSn, regex, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                
                // without a saved admin setting, or with DEFAULT, the admin fee from the SN is used
                if (!KodeExtension().getBoolean("admpas", false) || adminSetting == "DEFAULT")
                    adminSetting = regexAdmin
                
                // When admpas is on and the saved choice is not DEFAULT, the saved value replaces
                // the SN's admin fee. Its non-digits are stripped later in previewData.
                resultAdmin = adminSetting
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"
                
                resultDenda = regexReturnEmpty(mSn, regex, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"
                
                // Unlike the other fields, the reference may stay null. setTextData and printText
                // then hide or skip its row.
                resultRef = regexReturnNull(mSn, regex, "ref")
                break
            }
        }
        
        regexSukses = Setup.getSukses(this).regexSukses!!
        val suksesPatterns = regexSukses.split("//".toRegex()).toTypedArray()
        
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val fisikPatterns = regexFisik.split("//".toRegex()).toTypedArray()
        
        val regexDobel = Setup.getSukses(this).regexDobel!!
        val dobelPatterns = regexDobel.split("//".toRegex()).toTypedArray()
        
        // The receipt date is searched in this order: the second "#" segment of a message starting
        // with "Laporan#", then the success patterns, then the physical patterns, then the double
        // patterns. The first non-empty result wins. For example, "Laporan#X#Y" gives "X".
        var tanggal = ""
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }
        if (tanggal.isEmpty()) {
            for (regex in suksesPatterns) {
                tanggal = regexReturnEmpty(mSg, regex, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (regex in fisikPatterns) {
                tanggal = regexReturnEmpty(mSg, regex, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (regex in dobelPatterns) {
                tanggal = regexReturnEmpty(mSg, regex, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        resultTgl = tanggal
        
        // A date taken from the message replaces the formatted intent date and hides the time row.
        // printText likewise omits the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }
    
    /**
     * These fields are filled by setTextTemp and read by printText. The b* flags decide which
     * header and footer blocks are printed.
     */
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    var iklanSize = ""
    var iklanPos = ""
    
    /**
     * Applies changeFont to the header views and to each label, separator and value triple of the
     * receipt rows, so each row scales as one unit.
     */
    private fun changePreview() {
        
        changeFont(
            *arrayOf(
                binding.awal1,
                binding.awal2,
                binding.head1,
                binding.include.garis.garisbyr,
                binding.foot1
            )
        )
        changeFont(*arrayOf(binding.footPra2, binding.footPra3, binding.footPra4))
        changeFont(
            *arrayOf(
                binding.includes.trxidTv,
                binding.includes.trxidTt,
                binding.includes.trxid
            )
        )
        changeFont(
            *arrayOf(
                binding.includes.refidTv,
                binding.includes.refidTt,
                binding.includes.refid
            )
        )
        changeFont(
            *arrayOf(
                binding.includes.tanggalTv,
                binding.includes.tanggalTt,
                binding.includes.tanggal
            )
        )
        changeFont(
            *arrayOf(
                binding.includes.jamTv,
                binding.includes.jamTt,
                binding.includes.jam
            )
        )
        changeFont(
            *arrayOf(
                binding.include.idpelTv,
                binding.include.idpelTt,
                binding.include.idpel
            )
        )
        changeFont(
            *arrayOf(
                binding.include.namaTv,
                binding.include.namaTt,
                binding.include.nama
            )
        )
        changeFont(
            *arrayOf(
                binding.include.tarifTv,
                binding.include.tarifTt,
                binding.include.tarif
            )
        )
        changeFont(
            *arrayOf(
                binding.include.standMeterTv,
                binding.include.standMeterTt,
                binding.include.standMeter
            )
        )
        changeFont(
            *arrayOf(
                binding.include.periodeTv,
                binding.include.periodeTt,
                binding.include.periode
            )
        )
        changeFont(
            *arrayOf(
                binding.include.bulanTv,
                binding.include.bulanTt,
                binding.include.bulan
            )
        )
        changeFont(
            *arrayOf(
                binding.include.refTv,
                binding.include.refTt,
                binding.include.ref
            )
        )
        changeFont(
            *arrayOf(
                binding.include.tagTv,
                binding.include.tagTt,
                binding.include.tag
            )
        )
        changeFont(
            *arrayOf(
                binding.include.admTv,
                binding.include.admTt,
                binding.include.adm
            )
        )
        changeFont(
            *arrayOf(
                binding.include.dendaTv,
                binding.include.dendaTt,
                binding.include.denda
            )
        )
        changeFont(
            *arrayOf(
                binding.include.ttagTv,
                binding.include.ttagTt,
                binding.include.ttag
            )
        )
        changeFont(
            *arrayOf(
                binding.include.jualTv,
                binding.include.jualTt,
                binding.include.jual
            )
        )
        
    }
    
    /**
     * Copies the current fields into the views. Rows whose value is empty are hidden by
     * hideLayout. The logo and the store texts are then reapplied, so the dialog's confirm button
     * can call this again safely.
     */
    private fun setTextData() {
        changePreview()
        
        binding.apply {
            includes.apply {
                trxid.text = mTrxid
                refid.text = mRefid
                tanggal.text = mTanggal
                jam.text = mJam
            }
            include.apply {
                idpel.text = mnomorTujuan
                nama.text = resultNama
                tarif.text = tarifSet
                standMeter.text = resultSm
                periode.text = resultPeriode
                bulan.text = resultBulan
                ref.text = resultRef
                tag.text = rptag
                adm.text = rpadm
                denda.text = rpdenda
                ttag.text = rpttag
                if (mJual.isNullOrEmpty()) jualLay.visibility = View.GONE else {
                    // rpjual stays null when previewData failed before formatting it, and then the
                    // raw JUAL extra is shown instead.
                    jual.text = rpjual ?: mJual
                    jualLay.visibility = View.VISIBLE
                }
            }
            hideLayout(include.namalay, resultNama)
            hideLayout(include.tariflay, tarifSet)
            hideLayout(include.standMeterlay, resultSm)
            hideLayout(include.periodelay, resultPeriode)
            hideLayout(include.bulanlay, resultBulan)
            hideLayout(include.reflay, resultRef)
        }
        
        getLogo(logoUrl)
        setTextTemp()
        
    }
    
    /**
     * Loads the logo asynchronously with Glide, converts it, prepares the print copy and shows it
     * in the preview. Without a URL, the launcher icon is used unless the logo layout is "2". In
     * that case no logo is set, and mBitmapPrint stays null.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }
                        
                        // Nothing needs releasing here, because the converted bitmap is already
                        // kept in mBitmap.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
            
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_launcher
                    )
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }
    
    /**
     * In logo layout "0", and in layout "2" with an empty URL, nothing is printed as a logo.
     * Otherwise a background thread builds the print bitmap, and the thread is kept so that
     * printing can join it.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") mBitmapPrint = null
            else if (logoLay == "2" && logoUrl!!.isEmpty()) mBitmapPrint = null
            else {
                logoThread = Thread {
                    // The thread starts from the unmodified bitmap, so if centering or scaling
                    // throws, the previous stage's bitmap is still printed.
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
                }.also { it.start() }
            }
        }
    }
    
    /**
     * Store name and address form the top block, and the advert forms the bottom one. Each is
     * shown only when its Util flag is on. The flags and texts saved here drive printText.
     */
    private fun setTextTemp() {
        val dataToko = Util.dataToko
        
        if (Util.namaToko) {
            binding.apply {
                awal1.visibility = View.VISIBLE
                awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
                awal1.text = awal1Get
            }
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        
        if (Util.alamatToko) {
            binding.apply {
                awal2.visibility = View.VISIBLE
                awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
                awal2.text = awal2Get
            }
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        
        // The whole header container is hidden only when both the name and the address are off.
        if (!Util.namaToko && !Util.alamatToko) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        
        if (Util.iklanToko) {
            binding.apply {
                akhir.visibility = View.VISIBLE
                akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
                // Size 0 prints the advert with the small-font tag "{s}". Any other size prints it
                // at normal size with no tag.
                if (Util.iklanSize == 0) {
                    iklanSize = "{s}"
                    changeFontSmall(*arrayOf(binding.akhir1))
                } else {
                    iklanSize = ""
                    changeFont(*arrayOf(binding.akhir1))
                }
                // Sets the alignment tag for printing and the matching gravity for the preview.
                // Values other than 0 to 2 keep the previous iklanPos.
                when (Util.iklanPos) {
                    0 -> {
                        iklanPos = "{left}"
                        akhir1.gravity = Gravity.START
                    }
                    
                    1 -> {
                        iklanPos = "{center}"
                        akhir1.gravity = Gravity.CENTER
                    }
                    
                    2 -> {
                        iklanPos = "{right}"
                        akhir1.gravity = Gravity.END
                    }
                }
                akhir1.text = akhirGet
            }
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
     * Logo layout "1" leaves the logo out of the shared image. The 300 ms delay lets the
     * visibility change be laid out before the preview view is drawn into a bitmap at its full
     * size. The logo stays hidden afterwards until updateLay runs again.
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE
        else binding.logoInput.visibility = View.VISIBLE
        handler.postDelayed(
            {
                val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
                SaveAndShare.save(this, bitmap, "struk", null, null)
            },
            300
        )
        
    }
    
    /**
     * Parses the strings from regexSn into integers, computes the amounts and formats them. Any
     * unparsable or missing value sets previewPrint to false and leaves the remaining rp* strings
     * as they were.
     */
    private fun previewData() {
        
        regexSn()
        
        resultId = mnomorTujuan
        try {
            // Non-digits are stripped before parsing. For example, "Rp 150.000" becomes "150000".
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            
            // With admbln on, the admin fee is charged per month. For example, an admin fee of
            // 2500 over 3 months gives admVal 7500.
            val admBln =
                if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(), "").toInt() else 1
            
            if (textAdm != null) {
                admVal = textAdm!!.toInt() * admBln
            } else {
                admVal = resultAdmin!!.toInt() * admBln
            }
            
            val dendaVal = resultDenda!!.toInt()
            
            
            // A non-zero bill builds the total: 150000 + 2500 + 0 gives 152500. A zero bill with a
            // non-zero total derives the bill: 152500 - (2500 + 0) gives 150000. When both are
            // "0", tagVal and ttagVal keep their previous values.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            }
            
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal)
            rpadm = formatter.format(admVal)
            rpdenda = formatter.format(dendaVal)
            rpttag = formatter.format(ttagVal)
            // The larger of the total and the selling price is shown as the amount paid. For
            // example, a total of 152500 and a price of 153000 give "153,000". A missing JUAL
            // throws here and is caught below.
            val jualVal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            rpjual = formatter.format(if (ttagVal > jualVal) ttagVal else jualVal)
            
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
        
        // Combines the tariff and the power rating. For example, "R1" and "900" give "R1/900".
        // Either one alone is used as is, and neither gives null, which hides the row.
        try {
            Log.d("resultTrf", "$resultTrf $resultDaya")
            if (resultTrf.isNotEmpty() && resultDaya.isEmpty()) tarifSet = resultTrf
            if (resultTrf.isEmpty() && resultDaya.isNotEmpty()) tarifSet = resultDaya
            if (resultTrf.isNotEmpty() && resultDaya.isNotEmpty()) tarifSet =
                "$resultTrf/$resultDaya"
            if (resultTrf.isEmpty() && resultDaya.isEmpty()) tarifSet = null
        } catch (e: Exception) {
            tarifSet = null
        }
        
    }
    
    /**
     * Clears the placeholder background and shows the logo in grayscale by setting the saturation
     * to 0.
     */
    private fun showImage(bitmap: Bitmap) {
        
        binding.apply {
            logoInput.background = null
            logoInput.setImageBitmap(bitmap)
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            
            val filter = ColorMatrixColorFilter(matrix)
            logoInput.colorFilter = filter
        }
    }
    
    var previewPrint = true
    
    /**
     * The progress dialog is hidden by hsPrintBl on each of its paths.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }
    
    /**
     * Sends the receipt to the printer in the same order as the preview. Each value is tagged text
     * handled by PrintExtension, and optional rows are skipped when empty.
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
        // This pads TRXID so it ends near the right edge: 31 columns when Util.size is 0,
        // otherwise 45. For example, with a 12-character refid and size 0, sumrefid is 19, so
        // TRXID is right-aligned in 19 columns after one space.
        val sumrefid = if (Util.size == 0) 31 - refid.length else 45 - refid.length
        PrintExtension().printTaggedText(refid + String.format("%s%" + sumrefid + "s", " ", trxid))
        
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam =
            resources.getString(R.string.jam) + ":" + mJam
        // The time is printed only when no receipt date came from the message, matching the hidden
        // time row in the preview.
        PrintExtension().printTaggedText(tgl + if (resultTgl!!.isEmpty()) String.format(
            tabLongtgl,
            " ",
            jam
        ) else "")
        
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.idpel),
            resultId!!
        )
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nama_pelanggan),
            resultNama!!
        )
        if (!tarifSet.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.tarif_daya),
            tarifSet!!
        )
        if (!resultPeriode.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.bl_th),
            resultPeriode!!
        )
        if (!resultBulan.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.bulan),
            resultBulan!!
        )
        if (!resultSm.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.stand_meter),
            resultSm!!
        )
        if (!resultRef.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.ref),
            resultRef!!
        )
        
        if (KodeExtension().getString("swPasca", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amounts are read from the preview TextViews, not the fields, so they match what is
        // shown. The null checks only decide whether a row appears at all.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.tagihan),
            binding.include.tag.text.toString()
        )
        if (rpdenda != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.denda),
            binding.include.denda.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank),
            binding.include.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources.getString(R.string.total_tag),
            binding.include.ttag.text.toString()
        )
        // The paid amount is wrapped in bold tags around the formatted label and value line.
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText(
            "{b}" + formatAkhirRp(
                resources.getString(R.string.rp_bayar),
                binding.include.jual.text.toString()
            )
                    + "{/b}"
        )
        
        if (KodeExtension().getString("swPasca", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension()
                .printTaggedText(binding.foot1.text.toString())
            PrintExtension().printTaggedText(resources.getString(R.string.rincian))
            PrintExtension().printTaggedText(resources.getString(R.string.web))
            PrintExtension().printTaggedText(resources.getString(R.string.informasi))
        }
        
        // The advert is prefixed with its alignment and size tags. If that call throws, the plain
        // text is printed instead.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                PrintExtension().printTaggedText(
                    iklanPos + iklanSize + akhirGet
                )
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        
        // The barcode encodes the customer ID when the barPasca option is on.
        if (isBarcode) PrintExtension().printBarcode(resultId)
        // The trailing text is printed after a reset, left-aligned and in the small font.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }
    
    /**
     * Joining first makes sure the logo thread has finished writing mBitmapPrint. With a logo, the
     * text is printed on executorService after a 3-second pause, so the catch below does not cover
     * failures there. Without a logo, the text is printed directly.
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
     * Refreshes the connect and print buttons, since the printer may have been connected while
     * this screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }
    
    /**
     * Shows the price, the current amounts and their difference, plus a two-column spinner of
     * ADMIN_BANK. Picking an item recomputes only the dialog. The preview changes only when the
     * send button is pressed.
     */
    fun dialogPreviewAdmin() {
        val alertDialog = AlertDialog.Builder(this).create()
        
        val dialogBinding = DialogPreviewAdminBinding.inflate(layoutInflater)
        val dialogView = dialogBinding.root
        
        decimalFormat.applyPattern("#,###,###,###")
        dialogBinding.apply {
            harga.text = mHarga
            include.tag.text = rptag
            include.denda.text = rpdenda
            include.adm.text = rpadm
            include.ttag.text = rpttag
            
            try {
                val h = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
                val t = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
                // The difference is the total minus the price. For example, "152,500" and
                // "150.000" give 152500 - 150000, which is shown as "2,500". A missing or
                // unparsable value throws and leaves the field empty.
                include.selisih.text = decimalFormat.format(t?.minus(h!!)!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            val spinnerAdmItems: MutableList<IconSpinnerItem> = ArrayList()
            for (adm in ADMIN_BANK) spinnerAdmItems.add(IconSpinnerItem(adm))
            val customAdapter = IconSpinnerAdapter(spinAdm)
            val gridLayoutManager = GridLayoutManager(context, 2)
            
            val dividerHorizontal =
                DividerItemDecoration(this@PreviewPasca, DividerItemDecoration.VERTICAL)
            val dividerVertical =
                DividerItemDecoration(this@PreviewPasca, DividerItemDecoration.HORIZONTAL)
            dividerHorizontal.setDrawable(
                ContextCompat.getDrawable(
                    this@PreviewPasca,
                    R.drawable.divider
                )!!
            )
            dividerVertical.setDrawable(
                ContextCompat.getDrawable(
                    this@PreviewPasca,
                    R.drawable.divider
                )!!
            )
            spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerHorizontal)
            spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerVertical)
            spinAdm.getSpinnerRecyclerView().layoutManager = gridLayoutManager
            spinAdm.setSpinnerAdapter(customAdapter)
            spinAdm.setItems(spinnerAdmItems)
            spinAdm.selectItemByIndex(admSelect)
            // DEFAULT means the admin fee written in the SN. Any other item's text is used as the
            // fee.
            spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, position, (text) ->
                spinAdmval = text.toString()
                admSelect = position
                setAdminData(
                    dialogBinding,
                    rptag.orEmpty(),
                    rpdenda.orEmpty(),
                    (if (spinAdmval == "DEFAULT") regexAdmin else spinAdmval).orEmpty(),
                    rpttag.orEmpty(),
                    mHarga ?: ""
                )
            }
            barcode.isChecked = isBarcode
            // The barcode choice is saved at once, even if the dialog is cancelled.
            barcode.setOnCheckedChangeListener { _, isChecked ->
                isBarcode = isChecked
                KodeExtension().putBoolean("barPasca", isChecked)
            }
            saveAdm.isChecked = KodeExtension().saveAdmin
            saveAdm.setOnCheckedChangeListener { _, isChecked -> KodeExtension().saveAdmin = isChecked }
            
            // Commits the chosen fee as digits in textAdm and saves the choice when saveAdmin is
            // on. It then recomputes and refreshes the preview. If nothing was picked and
            // spinAdmval is null, textAdm is null, and previewData falls back to resultAdmin.
            dialogBinding.kirim.setOnClickListener {
                textAdm = (if (spinAdmval == "DEFAULT") regexAdmin else spinAdmval)?.replace("\\D+".toRegex(), "")
                if (KodeExtension().saveAdmin) {
                    KodeExtension().putString("admpaspasca", spinAdmval!!)
                }
                previewData()
                setTextData()
                alertDialog.dismiss()
            }
            
            dialogBinding.batal.setOnClickListener { alertDialog.dismiss() }
        }
        alertDialog.setView(dialogView)
        // Makes the window background transparent, so only the inflated layout's own background is
        // visible.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }
    
    /**
     * Recomputes the amounts for a candidate admin fee and writes them only into the dialog. The
     * local tagVal and ttagVal shadow the fields, so the activity state does not change.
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
            val t = tag.replace("\\D+".toRegex(), "")
            val tt = ttag.replace("\\D+".toRegex(), "")
            val a = adm.replace("\\D+".toRegex(), "")
            val d = den.replace("\\D+".toRegex(), "")
            val h = har.replace("\\D+".toRegex(), "")
            
            var tagVal = t.toInt()
            var ttagVal = tt.toInt()
            val dendaVal = d.toInt()
            // A missing price counts as 0, but the difference row is then left untouched below.
            val hargaVal = if (h.isEmpty()) 0 else h.toInt()
            
            val bln =
                if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(), "").toInt() else 1
            val admVal = a.toInt() * bln
            // The strings passed in already hold formatted amounts. A non-zero bill gives a new
            // total, for example 150000 + 3000 + 0 = 153000. A zero bill keeps the total and
            // derives the bill instead: 152500 - 3000 gives 149500.
            if (t != "0") {
                tagVal = t.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (tt != "0" && t == "0") {
                ttagVal = tt.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            }
            
            val selisih = ttagVal - hargaVal
            
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            
            dialogView.apply {
                include.tag.text = decimalFormat.format(tagVal)
                include.denda.text = decimalFormat.format(dendaVal)
                include.adm.text = decimalFormat.format(admVal)
                include.ttag.text = decimalFormat.format(ttagVal)
                if (h.isNotEmpty()) include.selisih.text = decimalFormat.format(selisih)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
}
