/*
 * Serializable holder of ten nullable String properties, all starting null; the class itself does
 * no parsing or validation of them.
 */
package com.zalsato.model

import java.io.Serializable

class XmppSetup : Serializable {
    var regis: String? = null
    var resource: String? = null
    var namaServer: String? = null
    var host: String? = null
    var cs: String? = null
    var parallel: String? = null
    var type: String? = null
    var nomorCenter: String? = null
    var cs_center: String? = null
    var wa_center: String? = null
}
