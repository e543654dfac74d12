/*
 * Orders are written straight into orders/<id>, the customer id is stored in the preferences, and
 * HomeActivity is built and idled so that its reads complete. Rows are then inspected after laying
 * out the list by hand. The details tests open row 0 from the intent home started. The photo test
 * writes a small JPEG to the cache directory and polls until each ImageView has a drawable.
 */
package com.obvedex.jt.retailshopuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.obvedex.jt.retailshopuser.Activity.HomeActivity;
import com.obvedex.jt.retailshopuser.Activity.OrderDetailsActivity;
import com.obvedex.jt.retailshopuser.Model.Customer;
import com.obvedex.jt.retailshopuser.Model.Notes;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.FullScreenImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** Home: the store and open orders, directions, an order's details and its photo. */
public class HomeTest extends AppTest {

    /** An order as the shop's side keeps it, written straight to the database. */
    private static Order order(String id, String customerId, String status, String type) {
        // Only the customer's id is filled in; the first test shows that the order list matches
        // orders to the signed-in customer by it.
        Customer customer = new Customer();
        customer.setId(customerId);
        // The date string is stored as given, and the row shows it verbatim.
        Order order = new Order(id, "18 Dec 2026 10.00 AM", null, null, status, null, null, null, customer);
        order.setOrdertype(type);
        FirebaseDatabase.getInstance().getReference("orders").child(id).setValue(order);
        return order;
    }

