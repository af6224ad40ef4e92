package com.zalsato.model

/**
 * One destination row of a bulk send (KirimActivity2): number, SN, price text and status.
 */
class Kirim {
    var tujuan: String? = null
    var sn: String? = null
    var harga: String? = null
    var status: String? = null
}
