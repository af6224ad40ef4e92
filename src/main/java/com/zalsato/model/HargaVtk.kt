/*
 * Serializable pair of nullable strings, both null until set.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaVtk : Serializable {
    var nama_vtk: String? = null
    var harga_vtk: String? = null
}
