/*
 * Keeps point entries, each a poin value with a kode and nama, in their own SQLite table, reached
 * through a shared helper from getInstance. Rows are added one at a time, read all at once newest
 * first, cleared, or thinned to one row per kode. An upgrade from any older version drops and
 * recreates the table, so its rows are lost.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBPoin(context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_POIN_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $POIN_TABLE")
        onCreate(db)
    }

    /**
     * Values are bound to the three placeholders in the order poin, kode, nama; poinId is assigned
     * by SQLite.
     */
    fun insertPoin(poin: String, kode: String, nama: String) {
        val INSERT_POIN_QUERY =
            "INSERT INTO " + POIN_TABLE + " " + "(" + POIN_POIN + "," + POIN_KODE + "," + POIN_NAMA + ")" + " VALUES (?, ?, ?)"

        this.writableDatabase.execSQL(INSERT_POIN_QUERY, arrayOf<Any?>(poin, kode, nama))

    }

    fun deleteAllPoin() {
        val DELETE_ALL_POIN = "DELETE FROM $POIN_TABLE"
        this.writableDatabase.execSQL(DELETE_ALL_POIN)
    }

    // Keeps only the oldest row for each code
    fun deleteDuplicatesPoin() {
        // Example: rows 2 and 4 with kode A keep 2 and drop 4. The schema has no UNIQUE constraint
        // on poinKode, so duplicates can build up until this runs.
        val DELETE_DUPLICATES = "delete from $POIN_TABLE WHERE rowid not in" +
                " (SELECT MIN( rowid ) FROM $POIN_TABLE GROUP BY $POIN_KODE)"
        this.writableDatabase.execSQL(DELETE_DUPLICATES)
    }

    /**
     * Each read runs a fresh query, newest poinId first, and returns a new list, which is empty
     * when the table has no rows.
     */
    val allPoin: MutableList<Poin>
        get() {
            val poins = ArrayList<Poin>()
            val SELECT_ALL_POIN = "SELECT * FROM $POIN_TABLE ORDER BY $POIN_ID DESC "

            val db = this.readableDatabase
            val cursor = db.rawQuery(SELECT_ALL_POIN, null)
            if (cursor.moveToFirst()) {
                do {
                    val id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(POIN_ID)))
                    val poinPoin = cursor.getString(cursor.getColumnIndex(POIN_POIN))
                    val kode = cursor.getString(cursor.getColumnIndex(POIN_KODE))
                    val nama = cursor.getString(cursor.getColumnIndex(POIN_NAMA))
                    val poin = Poin(id, poinPoin, kode, nama)

                    poins.add(poin)

                } while (cursor.moveToNext())
            }
            cursor.close()
            return poins

        }

    companion object {
        private val DATABASE_NAME = "db_poin"
        private val DATABASE_VERSION = 3
        private val POIN_TABLE = "pointable"
        private val POIN_ID = "poinId"
        private val POIN_KODE = "poinKode"
        private val POIN_NAMA = "poinNama"
        private val POIN_POIN = "poinPoin"

        /**
         * poinPoin is TEXT, so the point value comes back as a string, not a number.
         */
        private val CREATE_POIN_TABLE = "CREATE TABLE " + POIN_TABLE + "(" +
                POIN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + POIN_POIN + " TEXT ," + POIN_KODE + " TEXT," +
                POIN_NAMA + " TEXT)"

        private var mInstance: DBPoin? = null

        /**
         * Synchronized so a race on the first call still builds only one helper.
         * applicationContext avoids holding an Activity.
         */
        @Synchronized
        fun getInstance(context: Context): DBPoin? {

            if (mInstance == null) {
                mInstance = DBPoin(context.applicationContext)
            }
            return mInstance
        }
    }

}
