/*
 * Serializable holder of nullable Strings, all null until set; pBtn and nBtn each pair with their
 * own Color field.
 */
package com.zalsato.model

import java.io.Serializable

class InfoPop : Serializable {
    var title: String? = null
    var message: String? = null
    var pBtn: String? = null
    var nBtn: String? = null
    var pBtnColor: String? = null
    var nBtnColor: String? = null
    var image: String? = null
    var myclass: String? = null
    var tgl: String? = null
}
