/*
 * Exercises the news kept in the center's info/berita document. One test rewrites the document
 * while the app runs, waits until the local DBBerita store holds the new message and the bell
 * screen lists it, and restores the old document afterwards. The other test checks that the seeded
 * message is stored and listed. The bell screen is reached by tapping notif_iv, and its list lives
 * in the single FragmentBerita of ActivityNotiv.
 */
package com.zalsato.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.seed
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.writeDoc
import com.zalsato.MainKit.closeApp
import com.zalsato.JobsKit.mainScreen
import com.zalsato.R
import com.zalsato.database.DBBerita
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 13.1 and 13.2: the center's news (info/berita) reaches the running app and the bell's list. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {
    @After
    fun tearDown() = closeApp()

    @Test // job 13.1
    fun newsPublishedWhileTheAppRunsIsKeptForTheBell() {
        val main = mainScreen()
        // The document is read first so that finally can write it back even when an assertion
        // fails, leaving the seeded news for other tests.
        val before = readDoc("info/berita").data!!
        try {
            // Timestamp takes seconds and nanoseconds, so the milliseconds are divided by 1000.
            writeDoc("info/berita", mapOf("pesan" to "Promo pulsa hari ini", "timestamp" to Timestamp(System.currentTimeMillis() / 1000, 0)))
            assertTrue(waitFor { DBBerita.getInstance(main)!!.allBerita.any { it.info_tv == "Promo pulsa hari ini" } })
            main.findViewById<View>(R.id.notif_iv).performClick()
            val notiv = open(ActivityNotiv::class.java, started(ActivityNotiv::class.java))
            val list = notiv.supportFragmentManager.fragments.filterIsInstance<FragmentBerita>().single().requireView().findViewById<RecyclerView>(R.id.berta_rv)
            assertTrue(texts(laidOut(list)).any { it.contains("Promo pulsa hari ini") })
        } finally {
            writeDoc("info/berita", before)
        }
    }

    @Test // job 13.2
    fun bellListsTheNews() {
        val main = mainScreen()
        assertTrue(waitFor { DBBerita.getInstance(main)!!.allBerita.isNotEmpty() }) // the seeded news, kept at the first start
        main.findViewById<View>(R.id.notif_iv).performClick()
        val notiv = open(ActivityNotiv::class.java, started(ActivityNotiv::class.java))
        val berita = notiv.supportFragmentManager.fragments.filterIsInstance<FragmentBerita>().single()
        val list = berita.requireView().findViewById<RecyclerView>(R.id.berta_rv)
        // The list may fill only after the screen opens, so it is waited for. The expected text is
        // the seeded pesan field.
        assertTrue(waitFor { texts(laidOut(list)).any { it.contains(seed("info/berita", "pesan")) } })
    }
}
