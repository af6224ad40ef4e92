package com.zalsato

import java.util.Date

/**
 * A document of the Firestore collection "myreport2": one asynchronous IP-mode result.
 */
class MyReport {
    var id: String? = null
    var sukses: Boolean = false
    var saldo: String? = null
    var jenis: String? = null
    var date: Date = Date()
}
