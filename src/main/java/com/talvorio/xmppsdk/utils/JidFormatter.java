/*
 * Turns an id typed as "name", "name@server" or "name@server/resource" into XMPP forms. Each
 * method first drops the resource after "/", then takes the local part or appends the default
 * domain. jid parses the result with jxmpp and throws unchecked on an invalid address.
 */
package com.talvorio.xmppsdk.utils;

import com.talvorio.xmppsdk.xmpp.XMPPClient;

import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

public final class JidFormatter {
    private JidFormatter() {}

    public static DomainBareJid domain(String domain) {
        return JidCreate.domainBareFromOrThrowUnchecked(domain);
    }

    /** "budi", "budi@server" or "budi@server/hp" gives "budi". */
    public static String userName(String id) {
        String bare = id.trim().split("/")[0];
        int at = bare.indexOf('@');
        return at < 0 ? bare : bare.substring(0, at);
    }

    /** Bare address as text; a name without domain gets XMPPClient.DOMAIN. */
    public static String user(String id) {
        String bare = id.trim().split("/")[0];
        // "budi/hp" gives "budi@" followed by XMPPClient.DOMAIN, while "budi@server/hp" gives
        // "budi@server".
        return bare.contains("@") ? bare : bare + "@" + XMPPClient.DOMAIN;
    }

    public static EntityBareJid jid(String id) {
        return JidCreate.entityBareFromOrThrowUnchecked(user(id));
    }
}
