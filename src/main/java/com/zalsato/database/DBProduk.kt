/*
 * Stores products in a SQLite table keyed by a unique kode, each with a nama and a harga, reached
 * through a shared helper from getInstance. Callers insert products, update them by id, list them
 * all newest id first, or look one up, or just its nama, by kode. Upgrades from versions below 4
 * move existing rows into a second table that has a harga column and rename it into place, so the
 * rows survive. The two kode lookups close the database after reading, and the next call reopens
 * it through writableDatabase or readableDatabase.
 */
package com.zalsato.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBProduk(context: Context?) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_PRODUK_TABLE)
    }

    /**
     * Only versions below 4 take this path. Example: moving from 3 to 4 runs the four steps below,
     * while a later version change would run nothing here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Rebuild the table through a second table that has the harga column
        if (oldVersion < 4) {
            // These steps run in a fixed order: create the second table, copy the old rows, drop
            // the first, then rename the second into its place.
            db.execSQL(CREATE_PRODUK_TABLE2)
            // Only id, kode and nama are named, so each copied row keeps its produkId and kode.
            db.execSQL("INSERT INTO $PRODUK_TABLE2 ($PRODUK_ID,$PRODUK_KODE,$PRODUK_NAMA) select $PRODUK_ID,$PRODUK_KODE,$PRODUK_NAMA from $PRODUK_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $PRODUK_TABLE")
            db.execSQL("ALTER TABLE $PRODUK_TABLE2 RENAME TO $PRODUK_TABLE")
        }
    }

    /**
     * produkId has no AUTOINCREMENT, so SQLite picks a value above the current largest id. A kode
     * that is already present breaks the UNIQUE constraint, and execSQL then throws.
     */
    fun insertProduk(kode: String, nama: String, harga: String) {
        val INSERT_PRODUK_QUERY =
                "INSERT INTO $PRODUK_TABLE ($PRODUK_KODE,$PRODUK_NAMA,$PRODUK_HARGA) VALUES (?, ?, ?)"
        this.writableDatabase.execSQL(INSERT_PRODUK_QUERY, arrayOf<Any?>(kode, nama, harga))

    }

    /**
     * Changes the row whose produkId equals id; id is written into the SQL text, while the other
     * three values are bound. If no row has that id, nothing changes. A kode already used by
     * another row breaks the UNIQUE constraint.
     */
    fun updateProduk(id: Int, kode: String, nama: String, harga: String) {
        val UPDATE_PRODUK_QUERY =
                "UPDATE $PRODUK_TABLE SET $PRODUK_KODE= ?, $PRODUK_NAMA= ?, $PRODUK_HARGA= ? " +
                        "WHERE $PRODUK_ID =$id"
        this.writableDatabase.execSQL(UPDATE_PRODUK_QUERY, arrayOf<Any?>(kode, nama, harga))

    }

    /**
     * JvmName gives this getter a JVM name that does not clash with getAllProduk; each read runs
     * the full query again.
     */
    @get:JvmName("allProdukList")
    val allProduk get() = getAllProduk()

    fun getAllProduk(): MutableList<Produk> {
        val produks = ArrayList<Produk>()
        val SELECT_ALL_PRODUK = "SELECT * FROM $PRODUK_TABLE ORDER BY $PRODUK_ID DESC "
        val db = this.readableDatabase
        val cursor: Cursor = db.rawQuery(SELECT_ALL_PRODUK, null)
        if (cursor.moveToFirst()) {
            do {
                val id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(PRODUK_ID)))

                val kode = cursor.getString(cursor.getColumnIndex(PRODUK_KODE))
                val nama = cursor.getString(cursor.getColumnIndex(PRODUK_NAMA))
                // harga is null for rows copied during the upgrade.
                val harga = cursor.getString(cursor.getColumnIndex(PRODUK_HARGA))

                produks.add(Produk(id, kode, nama, harga))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return produks
    }

    /**
     * Returns the nama of the row with this kode, or an empty string when none matches. Since kode
     * is unique, at most one row can match.
     */
    fun getProdukNama(kode: String): String {
        val nama: String
        val db = this.writableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM $PRODUK_TABLE WHERE $PRODUK_KODE=?", arrayOf(kode))
        if (cursor.moveToFirst()) {
            nama = cursor.getString(cursor.getColumnIndex(PRODUK_NAMA))
        } else {
            nama = ""
        }

        cursor.close()
        db.close()
        return nama
    }


    /**
     * Runs the same query as getProdukNama but builds a whole Produk, and returns null when no row
     * has that kode.
     */
    fun getProdukByKode(kode: String): Produk? {
        var produk: Produk? = null
        val db = this.writableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM $PRODUK_TABLE WHERE $PRODUK_KODE=?", arrayOf(kode))
        if (cursor.moveToFirst()) {
            val id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(PRODUK_ID)))
            val kode = cursor.getString(cursor.getColumnIndex(PRODUK_KODE))
            val nama = cursor.getString(cursor.getColumnIndex(PRODUK_NAMA))
            val harga = cursor.getString(cursor.getColumnIndex(PRODUK_HARGA))
            produk = Produk(id, kode, nama, harga)
        }
        cursor.close()
        db.close()
        return produk
    }

    companion object {
        private val DATABASE_NAME = "db_produk"
        private val DATABASE_VERSION = 4
        private val PRODUK_TABLE = "produktable"
        private val PRODUK_TABLE2 = "produktable2"
        private val PRODUK_ID = "produkId"
        private val PRODUK_KODE = "produkKode"
        private val PRODUK_NAMA = "produkNama"
        private val PRODUK_HARGA = "produkHarga"

        private val CREATE_PRODUK_TABLE = "CREATE TABLE $PRODUK_TABLE(" +
                "$PRODUK_ID INTEGER PRIMARY KEY," +
                "$PRODUK_KODE TEXT NOT NULL  UNIQUE," +
                "$PRODUK_NAMA TEXT, " +
                "$PRODUK_HARGA TEXT  )"

        /**
         * Has the same columns as CREATE_PRODUK_TABLE, so after the rename an upgraded database
         * has the same layout as a fresh install.
         */
        private val CREATE_PRODUK_TABLE2 = "CREATE TABLE $PRODUK_TABLE2 (" +
                "$PRODUK_ID INTEGER PRIMARY KEY," +
                "$PRODUK_KODE TEXT NOT NULL  UNIQUE," +
                "$PRODUK_NAMA TEXT, " +
                "$PRODUK_HARGA TEXT  )"


        private var mInstance: DBProduk? = null

        /**
         * JvmStatic lets Java callers call DBProduk.getInstance directly. Synchronized makes sure
         * only one helper is ever built.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DBProduk? {

            if (mInstance == null) {
                mInstance = DBProduk(context.applicationContext)
            }
            return mInstance
        }
    }

}
