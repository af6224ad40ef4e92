/*
 * Gives the UI live history lists from DbHistory and runs inserts on one background thread, in
 * call order.
 */
package com.zalsato.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import java.util.concurrent.Executors

class HistoryViewModel(application: Application) : AndroidViewModel(application) {
    private val daoHistory = DbHistory.getInstance(application)?.daoHistory()
    private val executorService = Executors.newSingleThreadExecutor()
    private val executorScedule = Executors.newSingleThreadScheduledExecutor()

    /**
     * Calls the DAO again on each read, passing these three status strings. The value is null when
     * getInstance gave no database.
     */
    val allHistBukus: LiveData<List<DataHistory>>?
        get() = daoHistory?.getHistBuku("SUKSES", "DOBEL", "TRANSFER")

    val allLiveHistory: LiveData<List<DataHistory>>?
        get() = daoHistory?.getAllLiveHistory()

    fun insert(post: DataHistory) {
        executorService.execute {
            daoHistory?.insertHistory(post)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // After shutdown, queued inserts still finish, but an insert() called later is rejected by
        // the executor.
        executorService.shutdown()
        executorScedule.shutdown()
    }
}
