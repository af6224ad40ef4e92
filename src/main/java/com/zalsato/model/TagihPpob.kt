/*
 * Holds five nullable String properties in a Java-serializable object, each starting as null.
 */
package com.zalsato.model

import java.io.Serializable

class TagihPpob : Serializable {
    var harga_ppob: String? = null
    var bayar_ppob: String? = null
    var nama_ppob: String? = null
    var regex_ppob: String? = null
    var  gagal_ppob: String? = null
}
