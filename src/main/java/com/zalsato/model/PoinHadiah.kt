/*
 * Plain holder of one Boolean switch, false by default, and twelve nullable strings, five of them
 * numbered URL slots, with no logic.
 */
package com.zalsato.model

class PoinHadiah {
    var isSwitchPoin = false
    var cekPoin: String? = null
    var tukarPoin: String? = null
    var regexPoin: String? = null
    var tukarSukses: String? = null
    var tukarGagal: String? = null
    var urlPoin1: String? = null
    var urlPoin2: String? = null
    var urlPoin3: String? = null
    var urlPoin4: String? = null
    var urlPoin5: String? = null
    var smsPoin: String? = null
    var tukarSaldo: String? = null
}
