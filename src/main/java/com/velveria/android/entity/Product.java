/*
 * Carries one feed or detail item as received, plus a few values the app sets itself. Nested types
 * hold the editor note, pictures, shop, video, brand size chart, slogans, past prices and
 * proxy-buy options. Almost nothing here is computed: the getters hand back the stored references,
 * so a caller that edits a returned list edits the product. The nested Origin hides the package's
 * own Origin inside this class, so Origin written here, or returned by getOrigin, means
 * Product.Origin.
 */
package com.velveria.android.entity;

import java.util.List;

/**
 * An item of the feeds and the detail page: a product, event, group buy or post (etype, compared
 * with the RequestKeys.ETYPE_* values). Field names are the JSON keys. The fields the screens read
 * directly are public and share storage with their getters. address_id to total_prise are not
 * sent by the server: the proxy-buy screen fills them in before it passes the product on.
 */
public class Product extends BaseBean {

    public int id;
    /**
     * Text, so compare it with equals and with the constant on the left; a missing key (null) then
     * simply matches nothing.
     */
    public String etype;
    public String ename;
    public String desc;
    public float price;
    public String currency_symbol;
    /**
     * 0/1: whether the signed-in user likes it.
     */
    public int islike;
    public int likes;
    private int comments;
    /**
     * "0"/"1": a price-comparison item bought through its buyurl.
     */
    public String isbuy;
    /**
     * "0"/"1": the offer has ended.
     */
    private String expired;
    public String highlight;
    /**
     * An array, while labels is a List; both stay null when absent, so check before looping.
     */
    public String[] tag_list;
    private List<String> labels;
    private String agoInWords;
    /**
     * 1 marks a featured (digest) post.
     */
    private int digest;
    private String origin_name;
    private String buyurl;
    private String showHistoricalPrice;
    private String is_video;
    /**
     * A price multiplier: 0.8 shows 80% of price; 0 means no discount.
     */
    private float percent_off;
    private Video video;
    private User user;
    private User editor;
    public Editorcomment editorcomment;
    /**
     * Its type is an inner (non-static) class, so each instance is bound to some outer Product,
     * which whatever builds it must supply.
     */
    private Editorsummary editorsummary;
    public List<Entitypicv2> entitypicv2;
    private List<Entitypicv2> subentityImage;
    /**
     * This is the nested Product.Origin, not the package's Origin with its index letter; inside
     * this file the nested name hides the other.
     */
    private Origin origin;
    private Brand brand;
    private List<Promotionslogan> promotionslogan;
    private List<HistoricalPrice> historical_prices;
    /**
     * Reuses the group-buy offer type nested in CommunityDetail instead of a type of its own.
     */
    private CommunityDetail.Group_buying_offer group_buying_offer_in_list;
    /**
     * Proxy-buy only: the option groups, the postage and the service fee.
     */
    public List<Properties> properties;
    public float postage;
    public float tip;
    /**
     * Position in a favourites list; set by the list, not sent by the server.
     */
    public int index;

    /**
     * All six keep their defaults (0 or null) on a product read from JSON, and mean something only
     * after the proxy-buy screen has filled them.
     */
    public int address_id;
    public String product_colour;
    public String product_size;
    public int product_count;
    public String take_address;
    /**
     * Spelled total_prise; code that names the field must use this spelling.
     */
    public float total_prise;

    /**
     * The editor's note: who recommends it and why.
     */
    public static class Editorcomment extends BaseBean {
        public String avatar;
        public String name;
        public String comments;

        public String getComments() {
            return comments;
        }
    }

    /**
     * Same shape as the editor's note. Not static: a blank one is made as
     * {@code new Product().new Editorsummary()}.
     */
    public class Editorsummary extends SeckillListBean$Recommends$EditorcommentEntity {
    }

