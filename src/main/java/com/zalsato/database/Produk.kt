package com.zalsato.database

/** A cached price-list product of DBProduk. */
class Produk(var id: Int, var kode: String, var nama: String, var harga: String?)
