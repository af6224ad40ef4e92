package com.zalsato;

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.zalsato.adapter.CekAdapter
import com.zalsato.adapter.ScreenSlidePagerAdapter
import com.zalsato.database.DBChat
import com.zalsato.database.DBInfo
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityMainBinding
import com.zalsato.fragment.FragmentAkun
import com.zalsato.fragment.FragmentChat
import com.zalsato.fragment.FragmentHistory
import com.zalsato.fragment.FragmentHome
import com.zalsato.fragment.FragmentUtang
import com.zalsato.listener.BooVariable
import com.zalsato.listener.LoadViewModel
import com.zalsato.listener.LoginViewModel
import com.zalsato.listener.MenuViewModel
import com.zalsato.listener.PesanViewModel
import com.zalsato.listener.SaldoViewModel
import com.zalsato.listener.StateViewModel
import com.zalsato.login.LoginActivity
import com.zalsato.utils.Info
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.AutoCompleteContactTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import meow.bottomnavigation.MeowBottomNavigation

class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact> {
    private lateinit var binding: ActivityMainBinding
    private var doubleBack = false
    private var islogout = false
    private var handler: Handler? = null
    var dbHandler: DbHistory? = null
    private var dbInfo: DBInfo? = null
    private var regexTambahSaldo = ""
    private var regexCekSaldo = ""
    private var regexGetSaldo = ""
    private var regexKurangSaldo = ""
    var regexSukses: String? = ""
    lateinit var regexCek: String
    private var regexTiket: String? = null
    private var regextrf: String? = null
    private var gagalTrf: String? = null
    private var tukarSukses = ""
    private var tukarGagal = ""
    var regexDobel: String? = ""
    private var pinGagal: String? = null
    private var pinSukses: String? = null
    private var tujuanSalah = ""
    private var saldoKurang = ""
    var gangguan: String? = ""
    private var diproses = ""
    private var masihDiproses = ""
    private var rgxTiketBatal: String? = null
    private var rgxTujuanSalah = ""
    private var rgxPinSalah = ""
    private var rgxGangguan = ""
    private var rgxDiproses = ""
    private var rgxMasihDiproses = ""
    private var rgxSaldoKurang = ""
    private var rgxRefund = ""
    private var pinSalah: String? = null
    private var isCpass = false
    private var navParal: MenuItem? = null
    private var navLock: MenuItem? = null
    private lateinit var navMenuItem: MenuItem
    var regexGagal: String? = null
    private var isStart = false
    private var isFrom = false
    private var serverAlamat: String? = null
    var dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var sdf2 = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var sdfid = SimpleDateFormat("yyMMdd")
    var dataHistory = ArrayList<DataHistory>()
    private var dataInfo = ArrayList<Info>()
    private var formatTrx1 = ""
    private var serverNama: String? = null
    private lateinit var ubahPassip: String
    private var notificationId = 0
    private var formatcekSaldo: String? = null
    private var regexFisik = ""
    var dbChat: DBChat? = null
    lateinit var manager: NotificationManager
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter
    var i = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLog.d("---ONCREATE--")
        setNavigationViewListener()
        handler = Handler(Looper.getMainLooper())
        dbHandler = DbHistory.getInstance(this)
        dbInfo = DBInfo.getInstance(this)
        dbChat = DBChat.getInstance(this)
        manager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        viewModel = ViewModelProvider(this).get(PesanViewModel::class.java)
        loginModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        if (!connectes)
            loginModel!!.init()
        saldoModel = ViewModelProvider(this).get(SaldoViewModel::class.java)
        saldoModel!!.init()
        menuModel = ViewModelProvider(this).get(MenuViewModel::class.java)
        menuModel!!.init()
        stateModel = ViewModelProvider(this).get(StateViewModel::class.java)
        stateModel!!.init()
        loadModel = ViewModelProvider(this).get(LoadViewModel::class.java)
        bv = BooVariable()
        AppLog.d("getData")
        navMenuItem.isEnabled = false
        getData()
        resetData()
        setBackColor()
        isFrom = intent.getBooleanExtra("FROM", false)
        isStart = intent.getBooleanExtra("START", false)
        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        pagerAdapter.addFrag(FragmentUtang())
        pagerAdapter.addFrag(FragmentHistory())
        pagerAdapter.addFrag(FragmentHome())
        pagerAdapter.addFrag(FragmentChat())
        pagerAdapter.addFrag(FragmentAkun())
        val lastPage = pagerAdapter.count - 1
        // A limit of count - 1 (4 for five pages) keeps every page attached, so
        // pagerAdapter.getItem(n).onResume() always reaches a fragment that already has its views.
        binding.include.included.viewPager.offscreenPageLimit = lastPage
        binding.include.included.viewPager.adapter = pagerAdapter
        // Page 2 is FragmentHome. It matches ID_HOME (3) because bottom-nav ids are page index +
        // 1.
        binding.include.included.viewPager.setCurrentItem(2, true)
        // Ids 1..5 must stay in the same order as the addFrag calls above. Both listeners convert
        // with id - 1 and position + 1, so ID_CHAT (4) opens page 3.
        binding.include.meow.add(MeowBottomNavigation.Model(ID_UTANG, R.drawable.menu_utang, "Utang"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_HISTORY, R.drawable.menu_riwayat, "Riwayat"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_HOME, R.drawable.menu_home, "Home"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_CHAT, R.drawable.menu_chat, "Chat"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_AKUN, R.drawable.menu_akun, "Akun"))
        binding.include.meow.show(ID_HOME,false)
        // Picking a bottom item moves the pager, and paging calls meow.show in onPageSelected. The
        // two stay in step in both directions.
        binding.include.meow.setOnShowListener {
            binding.include.included.viewPager.setCurrentItem(it.id-1, true)
            bottomPosition = it.id
        }
        setNavColor()
        binding.include.included.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.include.meow.show(position + 1,true)
            }
        })
        // The bottom bar starts hidden. Only the BooVariable listener shows it, when isBoo turns
        // true.
        binding.include.meow.setVisibility(View.GONE)
        bv!!.setListener(object : BooVariable.ChangeListener {
            override fun onChange() {
                val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)
                // When true, the bottom bar is shown and swiping is unlocked. When false, the
                // pager goes back to Home, the bar is hidden, swiping is locked and the pager
                // margins are reset to zero.
                if (bv!!.isBoo) {
                    loginModel!!.isBoo = true
                    binding.include.meow.setVisibility(View.VISIBLE)
                    binding.include.included.viewPager.setSwipeLocke(false)
                } else {
                    binding.include.meow.show(ID_HOME,true)
                    binding.include.included.viewPager.setCurrentItem(2, true)
                    binding.include.meow.setVisibility(View.GONE)
                    loginModel!!.isBoo = false
                    binding.include.included.viewPager.setSwipeLocke(true)
                    params.setMargins(0, 0, 0, 0)
                    binding.include.included.viewPager.layoutParams = params
                }
            }
        })
        mDrawerLayout = binding.drawerLayout
        instance = this
        try {
            // The setup type is a comma-separated list, and entry i is used (the first while i is
            // 0). If the value is null or the index is missing, the exception is logged and type
            // keeps its previous value, "XMPP" at first start.
            val type = Setup.getXmppSetup(this).type!!.split(",".toRegex()).toTypedArray()
            ActivityMain.type = type[i]
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        // Auto login applies only when the activity was not opened with FROM and no session is
        // connected. The "autolog" preference defaults to true. When a stored password exists,
        // LoginActivity is started with AUTO, and sambung() is not called on that path.
        if (!isFrom && !connectes) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            if (sharedPref.getBoolean("autolog", true)) {
                if (Util.getLoginPass()) {
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtra("AUTO", true)
                    startActivity(intent)
                } else {
                    sambung()

                }
            } else {
                sambung()
            }
        } else {
            sambung()
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            setAutoTextView()
        }
        // The IP mode first forces the password-change dialog when ubahPassip is non-empty, then
        // connects and fetches pending messages.
        if (type == "IP") {
            if (ubahPassip.length > 0) showchangePassword()
            sambungIp()
            snapPesan()
        }
    }

    private fun getData() {
        serverNama = Setup.getXmppSetup(this).serverNama
        serverAlamat = Setup.getXmppSetup(this).serverAlamat
        tukarSukses = Setup.getXmppSetup(this).tukarSukses
        tukarGagal = Setup.getXmppSetup(this).tukarGagal
        regexGagal = Setup.getXmppSetup(this).regexGagal
        regexTambahSaldo = Setup.getXmppSetup(this).regexTambahSaldo
        rgxTiketBatal = Setup.getXmppSetup(this).rgxTiketBatal
        rgxTujuanSalah = Setup.getXmppSetup(this).rgxTujuanSalah
        rgxPinSalah = Setup.getXmppSetup(this).rgxPinSalah
        rgxGangguan = Setup.getXmppSetup(this).rgxGangguan
        rgxDiproses = Setup.getXmppSetup(this).rgxDiproses
        rgxMasihDiproses = Setup.getXmppSetup(this).rgxMasihDiproses
        rgxSaldoKurang = Setup.getXmppSetup(this).rgxSaldoKurang
        rgxRefund = Setup.getXmppSetup(this).rgxRefund
        tujuanSalah = Setup.getXmppSetup(this).tujuanSalah
        gangguan = Setup.getXmppSetup(this).gangguan
        diproses = Setup.getXmppSetup(this).diproses
        masihDiproses = Setup.getXmppSetup(this).masihDiproses
        saldoKurang = Setup.getXmppSetup(this).saldoKurang
        regexDobel = Setup.getXmppSetup(this).regexDobel
        pinSalah = Setup.getXmppSetup(this).pinSalah
        pinSukses = Setup.getXmppSetup(this).pinSukses
        pinGagal = Setup.getXmppSetup(this).pinGagal
        formatTrx1 = Setup.getXmppSetup(this).formatTrx1
    }


    private fun resetData() {
        // "ERROR" is the default when "tgl" was never saved. It can never equal todays, so stored
        // transactions are cleared whenever any exist.
        tglSet = PreferenceManager.getDefaultSharedPreferences(this).getString("tgl", "ERROR")
        val sdf = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        // Transactions and the balance are reset only when there are rows and the saved date
        // differs from today.
        if (dbHandler!!.counCek > 0 && todays != tglSet) {
            dbHandler!!.clearTrx()
            setSaldo(0)
        }
        // The "dobel" setting is emptied on every create and restart.
        Setting.saveString("dobel", "")
    }

    private fun showchangePassword() {
        val alert = AlertDialog.Builder(this)
        var params: LinearLayout.LayoutParams
        val padding30 = ActivityMain.convertDP(effect.LENSFLARE.toString(), 15)
        val padding16 = ActivityMain.convertDP(effect.LENSFLARE.toString(), 0)
        val lay1 = LinearLayout(this)
        lay1.orientation = LinearLayout.VERTICAL
        lay1.setPadding(0, padding30, 0, 0)
        params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(padding16, padding16, padding16, padding20.toInt())
        val textVerName = TextView(this)
        textVerName.layoutParams = params
        textVerName.setPadding(ActivityMain.padd(padding16, 5), 0, padding16, 0)
        textVerName.text = "PASSWORD"
        textVerName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textVerName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textVerName.setTypeface(ResourcesCompat.getFont(this, R.font.antonio), Typeface.NORMAL)
        textVerName.textSize = 30f
        lay1.addView(textVerName)
        val textVer = TextView(this)
        textVer.layoutParams = params
        textVer.setPadding(ActivityMain.padd(padding16, 5), 0, padding30, 0)
        textVer.text = "You Must Change your password"
        textVer.textSize = 16f
        lay1.addView(textVer)
        val btnLayout = LinearLayout(this)
        btnLayout.gravity = Gravity.CENTER_HORIZONTAL
        btnLayout.orientation = LinearLayout.HORIZONTAL
        btnLayout.setPadding(0, padding16, 0, padding20.toInt())
        params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(padding16, padding30, padding30, padding16)
        val textModal = TextView(this)
        textModal.layoutParams = params
        textModal.text = "Proceed"
        textModal.setTextColor(Color.WHITE)
        textModal.textSize = 20f
        btnLayout.addView(textModal)
        lay1.addView(btnLayout)
        alert.setView(lay1)
        // The dialog cannot be cancelled, so the only way out is the Proceed button.
        alert.setCancelable(false)
        val alertDialog = alert.create()
        // A transparent window background leaves only the custom layout visible.
        Objects.requireNonNull<Window>(alertDialog.window).setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        alertDialog.window!!.setGravity(Gravity.CENTER)
        // MainChat is opened through a chooser with act = "change", then the dialog is dismissed.
        textModal.setOnClickListener {
            val intent = Intent(this, MainChat::class.java)
            intent.putExtra("act", "change")
            val shareIntent = Intent.createChooser(intent, null)
            startActivity(shareIntent)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_logout -> {
                // In IP mode the server user is logged out and the activity finishes at once. All
                // modes then mark the session as logged out, stop auto login and finish again
                // after 1000 ms.
                if (type == "IP") {
                    chatServer!!.user!!.logOut()
                    connectes = false
                    finish()
                }
                connectes = false
                // islogout makes onResume publish an "offline" presence for non-IP types.
                islogout = true
                autoLogin = false
                handler!!.postDelayed({ finish() }, 1000)
            }
            R.id.nav_akun -> {
                Util.akunClick(this)
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
            R.id.nav_autopay -> {
                Util.autoClick(this)
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
            R.id.nav_parallax -> {
                Util.parallaxClick(mDrawerLayout!!, this, navParal!!)
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
            R.id.nav_lock -> {
                Util.angkaClick(this, navLock!!, mDrawerLayout!!)
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
            R.id.nav_bantuan -> {
                val fm = supportFragmentManager
                val dialog = DialogHelp()
                dialog.show(fm, "show_help")
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A failed menu inflation is ignored, and true is still returned.
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_main, menu)
        } catch (e: Exception) {
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_about -> Util.aboutClick(this)
        }

        return super.onOptionsItemSelected(item)
    }

    public override fun onRestart() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            setAutoTextView()
        }

        // Only the History, Home and Chat pages are refreshed on restart. Utang and Akun are left
        // as they were.
        when (bottomPosition) {
            ID_HISTORY -> pagerAdapter.getItem(1).onResume()
            ID_HOME -> pagerAdapter.getItem(2).onResume()
            ID_CHAT -> pagerAdapter.getItem(3).onResume()
        }
        AppLog.d("---RESTART--")
        // The setup is reloaded so changes made while the activity was stopped take effect.
        getData()
        resetData()
        setBackColor()
        bv!!.background(this)
        super.onRestart()
    }

    override fun onResume() {
            // Failures while resuming MQTT are logged and never stop the rest of onResume.
            try {
                chatServer!!.mqttResume()
            } catch (e: Exception) {
                AppLog.e(e.toString())
            }
        // The literal 3 is ID_HOME, which maps to page 2.
        if (bottomPosition==3){
            binding.include.included.viewPager.setCurrentItem(2, true)
        }
        AppLog.e("RESUME "+ serviceRunning +" "+chatClient.isConnected)
        // "offline" is published only after a menu logout in non-IP mode. Otherwise the presence
        // is "online".
        state = if (islogout && type!="IP") "offline" else "online"
        ChatClient.createPresence()
        if (autoLogin && type!="IP") chatClient.connect()
        instance = this
        // FLAG_SECURE blocks screenshots and hides the window contents in the recents list.
        if (privat) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (parallax) {
            toolbar.setBackgroundColor(resources.getColor(R.color.white))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val attrs = window.attributes
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attrs
            }
        } else {
            toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes status bar icons light on the
            // colorPrimary toolbar.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // The receiver is unregistered before it is registered again, so repeated resumes keep a
        // single registration.
        if (type=="IP" && auth.isNotEmpty()) {
            mContext.unregisterReceiver(viewModel.mReceiver)
            registerReceiver(viewModel.mReceiver, Info.xmppFilter)
            viewModel.getListen().observe(this, this)
        }
        else if (type != "IP") chatClient.setChatListen(viewModel)


        super.onResume()
    }

    override fun onPause() {
        state = "offline"
        super.onPause()
    }

    override fun onDestroy() {
        state = "online"
        // Auto start defaults to true but is always off in debug builds.
        var autoStart = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autostart", true)
        if (autoStart && BuildConfig.DEBUG) autoStart = false
        // Reconnecting on destroy happens only for non-IP types, with a live session, auto start
        // and auto login, and only when the client is not already connected.
        if (connectes && autoStart && autoLogin && type != "IP") {
            if (!chatClient.isConnected){
                chatClient.connect()
                snapPesan()
            }

        }
        // The receiver and the MQTT service are released only when the service was running.
        if (serviceRunning) {
            unregisterReceiver(viewModel.mReceiver)
            stopService(mqttIntent)
        }
        loginModel!!.booPrgs = oldAnn
        // instance is cleared so the static reference does not outlive the activity.
        instance = null
        super.onDestroy()
    }


    override fun onBackPressed() {
        when {
            // After the first back press on Home, the next one sends the task to the background
            // rather than finishing the activity.
            doubleBack -> moveTaskToBack(true)

            binding.include.included.viewPager.getCurrentItem() == 2 -> {
                this.doubleBack = true
                Toast.makeText(this, "Klik sekali lagi untuk keluar dari aplikasi", Toast.LENGTH_SHORT).show()
            }
            // On any other page with the bottom bar shown, back returns to Home first.
            binding.include.meow.isShowing -> {
                binding.include.meow.show(ID_HOME, true)
                binding.include.included.viewPager.setCurrentItem(2, true)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onChanged(contact: Contact?) {
        // A null contact keeps the previously stored csContact.
        if (contact != null) {
            ActivityMain.csContact = contact
        }
        // Messages whose JID local part equals the own account are dropped without a notification.
        if (ActivityMain.csContact!!.jid.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] == Config.getEmail("")) return
        ActivityMain.csContact!!.user = Send.getJid(ActivityMain.csContact!!.user, "")
        dbChat!!.insertChat(ActivityMain.csContact!!.jid)
        if (ActivityMain.mContact!=null) {
            // When the sender is the contact already open and the Chat tab is active, the page is
            // refreshed and no notification is shown.
            if (ActivityMain.csContact!!.user == ActivityMain.mContact!!.user && bottomPosition == ID_CHAT) {
                when (bottomPosition) {
                    ID_HOME -> pagerAdapter.getItem(2).onResume()
                    ID_CHAT -> pagerAdapter.getItem(3).onResume()
                    ID_HISTORY -> pagerAdapter.getItem(1).onResume()
                }
                return
            }
        }
        try {
            // A notification is shown only when the JID has a stored row. An empty name falls back
            // to the stored number.
            val res = dbChat!!.readOne(ActivityMain.csContact!!.jid, licensi)
            if (res.moveToFirst()) {
                var nama = ActivityMain.csContact!!.nama
                val nomer = res.getString(res.getColumnIndex("nomer"))
                if (nama == "") nama = nomer
                showNotificationMessage(nomer, nama, ActivityMain.csContact!!.message)
            }
            res.close()
        } catch (e: SQLException) {
            AppLog.e(e.toString(), true)
            AppLog.e("SQL ERROR")
        }

    }

    companion object {
        private const val NOTIFICATION_CHANNEL = "zalsato_channel"
        @JvmField var isComplen = false
        @JvmField var trxrefid = false
        private var csServer: String? = null
        private var csSplit: Array<String>? = null
        private var autoTextView: AutoCompleteContactTextView? = null
        internal var listcek = false
        internal var loginModel: LoginViewModel? = null
        @JvmField var csContact: Contact? = null
        @JvmField var mContact: Contact? = null
        private var mDrawerLayout: DrawerLayout? = null
        private var host: String? = null
        private var produkGet: String? = null
        @JvmField var mTransaksi: String? = null
        private var tglSet: String? = null
        private var mChat: ChatClient? = null
        private var tujuanSet: String? = null
        private var stop = false
        private var instance: ActivityMain? = null
        private lateinit var viewModel: PesanViewModel
        private var saldoModel: SaldoViewModel? = null
        private var menuModel: MenuViewModel? = null
        private var presenceState = ""
        private lateinit var loadModel: LoadViewModel
        private var stateModel: StateViewModel? = null
        var cekAdapter = CekAdapter(MyApplication.context, ArrayList())
        /**
         * 3 is ID_HOME, the page shown first.
         */
        @JvmField var bottomPosition = 3
        @JvmField var type: String = "XMPP"
        private const val ID_UTANG = 1
        private const val ID_HISTORY = 2
        private const val ID_HOME = 3
        private const val ID_CHAT = 4
        private const val ID_AKUN = 5
    }

}
