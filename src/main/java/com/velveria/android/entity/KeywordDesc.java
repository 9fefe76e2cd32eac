/*
 * Holds one keyword description as seven private Strings with plain accessors, and no checks or
 * conversions. Values such as brand_id and followers_count are kept as text, so any numeric use is
 * the caller's job.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class KeywordDesc implements Serializable
{
    private String brand_id;
    private String description;
    /**
     * A count stored as "1200" must be parsed, for example with Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String followers_count;
    /**
     * is_followed is a String here and in Brand; its values are not interpreted anywhere in these
     * classes.
     */
    private String is_followed;
    private String keyword;
    private String pic_url;
    private String type;

    public String getBrand_id()
    {
        return brand_id;
    }

    public String getDescription()
    {
        return description;
    }

    public String getFollowers_count()
    {
        return followers_count;
    }

    public String getIs_followed()
    {
        return is_followed;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String getPic_url()
    {
        return pic_url;
    }

    public String getType()
    {
        return type;
    }

    public void setBrand_id(String brand_id)
    {
        this.brand_id = brand_id;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setFollowers_count(String followers_count)
    {
        this.followers_count = followers_count;
    }

    public void setIs_followed(String is_followed)
    {
        this.is_followed = is_followed;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
