package com.zalsato

import android.content.Context
import android.content.Intent
import android.os.Build

class ProcessMainClass {
    /** (Re)starts XMPPClientService, as a foreground service from Android O on. */
    fun launchService(context: Context) {
        val intent = Intent(context, XMPPClientService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent)
        else context.startService(intent)
    }
}
