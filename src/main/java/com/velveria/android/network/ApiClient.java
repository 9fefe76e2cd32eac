/*
 * Builds signed requests to the app's server and hands them to a dispatcher. Each public method
 * fills a fresh map with an app key, usually the session from SessionUtil, and its own fields. It
 * then adds a sign entry that SignUtils computes over that map, and passes the result with a fixed
 * integer code to the RequestDispatcher that HandlerFactory created. Some calls append the map to
 * the URL through UrlParamsBuilder and use the URL-only runRequest overloads. Others pass the map
 * and a separate File map to the four-argument overloads, so uploaded files are kept out of the
 * signed map. The constructor must run first: it sets the context, application and dispatcher,
 * then clears the stored session preferences when either value is empty.
 */
package com.velveria.android.network;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;

import com.velveria.android.util.AppVersionUtil;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.UrlParamsBuilder;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance is bound to one context and one dispatcher. Within this class, the constructor is
 * the only place that assigns the dispatcher, so a different fragment or callbackSource needs a
 * new ApiClient.
 */
public class ApiClient {

    String encryptedKey = "YOUR_ENCRYPTED_KEY";
    /**
     * Passed to every SessionUtil.readSession call and to the version lookup; the constructor also
     * derives app from it.
     */
    Context context;
    /**
     * Receives every request built here. The URL-only overloads take query-string calls, and the
     * map-plus-files overloads take body calls.
     */
    RequestDispatcher requester;
    /**
     * Supplies the preferences that checkSessionValid edits, and is handed to UrlParamsBuilder
     * whenever a query string is built.
     */
    MyApplication app;

    /**
     * Order matters here: app must be assigned before checkSessionValid runs, because that check
     * reads app.preferences. The application context must be a MyApplication, or the cast throws
     * ClassCastException. fragment and callbackSource are only forwarded to HandlerFactory.
     */
    public ApiClient(Context context, Fragment fragment, int callbackSource) {
        this.context = context;
        app = (MyApplication) context.getApplicationContext();
        requester = HandlerFactory.createHandler(context, fragment, callbackSource);
        checkSessionValid();
    }

    /**
     * When either the readSession value or the sessionEncode preference is empty, both the session
     * and sessionEncode keys are removed, each with its own synchronous commit. When both are
     * non-empty, nothing changes.
     */
    private void checkSessionValid() {
        if (SessionUtil.readSession(context).toString().equals("") || app.preferences.getString("sessionEncode","").equals("")){
            app.preferences.edit().remove("session").commit();
            app.preferences.edit().remove("sessionEncode").commit();
        }
    }

