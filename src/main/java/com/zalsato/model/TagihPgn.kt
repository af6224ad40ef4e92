/*
 * Holds five nullable string fields with _pgn names, each null until set, in a Serializable class.
 */
package com.zalsato.model

import java.io.Serializable

class TagihPgn : Serializable {
    var harga_pgn: String? = null
    var bayar_pgn: String? = null
    var nama_pgn: String? = null
    var regex_pgn: String? = null
    var gagal_pgn: String? = null
}
