// Stand-in for PFLockScreen's PFFLockScreenConfiguration (PFLockScreen-Android is not served).
package com.beautycoder.pflockscreen

import android.content.Context

class PFFLockScreenConfiguration private constructor(b: Builder) {
    val title = b.title
    val leftButton = b.leftButton
    val isNewCodeValidation = b.newCodeValidation
    val newCodeValidationTitle = b.newCodeValidationTitle
    val isUseBiometric = b.useBiometric
    val codeLength = b.codeLength
    val mode = b.mode

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        internal var title = ""
        internal var leftButton = ""
        internal var newCodeValidation = false
        internal var newCodeValidationTitle = ""
        internal var useBiometric = false
        internal var codeLength = 4
        internal var mode = MODE_CREATE

        fun setTitle(title: String) = apply { this.title = title }
        fun setLeftButton(text: String) = apply { leftButton = text }
        fun setNewCodeValidation(validation: Boolean) = apply { newCodeValidation = validation }
        fun setNewCodeValidationTitle(title: String) = apply { newCodeValidationTitle = title }
        fun setUseBiometric(use: Boolean) = apply { useBiometric = use }
        fun setCodeLength(length: Int) = apply { codeLength = length }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun build() = PFFLockScreenConfiguration(this)
    }

    companion object {
        const val MODE_CREATE = 0
        const val MODE_AUTH = 1
    }
}
