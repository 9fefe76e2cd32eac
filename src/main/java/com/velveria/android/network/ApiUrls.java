/*
 * Supplies the absolute endpoint addresses used by the networking code. Each is a static getter
 * that takes no argument and returns a fixed string literal. Nothing is stored or computed, so the
 * getters can be called from any thread and in any order. All but getShortLinkUrl point into the
 * same host under /api/v3/. The next path segment groups them, for example entity, user, cart,
 * coupon, community, search or topcontent. The request methods of CouponRefreshHandler take a URL
 * string, which these getters can supply.
 */
package com.velveria.android.network;

/**
 * The host and version prefix are written out in full inside every literal instead of living in a
 * shared constant. Moving to another host or API version therefore means editing each return
 * value.
 */
public class ApiUrls {

    /**
     * Order generation under the entity segment. getCartGenerateOrderUrl is a separate path under
     * cart, spelled generateOrder rather than generateorder.
     */
    public static String getGenerateOrderUrl() {
        return "https://shop.example/api/v3/entity/generateorder";
    }

    public static String getTipoffUrl() {
        return "https://shop.example/api/v3/entity/tipoff";
    }

    /**
     * Differs from getAddressListUrl only in letter case (addresslist versus addressList). URL
     * paths are case-sensitive, so keep each spelling exactly as written.
     */
    public static String getAddressesUrl() {
        return "https://shop.example/api/v3/user/addresslist";
    }

    public static String getMobileUrl() {
        return "https://shop.example/api/v3/user/mobile";
    }

    public static String getSubscribeUrl() {
        return "https://shop.example/api/v3/user/subscribe";
    }

    /**
     * getEntityOriginsUrl and getOriginSearchListUrl are separate paths under the same entity
     * segment.
     */
    public static String getOriginListUrl() {
        return "https://shop.example/api/v3/entity/originList";
    }

    /**
     * This path is under the coupon segment. The user's own coupons come from getMyCouponListUrl,
     * which is under the user segment.
     */
    public static String getCouponListUrl() {
        return "https://shop.example/api/v3/coupon/couponlist";
    }

    public static String getFavCouponUrl() {
        return "https://shop.example/api/v3/coupon/favCoupon";
    }

    public static String getGetCouponUrl() {
        return "https://shop.example/api/v3/coupon/getCoupon";
    }

    /**
     * A search path that lives under entity, unlike getSearchRUrl, getSearchSimpleUrl and
     * getSearchEntity4Url, which use the search segment.
     */
    public static String getSearchV3Url() {
        return "https://shop.example/api/v3/entity/searchv3";
    }

    public static String getCrawlerUrl() {
        return "https://shop.example/api/v3/entity/crawler";
    }

    /**
     * Distinct from getCrawlerUrl, which ends in entity/crawler.
     */
    public static String getBasicWebCrawlerUrl() {
        return "https://shop.example/api/v3/entity/basicWebCrawler";
    }

    public static String getDisclosePostUrl() {
        return "https://shop.example/api/v3/community/disclosePost";
    }

    public static String getMyCouponListUrl() {
        return "https://shop.example/api/v3/user/myCouponList";
    }

    public static String getAddressListUrl() {
        return "https://shop.example/api/v3/user/addressList";
    }

    public static String getCommentListUrl() {
        return "https://shop.example/api/v3/user/commentList";
    }

    public static String getSetDefaultAddressUrl() {
        return "https://shop.example/api/v3/user/setDefaultAddress";
    }

    public static String getCartListUrl() {
        return "https://shop.example/api/v3/cart/cartList";
    }

    public static String getUpdateCartQuantityUrl() {
        return "https://shop.example/api/v3/cart/updateCartQuantity";
    }

    public static String getBuildConfirmOrderUrl() {
        return "https://shop.example/api/v3/cart/buildConfirmOrder";
    }

    /**
     * The path carries a v35 suffix that the method name leaves out.
     */
    public static String getDeductionUrl() {
        return "https://shop.example/api/v3/user/getDeductionv35";
    }

    public static String getUserOrderListUrl() {
        return "https://shop.example/api/v3/user/userOrderList";
    }

    /**
     * Cart-side counterpart of getGenerateOrderUrl; the two strings are not interchangeable.
     */
    public static String getCartGenerateOrderUrl() {
        return "https://shop.example/api/v3/cart/generateOrder";
    }

    public static String getDeleteCartUrl() {
        return "https://shop.example/api/v3/cart/deleteCart";
    }

    public static String getAdvertisesUrl() {
        return "https://shop.example/api/v3/user/advertises";
    }

    public static String getFlashSalesUrl() {
        return "https://shop.example/api/v3/search/flashSales";
    }

    public static String getLoginUrl() {
        return "https://shop.example/api/v3/user/login";
    }

