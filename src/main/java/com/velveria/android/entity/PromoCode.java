/*
 * Read-only bean of an owned promo code: the id selects it and the title labels it.
 */
package com.velveria.android.entity;

/**
 * A promo code the user owns, picked on the order screen by its id.
 */
public class PromoCode extends BaseBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
