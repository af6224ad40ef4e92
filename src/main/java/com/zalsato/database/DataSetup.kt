package com.zalsato.database

/** One saved setting of DBSetup. */
class DataSetup(var key: String, var nilai: String)
