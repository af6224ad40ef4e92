/*
 * Gives a view a press animation. Building a Boom hooks a touch listener that shrinks the view to
 * 90% scale on press and scales it back to full size on move, release or cancel. The listener
 * returns false, so the view's own touch and click handling still runs after each animation.
 */
package com.zalsato.extra

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View

class Boom(view: View) {

    private var view: View? = view
    /**
     * Set on press and cleared by a move or cancel. On release it decides whether the shrink is
     * replayed before the size is restored.
     */
    private var hasTouch = false

    init {
        if (view != null) {
            // If no on click listener set already, set a dummy one
            // This will ensure that the onTouch events are sent
            if (!view.hasOnClickListeners()) view.setOnClickListener { }
            attachTouchListener()
        }
    }

    private fun attachTouchListener() {
        if (view != null) {
            view!!.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        hasTouch = true
                        animate(v, 0)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        v.animate().cancel()
                        animate(v, 3)
                        hasTouch = false
                    }
                    MotionEvent.ACTION_UP -> {
                        v.animate().cancel()
                        // A release with no move in between replays the shrink, then sequence 3
                        // restores the size after the shrink's 100 ms.
                        if (hasTouch) {
                            animate(v, 2)
                            hasTouch = true
                        }
                        animate(v, 3)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        v.animate().cancel()
                        animate(v, 1)
                        hasTouch = false
                    }
                }
                // Returning false leaves the event unconsumed, so the click listener set in init
                // still fires.
                false
            }
        }
    }

    private fun animate(view: View, sequence: Int) {
        // Sequences 0 and 2 shrink to 0.90 over 100 ms, and 1 restores with no delay. Sequence 3
        // restores after a 101 ms delay, starting just as a 100 ms shrink ends. Any other value
        // jumps to zero scale instantly.
        when (sequence) {
            0, 2 -> animate(view, 0, 100, 0.90f, 0.90f)
            1 -> animate(view, 0, 100, 1.0f, 1.0f)
            3 -> animate(view, 101, 100, 1.0f, 1.0f)
            else -> animate(view, 0, 0, 0.0f, 0.0f)
        }
    }

    private fun animate(view: View, delay: Int, duration: Int, zoomX: Float, zoomY: Float) {
        val scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", zoomX)
        val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", zoomY)
        val scaleDown = AnimatorSet()
        scaleDownX.duration = duration.toLong()
        scaleDownY.duration = duration.toLong()
        scaleDown.playTogether(scaleDownX, scaleDownY)
        scaleDown.startDelay = delay.toLong()
        scaleDown.start()
    }

}
