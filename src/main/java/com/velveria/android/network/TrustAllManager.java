/*
 * Delegates each server chain check to the platform's default X509 trust manager and turns any
 * failure into an unchecked IllegalArgumentException.
 */
package com.velveria.android.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server certificate chains against the platform's default trust store, for TrustAllSocketFactory.
 */
class TrustAllManager implements X509TrustManager {
    final TrustAllSocketFactory factory;

    TrustAllManager(TrustAllSocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            // A default manager is built for every check instead of being cached.
            defaultManager().checkServerTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            // CertificateException is a GeneralSecurityException, so a rejected chain arrives here
            // as well as setup errors, and the handshake sees an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    private static X509TrustManager defaultManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's installed CA certificates.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        // Thrown only when the factory yields no X509 manager; it is wrapped above like a rejected
        // chain.
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
