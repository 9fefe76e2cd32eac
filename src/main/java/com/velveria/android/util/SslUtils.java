/*
 * Holds process-wide TLS settings. The constructor fills the static trustManagers from the
 * platform's default TrustManagerFactory with no KeyStore, which means the system's default
 * trusted certificates. trustAllHttps then installs a TLS socket factory built on those managers
 * as the default for later HttpsURLConnections.
 */
package com.velveria.android.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {
    public static TrustManager[] trustManagers;
    public static HostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

    public SslUtils () {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            trustManagers = tmf.getTrustManagers();
        }
        catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * If no SslUtils was constructed first, trustManagers is still null, and SSLContext.init falls
     * back to the installed default trust managers. A failure only prints a stack trace and leaves
     * the previous default factory in place.
     */
    public static void trustAllHttps() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
