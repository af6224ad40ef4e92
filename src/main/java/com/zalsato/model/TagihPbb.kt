/*
 * Holds six nullable strings that mix camelCase and snake_case names, each null until set, in a
 * Serializable class.
 */
package com.zalsato.model

import java.io.Serializable

class TagihPbb : Serializable {
    var kodeBayarPbb: String? = null
    var wilayahPbb: String? = null
    var areaPbb: String? = null
    var kodeCekPbb: String? = null
    var regex_pbb: String? = null
    var gagal_pbb: String? = null
}
