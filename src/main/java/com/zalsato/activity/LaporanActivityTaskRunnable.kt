/*
 * Runs regexProduk, then removes any pending posts of itself from the activity's handler.
 */
package com.zalsato.activity

class LaporanActivityTaskRunnable(
	val activity: LaporanActivity
): Runnable {

	override fun run() {
		activity.regexProduk()
		activity.handler.removeCallbacks(this)
	}
}
