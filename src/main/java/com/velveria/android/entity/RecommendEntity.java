/*
 * Read-only bean of one recommended post: its type, text, thumbnail and author.
 */
package com.velveria.android.entity;

/**
 * A post recommended under an item, with its author. id is a numeric text.
 */
public class RecommendEntity extends BaseBean {

    /**
     * Numeric text, as in Recommend; parse it before using it as a number.
     */
    private String id;
    private String etype;
    private String desc;
    private String display_pic;
    private User user;

    public String getId() {
        return id;
    }

    public String getEtype() {
        return etype;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplay_pic() {
        return display_pic;
    }

    public User getUser() {
        return user;
    }
}
