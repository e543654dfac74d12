/*
 * Process-wide singleton that records in the mystore shared preferences whether the app is running
 * for the first time, and builds timestamp strings and order ids. The preferences object and its
 * editor are created lazily on first use from the application context. getAppContext must
 * therefore already return a context when init or getPref is first called.
 */
package com.obvedex.jt.retailshopuser.Manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvedex.jt.retailshopuser.ApplicationClass.MyStoreAppliction;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyStoreManager {



    private static MyStoreManager instance = new MyStoreManager();

    private static final String PREFERENCE_NAME = "mystore";
    private static final String IS_FIRST_TIME = "isFirstTime";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    public int PRIVATE_MODE = Context.MODE_PRIVATE;

    public boolean isFirstTime = false;


    private MyStoreManager() {
    }

    public static MyStoreManager getInstance() {
        return instance;
    }

    /**
     * Reads the flag, and when it is true (stored as true or never stored) writes false, so
     * isFirstTime is true only on the first launch while the preference is absent.
     */
    public void init() {
        isFirstTime = getIsFirstTime();
        if (isFirstTime) {
            setIsFirstTime(false);
        }

    }

    private boolean getIsFirstTime() {

        if (getPref() != null && getPref().contains(IS_FIRST_TIME)) {
            return getPref().getBoolean(IS_FIRST_TIME, true);
        } else {
            return true;
        }
    }

    private void setIsFirstTime(boolean value) {
        getEditor().putBoolean(IS_FIRST_TIME, value);
        getEditor().commit();
    }

    public SharedPreferences getPref() {
        if (pref == null) {
            pref = MyStoreAppliction.getAppContext().getSharedPreferences(PREFERENCE_NAME, PRIVATE_MODE);

        }
        return pref;
    }


    public SharedPreferences.Editor getEditor() {

        if (editor == null) {
            editor = getPref().edit();
        }
        return editor;
    }


    //Get current date and time

    public String getCurrentDatetime(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy hh.mm aa");
        return df.format(c.getTime());
    }

    //for order id generation

    public String generateOrderId(){
        // Drops the first three digits of the millisecond clock: 1234567890123 gives "4567890123".
        long time = System.currentTimeMillis();
        return String.valueOf(time).substring(3);
    }
}
