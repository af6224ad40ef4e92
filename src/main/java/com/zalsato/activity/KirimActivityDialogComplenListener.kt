/*
 * Handles a tap on an ArrayAdapterCs row: it sends pesanSend through KirimActivity.complenSend
 * with the entries at that position in both lists, which must stay index-aligned, then dismisses
 * dialog1.
 */
package com.zalsato.activity

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs

class KirimActivityDialogComplenListener(val activity: KirimActivity,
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
