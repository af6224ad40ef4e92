/*
 * Holds five nullable string fields in a Serializable class, using the same field set as TagihHp,
 * TagihKredit and TagihPgn.
 */
package com.zalsato.model

import java.io.Serializable

class TagihEcom : Serializable {
    var harga_ecom: String? = null
    var bayar_ecom: String? = null
    var nama_ecom: String? = null
    var regex_ecom: String? = null
    var gagal_ecom: String? = null
}
