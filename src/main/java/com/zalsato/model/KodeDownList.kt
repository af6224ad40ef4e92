/*
 * Serializable holder of three nullable _ldl Strings, each null until set.
 */
package com.zalsato.model

import java.io.Serializable

class KodeDownList : Serializable{
    var kode_ldl: String? = null
    var kode_ldl2: String? = null
    var kunci_ldl: String? = null
}
