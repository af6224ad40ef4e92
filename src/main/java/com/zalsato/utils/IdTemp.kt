/*
 * Holder of four nullable strings, kode, idproduk, nomor and jual, each null until set.
 */
package com.zalsato.utils

class IdTemp {
    var kode: String? = null
    var idproduk: String? = null
    var nomor: String? = null
    var jual: String? = null
}
