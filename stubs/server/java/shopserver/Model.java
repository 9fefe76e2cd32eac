/*
 * Plain record types with public mutable fields and no behaviour, all nested in a class whose
 * private constructor keeps it from being created. Seed collects a list of every other record type
 * plus one Settings, and the records refer to each other only through int ids such as user_id,
 * entity_id, origin_id, brand_id and parent_id, never through object references. Field
 * initializers supply the values that hold whenever a record is built through its no-argument
 * constructor and a field is left unset: empty strings and collections, user level 1, item stock
 * 99, 640 by 640 pictures, and status strings such as "published" and "unpaid".
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop's backend data: the records the in-memory server keeps. Field names are
 * the keys of the seed file (stubs/server/shop-data.json), which Gson reads straight into these.
 */
public final class Model {
    private Model() {
    }

    /** A shop user: account, profile, points and the user's own sets (follows, likes, ...). */
    public static class User {
        public int id;
        public String mobile = "";
        public String password = "";
        public String nick = "";
        public String avatar = "";
        public String brief = "";
        public int level = 1;
        public int score;
        public String invitation_code = "";
        public String envelope_hex = "";
        public String wechat_id = "";
        public String weibo_id = "";
        public String last_checkin = "";
        public int last_checkin_add;
        public boolean invited;
        public Set<Integer> follows = new LinkedHashSet<Integer>();
        public Set<Integer> brand_follows = new LinkedHashSet<Integer>();
        public Set<Integer> likes = new LinkedHashSet<Integer>();
        public Set<Integer> subscriptions = new LinkedHashSet<Integer>();
        public ExchangeAddress address;
        public List<Score> scores = new ArrayList<Score>();
    }

    /** The single "ship my points gift here" address of a user. */
    public static class ExchangeAddress {
        public String name = "";
        public String address = "";
        public String mobile = "";
    }

    /** One line of the points history. */
    public static class Score {
        public int score;
        public String source = "";
        public String time = "";
    }

    /** A mall (shop of origin), with its cart promotion rule. */
    public static class Origin {
        public int id;
        public String oname = "";
        public String en = "";
        public String logopic = "";
        public String desc = "";
        public String from = "";
        public String size_type = "";
        public String oversea = "国内";
        public String promo_slogan = "";
        public float promo_threshold;
        public float promo_discount;
        public float free_ship_threshold;
    }

    public static class Brand {
        public int id;
        public String name = "";
        public String en = "";
        public String logopic = "";
        public String desc = "";
        public List<Map<String, String>> brand_sizes = new ArrayList<Map<String, String>>();
    }

    public static class Pic {
        public String filename = "";
        public int width = 640;
        public int height = 640;
    }

    /** One option of a product property: its label, a sample text and a picture. */
    public static class Opt {
        public String desc = "";
        public String sample = "";
        public String demo = "";
    }

    /** A product property (e.g. colour) and its options keyed by option key. */
    public static class Prop {
        public String id = "";
        public String name = "";
        public LinkedHashMap<String, Opt> data = new LinkedHashMap<String, Opt>();
    }

    /** Stock of one combination of options (property id -> option key). */
    public static class Stock {
        public Map<String, String> combo = new LinkedHashMap<String, String>();
        public int qty;
    }

    public static class Video {
        public String thumbnail = "";
        public String resource_key = "";
    }

    public static class GroupBuy {
        public float price;
        public float list_price;
        public int required = 2;
        public String expired_at = "";
        public int product_entity_id;
        public List<Integer> buy_users = new ArrayList<Integer>();
    }

    public static class PricePoint {
        public String month = "";
        public String created_at = "";
        public float price;
        public String promotion = "";
    }

