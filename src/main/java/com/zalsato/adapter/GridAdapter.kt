/*
 * Renders MenuGrid entries as a grid of icon-and-label cells whose layout follows the gridLay
 * style code. Clicks on a cell's icon and long clicks on the cell go to two listeners held in the
 * companion object, so every GridAdapter instance shares whichever listeners were set last. Icons
 * load through Glide from a URL when one is present, otherwise from a drawable resource id.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.extra.Boom
import com.zalsato.model.MenuGrid

class GridAdapter(private val context: Context, private val menuGrids: ArrayList<MenuGrid>, private val gridLay: String) : RecyclerView.Adapter<GridAdapter.HexagonHolder>() {

    class HexagonHolder(v: View) : RecyclerView.ViewHolder(v) {
        var linearLayout:LinearLayout = v.findViewById(R.id.ll_1)
        var imageView:ImageView = v.findViewById(R.id.iv_1)
        var textView:TextView = v.findViewById(R.id.tv_1)
    }

    interface OnTextClickListener {
        fun onItemClicked(view: View, text: String, aclass: String)
    }

    interface OnTextLongClickListener {
        fun onItemLongClicked()
    }

    fun setOnTextClickListener(listener: OnTextClickListener?) {
        mListener = listener
    }

    fun setOnTextLongClickListener(listener: OnTextLongClickListener?) {
        mLongListener = listener
    }

    companion object {
        /**
         * Companion storage means setting a listener on one adapter replaces it for all adapters.
         */
        private var mListener: OnTextClickListener? = null
        private var mLongListener: OnTextLongClickListener? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HexagonHolder {
        // Layout is chosen by the grid style; an unknown style leaves the view uninitialized
        lateinit var view: View
        // Styles "0" and "3" both inflate hexa_tv, while "1" and "2" use hexa_tv2 and hexa_tv3.
        when (gridLay) {
            "0" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv, parent, false)
            "1" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv2, parent, false)
            "2" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv3, parent, false)
            "3" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv, parent, false)
        }
        return HexagonHolder(view)
    }

    override fun onBindViewHolder(holder: HexagonHolder, position: Int) {
        val menuGrid = menuGrids[position]
        val url = menuGrid.mIconUrl
        val icon = menuGrid.mIcon

        // Returning false leaves the long press unconsumed; a long-click listener must be set
        // before any cell is long-pressed.
        holder.linearLayout.setOnLongClickListener {
            mLongListener!!.onItemLongClicked()
            return@setOnLongClickListener false
        }

        holder.textView.text  = menuGrid.nButton
        // mTextColor must be in a form Color.parseColor accepts, such as "#RRGGBB", or parsing
        // throws IllegalArgumentException.
        holder.textView.setTextColor(Color.parseColor(menuGrid.mTextColor))
        // The URL takes precedence; with an empty URL and an icon of 0, no load is issued for this
        // cell.
        if (url.isNotEmpty()) {
            GlideApp.with(context)
                .load(url)
                .fitCenter()
                .into(holder.imageView)

        } else if (icon != 0) {

            GlideApp.with(context)
                .load(icon)
                .fitCenter()
                .into(holder.imageView)
        }
        // A tap reports the tapped view together with the cell's label and its aClass value.
        holder.imageView.setOnClickListener {
            mListener!!.onItemClicked(it, menuGrid.nButton, menuGrid.aClass)
        }
        Boom(holder.imageView)
        Boom(holder.linearLayout)
    }

    override fun getItemCount(): Int {
        return menuGrids.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * As with item ids, view types equal the position, so holders are only recycled within one
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
