/*
 * Stores settings as key/value text rows in a one-table SQLite database, shared through one lazily
 * created instance built on the application context. The usual order is deleteAllSetup, then one
 * insertSetup per setting, then allSetup to read them back in the same order.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Key/value snapshot of the app settings. BackupActivity fills it before a backup and reads it
 * back after a restore of db_setup.
 */
class DBSetup(context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_SETUP_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A version change drops the table and its rows instead of carrying them over.
        db.execSQL("DROP TABLE IF EXISTS $SETUP_TABLE")
        onCreate(db)
    }

    /**
     * Keys are not unique, so inserting the same key twice keeps both rows; both values are bound
     * as arguments.
     */
    fun insertSetup(key: String, nilai: String) {
        writableDatabase.execSQL(
            "INSERT INTO $SETUP_TABLE ($SETUP_KEY,$SETUP_NILAI) VALUES (?, ?)", arrayOf<Any?>(key, nilai)
        )
    }

    fun deleteAllSetup() {
        writableDatabase.execSQL("DELETE FROM $SETUP_TABLE")
    }

    /** In insertion order. */
    val allSetup: List<DataSetup>
        get() {
            val setups = ArrayList<DataSetup>()
            val cursor = readableDatabase.rawQuery("SELECT * FROM $SETUP_TABLE ORDER BY $SETUP_ID", null)
            // An empty table yields an empty list, since moveToFirst returns false.
            if (cursor.moveToFirst()) {
                do {
                    setups.add(
                        DataSetup(
                            cursor.getString(cursor.getColumnIndex(SETUP_KEY)),
                            cursor.getString(cursor.getColumnIndex(SETUP_NILAI))
                        )
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()
            return setups
        }

    companion object {
        private const val DATABASE_NAME = "db_setup"
        private const val DATABASE_VERSION = 1
        private const val SETUP_TABLE = "setuptable"
        private const val SETUP_ID = "setupId"
        private const val SETUP_KEY = "setupKey"
        private const val SETUP_NILAI = "setupNilai"

        private const val CREATE_SETUP_TABLE = "CREATE TABLE $SETUP_TABLE($SETUP_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$SETUP_KEY TEXT NOT NULL, $SETUP_NILAI TEXT NOT NULL)"

        private var mInstance: DBSetup? = null

        /**
         * Synchronized so two threads cannot each create an instance.
         */
        @Synchronized
        fun getInstance(context: Context): DBSetup? {
            if (mInstance == null) {
                // The application context keeps the shared instance from holding on to an
                // activity.
                mInstance = DBSetup(context.applicationContext)
            }
            return mInstance
        }
    }
}