    /**
     * Any entity: a product ("entity"), an event ("event") whose sub-entities have parent_id set,
     * or a community post ("disclose", "post", "group_buying").
     */
    public static class Item {
        public int id;
        public String etype = "entity";
        public String ename = "";
        public String desc = "";
        public String summary = "";
        public float price;
        public float primitive_price;
        public float percent_off;
        public int origin_id;
        public int brand_id;
        public int category_id;
        public int parent_id;
        public int editor_id;
        public int user_id;
        public List<String> tags = new ArrayList<String>();
        public List<String> labels = new ArrayList<String>();
        public String highlight = "";
        public boolean isbuy;
        public boolean expired;
        public List<Pic> pics = new ArrayList<Pic>();
        public String buyurl = "";
        public String editor_comment = "";
        public List<Prop> props = new ArrayList<Prop>();
        public List<Stock> stocks = new ArrayList<Stock>();
        public int stock = 99;
        public float postage;
        public float transfer_fee;
        public float tip;
        public String created = "";
        public boolean featured;
        public boolean digest_seen = true;
        public String digest_comment = "";
        /** published, pending (disclose under review), draft, rejected. */
        public String status = "published";
        public String reason = "";
        public String currency = "";
        public List<Integer> image_ids = new ArrayList<Integer>();
        public Video video;
        public GroupBuy group;
        public List<PricePoint> history = new ArrayList<PricePoint>();
        public String slogan = "";
    }

    public static class Attachment {
        public String genre = "";
        public String display_pic = "";
        public String url = "";
        public String title = "";
        public String price = "";
    }

    public static class Comment {
        public int id;
        public int entity_id;
        public int user_id;
        public int reply_to;
        public String content = "";
        public String time = "";
        public boolean featured;
        public boolean read;
        public Attachment attachment;
    }

    public static class CartLine {
        public int id;
        public int user_id;
        public int entity_id;
        public int quantity = 1;
        public LinkedHashMap<String, String> property = new LinkedHashMap<String, String>();
        /** A buy-now line: kept out of the cart list, used only by generateOrder. */
        public boolean direct;
    }

    public static class OrderLine {
        public int entity_id;
        public String ename = "";
        public String entity_pic = "";
        public int quantity;
        public String parent_name = "";
        public float price;
        public LinkedHashMap<String, String> property = new LinkedHashMap<String, String>();
        public String property_text = "{}";
        public boolean stock_taken;
    }

    public static class Order {
        public int id;
        public int user_id;
        public String number = "";
        /** "Order" (cart / proxy buy) or "GroupBuying". */
        public String type = "Order";
        public String ename = "";
        public String display_pic = "";
        public int entity_id;
        public List<OrderLine> lines = new ArrayList<OrderLine>();
        public float amount;
        public float freight;
        public float discount;
        public float deduction;
        public float finalprice;
        public int score_used;
        public int promo_id;
        public String username = "";
        public String mobile = "";
        public String address = "";
        public String notes = "";
        public String caption = "";
        /** 未付款, 已付款, 已完成, 已退款. */
        public String status = "未付款";
        /** unpaid, paid, closed. */
        public String payment_status = "unpaid";
        public boolean shipped;
        public List<String[]> histories = new ArrayList<String[]>();
        public List<String> progresses = new ArrayList<String>();
        public String created = "";
    }

    public static class Address {
        public int id;
        public int user_id;
        public String name = "";
        public String mobile = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String detail = "";
        public String postcode = "";
        public String idnumber = "";
        public String idfront = "";
        public String idback = "";
        public int actived;
    }

    public static class Coupon {
        public int id;
        public int origin_id;
        public String title = "";
        public String desc = "";
        public String coupontype = "直接查看";
        public String expired_date = "";
        public String url = "";
        public int integral;
        public boolean need_integral;
        public int stock = 100;
        public String code_prefix = "C";
    }

    public static class UserCoupon {
        public int id;
        public int user_id;
        public int coupon_id;
        public String code = "";
    }

    public static class PromoCode {
        public int id;
        public int user_id;
        public String code = "";
        public String title = "";
        public float amount;
        public float min_price;
        public String expired_date = "";
        public boolean used;
    }

    /** A one-time code exchanged in user/redeem for points. */
    public static class RedeemCode {
        public String code = "";
        public int points;
        public boolean used;
    }

