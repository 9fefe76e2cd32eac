/*
 * Stores one category entry as private fields with plain accessors. Two constructors exist: the
 * no-argument one leaves every field at its default, and the three-argument one fills only part of
 * the record.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class Category implements Serializable
{
    /**
     * Fixing the serial version at 1L keeps previously serialized instances readable after
     * compatible edits to the class; changing it makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String desc;
    private String display_pic;
    private String icon;
    private int id;
    private int index;
    private String keyword;
    private String name;
    private String value;

    public Category()
    {
    }

    /**
     * Sets only keyword, value and name, in that argument order; desc, display_pic and icon stay
     * null and id and index stay 0 until their setters run.
     */
    public Category(String keyword, String value, String name)
    {
        this.keyword = keyword;
        this.value = value;
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getDisplay_pic()
    {
        return display_pic;
    }

    public String getIcon()
    {
        return icon;
    }

    public int getId()
    {
        return id;
    }

    public int getIndex()
    {
        return index;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setDisplay_pic(String display_pic)
    {
        this.display_pic = display_pic;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
