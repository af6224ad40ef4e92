/*
 * Covers the debt book on the Utang tab, its printout on the USB printer, and backup and restore
 * of the databases. The private helpers go through the screens a user would: addCreditor uses the
 * creditor screen, addEntry fills the tab's entry dialog, and idle runs the main looper so dialog
 * actions and list updates finish before the next check. A creditor must exist before addEntry can
 * pick it. The backup test writes data before the backup, after it and after the restore, so each
 * stage is checked.
 */
package com.zalsato.fragment

import android.Manifest
import androidx.appcompat.app.AlertDialog
import android.database.sqlite.SQLiteDatabase
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.codekidlabs.storagechooser.StorageChooser
import com.sydavex.BissSpinner
import com.zalsato.ActivityMain
import com.zalsato.BackupActivity
import com.zalsato.ConnectActivity
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.labelled
import com.zalsato.MainKit.closeApp
import com.zalsato.MainKit.freshDatabases
import com.zalsato.JobsKit.mainScreen
import com.zalsato.MainKit.printed
import com.zalsato.MainKit.tab
import com.zalsato.R
import com.zalsato.activity.AkunKreditActivity
import com.zalsato.base.UsbDeviceChooseDialog
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.host.Printers
import com.zalsato.preview.PreviewUtang
import com.zalsato.utils.Setup
import com.google.android.material.navigation.NavigationView
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 10.6, the customer debt book (Utang tab), printed on the host's USB printer (job 11.1); job 12.1, backup and restore. */
@RunWith(RobolectricTestRunner::class)
class UtangJobsTest {
    /**
     * Runs every task waiting on the main looper, so work posted by a click has finished.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()
    /**
     * The dialog shown last; the !! fails the test at once if none was shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()!!
    private fun positive() {
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling after the click lets the dialog's action, such as a backup or restore, run before
        // the toast is read.
        idle()
    }

    @After
    fun tearDown() = closeApp()

    private fun ActivityMain.utang(): FragmentUtang {
        tab("Utang")
        return supportFragmentManager.fragments.filterIsInstance<FragmentUtang>().single()
    }

    /** A creditor made on the screen the tab's "buat" button opens. */
    private fun FragmentUtang.addCreditor(nama: String, alamat: String) {
        requireView().findViewById<View>(R.id.buat_utang).performClick()
        val akun = open(AkunKreditActivity::class.java, started(AkunKreditActivity::class.java))
        akun.findViewById<View>(R.id.add).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.toko_et).setText(nama)
            findViewById<EditText>(R.id.alamat_et).setText(alamat)
            findViewById<View>(R.id.simpan).performClick()
        }
        // The creditor screen is closed and the fragment's onResume is called directly, as a
        // return to the tab would call it.
        akun.finish()
        onResume()
    }

    /** An entry through the tab's "+": a debt, or a payment when [bayar]. */
    private fun FragmentUtang.addEntry(kreditur: Int, jumlah: String, ket: String, bayar: Boolean = false) {
        // an entry is keyed by the second it is made in, as a person takes longer than that between two
        val detik = System.currentTimeMillis() / 1000
        // Busy-waits until the clock passes into the next second, e.g. from 1000.9 s to 1001.0 s,
        // so two entries made back to back never share a key.
        waitFor { System.currentTimeMillis() / 1000 > detik }
        requireView().findViewById<View>(R.id.add).performClick()
        dialog().apply {
            // Index kreditur in the dialog's creditor spinner; every call here passes 0.
            findViewById<BissSpinner>(R.id.utang_switch).select(kreditur)
            // Tab 1 of the switch makes the entry a payment.
            if (bayar) findViewById<SwitchMultiButton>(R.id.bayar_switch).setSelectedTab(1)
            findViewById<EditText>(R.id.harga_jual).setText(jumlah)
            findViewById<EditText>(R.id.ket).setText(ket)
            findViewById<View>(R.id.kirim).performClick()
        }
        idle()
    }

    @Test // jobs 10.6 and 11.1 (USB)
    fun debtBookTotalsTheCustomerAndPrintsOnTheUsbPrinter() {
        val main = mainScreen()
        val utang = main.utang()
        utang.addCreditor("Budi", "Jl. Melati 2")
        utang.addEntry(0, "50000", "Beras")
        utang.addEntry(0, "20000", "Cicil", bayar = true)
        val view = utang.requireView()
        // A 50000 debt and a 20000 payment give 50,000, -20,000 and a total of 30,000.
        assertEquals(listOf("Rp. 50,000", "Rp. -20,000", "Rp. 30,000"),
            listOf(R.id.jumlah_utang, R.id.jumlah_bayar, R.id.total_utang).map { view.findViewById<TextView>(it).text.toString() })

        view.findViewById<BissSpinner>(R.id.utang_switch).select(1) // Budi
        view.findViewById<View>(R.id.print).performClick()
        val connect = open(ConnectActivity::class.java, started(ConnectActivity::class.java))
        connect.findViewById<SwitchMultiButton>(R.id.switch_type).setSelectedTab(1) // USB
        connect.findViewById<View>(R.id.select_device).performClick()
        // Lets the device chooser fragment come up before it is looked for.
        idle()
        val usb = connect.supportFragmentManager.fragments.filterIsInstance<UsbDeviceChooseDialog>().single()
            .dialog!!.findViewById<ListView>(R.id.lv_dialog_choose_usb_device)
        // Picks the first USB device in the list, after which connect must be enabled.
        usb.performItemClick(usb.adapter.getView(0, null, usb), 0, 0)
        assertTrue(connect.findViewById<View>(R.id.connect).isEnabled)
        connect.findViewById<View>(R.id.connect).performClick()
        val preview = open(PreviewUtang::class.java, started(PreviewUtang::class.java))
        assertEquals("Rp. 30,000", preview.findViewById<TextView>(R.id.total_utang).text.toString())
        // The file's length before printing, so printed reads only the bytes this print adds.
        val from = Printers.usbFile.length()
        preview.findViewById<View>(R.id.button_print).performClick()
        assertTrue(waitFor { printed(Printers.usbFile, from).contains("30,000") })
        val bytes = printed(Printers.usbFile, from)
        // ESC @, the ESC/POS command that resets the printer, must come first, and the creditor,
        // the address and both entries with their amounts must follow somewhere in the bytes.
        assertTrue(bytes, bytes.startsWith("\u001b@") && listOf("Budi", "Jl. Melati 2", "Beras", "50,000", "Cicil", "20,000").all { bytes.contains(it) })
    }

    @Test // job 12.1
    fun backupAndRestoreKeepTheDataAndTheDatabasesStayOpen() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = mainScreen()
        // a transaction in the history, pasted through the Riwayat tab's "+"
        main.tab("Riwayat")
        // The pasted text is parsed by the success regexes, so they must have loaded first.
        assertTrue(waitFor { !Setup.getSukses(main).regexSukses.isNullOrEmpty() })
        val history = main.supportFragmentManager.fragments.filterIsInstance<FragmentHistory>().single().requireView()
        history.findViewById<View>(R.id.add).performClick()
        dialog().apply {
            findViewById<EditText>(R.id.add_sukses).setText("SUKSES S10.081234567890 Telkomsel 10rb. SN:2612170300001234 Trxid:12 Harga:10.900 Saldo:1.000.000-10.900=989.100 @03:00:01")
            findViewById<View>(R.id.save).performClick()
        }
        val utang = main.utang()
        utang.addCreditor("Budi", "Jl. Melati 2")
        utang.addEntry(0, "15000", "Beras")

        assertTrue(main.findViewById<NavigationView>(R.id.draw_view).menu.performIdentifierAction(R.id.nav_backup, 0))
        val backup = open(BackupActivity::class.java, started(BackupActivity::class.java))
        backup.findViewById<View>(R.id.select_folder).performClick()
        idle()
        val chooser = backup.supportFragmentManager.findFragmentByTag("storagechooser_dialog") as StorageChooser.ChooserDialog
        // Collects every view in the chooser dialog one tree level at a time. Each level is the
        // children of the one before, and the sequence stops at the first level with no children.
        val storages = chooser.dialog!!.window!!.decorView.let { root -> generateSequence(listOf(root)) { it.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }.flatten() }
        val list = storages.filterIsInstance<ListView>().single()
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0) // "My Storage"
        // The Pilih button is found by its label and confirms the chosen storage.
        labelled(chooser.dialog!!.window!!.decorView, "Pilih")!!.performClick()
        val folder = backup.findViewById<TextView>(R.id.folder_sum).text.toString()
        assertTrue(folder.isNotEmpty())

        backup.findViewById<View>(R.id.backup).performClick()
        // Confirms the dialog that asks before backing up.
        positive()
        assertEquals("Data SUKSES di Backup!!", ShadowToast.getTextOfLatestToast())
        // Both database files copied into the chosen folder must be non-empty.
        assertTrue(listOf("db_table", "db_setup").all { File(folder, "$it.db").length() > 0 })

        // the databases the backup closed work again, also for the writes made before it: a creditor and a debt
        utang.addCreditor("Sari", "Jl. Mawar 5")
        utang.addEntry(0, "5000", "Gula")
        fun db() = DbHistory.getInstance(app)!!
        // Sorted so the check does not depend on the order the DAO returns.
        assertEquals(listOf("Beras", "Gula"), db().daoUtang().getAllUtang().map { it.nomor }.sorted())
        assertEquals(listOf("Budi", "Sari"), db().daoBuku().getBukuName().sorted())

        backup.findViewById<View>(R.id.restore).performClick()
        // Confirms the restore the same way as the backup.
        positive()
        assertEquals("Data SUKSES di Restore!!", ShadowToast.getTextOfLatestToast())
        // as it was at the backup, and it takes new entries
        assertEquals(listOf("Beras"), db().daoUtang().getAllUtang().map { it.nomor })
        assertEquals(listOf("Budi"), db().daoBuku().getBukuName())
        assertEquals(listOf("S10"), db().daoHistory().getAllHistory().map { it.kode })
        utang.addEntry(0, "2000", "Teh")
        // A write after the restore lands beside the restored Beras.
        assertEquals(listOf("Beras", "Teh"), db().daoUtang().getAllUtang().map { it.nomor }.sorted())
    }

    @Test // job 12.1: the products an older version (database version 3) kept stay through the upgrade
    fun productsOfAnOlderVersionStayThroughTheUpgrade() {
        // Builds the product database as version 3 had it, with one product row; the parent folder
        // is made first so the file can be created.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("db_produk").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE produktable (produkId INTEGER PRIMARY KEY, produkKode TEXT NOT NULL UNIQUE, produkNama TEXT)")
            it.execSQL("INSERT INTO produktable (produkKode, produkNama) VALUES ('S10', 'Telkomsel 10rb')")
            // Setting the version marks the file as version 3, so opening it through DBProduk runs
            // the upgrade; use closes the file first.
            it.version = 3
        }
        freshDatabases()
        // The product from the old table is still listed with its code and name.
        assertEquals(listOf("S10" to "Telkomsel 10rb"), DBProduk.getInstance(app)!!.allProduk.map { it.kode to it.nama })
    }
}
