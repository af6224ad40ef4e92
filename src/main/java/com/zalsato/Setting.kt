/*
 * Each call writes the string setting through a new KodeExtension.
 */
package com.zalsato

import com.zalsato.extra.KodeExtension

object Setting {
    fun saveString(key: String, value: String) = KodeExtension().putString(key, value)
}
