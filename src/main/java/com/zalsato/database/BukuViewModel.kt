/*
 * Exposes Buku rows from the DAO that DbHistory provides and moves every write except `updatePost`
 * off the caller's thread. `insertOrUpdate`, `deleteAllPost` and both `insertUpdate` overloads
 * share one single-thread executor, so those writes run one at a time in the order they were
 * submitted. `updatePost` runs on a separate scheduled executor after a delay, so its order
 * relative to the queued writes is not fixed. `allBukus` and `getAll` call the DAO directly on the
 * caller's thread.
 */
package com.zalsato.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.zalsato.model.Buku
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@Suppress("unused")
class BukuViewModel(application: Application) : AndroidViewModel(application) {

    private val bukuDao: DaoBuku?
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val executorScedule: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    /**
     * If DbHistory.getInstance returns null, bukuDao stays null and every call below does nothing.
     */
    init {
        val appDb = DbHistory.getInstance(application)
        bukuDao = appDb?.daoBuku()
    }

    val allBukus: LiveData<List<Buku>>?
        get() = bukuDao?.changeNotif()

    fun insertOrUpdate(post: Buku?) {
        // A null `post` passes this method but throws inside the executor task when `!!` runs, not
        // in the caller.
        executorService.execute { bukuDao?.insertOrUpdate(post!!) }
    }

    val getAll: List<Buku>?
        get() = bukuDao?.getAll()

    fun deleteAllPost() {
        executorService.execute { bukuDao?.deleteAll() }
    }

    fun updatePost(post: Buku?) {
        // The update waits 2 seconds on its own thread, so a write submitted just before or after
        // it may run on either side of it.
        executorScedule.schedule(Runnable { bukuDao?.update(post) }, 2, TimeUnit.SECONDS)
    }

    fun insertUpdate(post: Buku) {
        executorService.execute { bukuDao?.insertUpdate(post) }
    }

    fun insertUpdate(idd: Int, jual: Long, sum: Long) {
        executorService.execute {
            bukuDao?.insertUpdate(idd, jual, sum)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // `shutdown` lets tasks already queued or scheduled finish. Any write method called after
        // this throws `RejectedExecutionException` from `execute` or `schedule`.
        executorService.shutdown()
        executorScedule.shutdown()
    }
}
