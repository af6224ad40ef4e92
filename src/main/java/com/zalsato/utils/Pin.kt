/*
 * Serializable holder for one pin_trx string, which stays null until it is set.
 */
package com.zalsato.utils

import java.io.Serializable

class Pin : Serializable {
    var pin_trx: String? = null
}
