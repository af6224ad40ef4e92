/*
 * Collects ten nullable string settings in one mutable Serializable object. None is set by
 * default, so every reader must check for null before using a value.
 */
package com.zalsato.model

import java.io.Serializable

class TagihBulk : Serializable {
    var cek_bulk: String? = null
    var bayar_bulk: String? = null
    var nama_bulk: String? = null
    var jenis_bulk: String? = null
    var regexCekBulk: String? = null
    var gagal_bulk: String? = null
    var formatcek_bulk: String? = null
    var formatbayar_bulk: String? = null
    var kode_bulk: String? = null
    var trx_bulk: String? = null
}
