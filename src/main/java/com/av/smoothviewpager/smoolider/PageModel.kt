/*
 * Holds one page's image source, optional chip text and caller payload.
 */
package com.av.smoothviewpager.smoolider

data class PageModel(
    val imageUrl: String? = null,
    val imageResource: Int? = null,
    val descriptionChipText: String? = null,
    val data: Any? = null
)
