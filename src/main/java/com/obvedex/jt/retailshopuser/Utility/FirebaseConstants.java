/*
 * Defines the string keys, field names, order status labels and type values that the app's
 * database reads and writes use, kept in one place so every caller spells them the same way.
 */
package com.obvedex.jt.retailshopuser.Utility;

public class FirebaseConstants {

    // Database Constants
    public static String ORDER_ID = "order_id";
    public static String KEY_USERS = "users";
    public static String KEY_ORDERS = "orders";
    public static String KEY_STORE = "store";
    public static String USER_NAME = "userName";
    public static String USER_MOBILE = "userMobile";
    public static String USER_EMAIL = "userEmail";
    public static String KEY_STORE_NAME = "store_name";
    public static String KEY_STORE_ADDRESS = "store_address";
    // ORDER STATUS
    public static String STATUS_NEWORDER="New Order";
    /**
     * Statuses are stored as display text, so a status read back matches only if spelling, spaces
     * and case are exact, for example "Ready to pickup" rather than "Ready to Pickup".
     */
    public static String STATUS_READY="Ready to pickup";
    public static String STATUS_PICKEDUP="PickedUp";
    public static String STATUS_PREPARING="Preparing";
    public static String STATUS_CANCELED="Canceled";


    //Vendor constants
    public static String FIELD_ROLE = "role";
    public static String FIELD_ID = "cid";
    public static String FIELD_EMAIL = "email";
    /**
     * These two token field names are different keys, and lookups are case-sensitive, so they
     * cannot be used in place of each other.
     */
    public static String UFCM_TKN = "UFcmToken";
    public static String FCM_TKN = "cfcmtoken";
    public static String STORE_ID = "storeId";

    //UserTypes
    public static String TYPE_VENDOR = "vendor";
    public static String TYPE_USER = "user";


    //TimeLine
    public static String TYPE_IMAGE="image";
    public static String TYPE_NOTES="notes";


}
