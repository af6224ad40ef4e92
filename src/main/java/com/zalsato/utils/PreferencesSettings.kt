/*
 * Wraps four private SharedPreferences files behind accessors: a logo file holding two string
 * keys, a code file, a lock integer and a switch flag. Each save uses apply(), so this process's
 * getters see the new value at once while the disk write happens in the background. Getters read
 * the file on every access and fall back to an empty string, 6 for lock, or false for switch.
 */
package com.zalsato.utils

import android.content.Context
import android.text.TextUtils

import com.zalsato.MyApplication

import kotlin.jvm.JvmStatic

object PreferencesSettings {
    private const val PREF_FILE = "settings_pref"
    private const val LOGO_FILE = "settings_logo"
    private const val SWITCH_FILE = "settings_switch"
    private const val LOCK_FILE = "settings_lock"
    /**
     * Read once, when this object is first accessed, and reused by every later call.
     */
    private val mcontext = MyApplication.instance
    @JvmStatic
    fun saveLogoStruk(logo: String?) {
        val editor = mcontext.getSharedPreferences(LOGO_FILE, Context.MODE_PRIVATE).edit()
        editor.putString("logo", logo)
        editor.apply()
    }

    @JvmStatic
    val logoStruk: String?
        get() = mcontext.getSharedPreferences(LOGO_FILE, Context.MODE_PRIVATE).getString("logo", "")

    /**
     * True only when the stored logo is neither null nor empty; a logo that was never saved reads
     * as an empty string and gives false.
     */
    @JvmStatic
    val logoToko: Boolean
        get() = !TextUtils.isEmpty(mcontext.getSharedPreferences(LOGO_FILE, Context.MODE_PRIVATE).getString("logo", ""))

    fun saveToPref(code: String?) {
        val editor = mcontext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
        editor.putString("code", code)
        editor.apply()
    }

    @JvmStatic
    val code: String?
        get() = mcontext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString("code", "")

    @JvmStatic
    fun saveLock(lock: Int) {
        val editor = mcontext.getSharedPreferences(LOCK_FILE, Context.MODE_PRIVATE).edit()
        editor.putInt("lock", lock)
        editor.apply()
    }

    /**
     * Returns 6 until saveLock has stored a value.
     */
    @JvmStatic
    val lock: Int
        get() = mcontext.getSharedPreferences(LOCK_FILE, Context.MODE_PRIVATE).getInt("lock", 6)

    /**
     * Clears the whole PREF_FILE, which holds only the "code" key, so code reads as an empty
     * string afterwards.
     */
    fun cleanCode() {
        val editor = mcontext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
        editor.clear()
        editor.apply()
    }

    val switch: Boolean
        get() = mcontext.getSharedPreferences(SWITCH_FILE, Context.MODE_PRIVATE).getBoolean("switch", false)

    @JvmStatic
    fun saveSwitch(enabled: Boolean) {
        val editor = mcontext.getSharedPreferences(SWITCH_FILE, Context.MODE_PRIVATE).edit()
        editor.putBoolean("switch", enabled)
        editor.apply()
    }

    @JvmStatic
    fun saveLogoAgen(logoAgen: String?) {
        val editor = mcontext.getSharedPreferences(LOGO_FILE, Context.MODE_PRIVATE).edit()
        editor.putString("logoagen", logoAgen)
        editor.apply()
    }

    @JvmStatic
    val logoAgen: String?
        get() = mcontext.getSharedPreferences(LOGO_FILE, Context.MODE_PRIVATE).getString("logoagen", "")

    /**
     * Same empty check as logoToko, applied to the "logoagen" key in the same logo file.
     */
    @JvmStatic
    val logoAgenn: Boolean
        get() = !TextUtils.isEmpty(mcontext.getSharedPreferences(LOGO_FILE, Context.MODE_PRIVATE).getString("logoagen", ""))
}
