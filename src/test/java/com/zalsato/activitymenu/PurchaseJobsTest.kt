/*
 * Drives each product screen from the main menu as a user would: type a destination, let the price
 * list fill, tap a product code, press Beli, then check on the send screen that the purchase ended
 * as expected. BeliKit supplies the shared steps: rows waits for the list and reads code, name and
 * price from each child; beli presses Beli and sends the confirm dialog; paid compares the serial,
 * price and destination shown with the history row and the balance change. Every test reads the
 * starting balance before buying, because paid and the balance checks measure the change from that
 * value.
 */
package com.zalsato.activitymenu

import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.closeApp
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.rbddevs.splashy.Splashy
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.waitFor
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.activity.KirimActivity2
import com.zalsato.activitymenu.BeliKit.beli
import com.zalsato.activitymenu.BeliKit.kirim
import com.zalsato.MainKit.menu
import com.zalsato.activitymenu.BeliKit.paid
import com.zalsato.activitymenu.BeliKit.pick
import com.zalsato.activitymenu.BeliKit.rows
import com.zalsato.activitymenu.BeliKit.rupiah
import com.zalsato.activitymenu.BeliKit.tapRow
import com.zalsato.activitymenu.BeliKit.text
import com.zalsato.activitymenu.BeliKit.type
import com.zalsato.counter.CounterView
import com.zalsato.database.DbHistory
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 3.1–3.9 and 3.24: price lists from the center, then a purchase through to its serial number. */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobsTest {
    @After
    fun tearDown() = closeApp()

    @Test // 3.1
    fun pulsaListsTheOperatorsProductsAndBuysOne() {
        val main = mainScreen()
        // Read before the screen opens so later checks compare against the balance before this
        // purchase; rupiah drops every non-digit, so "Rp.10.900" becomes 10900, and a missing
        // balance becomes -1.
        val saldo = rupiah(Util.getSaldo())
        val p = main.menu("Pulsa", PulsaActivity::class.java)
        p.type(R.id.tujuan, "081234567811")
        // rows waits until the adapter holds at least five items; the codes are compared as a set
        // because the list's order is not asserted.
        assertEquals(setOf("S5", "S10", "S25", "S50", "S100"), p.rows(n = 5).map { it[0] }.toSet())
        p.tapRow("S10")
        p.beli()
        // paid expects the balance to fall by exactly 10900 (a start of 100000 must end at 89100)
        // and a SUKSES history row for this number and code.
        kirim().paid("S10", "081234567811", 10900, saldo)

        // a number of no operator typed over it is unknown (it kept Telkomsel and its products)
        p.type(R.id.tujuan, "099934567811")
        // The error sits on the TextInputLayout around the field, so it is read from tujuan_lay;
        // with no error set it is null and the comparison fails.
        assertEquals("Nomor tidak dikenal", p.findViewById<TextInputLayout>(R.id.tujuan_lay).error?.toString())
    }

    @Test // 3.2
    fun dataQuotaFromTheKuotaList() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val d = main.menu("Paket Data", DataActivity::class.java)
        d.type(R.id.tujuan, "081734567802")
        assertEquals(setOf("XD1", "XD5", "XD10"), d.rows(n = 3).map { it[0] }.toSet())
        d.tapRow("XD5")
        d.beli()
        kirim().paid("XD5", "081734567802", 35000, saldo)
    }

    @Test // 3.3
    fun callAndSmsPackageFromThePaketList() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val p = main.menu("Nelpon & SMS", PaketActivity::class.java)
        p.type(R.id.tujuan, "089534567803")
        assertEquals(setOf("TP1", "TP2"), p.rows(n = 2).map { it[0] }.toSet())
        p.tapRow("TP2")
        p.beli()
        kirim().paid("TP2", "089534567803", 15500, saldo)
    }

    @Test // 3.4: the voucher screen reads the harga/transfer commands
    fun dataVoucherFromTheTransferList() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val v = main.menu("Voucher Data", VoucherActivity::class.java)
        v.type(R.id.tujuan, "083134567804")
        assertEquals(setOf("VAX2", "VAX8"), v.rows(n = 2).map { it[0] }.toSet())
        v.tapRow("VAX8")
        v.beli()
        kirim().paid("VAX8", "083134567804", 42000, saldo)
    }

    @Test // 3.5
    fun eWalletTopUpForTheChosenWallet() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val w = main.menu("E-Wallet", WalletActivity::class.java)
        w.type(R.id.tujuan, "081234567805")
        // Index 1 chooses the wallet before the list is read, so the expected codes depend on the
        // spinner's item order.
        w.pick(R.id.wallet_switch, 1)
        assertEquals(setOf("DANA20", "DANA50"), w.rows(n = 2).map { it[0] }.toSet())
        w.tapRow("DANA20")
        w.beli()
        kirim().paid("DANA20", "081234567805", 20900, saldo)
    }

    @Test // 3.6
    fun gameTopUpForTheChosenGame() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val g = main.menu("Games", GameActivity::class.java)
        // The game is picked before any destination is typed, so here the list depends on the
        // spinner alone.
        g.pick(R.id.sp_game, 1)
        assertEquals(setOf("FF70", "FF140"), g.rows(n = 2).map { it[0] }.toSet())
        g.type(R.id.tujuan, "5566778806")
        g.tapRow("FF70")
        g.beli()
        kirim().paid("FF70", "5566778806", 9800, saldo)
    }

    @Test // 3.7
    fun tvVoucherForTheChosenProvider() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val t = main.menu("Voucher TV", VtvActivity::class.java)
        t.type(R.id.tujuan, "7012345607")
        t.pick(R.id.vtv_switch, 0)
        assertEquals(setOf("KV50", "KV100"), t.rows(n = 2).map { it[0] }.toSet())
        t.tapRow("KV50")
        t.beli()
        kirim().paid("KV50", "7012345607", 50500, saldo)
    }

    @Test // 3.8: a start and an end number send one purchase per number to KirimActivity2
    fun voucherRangeBuysEachNumber() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val v = main.menu("Voucher Fisik", VtkActivity::class.java)
        v.type(R.id.tujuan, "8800100801")
        // tujuan and tujuan2 bound an inclusive range: 8800100801 to 8800100803 is three numbers,
        // which the three statuses and the 3 * 5500 drop below rely on.
        v.type(R.id.tujuan2, "8800100803")
        v.pick(R.id.vtk_switch, 0)
        v.tapRow("VK5")
        v.beli()
        // A range opens KirimActivity2 instead of KirimActivity, so kirim and paid are not used;
        // each number's status is read from its own list row.
        val k = open(KirimActivity2::class.java, started(KirimActivity2::class.java))
        val rv = k.findViewById<RecyclerView>(R.id.produk_rv)
        // The list is laid out again on every poll, so rows that arrive after the first layout
        // also get child views before their status text is read.
        fun status() = laidOut(rv).let { (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.txtStatus).text.toString() } }
        // Waits for exactly three rows, all SUKSES; an extra row or one still pending keeps it
        // waiting until the limit.
        assertTrue(waitFor(40) { status() == listOf("SUKSES", "SUKSES", "SUKSES") })
        // Three vouchers at 5500 each: the balance must fall by 16500.
        assertTrue(waitFor { rupiah(Util.getSaldo()) == saldo - 3 * 5500 })
        val db = DbHistory.getInstance(k)!!.daoHistory()
        // The destinations are rebuilt as 880010080 followed by 1, 2 and 3, matching the ends of
        // the typed range.
        assertEquals(listOf("SUKSES", "SUKSES", "SUKSES"), (1..3).map { db.getHistoryByNmr("880010080$it", "VK5").firstOrNull()?.status })
    }

    @Test // 3.9: the meter's owner from the inquiry, then a token sent with the end user's phone
    fun plnTokenShowsTheMeterOwnerAndBuys() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val p = main.menu("Token PLN", PraActivity::class.java)
        p.type(R.id.tujuan, "32109876543")
        // The inquiry starts from the check button, not from typing, so the owner and tariff are
        // only awaited after the click.
        p.findViewById<View>(R.id.cek_token).performClick()
        val nama = p.findViewById<TextView>(R.id.nama_token)
        assertTrue(waitFor(20) { nama.text.toString() == "SITI AMINAH" })
        assertEquals("R1M/900VA", p.findViewById<TextView>(R.id.tarif_token).text.toString())
        p.tapRow("TK50")
        // The end user's phone goes in its own field; paid below still looks up the history row by
        // the meter number.
        p.type(R.id.enduser, "081234567809")
        p.beli()
        val k = kirim()
        k.paid("TK50", "32109876543", 50500, saldo)
        // Only the serial's shape is checked: 24 digits or dashes, then the owner, the tariff and
        // a part ending in kWh, separated by slashes.
        assertTrue(k.text(R.id.sn).matches(Regex("[\\d-]{24}/SITI AMINAH/R1M/900VA/.*kWh")))
    }

    @Test // 3.24: with no number, the all-operators list checks one operator's prices and marks trouble and empty stock
    fun priceCheckAloneMarksGangguanAndKosong() {
        val main = mainScreen()
        val p = main.menu("Pulsa", PulsaActivity::class.java)
        p.pick(R.id.sp_cek_all, 4) // Axis, by.U, Indosat, Smartfren, Telkomsel, ...
        // The price column also carries the product's state: a product in trouble shows "Gangguan"
        // where its price would be, while a working one keeps its formatted price.
        assertEquals("Gangguan", p.rows(n = 5).single { it[0] == "S25" }[2])
        assertEquals("Rp.10.900", p.rows().single { it[0] == "S10" }[2])
        p.pick(R.id.sp_cek_all, 2)
        // Switching operator replaces the list; rows throws through its check while the new list
        // is still empty, so a throw counts as not yet, until row I25 appears.
        assertTrue(waitFor { runCatching { p.rows().any { it[0] == "I25" } }.getOrDefault(false) })
        assertEquals("Kosong", p.rows().single { it[0] == "I25" }[2])
    }

    @Test // the same purchase again: resent as it was, the center answers DOBEL; bought again, the app offers the next counter
    fun repeatedPurchase() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val p = main.menu("Pulsa", PulsaActivity::class.java)
        p.type(R.id.tujuan, "081234567831")
        p.tapRow("S5")
        p.beli()
        val k = kirim()
        // 5950 is this product's price; the duplicate checks below are counted in multiples of it.
        k.paid("S5", "081234567831", 5950, saldo)

        // Resending from the same send screen repeats the purchase unchanged; the center answers
        // DOBEL and the balance must still be saldo - 5950, with no second charge.
        k.findViewById<View>(R.id.krm_ulang).performClick()
        val ket = k.findViewById<TextView>(R.id.tv_ket)
        assertTrue(waitFor(20) { ket.text.toString() == "Transaksi DOBEL" })
        assertEquals(saldo - 5950, rupiah(Util.getSaldo()))

        // Pressing Beli again on the price screen, with the same number and product, brings a
        // duplicate warning after the confirm dialog.
        p.beli()
        val dobel = dialogWith(R.id.dobel_warning)
        // The counter offered is 2 because this number and code already have one purchase; going
        // on with it charges again, so the balance falls by 2 * 5950 = 11900 in all.
        assertEquals("2", dobel.findViewById<CounterView>(R.id.counter).counterValue)
        dobel.findViewById<View>(R.id.lanjut).performClick()
        kirim()
        assertTrue(waitFor { rupiah(Util.getSaldo()) == saldo - 2 * 5950 })
    }

    @Test // a number the operator refuses after processing, and a product in trouble
    fun failedAndTroubledPurchases() {
        val main = mainScreen()
        val saldo = rupiah(Util.getSaldo())
        val p = main.menu("Pulsa", PulsaActivity::class.java)
        p.type(R.id.tujuan, "081299999999")
        p.tapRow("S10")
        p.beli()
        // kirim waits for "Transaksi Gagal" instead of its default success text; the sn field then
        // holds the center's reason.
        val k = kirim("Transaksi Gagal")
        assertEquals("nomor tidak aktif atau masa tenggang, saldo dikembalikan", k.text(R.id.sn))
        // The failed purchase must leave the balance at its start value; it is polled rather than
        // read once.
        assertTrue(waitFor { rupiah(Util.getSaldo()) == saldo })
        assertEquals("GAGAL", DbHistory.getInstance(k)!!.daoHistory().getHistoryByNmr("081299999999", "S10").first().status)

        p.type(R.id.tujuan, "081234567832")
        p.tapRow("S25")
        p.beli()
        // Here the balance is asserted at once, without waitFor, so the test expects no charge at
        // all for a product in trouble.
        kirim("Produk Gangguan")
        assertEquals(saldo, rupiah(Util.getSaldo()))
    }
}
