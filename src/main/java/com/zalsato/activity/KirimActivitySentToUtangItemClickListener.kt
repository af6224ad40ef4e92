/*
 * Stores the entry of namas at the tapped position in the shared namaBuku holder, where other code
 * can read it.
 */
package com.zalsato.activity

import com.sydavex.BissSpinner
import kotlin.jvm.internal.Ref

class KirimActivitySentToUtangItemClickListener(
	val namaBuku: Ref.ObjectRef<String>,
	val namas: List<String>
): BissSpinner.OnItemClickListener {

	override fun onItemClick(position: Int) {
		namaBuku.element = namas[position]
	}
}
