/*
 * The sign-in tests start from the package's launcher intent, check the phone-number rule on
 * LoginActivity, and drive the code screen. The code is read from the last message logged under
 * PhoneAuthProvider.TAG, and a wrong code is tried before the right one.
 */
package com.obvedex.jt.retailshopuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.obvedex.jt.retailshopuser.Activity.Activity_otpscreen;
import com.obvedex.jt.retailshopuser.Activity.LoginActivity;
import com.obvedex.jt.retailshopuser.Activity.RegistrationActivity;
import com.obvedex.jt.retailshopuser.ApplicationClass.MyStoreAppliction;
import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;
import com.obvedex.jt.retailshopuser.Utility.FirebaseConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sign-in: the start, the phone number and the code. */
public class LoginTest extends AppTest {

    private LoginActivity launch() throws Exception {
        // The cast fails the test if the application class is not MyStoreAppliction.
        MyStoreAppliction app = (MyStoreAppliction) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must resolve to LoginActivity; if the manifest points elsewhere the
        // test fails here.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** The README's start command. */
    @Test
    public void startsOnTheLoginScreen() throws Exception {
        LoginActivity login = launch();
        assertSame(login.getApplicationContext(), MyStoreAppliction.getAppContext());
        // The stored default is true, so this passes only if launching wrote isFirstTime as false.
        assertFalse(MyStoreManager.getInstance().getPref().getBoolean("isFirstTime", true));
        // isShown requires the button and every one of its ancestors to be visible and attached to
        // a window.
        assertTrue(login.findViewById(R.id.fab).isShown());
    }

    @Test
    public void tenDigitsOpenTheCodeScreenAndOthersAreRefused() throws Exception {
        LoginActivity login = launch();
        EditText number = login.findViewById(R.id.phonenumberet);
        // Nine digits are refused with a toast and no screen opens; ten digits pass, and
        // "1234567890" is sent on as "+911234567890".
        number.setText("123456789");
        login.findViewById(R.id.fab).performClick();
        assertEquals(login.getString(R.string.entervalidnumber), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        number.setText("1234567890");
        login.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_otpscreen.class.getName(), next.getComponent().getClassName());
        assertEquals("+911234567890", next.getStringExtra("mobile"));
    }

    /** The code from the log signs in; a wrong or empty code leaves the screen and the prefs as they were. */
    @Test
    public void theSentCodeSignsIn() {
        // Preferences persist across tests in the process, so both keys are reset to "" here; the
        // wrong-code check later expects FIELD_ID to still read "".
        savePref(FirebaseConstants.FIELD_ID, "");
        savePref(FirebaseConstants.USER_MOBILE, "");
        Intent intent = new Intent().putExtra("mobile", "+911234567890");
        Activity_otpscreen screen = Robolectric.buildActivity(Activity_otpscreen.class, intent).setup().get();
        // The idle lets verifyPhoneNumber complete and log the message that carries the code.
        idle();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(PhoneAuthProvider.TAG);
        String message = sent.get(sent.size() - 1).msg;
        // The code is taken as the last six characters of that message.
        String code = message.substring(message.length() - 6);
        EditText codeField = screen.findViewById(R.id.otpEt);

        // With the field still empty, the click only shows the entercode toast and nothing is
        // sent.
        screen.findViewById(R.id.verifyBtn).performClick();
        assertEquals(screen.getString(R.string.entercode), ShadowToast.getTextOfLatestToast());

        // Picks a six-digit string that is certain to differ from the sent code: "000001" if the
        // code is "000000", otherwise "000000".
        codeField.setText(code.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.verifyBtn).performClick();
        idle();
        assertEquals(screen.getString(R.string.wrongcode), ShadowToast.getTextOfLatestToast());
        // FIELD_ID still reading "" shows that the wrong-code branch wrote nothing.
        assertEquals("", pref(FirebaseConstants.FIELD_ID));
        assertFalse(screen.isFinishing());

        codeField.setText(code);
        screen.findViewById(R.id.verifyBtn).performClick();
        idle();
        // The stored id must be the uid of the user Firebase now reports as signed in.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), pref(FirebaseConstants.FIELD_ID));
        assertEquals("+911234567890", pref(FirebaseConstants.USER_MOBILE));
        Intent next = shadowOf((Activity) screen).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }
}
