/*
 * Switches the add dialog between its clear and paste controls so that only one shows: clear while
 * the field has text, paste while it is empty.
 */
package com.zalsato.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalsato.databinding.DialogAddBinding

class DialogAddTextWatcher(private val dialogView: DialogAddBinding) : TextWatcher
{
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int)
    {
        // Hidden before every edit; onTextChanged then picks which control to show from the new
        // text.
        dialogView.clearText.visibility = View.GONE
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int)
    {
        if (charSequence.isNotEmpty()) {
            dialogView.clearText.visibility = View.VISIBLE
            dialogView.pasteText.visibility = View.GONE
        } else {
            dialogView.clearText.visibility = View.GONE
            dialogView.pasteText.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(editable: Editable)
    {
    }
}
