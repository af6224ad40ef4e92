/*
 * Serializable pair of nullable strings, both null until set.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaVtv : Serializable{
    var nama_vtv: String? = null
    var harga_vtv: String? = null
}
