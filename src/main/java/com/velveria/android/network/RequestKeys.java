/*
 * Holds shared constants: two string resource ids and many string literals that act as keys, type
 * tags, result markers and user-facing texts. The fields are public static but not final, so any
 * code can reassign them at runtime and every reader sees the change.
 */
package com.velveria.android.network;

import com.velveria.android.R;

public class RequestKeys {

    /**
     * These hold R.string ids, not text; resolve them through Context.getString to get the actual
     * key.
     */
    public static int userTagResId = R.string.userTagKey;

    public static int userPositionResId = R.string.userPositonKey;

    public static String productIdKey = "ProductId";

    public static String entityIdKey = "entity_id";

    public static String idsKey = "ids";

    public static String historyKey = "history";

    public static String lastTimeUpdateKey = "lastTimeUpdate";

    /**
     * The literal is spelled differently from the field name. Other code sees only the literal, so
     * editing it changes the key itself.
     */
    public static String communityLastTimeUpdateKey = "communityLstTimeUpdate";

    public static String homeFragmentLastTimeUpdateKey = "homefragmentLstTimeUpdate";

    public static String hotWordsArrayKey = "hotWordsArray";

    public static String eventResultKey = "eventResult";

    public static String entityResultKey = "entityResult";

    public static String getUserImgAction = "getUserImg";

    /**
     * User-facing prompt texts are kept here as literals rather than as string resources.
     */
    public static String promptTextOne = "送你30元软妹币，可以一键下单海外折扣商品。";

    public static String promptTextTwo = "比价通不卖东西，我们只帮你挖掘全网最低价!";

    /**
     * Paired with failedResult as the two result markers.
     */
    public static String successResult = "success";

    /**
     * entityType through groupBuyingType are lowercase tags, unlike the capitalized commentType
     * and messageType further down.
     */
    public static String entityType = "entity";

    public static String eventType = "event";

    public static String postType = "post";

    public static String discloseType = "disclose";

    public static String groupBuyingType = "group_buying";

    public static String communityHeadKey = "CommunityHead";

    public static String communityTitleTextKey = "CommunityTitleText";

    public static String communityDescKey = "CommunityDesc";

    public static String typeKey = "type";

    public static String openCommentInoutAction = "OpenCommentInoutAction";

    public static String flagKey = "flag";

    public static String myDiscloseTypeKey = "MydiscloseType";

    public static String queryOrderKey = "QueryOrder";

    public static String failedResult = "failed";

    public static String commentUriKey = "commentUri";

    public static String communityEntityKey = "CommunityEntity";

    public static String productType = "product";

    public static String communityDetailBeanKey = "CommunityDetailBean";

    public static String locationOnScreenKey = "LocationOnScreen";

    public static String descKey = "desc";

    public static String isFirstKey = "isFirst";

    public static String userType = "user";

    public static String diffKey = "diff";

    public static String firstIdKey = "firstId";

    public static String searchTagKey = "SearchTag";

    public static String followersKey = "followers";

    public static String categoryKey = "category";

    public static String boutiqueKey = "Boutinque";

    public static String commentType = "Comment";

    public static String messageType = "Message";

    public static String requestPermissionKey = "RequestPermission";

    public static String sortKey = "sort";

    public static String titleKey = "title";

    public static String urlArrayKey = "UrlArray";

    public static String progressText = "正在加载...";
}
