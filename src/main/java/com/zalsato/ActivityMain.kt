/*
 * Runs the main screen of a reseller client. It sends transaction and command text to a server,
 * either over an XMPP chat or, when the companion type is "IP", as signed JSON posts through
 * Retrofit, and turns the server's replies into balance, history, notification and dialog updates.
 * onCreate copies configuration from Setup into the pattern and template fields through resetData,
 * builds a five-page pager tied to the bottom bar, and connects through sambung or sambungIp.
 * Outgoing text is built by filling the mTransaksi template in sendChatTrx or sendCekTrx, or
 * passed straight to sendChat, and goes out through mChat or the sendIp methods. Every reply, from
 * the chat listener, offline messages or an HTTP response, enters setupRcv, which reloads the
 * configuration and runs a fixed chain of matchers. Connection, template and screen state live in
 * the companion, where bottomPosition and stop, set by the lifecycle callbacks, decide whether a
 * reply shows a sneaker, a dialog or a system notification.
 */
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
import android.Manifest
import android.text.TextUtils
import com.zalsato.base.BaseActivity
import com.talvorio.xmppsdk.xmpp.XMPPClient
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import com.zalsato.base.MyToast
import com.zalsato.database.Laporan
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnSaldo
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.regexSplit
import java.util.Date
import java.util.LinkedHashSet
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.zalsato.base.MyConnection
import com.zalsato.extra.FirebaseExtension
import me.leolin.shortcutbadger.ShortcutBadger
import android.graphics.drawable.ColorDrawable
import com.zalsato.activity.ActivityManual
import com.zalsato.databinding.DialogChangepassBinding
import com.zalsato.databinding.DialogLockBinding
import com.zalsato.ip.RetrofitController
import com.zalsato.ip.SendingJson
import com.zalsato.ip.ServerResponse
import com.zalsato.ip.SignGenerator
import com.zalsato.utils.LoginUser
import com.zalsato.utils.PreferencesSettings
import java.net.ConnectException
import org.jsoup.parser.Parser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zalsato.databinding.DialogFlashBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import java.text.ParseException
import java.util.Random
import com.zalsato.login.RegisActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.meyerlaurent.cactv.CustomAdapter
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import android.content.res.Resources

/**
 * Serves as the item listener for both drawer menus and as the Observer<Contact?> for the
 * customer-service contact and the IP-mode listen data, so onChanged receives both kinds of
 * updates. The chat connection callbacks onChatServiceConnected are overridden further down.
 */
class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact?> {
    private lateinit var binding: ActivityMainBinding
    /**
     * Set by the first back press on the Home tab and cleared 3000 ms later by a posted runnable.
     * A second press while it is still true moves the task to the back.
     */
    private var doubleBack = false
    /**
     * Set by logout and logoutServer. In non-IP mode onResume then reports the state as "offline"
     * instead of "online".
     */
    private var islogout: Boolean = false
    /**
     * Main-looper handler created in onCreate. In this class only logoutServer uses it, to finish
     * the activity after 1000 ms; onBackPressed makes its own handler.
     */
    private var handler: Handler? = null
    /**
     * History database. resetDaily reads counCek and calls clearTrx, and the matchers in setupRcv
     * write their rows through daoHistory.
     */
    var dbHandler: DbHistory? = null
    private var dbInfo: DBInfo? = null
    /**
     * Lateinit, assigned in resetData from the cek-harga setup. Reading it before onCreate reaches
     * resetData throws UninitializedPropertyAccessException.
     */
    lateinit var regexCek: String
    /**
     * Password-change drawer item, assigned in setNavigationViewListener. onCreate disables it,
     * showchangePassword enables it, and logout disables it again.
     */
    private lateinit var navMenuItem: MenuItem
    /**
     * Lock-chat drawer item, enabled only while PreferencesSettings.code is empty when the
     * listener is set up.
     */
    private lateinit var navLock: MenuItem
    /**
     * Parallel drawer item. setNavigationViewListener enables it only when the XMPP setup has a
     * parallel value and type is not IP, and logout disables it.
     */
    private lateinit var navParal: MenuItem

    /**
     * Comes from the "START" intent extra. When true, the first ONLINE presence in
     * onChatPresenceChange reads saldo to request the balance and then clears this flag and
     * isFrom.
     */
    private var isStart: Boolean = false
    /**
     * Comes from the "FROM" intent extra. When true, onCreate skips the auto-login check and
     * connects directly through sambung.
     */
    private var isFrom: Boolean = false
    private var serverAlamat: String? = null
    /**
     * Timestamp format for the rows that the sendIp methods write to the chat database.
     */
    var sdf2 = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    /**
     * Six-digit yyMMdd date that sendChatTrx puts in front of the local id to build the refid. The
     * matchers in setupRcv strip those six digits again with substring(6) to recover the row id.
     */
    var sdfid = SimpleDateFormat("yyMMdd")
    private var formatTrx1 = ""
    private var serverNama: String? = null
    private lateinit var ubahPassip: String
    /**
     * Id for the next system notification. sendNotification increments it before each notify and
     * also uses it as the launcher badge count. onResume sets it back to 0 after cancelling every
     * notification, so ids run 1, 2, 3 between resumes.
     */
    private var notificationId = 0
    var dbChat: DBChat? = null
    lateinit var manager: NotificationManager
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter
    /**
     * Balance-check command template. The saldo getter replaces "[pin]" in this field itself, so
     * after the first read the field holds the filled text until resetData loads the template
     * again.
     */
    private lateinit var formatcekSaldo: String
    /**
     * Position of the server chosen at login (domainSp). It picks one entry from the
     * comma-separated server and CS lists.
     */
    private var typeIndex = 0
    /**
     * The pattern fields below hold one or more regexes joined by "//". The matchers in setupRcv
     * split them and stop at the first pattern that matches. A pattern that contains "(?s)" is
     * tested against the raw message, and any other against its clearEnter form.
     */
    private var regexGetSaldo: String? = ""
    private var formatTrx: String? = ""

    private var regexTiket: String? = null
    private var rgxTiketBatal: String? = null

    private var regexCekSaldo: String? = ""
    private var regexTambahSaldo: String? = ""
    private var regexKurangSaldo: String? = ""
    private var regexSukses: String? = ""
    private var regextrf: String? = null

    private var regexFisik: String? = ""
    private var regexDobel: String? = ""

    private var dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")

    /**
     * Plain texts that are checked with containsString before the matching rgx field is tried. A
     * pattern list only runs on a message that already contains its text.
     */
    private var tujuanSalah: String? = ""
    private var saldoKurang: String? = ""
    private var gangguan: String? = ""
    private var diproses: String? = ""
    private var masihDiproses: String? = ""
    private var pinSalah: String? = null

    private var rgxTujuanSalah: String? = ""
    private var rgxPinSalah: String? = ""
    private var rgxSaldoKurang: String? = ""
    private var rgxGangguan: String? = ""
    private var rgxDiproses: String? = ""
    private var rgxMasihDiproses: String? = ""
    private var regexGagal: String? = null
    private var rgxRefund: String? = ""

    /**
     * Texts that mark a PIN change reply as succeeded or failed. setPin checks them as substrings
     * of the clearEnter form of the message.
     */
    private var pinSukses: String? = null
    private var pinGagal: String? = null

    /**
     * Commission exchange results. tukarSukses is a "//"-separated pattern list, and tukarGagal is
     * a plain text.
     */
    private var tukarSukses: String? = ""
    private var tukarGagal: String? = ""
    private var gagalTrf: String? = null
    private var isCpass = false

    /**
     * Scratch lists that rgxDobel and rgxSkes refill from the database for each message.
     */
    private var dataHistory = arrayListOf<DataHistory>()
    private var dataInfo = arrayListOf<Info>()

    // Shared view models as instance properties, for callers that reach them through getInstance()
    var viewModel: PesanViewModel
        @JvmName("viewModelOf") get() = Companion.viewModel!!; set(value) { Companion.viewModel = value }
    var saldoModel: SaldoViewModel?
        @JvmName("saldoModelOf") get() = Companion.saldoModel; set(value) { Companion.saldoModel = value }
    var loginModel: LoginViewModel?
        @JvmName("loginModelOf") get() = Companion.loginModel; set(value) { Companion.loginModel = value }
    var menuModel: MenuViewModel?
        @JvmName("menuModelOf") get() = Companion.menuModel; set(value) { Companion.menuModel = value }
    var stateModel: StateViewModel?
        @JvmName("stateModelOf") get() = Companion.stateModel; set(value) { Companion.stateModel = value }
    var loadModel: LoadViewModel
        @JvmName("loadModelOf") get() = Companion.loadModel!!; set(value) { Companion.loadModel = value }

    // Names from the older MQTT variant of this screen. It has no MQTT chat server, so chatServer
    // stays null; chatClient stands for the bound XMPP chat service.
    private interface ChatServer { val user: ChatUser?; fun mqttResume() }
    private interface ChatUser { fun logOut() }
    private var chatServer: ChatServer? = null
    /**
     * Adapter object over the XMPP state. isConnected mirrors connectes, and connect calls start
     * only when not connected. setChatListen re-runs setupChat whenever mChat exists, which
     * reinstalls the reply listener on each resume.
     */
    private val chatClient = object {
        val isConnected get() = connectes
        fun connect() { if (!connectes) start() }
        fun setChatListen(model: PesanViewModel) { if (mChat != null) setupChat() }
    }
    private val mContext: Context get() = this
    /** True while the IP-mode receiver is registered. */
    private var serviceRunning = false
    private var snapListener: ListenerRegistration? = null
    /**
     * Intent for the chat client service. onDestroy stops the service when the IP receiver was
     * registered.
     */
    private val mqttIntent get() = Intent(this, XMPPClientService::class.java)
    /**
     * Set to "offline" in onPause and to "online" in onDestroy. onResume sets "offline" only after
     * a logout in non-IP mode.
     */
    private var state = "online"
    /**
     * Cleared by logout. While it is false, onResume and onDestroy do not reconnect the chat
     * client.
     */
    private var autoLogin = true
    /**
     * Written into loginModel.booPrgs in onDestroy.
     */
    private var oldAnn = false
    /**
     * Empty when no user name is stored, which keeps onResume from registering the IP receiver.
     */
    private val auth get() = Util.loginUser.userName ?: ""
    /**
     * Read again on each access, so a changed setting applies at the next onResume without
     * restarting the activity.
     */
    private val privat get() = PreferencesSettings.switch
    private val parallax get() = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("parallax", false)
    /**
     * Passed as the second argument of dbChat.readOne in onChanged.
     */
    private val licensi: String? = null
    private enum class effect { LENSFLARE }
    /**
     * 20 dp converted to pixels for this screen by convertDP. The effect name only supplies the
     * string argument.
     */
    private val padding20 get() = convertDP(effect.LENSFLARE.toString(), 20)

    /**
     * Order matters here. setNavigationViewListener runs before navMenuItem is touched, because
     * that lateinit is assigned there. The view models exist before getData and resetData run. The
     * pager and bottom bar are built before the login-state listener, which changes both.
     * Connection starts last, once type has been read from the XMPP setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies the configured theme colours before super.onCreate, when the window is created.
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
        // ViewModelProvider(this) returns the same instance for this activity on every call. The
        // setters store it in the companion, so callers that reach the activity through
        // getInstance share it.
        viewModel = ViewModelProvider(this).get(PesanViewModel::class.java)
        loginModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The login view model is initialised only while the chat session is not already
        // connected.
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
        // Change password stays disabled until showchangePassword enables it.
        navMenuItem.isEnabled = false
        // First each FirebaseExtension member is read. Then resetData copies what Setup holds at
        // that moment into the fields, and resetDaily checks for a day change.
        getData()
        resetData()
        resetDaily()
        setBackColor()
        isFrom = intent.getBooleanExtra("FROM", false)
        isStart = intent.getBooleanExtra("START", false)
        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        pagerAdapter.addFrag(FragmentUtang())
        pagerAdapter.addFrag(FragmentHistory())
        pagerAdapter.addFrag(FragmentHome())
        pagerAdapter.addFrag(FragmentChat())
        pagerAdapter.addFrag(FragmentAkun())
        // With five fragments this is 4, so the pager keeps every page alive. onRestart and
        // onChanged can then call getItem(n).onResume on fragments that already exist.
        val lastPage = pagerAdapter.count - 1
        binding.include.included.viewPager.offscreenPageLimit = lastPage
        binding.include.included.viewPager.adapter = pagerAdapter
        // Page index 2 is FragmentHome, the third fragment added.
        binding.include.included.viewPager.setCurrentItem(2, true)
        // Bottom bar ids 1 to 5 equal the page index plus one: Utang 1 on page 0, Riwayat 2 on
        // page 1, Home 3 on page 2, Chat 4 on page 3 and Akun 5 on page 4.
        binding.include.meow.add(MeowBottomNavigation.Model(ID_UTANG, R.drawable.menu_utang, "Utang"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_HISTORY, R.drawable.menu_riwayat, "Riwayat"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_HOME, R.drawable.menu_home, "Home"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_CHAT, R.drawable.menu_chat, "Chat"))
        binding.include.meow.add(MeowBottomNavigation.Model(ID_AKUN, R.drawable.menu_akun, "Akun"))
        binding.include.meow.show(ID_HOME,false)
        // Tapping an item moves the pager to the id minus one and records the id in
        // bottomPosition, which setupRcv and onBackPressed read.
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

            // Keeps the bar in step with swipes: page 3 shows item 4.
            override fun onPageSelected(position: Int) {
                binding.include.meow.show(position + 1,true)
            }
        })
        // The bar stays hidden until the login-state listener below turns it on.
        binding.include.meow.setVisibility(View.GONE)
        // Reacts to the login-state flag. When it is true, the bar is shown and swiping is
        // unlocked. When it is false, the screen returns to Home, the bar is hidden, swiping is
        // locked, and the pager gets WRAP_CONTENT params with zero margins. onRestart assigns the
        // flag to itself to replay this.
        bv!!.listener = object : BooVariable.ChangeListener {
            override fun onChange() {
                val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT)
                if (bv!!.isBoo) {
                    loginModel!!.setBoo(true)
                    binding.include.meow.setVisibility(View.VISIBLE)
                    binding.include.included.viewPager.setSwipeLocked(false)
                } else {
                    binding.include.meow.show(ID_HOME,true)
                    binding.include.included.viewPager.setCurrentItem(2, true)
                    binding.include.meow.setVisibility(View.GONE)
                    loginModel!!.setBoo(false)
                    binding.include.included.viewPager.setSwipeLocked(true)
                    params.setMargins(0, 0, 0, 0)
                    binding.include.included.viewPager.layoutParams = params
                }
            }
        }
        // Stored in the companion so that the static togelDrawer can open and close it.
        mDrawerLayout = binding.drawerLayout
        instance = this
        try {
            // The setup type is a comma-separated list, and the entry of the server chosen at login
            // is used. If the value is null or the index is missing, the exception is logged and
            // type keeps its previous value, "XMPP" at first start.
            val type = Setup.getXmppSetup(this).type!!.split(",".toRegex()).toTypedArray()
            ActivityMain.type = type[Util.getLoginForm().domainSp]
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        // Chooses how to connect at startup. When not coming from the login screen and not yet
        // connected, the "autolog" preference (default true) together with a saved login sends the
        // user to LoginActivity with AUTO. Otherwise sambung starts the XMPP chat, which does
        // nothing in IP mode.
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
        // Contact autocompletion is set up only when the "kontak" preference is on, here and again
        // in onRestart.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            setAutoTextView()
        }
        // In IP mode, a non-empty password-change template opens the forced change dialog first.
        // sambungIp then requests the balance when connected, and snapPesan starts the Firestore
        // report listener that onDestroy removes.
        if (type == "IP") {
            if (ubahPassip.length > 0) showchangePassword()
            sambungIp()
            snapPesan()
        }
    }

    /**
     * Each line creates a new FirebaseExtension, reads one member and discards the value, so any
     * loading happens inside those members. onCreate and onRestart call this before resetData.
     */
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
        FirebaseExtension().getRegexSukses()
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

