/*
 * Checks that the grid/list toggle on the Pulsa price list swaps the RecyclerView's layout
 * manager, and that a grid chosen there is still in place when the same main screen opens Pulsa
 * again after the first one was finished.
 */
package com.zalsato.activitymenu

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.MainKit.closeApp
import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.menu
import com.zalsato.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12.3: the price list's grid/list toggle, kept when the screen opens again. */
@RunWith(RobolectricTestRunner::class)
class LayoutToggleTest {
    @After
    fun tearDown() = closeApp()

    @Test
    fun gridChosenOnThePriceListIsKeptWhenItOpensAgain() {
        val main = mainScreen()
        val pulsa = main.menu("Pulsa", PulsaActivity::class.java)
        val list = pulsa.findViewById<RecyclerView>(R.id.produk_rv)
        // The list starts with a non-grid layout manager, so the first press is what turns it into
        // a grid.
        assertFalse(list.layoutManager is GridLayoutManager)
        pulsa.findViewById<View>(R.id.grid_change).performClick()
        assertTrue(list.layoutManager is GridLayoutManager)
        // The first screen is finished before reopening, so the grid seen next has to come from
        // the kept choice, not from this screen's views.
        pulsa.finish()

        val again = main.menu("Pulsa", PulsaActivity::class.java)
        assertTrue(again.findViewById<RecyclerView>(R.id.produk_rv).layoutManager is GridLayoutManager)
        // Pressing again on the reopened screen shows the toggle still works both ways after the
        // choice was restored.
        again.findViewById<View>(R.id.grid_change).performClick()
        assertFalse(again.findViewById<RecyclerView>(R.id.produk_rv).layoutManager is GridLayoutManager)
    }
}
