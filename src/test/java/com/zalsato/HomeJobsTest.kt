/*
 * Robolectric tests for the home screen against a running center and its seeded setup documents:
 * balance refresh, banners, the info pop-up, top-up, quick transfer, commission exchange, home
 * buttons, the XMPP connection dot, drawer items, and notifications while the app is away. Tests
 * that move money or edit shared documents undo this in finally blocks. They either send the
 * reverse command through centerCmd or write the saved document back, so later tests see the seed.
 * Amounts are read from the screen as digits by rupiah and compared with strings built by rp.
 */
package com.zalsato

import com.zalsato.MainKit.tapGrid
import com.zalsato.JobsKit.flash
import com.zalsato.JobsKit.scanWithCamera
import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.closeApp
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.av.smoothviewpager.smoolider.SmoothViewpager
import com.google.android.material.navigation.NavigationView
import com.google.firebase.Timestamp
import com.google.zxing.BarcodeFormat
import com.rbddevs.splashy.Splashy
import com.stfalcon.chatkit.messages.MessageInput
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.centerCmd
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.seed
import com.zalsato.JobsKit.signIn
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.writeDoc
import com.zalsato.activity.ActivityLock
import com.zalsato.activity.ActivityManual
import com.zalsato.activity.ActivityPoin
import com.zalsato.activity.ChatActivity
import com.zalsato.activity.DownlineActivity
import com.zalsato.activity.LaporanActivity
import com.zalsato.activitymenu.PulsaActivity
import com.zalsato.activity.RetailActivity
import com.zalsato.activity.TiketActivity
import com.zalsato.activitykios.ActivityKiosMain
import com.zalsato.login.RegisActivity
import com.zalsato.utils.Setup
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.net.Socket
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @After
    fun tearDown() = closeApp()

    /**
     * German grouping uses dots, so 40000 gives "Rp.40.000", the form the assertions expect the
     * screen to show.
     */
    private fun rp(v: Long) = "Rp." + String.format(Locale.GERMANY, "%,d", v)
    /**
     * Drops every non-digit, so "Rp.1.250.000" reads as 1250000. A minus sign is dropped as well,
     * and text with no digits makes toLong throw.
     */
    private fun rupiah(s: CharSequence) = s.toString().replace(Regex("\\D"), "").toLong()

    private val Activity.saldoTv get() = findViewById<TextView>(R.id.saldo_tv).text.toString()

    /**
     * Presses the positive button of the newest AlertDialog, then lets the main looper run
     * whatever that queued.
     */
    private fun choose() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The home screen's quick transfer: Transfer Saldo, then the dialog filled with [kode] (unless scanned) and [jumlah]. */
    private fun transfer(kode: String?, jumlah: Long, tarik: Boolean = false) {
        val trf = dialogWith(R.id.trf_switch)
        // A null kode leaves the agent field as the scan filled it.
        if (kode != null) trf.text(R.id.agen, kode)
        trf.text(R.id.jumlah, jumlah.toString())
        // Tab 1 is the pull direction used to take money back from the downline.
        if (tarik) trf.findViewById<SwitchMultiButton>(R.id.trf_switch).setSelectedTab(1)
        trf.findViewById<View>(R.id.kirim).performClick()
    }

    private fun openTransfer(main: Activity) {
        main.findViewById<View>(R.id.qr).performClick()
        choose() // "Transfer Saldo", the first choice
    }

    @Test // job 2.1: the refresh icon asks the center again and shows the balance it holds now
    fun refreshIconShowsTheBalanceTheCenterHoldsNow() {
        val main = mainScreen()
        val saldo = rupiah(main.saldoTv)
        // DEMO sends 1000 to DS001 outside the app, so only the refresh can show the change. For
        // example, a shown 250000 must become "Rp.249.000".
        centerCmd("DEMO", "1234", "demo", "TRF.DS001.1000.1234") // spent from another device
        try {
            main.findViewById<View>(R.id.cek_iv).performClick()
            assertTrue(waitFor { main.saldoTv == rp(saldo - 1000) })
        } finally {
            // The negative amount reverses the transfer above.
            centerCmd("DEMO", "1234", "demo", "TRF.DS001.-1000.1234")
        }
    }

    @Test // job 2.2
    fun bannersShowTheSetupPagesAndTheirTexts() {
        val main = mainScreen()
        val slider = main.findViewById<SmoothViewpager>(R.id.sviewpager)
        assertEquals(2, slider.adapter!!.count) // url1 and url2 of setup/iklan
        assertTrue(main.findViewById<TextView>(R.id.broadcast).text.startsWith(seed("setup/iklan", "url6")))
        // a page whose text is no http(s) link shows the text
        val shown = (0 until slider.childCount).map { slider.getChildAt(it).performClick(); ShadowToast.getTextOfLatestToast() }
        assertEquals(setOf(seed("setup/iklan", "text1"), seed("setup/iklan", "text2")), shown.toSet())
    }

    @Test // job 2.3
    fun infoPopupOpensItsMenuAndIsAnsweredOnce() {
        mainScreen()
        // The pop-up arrives asynchronously, so clicking its button is retried until the dialog
        // exists.
        assertTrue(waitFor { runCatching { clickInDialog(seed("info/pop", "pBtn")) }.isSuccess })
        assertEquals(Setup.getMenuNama(app).pulsaText, started(PulsaActivity::class.java).getStringExtra("REMARK"))
        // its time is kept, so the same pop-up does not come back
        assertEquals(SimpleDateFormat("dd/MM/yy HH:mm:ss").format(readDoc("info/pop").getTimestamp("timestamp")!!.toDate()), Setup.getInfo().tgl)
    }

    @Test // job 2.5
    fun topupOffersTransferAndRetail() {
        val main = mainScreen()
        main.findViewById<View>(R.id.topup).performClick()
        clickInDialog("TRANSFER")
        // Both choices pass the contact on in the CONTACT extra.
        assertTrue(started(TiketActivity::class.java).hasExtra("CONTACT"))
        main.findViewById<View>(R.id.topup).performClick()
        clickInDialog("RETAIL") // setup/tiket has retail codes
        assertTrue(started(RetailActivity::class.java).hasExtra("CONTACT"))
    }

    @Test // jobs 2.6 and 2.11's minimum: a typed code, then the downline's QR code read by the camera
    fun quickTransferByCodeAndByQrCode() {
        val main = mainScreen()
        val saldo = rupiah(main.saldoTv)
        // Leaves exactly 40 000 on the account, under the kiosk's minimum, which the tapGrid check
        // below needs. For example, a shown 250000 sends 210000.
        val jumlah = saldo - 40_000 // leaves less than the kiosk's Rp 50 000
        // Set once the money has come back, so finally reverses the transfer only when the test
        // stopped before that point.
        var back = false
        try {
            openTransfer(main)
            // Sending with an empty code must set the "empty" error on the agent field.
            dialogWith(R.id.trf_switch).findViewById<View>(R.id.kirim).performClick()
            assertEquals("empty", dialogWith(R.id.trf_switch).findViewById<TextView>(R.id.agen).error)
            transfer("DS001", jumlah)
            assertTrue(waitFor { flash("Transfer Saldo") != null && main.saldoTv == rp(40_000) })

            main.tapGrid(Setup.getMenuNama(app).kiosText!!)
            assertEquals("MAAF FITUR INI TIDAK DAPAT DIGUNAKAN\nMINIMAL SALDO BERLAKU", ShadowToast.getTextOfLatestToast())

            // the same amount back from the downline: its code read from the QR code it shows
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            openTransfer(main)
            dialogWith(R.id.trf_switch).findViewById<View>(R.id.scan).performClick()
            scanWithCamera(main, "DS001", BarcodeFormat.QR_CODE)
            // After the scan the code is filled in and the field is disabled, which is why
            // transfer gets a null code below.
            val agen = dialogWith(R.id.trf_switch).findViewById<TextView>(R.id.agen)
            assertEquals("DS001", agen.text.toString())
            assertFalse(agen.isEnabled)
            transfer(null, jumlah, tarik = true)
            assertTrue(waitFor { main.saldoTv == rp(saldo) })
            back = true

            // a code the center does not know
            openTransfer(main)
            transfer("XX999", 1000)
            assertTrue(waitFor { flash("Transfer Saldo Gagal") != null })
        } finally {
            // The reverse command uses the same jumlah, so it returns exactly what was sent.
            if (!back) centerCmd("DEMO", "1234", "demo", "TRF.DS001.-$jumlah.1234")
        }
    }

    @Test // job 2.7: all of it, then a part of what is left (nothing)
    fun commissionExchangeAllThenMoreThanIsLeft() {
        val main = mainScreen()
        val saldo = rupiah(main.saldoTv)
        val komisi = main.findViewById<TextView>(R.id.komisi_tv)
        // The commission before the exchange; after "Tukar Seluruh" the balance must grow by
        // exactly k and the commission must read Rp.0.
        val k = rupiah(komisi.text)
        assertTrue(k > 0)
        komisi.performClick()
        clickInDialog("Tukar Seluruh")
        // Exchanging everything hides the amount field, so only kirim is pressed.
        assertEquals(View.GONE, dialogWith(R.id.til_jumlah).findViewById<View>(R.id.til_jumlah).visibility)
        dialogWith(R.id.til_jumlah).findViewById<View>(R.id.kirim).performClick()
        assertTrue(waitFor { flash("Tukar Komisi/Bonus Sukses") != null && komisi.text.toString() == "Rp.0" && main.saldoTv == rp(saldo + k) })

        komisi.performClick()
        clickInDialog("Tukar Sebagian")
        // With the commission now at 0, asking for 1000 must fail.
        dialogWith(R.id.til_jumlah).run { text(R.id.jumlah, "1000"); findViewById<View>(R.id.kirim).performClick() }
        assertTrue(waitFor { flash("Tukar Komisi / Bonus Gagal") != null })
    }

    @Test // job 2.7 without a stored PIN: the exchange asks for it
    fun commissionExchangeWithoutAStoredPinAsksForIt() {
        signIn("demo", "demo")
        val main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        // laylogin being hidden is what shows that login has finished.
        assertTrue(waitFor(30) { main.findViewById<View>(R.id.laylogin).visibility == View.GONE })
        main.findViewById<View>(R.id.komisi_tv).performClick()
        clickInDialog("Tukar Seluruh")
        val tukar = dialogWith(R.id.til_jumlah)
        assertEquals(View.VISIBLE, tukar.findViewById<View>(R.id.til_pin).visibility)
        // Sending with no PIN must set "Empty" on the PIN field and leave the dialog open.
        tukar.findViewById<View>(R.id.kirim).performClick()
        assertEquals("Empty", tukar.findViewById<TextView>(R.id.pin).error)
        assertTrue(tukar.isShowing)
    }

    @Test // jobs 2.8-2.11
    fun homeButtonsOpenPointsReportsDownlinesAndTheKiosk() {
        val main = mainScreen()
        main.findViewById<View>(R.id.poin_tv).performClick()
        assertEquals("Poin Hadiah", started(ActivityPoin::class.java).getStringExtra("REMARK"))
        main.findViewById<View>(R.id.lap).performClick()
        started(LaporanActivity::class.java)
        main.findViewById<View>(R.id.downline).performClick()
        assertEquals("Downline", started(DownlineActivity::class.java).getStringExtra("REMARK"))
        val kios = Setup.getMenuNama(app).kiosText!!
        main.tapGrid(kios)
        assertEquals(kios, started(ActivityKiosMain::class.java).getStringExtra("REMARK"))

        // logged out, the buttons only say so
        main.findViewById<NavigationView>(R.id.draw_view_bottom).menu.performIdentifierAction(R.id.nav_logout, 0)
        assertTrue(waitFor { main.findViewById<View>(R.id.laylogin).visibility == View.VISIBLE })
        main.findViewById<View>(R.id.lap).performClick()
        assertEquals("Anda belum login", ShadowToast.getTextOfLatestToast())
    }

    @Test // job 2.12: green while logged in, red when the line drops; a tap tells the state
    fun connectionDotShowsTheXmppState() {
        // the app reaches the XMPP server through a relay that can drop the line as a network does
        val relay = ServerSocket(0)
        val lines = CopyOnWriteArrayList<Socket>()
        // When one side ends or fails, the other socket is closed, so the partner pipe stops too.
        fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
            runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
            runCatching { to.close() }
        }
        thread(isDaemon = true) {
            while (true) {
                // Closing relay makes accept throw, and getOrNull then ends this loop.
                val phone = runCatching { relay.accept() }.getOrNull() ?: break
                val xmpp = Socket("127.0.0.1", 5222)
                lines += phone
                pipe(phone, xmpp); pipe(xmpp, phone)
            }
        }
        val keys = listOf("host", "namaServer", "resource", "type")
        // These four fields hold comma-separated lists, and a relay entry is appended to each, so
        // the app gets one more server whose host is the relay's port.
        val before = readDoc("setup/server2").let { doc -> keys.associateWith { doc.getString(it)!! } }
        val relayed = mapOf("host" to "127.0.0.1:${relay.localPort}", "namaServer" to "center@localhost", "resource" to "Server Relay", "type" to "XMPP")
        writeDoc("setup/server2", keys.associateWith { before[it] + "," + relayed[it] })
        var restored = false
        try {
            // Passes the number of entries that were there before the relay one; for example, 2
            // when type held two comma-separated values.
            val main = mainScreen(server = before.getValue("type").split(",").size)
            val dot = main.findViewById<ImageView>(R.id.xmpp_ntf)
            assertEquals(R.drawable.shape_bubble_online, shadowOf(dot.drawable).createdFromResId)

            relay.close()
            // SO_LINGER 0 makes close reset the connection instead of ending it normally, the way
            // a dropped network looks to the app.
            lines.forEach { it.setSoLinger(true, 0); it.close() }
            assertTrue(waitFor { shadowOf(dot.drawable).createdFromResId == R.drawable.shape_bubble_red })
            // The document is put back as soon as the drop is seen; restored keeps finally from
            // writing it a second time.
            writeDoc("setup/server2", before)
            restored = true

            // the balloon's heartbeat never lets the looper idle: run only the tasks that show it
            dot.performClick()
            val looper = shadowOf(Looper.getMainLooper())
            fun balloon() = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }
            // Runs at most 20 single tasks and stops doing work once the balloon shows or the
            // queue is empty.
            repeat(20) { if (balloon() == null && !looper.isIdle) looper.runOneTask() }
            assertTrue("XMPP CLOSED" in texts(balloon()!!.contentView))
            balloon()!!.dismiss()
        } finally {
            if (!restored) writeDoc("setup/server2", before)
            relay.close()
        }
    }

    @Test // job 2.13: the drawer items that other tests do not open
    fun drawerItemsOpenWhatTheyName() {
        val main = mainScreen()
        val menu = main.findViewById<NavigationView>(R.id.draw_view).menu
        menu.performIdentifierAction(R.id.nav_parallel, 0)
        assertTrue(started(RegisActivity::class.java).getBooleanExtra("parallel", false))
        menu.performIdentifierAction(R.id.nav_struk, 0)
        assertEquals("Cetak Struk Manual", started(ActivityManual::class.java).getStringExtra("REMARK"))
        menu.performIdentifierAction(R.id.nav_backup, 0)
        started(BackupActivity::class.java)
        menu.performIdentifierAction(R.id.settings, 0)
        started(SettingsActivity::class.java)
        menu.performIdentifierAction(R.id.nav_akun, 0)
        // The account dialog's text views are searched for the "Kode: DEMO" line.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "Kode: DEMO" in it })
        menu.performIdentifierAction(R.id.nav_lock, 0)
        dialogWith(R.id.counter_lock).findViewById<View>(R.id.batal).performClick() // the chat lock's length, left off here
        menu.performIdentifierAction(R.id.nav_autopay, 0)
        // Auto login counts as on when never set, so one tap turns it off.
        assertEquals("Auto Login NONAKTIF", ShadowToast.getTextOfLatestToast())
        menu.performIdentifierAction(R.id.nav_parallax, 0)
        // Parallax counts as off when never set, so one tap stores true.
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("parallax", false))
        val bottom = main.findViewById<NavigationView>(R.id.draw_view_bottom).menu
        // The version item must read like "Versi : 1.2 / Build : 34".
        assertTrue(bottom.findItem(R.id.version).title!!.matches(Regex("Versi : .+ / Build : \\d+")))
    }

    @Test // job 2.14: while the app is away, a success and a news item come as notifications; back on screen they are cleared
    fun successAndNewsComeAsNotificationsWhileAway() {
        var controller: org.robolectric.android.controller.ActivityController<ActivityMain>? = null
        // The activity is built through a controller kept in controller, so the test can pause,
        // stop and later restart it the way a user leaves and comes back.
        val main = mainScreen(opened = { Robolectric.buildActivity(ActivityMain::class.java, started(ActivityMain::class.java, 30)).setup().also { controller = it }.get() })
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val berita = readDoc("info/berita")
        try {
            // a purchase typed in the chat, then the user leaves before the center's final answer
            main.findViewById<View>(R.id.chat).performClick()
            open(ActivityLock::class.java, started(ActivityLock::class.java))
            val chat = open(ChatActivity::class.java, started(ChatActivity::class.java))
            val input = chat.findViewById<MessageInput>(R.id.input)
            // The last number is the current second count mod 900, plus 100, which keeps it
            // between 100 and 999 and lets it vary between runs. For example, 1000 seconds gives
            // 1000 % 900 + 100 = 200.
            input.inputEditText.setText("S5.081298765432.${System.currentTimeMillis() / 1000 % 900 + 100}.")
            (input.getChildAt(2)).performClick()
            // The activity is paused and stopped before the center's final answer, so the success
            // has to arrive as a notification.
            controller!!.pause().stop()
            assertTrue(waitFor(20) { shadowOf(nm).allNotifications.any { it.extras.getString("android.title") == "Transaksi SUKSES" } })

            // A new news document with the current time should set off the news notification.
            writeDoc("info/berita", mapOf("pesan" to "Berita baru", "timestamp" to Timestamp(System.currentTimeMillis() / 1000, 0)))
            assertTrue(waitFor { shadowOf(nm).allNotifications.any { it.extras.getString("android.title") == "Info / Berita" } })
            assertTrue(shadowOf(nm).allNotifications.all { it.channelId == "zalsato_channel" })

            // Coming back to the screen must clear every notification.
            controller!!.restart().resume()
            assertTrue(shadowOf(nm).allNotifications.isEmpty())
        } finally {
            // The saved message and timestamp are written back, so the news document returns to
            // its seed.
            writeDoc("info/berita", mapOf("pesan" to berita.getString("pesan")!!, "timestamp" to berita.getTimestamp("timestamp")!!))
        }
    }
}
