/*
 * Reformats the jual field of the transaction dialog as the user types, keeping only its digits
 * and regrouping them with thousands separators through the activity's shared decimalFormat.
 */
package com.zalsato.activitymenu

import android.text.Editable
import android.text.TextWatcher

import com.zalsato.databinding.DialogTransaksiBinding

class JualTextWatcher(
    private val dialogView: DialogTransaksiBinding,
    private val activity: VoucherActivity
) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (charSequence.isEmpty()) return


        // The watcher detaches itself so that setText below does not re-enter this callback in a
        // loop, and it reattaches at the end even when parsing fails.
        dialogView.jual.removeTextChangedListener(this)
        try {
            // Non-digits are stripped, so "12a34" becomes 1234 and then "1,234". Text with no
            // digits, or too many for a Long, throws a NumberFormatException, which the
            // IllegalArgumentException catch handles.
            val inilong = charSequence.toString().replace("[^\\d]".toRegex(), "").toLong()
            activity.decimalFormat.applyPattern("#,###,###,###")
            val formattedString: String = activity.decimalFormat.format(inilong)

            //setting text after format to EditText
            dialogView.jual.text!!.clear()
            dialogView.jual.setText(formattedString)
            dialogView.jual.setSelection(dialogView.jual.text!!.length)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        dialogView.jual.addTextChangedListener(this)
    }
}
