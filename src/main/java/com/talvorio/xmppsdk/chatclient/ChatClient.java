package com.talvorio.xmppsdk.chatclient;

import androidx.lifecycle.Lifecycle;

import com.talvorio.xmppsdk.models.MessageEntry;
import com.talvorio.xmppsdk.xmpp.XMPPChatConnection;

import org.jivesoftware.smack.packet.Presence;

import java.util.List;

import static com.talvorio.xmppsdk.utils.ChatExecutors.inBackground;

/** One conversation. Listeners are called on the main thread. */
public interface ChatClient {

    interface OnMessageListener {
        void onMessage(MessageEntry message);
    }

    interface OnLoadedListener {
        void onLoaded(List<MessageEntry> messages);
    }

    /** Announces this account as available on the current connection. */
    static void createPresence() {
        inBackground(() -> {
            XMPPChatConnection connection = XMPPChatConnection.current();
            if (connection != null) connection.notifyPresence(Presence.Type.available);
        });
    }

    void send(String text);

    /** Messages from the contact; the listener is dropped when lifecycle is destroyed. */
    void setOnReceivedListener(Lifecycle lifecycle, OnMessageListener listener);

    /** Own messages to the contact, as they go out. */
    void setOnSendingListener(Lifecycle lifecycle, OnMessageListener listener);

    /** The stored history, oldest first; marks the contact's messages read. */
    void setOnLoadedListener(OnLoadedListener listener);

    /** Messages that came while no received listener was set. */
    List<MessageEntry> getOfflinemessage();

    void clearOfflinemessage();

    void setLifecycle(Lifecycle lifecycle);

    void deleteAll();
}
