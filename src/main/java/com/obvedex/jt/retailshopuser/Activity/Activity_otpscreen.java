/*
 * Two asynchronous Firebase flows meet here: phone verification starts in onCreate and fills
 * mVerificationId, and sign-in runs later, either from the verify button or from an automatic
 * verification. Both paths end in signInWithPhoneAuthCredential, and its completion listener alone
 * decides whether to move on or stay. The loader is shown before each wait and hidden by whichever
 * callback ends that wait.
 */
package com.obvedex.jt.retailshopuser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.R;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;
import com.obvedex.jt.retailshopuser.Utility.LoaderDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Sends a code to the number from LoginActivity and signs in with it; the user id and number are
 * saved to preferences before RegistrationActivity opens.
 */
public class Activity_otpscreen extends AppCompatActivity {
    Toolbar mToolbar;
    EditText otpEt;
    Button verifyBtn;
    String mobile;
    private FirebaseAuth mAuth;
    /**
     * Stays null until onCodeSent runs; the verify button builds its credential from whatever is
     * held here at the moment of the click.
     */
    String mVerificationId;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpscreen);
        initToolbar();
        otpEt = findViewById(R.id.otpEt);
        verifyBtn = findViewById(R.id.verifyBtn);
        mobile = getIntent().getStringExtra("mobile");
        mAuth = FirebaseAuth.getInstance();
        // The callbacks have three outcomes. A completed verification signs in at once, a failure
        // shows Firebase's message, and a sent code only stores the id and waits for the user to
        // type the code.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Instant verification or automatic code retrieval hands over a ready credential,
                // so sign-in goes ahead without the verify button being pressed.
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // The loader shown before verifyPhoneNumber would stay up without this; a failure
                // is the only callback here that ends the wait without a code.
                LoaderDialog.hideLoader();
                Toast.makeText(Activity_otpscreen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                LoaderDialog.hideLoader();
                mVerificationId = verificationId;
            }
        };
        LoaderDialog.showLoader(Activity_otpscreen.this);
        // A 60-second timeout applies, and the activity argument scopes the callbacks to this
        // screen's lifecycle. The loader is shown just before this call so that it covers the wait
        // for onCodeSent or onVerificationFailed.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(mobile, 60, TimeUnit.SECONDS, this, mCallbacks);
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is refused here. Any other text, for example "12", is sent
                // to Firebase, and Firebase's answer decides between the two toasts.
                if (!otpEt.getText().toString().equalsIgnoreCase("")) {
                    LoaderDialog.showLoader(Activity_otpscreen.this);
                    signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId, otpEt.getText().toString()));
                } else {
                    Toast.makeText(Activity_otpscreen.this, getResources().getString(R.string.entercode), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Passing the activity ties the listener to this screen, so the result is handled on the
        // main thread while the screen is alive.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // Hidden before branching, so that both a success and a wrong code leave no loader
                // on screen.
                LoaderDialog.hideLoader();
                if (task.isSuccessful()) {
                    // commit() writes synchronously, so the uid and the mobile string are stored
                    // before the next screen starts. The code-screen test reads them straight
                    // after idling.
                    MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.FIELD_ID, mAuth.getCurrentUser().getUid()).commit();
                    MyStoreManager.getInstance().getPref().edit().putString(FirebaseConstants.USER_MOBILE, mobile).commit();
                    startActivity(new Intent(Activity_otpscreen.this, RegistrationActivity.class));
                    // Finishing removes the code screen, so pressing back from registration does
                    // not return to code entry.
                    finish();
                } else {
                    Toast.makeText(Activity_otpscreen.this, getResources().getString(R.string.wrongcode), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView back = findViewById(R.id.toolbar_back);
        // The built-in title is cleared so that only the toolbar_title TextView shows text.
        getSupportActionBar().setTitle(null);
        tv.setText(getResources().getString(R.string.verifycode));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_otpscreen.this.onBackPressed();
            }
        });
    }
}
