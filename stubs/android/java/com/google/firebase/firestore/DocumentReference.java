// Stands in for Firestore's DocumentReference (firebase-firestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;
    private final String id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        // Unlike the SDK, which falls back to its local cache when the server cannot be reached,
        // any failed request here fails the task, and no cached copy is read.
        return db.run("Failed to get document because the client is offline.", () -> {
            StringBuilder url = new StringBuilder("/doc");
            for (String part : path.split("/")) {
                url.append('/').append(URLEncoder.encode(part, StandardCharsets.UTF_8.name()).replace("+", "%20"));
            }
            return new DocumentSnapshot(id, db.call(url.toString(), null).get("data"));
        });
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        java.util.concurrent.atomic.AtomicBoolean live = new java.util.concurrent.atomic.AtomicBoolean(true);
        ListenerRegistration reg = db.listen(new FirebaseFirestore.Watch() {
            private JsonElement seen;

            @Override
            public void sync(Map<String, JsonElement> mirror) {
                JsonElement now = mirror.containsKey(path) ? mirror.get(path) : JsonNull.INSTANCE;
                if (now.equals(seen)) return;
                seen = now;
                DocumentSnapshot snapshot = new DocumentSnapshot(id, now);
                FirebaseFirestore.onMain(() -> {
                    // The error argument is always null here, while the SDK passes a
                    // FirebaseFirestoreException when a listen fails; in this stub failures are
                    // retried without telling the listener.
                    if (live.get()) listener.onEvent(snapshot, null);
                });
            }
        });
        return () -> {
            live.set(false);
            reg.remove();
        };
    }
}
