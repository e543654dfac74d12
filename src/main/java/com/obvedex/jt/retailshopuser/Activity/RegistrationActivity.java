/*
 * Lets a user enter a name and email to complete their profile, while the mobile number comes from
 * preferences and is shown read-only. A tap on the register button checks both fields, shows a
 * loader, then writes a Customer record under the user's stored id in the users node of the
 * Firebase Realtime Database. When the listener on that node first reports data, the name and
 * email are saved to preferences and the app moves to HomeActivity in a fresh task. A cancelled
 * read only hides the loader.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.Model.Customer;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.LoaderDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class RegistrationActivity extends AppCompatActivity {
    Button btn_register;
    TextInputEditText userName,userEmail,userPhone,userPassword;
    Toolbar mToolbar;
    String codeValue="+91";
    String phoneNumber,userId,fcmtoken,mobilenumber;
    private FirebaseAuth mAuth;
    String mVerificationId;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    RelativeLayout mainRelative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        initToolbar();
        btn_register=findViewById(R.id.button_signin);
        userName=findViewById(R.id.et_firstname);
        userEmail=findViewById(R.id.et_email);
        userPhone=findViewById(R.id.et_mobile);
        mainRelative=findViewById(R.id.relative);
        // The field is disabled because the number comes from preferences; uploadUserDetails
        // receives that stored value, not this field's text.
        userPhone.setEnabled(false);
        // The user id, FCM token and mobile number are all read from preferences with an
        // empty-string default.
        userId=MyStoreManager.getInstance().getPref().getString(FirebaseConstants.FIELD_ID,"");
        fcmtoken=MyStoreManager.getInstance().getPref().getString(FirebaseConstants.FCM_TKN,"");
        mobilenumber=MyStoreManager.getInstance().getPref().getString(FirebaseConstants.USER_MOBILE,"");
        userPhone.setText(mobilenumber);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both name and email must be non-empty; otherwise the click is only logged, no
                // loader is shown and nothing is written.
                if(!userName.getText().toString().equalsIgnoreCase("")){
                    if(!userEmail.getText().toString().equalsIgnoreCase(""))
                    {

                        LoaderDialog.showLoader(RegistrationActivity.this);
                        uploadUserDetails(userId,userName.getText().toString(),mobilenumber,fcmtoken,userEmail.getText().toString());
                    }
                    else {
                        Log.d("2","user email");
                    }
                }
                else {
                    Log.d("1","username");
                }
            }
        });

    }
    /**
     * Builds a Customer from the arguments and writes it with setValue, which replaces any
     * existing record at users/<userid>.
     */
    public void uploadUserDetails(String userid,String name,String phone,String fcmtkn,String emailid){
        final DatabaseReference fuserRef = FirebaseDatabase.getInstance().getReference(FirebaseConstants.KEY_USERS);
        final Customer curUser = new Customer();
        curUser.setId(userid);
        curUser.setName(name);
        curUser.setPhoneNumber(phone);
        curUser.setEmailid(emailid);
        curUser.setFcmtoken(fcmtkn);
        // The listener is attached to the whole KEY_USERS node, so it removes itself on the first
        // snapshot; a later change to any user must not open HomeActivity again.
        fuserRef.child(userid).setValue(curUser);
        fuserRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                fuserRef.removeEventListener(this);
                // Each commit writes its preference synchronously, so the values are stored before
                // HomeActivity opens.
                MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.USER_NAME,name).commit();
                MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.USER_EMAIL,emailid).commit();
                LoaderDialog.hideLoader();
                Intent intent=new Intent(RegistrationActivity.this,HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and everything below it,
                // so pressing back in HomeActivity does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a cancelled read the loader is hidden and the user stays on this screen.
                LoaderDialog.hideLoader();
            }
        });
    }
    /**
     * Clears the action bar's own title and shows "Update Info" in the custom title view; the back
     * image acts as system back.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView back=findViewById(R.id.toolbar_back);
        getSupportActionBar().setTitle(null);
        tv.setText("Update Info");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationActivity.this.onBackPressed();
            }
        });
    }
}
