package com.zalsato.activitymenu

import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.closeApp
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rbddevs.splashy.Splashy
import com.sydavex.BissSpinner
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.waitFor
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.base.AdminCekDialog
import com.zalsato.activitymenu.BeliKit.beli
import com.zalsato.activitymenu.BeliKit.enterPin
import com.zalsato.activitymenu.BeliKit.kirim
import com.zalsato.MainKit.menu
import com.zalsato.MainKit.tapGrid
import com.zalsato.activitymenu.BeliKit.paid
import com.zalsato.activitymenu.BeliKit.pick
import com.zalsato.activitymenu.BeliKit.rows
import com.zalsato.activitymenu.BeliKit.rupiah
import com.zalsato.activitymenu.BeliKit.tapRow
import com.zalsato.activitymenu.BeliKit.text
import com.zalsato.activitymenu.BeliKit.type
import com.zalsato.database.DbHistory
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Jobs 3.10–3.23: the inquiry shows what the center works out for the id typed, then the payment; then the refusals. */
@RunWith(RobolectricTestRunner::class)
class BillJobsTest {
    @Before
    fun pauseFrames() {
        // PascaActivity's admin balloon beats forever; frames only as the clock moves keep waitFor's steps finite
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() = closeApp()

    /** The bill's name and total once the inquiry's answer is shown. */
    private fun Activity.bill(nama: String, total: Long) {
        val shown = findViewById<TextView>(R.id.nama)
        assertTrue("no bill shown", waitFor(20) { shown.text.toString() == nama })
        assertEquals(total, rupiah(findViewById<TextView>(R.id.ttag).text.toString()))
    }

    /** Types the customer id, asks the bill with the screen's [spinner], checks it and pays it through to the serial number. */
    private fun <T : Activity> pay(menu: String, cls: Class<T>, spinner: Int, idpel: String, kode: String, nama: String, total: Long,
                                   first: T.() -> Unit = {}): T {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val s = main.menu(menu, cls)
        s.first()
        s.type(R.id.tujuan, idpel)
        s.pick(spinner, 0)
        s.bill(nama, total)
        s.beli()
        kirim().paid(kode, idpel, total, saldo)
        return s
    }

    @Test // 3.10
    fun plnPostpaid() {
        pay("PLN Pascabayar", PascaActivity::class.java, R.id.sp_cek, "512345678902", "PLN", "SITI AMINAH", 321500)
    }

    @Test // 3.11; the admin fee saved before any bill leaves Beli off (Beli on the empty total crashed)
    fun bpjs() {
        pay("BPJS", BpjsActivity::class.java, R.id.sp_bpjs, "8888801234567890", "BPJS", "AHMAD FAUZI", 152500) {
            findViewById<View>(R.id.admin_set).performClick()
            (this as AppCompatActivity).supportFragmentManager.executePendingTransactions()
            dialogWith(R.id.simpan).findViewById<View>(R.id.simpan).performClick()
            assertFalse(findViewById<View>(R.id.beli).isEnabled)
        }
    }

    @Test // 3.11: turned while the admin fee dialog shows, the screen comes back with the dialog closed, to open again
    fun bpjsComesBackFromATurnWithTheAdminDialogClosed() {
        ShadowChoreographer.setPaused(false) // the turn lays the screen out anew; BPJS has no endless animation
        mainScreen().tapGrid("BPJS")
        val controller = Robolectric.buildActivity(BpjsActivity::class.java, started(BpjsActivity::class.java)).setup()
        controller.get().findViewById<View>(R.id.admin_set).performClick()
        controller.get().supportFragmentManager.executePendingTransactions()
        controller.recreate()
        controller.get().supportFragmentManager.executePendingTransactions()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is AdminCekDialog })
        controller.get().findViewById<View>(R.id.admin_set).performClick()
        controller.get().supportFragmentManager.executePendingTransactions()
        assertTrue(dialogWith(R.id.simpan).isShowing)
    }

    @Test // 3.12: the region comes from the wilayah list
    fun pdam() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val s = main.menu("PDAM", PdamActivity::class.java)
        s.type(R.id.tujuan, "100200300")
        s.findViewById<BissSpinner>(R.id.spn_pdam).select(0)
        s.bill("RINA WATI", 90000)
        s.beli()
        kirim().paid("PDAM", "100200300", 90000, saldo)
    }

    @Test // 3.13
    fun telkom() {
        pay("Telkom", TelkomActivity::class.java, R.id.sp_telkom, "0215551234", "TELKOM", "WARUNG MAJU", 387500)
    }

    @Test // 3.14
    fun pbb() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val s = main.menu("PBB", PbbActivity::class.java)
        s.type(R.id.tujuan, "327301000100200300")
        s.findViewById<BissSpinner>(R.id.spn_pbb).select(0)
        s.bill("HENDRA GUNAWAN", 248000)
        s.beli()
        kirim().paid("PBB", "327301000100200300", 248000, saldo, receipt = false) // StrukExtension knows no PBB receipt: it is chosen by hand (ActivityManual)
    }

    @Test // 3.15
    fun pgn() {
        pay("Gas PGN", PgnActivity::class.java, R.id.sp_pgn, "0110012345", "PGN", "DEWI LESTARI", 98500)
    }

    @Test // 3.16
    fun ppob() {
        pay("BPJS TK", PpobActivity::class.java, R.id.sp_ppob, "12345678901", "BPJSTK", "JOKO WIDODO", 122500)
    }

    @Test // 3.17
    fun hpPostpaid() {
        pay("HP Pascabayar", HpActivity::class.java, R.id.sp_hp, "081100000001", "HALO", "ANDI PRATAMA", 177500)
    }

    @Test // 3.18
    fun kredit() {
        pay("Angsuran", KreditActivity::class.java, R.id.sp_kredit, "1010001234", "FIF", "YUDI HARTONO", 855000)
    }

    @Test // 3.19
    fun tvPostpaid() {
        pay("TV Kabel", TvActivity::class.java, R.id.sp_tv, "2020001234", "TVK", "LINDA SARI", 201500)
    }

    @Test // 3.20
    fun ecommerce() {
        pay("E-Commerce", EcomActivity::class.java, R.id.sp_ecom, "8808123456789012", "VA", "TOKO ONLINE", 251000)
    }

    @Test // 3.21: a transfer of a typed amount; the center prices it before it is sent as KODE*QTY
    fun bulkTransferOfATypedAmount() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val b = main.menu("Beli Banyak", BulkActivity::class.java)
        b.type(R.id.tujuan, "081234567821")
        b.pick(R.id.sp_bulk, 0)
        b.type(R.id.qty, "25000")
        b.findViewById<View>(R.id.cek).performClick()
        dialogWith(R.id.counterLay).findViewById<View>(R.id.kirim).performClick()
        val paket = b.findViewById<TextView>(R.id.paket)
        assertTrue(waitFor(20) { paket.text.toString() == "Transfer Pulsa Telkomsel 25.000" })
        assertEquals(26500, rupiah(b.findViewById<TextView>(R.id.ttag).text.toString()))
        b.beli()
        kirim().paid("TRFS", "081234567821", 26500, saldo)
    }

    @Test // 3.22: the offers the center has for the number, one bought by its id
    fun digiOffersForTheNumber() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val d = main.menu("Digi", DigimaxActivity::class.java)
        d.type(R.id.tujuan, "081234567822")
        d.pick(R.id.digi_switch, 0)
        assertEquals(listOf("DG1", "DG2", "DG3"), d.rows(n = 3).map { it[0] })
        d.tapRow("DG2")
        d.beli()
        kirim().paid("DIGI", "081234567822", 21000, saldo)
    }

    @Test // 3.23: an offer with its quantity, bought as id and quantity
    fun onlyOfferWithItsQuantity() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val o = main.menu("Only", OnlyActivity::class.java)
        o.type(R.id.tujuan, "081234567823")
        o.pick(R.id.only_switch, 0)
        assertEquals(listOf("OL1*3", "OL2*1"), o.rows(n = 2).map { it[0] })
        o.tapRow("OL1*3")
        o.beli()
        kirim().paid("ONLY", "081234567823", 3 * 2500, saldo)
    }

    @Test // the inquiry's and the payment's PIN asked in the dialog: an unknown id fails, a wrong PIN is refused
    fun unknownIdAndWrongPin() {
        val main = mainScreen(keep = false)
        val s = main.menu("PLN Pascabayar", PascaActivity::class.java)
        s.type(R.id.tujuan, "599999999999")
        s.pick(R.id.sp_cek, 0)
        enterPin("1234")
        assertTrue(waitFor(20) { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.pesan)?.text.toString() == "IDPEL TIDAK DITEMUKAN" } })

        s.type(R.id.tujuan, "512345678901")
        s.pick(R.id.sp_cek, 0)
        enterPin("1234")
        s.bill("BUDI SANTOSO", 154500)
        s.beli(pin = "9999")
        kirim("PIN salah")
        assertTrue(DbHistory.getInstance(s)!!.daoHistory().getHistoryByNmr("512345678901", "PLN").none { it.status == "SUKSES" })
    }

    @Test // a bill above the balance: the center refuses it and the send screen says so
    fun balanceTooLow() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val s = main.menu("Angsuran", KreditActivity::class.java)
        s.type(R.id.tujuan, "1010005678")
        s.pick(R.id.sp_kredit, 0)
        s.bill("RUDI HERMAWAN", 12505000)
        s.beli()
        val k = kirim("Saldo tidak cukup")
        assertEquals("", k.text(R.id.sn))
        assertEquals(saldo, rupiah(Util.getSaldo()))
    }
}
