/*
 * Carries one user as the server sends it, for profiles, lists and the signed-in account. Getters
 * return fields as stored, without conversion: counters that arrive as text stay text, while
 * score, messagescount, cartcount and the order counts are ints. Only id, nick, avatar and
 * is_user_followed have setters, so those are the values a screen can change in place.
 */
package com.velveria.android.entity;

/**
 * A user as the server sends it (profile, counters and, for the signed-in user, the order badges).
 * Field names are the JSON keys. The fields the older screens read directly are public; the
 * counters the profile shows as text (followers_count, likes_count, ...) are strings.
 */
public class User extends BaseBean {

    private int id;
    public String nick;
    public String avatar;
    private String mobile;
    public int score;
    private String level;
    private String brief;
    /**
     * Text, so in Java "12" + 1 gives "121", not 13; parse with Integer.parseInt before adding.
     */
    private String followers_count;
    private String follow_users_count;
    private String likes_count;
    /**
     * "0"/"1": whether the signed-in user follows this one.
     */
    private String is_user_followed;
    private int messagescount;
    private String digest_count;
    /**
     * Public with no getter, so it is read and changed directly.
     */
    public int cartcount;
    /**
     * The three order counts are ints, read-only outside the class, and 0 if never filled.
     */
    private int order_unpay_count;
    private int order_prepare_count;
    private int order_waiting_count;
    private String invitation_code;
    /**
     * Set on the check-in reply: true when the user has already checked in today.
     */
    public boolean is_regist;
    public int today_add;
    public int tomorrow_add;
    public Address address;
    /**
     * Null unless something fills it, so check it before reading hex.
     */
    public Envelope envelope;

    /**
     * The user's red-envelope share; hex identifies it in the share link.
     */
    public static class Envelope extends BaseBean {
        public String hex;

        public String getHex() {
            return hex;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }

    public String getBrief() {
        return brief;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public String getFollow_users_count() {
        return follow_users_count;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public String getIs_user_followed() {
        return is_user_followed;
    }

    public void setIs_user_followed(String is_user_followed) {
        this.is_user_followed = is_user_followed;
    }

    public int getMessagescount() {
        return messagescount;
    }

    public String getDigest_count() {
        return digest_count;
    }

    public int getOrder_unpay_count() {
        return order_unpay_count;
    }

    public int getOrder_prepare_count() {
        return order_prepare_count;
    }

    public int getOrder_waiting_count() {
        return order_waiting_count;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public Envelope getEnvelope() {
        return envelope;
    }
}
