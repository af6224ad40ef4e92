/*
 * Manages a local SQLite table of downline rows: code, name, balance and a note, all as text,
 * under an auto-increment id. Rows are appended by `insertDownline`, cleared by
 * `deleteAllDownline`, and thinned to one row per code by `deleteDuplicatesDownline`. The upgrade
 * path depends on the old version. Below 4, existing rows are copied into a freshly created table,
 * which is then renamed into place. Any other upgrade drops the table. The shared instance comes
 * from the synchronized `getInstance`, built from the application context.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBDownline(context: Context) : SQLiteOpenHelper(context,DATABASE_NAME
    , null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_DOWNLINE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The new table is created first, the old rows are copied into it, and only then is the
        // old table dropped. Reversing that order would lose the rows before they are copied.
        if (oldVersion < 4) {
            db.execSQL(CREATE_DOWNLINE_TABLE2)
            // Ids are copied explicitly, so rows keep their old ids. `downlineKet` is not copied,
            // so every migrated row has a null note.
            db.execSQL("INSERT INTO $DOWNLINE_TABLE2 ($DOWNLINE_ID,$DOWNLINE_KODE,$DOWNLINE_NAMA,$DOWNLINE_SALDO) " +
                    "select $DOWNLINE_ID,$DOWNLINE_KODE,$DOWNLINE_NAMA,$DOWNLINE_SALDO from $DOWNLINE_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $DOWNLINE_TABLE")
            // After the rename, the rebuilt table has the name that every other query uses.
            db.execSQL("ALTER TABLE $DOWNLINE_TABLE2 RENAME TO $DOWNLINE_TABLE")
        } else {
            // Any other upgrade recreates the table
            // empty.
            db.execSQL("DROP TABLE IF EXISTS $DOWNLINE_TABLE")
            onCreate(db)
        }
    }

    fun insertDownline(kode: String, nama: String, saldo: String, ket: String) {
        val sql =
            "INSERT INTO $DOWNLINE_TABLE ($DOWNLINE_KODE,$DOWNLINE_NAMA,$DOWNLINE_SALDO,$DOWNLINE_KET) " +
                    "VALUES (?, ?, ?, ?)"
        writableDatabase.execSQL(sql, arrayOf(kode, nama, saldo, ket))
    }

    fun deleteAllDownline() {
        writableDatabase.execSQL("DELETE FROM $DOWNLINE_TABLE")
    }
    /**
     * Keeps the row with the lowest rowid for each code and deletes the rest. For example, code
     * `"A"` at rowids 2 and 5 keeps 2 and deletes 5. GROUP BY treats all null codes as one group,
     * so only one null-code row remains.
     */
    fun deleteDuplicatesDownline() {
        writableDatabase.execSQL("delete from $DOWNLINE_TABLE WHERE rowid not in (SELECT MIN( rowid ) FROM $DOWNLINE_TABLE GROUP BY $DOWNLINE_KODE)")
    }

    fun getAllDownline(): List<Downline> {
        val dataList: MutableList<Downline> = ArrayList()
        val cursor =
                readableDatabase.rawQuery("SELECT * FROM $DOWNLINE_TABLE ORDER BY $DOWNLINE_ID DESC ", null)
        // rows are not read; the returned list stays empty
        cursor.close()
        return dataList
    }

    companion object {
        private lateinit var mInstance: DBDownline
        private const val DATABASE_VERSION = 4
        private const val DATABASE_NAME = "db_downline"

        private const val DOWNLINE_TABLE = "downlinetable"
        private const val DOWNLINE_TABLE2 = "downlinetable2"
        private const val DOWNLINE_ID = "downlineId"
        private const val DOWNLINE_KODE = "downlineKode"
        private const val DOWNLINE_NAMA = "downlineNama"
        private const val DOWNLINE_SALDO = "downlineSaldo"
        private const val DOWNLINE_KET = "downlineKet"

        private const val CREATE_DOWNLINE_TABLE =
            "CREATE TABLE " + DOWNLINE_TABLE + "(" + DOWNLINE_ID +
                " INTEGER PRIMARY KEY AUTOINCREMENT," + DOWNLINE_KODE + " TEXT ," + DOWNLINE_NAMA +
                " TEXT," + DOWNLINE_SALDO + " TEXT," + DOWNLINE_KET + " TEXT" + ")"

        /**
         * Same columns as `CREATE_DOWNLINE_TABLE`. The second name lets the copy and the old table
         * exist together during the migration.
         */
        private const val CREATE_DOWNLINE_TABLE2 =
            "CREATE TABLE " + DOWNLINE_TABLE2 + "(" + DOWNLINE_ID +
                " INTEGER PRIMARY KEY AUTOINCREMENT," + DOWNLINE_KODE +" TEXT ," + DOWNLINE_NAMA +
                " TEXT," + DOWNLINE_SALDO + " TEXT," + DOWNLINE_KET + " TEXT" + ")"

        @Synchronized
        fun getInstance(context: Context): DBDownline {
            if (!this::mInstance.isInitialized) {
                mInstance = DBDownline(context.applicationContext)
            }
            return mInstance
        }
    }
}
