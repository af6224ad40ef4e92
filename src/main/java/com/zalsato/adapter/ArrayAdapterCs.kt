/*
 * Shows parallel lists of labels and drawable resource ids in a RecyclerView, one row per label,
 * and forwards row taps to a listener. The listener lives in the companion object, so every
 * instance shares it and the last setOnDelClickListener call wins.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R

class ArrayAdapterCs(private val context: Context, private val items: ArrayList<String>, private val images: ArrayList<Int>) :
    RecyclerView.Adapter<ArrayAdapterCs.ArrayHolder>() {

    fun setOnDelClickListener(listener: OnDelClickListener?) {
        mListener = listener
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Using the position as the view type gives every row its own type, so a holder is only reused
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ArrayHolder(v: View) : RecyclerView.ViewHolder(v) {
        var textView: TextView
        var imageView: ImageView
        var rlProduk: RelativeLayout

        init {
            textView = v.findViewById(R.id.txtNama)
            imageView = v.findViewById(R.id.ikon)
            rlProduk = v.findViewById(R.id.rl_produk)
        }
    }

    // invoked by the layoutmanager
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrayHolder {
        // create a new view
        val layoutView = LayoutInflater.from(context).inflate(R.layout.adapter_list_cs, parent, false)
        return ArrayHolder(layoutView)
    }

    // invoked by the layoutmanager
    override fun onBindViewHolder(holder: ArrayHolder, position: Int) {
        // get element from data source at this position and replace the contents of the view
        val text = items[position]
        // images needs at least as many entries as items, because getItemCount counts items alone.
        val img = images[position]
        holder.textView.text = text
        holder.imageView.setImageResource(img)
        // The reported position is the one captured at bind time. A listener must be set before
        // any tap, or the non-null assertion throws.
        holder.rlProduk.setOnClickListener { v: View? -> mListener!!.onDelClicked(position) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnDelClickListener {
        fun onDelClicked(position: Int)
    }

    companion object {
        private var mListener: OnDelClickListener? = null
    }
}
