/*
 * An immutable chat message whose only changing part is its receipt text. setReceipt stores the
 * new value and then notifies each registered observer on the main thread through
 * ChatExecutors.onMainThread. Observers live in a copy-on-write list, so adding or removing one
 * while a notification loop runs does not disturb that loop.
 */
package com.talvorio.xmppsdk.models;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.talvorio.xmppsdk.utils.ChatExecutors.onMainThread;

public class MessageEntry {
    /** row id in the chat table, a number as text */
    public final String id;
    public final String stanzaId;
    public final String contactId;
    public final String fromId;
    public final String body;
    public final long timeReceived;
    public final boolean isFriendMessage;
    /**
     * volatile so that a receipt written on the background worker is visible to the main-thread
     * observers that read it.
     */
    private volatile String receipt;
    private final List<Observer<MessageEntry>> observers = new CopyOnWriteArrayList<>();

    public MessageEntry(long id, String stanzaId, String contactId, String fromId, String body,
                        long timeReceived, boolean isFriendMessage, String receipt) {
        // The numeric row id is kept as its decimal text, e.g. 42 becomes "42".
        this.id = String.valueOf(id);
        this.stanzaId = stanzaId;
        this.contactId = contactId;
        this.fromId = fromId;
        this.body = body;
        this.timeReceived = timeReceived;
        this.isFriendMessage = isFriendMessage;
        this.receipt = receipt;
    }

    /** Sending, Sent, Delivered or Read for own messages. */
    public String getReceiptText() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
        onMainThread(() -> {
            // Each observer gets this entry itself and reads the receipt when it runs, so it may
            // see a newer value if setReceipt was called again before this post ran.
            for (Observer<MessageEntry> o : observers) o.onChanged(this);
        });
    }

    public void addObserver(Observer<MessageEntry> observer) {
        // Registering the same observer twice from one thread has no effect, so it is still
        // notified once per change.
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(Observer<MessageEntry> observer) {
        observers.remove(observer);
    }
}
