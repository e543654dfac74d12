/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a location that can be written.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    /**
     * Any path string is accepted here, while Firebase rejects keys containing . # $ [ or ].
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        if (database.pendingWrites == null) {
            return Tasks.forResult(null);
        }
        TaskCompletionSource<Void> write = new TaskCompletionSource<>();
        database.pendingWrites.add(write);
        return write.getTask();
    }
}
