/*
 * Filters the history adapter's full list by a search text and stores the matching rows in the
 * adapter's filtered list, which is redrawn when results are published.
 */
package com.zalsato.fragment

import android.widget.Filter
import com.zalsato.database.DataHistory
import java.util.Locale

class HistoryFilter(private val adapter: FragmentHistory.HistoryAdapter) : Filter()
{
    override fun performFiltering(constraint: CharSequence): FilterResults
    {
        val filterResults = FilterResults()
        // An empty constraint returns the full list itself, not a copy. Otherwise a row matches
        // when the lowercased text occurs in its number, code, status or serial, so "suk" matches
        // status "SUKSES". A null in any of these four fields throws.
        val filtered = if (constraint.isEmpty()) adapter.list else adapter.list.filterTo(ArrayList())
        {
            // All four fields are lowercased before any comparison is made
            val nomor = it.nomor!!.lowercase(Locale.getDefault())
            val kode = it.kode!!.lowercase(Locale.getDefault())
            val status = it.status!!.lowercase(Locale.getDefault())
            val sn = it.sn!!.lowercase(Locale.getDefault())
            nomor.contains(constraint.toString().lowercase())
                    || kode.contains(constraint.toString().lowercase())
                    || status.contains(constraint.toString().lowercase())
                    || sn.contains(constraint.toString().lowercase())
        }
        filterResults.values = filtered
        return filterResults
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults)
    {
        adapter.listFilter = objToArrayList(filterResults.values)
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds a typed list that keeps only DataHistory elements; a result that is not an ArrayList
     * gives an empty list.
     */
    private fun objToArrayList(results: Any?): ArrayList<DataHistory>
    {
        return ArrayList<DataHistory>().apply {
            if (results is ArrayList<*>) {
                results.filterIsInstance<DataHistory>().apply { addAll(ArrayList(this)) }
            }
        }
    }
}
