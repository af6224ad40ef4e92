/*
 * Serializable holder of nullable Strings, all null until set; Pasca, Bpjs, Telkom and Pdam each
 * get a kodeCek and a kodeBayar field.
 */
package com.zalsato.model

import java.io.Serializable

class KodeTagihan : Serializable{
    var kodeCekPasca: String? = null
    var kodeBayarPasca: String? = null
    var namaAdminPasca: String? = null

    var kodeCekBpjs: String? = null
    var kodeBayarBpjs: String? = null
    var namaBpjs: String? = null

    var kodeCekTelkom: String? = null
    var kodeBayarTelkom: String? = null
    var namaTelkom: String? = null

    /**
     * Only the Pdam group has two extra fields, wilayahPdam and areaPdam.
     */
    var kodeCekPdam: String? = null
    var kodeBayarPdam: String? = null
    var wilayahPdam: String? = null
    var areaPdam: String? = null

    /**
     * These suffixes use pln where the groups above use Pasca.
     */
    var regex_pln: String? = null
    var regex_bpjs: String? = null
    var regex_telkom: String? = null
    var regex_pdam: String? = null
    var gagal_pln: String? = null
    var gagal_bpjs: String? = null
    var gagal_telkom: String? = null
    var gagal_pdam: String? = null
}
