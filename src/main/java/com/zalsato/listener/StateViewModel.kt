/*
 * Stores one state string: setState overwrites it, init empties it, and both getters share one
 * LiveData.
 */
package com.zalsato.listener

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {

    private val stateData = MutableLiveData<String>()
    /**
     * Exposed as mutable, so callers may write it.
     */
    val state: MutableLiveData<String>
        get() = stateData
    val state2: LiveData<String>
        get() = stateData

    fun setState(state: String) {
        stateData.value = state
    }

    fun init() {
        stateData.value = ""
    }
}
