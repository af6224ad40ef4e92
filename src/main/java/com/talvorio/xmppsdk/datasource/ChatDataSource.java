/*
 * Stores every sent and received message in one SQLite table and keeps in-memory views in step
 * with it. addInComing and addOutGoing insert a row, hand the entry to registered PrivateChat
 * instances on the main thread, then refresh the matching FriendContact. updateState,
 * updateReceipt and updateRead write receipt changes both to the rows and to the live entries in
 * mOwn. getFriend caches one FriendContact per address, and fill recomputes its unread count and
 * last messages from the table. Messages that no chat listener accepted wait in mOffline until a
 * chat reads or clears them.
 */
package com.talvorio.xmppsdk.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvorio.xmppsdk.chatclient.PrivateChat;
import com.talvorio.xmppsdk.models.FriendContact;
import com.talvorio.xmppsdk.models.MessageEntry;
import com.talvorio.xmppsdk.utils.AppLog;
import com.talvorio.xmppsdk.utils.JidFormatter;
import com.talvorio.xmppsdk.xmpp.XMPPChatConnection;
import com.talvorio.xmppsdk.xmpp.XMPPClient;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.offline.OfflineMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.talvorio.xmppsdk.utils.ChatExecutors.inBackground;
import static com.talvorio.xmppsdk.utils.ChatExecutors.onMainThread;

/**
 * Chat history on the device's SQLite, and the live contacts and chats it feeds. Writes come on
 * the background thread (ChatExecutors); chats and offline lists are touched on the main thread.
 */
public class ChatDataSource {
    /**
     * The column order here fixes the cursor indexes used in load.
     */
    private static final String COLUMNS = "_id, stanza, contact, from_id, body, time, friend, receipt";
    /** one database for every data source the app makes (a new one comes with each XMPPClient.init) */
    private static SQLiteOpenHelper sDatabase;
    private static Context sApp;
    private XMPPChatConnection mConnection;
    /**
     * Only contacts requested through getFriend are kept; updateContact ignores all others.
     */
    private final Map<String, FriendContact> mContacts = new ConcurrentHashMap<>();
    /** own messages by stanza id, kept until read so their observers see the receipts */
    private final Map<String, MessageEntry> mOwn = new ConcurrentHashMap<>();
    /**
     * A plain list, touched on the main thread by register, unregister and the delivery loops.
     */
    private final List<PrivateChat> mChats = new ArrayList<>();
    private final Map<String, List<MessageEntry>> mOffline = new HashMap<>();