    /**
     * Paired with getUnfollowUrl; the two differ only in the final segment.
     */
    public static String getFollowUrl() {
        return "https://shop.example/api/v3/user/follow";
    }

    public static String getUnfollowUrl() {
        return "https://shop.example/api/v3/user/unfollow";
    }

    /**
     * Uses underscore-separated segments, as do user_posts and recommended_users. Elsewhere the
     * paths are camelCase or lowercase, so the spelling cannot be inferred from the method name.
     */
    public static String getUserInfoUrl() {
        return "https://shop.example/api/v3/user/user_info";
    }

    public static String getUserPostsUrl() {
        return "https://shop.example/api/v3/user/user_posts";
    }

    /**
     * followers here and follows in the next method are different segments, and the two getters
     * are easy to mix up.
     */
    public static String getFollowersUrl() {
        return "https://shop.example/api/v3/user/followers";
    }

    public static String getFollowsUrl() {
        return "https://shop.example/api/v3/user/follows";
    }

    /**
     * Brands under the user segment; getEntityBrandsUrl returns the entity-segment brands path.
     */
    public static String getUserBrandsUrl() {
        return "https://shop.example/api/v3/user/brands";
    }

    public static String getRecommendedUsersUrl() {
        return "https://shop.example/api/v3/user/recommended_users";
    }

    public static String getEntityBrandsUrl() {
        return "https://shop.example/api/v3/entity/brands";
    }

    public static String getEntityOriginsUrl() {
        return "https://shop.example/api/v3/entity/origins";
    }

    public static String getOrderDeleteUrl() {
        return "https://shop.example/api/v3/user/orderDelete";
    }

    /**
     * The path ends in the bare segment r under search; getSearchSimpleUrl ends in s.
     */
    public static String getSearchRUrl() {
        return "https://shop.example/api/v3/search/r";
    }

    public static String getQiniuTokenUrl() {
        return "https://shop.example/api/v3/qiniu/token";
    }

    public static String getQiniuPfopUrl() {
        return "https://shop.example/api/v3/qiniu/pfop";
    }

    public static String getHotwordsUrl() {
        return "https://shop.example/api/v3/entity/hotwords";
    }

    public static String getOriginSearchListUrl() {
        return "https://shop.example/api/v3/entity/originSearchList";
    }

    public static String getTopListUrl() {
        return "https://shop.example/api/v3/topcontent/toplist";
    }

    /**
     * The path segment is spelled confirmOrderRecieved, unlike the method name. The request goes
     * to exactly the spelling in the literal.
     */
    public static String getConfirmOrderReceivedUrl() {
        return "https://shop.example/api/v3/user/confirmOrderRecieved";
    }

    public static String getRedeemUrl() {
        return "https://shop.example/api/v3/user/redeem";
    }

    public static String getUserScoreUrl() {
        return "https://shop.example/api/v3/user/userscore";
    }

    /**
     * The path ends in regist; getRegV2Url returns the separate regv2 path.
     */
    public static String getRegisterUrl() {
        return "https://shop.example/api/v3/user/regist";
    }

    public static String getPromoCodesUrl() {
        return "https://shop.example/api/v3/user/promoCodes";
    }

    /**
     * The trailing 37 is part of the path segment itself, not a parameter.
     */
    public static String getCommunityCategoryUrl() {
        return "https://shop.example/api/v3/community/communityCategory37";
    }

    public static String getCommunityListUrl() {
        return "https://shop.example/api/v3/search/communityList";
    }

    public static String getCommunityDetailUrl() {
        return "https://shop.example/api/v3/community/detail";
    }

    public static String getParticipateGroupBuyingUrl() {
        return "https://shop.example/api/v3/community/participateGroupBuying";
    }

    public static String getApplyForGroupBuyingUrl() {
        return "https://shop.example/api/v3/community/applyForGroupBuying";
    }

    public static String getAddCommunityImageUrl() {
        return "https://shop.example/api/v3/community/addCommunityImage";
    }

    public static String getUpdateCommunityImageUrl() {
        return "https://shop.example/api/v3/community/updateCommunityImage";
    }

    public static String getCommunityPostUrl() {
        return "https://shop.example/api/v3/community/communityPost";
    }

    public static String getCommunityPostUpdateUrl() {
        return "https://shop.example/api/v3/community/communityPostUpdate";
    }

    /**
     * The only getter that uses plain http and has no /api/v3/ prefix: it is the host followed by
     * a single o segment.
     */
    public static String getShortLinkUrl() {
        return "http://shop.example/o";
    }

    public static String getOrderUrl() {
        return "https://shop.example/api/v3/user/order";
    }

    /**
     * Returns the same string as getEntityCommentAddUrl. The two are separate literals, so editing
     * one leaves the other unchanged.
     */
    public static String getCommentAddUrl() {
        return "https://shop.example/api/v3/entity/commentadd";
    }

