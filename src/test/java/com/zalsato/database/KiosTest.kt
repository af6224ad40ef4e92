package com.zalsato.database

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.texts
import com.zalsato.R
import com.zalsato.activitykios.ActivityKiosKeranjang
import com.zalsato.activitykios.ActivityKiosMain
import com.zalsato.activitykios.KiosDataFragment
import com.zalsato.activitykios.KiosJualFragment
import com.zalsato.activitykios.KiosPodukFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Kiosk products and sales kept in DBKios, through the kiosk screens. */
@RunWith(RobolectricTestRunner::class)
class KiosTest {
    private val db get() = DBKios.getInstance(RuntimeEnvironment.getApplication())!!
    private fun idle() = shadowOf(getMainLooper()).idle()
    private fun dialog() = ShadowDialog.getLatestDialog()!!
    private fun kiosk() = Robolectric.buildActivity(ActivityKiosMain::class.java, Intent().putExtra("REMARK", "Kios")).setup().get()

    @Test
    fun productAddedInTheDataTabIsStoredAndListed() {
        val kios = kiosk()
        kios.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        idle()
        val data = kios.supportFragmentManager.fragments.filterIsInstance<KiosDataFragment>().single()
        val produk = data.childFragmentManager.fragments.filterIsInstance<KiosPodukFragment>().single()
        val jenis = data.childFragmentManager.fragments.single { it !== produk }
        jenis.requireView().findViewById<View>(R.id.tambah_jenis).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.kode).setText("mnm")
            findViewById<EditText>(R.id.nama).setText("minuman")
            findViewById<View>(R.id.simpan).performClick()
        }
        produk.requireView().findViewById<View>(R.id.tambah_produk).performClick()
        dialog().apply {
            findViewById<PowerSpinnerView>(R.id.produkSp).selectItemByIndex(0)
            findViewById<PowerSpinnerView>(R.id.satuanSp).selectItemByIndex(0)
            mapOf(R.id.kode to "899001", R.id.nama to "Teh Botol", R.id.harga to "5000", R.id.jumlah to "10", R.id.beli to "3500")
                .forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
            findViewById<View>(R.id.simpan).performClick()
        }
        idle()
        val k = db.getKiosbyNama("Teh Botol")!!
        assertEquals(listOf("899001", "MINUMAN", "5000", "10", "3500"), listOf(k.kode, k.kodeProduk, k.harga, k.jumlah, k.beli))
        assertTrue(texts(laidOut(produk.requireView().findViewById(R.id.kios_produk_rv))).any { it.contains("Teh Botol", true) })
    }

    @Test
    fun saleFromTheCartLowersStockAndIsKeptInKioskHistory() {
        db.insertProduk("MKN", "MAKANAN", "")
        db.insertKios("899002", "Roti", "MAKANAN", "5000", "PCS", "10", "3500")
        val kios = kiosk()
        val jual = kios.supportFragmentManager.fragments.filterIsInstance<KiosJualFragment>().single()
        laidOut(jual.requireView().findViewById(R.id.kios_jual_rv)).getChildAt(0).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.jumlah).setText("2")
            findViewById<View>(R.id.jual).performClick()
        }
        jual.requireView().findViewById<View>(R.id.keranjang).performClick()
        val toCart = shadowOf(kios).nextStartedActivity
        val cart = Robolectric.buildActivity(ActivityKiosKeranjang::class.java, toCart).setup().get()
        assertEquals("Rp. 10,000", cart.findViewById<TextView>(R.id.totalJual).text.toString())
        cart.findViewById<View>(R.id.cetakJual).performClick()
        dialog().findViewById<View>(R.id.lanjut).performClick()

        assertEquals("8", db.getKiosbyNama("Roti")!!.jumlah)
        val sale = db.getAllRiwayat().first()
        assertEquals(listOf("RIWAYAT JUAL", "UMUM", "2", "10,000", "3,000"), listOf(sale.kode, sale.nama, sale.jumlah, sale.total, sale.laba))
        val receipt = shadowOf(cart).nextStartedActivity
        assertEquals(listOf("KIOS", sale.id.toString(), "UMUM"), listOf("PREVIEW", "NOMORTUJUAN", "KODEPRODUK").map { receipt.getStringExtra(it) })
        assertEquals("Roti", receipt.getParcelableArrayListExtra<KiosKeranjang>("KIOS")!!.single().nama)
    }
}
