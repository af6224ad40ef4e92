package com.zalsato

import com.talvorio.xmppsdk.utils.JidFormatter

object Send {
    /** "budi@server/hp" gives "budi", or "budi@domain" when a domain is given. */
    fun getJid(jid: String, domain: String): String =
        JidFormatter.userName(jid).let { if (domain.isEmpty()) it else "$it@$domain" }
}
