package com.zalsato.database

/** A kiosk product category of DBKios (produktable). */
class KiosJenis(var id: Int, var kode: String, var nama: String, var icon: String)
