package com.zalsato

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started when binding to XMPPClientService fails: launches that service and stops itself.
 */
class ActivityLauncher : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ProcessMainClass().launchService(this)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