    /**
     * Copies the current configuration from Setup into the fields and the companion. It runs in
     * onCreate, onRestart and at the start of every setupRcv, so the patterns used on a reply
     * match what Setup holds at that moment. It also resets mTransaksi to the unfilled transaction
     * template.
     */
    private fun resetData() {
        formatcekSaldo = Setup.getRegexSaldo(this).formatCekSaldo.toString()
        regexCekSaldo = Setup.getRegexSaldo(this).regexCekSaldo
        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo
        regexTambahSaldo = Setup.getRegexSaldo(this).regexTambahSaldo
        regexKurangSaldo = Setup.getRegexSaldo(this).regexKurangSaldo
        regexSukses = Setup.getSukses(this).regexSukses
        regexFisik = Setup.getSukses(this).regexFisik
        regexDobel = Setup.getSukses(this).regexDobel
        tukarSukses = Setup.getKomisi(this).tukarSukses
        tukarGagal = Setup.getKomisi(this).tukarGagal
        regexCek = Setup.getCekHarga(this).regexCek.toString()
        regexGagal = Setup.getKunciTrx(this).gagal
        pinSalah = Setup.getKunciTrx(this).pinSalah
        tujuanSalah = Setup.getKunciTrx(this).tujuanSalah
        saldoKurang = Setup.getKunciTrx(this).saldoKurang
        gangguan = Setup.getKunciTrx(this).gangguan
        diproses = Setup.getKunciTrx(this).diproses
        masihDiproses = Setup.getKunciTrx(this).masihDiproses
        rgxTujuanSalah = Setup.getRgxKunci(this).rgxTujuanSalah
        rgxPinSalah = Setup.getRgxKunci(this).rgxPinSalah
        rgxSaldoKurang = Setup.getRgxKunci(this).rgxSaldoKurang
        rgxGangguan = Setup.getRgxKunci(this).rgxGangguan
        rgxDiproses = Setup.getRgxKunci(this).rgxDiproses
        rgxMasihDiproses = Setup.getRgxKunci(this).rgxMasihDiproses
        rgxRefund = Setup.getRgxKunci(this).rgxRefund

        pinSukses = Setup.getSetupTrx(this).pin_sukses
        pinGagal = Setup.getSetupTrx(this).pin_gagal
        formatTrx = Setup.getFormatTrx(this).format_trx
        // The untouched template, put back into mTransaksi after each send
        formatTrx1 = formatTrx ?: ""
        ubahPassip = Setup.getFormatTrx(this).ubah_passip.toString()
        serverNama = Setup.getServerSetup(this).serverNama
        serverAlamat = Setup.getServerSetup(this).serverAlamat

        regextrf = Setup.getDownTrf(this).kunci_trf
        gagalTrf = Setup.getDownTrf(this).gagal_trf
        regexTiket = Setup.getTopup(this).tiketSukses
        rgxTiketBatal = Setup.getTopup(this).tiketBatal
        // mTransaksi goes back to the template. trxrefid becomes true when the template has a
        // [refid] placeholder or type is IP.
        mTransaksi = formatTrx
        trxrefid = mTransaksi!!.contains("[refid]") || type == "IP"

        // cs_center is a comma-separated list with one entry per server. For "a,b" and domainSp 1,
        // csServer becomes "b". For domainSp 5 the index fails and csServer gets the whole "a,b".
        // An empty value leaves csServer as it was.
        var cs = Setup.getXmppSetup(this).cs_center!!
        csSplit = cs.split(",".toRegex()).toTypedArray()
        typeIndex = Util.getLoginForm().domainSp
        if (cs.isNotEmpty()) {
            try {
                cs = csSplit!![typeIndex]
            } catch (e: Exception) {
                // falls back to the whole cs_center value
            }
            csServer = cs
        }
        // Companion host. sendChat and the send methods read it again from the login form before
        // showing the connection dialog.
        host = Util.getLoginForm().host
    }

    private fun resetDaily() {
        // "tgl" holds the day of the last reset; "ERROR" (never saved) differs from every day, so
        // the first start clears stored transactions.
        tglSet = PreferenceManager.getDefaultSharedPreferences(this).getString("tgl", "ERROR")
        val sdf = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        val todays = sdf.format(Date())
        // Stored transactions are cleared and the saved balance is set to 0 only when some
        // transactions exist and the stored day differs from today. Today is saved on every call,
        // and the "dobel" setting is emptied.
        if (dbHandler!!.counCek > 0 && todays != tglSet) {
            dbHandler!!.clearTrx()
            setSaldo(0)
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("tgl", todays).apply()
        Setting.saveString("dobel", "")
    }

    /**
     * Saves the balance as text, so 0 becomes "0".
     */
    private fun setSaldo(saldo: Int) = Util.saveSaldo(saldo.toString())

    /**
     * Builds a non-cancelable dialog in code that tells the user to change the password, and
     * enables the change-password drawer item. Its Proceed text opens MainChat with act "change"
     * through a chooser and closes the dialog. onCreate shows it in IP mode when the change
     * template is non-empty, and sambungXmpp shows it when the domain or type contains "biss".
     */
    private fun showchangePassword() {
        navMenuItem.isEnabled = true
        val alert = AlertDialog.Builder(this)
        var params: LinearLayout.LayoutParams
        // Despite the names, padding30 is 15 dp and padding16 is 0 dp. At density 2.0 that gives
        // 30 px and 0 px.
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
        // padd(0, 5) adds 5 dp to 0 px, so at density 2.0 the title is indented 10 px.
        textVerName.setPadding(ActivityMain.padd(padding16, 5), 0, padding16, 0)
        textVerName.text = "PASSWORD"
        textVerName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textVerName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // This call replaces the bold default typeface set above with the antonio font in normal
        // style.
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
        alert.setCancelable(false)
        val alertDialog = alert.create()
        // The transparent background lets the layout's own colours show. requireNonNull fails if
        // the dialog has no window.
        Objects.requireNonNull<Window>(alertDialog.window).setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        alertDialog.window!!.setGravity(Gravity.CENTER)
        textModal.setOnClickListener {
            val intent = Intent(this, MainChat::class.java)
            intent.putExtra("act", "change")
            val shareIntent = Intent.createChooser(intent, null)
            startActivity(shareIntent)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Every branch ends at the drawer check below, and returning true marks the item as selected.
     * Items that open another screen leave this activity running underneath.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_parallel -> {
                parallel(this)
            }

            R.id.nav_recon -> recon()

            R.id.nav_change -> {
                changePassword()
            }

            R.id.nav_struk -> {
                openCetak()
            }

            R.id.nav_lock -> {
                lockChat()
            }

            R.id.nav_backup -> {
                openBackup()
            }

            R.id.settings -> {
                openSetting()
            }

            R.id.nav_logout -> {
                logout()
            }

            // These branches close the drawer themselves, so the check below then finds it closed.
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
            R.id.nav_bantuan -> {
                val fm = supportFragmentManager
                val dialog = DialogHelp()
                dialog.show(fm, "show_help")
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            }
        }
        // close drawer when item is tapped
        if (mDrawerLayout!!.isDrawerOpen(Gravity.START)) {
            mDrawerLayout!!.closeDrawer(Gravity.START)
        }
        return true
    }

    /**
     * Inflation errors are caught and ignored. True is returned either way, so the menu is shown
     * even if inflation failed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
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

    /**
     * Refreshes the fragment of the current tab, then repeats the configuration steps of onCreate
     * before super.onRestart. onStop sets bottomPosition to 0, so a branch here runs only if
     * something set it again since then. Utang and Akun have no branch.
     */
    public override fun onRestart() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            setAutoTextView()
        }

