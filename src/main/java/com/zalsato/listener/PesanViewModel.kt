/*
 * Publishes chat text and contact broadcasts to observers. setPesanChat either replaces the text
 * or, while ActivityMain.stop is true, appends to stringBuilder and publishes the whole
 * accumulation; init clears both. mReceiver turns each broadcast into a Contact on listen.
 */
package com.zalsato.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talvorio.xmppsdk.models.Contact
import com.zalsato.ActivityMain

class PesanViewModel : ViewModel() {

    var pesanChat = MutableLiveData<String>()
    val pesanChat2: LiveData<String>
        get() = pesanChat

    /**
     * Kept across calls until init clears it.
     */
    val stringBuilder = StringBuilder()

    fun setPesanChat(pesanChat : String) {
        // while stopped, messages accumulate separated by "//"
        if(ActivityMain.stop){
            // For example, "a" then "b" while stopped publish "a//" then "a//b//".
            stringBuilder.append( "$pesanChat//")
            this.pesanChat.value = stringBuilder.toString()
        } else {
            this.pesanChat.value = pesanChat
        }
    }

    fun init() {
        stringBuilder.setLength(0)
        pesanChat.value = ""
    }

    private val listen = MutableLiveData<Contact>()

    fun getListen(): LiveData<Contact> = listen

    /** Registered with Info.xmppFilter; hands the broadcast's "contact" extra to getListen(). */
    val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra or one of another type becomes null, which observers still receive.
            listen.value = intent.getSerializableExtra("contact") as? Contact
        }
    }
}
