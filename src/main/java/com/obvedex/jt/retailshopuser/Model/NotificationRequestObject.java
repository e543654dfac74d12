/*
 * Request body pairing a recipient string in to with its notification.
 */
package com.obvedex.jt.retailshopuser.Model;

public class NotificationRequestObject {

    public String to;
    public Notification notification;
}
