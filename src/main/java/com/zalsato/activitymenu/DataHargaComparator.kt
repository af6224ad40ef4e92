/*
 * Orders Cekharga items by ascending hargaI; a null item throws NullPointerException.
 */
package com.zalsato.activitymenu

import com.zalsato.model.Cekharga

class DataHargaComparator : Comparator<Cekharga> {
    override fun compare(first: Cekharga?, second: Cekharga?): Int {
        return compareValues(first!!.hargaI, second!!.hargaI)
    }
}
