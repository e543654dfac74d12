/*
 * Collects free-text notes from the customer and submits them together as one notes-type order in
 * the orders node of the Firebase Realtime Database. onCreate opens the note dialog at once, and
 * the newNotes menu item reopens it. Each saved note is appended to notesArrayList and the list is
 * redrawn. The action button calls uploadOrderDetails only when at least one note exists; that
 * method builds the order with newOrder, writes it and, once the write is confirmed, publishes a
 * topic push through sendToTopic. Cancel, success and failure all end in onBackPressed, which
 * replaces the task with HomeActivity.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.jt.retailshopuser.Adapter.CheckListAdapter;
import com.obvedex.jt.retailshopuser.Interface.SendNotificationInterface;
import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.Model.Customer;
import com.obvedex.jt.retailshopuser.Model.Notes;
import com.obvedex.jt.retailshopuser.Model.Notification;
import com.obvedex.jt.retailshopuser.Model.NotificationRequestObject;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.ApiClient;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.LoaderDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChecklistActivity extends AppCompatActivity {
    FirebaseDatabase database;
    private RelativeLayout actionbtn;
    private RelativeLayout cancelbtn;
    private Toolbar mToolbar;
    DatabaseReference myRef;
    RecyclerView recyclerView;
    /**
     * Notes entered on this screen, in entry order; every adapter is built over this list, and the
     * whole list becomes the order's notes. It starts empty, so submitting is refused until one
     * note is saved.
     */
    ArrayList<Notes> notesArrayList = new ArrayList<>();
    String storeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        initToolbar();
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference(FirebaseConstants.KEY_ORDERS);
        recyclerView = findViewById(R.id.recycleViewNotes);
        actionbtn = findViewById(R.id.actionbtn);
        cancelbtn = findViewById(R.id.cancelbtn);
        // This is the store name that HomeActivity caches from the store node. It is an empty
        // string if no store snapshot has been saved yet.
        storeName = MyStoreManager.getInstance().getPref().getString(FirebaseConstants.KEY_STORE_NAME, "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Opening the dialog right away lets the first note be typed without using the menu.
        openDialogBox();

        // Places the order with the entered notes
        actionbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty list gets the additem toast. The loader shown here is hidden only by
                // the listener callbacks set up in uploadOrderDetails.
                if (notesArrayList != null && notesArrayList.size() > 0) {
                    LoaderDialog.showLoader(ChecklistActivity.this);
                    uploadOrderDetails();
                } else {
                    Toast.makeText(ChecklistActivity.this, getResources().getString(R.string.additem), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden onBackPressed, so cancelling also clears the
                // task and opens a new HomeActivity.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The newNotes item opens another dialog, and the event still falls through to the
        // superclass.
        if (item.getItemId() == R.id.newNotes) {
            openDialogBox();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new dialog, so no text carries over between notes. Save adds a note, and
     * Cancel discards the typed text.
     */
    public void openDialogBox() {
        final Dialog dialog = new Dialog(ChecklistActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it; only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_text_dialog);

        Button cancleBtn = dialog.findViewById(R.id.cancleBtn);
        Button saveBtn = dialog.findViewById(R.id.saveBtn);
        final EditText notesEdiText = dialog.findViewById(R.id.notesEditTxt);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact empty string is refused, so whitespace-only text such as "   " is
                // accepted as a note.
                if (!notesEdiText.getText().toString().equalsIgnoreCase("")) {
                    Notes notes = new Notes();
                    notes.setNotesName(notesEdiText.getText().toString());
                    notesArrayList.add(notes);
                    // A new adapter over the same list is set on every save instead of notifying
                    // the old one, so the RecyclerView rebinds all rows.
                    CheckListAdapter checkListAdapter = new CheckListAdapter(ChecklistActivity.this, notesArrayList);
                    recyclerView.setAdapter(checkListAdapter);
                    dialog.dismiss();
                } else {
                    Toast.makeText(ChecklistActivity.this, getResources().getString(R.string.additem), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    // Uploads the order to the database
    public void uploadOrderDetails() {
        // The order is stored under its generated id with setValue, so an existing child with that
        // id would be replaced whole.
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference(FirebaseConstants.KEY_ORDERS);
        final String orderId = MyStoreManager.getInstance().generateOrderId();
        // The type marks this as a notes order; the notes list is attached right after.
        Order order = newOrder(orderId, FirebaseConstants.TYPE_NOTES);
        order.setNotes(notesArrayList);
        // The value listener below also fires for a write applied only locally, so it is attached
        // once this write's task says the order was stored.
        Task<Void> write = myRef.child(orderId).setValue(order);


        // The listener is stored in the field so that the callback can pass itself to
        // removeEventListener.
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The first snapshot after a confirmed write triggers the push, toast and
                // navigation. The listener is then detached, so this path runs once.
                sendToTopic(orderId);
                Log.d("Sucess", "11");
                LoaderDialog.hideLoader();
                Toast.makeText(ChecklistActivity.this, getResources().getString(R.string.orderplacedsuccess), Toast.LENGTH_SHORT).show();
                myRef.removeEventListener(listener);
                onBackPressed();
            }

            // This is reached on a read failure, or from the write's complete listener with the
            // write's exception wrapped as a DatabaseError. Either way the loader closes and the
            // screen returns home.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LoaderDialog.hideLoader();
                onBackPressed();
                Toast.makeText(ChecklistActivity.this, getResources().getString(R.string.ordercancled), Toast.LENGTH_SHORT).show();
            }
        };
        // The listener fires once with the current data as soon as it is attached; that first
        // event, or the write's failure, is what ends the loader.
        write.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    myRef.addValueEventListener(listener);
                } else {
                    // Routing a failed write into onCancelled keeps a single error path for both
                    // cases.
                    listener.onCancelled(DatabaseError.fromException(task.getException()));
                }
            }
        });
    }


    /**
     * A New Order of the given type for the customer saved in preferences; CapturedOrderActivity
     * builds its photo orders with it too.
     */
    static Order newOrder(String orderId, String ordertype) {
        // Each customer field is read from preferences and defaults to an empty string when unset.
        // After logout, which blanks the id and name, the order would carry empty values for those
        // two.
        Customer customer = new Customer();
        customer.setId(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.FIELD_ID, ""));
        customer.setName(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.USER_NAME, ""));
        customer.setPhoneNumber(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.USER_MOBILE, ""));
        customer.setFcmtoken(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.FCM_TKN, ""));

        Order order = new Order();
        order.setOrderId(orderId);
        order.setOrdertype(ordertype);
        order.setOrderDateTime(MyStoreManager.getInstance().getCurrentDatetime());
        order.setCustomer(customer);
        // Every new order starts in the new-order status, with its timestamp taken from
        // MyStoreManager.
        order.setOrderStatus(FirebaseConstants.STATUS_NEWORDER);
        return order;
    }

    /**
     * Sends a push to a fixed topic through the Retrofit service, titled with the order id. The
     * call is enqueued and returns at once, and its result never reaches the caller or the saved
     * order.
     */
    public static void sendToTopic(String orderId) {
        NotificationRequestObject notificationRequestObject = new NotificationRequestObject();
        Notification notification = new Notification();
        notification.title = orderId;
        notification.text = "Order============";

        notificationRequestObject.to = "/topics/1";
        notificationRequestObject.notification = notification;


        SendNotificationInterface service = ApiClient.getClient().create(SendNotificationInterface.class);
        service.confirm(notificationRequestObject).enqueue(new Callback<NotificationRequestObject>() {
            @Override
            public void onResponse(Call<NotificationRequestObject> call, Response<NotificationRequestObject> response) {

            }

            @Override
            public void onFailure(Call<NotificationRequestObject> call, Throwable t) {

            }
        });
    }


    /**
     * Shared by uploadOrderDetails and its callbacks; it holds the listener of the latest
     * submission.
     */
    ValueEventListener listener = null;

    @Override
    public void onBackPressed() {
        // Overridden so that the system back key and every call in this class clear the task and
        // open a fresh HomeActivity, instead of returning to the screen beneath.
        Intent intent = new Intent(ChecklistActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The layout's own title view shows the text, so the action bar title is cleared to avoid
     * showing it twice. The back icon is hidden but still takes up its space.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tv_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.toolbar_back);
        getSupportActionBar().setTitle(null);
        tv_title.setText(getResources().getString(R.string.texttoorder));
        iv_back.setVisibility(View.INVISIBLE);

    }
}
