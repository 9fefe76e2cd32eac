/*
 * Holds one tag that CommunityImage keeps in its tag list: ids that link it to an entity and a
 * picture, an x and y offset, a reverse value, the tag text and tag_type. Every field, including
 * the ids and offsets, is a String, and none is checked here.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class EntityPicTagsEntity implements Serializable
{
    /**
     * entity_id is a String here but an int in CommunityImage and ImageFile, so matching a tag to
     * an image needs a conversion.
     */
    private String entity_id;
    private String entitypic_id;
    private String id;
    /**
     * Offsets are kept as text, so a null or non-numeric value only shows up as an error where a
     * caller parses it, for example as a NumberFormatException from Float.parseFloat.
     */
    private String offset_x;
    private String offset_y;
    private String reverse;
    private String tag;
    private String tag_type;

    public String getEntity_id()
    {
        return entity_id;
    }

    public String getEntitypic_id()
    {
        return entitypic_id;
    }

    public String getId()
    {
        return id;
    }

    public String getOffset_x()
    {
        return offset_x;
    }

    public String getOffset_y()
    {
        return offset_y;
    }

    public String getReverse()
    {
        return reverse;
    }

    public String getTag()
    {
        return tag;
    }

    public String getTag_type()
    {
        return tag_type;
    }

    public void setEntity_id(String entity_id)
    {
        this.entity_id = entity_id;
    }

    public void setEntitypic_id(String entitypic_id)
    {
        this.entitypic_id = entitypic_id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOffset_x(String offset_x)
    {
        this.offset_x = offset_x;
    }

    public void setOffset_y(String offset_y)
    {
        this.offset_y = offset_y;
    }

    public void setReverse(String reverse)
    {
        this.reverse = reverse;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setTag_type(String tag_type)
    {
        this.tag_type = tag_type;
    }
}
