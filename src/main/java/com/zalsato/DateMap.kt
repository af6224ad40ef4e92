package com.zalsato

object DateMap {
    /** Two digits, zero-padded: 7 gives "07", 12 gives "12". */
    fun twoDForm(angka: Int): String = String.format("%02d", angka)
}
