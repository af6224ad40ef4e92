package com.zalsato

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.king.zxing.CaptureFragment
import com.skydoves.powerspinner.PowerSpinnerView
import com.stfalcon.chatkit.messages.MessageInput
import com.zalsato.activity.ActivityLock
import com.zalsato.activity.ChatActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.fragment.FragmentChat
import com.zalsato.host.AppStart
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.MainKit.tab
import com.zalsato.login.LoginActivity
import com.zalsato.utils.Setup
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetAddress
import java.time.Duration

/** What the job tests share: the device around the app (bound service, clock, started screens) and the seeded store. */
object JobsKit {
    init {
        AppStart.retrofitOnAndroid()
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Android creates XMPPClientService when XMPPActivity binds it; Robolectric needs it handed over. */
    fun bindXmppService() {
        val binder = Robolectric.setupService(XMPPClientService::class.java).onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, XMPPClientService::class.java), binder)
    }

    /** Runs the main looper with the clock until [done] holds or [seconds] pass. */
    fun waitFor(seconds: Int = 15, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (done()) return true
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return done()
    }

    /** The next intent the app starts that matches [which]; those before it are passed over. */
    fun startedWhere(seconds: Int = 20, which: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitFor(seconds) {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(which)
            found != null
        }
        return found ?: throw AssertionError("no such activity was started")
    }

    fun started(cls: Class<*>, seconds: Int = 20): Intent = startedWhere(seconds) { it.component?.className == cls.name }

    /** Reads [text], shown as a [format] code to ScanActivity's camera (the Camera shadow), and hands the result to [from]. */
    fun scanWithCamera(from: Activity, text: String, format: BarcodeFormat) {
        val scanIntent = started(ScanActivity::class.java)
        val scan = open(ScanActivity::class.java, scanIntent)
        val capture = scan.supportFragmentManager.fragments.filterIsInstance<CaptureFragment>().single()
        val camera = CaptureFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(capture) as Camera
        val size = 400
        camera.parameters = camera.parameters.apply { setPreviewSize(size, size) }
        val code = MultiFormatWriter().encode(text, format, size, size)
        val frame = ByteArray(size * size * 3 / 2) { 128.toByte() }
        for (y in 0 until size) for (x in 0 until size) frame[y * size + x] = if (code[x, y]) 0 else 255.toByte()
        shadowOf(camera).invokePreviewCallback(frame)
        check(scan.isFinishing) { "no code read" }
        shadowOf(from).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).resultIntent)
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T = Robolectric.buildActivity(cls, intent).setup().get()

    fun seed(doc: String, field: String): String = File("stubs/seed.json").reader().use { JsonParser.parseReader(it) }
        .asJsonObject["firestore"].asJsonObject[doc].asJsonObject[field].asString

    /** Merges [fields] into a document with the client's batch, as the app writes. */
    fun writeDoc(path: String, fields: Map<String, Any>) {
        val db = FirebaseFirestore.getInstance()
        val (c, d) = path.split("/")
        val task = db.batch().set(db.collection(c).document(d), fields, SetOptions.merge()).commit()
        check(waitFor { task.isComplete } && task.isSuccessful) { "writing $path failed" }
    }

    fun readDoc(path: String): DocumentSnapshot {
        val (c, d) = path.split("/")
        val task = FirebaseFirestore.getInstance().collection(c).document(d).get()
        check(waitFor { task.isComplete } && task.isSuccessful) { "reading $path failed" }
        return task.result
    }

    /** The texts of the visible TextViews under [v], in layout order. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Measures and lays out a list on a phone-sized screen, so its rows exist. */
    fun laidOut(rv: RecyclerView) = rv.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** A session of its own on the local XMPP server, logged in as [user]; it accepts subscription requests, as the center's bots do
     *  (Smack's default answers them "unsubscribed", which leaves the app unsubscribed from that account). */
    fun xmppSession(user: String, pass: String): XMPPTCPConnection = XMPPTCPConnection(
        XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost")
            .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222).setResource("uji")
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setUsernameAndPassword(user, pass).build()
    ).apply { Roster.getInstanceFor(this).subscriptionMode = Roster.SubscriptionMode.accept_all; connect(); login() }

    /** The showing dialog that holds view [id]. */
    fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    /** Clicks the button labelled [label] in the newest showing dialog (FancyGifDialog's WHATSAPP/SMS). */
    fun clickInDialog(label: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == label) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && find(it.window!!.decorView) != null }
        find(dialog.window!!.decorView)!!.performClick()
    }

    fun Activity.text(id: Int, value: String) = findViewById<TextView>(id).setText(value)
    fun Dialog.text(id: Int, value: String) = findViewById<TextView>(id).setText(value)

    val serverTypes get() = seed("setup/server2", "type").split(",")

    /** A fresh process holds no document listeners of an earlier test's screens (the Firestore client lives on here). */
    fun freshListeners() {
        val store = FirebaseFirestore.getInstance()
        val watches = FirebaseFirestore::class.java.getDeclaredField("watches").apply { isAccessible = true }.get(store) as MutableList<*>
        synchronized(store) { watches.clear() }
    }

    /** What a new process starts with, where tests in one JVM share statics: no session or center chat, the Home tab. */
    fun freshProcess() {
        freshListeners()
        MainKit.freshDatabases()
        XMPPActivity.connectes = false
        ActivityMain.mContact = null
        ActivityMain.mChat = null
        ActivityMain.stop = false
        ActivityMain.bottomPosition = 3
    }

    /** A new user's first start: the launcher's LoginActivity on a fresh install, and the downloads it makes under its splash. */
    fun firstStart(): LoginActivity {
        freshProcess()
        bindXmppService()
        val login = open(LoginActivity::class.java)
        check(waitFor(20) {
            Setup.getRegexSaldo(app).formatCekSaldo != null && !Setup.getFormatTrx(app).format_trx.isNullOrEmpty() && Setup.getMenu(app).gridLay != null
        }) {
            "the login screen's first-start downloads did not land"
        }
        return login
    }

    /** Waits for the server list from setup/server2 and picks entry [index] in the login spinner. */
    fun chooseServer(login: LoginActivity, index: Int) {
        val spinner = login.findViewById<PowerSpinnerView>(R.id.sp_domain)
        check(waitFor { (spinner.getSpinnerAdapter<Any>() as RecyclerView.Adapter<*>).itemCount > index }) { "server list not loaded" }
        spinner.selectItemByIndex(index)
    }

    /** On [login], chooses server [server], fills the form, ticks "Ingat saya" when [keep] and presses sign in once [ready] holds. */
    fun signIn(user: String, pass: String, pin: String = "1234", server: Int = serverTypes.indexOf("XMPP"), keep: Boolean = false,
               login: LoginActivity = firstStart(), ready: () -> Boolean = { true }): LoginActivity {
        chooseServer(login, server)
        login.text(R.id.user, user); login.text(R.id.passlogin, pass); login.text(R.id.pin, pin)
        if (keep) login.findViewById<View>(R.id.simpan_email).performClick()
        check(waitFor(done = ready)) { "login screen not ready" }
        login.findViewById<View>(R.id.sign_in_button).performClick()
        return login
    }

    fun loginIp(user: String, pass: String, pin: String, ready: () -> Boolean = { true }) =
        signIn(user, pass, pin, serverTypes.indexOf("IP"), ready = ready)

    /**
     * A fresh install signed in as demo on [server] ("Ingat saya" when [keep]), the host's printers beside the device: the
     * main screen [opened] once the center is ONLINE and, with the PIN kept, the balance and the Home buttons show.
     */
    fun mainScreen(keep: Boolean = true, server: Int = serverTypes.indexOf("XMPP"),
                   opened: () -> ActivityMain = { open(ActivityMain::class.java, started(ActivityMain::class.java, 30)) }): ActivityMain {
        com.zalsato.host.Printers.install(app)
        signIn("demo", "demo", keep = keep, server = server)
        val main = opened()
        // the Home tab's balance once it is laid out, else the balance the app stored from the center's answer
        fun balanceShown() = main.findViewById<TextView?>(R.id.saldo_tv)?.text?.matches(Regex("Rp\\.[\\d.]+"))
            ?: com.zalsato.utils.Util.getSaldo().orEmpty().any { it.isDigit() }
        check(waitFor(30) {
            XMPPClient.getInstance().lvPresState.value == XMPPClient.PresenceState.ONLINE &&
                (!keep || balanceShown() && main.findViewById<View?>(R.id.qr)?.visibility != View.GONE)
        }) { "main screen not ready: ${com.zalsato.utils.Util.getSaldo()} / ${XMPPClient.getInstance().lvPresState.value}" }
        return main
    }

    /** Clicks the bottom-bar item labelled [label] and returns the page's fragment of type [T]. */
    inline fun <reified T : Fragment> tab(main: ActivityMain, label: String): T {
        main.tab(label)
        return main.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The visible text [label] under [v]. */
    fun labelled(v: View, label: String): TextView? = if (v is TextView && v.text.toString() == label) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { labelled(g.getChildAt(it), label) } }

    /** A Telkomsel number no earlier run has bought for, so the center takes a purchase as new rather than a repeat. */
    fun nomorBaru(): String = "0812" + (System.nanoTime() / 1000 % 100_000_000).toString().padStart(8, '0')

    /** Types [text] in the center chat (Chat tab, CHAT, through the lock screen) and sends it. */
    fun typeInChat(main: ActivityMain, text: String): ChatActivity {
        tab<FragmentChat>(main, "Chat").requireView().findViewById<View>(R.id.chat).performClick()
        open(ActivityLock::class.java, started(ActivityLock::class.java))
        val chat = open(ChatActivity::class.java, started(ChatActivity::class.java))
        val input = chat.findViewById<MessageInput>(R.id.input)
        input.inputEditText.setText(text)
        input.getChildAt(2).performClick()
        return chat
    }

    /** A command to the center in IP mode, as reseller [user] from another device; the center's JSON answer. */
    fun centerCmd(user: String, pin: String, pass: String, cmd: String): String {
        val time = com.zalsato.ip.SignGenerator.signFormat.format(java.util.Date())
        val sign = com.zalsato.ip.SignGenerator.getSignNonJson3p(user, pin, pass, time)
        val body = com.google.gson.Gson().toJson(com.zalsato.ip.SendingJson("cmd", user, cmd, time, sign))
        return (java.net.URL("http://127.0.0.1:8088/trx").openConnection() as java.net.HttpURLConnection).run {
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.reader().readText()
        }
    }

    /** Types [text] into a chat screen's input and presses its send button. */
    fun MessageInput.send(text: String) {
        inputEditText.setText(text)
        getChildAt(2).performClick()
    }

    /** The message of the newest showing result dialog (dialog_flash) titled [title], or null. */
    fun flash(title: String): String? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<TextView>(R.id.tv_ket)?.text?.toString() == title
    }?.findViewById<TextView>(R.id.pesan)?.text?.toString()
}

