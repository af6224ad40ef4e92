/*
 * Tests point redemption. poinScreen reaches ActivityPoin through the account tab and the Hadiah
 * choice. redeem waits for a reward to be listed, presses its tukar button and confirms. The first
 * test redeems a cheap reward, checks that the points drop on screen and again after asking the
 * center, and then tries a reward the remaining points cannot cover. The second test sets smsPoin
 * in setup/poin so the redemption goes to an SMS app instead; it registers an activity that can
 * take the SMS intent and restores the old value at the end.
 */
package com.zalsato.activity

import com.zalsato.MainKit.closeApp
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rbddevs.splashy.Splashy
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.flash
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.startedWhere
import com.zalsato.MainKit.tab
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.labelled
import com.zalsato.JobsKit.writeDoc
import com.zalsato.R
import com.zalsato.utils.Setup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PoinJobsTest {
    @After
    fun tearDown() = closeApp()

    /** The account tab's "tukar poin", gift side: the points screen. */
    private fun poinScreen(main: ActivityMain): ActivityPoin {
        main.tab("Akun")
        main.findViewById<View>(R.id.tukar_poin).performClick()
        clickInDialog("Hadiah")
        return open(ActivityPoin::class.java, started(ActivityPoin::class.java))
    }

    /**
     * toLong throws on an empty or non-numeric text, so this is called only once the points are
     * showing.
     */
    private fun ActivityPoin.poin() = findViewById<TextView>(R.id.poin).text.toString().toLong()

    /** Asks the center for the rewards and presses "tukar" on [nama]'s once it is listed. */
    private fun ActivityPoin.redeem(nama: String) {
        val grid = findViewById<RecyclerView>(R.id.grid_poin)
        // The center is asked only when the reward is not listed yet, so a second redeem on the
        // same screen skips the refresh.
        if (labelled(laidOut(grid), nama) == null) findViewById<View>(R.id.refresh_hadiah).performClick()
        check(waitFor { labelled(laidOut(grid), nama) != null })
        // From the labelled view, climbs the parents to the first one that holds a tukar button,
        // which is the reward's cell.
        val row = generateSequence(labelled(grid, nama) as View) { it.parent as? View }.first { it.findViewById<View>(R.id.tukar) != null }
        row.findViewById<View>(R.id.tukar).performClick()
        // The confirmation is the newest showing dialog with R.id.nama_produk, and its kirim view
        // sends the redemption.
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.nama_produk) != null }.findViewById<View>(R.id.kirim).performClick()
    }

    @Test // jobs 9.1–9.3: the rewards are listed, one is redeemed, and the points fall at the center; a reward above the points is refused
    fun listAndRedeemARewardThenRefreshThePoints() {
        val poin = poinScreen(mainScreen())
        poin.findViewById<View>(R.id.refresh_hadiah).performClick()
        val grid = poin.findViewById<RecyclerView>(R.id.grid_poin)
        assertTrue(waitFor { texts(laidOut(grid)).containsAll(listOf("Payung Cantik", "100 poin", "Smartwatch", "1500 poin")) })
        val before = poin.poin()
        // At least 100 points are needed, since Payung Cantik is listed at 100 poin.
        assertTrue("$before points", before >= 100)

        poin.redeem("Payung Cantik")
        assertTrue(waitFor {
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.saldo)?.text == "Tukar Poin Sukses" }
        })
        // Right after the success, the screen lowers the points by the reward's 100.
        assertEquals(before - 100, poin.poin())

        // The field is blanked first, so the match below can only come from the center's answer
        // and not from the deduction already on screen.
        poin.findViewById<TextView>(R.id.poin).text = ""
        poin.findViewById<View>(R.id.refresh_point).performClick() // the center's own count
        assertTrue(waitFor { poin.findViewById<TextView>(R.id.poin).text.toString() == "${before - 100}" })

        poin.redeem("Smartwatch")
        // Smartwatch costs 1500, and the refusal names the points left. For example, 1000 at the
        // start leaves 900.
        assertTrue(waitFor { flash("Tukar Poin Gagal") == "TUKAR POIN GAGAL: poin Anda ${before - 100}, butuh 1500 poin." })
    }

    @Test // job 9.3 by SMS: with smsPoin set, the redemption goes to the SMS app addressed to that number
    fun redeemBySmsWhenTheCenterTakesItThere() {
        val main = mainScreen()
        val before = readDoc("setup/poin").getString("smsPoin")!!
        // The number is set at the center here and, in finally, restored to the value read above.
        writeDoc("setup/poin", mapOf("smsPoin" to "081100000000"))
        try {
            // The app has to hold the new number before the redemption starts.
            assertTrue(waitFor { Setup.getPoin(app).smsPoin == "081100000000" })
            // The expected URI carries the number with +62 in place of its leading 0.
            val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+6281100000000"))
            // Registering a resolver for this intent gives the app an SMS activity to find under
            // Robolectric.
            shadowOf(app.packageManager).addResolveInfoForIntent(sms, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.mms"; name = "ComposeMessage" }
            })
            poinScreen(main).redeem("Payung Cantik")
            val sent = startedWhere { it.action == Intent.ACTION_SENDTO }
            assertEquals("smsto:+6281100000000", sent.dataString)
            assertEquals("TUKARPOIN.H01.1234", sent.getStringExtra("sms_body"))
        } finally {
            writeDoc("setup/poin", mapOf("smsPoin" to before))
        }
    }
}
