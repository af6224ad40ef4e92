/*
 * Lists strings in a dialog row layout, with 16sp centered text and, to its left, a resized icon
 * from the matching images entry.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalsato.R

class ArrayAdapterWithIcon(context: Context, items: Array<String>, images: Array<Int>) : ArrayAdapter<String>(
    context, R.layout.dialog_select_item, items) {

    private val images: List<Int> = images.toList()
    private val context1: Context = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<View>(R.id.text1) as TextView
        textView.textSize = 16f

        // The cast requires each image resource to be a bitmap drawable; any other drawable type
        // throws ClassCastException.
        val drawable = ContextCompat.getDrawable(context1, images[position]) as BitmapDrawable
        val bm = drawable.bitmap
        // Every icon is scaled with filtering to 80 by 30 pixels, whatever its original aspect
        // ratio.
        val bitmapResized = Bitmap.createScaledBitmap(bm, 80, 30, true)

        textView.setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(context1.resources, bitmapResized), null, null, null)
        textView.gravity = Gravity.CENTER
        return view
    }
}
