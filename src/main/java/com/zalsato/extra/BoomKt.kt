/*
 * Extension helpers that attach the Boom press animation to any view and, on API 23 and later, a
 * themed ripple foreground.
 */
@file:JvmName("BoomKt")

package com.zalsato.extra

import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

fun View.boom(withRipple: Boolean? = false) {
    Boom(this)
    // View.setForeground exists for every view only from API 23, hence the version check.
    if (withRipple == true) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) applyRipple()
}

fun View.applyRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
}
