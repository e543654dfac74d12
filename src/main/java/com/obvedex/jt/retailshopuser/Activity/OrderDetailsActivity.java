/*
 * Shows one order, taken from the list held by the order-history adapter, with store details from
 * preferences and the order's own fields. onCreate does all the work in one pass: it resolves the
 * order from the "position" extra, fills the text views, then shows either a vertical notes list
 * or a remote image depending on the order type. For image orders the Picasso callbacks drive the
 * progress bar, which fades in after a short delay and fades out when loading ends either way.
 * Tapping the image opens it full screen.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.jt.retailshopuser.Adapter.NotesListAdapter;
import com.obvedex.jt.retailshopuser.Adapter.OrderHistoryAdapter;
import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.Model.Notes;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.FullScreenImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderDetailsActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    TextView orderIdtxt,storenametxt,addresstxt,timedatetxt,orderstatustxt,notesttxt,amounttxt,datetimetxt;
    RecyclerView noteslist;
    RelativeLayout mainrelative;
    NotesListAdapter notesListAdapter;
    Order order;
    ProgressBar progress;
    ImageView image;
    ArrayList<Notes> notesArrayList = new ArrayList<>();
    /**
     * Delay of 300 ms before the progress bar starts fading in.
     */
    private static final long PROGRESS_DELAY = 300L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initToolbar();
        Intent intent = getIntent();
        // The order is read from a static list on the adapter at the index passed as "position",
        // or 0 if that extra is missing, so the list must still hold that entry when this screen
        // opens.
        order= OrderHistoryAdapter.ordersList.get(intent.getIntExtra("position",0));
        orderIdtxt=findViewById(R.id.orderIdtxt);
        storenametxt=findViewById(R.id.storenametxt);
        addresstxt=findViewById(R.id.addresstxt);
        timedatetxt=findViewById(R.id.timedatetxt);
        mainrelative=findViewById(R.id.mainrelative);
        image=findViewById(R.id.image);
        progress=findViewById(R.id.photo_full_progress);
        // Starts the progress bar's fade-in after PROGRESS_DELAY; the Picasso callbacks below fade
        // it back to transparent.
        progress.animate().setStartDelay( PROGRESS_DELAY ).alpha( 1.0f);
        noteslist=findViewById(R.id.recyclerView);
        notesttxt=findViewById(R.id.notesttxt);
        amounttxt=findViewById(R.id.amounttxt);
        datetimetxt=findViewById(R.id.datetimetxt);
        orderstatustxt=findViewById(R.id.orderstatustxt);
        // Store name and address come from shared preferences and default to an empty string.
        storenametxt.setText(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.KEY_STORE_NAME, ""));
        addresstxt.setText(MyStoreManager.getInstance().getPref().getString(FirebaseConstants.KEY_STORE_ADDRESS, ""));
        // Each optional field replaces the layout's text only when it is non-null and non-empty,
        // so blank values leave the layout's default text in place.
        if(order.getVendorNote()!=null && !order.getVendorNote().equalsIgnoreCase("")){
            notesttxt.setText(order.getVendorNote());
        }
        if(order.getAmount()!=null && !order.getAmount().equalsIgnoreCase("")){
            amounttxt.setText(order.getAmount());
        }
        if(order.getPickupDate()!=null && !order.getPickupDate().equalsIgnoreCase("")){
            // Produces text such as "Pickup At : <date> <time>" from the two pickup fields.
            datetimetxt.setText("Pickup At : "+order.getPickupDate()+" "+order.getPickupTime());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        noteslist.setLayoutManager(linearLayoutManager);
        // Notes orders show the notes list and hide the image and progress bar; any other type,
        // compared case-insensitively, shows the image instead.
        if(order.getOrdertype().equalsIgnoreCase(FirebaseConstants.TYPE_NOTES)){
            image.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            noteslist.setVisibility(View.VISIBLE);
            notesListAdapter = new NotesListAdapter(this, order.getNotes());
            noteslist.setAdapter(notesListAdapter);
        }
        else {
            image.setVisibility(View.VISIBLE);
            noteslist.setVisibility(View.GONE);
            // skipMemoryCache makes Picasso bypass its in-memory cache, so the image is neither
            // read from nor kept in memory.
            Picasso.with(this).load(order.orderImage).skipMemoryCache().into(image, new Callback() {
                @Override
                public void onSuccess() {
                    // Stops the fade-in animation first, then fades the bar out once the image is
                    // in place.
                    progress.animate().cancel();
                    progress.animate().alpha(0.0f );
                }

                @Override
                public void onError() {
                    // On a failed load the bar is also faded out, and the image view keeps
                    // whatever it showed before.
                    progress.animate().alpha(0.0f);
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the same image URL under the "url" extra to the full-screen viewer.
                    Intent intent=new Intent(OrderDetailsActivity.this,FullScreenImageView.class);
                    intent.putExtra("url",order.orderImage);
                    startActivity(intent);
                }
            });
        }
        // Hides the soft keyboard only if a view currently has focus, because that view supplies
        // the window token.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        orderIdtxt.setText(order.getOrderId());
        timedatetxt.setText(order.getOrderDateTime());
        orderstatustxt.setText(order.getOrderStatus());
    }


    /**
     * Clears the action bar's own title and puts "Order detail" in the custom title view instead;
     * the back image behaves like the system back button.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView back=findViewById(R.id.toolbar_back);
        getSupportActionBar().setTitle(null);
        tv.setText("Order detail");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailsActivity.this.onBackPressed();
            }
        });
    }
}
