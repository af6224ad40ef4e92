/*
 * Extends ViewPager with one shared SmoothPagerAdapter and a main-thread timer. The cycle runnable
 * reschedules itself on cycleHandler after each page step. setAutoCycle(false), startAutoCycle and
 * detaching from the window each cancel any pending run. setAutoCycle(true) alone posts nothing,
 * so startAutoCycle starts the chain; delay is read when it posts and period on every step.
 * onMeasure sizes a height that is not exact to the tallest child.
 */
package com.av.smoothviewpager.smoolider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Banner slider. setAdapter(list) fills it with PageModel pages; with auto cycle on, the first
 * page change comes after delay ms and each next one after period ms, wrapping to the first page.
 */
class SmoothViewpager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private val pagerAdapter = SmoothPagerAdapter(context)
    private val cycleHandler = Handler(Looper.getMainLooper())
    private var delay = 0L
    private var period = 0L
    private var autoCycle = false

    private val cycle = object : Runnable {
        override fun run() {
            val count = pagerAdapter.count
            // Stops the chain without rescheduling when cycling was switched off or there is only
            // one page or none. Example: with 3 pages the index goes 0, 1, 2, then back to 0.
            if (!autoCycle || count < 2) return
            setCurrentItem((currentItem + 1) % count, true)
            cycleHandler.postDelayed(this, period)
        }
    }

    fun setAdapter(pages: List<PageModel>) {
        pagerAdapter.setPages(pages.toMutableList())
        // The adapter is set only once; later calls just replace the pages in the same adapter
        // instance.
        if (adapter !== pagerAdapter) adapter = pagerAdapter
    }

    fun setOnPageClick(listener: (PageModel) -> Unit) {
        // Null selections from the adapter are dropped, so the listener only gets real pages.
        pagerAdapter.setOnItemSelected { page -> if (page != null) listener(page) }
    }

    fun setDelay(delay: Long) {
        this.delay = delay
    }

    fun setPeriod(period: Long) {
        this.period = period
    }

    fun setAutoCycle(autoCycle: Boolean) {
        this.autoCycle = autoCycle
        if (!autoCycle) cycleHandler.removeCallbacks(cycle)
    }

    fun startAutoCycle() {
        // Removing first keeps a repeated call from running two chains at once.
        cycleHandler.removeCallbacks(cycle)
        if (autoCycle) cycleHandler.postDelayed(cycle, delay)
    }

    override fun onDetachedFromWindow() {
        cycleHandler.removeCallbacks(cycle)
        super.onDetachedFromWindow()
    }

    /**
     * With a wrap_content height the pager takes the height of its tallest page.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)
                // Each child is measured with an unbounded height to find its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            // If no child has any height yet, the original spec is kept.
            if (height > 0) heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
