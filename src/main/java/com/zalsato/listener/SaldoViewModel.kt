/*
 * Holds one boolean flag in a LiveData that setSaldoData sets and that init and hapus reset to
 * false.
 */
package com.zalsato.listener

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SaldoViewModel : ViewModel() {

    private val saldoGet = MutableLiveData<Boolean>()
    val saldoData: LiveData<Boolean>
        get() = saldoGet
    fun setSaldoData(saldo : Boolean) {
        saldoGet.value = saldo
    }
    /**
     * Returns the same LiveData as saldoData, so both observe one value.
     */
    val komisiData: LiveData<Boolean>
        get() = saldoGet


    fun init() {
        saldoGet.value = false
    }
    fun hapus() {
        try {
            saldoGet.value = false

        } catch(e: Exception) {
            Log.e("Error","Clearing SaldoViewModel:" + e.message)
        }
    }
}
