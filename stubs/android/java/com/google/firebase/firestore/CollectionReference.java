// Stands in for Firestore's CollectionReference (firebase-firestore).
package com.google.firebase.firestore;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /**
     * Joins documentPath as it is, while Firebase rejects a null path or one that does not name a
     * document.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path + "/" + documentPath, documentPath);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        java.util.concurrent.atomic.AtomicBoolean live = new java.util.concurrent.atomic.AtomicBoolean(true);
        ListenerRegistration reg = db.listen(new FirebaseFirestore.Watch() {
            private Map<String, JsonElement> seen;

            @Override
            public void sync(Map<String, JsonElement> mirror) {
                Map<String, JsonElement> now = new TreeMap<>();
                for (Map.Entry<String, JsonElement> e : mirror.entrySet()) {
                    String id = e.getKey().startsWith(path + "/") ? e.getKey().substring(path.length() + 1) : null;
                    if (id != null && !id.contains("/") && e.getValue().isJsonObject()) now.put(id, e.getValue());
                }
                List<DocumentSnapshot> docs = new ArrayList<>();
                List<DocumentChange> changes = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : now.entrySet()) {
                    DocumentSnapshot s = new DocumentSnapshot(e.getKey(), e.getValue());
                    docs.add(s);
                    JsonElement before = seen == null ? null : seen.get(e.getKey());
                    if (before == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, s));
                    else if (!before.equals(e.getValue())) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, s));
                }
                if (seen != null) {
                    for (Map.Entry<String, JsonElement> e : seen.entrySet()) {
                        if (!now.containsKey(e.getKey())) {
                            changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new DocumentSnapshot(e.getKey(), e.getValue())));
                        }
                    }
                    if (changes.isEmpty()) return;
                }
                seen = now;
                QuerySnapshot snapshot = new QuerySnapshot(docs, changes);
                FirebaseFirestore.onMain(() -> {
                    // Never passes an error here; Firebase passes a FirebaseFirestoreException
                    // when a listen fails, for example when permission is denied.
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
