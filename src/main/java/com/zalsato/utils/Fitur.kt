/*
 * Serializable pair of boolean flags, isBuku_utang and isDonwline, both false by default.
 */
package com.zalsato.utils

import java.io.Serializable

class Fitur : Serializable {
    var isBuku_utang: Boolean = false
    var isDonwline: Boolean = false

}
