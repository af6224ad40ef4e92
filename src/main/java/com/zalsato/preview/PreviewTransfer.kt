/*
 * Shows a transfer receipt preview built from the launching intent's date, product code,
 * destination number and price, and prints it or shares it as an image. onCreate reads the extras,
 * previewData turns them into display fields, and setTextData fills the layout while setTextTemp
 * sets the bAwal1, bAwal2, bAwal and bAkhir flags that printText later reads. A logo loaded
 * through Glide is shown greyscale, and a background thread prepares a separate printer copy in
 * mBitmapPrint. hsPrintBl joins that thread before printing, so the logo is either ready or
 * absent, never half-built.
 */
package com.zalsato.preview

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogTransferBinding
import com.zalsato.databinding.PreviewTransferBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.PrintExtension
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.DataToko
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvorio.xmppsdk.utils.AppLog

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.text.Regex

class PreviewTransfer : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewTransferBinding
    private var logoUrl: String? = null
    /**
     * mBitmap holds the on-screen logo and mBitmapPrint holds the centred, width-scaled copy sent
     * to the printer.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    private var logoThread: Thread? = null
    /**
     * These flags mirror what setTextTemp made visible, so printText prints exactly the header and
     * footer sections shown in the preview.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mKode: String? = null
    var resultTgl: String? = null
    var resultNama: String? = null
    var resultId: String? = null
    private var resultJumlah: String? = null
    /**
     * Address and recipient default to "-" until the dialog in setDataTrf replaces them.
     */
    private var resultAlamat: String? = "-"
    private var resultPenerima: String? = "-"
    private var regexTrf: String? = null
    var mTgl: String? = null
    
    /**
     * The grouping separator comes from the default locale, so 15000 prints as "15,000" or
     * "15.000" depending on the device.
     */
    private val formatter = DecimalFormat("#,###,###")
    
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so delayed
     * share work runs on that thread.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    var iklanSize: String = ""
    var iklanPos: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        regexTrf = Setup.getDownTrf(this).kunci_trf
        // The extras are read with !!, so starting this screen without extras throws immediately.
        mTgl = intent.extras!!["TANGGAL"] as String?
        mKode = intent.extras!!["KODEPRODUK"] as String?
        mnomorTujuan = intent.extras!!["NOMORTUJUAN"] as String?
        mHarga = intent.extras!!["HARGA"] as String?

        logoUrl = PreferencesSettings.logoStruk

        initUIControl()
        getgaris()
        updateLay()
        // previewData must run before setTextData, because setTextData copies the result fields it
        // fills into the views.
        previewData()
        setTextData()
        getgaris()
        getLogo(logoUrl)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.dataTrf.setOnClickListener(this)
    }

    /**
     * Shows Connect when the printer for the current Util.mode is not available, and Print when it
     * is; any mode other than 0 or 1 leaves both buttons as they are.
     */
    private fun updateLay() {
        when (Util.mode) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text =
                    "Matikan bluetooth jika ingin menyambungkan ulang"
            }

            // In USB mode usbCtrl is dereferenced with !!, so it must already exist before this
            // screen opens.
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    fun getLogo(logoUrl: String?) {
        // A null or empty URL skips loading entirely, which leaves mBitmapPrint null so printing
        // falls back to text only.
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap?>?
                        ) {
                            // The Glide callback runs on the main thread, so the preview can be
                            // updated here while setLogo moves the print preparation to its own
                            // thread.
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

    private fun setLogo() {
        if (mBitmap != null) {
            // Prepare the logo for printing off the main thread
            val thread = Thread {
                // mBitmapPrint is seeded with the raw logo first, so if centring throws, the
                // uncentred image is still scaled and printed.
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
            }
            thread.start()
            // The thread is kept so hsPrintBl can join it and never print while the logo is still
            // being prepared.
            logoThread = thread
        }
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        // Saturation 0 turns the preview logo greyscale, matching a monochrome print.
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    override fun onClick(v: View) {
        val id = v.id
        // The checks are separate ifs, not else-ifs, but a view has one id, so only one action
        // runs per click.
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        if (id == R.id.button_connect) {
            // Connect simply closes this screen, and onResume refreshes the buttons when the user
            // comes back.
            finish()
        }
        if (id == R.id.data_trf) {
            setDataTrf()
        }
    }

    private fun setDataTrf() {
        val alert = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        // This local binding shadows the activity's binding and refers only to the dialog's views.
        val binding = DialogTransferBinding.inflate(inflater)
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.kirim.setOnClickListener {
            // Blank fields are stored as empty strings, not null, so printText still prints their
            // labels with an empty value.
            resultAlamat = binding.alamatEt.text.toString()
            resultPenerima = binding.penerimaEt.text.toString()
            // Refreshes the preview so the new address and recipient are visible before printing
            // or sharing.
            setTextData()
            alert.dismiss()
        }
        binding.batal.setOnClickListener{ alert.dismiss() }
        alert.setView(binding.root)
        alert.show()
    }

    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.foot1)
        changeFont(
            binding.include.tanggalTv, binding.include.tanggalTt, binding.include.tanggal
        )
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(
            binding.include.jumlahTv, binding.include.jumlahTt, binding.include.jumlah
        )
        changeFont(
            binding.include.alamatTv, binding.include.alamatTt, binding.include.alamat
        )
        changeFont(
            binding.include.penerimaTv, binding.include.penerimaTt, binding.include.penerima
        )
    }

    private fun setTextData() {
        changePreview()
        binding.include.tanggal.text = mTgl
        binding.include.idpel.text = resultId
        binding.include.nama.text = resultNama
        binding.include.jumlah.text = resultJumlah
        binding.include.alamat.text = resultAlamat
        binding.include.penerima.text = resultPenerima
        setTextTemp()
    }

    private fun setTextTemp() {
        val dataToko: DataToko = Util.getDataToko()
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace(Regex("\\n"), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace(Regex("\\n"), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The separator line under the header shows when either the store name or the address is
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
            akhirGet = dataToko.iklan_toko!!.replace(Regex("\\n"), "\n")
            // Iklan size 0 adds the "{s}" tag to the printed ad and uses the small preview font;
            // any other value prints the ad untagged at normal size.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // An iklanPos outside 0 to 2 keeps the previous tag, which starts empty, and leaves
            // the gravity unchanged.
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

    // Capture the receipt preview as a bitmap and save it for sharing
    private fun sharedImage() {
        // The capture runs 300 ms later on the handler's thread and snapshots previewPrint at
        // whatever width and height it has then.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    private fun previewData() {
        resultTgl = mTgl
        resultId = mKode
        resultNama = mnomorTujuan
        // Every non-digit is stripped first, so "Rp 15.000" becomes "15000" and formats as 15,000;
        // a price with no digits, or one larger than Int.MAX_VALUE, throws NumberFormatException
        // here.
        mHarga = mHarga!!.replace("\\D+".toRegex(), "")
        formatter.roundingMode = RoundingMode.HALF_UP
        resultJumlah = formatter.format(mHarga!!.toInt().toLong())
    }

    private fun hsPrint() {
        // The progress dialog is shown and the print then runs synchronously on the calling
        // thread.
        showProgressDialogSmall()
        hsPrintBl()
    }

    private fun printText() {
        if (bAwal1) {
            // Each call makes a new PrintExtension, so the alignment and text commands only work
            // in the order they are issued here.
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal1Get)
        }
        if (bAwal2) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal2Get)
        }
        if (bAwal) {
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText(garisText)
        }
        PrintExtension().setAlignCenter()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignLeft()
        if (resultTgl != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.tanggal), resultTgl!!
            )
        }
        if (resultId != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.id_agen), resultId!!
            )
        }
        if (resultNama != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_agen), resultNama!!
            )
        }
        // The address and recipient are non-null by default, so these lines print unless something
        // sets them to null.
        if (resultAlamat != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.alamat2), resultAlamat!!
            )
        }
        if (resultPenerima != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.penerima), resultPenerima!!
            )
        }
        if (resultJumlah != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.jumlah), resultJumlah
            )
        }
        PrintExtension().printTaggedText(garisText)
        PrintExtension().setAlignCenter()
        PrintExtension().printTaggedText(binding.foot1.text.toString())
        if (bAkhir) {
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText(garisText)
            try {
                // The ad is sent with its position and size tags in front, for example
                // "{center}{s}" followed by the text, and is resent untagged if the tagged call
                // throws.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
    }

    private fun hsPrintBl() {
        try {
            // This blocks until the logo thread finishes; when no logo was requested, logoThread
            // is null and nothing waits.
            logoThread?.join()
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                //Print text when bitmap done printing
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    printText()
                    PrintExtension().newLine()
                    PrintExtension().newLine()
                }
            } else {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
            }
            // In the logo branch this hides the dialog as soon as the text job is queued, and the
            // surrounding catch covers only the work done before that hand-off.
            hideProgressDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgressDialog()
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Re-evaluates the printer state so a printer connected elsewhere switches the screen from
        // Connect to Print.
        updateLay()
    }
}
