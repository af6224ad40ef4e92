/*
 * Drives the kiosk till through Robolectric as a user would, then checks the results both in the
 * DBKios database and on screen. Each test opens ActivityKiosMain from the home grid through
 * kiosk(), which also sets kiosController. Helpers move the ViewPager to a tab index (0 till, 1
 * Beli, 2 Data, 3 report) and fill the dialogs that the tab buttons open, reading the latest
 * dialog each time. Screens the app launches are rebuilt from the started intent under Robolectric
 * controllers, and their results are passed back by hand with receiveResult. Main-looper work is
 * run with idle() before lists or the database are read.
 */
package com.zalsato.database

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BarcodeFormat
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.ConnectActivity
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.clickInDialog
import com.zalsato.JobsKit.laidOut
import com.zalsato.JobsKit.scanWithCamera
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.texts
import com.zalsato.JobsKit.waitFor
import com.zalsato.MainKit.closeApp
import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.menu
import com.zalsato.MainKit.printed
import com.zalsato.R
import com.zalsato.activitykios.ActivityKiosKeranjang
import com.zalsato.activitykios.ActivityKiosMain
import com.zalsato.activitykios.KiosBeliFragment
import com.zalsato.activitykios.KiosDataFragment
import com.zalsato.activitykios.KiosJenisFragment
import com.zalsato.activitykios.KiosJualFragment
import com.zalsato.activitykios.KiosLaporanFragment
import com.zalsato.activitykios.KiosPodukFragment
import com.zalsato.activitykios.KiosReportFragment
import com.zalsato.activitykios.KiosRiwayatFragment
import com.zalsato.base.BluetoothDeviceDialog
import com.zalsato.host.Printers
import com.zalsato.preview.PreviewKios
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs 10.1–10.5: the kiosk till (DBKios), opened from the home grid after a fresh install and login. */
@RunWith(RobolectricTestRunner::class)
class KiosTest {
    /**
     * A getter, so every use asks DBKios.getInstance again; the !! makes a null instance fail the
     * test at once.
     */
    private val db get() = DBKios.getInstance(app)!!
    /**
     * Runs the tasks queued on the main looper, so fragment transactions, dialog actions and list
     * refreshes posted by a click have finished before anything is read.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()
    /**
     * The dialog shown most recently; every add and edit form is read through it, and !! fails the
     * test when no dialog has been shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()!!

    @After
    fun tearDown() = closeApp()

    /**
     * Set only by kiosk(), so kiosk() or kioskWithRoti() must run first; the sale test uses it to
     * pause, stop, restart and resume the till around the cart screen.
     */
    private lateinit var kiosController: ActivityController<ActivityKiosMain>

    /** The kiosk from the home grid, as a new user opens it. */
    private fun kiosk(): ActivityKiosMain {
        // menu() opens the grid entry and returns the activity it launched. That launch's intent
        // builds a second instance under a controller whose lifecycle the tests can step, and the
        // first instance is finished so only the controlled one remains.
        val kios = mainScreen().menu("Kios", ActivityKiosMain::class.java)
        kiosController = Robolectric.buildActivity(ActivityKiosMain::class.java, kios.intent).setup()
        kios.finish()
        return kiosController.get()
    }

