package com.zalsato.database;

import androidx.room.Dao;
import androidx.room.Query;
import java.util.List;

@Dao
public interface DaoUtang {

    /** An entry with the same tgl is replaced where utangTgl is UNIQUE (tables from the migrations). */
    @Query("INSERT OR REPLACE INTO utangtable (utangNama, utangTgl, utangKode, utangNmr, utangHarga, utangSn) "
            + "VALUES (:nama, :tgl, :kode, :nomor, :harga, :sn)")
    void insertUtang(String nama, String tgl, String kode, String nomor, String harga, String sn);

    /** Sets the amount of the entry recorded for the history row with this tgl and sn. */
    @Query("UPDATE utangtable SET utangHarga = :harga WHERE utangTgl = :tgl AND utangSn = :sn")
    void insertUpdate(String tgl, String sn, String harga);

    @Query("UPDATE utangtable SET utangNama = :nama, utangTgl = :tgl, utangKode = :kode, utangNmr = :nomor, utangHarga = :harga, utangSn = :sn WHERE utangId = :id")
    void updateUtang(int id, String nama, String tgl, String kode, String nomor, String harga, String sn);

    @Query("DELETE FROM utangtable WHERE utangId = :id")
    void deleteUtang(int id);

    /** Keeps only the newest entry for each tgl. */
    @Query("DELETE FROM utangtable WHERE utangId NOT IN (SELECT MAX(utangId) FROM utangtable GROUP BY utangTgl)")
    void deleteDuplicatesUtang();

    @Query("SELECT * FROM utangtable ORDER BY utangId DESC")
    List<DataUtang> getAllUtang();

    @Query("SELECT * FROM utangtable WHERE utangNama = :nama ORDER BY utangId DESC")
    List<DataUtang> getDataByName(String nama);
}
