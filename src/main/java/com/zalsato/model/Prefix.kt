/*
 * Holds seven mutable string fields that are never null and start as empty strings, with no
 * behavior attached.
 */
package com.zalsato.model

class Prefix {
    var axisPrefix: String = ""
    var indosatPrefix: String = ""
    var telkomselPrefix: String = ""
    var threePrefix: String = ""
    var xlPrefix: String = ""
    var smartPrefix: String = ""
    var byuPrefix: String = ""
}
