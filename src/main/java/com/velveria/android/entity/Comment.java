/*
 * Carries one comment as read from JSON: the author, text, time and featured flag, plus two nested
 * parts. Attachment describes a link card, and Origin_comment holds the text and author of the
 * comment being answered. Every field has a getter only, and id, user and content are also public
 * fields. None of the types here has setters.
 */
package com.velveria.android.entity;

/**
 * A comment on a post or product, with an optional link card (attachment) and, for a reply, the
 * comment replied to (origin_comment). Field names are the JSON keys. positon (sic) is list state,
 * not JSON.
 */
public class Comment extends BaseBean {

    public int id;
    private int entity_id;
    public User user;
    public String content;
    private String time;
    /**
     * "0"/"1": a featured comment.
     */
    private String featured;
    private Attachment attachment;
    private Origin_comment origin_comment;
    /**
     * Both the field and its getter getPositon keep this spelling.
     */
    private int positon;

    /**
     * A link card: genre "pic" shows display_pic, "net" a crawled page (title, price) at url.
     */
    public static class Attachment extends BaseBean {
        private String genre;
        private String display_pic;
        private String url;
        private String title;
        /**
         * price is plain text, not a number.
         */
        private String price;

        public String getGenre() {
            return genre;
        }

        public String getDisplay_pic() {
            return display_pic;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * The comment a reply answers.
     */
    public static class Origin_comment extends BaseBean {
        private String content;
        private User user;

        public String getContent() {
            return content;
        }

        public User getUser() {
            return user;
        }
    }

    public int getId() {
        return id;
    }

    public int getEntity_id() {
        return entity_id;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getFeatured() {
        return featured;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public Origin_comment getOrigin_comment() {
        return origin_comment;
    }

    public int getPositon() {
        return positon;
    }
}
