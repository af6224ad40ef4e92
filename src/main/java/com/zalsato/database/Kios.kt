package com.zalsato.database

/** A kiosk item row of DBKios (kiostable); harga, jumlah and beli are numbers kept as text. */
class Kios(
    var id: Int,
    var kode: String,
    var nama: String,
    var kodeProduk: String,
    var harga: String,
    var satuan: String,
    var jumlah: String,
    var beli: String
)
