/*
 * A public-field bean with no logic. A saving is the before amount minus the after amount, e.g.
 * totalprice 120 with lastprice 100 is 20 off the goods.
 */
package com.velveria.android.entity;

/**
 * A shop's promotion on the cart. entity_id matches ShoppingCart.parent_entity_id. notice comes as
 * "text/discount" and the order screen splits it. The four amounts are before and after the
 * promotion, for the goods and for the shipping.
 */
public class Promotion extends BaseBean {

    public int id;
    public int entity_id;
    public String slogan;
    public String notice;
    public String discount;
    public float totalprice;
    public float lastprice;
    public float totalship;
    public float lastship;
}
