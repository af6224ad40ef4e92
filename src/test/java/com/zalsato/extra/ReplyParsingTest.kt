/*
 * Feeds reply texts straight into ActivityMain.setupRcv and checks what the seeded reply regexes
 * turn them into: the stored saldo, points and reseller identity, the history rows, and the
 * dialogs and banner on whichever screen is open. start loads the configuration, binds the
 * messaging service and builds the main screen. It then waits for the regexes, because setupRcv
 * can parse nothing before they arrive, and empties the history so each test sees only its own
 * rows. Some tests overwrite a regex through Setup and check how the changed pattern is read.
 */
package com.zalsato.extra

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.zalsato.ActivityMain
import com.zalsato.JobsKit
import com.zalsato.R
import com.zalsato.activity.ActivityPoin
import com.zalsato.activitymenu.TvActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The center's replies (as stubs/center words them) parsed by the seeded regexes, through the callers that parse them. */
@RunWith(RobolectricTestRunner::class)
class ReplyParsingTest {
    private lateinit var main: ActivityMain

    /**
     * Fails the test with the message what unless JobsKit.waitFor reports that cond came true.
     */
    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue(what, JobsKit.waitFor(done = cond))

    @Before
    fun start() {
        // the configuration (stubs/seed.json) comes from the document store through the app's own listeners,
        // the part the main screen starts from first, as the login screen leaves it
        FirebaseExtension().run { formatTrx; xmppSetup }
        waitFor("server and transaction format") { !Setup.getFormatTrx(null).format_trx.isNullOrEmpty() && Setup.getXmppSetup(null).cs_center != null }
        JobsKit.bindXmppService()
        // setup() takes the activity through create, start and resume before any reply is fed in.
        main = Robolectric.buildActivity(ActivityMain::class.java, Intent().putExtra("FROM", true)).setup().get()
        waitFor("reply regexes") { !Setup.getSukses(main).regexSukses.isNullOrEmpty() && Setup.getTopup(main).tiketSukses.isNotEmpty() }
        // Emptying the history lets row() find exactly one row per product code; a row left by an
        // earlier test would make single() throw.
        DbHistory.getInstance(main)!!.clearTrx()
    }

    /**
     * Throws when no row or more than one row has this code, so every reply within a test must use
     * its own code.
     */
    private fun row(kode: String): DataHistory = DbHistory.getInstance(main)!!.daoHistory().getAllHistory().single { it.kode == kode }
    /**
     * The order the assertions use; harga holds the price and then the saldo, joined by a slash,
     * as in 10.900/989.100 for the S10 success reply.
     */
    private fun DataHistory.fields() = listOf(nomor, sn, status, harga, trxid)

    @Test
    fun balanceSuccessAndFailureRepliesAreParsedIntoSaldoAndHistory() {
        main.setupRcv("SALDO DEMO (Demo Reseller): Rp 1.000.000, Komisi: 2.500, Poin: 120. Trx hari ini: Sukses 0, Pending 0, Gagal 0. Referral: DEMO")
        assertEquals(listOf("1.000.000", "DEMO", "Demo Reseller", "120"), listOf(Util.getSaldo(), Util.getKode(), Util.getNama(), Util.getPoin()))
        main.setupRcv("SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01")
        main.setupRcv("GAGAL S5.081234567891 Telkomsel 5rb. Ket:nomor tidak aktif, saldo dikembalikan Trxid:13 Harga:5.950 Saldo:983.150+5.950=989.100 @03:00:09")
        assertEquals(listOf("081234567890", "2612170300001234", "SUKSES", "10.900/989.100", "12"), row("S10").fields())
        assertEquals(listOf("081234567891", "nomor tidak aktif, saldo dikembalikan", "GAGAL", "5.950/989.100", "13"), row("S5").fields())
        // The failure came last, so its closing figure 989.100 (983.150 plus the refunded 5.950)
        // is the saldo kept.
        assertEquals("989.100", Util.getSaldo())
    }

    @Test
    fun alternativesAreTriedInOrderAndOnesWithoutNamedGroupNeverMatch() {
        val seeded = Setup.getSukses(main)
        // first alternative has no named group (it matches every success text, yet must be passed over);
        // the second has no saldo group, so the stored saldo is kept
        Setup.saveSukses(main, seeded.apply { regexSukses = "^SUKSES .*//^BERHASIL (?<nominal>\\w+)\\.(?<tujuan>\\d+) SN:(?<sn>\\S+)//$regexSukses" })
        Util.saveSaldo("500.000")
        main.setupRcv("BERHASIL X10.081700000001 SN:AB12")
        main.setupRcv("SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01")
        // With no harga or trxid group the row gets 0 and an empty trxid, and the saldo stays the
        // 500.000 saved before.
        assertEquals(listOf("081700000001", "AB12", "SUKSES", "0/500.000", ""), row("X10").fields())
        // The SUKSES reply passes over the first two alternatives and is read by the seeded third
        // one.
        assertEquals(listOf("081234567890", "2612170300001234", "SUKSES", "10.900/989.100", "12"), row("S10").fields())

        // Only unnamed groups: the reply below matches, yet no row is stored, so the count stays
        // at the two rows X10 and S10.
        Setup.saveSukses(main, seeded.apply { regexSukses = "^SUKSES (\\w+)\\.(\\d+) .*" })
        main.setupRcv("SUKSES S5.081234567891 Telkomsel 5rb. SN:1 Trxid:14 Harga:5.950 Saldo:983.150 @03:01:00")
        assertEquals(2, DbHistory.getInstance(main)!!.daoHistory().getAllHistory().size)
    }

