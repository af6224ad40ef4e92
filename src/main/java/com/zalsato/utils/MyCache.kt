/*
 * Keeps bitmaps in one process-wide LruCache behind a lazily created singleton. Both methods reach
 * the cache through getInstance() instead of their own receiver, so every instance reads and
 * writes the same store.
 */
package com.zalsato.utils

import android.graphics.Bitmap
import android.util.LruCache

class MyCache private constructor() {
    val lru: LruCache<Any, Any>

    fun saveBitmapToCache(key: String, bitmap: Bitmap) {
        try {
            val cache = getInstance()!!
            cache.lru.put(key, bitmap)
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    fun retrieveBitmapFromCache(key: String): Bitmap? {
        try {
            val cache = getInstance()!!
            // If the key is missing, get returns null and the cast to Bitmap throws; the catch
            // then makes this method return null.
            return cache.lru.get(key) as Bitmap
        } catch (e: Exception) {
            e.stackTrace
        }
        return null
    }

    companion object {
        private var instance: MyCache? = null
        fun getInstance(): MyCache? {
            if (instance == null) {
                instance = MyCache()
            }
            return instance
        }
    }

    init {
        val maxMem = 1024
        // LruCache's default sizeOf counts each entry as 1, so this limit allows up to 1024
        // bitmaps whatever their byte size.
        lru = LruCache(maxMem)
    }
}
