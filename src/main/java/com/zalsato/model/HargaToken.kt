/*
 * Serializable holder of six nullable strings, all null until set.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaToken : Serializable {
    var token: String? = null
    var tokenNama: String? = null
    var tokenRegex: String? = null
    var tokenCek: String? = null
    var tokenGagal: String? = null
    var formatToken: String? = null
}