/** The way a new user reaches the main screen, and what the tests of the screens behind it share. */
object MainKit {
    /** A fresh install runs in a fresh process: the database singletons an earlier test opened are let go. */
    fun freshDatabases() {
        listOf(com.zalsato.database.DbHistory::class.java, com.zalsato.database.DBKios::class.java, com.zalsato.database.DBProduk::class.java,
            com.zalsato.database.DBSetup::class.java, com.zalsato.database.DBLaporan::class.java, com.zalsato.database.DBBerita::class.java,
            com.zalsato.database.DBInfo::class.java, com.zalsato.database.DBChat::class.java, com.zalsato.database.DBPoin::class.java,
            com.zalsato.database.DBDownline::class.java, com.zalsato.database.DbDown::class.java).forEach { c ->
            c.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == c }.forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    /** What a closed app leaves (no session, splash or printer line), so the next test starts as a new process. */
    fun closeApp() {
        com.talvorio.xmppsdk.xmpp.XMPPClient.getInstance()?.disconneck()
        com.rbddevs.splashy.Splashy.hide()
        com.zalsato.driver.HsBluetoothPrintDriver.getInstance().stop()
        ConnectActivity.usbCtrl?.close()
        ConnectActivity.BLUETOOTH_PRINTER = null
        ConnectActivity.mUsbDevice = null
        ConnectActivity.usbCtrl = null
        ConnectActivity::class.java.getDeclaredField("bluetoothDevice").apply { isAccessible = true }.set(null, null)
        com.zalsato.utils.Util.mode = 0
        JobsKit.freshProcess()
        // FileProvider keeps the folders it shares by authority; the next test's install has folders of its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Picks the bottom-bar tab labelled [label]. */
    fun ActivityMain.tab(label: String) {
        val cell = JobsKit.labelled(findViewById(R.id.meow), label)!!.parent as View
        cell.performClick()
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the home grid's item labelled [label] and returns the screen it starts. */
    fun <T : Activity> ActivityMain.menu(label: String, cls: Class<T>): T {
        tapGrid(label)
        return JobsKit.open(cls, JobsKit.started(cls))
    }

    /** Taps the home grid's item labelled [label]. */
    fun ActivityMain.tapGrid(label: String) {
        fun grid() = findViewById<RecyclerView?>(R.id.hexa_rcv2) // the Home tab's, once it is created
        check(JobsKit.waitFor(30) { grid()?.let { g -> JobsKit.laidOut(g); (0 until g.childCount).any { JobsKit.labelled(g.getChildAt(it), label) != null } } == true }) { "no $label in the grid" }
        val grid = grid()!!
        val item = (0 until grid.childCount).map { grid.getChildAt(it) }.first { JobsKit.labelled(it, label) != null }
        item.findViewById<View>(R.id.iv_1).performClick()
    }

    /** The bytes a printer of the host received since [from] (a length of its file). */
    fun printed(file: java.io.File, from: Long): String =
        if (file.length() > from) java.io.RandomAccessFile(file, "r").use { f -> ByteArray((f.length() - from).toInt()).also { f.seek(from); f.readFully(it) } }
            .toString(Charsets.ISO_8859_1) else ""

    /** The receipt [tap] asks for: ConnectActivity, the host's paired Bluetooth printer, then the preview of its kind prints it. That preview and the bytes sent. */
    fun printReceipt(tap: () -> Unit): Pair<Activity, String> = with(JobsKit) {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.ACCESS_FINE_LOCATION)
        tap()
        val connect = open(ConnectActivity::class.java, started(ConnectActivity::class.java))
        connect.findViewById<View>(R.id.select_device).performClick()
        connect.supportFragmentManager.executePendingTransactions() // with the Choreographer paused, the idle main looper leaves the commit pending
        val paired = connect.supportFragmentManager.fragments.filterIsInstance<com.zalsato.base.BluetoothDeviceDialog>().single().dialog!!.findViewById<android.widget.ListView>(R.id.lv_dialog_choose_bluetooth_device_paired_devices)
        paired.performItemClick(paired.adapter.getView(0, null, paired), 0, 0)
        check(waitFor { connect.findViewById<View>(R.id.connect).isEnabled })
        check(connect.findViewById<TextView>(R.id.select_device).text.toString() == com.zalsato.host.Printers.BLUETOOTH_NAME)
        connect.findViewById<View>(R.id.connect).performClick()
        val intent = startedWhere { it.component?.className.orEmpty().startsWith("com.zalsato.preview.") }
        @Suppress("UNCHECKED_CAST")
        val preview = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        val from = com.zalsato.host.Printers.bluetoothFile.length()
        preview.findViewById<View>(R.id.button_print).performClick()
        val footer = Setup.getLogo(app).akhiran!!
        check(waitFor { printed(com.zalsato.host.Printers.bluetoothFile, from).contains(footer) }) { "${preview.javaClass.simpleName} printed no receipt" }
        preview to printed(com.zalsato.host.Printers.bluetoothFile, from)
    }
}
