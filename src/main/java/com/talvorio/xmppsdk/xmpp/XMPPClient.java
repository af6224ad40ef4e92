/*
 * Wraps a Smack XMPP TCP connection in one shared client: server settings live in static fields,
 * init turns them into a connection configuration, and login connects and authenticates on a
 * background thread, then routes message callbacks into ChatDataSource. Connection and presence
 * changes reach observers through the MutableLiveData fields via postValue, so Smack and executor
 * threads never touch observers directly. setHost, setDomain and setSsl must run before the
 * connection is built, because init reads the static fields once and login only calls init while
 * mConnection is null. Roster helpers follow one contact at a time through mPresenceJid and
 * replaceable listener fields. Registration uses its own short-lived connection.
 */
package com.talvorio.xmppsdk.xmpp;

import android.content.Context;
import android.util.Patterns;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.talvorio.xmppsdk.chatclient.ChatClient;
import com.talvorio.xmppsdk.chatclient.GroupChat;
import com.talvorio.xmppsdk.chatclient.PrivateChat;
import com.talvorio.xmppsdk.datasource.ChatDataSource;
import com.talvorio.xmppsdk.models.Contact;
import com.talvorio.xmppsdk.models.FriendContact;
import com.talvorio.xmppsdk.utils.AppLog;
import com.talvorio.xmppsdk.utils.JidFormatter;

import de.duenndns.ssl.MemorizingTrustManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.android.AndroidSmackInitializer;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.roster.PresenceEventListener;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.FullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;

import static com.talvorio.xmppsdk.utils.ChatExecutors.inBackground;
import static com.talvorio.xmppsdk.utils.ChatExecutors.onDelayThread;
import static com.talvorio.xmppsdk.utils.ChatExecutors.onMainThread;

/**
 * The constructor stores itself in sInstance, so getInstance returns the most recently constructed
 * client, or null before any construction.
 */
@SuppressWarnings("UnstableApiUsage") public class XMPPClient {
    public static String DOMAIN = "";
    /**
     * Evaluated once when the class loads, using DOMAIN's initial value; only setDomain recomputes
     * it, so assigning DOMAIN directly leaves GROUP unchanged.
     */
    public static String GROUP = "zalsato."+DOMAIN;
    /**
     * Default XMPP client port; setHost replaces it with an explicit port or resets it to this
     * value.
     */
    private static int PORT = 5222;
    /**
     * An empty HOST means no custom host: init and register then skip setCustomHost and leave
     * server lookup to Smack from the domain.
     */
    private static String HOST = "";
    /**
     * Formatted user name from the last login call; getMyId, getMyJidId and getContact all read
     * it.
     */
    private static String mUserName = "";

    /**
     * Bare JID text of the contact currently followed, set by getPresenceListener; the roster
     * listener and the contact presence listener compare against it to drop events about other
     * contacts.
     */
    private static String mPresenceJid = "";

    static {
        // Runs once when the class is loaded, before any instance is created or any connection is
        // built.
        ExtensionLoader.load();
    }

    private static XMPPClient sInstance;
    /**
     * Created in init and set to null by disconneck, so it is only usable between a login and a
     * disconneck.
     */
    private ChatDataSource mChatDataSource;
    /**
     * Null until init; disconneck resets it to null so the next login rebuilds the configuration
     * from the current static settings.
     */
    private XMPPChatConnection mConnection;
    /**
     * These LiveData fields are written from background and Smack threads, so every write uses
     * postValue rather than setValue.
     */
    public MutableLiveData<ConnectionState> lvConnState = new MutableLiveData<>();
    public MutableLiveData<PresenceState> lvPresState = new MutableLiveData<>();
    public MutableLiveData<ContactState> lvContactState = new MutableLiveData<>();
    /**
     * init sets this to the inverse of useSsl when a custom host is set whose name lacks the
     * substring checked there; otherwise init leaves it unchanged.
     */
    public static boolean STREAM = true;
    public static boolean useSsl = false;
    /**
     * Set to true by disconneck2; nothing in this class sets it back to false.
     */
    public static boolean putus = false;
    /**
     * Each of the four listener fields keeps the last registered instance so the next registration
     * can remove it first, leaving at most one listener of each kind attached.
     */
    private ConnectionListener connectionListener;
    private RosterListener rosterListener;
    private PresenceEventListener presenceListener;
    private PresenceEventListener contactPresenceListener;

