/*
 * Holds a login flag as a LiveData: init and hapusLogin set it to false, setBoo sets any value,
 * and isBoo exposes it read-only.
 */
package com.zalsato.listener

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {

    private var boo = MutableLiveData<Boolean>()
    val isBoo: LiveData<Boolean>
        get() = boo

    var booPrgs = false

    fun setBoo(login : Boolean) {
        boo.value = login
    }

    fun init() {
        // Gives observers a definite false rather than leaving the value unset.
        boo.value = false
    }

    fun hapusLogin() {
        try {
            // Resets the same instance, so observers of isBoo keep getting later setBoo values.
            boo.value = false

        } catch(e: Exception) {
            Log.e("Error","Clearing PesanViewModel:" + e.message)
        }
    }
}
