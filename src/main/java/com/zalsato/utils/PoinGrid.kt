/*
 * Holds four strings. Equality and hashing use only kode_hadiah, so objects with the same
 * kode_hadiah count as duplicates in sets and map keys.
 */
package com.zalsato.utils

import java.util.Objects

class PoinGrid(
    var poin_hadiah: String,
    var kode_hadiah: String,
    var nama_hadiah: String,
    var image_hadiah: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to a PoinGrid.
        if (other == null || javaClass != other.javaClass) return false
        val poinGrid = other as PoinGrid
        return kode_hadiah == poinGrid.kode_hadiah
    }

    override fun hashCode(): Int {
        return Objects.hash(kode_hadiah)
    }
}
