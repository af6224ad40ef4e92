/*
 * Rebuilds the 3p signature by hand and compares it with SignGenerator, then checks that a
 * different destination number changes it.
 */
package com.zalsato.ip

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SignGeneratorTest {
    private fun b64(s: String) = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.toByteArray())) + "\n"

    @Test
    fun signJsonCoversEveryFieldWithReversedSecrets() {
        // The secrets appear reversed: demo and 1234 become omed4321, and the number 0812 becomes
        // 2180. The 32-byte digest is 44 Base64 characters ending in one =, so with the added
        // newline the two characters cut are =\n, after + and / have become _ and -.
        val raw = b64("TP256[demo|T1|S5|2180|omed4321|120000]").replace("+", "_").replace("/", "-")
        assertEquals(raw.substring(0, raw.length - 2), SignGenerator.getSignJson3p("demo", "1234", "demo", "T1", "S5", "0812", "120000"))
        val other = SignGenerator.getSignJson3p("demo", "1234", "demo", "T1", "S5", "0813", "120000")
        assert(other != SignGenerator.getSignJson3p("demo", "1234", "demo", "T1", "S5", "0812", "120000"))
    }
}
