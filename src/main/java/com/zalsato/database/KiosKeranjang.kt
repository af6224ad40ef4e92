/*
 * Moves a cart line through a Parcel: writeToParcel writes the id and then the eight text fields,
 * and CREATOR reads them back in the same order to rebuild an equal line.
 */
package com.zalsato.database

import android.os.Parcel
import android.os.Parcelable

/**
 * A cart line of DBKios (carttable / carttemp). kode is the mode ("JUAL" or "BELI"). Parcelable,
 * since carts travel between the kiosk screens as the "KIOS" extra.
 */
class KiosKeranjang(
    var id: Int,
    var kode: String?,
    var nama: String?,
    var harga: String?,
    var jumlah: String?,
    var total: String?,
    var satuan: String?,
    var tanggal: String?,
    var laba: String?
) : Parcelable {

    /**
     * Sets id to 0 and passes the other eight values through unchanged.
     */
    constructor(kode: String?, nama: String?, harga: String?, jumlah: String?, total: String?,
                satuan: String?, tanggal: String?, laba: String?) :
            this(0, kode, nama, harga, jumlah, total, satuan, tanggal, laba)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The order must match the readString calls in createFromParcel; writeString also takes
        // null, which reads back as null.
        for (s in arrayOf(kode, nama, harga, jumlah, total, satuan, tanggal, laba)) dest.writeString(s)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KiosKeranjang> {
            override fun createFromParcel(p: Parcel) = KiosKeranjang(
                p.readInt(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), p.readString(), p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<KiosKeranjang>(size)
        }
    }
}
