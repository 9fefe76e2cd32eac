/*
 * Holds one suggested user for a follow list, with that user's posts shown as thumbnails. Only
 * hasFollow can change after parsing, so a follow button can flip it in place.
 */
package com.velveria.android.entity;

import java.util.List;

/**
 * A user recommended to follow, with a few of the user's posts (pictures only). id is a numeric
 * text; hasFollow tells whether the signed-in user already follows.
 */
public class Recommend extends BaseBean {

    /**
     * Text, so code needing a number parses it, and Integer.parseInt throws if the text is not
     * numeric.
     */
    private String id;
    private String nick;
    private String avatar;
    private boolean hasFollow;
    /**
     * Null until filled, so check it before iterating.
     */
    private List<RecommendedEntitiesEntity> recommended_entities;

    public static class RecommendedEntitiesEntity extends BaseBean {
        private String display_pic;

        public String getDisplay_pic() {
            return display_pic;
        }
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public List<RecommendedEntitiesEntity> getRecommended_entities() {
        return recommended_entities;
    }
}
