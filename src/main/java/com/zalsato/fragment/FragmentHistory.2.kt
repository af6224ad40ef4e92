package com.zalsato.fragment

import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogCalenderBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.toCalendar
import com.zalsato.utils.Setup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvorio.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FragmentHistory : BaseFragment(), TextWatcher {

    private var adapter: HistoryAdapter? = null
    private var context1: Context? = null
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    private lateinit var dateAkhir1: Date
    private var historyItem: String? = null
    private var sele = 0
    private val list: MutableList<DataHistory> = mutableListOf()
    private var listAll: List<DataHistory> = ArrayList()
    private val listTemp: MutableList<DataHistory> = mutableListOf()
    private var historyList: List<IconSpinnerItem> = ArrayList()
    var tglAwal = ""
    var tglAkhir = ""
    var tglAkhir1 = ""
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private var dateFormat = SimpleDateFormat("dd/MM/yy")

      private fun historySpListener() {
        // Resets the lists before filtering so each category filter starts from the full history.
        resetFull()
        // Clears the typed query so old search text doesn't stay over the newly chosen category.
        binding.searchHistory.setText("")
        when (historyItem) {
            "Tampilkan Semua" -> filterAll()
            "Transfer" -> filterTrf(historyItem!!)
            "Tiket & Deposit" -> filterDep()
            // Branches are tried top to bottom and the first equal label wins. The fixed labels
            // above therefore take precedence over any menu name with the same text. Each branch
            // reached calls Setup.getMenuNama again, and the !! throws as soon as context1 or the
            // checked text is null.
            Setup.getMenuNama(context1!!).pulsaText!! -> filterList(KodeExtension().kodePulsa, true)
            Setup.getMenuNama(context1!!).dataText!! -> filterList(KodeExtension().kodeData, true)
            Setup.getMenuNama(context1!!).paketText!! -> filterList(KodeExtension().kodePaket, true)
            Setup.getMenuNama(context1!!).vdataText!! -> filterList(KodeExtension().kodeVoucher, true)
            Setup.getMenuNama(context1!!).tokenText!! -> filterList(KodeExtension().kodeToken, true)
            Setup.getMenuNama(context1!!).plnText!! -> filterList(KodeExtension().kodePasca, false)
            Setup.getMenuNama(context1!!).bpjsText!! -> filterList(KodeExtension().kodeBpjs, false)
            Setup.getMenuNama(context1!!).telkomText!! -> filterList(KodeExtension().kodeTelkom, false)
            Setup.getMenuNama(context1!!).pdamText!! -> filterList(KodeExtension().kodePdam, false)
            Setup.getMenuNama(context1!!).walletText!! -> filterList(KodeExtension().kodeWallet, true)
            Setup.getMenuNama(context1!!).gamesText!! -> filterList(KodeExtension().kodeGames, true)
            Setup.getMenuNama(context1!!).kreditText!! -> filterList(KodeExtension().kodeKredit, false)
            Setup.getMenuNama(context1!!).tvText!! -> filterList(KodeExtension().kodeTv, false)
            Setup.getMenuNama(context1!!).bulkText!! -> filterList(KodeExtension().kodeBulk, false)
            Setup.getMenuNama(context1!!).hpText!! -> filterList(KodeExtension().kodeHp, false)
            Setup.getMenuNama(context1!!).ecomText!! -> filterList(KodeExtension().kodeEcom, false)
            Setup.getMenuNama(context1!!).vtvText!! -> filterList(KodeExtension().kodeVtv, false)
            Setup.getMenuNama(context1!!).vtkText!! -> filterList(KodeExtension().kodeVtk, true)
            Setup.getMenuNama(context1!!).pgnText!! -> filterList(KodeExtension().kodePgn, false)
            Setup.getMenuNama(context1!!).ppobText!! -> filterList(KodeExtension().kodePpob, false)
            Setup.getMenuNama(context1!!).pbbText!! -> filterList(KodeExtension().kodePbb, false)
            Setup.getMenuNama(context1!!).digiText!! -> filterList(KodeExtension().kodeDigi, false)
            Setup.getMenuNama(context1!!).onlyText!! -> filterList(KodeExtension().kodeOnly, false)
        }
    }

    fun showData() {
        try {
            list.clear()
            listTemp.clear()
            sele = 0
            // Throws if dbHandler or adapter is null. The catch turns that, and any query failure,
            // into a toast.
            listAll = dbHandler!!.daoHistory().getAllHistory()
            // list and listTemp get separate copies of the rows, so clearing one leaves the others
            // intact.
            list += listAll
            listTemp += listAll

            adapter!!.resetData(listAll)
            binding.selectLay.visibility = View.GONE
            binding.titleLay.visibility = View.VISIBLE
        } catch (ex: Exception) {
            MyToast.makeText(context1, "Error $ex", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCalender() {
        val dloga = MaterialAlertDialogBuilder(context1!!).create()
        val bindingC = DialogCalenderBinding.inflate(layoutInflater)
        // A non-empty tglAwal is taken to mean dateAwal and dateAkhir already hold a confirmed
        // range, so the picker is pre-set from them.
        if (tglAwal.isNotEmpty()) {
            bindingC.cdrvCalendar.setSelectedDateRange(dateAwal.toCalendar(), dateAkhir.toCalendar())
        } else {
            bindingC.cdrvCalendar.setSelectedDateRange(Date().toCalendar(), Date().toCalendar())
            val calendar = Calendar.getInstance()
            // The start is truncated to midnight today. Start and end both get that instant, and
            // tglAkhir1 is one day later. For example, 00:00:00 today gives an end bound of
            // 00:00:00 tomorrow.
            calendar.add(Calendar.DATE, 0)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            tglAwal = nowFormat.format(calendar.time)
            val calendar2 = calendar.clone() as Calendar
            tglAkhir = nowFormat.format(calendar2.time)
            val calendarAkhir1 = calendar.clone() as Calendar
            calendarAkhir1.add(Calendar.DATE, 1)
            tglAkhir1 = nowFormat.format(calendarAkhir1.time)
        }
        bindingC.cdrvCalendar.setCalendarListener(object : CalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)
                val calendarAkhir = startDate.clone() as Calendar
                tglAkhir = nowFormat.format(calendarAkhir.time)
                val calendarAkhir1 = startDate.clone() as Calendar
                // Only the first day is picked so far, so the range is that single day. tglAkhir1
                // is start plus one day, an upper bound just past that day.
                calendarAkhir1.add(Calendar.DATE, 1)
                tglAkhir1 = nowFormat.format(calendarAkhir1.time)
            }

            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)
                tglAkhir = nowFormat.format(endDate.time)
                val calendarAkhir1 = endDate.clone() as Calendar
                // tglAkhir1 is one day after the chosen end, so the last selected day is still
                // inside the range.
                calendarAkhir1.add(Calendar.DATE, 1)
                tglAkhir1 = nowFormat.format(calendarAkhir1.time)
            }
        })
        bindingC.kirim.setOnClickListener {
            AppLog.d(tglAwal)
            AppLog.d(tglAkhir)
            AppLog.d(tglAkhir1)
            dateAwal = stringToDate(tglAwal)
            dateAkhir = stringToDate(tglAkhir)
            dateAkhir1 = stringToDate(tglAkhir1)
            binding.filterHistory.text = dateFormat.format(dateAwal)
            binding.filterHistory.append(" - ${dateFormat.format(dateAkhir)}")
            binding.filterCl.visibility = View.VISIBLE
            binding.searchCl.visibility = View.GONE
            // selectedIndex must be a valid index into historyList, or this throws. The current
            // category is then re-applied with the new dates.
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()
            historySpListener()
            dloga.dismiss()
        }
        bindingC.btnReset.setOnClickListener {
            // Only the strings are cleared. dateAwal, dateAkhir and dateAkhir1 keep their last
            // confirmed values.
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            bindingC.cdrvCalendar.resetAllSelectedViews()
            binding.filterCl.visibility = View.GONE
            binding.searchCl.visibility = View.VISIBLE
        }
        bindingC.batal.setOnClickListener { dloga.dismiss() }

        dloga.setView(bindingC.root)
        dloga.show()
    }

    class HistoryAdapter(
        private var mContext: Context,
        resultList: List<DataHistory>
    ) : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>(), Filterable {
        /**
         * Snapshot taken at construction. Only getFilter reads it, and resetData and search never
         * update it.
         */
        private var resultListFull: List<DataHistory> = resultList.toMutableList()
        private var resultList: MutableList<DataHistory> = resultList.toMutableList()

        class HistoryHolder(view: View) : RecyclerView.ViewHolder(view) {
            val historyTgl: TextView = view.findViewById(R.id.history_tgl)
            val historyRek: TextView = view.findViewById(R.id.history_rek)
            val historyNominal: TextView = view.findViewById(R.id.history_nominal)
            val historyCatatan: TextView = view.findViewById(R.id.history_catatan)
            val itemToRefHis: LinearLayout = view.findViewById(R.id.itemToRefHis)
            val historyTime: TextView = view.findViewById(R.id.history_time)
            val historyStatus: TextView = view.findViewById(R.id.history_status)
            val itemToSaldHis: LinearLayout = view.findViewById(R.id.itemToSaldHis)
            val historySaldo: TextView = view.findViewById(R.id.history_saldo)
        }

        fun resetData(listHistory: List<DataHistory>) {
            resultList.clear()
            resultList.addAll(listHistory)
            notifyDataSetChanged()
        }

        fun search(list: List<DataHistory>, newText: String) {
            val filteredList: MutableList<DataHistory> = mutableListOf()
            if (newText.isEmpty()) {
                AppLog.d("$list")
                filteredList += list
            } else {
                // Only catatan and tipe are lowercased before matching. kode, ref and time are
                // compared as stored, so a query is found in them only if those fields contain it
                // in lowercase.
                val filterPattern = newText.lowercase().trim()
                list.forEach {
                    if (it.catatan.lowercase().contains(filterPattern)
                        || it.kode.contains(filterPattern)
                        || it.tipe?.lowercase()?.contains(filterPattern) == true
                        || it.ref.contains(filterPattern)
                        || it.time.contains(filterPattern)
                    ) {
                        filteredList.add(it)
                    }
                }
                // The "not found" toast appears only for a non-empty query. An empty query always
                // restores the whole given list.
                if (filteredList.size == 0) {
                    Toast.makeText(
                        mContext,
                        "Pencarian Tidak Ditemukan",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // The diff must be computed before resultList is overwritten. Both the callback and
            // the adapter read the old contents.
            val diffCallback = DiffCallback(resultList, filteredList)
            val diffResult = DiffUtil.calculateDiff(diffCallback)

            resultList.clear()
            resultList.addAll(filteredList)
            // Dispatches fine-grained change events instead of notifyDataSetChanged, so unchanged
            // rows are kept.
            diffResult.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int {
            return resultList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            return HistoryHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history, parent, false)
            )
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            holder.historyTgl.text = resultList[position].tgl
            holder.historyTgl.setOnClickListener {
                Toast.makeText(mContext, resultList[position].catatan, Toast.LENGTH_SHORT).show()
            }
            holder.historyCatatan.text = resultList[position].catatan
            holder.historyTime.text = resultList[position].time

            // Every non-Transfer entry shows its tipe. Transfer entries show ref and, unless
            // refunded, let it be copied.
            if (resultList[position].tipe != "Transfer") {
                holder.historyStatus.text = resultList[position].tipe
                holder.itemToSaldHis.setOnClickListener {
                    Setup.saldo(mContext, holder.historySaldo)
                }
                holder.historyNominal.text = resultList[position].nominal
                holder.historySaldo.text = resultList[position].saldoAkhir
                holder.historyRek.text = resultList[position].kode
                // Incoming money (top-ups, refunds, replies) is green, everything else red. Both
                // colours are set every time because holders are recycled and would otherwise keep
                // a previous row's colour.
                if (resultList[position].catatan == "Saldo Masuk" ||
                    resultList[position].catatan == "Anda Mendapatkan refund" ||
                    resultList[position].catatan.contains("BALASAN")
                ) {
                    holder.historyNominal.setTextColor(mContext.getColor(R.color.darkgreen))
                    holder.historyStatus.setTextColor(mContext.getColor(R.color.darkgreen))
                } else {
                    holder.historyNominal.setTextColor(mContext.getColor(R.color.colorRed))
                    holder.historyStatus.setTextColor(mContext.getColor(R.color.colorRed))
                }
                // Visibility is set in both branches for the same reason: a recycled holder may
                // come from the other kind of row.
                holder.itemToRefHis.visibility = View.GONE
                holder.historyRek.visibility = View.VISIBLE
            } else {
                holder.historyStatus.text = resultList[position].ref
                // A "Refund Saldo" transfer gets no copy listener and is coloured red instead of
                // the primary colour.
                if (resultList[position].catatan != "Refund Saldo") {
                    holder.itemToRefHis.setOnClickListener {
                        Setup.copyText(mContext, holder.historyStatus.text.toString().trim())
                        Toast.makeText(mContext, "Referensi Di Salin!", Toast.LENGTH_SHORT).show()
                    }
                    holder.historyStatus.setTextColor(mContext.getColor(R.color.colorPrimaryDark))
                } else {
                    holder.historyStatus.setTextColor(mContext.getColor(R.color.colorRed))
                }
                holder.historyNominal.setTextColor(mContext.getColor(R.color.colorRed))
                holder.itemToSaldHis.setOnClickListener {
                    Setup.saldo(mContext, holder.historySaldo)
                }
                holder.historyNominal.text = resultList[position].nominal
                holder.historySaldo.text = resultList[position].saldoAkhir
                holder.historyRek.text = resultList[position].kode
                holder.itemToRefHis.visibility = View.VISIBLE
                holder.historyRek.visibility = View.GONE
            }
        }

        override fun getFilter(): Filter {
            return exampleFilter
        }

        private val exampleFilter: Filter = object : Filter() {
            // Runs off the main thread. It reads only resultListFull and matches catatan alone,
            // case-insensitively.
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val filteredList: MutableList<DataHistory> = mutableListOf()
                if (constraint.isNullOrEmpty()) {
                    AppLog.d("$resultListFull")
                    filteredList += resultListFull
                } else {
                    val filterPattern = constraint.toString().lowercase().trim()
                    for (item in resultListFull) {
                        if (item.catatan.lowercase().contains(filterPattern)) {
                            filteredList += item
                        }
                    }
                }
                val results = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                resultList.clear()
                // Safe to cast only because performFiltering always stores a List<DataHistory> in
                // values.
                resultList.addAll(results.values as List<DataHistory>)
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * Shared by every FragmentHistory instance. It must be assigned before showData runs.
         */
        var dbHandler: DbHistory? = null
    }

}
