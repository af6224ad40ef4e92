// Stands in for Firestore's WriteBatch (firebase-firestore): writes sent together to the store's /commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final JsonArray writes = new JsonArray();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return add("set", documentRef, data);
    }

    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        return add(options.isMerge ? "merge" : "set", documentRef, data);
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        return add("update", documentRef, data);
    }

    private WriteBatch add(String op, DocumentReference ref, Object data) {
        JsonObject w = new JsonObject();
        w.addProperty("op", op);
        w.addProperty("path", ref.path);
        w.add("data", FirebaseFirestore.GSON.toJsonTree(data));
        writes.add(w);
        return this;
    }

    public Task<Void> commit() {
        JsonObject body = new JsonObject();
        body.add("writes", writes);
        // Unlike the SDK, which applies writes locally and waits while offline, this task fails
        // when the store cannot be reached.
        return db.run("Failed to write because the client is offline.", () -> {
            db.call("/commit", body);
            return null;
        });
    }
}
