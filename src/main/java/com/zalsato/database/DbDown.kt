/*
 * Room database for downline_table, with a DAO whose queries feed both an observed live list and
 * direct synchronous reads. Rows are written one at a time through insertOrUpdate, which looks a
 * row up by kode and writes only when its saldo text differs. getInstance builds one shared
 * database per process on first call.
 */
package com.zalsato.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import com.talvorio.xmppsdk.utils.AppLog

@Database(entities = [Downline::class], version = 2, exportSchema = false)
abstract class DbDown : RoomDatabase() {

    abstract fun downlineDao(): DownlineDao

    @Dao
    interface DownlineDao {

        /**
         * Room re-runs this query and emits a new list whenever downline_table changes. Ordering
         * is by kode as text, so "9" sorts before "10" in this descending order.
         */
        @Query("SELECT * FROM downline_table ORDER BY kode DESC")
        fun changeNotif(): LiveData<List<Downline>>

        @Query("SELECT * FROM downline_table ORDER BY kode DESC")
        fun all(): List<Downline>

        @Insert
        fun addAll(downlines: List<Downline>)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(downline: Downline)

        @Update
        fun updateAll(downlines: MutableCollection<Downline>)

        @Update
        fun update(downline: Downline)


        @Delete
        fun delete(downline: Downline)
        /**
         * If several rows share a kode, only the first row the query returns is used; null means
         * no row matches.
         */
        @Query("SELECT * FROM downline_table WHERE kode = :kode")
        fun getDownBykode(kode: String): Downline?

        @Query("DELETE FROM downline_table")
        fun deleteAll()

        // Inserts a new downline, or updates the stored one only when its saldo has changed
        fun insertOrUpdate(downline: Downline) {
            val stored = getDownBykode(downline.kode)
            if (stored == null) {
                AppLog.d("insert ${downline.kode} ${downline.saldo}")
                insert(downline)
            } else if (stored.saldo != downline.saldo) {
                AppLog.d("update ${downline.kode} ${downline.saldo}")
                stored.kode = downline.kode
                stored.nama = downline.nama
                stored.saldo = downline.saldo
                stored.ket = downline.ket
                update(stored)
            }
        }
    }

    companion object {

        // For Singleton instantiation
        @Volatile
        var sInstance: DbDown? = null

        fun getInstance(context: Context): DbDown? {
            if (sInstance == null) {
                synchronized(DbDown::class.java) {
                    if (sInstance == null) {
                        sInstance = Room.databaseBuilder(
                            context.applicationContext,
                            DbDown::class.java,
                            "downline_db"
                        )
                            .allowMainThreadQueries()
                            .build()
                    }
                }
            }
            return sInstance
        }
    }
}
