/*
 * Keeps a small local SQLite table of Berita rows, each an auto-increment id, a unique date text
 * and a text body. Callers get the one shared helper from `getInstance`, which is built from the
 * application context. Writers add or replace rows and trim the table with `deleteOldBerita`.
 * Readers take either every row, newest id first, or the single row that matches a date. Any
 * version bump drops the table, so all stored rows are lost on upgrade.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalsato.utils.Berita

class DBBerita(context: Context) : SQLiteOpenHelper(context,DATABASE_NAME
    , null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_BERITA_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $BERITA_TABLE")
        onCreate(db)
    }

    /**
     * `beritaTgl` is UNIQUE and this is a plain INSERT, so a date that is already stored makes
     * `execSQL` throw `SQLiteConstraintException` instead of replacing the row.
     */
    fun insertBerita(tgl: String, tv: String ) {
        val sql = "INSERT INTO $BERITA_TABLE ($BERITA_TGL,$BERITA_TV) VALUES (?, ?)"
        writableDatabase.execSQL(sql, arrayOf(tgl, tv))
    }
    fun updateBerita(id:Int, tgl: String, tv: String ) {
        // The two strings are bound as arguments, while `id` is an Int written straight into the
        // SQL text. An id with no matching row changes nothing.
        val sql = "UPDATE $BERITA_TABLE SET $BERITA_TGL= ?, " +
                "$BERITA_TV= ? WHERE $BERITA_ID =$id"
        writableDatabase.execSQL(sql, arrayOf(tgl, tv))
    }
    fun deleteOldBerita(){
        // keeps only the five newest rows
        writableDatabase.execSQL("DELETE FROM $BERITA_TABLE WHERE $BERITA_ID IN " +
                "(SELECT $BERITA_ID FROM $BERITA_TABLE ORDER BY $BERITA_ID DESC LIMIT -1 OFFSET 5)")
    }
    fun deleteBerita(id: Int ) {
        val sql = "DELETE FROM $BERITA_TABLE WHERE $BERITA_ID=$id"
        writableDatabase.execSQL(sql)
    }

    /**
     * Builds a fresh list on every access. An empty table gives an empty list.
     */
    val allBerita: List<Berita>
        get() {
            val beritaList: MutableList<Berita> = ArrayList()
            val cursor =
                readableDatabase.rawQuery("SELECT * FROM $BERITA_TABLE ORDER BY $BERITA_ID DESC ", null)
            if (cursor.moveToFirst()) {
                do {
                    val beritaId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(BERITA_ID)))
                    val beritaTgl = cursor.getString(cursor.getColumnIndex(BERITA_TGL))
                    val text = cursor.getString(cursor.getColumnIndex(BERITA_TV))
                    val berita = Berita(beritaId, beritaTgl, text)
                    beritaList.add(berita)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return beritaList
        }
    /**
     * Because the date column is UNIQUE, at most one row can match. The result is null when none
     * does.
     */
    fun getBeritaByTgl(tgl: String): Berita? {
        var berita: Berita? = null
        val cursor =
            readableDatabase.rawQuery("SELECT * FROM $BERITA_TABLE WHERE $BERITA_TGL=?", arrayOf(tgl))
        if (cursor.moveToFirst()) {
            val beritaId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(BERITA_ID)))
            val beritaTgl = cursor.getString(cursor.getColumnIndex(BERITA_TGL))
            val text = cursor.getString(cursor.getColumnIndex(BERITA_TV))
            berita = Berita(beritaId, beritaTgl, text)
        }
        cursor.close()
        return berita
    }

    companion object {
        private lateinit var mInstance: DBBerita
        private const val DATABASE_VERSION = 7
        private const val DATABASE_NAME = "db_berita"

        private const val BERITA_TABLE = "beritatable"
        private const val BERITA_ID = "beritaId"
        private const val BERITA_TGL = "beritaTgl"
        private const val BERITA_TV = "beritaTv"

        private const val CREATE_BERITA_TABLE = "CREATE TABLE " + BERITA_TABLE + "(" + BERITA_ID +
                " INTEGER PRIMARY KEY AUTOINCREMENT," + BERITA_TGL + " TEXT NOT NULL  UNIQUE," + BERITA_TV +
                " TEXT" + ")"

        /**
         * Synchronized so that concurrent first calls create only one helper. Using
         * `applicationContext` keeps no Activity alive.
         */
        @Synchronized
        fun getInstance(context: Context): DBBerita {
            if (!this::mInstance.isInitialized) {
                mInstance = DBBerita(context.applicationContext)
            }
            return mInstance
        }
    }
}
