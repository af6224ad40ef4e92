/*
 * Holds two nullable strings, both null until a caller sets them.
 */
package com.zalsato.model

@Suppress("unused")
class FormatIp {
     var formatIp : String? = null
    var ip : String? = null
}
