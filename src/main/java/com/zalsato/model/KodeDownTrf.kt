/*
 * Serializable holder of three nullable _trf Strings, each null until set.
 */
package com.zalsato.model

import java.io.Serializable

class KodeDownTrf : Serializable{
    var kode_trf: String? = null
    var kunci_trf: String? = null
    var gagal_trf: String? = null
}
