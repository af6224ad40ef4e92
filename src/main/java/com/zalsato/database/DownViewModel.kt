/*
 * Exposes downline_table to the UI and defers each write onto one scheduled thread. Writes
 * therefore run one at a time, in order of their due time rather than call order.
 */
package com.zalsato.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class DownViewModel(application: Application) : AndroidViewModel(application) {
    private val downlineDao = DbDown.getInstance(application)?.downlineDao()
    private val executorService = Executors.newSingleThreadExecutor()
    private val executorScedule = Executors.newSingleThreadScheduledExecutor()

    val allDown: LiveData<List<Downline>>?
        get() = downlineDao?.changeNotif()

    val allDowns: List<Downline>?
        get() = downlineDao?.all()
    fun insertOrUpdate(post: Downline) {
        executorScedule.schedule({
            downlineDao?.insertOrUpdate(post)
        }, 1, TimeUnit.SECONDS)
    }

    fun deleteAll() {
        // This waits one second on the same scheduler thread as the writes, so it runs after an
        // insertOrUpdate() scheduled before it.
        executorScedule.schedule({
            downlineDao?.deleteAll()
        }, 1, TimeUnit.SECONDS)
    }
    /**
     * Two seconds against one: an update() called at 0 s runs at 2 s, after an insertOrUpdate()
     * called at 0.5 s, which runs at 1.5 s.
     */
    fun update(post: Downline) {
        executorScedule.schedule({
            downlineDao?.update(post)
        }, 2, TimeUnit.SECONDS)
    }

    override fun onCleared() {
        super.onCleared()
        executorService.shutdown()
        executorScedule.shutdown()
    }
}
