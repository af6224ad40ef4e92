/*
 * Serializable holder of six fields that default to comma-separated code lists, plus six nullable
 * name fields that start null.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaData: Serializable{
    var axisData:String = "ch.ad,ch.ao"
    var indosatData:String = "ch.idu,ch.ifc,ch.ifi"
    var telkomselData:String = "ch.sd,ch.sdb"
    var threeData:String = "ch.trd"
    var xlData:String = "ch.xlx,ch.xlr"
    var smartData:String = "ch.smd"

    var axisNama:String? = null
    var indosatNama:String? = null
    var telkomselNama:String? = null
    var threeNama:String? = null
    var smartNama:String? = null
    var xlNama:String? = null
}
