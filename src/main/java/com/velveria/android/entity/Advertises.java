/*
 * Holds one advertisement as private fields, each with its own getter and setter. No method checks
 * or converts a value, so each getter returns exactly what its setter last stored.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class Advertises implements Serializable
{
    private String date;
    private String hex;
    private String image;
    private String name;
    /**
     * priority is a primitive int, so an instance whose setPriority was never called reports 0
     * rather than null; every other field here reads null until set.
     */
    private int priority;
    private String url;

    public String getDate()
    {
        return date;
    }

    public String getHex()
    {
        return hex;
    }

    public String getImage()
    {
        return image;
    }

    public String getName()
    {
        return name;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getUrl()
    {
        return url;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setHex(String hex)
    {
        this.hex = hex;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
