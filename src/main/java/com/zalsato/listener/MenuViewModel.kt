package com.zalsato.listener

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MenuViewModel : ViewModel() {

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
            // Resets the value in place, so observers attached through isBoo keep receiving
            // later setBoo calls.
            boo.value = false

        } catch(e: Exception) {
            Log.e("Error","Clearing PesanViewModel:" + e.message)
        }
    }
}
