/*
 * Runs a countdown on the main thread. start posts one delayed step per count, and each step
 * reports the remaining count to the Task, calling onFinish at zero. stop drops the steps that are
 * still pending.
 */
package com.zalsato.extra

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalsato.MyApplication

class AsyncSleep {

    private var task: Task? = null
    private val context: Context?

    private var handler: Handler? = null

    interface Task {
        fun onCountDown(count: Int) { }

        fun onFinish() { }
    }

    init {
        context = MyApplication.context
    }

    fun task(task: Task?): AsyncSleep { this.task = task; return this }

    fun start(second: Int) {
        handler = Handler(Looper.getMainLooper())
        // For second = 3, steps fire at 500, 1000 and 1500 ms with counts 2, 1 and 0, so ticks are
        // half a second apart.
        for (i in 1 .. second) {
            val count = second - i
            handler?.postDelayed({
                runOnUiThread {
                    task!!.onCountDown(count)
                    if (count == 0) task!!.onFinish()
                }
            }, i * 500L)
        }
    }

    fun stop() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun runOnUiThread(task: Runnable) { Handler(context?.mainLooper!!).post(task) }

}
