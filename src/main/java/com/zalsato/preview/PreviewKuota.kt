/*
 * Shows a receipt preview for a completed data-package purchase, prints it to a Bluetooth or USB
 * thermal printer, or shares it as an image. onCreate reads the transaction from intent extras.
 * previewData, through regexSn, then works out the operator, package name, date, price, admin fee
 * and total. setTextData copies these into the layout and starts loading the logo. The computed
 * fields, such as resultNama, rptag, rpadm and rpttag, are shared by the on-screen preview, the
 * price dialog and printText, so the printout follows what the preview shows. Printing waits for
 * the logo thread, sends the logo if there is one, then sends the tagged text lines.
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
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewKuotaBinding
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
 * Implements View.OnClickListener itself, so the four action buttons share one onClick that
 * dispatches by view id.
 */
class PreviewKuota : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewKuotaBinding
    /**
     * Product database instance, used in regexSn to look up a stored product name for the product
     * code.
     */
    var dbProduk: DBProduk? = null
    /**
     * Product code from the intent. regexSn may replace it with a database name or a "code-name"
     * string, which then serves as the package label.
     */
    var mKode: String? = null
    /**
     * Package name from the intent. When it is blank, regexSn falls back to the possibly rewritten
     * mKode.
     */
    private var mPaket: String? = null
    var mnomorTujuan: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTgl: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mMessage: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    var resultPaket: String? = null
    var resultHarga: String? = null
    var resultRef: String? = null
    var cekHarga: String? = null
    /**
     * Logo after BitmapUtil.convertImage, used for the on-screen preview. setLogo derives the
     * printable copy from it.
     */
    var mBitmap: Bitmap? = null
    /**
     * Written by the thread started in setLogo and read on the main thread in hsPrintBl, so the
     * write is marked volatile. Null means the receipt prints without a logo.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Last logo-preparation thread, which hsPrintBl joins before printing. It stays null when no
     * thread was started.
     */
    private var logoThread: Thread? = null
    var mNama: String? = null
    var produkGet: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var viewModel: PesanViewModel? = null
    /**
     * Main-thread handler, used to delay the screenshot in sharedImage.
     */
    private val handler = Handler(Looper.getMainLooper())

    var resultTgl: String? = null

    /**
     * Receipt logo URL, taken from preferences or the logo model. When it is null or empty,
     * getLogo falls back to the launcher icon.
     */
    private var logoUrl: String? = null
    /**
     * Logo layout setting: "0" prints no logo, "1" hides the logo in shared images, and "2" with
     * no URL shows no logo at all.
     */
    private var logoLay: String? = null
    /**
     * Trailing text printed last in small type after a {reset} tag. When it is empty, it is
     * skipped.
     */
    private var akhiran: String? = null
    /**
     * Admin fee added on top of the rounded price. previewData and the price dialog recompute it
     * as total minus bulat.
     */
    var admVal: Int = 0
    /**
     * Purchase price rounded up to a multiple of 1000 when the roundup setting is on, otherwise
     * the raw price. It is 0 for a non-positive price.
     */
    var bulat: Int = 0
    /**
     * Total charged to the customer: normally bulat + admVal, or a higher selling price from JUAL
     * or the dialog.
     */
    var ttagVal = 0
    var tagVal = 0
    var contentUri: Uri? = null
    /**
     * Whether printText ends with a barcode of the destination number. It is loaded from the
     * barKuota setting and toggled in the price dialog.
     */
    var isBarcode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewKuotaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Every extra is read through intent.extras!!, so the activity expects to be started with
        // an extras bundle.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mPaket = intent.extras!!["NAMAPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?
        mSn = intent.extras!!["SN"] as String?
        mSg = intent.extras!!["MSG"] as String?
        mJual = intent.extras!!["JUAL"] as String?
        mTrxid = intent.extras!!["TRXID"] as String?
        mRefid = intent.extras!!["REFID"] as String?

        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // The date comes from the TANGGAL extra, with the current time as fallback, and is split
        // into a date string and a time string. regexSn may later replace the date with one taken
        // from the status message.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // A missing or empty transaction id is shown and printed as "-".
        mTrxid = if (!mTrxid.isNullOrEmpty()) mTrxid else "-"
        // A reference id keeps only its digits and is zero-padded to six places. For example,
        // "R-123" becomes "000123", while "1234567" stays seven digits. With no digit at all it
        // becomes "-".
        mRefid = if (!mRefid.isNullOrEmpty() && mRefid!!.contains("\\d".toRegex())) String.format(
            "%06d",
            mRefid!!.replace("\\D+".toRegex(), "").toLong()
        ) else "-"

        // Logo layout and trailing text come from the logo model.
        val logoModel = Setup.getLogo(this)
        this.logoLay = logoModel.logoLay
        this.akhiran = logoModel.akhiran

        // A receipt logo URL saved in preferences takes precedence over the model's URL.
        val logoStruk = PreferencesSettings.logoStruk
        this.logoUrl = if (TextUtils.isEmpty(logoStruk)) logoModel.logoUrl else logoStruk

        // previewData must run before setTextData, because it fills resultNama, resultPaket and
        // the rp* strings that setTextData displays.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // isBarcode is read only when printing or opening the price dialog, so loading it after
        // the layout is filled is enough.
        isBarcode = KodeExtension().getBoolean("barKuota", false)
    }

    /**
     * Wires the buttons, builds the header from a fixed string plus the menu name, and restores
     * the FULL/MINI receipt switch.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).dataText!!)

        // The selected tab text is stored as swKuota. updateStruk and printText both read it, so
        // the preview and the printout use the same style.
        binding.strukSwitch.setOnSwitchListener { index, tabText ->
            KodeExtension().putString("swKuota", tabText)
            updateStruk()
        }
        // Tab index 1 is selected when the stored value is FULL, and 0 for any other value.
        binding.strukSwitch.setSelectedTab(
            if (KodeExtension().getString(
                    "swKuota",
                    "FULL"
                ) == "FULL"
            ) 1 else 0
        )
        updateStruk()
    }

    /**
     * FULL shows the payment separator and footer, and MINI hides them. Any other stored value
     * leaves their visibility unchanged.
     */
    private fun updateStruk() {
        val type = KodeExtension().getString("swKuota", "FULL")
        if (type == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (type == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Shows either Connect or Print depending on Util.getMode. Mode 0 checks for a Bluetooth
     * printer, mode 1 checks the USB controller, and other modes leave both buttons as they are.
     * It runs again in onResume, so returning from the connection screen refreshes the buttons.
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

    /**
     * The connect button finishes this screen instead of opening a new one.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        if (id == R.id.button_connect) {
            finish()
        }
        if (id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Set to false when previewData cannot parse the price or markup. The price strings are then
     * left as they were.
     */
    var previewPrint = true
    var regexCek = ""

    /**
     * Fills the result* fields from the transaction. The operator comes from the number prefix,
     * the package name from the product code and price lists, and the date from the status message
     * when a configured pattern finds one.
     */
    private fun regexSn() {
        resultId = mnomorTujuan
        resultRef = mSn
        resultHarga = mHarga

        if (resultId != null) {
            // Operator dikenali dari empat digit awal nomor tujuan
            val cekOperator = mnomorTujuan
            // A number starting with 0 uses its first four characters; otherwise a 0 is put before
            // its first three. For example, "81234567890" gives "0812".
            val operator4 = if (cekOperator!!.substring(0, 1) == "0") {
                resultId!!.substring(0, 4)
            } else {
                "0" + resultId!!.substring(0, 3)
            }

            // The lists are checked in this order and the first list containing the prefix wins.
            // No match gives an empty operator name, which is still printed because it is not
            // null. A null number leaves resultNama untouched.
            if (xl.contains(operator4)) resultNama = "XL"
            else if (axis.contains(operator4)) resultNama = "AXIS"
            else if (telkomsel.contains(operator4)) resultNama = "TELKOMSEL"
            else if (three.contains(operator4)) resultNama = "THREE"
            else if (smart.contains(operator4)) resultNama = "SMART"
            else if (indosat.contains(operator4)) resultNama = "INDOSAT"
            else resultNama = ""
        }
        try {
            val hargaData = Setup.getHargaData(this)
            // krg is the letter prefix of the product code. The method cuts everything from a
            // digit run followed by at least one more character, then removes any remaining
            // digits, then upper-cases the result. Both "xd10k" and "xd1" give "XD".
            var krg = mKode!!.replace("\\d+.+".toRegex(), "")
            krg = krg.replace("\\d+".toRegex(), "")
            krg = krg.uppercase(Locale.getDefault())

            if (resultNama != null) {
                // Each operator's data string holds ","-separated groups of ";"-separated entries.
                // The part of each entry after its first "." is compared with krg. The index of
                // the last matching group selects the name at that index in the operator's name
                // list.
                when (resultNama) {
                    "XL" -> {
                        val xl = hargaData.xlData
                        val part1 = xl!!.split(",").toTypedArray()
                        var value = -1

                        // For example, with data "A.XD;A.XDX,B.XC" and krg "XC", only group 1
                        // matches, so value becomes 1.
                        for (i in part1.indices) {
                            val part2 = part1[i].split(";").toTypedArray()
                            val sz2 = part2.size

                            for (j in 0 until sz2) {
                                // An entry without a "." has no index 1 and throws. The outer
                                // catch then leaves mKode unchanged.
                                val xlkrg = part2[j].split("\\.".toRegex()).toTypedArray()[1]
                                if (xlkrg.uppercase(Locale.getDefault()) == krg) {
                                    value = i
                                }
                            }
                        }
                        // A product name stored in the database replaces the code. Without one, or
                        // if the lookup throws, the code gets the group's name appended, e.g.
                        // "XC10-" plus the name at index 1.
                        if (value > -1) {
                            mKode = try {
                                val namaXl = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(namaXl)) {
                                    val part = hargaData.xlNama!!.split(",").toTypedArray()
                                    mKode + "-" + part[value]
                                } else namaXl!!
                            } catch (e: Exception) {
                                val part = hargaData.xlNama!!.split(",").toTypedArray()
                                mKode + "-" + part[value]
                            }
                        }
                    }
                    "AXIS" -> {
                        // Same lookup as the XL branch, using the AXIS data and name lists.
                        val axis = hargaData.axisData
                        val part1 = axis!!.split(",").toTypedArray()
                        var value = -1

                        for (i in part1.indices) {
                            val part2 = part1[i].split(";").toTypedArray()
                            val sz2 = part2.size

                            for (j in 0 until sz2) {
                                val axiskrg = part2[j].split("\\.".toRegex()).toTypedArray()[1]
                                if (axiskrg.uppercase(Locale.getDefault()) == krg) {
                                    value = i
                                }
                            }
                        }
                        if (value > -1) {
                            mKode = try {
                                val namaAxis = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(namaAxis)) {
                                    val part = hargaData.axisNama!!.split(",").toTypedArray()
                                    mKode + "-" + part[value]
                                } else namaAxis!!
                            } catch (e: Exception) {
                                val part = hargaData.axisNama!!.split(",").toTypedArray()
                                mKode + "-" + part[value]
                            }
                        }
                    }
                    "TELKOMSEL" -> {
                        // Same lookup as the XL branch, using the TELKOMSEL data and name lists.
                        val telkomsel = hargaData.telkomselData
                        val part1 = telkomsel!!.split(",").toTypedArray()
                        var value = -1
                        for (i in part1.indices) {
                            val part2 = part1[i].split(";").toTypedArray()
                            val sz2 = part2.size
                            for (j in 0 until sz2) {
                                val telkomselKrg = part2[j].split("\\.".toRegex()).toTypedArray()[1]
                                if (telkomselKrg.uppercase(Locale.getDefault()) == krg) {
                                    value = i
                                }
                            }
                        }
                        if (value > -1) {
                            mKode = try {
                                val namaTelkomsel = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(namaTelkomsel)) {
                                    val part =
                                        hargaData.telkomselNama!!.split(",").toTypedArray()
                                    mKode + "-" + part[value]
                                } else namaTelkomsel!!
                            } catch (e: Exception) {
                                val part = hargaData.telkomselNama!!.split(",").toTypedArray()
                                mKode + "-" + part[value]
                            }
                        }
                    }
                    "THREE" -> {
                        // Same lookup as the XL branch, using the THREE data and name lists.
                        val three = hargaData.threeData
                        val part1 = three!!.split(",").toTypedArray()
                        var value = -1

                        for (i in part1.indices) {
                            val part2 = part1[i].split(";").toTypedArray()
                            val sz2 = part2.size

                            for (j in 0 until sz2) {
                                val threekrg = part2[j].split("\\.".toRegex()).toTypedArray()[1]
                                if (threekrg.uppercase(Locale.getDefault()) == krg) {
                                    value = i
                                }
                            }
                        }
                        if (value > -1) {
                            mKode = try {
                                val namaThree = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(namaThree)) {
                                    val part = hargaData.threeNama!!.split(",").toTypedArray()
                                    mKode + "-" + part[value]
                                } else namaThree!!
                            } catch (e: Exception) {
                                val part = hargaData.threeNama!!.split(",").toTypedArray()
                                mKode + "-" + part[value]
                            }
                        }
                    }
                    "SMART" -> {
                        // Same lookup as the XL branch, using the SMART data and name lists.
                        val smart = hargaData.smartData
                        val part1 = smart!!.split(",").toTypedArray()
                        var value = -1

                        for (i in part1.indices) {
                            val part2 = part1[i].split(";").toTypedArray()
                            val sz2 = part2.size

                            for (j in 0 until sz2) {
                                val smartkrg = part2[j].split("\\.".toRegex()).toTypedArray()[1]
                                if (smartkrg.uppercase(Locale.getDefault()) == krg) {
                                    value = i
                                }
                            }
                        }
                        if (value > -1) {
                            mKode = try {
                                val namaSmart = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(namaSmart)) {
                                    val part = hargaData.smartNama!!.split(",").toTypedArray()
                                    mKode + "-" + part[value]
                                } else namaSmart!!
                            } catch (e: Exception) {
                                val part = hargaData.smartNama!!.split(",").toTypedArray()
                                mKode + "-" + part[value]
                            }
                        }
                    }
                    "INDOSAT" -> {
                        // Same lookup as the XL branch, using the INDOSAT data and name lists.
                        val indosat = hargaData.indosatData
                        val part1 = indosat!!.split(",").toTypedArray()
                        var value = -1

                        for (i in part1.indices) {
                            val part2 = part1[i].split(";").toTypedArray()
                            val sz2 = part2.size

                            for (j in 0 until sz2) {
                                val indosatkrg = part2[j].split("\\.".toRegex()).toTypedArray()[1]
                                if (indosatkrg.uppercase(Locale.getDefault()) == krg) {
                                    value = i
                                }
                            }
                        }
                        if (value > -1) {
                            mKode = try {
                                val namaIndosat = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(namaIndosat)) {
                                    val part = hargaData.indosatNama!!.split(",").toTypedArray()
                                    mKode + "-" + part[value]
                                } else namaIndosat!!
                            } catch (e: Exception) {
                                val part = hargaData.indosatNama!!.split(",").toTypedArray()
                                mKode + "-" + part[value]
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure in the lookup is only logged, and the product code keeps its last value.
            e.printStackTrace()
        }

        // A blank package name falls back to the product code as rewritten above.
        resultPaket =
            if (mPaket.isNullOrBlank()) mKode else mPaket

        val sukses = Setup.getSukses(this)
        val regexSukses = sukses.regexSukses
        // Each pattern setting holds several patterns separated by "//".
        val arrSukses = regexSukses!!.split("//").toTypedArray()
        val regexFisik = sukses.regexFisik
        val arrFisik = regexFisik!!.split("//").toTypedArray()
        val regexDobel = sukses.regexDobel
        val arrDobel = regexDobel!!.split("//").toTypedArray()

        // A message of the form "Laporan#<date>#..." gives its date directly. Otherwise the
        // success, physical and double pattern lists are tried in that order, and the first
        // non-empty value regexReturnEmpty returns for "tanggal" is used.
        var cekTgl = if (mSg != null && mSg!!.startsWith("Laporan#")) mSg!!.split("#")
            .toTypedArray()[1] else ""
        if (cekTgl.isEmpty()) for (pattern in arrSukses) if (cekTgl.isEmpty()) cekTgl =
            regexReturnEmpty(mSg, pattern, "tanggal")
        if (cekTgl.isEmpty()) for (pattern in arrFisik) if (cekTgl.isEmpty()) cekTgl =
            regexReturnEmpty(mSg, pattern, "tanggal")
        if (cekTgl.isEmpty()) for (pattern in arrDobel) if (cekTgl.isEmpty()) cekTgl =
            regexReturnEmpty(mSg, pattern, "tanggal")

        // A date found in the message replaces the formatted date, and the time row is hidden.
        // printText checks resultTgl the same way before adding the time.
        resultTgl = cekTgl
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding!!.includes.jamLl.visibility = View.GONE
        } else binding!!.includes.jamLl.visibility = View.VISIBLE
    }

    /**
     * Applies the receipt font setting to every label, separator and value view of the preview.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.garis.garisbyr,
            binding.foot1
        )
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.refTt, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
    }

    /**
     * Copies the computed fields into the preview, then starts the logo load and fills the shop
     * header and advertisement.
     */
    private fun setTextData() {
        changePreview()
        binding!!.includes.trxid.text = mTrxid
        binding!!.includes.refid.text = mRefid
        binding!!.includes.tanggal.text = mTanggal
        binding!!.includes.jam.text = mJam
        binding!!.nama.text = resultNama
        binding!!.paket.text = resultPaket
        binding!!.idpel.text = resultId
        binding!!.ref.text = resultRef
        binding!!.tag.text = rptag
        // The admin and total rows are shown only when previewData produced text for them, so the
        // price mode decides which rows exist.
        if (rpadm != null) {
            binding!!.admLay.visibility = View.VISIBLE
            binding!!.adm.text = rpadm
        } else {
            binding!!.admLay.visibility = View.GONE
        }
        if (rpttag != null) {
            binding!!.ttagLay.visibility = View.VISIBLE
            binding!!.ttag.text = rpttag
        } else {
            binding!!.ttagLay.visibility = View.GONE
        }
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image asynchronously; the result is converted, prepared for
     * printing and shown when ready, and mBitmapPrint stays null until then. Without a URL, the
     * launcher icon is used unless the logo layout is "2", in which case no logo is set.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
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
        } else if (Setup.getLogo(this).logoLay != "2") {
            // The default icon goes through the same conversion and print preparation as a loaded
            // logo.
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * Builds mBitmapPrint from mBitmap. Layout "0" prints no logo. Otherwise a background thread
     * centres the image and scales it to 384 pixels wide when typePrinter is 0, or 640 otherwise.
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
                    // A step that throws keeps the bitmap from the step before. So a failed
                    // centring still gets scaled, and a failed scaling still prints the centred
                    // image.
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(
                            bmp, if (typePrinter == 0) 384 else 640
                        )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    // Assigned only at the end, so hsPrintBl sees the finished image once it has
                    // joined this thread.
                    mBitmapPrint = bmp
                }.also { logoThread = it }.start()

            }
        }
    }

    /**
     * Record which optional header and footer blocks setTextTemp showed. printText prints only
     * those blocks.
     */
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    var bAkhir: Boolean = false

    /**
     * Shows or hides the shop name, address and advertisement blocks according to the shop
     * settings. Their texts are kept in awal1Get, awal2Get and akhirGet for printing.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()

        if (Util.getNamaToko()!!) {
            binding!!.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding!!.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding!!.awal1.visibility = View.GONE
            bAwal1 = false
        }

        if (Util.getAlamatToko()!!) {
            binding!!.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding!!.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding!!.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The spacer block under the header appears when either the name or the address is on.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding!!.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding!!.awal.visibility = View.GONE
            bAwal = false
        }

        if (Util.getIklanToko()!!) {
            binding!!.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Small ad text gets the {s} printer tag and the small font on screen; otherwise there
            // is no size tag and the normal font is used.
            if (Util.getIklanSize() == 0){
                iklanSize = "{s}"
                changeFontSmall(binding!!.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding!!.akhir1)
            }

            // Position 0, 1 and 2 map to left, centre and right, for both the printer tag and the
            // view gravity. Any other value keeps the previous tag and gravity.
            when (Util.getIklanPos()) {
                0 -> {
                    iklanPos = "{left}"
                    binding!!.akhir1.gravity = Gravity.START
                }
                1 -> {
                    iklanPos = "{center}"
                    binding!!.akhir1.gravity = Gravity.CENTER
                }
                2 -> {
                    iklanPos = "{right}"
                    binding!!.akhir1.gravity = Gravity.END
                }
            }
            binding!!.akhir1.text = akhirGet
            bAkhir = true
        } else {
            binding!!.akhir.visibility = View.GONE
            bAkhir = false
        }
    }

    /**
     * Click entry point for sharing; it goes straight to sharedImage.
     */
    fun sharedChoice() {
        sharedImage()
    }

    /**
     * With logo layout "1", the logo is hidden before the receipt view is captured.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else binding!!.logoInput.visibility = View.VISIBLE
        // The capture runs 300 ms later on the main thread, after the visibility change has had
        // time to take effect. The bitmap of the whole receipt view is saved by SaveAndShare under
        // the name "struk".
        handler!!.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding!!.previewPrint.width,
                binding!!.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Formatted price, admin and total strings. Null means the row is hidden on screen and skipped
     * in printText.
     */
    var rpadm: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    /**
     * Selling price from the JUAL extra. When it is above the rounded price, it becomes the total.
     */
    private var mJual: String? = null
    /**
     * Groups digits with the default locale's separator, so 13000 becomes "13,000" or "13.000".
     */
    private val formatter = DecimalFormat("#,###,###")

    /**
     * Runs regexSn first, then turns the raw price into bulat, admVal and ttagVal and formats them
     * according to the adminkuota2 mode.
     */
    private fun previewData() {
        regexSn()

        // Only the price's digits are kept, so "Rp 12.350" gives "12350".
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            val cekHarga = resultHarga!!.toInt()
            // A fixed markup from markhrgkuota (default 1000) becomes the admin fee only when the
            // price is positive, admpas is on and the markup is not "DEFAULT". A non-numeric
            // markup throws and ends the method through the catch.
            admVal = if (cekHarga > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString("markhrgkuota", "1000") != "DEFAULT")
                Integer.valueOf(KodeExtension().getString("markhrgkuota", "1000") ) else 0

            // With roundup on, which is the default, the price goes up to the next 1000. For
            // example, 12350 / 1000 = 12.35, which rounds up to 13, so bulat is 13000. An exact
            // 12000 stays 12000.
            if (cekHarga > 0) {
                bulat = cekHarga
                if (KodeExtension().getBoolean("roundup", true)) bulat =
                    (Math.ceil((cekHarga.toDouble() / 1000)) * 1000).toInt()
            } else bulat = 0

        } catch (e: NumberFormatException) {
            // With an empty or unparsable price, all rp strings stay null, so the price row shows
            // nothing and the admin and total rows are hidden.
            previewPrint = false
            return
        } catch (e: NullPointerException) {
            previewPrint = false
            return
        }

        try {
            // A selling price above bulat becomes the total, and the admin fee is the difference.
            // With bulat 13000 and admin 1000, JUAL "15.000" gives total 15000 and admin 2000,
            // while JUAL "12000" leaves total 14000 and admin 1000.
            ttagVal = bulat + admVal
            if (!mJual.isNullOrEmpty()) {
                var jual = mJual!!.replace("\\D+".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                if (jual.toInt() > bulat) ttagVal = jual.toInt()
                admVal = ttagVal - bulat
            }

            // Mode "1" shows price, admin and total separately. "2" shows the total as the price,
            // with admin 0. "3" shows the total as both price and total, with no admin row. Any
            // other value, including the default "4", shows only the total, as the price.
            when (KodeExtension().getString("adminkuota2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                    return
                }
                "2" -> {
                    //harga dikenakan admin
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = formatter.format(0)
                    rpttag = formatter.format(ttagVal.toLong())
                    return
                }
                "3" -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = null
                    rpttag = formatter.format(ttagVal.toLong())
                    return
                }
            }
            rptag = formatter.format(ttagVal.toLong())
            rpadm = null
            rpttag = null
            return
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
        // Reached only after a caught exception, because every path through the try returns.
        previewPrint = false
    }

    /**
     * Shows the logo in greyscale using a zero-saturation colour filter. The filter affects only
     * the view, not the bitmap that is printed.
     */
    private fun showImage(bitmap: Bitmap) {
        binding!!.logoInput.background = null
        binding!!.logoInput.setImageBitmap(bitmap)

        val matrix = ColorMatrix()
        matrix.setSaturation(0f)

        val filter = ColorMatrixColorFilter(matrix)

        binding!!.logoInput.colorFilter = filter
    }

    /**
     * Shows the progress dialog before printing; hsPrintBl hides it when done or when the setup
     * throws.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text in the same order as the preview: shop header, reference
     * and transaction ids, date and time, title, detail rows, prices, footer, advertisement,
     * barcode and trailing text.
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
        val ref = getString(R.string.refid) + ":" + mRefid
        val trx = getString(R.string.trxid) + ":" + mTrxid

        var len = 31
        // The transaction id is right-aligned in a field that fills the line. With size 0, a
        // 10-character ref part leaves 21, so one space plus 21 characters make a 32-character
        // line. Other sizes give 35 and a 46-character line.
        if (Util.getSize() == 0) len = 31 - ref.length else len = 45 - ref.length

        PrintExtension().printTaggedText(ref + String.format("%s%" + len + "s", " ", trx))
        val tgl = getString(R.string.tgl) + ":" + mTanggal
        val jam = getString(R.string.jam) + ":" + mJam
        // The time is added only when the date came from the timestamp rather than the message,
        // matching the hidden time row in the preview.
        val spasiTgl = if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""
        PrintExtension().printTaggedText(tgl + spasiTgl)
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(binding!!.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()

        // Each detail row is printed only when its field is not null. An empty operator name is
        // still printed.
        if ((resultId != null)) PrintExtension().printTaggedText(
            resources.getString(
                R.string.nomor_hp
            ), resultId!!
        )
        if ((resultNama != null)) PrintExtension().printTaggedText(
            resources.getString(
                R.string.operator
            ), resultNama!!
        )
        if ((resultPaket != null)) PrintExtension().printTaggedText(
            resources.getString(R.string.paket),
            resultPaket!!
        )
        if ((resultRef != null)) PrintExtension().printTaggedText(
            resources.getString(R.string.sn),
            resultRef!!
        )

        // In FULL style, a payment separator comes before the prices. MINI skips it and the footer
        // below.
        if (KodeExtension().getString("swKuota", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()

        // Amounts are read from the preview's text views, so values changed in the price dialog
        // are printed as shown.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.total_harga),
            binding!!.tag.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank),
            binding!!.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources.getString(
                R.string.total_harga2
            ), binding!!.ttag.text.toString()
        )

        if (KodeExtension().getString("swKuota", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding!!.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The position and size tags set in setTextTemp are placed before the ad text. If
                // that throws, the ad is printed without them.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        if (isBarcode) {
            // The barcode encodes the destination number.
            PrintExtension().printBarcode(resultId)
        }

        // Trailing text is printed after {reset}, left-aligned and with the {s} tag.
        if (!TextUtils.isEmpty(akhiran)){
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Prepares the printer, sends the logo if one is ready, then the text and two blank lines, and
     * hides the progress dialog.
     */
    private fun hsPrintBl() {
        try {
            logoThread?.join() // print the finished (centred, scaled) logo, as the preview shows it
            PrintExtension().init()
            // join waits only for a thread that has already started. If Glide has not delivered
            // the logo yet, mBitmapPrint is still null and the receipt prints without a logo.
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint!!, typePrinter)

                // With a logo, executorService sends the text after a fixed 3-second pause, so the
                // wait does not block the main thread. The progress dialog is hidden from that
                // task.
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
                // Without a logo, the text is sent at once on the calling thread.
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            }
        } catch (e: Exception) {
            // Only exceptions thrown in this method body, not inside the executor task, reach this
            // toast.
            e.printStackTrace()
            hideProgressDialog()
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Refreshes the Connect/Print buttons, for example after a printer was connected elsewhere.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Printer tags for the ad text, set in setTextTemp and put before it in printText.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    /**
     * Lets the user set a selling price. The dialog shows the purchase price and previews a total
     * as the user types. "Set Harga" writes the new total into ttagVal, admVal and the preview
     * rows. The barcode switch is saved immediately, independent of both buttons.
     */
    private fun dialogPreviewHarga() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val dialogView = DialogPreviewHargaBinding.inflate(
            layoutInflater
        )
        val hargaTxt = dialogView.harga
        val hargaEdit = dialogView.jual
        val selisih = dialogView.selisih
        // The base price is the digits of resultHarga, or 0 when there are none.
        val cekHarga = resultHarga!!.replace("[^\\d]".toRegex(), "").ifEmpty { "0" }
        hargaTxt.text = "Rp. "
        hargaTxt.append(decimalFormat.format(cekHarga.toInt().toLong()))

        val barcode = dialogView.barcode
        barcode.isChecked = isBarcode
        barcode.setOnCheckedChangeListener { buttonView, isChecked -> isBarcode = isChecked
        KodeExtension().putBoolean("barKuota", isChecked)}

        hargaEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typed text is shown in the primary colour when it is above the unrounded
                // purchase price, and in red otherwise.
                if (s.isNotEmpty()) {
                    val sblHrg: String = s.toString().replace("\\D+".toRegex(), "")
                    if (!TextUtils.isEmpty(sblHrg)) {
                        val hrgsblm: String = resultHarga!!.replace("\\D+".toRegex(), "").ifEmpty { "0" }
                        if (sblHrg.toInt() > hrgsblm.toInt()) {
                            hargaEdit.setTextColor(getColor(R.color.colorPrimary))
                        } else {
                            hargaEdit.setTextColor(Color.RED)
                        }
                        // The difference from the unrounded price is rounded up to steps of 50 and
                        // added to bulat. With price 12350, bulat 13000 and input 15000, the
                        // difference 2650 is 53 steps, so 15650 is shown. Input 12000 gives -350,
                        // which is -7 steps, so 12650.
                        val hrg: Long = sblHrg.toLong() - hrgsblm.toLong()
                        val steps: Double = ceil(hrg.toDouble() / 50)
                        val total: Double = bulat + (50 * steps)
                        val totalInt: Int = total.toInt()
                        hargaTxt.text = formatter.format(totalInt.toLong())
                        selisih.text = formatter.format(hrg)
                    }
                } else {
                    // Clearing the input resets the colour, the difference and the shown total.
                    hargaEdit.setTextColor(getColor(R.color.colorPrimary))
                    selisih.text = ""
                    hargaTxt.text = formatter.format(bulat.toLong())
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        dialogView.kirim.text = "Set Harga"
        dialogView.kirim.setOnClickListener {
            // The typed amount becomes ttagVal, and the admin fee becomes its distance from bulat.
            // Typing 15000 with bulat 13000 gives admin 2000; a value below bulat gives a negative
            // admin.
            if (!TextUtils.isEmpty(Objects.requireNonNull(hargaEdit.text).toString())) {
                ttagVal = hargaEdit.text.toString().replace("\\D+".toRegex(), "").toInt()
                admVal = ttagVal - bulat
                // Only the rows the current adminkuota2 mode uses are updated; mode "1" keeps the
                // price row at bulat. Row visibility stays as setTextData set it, so a hidden row
                // remains hidden.
                when (KodeExtension().getString("adminkuota2", "4")) {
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

            } else hargaEdit.error = "Empty"
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        val window = dialog.window
        // The window background is transparent, so only the dialog layout's own background is
        // drawn.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

}
