/*
 * Serializable holder of nullable Strings in three parallel groups, ubah, hapus and cek, each with
 * three numbered markup fields and one kunci field.
 */
package com.zalsato.model

import java.io.Serializable

class KodeDownMark : Serializable{
    var ubah_markup1: String? = null
    var ubah_markup2: String? = null
    var ubah_markup3: String? = null
    var kunci_ubah: String? = null

    var hapus_markup1: String? = null
    var hapus_markup2: String? = null
    var hapus_markup3: String? = null
    var kunci_hapus: String? = null

    var cek_markup1: String? = null
    var cek_markup2: String? = null
    var cek_markup3: String? = null
    var kunci_cek: String? = null

}
