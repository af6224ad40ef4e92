/*
 * Holds the full people list and a shown subset of it. getFilter computes the subset from the full
 * list in performFiltering, and publishResults swaps it in on the UI thread. After that, getCount,
 * getItem and getView read only the subset. Choosing a suggestion puts the number (data) into the
 * field, not the name.
 */
package com.meyerlaurent.cactv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.view.ViewCompat

/**
 * Contact suggestions: a contact matches when its name or its number contains the typed text.
 * Each row shows the name with the number below it.
 */
class CustomAdapter(private val context: Context, private val people: List<People>) : BaseAdapter(), Filterable {

    /**
     * Starts as the full list, so rows show before any filtering.
     */
    private var shown: List<People> = people

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): People = shown[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled rows are reused as they are; only their two texts are rewritten.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        val item = shown[position]
        ViewCompat.requireViewById<TextView>(view, android.R.id.text1).text = item.name
        ViewCompat.requireViewById<TextView>(view, android.R.id.text2).text = item.data
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.trim() ?: ""
            // Number matching compares digits only on both sides. Example: typing "06 12" gives
            // "0612", which matches a stored "+33 0612-34" once its non-digits are removed
            // (33061234). A query without digits matches names only.
            val digits = query.replace("\\D+".toRegex(), "")
            val found = if (query.isEmpty()) people else people.filter {
                it.name.contains(query, true) ||
                        (digits.isNotEmpty() && it.data.replace("\\D+".toRegex(), "").contains(digits))
            }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<People>
            // With no matches the data is reported invalid rather than changed.
            if (results.count > 0) notifyDataSetChanged() else notifyDataSetInvalidated()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? People)?.data ?: ""
    }
}
