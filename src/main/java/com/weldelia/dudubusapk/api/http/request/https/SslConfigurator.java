/*
 * Returns a socket factory and the trust manager it was built from. Trust comes either from the
 * default store or from a fresh store holding only the given certificates, and client keys are
 * added only when both a BKS stream and a password are given.
 */
package com.weldelia.dudubusapk.api.http.request.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS settings for OkHttp. Without certificates the platform's trusted CAs are used;
 * with a client key store (and its password) the client also authenticates.
 */
public class SslConfigurator {

    /**
     * Holds the pair that createSslConfig fills in; the factory and trust manager must be used
     * together.
     */
    public static class SslConfig {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig createSslConfig(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (certificates == null || certificates.length == 0) {
                // A null and an empty certificate array are treated alike and both take the
                // default trust path.
                tmf.init((KeyStore) null);
            } else {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, which must happen before any
                // setCertificateEntry call.
                trusted.load(null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream in : certificates) {
                    Certificate certificate = cf.generateCertificate(in);
                    // Aliases are array positions, so three streams become entries "0", "1" and
                    // "2". Certificate streams are closed here, while bksFile is left open for the
                    // caller.
                    trusted.setCertificateEntry(Integer.toString(index++), certificate);
                    in.close();
                }
                tmf.init(trusted);
            }
            KeyManager[] keyManagers = null;
            // If either value is null, keyManagers stays null and SSLContext.init uses its default
            // key managers.
            if (bksFile != null && password != null) {
                KeyStore clientKeys = KeyStore.getInstance("BKS");
                clientKeys.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKeys, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SslConfig config = new SslConfig();
            // If several X509 trust managers are returned, the last one is kept.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    config.trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, new TrustManager[]{config.trustManager}, null);
            config.sslSocketFactory = context.getSocketFactory();
            return config;
        } catch (Exception e) {
            // Checked failures, such as a bad certificate, a wrong password or a missing
            // algorithm, surface as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
