/*
 * Checks that HttpsTrustManager refuses a server certificate signed only by itself. The PEM text
 * is parsed into an X509Certificate and handed to checkServerTrusted as a chain of one.
 */
package com.zalsato.ip

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** IP mode's HTTPS (RetrofitController, MyApplication.sslSocketFactory): a server is trusted only through a known authority. */
@RunWith(RobolectricTestRunner::class)
class HttpsTrustManagerTest {
    // a certificate that signs itself, as anyone between the app and the center can make
    private val selfSigned = """
        -----BEGIN CERTIFICATE-----
        MIIBgDCCASWgAwIBAgIUcLH2/e1qiGUsk7ipmPCzB3cZzKEwCgYIKoZIzj0EAwIw
        FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxODEyMDUwOFoYDzIxMjYxMTI0
        MTIwNTA4WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO
        PQMBBwNCAAR1zxbfwzHjwcYE2ZKcJ/CCfdXVCpKLIQzk4QOumOqPpgt7Ra9kMUqa
        PTKuQDEVYUvWnGrolfYN/HPtSN2z/pGSo1MwUTAdBgNVHQ4EFgQUvqR9oISy/HJy
        udn6phokO9thE84wHwYDVR0jBBgwFoAUvqR9oISy/HJyudn6phokO9thE84wDwYD
        VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEA3o0uLsqpqjLFXiyzOFWt
        PxFO4Ervit8U6dDmNZscf+YCIQDWmdgnzDoTWNe2LtPvVP7LbVN8rJctwqur7qiA
        h7qhBw==
        -----END CERTIFICATE-----
    """.trimIndent()

    @Test
    fun aServerCertificateNoAuthorityVouchesForIsRefused() {
        // CertificateFactory reads the whole PEM block, header and footer included, from the
        // trimmed string.
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(selfSigned.byteInputStream()) as X509Certificate
        // The test passes only if the call throws CertificateException; a normal return or any
        // other exception type fails it. ECDHE_ECDSA is passed as the TLS auth type.
        assertThrows(CertificateException::class.java) { HttpsTrustManager().checkServerTrusted(arrayOf(cert), "ECDHE_ECDSA") }
    }
}
