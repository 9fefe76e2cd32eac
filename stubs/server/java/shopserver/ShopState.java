package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shopserver.Model.Address;
import shopserver.Model.CartLine;
import shopserver.Model.Comment;
import shopserver.Model.CommunityImage;
import shopserver.Model.Coupon;
import shopserver.Model.Item;
import shopserver.Model.Order;
import shopserver.Model.OrderLine;
import shopserver.Model.Origin;
import shopserver.Model.PromoCode;
import shopserver.Model.User;
import shopserver.Model.UserCoupon;

/**
 * Stand-in for the shop's backend: the whole in-memory state (seeded from shop-data.json) and the
 * operations the API performs on it. Operations throw {@link ApiError} for business failures.
 * Callers hold the monitor of this object (every public method is synchronized).
 */
public final class ShopState {

    /** A failure answered as {"ret_status":"failed","data":message}, with the given HTTP status. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public ApiError(String message) {
            this(message, 200);
        }

        public ApiError(String message, int status) {
            super(message);
            this.status = status;
        }
    }

    /** An uploaded file kept in memory and served at http://static.shop.example/NAME. */
    public static final class Upload {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public final Model.Seed data;
    public final Map<String, Integer> sessions = new LinkedHashMap<String, Integer>();
    public final Map<String, String> captchas = new HashMap<String, String>();
    public final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    public final List<Model.Hongbao> hongbaos = new ArrayList<Model.Hongbao>();
    public final List<Model.Tipoff> tipoffs = new ArrayList<Model.Tipoff>();
    public final List<Model.Feedback> feedbacks = new ArrayList<Model.Feedback>();
    public final Map<String, Integer> uploadTokens = new HashMap<String, Integer>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    ShopState(Model.Seed seed) {
        this.data = seed;
        int max = 0;
        for (User u : seed.users) max = Math.max(max, u.id);
        for (Item i : seed.items) max = Math.max(max, i.id);
        for (Comment c : seed.comments) max = Math.max(max, c.id);
        for (CommunityImage c : seed.images) max = Math.max(max, c.id);
        for (Address a : seed.addresses) max = Math.max(max, a.id);
        for (Coupon c : seed.coupons) max = Math.max(max, c.id);
        for (UserCoupon c : seed.user_coupons) max = Math.max(max, c.id);
        for (PromoCode c : seed.promo_codes) max = Math.max(max, c.id);
        for (Model.Msg m : seed.messages) max = Math.max(max, m.id);
        for (CartLine c : seed.cart) max = Math.max(max, c.id);
        for (Order o : seed.orders) max = Math.max(max, o.id);
        nextId = Math.max(10000, max + 1);
        for (User u : seed.users) {
            if (u.invitation_code.isEmpty()) u.invitation_code = "INV" + (1000 + u.id);
            if (u.envelope_hex.isEmpty()) u.envelope_hex = Integer.toHexString(0x5a000 + u.id * 37);
        }
    }

    /** Reads the seed file: a path, or the system property shop.data, or the default places. */
    public static ShopState load(File file) {
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            Model.Seed seed = new Gson().fromJson(r, Model.Seed.class);
            return new ShopState(seed);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read shop data " + file + ": " + e, e);
        }
    }

    synchronized int newId() {
        return nextId++;
    }

    // ------------------------------------------------------------------ clock

    public synchronized LocalDateTime now() {
        return LocalDateTime.now();
    }

    String nowText() {
        return now().format(TIME);
    }

    String today() {
        return now().toLocalDate().format(DAY);
    }

    static LocalDateTime parseTime(String s) {
        try {
            if (s == null || s.isEmpty()) return LocalDateTime.of(2016, 1, 1, 0, 0);
            String t = s.replace('T', ' ');
            if (t.length() == 10) return LocalDate.parse(t, DAY).atStartOfDay();
            return LocalDateTime.parse(t.substring(0, 19), TIME);
        } catch (Exception e) {
            return LocalDateTime.of(2016, 1, 1, 0, 0);
        }
    }

    // ------------------------------------------------------------------ lookups

