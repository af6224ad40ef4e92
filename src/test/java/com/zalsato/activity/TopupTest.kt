/*
 * Tests deposits into the user's own balance. topup opens the method choice from the Home tab, and
 * tiket goes on through TiketActivity to KirimTiketActivity and waits there for the center to
 * confirm the ticket. The tests check the ticket screen's amount and account numbers, the QRIS
 * image, and the retail payment code. For a paid ticket, a call to the local server's bank
 * endpoint must raise the balance, add a DEPOSIT history row and show exactly one banner.
 */
package com.zalsato.activity

import com.zalsato.MainKit.closeApp
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.piasy.biv.view.BigImageView
import com.google.gson.JsonParser
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.nomorBaru
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.tab
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.typeInChat
import com.zalsato.JobsKit.waitFor
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.fragment.FragmentHistory
import com.zalsato.fragment.FragmentHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 5.1–5.4: deposits to one's own balance by bank-transfer ticket, QRIS and retail store, and the center's deposit notice. */
@RunWith(RobolectricTestRunner::class)
class TopupTest {
    @After
    fun tearDown() = closeApp()

    /** Home, "topup", then the method [metode] ("TRANSFER" or "RETAIL") in the choice dialog. */
    private fun topup(main: ActivityMain, metode: String) {
        // tab switches to Home and returns its FragmentHome; the topup button there opens the
        // method choice.
        tab<FragmentHome>(main, "Home").requireView().findViewById<View>(R.id.topup).performClick()
        clickInDialog(metode)
    }

    /** Home, topup, TRANSFER: a ticket for [jumlah] from TiketActivity, answered in KirimTiketActivity. */
    private fun tiket(main: ActivityMain, jumlah: String): KirimTiketActivity {
        topup(main, "TRANSFER")
        val tiket = open(TiketActivity::class.java, started(TiketActivity::class.java))
        tiket.findViewById<EditText>(R.id.insertdep).setText(jumlah)
        tiket.findViewById<View>(R.id.kirim).performClick()
        val kirim = open(KirimTiketActivity::class.java, started(KirimTiketActivity::class.java))
        // The ticket is ordered from the center, so the screen is returned only once its status
        // reads PESAN TIKET SUKSES.
        assertTrue(waitFor(30) { kirim.findViewById<TextView>(R.id.tv_ket).text.toString() == "PESAN TIKET SUKSES" })
        return kirim
    }

    private fun TextView.string() = text.toString()

