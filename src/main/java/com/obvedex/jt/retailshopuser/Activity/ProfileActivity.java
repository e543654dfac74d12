/*
 * Shows the stored user's name and mobile number, each read from shared preferences with an
 * empty-string default, and has a button that acts as system back.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;

public class ProfileActivity extends AppCompatActivity {

    String name,phoneNumber;
    TextView userNameTxt,phoneTxt;
    Button backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read once in onCreate, so a change to the stored preferences shows only
        // after the screen is created again.
        setContentView(R.layout.activity_profile);        name= MyStoreManager.getInstance().getPref().getString(FirebaseConstants.USER_NAME,"");
        phoneNumber=MyStoreManager.getInstance().getPref().getString(FirebaseConstants.USER_MOBILE,"");
        userNameTxt=findViewById(R.id.userNameTxt);
        phoneTxt=findViewById(R.id.mobileTxt);
        backButton=findViewById(R.id.backButton);
        userNameTxt.setText(name);
        phoneTxt.setText(phoneNumber);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileActivity.this.onBackPressed();
            }
        });
    }
}
