package com.zalsato.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Carries one history row's transaction fields and its dialog, so a click passes them unchanged to
 * cekStatus with the clicked view.
 */
class HistoryCekStatusClickListener(
    private val auth: String,
    private val fragment: FragmentHistory,
    private val trxid: String?,
    private val refid: String?,
    private val kode: String?,
    private val nomor: String?,
    private val total: String?,
    private val title: String,
    private val type: String,
    private val dialog: AlertDialog,
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        fragment.cekStatus(auth, trxid, refid, kode, nomor, total, title, type, dialog, view)
    }
}
