/*
 * Value holder with an id and four strings. Its companion object also holds an IntentFilter for
 * the com.zalsato.xmpp action. Equality and hashing compare only info_tv, so id, info_tgl,
 * info_tag and info_banner are ignored when items are compared or stored in sets and maps.
 */
package com.zalsato.utils

import android.content.IntentFilter
import java.util.Objects

class Info {
    companion object {
        /** Broadcasts to PesanViewModel.mReceiver: action "com.zalsato.xmpp", extra "contact". */
        @JvmField val xmppFilter = IntentFilter("com.zalsato.xmpp")
    }

    /**
     * Stays 0 when the four-argument constructor is used.
     */
    var id: Int = 0
    var info_tgl: String
    var info_tag: String

    var info_tv: String

    var info_banner: String

    constructor(info_tgl: String, info_tag: String, info_tv: String, info_banner: String) {
        this.info_tgl = info_tgl
        this.info_tag = info_tag
        this.info_tv = info_tv
        this.info_banner = info_banner
    }

    constructor(id: Int, info_tgl: String, info_tag: String, info_tv: String, info_banner: String) {
        this.id = id
        this.info_tgl = info_tgl
        this.info_tag = info_tag
        this.info_tv = info_tv
        this.info_banner = info_banner
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val info = obj as Info?
        return info_tv == info!!.info_tv
    }

    public override fun hashCode(): Int {
        return Objects.hash(info_tv)
    }
}
