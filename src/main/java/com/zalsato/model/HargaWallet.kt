/*
 * Serializable pair of nullable strings, both null until set.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaWallet : Serializable{
    var nama_wallet: String? = null
    var harga_wallet: String? = null
}
