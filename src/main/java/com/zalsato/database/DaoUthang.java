/*
 * Room access to uthangtable: it adds rows and finds those with a given idtrx and status.
 */
package com.zalsato.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import java.util.List;

@Dao
public interface DaoUthang {

    @Insert
    void insertUthang(DataUthang uthang);

    @Query("SELECT * FROM uthangtable WHERE idtrx = :idtrx AND status = :status")
    List<DataUthang> getResultBystatus(String idtrx, String status);
}
