/*
 * Builds an alert dialog over a list of the USB devices that UsbManager reports when the dialog is
 * created, with an empty-state text and a cancel button. setOnItemClickListener has to be called
 * before the dialog is created, because onCreateDialog copies the listener onto the list only
 * once.
 */
package com.zalsato.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import com.zalsato.R
import com.zalsato.adapter.UsbDeviceAdapter
import com.zalsato.databinding.DialogChooseUsbDeviceBinding

/**
 * Lists the USB devices attached now. A tap is handed to the listener set by the caller, which
 * reads the UsbDevice from the list's adapter and dismisses the dialog.
 */
class UsbDeviceChooseDialog : DialogFragment() {

    private var mListener: AdapterView.OnItemClickListener? = null

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val binding = DialogChooseUsbDeviceBinding.inflate(requireActivity().layoutInflater)
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // Copies the map's values into a list fixed at creation, so a device plugged in later
        // shows only when the dialog is built again.
        val devices = ArrayList(manager.deviceList.values)
        // With no devices the list itself shows nothing, so this text is the only content.
        binding.tvDialogChooseUsbDeviceEmpty.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
        binding.lvDialogChooseUsbDevice.adapter = UsbDeviceAdapter(devices)
        binding.lvDialogChooseUsbDevice.onItemClickListener = mListener
        return AlertDialog.Builder(context)
            .setTitle(R.string.select_usb_device)
            .setView(binding.root)
            .setNegativeButton("Batal", null)
            .create()
    }
}
