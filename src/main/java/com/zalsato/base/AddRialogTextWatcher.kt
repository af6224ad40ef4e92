/*
 * Shows or hides the add dialog's clear and paste buttons as its text field changes; every edit
 * first hides the clear button, and the paste button ends up hidden either way.
 */
package com.zalsato.base

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalsato.databinding.DialogAddBinding

class AddRialogTextWatcher(private val dialogView: DialogAddBinding) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        dialogView.clearText.setVisibility(View.GONE)
    }

    /**
     * Non-empty text brings the clear button back, while empty text leaves both buttons hidden.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (charSequence.length > 0) {
            dialogView.clearText.setVisibility(View.VISIBLE)
            dialogView.pasteText.setVisibility(View.GONE)
        } else {
            dialogView.clearText.setVisibility(View.GONE)
            dialogView.pasteText.setVisibility(View.GONE)
        }
    }

    override fun afterTextChanged(editable: Editable) {}
}
