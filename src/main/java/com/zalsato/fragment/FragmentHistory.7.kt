package com.zalsato.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.view.View
import com.zalsato.ActivityMain
import com.zalsato.activity.KirimActivity
import com.zalsato.adapter.CekAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogCekKirimBinding
import com.zalsato.databinding.DialogKonfirmasiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvorio.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class FragmentHistory : BaseFragment(), TextWatcher {

    private var containsKey: String? = null
    private var containsKey2: String? = null
    private var context1: Context? = null
    private val list: List<DataHistory> = ArrayList()


    private var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")


    private fun openCekTrxKirim(dataHistory: DataHistory, pin: String?) {
        ActivityMain.cekAdapter.clearData()
        var format = Util.formatCek
        val tgl = dataHistory.tgl!!
        val tujuan = dataHistory.nomor!!
        // tgl is written with nowFormat in openTrxKirim2, so it is parsed back with the same
        // pattern; a value that does not parse makes the !! throw.
        val parse = dateFromString(tgl, nowFormat)!!
        var tuinput = tujuan

        // Only the part before the first dot is the number, e.g. "08123.2" becomes "08123".
        if (tuinput.contains(".")) {
            tuinput = tuinput.split(".").toTypedArray()[0]
        }

        if (format!!.contains("[tanggal")) {
            val tanggal: String
            if (format.contains("[tanggal1")) {
                tanggal = simpleFormat1.format(parse)
            } else if (format.contains("[tanggal2")) {
                tanggal = simpleFormat3.format(parse)
            } else {
                tanggal = simpleFormat2.format(parse)
            }
            // The date pattern is picked by priority: "[tanggal1" wins over "[tanggal2", and
            // simpleFormat2 is the fallback. The chosen text then fills all three placeholders, so
            // a template mixing them gets the same date everywhere.
            format = format.replace("[tanggal]", tanggal).replace("[tanggal1]", tanggal)
                .replace("[tanggal2]", tanggal)
        }

        if (format.contains("[tujuan]")) format = format.replace("[tujuan]", tuinput)

        // The !! throws only when the template has "[pin]" and pin is null.
        if (format.contains("[pin]")) format = format.replace("[pin]", pin!!)

        ActivityMain.tujuanSet = tuinput
        ActivityMain.tglSet = simpleFormat2.format(parse)
        // dialogCekTrx2 replaces ActivityMain.cekAdapter with a new empty CekAdapter before
        // sendChat runs.
        dialogCekTrx2(dataHistory)
        ActivityMain.instance!!.sendChat(context1, format)
    }

    fun openTrxKirim(
        kode: String?,
        tujuan: String?,
        pin: String?,
        harga: String,
        produk: String?,
        idProduk: String?,
        counter: String?
    ) {
        var tuinput = tujuan
        // The check dialog appears only when checking is on and formatCek is non-empty; otherwise
        // the transaction goes straight to openTrxKirim2.
        if (Util.isCek() && Util.formatCek!!.length > 0) {
            ActivityMain.cekAdapter.clearData()
            var format = Util.formatCek
            AppLog.d(format)
            AppLog.d(tujuan)
            val date = Date()
            if (tujuan!!.contains(".")) tuinput = tujuan.split(".").toTypedArray()[0]

            if (format!!.contains("[tanggal")) {
                val tanggal: String
                if (format.contains("[tanggal1")) {
                    tanggal = simpleFormat1.format(date)
                } else if (format.contains("[tanggal2")) {
                    tanggal = simpleFormat3.format(date)
                } else {
                    tanggal = simpleFormat2.format(date)
                }
                format = format.replace("[tanggal]", tanggal).replace("[tanggal1]", tanggal)
                    .replace("[tanggal2]", tanggal)
            }

            if (format.contains("[tujuan]")) format = format.replace("[tujuan]", tuinput!!)

            if (format.contains("[pin]")) format = format.replace("[pin]", pin!!)

            // This stores the full tujuan, dot suffix included, while openCekTrxKirim stores the
            // trimmed number.
            ActivityMain.tujuanSet = tujuan
            ActivityMain.tglSet = simpleFormat2.format(date)
            ActivityMain.instance!!.sendChat(context1, format)
            dialogCekTrx(
                kode, tujuan, pin!!,
                harga, produk, idProduk, counter!!
            )
        } else {
            openTrxKirim2(
                kode, tujuan, pin,
                harga, produk, idProduk, counter
            )
        }
    }

    private fun openTrxKirim2(
        kode: String?,
        tujuan: String?,
        pin: String?,
        harga: String,
        produk: String?,
        idProduk: String?,
        counter: String?
    ) {

        var modal = harga
        var admin: String
        if (harga.contains("/")) {
            try {
                // For "1500/2000", modal becomes "1500" and admin becomes "1500/" plus the current
                // balance. If this fails, both fall back to "0".
                val split = harga.split("/".toRegex()).toTypedArray()
                admin = split[0] + "/" + Util.getSaldo()
                modal = split[0]
            } catch (e: Exception) {
                admin = "0/" + Util.getSaldo()
                modal = "0"
            }
        } else {
            admin = harga + "/" + Util.getSaldo()
        }

        val intent = Intent(context1, KirimActivity::class.java)

        // With trxrefid on, a "DIKIRIM" history row is inserted and only its row id travels in the
        // intent. Otherwise kode, tujuan and harga are passed directly.
        if (ActivityMain.trxrefid) {
            val mill = System.currentTimeMillis()
            val date = Date(mill)
            val tgl = nowFormat.format(date)
            dbHandler!!.daoHistory().insertHistory(
                tgl,
                kode!!,
                tujuan!!,
                admin,
                "",
                "DIKIRIM",
                idProduk!!,
                "",
                "",
                "",
                modal
            )

            // The row id is read right after the insert so that TRXID points at the row just
            // added.
            intent.putExtra("TRXID", dbHandler!!.daoHistory().getLastAddedRowId())
        } else {
            intent.putExtra("KODEPRODUK", kode)
            intent.putExtra("NOMORTUJUAN", tujuan)
            intent.putExtra("HARGA", admin)
        }

        intent.putExtra("COUNTER", counter)
        intent.putExtra("PIN", pin)
        intent.putExtra("IDPRODUK", idProduk)
        intent.putExtra("NAMAPRODUK", produk)

        startActivity(intent)
    }

    private fun dialogCekTrx(
        kode: String?, tujuan: String, pin: String, harga: String,
        produk: String?, idProduk: String?, counter: String?
    ) {
        val queue = context1!!

        val dialog = MaterialAlertDialogBuilder(queue).create()

        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        var tui = tujuan

        if (tui.contains(".")) {
            tui = tui.split(".").toTypedArray()[0]
        }
        binding.tujuan.text = tui
        binding.cekRv.adapter = ActivityMain.cekAdapter

        binding.kirim.setOnClickListener { _: View? ->
            // Sending is blocked while an earlier transaction (for this number, or this
            // product code when "blokTuj" is off) is still being processed
            var add = true
            for (laporan in ActivityMain.cekAdapter.getList()) {
                if (KodeExtension().getBoolean("blokTuj", true)) {
                    // Status is compared with spaces removed and in lowercase, so "Sedang
                    // Diproses" matches "sedangdiproses".
                    val status1 = laporan.status.replace(Regex(" "), "")
                        .lowercase(Locale.ROOT)
                    if (status1 == "sedangdiproses" || status1 == "belumdiproses" || status1 == "menunggujawaban") {
                        add = false
                    }
                } else {
                    if (laporan.kode == kode) {
                        val status1 = laporan.status.replace(Regex(" "), "")
                            .lowercase(Locale.ROOT)
                        if (status1 == "sedangdiproses" || status1 == "belumdiproses" || status1 == "menunggujawaban") {
                            add = false
                        }
                    }
                }
            }
            if (add)
                openTrxKirim2(
                    kode, tujuan, pin,
                    harga, produk, idProduk, counter
                )
            else if (KodeExtension().getBoolean("blokTuj", true))
                dialogGagal(
                    context1!!,
                    "Nomor $tui \n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai"
                )
            else
                dialogGagal(
                    context1!!,
                    "Nomor $tui dan KodeProduk $kode\n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai"
                )

            // The dialog closes whether the send went ahead or was blocked.
            dialog.dismiss()
        }

        binding.batal.setOnClickListener { _: View -> dialog.dismiss() }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun dialogCekTrx2(dataHistory: DataHistory) {
        val queue = context1!!
        ActivityMain.cekAdapter = CekAdapter(queue, ArrayList())
        val dialog = MaterialAlertDialogBuilder(queue).create()

        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        binding.cekRv.adapter = ActivityMain.cekAdapter
        binding.tujuan.text = "Pilih list dibawah untuk update data riwayat"
        binding.kirim.visibility = View.GONE
        ActivityMain.cekAdapter.updateCekData(true)

        ActivityMain.cekAdapter.setOnRecycleClickListener { _: View, position: Int ->
            val toast = "Update data riwayat?"
            val dialog1 = MaterialAlertDialogBuilder(context1!!).create()

            val binding1 = DialogKonfirmasiBinding.inflate(layoutInflater)
            binding1.toast.text = toast
            binding1.yes.setOnClickListener { _: View ->
                dialog1.dismiss()
                val datas = dbHandler!!.daoHistory().getHistories()
                // For example, 30 histories with position 3 give (30 - 3) / 3 - 1 = 8.
                updateRiwayat(
                    dataHistory.nomor,
                    (datas.size - position) / 3 - 1,
                    dataHistory.oldIdTrx
                )
                dialog.dismiss()
            }
            binding1.no.setOnClickListener { _: View -> dialog1.dismiss() }
            dialog1.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog1.setView(binding1.root)
            dialog1.show()
        }

        binding.batal.setOnClickListener { _: View -> dialog.dismiss() }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun sentToCetak(dataHistory: DataHistory) {
        showData()
        containsKey = dataHistory.kode
        containsKey2 = dataHistory.kode

        // containsKey keeps the text before the first run of digits, so "TSEL10" becomes "TSEL". A
        // kode that starts with a digit leaves it empty, and that history cannot be printed.
        if (containsKey!!.contains(Regex("\\d+")))
            containsKey =
                containsKey!!.split("\\d+".toRegex()).toTypedArray()[0]

        containsKey = containsKey!!.replace(Regex("\\d+"), "")

        // containsKey2 drops dots and then keeps the part before the first "*", so "X5.2*A"
        // becomes "X52".
        containsKey2 = containsKey2!!.replace(Regex("\\."), "")

        if (containsKey2!!.contains(Regex("\\*")))
            containsKey2 = containsKey2!!.split("\\*".toRegex())
                .toTypedArray()[0]

        val preview = StrukExtension().getPreview(dataHistory.kode)

        // Only SUKSES, DOBEL and TRANSFER rows with a non-empty containsKey can be printed.
        if (((dataHistory.status == "SUKSES" || dataHistory.status == "DOBEL") || dataHistory.status == "TRANSFER") &&
            containsKey!!.isNotEmpty()
        ) {
            containsKey = " $containsKey "
            containsKey2 = " $containsKey2 "
            AppLog.d(containsKey)
            AppLog.d(containsKey2)
            // A stored preview for the kode takes precedence. Without one, TRANSFER rows use the
            // "Transfer" review and the other statuses go to manual entry.
            if (preview.isNotEmpty()) {
                openReview(dataHistory, preview)
            } else {
                if (dataHistory.status == "TRANSFER") openReview(dataHistory, "Transfer")
                else openManual(dataHistory)
            }
        } else {
            MyToast.show("Transaksi ini tidak bisa dicetak")
        }
    }

    companion object {
        /**
         * This is shared through the companion object; it must be set before openTrxKirim2 or
         * dialogCekTrx2 run, or the !! throws.
         */
        @JvmField
        var dbHandler: DbHistory? = null
    }

}
