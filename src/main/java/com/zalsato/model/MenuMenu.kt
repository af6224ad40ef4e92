/*
 * Mutable, serializable holder of per-menu settings: for most menu keys it keeps a nullable Text
 * and Pos string plus a Boolean flag, alongside layout-wide gridLay and backColor strings. It has
 * no logic, so any ordering, parsing or validation of these values happens in whatever code reads
 * them.
 */
package com.zalsato.model

import java.io.Serializable

/**
 * As with MenuIcon, no serialVersionUID is declared, so adding, removing or renaming any property
 * changes the JVM-derived one.
 */
class MenuMenu : Serializable {
    /**
     * gridLay and backColor are kept as raw strings, and nothing here checks their format.
     */
    var gridLay: String? = null
    var pulsaText: String? = null
    /**
     * Each Pos value is a String, so any caller that needs a numeric value must convert it and
     * handle null or unparsable text.
     */
    var pulsaPos: String? = null
    var hpText: String? = null
    var hpPos: String? = null
    var dataText: String? = null
    var dataPos: String? = null
    var tvText: String? = null
    var tvPos: String? = null
    var plnText: String? = null
    var plnPos: String? = null
    var pdamText: String? = null
    var pdamPos: String? = null
    var paketText: String? = null
    var paketPos: String? = null
    var onlyText: String? = null
    var onlyPos: String? = null
    var vdataText: String? = null
    var vdataPos: String? = null
    var ppobText: String? = null
    var ppobPos: String? = null
    var backColor: String? = null
    var gamesText: String? = null
    var gamesPos: String? = null
    var walletText: String? = null
    var walletPos: String? = null
    var ecomText: String? = null
    var ecomPos: String? = null
    var bulkText: String? = null
    var bulkPos: String? = null
    var digiText: String? = null
    var digiPos: String? = null
    var bpjsText: String? = null
    var bpjsPos: String? = null
    var kiosText: String? = null
    var kiosPos: String? = null
    var pgnText: String? = null
    var pgnPos: String? = null
    var pbbText: String? = null
    var pbbPos: String? = null
    var telkomText: String? = null
    var telkomPos: String? = null
    var vtkText: String? = null
    var vtkPos: String? = null
    var vtvText: String? = null
    var vtvPos: String? = null
    var tokenText: String? = null
    var tokenPos: String? = null
    var kreditText: String? = null
    var kreditPos: String? = null

    // Status Get
    var isSwitcher_pulsagGet = false
    var isSwitcher_hpGet = false
    var isSwitcher_dataGet = false
    var isSwitcher_tvGet = false
    var isSwitcher_plnGet = false
    var isSwitcher_pdamGet = false
    var isSwitcher_paketGet = false
    var isSwitcher_onlyGet = false
    var isSwitcher_vdataGet = false
    var isSwitcher_ppobGet = false
    /**
     * isSwitcher_tokenGet is the only flag that starts true; every other flag starts false until
     * set.
     */
    var isSwitcher_tokenGet = true
    var isSwitcher_kreditGet = false
    var isSwitcher_gamesGet = false
    var isSwitcher_vtvGet = false
    var isSwitcher_vtkGet = false
    var isSwitcher_telkomGet = false
    var isSwitcher_pbbGet = false
    var isSwitcher_bpjsGet = false
    var isSwitcher_pgnGet = false
    var isSwitcher_kiosGet = false
    var isSwitcher_digiGet = false
    var isSwitcher_walletGet = false
    var isSwitcher_bulkGet = false
    var isSwitcher_ecomGet = false
}
