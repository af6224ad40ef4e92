/*
 * Holds two groups of four nullable strings, transaksi and mutasi, each with format, regex, split
 * and list, all starting null.
 */
package com.zalsato.model

@Suppress("unused")
class FormatLap {
     var format_transaksi : String? = null
    var regex_transaksi : String? = null

     var split_transaksi : String? = null

    var list_transaksi : String? = null
     var format_mutasi : String? = null
     var regex_mutasi : String? = null
     var split_mutasi : String? = null
     var list_mutasi : String? = null
}
