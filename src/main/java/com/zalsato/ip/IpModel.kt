/*
 * Holds four nullable strings, all null until a caller sets them.
 */
package com.zalsato.ip

class IpModel {
    var message: String? = null
    var status: String? = null
    var reffid: String? = null
    var tujuan: String? = null
}
