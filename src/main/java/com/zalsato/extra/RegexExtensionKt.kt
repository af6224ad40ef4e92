/*
 * Applies regular expressions with named groups to reply text, using the com.google.code.regexp
 * Pattern, compiled case-insensitively on every call. The extractors return a named group from the
 * first match. They differ only in their fallback when nothing matches or any exception is thrown:
 * null, "", "-", or the value from Util.getSaldo. The checks report whether a match exists, and
 * regexSplit breaks text into matches or delimited parts.
 */
@file:JvmName("RegexExtensionKt")

package com.zalsato.extra

import com.zalsato.utils.Util
import com.google.code.regexp.Pattern
import com.talvorio.xmppsdk.utils.AppLog
import java.util.regex.Pattern.CASE_INSENSITIVE

fun String?.regexReturnNull(pattern: String, group: String): String? {
    try {
        val data = Pattern.compile(pattern, CASE_INSENSITIVE)
            .matcher(this)
        if (data.find()) {
            return data.group(group)
        }
    } catch (e: Exception) {
    }
    return null
}

fun String?.regexReturnEmpty(pattern: String, group: String): String {
    try {
        val data = Pattern.compile(pattern, CASE_INSENSITIVE)
            .matcher(this)
        if (data.find()) {
            return data.group(group)
        }
    } catch (e: Exception) {
    }
    return ""
}

fun String?.regexReturnStrip(pattern: String, group: String): String {
    try {
        val data = Pattern.compile(pattern, CASE_INSENSITIVE)
            .matcher(this)
        if (data.find()) {
            return data.group(group)
        }
    } catch (e: Exception) {
    }
    return "-"
}

/**
 * Returns false for a null receiver, or for a pattern without a "(?<" named-group opener, before
 * compiling anything.
 */
fun String?.regexReturnCek(pattern: String): Boolean {
    if (this == null) {
        return false
    }
    try {
        if (!pattern.contains("(?<")) {
            return false
        }
        val data = Pattern.compile(pattern, CASE_INSENSITIVE)
            .matcher(this)
        if (data.find()) {
            return true
        }
    } catch (e: Exception) {
    }
    return false
}

fun String?.regexGagalCek(pattern: String): Boolean {
    try {
        if (!pattern.contains("(?<")) {
            return false
        }
        val data = Pattern.compile(pattern, CASE_INSENSITIVE)
            .matcher(this)
        if (data.find()) {
            // The group values are discarded; these reads matter only because an exception from
            // either one makes the result false.
            data.group("nominal")
            data.group("tujuan")
            return true
        }
    } catch (e: Exception) {
    }
    return false
}

fun String?.regexReturnSaldo(pattern: String, group: String): String {
    try {
        val data = Pattern.compile(pattern, CASE_INSENSITIVE)
            .matcher(this)
        if (data.find()) {
            return data.group(group)
        }
    } catch (e: Exception) {
        return Util.getSaldo()!!
    }
    return Util.getSaldo()!!
}

/**
 * If the pattern contains "(?s)", returns every whole match in order, or only those found before
 * an exception. Otherwise the receiver, which must be non-null, is split on splitet as a regex, so
 * "a;b" with ";" gives [a, b].
 */
fun String?.regexSplit(pattern: String, splitet: String): MutableList<String> {
    val list = ArrayList<String>()
    if ((pattern.contains("(?s)"))) {
        try {
            val data = Pattern.compile(pattern, CASE_INSENSITIVE)
                .matcher(this)
            while (data.find()) {
                list.add(data.group(0))
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        return list
    } else {
        return this!!.split(splitet.toRegex()).toMutableList()
    }
}
