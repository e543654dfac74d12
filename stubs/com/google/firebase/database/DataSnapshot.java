/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a copy of the data at one location.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private static final Gson gson = new Gson();

    final String key;
    final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        String key = this.key;
        JsonElement node = value;
        for (String name : FirebaseDatabase.keys(path)) {
            key = name;
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
        }
        return new DataSnapshot(key, node);
    }

    /** A String, a number, a Boolean, a Map, a List, or null where there is no data. */
    public Object getValue() {
        return gson.fromJson(value, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return gson.fromJson(value, valueType);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (String name : new TreeSet<>(value.getAsJsonObject().keySet())) {
                children.add(child(name));
            }
        }
        return children;
    }
}
