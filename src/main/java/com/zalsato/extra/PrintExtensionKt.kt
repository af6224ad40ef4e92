/*
 * Builds fixed-width receipt lines from the BaseActivity.tabLong and tabLong2 format strings: a
 * label with a colon and a value, a blank-label continuation line aligned under it, or a label
 * with an Rp amount.
 */
@file:JvmName("PrintExtensionKt")

package com.zalsato.extra

import com.zalsato.base.BaseActivity

fun formatTengah(awal: String, tengah: String): String {
    return String.format(BaseActivity.tabLong, awal, ":") + " " + tengah
}

fun formatEnter(tengah: String): String {
    return String.format(BaseActivity.tabLong, "", " ") + " " + tengah
}

fun formatAkhirRp(awal: String, akhir: String): String {
    return (String.format(BaseActivity.tabLong, awal, ":")
            + String.format(BaseActivity.tabLong2, "Rp", akhir))
}
