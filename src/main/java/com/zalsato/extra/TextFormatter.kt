/*
 * Reformats what is typed into an EditText as it changes, by attaching a Maskara mask listener.
 */
package com.zalsato.extra

import android.widget.EditText
import com.santalu.maskara.Mask
import com.santalu.maskara.MaskChangedListener
import com.santalu.maskara.MaskStyle

fun textMask(editText: EditText) {
    // Each '#' holds one typed character, so input is split into five space-separated groups of
    // four.
    val mask = Mask("#### #### #### #### ####", '#', MaskStyle.NORMAL)
    val maskedWatcher = MaskChangedListener(mask)
    editText.addTextChangedListener(maskedWatcher)
}
