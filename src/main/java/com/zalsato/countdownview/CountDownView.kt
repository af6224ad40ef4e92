/*
 * A text view that counts down from the duration given to setStartDuration and redraws once a
 * second; start() always restarts from that duration, while setStartDuration alone only updates
 * the text.
 */
package com.zalsato.countdownview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows the time left as mm:ss and tells the listener when it reaches zero. stop() cancels without
 * calling the listener.
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var startDuration = 0L
    private var timer: CountDownTimer? = null
    private var listener: CountDownListener? = null

    fun setListener(listener: CountDownListener?) {
        this.listener = listener
    }

    fun setStartDuration(millis: Long) {
        startDuration = millis
        show(millis)
    }

    fun start() {
        // Cancels a running timer, so a second start() does not leave two timers writing the text.
        timer?.cancel()
        show(startDuration)
        timer = object : CountDownTimer(startDuration, 1000L) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() {
                show(0L)
                // Cleared before the callback, so a listener that calls start() keeps its new
                // timer.
                timer = null
                listener?.onFinishCountDown()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        // Rounds up: 59,001 ms shows 01:00 and 1 ms shows 00:01.
        val seconds = (millis + 999) / 1000
        text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