    /**
     * CONNECTED and AUTHENTICATED come from the connection listener, CLOSED and DISCONNECTED from
     * matching error text, and FAILED from exceptions in the login block.
     */
    public enum ConnectionState {
        CONNECTED, AUTHENTICATED, DISCONNECTED, CLOSED, FAILED
    }

    /**
     * Describes the followed contact only, as filtered through mPresenceJid or the JID captured by
     * each presence listener.
     */
    public enum PresenceState {
        ONLINE,OFFLINE,UNSUBSCIBE,SUBSCIBE
    }
    public enum ContactState {
        entriesAdded,entriesUpdated,entriesDeleted
    }

    public synchronized static XMPPClient getInstance() {
        return sInstance;
    }

    private final Context myContext;

    /**
     * Initializes Smack's Android support with the context; the connection itself is built later
     * by init, directly or through login.
     */
    public XMPPClient(Context context) {
        AndroidSmackInitializer.initialize(context);
        sInstance = this;
        this.myContext = context;
    }

    /**
     * Builds the TCP configuration from DOMAIN, PORT, HOST and useSsl and wraps it in an
     * XMPPChatConnection shared with a new ChatDataSource; settings changed afterwards have no
     * effect until disconneck clears mConnection.
     */
    public void init() {
        mChatDataSource = new ChatDataSource(myContext);
        XMPPTCPConnectionConfiguration.Builder builder =
                XMPPTCPConnectionConfiguration.builder();

        builder.setXmppDomain(JidFormatter.domain(DOMAIN));
        builder.setPort(PORT);

        // Security mode and STREAM are only touched when a custom host is set; with an empty HOST
        // the builder keeps its default security mode.
        if(!HOST.isEmpty()) {
            setCustomHost(builder);
            if(!useSsl) {
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            } else {
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            }
            // The case-insensitive substring check overrides the choice above: with useSsl false
            // the mode is first set to disabled and then replaced by required, and STREAM is left
            // as it was.
            if(HOST.toLowerCase().contains("google")) {
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            } else {
                // With useSsl false this gives STREAM true; with useSsl true it gives false.
                STREAM = !useSsl;
            }
        }

        // The trust manager keeps its certificates in the named keystore file, and the factory
        // builds a TLS context that trusts through it; if TLS setup fails the error is logged and
        // the factory returns null.
        if(useSsl) {
            MemorizingTrustManager.setKeyStoreFile("private", "sslkeys.bks");
            MemorizingTrustManager trustManager = new MemorizingTrustManager(myContext);
            builder.setSslContextFactory(() -> {
                SSLContext sc = null;
                try {
                    sc = SSLContext.getInstance("TLS");
                    sc.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
                } catch (KeyManagementException | NoSuchAlgorithmException e) {
                    AppLog.d(e.toString());
                }
                return sc;
            });
            // The strict verifier is wrapped by the trust manager's own hostname check, so host
            // name matching goes through the same memorizing logic as certificate trust.
            builder.setHostnameVerifier(trustManager.wrapHostnameVerifier(new StrictHostnameVerifier()));
        }

        // Initial presence is not sent automatically; login sends available itself after the
        // message listeners are registered and offline messages fetched.
        builder.setSendPresence(false);
        // Connect timeout in milliseconds, so a connect attempt gives up after 10 seconds.
        builder.setConnectTimeout(10000);
        builder.setCompressionEnabled(true);

        mConnection = new XMPPChatConnection(builder.build());
        mChatDataSource.setConnection(mConnection);
    }

    /**
     * Chooses between a literal IP address and a host name so that only real host names are left
     * for Smack to resolve.
     */
    private static void setCustomHost(XMPPTCPConnectionConfiguration.Builder builder) {
        final String host = HOST;
        InetAddress inet = getIpAddressOrNull(host);
        if (inet != null) {
            AppLog.i("Using custom IP address " + inet);
            builder.setHostAddress(inet);
        } else {
            AppLog.i("Using custom host " + host);
            builder.setHost(host);
        }
    }

