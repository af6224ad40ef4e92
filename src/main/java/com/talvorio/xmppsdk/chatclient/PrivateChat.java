/*
 * Implements one conversation over the shared ChatDataSource. send builds a message stanza of
 * type() on a background thread. The data source calls onReceived, isShown and onSending on the
 * main thread for the chats it has registered. Setting a received or sending listener registers
 * the chat, and each listener is cleared when its lifecycle is destroyed. setLifecycle also
 * unregisters the chat when that lifecycle ends. History loading and read marking run in the
 * background and report on the main thread.
 */
package com.talvorio.xmppsdk.chatclient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.talvorio.xmppsdk.datasource.ChatDataSource;
import com.talvorio.xmppsdk.models.MessageEntry;
import com.talvorio.xmppsdk.utils.AppLog;
import com.talvorio.xmppsdk.utils.JidFormatter;
import com.talvorio.xmppsdk.xmpp.XMPPChatConnection;

import org.jivesoftware.smack.packet.Message;

import java.util.ArrayList;
import java.util.List;

import static com.talvorio.xmppsdk.utils.ChatExecutors.inBackground;
import static com.talvorio.xmppsdk.utils.ChatExecutors.onMainThread;

public class PrivateChat implements ChatClient {
    public final String contactId;
    protected final ChatDataSource mDataSource;
    private OnMessageListener mReceived;
    private OnMessageListener mSending;
    private Lifecycle mReceivedLifecycle;

    public PrivateChat(ChatDataSource dataSource, String contactId) {
        this.mDataSource = dataSource;
        // ChatDataSource routes messages by comparing this normalized value with a message's bare
        // address.
        this.contactId = JidFormatter.user(contactId);
    }

    /**
     * Subclasses override this to change the stanza type; GroupChat returns groupchat.
     */
    protected Message.Type type() {
        return Message.Type.chat;
    }

    @Override
    public void send(String text) {
        inBackground(() -> {
            try {
                XMPPChatConnection connection = mDataSource.getConnection();
                connection.sendStanza(connection.getStanzaFactory().buildMessageStanza()
                        .ofType(type()).to(JidFormatter.jid(contactId)).setBody(text).build());
            } catch (Exception e) {
                AppLog.e("send failed " + e);
            }
        });
    }

    @Override
    public void setOnReceivedListener(Lifecycle lifecycle, OnMessageListener listener) {
        mReceived = listener;
        mReceivedLifecycle = lifecycle;
        onDestroy(lifecycle, () -> {
            // The identity check keeps an older lifecycle's destruction from clearing a listener
            // that was set later.
            if (mReceived == listener) mReceived = null;
        });
        mDataSource.register(this);
    }

    @Override
    public void setOnSendingListener(Lifecycle lifecycle, OnMessageListener listener) {
        mSending = listener;
        onDestroy(lifecycle, () -> {
            if (mSending == listener) mSending = null;
        });
        mDataSource.register(this);
    }

    @Override
    public void setOnLoadedListener(OnLoadedListener listener) {
        inBackground(() -> {
            List<MessageEntry> messages = mDataSource.load(contactId);
            mDataSource.markRead(contactId);
            onMainThread(() -> listener.onLoaded(messages));
        });
    }

    @Override
    public List<MessageEntry> getOfflinemessage() {
        // Returns a copy, so callers can iterate it while clearOfflinemessage empties the stored
        // list.
        return new ArrayList<>(mDataSource.offline(contactId));
    }

    @Override
    public void clearOfflinemessage() {
        mDataSource.offline(contactId).clear();
    }

    @Override
    public void setLifecycle(Lifecycle lifecycle) {
        onDestroy(lifecycle, () -> {
            mReceived = null;
            mSending = null;
            mDataSource.unregister(this);
        });
    }

    @Override
    public void deleteAll() {
        mDataSource.delete(contactId);
    }

    /** Main thread. False when no received listener is set. */
    public boolean onReceived(MessageEntry entry) {
        if (mReceived == null) return false;
        mReceived.onMessage(entry);
        return true;
    }

    /** Main thread. True while the received listener's screen is started. */
    public boolean isShown() {
        // mReceivedLifecycle is set together with mReceived, so it is non-null whenever the first
        // check passes.
        return mReceived != null && mReceivedLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public void onSending(MessageEntry entry) {
        if (mSending != null) mSending.onMessage(entry);
    }

    private static void onDestroy(Lifecycle lifecycle, Runnable action) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) action.run();
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + contactId + "}";
    }
}
