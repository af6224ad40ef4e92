/*
 * Serializable pair of strings that start empty rather than null.
 */
package com.zalsato.model

import java.io.Serializable

@Suppress("unused")
class HargaGame : Serializable{
    var nama_game : String = ""
    var harga_game : String = ""
}
