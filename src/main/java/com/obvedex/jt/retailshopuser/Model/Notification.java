/*
 * Holds the title and text of a notification payload.
 */
package com.obvedex.jt.retailshopuser.Model;

public class Notification {
    public String title;
    public String text;
}