    @Test
    fun wrongPinReplyWithoutSaldoGroupStoresStrip() {
        Util.saveSaldo("989.100")
        main.setupRcv("PIN SALAH S10.081234567890. Transaksi ditolak, PIN yang dimasukkan salah.")
        // The status is taken from the reply's leading words and the reason from its trailing
        // sentence; with no saldo group the harga field ends in a dash.
        assertEquals(listOf("081234567890", "Transaksi ditolak, PIN yang dimasukkan salah.", "PIN SALAH", "0/-", ""), row("S10").fields())
        // Unlike the success alternative without a saldo group, which kept the stored saldo, this
        // reply overwrites it with the dash.
        assertEquals("-", Util.getSaldo())
    }

    @Test
    fun billFailureShowsItsReasonAndTheBannerOnlyForAPatternNamingProductAndNumber() {
        val reply = "GAGAL CEKTVK.7700112233 Cek Tagihan TV Kabel. Ket:IDPEL TIDAK DITEMUKAN Trxid:20 Harga:0 Saldo:1.000.000 @03:10:00"
        fun check(): Pair<String, Boolean> {
            // A new TV screen for each call, opened with its REMARK extra, with the bill's number
            // typed in as the reply's tujuan.
            val tv = Robolectric.buildActivity(TvActivity::class.java, Intent().putExtra("REMARK", "TV Kabel")).setup().get()
            tv.findViewById<EditText>(R.id.tujuan).setText("7700112233")
            main.setupRcv(reply) // reaches the open screen at once; the banner hides itself 3 s later
            val reason = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.pesan).text.toString()
            // The banner counts as shown when a view tagged sneaker_view is in the TV screen's
            // window.
            return reason to (tv.window.decorView.findViewWithTag<View>("sneaker_view") != null)
        }
        assertEquals("IDPEL TIDAK DITEMUKAN" to true, check())
        // a failure pattern without the nominal and tujuan groups still gives the reason, but no banner
        Setup.saveTv(main, Setup.getTv(main).apply { gagal_tv = "^GAGAL \\S+ .*?Ket:(?<keterangan>.*?) Trxid" })
        assertEquals("IDPEL TIDAK DITEMUKAN" to false, check())
    }

    @Test
    fun pointListIsSplitIntoRewardsAndBothSeededExchangeAlternativesAreRecognised() {
        val poin = Robolectric.buildActivity(ActivityPoin::class.java, Intent().putExtra("REMARK", "Poin")).setup().get()
        main.setupRcv("DAFTAR HADIAH POIN (poin Anda: 120):\nH01 Payung Cantik = 100 poin\nH02 Kaos Keren = 250 poin")
        val rv = poin.findViewById<RecyclerView>(R.id.grid_poin)
        // Under Robolectric nothing lays the list out, so it is measured and laid out by hand to
        // make the adapter bind its rows into child views.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 2400)
        val rewards = (0 until rv.childCount).flatMap { JobsKit.texts(rv.getChildAt(it)) }
        assertTrue(rewards.toString(), rewards.containsAll(listOf("Payung Cantik", "100 poin", "Kaos Keren", "250 poin")))

        main.setupRcv("TUKAR POIN SUKSES H01 Payung Cantik (100 poin). Sisa poin: 20. Hadiah dikirim ke alamat terdaftar.")
        val reward = ShadowDialog.getLatestDialog()
        // The reward dialog puts the code, the name and the points into the fields with these ids,
        // in that order.
        assertEquals(listOf("H01", "Payung Cantik", "100 poin"), listOf(R.id.nama_produk, R.id.no_tujuan, R.id.harga).map { reward.findViewById<TextView>(it).text.toString() })
        // The points come from Sisa poin in the reply.
        assertEquals("20", Util.getPoin())
        val toSaldo = "TUKAR POIN SUKSES SALDO Rp 2.000 (20 poin). Sisa poin: 0. Saldo:1.000.000+2.000=1.002.000"
        main.setupRcv(toSaldo) // the second alternative: no reward code or name, so the plain success dialog
        val done = ShadowDialog.getLatestDialog()
        assertEquals(toSaldo, done.findViewById<TextView>(R.id.pesan).text.toString())
        assertEquals("0", Util.getPoin())
        // The animation loads after the dialog shows, so its composition is polled rather than
        // checked once.
        waitFor("its success animation") { done.findViewById<LottieAnimationView>(R.id.gif).composition != null }
    }
}
