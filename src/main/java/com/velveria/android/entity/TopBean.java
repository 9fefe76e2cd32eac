/*
 * Read-only bean of a banner or top-list entry. Nothing in it chooses between url and entity_id;
 * that choice is made by the code reading it.
 */
package com.velveria.android.entity;

/**
 * A banner or top-list item. A valid url opens that web page; otherwise the item opens the entity
 * entity_id.
 */
public class TopBean extends BaseBean {

    private int id;
    private int entity_id;
    private String pic;
    private String tag;
    private String title;
    /**
     * Tested before entity_id, because an entity_id of 0 (the default) can't mark itself as
     * absent.
     */
    private String url;
    private String highlight;

    public int getId() {
        return id;
    }

    public int getEntity_id() {
        return entity_id;
    }

    public String getPic() {
        return pic;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getHighlight() {
        return highlight;
    }
}
