/*
 * Robolectric tests that drive ActivityMain against a running center. The first test changes the
 * login password in IP mode and checks that only a change the center accepts is stored. The second
 * opens the screens reached from the home page, the help menu and the printer screen. JobsKit
 * helpers set up the app, log in and find started intents and dialogs, and closeApp runs after
 * every test. The password test changes state on the shared center, so its finally block posts a
 * command to put the seeded password back.
 */
package com.zalsato

import com.zalsato.MainKit.closeApp
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.loginIp
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.firstStart
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.startedWhere
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.waitFor
import com.zalsato.activity.ActivityMoveMenu
import com.zalsato.activity.ActivityNotiv
import com.zalsato.activity.ChatActivity
import com.zalsato.base.UsbDeviceChooseDialog
import com.zalsato.database.DBChat
import com.zalsato.database.DataUtang
import com.zalsato.database.KiosKeranjang
import com.zalsato.ip.SendingJson
import com.zalsato.ip.SignGenerator
import com.zalsato.preview.PreviewKios
import com.zalsato.preview.PreviewUtang
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.rbddevs.splashy.Splashy
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ActivityMainJobsTest {
    @After
    fun tearDown() = closeApp()

    @Test // job 13 (and MainChat, from the forced-change dialog)
    fun changePasswordInIpModeSendsTheTemplateAndKeepsTheNewPassword() {
        firstStart()
        // The dialog steps below depend on the setup's ubah_passip template being non-empty.
        assertTrue(Setup.getFormatTrx(app).ubah_passip!!.isNotEmpty())
        loginIp("ds001", "ds001", "1111")
        val main = open(ActivityMain::class.java, started(ActivityMain::class.java, 30))
        assertEquals("IP", ActivityMain.type)

        // IP mode with ubah_passip asks for a new password: Proceed opens MainChat (act=change), which goes on to the chat
        clickInDialog("Proceed")
        // MainChat is launched inside a chooser intent, so its intent is taken from EXTRA_INTENT
        // before it is opened.
        val mainChat = startedWhere { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(MainChat::class.java.name, mainChat.component!!.className)
        open(MainChat::class.java, mainChat)
        assertEquals("change", started(ChatActivity::class.java).getStringExtra("act"))

        val menu = main.findViewById<NavigationView>(R.id.draw_view_bottom).menu
        assertTrue(menu.performIdentifierAction(R.id.nav_change, 0))
        // The finally block resets the center's password even when an assertion fails part way.
        try {
            // a change the center refuses ("GANTIPASS..x" is FORMAT SALAH) keeps the password the app signs with
            dialogWith(R.id.newpass).run { text(R.id.newpass, ".x"); findViewById<View>(R.id.simpan).performClick() }
            // The stored password is compared only after the refusal has reached the chat
            // database, so the check shows what the app did after the reply.
            assertTrue(waitFor(30) { DBChat.getInstance(main).allChat.any { it.msg!!.startsWith("FORMAT SALAH") } })
            assertEquals("ds001", Util.getLoginUser().password)

            assertTrue(menu.performIdentifierAction(R.id.nav_change, 0))
            dialogWith(R.id.newpass).run { text(R.id.newpass, "rahasia2"); findViewById<View>(R.id.simpan).performClick() }
            assertTrue(waitFor(30) { Util.getLoginUser().password == "rahasia2" })
            // The assertions expect the newest message first: chat[1] is the sent command and
            // chat[0] the center's answer.
            val chat = DBChat.getInstance(main).allChat.map { it.msg }
            assertEquals("GANTIPASS.rahasia2", chat[1])
            assertTrue(chat[0]!!.contains("berhasil diganti"))
        } finally {
            centerCmd("DS001", "1111", "rahasia2", "GANTIPASS.ds001") // the shared center gets its seeded password back
        }
    }

    /**
     * Posts a signed "cmd" request straight to the center's local trx endpoint, outside the app.
     * The signature is built from the user, PIN, password and time.
     */
    private fun centerCmd(user: String, pin: String, pass: String, cmd: String) {
        // The same time string goes into both the body and the signature, so the two match.
        val time = SignGenerator.signFormat.format(Date())
        val body = Gson().toJson(SendingJson("cmd", user, cmd, time, SignGenerator.getSignNonJson3p(user, pin, pass, time)))
        (URL("http://127.0.0.1:8088/trx").openConnection() as HttpURLConnection).run {
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            // Reading responseCode makes the connection send the body and wait for the answer.
            responseCode
        }
    }

    @Test
    fun addedScreensOpenFromWhereTheAppStartsThem() {
        firstStart()
        val main = open(ActivityMain::class.java, Intent(app, ActivityMain::class.java).putExtra("FROM", true))

        main.findViewById<View>(R.id.notif_iv).performClick()
        val notiv = open(ActivityNotiv::class.java, started(ActivityNotiv::class.java))
        assertEquals("Notifikasi", notiv.findViewById<TextView>(R.id.remark).text.toString())

        val grid = main.findViewById<RecyclerView>(R.id.hexa_rcv2)
        // The menu grid fills asynchronously, so the test waits for its first child before
        // long-pressing it.
        assertTrue(waitFor(30) { grid.childCount > 0 })
        grid.getChildAt(0).findViewById<View>(R.id.ll_1).performLongClick()
        val move = open(ActivityMoveMenu::class.java, started(ActivityMoveMenu::class.java))
        // The move-menu screen must list as many items as the grid holds.
        assertEquals(grid.adapter!!.itemCount, move.findViewById<RecyclerView>(R.id.menu_rv).adapter!!.itemCount)

        assertTrue(main.findViewById<NavigationView>(R.id.draw_view).menu.performIdentifierAction(R.id.nav_bantuan, 0))
        // Idling the main looper runs the pending fragment work, so the help dialog can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((main.supportFragmentManager.findFragmentByTag("show_help") as DialogHelp).dialog!!.isShowing)

        // the printer screen's "next" opens the receipt preview the caller asked for
        fun preview(cls: Class<out Activity>, extras: Intent.() -> Unit): Activity {
            open(ConnectActivity::class.java, Intent(app, ConnectActivity::class.java).apply(extras)).findViewById<View>(R.id.next).performClick()
            @Suppress("UNCHECKED_CAST")
            return open(cls as Class<Activity>, started(cls))
        }
        // A debt of 50.000 and a payment of -20.000 should total 30,000, shown as "Rp. 30,000".
        val utang = listOf(DataUtang().apply { kode = "UTANG"; nomor = "Beras"; harga = "50.000" },
            DataUtang().apply { kode = "BAYAR"; nomor = "Cicil"; harga = "-20.000" })
        val pu = preview(PreviewUtang::class.java) {
            putExtra("PREVIEW", "Utang"); putExtra("NAMA", "Budi"); putExtra("PERIODE", ""); putExtra("UTANG", Gson().toJson(utang))
        }
        assertEquals("Rp. 30,000", pu.findViewById<TextView>(R.id.total_utang).text.toString())
        // The line keeps its amounts with dot grouping, while the preview total is expected with a
        // comma, "Rp. 10,000".
        val kios = arrayListOf(KiosKeranjang("K1", "Kopi", "5.000", "2", "10.000", "pcs", "01/01/25 10:00:00", "2.000"))
        val pk = preview(PreviewKios::class.java) {
            putExtra("PREVIEW", "KIOS"); putExtra("NOMORTUJUAN", "7"); putExtra("KODEPRODUK", "UMUM"); putParcelableArrayListExtra("KIOS", kios)
        }
        assertEquals("Rp. 10,000", pk.findViewById<TextView>(R.id.total_kios).text.toString())

        // the printer screen's USB choice opens the device list
        val connect = open(ConnectActivity::class.java)
        // single() fails when there are no dialogs of this type or more than one, so the check
        // needs exactly one chooser showing.
        connect.findViewById<SwitchMultiButton>(R.id.switch_type).setSelectedTab(1)
        connect.findViewById<View>(R.id.select_device).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(connect.supportFragmentManager.fragments.filterIsInstance<UsbDeviceChooseDialog>().single().dialog!!.isShowing)
    }
}
