package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import shopserver.Model.Address;
import shopserver.Model.CartLine;
import shopserver.Model.Comment;
import shopserver.Model.CommunityImage;
import shopserver.Model.Coupon;
import shopserver.Model.Item;
import shopserver.Model.Order;
import shopserver.Model.OrderLine;
import shopserver.Model.Origin;
import shopserver.Model.User;
import shopserver.ShopServer.Request;
import shopserver.ShopServer.Response;
import shopserver.ShopState.ApiError;

/**
 * Stand-in for the shop's API at https://shop.example/api/v3/ and its plain web pages: reads the
 * request parameters, runs the operation on {@link ShopState} and writes the reply envelope
 * {"ret_status":"success"|"failed","data":...} with the JSON shapes the app's client reads.
 */
final class Api {
    static final String IMG = "http://static.shop.example/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String JSON = "application/json; charset=utf-8";

    interface Route {
        Object run(Call c);
    }

    /** One API call: its parameters, files and (lazily) the session's user. */
    final class Call {
        final Request req;

        Call(Request req) {
            this.req = req;
        }

        String str(String k) {
            return req.params.get(k);
        }

        String first(String... keys) {
            for (String k : keys) if (req.params.get(k) != null && !req.params.get(k).isEmpty()) return req.params.get(k);
            return null;
        }

        int num(String k, int def) {
            String v = req.params.get(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (int) Float.parseFloat(v.trim());
                } catch (NumberFormatException e2) {
                    throw new ApiError("参数" + k + "格式不正确");
                }
            }
        }

        float flt(String k, float def) {
            String v = req.params.get(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Float.parseFloat(v.trim().replaceAll("[^0-9.\\-]", ""));
            } catch (NumberFormatException e) {
                throw new ApiError("参数" + k + "格式不正确");
            }
        }

        int page() {
            return Math.max(1, num("page", 1));
        }

        User viewer() {
            String s = req.params.get("session");
            return s == null ? null : state.userForSession(s.replace("\n", "").replace("\r", "").trim());
        }

        User me() {
            User u = viewer();
            if (u == null) throw new ApiError("请先登录", 401);
            return u;
        }

