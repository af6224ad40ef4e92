/*
 * Stores report rows in one SQLite table of text columns and hands out a shared helper through
 * getInstance. Callers add rows with insertLaporan and read them newest first, either all at once
 * through allLaporan or filtered by tgl and pos. Rows can be removed all at once, by tgl and pos,
 * or as duplicates of the same message. Every method reaches the database through writableDatabase
 * or readableDatabase, so the first call creates the table via onCreate. Column names live in the
 * companion object and are shared by the schema and every query.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBLaporan(context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_LAPORAN_TABLE)
    }

    /**
     * Drops the table and builds it again, so every stored row is lost whenever DATABASE_VERSION
     * rises; no data is carried from the old table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $LAPORAN_TABLE")
        onCreate(db)
    }

    fun insertLaporan(
        tgl: String,
        jam: String,
        kode: String,
        nomor: String,
        harga: String,
        sn: String,
        status: String,
        idproduk: String,
        msg: String,
        pos: String,
        cek: String
    ) {
        // Eleven placeholders are bound in order from the array below, so this column list and
        // that array must stay aligned. laporanId is left out so SQLite assigns the next
        // AUTOINCREMENT value.
        val INSERT_LAPORAN_QUERY =
            "INSERT INTO " + LAPORAN_TABLE + " " + "(" + LAPORAN_TGL + "," + LAPORAN_JAM + "," + LAPORAN_KODE + "," + LAPORAN_NMR + "," + LAPORAN_HARGA + "," + LAPORAN_SN + "," + LAPORAN_STATUS + "," + LAPORAN_IDPRD + "," + LAPORAN_MSG + "," + LAPORAN_POS + "," + LAPORAN_CEK + ")" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"

        // Values are passed as bind arguments, so text holding quotes or semicolons is stored as
        // written and not read as SQL.
        this.writableDatabase.execSQL(
            INSERT_LAPORAN_QUERY,
            arrayOf<Any?>(tgl, jam, kode, nomor, harga, sn, status, idproduk, msg, pos, cek)
        )


    }

    /**
     * Empties the table but keeps it; with AUTOINCREMENT the ids already handed out are still not
     * reused afterwards.
     */
    fun deleteAllLaporan() {
        val DELETE_ALL_LAPORAN = "DELETE FROM $LAPORAN_TABLE"
        this.writableDatabase.execSQL(DELETE_ALL_LAPORAN)
    }

    // Keeps only the oldest row for each message
    fun deleteDuplicatesLaporan() {
        // rowid is the same value as laporanId, because an INTEGER PRIMARY KEY column aliases
        // rowid. Example: rows 3, 5 and 9 sharing one laporanMsg keep 3 and lose 5 and 9. Rows
        // whose laporanMsg is null fall into a single group, so only the lowest of them survives.
        val DELETE_DUPLICATES = "delete from $LAPORAN_TABLE WHERE rowid not in" +
                " (SELECT MIN( rowid ) FROM $LAPORAN_TABLE GROUP BY $LAPORAN_MSG)"
        this.writableDatabase.execSQL(DELETE_DUPLICATES)
    }

    /**
     * Both tgl and pos must match the stored text exactly; a row with a null in either column
     * never matches.
     */
    fun deletebyTgl(tgl: String, pos: String) {
        val DELETE_BY_TGL =
            "DELETE FROM $LAPORAN_TABLE WHERE $LAPORAN_TGL=? and $LAPORAN_POS=?"
        this.writableDatabase.execSQL(DELETE_BY_TGL, arrayOf<Any?>(tgl, pos))
    }

    /**
     * Returns the rows with the given tgl and pos, newest id first, or an empty list when none
     * match. The element type allows null, but every element added is a real Laporan.
     */
    fun getLaporanByTglPos(tgl: String, pos: String): MutableList<Laporan?> {
        val laporans = ArrayList<Laporan?>()
        val LAPORAN_BY_TGLPOS =
            "SELECT * FROM $LAPORAN_TABLE WHERE $LAPORAN_TGL=? and $LAPORAN_POS=? ORDER BY $LAPORAN_ID DESC "

        val db = this.readableDatabase
        val cursor = db.rawQuery(LAPORAN_BY_TGLPOS, arrayOf(tgl, pos))
        // moveToFirst is false on an empty result, which skips the do-while, since that loop would
        // otherwise read one row before testing.
        if (cursor.moveToFirst()) {
            do {
                // The id column is an integer primary key, so it is never null; it is read as text
                // and parsed back into an Int.
                val id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(LAPORAN_ID)))
                val laporanTgl = cursor.getString(cursor.getColumnIndex(LAPORAN_TGL))
                val jam = cursor.getString(cursor.getColumnIndex(LAPORAN_JAM))
                val kode = cursor.getString(cursor.getColumnIndex(LAPORAN_KODE))
                val nomor = cursor.getString(cursor.getColumnIndex(LAPORAN_NMR))
                val harga = cursor.getString(cursor.getColumnIndex(LAPORAN_HARGA))
                val sn = cursor.getString(cursor.getColumnIndex(LAPORAN_SN))
                val status = cursor.getString(cursor.getColumnIndex(LAPORAN_STATUS))
                val idproduk = cursor.getString(cursor.getColumnIndex(LAPORAN_IDPRD))
                val msg = cursor.getString(cursor.getColumnIndex(LAPORAN_MSG))
                val laporanPos = cursor.getString(cursor.getColumnIndex(LAPORAN_POS))
                val cek = cursor.getString(cursor.getColumnIndex(LAPORAN_CEK))
                val laporan = Laporan(id, laporanTgl, jam, kode, nomor, harga, sn, status, idproduk, msg, laporanPos, cek)

                laporans.add(laporan)

            } while (cursor.moveToNext())
        }
        // The cursor is closed before returning, while the database itself stays open for the
        // shared helper.
        cursor.close()
        return laporans
    }

    /**
     * Each read of this property runs a fresh query over the whole table, newest id first, and
     * builds a new list; it is empty when the table is.
     */
    val allLaporan: List<Laporan>
        get() {
            val laporans = ArrayList<Laporan>()
            val SELECT_ALL_Laporan = "SELECT * FROM $LAPORAN_TABLE ORDER BY $LAPORAN_ID DESC "

            val db = this.readableDatabase
            val cursor = db.rawQuery(SELECT_ALL_Laporan, null)
            if (cursor.moveToFirst()) {
                do {

                    val id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(LAPORAN_ID)))
                    val tgl = cursor.getString(cursor.getColumnIndex(LAPORAN_TGL))
                    val jam = cursor.getString(cursor.getColumnIndex(LAPORAN_JAM))
                    val kode = cursor.getString(cursor.getColumnIndex(LAPORAN_KODE))
                    val nomor = cursor.getString(cursor.getColumnIndex(LAPORAN_NMR))
                    val harga = cursor.getString(cursor.getColumnIndex(LAPORAN_HARGA))
                    val sn = cursor.getString(cursor.getColumnIndex(LAPORAN_SN))
                    val status = cursor.getString(cursor.getColumnIndex(LAPORAN_STATUS))
                    val idproduk = cursor.getString(cursor.getColumnIndex(LAPORAN_IDPRD))
                    val msg = cursor.getString(cursor.getColumnIndex(LAPORAN_MSG))
                    val pos = cursor.getString(cursor.getColumnIndex(LAPORAN_POS))
                    val cek = cursor.getString(cursor.getColumnIndex(LAPORAN_CEK))
                    val laporan = Laporan(id, tgl, jam, kode, nomor, harga, sn, status, idproduk, msg, pos, cek)

                    laporans.add(laporan)

                } while (cursor.moveToNext())
            }
            cursor.close()
            return laporans

        }

    companion object {
        private val DATABASE_NAME = "db_laporan"
        private val DATABASE_VERSION = 2
        private val LAPORAN_TABLE = "laporantable"
        private val LAPORAN_ID = "laporanId"
        private val LAPORAN_TGL = "laporanTgl"
        private val LAPORAN_JAM = "laporanJam"
        private val LAPORAN_KODE = "laporanKode"
        private val LAPORAN_NMR = "laporanNmr"
        private val LAPORAN_HARGA = "laporanHarga"
        private val LAPORAN_SN = "laporanSn"
        private val LAPORAN_STATUS = "laporanStatus"
        private val LAPORAN_IDPRD = "laporanIdprd"
        private val LAPORAN_MSG = "laporanMsg"
        private val LAPORAN_POS = "laporanPos"
        private val LAPORAN_CEK = "laporanCek"


        /**
         * laporanId uses AUTOINCREMENT, so ids only grow. Every other column, harga included, is
         * TEXT, so any comparing or sorting on them is by text.
         */
        private val CREATE_LAPORAN_TABLE = "CREATE TABLE " + LAPORAN_TABLE + "(" +
                LAPORAN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + LAPORAN_TGL + " TEXT ," + LAPORAN_JAM + " TEXT," +
                LAPORAN_KODE + " TEXT," + LAPORAN_NMR + " TEXT," + LAPORAN_HARGA + " TEXT," + LAPORAN_SN + " TEXT," +
                LAPORAN_STATUS + " TEXT," + LAPORAN_IDPRD + " TEXT," + LAPORAN_MSG + " TEXT," + LAPORAN_POS + " TEXT," +
                LAPORAN_CEK + " TEXT)"

        /**
         * Holds the one helper that getInstance returns across calls.
         */
        private var mInstance: DBLaporan? = null

        /**
         * Synchronized so two threads making the first call cannot build two helpers.
         * applicationContext keeps the helper from holding an Activity. The result is never null
         * despite the nullable type.
         */
        @Synchronized
        fun getInstance(context: Context): DBLaporan? {

            if (mInstance == null) {
                mInstance = DBLaporan(context.applicationContext)
            }
            return mInstance
        }
    }

}
