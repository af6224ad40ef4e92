/*
 * Confirmation screen that reads a transaction's details from its launching intent, sends a check
 * message built from Util.formatCek through ActivityMain.instance, and lists the rows of the
 * shared ActivityMain.cekAdapter. getData fills the fields first, and the message send and button
 * wiring run together 300 ms later. Pressing kirim returns RESULT_OK with a LANJUT flag that is
 * false while a listed row is still pending, and batal closes without setting a result.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.database.Laporan
import com.zalsato.databinding.DialogCekKirimBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Util
import java.util.Date

class DialogCekActivity : BaseActivity() {

    private lateinit var binding: DialogCekKirimBinding

    /**
     * Each field holds the intent extra of the same name and is null when that extra is absent.
     */
    private var kode: String? = null
    private var tujuan: String? = null
    private var pin: String? = null
    private var harga: String? = null
    private var produk: String? = null
    private var counter: String? = null
    private var jual: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = DialogCekKirimBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getData()

        binding.cekRv.adapter = ActivityMain.cekAdapter

        // Both calls run on the main thread 300 ms after onCreate, so until then kirim and batal
        // have no listeners.
        Handler(Looper.getMainLooper()).postDelayed({
            sendCek()
            prosesData()
        }, 300)
    }

    private fun sendCek() {
        // Placeholders in the template are filled in order: date, then [tujuan], then [pin].
        var send: String = Util.formatCek!!

        // Only the part before the first dot is kept, so "0812.5" becomes "0812", while a value
        // without a dot is used whole.
        val tujuanSet = tujuan!!.let {
            if (it.contains("."))
                it.split(".")[0]
            else
                tujuan
        }
        ActivityMain.tujuanSet = tujuanSet

        val date = Date()
        // "[tanggal1" is checked before "[tanggal2", so a template holding both uses
        // simpleFormat1, and that one string replaces all three date placeholders.
        if (send.contains("[tanggal")) {
            val tgl = if (send.contains("[tanggal1"))
                simpleFormat1.format(date)
            else if (send.contains("[tanggal2"))
                simpleFormat3.format(date)
            else
                simpleFormat2.format(date)
            send = send
                .replace("[tanggal]", tgl)
                .replace("[tanggal1]", tgl)
                .replace("[tanggal2]", tgl)
        }
        // tglSet always uses simpleFormat2, whichever format the message itself used.
        ActivityMain.tglSet = simpleFormat2.format(date)

        if (send.contains("[tujuan]")) {
            send = send.replace("[tujuan]", tujuanSet!!)
        }
        if (send.contains("[pin]")) {
            send = send.replace("[pin]", pin!!)
        }
        ActivityMain.instance!!.sendChat(this@DialogCekActivity, send)
    }

    private fun getData() {
        kode = intent.extras?.get("kode") as String?
        tujuan = intent.extras?.get("tujuan") as String?
        pin = intent.extras?.get("pin") as String?
        harga = intent.extras?.get("harga") as String?
        produk = intent.extras?.get("produk") as String?
        counter = intent.extras?.get("counter") as String?
        jual = intent.extras?.get("jual") as String?
    }

    private fun prosesData() {
        tujuan!!.let {
            // The displayed target is trimmed with the same dot rule as in sendCek.
            val tuj = if (it.contains(".")) it.split(".")[0] else tujuan
            binding.tujuan.text = tuj
        }

        binding.kirim.setOnClickListener {
            var lanjut = true
            val data: MutableList<Laporan> = ActivityMain.cekAdapter.list
            // counters gains the text "1" once per listed row whose kode matches, so a counter of
            // "2" with two matches becomes "211".
            var counters = counter
            for (laporan in data) {
                if (laporan.kode == kode)
                    counters += "1"
                // The setting defaults to true, and then a pending row of any kode blocks sending.
                // When it is false, only pending rows with this kode block it. Statuses are
                // compared without spaces and in lowercase, so "Sedang Diproses" matches.
                if (KodeExtension().getBoolean("blokTuj", true)) {
                    when (laporan.status.replace(" ", "").lowercase()) {
                        "sedangdiproses", "belumdiproses", "menunggujawaban" -> lanjut = false
                    }
                } else {
                    if (laporan.kode == kode)
                        when (laporan.status.replace(" ", "").lowercase()) {
                            "sedangdiproses", "belumdiproses", "menunggujawaban" -> lanjut = false
                        }
                }
            }

            val intent = Intent()
            intent.putExtra("LANJUT", lanjut)
            intent.putExtra("kode", kode)
            intent.putExtra("tujuan", tujuan)
            // The other details go back only when sending may continue.
            if (lanjut) {
                intent.putExtra("pin", pin)
                intent.putExtra("harga", harga)
                intent.putExtra("produk", produk)
                intent.putExtra("conter", counters)
                intent.putExtra("jual", jual)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        binding.batal.setOnClickListener {
            finish()
        }
    }

}
