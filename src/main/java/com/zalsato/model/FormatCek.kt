/*
 * Holds three nullable strings, all null until a caller sets them.
 */
package com.zalsato.model

@Suppress("unused")
class FormatCek {
    var formatCek:String? = null
    var formatRgxCek:String? = null
    var gagal: String? = null
}
