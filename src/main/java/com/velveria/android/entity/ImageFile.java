/*
 * Holds one image's filename, width, height, two int ids, price and comments, with one getter and
 * setter per field. It has the same fields as CommunityImage except the tag list, but it has no
 * filling constructor, and price is a String here where CommunityImage uses an int.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class ImageFile implements Serializable
{
    private String comments;
    private int entity_id;
    private String filename;
    /**
     * width and height are ints that read 0 until set, so a caller computing an aspect ratio such
     * as width / height must guard against zero: 0 / 0 in int arithmetic throws
     * ArithmeticException.
     */
    private int height;
    private int id;
    private String price;
    private int width;

    public String getComments()
    {
        return comments;
    }

    public int getEntity_id()
    {
        return entity_id;
    }

    public String getFilename()
    {
        return filename;
    }

    public int getHeight()
    {
        return height;
    }

    public int getId()
    {
        return id;
    }

    public String getPrice()
    {
        return price;
    }

    public int getWidth()
    {
        return width;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public void setEntity_id(int entity_id)
    {
        this.entity_id = entity_id;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
