/*
 * Turns a parameter map into a query string in the map's iteration order. The first pair gets "?"
 * and later pairs "&", and an empty map gives "".
 */
package com.velveria.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the query string ("?k1=v1&k2=v2") that GET requests append to their URL. Values are
 * URL-encoded in UTF-8 (a space as %20); the session is sent in the encoded form stored at login
 * (preference sessionEncode).
 */
public class UrlParamsBuilder {

    public static String buildQueryString(Map<String, Object> params, MyApplication app) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&');
            query.append(entry.getKey()).append('=');
            if ("session".equals(entry.getKey())) {
                // The map's own session value is ignored here. The stored encoded session is used
                // as is, or "" when none is stored, so it is never encoded twice.
                query.append(app.preferences.getString("sessionEncode", ""));
            } else {
                query.append(encode(String.valueOf(entry.getValue())));
            }
        }
        return query.toString();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