    public static String getDeleteMyPostUrl() {
        return "https://shop.example/api/v3/community/deleteMyPost";
    }

    public static String getNickUrl() {
        return "https://shop.example/api/v3/user/nick";
    }

    public static String getDeleteUserAddressUrl() {
        return "https://shop.example/api/v3/user/deleteUserAddress";
    }

    public static String getDeleteCommentUrl() {
        return "https://shop.example/api/v3/user/deleteComment";
    }

    public static String getDeleteMyCouponUrl() {
        return "https://shop.example/api/v3/user/deleteMyCoupon";
    }

    /**
     * Single-letter search path s, next to the r path of getSearchRUrl.
     */
    public static String getSearchSimpleUrl() {
        return "https://shop.example/api/v3/search/s";
    }

    public static String getCaptchaUrl() {
        return "https://shop.example/api/v3/user/captcha";
    }

    /**
     * Distinct from the regist path returned by getRegisterUrl.
     */
    public static String getRegV2Url() {
        return "https://shop.example/api/v3/user/regv2";
    }

    /**
     * infov3 is a different path from the user_info path of getUserInfoUrl.
     */
    public static String getInfoV3Url() {
        return "https://shop.example/api/v3/user/infov3";
    }

    public static String getSearchEntity4Url() {
        return "https://shop.example/api/v3/search/entity4";
    }

    public static String getUpdatePasswordUrl() {
        return "https://shop.example/api/v3/user/updatepassword";
    }

    /**
     * The V4 belongs to the path segment; the path sits under entity.
     */
    public static String getCategoryV4Url() {
        return "https://shop.example/api/v3/entity/categoryV4";
    }

    /**
     * Three related paths exist: newaddress here, and newaddressv2 and editaddressv2 further down.
     */
    public static String getNewAddressUrl() {
        return "https://shop.example/api/v3/user/newaddress";
    }

    public static String getAvatarUrl() {
        return "https://shop.example/api/v3/user/avatar";
    }

    public static String getActExplorerUrl() {
        return "https://shop.example/api/v3/user/actexplorer";
    }

    public static String getMyPostUrl() {
        return "https://shop.example/api/v3/community/myPost";
    }

    /**
     * integrals, checkintegrals and actintegrals are three separate user paths.
     * getIntegralsSummaryUrl points at exchanges rather than at any of them.
     */
    public static String getIntegralsUrl() {
        return "https://shop.example/api/v3/user/integrals";
    }

    public static String getCheckIntegralsUrl() {
        return "https://shop.example/api/v3/user/checkintegrals";
    }

    public static String getActIntegralsUrl() {
        return "https://shop.example/api/v3/user/actintegrals";
    }

    public static String getUserUpdateUrl() {
        return "https://shop.example/api/v3/user/userupdate";
    }

    public static String getMessagesListUrl() {
        return "https://shop.example/api/v3/user/messageslist";
    }

    /**
     * The v34 suffix belongs to the path; the method name does not carry it.
     */
    public static String getEntityDetailUrl() {
        return "https://shop.example/api/v3/entity/detailv34";
    }

    public static String getSubEntitiesUrl() {
        return "https://shop.example/api/v3/entity/sub_entities";
    }

    public static String getAddToCartUrl() {
        return "https://shop.example/api/v3/cart/addToCart";
    }

    public static String getEntityStockUrl() {
        return "https://shop.example/api/v3/entity/entityStock";
    }

    /**
     * Same literal as getCommentAddUrl.
     */
    public static String getEntityCommentAddUrl() {
        return "https://shop.example/api/v3/entity/commentadd";
    }

    public static String getEntityCommentsUrl() {
        return "https://shop.example/api/v3/entity/comments";
    }

    /**
     * like and unlike differ only in the final segment, and both sit under entity.
     */
    public static String getLikeUrl() {
        return "https://shop.example/api/v3/entity/like";
    }

    public static String getUnlikeUrl() {
        return "https://shop.example/api/v3/entity/unlike";
    }

    /**
     * The v2 counterpart of getNewAddressUrl; editaddressv2 in the next method shares the v2
     * suffix.
     */
    public static String getNewAddressV2Url() {
        return "https://shop.example/api/v3/user/newaddressv2";
    }

    public static String getEditAddressV2Url() {
        return "https://shop.example/api/v3/user/editaddressv2";
    }

    /**
     * The exchange catalogue of the points screen.
     */
    public static String getIntegralsSummaryUrl() {
        return "https://shop.example/api/v3/user/exchanges";
    }

    /**
     * The products the user liked, by page.
     */
    public static String getLikeListUrl() {
        return "https://shop.example/api/v3/entity/likelist";
    }



}
