/*
 * Guesses whether the soft keyboard is open by comparing the root view height with the visible
 * window frame on each layout pass, and reports only changes of state.
 */
package com.zalsato.base

import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(private val parentView: View,
                                 private val onKeyboardVisibilityListener: BaseActivity.OnKeyboardVisibilityListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val defaultKeyboardHeightDP = 100

    /**
     * The threshold is 100 dp, plus 48 dp from Lollipop on; a height gap of at least this counts
     * as an open keyboard.
     */
    private val EstimatedKeyboardDP = defaultKeyboardHeightDP + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0

    private val rect = Rect()

    private var alreadyOpen = false

    override fun onGlobalLayout() {
        val estimatedKeyboardHeight = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP.toFloat(), parentView.resources.displayMetrics)
                .toInt()

        parentView.getWindowVisibleDisplayFrame(rect)
        // A root of 2000 px with a visible frame of 1200 px gives 800, above the threshold, so the
        // keyboard counts as shown.
        val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)
        val isShown = heightDiff >= estimatedKeyboardHeight

        // alreadyOpen turns repeated layouts in the same state into a log line rather than a
        // callback.
        when{
            isShown == alreadyOpen -> Log.i("Keyboard state", "Ignoring global layout change...")
            else -> {
                alreadyOpen = isShown
                onKeyboardVisibilityListener.onVisibilityChanged(isShown)
            }
        }

    }
}
