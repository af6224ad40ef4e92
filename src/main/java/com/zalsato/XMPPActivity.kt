/*
 * Base activity that binds to XMPPClientService on creation and hands the service to subclasses
 * through onChatServiceConnected. chatService is lateinit and throws if it is read before that
 * callback. The bound flag lives in the companion object, so every instance of every subclass
 * shares it.
 */
package com.zalsato

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.zalsato.base.BaseActivity
import com.zalsato.ip.IpAPI
import com.talvorio.xmppsdk.utils.AppLog

abstract class XMPPActivity : BaseActivity() {
    protected lateinit var ipAPI: IpAPI

    companion object {
        @JvmField
        var connectes = false
        protected var bound = false
    }

    protected lateinit var chatService: XMPPClientService
    abstract fun onChatServiceConnected()

    /**
     * BIND_AUTO_CREATE creates the service if needed; this callback arrives on the main thread
     * after start has returned.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            chatService = (service as XMPPClientService.LocalBinder).service
            bound = true
            AppLog.e("onServiceConnected")
            onChatServiceConnected()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            bound = false
            AppLog.e("onServiceDisconnected")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        start()
    }

    override fun onStart() {
        super.onStart()
        if (bound) return
        AppLog.e("onService START")
    }

    fun start() {
        val intent = Intent(this, XMPPClientService::class.java)
        if (bindService(intent, mConnection, BIND_AUTO_CREATE)) {
            AppLog.e("onService onStart")
        } else {
            startService(Intent(this, ActivityLauncher::class.java))
        }
    }

    /**
     * Unbinds only while bound, so a repeated call does nothing.
     */
    fun stop() {
        if (bound) {
            unbindService(mConnection)
            bound = false
            AppLog.e("onService stop")
        }
    }
}
