/*
 * Builds a slip from the intent extras, shows it on screen, and either prints it through
 * PrintExtension or saves a picture of it with SaveAndShare. onCreate reads the extras, then
 * previewData works out the amounts and labels (calling regexSn first), and setTextData copies
 * them into the views and starts loading the logo. That order matters because setTextData reads
 * rptag, rpadm, rpttag, resultPaket and resultJenis, which previewData sets. The same fields and
 * flags drive the on-screen layout and printText, so the "swGame" FULL/MINI choice and the
 * "admingames2" mode decide the same sections in both. The logo is scaled for the printer on a
 * worker thread into mBitmapPrint, and hsPrintBl joins that thread before it prints.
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
import com.zalsato.databinding.PreviewGamesBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.stringToDate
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

/**
 * Handles clicks on its own four buttons through onClick. The fab dialog can later overwrite
 * ttagVal, admVal and the formatted amount strings after previewData has set them.
 */
class PreviewGames : BaseActivity(), View.OnClickListener {
    /**
     * Groups digits in threes with the default locale's separator and shows no decimals, so 25000
     * becomes "25,000" in an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Starts as the KODEPRODUK extra. regexSn replaces it with the DBProduk name when the game
     * code matches and the database has a non-empty name.
     */
    var mKode: String? = null
    /**
     * A null or empty value hides the lpaket row, and a null value also skips that line in
     * printText.
     */
    private var resultJenis: String? = null
    var mProduk: String? = null
    var resultPaket: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    /**
     * The raw JUAL extra. previewData uses its digits as a minimum total.
     */
    private var mJual: String? = null
    var mTgl: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mMessage: String? = null
    var mNama: String? = null
    private var mJenis: String? = null
    /**
     * The logo shown on screen. mBitmapPrint holds the centred, scaled copy for the printer, and
     * while it is null, hsPrintBl prints text only.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    private var logoThread: Thread? = null
    /**
     * These flags mirror the visibility chosen in setTextTemp, so printText prints the same header
     * and footer that the preview shows.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    var bAwal = false
    var akhirGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var produkGet: String? = null
    /**
     * Formatted amounts for the tag, adm and ttag rows. A null rpadm or rpttag hides that row and
     * skips its printed line.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null

    var resultId: String? = null
    var resultTgl: String? = null
    var resultNama: String? = null
    var resultRef: String? = null
    var resultHarga: String? = null
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    var nomVal = 0
    var dbProduk: DBProduk? = null
    var mTanggal: String? = null
    var mJam: String? = null
    private var logoUrl: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    var cekHarga: String? = null

    /**
     * The base amount after rounding in previewData. Both previewData and the price dialog derive
     * admVal as a total minus this value.
     */
    var bulat = 0

