/*
 * Binds Laporan reports into cards that show the time, a line built from code, number and serial,
 * the status and the price. The status badge is coloured by status and the card by idproduk. The
 * caller supplies the list and can replace it with updateData, empty it with clearData, or rebind
 * one position with updateData(id). Row taps reach the registered listener only while the flag set
 * through updateCekData is true.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.database.Laporan
import com.zalsato.extra.Boom
import com.google.android.material.card.MaterialCardView
import com.talvorio.xmppsdk.utils.AppLog
import java.util.ArrayList

class CekAdapter(private var context: Context, var list: ArrayList<Laporan>) : RecyclerView.Adapter<CekAdapter.ReportHolder>() {

    interface OnRecycleClickListener {
        fun onItemClicked(laporan: Laporan)
    }

    private var mListener: OnRecycleClickListener? = null

    fun clearData() {
        // This empties the same ArrayList object the adapter holds, which is the one the caller
        // passed in, so every other reference to that list also sees it empty.
        list.clear()
        notifyDataSetChanged()
    }

    fun updateData(list:ArrayList<Laporan>){
        this.list = list
        notifyDataSetChanged()
    }

    fun updateData(id:Int){
        // notifyItemChanged treats the argument as an adapter position, so it must be a row index.
        notifyItemChanged(id)
    }

    private var cekRwyt = false

    fun updateCekData(cekRwyt: Boolean) {
        this.cekRwyt = cekRwyt
        notifyDataSetChanged()
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener) {
        this.mListener = listener
    }

    /**
     * Returning the position gives each row its own view type. Holders are then not shared between
     * positions, and onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val laporanReview = itemView.findViewById<LinearLayout>(R.id.laporan_review)
        val txtTgl = itemView.findViewById<TextView>(R.id.txtTgl)
        val txtName = itemView.findViewById<TextView>(R.id.txtName)
        val txtStatus = itemView.findViewById<TextView>(R.id.txtStatus)
        val txtHarga = itemView.findViewById<TextView>(R.id.txtHarga)
        val listLap:MaterialCardView = itemView.findViewById(R.id.list_lap)
        /**
         * This is read from the freshly inflated layout before any bind changes it, so
         * resetCardColor can undo a blue or place colour set by an earlier bind.
         */
        private val defaultCardColor = listLap.cardBackgroundColor

        fun resetCardColor() {
            listLap.setCardBackgroundColor(defaultCardColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_laporan, parent, false)
        return ReportHolder(view)
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        val laporan = list[position]

        holder.txtTgl.text = laporan.jam
        holder.txtName.text = laporan.kode
        if (laporan.nomor.isNotEmpty()) {
            holder.txtName.append(".")
            holder.txtName.append(laporan.nomor)
        }
        // Whitespace and '+' characters are stripped only for this test, so a serial made only of
        // those adds nothing, while a real serial is appended unchanged. The line break goes in
        // only when both kode and nomor are non-empty: kode X5, nomor 0812 and sn ABC give
        // "X5.0812" with "ABC" on the next line.
        if (laporan.sn.replace("[\\s+]".toRegex(), "").isNotEmpty()) {
            if (laporan.kode.isNotEmpty() && laporan.nomor.isNotEmpty()) {
                holder.txtName.append("\n")
            }
            holder.txtName.append(laporan.sn)
        }
        holder.txtStatus.text = laporan.status
        holder.txtHarga.text = laporan.harga

        when (laporan.status) {
            "" -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.place))
            "SUKSES" -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.green_bg_light))
            "GAGAL" -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.red_bg_light))
            else -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_bg_light))
        }

        // This runs after the status colour, so idproduk "1" overrides it with blue. Any other
        // non-empty idproduk gets the card colour from the layout.
        when (laporan.idproduk) {
            "1" -> {
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_bg_light))
                holder.listLap.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_bg_light))
                AppLog.d(laporan.harga + " " + laporan.idproduk)
            }
            "" -> {
                holder.listLap.setCardBackgroundColor(ContextCompat.getColor(context, R.color.place))
                AppLog.d(laporan.harga + " " + laporan.idproduk)
            }
            else -> holder.resetCardColor()
        }

        // A handler is attached on every bind but does nothing while cekRwyt is false. Once
        // cekRwyt is true, a listener must already be registered, because it is unwrapped with !!.
        holder.laporanReview.setOnClickListener {
            if (cekRwyt) {
                AppLog.d("onItemClicked " + laporan.status)
                mListener!!.onItemClicked(laporan)
            }
        }

        Boom(holder.laporanReview)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
