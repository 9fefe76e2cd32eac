/*
 * Describes one image by filename, width, height, two numeric ids, price and comments, and carries
 * a list of EntityPicTagsEntity records attached to it. Values pass through the constructor or
 * setters unchanged, with no validation.
 */
package com.velveria.android.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityImage implements Serializable
{
    private String filename;
    private int width;
    private int height;
    private int entity_id;
    /**
     * price is an int here, while ImageFile keeps price as a String, so copying between the two
     * classes needs a conversion.
     */
    private int price;
    private int id;
    private String comments;
    /**
     * The list is stored and returned by reference, so later changes to the list a caller passed
     * in or got back are visible through this object as well.
     */
    private List<EntityPicTagsEntity> entityPicTagsEntityList;

    public CommunityImage()
    {
    }

    /**
     * The tag list is not a parameter and stays null until setEntityPicTagsEntityList runs. Width
     * and height, and entity_id and id, are adjacent ints, so swapping either pair still compiles.
     */
    public CommunityImage(String filename, int width, int height, int entity_id,
            int price, int id, String comments)
    {
        this.filename = filename;
        this.width = width;
        this.height = height;
        this.entity_id = entity_id;
        this.price = price;
        this.id = id;
        this.comments = comments;
    }

    public String getComments()
    {
        return comments;
    }

    public List<EntityPicTagsEntity> getEntityPicTagsEntityList()
    {
        return entityPicTagsEntityList;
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

    public int getPrice()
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

    public void setEntityPicTagsEntityList(
            List<EntityPicTagsEntity> entityPicTagsEntityList)
    {
        this.entityPicTagsEntityList = entityPicTagsEntityList;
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

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
