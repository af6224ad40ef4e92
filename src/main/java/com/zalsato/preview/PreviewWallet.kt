/*
 * Shows a preview of a wallet top-up receipt built from the intent extras, then prints it or
 * shares it as an image. onCreate reads the extras and formats the date, time and ids. It then
 * calls previewData, which first runs regexSn to pick the product name, type and date, and then
 * works out the amount fields. After that setTextData fills the views, loads the logo and applies
 * the store header and footer settings. The price dialog can overwrite the total and admin values,
 * and printText prints the bound text views, so those edits reach the paper. Printing waits on
 * logoThread, which prepares the printer-sized logo bitmap that setLogo shares through
 * mBitmapPrint.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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
import com.zalsato.database.DBProduk
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewWalletBinding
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
import java.util.Locale
import java.util.Objects

import kotlin.math.ceil

/**
 * All receipt state lives in mutable properties. They are filled once in onCreate, in the order
 * extras, previewData, setTextData. The print and share handlers read them later.
 */
class PreviewWallet : BaseActivity(), View.OnClickListener {
    var dbProduk: DBProduk? = null
    var viewModel: PesanViewModel? = null
    /**
     * Date text shown and printed. It is first formatted from TANGGAL in onCreate, and regexSn
     * overwrites it when a date is found in the message.
     */
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Raw TANGGAL extra, parsed into mTanggal and mJam.
     */
    var mTgl: String? = null
    /**
     * KODEPRODUK extra. Only its digits are used, as the nominal value in previewData.
     */
    var mKode: String? = null
    /**
     * Also starts as KODEPRODUK, but regexSn may replace it with the product name from DBProduk.
     */
    private var mPaket: String? = null
    private var mJenis: String? = null
    var mnomorTujuan: String? = null
    /**
     * HARGA extra. Its digits become resultHarga and, after rounding, bulat.
     */
    var mHarga: String? = null
    var cekHarga: String? = null
    var resultHarga: String? = null
    /**
     * JUAL extra. When its digits exceed the rounded price, they become the total in previewData.
     */
    private var mJual: String? = null
    var mMessage: String? = null
    /**
     * MSG extra, searched for a transaction date by regexSn.
     */
    var mSg: String? = null
    var mSn: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mNama: String? = null
    var produkGet: String? = null
    /**
     * Loaded from "barWallet" at the end of onCreate and toggled in the price dialog. When it is
     * true, printText adds a barcode of resultId.
     */
    var isBarcode = false
    private var logoUrl: String? = null
    var resultTgl: String? = null
    var resultNama: String? = null
    var resultId: String? = null
    var resultPaket: String? = null
    private var resultJenis: String? = null
    var resultRef: String? = null
    /**
     * Digits of mKode. For example, "DANA50" gives "50".
     */
    private var resultNom: String? = null
    /**
     * Formatted price, admin and total strings. When rpadm or rpttag is null, its row is hidden
     * and not printed, and a null rptag skips the price line.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    private var rpnom: String? = null
    /**
     * Logo shown on screen with a grayscale filter.
     */
    var mBitmap: Bitmap? = null
    /**
     * Logo centered and scaled for the printer. When it is null, hsPrintBl prints text only.
     */
    var mBitmapPrint: Bitmap? = null
    /**
     * Set by setLogo and joined by hsPrintBl, so printing never reads mBitmapPrint while it is
     * still being built.
     */
    private var logoThread: Thread? = null
    var contentUri: Uri? = null
    /**
     * Logo layout setting. "0" prints no logo, "2" with no URL shows and prints none, and "1"
     * hides the logo view when sharing.
     */
    private var logoLay: String? = null
    /**
     * Trailing text printed last, in the small style, after a reset tag.
     */
    private var akhiran: String? = null
    lateinit var binding: PreviewWalletBinding
    /**
     * Wires the click handlers and builds the heading from head_beli plus walletText. The
     * receipt-size switch stores its tab text under "swWallet", and both updateStruk and printText
     * read that key.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).walletText!!)
        binding.strukSwitch.setOnSwitchListener({_, tabText ->
            KodeExtension().putString("swWallet", tabText)
            updateStruk()
        })
        val size = KodeExtension().getString("swWallet", "FULL")
        // Tab 1 is selected for FULL and tab 0 for any other stored value, and updateStruk then
        // applies the stored value to the views.
        binding.strukSwitch.selectedTab = if (size == "FULL") 1 else 0
        updateStruk()
    }

    /**
     * FULL shows the payment divider and the footer, and MINI hides them. Any other stored value
     * leaves their visibility as it was.
     */
    private fun updateStruk() {
        val size = KodeExtension().getString("swWallet", "FULL")
        if (size == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (size == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Chooses between the connect and print buttons for printer mode 0 (Bluetooth printer object
     * present or not) and mode 1 (USB connection state). Other modes leave both buttons untouched.
     * It also runs from onResume, so returning from the connect screen refreshes the buttons.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        val mode = Util.getMode()
        when (mode) {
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
     * The connect button only closes this screen, which returns to the screen below it in the back
     * stack.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) dialogPreviewHarga()
    }

    /**
     * Resolves the package name, type and receipt date. It first copies the raw SN, price and
     * destination into their result fields as defaults.
     */
    private fun regexSn() {
        resultRef = mSn // default option
        resultHarga = mHarga
        resultId = mnomorTujuan
        var position = -1
        val context: Context = this
        try {
            val node = Setup.getHargaWallet(context)
            // The package code is reduced to its letters and upper-cased. For example, "dana25"
            // becomes "DANA".
            val inputStr = mPaket!!.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            val strArray = node.harga_wallet!!.split(",".toRegex()).toTypedArray()
            for (i in strArray.indices) {
                // Each comma-separated harga_wallet entry is split on dots, and its second part is
                // compared. The loop does not stop at a match, so the last matching index is kept.
                // Any exception in this block, such as an entry with no dot, is logged and leaves
                // mPaket and mJenis as the extras set them.
                val paket = strArray[i].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                if (paket == inputStr) {
                    position = i
                }
            }
            Log.d(TAG, position.toString() + "")
            if (position > -1) {
                try {
                    // Whether or not the lookup succeeds or throws, mJenis gets the nama_wallet
                    // entry at the matched index. Only mPaket depends on the DBProduk name being
                    // non-empty.
                    val produkNama = dbProduk!!.getProdukNama(mPaket!!)
                    Log.d(TAG, "1$produkNama")
                    if (!TextUtils.isEmpty(produkNama)) {
                        mPaket = produkNama
                        mJenis = node.nama_wallet!!.split(",".toRegex()).toTypedArray()[position]
                    } else {
                        mJenis = node.nama_wallet!!.split(",".toRegex()).toTypedArray()[position]
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                    mJenis = node.nama_wallet!!.split(",".toRegex()).toTypedArray()[position]
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString() + "")
            e.printStackTrace()
        }
        resultPaket = mPaket
        resultJenis = mJenis
        // Each configured regex setting holds several patterns separated by "//".
        val regexSuksesArray = Setup.getSukses(context).regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisikArray = Setup.getSukses(context).regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobelArray = Setup.getSukses(context).regexDobel!!.split("//".toRegex()).toTypedArray()
        var tanggal = ""
        // A message starting with "Laporan#" supplies its date as the second '#' field. Otherwise
        // the success, physical and double pattern lists are tried in that order, and the first
        // non-empty "tanggal" result wins.
        if (mSg != null) {
            if (mSg!!.startsWith("Laporan#")) tanggal = mSg!!.split("#").toTypedArray()[1]
        }
        if (tanggal.isEmpty()) {
            for (regex in regexSuksesArray) { tanggal = regexReturnEmpty(mSg, regex, "tanggal"); if (tanggal.isNotEmpty()) break }
        }
        if (tanggal.isEmpty()) {
            for (regex in regexFisikArray) { tanggal = regexReturnEmpty(mSg, regex, "tanggal"); if (tanggal.isNotEmpty()) break }
        }
        if (tanggal.isEmpty()) {
            for (regex in regexDobelArray) { tanggal = regexReturnEmpty(mSg, regex, "tanggal"); if (tanggal.isNotEmpty()) break }
        }
        resultTgl = tanggal
        // A date from the message replaces the formatted TANGGAL date and hides the time row.
        // printText likewise leaves out the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies changeFont to each label, separator and value view of the receipt before text is
     * set.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.nomTv, binding.nomTt, binding.nom)
        changeFont(binding.refTv, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    /**
     * Needs previewData to have run first, because it reads the result and rp fields. The admin
     * and total rows show only when rpadm and rpttag are non-null. It finishes by loading the logo
     * and the store header and footer.
     */
    private fun setTextData() {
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
        binding.nom.text = rpnom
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
     * With a URL, Glide loads the image asynchronously, and the callback converts it, prepares the
     * print copy and shows it. Without a URL, the launcher icon is used unless logoLay is "2", in
     * which case no logo is shown and mBitmapPrint stays null.
     */
    fun getLogo(url : String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp.with(this@PreviewWallet)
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

                        // Nothing is released here, because the bitmaps are kept in mBitmap and
                        // mBitmapPrint.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this@PreviewWallet).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Decides the printable logo. When a logo should be printed, a background thread starts from
     * mBitmap, centers it, and scales it to 384 when typePrinter is 0 or to 640 otherwise. A
     * failing step keeps the previous result.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (logoLay == "2" && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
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
     * Header and footer texts kept for printText, which prints them instead of reading the views.
     */
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Shows or hides the store name, address and advertisement according to Util's settings. It
     * records the choices in the b flags and the iklan tags that printText reuses.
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
        // The header block is hidden only when both name and address are off. bAwal then also
        // decides whether a blank line follows the header on paper.
        if (!Util.getNamaToko() && !Util.getAlamatToko()) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 selects the small print tag "{s}" and the small on-screen font. The position
            // maps 0, 1 and 2 to left, center and right tags and gravities, and any other value
            // leaves the previous tag and gravity.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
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

    /**
     * Bound to the looper of the thread that constructs the activity, and used only to delay the
     * share capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    fun sharedChoice() {
        sharedImage()
    }

    /**
     * For logoLay "1", the logo is hidden before capture. The 300 ms delay gives the layout time
     * to apply that change before previewPrint is rendered at its current size and saved as
     * "struk". onResume's updateLay makes the logo visible again.
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE else binding.logoInput.visibility = View.VISIBLE
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this@PreviewWallet, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Computes the amounts. Example: with KODEPRODUK "DANA50", nomVal is 50 and tagVal is 50000. A
     * code with no digits, or too many, throws NumberFormatException, which sets previewPrint to
     * false and leaves nomVal and tagVal at 0.
     */
    private fun previewData() {
        regexSn()
        resultNom = mKode!!.replace("\\D+".toRegex(), "")
        Log.d("resultNom", resultNom!!)
        try {
            nomVal = resultNom!!.toInt()
            tagVal = nomVal * 1000
        } catch (e: NumberFormatException) {
            previewPrint = false
        }
        // This overwrites the raw price that regexSn copied, keeping only its digits.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            var hrg = resultHarga!!.toInt()
            // The admin fee applies only to a positive price with "admpas" on and "markhrgwallet"
            // not "DEFAULT". If that setting is not numeric, the parse fails, previewPrint becomes
            // false, and the rp fields stay unset.
            admVal = if (hrg > 0 && KodeExtension().getBoolean("admpas", false)
                && KodeExtension().getString("markhrgwallet", "1000") != "DEFAULT") {
                KodeExtension().getString("markhrgwallet", "1000").toInt()
            } else 0
            if (hrg <= 0) {
                hrg = 0
            } else if (KodeExtension().getBoolean("roundup", true)) {
                // round up to the next thousand
                hrg = ceil(hrg.toDouble() / 1000).toInt() * 1000
            }
            // Example: a price of 10250 with rounding on gives bulat 11000. With admpas on and a
            // markup of 1000, ttagVal is 12000. A price of 0 or less is clamped to 0.
            bulat = hrg
            ttagVal = bulat + admVal
            // A non-empty JUAL always recomputes admVal as ttagVal minus bulat. For example, JUAL
            // "15.000" becomes 15000, which is above 11000, so the total is 15000 and the admin
            // fee is 4000. A smaller JUAL keeps the earlier total and admin fee.
            if (mJual != null && mJual!!.isNotEmpty()) {
                var harJual = mJual!!.replace("\\D+".toRegex(), "")
                if (harJual.isEmpty()) harJual = "0"
                if (harJual.toInt() > bulat) ttagVal = harJual.toInt()
                admVal = ttagVal - bulat
            }
            rpnom = formatter.format(tagVal)
            // Mode "1" lists price, admin and total separately. Mode "2" shows the total as the
            // price with admin 0. Mode "3" shows the total as both price and total with no admin
            // line. Any other mode, including the default "4", shows only a price line holding the
            // total.
            val adminwallet2 = KodeExtension().getString("adminwallet2", "4")
            when (adminwallet2) {
                "1" -> {
                    rptag = formatter.format(bulat)
                    rpadm = formatter.format(admVal)
                    rpttag = formatter.format(ttagVal)
                }
                "2" -> {
                    rptag = formatter.format(ttagVal)
                    rpadm = formatter.format(0L)
                    rpttag = formatter.format(ttagVal)
                }
                "3" -> {
                    rptag = formatter.format(ttagVal)
                    rpadm = null
                    rpttag = formatter.format(ttagVal)
                }
                else -> {
                    rptag = formatter.format(ttagVal)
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
     * The grayscale filter affects only the on-screen preview. The printed logo comes from
     * mBitmapPrint.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f) //0 means grayscale
        val cf: ColorFilter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = cf
    }

    /**
     * Shared by previewData and the price dialog for all Rp amounts, grouped by thousands in the
     * default locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * The progress dialog shown here is hidden by hsPrintBl on every path, including the failure
     * path.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Written by setTextTemp and read by printText to decide which header and footer parts to
     * print.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    /**
     * Prints the receipt body in the same order as the preview. The amount lines use the bound
     * text views rather than the rp strings, so totals edited in the price dialog are printed,
     * while the rp fields only decide which lines appear.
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
        val width: Int
        // This pads the transaction id so it ends at the right edge: 31 columns when
        // Util.getSize() is 0, otherwise 45. For example, a 10-character refid gives width 21 and a
        // 32-character line: 10 + 1 space + 21.
        width = if (Util.getSize() == 0) 31 - refid.length else 45 - refid.length
        PrintExtension().printTaggedText(refid + String.format("%s%" + width + "s", " ", trxid))
        // The time is appended only when no date was taken from the message, which matches the
        // visibility of the time row.
        val tegl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        PrintExtension().printTaggedText(
            tegl + if (resultTgl!!.isEmpty()) String.format(
                tabLongtgl,
                " ",
                jam
            ) else ""
        )
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        // The type is printed between dividers whenever it is non-null, even when it is empty.
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignLeft()
        if (resultPaket != null) PrintExtension().printTaggedText(
            resources.getString(R.string.top_up),
            resultPaket as String
        )
        if (resultId != null) PrintExtension().printTaggedText(
            resources.getString(R.string.tujuan),
            resultId as String
        )
        if (rpnom != null) PrintExtension().printTaggedText(
            resources.getString(R.string.nilai_pulsa),
            rpnom as String
        )
        // The SN label is formatted with tabLong on its own line, and the reference is centered on
        // the next line.
        if (resultRef != null) {
            PrintExtension().printTaggedText(
                String.format(tabLong, resources.getString(R.string.sn), ":")
            )
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resultRef)
        }
        // Uses the same "swWallet" value as updateStruk, so the paper matches the FULL or MINI
        // preview.
        val size = KodeExtension().getString("swWallet", "FULL")
        if (size == "FULL") {
            /*Print Banyar */
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
            /*akhir Print Banyar */
        }
        PrintExtension().setAlignLeft()
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.total_harga),
                binding.tag.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_harga2),
                binding.ttag.text.toString()
            )
        }
        // Print FULL
        if (size == "FULL") {
            /*Print Foot Text */
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
            /*Akhir Print Foot Text */
        }

        /*Print AKHiR*/if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The position and size tags are prefixed to the advertisement text. If that call
                // throws, the plain text is printed instead.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        /*Akhir cetak iklan*/if (isBarcode) PrintExtension().printBarcode(resultId)
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Waits for the logo thread so mBitmapPrint is final. With a logo, the image is printed first,
     * and the text follows on executorService after a 3 s pause. Without a logo, the text prints
     * directly on the calling thread. The catch covers the join, init, image and direct text path,
     * and the delayed task runs outside it.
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
     * Refreshes the printer buttons after returning from another screen, such as the connect
     * screen.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Integer amounts from previewData. The price dialog later overwrites ttagVal and admVal, and
     * bulat stays the rounded base price.
     */
    var ttagVal = 0
    var nomVal = 0
    var tagVal = 0
    var bulat = 0
    var admVal = 0
    @SuppressLint("SetTextI18n")
    private fun dialogPreviewHarga() {
        val alert: AlertDialog.Builder = AlertDialog.Builder(this)
        val alertDialog: AlertDialog = alert.create()
        val binds= DialogPreviewHargaBinding.inflate(layoutInflater)
        val harga = binds.harga
        val jual = binds.jual
        val selisih = binds.selisih
        val _harga = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        val h = _harga.toIntOrNull() ?: 0
        harga.append(decimalFormat.format(h.toLong()))
        val barcode = binds.barcode
        barcode.isChecked = isBarcode
        // The barcode choice is stored under "barWallet" right away, so it survives into the next
        // preview.
        barcode.setOnCheckedChangeListener { buttonView, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barWallet", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
                // Empty input resets the difference to "0" and skips formatting. The listener is
                // removed while the text is replaced, so setText does not re-enter this callback.
                // The text is reformatted with grouping (for example, 15000 becomes 15,000) and
                // the cursor moves to the end.
                if (s.isEmpty()) {
                    selisih.text = "0"
                    return
                }
                jual.removeTextChangedListener(this)
                try {
                    var getStr = s.toString()
                    getStr = getStr.replace("[^\\d]".toRegex(), "")
                    val longval = getStr.toLong()
                    // applyPattern changes the shared decimalFormat, so later formatting in this
                    // activity uses this pattern as well.
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat.format(longval)
                    //setting text after format to EditText
                    jual.text!!.clear()
                    jual.setText(formattedString)
                    jual.setSelection(jual.text!!.length)
                } catch (nfe: IllegalArgumentException) {
                    nfe.printStackTrace()
                }
                jual.addTextChangedListener(this)
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                try {
                    var getStr = Objects.requireNonNull(jual.text).toString()
                    getStr = getStr.replace("[^\\d]".toRegex(), "")
                    val hr = harga.text.toString()
                        .replace("[^\\d]".toRegex(), "")
                    val hasil =
                        getStr.toDouble() - hr.toDouble()
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat.format(hasil)
                    selisih.text = formattedString
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binds.kirim.text = "Set Harga"
        // Only the views and rp strings for the current "adminwallet2" mode are updated. Mode "1"
        // keeps the price line and changes admin and total, modes "2" and "3" change price and
        // total, and any other mode changes only the price line.
        binds.kirim.setOnClickListener { v: View? ->
            if (!TextUtils.isEmpty(jual.text.toString())) {
                ttagVal = jual.text.toString().replace("\\D+".toRegex(), "").toInt()
                admVal = ttagVal - bulat
                val adminwallet2 = KodeExtension().getString("adminwallet2", "4")
                when (adminwallet2) {
                    "1" -> {
                        rpadm = formatter.format(admVal)
                        rpttag = formatter.format(ttagVal)
                        binding.adm.text = rpadm
                        binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal)
                        rpttag = formatter.format(ttagVal)
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal)
                        rpttag = formatter.format(ttagVal)
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal)
                        binding.tag.text = rptag
                    }
                }
                alertDialog.dismiss()
            } else {
                // An empty selling price shows an error and keeps the dialog open.
                jual.error = "Empty"
            }
        }
        binds.batal.setOnClickListener { view: View? -> alertDialog.dismiss() }
        alertDialog.setView(binds.root)
        // The transparent window background lets the inflated layout draw its own background.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * ThemeColors runs before super.onCreate and inflation. The call order that follows matters:
     * previewData must fill the result and amount fields before setTextData reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding= PreviewWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Extras are required here. KODEPRODUK feeds both mKode, for its nominal digits, and
        // mPaket, which regexSn may rename.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mPaket = intent.extras!!["KODEPRODUK"] as String?
        mJenis = intent.extras!!["NAMAPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?
        val mTrxDate = stringToDate(mTgl!!, System.currentTimeMillis())
        // Date and time come from the parsed TANGGAL value, and regexSn may later replace the date
        // with one taken from the message.
        mTanggal = tanggalFormat.format(mTrxDate)
        mJam = jamFormat.format(mTrxDate)
        if (mTrxid.isNullOrEmpty()) mTrxid = "-"
        // The reference keeps only its digits and is zero-padded to at least six. For example,
        // "R-123" becomes "000123" and "1234567" stays "1234567". No digits, or too many for a
        // Long, give "-".
        mRefid = if (mRefid.isNullOrEmpty()) "-" else mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        // A logo path stored in PreferencesSettings.logoStruk takes precedence over the URL from
        // the logo settings.
        val struk = Setup.getLogo(this)
        logoLay = struk.logoLay
        akhiran = struk.akhiran
        val logoTemp = PreferencesSettings.logoStruk
        logoUrl= if (TextUtils.isEmpty(logoTemp)) {
            struk.logoUrl
        } else logoTemp
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read last, but still before any click can reach the dialog or print handlers.
        isBarcode = KodeExtension().getBoolean("barWallet", false)
    }

    /**
     * Set to false by previewData when the nominal or price cannot be parsed.
     */
    var previewPrint = true
    /**
     * Print tags prepared by setTextTemp and prefixed to the advertisement text in printText.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""

    companion object {
        private const val TAG = "PreviewWallet"
    }

}
