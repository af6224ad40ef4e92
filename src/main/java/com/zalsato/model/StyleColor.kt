/*
 * Holds four nullable string fields, all null by default. Unlike most of its sibling classes, it
 * is not Serializable.
 */
package com.zalsato.model

class StyleColor {
    var theme_color: String? = null
    var title_color: String? = null
    var back_color: String? = null
    var backUrl: String? = null
}
