/*
 * The public fields and the no-argument constructor let the Realtime Database map each field to a
 * child key of the same name. The setters only assign values and check nothing.
 */
package com.obvedex.jt.retailshopuser.Model;

import java.io.Serializable;

/**
 * Customer record stored under users/&lt;id&gt; and inside each order.
 */
public class Customer implements Serializable {

    /**
     * These names are the stored keys: the account test reads them back as saved.id, saved.name,
     * saved.emailid and saved.phoneNumber.
     */
    public String id, name, phoneNumber, emailid, fcmtoken;

    public Customer() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setFcmtoken(String fcmtoken) {
        this.fcmtoken = fcmtoken;
    }
}
