/*
 * Orders Laporan rows by ascending id; a null argument throws.
 */
package com.zalsato.activity

import com.zalsato.database.Laporan

class LaporanActivityUpdateStatusComparator: Comparator<Laporan?> {

	override fun compare(o1: Laporan?, o2: Laporan?): Int {
		return compareValues(o1!!.id, o2!!.id)
	}
}
