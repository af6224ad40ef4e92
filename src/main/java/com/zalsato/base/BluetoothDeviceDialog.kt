/*
 * Shows a dialog that lists the bonded Bluetooth devices and, on request, the imaging-class
 * devices found by a discovery scan, then hands the tapped device to a listener. onCreateDialog
 * binds the views, wires the click handlers and loads the bonded devices, in that order. Tapping
 * the search text registers an inner receiver and starts discovery. The receiver fills the found
 * list and restores the controls when discovery finishes. Tapping any item cancels discovery,
 * unregisters the receiver if mRegistered says it is registered, reports the device and dismisses.
 * Both listeners are dereferenced with !!, so the host must set them before the user acts.
 */
package com.zalsato.base

import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zalsato.R
import com.zalsato.adapter.BluetoothDeviceAdapter
import com.talvorio.xmppsdk.utils.AppLog

import java.lang.reflect.Method
import java.util.Objects

class BluetoothDeviceDialog : DialogFragment() {

    /**
     * Gets the chosen device. The dialog dismisses itself right after this call returns.
     */
    interface OnDeviceItemClickListener {
        fun onDeviceItemClick(device: BluetoothDevice)
    }

    /**
     * Called with true from both the negative button and onCancel.
     */
    interface OnCancelCLickListener {
        fun onCancelClick(cancel: Boolean)
    }

    /**
     * Assigned in onAttach, which runs before onCreateDialog. Every later use depends on that
     * order.
     */
    private lateinit var mContext: Context
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private var mBluetoothReceiver: BroadcastReceiver? = null
    private var mListener: OnDeviceItemClickListener? = null
    private var onCancelListener: OnCancelCLickListener? = null
    /**
     * True only between registerReceiver and the matching unregister. Every unregister path checks
     * it, because unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var mRegistered = false
    /**
     * The first search creates the list, adapter, receiver and filter. Later searches reuse them
     * and only clear the old results.
     */
    private var mSearchInited = false
    private var lvFoundDevices: ListView? = null
    private var lvPairedDevices: ListView? = null
    private var tvSearchDevice: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tvPairedDeviceEmpty: TextView? = null
    private var tvFoundDeviceEmpty: TextView? = null

