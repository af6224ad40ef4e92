/*
 * Forwards every check to the platform's default X509 trust manager, so results and thrown
 * CertificateExceptions are the platform's own.
 */
package com.zalsato.ip

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Checks server certificates against the platform's trusted authorities, as the default does.
 */
class HttpsTrustManager : X509TrustManager {
    /**
     * Initialising with a null KeyStore loads the system's default trust store; first() throws if
     * the factory offers no X509TrustManager.
     */
    private val platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        platform.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        platform.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}
