/*
 * Rewrites the jual field of a DialogTransaksiBinding dialog from DataActivity as a grouped whole
 * number on each keystroke, using the activity's shared decimalFormat.
 */
package com.zalsato.activitymenu

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogTransaksiBinding

class DataJualTextWatcher(private val dialogView: DialogTransaksiBinding, activity: DataActivity) : TextWatcher {
    private val activity = activity

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            return
        }
        // Detached during the rewrite, because setText would otherwise call this method again and
        // recurse.
        dialogView.jual.removeTextChangedListener(this)
        try {
            val str = s.toString()
            // Keeps only the digits, so with comma grouping "12,3456" becomes 123456 and shows as
            // "123,456". Input with no digits, or beyond the Long range, throws
            // NumberFormatException, which is caught below and leaves the text unchanged.
            val longval = str.replace("[^\\d]".toRegex(), "").toLong()
            // Format with thousands separators
            activity.decimalFormat.applyPattern("#,###,###,###")
            val formattedString = activity.decimalFormat.format(longval)

            dialogView.jual.text!!.clear()
            dialogView.jual.setText(formattedString)
            dialogView.jual.setSelection(dialogView.jual.text!!.length)

        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }

        dialogView.jual.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
