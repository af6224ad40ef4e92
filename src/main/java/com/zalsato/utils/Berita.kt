/*
 * Value holder with an id and two strings. Equality and hashing use only info_tv, so two items
 * with the same info_tv count as equal in sets and maps even when their id or info_tgl differ.
 */
package com.zalsato.utils

import java.util.Objects

class Berita {

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    var id: Int = 0
    var info_tgl: String

    var info_tv: String

    constructor(info_tgl: String, info_tv: String) {
        this.info_tgl = info_tgl
        this.info_tv = info_tv
    }

    constructor(id: Int, info_tgl: String, info_tv: String) {
        this.id = id
        this.info_tgl = info_tgl
        this.info_tv = info_tv
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val berita = obj as Berita?
        return info_tv == berita!!.info_tv
    }

    public override fun hashCode(): Int {
        return Objects.hash(info_tv)
    }
}
