/*
 * Runs a bound Android service that owns one XMPPClient and sends its login, init and disconnect
 * calls to a single background thread, so network work never runs on the caller's thread and runs
 * one task at a time. Activities bind through LocalBinder, call the public methods, and observe
 * connection and presence through LiveData taken from that same client. On creation or start the
 * service puts itself in the foreground with a notification, and it restarts a one-second Timer
 * that increments a counter, which start calls reset to zero. On destroy or task removal it
 * broadcasts a restart action; on destroy it also cancels the timer and queues a disconnect before
 * shutting the executor down.
 */
package com.zalsato

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import com.zalsato.utils.Notifications
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class XMPPClientService : Service() {

    private var counter = 0
    /**
     * Set to a single-thread executor in onCreate, so queued tasks run in submission order: a
     * login queued after init starts only once init has returned.
     */
    private var executor: Executor? = null
    private var xmppClient: XMPPClient? = null
    private val binder: IBinder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    inner class LocalBinder : Binder() {
        val service: XMPPClientService
            get() = this@XMPPClientService
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.e("onCreate")
        executor = Executors.newSingleThreadExecutor()
        xmppClient = XMPPClient(this)
        // API 26 and up take the foreground path here, lower levels take it in onStartCommand;
        // restartForeground itself does nothing below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //start your service as a foreground service
            restartForeground()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        AppLog.d("restarting Service !!")
        counter = 0
        // A null intent is what the system delivers when it recreates a START_STICKY service after
        // killing it.
        if (intent == null){
            ProcessMainClass().launchService(this)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            //start your service as a foreground service
            restartForeground()
        }
        startTimer()
        return START_STICKY
    }

    private fun restartForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppLog.i("restarting foreground")
            counter = 0
            try {
                // If building the notification or startForeground throws, the error is only
                // logged, the service is not in the foreground and the timer is not started from
                // here.
                startForeground(NOTIFICATION_ID, Notifications().setNotification(this, applicationInfo.loadLabel(packageManager).toString(), "Permanent Notification", R.drawable.ic_launcher))
                AppLog.i("restarting foreground successful")
                startTimer()
            } catch (e: Exception) {
                AppLog.e("Error in notification " + e.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.i("onDestroy called")
        reStartTracker()
        stoptimertask()
        // Queued behind any pending login or init; shutdown lets queued tasks finish but rejects
        // new ones, so login, init or logout after onDestroy throw from execute.
        executor?.execute { xmppClient?.disconneck() }
        (executor as? ExecutorService)?.shutdown()
    }

    private fun reStartTracker() {
        val broadcastIntent = Intent("com.zalsato.restarter")
        sendBroadcast(broadcastIntent)
        AppLog.i("Restarting tracker")
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        AppLog.i("onTaskRemoved called")
        reStartTracker()
    }

    private fun startTimer() {
        AppLog.i("Starting timer")
        stoptimertask()
        // timer and timerTask live in the companion object, so stoptimertask also cancels a timer
        // left by an earlier instance of this service.
        timer = Timer()
        initializeTimerTask()
        AppLog.i("Scheduling...")
        // First run after 1000 ms, then every 1000 ms, so counter is about 60 one minute after the
        // last reset.
        timer!!.schedule(timerTask, 1000, 1000)
    }

    private fun initializeTimerTask() {
        AppLog.i("initialising TimerTask")
        timerTask = object : TimerTask() {
            override fun run() {
                counter++
            }
        }
    }

    private fun stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    //Spawn new Thread here to run network stuff and return result on consumer
    fun login(onSuccess: Consumer<String?>, username: String, password: String?, resource: String?) {
        // Requires onCreate to have run, or executor!! throws; failures are only logged and
        // onSuccess is handed to XMPPClient.login, never called here.
        executor!!.execute {
            try {
                xmppClient!!.login(onSuccess, username, password, resource)
            } catch (e: Exception) {
                AppLog.e("Connect failed: " + e.message)
            }
        }
    }

    fun init() {
        executor!!.execute {
            try {
                xmppClient!!.init()
            } catch (e: Exception) {
                AppLog.e("Connect failed: " + e.message)
            }
        }
    }

    fun logout() {
        executor!!.execute {
            if (xmppClient == null) {
                xmppClient = XMPPClient(this)
            }
            xmppClient!!.disconneck()
        }
    }

    fun logout2() {
        executor!!.execute {
            if (xmppClient == null) {
                xmppClient = XMPPClient(this)
            }
            xmppClient!!.disconneck2()
        }
    }

    fun getConnectionState(): LiveData<XMPPClient.ConnectionState> {
        if (xmppClient == null) {
            xmppClient = XMPPClient(this)
        }
        return xmppClient!!.lvConnState
    }

    fun getPresenceState(): LiveData<XMPPClient.PresenceState> {
        if (xmppClient == null) {
            xmppClient = XMPPClient(this)
        }
        return xmppClient!!.lvPresState
    }
    /**
     * JvmName gives the getter another JVM name, since getPresenceState() already takes that
     * signature.
     */
    val presenceState: LiveData<XMPPClient.PresenceState> @JvmName("presenceStateLive") get() = getPresenceState()

    companion object {
        protected const val NOTIFICATION_ID = 1337
        private var timer: Timer? = null
        private var timerTask: TimerTask? = null
    }
}
