package com.zalsato.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downline_table")
class Downline(kode: String, nama: String, saldo: String, ket: String?) {
    /**
     * id stays 0 until Room assigns one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var kode: String = kode
    var nama: String = nama
    var saldo: String = saldo
    var ket: String? = ket
}
