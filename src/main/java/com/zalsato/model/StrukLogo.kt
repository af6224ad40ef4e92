/*
 * Holds three nullable string fields in a Serializable class, all null by default.
 */
package com.zalsato.model

import java.io.Serializable

class StrukLogo : Serializable {
    var logoUrl: String? = null
    var akhiran: String? = null
    var logoLay: String? = null
}
