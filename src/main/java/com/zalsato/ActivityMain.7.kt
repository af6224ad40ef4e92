package com.zalsato

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityMainBinding
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.login.LoginActivity
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class ActivityMain @SuppressLint("SetTextI18n") constructor() : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact> {

    private lateinit var binding: ActivityMainBinding

    private lateinit var navMenuItem: MenuItem
    private lateinit var navLock: MenuItem
    private lateinit var navParal: MenuItem

    private var isStart: Boolean = false
    private var isFrom: Boolean = false
    private var isCpass: Boolean = false

    private lateinit var ubahPassip: String

    private var islogout: Boolean = false

    companion object {
        private var mDrawerLayout: DrawerLayout? = null
        private var presenceState = ""
        @JvmField
        var type: String = "XMPP"

        @JvmField
        var mContact: Contact? = null

    }

    fun logout() {
        if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START))
            mDrawerLayout!!.closeDrawer(GravityCompat.START)
        mContact = null
        BaseActivity.bv!!.setBoo(false)
        connectes = false
        islogout = true
        try {
            // In IP mode there is no chat session to log out of.
            if (type != "IP") {
                chatService!!.logout()
            }
            // These items are disabled only when logout did not throw; on an exception the login
            // screen opens instead.
            navMenuItem.isEnabled = false
            navParal.isEnabled = false
        } catch (e: Exception) {
            toLogin()
            AppLog.d(e.toString())
        }
    }

    private fun recon() {
        try {
            if (type != "IP") {
                mContact = null
                chatService!!.logout()
            }
        } catch (e: Exception) {
            toLogin()
            AppLog.d(e.toString())
        }
        val intent = Intent(this, LoginActivity::class.java)
        // Starts LoginActivity with AUTO even when the catch branch has already started it with
        // "splash".
        intent.putExtra("AUTO", true)
        startActivity(intent)
    }

    private fun showchangePassword() {
        navMenuItem.isEnabled = true
    }

    private fun setNavigationViewListener() {
        binding.drawView.setNavigationItemSelectedListener(this)
        binding.drawViewBottom.setNavigationItemSelectedListener(this)
        navMenuItem = binding.drawViewBottom.menu.findItem(R.id.nav_change)
        navLock = binding.drawView.menu.findItem(R.id.nav_lock)
        val code = PreferencesSettings.getCode()
        // Lock is available only while no code is stored; a null code throws here.
        navLock.isEnabled = code!!.isEmpty()
        binding.drawViewBottom.menu.findItem(R.id.version).title = getVersi()
        navParal = binding.drawView.menu.findItem(R.id.nav_parallel)
        navParal.isEnabled = false
        val parallel = Setup.getXmppSetup(this).parallel
        if (parallel!!.isNotEmpty()){
            // Unlike the other checks, this comparison ignores case.
            if (type.uppercase() != "IP") navParal.isEnabled = true
        }
    }

    override fun onChatServiceConnected() {
        if (type != "IP"){
            // Observers are tied to this activity's lifecycle and stop when it is destroyed.
            chatService!!.getPresenceState().observe(this, { state: XMPPClient.PresenceState ->
                onChatPresenceChange(state)
            })
            chatService!!.getConnectionState().observe(this, { state: XMPPClient.ConnectionState ->
                onChatServiceConnected(state)
            })
        }else{
            // IP mode does not use the chat session, so it is closed as soon as the service binds.
            chatService!!.logout()
        }


    }

    private fun onChatPresenceChange(state: XMPPClient.PresenceState) {
        presenceState = state.toString()
        AppLog.d(state.toString())
        // Refreshes saldo once, on the first ONLINE presence after isStart is set; clearing the
        // flags stops later ONLINE events from repeating it.
        if (presenceState == "ONLINE" && isStart){
            saldo
            isFrom = false
            isStart = false
        }
    }

    private fun onChatServiceConnected(state: XMPPClient.ConnectionState) {
        AppLog.d(state.toString())
        stateModel!!.setState(state.toString())
        when (state) {
            XMPPClient.ConnectionState.FAILED -> hideProgressDialog()
            XMPPClient.ConnectionState.AUTHENTICATED -> {
                connectes = true
                BaseActivity.bv!!.setBoo(true)
                AppLog.e("Authentication ${BaseActivity.bv!!.isBoo()}")
            }
            // Only connectes is cleared here; the BaseActivity.bv flag stays as AUTHENTICATED left
            // it.
            XMPPClient.ConnectionState.CLOSED -> connectes = false
            else -> {
            }
        }
    }

    fun toLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("splash", true)
        startActivity(intent)
    }

    private fun openDialogTrf(content: String, tgl: String, kode: String, nomor: String, harga: String) {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogView = DialogFlashBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.lay.background = ContextCompat.getDrawable(this, R.drawable.rounded_green_gradient_bg)
        dialogView.tvKet.text = "Transfer Saldo"
        dialogView.pesan.text = content
        dialogView.gif.visibility = View.VISIBLE
        dialogView.gif.setAnimation("success.json")
        dialogView.gif.scaleX = 1F
        dialogView.gif.scaleY = 1F
        dialogView.close.setOnClickListener {
            dialogView.pesan.text = ""
            dialog.dismiss()
        }
        dialogView.cetakLay.visibility = View.VISIBLE
        // Opens the transfer preview with the same values, then closes the dialog.
        dialogView.cetak.setOnClickListener{
            openTrfReview(tgl, kode, nomor, harga)
            dialog.dismiss()
        }

        dialog.setView(dialogView.root)
        dialog.show()
    }

    private fun openTrfReview(tgl: String, kode: String, nomor: String, harga: String) {
        val intent = Intent(this, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", "Transfer")
        intent.putExtra("TANGGAL", tgl)
        intent.putExtra("KODEPRODUK", kode)
        intent.putExtra("NOMORTUJUAN", nomor)
        intent.putExtra("HARGA", harga)
        startActivity(intent)
    }

    /**
     * Returns null when the text cannot be parsed.
     */
    private fun dateFromString(dateString: String?, format: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (ignore: ParseException) {
        }
        return date
    }

    /**
     * For example, versionName "1.2" and versionCode 12 give "Versi : 1.2 / Build : 12". Returns
     * an empty string if the package is not found.
     */
    fun getVersi(): String {
        return try {
            val pinfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = pinfo.versionName
            val versionNumber = pinfo.versionCode
            "Versi : $versionName / Build : $versionNumber"
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.d(e.toString())
            ""
        }
    }

    private fun snapPesan(){
        val docRef = FirebaseFirestore.getInstance().collection("myreport2")
        docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                AppLog.w("Listen failed.", e)
                return@addSnapshotListener
            }
            AppLog.d("snap$snapshot")
            println(snapshot)

            if (snapshot != null && !snapshot.isEmpty) {
                AppLog.d("Current data: $snapshot")
                for (doc in snapshot.documents) {
                    AppLog.d("Current data: ${doc.id} => ${doc.data}")
                    val getReport = doc.toObject(MyReport::class.java)
                    // The first report only seeds Util.myReport2 without notifying; after that, a
                    // notification goes out only when a document's id differs from the previously
                    // seen one. Each document in the loop is compared with the one before it.
                    if (Util.myReport2 != null && getReport!!.id != Util.myReport2!!.id) {
                        if (Util.myReport2 != null) {
                            if (getReport.sukses != Util.myReport2!!.sukses) {
                                // Evaluated only for its getter's effect, and only when the
                                // success flag differs from the last report.
                                saldo
                            }
                            var sukses = if (getReport.sukses) "Sukses${getReport.saldo}".trimIndent() else "Gagal${getReport.saldo}".trimIndent()
                            if (getReport.jenis=="Trf") sukses = "Trf Saldo"
                            // A jenis of "-" is checked last, so it wins over "Trf" and over the
                            // Sukses/Gagal text.
                            if (getReport.jenis=="-") sukses = "Deposit Saldo"
                            AppLog.d("DeposT$sukses")
                            // The channel id "chat" must match the id of the channel created
                            // below, or the notification is not shown on API 26 and above.
                            val notificationCompat = NotificationCompat.Builder(this@ActivityMain, "chat")
                                .setOngoing(false)
                                .setContentTitle("ICS-Trx "+DateMap.twoDForm(getReport.date.hours) + ":" + DateMap.twoDForm(getReport.date.minutes) +" "+ SimpleDateFormat("dd/MM/yyyy").format(getReport.date))
                                .setContentText(sukses)
                                .setSmallIcon(R.drawable.ic_sender)
                                .setAutoCancel(true)
                                .setContentIntent(null)
                                .setOngoing(true)

                            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                            //Create Channel in SDK_INT  26
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationCompat.priority = Notification.PRIORITY_DEFAULT
                                // Re-creating an existing channel id does not add a second
                                // channel, so this can run on every report.
                                val notificationChannel = NotificationChannel("chat", "Laporan Transaksi", NotificationManager.IMPORTANCE_DEFAULT)
                                notificationChannel.enableLights(true)
                                notificationChannel.setShowBadge(true)
                                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                                notificationChannel.description = "Laporan Transaksi"
                                notificationManager.createNotificationChannel(notificationChannel)
                            }

                            // A random id keeps each report as a separate notification instead of
                            // replacing the last one.
                            notificationManager.notify(Random().nextInt(), notificationCompat.build())
                        }
                    }
                    // Updated for every document, including the first, so the next snapshot is
                    // compared against the last document seen.
                    Util.myReport2 = getReport
                }
            } else {
                AppLog.d("Current data: null")
            }
        }
    }
}
