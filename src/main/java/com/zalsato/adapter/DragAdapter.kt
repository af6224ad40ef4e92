/*
 * Binds a reorderable list of MenuGrid entries for the drag-drop-swipe RecyclerView library, which
 * owns the item list passed to its constructor. Each row shows a label and an icon. Dragging
 * starts only from the move handle, and swiping is turned off for every item.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalsato.R
import com.zalsato.extra.Boom
import com.zalsato.model.MenuGrid
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter

class DragAdapter(private val context: Context, menuGrids: ArrayList<MenuGrid>) : DragDropSwipeAdapter<MenuGrid, DragAdapter.ViewHolder>(menuGrids) {

    /**
     * Looks up row views by id once per holder, so the row layout must contain list, ikon, txtNama
     * and move.
     */
    class ViewHolder(v: View) : DragDropSwipeAdapter.ViewHolder(v) {
        var relativeLayout: RelativeLayout = v.findViewById(R.id.list)
        var imageView: ImageView = v.findViewById(R.id.ikon)
        var textView: TextView = v.findViewById(R.id.txtNama)
        var move: ImageView = v.findViewById(R.id.move)
    }

    override fun getViewHolder(itemView: View) = DragAdapter.ViewHolder(itemView)

    override fun getViewToTouchToStartDraggingItem(item: MenuGrid, viewHolder: DragAdapter.ViewHolder, position: Int): View? {
        return viewHolder.move
    }

    override fun onBindViewHolder(item: MenuGrid, viewHolder: DragAdapter.ViewHolder, position: Int) {
        // A non-empty icon URL wins over the drawable resource id; when the URL is empty and the
        // id is 0, no image load is issued.
        val url = item.mIconUrl
        val icon = item.mIcon

        viewHolder.textView.text  = item.nButton
        if (url.isNotEmpty()) {
            GlideApp.with(context)
                .load(url)
                .fitCenter()
                .into(viewHolder.imageView)

        } else if (icon != 0) {

            GlideApp.with(context)
                .load(icon)
                .fitCenter()
                .into(viewHolder.imageView)
        }
        Boom(viewHolder.imageView)
    }

    override fun canBeSwiped(item: MenuGrid, viewHolder: DragAdapter.ViewHolder, position: Int): Boolean {
        return false
    }
}
