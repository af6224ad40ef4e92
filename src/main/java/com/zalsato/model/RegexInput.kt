/*
 * Groups twenty-one nullable string settings in one mutable, Serializable object. Every field
 * starts null, so code that reads them must handle null first.
 */
package com.zalsato.model

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field stops instances serialized before the change from being read back.
 */
class RegexInput : Serializable {
    var regexCek: String? = null
    var regexDobel: String? = null
    var regexSnToken: String? = null
    var regexSnPasca: String? = null
    var regexSnTelkom: String? = null
    var regexSnTv: String? = null
    var regexSnHp: String? = null
    var regexSnPdam: String? = null
    var regexSnPgn: String? = null
    var regexSnKredit: String? = null
    var regexSnBpjs: String? = null
    var regexSnPbb: String? = null
    var regexSnEcom: String? = null
    var regexSnBulk: String? = null
    var regexSnOnly: String? = null
    var regexSnPpob: String? = null
    var regexSnDigi: String? = null
    var regexSukses: String? = null
    var regexSplit: String? = null
    var hargaSplit: String? = null
    var regexFisik: String? = null
}
