/*
 * Keeps a jual input grouped in threes as it is typed and shows jual minus the harga text in
 * selisih, using the DecimalFormat held by PreviewKuota. The watcher detaches from jual before its
 * own setText and reattaches afterward, so the rewrite does not trigger it again.
 */
package com.zalsato.preview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

class PreviewKuotaHargaWatcher(private val selisih: TextView,private val jual: TextInputEditText,private val kuota: PreviewKuota, private val harga: TextView) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            selisih.text = "0"
            return
        }
        jual.removeTextChangedListener(this)
        try {
            val string = s.toString()
            val parsed = string.replace("[^\\d]".toRegex(), "").toLong()
            kuota.decimalFormat.applyPattern("#,###,###,###")
            val formatted = kuota.decimalFormat.format(parsed)
            jual.text!!.clear()
            jual.setText(formatted)
            jual.setSelection(jual.text!!.length)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        jual.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {
        try {
            val jual = jual.text!!.toString().replace("[^\\d]".toRegex(), "").toDouble()
            val modal = harga.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
            // For example, jual 15,000 and harga 12,500 give 2,500, and a larger harga gives a
            // negative value.
            val hasil = jual - modal
            kuota.decimalFormat.applyPattern("#,###,###,###")
            selisih.text = kuota.decimalFormat.format(hasil)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
