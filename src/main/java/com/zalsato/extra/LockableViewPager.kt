/*
 * Blocks user swiping while locked: touch handling, interception and horizontal-scroll checks all
 * return false, so the pager neither drags nor takes touches away from its pages. The flag starts
 * unlocked and takes effect on the next event.
 */
package com.zalsato.extra

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
class LockableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var swipeLocked = false

    fun setSwipeLocked(locked: Boolean) {
        swipeLocked = locked
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = !swipeLocked && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !swipeLocked && super.onInterceptTouchEvent(ev)

    /**
     * Scrolling parents that ask also see no horizontal scroll while locked.
     */
    override fun canScrollHorizontally(direction: Int): Boolean =
        !swipeLocked && super.canScrollHorizontally(direction)
}
