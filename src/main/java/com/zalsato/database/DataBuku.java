package com.zalsato.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A customer of the debt book (bukutable). */
@Entity(tableName = "bukutable")
public class DataBuku {
    /**
     * Leave this at 0 when inserting so Room assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bukuId")
    private int id;
    @ColumnInfo(name = "bukuNama")
    private String nama;
    @ColumnInfo(name = "bukuAlamat")
    private String alamat;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNama() { return nama; }
    public void setNama(String nama) { this.nama = nama; }
    public String getAlamat() { return alamat; }
    public void setAlamat(String alamat) { this.alamat = alamat; }
}
