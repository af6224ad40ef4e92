/*
 * Room access to historytable, the transaction log. Rows are written by plain insert, by id
 * (insertOrUpdate, updateHistory), by transaction id (insertOrUpdateTrx) or once per message
 * (insertOrAbai); the two check-then-insert methods run in one Room transaction so the check and
 * the write see the same table. Row queries order by historyId with the highest id first, except
 * getHistoryById and getHistoryBuku.
 */
package com.zalsato.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;
import java.util.List;

@Dao
public abstract class DaoHistory {

    /**
     * With id 0 the row gets a new id from SQLite, as autoGenerate allows; an id that is already
     * set is used as given.
     */
    @Insert
    public abstract void insertHistory(DataHistory history);

    /**
     * historyId is left out so SQLite assigns it; the other eleven columns come from the arguments
     * in the same order.
     */
    @Query("INSERT INTO historytable (historyTgl, historyKode, historyNmr, historyHarga, historySn, historyStatus, historyIdProduk, historyMsg, historyTrx, historyRefid, historyJual) "
            + "VALUES (:tgl, :kode, :nomor, :harga, :sn, :status, :idproduk, :msg, :trxid, :refid, :jual)")
    public abstract void insertHistory(String tgl, String kode, String nomor, String harga, String sn, String status,
                                       String idproduk, String msg, String trxid, String refid, String jual);

    /** Rewrites the row with this id, or inserts it under this id when there is none. */
    @Query("INSERT OR REPLACE INTO historytable (historyId, historyTgl, historyKode, historyNmr, historyHarga, historySn, historyStatus, historyIdProduk, historyMsg, historyTrx, historyRefid, historyJual) "
            + "VALUES (:id, :tgl, :kode, :nomor, :harga, :sn, :status, :idproduk, :msg, :trxid, :refid, :jual)")
    public abstract void insertOrUpdate(int id, String tgl, String kode, String nomor, String harga, String sn, String status,
                                        String idproduk, String msg, String trxid, String refid, String jual);

    /**
     * Returns the number of rows whose historyTrx equals trxid and gives them all these values;
     * historyTrx itself stays. A null trxid matches nothing, since = with NULL is never true.
     */
    @Query("UPDATE historytable SET historyTgl = :tgl, historyKode = :kode, historyNmr = :nomor, historyHarga = :harga, historySn = :sn, "
            + "historyStatus = :status, historyIdProduk = :idproduk, historyMsg = :msg, historyRefid = :refid, historyJual = :jual WHERE historyTrx = :trxid")
    abstract int updateByTrx(String tgl, String kode, String nomor, String harga, String sn, String status,
                             String idproduk, String msg, String trxid, String refid, String jual);

    /** Updates the rows carrying this trxid, or inserts a new row when none does. */
    @Transaction
    public void insertOrUpdateTrx(String tgl, String kode, String nomor, String harga, String sn, String status,
                                  String idproduk, String msg, String trxid, String refid, String jual) {
        // No matching row yet means insert; calling again with the same trxid then updates the row
        // just inserted instead of adding another.
        if (updateByTrx(tgl, kode, nomor, harga, sn, status, idproduk, msg, trxid, refid, jual) == 0) {
            insertHistory(tgl, kode, nomor, harga, sn, status, idproduk, msg, trxid, refid, jual);
        }
    }

    @Query("SELECT COUNT(*) FROM historytable WHERE historyMsg = :msg")
    abstract int countByMsg(String msg);

    /** Inserts the row unless one with the same message is already stored. */
    @Transaction
    public void insertOrAbai(String tgl, String kode, String nomor, String harga, String sn, String status,
                             String idproduk, String msg, String trxid, String refid, String jual) {
        // A message already stored skips the insert; a null msg is counted as zero by =, so it is
        // inserted each time.
        if (countByMsg(msg) == 0) {
            insertHistory(tgl, kode, nomor, harga, sn, status, idproduk, msg, trxid, refid, jual);
        }
    }

    /**
     * Finds the row by the entity's id; with no such row nothing is written.
     */
    @Update
    public abstract void updateHistory(DataHistory history);

