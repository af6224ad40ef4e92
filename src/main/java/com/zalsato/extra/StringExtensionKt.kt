/*
 * Adds clearEnter, which removes every newline, carriage return and tab.
 */
@file:JvmName("StringExtensionKt")

package com.zalsato.extra

fun String.clearEnter () : String{
    var text = this
    text = text.replace("\\n".toRegex(), "")
    text = text.replace("\\r".toRegex(), "")
    text = text.replace("\\t".toRegex(), "")
    return text
}
