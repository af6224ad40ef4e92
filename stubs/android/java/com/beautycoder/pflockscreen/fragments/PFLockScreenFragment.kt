// Stand-in for PFLockScreen's PFLockScreenFragment: a PIN pad that creates or checks an encoded PIN (PFLockScreen-Android is not served).
package com.beautycoder.pflockscreen.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beautycoder.pflockscreen.PFFLockScreenConfiguration
import com.beautycoder.pflockscreen.viewmodels.PinKey

class PFLockScreenFragment : Fragment() {

    interface OnPFLockScreenCodeCreateListener {
        fun onCodeCreated(encodedCode: String)
        fun onNewCodeValidationFailed()

        /** Called with the first entry of a new code; returning true rejects it. */
        fun onPinCodeEnteredFirst(pinCode: String): Boolean
        fun onEnCodeValidationFailed()
    }

    interface OnPFLockScreenLoginListener {
        fun onCodeInputSuccessful()
        fun onBiometricAuthSuccessful()
        fun onPinLoginFailed()
        fun onBiometricAuthLoginFailed()
    }

    private var configuration: PFFLockScreenConfiguration? = null
    private var encodedPinCode: String? = null
    private var loginListener: OnPFLockScreenLoginListener? = null
    private var codeCreateListener: OnPFLockScreenCodeCreateListener? = null
    private var leftButtonListener: View.OnClickListener? = null
    private var code = ""
    private var firstCode: String? = null
    private lateinit var titleView: TextView
    private lateinit var dotsView: TextView
    private lateinit var nextButton: Button

    fun setConfiguration(configuration: PFFLockScreenConfiguration) {
        this.configuration = configuration
    }

    fun setEncodedPinCode(encodedPinCode: String?) {
        this.encodedPinCode = encodedPinCode
    }

    fun setLoginListener(listener: OnPFLockScreenLoginListener) {
        loginListener = listener
    }

    fun setCodeCreateListener(listener: OnPFLockScreenCodeCreateListener) {
        codeCreateListener = listener
    }

    fun setOnLeftButtonClickListener(listener: View.OnClickListener) {
        leftButtonListener = listener
    }

    private val config get() = configuration!!
    private val isCreateMode get() = config.mode == PFFLockScreenConfiguration.MODE_CREATE

    /**
     * Unlike the library, which can offer fingerprint login when biometrics are enabled, this pad
     * never reads isUseBiometric. As a result, onBiometricAuthSuccessful and
     * onBiometricAuthLoginFailed are never called.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
        titleView = TextView(ctx).apply { text = config.title; textSize = 18f; gravity = Gravity.CENTER }
        dotsView = TextView(ctx).apply { textSize = 24f; gravity = Gravity.CENTER; letterSpacing = 0.3f }
        root.addView(titleView)
        root.addView(dotsView)
        val pad = GridLayout(ctx).apply { columnCount = 3 }
        for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "L", "0", "⌫")) {
            pad.addView(Button(ctx).apply {
                setBackgroundColor(Color.TRANSPARENT)
                when (key) {
                    "L" -> { text = config.leftButton; setOnClickListener { leftButtonListener?.onClick(it) } }
                    "⌫" -> { text = key; setOnClickListener { onDelete() } }
                    else -> { text = key; setOnClickListener { onDigit(key) } }
                }
            })
        }
        root.addView(pad)
        nextButton = Button(ctx).apply { text = "OK"; visibility = View.INVISIBLE; setOnClickListener { onNext() } }
        root.addView(nextButton)
        updateDots()
        return root
    }

    private fun updateDots() {
        dotsView.text = "●".repeat(code.length) + "○".repeat(config.codeLength - code.length)
        nextButton.visibility = if (isCreateMode && code.length == config.codeLength) View.VISIBLE else View.INVISIBLE
    }

    private fun clearCode() {
        code = ""
        updateDots()
    }

    private fun onDigit(digit: String) {
        if (code.length >= config.codeLength) return
        code += digit
        updateDots()
        if (code.length < config.codeLength || isCreateMode) return
        if (PinKey.check(encodedPinCode, code)) {
            loginListener?.onCodeInputSuccessful()
        } else {
            loginListener?.onPinLoginFailed()
            clearCode()
        }
    }

    private fun onDelete() {
        code = code.dropLast(1)
        updateDots()
    }

    private fun onNext() {
        val pin = code
        if (config.isNewCodeValidation && firstCode == null) {
            clearCode()
            if (codeCreateListener?.onPinCodeEnteredFirst(pin) == true) return
            firstCode = pin
            titleView.text = config.newCodeValidationTitle
            return
        }
        if (config.isNewCodeValidation && firstCode != pin) {
            firstCode = null
            titleView.text = config.title
            clearCode()
            codeCreateListener?.onNewCodeValidationFailed()
            return
        }
        firstCode = null
        val encoded = try {
            PinKey.encode(pin)
        } catch (e: Exception) {
            PinKey.delete()
            codeCreateListener?.onEnCodeValidationFailed()
            return
        }
        codeCreateListener?.onCodeCreated(encoded)
    }
}
