/*
 * Lets the user pick a storage folder, copy the app's databases into it, and copy them back later.
 * The chosen path is kept under the "folder" key of KodeExtension; onCreate reads it to show or
 * hide the backup and restore rows, and each action reads it again when it runs. A backup first
 * runs simpanSetup, which turns the current settings into rows of the setup table, and then copies
 * five database files after the user confirms. A restore copies the files back and then runs
 * restoreSetup, which writes those rows back into the settings. Both directions rely on the setup
 * table being filled before export and read after import.
 */
package com.zalsato

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBKios
import com.zalsato.database.DBLaporan
import com.zalsato.database.DBProduk
import com.zalsato.database.DBSetup
import com.zalsato.database.DataHistory
import com.zalsato.database.DataSetup
import com.zalsato.database.DbHistory
import com.zalsato.database.Kios
import com.zalsato.database.Laporan
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityBackupBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Backup
import com.zalsato.utils.DataToko
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.codekidlabs.storagechooser.Content
import com.codekidlabs.storagechooser.StorageChooser
import com.talvorio.xmppsdk.utils.AppLog
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Screen whose three actions are folder choice, backup and restore. Each storage action is guarded
 * by a storage-permission check that has its own request code.
 */
class BackupActivity : BaseActivity() {

    private lateinit var binding: ActivityBackupBinding
    /**
     * Opened in onCreate; exportBackup uses its history query before the files are copied.
     */
    private var dbHandler: DbHistory? = null
    /**
     * Holds the settings rows that simpanSetup writes and restoreSetup reads, so it must be set in
     * onCreate before any button is pressed.
     */
    private var dbSetup: DBSetup? = null
    /**
     * The initial builder is replaced in onCreate by a configured one, and startSelectFolder
     * builds from that configured copy.
     */
    private var builder: StorageChooser.Builder = StorageChooser.Builder()
    /**
     * A new chooser is built on every folder selection, and this field keeps only the latest one.
     */
    private var chooser: StorageChooser? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbSetup = DBSetup.getInstance(this)
        // The !! throws a NullPointerException if getInstance returns null, so the screen fails at
        // creation instead of at the first backup.
        dbHandler = DbHistory.getInstance(this)!!

        // Labels for the storage chooser dialog, a mix of English and Indonesian text.
        val content = Content()
        content.createLabel = "Create"
        content.internalStorageText = "My Storage"
        content.cancelLabel = "Batal"
        content.selectLabel = "Pilih"
        content.overviewHeading = "Pilih Storage"
        // The stored theme colour is held without a leading hash, so it is prefixed before
        // parsing; a value such as "3F51B5" becomes "#3F51B5". Color.parseColor throws
        // IllegalArgumentException for text that is not a valid colour.
        val themeColor = Setup.getStyleColor(MyApplication.context).theme_color
        val theme = StorageChooser.Theme(
            MyApplication.context
        )
        // Starts from the library's default scheme and changes only the folder tint entry, so
        // every other chooser colour stays at its default.
        val scheme: IntArray = theme.getDefaultScheme()
        scheme[StorageChooser.Theme.SEC_FOLDER_TINT_INDEX] = Color.parseColor("#" + themeColor)
        theme.setScheme(scheme)

        // Configured to choose a directory ("dir"), with a custom path allowed and the memory bar
        // shown. startSelectFolder may add one more option before building.
        builder = StorageChooser.Builder()
            .withActivity(this)
            .withFragmentManager(supportFragmentManager)
            .withMemoryBar(true)
            .allowCustomPath(true)
            .setType("dir")
            .setTheme(theme)
            .withContent(content)

        // An empty default means no folder has been chosen yet; in that case both the backup and
        // restore rows stay hidden until startSelectFolder reveals them.
        val folder = KodeExtension().getString("folder", "")

