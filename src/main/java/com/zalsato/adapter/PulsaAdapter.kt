/*
 * A RecyclerView adapter over a caller-owned list of price entries, using a grid card or a list
 * row for each item. One selected position is kept: a tap toggles it, redraws the old and new
 * rows, and passes the new selection to the listener held in the companion. That listener is
 * shared by every instance. The selected row gets a highlight colour and shows its remark if it
 * has one, and clearData empties the caller's list and resets the selection.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zalsato.R
import com.zalsato.databinding.AdapterListProduk1Binding
import com.zalsato.databinding.AdapterListProdukBinding
import com.zalsato.extra.Boom
import com.zalsato.model.Cekharga
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Product price list. gridLay "1" uses the grid card, anything else the list row. ikon, when not
 * 0, is the operator logo shown on every row; otherwise the item's own icon or icon url is used.
 * A tap selects a row and reports its position; tapping the selected row again reports -1.
 */
class PulsaAdapter(
    private val context: Context,
    private val list: ArrayList<Cekharga>,
    private val gridLay: String,
    private val ikon: Int
) : RecyclerView.Adapter<PulsaAdapter.ProdukHolder>() {

    interface OnRecycleClickListener {
        fun onItemClicked(position: Int)
    }

    /**
     * -1 means no row is selected. It is an adapter position that only clearData or a tap changes,
     * not other changes to the list.
     */
    private var selected = -1

    /** Held in the companion: the screens rebuild the adapter on each price answer and set the listener once. */
    companion object {
        private var mListener: OnRecycleClickListener? = null
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    fun clearData() {
        // This clears the list object the caller passed in, since the adapter holds that same
        // reference.
        list.clear()
        selected = -1
        notifyDataSetChanged()
    }

    class ProdukHolder(
        root: View,
        val card: MaterialCardView,
        val txtKode: TextView,
        val txtNama: TextView,
        val txtHarga: TextView,
        val txtKet: TextView,
        val imageIkon: ImageView,
        val expandIkon: ExpandableLayout,
        val expandKet: ExpandableLayout
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProdukHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (gridLay == "1") {
            val b = AdapterListProduk1Binding.inflate(inflater, parent, false)
            ProdukHolder(b.root, b.list, b.txtKode, b.txtNama, b.txtHarga, b.txtKet, b.ikon, b.expandableIkon, b.expandableLayout)
        } else {
            val b = AdapterListProdukBinding.inflate(inflater, parent, false)
            ProdukHolder(b.root, b.list, b.txtKode, b.txtNama, b.txtHarga, b.txtKet, b.ikon, b.expandableIkon, b.expandableLayout)
        }
    }

    override fun onBindViewHolder(holder: ProdukHolder, position: Int) {
        val item = list[position]
        holder.txtKode.text = item.kode
        holder.txtNama.text = item.nama
        holder.txtHarga.text = item.harga
        holder.txtKet.text = item.remark ?: ""

        // A non-zero ikon overrides the item's own image: url becomes null and icon becomes ikon.
        // With ikon at 0, a non-empty icon URL is loaded before the item's drawable resource is
        // used.
        val url = if (ikon != 0) null else item.getmIconUrl()
        val icon = if (ikon != 0) ikon else item.icon
        when {
            !url.isNullOrEmpty() -> Glide.with(context).load(url).fitCenter().into(holder.imageIkon)
            icon != 0 -> holder.imageIkon.setImageResource(icon)
            else -> holder.imageIkon.setImageDrawable(null)
        }
        // The icon area opens only when there is something to show; with no URL and icon 0 it
        // collapses.
        holder.expandIkon.setExpanded(!url.isNullOrEmpty() || icon != 0)

        val isSelected = position == selected
        // The remark opens only on the selected row and only when it is not empty. Every other row
        // is collapsed again, because a recycled holder may still be expanded.
        holder.expandKet.setExpanded(isSelected && !item.remark.isNullOrEmpty())
        holder.card.setCardBackgroundColor(
            ContextCompat.getColor(context, if (isSelected) R.color.blue_bg_light else R.color.white)
        )

        holder.itemView.setOnClickListener {
            // Read at tap time, so a row that has moved since binding reports its current
            // position.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val old = selected
            // Tapping the selected row clears the selection. For example, with 3 selected, tapping
            // 3 gives -1 and redraws row 3. Tapping 5 instead gives 5 and redraws rows 3 and 5.
            selected = if (pos == selected) -1 else pos
            if (old > -1) notifyItemChanged(old)
            if (selected > -1) notifyItemChanged(selected)
            // The listener gets -1 when the selection was cleared, otherwise the newly selected
            // position.
            mListener?.onItemClicked(selected)
        }
        Boom(holder.itemView)
    }

    override fun getItemCount(): Int = list.size
}
