package com.zalsato.driver

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.zalsato.ConnectActivity
import com.zalsato.JobsKit
import com.zalsato.R
import com.zalsato.base.BluetoothDeviceDialog
import com.zalsato.extra.FirebaseExtension
import com.zalsato.preview.PreviewPulsa
import com.zalsato.utils.DataToko
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.UUID

/** A transaction receipt printed from its preview to a Bluetooth ESC/POS printer (Robolectric's Bluetooth shadows). */
@RunWith(RobolectricTestRunner::class)
class PrintReceiptTest {
    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue(what, JobsKit.waitFor(done = cond))

    @After
    fun disconnect() = HsBluetoothPrintDriver.getInstance().stop()

    @Test
    fun pulsaReceiptPrintsShopHeaderLinesAndFooter() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        // receipt settings as the app downloads them (stubs/seed.json: logo layout 1, footer text), and the shop's own header
        FirebaseExtension().run { menuNama; strukLogo; prefix; getRegexSukses() }
        waitFor("seeded receipt settings") { Setup.getLogo(app).akhiran != null && Setup.getMenuNama(app).pulsaText != null }
        Util.saveDataToko(DataToko().apply { nama_toko = "TOKO MAJU"; alamat = "Jl. Mawar 1" })

        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(printer))
        val sink = PipedInputStream(1 shl 20)
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(PipedOutputStream(sink))

        val reply = "SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01"
        val extras = mapOf("PREVIEW" to "Pulsa", "TANGGAL" to "17/12/26 03:00:01", "KODEPRODUK" to "S10", "NOMORTUJUAN" to "081234567890",
            "HARGA" to "10.900", "SN" to "2612170300001234", "TRXID" to "12", "REFID" to "5", "MSG" to reply)
        val connect = Robolectric.buildActivity(ConnectActivity::class.java,
            Intent(app, ConnectActivity::class.java).apply { extras.forEach { (k, v) -> putExtra(k, v) } }).setup().get()
        connect.findViewById<View>(R.id.select_device).performClick()
        shadowOf(getMainLooper()).idle()
        val paired = connect.supportFragmentManager.fragments.filterIsInstance<BluetoothDeviceDialog>().single()
            .dialog!!.findViewById<ListView>(R.id.lv_dialog_choose_bluetooth_device_paired_devices)
        paired.performItemClick(paired.adapter.getView(0, null, paired), 0, 0)
        waitFor("printer connected") { !HsBluetoothPrintDriver.getInstance().IsNoConnection() }
        shadowOf(getMainLooper()).idle()
        assertTrue(connect.findViewById<View>(R.id.connect).isEnabled)
        connect.findViewById<View>(R.id.connect).performClick()

        val preview = Robolectric.buildActivity(PreviewPulsa::class.java, shadowOf(connect).nextStartedActivity).setup().get()
        assertEquals("TELKOMSEL", preview.findViewById<TextView>(R.id.nama).text.toString())
        preview.findViewById<View>(R.id.button_print).performClick()
        val out = ByteArrayOutputStream()
        val akhiran = Setup.getLogo(app).akhiran!!
        // with a logo, the text follows 3 s after the image
        waitFor("footer printed") {
            while (sink.available() > 0) out.write(sink.read())
            String(out.toByteArray(), Charsets.ISO_8859_1).contains(akhiran)
        }
        val bytes = String(out.toByteArray(), Charsets.ISO_8859_1)
        assertTrue(bytes.startsWith("\u001b@\n"))
        val logo = bytes.indexOf("\u001dv0")
        val header = bytes.indexOf("\u001ba\u0001TOKO MAJU\r\n")
        val lines = listOf("081234567890", "TELKOMSEL", "10,000", "2612170300001234").map { bytes.indexOf(it, header) }
        val footer = bytes.indexOf("\u001bM\u0001$akhiran")
        assertTrue("logo, header, lines, footer in order: $logo $header $lines $footer", logo in 0 until header && lines.all { it > header } && footer > lines.max())
        assertTrue(bytes.contains("\u001ba\u0001Jl. Mawar 1\r\n"))
    }
}
