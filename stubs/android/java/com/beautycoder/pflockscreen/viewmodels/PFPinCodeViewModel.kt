// Stand-in for PFLockScreen's PFPinCodeViewModel and PFResult (PFLockScreen-Android is not served).
package com.beautycoder.pflockscreen.viewmodels

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class PFResult<T>(val result: T? = null, val error: Exception? = null)

class PFPinCodeViewModel : ViewModel() {

    /** Whether the PIN encryption key exists, i.e. a PIN was created and not deleted since. */
    val isPinCodeEncryptionKeyExist: LiveData<PFResult<Boolean>>
        get() = MutableLiveData(PFResult(PinKey.exists()))

    /** Deletes the key; every PIN encoded with it stops matching. */
    fun delete() {
        PinKey.delete()
    }
}

/** The library keeps its key in the Android key store; here it is a random HMAC key in the app's private preferences. */
internal object PinKey {
    private const val KEY = "key"

    private fun prefs() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
        .getSharedPreferences("pf_lock_screen_key", Context.MODE_PRIVATE)

    fun exists() = prefs().contains(KEY)

    fun delete() {
        prefs().edit().remove(KEY).apply()
    }

    fun encode(pin: String): String {
        val key = prefs().getString(KEY, null) ?: ByteArray(32).also { SecureRandom().nextBytes(it) }
            .let { Base64.encodeToString(it, Base64.NO_WRAP) }.also { prefs().edit().putString(KEY, it).apply() }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(pin.toByteArray()), Base64.NO_WRAP)
    }

    fun check(encoded: String?, pin: String) =
        encoded != null && exists() && MessageDigest.isEqual(encode(pin).toByteArray(), encoded.toByteArray())
}
