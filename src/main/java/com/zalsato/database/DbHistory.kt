/*
 * Room database combining the five history, debt, book, uthang and laba entities, exposing four
 * DAOs plus two shortcuts into the history DAO. getInstance creates one shared instance on first
 * call and registers the schema migrations. Each migration into version 14 rebuilds tables by copy
 * and rename, and 14→15 adds the two newer tables. Room joins these into a path up to version 15
 * before the database opens.
 */
package com.zalsato.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 15 is the target. A file at version 5, 6, 7, 8, 9, 12 or 14 is carried forward by the
 * migrations below. Any other older version is handled by fallbackToDestructiveMigration, which
 * drops and recreates every table.
 */
@Database(
    entities = [DataHistory::class, DataUtang::class, DataBuku::class, DataUthang::class, DataLaba::class],
    exportSchema = false,
    version = 15)
/**
 * Registered at database level, so its conversions apply to matching field types in every entity,
 * not only DataLaba.
 */
@TypeConverters(DataLaba.Tgl::class)
abstract class DbHistory : RoomDatabase() {

    abstract fun daoHistory(): DaoHistory
    abstract fun daoUtang(): DaoUtang
    abstract fun daoBuku(): DaoBuku
    abstract fun daoUthang(): DaoUthang
    /**
     * Delegates to the DAO on each access, so the value is never cached here.
     */
    val counCek: Int get() = daoHistory().counCek
    fun clearTrx() = daoHistory().clearTrx()

    companion object {

        private var instance: DbHistory? = null
        private val sLock = Any()

        // Every call takes the lock, so the first caller builds the database and later callers
        // wait for it, then receive the same instance.
        fun getInstance(context: Context): DbHistory? {
            synchronized(sLock) {
                if (instance == null) {
                    // Room chains migrations by start version, choosing the one that reaches
                    // furthest. A version-5 file runs migration514, then migration1415. Versions
                    // 10, 11 and 13 have no path, so they fall back to the destructive rebuild and
                    // lose their rows.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        DbHistory::class.java, "db_table"
                    )
                        .addMigrations(
                            migration514, migration614, migration714, migration814, migration914, migration1214, migration1415
                        )
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .openHelperFactory(ReopenFactory())
                        .build()

                }
                return instance
            }
        }

        // Each migration into 14 uses SQLite's rebuild pattern: create a copy table with the new
        // columns and constraints, copy the rows, drop the old table and rename the copy. ALTER
        // TABLE cannot change the constraints of existing columns.
        private val migration514: Migration = object : Migration(5, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
                // Version-5 history rows carry only these seven columns, so historyIdProduk,
                // historyMsg, historyTrx and historyRefid stay NULL. historyJual, declared NOT
                // NULL, is filled with '0'.
                database.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,'0' from historytable");
                database.execSQL("DROP TABLE IF EXISTS historytable");
                database.execSQL("ALTER TABLE historytable2 RENAME TO historytable");
                // utangTgl becomes UNIQUE here. If two old rows share a non-null utangTgl, the
                // copy fails and the migration throws.
                database.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )");
                // select * relies on the old utangtable having exactly these seven columns in this
                // order. An extra or reordered column breaks or misplaces the copy.
                database.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable");
                database.execSQL("DROP TABLE IF EXISTS utangtable");
                database.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable");
                database.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  bukuNama TEXT, bukuAlamat  TEXT  )");
                database.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable");
                database.execSQL("DROP TABLE IF EXISTS bukutable");
                database.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable");

            }
        }

        private val migration614: Migration = object : Migration(6, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
                // From version 6, the produk and message columns exist. historyTrx and
                // historyRefid get empty strings rather than NULL, and historyJual gets '0'.
                database.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,'','','0' from historytable");
                database.execSQL("DROP TABLE IF EXISTS historytable");
                database.execSQL("ALTER TABLE historytable2 RENAME TO historytable");
                database.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )");
                database.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable");
                database.execSQL("DROP TABLE IF EXISTS utangtable");
                database.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable");
                database.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  bukuNama TEXT, bukuAlamat  TEXT  )");
                database.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable");
                database.execSQL("DROP TABLE IF EXISTS bukutable");
                database.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable");

            }
        }

        private val migration714: Migration = object : Migration(7, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
                database.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,'','','0' from historytable");
                database.execSQL("DROP TABLE IF EXISTS historytable");
                database.execSQL("ALTER TABLE historytable2 RENAME TO historytable");
                database.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )");
                // Version 7 lists the source columns by name, so the copy does not depend on the
                // old column order or count.
                database.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn from utangtable");
                database.execSQL("DROP TABLE IF EXISTS utangtable");
                database.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable");
                database.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  bukuNama TEXT, bukuAlamat  TEXT  )");
                database.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select bukuId,bukuNama,bukuAlamat from bukutable");
                database.execSQL("DROP TABLE IF EXISTS bukutable");
                database.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable");

            }
        }

        private val migration814: Migration = object : Migration(8, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Version 8 rebuilds only historytable and leaves utangtable and bukutable as they
                // are. historyTrx is kept and only historyRefid is blanked.
                database.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
                database.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,'','0' from historytable");
                database.execSQL("DROP TABLE IF EXISTS historytable");
                database.execSQL("ALTER TABLE historytable2 RENAME TO historytable");
            }
        }
        private val migration914: Migration = object : Migration(9, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
                // Version 9 already has every history column, so only historyJual needs its '0'
                // default.
                database.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,'0' from historytable");
                database.execSQL("DROP TABLE IF EXISTS historytable");
                database.execSQL("ALTER TABLE historytable2 RENAME TO historytable");
                database.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )");
                database.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable");
                database.execSQL("DROP TABLE IF EXISTS utangtable");
                database.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable");
                database.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  bukuNama TEXT, bukuAlamat  TEXT  )");
                database.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable");
                database.execSQL("DROP TABLE IF EXISTS bukutable");
                database.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable");
            }
        }
        private val migration1415: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every path into 14 continues here, so every migrated file gains these two
                // tables. IF NOT EXISTS lets the step run when a table is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS uthangtable (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, idtrx TEXT, tgl TEXT, idlayan TEXT, namalayan TEXT, jumlah TEXT, tujuan TEXT, status TEXT, keterangan TEXT, simcard TEXT, harga TEXT, harga_jual TEXT, no_tujuan TEXT, jenis TEXT)")
                // sum is back-quoted so SQLite reads it as a column name. The column types and NOT
                // NULL flags must match what Room expects for DataLaba, or its post-migration
                // schema check fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS labatable (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, idd INTEGER NOT NULL, tgl INTEGER, kode TEXT, nomor TEXT, harga INTEGER NOT NULL, jual INTEGER NOT NULL, `sum` INTEGER NOT NULL, trx INTEGER NOT NULL, status TEXT)")
                // After this, any insert with an idd already present violates the index. The name
                // uses Room's index_<table>_<column> form.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_labatable_idd ON labatable (idd)")
            }
        }
        private val migration1214: Migration = object : Migration(12, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )");
                // Version 12 keeps its own historyJual values instead of the '0' default.
                // Otherwise it repeats the same rebuild as version 5.
                database.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual from historytable");
                database.execSQL("DROP TABLE IF EXISTS historytable");
                database.execSQL("ALTER TABLE historytable2 RENAME TO historytable");
                database.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )");
                database.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable");
                database.execSQL("DROP TABLE IF EXISTS utangtable");
                database.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable");
                database.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  bukuNama TEXT, bukuAlamat  TEXT  )");
                database.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable");
                database.execSQL("DROP TABLE IF EXISTS bukutable");
                database.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable");
            }
        }
    }


}
