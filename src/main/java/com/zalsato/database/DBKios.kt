/*
 * Stores kiosk items, product types, a cart, a temporary cart and a history log in one SQLite
 * file, and exposes insert, update, delete and lookup methods over them. One DBKios per process is
 * handed out by getInstance, and every method opens the database lazily through readableDatabase
 * or writableDatabase. Values are written with bound ? parameters and read back into Kios,
 * KiosJenis, KiosRiwayat and KiosKeranjang objects. onCreate builds the five tables at the current
 * layout, while onUpgrade reaches the same layout from older files by copying each table into a
 * "2" table, dropping the old one and renaming the copy.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * SQLiteOpenHelper subclass; the name and version passed here decide whether onCreate or onUpgrade
 * runs the first time a database handle is requested.
 */
class DBKios (context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Fresh installs get all five tables directly at the version 17 layout, so any column change
     * here must also be reachable through onUpgrade, or upgraded and new installs will end with
     * different schemas.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_KIOS_TABLE)
        db.execSQL(CREATE_PRODUK_TABLE)
        db.execSQL(CREATE_CART_TABLE)
        db.execSQL(CREATE_RIWAYAT_TABLE)
        db.execSQL(CREATE_CART_TEMP)
    }

    /**
     * SQLiteOpenHelper runs this inside one transaction, so if any statement throws, every step
     * rolls back and the stored version stays old. Branches are checked in source order: from 13
     * the <15, <14 and <17 blocks all run; from 15 the ==15 and <17 blocks run; from 16 only
     * carttemp is created.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Tables are rebuilt through a temporary copy to pick up the newer column layout
        if(oldVersion < 15) {
            db.execSQL(CREATE_KIOS_TABLE2)
            // The SELECT * must yield exactly the six listed columns in that order, or the INSERT
            // fails; kiosJumlah and kiosBeli stay NULL in every copied row.
            db.execSQL("INSERT INTO $KIOS_TABLE2 ($KIOS_ID,$KIOS_KODE,$KIOS_NAMA,$KIOS_KODEPRODUK,$KIOS_HARGA,$KIOS_SATUAN) select * from $KIOS_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $KIOS_TABLE")
            db.execSQL("ALTER TABLE $KIOS_TABLE2 RENAME TO $KIOS_TABLE")
            db.execSQL(CREATE_PRODUK_TABLE2)
            // The copy only fills id, kode and nama, leaving produkIcon NULL; since the new table
            // has NOT NULL UNIQUE on kode and nama, a NULL or duplicate in the old rows aborts the
            // upgrade.
            db.execSQL("INSERT INTO $PRODUK_TABLE2 ($PRODUK_ID,$PRODUK_KODE,$PRODUK_NAMA) select * from $PRODUK_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $PRODUK_TABLE")
            db.execSQL("ALTER TABLE $PRODUK_TABLE2 RENAME TO $PRODUK_TABLE")
        }
        // From version 15 the old tables already have the full column set, so SELECT * copies
        // every column positionally; the column order in the old and "2" tables must match
        // exactly.
        if(oldVersion == 15) {
            db.execSQL(CREATE_KIOS_TABLE2)
            db.execSQL("INSERT INTO $KIOS_TABLE2 select * from $KIOS_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $KIOS_TABLE")
            db.execSQL("ALTER TABLE $KIOS_TABLE2 RENAME TO $KIOS_TABLE")
            db.execSQL(CREATE_PRODUK_TABLE2)
            db.execSQL("INSERT INTO $PRODUK_TABLE2 select * from $PRODUK_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $PRODUK_TABLE")
            db.execSQL("ALTER TABLE $PRODUK_TABLE2 RENAME TO $PRODUK_TABLE")
            // Cart and history are rebuilt the same way here but not in the <15 branch, because
            // for older files they are created fresh in the <14 block below.
            db.execSQL(CREATE_CART_TABLE2)
            db.execSQL("INSERT INTO $CART_TABLE2 select * from $CART_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $CART_TABLE")
            db.execSQL("ALTER TABLE $CART_TABLE2 RENAME TO $CART_TABLE")
            db.execSQL(CREATE_RIWAYAT_TABLE2)
            db.execSQL("INSERT INTO $RIWAYAT_TABLE2 select * from $RIWAYAT_TABLE")
            db.execSQL("DROP TABLE IF EXISTS $RIWAYAT_TABLE")
            db.execSQL("ALTER TABLE $RIWAYAT_TABLE2 RENAME TO $RIWAYAT_TABLE")
        }
        // Runs after the <15 block, and plain CREATE TABLE throws if carttable or riwayattable
        // already exists, so this relies on those tables being absent below version 14.
        if(oldVersion < 14){
            db.execSQL(CREATE_CART_TABLE)
            db.execSQL(CREATE_RIWAYAT_TABLE)
        }
        // carttemp is new at version 17, so every older file gets it here with no data copied.
        if(oldVersion < 17){
            db.execSQL(CREATE_CART_TEMP)
        }
    }

    companion object {

        /**
         * Holds the single helper returned by getInstance; never cleared, even by closeDb.
         */
        private var mInstance: DBKios? = null
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on the next
         * open; onUpgrade must then contain a branch for it.
         */
        private val DATABASE_VERSION = 17
        private val DATABASE_NAME = "db_kios"

        private val KIOS_ID = "kiosId"
        private val KIOS_KODE = "kiosKode"
        private val KIOS_NAMA = "kiosNama"
        private val KIOS_KODEPRODUK = "kiosKodeProduk"
        private val KIOS_HARGA = "kiosHarga"
        private val KIOS_SATUAN = "kiosSatuan"
        /**
         * All kios columns except the id are TEXT, so prices and quantities come back as strings
         * and any ORDER BY or comparison on them in SQL would be textual, not numeric.
         */
        private val KIOS_JUMLAH = "kiosJumlah"
        private val KIOS_BELI = "kiosBeli"
        private val KIOS_TABLE = "kiostable"
        /**
         * Temporary target of the copy, drop and rename steps in onUpgrade; after a successful
         * upgrade no table with this name remains.
         */
        private val KIOS_TABLE2 = "kiostable2"
        private val CREATE_KIOS_TABLE = ("CREATE TABLE " + KIOS_TABLE + "("
                + KIOS_ID + " INTEGER PRIMARY KEY," + KIOS_KODE
                + " TEXT," + KIOS_NAMA + " TEXT,"
                + KIOS_KODEPRODUK + " TEXT," + KIOS_HARGA + " TEXT," + KIOS_SATUAN +
                " TEXT," + KIOS_JUMLAH + " TEXT," + KIOS_BELI + " TEXT" + ")")
        private val CREATE_KIOS_TABLE2 = ("CREATE TABLE " + KIOS_TABLE2 + "("
                + KIOS_ID + " INTEGER PRIMARY KEY," + KIOS_KODE
                + " TEXT," + KIOS_NAMA + " TEXT,"
                + KIOS_KODEPRODUK + " TEXT," + KIOS_HARGA + " TEXT," + KIOS_SATUAN +
                " TEXT," + KIOS_JUMLAH + " TEXT," + KIOS_BELI + " TEXT" + ")")

        private val PRODUK_ID = "produkId"
        private val PRODUK_KODE = "produkKode"
        private val PRODUK_NAMA = "produkNama"
        private val PRODUK_ICON = "produkIcon"
        private val PRODUK_TABLE = "produktable"
        private val PRODUK_TABLE2 = "produktable2"
        /**
         * Product code and name are each NOT NULL UNIQUE, so at most one row matches any name
         * lookup, and inserting or updating to an existing code or name throws
         * SQLiteConstraintException.
         */
        private val CREATE_PRODUK_TABLE = ("CREATE TABLE " + PRODUK_TABLE + "("
                + PRODUK_ID + " INTEGER PRIMARY KEY,"
                + PRODUK_KODE + " TEXT NOT NULL  UNIQUE," + PRODUK_NAMA + " TEXT NOT NULL  UNIQUE,"
                + PRODUK_ICON + " TEXT" + ")")
        private val CREATE_PRODUK_TABLE2 = ("CREATE TABLE " + PRODUK_TABLE2 + "("
                + PRODUK_ID + " INTEGER PRIMARY KEY,"
                + PRODUK_KODE + " TEXT NOT NULL  UNIQUE," + PRODUK_NAMA + " TEXT NOT NULL  UNIQUE,"
                + PRODUK_ICON + " TEXT" + ")")

        private val CART_ID = "cartId"
        private val CART_KODE = "cartKode"
        private val CART_NAMA = "cartNama"
        private val CART_HARGA = "cartHarga"
        private val CART_JUMLAH = "cartJumlah"
        private val CART_SATUAN = "cartSatuan"
        private val CART_TOTAL = "cartTotal"
        private val CART_TANGGAL = "cartTanggal"
        private val CART_LABA = "cartLaba"
        private val CART_TABLE = "carttable"
        private val CREATE_CART_TABLE = ("CREATE TABLE " + CART_TABLE + "("
                + CART_ID + " INTEGER PRIMARY KEY,"
                + CART_KODE + " TEXT,"  + CART_NAMA + " TEXT,"
                + CART_HARGA + " TEXT,"  + CART_JUMLAH + " TEXT,"  + CART_TOTAL + " TEXT,"
                + CART_SATUAN + " TEXT,"  + CART_TANGGAL + " TEXT,"  + CART_LABA + " TEXT" + ")")
        /**
         * Same layout as carttable; used only as the copy target when upgrading from version 15.
         */
        private val CART_TABLE2 = "carttable2"
        private val CREATE_CART_TABLE2 = ("CREATE TABLE " + CART_TABLE2 + "("
                + CART_ID + " INTEGER PRIMARY KEY,"
                + CART_KODE + " TEXT,"  + CART_NAMA + " TEXT,"
                + CART_HARGA + " TEXT,"  + CART_JUMLAH + " TEXT,"  + CART_TOTAL + " TEXT,"
                + CART_SATUAN + " TEXT,"  + CART_TANGGAL + " TEXT,"  + CART_LABA + " TEXT" + ")")
        /**
         * carttemp has exactly the cart columns, so the same KiosKeranjang mapping reads rows from
         * both tables.
         */
        private val CART_TEMP = "carttemp"
        private val CREATE_CART_TEMP = ("CREATE TABLE " + CART_TEMP + "("
                + CART_ID + " INTEGER PRIMARY KEY,"
                + CART_KODE + " TEXT,"  + CART_NAMA + " TEXT,"
                + CART_HARGA + " TEXT,"  + CART_JUMLAH + " TEXT,"  + CART_TOTAL + " TEXT,"
                + CART_SATUAN + " TEXT,"  + CART_TANGGAL + " TEXT,"  + CART_LABA + " TEXT" + ")")

        /**
         * History columns reuse the cart column name strings; that is allowed because each table
         * has its own column namespace, and it means RIWAYAT_ID and CART_ID are the same string.
         */
        private val RIWAYAT_ID = "cartId"
        private val RIWAYAT_KODE = "cartKode"
        private val RIWAYAT_NAMA = "cartNama"
        private val RIWAYAT_JUMLAH = "cartJumlah"
        private val RIWAYAT_TOTAL = "cartTotal"
        private val RIWAYAT_TANGGAL = "cartTanggal"
        private val RIWAYAT_LABA = "cartLaba"
        private val RIWAYAT_TABLE = "riwayattable"
        private val CREATE_RIWAYAT_TABLE = ("CREATE TABLE " + RIWAYAT_TABLE + "("
                + RIWAYAT_ID + " INTEGER PRIMARY KEY,"
                + RIWAYAT_KODE + " TEXT,"  + RIWAYAT_NAMA + " TEXT,"
                + RIWAYAT_JUMLAH + " TEXT,"  + RIWAYAT_TOTAL + " TEXT,"
                + RIWAYAT_TANGGAL + " TEXT,"  + RIWAYAT_LABA + " TEXT" + ")")
        private val RIWAYAT_TABLE2 = "riwayattable2"
        private val CREATE_RIWAYAT_TABLE2 = ("CREATE TABLE " + RIWAYAT_TABLE2 + "("
                + RIWAYAT_ID + " INTEGER PRIMARY KEY,"
                + RIWAYAT_KODE + " TEXT,"  + RIWAYAT_NAMA + " TEXT,"
                + RIWAYAT_JUMLAH + " TEXT,"  + RIWAYAT_TOTAL + " TEXT,"
                + RIWAYAT_TANGGAL + " TEXT,"  + RIWAYAT_LABA + " TEXT" + ")")

        /**
         * Synchronized so two threads calling at once cannot each build a helper; after the first
         * call the return value is never null despite the nullable type.
         */
        @Synchronized
        fun getInstance(context: Context): DBKios? {

            if (mInstance == null) {
                // Keeping the application context means the long-lived singleton does not hold on
                // to the caller's Activity.
                mInstance = DBKios(context.applicationContext)
            }
            return mInstance
        }
    }

    /**
     * The id column is left out, so SQLite assigns a new INTEGER PRIMARY KEY; getLastAddedRowId
     * can read it back right after this call.
     */
    fun insertKios(kode: String, nama: String,  kodeProduk: String,  harga: String, satuan: String, jumlah: String, beli: String) {
        val db = writableDatabase
        val query = "INSERT INTO " + KIOS_TABLE + " (" +
                KIOS_KODE + "," + KIOS_NAMA + "," + KIOS_KODEPRODUK + "," + KIOS_HARGA + "," + KIOS_SATUAN + "," + KIOS_JUMLAH + "," + KIOS_BELI + ") VALUES (?, ?, ?, ?, ?, ?, ?)"
        db.execSQL(query, arrayOf<Any>(kode, nama, kodeProduk, harga, satuan, jumlah, beli))
    }

    /**
     * Throws when kode or nama already exists in produktable because of the UNIQUE constraints.
     */
    fun insertProduk(kode: String, nama: String, icon: String) {
        val db = writableDatabase
        val query = "INSERT INTO " + PRODUK_TABLE + " (" +
                PRODUK_KODE + "," + PRODUK_NAMA + "," + PRODUK_ICON + ") VALUES (?, ?, ?)"
        db.execSQL(query, arrayOf<Any>(kode, nama, icon))
    }

    /**
     * The eight bound values must stay in the same order as the column list; a swap would silently
     * store, for example, the total under cartJumlah.
     */
    fun insertCart(kode: String, nama: String, harga: String, jumlah: String, total: String,
                   satuan: String, tanggal: String, laba: String) {
        val db = writableDatabase
        val query = "INSERT INTO " + CART_TABLE + " (" +
                CART_KODE + "," + CART_NAMA + "," + CART_HARGA + "," + CART_JUMLAH + "," + CART_TOTAL + "," +
                CART_SATUAN + "," + CART_TANGGAL + "," + CART_LABA + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)"
        db.execSQL(query, arrayOf<Any>(kode, nama, harga, jumlah, total, satuan, tanggal, laba))
    }

    /**
     * Writes one history row with no harga or satuan, since riwayattable has no such columns.
     */
    fun insertRiwayat(kode: String, nama: String, jumlah: String, total: String, tanggal: String, laba: String) {
        val db = writableDatabase
        val query = "INSERT INTO " + RIWAYAT_TABLE + " (" +
                RIWAYAT_KODE + "," + RIWAYAT_NAMA + "," + RIWAYAT_JUMLAH + "," + RIWAYAT_TOTAL + "," +
                RIWAYAT_TANGGAL + "," + RIWAYAT_LABA + ") VALUES (?, ?, ?, ?, ?, ?)"
        db.execSQL(query, arrayOf<Any>(kode, nama, jumlah, total, tanggal, laba))
    }

    /**
     * Same column order as insertCart, but the row goes to carttemp, which getChartbyKode reads.
     */
    fun insertCartTemp(kode: String, nama: String, harga: String, jumlah: String, total: String,
                   satuan: String, tanggal: String, laba: String) {
        val db = writableDatabase
        val query = "INSERT INTO " + CART_TEMP + " (" +
                CART_KODE + "," + CART_NAMA + "," + CART_HARGA + "," + CART_JUMLAH + "," + CART_TOTAL + "," +
                CART_SATUAN + "," + CART_TANGGAL + "," + CART_LABA + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)"
        db.execSQL(query, arrayOf<Any>(kode, nama, harga, jumlah, total, satuan, tanggal, laba))
    }

    /**
     * The seven values are bound through ?, while the Int id is appended to the WHERE clause as a
     * number; an id with no row updates nothing and raises no error.
     */
    fun updateKios(id: Int, kode: String, nama: String,  kodeProduk: String,  harga: String, satuan: String, jumlah: String, beli: String) {
        val db = writableDatabase
        val query = "UPDATE " + KIOS_TABLE + " SET " +
                KIOS_KODE + "= ?, " +
                KIOS_NAMA + "= ?, " +
                KIOS_KODEPRODUK + "= ?, " +
                KIOS_HARGA + "= ?, " +
                KIOS_SATUAN + "= ?, " +
                KIOS_JUMLAH + "= ?, " +
                KIOS_BELI + "= ? WHERE " + KIOS_ID + " =" + id
        db.execSQL(query, arrayOf<Any>(kode, nama, kodeProduk, harga, satuan, jumlah, beli))
    }

    /**
     * Renaming to a code or name used by another product violates UNIQUE and throws.
     */
    fun updateProduk(id: Int, kode: String, nama: String, icon: String) {
        val db = writableDatabase
        val query = "UPDATE " + PRODUK_TABLE + " SET " +
                PRODUK_KODE + "= ?, " +
                PRODUK_NAMA + "= ?, " +
                PRODUK_ICON + "= ? WHERE " + PRODUK_ID + " =" + id
        db.execSQL(query, arrayOf<Any>(kode, nama, icon))
    }

    /**
     * The property getter would compile to getLastAddedRowId(), clashing with the function below,
     * so it is renamed on the JVM; the same applies to the three list properties.
     */
    @get:JvmName("lastRowId")
    val lastAddedRowId get() = getLastAddedRowId()

    /**
     * last_insert_rowid() reports the rowid of the latest successful INSERT on this connection;
     * with no insert yet it returns 0, and an empty cursor also yields 0. The use block closes the
     * cursor even on the early return.
     */
    fun getLastAddedRowId(): Int {
        val db = writableDatabase
        val query = "select last_insert_rowid()"
        db.rawQuery(query, null).use { c ->
            return if (c.moveToFirst()) {
                c.getInt(0)
            } else 0
        }
    }

    /**
     * Deletes at most one row, because the id is the primary key; an unknown id deletes nothing.
     */
    fun deleteKios(id: Int) {
        val db = writableDatabase
        val query = "DELETE FROM $KIOS_TABLE WHERE $KIOS_ID=$id"
        db.execSQL(query)
    }

    fun deleteProduk(id: Int) {
        val db = writableDatabase
        val query = "DELETE FROM $PRODUK_TABLE WHERE $PRODUK_ID=$id"
        db.execSQL(query)
    }

    fun deleteCart(id: Int) {
        val db = writableDatabase
        val query = "DELETE FROM $CART_TABLE WHERE $CART_ID=$id"
        db.execSQL(query)
    }

    fun deleteRiwayat(id: Int) {
        val db = writableDatabase
        val query = "DELETE FROM $RIWAYAT_TABLE WHERE $RIWAYAT_ID=$id"
        db.execSQL(query)
    }

    /**
     * Removes only the carttemp row with this id; carttable is not touched.
     */
    fun deleteAllCart(id: Int) {
        val db = writableDatabase
        val query = "DELETE FROM $CART_TEMP WHERE $CART_ID=$id"
        db.execSQL(query)
    }

    /**
     * Read-only properties that rerun the full query on every access, so each read returns a fresh
     * list.
     */
    @get:JvmName("allKiosList")
    val allKios get() = getAllKios()
    @get:JvmName("allProdukList")
    val allProduk get() = getAllProduk()
    @get:JvmName("allRiwayatList")
    val allRiwayat get() = getAllRiwayat()

    /**
     * Reads every kios row into a new list, highest id first; an empty table gives an empty list,
     * never null.
     */
    fun getAllKios(): MutableList<Kios> {
        val db = readableDatabase
        val kiosList = ArrayList<Kios>()
        val selectQuery = "SELECT * FROM $KIOS_TABLE ORDER BY $KIOS_ID DESC "
        val c = db.rawQuery(selectQuery, null)
        if (c.moveToFirst()) {
            do {
                // The INTEGER PRIMARY KEY is read as text and parsed, so id 42 comes back as "42"
                // and becomes 42.
                val kios = Kios(
                    Integer.parseInt(c.getString(c.getColumnIndex(KIOS_ID))),
                    c.getString(c.getColumnIndex(KIOS_KODE)),
                    c.getString(c.getColumnIndex(KIOS_NAMA)),
                    c.getString(c.getColumnIndex(KIOS_KODEPRODUK)),
                    c.getString(c.getColumnIndex(KIOS_HARGA)),
                    c.getString(c.getColumnIndex(KIOS_SATUAN)),
                    c.getString(c.getColumnIndex(KIOS_JUMLAH)),
                    c.getString(c.getColumnIndex(KIOS_BELI))
                )
                kiosList.add(kios)
            } while (c.moveToNext())
        }
        c.close()
        return kiosList
    }

    /**
     * Same pattern as getAllKios over produktable; produkIcon may be NULL for rows copied during
     * an upgrade from before version 15.
     */
    fun getAllProduk(): MutableList<KiosJenis> {
        val db = readableDatabase
        val jenisList = ArrayList<KiosJenis>()
        val selectQuery = "SELECT * FROM $PRODUK_TABLE ORDER BY $PRODUK_ID DESC "
        val c = db.rawQuery(selectQuery, null)
        if (c.moveToFirst()) {
            do {
                val jenis = KiosJenis(
                    Integer.parseInt(c.getString(c.getColumnIndex(PRODUK_ID))),
                    c.getString(c.getColumnIndex(PRODUK_KODE)),
                    c.getString(c.getColumnIndex(PRODUK_NAMA)),
                    c.getString(c.getColumnIndex(PRODUK_ICON))
                )
                jenisList.add(jenis)
            } while (c.moveToNext())
        }
        c.close()
        return jenisList
    }

    /**
     * History rows come back highest id first, e.g. ids 1, 3, 2 are returned as 3, 2, 1.
     */
    fun getAllRiwayat(): MutableList<KiosRiwayat> {
        val db = readableDatabase
        val riwayatList = ArrayList<KiosRiwayat>()
        val selectQuery = "SELECT * FROM $RIWAYAT_TABLE ORDER BY $RIWAYAT_ID DESC "
        val c = db.rawQuery(selectQuery, null)
        if (c.moveToFirst()) {
            do {
                val riwayat = KiosRiwayat(
                    Integer.parseInt(c.getString(c.getColumnIndex(RIWAYAT_ID))),
                    c.getString(c.getColumnIndex(RIWAYAT_KODE)),
                    c.getString(c.getColumnIndex(RIWAYAT_NAMA)),
                    c.getString(c.getColumnIndex(RIWAYAT_JUMLAH)),
                    c.getString(c.getColumnIndex(RIWAYAT_TOTAL)),
                    c.getString(c.getColumnIndex(RIWAYAT_TANGGAL)),
                    c.getString(c.getColumnIndex(RIWAYAT_LABA))
                )
                riwayatList.add(riwayat)
            } while (c.moveToNext())
        }
        c.close()
        return riwayatList
    }

    /**
     * Looks up a product by exact name; because nama is UNIQUE at most one row matches, and null
     * is returned when none does.
     */
    fun getKodeProduk(name: String): String? {
        val db = readableDatabase
        var kode: String? = null
        val query = "SELECT * FROM $PRODUK_TABLE WHERE $PRODUK_NAMA=?"
        val c = db.rawQuery(query, arrayOf(name))
        if (c.moveToFirst()) {
            kode = c.getString(c.getColumnIndex(PRODUK_KODE))
        }
        c.close()
        return kode
    }
    /**
     * Matches the argument against the product name column and returns that row's icon, or null
     * when no name matches.
     */
    fun getIconJenis(kode: String): String? {
        val db = readableDatabase
        var strIcon: String? = null
        val query = "SELECT * FROM $PRODUK_TABLE WHERE $PRODUK_NAMA=?"
        val c = db.rawQuery(query, arrayOf(kode))
        if (c.moveToFirst())
            strIcon = c.getString(c.getColumnIndex(PRODUK_ICON))
        c.close()
        return strIcon
    }
    /**
     * Returns the icon of the product with this exact name, or null when there is no such product
     * or its icon is NULL.
     */
    fun getIconNama(nama: String): String? {
        val db = readableDatabase
        var pIcon: String? = null
        val query = "SELECT * FROM $PRODUK_TABLE WHERE $PRODUK_NAMA=?"
        val c = db.rawQuery(query, arrayOf(nama))
        if (c.moveToFirst())
            pIcon = c.getString(c.getColumnIndex(PRODUK_ICON))
        c.close()
        return pIcon
    }

    /**
     * Searches kiostable by kios name, not produktable; with no ORDER BY, which row wins when
     * several share a name is up to SQLite.
     */
    fun getKodeProdukNama(nama: String): String? {
        val db = readableDatabase
        var kode: String? = null
        val query = "SELECT * FROM $KIOS_TABLE WHERE $KIOS_NAMA=?"
        val c = db.rawQuery(query, arrayOf(nama))
        if (c.moveToFirst()) {
            kode = c.getString(c.getColumnIndex(KIOS_KODEPRODUK))
        }
        c.close()
        return kode
    }

    /**
     * With ORDER BY id DESC the first row is the newest match, e.g. rows with this kode at ids 4
     * and 9 give the row with id 9; null when nothing matches.
     */
    fun getKiosbyKode(kode: String): Kios? {
        val db = readableDatabase
        val query = "SELECT * FROM $KIOS_TABLE WHERE $KIOS_KODE=? ORDER BY $KIOS_ID DESC "
        var kios  :Kios ?= null
        val c = db.rawQuery(query, arrayOf(kode))
        if (c.moveToFirst()) {
            kios = Kios(
                Integer.parseInt(c.getString(c.getColumnIndex(KIOS_ID))),
                c.getString(c.getColumnIndex(KIOS_KODE)),
                c.getString(c.getColumnIndex(KIOS_NAMA)),
                c.getString(c.getColumnIndex(KIOS_KODEPRODUK)),
                c.getString(c.getColumnIndex(KIOS_HARGA)),
                c.getString(c.getColumnIndex(KIOS_SATUAN)),
                c.getString(c.getColumnIndex(KIOS_JUMLAH)),
                c.getString(c.getColumnIndex(KIOS_BELI))
            )
        }
        c.close()
        return kios
    }

    /**
     * Same as getKiosbyKode but keyed on kiosNama: latest matching row or null.
     */
    fun getKiosbyNama(nama: String): Kios? {
        val db = readableDatabase
        val query = "SELECT * FROM $KIOS_TABLE WHERE $KIOS_NAMA=? ORDER BY $KIOS_ID DESC "
        var kios  :Kios ?= null
        val c = db.rawQuery(query, arrayOf(nama))
        if (c.moveToFirst()) {
            kios = Kios(
                Integer.parseInt(c.getString(c.getColumnIndex(KIOS_ID))),
                c.getString(c.getColumnIndex(KIOS_KODE)),
                c.getString(c.getColumnIndex(KIOS_NAMA)),
                c.getString(c.getColumnIndex(KIOS_KODEPRODUK)),
                c.getString(c.getColumnIndex(KIOS_HARGA)),
                c.getString(c.getColumnIndex(KIOS_SATUAN)),
                c.getString(c.getColumnIndex(KIOS_JUMLAH)),
                c.getString(c.getColumnIndex(KIOS_BELI))
            )
        }
        c.close()
        return kios
    }

    /**
     * Filters on the kiosKodeProduk column and returns all matches, newest first, or an empty
     * list.
     */
    fun getKiosbyJenis(nama: String): MutableList<Kios> {
        val db = readableDatabase
        val kiosList = ArrayList<Kios>()
        val query = "SELECT * FROM $KIOS_TABLE WHERE $KIOS_KODEPRODUK=? ORDER BY $KIOS_ID DESC "
        val c = db.rawQuery(query, arrayOf(nama))
        if (c.moveToFirst()) {
            do {
                val kios = Kios(
                    Integer.parseInt(c.getString(c.getColumnIndex(KIOS_ID))),
                    c.getString(c.getColumnIndex(KIOS_KODE)),
                    c.getString(c.getColumnIndex(KIOS_NAMA)),
                    c.getString(c.getColumnIndex(KIOS_KODEPRODUK)),
                    c.getString(c.getColumnIndex(KIOS_HARGA)),
                    c.getString(c.getColumnIndex(KIOS_SATUAN)),
                    c.getString(c.getColumnIndex(KIOS_JUMLAH)),
                    c.getString(c.getColumnIndex(KIOS_BELI))
                )
                kiosList.add(kios)
            } while (c.moveToNext())
        }
        c.close()
        return kiosList
    }

    /**
     * Exact string match on cartTanggal, so the argument must use the same text format that
     * insertCart stored; "2" will not match a stored "02".
     */
    fun getChartbyTanggal(tanggal: String): ArrayList<KiosKeranjang> {

        val db = readableDatabase
        val keranjangList = ArrayList<KiosKeranjang>()
        val query = "SELECT * FROM $CART_TABLE WHERE $CART_TANGGAL=? ORDER BY $CART_ID DESC "
        val c = db.rawQuery(query, arrayOf(tanggal))
        if (c.moveToFirst()) {
            do {
                val keranjang = KiosKeranjang(
                    Integer.parseInt(c.getString(c.getColumnIndex(CART_ID))),
                    c.getString(c.getColumnIndex(CART_KODE)),
                    c.getString(c.getColumnIndex(CART_NAMA)),
                    c.getString(c.getColumnIndex(CART_HARGA)),
                    c.getString(c.getColumnIndex(CART_JUMLAH)),
                    c.getString(c.getColumnIndex(CART_TOTAL)),
                    c.getString(c.getColumnIndex(CART_SATUAN)),
                    c.getString(c.getColumnIndex(CART_TANGGAL)),
                    c.getString(c.getColumnIndex(CART_LABA))
                )
                keranjangList.add(keranjang)
            } while (c.moveToNext())
        }
        c.close()
        return keranjangList
    }
    /**
     * Reads from carttemp, not carttable, returning every row with this kode newest first.
     */
    fun getChartbyKode(kode: String): ArrayList<KiosKeranjang> {

        val db = readableDatabase
        val keranjangList = ArrayList<KiosKeranjang>()
        val query = "SELECT * FROM $CART_TEMP WHERE $CART_KODE=? ORDER BY $CART_ID DESC "
        val c = db.rawQuery(query, arrayOf(kode))
        if (c.moveToFirst()) {
            do {
                val keranjang = KiosKeranjang(
                    Integer.parseInt(c.getString(c.getColumnIndex(CART_ID))),
                    c.getString(c.getColumnIndex(CART_KODE)),
                    c.getString(c.getColumnIndex(CART_NAMA)),
                    c.getString(c.getColumnIndex(CART_HARGA)),
                    c.getString(c.getColumnIndex(CART_JUMLAH)),
                    c.getString(c.getColumnIndex(CART_TOTAL)),
                    c.getString(c.getColumnIndex(CART_SATUAN)),
                    c.getString(c.getColumnIndex(CART_TANGGAL)),
                    c.getString(c.getColumnIndex(CART_LABA))
                )
                keranjangList.add(keranjang)
            } while (c.moveToNext())
        }
        c.close()
        return keranjangList
    }

    /**
     * Closes the shared connection; a later readableDatabase or writableDatabase call on this same
     * singleton opens it again.
     */
    fun closeDb() {
        writableDatabase.close()
    }
}
