/*
 * Shows a preview of a mobile credit purchase receipt built from the transaction passed in the
 * launching intent, then prints it on a Bluetooth or USB receipt printer or saves it as an image.
 * onCreate reads the extras and calls previewData, which calls regexSn to find the operator and a
 * date in the message and then computes the price figures. setTextData then copies the results
 * into the views, loads the logo and fills in the store header and advert footer. The nullable
 * rptag, rpadm and rpttag strings and the bAwal/bAkhir flags are shared state: each one decides
 * whether a row is shown in the preview and whether it is printed. Printing waits on the logo
 * thread, prints the logo image if there is one, and then prints the text lines.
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
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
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
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewPulsaBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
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

import java.text.DecimalFormat
import kotlin.math.ceil

class PreviewPulsa : BaseActivity(),
    View.OnClickListener {
    /**
     * Closing text from Setup.getLogo. When it is not empty, printText prints it last, in the
     * small "{s}" tag after a "{reset}".
     */
    private var akhiran: String? = null
    /**
     * Holds the raw HARGA extra after regexSn and only its digits after previewData.
     * dialogPreviewHarga reads it with !!, so previewData must have run before the dialog opens.
     */
    var resultHarga: String? = null

    /**
     * rptag, rpadm and rpttag are formatted amounts. A null value hides the matching row in
     * setTextData and skips it in printText.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    /**
     * Groups thousands with the default locale's separator, so 11000 formats as "11,000" in an
     * English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * nomVal is the number from the product code. tagVal is that number times 1000, so code "S10"
     * gives 10 and then 10000.
     */
    var nomVal = 0
    var tagVal = 0
    var admVal = 0
    var ttagVal = 0
    /**
     * Set to false when previewData cannot parse the code or the price.
     */
    var previewPrint = true
    var mTrxid: String? = null
    var mRefid: String? = null
    var mKode: String? = null
    var mTgl: String? = null
    var mJam: String? = null
    var mTanggal: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var resultNama: String? = null
    private var resultNom: String? = null
    var resultTgl: String? = null
    var resultId: String? = null
    var resultRef: String? = null
    var mnomorTujuan: String? = null
    private var rpnom: String? = null

    /**
     * Base price after rounding and the hrgpulsa price mode. Admin fees and the sell price are
     * measured against it.
     */
    var bulat = 0
    private var logoUrl: String? = null
    private var logoLay: String? = null
    private var mJual: String? = null
    var mHarga: String? = null
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    lateinit var binding: PreviewPulsaBinding

    var mBitmap: Bitmap? = null
    /**
     * Centered and scaled copy of mBitmap for the printer, built on logoThread. When it is null,
     * only text is printed.
     */
    var mBitmapPrint: Bitmap? = null
    /**
     * Kept so that hsPrintBl can join it and wait for mBitmapPrint to be ready before printing.
     */
    private var logoThread: Thread? = null

    var contentUri: Uri? = null
    /**
     * Loaded from the "barPulsa" key at the end of onCreate and changed by the checkbox in the
     * price dialog. When true, the destination number is printed as a barcode.
     */
    var isBarcode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extras must be present, and TANGGAL must be non-null because it is passed with !!
        // into stringToDate.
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
        // The date and time are split for display. mTanggal can later be replaced by a date found
        // in the message in regexSn.
        mTanggal = BaseActivity.tanggalFormat.format(date)
        mJam = BaseActivity.jamFormat.format(date)
        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Reference id is shown as its digits only, padded to six places
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()
            ?.let { String.format("%06d", it) } ?: "-"
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        // A receipt logo saved in preferences takes precedence over the logo URL from Setup.
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        // The order matters: previewData must run before setTextData, because it fills resultNama,
        // rpnom and the rp strings that setTextData copies into the views.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPulsa", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).pulsaText!!)
        // The tab text, "FULL" or "MINI", is saved under the "swPulsa" key. updateStruk and
        // printText both read it back from that key.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swPulsa", tabText)
            updateStruk()
        }
        val s = KodeExtension().getString("swPulsa", "FULL")
        // Tab 1 is selected for "FULL", and tab 0 for every other stored value.
        binding.strukSwitch.setSelectedTab(if (s == "FULL") 1 else 0)
        updateStruk()
    }

    private fun updateStruk() {
        val s = KodeExtension().getString("swPulsa", "FULL")
        // FULL shows the payment divider and the footer, and MINI hides them. Any other stored
        // value leaves the views as they are.
        if (s == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (s == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 decides by whether a Bluetooth printer object exists, and mode 1 decides by the
        // USB controller's connection. usbCtrl must be non-null in mode 1. Other modes leave both
        // buttons unchanged.
        if (Util.mode == 0) {
            if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
        } else if (Util.mode == 1) {
            if (ConnectActivity.usbCtrl!!.isConnect) {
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
        // Sharing runs only when Util.isNotFastClick allows it, which keeps repeated taps from
        // queueing several captures.
        if (id == R.id.shared && Util.isNotFastClick) {
            sharedChoice()
        }
        // Button Connect
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) dialogPreviewHarga()
    }

    private fun regexSn() {
        AppLog.d(mSg)
        // The raw SN becomes the reference row, and the destination number becomes resultId for
        // the prefix lookup below.
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        AppLog.d(mSg)
        // Each setting holds several patterns in one string separated by "//". Splitting turns it
        // into a list that is tried entry by entry.
        val sukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
            .toTypedArray()
        val fisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
            .toTypedArray()
        val dobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
            .toTypedArray()
        AppLog.d(mSg)
        // A message of the form "Laporan#<date>#..." supplies the date directly from its second
        // field. "Laporan#" with nothing after it gives an empty field, so the regex lists are
        // tried instead.
        var tanggal = if (mSg != null && mSg!!.startsWith("Laporan#")) mSg!!.split("#")[1] else ""
        AppLog.d(tanggal)
        if (tanggal.isEmpty()) {
            // Within a list, the first pattern that yields a date wins.
            for (s in sukses) {
                tanggal = regexReturnEmpty(mSg, s, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        // The lists are searched in a fixed order: sukses, then fisik, then dobel. A later list is
        // only tried when the earlier ones found nothing.
        if (tanggal.isEmpty()) {
            for (s in fisik) {
                tanggal = regexReturnEmpty(mSg, s, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        if (tanggal.isEmpty()) {
            for (s in dobel) {
                tanggal = regexReturnEmpty(mSg, s, "tanggal")
                if (tanggal.isNotEmpty()) break
            }
        }
        AppLog.d(tanggal)
        resultTgl = tanggal
        // A date from the message replaces the formatted date and hides the time row. printText
        // likewise leaves out the time when resultTgl is not empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
        if (resultId != null) {
            // The three prefixes are normalised to a leading zero plus three, four or five digits.
            // For example, "0899123456" and "899123456" both give "0899", "08991" and "089912".
            // The number needs at least six characters with a leading zero, or five without, or
            // substring throws.
            val prefix1 =
                if (resultId!!.startsWith("0")) resultId!!.substring(0, 4) else "0" + resultId!!.substring(
                    0,
                    3
                )
            val prefix2 =
                if (resultId!!.startsWith("0")) resultId!!.substring(0, 5) else "0" + resultId!!.substring(
                    0,
                    4
                )
            val prefix3 =
                if (resultId!!.startsWith("0")) resultId!!.substring(0, 6) else "0" + resultId!!.substring(
                    0,
                    5
                )
            // The six-character byu prefix is checked before any four-character list. axis is
            // tried with five characters and then four. When nothing matches, the name is empty,
            // and when resultId is null, resultNama stays null and the operator line is not
            // printed.
            if (byu.contains(prefix3)) {
                resultNama = "BY.U"
            } else if (xl.contains(prefix1)) {
                resultNama = "XL"
            } else if (axis.contains(prefix2)) {
                resultNama = "AXIS"
            } else if (axis.contains(prefix1)) {
                resultNama = "AXIS"
            } else if (telkomsel.contains(prefix1)) {
                resultNama = "TELKOMSEL"
            } else if (three.contains(prefix1)) {
                resultNama = "THREE"
            } else if (smart.contains(prefix1)) {
                resultNama = "SMART"
            } else if (indosat.contains(prefix1)) {
                resultNama = "INDOSAT"
            } else {
                resultNama = ""
            }
        }
    }

    private fun changePreview() {
        // Passes the header, the dividers, the footer and the three views of every receipt row to
        // changeFont.
        changeFont(
            binding.awal1, binding.awal2,
            binding.head1, binding.garis.garisbyr, binding.foot1
        )
        changeFont(
            binding.includes.trxidTv,
            binding.includes.trxidTt,
            binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv,
            binding.includes.refidTt,
            binding.includes.refid
        )
        changeFont(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(binding.nomTv, binding.nomTt, binding.nom)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.refTt, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    /**
     * Copies the values computed by previewData into the views. The admin and total rows are shown
     * only when their strings are non-null.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.idpel.text = mnomorTujuan
        binding.nama.text = resultNama
        binding.nom.text = rpnom
        binding.ref.text = resultRef
        binding.tag.text = rptag
        if (rpadm != null) {
            binding.admLay.visibility = View.VISIBLE
            binding.adm.text = rpadm
        } else {
            binding.admLay.visibility = View.GONE
        }
        if (rpttag != null) {
            binding.ttagLay.visibility = View.VISIBLE
            binding.ttag.text = rpttag
        } else {
            binding.ttagLay.visibility = View.GONE
        }
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(logoUrl: String?) {
        // With no URL, the launcher icon is used unless Setup's current logoLay is "2". With a
        // URL, Glide loads the image asynchronously and onResourceReady does the same work later.
        // Until it does, logoThread stays null, and printing goes out as text only.
        if (logoUrl.isNullOrEmpty()) {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(
                    mBitmap
                )
                setLogo()
                showImage(mBitmap!!)
            }
        } else {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl)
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
        }
    }

    /**
     * Does nothing without a bitmap. logoLay "0", or "2" with an empty URL, means no printed logo.
     * logoUrl must be non-null when logoLay is "2".
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                    return
                }
                Thread {
                    mBitmapPrint = mBitmap!!
                    // Each step falls back to the previous result. If centering throws, the
                    // original bitmap is kept. If scaling throws, the centered one is kept
                    // unscaled.
                    try {
                        mBitmapPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        // Scales to a target width of 384 when typePrinter is 0, and to 640
                        // otherwise.
                        mBitmapPrint =
                            BitmapConvertUtil.scaleToRequiredWidth(
                                mBitmapPrint!!,
                                if (BaseActivity.typePrinter == 0) 384 else 640
                            )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }.also { logoThread = it }.start()
            }
        }
    }

    private fun setTextTemp() {
        val data = Util.getDataToko()
        // Each section's visibility is mirrored in bAwal1, bAwal2, bAwal or bAkhir, so printText
        // prints exactly the sections the preview shows.
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = data.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = data.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = data.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 prefixes the advert with the "{s}" tag and uses the small preview font. Any
            // other size uses the normal font with no tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to the left, center and right tags and the matching
            // gravity. Any other value keeps the previous iklanPos, which starts as "", and leaves
            // the gravity unchanged.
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

    private fun sharedImage() {
        // Layout "1" hides the logo from the shared image. The logo stays hidden until updateLay
        // runs again in onResume.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay lets the visibility change be laid out before the previewPrint view is
        // drawn at its current size and saved as "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this@PreviewPulsa, bitmap, "struk", null, null)
        }, 300)
    }

    private fun previewData() {
        // Example with the default settings: code "S10" gives tagVal 10000. Price "Rp 10.250"
        // becomes 10250 and rounds up to 11000. hrgpulsa "1" keeps that, so bulat and ttagVal are
        // 11000, and adminpulsa2 "4" shows only rptag "11,000".
        regexSn()
        // A code without digits gives "", so toInt throws. The method continues with nomVal and
        // tagVal still at 0.
        resultNom = mKode!!.replace("\\D+".toRegex(), "")
        Log.d("resultNom", resultNom!!)
        try {
            nomVal = resultNom!!.toInt()
            tagVal = nomVal * 1000
        } catch (e: NumberFormatException) {
            previewPrint = false
        }
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        var mRpHarga: Int
        val markup: Int
        try {
            mRpHarga = resultHarga!!.toInt()
            // The markup is read from "markhrgpulsa". "DEFAULT" means a markup of 0 and forces
            // bulat to the face value further down. A non-numeric value throws and returns early.
            markup =
                if (KodeExtension().getString("markhrgpulsa", "1000") == "DEFAULT") 0 else KodeExtension().getString(
                    "markhrgpulsa",
                    "1000"
                ).toInt()
            // The admin fee equals the markup only when the price is positive and "admpas" is
            // enabled. Otherwise it is 0.
            admVal = if (mRpHarga <= 0 || !KodeExtension().getBoolean("admpas", false)) 0 else markup
            if (mRpHarga <= 0) {
                mRpHarga = 0
            } else if (KodeExtension().getBoolean("roundup", true)) {
                mRpHarga = ceil(mRpHarga.toDouble() / 1000).toInt() * 1000
            }
        } catch (e: NumberFormatException) {
            previewPrint = false
            // On an early return the rp strings stay null, so setTextData hides the admin and
            // total rows and printText skips every amount row.
            return
        } catch (e: NullPointerException) {
            previewPrint = false
            return
        }
        try {
            // Mode "1" keeps the rounded price, "2" uses the face value, and any other mode takes
            // the larger of the two. For example, 9000 against 10000 gives 10000.
            when (KodeExtension().getString("hrgpulsa", "1")) {
                "1" -> {}
                "2" -> mRpHarga = tagVal
                else -> mRpHarga = if (mRpHarga < tagVal) tagVal else mRpHarga
            }
            bulat = mRpHarga
            if (KodeExtension().getString("markhrgpulsa", "1000") == "DEFAULT") {
                bulat = tagVal
            }
            ttagVal = bulat + admVal
            // A sell price above bulat becomes the total, and the admin fee becomes the
            // difference. For example, bulat 11000 and "12.000" give a total of 12000 and an admin
            // fee of 1000. A lower sell price leaves both unchanged.
            if (!mJual.isNullOrEmpty()) {
                var jualDigits = mJual!!.replace("\\D+".toRegex(), "")
                jualDigits = if (jualDigits.isEmpty()) "0" else jualDigits
                ttagVal = if (jualDigits.toInt() > bulat) jualDigits.toInt() else ttagVal
                admVal = ttagVal - bulat
            }
            rpnom = formatter.format(tagVal.toLong())
            // Mode "1" prints price, admin and total separately. "2" shows the total as the price,
            // with admin "0". "3" shows the total twice and hides the admin row. Any other mode
            // shows only the price row, holding the total.
            when (KodeExtension().getString("adminpulsa2", "4")) {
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

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        // A saturation of 0 renders the preview logo in grayscale.
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        // The progress dialog opened here is closed by hsPrintBl on each of its paths.
        showProgressDialogSmall()
        hsPrintBl()
    }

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
        var refidLine = resources.getString(R.string.refid) + ":" + mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads the transaction id so that it ends at column 31 when Util.size is 0, or at column
        // 45 otherwise. For example, a 10-character refid part gives width 21, so the line becomes
        // the refid part, one space, and the transaction id right-aligned in 21 characters.
        refidLine += String.format("%s%" + (if (Util.size == 0) 31 - refidLine.length else 45 - refidLine.length) + "s", " ", trxid)
        PrintExtension().printTaggedText(refidLine)
        var tglLine = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when the date did not come from the message, which matches the
        // hidden time row in the preview.
        tglLine += if (resultTgl!!.isEmpty()) {
            String.format(BaseActivity.tabLongtgl, " ", jam)
        } else ""
        PrintExtension().printTaggedText(tglLine)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        // Body
        PrintExtension().setAlignLeft()
        // Each body row is printed only when its value is non-null.
        resultId?.let { PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), it) }
        resultNama?.let { PrintExtension().printTaggedText(resources.getString(R.string.operator), it) }
        rpnom?.let { PrintExtension().printTaggedText(resources.getString(R.string.nilai_pulsa), it) }
        resultRef?.let { PrintExtension().printTaggedText(resources.getString(R.string.sn), it) }
        val swPulsa = KodeExtension().getString("swPulsa", "FULL")
        if (swPulsa == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amount rows are gated by the rp strings but print the view text. dialogPreviewHarga
        // updates both together.
        rptag?.let { PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.tag.text.toString()) }
        rpadm?.let { PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.adm.text.toString()) }
        rpttag?.let {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_harga2),
                binding.ttag.text.toString()
            )
        }
        if (swPulsa == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The advert is prefixed with its position tag and size tag, which setTextTemp set
                // to match the preview.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            // Waits for the logo thread so that mBitmapPrint is final before it is read. A null
            // thread means there is nothing to wait for.
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint == null) {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            } else {
                PrintExtension().printImage(mBitmapPrint, BaseActivity.typePrinter)
                // The text is printed on the executor after a three-second pause, off the UI
                // thread, and the dialog is hidden there as well.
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
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgressDialog()
            // Any exception thrown on this thread closes the dialog and shows "Gagal mencetak".
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the connect and print buttons each time the activity returns to the
        // foreground.
        updateLay()
    }

    private fun dialogPreviewHarga() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val inflater = layoutInflater
        val layout = DialogPreviewHargaBinding.inflate(inflater)
        val mHarga = layout.harga
        val mJualPrev = layout.jual
        val kirim = layout.kirim
        val batal = layout.batal
        val mSelisih = layout.selisih
        val mBarcode = layout.barcode
        // Shows the base price before rounding. If there are no digits, it shows 0.
        val mResultHarga = resultHarga!!.replace("[^\\d]".toRegex(), "")
        mHarga.text = "Rp. "
        mHarga.append(decimalFormat.format(mResultHarga.toLongOrNull() ?: 0L))
        mBarcode.isChecked = isBarcode
        mBarcode.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPulsa", isChecked)
        }
        // Reformats the sell price with grouping as the user types, so "12000" becomes "12,000"
        // with the cursor at the end. The watcher detaches itself during setText so that it is not
        // triggered again by its own change.
        mJualPrev.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Empty input sets the difference to "0". afterTextChanged then fails to parse the
                // empty string, catches the error and leaves that "0" in place.
                if (charSequence.isEmpty()) {
                    mSelisih.text = "0"
                    return
                }
                mJualPrev.removeTextChangedListener(this)
                try {
                    val originalString = charSequence.toString()
                    val longval: Long = originalString.replace("[^\\d]".toRegex(), "").toLong()
                    // This changes the pattern of the shared decimalFormat, so later uses
                    // elsewhere in the activity also group with this pattern.
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat.format(longval)

                    //setting text after format to EditText
                    mJualPrev.text!!.clear()
                    mJualPrev.setText(formattedString)
                    mJualPrev.setSelection(mJualPrev.text!!.length)

                    // to place the cursor at the end of text in EditText
                } catch (nfe: IllegalArgumentException) {
                    nfe.printStackTrace()
                }
                mJualPrev.addTextChangedListener(this)
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val mjual = mJualPrev.text!!.toString().replace("[^\\d]".toRegex(), "")
                    val mharg = mHarga.text.toString().replace("[^\\d]".toRegex(), "")
                    // The difference is the sell price minus the shown price. For example,
                    // "12,000" against "Rp. 10,250" gives 1,750.
                    val hasil = mjual.toDouble() - mharg.toDouble()
                    decimalFormat.applyPattern("#,###,###,###")
                    mSelisih.text = decimalFormat.format(hasil)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        kirim.text = "Set Harga"
        kirim.setOnClickListener {
            if (!TextUtils.isEmpty(mJualPrev.text!!.toString())) {
                // The typed sell price becomes the total, and the admin fee is recomputed against
                // bulat. It can go negative when the price is below bulat.
                ttagVal = mJualPrev.text.toString().replace("\\D+".toRegex(), "").toInt()
                admVal = ttagVal - bulat
                // Follows the same adminpulsa2 modes as previewData. Rows that setTextData hid
                // stay hidden; only their texts are updated.
                when (KodeExtension().getString("adminpulsa2", "4")) {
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
                mJualPrev.error = "Empty"
            }
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(layout.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Bound to the looper of the thread constructing the activity. sharedImage uses it for the
     * delayed capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    var context: Context? = null
    /**
     * Set by setTextTemp and read by printText, so the printout carries the same header, address
     * and advert sections as the preview.
     */
    var bAkhir: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    /**
     * Tags put in front of the advert text when printing. They are empty unless setTextTemp set
     * them.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
}
