/*
 * Serializable holder of three nullable _dft Strings, each null until set.
 */
package com.zalsato.model

import java.io.Serializable

class KodeDownDft : Serializable{
    var kode_dft: String? = null
    var nama_dft: String? = null
    var sukses_dft: String? = null
}
