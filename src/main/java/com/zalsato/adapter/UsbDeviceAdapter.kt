/*
 * Lists USB devices in an AdapterView, one row for each entry of mList in its given order. Rows
 * are recycled through the convert view, and the ViewHolder stored in the view's tag saves
 * repeating findViewById on reuse.
 */
package com.zalsato.adapter

import android.hardware.usb.UsbDevice
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zalsato.R

class UsbDeviceAdapter(private val mList: List<UsbDevice>) : BaseAdapter() {

    /**
     * Holds the name TextView found when the row is first inflated.
     */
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
     * A row is inflated when no recycled view is passed; its ViewHolder is kept in the tag.
     */
    override fun getView(position: Int, convert: View?, parent: ViewGroup): View {
        val convertView = convert ?: LayoutInflater.from(parent.context).inflate(R.layout.basic_device_item, parent, false)
            .apply { tag = ViewHolder().also { it.tvName = findViewById(R.id.tv_device_name) } }
        val holder: ViewHolder = convertView.tag as ViewHolder
        val device: UsbDevice = mList[position]
        // A device with an empty or null name is shown by its numeric device id instead.
        if (TextUtils.isEmpty(device.deviceName))
            holder.tvName!!.text = device.deviceId.toString()
        else
            holder.tvName!!.text = device.deviceName
        return convertView
    }
}
