/*
 * Orders Cekharga objects ascending by their hargaI values using compareValues, for sorting.
 */
package com.zalsato.activitymenu

import com.zalsato.model.Cekharga

import kotlin.comparisons.compareValues

class HargaComparator : Comparator<Cekharga> {
    override fun compare(a: com.zalsato.model.Cekharga, b: com.zalsato.model.Cekharga): Int = compareValues(a.hargaI, b.hargaI)
}