    /**
     * Only text matching Android's IPv4 pattern is parsed, and getByName on such a literal builds
     * the address without a lookup; a host name, or a lookup failure, gives null so the caller
     * uses setHost instead.
     */
    private static InetAddress getIpAddressOrNull(String host) {
        if(Patterns.IP_ADDRESS.matcher(host).matches()) {
            try {
                return InetAddress.getByName(host);
            } catch(UnknownHostException e){
                AppLog.e(e.toString());
            }
        }
        return null;
    }

    /**
     * onSuccess always runs on the main thread and receives "Authentication" on success or a
     * failure message; the connection listener is attached before connecting so the connected and
     * authenticated events are seen.
     */
    public void login(Consumer<String> onSuccess, String userName, String passWord, String resource){
        AppLog.d("DEBUG registries\nlogin start");
        mUserName = JidFormatter.userName(userName);
        // Lazily builds the connection on the first login, or on the first login after disconneck.
        if(mConnection == null) init();
        // Removing the previous listener keeps repeated logins from stacking duplicate callbacks
        // on the same connection.
        if(connectionListener != null) mConnection.removeConnectionListener(connectionListener);
        mConnection.addConnectionListener(connectionListener = new ConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
                AppLog.e("connected");
                lvConnState.postValue(ConnectionState.CONNECTED);
            }

            @Override
            public void connectionClosed() {
                AppLog.e("connectionClosed");
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                // The error is classified by its text: abort, read-error or reset messages post
                // CLOSED, and an END_DOCUMENT message posts DISCONNECTED; a message matching
                // neither posts no state, but presence is still marked unavailable.
                if(e.toString().contains("Software caused connection abort")
                        || e.toString().contains("Read error")
                        || e.toString().contains("Connection reset")
                        || e.toString().contains("ECONNRESET")) {
                    lvConnState.postValue(ConnectionState.CLOSED);
                }
                if(e.toString().contains("END_DOCUMENT")) {
                    lvConnState.postValue(ConnectionState.DISCONNECTED);
                }
                mConnection.notifyPresence(Presence.Type.unavailable);
                AppLog.e("connectionClosedOnError :"+e.getMessage());
            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                lvConnState.postValue(ConnectionState.AUTHENTICATED);
                AppLog.e("Authentication Success"+resumed);
                // A fresh login sends available at the end of the background block, but a resumed
                // session does not go through that block, so available is sent here instead.
                if(resumed) {
                    mConnection.notifyPresence(Presence.Type.available);
                }
                // The roster listener is re-attached after every authentication, on the delay
                // executor rather than on the Smack thread.
                onDelayThread(XMPPClient.this::rossterList);
            }
        });
        // Order matters: connect, login, then message listeners, then offline messages, and
        // available presence last, so callbacks exist before this resource is announced and
        // messages start arriving.
        inBackground(() -> {
            try {
                mConnection.connect();
                mConnection.login(mUserName, passWord, Resourcepart.fromOrNull(resource));
                registries();
                mChatDataSource.fetchOfflineMessages();
                mConnection.notifyPresence(Presence.Type.available);

                //successful
                onMainThread(() -> onSuccess.accept("Authentication"));
            }
            catch (XMPPException e) {
                // XMPPException here covers server-side login errors such as rejected credentials;
                // the user gets a fixed message and observers get FAILED.
                lvConnState.postValue(ConnectionState.FAILED);
                AppLog.d("login failed = "+e);
                onMainThread(() -> onSuccess.accept("Salah Username atau Password"));
            }
            catch (SmackException | IOException | InterruptedException e) {
                //terjadi kesalahan koneksi
                lvConnState.postValue(ConnectionState.FAILED);
                // Connection-level failures are passed on with the exception text appended to a
                // fixed prefix.
                onMainThread(() -> onSuccess.accept("Login GAGAL\n\n"+e));
            }
        });
        // Runs on the calling thread right away, before the background connect finishes, attaching
        // a roster listener that the authenticated callback later replaces.
        rossterList();
    }

    /**
     * Only presenceChanged acts; the roster entry callbacks are empty, so no ContactState is
     * posted from here.
     */
    private void rossterList(){
        final Roster roster = mConnection.getRoster();
        RosterListener rlistener = new RosterListener() {

            @Override
            public void entriesAdded(Collection<Jid> addresses) {
            }

            @Override
            public void entriesUpdated(Collection<Jid> addresses) {
            }

            @Override
            public void entriesDeleted(Collection<Jid> addresses) {
            }

            @Override
            public void presenceChanged(Presence presence) {
                Jid from = presence.getFrom();
                BareJid jid = JidFormatter.jid(from.toString());
                AppLog.d(from.toString());
                AppLog.d(mPresenceJid);
                // Until getPresenceListener sets mPresenceJid, no presence change passes this
                // check.
                if (!jid.toString().equals(mPresenceJid)) return;
                    // Reads the roster's combined presence for the bare JID instead of the
                    // incoming stanza, so with several resources online the roster's chosen
                    // presence decides the state.
                    Presence p = roster.getPresence(jid);
                    Presence.Type type = p.getType();
                    AppLog.d(type.toString());
                    // Types other than available and unavailable, such as subscribe, post nothing.
                    if (type.toString().equals("available")) {
                        lvPresState.postValue(PresenceState.ONLINE);
                    }
                    if (type.toString().equals("unavailable")) {
                        lvPresState.postValue(PresenceState.OFFLINE);
                    }
            }
        };
        // Replaces the earlier listener so that only one roster listener per client is attached.
        if (rosterListener != null) roster.removeRosterListener(rosterListener);
        rosterListener = rlistener;
        roster.addRosterListener(rlistener);
    }

    /**
     * Each callback hops to a background executor before touching ChatDataSource, keeping storage
     * work off the thread that delivered the message; if any registration throws, the error is
     * logged and the later ones are skipped.
     */
    public void registries() {
        try {
            mConnection.registryOnNotifyReadListener(message -> inBackground(() -> mChatDataSource.updateRead(message)));
            AppLog.d("registryOnNotifyReadListener");
            mConnection.registryInComingListener(message -> inBackground(() -> mChatDataSource.addInComing(message)));
            AppLog.d("registryInComingListener");
            mConnection.registryOutGoingListener(message -> inBackground(() -> mChatDataSource.addOutGoing(message)));
            AppLog.d("registryOutGoingListener");
            mConnection.registryReceiptListener((message,id) -> inBackground(() -> mChatDataSource.updateReceipt(message,id)));
            AppLog.d("registryReceiptListener");
            mConnection.registryStateListener(message -> inBackground(() -> mChatDataSource.updateState(message)));
            AppLog.d("registryStateListener");
        }catch (Exception e){ AppLog.d("registries failed = "+e);}
    }

    /**
     * A value like name:5223 gives HOST name and PORT 5223; without a colon the port resets to
     * 5222. Only the first two parts of the split are used, and a non-numeric port throws
     * NumberFormatException. The change takes effect at the next init.
     */
    public void setHost(final String host){
        if(host.contains(":")){
            HOST = host.split(":")[0];
            PORT = Integer.parseInt(host.split(":")[1]);
        }else {
            HOST = host;
            PORT = 5222;
        }
    }

    public String getDomain() { return DOMAIN; }
    public String getHost() { return HOST; }
    public Boolean getSsl() { return useSsl; }
    /**
     * Keeps GROUP in step with the new domain; like setHost, it only affects connections built
     * afterwards.
     */
    public void setDomain(final String domain){
        DOMAIN = domain;
        GROUP = "zalsato."+domain;
    }

    /**
     * A null argument fails when unboxed into the primitive field.
     */
    public void setSsl(final Boolean ssl){
            useSsl = ssl;
    }

    /**
     * FriendContact gives a PrivateChat and any other contact a GroupChat; both share the current
     * ChatDataSource and are bound to the given lifecycle.
     */
    public ChatClient getChat(Lifecycle owner, Contact contact) {
        final String contactId = contact.contactId;
        AppLog.d("contactId = "+contactId);
        ChatClient client;
        if (contact instanceof FriendContact) {
            client = new PrivateChat(mChatDataSource, contactId);
        } else {
            client = new GroupChat(mChatDataSource, contactId);
        }
        client.setLifecycle(owner);
        return client;
    }

    /**
     * Teardown order: the connection listener is removed first so the disconnect posts no state,
     * then callbacks are unregistered, the gone notice is sent and the socket closed. If any step
     * throws, the error is logged and mConnection keeps its value.
     */
    public void disconneck(){
        AppLog.d("disconneck");
        if (mChatDataSource != null){
            mChatDataSource = null;
        }

        try {
            if (mConnection != null) {
                mConnection.removeConnectionListener(connectionListener);
                mConnection.unregisterAll();
                mConnection.notifyGone();
                mConnection.disconnect();
                mConnection = null;
                AppLog.d("mConnection");
            }
        }catch (Exception e){AppLog.d("mConnection "+e);}
    }

    /**
     * Unlike disconneck, this keeps the connection open and only unregisters the message
     * callbacks.
     */
    public void disconneck2(){
        try {
            if (mConnection != null) {
                mConnection.unregisterAll();
                putus = true;
                AppLog.d("disconneck2");
            }
        }catch (Exception e){AppLog.d("mConnection2 "+e);}
    }

    /**
     * Depends on mUserName, so it reflects the last login call even before that login has
     * succeeded.
     */
    public static String getMyId() {
        return JidFormatter.userName(mUserName);
    }

        public static Jid getMyJidId() {
        return JidFormatter.jid(mUserName);
    }

    /**
     * Builds a new ContactClient on every call from the current user name, connection and data
     * source.
     */
    public ContactClient getContact() {
        return new ContactClient(mUserName,mConnection,mChatDataSource);
    }
    public Contact getFriend(String jid) {
        return getContact().getFriend(jid);
    }

    public void deleteAll(ChatClient chatClient) {
        inBackground(chatClient::deleteAll);
    }

    /**
     * Returns the contact's presence type text when subscribed, for example "available", and then
     * follows the contact through presenceListener. When not subscribed it sends a subscription
     * request and returns an empty string, except on hosts matching the substring check, where it
     * returns the type text. Any exception yields "Not Subscribed".
     */
    public String getPresence(Contact contact){
        String subs = "";
        try {
            EntityBareJid jid = JidFormatter.jid(contact.contactId);
            AppLog.d("getSubscribed "+contact.contactId);
            EntityBareJid contactJid = JidFormatter.jid(contact.contactId);
            Roster roster = mConnection.getRoster();
            Presence availablePresence = roster.getPresence(jid);
            Presence.Type type = availablePresence.getType();
            AppLog.d("getSubscribed "+type.toString());
            if (roster.iAmSubscribedTo(jid)) {
                if (presenceListener != null) roster.removePresenceEventListener(presenceListener);
                roster.addPresenceEventListener(presenceListener = new PresenceEventListener() {
                    @Override
                    public void presenceAvailable(FullJid address, Presence availablePresence) {
                        // Events are filtered by exact bare JID equality, so every resource of the
                        // contact counts and other contacts are ignored.
                        if (!jid.equals(address.asBareJid())) return;
                        lvPresState.postValue(PresenceState.ONLINE);
                    }

                    @Override
                    public void presenceUnavailable(FullJid address, Presence presence) {
                        if (!jid.equals(address.asBareJid())) return;
                        lvPresState.postValue(PresenceState.OFFLINE);
                    }

                    @Override
                    public void presenceError(Jid address, Presence errorPresence) {
                        if (!jid.equals(address.asBareJid())) return;
                        lvPresState.postValue(PresenceState.OFFLINE);
                    }

                    @Override
                    public void presenceSubscribed(BareJid address, Presence subscribedPresence) {
                        if (!jid.equals(address)) return;
                        lvPresState.postValue(PresenceState.SUBSCIBE);
                    }

                    @Override
                    public void presenceUnsubscribed(BareJid address, Presence unsubscribedPresence) {
                        if (!jid.equals(address)) return;
                        lvPresState.postValue(PresenceState.UNSUBSCIBE);
                    }
                });
                subs = type.toString();
            } else {
                AppLog.d("getSubscribed " + roster.iAmSubscribedTo(contactJid));
                if (HOST.contains("google")) {
                    subs = type.toString();
                } else {
                    try {
                        roster.sendSubscriptionRequest(jid);
                    } catch(Exception e){ AppLog.d(e.toString());}
                }
                }
            AppLog.d("getSubscribed "+subs);
        } catch (Exception e) {
            AppLog.d(e.toString());
            subs = "Not Subscribed";
        }
        return subs;
    }

    /**
     * Posts ONLINE when the roster already shows the contact available; an unavailable contact
     * posts nothing here and relies on the listener attached at the end.
     */
    public void getAvailable(Contact contact){
        try {
            BareJid jid = JidFormatter.jid(contact.contactId);
            EntityBareJid contactJid = JidFormatter.jid(contact.contactId);
            Roster roster = Roster.getInstanceFor(mConnection);

            // Scans all roster entries for the contact; a match only posts when its presence type
            // is available.
            for (RosterEntry entry : roster.getEntries()) {
                if(jid.equals(entry.getJid())) {
                    Presence entryPresence = roster.getPresence(entry.getJid());
                    Presence.Type type = entryPresence.getType();
                    AppLog.d(entryPresence.getStatus()+"\n"+entryPresence.isAvailable());
                    AppLog.d(type.toString());
                    if(type.toString().equals("available")) {
                        lvPresState.postValue(PresenceState.ONLINE);
                    }
                }

            }

            Presence entryPresence = roster.getPresence(jid);
            Presence.Type type = entryPresence.getType();
            AppLog.d(contactJid+"\n"+type.toString());
            AppLog.d(entryPresence.getStatus()+"\n"+entryPresence.isAvailable());
            AppLog.d("getSubscribed "+roster.iAmSubscribedTo(contactJid));
            // Asks for a subscription unless already subscribed, skipping hosts that match the
            // substring check.
            if(!HOST.contains("google") && !roster.iAmSubscribedTo(contactJid)) {
                try {
                    roster.sendSubscriptionRequest(jid);
                } catch(Exception e){ AppLog.d(e.toString());}
            }
                // Always ends by following the contact, whether or not a request was sent.
                getPresenceListener(contact);

        } catch (Exception e) { AppLog.d(e.toString()); }
    }

    /**
     * Makes this contact the followed one and attaches a single presence listener for it,
     * replacing the previous one.
     */
    public void getPresenceListener(Contact contact){
        try {
            EntityBareJid bareJid = JidFormatter.jid(contact.contactId);
            Jid jid = JidFormatter.jid(contact.contactId);
            // Set before the listener is attached so the roster listener and this new listener
            // both compare against the new contact at once.
            mPresenceJid = jid.toString();
            Roster roster = mConnection.getRoster();
            Presence entryPresence = roster.getPresence(bareJid);
            Presence.Type type = entryPresence.getType();
            AppLog.d(type.toString());
            // its presence may have come before it was followed (the center's comes during the login)
            if (type == Presence.Type.available) lvPresState.postValue(PresenceState.ONLINE);
            AppLog.d("getSubscribed "+roster.iAmSubscribedTo(jid));
            if (contactPresenceListener != null) roster.removePresenceEventListener(contactPresenceListener);
            roster.addPresenceEventListener(contactPresenceListener = new PresenceEventListener() {
                @Override
                public void presenceAvailable(FullJid address, Presence availablePresence) {
                    AppLog.d(address.toString());
                    AppLog.d(jid.toString());
                    // A full JID such as contact/phone contains its bare JID text, so every
                    // resource of the contact matches this test.
                    if(address.toString().contains(jid.toString()) && jid.toString().equals(mPresenceJid)) {
                        lvPresState.postValue(PresenceState.ONLINE);
                    }
                }

                @Override
                public void presenceUnavailable(FullJid address, Presence presence) {
                    AppLog.d(address.toString());
                    AppLog.d(jid.toString());
                    if(address.toString().contains(jid.toString()) && jid.toString().equals(mPresenceJid)) {
                        lvPresState.postValue(PresenceState.OFFLINE);
                    }
                }

                @Override
                public void presenceError(Jid address, Presence errorPresence) {
                    // Compares the error sender with the bare JID exactly, so only errors from the
                    // bare address match.
                    if(jid.equals(address) && jid.toString().equals(mPresenceJid)) {
                        lvPresState.postValue(PresenceState.OFFLINE);
                    }
                }

                @Override
                public void presenceSubscribed(BareJid address, Presence subscribedPresence) {
                    if(bareJid.equals(address) && jid.toString().equals(mPresenceJid)) {
                        lvPresState.postValue(PresenceState.SUBSCIBE);
                    }
                }

                @Override
                public void presenceUnsubscribed(BareJid address, Presence unsubscribedPresence) {
                    if(bareJid.equals(address) && jid.toString().equals(mPresenceJid)) {
                        lvPresState.postValue(PresenceState.UNSUBSCIBE);
                    }
                }
            });
        } catch (Exception e) { AppLog.d(e.toString()); }
    }

    /**
     * Returns false, and posts UNSUBSCIBE, when this account is not subscribed to the contact; an
     * exception is logged and also yields false, without posting.
     */
    public Boolean isSubscribed(Contact contact){
        boolean isSubsc= false;
        try {
            EntityBareJid jid = JidFormatter.jid(contact.contactId);
            Roster roster = mConnection.getRoster();
            isSubsc = roster.iAmSubscribedTo(jid);
            if(!isSubsc) {
                lvPresState.postValue(PresenceState.UNSUBSCIBE);
            }
        } catch (Exception e) { AppLog.d(e.toString()); }
        return isSubsc;
    }

    /**
     * Sends a subscription request and adds a subscribe listener that approves incoming requests
     * and asks back when needed; each call adds another such listener.
     */
    public void sendSubscribed(Contact contact){
        try {
            EntityBareJid jid = JidFormatter.jid(contact.contactId);
            Roster roster = mConnection.getRoster();
            roster.sendSubscriptionRequest(jid);
            roster.addSubscribeListener((from, subscribeRequest) ->
                SubscribeListener.SubscribeAnswer.ApproveAndAlsoRequestIfRequired
            );
        } catch (Exception e) {
            AppLog.d(e.toString());
        }
    }

    /**
     * Registers on a separate connection built from the same domain, port and host settings;
     * unlike init it always sets the security mode and installs no SSL context factory. Results
     * reach onSuccess on the main thread.
     */
    public void register(final Consumer<String> onSuccess, final String username, final String password) {
        inBackground(() -> {
            try {
                XMPPTCPConnectionConfiguration.Builder builder =
                        XMPPTCPConnectionConfiguration.builder();

                builder.setXmppDomain(JidFormatter.domain(DOMAIN));
                builder.setPort(PORT);

                if(!HOST.isEmpty()) setCustomHost(builder);

                if(!useSsl) {
                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                } else {
                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
                }

                AppLog.d(DOMAIN+" "+PORT+" "+HOST);
                AbstractXMPPConnection connection = new XMPPTCPConnection(builder.build());

                try {
                    connection.connect();
                    AccountManager accountManager = AccountManager.getInstance(connection);
                    if (accountManager.supportsAccountCreation()) {
                        // Allows the account operation even when the connection has no TLS, which
                        // Smack otherwise refuses.
                        accountManager.sensitiveOperationOverInsecureConnection(true);
                        Localpart localpart = Localpart.from(JidFormatter.userName(username));
                        Map<String, String> attributes = new HashMap<>();
                        // Extra registration form fields are sent alongside the password given to
                        // createAccount.
                        attributes.put("host",HOST);
                        attributes.put("password2",password);
                        accountManager.createAccount(localpart, password, attributes);
                        onMainThread(() -> onSuccess.accept("true"));
                    } else {
                        onMainThread(() -> onSuccess.accept("Domain does not support registrations"));
                    }
                } finally {
                    // The registration connection is closed on every path, success or failure.
                    connection.disconnect();
                }
            } catch (XMPPException.XMPPErrorException e) {
                //terjadi errorexception
                String msg = e.toString();
                // A conflict error means the name is taken, so the message is replaced by one
                // naming the username; other error texts are passed through unchanged.
                if(msg.contains("conflict")){
                    msg = "["+username+"] sudah terpakai\nCoba gunakan Username yang lain";
                }
                String finalMsg = msg;
                onMainThread(() -> onSuccess.accept(finalMsg));
            } catch (SmackException.NoResponseException | SmackException.NotConnectedException e) {
                //terjadi kesalahan koneksi
                onMainThread(() -> onSuccess.accept("Jabber Server NoResponse\n"+e));
            } catch ( InterruptedException | IOException | SmackException e) {
                //terjadi kesalahan koneksi
                onMainThread(() -> onSuccess.accept(e.toString()));
                AppLog.d(e.toString());
            } catch (XMPPException e) {
                onMainThread(() -> onSuccess.accept("Domain does not support registrations\n"+e));
                AppLog.d(e.toString());
            }
        });
    }

    /**
     * Runs on the logged-in connection; an InterruptedException is only logged, and onSuccess is
     * then never called.
     */
    public void changePass(final Consumer<String> onSuccess, final String password){
        inBackground(() -> {
            try {
                AccountManager accountManager = AccountManager.getInstance(mConnection);
                accountManager.sensitiveOperationOverInsecureConnection(true);
                accountManager.changePassword(password);
                onMainThread(() -> onSuccess.accept("Ganti Password Berhasil"));
            } catch (XMPPException.XMPPErrorException e) {
                onMainThread(() -> onSuccess.accept("Ganti Password GAGAL\n"+e));
            } catch (SmackException.NoResponseException | SmackException.NotConnectedException e) {
                onMainThread(() -> onSuccess.accept("Ganti Password GAGAL\nJabber Server NoResponse\n"+e));
            } catch (InterruptedException e) {
                AppLog.d(e.toString());
            }
        });
    }

    /**
     * Adds a roster entry only once the roster is loaded and the JID is not already present, named
     * by the alias, or by the id when the alias is empty; it runs on the calling thread.
     */
    public void addUser(final String id, final String alias) {
        try {
            Roster roster = mConnection.getRoster();
            EntityBareJid jid = JidFormatter.jid(id);
            if (roster.isLoaded() && !roster.contains(jid)) {
                String name = id;
                if (!alias.isEmpty()) {
                    name = alias;
                }
                roster.createEntry(jid, name, null);
            }
        }catch (Exception e){ AppLog.d(e.toString());}
    }

    /**
     * The id is first reduced to a user name and turned back into a JID; an empty alias falls back
     * to that id. A contact missing from the roster makes getEntry return null, and the failure is
     * logged.
     */
    public void renameUser(String contactId, String alias) {
        AppLog.d("renameContact");
        try {
            String id = JidFormatter.userName(contactId);
            BareJid jid = JidFormatter.jid(id);
            Roster roster = mConnection.getRoster();
            if (roster.isLoaded()) {
                if (alias.isEmpty()) {
                    alias = id;
                }
                RosterEntry rosterEntry = roster.getEntry(jid.asBareJid());
                rosterEntry.setName(alias);
            }
        } catch(Exception e){ AppLog.e("Error while renaming contact: "+contactId); }
    }


    /**
     * In the background: sends unsubscribed presence, clears the chat history, then removes the
     * roster entry if one exists; errors are logged with the id.
     */
    public void removeUser(final String id) {
        AppLog.d("removeContact");
        inBackground(() -> {
            try {
                Jid jid = JidCreate.entityFrom(JidFormatter.jid(JidFormatter.user(id)));
                sendUnsubscriptionRequestTo(jid);
                clearChat(id);
                Roster roster = mConnection.getRoster();
                if (roster.isLoaded()) {
                    RosterEntry rosterEntry = roster.getEntry(jid.asBareJid());
                    if (rosterEntry == null) {
                        return;
                    }
                    roster.removeEntry(rosterEntry);
                }
            } catch(Exception e){ AppLog.e("Error while removing contact: "+id); }
        });
    }

    /**
     * An unsubscribed presence withdraws the contact's subscription to this account's presence; a
     * send failure is only logged.
     */
    public void sendUnsubscriptionRequestTo(Jid mContact) {
        AppLog.d("Sending un-subscription request to " + mContact);
        try {
            Presence presence = StanzaBuilder.buildPresence()
                    .ofType(Presence.Type.unsubscribed)
                    .setStatus("Offline")
                    .to(mContact)
                    .build();
                    mConnection.sendStanza(presence);
        } catch (Exception e) { AppLog.e(e.toString()); }
    }

    /**
     * Builds a private chat client only to delete its stored messages on a background thread.
     */
    public void clearChat(final String contactId) {
        ChatClient chatClient = new PrivateChat(mChatDataSource, contactId);
        inBackground(chatClient::deleteAll);
    }
}