        when (bottomPosition) {
            ID_HISTORY -> pagerAdapter.getItem(1).onResume()
            ID_HOME -> pagerAdapter.getItem(2).onResume()
            ID_CHAT -> pagerAdapter.getItem(3).onResume()
        }
        AppLog.d("---RESTART--")
        getData()
        resetData()
        resetDaily()
        setBackColor()
        // Re-applies the login state to the bottom bar and pager.
        bv!!.isBoo = bv!!.isBoo
        super.onRestart()
    }

    /**
     * Restores the foreground state. It clears stop so that replies show as sneakers, removes
     * every notification and the badge, and sends presence. In non-IP mode it reconnects the chat
     * client when autoLogin is set. It then applies the privacy and parallax settings and connects
     * the reply source for the current mode.
     */
    override fun onResume() {
        super.onResume()
        // After onStop sets 0, this restores the tab from the pager: page 2 gives 3.
        if (bottomPosition==0) bottomPosition= binding.include.included.viewPager.currentItem + 1
        AppLog.d("---ONRESUME-- $bottomPosition")
        stop = false
        // Clears the notifications and badge that collected while the activity was stopped, and
        // restarts ids so the next one is 1.
        manager.cancelAll()
        notificationId=0
        ShortcutBadger.removeCount(this)
        try {
            chatServer?.mqttResume()
        } catch (e: Exception) {
            AppLog.e(e.toString())
        }
        // ID_HOME maps to page 2.
        if (bottomPosition==ID_HOME){
            binding.include.included.viewPager.setCurrentItem(2, true)
        }
        AppLog.e("RESUME "+ serviceRunning +" "+chatClient.isConnected)
        // The state is offline only after a logout in chat mode; IP mode always reports online
        // here.
        state = if (islogout && type!="IP") "offline" else "online"
        ChatClient.createPresence()
        if (autoLogin && type!="IP") chatClient.connect()
        instance = this
        // FLAG_SECURE blocks screenshots and hides the content in recent apps while the privacy
        // switch is on.
        if (privat) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // With parallax, the toolbar is white and, on Android P and later, the window extends into
        // the short-edge display cutout. Otherwise the primary colour is used, and and/inv clear
        // only the light-status-bar bit, leaving the other visibility bits as they are.
        if (parallax) {
            toolbar.setBackgroundColor(resources.getColor(R.color.white))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attrs = window.attributes
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attrs
            }
        } else {
            toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // A registered receiver is unregistered before it is registered again, so repeated resumes
        // keep a single registration.
        if (type=="IP" && auth.isNotEmpty()) {
            if (serviceRunning) mContext.unregisterReceiver(viewModel.mReceiver)
            registerReceiver(viewModel.mReceiver, Info.xmppFilter)
            serviceRunning = true
            // The activity itself is the Observer, so each value from getListen reaches onChanged,
            // bound to this lifecycle.
            viewModel.getListen().observe(this, this)
        }
        else if (type != "IP") chatClient.setChatListen(viewModel)
    }

    /**
     * Marks the state offline before the activity leaves the foreground.
     */
    override fun onPause() {
        state = "offline"
        super.onPause()
    }

    /**
     * Tears down in this order: listeners, a possible background reconnect, then the IP receiver
     * and service. Last, instance is cleared so that getInstance returns null.
     */
    override fun onDestroy() {
        AppLog.d("---ONDESTROY--")
        // The IP-mode listener from onCreate goes first; the one snapPesan() registers below for a
        // non-IP reconnect is meant to outlive the activity, as before.
        snapListener?.remove()
        snapListener = null
        if (csContact != null) {
            csContact!!.removeObserver(this)
        }
        state = "online"
        // The "autostart" preference (default true) is ignored in debug builds. A reconnect from
        // here needs an earlier connection, autoLogin, chat mode and a client that is not
        // connected.
        var autoStart = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autostart", true)
        if (autoStart && BuildConfig.DEBUG) autoStart = false
        if (connectes && autoStart && autoLogin && type != "IP") {
            if (!chatClient.isConnected){
                chatClient.connect()
                snapPesan()
            }

        }
        if (serviceRunning) {
            unregisterReceiver(viewModel.mReceiver)
            stopService(mqttIntent)
        }
        // Hands oldAnn to the login view model before the activity goes.
        loginModel!!.booPrgs = oldAnn
        instance = null
        super.onDestroy()
    }

    /**
     * Handles back presses by priority. An open drawer closes first. On Home, two presses within 3
     * seconds move the task to the back without finishing it. On another tab with the bar visible,
     * the screen returns to Home. Otherwise only the bar is set to Home.
     */
    override fun onBackPressed() {
        if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout!!.closeDrawer(GravityCompat.START)
        } else if (bottomPosition==ID_HOME) {
            if (doubleBack) moveTaskToBack(true)
            else{
                doubleBack=true
                MyToast.makeText(this,"Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show()
                // A new main-looper Handler is created on each press; it clears doubleBack after
                // 3000 ms.
                Handler(Looper.getMainLooper()).postDelayed({ doubleBack = false}, 3000)
            }
        } else if (binding.include.meow.isShowing) {
            binding.include.meow.show(ID_HOME, true)
            binding.include.included.viewPager.setCurrentItem(2, true)
        }else {
            binding.include.meow.show(ID_HOME, true)
        }
    }

    /**
     * Handles updates to the customer-service contact and shows its unread count on bar item
     * CS_ID. Unless the contact's local part equals Config.getEmail(""), it then records the chat
     * and either refreshes the open chat page or posts a notification. A null contact keeps the
     * csContact stored before.
     */
    override fun onChanged(contact: Contact?) {
        if (contact != null) {
            ActivityMain.csContact = contact
        }
        val numOfUnread = ActivityMain.csContact!!.numOfUnread
        if (numOfUnread != "0") {
            // Unread counts arrive as text. "0" clears the badge, and any other value, such as
            // "3", is shown as it is.
            binding.include.meow.setCount(CS_ID, numOfUnread)
        } else {
            binding.include.meow.clearCount(CS_ID)
        }
        // Example: jid "cs@host" splits at "@" into "cs", which is compared with the configured
        // email.
        if (ActivityMain.csContact!!.jid.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] == Config.getEmail("")) return
        ActivityMain.csContact!!.user = Send.getJid(ActivityMain.csContact!!.user, "")
        dbChat!!.insertChat(ActivityMain.csContact!!.jid)
        if (ActivityMain.mContact!=null) {
            // When this contact is the server contact and the Chat tab is open, the chat page is
            // refreshed and no notification is posted. Under that condition only the ID_CHAT
            // branch can run.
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
            // The notification title is the contact name, or the stored "nomer" column when the
            // name is empty. A missing row posts nothing, and SQL errors are logged.
            val res = dbChat!!.readOne(ActivityMain.csContact!!.jid, licensi)
            if (res.moveToFirst()) {
                var nama = ActivityMain.csContact!!.nama
                val nomer = res.getString(res.getColumnIndex("nomer"))
                if (nama == "") nama = nomer
                sendNotification(nama, ActivityMain.csContact!!.message, ActivityMain.csContact!!.message)
            }
            res.close()
        } catch (e: SQLException) {
            AppLog.e(e.toString(), true)
            AppLog.e("SQL ERROR")
        }

    }

    /**
     * Once READ_CONTACTS is granted, EasyPermissions calls this method again. The RC_CONTACT2
     * here must match the request code passed below.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun setAutoTextView() {
        if (hasContactsPermissions()) {
            // Stored in the companion. customAdapter dereferences it with !!, so customAdapter
            // throws until this has run with the permission granted.
            autoTextView = AutoCompleteContactTextView(this)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Colours are stored without the "#", so "FF5722" becomes "#FF5722". A value that parseColor
     * cannot read throws IllegalArgumentException.
     */
    fun setNavColor() {
        val style = Setup.getStyleColor(this)
        val title = style.title_color
        val theme = style.theme_color
        binding.include.meow.setBackgroundBottomColor(Color.parseColor("#$title"))
        binding.include.meow.setCircleColor(Color.parseColor("#$theme"))
    }

    override fun onStart() {
        super.onStart()
        // The drawer header is refreshed at every start, so edits to the server name and address
        // show after returning to this screen.
        setHeader()
    }

    /**
     * Fills the server name and address in the first drawer header view. Empty values leave the
     * layout's own text in place.
     */
    private fun setHeader() {
        val headerView = binding.drawView.getHeaderView(0)
        if (!TextUtils.isEmpty(serverNama)) {
            (headerView.findViewById<View>(R.id.nama_server) as TextView).text = serverNama
        }
        if (!TextUtils.isEmpty(serverAlamat)) {
            (headerView.findViewById<View>(R.id.alamat_server) as TextView).text = serverAlamat
        }
    }

    /**
     * Reading this property sends a balance-check command. The [pin] placeholder is filled with
     * the stored transaction PIN, and the text goes through sendChat. Statement reads, like the
     * ones in sambungIp and onChatPresenceChange, are how the balance is requested. In chat mode
     * nothing is sent while mChat is null.
     */
    val saldo: Unit
        get() {
            val mpin = Util.getPin()
            formatcekSaldo = formatcekSaldo.replace("[pin]", mpin.pin_trx!!)
            if (!(type == "IP") && mChat == null) return
            sendChat(this, formatcekSaldo)
        }

    /**
     * Starts the XMPP chat only in non-IP mode; IP mode connects through sambungIp.
     */
    private fun sambung() {
        if (type != "IP") {
            sambungXmpp()
        }
    }

    /**
     * Connects to the server contact and the CS contact. The first call looks up the server named
     * at typeIndex in namaServer, opens its chat bound to this lifecycle, listens to presence,
     * subscribes when needed and runs setupChat. Later calls reuse mContact and mChat. In both
     * cases the login state is set true, and a "biss" domain or type opens the forced password
     * dialog. Exceptions are logged.
     */
    private fun sambungXmpp() {
        val domain = Util.getLoginForm().domain
        if (mContact == null) {
            try {
                val xmpp = Setup.getXmppSetup(this)
                // For namaServer "s1,s2" and typeIndex 1, the server is "s2". An index past the
                // end of the list throws, which is logged, and mContact stays null.
                val servers = xmpp.namaServer!!.split(",").toTypedArray()
                val server = servers[typeIndex]
                mContact = XMPPClient.getInstance().getFriend(server)
                mChat = XMPPClient.getInstance().getChat(lifecycle, mContact)
                // menampilkan status presnece
                XMPPClient.getInstance().getPresenceListener(mContact)
                if (!XMPPClient.getInstance().isSubscribed(mContact)) {
                    XMPPClient.getInstance().sendSubscribed(mContact)
                }
                AppLog.d(mChat.toString())

                setupChat()
                BaseActivity.bv!!.isBoo = true
                if (domain!!.contains("biss")) {
                    showchangePassword()
                } else if (type.lowercase(Locale.ROOT).contains("biss")) {
                    showchangePassword()
                }
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }
        } else {
            if (mChat != null) {
                AppLog.d(mChat.toString())
                // menampilkan status presnece
                XMPPClient.getInstance().getPresenceListener(mContact)
                if (!XMPPClient.getInstance().isSubscribed(mContact)) {
                    XMPPClient.getInstance().sendSubscribed(mContact)
                }
                setupChat()
                BaseActivity.bv!!.isBoo = true
                if (domain!!.contains("biss")) {
                    showchangePassword()
                } else if (type.lowercase(Locale.ROOT).contains("biss")) {
                    showchangePassword()
                }
            }
        }
        // CS contact setup is skipped when csServer is empty, is a web address starting with
        // "http", or when type is IP. Otherwise the old observer is removed first, so only the new
        // contact reports to onChanged, and the badge is set from its current unread count.
        try {
            if (csServer == null || csServer!!.isEmpty()) return
            if (csServer!!.startsWith("http")) return
            if (type == "IP") return
            if (csContact != null) {
                csContact!!.removeObserver(this)
            }
            csContact = XMPPClient.getInstance().getFriend(csServer!!)
            AppLog.d(csContact.toString())
            csContact!!.addObserver(this)
            val unread = csContact!!.numOfUnread
            AppLog.d(unread.toString())
            if (unread != "0") {
                binding.include.meow.setCount(CS_ID, unread)
            } else {
                binding.include.meow.clearCount(CS_ID)
            }
        } catch (ex: Exception) {
            AppLog.d(ex.toString())
        }
    }

    /**
     * In IP mode with the connection flag set, this sets the login state true and requests the
     * balance when the intent carries IP=true.
     */
    private fun sambungIp() {
        if (type == "IP") {
            AppLog.d(connectes.toString())
            if (connectes) {

                BaseActivity.bv!!.isBoo = true
                if (intent.getBooleanExtra("IP", false)) {
                    saldo
                }
            }
        }
    }

    /**
     * Offline messages go to setupRcv in list order before clearOfflinemessage runs. The received
     * listener is then bound to this lifecycle, so new replies take the same path.
     */
    fun setupChat() {
        AppLog.d("---ONSETUP--")
        for (message in mChat!!.offlinemessage) {
            val mData = message.body
            setupRcv(mData)
        }
        mChat!!.clearOfflinemessage()
        mChat!!.setOnReceivedListener(lifecycle) { message ->
            val mData =
                message!!.body
            setupRcv(mData)
        }
    }

    /**
     * Single entry point for server replies from the chat listener, offline messages and the IP
     * responses. It reloads the configuration, publishes the raw text to the chat view model and
     * runs the matchers at the end in a fixed order. A return inside a matcher leaves only that
     * matcher, so one message can pass through several of them.
     */
    fun setupRcv(message: String) {
        resetData()
        AppLog.d(message)
        // Single quotes are doubled, so "it's" becomes "it''s". The matchers use this form, or its
        // clearEnter form, as the message text and store it in history rows.
        val chat = message.replace("'", "''")
        // One timestamp, in dd/MM/yy HH:mm:ss, for all rows written for this message.
        val tgl = dateFormat.format(Date())
        val chatClean = chat.clearEnter()

        if (message.isNotEmpty()) viewModel!!.setPesanChat(message)

        // Builds one bank segment of a deposit ticket: noSp("bca", "123") gives "bca:123#*", and
        // an empty value gives "".
        fun noSp(bank: String, pesan: String): String {
            return if (pesan.isNotEmpty()) "$bank:$pesan#*" else ""
        }

        // Adds a note line under a value only when the note is non-empty and the value has at
        // least one digit. ada("123 45", "a.n X") gives "123 45\na.n X", while ada("-", "a.n X")
        // gives "-".
        fun ada(pesan: String, ket: String): String {
            return if (ket.isNotEmpty() && pesan.replace("\\D+".toRegex(), "").isNotEmpty()) "$pesan\n$ket" else pesan
        }

        // Handles a balance-check reply with a single pattern, not split on "//", that uses named
        // groups. Non-empty saldo, nama, kode, poin, referral and komisi values are saved, and
        // empty ones keep the stored value. info to info5 form the info list. The six success,
        // pending and failure counts are written even when empty. setSaldoData(false) and
        // setSaldoData(true) bracket the updates.
        fun rgxCek() {
            if (regexCekSaldo!!.isNotEmpty()) {
                val regTest = regexCekSaldo!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }

                if (regexReturnCek(msg, regexCekSaldo!!)) {
                    saldoModel!!.setSaldoData(false)

                    val saldo = regexReturnEmpty(msg, regexCekSaldo!!, "saldo")
                    if (saldo.isNotEmpty()) {
                        Util.saveSaldo(saldo)
                    }
                    val nama = regexReturnEmpty(msg, regexCekSaldo!!, "nama")
                    if (nama.isNotEmpty()) {
                        Util.saveNama(nama)
                    }
                    val kode = regexReturnEmpty(msg, regexCekSaldo!!, "kode")
                    if (kode.isNotEmpty()) {
                        Util.saveKode(kode)
                    }

                    val poin = regexReturnEmpty(msg, regexCekSaldo!!, "poin")
                    if (poin.isNotEmpty()) {
                        Util.savePoin(poin)
                    }
                    val infoArr = arrayListOf<String>()

                    val info = regexReturnEmpty(msg, regexCekSaldo!!, "info")
                    if (info.isNotEmpty()) {
                        infoArr.add(info)
                    }

                    val info1 = regexReturnEmpty(msg, regexCekSaldo!!, "info1")
                    if (info1.isNotEmpty()) {
                        infoArr.add(info1)
                    }
                    val info2 = regexReturnEmpty(msg, regexCekSaldo!!, "info2")
                    if (info2.isNotEmpty()) {
                        infoArr.add(info2)
                    }

                    val info3 = regexReturnEmpty(msg, regexCekSaldo!!, "info3")
                    if (info3.isNotEmpty()) {
                        infoArr.add(info3)
                    }
                    val info4 = regexReturnEmpty(msg, regexCekSaldo!!, "info4")
                    if (info4.isNotEmpty()) {
                        infoArr.add(info4)
                    }
                    val info5 = regexReturnEmpty(msg, regexCekSaldo!!, "info5")
                    if (info5.isNotEmpty()) {
                        infoArr.add(info5)
                    }
                    // The list holds zero to six entries, in the order info, info1 … info5.
                    KodeExtension().setInfoSaldo(infoArr)
                    val referral = regexReturnEmpty(msg, regexCekSaldo!!, "referral")
                    if (referral.isNotEmpty()) {
                        Util.saveReferral(referral)
                    }

                    val komisi = regexReturnEmpty(msg, regexCekSaldo!!, "komisi")
                    if (komisi.isNotEmpty()) {
                        Util.saveKomisi(komisi)
                    }

                    val sukses = regexReturnEmpty(msg, regexCekSaldo!!, "sukses")
                    KodeExtension().putString("suksesGet", sukses)
                    val pending = regexReturnEmpty(msg, regexCekSaldo!!, "pending")
                    KodeExtension().putString("pendingGet", pending)
                    val gagal = regexReturnEmpty(msg, regexCekSaldo!!, "gagal")
                    KodeExtension().putString("gagalGet", gagal)

                    val sukses1 = regexReturnEmpty(msg, regexCekSaldo!!, "sukses1")
                    KodeExtension().putString("sukses1Get", sukses1)
                    val pending1 = regexReturnEmpty(msg, regexCekSaldo!!, "pending1")
                    KodeExtension().putString("pending1Get", pending1)
                    val gagal1 = regexReturnEmpty(msg, regexCekSaldo!!, "gagal1")
                    KodeExtension().putString("gagal1Get", gagal1)

                    saldoModel!!.setSaldoData(true)

                    showSneaker(instance, chat)

                }
            }

        }
        // Handles a success reply. The first matching pattern updates the balance and records an
        // info text. When nominal and tujuan are both found, it notifies and writes a SUKSES
        // history row. It then returns even if nothing was written.
        fun rgxSkes() {
            val regTest = regexSukses!!.contains("(?s)")
            val msg = when {
                regTest -> chat
                else -> chatClean
            }
            if (regexSukses!!.isNotEmpty()) {
                regexSukses!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        // An info text is stored in the info table, with deleteOldInfo before each
                        // insert. A text equal to a stored one is inserted again only when that
                        // stored entry's id is below the last list index. A new text is inserted
                        // once. The text is then shown as a toast.
                        val info = regexReturnEmpty(msg, it, "info")
                        if (info.isNotEmpty()) {
                            val tglInfo = dateFormat.format(Date())
                            var infoExist = false
                            dataInfo.clear()
                            dataInfo = dbInfo!!.getAllInfo() as ArrayList<Info>
                            if (dataInfo.isNotEmpty()) {
                                for (e in dataInfo) {
                                    if (e.info_tv == info) {
                                        infoExist = true
                                        val size = dataInfo.size - 1
                                        if (size > dbInfo!!.getInfoId(info))
                                            try {
                                                dbInfo!!.deleteOldInfo()
                                                dbInfo!!.insertInfo(
                                                    tgl,
                                                    "INFO TRANSAKSI",
                                                    info,
                                                    ""
                                                )
                                            } catch (e: java.lang.Exception) {
                                                AppLog.d(e.toString())
                                            }
                                    }
                                }
                            }
                            if (!infoExist) {
                                try {
                                    dbInfo!!.deleteOldInfo()
                                    dbInfo!!.insertInfo(tglInfo, "INFO TRANSAKSI", info, "")
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                }
                            }

                            MyToast.show(info)
                        }
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid

                        // Recovers the local row id from the refid digits. sendChatTrx sends the
                        // six yyMMdd digits followed by the local id. Digits made of six date
                        // digits and then 42 exceed the last row id and become 42, while a plain
                        // 42 that is not above it stays 42.
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            // above the last row id: drop the first six digits
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")
                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = regexReturnEmpty(msg, it, "sn")
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val harga = hrg.ifEmpty { "0" }
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        // The notification, the sneaker and the history row all need both the
                        // product code and the destination from the reply.
                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {

                            sendNotification(
                                "Transaksi SUKSES",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            // bottomPosition is 0 between onStop and onResume, so the sneaker is
                            // skipped while the activity is in the background.
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi SUKSES",
                                chat
                            )

                            var produk = ""
                            var jual = ""
                            // The stored temp record supplies the product id and the selling price
                            // only when its kode and nomor equal this reply's nominal and tujuan.
                            // A missing record is logged, and both values stay empty.
                            try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal && idtemp.nomor == tujuan) {
                                    produk = idtemp.idproduk!!
                                    jual = idtemp.jual!!
                                }
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                            }
                            // The reply's idproduk wins, and the temp record's product id is the
                            // fallback.
                            val produkID = idproduk.ifEmpty {
                                produk
                            }
                            // The matchers choose how to store in the same way. With a local id,
                            // the row with that id is inserted or updated. Without one but with a
                            // trxid, the row is matched by trxid. With neither, a new row is
                            // inserted. The price column holds "harga/saldo", for example
                            // "0/150000" when no price is found.
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    // Only new rows fall back to the reply's harga for the selling
                                    // price; the update paths pass the temp price, which may be
                                    // empty.
                                    val hrgJual = jual.ifEmpty {
                                        harga
                                    }
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            produkID,
                                            chat,
                                            trxid,
                                            refid,
                                            hrgJual
                                        )
                                } else {
                                    try {
                                        AppLog.d(jual)
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$harga/$saldo",
                                                keterangan,
                                                "SUKSES",
                                                produkID,
                                                chat,
                                                trxid,
                                                refid,
                                                jual
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            produkID,
                                            chat,
                                            trxid,
                                            refid,
                                            jual
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            // Clears the load view model's text once the result is stored.
                            loadModel!!.setPesanChat("")
                            AppLog.d(chat)
                        }

                        return

                    }
                }

            }
        }

        // Handles a processing reply, gated by the plain diproses text in the message. It always
        // tests the raw message and writes status DIPROSES, storing the selling price in place of
        // the reply price when the temp record matches. Without a refid, a row is inserted only
        // when a trxid is present; with neither, nothing is stored.
        fun rgxDiproses() {
            if (rgxDiproses!!.isNotEmpty()) {
                if (containsString(chat, diproses)) {
                    AppLog.d(chat)
                    rgxDiproses!!.split(("//")).forEach {
                        if (regexReturnCek(chat, it)) {
                            AppLog.d(it)
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")
                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val nomor = regexReturnEmpty(chat, it, "tujuan")
                            val refid = regexReturnEmpty(chat, it, "refid")
                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")
                            // jual is the temp record's price when its kode and nomor match the
                            // reply. It is "" otherwise, or when reading the record fails.
                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == nomor
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = jual.ifEmpty { hrg }

                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                var id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                                AppLog.i(id)
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            nomor,
                                            "$hrg/$saldo",
                                            "",
                                            "DIPROSES",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            } else {
                                if (trxid.isNotEmpty()) {
                                    AppLog.d(trxid)
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            nomor,
                                            "$hrg/$saldo",
                                            "",
                                            "DIPROSES",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }
                }
            }
        }

        // Handles a pending reply, gated by the masihDiproses text. It works like rgxDiproses but
        // writes PENDING and, when there is no refid, matches the row by trxid through
        // insertOrUpdateTrx. It shows a "Transaksi PENDING" sneaker while the activity is visible.
        fun rgxProses() {

            if (rgxMasihDiproses!!.isNotEmpty()) {
                if (containsString(chat, masihDiproses)) {
                    rgxMasihDiproses!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            AppLog.d(it)
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")
                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty { "0" }
                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val nomor = regexReturnEmpty(chat, it, "tujuan")
                            val refid = regexReturnEmpty(chat, it, "refid")
                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")

                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == nomor
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = jual.ifEmpty { hrg }

                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                var id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                                AppLog.i(id)
                                try {

                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            nomor,
                                            "$hrg/$saldo",
                                            "",
                                            "PENDING",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                                loadModel!!.setPesanChat("")
                            } else {
                                if (trxid.isNotEmpty()) {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                nomor,
                                                "$hrg/$saldo",
                                                "",
                                                "PENDING",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                        MyToast.show("refid not found")
                                    }
                                }
                            }

                            loadModel!!.setPesanChat("")

                            if (bottomPosition != 0) showSneaker(
                                this,
                                "Transaksi PENDING",
                                chat
                            )
                            return
                        }
                    }

                }

            }

        }

        // Handles a physical-goods success reply. It works like rgxSkes with the title "Transaksi
        // SUKSES FISIK" and status SUKSES, but without info handling, and it writes the product id
        // column empty.
        fun rgxFisik() {
            val regTest = regexFisik!!.contains("(?s)")
            val msg = when {
                regTest -> chat
                else -> chatClean
            }
            if (regexFisik!!.isNotEmpty()) {
                regexFisik!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = regexReturnEmpty(msg, it, "sn")
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val harga = hrg.ifEmpty { "0" }
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                            sendNotification(
                                "Transaksi SUKSES FISIK",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi SUKSES",
                                chat
                            )
                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            "",
                                            chat,
                                            "",
                                            refid,
                                            jual
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$harga/$saldo",
                                                keterangan,
                                                "SUKSES",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                jual
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            "",
                                            chat,
                                            trxid,
                                            refid,
                                            jual
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                            AppLog.d(chat)
                        }
                        return

                    }
                }

            }
        }

        // Handles a duplicate-transaction reply. The status group is mapped to a history status,
        // and earlier rows for the same destination and upper-cased product code decide how the
        // result is written. With no earlier row, a new row is inserted with the mapped status.
        fun rgxDobel() {
            if (regexDobel!!.isNotEmpty()) {
                val regTest = regexDobel!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                regexDobel!!.split("//").forEach {

                    if (regexReturnCek(msg, it)) {
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val harga = hrg.ifEmpty { "0" }

                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)

                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")
                        val nominal = regexReturnEmpty(msg, it, "nominal")

                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = regexReturnEmpty(msg, it, "sn")
                        val trxid = regexReturnEmpty(msg, it, "trxid")
                        val stat = regexReturnEmpty(msg, it, "status")
                        // Spaces are removed and the text is lower-cased before mapping. "Sedang
                        // Diproses" gives PENDING, "Timeout" gives GAGAL and "Dibatalkan" gives
                        // REFUND. Any other value, or none, gives DOBEL.
                        val status = if (stat.isNotEmpty()) {

                            when ((stat).replace(" ", "").lowercase()) {
                                "sukses" -> "SUKSES"
                                "gagal", "timeout" -> "GAGAL"
                                "dibatalkan" -> "REFUND"
                                "tujuansalah" -> "TUJUAN SALAH"
                                "sedangdiproses", "belumdiproses" -> "PENDING"
                                "menunggujawaban" -> "MENUNGGU"
                                else -> "DOBEL"
                            }
                        } else "DOBEL"


                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                            sendNotification(
                                "Transaksi DOBEL",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi DOBEL",
                                chat
                            )

                            dataHistory.clear()
                            dataHistory =
                                dbHandler!!.daoHistory()
                                    .getHistoryByNmr(tujuan, nominal.uppercase())
                                        as ArrayList<DataHistory>

                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga1 = jual.ifEmpty { harga }

                            // idprd takes the reply's product id, or else the id of the first
                            // earlier row that is examined.
                            if (dataHistory.isNotEmpty()) {
                                var idprd = idproduk
                                for (e in dataHistory) {
                                    try {
                                        val date = dateFromString(e.tgl!!, sdf)
                                        val today = getToday()
                                        if (date!!.after(today)) {
                                            AppLog.d("${e.kode} ${e.nomor} ${e.status}")
                                            // today's entry already carries this status
                                            if (e.status == status) {
                                                break
                                            }
                                        }
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                    idprd = if (idprd.isEmpty()) e.idproduk!! else idprd

                                    if (id.isEmpty()) {
                                        if (trxid.isEmpty()) {
                                            dbHandler!!.daoHistory()
                                                .insertHistory(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$harga/$saldo",
                                                    keterangan,
                                                    status,
                                                    idprd,
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga1
                                                )
                                        } else {
                                            try {
                                                dbHandler!!.daoHistory()
                                                    .insertOrUpdateTrx(
                                                        tgl,
                                                        nominal,
                                                        tujuan,
                                                        "$harga/$saldo",
                                                        keterangan,
                                                        status,
                                                        idprd,
                                                        chat,
                                                        trxid,
                                                        refid,
                                                        harga1
                                                    )
                                            } catch (e: java.lang.Exception) {
                                                AppLog.d(e.toString())

                                            }
                                        }
                                    } else {
                                        try {
                                            dbHandler!!.daoHistory()
                                                .insertOrUpdate(
                                                    id.toInt(),
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$harga/$saldo",
                                                    keterangan,
                                                    status,
                                                    idprd,
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga1
                                                )
                                        } catch (e: java.lang.Exception) {
                                            AppLog.d(e.toString())
                                            MyToast.show("refid not found")
                                        }
                                    }
                                }
                            } else {
                                dbHandler!!.daoHistory()
                                    .insertHistory(
                                        tgl,
                                        nominal,
                                        tujuan,
                                        "$harga/$saldo",
                                        keterangan,
                                        status,
                                        idproduk,
                                        chat,
                                        trxid,
                                        refid,
                                        harga1
                                    )
                            }
                            loadModel!!.setPesanChat("")
                        }
                        return
                    }
                }

            }
        }

        // Handles a failed-transaction reply. The first matching pattern saves the balance,
        // notifies, and writes status GAGAL, passing the keterangan group where rgxSkes passes the
        // sn group. The price uses "0" when no harga is found.
        fun rgxGagal() {
            val regTest = regexGagal!!.contains("(?s)")
            val msg = when {
                regTest -> chat
                else -> chatClean
            }
            if (regexGagal!!.isNotEmpty()) {
                regexGagal!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {

                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val keterangan = regexReturnEmpty(msg, it, "keterangan")
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val hrg1 = hrg.ifEmpty { "0" }
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")
                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                            sendNotification(
                                "Transaksi GAGAL",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi GAGAL",
                                chat
                            )
                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = jual.ifEmpty { hrg1 }

                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg1/$saldo",
                                            keterangan,
                                            "GAGAL",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg1/$saldo",
                                                keterangan,
                                                "GAGAL",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg1/$saldo",
                                            keterangan,
                                            "GAGAL",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                        }
                        return
                    }
                }

            }
        }

        // Handles a wrong-destination reply, gated by the tujuanSalah text and tested against the
        // raw message. It writes status TUJUAN SALAH with an empty product id on every path.
        fun rgxTujuanSalah() {
            if (rgxTujuanSalah!!.isNotEmpty()) {

                if (containsString(chat, tujuanSalah)) {
                    AppLog.d(chat)
                    rgxTujuanSalah!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")

                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            AppLog.d(chat)
                            val keterangan = regexReturnEmpty(chat, it, "keterangan")
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val refid = regexReturnEmpty(chat, it, "refid")
                            var id = refid
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                            }
                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val tujuan = regexReturnEmpty(chat, it, "tujuan")
                            val trxid = regexReturnEmpty(chat, it, "trxid")

                            if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                                sendNotification(
                                    "TUJUAN SALAH",
                                    nominal + "." + tujuan,
                                    chatClean
                                )
                                if (bottomPosition != 0) showSneaker(
                                    this@ActivityMain,
                                    "TUJUAN SALAH",
                                    chat
                                )

                                val jual = try {
                                    val idtemp = KodeExtension().getIdtemp()!!

                                    if (idtemp.kode == nominal &&
                                        idtemp.nomor == tujuan
                                    ) idtemp.jual!! else ""
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    ""
                                }
                                val harga = jual.ifEmpty { hrg }

                                if (id.isEmpty()) {
                                    if (trxid.isEmpty()) {
                                        dbHandler!!.daoHistory()
                                            .insertHistory(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "TUJUAN SALAH",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } else {
                                        try {
                                            dbHandler!!.daoHistory()
                                                .insertOrUpdateTrx(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$hrg/$saldo",
                                                    keterangan,
                                                    "TUJUAN SALAH",
                                                    "",
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga
                                                )
                                        } catch (e: java.lang.Exception) {
                                            AppLog.d(e.toString())
                                        }
                                    }
                                } else {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "TUJUAN SALAH",
                                            "",
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }

                }
            }
        }

        // Handles a low-balance reply, gated by the saldoKurang text. Unlike the other result
        // matchers it posts no notification, and it writes the history row even when nominal or
        // tujuan is empty. The product id is kept only on the refid path.
        fun rgxSaldoKurang() {
            if (rgxSaldoKurang!!.isNotEmpty()) {

                if (containsString(chat, saldoKurang)) {
                    AppLog.d(chat)
                    rgxSaldoKurang!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")

                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            AppLog.d(chat)
                            val keterangan = regexReturnEmpty(chat, it, "keterangan")
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val refid = regexReturnEmpty(chat, it, "refid")

                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val tujuan = regexReturnEmpty(chat, it, "tujuan")
                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "SALDO KURANG",
                                chat
                            )
                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!

                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = jual.ifEmpty { hrg }
                            var id = refid
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                            }
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "SALDO KURANG",
                                            "",
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "SALDO KURANG",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "SALDO KURANG",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }

                }
            }
        }

        // Handles a provider-outage reply, gated by the gangguan text. It writes status GANGGUAN
        // after a "Transaksi GANGGUAN" notification.
        fun rgxGangguan() {

            if (rgxGangguan!!.isNotEmpty()) {

                if (containsString(chat, gangguan)) {
                    AppLog.d(chat)
                    rgxGangguan!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")

                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            AppLog.d(chat)
                            val keterangan = regexReturnEmpty(chat, it, "keterangan")
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val refid = regexReturnEmpty(chat, it, "refid")

                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")
                            var id = refid
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                                AppLog.i(id)
                            }

                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val tujuan = regexReturnEmpty(chat, it, "tujuan")

                            if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                                sendNotification(
                                    "Transaksi GANGGUAN",
                                    nominal + "." + tujuan,
                                    chatClean
                                )

                                if (bottomPosition != 0) showSneaker(
                                    this@ActivityMain,
                                    "Transaksi GANGGUAN",
                                    chat
                                )

                                val jual = try {
                                    val idtemp = KodeExtension().getIdtemp()!!

                                    if (idtemp.kode == nominal &&
                                        idtemp.nomor == tujuan
                                    ) idtemp.jual!! else ""
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    ""
                                }
                                val harga = jual.ifEmpty { hrg }
                                if (id.isEmpty()) {
                                    if (trxid.isEmpty()) {
                                        dbHandler!!.daoHistory()
                                            .insertHistory(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "GANGGUAN",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } else {
                                        try {
                                            dbHandler!!.daoHistory()
                                                .insertOrUpdateTrx(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$hrg/$saldo",
                                                    keterangan,
                                                    "GANGGUAN",
                                                    idproduk,
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga
                                                )
                                        } catch (e: java.lang.Exception) {
                                            AppLog.d(e.toString())
                                        }
                                    }
                                } else {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "GANGGUAN",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }


                }
            }
        }

        // Handles a refund reply and writes status REFUND. The load text is cleared on any pattern
        // match, even when nominal and tujuan are missing.
        fun refund() {
            if (rgxRefund!!.isNotEmpty()) {
                val regTest = rgxRefund!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                rgxRefund!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val keterangan = regexReturnEmpty(msg, it, "keterangan")

                        val hrg = regexReturnEmpty(msg, it, "harga").ifEmpty { "0" }
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid

                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")

                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        if (tujuan.isNotEmpty() && nominal.isNotEmpty()) {
                            sendNotification(
                                "Transaksi REFUND",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi REFUND",
                                chat
                            )

                            val jual = try {
                                val idtemp = KodeExtension().getIdtemp()!!

                                if (idtemp.kode == nominal && idtemp.nomor == tujuan)
                                    idtemp.jual!!
                                else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = jual.ifEmpty { hrg }
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "REFUND",
                                            idproduk,
                                            chat,
                                            "",
                                            refid,
                                            harga
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "REFUND",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())

                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "REFUND",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                        }
                        loadModel!!.setPesanChat("")
                        return
                    }
                }

            }

        }

        // Handles a wrong-PIN reply. When the plain pinSalah text is in the clearEnter form and
        // rgxPinSalah is set, a sneaker is shown once, before the patterns are tried. The first
        // matching pattern saves a balance read with regexReturnStrip and writes status PIN SALAH
        // when nominal and tujuan are found.
        fun pinGagal() {

            if (pinSalah!!.isNotEmpty()) {
                if (containsString(chatClean, pinSalah)) {
                    if (rgxPinSalah!!.isNotEmpty()) {
                        showSneaker(
                            this@ActivityMain,
                            "PIN SALAH",
                            chat
                        )
                        rgxPinSalah!!.split("//").forEach {
                            if (regexReturnCek(chat, it)) {
                                saldoModel!!.setSaldoData(false)
                                val saldo = regexReturnStrip(chat, it, "saldo")
                                Util.saveSaldo(saldo)

                                saldoModel!!.setSaldoData(true)
                                AppLog.d(chat)
                                val keterangan = regexReturnEmpty(chat, it, "keterangan")

                                val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty { "0" }
                                val refid = regexReturnEmpty(chat, it, "refid")

                                val trxid = regexReturnEmpty(chat, it, "trxid")
                                var id = refid

                                if (refid.isNotEmpty()) {
                                    val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                    id = refid.replace("\\D+".toRegex(), "")
                                    if (id.toLong() > lastid) {
                                        id = id.substring(6)
                                    }
                                }
                                val nominal = regexReturnEmpty(chat, it, "nominal")

                                val tujuan = regexReturnEmpty(chat, it, "tujuan")
                                if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                                    val jual = try {
                                        val idtemp = KodeExtension().getIdtemp()!!
                                        if (idtemp.kode == nominal &&
                                            idtemp.nomor == tujuan
                                        ) idtemp.jual!! else ""
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                        ""
                                    }
                                    val harga = jual.ifEmpty { hrg }
                                    if (id.isEmpty()) {
                                        if (trxid.isEmpty()) {
                                            dbHandler!!.daoHistory()
                                                .insertHistory(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$hrg/$saldo",
                                                    keterangan,
                                                    "PIN SALAH",
                                                    "",
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga
                                                )
                                        } else {
                                            try {
                                                dbHandler!!.daoHistory()
                                                    .insertOrUpdateTrx(
                                                        tgl,
                                                        nominal,
                                                        tujuan,
                                                        "$hrg/$saldo",
                                                        keterangan,
                                                        "PIN SALAH",
                                                        "",
                                                        chat,
                                                        trxid,
                                                        refid,
                                                        harga
                                                    )
                                            } catch (e: java.lang.Exception) {
                                                AppLog.d(e.toString())
                                            }
                                        }
                                    } else {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdate(
                                                id.toInt(),
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "PIN SALAH",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    }
                                }
                                loadModel!!.setPesanChat("")
                                return

                            }
                        }

                    }

                }
            }
        }

        // Handles a balance transfer between resellers. The row holds the reseller code and name
        // where other rows hold nominal and tujuan, with status TRANSFER. The success dialog opens
        // only on the Home tab.
        fun rgxTrf() {
            if (regextrf!!.isNotEmpty()) {
                val regTest = regextrf!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                regextrf!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)

                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)

                        AppLog.d(chat)
                        val kode = regexReturnEmpty(msg, it, "kodereseller")
                        val nama = regexReturnEmpty(msg, it, "namareseller")
                        val ktr = regexReturnEmpty(msg, it, "keterangan")
                        val hrg = regexReturnEmpty(msg, it, "jumlah")

                        if (kode.isNotEmpty() && nama.isNotEmpty()) {
                            dbHandler!!.daoHistory()
                                .insertHistory(
                                    tgl,
                                    kode,
                                    nama,
                                    "$hrg/$saldo",
                                    ktr,
                                    "TRANSFER",
                                    "",
                                    chat,
                                    "",
                                    "",
                                    hrg
                                )
                            if (bottomPosition == ID_HOME) {
                                openDialogTrf(chat, tgl, kode, nama, hrg)
                            }
                        }
                        loadModel!!.setPesanChat("")
                        return
                    }
                }

            }
        }

        // Handles a deposit ticket reply. The bank account groups and their notes are joined into
        // one text. An earlier TIKET row found for the same amount is deleted before the new row
        // is inserted, so the new ticket replaces it.
        fun rgxTiket() {
            if (regexTiket!!.isNotEmpty()) {
                val regTest = regexTiket!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                regexTiket!!.split("//").forEach {

                    if (regexReturnCek(msg, it)) {
                        val jenis = regexReturnEmpty(msg, it, "jenis")
                        val jumlah = regexReturnEmpty(msg, it, "jumlah").trim()
                        val jenisBank = jenis.ifEmpty {
                            "VIA BANK"
                        }
                        val keterangan = regexReturnEmpty(msg, it, "keterangan")
                        val mandiri = regexReturnEmpty(msg, it, "mandiri").replace(":", "")
                        val bca = regexReturnEmpty(msg, it, "bca").replace(":", "")
                        val bni = regexReturnEmpty(msg, it, "bni").replace(":", "")
                        val bri = regexReturnEmpty(msg, it, "bri").replace(":", "")
                        val bsi = regexReturnEmpty(msg, it, "bsi").replace(":", "")
                        val mandiri1 = regexReturnEmpty(msg, it, "mandiri1").replace(":", "")
                        val bca1 = regexReturnEmpty(msg, it, "bca1").replace(":", "")
                        val bni1 = regexReturnEmpty(msg, it, "bni1").replace(":", "")
                        val bri1 = regexReturnEmpty(msg, it, "bri1").replace(":", "")
                        val bank1 = regexReturnEmpty(msg, it, "bank1").replace(":", "")
                        val bank2 = regexReturnEmpty(msg, it, "bank2").replace(":", "")
                        val bank3 = regexReturnEmpty(msg, it, "bank3").replace(":", "")

                        val ketMdr = regexReturnEmpty(msg, it, "ket_mdr").replace(":", " ")
                        val ketBca = regexReturnEmpty(msg, it, "ket_bca").replace(":", " ")
                        val ketBni = regexReturnEmpty(msg, it, "ket_bni").replace(":", " ")
                        val ketBri = regexReturnEmpty(msg, it, "ket_bri").replace(":", " ")
                        val ketBsi = regexReturnEmpty(msg, it, "ket_bsi").replace(":", " ")
                        val ketMdr1 = regexReturnEmpty(msg, it, "ket_mdr1").replace(":", " ")
                        val ketBca1 = regexReturnEmpty(msg, it, "ket_bca1").replace(":", " ")
                        val ketBni1 = regexReturnEmpty(msg, it, "ket_bni1").replace(":", " ")
                        val ketBri1 = regexReturnEmpty(msg, it, "ket_bri1").replace(":", " ")

                        val ketBank1 =
                            regexReturnEmpty(msg, it, "ket_bank1").replace(":", " ")
                        val ketBank2 =
                            regexReturnEmpty(msg, it, "ket_bank2").replace(":", " ")
                        val ketBank3 =
                            regexReturnEmpty(msg, it, "ket_bank3").replace(":", " ")

                        val mandiri2 = ada(mandiri, ketMdr)
                        val bca2 = ada(bca, ketBca)
                        val bni2 = ada(bni, ketBni)
                        val bri2 = ada(bri, ketBri)
                        val bsi2 = ada(bsi, ketBsi)


                        val mandiri3 = ada(mandiri1, ketMdr1)
                        val bca3 = ada(bca1, ketBca1)
                        val bni3 = ada(bni1, ketBni1)
                        val bri3 = ada(bri1, ketBri1)
                        val bank4 = ada(bank1, ketBank1)
                        val bank5 = ada(bank2, ketBank2)
                        val bank6 = ada(bank3, ketBank3)

                        // Example: bca "123" with the note "a.n X" and bri "456" with no note give
                        // "bca:123\na.n X#*bri:456#*", followed by the keterangan text.
                        val chatTiket = noSp("mandiri", mandiri2) +
                                noSp("bca", bca2) +
                                noSp("bni", bni2) +
                                noSp("bri", bri2) +
                                noSp("bsi", bsi2) +
                                noSp("mandiri1", mandiri3) +
                                noSp("bca1", bca3) +
                                noSp("bni1", bni3) +
                                noSp("bri1", bri3) +
                                noSp("bank1", bank4) +
                                noSp("bank2", bank5) +
                                noSp("bank3", bank6) +
                                keterangan

                        AppLog.d(chatTiket)
                        // Only digits are kept for matching, so "Rp 100.000" gives "100000", which
                        // rgxTiketBatal uses to find the same ticket.
                        val jum = jumlah.replace("\\D+".toRegex(), "")
                        val tiket = dbHandler!!.daoHistory().getHistoryByHrg(jum, "TIKET")
                        if (tiket != null) dbHandler!!.daoHistory().deleteHistory(tiket.id)

                        dbHandler!!.daoHistory().insertHistory(
                            tgl,
                            "TIKET DEPOSIT",
                            jenisBank,
                            jum,
                            chatTiket,
                            "TIKET",
                            "",
                            chat,
                            "",
                            "",
                            jumlah
                        )
                        loadModel!!.setPesanChat("")
                        return
                    }
                }

            }

        }

        // Handles a cancelled ticket. The TIKET row with the same digit amount is rewritten as
        // TIKET BATAL, with the keterangan group as the destination. Errors are logged. The
        // matcher returns after the first matching pattern, whether or not a row was found.
        fun rgxTiketBatal() {
            if (rgxTiketBatal!!.isNotEmpty()) {
                val regTest = rgxTiketBatal!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                rgxTiketBatal!!.split("//").forEach { rgx ->
                    if (regexReturnCek(msg, rgx)) {
                        val jumlah = regexReturnEmpty(msg, rgx, "jumlah").trim()
                        val keterangan = regexReturnEmpty(msg, rgx, "keterangan")
                        try {
                            val jum = jumlah.replace("\\D+".toRegex(), "")
                            val getTiket = dbHandler!!.daoHistory().getHistoryByHrg(jum, "TIKET")
                            if (getTiket != null) {
                                dbHandler!!.daoHistory().updateHistory(
                                    getTiket.id,
                                    tgl,
                                    getTiket.kode!!,
                                    keterangan,
                                    jum,
                                    getTiket.sn!!,
                                    "TIKET BATAL",
                                    "",
                                    chat,
                                    "",
                                    "",
                                    getTiket.jual
                                )
                                AppLog.d(chat)
                                loadModel!!.setPesanChat("")
                            }
                        } catch (e: java.lang.Exception) {
                            AppLog.d(e.toString())
                        }
                        return
                    }
                }

            }

        }

        // Handles added balance. The history row uses "VIA " plus the namareseller group as the
        // destination, so an empty name gives "VIA ", and status DEPOSIT. A "Deposit" notification
        // follows.
        fun rgxTambahSaldo() {
            if (regexTambahSaldo!!.isNotEmpty()) {
                val regTest = regexTambahSaldo!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }


                regexTambahSaldo!!.split(("//")).forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)

                        AppLog.d(chat)
                        val hrg = regexReturnEmpty(msg, it, "jumlah")
                        var nama = regexReturnEmpty(msg, it, "namareseller")
                        nama = "VIA $nama"
                        val ktr = regexReturnEmpty(msg, it, "keterangan")

                        dbHandler!!.daoHistory()
                            .insertOrAbai(
                                tgl,
                                "TAMBAH SALDO",
                                nama,
                                "$hrg/$saldo",
                                ktr,
                                "DEPOSIT",
                                "",
                                chat,
                                "",
                                "",
                                hrg
                            )
                        sendNotification("Deposit", nama, chatClean)
                        loadModel!!.setPesanChat("")
                        if (bottomPosition != 0) showSneaker(
                            this@ActivityMain,
                            "DEPOSIT",
                            chat
                        )
                        return
                    }
                }

            }
        }

        // Handles removed balance. It works like rgxTambahSaldo but with the product text "KURANG
        // SALDO", a plain insert, and no notification or sneaker.
        fun rgxKurangSaldo() {
            if (regexKurangSaldo!!.isNotEmpty()) {
                val regTest = regexKurangSaldo!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }

                regexKurangSaldo!!.split(("//")).forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)

                        AppLog.d(chat)
                        val hrg = regexReturnEmpty(msg, it, "jumlah")
                        var nama = regexReturnEmpty(msg, it, "namareseller")
                        nama = "VIA $nama"
                        val ktr = regexReturnEmpty(msg, it, "keterangan")
                        dbHandler!!.daoHistory()
                            .insertHistory(
                                tgl,
                                "KURANG SALDO",
                                nama,
                                "$hrg/$saldo",
                                ktr,
                                "DEPOSIT",
                                "",
                                chat,
                                "",
                                "",
                                hrg
                            )
                        loadModel!!.setPesanChat("")
                        return

                    }
                }
            }

        }

        // Handles a transaction-report reply. It runs only when a report format is set, report
        // checking is on, and tujuanSet is set and occurs in the message. Each pattern splits the
        // message into lines, and lines with a jam value become Laporan rows. LinkedHashSet drops
        // rows equal to an earlier one and keeps their order. The rows are sorted by jam text,
        // descending, and sent to the shared cekAdapter.
        fun isCek(item: String) {
            val formatCek = Util.getFormatCek()!!
            if (formatCek.isNotEmpty() && Util.isCek()) {

                if (tujuanSet.isNullOrEmpty()) return
                if (item.contains(tujuanSet!!)) {

                    try {
                        val listData = arrayListOf<Laporan>()

                        // tglSet is parsed with simpleFormat2 and shown with simpleFormatCek2. A
                        // parse failure leaves date null, and the !! throws, which the catch below
                        // logs.
                        val date = dateFromString(tglSet!!, simpleFormat2)
                        val cek = simpleFormatCek2.format(date!!)

                        val gagal = Setup.getFormatCek(this).gagal
                        if (!gagal.isNullOrEmpty() && containsString(item, gagal)) {
                            listData.add(
                                Laporan(
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "TIDAK ADA transaksi pada tgl $cek",
                                    "",
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                            )
                        }
                        // index counts every line examined across all patterns, not only the
                        // matches, so it records a row's position in the scan.
                        var index = 0
                        Util.getRgxFormatCek()!!.split("//").forEach { rgx ->
                            for (chatMatch in item.regexSplit(rgx, "[\r\n]")!!) {

                                AppLog.d(chatMatch)
                                index++
                                if (regexReturnCek(chatMatch, rgx)) {
                                    AppLog.d(chatMatch)
                                    AppLog.d(rgx)
                                    val jam = regexReturnEmpty(chatMatch, rgx, "jam")
                                    val namaSender =
                                        regexReturnEmpty(chatMatch, rgx, "kodereseller")
                                    AppLog.d(namaSender)
                                    AppLog.d(Util.getKode()!!)
                                    // a line from another reseller ends the scan for this pattern
                                    if (namaSender.isNotEmpty() &&
                                        namaSender.uppercase() != Util.getKode()!!.uppercase()
                                    ) break
                                    val produk = regexReturnEmpty(chatMatch, rgx, "kodeproduk")
                                    val nomor = regexReturnEmpty(chatMatch, rgx, "tujuan")
                                    val status = regexReturnEmpty(chatMatch, rgx, "status")
                                    val hrg = regexReturnEmpty(chatMatch, rgx, "harga")
                                    // A price starting with "-" marks the row with "1".
                                    val isLapor =
                                        if (hrg.startsWith("-")) "1" else ""
                                    val sn = regexReturnEmpty(chatMatch, rgx, "sn")
                                    if (jam.isNotEmpty()) {
                                        listData.add(
                                            Laporan(
                                                index,
                                                cek,
                                                jam,
                                                produk,
                                                nomor,
                                                hrg,
                                                sn,
                                                status,
                                                isLapor,
                                                chatMatch,
                                                "0",
                                                cek
                                            )
                                        )

                                    }
                                }
                            }
                        }

                        // An empty result still shows one row saying there were no transactions on
                        // that day.
                        if (listData.isEmpty()) listData.add(
                            Laporan(
                                0,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "TIDAK ADA transaksi pada tgl $cek",
                                "",
                                "",
                                "",
                                "",
                                ""
                            )
                        )
                        val s = LinkedHashSet(listData)
                        listData.clear()
                        listData.addAll(s)
                        listData.sortByDescending { it.jam }

                        cekAdapter.updateData(listData)
                        // Clearing both values makes one report request fill the list only once; a
                        // failure above skips this and leaves them set.
                        tujuanSet = null
                        tglSet = null
                    } catch (e: java.lang.Exception) {
                        AppLog.d(e.toString())
                    }
                }
            }

        }

        // Handles a PIN change result. The success and failure texts are checked independently on
        // the clearEnter form, and each shows a sneaker and a dialog.
        fun setPin() {
            if (pinSukses!!.isNotEmpty() && containsString(chatClean, pinSukses)) {
                showSneaker(
                    this@ActivityMain,
                    "Ubah PIN",
                    chat
                )
                dialogSukses("Ubah PIN Sukses", chat, "")
            }
            if (pinGagal!!.isNotEmpty() && containsString(chatClean, pinGagal)) {
                showSneaker(
                    this@ActivityMain,
                    "Ubah PIN",
                    chat
                )
                dialogGagal("Ubah PIN Gagal", chat)
            }

        }

        // Handles a commission or bonus exchange result. Each pattern is tried without an early
        // return. A match saves the balance and commission, writes a DEPOSIT row when a jumlah is
        // found, and shows the success dialog. A pattern that does not match still shows the
        // dialog when the whole tukarSukses text occurs in the message.
        fun rgxTukar() {

            if (tukarSukses!!.isNotEmpty()) {

                val regTest = tukarSukses!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                tukarSukses!!.split("//").forEach {

                    if (regexReturnCek(msg, it)) {
                        AppLog.d(tukarSukses!!)
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnStrip(msg, it, "saldo")
                        AppLog.d("tukarSukses/$saldo")
                        Util.saveSaldo(saldo)

                        val komisi = regexReturnEmpty(msg, it, "komisi")
                        if (komisi.isNotEmpty()) {
                            Util.saveKomisi(komisi)
                        }
                        saldoModel!!.setSaldoData(true)
                        val hrg = regexReturnEmpty(msg, it, "jumlah")
                        val ktr = regexReturnEmpty(msg, it, "keterangan")

                        if (hrg.isNotEmpty()) {
                            dbHandler!!.daoHistory()
                                .insertHistory(
                                    tgl,
                                    "Tukar Komisi / Bonus",
                                    "",
                                    "$hrg/$saldo",
                                    ktr,
                                    "DEPOSIT",
                                    "",
                                    chat,
                                    "",
                                    "",
                                    hrg
                                )
                            loadModel!!.setPesanChat("")
                        }
                        AppLog.d(chat)
                        showSneaker(
                            this@ActivityMain,
                            "Tukar Komisi/Bonus",
                            chat
                        )
                        dialogSukses("Tukar Komisi/Bonus Sukses", chat, "bonus.json")
                    }else{
                        if (containsString(chat, tukarSukses)) {
                            showSneaker(
                                this,
                                "Tukar Komisi / Bonus",
                                chat
                            )
                            dialogSukses("Tukar Komisi/Bonus Sukses", chat, "bonus.json")
                        }
                    }
                }

            }
        }

        // Checks the remaining result texts. Each of the first three checks returns once its text
        // is found. Exchange failure always shows a sneaker and shows its dialog only while the
        // activity is visible. Transfer failure shows anything only on Home, and point exchange
        // failure only on Akun. Point success is checked only on Akun. Last, the one-shot isCpass
        // and isComplen flags show the message once and are cleared.
        fun cekGagal() {
            if (tukarGagal!!.isNotEmpty() && containsString(chat, tukarGagal)) {
                AppLog.d(tukarGagal!!)
                AppLog.d("---ONRESUME-- $bottomPosition")
                showSneaker(
                    this@ActivityMain,
                    "Tukar Komisi / Bonus",
                    chat
                )
                if (bottomPosition > 0) dialogGagal("Tukar Komisi / Bonus Gagal", chat)
                return
            }

            if (gagalTrf!!.isNotEmpty() && containsString(chat, gagalTrf!!)) {
                if (bottomPosition == ID_HOME) {
                    showSneaker(
                        this@ActivityMain,
                        "Transfer Saldo",
                        chat
                    )
                    dialogGagal("Transfer Saldo Gagal", chat)
                }
                return
            }

            val gagalPoin = Setup.getPoin(this).tukarGagal!!
            if (gagalPoin.isNotEmpty() && containsString(chat, gagalPoin)) {

                if (bottomPosition == ID_AKUN) {
                    showSneaker(
                        this@ActivityMain,
                        "Tukar Poin",
                        chat
                    )
                    dialogGagal("Tukar Poin Gagal", chat)
                }
                return
            }

            val sukses = Setup.getPoin(this).tukarSukses!!

            if (sukses.isNotEmpty() && bottomPosition == ID_AKUN) {
                // A pattern with a named group "(?<" is matched as a regex and stops the loop at
                // the first hit. Any other entry tests the whole sukses text as a substring, which
                // can show the dialog once per such entry.
                for (rgx in sukses.split("//")) {
                    if (rgx.contains("(?<")) {
                        if (regexReturnCek(chat, rgx)) {

                            dialogSukses("Tukar POIN Sukses", chat, "")
                            break
                        }
                    } else {
                        if (containsString(chat, sukses)) {
                            dialogSukses("Tukar POIN Sukses", chat, "")
                        }
                    }
                }
            }
            if (isCpass) {
                showSneaker(
                    this@ActivityMain,
                    chat
                )
                isCpass = false
            }

            if (isComplen) {
                showSneaker(
                    this@ActivityMain,
                    chat
                )
                isComplen = false
            }

        }

        // The chain runs in this order: the balance check first, processing and pending before the
        // final results, then transfers, tickets, deposits, report lists and the PIN and exchange
        // texts. Each matcher returns only from itself, so every one of them is called for each
        // message. isCek receives the message without doubled quotes.
        rgxCek()
        rgxDiproses()
        rgxProses()
        rgxSkes()
        rgxFisik()
        rgxDobel()
        rgxGagal()
        rgxTujuanSalah()
        rgxSaldoKurang()
        rgxGangguan()
        refund()
        pinGagal()
        rgxTrf()
        rgxTiket()
        rgxTiketBatal()
        rgxTambahSaldo()
        rgxKurangSaldo()
        isCek(message)
        setPin()
        rgxTukar()
        cekGagal()
    }

    /**
     * While the activity is stopped, this posts a system notification, grouped as "berita" for the
     * "Info / Berita" title and as "transaksi" otherwise, and updates the launcher badge.
     * Otherwise only "Info / Berita" is shown, as a sneaker, because the matchers show their own
     * sneakers.
     */
    fun sendNotification(title: String, conten: String, body: String) {
        if(stop){
            val group=if(title=="Info / Berita") "berita"else "transaksi"
            val styleBerita = NotificationCompat.InboxStyle().setBigContentTitle("Berita")
            val styleTransaksi = NotificationCompat.InboxStyle().setBigContentTitle("Transaksi")
            var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            if(title=="Info / Berita") {
                styleBerita.setSummaryText(title).addLine(body)
            }else {
                styleTransaksi.setSummaryText(title).addLine(body)
            }

            val notificationIntent = Intent(this, ActivityMain::class.java)
            // Every notification reopens this activity through the same PendingIntent with request
            // code 0. FLAG_IMMUTABLE is added from Android M on, since newer Android versions
            // require an explicit mutability flag.
            val pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT)
            // Vibration pattern of alternating 1000 ms wait and vibrate periods.
            val pattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
            // Incrementing first gives each notification since the last resume its own id, and
            // that id doubles as the badge count.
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

            // The colour is stored without "#", in the same format setNavColor reads.
            val warna = Setup.getStyleColor(this).title_color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.campaign)
                builder.color = Color.parseColor("#$warna")
                builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher)
            }

            // From Android O, the channel settings decide sound and vibration. The channel is
            // registered on each call, and registering an existing id does not add a second
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Oreo notification
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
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

    /**
     * Forwards results to every fragment attached to the activity's fragment manager, so fragments
     * receive the results of requests started through the activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Forwards permission results to the attached fragments in the same way.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragmentManager = supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStop() {
        // 0 marks the activity as not visible. setupRcv then skips most sneakers and dialogs, and
        // onResume restores the real tab from the pager.
        bottomPosition =0
        // While stopped, replies go to system notifications and collect in the chat view model.
        stop = true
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

    /**
     * Sends a free-text command. Newlines become the two characters backslash and n, so "A\nB"
     * goes out as "A\\nB". IP mode posts it through sendIpCmd. Chat mode sends it only when
     * presenceState is ONLINE and shows a message for OFFLINE or UNSUBSCIBE. When not connected,
     * MyConnection's connect dialog opens.
     */
    fun sendChat(context: Context?, msg:String){
        val message=msg.replace("\n","\\n")
        if(type=="IP"){
            sendIpCmd(message)
        }else {
            if (connectes) {
                XMPPClient.getInstance().getAvailable(mContact)
                // presenceState is the last value from onChatPresenceChange and starts as "". That
                // matches no branch, so nothing is sent before the first presence update.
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
                MyConnection.connectDialog(host!!, this)
            }
        }
    }

    /**
     * Fills the transaction template and sends it. The template is chosen from the id product, the
     * product code and the counter. The placeholders are then replaced, and the text goes to the
     * IP API or the server chat. mTransaksi is set back to the plain template after a send.
     */
    fun sendChatTrx(
        mkode_produk: String,
        mtujuan: String,
        mPin: String?,
        mcounter: String,
        mIdProduk: String,
        mreffid: String,
        mdate: String
    ) {
        var kode_produk = mkode_produk
        var enduser = mIdProduk
        var reff_id = mreffid
        var qty: String

        AppLog.d("trxid = $mreffid")
        // An id product that starts with "08" and has more than 8 digits selects the token
        // template and is sent as enduser. Any other non-empty id selects format_max with an empty
        // enduser.
        if (mIdProduk.isEmpty()) {
            enduser = ""
        } else {
            val plainDigit = mIdProduk.replace("\\D+".toRegex(), "")
            if (plainDigit.length > 8 && mIdProduk.startsWith("08")) {
                mTransaksi = Setup.getHargaToken(this@ActivityMain).formatToken
            } else {
                mTransaksi = Setup.getDigi(this@ActivityMain).format_max
                enduser = ""
            }
        }
        // The counter placeholder and its separator are removed when the product code has a dot,
        // or when there is no counter and no refid. For example,
        // "[kodeproduk].[tujuan].[counter].[pin]" becomes "[kodeproduk].[tujuan].[pin]". Only the
        // first separator form found is removed.
        if (mkode_produk.contains(".") || ((mcounter == "" || mcounter == "0") && mreffid == "0")) {
            if (mTransaksi!!.contains(".[counter]")) {
                mTransaksi = mTransaksi!!.replace(".[counter]", "")
            } else if (mTransaksi!!.contains(" [counter]")) {
                mTransaksi = mTransaksi!!.replace(" [counter]", "")
            } else if (mTransaksi!!.contains("*[counter]")) {
                mTransaksi = mTransaksi!!.replace("*[counter]", "")
            } else if (mTransaksi!!.contains("#[counter]")) {
                mTransaksi = mTransaksi!!.replace("#[counter]", "")
            } else if (mTransaksi!!.contains(",[counter]")) {
                mTransaksi = mTransaksi!!.replace(",[counter]", "")
            }
        }
        // A code like "X5*3" or "X5#3" splits into product "X5" and quantity "3". It also switches
        // to the id-product template, or to the bulk template when one is set. Plain codes use
        // quantity 1.
        if (mkode_produk.contains("*") || mkode_produk.contains("#")) {
            val delim = "[*#]"
            AppLog.d("$mkode_produk 1")
            kode_produk = mkode_produk.split(delim.toRegex()).toTypedArray()[0]
            qty = mkode_produk.split(delim.toRegex()).toTypedArray()[1]
            if (!mIdProduk.isEmpty()) {
                mTransaksi = Setup.getOnly(this@ActivityMain).format_only
            } else if (Setup.getBulk(this@ActivityMain).trx_bulk != null) {
                mTransaksi = Setup.getBulk(this@ActivityMain).trx_bulk
            }
        } else {
            qty = "1"
        }
        AppLog.d(mTransaksi!!)
        // mdate must be in dd/MM/yy HH:mm:ss form. An unparsable date leaves date null, and the !!
        // throws.
        val date = dateFromString(mdate, dateFormat)
        val tglTrx = sdfid.format(date!!)
        val chartId = KodeExtension().getString("chartId", "")
        // The refid sent is the six-digit yyMMdd date followed by the local id, for example six
        // date digits and then "57". The reply matchers strip those six digits again. A refid of
        // "0" is sent as it is.
        if (mreffid != "0") reff_id = tglTrx + mreffid


        // Placeholders are replaced in this order, and mPin must not be null.
        mTransaksi = mTransaksi!!.replace("[kodeproduk]", kode_produk)
        mTransaksi = mTransaksi!!.replace("[tujuan]", mtujuan)
        mTransaksi = mTransaksi!!.replace("[counter]", mcounter)
        mTransaksi = mTransaksi!!.replace("[refid]", reff_id)
        mTransaksi = mTransaksi!!.replace("[enduser]", enduser)
        mTransaksi = mTransaksi!!.replace("[idproduk]", mIdProduk)
        mTransaksi = mTransaksi!!.replace("[pin]", mPin!!)
        mTransaksi = mTransaksi!!.replace("[qty]", qty)
        // In IP mode the transaction id also gets the stored chartId in front.
        if (type == "IP") {
            sendIpTrx(kode_produk, mtujuan, chartId+reff_id, enduser, mIdProduk, mcounter, qty)
            mTransaksi = formatTrx1
        } else if (connectes) {
            XMPPClient.getInstance().getAvailable(mContact)
            // Only ONLINE sends. OFFLINE and UNSUBSCIBE only show a message. OFFLINE puts the
            // template back into mTransaksi.
            when (presenceState) {
                "SUBSCIBE" -> presenceState == "SUBSCIBE"
                "ONLINE" -> {
                    mChat!!.send(mTransaksi)
                    mTransaksi = formatTrx1
                }
                "OFFLINE" -> {
                    mTransaksi = formatTrx1

                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                "UNSUBSCIBE" -> {
                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nAkun belum di PARALLEL",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    parallelDialog(this@ActivityMain)
                }
            }
        } else {
            host = Util.getLoginForm().host
            MyConnection.connectDialog(host!!, this@ActivityMain)
        }
    }

    /**
     * Works like sendChatTrx for check commands, with two differences. The counter is stripped
     * only when the counter is empty and the refid is "0". The refid is sent without a date or
     * chartId prefix.
     */
    fun sendCekTrx(
        mkode_produk: String,
        mtujuan: String,
        mPin: String?,
        mcounter: String,
        mIdProduk: String,
        mreffid: String
    ) {
        var kode_produk = mkode_produk
        var enduser = mIdProduk
        var qty: String
        AppLog.d("trxid = $mreffid")
        if (mIdProduk.length > 0) {
            val plainDigit = mIdProduk.replace("\\D+".toRegex(), "")
            if (plainDigit.length > 8 && mIdProduk.startsWith("08")) {
                mTransaksi = Setup.getHargaToken(this@ActivityMain).formatToken
            } else {
                mTransaksi = Setup.getDigi(this@ActivityMain).format_max
                enduser = ""
            }
        } else {
            enduser = ""
        }
        if (mcounter == "" && mreffid == "0") {
            if (mTransaksi!!.contains(".[counter]")) {
                mTransaksi = mTransaksi!!.replace(".[counter]", "")
            } else if (mTransaksi!!.contains(" [counter]")) {
                mTransaksi = mTransaksi!!.replace(" [counter]", "")
            } else if (mTransaksi!!.contains("*[counter]")) {
                mTransaksi = mTransaksi!!.replace("*[counter]", "")
            } else if (mTransaksi!!.contains("#[counter]")) {
                mTransaksi = mTransaksi!!.replace("#[counter]", "")
            } else if (mTransaksi!!.contains(",[counter]")) {
                mTransaksi = mTransaksi!!.replace(",[counter]", "")
            }
        }
        if (mkode_produk.contains("*") || mkode_produk.contains("#")) {
            val delim = "[*#]"
            AppLog.d("$mkode_produk 1")
            kode_produk = mkode_produk.split(delim.toRegex()).toTypedArray()[0]
            qty = mkode_produk.split(delim.toRegex()).toTypedArray()[1]
            if (mIdProduk.length > 0) {
                mTransaksi = Setup.getOnly(this@ActivityMain).format_only
            } else if (Setup.getBulk(this@ActivityMain).trx_bulk != null) {
                mTransaksi = Setup.getBulk(this@ActivityMain).trx_bulk
            }
        } else {
            qty = "1"
        }
        AppLog.d(mTransaksi)
        mTransaksi = mTransaksi!!.replace("[kodeproduk]", kode_produk)
        mTransaksi = mTransaksi!!.replace("[tujuan]", mtujuan)
        mTransaksi = mTransaksi!!.replace("[counter]", mcounter)
        mTransaksi = mTransaksi!!.replace("[refid]", mreffid)
        mTransaksi = mTransaksi!!.replace("[enduser]", enduser)
        mTransaksi = mTransaksi!!.replace("[idproduk]", mIdProduk)
        mTransaksi = mTransaksi!!.replace("[pin]", mPin!!)
        mTransaksi = mTransaksi!!.replace("[qty]", qty)
        if (type == "IP") {
            sendIpTrx(kode_produk, mtujuan, mreffid, enduser, mIdProduk, mcounter, qty)
            mTransaksi = formatTrx1
        } else if (connectes) {
            XMPPClient.getInstance().getAvailable(mContact)
            when (presenceState) {
                "SUBSCIBE" -> presenceState == "SUBSCIBE"
                "ONLINE" -> {
                    mChat!!.send(mTransaksi)
                    mTransaksi = formatTrx1
                }
                "OFFLINE" -> {
                    mTransaksi = formatTrx1
                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                "UNSUBSCIBE" -> {
                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nAkun belum di PARALLEL",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    parallelDialog(this@ActivityMain)
                }
            }
        } else {
            host = Util.getLoginForm().host
            MyConnection.connectDialog(host!!, this@ActivityMain)
        }
    }

    private fun sendIpCmd(pesan: String) {

        val domain = Util.loginForm.domain!!
        host = Util.loginForm.host

        val mdomain = if (!domain.startsWith("http")) {
            "http://$domain"
        } else domain

        val loginUser = Util.loginUser
        val username = loginUser.userName!!
        val password = loginUser.password
        val pin = Util.pin.pin_trx
        val timeJson = SignGenerator.signFormat.format(Date())
        val signJson = SignGenerator.getSignNonJson3p(
            username.uppercase(Locale.ROOT), pin!!,
            password!!, timeJson
        )
        val json = SendingJson(
            "cmd", username.uppercase(Locale.ROOT),
            pesan.uppercase(Locale.ROOT), timeJson, signJson
        )

        dbChat!!.insertChat(    /// label 'nama' sebagai sender (outcoming message) ///
            Util.nama.toString(),
            pesan, sdf2.format(Date(System.currentTimeMillis()))
        )

        // A new Retrofit client is built for each request, from the domain of the login form.
        ipAPI = RetrofitController(mdomain).start()!!
        val call: Call<ServerResponse> = ipAPI!!.sendJson(host!!, json)!!

        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>, response: Response<ServerResponse>
            ) {
                // Codes up to 304 are treated as a reply. Anything above, such as 404 or 500,
                // shows the error body, or the response text when the body cannot be read.
                if (response.code() > 304) {
                    val respon = try {
                        response.errorBody()!!.string()
                    } catch (e: Exception) {
                        response.toString()

                    }
                    AppLog.d(respon)
                    MyToast.show(respon)

                    hideProgressDialog()

                    return
                }
                val serverResponse = response.body()!!
                // Jsoup decodes HTML entities in the reply, so "&amp;" becomes "&", before
                // matching and storage.
                val msgDecode = Parser.unescapeEntities(serverResponse.msg, false)
                setupRcv(msgDecode)

                val modif = msgDecode.replace("'", "''")
                dbChat!!.insertChat(   /// label 'server' sebagai sender (incoming message) ///
                    "server",
                    modif, sdf2.format(Date(System.currentTimeMillis()))
                )


            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    return
                }
                AppLog.d(t.message)
                MyToast.show(t.message)
            }

        })

    }


    /**
     * Posts the password-change command built by changePassword. Unlike sendIpCmd, it keeps the
     * text's case and does not read the host again. The progress dialog is hidden on every
     * outcome. A "Sukses" status saves the new password with the current user name.
     */
    private fun sendIpCng(pesan: String, newPass: String) {

        val domain = Util.loginForm.domain!!

        val mdomain = if (!domain.startsWith("http")) {
            "http://$domain"
        } else domain

        val loginUser = Util.loginUser
        val username = loginUser.userName!!
        val password = loginUser.password
        val pin = Util.pin.pin_trx
        val timeJson = SignGenerator.signFormat.format(Date())
        val signJson = SignGenerator.getSignNonJson3p(
            username.uppercase(Locale.getDefault()), pin!!,
            password!!, timeJson
        )
        val json = SendingJson(
            "cmd", username.uppercase(Locale.getDefault()),
            pesan, timeJson, signJson
        )

        dbChat!!.insertChat(    /// label 'nama' sebagai sender (outcoming message) ///
            Util.nama.toString(),
            pesan, sdf2.format(Date(System.currentTimeMillis()))
        )
        ipAPI = RetrofitController(mdomain).start()!!
        val call: Call<ServerResponse> = ipAPI!!.sendJson(host!!, json)!!

        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>, response: Response<ServerResponse>
            ) {
                if (response.code() > 304) {
                    val respon = try {
                        response.errorBody()!!.string()
                    } catch (e: Exception) {
                        response.toString()

                    }
                    AppLog.d(respon)
                    MyToast.show(respon)

                    hideProgressDialog()

                    return
                }
                hideProgressDialog()
                val serverResponse = response.body()!!
                val msgDecode = Parser.unescapeEntities(serverResponse.msg, false)

                val modif = msgDecode.replace("'", "''")
                setupRcv(msgDecode)

                dbChat!!.insertChat(   // label 'server' sebagai sender (incoming message) ///
                    "server", modif, sdf2.format(Date(System.currentTimeMillis()))
                )

                if (serverResponse.status == "Sukses") {
                    val lUser = LoginUser()
                    lUser.userName = loginUser.userName
                    lUser.password = newPass
                    Util.saveLoginUser(lUser)
                }


            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                hideProgressDialog()
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    return
                }
                AppLog.d(t.message)
                MyToast.show(t.message)
            }

        })

    }


    /**
     * Posts a "topup" transaction whose signature also covers the refid, the upper-cased product
     * code and the destination. A readable summary of the request is stored in the chat database
     * as the outgoing message, and the reply goes through setupRcv.
     */
    private fun sendIpTrx(
        mkode_produk: String, mtujuan: String, mreffid: String, mEndUser: String,
        mIdProduk: String, counter: String, qty: String
    ) {

        val domain = Util.loginForm.domain!!
        host = Util.loginForm.host

        val mdomain = if (!domain.startsWith("http")) {
            "http://$domain"
        } else domain

        val loginUser = Util.loginUser
        val username = loginUser.userName!!
        val password = loginUser.password
        val pin = Util.pin.pin_trx
        val timeJson = SignGenerator.signFormat.format(Date())
        val signJson = SignGenerator.getSignJson3p(
            username.uppercase(Locale.ROOT), pin!!, password!!,
            mreffid, mkode_produk.uppercase(Locale.ROOT), mtujuan, timeJson
        )
        val json = SendingJson(
            "topup", username.uppercase(Locale.ROOT),
            mkode_produk.uppercase(Locale.ROOT), mtujuan, mreffid,
            mEndUser, timeJson, signJson, mIdProduk, counter, qty
        )

        ipAPI = RetrofitController(mdomain).start()!!

        val chatTrx = "reffid: $mreffid\nkode_produk: $mkode_produk $qty" +
            "\ntujuan: $mtujuan\nenduser: $mEndUser"

        dbChat!!.insertChat(    /// label 'nama' sebagai sender (outcoming message) ///
            Util.nama.toString(),
            chatTrx, sdf2.format(Date(System.currentTimeMillis()))
        )

        val call: Call<ServerResponse> = ipAPI!!.sendJson(host!!, json)!!
        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>, response: Response<ServerResponse>
            ) {
                if (response.code() > 304) {
                    val respon = try {
                        response.errorBody()!!.string()
                    } catch (e: Exception) {
                        response.toString()

                    }
                    AppLog.d(respon)
                    MyToast.show(respon)
                    return
                }
                val serverResponse = response.body()!!
                val msgDecode = Parser.unescapeEntities(serverResponse.msg, false)

                val modif = msgDecode.replace("'", "''")
                setupRcv(msgDecode)

                dbChat!!.insertChat(   // label 'server' sebagai sender (incoming message) ///
                    "server", modif, sdf2.format(Date(System.currentTimeMillis()))
                )

            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    return
                }
                AppLog.d(t.message)
                MyToast.show("Koneksi terputus\nmohon untuk cek koneksi")
            }

        })

    }


    /**
     * Offered when the server contact is not subscribed. Parallel opens RegisActivity in parallel
     * mode, and Batal only closes the dialog.
     */
    private fun parallelDialog(context: Context) {

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Pesan tidak terkirim")
        builder.setMessage("Akun belum di PARALLEL\nPARALLEL AKUN ?")
        builder.setPositiveButton("Parallel") { _, _ ->
            parallel(context)
        }
        builder.setNeutralButton("Batal") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()

    }

    private fun openSetting() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    private fun openBackup() {
        startActivity(Intent(this, BackupActivity::class.java))
    }

    private fun openCetak() {
        val intent = Intent(this, ActivityManual::class.java)
        intent.putExtra("REMARK", "Cetak Struk Manual")
        startActivity(intent)
    }

    /**
     * Sets up the chat lock. A counter limited to 4 through 9 starts at the saved lock value.
     * Aktif saves the switch as on together with the counter value, and its toast sends the user
     * to the chat menu to create the PIN.
     */
    private fun lockChat() {
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogLockBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        dialogView.counterLock.setRange(4, 9)
        dialogView.counterLock.setStartCounterValue(PreferencesSettings.lock.toString())
        dialogView.aktif.setOnClickListener {

            PreferencesSettings.saveSwitch(true)
            PreferencesSettings.saveLock(dialogView.counterLock.counterValue.toInt())
            MyToast.show("LockChat sudah aktif, silahkan ke menu chat untuk membuat PIN-nya")
            dialog.dismiss()
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    /**
     * Shows the password change dialog. In IP mode the old-password field appears only when the
     * template has "[oldpassword]". Saving fills "[newpassword]" and "[oldpassword]" from the
     * input and the stored login, shows a progress dialog and posts through sendIpCng. In chat
     * mode, saving does nothing here.
     */
    private fun changePassword() {
        ubahPassip = Setup.getFormatTrx(this).ubah_passip.toString()
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogChangepassBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        if (type == "IP") {
            dialogView.tilOldpass.visibility = if (ubahPassip.contains("[oldpassword]"))
                View.VISIBLE else View.GONE
        }
        dialogView.simpan.setOnClickListener {
            if (type == "IP") {
                val newPass = dialogView.newpass.text.toString()
                if (newPass.isEmpty()) {
                    MyToast.show("masukkan password baru")
                    return@setOnClickListener
                }
                var msg = ubahPassip.replace("[newpassword]", newPass)
                if ("[oldpassword]" in ubahPassip) {
                    msg = msg.replace("[oldpassword]", Util.loginUser.password!!)
                }


                SignGenerator.getMD5AndroidID(newPass)
                DialogUtil.dialogProgress(this)
                sendIpCng(msg, newPass)
                dialog.dismiss()

            }
        }
        dialogView.close.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.show()


    }

    /**
     * Logs the user out. It clears the server contact and the login state and stops auto
     * reconnects. In chat mode it also logs out the chat service, and a failure there opens the
     * login screen instead.
     */
    fun logout() {
        if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START))
            mDrawerLayout!!.closeDrawer(GravityCompat.START)
        mContact = null
        BaseActivity.bv!!.isBoo = false
        connectes = false
        islogout = true
        autoLogin = false
        if (chatServer != null) logoutServer()
        try {
            if (type != "IP") {
                chatService!!.logout()
            }
            navMenuItem.isEnabled = false
            navParal.isEnabled = false
        } catch (e: Exception) {
            toLogin()
            AppLog.d(e.toString())
        }
    }

    /**
     * Reconnects by logging out the chat session in non-IP mode and opening LoginActivity with
     * AUTO to log in again.
     */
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
        intent.putExtra("AUTO", true)
        startActivity(intent)
    }

    // The older variant's logout, for a session held by the MQTT chat server.
    private fun logoutServer() {
        if (type == "IP") {
            chatServer!!.user!!.logOut()
            connectes = false
            finish()
        }
        connectes = false
        islogout = true
        autoLogin = false
        handler!!.postDelayed({ finish() }, 1000)
    }

    /**
     * Routes both drawer menus to this activity. It runs before onCreate reads type from the XMPP
     * setup, so the IP check here uses the type already in the companion, which is "XMPP" on first
     * start.
     */
    private fun setNavigationViewListener() {
        binding.drawView.setNavigationItemSelectedListener(this)
        binding.drawViewBottom.setNavigationItemSelectedListener(this)
        navMenuItem = binding.drawViewBottom.menu.findItem(R.id.nav_change)
        navLock = binding.drawView.menu.findItem(R.id.nav_lock)
        val code = PreferencesSettings.code
        navLock.isEnabled = code!!.isEmpty()
        binding.drawViewBottom.menu.findItem(R.id.version).title = getVersi()
        navParal = binding.drawView.menu.findItem(R.id.nav_parallel)
        navParal.isEnabled = false
        val parallel = Setup.getXmppSetup(this).parallel
        if (parallel!!.isNotEmpty()){
            if (type.uppercase() != "IP") navParal.isEnabled = true
        }
    }

    /**
     * In chat mode, the presence and connection states are observed for this lifecycle. In IP
     * mode, the chat service is logged out.
     */
    override fun onChatServiceConnected() {
        if (type != "IP"){
            chatService!!.getPresenceState().observe(this, { state: XMPPClient.PresenceState ->
                onChatPresenceChange(state)
            })
            chatService!!.getConnectionState().observe(this, { state: XMPPClient.ConnectionState ->
                onChatServiceConnected(state)
            })
        }else{
            chatService!!.logout()
        }


    }

    /**
     * Keeps the state's name, such as "ONLINE", in the companion, where sendChat and the send
     * methods compare it.
     */
    private fun onChatPresenceChange(state: XMPPClient.PresenceState) {
        presenceState = state.toString()
        AppLog.d(state.toString())
        if (presenceState == "ONLINE" && isStart){
            saldo
            isFrom = false
            isStart = false
        }
    }

    /**
     * Publishes the connection state to stateModel. AUTHENTICATED sets the connection flag and the
     * login state, CLOSED clears the flag, and FAILED hides the progress dialog.
     */
    private fun onChatServiceConnected(state: XMPPClient.ConnectionState) {
        AppLog.d(state.toString())
        stateModel!!.setState(state.toString())
        when (state) {
            XMPPClient.ConnectionState.FAILED -> hideProgressDialog()
            XMPPClient.ConnectionState.AUTHENTICATED -> {
                connectes = true
                BaseActivity.bv!!.isBoo = true
                AppLog.e("Authentication ${BaseActivity.bv!!.isBoo}")
            }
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

    /**
     * Success dialog for a received transfer. The print button opens the transfer preview with the
     * same values and closes the dialog.
     */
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
     * Returns null for a text that the format cannot parse.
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
     * Builds the text for the version item in the bottom drawer. It is empty when the package info
     * cannot be read.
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

    /**
     * Listens to the Firestore collection "myreport2" and turns new report documents into local
     * notifications. For a new report, a change in the success flag since the previous one also
     * requests the balance through saldo.
     */
    private fun snapPesan(){
        val docRef = FirebaseFirestore.getInstance().collection("myreport2")
        snapListener = docRef.addSnapshotListener { snapshot, e ->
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
                    // The first report only seeds Util.lastReport without notifying; after that, a
                    // notification goes out only when a document's id differs from the previously
                    // seen one. Each document in the loop is compared with the one before it.
                    if (Util.lastReport != null && getReport!!.id != Util.lastReport!!.id) {
                        if (Util.lastReport != null) {
                            if (getReport.sukses != Util.lastReport!!.sukses) {
                                saldo
                            }
                            // Example: a successful report with saldo "150000" gives
                            // "Sukses150000". jenis "Trf" or "-" replaces that text.
                            var sukses = if (getReport.sukses) "Sukses${getReport.saldo}".trimIndent() else "Gagal${getReport.saldo}".trimIndent()
                            if (getReport.jenis=="Trf") sukses = "Trf Saldo"
                            if (getReport.jenis=="-") sukses = "Deposit Saldo"
                            AppLog.d("DeposT$sukses")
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
                                val notificationChannel = NotificationChannel("chat", "Laporan Transaksi", NotificationManager.IMPORTANCE_DEFAULT)
                                notificationChannel.enableLights(true)
                                notificationChannel.setShowBadge(true)
                                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                                notificationChannel.description = "Laporan Transaksi"
                                notificationManager.createNotificationChannel(notificationChannel)
                            }

                            // A random id keeps report notifications from replacing one another.
                            notificationManager.notify(Random().nextInt(), notificationCompat.build())
                        }
                    }
                    Util.lastReport = getReport
                }
            } else {
                AppLog.d("Current data: null")
            }
        }
    }

    private fun onSnapPesan(value: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            AppLog.w("Listen failed.", e)
            return
        }
        if (value != null) {
            for (dc in value.getDocumentChanges()) {
                when {
                    dc.type != DocumentChange.Type.REMOVED -> {
                        val source = dc.document.data
                        val jsonElement = Gson().toJson(source)
                        try {
                            AppLog.d(jsonElement)
                            val json = JSONObject(jsonElement)
                            val keys = json.keys()
                            for (value in keys) {
                                if(Util.getKode().equals(value, false)) {
                                    AppLog.d(value.toString())
                                    val value2 = json.getJSONObject(value)
                                    AppLog.d(value2.toString())
                                    val keys2 = value2.keys()
                                    for(key2 in keys2){
                                        try {
                                            val value3 = value2.getJSONObject(key2)
                                            val mBody = value3.getString("mBody")
                                            val result = value3.getString("result")
                                            val receipt = value3.getInt("receipt")
                                            val mTimeReceived = value3.getString("mTimeReceived")
                                            AppLog.d(key2.toString())
                                            if (receipt != 3) {
                                                val daoHistory = dbHandler!!.daoHistory()
                                                var history: DataHistory? = daoHistory.getHistoryByRefid(key2)
                                                AppLog.d(history.toString())
                                                if (history != null) {
                                                    setupRcv(mBody)
                                                    updateSnap(value, key2, mBody, result, mTimeReceived)
                                                }
                                            }
                                        } catch (je: Exception) {
                                            AppLog.d(je.toString())
                                        }
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            AppLog.d(e.toString())
                        }
                    }
                }
            }
        }
    }

    private fun updateSnap(mFromId: String, mReffId: String, mBody: String?, result: String, mTimeReceived: String) {
        val db = FirebaseFirestore.getInstance()
        val batch = db.batch()
        val isidokumen = mapOf(
            mFromId+"."+mReffId+".receipt" to 3
        )
        val isiMap = mutableMapOf(
            mReffId to isidokumen
        )

        val data = HashMap<String, Any>()
        try {
            data[mFromId] = isiMap
            val docRef = db.collection("myreport2").document("ip")
            batch.update(docRef, isidokumen)

            batch.commit().addOnCompleteListener { onUpdateSnapComplete(it) }
        } catch (e: Exception) {
            AppLog.e(""+e)
        }

    }

    private fun onUpdateSnapComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            AppLog.d("Write batch succeeded.")
        } else {
            AppLog.w("write batch failed.", task.exception)
        }
    }

    companion object {
        private const val NOTIFICATION_CHANNEL = "zalsato_channel"
        /**
         * Bar item for the CS unread badge; 4 is also the Chat tab.
         */
        private const val CS_ID = 4
        @JvmField
        var isComplen: Boolean = false
        /**
         * True when the template uses [refid] or type is IP; set in resetData.
         */
        @JvmField var trxrefid = false
        /**
         * The CS contact address chosen by resetData. An address starting with "http" is not
         * treated as a chat contact.
         */
        var csServer: String? = null
        var csSplit: Array<String>? = null
        var autoTextView: AutoCompleteContactTextView? = null
        var listcek = false
        internal var loginModel: LoginViewModel? = null
        @JvmField var csContact: Contact? = null
        /**
         * Server contact and chat, kept in the companion so that a recreated activity reuses them
         * in sambungXmpp. logout clears mContact, and so does recon in chat mode.
         */
        @JvmField var mContact: Contact? = null
        private var mDrawerLayout: DrawerLayout? = null
        var host: String? = null
        var produkGet: String? = null
        /**
         * Working copy of the transaction template. The send methods fill it in place and reset it
         * afterwards.
         */
        @JvmField var mTransaksi: String? = null
        /**
         * Set before a report request and cleared by isCek once the list is built. resetDaily also
         * sets tglSet from the saved day.
         */
        var tglSet: String? = null
        var tujuanSet: String? = null
        var mChat: ChatClient? = null
        /**
         * True between onStop and onResume; sendNotification posts system notifications only then.
         */
        var stop = false
        /**
         * Set in onCreate and onResume and cleared in onDestroy. The getter is synchronized, and
         * only this class can assign the value.
         */
        var instance: ActivityMain? = null
            @Synchronized get
            private set
        private var viewModel: PesanViewModel? = null
        var saldoModel: SaldoViewModel? = null
        private var menuModel: MenuViewModel? = null
        private var presenceState = ""
        private var loadModel: LoadViewModel? = null
        private var stateModel: StateViewModel? = null

        /**
         * Shared report adapter created with the application context, so it outlives each activity
         * instance.
         */
        var cekAdapter: CekAdapter =
            CekAdapter(MyApplication.getContext(), ArrayList())

        /**
         * Screen selector compared with 0, 3 and 5 in setupRcv. 0 suppresses most sneakers, 3 enables
         * the transfer dialogs, and 5 enables the poin exchange results. The default is 3.
         * Positions are 1-based; 3 is the one where back exits, and 0 means not yet restored after
         * onStop.
         * 3 is ID_HOME, the page shown first.
         */
        @JvmField var bottomPosition = ID_HOME
        /**
         * "IP" selects the HTTP API path; any other value uses the XMPP chat.
         */
        @JvmField var type: String = "XMPP"
        /**
         * Bar ids; each one is its page index plus one.
         */
        private const val ID_UTANG = 1
        private const val ID_HISTORY = 2
        private const val ID_HOME = 3
        private const val ID_CHAT = 4
        private const val ID_AKUN = 5

        /**
         * Throws until setAutoTextView has created the view.
         */
        @JvmStatic
        val customAdapter: CustomAdapter
            get() = autoTextView!!.customAdapter()!!

        private fun parallel(context: Context) {
            val intent = Intent(context, RegisActivity::class.java)
            intent.putExtra("parallel", true)
            context.startActivity(intent)
        }

        /**
         * Needs onCreate to have set mDrawerLayout first.
         */
        @JvmStatic
        fun togelDrawer() {
            if (mDrawerLayout!!.isDrawerOpen(Gravity.START)) {
                mDrawerLayout!!.closeDrawer(Gravity.START)
            } else {
                mDrawerLayout!!.openDrawer(Gravity.START)
            }
        }

        @JvmName("instanceOf") fun getInstance(): ActivityMain? = instance
        @JvmName("autoTextViewOf") fun getAutoTextView(): AutoCompleteContactTextView? = autoTextView
        @JvmName("customAdapterOf") fun getCustomAdapter(): CustomAdapter = customAdapter

        /** dp to px on this screen; the effect name does not change the size. */
        fun convertDP(effect: String, dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

        /** px plus dp, for a padding a little wider than px. */
        fun padd(px: Int, dp: Int): Int = px + convertDP("", dp)
    }
}
