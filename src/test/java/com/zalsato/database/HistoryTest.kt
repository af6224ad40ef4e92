package com.zalsato.database

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.bindXmppService
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.waitFor
import com.zalsato.R
import com.zalsato.extra.FirebaseExtension
import com.zalsato.fragment.FragmentHistory
import com.zalsato.utils.Setup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/** Transaction history in DbHistory: written by the reply parser, read back by the history screen's filters. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private fun idle() = shadowOf(getMainLooper()).idle()

    /** (kode, tujuan, status) of each row the history list shows. */
    private fun shown(rv: RecyclerView): List<List<String>> {
        laidOut(rv)
        return (0 until rv.childCount).map { i ->
            listOf(R.id.txtName, R.id.txtTujuan, R.id.txtStatus).map { rv.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    @Test
    fun replyWrittenToHistoryIsReadBackFilteredByDateAndStatus() {
        val app = RuntimeEnvironment.getApplication()
        // the server list and transaction format the login screen leaves in Setup (stubs/seed.json)
        FirebaseExtension().run { formatTrx; xmppSetup }
        assertTrue(waitFor { !Setup.getFormatTrx(app).format_trx.isNullOrEmpty() && Setup.getXmppSetup(app).cs_center != null })
        bindXmppService()
        val main = Robolectric.buildActivity(ActivityMain::class.java, Intent().putExtra("FROM", true)).setup().get()
        assertTrue(waitFor { Setup.getSukses(main).regexSukses != null && Setup.getRegexSaldo(main).regexTambahSaldo != null })
        val dao = DbHistory.getInstance(main)!!.daoHistory()
        dao.clearTrx()
        val kemarin = SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date(System.currentTimeMillis() - 86_400_000L))
        dao.insertHistory(kemarin, "TAMBAH SALDO", "VIA DS002 Toko Dua", "20.000/980.000", "transfer saldo", "DEPOSIT", "", "", "", "", "20.000")

        val history = main.supportFragmentManager.fragments.filterIsInstance<FragmentHistory>().single().requireView()
        // replies pasted into the history screen's "+" dialog go through the same parser as the center's messages
        for (reply in listOf(
            "SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01",
            "TAMBAH SALDO Rp 100.000 dari DS001 Toko Satu. Ket:transfer saldo Saldo:989.100+100.000=1.089.100",
        )) {
            history.findViewById<View>(R.id.add).performClick()
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(R.id.add_sukses).setText(reply)
                findViewById<View>(R.id.save).performClick()
            }
        }
        val rv = history.findViewById<RecyclerView>(R.id.history_rv)
        val sp = history.findViewById<PowerSpinnerView>(R.id.history_sp)
        sp.selectItemByIndex(2) // "Tiket & Deposit"
        idle()
        assertEquals(listOf(listOf("TAMBAH SALDO", "VIA DS001 Toko Satu", "DEPOSIT"), listOf("TAMBAH SALDO", "VIA DS002 Toko Dua", "DEPOSIT")), shown(rv))

        history.findViewById<View>(R.id.filter).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.kirim).performClick() // the calendar's default range: today
        idle()
        assertEquals(listOf(listOf("TAMBAH SALDO", "VIA DS001 Toko Satu", "DEPOSIT")), shown(rv))
        sp.selectItemByIndex(0) // "Tampilkan Semua", still within today
        idle()
        assertEquals(listOf("DEPOSIT", "SUKSES"), shown(rv).map { it[2] })
        assertTrue(shown(rv).contains(listOf("S10", "081234567890", "SUKSES")))
    }
}
