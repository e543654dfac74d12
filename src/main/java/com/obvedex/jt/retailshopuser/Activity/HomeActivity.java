/*
 * Home screen for a signed-in customer. It shows the store's address and name, opens the
 * photo-order and checklist screens, and lists the customer's open orders. onCreate attaches a
 * live listener to the store node; it refreshes the address, the cached store prefs and the
 * toolbar title. showItemList then attaches a live query on the orders node, filtered by the saved
 * user id. Both listeners are kept in fields so onDestroy can detach them. The store name cached
 * here is what ChecklistActivity reads.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.jt.retailshopuser.Adapter.OrderHistoryAdapter;
import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.LoaderDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity {
    public static String TAG = "_HomeActivity_";
    RelativeLayout photoRelative;
    RelativeLayout listRelative;
    TextView addressTxt;
    /**
     * This first points at the store node and is then reassigned to the orders node in
     * showItemList. For that reason onDestroy builds fresh references instead of using it.
     */
    DatabaseReference storesData;
    FirebaseDatabase database;
    /**
     * Set by the store listener; initToolbar runs only after that, so the title never reads it
     * unset.
     */
    String storeName;
    ImageView directionIcon;
    Toolbar mToolbar;
    RecyclerView recyclerView;
    OrderHistoryAdapter orderHistoryAdapter;
    ArrayList<Order> orderArrayList = new ArrayList<>();
    /**
     * Holds only open orders and is replaced on every order snapshot.
     */
    ArrayList<Order> finalArrayList;
    /**
     * These are the instances returned by addValueEventListener, kept so that onDestroy detaches
     * exactly these.
     */
    ValueEventListener storeListener, orderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen2);
        database = FirebaseDatabase.getInstance();
        photoRelative = findViewById(R.id.scanlayout1);
        listRelative = findViewById(R.id.scanlayout2);
        addressTxt = findViewById(R.id.addres_txt);
        storesData = database.getReference(FirebaseConstants.KEY_STORE);
        // The listener stays attached until onDestroy, so each change to the store node rewrites
        // the address, both store prefs and the toolbar. Both storeaddress and storename must
        // exist, since getValue() is dereferenced directly.
        storeListener = storesData.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                addressTxt.setText(snapshot.child("storeaddress").getValue().toString());
                storeName = snapshot.child("storename").getValue().toString();
                // commit() writes synchronously, so ChecklistActivity reading KEY_STORE_NAME later
                // sees the current name.
                MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.KEY_STORE_NAME, storeName).commit();
                MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.KEY_STORE_ADDRESS, snapshot.child("storeaddress").getValue().toString()).commit();
                // The toolbar is set up here rather than in onCreate, so the title waits for the
                // name and refreshes on each store change.
                initToolbar();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        directionIcon = findViewById(R.id.directionicn);
        directionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map opens these fixed coordinates rather than values from the store node.
                final String latitude = "23.0108924";
                final String longitude = "72.5070181";

                // %f prints six decimals, and Locale.ENGLISH forces a '.' separator. So 23.0108924
                // becomes 23.010892 and 72.5070181 becomes 72.507018 in the q parameter, never a
                // comma-separated form.
                String format = "http://maps.google.com/maps?q=loc:%f,%f";
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format(Locale.ENGLISH, format, Double.valueOf(latitude), Double.valueOf(longitude))));
                startActivity(intent);
            }
        });

        recyclerView = findViewById(R.id.orderHistoryRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The loader stays up until the first order snapshot or a read failure.
        showItemList();
        photoRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, CapturedOrderActivity.class);
                startActivity(intent);
            }
        });
        listRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ChecklistActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Logout signs out of Firebase and blanks the saved name and id, but leaves the other
            // prefs as they are. The flags drop the back stack, so Back cannot return to this
            // screen.
            case R.id.logoutItem:
                FirebaseAuth.getInstance().signOut();
                MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.USER_NAME, "").commit();
                MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.FIELD_ID, "").commit();
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
            case R.id.profileItem:
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showItemList() {
        LoaderDialog.showLoader(HomeActivity.this);
        // Reusing storesData for the orders node is why onDestroy does not use this field.
        storesData = database.getReference(FirebaseConstants.KEY_ORDERS);
        // Matches orders whose customer/id equals the saved user id. The listener stays attached
        // until onDestroy, so the list rebuilds on every matching change.
        orderListener = storesData.orderByChild("customer/id").equalTo(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.FIELD_ID, "")).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // New lists on each snapshot keep entries from the previous snapshot out of the
                // display.
                orderArrayList = new ArrayList<>();
                finalArrayList = new ArrayList<>();
                for (DataSnapshot orderSnapshot : snapshot.getChildren()) {
                    Order order = orderSnapshot.getValue(Order.class);
                    orderArrayList.add(order);
                }
                // The adapter is replaced even when the query returns nothing, so orders removed
                // since leave the screen.
                if (orderArrayList != null && !orderArrayList.isEmpty()) {

                    for (Order order : orderArrayList) {
                        // Orders that are picked up or canceled are dropped, compared
                        // case-insensitively. For example, statuses new, pickedup and canceled
                        // leave only the new order. An order without a status fails at this call.
                        if (!order.getOrderStatus().equalsIgnoreCase(FirebaseConstants.STATUS_PICKEDUP) && !order.getOrderStatus().equalsIgnoreCase(FirebaseConstants.STATUS_CANCELED)) {
                            finalArrayList.add(order);
                        }
                    }
                }
                orderHistoryAdapter = new OrderHistoryAdapter(HomeActivity.this, finalArrayList);
                recyclerView.setAdapter(orderHistoryAdapter);
                Collections.reverse(finalArrayList);
                LoaderDialog.hideLoader();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LoaderDialog.hideLoader();
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A finished screen stops listening; a recreated HomeActivity attaches its own listeners.
        database.getReference(FirebaseConstants.KEY_STORE).removeEventListener(storeListener);
        database.getReference(FirebaseConstants.KEY_ORDERS).removeEventListener(orderListener);
        super.onDestroy();
    }

    /**
     * Reads storeName, so it is called only from the store listener. The back icon is removed from
     * the layout entirely.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(mToolbar);
        TextView tv_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.toolbar_back);
        getSupportActionBar().setTitle(null);
        iv_back.setVisibility(View.GONE);
        tv_title.setText(storeName);
    }
}
