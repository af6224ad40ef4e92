/*
 * Builds a kiosk sales receipt from the intent extras, shows it, and can print or share it.
 * onCreate reads the order, customer and cart rows and sets the result. previewData then computes
 * the date, address and totals, which setTextData puts on screen and printText later sends to the
 * printer. The logo loads in the background and a worker thread prepares its print copy, so a
 * print started before that copy is ready sends text alone. dialogBayar updates the cash paid and
 * the change shown.
 */
package com.zalsato.preview

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvorio.xmppsdk.utils.AppLog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.AdapterKiosStrukBinding
import com.zalsato.databinding.PreviewKiosBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.PrintExtension
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Util
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sales receipt of the kiosk: order number ("NOMORTUJUAN"), customer ("KODEPRODUK") and the cart
 * rows ("KIOS"), with item count, total, cash paid and change. The cash defaults to the total and
 * is entered with the pay button.
 */
class PreviewKios : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewKiosBinding
    /**
     * Logo as shown on screen; mBitmapPrint below is the centred, scaled copy sent to the printer,
     * and it stays null when there is no logo.
     */
    private var mBitmap: Bitmap? = null
    private var mBitmapPrint: Bitmap? = null
    private var mOrder: String? = null
    private var mNama: String? = null
    /**
     * Stays "-" unless the customer is found in the address book.
     */
    private var mAlamat = "-"
    private var mTanggal = ""
    private var mJam = ""
    private var list: List<KiosKeranjang> = ArrayList()
    /**
     * Sums in whole rupiah computed by previewData; bayar starts equal to total, so the change
     * starts at 0.
     */
    private var total = 0L
    private var qty = 0L
    private var bayar = 0L
    private var awal1Get: String? = null
    private var awal2Get: String? = null
    private var akhirGet: String? = null
    private var iklanSize = ""
    private var iklanPos = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The US locale fixes the grouping mark as a comma whatever the device locale: 1250000 becomes
     * "1,250,000".
     */
    private val formatter = (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply { applyPattern("#,###,###,###") }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and inflation, so whatever it applies is in place before any
        // view is built.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewKiosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mOrder = intent.getStringExtra("NOMORTUJUAN")
        mNama = intent.getStringExtra("KODEPRODUK")
        @Suppress("DEPRECATION")
        list = intent.getParcelableArrayListExtra<KiosKeranjang>("KIOS") ?: ArrayList()

        binding.buttonPrint.setOnClickListener(this)
        binding.shared.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabBayar.setOnClickListener(this)
        // The sale is kept by now: the cart screen clears its cart on this result (ConnectActivity forwards it).
        setResult(RESULT_OK)
        getgaris()
        updateLay()
        // Must run before setTextData, which displays the date, time, address and totals computed
        // here.
        previewData()
        setTextData()
        getLogo(PreferencesSettings.logoStruk)
    }

    private fun updateLay() {
        // Mode 0 checks the Bluetooth printer and mode 1 the USB controller, whose isConnect also
        // counts an attached printer that has permission but is not yet open; any other mode
        // counts as not connected.
        val connected = when (Util.mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER != null
            1 -> ConnectActivity.usbCtrl?.isConnect() == true
            else -> false
        }
        // Exactly one of the connect and print buttons is visible.
        binding.buttonConnect.visibility = if (connected) View.GONE else View.VISIBLE
        binding.buttonPrint.visibility = if (connected) View.VISIBLE else View.GONE
    }

    /**
     * Keeps only the digits, so "Rp 12.500" gives 12500 and "-5" gives 5; null, text with no
     * digits, or a value too large for Long give 0.
     */
    private fun angka(s: String?): Long = s?.replace("\\D+".toRegex(), "")?.toLongOrNull() ?: 0L

    private fun previewData() {
        // Rows read back from the kiosk history carry their checkout time as "dd/MM/yy HH:mm:ss", the rows of a new
        // sale the time they were put in the cart as "ddMMyyHHmmss" (KiosJualFragment).
        val tanggal = list.firstOrNull()?.tanggal.orEmpty()
        // The patterns are tried in order and runCatching swallows parse errors; an empty or
        // unmatched date falls back to the current time.
        val waktu = listOf("dd/MM/yy HH:mm:ss", "ddMMyyHHmmss").firstNotNullOfOrNull {
            runCatching { SimpleDateFormat(it, Locale.US).parse(tanggal) }.getOrNull()
        } ?: Date()
        mTanggal = tanggalFormat.format(waktu)
        mJam = jamFormat.format(waktu)
        if (!mNama.isNullOrEmpty() && mNama != "UMUM") {
            val buku = DbHistory.getInstance(this)!!.daoBuku()
            // The address comes from the same position in getBukuAlmt, so the name and address
            // lists are read as parallel. With duplicate names the first match is used, and a null
            // address becomes "-".
            val index = buku.getBukuName().indexOf(mNama)
            if (index > -1) mAlamat = buku.getBukuAlmt()[index] ?: "-"
        }
        // Row texts are summed through angka, e.g. totals "10.000" and "2.500" give 12500.
        total = list.sumOf { angka(it.total) }
        qty = list.sumOf { angka(it.jumlah) }
        bayar = total
    }

    private fun setTextData() {
        changeFont(
            binding.awal1, binding.awal2, binding.orderTv, binding.order, binding.namaTv, binding.nama,
            binding.alamatTv, binding.alamat, binding.tanggal, binding.jam, binding.tcNama, binding.tcHarga,
            binding.totalQtyTv, binding.totalQty, binding.totalKiosTv, binding.totalKios,
            binding.bayarKiosTv, binding.bayarKios, binding.kembaliKiosTv, binding.kembaliKios
        )
        val dataToko = Util.getDataToko()
        // Each header line is set only when its setting is on; otherwise it stays null, is hidden
        // here and is skipped when printing.
        awal1Get = if (Util.namaToko) dataToko.nama_toko!!.replace(Regex("\\n"), "\n") else null
        awal2Get = if (Util.alamatToko) dataToko.alamat!!.replace(Regex("\\n"), "\n") else null
        binding.awal1.text = awal1Get
        binding.awal2.text = awal2Get
        binding.awal1.visibility = if (awal1Get != null) View.VISIBLE else View.GONE
        binding.awal2.visibility = if (awal2Get != null) View.VISIBLE else View.GONE
        binding.awal.visibility = if (awal1Get != null || awal2Get != null) View.VISIBLE else View.GONE
        if (Util.iklanToko) {
            akhirGet = dataToko.iklan_toko!!.replace(Regex("\\n"), "\n")
            // Size 0 shows the footer in the small font and prints it with the small-font tag; any
            // other size uses the normal font.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Values other than 0, 1 and 2 leave the position tag empty and the gravity as laid
            // out.
            when (Util.iklanPos) {
                0 -> { iklanPos = "{left}"; binding.akhir1.gravity = Gravity.START }
                1 -> { iklanPos = "{center}"; binding.akhir1.gravity = Gravity.CENTER }
                2 -> { iklanPos = "{right}"; binding.akhir1.gravity = Gravity.END }
            }
            binding.akhir1.text = akhirGet
            binding.akhir.visibility = View.VISIBLE
        } else {
            akhirGet = null
            binding.akhir.visibility = View.GONE
        }

        binding.order.text = mOrder
        binding.nama.text = mNama
        binding.alamat.text = mAlamat
        binding.tanggal.text = mTanggal
        binding.jam.text = mJam
        binding.totalQty.text = formatter.format(qty)
        binding.totalKios.text = "Rp. " + formatter.format(total)
        setBayar()
        binding.kiosRv.layoutManager = LinearLayoutManager(this)
        binding.kiosRv.adapter = StrukAdapter()
    }

    private fun setBayar() {
        binding.bayarKios.text = "Rp. " + formatter.format(bayar)
        // The change is bayar minus total and can be negative: paying 10000 on a total of 12500
        // shows "Rp. -2,500".
        binding.kembaliKios.text = "Rp. " + formatter.format(bayar - total)
    }

    private fun dialogBayar() {
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.hint = formatter.format(total)
        AlertDialog.Builder(this)
            .setTitle("Uang Bayar")
            .setView(input)
            .setPositiveButton("OK") { dialog, _ ->
                bayar = if (input.text.isNullOrBlank()) total else angka(input.text.toString())
                setBayar()
                dialog.dismiss()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private inner class StrukAdapter : RecyclerView.Adapter<StrukAdapter.Holder>() {
        inner class Holder(val row: AdapterKiosStrukBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AdapterKiosStrukBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val k = list[position]
            changeFont(holder.row.txtName, holder.row.txtJumlah, holder.row.txtHarga)
            holder.row.txtName.text = k.nama
            holder.row.txtJumlah.text = "${k.jumlah} ${k.satuan} x ${k.harga}"
            holder.row.txtHarga.text = k.total
        }

        override fun getItemCount() = list.size
    }

    private fun getLogo(logoUrl: String?) {
        // Without a logo URL both bitmaps stay null and printing sends text only.
        if (logoUrl.isNullOrEmpty()) return
        try {
            // Glide calls onResourceReady on the main thread; a failed load reaches neither
            // override here and leaves both bitmaps null.
            Glide.with(this).asBitmap().load(logoUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mBitmap = BitmapUtil.convertImage(resource)
                    setLogo()
                    showImage(mBitmap!!)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        } catch (e: Exception) {
            // Catches only errors raised while starting the load, not those raised later in the
            // callback.
            AppLog.e("" + e)
        }
    }

    private fun setLogo() {
        // The print copy is centred and scaled off the main thread; text prints alone until then.
        Thread {
            var print = mBitmap!!
            // A step that throws keeps the bitmap from the last successful step, so the print copy
            // may end up uncentred or unscaled.
            try {
                print = BitmapUtil.createImageCenter(print)
                print = BitmapConvertUtil.scaleToRequiredWidth(print, if (typePrinter == 0) 384 else 640)
            } catch (e: Exception) {
                e.stackTrace
            }
            // Until this assignment runs, hsPrint finds mBitmapPrint null and prints text without
            // the logo.
            mBitmapPrint = print
        }.start()
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        // Saturation 0 draws the on-screen logo in grey; only the view's filter changes, and
        // mBitmap keeps its colours.
        matrix.setSaturation(0f)
        binding.logoInput.colorFilter = ColorMatrixColorFilter(matrix)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_print -> hsPrint()
            R.id.shared -> sharedImage()
            R.id.fab_bayar -> dialogBayar()
            // Closes so a printer can be connected; onResume refreshes the buttons on return.
            R.id.button_connect -> finish()
        }
    }

    private fun sharedImage() {
        // The view is captured 300 ms later on the main looper at its current width and height,
        // then handed to SaveAndShare.save.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /** Left text and right text on one line of the paper's width. */
    private fun baris(kiri: String, kanan: String): String {
        // Pads with spaces to the width of garisText: on a 32-character line, texts of 10 and 6
        // characters get 16 spaces between them. When they do not fit, a single space joins them
        // and the line runs longer.
        val spasi = garisText.length - kiri.length - kanan.length
        return if (spasi > 0) kiri + " ".repeat(spasi) + kanan else "$kiri $kanan"
    }

    private fun printText() {
        val print = PrintExtension()
        if (awal1Get != null) {
            print.setAlignCenter()
            print.printTaggedText(awal1Get)
        }
        if (awal2Get != null) {
            print.setAlignCenter()
            print.printTaggedText(awal2Get)
        }
        print.setAlignLeft()
        print.printTaggedText(garisText)
        print.printTaggedText("No. Order", mOrder)
        print.printTaggedText(resources.getString(R.string.nama_pelanggan), mNama)
        print.printTaggedText(resources.getString(R.string.alamat2), mAlamat)
        print.printTaggedText(baris(mTanggal, mJam))
        print.printTaggedText(garisText)
        // Each cart row takes two lines: the name, then quantity, unit and unit price padded
        // against the row total, with a null total leaving the right side empty.
        for (k in list) {
            print.printTaggedText(k.nama)
            print.printTaggedText(baris("${k.jumlah} ${k.satuan} x ${k.harga}", k.total ?: ""))
        }
        print.printTaggedText(garisText)
        print.printTaggedText("Jml Item", formatter.format(qty))
        print.printTaggedRpBold("Total", formatter.format(total))
        print.printTaggedRp(resources.getString(R.string.rp_bayar), formatter.format(bayar))
        print.printTaggedRp("Kembali", formatter.format(bayar - total))
        if (akhirGet != null) {
            print.printTaggedText(garisText)
            // The position tag comes first, then the size tag, e.g. "{center}{s}" followed by the
            // footer text.
            print.printTaggedText(iklanPos + iklanSize + akhirGet)
        }
    }

    private fun hsPrint() {
        // hideProgressDialog at the end runs as soon as the work is started or queued, before a
        // delayed text print has run.
        showProgressDialogSmall()
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // The text waits for the printer to finish the logo.
                executorService.execute {
                    try {
                        // The 3000 ms pause runs on the executor, not the main thread; if the
                        // pause is interrupted, the text prints at once.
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
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
        hideProgressDialog()
    }

    public override fun onResume() {
        super.onResume()
        updateLay()
    }
}
