/*
 * Shows messages that match a search query in a RecyclerView. The full list is kept in item, but
 * only the filtered copy in itemFilter is displayed, so rows appear only after getFilter().filter
 * runs with a non-empty query. performFiltering builds the matches, and publishResults swaps them
 * into itemFilter and redraws. insertData replaces the source list for the next filter pass.
 * SearchHolder binds each row, choosing the sender name and icon and passing taps to the shared
 * listener.
 */
package com.zalsato.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.MyApplication
import com.zalsato.R
import com.zalsato.base.MyMessage
import com.zalsato.databinding.AdapterListSearchBinding
import com.zalsato.utils.Util
import java.text.SimpleDateFormat
import java.util.Locale

class SearchAdapter(private var item: ArrayList<MyMessage>) : RecyclerView.Adapter<SearchAdapter.SearchHolder>(), Filterable {
    private var itemFilter: ArrayList<MyMessage> = ArrayList()

    companion object {
        // This listener lives in the companion object, so every SearchAdapter instance shares it,
        // and the latest setOnRecycleClickListener call applies to all of them.
        private var mListener: OnRecycleClickListener? = null
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy", Locale.US)
    }

    class SearchHolder(private val binding: AdapterListSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: MyMessage, mListener: OnRecycleClickListener?) {
            // A user id of "0" is shown under Util.nama with the tinted person icon, and every
            // other id under the app name with the launcher icon; a message whose user is null
            // throws here.
            val nama: String = if (message.user!!.id == "0")
                Util.nama
            else
                MyApplication.getContext().resources.getString(R.string.app_name)
            if (message.user.id == "0") {
                binding.head.setImageDrawable(
                    ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.person))
                binding.head.setColorFilter(ContextCompat.getColor(MyApplication.getContext(), R.color.md_blue_grey_800), PorterDuff.Mode.MULTIPLY)
            } else {
                binding.head.setImageDrawable(
                    ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.ic_launcher))
                // Holders are recycled, so the tint set for id "0" rows has to be cleared here or
                // it would carry over to rows showing the launcher icon.
                binding.head.clearColorFilter()
            }
            binding.txtNama.text = nama
            binding.txtPesan.text = message.text
            binding.txtTgl.text = dateFormat.format(message.createdAt)
            binding.rlSearch.setOnClickListener { mListener!!.onItemClicked(message) }
        }
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    /**
     * Only the source list changes here; itemFilter keeps the old matches, so the new messages
     * appear only after the next filter call.
     */
    fun insertData(messages: ArrayList<MyMessage>) {
        item = ArrayList(messages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val binding: AdapterListSearchBinding = AdapterListSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        holder.bind(itemFilter[position], mListener)
    }

    override fun getItemCount(): Int {
        return itemFilter.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Matching is a case-insensitive substring test, so the query "halo" keeps a message
             * whose text is "Ok Halo semua". An empty query yields no rows rather than all rows.
             * Android's Filter runs this on a worker thread and then calls publishResults on the
             * UI thread.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()
                val isEmpty = charSequence.isEmpty()
                val values = ArrayList<MyMessage>()
                if (isEmpty) { values.clear() } else {
                    for (message in item) {
                        if (message.text!!.lowercase().contains(charSequence.toString().lowercase())) {
                            values.add(message)
                        }
                    }
                }
                filterResults.values = values
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                itemFilter = objToArrayList(filterResults.values)
                notifyDataSetChanged()
            }

            /**
             * Copies only MyMessage elements, and a null or non-list value gives an empty list.
             */
            private fun objToArrayList(obj: Any?): ArrayList<MyMessage> {
                val list = ArrayList<MyMessage>()
                if (obj is ArrayList<*>) {
                    for (message in obj) {
                        if (message is MyMessage) {
                            list.add(message)
                        }
                    }
                }
                return ArrayList(list)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnRecycleClickListener {
        fun onItemClicked(info: MyMessage)
    }
}
