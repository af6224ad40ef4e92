package com.zalsato.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * Suggests numbers from the transaction history for a destination field. A number matches when it
 * contains the typed text anywhere, so the last digits find it as well as the first.
 */
class RiwayatKontakAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    items: List<String>
) : ArrayAdapter<String>(context, resource, textViewResourceId) {

    private val all: List<String> = items.filterNotNull()
    private var shown: List<String> = all

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): String = shown[position]

    override fun getFilter(): Filter = nomorFilter

    private val nomorFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim() ?: ""
            val found = if (query.isEmpty()) all else all.filter { it.contains(query, true) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<String>
            if (results.count > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
        }
    }
}
