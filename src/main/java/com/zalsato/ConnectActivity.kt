/*
 * Lets the user pick a Bluetooth or USB printer, then passes the transaction details it was
 * started with to a preview screen chosen by the "PREVIEW" extra. onCreate copies the extras into
 * fields and restores the saved mode and paper size from Util. If the printer from an earlier
 * visit is still connected, it goes straight to the preview. Connection state lives in companion
 * fields shared by every instance, and the static send helpers use those fields. Two main-looper
 * handlers turn driver messages into status text and enabled or disabled controls, and permission
 * requests go through EasyPermissions with request codes tied to @AfterPermissionGranted methods.
 */
package com.zalsato

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContracts

import com.zalsato.base.BaseActivity
import com.zalsato.base.BluetoothDeviceDialog
import com.zalsato.base.MyToast
import com.zalsato.base.UsbDeviceChooseDialog
import com.zalsato.databinding.ActivityConnectBinding
import com.zalsato.driver.HsBluetoothPrintDriver
import com.zalsato.driver.UsbController
import com.zalsato.preview.PreviewBpjs
import com.zalsato.preview.PreviewBulk
import com.zalsato.preview.PreviewDigi
import com.zalsato.preview.PreviewEcom
import com.zalsato.preview.PreviewGames
import com.zalsato.preview.PreviewHp
import com.zalsato.preview.PreviewKios
import com.zalsato.preview.PreviewKredit
import com.zalsato.preview.PreviewKuota
import com.zalsato.preview.PreviewOnly
import com.zalsato.preview.PreviewPaket
import com.zalsato.preview.PreviewPasca
import com.zalsato.preview.PreviewPbb
import com.zalsato.preview.PreviewPdam
import com.zalsato.preview.PreviewPgn
import com.zalsato.preview.PreviewPpob
import com.zalsato.preview.PreviewPrabayar
import com.zalsato.preview.PreviewPulsa
import com.zalsato.preview.PreviewTelkom
import com.zalsato.preview.PreviewTransfer
import com.zalsato.preview.PreviewTv
import com.zalsato.preview.PreviewUtang
import com.zalsato.preview.PreviewVoucher
import com.zalsato.preview.PreviewVtk
import com.zalsato.preview.PreviewVtv
import com.zalsato.preview.PreviewWallet
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog

import java.lang.ref.WeakReference

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Per-instance fields hold the incoming extras and UI helpers, while the printer driver, chosen
 * devices and USB controller sit in the companion object so they outlive any one instance.
 */
class ConnectActivity : BaseActivity() {
    /**
     * Stays null when the device has no Bluetooth adapter; the Bluetooth paths check it or use a
     * safe call before touching it.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * A single builder is reused for every reconnect prompt, and each use sets its title, message
     * and both buttons again before showing it.
     */
    private var alertDlgBuilder: AlertDialog.Builder? = null
    private lateinit var binding: ActivityConnectBinding

    /**
     * This launcher is registered as a property initializer, so registration happens before the
     * activity starts, as the Activity Result API requires; it receives the result of the system
     * enable-Bluetooth request made by the select-device button.
     */
    private val blueActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // The driver and its handler must be set up before the list opens, because a device
            // click there calls start and connect on BLUETOOTH_PRINTER.
            Activity.RESULT_OK -> {
                initializeBluetoothDevice()
                showBluetoothDeviceChooseDialog()
            }

