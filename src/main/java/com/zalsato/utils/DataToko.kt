/*
 * Serializable holder of three nullable strings, nama_toko, alamat and iklan_toko, each null until
 * set.
 */
package com.zalsato.utils

import java.io.Serializable

class DataToko : Serializable {
    var nama_toko: String? = null
    var alamat: String? = null
    var iklan_toko: String? = null
}
