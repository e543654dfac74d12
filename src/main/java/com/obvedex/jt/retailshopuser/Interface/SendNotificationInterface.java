/*
 * Retrofit interface with one JSON POST to the relative path fcm/send, sending a
 * NotificationRequestObject with fixed headers and parsing the reply into the same type.
 */
package com.obvedex.jt.retailshopuser.Interface;

import com.obvedex.jt.retailshopuser.Model.NotificationRequestObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SendNotificationInterface {

    @Headers({
            "Content-Type: application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"
    })
    @POST("fcm/send")
    Call<NotificationRequestObject> confirm(@Body NotificationRequestObject notificationRequestObject);

}
