/*
 * Holds one shop from the server together with three list-display values, and orders shops by
 * their index letter so a sorted list falls into lettered sections. Sorting reads nothing but
 * headChar, so it must be set on every item first. Shops sharing a letter compare as equal, and
 * their relative order is whatever the sort leaves.
 */
package com.velveria.android.entity;

/**
 * A shop (mall) of the shop list and of a coupon. Field names are the JSON keys. headChar,
 * showHead and showLine are list state set by JsonParser.parseOriginList: the index letter of the
 * English name, whether the row shows that letter, and whether it shows a divider below.
 * Lists sort by headChar.
 */
public class Origin extends BaseBean implements Comparable<Origin> {

    private int id;
    private String oname;
    private String en;
    private String logopic;
    private int coupons_count;
    private String desc;
    /**
     * Left as '\0' until set, and since '\0' is 0 it sorts ahead of '#' (35) and of every letter.
     */
    private char headChar;
    private boolean showHead;
    /**
     * Starts true, so every row draws a divider unless the list code switches it off.
     */
    private boolean showLine = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getLogopic() {
        return logopic;
    }

    public void setLogopic(String logopic) {
        this.logopic = logopic;
    }

    public int getCoupons_count() {
        return coupons_count;
    }

    public void setCoupons_count(int coupons_count) {
        this.coupons_count = coupons_count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public char getHeadChar() {
        return headChar;
    }

    public void setHeadChar(char headChar) {
        this.headChar = headChar;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setIsShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setIsShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    /**
     * By index letter; '#' comes before 'A'.
     */
    @Override
    public int compareTo(Origin another) {
        // Plain char subtraction: '#' minus 'A' is 35 − 65 = −30, so '#' goes first, and lowercase
        // letters come after all capitals. A char always fits in an int, so the difference never
        // overflows.
        return headChar - another.headChar;
    }
}
