/*
 * Holds one delivery address as parsed: the combined address text, the split parts (province,
 * city, district, detail), the ID number and the ID photo names. The public fields can be written
 * directly, but among the private ones only actived and the display flag showRight have setters.
 */
package com.velveria.android.entity;

/**
 * A delivery address from the address list. name, mobile, address, idnumber and id are public
 * because the order screens read them directly; showRight is list state, not JSON.
 */
public class Address extends BaseBean {

    public int id;
    public String name;
    public String mobile;
    /**
     * The full address as one text.
     */
    public String address;
    /**
     * The split parts are kept beside address, and nothing here keeps the two in step.
     */
    private String province;
    private String city;
    private String district;
    private String detail;
    public String idnumber;
    /**
     * ID-card photo names; "" when none was uploaded.
     */
    private String idfront;
    private String idback;
    /**
     * 1 marks the default address.
     */
    private int actived;
    private boolean showRight;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetail() {
        return detail;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIdfront() {
        return idfront;
    }

    public String getIdback() {
        return idback;
    }

    public int getActived() {
        return actived;
    }

    /**
     * This changes only this object, so another address still marked 1 is not cleared here.
     */
    public void setActived(int actived) {
        this.actived = actived;
    }

    public boolean isShowRight() {
        return showRight;
    }

    /**
     * The setter is named setIsShowRight, while the getter is isShowRight.
     */
    public void setIsShowRight(boolean showRight) {
        this.showRight = showRight;
    }
}
