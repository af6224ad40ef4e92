/*
 * Runs the login screen for an app that signs users in either to an XMPP chat server or, when the
 * selected server's type is "IP", to an HTTP endpoint through Retrofit. Server lists, contact
 * numbers and message templates come from the Firestore document setup/server2 and are saved
 * through Setup. klikListener then splits them by commas, and the spinner index domainSp picks the
 * matching entry from each list. initSp turns that index into the shared domain, host and type
 * fields, which loginTask, attemptLoginIp and the XMPP path all read. A successful IP login passes
 * through Firestore bookkeeping (cekCart, cekUser, cekReport, insertSnap) before openMain starts
 * the next screen. The update check and APK install flow run on a two-step countdown after setup,
 * and when no newer release is found the countdown ends in autoLogin.
 */
package com.zalsato.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.net.toUri
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.MyConnection
import com.zalsato.base.MyToast
import com.zalsato.databinding.AppBarLoginBinding
import com.zalsato.databinding.DialogBantuanBinding
import com.zalsato.databinding.DialogChangepassBinding
import com.zalsato.databinding.FormAkunBinding
import com.zalsato.download.DownloadApk
import com.zalsato.download.DownloadDialog
import com.zalsato.download.DownloadUtils
import com.zalsato.extra.AsyncSleep
import com.zalsato.extra.FirebaseExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.ip.RetrofitController
import com.zalsato.ip.SendingJson
import com.zalsato.ip.ServerResponse
import com.zalsato.ip.SignGenerator
import com.zalsato.model.IklanImage
import com.zalsato.model.MenuMenu
import com.zalsato.model.XmppSetup
import com.zalsato.scanvoucher.model.Release
import com.zalsato.utils.LoginData
import com.zalsato.utils.LoginUser
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.rbddevs.splashy.Splashy
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.io.File
import java.net.ConnectException
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.parser.Parser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Uses chatService, ipAPI, connectes and hideKeyboard, which this class does not declare. Most
 * callbacks run asynchronously (Firestore tasks, Retrofit enqueue, Handler posts), so the fields
 * below hold the state passed between them.
 */
class LoginActivity : XMPPActivity() {
    /**
     * Set only in openMain from the stored "authOtp" flag, and chooses between AuthActivity and
     * ActivityMain.
     */
    private var auth = false
    /**
     * When false, showSplashy shows the database-loading subtitle and getMenu's grid callback
     * hides the splash. When true, a login attempt owns the splash, and showError or the Retrofit
     * failure handlers hide it.
     */
    private var autologin = false
    private var backColor: String? = null

    private lateinit var binding: AppBarLoginBinding

    var db: FirebaseFirestore? = null

    /**
     * Version code of the offered release, used to build the download file name "update<code>".
     */
    private var downloadKode = 0L

    /**
     * Assigned in showNewRelease. The storage-permission callback reads it, so downloadApk must
     * only be reached after the release dialog has set it.
     */
    private lateinit var downloadUrl: String
    /**
     * These three templates are assigned in klikListener from saved setup. initSp reads
     * formatDaftar and formatParallel, so klikListener has to run first or the lateinit access
     * throws, and initSp's catch block swallows that.
     */
    private lateinit var formatDaftar: String
    private lateinit var formatParallel: String
    private lateinit var formatReset: String

    /**
     * Credentials used by loginTask. attemptLogin fills them from the form, and autoLogin fills
     * them from stored login data.
     */
    var mypin: String? = null
    var password: String? = null
    /**
     * Trimmed FCM token that getToken stores as the resource id.
     */
    var res: String? = null

    private var splashy: Splashy? = null
    private var themeColor: String? = null
    /**
     * One-shot flag taken from the "AUTO" intent extra. autoLogin consumes it and resets it to
     * false, so a stored-credential login fires at most once per activity instance.
     */
    private var tryLogin = false
    /**
     * Derived in initSmack from type containing "SSL", then passed to XMPPClient.
     */
    private var useSsl = false

    var username: String? = null
    /**
     * phonenumber (SMS) and wanumber (WhatsApp) decide which send buttons kirimPrl and
     * changePassword offer. When both are empty, no send dialog is opened.
     */
    var phonenumber: String = ""
    var wanumber: String = ""
    /**
     * Derived in initSp from the comma-separated server and host lists at index domainSp.
     */
    var domain: String = ""
    var host: String = ""
    /**
     * -1 means no server has been chosen yet. While it is -1 the login form stays hidden and
     * attemptLogin refuses to proceed.
     */
    private var domainSp = -1
    /**
     * Help text read from KodeExtension in initSp. The help button is shown only when it is
     * non-empty.
     */
    private var bantuan = ""
    /**
     * Main-looper handler, so loginTask and hideSplashyTask touch views on the UI thread even when
     * posted from network callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Connection type of the selected server. Exactly "IP" selects the HTTP login, "SSL" anywhere
     * in it enables TLS for XMPP, and "biss" shows the sign-up button.
     */
    private var type = ""
    /**
     * Registrations for the two Firestore snapshot listeners. They are replaced when re-registered
     * and removed in onDestroy.
     */
    private var serverListener: ListenerRegistration? = null
    private var authOtpListener: ListenerRegistration? = null


    /**
     * Sets up the view and starts the Firestore loads. Auto-login from the "AUTO" extra shows the
     * splash immediately, and otherwise the version toast is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        binding = AppBarLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        db = FirebaseFirestore.getInstance()
        splashy = Splashy(this)

        // A caller sets "AUTO" to true to log in with saved credentials once the update check
        // finishes (see checkNewRelease and autoLogin).
        tryLogin = intent.getBooleanExtra("AUTO", false)
        if (tryLogin) {
            autologin = true
            showSplashy()
        } else getVer()

        setSupportActionBar(binding.toolbar)
        binding.toolbarLayout.title = resources.getString(R.string.login)

        // Both calls register snapshot listeners. The server listener re-runs klikListener on each
        // change, so the form is rebuilt whenever setup/server2 changes.
        getXmppSetup()
        authOtp()

        FirebaseExtension().styleColor

        // Colors are stored as hex without "#", so every use below prefixes "#" before
        // Color.parseColor.
        val styleColor = Setup.getStyleColor(this)
        backColor = styleColor.back_color
        themeColor = styleColor.theme_color

        // Must come after themeColor is set, because initView parses "#$themeColor" for the
        // spinner background.
        getDatabase()

        // extras!! throws when the intent has no extras. The catch turns that into a log line, so
        // a missing "error" extra is simply ignored.
        try {
            val extras = intent.extras
            val error = extras!!["error"] as String?
            if (!TextUtils.isEmpty(error)) showError(error.toString())
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }

        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#$themeColor"))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparant))

        binding.include.nsvLogin.setBackgroundColor(Color.parseColor("#$backColor"))
        // The title background may have no drawable. Any failure while tinting it is logged and
        // otherwise ignored.
        try {
            binding.include.tittle2.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor("#$themeColor"),
                    BlendModeCompat.SRC_IN
                )
        } catch (e: Exception) {
            AppLog.e(e.toString())
        }
        FirebaseExtension().infoBantuan
    }

    /**
     * Wires the form, then on a first run (Util.isResource() false) shows the loading splash and
     * fetches the token, ads, extension settings and menu. The two-step countdown then loads
     * release data at count 1 and, when it finishes, calls checkNewRelease, which either shows the
     * update dialog or proceeds to autoLogin.
     */
    private fun getDatabase() {
        initView()
        klikListener()
        if (!Util.isResource()) {
            autologin = false
            showSplashy()
            getToken()
            getIklan()
            FirebaseExtension().menuIcon
            FirebaseExtension().menuNama
            FirebaseExtension().menuPos
            FirebaseExtension().regexSaldo
            FirebaseExtension().formatTrx
            getMenu()
        }
        AsyncSleep().task(object : AsyncSleep.Task {
            override fun onCountDown(count: Int) {
                super.onCountDown(count)
                if (count == 1)
                    DownloadUtils().releaseData
            }

            override fun onFinish() {
                checkNewRelease()
            }
        }).start(2)
    }

