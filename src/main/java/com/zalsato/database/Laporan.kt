package com.zalsato.database

/** A report line of DBLaporan, or one parsed from the center's status-check report. */
class Laporan(
    var id: Int,
    var tgl: String,
    var jam: String,
    var kode: String,
    var nomor: String,
    var harga: String,
    var sn: String,
    var status: String,
    var idproduk: String,
    var msg: String,
    var pos: String,
    var cek: String
)