    private static HomeActivity home(String customerId) {
        savePref(FirebaseConstants.FIELD_ID, customerId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. The 1000×3000
     * bounds leave room for the rows read here, and findViewByPosition returns null for any row
     * not laid out.
     */
    private static View row(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.orderHistoryRecycleView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static int colour(View row, int id) {
        // The cast expects a plain colour background on the status button and fails the test
        // otherwise.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    /**
     * The image loads off the main thread, so each round sleeps in real time and then advances the
     * looper by 100 ms. Up to 50 rounds run before the drawable is asserted.
     */
    private static ImageView loaded(ImageView view) throws Exception {
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(view.getDrawable());
        return view;
    }

    @Test
    public void showsTheStoreAndTheOpenOrdersNewestFirst() {
        // Five orders belong to home-customer and one to other-customer. The list is expected to
        // hold three rows, with id 5000000006 first and 5000000001 last.
        order("5000000001", "home-customer", FirebaseConstants.STATUS_NEWORDER, FirebaseConstants.TYPE_NOTES);
        order("5000000002", "home-customer", FirebaseConstants.STATUS_PREPARING, FirebaseConstants.TYPE_IMAGE);
        order("5000000003", "home-customer", FirebaseConstants.STATUS_PICKEDUP, FirebaseConstants.TYPE_NOTES);
        order("5000000004", "home-customer", FirebaseConstants.STATUS_CANCELED, FirebaseConstants.TYPE_NOTES);
        order("5000000005", "other-customer", FirebaseConstants.STATUS_NEWORDER, FirebaseConstants.TYPE_NOTES);
        Order ready = order("5000000006", "home-customer", FirebaseConstants.STATUS_READY, FirebaseConstants.TYPE_IMAGE);
        ready.setPickupDate("20 Dec");
        ready.setPickupTime("5 PM");
        // Written a second time because order() had already stored this order before the pickup
        // date and time were set.
        FirebaseDatabase.getInstance().getReference("orders").child("5000000006").setValue(ready);
        HomeActivity home = home("home-customer");

        // The store name and address are not written by this test, so the expected values come
        // from the app itself.
        assertEquals("Corner Store", text(home.findViewById(R.id.toolbar1), R.id.toolbar_title));
        assertEquals("12 Market Road, Ahmedabad", text(home, R.id.addres_txt));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.orderHistoryRecycleView)).getAdapter().getItemCount());
        // The button for the order's current status is expected to carry the highlight colour; the
        // other buttons keep the plain text colour.
        int highlighted = home.getResources().getColor(R.color.overlay_dark_20);
        int plain = home.getResources().getColor(R.color.textColorPrimary);

        View newest = row(home, 0);
        assertEquals("5000000006", text(newest, R.id.orderIdtxt));
        assertEquals("18 Dec 2026 10.00 AM", text(newest, R.id.timedatetxt));
        assertEquals(highlighted, colour(newest, R.id.readybtn));
        assertEquals(plain, colour(newest, R.id.neworderbtn));
        // Built as "Pickup at : " + date + " " + time, giving "Pickup at : 20 Dec 5 PM" for the
        // ready order.
        assertEquals("Pickup at : 20 Dec 5 PM", text(newest, R.id.pickuptimetv));
        ImageView type = newest.findViewById(R.id.orderstatustxt);
        // The camera icon marks an image-type order; getCreatedFromResId reports which drawable
        // resource the ImageView was given.
        assertEquals(R.drawable.ic_photo_camera_black_24dp, shadowOf(type.getDrawable()).getCreatedFromResId());
        View oldest = row(home, 2);
        assertEquals("5000000001", text(oldest, R.id.orderIdtxt));
        assertEquals(highlighted, colour(oldest, R.id.neworderbtn));
        assertEquals(plain, colour(oldest, R.id.readybtn));
        // A new order has no pickup time, and its pickup line is expected to be GONE rather than
        // empty.
        assertEquals(View.GONE, oldest.findViewById(R.id.pickuptimetv).getVisibility());
    }

    @Test
    public void directionsOpenTheStoreOnTheMap() {
        HomeActivity home = home("map-customer");
        home.findViewById(R.id.directionicn).performClick();
        Intent maps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The map intent carries the store's fixed latitude and longitude in a "loc:" query.
        assertEquals("http://maps.google.com/maps?q=loc:23.010892,72.507018", maps.getDataString());
    }

    private static OrderDetailsActivity details(HomeActivity home) {
        // Each details test gives its customer a single order, so row 0 is that order.
        row(home, 0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsNumberTheNotesAndShowTheShopsAnswer() {
        Order order = order("6000000001", "notes-customer", FirebaseConstants.STATUS_READY, FirebaseConstants.TYPE_NOTES);
        Notes milk = new Notes();
        milk.setNotesName("milk");
        Notes bread = new Notes();
        bread.setNotesName("bread");
        order.setNotes(Arrays.asList(milk, bread));
        order.setVendorNote("All packed");
        order.setAmount("120");
        order.setPickupDate("19 Dec");
        order.setPickupTime("6 PM");
        FirebaseDatabase.getInstance().getReference("orders").child("6000000001").setValue(order);

        OrderDetailsActivity details = details(home("notes-customer"));
        assertEquals("6000000001", text(details, R.id.orderIdtxt));
        assertEquals(FirebaseConstants.STATUS_READY, text(details, R.id.orderstatustxt));
        assertEquals("Corner Store", text(details, R.id.storenametxt));
        assertEquals("All packed", text(details, R.id.notesttxt));
        assertEquals("120", text(details, R.id.amounttxt));
        // The details screen uses "Pickup At" with a capital A, unlike the "Pickup at" wording in
        // the list row.
        assertEquals("Pickup At : 19 Dec 6 PM", text(details, R.id.datetimetxt));
        RecyclerView notes = details.findViewById(R.id.recyclerView);
        notes.measure(0, 0);
        notes.layout(0, 0, 1000, 1000);
        View second = notes.getLayoutManager().findViewByPosition(1);
        // Notes are numbered from their position plus one and a dot, so the second note, bread,
        // shows "2.".
        assertEquals("2.", text(second, R.id.numberTxt));
        assertEquals("bread", text(second, R.id.notesitemtxt));
    }

    @Test
    public void photoDetailsShowThePhotoFullScreen() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 20×20 JPEG on disk lets the image loader decode a file URI without any
            // network access.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Order order = order("7000000001", "photo-details-customer", FirebaseConstants.STATUS_NEWORDER, FirebaseConstants.TYPE_IMAGE);
        order.setOrderImage(Uri.fromFile(photo).toString());
        FirebaseDatabase.getInstance().getReference("orders").child("7000000001").setValue(order);

        OrderDetailsActivity details = details(home("photo-details-customer"));
        loaded((ImageView) details.findViewById(R.id.image)).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        // The details screen passes the stored image string unchanged as the "url" extra to the
        // full-screen viewer.
        assertEquals(order.getOrderImage(), full.getStringExtra("url"));
        FullScreenImageView screen = Robolectric.buildActivity(FullScreenImageView.class, full).setup().get();
        loaded((ImageView) screen.findViewById(R.id.gestureimageview));
    }
}
