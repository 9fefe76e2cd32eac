/*
 * Read-only bean of one brand search hit: an id to open it and a name to show.
 */
package com.velveria.android.entity;

/**
 * A brand found by the brand and shop search.
 */
public class SearchBrand extends BaseBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
