/*
 * Plain holder of nullable String properties, one per menu key, with no logic; each stays null
 * until assigned.
 */
package com.zalsato.model

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and changing any
 * property changes it.
 */
class MenuIcon : Serializable {
    var ppobUrl: String? = null
    var bpjsUrl: String? = null
    var pdamUrl: String? = null
    var pgnUrl: String? = null
    var pbbUrl: String? = null
    var paketUrl: String? = null
    var onlyUrl: String? = null
    var vdataUrl: String? = null
    var telkomUrl: String? = null
    var tvUrl: String? = null
    var plnUrl: String? = null
    var pulsaUrl: String? = null
    var tokenUrl: String? = null
    var kreditUrl: String? = null
    var dataUrl: String? = null
    var hpUrl: String? = null
    var gamesUrl: String? = null
    var vtvUrl: String? = null
    var vtkUrl: String? = null
    var walletUrl: String? = null
    var ecomUrl: String? = null
    var bulkUrl: String? = null
    var digiUrl: String? = null
    var kiosUrl: String? = null
}
