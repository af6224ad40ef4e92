package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.databinding.AdapterListRetailBinding
import com.zalsato.extra.Boom

/**
 * Nominal buttons for retail deposits and tickets. The tapped nominal stays highlighted until
 * clearClick, which the screens call whenever the amount field changes.
 */
class RetailAdapter(private val context: Context, private val nominal: Array<String>) :
    RecyclerView.Adapter<RetailAdapter.NominalHolder>() {

    interface OnRecycleClickListener {
        fun onItemClicked(position: Int)
    }

    private var mListener: OnRecycleClickListener? = null
    private var selected = -1

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    fun clearClick() {
        if (selected == -1) return
        val old = selected
        selected = -1
        notifyItemChanged(old)
    }

    class NominalHolder(val binding: AdapterListRetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NominalHolder =
        NominalHolder(AdapterListRetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NominalHolder, position: Int) {
        holder.binding.txtNom.text = nominal[position]
        holder.binding.root.setCardBackgroundColor(
            ContextCompat.getColor(context, if (position == selected) R.color.blue_bg_light else R.color.white)
        )
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // The listener fills the amount field, whose watcher calls clearClick; the new
            // selection is set afterwards so it survives that.
            mListener?.onItemClicked(pos)
            val old = selected
            selected = pos
            if (old > -1) notifyItemChanged(old)
            notifyItemChanged(pos)
        }
        Boom(holder.itemView)
    }

    override fun getItemCount(): Int = nominal.size
}