    public ChatDataSource(Context context) {
        Context app = context.getApplicationContext();
        synchronized (ChatDataSource.class) {
            // Returning early leaves the existing helper shared; the instance needs no database
            // setup of its own.
            if (sDatabase != null && sApp == app) return;
            sApp = app;
            sDatabase = new SQLiteOpenHelper(app, "xmppsdk_chat.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // friend is 1 for received rows and 0 for own rows; unread is 1 only for
                    // received rows until markRead clears it.
                    db.execSQL("CREATE TABLE chat (_id INTEGER PRIMARY KEY AUTOINCREMENT, stanza TEXT, contact TEXT,"
                            + " from_id TEXT, body TEXT, time INTEGER, friend INTEGER, receipt TEXT, unread INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /**
     * getWritableDatabase opens or creates the file on first use and returns the already open
     * database afterwards.
     */
    private static SQLiteDatabase db() {
        return sDatabase.getWritableDatabase();
    }

    public void setConnection(XMPPChatConnection connection) {
        mConnection = connection;
    }

    public XMPPChatConnection getConnection() {
        return mConnection;
    }

    /** XEP-0013 servers hold messages back until asked; they then come in through addInComing. */
    public void fetchOfflineMessages() {
        try {
            OfflineMessageManager manager = OfflineMessageManager.getInstanceFor(mConnection);
            // Only servers that support flexible retrieval are asked, and the messages are deleted
            // there after being fetched.
            if (manager.supportsFlexibleRetrieval() && manager.getMessageCount() > 0) {
                manager.getMessages();
                manager.deleteMessages();
            }
        } catch (Exception e) {
            AppLog.d("fetchOfflineMessages " + e);
        }
    }

    public void addInComing(Message message) {
        String contact = message.getFrom().asBareJid().toString();
        DelayInformation delay = DelayInformation.from(message);
        // A delay stamp marks a message the server held back, so its original send time is kept
        // instead of the arrival time.
        long time = delay != null ? delay.getStamp().getTime() : System.currentTimeMillis();
        // In a group the sender is the resource part of the from address (the room nickname); in a
        // one-to-one chat it is the contact's user name.
        String from = message.getType() == Message.Type.groupchat
                ? message.getFrom().getResourceOrEmpty().toString() : JidFormatter.userName(contact);
        MessageEntry entry = insert(message.getStanzaId(), contact, from, message.getBody(), time, true, "", 1);
        onMainThread(() -> {
            boolean delivered = false, shown = false;
            // Iterating a copy lets a listener register or unregister chats during delivery.
            for (PrivateChat chat : new ArrayList<>(mChats)) {
                if (!chat.contactId.equals(contact) || !chat.onReceived(entry)) continue;
                delivered = true;
                shown |= chat.isShown();
            }
            // If no chat had a received listener, the entry waits in the offline list; if any
            // receiving chat is on screen, the contact's messages are marked read at once.
            if (!delivered) offline(contact).add(entry);
            if (shown) inBackground(() -> markRead(contact));
        });
        // The row is already inserted, so the contact's unread count includes the new message.
        updateContact(contact);
    }

    public void addOutGoing(Message message) {
        String contact = message.getTo().asBareJid().toString();
        MessageEntry entry = insert(message.getStanzaId(), contact, XMPPClient.getMyId(), message.getBody(),
                System.currentTimeMillis(), false, "Sending", 0);
        // Own messages are kept by stanza id, so later Sent, Delivered and Read updates reach the
        // same entry objects the chats already hold.
        if (entry.stanzaId != null) mOwn.put(entry.stanzaId, entry);
        onMainThread(() -> {
            for (PrivateChat chat : new ArrayList<>(mChats)) {
                if (chat.contactId.equals(contact)) chat.onSending(entry);
            }
        });
        updateContact(contact);
    }

    /** The message has left this device. */
    public void updateState(Message message) {
        setReceipt(message.getStanzaId(), "Sent");
    }

    /** The contact's client confirmed delivery (XEP-0184) of the message with this id. */
    public void updateReceipt(Message message, String id) {
        setReceipt(id, "Delivered");
    }

    /** The contact is reading the chat: all own messages to it are read. */
    public void updateRead(Message message) {
        String contact = message.getFrom().asBareJid().toString();
        ContentValues values = new ContentValues();
        values.put("receipt", "Read");
        // One statement marks every own row to the contact as Read, whatever its previous receipt.
        db().update("chat", values, "contact = ? AND friend = 0", new String[]{contact});
        for (MessageEntry entry : mOwn.values()) {
            if (!entry.contactId.equals(contact)) continue;
            // Read is the final state, so the entry no longer needs tracking; removing during
            // iteration is allowed on a ConcurrentHashMap.
            mOwn.remove(entry.stanzaId);
            entry.setReceipt("Read");
        }
    }

    private void setReceipt(String stanzaId, String receipt) {
        // Messages without a stanza id cannot be matched to a receipt.
        if (stanzaId == null) return;
        ContentValues values = new ContentValues();
        values.put("receipt", receipt);
        db().update("chat", values, "stanza = ? AND friend = 0", new String[]{stanzaId});
        MessageEntry entry = mOwn.get(stanzaId);
        if (entry != null) entry.setReceipt(receipt);
    }

    private MessageEntry insert(String stanzaId, String contact, String fromId, String body, long time,
                                boolean friend, String receipt, int unread) {
        ContentValues values = new ContentValues();
        values.put("stanza", stanzaId);
        values.put("contact", contact);
        values.put("from_id", fromId);
        values.put("body", body);
        values.put("time", time);
        values.put("friend", friend ? 1 : 0);
        values.put("receipt", receipt);
        values.put("unread", unread);
        // insert returns -1 on failure, and that id then goes into the entry.
        long id = db().insert("chat", null, values);
        return new MessageEntry(id, stanzaId, contact, fromId, body, time, friend, receipt);
    }

    public List<MessageEntry> load(String contact) {
        List<MessageEntry> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT " + COLUMNS
                + " FROM chat WHERE contact = ? ORDER BY time, _id", new String[]{contact})) {
            while (c.moveToNext()) {
                MessageEntry entry = new MessageEntry(c.getLong(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getLong(5), c.getInt(6) == 1, c.getString(7));
                // An own entry not yet read is swapped for the tracked instance when one exists,
                // or starts being tracked, so receipts update what the list shows.
                if (!entry.isFriendMessage && entry.stanzaId != null && !"Read".equals(entry.getReceiptText())) {
                    MessageEntry live = mOwn.putIfAbsent(entry.stanzaId, entry);
                    if (live != null) entry = live;
                }
                list.add(entry);
            }
        }
        return list;
    }

    public void markRead(String contact) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // Only the unread flag changes; receipts of own messages are untouched.
        db().update("chat", values, "contact = ? AND unread = 1", new String[]{contact});
        updateContact(contact);
    }

    public void delete(String contact) {
        db().delete("chat", "contact = ?", new String[]{contact});
        // Dropping tracked entries stops receipts from reaching deleted messages.
        mOwn.values().removeIf(entry -> entry.contactId.equals(contact));
        // The offline list is main-thread state, so it is cleared there.
        onMainThread(() -> offline(contact).clear());
        updateContact(contact);
    }

    /** The one live contact for this bare address, so its observers see every change. */
    public FriendContact getFriend(String contact, String name) {
        FriendContact friend = mContacts.get(contact);
        if (friend != null) return friend;
        friend = new FriendContact(contact, name);
        mContacts.put(contact, friend);
        // A new contact is filled from the table before it is returned, so its counts are current.
        fill(friend);
        return friend;
    }

    private void updateContact(String contact) {
        FriendContact friend = mContacts.get(contact);
        if (friend == null) return;
        fill(friend);
        friend.notifyObservers();
    }

    private void fill(FriendContact friend) {
        String[] args = {friend.contactId};
        SQLiteDatabase db = db();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM chat WHERE contact = ? AND unread = 1", args)) {
            if (c.moveToFirst()) friend.numOfUnread = String.valueOf(c.getInt(0));
        }
        try (Cursor c = db.rawQuery("SELECT body FROM chat WHERE contact = ? ORDER BY time DESC, _id DESC LIMIT 1", args)) {
            // An empty history gives an empty string rather than null.
            friend.lasty = c.moveToFirst() ? c.getString(0) : "";
        }
        try (Cursor c = db.rawQuery("SELECT body FROM chat WHERE contact = ? AND friend = 1 ORDER BY time DESC, _id DESC LIMIT 1", args)) {
            // After fill, lastyRcv and message always hold the same value.
            friend.lastyRcv = friend.message = c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /** Main thread. */
    public List<MessageEntry> offline(String contact) {
        // Creates and stores an empty list on first request, so callers can add to or clear the
        // returned list directly.
        List<MessageEntry> list = mOffline.get(contact);
        if (list == null) {
            list = new ArrayList<>();
            mOffline.put(contact, list);
        }
        return list;
    }

    /** Main thread. */
    public void register(PrivateChat chat) {
        // A chat registered by both listener setters is kept only once.
        if (!mChats.contains(chat)) mChats.add(chat);
    }

    /** Main thread. */
    public void unregister(PrivateChat chat) {
        mChats.remove(chat);
    }
}
