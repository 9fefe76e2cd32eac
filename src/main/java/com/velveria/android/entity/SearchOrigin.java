/*
 * Read-only bean of one shop search hit: an id to open it, plus a name and a logo picture to show.
 */
package com.velveria.android.entity;

/**
 * A shop found by the brand and shop search.
 */
public class SearchOrigin extends BaseBean {

    private int id;
    private String oname;
    private String logopic;

    public int getId() {
        return id;
    }

    public String getOname() {
        return oname;
    }

    public String getLogopic() {
        return logopic;
    }
}