        int id(String k) {
            int v = num(k, 0);
            if (v <= 0) throw new ApiError("缺少参数" + k);
            return v;
        }
    }

    private final ShopState state;
    private final Map<String, Route> routes = new HashMap<String, Route>();

    Api(ShopState state) {
        this.state = state;
        userRoutes();
        entityRoutes();
        cartRoutes();
        communityRoutes();
    }

    private void r(String path, Route route) {
        routes.put(path, route);
    }

    Response handle(Request req) {
        String p = req.path.substring("/api/v3/".length());
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.endsWith(".json")) p = p.substring(0, p.length() - 5);
        Route route = routes.get(p);
        if (route == null) return reply(404, failed("接口不存在", true));
        boolean thirdParty = p.equals("user/wechat") || p.equals("user/weibo");
        // The crawlers may fetch a page from this very server, so they take the lock themselves.
        Object lock = p.startsWith("entity/") && p.endsWith("rawler") ? new Object() : state;
        synchronized (lock) {
            try {
                Object data = route.run(new Call(req));
                JsonObject o = new JsonObject();
                o.addProperty("ret_status", "success");
                o.add("data", el(data));
                return reply(200, o);
            } catch (ApiError e) {
                return reply(e.status, failed(e.getMessage(), e.status != 200 || thirdParty));
            }
        }
    }

    private static JsonObject failed(String message, boolean withError) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_status", "failed");
        o.addProperty("data", message);
        if (withError) o.addProperty("error", message);
        return o;
    }

    private static Response reply(int status, JsonObject body) {
        return Response.text(status, JSON, GSON.toJson(body));
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** Absolute image URL: http values stay, names get the static host. */
    static String img(String f) {
        if (f == null || f.isEmpty()) return "";
        return f.startsWith("http://") || f.startsWith("https://") ? f : IMG + f;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<Integer>();
        if (text == null) return out;
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) out.add(Integer.parseInt(m.group()));
        return out;
    }

    String ago(String created) {
        long min = Duration.between(ShopState.parseTime(created), state.now()).toMinutes();
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 60 * 24) return (min / 60) + "小时前";
        if (min < 60 * 24 * 30) return (min / 60 / 24) + "天前";
        return created.length() >= 10 ? created.substring(0, 10) : created;
    }

    // ------------------------------------------------------------------ views

    JsonObject userJson(User u, User viewer, boolean full) {
        int likesReceived = 0;
        for (Item i : state.postsOf(u.id)) likesReceived += state.likeCount(i.id);
        JsonObject o = obj("id", u.id, "nick", u.nick, "avatar", img(u.avatar), "level", u.level, "brief", u.brief,
                "followers_count", String.valueOf(state.followersOf(u.id).size()), "follow_users_count", u.follows.size(),
                "likes_count", likesReceived, "is_user_followed", flag(viewer != null && viewer.follows.contains(u.id)));
        if (!full) return o;
        int cartCount = 0;
        for (CartLine c : state.cartOf(u.id)) cartCount += c.quantity;
        int[] stages = new int[4];
        for (Order ord : state.ordersOf(u.id)) stages[ShopState.stage(ord)]++;
        boolean checked = state.checkedInToday(u);
        o.addProperty("mobile", u.mobile);
        o.addProperty("score", u.score);
        o.addProperty("messagescount", state.unreadReplies(u));
        o.addProperty("digest_count", String.valueOf(state.digestCount(u)));
        o.addProperty("cartcount", String.valueOf(cartCount));
        o.addProperty("order_unpay_count", stages[0]);
        o.addProperty("order_prepare_count", stages[1]);
        o.addProperty("order_waiting_count", stages[2]);
        o.addProperty("invitation_code", u.invitation_code);
        o.addProperty("is_regist", checked);
        o.addProperty("today_add", checked ? u.last_checkin_add : state.data.settings.checkin_points);
        o.addProperty("tomorrow_add", state.data.settings.checkin_points);
        Model.ExchangeAddress a = u.address;
        o.add("address", a == null ? obj("name", "", "address", "", "mobile", "") : obj("name", a.name, "address", a.address, "mobile", a.mobile));
        o.add("envelope", obj("hex", u.envelope_hex));
        return o;
    }

    JsonObject sessionJson(User u) {
        JsonObject o = userJson(u, u, true);
        o.addProperty("session", state.issueSession(u.id));
        return o;
    }

    JsonObject originJson(Origin o) {
        if (o == null) return obj("id", 0, "oname", "", "en", "", "logopic", "", "desc", "", "from", "", "size_type", "", "coupons_count", "0", "oversea", "国内");
        int coupons = 0;
        for (Coupon c : state.data.coupons) if (c.origin_id == o.id) coupons++;
        return obj("id", o.id, "oname", o.oname, "name", o.oname, "en", o.en, "logopic", img(o.logopic), "desc", o.desc, "from", o.from,
                "size_type", o.size_type, "coupons_count", String.valueOf(coupons), "oversea", o.oversea);
    }

    JsonObject brandJson(Model.Brand b, User viewer) {
        int followers = 0;
        for (User u : state.data.users) if (u.brand_follows.contains(b.id)) followers++;
        return obj("id", b.id, "name", b.name, "oname", b.name, "en", b.en, "logopic", img(b.logopic), "desc", b.desc,
                "is_followed", flag(viewer != null && viewer.brand_follows.contains(b.id)), "followers_count", String.valueOf(followers),
                "coupons_count", "0", "oversea", "", "size_type", "");
    }

    List<Model.Pic> picsOf(Item i) {
        if (i.image_ids.isEmpty()) return i.pics;
        List<Model.Pic> out = new ArrayList<Model.Pic>();
        for (int id : i.image_ids) {
            CommunityImage c = state.image(id);
            if (c == null) continue;
            Model.Pic p = new Model.Pic();
            p.filename = c.filename;
            p.width = c.width;
            p.height = c.height;
            out.add(p);
        }
        return out;
    }

    JsonArray picsJson(List<Model.Pic> pics) {
        JsonArray a = new JsonArray();
        for (Model.Pic p : pics) a.add(obj("filename", img(p.filename), "width", p.width, "height", p.height));
        return a;
    }

    JsonObject imageJson(CommunityImage c) {
        List<Object> tags = new ArrayList<Object>();
        for (Map<String, String> t : c.tags) tags.add(t);
        return obj("id", c.id, "entity_id", c.entity_id, "filename", img(c.filename), "width", c.width, "height", c.height,
                "price", c.price, "comments", c.comments, "entityPicTagsEntityList", tags, "entity_pic_tags", tags);
    }

    JsonObject groupJson(Item i) {
        Model.GroupBuy g = i.group;
        return obj("entity_id", i.id, "product_entity_id", g.product_entity_id, "price", g.price, "list_pirce", g.list_price,
                "required_participants", g.required, "group_buying_offer", g.required, "succeeded", flag(g.buy_users.size() >= g.required), "expired_at", g.expired_at);
    }

    Model.FlashSession flashSessionOf(Item i) {
        for (Model.FlashSession s : state.data.flash_sessions) for (Model.FlashItem f : s.items) if (f.entity_id == i.id) return s;
        return null;
    }

    /** Product / event / sub-entity / community post, with every field the client's classes read. */
    JsonObject itemJson(Item i, User viewer, boolean detail) {
        Origin origin = state.originOf(i);
        Model.Brand brand = state.brand(i.brand_id);
        User editor = state.user(i.editor_id > 0 ? i.editor_id : i.user_id);
        User author = state.user(i.user_id > 0 ? i.user_id : i.editor_id);
        List<Model.Pic> pics = picsOf(i);
        List<Comment> comments = state.commentsOf(i.id);
        JsonObject o = obj("id", i.id, "etype", i.etype, "ename", i.ename, "title", i.ename, "desc", i.desc, "summary", i.summary,
                "price", state.priceNow(i), "primitive_price", i.primitive_price > 0 ? i.primitive_price : i.price,
                "percent_off", i.percent_off, "currency_symbol", "￥", "highlight", i.highlight, "tag_list", i.tags, "labels", i.labels,
                "islike", flag(viewer != null && viewer.likes.contains(i.id)), "likes", state.likeCount(i.id), "comments", comments.size(),
                "isbuy", flag(i.isbuy), "expired", flag(i.expired), "digest", flag(i.featured), "digest_comment", i.digest_comment,
                "agoInWords", ago(i.created), "time", i.created, "created_at", i.created, "origin_name", origin == null ? "" : origin.oname,
                "buyurl", i.buyurl, "url", i.buyurl, "open_iid", "", "size_type", origin == null ? "" : origin.size_type,
                "showHistoricalPrice", flag(!i.history.isEmpty()), "is_video", flag(i.video != null),
                "postage", i.postage, "tip", i.tip, "transfer_fee", i.transfer_fee,
                "display_pic", pics.isEmpty() ? "" : img(pics.get(0).filename), "entitypicv2", picsJson(pics));
        o.add("user", author == null ? JsonNull.INSTANCE : userJson(author, viewer, false));
        o.add("editor", editor == null ? obj("id", 0, "nick", "", "avatar", "") : userJson(editor, viewer, false));
        String editorComment = i.editor_comment.isEmpty() ? i.summary : i.editor_comment;
        o.add("editorcomment", obj("avatar", editor == null ? "" : img(editor.avatar), "name", editor == null ? "" : editor.nick, "comments", editorComment));
        o.add("editorsummary", obj("comments", editorComment));
        o.add("origin", originJson(origin));
        o.add("brand", brand == null ? obj("id", 0, "name", "", "brand_sizes", new JsonArray())
                : obj("id", brand.id, "name", brand.name, "en", brand.en, "logopic", img(brand.logopic), "brand_sizes", brand.brand_sizes));
        List<Object> slogans = new ArrayList<Object>();
        if (!i.slogan.isEmpty()) slogans.add(obj("slogan", i.slogan));
        if (origin != null && !origin.promo_slogan.isEmpty()) slogans.add(obj("slogan", origin.promo_slogan));
        o.add("promotionslogan", el(slogans));
        JsonArray hist = new JsonArray();
        for (Model.PricePoint p : i.history) {
            hist.add(obj("month", p.month, "created_at", p.created_at, "oname", origin == null ? "" : origin.oname, "price", p.price, "promotion", p.promotion));
        }
        o.add("historical_prices", hist);
        JsonArray props = new JsonArray();
        for (Model.Prop p : i.props) {
            List<String> content = new ArrayList<String>(), files = new ArrayList<String>();
            for (Model.Opt opt : p.data.values()) {
                content.add(opt.desc);
                files.add(img(opt.demo));
            }
            props.add(obj("name", p.name, "stype", "text", "content", content, "filename", files));
        }
        o.add("properties", props);
        if ("event".equals(i.etype)) {
            JsonArray subs = new JsonArray();
            for (Item s : state.subEntities(i.id)) if (!s.pics.isEmpty() && subs.size() < 4) subs.add(obj("filename", img(s.pics.get(0).filename)));
            o.add("subentityImage", subs);
        }
        Model.FlashSession fs = flashSessionOf(i);
        if (fs != null) {
            o.addProperty("flash_sales_at", fs.time);
            o.addProperty("flash_sales_time", fs.time);
            o.addProperty("flash_sales_status", flag(fs == state.currentFlashSession()));
        }
        if (i.video != null) {
            o.add("video", obj("thumbnail", i.video.thumbnail, "resource_key", i.video.resource_key, "filename", img(i.video.resource_key)));
        }
        if (i.group != null) {
            o.add("group_buying_offer", groupJson(i));
            o.add("group_buying_offer_in_list", groupJson(i));
            JsonArray buyers = new JsonArray();
            for (int id : i.group.buy_users) if (state.user(id) != null) buyers.add(userJson(state.user(id), viewer, false));
            o.add("buy_users", buyers);
        } else {
            o.add("buy_users", new JsonArray());
        }
        if (ShopState.isPost(i)) {
            String st = i.status;
            o.addProperty("discloseStatusDesc", "pending".equals(st) ? "审核中" : "draft".equals(st) ? "草稿" : "rejected".equals(st) ? "未通过" : "已发布");
            o.addProperty("reason", i.reason);
        }
        JsonArray likeUsers = new JsonArray();
        for (User u : state.data.users) if (u.likes.contains(i.id) && likeUsers.size() < 10) likeUsers.add(userJson(u, viewer, false));
        o.add("like_users", likeUsers);
        JsonArray cl = new JsonArray();
        for (Comment c : page(comments, 1, detail ? 10 : 3)) cl.add(commentJson(c, viewer));
        o.add("comment_list", cl);
        JsonArray eps = new JsonArray();
        for (int id : i.image_ids) if (state.image(id) != null) eps.add(imageJson(state.image(id)));
        o.add("entitypics", eps);
        JsonArray rec = new JsonArray();
        JsonArray recommend = new JsonArray();
        if (detail) {
            for (Item r : page(state.related(i.id, ShopState.isPost(i) ? 1 : 0), 1, 4)) {
                List<Model.Pic> rp = picsOf(r);
                User ru = state.user(r.user_id > 0 ? r.user_id : r.editor_id);
                rec.add(obj("id", r.id, "etype", r.etype, "desc", r.ename, "display_pic", rp.isEmpty() ? "" : img(rp.get(0).filename),
                        "user", ru == null ? null : userJson(ru, viewer, false)));
                // the disclosure detail's "you may like" strip: each with its pictures
                JsonArray recPics = new JsonArray();
                for (Model.Pic p : rp) recPics.add(obj("filename", img(p.filename)));
                if (!recPics.isEmpty()) recommend.add(obj("id", r.id, "etype", r.etype, "ename", r.ename, "price", state.priceNow(r), "buyurl", r.buyurl, "entitypicv2", recPics));
            }
        }
        o.add("recommend_entity", rec);
        o.add("recommend", recommend);
        o.addProperty("currency", "￥");
        return o;
    }

    /** A sub-entity of an event: the item shape with Subentity's boolean isbuy and int expired. */
    JsonObject subEntityJson(Item i, User viewer) {
        JsonObject o = itemJson(i, viewer, false);
        o.addProperty("isbuy", i.isbuy);
        o.addProperty("expired", i.expired ? 1 : 0);
        return o;
    }

    JsonObject commentJson(Comment c, User viewer) {
        User u = state.user(c.user_id);
        JsonObject o = obj("id", c.id, "entity_id", c.entity_id, "content", c.content, "time", c.time, "featured", flag(c.featured),
                "user", u == null ? obj("id", 0, "nick", "", "avatar", "") : userJson(u, viewer, false));
        if (c.attachment != null) {
            Model.Attachment a = c.attachment;
            o.add("attachment", obj("genre", a.genre, "display_pic", img(a.display_pic), "url", a.url, "title", a.title, "price", a.price));
        }
        Comment target = c.reply_to > 0 ? state.comment(c.reply_to) : null;
        if (target != null) {
            User tu = state.user(target.user_id);
            o.add("origin_comment", obj("id", target.id, "content", target.content, "user", tu == null ? null : userJson(tu, viewer, false)));
        }
        Item i = state.item(c.entity_id);
        if (i != null) o.add("entity", obj("id", i.id, "ename", i.ename, "etype", i.etype));
        return o;
    }

    JsonObject propertyJson(Item i, Map<String, String> combo) {
        JsonObject o = new JsonObject();
        if (i == null) return o;
        for (Model.Prop p : i.props) {
            String key = combo.get(p.id);
            if (key == null || !p.data.containsKey(key)) continue;
            o.add(p.id, obj("name", p.name, "desc", p.data.get(key).desc));
        }
        return o;
    }

    JsonObject cartLineJson(CartLine c) {
        Item i = state.item(c.entity_id);
        Origin org = i == null ? null : state.originOf(i);
        boolean invalid = i == null || i.expired || !i.isbuy || state.stockOf(i, c.property) < c.quantity;
        String pic = i == null || i.pics.isEmpty() ? "" : img(i.pics.get(0).filename);
        return obj("id", c.id, "entity_id", c.entity_id, "parent_entity_id", org == null ? 0 : org.id, "parent_name", org == null ? "" : org.oname,
                "origin_from", org == null ? "" : org.from, "ename", i == null ? "" : i.ename, "entity_pic", pic, "quantity", c.quantity,
                "price", i == null ? 0 : (i.primitive_price > 0 ? i.primitive_price : i.price), "price_now", i == null ? 0 : state.priceNow(i),
                "tip", i == null ? 0 : i.tip, "postage", ShopState.money(i == null ? 0 : i.postage),
                "offical_site_postage", ShopState.money(i == null ? 0 : i.postage), "transfer_fee", ShopState.money(i == null ? 0 : i.transfer_fee),
                "expired", invalid ? 1 : 0, "property", propertyJson(i, c.property));
    }

    JsonObject cartJson(List<CartLine> lines) {
        JsonArray results = new JsonArray();
        for (CartLine c : lines) results.add(cartLineJson(c));
        JsonArray promos = new JsonArray();
        for (ShopState.Promo p : state.promotions(lines)) {
            float d = ShopState.round2(p.totalprice - p.lastprice + p.totalship - p.lastship);
            promos.add(obj("entity_id", p.origin.id, "slogan", p.origin.promo_slogan, "notice", p.origin.promo_slogan + "/" + ShopState.money(d),
                    "discount", ShopState.money(d), "totalprice", p.totalprice, "lastprice", p.lastprice, "totalship", p.totalship, "lastship", p.lastship));
        }
        return obj("results", results, "promotions", promos);
    }

    JsonObject orderJson(Order o) {
        JsonArray carts = new JsonArray();
        for (OrderLine l : o.lines) {
            Item i = state.item(l.entity_id);
            String propText = l.property.isEmpty() ? l.property_text : GSON.toJson(namedProperty(i, l.property));
            carts.add(obj("entity_id", l.entity_id, "entity_pic", img(l.entity_pic), "ename", l.ename, "quantity", l.quantity,
                    "parent_name", l.parent_name, "price", l.price, "property", propText));
        }
        JsonArray hist = new JsonArray();
        for (String[] h : o.histories) hist.add(obj("time", h[0], "activity", h[1]));
        JsonArray prog = new JsonArray();
        for (String p : o.progresses) prog.add(obj("code", p));
        String firstProp = carts.size() > 0 ? carts.get(0).getAsJsonObject().get("property").getAsString() : "{}";
        return obj("id", o.id, "number", o.number, "ename", o.ename, "finalprice", ShopState.money(o.finalprice), "amount", ShopState.money(o.amount),
                "freight", ShopState.money(o.freight), "discount", ShopState.money(o.discount), "deduction", ShopState.money(o.deduction),
                "score", o.score_used, "username", o.username, "mobile", o.mobile, "address", o.address, "caption", o.caption.isEmpty() ? o.ename : o.caption,
                "type", o.type, "status", o.status, "payment_status", o.payment_status, "notes", o.notes, "created_at", o.created,
                "entitypicv2", img(o.display_pic), "display_pic", obj("filename", img(o.display_pic)), "property", firstProp,
                "carts", carts, "shipment", obj("histories", hist), "order_progresses", prog);
    }

    /** {"颜色":{"desc":"红色"}}: the order's property text, keyed by property name. */
    Map<String, Object> namedProperty(Item i, Map<String, String> combo) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (i == null) return out;
        for (Model.Prop p : i.props) {
            String key = combo.get(p.id);
            if (key != null && p.data.containsKey(key)) out.put(p.name, obj("desc", p.data.get(key).desc));
        }
        return out;
    }

    JsonObject addressJson(Address a) {
        return obj("id", a.id, "name", a.name, "mobile", a.mobile, "address", ShopState.fullAddress(a), "province", a.province, "city", a.city,
                "district", a.district, "detail", a.detail, "postcode", a.postcode, "idnumber", a.idnumber, "idfront", img(a.idfront),
                "idback", img(a.idback), "actived", a.actived);
    }

    JsonObject couponJson(Coupon c) {
        boolean expired = !c.expired_date.isEmpty() && c.expired_date.compareTo(state.today()) < 0;
        return obj("id", c.id, "title", c.title, "desc", c.desc, "code", "", "coupontype", c.coupontype, "expired", expired ? 1 : 0,
                "expired_date", c.expired_date, "integral", String.valueOf(c.integral), "need_integral", flag(c.need_integral),
                "stock", String.valueOf(c.stock), "url", c.url, "origin", originJson(state.origin(c.origin_id)));
    }

    JsonObject userCouponJson(Model.UserCoupon uc) {
        Coupon c = state.coupon(uc.coupon_id);
        JsonObject cj = c == null ? obj("id", uc.coupon_id, "title", "") : couponJson(c);
        cj.addProperty("code", uc.code);
        return obj("id", uc.id, "code", uc.code, "coupon", cj);
    }

    JsonObject topJson(Model.TopItem t) {
        return obj("entity_id", t.entity_id, "pic", img(t.pic), "tag", t.tag, "title", t.title, "url", t.url, "highlight", t.highlight);
    }

    JsonArray topList() {
        JsonArray a = new JsonArray();
        for (Model.TopItem t : state.data.toplist) a.add(topJson(t));
        return a;
    }

    /**
     * A flash-sale item as SeckillAdapter reads it: 售罄 when "flash_sales_status" (its session has not ended: running or
     * upcoming) or "expired" (still to be had: not expired, stock left) is "0".
     */
    JsonObject flashJson(Item i, Model.FlashItem f, Model.FlashSession s) {
        User editor = state.user(i.editor_id);
        List<Model.Pic> pics = picsOf(i);
        JsonObject org = originJson(state.originOf(i));
        List<Model.FlashSession> sessions = state.data.flash_sessions;
        boolean ended = sessions.indexOf(s) < sessions.indexOf(state.currentFlashSession());
        int left = 0;
        for (Model.Stock st : i.stocks) left += st.qty;
        if (i.props.isEmpty()) left = i.stock;
        return obj("id", String.valueOf(i.id), "etype", i.etype, "ename", i.ename, "desc", i.desc, "display_pic", pics.isEmpty() ? "" : img(pics.get(0).filename),
                "price", ShopState.money(f.price), "primitive_price", ShopState.money(i.price), "highlight", i.highlight, "expired", flag(!i.expired && left > 0),
                "flash_sales_at", s.time, "flash_sales_time", s.time, "flash_sales_status", flag(!ended),
                "editorcomment", obj("avatar", editor == null ? "" : img(editor.avatar), "name", editor == null ? "" : editor.nick, "comments", i.editor_comment),
                "origin", org);
    }

    JsonArray communityTags() {
        JsonArray a = new JsonArray();
        for (Model.TopicTag t : state.data.topic_tags) {
            a.add(obj("tagname", t.tagname, "pic_filename", img(t.pic_filename), "highlight", t.highlight, "webview_url", t.webview_url));
        }
        return a;
    }

    JsonArray items(List<Item> list, User viewer) {
        JsonArray a = new JsonArray();
        for (Item i : list) a.add(itemJson(i, viewer, false));
        return a;
    }

    Item visibleItem(int id, User viewer) {
        Item i = state.item(id);
        if (i == null || (!ShopState.isPublic(i) && (viewer == null || viewer.id != i.user_id))) throw new ApiError("内容不存在");
        return i;
    }

    static int[] imageSize(byte[] bytes) {
        try {
            BufferedImage b = ImageIO.read(new ByteArrayInputStream(bytes));
            if (b != null) return new int[] {b.getWidth(), b.getHeight()};
        } catch (Exception ignored) {
            // not an image we can read
        }
        return new int[] {640, 640};
    }

    String storeFile(Call c, String key) {
        ShopServer.FilePart f = c.req.files.get(key);
        if (f == null || f.bytes.length == 0) return null;
        return state.store(f.filename, f.contentType, f.bytes).name;
    }

    // ------------------------------------------------------------------ user routes

    private void userRoutes() {
        r("user/login", c -> sessionJson(state.login(c.first("mobile", "username", "phone", "account", "tel"), c.first("password", "pwd", "passwd"))));
        Route register = c -> sessionJson(state.register(c.first("mobile", "phone", "username"), c.first("captcha", "code", "verify_code"),
                c.first("password", "pwd", "passwd"), c.first("nick", "nickname")));
        r("user/regv2", register);
        r("user/register", register);
        r("user/captcha", c -> {
            String code = state.sendCaptcha(c.str("mobile"), c.first("etype") == null ? "signup" : c.str("etype"));
            System.out.println("[shop-server] captcha for " + c.str("mobile") + ": " + code);
            return "验证码已发送";
        });
        r("user/mobile", c -> {
            User me = c.me();
            state.bindMobile(me, c.str("mobile"), c.first("captcha", "code"));
            return userJson(me, me, true);
        });
        r("user/wechat", c -> sessionJson(state.thirdPartyLogin("wechat", c.first("openid", "uid", "id", "unionid"),
                c.first("nickname", "nick", "screen_name"), c.first("avatar", "headimgurl", "avatar_hd"))));
        r("user/weibo", c -> sessionJson(state.thirdPartyLogin("weibo", c.first("uid", "openid", "id"),
                c.first("nickname", "nick", "screen_name"), c.first("avatar", "avatar_large", "avatar_hd"))));
        Route me = c -> userJson(c.me(), c.me(), true);
        r("user/integrals", me);
        r("user/infov3", me);
        r("user/info", me);
        r("user/regist", c -> {
            state.checkin(c.me());
            return userJson(c.me(), c.me(), true);
        });
        r("user/userupdate", c -> String.valueOf(state.digestCount(c.me())));
        r("user/avatar", c -> {
            User u = c.me();
            String name = storeFile(c, "file");
            if (name == null) throw new ApiError("请选择头像图片");
            u.avatar = name;
            return userJson(u, u, true);
        });
        r("user/nick", c -> {
            state.setNick(c.me(), c.str("nick"));
            return userJson(c.me(), c.me(), true);
        });
        r("user/updatepassword", c -> state.changePassword(c.me(), c.str("oldpassword"), c.str("password")));
        r("user/actexplorer", c -> {
            c.me();
            String name = storeFile(c, "file");
            if (name == null) throw new ApiError("请选择文件");
            return obj("url", img(name));
        });
        r("user/user_info", c -> {
            User u = state.user(c.id("id"));
            if (u == null) throw new ApiError("用户不存在");
            return userJson(u, c.viewer(), false);
        });
        r("user/user_posts", c -> {
            List<Item> posts = new ArrayList<Item>();
            for (Item i : state.postsOf(c.id("uid"))) if (ShopState.isPublic(i)) posts.add(i);
            return items(page(posts, c.page(), 20), c.viewer());
        });
        r("user/follow", c -> {
            state.follow(c.me(), c.str("class"), c.id("id"), true);
            return "关注成功";
        });
        r("user/unfollow", c -> {
            state.follow(c.me(), c.str("class"), c.id("id"), false);
            return "已取消关注";
        });
        r("user/followers", c -> users(state.followersOf(whose(c)), c));
        r("user/follows", c -> users(state.followsOf(whose(c)), c));
        r("user/brands", c -> {
            User u = c.me();
            List<Object> out = new ArrayList<Object>();
            for (int id : u.brand_follows) if (state.brand(id) != null) out.add(brandJson(state.brand(id), u));
            return page(out, c.page(), 20);
        });
        r("user/recommended_users", c -> {
            User v = c.viewer();
            List<User> list = new ArrayList<User>();
            for (User u : state.data.users) if (v == null || u.id != v.id) list.add(u);
            Collections.sort(list, (a, b) -> state.followersOf(b.id).size() - state.followersOf(a.id).size());
            JsonArray out = new JsonArray();
            for (User u : page(list, c.page(), 20)) {
                JsonArray ents = new JsonArray();
                for (Item i : state.postsOf(u.id)) {
                    List<Model.Pic> pics = picsOf(i);
                    if (ShopState.isPublic(i) && !pics.isEmpty() && ents.size() < 3) ents.add(obj("id", i.id, "display_pic", img(pics.get(0).filename)));
                }
                out.add(obj("id", String.valueOf(u.id), "nick", u.nick, "avatar", img(u.avatar), "brief", u.brief,
                        "hasFollow", v != null && v.follows.contains(u.id), "recommended_entities", ents));
            }
            return out;
        });
        r("user/getDeductionv35", c -> state.deduction(c.me(), c.flt("price", 0)));
        Route exchanges = c -> {
            c.me();
            JsonArray a = new JsonArray();
            for (Model.Exchange e : state.data.exchanges) {
                a.add(obj("id", e.id, "desc", e.desc, "file", img(e.file), "requires", e.requires, "expensive", e.expensive, "status", e.status, "total", e.total));
            }
            return a;
        };
        r("user/exchanges", exchanges);
        r("user/exchangeList", exchanges);
        r("user/checkintegrals", c -> {
            state.checkExchange(c.me(), c.id("id"));
            return "OK";
        });
        r("user/actintegrals", c -> {
            state.doExchange(c.me(), c.id("id"), c.str("name"), c.str("address"), c.str("mobile"));
            return "兑换成功";
        });
        r("user/newaddress", c -> {
            state.setExchangeAddress(c.me(), c.str("name"), c.str("address"), c.str("mobile"));
            return "保存成功";
        });
        Route addresses = c -> {
            JsonArray a = new JsonArray();
            for (Address x : state.addressesOf(c.me().id)) a.add(addressJson(x));
            return a;
        };
        r("user/addressList", addresses);
        r("user/addresslist", addresses);
        Route saveAddress = c -> {
            User u = c.me();
            Map<String, String> p = new HashMap<String, String>(c.req.params);
            p.remove("idfront");
            p.remove("idback");
            String front = storeFile(c, "idfront"), back = storeFile(c, "idback");
            if (front != null) p.put("idfront", front);
            if (back != null) p.put("idback", back);
            return addressJson(state.saveAddress(u, c.num("address_id", 0), p));
        };
        r("user/newaddressv2", saveAddress);
        r("user/editaddressv2", c -> {
            c.id("address_id");
            return saveAddress.run(c);
        });
        r("user/setDefaultAddress", c -> {
            state.setDefaultAddress(c.me(), c.id("id"));
            return "设置成功";
        });
        r("user/deleteUserAddress", c -> {
            state.deleteAddress(c.me(), c.id("id"));
            return "删除成功";
        });
        r("user/myCouponList", c -> {
            JsonArray a = new JsonArray();
            for (Model.UserCoupon uc : page(state.couponsOf(c.me().id), c.page(), 5)) a.add(userCouponJson(uc));
            return a;
        });
        r("user/deleteMyCoupon", c -> {
            state.deleteMyCoupon(c.me(), c.id("id"));
            return "删除成功";
        });
        r("user/promoCodes", c -> {
            Float price = c.first("price") == null ? null : c.flt("price", 0);
            JsonArray a = new JsonArray();
            for (Model.PromoCode p : state.promoCodesFor(c.me(), price)) {
                a.add(obj("id", p.id, "code", p.code, "title", p.title, "amount", p.amount, "min_price", p.min_price,
                        "desc", "满" + ShopState.money(p.min_price) + "元可用", "expired_date", p.expired_date, "expired", "0"));
            }
            return obj("results", a);
        });
        r("user/redeem", c -> state.redeem(c.me(), c.str("code")));
        r("user/userOrderList", c -> {
            int status = c.num("status", -1);
            List<Order> list = new ArrayList<Order>();
            for (Order o : state.ordersOf(c.me().id)) if (status < 0 || ShopState.stage(o) == status) list.add(o);
            JsonArray a = new JsonArray();
            for (Order o : page(list, c.page(), 20)) a.add(orderJson(o));
            return a;
        });
        r("user/userorders", c -> {
            JsonArray a = new JsonArray();
            for (Order o : page(state.ordersOf(c.me().id), c.page(), 20)) a.add(orderJson(o));
            return obj("results", a);
        });
        r("user/orderDelete", c -> {
            state.deleteOrder(c.me(), c.id("order_id"));
            return "删除成功";
        });
        r("user/confirmOrderRecieved", c -> {
            state.confirmReceived(c.me(), c.id("order_id"));
            return "确认收货成功";
        });
        r("user/order", c -> {
            Order o = state.order(c.id("order_id"));
            if (o == null || o.user_id != c.me().id) throw new ApiError("订单不存在");
            return orderJson(o);
        });
        r("user/subscribe", c -> {
            state.subscribe(c.me(), c.id("entity_id"));
            return "订阅成功";
        });
        r("user/messageslist", c -> {
            JsonArray a = new JsonArray();
            for (Model.Msg m : state.messagesOf(c.me().id)) {
                Item i = state.item(m.entity_id);
                JsonObject ent = i == null ? obj("id", m.entity_id, "ename", "", "etype", "entity", "entitypicv2", new JsonArray())
                        : obj("id", i.id, "ename", i.ename, "etype", i.etype, "entitypicv2", picsJson(picsOf(i)));
                a.add(obj("id", m.id, "status", m.read, "content", m.content, "entity", ent));
                m.read = true;
            }
            return a;
        });
        r("user/commentList", c -> {
            User u = c.me();
            JsonArray a = new JsonArray();
            for (Comment cm : page(state.repliesTo(u), c.page(), 20)) {
                a.add(commentJson(cm, u));
                cm.read = true;
            }
            return a;
        });
        r("user/deleteComment", c -> {
            state.deleteComment(c.me(), c.id("id"));
            return "删除成功";
        });
        r("user/advertises", c -> {
            JsonArray a = new JsonArray();
            for (Model.Advert ad : state.data.adverts) {
                a.add(obj("date", ad.date, "hex", ad.hex, "image", img(ad.image), "name", ad.name, "priority", ad.priority, "url", ad.url));
            }
            return a;
        });
        Route likes = c -> {
            User u = c.me();
            List<Item> list = new ArrayList<Item>();
            for (int id : u.likes) if (state.item(id) != null) list.add(0, state.item(id));
            return obj("results", items(page(list, c.page(), 20), u));
        };
        r("user/likeList", likes);
        r("entity/likelist", likes);
        Route scores = c -> {
            List<Object> out = new ArrayList<Object>();
            for (Model.Score s : c.me().scores) out.add(obj("score", String.valueOf(s.score), "source", s.source, "time", s.time));
            return obj("results", page(out, c.page(), 20));
        };
        r("user/scoreHistory", scores);
        r("user/scores", scores);
        // Read both as the user (check-in: score, is_regist, today_add) and as the points history (results).
        r("user/userscore", c -> {
            JsonObject o = userJson(c.me(), c.me(), true);
            o.add("results", ((JsonObject) scores.run(c)).get("results"));
            return o;
        });
        r("user/applyList", c -> {
            JsonArray a = new JsonArray();
            for (Model.Hongbao h : state.envelopeTakers(c.me())) a.add(obj("integral", h.integral, "mobile", h.mobile));
            return a;
        });
    }

    private int whose(Call c) {
        int id = c.num("id", 0);
        return id > 0 ? id : c.me().id;
    }

    private JsonArray users(List<User> list, Call c) {
        JsonArray a = new JsonArray();
        for (User u : page(list, c.page(), 20)) a.add(userJson(u, c.viewer(), false));
        return a;
    }

    // ------------------------------------------------------------------ entities, search

    private void entityRoutes() {
        Route detail = c -> itemJson(visibleItem(c.id("id"), c.viewer()), c.viewer(), true);
        r("entity/detailv34", detail);
        r("community/detail", detail);
        r("entity/sub_entities", c -> {
            Item ev = state.item(c.id("id"));
            if (ev == null) throw new ApiError("活动不存在");
            JsonArray a = new JsonArray();
            for (Item s : page(state.subEntities(ev.id), c.page(), 20)) a.add(subEntityJson(s, c.viewer()));
            return a;
        });
        r("entity/entityStock", c -> {
            Item i = state.item(c.id("id"));
            if (i == null) throw new ApiError("商品不存在");
            JsonArray props = new JsonArray();
            for (Model.Prop p : i.props) {
                JsonObject d = new JsonObject();
                for (Map.Entry<String, Model.Opt> e : p.data.entrySet()) {
                    d.add(e.getKey(), obj("desc", e.getValue().desc, "sample", e.getValue().sample, "demo", img(e.getValue().demo)));
                }
                props.add(obj("id", p.id, "name", p.name, "data", d));
            }
            JsonArray stocks = new JsonArray();
            for (Model.Stock s : i.stocks) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : s.combo.entrySet()) o.addProperty(e.getKey(), e.getValue());
                o.addProperty("soldout", flag(s.qty <= 0));
                stocks.add(o);
            }
            return obj("properties", props, "stocks", stocks);
        });
        r("entity/comments", c -> {
            Item i = state.item(c.id("id"));
            if (i == null) throw new ApiError("内容不存在");
            JsonArray a = new JsonArray();
            for (Comment cm : page(state.commentsOf(i.id), c.page(), 10)) a.add(commentJson(cm, c.viewer()));
            return a;
        });
        r("entity/commentadd", c -> {
            User u = c.me();
            String genre = c.str("genre") == null ? "" : c.str("genre");
            String pic = storeFile(c, "pic");
            Model.Attachment att = null;
            if (pic != null) {
                att = new Model.Attachment();
                att.genre = "pic";
                att.display_pic = pic;
            }
            // A crawled page ("net") comes with its picture: both are kept.
            if ("net".equals(genre)) {
                if (att == null) att = new Model.Attachment();
                att.genre = "net";
                att.url = c.str("url") == null ? "" : c.str("url");
                att.title = c.str("title") == null ? "" : c.str("title");
                att.price = c.str("price") == null ? "" : c.str("price");
                if (att.url.isEmpty()) throw new ApiError("请填写链接");
            } else if ("pic".equals(genre) && pic == null) {
                throw new ApiError("请选择图片");
            }
            return commentJson(state.addComment(u, c.id("id"), c.num("comment_id", 0), c.str("comment"), att), u);
        });
        r("entity/like", c -> obj("count", state.like(c.me(), c.id("id"), true)));
        r("entity/unlike", c -> obj("count", state.like(c.me(), c.id("id"), false)));
        r("entity/tipoff", c -> {
            state.tipoff(c.me(), c.id("id"), c.num("reason", 0));
            return "举报成功，我们会尽快核实";
        });
        r("entity/categoryV4", c -> {
            List<Model.Category> list = new ArrayList<Model.Category>(state.data.categories);
            Collections.sort(list, (a, b) -> a.index - b.index);
            JsonArray a = new JsonArray();
            for (Model.Category k : list) {
                a.add(obj("id", k.id, "index", k.index, "name", k.name, "desc", k.desc, "display_pic", img(k.display_pic), "icon", img(k.icon),
                        "keyword", k.keyword, "value", k.value));
            }
            return a;
        });
        r("entity/searchv3", c -> obj("results", items(page(state.search(c.str("keyword"), true), c.page(), 20), c.viewer())));
        r("entity/hotwords", c -> el(state.data.hotwords));
        r("entity/originSearchList", c -> {
            JsonArray a = new JsonArray();
            for (Origin o : state.data.origins) a.add(originJson(o));
            return obj("results", a);
        });
        r("entity/originList", c -> {
            JsonArray a = new JsonArray();
            for (Origin o : state.data.origins) a.add(originJson(o));
            return obj("results", a);
        });
        r("entity/brands", c -> {
            String k = c.str("keyword") == null ? "" : c.str("keyword").trim().toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            for (Model.Brand b : state.data.brands) {
                if (ShopState.matches(b.name, k) || ShopState.matches(b.en, k)) a.add(obj("id", b.id, "name", b.name));
            }
            return a;
        });
        r("entity/origins", c -> {
            String k = c.str("keyword") == null ? "" : c.str("keyword").trim().toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            for (Origin o : state.data.origins) {
                if (ShopState.matches(o.oname, k) || ShopState.matches(o.en, k)) a.add(obj("id", o.id, "oname", o.oname, "logopic", img(o.logopic)));
            }
            return a;
        });
        r("entity/crawler", c -> {
            Crawled p;
            try {
                p = crawl(c.str("url"));
            } catch (ApiError e) {
                // An uncrawlable link is answered without a product; the app then says it can't fetch it.
                return obj("url", c.str("url").trim(), "byCrawler", "1");
            }
            return obj("img", p.images, "title", p.title, "url", p.url, "price", p.price, "byCrawler", "1");
        });
        r("entity/basicWebCrawler", c -> {
            Crawled p = crawl(c.str("url"));
            return obj("url", p.url, "title", p.title, "price", p.price, "img", p.images.isEmpty() ? "" : p.images.get(0));
        });
        r("entity/generateorder", c -> orderJson(state.proxyOrder(c.me(), c.id("id"), c.num("address_id", 0), c.num("ordercount", 1),
                c.flt("deduction", 0), c.str("desc"))));
        r("search/entity4", c -> {
            User v = c.viewer();
            boolean buyable = c.num("isbuy", 0) == 1;
            List<Item> list = new ArrayList<Item>();
            for (Item i : state.data.items) {
                if (ShopState.isProduct(i) && i.parent_id == 0 && ShopState.isPublic(i) && (!buyable || i.isbuy)) list.add(i);
            }
            Collections.sort(list, (a, b) -> b.id - a.id);
            JsonArray flash = new JsonArray();
            Model.FlashSession s = state.currentFlashSession();
            if (s != null) for (Model.FlashItem f : s.items) if (state.item(f.entity_id) != null) flash.add(flashJson(state.item(f.entity_id), f, s));
            JsonArray groups = new JsonArray();
            for (Item i : state.data.items) {
                if (i.group != null && ShopState.isPublic(i) && !ShopState.parseTime(i.group.expired_at).isBefore(state.now())) groups.add(itemJson(i, v, false));
            }
            return obj("results", items(page(list, c.page(), 20), v), "toplist", topList(), "flash_sales", flash, "groupbuy", groups);
        });
        r("search/flashSales", c -> {
            JsonArray results = new JsonArray();
            Set<Integer> inSale = new LinkedHashSet<Integer>();
            for (Model.FlashSession s : state.data.flash_sessions) {
                JsonArray fl = new JsonArray();
                for (Model.FlashItem f : s.items) {
                    Item i = state.item(f.entity_id);
                    if (i == null) continue;
                    inSale.add(i.id);
                    fl.add(flashJson(i, f, s));
                }
                results.add(obj("time", s.time, "status", s == state.currentFlashSession() ? 1 : 0, "flash_sales", fl));
            }
            JsonArray rec = new JsonArray();
            for (Item i : state.data.items) {
                if (!ShopState.isProduct(i) || i.parent_id > 0 || !i.isbuy || inSale.contains(i.id) || rec.size() >= 4) continue;
                JsonObject full = itemJson(i, c.viewer(), false);
                rec.add(obj("id", String.valueOf(i.id), "ename", i.ename, "etype", i.etype, "desc", i.desc, "display_pic", full.get("display_pic"),
                        "price", ShopState.money(state.priceNow(i)), "editorcomment", full.get("editorcomment"), "origin", full.get("origin")));
            }
            return obj("results", results, "recommends", rec);
        });
        r("search/s", c -> {
            String k = c.str("keyword") == null ? "" : c.str("keyword").trim();
            User v = c.viewer();
            Model.Brand brand = null;
            for (Model.Brand b : state.data.brands) if (b.name.equalsIgnoreCase(k) || b.en.equalsIgnoreCase(k)) brand = b;
            List<Item> found = state.search(k, false);
            JsonObject kd;
            if (brand != null) {
                JsonObject bj = brandJson(brand, v);
                kd = obj("brand_id", String.valueOf(brand.id), "description", brand.desc, "followers_count", bj.get("followers_count"),
                        "is_followed", bj.get("is_followed"), "keyword", brand.name, "pic_url", img(brand.logopic), "type", "2");
            } else {
                kd = obj("brand_id", "0", "description", "共" + found.size() + "条与「" + k + "」相关的内容", "followers_count", "0",
                        "is_followed", "0", "keyword", k, "pic_url", "", "type", "1");
            }
            JsonArray tags = new JsonArray();
            for (Model.TopicTag t : state.data.topic_tags) {
                if (ShopState.matches(t.tagname, k.toLowerCase(Locale.ROOT)) || k.toLowerCase(Locale.ROOT).contains(t.tagname.toLowerCase(Locale.ROOT))) {
                    tags.add(obj("tagname", t.tagname, "pic_filename", img(t.pic_filename), "highlight", t.highlight, "webview_url", t.webview_url));
                }
            }
            // The search page's tabs send etype 1 (折扣: products and events) and 3 (社区: community posts); any other etype gets all.
            int etype = c.num("etype", 0);
            List<Item> shown = new ArrayList<Item>();
            for (Item i : found) if (etype == 1 ? ShopState.isProduct(i) : etype != 3 || ShopState.isPost(i)) shown.add(i);
            return obj("keyword_description", kd, "tags", tags, "results", items(page(shown, c.page(), 20), v));
        });
        r("search/r", c -> obj("results", items(page(state.related(c.id("id"), c.num("type", 0)), c.page(), 20), c.viewer())));
        r("topcontent/toplist", c -> {
            JsonArray a = new JsonArray();
            for (Model.TopItem t : page(state.data.toplist, c.page(), 20)) a.add(topJson(t));
            return a;
        });
    }

    // ------------------------------------------------------------------ cart and coupons

    private void cartRoutes() {
        r("cart/cartList", c -> {
            return cartJson(state.cartOf(c.me().id));
        });
        r("cart/addToCart", c -> {
            state.addToCart(c.me(), c.id("entityid"), c.num("quantity", 1), c.str("property"));
            return "已加入购物车";
        });
        r("cart/updateCartQuantity", c -> {
            state.updateCartQuantity(c.me(), c.id("cid"), c.num("quantity", 1));
            return "ok";
        });
        r("cart/deleteCart", c -> {
            state.deleteCart(c.me(), c.id("id"));
            return "删除成功";
        });
        r("cart/buildConfirmOrder", c -> {
            User u = c.me();
            List<Integer> ids = ids(c.str("carts"));
            if (ids.isEmpty()) {
                CartLine line = state.buyNow(u, c.id("entityid"), c.num("quantity", 1), c.str("property"));
                ids.add(line.id);
            }
            return cartJson(state.lines(u, ids));
        });
        r("cart/generateOrder", c -> orderJson(state.generateOrder(c.me(), ids(c.str("carts")), c.num("address_id", 0),
                c.num("score", 0) == 1, c.num("codeID", 0), c.str("user_comments"))));
        r("coupon/couponlist", c -> {
            Origin o = state.origin(c.id("origin_id"));
            if (o == null) throw new ApiError("商城不存在");
            JsonArray a = new JsonArray();
            for (Coupon k : state.data.coupons) if (k.origin_id == o.id) a.add(couponJson(k));
            return a;
        });
        r("coupon/favCoupon", c -> userCouponJson(state.takeCoupon(c.me(), c.id("coupon_id"), false)));
        r("coupon/getCoupon", c -> userCouponJson(state.takeCoupon(c.me(), c.id("coupon_id"), true)));
        r("qiniu/token", c -> {
            byte[] b = new byte[12];
            new java.security.SecureRandom().nextBytes(b);
            // Shaped as the storage SDK reads a token: access key, signature, encoded upload policy.
            java.util.Base64.Encoder enc = java.util.Base64.getUrlEncoder();
            // In a real Qiniu upload token the middle part is the URL-safe Base64 HMAC-SHA1 of the
            // encoded policy under a secret key. Here it is 12 random bytes, so only this server's
            // uploadTokens map can recognise the token.
            String policy = GSON.toJson(obj("scope", "videos", "deadline", state.now().toEpochSecond(java.time.ZoneOffset.UTC) + 3600));
            String token = "shop:" + enc.encodeToString(b) + ":" + enc.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            state.uploadTokens.put(token, c.me().id);
            return obj("token", token);
        });
        r("qiniu/pfop", c -> {
            c.me();
            String key = c.str("resourceKey") == null ? "" : c.str("resourceKey").trim();
            if (key.isEmpty()) throw new ApiError("缺少视频文件");
            return obj("key", key, "thumbnail", key + "_thumb.jpg");
        });
    }

    // ------------------------------------------------------------------ community

    private void communityRoutes() {
        r("community/communityCategory37", c -> {
            JsonArray a = new JsonArray();
            int n = 0;
            for (Model.CommunityCategory k : state.data.community_categories) {
                a.add(obj("id", k.id, "index", n++, "name", k.name, "desc", "", "display_pic", "", "icon", img(k.icon), "keyword", "", "value", k.name));
            }
            return a;
        });
        r("search/communityList", c -> {
            Model.CommunityCategory cat = state.communityCategory(c.num("etype", 0));
            User v = c.viewer();
            if (cat != null && "following".equals(cat.kind)) {
                v = c.me();
                if (v.follows.isEmpty()) throw new ApiError("还没有关注任何内容");
            }
            List<Item> list = state.communityList(v, cat);
            return obj("results", items(page(list, c.page(), 20), v), "topcontents", topList(), "tags", communityTags());
        });
        r("community/disclosePost", c -> itemJson(state.disclose(c.me(), c.req.params), c.me(), false));
        r("community/addCommunityImage", c -> {
            User u = c.me();
            ShopServer.FilePart f = c.req.files.get("file");
            if (f == null || f.bytes.length == 0) throw new ApiError("请选择图片");
            int[] size = imageSize(f.bytes);
            String name = state.store(f.filename, f.contentType, f.bytes).name;
            return imageJson(state.addImage(u, c.num("entity_id", 0), name, size[0], size[1]));
        });
        r("community/updateCommunityImage", c -> imageJson(state.updateImage(c.me(), c.id("id"), c.num("flag", 1), c.str("comments"), c.str("tags"))));
        r("community/communityPost", c -> itemJson(state.post(c.me(), c.str("title"), c.num("isDraft", 0) == 1, c.str("comments"),
                c.str("entitypics"), c.str("video"), c.str("thumbnail")), c.me(), true));
        r("community/communityPostUpdate", c -> itemJson(state.updatePost(c.me(), c.id("id"), c.str("title"), c.num("isDraft", 0) == 1,
                c.str("comments")), c.me(), true));
        r("community/myPost", c -> {
            User u = c.me();
            // flag 0: the drafts (我的草稿), 1: the sent posts (我的发布).
            List<Item> mine = new ArrayList<Item>();
            for (Item i : state.postsOf(u.id)) if ("draft".equals(i.status) == (c.num("flag", 0) == 0)) mine.add(i);
            List<Item> list = page(mine, c.page(), 20);
            JsonArray a = items(list, u);
            for (Item i : list) i.digest_seen = true;
            return a;
        });
        r("user/myexplorer", c -> items(page(state.postsOf(c.me().id), c.page(), 20), c.me()));
        r("community/deleteMyPost", c -> {
            state.deletePost(c.me(), c.id("id"));
            return "删除成功";
        });
        r("community/participateGroupBuying", c -> orderJson(state.joinGroupBuy(c.me(), c.id("id"), c.num("addressId", 0), c.str("notes"))));
        r("community/applyForGroupBuying", c -> itemJson(state.applyGroupBuy(c.me(), c.id("id")), c.me(), false));
    }

    /**
     * The storage service the video upload SDK calls, reached by its own host names: the zone query
     * (which names this server's upload host) and the form upload of a file with a token from qiniu/token.
     */
    Response storage(Request req) {
        // Qiniu's zone query chooses the upload hosts from its ak and bucket parameters. This one
        // reads neither and always names up.shop.example as the only main acc host, with src,
        // old_acc and old_src left empty.
        if (req.path.equals("/v2/query")) {
            JsonObject up = new JsonObject();
            for (String k : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.add(k, obj("main", k.equals("acc") ? Collections.singletonList("up.shop.example") : new JsonArray(), "backup", new JsonArray()));
            }
            return Response.text(200, JSON, GSON.toJson(obj("ttl", 86400, "up", up)));
        }
        // Any path other than /v2/query is handled as a form upload, whereas Qiniu accepts a form
        // upload only as a POST to the upload host's root.
        ShopServer.FilePart f = req.files.get("file");
        synchronized (state) {
            // Qiniu rejects a token whose signature does not verify or whose policy deadline has
            // passed. Here a token passes only by being a key of uploadTokens, and its deadline is
            // never read, so an issued token stays valid for as long as it is in the map.
            if (!state.uploadTokens.containsKey(req.params.get("token"))) return Response.text(401, JSON, GSON.toJson(obj("error", "bad token")));
            if (f == null || f.bytes.length == 0) return Response.text(400, JSON, GSON.toJson(obj("error", "file is empty")));
            // Qiniu stores the file under the form's key field and answers with the content's etag
            // as hash. Here any key field is ignored, and hash and key are both the name
            // state.store chose.
            String name = state.store(f.filename, f.contentType, f.bytes).name;
            return Response.text(200, JSON, GSON.toJson(obj("hash", name, "key", name)));
        }
    }

    // ------------------------------------------------------------------ crawler

    static final class Crawled {
        String url = "";
        String title = "";
        String price = "";
        List<String> images = new ArrayList<String>();
    }

    static String bare(String url) {
        return url.replaceFirst("^https?://", "").replaceFirst("^www\\.", "").replaceAll("/+$", "");
    }

    /** Title, price and pictures of a URL: a known item by its link, a shop page, or a page fetched from this machine. */
    Crawled crawl(String text) {
        // The client's link pattern drops an "https://" scheme and sends the bare host and path.
        Matcher m = Pattern.compile("(https?://)?[\\w\\-]+(\\.[\\w\\-]+)+[^\\s\"'<>]*").matcher(text == null ? "" : text);
        if (!m.find()) throw new ApiError("请输入正确的链接");
        String url = m.group(1) == null ? "http://" + m.group() : m.group();
        Crawled out = new Crawled();
        out.url = url;
        String html;
        synchronized (state) {
            html = known(url, out);
        }
        if (html == null) return out;
        if (html.isEmpty()) {
            try {
                html = fetch(new URL(url));
            } catch (Exception e) {
                throw new ApiError("无法抓取该链接");
            }
        }
        return parsePage(html, url, out);
    }

    /** Fills out from a known item (returns null), or returns a shop page's HTML, or "" for a local URL to fetch. */
    private String known(String url, Crawled out) {
        for (Item i : state.data.items) {
            if (!i.buyurl.isEmpty() && bare(i.buyurl).equals(bare(url))) {
                out.title = i.ename;
                out.price = ShopState.money(state.priceNow(i));
                for (Model.Pic p : picsOf(i)) out.images.add(img(p.filename));
                return null;
            }
        }
        try {
            URL u = new URL(url);
            String host = u.getHost().toLowerCase(Locale.ROOT);
            if (host.equals("shop.example") || host.equals("www.shop.example")) {
                Request req = new Request();
                req.host = host;
                req.path = u.getPath().isEmpty() ? "/" : u.getPath();
                if (u.getQuery() != null) ShopServer.parseForm(u.getQuery(), req.params);
                Response r = page(req);
                if (r.status != 200) throw new ApiError("无法抓取该链接");
                return new String(r.body, StandardCharsets.UTF_8);
            }
            if (host.equals("127.0.0.1") || host.equals("localhost")) return "";
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError("无法抓取该链接");
        }
        throw new ApiError("暂不支持抓取该网站，请手动填写");
    }

    private Crawled parsePage(String html, String url, Crawled out) {
        out.title = firstOf(html, "<meta[^>]+property=\"og:title\"[^>]+content=\"([^\"]*)\"", "<title>([^<]*)</title>", "<h1[^>]*>([^<]*)</h1>");
        out.price = firstOf(html, "<meta[^>]+property=\"product:price:amount\"[^>]+content=\"([^\"]*)\"", "[￥¥]\\s*([0-9]+(?:\\.[0-9]+)?)");
        Set<String> imgs = new LinkedHashSet<String>();
        for (String re : new String[] {"<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]*)\"", "<img[^>]+src=\"([^\"]*)\""}) {
            Matcher im = Pattern.compile(re, Pattern.CASE_INSENSITIVE).matcher(html);
            while (im.find()) {
                try {
                    imgs.add(new URL(new URL(url), im.group(1)).toString());
                } catch (Exception ignored) {
                    // skip a broken src
                }
            }
        }
        out.images.addAll(imgs);
        if (out.title.isEmpty()) throw new ApiError("未能识别商品信息，请手动填写");
        return out;
    }

    private static String firstOf(String html, String... patterns) {
        for (String re : patterns) {
            Matcher m = Pattern.compile(re, Pattern.CASE_INSENSITIVE).matcher(html);
            if (m.find()) return m.group(1).trim();
        }
        return "";
    }

    private static String fetch(URL u) throws Exception {
        HttpURLConnection con = (HttpURLConnection) u.openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0 && b.size() < 2000000; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ web pages

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Response html(int status, String title, String body, String head) {
        return Response.text(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title>" + head + "</head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    /** The plain pages of http://shop.example/ the app opens in its web view, made from the state. */
    Response page(Request req) {
        String p = req.path;
        synchronized (state) {
            Matcher m;
            if (p.equals("/") || p.equals("/o")) {
                StringBuilder b = new StringBuilder("<p>从这些商城发现好物，复制商品链接即可爆料。</p><ul>");
                for (Origin o : state.data.origins) b.append("<li>").append(esc(o.oname)).append(" (").append(esc(o.from)).append(")</li>");
                return html(200, "网购发现", b.append("</ul>").toString(), "");
            }
            if ((m = Pattern.compile("/detail/(\\d+)").matcher(p)).matches() || (m = Pattern.compile("/groupbuying/detail/(\\d+)").matcher(p)).matches()) {
                Item i = state.item(Integer.parseInt(m.group(1)));
                if (i == null || !ShopState.isPublic(i)) return html(404, "内容不存在", "", "");
                List<Model.Pic> pics = picsOf(i);
                String pic = pics.isEmpty() ? "" : img(pics.get(0).filename);
                float price = i.group != null ? i.group.price : state.priceNow(i);
                String head = "<meta property=\"og:title\" content=\"" + esc(i.ename) + "\"><meta property=\"og:image\" content=\"" + esc(pic)
                        + "\"><meta property=\"product:price:amount\" content=\"" + ShopState.money(price) + "\">";
                String body = "<img src=\"" + esc(pic) + "\"><p>￥" + ShopState.money(price) + "</p><p>" + esc(i.desc) + "</p>"
                        + (i.group != null ? "<p>" + i.group.required + "人成团，已有" + i.group.buy_users.size() + "人参与</p>" : "");
                return html(200, i.ename, body, head);
            }
            if ((m = Pattern.compile("/envelope/([0-9a-fA-F]+)").matcher(p)).matches()) {
                User owner = state.envelopeOwner(m.group(1));
                if (owner == null) return html(404, "红包不存在", "", "");
                String mobile = req.params.get("mobile");
                String msg = "";
                if (mobile != null) {
                    try {
                        msg = "<p>领取成功，获得" + state.openEnvelope(m.group(1), mobile.trim()).integral + "积分</p>";
                    } catch (ApiError e) {
                        msg = "<p>" + esc(e.getMessage()) + "</p>";
                    }
                }
                return html(200, owner.nick + "的红包", msg + "<form method=\"get\"><input name=\"mobile\" placeholder=\"手机号\">"
                        + "<button type=\"submit\">领取积分</button></form>", "");
            }
            if (p.equals("/event/invitation")) {
                String code = req.params.get("code") == null ? "" : req.params.get("code");
                User inviter = null;
                for (User u : state.data.users) if (u.invitation_code.equalsIgnoreCase(code)) inviter = u;
                if (inviter == null) return html(404, "邀请码无效", "", "");
                return html(200, "邀请你加入", "<p>" + esc(inviter.nick) + "邀请你注册，注册后在「兑换邀请码」中输入 <b>" + esc(inviter.invitation_code)
                        + "</b>，双方各得" + state.data.settings.invite_points + "积分。</p>", "");
            }
            if (p.equals("/feedbacks/new") || p.equals("/feedbacks")) {
                String content = req.params.get("content");
                if (content != null && !content.trim().isEmpty()) {
                    Model.Feedback f = new Model.Feedback();
                    User u = req.params.get("session") == null ? null : state.userForSession(req.params.get("session"));
                    f.user_id = u == null ? 0 : u.id;
                    f.content = content.trim();
                    f.contact = req.params.get("contact") == null ? "" : req.params.get("contact");
                    f.time = state.nowText();
                    state.feedbacks.add(f);
                    return html(200, "感谢反馈", "<p>我们已收到你的意见。</p>", "");
                }
                return html(200, "意见反馈", "<form method=\"post\" action=\"/feedbacks/new\"><textarea name=\"content\"></textarea>"
                        + "<input name=\"contact\" placeholder=\"联系方式\"><button type=\"submit\">提交</button></form>", "");
            }
            if (p.equals("/home/integral_rules")) {
                Model.Settings s = state.data.settings;
                return html(200, "积分规则", "<ul><li>每日签到得" + s.checkin_points + "积分</li><li>邀请好友双方各得" + s.invite_points
                        + "积分</li><li>好友领取红包得" + s.envelope_points + "积分</li><li>" + s.points_per_yuan + "积分可抵扣1元运费</li></ul>", "");
            }
            if (p.equals("/home/about")) return html(200, "关于我们", "<p>发现全球好物，帮你买到手。</p>", "");
            if (p.equals("/help")) return html(200, "帮助", "<p>下单后请在24小时内付款；海外商品需上传收件人身份证照片用于清关。</p>", "");
            if (p.equals("/size")) {
                StringBuilder b = new StringBuilder("<table><tr><th>品牌</th><th>尺码</th><th>美码</th><th>欧码</th></tr>");
                for (Model.Brand br : state.data.brands) {
                    for (Map<String, String> s : br.brand_sizes) {
                        b.append("<tr><td>").append(esc(br.name)).append("</td><td>").append(esc(s.get("size"))).append("</td><td>")
                                .append(esc(s.get("size_usa"))).append("</td><td>").append(esc(s.get("size_eu"))).append("</td></tr>");
                    }
                }
                return html(200, "尺码对照", b.append("</table>").toString(), "");
            }
            if (p.equals("/weibo/auth")) return html(200, "微博授权", "<p>授权完成，请返回应用。</p>", "");
            return html(404, "页面不存在", "", "");
        }
    }
}
