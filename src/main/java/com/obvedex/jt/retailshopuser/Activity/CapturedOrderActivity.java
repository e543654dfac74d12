/*
 * The Bitmap returned by the camera is the only state that gates placing an order. Placing it is
 * one chained Task: the JPEG bytes are uploaded to storage as "orderId.jpg", the download URL is
 * fetched, and then the Order is written under orders/orderId. A single completion listener on the
 * main thread hides the loader and branches on the outcome of the whole chain. On success it
 * notifies the topic and leaves through onBackPressed.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.Model.Order;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.LoaderDialog;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;

/**
 * Lets the customer take a photo of a list and place it as one image-type order. Every exit
 * rebuilds the task with a fresh HomeActivity, as ChecklistActivity does.
 */
public class CapturedOrderActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult so that only the camera's result sets photo.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private RelativeLayout actionbtn;
    private RelativeLayout cancelbtn;
    private Toolbar mToolbar;
    ImageView capturedImage;
    /**
     * Null until the camera returns RESULT_OK with data. The action button checks this field
     * before uploading.
     */
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captured_order);
        initToolbar();
        capturedImage = findViewById(R.id.capturedImage);
        actionbtn = findViewById(R.id.actionbtn);
        cancelbtn = findViewById(R.id.cancelbtn);

        // The camera opens as soon as the screen appears, as ChecklistActivity opens its note dialog.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);

        actionbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is launched only from onCreate, so a cancelled capture leaves photo
                // null and every press lands in the toast branch.
                if (photo != null) {
                    LoaderDialog.showLoader(CapturedOrderActivity.this);
                    uploadOrderDetails();
                } else {
                    Toast.makeText(CapturedOrderActivity.this, getResources().getString(R.string.takephoto), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera hands back a thumbnail Bitmap in the "data" extra.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
            photo = (Bitmap) data.getExtras().get("data");
            capturedImage.setImageBitmap(photo);
        }
    }

    // Uploads the photo to storage, then writes the order with its download URL
    public void uploadOrderDetails() {
        // One id serves as both the storage file name and the database key, so the image and the
        // order record can be matched by it.
        final String orderId = MyStoreManager.getInstance().generateOrderId();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality is 90 on the 0–100 JPEG scale; the bytes stay in memory and are uploaded in one
        // call.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        final StorageReference imageRef = FirebaseStorage.getInstance().getReference().child(orderId + ".jpg");
        // continueWithTask runs each step whatever the outcome of the step before. A failure
        // reaches the final listener through task.getResult() in the next step, which throws for a
        // failed task and so fails the chain.
        imageRef.putBytes(bytes.toByteArray()).continueWithTask(new Continuation<Void, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<Void> task) {
                return imageRef.getDownloadUrl();
            }
        }).continueWithTask(new Continuation<Uri, Task<Void>>() {
            @Override
            public Task<Void> then(@NonNull Task<Uri> task) {
                // The factory is shared with the notes flow; only the type constant and the image
                // URL differ for a photo order.
                Order order = ChecklistActivity.newOrder(orderId, FirebaseConstants.TYPE_IMAGE);
                order.setOrderImage(task.getResult().toString());
                // The database write is the last Task of the chain, so isSuccessful in the
                // listener means the order record itself was stored.
                return FirebaseDatabase.getInstance().getReference(FirebaseConstants.KEY_ORDERS).child(orderId).setValue(order);
            }
        }).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                LoaderDialog.hideLoader();
                if (task.isSuccessful()) {
                    // The topic message is sent only after the order has been written.
                    ChecklistActivity.sendToTopic(orderId);
                    Toast.makeText(CapturedOrderActivity.this, getResources().getString(R.string.orderplacedsuccess), Toast.LENGTH_SHORT).show();
                    // This goes through the overridden onBackPressed, so success ends on a fresh
                    // home screen rather than the previous one.
                    onBackPressed();
                } else {
                    // On failure the screen and photo stay as they were, so pressing the action
                    // button again retries the whole chain with a new order id.
                    Toast.makeText(CapturedOrderActivity.this, getResources().getString(R.string.ordercancled), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CapturedOrderActivity.this, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, which
        // is why both are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tv_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.toolbar_back);
        getSupportActionBar().setTitle(null);
        tv_title.setText(getResources().getString(R.string.phototoorder));
        // With the toolbar arrow hidden, the cancel button and the system back are the ways out,
        // and both run onBackPressed.
        iv_back.setVisibility(View.INVISIBLE);
    }
}
