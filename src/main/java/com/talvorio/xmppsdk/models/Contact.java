/*
 * Holds a contact's display data and summary fields, plus an observer list created on first use.
 * The list is transient, so a deserialized copy starts with no observers. notifyObservers calls
 * each observer with this object on the main thread.
 */
package com.talvorio.xmppsdk.models;

import androidx.lifecycle.Observer;

import com.talvorio.xmppsdk.utils.JidFormatter;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.talvorio.xmppsdk.utils.ChatExecutors.onMainThread;

public class Contact implements Serializable {
    public final String contactId;
    public String jid;
    public String user;
    public String nama;
    /** last message either way, last received message, and the received text to notify */
    public String lasty = "";
    public String lastyRcv = "";
    public String message = "";
    public String numOfUnread = "0";
    private transient List<Observer<Contact>> observers;

    public Contact(String contactId, String nama) {
        this.contactId = contactId;
        this.jid = contactId;
        this.user = JidFormatter.userName(contactId);
        // A missing or empty name falls back to the user name taken from the address.
        this.nama = nama == null || nama.isEmpty() ? user : nama;
    }

    private synchronized List<Observer<Contact>> observers() {
        // Synchronized creation keeps two threads from making separate lists; CopyOnWriteArrayList
        // lets notification iterate while observers are added or removed.
        if (observers == null) observers = new CopyOnWriteArrayList<>();
        return observers;
    }

    public void addObserver(Observer<Contact> observer) {
        if (!observers().contains(observer)) observers().add(observer);
    }

    public void removeObserver(Observer<Contact> observer) {
        observers().remove(observer);
    }

    public void notifyObservers() {
        onMainThread(() -> {
            for (Observer<Contact> o : observers()) o.onChanged(this);
        });
    }

    @Override
    public String toString() {
        return "Contact{" + contactId + ", " + nama + ", unread " + numOfUnread + "}";
    }
}
