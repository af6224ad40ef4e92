package com.zalsato.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A debt record taken from a history row by FragmentHistory's "utang" button. */
@Entity(tableName = "uthangtable")
data class DataUthang(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var idtrx: String?,
    var tgl: String?,
    var idlayan: String?,
    var namalayan: String?,
    var jumlah: String?,
    var tujuan: String?,
    var status: String?,
    var keterangan: String?,
    var simcard: String?,
    var harga: String?,
    var harga_jual: String?,
    var no_tujuan: String?,
    var jenis: String?
)
