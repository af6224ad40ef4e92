/*
 * Serializable holder of nine String properties: four are nullable and start null, and five are
 * non-null and start empty.
 */
package com.zalsato.model

import java.io.Serializable

class TopUp : Serializable {
    var kodeTiket = ""
    var nominalRetail: String? = null
    var nomorRetail: String? = null
    var qrisUrl: String? = null
    var tiketBatal: String? = null
    var kodeAlfa = ""
    var kodeIndo = ""
    var tiketSukses = ""
    var tiketGagal = ""
}
