/*
 * Reply body that Gson fills from the server's JSON. The constructors differ only in which
 * optional fields they accept: a bare status reply, a transaction reply with stok, and a
 * transaction reply with saldo_awal and saldo. JSON keys must match the field names exactly, for
 * example "status_code".
 */
package com.zalsato.ip

class ServerResponse  {
    /**
     * Gson reads JSON without calling these constructors, so a non-null field such as status is
     * still null if its key is missing from the reply.
     */
    var status: String
    var status_code: String
    var msg: String
    var poin:String? = null
    var harga:String? = null
    var bon:String? = null
    var bonus:String? = null
    var saldo:String? = null
    var saldo_awal:String? = null
    var msisdn:String? = null
    var counter:String? = null
    var produk:String? = null
    var qty:String? = null
    var reffid:String? = null
    var resp: String
    var sn:String? = null
    var stok:String? = null
    var trxid:String? = null

    /**
     * Short reply: every optional field stays null.
     */
    constructor(resp: String, status_code: String, status: String, msg: String) {
        this.resp = resp
        this.status_code = status_code
        this.status = status
        this.msg = msg
    }

    /**
     * Carries stok but neither saldo field.
     */
    constructor(resp: String, status_code: String, status: String, trxid: String?, msisdn: String?, produk: String?, harga: String?, reffid: String?, counter: String?, qty: String?, sn: String?, stok: String?, bon: String?, bonus: String?, poin: String?, msg: String) {
        this.resp = resp
        this.status_code = status_code
        this.status = status
        this.trxid = trxid
        this.msisdn = msisdn
        this.produk = produk
        this.harga = harga
        this.reffid = reffid
        this.counter = counter
        this.qty = qty
        this.sn = sn
        this.stok = stok
        this.bon = bon
        this.bonus = bonus
        this.poin = poin
        this.msg = msg
    }

    /**
     * Same as the previous constructor, except that saldo_awal and saldo take the place of stok.
     */
    constructor(resp: String, status_code: String, status: String, trxid: String?, msisdn: String?, produk: String?, harga: String?, reffid: String?, counter: String?, qty: String?, sn: String?, saldo_awal: String?, saldo: String?, bon: String?, bonus: String?, poin: String?, msg: String) {
        this.resp = resp
        this.status_code = status_code
        this.status = status
        this.trxid = trxid
        this.msisdn = msisdn
        this.produk = produk
        this.harga = harga
        this.reffid = reffid
        this.counter = counter
        this.qty = qty
        this.sn = sn
        this.saldo_awal = saldo_awal
        this.saldo = saldo
        this.bon = bon
        this.bonus = bonus
        this.poin = poin
        this.msg = msg
    }
}
