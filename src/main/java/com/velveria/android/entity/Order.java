/*
 * Carries one order's server data as a plain bean that a JSON parser fills by key. Screens read
 * number, ename, finalprice, amount, entitypicv2, property, status and shipment straight from the
 * public fields and the rest through getters. Only id, number, ename and finalprice can be set
 * from outside; username, mobile, address, caption and type have getters alone.
 */
package com.velveria.android.entity;

/**
 * An order as the server returns it when one is created (handed to the payment screen) and in the
 * order lists. Field names are the JSON keys; the fields the logistics screen reads directly are
 * public.
 */
public class Order extends BaseBean {

    private int id;
    public String number;
    public String ename;
    /**
     * Kept as the server's text, so any sum or comparison needs a parse first, and a missing value
     * stays null rather than zero.
     */
    public String finalprice;
    private String username;
    private String mobile;
    private String address;
    private String caption;
    private String type;
    public int amount;
    /**
     * The picture's file name.
     */
    public String entitypicv2;
    public String property;
    public String status;
    /**
     * Stays null until something assigns it, so code reading shipment.history checks the shipment
     * first.
     */
    public Shipment shipment;

    /**
     * The shipment; history is the tracking list as a JSON text.
     */
    public static class Shipment extends BaseBean {
        public String history;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getFinalprice() {
        return finalprice;
    }

    public void setFinalprice(String finalprice) {
        this.finalprice = finalprice;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCaption() {
        return caption;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
