// Stand-in for DragDropSwipeRecyclerView: a RecyclerView whose items are dragged by a handle and swiped away (drag-drop-swipe-recyclerview is not served).
package com.ernestoyaquello.dragdropswiperecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DragDropSwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    /** The item layout the adapter inflates, from app:item_layout. */
    var itemLayoutId = 0

    /**
     * Directions are fixed in this stub, with dragging in any direction and swiping left or right,
     * while the library takes them from its orientation property; moves and swipes also reach no
     * listener here, unlike the library's dragListener and swipeListener.
     */
    internal val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            val all = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            val swipe = if ((adapter as? DragDropSwipeAdapter<*, *>)?.swipeAllowed(viewHolder) == true)
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
            return makeMovementFlags(all, swipe)
        }

        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, from: ViewHolder, to: ViewHolder): Boolean {
            (adapter as DragDropSwipeAdapter<*, *>).move(from.bindingAdapterPosition, to.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            (adapter as DragDropSwipeAdapter<*, *>).remove(viewHolder.bindingAdapterPosition)
        }
    })

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(resources.getIdentifier("item_layout", "attr", context.packageName)))
            itemLayoutId = a.getResourceId(0, 0)
            a.recycle()
        }
        touchHelper.attachToRecyclerView(this)
    }
}
