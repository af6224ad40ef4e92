package com.talvorio.xmppsdk.xmpp;

import com.talvorio.xmppsdk.datasource.ChatDataSource;
import com.talvorio.xmppsdk.models.Contact;
import com.talvorio.xmppsdk.utils.JidFormatter;

import org.jivesoftware.smack.roster.RosterEntry;

/** Contacts of the logged-in user (userName), named as in the roster. */
public class ContactClient {
    private final XMPPChatConnection mConnection;
    private final ChatDataSource mChatDataSource;

    public ContactClient(String userName, XMPPChatConnection connection, ChatDataSource chatDataSource) {
        mConnection = connection;
        mChatDataSource = chatDataSource;
    }

    /** "center" or "center@server": the live contact of that address. */
    public Contact getFriend(String jid) {
        String id = JidFormatter.user(jid);
        RosterEntry entry = mConnection.getRoster().getEntry(JidFormatter.jid(id));
        String name = entry != null ? entry.getName() : null;
        return mChatDataSource.getFriend(id, name);
    }
}
