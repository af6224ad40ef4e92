/*
 * Backs a RecyclerView dialog list with the full item list, a filtered view of it, and a set of
 * selected full-list indices. update(data, remark, selected) rebuilds everything and resets the
 * selection. update(query) and reset only change which items are shown, so the selection survives
 * searching. Clicks toggle the selection in multiple mode and always report to the Listener.
 */
package com.sydavex

import android.graphics.Color
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the BissSpinner dialog. Each item is (index in the full list, (text, remark)); the
 * search keeps that index, so a click always reports the item's place in the caller's arrays.
 */
class Adapter(private val multiple: Boolean, private val listener: Listener) :
    RecyclerView.Adapter<Adapter.ItemHolder>() {

    interface Listener {
        /** position is the item's index in the full list, also while a search is active. */
        fun onClick(item: Pair<Int, Pair<String, String>>?, position: Int)
    }

    private var all: List<Pair<Int, Pair<String, String>>> = emptyList()
    private var shown: List<Pair<Int, Pair<String, String>>> = emptyList()
    private val selected = HashSet<Int>()

    fun update(data: Array<String>?, remark: Array<String>?, selected: Int) {
        // A missing or shorter remark array gives empty remarks; a null data array empties the
        // list.
        all = data?.mapIndexed { i, s -> Pair(i, Pair(s, remark?.getOrNull(i) ?: "")) } ?: emptyList()
        shown = all
        this.selected.clear()
        // A negative value starts with nothing selected.
        if (selected > -1) this.selected.add(selected)
        notifyDataSetChanged()
    }

    fun update(query: String) {
        // Matching is case-insensitive on either the text or the remark.
        shown = if (query.isEmpty()) all else all.filter {
            it.second.first.contains(query, true) || it.second.second.contains(query, true)
        }
        notifyDataSetChanged()
    }

    fun reset() {
        shown = all
        notifyDataSetChanged()
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = ViewCompat.requireViewById(view, android.R.id.text1)
        val remark: TextView = ViewCompat.requireViewById(view, android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder = ItemHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = shown[position]
        holder.text.text = item.second.first
        holder.remark.text = item.second.second
        holder.remark.visibility = if (item.second.second.isEmpty()) View.GONE else View.VISIBLE
        // Selection is keyed by full-list index, so highlighted rows stay correct whatever filter
        // is active.
        holder.itemView.setBackgroundColor(if (item.first in selected) 0x33000000 else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            // remove returns false when the index was not selected, so this toggles it on; in
            // single mode the set is left untouched.
            if (multiple && !selected.remove(item.first)) selected.add(item.first)
            if (multiple) notifyItemChanged(holder.bindingAdapterPosition)
            listener.onClick(item, item.first)
        }
    }

    override fun getItemCount(): Int = shown.size
}
