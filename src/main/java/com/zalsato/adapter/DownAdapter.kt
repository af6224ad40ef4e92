/*
 * Shows a list of Downline entries in a RecyclerView and narrows it by a text query. The adapter
 * keeps two lists: cekdowns is the full source, and cekdownsFilter is the list rows are drawn
 * from, so the count and binding both read the filtered one. setFilter swaps in new data and
 * resets both lists, while the Filter from getFilter computes a subset off the main thread and
 * publishes it back into cekdownsFilter. Each row's click goes to the single listener set through
 * setOnRecycleClickListener.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.database.Downline
import com.zalsato.databinding.AdapterListDownBinding
import com.zalsato.extra.Boom
import com.zalsato.utils.Setup

class DownAdapter(context: Context, private var cekdowns: List<Downline>) : RecyclerView.Adapter<DownAdapter.ViewHolder>(), Filterable {
    private val myContext: Context = context
    /**
     * Starts equal to the full list; only setFilter and publishResults replace it, and rows are
     * read from it with a non-null assertion.
     */
    private var cekdownsFilter : List<Downline>? = cekdowns

    /**
     * Replaces both lists with the same data, which drops any active query until the filter runs
     * again.
     */
    fun setFilter(downlines: List<Downline>) {
        cekdowns = downlines
        cekdownsFilter = downlines
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            /**
             * Filter runs this on a worker thread; an empty query returns the full source list as
             * it is, without copying.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()

                val tempList = arrayListOf<Downline>()

                // Matches on name or code, case-insensitive
                val results = if(charSequence.isEmpty()){
                    cekdowns
                } else {
                    // Name is tested before code, so an entry matching both is added only once;
                    // for example, query "ab" keeps an entry whose kode is "XAB1" through the
                    // second test.
                    for(downline in cekdowns){
                        if(downline.nama.lowercase().contains(charSequence.toString().lowercase()))
                            tempList.add(downline)
                        else if(downline.kode.lowercase().contains(charSequence.toString().lowercase()))
                            tempList.add(downline)
                    }
                    tempList
                }

                filterResults.values = results

                return filterResults
            }

            /**
             * Filter calls this on the main thread, so the list swap and redraw happen on the
             * thread RecyclerView needs.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                cekdownsFilter = objToArrayList(filterResults.values)
                notifyDataSetChanged()
            }

            /**
             * Only an ArrayList value is accepted; any other type, including other List
             * implementations, yields an empty list, and elements that are not Downline are
             * dropped.
             */
            private fun objToArrayList(obj: Any): ArrayList<Downline> {
                if (obj is ArrayList<*>) {
                    val tempList = mutableListOf<Downline>()
                    for (o in obj) {
                        if (o is Downline) {
                            tempList.add(o)
                        }
                    }
                    return ArrayList(tempList)
                }
                return ArrayList()
            }
        }
    }

    class ViewHolder(private val binding: AdapterListDownBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(downline: Downline, mListener: OnRecycleClickListener?, context: Context, id: Int) {
            // The background alternates by position parity: positions 0 and 2 take
            // blue_grey_bg_light, and position 1 takes blue_bg_light.
            val backgroundColors = intArrayOf(R.color.blue_grey_bg_light, R.color.blue_bg_light)
            val colorIndex = id % 2
            binding.list.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColors[colorIndex]))
            val setup = Setup.getStyleColor(context)

            binding.txtKode.text = downline.kode
            binding.txtNama.text = downline.nama
            binding.txtSaldo.text = downline.saldo

            // A null or empty ket becomes an empty string, which collapses the expandable area;
            // any other text expands it.
            val ket  = if(downline.ket?.isEmpty() == false){downline.ket.toString()}
            else{ "" }
            binding.txtKet.text = ket
            if (ket.isNotEmpty())
                binding.expand.expand()
            else
                binding.expand.collapse()

            binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
            binding.txtKode.setTextColor(ContextCompat.getColor(context, R.color.black))
            binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.black))
            // A hash is prepended before parsing, so theme_color must hold the hex digits without
            // a leading "#".
            binding.txtSaldo.setTextColor(Color.parseColor("#${setup.theme_color}"))

            binding.list.setOnClickListener {
                // Rows named "N/A" ignore clicks; any other row needs a listener to have been set,
                // because it is dereferenced with !!.
                if(downline.nama != "N/A") {
                    mListener!!.onItemClicked(downline)
                }
            }
            Boom(binding.list)
        }
    }

    interface OnRecycleClickListener {
        fun onItemClicked(downline: Downline)
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    /**
     * Held per adapter, so each DownAdapter keeps its own listener.
     */
    private var mListener: OnRecycleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterListDownBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The adapter position doubles as the id argument that picks the row's background color.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cekdownsFilter!![position], mListener, myContext, position)
    }

    override fun getItemCount(): Int = cekdownsFilter!!.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position reports its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

}
