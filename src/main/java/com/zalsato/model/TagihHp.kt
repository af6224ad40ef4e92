/*
 * Mutable Serializable holder for five nullable strings, all null until assigned.
 */
package com.zalsato.model

import java.io.Serializable

class TagihHp : Serializable {
    var harga_hp: String? = null
    var bayar_hp: String? = null
    var nama_hp: String? = null
    var regex_hp: String? = null
    var gagal_hp: String? = null
}