        binding.apply {
            backupLl.visibility = if (folder.isEmpty()) View.GONE else View.VISIBLE
            restoreLl.visibility = if (folder.isEmpty()) View.GONE else View.VISIBLE
            selectFolder.setOnClickListener {
                selectFolder()
            }
            backup.setOnClickListener {
                startBackup()
            }
            restore.setOnClickListener {
                startImport()
            }
            folderSum.text = folder
        }
    }

    /**
     * EasyPermissions calls this method again once the permission for RC_STORAGE3 is granted, so
     * the chooser opens without a second tap.
     */
    @AfterPermissionGranted(RC_STORAGE3)
    fun selectFolder() {
        if (hasStoragePermissions()) {
            startSelectFolder()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca Media " +
                        "Penyimpanan",
                RC_STORAGE3,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Builds and shows the directory chooser. The selected path is stored and then shown on
     * screen.
     */
    private fun startSelectFolder() {
        // The add-folder option is enabled only below API level 30 (Android 11); on newer versions
        // the chooser is built without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            builder.allowAddFolder(true)
        }
        chooser = builder.build()
        chooser!!.show()
        // The listener is attached after show(); it receives the selected path as a string.
        chooser!!.setOnSelectListener {
            AppLog.d(it)
            val extension = KodeExtension()
            // Saving the path means later backups and restores, including those after a restart,
            // use it without asking again.
            extension.putString("folder", it)

            binding.backupLl.visibility = View.VISIBLE
            binding.restoreLl.visibility = View.VISIBLE
            binding.folderSum.text = it

        }
    }

    /**
     * Re-run by EasyPermissions after the RC_STORAGE permission is granted.
     */
    @AfterPermissionGranted(RC_STORAGE)
    fun startBackup() {
        if (hasStoragePermissions()) {
            // The setup table is rewritten as soon as the button is tapped, before the
            // confirmation dialog appears, so it changes even if the user cancels.
            simpanSetup()
            exportBackup(KodeExtension().getString("folder", ""))
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca Media " +
                        "Penyimpanan",
                RC_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    // Copies the current settings into the setup table so they are included in the backup
    private fun simpanSetup() {
        // The table is cleared first, so each key appears once per backup and no stale keys from
        // older settings are carried over.
        dbSetup!!.deleteAllSetup()
        dbSetup!!.insertSetup("pin_trx", Util.getPin().pin_trx.toString())
        dbSetup!!.insertSetup("resource", Util.resource.toString())
        dbSetup!!.insertSetup("nama_toko", Util.getDataToko().nama_toko.toString())
        dbSetup!!.insertSetup("alamat", Util.getDataToko().alamat.toString())
        dbSetup!!.insertSetup("iklan_toko", Util.getDataToko().iklan_toko.toString())
        dbSetup!!.insertSetup("iklan_pos", Util.getIklanPos().toString())
        dbSetup!!.insertSetup("iklan_size", Util.getIklanSize().toString())
        // Values that are not already strings are stored with toString; booleans become "true" or
        // "false", which restoreSetup parses back with toBoolean.
        dbSetup!!.insertSetup("logo_struk", PreferencesSettings.logoStruk.toString())
        // The setting key "sizeLogo" is stored under the row key "logo_size", and restoreSetup
        // maps it back to "sizeLogo".
        dbSetup!!.insertSetup("logo_size", KodeExtension().getInt("sizeLogo", 1).toString())
        dbSetup!!.insertSetup("autolog", KodeExtension().getBoolean("autolog", true).toString())
        dbSetup!!.insertSetup("kontak", KodeExtension().getBoolean("kontak", false).toString())
        dbSetup!!.insertSetup("ldl", KodeExtension().getBoolean("ldl", false).toString())
        dbSetup!!.insertSetup("ldl2", KodeExtension().getInt("ldl2", 2).toString())
        dbSetup!!.insertSetup("conter", KodeExtension().getBoolean("conter", false).toString())
        // String settings are stored exactly as read. The defaults passed here, such as "1",
        // "1000", "3000" and "4", are what gets backed up when a setting was never set.
        dbSetup!!.insertSetup("sortHarga", KodeExtension().getString("sortHarga", "1"))
        dbSetup!!.insertSetup("cekTrx", KodeExtension().getBoolean("cekTrx", true).toString())
        dbSetup!!.insertSetup("blokTuj", KodeExtension().getBoolean("blokTuj", true).toString())
        dbSetup!!.insertSetup("fontPre", KodeExtension().getString("fontPre", "2"))
        dbSetup!!.insertSetup("admbln", KodeExtension().getBoolean("admbln", false).toString())
        dbSetup!!.insertSetup("admpas", KodeExtension().getBoolean("admpas", false).toString())
        dbSetup!!.insertSetup("roundup", KodeExtension().getBoolean("roundup", true).toString())
        dbSetup!!.insertSetup("hrgpulsa", KodeExtension().getString("hrgpulsa", "1"))
        dbSetup!!.insertSetup("markhrgpulsa", KodeExtension().getString("markhrgpulsa", "1000"))
        dbSetup!!.insertSetup("markhrgkuota", KodeExtension().getString("markhrgkuota", "1000"))
        dbSetup!!.insertSetup("markhrgpaket", KodeExtension().getString("markhrgpaket", "1000"))
        dbSetup!!.insertSetup("markhrgvoucher", KodeExtension().getString("markhrgvoucher", "1000"))
        dbSetup!!.insertSetup("markhrgwallet", KodeExtension().getString("markhrgwallet", "1000"))
        dbSetup!!.insertSetup("markhrgbulk", KodeExtension().getString("markhrgbulk", "1000"))
        dbSetup!!.insertSetup("markhrgcombo", KodeExtension().getString("markhrgcombo", "1000"))
        dbSetup!!.insertSetup("markhrgonly", KodeExtension().getString("markhrgonly", "1000"))
        dbSetup!!.insertSetup("markhrggames", KodeExtension().getString("markhrggames", "1000"))
        dbSetup!!.insertSetup("markhrgvtk", KodeExtension().getString("markhrgvtk", "1000"))
        dbSetup!!.insertSetup("markhrgvtv", KodeExtension().getString("markhrgvtv", "1000"))
        dbSetup!!.insertSetup("markhrgtoken", KodeExtension().getString("markhrgtoken", "1000"))
        dbSetup!!.insertSetup("admpasbpjs", KodeExtension().getString("admpasbpjs", "3000"))
        dbSetup!!.insertSetup("admpasecom", KodeExtension().getString("admpasecom", "3000"))
        dbSetup!!.insertSetup("admpashp", KodeExtension().getString("admpashp", "3000"))
        dbSetup!!.insertSetup("admpaskredit", KodeExtension().getString("admpaskredit", "3000"))
        dbSetup!!.insertSetup("admpaspasca", KodeExtension().getString("admpaspasca", "3000"))
        dbSetup!!.insertSetup("admpaspdam", KodeExtension().getString("admpaspdam", "3000"))
        dbSetup!!.insertSetup("admpaspgn", KodeExtension().getString("admpaspgn", "3000"))
        dbSetup!!.insertSetup("admpasppob", KodeExtension().getString("admpasppob", "3000"))
        dbSetup!!.insertSetup("admpastelkom", KodeExtension().getString("admpastelkom", "3000"))
        dbSetup!!.insertSetup("admpastv", KodeExtension().getString("admpastv", "3000"))
        dbSetup!!.insertSetup("admpaspbb", KodeExtension().getString("admpaspbb", "3000"))
        dbSetup!!.insertSetup("adminpulsa2", KodeExtension().getString("adminpulsa2", "4"))
        dbSetup!!.insertSetup("adminkuota2", KodeExtension().getString("adminkuota2", "4"))
        dbSetup!!.insertSetup("adminpaket2", KodeExtension().getString("adminpaket2", "4"))
        dbSetup!!.insertSetup("adminvoucher2", KodeExtension().getString("adminvoucher2", "4"))
        dbSetup!!.insertSetup("adminwallet2", KodeExtension().getString("adminwallet2", "4"))
        dbSetup!!.insertSetup("adminbulk2", KodeExtension().getString("adminbulk2", "4"))
        dbSetup!!.insertSetup("admincombo2", KodeExtension().getString("admincombo2", "4"))
        dbSetup!!.insertSetup("adminonly2", KodeExtension().getString("adminonly2", "4"))
        dbSetup!!.insertSetup("admingames2", KodeExtension().getString("admingames2", "4"))
        dbSetup!!.insertSetup("adminvtk2", KodeExtension().getString("adminvtk2", "4"))
        dbSetup!!.insertSetup("adminvtv2", KodeExtension().getString("adminvtv2", "4"))
    }

    /**
     * Asks for confirmation before writing to the given folder. The positive button does all the
     * copying inside its click handler.
     */
    private fun exportBackup(folder: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Backup")
        builder.setMessage("Simpan database ke\n $folder")
        builder.setPositiveButton("Backup") { _: DialogInterface?, _: Int ->
            hideProgressDialog()
            // The progress dialog is shown for the length of the copies and hidden again after the
            // last one.
            showProgressDialogSmall()
            // The queries open (and so create) each database file before it is copied. Every
            // file is written, also for an empty table, so no older backup of it stays behind.
            val list: List<DataHistory?> = dbHandler!!.daoHistory().getAllHistory()
            val listProduk: List<Produk?> = DBProduk.getInstance(this)!!.allProduk
            val listKios: List<Kios?> = DBKios.getInstance(MyApplication.context)!!.allKios
            val listLaporan: List<Laporan?> = DBLaporan.getInstance(MyApplication.context)!!.allLaporan
            val listSetup: List<DataSetup?> = dbSetup!!.allSetup
            Backup.exportDB("db_produk", false, folder)
            Backup.exportDB("db_kios", false, folder)
            Backup.exportDB("db_setup", false, folder)
            Backup.exportDB("db_laporan", false, folder)
            // db_table is the only file exported with the flag set to true, and it is written
            // last.
            Backup.exportDB("db_table", true, folder)
            hideProgressDialog()
        }
        // Cancel only closes the dialog; the setup rows written by simpanSetup stay in place.
        builder.setNeutralButton("Batal") { dialog: DialogInterface, i: Int ->
            dialog.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Re-run by EasyPermissions after the RC_STORAGE2 permission is granted; it checks with
     * hasStoragePermissions2 rather than hasStoragePermissions.
     */
    @AfterPermissionGranted(RC_STORAGE2)
    fun startImport() {
        if (hasStoragePermissions2()) {
            importBackup(KodeExtension().getString("folder", ""))
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca Media " +
                        "Penyimpanan",
                RC_STORAGE2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Applies each setup row back to its setting. For example, ("logo_size", "3") becomes
     * putInt("sizeLogo", 3), and ("autolog", "false") becomes putBoolean("autolog", false). Rows
     * with an empty value are skipped, so that setting keeps its current value. Keys not listed in
     * the when are ignored.
     */
    private fun restoreSetup() {
        val listTemp: List<DataSetup?> = dbSetup!!.allSetup
        // With an empty table no store data is saved, but "first" is still set to false below.
        if (listTemp.isNotEmpty()) {
            // A fresh DataToko collects the store name, address and ad text. Any field with no
            // non-empty row keeps the default DataToko gives it when it is saved.
            val toko = DataToko()
            for (setup in listTemp) {
                // A null row throws a NullPointerException here and stops the rest of the restore.
                setup!!
                if (setup.nilai.isNotEmpty()) {
                    // toInt throws NumberFormatException for non-numeric text, so the integer keys
                    // expect digits as simpnSetup wrote them. toBoolean returns true only for
                    // "true" in any letter case; any other text becomes false.
                    when (setup.key) {
                        "pin_trx" -> Util.savePin(setup.nilai)
                        "resource" -> Util.resource = setup.nilai
                        "nama_toko" -> toko.nama_toko = setup.nilai
                        "alamat" -> toko.alamat = setup.nilai
                        "iklan_toko" -> toko.iklan_toko = setup.nilai
                        "iklan_pos" -> Util.saveIklanPos(setup.nilai.toInt())
                        "iklan_size" -> Util.saveIklanSize(setup.nilai.toInt())
                        "logo_struk" -> PreferencesSettings.saveLogoStruk(setup.nilai)
                        "logo_size" -> KodeExtension().putInt("sizeLogo", setup.nilai.toInt())
                        "autolog" -> KodeExtension().putBoolean("autolog", setup.nilai.toBoolean())
                        "kontak" -> KodeExtension().putBoolean("kontak", setup.nilai.toBoolean())
                        "ldl" -> KodeExtension().putBoolean("ldl", setup.nilai.toBoolean())
                        "ldl2" -> KodeExtension().putInt("ldl2", setup.nilai.toInt())
                        "conter" -> KodeExtension().putBoolean("conter", setup.nilai.toBoolean())
                        "sortHarga" -> KodeExtension().putString("sortHarga", setup.nilai)
                        "cekTrx" -> KodeExtension().putBoolean("cekTrx", setup.nilai.toBoolean())
                        "blokTuj" -> KodeExtension().putBoolean("blokTuj", setup.nilai.toBoolean())
                        "fontPre" -> KodeExtension().putString("fontPre", setup.nilai)
                        "admbln" -> KodeExtension().putBoolean("admbln", setup.nilai.toBoolean())
                        "admpas" -> KodeExtension().putBoolean("admpas", setup.nilai.toBoolean())
                        "roundup" -> KodeExtension().putBoolean("roundup", setup.nilai.toBoolean())
                        "hrgpulsa" -> KodeExtension().putString("hrgpulsa", setup.nilai)
                        "markhrgpulsa" -> KodeExtension().putString("markhrgpulsa", setup.nilai)
                        "markhrgkuota" -> KodeExtension().putString("markhrgkuota", setup.nilai)
                        "markhrgpaket" -> KodeExtension().putString("markhrgpaket", setup.nilai)
                        "markhrgvoucher" -> KodeExtension().putString(
                            "markhrgvoucher",
                            setup.nilai
                        )
                        "markhrgwallet" -> KodeExtension().putString("markhrgwallet", setup.nilai)
                        "markhrgbulk" -> KodeExtension().putString("markhrgbulk", setup.nilai)
                        "markhrgcombo" -> KodeExtension().putString("markhrgcombo", setup.nilai)
                        "markhrgonly" -> KodeExtension().putString("markhrgonly", setup.nilai)
                        "markhrggames" -> KodeExtension().putString("markhrggames", setup.nilai)
                        "markhrgvtk" -> KodeExtension().putString("markhrgvtk", setup.nilai)
                        "markhrgvtv" -> KodeExtension().putString("markhrgvtv", setup.nilai)
                        "markhrgtoken" -> KodeExtension().putString("markhrgtoken", setup.nilai)
                        "admpasbpjs" -> KodeExtension().putString("admpasbpjs", setup.nilai)
                        "admpasecom" -> KodeExtension().putString("admpasecom", setup.nilai)
                        "admpashp" -> KodeExtension().putString("admpashp", setup.nilai)
                        "admpaskredit" -> KodeExtension().putString("admpaskredit", setup.nilai)
                        "admpaspasca" -> KodeExtension().putString("admpaspasca", setup.nilai)
                        "admpaspdam" -> KodeExtension().putString("admpaspdam", setup.nilai)
                        "admpaspgn" -> KodeExtension().putString("admpaspgn", setup.nilai)
                        "admpasppob" -> KodeExtension().putString("admpasppob", setup.nilai)
                        "admpastelkom" -> KodeExtension().putString("admpastelkom", setup.nilai)
                        "admpastv" -> KodeExtension().putString("admpastv", setup.nilai)
                        "admpaspbb" -> KodeExtension().putString("admpaspbb", setup.nilai)
                        "adminpulsa2" -> KodeExtension().putString("adminpulsa2", setup.nilai)
                        "adminkuota2" -> KodeExtension().putString("adminkuota2", setup.nilai)
                        "adminpaket2" -> KodeExtension().putString("adminpaket2", setup.nilai)
                        "adminvoucher2" -> KodeExtension().putString("adminvoucher2", setup.nilai)
                        "adminwallet2" -> KodeExtension().putString("adminwallet2", setup.nilai)
                        "adminbulk2" -> KodeExtension().putString("adminbulk2", setup.nilai)
                        "admincombo2" -> KodeExtension().putString("admincombo2", setup.nilai)
                        "adminonly2" -> KodeExtension().putString("adminonly2", setup.nilai)
                        "admingames2" -> KodeExtension().putString("admingames2", setup.nilai)
                        "adminvtk2" -> KodeExtension().putString("adminvtk2", setup.nilai)
                        "adminvtv2" -> KodeExtension().putString("adminvtv2", setup.nilai)
                    }
                }
            }
            // The store data is saved once, after the loop, so all three fields are written
            // together.
            Util.saveDataToko(toko)
        }
        // Set to false on every restore, whether or not any setup rows were found.
        KodeExtension().putBoolean("first", false)
    }

    /**
     * Mirrors exportBackup: it confirms first, then copies every file back from the given folder
     * inside the click handler.
     */
    private fun importBackup(folder: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Restore")
        builder.setMessage("Restore database dari\n $folder")
        builder.setPositiveButton("Restore") { _: DialogInterface?, _: Int ->
            hideProgressDialog()
            showProgressDialogSmall()
            // The files are copied back in a different order from the export: db_table comes first
            // here but last in exportBackup.
            Backup.importDB("db_table", true, folder)
            Backup.importDB("db_produk", false, folder)
            Backup.importDB("db_kios", false, folder)
            Backup.importDB("db_setup", false, folder)
            Backup.importDB("db_laporan", false, folder)
            hideProgressDialog()
            // Runs after the copies and after the progress dialog is hidden, so it reads the setup
            // table as it stands once the file copies finish.
            restoreSetup()
        }
        builder.setNeutralButton("Batal") { dialog: DialogInterface, i: Int ->
            dialog.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

}
