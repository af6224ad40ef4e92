/*
 * Handles a click on a status report in the check list. It maps the report's status text to one of
 * five stored status values. Unless the serial field says there is no transaction, it rewrites the
 * history row with the report's price, serial and mapped status. Then it refreshes the history
 * view, clears the check adapter and closes the dialog.
 */
package com.zalsato.fragment

import androidx.appcompat.app.AlertDialog
import com.zalsato.ActivityMain
import com.zalsato.adapter.CekAdapter
import com.zalsato.database.DataHistory
import com.zalsato.database.Laporan
import com.talvorio.xmppsdk.utils.AppLog

class CekTrxClickListener(private val dataHistory: DataHistory, private val fragment: FragmentHistory, private val dialog: AlertDialog) : CekAdapter.OnRecycleClickListener
{
    override fun onItemClicked(laporan: Laporan)
    {
        val harga = laporan.harga
        val status = laporan.status
        val sn = laporan.sn
        // Spaces are removed and case is lowered before matching, so "Tujuan Salah" becomes
        // "tujuansalah" and maps to "TUJUAN SALAH"; any status not listed falls through to
        // "PENDING".
        val update = when (status.replace(" ".toRegex(), "").lowercase())
        {
            "dibatalkan" -> "REFUND"
            "gagal", "timeout" -> "GAGAL"
            "tujuansalah" -> "TUJUAN SALAH"
            "sukses" -> "SUKSES"
            else -> "PENDING"
        }

        AppLog.d("onItemClicked $update")
        val harganya = if (harga.isEmpty()) "0" else harga

        // Only update the stored history when the report refers to an existing transaction
        if (!sn.startsWith("TIDAK ADA transaksi")) {
            FragmentHistory.dbHandler!!.daoHistory().updateHistory(
                dataHistory.id, dataHistory.tgl!!, dataHistory.kode!!, dataHistory.nomor!!, harganya,
                laporan.sn, update, dataHistory.idproduk!!, dataHistory.msg!!, dataHistory.trxid!!, dataHistory.refid!!, dataHistory.jual)
            fragment.showData()
            ActivityMain.cekAdapter.updateCekData(false)
            dialog.dismiss()
        }
    }
}
