/*
 * Checks the manual receipt path. A transaction text pasted into ActivityManual is matched against
 * the success patterns the app downloaded, and picking the Pulsa card launches ConnectActivity
 * with the parsed fields as extras. paste drives this from the main screen's drawer and waits for
 * the patterns first. The first test reads the extras; the second goes through printReceipt to
 * check the preview and the printed bytes.
 */
package com.zalsato.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.zalsato.ConnectActivity
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.waitFor
import com.zalsato.MainKit.closeApp
import com.zalsato.MainKit.printReceipt
import com.zalsato.JobsKit.labelled
import com.zalsato.JobsKit.mainScreen
import com.zalsato.R
import com.zalsato.utils.Setup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11.3: a receipt from a pasted transaction text (drawer "Cetak Struk"), read with the downloaded success regexes. */
@RunWith(RobolectricTestRunner::class)
class ManualReceiptTest {
    @After
    fun tearDown() = closeApp()

    @Test
    fun pastedTextOpensThePrinterScreenForTheChosenReceipt() {
        // The parts of the text map to the extras: product S10, the destination after the dot, the
        // SN, the price after Harga:, and the whole text as MSG.
        val text = "SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01"
        paste(text)
        val receipt = started(ConnectActivity::class.java)
        assertEquals(listOf("Pulsa", "S10", "081234567890", "10.900", "2612170300001234", text),
            listOf("PREVIEW", "KODEPRODUK", "NOMORTUJUAN", "HARGA", "SN", "MSG").map { receipt.getStringExtra(it) })
    }

    @Test // a reference of letters (the seeded pattern's Ref:\w+) crashed the receipt screen as it opened
    fun pastedTextWithALetterReferencePrints() {
        val text = "SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Ref:INV Harga:10.900 Saldo:989.100"
        val (preview, bytes) = printReceipt { paste(text) }
        // With a reference made of letters, refid shows "-", and the SN still reaches the printer
        // bytes.
        assertEquals("-", preview.findViewById<TextView>(R.id.refid).text.toString())
        assertTrue(bytes.contains("2612170300001234"))
    }

    /** Pastes [text] in the drawer's "Cetak Struk" screen and picks the Pulsa receipt. */
    private fun paste(text: String) {
        val main = mainScreen()
        // Matching needs the downloaded patterns, so the drawer is opened only once regexSukses is
        // filled.
        assertTrue(waitFor { !Setup.getSukses(main).regexSukses.isNullOrEmpty() })
        // performIdentifierAction runs the drawer item's action directly and returns true only if
        // the action was performed.
        assertTrue(main.findViewById<NavigationView>(R.id.draw_view).menu.performIdentifierAction(R.id.nav_struk, 0))
        val manual = open(ActivityManual::class.java, started(ActivityManual::class.java))
        manual.findViewById<EditText>(R.id.input_text).setText(text)
        val grid = laidOut(manual.findViewById<RecyclerView>(R.id.struk_list))
        // The card is found by its label from the downloaded menu names, not by its position in
        // the grid.
        val pulsa = (0 until grid.childCount).map { grid.getChildAt(it) }.first { labelled(it, Setup.getMenuNama(main).pulsaText!!) != null }
        // Clicking the card's R.id.iv_1 view is what starts ConnectActivity, which the callers
        // then read.
        pulsa.findViewById<View>(R.id.iv_1).performClick()
    }
}
