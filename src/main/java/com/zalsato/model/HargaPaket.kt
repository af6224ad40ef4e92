/*
 * Serializable holder of six list fields, with two defaulting to empty strings and four to
 * comma-separated lists. It also has six nullable name fields.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaPaket : Serializable {
    var axisPaket:String = ""
    var indosatPaket:String = "ch.it,ch.is"
    var telkomselPaket:String = "ch.sds,ch.stb,ch.st"
    var threePaket:String = "ch.tt"
    var xlPaket:String = "ch.xt"
    var smartPaket:String = ""

    var axisNama:String? = null
    var indosatNama:String? = null
    var telkomselNama:String? = null
    var threeNama:String? = null
    var smartNama:String? = null
    var xlNama:String? = null
}
