package com.zalsato.database

/** A finished kiosk sale or purchase of DBKios (riwayattable). */
class KiosRiwayat(
    var id: Int,
    var kode: String?,
    var nama: String?,
    var jumlah: String?,
    var total: String?,
    var tanggal: String?,
    var laba: String?
)
