/*
 * Shows a payment receipt for an e-commerce bill and prints it or saves a captured image of it
 * through SaveAndShare. onCreate reads the transaction from the intent extras. previewData then
 * runs regexSn to pull the customer name, reference, bill, admin fee and total out of the SN text
 * and formats the amounts, and setTextData copies these into the views and starts the logo load.
 * The admin dialog can pick another fee, after which previewData and setTextData run again with
 * textAdm overriding the fee. Printing waits for the logo thread, prints any prepared logo, then
 * sends the text lines from printText using the same fields the preview shows.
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
import com.zalsato.databinding.PreviewEcomBinding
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

class PreviewEcom : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewEcomBinding
    /**
     * Formats whole amounts with the default locale's grouping separator, so 152500 becomes
     * 152,500 in an English locale; the admin dialog uses decimalFormat instead.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Holds several SN patterns separated by "//"; regexSn tries them in order and uses the first
     * that matches.
     */
    private var regexSnEcom: String? = null
    /**
     * Set to false when previewData cannot parse the amounts.
     */
    var previewPrint = true
    /**
     * Built on the looper of the thread that creates the activity, the main thread, so the delayed
     * capture in sharedImage runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)

    var mTgl: String? = null
    /**
     * Starts as the product code from the intent and is replaced by its display name in regexSn
     * when the code is listed in bayar_ecom.
     */
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mJam: String? = null
    var mTanggal: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null

    private var akhiran: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var regexAdmin: String? = null
    var resultPaket: String? = null

    var resultId: String? = null

    var resultNama: String? = null
    var resultRef: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null

    var resultAdmin: String? = null
    var rptag: String? = null
    /**
     * Admin fee chosen in the dialog; once set, previewData uses it instead of the fee parsed from
     * the SN.
     */
    private var textAdm: String? = null

    /**
     * Formatted strings for display and printing; each stays null until previewData reaches its
     * assignment.
     */
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null
    var nomVal=0
    var tagVal=0
    var admVal=0
    var ttagVal=0

    /**
     * Date pulled from the message in regexSn; empty when nothing matched, which keeps the
     * separate time row and the printed time.
     */
    var resultTgl: String? = null

    var isBarcode = false

    private var spinAdmval: String? = null

    /**
     * Position of the saved admin choice in ADMIN_BANK, or -1 when it is not listed.
     */
    var admSelect = -1

    /**
     * mBitmap is the converted logo shown on screen; mBitmapPrint is the centered, scaled copy for
     * the printer and stays null when no logo should be printed.
     */
    var mBitmap:Bitmap?=null
    var mBitmapPrint:Bitmap?=null
    /**
     * Keeps the thread that builds mBitmapPrint so hsPrintBl can join it before printing.
     */
    private var logoThread: Thread? = null
    var contentUri: Uri?=null

    var context: Context?=null
    /**
     * Printer tags placed before the ad text in printText, set by setTextTemp.
     */
    var iklanSize=""
    var iklanPos=""
    var iklanSizeAwal=""
    var iklanSizeAkhir=""

    /**
     * Set by setTextTemp to tell printText which header and footer blocks to emit.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false

    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewEcomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val setupRegex = Setup.getRegexSn(this)
        regexSnEcom = setupRegex.regexSnEcom
        // Extras are required, and TANGGAL must be present because it is dereferenced to build the
        // date.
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

        val tglfinal = stringToDate(mTgl!!, System.currentTimeMillis())

        // The date may later be replaced in regexSn by a date found in the message.
        mTanggal = tanggalFormat.format(tglfinal)
        mJam = jamFormat.format(tglfinal)

        // A missing or empty transaction id is shown as a dash.
        if (mTrxid.isNullOrEmpty())
            mTrxid = "-"
        // Reference id is shown as digits only, zero-padded to six places
        mRefid = if (mRefid.isNullOrEmpty())
            "-"
        else{
            // For example "TRX-0045" keeps "0045", drops the leading zeros to "45" and is padded
            // back to "000045"; an all-zero id such as "0000" trims to empty and pads to "000000",
            // and ids longer than six digits are kept whole.
            val refidDigits = Regex("\\D+").replace(mRefid!!, "");
            if (refidDigits.isEmpty()) "-" else refidDigits.trimStart('0').padStart(6, '0')
        }

        val setupLogo = Setup.getLogo(this)
        logoLay = setupLogo.logoLay
        akhiran = setupLogo.akhiran
        // A receipt logo from PreferencesSettings takes priority; the setup logo URL is used only
        // when it is null or empty.
        logoUrl = PreferencesSettings.logoStruk
        if (logoUrl.isNullOrEmpty())
            logoUrl = setupLogo.logoUrl

        // Order matters: previewData must run before setTextData, which copies into the views the
        // values it computes and any date regexSn found.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()

        getgaris()

        // Read after the views are filled; onClick reads it again before opening the dialog.
        isBarcode = KodeExtension().getBoolean("barEcom", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        binding.head1.setText(R.string.head_bayar)
        // A menu name that already contains TAGIHAN in any case is appended as is, otherwise it is
        // prefixed, so a name "XYZ" gives head_bayar followed by "TAGIHAN XYZ".
        if (Setup.getMenuNama(this).ecomText!!.uppercase(Locale.ROOT).contains("TAGIHAN"))
            binding.head1.append(Setup.getMenuNama(this).ecomText!!)
        else
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).ecomText!!)

        // Stores the selected tab's text under swEcom and reapplies the visibility; printText
        // reads the same value, so the switch changes the printed output as well.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swEcom",tabText!!)
            updateStruk()
        }

        // A stored FULL selects tab 1 and anything else tab 0, with FULL assumed when nothing is
        // saved.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swEcom","FULL")=="FULL") 1 else 0)
        updateStruk()
    }
    /**
     * Only FULL and MINI are acted on; any other stored value leaves the payment divider and
     * footer as they are.
     */
    private fun updateStruk(){
        val swEcom = KodeExtension().getString("swEcom","FULL")
        if (swEcom=="FULL"){
            visibleViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        }else if(swEcom=="MINI"){
            goneViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        }
    }

    /**
     * Shows either the connect or the print button depending on printer state; it runs in onCreate
     * and again in onResume, so the buttons reflect a connection made elsewhere. Modes other than
     * 0 and 1 leave the buttons unchanged, and the status text is set only in mode 0.
     */
    private fun updateLay(){
        binding.logoInput.visibility = View.VISIBLE
        when (Util.mode) {
            0 -> {
                if (ConnectActivity.BLUETOOTH_PRINTER ==null){
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                    binding.txtPrinterStatus.text = "Printer Bluetooth belum tersambung"
                } else {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }
            1 -> {
                // usbCtrl is dereferenced without a check, so mode 1 expects it to exist already.
                if (ConnectActivity.usbCtrl!!.isConnect){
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
        if (id == R.id.button_print) {hsPrint()}
        if (id == R.id.shared) {sharedChoice()}
        // The connect button closes this screen rather than connecting from here.
        if (id == R.id.button_connect) {finish()}
        // Reloads the barcode flag and the saved admin choice so the dialog opens with the current
        // settings.
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barEcom", false)
            spinAdmval = KodeExtension().getString("admpasecom")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills resultPaket, resultNama, resultRef, resultTag, resultTtag, resultAdmin and resultTgl
     * from mKode, mSn and mSg; previewData calls it on every recompute.
     */
    private fun regexSn() {
        var i = -1
        try {
            // Map the product code to its display name from the e-commerce setup
            val setupEcom = Setup.getEcom(this)
            val mKodeUp = mKode!!.uppercase(Locale.ROOT)
            val bayarList = setupEcom.bayar_ecom!!.split(",")
            // There is no break, so if a code is listed more than once the last case-insensitive
            // match decides the index.
            for (y in bayarList.indices) {
                val yUp = bayarList[y].uppercase(Locale.ROOT)
                if (yUp == mKodeUp) {
                    i = y
                }
            }
            if (i > -1) {
                val namaList = setupEcom.nama_ecom!!.split(",")
                // A name list shorter than the code list throws here and is caught, leaving mKode
                // unchanged. On a later run mKode already holds the name, so it changes again only
                // if that name is also in bayar_ecom.
                mKode = namaList[i]
            }
        } catch (e: Exception) {e.printStackTrace()}

        resultPaket = mKode
        val regex = regexSnEcom!!.split("//")
        for (regexs in regex) {
            // The first matching pattern wins. If none match, the result fields keep their earlier
            // values; on the first run they stay null, and previewData catches the resulting
            // NullPointerException.
            if (regexReturnCek(mSn, regexs)) {
                resultNama = regexReturnStrip(mSn, regexs, "nama")
                resultRef = regexReturnEmpty(mSn, regexs, "ref")
                resultTag = regexReturnEmpty(mSn, regexs, "tagihan")
                // A missing bill or total becomes "0" so previewData can tell which of the two to
                // derive from the other.
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = regexReturnEmpty(mSn, regexs, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"

                val admpasecom = KodeExtension().getString("admpasecom")

                regexAdmin = regexReturnEmpty(mSn, regexs, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                // The saved admin choice replaces the SN fee only when the admpas flag is on and
                // the choice is not DEFAULT; otherwise the fee parsed from the SN is used.
                val admin = if (!KodeExtension().getBoolean("admpas", false) || admpasecom == "DEFAULT")
                    regexAdmin else admpasecom

                resultAdmin = if (admin!!.isEmpty()) "0" else admin
                break
            }
        }

        val ss = Setup.getSukses(this).regexSukses!!.split("//").toTypedArray()
        val sf = Setup.getSukses(this).regexFisik!!.split("//").toTypedArray()
        val sd = Setup.getSukses(this).regexDobel!!.split("//").toTypedArray()
        var tg = ""
        // A message starting with Laporan# supplies the date from its second #-separated field; a
        // bare "Laporan#" yields an empty field and falls through to the patterns.
        if (mSg!=null && mSg!!.startsWith("Laporan#")){
            val lap = mSg!!.split("#")
            tg = lap[1]
        }
        // Success, physical and double patterns are tried in that order, stopping at the first
        // non-empty date.
        if (tg.isEmpty()){
            for (regex2 in ss) {
                tg = regexReturnEmpty(mSg, regex2, "tanggal")
                if (tg.isNotEmpty()) break
            }
        }
        if (tg.isEmpty()){
            for (regex2 in sf) {
                tg = regexReturnEmpty(mSg, regex2, "tanggal")
                if (tg.isNotEmpty()) break
            }
        }
        if (tg.isEmpty()){
            for (regex2 in sd) {
                tg = regexReturnEmpty(mSg, regex2, "tanggal")
                if (tg.isNotEmpty()) break
            }
        }
        resultTgl = tg
        // A date from the message replaces the intent's date and hides the time row.
        if (resultTgl!!.isNotEmpty()){
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        }else{
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Passes every label, colon and value view of the receipt to changeFont.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1)

        changeFont(
            binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid
        )

        changeFont(
            binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal
        )
        changeFont(
            binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam
        )

        changeFont(binding.paket)
        changeFont(
            binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel
        )
        changeFont(
            binding.include.namaTv, binding.include.namaTt, binding.include.nama
        )
        changeFont(
            binding.include.tagTv, binding.include.tagTt, binding.include.tag
        )
        changeFont(
            binding.include.admTv, binding.include.admTt, binding.include.adm
        )
        changeFont(
            binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag
        )
        changeFont(
            binding.include.jualTv, binding.include.jualTt, binding.include.jual
        )
    }

    /**
     * Copies the computed fields into the views, then loads the logo and the shop header and ad
     * texts, so it must run after previewData.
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
        binding.include.ref.text = resultRef
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.ttag.text = rpttag

        // The sale row shows only when a sale price came in; rpjual falls back to the raw extra
        // when previewData failed before formatting it.
        if (mJual.isNullOrEmpty())
            binding.include.jualLay.visibility = View.GONE
        else {
            binding.include.jual.text= rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }

        hideLayout(binding.include.namalay,resultNama)
        hideLayout(binding.include.reflay,resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }


    /**
     * Loads a logo URL asynchronously with Glide, and the target runs setLogo and showImage only
     * when the bitmap arrives, so mBitmapPrint is not built before then. Without a URL the
     * launcher icon is used unless the logo layout is "2".
     */
    fun getLogo(logo: String?) {
        if (!logo.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logo).into(object : CustomTarget<Bitmap>() {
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
        } else {
            if (Setup.getLogo(this).logoLay!="2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Layout "0" prints no logo, "2" prints one only when a logo URL is set, and any other value
     * always prepares one.
     */
    private fun setLogo(){
        if (mBitmap!=null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            }else if(logoLay == "2"){
                if (logoUrl!!.isEmpty()){
                    mBitmapPrint = null
                }else{
                    Thread{
                        // Starts from the screen bitmap so that if centering or scaling throws,
                        // the last stage that succeeded is what gets printed.
                        mBitmapPrint = mBitmap!!
                        try { mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!) } catch (e: Exception) {e.stackTrace}
                        // Scales to width 384 when typePrinter is 0, otherwise to 640.
                        try { mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint, if (typePrinter == 0) 384 else 640) } catch (e: Exception) {e.stackTrace}
                    }.also { logoThread = it }.start()
                }
            }else{
                Thread{
                    mBitmapPrint = mBitmap!!
                    try { mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!) } catch (e: Exception) {e.stackTrace}
                    try { mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(mBitmapPrint, if (typePrinter == 0) 384 else 640) } catch (e: Exception) {e.stackTrace}
                }.also { logoThread = it }.start()
            }
        }
    }

    /**
     * Shows the shop name, address and ad text according to the Util settings, and records what it
     * showed in the flags and Get strings that printText reuses.
     */
    private fun setTextTemp(){
        val setupToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = setupToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        }else{
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = setupToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        }else{
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }

        // The header block appears when either the name or the address is on.
        if(!Util.getNamaToko() && !Util.getAlamatToko()){
            binding.awal.visibility = View.GONE
            bAwal = false
        }else{
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }

        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = setupToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 selects the small font on screen and the {s} tag in print; any other size
            // uses the normal font and no tag.
            if (Util.getIklanSize() == 0){
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            }else{
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions outside 0 to 2 leave iklanPos and the gravity at their previous values.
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
        }else{
            binding.akhir.visibility = View.GONE
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    private fun sharedImage(){
        // Layout "1" leaves the logo out of the shared image; the visibility stays as set until
        // updateLay runs again.
        if (logoLay == "1")
            binding.logoInput.visibility = View.GONE
        else
            binding.logoInput.visibility = View.VISIBLE

        // Give the layout time to apply the visibility change before capturing it
        handler.postDelayed({
        // Draws the whole receipt view at its current size and passes the bitmap to SaveAndShare
        // under the name struk.
        val resultBitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, resultBitmap,"struk",null,null)
        }, 300)
    }

    /**
     * Recomputes the amounts: keeps only digits in the parsed values, derives whichever of bill
     * and total is missing using the admin fee, and formats them for display.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = Regex("\\D+").replace(resultTag!!, "")
            resultTtag = Regex("\\D+").replace(resultTtag!!, "")
            resultAdmin = Regex("\\D+").replace(resultAdmin!!, "")
            // A dialog choice in textAdm overrides the SN fee; a choice with no digits throws
            // NumberFormatException, which is caught below.
            admVal = textAdm?.let { Regex("\\D+").replace(it, "") }?.toInt() ?: resultAdmin!!.toInt()
            // With bill 150000 and fee 2500 the total becomes 152500; with bill "0" and total
            // 152500 the bill becomes 150000. When both are "0", tagVal and ttagVal keep their
            // earlier values.
            if (resultTag != "0"){
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal
            }else if(resultTtag!="0" && resultTag=="0"){
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - admVal
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
            // The sale amount shown is the larger of the total and the sale price, so total 152500
            // and price 150000 give 152,500. The three rp fields are already set by now, so a
            // missing or non-numeric price leaves only rpjual unset.
            val rpjualn = Regex("\\D+").replace(mJual!!, "").toInt()
            val rpfinal = if (ttagVal > rpjualn) ttagVal else rpjualn
            rpjual = formatter.format(rpfinal.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val colorMatrix = ColorMatrix()
        // Zero saturation makes the on-screen logo grayscale.
        colorMatrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(colorMatrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        // The progress dialog is closed at the end of either print path or when printing throws.
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt text in the same order as the preview, skipping blocks whose values are
     * empty or switched off.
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
        val refid = resources.getString(R.string.refid)+":"+mRefid
        val trxid = resources.getString(R.string.trxid)+":"+mTrxid
        // Right-align the transaction id on the same line as the reference id
        val space = if (Util.size == 0) 31 - refid.length else 45 - refid.length
        val padFormat = "%s%"+space+"s"
        PrintExtension().printTaggedText(refid + String.format(padFormat, " ", trxid))
        // The time is added only when no date came from the message, matching the hidden time row
        // in the preview.
        PrintExtension().printTaggedText(resources.getString(R.string.tgl)+":"+mTanggal+
                (if (resultTgl!!.isEmpty())String.format(tabLongtgl, " ",resources.getString(R.string.jam)+":"+mJam) else ""))
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        // The package line and its divider are printed only when a package name exists.
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.no_va), resultId!!)
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        if (!resultRef.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)
        // FULL adds the payment divider here and the footer below, matching what updateStruk shows
        // in the preview.
        if (KodeExtension().getString("swEcom","FULL")=="FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // Amounts are taken from the views, so they match the preview; each line is skipped if
        // previewData never assigned its rp field.
        if (rptag != null) PrintExtension().printTaggedRp( resources.getString(R.string.tagihan), binding.include.tag.text.toString())
        if (rpadm != null) PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.include.adm.text.toString())
        if (rpttag != null) PrintExtension().printTaggedRpBold(resources.getString(R.string.total_tag), binding.include.ttag.text.toString())
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText("{b}"+ formatAkhirRp(resources.getString(R.string.rp_bayar), binding.include.jual.text.toString())+"{/b}")
        if (KodeExtension().getString("swEcom","FULL")=="FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // Falls back to the plain ad text if printing it with the position and size tags
            // throws.
            try { PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (ex: Exception) { PrintExtension().printTaggedText(akhirGet) }
        }
        // Prints the customer number as a barcode when this is enabled in the dialog.
        if (isBarcode) { PrintExtension().printBarcode(resultId)}
        if (!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}"+ akhiran)
        }
    }

    private fun hsPrintBl() {
        try {
            // Waits for the logo thread so mBitmapPrint is complete; the reference is null when
            // setLogo never started one.
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint,typePrinter)
                // Wait for the logo to finish printing before sending the text
                val printTextAfterLogo = Runnable {
                    try { Thread.sleep(3000L) } catch (e: InterruptedException) { e.printStackTrace() }
                    printText()
                    PrintExtension().newLine()
                    PrintExtension().newLine()
                    hideProgressDialog()
                }
                // Runs on executorService so the wait and the text printing do not block the UI
                // thread.
                executorService.execute(printTextAfterLogo)
            }else{
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            }
        } catch (e: Exception) { e.printStackTrace(); hideProgressDialog(); Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show() }
    }

    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Shows the admin fee dialog with the current amounts and the difference between total and
     * price; choices only change the dialog until kirim applies them.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val builder = AlertDialog.Builder(this)
        val dialog: AlertDialog = builder.create()
        val dialogBinding = DialogPreviewAdminBinding.inflate(layoutInflater)

        dialogBinding.harga.text = mHarga
        dialogBinding.include.tag.text = rptag
        dialogBinding.include.dendaLay.visibility = View.GONE
        dialogBinding.include.adm.text = rpadm
        dialogBinding.include.ttag.text = rpttag
        try {
            // The difference is the total minus the price, so 152,500 and 150.000 give 2500; any
            // parse failure leaves the difference field unset.
            val nom = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttag = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val hasil = ttag?.minus(nom!!)
            dialogBinding.include.selisih.text = decimalFormat.format(hasil!!.toLong())
        }catch (e:Exception){e.printStackTrace()}

        val spin: ArrayList<IconSpinnerItem> = ArrayList()
        for (itemAdmin in ADMIN_BANK) spin.add(IconSpinnerItem(itemAdmin))
        val iconSpinnerAdapter = IconSpinnerAdapter(dialogBinding.spinAdm)
        // Lays the choices out in a two-column grid with vertical and horizontal dividers.
        val column = 2
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val itemDecoration2 = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        ContextCompat.getDrawable(this, R.drawable.divider)!!.apply {
            itemDecoration.setDrawable(this)
            itemDecoration2.setDrawable(this)
            dialogBinding.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecoration)
            dialogBinding.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecoration2)
        }
        dialogBinding.spinAdm.getSpinnerRecyclerView().layoutManager = GridLayoutManager(context, column)
        dialogBinding.spinAdm.setSpinnerAdapter(iconSpinnerAdapter)
        dialogBinding.spinAdm.setItems(spin)
        // admSelect is -1 when the saved choice is not in ADMIN_BANK.
        dialogBinding.spinAdm.selectItemByIndex(admSelect)

        dialogBinding.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, (text) ->
            spinAdmval = text.toString()
            admSelect = newIndex
            // DEFAULT falls back to the fee parsed from the SN.
            val admBank = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            setAdminData(dialogBinding, rptag.orEmpty(), admBank.orEmpty(), rpttag.orEmpty(), mHarga.orEmpty())
        }

        dialogBinding.barcode.isChecked = isBarcode
        // The barcode flag is saved at once, even if the dialog is then cancelled.
        dialogBinding.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barEcom", isBarcode)
        }

        dialogBinding.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogBinding.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().saveAdmin = isChecked
        }

        // Applies the choice: sets textAdm for previewData, saves it when saveAdm is on, and
        // redraws the preview.
        dialogBinding.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (KodeExtension().saveAdmin) { KodeExtension().putString("admpasecom", spinAdmval!!) }
            previewData()
            setTextData()
            dialog.dismiss()
        }

        dialogBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Recomputes the dialog amounts from the displayed strings. The locals shadow rptag and
     * rpttag, so only the dialog text changes. With bill 150,000, fee 5000 and price 150,000, the
     * total becomes 155,000 and the difference 5,000. An empty input makes toInt throw, and the
     * dialog stays as it was.
     */
    private fun setAdminData(dialogView: DialogPreviewAdminBinding, tag: String, adm: String, ttag: String, har: String) {
        try {
            val tagjum = tag.replace("\\D+".toRegex(), "")
            val ttagjum = ttag.replace("\\D+".toRegex(), "")
            val admjum = adm.replace("\\D+".toRegex(), "")
            val harjum = har.replace("\\D+".toRegex(), "")

            var rptag = tagjum.toInt()
            var rpttag = ttagjum.toInt()
            val rpadmInt = admjum.toInt()
            val rpnom = harjum.toInt()

            val nom = 1 * rpadmInt
            if (tagjum != "0"){
                rptag = tagjum.toInt()
                rpttag = rptag + nom
            }else if(ttagjum!="0" && tagjum=="0"){
                rpttag = ttagjum.toInt()
                rptag = rpttag - nom
            }
            val selisihTtag = rpttag - rpnom
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(rptag.toLong())
            dialogView.include.adm.text = decimalFormat.format(nom.toLong())
            dialogView.include.ttag.text = decimalFormat.format(rpttag.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisihTtag.toLong())
        }catch (e:Exception){e.printStackTrace()}
    }
}
