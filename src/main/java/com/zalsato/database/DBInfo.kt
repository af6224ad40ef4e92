/*
 * Holds info items in a local SQLite table: a unique date, a tag, a text and a banner value for
 * each item. New items are inserted, `deleteOldInfo` trims the table to the five highest ids, and
 * `allInfo` (also reachable as `getAllInfo`) lists rows newest first. `getInfoId` finds an item's
 * id by its text. Any version change drops the table and recreates it empty. Callers share one
 * helper through the synchronized `getInstance`.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalsato.utils.Info

class DBInfo(context: Context) : SQLiteOpenHelper(context,DATABASE_NAME
    , null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_INFO_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $INFO_TABLE")
        onCreate(db)
    }

    /**
     * `infoTgl` is UNIQUE, so inserting a date that already exists throws
     * `SQLiteConstraintException`.
     */
    fun insertInfo(tgl: String, tag: String, tv: String, banner: String) {
        val sql =
            "INSERT INTO $INFO_TABLE ($INFO_TGL,$INFO_TAG,$INFO_TV,$INFO_BANNER) VALUES (?, ?, ?, ?)"
        writableDatabase.execSQL(sql, arrayOf(tgl, tag, tv, banner))
    }

    fun deleteOldInfo() {
        // keeps only the five newest rows
        writableDatabase.execSQL(
            "DELETE FROM $INFO_TABLE WHERE $INFO_ID IN " +
                "(SELECT $INFO_ID FROM $INFO_TABLE ORDER BY $INFO_ID DESC LIMIT -1 OFFSET 5)")
    }

    /**
     * On the JVM the getter of `allInfo` is already named `getAllInfo`. This function is therefore
     * renamed to `getAllInfoList` in bytecode, while Kotlin callers still write `getAllInfo()`.
     */
    @JvmName("getAllInfoList")
    fun getAllInfo() = allInfo

    val allInfo: List<Info>
        get() {
            val infoList: MutableList<Info> = ArrayList()
            val cursor =
                readableDatabase.rawQuery("SELECT * FROM $INFO_TABLE ORDER BY $INFO_ID DESC ", null)
            if (cursor.moveToFirst()) {
                do {
                    val infoId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(INFO_ID)))
                    val infoTgl = cursor.getString(cursor.getColumnIndex(INFO_TGL))
                    val infoTag = cursor.getString(cursor.getColumnIndex(INFO_TAG))
                    val infoTv = cursor.getString(cursor.getColumnIndex(INFO_TV))
                    val infoBanner = cursor.getString(cursor.getColumnIndex(INFO_BANNER))
                    val info = Info(infoId, infoTgl, infoTag, infoTv, infoBanner)
                    infoList.add(info)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return infoList
        }

    /**
     * The text column is not unique, so the id of the first row the cursor returns is used. The
     * method returns -1 when no row has that text.
     */
    fun getInfoId(tv: String): Int {
        val cursor = writableDatabase.rawQuery("SELECT * FROM $INFO_TABLE WHERE $INFO_TV=?", arrayOf(tv))
        var infoId = -1
        if (cursor.moveToFirst()) {
            infoId = cursor.getInt(cursor.getColumnIndex(INFO_ID))
        }
        cursor.close()
        return infoId
    }

    companion object {
        private lateinit var mInstance: DBInfo
        private const val DATABASE_VERSION = 3
        private const val DATABASE_NAME = "db_info"

        private const val INFO_TABLE = "infotable"
        private const val INFO_ID = "infoId"
        private const val INFO_TGL = "infoTgl"
        private const val INFO_TV = "infoTv"
        private const val INFO_TAG = "infoTag"
        private const val INFO_BANNER = "infoBanner"

        private const val CREATE_INFO_TABLE = "CREATE TABLE " + INFO_TABLE + "(" + INFO_ID +
                " INTEGER PRIMARY KEY AUTOINCREMENT," + INFO_TGL + " TEXT NOT NULL  UNIQUE," +
                INFO_TAG + " TEXT," + INFO_TV + " TEXT," + INFO_BANNER + " TEXT" + ")"

        /**
         * Synchronized so that concurrent first calls create only one helper, built from
         * `applicationContext`.
         */
        @Synchronized
        fun getInstance(context: Context): DBInfo {
            if (!this::mInstance.isInitialized) {
                mInstance = DBInfo(context.applicationContext)
            }
            return mInstance
        }
    }
}
