/*
 * Stand-in for Firebase's Query (see FirebaseDatabase): a location, optionally filtered to the
 * children whose value at a child path equals a string.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderByChild;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderByChild, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String childPath) {
        return new Query(database, path, childPath, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, value);
    }

    /**
     * Listeners are keyed by object here, so adding one listener to a second query replaces the
     * first, whereas Firebase keeps both.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    DataSnapshot snapshot() {
        DataSnapshot at = new DataSnapshot(null, database.root).child(path);
        JsonElement value = at.value == null ? null : at.value.deepCopy();
        if (orderByChild != null && value != null && value.isJsonObject()) {
            JsonObject matches = new JsonObject();
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                if (equalTo.equals(new DataSnapshot(child.getKey(), child.getValue()).child(orderByChild).getValue())) {
                    matches.add(child.getKey(), child.getValue());
                }
            }
            value = matches;
        }
        return new DataSnapshot(at.key, value);
    }
}
