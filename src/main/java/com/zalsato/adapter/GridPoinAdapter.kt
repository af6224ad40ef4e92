/*
 * Shows Poin rows as cards with a name, a point count and a button. Tapping the button passes that
 * row's kode, poin and nama to a listener. The listener sits in the companion object, so all
 * instances share it, and it must be set before any tap.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.database.Poin
import com.google.android.material.button.MaterialButton

class GridPoinAdapter(
    private val context: Context,
    private val poinGrids: MutableList<Poin>
) :
    RecyclerView.Adapter<GridPoinAdapter.GridPoinHolder>() {
    /**
     * Empties the list passed to the constructor in place, so the caller's own reference becomes
     * empty too.
     */
    fun clearData() {
        poinGrids.clear() // clear list
        notifyDataSetChanged() // let your adapter know about the changes and reload view.
    }

    interface OnTextClickListener {
        fun onItemClicked(view: View?, kode: String?, poin: String?, nama: String?)
    }

    fun setOnTextClickListener(listener: OnTextClickListener?) {
        mListener = listener
    }

    class GridPoinHolder(v: View) : RecyclerView.ViewHolder(v) {
        var imageHadiah: ImageView
        var poinHadiah: TextView
        var namaHadiah: TextView
        var tukar: MaterialButton
        init {
            imageHadiah = v.findViewById(R.id.image_hadiah)
            poinHadiah = v.findViewById(R.id.poin_hadiah)
            tukar = v.findViewById(R.id.tukar)
            namaHadiah = v.findViewById(R.id.nama_hadiah)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridPoinHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_list_point, parent, false)
        return GridPoinHolder(view)
    }

    override fun onBindViewHolder(holder: GridPoinHolder, position: Int) {
        val grid = poinGrids[position]
        holder.poinHadiah.text = grid.poin
        // Appended after the text is set, so poin "150" shows as "150 poin".
        holder.poinHadiah.append(" poin")
        holder.namaHadiah.text = grid.nama
        // Throws if no listener has been set; the values passed are taken from this row's Poin at
        // bind time.
        holder.tukar.setOnClickListener { view -> mListener!!.onItemClicked(view, grid.kode, grid.poin, grid.nama)
        }
        // set your default no image
        GlideApp.with(context).load(R.drawable.ic_gift).fitCenter().into(holder.imageHadiah)
    }

    override fun getItemCount(): Int {
        return poinGrids.size
    }

    companion object {
        private var mListener: OnTextClickListener? = null
    }
}
