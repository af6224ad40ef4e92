/*
 * Handles a tap on an ArrayAdapterCs row for LaporanActivity: the entries at that position of both
 * lists go with pesanSend to complenSend, and dialog1 is dismissed.
 */
package com.zalsato.activity

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs

class LaporanActivityDialogComplenListener(
	val activity: LaporanActivity,
	val listKomplen: ArrayList<String>,
	val listCsKomplen: ArrayList<String>,
	val pesanSend: String,
	val dialog1: AlertDialog
): ArrayAdapterCs.OnDelClickListener {

	override fun onDelClicked(position: Int) {
		val no = listKomplen[position]
		val cs = listCsKomplen[position]
		activity.complenSend(no, cs, pesanSend)
		dialog1.dismiss()
	}
}
