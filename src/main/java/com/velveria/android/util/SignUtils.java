/*
 * Copies the caller's map into a TreeMap for key order and builds one string from its entries plus
 * the secret. It hashes that string and hex-encodes the digest. The caller's map is not changed,
 * and every key present is signed, including keys with null values.
 */
package com.velveria.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters. The signature covers every entry of the map as it stands: the keys
 * sorted, joined as key=value pairs with "&", the app secret appended, then MD5 in lower-case
 * hex. Values are taken as their text, so numbers, dates and Editables sign as they are sent.
 */
public class SignUtils {

    static final String SECRET = "YOUR_ENCRYPTED_KEY";

    public static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // For {b=2, a=1} the text is "a=1&b=2" followed directly by the secret. A null value signs
        // as "null".
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
        }
        text.append(SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into two hex digits, e.g. -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions become unchecked, since Java always provides MD5 and UTF-8.
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
