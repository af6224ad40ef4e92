/*
 * Detects WhatsApp and Telegram links and asks the package manager whether those apps are
 * installed. It can also pin an Intent to an installed package.
 */
@file:JvmName("ContainExtensionKt")

package com.zalsato.extra

import android.content.Intent
import android.content.pm.PackageManager
import com.zalsato.MyApplication

fun isWa(text: String): Boolean {
    return when {
        // Mentioning WhatsApp is not enough: it counts only when WhatsApp Business or WhatsApp is
        // installed.
        text.contains("wa.me") -> isWaAvailable()
        text.contains("whatsapp") -> isWaAvailable()
        else -> false
    }
}

fun isTele(text: String): Boolean {
    return when {
        // Text with the https t.me prefix is accepted without the app installed, while other text
        // mentioning telegram needs the app.
        text.startsWith("https://t.me") -> true
        text.contains("telegram") -> isTeleAvailable()
        else -> false
    }
}

/**
 * A missing package leaves the Intent unchanged, so the system can pick any handler.
 */
fun Intent.isAvailable(uri: String) {
    val pm = MyApplication.context.packageManager
    var installed = true

    try {
        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
    }
    catch (e: PackageManager.NameNotFoundException) {
        installed = false
    }

    if (installed) setPackage(uri)
}

/**
 * A missing package surfaces as NameNotFoundException, which is mapped to false.
 */
fun isAvailable(uri: String): Boolean {
    val pm = MyApplication.context.packageManager
    try {
        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
        return true
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return false
}

fun isWaAvailable(): Boolean {
    return isAvailable("com.whatsapp.w4b") || isAvailable("com.whatsapp")
}

fun isTeleAvailable(): Boolean {
    return isAvailable("org.telegram.messenger")
}
