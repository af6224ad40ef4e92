/*
 * Wobbles a view by rotating it up to 5 degrees either side of its rest angle about its centre. It
 * runs five cycles over the given duration after a 50 ms delay.
 */
@file:JvmName("ShakeKt")

package com.zalsato.extra

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation

fun shake(view: View, duration: Long) {
    val shake = RotateAnimation(
        0f,
        5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        this.duration = duration
        startOffset = 50L

        repeatMode = Animation.REVERSE

        interpolator = CycleInterpolator(5f)
    }

    view.startAnimation(shake)
}
