/*
 * Mutable holder of three nullable strings, all null until assigned.
 */
package com.zalsato.model

class PesanIp {
    var kode: String? = null
    var message: String? = null
    var reffID: String? = null
}
