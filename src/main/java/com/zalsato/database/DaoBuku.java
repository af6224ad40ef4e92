package com.zalsato.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import com.zalsato.model.Buku;
import java.util.List;

/** Customers of the debt book (DataBuku) and the profit book rows (DataLaba, read as Buku). */
@Dao
public interface DaoBuku {

    @Insert
    void insertBuku(DataBuku buku);

    @Query("UPDATE bukutable SET bukuNama = :nama, bukuAlamat = :alamat WHERE bukuId = :id")
    void updateBuku(int id, String nama, String alamat);

    @Query("DELETE FROM bukutable WHERE bukuId = :id")
    void deleteBuku(int id);

    @Query("SELECT * FROM bukutable ORDER BY bukuId")
    List<DataBuku> getAllBuku();

    /** Same order as getBukuAlmt, so both lists line up by position. */
    @Query("SELECT bukuNama FROM bukutable ORDER BY bukuId")
    List<String> getBukuName();

    @Query("SELECT bukuAlamat FROM bukutable ORDER BY bukuId")
    List<String> getBukuAlmt();

    @Query("SELECT * FROM labatable ORDER BY idd DESC")
    LiveData<List<Buku>> changeNotif();

    @Query("SELECT * FROM labatable ORDER BY idd DESC")
    List<Buku> getAll();

    /** A row with the same idd is replaced. */
    @Insert(entity = DataLaba.class, onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(Buku buku);

    @Insert(entity = DataLaba.class, onConflict = OnConflictStrategy.REPLACE)
    void insertUpdate(Buku buku);

    @Query("UPDATE labatable SET jual = :jual, `sum` = :sum WHERE idd = :idd")
    void insertUpdate(int idd, long jual, long sum);

    @Update(entity = DataLaba.class)
    void update(Buku buku);

    @Query("DELETE FROM labatable")
    void deleteAll();
}
