/*
 * Formats the pay dialog's payment field with grouping separators while it is typed and shows the
 * change due. onTextChanged rewrites the field with the listener detached and keeps the raw digits
 * in bayarOri. afterTextChanged then reads the field again, keeps its digits in bayarOri2 and
 * writes payment minus total into kembali.
 */
package com.zalsato.base

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogBayarBinding
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

class DialogJualTextWatcher(
    private val dialogView: DialogBayarBinding,
    private val bayarOri: Ref.ObjectRef<String?>,
    private val decimalFormat: DecimalFormat,
    private val bayarOri2: Ref.ObjectRef<String?>
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.length == 0) {
            dialogView.kembali.text = (0).toString()
            return
        }

        // The listener is detached while setText runs, so the reformatted text does not re-enter
        // this method; it is attached again at the end.
        dialogView.bayar.removeTextChangedListener(this)

        try {
            bayarOri.element = s.toString()
            bayarOri.element = bayarOri.element!!.replace("[^\\d]".toRegex(), "")
            val longVal = bayarOri.element!!.toLong()

            // Typing 1500000 shows 1,500,000, with the grouping symbol taken from decimalFormat;
            // the cursor is then moved to the end.
            decimalFormat.applyPattern("#,###,###,###")
            val formattedString = decimalFormat.format(longVal)

            //setting text after format to EditText
            dialogView.bayar.text!!.clear()
            dialogView.bayar.setText(formattedString)
            dialogView.bayar.setSelection(dialogView.bayar.text!!.length)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }

        dialogView.bayar.addTextChangedListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(editable: Editable) {

        try {
            bayarOri2.element = dialogView.bayar.text.toString()
            bayarOri2.element = bayarOri2.element!!.replace("[^\\d]".toRegex(), "")
            val total = (dialogView.total.text.toString().replace("[^\\d]".toRegex(), "")).toDouble()
            val bayar: Double = bayarOri2.element!!.toDouble()

            // A total of 10,000 and a payment of 15,000 give 5,000; a payment below the total
            // gives a negative value.
            val kembali = bayar - total

            decimalFormat.applyPattern("#,###,###,###")
            dialogView.kembali.text = decimalFormat.format(kembali)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
