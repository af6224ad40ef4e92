/*
 * Forwards a click on a row of the complaint dialog to complenSend, with that row's entries and
 * the shared message, then closes the dialog.
 */
package com.zalsato.fragment

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs

class ComplenDelClickListener(
    private val fragment: FragmentHistory,
    private val listKomplen: ArrayList<String>,
    private val listCsKomplen: ArrayList<String>,
    private val pesanSend: String,
    private val dialog: AlertDialog

) : ArrayAdapterCs.OnDelClickListener
{
    override fun onDelClicked(position: Int)
    {
        // Both lists are read at the same index, so they must stay aligned.
        fragment.complenSend(listKomplen[position], listCsKomplen[position], pesanSend)
        dialog.dismiss()
    }
}
