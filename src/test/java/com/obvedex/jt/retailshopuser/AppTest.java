/*
 * These helpers drive Robolectric's main looper by hand, read and write preferences through
 * MyStoreManager's preference store, and turn an asynchronous database listener into a plain
 * return value.
 */
package com.obvedex.jt.retailshopuser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the tests share: the main looper, the saved preferences and a read of the database.
 * The stand-ins and the preferences live as long as the process, so each test sets what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs the main looper's pending tasks. Database callbacks and started work posted to it run
     * only when a test calls this.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void savePref(String key, String value) {
        MyStoreManager.getInstance().getPref().edit().putString(key, value).commit();
    }

    protected static String pref(String key) {
        // Defaulting to null lets a test tell a missing key apart from one stored as "".
        return MyStoreManager.getInstance().getPref().getString(key, null);
    }

    protected static DataSnapshot read(Query query) {
        // A one-element array, because the anonymous listener may only capture an effectively
        // final local but still has to hand the snapshot back.
        final DataSnapshot[] read = new DataSnapshot[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        query.addValueEventListener(listener);
        // The snapshot is delivered during this idle. Removing the listener afterwards stops later
        // changes from replacing it, and null is returned if nothing arrived.
        idle();
        query.removeEventListener(listener);
        return read[0];
    }

    protected static DataSnapshot ordersOf(String customerId) {
        // Matches orders whose nested customer/id child equals the given id, the same key the
        // order helper in HomeTest fills.
        return read(FirebaseDatabase.getInstance().getReference("orders").orderByChild("customer/id").equalTo(customerId));
    }
}
