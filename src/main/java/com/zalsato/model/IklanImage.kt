/*
 * Serializable holder of nullable Strings, all null until set; five slots pair url, text, tag and
 * psn fields by the same digit 1 to 5.
 */
package com.zalsato.model

import java.io.Serializable

class IklanImage : Serializable{
    var url1: String? = null
    var url2: String? = null
    var url3: String? = null
    var url4: String? = null
    var url5: String? = null
    /**
     * iklan6 sits outside the numbered slots and has no text, tag or psn partner.
     */
    var iklan6: String? = null
    var iklanColor: String? = null
    var tinggi: String? = null
    var text1: String? = null
    var text2: String? = null
    var text3: String? = null
    var text4: String? = null
    var text5: String? = null
    var tag1: String? = null
    var tag2: String? = null
    var tag3: String? = null
    var tag4: String? = null
    var tag5: String? = null
    var psn1: String? = null
    var psn2: String? = null
    var psn3: String? = null
    var psn4: String? = null
    var psn5: String? = null
}
