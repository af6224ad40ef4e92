// Stand-in for de.duenndns MemorizingTrustManager (source-only library, no artifact): trusts the system CAs plus the certificates in the app's own key store.
package de.duenndns.ssl;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MemorizingTrustManager implements X509TrustManager {
    private static String keyStoreDir = "KeyStore";
    private static String keyStoreFile = "KeyStore.bks";

    private final KeyStore appKeyStore;
    private final X509TrustManager defaultTrustManager;
    private final X509TrustManager appTrustManager;

    /** Where the memorized certificates live: file in the app's private directory dirname. */
    public static void setKeyStoreFile(String dirname, String filename) {
        keyStoreDir = dirname;
        keyStoreFile = filename;
    }

    public MemorizingTrustManager(Context context) {
        File file = new File(context.getDir(keyStoreDir, Context.MODE_PRIVATE), keyStoreFile);
        try {
            appKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    appKeyStore.load(in, "MTM".toCharArray());
                }
            } else {
                appKeyStore.load(null, null);
            }
            defaultTrustManager = trustManager(null);
            appTrustManager = appKeyStore.size() > 0 ? trustManager(appKeyStore) : null;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot open key store " + file, e);
        }
    }

    private static X509TrustManager trustManager(KeyStore ks) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(ks);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
        }
        throw new GeneralSecurityException("No X509TrustManager");
    }

    private boolean isKnown(X509Certificate cert) {
        try {
            return appKeyStore.getCertificateAlias(cert) != null;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** Accepts a chain whose leaf is memorized, that chains to a memorized certificate, or that the system CAs accept. */
    private void check(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
        if (isKnown(chain[0])) return;
        if (appTrustManager != null) {
            try {
                if (server) appTrustManager.checkServerTrusted(chain, authType);
                else appTrustManager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException ignored) {
                // not anchored in the app key store: the system CAs decide
            }
        }
        // A chain that the system CAs also reject throws straight back to the caller. The library
        // instead asks the user whether to accept the certificate and then stores it in the app
        // key store, which this stub only ever reads.
        if (server) defaultTrustManager.checkServerTrusted(chain, authType);
        else defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain, authType, false);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain, authType, true);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }

    /** Accepts what defaultVerifier accepts, or a peer certificate memorized under the host name. */
    public HostnameVerifier wrapHostnameVerifier(HostnameVerifier defaultVerifier) {
        return (hostname, session) -> {
            // A host name mismatch passes only through a certificate already stored under that
            // name. Unlike the library, no user prompt follows and nothing is stored.
            if (defaultVerifier.verify(hostname, session)) return true;
            try {
                return session.getPeerCertificates()[0].equals(appKeyStore.getCertificate(hostname.toLowerCase(Locale.US)));
            } catch (Exception e) {
                return false;
            }
        };
    }
}
