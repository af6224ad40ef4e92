/*
 * Robolectric tests of the XMPP side of login, run against an XMPP server. xmppSession opens Smack
 * connections as the "center" account or to check credentials, while the app under test signs in
 * through signIn, loginIp and mainScreen. The tests cover login with and without remembering, the
 * balance and tabs on the main screen, a message waiting offline, the error paths, a refused
 * connection, the center going offline followed by reconnect and logout, and the foreground
 * service. The assertions read shared static state: XMPPClient's presence state,
 * XMPPChatConnection.current() and the stored login.
 */
package com.zalsato.login

import com.zalsato.MainKit.closeApp
import android.app.Notification
import android.app.Service
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.xmpp.XMPPChatConnection
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.loginIp
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.signIn
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.serverTypes
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.xmppSession
import com.zalsato.JobsKit.writeDoc
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.XMPPClientService
import com.zalsato.database.DbHistory
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.jivesoftware.smack.chat2.ChatManager
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class XmppLoginJobsTest {
    @After
    fun tearDown() = closeApp()

    /**
     * Takes queued started intents until nextStartedActivity gives null, and is true when none of
     * them targets ActivityMain. When there is no match the queue is left empty; on a match it
     * stops at that intent.
     */
    private fun noMainStarted() = generateSequence { shadowOf(app).nextStartedActivity }
        .none { it.component?.className == ActivityMain::class.java.name }

    /**
     * The whole balance text must match, so "Rp.10.050.000" passes and "Rp 10.000" does not. The
     * agent name must also be shown.
     */
    private fun ActivityMain.balanceShown() = waitFor(30) {
        findViewById<TextView>(R.id.saldo_tv).text.matches(Regex("Rp\\.[\\d.]+"))
            && findViewById<TextView>(R.id.agen).text.toString() == "Demo Reseller"
    }

    @Test // jobs 1.2 and 2.1 without "Ingat saya": no PIN is kept, and the main screen lives on through the center's ONLINE
    fun loginWithoutRememberingKeepsTheMainScreenWithoutAPin() {
        signIn("demo", "demo")
        val main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        assertTrue(waitFor(30) { XMPPClient.getInstance().lvPresState.value == XMPPClient.PresenceState.ONLINE })
        waitFor(3) { false } // the first ONLINE presence sends the balance check with the PIN the app has
        // getPinB false means no PIN was kept, yet the main screen must stay open.
        assertFalse(Util.getPinB())
        assertFalse(main.isFinishing)
    }

    @Test // job 2, from a fresh install
    fun xmppLoginReachesMainWithItsTabsAndTheBalance() {
        signIn("demo", "demo", keep = true)
        val main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        assertTrue(main.balanceShown())
        assertEquals(XMPPClient.PresenceState.ONLINE, XMPPClient.getInstance().lvPresState.value)
        val meow = main.findViewById<View>(R.id.meow)
        assertEquals(View.VISIBLE, meow.visibility)
        // texts gives the tab labels in order, so the order of this list matters.
        assertEquals(listOf("Utang", "Riwayat", "Home", "Chat", "Akun"), texts(meow))
    }

    @Test // job 1.2 with the center's deposit notice waiting offline: the first start's main screen takes it in, with the downloads it needs
    fun messageWaitingOfflineIsTakenInOnTheFirstStart() {
        // The assertion below expects a DEPOSIT history row whose sn is the text between "Ket:"
        // and " Saldo:" in this notice.
        val notice = "TAMBAH SALDO Rp 50.000 dari TIKET DEPOSIT. Ket:transfer bank diterima Saldo:10.000.000+50.000=10.050.000"
        // The message is sent and the session disconnected before the app signs in, so the message
        // is waiting on the server for demo when mainScreen logs in.
        xmppSession("center", "center").run {
            ChatManager.getInstanceFor(this).chatWith(JidCreate.entityBareFrom("demo@localhost")).send(notice)
            disconnect()
        }
        val main = mainScreen()
        assertTrue(waitFor { DbHistory.getInstance(main)!!.daoHistory().getAllHistory().any { it.status == "DEPOSIT" && it.sn == "transfer bank diterima" } })
        assertFalse(main.isFinishing)
    }

    @Test // job 2: the error paths of the form and of the server's answer
    fun wrongPasswordAndEmptyFieldsStayOnTheLoginScreen() {
        // With both fields empty, the user field gets the error "empty" and the password field
        // gets the app's invalid-password string.
        val login = signIn("", "")
        assertEquals("empty", login.findViewById<TextView>(R.id.user).error)
        assertEquals(login.getString(R.string.error_invalid_password), login.findViewById<TextView>(R.id.passlogin).error)

        signIn("demo", "salah99")
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Salah Username atau Password" })

        signIn("demo", "demo", pin = "", server = serverTypes.indexOf("IP"))
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "PIN is empty" })

        loginIp("demo", "salah99", "1234") // the center's refusal, read from the error body
        assertTrue(waitFor(20) { ShadowToast.getTextOfLatestToast().contains("Kode reseller atau signature tidak valid") })
        // None of the four attempts above may have started ActivityMain.
        assertTrue(noMainStarted())
    }

    @Test // job 11
    fun refusedConnectionShowsTheDiagnostics() {
        // ServerSocket(0) takes a free port, and use closes it at once, so a connection to it is
        // refused.
        val port = ServerSocket(0).use { it.localPort } // nothing listens there any more
        val keys = listOf("host", "namaServer", "resource", "type")
        // Each of these fields holds a comma list with one entry per server, matched by position,
        // and all four must exist.
        val before = readDoc("setup/server2").let { doc -> keys.associateWith { doc.getString(it)!! } }
        val mati = mapOf("host" to "127.0.0.1:$port", "namaServer" to "center@localhost", "resource" to "Server Mati", "type" to "XMPP")
        // One entry is appended to each list; e.g. type "IP,XMPP" becomes "IP,XMPP,XMPP", so the
        // new server sits at the old count of types, which is the index signIn gets below.
        writeDoc("setup/server2", keys.associateWith { before[it] + "," + mati[it] })
        try {
            signIn("demo", "demo", server = before.getValue("type").split(",").size)
            // dialogWith fails while no dialog holds R.id.cek, and runCatching turns that failure
            // into a condition to poll.
            assertTrue(waitFor(30) { runCatching { dialogWith(R.id.cek) }.isSuccess })
            val host = dialogWith(R.id.cek).findViewById<TextView>(R.id.host)
            assertTrue(waitFor { host.text.toString() == "Ping ke Host = GAGAL" })
            assertTrue(noMainStarted())
        } finally {
            writeDoc("setup/server2", before)
        }
    }

    @Test // the center going offline, then job 12
    fun centerOfflineThenReconnectAndLogoutFromTheDrawer() {
        signIn("demo", "demo", keep = true)
        var main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        assertTrue(main.balanceShown())

        // a center session that leaves: the app takes its unavailable presence as the center going OFFLINE
        xmppSession("center", "center").run { Thread.sleep(500); disconnect() }
        // Presence must fall to OFFLINE. A message sent then is refused with the toast below.
        assertTrue(waitFor { XMPPClient.getInstance().lvPresState.value == XMPPClient.PresenceState.OFFLINE })
        main.findViewById<View>(R.id.cek_iv).performClick()
        assertEquals("Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS", ShadowToast.getTextOfLatestToast())

        // performIdentifierAction returns true when the item was handled. nav_recon must lead back
        // to LoginActivity with AUTO, and opening that intent must reach an authenticated main
        // screen.
        assertTrue(main.findViewById<NavigationView>(R.id.draw_view).menu.performIdentifierAction(R.id.nav_recon, 0))
        val auto = started(LoginActivity::class.java)
        assertTrue(auto.getBooleanExtra("AUTO", false))
        open(LoginActivity::class.java, auto)
        main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        assertTrue(XMPPChatConnection.current()!!.isAuthenticated)

        // Logout from the bottom drawer must close the connection and switch the screen back: tabs
        // hidden, login layout shown and nav_change disabled.
        assertTrue(main.findViewById<NavigationView>(R.id.draw_view_bottom).menu.performIdentifierAction(R.id.nav_logout, 0))
        assertTrue(waitFor { !XMPPChatConnection.current()!!.isConnected })
        assertEquals(View.GONE, main.findViewById<View>(R.id.meow).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.laylogin).visibility)
        assertFalse(main.findViewById<NavigationView>(R.id.draw_view_bottom).menu.findItem(R.id.nav_change).isEnabled)
    }

    @Test // job 14
    fun serviceKeepsTheConnectionInTheForeground() {
        // create runs only onCreate, which must already have put the service in the foreground
        // with id 1337.
        val controller = Robolectric.buildService(XMPPClientService::class.java).create()
        val service = controller.get()
        assertEquals(1337, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Permanent Notification", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        // tapping the permanent notification opens the main screen, and so does the next tap (a one-shot intent did it once)
        repeat(2) {
            // Sending the notification's PendingIntent must start ActivityMain both times.
            shadowOf(service).lastForegroundNotification.contentIntent.send()
            assertEquals(ActivityMain::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        // A null intent is what Android passes when it restarts a sticky service. The call must
        // answer START_STICKY and start XMPPClientService again.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
        assertEquals(XMPPClientService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        controller.destroy()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.zalsato.restarter" })
    }
}
