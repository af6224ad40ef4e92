/*
 * Lets the user pick a value from BaseActivity.ADMIN_BANK and stores it under the key passed in as
 * admpas. onAttach keeps the context. onCreateDialog then reads the stored value through
 * KodeExtension, preselects it in a two-column spinner, and wires up the save toggle, the save
 * button and the cancel button. The caller must register an OnSimpanClickListener before the save
 * button is tapped, because the click handler calls it unconditionally.
 */
package com.zalsato.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.R
import com.zalsato.databinding.DialogAdminCekBinding
import com.zalsato.extra.KodeExtension
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem

class AdminCekDialog(private val admpas: String) : DialogFragment() {
    /** For the system's re-creation after a rotation or process death; onCreate closes that copy. */
    constructor() : this("")

    private var onSimpanListener: OnSimpanClickListener? = null
    /**
     * This is set in onAttach, which the fragment lifecycle runs before onCreateDialog reads it.
     */
    private var mContext: Context? = null
    private lateinit var dialogView: DialogAdminCekBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored copy has lost its key and the caller's listener, so it closes; the caller's
        // button opens the dialog again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(mContext!!).create()
        dialogView = DialogAdminCekBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Starts as the stored value and is overwritten by each spinner pick; only the save button
        // writes it back.
        var spinAdmval = KodeExtension().getString(admpas)
        // A stored value that is not in ADMIN_BANK gives -1 here.
        val admPos: Int = BaseActivity.ADMIN_BANK.indexOf(spinAdmval)
        val spinnerItems = java.util.ArrayList<IconSpinnerItem>()
        for (item in BaseActivity.ADMIN_BANK)
            spinnerItems.add(IconSpinnerItem(item))
        val spinnerAdapter: IconSpinnerAdapter = IconSpinnerAdapter(dialogView.spinAdm)
        val mLayoutManager = GridLayoutManager(mContext, 2)
        val dividerItemDecoration1 = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val dividerItemDecoration2 = DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL)
        val horizontalDivider = ContextCompat.getDrawable(mContext!!, R.drawable.divider)
        // The same divider drawable is used for both decorations, so the two-column grid is lined
        // between rows and between columns.
        dividerItemDecoration1.setDrawable(horizontalDivider!!)
        dividerItemDecoration2.setDrawable(horizontalDivider)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemDecoration1)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(dividerItemDecoration2)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = mLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(spinnerAdapter)
        dialogView.spinAdm.setItems(spinnerItems)
        dialogView.spinAdm.selectItemByIndex(admPos)
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, newItem -> spinAdmval = newItem.component1().toString() }
        dialogView.saveAdm.isChecked = KodeExtension().saveAdmin
        // The toggle writes saveAdmin as soon as it changes, so cancelling the dialog does not
        // undo the change.
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked -> KodeExtension().saveAdmin = isChecked }
        dialogView.simpan.setOnClickListener {
            // The pick is written only while saveAdmin is on, but the listener is told true either
            // way.
            if (KodeExtension().saveAdmin) KodeExtension().putString(admpas, spinAdmval)
            onSimpanListener!!.onSimpanClick(true)
            dialog.dismiss()
        }
        // Closes without writing the pick or calling the listener.
        dialogView.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dialogView.root)
        return dialog
    }

    fun setOnSimpanClickListener(listener: OnSimpanClickListener?) {
        onSimpanListener = listener
    }

    interface OnSimpanClickListener {
        fun onSimpanClick(simpan: Boolean)
    }
}
