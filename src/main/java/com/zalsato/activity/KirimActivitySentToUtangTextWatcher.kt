/*
 * Keeps the terbilang view of DialogUtangBinding in step with the watched text: each change is
 * parsed as a Long and shown as the words that Terbilang.bilangan returns, and the other two
 * callbacks do nothing.
 */
package com.zalsato.activity

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogUtangBinding
import com.zalsato.extra.Terbilang

class KirimActivitySentToUtangTextWatcher(
	val dialogView: DialogUtangBinding
): TextWatcher {

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Empty text clears the words without any parsing.
		if (s!!.isEmpty()) {
			dialogView.terbilang.text = ""
			return
		}

		val param = s.toString()
		try {
			val t = Terbilang()
			// Text that is not a valid Long throws here, and the words shown are cleared.
			val angka = param.toLong()
			val huruf = t.bilangan(angka)
			dialogView.terbilang.text = huruf
		} catch (e: Exception) {
			e.printStackTrace()
			dialogView.terbilang.text = ""
		}
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
	override fun afterTextChanged(s: Editable?) {}
}
