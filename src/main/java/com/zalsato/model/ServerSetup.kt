/*
 * Pairs two nullable strings, serverNama and serverAlamat, in a Serializable holder.
 */
package com.zalsato.model

import java.io.Serializable

class ServerSetup : Serializable {
    var serverNama: String? = null
    var serverAlamat: String? = null
}
