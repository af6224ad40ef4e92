/*
 * Shows an in-app Sneaker alert with a reply message when that message contains a keyword from any
 * of six comma-separated lists loaded through Setup.getKunciTrx. onProses reloads the lists on
 * every call, tests them in a fixed order and stops at the first hit. Every hit shows the same
 * alert, so the order only decides which lists get scanned. A message with no hit shows nothing.
 */
package com.zalsato.extra

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zalsato.R
import com.zalsato.utils.Setup
import com.irozon.sneaker.Sneaker

class ProsesHelper(context: Context) {
    private var tujuanSalah: String = ""
    private var pinSalah: String = ""
    private var saldoKurang: String = ""
    var gangguan: String = ""
    private var diproses: String = ""
    private var masihDiproses: String = ""
    private val myContext: Context = context

    /**
     * Refreshes all six lists from storage, so edits made since the last call take effect at once.
     */
    private fun getData() {
        val kunciTrx = Setup.getKunciTrx(myContext)
        tujuanSalah = kunciTrx.tujuanSalah
        pinSalah = kunciTrx.pinSalah
        saldoKurang = kunciTrx.saldoKurang
        gangguan = kunciTrx.gangguan
        diproses = kunciTrx.diproses
        masihDiproses = kunciTrx.masihDiproses
    }

    fun onProses(activity: Activity?, message: String) {
        getData()
        if (pinSalah.isNotEmpty() && containsString(message, pinSalah)) {
            showSneaker(activity, message)
        } else if (tujuanSalah.isNotEmpty() && containsString(message, tujuanSalah)) {
            showSneaker(activity, message)
        } else if (saldoKurang.isNotEmpty() && containsString(message, saldoKurang)) {
            showSneaker(activity, message)
        } else if (gangguan.isNotEmpty() && containsString(message, gangguan)) {
            showSneaker(activity, message)
        } else if (diproses.isNotEmpty() && containsString(message, diproses)) {
            showSneaker(activity, message)
        } else if (masihDiproses.isNotEmpty() && containsString(message, masihDiproses)) {
            showSneaker(activity, message)
        }
    }

    /**
     * activity must be non-null. The layout is inflated against the Sneaker view to get its layout
     * params but is not attached, and is then handed to sneakCustom.
     */
    fun showSneaker(activity: Activity?, message: String?) {
        val sneaker = Sneaker.with(activity!!)
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_sneaker, sneaker.view, false)
        val sneaker_layout = dialogView.findViewById<ConstraintLayout>(R.id.sneaker)
        val title = dialogView.findViewById<TextView>(R.id.title)
        val alert = dialogView.findViewById<TextView>(R.id.message)
        sneaker_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.sneaker))
        title.text = "New Message"
        alert.text = message
        sneaker.sneakCustom(dialogView)
    }

    /**
     * Splits itemss on commas and returns true as soon as line contains one item; the match is
     * case-sensitive. An empty item ends the scan with false. For "a,,b" and a line containing
     * only b, "a" misses, then "" returns false before "b" is tried.
     */
    private fun containsString(line: String, itemss: String?): Boolean {

        if (itemss!!.isEmpty())
            return false

        val items = itemss.split(",".toRegex()).toTypedArray()
        var isSame = false
        for (reg in items) {
            if (reg.isEmpty())
                return false

            if (line.contains(reg)) {
                isSame = true
                break
            }
        }
        return isSame
    }

}