            Activity.RESULT_CANCELED -> MyToast.show("Connect Bluetooth canceled")
            else -> {
                // Any result code other than OK or CANCELED is logged and reported with a toast.
                AppLog.d("BT not enabled")
                MyToast.show("2131951702")
            }
        }
    }
    /**
     * open() compares this key against its fixed names; a null or unknown value matches none of
     * them, so no preview starts.
     */
    private var openPreview: String? = null
    /**
     * Filled from extras of the same key in onCreate and forwarded unchanged by openReview; each
     * one is null when its extra is missing.
     */
    var mKode: String? = null
    var mProduk: String? = null
    var mSn: String? = null
    var mTgl: String? = null
    var mnomorTujuan: String? = null
    private var midproduk: String? = null
    private var mRefid: String? = null
    private var mTrxid: String? = null
    var mSg: String? = null
    var mHarga: String? = null
    private var mJual: String? = null
    /**
     * True after Next and false after Connect; the openReview methods keep this screen on the back
     * stack when it is true and finish it otherwise.
     */
    private var nextB = false
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the intent has no extras, the safe call yields null and every field stays null.
        openPreview = intent.extras?.get("PREVIEW") as String?
        mTgl = intent.extras?.get("TANGGAL") as String?
        mKode = intent.extras?.get("KODEPRODUK") as String?
        mProduk = intent.extras?.get("NAMAPRODUK") as String?
        mnomorTujuan = intent.extras?.get("NOMORTUJUAN") as String?
        mHarga = intent.extras?.get("HARGA") as String?
        mJual = intent.extras?.get("JUAL") as String?
        mSn = intent.extras?.get("SN") as String?
        mSg = intent.extras?.get("MSG") as String?
        mRefid = intent.extras?.get("REFID") as String?
        mTrxid = intent.extras?.get("TRXID") as String?
        midproduk = intent.extras?.get("IDPRODUK") as String?
        alertDlgBuilder = AlertDialog.Builder(this)
        // A missing adapter is reported once here, and the field stays null so later Bluetooth
        // steps are skipped or fall to the enable request.
        mBluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter ?: run {
            MyToast.show("HP anda tidak memiliki Bluetooth")
            null
        }
        // Connect stays disabled until a connected message or connectUsb enables it.
        initView()
        binding.switchType.setSelectedTab(Util.mode)
        binding.switchSize.setSelectedTab(Util.size)
        // Listeners are attached after the tabs are set, so restoring the tabs cannot write back
        // into Util.
        switchListener()
        // mode 0 = Bluetooth, mode 1 = USB
        when (Util.mode) {
            // In USB mode a fresh controller is built, and if a device chosen on an earlier visit
            // (kept in the companion) reports connected, selection is skipped and the preview
            // opens at once.
            1 -> {
                initializeUsbDevice()
                if (mUsbDevice != null) {
                    if (usbCtrl!!.isConnect()) {
                        open()}}}
            // In Bluetooth mode the remembered device is reconnected. If start or connect throws,
            // including a null BLUETOOTH_PRINTER, onCreate returns and the user picks a device by
            // hand. open() runs without waiting for the handler's connected message.
            0 -> if (mBluetoothAdapter != null) {
                    if (mBluetoothAdapter!!.isEnabled && bluetoothDevice != null) {
                        try {
                            BLUETOOTH_PRINTER!!.start()
                            BLUETOOTH_PRINTER!!.connect(bluetoothDevice)
                        } catch (e: Exception) {
                            return
                        }
                        open()}}}}

    /**
     * Synchronized on the activity. If Bluetooth was switched off while away, the driver is
     * stopped and dropped, so the next selection builds it again through
     * initializeBluetoothDevice.
     */
    @Synchronized
    public override fun onResume() {
        super.onResume()
        AppLog.d("---ONRESUME--")
        if (Util.mode == 0) {
            if (BLUETOOTH_PRINTER != null) {
                if (mBluetoothAdapter?.isEnabled != true) {
                    BLUETOOTH_PRINTER!!.stop()
                    BLUETOOTH_PRINTER = null }}}}

    /**
     * Forwards eleven fields under the keys they were read from; PREVIEW itself is not passed on.
     */
    private fun openReview(openClass: Class<*>) {
        val open = Intent(this, openClass)
        open.putExtra("TANGGAL", mTgl)
        open.putExtra("KODEPRODUK", mKode)
        open.putExtra("NOMORTUJUAN", mnomorTujuan)
        open.putExtra("NAMAPRODUK", mProduk)
        open.putExtra("HARGA", mHarga)
        open.putExtra("SN", mSn)
        open.putExtra("REFID", mRefid)
        open.putExtra("TRXID", mTrxid)
        open.putExtra("IDPRODUK", midproduk)
        open.putExtra("MSG", mSg)
        open.putExtra("JUAL", mJual)
        startActivity(open)
        // After Connect this screen finishes, so Back from the preview skips it; after Next it
        // stays open.
        if (!nextB) {
            finish()}}

    /**
     * Reads its three extras straight from the incoming intent rather than from fields; extras!!
     * throws if the intent carries no extras at all.
     */
    private fun openReviewUtang() {
        val open = Intent(this, PreviewUtang::class.java)
        open.putExtra("NAMA", intent.extras!!["NAMA"] as String?)
        open.putExtra("PERIODE", intent.extras!!["PERIODE"] as String?)
        open.putExtra("UTANG", intent.extras!!["UTANG"] as String?)
        startActivity(open)
        if (!nextB) {
            finish()
        }
    }

    /**
     * Sends only the destination, the product code and the parcelable KIOS list.
     */
    private fun openReviewKios() {
        val open = Intent(this, PreviewKios::class.java)
        open.putExtra("NOMORTUJUAN", mnomorTujuan)
        open.putExtra("KODEPRODUK", mKode)
        open.putParcelableArrayListExtra(
            "KIOS",
            intent.getParcelableArrayListExtra<Parcelable>("KIOS")
        )
        // The preview's result goes to the cart screen that started this one.
        open.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(open)
        if (!nextB) {
            finish()
        }
    }

    /**
     * The transfer preview receives four fields: date, product code, destination and price.
     */
    private fun openReviewTrf() {
        val open = Intent(this, PreviewTransfer::class.java)
        open.putExtra("TANGGAL", mTgl)
        open.putExtra("KODEPRODUK", mKode)
        open.putExtra("NOMORTUJUAN", mnomorTujuan)
        open.putExtra("HARGA", mHarga)
        startActivity(open)
        if (!nextB) {
            finish()}}

    private fun initView() {
        // Connect is enabled only by the handlers or connectUsb once a printer connects.
        binding.connect.isEnabled = false
    }

    private fun switchListener() {
        // The type tab writes Util.mode immediately, and onCreate and onResume branch on it;
        // choosing USB builds a new UsbController each time.
        binding.switchType.setOnSwitchListener { position, _ ->
            Util.mode = position
            when (position) {
                0 -> {
                    binding.selectDevice.setText(R.string.select_device)
                }
                1 -> {
                    binding.selectDevice.setText(R.string.select_usb_device)
                    initializeUsbDevice()
                }
            }
        }
        // The paper size is only stored here; onCreate restores it into the tab.
        binding.switchSize.setOnSwitchListener { position, _ ->
            Util.size = position
        }
        // Connect and Next both call open() and differ only in nextB, which decides whether this
        // screen finishes.
        binding.connect.setOnClickListener {
            nextB = false
            open()
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.next.setOnClickListener {
            nextB = true
            open()
        }
        binding.selectDevice.setOnClickListener {
            // Branches on the visible tab; it matches Util.mode because the type listener writes
            // the mode on every switch.
            when (binding.switchType.selectedTab) {
                0 -> {
                    // Runs before the adapter check and replaces BLUETOOTH_PRINTER with
                    // getInstance(), attaching a new handler bound to this activity when
                    // permitted.
                    initializeBluetoothDevice()
                    if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                        if (BLUETOOTH_PRINTER == null) {
                            initializeBluetoothDevice()
                        }
                        // With no connection the device list opens directly; otherwise the user is
                        // asked first, the positive button opens the list and the neutral one just
                        // dismisses.
                        if (BLUETOOTH_PRINTER!!.IsNoConnection()) {
                            showBluetoothDeviceChooseDialog()
                        } else {
                            alertDlgBuilder!!.setTitle(resources.getString(R.string.alert_title))
                            alertDlgBuilder!!.setMessage(resources.getString(R.string.alert_message))
                            alertDlgBuilder!!.setNeutralButton(
                                resources.getString(R.string.alert_btn_negative)
                            ) { dialog, which -> dialog.dismiss() }
                            alertDlgBuilder!!.setPositiveButton(
                                resources.getString(R.string.alert_btn_positive)
                            ) { dialog, which -> showBluetoothDeviceChooseDialog() }
                            alertDlgBuilder!!.show()}
                    } else {
                        // Also reached when mBluetoothAdapter is null; the outcome arrives in
                        // blueActivityResultLauncher.
                        val enableAdapter = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        blueActivityResultLauncher.launch(enableAdapter)
                    }
                }
                1 -> {
                    // Any current USB connection is closed before the list appears, so the new
                    // choice starts from a closed controller.
                    disconnectUsb()
                    showUSBDeviceChooseDialog()
                }
            }
        }
    }

    private fun disconnectUsb() {
        // Returns early only when there is no device and the controller is not connected; a chosen
        // but unconnected device still leads to close().
        if (mUsbDevice == null && !usbCtrl!!.isConnect()) {
            return
        }
        usbCtrl!!.close()
    }

    /**
     * Each check is separate, but the keys are distinct, so at most one preview starts. Matching
     * is exact and case-sensitive, so the kiosk key must be "KIOS" while the others are
     * capitalized words.
     */
    private fun open() {
        if (openPreview == "Bpjs") {
            openReview(PreviewBpjs::class.java)
        }
        if (openPreview == "Bulk") {
            openReview(PreviewBulk::class.java)
        }
        if (openPreview == "Ecom") {
            openReview(PreviewEcom::class.java)
        }
        if (openPreview == "Games") {
            openReview(PreviewGames::class.java)
        }
        if (openPreview == "Hp") {
            openReview(PreviewHp::class.java)
        }
        if (openPreview == "KIOS") {
            openReviewKios()
        }
        if (openPreview == "Kredit") {
            openReview(PreviewKredit::class.java)
        }
        if (openPreview == "Kuota") {
            openReview(PreviewKuota::class.java)
        }
        if (openPreview == "Paket") {
            openReview(PreviewPaket::class.java)
        }
        if (openPreview == "Pasca") {
            openReview(PreviewPasca::class.java)
        }
        if (openPreview == "Pdam") {
            openReview(PreviewPdam::class.java)
        }
        if (openPreview == "Pgn") {
            openReview(PreviewPgn::class.java)
        }
        if (openPreview == "Ppob") {
            openReview(PreviewPpob::class.java)
        }
        if (openPreview == "Pbb") {
            openReview(PreviewPbb::class.java)
        }
        if (openPreview == "Prabayar") {
            openReview(PreviewPrabayar::class.java)
        }
        if (openPreview == "Pulsa") {
            openReview(PreviewPulsa::class.java)
        }
        if (openPreview == "Telkom") {
            openReview(PreviewTelkom::class.java)
        }
        if (openPreview == "Transfer") {
            openReviewTrf()
        }
        if (openPreview == "Tv") {
            openReview(PreviewTv::class.java)
        }
        if (openPreview == "Utang") {
            openReviewUtang()
        }
        if (openPreview == "Voucher") {
            openReview(PreviewVoucher::class.java)
        }
        if (openPreview == "Vtk") {
            openReview(PreviewVtk::class.java)
        }
        if (openPreview == "Vtv") {
            openReview(PreviewVtv::class.java)
        }
        if (openPreview == "Wallet") {
            openReview(PreviewWallet::class.java)
        }
        if (openPreview == "Digi") {
            openReview(PreviewDigi::class.java)
        }
        if (openPreview == "Only"){
            openReview(PreviewOnly::class.java)
        }
    }

    /**
     * A nested class rather than an inner one, holding the activity weakly so the driver's
     * reference to this handler does not keep a finished activity alive. Messages that arrive
     * after the activity is gone are dropped, and running on the main looper lets it touch views.
     */
    class BluetoothHandler(activity: ConnectActivity) : Handler(Looper.getMainLooper()) {
        private val myWeakReference: WeakReference<ConnectActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val mConnectActivity = myWeakReference.get()
            if (mConnectActivity != null) {
                super.handleMessage(msg)
                val b = msg.data
                // The event type comes from the "flag" int in the message bundle, not from
                // msg.what.
                val type = b.getInt("flag")
                AppLog.d("" + msg.arg1)
                AppLog.d("" + type)
                when (type) {
                    // connection failed
                    33 -> {
                        mConnectActivity.hideProgressDialog()
                        mConnectActivity.binding.txtPrinterStatus.text = "Connection failed."
                        MyToast.show("Connection failed.")
                        // A failure unlocks both switches and Next but leaves Connect off, so the
                        // user can retry or skip.
                        mConnectActivity.binding.switchSize.isEnabled = true
                        mConnectActivity.binding.switchType.isEnabled = true
                        mConnectActivity.binding.connect.isEnabled = false
                        mConnectActivity.binding.next.isEnabled = true
                    }

                    // connected
                    34 -> {
                        mConnectActivity.hideProgressDialog()
                        // Only the text changes here; the control states are set by the
                        // state-change branch.
                        mConnectActivity.binding.txtPrinterStatus.text = "Printer terhubung\nTekan Sambung untuk lanjut ke Preview"
                    }

                    // state change
                    32 -> {
                        // Only states 16 and 17 are handled; any other value is ignored.
                        val state = b.getInt("state")
                        AppLog.d("" + msg.arg1)
                        AppLog.d("" + b.getInt("state"))
                        // State 16 resets the status text only and leaves the controls as they
                        // were.
                        if (state == 16) {
                            mConnectActivity.binding.txtPrinterStatus
                                .setText(R.string.no_printer_connected)
                        } else if (state == 17) {
                            try {
                                // bluetoothDevice is the companion copy set on selection. If it is
                                // null, or reading its name throws (for example a
                                // SecurityException on Android 12+ without BLUETOOTH_CONNECT), a
                                // fixed label is shown instead.
                                mConnectActivity.binding.selectDevice.text = bluetoothDevice!!.name
                            } catch (e: Exception) {
                                mConnectActivity.binding.selectDevice.text = "bluetoothDevice"
                                e.printStackTrace()
                            }
                            // Locks both switches and Next and enables Connect, the same layout
                            // the USB connected message sets.
                            mConnectActivity.binding.switchSize.isEnabled = false
                            mConnectActivity.binding.switchType.isEnabled = false
                            mConnectActivity.binding.connect.isEnabled = true
                            mConnectActivity.binding.next.isEnabled = false
                        }
                    }
                }
            }
        }
    }

    /**
     * An anonymous object, so unlike BluetoothHandler it holds this activity strongly.
     * initializeUsbDevice hands it to each new UsbController, which reports through msg.what.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // USB connected
                0 -> {
                    binding.switchType.isEnabled = false
                    binding.connect.isEnabled = true
                    binding.next.isEnabled = false
                    try {
                        binding.txtPrinterStatus.setText(R.string.title_connected_to)
                        // A null mUsbDevice throws here, and the catch leaves the status showing
                        // only the connected-to prefix.
                        binding.txtPrinterStatus.append(mUsbDevice!!.deviceName)
                        // %04X pads each id to four uppercase hex digits, so vendorId 1 and
                        // productId 255 become "VID:PID = 0001:00FF".
                        binding.selectDevice.text = String.format(
                            "VID:PID = %04X:%04X",
                            mUsbDevice!!.vendorId,
                            mUsbDevice!!.productId
                        )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
                // USB disconnected
                1 -> {
                    // Restores the idle layout: switch and Next on, Connect off.
                    binding.switchType.isEnabled = true
                    binding.connect.isEnabled = false
                    binding.next.isEnabled = true
                    binding.txtPrinterStatus.setText(R.string.no_printer_connected)
                    binding.selectDevice.setText(R.string.select_usb_device)
                }
            }
        }
    }

    /**
     * On Android 12 (S) and later the handler is attached only once BLUETOOTH_CONNECT is held;
     * otherwise the permission is requested under BL_CONNECT, which this annotation ties back to
     * this method. BLUETOOTH_PRINTER is reassigned before the check either way.
     */
    @AfterPermissionGranted(BL_CONNECT)
    private fun initializeBluetoothDevice() {
        BLUETOOTH_PRINTER = HsBluetoothPrintDriver.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasBlConnectPermissions()) {
                if (BLUETOOTH_PRINTER != null) {
                    BLUETOOTH_PRINTER!!.setHandler(BluetoothHandler(this))
                }
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk akses CAMERA",
                    BL_CONNECT,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
        } else {
            if (BLUETOOTH_PRINTER != null) {
                BLUETOOTH_PRINTER!!.setHandler(BluetoothHandler(this))
            }
        }
    }

    /**
     * Each call replaces the shared controller; connection events for the new one arrive on
     * mHandler.
     */
    private fun initializeUsbDevice() {
        usbCtrl = UsbController(this, mHandler)
    }

    /**
     * The permission chain runs fine location first, then on Android 12+ BLUETOOTH_SCAN, then the
     * device list; each step's request code is tied back to its method by the annotation.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private fun showBluetoothDeviceChooseDialog() {
        if (hasLocationPermissions(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                showBluetoothDeviceChooseDialog12()
            } else {
                showBluetoothDeviceChooseDialog2()
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin" + " ini untuk akses BLUETOOTH",
                RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    @AfterPermissionGranted(BL_SCAN)
    private fun showBluetoothDeviceChooseDialog12() {
        // Only reached on Android 12 and later, after location permission is already held.
        if (hasBlScanPermissions()) {
            showBluetoothDeviceChooseDialog2()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin" + " ini untuk akses BLUETOOTH",
                BL_SCAN,
                Manifest.permission.BLUETOOTH_SCAN
            )
        }
    }

    /**
     * A device click locks all four controls until a handler message unlocks them. start() is
     * called before connect(), and the progress dialog is hidden by the handler's failed or
     * connected branch.
     */
    private fun showBluetoothDeviceChooseDialog2() {
        val dialog = BluetoothDeviceDialog()
        dialog.setOnDeviceItemClickListener(object : BluetoothDeviceDialog.OnDeviceItemClickListener {
            override fun onDeviceItemClick(device: BluetoothDevice) {
                binding.txtPrinterStatus.text = "Connecting ..."
                binding.switchSize.isEnabled = false
                binding.switchType.isEnabled = false
                binding.connect.isEnabled = false
                binding.next.isEnabled = false
                // Kept in the companion so a later onCreate can reconnect and the state handler
                // can show its name.
                bluetoothDevice = device
                BLUETOOTH_PRINTER!!.start()
                BLUETOOTH_PRINTER!!.connect(bluetoothDevice)
                showProgressDialogSmall()
            }
        })
        dialog.show(supportFragmentManager, null)
        dialog.setOnCancelClickListener(object : BluetoothDeviceDialog.OnCancelCLickListener {
            override fun onCancelClick(cancel: Boolean) {
                // The idle layout is restored only when the list was cancelled and nothing is
                // connected; an existing connection leaves the controls untouched.
                if (cancel && BLUETOOTH_PRINTER!!.IsNoConnection()) {
                    binding.txtPrinterStatus.setText(R.string.no_printer_connected)
                    binding.switchSize.isEnabled = true
                    binding.switchType.isEnabled = true
                    binding.connect.isEnabled = false
                    binding.next.isEnabled = true
                }
            }
        })
    }

    private fun showUSBDeviceChooseDialog() {
        val dialog = UsbDeviceChooseDialog()
        // Each list item is a UsbDevice taken from the dialog's adapter. If formatting fails, the
        // label uses a one-based index, so position 0 shows "USB 1".
        dialog.setOnItemClickListener { parent, view, position, id ->
            mUsbDevice = parent.adapter.getItem(position) as UsbDevice
            try {
                binding.selectDevice.text = String.format(
                    "VID:PID = %04X:%04X",
                    mUsbDevice!!.vendorId,
                    mUsbDevice!!.productId
                )
            } catch (e: Exception) {
                binding.selectDevice.text = "USB " + (position + 1)
            }
            dialog.dismiss()
            // connectUsb runs only while the dialog fragment still reports itself as added.
            if (dialog.isAdded) {
                connectUsb()
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    private fun connectUsb() {
        // The controller is closed first, so a previous device does not stay open beside the new
        // one.
        usbCtrl!!.close()
        if (mUsbDevice != null) {
            // Without permission it only asks for it and changes no views; the connected layout is
            // set here only when permission is already held.
            if (!usbCtrl!!.isHasPermission(mUsbDevice)) {
                usbCtrl!!.getPermission(mUsbDevice)
            } else {
                binding.switchSize.isEnabled = false
                binding.switchType.isEnabled = false
                binding.connect.isEnabled = true
                binding.next.isEnabled = false
                binding.txtPrinterStatus.setText(R.string.title_connected_to)
                try {
                    binding.txtPrinterStatus.append(mUsbDevice!!.deviceName)
                    binding.selectDevice.text = String.format(
                        "VID:PID = %04X:%04X",
                        mUsbDevice!!.vendorId,
                        mUsbDevice!!.productId
                    )
                } catch (e: Exception) {
                    binding.selectDevice.text = "USB Vendor unknown"
                }
            }
        }
    }

    /**
     * Shared by every instance for the life of the process, which lets onCreate reuse a connection
     * made on an earlier visit.
     */
    companion object {
        @JvmField
        var BLUETOOTH_PRINTER: HsBluetoothPrintDriver? = null
        private var bluetoothDevice: BluetoothDevice? = null
        var connectActivity: ConnectActivity? = null

        // USB
        @JvmField
        var mUsbDevice: UsbDevice? = null
        @JvmField
        var usbCtrl: UsbController? = null
        /**
         * Empty data and a missing USB device both return without sending; usbCtrl!! throws if a
         * device is set but no controller was ever built.
         */
        @JvmStatic
        fun sendDataByte(data: ByteArray) {
            if (data.isEmpty()) {
                return
            }
            if (mUsbDevice != null) {
                usbCtrl!!.sendByte(data, mUsbDevice!!)
            }
        }
        @JvmStatic
        fun printTaggedText(data: String) {
            if (data.isNotEmpty()) {
                if (mUsbDevice != null) {
                    usbCtrl!!.printTaggedText(data, mUsbDevice!!)
                }
            }
        }
        /**
         * A null name is ignored; any other name needs usbCtrl to exist, or the !! throws.
         */
        fun setCharsetName(charsetName: String?) {
            if (charsetName != null) {
                usbCtrl!!.setCharsetName(charsetName)
            }
        }
    }
}
