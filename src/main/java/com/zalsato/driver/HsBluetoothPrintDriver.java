/*
 * Keeps one shared Bluetooth printer connection and turns the formatting and printing calls into
 * byte commands written to its socket. connect opens the socket on a background thread. Its
 * synchronized methods share one monitor that guards socket, pending and connectThread. start,
 * stop, a new connect and a failed write all tear down through closeAll. State changes and connect
 * results reach the handler as Messages. Writes are dropped while no socket is connected.
 */
package com.zalsato.driver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsato.controller.PrintPicture;
import com.zalsato.controller.PrinterCommand;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * ESC/POS printer over Bluetooth RFCOMM (SPP). Reports to the handler with a bundle: "flag" 32 = state
 * change ("state" 16 no connection, 17 connected, 18 connecting; also in arg1), 33 = connection failed,
 * 34 = connected.
 */
public class HsBluetoothPrintDriver {
    /**
     * The well-known Serial Port Profile UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int FLAG_STATE_CHANGE = 32;
    private static final int FLAG_FAIL_CONNECT = 33;
    private static final int FLAG_SUCCESS_CONNECT = 34;
    private static final int STATE_NOCONNECT = 16;
    private static final int STATE_CONNECTED = 17;
    private static final int STATE_CONNECTING = 18;

    private static HsBluetoothPrintDriver instance;
    private Handler handler;
    private BluetoothSocket socket;
    /**
     * Holds the socket while connect is still blocking, so closeAll can close it and abort the
     * connect from another thread.
     */
    private BluetoothSocket pending;
    private Thread connectThread;
    private volatile int state = STATE_NOCONNECT;
    private final String charsetName = PrinterCommand.CHARSET;

    public static synchronized HsBluetoothPrintDriver getInstance() {
        if (instance == null) instance = new HsBluetoothPrintDriver();
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void start() {
        closeAll();
        setState(STATE_NOCONNECT);
    }

    public synchronized void connect(final BluetoothDevice device) {
        closeAll();
        setState(STATE_CONNECTING);
        // Inside this lambda, synchronized (this) locks the driver itself, the same monitor as the
        // synchronized methods.
        connectThread = new Thread(() -> {
            BluetoothSocket s = null;
            try {
                s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                synchronized (this) {
                    // closeAll or a newer connect replaces connectThread, so a thread that is no
                    // longer current exits without touching shared state.
                    if (connectThread != Thread.currentThread()) return;
                    pending = s;
                }
                s.connect();
            } catch (IOException | SecurityException e) {
                close(s);
                synchronized (this) {
                    if (connectThread != Thread.currentThread()) return;
                    connectThread = null;
                    pending = null;
                    setState(STATE_NOCONNECT);
                }
                report(FLAG_FAIL_CONNECT);
                return;
            }
            synchronized (this) {
                // A connect that succeeds after being superseded closes its own socket instead of
                // installing it.
                if (connectThread != Thread.currentThread()) {
                    close(s);
                    return;
                }
                connectThread = null;
                pending = null;
                socket = s;
                setState(STATE_CONNECTED);
            }
            report(FLAG_SUCCESS_CONNECT);
        });
        connectThread.start();
    }

    public synchronized void stop() {
        closeAll();
        setState(STATE_NOCONNECT);
    }

    /**
     * Also returns true while connecting.
     */
    public boolean IsNoConnection() {
        return state != STATE_CONNECTED;
    }

    public void Begin() {
        write(PrinterCommand.POS_Set_PrtInit());
    }

    public void LF() {
        write(PrinterCommand.POS_Set_LF());
    }

    public void CR() {
        write(new byte[]{0x0D, 0x0A});
    }

    public void SetDefaultSetting() {
        write(PrinterCommand.POS_Set_Default());
    }

    public void SetAlignMode(byte align) {
        write(PrinterCommand.POS_S_Align(align));
    }

    public void SetBold(byte bold) {
        write(PrinterCommand.POS_Set_Bold(bold));
    }

    public void SetFontEnlarge() {
        write(PrinterCommand.POS_Set_CharSize(0x11));
    }

    public void printTaggedText(String text) {
        write(PrinterCommand.POS_Print_Tagged(text, charsetName));
    }

    public void printImage(Bitmap bitmap, int type) {
        // type 0 gives width 384; any other value gives 640.
        write(PrintPicture.POS_PrintBMP(bitmap, type == 0 ? 384 : 640, 0));
    }

    public void AddCodePrint(BarcodeType type, String data) {
        if (type == BarcodeType.QR_CODE) {
            write(PrinterCommand.getBarCommand(data, 1, 3, 8));
        }
    }

    /**
     * Synchronized so writes from different callers do not interleave. An IOException drops the
     * connection, and later writes are skipped.
     */
    private synchronized void write(byte[] data) {
        if (socket == null) return;
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            closeAll();
            setState(STATE_NOCONNECT);
        }
    }

    private void closeAll() {
        connectThread = null;
        close(pending);
        close(socket);
        pending = null;
        socket = null;
    }

    private static void close(BluetoothSocket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Repeated states send nothing; state still updates when no handler is set.
     */
    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        Message msg = message(FLAG_STATE_CHANGE);
        if (msg == null) return;
        msg.arg1 = newState;
        msg.getData().putInt("state", newState);
        msg.sendToTarget();
    }

    private void report(int flag) {
        Message msg = message(flag);
        if (msg != null) msg.sendToTarget();
    }

    private Message message(int flag) {
        // Read once into a local, so a concurrent setHandler cannot change it between the null
        // check and its use.
        Handler h = handler;
        if (h == null) return null;
        Message msg = h.obtainMessage(flag);
        Bundle b = new Bundle();
        b.putInt("flag", flag);
        msg.setData(b);
        return msg;
    }
}
