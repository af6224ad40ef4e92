// Stands in for the Cloud Firestore backend: the app's documents, kept in memory and served over HTTP on loopback.
package center;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * HTTP API (JSON; a path is "collection/document"; a Timestamp is {"_ts": epochSeconds}, FieldValue.arrayUnion is
 * {"_arrayUnion": [...]}):
 *   GET  /doc/{col}/{id}      {"v": version of the document (0 = none), "data": {...} or null}
 *   GET  /col/{col}           {"v": store version, "docs": {"id": {...}}}
 *   POST /commit              {"writes": [{"op": "set"|"merge"|"update", "path": "col/id", "data": {...}}]}
 *                             all or nothing; 200 {"v": n}, 404 {"error": "NOT_FOUND", "message"} when an update
 *                             finds no document; "update" keys are dotted field paths
 *   GET  /watch?since=N       waits (up to 25 s) until the store version passes N, then
 *                             {"v": store version, "docs": {"col/id": {"v": n, "data": {...}}}} for documents changed after N
 */
public final class DocStore {
    /**
     * Documents live only in these in-memory maps and are gone when the process ends, unlike
     * Firestore, which keeps them.
     */
    private static final Map<String, JsonObject> docs = new TreeMap<>();
    private static final Map<String, Long> versions = new HashMap<>();
    private static long version;
    /**
     * Dates are stored as whole epoch seconds (getTime() / 1000, so 1500 ms becomes 1), unlike
     * Firestore Timestamps, which keep sub-second precision.
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeHierarchyAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> ts(d.getTime() / 1000))
            .create();

    private DocStore() {}

    public static void start(int port, JsonObject seed) {
        Map<String, JsonObject> initial = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) initial.put(e.getKey(), e.getValue().getAsJsonObject());
        apply(initial);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", DocStore::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void set(String path, Map<String, Object> data, boolean merge) {
        JsonObject w = new JsonObject();
        w.addProperty("op", merge ? "merge" : "set");
        w.addProperty("path", path);
        w.add("data", gson.toJsonTree(data));
        JsonArray writes = new JsonArray();
        writes.add(w);
        commit(writes);
    }

    public static synchronized Map<String, Object> get(String path) {
        JsonObject d = docs.get(path);
        return d == null ? null : gson.fromJson(d, new TypeToken<Map<String, Object>>() {}.getType());
    }

    private static JsonObject ts(long seconds) {
        JsonObject o = new JsonObject();
        o.addProperty("_ts", seconds);
        return o;
    }

    /**
     * Every request is served without authentication or security rules, unlike Firestore, which
     * checks client requests against its rules.
     */
    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        JsonObject out;
        try {
            if (path.startsWith("/doc/")) {
                out = getDoc(path.substring(5));
            } else if (path.startsWith("/col/")) {
                out = listCollection(path.substring(5));
            } else if (path.equals("/commit") && ex.getRequestMethod().equals("POST")) {
                JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                out = commit(body.getAsJsonArray("writes"));
                if (out.has("error")) code = 404;
            } else if (path.equals("/watch")) {
                String q = ex.getRequestURI().getQuery();
                out = watch(q != null && q.startsWith("since=") ? Long.parseLong(q.substring(6)) : -1);
            } else {
                code = 404;
                out = error("NOT_FOUND", "No such resource: " + path);
            }
        } catch (RuntimeException | InterruptedException e) {
            code = 400;
            out = error("INVALID_ARGUMENT", String.valueOf(e.getMessage()));
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static JsonObject error(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", status);
        o.addProperty("message", message);
        return o;
    }

    private static synchronized JsonObject getDoc(String path) {
        JsonObject o = new JsonObject();
        o.addProperty("v", versions.getOrDefault(path, 0L));
        o.add("data", docs.get(path));
        return o;
    }

    private static synchronized JsonObject listCollection(String col) {
        JsonObject list = new JsonObject();
        for (Map.Entry<String, JsonObject> e : docs.entrySet()) {
            // Any key under the collection prefix matches, so a nested path such as "col/a/sub/b"
            // is listed under the id "a/sub/b". A Firestore collection query returns only the
            // collection's direct documents.
            if (e.getKey().startsWith(col + "/")) list.add(e.getKey().substring(col.length() + 1), e.getValue());
        }
        JsonObject o = new JsonObject();
        o.addProperty("v", version);
        o.add("docs", list);
        return o;
    }

    private static synchronized JsonObject watch(long since) throws InterruptedException {
        long end = System.currentTimeMillis() + 25000;
        while (version <= since && System.currentTimeMillis() < end) {
            DocStore.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        JsonObject changed = new JsonObject();
        for (Map.Entry<String, Long> e : versions.entrySet()) {
            if (e.getValue() > since) {
                JsonObject d = new JsonObject();
                d.addProperty("v", e.getValue());
                d.add("data", docs.get(e.getKey()));
                changed.add(e.getKey(), d);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("v", version);
        o.add("docs", changed);
        return o;
    }

    private static synchronized JsonObject commit(JsonArray writes) {
        Map<String, JsonObject> next = new HashMap<>();
        for (JsonElement we : writes) {
            JsonObject w = we.getAsJsonObject();
            String op = w.get("op").getAsString();
            String path = w.get("path").getAsString();
            JsonObject data = w.getAsJsonObject("data");
            JsonObject base = next.containsKey(path) ? next.get(path) : docs.get(path);
            base = base == null ? null : base.deepCopy();
            if (op.equals("update")) {
                if (base == null) return error("NOT_FOUND", "No document to update: " + path);
                for (Map.Entry<String, JsonElement> f : data.entrySet()) {
                    // The key is split on every dot, so a field whose name contains a dot cannot
                    // be reached. Firestore can address such a field through a FieldPath.
                    String[] parts = f.getKey().split("\\.");
                    JsonObject at = base;
                    for (int i = 0; i < parts.length - 1; i++) {
                        JsonElement child = at.get(parts[i]);
                        if (child == null || !child.isJsonObject() || child.getAsJsonObject().has("_ts")) {
                            child = new JsonObject();
                            at.add(parts[i], child);
                        }
                        at = child.getAsJsonObject();
                    }
                    String last = parts[parts.length - 1];
                    at.add(last, resolve(at.get(last), f.getValue()));
                }
                next.put(path, base);
            } else if (op.equals("merge")) {
                next.put(path, merge(base == null ? new JsonObject() : base, data));
            } else {
                next.put(path, merge(new JsonObject(), data));
            }
        }
        apply(next);
        JsonObject o = new JsonObject();
        o.addProperty("v", version);
        return o;
    }

    private static synchronized void apply(Map<String, JsonObject> next) {
        if (next.isEmpty()) return;
        version++;
        for (Map.Entry<String, JsonObject> e : next.entrySet()) {
            docs.put(e.getKey(), e.getValue());
            versions.put(e.getKey(), version);
        }
        DocStore.class.notifyAll();
    }

    private static boolean isMap(JsonElement e) {
        return e != null && e.isJsonObject() && !e.getAsJsonObject().has("_ts") && !e.getAsJsonObject().has("_arrayUnion");
    }

    private static JsonObject merge(JsonObject target, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            JsonElement old = target.get(e.getKey());
            if (isMap(e.getValue()) && isMap(old)) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else target.add(e.getKey(), resolve(old, e.getValue()));
        }
        return target;
    }

    private static JsonElement resolve(JsonElement old, JsonElement value) {
        if (isMap(value)) return merge(new JsonObject(), value.getAsJsonObject());
        // arrayUnion is the only transform recognised here. Any other FieldValue transform
        // Firestore offers has no counterpart, and its value is stored as given.
        if (value == null || !value.isJsonObject() || !value.getAsJsonObject().has("_arrayUnion")) return value;
        JsonArray out = old != null && old.isJsonArray() ? old.getAsJsonArray().deepCopy() : new JsonArray();
        for (JsonElement x : value.getAsJsonObject().getAsJsonArray("_arrayUnion")) {
            if (!out.contains(x)) out.add(x);
        }
        return out;
    }
}
