/*
 * Serializable holder whose six list defaults match HargaPaket's field for field, empty for axis
 * and smart. It also has six nullable name fields that start null.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaTransfer : Serializable {
    var axisTransfer: String = ""
    var indosatTransfer: String = "ch.it,ch.is"
    var telkomselTransfer: String = "ch.sds,ch.stb,ch.st"
    var threeTransfer: String = "ch.tt"
    var xlTransfer: String = "ch.xt"
    var smartTransfer: String = ""
    var axisNama: String? = null
    var indosatNama: String? = null
    var telkomselNama: String? = null
    var threeNama: String? = null
    var smartNama: String? = null
    var xlNama: String? = null
}