    /**
     * Initialised only on the first search click. The receiver that reads it is registered no
     * earlier than that click.
     */
    private lateinit var foundDeviceList: MutableList<BluetoothDevice>
    private var foundDeviceAdapter: BluetoothDeviceAdapter? = null
    private var mBluetoothIntentFilter: IntentFilter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * initView must run first, because setListener and initData dereference the bound views.
     * initData sets mBluetoothAdapter, which the click lambdas read only later.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_choose_bluetooth_device, null)
        initView(view)
        setListener()
        initData()
        val builder = AlertDialog.Builder(mContext)
        // The negative button reports a cancel through onCancelListener. setCancelable(true) lets
        // back or an outside touch reach onCancel as well.
        builder.setView(view)
            .setCancelable(true)
            .setNegativeButton("Batal") { dialogInterface, i -> onCancelListener!!.onCancelClick(true) }

        return builder.create()
    }

    private fun initView(view: View) {
        lvPairedDevices =
            view.findViewById(R.id.lv_dialog_choose_bluetooth_device_paired_devices)
        lvFoundDevices =
            view.findViewById(R.id.lv_dialog_choose_bluetooth_device_found_devices)
        tvPairedDeviceEmpty =
            view.findViewById(R.id.tv_dialog_choose_bluetooth_device_paired_devices_empty)
        tvFoundDeviceEmpty =
            view.findViewById(R.id.tv_dialog_choose_bluetooth_device_found_devices_empty)
        tvSearchDevice =
            view.findViewById(R.id.tv_dialog_choose_bluetooth_device_search_device)
        progressBar =
            view.findViewById(R.id.pb_dialog_choose_bluetooth_device_progress_bar)
    }

    private fun setListener() {
        tvSearchDevice!!.setOnClickListener {
            // Disabled while discovery runs, so the receiver is not registered twice. The
            // ACTION_DISCOVERY_FINISHED handler enables it again.
            tvSearchDevice!!.isEnabled = false
            progressBar!!.visibility = View.VISIBLE
            tvFoundDeviceEmpty!!.visibility = View.GONE
            if (mSearchInited) {
                foundDeviceList.clear()
                foundDeviceAdapter!!.notifyDataSetChanged()
            } else {
                foundDeviceList = ArrayList()
                foundDeviceAdapter = BluetoothDeviceAdapter(
                    mContext, foundDeviceList
                )
                lvFoundDevices!!.adapter = foundDeviceAdapter
                mBluetoothReceiver = BtDeviceReceiver()
                mBluetoothIntentFilter = IntentFilter()
                mBluetoothIntentFilter!!.addAction(BluetoothDevice.ACTION_FOUND)
                mBluetoothIntentFilter!!.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                mSearchInited = true
            }
            // Registered on every search. It is balanced by the unregister in the finish handler
            // or in an item click.
            mContext.registerReceiver(mBluetoothReceiver, mBluetoothIntentFilter)
            mRegistered = true
            mBluetoothAdapter.startDiscovery()
        }

        // Discovery is stopped and the receiver released before the device is reported, so no scan
        // keeps running after a choice.
        lvPairedDevices!!.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                mBluetoothAdapter.cancelDiscovery()
                if (mRegistered) {
                    mContext.unregisterReceiver(mBluetoothReceiver)
                    mRegistered = false
                }
                mListener!!.onDeviceItemClick(
                    adapterView.adapter.getItem(i) as BluetoothDevice
                )
                // Dismissing triggers onDismiss. mRegistered is already false there, so the
                // receiver is not unregistered a second time.
                dialog!!.dismiss()
            }

        // Same sequence as for paired devices, applied to the discovery results.
        lvFoundDevices!!.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                mBluetoothAdapter.cancelDiscovery()
                if (mRegistered) {
                    mContext.unregisterReceiver(mBluetoothReceiver)
                    mRegistered = false
                }
                mListener!!.onDeviceItemClick(
                    adapterView.adapter.getItem(i) as BluetoothDevice
                )
                dialog!!.dismiss()

            }
    }

    private fun initData() {
        mBluetoothAdapter =
            (mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                .adapter
        // The bonded set is copied into a list for the adapter. An empty set shows the empty
        // label; otherwise the label keeps its layout visibility.
        val devices = ArrayList(mBluetoothAdapter.bondedDevices)
        if (devices.isEmpty()) {
            tvPairedDeviceEmpty!!.visibility = View.VISIBLE
        }
        lvPairedDevices!!.adapter = BluetoothDeviceAdapter(mContext, devices)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops any scan still running when the dialog goes away by any route.
        mBluetoothAdapter.cancelDiscovery()
        if (mRegistered) {
            mContext.unregisterReceiver(mBluetoothReceiver)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener!!.onCancelClick(true)
    }

    fun setOnDeviceItemClickListener(listener: OnDeviceItemClickListener?) {
        mListener = listener
    }

    fun setOnCancelClickListener(listener: OnCancelCLickListener?) {
        onCancelListener = listener
    }


    /**
     * An inner class, so it reads and changes the fragment's list, adapter, views and mRegistered
     * directly.
     */
    private inner class BtDeviceReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            AppLog.d("action = $action")
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                val deviceClassType = device!!.bluetoothClass
                // Devices whose major class is not IMAGING are dropped before the duplicate check.
                val deviceClass = deviceClassType.majorDeviceClass
                // Only imaging devices (e.g. printers) are listed
                if (deviceClass != BluetoothClass.Device.Major.IMAGING) {
                    return
                }

                Objects.requireNonNull(device)
                // Any type other than classic, meaning LE, dual or unknown, starts an SDP UUID
                // fetch at once.
                if (device.type != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    startFetch(device)
                }

                AppLog.d("!foundDeviceList.contains(device) = " + !foundDeviceList.contains(device))
                // ACTION_FOUND can arrive more than once for the same device during a scan.
                // BluetoothDevice equality compares addresses, so each address is added once.
                if (!foundDeviceList.contains(device)) {
                    AppLog.d("foundDeviceList.device = $device")
                    foundDeviceList.add(device)
                    foundDeviceAdapter!!.notifyDataSetChanged()
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // Starts an SDP UUID fetch for the first found device. The ACTION_UUID branch
                // continues from there.
                if (!foundDeviceList.isEmpty()) {
                    foundDeviceList[0].fetchUuidsWithSdp()
                }

                mBluetoothAdapter.cancelDiscovery()
                mContext.unregisterReceiver(mBluetoothReceiver)
                mRegistered = false
                tvSearchDevice!!.isEnabled = true
                progressBar!!.visibility = View.GONE
                // The empty label appears only when the scan found no imaging device.
                if (foundDeviceList.size == 0) {
                    tvFoundDeviceEmpty!!.visibility = View.VISIBLE
                }
            } else if (BluetoothDevice.ACTION_UUID == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                val uuidExtra = intent.getParcelableArrayExtra(
                    BluetoothDevice.EXTRA_UUID
                )

                println("DeviceExtra address - " + device!!.address)

                if (uuidExtra != null) {
                    for (uuid in uuidExtra) {
                        println("uuidExtra - $uuid")
                    }
                } else {
                    println("uuidExtra is still null")
                }

                if (!foundDeviceList.isEmpty()) {
                    foundDeviceList.removeAt(0).fetchUuidsWithSdp()
                }
            }
        }


    }

    /**
     * Looks up fetchUuidsWithSdp by reflection and calls it on the device. A missing class, a
     * missing method or an exception from invoke is logged, and the method then returns without a
     * result.
     */
    private fun startFetch(device: BluetoothDevice) {
        AppLog.e("startFetch")
        var methodFetchUuidsWithSdp: Method? = null
        var bluetoothDeviceClass: Class<*>?
        try {
            bluetoothDeviceClass = Class.forName("android.bluetooth.BluetoothDevice")
        } catch (ex: ClassNotFoundException) {
            bluetoothDeviceClass = null
            AppLog.e("android.bluetooth.BluetoothDevice not found.")
        }

        if (bluetoothDeviceClass != null) {
            try {
                methodFetchUuidsWithSdp = bluetoothDeviceClass.getMethod("fetchUuidsWithSdp")
            } catch (ex: NoSuchMethodException) {
                AppLog.e("fetchUuidsWithSdp not found.")
            }

            if (methodFetchUuidsWithSdp != null) {
                try {
                    methodFetchUuidsWithSdp.invoke(device)
                } catch (ex: Exception) {
                    AppLog.e("Failed to invoke fetchUuidsWithSdp method.")
                }
            }
        }
    }
}
