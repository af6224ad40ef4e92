/*
 * Keeps eight nullable string settings, null by default, in a Serializable class. Its field set
 * matches TagihDigimax, with _only in place of _max.
 */
package com.zalsato.model

import java.io.Serializable

class TagihOnly : Serializable {
    var cek_only: String? = null
    var bayar_only: String? = null
    var nama_only: String? = null
    var split_only: String? = null
    var regex_only: String? = null
    var gagal_only: String? = null
    var format_only: String? = null
    var markup_only: String? = null
}
