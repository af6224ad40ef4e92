// Stand-in for the printers beside the device (under Robolectric, the app's host): a paired Bluetooth ESC/POS printer
// and one on USB. What each receives is appended to target/printer/bluetooth.bin or target/printer/usb.bin.
package com.zalsato.host

import android.app.Application
import android.bluetooth.BluetoothManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.IUsbSerialReader
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowUsbDeviceConnection
import java.io.File
import java.io.FileOutputStream
import java.io.PipedOutputStream
import java.util.UUID

object Printers {
    val bluetoothFile = File("target/printer/bluetooth.bin")
    val usbFile = File("target/printer/usb.bin")
    const val BLUETOOTH_NAME = "Printer BT 58"

    /** Pairs the Bluetooth printer with the device's (enabled) adapter and plugs in the USB printer, its use allowed. */
    fun install(app: Application) {
        bluetoothFile.parentFile!!.mkdirs()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(printer).setName(BLUETOOTH_NAME)
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(printer))
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
            .setOutputStream(FileSink(bluetoothFile))

        val out = UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)
        val intf = UsbInterface(0, 0, "Printer", UsbConstants.USB_CLASS_PRINTER, 1, 2).apply { setEndpoints(arrayOf(out)) }
        val config = UsbConfiguration(1, "Printer", 0, 50).apply { setInterfaces(arrayOf(intf)) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5720, 0, 0, 0, "Zalsato", "Printer USB 58", "1.0",
            arrayOf(config), "P58", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String) = "P58" })
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
    }

    /** The Bluetooth printer's end of the socket (Robolectric's socket takes a pipe): bytes go to [file]. */
    private class FileSink(val file: File) : PipedOutputStream() {
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) = FileOutputStream(file, true).use { it.write(b, off, len) }
    }
}

/** The USB printer's end of a connection: what the app bulk-transfers is appended to [Printers.usbFile]. */
@Implements(UsbDeviceConnection::class)
class UsbPrinterConnection : ShadowUsbDeviceConnection() {
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        FileOutputStream(Printers.usbFile, true).use { it.write(buffer, offset, length) }
        return length
    }
}
