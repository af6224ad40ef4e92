/*
 * Turns a text amount into an integer price: it keeps only the digits, may add a stored fee read
 * through KodeExtension, then adds the amount, rounded up to whole thousands by default. Zero or
 * digitless input returns 0.
 */
package com.zalsato.extra

class AdminExtension {

    fun adminPra(harga: String, pref: String): Int {

        val angka: String = harga.replace("[\\D+]".toRegex(), "")
        val basePrice: Int = if (angka.isNotEmpty()) Integer.parseInt(angka) else 0

        var price = 0

        if (basePrice > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString(pref, "1000") != "DEFAULT")
            price = Integer.parseInt(KodeExtension().getString(pref, "1000")!!) // Add

        if (basePrice > 0)
            if (KodeExtension().getBoolean("roundup", true))
                // Example: harga "Rp 12.500" leaves 12500, and ceil(12.5) * 1000 gives 13000.
                price += (Math.ceil(basePrice / 1000.0) * 1000).toInt() // Dengan pembulatan
            else
                price += basePrice // Tanpa pembulatan

        return price

    }

}
