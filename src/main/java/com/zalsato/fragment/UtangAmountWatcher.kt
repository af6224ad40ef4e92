/*
 * Shows the typed debt amount in words: on each text change, Terbilang spells the parsed Long into
 * the terbilang field, and empty input clears it.
 */
package com.zalsato.fragment

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogUtangBinding
import com.zalsato.extra.Terbilang

class UtangAmountWatcher(private val dialogView: DialogUtangBinding) : TextWatcher
{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    {
        if (s!!.isEmpty()) {
            dialogView.terbilang.setText("")
        } else {
            try {
                // Parse failures are only logged, so the previous words stay in place.
                dialogView.terbilang.setText(Terbilang().bilangan(s.toString().toLong()))
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun afterTextChanged(s: Editable?)
    {
    }
}
