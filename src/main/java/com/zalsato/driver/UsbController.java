/*
 * Sends print bytes to a USB printer through UsbManager and reports connection changes to the
 * caller's Handler. getPermission asks for access, and the permission receiver opens the device
 * once access is granted; sendByte also opens a device itself when permission is already held.
 * open calls close first, so only one device is held at a time. Device, connection, interface and
 * endpoint are set together in open and cleared together in close.
 */
package com.zalsato.driver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;

import com.zalsato.controller.PrinterCommand;

/**
 * ESC/POS printer over USB: claims the device's printer interface and bulk-transfers to its OUT
 * endpoint. Tells the handler what 0 when a device is opened after its permission is granted, what 1
 * when permission is refused or the open device is detached.
 */
public class UsbController {
    /**
     * getPermission uses this action both in the receiver's filter and in the PendingIntent it
     * hands to the system, so the two always match.
     */
    private static final String ACTION_USB_PERMISSION = "com.zalsato.USB_PERMISSION";
    /**
     * Most bytes per bulk transfer; 40000 bytes go out as 16384, 16384 and 7232.
     */
    private static final int CHUNK = 16384;

    private final Context context;
    private final Handler handler;
    private final UsbManager manager;
    private String charsetName = PrinterCommand.CHARSET;
    private UsbDevice device;
    /**
     * Non-null exactly while a device is open; sendByte and isConnect test it to decide whether a
     * device is already open.
     */
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpoint;
    /**
     * These flags stop a receiver from being registered twice or unregistered while not
     * registered, which unregisterReceiver rejects with an exception.
     */
    private boolean permissionRegistered;
    private boolean detachRegistered;

    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Unregistering on the first answer makes the receiver one-shot; clearing the flag
            // lets the next getPermission register it again.
            context.unregisterReceiver(this);
            permissionRegistered = false;
            UsbDevice d = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // A grant whose open fails, such as a device with no bulk OUT interface or a refused
            // claim, is reported as 1, the same as a refusal.
            if (d != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && open(d)) {
                handler.obtainMessage(0).sendToTarget();
            } else {
                handler.obtainMessage(1).sendToTarget();
            }
        }
    };

    private final BroadcastReceiver detachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice d = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // Only the device this object holds open is closed; detaching any other USB device is
            // ignored.
            if (d != null && d.equals(device)) {
                close();
                handler.obtainMessage(1).sendToTarget();
            }
        }
    };

    public UsbController(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public boolean isHasPermission(UsbDevice dev) {
        return manager.hasPermission(dev);
    }

    public void getPermission(UsbDevice dev) {
        if (!permissionRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
            }
            permissionRegistered = true;
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        // From Android 12 the PendingIntent must be mutable so the system can add the device and
        // grant extras that the receiver reads.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        manager.requestPermission(dev, PendingIntent.getBroadcast(context, 0, intent, flags));
    }

    /** True while a device is open, or when an attached printer can be opened (permission held). */
    public boolean isConnect() {
        if (connection != null) return true;
        for (UsbDevice d : manager.getDeviceList().values()) {
            if (manager.hasPermission(d) && findInterface(d) != null) return true;
        }
        return false;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public void printTaggedText(String text, UsbDevice dev) {
        // A missing trailing newline is added, so "Total" is sent as "Total\n" while "Total\n" is
        // left alone.
        sendByte(PrinterCommand.POS_Print_Tagged(text.endsWith("\n") ? text : text + "\n", charsetName), dev);
    }

    public void sendByte(byte[] data, UsbDevice dev) {
        // An open connection is reused only for the same device. A different device closes the
        // current one and opens the new one, and if open fails the data is dropped without notice.
        if ((connection == null || !dev.equals(device)) && !open(dev)) return;
        for (int off = 0; off < data.length; off += CHUNK) {
            // Each transfer waits up to 3000 ms; a negative result stops the remaining chunks but
            // leaves the connection open.
            if (connection.bulkTransfer(endpoint, data, off, Math.min(CHUNK, data.length - off), 3000) < 0) return;
        }
    }

    public void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        if (detachRegistered) {
            context.unregisterReceiver(detachReceiver);
            detachRegistered = false;
        }
        connection = null;
        usbInterface = null;
        endpoint = null;
        device = null;
    }

    private boolean open(UsbDevice dev) {
        close();
        if (!manager.hasPermission(dev)) return false;
        UsbInterface intf = findInterface(dev);
        if (intf == null) return false;
        UsbDeviceConnection conn = manager.openDevice(dev);
        if (conn == null) return false;
        // Claiming with force detaches any kernel driver bound to the interface; on failure the
        // connection is closed so it is not left open.
        if (!conn.claimInterface(intf, true)) {
            conn.close();
            return false;
        }
        device = dev;
        connection = conn;
        usbInterface = intf;
        endpoint = bulkOut(intf);
        context.registerReceiver(detachReceiver, new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED));
        detachRegistered = true;
        return true;
    }

    /** The printer-class interface with a bulk OUT endpoint, else the first interface that has one. */
    private static UsbInterface findInterface(UsbDevice dev) {
        UsbInterface found = null;
        for (int i = 0; i < dev.getInterfaceCount(); i++) {
            UsbInterface intf = dev.getInterface(i);
            if (bulkOut(intf) == null) continue;
            // A printer-class interface wins even after another candidate was seen: with interface
            // 0 vendor-specific and interface 1 printer class, both with bulk OUT, interface 1 is
            // returned.
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) return intf;
            if (found == null) found = intf;
        }
        return found;
    }

    private static UsbEndpoint bulkOut(UsbInterface intf) {
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            // Endpoints of any other type or direction are skipped; the first bulk OUT endpoint in
            // index order is used.
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                return ep;
            }
        }
        return null;
    }
}
