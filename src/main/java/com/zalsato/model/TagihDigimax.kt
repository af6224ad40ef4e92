/*
 * Holds eight nullable string settings, all starting null, in a Serializable class. Its field set
 * matches TagihOnly, with _max in place of _only.
 */
package com.zalsato.model

import java.io.Serializable

class TagihDigimax : Serializable {
    var cek_max: String? = null
    var bayar_max: String? = null
    var nama_max: String? = null
    var split_max: String? = null
    var regex_max: String? = null
    var gagal_max: String? = null
    var format_max: String? = null
    var markup_max: String? = null
}