    public static class Exchange {
        public int id;
        public String desc = "";
        public String file = "";
        public int requires;
        public int expensive;
        public String status = "1";
        public int total;
    }

    public static class Category {
        public int id;
        public int index;
        public String name = "";
        public String desc = "";
        public String display_pic = "";
        public String icon = "";
        public String keyword = "";
        public String value = "";
    }

    /** A community tab; kind is "featured", "following" or "etype" (then etype filters). */
    public static class CommunityCategory {
        public int id;
        public String name = "";
        public String kind = "etype";
        public String etype = "";
        public String icon = "";
    }

    public static class Hotword {
        public String tagname = "";
        public boolean highlight;
        public String webview_url = "";
    }

    public static class TopicTag {
        public String tagname = "";
        public String pic_filename = "";
        public boolean highlight;
        public String webview_url = "";
    }

    public static class Advert {
        public String date = "";
        public String hex = "";
        public String image = "";
        public String name = "";
        public int priority;
        public String url = "";
    }

    public static class TopItem {
        public int entity_id;
        public String pic = "";
        public String tag = "";
        public String title = "";
        public String url = "";
        public String highlight = "";
    }

    public static class FlashItem {
        public int entity_id;
        public float price;
    }

    public static class FlashSession {
        public String time = "10:00";
        public List<FlashItem> items = new ArrayList<FlashItem>();
    }

    public static class Msg {
        public int id;
        public int user_id;
        public int entity_id;
        public String content = "";
        public boolean read;
    }

    public static class CommunityImage {
        public int id;
        public int user_id;
        public int entity_id;
        public String filename = "";
        public int width = 640;
        public int height = 640;
        public int price;
        public String comments = "";
        public List<Map<String, String>> tags = new ArrayList<Map<String, String>>();
        public boolean deleted;
    }

    /** Somebody who opened a user's red bag page and took points. */
    public static class Hongbao {
        public int owner_id;
        public String mobile = "";
        public int integral;
    }

    public static class Tipoff {
        public int user_id;
        public int entity_id;
        public int reason;
        public String time = "";
    }

    public static class Feedback {
        public int user_id;
        public String content = "";
        public String contact = "";
        public String time = "";
    }

    /** Rules with numbers: points for a check-in, an invitation, a red bag, and the point value. */
    public static class Settings {
        public int checkin_points = 10;
        public int invite_points = 50;
        public int envelope_points = 20;
        public int points_per_yuan = 100;
    }

    /** The whole seed file. */
    public static class Seed {
        public Settings settings = new Settings();
        public List<User> users = new ArrayList<User>();
        public List<Origin> origins = new ArrayList<Origin>();
        public List<Brand> brands = new ArrayList<Brand>();
        public List<Category> categories = new ArrayList<Category>();
        public List<CommunityCategory> community_categories = new ArrayList<CommunityCategory>();
        public List<Item> items = new ArrayList<Item>();
        public List<Comment> comments = new ArrayList<Comment>();
        public List<CommunityImage> images = new ArrayList<CommunityImage>();
        public List<Address> addresses = new ArrayList<Address>();
        public List<Coupon> coupons = new ArrayList<Coupon>();
        public List<UserCoupon> user_coupons = new ArrayList<UserCoupon>();
        public List<PromoCode> promo_codes = new ArrayList<PromoCode>();
        public List<RedeemCode> redeem_codes = new ArrayList<RedeemCode>();
        public List<Exchange> exchanges = new ArrayList<Exchange>();
        public List<Hotword> hotwords = new ArrayList<Hotword>();
        public List<TopicTag> topic_tags = new ArrayList<TopicTag>();
        public List<Advert> adverts = new ArrayList<Advert>();
        public List<TopItem> toplist = new ArrayList<TopItem>();
        public List<FlashSession> flash_sessions = new ArrayList<FlashSession>();
        public List<Msg> messages = new ArrayList<Msg>();
        public List<CartLine> cart = new ArrayList<CartLine>();
        public List<Order> orders = new ArrayList<Order>();
    }
}
