/*
 * Reformats the dialog's jual field with grouping in threes as it is typed and shows jual minus
 * harga in selisih. onTextChanged rewrites jual while this watcher is detached from it, so its own
 * setText cannot re-enter it. afterTextChanged then recomputes the difference, and both steps use
 * the DecimalFormat held by PreviewBulk.
 */
package com.zalsato.preview

import android.text.Editable
import android.text.TextWatcher

import com.zalsato.databinding.DialogPreviewHargaBinding

class PreviewBulkHargaWatcher(private val dialogView: DialogPreviewHargaBinding, private val bulk: PreviewBulk) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty input shows 0; afterTextChanged then fails to parse the empty text and leaves that
        // 0 in place.
        if (s.isEmpty()) {
            dialogView.selisih.text = "0"
            return
        }
        dialogView.jual.removeTextChangedListener(this)
        try {
            val string = s.toString()
            // Non-digits are dropped, so "12.500" becomes 12500 and is shown grouped in threes.
            val parsed = string.replace("[^\\d]".toRegex(), "").toLong()
            bulk.decimalFormat.applyPattern("#,###,###,###")
            val formatted = bulk.decimalFormat.format(parsed)
            dialogView.jual.text!!.clear()
            dialogView.jual.setText(formatted)
            dialogView.jual.setSelection(dialogView.jual.text!!.length)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        dialogView.jual.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {
        try {
            val jual = dialogView.jual.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
            val modal = dialogView.harga.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
            val hasil = jual - modal
            bulk.decimalFormat.applyPattern("#,###,###,###")
            dialogView.selisih.text = bulk.decimalFormat.format(hasil)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
