/*
 * Shows Buku rows with code, number, sell price, cost price and their difference as "Rp" text,
 * using the inflater and row layout the caller passes in. setFilter replaces the list and rebinds
 * every row. Tapping a row's jual_ll area sends that Buku's idd and its bound position to one
 * listener kept in the companion object.
 */
package com.zalsato.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.model.Buku
import java.text.DecimalFormat

class BukuAdapter(private val layoutInflater: LayoutInflater
                  , private var bukuList: List<Buku>
                  , private val rowLayout: Int) : RecyclerView.Adapter<BukuAdapter.ViewHolder>() {

    interface OnSetClickListener {
        fun onClicked(id: Int, position: Int)
    }

    companion object {
        /**
         * Because this lives in the companion object, the latest setOnClickListener call on any
         * BukuAdapter replaces it for all of them. It must be set before a row is tapped, since
         * the click handler unwraps it with !!.
         */
        private var mListener: OnSetClickListener? = null
    }

    fun setOnClickListener(listener: OnSetClickListener) {
        mListener = listener
    }

    fun setFilter(list: List<Buku>) {
        bukuList = list
        notifyDataSetChanged()
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val kodeBuku = view.findViewById(R.id.kode_buku) as TextView
        val tujBuku = view.findViewById(R.id.tuj_buku) as TextView
        val jualBuku = view.findViewById(R.id.jual_buku) as TextView
        val hrgBuku = view.findViewById(R.id.hrg_buku) as TextView
        val labaBuku = view.findViewById(R.id.laba_buku) as TextView
        val jualLl = view.findViewById(R.id.jual_ll) as LinearLayout

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(rowLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val buku = bukuList[position]
        val nilai = DecimalFormat("#,###,###,###,###")
        holder.kodeBuku.text = buku.kode
        holder.tujBuku.text = buku.nomor
        holder.jualBuku.text = "Rp" + nilai.format(buku.jual)
        holder.hrgBuku.text = "Rp" + nilai.format(buku.harga)
        // The margin is sell minus cost, so jual 12000 and harga 11500 give 500. It uses the same
        // grouping format as the two prices.
        val laba = buku.jual - buku.harga
        holder.labaBuku.text = "Rp" + nilai.format(laba)
        holder.jualLl.setOnClickListener({mListener!!.onClicked(buku.idd, position)})
    }

    override fun getItemCount(): Int {
        return bukuList.size
    }

}
