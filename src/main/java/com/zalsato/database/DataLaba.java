package com.zalsato.database;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import java.util.Date;

/**
 * The profit book (ActivityBuku): one row per history row idd, with buy price harga, sell price
 * jual, profit sum and trx count. DaoBuku reads and writes it as com.zalsato.model.Buku.
 */
@Entity(tableName = "labatable", indices = {@Index(value = "idd", unique = true)})
public class DataLaba {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int idd;
    public Date tgl;
    public String kode;
    public String nomor;
    public long harga;
    public long jual;
    public long sum;
    public long trx;
    public String status;

    /** Stores a Date as epoch milliseconds. */
    public static class Tgl {
        @TypeConverter
        public static Long keMilis(Date tgl) {
            return tgl == null ? null : tgl.getTime();
        }

        @TypeConverter
        public static Date keTgl(Long milis) {
            return milis == null ? null : new Date(milis);
        }
    }
}
