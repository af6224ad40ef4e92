package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TabStopSpan
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.zalsato.ConnectActivity
import com.zalsato.activity.ActivityManual
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogUtangBinding
import com.sydavex.BissSpinner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvorio.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.Ref

class FragmentHistory : BaseFragment(), TextWatcher {
    companion object {
        @JvmField
        var dbHandler: DbHistory? = null
    }

    private var context1: Context? = null
    private var adapter: HistoryAdapter? = null
    private val list: MutableList<DataHistory> = ArrayList()
    private var returnDate: Date? = null
    private var namaBuku: String? = null
    private var sele: Int = 0

    private fun sentToUtang(newData: DataHistory) {
        // Reset so a customer picked in an earlier dialog cannot carry over; sending needs a fresh
        // spinner pick.
        namaBuku = ""
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val inflater = this.layoutInflater
        val dialogView = DialogUtangBinding.inflate(inflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.bayarSwitch.visibility = View.GONE
        dialogView.buatUtang.visibility = View.VISIBLE

        // When harga holds "/", only the first segment is prefilled as the buy price.
        if (newData.harga!!.contains("/")) {
            try {
                val get = newData.harga!!.split("/".toRegex()).toTypedArray()
                dialogView.hargaBeli.setText(get[0])
            } catch (e: java.lang.Exception) {
                dialogView.hargaBeli.setText("0")
            }
        } else {
            dialogView.hargaBeli.setText(newData.harga)
        }

        val listName = dbHandler!!.daoBuku().bukuName
        val listAlmt = dbHandler!!.daoBuku().bukuAlmt
        dialogView.utangSwitch.setItems(listName.toTypedArray(), listAlmt.toTypedArray())

        dialogView.hargaJual.setText(newData.jual)

        dialogView.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Relies on listName keeping the same order as the items given to the spinner.
                namaBuku = listName[position]
            }
        })

        dialogView.kirim.setOnClickListener {
            val harga = dialogView.hargaJual.text.toString()

            if (TextUtils.isEmpty(harga)) {
                dialogView.hargaJual.error = "Text Empty"
                return@setOnClickListener
            }

            if (!TextUtils.isEmpty(namaBuku) && !TextUtils.isEmpty(harga)) {
                // Digits only, then regrouped. For example, "Rp 12.500" becomes 12500, shown as
                // "12,500" in an English locale.
                var c = harga.replace("\\D+".toRegex(), "")
                c = decimalFormat.format(c.toLong())
                // Transfers are recorded under the code "TRANSFER". Any other row must have a
                // non-null kode.
                val kode: String =
                    if (newData.status == "TRANSFER") "TRANSFER" else newData.kode!!
                val baseHarga =
                    if (newData.harga!!.contains("/")) newData.harga!!.split("/")[0] else newData.harga

                // The debt note is the destination number, then the first price segment on its own
                // line.
                val keterangan = "${newData.nomor}\nRp. ${baseHarga}"
                // Any exception from these writes is reported as an entry already in utang, and
                // the dialog stays open.
                try {
                    dbHandler!!.daoHistory().updateJualHistory(newData.id, c)
                    dbHandler!!.daoUtang()
                        .insertUtang(namaBuku!!, newData.tgl!!, kode, keterangan, c, newData.sn!!)
                    updateBuku(context1!!, newData, c)
                } catch (e: java.lang.Exception) {
                    MyToast.show("Data sudah ada di utang\n")
                    return@setOnClickListener
                }
                dialog.dismiss()
            } else {
                MyToast.makeText(context1, "Pilih Nama Pelanggan Dahulu", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        dialogView.hargaJual.addTextChangedListener(HargaTextWatcher(dialogView))

        // Closes this dialog after opening the dialog that creates a book entry.
        dialogView.buatUtang.setOnClickListener {
            buatDaftarDialog(context1!!)
            dialog.dismiss()
        }

        dialogView.batal.setOnClickListener {
            dialog.dismiss()
        }


        dialog.setView(dialogView.root)
        dialog.show()
    }

    private fun deleteData() {
        if (list.isNotEmpty()) {
            val builder = MaterialAlertDialogBuilder(context1!!)
            builder.setMessage("Yakin Menghapus Data?")
            builder.setPositiveButton(
                "Ya"
            ) { dialog: DialogInterface, _: Int ->
                for (newData in list) {
                    // Only rows marked "SELECTED" are deleted. The list is reloaded before the
                    // adapter is notified.
                    if (newData.status == "SELECTED") {
                        dbHandler!!.daoHistory().deleteHistory(newData.id)
                    }
                }
                showData()
                dialog.dismiss()

                Objects.requireNonNull(adapter)!!.notifyDataSetChanged()
                historySpListener()
            }
            builder.setNeutralButton(
                "Tidak"
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.show()
        }
    }

    private fun selectAll() {
        if (list.isNotEmpty()) {
            val adapter = Objects.requireNonNull(adapter)!!

            val size = adapter.listFilter.size
            // sele holds the last select-all count. Rows are re-marked only when the filtered size
            // differs, and only filtered rows are marked.
            if (size != sele) {
                for (newData in adapter.listFilter) {
                    newData.status = "SELECTED"
                }
                sele = size
                binding.selectTv.text = " $sele"
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun openReview(dataHistory: DataHistory, preview: String) {
        var harga = "0"
        if (dataHistory.harga!!.contains("/")) {
            try {
                val c = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                harga = c[0]
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            harga = dataHistory.harga!!
        }

        val i = Intent(context1, ConnectActivity::class.java)
        i.putExtra("PREVIEW", preview)
        i.putExtra("TANGGAL", dataHistory.tgl)
        i.putExtra("KODEPRODUK", dataHistory.kode)
        // The product name is always sent empty. REFID is the row id as text.
        i.putExtra("NAMAPRODUK", "")
        i.putExtra("NOMORTUJUAN", dataHistory.nomor)
        i.putExtra("HARGA", harga)
        i.putExtra("SN", dataHistory.sn)
        i.putExtra("REFID", dataHistory.id.toString())
        i.putExtra("TRXID", dataHistory.trxid)
        i.putExtra("IDPRODUK", dataHistory.idproduk)
        i.putExtra("MSG", dataHistory.msg)
        i.putExtra("JUAL", dataHistory.jual)
        startActivity(i)

    }

    private fun openManual(dataHistory: DataHistory) {
        val dialog = MaterialAlertDialogBuilder(context1!!)
        dialog.setTitle("Tidak dapat mengenal jenis struk")
        dialog.setMessage("\n\nLanjut untuk memilih jenis struk?")
        dialog.setPositiveButton("Lanjut") { _, _ ->
            val i = Intent(context1, ActivityManual::class.java)
            i.putExtra("REMARK", "Cetak Struk Manual")
            i.putExtra("PRINTSEND", dataHistory.msg)
            startActivity(i)
        }

        dialog.setNeutralButton("Batal") { loop, _ ->
            loop.dismiss()
        }

        val alert = dialog.create()
        alert.show()

    }


    private fun containsKeyword(line: String, keywordList: ArrayList<String>): Boolean {
        for (keyword in keywordList) {
            if (keyword != null && keyword.isNotEmpty()) {
                // Matching is reversed from a plain search: true when the keyword contains the
                // line, ignoring case. For example, line "total" matches keyword "TOTAL BAYAR".
                // Empty keywords are skipped.
                if (keyword.uppercase(Locale.ROOT)
                        .contains(line.uppercase(Locale.ROOT))
                ) {
                    return true
                }
            }
        }
        return false
    }


    @SuppressLint("SimpleDateFormat")
    private var nowFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    fun stringToDate(theDateString: String): Date {
        // Falls back to the current time when parsing fails. The result is also left in
        // returnDate.
        returnDate = Date()
        try {
            returnDate = nowFormat.parse(theDateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return returnDate as Date
    }

    /**
     * Stores the parsed date in returnDate as a side effect and reports whether parsing succeeded.
     */
    private fun strToDate(theDateString: String): Boolean {
        try {
            returnDate = nowFormat.parse(theDateString)
            return true
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns null on a parse failure.
     */
    private fun dateFromString(dateString: String, dateFormat: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {

        }
        return date
    }

    /**
     * Grouped whole numbers with no decimals. For example, 1234567 gives "1,234,567", and doubles
     * are rounded.
     */
    private var decimalFormat: DecimalFormat = DecimalFormat("#,###,###,###,###")

    private fun getTabText(virtualAccountNo: String): SpannableStringBuilder? {
        // A 100dp tab stop in pixels. At density 2.0 it is 200px.
        val tabWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f, resources.displayMetrics
        ).toInt()
        val spannableString = SpannableStringBuilder(virtualAccountNo)
        spannableString.setSpan(
            TabStopSpan.Standard(tabWidth), 0, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun dialogJual(context: Context, dataHistory: DataHistory) {
        val dialog = MaterialAlertDialogBuilder(context).create()
        val inflater = this.layoutInflater
        val dialogView = DialogBayarBinding.inflate(inflater)

        Objects.requireNonNull(dialog.window)
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        var asli = "0"
        var harga = ""

        // Display price: the grouped first segment, or the digits-only segment if formatting
        // throws.
        harga = if (dataHistory.harga!!.contains("/")) {
            try {
                val c = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                asli = c[0]
                asli =
                    asli.replace("\\D+".toRegex(), "")
                decimalFormat.format(asli.toLong())

            } catch (ignored: java.lang.Exception) {
                asli
            }
        } else {
            val c = dataHistory.harga!!.replace("\\D+".toRegex(), "")
            decimalFormat.format(c.toLong())
        }

        AppLog.d(dataHistory.jual)
        // A jual of "0" or "" means no sale price is set, so the field starts from the buy price.
        if (dataHistory.jual != "0" && dataHistory.jual != "") {
            dialogView.bayar.setText(dataHistory.jual)
            dialogView.bayar.setSelection(dataHistory.jual.length)
        } else {
            dialogView.bayar.setText(harga)
            dialogView.bayar.setSelection(harga.length)
        }

        dialogView.totalTv.text = "Harga"
        dialogView.kembaliTv.text = "Laba"
        dialogView.tilHarga.hint = "Set Harga Jual"
        dialogView.total.text = harga
        // Profit shown is the sale price minus the purchase price
        val c = dialogView.total.text.replace("[^\\d]".toRegex(), "").toDouble()
        val bayar = dialogView.bayar.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
        // Profit = sale minus price. For example, 12,000 - 10,500 = 1,500.
        val kembali = bayar - c

        dialogView.kembali.text = decimalFormat.format(kembali)

        dialogView.batal.setOnClickListener {
            dialog.dismiss()
        }

        val b = Ref.ObjectRef<String>()
        val bb = Ref.ObjectRef<String>()
        dialogView.bayar.addTextChangedListener(JualTextWatcher(dialogView, b, this, bb))

        dialogView.jual.setOnClickListener {
            val hrgJual = dialogView.bayar.text.toString()
            // A button reading "Jual" resets the stored sale price to "0" without touching the
            // book. Otherwise a changed price updates the book, then history. An unchanged price
            // just closes the dialog.
            if (dialogView.jual.text == "Jual") {
                dbHandler!!.daoHistory().updateJualHistory(dataHistory.id, "0")
                // Keeps the in-memory row in step with the database so the list needs no reload.
                dataHistory.jual = "0"
                dialog.dismiss()
            } else if (hrgJual != dataHistory.jual) {
                updateBuku(context1!!, dataHistory, hrgJual)
                dbHandler!!.daoHistory().updateJualHistory(dataHistory.id, hrgJual)
                dataHistory.jual = hrgJual
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
        }

        dialog.setView(dialogView.root)
        dialog.show()
    }
}
