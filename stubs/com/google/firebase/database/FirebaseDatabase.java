/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry here serves: one in-memory JSON tree per process, seeded from firebase-seed.json (the
 * store node that the shop's own side writes), with value listeners called on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final JsonObject root;
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    /** The tasks of the writes made while offline; null while online. */
    List<TaskCompletionSource<Void>> pendingWrites;
    private final Gson gson = new Gson();

    private FirebaseDatabase() {
        InputStream seed = FirebaseDatabase.class.getClassLoader().getResourceAsStream("firebase-seed.json");
        root = seed == null ? new JsonObject()
                : new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** From now on, writes change the local tree and tell its listeners, but their tasks wait for goOnline(). */
    public void goOffline() {
        if (pendingWrites == null) {
            pendingWrites = new ArrayList<>();
        }
    }

    public void goOnline() {
        if (pendingWrites != null) {
            List<TaskCompletionSource<Void>> written = pendingWrites;
            pendingWrites = null;
            for (TaskCompletionSource<Void> write : written) {
                write.setResult(null);
            }
        }
    }

    /** Writes the value as Firebase stores it (null removes it), then tells every listener at, above or below it. */
    void set(String path, Object value) {
        String[] keys = keys(path);
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        JsonElement json = gson.toJsonTree(value);
        if (json.isJsonNull()) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], json);
        }
        String changed = String.join("/", keys) + "/";
        for (Map.Entry<ValueEventListener, Query> entry : new ArrayList<>(listeners.entrySet())) {
            String listened = String.join("/", keys(entry.getValue().path)) + "/";
            if (changed.startsWith(listened) || listened.startsWith(changed)) {
                post(entry.getValue(), entry.getKey());
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        listeners.put(listener, query);
        post(query, listener);
    }

    /** Takes the data as it is now and hands it over on the main thread, unless the listener was removed by then. */
    private void post(final Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.get(listener) == query) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    static String[] keys(String path) {
        ArrayList<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }
}
