/*
 * Holds five nullable string settings in a mutable Serializable object, and each one stays null
 * until it is assigned.
 */
package com.zalsato.model

import java.io.Serializable

class RegexSaldo : Serializable {
    var regexCekSaldo: String? = null
    var formatCekSaldo: String? = null
    var regexGetSaldo: String? = null
    var regexKurangSaldo: String? = null
    var regexTambahSaldo: String? = null
}
