/*
 * Follows a pulsa receipt from start to end: sets the admin line in Settings, pastes a success
 * reply into the history, opens its receipt, prints it and shares it. printReceipt runs the click
 * that prints and returns the preview screen together with the printed bytes. Those bytes are
 * checked for the logo, the transaction lines and the footer, in that order. Settings rows are
 * tapped through tap(), which idles the main looper around each click.
 */
package com.zalsato.driver

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.preference.ListPreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.navigation.NavigationView
import com.zalsato.SettingsActivity
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.startedWhere
import com.zalsato.JobsKit.waitFor
import com.zalsato.MainKit.closeApp
import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.printReceipt
import com.zalsato.MainKit.tab
import com.zalsato.R
import com.zalsato.fragment.FragmentHistory
import com.zalsato.preview.PreviewPulsa
import com.zalsato.utils.Setup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 11.1, 11.2 and 12.2: a transaction's receipt from the history, laid out as Settings says, printed on the host's Bluetooth printer (MainKit.printReceipt) and shared. */
@RunWith(RobolectricTestRunner::class)
class PrintReceiptTest {
    @After
    fun tearDown() = closeApp()

    @Test
    fun pulsaReceiptFromTheHistoryPrintsLogoLinesAndFooterAndIsShared() {
        val main = mainScreen()
        // Settings → "Rumus struk": the pulsa receipt shows price, admin and total
        assertTrue(main.findViewById<NavigationView>(R.id.draw_view).menu.performIdentifierAction(R.id.settings, 0))
        val settings = open(SettingsActivity::class.java, started(SettingsActivity::class.java))
        settings.tap("Rumus struk")
        settings.tap("Admin Pulsa")
        (settings.supportFragmentManager.fragments.filterIsInstance<ListPreferenceDialogFragmentCompat>().single().dialog as AlertDialog)
            .listView.performItemClick(null, 0, 0)
        // the transaction's reply, pasted through the Riwayat tab's "+"
        main.tab("Riwayat")
        // Waits until the success pattern and the logo's footer text are loaded, because the
        // pasted reply is read with the first and the footer check below uses the second.
        assertTrue(waitFor { !Setup.getSukses(main).regexSukses.isNullOrEmpty() && Setup.getLogo(app).akhiran != null })
        val history = main.supportFragmentManager.fragments.filterIsInstance<FragmentHistory>().single().requireView()
        history.findViewById<View>(R.id.add).performClick()
        ShadowDialog.getLatestDialog().apply {
            // A reply of the kind the history stores: number, operator and nominal, serial number,
            // transaction id, price and balance.
            findViewById<EditText>(R.id.add_sukses).setText("SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01")
            findViewById<View>(R.id.save).performClick()
        }
        // The first history row opens the transaction's details, and printReceipt clicks their
        // print button.
        laidOut(history.findViewById<RecyclerView>(R.id.history_rv)).getChildAt(0).findViewById<View>(R.id.history_cv).performClick()
        val (preview, bytes) = printReceipt { ShadowDialog.getLatestDialog().findViewById<View>(R.id.print).performClick() }
        assertTrue(preview is PreviewPulsa)
        // The operator name is shown in capitals.
        assertEquals("TELKOMSEL", preview.findViewById<TextView>(R.id.nama).text.toString())
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.admLay).visibility)
        assertEquals(preview.findViewById<TextView>(R.id.tag).text, preview.findViewById<TextView>(R.id.ttag).text) // admin 0 until set
        // the logo's image, then the lines, then the footer
        val akhiran = Setup.getLogo(app).akhiran!!
        // The printed bytes must start with this sequence, and the logo sequence must come before
        // every line.
        assertTrue(bytes.startsWith("\u001b@\n"))
        val logo = bytes.indexOf("\u001dv0")
        // These are the number, operator, nominal with a thousands comma, and serial number.
        // indexOf gives -1 for any that is missing, which fails the order check because logo is at
        // least 0.
        val lines = listOf("081234567890", "TELKOMSEL", "10,000", "2612170300001234").map { bytes.indexOf(it) }
        // The footer is found as the footer text preceded by its fixed byte prefix.
        val footer = bytes.indexOf("\u001bM\u0001$akhiran")
        assertTrue("logo, lines, footer in order: $logo $lines $footer", logo >= 0 && lines.all { it > logo } && footer > lines.max())

        preview.findViewById<View>(R.id.shared).performClick()
        // Sharing opens a chooser; its EXTRA_INTENT holds the share intent, read with the
        // deprecated typed getter.
        val chooser = startedWhere { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val png = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The receipt is shared as a PNG named struk.png through the app's FileProvider authority.
        assertEquals(listOf("image/png", "${app.packageName}.provider", "struk.png"), listOf(share.type, png.authority, png.lastPathSegment))
    }

    /**
     * Idles so the preference list is built, clicks the row whose title matches, and idles again
     * so the resulting screen or dialog is up; first throws if no row has that title.
     */
    private fun SettingsActivity.tap(title: String) {
        shadowOf(getMainLooper()).idle()
        val list = (supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat).listView
        laidOut(list).children.first { it.findViewById<TextView>(android.R.id.title)?.text == title }.performClick()
        shadowOf(getMainLooper()).idle()
    }
}
