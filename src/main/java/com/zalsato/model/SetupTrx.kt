/*
 * Carries six nullable snake_case string settings, each null until set. The class is Serializable,
 * so instances can pass through Java object serialization.
 */
package com.zalsato.model

import java.io.Serializable

class SetupTrx : Serializable {
    var cek_trx: String? = null
    var cek_trx2: String? = null
    var cek_mutasi: String? = null
    var pin_format: String? = null
    var pin_sukses: String? = null
    var pin_gagal: String? = null
}