    /**
     * Takes no arguments; sends app_key, session and the shortened version, signed, as a query
     * string with code 103.
     */
    public void fetchCategories() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        String versionName = AppVersionUtil.getVersionName(context);
        // indexOf returns -1 when the name has no dot, and the ternary then keeps the whole
        // string. For example, "4.1.0" has its dot at index 1 and yields "4", while "12" has no
        // dot and stays "12". An empty version name would give an empty value.
        int dotIndex = versionName.indexOf('.');
        // only the major part of the version name is sent
        params.put("version", versionName.substring(0, dotIndex == -1 ? versionName.length() : dotIndex));
        // The sign is computed from the map as it stands at this point, so every other key must be
        // put before this line. Each method below keeps the same order, and a key added after the
        // sign call would not be part of the signed set.
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getCategoryV4Url() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest17(fullUrl, 103);
    }

    /**
     * Requests one entity's detail by id. fetchItemInfo builds the identical signed map for the
     * same URL, but goes through runRequest25 with code 171 instead of runRequest24 with 120.
     */
    public void fetchEntityById(int entityId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", entityId);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getEntityDetailUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest24(fullUrl, 120);
    }

    /**
     * Pages through the comments of entity id. The caller chooses page, and id and page go out as
     * boxed ints with code 125.
     */
    public void fetchEntityComments(int id, int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("page", page);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getEntityCommentsUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest27(fullUrl, 125);
    }

    /**
     * Unlike most calls here, this one sends no session and uses the search app key. A Hashtable
     * throws NullPointerException on a null value, but id, page and type are boxed ints and cannot
     * be null.
     */
    public void fetchTypedPage(int id, int page, int type) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("app_key", "YOUR_SEARCH_APP_KEY");
        params.put("id", id);
        params.put("page", page);
        params.put("type", type);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getSearchRUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest12(fullUrl, 210);
    }

    /**
     * Body call with code 185. notes is optional; when given, toString captures the Editable's
     * current text at this moment, and that text is what gets signed and sent.
     */
    public void joinGroupBuying(int id, int addressId, Editable notes) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id);
        data.put("addressId", addressId);
        if (notes != null) {
            data.put("notes", notes.toString());
        }
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getParticipateGroupBuyingUrl();
        requester.runRequest1(fullUrl, data, new HashMap<String, File>(), 185);
    }

    /**
     * The id goes out under entityid. property is put even when null, because HashMap accepts null
     * values; whatever SignUtils does with a null then applies.
     */
    public void addToCart(int id, int quantity, String property) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("entityid", id);
        data.put("property", property);
        data.put("quantity", quantity);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getAddToCartUrl();
        requester.runRequest21(fullUrl, data, new HashMap<String, File>(), 166);
    }

    /**
     * Several keys differ from their parameter names: name is sent as ename, customsTax as tip,
     * postageDeduction as deduction, total as price and description as desc. The float amounts are
     * boxed as Float before signing.
     */
    public void submitOrderDetails(int id, int addressId, String name, float postage, float customsTax, float postageDeduction, int orderCount, float total, String description) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("address_id", addressId);
        params.put("ename", name);
        params.put("postage", postage);
        params.put("tip", customsTax);
        params.put("deduction", postageDeduction);
        params.put("ordercount", orderCount);
        params.put("price", total);
        params.put("desc", description);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getGenerateOrderUrl();
        requester.runRequest28(fullUrl, params, new HashMap<String, File>(), 134);
    }

    /**
     * commentId is sent under id and isPrivate under flag; comments and tags pass through
     * unchanged. Code 189 goes with runRequest5.
     */
    public void updateCommunityImage(int commentId, int isPrivate, String comments, String tags) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", commentId);
        data.put("flag", isPrivate);
        data.put("comments", comments);
        data.put("tags", tags);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getUpdateCommunityImageUrl();
        requester.runRequest5(fullUrl, data, new HashMap<String, File>(), 189);
    }

    /**
     * Sends a comment with optional link details and an optional picture to the comment-add URL,
     * using code 191.
     */
    public void uploadCommentPicture(int id, int commentId, String ip, String url, String title, String price, String genre, String comment, File pic) {
        Map<String, Object> postData = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        postData.put("app_key", "YOUR_APP_KEY");
        postData.put("session", SessionUtil.readSession(context));
        postData.put("id", id);
        postData.put("comment_id", commentId);
        postData.put("comment", comment);
        postData.put("ip", ip);
        postData.put("genre", genre);
        // Calling equals on the literal keeps a null genre from throwing. Any genre other than
        // pic, null included, adds url, title and price to the signed data.
        if (!"pic".equals(genre)) {
            postData.put("url", url);
            postData.put("title", title);
            postData.put("price", price);
        }
        postData.put("sign", SignUtils.sign(postData));
        // The picture is only ever placed in the file map, after signing, so it is never covered
        // by the sign. A null pic leaves the file map empty.
        if (pic != null) {
            fileMap.put("pic", pic);
        }
        String fullUrl = ApiUrls.getCommentAddUrl();
        requester.runRequest7(fullUrl, postData, fileMap, 191);
    }

    /**
     * Query-string call whose optional keys change the signed set. top is added, as 1, only when
     * the flag is true, and dt only when the Timestamp is non-null; for example, top false with dt
     * null signs just app_key, page, etype and session.
     */
    public void fetchCommunityList(int page, int entityType, boolean top, Timestamp dt) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("page", page);
        params.put("etype", entityType);
        if (top) {
            params.put("top", 1);
        }
        if (dt != null) {
            params.put("dt", dt);
        }
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getCommunityListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest2(fullUrl, 183);
    }

    /**
     * For an empty session the session key is left out entirely, so a search without a session
     * signs only app_key, page and keyword.
     */
    public void searchByKeyword(int page, String keyword) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        String session = SessionUtil.readSession(context);
        if (!session.equals("")) {
            params.put("session", session);
        }
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getSearchV3Url() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest31(fullUrl, 152);
    }

    /**
     * Query-string call to the entity-search URL with code 104; isbuy carries flag.
     */
    public void fetchPurchasedPage(int page, String date, int flag) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("page", page);
        params.put("isbuy", flag);
        // Date.getDate returns the current day of the month, 1 to 31, in the device's default time
        // zone. cat is fixed at 1.
        params.put("dt", new Date().getDate());
        params.put("cat", 1);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getSearchEntity4Url() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest18(fullUrl, 104);
    }

    /**
     * Posts id, name, address and mobile to the URL from getActIntegralsUrl, with code 114.
     */
    public void updateContactInfo(int id, String name, String address, String mobile) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id);
        data.put("name", name);
        data.put("address", address);
        data.put("mobile", mobile);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getActIntegralsUrl();
        requester.runRequest20(fullUrl, data, new HashMap<String, File>(), 114);
    }

    /**
     * flag chooses the endpoint: true posts to the like URL with code 126, and false posts to the
     * unlike URL with 127. Both branches sign the same map and use runRequest2.
     */
    public void setLiked(int entityId, boolean flag) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", entityId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl;
        if (flag){
            fullUrl = ApiUrls.getLikeUrl();
            requester.runRequest2(fullUrl, data, new HashMap<String, File>(), 126);
        }else{
            fullUrl = ApiUrls.getUnlikeUrl();
            requester.runRequest2(fullUrl, data, new HashMap<String, File>(), 127);
        }
    }

    /**
     * coupon_id is kept as a long, so ids beyond int range pass through unchanged. claimCoupon
     * signs the same fields for the URL from getGetCouponUrl, using runRequest31 and code 149.
     */
    public void collectCoupon(long couponId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("coupon_id", couponId);
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getFavCouponUrl();
        requester.runRequest30(fullUrl, data, new HashMap<String, File>(), 148);
    }

    /**
     * Only app_key and session are signed; the image travels in the file map under the key file. A
     * null file is still put, since HashMap permits it.
     */
    public void uploadAvatar(File file) {
        Map<String, Object> postData = new HashMap<String, Object>();
        postData.put("app_key", "YOUR_APP_KEY");
        postData.put("session", SessionUtil.readSession(context));
        postData.put("sign", SignUtils.sign(postData));
        Map<String, File> fileMap = new HashMap<String,File>();
        fileMap.put("file", file);
        String fullUrl = ApiUrls.getAvatarUrl();
        requester.runRequest18(fullUrl, postData, fileMap, 109);
    }
    /**
     * 上传商品图片
     * @param image 图片文件
     * @param entityId 商品id
     */
    public void uploadEntityImage(File image, int entityId) {
        // fileMap here is a Hashtable, so a null image throws NullPointerException when it is put.
        // An entityId of 0 leaves entity_id out of the signed data.
        Map<String, Object> postData = new HashMap<String, Object>();
        Map<String, File> fileMap = new Hashtable<String, File>();
        postData.put("app_key", "YOUR_APP_KEY");
        postData.put("session", SessionUtil.readSession(context));
        if (entityId != 0) {
            postData.put("entity_id", entityId);
        }
        postData.put("sign", SignUtils.sign(postData));
        fileMap.put("file", image);
        String fullUrl = ApiUrls.getAddCommunityImageUrl();
        requester.runRequest4(fullUrl, postData, fileMap, 188);
    }

    /**
     * Sets the user's count of digest notices (爆料加精) on the server; DiscountFragment resets it to
     * 0 once the notice has been shown.
     */
    public void updateDigestCount(int count) {
        // Query-string call to the user-update URL. fetchByDate uses the same URL, the same
        // runRequest22 and the same code 116, and sends dt in place of digest_count.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("digest_count", count);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getUserUpdateUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest22(fullUrl, 116);
    }

    /**
     * date is passed through as a string, with no parsing or checking.
     */
    public void fetchByDate(String date) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("dt", date);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getUserUpdateUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest22(fullUrl, 116);
    }

    /**
     * Signs page, keyword, session and etype for the simple-search URL, with code 202.
     * searchByKeyword, by contrast, can drop the session and targets a different URL.
     */
    public void searchEntities(String keyword, int page, int entityType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("session", SessionUtil.readSession(context));
        params.put("etype", entityType);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getSearchSimpleUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest4(fullUrl, 202);
    }

    /**
     * Both passwords are put into the signed body exactly as given, with no hashing or comparison
     * in this method.
     */
    public void changePassword(String oldPassword, String newPassword) {
        Map<String, Object> postData = new HashMap<String, Object>();
        postData.put("app_key", "YOUR_APP_KEY");
        postData.put("session", SessionUtil.readSession(context));
        postData.put("oldpassword", oldPassword);
        postData.put("password", newPassword);
        postData.put("sign", SignUtils.sign(postData));
        String fullUrl = ApiUrls.getUpdatePasswordUrl();
        requester.runRequest16(fullUrl, postData, new HashMap<String, File>(), 105);
    }

    /**
     * carts travels as one string. client and needTransport are always 2 and 1. A couponId of 0 or
     * less omits codeID, and a null notes omits user_comments, so either case changes the signed
     * set.
     */
    public void submitCartOrder(String carts, int addressId, int score, int couponId, Editable notes) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("carts", carts);
        data.put("address_id", addressId);
        data.put("score", score);
        data.put("client", 2);
        data.put("needTransport", 1);
        if (notes != null) {
            data.put("user_comments", notes.toString());
        }
        if (couponId > 0) {
            data.put("codeID", couponId);
        }
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getCartGenerateOrderUrl();
        requester.runRequest36(fullUrl, data, new HashMap<String, File>(), 168);
    }

    /**
     * carts, entityid, quantity and property are all put unconditionally, so null strings are
     * stored as null values. Putting them ahead of app_key has no effect on HashMap order.
     */
    public void buildConfirmOrder(String carts, int entityId, int quantity, String props) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("carts", carts);
        data.put("entityid", entityId);
        data.put("quantity", quantity);
        data.put("property", props);
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getBuildConfirmOrderUrl();
        requester.runRequest35(fullUrl, data, new HashMap<String, File>(), 164);
    }

    /**
     * Updates an existing post named by id; isDraft is sent as given. It shares runRequest6 with
     * submitCommunityPost and updateNickname but passes code 194.
     */
    public void saveArticle(String title, int isDraft, String comments, int id) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("title", title);
        data.put("id", id);
        data.put("isDraft", isDraft);
        data.put("comments", comments);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getCommunityPostUpdateUrl();
        requester.runRequest6(fullUrl, data, new HashMap<String, File>(), 194);
    }

    /**
     * Creates a post with no id. entitypics, video and thumbnail are plain strings, and the file
     * map is empty, so no file is uploaded by this call. Code 190 is also passed by fetchOrder.
     */
    public void submitCommunityPost(String title, int isDraft, String comments, String entityPics, String video, String thumbnail) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("title", title);
        data.put("isDraft", isDraft);
        data.put("comments", comments);
        data.put("entitypics", entityPics);
        data.put("video", video);
        data.put("thumbnail", thumbnail);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getCommunityPostUrl();
        requester.runRequest6(fullUrl, data, new HashMap<String, File>(), 190);
    }

    /**
     * Same map shape as uploadAvatar, with the file under the key file. It goes to the URL from
     * getActExplorerUrl through runRequest19 with code 110.
     */
    public void uploadFile(String actName, File file) {
        Map<String, Object> postData = new HashMap<String, Object>();
        postData.put("app_key", "YOUR_APP_KEY");
        postData.put("session", SessionUtil.readSession(context));
        postData.put("sign", SignUtils.sign(postData));
        Map<String, File> fileMap = new HashMap<String,File>();
        fileMap.put("file", file);
        String fullUrl = ApiUrls.getActExplorerUrl();
        requester.runRequest19(fullUrl, postData, fileMap, 110);
    }

    /**
     * nick is the only field beyond app_key and session; the value is sent as given.
     */
    public void updateNickname(String nickname) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("nick", nickname);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getNickUrl();
        requester.runRequest6(fullUrl, data, new HashMap<String, File>(), 196);
    }

    /**
     * Signs only app_key, with no session, and uses code 144.
     */
    public void fetchOriginList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getOriginListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest29(fullUrl, 144);
    }

    /**
     * Query-string call that signs the page number along with the session, so each page gets its
     * own sign; code 153.
     */
    public void fetchMyCoupons(int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getMyCouponListUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest32(fullUrl, 153);
    }

    public void searchBrands(String keywords) {
        // Sends no session; searchOrigins builds the same map but uses a different URL and code.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("keyword", keywords);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getEntityBrandsUrl() + UrlParamsBuilder.buildQueryString(params, app);
        // runRequest11 also carries searchOrigins, and in its four-argument form deleteMyCoupon.
        requester.runRequest11(fullUrl, 301);
    }

    /**
     * keywords is sent under the singular key keyword, and is not trimmed or checked for null or
     * empty here.
     */
    public void searchOrigins(String keywords) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("keyword", keywords);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getEntityOriginsUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest11(fullUrl, 302);
    }

    /**
     * Paged query-string call with the session, using code 192 through runRequest34.
     */
    public void fetchCommentList(int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getCommentListUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest34(fullUrl, 192);
    }

    /**
     * 提交身份验证
     */
    public void editAddressV2(String name, String mobile, String province, String city, String district, String detail, int addressId, String postcode, String idnumber, File idfront, File idback) {
        // Same fields as addAddressV2 plus address_id. Both ID images go in the file map and
        // are not signed.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("name", name);
        data.put("mobile", mobile);
        data.put("province", province);
        data.put("city", city);
        data.put("district", district);
        data.put("detail", detail);
        data.put("address_id", addressId);
        data.put("postcode", postcode);
        data.put("idnumber", idnumber);
        data.put("sign", SignUtils.sign(data));
        // The two ID images are put without null checks; HashMap accepts null files, and addressId
        // selects the record sent with them.
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("idfront",idfront);
        fileMap.put("idback",idback);
        String fullUrl = ApiUrls.getEditAddressV2Url();
        requester.runRequest27(fullUrl, data, fileMap, 136);
    }

    /**
     * 添加地址
     * @param address 地址
     * @param name 收件人
     * @param mobile 联系电话
     */

    public void updateAddress(String address, String name, String mobile) {
        // Unlike addAddressV2, this sends the whole address as one string, with no region split or
        // ID fields. It uses the URL from getNewAddressUrl, runRequest17 and code 107.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("address", address);
        data.put("name", name);
        data.put("mobile", mobile);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getNewAddressUrl();
        requester.runRequest17(fullUrl, data, new HashMap<String, File>(), 107);
    }

    /**
     * Same fields as editAddressV2 but without address_id, sent to the V2 new-address
     * endpoint.
     */
    public void addAddressV2(String name, String mobile, String province, String city, String district, String detail, String postcode, String idnumber, File idfront, File idback) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("name", name);
        data.put("mobile", mobile);
        data.put("province", province);
        data.put("city", city);
        data.put("district", district);
        data.put("detail", detail);
        data.put("postcode", postcode);
        data.put("idnumber", idnumber);
        data.put("sign", SignUtils.sign(data));
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("idfront",idfront);
        fileMap.put("idback",idback);
        String fullUrl = ApiUrls.getNewAddressV2Url();
        // Adding uses runRequest26 with code 132; editAddressV2 uses runRequest27 with 136.
        requester.runRequest26(fullUrl, data, fileMap, 132);
    }

    /**
     * Session-only query call with code 102; fetchIntegralsSummary and checkIntegrals reach
     * separate URLs.
     */
    public void fetchIntegrals() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getIntegralsUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest16(fullUrl, 102);
    }

    /**
     * Query call for the stock of entity id, with code 161 through runRequest26.
     */
    public void fetchEntityStock(int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getEntityStockUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest26(fullUrl, 161);
    }

    /**
     * flag and page are both signed into the query as given; flag is not range-checked.
     */
    public void fetchMyPosts(int flag, int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("flag", flag);
        params.put("page", page);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getMyPostUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest19(fullUrl, 111);
    }

    /**
     * id and comment_id are turned into strings before signing, unlike the boxed ints most methods
     * put. A personId of 0 or less, for example 0, leaves comment_id out.
     */
    public void postComment(int id, int personId, String content) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id +"");
        if (personId > 0) {
            data.put("comment_id", personId + "");
        }
        data.put("comment", content);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getEntityCommentAddUrl();
        requester.runRequest22(fullUrl, data, new HashMap<String, File>(), 123);
    }

    /**
     * flag true sends class user and false sends class brand, with the same id either way.
     * unfollow builds an identical map for the unfollow URL.
     */
    public void follow(int classId, boolean flag) {
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        data.put("app_key", "YOUR_APP_KEY");
        if (flag) {
            data.put("class", "user");
        }else{
            data.put("class", "brand");
        }
        data.put("id", classId);
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getFollowUrl();
        requester.runRequest12(fullUrl, data, fileMap, 203);
    }

    /**
     * Same fields as collectCoupon, sent to a different URL with code 149.
     */
    public void claimCoupon(long couponId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("coupon_id", couponId);
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getGetCouponUrl();
        requester.runRequest31(fullUrl, data, new HashMap<String, File>(), 149);
    }

    /**
     * No session is sent: only app_key and url are signed, and the url goes in the body rather
     * than the query string.
     */
    public void crawl(String url) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("url", url);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getCrawlerUrl();
        requester.runRequest32(fullUrl, data, new HashMap<String, File>(), 145);
    }

    /**
     * Session-only query call for the URL from getAddressesUrl, with code 137. fetchAddressList
     * signs the same fields for a different URL and code.
     */
    public void fetchAddresses() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getAddressesUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest28(fullUrl, 137);
    }

    public void like(int entityId) {
        // Shares the like URL and the code 126 with setLiked(true), so a change to either
        // should be made in both places.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", entityId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getLikeUrl();
        // Uses runRequest23 here, while setLiked(true) goes through runRequest2.
        requester.runRequest23(fullUrl, data, new HashMap<String, File>(), 126);
    }

    /**
     * reason is an int passed straight through to the URL from getTipoffUrl, with code 135.
     */
    public void reportEntity(int entityId, int reason) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", entityId);
        data.put("reason", reason);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getTipoffUrl();
        requester.runRequest29(fullUrl, data, new HashMap<String, File>(), 135);
    }

    /**
     * Mirrors follow with the same class mapping (true gives user, false gives brand). It sends to
     * the unfollow URL through runRequest13 with code 204.
     */
    public void unfollow(int classId, boolean flag) {
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        data.put("app_key", "YOUR_APP_KEY");
        if (flag) {
            data.put("class", "user");
        }else{
            data.put("class", "brand");
        }
        data.put("id", classId);
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getUnfollowUrl();
        requester.runRequest13(fullUrl, data, fileMap, 204);
    }

    /**
     * Sends no session; only app_key and url are signed, as in crawl.
     */
    public void basicWebCrawl(String url) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("url", url);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getBasicWebCrawlerUrl();
        // Shares runRequest32 with crawl, fetchMyCoupons and postDisclosure, but passes 195 where
        // crawl passes 145.
        requester.runRequest32(fullUrl, data, new HashMap<String, File>(), 195);
    }

    /**
     * Session-only query call with code 112.
     */
    public void fetchIntegralsSummary() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getIntegralsSummaryUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest20(fullUrl, 112);
    }

    public void unlike(int entityId) {
        // Shares the unlike URL and the code 127 with setLiked(false), so a change to either
        // should be made in both places.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", entityId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getUnlikeUrl();
        // runRequest25 also serves fetchItemInfo, in its URL-only form.
        requester.runRequest25(fullUrl, data, new HashMap<String, File>(), 127);
    }

    /**
     * Query call with the session and id, using code 113.
     */
    public void checkIntegrals(int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getCheckIntegralsUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest21(fullUrl, 113);
    }

    /**
     * Body call with code 163; quantity is sent as given, including zero or negative values.
     */
    public void updateCartQuantity(int cartId, int quantity) {
        Map<String, Object> data = new HashMap<String, Object>();
        // As in buildConfirmOrder, putting cid first does not change the map's iteration order.
        data.put("cid", cartId);
        data.put("quantity", quantity);
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getUpdateCartQuantityUrl();
        requester.runRequest34(fullUrl, data, new HashMap<String, File>(), 163);
    }

    /**
     * Paged query call with the session, using code 209.
     */
    public void fetchUserBrands(int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getUserBrandsUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest9(fullUrl, 209);
    }

    /**
     * price is a string, so its formatting is up to the caller; it is always put, even when null.
     */
    public void fetchDeduction(String price) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("price", price);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getDeductionUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest35(fullUrl, 165);
    }

    /**
     * Session-only query call, code 117.
     */
    public void fetchMessageList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getMessagesListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest23(fullUrl, 117);
    }

    /**
     * Sends no session: only app_key, id, page and the sign. Code 214.
     */
    public void fetchSubEntities(int id, int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("id", id);
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getSubEntitiesUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest15(fullUrl, 214);
    }

    /**
     * A negative status, for example -1, leaves the status key out of the signed query, while 0
     * and above are sent. Code 167.
     */
    public void fetchOrderList(int page, int status) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        if (status >= 0) {
            params.put("status", status);
        }
        params.put("page", page);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getUserOrderListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest36(fullUrl, 167);
    }

    /**
     * code is signed as given, with the session; code 182 goes with runRequest39.
     */
    public void redeem(String code) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("code", code);
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getRedeemUrl();
        requester.runRequest39(fullUrl, data, new HashMap<String, File>(), 182);
    }

    /**
     * Returns the dispatcher's dialog directly; this class keeps no dialog of its own.
     */
    public DialogWrapper getLoadingDialog() {
        return requester.getLoadingDialog();
    }

    /**
     * Because sign is computed once before the URL is built, the query string and the body carry
     * the same sign value.
     */
    public void subscribe(int entityId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("entity_id", entityId);
        params.put("sign", SignUtils.sign(params));
        // parameters go both into the query string and into the request body
        String fullUrl = ApiUrls.getSubscribeUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest24(fullUrl, params, new HashMap<String, File>(), 142);
    }

    /**
     * Sends no session; the coupons are looked up by origin_id alone. Code 147.
     */
    public void fetchCouponList(int originId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("origin_id", originId);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getCouponListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest30(fullUrl, 147);
    }

    /**
     * A null entityPrice omits price from the signed query rather than sending a null value.
     */
    public void fetchPromoCodes(String entityPrice) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        if (entityPrice != null) {
            params.put("price", entityPrice);
        }
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getPromoCodesUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest41(fullUrl, 181);
    }

    /**
     * Builds a fresh SimpleDateFormat on every call, so no formatter instance is shared between
     * threads. The output uses the device's default time zone, a 24-hour clock (HH) and
     * Locale.CHINA formatting symbols, in the yyyy-MM-dd HH:mm:ss shape.
     */
    public String getCurrentTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(nowTime));
    }

    /**
     * Paged query for the posts of user uid, with the session and code 206.
     */
    public void fetchUserPosts(int uid, int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("uid", uid);
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getUserPostsUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest6(fullUrl, 206);
    }

    /**
     * Paged query by id to the followers URL, code 207. fetchFollows sends the same keys to
     * another URL.
     */
    public void fetchFollowersPage(int id, int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id);
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getFollowersUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest7(fullUrl, 207);
    }

    /**
     * Session-only query call, code 173.
     */
    public void fetchAdvertises() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getAdvertisesUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest37(fullUrl, 173);
    }

    /**
     * Same keys as fetchFollowersPage, sent to the URL from getFollowsUrl with code 208.
     */
    public void fetchFollows(int id, int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id);
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getFollowsUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest8(fullUrl, 208);
    }

    /**
     * Session-only query call for the URL from getAddressListUrl, with code 159.
     */
    public void fetchAddressList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getAddressListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest33(fullUrl, 159);
    }

    /**
     * Deletes address id through a body call with code 198.
     */
    public void deleteAddress(int id) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getDeleteUserAddressUrl();
        requester.runRequest9(fullUrl, data, new HashMap<String, File>(), 198);
    }

    /**
     * Session-only query call, code 176.
     */
    public void fetchHotwords() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getHotwordsUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest38(fullUrl, 176);
    }

    /**
     * Putting id first has no effect on HashMap order; body call with code 160.
     */
    public void setDefaultAddress(int id) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("id", id);
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getSetDefaultAddressUrl();
        requester.runRequest33(fullUrl, data, new HashMap<String, File>(), 160);
    }

    /**
     * resourceKey is passed through as given, with an empty file map, to the URL from
     * getQiniuPfopUrl with code 212.
     */
    public void submitResourceKey(String resourceKey) {
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("resourceKey", resourceKey);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getQiniuPfopUrl();
        requester.runRequest15(fullUrl, data, fileMap, 212);
    }

    /**
     * Body call removing the entry with this id, code 169.
     */
    public void deleteCart(int id) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", id);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getDeleteCartUrl();
        requester.runRequest37(fullUrl, data, new HashMap<String, File>(), 169);
    }

    /**
     * Body call with an empty file map, code 199.
     */
    public void deleteComment(int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getDeleteCommentUrl();
        requester.runRequest10(fullUrl, params, fileMap, 199);
    }

    /**
     * Same shape as deleteComment, sent to the URL from getDeleteMyCouponUrl with code 200.
     */
    public void deleteMyCoupon(int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getDeleteMyCouponUrl();
        requester.runRequest11(fullUrl, params, fileMap, 200);
    }

    /**
     * Same URL and signed map as fetchEntityById, dispatched through runRequest25 with code 171.
     */
    public void fetchItemInfo(int entityId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", entityId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getEntityDetailUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest25(fullUrl, 171);
    }

    /**
     * Session-only query call, code 162.
     */
    public void fetchCartList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getCartListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest35(fullUrl, 162);
    }

    /**
     * Session-only query call, code 175.
     */
    public void fetchOriginSearchList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getOriginSearchListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest39(fullUrl, 175);
    }

    /**
     * Paged query with the session; shares runRequest39 with fetchOriginSearchList and redeem.
     * Code 178.
     */
    public void fetchTopList(int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("page", page);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getTopListUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest39(fullUrl, 178);
    }

    /**
     * Session-only query call; code 180 is shared with confirmOrderReceived and register.
     */
    public void fetchUserScore() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getUserScoreUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest40(fullUrl, 180);
    }

    /**
     * order_id is sent in the signed body.
     */
    public void confirmOrderReceived(int orderId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("order_id", orderId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getConfirmOrderReceivedUrl();
        // Code 180 is also passed by fetchUserScore and register.
        requester.runRequest38(fullUrl, data, new HashMap<String, File>(), 180);
    }

    /**
     * Takes no arguments and signs only app_key and session.
     */
    public void register() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getRegisterUrl();
        requester.runRequest40(fullUrl, data, new HashMap<String, File>(), 180);
    }

    /**
     * Body call keyed by id, using runRequest41, which fetchPromoCodes uses in its URL-only form.
     */
    public void fetchCommunityDetail(int recordId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", recordId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getCommunityDetailUrl();
        requester.runRequest41(fullUrl, data, new HashMap<String, File>(), 184);
    }

    /**
     * Signs only app_key, with no session.
     */
    public void fetchCommunityCategories() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getCommunityCategoryUrl() + UrlParamsBuilder.buildQueryString(params, app);
        // Code 182 is also passed by redeem.
        requester.runRequest1(fullUrl, 182);
    }

    /**
     * Body call with the entity id, code 187.
     */
    public void applyForGroupBuying(int entityId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", entityId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getApplyForGroupBuyingUrl();
        requester.runRequest3(fullUrl, data, new HashMap<String, File>(), 187);
    }

    /**
     * Session-only query call through runRequest13.
     */
    public void fetchFlashSales() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getFlashSalesUrl() + UrlParamsBuilder.buildQueryString(params, app);
        // Code 211 is also passed by fetchQiniuToken.
        requester.runRequest13(fullUrl, 211);
    }

    /**
     * Code 190 is also passed by submitCommunityPost.
     */
    public void fetchOrder(int orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("order_id", orderId);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getOrderUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest3(fullUrl, 190);
    }

    /**
     * Paged query with the session, code 300.
     */
    public void fetchRecommendedPage(int page) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("page", page);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getRecommendedUsersUrl() + UrlParamsBuilder.buildQueryString(data, app);
        requester.runRequest10(fullUrl, 300);
    }

    /**
     * Session-only query call through runRequest14, which deleteOrder uses in its body form.
     */
    public void fetchQiniuToken() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getQiniuTokenUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest14(fullUrl, 211);
    }

    /**
     * Body call deleting post postId, code 193.
     */
    public void deleteMyPost(int postId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("id", postId);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getDeleteMyPostUrl();
        requester.runRequest8(fullUrl, data, new HashMap<String, File>(), 193);
    }

    /**
     * Query by user id with the session, code 205.
     */
    public void fetchUserInfo(int id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("session", SessionUtil.readSession(context));
        params.put("id", id);
        params.put("sign", SignUtils.sign(params));
        String fullUrl = ApiUrls.getUserInfoUrl() + UrlParamsBuilder.buildQueryString(params, app);
        requester.runRequest5(fullUrl, 205);
    }

    /**
     * Body call with order_id and an empty file map.
     */
    public void deleteOrder(int orderId) {
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, File> fileMap = new HashMap<String, File>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("order_id", orderId);
        data.put("session", SessionUtil.readSession(context));
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getOrderDeleteUrl();
        // Code 302 is also passed by searchOrigins.
        requester.runRequest14(fullUrl, data, fileMap, 302);
    }

    /**
     * All seven fields are strings sent as given, with images passed as one string and no files.
     * Null values are still put into the signed map.
     */
    public void postDisclosure(String url, String title, String price, String reason, String images, String currency, String defaultImage) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("app_key", "YOUR_APP_KEY");
        data.put("session", SessionUtil.readSession(context));
        data.put("url", url);
        data.put("title", title);
        data.put("price", price);
        data.put("reason", reason);
        data.put("images", images);
        data.put("currency", currency);
        data.put("defaultImage", defaultImage);
        data.put("sign", SignUtils.sign(data));
        String fullUrl = ApiUrls.getDisclosePostUrl();
        requester.runRequest32(fullUrl, data, new HashMap<String, File>(), 146);
    }
}
