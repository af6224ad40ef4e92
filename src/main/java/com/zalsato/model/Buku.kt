/*
 * Holds one mutable record built from nine constructor values.
 */
package com.zalsato.model

import java.util.Date

class Buku(
    var idd : Int,
    var tgl : Date?,
    var kode : String?,
    var nomor : String?,
    var harga : Long,
    var jual : Long,
    var sum : Long,
    var trx : Long,
    var status : String?
) {
    /**
     * Separate from idd and never set by the constructor, so it stays 0 until assigned.
     */
    var id : Int = 0
}
