/*
 * Serializable holder of seven pairs of nullable strings, each pair a value and a name, all null
 * until set.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaPulsa : Serializable {
    var axisPulsa: String? = null
    var indosatPulsa: String? = null
    var telkomselPulsa: String? = null
    var threePulsa: String? = null
    var smartPulsa: String? = null
    var xlPulsa: String? = null
    var axisNama: String? = null
    var indosatNama: String? = null
    var telkomselNama: String? = null
    var threeNama: String? = null
    var smartNama: String? = null
    var xlNama: String? = null
    /**
     * byuPulsa and byuNama form the seventh pair.
     */
    var byuPulsa: String? = null
    var byuNama: String? = null
}
