/*
 * Serializable holder of four non-null String properties, each initialized empty.
 */
package com.zalsato.model

import java.io.Serializable

class TukarKomisi : Serializable {
    var kodeTukar = ""
    var kodeTukar2 = ""
    var tukarSukses = ""
    var tukarGagal = ""
}
