package com.zalsato.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.MyToast
import com.zalsato.countdownview.CountDownListener
import com.zalsato.databinding.ActivityAuthBinding
import com.zalsato.extra.KodeExtension
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.talvorio.xmppsdk.utils.AppLog
import java.util.concurrent.TimeUnit

class AuthActivity : XMPPActivity() {

    private lateinit var binding: ActivityAuthBinding
    private lateinit var auth: FirebaseAuth
    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    private var storedVerificationId: String = ""
    private lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
    private var authOtp: Boolean = false
    private var isFrom: Boolean =false
    private var isIp: Boolean =false
    private var isStart: Boolean =false

    private var verificationInProgress = false
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        auth = Firebase.auth
        authCallback()
        isFrom = intent.getBooleanExtra("FROM",false)
        isStart = intent.getBooleanExtra("START",false)
        isIp = intent.getBooleanExtra("IP",false)
        initView()

    }

    override fun onChatServiceConnected() {

    }


    private fun initView() {
        binding.phoneContinueBtn.setOnClickListener {
            // The field and button stay disabled until a callback moves the UI to another state.
            if (validatePhoneNumber()) {
                visibelViews(binding.gifLoad)
                disableViews(binding.phoneContinueBtn, binding.phonEt)
                startPhoneNumberVerification(phoneNumber())
            }
        }
        binding.codeSubmitBtn.setOnClickListener {
            // The code is read before validation. It is used only if validateOtpNumber passes.
            val code = binding.codeEt.text.toString()
            if (validateOtpNumber()) {
                visibelViews(binding.gifLoad)
                disableViews(binding.codeSubmitBtn, binding.codeEt)
                verifyPhoneNumberWithCode(storedVerificationId, code)
            }
        }
        binding.count.setListener(object : CountDownListener{
            override fun onFinishCountDown() {
                AppLog.d("count")
                visibelViews(binding.resendCodeTv)
            }

        })
        binding.resendCodeTv.setOnClickListener {
            AppLog.d("resendCodeTv")
            if (validatePhoneNumber()) {
                binding.count.stop()
                visibelViews(binding.gifLoad)
                disableViews(binding.codeSubmitBtn, binding.codeEt)
                // The countdown and resend link stay hidden until the next onCodeSent restarts the
                // countdown.
                invisibelViews(binding.resendCodeTv, binding.count)
                // resendToken is a lateinit set only in onCodeSent. The countdown that reveals
                // this button is started only in STATE_CODE_SENT, which onCodeSent triggers after
                // storing the token.
                resendVerificationCode(phoneNumber(), resendToken)
            }
        }
    }

    private fun openMain() {
        connectes = true
        AppLog.e("Connect")
        authOtp = KodeExtension().getBoolean("authOtp",false)
        Intent(this,ActivityMain::class.java).apply {
            // The three launch flags are handed on unchanged to ActivityMain.
            putExtra("FROM",isFrom)
            putExtra("START",isStart)
            putExtra("IP",isIp)
            startActivity(this)
        }
        // The gate is done; back from the main screen does not come here again.
        finish()
    }

    private fun authCallback() {
        callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Fires without onCodeSent having run, so storedVerificationId may still be empty
            // here.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                verificationInProgress = false
                AppLog.d("onVerificationCompleted:${credential}")

                // Update the UI and attempt sign in with the phone credential
                updateUI(STATE_VERIFY_SUCCESS, credential)
                // Auto-retrieved credentials are signed in directly. The submit button was already
                // disabled by STATE_VERIFY_SUCCESS.
                signInWithPhoneAuthCredential(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                AppLog.w("onVerificationFailed", e)

                verificationInProgress = false

                // Only these two failure types get a specific message. Any other failure only
                // falls back to the phone form.
                if (e is FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    binding.phonEt.error = "Invalid phone number."
                } else if (e is FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    MyToast.show("Quota exceeded.")
                }

                // Update the UI
                updateUI(STATE_VERIFY_FAILED)
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                AppLog.d("onCodeSent:${verificationId}")

                // Save verification ID and resending token so we can use them later
                storedVerificationId = verificationId
                verificationInProgress = false
                // Overwritten on every send, so a resend replaces both the ID and the token used
                // by later submits and resends.
                resendToken = token
                // Update UI
                updateUI(STATE_CODE_SENT)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Check if user is signed in (non-null) and update UI accordingly.
        val currentUser = auth.currentUser
        // A user already signed in skips the form and goes straight to the main screen. Once a
        // code was sent, coming back (e.g. from reading the SMS) keeps the code form as it is.
        if (currentUser != null || storedVerificationId.isEmpty()) updateUI(currentUser)
        // verificationInProgress is a plain field. It carries over only while this instance lives.
        // It is true only while a request waits for onCodeSent, and then a new code is requested.
        if (verificationInProgress && validatePhoneNumber()) {
            startPhoneNumberVerification(phoneNumber())
        }


    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        AppLog.d(phoneNumber())
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phoneNumber) // Phone number to verify
            .setTimeout(
                60L,
                TimeUnit.SECONDS
            ) // Timeout and unit
            .setActivity(this) // Activity (for callback binding)
            .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks

        PhoneAuthProvider.verifyPhoneNumber(options.build())
        // This is cleared by onCodeSent, onVerificationCompleted or onVerificationFailed.
        verificationInProgress = true
    }


    private fun verifyPhoneNumberWithCode(verificationId: String?, code: String) {
        val credential = PhoneAuthProvider.getCredential(verificationId!!, code)
        signInWithPhoneAuthCredential(credential)
    }

    private fun resendVerificationCode(
        phoneNumber: String,
        token: PhoneAuthProvider.ForceResendingToken?
    ) {
        val optionsBuilder = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phoneNumber) // Phone number to verify
            .setTimeout(
                60L,
                TimeUnit.SECONDS
            )             // Timeout and unit
            .setActivity(this)         // Activity (for callback binding)
            .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
        // Without a token the request is sent as a fresh verification rather than a forced resend.
        if (token != null){
            optionsBuilder.setForceResendingToken(token)
        }
        PhoneAuthProvider.verifyPhoneNumber(
            optionsBuilder.build()
        )
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // Registering with the activity makes the listener drop once the activity stops, so a late
        // result does not touch dead views.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    AppLog.d("signInWithCredential:success")

                    // user may be null. updateUI with STATE_SIGNIN_SUCCESS ignores it and opens
                    // the main screen either way.
                    val user = task.result?.user

                    updateUI(STATE_SIGNIN_SUCCESS, user)
                } else {
                    // Sign in failed, update the UI
                    AppLog.w("signInWithCredential:failure", task.exception)
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        // The verification code entered was invalid
                        AppLog.w("signInWithCredential:failure", task.exception)
                    }
                    updateUI(STATE_SIGNIN_FAILED)
                }
            }
    }

    private fun signOut() {
        auth.signOut()
        updateUI(STATE_INITIALIZED)
    }

    private fun updateUI(currentUser: FirebaseUser?) {
        if (currentUser != null) {
            updateUI(STATE_SIGNIN_SUCCESS, currentUser)
        } else {
            updateUI(STATE_INITIALIZED)
        }
    }

    /**
     * Passes a null user on purpose. Only the credential matters in STATE_VERIFY_SUCCESS.
     */
    private fun updateUI(uiState: Int, cred: PhoneAuthCredential) {
        updateUI(uiState, null, cred)
    }

    /**
     * The default user is read from auth.currentUser at each call, not once. A uiState that
     * matches no STATE_ constant changes nothing.
     */
    private fun updateUI(
        uiState: Int,
        user: FirebaseUser? = auth.currentUser,
        cred: PhoneAuthCredential? = null
    ) {
        AppLog.d("$uiState")
        when (uiState) {
            STATE_INITIALIZED -> {
                // Initialized state, show only the phone number field and start button
                visibelViews(binding.phoneLl)
                gonViews(binding.codeLl, binding.gifLoad)
                enableViews(binding.phoneContinueBtn)
            }

            STATE_CODE_SENT -> {
                // Code sent state, show the verification field and start the countdown
                binding.codeSentDescriptionTv.text =
                    String.format(getString(R.string.insert_otp), phoneNumber())
                visibelViews(binding.codeLl, binding.count)
                gonViews(binding.phoneLl, binding.gifLoad)
                enableViews(binding.codeSubmitBtn, binding.codeEt)
                invisibelViews(binding.resendCodeTv)
                // 60000 ms matches the 60-second timeout passed to PhoneAuthOptions, so the resend
                // link appears when Firebase stops waiting for auto-retrieval.
                binding.count.setStartDuration(60000L)
                binding.count.start()
            }

            STATE_VERIFY_FAILED -> {
                // Verification has failed, show the phone number field again
                visibelViews(binding.phoneLl)
                gonViews(binding.codeLl, binding.gifLoad)
                enableViews(binding.phoneContinueBtn, binding.phonEt)
            }

            STATE_VERIFY_SUCCESS -> {
                // Verification has succeeded, proceed to firebase sign in
                visibelViews(binding.codeLl, binding.gifLoad)
                gonViews(binding.phoneLl)
                invisibelViews(binding.resendCodeTv)
                disableViews(binding.codeSubmitBtn)
                // Set the verification text based on the credential
                cred?.run {
                    smsCode?.let {
                        binding.codeEt.setText(it)
                    }
                    ?: binding.codeEt.setText("")
                }
            }

            STATE_SIGNIN_FAILED -> {
                // Sign-in failed, keep the code field visible so the code can be typed again
                visibelViews(binding.codeLl)
                gonViews(binding.phoneLl, binding.gifLoad)
                invisibelViews(binding.resendCodeTv)
                enableViews(binding.codeSubmitBtn, binding.codeEt)
            }

            STATE_SIGNIN_SUCCESS ->      // Signed in, go to the main screen
                openMain()
        }
    }

    /**
     * Checks the raw text before the "+62" rewrite. Any input of six or more characters passes,
     * with no digit check.
     */
    private fun validatePhoneNumber(): Boolean {
        val phoneNumber = binding.phonEt.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            binding.phonEt.error = "Phone number is empty"
            return false
        } else if (phoneNumber.length < 6) {
            binding.phonEt.error = "Invalid phone number."
            return false
        }
        return true
    }

    /**
     * Builds the number sent to Firebase. Unless the text already starts with "+62", its first
     * character is always dropped and "+62" is put in front, so "08123456" becomes "+628123456".
     */
    private fun phoneNumber(): String {
        var phoneNumber = binding.phonEt.text.toString()
        // The empty check keeps substring(1) from throwing on an empty field.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.startsWith("+62")) {
            phoneNumber = phoneNumber.substring(1)
            phoneNumber = "+62$phoneNumber"
        }
        return phoneNumber
    }

    /**
     * Codes shorter than six characters are rejected. Longer ones are passed on for Firebase to
     * judge.
     */
    private fun validateOtpNumber(): Boolean {
        val otpNumber = binding.codeEt.text.toString()
        if (TextUtils.isEmpty(otpNumber)) {
            binding.codeEt.error = "OTP is empty"
            return false
        } else if (otpNumber.length < 6) {
            binding.codeEt.error = "Invalid OTP"
            return false
        }
        return true
    }

    private fun visibelViews(vararg views: View) {
        for (v in views) {
            v.visibility = View.VISIBLE
        }
    }

    private fun invisibelViews(vararg views: View) {
        for (v in views) {
            v.visibility = View.INVISIBLE
        }
    }

    private fun gonViews(vararg views: View) {
        for (v in views) {
            v.visibility = View.GONE
        }
    }

    private fun enableViews(vararg views: View) {
        for (v in views) {
            v.isEnabled = true
        }
    }

    private fun disableViews(vararg views: View) {
        for (v in views) {
            v.isEnabled = false
        }
    }

    companion object {
        private const val TAG = "PhoneAuthFragment"
        private const val KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress"
        /**
         * These values are only compared in updateUI. They need to stay distinct.
         */
        private const val STATE_INITIALIZED = 1
        private const val STATE_CODE_SENT = 2
        private const val STATE_VERIFY_FAILED = 3
        private const val STATE_VERIFY_SUCCESS = 4
        private const val STATE_SIGNIN_FAILED = 5
        private const val STATE_SIGNIN_SUCCESS = 6
    }
}
