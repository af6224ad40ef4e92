/*
 * Shows and prints the receipt for a credit instalment payment, built from the transaction extras
 * passed in the launching Intent. onCreate reads the extras, then previewData parses the SN text
 * with the configured regex patterns and derives the bill, admin, fine, total and paid amounts
 * into shared String fields. setTextData copies those fields into the preview views, loads the
 * logo and applies the shop header and footer. printText reads the same fields and views to send
 * tagged text to the printer. The admin dialog can override the admin fee and then reruns
 * previewData and setTextData, so those two must always run in that order.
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
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewKreditBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnNull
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

/**
 * Activity behind the preview screen; it also handles the clicks of its share, print, connect and
 * settings buttons.
 */
class PreviewKredit : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewKreditBinding
    var contentUri: Uri? = null
    var context: Context? = null

    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    var resultPaket: String? = null
    private var resultPlat: String? = null
    private var resultRangka: String? = null
    private var resultTempo: String? = null
    private var resultTenor: String? = null
    private var resultPeriode: String? = null
    var resultRef: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null
    /**
     * Admin fee taken from the SN text, kept apart from resultAdmin so the dialog's "DEFAULT"
     * choice can return to it after a stored fee has replaced resultAdmin.
     */
    private var regexAdmin: String? = null

    var mTanggal: String? = null
    var mJam: String? = null
    var mRefid: String? = null
    var mTrxid: String? = null
    /**
     * Admin fee picked in the dialog, digits only; once set, previewData uses it instead of
     * resultAdmin.
     */
    private var textAdm: String? = null
    var nomVal = 0
    var tagVal = 0
    var admVal = 0
    var ttagVal = 0
    var rptag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpttag: String? = null
    var rpjual: String? = null

    var resultTgl: String? = null

    /**
     * Logo after BitmapUtil.convertImage, shown in the preview.
     */
    var mBitmap: Bitmap? = null
    /**
     * Centred and scaled copy of the logo for the printer; null means no logo is printed.
     */
    var mBitmapPrint: Bitmap? = null
    /**
     * Thread that builds mBitmapPrint; hsPrintBl joins it so printing waits for the scaled logo.
     */
    private var logoThread: Thread? = null

    private var regexSnKredit: String? = null

    private var logoLay: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null
    var awal2Get: String? = null
    var awal1Get: String? = null
    var akhirGet: String? = null
    /**
     * These flags record which header and footer blocks setTextTemp turned on, so printText prints
     * the same blocks.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var isBarcode: Boolean = false

    /**
     * Thousands grouping with no decimals; the separator comes from the default locale's symbols.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Set to false when previewData cannot parse the amounts.
     */
    var previewPrint = true

    /**
     * Bound to the looper of the thread that builds the activity; used to delay the share capture.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Printer tags for the advert footer, filled by setTextTemp and put in front of the advert
     * text in printText.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""

    /**
     * Startup order matters: the extras and the logo settings must be read before previewData, and
     * previewData must fill the amount fields before setTextData puts them into the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewKreditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Alternative SN patterns in one string, separated by "//"; regexSn splits them.
        regexSnKredit = Setup.getRegexSn(this).regexSnKredit

        // The extras are force-unwrapped, so starting this screen without extras throws.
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
        // mTanggal may be replaced later by a date found in the message text (see regexSn).
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // A missing transaction id shows and prints as "-".
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid

        val refid = mRefid
        mRefid = if (refid.isNullOrEmpty()) {
            "-"
        } else {
            // Only digits are kept and zero-padded to six places, e.g. "TRX-00123" gives 123 and
            // then "000123"; longer numbers stay as they are, and text with no digits or too many
            // to fit a Long gives "-".
            refid.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        }

        val logoModel = Setup.getLogo(this)
        this.logoLay = logoModel.logoLay
        this.akhiran = logoModel.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A logo saved in the preferences takes priority over the URL from the logo setup.
        this.logoUrl = if (TextUtils.isEmpty(logoStruk)) logoModel.logoUrl else logoStruk
        // getgaris runs both before and after the data is set up.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // The barcode flag is read last, and only printText uses it.
        isBarcode = KodeExtension().getBoolean("barKredit", false)
    }

    /**
     * Wires the buttons, builds the title from the configured menu name and restores the FULL/MINI
     * receipt switch.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        binding.head1.setText(R.string.head_bayar)
        val nmKredit = Setup.getMenuNama(this).kreditText!!.uppercase()

        // "TAGIHAN" is added only when the menu name does not already contain it, so it never
        // appears twice.
        if (nmKredit.contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).kreditText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).kreditText!!)
        }

        //sw struk
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swKredit", tabText)
            // The tab text is stored as the new mode and the layout is refreshed at once.
            updateStruk()
        }

        // "FULL" selects tab 1; any other stored value selects tab 0.
        val getPosition = if (KodeExtension().getString("swKredit", "FULL") == "FULL") 1 else 0
        binding.strukSwitch.setSelectedTab(getPosition)

        updateStruk()
    }

    /**
     * FULL shows the payment divider and footer, MINI hides them; any other stored value leaves
     * them as they are. printText checks the same key, so the printout matches.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swKredit", "FULL")) {
            "FULL" -> {
                binding.apply {
                    val views = arrayOf<View>(
                        include.garisbyrLay, footLay
                    )
                    visibleViews(*views)
                }
            }

            "MINI" -> {
                binding.apply {
                    val views = arrayOf<View>(
                        include.garisbyrLay, footLay
                    )
                    goneViews(*views)
                }
            }
        }
    }

    /**
     * Chooses the Connect or Print button from the printer mode: mode 0 depends on whether a
     * Bluetooth printer is set, mode 1 on whether the USB controller is connected. Any other mode
     * leaves both buttons as they are.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        if (Util.mode == 0 && ConnectActivity.BLUETOOTH_PRINTER == null) {
            binding.buttonConnect.visibility = View.VISIBLE
            binding.buttonPrint.visibility = View.GONE
        } else if (Util.mode == 0) {
            binding.buttonConnect.visibility = View.GONE
            binding.buttonPrint.visibility = View.VISIBLE
            binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
        } else if (Util.mode == 1) {
            //jika terhubung sedang terhubung
            if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                //jika terhubung belum terhubung/mencari
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    /**
     * The ids are checked one by one, so each click runs only the branch for its own view.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_print) {
            hsPrint()
        }
        if (v.id == R.id.shared) {
            sharedChoice()
        }
        if (v.id == R.id.button_connect) {
            // Connect closes this screen rather than opening another one.
            finish()
        }
        if (v.id == R.id.fab_set) {
            // The barcode flag and the stored admin choice are read again before the dialog opens,
            // so it shows the current values; indexOf gives -1 when the stored choice is not in
            // ADMIN_BANK.
            isBarcode = KodeExtension().getBoolean("barKredit", false)
            spinAdmval = KodeExtension().getString("admpaskredit")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result fields from the SN text, maps the product code to a display name and finds
     * the transaction date in the message text.
     */
    private fun regexSn() {
        // Patterns are tried in the stored order and the first one that matches is used; if none
        // matches, the result fields keep their old values (null on the first run).
        val regex = regexSnKredit!!.split("//".toRegex()).toTypedArray()
        for (pattern in regex) {
            if (!regexReturnCek(mSn, pattern)) continue
            resultNama = regexReturnEmpty(mSn, pattern, "nama")
            resultTempo = regexReturnStrip(mSn, pattern, "jth_tempo")
            resultTenor = regexReturnStrip(mSn, pattern, "tenor")
            resultPeriode = regexReturnStrip(mSn, pattern, "periode")
            resultPlat = regexReturnNull(mSn, pattern, "plat")
            resultRangka = regexReturnNull(mSn, pattern, "rangka")
            resultRef = regexReturnEmpty(mSn, pattern, "ref")
            resultTag = regexReturnEmpty(mSn, pattern, "tagihan")
            // Amount fields fall back to "0" so the toInt calls in previewData always get a
            // number.
            if (resultTag!!.isEmpty()) {
                resultTag = "0"
            }

            resultTtag = regexReturnEmpty(mSn, pattern, "total")
            if (resultTtag!!.isEmpty()) {
                resultTtag = "0"
            }
            // A stored admin fee replaces the one from the SN only when the "admpas" option is on
            // and the stored value is not "DEFAULT".
            var admpas =  KodeExtension().getString("admpaskredit")
            regexAdmin = regexReturnEmpty(mSn, pattern, "admin")
            if (regexAdmin!!.isEmpty()) {
                regexAdmin = "0"
            }
            if (!KodeExtension().getBoolean("admpas", false) || (admpas == "DEFAULT")) {
                admpas = regexAdmin
            }
            resultAdmin = admpas
            if (resultAdmin!!.isEmpty())  {
                resultAdmin = "0"
            }
            resultDenda = regexReturnEmpty(mSn, pattern, "denda")
            if (resultDenda!!.isEmpty()) {
                resultDenda = "0"
            }
            break
        }

        // bayar_kredit and nama_kredit are parallel comma lists, e.g. codes "FIF,ADIRA" and names
        // "FIF Group,Adira Finance" turn code "fif" into "FIF Group". The compare ignores case
        // and, with no break, the last match wins.
        try {
            val kreditModel = Setup.getKredit(this)
            val kodeGet = mKode!!.uppercase()
            val nmdata = kreditModel.bayar_kredit!!.split(",".toRegex()).toTypedArray()
            var mposition = -1
            for (i in nmdata.indices) {
                val data = nmdata[i].uppercase()
                if (data == kodeGet) {
                    mposition = i
                }
            }
            // If nama_kredit has fewer entries than the matched index, the index error is caught
            // and mKode keeps the code. On a rerun mKode already holds the name, so it stays
            // unless it also equals a code.
            if (mposition > -1) {
                mKode = kreditModel.nama_kredit!!.split(",".toRegex())
                    .toTypedArray()[mposition]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        resultPaket = mKode

        var tanggal = ""
        val rSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
            .toTypedArray()
        val rFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
            .toTypedArray()
        val rDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
            .toTypedArray()

        // A message starting with "Laporan#" carries the date in the text between the first and
        // the second '#', and no pattern is needed.
        if (mSg != null && mSg!!.startsWith("Laporan#")) {
            tanggal = mSg!!.split("#")[1]
        }

        if (tanggal.isEmpty()) {
            // These loops stop on the first pattern in the list that returns a date.
            for (pattern in rSukses) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (pattern in rFisik) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (pattern in rDobel) {
                tanggal = regexReturnEmpty(mSg, pattern, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }

        resultTgl = tanggal

        // A date found in the message replaces the formatted date and hides the time row;
        // printText likewise drops the time when resultTgl is set.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Both groups of receipt views go through changeFont before any text is set.
     */
    private fun changePreview() {
        val viewsSizeBig = arrayOf(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1
        )
        changeFont(*viewsSizeBig)

        val viewsSizeMedium = arrayOf(
            binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid,
            binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid,
            binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal,
            binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam,
            binding.paket,
            binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel,
            binding.include.namaTv, binding.include.namaTt, binding.include.nama,
            binding.include.noPolisiTv, binding.include.noPolisiTt, binding.include.noPolisi,
            binding.include.noRangkaTv, binding.include.noRangkaTt, binding.include.noRangka,
            binding.include.jthTempoTv, binding.include.jthTempoTt, binding.include.jthTempo,
            binding.include.tenorTv, binding.include.tenorTt, binding.include.tenor,
            binding.include.periodeTv, binding.include.periodeTt, binding.include.periode,
            binding.include.refTv, binding.include.refTt, binding.include.ref,
            binding.include.tagTv, binding.include.tagTt, binding.include.tag,
            binding.include.admTv, binding.include.admTt, binding.include.adm,
            binding.include.dendaTv, binding.include.dendaTt, binding.include.denda,
            binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag,
            binding.include.jualTv, binding.include.jualTt, binding.include.jual
        )
        changeFont(*viewsSizeMedium)
    }

    /**
     * Copies the values computed by previewData into the views. It must run after previewData,
     * because the amount rows read the rp fields.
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
        binding.include.noPolisi.text = resultPlat
        binding.include.noRangka.text = resultRangka
        binding.include.jthTempo.text = resultTempo
        binding.include.tenor.text = resultTenor
        binding.include.periode.text = resultPeriode
        binding.include.ref.text = resultRef
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag

        // The paid row shows rpjual, or the raw extra when previewData failed before formatting
        // it.
        if (mJual.isNullOrEmpty()) {
            binding.include.jualLay.visibility = View.GONE
        } else {
            binding.include.jual.text = rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }

        // Optional rows are passed to hideLayout with their values, so rows with no parsed data
        // can be dropped.
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.plat, resultPlat)
        hideLayout(binding.include.rangka, resultRangka)
        hideLayout(binding.include.tempo, resultTempo)
        hideLayout(binding.include.tenorLay, resultTenor)
        hideLayout(binding.include.angsuran, resultPeriode)
        hideLayout(binding.include.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Runs on each setTextData call, so using the dialog loads the logo again and starts a new
     * scaling thread.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                // Glide loads the image asynchronously; the preview and print logo are set only in
                // onResourceReady, and a failed load sets neither.
                GlideApp.with(this).asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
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
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * Builds mBitmapPrint from mBitmap: layout "0" prints no logo, layout "2" prints none without
     * a URL, and the other layouts scale the logo to 384 dots wide for typePrinter 0 and 640
     * otherwise.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" still shows the logo in the preview but leaves it off the printout.
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2") {
                    if (logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                }

                // Scaling runs off the main thread. The working bitmap first holds the unscaled
                // logo, so if centering fails the original is still scaled. If scaling fails, the
                // last good bitmap remains. mBitmapPrint is set only once the work is done.
                Thread {
                    var scaled: Bitmap? = mBitmap!!
                    try {
                        scaled = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }

                    try {
                        scaled = BitmapConvertUtil.scaleToRequiredWidth(
                            scaled,
                            if (typePrinter == 0) 384 else 640
                        )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = scaled
                }.also { logoThread = it }.start()
            }
        }
    }

    /**
     * Sets the shop name, address and advert from Util.dataToko and records in the b flags which
     * ones printText should print.
     */
    private fun setTextTemp() {
        val toko = Util.dataToko

        // The name and address blocks are force-unwrapped from the shop data once their switches
        // are on.
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = toko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }

        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = toko.alamat!!.replace("\\n".toRegex(), "\n")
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

        // Advert size 0 uses the small "{s}" printer tag and small preview font; any other size
        // prints normally.
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = toko.iklan_toko!!.replace("\\n".toRegex(), "\n")

            when (Util.iklanSize) {
                0 -> {
                    iklanSize = "{s}"
                    changeFontSmall(*arrayOf(binding.akhir1))
                }
                else -> {
                    iklanSize = ""
                    changeFont(*arrayOf(binding.akhir1))
                }
            }

            // Only positions 0 to 2 are mapped; any other value keeps the previous tag, which
            // starts empty, and the current gravity.
            when (Util.iklanPos) {
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.gravity = (Gravity.START)
                }
                1 -> {
                    iklanPos = "{center}"
                    binding.akhir1.gravity = (Gravity.CENTER)
                }
                2 -> {
                    iklanPos = "{right}"
                    binding.akhir1.gravity = (Gravity.END)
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
     * Captures the preview layout as a bitmap and saves it through SaveAndShare under the name
     * "struk".
     */
    private fun sharedImage() {
        // Layout "1" hides the logo in the shared image.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }

        // The 300 ms delay lets the logo visibility change lay out before the view is drawn into
        // the bitmap.
        handler.postDelayed({
            val bitmap =
                loadfullBitmapFromView(
                    binding.previewPrint,
                    binding.previewPrint.width,
                    binding.previewPrint.height
                )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Runs regexSn, then turns the parsed strings into integers and formatted amount strings.
     * Every branch reads the fields that regexSn just set.
     */
    private fun previewData() {
        regexSn()
        this.resultId = mnomorTujuan

        try {
            // Only digits are kept, e.g. "Rp 1.250.000" becomes "1250000". A value with no digits
            // becomes "" and toInt throws NumberFormatException.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // An admin fee chosen in the dialog takes priority over the one parsed from the SN.
            admVal = if (textAdm != null) {
                textAdm!!.toInt()
            } else {
                resultAdmin!!.toInt()
            }

            val dendaVal = resultDenda!!.toInt()

            // With a bill amount, total = bill + admin + fine, e.g. 1,250,000 + 5,000 + 0 =
            // 1,255,000.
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

            //jika total tagihan == 0 atau total tagihan tidak sama dengan 0 tapi lebih kecil dari nominal yang dibayarkan
            //maka nominal yang dibayarkan adalah yang ditampilkan
            val mjual = mJual!!.replace("\\D+".toRegex(), "").toInt()
            // The larger of total and paid is shown, e.g. total 1,255,000 and paid 1,260,000 give
            // 1,260,000. The other amounts are already formatted before this step, so a missing
            // JUAL extra leaves only rpjual unset.
            rpjual = formatter.format(if (ttagVal > mjual) ttagVal else mjual)
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Saturation 0 shows the logo in grayscale in the preview.
     */
    private fun showImage(imageResource: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(imageResource)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * The progress dialog is hidden by hsPrintBl once printing ends or fails.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Index of the chosen admin option in ADMIN_BANK; -1 when none matches.
     */
    var admSelect = -1

    /**
     * Sends the receipt as tagged text through PrintExtension in the same order as the preview,
     * reading both fields and view texts, so setTextData must already have run.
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
        val refidA = resources.getString(R.string.refid) + ":" + mRefid
        val trxidA = resources.getString(R.string.trxid) + ":" + mTrxid
        // Puts ref id and trx id on one line: a space, then trxidA right-aligned in a field 31 or
        // 45 minus the ref part wide. A 10-character ref part on size 0 gives width 21, so a short
        // trx id ends the line at 32 characters.
        val tabSpace: Int = if (Util.size == 0) {
            31 - refidA.length
        } else {
            45 - refidA.length
        }
        PrintExtension().printTaggedText(refidA + String.format("%s%" + tabSpace + "s", " ", trxidA))

        val tanggalA = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamA = resources.getString(R.string.jam) + ":" + mJam
        // The time is added after the date only when no date was taken from the message.
        PrintExtension().printTaggedText(
            tanggalA + (if (resultTgl!!.isEmpty()) String.format(
                tabLongtgl,
                " ",
                jamA
            ) else "")
        )

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        // Product and divider lines are printed only when a product was set.
        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()

        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.no_kontrak), resultId!!)
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan),
                resultNama!!
            )
        }
        if (!resultPlat.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.no_polisi), resultPlat!!)
        }
        if (!resultRangka.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.no_rangka), resultRangka!!)
        }
        if (!resultTempo.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.tempo), resultTempo!!)
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.angsuran), resultPeriode!!)
        }
        if (!resultTenor.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.tenor), resultTenor!!)
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)
        }

        // FULL adds the payment divider before the amounts and the footer after them, as
        // updateStruk shows on screen.
        val status = KodeExtension().getString("swKredit", "FULL")
        if (status == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }

        PrintExtension().setAlignLeft()
        // The amount lines print the formatted view texts; the rp fields are null only if
        // previewData failed before formatting.
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan),
                binding.include.tag.text.toString()
            )
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.denda),
                binding.include.denda.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.include.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag),
                binding.include.ttag.text.toString()
            )
        }
        // The paid amount is printed in bold with the "{b}" tags around formatAkhirRp's output.
        if (!mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                "{b}" + formatAkhirRp(
                    resources.getString(R.string.rp_bayar),
                    binding.include.jual.text.toString()
                ) + "{/b}"
            )
        }

        if (status == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        // If the tagged advert line throws, the advert is printed again without the size and
        // position tags.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        // The barcode encodes the destination number when the option is on.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }

        // The receipt ending is printed in small text after a tag reset, so the earlier tags do
        // not carry over.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}" + akhiran)
        }
    }

    /**
     * Prints the logo first if one is ready, then the text, and hides the progress dialog in every
     * branch.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()

            // After the join, mBitmapPrint holds the final logo or null.
            if (mBitmapPrint != null) {
                PrintExtension()
                    .printImage(mBitmapPrint, typePrinter)
                // The text goes out on a worker after a 3 s pause, so the printer finishes the
                // image first; the progress dialog stays up until then.
                executorService.execute {
                    //wait for image finish printed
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
     * Refreshes the buttons when the screen returns, since the printer connection may have
     * changed.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Admin option picked in the spinner, first read from the stored "admpaskredit" value.
     */
    private var spinAdmval: String? = null

    /**
     * Opens a dialog that compares the total with the HARGA extra and lets the user pick an admin
     * fee, keep that choice and turn the barcode on or off.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val dialogBinding = DialogPreviewAdminBinding.inflate(layoutInflater)
        dialogBinding.harga.text = mHarga
        dialogBinding.include.tag.text = rptag
        dialogBinding.include.denda.text = rpdenda
        dialogBinding.include.adm.text = rpadm
        dialogBinding.include.ttag.text = rpttag

        // Difference = total − price, e.g. 1,255,000 − 1,252,500 = 2,500; a missing price or
        // non-numeric text leaves the difference empty.
        try {
            val nominalBayar = mHarga?.replace("\\D+".toRegex(), "")!!.toInt()
            val totalBayar = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisihBayar = totalBayar?.minus(nominalBayar)
            dialogBinding.include.selisih.text = decimalFormat.format(selisihBayar)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val admBank: MutableList<IconSpinnerItem> = ArrayList()

        // Each ADMIN_BANK entry becomes a spinner item, shown two per row with horizontal and
        // vertical dividers.
        for (data in ADMIN_BANK) admBank.add(IconSpinnerItem(data))

        val adapter: IconSpinnerAdapter = IconSpinnerAdapter(dialogBinding.spinAdm)
        val gridLayoutManager = GridLayoutManager(context, 2)

        val defaultDecoration =
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(this@PreviewKredit, R.drawable.divider)!!)
            }

        val dividerItemDecoration =
            DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL).apply {
                setDrawable(ContextCompat.getDrawable(this@PreviewKredit, R.drawable.divider)!!)
            }


        dialogBinding.spinAdm.getSpinnerRecyclerView().addItemDecoration(defaultDecoration)
        dialogBinding.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemDecoration)

        dialogBinding.spinAdm.getSpinnerRecyclerView().layoutManager = gridLayoutManager
        dialogBinding.spinAdm.setSpinnerAdapter(adapter)

        dialogBinding.spinAdm.setItems(admBank)
        dialogBinding.spinAdm.selectItemByIndex(admSelect)
        // Each pick recalculates only the dialog's numbers through setAdminData; the receipt
        // changes only after kirim is pressed.
        dialogBinding.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, item ->
            spinAdmval = item.component1().toString()
            admSelect = newIndex
            // "DEFAULT" means the admin fee from the SN text.
            val admin = if (spinAdmval == "DEFAULT") regexAdmin else spinAdmval
            // If any value is null the listener returns and the numbers stay as they were.
            setAdminData(
                dialogBinding,
                rptag ?: return@setOnSpinnerItemSelectedListener,
                rpdenda ?: return@setOnSpinnerItemSelectedListener,
                admin ?: return@setOnSpinnerItemSelectedListener,
                rpttag ?: return@setOnSpinnerItemSelectedListener,
                mHarga ?: return@setOnSpinnerItemSelectedListener
            )
        }
        // The save switch decides whether kirim stores the chosen admin option for later receipts.
        dialogBinding.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogBinding.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().saveAdmin = isChecked
        }
        dialogBinding.barcode.isChecked = isBarcode
        // The barcode switch is saved at once, apart from kirim.
        dialogBinding.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barKredit", isChecked)
        }
        // Applies the choice: textAdm gets the chosen fee's digits, the choice is stored if saving
        // is on, and the receipt is rebuilt.
        dialogBinding.kirim.setOnClickListener {
            textAdm = (if (spinAdmval == "DEFAULT") regexAdmin else spinAdmval)?.replace("\\D+".toRegex(), "")
            if (KodeExtension().saveAdmin) {
                KodeExtension().putString("admpaskredit", spinAdmval!!)
            }
            // The rebuild parses the SN again, but the new textAdm now wins over the parsed admin
            // fee.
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
     * Recomputes the dialog's bill, admin, fine, total and difference from formatted strings,
     * using the same bill/total rule as previewData.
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
            val tagDigits = tag.replace("\\D+".toRegex(), "")
            val ttagDigits = ttag.replace("\\D+".toRegex(), "")
            val admDigits = adm.replace("\\D+".toRegex(), "")
            val dendaDigits = den.replace("\\D+".toRegex(), "")
            val harDigits = har.replace("\\D+".toRegex(), "")
            var tagInt = tagDigits.toInt()
            var ttagInt = ttagDigits.toInt()
            val dendaInt = dendaDigits.toInt()
            val harInt = harDigits.toInt()
            val admInt = admDigits.toInt()

            // The tag passed in is the already derived bill, so a new admin fee changes the total,
            // e.g. 1,250,000 + 7,500 + 0 = 1,257,500.
            if (tagDigits != "0") {
                tagInt = tagDigits.toInt()
                ttagInt = tagInt + admInt + dendaInt
            } else if (ttagDigits != "0" && tagDigits == "0") {
                ttagInt = ttagDigits.toInt()
                tagInt = ttagInt - (admInt + dendaInt)
            }

            // With a price of 1,252,500, the difference above becomes 5,000.
            val selisihInt = ttagInt - harInt

            // decimalFormat uses the "#,###,###,###" pattern applied when the dialog opened; any
            // number failure leaves the dialog values as they were.
            decimalFormat.roundingMode = (RoundingMode.HALF_UP)

            dialogView.include.tag.text = (decimalFormat.format(tagInt.toLong()))
            dialogView.include.denda.text = (decimalFormat.format(dendaInt.toLong()))
            dialogView.include.adm.text = (decimalFormat.format(admInt.toLong()))
            dialogView.include.ttag.text = (decimalFormat.format(ttagInt.toLong()))
            dialogView.include.selisih.text = (decimalFormat.format(selisihInt.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
