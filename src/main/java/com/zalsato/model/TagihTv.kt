/*
 * Serializable holder of five nullable String properties, all null until assigned.
 */
package com.zalsato.model

import java.io.Serializable

class TagihTv : Serializable {
    var harga_tv: String? = null
    var bayar_tv: String? = null
    var nama_tv: String? = null
    var regex_tv: String? = null
    var  gagal_tv: String? = null
}
