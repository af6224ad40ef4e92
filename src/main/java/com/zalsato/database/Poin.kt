package com.zalsato.database

/** A reward of DBPoin: poin is the price in points. */
class Poin(var id: Int, var poin: String?, var kode: String, var nama: String?)