    var contentUri: Uri? = null
    lateinit var binding: PreviewGamesBinding
    var viewModel: PesanViewModel? = null
    /**
     * Set to false when previewData can't parse the amounts.
     */
    var previewPrint = true
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Bound to the main looper so the delayed capture in sharedImage runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Tag prefixes put in front of the footer text when it is printed. They start empty and are
     * only set when the footer is enabled.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    /**
     * Loaded from the "barGames" preference at the end of onCreate. The dialog's switch updates it
     * and the preference together.
     */
    var isBarcode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewGamesBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Every extra is read through intent.extras!!, so starting this screen without extras
        // throws. TANGGAL must also be present, because mTgl!! is used next.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mProduk = intent.extras!!["NAMAPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        var date = stringToDate(mTgl!!, System.currentTimeMillis())
        // These are the defaults. regexSn later replaces mTanggal when the message carries its own
        // date.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        mTrxid = if (mTrxid.isNullOrEmpty()) "-" else mTrxid
        // Non-digits are stripped and the rest is zero-padded to six digits, so "INV-42" becomes
        // "000042". A value without digits is shown as "-", and one too long for a number is
        // shown as its digits.
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "").let {
            val n = it.toLongOrNull()
            if (n != null) String.format("%06d", n) else if (it.isEmpty()) "-" else it
        }
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoUrlApk = PreferencesSettings.logoStruk
        // A non-empty logoStruk preference overrides the logo URL from Setup.getLogo.
        logoUrl = if (TextUtils.isEmpty(logoUrlApk)) logo.logoUrl else logoUrlApk
        // Order is needed here: previewData fills the fields and the visibility of the jam row,
        // and setTextData then copies them into the views and starts the logo load.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read last because only printing and the price dialog use it.
        isBarcode = KodeExtension()!!.getBoolean("barGames", false)!!
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1
            .append(Setup.getMenuNama(this).gamesText!!)
        // Stores the chosen tab text under "swGame" and reapplies visibility at once. printText
        // reads the same key, so the choice also shapes the printout.
        binding.strukSwitch.setOnSwitchListener { position, tabText ->
            KodeExtension()
                .putString("swGame", tabText)
            updateStruk()
        }
        binding.strukSwitch
            .setSelectedTab(if (KodeExtension()!!.getString("swGame", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    private fun updateStruk() {
        // FULL shows the payment separator and the footer, and MINI hides them. Any other stored
        // value leaves their visibility as it was.
        if (KodeExtension()!!.getString("swGame", "FULL") == "FULL") {
            visibleViews(
                binding.garisbyrLay, binding.footLay
            )
        } else if (KodeExtension()!!.getString("swGame", "FULL") == "MINI") {
            goneViews(
                binding.garisbyrLay, binding.footLay
            )
        }
    }

    private fun updateLay() {
        // Mode 0 checks the Bluetooth printer and mode 1 the USB controller. Other modes leave
        // both buttons untouched.
        when (Util.mode) {
            0 -> {
                // With no Bluetooth printer set, only the connect button is offered, and it closes
                // this screen.
                if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                } else {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text =
                        "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }
            // In mode 1, usbCtrl must be non-null here.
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
        // The ids are distinct, so at most one branch runs per click.
        val id = v.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        if (id == R.id.button_connect) {
            // Returns to the previous screen; nothing here makes a connection.
            finish()
        }
        if (id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }


    /**
     * Fills resultRef, resultId, resultPaket, resultJenis and resultTgl from the extras and the
     * Setup patterns. It runs inside previewData, before setTextData reads these fields.
     */
    private fun regexSn() {
        var getTgl = ""
        resultRef = mSn
        resultId = mnomorTujuan
        try {
            val nameGames = Setup.getHargaGame(this)
            // Digits are removed before matching, so a code "ML86" is compared as "ML".
            val gamesKode = mKode!!.replace("\\d+".toRegex(), "").uppercase()
            // Each comma item is split on dots and its second part is compared. For "a.ML,b.FF",
            // "a.ML" matches at index 0. The loop does not break, so the last match wins. An item
            // without a dot throws, and the outer catch leaves mJenis null.
            val namaGames: Array<String?> = nameGames.harga_game.split(",".toRegex()).toTypedArray()
            var index = -1
            for (i in namaGames.indices) {
                val game: Array<String?> = namaGames[i]!!.split("\\.".toRegex()).toTypedArray()
                val namaGame = game[1]!!.uppercase()
                if (namaGame == gamesKode) {
                    index = i
                }
            }
            if (index > -1) {
                try {
                    // The product name only replaces mKode once a game has matched. resultPaket
                    // still prefers NAMAPRODUK when that extra is non-empty.
                    val produkNama = dbProduk!!.getProdukNama(mKode!!)
                    if (!TextUtils.isEmpty(produkNama)) {
                        mKode = produkNama
                    }
                    // nama_game is read at the same index as harga_game. If that list is shorter,
                    // the inner catch leaves mJenis unset.
                    mJenis = nameGames.nama_game.split(",".toRegex()).toTypedArray()[index]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = if (mProduk.isNullOrEmpty()) mKode else mProduk
        resultJenis = mJenis
        val regexBerhasil = Setup.getSukses(
            this
        ).regexSukses
        // Each Setup field holds patterns separated by "//", and each must be non-null, since
        // these lines are outside any try.
        val regexBerhasil2: Array<String?> =
            regexBerhasil!!.split("//".toRegex()).toTypedArray()
        val regexMengecek = Setup.getSukses(this).regexFisik
        val regexMengecek2: Array<String?> =
            regexMengecek!!.split("//".toRegex()).toTypedArray()
        val regexDobel =
            Setup.getSukses(this).regexDobel
        val regexDobel2: Array<String?> = regexDobel!!.split("//".toRegex()).toTypedArray()

        // A "Laporan#" message carries its date as the second '#' field. Otherwise the success,
        // physical-check and double patterns are tried in that order. Inside each list, the
        // first pattern that yields a date wins.
        getTgl = if (mSg != null && mSg!!.startsWith("Laporan#")) mSg!!.split("#")
            .toTypedArray()[1] else ""
        if (getTgl.isEmpty()) {
            for (item in regexBerhasil2) {
                getTgl = regexReturnEmpty(mSg, item!!, "tanggal")
                if (getTgl.isNotEmpty()) break
            }
        }
        if (getTgl.isEmpty()) {
            for (item in regexMengecek2) {
                getTgl = regexReturnEmpty(mSg, item!!, "tanggal")
                if (getTgl.isNotEmpty()) break
            }
        }
        if (getTgl.isEmpty()) {
            for (item in regexDobel2) {
                getTgl = regexReturnEmpty(mSg, item!!, "tanggal")
                if (getTgl.isNotEmpty()) break
            }
        }
        resultTgl = getTgl
        // A date found in the message replaces mTanggal and hides the time row. printText also
        // leaves the time out when resultTgl is non-empty.
        if (getTgl.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }


    /**
     * Passes every text view of the slip body to changeFont. The footer text akhir1 is handled in
     * setTextTemp, which picks changeFont or changeFontSmall by Util.iklanSize.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.garis.garisbyr,
            binding.foot1
        )
        changeFont(
            binding.includes.trxidTv, binding.includes.trxidTt,
            binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv, binding.includes.refidTt,
            binding.includes.refid
        )
        changeFont(
            binding.includes.tanggalTv, binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(
            binding.includes.jamTv, binding.includes.jamTt,
            binding.includes.jam
        )
        changeFont(binding.jenis)
        changeFont(
            binding.paketTv, binding.paketTt,
            binding.paket
        )
        changeFont(
            binding.idpelTv, binding.idpelTt,
            binding.idpel
        )
        changeFont(binding.refTv, binding.ref)
        changeFont(
            binding.tagTv, binding.tagTt,
            binding.tag
        )
        changeFont(
            binding.admTv, binding.admTt,
            binding.adm
        )

        changeFont(
            binding.ttagTv, binding.ttagTt,
            binding.ttag
        )
    }


    /*
    *
    * Preview Print
    * */
    private fun setTextData() {
        // Fonts are applied before any text is set. The fields used below are only complete after
        // previewData has run.
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        if (resultJenis.isNullOrEmpty()) {
            binding.lpaket.visibility = View.GONE
        } else {
            binding.lpaket.visibility = View.VISIBLE
            binding.jenis.text = resultJenis
        }
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.ref.text = resultRef
        // rptag is null when previewData failed to parse the amounts, and then the row shows no
        // text.
        binding.tag.text = rptag

        // The adm and total rows are shown only when previewData or the dialog gave them a value.
        // Modes "3" and the default leave rpadm null.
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
        // The logo loads asynchronously, so setTextTemp fills the header and footer before the
        // image arrives.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * A non-empty URL is loaded with Glide as a bitmap. Glide calls onResourceReady on the main
     * thread, and there the image is converted, queued for print scaling and shown. An empty URL
     * falls back to the app icon unless Setup's logoLay is "2".
     */
    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(url)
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
            } catch (e: java.lang.Exception) {
                // Only exceptions thrown while starting the request land here. Glide reports load
                // failures through the target rather than by throwing.
                AppLog.e("$e")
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
     * Decides whether a printable logo exists. logoLay "0", or "2" with an empty URL, means
     * text-only printing; any other case scales the logo in the background.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (logoLay == "2" && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
                // centre and scale the logo to the printer width off the main thread
                val thread = Thread {
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        // If either step fails, the bitmap from the step before is kept, so
                        // printing falls back to the unscaled or uncentred logo.
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(
                            bmp,
                            if (typePrinter == 0) 384 else 640
                        )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    // Written on the worker thread. hsPrintBl reads it only after joining this
                    // thread.
                    mBitmapPrint = bmp
                }
                thread.start()
                // A later call replaces this reference, and hsPrintBl joins only the latest
                // thread.
                logoThread = thread
            }
        }
    }

    private fun setTextTemp() {
        val dataToko = Util.dataToko
        // Each Util flag decides a view's visibility together with the matching b flag, so
        // printText follows the preview.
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
        // bAwal makes printText add a blank line after the store header when either header line is
        // shown.
        if (Util.namaToko || Util.alamatToko) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 prints the footer with the "{s}" prefix and shows it in the small font. Any
            // other size prints and shows it plainly.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // A position other than 0, 1 or 2 keeps the earlier iklanPos and the view's current
            // gravity.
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

    fun sharedChoice() {
        sharedImage()
    }

    private fun sharedImage() {
        // logoLay "1" leaves the logo out of the saved picture. Any other value shows it.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay lets the visibility change be laid out before the whole previewPrint
        // view is drawn into a bitmap and saved as "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }


    /**
     * Derives the amounts. Example: HARGA "Rp 12.345" gives 12345. With "admpas" on and
     * "markhrggames" set to "2500", admVal is 2500. Rounding up gives 13000 for bulat, so ttagVal
     * is 15500. A JUAL of "20.000" raises the total to 20000 and makes admVal 7000. A JUAL of
     * "10.000" keeps 15500 and admVal 2500.
     */
    private fun previewData() {
        regexSn()
        val hrg = mHarga!!.replace("\\D+".toRegex(), "")
        resultHarga = hrg
        try {
            var nominal = hrg.toInt()
            // The markup applies only to a positive amount with "admpas" on and a "markhrggames"
            // value other than "DEFAULT". A non-numeric value throws NumberFormatException into
            // the catch below.
            admVal =
                if (nominal > 0 && KodeExtension()!!
                        .getBoolean("admpas", false) && KodeExtension()!!
                        .getString("markhrggames", "1000") != "DEFAULT"
                ) Integer.valueOf(
                    KodeExtension()!!.getString("markhrggames", "1000")
                ) else 0
            // A zero or negative amount is kept at 0 with no markup. Rounding to the next thousand
            // is on unless "roundup" is stored as false.
            if (nominal <= 0) {
                nominal = 0
            } else if (KodeExtension()!!.getBoolean("roundup", true)) nominal =
                Math.ceil(nominal.toDouble() / 1000).toInt() * 1000
            bulat = nominal
            ttagVal = nominal + admVal
            val jual = mJual
            if (!jual.isNullOrEmpty()) {
                var jualDigits: String = jual.replace("\\D+".toRegex(), "")
                if (jualDigits.isEmpty()) jualDigits = "0"
                // For digits beyond the Int range, toInt throws here before the Long comparison,
                // which ends in the catch.
                val JualValue = jualDigits.toInt()
                if (java.lang.Long.valueOf(jualDigits) > bulat) ttagVal = JualValue
                // Recomputed whether or not JUAL raised the total, so admVal is always ttagVal
                // minus bulat once JUAL is given.
                admVal = ttagVal - bulat
            }
            // Mode "1" shows base, adm and total. Mode "2" shows adm as 0 and base equal to the
            // total. Mode "3" hides adm. Any other value shows only the total, placed in the tag
            // row.
            when (KodeExtension()!!.getString("admingames2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "2" -> {
                    rpadm = formatter.format(0)
                    rptag = formatter.format(ttagVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "3" -> {
                    rpadm = null
                    rptag = formatter.format(ttagVal.toLong())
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
        val cm = ColorMatrix()
        // Saturation 0 makes the on-screen logo greyscale. The filter applies only to the view,
        // not to mBitmapPrint.
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        binding.logoInput.colorFilter = f
    }


    /**
     * hsPrintBl starts on the calling thread, so the join on logoThread waits there until the logo
     * is scaled.
     */
    private fun hsPrint() {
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
        var refid = resources.getString(R.string.refid) + ":" + mRefid
        var trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads so the trxid ends at column 32 (Util.size 0) or 46. With a 10-character refid text
        // and size 0, the width is 21, and " " plus trxid right-aligned in 21 columns makes 32
        // when the trxid fits.
        val garisTengahId = if (Util.size == 0) 31 - refid.length else 45 - refid.length
        refid += String.format("%s%" + garisTengahId + "s", " ", trxid)
        PrintExtension().printTaggedText(refid)
        var tanggal = resources.getString(R.string.tgl) + ":" + mTanggal
        var jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when no date came from the message, which matches the hidden
        // time row on screen.
        tanggal += (if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else "")
        PrintExtension().printTaggedText(tanggal)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        // Each value line is printed only when it is present, using the label-and-value form of
        // printTaggedText.
        if (!resultPaket.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.top_up),
            resultPaket!!
        )


        if (resultId != null) PrintExtension().printTaggedText(
            resources.getString(R.string.player_id),
            resultId!!
        )

        PrintExtension().printTaggedText(resources.getString(R.string.ref))
        PrintExtension().setAlignCenter()
        PrintExtension().printTaggedText(resultRef)
        // FULL adds the payment separator and, further down, the footer, as updateStruk does on
        // screen.
        if (KodeExtension()!!.getString("swGame", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amounts are read from the views, and the price dialog updates them together with the
        // rp fields, so dialog edits are printed.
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
        if (KodeExtension()!!.getString("swGame", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // If the prefixed footer fails to print, it is retried without the position and size
            // tags.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes resultId, the NOMORTUJUAN value.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // "{reset}" comes before the small-font akhiran, so no earlier formatting carries into it.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }


    private fun hsPrintBl() {
        try {
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            if (mBitmapPrint == null) {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            } else {
                // With a logo, the image is sent first, and the text follows on executorService
                // after 3 s. The progress dialog is hidden only after the text is sent.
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
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgressDialog()
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Refreshes the connect and print buttons each time the screen returns to the foreground.
        updateLay()
    }

    /**
     * Shows the HARGA digits, a barcode switch and an input field. The input is regrouped as
     * typed, and the difference from HARGA is shown live. "Set Harga" stores the input as the new
     * total.
     */
    private fun dialogPreviewHarga() {
        val dialogBinding: DialogPreviewHargaBinding
        val dialog = AlertDialog.Builder(this).create()
        val inflater = this.layoutInflater
        dialogBinding = DialogPreviewHargaBinding.inflate(inflater)
        val harga = dialogBinding.harga
        val jual = dialogBinding.jual
        val selisih = dialogBinding.selisih
        val hrg = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        val hargaApi = hrg.toIntOrNull() ?: 0
        // decimalFormat is a shared field, and applyPattern below changes its pattern for later
        // users too.
        harga.append(decimalFormat.format(hargaApi.toLong()))
        val barcode = dialogBinding.barcode
        barcode.isChecked = isBarcode
        barcode.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension()!!.putBoolean("barGames", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    selisih.text = "0"
                    return
                }
                // The listener is removed before setText, so formatting the text doesn't call this
                // method again.
                jual.removeTextChangedListener(this)
                try {
                    val currentVal = s.toString()
                    // Input with no digits, such as ",", makes toLong throw NumberFormatException.
                    // That exception is an IllegalArgumentException and is caught below.
                    val longValue: Long = currentVal.replace("[^\\d]".toRegex(), "").toLong()
                    decimalFormat.applyPattern("#,###,###,###")
                    val newvalue = decimalFormat.format(longValue)
                    jual.text!!.clear()
                    jual.setText(newvalue) //setting the newly formatted value back to EditText
                    jual.setSelection(jual.text!!.length) //place cursor at the end
                } catch (nfe: IllegalArgumentException) {
                    nfe.printStackTrace()
                }
                jual.addTextChangedListener(this)
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val jl = jual.text.toString().replace("[^\\d]".toRegex(), "")
                    // The difference uses the raw HARGA digits. HARGA 12345 and an input of 20,000
                    // show 7,655, while "Set Harga" uses the rounded bulat, giving an admVal of
                    // 7000 for the same input.
                    val hg = harga.text.toString().replace("[^\\d]".toRegex(), "")
                    val jual = jl.toDouble()
                    val harga = hg.toDouble()
                    val tagadm = jual - harga
                    decimalFormat.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat.format(tagadm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dialogBinding.kirim.text = "Set Harga"
        dialogBinding.kirim.setOnClickListener { _ ->
            if (!TextUtils.isEmpty(jual.text.toString())) {
                // Takes the digits of the grouped input, so "20,000" becomes 20000.
                ttagVal = Integer.valueOf(jual.text.toString().replace("\\D+".toRegex(), ""))
                admVal = ttagVal - bulat
                // Mode "1" updates the adm and total rows, modes "2" and "3" update base and
                // total, and any other mode only the tag row. Row visibility is not changed here.
                when (KodeExtension()!!.getString("admingames2", "4")) {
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
        dialogBinding.batal.setOnClickListener { _ -> dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        // A transparent window background lets the layout's own background shape show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

}
