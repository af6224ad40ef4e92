// Stand-in for DragDropSwipeRecyclerView's DragDropSwipeAdapter (drag-drop-swipe-recyclerview is not served).
package com.ernestoyaquello.dragdropswiperecyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class DragDropSwipeAdapter<T, U : DragDropSwipeAdapter.ViewHolder>(dataSet: List<T> = emptyList()) :
    RecyclerView.Adapter<U>() {

    abstract class ViewHolder(layout: View) : RecyclerView.ViewHolder(layout)

    private val items = dataSet.toMutableList()
    private var recyclerView: DragDropSwipeRecyclerView? = null

    /**
     * Read-only in this stub; the library's dataSet can also be assigned to replace the items.
     */
    val dataSet: List<T> get() = items

    protected abstract fun getViewHolder(itemView: View): U
    protected abstract fun onBindViewHolder(item: T, viewHolder: U, position: Int)
    /**
     * In this stub, returning null leaves the item with no way to be dragged, because long-press
     * dragging is off; the library then uses the item's main view instead.
     */
    protected abstract fun getViewToTouchToStartDraggingItem(item: T, viewHolder: U, position: Int): View?
    protected open fun canBeSwiped(item: T, viewHolder: U, position: Int) = true

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView as DragDropSwipeRecyclerView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): U =
        getViewHolder(LayoutInflater.from(parent.context).inflate(recyclerView!!.itemLayoutId, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: U, position: Int) {
        val item = items[position]
        getViewToTouchToStartDraggingItem(item, holder, position)?.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) recyclerView?.touchHelper?.startDrag(holder)
            false
        }
        onBindViewHolder(item, holder, position)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun swipeAllowed(holder: RecyclerView.ViewHolder): Boolean {
        val position = holder.bindingAdapterPosition
        return position != RecyclerView.NO_POSITION && canBeSwiped(items[position], holder as U, position)
    }

    internal fun move(from: Int, to: Int) {
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
    }

    internal fun remove(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
