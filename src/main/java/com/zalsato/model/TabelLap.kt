/*
 * Stores the three strings passed to the constructor, but the fields are nullable, so later
 * assignments may set them to null.
 */
package com.zalsato.model

class TabelLap(kode: String, jumlah: String, total: String) {
    var kode: String? = kode
    var jumlah: String? = jumlah
    var total: String? = total
}
