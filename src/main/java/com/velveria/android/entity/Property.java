/*
 * A two-string bean naming one chosen option and its value.
 */
package com.velveria.android.entity;

/**
 * One chosen option of a cart item, e.g. name "颜色", desc "红色".
 */
public class Property extends BaseBean {

    public String name;
    public String desc;
}
