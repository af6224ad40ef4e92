/*
 * Builds the words recursively: kata splits a value at the largest unit it reaches and joins the
 * words of each part with the unit name. The table supplies sepuluh and sebelas, and separate
 * ranges give seratus and seribu.
 */
package com.zalsato.extra

/**
 * A number in Indonesian words, e.g. 1250000 gives "satu juta dua ratus lima puluh ribu" and 0
 * gives "nol".
 */
class Terbilang {
    /**
     * Index 0 is empty, so a zero part vanishes once trimmed: 20 gives "dua puluh".
     */
    private val huruf = arrayOf("", "satu", "dua", "tiga", "empat", "lima", "enam", "tujuh",
        "delapan", "sembilan", "sepuluh", "sebelas")
    /**
     * Ordered from largest down, so first picks the biggest scale not above n; e.g. 2500000 gives
     * "dua juta lima ratus ribu".
     */
    private val skala = arrayOf(1_000_000_000_000_000_000L to "kuintiliun",
        1_000_000_000_000_000L to "kuadriliun", 1_000_000_000_000L to "triliun",
        1_000_000_000L to "miliar", 1_000_000L to "juta")

    fun bilangan(angka: Long): String = when {
        angka == 0L -> "nol"
        angka < 0L -> "minus " + kata(-angka)
        else -> kata(angka)
    }.trim()

    private fun kata(n: Long): String {
        if (n < 12) return huruf[n.toInt()]
        if (n < 20) return kata(n - 10) + " belas"
        if (n < 100) return (kata(n / 10) + " puluh " + kata(n % 10)).trim()
        if (n < 200) return ("seratus " + kata(n - 100)).trim()
        if (n < 1000) return (kata(n / 100) + " ratus " + kata(n % 100)).trim()
        if (n < 2000) return ("seribu " + kata(n - 1000)).trim()
        if (n < 1_000_000) return (kata(n / 1000) + " ribu " + kata(n % 1000)).trim()
        val (nilai, nama) = skala.first { n >= it.first }
        return (kata(n / nilai) + " $nama " + kata(n % nilai)).trim()
    }
}
