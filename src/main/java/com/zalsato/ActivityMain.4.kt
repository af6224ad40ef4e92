package com.zalsato

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalsato.base.MyConnection
import com.zalsato.base.MyToast
import com.zalsato.databinding.ActivityMainBinding
import com.zalsato.extra.FirebaseExtension
import com.zalsato.listener.LoadViewModel
import com.zalsato.listener.LoginViewModel
import com.zalsato.listener.MenuViewModel
import com.zalsato.listener.PesanViewModel
import com.zalsato.listener.SaldoViewModel
import com.zalsato.listener.StateViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import me.leolin.shortcutbadger.ShortcutBadger

class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact>{
    companion object {
        /**
         * "IP" routes sendChat through sendIpCmd; any other value uses the XMPP chat.
         */
        var type ="XMPP"
        var mContact: Contact? = null
        private var presenceState=""
        private var mDrawerLayout: DrawerLayout? = null
        private var stop = false
        private var mChat: ChatClient? = null
        private var saldoModel: SaldoViewModel? =null
        private var loginModel: LoginViewModel? =null
        private var loadModel: LoadViewModel? =null
        private var stateModel: StateViewModel? =null
        private var menuModel: MenuViewModel? =null
        private var viewModel: PesanViewModel?=null
        /**
         * Positions are 1-based; 3 is the one where back exits, and 0 means not yet restored after
         * onStop.
         */
        var bottomPosition=3
        private var host: String? = null
    }

    private lateinit var binding: ActivityMainBinding
    private var doubleBack = false
    private var notificationId = 0

    private fun getData(){
        FirebaseExtension().xmppSetup
        FirebaseExtension().menu
        FirebaseExtension().regexSaldo
        FirebaseExtension().iklan
        FirebaseExtension().topup
        FirebaseExtension().hargaData
        FirebaseExtension().hargaTransfer
        FirebaseExtension().hargaToken
        FirebaseExtension().hargaPaket
        FirebaseExtension().hargaPulsa
        FirebaseExtension().hargaVtv
        FirebaseExtension().hargaWallet
        FirebaseExtension().hargaEcom
        FirebaseExtension().hargaHp
        FirebaseExtension().hargaKredit
        FirebaseExtension().hargaTv
        FirebaseExtension().hargaVtk
        FirebaseExtension().regexHarga
        FirebaseExtension().menuIcon
        FirebaseExtension().menuNama
        FirebaseExtension().menuPos
        FirebaseExtension().tukarKomisi
        FirebaseExtension().setupTrx
        FirebaseExtension().regexSukses
        FirebaseExtension().regexSn
        FirebaseExtension().tagihBpjs
        FirebaseExtension().tagihPdam
        FirebaseExtension().tagihPbb
        FirebaseExtension().tagihPln
        FirebaseExtension().tagihTelkom
        FirebaseExtension().tagihBulk
        FirebaseExtension().kodeDownList
        FirebaseExtension().kodeDownTrf
        FirebaseExtension().kodeDownDft
        FirebaseExtension().kodeDownMark
        FirebaseExtension().hargaGame
        FirebaseExtension().strukLogo
        FirebaseExtension().poinHadiah
        FirebaseExtension().hargaPgn
        FirebaseExtension().hargaPpob
        FirebaseExtension().tagihDigi
        FirebaseExtension().tagihOnly
        FirebaseExtension().styleColor
        FirebaseExtension().formatTrx
        FirebaseExtension().serverSetup
        FirebaseExtension().formatLap
        FirebaseExtension().formatCek
        FirebaseExtension().infoBerita
        FirebaseExtension().infoBantuan
        FirebaseExtension().prefix
    }

