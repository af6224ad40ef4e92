/*
 * Feeds a fixed list of Bluetooth devices to a list view, one row per device. Each row shows the
 * device name or, when the name is null or empty, its address. Rows are recycled by storing a
 * ViewHolder in each view's tag.
 */
package com.zalsato.adapter

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.zalsato.R

class BluetoothDeviceAdapter(context: Context?, private val mList: List<BluetoothDevice>) : BaseAdapter() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(position: Int): Any {
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convert: View?, parent: ViewGroup): View {
        var vh: ViewHolder
        var convertView = convert
        // A null convert view means a new row: it is inflated, its label is looked up once, and
        // the holder is stored in the tag. Recycled rows take that holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.basic_device_item, null)
            vh = ViewHolder()
            vh.tvName = convertView.findViewById(R.id.tv_device_name)
            convertView.tag = vh
        } else {
            vh = convertView.tag as ViewHolder
        }
        // TextUtils.isEmpty treats both a null and an empty name as missing.
        if (TextUtils.isEmpty(mList[position].name)) {
            vh.tvName!!.text = (mList[position].address)
        } else {
            vh.tvName!!.text = (mList[position].name)
        }
        return convertView!!
    }

    private class ViewHolder {
        var tvName: TextView? = null
    }
}
