/*
 * Sends the product id with app_key and session as a signed multipart post.
 */
package com.velveria.android.model.service;

import com.velveria.android.network.ApiUrls;

import java.util.Map;

import rx.Observable;

/**
 * Removes a product from the user's likes.
 */
public class UnlikeRepository {

    public Observable<Object> unlike(int id) {
        Map<String, Object> params = ServiceCall.params();
        params.put("id", id);
        // The returned Observable is lazy; the unlike is only sent once someone subscribes.
        return ServiceCall.post(ApiUrls.getUnlikeUrl(), params);
    }
}
