package com.zalsato.activitymenu

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.signIn
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.waitFor
import com.zalsato.MainKit.printReceipt
import com.zalsato.R
import com.zalsato.activity.KirimActivity
import com.zalsato.database.DbHistory
import com.zalsato.utils.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** What the purchase and bill tests share: the home screen after a fresh install's login, its grid, the buy steps. */
object BeliKit {
    fun rupiah(s: String?) = s.orEmpty().replace(Regex("\\D"), "").toLongOrNull() ?: -1

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.pick(id: Int, index: Int) = findViewById<PowerSpinnerView>(id).selectItemByIndex(index)

    /** The rows of a price list once it holds [n] or more: (kode, nama, harga). */
    fun Activity.rows(id: Int = R.id.produk_rv, n: Int = 1): List<List<String>> {
        val rv = findViewById<RecyclerView>(id)
        check(waitFor(20) { (rv.adapter?.itemCount ?: 0) >= n }) { "price list did not come" }
        laidOut(rv)
        return (0 until rv.childCount).map { i ->
            listOf(R.id.txtKode, R.id.txtNama, R.id.txtHarga).map { rv.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /** Taps the row whose code is [kode]. */
    fun Activity.tapRow(kode: String, id: Int = R.id.produk_rv) {
        val i = rows(id).indexOfFirst { it[0] == kode }
        check(i >= 0) { "no row $kode in ${rows(id)}" }
        findViewById<RecyclerView>(id).getChildAt(i).performClick()
    }

    /** Presses "Beli" and sends the confirm dialog; [pin] is typed in the PIN dialog when the PIN is not kept. */
    fun Activity.beli(pin: String? = null) {
        val beli = findViewById<View>(R.id.beli)
        check(waitFor { beli.isEnabled }) { "Beli stays disabled" }
        beli.performClick()
        dialogWith(R.id.til_jual).findViewById<View>(R.id.kirim).performClick()
        if (pin != null) enterPin(pin)
    }

    fun enterPin(pin: String) = dialogWith(R.id.pin).run {
        findViewById<TextView>(R.id.pin).text = pin
        findViewById<View>(R.id.kirim).performClick()
    }

    /** The send screen the purchase opened, once the center's final answer for it is shown as [ket]. */
    fun kirim(ket: String = "Transaksi Berhasil"): KirimActivity {
        val k = open(KirimActivity::class.java, started(KirimActivity::class.java))
        val tv = k.findViewById<TextView>(R.id.tv_ket)
        check(waitFor(30) { tv.text.toString() == ket }) { "send screen shows \"${tv.text}\", not \"$ket\"" }
        return k
    }

    fun KirimActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The success shown with serial number and price, the balance down by that price, the history row, and its [receipt] printed. */
    fun KirimActivity.paid(kode: String, tujuan: String, harga: Long, saldoAwal: Long, receipt: Boolean = true) {
        assertTrue(text(R.id.sn).isNotBlank())
        assertEquals(harga, rupiah(text(R.id.harga)))
        assertEquals(tujuan, text(R.id.no_tujuan))
        assertTrue(waitFor { rupiah(Util.getSaldo()) == saldoAwal - harga })
        val row = DbHistory.getInstance(this)!!.daoHistory().getHistoryByNmr(tujuan, kode).firstOrNull()
        assertEquals("SUKSES", row?.status)
        assertEquals(text(R.id.sn), row!!.sn)
        // its receipt, from the preview of its kind
        if (receipt) assertTrue(printReceipt { findViewById<View>(R.id.struk).performClick() }.second.contains(tujuan))
    }
}