    @Test // job 5.1
    fun transferTicketShowsTheUniqueAmountAndTheAccountsToCopy() {
        val kirim = tiket(mainScreen(), "150000")
        val jumlah = kirim.findViewById<TextView>(R.id.jumlah).string()
        // The shown amount is the requested one plus a three-digit tail from 100 to 999. For
        // example, 150000 may show as Rp 150.123.
        assertTrue(jumlah, Regex("Rp 150\\.[1-9]\\d\\d").matches(jumlah))
        assertEquals(listOf("1234567890", "1230009876543", "012301000123456", "0123456789"),
            listOf(R.id.bca, R.id.man, R.id.bri, R.id.bni).map { kirim.findViewById<TextView>(it).string() })
        assertEquals("PT DEMO CENTER", kirim.findViewById<TextView>(R.id.bca_an).string())
        // The copy button puts the account number on the system clipboard, which is read back
        // through ClipboardManager.
        kirim.findViewById<View>(R.id.copy_bca).performClick()
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1234567890", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test // job 5.2
    fun qrisImageFromTheTicketScreen() {
        val kirim = tiket(mainScreen(), "50000")
        kirim.findViewById<View>(R.id.qris).performClick()
        val qris = open(QrisActivity::class.java, started(QrisActivity::class.java))
        val image = qris.findViewById<BigImageView>(R.id.ivCode)
        // The image loads asynchronously, and currentImageFile is set once it has been saved.
        assertTrue(waitFor(30) { image.currentImageFile != null })
    }

    @Test // job 5.3
    fun retailTopupGivesThePaymentCode() {
        val main = mainScreen()
        topup(main, "RETAIL")
        val retail = open(RetailActivity::class.java, started(RetailActivity::class.java))
        val nominal = retail.findViewById<RecyclerView>(R.id.nominal_rv)
        // Child 1 of the laid-out nominal list is the 100000 entry, which later shows as the
        // product code ALFA100000.
        laidOut(nominal).getChildAt(1).performClick() // 100000
        retail.findViewById<EditText>(R.id.tujuan).setText(nomorBaru())
        retail.findViewById<View>(R.id.beli).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) } // Alfamart
        // Kirim in the confirmation dialog starts KirimRetailActivity.
        clickInDialog("Kirim")
        val kirim = open(KirimRetailActivity::class.java, started(KirimRetailActivity::class.java))
        assertEquals("ALFA100000", kirim.intent.getStringExtra("KODEPRODUK"))
        // The code arrives from the center later, and the screen's status and SN field then show
        // it.
        assertTrue(waitFor(30) { kirim.findViewById<TextView>(R.id.tv_ket).string() == "Permintaan KODEBAYAR Berhasil" })
        assertTrue(kirim.findViewById<TextView>(R.id.sn).string().startsWith("KODE BAYAR 8812"))
    }

    @Test // job 5.4
    fun paidTicketRaisesTheBalanceWritesADepositRowAndNotifies() {
        val main = mainScreen()
        val saldo = main.findViewById<TextView>(R.id.saldo_tv)
        // Keeps only the digits, so "Rp 200.123" gives 200123.
        fun rupiah(s: String) = s.replace(Regex("\\D"), "").toLong()
        // The ticket is requested through the chat. The history tab then lists a TIKET row whose
        // price is the amount to transfer.
        typeInChat(main, "TIKET.200000.1234")
        val rv = tab<FragmentHistory>(main, "Riwayat").requireView().findViewById<RecyclerView>(R.id.history_rv)
        // rv is laid out first so that its children are the rows on screen.
        fun rows() = laidOut(rv).let { (0 until rv.childCount).map { rv.getChildAt(it) } }
        assertTrue(waitFor(30) { rows().any { it.findViewById<TextView>(R.id.txtStatus).string() == "TIKET" } })
        val jumlah = rupiah(rows().first { it.findViewById<TextView>(R.id.txtStatus).string() == "TIKET" }.findViewById<TextView>(R.id.txtHarga).string())
        val before = rupiah(saldo.string())

        val banners = ArrayList<List<String>>() // the texts of the banners the app drops in while it is open
        (main.window.decorView as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // Banners are added to the decor view with the tag sneaker_view, and each one's texts
            // are captured as it is added.
            override fun onChildViewAdded(parent: View, child: View) { if (child.tag == "sneaker_view") banners.add(texts(child)) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // the center's bank check sees the transfer of exactly the ticket's amount
        val answer = (URL("http://127.0.0.1:8088/bank").openConnection() as HttpURLConnection).run {
            doOutput = true
            // The body is JSON holding only the amount, for example {"jumlah":200123}.
            outputStream.use { it.write("{\"jumlah\":$jumlah}".toByteArray()) }
            inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
        }
        assertEquals("Sukses", answer["status"].asString)

        assertTrue(waitFor(30) { rupiah(saldo.string()) == before + jumlah })
        // single throws unless exactly one banner appeared, and that banner's first text must be
        // DEPOSIT.
        assertEquals("DEPOSIT", banners.single().first())
        assertTrue(waitFor { rows().any { it.findViewById<TextView>(R.id.txtStatus).string() == "DEPOSIT" } })
        val deposit = rows().first { it.findViewById<TextView>(R.id.txtStatus).string() == "DEPOSIT" }
        assertEquals("TAMBAH SALDO", deposit.findViewById<TextView>(R.id.txtName).string())
        // The deposit row's amount, with its formatting stripped, must equal the ticket's.
        assertEquals(jumlah, rupiah(deposit.findViewById<TextView>(R.id.txtHarga).string()))
    }
}
