/*
 * Each test seeds the shared preferences, drives a real activity under Robolectric, idles the main
 * looper, and then checks three things: what the database holds, what the preferences hold, and
 * which intent was started next.
 */
package com.obvedex.jt.retailshopuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.obvedex.jt.retailshopuser.Activity.HomeActivity;
import com.obvedex.jt.retailshopuser.Activity.LoginActivity;
import com.obvedex.jt.retailshopuser.Activity.ProfileActivity;
import com.obvedex.jt.retailshopuser.Activity.RegistrationActivity;
import com.obvedex.jt.retailshopuser.Model.Customer;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account: registration, the profile and logout. */
public class AccountTest extends AppTest {

    /**
     * Seeds the two values the code screen commits after sign-in. The saved Customer is expected
     * to take its id and phone number from them.
     */
    private static RegistrationActivity register(String customerId, String name, String email) {
        savePref(FirebaseConstants.FIELD_ID, customerId);
        savePref(FirebaseConstants.USER_MOBILE, "+911234567890");
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_firstname)).setText(name);
        ((TextView) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.button_signin).performClick();
        // The save and its callbacks run on the main looper, so they have finished only after this
        // idle.
        idle();
        return screen;
    }

    @Test
    public void registrationSavesTheCustomerAndOpensHome() {
        RegistrationActivity screen = register("registered-customer", "Asha", "asha@example.com");
        // The record is read back by the customer id given to register, for example
        // users/registered-customer.
        Customer saved = read(FirebaseDatabase.getInstance().getReference("users").child("registered-customer")).getValue(Customer.class);
        assertEquals("registered-customer", saved.id);
        assertEquals("Asha", saved.name);
        assertEquals("asha@example.com", saved.emailid);
        assertEquals("+911234567890", saved.phoneNumber);
        assertEquals("Asha", pref(FirebaseConstants.USER_NAME));
        assertEquals("asha@example.com", pref(FirebaseConstants.USER_EMAIL));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the home intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // Another customer's record changing later opens nothing more.
        FirebaseDatabase.getInstance().getReference("users").child("other-customer").setValue(new Customer());
        idle();
        // Null means no second home screen was started after the unrelated write.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void registrationWithAnEmptyNameSendsNothing() {
        // Only the name is blank and the email is valid, yet nothing is stored under
        // users/unnamed-customer and no screen opens.
        RegistrationActivity screen = register("unnamed-customer", "", "asha@example.com");
        assertNull(read(FirebaseDatabase.getInstance().getReference("users").child("unnamed-customer")).getValue());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void profileShowsTheSavedNameAndMobile() {
        savePref(FirebaseConstants.USER_NAME, "Asha");
        savePref(FirebaseConstants.USER_MOBILE, "+911234567890");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // clickMenuItem runs the activity's options-item handling for the profile entry, which is
        // expected to start ProfileActivity.
        shadowOf(home).clickMenuItem(R.id.profileItem);
        // The profile screen is built from the exact intent that home started, so whatever that
        // intent carries reaches it.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.userNameTxt)).getText().toString());
        assertEquals("+911234567890", ((TextView) profile.findViewById(R.id.mobileTxt)).getText().toString());
        profile.findViewById(R.id.backButton).performClick();
        // The back button is expected to finish the profile screen rather than start another one.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void logoutForgetsTheCustomer() {
        savePref(FirebaseConstants.USER_NAME, "Asha");
        savePref(FirebaseConstants.FIELD_ID, "leaving-customer");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.logoutItem);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // pref() returns null for a missing key, so expecting "" means logout overwrites the keys
        // with empty strings rather than removing them.
        assertEquals("", pref(FirebaseConstants.USER_NAME));
        assertEquals("", pref(FirebaseConstants.FIELD_ID));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the CLEAR_TASK bit is checked, so other flags on the login intent are allowed.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
