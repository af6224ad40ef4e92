package com.zalsato.fragment

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogAddBinding
import com.zalsato.extra.KodeExtension
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FragmentHistory : BaseFragment(), TextWatcher {

    companion object {
        var dbHandler: DbHistory? = null
    }

    private val list: MutableList<DataHistory> = ArrayList()
    private var listAll: List<DataHistory> = ArrayList()
    private val listTemp: MutableList<DataHistory> = ArrayList()
    private val nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private var adapter: HistoryAdapter? = null
    private var historyList: MutableList<IconSpinnerItem> = ArrayList()
    private var historyItem: String? = null
    private var context1: Context? = null
    private var myClipboard: ClipboardManager? = null
    private var tglAwal = ""
    private var tglAkhir = ""
    private var tglAkhir1 = ""
    private var sele = 0
    private val dateFormatE = SimpleDateFormat("yyMMddHHmmss")

    private fun onCalendarConfirm(dialog: AlertDialog, view: View) {
        // The date range is cleared before the spinner's category filter runs again.
        tglAwal = ""
        tglAkhir = ""
        tglAkhir1 = ""
        binding.filterCl.visibility = View.GONE
        binding.searchCl.visibility = View.VISIBLE
        historyItem = historyList[binding.historySp.selectedIndex].text.toString()
        historySpListener()
        dialog.dismiss()
    }

    private fun addRialog() {
        val builder = MaterialAlertDialogBuilder(context1!!)
        val dialog = builder.create()
        val inflater = layoutInflater
        val addSukses = DialogAddBinding.inflate(inflater)
        // A transparent window lets only the inflated layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        addSukses.save.setOnClickListener {
            val sukses = addSukses.addSukses.text.toString()
            if (!TextUtils.isEmpty(sukses)) {
                ActivityMain.instance!!.setupRcv(sukses)
                showData()
                dialog.dismiss()
            } else addSukses.addSukses.error = "Salin text dahulu"
        }
        addSukses.clearText.setOnClickListener { addSukses.addSukses.setText("") }
        addSukses.pasteText.setOnClickListener {
            try {
                val abc = myClipboard!!.primaryClip?.getItemAt(0)?.text.toString()
                addSukses.addSukses.setText("")
                val disabletab = getTabText(abc)
                addSukses.addSukses.setText(disabletab)
            } catch (e: NullPointerException) {
                MyToast.show("Tidak ada Text yang telah di Copy")
            }
        }
        addSukses.addSukses.addTextChangedListener(AddRialogWatcher(addSukses))
        addSukses.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(addSukses.root)
        dialog.show()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // An empty query is not sent to the filter; afterTextChanged restores the list instead.
        if (s.isNotEmpty()) {
            adapter?.filter?.filter(s)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().isNotEmpty()) binding.reset.visibility = View.VISIBLE else {
            binding.reset.visibility = View.GONE
            reset()
        }
    }

    /**
     * Reads the current list, so repeated filters narrow the result further; only resetFull widens
     * it again from the database.
     */
    private fun filterAll() {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (datum in list) {
            // Entries whose date parses in the current format are kept, within the date range when
            // one is set.
            if (strToDate(datum.tgl!!)) {
                val hariIni = stringToDate(datum.tgl!!)
                if (tglAwal.isEmpty()) {
                    filteredList.add(datum)
                } else {
                    // Both bounds are strict, so an entry dated exactly at dateAwal or dateAkhir1
                    // is left out.
                    if (hariIni!!.after(dateAwal) && hariIni.before(dateAkhir1)) {
                        filteredList.add(datum)
                    }
                }
                continue
            }
            // Entry stored in the old date format: rewrite it in the database and stop filtering
            try {
                dbHandler!!.daoHistory().updateHistory(
                    datum.id,
                    nowFormat.format(dateFromString(datum.tgl!!, dateFormatE)!!),
                    datum.kode!!,
                    datum.nomor!!,
                    datum.harga!!,
                    datum.sn!!,
                    datum.status!!,
                    datum.idproduk!!,
                    datum.msg!!,
                    datum.trxid!!,
                    datum.refid!!,
                    datum.jual
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Entries after this one never reach filteredList, so they are also dropped from list
            // and listTemp below.
            break
        }
        // listTemp keeps this result so reset() can return to it after a text search is cleared.
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    private fun filterList(data: ArrayList<String>, pulsa: Boolean) {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (datum in list) {
            var kode1 = datum.kode!!
            val hariIni = stringToDate(datum.tgl!!)
            // Only the part before the first "*" is matched.
            if (kode1.contains("*")) kode1 = kode1.split("*")[0]
            if (pulsa) {
                // For pulsa codes, dots and digits are removed, e.g. "S10.000" becomes "S".
                kode1 = kode1.replace("\\.".toRegex(), "").replace("\\d+".toRegex(), "")
            }
            if (containsKeyword(" $kode1 ", data)) {
                if (tglAwal.isEmpty()) {
                    filteredList.add(datum)
                } else {
                    // dateAwal and dateAkhir1 are lateinit and read only when tglAwal is
                    // non-empty, so they must be set whenever tglAwal is.
                    if (hariIni!!.after(dateAwal) && hariIni.before(dateAkhir1)) {
                        filteredList.add(datum)
                    }
                }
            }
        }
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    private lateinit var dateAwal: Date
    private lateinit var dateAkhir1: Date

    private fun filterTrf(trfStatus: String) {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (i in list.indices) {
            val item = list[i]
            val status = item.status!!.lowercase(Locale.getDefault())
            val hariIni = stringToDate(item.tgl!!)
            if (status.contains(trfStatus.lowercase(Locale.getDefault()))) {
                if (tglAwal.isEmpty()) {
                    filteredList.add(item)
                } else {
                    if (hariIni!!.after(dateAwal) && hariIni.before(dateAkhir1)) {
                        filteredList.add(item)
                    }
                }
            }
        }
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    private fun filterDep() {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (i in list.indices) {
            val item = list[i]
            val status = item.status
            val kode = item.kode
            val hariIni = stringToDate(item.tgl!!)
            // An item that matches this check and the retail check below is added twice.
            if (status == "DEPOSIT" || kode == "TIKET DEPOSIT") {
                if (tglAwal.isEmpty()) {
                    filteredList.add(item)
                } else {
                    if (hariIni!!.after(dateAwal) && hariIni.before(dateAkhir1)) {
                        filteredList.add(item)
                    }
                }
            }
            // Cuts from the first digit that has at least one character after it, e.g. "PLN20"
            // becomes "PLN"; the next line then removes a single trailing digit, e.g. "TS5"
            // becomes "TS".
            var cuttedKodeTiket = item.kode!!.replace("\\d+.+".toRegex(), "")
            cuttedKodeTiket = cuttedKodeTiket.replace("\\d+".toRegex(), "")
            if (containsKeyword(" $cuttedKodeTiket ", KodeExtension().kodeRetail)) {
                if (tglAwal.isEmpty()) {
                    filteredList.add(item)
                } else {
                    if (hariIni!!.after(dateAwal) && hariIni.before(dateAkhir1)) {
                        filteredList.add(item)
                    }
                }
            }
        }
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    inner class AddRialogWatcher(var addSukses: DialogAddBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().isNotEmpty()) {
                addSukses.addSukses.error = null
            }
        }
    }

    /**
     * Restores the last category or date result, not the full history.
     */
    fun reset() {
        adapter!!.setFilter(listTemp)
        list.clear()
        list.addAll(listTemp)
    }

    private fun resetFull() {
        listAll = dbHandler!!.daoHistory().allHistory
        adapter!!.setFilter(listAll)
        list.clear()
        list.addAll(listAll)
        listTemp.clear()
        listTemp.addAll(listAll)
        sele = 0
        binding.selectLay.visibility = View.GONE
        binding.titleLay.visibility = View.VISIBLE
    }
}