    fun sendNotification(title: String, conten: String, body: String) {
        // When stop is false only "Info / Berita" is shown, as an in-app sneaker; any other title
        // produces nothing.
        if(stop){
            // The title must match "Info / Berita" exactly, here and below, or the message is
            // grouped and styled as a transaction.
            val group=if(title=="Info / Berita") "berita"else "transaksi"
            val conten1 = NotificationCompat.InboxStyle().setBigContentTitle("Berita")
            val conten2 = NotificationCompat.InboxStyle().setBigContentTitle("Transaksi")
            var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            if(title=="Info / Berita") {
                conten1.setSummaryText(title).addLine(body)
            }else {
                conten2.setSummaryText(title).addLine(body)
            }

            val notificationIntent = Intent(this, ActivityMain::class.java)
            // Request code 0 with the same intent makes every notification share one
            // PendingIntent, refreshed by FLAG_UPDATE_CURRENT; Android 12 and later reject a
            // PendingIntent without a mutability flag.
            val pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT)
            // Alternating off/on durations in milliseconds: wait 1 s, vibrate 1 s, wait 1 s,
            // vibrate 1 s, wait 1 s.
            val pattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
            // Incremented before posting, so the first notification after onResume gets id 1 and
            // each call posts a separate notification whose id also equals the count shown on the
            // badge.
            notificationId++

            val builder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setContentTitle(title)
                .setContentText(conten)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroup(group)
                .setVibrate(pattern)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setGroupSummary(true)

            val warna = Setup.getStyleColor(this).getTitle_color()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.campaign)
                // Color.parseColor throws IllegalArgumentException unless warna is a hex value
                // such as "RRGGBB" or "AARRGGBB".
                builder.color = Color.parseColor("#$warna")
                builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Oreo notification
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Once a channel exists, Android keeps its sound, vibration and light settings;
                // creating it again with this id can only change its name and description.
                val chanel = "zalsato_channel"
                val description = "zalsatoBadge"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel = NotificationChannel(chanel, description, importance).apply {
                    enableLights(true)
                    setLightColor(Color.RED)
                    enableVibration(true)
                    setSound(soundUri, audioAttributes)
                    vibrationPattern = pattern
                }
                // Overrides the channel id passed to the Builder constructor on Oreo and later.
                builder.setChannelId(chanel)
                // Register the channel with the system
                manager.createNotificationChannel(notificationChannel)
            }
            val notification = builder.build()
            manager.notify(notificationId, notification)

            if(notificationId>0){
                ShortcutBadger.applyNotification(applicationContext,notification,notificationId)
                ShortcutBadger.applyCount(this,notificationId)
            }else{
                ShortcutBadger.removeCount(this)
            }
        }else if(title=="Info / Berita") {
            showSneaker(this, title, body)
        }
    }

    override fun onResume() {
        super.onResume()
        // onStop sets bottomPosition to 0, so it is restored here from the pager; the +1 makes the
        // value 1-based, e.g. page index 2 becomes position 3.
        if (bottomPosition==0) bottomPosition= binding.include.included.viewPager.currentItem + 1
        AppLog.d("---ONRESUME-- $bottomPosition")
        // Clearing every notification and resetting the counter here makes ids and the badge count
        // restart from 1 after each return to the screen.
        manager.cancelAll()
        notificationId=0
        ShortcutBadger.removeCount(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        // Every fragment receives every result, so each must check requestCode itself.
        for (fragment in fragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragmentManager = supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onBackPressed() {
        if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout!!.closeDrawer(GravityCompat.START)
        } else if (bottomPosition==3) {
            // A second back press within 3000 ms moves the task to the background rather than
            // finishing the activity.
            if (doubleBack) moveTaskToBack(true)
            else{
                doubleBack=true
                MyToast.makeText(this,"Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show()
                Handler(Looper.getMainLooper()).postDelayed({ doubleBack = false}, 3000)
            }
        }else {
            // From any other position, back returns to item 3 instead of leaving.
            binding.include.meow.show(3, true)
        }
    }

    override fun onStop() {
        bottomPosition =0
        AppLog.d("---ONSTOP-- $bottomPosition")
        super.onStop()
    }

    fun getViewModel(): PesanViewModel =
        if (viewModel !=null) ViewModelProvider(this).get(PesanViewModel::class.java)
        else viewModel!!

    fun getSaldoModel(): SaldoViewModel? =
        if (saldoModel !=null) ViewModelProvider(this).get(SaldoViewModel::class.java)
        else saldoModel

    fun getLoginModel(): LoginViewModel? =
        if (loginModel !=null) ViewModelProvider(this).get(LoginViewModel::class.java)
        else loginModel

    fun getMenuModel(): MenuViewModel? =
        if (menuModel !=null) ViewModelProvider(this).get(MenuViewModel::class.java)
        else menuModel

    fun getStateModel(): StateViewModel? =
        if (stateModel !=null) ViewModelProvider(this).get(StateViewModel::class.java)
        else stateModel

    fun getLoadModel(): LoadViewModel =
        if (loadModel !=null) ViewModelProvider(this).get(LoadViewModel::class.java)
        else loadModel!!

    fun sendChat(context: Context?, msg:String){
        // Newlines become a literal backslash-n so a multi-line message goes out as a single line.
        val message=msg.replace("\n","\\n")
        if(type=="IP"){
            sendIpCmd(message)
        }else {
            if (connectes) {
                XMPPClient.getInstance().getAvailable(mContact)
                // States are matched as exact strings; any other value sends nothing and shows no
                // message.
                when (presenceState) {
                    "ONLINE" -> mChat!!.send(message)
                    "OFFLINE" -> MyToast.makeText(this,"Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS",Toast.LENGTH_SHORT).show()
                    "SUBSCIBE" -> {}
                    "UNSUBSCIBE" ->{
                        MyToast.makeText(this,"Pesan tidak terkirim\nAkun belum di PARALLEL",Toast.LENGTH_SHORT).show()
                        parallelDialog(this)
                    }
                }
            } else {
                host = Util.getLoginForm().host
                // Throws NullPointerException if the login form holds no host.
                MyConnection.connectDialog(host!!, this)
            }
        }
    }
}
