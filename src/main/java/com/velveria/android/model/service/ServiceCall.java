/*
 * Wraps one blocking HTTP call in a lazy Observable: nothing runs until subscription, then the
 * request, signing and JSON check run on the io scheduler. A reply whose ret_status is not
 * "success" turns into an ApiException. The data field is converted to a Gson element on the way
 * out, and subscribers get it on the main thread.
 */
package com.velveria.android.model.service;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.velveria.android.network.HttpHelper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.SignUtils;
import com.velveria.android.util.UrlParamsBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs one signed request off the main thread and emits the reply's data on the main thread,
 * as a Gson tree, so subscribers can turn it back into JSON unchanged. A failed reply is an
 * ApiException with the server's text.
 */
final class ServiceCall {

    /** app_key and session; the caller adds its own keys, then sign is added last. */
    static Map<String, Object> params() {
        // A new map on every call, so callers can add their own keys without touching any other
        // request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", "YOUR_APP_KEY");
        // The session is read when the map is built, not when the request is sent.
        params.put("session", SessionUtil.readSession(MyApplication.getAppContext()));
        return params;
    }

    static Observable<Object> get(final String url, final Map<String, Object> params) {
        return call(new Callable<String>() {
            @Override
            public String call() {
                // The sign is added inside the Callable, so it is computed at subscription time
                // over every key the caller added before then.
                params.put("sign", SignUtils.sign(params));
                MyApplication app = (MyApplication) MyApplication.getAppContext();
                // The signed map becomes the query string appended to the URL, with the
                // application as context.
                return HttpHelper.httpGet(app, url + UrlParamsBuilder.buildQueryString(params, app), "");
            }
        });
    }

    static Observable<Object> post(final String url, final Map<String, Object> params) {
        return call(new Callable<String>() {
            @Override
            public String call() {
                params.put("sign", SignUtils.sign(params));
                return HttpHelper.httpPostMultipart(MyApplication.getAppContext(), url, params,
                        new HashMap<String, File>(), "");
            }
        });
    }

    /**
     * fromCallable defers the work until subscription, and any exception thrown inside reaches the
     * subscriber's onError.
     */
    static Observable<Object> call(final Callable<String> request) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String body = request.call();
                // A body that is not a JSON object throws JSONException here, which becomes
                // onError.
                JSONObject json = new JSONObject(body);
                // getString throws when ret_status is missing, so such a reply fails like
                // malformed JSON rather than like an ApiException.
                if (!"success".equals(json.getString("ret_status"))) {
                    // optString gives "" when data is absent, so the exception message may be
                    // empty.
                    throw new ApiException(json.optString("data"));
                }
                Object data = json.get("data");
                if (data instanceof JSONObject || data instanceof JSONArray) {
                    // Objects and arrays pass through their text form into a Gson tree with the
                    // same structure.
                    return new JsonParser().parse(data.toString());
                }
                // Every other value becomes a string primitive: the number 5 is emitted as "5",
                // true as "true" and a JSON null as "null".
                return new JsonPrimitive(String.valueOf(data));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
