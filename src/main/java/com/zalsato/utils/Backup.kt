/*
 * Copies a named database file, in either direction, between the app's databases folder under the
 * device data directory and a folder the caller gives. Each method first closes the DbHistory,
 * DBProduk and DBKios instances obtained through ActivityMain.instance. It then copies the whole
 * file with FileChannel.transferFrom and reports through Toasts on the application context. The
 * main flag controls only the success message on export, and both the success and failure messages
 * on import.
 */
package com.zalsato.utils

import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.zalsato.ActivityMain
import com.zalsato.MyApplication
import com.zalsato.database.DBKios
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import kotlin.jvm.JvmStatic

object Backup {

    @JvmStatic
    fun exportDB(dbName: String, main: Boolean, path: String) {

        // Close the open databases before copying their files
        DbHistory.getInstance(Objects.requireNonNull<ActivityMain>(ActivityMain.instance))!!.close()
        DBProduk.getInstance(Objects.requireNonNull<ActivityMain>(ActivityMain.instance))!!.close()
        DBKios.getInstance(Objects.requireNonNull<ActivityMain>(ActivityMain.instance))!!.close()


        val sd = Environment.getDataDirectory()
        val dest = File(path)
        // An existing folder is reused, or it is created along with its parents; if mkdirs fails,
        // nothing is copied and only the short Toast appears.
        if (dest.exists() || dest.mkdirs()) {
            // This is resolved against Environment.getDataDirectory(), and File normalizes the
            // doubled slashes, so the source becomes
            // data/com.zalsato.jwp_reload/databases/<dbName> under that directory.
            val currentDBPath = "//data//com.zalsato.jwp_reload//databases//$dbName"

            // The backup gets a .db suffix, so a dbName of kios is written as <path>/kios.db,
            // which is the name importDB reads back.
            val backupDBPath = File.separator + dbName + ".db"
            val currentDB = File(sd, currentDBPath)
            val backupDB = File(dest, backupDBPath)

            try {
                // transferFrom copies up to src.size() bytes starting at position 0, and use
                // closes both channels even when the copy throws.
                FileInputStream(currentDB).channel.use { src ->
                    FileOutputStream(backupDB).channel.use { dst ->
                        dst.transferFrom(src, 0, src.size())
                    }
                }
                if (main) {
                    Log.d("DEBUG", "SUKSES di Backup")
                    Toast.makeText(MyApplication.getInstance(), "Data SUKSES di Backup!!", Toast.LENGTH_LONG).show()
                }
            } catch (e: IOException) {

                // Unlike the success Toast, this failure message is shown whatever the value of
                // main.
                Toast.makeText(MyApplication.getInstance(), "Database " + dbName + " Gagal untuk disimpan ke Storage!!\n\n$e", Toast.LENGTH_LONG).show()
                e.printStackTrace()

            }

        } else {
            Toast.makeText(MyApplication.getInstance(), "Not create folder", Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun importDB(dbName: String, main: Boolean, path: String) {

        // Close the open databases before overwriting their files
        DbHistory.getInstance(Objects.requireNonNull<ActivityMain>(ActivityMain.instance))!!.close()
        DBProduk.getInstance(Objects.requireNonNull<ActivityMain>(ActivityMain.instance))!!.close()
        DBKios.getInstance(Objects.requireNonNull<ActivityMain>(ActivityMain.instance))!!.close()

        try {
            val sd = Environment.getDataDirectory()
            val dest = File(path)
            // If the folder is not writable, nothing is copied and no message is shown.
            if (dest.canWrite()) {

                val currentDBPath = "//data//com.zalsato.jwp_reload//databases//$dbName"

                // This is the same <path>/<dbName>.db name that exportDB writes.
                val backupDBPath = "$path/$dbName.db"
                val currentDB = File(sd, currentDBPath)
                val backupDB = File(backupDBPath)

                // The backup stream is opened first, so a missing backup throws before the live
                // database file is opened. Opening the output stream truncates the live file
                // before any bytes are written.
                FileInputStream(backupDB).channel.use { src ->
                    FileOutputStream(currentDB).channel.use { dst ->
                        dst.transferFrom(src, 0, src.size())
                    }
                }
                if (main) {
                    Toast.makeText(MyApplication.getInstance(), "Data SUKSES di Restore!!", Toast.LENGTH_LONG).show()
                }

            }

        } catch (e: Exception) {
            // Any exception raised in the try block ends up here, not only a missing file.
            if (main) {
                Toast.makeText(MyApplication.getInstance(), "Database Gagal untuk direstore!!\n\nTidak dapat menemukan data BACKUP\ndi folder\n $path", Toast.LENGTH_LONG).show()
            }

            e.printStackTrace()

        }

    }
}
