/*
 * Builds request signatures. Each method joins credentials and fields with "|" inside brackets,
 * takes the SHA-256 of the result, Base64-encodes the 32 bytes and rewrites the text into a
 * 43-character string. The three methods differ in the fields they join, the text before the
 * bracket and the characters that replace '+' and '/'.
 */
package com.zalsato.ip

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat

object SignGenerator {
    fun getSignNonJson3p(username: String, pin: String, password: String, jam: String): String {

        // With username "u", pin "12", password "ab" and jam "101500", the bracketed part is
        // [u|ba21|101500].
        val signature = "TigaPutri256,[" + username + "|" + reverse(pin + password) + "|" + jam + "]"
        var sign = encodeBase64(getSha256Hash(signature))

        // DEFAULT Base64 of 32 bytes is 44 characters ending in "=", plus a trailing newline, so
        // cutting two characters drops both and leaves 43.
        sign = sign.substring(0, sign.length - 2)
        // The "+" is escaped because it is a regex quantifier; afterwards the signature holds only
        // letters and digits.
        sign = sign.replace("\\+".toRegex(), "X")
        sign = sign.replace("/".toRegex(), "Z")

        return sign
    }

    // Base64 of the SHA-256 over the joined fields, with '+' and '/' swapped and the trailing two chars cut
    fun getSignJson3p(username: String, pin: String, password: String, trxid: String, kodeproduk: String, tujuan: String, jam: String): String {
        val signature = "TP256[" + username + "|" + trxid + "|" + kodeproduk + "|" + reverse(tujuan) + "|" + reverse(pin + password) + "|" + jam + "]"
        var sign = encodeBase64(getSha256Hash(signature))
        // Unlike the X/Z mapping in the other two methods, this produces the URL-safe Base64
        // characters.
        sign = sign.replace("\\+".toRegex(), "_")
        sign = sign.replace("/".toRegex(), "-")
        if (sign.length > 0) {
            sign = sign.substring(0, sign.length - 2)
        }
        return sign
    }

    fun getSignTrx3p(username: String, pin: String, password: String, trxid: String, kodeproduk: String, tujuan: String): String {
        val signature = "TigaPutri256,[" + username + "|" + trxid + "|" + kodeproduk + "|" + reverse(tujuan) + "|" + reverse(pin + password) + "]"
        var sign = encodeBase64(getSha256Hash(signature))
        sign = sign.replace("\\+".toRegex(), "X")
        // Each single-character cut removes the newline and then the "=", giving the same
        // 43-character result as a two-character cut.
        sign = sign.substring(0, sign.length - 1)
        sign = sign.replace("/".toRegex(), "Z")
        sign = sign.substring(0, sign.length - 1)

        return sign
    }

    /**
     * Formats a time as a six-digit 24-hour string; for example, 14:30:05 becomes 143005.
     */
    var signFormat = SimpleDateFormat("HHmmss")

    // MD5 dalam hex huruf kecil
    fun getMD5AndroidID(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * For example, pin "1234" plus password "ab" gives "1234ab", which reverses to "ba4321".
     */
    private fun reverse(text: String): String {
        return StringBuilder(text).reverse().toString()
    }

    /**
     * The DEFAULT flag appends a newline, which is why callers trim the end.
     */
    private fun encodeBase64(data: ByteArray?): String {
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    /**
     * Returns the 32-byte digest of the UTF-8 bytes, or null if SHA-256 is unavailable or hashing
     * throws.
     */
    private fun getSha256Hash(stringSHA: String): ByteArray? {
        try {
            var digest: MessageDigest? = null
            try {
                digest = MessageDigest.getInstance("SHA-256")
            } catch (e1: NoSuchAlgorithmException) {
                e1.printStackTrace()
            }

            return digest?.digest(stringSHA.toByteArray())

        } catch (e: Exception) {
        }

        return null
    }
}
