package com.zalsato.utils

/** Stored login, Util.saveLoginUser / getLoginUser. */
class LoginUser {
    var userName: String? = null
    var password: String? = null
}
