package com.obvedex.jt.retailshopuser.Utility;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the FCM server that SendNotificationInterface posts to.
 */
public class ApiClient {

    // A setting, so that a run can point it at a server of its own.
    public static String BASE_URL = "https://fcm.googleapis.com/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
