/*
 * Serializable holder of non-null Strings that start empty, so reading them needs no null checks.
 */
package com.zalsato.model

import java.io.Serializable

class KunciTrx : Serializable{
    var tujuanSalah: String = ""
    var pinSalah: String = ""
    var saldoKurang: String = ""
    var gangguan: String = ""
    var diproses: String = ""
    var masihDiproses: String = ""
    var gagal: String = ""

    /**
     * Six rgx fields mirror plain ones above; gagal has no rgx partner and rgxRefund has no plain
     * one.
     */
    var rgxTujuanSalah: String = ""
    var rgxPinSalah: String = ""
    var rgxSaldoKurang: String = ""
    var rgxGangguan: String = ""
    var rgxDiproses: String = ""
    var rgxMasihDiproses: String = ""
    var rgxRefund: String = ""
}
