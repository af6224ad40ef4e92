/*
 * Builds a debt receipt for one customer from a JSON list passed in the intent, shows it on
 * screen, and sends it to a printer or to the share sheet. onCreate decodes the list and
 * previewData totals it. setTextData then fills the header and binds StrukAdapter; printText walks
 * the same list, so paper and screen show the same rows and totals. The address, date, shop lines
 * and totals are computed once into fields that both outputs read. A configured logo loads through
 * Glide: the screen copy appears at once, while a thread builds a centred, scaled print copy into
 * mBitmapPrint, which hsPrint checks to decide whether to print the logo first.
 */
package com.zalsato.preview

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvorio.xmppsdk.utils.AppLog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataUtang
import com.zalsato.database.DbHistory
import com.zalsato.databinding.AdapterUtangStrukBinding
import com.zalsato.databinding.PreviewUtangBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.PrintExtension
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Util
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Receipt of one customer's debt book: every entry of the list FragmentUtang sent ("UTANG", as
 * JSON), then the debts, the payments and what is still owed. Prints, shares as an image.
 */
class PreviewUtang : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewUtangBinding
    /**
     * Logo after BitmapUtil.convertImage, shown on screen and copied by setLogo for printing; null
     * while no logo URL is set or the load has not finished.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Written by the thread in setLogo and read by hsPrint on the main thread; it stays null until
     * that thread finishes, so a print started earlier goes out without the logo.
     */
    private var mBitmapPrint: Bitmap? = null
    private var mNama: String? = null
    private var mPeriode: String? = null
    /**
     * Stays "-" when the customer name is not in the book table or its stored address is null.
     */
    private var mAlamat = "-"
    private var mTanggal = ""
    /**
     * Empty unless the UTANG extra holds JSON; an empty list gives zero totals and no rows.
     */
    private var list: List<DataUtang> = ArrayList()
    /**
     * Totals as formatted text (see formatter), filled by previewData and read by both setTextData
     * and printText.
     */
    private var totalTagihan = ""
    private var totalBayar = ""
    private var totalUtang = ""
    /**
     * Shop name and address lines, or null when Util turns them off; set in setTextData and reused
     * by printText so screen and paper agree.
     */
    private var awal1Get: String? = null
    private var awal2Get: String? = null
    /**
     * Main-thread handler, used only to delay the capture in sharedImage.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Whole numbers with comma groups of three and no decimals, e.g. 1234567 → "1,234,567" and
     * -40000 → "-40,000".
     */
    private val formatter = (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply { applyPattern("#,###,###,###") }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewUtangBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mNama = intent.getStringExtra("NAMA")
        mPeriode = intent.getStringExtra("PERIODE")
        val json = intent.getStringExtra("UTANG")
        // The TypeToken keeps the element type so Gson builds DataUtang objects rather than maps;
        // a null or empty extra keeps the empty list.
        if (!json.isNullOrEmpty()) list = Gson().fromJson(json, object : TypeToken<List<DataUtang>>() {}.type)

        binding.buttonPrint.setOnClickListener(this)
        binding.shared.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        getgaris()
        updateLay()
        // previewData must run before setTextData, which copies the address, date and totals it
        // computes into the views.
        previewData()
        setTextData()
        // Runs last; Glide delivers the logo later, so the rest of the receipt is already laid out
        // by then.
        getLogo(PreferencesSettings.logoStruk)
    }

    /**
     * Shows exactly one of the connect and print buttons. Mode 0 checks the Bluetooth printer
     * object and mode 1 the USB controller's isConnect; any other mode counts as not connected, so
     * only the connect button shows.
     */
    private fun updateLay() {
        val connected = when (Util.mode) {
            0 -> ConnectActivity.BLUETOOTH_PRINTER != null
            1 -> ConnectActivity.usbCtrl?.isConnect() == true
            else -> false
        }
        binding.buttonConnect.visibility = if (connected) View.GONE else View.VISIBLE
        binding.buttonPrint.visibility = if (connected) View.VISIBLE else View.GONE
    }

    private fun previewData() {
        mTanggal = tanggalFormat.format(Date())
        val buku = DbHistory.getInstance(this)!!.daoBuku()
        // The name's position in getBukuName() is used as the index into getBukuAlmt(), so both
        // lists must come back in the same order; indexOf gives -1 for an absent name, leaving
        // "-".
        val index = buku.getBukuName().indexOf(mNama)
        if (index > -1) mAlamat = buku.getBukuAlmt()[index] ?: "-"
        // Amounts are stored as grouped text and BAYAR rows carry a minus, as in FragmentUtang.
        var utang = 0L
        var bayar = 0L
        for (u in list) {
            // Removing both commas and dots turns "1,000" or "1.000" into 1000 and keeps a leading
            // minus. Example: UTANG "100,000" and BAYAR "-40,000" give utang 100000 and bayar
            // -40000, so totalUtang is 60000 → "60,000" and totalBayar shows "-40,000".
            val harga = u.harga!!.replace("[,.]".toRegex(), "").toLong()
            // Every kode other than BAYAR, TRANSFER included, adds to utang.
            if (u.kode == "BAYAR") bayar += harga else utang += harga
        }
        totalTagihan = formatter.format(utang)
        totalBayar = formatter.format(bayar)
        totalUtang = formatter.format(utang + bayar)
    }

    /**
     * Row label shared by the screen and the printout. TRANSFER gives "TRANSFER SALDO"; UTANG or
     * BAYAR with a nomor gives the nomor alone; anything else joins kode and nomor with a dot,
     * e.g. kode "A" and nomor "12" → "A.12".
     */
    private fun labelUtang(u: DataUtang): String {
        val label = when {
            u.kode == "TRANSFER" -> "${u.kode} SALDO"
            (u.kode == "UTANG" || u.kode == "BAYAR") && !u.nomor.isNullOrEmpty() -> u.nomor
            else -> "${u.kode}.${u.nomor}"
        }
        // Only the text before the first CR or LF is kept, so "12\nnote" becomes "12".
        return label.split("[\\r\\n]".toRegex())[0]
    }

    private fun setTextData() {
        changeFont(
            binding.awal1, binding.awal2, binding.namaTv, binding.nama, binding.alamatTv, binding.alamat,
            binding.periodeTv, binding.periode, binding.tanggalTv, binding.tanggal, binding.tcNama,
            binding.tcHarga, binding.totalTagihanTv, binding.totalTagihan, binding.totalBayarTv,
            binding.totalBayar, binding.totalUtangTv, binding.totalUtang
        )
        val dataToko = Util.getDataToko()
        // A null line hides its view here, and printText skips it too.
        awal1Get = if (Util.namaToko) dataToko.nama_toko!!.replace(Regex("\\n"), "\n") else null
        awal2Get = if (Util.alamatToko) dataToko.alamat!!.replace(Regex("\\n"), "\n") else null
        binding.awal1.text = awal1Get
        binding.awal2.text = awal2Get
        binding.awal1.visibility = if (awal1Get != null) View.VISIBLE else View.GONE
        binding.awal2.visibility = if (awal2Get != null) View.VISIBLE else View.GONE
        // The surrounding header block hides only when both shop lines are null.
        binding.awal.visibility = if (awal1Get != null || awal2Get != null) View.VISIBLE else View.GONE

        binding.nama.text = mNama
        binding.alamat.text = mAlamat
        binding.periode.text = mPeriode
        // The period row hides when PERIODE is missing or empty, as printText skips it in the same
        // case.
        binding.periodeLay.visibility = if (mPeriode.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tanggal.text = mTanggal
        // The "Rp. " prefix is added only on screen; printText passes the bare totals to
        // printTaggedRp.
        binding.totalTagihan.text = "Rp. $totalTagihan"
        binding.totalBayar.text = "Rp. $totalBayar"
        binding.totalUtang.text = "Rp. $totalUtang"
        binding.utangRv.layoutManager = LinearLayoutManager(this)
        binding.utangRv.adapter = StrukAdapter()
    }

    /**
     * One row per entry of list; each row shows the stored harga text as is, not passed through
     * formatter.
     */
    private inner class StrukAdapter : RecyclerView.Adapter<StrukAdapter.Holder>() {
        inner class Holder(val row: AdapterUtangStrukBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AdapterUtangStrukBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val u = list[position]
            changeFont(holder.row.txtTgl, holder.row.txtName, holder.row.txtHarga)
            holder.row.txtTgl.text = u.tgl
            holder.row.txtName.text = labelUtang(u)
            holder.row.txtHarga.text = u.harga
        }

        override fun getItemCount() = list.size
    }

    /**
     * Does nothing for a null or empty URL. Glide loads in the background and calls
     * onResourceReady on the main thread. That callback converts the image, starts the print copy
     * and then shows it. The catch covers only starting the request, not a failed load.
     */
    private fun getLogo(logoUrl: String?) {
        if (logoUrl.isNullOrEmpty()) return
        try {
            Glide.with(this).asBitmap().load(logoUrl).into(object : CustomTarget<Bitmap>() {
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
    }

    private fun setLogo() {
        // The print copy is centred and scaled off the main thread; text prints alone until then.
        Thread {
            var print = mBitmap!!
            try {
                print = BitmapUtil.createImageCenter(print)
                // The target width is 384 when typePrinter is 0, otherwise 640. If a step throws,
                // print keeps the last step that succeeded: the centred image if scaling failed,
                // the converted logo if centring failed.
                print = BitmapConvertUtil.scaleToRequiredWidth(print, if (typePrinter == 0) 384 else 640)
            } catch (e: Exception) {
                e.stackTrace
            }
            // Assigned from the worker thread; until this runs, hsPrint sees null.
            mBitmapPrint = print
        }.start()
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        // Saturation 0 makes the preview grey; only the view's filter changes, and mBitmap keeps
        // its colours.
        matrix.setSaturation(0f)
        binding.logoInput.colorFilter = ColorMatrixColorFilter(matrix)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_print -> hsPrint()
            R.id.shared -> sharedImage()
            // Closes so a printer can be connected; onResume refreshes the buttons on return.
            R.id.button_connect -> finish()
        }
    }

    private fun sharedImage() {
        // After 300 ms, captures the whole preview layout at its measured width and height and
        // saves it as struk.png, replacing the file from the previous share.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewLl, binding.previewLl.width, binding.previewLl.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Sends the receipt as text in the screen's order. First come the optional centred shop lines
     * and a rule. Then customer, address, optional period, date and a rule. Each entry follows as
     * its date line, then label and amount. A rule and the three totals close it, with Total Utang
     * in bold.
     */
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
        print.printTaggedText(resources.getString(R.string.nama_pelanggan), mNama)
        print.printTaggedText(resources.getString(R.string.alamat2), mAlamat)
        if (!mPeriode.isNullOrEmpty()) print.printTaggedText(resources.getString(R.string.periode), mPeriode)
        print.printTaggedText(resources.getString(R.string.tanggal), mTanggal)
        print.printTaggedText(garisText)
        for (u in list) {
            print.printTaggedText(u.tgl)
            print.printTaggedRp(labelUtang(u), u.harga)
        }
        print.printTaggedText(garisText)
        print.printTaggedRp(resources.getString(R.string.total_tag), totalTagihan)
        print.printTaggedRp(resources.getString(R.string.total_harga2), totalBayar)
        print.printTaggedRpBold("Total Utang", totalUtang)
        print.printTaggedText(garisText)
    }

    /**
     * Initialises the printer and prints the logo first when its print copy is ready. With a logo,
     * the text goes to executorService after a fixed 3000 ms wait, so this returns before the text
     * prints. Without a logo, the text prints here on the main thread. In both paths two newLine
     * calls follow the text.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // The text waits for the printer to finish the logo.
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
        } catch (e: Exception) {
            e.printStackTrace()
            // The catch covers init, the image and the text-only path; the queued job runs outside
            // this try.
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
        // Runs as soon as printing is started or queued, so with a logo the dialog closes before
        // the text is sent.
        hideProgressDialog()
    }

    public override fun onResume() {
        super.onResume()
        // Refreshes the buttons when the user comes back, e.g. after connecting a printer.
        updateLay()
    }
}
