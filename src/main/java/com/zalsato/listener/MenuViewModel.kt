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
            // Replaces the instance, so observers attached through the earlier isBoo miss later
            // setBoo calls.
            boo = MutableLiveData()

        } catch(e: Exception) {
            Log.e("Error","Clearing PesanViewModel:" + e.message)
        }
    }
}
