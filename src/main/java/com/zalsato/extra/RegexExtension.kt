/*
 * Plain-function forms of the regex helpers; each one passes input as the receiver of the receiver
 * form, along with the other arguments. The JvmName makes them callable from Java as
 * RegexExtension.regexReturnCek(...) and so on. Null input is passed on unchanged, so the receiver
 * form decides how null is handled.
 */
@file:JvmName("RegexExtension")

package com.zalsato.extra

/**
 * Plain-call forms of the receivers in RegexExtensionKt, e.g. regexReturnCek(reply, pattern) is
 * reply.regexReturnCek(pattern), with the same results.
 */
fun regexReturnNull(input: String?, pattern: String, group: String): String? =
    input.regexReturnNull(pattern, group)

fun regexReturnEmpty(input: String?, pattern: String, group: String): String =
    input.regexReturnEmpty(pattern, group)

fun regexReturnStrip(input: String?, pattern: String, group: String): String =
    input.regexReturnStrip(pattern, group)

fun regexReturnCek(input: String?, pattern: String): Boolean = input.regexReturnCek(pattern)

fun regexGagalCek(input: String?, pattern: String): Boolean = input.regexGagalCek(pattern)

fun regexReturnSaldo(input: String?, pattern: String, group: String): String =
    input.regexReturnSaldo(pattern, group)

fun regexSplit(input: String?, pattern: String, splitet: String): MutableList<String> =
    input.regexSplit(pattern, splitet)
