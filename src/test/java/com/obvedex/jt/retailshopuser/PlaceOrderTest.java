/*
 * Drives the checklist and photo order screens under Robolectric and checks what a placed order
 * leaves behind: an order read back through ordersOf for the customer id, one push request to a
 * local MockWebServer, the success toast and a fresh start of HomeActivity. setUp points ApiClient
 * at that server and sets the user name, and tearDown stops the server and turns the database back
 * online. The in-memory database is one per process, so each test sets its own customer id before
 * building a screen, and its orders stay apart from those of other tests.
 */
package com.obvedex.jt.retailshopuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.obvedex.jt.retailshopuser.Activity.CapturedOrderActivity;
import com.obvedex.jt.retailshopuser.Activity.ChecklistActivity;
import com.obvedex.jt.retailshopuser.Activity.HomeActivity;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.Utility.ApiClient;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Ordering: a checklist order and a photo order, each written, announced and followed by Home. */
public class PlaceOrderTest extends AppTest {

    /**
     * JUnit 4 creates a new test object for each test method, so each test gets its own server.
     */
    private final MockWebServer fcm = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Only one response is queued, which covers the single push that one placed order sends.
        fcm.enqueue(new MockResponse().setBody("{}"));
        fcm.start();
        ApiClient.BASE_URL = fcm.url("/").toString();
        // placedOrder expects this name on the stored customer of every placed order.
        savePref(FirebaseConstants.USER_NAME, "Asha");
    }

    @After
    public void tearDown() throws Exception {
        fcm.shutdown();
        // Leaves the shared database online even if the offline test fails partway, so later tests
        // do not find their writes held back.
        FirebaseDatabase.getInstance().goOnline();
    }

    /**
     * Returns the first stored order for the customer, in key order, once the shared checks pass.
     * takeRequest waits up to five seconds and gives null if no push arrived, so post.getPath()
     * then fails the test.
     */
    private Order placedOrder(Activity screen, String customerId) throws Exception {
        DataSnapshot orders = ordersOf(customerId);
        Order order = orders.getChildren().iterator().next().getValue(Order.class);
        RecordedRequest post = fcm.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/fcm/send", post.getPath());
        assertTrue(post.getBody().readUtf8().contains("\"to\":\"/topics/1\""));
        assertEquals(screen.getString(R.string.orderplacedsuccess), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Both flags and no others: with CLEAR_TASK, Home starts in an emptied task, so Back
        // cannot return to the order screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals(FirebaseConstants.STATUS_NEWORDER, order.getOrderStatus());
        assertEquals("Asha", order.getCustomer().name);
        return order;
    }

    private void save(String note) {
        // Uses whichever dialog was shown last, so the screen must have just opened its notes
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.notesEditTxt)).setText(note);
        dialog.findViewById(R.id.saveBtn).performClick();
    }

    @Test
    public void checklistPlacesTheTypedNotes() throws Exception {
        savePref(FirebaseConstants.FIELD_ID, "checklist-customer");
        ChecklistActivity screen = Robolectric.buildActivity(ChecklistActivity.class).setup().get();
        // An empty note is refused with the additem toast and the dialog stays open, so the next
        // save fills that same dialog.
        save("");
        assertEquals(screen.getString(R.string.additem), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        save("2 l milk");
        shadowOf(screen).clickMenuItem(R.id.newNotes);
        save("bread");
        RecyclerView list = screen.findViewById(R.id.recycleViewNotes);
        // One note before the menu click and one after gives 2 items.
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.actionbtn).performClick();
        idle();
        Order order = placedOrder(screen, "checklist-customer");
        assertEquals(FirebaseConstants.TYPE_NOTES, order.getOrdertype());
        // The notes are stored in the order they were typed.
        assertEquals("2 l milk", order.getNotes().get(0).getNotesName());
        assertEquals("bread", order.getNotes().get(1).getNotesName());
    }

    @Test
    public void checklistOrderIsAnnouncedOnlyOnceStored() throws Exception {
        savePref(FirebaseConstants.FIELD_ID, "offline-customer");
        ChecklistActivity screen = Robolectric.buildActivity(ChecklistActivity.class).setup().get();
        save("eggs");
        // From here the order write stays pending, so the screen must not start Home until
        // goOnline completes it.
        FirebaseDatabase.getInstance().goOffline();
        screen.findViewById(R.id.actionbtn).performClick();
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        FirebaseDatabase.getInstance().goOnline();
        idle();
        placedOrder(screen, "offline-customer");
    }

    @Test
    public void photoOrderStoresThePhoto() throws Exception {
        savePref(FirebaseConstants.FIELD_ID, "photo-customer");
        CapturedOrderActivity screen = Robolectric.buildActivity(CapturedOrderActivity.class).setup().get();
        // The screen asks for the camera as soon as it starts.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Returns a 40 by 30 bitmap in the "data" extra, the form ACTION_IMAGE_CAPTURE uses when
        // no output file is given.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        screen.findViewById(R.id.actionbtn).performClick();
        idle();
        Order order = placedOrder(screen, "photo-customer");
        assertEquals(FirebaseConstants.TYPE_IMAGE, order.getOrdertype());
        // With the storage stub, the image URL is a file URI, so its path can be decoded directly;
        // getting 40 by 30 back shows that the stored file holds the captured bitmap.
        Bitmap stored = BitmapFactory.decodeFile(Uri.parse(order.getOrderImage()).getPath());
        assertEquals(40, stored.getWidth());
        assertEquals(30, stored.getHeight());
    }

    @Test
    public void nothingIsPlacedWithoutNotesOrPhoto() {
        savePref(FirebaseConstants.FIELD_ID, "empty-customer");
        ChecklistActivity checklist = Robolectric.buildActivity(ChecklistActivity.class).setup().get();
        // Cancel closes the opening dialog without adding a note, so the list stays empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancleBtn).performClick();
        checklist.findViewById(R.id.actionbtn).performClick();
        assertEquals(checklist.getString(R.string.additem), ShadowToast.getTextOfLatestToast());

        CapturedOrderActivity photo = Robolectric.buildActivity(CapturedOrderActivity.class).setup().get();
        photo.findViewById(R.id.actionbtn).performClick();
        assertEquals(photo.getString(R.string.takephoto), ShadowToast.getTextOfLatestToast());
        idle();
        // Neither refused attempt wrote an order under this customer.
        assertFalse(ordersOf("empty-customer").getChildren().iterator().hasNext());
    }
}
