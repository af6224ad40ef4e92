/*
 * Shows a receipt preview for a bill payment built from the transaction extras in the launching
 * intent, and prints or shares it. onCreate reads the extras. previewData then runs regexSn to
 * pull the customer and amount fields out of the SN text using configured patterns, and turns
 * those fields into formatted amounts. setTextData copies the results into the views and loads the
 * logo, the shop header and the ad text. The logo arrives asynchronously, and a print-sized copy
 * is built on a background thread that hsPrintBl joins before it sends the logo and then
 * printText's tagged lines to the printer. The admin dialog previews totals for another admin fee;
 * on confirm it stores the fee in textAdm and reruns previewData and setTextData.
 */
package com.zalsato.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorFilter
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
import android.widget.TextView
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
import com.zalsato.databinding.PreviewTelkomBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.model.StrukLogo
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.DataToko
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
import kotlin.text.Regex

class PreviewTelkom : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewTelkomBinding
    var resultId: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    /**
     * Patterns separated by "//" that regexSn tries in order against mSn. It is dereferenced with
     * !!, so the setup must supply it.
     */
    private var regexSnTelkom: String? = null
    private var regexAdmin: String? = null
    var mHarga: String? = null
    var mnomorTujuan: String? = null
    var mTgl: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mKode: String? = null
    /**
     * Formatted text of the amounts from previewData. printText prints an amount row only when the
     * matching field is non-null, even if its value is zero.
     */
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    /**
     * Whole-number amounts computed by previewData: ttagVal is tagVal plus admVal plus the fine,
     * and admVal is the admin fee multiplied by the month count when "admbln" is on.
     */
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    var nomVal = 0

    var context: Context? = null
    var contentUri: Uri? = null
    /**
     * Groups digits using the default locale's separators, so 1250000 formats as 1,250,000 under a
     * locale whose grouping separator is a comma.
     */
    private val formatter = DecimalFormat("#,###,###")
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null

    /**
     * Set to false when previewData meets a missing field or a non-numeric amount.
     */
    var previewPrint = true

    /**
     * Record which header and ad blocks setTextTemp made visible, so printText sends the same
     * blocks to the printer.
     */
    var bAwal = false
    var bAkhir = false
    var bAwal1 = false
    var bAwal2 = false
    /**
     * Admin choice from ADMIN_BANK, either picked in the dialog or loaded from the saved setting.
     * "DEFAULT" means the admin amount parsed from the SN is used.
     */
    var spinAdmval: String? = null
    /**
     * Digits of the admin fee confirmed in the dialog. While it is null, previewData uses the fee
     * that regexSn found.
     */
    private var textAdm: String? = null

    /**
     * mBitmap is the logo shown on screen. mBitmapPrint is the centered, width-scaled copy sent to
     * the printer, or null when no logo is printed.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    /**
     * Thread that builds mBitmapPrint. hsPrintBl joins it, so printing waits for the latest build
     * to finish.
     */
    private var logoThread: Thread? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    var isBarcode = false

    /**
     * Bound to the looper of the thread that creates the activity. It is used only to delay the
     * share capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Index into ADMIN_BANK to preselect in the dialog. indexOf gives -1 when the saved choice is
     * not in the list.
     */
    var admSelect = -1
    /**
     * Printer tag prefixes that setTextTemp chooses for the ad text, such as "{s}" for the small
     * size and "{center}" for alignment.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    /**
     * Order matters here: setTextData displays the result fields and rp values that regexSn and
     * previewData fill, so previewData must run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewTelkomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        regexSnTelkom = Setup.getRegexSn(this).regexSnTelkom
        // Each extra is read through a !! on extras, so the activity needs a non-null extras
        // bundle. A missing key only yields null.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?

        val strukDate = mTgl!!.stringToDate(System.currentTimeMillis())
        // mTanggal may later be replaced by a date found in the message, in regexSn.
        this.mTanggal = tanggalFormat.format(strukDate)
        this.mJam = jamFormat.format(strukDate)
        this.mTrxid =
            if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Keeps only the digits and zero-pads them to six places, so "RF-1234" becomes "001234". A
        // ref with no digits, or with too many digits to fit a Long, becomes "-".
        this.mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace(
                "\\D+".toRegex(),
                "",
            ).toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        val logo: StrukLogo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran

        val logoStruk: String? = PreferencesSettings.logoStruk
        // A logo set in preferences takes precedence over the one from setup.
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk

        initUIControl()

        getgaris()

        updateLay()

        previewData()

        setTextData()


        this.getgaris()

        // This is read after setTextData, so the barcode choice only affects printing and the
        // dialog's initial state.
        this.isBarcode = KodeExtension().getBoolean("barTelkom", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        binding.head1.setText(R.string.head_bayar)
        // Avoids repeating the word when the menu name already contains "TAGIHAN".
        if (Setup.getMenuNama(this).telkomText!!.uppercase(Locale.getDefault()).contains("TAGIHAN")
        ) {
            binding.head1.append(
                Setup.getMenuNama(this).telkomText!!,
            )
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).telkomText!!)
        }
        // Stores the tab's text itself. updateStruk and printText react only to "FULL" and "MINI",
        // so the tab labels must match those values.
        binding.strukSwitch.setOnSwitchListener { position, tabText ->
            KodeExtension().putString("swTelkom", tabText)
            updateStruk()
        }
        // Tab 1 is selected for "FULL" and tab 0 for anything else.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swTelkom", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * "MINI" hides the payment divider and the footer; printText applies the same rule when it
     * prints.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swTelkom", "FULL")) {
            "FULL" -> visibleViews(binding.include.garisbyrLay, binding.footLay)
            "MINI" -> goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Util.mode 0 checks the Bluetooth printer and mode 1 checks the USB controller; any other
     * mode leaves the buttons as they are. It runs again in onResume, so the buttons follow the
     * printer state each time the activity resumes.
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
            // usbCtrl is dereferenced with !!, so mode 1 requires it to exist.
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
        if (id == R.id.button_print) {
            hsPrint()
        }

        if (id == R.id.shared) {
            sharedChoice()
        }

        if (id == R.id.button_connect) {
            // Finishes this activity instead of opening a connection from here.
            finish()
        }

        if (id == R.id.fab_set) {
            // Reloads the saved flag and admin choice, so the dialog opens from stored values
            // rather than from picks that were never saved.
            this.isBarcode = KodeExtension().getBoolean("barTelkom", false)
            spinAdmval = KodeExtension().getString("admpastelkom")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Takes the fields from the first pattern that matches mSn and ignores the later ones. If no
     * pattern matches, the result fields keep their old values (null on the first run), and
     * previewData then fails on the !! of resultTag.
     */
    private fun regexSn() {
        for (pattern in this.regexSnTelkom!!.split("//".toRegex())) {
            if (mSn.regexReturnCek(pattern)) {
                this.resultNama = mSn.regexReturnEmpty(pattern, "nama")

                this.resultPeriode = mSn.regexReturnStrip(pattern, "periode")

                this.resultBulan = mSn.regexReturnEmpty(pattern, "jml_bulan")
                // A missing month count is treated as one month.
                if (this.resultBulan.isNullOrEmpty()) this.resultBulan = "1"

                this.resultTag = mSn.regexReturnEmpty(pattern, "tagihan")
                if (this.resultTag!!.isEmpty()) this.resultTag = "0"

                this.resultTtag = mSn.regexReturnEmpty(pattern, "total")
                if (this.resultTtag!!.isEmpty()) this.resultTtag = "0"

                var adminBank: String? = KodeExtension().getString("admpastelkom")
                this.regexAdmin = mSn.regexReturnEmpty(pattern, "admin")
                if (this.regexAdmin!!.isEmpty()) this.regexAdmin = "0"
                // The saved admin choice is used only when the "admpas" flag is on and the choice
                // is not "DEFAULT". Otherwise the admin parsed from the SN wins.
                if (!KodeExtension().getBoolean("admpas", false) || adminBank == "DEFAULT") {
                    adminBank = regexAdmin
                }
                this.resultAdmin = adminBank
                if (this.resultAdmin!!.isEmpty()) this.resultAdmin = "0"

                this.resultDenda = mSn.regexReturnEmpty(pattern, "denda")
                if (this.resultDenda!!.isEmpty()) this.resultDenda = "0"

                this.resultRef = mSn.regexReturnEmpty(pattern, "ref")
                break
            }
        }

        // Each setting is split on "//" into a list of patterns. A null setting throws at the !!.
        val sukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
        val fisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
        val dobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
        var date = ""
        // A message such as "Laporan#X#Y" yields X as the date. "Laporan#" on its own yields an
        // empty string, so the regex lists are still tried.
        date = if (this.mSg?.startsWith("Laporan#") == true) {
            this.mSg!!.split('#').toTypedArray()[1]
        } else {
            ""
        }

        // Within a list, the first pattern that yields a date wins. The next list is tried only if
        // none does.
        if (date.isEmpty()) {
            for (pattern in sukses) {
                date = mSg.regexReturnEmpty(pattern, "tanggal")
                if (date.isNotEmpty()) break
            }
        }
        if (date.isEmpty()) {
            for (pattern in fisik) {
                date = mSg.regexReturnEmpty(pattern, "tanggal")
                if (date.isNotEmpty()) break
            }
        }
        if (date.isEmpty()) {
            for (pattern in dobel) {
                date = mSg.regexReturnEmpty(pattern, "tanggal")
                if (date.isNotEmpty()) break
            }
        }

        this.resultTgl = date

        // A date found in the message replaces the formatted transaction date, and the time row is
        // hidden. printText likewise leaves out the time in that case.
        if (this.resultTgl!!.isNotEmpty()) {
            this.mTanggal = this.resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies changeFont to the header texts and to each label, separator and value trio of the
     * receipt rows.
     */
    private fun changePreview() {
        this.changeFont(*arrayOf<TextView>(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1,
        ))
        this.changeFont(*arrayOf<TextView>(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid))
        this.changeFont(*arrayOf<TextView>(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid))
        this.changeFont(*arrayOf<TextView>(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal,
        ))
        this.changeFont(*arrayOf<TextView>(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam))
        this.changeFont(*arrayOf<TextView>(
            binding.include.idpelTv,
            binding.include.idpelTt,
            binding.include.idpel,
        ))
        this.changeFont(*arrayOf<TextView>(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
        this.changeFont(*arrayOf<TextView>(
            binding.include.periodeTv,
            binding.include.periodeTt,
            binding.include.periode,
        ))
        this.changeFont(*arrayOf<TextView>(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan))
        this.changeFont(*arrayOf<TextView>(binding.include.refTv, binding.include.refTt, binding.include.ref))
        this.changeFont(*arrayOf<TextView>(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        this.changeFont(*arrayOf<TextView>(binding.include.admTv, binding.include.admTt, binding.include.adm))
        this.changeFont(*arrayOf<TextView>(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda))
        this.changeFont(*arrayOf<TextView>(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))
        this.changeFont(*arrayOf<TextView>(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
    }

    /**
     * Can run more than once: the dialog calls it again after previewData, so the views show the
     * new admin totals.
     */
    private fun setTextData() {
        changePreview()

        binding.includes.trxid.text = this.mTrxid
        binding.includes.refid.text = this.mRefid
        binding.includes.tanggal.text = this.mTanggal
        binding.includes.jam.text = this.mJam
        binding.include.idpel.text = this.mnomorTujuan
        binding.include.nama.text = this.resultNama
        binding.include.periode.text = this.resultPeriode
        binding.include.bulan.text = this.resultBulan
        binding.include.ref.text = this.resultRef
        binding.include.tag.text = this.rptag
        binding.include.adm.text = this.rpadm
        binding.include.denda.text = this.rpdenda
        binding.include.ttag.text = this.rpttag

        if (this.mJual.isNullOrEmpty()) {
            binding.include.jualLay.visibility = View.GONE
        } else {
            // Falls back to the raw sale text when rpjual was never set, which happens when
            // previewData failed before formatting it.
            binding.include.jual.text = this.rpjual ?: mJual
            binding.include.jualLay.visibility = View.VISIBLE
        }

        // Each optional row is passed to hideLayout together with its value.
        hideLayout(binding.include.namalay, this.resultNama)
        hideLayout(binding.include.periodeLay, this.resultPeriode)
        hideLayout(binding.include.bulanlay, this.resultBulan)
        hideLayout(binding.include.reflay, this.resultRef)
        getLogo(logoUrl)

        setTextTemp()
    }

    /**
     * With a URL, the bitmap arrives later through Glide's callback, and setLogo and showImage run
     * only then. Without a URL, the launcher icon is used unless logoLay is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(
                        object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?,
                            ) {
                                this@PreviewTelkom.mBitmap =
                                    BitmapUtil.convertImage(resource)
                                setLogo()
                                showImage(this@PreviewTelkom.mBitmap!!)
                            }
                        },
                    )
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            // Reads logoLay from setup again. With logoLay "2" and no URL, no logo is shown or
            // printed.
            if (Setup.getLogo(this).logoLay != "2") {
                this.mBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_launcher,
                )
                this.mBitmap = BitmapUtil.convertImage(
                    this.mBitmap,
                )
                setLogo()
                showImage(this.mBitmap!!)
            }
        }
    }

    /**
     * Only acts once mBitmap exists. logoLay "0" keeps the logo on screen but clears mBitmapPrint,
     * so no logo is printed.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            when (logoLay) {
                "0" -> mBitmapPrint = null
                else -> {
                    if (logoLay == "2" && logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                    // Prepare the print-sized logo off the main thread
                    Thread {
                        // Starts from the unmodified logo, so if centering fails there is still a
                        // bitmap to scale.
                        mBitmapPrint = mBitmap!!
                        try {
                            mBitmapPrint =
                                BitmapUtil.createImageCenter(
                                    mBitmap!!,
                                )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            // The target width is 384 pixels when typePrinter is 0 and 640
                            // otherwise. If scaling throws, the centered bitmap is kept.
                            mBitmapPrint = BitmapConvertUtil.scaleToRequiredWidth(
                                mBitmapPrint,
                                if (typePrinter == 0) 384 else 640,
                            )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                    }.also { logoThread = it }.start()
                }
            }
        }
    }

    /**
     * Each header block is shown only when its Util flag is on. The matching b flags and text
     * fields are kept so that printText reproduces the same blocks.
     */
    private fun setTextTemp() {
        val dt: DataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get =
                Regex("\\n").replace(dt.nama_toko!!, "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }

        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get =
                Regex("\\n").replace(dt.alamat!!, "\n")
            binding.awal2.text =
                awal2Get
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
            akhirGet = Regex("\\n").replace(dt.iklan_toko!!, "\n")
            // Size 0 selects the small font both on screen and through the "{s}" print tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // A position other than 0, 1 or 2 keeps the previous iklanPos and gravity.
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
     * Hides the logo from the shared image when logoLay is "1". The 300 ms delay gives the layout
     * a pass to apply that change before the view is drawn into a bitmap and saved under the name
     * "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed(
            {
                val bitmap = loadfullBitmapFromView(
                    binding.previewPrint,
                    binding.previewPrint.width,
                    binding.previewPrint.height,
                )
                SaveAndShare.save(this, bitmap, "struk", null, null)
            },
            300,
        )
    }

    /**
     * Strips non-digits from each amount before parsing, so "Rp 1.250.000" becomes 1250000.
     * Example with "admbln" on, two months, admin 2500, a tagihan of 100000 and no fine: admVal is
     * 5000 and ttagVal is 105000.
     */
    private fun previewData() {
        this.regexSn()
        this.resultId = this.mnomorTujuan
        try {
            this.resultTag = this.resultTag!!.replace("\\D+".toRegex(), "")
            this.resultTtag = this.resultTtag!!.replace("\\D+".toRegex(), "")
            this.resultAdmin = this.resultAdmin!!.replace("\\D+".toRegex(), "")
            this.resultDenda = this.resultDenda!!.replace("\\D+".toRegex(), "")

            // With "admbln" on, the admin fee is charged once for each month.
            val bln = if (KodeExtension().getBoolean("admbln", false)) {
                this.resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }

            // An admin fee confirmed in the dialog overrides the one from regexSn.
            val ad = if (textAdm != null) {
                textAdm!!.toInt()
            } else {
                this.resultAdmin!!.toInt()
            }

            this.admVal = bln * ad
            val d = this.resultDenda!!.toInt()
            // When the tagihan is 0, the total from the SN is kept and the tagihan is derived from
            // it: a total of 105000 with admin 5000 gives 100000. If both are "0", tagVal and
            // ttagVal keep their earlier values, which are 0 on the first run.
            if (resultTag != "0") {
                this.tagVal = resultTag!!.toInt()
                this.ttagVal = this.tagVal + this.admVal + d
            } else if (resultTtag != "0" && resultTag == "0") {
                this.ttagVal = resultTtag!!.toInt()
                this.tagVal = this.ttagVal - (this.admVal + d)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            this.rptag =
                formatter.format(this.tagVal.toLong())
            this.rpadm =
                formatter.format(this.admVal.toLong())
            this.rpdenda =
                formatter.format(d.toLong())
            this.rpttag =
                formatter.format(this.ttagVal.toLong())

            // The paid amount shown is the larger of the total and the sale price. A null mJual
            // throws here after the other amounts are formatted, so rpjual keeps its earlier
            // value.
            val jual = this.mJual!!.replace("\\D+".toRegex(), "").toInt()
            val total = if (this.ttagVal > jual) this.ttagVal else jual
            this.rpjual = formatter.format(total.toLong())
        } catch (ex: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Zero saturation shows the logo in grayscale on screen. mBitmapPrint is built separately and
     * is not affected by this filter.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val cm = ColorMatrix()
        cm.setSaturation(0F)
        val f: ColorFilter = ColorMatrixColorFilter(cm)
        binding.logoInput.colorFilter = f
    }

    /**
     * hsPrintBl hides this dialog once the text has been sent, or when printing throws on the
     * calling thread.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged lines in the same order as the preview. The amount rows reuse
     * the text of the preview views instead of recomputing it.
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

        // Label and value are joined with ":" and no space, which keeps the lengths used by the
        // padding below predictable.
        val refid = resources.getString(R.string.refid) + ":" + this.mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + this.mTrxid
        // Pad so the trx id is right-aligned on the same line as the ref id
        val space = if (Util.size == 0) 31 - refid.length else 45 - refid.length
        // Example: a 10-character refid string gives space 21 when Util.size is 0, so the line is 10
        // + 1 + 21 = 32 characters and the trx id ends at the right edge.
        PrintExtension().printTaggedText(
            refid + String.format(
                "%s%" + space + "s",
                " ",
                trxid,
            ),
        )

        val tgl = resources.getString(R.string.tgl) + ":" + this.mTanggal
        val jam = resources.getString(R.string.jam) + ":" + this.mJam
        // The time is appended only when no date came from the message, matching the hidden time
        // row in the preview.
        PrintExtension().printTaggedText(
            tgl +
                if (this.resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else "",
        )

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        // Prints the header built in initUIControl.
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)

        PrintExtension().setAlignLeft()
        // Each detail row is printed only when its value is non-empty.
        if (!this.resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.no_jastel), resultId!!)
        }
        if (!this.resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan),
                resultNama!!,
            )
        }

        if (!this.resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        }

        if (!this.resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        }
        if (!this.resultRef.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.ref), resultRef!!)
        }

        if (KodeExtension().getString("swTelkom", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        if (this.rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan),
                binding.include.tag.text.toString(),
            )
        }

        if (this.rpdenda != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.denda),
                binding.include.denda.text.toString(),
            )
        }

        if (this.rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.include.adm.text.toString(),
            )
        }

        if (this.rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag),
                binding.include.ttag.text.toString(),
            )
        }

        // The paid amount is printed in bold, and only when a sale price came with the intent.
        if (!this.mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                "{b}" +
                    resources.getString(R.string.rp_bayar).formatAkhirRp(
                        binding.include.jual.text.toString(),
                    ) +
                    "{/b}",
            )
        }

        if (KodeExtension().getString("swTelkom", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
            PrintExtension().printTaggedText(resources.getString(R.string.informasi_telkom))
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // If printing the tagged ad text throws, the text is sent again without the size and
            // position tags.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        // The barcode encodes resultId, which previewData copies from NOMORTUJUAN.
        if (isBarcode) PrintExtension().printBarcode(this.resultId)

        // "{reset}" clears earlier formatting before the closing akhiran text is printed with the
        // "{s}" tag.
        if (!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Waits for the logo thread so that mBitmapPrint is final. With a logo, the text is sent from
     * executorService after a 3 s pause; without a logo, it is printed on the calling thread. The
     * catch below covers only work done before the executor task starts.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join()
            PrintExtension().init()
            if (this.mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)

                executorService.execute {
                    // Give the printer time to finish the logo before the text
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
        updateLay()
    }

    /**
     * Works on its own dialog binding. Picking an item updates only spinAdmval and admSelect; the
     * activity's amounts change only when "kirim" is pressed.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        val binding: DialogPreviewAdminBinding =
            DialogPreviewAdminBinding.inflate(layoutInflater)

        binding.harga.text = mHarga
        binding.include.tag.text = this.rptag
        binding.include.denda.text = this.rpdenda
        binding.include.adm.text = this.rpadm
        binding.include.ttag.text = this.rpttag
        // The selisih is the total minus harga. A total of "105,000" against a harga of 102000
        // gives 3000, and the result is negative when harga exceeds the total. If parsing fails,
        // the field keeps its layout text.
        try {
            val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttag = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = ttag?.minus(harga!!)
            binding.include.selisih.text = decimalFormat.format(selisih!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val items: MutableList<IconSpinnerItem> = ArrayList()
        ADMIN_BANK.forEach { items.add(IconSpinnerItem(it)) }
        binding.spinAdm.setSpinnerAdapter(IconSpinnerAdapter(binding.spinAdm))

        val decoratorVertical = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val decoratorHorizontal = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider)!!
        decoratorVertical.setDrawable(drawable)
        decoratorHorizontal.setDrawable(drawable)
        binding.spinAdm.getSpinnerRecyclerView().addItemDecoration(decoratorVertical)
        binding.spinAdm.getSpinnerRecyclerView().addItemDecoration(decoratorHorizontal)
        binding.spinAdm.getSpinnerRecyclerView().layoutManager = GridLayoutManager(context, 2)

        binding.spinAdm.setItems(items)
        binding.spinAdm.selectItemByIndex(admSelect)
        binding.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            val selected: String = newItem.component1().toString()
            spinAdmval = selected
            this.admSelect = newIndex
            // "DEFAULT" falls back to the admin parsed from the SN, so the dialog previews the
            // same fee that previewData would use.
            val adm = if (selected != "DEFAULT") spinAdmval else regexAdmin
            setAdminData(
                binding,
                this.rptag.orEmpty(),
                this.rpdenda.orEmpty(),
                adm.orEmpty(),
                this.rpttag.orEmpty(),
                this.mHarga.orEmpty(),
            )
        }
        binding.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        binding.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().setSaveAdmin(isChecked)
        }
        binding.barcode.isChecked = this.isBarcode
        binding.barcode.setOnCheckedChangeListener { _, isBarcode ->
            this.isBarcode = isBarcode
            KodeExtension().putBoolean("barTelkom", isBarcode)
        }

        binding.kirim.setOnClickListener {
            // Keeps only the digits of the chosen fee for previewData. The choice is written to
            // preferences only when the save box is checked; otherwise it lasts only while this
            // activity instance exists.
            textAdm = (if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin)?.replace("\\D+".toRegex(), "")
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpastelkom", spinAdmval!!)
            }
            // previewData parses the SN again and then applies textAdm over the parsed admin,
            // after which setTextData redraws the views.
            previewData()
            setTextData()
            dialog.dismiss()
        }
        binding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Recomputes the dialog's amounts for a new admin fee without changing the activity's fields.
     * tag is the already formatted tagihan, so with tag "100,000", admin 3000, one month and no
     * fine, the total is 103000, and against a harga of 102000 the selisih is 1000. A parse error,
     * such as an empty admin string, leaves the dialog values unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String,
    ) {
        try {
            val tagDigits = tag.replace("\\D+".toRegex(), "")
            val ttagDigits = ttag.replace("\\D+".toRegex(), "")
            val t = tagDigits.toInt()
            val ttg = ttagDigits.toInt()
            val a = adm.replace("\\D+".toRegex(), "").toInt()
            val dn = den.replace("\\D+".toRegex(), "").toInt()
            val h = har.replace("\\D+".toRegex(), "").toInt()
            val bln = if (KodeExtension().getBoolean("admbln", false)) {
                this.resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            val admTotal = a * bln
            var total = ttg
            var tagihan = t
            if (tagDigits != "0") {
                tagihan = tagDigits.toInt()
                total = tagihan + admTotal + dn
            } else if (ttagDigits != "0" && tagDigits == "0") {
                total = ttagDigits.toInt()
                tagihan = total - (admTotal + dn)
            }
            val selisih = total - h
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tagihan.toLong())
            dialogView.include.denda.text = decimalFormat.format(dn.toLong())
            dialogView.include.adm.text = decimalFormat.format(admTotal.toLong())
            dialogView.include.ttag.text = decimalFormat.format(total.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
