// Stands in for Cloud Firestore's client (firebase-firestore): documents in center.DocStore over HTTP at System property "firestore.url" (default http://127.0.0.1:8090).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseFirestore {
    /**
     * Timestamps and Dates go to the store as whole seconds, so sub-second parts are lost, while
     * the SDK keeps them to the microsecond.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Timestamp.class, (JsonSerializer<Timestamp>) (t, type, c) -> ts(t.getSeconds()))
            .registerTypeAdapter(Timestamp.class, (JsonDeserializer<Timestamp>) (j, type, c) ->
                    new Timestamp(j.getAsJsonObject().get("_ts").getAsLong(), 0))
            .registerTypeHierarchyAdapter(Date.class, (JsonSerializer<Date>) (d, type, c) -> ts(d.getTime() / 1000))
            .registerTypeHierarchyAdapter(Date.class, (JsonDeserializer<Date>) (j, type, c) ->
                    new Date(j.getAsJsonObject().get("_ts").getAsLong() * 1000))
            .registerTypeAdapter(FieldValue.class, (JsonSerializer<FieldValue>) (f, type, c) -> {
                JsonObject o = new JsonObject();
                o.add("_arrayUnion", c.serialize(f.union));
                return o;
            })
            .create();
    private static FirebaseFirestore instance;

    private final String url = System.getProperty("firestore.url", "http://127.0.0.1:8090");
    // one queue: requests and first snapshots reach the main thread in the order they were made, as with the SDK
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firestore-io");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, JsonElement> mirror = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final java.util.Set<Watch> dropped = new java.util.HashSet<>();
    private boolean synced;
    private long since = -1;
    private int pending;
    private Thread watcher;

    interface Watch {
        void sync(Map<String, JsonElement> mirror);
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    private static JsonObject ts(long seconds) {
        JsonObject o = new JsonObject();
        o.addProperty("_ts", seconds);
        return o;
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    JsonObject call(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(40000);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        try (Reader r = new InputStreamReader(code < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            if (code >= 400) throw new FirebaseFirestoreException(o.get("error").getAsString() + ": " + o.get("message").getAsString());
            return o;
        }
    }

    /** Runs the request on the queue; the task's listeners then run on the main thread (Task's default executor). */
    <T> Task<T> run(String offline, Callable<T> work) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        queue(() -> {
            try {
                tcs.setResult(work.call());
            } catch (Exception e) {
                // The SDK tags failures with a Code such as UNAVAILABLE, but here every failure
                // that is not a store error becomes this offline message, whatever its cause.
                tcs.setException(e instanceof FirebaseFirestoreException ? e : new FirebaseFirestoreException(offline));
            }
        });
        return tcs.getTask();
    }

    private void queue(Runnable work) {
        synchronized (this) {
            pending++;
        }
        io.execute(() -> {
            try {
                work.run();
            } finally {
                synchronized (this) {
                    pending--;
                }
            }
        });
    }

    /**
     * Registers a listener: it gets the current state in turn with earlier requests (at once from the local copy when
     * none is waiting, as the SDK answers from its cache), and again after every change.
     */
    ListenerRegistration listen(Watch w) {
        ListenerRegistration reg = () -> unlisten(w);
        synchronized (this) {
            if (synced && pending == 0) {
                attach(w);
                return reg;
            }
        }
        queue(() -> {
            synchronized (this) {
                if (!synced) {
                    try {
                        // Unlike the SDK, which listens per query or document, one stream here
                        // feeds a single local copy keyed by document path, and every listener
                        // reads its part from that copy.
                        absorb(call("/watch?since=-1", null));
                    } catch (Exception e) {
                        // offline: the watcher retries and delivers the state once it is reached
                    }
                }
                attach(w);
            }
        });
        return reg;
    }

    private synchronized void unlisten(Watch w) {
        if (!watches.remove(w)) dropped.add(w); // not attached yet: attach() skips it
    }

    private synchronized void attach(Watch w) {
        if (dropped.remove(w)) return; // removed before its first snapshot
        watches.add(w);
        if (synced) w.sync(mirror);
        if (watcher == null) {
            watcher = new Thread(this::watchLoop, "firestore-watch");
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    private synchronized void absorb(JsonObject r) {
        since = Math.max(since, r.get("v").getAsLong());
        for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("docs").entrySet()) {
            mirror.put(e.getKey(), e.getValue().getAsJsonObject().get("data"));
        }
        synced = true;
        for (Watch w : watches) w.sync(mirror);
    }

    private void watchLoop() {
        while (true) {
            try {
                long from;
                synchronized (this) {
                    from = since;
                }
                absorb(call("/watch?since=" + from, null));
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }
}
