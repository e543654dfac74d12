/*
 * Application subclass that keeps static handles to itself and to the application context, then
 * initialises the MyStoreManager singleton.
 */
package com.obvedex.jt.retailshopuser.ApplicationClass;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.obvedex.jt.retailshopuser.Manager.MyStoreManager;

public class MyStoreAppliction extends MultiDexApplication {

    private static MyStoreAppliction mInstance;
    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // Must be assigned before MyStoreManager.init runs, because the manager's preferences
        // lookup reads this context.
        MyStoreAppliction.context = getApplicationContext();

        MyStoreManager.getInstance().init();

        MultiDex.install(this);


    }


    public static Context getAppContext() {
        return MyStoreAppliction.context;
    }


    public static synchronized MyStoreAppliction getInstance() {
        return mInstance;
    }
}
