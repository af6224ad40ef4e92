/*
 * Holds the latest DataChat for observers: setPesanChat replaces the value and pesanChat exposes
 * it read-only.
 */
package com.zalsato.listener

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalsato.database.DataChat

class ChatViewModel : ViewModel() {

        private val pesanChatData = MutableLiveData<DataChat>()
        val pesanChat: LiveData<DataChat>
            get() = pesanChatData

        fun setPesanChat(pesanChat : DataChat) {
            // Uses setValue, so it must run on the main thread.
            pesanChatData.value = pesanChat
        }

        fun init() {

        }
}
