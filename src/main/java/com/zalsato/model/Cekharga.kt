/*
 * Holds one priced entry whose ordering and equality use different fields: sorting goes by hargaI,
 * while equality and hashing go by kode alone.
 */
package com.zalsato.model

@Suppress("unused")
class Cekharga(var kode: String?, var nama:String, var harga:String, var hargaI:Long, var icon: Int,private val mIconUrl: String?): Comparable<Cekharga>{
    var remark: String? = null

    /**
     * Delegates to the primary constructor and then sets remark, which otherwise stays null.
     */
    constructor(
        kode: String?,
        nama:String,
        harga:String, hargaI:Long,
        icon: Int,
        mIconUrl: String?,
        remark: String?
    ) : this(kode, nama, harga, hargaI, icon, mIconUrl) {
        this.remark = remark
    }

    fun getmIconUrl(): String? {
        return mIconUrl
    }

    /**
     * Lets callers destructure an entry, as in val (k) = item, to get kode.
     */
    operator fun component1() = kode

    /**
     * Sorts ascending by hargaI, so 500 comes before 1000. Two entries with the same hargaI
     * compare as 0 even when their kode differs.
     */
    override fun compareTo(other: Cekharga): Int {
        return hargaI.compareTo(other.hargaI)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other)return true
        if(other == null)return false
        // The class must match exactly, so an instance of a subclass never equals a plain
        // Cekharga.
        if(javaClass != other.javaClass)return false
        val cekharga = other as Cekharga?
        return if(kode == null){
            cekharga!!.kode == null
        } else{
            kode == cekharga!!.kode
        }
    }

    override fun hashCode(): Int {
        // A null kode hashes to 0, which keeps the hash in step with equals.
        return kode?.hashCode()?:0
    }
}
