/*
 * Describes a community post, disclose or group buy in one record, so each kind fills only some of
 * the fields. The screens read it through getters. Setters exist only for islike, likes, comments,
 * comment_list and position, the values a like, a new comment or the list's placement change
 * locally. The nested types reuse Product's picture and video types where the shape is shared.
 */
package com.velveria.android.entity;

import java.util.List;

/**
 * A community post, disclose or group buy with its pictures, comments and the people who liked or
 * joined it. Field names are the JSON keys; position is list state, not JSON.
 */
public class CommunityDetail extends BaseBean {

    private int id;
    private String etype;
    private String ename;
    private String desc;
    private String summary;
    private String price;
    private String origin_name;
    private String display_pic;
    private String buyurl;
    /**
     * Like islike, this is a flag kept as text.
     */
    private String isbuy;
    /**
     * "0"/"1": whether the signed-in user likes it.
     */
    private String islike;
    /**
     * likes is a count kept apart from islike. setIslike does not change it, so a like toggle must
     * update both.
     */
    private int likes;
    /**
     * This count is separate from comment_list, and setComment_list leaves it as it was.
     */
    private int comments;
    private List<Comment> comment_list;
    /**
     * 1 marks a featured (digest) post.
     */
    private int digest;
    private String digest_comment;
    private List<String> labels;
    private String agoInWords;
    private String highlight;
    /**
     * A text flag, separate from the video object below.
     */
    private String is_video;
    private Video video;
    private User user;
    private List<User> buy_users;
    private List<User> like_users;
    /**
     * Two picture lists: entitypicv2 holds plain pictures, and entitypics holds pictures with
     * captions and tags.
     */
    private List<Entitypicv2> entitypicv2;
    private List<Entitypics> entitypics;
    private Group_buying_offer group_buying_offer;
    private List<RecommendEntity> recommend_entity;
    private String discloseStatusDesc;
    private int position;

    /**
     * One picture of the post.
     */
    public static class Entitypicv2 extends Product.Entitypicv2 {
    }

    /**
     * A picture of a disclose with its caption and the tags placed on it.
     */
    public static class Entitypics extends BaseBean {
        private String filename;
        private String width;
        private String height;
        private String comments;
        private List<EntityPicTagsEntity> entity_pic_tags;

        public String getFilename() {
            return filename;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getComments() {
            return comments;
        }

        public List<EntityPicTagsEntity> getEntity_pic_tags() {
            return entity_pic_tags;
        }
    }

    /**
     * The post's video; filename is the played file.
     */
    public static class Video extends Product.Video {
        private String filename;

        public String getFilename() {
            return filename;
        }
    }

    /**
     * A group-buy offer. succeeded is "0"/"1" (the group is full); expired_at is a date-time text
     * such as "2016-05-01T12:00:00".
     */
    public static class Group_buying_offer extends BaseBean {
        /**
         * An int field with the same name as its class; its getter is getGroup_buying_offer.
         */
        private int group_buying_offer;
        private int entity_id;
        private int product_entity_id;
        private String price;
        /**
         * The spelling list_pirce is also the getter's name.
         */
        private String list_pirce;
        /**
         * required_participants is a number, while succeeded is the text "0" or "1".
         */
        private int required_participants;
        private String succeeded;
        private String expired_at;

        public int getGroup_buying_offer() {
            return group_buying_offer;
        }

        public int getEntity_id() {
            return entity_id;
        }

        public int getProduct_entity_id() {
            return product_entity_id;
        }

        public String getPrice() {
            return price;
        }

        public String getList_pirce() {
            return list_pirce;
        }

        public int getRequired_participants() {
            return required_participants;
        }

        public String getSucceeded() {
            return succeeded;
        }

        public String getExpired_at() {
            return expired_at;
        }
    }

    public int getId() {
        return id;
    }

    public String getEtype() {
        return etype;
    }

    public String getEname() {
        return ename;
    }

    public String getDesc() {
        return desc;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public String getDisplay_pic() {
        return display_pic;
    }

    public String getBuyurl() {
        return buyurl;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public String getIslike() {
        return islike;
    }

    /**
     * Changes only this local copy; likes and like_users are not touched.
     */
    public void setIslike(String islike) {
        this.islike = islike;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public List<Comment> getComment_list() {
        return comment_list;
    }

    /**
     * Replaces the list itself. The comments count is not updated from its size.
     */
    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public int getDigest() {
        return digest;
    }

    public String getDigest_comment() {
        return digest_comment;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getAgoInWords() {
        return agoInWords;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getIs_video() {
        return is_video;
    }

    public Video getVideo() {
        return video;
    }

    public User getUser() {
        return user;
    }

    public List<User> getBuy_users() {
        return buy_users;
    }

    public List<User> getLike_users() {
        return like_users;
    }

    public List<Entitypicv2> getEntitypicv2() {
        return entitypicv2;
    }

    public List<Entitypics> getEntitypics() {
        return entitypics;
    }

    public Group_buying_offer getGroup_buying_offer() {
        return group_buying_offer;
    }

    public List<RecommendEntity> getRecommend_entity() {
        return recommend_entity;
    }

    public String getDiscloseStatusDesc() {
        return discloseStatusDesc;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sets list state only, since position is not part of the JSON.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
