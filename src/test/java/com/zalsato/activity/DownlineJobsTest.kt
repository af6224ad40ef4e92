/*
 * Drives the downline screen end to end under Robolectric: each test opens the main screen, taps
 * its downline button to reach DownlineActivity, and then works the list, the "Pilih" choice
 * dialogs and the form dialogs while the center answers asynchronously. The helpers wrap the
 * repeated gestures: row waits until a list row for a code appears, pick answers the newest
 * single-choice dialog, and transfer and daftar fill and send their forms. Results are read from
 * the flash dialogs the app shows. Balances are compared by reopening the list after a change.
 * closeApp runs after each test so the next one starts from a fresh app.
 */
package com.zalsato.activity

import com.zalsato.MainKit.closeApp
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rbddevs.splashy.Splashy
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.flash
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.MainKit.tab
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.labelled
import com.zalsato.R
import com.zalsato.preview.PreviewTransfer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DownlineJobsTest {
    @After
    fun tearDown() = closeApp()

    /**
     * The click has to come first, so that there is a DownlineActivity start for started to find;
     * open then gives the running screen for that intent.
     */
    private fun downlines(main: ActivityMain): DownlineActivity {
        main.findViewById<View>(R.id.downline).performClick()
        return open(DownlineActivity::class.java, started(DownlineActivity::class.java))
    }

    /** The list's row for [kode], once the center's list has it (and [shows], when given). */
    private fun DownlineActivity.row(kode: String, shows: (List<String>) -> Boolean = { true }): View {
        val rv = findViewById<RecyclerView>(R.id.down_rv)
        // Climbs from the view labelled with the code through its parents to the enclosing
        // R.id.list view, which is the whole row. find gives null while no label matches yet, and
        // first throws if no ancestor has that id.
        fun find() = labelled(laidOut(rv), kode)?.let { t -> generateSequence(t as View) { it.parent as? View }.first { it.id == R.id.list } }
        // Waits until the row exists and its texts pass [shows]. If it never does, the failure
        // message lists every laid-out text, so it shows what was there instead.
        check(waitFor { find()?.let { shows(texts(it)) } == true }) { "no row for $kode in ${texts(laidOut(rv))}" }
        // waitFor gives only a boolean, so the row is found again here; it is known to exist now,
        // so the !! holds.
        return find()!!
    }

    /**
     * Takes the first text that starts with "Saldo = Rp." and strips every non-digit, so "Saldo =
     * Rp. 1.250.000" gives 1250000. It throws if no text starts that way.
     */
    private fun saldo(texts: List<String>) = texts.first { it.startsWith("Saldo = Rp.") }.replace(Regex("\\D"), "").toLong()

    /** Picks item [i] of the showing single-choice dialog ("Pilih"). */
    private fun pick(i: Int) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing && it.listView != null }.run {
        // Checks item [i] in the list directly, then presses the positive button so the dialog
        // acts on the checked item. The newest showing dialog with a list is used, so a second
        // picker opened from the first is the one answered.
        listView.setItemChecked(i, true)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        check(waitFor { !isShowing }) // the button's click goes through the dialog's handler
    }

    /**
     * Closes the newest showing dialog whose texts include [title] through its R.id.close view,
     * and throws if no showing dialog has that title.
     */
    private fun closeFlash(title: String) = ShadowDialog.getShownDialogs()
        .last { it.isShowing && texts(it.window!!.decorView).contains(title) }.findViewById<View>(R.id.close).performClick()

    /**
     * Opens the row's choices, takes item 0, enters [jumlah] in the amount dialog and sends it. No
     * PIN is typed here.
     */
    private fun DownlineActivity.transfer(kode: String, jumlah: String) {
        row(kode).performClick()
        pick(0) // Transfer Saldo
        dialogWith(R.id.jumlah).run { text(R.id.jumlah, jumlah); findViewById<View>(R.id.kirim).performClick() }
    }

    /**
     * Opens the register form, chooses the type by calling the dropdown's item listener directly,
     * fills name, phone, a fixed address and markup 30, and sends.
     */
    private fun DownlineActivity.daftar(nama: String, hp: String) {
        findViewById<View>(R.id.daftarkan).performClick()
        val form = dialogWith(R.id.sp_dft)
        val jenis = form.findViewById<AutoCompleteTextView>(R.id.sp_dft)
        jenis.onItemClickListener.onItemClick(null, jenis, 0, 0) // "Daftar Downline", the one template
        form.text(R.id.nama, nama); form.text(R.id.hp, hp); form.text(R.id.alamat, "Jl Mawar 3"); form.text(R.id.markup, "30")
        form.findViewById<View>(R.id.kirim).performClick()
    }

    @Test // jobs 7.1 and 7.2: the center's downlines are listed; a transfer changes both balances there and its receipt shows
    fun listAndTransferToADownline() {
        val main = mainScreen()
        val down = downlines(main)
        // This button asks the center for the list; the rows arrive later, which is what row waits
        // for.
        down.findViewById<View>(R.id.list_downline).performClick()
        assertTrue(texts(down.row("DS002")).contains("Toko Dua"))
        // The balance is read before the transfer, so the reopened list can later be checked for
        // exactly 10000 more.
        val before = saldo(texts(down.row("DS001")))
        assertTrue(texts(down.row("DS001")).contains("Toko Satu"))

        down.transfer("DS001", "10000")
        assertTrue(waitFor { flash("Transfer Saldo") != null })
        // The flash reads like Saldo:<before>-10.000=<after>, with dots as thousands separators.
        // For example, Saldo:50.000-10.000=40.000 gives 50000 - 10000 == 40000.
        val (awal, akhir) = Regex("Saldo:([\\d.]+)-10\\.000=([\\d.]+)").find(flash("Transfer Saldo")!!)!!.destructured
        assertEquals(awal.replace(".", "").toLong() - 10000, akhir.replace(".", "").toLong())

        // The receipt is printed from the flash's R.id.cetak view, which starts ConnectActivity
        // with the receipt fields as extras.
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.cetak) != null }.findViewById<View>(R.id.cetak).performClick()
        val print = started(ConnectActivity::class.java)
        assertEquals(listOf("Transfer", "DS001", "Toko Satu", "10.000"),
            listOf("PREVIEW", "KODEPRODUK", "NOMORTUJUAN", "HARGA").map { print.getStringExtra(it) })
        // Next on the connect screen opens PreviewTransfer. Its receipt writes the amount as
        // 10,000, with a comma, unlike the flash.
        open(ConnectActivity::class.java, print).findViewById<View>(R.id.next).performClick()
        val receipt = texts(open(PreviewTransfer::class.java, started(PreviewTransfer::class.java)).window.decorView)
        assertTrue(receipt.toString(), receipt.containsAll(listOf("DS001", "Toko Satu", "10,000")))

        // A fresh downline screen is opened from main so the list is fetched again. row then waits
        // until DS001's balance is the earlier one plus 10000.
        val again = downlines(main)
        again.findViewById<View>(R.id.list_downline).performClick()
        again.row("DS001") { saldo(it) == before + 10000 }
    }

    @Test // job 7.3: a registered downline joins the list; the center refuses a number already registered
    fun registerADownline() {
        val down = downlines(mainScreen())
        // The number is 0812 followed by the last eight digits of the clock in milliseconds,
        // zero-padded, so each run uses a new number. For example, 1700000012345 ms gives
        // 081200012345.
        val hp = "0812" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
        down.daftar("Toko Baru", hp)
        assertTrue(waitFor { flash("Daftarkan Downline")?.startsWith("Pendaftaran downline berhasil.") == true })
        // The new code is taken from the success flash; for example, Kode:DS003 gives DS003.
        val kode = Regex("Kode:(DS\\d+)").find(flash("Daftarkan Downline")!!)!!.groupValues[1]
        closeFlash("Daftarkan Downline") // closing it asks for the list again
        assertTrue(texts(down.row(kode)).contains("Toko Baru"))

        // The same phone number is registered a second time, and the center must refuse it.
        down.daftar("Toko Lagi", hp)
        assertTrue(waitFor { flash("Gagal") == "DOWNLINE GAGAL: nomor HP $hp sudah terdaftar." })
    }

    @Test // jobs 7.4 and 7.5: a downline's markup changes at the center and the check reads it back; a transfer above the balance is refused
    fun markupOfADownlineAndARefusedTransfer() {
        val down = downlines(mainScreen())
        down.findViewById<View>(R.id.list_downline).performClick()
        // Tapping the row opens the Pilih menu. Its item 1 leads to a second menu, where item 1
        // changes the markup.
        down.row("DS002").performClick()
        pick(1) // Setup Markup
        pick(1) // Ubah Markup
        dialogWith(R.id.markup).run { text(R.id.markup, "40"); findViewById<View>(R.id.kirim).performClick() }
        assertTrue(waitFor { flash("Ubah Markup") == "Markup berhasil diubah. DS002 (Toko Dua) markup 40" })
        closeFlash("Ubah Markup")

        // The markup is checked through item 1 again and then item 0, which opens no form.
        down.row("DS002").performClick()
        pick(1)
        pick(0) // Cek Markup: sent at once with the kept PIN
        assertTrue(waitFor { flash("Cek Markup") == "Markup downline DS002 (Toko Dua): 40" })
        closeFlash("Cek Markup")

        // The amount is far above the demo balance, so the center's refusal arrives as a Gagal
        // flash.
        down.transfer("DS002", "999999999")
        assertTrue(waitFor { flash("Gagal")?.startsWith("TRANSFER GAGAL: saldo DEMO Rp ") == true })
    }

    @Test // job 8.1: the PIN saved on the account tab goes with the commands unasked (the center refuses a wrong one); an empty one brings the PIN field back
    fun pinSavedOnTheDeviceGoesWithTheCommands() {
        val main = mainScreen()
        // Saves [pin] through the account tab's PIN dialog; the test uses an empty string to leave
        // no PIN saved.
        fun simpanPin(pin: String) {
            main.tab("Akun")
            main.findViewById<View>(R.id.pin_trx).performClick()
            dialogWith(R.id.pin).run { text(R.id.pin, pin); findViewById<View>(R.id.kirim).performClick() }
        }
        simpanPin("")
        val down = downlines(main)
        down.findViewById<View>(R.id.list_downline).performClick()
        down.row("DS001").performClick()
        pick(0)
        // With no saved PIN, the transfer form shows its PIN field, and sending without one sets
        // the error "empty" on that field. Cancelling closes the form for the next step.
        dialogWith(R.id.jumlah).run {
            assertEquals(View.VISIBLE, findViewById<View>(R.id.til_pin).visibility)
            text(R.id.jumlah, "5000")
            findViewById<View>(R.id.kirim).performClick()
            assertEquals("empty", findViewById<TextView>(R.id.pin).error)
            findViewById<View>(R.id.batal).performClick()
        }

        simpanPin("9999")
        // The saved four-digit PIN shows on the account tab as four stars.
        assertEquals("****", main.findViewById<TextView>(R.id.pin_tv).text.toString())
        // down is still open with its list already loaded, so the row is tapped without asking the
        // center again.
        down.row("DS001").performClick()
        pick(1)
        pick(0) // Cek Markup goes at once with the saved PIN
        // 9999 is wrong at the center, so this refusal shows that the saved PIN went with the
        // command without the user being asked.
        assertTrue(waitFor { flash("Pin Salah")?.startsWith("PIN SALAH. Perintah CEKMARKUP ditolak") == true })
    }
}
