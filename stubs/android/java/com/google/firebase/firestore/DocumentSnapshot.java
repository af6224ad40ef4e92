// Stands in for Firestore's DocumentSnapshot (firebase-firestore): one document's fields as read from the store.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final JsonObject raw;
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    DocumentSnapshot(String id, JsonElement raw) {
        this.id = id;
        this.raw = raw != null && raw.isJsonObject() ? raw.getAsJsonObject() : null;
        this.data = this.raw == null ? null : (Map<String, Object>) value(this.raw);
    }

    private static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) list.add(value(x));
            return list;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            // Timestamps carry whole seconds only, so nanoseconds are always 0 here, while the SDK
            // keeps the sub-second part.
            if (o.has("_ts")) return new Timestamp(o.get("_ts").getAsLong(), 0);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) map.put(f.getKey(), value(f.getValue()));
            return map;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String n = p.getAsString();
        return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
    }

    private Object field(String name) {
        return data == null ? null : data.get(name);
    }

    public boolean exists() {
        return raw != null;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getString(String field) {
        return (String) field(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) field(field);
    }

    public Long getLong(String field) {
        Number n = (Number) field(field);
        return n == null ? null : n.longValue();
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) field(field);
    }

    public <T> T toObject(Class<T> valueType) {
        // Gson fills fields by name and ignores Firestore annotations such as @DocumentId or
        // @PropertyName, which the SDK's mapper honours.
        return raw == null ? null : FirebaseFirestore.GSON.fromJson(raw, valueType);
    }
}
