/*
 * Keeps one string that setPesanChat replaces and init empties; both getters return the same
 * LiveData.
 */
package com.zalsato.listener

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadViewModel : ViewModel() {

    private val pesanChatData = MutableLiveData<String>()
    /**
     * Typed as mutable, unlike pesanChat2, so callers can also set it.
     */
    val pesanChat: MutableLiveData<String>
        get() = pesanChatData
    val pesanChat2: LiveData<String>
        get() = pesanChatData

    fun setPesanChat(pesanChat : String) {
        pesanChatData.value = pesanChat
    }

    fun init() {
        pesanChatData.value = ""
    }
}
