package com.zalsato.database

/** An IP-mode chat message of DBChat; name is "server" for incoming messages. */
class DataChat(var id: Int, var name: String, var msg: String?, var date: String?)