    public synchronized User user(int id) {
        for (User u : data.users) if (u.id == id) return u;
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : data.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized Item item(int id) {
        for (Item i : data.items) if (i.id == id) return i;
        return null;
    }

    public synchronized Origin origin(int id) {
        for (Origin o : data.origins) if (o.id == id) return o;
        return null;
    }

    public synchronized Model.Brand brand(int id) {
        for (Model.Brand b : data.brands) if (b.id == id) return b;
        return null;
    }

    public synchronized Comment comment(int id) {
        for (Comment c : data.comments) if (c.id == id) return c;
        return null;
    }

    public synchronized CommunityImage image(int id) {
        for (CommunityImage c : data.images) if (c.id == id && !c.deleted) return c;
        return null;
    }

    public synchronized Order order(int id) {
        for (Order o : data.orders) if (o.id == id) return o;
        return null;
    }

    public synchronized List<CartLine> cartOf(int userId) {
        List<CartLine> out = new ArrayList<CartLine>();
        for (CartLine c : data.cart) if (c.user_id == userId && !c.direct) out.add(c);
        return out;
    }

    public synchronized List<Order> ordersOf(int userId) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : data.orders) if (o.user_id == userId) out.add(o);
        Collections.sort(out, (a, b) -> b.id - a.id);
        return out;
    }

    /** The user's addresses, the default (actived=1) first. */
    public synchronized List<Address> addressesOf(int userId) {
        List<Address> out = new ArrayList<Address>();
        for (Address a : data.addresses) if (a.user_id == userId && a.actived == 1) out.add(a);
        for (Address a : data.addresses) if (a.user_id == userId && a.actived != 1) out.add(a);
        return out;
    }

    public synchronized List<UserCoupon> couponsOf(int userId) {
        List<UserCoupon> out = new ArrayList<UserCoupon>();
        for (UserCoupon c : data.user_coupons) if (c.user_id == userId) out.add(c);
        return out;
    }

    public synchronized Coupon coupon(int id) {
        for (Coupon c : data.coupons) if (c.id == id) return c;
        return null;
    }

    public synchronized List<Comment> commentsOf(int entityId) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : data.comments) if (c.entity_id == entityId) out.add(c);
        Collections.sort(out, (a, b) -> b.id - a.id);
        return out;
    }

    /** Posts of a user (disclose, post, group_buying), newest first, drafts included. */
    public synchronized List<Item> postsOf(int userId) {
        List<Item> out = new ArrayList<Item>();
        for (Item i : data.items) if (isPost(i) && i.user_id == userId) out.add(i);
        Collections.sort(out, (a, b) -> b.id - a.id);
        return out;
    }

    public synchronized List<Model.Msg> messagesOf(int userId) {
        List<Model.Msg> out = new ArrayList<Model.Msg>();
        for (Model.Msg m : data.messages) if (m.user_id == userId) out.add(m);
        Collections.sort(out, (a, b) -> b.id - a.id);
        return out;
    }

    public synchronized String captchaFor(String mobile) {
        return captchas.get(mobile);
    }

    static boolean isPost(Item i) {
        return "disclose".equals(i.etype) || "post".equals(i.etype) || "group_buying".equals(i.etype);
    }

    static boolean isProduct(Item i) {
        return "entity".equals(i.etype) || "event".equals(i.etype);
    }

    /** Shown to everybody: a published top-level item. */
    static boolean isPublic(Item i) {
        return "published".equals(i.status);
    }

    // ------------------------------------------------------------------ sessions and accounts

    public synchronized String issueSession(int userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("s");
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        sessions.put(sb.toString(), userId);
        return sb.toString();
    }

    public synchronized User userForSession(String session) {
        if (session == null) return null;
        Integer id = sessions.get(session.trim());
        return id == null ? null : user(id);
    }

    public synchronized User login(String mobile, String password) {
        if (mobile == null || mobile.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError("请输入手机号和密码");
        }
        User u = userByMobile(mobile.trim());
        if (u == null) throw new ApiError("该手机号尚未注册");
        if (!u.password.equals(password)) throw new ApiError("密码错误");
        return u;
    }

    static boolean validMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    /** Makes a six-digit code for the mobile (the stand-in sends no SMS; tests read captchaFor). */
    public synchronized String sendCaptcha(String mobile, String etype) {
        if (!validMobile(mobile)) throw new ApiError("请输入正确的手机号");
        if ("signup".equals(etype) && userByMobile(mobile) != null) throw new ApiError("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        return code;
    }

    private void useCaptcha(String mobile, String captcha) {
        String expected = captchas.get(mobile);
        if (expected == null || !expected.equals(captcha == null ? "" : captcha.trim())) {
            throw new ApiError("验证码错误");
        }
        captchas.remove(mobile);
    }

    public synchronized User register(String mobile, String captcha, String password, String nick) {
        if (!validMobile(mobile)) throw new ApiError("请输入正确的手机号");
        if (userByMobile(mobile) != null) throw new ApiError("该手机号已注册");
        if (password == null || password.length() < 6) throw new ApiError("密码至少6位");
        useCaptcha(mobile, captcha);
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.password = password;
        u.nick = nick == null || nick.trim().isEmpty() ? "用户" + mobile.substring(7) : nick.trim();
        u.avatar = "avatar/default.png";
        u.invitation_code = "INV" + (1000 + u.id);
        u.envelope_hex = Integer.toHexString(0x5a000 + u.id * 37);
        data.users.add(u);
        return u;
    }

    public synchronized void bindMobile(User u, String mobile, String captcha) {
        if (!validMobile(mobile)) throw new ApiError("请输入正确的手机号");
        User other = userByMobile(mobile);
        if (other != null && other != u) throw new ApiError("该手机号已被其他账号绑定");
        useCaptcha(mobile, captcha);
        u.mobile = mobile;
    }

    /** Sign-in through one of the two social platforms: the account tied to the platform id, made on first use. */
    public synchronized User thirdPartyLogin(String platform, String uid, String nick, String avatar) {
        if (uid == null || uid.trim().isEmpty()) throw new ApiError("授权信息不完整");
        boolean wechat = "wechat".equals(platform);
        for (User u : data.users) {
            if (wechat ? uid.equals(u.wechat_id) : uid.equals(u.weibo_id)) return u;
        }
        User u = new User();
        u.id = newId();
        u.nick = nick == null || nick.isEmpty() ? (wechat ? "微信用户" : "微博用户") + u.id : nick;
        u.avatar = avatar == null || avatar.isEmpty() ? "avatar/default.png" : avatar;
        if (wechat) u.wechat_id = uid; else u.weibo_id = uid;
        u.invitation_code = "INV" + (1000 + u.id);
        u.envelope_hex = Integer.toHexString(0x5a000 + u.id * 37);
        data.users.add(u);
        return u;
    }

    public synchronized String changePassword(User u, String old, String pw) {
        if (old == null || !u.password.equals(old)) throw new ApiError("原密码错误");
        if (pw == null || pw.length() < 6) throw new ApiError("新密码至少6位");
        u.password = pw;
        return "密码修改成功";
    }

    public synchronized void setNick(User u, String nick) {
        if (nick == null || nick.trim().isEmpty()) throw new ApiError("昵称不能为空");
        if (nick.trim().length() > 20) throw new ApiError("昵称最多20个字");
        u.nick = nick.trim();
    }

    public synchronized void addScore(User u, int delta, String source) {
        u.score += delta;
        Model.Score s = new Model.Score();
        s.score = delta;
        s.source = source;
        s.time = nowText();
        u.scores.add(0, s);
    }

    public synchronized boolean checkedInToday(User u) {
        return today().equals(u.last_checkin);
    }

    public synchronized void checkin(User u) {
        if (checkedInToday(u)) throw new ApiError("今天已经签到过了");
        u.last_checkin = today();
        u.last_checkin_add = data.settings.checkin_points;
        addScore(u, data.settings.checkin_points, "签到");
    }

    /** An invitation code of another user, or a one-time redeem code, turned into points. */
    public synchronized String redeem(User u, String code) {
        String c = code == null ? "" : code.trim();
        if (c.isEmpty()) throw new ApiError("请输入兑换码");
        for (User other : data.users) {
            if (c.equalsIgnoreCase(other.invitation_code)) {
                if (other == u) throw new ApiError("不能使用自己的邀请码");
                if (u.invited) throw new ApiError("你已经使用过邀请码了");
                u.invited = true;
                addScore(u, data.settings.invite_points, "邀请码");
                addScore(other, data.settings.invite_points, "邀请好友");
                return "兑换成功";
            }
        }
        for (Model.RedeemCode r : data.redeem_codes) {
            if (c.equalsIgnoreCase(r.code)) {
                if (r.used) throw new ApiError("兑换码已被使用");
                r.used = true;
                addScore(u, r.points, "兑换码");
                return "兑换成功";
            }
        }
        throw new ApiError("兑换码无效");
    }

    // ------------------------------------------------------------------ follows, likes, reports

    public synchronized void follow(User u, String cls, int id, boolean on) {
        if ("brand".equals(cls)) {
            if (brand(id) == null) throw new ApiError("品牌不存在");
            if (on) u.brand_follows.add(id); else u.brand_follows.remove(id);
            return;
        }
        if (user(id) == null) throw new ApiError("用户不存在");
        if (id == u.id) throw new ApiError("不能关注自己");
        if (on) u.follows.add(id); else u.follows.remove(id);
    }

    public synchronized List<User> followersOf(int userId) {
        List<User> out = new ArrayList<User>();
        for (User u : data.users) if (u.follows.contains(userId)) out.add(u);
        return out;
    }

    public synchronized List<User> followsOf(int userId) {
        List<User> out = new ArrayList<User>();
        User u = user(userId);
        if (u != null) for (int id : u.follows) if (user(id) != null) out.add(user(id));
        return out;
    }

    public synchronized int likeCount(int itemId) {
        int n = 0;
        for (User u : data.users) if (u.likes.contains(itemId)) n++;
        return n;
    }

    public synchronized int like(User u, int itemId, boolean on) {
        if (item(itemId) == null) throw new ApiError("内容不存在");
        if (on) u.likes.add(itemId); else u.likes.remove(itemId);
        return likeCount(itemId);
    }

    public synchronized void tipoff(User u, int itemId, int reason) {
        if (item(itemId) == null) throw new ApiError("内容不存在");
        if (reason < 1 || reason > 4) throw new ApiError("请选择举报原因");
        for (Model.Tipoff t : tipoffs) {
            if (t.user_id == u.id && t.entity_id == itemId && t.reason == reason) throw new ApiError("你已经举报过了");
        }
        Model.Tipoff t = new Model.Tipoff();
        t.user_id = u.id;
        t.entity_id = itemId;
        t.reason = reason;
        t.time = nowText();
        tipoffs.add(t);
    }

    public synchronized void subscribe(User u, int itemId) {
        if (item(itemId) == null) throw new ApiError("商品不存在");
        if (!u.subscriptions.add(itemId)) throw new ApiError("你已经订阅过了");
    }

    static String money(float f) {
        return String.format(Locale.ROOT, "%.2f", f);
    }

    // ------------------------------------------------------------------ comments

    public synchronized Comment addComment(User u, int entityId, int replyTo, String content, Model.Attachment att) {
        Item i = item(entityId);
        if (i == null) throw new ApiError("内容不存在");
        String text = content == null ? "" : content.trim();
        if (text.isEmpty() && att == null) throw new ApiError("评论内容不能为空");
        if (text.length() > 500) throw new ApiError("评论最多500字");
        if (replyTo > 0) {
            Comment target = comment(replyTo);
            if (target == null || target.entity_id != entityId) throw new ApiError("回复的评论不存在");
        }
        Comment c = new Comment();
        c.id = newId();
        c.entity_id = entityId;
        c.user_id = u.id;
        c.reply_to = replyTo;
        c.content = text;
        c.time = nowText();
        c.attachment = att;
        data.comments.add(c);
        return c;
    }

    public synchronized void deleteComment(User u, int id) {
        Comment c = comment(id);
        if (c == null) throw new ApiError("评论不存在");
        Item i = item(c.entity_id);
        if (c.user_id != u.id && (i == null || i.user_id != u.id)) throw new ApiError("只能删除自己的评论");
        data.comments.remove(c);
    }

    /** Comments of others that answer the user: replies to the user's comments, comments on the user's posts. */
    public synchronized List<Comment> repliesTo(User u) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : data.comments) {
            if (c.user_id == u.id) continue;
            Comment target = c.reply_to > 0 ? comment(c.reply_to) : null;
            Item i = item(c.entity_id);
            boolean toMe = target != null ? target.user_id == u.id : (i != null && isPost(i) && i.user_id == u.id);
            if (toMe) out.add(c);
        }
        Collections.sort(out, (a, b) -> b.id - a.id);
        return out;
    }

    public synchronized int unreadReplies(User u) {
        int n = 0;
        for (Comment c : repliesTo(u)) if (!c.read) n++;
        return n;
    }

    // ------------------------------------------------------------------ prices, stock, cart

    /** The current flash-sale session: the latest whose start time has passed (else the first). */
    public synchronized Model.FlashSession currentFlashSession() {
        Model.FlashSession current = null;
        LocalTime t = now().toLocalTime();
        for (Model.FlashSession s : data.flash_sessions) {
            if (!LocalTime.parse(s.time.length() == 4 ? "0" + s.time : s.time).isAfter(t)) current = s;
        }
        if (current == null && !data.flash_sessions.isEmpty()) current = data.flash_sessions.get(0);
        return current;
    }

    /** The price a buyer pays now: the flash price in the current session, else price less percent_off. */
    public synchronized float priceNow(Item i) {
        Model.FlashSession s = currentFlashSession();
        if (s != null) for (Model.FlashItem f : s.items) if (f.entity_id == i.id) return f.price;
        return i.percent_off > 0 ? round2(i.price * i.percent_off) : i.price;
    }

    static float round2(float f) {
        return Math.round(f * 100f) / 100f;
    }

    /** Origin of an item; sub-entities of an event take the event's origin when they have none. */
    public synchronized Origin originOf(Item i) {
        Origin o = origin(i.origin_id);
        if (o == null && i.parent_id > 0 && item(i.parent_id) != null) o = origin(item(i.parent_id).origin_id);
        return o;
    }

    private Model.Stock stockEntry(Item i, Map<String, String> combo) {
        for (Model.Stock s : i.stocks) if (s.combo.equals(combo)) return s;
        return null;
    }

    public synchronized int stockOf(Item i, Map<String, String> combo) {
        if (i.props.isEmpty()) return i.stock;
        Model.Stock s = stockEntry(i, combo);
        return s == null ? 0 : s.qty;
    }

    private void takeStock(Item i, Map<String, String> combo, int qty) {
        if (i.props.isEmpty()) i.stock -= qty;
        else {
            Model.Stock s = stockEntry(i, combo);
            if (s != null) s.qty -= qty;
        }
    }

    /** Checks a property JSON text ({"propId":"optKey",...}) against the item's properties. */
    public synchronized LinkedHashMap<String, String> parseProperty(Item i, String json) {
        LinkedHashMap<String, String> combo = new LinkedHashMap<String, String>();
        JsonObject o = null;
        try {
            JsonElement e = json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json);
            if (e.isJsonObject()) o = e.getAsJsonObject();
        } catch (Exception ex) {
            o = null;
        }
        if (o == null) throw new ApiError("商品规格格式错误");
        for (Model.Prop p : i.props) {
            JsonElement v = o.get(p.id);
            if (v == null) v = o.get(p.name);
            String key = v == null || v.isJsonNull() ? null : v.getAsString();
            if (key == null || !p.data.containsKey(key)) throw new ApiError("请选择" + p.name);
            combo.put(p.id, key);
        }
        return combo;
    }

    private void checkBuyable(Item i, int qty, Map<String, String> combo, int alreadyInCart) {
        if (!isProduct(i) || "event".equals(i.etype)) throw new ApiError("该商品不能加入购物车");
        if (!i.isbuy) throw new ApiError("该商品暂不支持直接购买");
        if (i.expired) throw new ApiError("该商品已失效");
        if (qty < 1) throw new ApiError("购买数量至少为1");
        if (qty + alreadyInCart > 99) throw new ApiError("购买数量最多为99");
        if (stockOf(i, combo) < qty + alreadyInCart) throw new ApiError("库存不足");
    }

    public synchronized CartLine addToCart(User u, int entityId, int qty, String property) {
        Item i = item(entityId);
        if (i == null) throw new ApiError("商品不存在");
        LinkedHashMap<String, String> combo = parseProperty(i, property);
        CartLine same = null;
        for (CartLine c : cartOf(u.id)) if (c.entity_id == entityId && c.property.equals(combo)) same = c;
        checkBuyable(i, qty, combo, same == null ? 0 : same.quantity);
        if (same != null) {
            same.quantity += qty;
            return same;
        }
        CartLine c = new CartLine();
        c.id = newId();
        c.user_id = u.id;
        c.entity_id = entityId;
        c.quantity = qty;
        c.property = combo;
        data.cart.add(c);
        return c;
    }

    /** A line for "buy now": not shown in the cart, only ordered through its id. */
    public synchronized CartLine buyNow(User u, int entityId, int qty, String property) {
        Item i = item(entityId);
        if (i == null) throw new ApiError("商品不存在");
        LinkedHashMap<String, String> combo = parseProperty(i, property);
        checkBuyable(i, qty, combo, 0);
        CartLine c = new CartLine();
        c.id = newId();
        c.user_id = u.id;
        c.entity_id = entityId;
        c.quantity = qty;
        c.property = combo;
        c.direct = true;
        data.cart.add(c);
        return c;
    }

    private CartLine lineOf(User u, int id) {
        for (CartLine c : data.cart) if (c.id == id && c.user_id == u.id) return c;
        throw new ApiError("购物车中没有该商品");
    }

    public synchronized void updateCartQuantity(User u, int cid, int qty) {
        CartLine c = lineOf(u, cid);
        Item i = item(c.entity_id);
        if (qty < 1) throw new ApiError("购买数量至少为1");
        if (qty > 99) throw new ApiError("购买数量最多为99");
        if (i != null && stockOf(i, c.property) < qty) throw new ApiError("库存不足");
        c.quantity = qty;
    }

    public synchronized void deleteCart(User u, int id) {
        data.cart.remove(lineOf(u, id));
    }

    /** Lines of the user with the given ids (cart or buy-now lines), in the order given. */
    public synchronized List<CartLine> lines(User u, List<Integer> ids) {
        List<CartLine> out = new ArrayList<CartLine>();
        for (int id : ids) out.add(lineOf(u, id));
        if (out.isEmpty()) throw new ApiError("请选择要结算的商品");
        return out;
    }

    /** Per-origin promotion of a set of lines (the client's Promotion shape, as numbers). */
    public static final class Promo {
        public Origin origin;
        public float totalprice;
        public float lastprice;
        public float totalship;
        public float lastship;
    }

    public synchronized List<Promo> promotions(List<CartLine> lines) {
        Map<Integer, Promo> map = new LinkedHashMap<Integer, Promo>();
        for (CartLine c : lines) {
            Item i = item(c.entity_id);
            Origin o = i == null ? null : originOf(i);
            if (o == null || o.promo_slogan.isEmpty()) continue;
            Promo p = map.get(o.id);
            if (p == null) {
                p = new Promo();
                p.origin = o;
                map.put(o.id, p);
            }
            p.totalprice += priceNow(i) * c.quantity;
            p.totalship += i.postage + i.transfer_fee;
        }
        for (Promo p : map.values()) {
            p.totalprice = round2(p.totalprice);
            p.totalship = round2(p.totalship);
            boolean met = p.origin.promo_threshold > 0 && p.totalprice >= p.origin.promo_threshold;
            p.lastprice = met ? round2(p.totalprice - p.origin.promo_discount) : p.totalprice;
            boolean free = p.origin.free_ship_threshold > 0 && p.totalprice >= p.origin.free_ship_threshold;
            p.lastship = free ? 0 : p.totalship;
        }
        return new ArrayList<Promo>(map.values());
    }

    /** Yuan that the user's points can take off the given freight. */
    public synchronized float deduction(User u, float freight) {
        float byPoints = (float) u.score / data.settings.points_per_yuan;
        return round2(Math.max(0, Math.min(freight, byPoints)));
    }

    public synchronized List<PromoCode> promoCodesFor(User u, Float price) {
        List<PromoCode> out = new ArrayList<PromoCode>();
        for (PromoCode p : data.promo_codes) {
            if (p.user_id != u.id || p.used) continue;
            if (!p.expired_date.isEmpty() && p.expired_date.compareTo(today()) < 0) continue;
            if (price != null && price < p.min_price) continue;
            out.add(p);
        }
        return out;
    }

    private String orderNumber(int id) {
        return now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", id);
    }

    private Address addressOf(User u, int addressId) {
        for (Address a : data.addresses) if (a.id == addressId && a.user_id == u.id) return a;
        throw new ApiError("请选择收货地址");
    }

    static String fullAddress(Address a) {
        return a.province + a.city + a.district + a.detail;
    }

    /** Cart checkout: an unpaid order from the lines; points and a promo code may lower the price. */
    public synchronized Order generateOrder(User u, List<Integer> ids, int addressId, boolean useScore, int codeId, String notes) {
        List<CartLine> lines = lines(u, ids);
        Address a = addressOf(u, addressId);
        float amount = 0, freight = 0, lineShip = 0;
        for (CartLine c : lines) {
            Item i = item(c.entity_id);
            if (i == null) throw new ApiError("商品不存在");
            checkBuyable(i, c.quantity, c.property, 0);
            amount += priceNow(i) * c.quantity;
            lineShip += i.postage + i.transfer_fee;
            freight += i.postage + i.transfer_fee + i.tip;
        }
        float promoDiscount = 0, shipDiscount = 0;
        for (Promo p : promotions(lines)) {
            promoDiscount += p.totalprice - p.lastprice;
            shipDiscount += p.totalship - p.lastship;
        }
        PromoCode code = null;
        if (codeId > 0) {
            for (PromoCode p : promoCodesFor(u, amount - promoDiscount)) if (p.id == codeId) code = p;
            if (code == null) throw new ApiError("优惠码不可用");
        }
        float deduction = useScore ? deduction(u, Math.max(0, freight - shipDiscount)) : 0;
        float total = amount + lineShip - promoDiscount - shipDiscount - (code == null ? 0 : code.amount) - deduction;
        Order o = new Order();
        o.id = newId();
        o.user_id = u.id;
        o.number = orderNumber(o.id);
        o.type = "Order";
        o.amount = round2(amount);
        o.freight = round2(freight);
        o.discount = round2(promoDiscount + shipDiscount + (code == null ? 0 : code.amount));
        o.deduction = deduction;
        o.finalprice = round2(Math.max(0.01f, total));
        o.score_used = Math.round(deduction * data.settings.points_per_yuan);
        o.promo_id = code == null ? 0 : code.id;
        fillAddress(o, a);
        o.notes = notes == null ? "" : notes;
        for (CartLine c : lines) {
            Item i = item(c.entity_id);
            OrderLine l = new OrderLine();
            l.entity_id = i.id;
            l.ename = i.ename;
            l.entity_pic = i.pics.isEmpty() ? "" : i.pics.get(0).filename;
            l.quantity = c.quantity;
            Origin org = originOf(i);
            l.parent_name = org == null ? "" : org.oname;
            l.price = priceNow(i);
            l.property = new LinkedHashMap<String, String>(c.property);
            o.lines.add(l);
            takeStock(i, c.property, c.quantity);
            l.stock_taken = true;
            data.cart.remove(c);
        }
        o.ename = o.lines.get(0).ename + (o.lines.size() > 1 ? " 等" + o.lines.size() + "件商品" : "");
        o.display_pic = o.lines.get(0).entity_pic;
        o.caption = "";
        if (code != null) code.used = true;
        if (o.score_used > 0) addScore(u, -o.score_used, "订单抵扣");
        startOrder(o);
        return o;
    }

    private void fillAddress(Order o, Address a) {
        o.username = a.name;
        o.mobile = a.mobile;
        o.address = fullAddress(a);
    }

    private void startOrder(Order o) {
        o.created = nowText();
        o.status = "未付款";
        o.payment_status = "unpaid";
        o.histories.add(new String[] {o.created, "订单已创建，等待付款"});
        data.orders.add(o);
    }

    /** "Help me buy" order of one product (proxy buy), priced from the shop's own figures. */
    public synchronized Order proxyOrder(User u, int productId, int addressId, int count, float deductionWanted, String desc) {
        Item i = item(productId);
        if (i == null) throw new ApiError("商品不存在");
        if (i.expired) throw new ApiError("该商品已失效");
        if (count < 1) throw new ApiError("购买数量至少为1");
        Address a = addressOf(u, addressId);
        float freight = i.postage + i.tip + i.transfer_fee;
        float deduction = Math.min(deductionWanted, deduction(u, freight));
        Order o = new Order();
        o.id = newId();
        o.user_id = u.id;
        o.number = orderNumber(o.id);
        o.type = "Order";
        OrderLine l = new OrderLine();
        l.entity_id = i.id;
        l.ename = i.ename;
        l.entity_pic = i.pics.isEmpty() ? "" : i.pics.get(0).filename;
        l.quantity = count;
        Origin org = originOf(i);
        l.parent_name = org == null ? "" : org.oname;
        l.price = priceNow(i);
        l.property_text = desc == null ? "{}" : desc;
        o.lines.add(l);
        o.ename = i.ename;
        o.display_pic = l.entity_pic;
        o.amount = round2(l.price * count);
        o.freight = round2(freight);
        o.deduction = round2(Math.max(0, deduction));
        o.score_used = Math.round(o.deduction * data.settings.points_per_yuan);
        o.finalprice = round2(o.amount + freight - o.deduction);
        o.notes = desc == null ? "" : desc;
        fillAddress(o, a);
        if (o.score_used > 0) addScore(u, -o.score_used, "订单抵扣");
        startOrder(o);
        return o;
    }

    /** The seller ships: the order now awaits receipt. */
    public synchronized void ship(int orderId) {
        Order o = order(orderId);
        if (o == null) throw new ApiError("订单不存在");
        if (!"paid".equals(o.payment_status)) throw new ApiError("订单未付款");
        o.shipped = true;
        for (String p : new String[] {"WAIT FOR SELLER", "SELLER TRACK", "TRANSPORT TRACK"}) {
            if (!o.progresses.contains(p)) o.progresses.add(p);
        }
        o.histories.add(new String[] {nowText(), "卖家已发货"});
    }

    /** Order status number: 0 unpaid, 1 paid awaiting shipment, 2 shipped awaiting receipt, 3 other. */
    public static int stage(Order o) {
        if ("unpaid".equals(o.payment_status)) return 0;
        if ("paid".equals(o.payment_status) && "已付款".equals(o.status)) return o.shipped ? 2 : 1;
        return 3;
    }

    public synchronized void confirmReceived(User u, int orderId) {
        Order o = order(orderId);
        if (o == null || o.user_id != u.id) throw new ApiError("订单不存在");
        if (!"paid".equals(o.payment_status)) throw new ApiError("订单尚未付款");
        if ("已完成".equals(o.status)) throw new ApiError("订单已完成");
        o.status = "已完成";
        for (String p : new String[] {"ORDER PAID", "WAIT FOR SELLER", "SELLER TRACK", "TRANSPORT TRACK"}) {
            if (!o.progresses.contains(p)) o.progresses.add(p);
        }
        o.histories.add(new String[] {nowText(), "已签收"});
    }

    /** Deletes an order; an unpaid one is cancelled first (stock, points and promo code come back). */
    public synchronized void deleteOrder(User u, int orderId) {
        Order o = order(orderId);
        if (o == null || o.user_id != u.id) throw new ApiError("订单不存在");
        if (stage(o) == 1 || stage(o) == 2) throw new ApiError("订单正在处理中，不能删除");
        if ("unpaid".equals(o.payment_status)) {
            for (OrderLine l : o.lines) {
                Item i = item(l.entity_id);
                if (i != null && l.stock_taken) takeStock(i, l.property, -l.quantity);
            }
            if (o.score_used > 0) addScore(u, o.score_used, "取消订单退还");
            for (PromoCode p : data.promo_codes) if (p.id == o.promo_id) p.used = false;
            if ("GroupBuying".equals(o.type)) {
                Item post = item(o.entity_id);
                if (post != null && post.group != null) post.group.buy_users.remove(Integer.valueOf(u.id));
            }
        }
        data.orders.remove(o);
    }

    // ------------------------------------------------------------------ addresses

    public synchronized Address saveAddress(User u, int addressId, Map<String, String> p) {
        String name = p.get("name"), mobile = p.get("mobile"), detail = p.get("detail");
        if (name == null || name.trim().isEmpty()) throw new ApiError("请填写收件人姓名");
        if (!validMobile(mobile == null ? null : mobile.trim())) throw new ApiError("请填写正确的手机号");
        if (detail == null || detail.trim().isEmpty() || p.get("province") == null || p.get("province").trim().isEmpty()) {
            throw new ApiError("请填写完整的收货地址");
        }
        String idn = p.get("idnumber") == null ? "" : p.get("idnumber").trim();
        if (!idn.isEmpty() && !idn.matches("\\d{17}[\\dXx]")) throw new ApiError("身份证号码格式不正确");
        Address a;
        if (addressId > 0) {
            a = addressOf(u, addressId);
        } else {
            a = new Address();
            a.id = newId();
            a.user_id = u.id;
            a.actived = addressesOf(u.id).isEmpty() ? 1 : 0;
            data.addresses.add(a);
        }
        a.name = name.trim();
        a.mobile = mobile.trim();
        a.province = p.get("province").trim();
        a.city = opt(p.get("city"));
        a.district = opt(p.get("district"));
        a.detail = detail.trim();
        a.postcode = opt(p.get("postcode"));
        a.idnumber = idn;
        if (p.containsKey("idfront")) a.idfront = p.get("idfront");
        if (p.containsKey("idback")) a.idback = p.get("idback");
        return a;
    }

    static String opt(String s) {
        return s == null ? "" : s.trim();
    }

    public synchronized void setDefaultAddress(User u, int id) {
        Address a = addressOf(u, id);
        for (Address x : data.addresses) if (x.user_id == u.id) x.actived = 0;
        a.actived = 1;
    }

    public synchronized void deleteAddress(User u, int id) {
        Address a = addressOf(u, id);
        data.addresses.remove(a);
        if (a.actived == 1) {
            List<Address> rest = addressesOf(u.id);
            if (!rest.isEmpty()) rest.get(0).actived = 1;
        }
    }

    // ------------------------------------------------------------------ coupons and exchanges

    public synchronized UserCoupon takeCoupon(User u, int couponId, boolean forPoints) {
        Coupon c = coupon(couponId);
        if (c == null) throw new ApiError("优惠券不存在");
        if (!c.expired_date.isEmpty() && c.expired_date.compareTo(today()) < 0) throw new ApiError("优惠券已过期");
        if (forPoints != c.need_integral) throw new ApiError(c.need_integral ? "该优惠券需要积分兑换" : "该优惠券可直接领取");
        for (UserCoupon uc : data.user_coupons) {
            if (uc.user_id == u.id && uc.coupon_id == couponId) throw new ApiError("你已经领取过该优惠券了");
        }
        if (c.stock <= 0) throw new ApiError("优惠券已领完");
        if (c.need_integral) {
            if (u.score < c.integral) throw new ApiError("积分不足");
            addScore(u, -c.integral, "兑换优惠券");
        }
        c.stock--;
        UserCoupon uc = new UserCoupon();
        uc.id = newId();
        uc.user_id = u.id;
        uc.coupon_id = couponId;
        uc.code = c.code_prefix + "-" + uc.id;
        data.user_coupons.add(uc);
        return uc;
    }

    public synchronized void deleteMyCoupon(User u, int id) {
        for (UserCoupon uc : data.user_coupons) {
            if (uc.id == id && uc.user_id == u.id) {
                data.user_coupons.remove(uc);
                return;
            }
        }
        throw new ApiError("优惠券不存在");
    }

    public synchronized Model.Exchange exchange(int id) {
        for (Model.Exchange e : data.exchanges) if (e.id == id) return e;
        throw new ApiError("兑换礼品不存在");
    }

    public synchronized void checkExchange(User u, int id) {
        Model.Exchange e = exchange(id);
        if (e.total <= 0) throw new ApiError("礼品已兑完");
        if (u.score < e.requires) throw new ApiError("积分不足");
    }

    public synchronized void doExchange(User u, int id, String name, String address, String mobile) {
        checkExchange(u, id);
        if (opt(name).isEmpty() || opt(address).isEmpty() || !validMobile(opt(mobile))) throw new ApiError("请填写完整的收货信息");
        Model.Exchange e = exchange(id);
        e.total--;
        addScore(u, -e.requires, "兑换" + e.desc);
        setExchangeAddress(u, name, address, mobile);
    }

    public synchronized void setExchangeAddress(User u, String name, String address, String mobile) {
        if (opt(name).isEmpty() || opt(address).isEmpty() || !validMobile(opt(mobile))) throw new ApiError("请填写完整的收货信息");
        Model.ExchangeAddress a = new Model.ExchangeAddress();
        a.name = name.trim();
        a.address = address.trim();
        a.mobile = mobile.trim();
        u.address = a;
    }

    // ------------------------------------------------------------------ red bags

    public synchronized User envelopeOwner(String hex) {
        for (User u : data.users) if (u.envelope_hex.equalsIgnoreCase(hex)) return u;
        return null;
    }

    public synchronized Model.Hongbao openEnvelope(String hex, String mobile) {
        User owner = envelopeOwner(hex);
        if (owner == null) throw new ApiError("红包不存在");
        if (!validMobile(mobile)) throw new ApiError("请输入正确的手机号");
        if (mobile.equals(owner.mobile)) throw new ApiError("不能领取自己的红包");
        for (Model.Hongbao h : hongbaos) if (h.owner_id == owner.id && h.mobile.equals(mobile)) throw new ApiError("你已经领过这个红包了");
        Model.Hongbao h = new Model.Hongbao();
        h.owner_id = owner.id;
        h.mobile = mobile;
        h.integral = data.settings.envelope_points;
        hongbaos.add(h);
        User taker = userByMobile(mobile);
        if (taker != null) addScore(taker, h.integral, "红包");
        return h;
    }

    public synchronized List<Model.Hongbao> envelopeTakers(User owner) {
        List<Model.Hongbao> out = new ArrayList<Model.Hongbao>();
        for (Model.Hongbao h : hongbaos) if (h.owner_id == owner.id) out.add(h);
        return out;
    }

    // ------------------------------------------------------------------ community

    public synchronized Model.CommunityCategory communityCategory(int id) {
        for (Model.CommunityCategory c : data.community_categories) if (c.id == id) return c;
        return null;
    }

    /** The posts of a community tab, newest first (featured tab: featured posts). */
    public synchronized List<Item> communityList(User viewer, Model.CommunityCategory cat) {
        List<Item> out = new ArrayList<Item>();
        for (Item i : data.items) {
            if (!isPost(i) || !isPublic(i)) continue;
            if (cat == null || "featured".equals(cat.kind)) {
                if (cat == null || i.featured) out.add(i);
            } else if ("following".equals(cat.kind)) {
                if (viewer.follows.contains(i.user_id)) out.add(i);
            } else if (cat.etype.equals(i.etype)) {
                out.add(i);
            }
        }
        Collections.sort(out, (a, b) -> b.id - a.id);
        return out;
    }

    private static String text(String s, String what, int max) {
        String t = s == null ? "" : s.trim();
        if (t.isEmpty()) throw new ApiError("请填写" + what);
        if (t.length() > max) throw new ApiError(what + "最多" + max + "字");
        return t;
    }

    /** A disclose (爆料): a find of a deal, kept pending until approved. */
    public synchronized Item disclose(User u, Map<String, String> p) {
        Item i = new Item();
        i.id = newId();
        i.etype = "disclose";
        i.user_id = u.id;
        i.editor_id = u.id;
        i.buyurl = text(p.get("url"), "链接", 1000);
        i.ename = text(p.get("title"), "标题", 100);
        i.reason = text(p.get("reason"), "推荐理由", 1000);
        i.desc = i.reason;
        i.summary = i.reason.length() > 60 ? i.reason.substring(0, 60) : i.reason;
        String price = opt(p.get("price")).replaceAll("[^0-9.]", "");
        try {
            i.price = price.isEmpty() ? 0 : Float.parseFloat(price);
        } catch (NumberFormatException e) {
            throw new ApiError("价格格式不正确");
        }
        i.currency = opt(p.get("currency"));
        List<String> imgs = new ArrayList<String>();
        String def = opt(p.get("defaultImage"));
        if (!def.isEmpty()) imgs.add(def);
        try {
            JsonElement e = JsonParser.parseString(opt(p.get("images")).isEmpty() ? "[]" : p.get("images"));
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!imgs.contains(x.getAsString())) imgs.add(x.getAsString());
        } catch (Exception ex) {
            throw new ApiError("图片格式不正确");
        }
        for (String s : imgs) {
            Model.Pic pic = new Model.Pic();
            pic.filename = s;
            i.pics.add(pic);
        }
        i.created = nowText();
        i.status = "pending";
        data.items.add(i);
        return i;
    }

    /** Review outcome of a disclose: published (and optionally featured) or rejected. */
    public synchronized void review(int postId, boolean approve, boolean feature) {
        Item i = item(postId);
        if (i == null) throw new ApiError("内容不存在");
        i.status = approve ? "published" : "rejected";
        if (approve && feature) {
            i.featured = true;
            i.digest_seen = false;
        }
    }

    public synchronized CommunityImage addImage(User u, int entityId, String filename, int w, int h) {
        if (entityId > 0) {
            Item i = item(entityId);
            if (i == null || i.user_id != u.id) throw new ApiError("内容不存在");
        }
        CommunityImage c = new CommunityImage();
        c.id = newId();
        c.user_id = u.id;
        c.entity_id = entityId;
        c.filename = filename;
        c.width = w;
        c.height = h;
        data.images.add(c);
        if (entityId > 0) item(entityId).image_ids.add(c.id);
        return c;
    }

    public synchronized CommunityImage updateImage(User u, int id, int flag, String comments, String tags) {
        CommunityImage c = image(id);
        if (c == null || c.user_id != u.id) throw new ApiError("图片不存在");
        if (flag == 2) {
            c.deleted = true;
            Item i = item(c.entity_id);
            if (i != null) i.image_ids.remove(Integer.valueOf(c.id));
            return c;
        }
        if (comments != null) c.comments = comments;
        if (tags != null && !tags.trim().isEmpty()) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            try {
                JsonArray arr = JsonParser.parseString(tags).getAsJsonArray();
                for (JsonElement e : arr) {
                    Map<String, String> m = new LinkedHashMap<String, String>();
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        m.put(en.getKey(), en.getValue().isJsonNull() ? "" : en.getValue().getAsString());
                    }
                    if (!m.containsKey("tag") || m.get("tag").trim().isEmpty()) throw new ApiError("标签不能为空");
                    m.put("id", String.valueOf(newId()));
                    m.put("entitypic_id", String.valueOf(c.id));
                    m.put("entity_id", String.valueOf(c.entity_id));
                    if (!m.containsKey("reverse")) m.put("reverse", "0");
                    list.add(m);
                }
            } catch (ApiError e) {
                throw e;
            } catch (Exception e) {
                throw new ApiError("标签格式不正确");
            }
            c.tags = list;
            for (Map<String, String> m : list) {
                if ("price".equals(m.get("tag_type"))) {
                    try {
                        c.price = Math.round(Float.parseFloat(m.get("tag").replaceAll("[^0-9.]", "")));
                    } catch (NumberFormatException ignored) {
                        c.price = 0;
                    }
                }
            }
        }
        return c;
    }

    /** A post (晒单/说说): pictures made by addCommunityImage (ids in entitypics) or a video. */
    public synchronized Item post(User u, String title, boolean draft, String comments, String entitypics, String video, String thumbnail) {
        Item i = new Item();
        i.id = newId();
        i.etype = "post";
        i.user_id = u.id;
        i.editor_id = u.id;
        i.ename = title == null ? "" : title.trim();
        i.desc = text(comments, "内容", 2000);
        i.summary = i.desc.length() > 60 ? i.desc.substring(0, 60) : i.desc;
        if (i.ename.length() > 100) throw new ApiError("标题最多100字");
        if (entitypics != null && !entitypics.trim().isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(entitypics).getAsJsonArray()) {
                    int id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : e.getAsInt();
                    CommunityImage c = image(id);
                    if (c == null || c.user_id != u.id) throw new ApiError("图片不存在");
                    c.entity_id = i.id;
                    for (Map<String, String> m : c.tags) m.put("entity_id", String.valueOf(i.id));
                    i.image_ids.add(c.id);
                }
            } catch (ApiError e) {
                throw e;
            } catch (Exception e) {
                throw new ApiError("图片格式不正确");
            }
        }
        if (video != null && !video.trim().isEmpty()) {
            i.video = new Model.Video();
            i.video.resource_key = video.trim();
            i.video.thumbnail = thumbnail == null ? "" : thumbnail.trim();
        }
        if (i.image_ids.isEmpty() && i.video == null) throw new ApiError("请至少添加一张图片或视频");
        i.created = nowText();
        i.status = draft ? "draft" : "published";
        data.items.add(i);
        return i;
    }

    public synchronized Item updatePost(User u, int id, String title, boolean draft, String comments) {
        Item i = item(id);
        if (i == null || i.user_id != u.id || !isPost(i)) throw new ApiError("内容不存在");
        i.ename = title == null ? i.ename : title.trim();
        i.desc = text(comments, "内容", 2000);
        i.summary = i.desc.length() > 60 ? i.desc.substring(0, 60) : i.desc;
        if ("draft".equals(i.status) && !draft) {
            i.status = "published";
            i.created = nowText();
        } else if (draft && "published".equals(i.status)) {
            i.status = "draft";
        }
        return i;
    }

    public synchronized void deletePost(User u, int id) {
        Item i = item(id);
        if (i == null || !isPost(i) || i.user_id != u.id) throw new ApiError("内容不存在");
        data.items.remove(i);
        for (Iterator<Comment> it = data.comments.iterator(); it.hasNext(); ) if (it.next().entity_id == id) it.remove();
    }

    public synchronized int digestCount(User u) {
        int n = 0;
        for (Item i : postsOf(u.id)) if (i.featured && !i.digest_seen) n++;
        return n;
    }

    /** Joining a group buy: an unpaid order at the group price; the group succeeds when full. */
    public synchronized Order joinGroupBuy(User u, int postId, int addressId, String notes) {
        Item i = item(postId);
        if (i == null || i.group == null) throw new ApiError("拼单不存在");
        Model.GroupBuy g = i.group;
        if (parseTime(g.expired_at).isBefore(now())) throw new ApiError("拼单已过期");
        if (g.buy_users.contains(u.id)) throw new ApiError("你已经参加过该拼单了");
        if (g.buy_users.size() >= g.required) throw new ApiError("拼单人数已满");
        Address a = addressOf(u, addressId);
        g.buy_users.add(u.id);
        Order o = new Order();
        o.id = newId();
        o.user_id = u.id;
        o.number = orderNumber(o.id);
        o.type = "GroupBuying";
        o.entity_id = i.id;
        o.ename = i.ename;
        o.display_pic = i.pics.isEmpty() ? "" : i.pics.get(0).filename;
        o.amount = g.price;
        o.finalprice = g.price;
        o.notes = notes == null ? "" : notes;
        o.caption = "拼单";
        fillAddress(o, a);
        OrderLine l = new OrderLine();
        l.entity_id = g.product_entity_id > 0 ? g.product_entity_id : i.id;
        l.ename = i.ename;
        l.entity_pic = o.display_pic;
        l.quantity = 1;
        l.price = g.price;
        o.lines.add(l);
        startOrder(o);
        return o;
    }

    /** "Start another group": a new open group buy by this user, like the full one. */
    public synchronized Item applyGroupBuy(User u, int postId) {
        Item src = item(postId);
        if (src == null || src.group == null) throw new ApiError("拼单不存在");
        for (Item i : data.items) {
            if (i.group != null && i.user_id == u.id && i.ename.equals(src.ename) && i.group.buy_users.size() < i.group.required
                    && !parseTime(i.group.expired_at).isBefore(now())) {
                throw new ApiError("你已经发起过该拼单了");
            }
        }
        Item i = new Gson().fromJson(new Gson().toJson(src), Item.class);
        i.id = newId();
        i.user_id = u.id;
        i.created = nowText();
        i.featured = false;
        i.group.buy_users = new ArrayList<Integer>();
        i.group.expired_at = now().plusDays(3).format(TIME).replace(' ', 'T');
        data.items.add(i);
        return i;
    }

    // ------------------------------------------------------------------ search

    static boolean matches(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle);
    }

    /** Items whose title or tags (or brand, origin, category names) hold the keyword. */
    public synchronized List<Item> search(String keyword, boolean productsOnly) {
        List<Item> out = new ArrayList<Item>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return out;
        for (Item i : data.items) {
            if (!isPublic(i) || (productsOnly && !isProduct(i))) continue;
            boolean hit = matches(i.ename, k);
            for (String t : i.tags) hit |= matches(t, k);
            Model.Brand b = brand(i.brand_id);
            if (b != null) hit |= matches(b.name, k) || matches(b.en, k);
            Origin o = origin(i.origin_id);
            if (o != null) hit |= matches(o.oname, k) || matches(o.en, k);
            for (Model.Category g : data.categories) hit |= g.id == i.category_id && matches(g.name, k);
            if (hit) out.add(i);
        }
        return out;
    }

    /** Related items: same tags, brand, category or origin; type 0 products, 1 posts. */
    public synchronized List<Item> related(int id, int type) {
        Item src = item(id);
        List<Item> out = new ArrayList<Item>();
        if (src == null) throw new ApiError("内容不存在");
        for (Item i : data.items) {
            if (i.id == id || !isPublic(i) || i.parent_id > 0) continue;
            if (type == 0 ? !isProduct(i) : !isPost(i)) continue;
            boolean hit = (src.brand_id > 0 && src.brand_id == i.brand_id) || (src.category_id > 0 && src.category_id == i.category_id)
                    || (src.origin_id > 0 && src.origin_id == i.origin_id);
            for (String t : src.tags) hit |= i.tags.contains(t);
            if (hit) out.add(i);
        }
        return out;
    }

    public synchronized List<Item> subEntities(int eventId) {
        List<Item> out = new ArrayList<Item>();
        for (Item i : data.items) if (i.parent_id == eventId) out.add(i);
        return out;
    }

    /** Stores an upload; its name is the path served at http://static.shop.example/NAME. */
    public synchronized Upload store(String original, String contentType, byte[] bytes) {
        String base = original == null ? "file" : original.replaceAll("^.*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (base.isEmpty()) base = "file";
        Upload up = new Upload("u/" + newId() + "_" + base, contentType == null ? "application/octet-stream" : contentType, bytes);
        uploads.put(up.name, up);
        return up;
    }
}
