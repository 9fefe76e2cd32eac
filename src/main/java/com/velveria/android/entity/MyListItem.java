/*
 * Holds a plain mutable pair filled row by row through setters. Unlike the entity classes, it does
 * not extend BaseBean.
 */
package com.velveria.android.entity;

/**
 * A row of the region picker, read from the region database: the region's id and name.
 */
public class MyListItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
