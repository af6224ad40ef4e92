/*
 * Request body that Gson serializes for IpAPI.sendJson. Both constructors set req, kodereseller,
 * time and signature. The first adds only perintah; the second adds the product fields. Any field
 * a constructor skips stays null, and this Gson omits null fields, so the JSON carries only what
 * was set.
 */
package com.zalsato.ip

class SendingJson {
    var req: String
    var kodereseller: String
    var signature: String
    var time: String

    /**
     * Neither constructor sets pin or password, so they reach the JSON only if assigned
     * afterwards.
     */
    var perintah: String? = null
    var pin: String? = null
    var password: String? = null
    var reffid: String? = null
    var qty: String? = null
    var hpenduser: String? = null
    var produk: String? = null
    var msisdn: String? = null
    var idproduk: String? = null
    var counter: String? = null

    constructor(req: String, kodereseller: String, perintah: String?, time: String, signature: String) {
        this.req = req
        this.kodereseller = kodereseller
        this.perintah = perintah
        this.time = time
        this.signature = signature
    }

    constructor(req: String, kodereseller: String, produk: String?, msisdn: String?, reffid: String?, hpenduser: String?, time: String, signature: String, idproduk: String?, counter: String?, qty: String?) {
        this.req = req
        this.kodereseller = kodereseller
        this.produk = produk
        this.msisdn = msisdn
        this.reffid = reffid
        this.hpenduser = hpenduser
        this.time = time
        this.signature = signature
        this.idproduk = idproduk
        this.counter = counter
        this.qty = qty
    }
}