    /**
     * Moves the pager to index and idles so the pager attaches that page. It then returns the one
     * fragment of type T; single() throws if there is none or more than one, so a wrong index
     * fails here.
     */
    private inline fun <reified T : Fragment> ActivityKiosMain.tab(index: Int): T {
        findViewById<ViewPager>(R.id.view_pager).currentItem = index
        idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun ActivityKiosMain.dataTab(): Pair<KiosJenisFragment, KiosPodukFragment> {
        // The Data tab holds the category and product lists as child fragments, so they are looked
        // up in its child fragment manager rather than the activity's.
        val data = tab<KiosDataFragment>(2)
        return data.childFragmentManager.fragments.run { filterIsInstance<KiosJenisFragment>().single() to filterIsInstance<KiosPodukFragment>().single() }
    }

    private fun addJenis(jenis: KiosJenisFragment, kode: String, nama: String) {
        jenis.requireView().findViewById<View>(R.id.tambah_jenis).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.kode).setText(kode)
            findViewById<EditText>(R.id.nama).setText(nama)
            findViewById<View>(R.id.simpan).performClick()
        }
    }

    private fun addProduk(produk: KiosPodukFragment, kode: String, nama: String, harga: String, stok: String, beli: String, scanned: Boolean = false) {
        produk.requireView().findViewById<View>(R.id.tambah_produk).performClick()
        dialog().apply {
            // Index 0 of each spinner; these tests add a single category first, so the product is
            // filed under it, which test 10.1 sees as kodeProduk MINUMAN.
            findViewById<PowerSpinnerView>(R.id.produkSp).selectItemByIndex(0)
            findViewById<PowerSpinnerView>(R.id.satuanSp).selectItemByIndex(0)
            if (scanned) { // the code read from the product's barcode by the camera
                shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
                findViewById<View>(R.id.scan).performClick()
                scanWithCamera(produk.requireActivity(), kode, BarcodeFormat.CODE_128)
            }
            // When scanned, the code field is left out of the typing, so the stored code can only
            // have come from the scan; every other field is typed in.
            mapOf(R.id.kode to kode, R.id.nama to nama, R.id.harga to harga, R.id.jumlah to stok, R.id.beli to beli)
                .filterKeys { !scanned || it != R.id.kode }.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
            findViewById<View>(R.id.simpan).performClick()
        }
        // Lets the save and the list refresh it posts finish before the caller reads the database
        // or the list.
        idle()
    }

    /** A kiosk with one category and one product, entered through the Data tab. */
    private fun kioskWithRoti(): ActivityKiosMain = kiosk().apply {
        val (jenis, produk) = dataTab()
        addJenis(jenis, "MKN", "makanan")
        addProduk(produk, "899002", "Roti", "5000", "20", "3500")
    }

    /**
     * The row views the RecyclerView has laid out, in child order; only attached rows are
     * returned, which is enough for the one-row and empty lists these tests use.
     */
    private fun rows(rv: RecyclerView) = laidOut(rv).let { (0 until it.childCount).map { i -> it.getChildAt(i) } }

    @Test // job 10.1
    fun productIsAddedEditedAndDeletedInTheDataTab() {
        val kios = kiosk()
        val (jenis, produk) = kios.dataTab()
        addJenis(jenis, "mnm", "minuman")
        addProduk(produk, "899001", "Teh Botol", "5000", "10", "3500", scanned = true)
        val k = db.getKiosbyNama("Teh Botol")!!
        // The category was typed as minuman and is stored against the product in capitals; the
        // code 899001 came from the scan, not from typing.
        assertEquals(listOf("899001", "MINUMAN", "5000", "10", "3500"), listOf(k.kode, k.kodeProduk, k.harga, k.jumlah, k.beli))
        val list = produk.requireView().findViewById<RecyclerView>(R.id.kios_produk_rv)
        assertTrue(texts(laidOut(list)).any { it.contains("Teh Botol", true) })

        // single() also asserts that the list holds exactly one row; tapping its name area opens
        // the edit form for the stored product.
        rows(list).single().findViewById<View>(R.id.produkNamaLay).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.harga).setText("6000")
            findViewById<EditText>(R.id.jumlah).setText("12")
            findViewById<View>(R.id.simpan).performClick()
        }
        idle()
        assertEquals(listOf("6000", "12"), db.getKiosbyNama("Teh Botol")!!.run { listOf(harga, jumlah) })

        // prices typed with a thousands dot are kept as typed; the lists show them as "Rp.-"
        rows(list).single().findViewById<View>(R.id.produkNamaLay).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.harga).setText("6.000")
            findViewById<EditText>(R.id.beli).setText("3.500")
            findViewById<View>(R.id.simpan).performClick()
        }
        idle()
        assertEquals(listOf("6.000", "3.500"), db.getKiosbyNama("Teh Botol")!!.run { listOf(harga, beli) })
        assertTrue(texts(laidOut(list)).contains("Rp.-"))
        // opened again with a product stored, the Data tab offers the scan search; the till asks for the price to be mended
        val again = Robolectric.buildActivity(ActivityKiosMain::class.java, kios.intent).setup().get()
        rows(again.tab<KiosJualFragment>(0).requireView().findViewById(R.id.kios_jual_rv)).single().performClick()
        assertEquals("Format Harga salah,\n mohon direvisi dahulu", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, again.dataTab().second.requireView().findViewById<View>(R.id.scan_produk).visibility)

        // Deleting asks for confirmation; after Ya the product is gone from the database and the
        // first till's list has no rows left.
        rows(list).single().findViewById<View>(R.id.produkHapus).performClick()
        clickInDialog("Ya")
        idle()
        assertEquals(null, db.getKiosbyNama("Teh Botol"))
        assertEquals(0, rows(list).size)
    }

    @Test // job 10.2
    fun categoryKeepsTheIconTakenWithTheCamera() {
        // Camera permission is granted up front so the photo option can start the capture intent
        // checked below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val kios = kiosk()
        val (jenis, _) = kios.dataTab()
        jenis.requireView().findViewById<View>(R.id.tambah_jenis).performClick()
        val form = dialog()
        form.findViewById<EditText>(R.id.kode).setText("MKN")
        form.findViewById<EditText>(R.id.nama).setText("makanan")
        form.findViewById<View>(R.id.jenisIconPick).performClick()
        // The icon picker is an AlertDialog; its list view gives access to the options, and item 0
        // is clicked.
        val chooser = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        chooser.listView.performItemClick(null, 0, 0) // "Ambil Foto"
        // the camera app answers with its picture
        val capture = shadowOf(kios).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff00aa00.toInt()) }
        shadowOf(kios).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        form.findViewById<View>(R.id.simpan).performClick()
        idle()
        // single() asserts that exactly one category was stored; its name is kept in capitals, and
        // icon must be the path of an existing file with some bytes.
        val saved = db.getAllProduk().single()
        assertEquals(listOf("MKN", "MAKANAN"), listOf(saved.kode, saved.nama))
        assertTrue(saved.icon.isNotEmpty() && java.io.File(saved.icon).length() > 0)
    }

    @Test // job 10.3 (printed on the host's Bluetooth printer)
    fun saleLowersStockPrintsTheReceiptAndEmptiesTheCart() {
        val kios = kioskWithRoti()
        // The printer screen later in this test needs the Bluetooth and location permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val jual = kios.tab<KiosJualFragment>(0)
        rows(jual.requireView().findViewById(R.id.kios_jual_rv)).single().performClick()
        dialog().apply {
            // Three pieces at 5000 each, so the cart must total 3 × 5000 = 15,000.
            findViewById<EditText>(R.id.jumlah).setText("3")
            findViewById<View>(R.id.jual).performClick()
        }
        jual.requireView().findViewById<View>(R.id.keranjang).performClick()
        val toCart = started(ActivityKiosKeranjang::class.java)
        // The till is paused and stopped as Android would do when the cart covers it, so it can be
        // restarted and resumed once the cart returns its result.
        kiosController.pause().stop()
        val cart = Robolectric.buildActivity(ActivityKiosKeranjang::class.java, toCart).setup().get()
        assertEquals("Rp. 15,000", cart.findViewById<TextView>(R.id.totalJual).text.toString())
        cart.findViewById<View>(R.id.cetakJual).performClick()
        // Checking out and confirming writes the sale: stock falls to 20 − 3 = 17, and one history
        // record is added.
        dialog().findViewById<View>(R.id.lanjut).performClick()
        assertEquals("17", db.getKiosbyNama("Roti")!!.jumlah)
        val sale = db.getAllRiwayat().first()
        // Profit is 3 × (5000 − 3500) = 4,500, counted against the buying price entered with the
        // product; amounts are stored as comma-grouped text.
        assertEquals(listOf("RIWAYAT JUAL", "UMUM", "3", "15,000", "4,500"), listOf(sale.kode, sale.nama, sale.jumlah, sale.total, sale.laba))

        // back out of the printer screen (no result) and check out again: the sale is not written twice
        shadowOf(cart).receiveResult(started(ConnectActivity::class.java), Activity.RESULT_CANCELED, null)
        cart.findViewById<View>(R.id.cetakJual).performClick()
        dialog().findViewById<View>(R.id.lanjut).performClick()
        assertEquals("17", db.getKiosbyNama("Roti")!!.jumlah)
        assertEquals(listOf(sale.id), db.getAllRiwayat().map { it.id })

        // the printer screen: the host's paired printer, then on to the receipt
        val toConnect = started(ConnectActivity::class.java)
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, toConnect).setup().get()
        connect.findViewById<View>(R.id.select_device).performClick()
        idle()
        val paired = connect.supportFragmentManager.fragments.filterIsInstance<BluetoothDeviceDialog>().single()
            .dialog!!.findViewById<ListView>(R.id.lv_dialog_choose_bluetooth_device_paired_devices)
        // Taps the first paired device, passing the row view from the list's adapter as
        // performItemClick expects; the connect button is then polled until it becomes enabled.
        paired.performItemClick(paired.adapter.getView(0, null, paired), 0, 0)
        assertTrue(waitFor { connect.findViewById<View>(R.id.connect).isEnabled })
        connect.findViewById<View>(R.id.connect).performClick()
        val toPreview = started(PreviewKios::class.java)
        val preview = Robolectric.buildActivity(PreviewKios::class.java, toPreview).setup().get()
        // Bytes already in the printer output file are skipped by reading from this offset, so
        // only this receipt is examined.
        val from = Printers.bluetoothFile.length()
        preview.findViewById<View>(R.id.button_print).performClick()
        // Today's date in the receipt's format; the regex then needs it followed by spaces and a
        // hh:mm:ss time.
        val hari = SimpleDateFormat("dd/MM/yy").format(Date())
        // Polls until the word Kembali has been written, then reads the receipt once for the
        // checks below.
        assertTrue(waitFor { printed(Printers.bluetoothFile, from).contains("Kembali") })
        val bytes = printed(Printers.bluetoothFile, from)
        assertTrue(bytes, bytes.contains("No. Order") && bytes.contains(sale.id.toString()) && bytes.contains("Roti") && bytes.contains("3 PCS x 5000"))
        assertTrue(bytes, Regex("$hari +\\d\\d:\\d\\d:\\d\\d").containsMatchIn(bytes))

        // as Android does: a result the printer screen forwards goes from the receipt to the cart, then back to the till
        val toCartResult = if (toPreview.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0) shadowOf(preview) else shadowOf(connect)
        shadowOf(cart).receiveResult(toConnect, toCartResult.resultCode, toCartResult.resultIntent)
        // The cart finishes on that result, and its own result is handed to the restarted till;
        // only after resume does the till show an empty total and the JUAL cart hold no rows.
        assertTrue(cart.isFinishing)
        kiosController.restart()
        shadowOf(kiosController.get()).receiveResult(toCart, shadowOf(cart).resultCode, shadowOf(cart).resultIntent)
        kiosController.resume()
        assertEquals("Rp. 0", jual.requireView().findViewById<TextView>(R.id.totalJual).text.toString())
        assertEquals(emptyList<KiosKeranjang>(), db.getChartbyKode("JUAL"))
    }

    /** Buys [jumlah] more of the kiosk's one product at [harga] each, through the Beli tab and its cart. */
    private fun restock(kios: ActivityKiosMain, jumlah: String, harga: String) {
        // Tab 1 is Beli; its single product row opens a form for quantity and unit price, and the
        // items then go through the Beli cart to checkout.
        val restock = kios.tab<KiosBeliFragment>(1)
        rows(restock.requireView().findViewById(R.id.kios_beli_rv)).single().performClick()
        dialog().apply {
            findViewById<EditText>(R.id.jumlah).setText(jumlah)
            findViewById<EditText>(R.id.harga).setText(harga)
            findViewById<View>(R.id.beli).performClick()
        }
        restock.requireView().findViewById<View>(R.id.keranjang_beli).performClick()
        // The cart is built from the intent the Beli tab started; checking out records the
        // purchase with no confirm step, unlike the sale.
        val cart = Robolectric.buildActivity(ActivityKiosKeranjang::class.java, started(ActivityKiosKeranjang::class.java)).setup().get()
        cart.findViewById<View>(R.id.cetakJual).performClick()
    }

    /**
     * Tab 3 holds the report; its inner pager moves to page 1, and the finances fragment is
     * returned from the report's child fragment manager.
     */
    private fun laporan(kios: ActivityKiosMain): KiosLaporanFragment {
        val report = kios.tab<KiosReportFragment>(3)
        report.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1 // "Keuangan"
        idle()
        return report.childFragmentManager.fragments.filterIsInstance<KiosLaporanFragment>().single()
    }

    @Test // jobs 10.4 and 10.5
    fun restockAveragesTheBuyPriceAndTheReportShowsTheDay() {
        val kios = kioskWithRoti()
        // Ten more at 4100 each, a spend of 10 × 4100 = 41,000, which the history list and today's
        // cash out must both show.
        restock(kios, "10", "4100")
        // (20 × 3500 + 10 × 4100) / 30 = 3700
        assertEquals(listOf("30", "3700"), db.getKiosbyNama("Roti")!!.run { listOf(jumlah, beli) })

        val report = kios.tab<KiosReportFragment>(3)
        // The history list lives in the report tab as a child fragment; its period switch is set
        // to index 2.
        val riwayat = report.childFragmentManager.fragments.filterIsInstance<KiosRiwayatFragment>().single()
        riwayat.requireView().findViewById<SwitchMultiButton>(R.id.kios_riwayat_sp2).setSelectedTab(2) // this month
        assertTrue(texts(laidOut(riwayat.requireView().findViewById(R.id.kios_riwayat_rv))).any { it.contains("41,000") })
        assertEquals("Rp. 41,000", laporan(kios).requireView().findViewById<TextView>(R.id.cash_out_today).text.toString())

        // the year's cash out adds up past 2,147,483,647 rupiah
        restock(kios, "10", "200000000")
        restock(kios, "10", "200000000")
        // A fresh till built from the same intent computes the report from the stored purchases.
        val year = laporan(Robolectric.buildActivity(ActivityKiosMain::class.java, kios.intent).setup().get()).requireView().findViewById<TextView>(R.id.cash_out_year)
        assertEquals("Rp. 4,000,041,000", year.text.toString())
    }
}
