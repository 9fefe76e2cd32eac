/*
 * Holds the texts of one option value from the server plus two flags the popup changes; unlike the
 * other beans it does not extend BaseBean.
 */
package com.velveria.android.entity;

/**
 * One value of a product option, parsed from the option's "data" object. stock and selected are
 * set by the option popup: whether the value is in stock for the current choice, and whether it
 * is the chosen one.
 */
public class PropertyData {

    private String desc;
    private String demo;
    private String sample;
    /**
     * Starts false, so a value counts as out of stock until the popup marks it.
     */
    private boolean stock;
    private boolean selected;

    public String getDesc() {
        return desc;
    }

    public String getDemo() {
        return demo;
    }

    public String getSample() {
        return sample;
    }

    public boolean isStock() {
        return stock;
    }

    public void setIsStock(boolean stock) {
        this.stock = stock;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
