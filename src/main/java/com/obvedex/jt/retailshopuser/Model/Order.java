/*
 * Plain data holder for one order: id, date-times, status, type, pickup date and time, image
 * string, vendor note, amount, its list of Notes and its Customer. Fields are public and are also
 * wrapped by getters and setters. Implementing Serializable lets an Order be put into an Intent
 * extra or a Bundle.
 */
package com.obvedex.jt.retailshopuser.Model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    /**
     * The nine-argument constructor does not set these three, so they stay null until their
     * setters or direct field writes fill them.
     */
    public String ordertype, pickupDate, pickupTime;
    /**
     * All are stored as strings, including amount and the date-times; OrderHistoryAdapter compares
     * orderStatus and ordertype against FirebaseConstants values, ignoring case.
     */
    public String orderId, orderDateTime, orderImage, deliveryDateTime, orderStatus, vendorNote, amount;
    public List<Notes> notes;
    public Customer customer;

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }


    /**
     * Leaves every field null, for code that fills the object one field at a time.
     */
    public Order() {

    }

    public List<Notes> getNotes() {
        return notes;
    }

    public void setNotes(List<Notes> notes) {
        this.notes = notes;
    }

    /**
     * The notes list and customer are stored by reference, so later changes made through the
     * caller's list are visible in this order.
     */
    public Order(String orderId, String orderDateTime, String orderImage, String deliveryDateTime, String orderStatus, String vendorNote, String amount, List<Notes> notes, Customer customer) {
        this.orderId = orderId;
        this.orderDateTime = orderDateTime;
        this.orderImage = orderImage;
        this.deliveryDateTime = deliveryDateTime;
        this.orderStatus = orderStatus;
        this.vendorNote = vendorNote;
        this.amount = amount;
        this.notes = notes;
        this.customer = customer;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public String getOrderImage() {
        return orderImage;
    }

    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getVendorNote() {
        return vendorNote;
    }

    public String getAmount() {
        return amount;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }

    public void setDeliveryDateTime(String deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setVendorNote(String vendorNote) {
        this.vendorNote = vendorNote;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
