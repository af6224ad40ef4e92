/*
 * Room entity for historytable. Room reads the public fields directly, and every text column
 * except historyJual may be null.
 */
package com.zalsato.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One transaction row of historytable. The columns match the CREATE TABLE in DbHistory's
 * migrations; catatan and oldIdTrx are not stored.
 */
@Entity(tableName = "historytable")
public class DataHistory {
    /**
     * 0 until the row is inserted; Room then lets SQLite assign it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "historyId")
    public int id;
    @ColumnInfo(name = "historyTgl")
    public String tgl;
    @ColumnInfo(name = "historyKode")
    public String kode;
    @ColumnInfo(name = "historyNmr")
    public String nomor;
    @ColumnInfo(name = "historyHarga")
    public String harga;
    @ColumnInfo(name = "historySn")
    public String sn;
    @ColumnInfo(name = "historyStatus")
    public String status;
    @ColumnInfo(name = "historyIdProduk")
    public String idproduk;
    @ColumnInfo(name = "historyMsg")
    public String msg;
    @ColumnInfo(name = "historyTrx")
    public String trxid;
    @ColumnInfo(name = "historyRefid")
    public String refid;
    /**
     * Defaults to "0", so a new row has a value for this non-null column unless a caller sets
     * another.
     */
    @NonNull
    @ColumnInfo(name = "historyJual")
    public String jual = "0";
    /**
     * Empty by default, so reading it on a fresh object gives "" rather than null.
     */
    @Ignore
    @NonNull
    public String catatan = "";
    @Ignore
    public String oldIdTrx;

    /** The center's transaction id, the same value as trxid. */
    public String getIdtrx() {
        return trxid;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every stored column except msg; catatan and oldIdTrx are not shown either.
        return "DataHistory{id=" + id + ", tgl=" + tgl + ", kode=" + kode + ", nomor=" + nomor
                + ", harga=" + harga + ", sn=" + sn + ", status=" + status + ", idproduk=" + idproduk
                + ", trxid=" + trxid + ", refid=" + refid + ", jual=" + jual + "}";
    }
}
