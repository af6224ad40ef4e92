/*
 * Regroups a jual input's digits in threes as it is typed, using the DecimalFormat held by
 * PreviewPrabayar, and computes no difference. The watcher detaches from jual around its own
 * setText so the rewrite does not trigger it again.
 */
package com.zalsato.preview

import android.text.Editable
import android.text.TextWatcher

import com.zalsato.databinding.DialogPreviewHargaBinding

class PreviewPrabayarHargaWatcher(private val dialogView: DialogPreviewHargaBinding, private val prabayar: PreviewPrabayar) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty input is left as it is, and nothing else is updated.
        if (s.isEmpty()) {
            return
        }
        dialogView.jual.removeTextChangedListener(this)
        try {
            val string = s.toString()
            // Input with no digits throws NumberFormatException, which is caught below as an
            // IllegalArgumentException.
            val parsed = string.replace("[^\\d]".toRegex(), "").toLong()
            prabayar.decimalFormat.applyPattern("#,###,###,###")
            val formatted = prabayar.decimalFormat.format(parsed)
            dialogView.jual.text!!.clear()
            dialogView.jual.setText(formatted)
            dialogView.jual.setSelection(dialogView.jual.text!!.length)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        dialogView.jual.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
