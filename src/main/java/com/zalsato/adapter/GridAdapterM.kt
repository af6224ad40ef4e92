/*
 * Fills a RecyclerView grid from MenuGrid entries, using one of four cell layouts picked by the
 * gridLay code. onCreateViewHolder inflates the layout, and onBindViewHolder sets the label, text
 * color and icon. For layout "0", every row after the first is pulled up by a negative top margin.
 * Icon taps go to a listener kept in the companion object.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.model.MenuGrid

class GridAdapterM(
    private val context: Context,
    private val menuGrids: ArrayList<MenuGrid>,
    private val gridLay: String
) :
    RecyclerView.Adapter<GridAdapterM.HexagonHolder>() {
    private val startColors = intArrayOf(R.color.orange_inactive, R.color.purple_inactive, R.color.green_inactive, R.color.blue_inactive, R.color.red_inactive)
    private val endColors = intArrayOf(R.color.red_full, R.color.violet_full, R.color.purple_full, R.color.yellow_full, R.color.orange_full, R.color.blue_full, R.color.green_full)

    interface OnTextClickListener {
        fun onItemClicked(view: View?, text: String?, position: Int)
    }

    /**
     * The listener lives in the companion object, so the last one set on any GridAdapterM instance
     * receives clicks from every instance.
     */
    fun setOnTextClickListener(listener: OnTextClickListener?) {
        mListener = listener
    }

    class HexagonHolder(v: View) : RecyclerView.ViewHolder(v) {
        var linearLayout: LinearLayout = v.findViewById(R.id.ll_1)
        var imageView: ImageView
        var textView: TextView

        init {
            imageView = v.findViewById(R.id.iv_1)
            textView = v.findViewById(R.id.tv_1)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder created for one position is only reused for
     * that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HexagonHolder {
        lateinit var view: View
        when (gridLay) {
            "0" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv4, parent, false)
            "1" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv2, parent, false)
            "2" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv3, parent, false)
            "3" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv, parent, false)
        }
        // gridLay must be "0" to "3"; any other value leaves view unassigned, and reading it
        // throws UninitializedPropertyAccessException.
        return HexagonHolder(view)
    }

    override fun onBindViewHolder(holder: HexagonHolder, position: Int) {
        if (gridLay == "0") {
            val context = holder.linearLayout.context
            // negative top margin pulls every row after the first up against the previous one
            val pxFromDp = pxFromDp(context, -17f)
            val layoutParams = holder.linearLayout.layoutParams as GridLayoutManager.LayoutParams

            // Assumes four cells per row: positions 0-3 get no margin and position 4 onward gets
            // the offset; at density 1.5, -17dp is -25.5 and toInt gives -25 px.
            if (position < 4) {    // 1st row
                layoutParams.setMargins(0, 0, 0, 0)
            } else {
                layoutParams.setMargins(0, pxFromDp, 0, 0)
            }
            // Setting the params back makes the view request a new layout with the changed margin.
            holder.linearLayout.layoutParams = layoutParams
        }
        val grid = menuGrids[position]
        val mIconUrl = grid.mIconUrl
        val mIcon = grid.mIcon
        holder.textView.text = grid.nButton
        // Color.parseColor throws IllegalArgumentException if mTextColor is not a color string
        // such as "#RRGGBB".
        holder.textView.setTextColor(Color.parseColor(grid.mTextColor))
        // A non-empty URL wins over the resource id; with an empty URL and an id of 0, nothing is
        // loaded into the icon.
        if (mIconUrl.isNotEmpty()) {
            GlideApp.with(context).load(mIconUrl).placeholder(R.drawable.ic_launcher).fitCenter()
                .into(holder.imageView)
        } else if (mIcon != 0) {
            GlideApp.with(context).load(mIcon).fitCenter().into(holder.imageView)
        }
        // Throws if no listener was set before the tap; after the callback, every row is rebound.
        holder.imageView.setOnClickListener { view ->
            mListener!!.onItemClicked(view, grid.aClass, position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return menuGrids.size
    }

    private fun pxFromDp(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, context.resources.displayMetrics
        ).toInt()
    }

    companion object {
        private var mListener: OnTextClickListener? = null
    }
}
