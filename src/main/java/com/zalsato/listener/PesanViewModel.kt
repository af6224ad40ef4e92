package com.zalsato.listener

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalsato.ActivityMain

class PesanViewModel : ViewModel() {

    var pesanChat = MutableLiveData<String>()
    val pesanChat2: LiveData<String>
        get() = pesanChat

    /**
     * Kept across calls, and init does not clear it.
     */
    val stringBuilder = StringBuilder()

    fun setPesanChat(pesanChat : String) {
        // while stopped, messages accumulate separated by "//"
        if(ActivityMain.stop){
            // Each call emits the whole buffer: "a" then "b" gives "a//" then "a//b//".
            stringBuilder.append( "$pesanChat//")
            this.pesanChat.value = stringBuilder.toString()
        } else {
            this.pesanChat.value = pesanChat
        }
    }

    fun init() {
        pesanChat.value = ""
    }
}
