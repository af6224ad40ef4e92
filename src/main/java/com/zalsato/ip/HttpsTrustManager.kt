package com.zalsato.ip

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Accepts every server certificate (the IP-mode servers may use self-signed ones).
 */
class HttpsTrustManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
