/*
 * Holds one coupon: its code, type, text, stock, link, an Origin record and its expiry state.
 * Expiry is spread over three independent fields, expired, expired_date and isOutOfDate, and no
 * method here derives one from another, so a caller that changes one must keep the others
 * consistent itself.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class Coupon implements Serializable
{
    private String code;
    private String coupontype;
    private String desc;
    /**
     * expired is a primitive int that reads 0 until set; it is not linked to isOutOfDate, so the
     * two can disagree.
     */
    private int expired;
    private String expired_date;
    private int id;
    /**
     * integral and need_integral are Strings, so a check such as whether one covers the other
     * requires parsing both; text comparison would rank "9" above "10".
     */
    private String integral;
    private boolean isOutOfDate; // 为true时说明优惠券过期
    private String need_integral;
    /**
     * Serializing a Coupon also serializes this Origin, so the Origin class must itself be
     * Serializable, or writing the coupon throws NotSerializableException.
     */
    private Origin origin;
    private String stock;
    private String title;
    private String url;

    public String getCode()
    {
        return code;
    }

    public String getCoupontype()
    {
        return coupontype;
    }

    public String getDesc()
    {
        return desc;
    }

    public int getExpired()
    {
        return expired;
    }

    public String getExpired_date()
    {
        return expired_date;
    }

    public int getId()
    {
        return id;
    }

    public String getIntegral()
    {
        return integral;
    }

    public String getNeed_integral()
    {
        return need_integral;
    }

    public Origin getOrigin()
    {
        return origin;
    }

    public String getStock()
    {
        return stock;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isOutOfDate()
    {
        return isOutOfDate;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCoupontype(String coupontype)
    {
        this.coupontype = coupontype;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setExpired(int expired)
    {
        this.expired = expired;
    }

    public void setExpired_date(String expired_date)
    {
        this.expired_date = expired_date;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIntegral(String integral)
    {
        this.integral = integral;
    }

    /**
     * Writes the same field as setOutOfDate, so the two setters are interchangeable; whichever
     * runs last decides the value.
     */
    public void setIsOutOfDate(boolean isOutOfDate)
    {
        this.isOutOfDate = isOutOfDate;
    }

    public void setNeed_integral(String need_integral)
    {
        this.need_integral = need_integral;
    }

    public void setOrigin(Origin origin)
    {
        this.origin = origin;
    }

    public void setOutOfDate(boolean isOutOfDate)
    {
        this.isOutOfDate = isOutOfDate;
    }

    public void setStock(String stock)
    {
        this.stock = stock;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
