/*
 * Takes a phone number and the country code chosen in the picker, then passes the joined number to
 * the OTP screen. The only check done here is on the typed number's length, and nothing is sent to
 * Firebase from this screen.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

public class LoginActivity extends AppCompatActivity {
    public static String TAG = "MainActivity";
    private FloatingActionButton fab;
    private ProgressBar progress_bar;
    private FirebaseAuth mAuth;
    TextView fullnametxt;
    String selectedCcode = "+91";
    CountryCodePicker ccp;
    EditText phonenumberet;
    RelativeLayout sign_in_button_relative;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progress_bar = findViewById(R.id.progress_bar);
        fab = findViewById(R.id.fab);
        ccp = findViewById(R.id.ccp);
        phonenumberet = findViewById(R.id.phonenumberet);
        userId = MyStoreManager.getInstance().getPref().getString(FirebaseConstants.FIELD_ID, "");
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text must be exactly 10 characters long. An empty field or a 9- or
                // 11-character entry gets the entervalidnumber toast. Characters are not checked
                // beyond that count.
                if (!phonenumberet.getText().toString().equalsIgnoreCase("") && phonenumberet.getText().toString().length() == 10) {

                    Intent intent = new Intent(LoginActivity.this, Activity_otpscreen.class);
                    // The extra joins the picked code and the typed digits; for example, +91 and
                    // 9876543210 give +919876543210. It is passed under the key mobile.
                    intent.putExtra("mobile", ccp.getSelectedCountryCodeWithPlus() + phonenumberet.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.entervalidnumber), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
