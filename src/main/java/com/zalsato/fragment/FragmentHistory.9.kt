package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.activity.ActivityBuku
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.AdapterHistoryBinding
import com.zalsato.extra.Boom
import com.zalsato.utils.Util
import java.text.DecimalFormat
import java.util.Locale

class FragmentHistory : BaseFragment(), TextWatcher {

    private var context1: Context? = null
    private lateinit var adapter: HistoryAdapter
    private val list: MutableList<DataHistory> = mutableListOf()
    /**
     * The pattern only sets grouping by thousands with no decimals, so 1500000 formats as
     * "1,500,000"; the separator character comes from the default locale.
     */
    var decimalFormat: DecimalFormat = DecimalFormat("#,###,###,###,###")

    private fun openBuku() {
        val intent = Intent(context1, ActivityBuku::class.java)
        startActivity(intent)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    inner class HistoryAdapter(
        var list: MutableList<DataHistory>
    ) : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>(), Filterable {

        private val backgroundColors = intArrayOf(
            R.drawable.rounded_cyan_bg,
            R.drawable.rounded_lime_bg
        )

        /**
         * This starts as the same object as list, so clearing or changing one also changes the
         * other until a filter result replaces it.
         */
        var listFilter: MutableList<DataHistory> = list

        fun updateData(id:Int) {
            notifyItemChanged(id)
        }

        /**
         * The old lists are emptied in place before the swap. If the argument is the current list
         * object, it ends up empty too.
         */
        fun resetData(list: MutableList<DataHistory>) {
            this.list.clear()
            listFilter.clear()
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        /**
         * Unlike resetData, nothing is cleared here. Both fields end up pointing at the same new
         * list, which drops any active filter.
         */
        fun setFilter(list: MutableList<DataHistory>) {
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        /**
         * The count comes from the filtered view, so positions passed to binding index into
         * listFilter and not into list.
         */
        override fun getItemCount(): Int = listFilter.size

        override fun getFilter(): Filter = object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    listFilter = list
                } else {
                    val filterList: MutableList<DataHistory> =
                        ArrayList()
                    for (listModel in list) {
                        // Matching is a case-insensitive substring test on tgl, nomor, sn or kode,
                        // lowercased with Locale.ROOT. If any of those fields is null, the !!
                        // throws while filtering.
                        if (listModel.tgl!!.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(
                                        Locale.ROOT
                                    )
                                ) ||
                            listModel.nomor!!.lowercase(Locale.ROOT)
                                .contains(
                                    charString.lowercase(
                                        Locale.ROOT
                                    )
                                ) ||
                            listModel.sn!!.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT)) ||
                            listModel.kode!!.lowercase(Locale.ROOT)
                                .contains(
                                    charString.lowercase(
                                        Locale.ROOT
                                    )
                                )
                        ) {
                            filterList.add(listModel)
                        }
                    }
                    listFilter = filterList
                }
                val filterResults = FilterResults()
                filterResults.values = listFilter
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This is an unchecked cast. performFiltering always stores a
                // MutableList<DataHistory> here.
                listFilter = filterResults.values as MutableList<DataHistory>
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val holder = AdapterHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HistoryHolder(holder)
        }

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val dataHistory = listFilter[position]
            // context1 must be set before the first bind, or this throws.
            holder.bind(dataHistory, context1!!, position)
        }

        inner class HistoryHolder(private val holder: AdapterHistoryBinding) :
            RecyclerView.ViewHolder(holder.root) {

            @SuppressLint("SetTextI18n")
            fun bind(dataHistory: DataHistory, context: Context, id: Int) {
                // Even positions get the cyan card and odd positions get the lime card. The
                // position is captured for the click handlers below.
                val backColor = backgroundColors[id % 2]
                holder.txtTgl.text = dataHistory.tgl
                holder.txtName.text = dataHistory.kode
                // When nomor is empty, the serial number is shown as the destination instead.
                holder.txtTujuan.text = dataHistory.nomor!!.ifEmpty {
                    dataHistory.sn
                }
                holder.txtStatus.text = dataHistory.status
                // harga holds either a price alone or "price/balance"
                if (dataHistory.harga!!.contains("/")) {
                    try {
                        // Trailing empty parts are dropped by split, so a value like "100/" has no
                        // data[1]. The index error then lands in the catch, which replaces the
                        // price already shown with "-".
                        val data =
                            dataHistory.harga!!.split("/".toRegex())
                                .toTypedArray()
                        // All non-digits are stripped first, so "-5.000" becomes 5000. A "-"
                        // anywhere in the part marks it negative and shows "Rp.-5,000". If nothing
                        // is left, "-" is shown.
                        if (data[0].replace(
                                "\\D+".toRegex(),
                                ""
                            ).isEmpty()
                        ) {
                            holder.txtHarga.text = "-"
                        } else {
                            if (data[0].contains("-")) {
                                holder.txtHarga.text =
                                    "Rp.-" + decimalFormat.format(
                                        data[0].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            } else {
                                holder.txtHarga.text =
                                    "Rp." + decimalFormat.format(
                                        data[0].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            }
                        }
                        if (data[1].replace(
                                "\\D+".toRegex(),
                                ""
                            ).isEmpty()
                        ) {
                            holder.txtSaldo.text = "-"
                        } else {
                            if (data[1].contains("-")) {
                                holder.txtSaldo.text =
                                    "Rp.-" + decimalFormat.format(
                                        data[1].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            } else {
                                holder.txtSaldo.text =
                                    "Rp." + decimalFormat.format(
                                        data[1].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            }
                        }
                    } catch (e: Exception) {
                        // This also catches a toLong overflow on more than 19 digits. Saldo then
                        // falls back to the balance from Util.
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                } else {
                    try {
                        // With a single value, saldo comes from Util and is only set when the
                        // price has digits.
                        if (dataHistory.harga!!.replace("\\D+".toRegex(), "").isEmpty()) {
                            holder.txtHarga.text = "-"
                        } else {
                            if (dataHistory.harga!!.contains("-")) {
                                holder.txtHarga.text =
                                    "Rp.-" + decimalFormat.format(
                                        dataHistory.harga!!.replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            } else {
                                holder.txtHarga.text =
                                    "Rp." + decimalFormat.format(
                                        dataHistory.harga!!.replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            }
                            holder.txtSaldo.text = Util.getSaldo()!!
                        }

                    } catch (e: Exception) {
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                }
                // "SELECTED" is an in-memory marker that temporarily overwrites the real status
                // while the row is picked.
                val statusColor: Int =
                    when (dataHistory.status) {
                        "SUKSES" -> ContextCompat.getColor(context, R.color.green_bg_light)
                        "GAGAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                        "TIKET" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                        "TIKET BATAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                        "MENUNGGU" -> ContextCompat.getColor(context, R.color.blue_grey_bg_light)
                        "DEPOSIT" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                        "TRANSFER" -> ContextCompat.getColor(context, R.color.blue_bg_light)
                        "SELECTED" -> ContextCompat.getColor(context, R.color.orange_inactive)
                        else -> ContextCompat.getColor(context, R.color.orange_bg_light)
                    }
                holder.txtStatus.setBackgroundColor(statusColor)
                if (dataHistory.status == "SELECTED") {
                    holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                } else {
                    holder.historyCv.setBackgroundResource(backColor)
                }
                // A long press only starts a selection when none is active. Returning true
                // consumes the press, so the click handler does not also fire.
                holder.historyCv.setOnLongClickListener {
                    if (sele == 0) {
                        if (dataHistory.status != "SELECTED") {
                            holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                            dataHistory.status = "SELECTED"
                            sele += 1
                            binding.selectTv.text = " $sele"
                            binding.selectLay.visibility = View.VISIBLE
                            binding.titleLay.visibility = View.GONE
                            notifyItemChanged(id)
                        }
                    }
                    true
                }

                // While a selection is active, a tap toggles the row. Otherwise the tap opens the
                // detail dialog.
                holder.historyCv.setOnClickListener {
                    if (sele > 0) {
                        if (dataHistory.status == "SELECTED") {
                            holder.historyCv.setBackgroundResource(backColor)
                            // restore the status stored in the database
                            val data = dbHandler!!.daoHistory().getAllHistory()
                            for (dt in data) {
                                if (dt.id == dataHistory.id) {
                                    dataHistory.status = dt.status
                                }
                            }
                            sele -= 1
                        } else {
                            holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                            dataHistory.status = "SELECTED"
                            sele += 1
                        }
                        binding.selectTv.text = " $sele"
                        binding.selectLay.visibility = View.VISIBLE
                        binding.titleLay.visibility = View.GONE
                        // When the last row is deselected, reset() runs and the normal title bar
                        // comes back.
                        if (sele == 0) {
                            reset()
                            binding.selectLay.visibility = View.GONE
                            binding.titleLay.visibility = View.VISIBLE
                        }
                        notifyItemChanged(id)
                    } else {
                        // The list is reloaded for the spinner's current choice before the dialog
                        // opens.
                        setHistoryItem(historyList[binding.historySp.selectedIndex].text.toString())
                        historySpListener()
                        binding.selectLay.visibility = View.GONE
                        binding.titleLay.visibility = View.VISIBLE
                        showDialogHistory(dataHistory)
                    }
                }
                Boom(holder.historyCv)
            }
        }
    }

    /**
     * This is shared by every instance of the fragment and must be assigned before a selected row
     * is tapped.
     */
    companion object {
        @JvmField
        var dbHandler: DbHistory? = null
    }

}
