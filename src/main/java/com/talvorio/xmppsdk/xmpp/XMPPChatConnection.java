/*
 * A Smack TCP connection that sets itself up on construction: automatic reconnection, accepting
 * all roster subscriptions, and receipt requests on outgoing messages. It also records itself as
 * the current connection. Each registry* method wraps a caller's callback in a Smack listener or
 * interceptor and stores an undo action in mUnregister, so unregisterAll detaches everything
 * registered on this instance. The presence sent through notifyPresence is remembered and re-sent
 * after a fresh login if it was available.
 */
package com.talvorio.xmppsdk.xmpp;

import com.talvorio.xmppsdk.utils.AppLog;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The chat connection: reconnects by itself, approves subscriptions, asks receipts for its
 * messages, and hands chat events to the listeners registered with registry*.
 */
public class XMPPChatConnection extends XMPPTCPConnection {
    /**
     * The last instance constructed wins, and nothing here clears it, so current() keeps returning
     * that connection after it disconnects.
     */
    private static volatile XMPPChatConnection sCurrent;
    /**
     * Matches messages that have a body and are not of type error. Incoming, outgoing and sent
     * hooks all share it, so body-less chat-state messages reach none of them.
     */
    private static final StanzaFilter CHAT = new AndFilter(MessageWithBodiesFilter.INSTANCE, new NotFilter(MessageTypeFilter.ERROR));
    private final List<Runnable> mUnregister = new CopyOnWriteArrayList<>();
    /** last presence this account sent; repeated after a reconnect that could not resume */
    private volatile Presence.Type mPresence;

    public XMPPChatConnection(XMPPTCPConnectionConfiguration configuration) {
        super(configuration);
        sCurrent = this;
        ReconnectionManager.getInstanceFor(this).enableAutomaticReconnection();
        getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        DeliveryReceiptManager.getInstanceFor(this).autoAddDeliveryReceiptRequests();
        addConnectionListener(new ConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                // A resumed stream keeps its server-side presence, so only a fresh session needs
                // presence sent again. Unavailable, or null before any call, is never replayed.
                if (!resumed && mPresence == Presence.Type.available) notifyPresence(mPresence);
            }
        });
    }

    public static XMPPChatConnection current() {
        return sCurrent;
    }

    public Roster getRoster() {
        return Roster.getInstanceFor(this);
    }

    public void notifyPresence(Presence.Type type) {
        // Before login nothing is sent and mPresence stays as it was, so a presence requested too
        // early is neither sent now nor restored later.
        if (!isAuthenticated()) return;
        try {
            sendStanza(StanzaBuilder.buildPresence().ofType(type).build());
            // Recorded only after a successful send; a failed send is logged and the previous
            // value stays.
            mPresence = type;
        } catch (Exception e) {
            AppLog.d("notifyPresence " + e);
        }
    }

    /** Leaving for good: tell the contacts before the connection closes. */
    public void notifyGone() {
        // Since mPresence becomes unavailable, a later non-resumed login will not announce the
        // account as available again.
        notifyPresence(Presence.Type.unavailable);
    }

    /** The contact is reading the chat (chat state "active", XEP-0085). */
    public void registryOnNotifyReadListener(Consumer<Message> listener) {
        // Matches any message carrying an active chat-state element, whether or not it has a body.
        addListener(listener, new AndFilter(StanzaTypeFilter.MESSAGE,
                new StanzaExtensionFilter(ChatState.active.toString(), ChatStateExtension.NAMESPACE)));
    }

    public void registryInComingListener(Consumer<Message> listener) {
        addListener(listener, CHAT);
    }

    /** Own chat messages, just before they go out. */
    public void registryOutGoingListener(Consumer<Message> listener) {
        org.jivesoftware.smack.util.Consumer<MessageBuilder> interceptor = builder -> listener.accept(builder.build());
        // CHAT::accept adapts the stanza filter to the interceptor's predicate, so only outgoing
        // non-error messages with a body are built and passed to the listener.
        addMessageInterceptor(interceptor, CHAT::accept);
        mUnregister.add(() -> removeMessageInterceptor(interceptor));
    }

    /** (receipt, id of the message it confirms), XEP-0184. */
    public void registryReceiptListener(BiConsumer<Message, String> listener) {
        // The receipt stanza is cast to Message, and the id handed on is the id of the message
        // being confirmed.
        ReceiptReceivedListener receipts = (from, to, id, receipt) -> listener.accept((Message) receipt, id);
        DeliveryReceiptManager.getInstanceFor(this).addReceiptReceivedListener(receipts);
        mUnregister.add(() -> DeliveryReceiptManager.getInstanceFor(this).removeReceiptReceivedListener(receipts));
    }

    /** Own chat messages once they have been sent. */
    public void registryStateListener(Consumer<Message> listener) {
        StanzaListener sent = stanza -> listener.accept((Message) stanza);
        // Sending listeners fire after the stanza is handed to the connection, not when it is
        // built, unlike the interceptor above.
        addStanzaSendingListener(sent, CHAT);
        mUnregister.add(() -> removeStanzaSendingListener(sent));
    }

    public void unregisterAll() {
        for (Runnable unregister : mUnregister) unregister.run();
        // Cleared after the loop, so a second call does nothing and listeners can be registered
        // afresh.
        mUnregister.clear();
    }

    private void addListener(Consumer<Message> listener, StanzaFilter filter) {
        StanzaListener received = stanza -> listener.accept((Message) stanza);
        // Smack calls sync listeners one at a time in stanza order, so a slow callback delays the
        // ones after it.
        addSyncStanzaListener(received, filter);
        mUnregister.add(() -> removeSyncStanzaListener(received));
    }
}
