/*
 * Holds five nullable string fields with _kredit names. Each starts null, and the class is
 * Serializable.
 */
package com.zalsato.model

import java.io.Serializable

class TagihKredit : Serializable {
    var harga_kredit: String? = null
    var bayar_kredit: String? = null
    var nama_kredit: String? = null
    var regex_kredit: String? = null
    var gagal_kredit: String? = null
}