    /**
     * One picture of the item.
     */
    public static class Entitypicv2 extends BaseBean {
        public String filename;
        /**
         * The picture's size as sent; both are 0 when missing, so a layout that scales by height /
         * width must guard against a zero width.
         */
        private int width;
        private int height;

        public String getFilename() {
            return filename;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * The shop the item comes from; the same fields as the flash-sale origin.
     */
    public static class Origin extends SeckillListBean$Recommends$OriginEntity {
    }

    public static class Video extends BaseBean {
        private String thumbnail;
        /**
         * The video's key on the video host.
         */
        private String resource_key;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getResource_key() {
            return resource_key;
        }
    }

    public static class Brand extends BaseBean {
        /**
         * Rows are kept in the order the server sends them; the lowercase type name matches the
         * JSON key.
         */
        private List<brand_sizes> brand_sizes;

        public List<brand_sizes> getBrand_sizes() {
            return brand_sizes;
        }

        /**
         * One row of the brand's size chart.
         */
        public static class brand_sizes extends BaseBean {
            /**
             * Every size column is text and is shown as sent, with no parsing here.
             */
            private String size;
            private String size_usa;
            private String size_eu;
            private String size_uk;
            private String width;

            public String getSize() {
                return size;
            }

            public String getSize_usa() {
                return size_usa;
            }

            public String getSize_eu() {
                return size_eu;
            }

            public String getSize_uk() {
                return size_uk;
            }

            public String getWidth() {
                return width;
            }
        }
    }

    public static class Promotionslogan extends BaseBean {
        private String slogan;

        public String getSlogan() {
            return slogan;
        }
    }

    /**
     * One past price of the item.
     */
    public static class HistoricalPrice extends BaseBean {
        private String month;
        private String created_at;
        private String oname;
        /**
         * A string here, unlike the float price of the product itself.
         */
        private String price;
        private String promotion;

        public String getMonth() {
            return month;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getOname() {
            return oname;
        }

        public String getPrice() {
            return price;
        }

        public String getPromotion() {
            return promotion;
        }
    }

    /**
     * A proxy-buy option group: stype is "picture" or "text"; content holds the values and
     * filename the matching pictures.
     */
    public static class Properties extends BaseBean {
        public String name;
        public String stype;
        /**
         * content and filename run in parallel, so the picture for content[i] is filename[i]; with
         * stype "picture" both are expected to be the same length.
         */
        public String[] content;
        public String[] filename;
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

    public float getPrice() {
        return price;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public int getIslike() {
        return islike;
    }

    /**
     * Among server values, only islike and likes have setters, so these two are what a screen can
     * change in place.
     */
    public void setIslike(int islike) {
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

    public String getIsbuy() {
        return isbuy;
    }

    public String getExpired() {
        return expired;
    }

    public String getHighlight() {
        return highlight;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getAgoInWords() {
        return agoInWords;
    }

    public int getDigest() {
        return digest;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public String getBuyurl() {
        return buyurl;
    }

    public String getShowHistoricalPrice() {
        return showHistoricalPrice;
    }

    public String getIs_video() {
        return is_video;
    }

    public float getPercent_off() {
        return percent_off;
    }

    public Video getVideo() {
        return video;
    }

    public User getUser() {
        return user;
    }

    public User getEditor() {
        return editor;
    }

    public Editorsummary getEditorsummary() {
        return editorsummary;
    }

    public List<Entitypicv2> getEntitypicv2() {
        return entitypicv2;
    }

    public List<Entitypicv2> getSubentityImage() {
        return subentityImage;
    }

    public Origin getOrigin() {
        return origin;
    }

    public Brand getBrand() {
        return brand;
    }

    public List<Promotionslogan> getPromotionslogan() {
        return promotionslogan;
    }

    public List<HistoricalPrice> getHistorical_prices() {
        return historical_prices;
    }

    public CommunityDetail.Group_buying_offer getGroup_buying_offer_in_list() {
        return group_buying_offer_in_list;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
