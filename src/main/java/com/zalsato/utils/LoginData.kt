package com.zalsato.utils

/** Server chosen at login, stored by Util.saveLoginDomain. */
class LoginData {
    var domain: String? = null
    var host: String? = null
    var domainSp: Int = 0
    var isSsl: Boolean = false
}
