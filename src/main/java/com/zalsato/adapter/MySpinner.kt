/*
 * A PowerSpinner adapter whose rows show text plus an optional icon: either a given drawable or an
 * image Glide loads from a URL. Tapping a row calls notifyItemSelected, which records the new
 * index, tells the spinner view to show that item's text, and reports the old and new selection to
 * the listener. Each row copies the spinner view's typeface, gravity, text size, colour and
 * padding, so the dropdown looks like the closed spinner.
 */
package com.zalsato.adapter

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView
import com.skydoves.powerspinner.databinding.ItemDefaultPowerSpinnerLibraryBinding

// Spinner row: text with a drawable icon, or an icon loaded from the menu's icon URL.
data class MySpinnerItem(val text: CharSequence, val icon: Drawable? = null, val iconUrl: String? = null)

class MySpinnerAdapter(powerSpinnerView: PowerSpinnerView) :
    RecyclerView.Adapter<MySpinnerAdapter.ViewHolder>(), PowerSpinnerInterface<MySpinnerItem> {

    /**
     * Starts from the spinner's current selection, which may be -1; items.getOrNull in
     * notifyItemSelected turns such an old index into a null item.
     */
    override var index: Int = powerSpinnerView.selectedIndex
    override val spinnerView: PowerSpinnerView = powerSpinnerView
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<MySpinnerItem>? = null
    private val items = ArrayList<MySpinnerItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDefaultPowerSpinnerLibraryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding).apply {
            binding.root.setOnClickListener {
                // The position is read at tap time, not at bind time, so the tapped item is still
                // found after rows have moved. NO_POSITION, seen while a layout is pending, is
                // ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) notifyItemSelected(position)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position], spinnerView)

    override fun setItems(itemList: List<MySpinnerItem>) {
        items.clear()
        items.addAll(itemList)
        // Refreshes the whole list but leaves index unchanged, so index can point past the end of
        // a shorter new list.
        notifyDataSetChanged()
    }

    override fun notifyItemSelected(index: Int) {
        // A negative index is ignored; an index at or beyond items.size makes items[index] throw
        // IndexOutOfBoundsException.
        if (index < 0) return
        val oldIndex = this.index
        this.index = index
        spinnerView.notifyItemSelected(index, items[index].text)
        onSpinnerItemSelectedListener?.onItemSelected(oldIndex, items.getOrNull(oldIndex), index, items[index])
    }

    override fun getItemCount() = items.size

    class ViewHolder(private val binding: ItemDefaultPowerSpinnerLibraryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MySpinnerItem, spinnerView: PowerSpinnerView) {
            val tv = binding.itemDefaultText
            tv.text = item.text
            tv.typeface = spinnerView.typeface
            tv.gravity = spinnerView.gravity
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, spinnerView.textSize)
            tv.setTextColor(spinnerView.currentTextColor)
            tv.compoundDrawablePadding = spinnerView.compoundDrawablePadding
            // Cancels any Glide request left on this recycled row, so a late image for a previous
            // item cannot land here. This also triggers that target's onResourceCleared, which
            // removes its icon.
            Glide.with(tv).clear(tv)
            // The drawable icon, or no icon, is set first; an icon from a URL replaces it only
            // when it arrives.
            tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
            if (item.icon == null && !item.iconUrl.isNullOrEmpty()) {
                // Loaded at 40 by 30 pixels. If the load fails, the row keeps no icon.
                Glide.with(tv).load(item.iconUrl).override(40, 30).into(object : CustomViewTarget<TextView, Drawable>(tv) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) =
                        view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    override fun onLoadFailed(errorDrawable: Drawable?) {}
                    // Glide calls this when it releases the image, so the row stops drawing a
                    // bitmap that may be reused.
                    override fun onResourceCleared(placeholder: Drawable?) =
                        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                })
            }
            binding.root.setPadding(spinnerView.paddingLeft, spinnerView.paddingTop, spinnerView.paddingRight, spinnerView.paddingBottom)
        }
    }
}
