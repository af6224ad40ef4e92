package com.zalsato.activity

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogTrfBinding
import com.zalsato.extra.Terbilang

class TrfDialogTextWatcher(private val dialogView: DialogTrfBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Shows the amount in words; text that does not parse as a Long, such as a value beyond the
     * Long range, clears the words.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s!!.isEmpty()) {
            dialogView.terbilang.text = ""
        } else {
            try {
                val terbilang = Terbilang().bilangan(s.toString().toLong())
                dialogView.terbilang.text = terbilang
            } catch (e: Exception) {
                e.printStackTrace()
                dialogView.terbilang.text = ""
            }
        }
    }
}
