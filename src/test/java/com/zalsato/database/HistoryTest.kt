/*
 * Creates transactions by typing purchase commands in the chat, then checks how the app shows
 * them: the Riwayat list with its category, date and text filters, the detail dialog's buttons,
 * the profit book, the daily reports and the Home counters. shown and row read the laid-out
 * children of a history list, and bought waits until a purchase appears there with the wanted
 * status and returns the fragment and list for later steps. Rows are told apart by the destination
 * number each test instance takes from nomorBaru.
 */
package com.zalsato.database

import com.zalsato.MainKit.closeApp
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.nomorBaru
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.tab
import com.zalsato.JobsKit.typeInChat
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.writeDoc
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.activity.ActivityBuku
import com.zalsato.activity.KirimActivity
import com.zalsato.activity.LaporanActivity
import com.zalsato.fragment.FragmentHistory
import com.zalsato.fragment.FragmentHome
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 4.1–4.7 on transactions typed in the chat: Riwayat and its detail dialog, the profit book, the daily reports, the Home counters. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test reads its own value here.
     */
    private val nomor = nomorBaru()

    @After
    fun tearDown() = closeApp()

    /** (kode, tujuan, status) of each row the list shows. */
    private fun shown(rv: RecyclerView): List<List<String>> {
        // Laid out first so childCount matches the adapter's current rows; only children that fit
        // in the layout are read.
        laidOut(rv)
        return (0 until rv.childCount).map { i ->
            listOf(R.id.txtName, R.id.txtTujuan, R.id.txtStatus).map { rv.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /**
     * first throws NoSuchElementException when no laid-out row has that destination, which fails
     * the test at once.
     */
    private fun row(rv: RecyclerView, tujuan: String): View = laidOut(rv).let {
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtTujuan).text.toString() == tujuan }
    }

    /** A purchase typed in the chat, then the Riwayat list once it shows [status]. */
    private fun bought(main: ActivityMain, tujuan: String, status: String = "SUKSES"): Pair<FragmentHistory, RecyclerView> {
        // The command is typed before switching to the Riwayat tab; the status defaults to SUKSES,
        // and one test passes DIPROSES to catch the row before the final reply.
        typeInChat(main, "S5.$tujuan.1.1234")
        val history = tab<FragmentHistory>(main, "Riwayat")
        val rv = history.requireView().findViewById<RecyclerView>(R.id.history_rv)
        // contains lets other rows, such as earlier purchases, stay in the list.
        assertTrue(waitFor(30) { shown(rv).contains(listOf("S5", tujuan, status)) })
        return history to rv
    }

    private fun detail(rv: RecyclerView, tujuan: String) = row(rv, tujuan).findViewById<View>(R.id.history_cv).performClick()

    @Test // job 4.1
    fun riwayatListsTheTransactionsByProductStatusDateAndText() {
        val main = mainScreen()
        // A ticket deposit is typed first so the list holds two categories for the filters below.
        typeInChat(main, "TIKET.120000.1234")
        val (history, rv) = bought(main, nomor)
        assertTrue(waitFor { shown(rv).any { it[2] == "TIKET" } })
        val view = history.requireView()
        val sp = view.findViewById<PowerSpinnerView>(R.id.history_sp)
        val beli = listOf("S5", nomor, "SUKSES")

        // the calendar closed with Batal sets no range (a category then read the unset dates and crashed)
        view.findViewById<View>(R.id.filter).performClick()
        val calendar = dialogWith(R.id.cdrvCalendar)
        calendar.findViewById<View>(R.id.batal).performClick()
        shadowOf(getMainLooper()).idle() // the dialog's dismiss listener
        // The Pulsa index is looked up in historyList, while the later selections use fixed
        // indexes.
        sp.selectItemByIndex(history.historyList.indexOfFirst { it.text == "Pulsa" })
        assertEquals(listOf(beli), shown(rv))
        sp.selectItemByIndex(2) // "Tiket & Deposit"
        // The ticket row's product column reads "TIKET DEPOSIT" while its status column reads
        // "TIKET".
        assertEquals(listOf("TIKET DEPOSIT"), shown(rv).map { it[0] })
        sp.selectItemByIndex(0) // "Tampilkan Semua"
        view.findViewById<View>(R.id.filter).performClick()
        dialogWith(R.id.cdrvCalendar).findViewById<View>(R.id.kirim).performClick() // the calendar's default range: today
        // After "Tampilkan Semua" and today's range both rows are back, so only their statuses are
        // compared, as a set.
        assertEquals(setOf("TIKET", "SUKSES"), shown(rv).map { it[2] }.toSet())
        view.findViewById<EditText>(R.id.search_history).setText(nomor)
        // The text filter should leave only this number's row; it is polled because the filter may
        // apply after setText returns.
        assertTrue(waitFor { shown(rv) == listOf(beli) })
    }

    @Test // job 4.2
    fun statusCheckFromTheDetailListsTheCentersRecordAndUpdatesTheRow() {
        // The center's cekTrx value is saved before being overridden, and the finally block writes
        // it back even when an assertion fails, so later tests see it unchanged.
        val cekTrx = readDoc("format/cek").getBoolean("cekTrx")!!
        writeDoc("format/cek", mapOf("cekTrx" to true)) // the center's setting that has the app read status reports
        try {
            val main = mainScreen()
            // DIPROSES is awaited so the status check runs while the purchase is still open.
            val (_, rv) = bought(main, nomor, "DIPROSES")
            detail(rv, nomor)
            val cek = dialogWith(R.id.cek_trx).findViewById<View>(R.id.cek_trx)
            assertTrue(cek.isEnabled)
            cek.performClick()
            val list = dialogWith(R.id.cek_rv).findViewById<RecyclerView>(R.id.cek_rv)
            assertTrue(waitFor(30) { laidOut(list).childCount > 0 })
            val record = list.getChildAt(0)
            // The center's record names the transaction by its command text, so it must start with
            // the code and this number.
            assertTrue(record.findViewById<TextView>(R.id.txtName).text.startsWith("S5.$nomor"))
            val status = record.findViewById<TextView>(R.id.txtStatus).text.toString()
            record.findViewById<View>(R.id.laporan_review).performClick()
            dialogWith(R.id.yes).findViewById<View>(R.id.yes).performClick()
            // The row right after the review follows the record: "Sukses" gives SUKSES, anything
            // else PENDING; the center's final reply then must turn it into SUKSES either way.
            val expected = if (status == "Sukses") "SUKSES" else "PENDING"
            assertEquals(listOf("S5", nomor, expected), shown(rv).first { it[1] == nomor })
            assertTrue(waitFor(30) { shown(rv).first { it[1] == nomor }[2] == "SUKSES" }) // and the center's final reply
        } finally {
            writeDoc("format/cek", mapOf("cekTrx" to cekTrx))
        }
    }

    @Test // job 4.3
    fun repeatWarnsOfTheSameNumberTodayAndBuysAgainWithTheNextCounter() {
        val main = mainScreen()
        val (_, rv) = bought(main, nomor)
        detail(rv, nomor)
        dialogWith(R.id.ulang).findViewById<View>(R.id.ulang).performClick()
        val dobel = dialogWith(R.id.dobel_warning)
        // The warning is compared with the resource string, so the dialog must show exactly that
        // message for a number already bought today.
        assertEquals(main.getString(R.string.dobel_warning2), dobel.findViewById<TextView>(R.id.dobel_warning).text.toString())
        dobel.findViewById<View>(R.id.lanjut).performClick()
        val kirim = started(KirimActivity::class.java)
        // The intent to KirimActivity carries the counter as a string; it is 2 because this number
        // and code already have one purchase.
        assertEquals("2", kirim.getStringExtra("COUNTER"))
        // The captured intent is then opened so the repeated purchase goes through and a second
        // SUKSES row can appear.
        open(KirimActivity::class.java, kirim)
        // Exactly two identical rows tell the repeat apart from the first purchase.
        assertTrue(waitFor(30) { shown(rv).count { it == listOf("S5", nomor, "SUKSES") } == 2 })
    }

    @Test // the detail dialog's buttons go through their full handlers
    fun detailButtonsOpenTheComplaintTheDebtAndTheReceipt() {
        val main = mainScreen()
        val (_, rv) = bought(main, nomor)
        detail(rv, nomor)
        dialogWith(R.id.complen).findViewById<View>(R.id.complen).performClick()
        assertEquals("SUKSES", dialogWith(R.id.pesan_komplen).findViewById<TextView>(R.id.status).text.toString())
        // The detail dialog is opened again before each button, because each button moves on to
        // its own dialog or screen.
        detail(rv, nomor)
        dialogWith(R.id.utang).findViewById<View>(R.id.utang).performClick()
        // The debt dialog's buying price is the purchase's 5950, shown with a dot as the thousands
        // separator.
        assertEquals("5.950", dialogWith(R.id.utang_switch).findViewById<TextView>(R.id.harga_beli).text.toString())
        detail(rv, nomor)
        dialogWith(R.id.print).findViewById<View>(R.id.print).performClick()
        assertEquals(nomor, started(ConnectActivity::class.java).getStringExtra("NOMORTUJUAN"))
    }

    @Test // job 4.4
    fun sellPriceFromTheDetailGoesToTheProfitBook() {
        val main = mainScreen()
        val (history, rv) = bought(main, nomor)
        detail(rv, nomor)
        dialogWith(R.id.edit_harga).findViewById<View>(R.id.edit_harga).performClick()
        val jual = dialogWith(R.id.bayar)
        // A sell price of 7000 against the 5950 paid gives 7000 - 5950 = 1050, shown here with a
        // comma separator.
        jual.findViewById<EditText>(R.id.bayar).setText("7000")
        assertEquals("1,050", jual.findViewById<TextView>(R.id.kembali).text.toString())
        jual.findViewById<View>(R.id.jual).performClick()

        history.requireView().findViewById<View>(R.id.buku).performClick()
        val buku = open(ActivityBuku::class.java, started(ActivityBuku::class.java))
        // The profit book must match: 5950 out, 7000 in, 1050 profit; the profit text is polled
        // because the book fills after it opens.
        assertTrue(waitFor { buku.findViewById<TextView>(R.id.laba).text.toString() == "Rp1,050" })
        assertEquals("Rp5,950", buku.findViewById<TextView>(R.id.total_keluar).text.toString())
        assertEquals("Rp7,000", buku.findViewById<TextView>(R.id.total_masuk).text.toString())
    }

    @Test // job 4.5
    fun selectedRowsAreDeleted() {
        val main = mainScreen()
        // A second number is bought too, so deleting one row can be seen to leave the other.
        val lain = nomorBaru()
        typeInChat(main, "S5.$lain.1.1234")
        val (history, rv) = bought(main, nomor)
        assertTrue(waitFor(30) { shown(rv).contains(listOf("S5", lain, "SUKSES")) })
        // A long press selects this row; the delete button and the "Ya" confirmation must then
        // remove only that row.
        row(rv, nomor).findViewById<View>(R.id.history_cv).performLongClick()
        history.requireView().findViewById<View>(R.id.delete).performClick()
        clickInDialog("Ya")
        assertTrue(waitFor { shown(rv) == listOf(listOf("S5", lain, "SUKSES")) })
    }

    @Test // job 4.6
    fun dailyReportsListTheCentersRecordsWithTheirTotals() {
        val main = mainScreen()
        typeInChat(main, "CEKFIF.1010005678.1.1234") // its report line reads "RUDI HERMAWAN/ANGSURAN 12/...": data, not "N/A"
        bought(main, nomor)
        tab<FragmentHome>(main, "Home").requireView().findViewById<View>(R.id.lap).performClick()
        val lap = open(LaporanActivity::class.java, started(LaporanActivity::class.java))
        val sw = lap.findViewById<SwitchMultiButton>(R.id.lap_switch)
        val rv = lap.findViewById<RecyclerView>(R.id.laporan_rv)
        fun rows() = rv.run { // every row of the day, however many
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 100_000)
            (0 until childCount).map { getChildAt(it) }
        }
        fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
        // num keeps only digits, so "-5.950" becomes 5950; the minus sign is lost, so the debit
        // side is compared as unsigned sums.
        fun num(s: String) = s.replace(Regex("\\D"), "").toLong()

        assertEquals(1, sw.selectedTab) // "Mutasi", the report shown first
        lap.findViewById<View>(R.id.cek_lap).performClick()
        assertTrue(waitFor(30) { rows().any { text(it, R.id.txtName).contains(nomor) } })
        // Mutasi rows whose amount starts with a minus are money out, the rest money in; each side
        // must sum to its total on the screen.
        val (keluar, masuk) = rows().map { text(it, R.id.txtHarga) }.partition { it.startsWith("-") }
        assertTrue(keluar.contains("-5.950"))
        assertEquals(keluar.sumOf { num(it) }, num(lap.findViewById<TextView>(R.id.total_debit).text.toString()))
        assertEquals(masuk.sumOf { num(it) }, num(lap.findViewById<TextView>(R.id.total_kredit).text.toString()))

        sw.setSelectedTab(0) // "Transaksi"
        lap.findViewById<View>(R.id.cek_lap).performClick()
        assertTrue(waitFor(30) { rows().any { text(it, R.id.txtName).contains(nomor) } })
        // Only SUKSES rows count: their number must equal jumlah_sukses and their prices must add
        // up to total_sukses.
        val sukses = rows().filter { text(it, R.id.txtStatus) == "SUKSES" }
        assertEquals(sukses.size.toLong(), num(lap.findViewById<TextView>(R.id.jumlah_sukses).text.toString()))
        assertEquals(sukses.sumOf { num(text(it, R.id.txtHarga)) }, num(lap.findViewById<TextView>(R.id.total_sukses).text.toString()))
    }

    @Test // job 4.7
    fun homeCountersFollowTheCentersCountOfTodaysTransactions() {
        val main = mainScreen()
        val home = tab<FragmentHome>(main, "Home").requireView()
        val sukses = home.findViewById<TextView>(R.id.suksesGet)
        val gagal = home.findViewById<TextView>(R.id.gagalGet)
        // The counters are read as a baseline once shown; the test then expects one more of each
        // rather than fixed values, since earlier transactions today also count.
        assertTrue(waitFor { sukses.visibility == View.VISIBLE })
        val before = sukses.text.toString().toInt() to gagal.text.toString().toInt()
        typeInChat(main, "S5.$nomor.1.1234")
        typeInChat(main, "S5.081299999999.1.1234") // a number the center fails
        val history = tab<FragmentHistory>(main, "Riwayat").requireView().findViewById<RecyclerView>(R.id.history_rv)
        assertTrue(waitFor(30) { shown(history).map { it[2] }.containsAll(listOf("SUKSES", "GAGAL")) })
        tab<FragmentHome>(main, "Home")
        // cek_iv is pressed on the Home tab, and the counters are then polled for one more success
        // and one more failure than the baseline.
        main.findViewById<View>(R.id.cek_iv).performClick()
        assertTrue(waitFor(30) { sukses.text.toString() == "${before.first + 1}" && gagal.text.toString() == "${before.second + 1}" })
    }
}
