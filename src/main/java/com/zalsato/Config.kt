package com.zalsato

import com.zalsato.utils.Util

object Config {
    /** The own account's user name (the local part of its JID), or def before any login. */
    fun getEmail(def: String): String = Util.getLoginUser().userName ?: def
}
