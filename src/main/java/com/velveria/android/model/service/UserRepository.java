/*
 * Each method builds the shared signed parameters, adds its own keys and returns a lazy GET stream
 * that emits the server's data field.
 */
package com.velveria.android.model.service;

import com.velveria.android.network.ApiUrls;

import java.util.Map;

import rx.Observable;

/**
 * The logged-in user's data as Rx streams: the user, the liked products and the points history.
 */
public class UserRepository {

    /** The user object. */
    public Observable<Object> getUserInfo() {
        return ServiceCall.get(ApiUrls.getInfoV3Url(), ServiceCall.params());
    }

    /** One page of liked products: {"results": [products]}. */
    public Observable<Object> getLikeList(int page) {
        Map<String, Object> params = ServiceCall.params();
        // The page number goes into the signed map, so every page gets its own signature.
        params.put("page", page);
        return ServiceCall.get(ApiUrls.getLikeListUrl(), params);
    }

    /** The points history: {"results": [scores]}. */
    public Observable<Object> getScoreHistory() {
        return ServiceCall.get(ApiUrls.getUserScoreUrl(), ServiceCall.params());
    }
}
