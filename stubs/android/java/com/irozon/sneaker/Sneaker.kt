// Stand-in for irozon's Sneaker, a banner that drops in at the top of the activity (com.irozon.sneaker:sneaker is not served).
package com.irozon.sneaker

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

class Sneaker private constructor(private val activity: Activity) {

    private val container = activity.window.decorView as ViewGroup

    /** The banner's parent; custom views are inflated against it. */
    val view: ViewGroup = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        tag = TAG
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
        )
    }

    /** Shows layout as the banner, replacing any banner still showing; a tap or the timeout hides it. */
    fun sneakCustom(layout: View): Sneaker {
        container.findViewWithTag<View>(TAG)?.let { container.removeView(it) }
        view.removeAllViews()
        view.addView(layout)
        view.setPadding(0, statusBarHeight(), 0, 0)
        view.setOnClickListener { hide() }
        container.addView(view)
        view.translationY = -200f
        view.animate().translationY(0f).setDuration(300).start()
        view.postDelayed({ hide() }, 3000)
        return this
    }

    private fun hide() {
        if (view.parent === container) container.removeView(view)
    }

    private fun statusBarHeight(): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    companion object {
        private const val TAG = "sneaker_view"

        @JvmStatic
        fun with(activity: Activity) = Sneaker(activity)
    }
}
