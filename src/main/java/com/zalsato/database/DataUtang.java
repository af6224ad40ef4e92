package com.zalsato.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One debt or payment entry of utangtable; nama is the customer from bukutable. */
@Entity(tableName = "utangtable")
public class DataUtang {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "utangId")
    public int id;
    @ColumnInfo(name = "utangNama")
    public String nama;
    @ColumnInfo(name = "utangTgl")
    public String tgl;
    @ColumnInfo(name = "utangKode")
    public String kode;
    @ColumnInfo(name = "utangNmr")
    public String nomor;
    @ColumnInfo(name = "utangHarga")
    public String harga;
    @ColumnInfo(name = "utangSn")
    public String sn;
}
