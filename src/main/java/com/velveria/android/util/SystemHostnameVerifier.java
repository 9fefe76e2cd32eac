/*
 * Delegates host name checks to whatever default verifier HttpsURLConnection holds when verify
 * runs, looking it up on every call instead of keeping a copy.
 */
package com.velveria.android.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // checks the host name against the certificate like the platform does
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
