package com.zalsato.activity

/**
 * These are top-level, so one value is shared by the whole process.
 */
var csSplit: Array<String>? = null
var csServer: String? = null
