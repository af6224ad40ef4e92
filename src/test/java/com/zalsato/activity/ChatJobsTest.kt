/*
 * Robolectric tests that drive the chat screens end to end against the local center. Each test
 * reaches the main screen through a fresh sign-in, either mainScreen or loginIp. It then opens a
 * chat screen through the lock screen the app starts, types or taps, and waits on the shown rows
 * for an answer. Separate Smack sessions from xmppSession play the other parties: the CS account,
 * or another device of the same reseller. Tests share one JVM, so tearDown's closeApp resets the
 * statics, listeners and connections a test leaves behind. Lists are read only after laidOut,
 * because an unmeasured RecyclerView has no child rows.
 */
package com.zalsato.activity

import com.zalsato.MainKit.closeApp
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.rbddevs.splashy.Splashy
import com.stfalcon.chatkit.messages.MessageInput
import com.talvorio.xmppsdk.models.MessageEntry
import com.talvorio.xmppsdk.xmpp.XMPPChatConnection
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.loginIp
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.send
import com.zalsato.JobsKit.started
import com.zalsato.MainKit.tab
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.labelled
import com.zalsato.JobsKit.xmppSession
import com.zalsato.R
import com.zalsato.adapter.CustomOutcomingTextCs
import lib.kingja.switchbutton.SwitchMultiButton
import org.jivesoftware.smack.chat2.ChatManager
import org.jxmpp.jid.impl.JidCreate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    /**
     * Runs after each test, pass or fail, so the next sign-in finds no earlier session, printer
     * line or database singleton.
     */
    @After
    fun tearDown() = closeApp()

    /**
     * Measures and lays the list out at 1080x4000 first, then reads the texts of the rows bound in
     * that area; rows beyond it are not read.
     */
    private fun shown(list: RecyclerView) = texts(laidOut(list))

    /**
     * Opens the center chat as a user does: Chat tab, CHAT button, then ActivityLock. With no lock
     * code set, the lock screen goes straight on to ChatActivity, whose started intent is then
     * opened.
     */
    private fun openChat(main: ActivityMain): ChatActivity {
        main.tab("Chat")
        main.findViewById<View>(R.id.chat).performClick()
        open(ActivityLock::class.java, started(ActivityLock::class.java))
        return open(ChatActivity::class.java, started(ChatActivity::class.java))
    }

    @Test // job 6.1 (XMPP): a typed command and a quick button reach the center; the answers show and stay in the history
    fun chatWithTheCenterShowsItsAnswersAndKeepsThem() {
        // mainScreen ticks "Ingat saya" by default, and the "SAL." command below relies on that
        // kept PIN.
        val main = mainScreen()
        var chat = openChat(main)
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        chat.findViewById<MessageInput>(R.id.input).send("SAL.") // a text ending in "." gets the kept PIN
        assertTrue(waitFor { shown(list).any { it.startsWith("SALDO DEMO (Demo Reseller): Rp ") } })
        // The sent row shows the command with the kept PIN masked, while the answer's prefix names
        // the demo account.
        assertTrue(shown(list).contains("SAL.****"))

        // The quick-button bar is laid out so its labelled buttons exist to be found and clicked.
        val bot = laidOut(chat.findViewById(R.id.bot))
        labelled(bot, "CEK DOWNLINE")!!.performClick()
        assertTrue(waitFor { shown(list).any { it.startsWith("LIST DOWNLINE DEMO:") } })

        chat = open(ChatActivity::class.java, chat.intent) // the chat opened again loads the stored history
        val again = chat.findViewById<RecyclerView>(R.id.messagesList)
        // Both earlier answers must come back from the stored history, not just the latest one.
        assertTrue(waitFor { shown(again).any { it.startsWith("LIST DOWNLINE DEMO:") } && shown(again).any { it.startsWith("SALDO DEMO") } })
    }

    @Test // job 6.1 in IP mode: the command goes over HTTP; the answer shows and stays in the local chat store
    fun ipChatShowsTheAnswerAndKeepsIt() {
        // Picks the entry whose type is IP in setup/server2 and keeps no PIN, because keep is
        // false. No presence is awaited, so the main screen is opened straight from its started
        // intent.
        loginIp("ds001", "ds001", "1111")
        val main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        main.tab("Chat")
        main.findViewById<View>(R.id.chat).performClick()
        open(ActivityLock::class.java, started(ActivityLock::class.java))
        // In IP mode the lock screen leads on to ChatIpActivity instead of ChatActivity.
        val chat = open(ChatIpActivity::class.java, started(ChatIpActivity::class.java))
        assertEquals("CHAT RIWAYAT TRANSAKSI", chat.findViewById<TextView>(R.id.remark).text.toString())
        // With no kept PIN, the command carries the PIN in full.
        chat.findViewById<MessageInput>(R.id.input).send("SAL.1111")
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        assertTrue(waitFor(30) { shown(list).any { it.startsWith("SALDO DS001 (Toko Satu): Rp ") } })
        // A second screen built from the same intent is read without waiting, so the answer must
        // already be in the local store.
        val again = open(ChatIpActivity::class.java, chat.intent).findViewById<RecyclerView>(R.id.messagesList)
        assertTrue(shown(again).any { it.startsWith("SALDO DS001 (Toko Satu): Rp ") })
    }

    @Test // job 6.2: the live CS chat is answered from the CS account; its presence changes leave the center's commands going
    fun liveCsIsAnsweredAndItsPresenceLeavesTheCenterOnline() {
        val main = mainScreen()
        // The CS account's own session answers every incoming chat with one greeting, playing the
        // agent.
        val cs = xmppSession("cs", "cs")
        ChatManager.getInstanceFor(cs).addIncomingListener { _, _, chat -> chat.send("Halo, ada yang bisa dibantu?") }
        main.tab("Chat")
        main.findViewById<View>(R.id.ngobrol).performClick()
        // The controller is kept so the screen can later be paused, stopped and destroyed, as when
        // the user leaves it.
        val controller = Robolectric.buildActivity(CsActivity::class.java, started(CsActivity::class.java)).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.messagesList)
        screen.findViewById<MessageInput>(R.id.input).send("Saldo saya belum masuk")
        assertTrue(waitFor { shown(list).contains("Halo, ada yang bisa dibantu?") })
        assertTrue(shown(list).contains("Saldo saya belum masuk"))
        // the row of an own message marks it sending, then sent
        val own = (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains("Saldo saya belum masuk") }
        // onChanged is called with each receipt in turn; the check reads which drawable the status
        // view's background was created from.
        val holder = list.getChildViewHolder(own) as CustomOutcomingTextCs
        for ((receipt, mark) in listOf("Sending" to R.drawable.sending, "Sent" to R.drawable.sent)) {
            holder.onChanged(MessageEntry(0, "s1", "cs@localhost", "demo", "Saldo saya belum masuk", 0, false, receipt))
            assertEquals(mark, shadowOf(own.findViewById<View>(R.id.messageStatus).background).createdFromResId)
        }
        assertEquals("Online", screen.findViewById<TextView>(R.id.status_tv).text.toString())
        // The app must hold a subscription to the CS account; xmppSession's accept_all mode lets
        // the app's request succeed.
        val roster = XMPPChatConnection.current()!!.roster
        assertTrue(roster.iAmSubscribedTo(JidCreate.bareFrom("cs@localhost")))

        // back on the main screen, the CS account's session leaves: the center stays ONLINE and a command to it goes
        controller.pause().stop().destroy()
        cs.disconnect()
        // Waits until the app's roster sees the CS session's resource "uji" go unavailable.
        assertTrue(waitFor { !roster.getPresenceResource(JidCreate.fullFrom("cs@localhost/uji")).isAvailable })
        val saldo = main.findViewById<TextView>(R.id.saldo_tv)
        // The balance is cleared, so only a fresh answer to the check button can fill it again.
        saldo.text = ""
        main.findViewById<View>(R.id.cek_iv).performClick()
        assertTrue(waitFor { saldo.text.startsWith("Rp.") })
        assertEquals(XMPPClient.PresenceState.ONLINE, XMPPClient.getInstance().lvPresState.value)
    }

    @Test // job 6.4: the code made on the first visit opens the chat; a wrong one does not
    fun chatLockOpensWithTheCodeMadeOnTheFirstVisitOnly() {
        val main = mainScreen()
        // The drawer's lock item shows a dialog, and its aktif button turns the chat lock on.
        assertTrue(main.findViewById<NavigationView>(R.id.draw_view).menu.performIdentifierAction(R.id.nav_lock, 0))
        dialogWith(R.id.aktif).findViewById<View>(R.id.aktif).performClick()
        main.tab("Chat")

        // Each visit presses CHAT, opens the lock screen, waits for its keypad and taps each
        // code's digits. OK is pressed only when it is visible.
        fun visit(vararg codes: String): ActivityLock {
            main.findViewById<View>(R.id.chat).performClick()
            val lock = open(ActivityLock::class.java, started(ActivityLock::class.java))
            val root = lock.window.decorView
            assertTrue(waitFor { labelled(root, "0") != null })
            for (code in codes) {
                code.forEach { labelled(root, it.toString())!!.performClick() }
                labelled(root, "OK")?.takeIf { it.visibility == View.VISIBLE }?.performClick()
            }
            return lock
        }
        visit("135790", "135790") // "Buat KODE PIN", then "Masukkan KODE kembali"
        // The code is made and confirmed, so the lock screen lets the chat start.
        open(ChatActivity::class.java, started(ChatActivity::class.java))

        visit("000000")
        // A wrong code shows "Pin failed" and starts no further screen.
        assertEquals("Pin failed", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        visit("135790")
        val chat = open(ChatActivity::class.java, started(ChatActivity::class.java))

        chat.findViewById<View>(R.id.clear_lock).performClick() // the chat's own button takes the lock off again
        // Ya confirms removing the lock; the wait ends once no showing dialog holds a Ya button.
        clickInDialog("Ya")
        assertTrue(waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && labelled(it.window!!.decorView, "Ya") != null } })
        // With the lock gone, the lock screen passes on to ChatActivity without any code.
        main.findViewById<View>(R.id.chat).performClick()
        open(ActivityLock::class.java, started(ActivityLock::class.java))
        started(ChatActivity::class.java)
    }

    @Test // job 6.3: a complaint about a transaction of the day's report reaches the CS account and the center with its data
    fun complaintAboutAReportedTransaction() {
        // A fresh 0813 number built from the clock's last eight digits, so the center takes the
        // purchase as new.
        val nomor = "0813" + (System.currentTimeMillis() % 100_000_000).toString().padStart(8, '0')
        xmppSession("demo", "demo").run { // a purchase from another device of the reseller's
            val replies = mutableListOf<String>()
            ChatManager.getInstanceFor(this).run {
                addIncomingListener { _, message, _ -> replies.add(message.body) }
                // An S5 purchase for that number with PIN 1234, sent straight to the center's bot.
                chatWith(JidCreate.entityBareFrom("center@localhost")).send("S5.$nomor.1.1234")
            }
            // The report has a transaction to list only once the purchase answers SUKSES.
            assertTrue(waitFor(20) { replies.any { it.startsWith("SUKSES S5.$nomor") } })
            disconnect()
        }
        val toCs = mutableListOf<String>()
        val cs = xmppSession("cs", "cs")
        // Collects every message body the CS account receives.
        ChatManager.getInstanceFor(cs).addIncomingListener { _, message, _ -> toCs.add(message.body) }

        val main = mainScreen()
        main.findViewById<View>(R.id.lap).performClick()
        val lap = open(LaporanActivity::class.java, started(LaporanActivity::class.java))
        lap.findViewById<SwitchMultiButton>(R.id.lap_switch).setSelectedTab(0) // transactions, not balance mutations
        lap.findViewById<View>(R.id.cek_lap).performClick()
        val rv = lap.findViewById<RecyclerView>(R.id.laporan_rv)
        // Finds the report row holding the number. laidOut runs on each call, so rows that arrive
        // later are bound too.
        fun row() = (0 until laidOut(rv).childCount).map { rv.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(nomor) } }
        assertTrue(waitFor { row() != null })

        // Files a complaint on that row: review, complaint, the typed message, then the chosen
        // route picked from the listCs list.
        fun komplen(jalur: String) {
            row()!!.findViewById<View>(R.id.laporan_review).performClick()
            dialogWith(R.id.complen).findViewById<View>(R.id.complen).performClick()
            dialogWith(R.id.pesan_komplen).run { text(R.id.pesan_komplen, "SN belum masuk"); findViewById<View>(R.id.kirim).performClick() }
            val pilih = laidOut(dialogWith(R.id.listCs).findViewById(R.id.listCs))
            (0 until pilih.childCount).map { pilih.getChildAt(it) }.single { labelled(it, jalur) != null }.findViewById<View>(R.id.rl_produk).performClick()
        }
        komplen("Chat CS")
        // The CS message carries the transaction's product, destination and status, and ends with
        // the typed text.
        assertTrue(waitFor { toCs.any { it.startsWith("Mohon bantu cek transaksi berikut") && listOf("Kode Produk : S5", "Tujuan : $nomor", "Status : SUKSES").all { f -> it.contains(f) } && it.endsWith("SN belum masuk") } })
        komplen("Server Center") // the center's answer comes back in a banner
        // The banner is searched across the main screen's whole window, which holds it.
        assertTrue(waitFor { texts(main.window.decorView).any { it.startsWith("KOMPLAIN #") && it.endsWith("diterima. Tim CS segera menindaklanjuti.") } })
        cs.disconnect()
    }
}
