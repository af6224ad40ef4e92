/*
 * Holds four nullable strings, all null until a caller sets them.
 */
package com.zalsato.model

@Suppress("unused")
class FormatTrx {
   var format_trx: String? = null
    var reset_passip : String? = null
    var ubah_passip : String? = null
    var ubahNama : String? = null
}
