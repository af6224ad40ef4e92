/*
 * Robolectric tests that take the login screen through its numbered jobs. These cover picking a
 * server from the downloaded list, IP login, a remembered login followed by auto-login, XMPP
 * sign-up, the registration and parallel-account messages, and password reset with the help text.
 * Each test opens activities through the JobsKit helpers, fills in and clicks views, and then
 * checks three kinds of outcome: the intent the app started (read from the shadow application),
 * values the app keeps (KodeExtension, Setup, Util), and documents read back with readDoc.
 * Expected values come from seeded documents through seed rather than being written into the test.
 */
package com.zalsato.login

import com.zalsato.MainKit.closeApp
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.bindXmppService
import com.zalsato.JobsKit.chooseServer
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.firstStart
import com.zalsato.JobsKit.loginIp
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.seed
import com.zalsato.JobsKit.serverTypes
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.xmppSession
import com.zalsato.JobsKit.writeDoc
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.rbddevs.splashy.Splashy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * JUnit runs this after every test, including failed ones, so closeApp is called whether or
     * not the assertions passed.
     */
    @After
    fun tearDown() = closeApp()

    /**
     * This getter is recomputed on each read. The position is passed to chooseServer as the server
     * index and also picks the matching name from the seeded resource list, so the test relies on
     * both lists sharing positions; indexOf gives -1 if "IP" is missing.
     */
    private val ip get() = serverTypes.indexOf("IP")

    /** The center's numbers as the app sends to them: SMS to "nomor", WhatsApp to wa_center in international digits. */
    private val smsTo get() = "smsto:" + seed("setup/server2", "nomor")
    /**
     * This is compared with Uri.page(), so only the link's target is checked here; the message in
     * its query is checked separately.
     */
    private val waTo = "https://wa.me/6281100000000"

    /** An SMS app on the device, so the app's smsto: intent resolves. */
    private fun installSmsApp() {
        val sms = ComponentName("com.android.messaging", "com.android.messaging.ui.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(sms)
        // The filter carries CATEGORY_DEFAULT because implicit startActivity resolution only
        // matches filters that include it; without it the smsto: intent would still find no
        // activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(sms,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("smsto") })
    }

    private fun Uri.page() = "$scheme://$host$path"

    @Test // job 1 (a seeded document read)
    fun startDownloadsTheServerListIntoSetupAndTheForm() {
        bindXmppService()
        val login = open(LoginActivity::class.java)
        // The seeded resource field holds the server names separated by commas. For example,
        // "A,B,C" gives lastIndex 2, and sp_domain must then read "C".
        val names = seed("setup/server2", "resource").split(",")
        chooseServer(login, names.lastIndex)
        // namaServer is compared whole, not split like resource.
        assertEquals(seed("setup/server2", "namaServer"), Setup.getXmppSetup(login).namaServer)
        assertEquals(names.last(), login.findViewById<TextView>(R.id.sp_domain).text.toString())
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_form).visibility)
    }

    @Test // job 3 (the app's writes read back)
    fun ipLoginOpensMainAndRecordsTheReseller() {
        loginIp("demo", "demo", "1234")
        val main = started(ActivityMain::class.java, 30)
        // Both extras must be present and true; the false default of getBooleanExtra makes a
        // missing extra fail the check.
        assertTrue(main.getBooleanExtra("FROM", false) && main.getBooleanExtra("IP", false))
        assertTrue(waitFor { KodeExtension().getString("chartId", "").isNotEmpty() })
        // The document key and the list entry below are upper case, although the login was typed
        // as "demo".
        assertEquals(KodeExtension().getString("chartId", ""), readDoc("user/DEMO").getString("id"))
        // The !! fails the test if report/user has no data; kode must be a list that contains the
        // reseller code.
        assertTrue((readDoc("report/user").data!!["kode"] as List<*>).contains("DEMO"))
    }

    @Test // job 5
    fun rememberedLoginFillsTheFormAndAutoLoginReconnects() {
        val first = firstStart()
        chooseServer(first, ip)
        first.text(R.id.user, "demo"); first.text(R.id.passlogin, "demo"); first.text(R.id.pin, "1234")
        first.findViewById<View>(R.id.simpan_email).performClick()

        // A second LoginActivity must restore the remembered form: the user name filled in and
        // locked, the PIN filled in, the box checked, and sp_domain showing the IP entry of the
        // seeded resource list.
        val next = open(LoginActivity::class.java)
        val user = next.findViewById<TextView>(R.id.user)
        assertEquals("demo", user.text.toString())
        assertFalse(user.isEnabled)
        assertEquals("1234", next.findViewById<TextView>(R.id.pin).text.toString())
        assertTrue(next.findViewById<CheckBox>(R.id.simpan_email).isChecked)
        assertEquals(seed("setup/server2", "resource").split(",")[ip], next.findViewById<TextView>(R.id.sp_domain).text.toString())

        // The predicate is always false, so this just waits out the whole period.
        waitFor(3) { false } // the login screen's own downloads (setup/iklan, setup/menu) land first, as on a device
        XMPPActivity.connectes = false // the app started afresh, e.g. from a notification
        // With connectes false, opening the main screen must start LoginActivity with AUTO set.
        // Opening that same intent must then log in again and start ActivityMain with FROM.
        open(ActivityMain::class.java)
        val auto = started(LoginActivity::class.java)
        assertTrue(auto.getBooleanExtra("AUTO", false))
        open(LoginActivity::class.java, auto)
        assertTrue(started(ActivityMain::class.java, 30).getBooleanExtra("FROM", false))
    }

    @Test // job 6
    fun signUpCreatesTheAccountOnTheXmppServer() {
        bindXmppService()
        val login = open(LoginActivity::class.java)
        // The "biss" server type is the one where sign_up_button must be visible.
        chooseServer(login, serverTypes.indexOf("biss"))
        val signUp = login.findViewById<View>(R.id.sign_up_button)
        assertEquals(View.VISIBLE, signUp.visibility)
        signUp.performClick()
        // The clock in milliseconds modulo 100000000 keeps up to eight digits, giving a fresh name
        // each run; e.g. 1700000012345 gives "baru12345".
        val user = "baru" + System.currentTimeMillis() % 100000000
        dialogWith(R.id.user_id).run {
            text(R.id.user_id, user); text(R.id.pass, "rahasia1"); text(R.id.pass2, "rahasia1"); text(R.id.pin, "1234")
            findViewById<View>(R.id.daftar).performClick()
        }
        // The app's logged-in user must become the new name and the success toast must follow. A
        // separate session with the same credentials must then authenticate, which shows the
        // account exists on the server.
        assertTrue(waitFor { Util.getLoginUser().userName == user })
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("BUAT AKUN Sukses"))
        xmppSession(user, "rahasia1").run { assertTrue(isAuthenticated); disconnect() }
    }

    @Test // jobs 7 and 8
    fun registrationAndParallelSendTheSeededTemplatesToTheCenter() {
        // installSmsApp comes first so the SMS choice can start an activity. The XMPP server type
        // shows both daftar_baru and pararel_akun.
        installSmsApp()
        bindXmppService()
        val login = open(LoginActivity::class.java)
        chooseServer(login, serverTypes.indexOf("XMPP"))

        val daftar = login.findViewById<View>(R.id.daftar_baru)
        assertEquals(View.VISIBLE, daftar.visibility)
        daftar.performClick()
        // started gives the intent that the click launched, and open starts RegisActivity from it
        // so its extras apply.
        val regis = open(RegisActivity::class.java, started(RegisActivity::class.java))
        regis.text(R.id.nama, "Toko Baru"); regis.text(R.id.nama_pemilik, "Budi")
        regis.text(R.id.nomor_hp, "081200000000"); regis.text(R.id.alamat, "Jl Mawar")
        regis.findViewById<View>(R.id.sms_dft).performClick()
        clickInDialog("SMS")
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(smsTo, sms.dataString)
        // regis "REG.[nama].[namapemilik].[nomorhp].[alamat].[referral]" without a referral
        assertEquals("REG.Toko Baru.Budi.081200000000.Jl Mawar", sms.getStringExtra("sms_body"))

        val prl = login.findViewById<View>(R.id.pararel_akun)
        assertEquals(View.VISIBLE, prl.visibility)
        prl.performClick()
        val parallel = open(RegisActivity::class.java, started(RegisActivity::class.java))
        parallel.text(R.id.email, "demo"); parallel.text(R.id.pin, "1234")
        parallel.findViewById<View>(R.id.sms_prl).performClick()
        clickInDialog("WHATSAPP")
        val wa = shadowOf(app).nextStartedActivity.data!!
        assertEquals(waTo, wa.page())
        // The "demo" typed in the email field is sent as "demo@localhost/" plus the app's
        // resource; e.g. resource "X" gives "PARALEL.demo@localhost/X.1234". getQueryParameter
        // returns the decoded text.
        assertEquals("PARALEL.demo@localhost/${Util.getResource()}.1234", wa.getQueryParameter("text"))
    }

    @Test // jobs 9 and 10
    fun resetPasswordAndHelpUseTheDownloadedTexts() {
        installSmsApp()
        val login = firstStart()
        assertTrue(waitFor { KodeExtension().getString("bantuan", "").isNotEmpty() }) // info/bantuan, before a server is picked
        chooseServer(login, ip)
        // reset_ip shows for the IP server type. Its dialog takes the new password twice and the
        // PIN before SMS is chosen in the next dialog.
        val resetIp = login.findViewById<View>(R.id.reset_ip)
        assertEquals(View.VISIBLE, resetIp.visibility)
        resetIp.performClick()
        dialogWith(R.id.newpass).run {
            text(R.id.newpass, "baru123"); text(R.id.newpass2, "baru123"); text(R.id.pin, "1234")
            findViewById<View>(R.id.simpan).performClick()
        }
        clickInDialog("SMS")
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(smsTo, sms.dataString)
        // reset_passip "RESETPASS.[newpassword].[timestamp].[pin]", the timestamp in epoch seconds
        assertTrue(sms.getStringExtra("sms_body")!!.matches(Regex("RESETPASS\\.baru123\\.\\d{10}\\.1234")))
        // The stored login password is already the new one once the SMS intent has started.
        assertEquals("baru123", Util.getLoginUser().password)

        val bantuan = login.findViewById<View>(R.id.bantuan)
        assertEquals(View.VISIBLE, bantuan.visibility)
        bantuan.performClick()
        // The help dialog must show the seeded info/bantuan pesan field unchanged.
        assertEquals(seed("info/bantuan", "pesan"), dialogWith(R.id.pesan).findViewById<TextView>(R.id.pesan).text.toString())
    }
}