    /**
     * Does nothing unless tryLogin is set. It loads the stored user, password and PIN into the
     * fields and posts loginTask 100 ms later on the main handler.
     */
    private fun autoLogin() {
        // LOGIN
        if (tryLogin) {
            tryLogin = false
            val loginUser = Util.getLoginUser()
            username = loginUser.userName
            password = loginUser.password
            mypin = Util.getPin().pin_trx
            handler.postDelayed(loginTask, 100)
        }
    }

    /**
     * Fetches the FCM token, removes every ":" and keeps the first 18 characters, then stores the
     * result with Util.setResource. loginTask reads it back as the XMPP resource. On failure it
     * only logs, and nothing is stored.
     */
    private fun getToken() {
        AppLog.d("getToken")
        MyToast.show("")
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(
                    "LoginActivity",
                    "Fetching FCM registration token failed",
                    task.exception
                )
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            res = task.result!!.replace(":".toRegex(), "")
            // For example, a token "ab:cd…" becomes "abcd…", and only characters 0 through 17 are
            // kept.
            res = res!!.substring(0, 18)
            // Log
            AppLog.d("Refreshed token: $res")
            Util.setResource(res)
        }
    }

    /**
     * Shows versionName and versionCode in a long toast. A NameNotFoundException is only logged.
     */
    private fun getVer() {
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            val code = pInfo.versionCode
            MyToast.makeText(this, "Versi : $version\nBuild : $code", Toast.LENGTH_LONG).show()
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Rebuilds the splash if hideSplashy cleared it. A login attempt (autologin true) gets the
     * login subtitle and a glowing-logo animation, and setup loading gets the database subtitle.
     * Duration is set to 15000 ms.
     */
    private fun showSplashy() {
        if (splashy == null) splashy = Splashy(this)
        splashy!!.setLogo(R.drawable.ic_launcher)
        splashy!!.setTitle(R.string.splashy_tittle)
        splashy!!.setTitleColor(R.color.white)
        if (!autologin) {
            splashy!!.setSubTitle(R.string.loading_database)
        } else {
            splashy!!.setSubTitle(R.string.splashy_subTitle)
            splashy!!.setAnimation(Splashy.Animation.GLOW_LOGO, 2000)
        }
        splashy!!.setSubTitleColor(R.color.white)
        splashy!!.setLogoWHinDp(120, 120)
        splashy!!.setProgressColor(R.color.white)
        splashy!!.setBackgroundColor("#" + Setup.getStyleColor(this).theme_color)
        splashy!!.setFullScreen(true)
        splashy!!.setDuration(15000)
        splashy!!.show()
    }

    /**
     * Splashy.hide is called statically, and the instance is nulled so the next showSplashy
     * configures a fresh one. It is safe to call repeatedly because a null instance skips the
     * hide.
     */
    private fun hideSplashy() {
        try {
            if (splashy != null) {
                Splashy.hide()
                splashy = null
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Links at the bottom of the form: the sign-up page, the parallel-account page (both
     * RegisActivity) and the password-reset dialog.
     */
    private fun initView() {
        binding.include.spDomain.setBackgroundColor(Color.parseColor("#$themeColor"))
        binding.gagalGmail.visibility = View.GONE

        binding.daftarBaru.setOnClickListener { openSignupPage() }
        binding.pararelAkun.setOnClickListener { openPrlPage() }
        binding.include.resetIp.setOnClickListener { changePassword() }
    }

    /**
     * Rebuilds the login form from stored data and the saved XMPP setup. It runs from getDatabase
     * and again on every setup/server2 snapshot, so the click listeners are re-set and the spinner
     * is repopulated each time. Any field with saved data is filled and locked, with its end icon
     * hidden.
     */
    private fun klikListener() {
        AppLog.d("klikListener")
        setTilColor(binding.include.userTil)
        setTilColor(binding.include.passwordTil)
        setTilColor(binding.include.pinTil)

        val loginUser = Util.getLoginUser()
        val loginForm = Util.getLoginForm()
        val pin = Util.getPin()

        if (Util.getLoginName()) {
            username = loginUser.userName
            binding.include.user.setText(username)
            binding.include.user.isEnabled = false
            binding.include.simpanEmail.isChecked = true
            binding.include.userTil.isEndIconVisible = false
        }

        if (Util.getLoginPass()) {
            password = loginUser.password
            binding.include.passlogin.setText(password)
            binding.include.passlogin.isEnabled = false
            binding.include.passlogin.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.include.passwordTil.isEndIconVisible = false
        }

        if (Util.getPinB()) {
            mypin = pin.pin_trx
            binding.include.pin.setText(mypin)
            binding.include.pin.isEnabled = false
            binding.include.pin.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.include.pinTil.isEndIconVisible = false
        }

        if (Util.getLoginDomain()) {
            domainSp = loginForm.domainSp
        }

        val xmppSetup = Setup.getXmppSetup(this)

        // These !! reads require the saved setup to contain all five values. A missing one throws
        // out of klikListener before the button listeners below are attached.
        formatParallel = xmppSetup.parallel!!
        formatDaftar = xmppSetup.regis!!
        formatReset = Setup.getFormatTrx(this).reset_passip!!
        phonenumber = xmppSetup.nomorCenter!!
        wanumber = xmppSetup.wa_center!!

        binding.include.signInButton.setOnClickListener { attemptLogin() }
        binding.gagalGmail.setOnClickListener { showAlert() }
        binding.bantuan.setOnClickListener { showBantuan() }
        binding.include.signUpButton.setOnClickListener { showSignUp() }

        // Checking the box saves the current user, password and PIN and locks the fields.
        // Unchecking it clears the stored user and PIN, unlocks the fields, empties the password
        // and PIN, and shows the password and PIN in plain text.
        binding.include.simpanEmail.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                simpanLogin()
                binding.include.userTil.isEndIconVisible = false
                binding.include.passwordTil.isEndIconVisible = false
                binding.include.pinTil.isEndIconVisible = false
            } else {
                Util.cleanLoginUser()
                Util.cleanPin()
                binding.include.user.isEnabled = true
                binding.include.passlogin.isEnabled = true
                binding.include.passlogin.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.include.passlogin.setText("", TextView.BufferType.EDITABLE)
                binding.include.pin.isEnabled = true
                binding.include.pin.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.include.pin.setText("", TextView.BufferType.EDITABLE)
                binding.include.userTil.isEndIconVisible = true
                binding.include.passwordTil.isEndIconVisible = true
                binding.include.pinTil.isEndIconVisible = true
            }
        }

        // DOMAIN
        try {
            // namaServer and resource are parallel comma-separated lists. The spinner shows
            // resource entries, and the selected position is used as the index into namaServer,
            // host and type in initSp.
            val namaServer: Array<String> =
                xmppSetup.namaServer!!.split(",".toRegex()).toTypedArray()
            val resource: Array<String> = xmppSetup.resource!!.split(",".toRegex()).toTypedArray()

            // With one server the spinner stays hidden and domainSp is forced to 0, so the form
            // becomes visible without any selection.
            if (namaServer.size > 1) binding.include.spDomain.visibility = View.VISIBLE
            else domainSp = 0 // WAJIB

            binding.include.loginForm.visibility = if (domainSp > -1) View.VISIBLE else View.GONE

            AppLog.d("klikListener1")
            val domainUserList: MutableList<IconSpinnerItem> = ArrayList()
            for (i in resource.indices) {
                domainUserList.add(IconSpinnerItem(resource[i]))
            }
            val customAdapter = IconSpinnerAdapter(binding.include.spDomain)
            binding.include.spDomain.setSpinnerAdapter(customAdapter)
            binding.include.spDomain.setItems(domainUserList)
            // Every selection stores the index, shows the form and calls initSmack, which
            // recomputes domain, host and type, saves them and prepares the XMPP client.
            binding.include.spDomain.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, _ ->
                AppLog.d("klikListener10")
                domainSp = newIndex
                binding.include.loginForm.visibility = View.VISIBLE
                initSmack()
            }
            AppLog.d("klikListener2")
            AppLog.d("klikListener3")
            if (namaServer.size == 1) {
                binding.include.spDomain.selectItemByIndex(0)
            }
            // Restores the previously saved server position after the single-server default, so a
            // saved choice wins.
            if (Util.getLoginDomain()) binding.include.spDomain.selectItemByIndex(loginForm.domainSp)
        } catch (e: Exception) {
            AppLog.d("klikListener $e")
        }

        // The demo account always shows as saved, and its end icon is hidden.
        if ((binding.include.user.editableText.toString() == "demo.user")) {
            binding.include.simpanEmail.isChecked = true
            binding.include.userTil.isEndIconVisible = false
        }
    }

    private fun initSp() {
        AppLog.d("initSmack")
        try {
            val xmppSetup = Setup.getXmppSetup(this)
            val hosts: Array<String> = xmppSetup.host!!.split(",".toRegex()).toTypedArray()
            val namaServer: Array<String> = xmppSetup.namaServer!!.split(",".toRegex()).toTypedArray()
            val stypes: Array<String> = xmppSetup.type!!.split(",".toRegex()).toTypedArray()
            // With domainSp still -1 this index throws, and the outer catch leaves domain, host
            // and type unchanged.
            domain = namaServer[domainSp]

            if (domain.contains("@")) domain =
                namaServer[domainSp].split("@".toRegex()).toTypedArray()[1]

            try {
                if (stypes.isNotEmpty()) type = stypes[domainSp]
            } catch (e: Exception) {
                AppLog.d(e.toString())
                type = ""
            }

            host = try {
                hosts[domainSp]
            } catch (e: Exception) {
                AppLog.d(e.toString())
                ""
            }

            binding.include.signUpButton.visibility =
                if (type.lowercase().contains("biss")) View.VISIBLE else View.GONE

            binding.gagalGmail.visibility =
                if (domain.contains("gmail")) View.VISIBLE else View.GONE

            if (formatDaftar.isNotEmpty()) {
                // The "daftar" view is shown only when both the registration and parallel
                // templates exist and a server is selected. Nothing here hides it again.
                if (formatParallel.isNotEmpty() && domainSp > -1) binding.daftar.visibility = View.VISIBLE
            }

            if (formatDaftar.isNotEmpty()) binding.daftarBaru.visibility = View.VISIBLE

            // The parallel-account link is for non-IP servers, while the reset link needs an IP
            // server plus a reset template. The two are therefore never visible together.
            binding.pararelAkun.visibility = if (formatParallel.isNotEmpty() && type.uppercase() != "IP") View.VISIBLE else View.GONE
            binding.include.resetIp.visibility = if (Setup.getFormatTrx(this).reset_passip!!.isNotEmpty() && type.uppercase() == "IP") View.VISIBLE else View.GONE

            bantuan = KodeExtension().getString("bantuan","")
            binding.bantuan.visibility = if (bantuan.isNotEmpty()) View.VISIBLE else View.GONE

            simpanLoginData()
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Always calls initSp first so domain, host and type match the current selection. For non-IP
     * servers it then pushes domain, host and ssl into the XMPPClient singleton before
     * chatService.init, and IP servers stop after initSp.
     */
    private fun initSmack() {
        AppLog.d("initSmack")
        try {
            initSp()
            useSsl = type.uppercase().contains("SSL")
            AppLog.d("")
            if (type.uppercase() != "IP") {
                XMPPClient.getInstance().domain = domain
                AppLog.d("")
                XMPPClient.getInstance().host = host
                AppLog.d("")
                XMPPClient.getInstance().ssl = useSsl
                AppLog.d("")
                chatService!!.init()
                AppLog.d("")
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Account-creation dialog for XMPP servers. Fields are checked in order (user, password,
     * confirmation, PIN, match), and only the first failure is marked. On a "true" registration
     * result it saves the lowercased user, password and PIN, fills the login form and starts the
     * parallel-registration message. Any other result is shown as a toast, and the dialog closes
     * in both cases.
     */
    private fun showSignUp() {
        val mDialogBuilder = AlertDialog.Builder(this)
        val dialog = mDialogBuilder.create()
        val inflater = this.layoutInflater
        val dialogBinding = FormAkunBinding.inflate(inflater)

        dialogBinding.daftar.setOnClickListener {
            val user = dialogBinding.userId.editableText.toString().lowercase()
            val pass = dialogBinding.pass.editableText.toString()
            val pass2 = dialogBinding.pass2.editableText.toString()
            val mPin = dialogBinding.pin.editableText.toString()

            if (TextUtils.isEmpty(user)) {
                dialogBinding.userId.error = "empty"
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(pass)) {
                dialogBinding.pass.error = "empty"
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(pass2)) {
                dialogBinding.pass2.error = "empty"
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mPin)) {
                dialogBinding.pinCv.error = "empty"
                return@setOnClickListener
            }

            if (pass2 != pass) {
                dialogBinding.pass.error = "salah"
                return@setOnClickListener
            }

            try {
                // Called before register so the XMPPClient singleton targets the currently
                // selected server.
                initSmack()
                XMPPClient.getInstance().register({ isLogged: String ->
                    if (isLogged == "true") {
                        MyToast.show("BUAT AKUN Sukses\nDaftarkan AKUN terlebih dahulu\nSebelum Login")
                        val loginUser = LoginUser()
                        loginUser.userName = user.lowercase()
                        loginUser.password = pass2
                        Util.saveLoginUser(loginUser)
                        Util.savePin(mPin)
                        binding.include.user.setText(user)
                        binding.include.passlogin.setText(pass2)
                        binding.include.pin.setText(mPin)
                        kirimPrl(user, mPin)
                    } else {
                        Log.d("LoginActivity", "Logup :$isLogged")
                        MyToast.show("BUAT AKUN GAGAL\n$isLogged")
                    }
                    dialog.dismiss()
                }, user, pass)
            } catch (e: Exception) {
                Log.d("LoginActivity", "LogupE :$e")
                MyToast.show("$e")
            }
        }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    private fun kirimPrl(email: String, mPin: String) {
        val id = Util.getResource()
        val userid = "$email@$domain/$id"
        val formatParallel = this.formatParallel.replace("[email]", userid).replace("[pin]", mPin)
        if (formatParallel.isEmpty()) return

        if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(wanumber)) {
            openDialogSend(
                "DAFTARKAN AKUN",
                "Kirim Pesan PARALLEL ke SERVER CENTER",
                "WHATSAPP",
                "SMS",
                formatParallel
            )

        } else if (!TextUtils.isEmpty(phonenumber) && TextUtils.isEmpty(wanumber)) {
            openDialogSend(
                "DAFTARKAN AKUN",
                "Kirim Pesan PARALLEL ke SERVER CENTER",
                "",
                "SMS",
                formatParallel
            )

        } else if (TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(wanumber)) {
            openDialogSend(
                "DAFTARKAN AKUN",
                "Kirim Pesan PARALLEL ke SERVER CENTER",
                "WHATSAPP",
                "",
                formatParallel
            )

        }
    }

    /**
     * Positive click always sends by WhatsApp to wanumber and negative click by SMS to
     * phonenumber. The button texts passed in are only labels, and kirimPrl and changePassword
     * pass "" for a channel whose number is missing.
     */
    private fun openDialogSend(
        tittle: String,
        message: String,
        pBtn: String,
        nBtn: String,
        pesan: String
    ) {

        FancyGifDialog.Builder(this)
            .setTitle(tittle)
            .setMessage(message)
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText(pBtn)
            .setNegativeBtnText(nBtn)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.send)
            .isCancellable(true)
            .onPositiveClicked { sendWaPesan(wanumber, pesan) }
            .onNegativeClicked { sendSMSManager(phonenumber, pesan) }
            .build()
    }

    /**
     * Opens an SMS app with the number and prefilled body. It starts the app only if some activity
     * resolves the intent, so on devices without one nothing happens.
     */
    fun sendSMSManager(phonenumber: String, nMessage: String?) {
        val smsIntent = Intent(Intent.ACTION_SENDTO)
        smsIntent.data = Uri.parse("smsto:$phonenumber")
        smsIntent.putExtra("sms_body", nMessage)
        if (smsIntent.resolveActivity(packageManager) != null) startActivity(smsIntent)
    }

    /**
     * Converts a local number with a leading "0" to the +62 prefix, strips every non-digit and
     * opens a wa.me link with the URL-encoded text. For example, "0812-555" becomes "+62812-555"
     * and then "62812555".
     */
    fun sendWaPesan(wanumber: String, pesan: String?) {
        var wa = wanumber

        if (!TextUtils.isEmpty(wa) && wa.startsWith("0"))
            wa = "+62" + wa.substring(1)

        val text = "https://wa.me/${wa.replace("\\D".toRegex(), "")}?text=${Uri.encode(pesan)}"
        val waIntent = Intent(Intent.ACTION_VIEW)

        waIntent.data = Uri.parse(text)
        startActivity(waIntent)
    }

    /**
     * Shows the help text loaded in initSp in a simple dialog.
     */
    private fun showBantuan() {
        bantuan = bantuan.replace("\\n".toRegex(), "\n")

        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogBinding = DialogBantuanBinding.inflate(inflater)
        dialogBinding.pesan.text = bantuan
        builder.setPositiveButton("OK", null)
        builder.setTitle("Petunjuk Login")
        builder.setIcon(R.drawable.secure)
        val dialog = builder.create()
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Warning dialog for mail-domain servers. "Lanjut" opens the Google account security settings
     * page in a browser.
     */
    private fun showAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Peringatan")
            .setMessage("Untuk menggunakan aplikasi ini,\n anda harus mengijinkan aplikasi \n untuk login menggunakan akun email anda\n")
            .setPositiveButton("Lanjut") { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://myaccount.google.com/lesssecureapps")
                startActivity(intent)
            }
            .setNeutralButton("Tidak", null)
            .setIcon(android.R.drawable.ic_dialog_alert) // Set the icon
            .show()
    }

    /**
     * Persists the form's username (lowercased), password and PIN, then locks those fields and
     * masks the password and PIN. loginTask calls it before an IP login, so IP credentials are
     * always saved.
     */
    private fun simpanLogin() {
        val email = binding.include.user.text.toString().lowercase()
        val password1 = binding.include.passlogin.text.toString()
        val pin = binding.include.pin.text.toString()

        val loginUser = LoginUser()
        loginUser.userName = email.lowercase()
        loginUser.password = password1
        Util.saveLoginUser(loginUser)

        // SIMPAN PIN
        Util.savePin(pin)

        binding.include.user.isEnabled = false
        binding.include.passlogin.isEnabled = false
        binding.include.passlogin.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.include.pin.isEnabled = false
        binding.include.pin.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Saves the resolved server. attemptLoginIp and sendUbahReport later read
     * Util.getLoginForm().domain as their base URL, so this must run before either request.
     */
    private fun simpanLoginData() {
        val data = LoginData()
        data.domain = domain
        data.host = host
        data.domainSp = domainSp
        data.isSsl = useSsl
        Util.saveLoginDomain(data)
        AppLog.d("$domain/$host/$domainSp")
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (no domain chosen, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private fun attemptLogin() {
        // A server must be chosen first. The demo user's password is replaced by a fixed value,
        // whatever was typed.
        if (domainSp > -1) {
            username = binding.include.user.editableText.toString()
            mypin = binding.include.pin.editableText.toString()
            password = if (username == "demo.user")
                "DEMO_PASSWORD"
                else
                binding.include.passlogin.editableText.toString()

            // Reset errors.
            binding.include.user.error = null
            binding.include.passlogin.error = null
            var cancel = false
            var focusView: View? = null

            if (TextUtils.isEmpty(username)) {
                binding.include.user.error = "empty"
                focusView = binding.include.user
                cancel = true
            }

            if (TextUtils.isEmpty(password) && !isPasswordValid(password!!)) {
                binding.include.passlogin.error = getString(R.string.error_invalid_password)
                focusView = binding.include.passlogin
                cancel = true
            }

            // focusView is set in every branch that sets cancel, so the !! holds here.
            if (cancel) {
                // There was an error; don't attempt login and focus the
                // form field with an error.
                focusView!!.requestFocus()
                hideSplashy()
            } else {
                // Show a progress spinner and start the login attempt.
                autologin = true
                showSplashy()
                handler.postDelayed(loginTask, 100)
            }
        } else MyToast.show("Pilih Domain Dahulu")
    }

    private fun attemptLoginIp(username: String, password: String, pin: String) {
        val url = Util.getLoginForm().domain!!.let {
            if (!it.startsWith("http")) "http://$it" else it
        }
        ipAPI = RetrofitController(url).start()!!

        val today = Date()
        val regexSaldo = Setup.getRegexSaldo(this)
        var sendSaldo = regexSaldo.formatCekSaldo!!
        val regSaldo = regexSaldo.regexCekSaldo!!
        sendSaldo = sendSaldo.replace("[pin]", pin)
        val strDate = SignGenerator.signFormat.format(today)
        val sign = SignGenerator.getSignNonJson3p(username.uppercase(Locale.getDefault()), pin, password, strDate)
        val send = SendingJson(
            "cmd",
            username.uppercase(Locale.getDefault()),
            sendSaldo.uppercase(Locale.getDefault()),
            strDate,
            sign
        )
        // host is passed alongside the body, so initSp must have resolved it for the current
        // selection.
        val call = ipAPI!!.sendJson(host, send)
        call.enqueue(object : Callback<ServerResponse?> {
            override fun onResponse(call: Call<ServerResponse?>, response: Response<ServerResponse?>) {
                val code = response.code()
                // Codes above 304 are errors. The error body text is shown, or the Response's
                // toString if reading the body fails.
                if (code > 304) {
                    var errKode: String
                    try {
                        errKode = response.errorBody()!!.string()
                        AppLog.d(errKode)
                    } catch (e: Exception) {
                        errKode = response.toString()
                        AppLog.d(errKode)
                    }
                    showError(errKode)
                } else {
                    val status = response.body()!!.status
                    AppLog.d(status)
                    val msgs = response.body()!!.msg
                    val msg = Parser.unescapeEntities(msgs, false)
                    val cleanMsg = clearEnter(msg)
                    AppLog.d(msg)
                    if (status == "Sukses") {
                        if (regSaldo.isNotEmpty()) {
                            var message = msg
                            // A regex containing "(?s)" is matched against the raw message. Any
                            // other regex is matched against the clearEnter form of it.
                            if (!regSaldo.contains("(?s)")) message = cleanMsg
                            var kode: String
                            if (regexReturnCek(message, regSaldo)) {
                                kode = regexReturnEmpty(message, regSaldo, "kode")
                                AppLog.d(kode)
                                if (kode.isNotEmpty()) {
                                    // cekCart runs only while no "chartId" is stored. insertAgen
                                    // stores it after its first successful write, so later logins
                                    // skip this step.
                                    if (KodeExtension().getString("chartId","").isEmpty()) cekCart(kode)
                                    cekUser(kode, username, password, pin)
                                }
                            } else showError(msg)
                        }
                    } else showError(msg)
                }
            }

            // A connection failure and a JSON parse failure get their own toasts, and anything
            // else goes through showError. Every branch hides the splash.
            override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
                return if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    hideSplashy()
                } else if (t is JsonSyntaxException) {
                    MyToast.show("Login Gagal, Kesalahan PASSWORD/USERNAME/PIN")
                    hideSplashy()
                } else {
                    showError(t.toString())
                    AppLog.d(t.toString())
                    hideSplashy()
                }
            }
        })
    }

    /**
     * Reads report/user and opens the main screen directly if its "kode" array already contains
     * this code. Otherwise, including on a failed read, missing document or bad JSON, it goes on
     * to cekReport. insertSnap is what adds the code to that array.
     */
    private fun cekUser(kode: String, username: String, password: String, pin: String) {
        val docRef = db!!.collection("report").document("user")
        docRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    val map = document.data
                    val json = Gson().toJson(map)
                    try {
                        AppLog.d(json)
                        val jsonObject = JSONObject(json)
                        val jsonArray = jsonObject.getJSONArray("kode")
                        AppLog.d(jsonArray.toString())
                        if ((0 until jsonArray.length()).any { jsonArray.optString(it) == kode }) openMain()
                        else cekReport(kode, username, password, pin)
                    } catch (e: JSONException) {
                        AppLog.d(e.toString())
                        cekReport(kode, username, password, pin)
                    }
                } else cekReport(kode, username, password, pin)
            } else cekReport(kode, username, password, pin)
        }
    }

    /**
     * Reads user/<kode> and writes the next single-letter id. "C" becomes "D", "Z" restarts from
     * "A" and becomes "B", and a missing document or failed read writes "A". An existing but empty
     * id writes nothing.
     */
    private fun cekCart(kode: String) {
        val docRef = db!!.collection("user").document(kode)
        docRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    val userid = document.getString("id")
                    if (!userid.isNullOrEmpty()) {
                        val useridNew: String =
                            ((if (userid != "Z") userid else "A").single() + 1).toString()
                        insertAgen(kode, useridNew)
                    }
                } else insertAgen(kode, "A")
            } else insertAgen(kode, "A")
        }
    }

    private fun cekReport(kode: String, username: String, password: String, pin: String) {
        val docRef = db!!.collection("report").document("format")
        docRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    var ip = document.getString("ip")!!
                    ip = if (!ip.startsWith("http")) "http://$ip" else ip
                    val ubah = document.getString("ubah")
                    val ip_url = "$ip/$kode"
                    AppLog.d(ip_url)
                    if (!ubah.isNullOrEmpty()) {
                        var format = ubah.replace("[urlbaru]", ip_url)
                        format = format.replace("[pin]", pin)
                        sendUbahReport(format, username, password, pin, kode)
                    } else {
                        MyToast.show("URL Report not set")
                        openMain()
                    }
                } else openMain()
            } else openMain()
        }
    }

    /**
     * Sends the filled report template with the same signing scheme as attemptLoginIp. Only a
     * "Sukses" status continues to insertSnap. Other statuses leave the splash and screen as they
     * are, while errors and failures are shown and hide the splash.
     */
    private fun sendUbahReport(
        format: String,
        username: String,
        password: String,
        pin: String,
        kode: String
    ) {
        val url = Util.getLoginForm().domain!!.let {
            if (!it.startsWith("http")) "http://$it" else it
        }
        ipAPI = RetrofitController(url).start()!!
        val today = Date()
        val strDate = SignGenerator.signFormat.format(today)
        val sign = SignGenerator.getSignNonJson3p(username.uppercase(Locale.getDefault()), pin, password, strDate)
        val send = SendingJson("cmd", username.uppercase(Locale.getDefault()), format, strDate, sign)
        val call = ipAPI!!.sendJson(host, send)
        call.enqueue(object : Callback<ServerResponse?> {
            override fun onResponse(call: Call<ServerResponse?>, response: Response<ServerResponse?>) {
                val code = response.code()
                if (code > 304) {
                    var errKode: String
                    try {
                        errKode = response.errorBody()!!.string()
                        AppLog.d(errKode)
                    } catch (e: Exception) {
                        errKode = response.toString()
                        AppLog.d(errKode)
                    }
                    showError(errKode)
                } else {
                    val status = response.body()!!.status
                    if (status == "Sukses") insertSnap(kode)
                }
            }

            override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
                return if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    hideSplashy()
                } else if (t is JsonSyntaxException) {
                    MyToast.show("Login Gagal, Kesalahan PASSWORD/USERNAME/PIN")
                    hideSplashy()
                } else {
                    showError(t.toString())
                    AppLog.d(t.toString())
                    hideSplashy()
                }
            }
        })
    }

    /**
     * Adds the code to the "kode" array of report/user with arrayUnion and merge, so other fields
     * are kept and the code is not added twice. The main screen opens only after the commit
     * succeeds, and the next login for this code then takes the short path in cekUser.
     */
    fun insertSnap(kode: String) {
        val batch = db!!.batch()
        val map: MutableMap<String, Any> = HashMap()
        try {
            map["kode"] = FieldValue.arrayUnion(kode)
            val docRef = db!!.collection("report").document("user")
            batch[docRef, map] = SetOptions.merge()
            batch.commit().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    openMain()
                    AppLog.d("Write batch succeeded.")
                } else AppLog.w("write batch failed.", task.exception)
            }
        } catch (e: Exception) {
            AppLog.e("$e")
        }
    }

    /**
     * Overwrites user/<kode> with just the id field. After a successful commit the id is also kept
     * locally as "chartId", which stops attemptLoginIp from calling cekCart again.
     */
    private fun insertAgen(kode: String, cart: String) {
        val batch = db!!.batch()
        val map: MutableMap<String, Any> = HashMap()
        try {
            map["id"] = cart
            val docRef = db!!.collection("user").document(kode)
            batch.set(docRef, map)
            batch.commit().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    KodeExtension().putString("chartId", cart)
                    AppLog.d("Write batch succeeded.")
                } else AppLog.w("write batch failed.", task.exception)
            }
        } catch (e: Exception) {
            AppLog.e("$e")
        }
    }

    /**
     * XMPP login through chatService with the trimmed credentials and resource. Only the exact
     * callback value "Authentication" opens the main screen, and any other value or exception is
     * routed to showError. A null or empty username returns without trying.
     */
    private fun attemptLogin2(username: String?, password: String?, resource: String) {
        try {
            if (username.isNullOrEmpty()) return
            chatService!!.login(
                { s: String? ->
                    AppLog.d(s)
                    if (s == "Authentication") openMain()
                    else showError("$s")
                },
                username.trim(), password!!.trim(), resource
            )
        } catch (e: Exception) {
            Log.d("DEBUG", "Login :$e")
            showError("$e")
        }
    }

    /**
     * Hides the splash 100 ms later and maps known error texts to messages. "conflict" means the
     * user id is taken, "ConnectionException" opens the connection dialog for the current host,
     * and "Network is unreachable" asks the user to check connectivity. Any other text is shown as
     * is.
     */
    private fun showError(error: String) {
        handler.postDelayed(hideSplashyTask, 100)
        if (error.contains("conflict")) MyToast.show("Daftar GAGAL\n\nUser ID sudah terpakai")
        else if (error.contains("ConnectionException")) MyConnection.connectDialog(host, this)
        else if (error.contains("Network is unreachable")) MyToast.show("Gagal tersambung\n\nCek Konekesi,Lalu cobalah beberapa saat lagi")
        else {
            AppLog.d(error)
            MyToast.show(error)
        }
    }

    /**
     * Requires more than four characters, so "abcd" fails and "abcde" passes.
     */
    private fun isPasswordValid(password: String): Boolean {
        return password.length > 4
    }

    /**
     * Both pages open RegisActivity, and the "parallel" extra selects which mode it uses.
     */
    private fun openSignupPage() {
        val intent = Intent(this@LoginActivity, RegisActivity::class.java)
        intent.putExtra("parallel", false)
        startActivity(intent)
    }

    private fun openPrlPage() {
        val intent = Intent(this@LoginActivity, RegisActivity::class.java)
        intent.putExtra("parallel", true)
        startActivity(intent)
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Removing its own callbacks drops any duplicate hide requests still queued, since showError
     * and getMenu can each post one.
     */
    private val hideSplashyTask: Runnable = object : Runnable {
        override fun run() {
            hideSplashy()
            handler.removeCallbacks(this)
        }
    }

    /**
     * Runs a login from the current fields. It returns early only when both username and password
     * are empty. It refreshes server data, then trims the stored resource to 18 characters, or to
     * 10 for gmail.com domains, so a 20-character id becomes its first 18 or first 10. IP servers
     * need a PIN, save the credentials and use attemptLoginIp, and all others use attemptLogin2.
     */
    private val loginTask: Runnable = object : Runnable {
        override fun run() {
            AppLog.d("$username / ****")
            if (username.isNullOrEmpty() && password.isNullOrEmpty()) return
            // The type checked here is the value from the previous resolution, and initSmack or
            // initSp then recompute it for the current domainSp.
            if (type != "IP") initSmack()
            else initSp()
            // Util.getResource()!! requires getToken to have stored a resource before any login
            // runs.
            var final_resource = Util.getResource()!!
            if (final_resource.length > 18) final_resource = final_resource.substring(0, 18)
            if (domain.contains("gmail.com")) {
                if (final_resource.length > 10) final_resource = final_resource.substring(0, 10)
            }
            if (type == "IP") {
                if (mypin.isNullOrEmpty()) {
                    showError("PIN is empty")
                    return
                }
                simpanLogin()
                attemptLoginIp(username!!, password!!, mypin!!)
            } else try {
                attemptLogin2(username, password, final_resource)
            } catch (e: Exception) {
                showError("Nama Server Berubah, mohon untuk login ulang")
            }
            handler.removeCallbacks(this)
        }
    }

    /**
     * Loads setup/server2 in two ways that share one XmppSetup object. The snapshot listener saves
     * the setup and rebuilds the form through klikListener on every change. The one-time get only
     * saves, so a first-time result is stored even before the listener fires.
     */
    private fun getXmppSetup() {
        val xmpp = XmppSetup()
        val getServer = db!!.collection("setup").document("server2")
        serverListener?.remove()
        serverListener = getServer.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w("TAG", "Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                xmpp.host = snapshot.getString("host")
                xmpp.resource = snapshot.getString("resource")
                xmpp.nomorCenter = snapshot.getString("nomor")
                xmpp.parallel = snapshot.getString("parallel")
                xmpp.namaServer = snapshot.getString("namaServer")
                xmpp.regis = snapshot.getString("regis")
                xmpp.cs = snapshot.getString("cs")
                xmpp.wa_center = snapshot.getString("wa_center")
                xmpp.cs_center = snapshot.getString("cs_center")
                xmpp.type = snapshot.getString("type")
                Setup.saveXmppSetup(this, xmpp)
                Log.d("TAG", "getXmppSetup = " + snapshot.exists())
                klikListener()
            }
        }

        getServer.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    xmpp.host = document.getString("host")
                    xmpp.resource = document.getString("resource")
                    xmpp.nomorCenter = document.getString("nomor")
                    xmpp.parallel = document.getString("parallel")
                    xmpp.namaServer = document.getString("namaServer")
                    xmpp.regis = document.getString("regis")
                    xmpp.cs = document.getString("cs")
                    xmpp.wa_center = document.getString("wa_center")
                    xmpp.cs_center = document.getString("cs_center")
                    xmpp.type = document.getString("type")
                    Setup.saveXmppSetup(this, xmpp)
                }
            }
        }
    }

    /**
     * Copies the ad URLs, texts, color and height from setup/iklan into saved settings, defaulting
     * the height to "130" when absent. A failed read or missing document saves nothing.
     */
    private fun getIklan() {
        val iklanImage = IklanImage()
        val getIklan = db!!.collection("setup").document("iklan")
        getIklan.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    iklanImage.url1 = document.getString("url1")
                    iklanImage.url2 = document.getString("url2")
                    iklanImage.url3 = document.getString("url3")
                    iklanImage.url4 = document.getString("url4")
                    iklanImage.url5 = document.getString("url5")
                    iklanImage.text1 = document.getString("text1")
                    iklanImage.text2 = document.getString("text2")
                    iklanImage.text3 = document.getString("text3")
                    iklanImage.text4 = document.getString("text4")
                    iklanImage.text5 = document.getString("text5")
                    iklanImage.iklan6 = document.getString("url6")
                    iklanImage.iklanColor = document.getString("iklanColor")
                    iklanImage.tinggi = document.getString("tinggi") ?: "130"
                    Setup.saveIklan(this, iklanImage)
                }
            }
        }
    }

    /**
     * Fills one MenuMenu from two documents and saves it after each. Switches from setup/menu are
     * overwritten only when the field exists, and setup/grid adds layout and back color. Whichever
     * callback finishes last saves the combined state present at that moment, and the grid
     * callback also ends the loading splash when no login is in progress.
     */
    private fun getMenu() {
        val menuMenu = MenuMenu()
        val getMenu = db!!.collection("setup").document("menu")
        getMenu.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    val pulsa = document.getBoolean("pulsa")
                    if (pulsa != null) menuMenu.isSwitcher_pulsagGet = pulsa
                    //DATA
                    val data = document.getBoolean("data")
                    if (data != null) menuMenu.isSwitcher_dataGet = data
                    //PAKET
                    val paket = document.getBoolean("paket")
                    if (paket != null) menuMenu.isSwitcher_paketGet = paket
                    //VDATA
                    val vdata = document.getBoolean("vdata")
                    if (vdata != null) menuMenu.isSwitcher_vdataGet = vdata
                    //PLN
                    val pln = document.getBoolean("pln")
                    if (pln != null) menuMenu.isSwitcher_plnGet = pln
                    //BPJS
                    val bpjs = document.getBoolean("bpjs")
                    if (bpjs != null) menuMenu.isSwitcher_bpjsGet = bpjs
                    //TELKOM
                    val telkom = document.getBoolean("telkom")
                    if (telkom != null) menuMenu.isSwitcher_telkomGet = telkom
                    //PDAM
                    val pdam = document.getBoolean("pdam")
                    if (pdam != null) menuMenu.isSwitcher_pdamGet = pdam
                    //WALLET
                    val wallet = document.getBoolean("wallet")
                    if (wallet != null) menuMenu.isSwitcher_walletGet = wallet
                    //GAMES
                    val game = document.getBoolean("game")
                    if (game != null) menuMenu.isSwitcher_gamesGet = game
                    //KREDIT
                    val kredit = document.getBoolean("kredit")
                    if (kredit != null) menuMenu.isSwitcher_kreditGet = kredit
                    //TV
                    val tv = document.getBoolean("tv")
                    if (tv != null) menuMenu.isSwitcher_tvGet = tv
                    //BULK
                    val bulk = document.getBoolean("bulk")
                    if (bulk != null) menuMenu.isSwitcher_bulkGet = bulk
                    //HP
                    val hp = document.getBoolean("hp")
                    if (hp != null) menuMenu.isSwitcher_hpGet = hp
                    //E-COM
                    val ecom = document.getBoolean("ecom")
                    if (ecom != null) menuMenu.isSwitcher_ecomGet = ecom
                    //VTV
                    val vtv = document.getBoolean("vtv")
                    if (vtv != null) menuMenu.isSwitcher_vtvGet = vtv
                    //VTK
                    val vtk = document.getBoolean("vtk")
                    if (vtk != null) menuMenu.isSwitcher_vtkGet = vtk
                    //PGN
                    val pgn = document.getBoolean("pgn")
                    if (pgn != null) menuMenu.isSwitcher_pgnGet = pgn
                    //PPOB
                    val ppob = document.getBoolean("ppob")
                    if (ppob != null) menuMenu.isSwitcher_ppobGet = ppob
                    //KIOS
                    val kios = document.getBoolean("kios")
                    if (kios != null) menuMenu.isSwitcher_kiosGet = kios
                    Setup.saveMenu(this, menuMenu)
                }
            }
        }
        val getGrid = db!!.collection("setup").document("grid")
        getGrid.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document.exists()) {
                    menuMenu.gridLay = document.getString("grid")
                    menuMenu.backColor = document.getString("backColor")
                    Setup.saveMenu(this, menuMenu)
                    if (!autologin) handler.postDelayed(hideSplashyTask, 100)
                }
            }
        }
    }

    /**
     * Keeps the "authOtp" preference in step with myauth/phone's "aktif" field. openMain reads it
     * at the moment a login succeeds, so a change made while the screen is open still takes
     * effect.
     */
    private fun authOtp() {
        val getAuthOtp = db!!.collection("myauth").document("phone")
        authOtpListener?.remove()
        authOtpListener = getAuthOtp.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w("TAG", "Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                AppLog.d("authOtp " + snapshot.getBoolean("aktif")!!)
                KodeExtension().putBoolean("authOtp", snapshot.getBoolean("aktif")!!)
            }
        }
    }

    /**
     * Final step of both login paths. If the authOtp flag is set it starts AuthActivity. Otherwise
     * it signs out of Firebase Auth and starts ActivityMain. "FROM" and "START" are always true,
     * and "IP" records whether the HTTP login was used.
     */
    private fun openMain() {
        connectes = true
        auth = KodeExtension().getBoolean("authOtp",false)
        AppLog.e("Connect $auth")
        val intent = if (auth) Intent(this@LoginActivity, AuthActivity::class.java)
            else {
            Firebase.auth.signOut()
            Intent(this@LoginActivity, ActivityMain::class.java)
        }
        intent.putExtra("FROM", true)
        intent.putExtra("START", true)
        intent.putExtra("IP", type == "IP")
        startActivity(intent)
    }

    //    APP UPDATE
    private fun checkNewRelease() {
        val release = DownloadUtils().getRelease()
        if (release.versionCode > 202L) {
            hideSplashy()
            showNewRelease(release)
        } else autoLogin()
    }

    /**
     * Stores the release URL and code for the download step and shows the dialog, whose buttons
     * start the download or the install. An empty URL shows nothing and does not continue to
     * autoLogin. A failure while showing the dialog falls back to autoLogin.
     */
    private fun showNewRelease(release: Release) {
        downloadUrl = release.downloadUrl
        downloadKode = release.versionCode
        if (downloadUrl.isNotEmpty()) {
            try {
                val downloadDialog = DownloadDialog(release, this)
                downloadDialog.show(supportFragmentManager.beginTransaction(), null)
                downloadDialog.setOnOkClickListener(object : DownloadDialog.OnOkClickListener {
                    override fun onOkClicked() {
                        downloadApk()
                        downloadDialog.dialog!!.dismiss()
                    }
                })
                downloadDialog.setOnInClickListener(object : DownloadDialog.OnInClickListener {
                    override fun onInClicked() {
                        installApk()
                        downloadDialog.dialog!!.dismiss()
                    }
                })
            } catch (e: Exception) {
                AppLog.d(e.toString())
                autoLogin()
            }
        }
    }

    /**
     * Starts the download only for a syntactically valid URL, saving it as "update" plus the
     * version code, for example "update305". When it finishes, checkNewRelease runs again.
     */
    private fun downloadFile(downloadUrl: String) {
        DownloadApk(this)
        if (URLUtil.isValidUrl(downloadUrl)) DownloadApk.DownloadNewVersion(
            this,
            downloadUrl, "update$downloadKode",
            object : DownloadApk.AsyncResponse {
                override fun processFinish(output: Any?) {
                    checkNewRelease()
                }
            }).execute()
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. A granted permission starts the download, and a denial only
     * shows a toast.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                downloadFile(downloadUrl)
            } else {
                MyToast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }

    fun downloadApk() {
        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Opened from startInstallO. Returning with RESULT_OK from the unknown-sources settings
     * continues to the FileProvider install, and any other result stops there.
     */
    private val unknownAppSourceDialog =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                startInstallN()
            }
        }

    /**
     * Picks the install route by API level: a permission check from Android O, a FileProvider URI
     * from N, and a plain file URI below N.
     */
    fun installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInstallO()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startInstallN()
        } else {
            startInstall()
        }
    }

    private fun startInstall() {
        val file = File(DownloadApk.filePath)
        val contentUri = file.toUri()
        val install = Intent(Intent.ACTION_VIEW)
        install.setDataAndType(contentUri, "application/vnd.android.package-archive")
        install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        this.startActivity(install)
    }

    /**
     * The authority packageName + ".provider" must match a FileProvider declared for the app, or
     * getUriForFile throws. The read grant lets the installer open the content URI.
     */
    private fun startInstallN() {
        val file = File(DownloadApk.filePath)
        val contentUri = FileProvider.getUriForFile(
            this,
            packageName + ".provider",
            file
        )
        val install = Intent(Intent.ACTION_VIEW)
        install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        install.setDataAndType(contentUri, "application/vnd.android.package-archive")
        this.startActivity(install)
    }

    /**
     * Installs directly if the app may request package installs. Otherwise it opens the
     * unknown-sources settings for this package and continues from unknownAppSourceDialog.
     */
    fun startInstallO() {
        val canRequestPackageInstalls = packageManager.canRequestPackageInstalls()
        if (canRequestPackageInstalls) {
            startInstallN()
        } else {
            val intent = Intent()
                .setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                .setData(Uri.parse(String.format("package:%s", packageName)))
            unknownAppSourceDialog.launch(intent)
        }
    }

    /**
     * Password-reset dialog for IP servers. Fields appear only for the placeholders present in the
     * reset template. Checks run in order and stop at the first failure. The old password is
     * compared with the stored one. The template is then filled, the stored password is replaced,
     * and the message is offered through WhatsApp or SMS as in kirimPrl.
     */
    private fun changePassword() {
        // Reloaded on every open because the click handler below overwrites formatReset with the
        // filled-in text.
        formatReset = Setup.getFormatTrx(this).reset_passip.toString()
        val mDialogBuilder = AlertDialog.Builder(this)
        val dialog = mDialogBuilder.create()
        val inflater = this.layoutInflater
        val dialogBinding = DialogChangepassBinding.inflate(inflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogBinding.tilOldpass.visibility = if (formatReset.contains("[oldpassword]")) View.VISIBLE else View.GONE
        dialogBinding.tilNewpass.visibility = if (formatReset.contains("[newpassword]")) View.VISIBLE else View.GONE
        dialogBinding.tilNewpass2.visibility = if (formatReset.contains("[newpassword]")) View.VISIBLE else View.GONE
        dialogBinding.tilPin.visibility = if (formatReset.contains("[pin]")) View.VISIBLE else View.GONE

        dialogBinding.simpan.setOnClickListener {
            val loginUser = Util.getLoginUser()
            val oldpass = dialogBinding.oldpass.text.toString()
            val newpass = dialogBinding.newpass.text.toString()
            val newpass2 = dialogBinding.newpass2.text.toString()
            val mPin = dialogBinding.pin.text.toString()
            // Current time in whole seconds, used for [timestamp]. For example, 1700000000123 ms
            // becomes "1700000000".
            val ts = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()

            if (formatReset.contains("[newpassword]") && TextUtils.isEmpty(newpass)) {
                dialogBinding.newpass.error = "Empty"
                return@setOnClickListener
            }

            if (formatReset.contains("[newpassword]") && TextUtils.isEmpty(newpass2)) {
                dialogBinding.newpass2.error = "Empty"
                return@setOnClickListener
            }

            if (formatReset.contains("[oldpassword]") && loginUser.password != oldpass) {
                dialogBinding.oldpass.error = "Password Salah"
                return@setOnClickListener
            }

            if (formatReset.contains("[oldpassword]") && oldpass == newpass) {
                dialogBinding.newpass.error = "Password Sama dgn yg Lama"
                return@setOnClickListener
            }

            if (newpass != newpass2) {
                dialogBinding.newpass2.error = "Password Salah"
                return@setOnClickListener
            }

            // The stored password becomes the new password if one was entered. Otherwise it
            // becomes this timestamp when the template has [timestamp], or "" when it does not.
            val transId = if (formatReset.contains("[timestamp]")) ts else ""
            formatReset = formatReset.replace("[oldpassword]", oldpass)
            formatReset = formatReset.replace("[newpassword]", newpass)
            formatReset = formatReset.replace("[timestamp]", ts)
            formatReset = formatReset.replace("[pin]", mPin)

            // Simpan Password Baru
            loginUser.password = if (newpass.isNotEmpty()) newpass else transId
            loginUser.userName = loginUser.userName
            Util.saveLoginUser(loginUser)

            if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(wanumber)) {
                openDialogSend("RESET PASSWORD", "Kirim Pesan PARALLEL ke SERVER CENTER", "WHATSAPP", "SMS", formatReset)
            } else if (!TextUtils.isEmpty(phonenumber) && TextUtils.isEmpty(wanumber)) {
                openDialogSend("RESET PASSWORD", "Kirim Pesan PARALLEL ke SERVER CENTER", "", "SMS", formatReset)
            } else if (TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(wanumber)) {
                openDialogSend("RESET PASSWORD", "Kirim Pesan PARALLEL ke SERVER CENTER", "WHATSAPP", "", formatReset)
            }
            hideKeyboard(this)
            dialog.dismiss()
        }
        dialogBinding.close.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Removes both snapshot listeners so their callbacks, one of which rebuilds the form through
     * klikListener, cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        serverListener?.remove()
        serverListener = null
        authOtpListener?.remove()
        authOtpListener = null
        super.onDestroy()
    }

    /**
     * Required override with no action here, because the XMPP service is initialised on demand in
     * initSmack.
     */
    override fun onChatServiceConnected() {
    }
}
