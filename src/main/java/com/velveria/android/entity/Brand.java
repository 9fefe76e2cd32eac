/*
 * Holds one brand record as private fields with a getter and setter for each, and no checks or
 * conversions. Only id is numeric; coupons_count, is_followed, oversea and size_type are kept as
 * Strings, so any comparison or arithmetic on them needs parsing by the caller.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class Brand implements Serializable
{
    /**
     * brand_size is typed Object, so whatever value is assigned is held as is and a caller must
     * test its runtime type before casting, or risk a ClassCastException.
     */
    private Object brand_size;
    private String coupons_count;
    private String desc;
    private String en;
    /**
     * id is a primitive int and reads 0 until setId runs, while the String fields read null.
     */
    private int id;
    private String is_followed;
    private String logopic;
    private String name;
    private String oname;
    private String oversea;
    private String size_type;

    public Object getBrand_size()
    {
        return brand_size;
    }

    public String getCoupons_count()
    {
        return coupons_count;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getEn()
    {
        return en;
    }

    public int getId()
    {
        return id;
    }

    public String getIs_followed()
    {
        return is_followed;
    }

    public String getLogopic()
    {
        return logopic;
    }

    public String getName()
    {
        return name;
    }

    public String getOname()
    {
        return oname;
    }

    public String getOversea()
    {
        return oversea;
    }

    public String getSize_type()
    {
        return size_type;
    }

    public void setBrand_size(Object brand_size)
    {
        this.brand_size = brand_size;
    }

    public void setCoupons_count(String coupons_count)
    {
        this.coupons_count = coupons_count;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setEn(String en)
    {
        this.en = en;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIs_followed(String is_followed)
    {
        this.is_followed = is_followed;
    }

    public void setLogopic(String logopic)
    {
        this.logopic = logopic;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOname(String oname)
    {
        this.oname = oname;
    }

    public void setOversea(String oversea)
    {
        this.oversea = oversea;
    }

    public void setSize_type(String size_type)
    {
        this.size_type = size_type;
    }
}
