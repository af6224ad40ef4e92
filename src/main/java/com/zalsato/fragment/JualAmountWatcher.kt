/*
 * Formats the paid amount typed into the pay dialog and shows the change due. onTextChanged strips
 * non-digits, keeps the raw digits in bayarOri and rewrites the field with the fragment's decimal
 * format. afterTextChanged then reads the formatted field back, strips it into bayarOri2 and
 * subtracts the digits of the total.
 */
package com.zalsato.fragment

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogBayarBinding
import java.util.Objects
import kotlin.jvm.internal.Ref

class JualAmountWatcher(private val dialogView: DialogBayarBinding, private val bayarOri: Ref.ObjectRef<String>, private val fragment: FragmentHistory, private val bayarOri2: Ref.ObjectRef<String>) : TextWatcher
{
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int)
    {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    {
        if (s.isEmpty()) {
            dialogView.kembali.setText("0")
            return
        }
        // Detach while reformatting so setText does not re-trigger this watcher
        dialogView.bayar.removeTextChangedListener(this)
        try {
            bayarOri.element = s.toString()
            bayarOri.element = bayarOri.element.replace("[^\\d]".toRegex(), "")
            // Only digits remain, so "12.500" parses to 12500. Text with no digits makes toLong
            // throw NumberFormatException, which is caught below as IllegalArgumentException, and
            // the field keeps its text.
            val parsed = bayarOri.element.toLong()
            val formatted = fragment.decimalFormat.format(parsed)
            dialogView.bayar.text!!.clear()
            dialogView.bayar.setText(formatted)
            dialogView.bayar.setSelection(dialogView.bayar.text!!.length)
        }
        catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        dialogView.bayar.addTextChangedListener(this)
    }

    override fun afterTextChanged(editable: Editable)
    {
        try {
            bayarOri2.element = Objects.requireNonNull(dialogView.bayar.text).toString()
            bayarOri2.element = bayarOri2.element.replace("[^\\d]".toRegex(), "")
            val totalTrx = dialogView.total.text.toString().replace("[^\\d]".toRegex(), "")
            // A payment of 50.000 against a total of 35.000 gives 15000 before formatting; a
            // payment below the total gives a negative change.
            val kembali = bayarOri2.element.toDouble() - totalTrx.toDouble()
            dialogView.kembali.setText(fragment.decimalFormat.format(kembali))
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
   }
}
