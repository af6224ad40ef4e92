/*
 * After each edit of the transfer amount, Terbilang writes the amount in words into the terbilang
 * field; an empty amount clears that field.
 */
package com.zalsato.fragment

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogTrfBinding
import com.zalsato.extra.Terbilang

class TrfDialogTextWatcher(private val dialogView: DialogTrfBinding) : TextWatcher
{
    override fun beforeTextChanged(charSub: CharSequence?, start: Int, count: Int, after: Int)
    {
    }

    override fun onTextChanged(charSub: CharSequence?, start: Int, before: Int, count: Int)
    {
    }

    override fun afterTextChanged(s: Editable?)
    {
        if (s!!.isEmpty()) {
            dialogView.terbilang.setText("")
        } else {
            try {
                // Input that does not parse as a Long is only logged, so the words shown before
                // stay as they were.
                dialogView.terbilang.setText(Terbilang().bilangan(s.toString().toLong()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
