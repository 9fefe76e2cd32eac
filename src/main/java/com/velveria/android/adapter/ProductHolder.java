package com.velveria.android.adapter;

/**
 * Tag of a product cell in the user's grid: the product's id, for opening it.
 */
public class ProductHolder {
    public int id;
}