    /**
     * Rewrites every column except historyId, including historyTrx, which updateByTrx leaves as it
     * is.
     */
    @Query("UPDATE historytable SET historyTgl = :tgl, historyKode = :kode, historyNmr = :nomor, historyHarga = :harga, historySn = :sn, "
            + "historyStatus = :status, historyIdProduk = :idproduk, historyMsg = :msg, historyTrx = :trxid, historyRefid = :refid, historyJual = :jual WHERE historyId = :id")
    public abstract void updateHistory(int id, String tgl, String kode, String nomor, String harga, String sn, String status,
                                       String idproduk, String msg, String trxid, String refid, String jual);

    /**
     * Changes only historyJual; all other columns stay.
     */
    @Query("UPDATE historytable SET historyJual = :jual WHERE historyId = :id")
    public abstract void updateJualHistory(int id, String jual);

    /**
     * An id that is not present deletes nothing.
     */
    @Query("DELETE FROM historytable WHERE historyId = :id")
    public abstract void deleteHistory(int id);

    @Query("DELETE FROM historytable")
    public abstract void clearTrx();

    @Query("SELECT COUNT(*) FROM historytable")
    public abstract int getCounCek();

    /**
     * After the highest row is deleted, this gives the next highest id.
     */
    @Query("SELECT MAX(historyId) FROM historytable")
    public abstract int getLastAddedRowId();

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM historytable WHERE historyId = :id")
    public abstract DataHistory getHistoryById(int id);

    /**
     * Of several rows with this refid, only the one with the highest id; null when there are none.
     */
    @Query("SELECT * FROM historytable WHERE historyRefid = :refid ORDER BY historyId DESC LIMIT 1")
    public abstract DataHistory getHistoryByRefid(String refid);

    @Query("SELECT * FROM historytable WHERE historyTgl = :tgl AND historySn = :sn ORDER BY historyId DESC LIMIT 1")
    public abstract DataHistory getHistoryByTgl(String tgl, String sn);

    @Query("SELECT * FROM historytable WHERE historyHarga = :harga AND historyStatus = :status ORDER BY historyId DESC LIMIT 1")
    public abstract DataHistory getHistoryByHrg(String harga, String status);

    /**
     * Every row with both this nomor and this kode, not just the latest.
     */
    @Query("SELECT * FROM historytable WHERE historyNmr = :nomor AND historyKode = :kode ORDER BY historyId DESC")
    public abstract List<DataHistory> getHistoryByNmr(String nomor, String kode);

    @Query("SELECT * FROM historytable WHERE historyNmr = :nomor ORDER BY historyId DESC")
    public abstract List<DataHistory> getHistoryByNmr1(String nomor);

    /** Rows after id with one of the three statuses, oldest first (the profit book's feed). */
    @Query("SELECT * FROM historytable WHERE historyId > :id AND historyStatus IN (:status1, :status2, :status3) ORDER BY historyId")
    public abstract List<DataHistory> getHistoryBuku(int id, String status1, String status2, String status3);

    /**
     * The same status filter as getHistoryBuku over the whole table, highest id first; Room runs
     * it again whenever historytable changes.
     */
    @Query("SELECT * FROM historytable WHERE historyStatus IN (:status1, :status2, :status3) ORDER BY historyId DESC")
    public abstract LiveData<List<DataHistory>> getHistBuku(String status1, String status2, String status3);

    @Query("SELECT * FROM historytable ORDER BY historyId DESC")
    public abstract LiveData<List<DataHistory>> getAllLiveHistory();

    /**
     * The same query as getHistories and getAllLiveHistory, run once on the calling thread.
     */
    @Query("SELECT * FROM historytable ORDER BY historyId DESC")
    public abstract List<DataHistory> getAllHistory();

    @Query("SELECT * FROM historytable ORDER BY historyId DESC")
    public abstract List<DataHistory> getHistories();

    /**
     * A number stored in several rows appears once per row.
     */
    @Query("SELECT historyNmr FROM historytable ORDER BY historyId DESC")
    public abstract List<String> getAllHistoryNomor();
}
