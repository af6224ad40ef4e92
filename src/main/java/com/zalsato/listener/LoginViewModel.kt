package com.zalsato.listener

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {

    private var boo = MutableLiveData<Boolean>()
    val isBoo: LiveData<Boolean>
        get() = boo

    fun setBoo(login : Boolean) {
        boo.value = login
    }

    fun init() {
        boo.value = false
    }

    fun hapusLogin() {
        try {
            // Swaps in a fresh, empty instance, so observers of the old isBoo stop getting
            // updates.
            boo = MutableLiveData()

        } catch(e: Exception) {
            Log.e("Error","Clearing PesanViewModel:" + e.message)
        }
    }
}
