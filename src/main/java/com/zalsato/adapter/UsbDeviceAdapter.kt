package com.zalsato.adapter

import android.hardware.usb.UsbDevice
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class UsbDeviceAdapter(private val mList: List<UsbDevice>) : BaseAdapter() {

    private class ViewHolder {
        var tvName: TextView? = null
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Never inflates: convertView must be non-null and already tagged with a ViewHolder whose
     * tvName is set.
     */
    override fun getView(position: Int, convertView: View, parent: ViewGroup): View {
        val holder: ViewHolder = convertView.tag as ViewHolder
        val device: UsbDevice = mList[position]
        // Falls back to the numeric device id when the name is empty.
        if (TextUtils.isEmpty(device.deviceName))
            holder.tvName!!.text = device.deviceId.toString()
        else
            holder.tvName!!.text = device.deviceName
        return convertView
    }
}
