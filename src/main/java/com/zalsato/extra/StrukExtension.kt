/*
 * Names the category of a transaction code by checking two cleaned forms of it against
 * KodeExtension's keyword lists in a fixed order, returning the first category that matches or ""
 * when none does. isi keeps the text before the first digit run; isi2 keeps the dot-free code cut
 * at the first "*". Both are padded with spaces, so a match needs the code to stand between spaces
 * inside a list entry. Some categories try isi2 before isi, others only isi.
 */
package com.zalsato.extra

import android.util.Log

class StrukExtension {
    /**
     * Working copies that getPreview overwrites at the start of every call.
     */
    private lateinit var isi : String
    private lateinit var isi2 : String

    fun getPreview(kode : String?): String {
        // A null code throws NullPointerException here.
        isi = kode!!
        isi2 = kode

        // E.g. "TSEL10.5" becomes "TSEL"; a code starting with a digit leaves "", so isi becomes
        // just two spaces.
        if (isi.contains("\\d+".toRegex())){
            isi = isi.split("\\d+".toRegex())[0]
        }
        isi = isi.replace("\\d+".toRegex(),"")

        // E.g. "P.LN*2" becomes "PLN*2", then "PLN" at the "*" cut.
        isi2 = isi2.replace(".","")

        if (isi2.contains("*")){
            isi2 = isi2.split("*")[0]
        }

        isi = " $isi "
        isi2 = " $isi2 "

        Log.d("getKodeKirim", isi)

        // First match wins, so a code found in two lists gets the earlier category.
        if (isi.containsKeyword(KodeExtension().kodePulsa)){
            return "Pulsa"
        }
        if (isi.containsKeyword(KodeExtension().kodeData)){
            return "Kuota"
        }
        if (isi.containsKeyword(KodeExtension().kodePaket)){
            return "Paket"
        }
        if (isi.containsKeyword(KodeExtension().kodeVoucher)){
            return "Voucher"
        }
        if (isi.containsKeyword(KodeExtension().kodeToken)){
            return "Prabayar"
        }
        // From here several categories try the dot-free, "*"-cut form first, then the digit-free
        // prefix.
        if (isi2.containsKeyword(KodeExtension().kodePasca)){
            return "Pasca"
        }
        if (isi.containsKeyword(KodeExtension().kodePasca)){
            return "Pasca"
        }
        if (isi2.containsKeyword(KodeExtension().kodeBpjs)){
            return "Bpjs"
        }
        if (isi.containsKeyword(KodeExtension().kodeBpjs)){
            return "Bpjs"
        }
        if (isi2.containsKeyword(KodeExtension().kodeTelkom)){
            return "Telkom"
        }
        if (isi.containsKeyword(KodeExtension().kodeTelkom)){
            return "Telkom"
        }
        if (isi2.containsKeyword(KodeExtension().kodePdam)){
            return "Pdam"
        }
        if (isi.containsKeyword(KodeExtension().kodePdam)){
            return "Pdam"
        }
        if (isi2.containsKeyword(KodeExtension().kodeKredit)){
            return "Kredit"
        }
        if (isi.containsKeyword(KodeExtension().kodeKredit)){
            return "Kredit"
        }
        if (isi.containsKeyword(KodeExtension().kodeWallet)){
            return "Wallet"
        }
        if (isi.containsKeyword(KodeExtension().kodeGames)){
            return "Games"
        }
        if (isi2.containsKeyword(KodeExtension().kodeTv)){
            return "Tv"
        }
        if (isi.containsKeyword(KodeExtension().kodeTv)){
            return "Tv"
        }
        if (isi2.containsKeyword(KodeExtension().kodeHp)){
            return "Hp"
        }
        if (isi.containsKeyword(KodeExtension().kodeHp)){
            return "Hp"
        }
        if (isi2.containsKeyword(KodeExtension().kodeBulk)){
            return "Bulk"
        }
        if (isi.containsKeyword(KodeExtension().kodeBulk)){
            return "Bulk"
        }
        if (isi2.containsKeyword(KodeExtension().kodeEcom)){
            return "Ecom"
        }
        if (isi.containsKeyword(KodeExtension().kodeEcom)){
            return "Ecom"
        }
        if (isi.containsKeyword(KodeExtension().kodeVtv)){
            return "Vtv"
        }
        if (isi.containsKeyword(KodeExtension().kodeVtk)){
            return "Vtk"
        }
        if (isi2.containsKeyword(KodeExtension().kodePgn)){
            return "Pgn"
        }
        if (isi.containsKeyword(KodeExtension().kodePgn)){
            return "Pgn"
        }
        if (isi2.containsKeyword(KodeExtension().kodePpob)){
            return "Ppob"
        }
        if (isi.containsKeyword(KodeExtension().kodePpob)){
            return "Ppob"
        }
        if (isi2.containsKeyword(KodeExtension().kodeDigi)){
            return "Digi"
        }
        if (isi.containsKeyword(KodeExtension().kodeDigi)){
            return "Digi"
        }
        if (isi2.containsKeyword(KodeExtension().kodeOnly)){
            return "Only"
        }
        if (isi.containsKeyword(KodeExtension().kodeOnly)){
            return "Only"
        }
        // No list contains either form.
        return ""
    }

    // True when any non-empty item contains this text, ignoring case.
    private fun String.containsKeyword(items: ArrayList<String?>): Boolean {
        for (item in items) {
            if (item != null) {
                if (item.isNotEmpty()) {
                    // Both sides are uppercased per item, e.g. the receiver " pln " matches an
                    // entry "X PLN Y" but not "XPLNY".
                    if (item.uppercase().contains(this.uppercase())) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
