/*
 * Holds the shared behaviour that this app's screens inherit. Its main job is the transaction
 * path: a PIN dialog leads to preKirimTrx. That call either detours through DialogCekActivity or
 * goes straight to openKirimMenu. openKirimMenu checks the local history database for recent
 * transactions to the same number, may show a duplicate-confirmation dialog, and finally launches
 * KirimActivity. Two activity-result launchers catch what those screens return: one resumes the
 * send after the check screen, the other finishes this activity on request. Around that sit
 * permission checks, a reusable progress dialog, themed colours and fonts, message dialogs and
 * banners, and parsing helpers for prices and phone numbers.
 */
package com.zalsato.base

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.DialogCekActivity
import com.zalsato.activity.KirimActivity
import com.zalsato.activity.KirimActivity2
import com.zalsato.adapter.GlideApp
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogAddBinding
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogDobelBinding
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogProgressFragmentBinding
import com.zalsato.extra.Baloon
import com.zalsato.extra.stringToDate
import com.zalsato.extra.today
import com.zalsato.extra.KodeExtension
import com.zalsato.listener.BooVariable
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.irozon.sneaker.Sneaker
import com.talvorio.xmppsdk.utils.AppLog
import com.skydoves.balloon.Balloon

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

import net.colindodd.gradientlayout.GradientRelativeLayout

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Open so that concrete screens inherit it. It also implements the EasyPermissions callbacks, so
 * permission results forwarded in onRequestPermissionsResult come back to onPermissionsGranted and
 * onPermissionsDenied here.
 */
open class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {
    /**
     * Set only by getgaris(), together with garisText, garisTkn and garisSub; reading any of the
     * four before that call throws UninitializedPropertyAccessException.
     */
    lateinit var garisByr: String
    var lanjutTrx = false

    /**
     * Created lazily on the first showProgressDialogSmall call and then kept, so every later show
     * and hide acts on this same dialog instance.
     */
    private var mProgressDialog: AlertDialog? = null
    /**
     * Each instance keeps its own formatters with Locale.US, so day and month digits do not depend
     * on the device language.
     */
    var simpleFormat1 = SimpleDateFormat("ddMMyy", Locale.US)
    var simpleFormat2 = SimpleDateFormat("ddMMyyyy", Locale.US)
    var simpleFormat3 = SimpleDateFormat("dd-MM-yy", Locale.US)
    var simpleFormat4 = SimpleDateFormat("dd/MM/yy", Locale.US)

    /**
     * Read once when the activity object is constructed; each value is a comma-separated string
     * that setPrefix later splits into the public lists below.
     */
    private val axisPrefix = Setup.getPrefix().axisPrefix
    private val indosatPrefix = Setup.getPrefix().indosatPrefix
    private val telkomselPrefix = Setup.getPrefix().telkomselPrefix
    private val threePrefix = Setup.getPrefix().threePrefix
    private val xlPrefix = Setup.getPrefix().xlPrefix
    private val smartPrefix = Setup.getPrefix().smartPrefix
    private val byuPrefix = Setup.getPrefix().byuPrefix
    /**
     * A fixed comma-separated list kept apart from the configurable prefixes; setPrefix splits it
     * into telkomselBulk.
     */
    private val telkomselxBulk = "0811,0812,0813,0821,0822,0823,0851,0852,0853,0825"

    /**
     * These lists stay empty until setPrefix() runs, so any lookup against them before that call
     * finds nothing.
     */
    val axis: ArrayList<String> = ArrayList()
    val indosat: ArrayList<String> = ArrayList()
    val telkomsel: ArrayList<String> = ArrayList()
    val three: ArrayList<String> = ArrayList()
    val xl: ArrayList<String> = ArrayList()
    val smart: ArrayList<String> = ArrayList()
    val byu: ArrayList<String> = ArrayList()
    private val telkomselBulk: ArrayList<String> = ArrayList()
    /**
     * Built when the activity object is constructed, so every screen carries this balloon whether
     * or not it shows it.
     */
    var balloonAdmin: Balloon = Baloon().buildBalloon("Edit Admin", R.color.green_full)

    /**
     * Appends rather than replaces, so calling it twice duplicates every entry. An empty source
     * string becomes a list holding one empty string, because split always returns at least one
     * element.
     */
    fun setPrefix() {
        axis.addAll(axisPrefix.split(","))
        xl.addAll(xlPrefix.split(","))
        telkomsel.addAll(telkomselPrefix.split(","))
        three.addAll(threePrefix.split(","))
        indosat.addAll(indosatPrefix.split(","))
        smart.addAll(smartPrefix.split(","))
        byu.addAll(byuPrefix.split(","))
        telkomselBulk.addAll(telkomselxBulk.split(","))
    }

    /**
     * A single pool of 10 threads per activity instance, shared by whatever background work
     * subclasses submit to it.
     */
    @JvmField
    var executorService: ExecutorService = Executors.newFixedThreadPool(10) // Adjust the pool size as needed
    /**
     * Groups digits by three with no fraction digits, so 1234567 formats as 1,234,567 when the
     * default locale uses commas. The separator comes from the default locale.
     */
    @JvmField
    var decimalFormat = DecimalFormat("#,###,###,###,###")

    /**
     * Each has* check only reports the current grant state and requests nothing; the request codes
     * in the companion object are used for the actual requests.
     */
    fun hasCameraPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
    }

    fun hasContactsPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)
    }

    /**
     * Unlike its siblings this takes a context, and passing null throws a NullPointerException at
     * the !! before EasyPermissions is reached.
     */
    fun hasLocationPermissions(context: Context?): Boolean {
        return EasyPermissions.hasPermissions(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasStoragePermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun hasStoragePermissions2(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * True only when both Bluetooth permissions are granted; hasBlScanPermissions checks just the
     * scan permission.
     */
    fun hasBlConnectPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
    }

    fun hasBlScanPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN)
    }

    /**
     * Tints every layer matched by keyPath with one solid colour. colorRes is a hex string without
     * the leading #, so "000000" becomes #000000, and a malformed value throws from
     * Color.parseColor before the callback is added.
     */
    private fun changeLayersColor(lottieView: LottieAnimationView, colorRes: String?, keyPath: KeyPath) {
        val color = Color.parseColor("#$colorRes")
        lottieView.addValueCallback<ColorFilter>(
            keyPath,
            LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
    }

    /**
     * The dialog is built once and re-shown afterwards. Its Lottie colours come from the style
     * read on the first build, so a style change after that is not reflected until a new activity
     * instance builds its own dialog.
     */
    fun showProgressDialogSmall() {
        if (mProgressDialog == null) {
            val title_color = Setup.getStyleColor(this).title_color
            val theme_color = Setup.getStyleColor(this).theme_color
            val mDialog = AlertDialog.Builder(this, R.style.DialogTheme).create()
            val binding = DialogProgressFragmentBinding.inflate(layoutInflater)
            mDialog.setView(binding.root)
            // A "**" at the end of a KeyPath matches every nested layer below the named ones, so
            // the whole outline group and the whole circle group take the colour.
            changeLayersColor(binding.progressBar1,
                title_color,
                KeyPath("yappy2", "green Outlines", "**"))
            changeLayersColor(binding.progressBar1, theme_color, KeyPath("circle", "**"))
            changeLayersColor(binding.progressBar2, "000000", KeyPath("Shape Layer 1", "**"))
            binding.close.setOnClickListener { mDialog.dismiss() }
            mProgressDialog = mDialog
            // Cancelable, so back or an outside tap can also dismiss it; hideProgressDialog then
            // finds it not showing and does nothing.
            mDialog.setCancelable(true)
            mProgressDialog!!.show()
        } else {
            mProgressDialog!!.show()
        }
    }

    /**
     * Only dismisses; the instance is kept so the next showProgressDialogSmall reuses it. Calling
     * this when no dialog was ever created is harmless.
     */
    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Measures how much of the root view the visible window frame leaves uncovered on every global
     * layout pass. The listener is never removed, so each call registers another observer on the
     * same view.
     */
    fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        // Takes the first child of the content frame, meaning the subclass must already have
        // called setContentView, otherwise getChildAt(0) returns null.
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // State lives inside the anonymous listener, so each registration tracks open or
            // closed on its own.
            private var alreadyOpen = false
            private val rect = Rect()

            override fun onGlobalLayout() {
                parentView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = parentView.rootView.height
                // the keyboard counts as shown once it covers more than a quarter of the screen
                val isShown = screenHeight - rect.height() > screenHeight / 4
                // Only changes are reported. For a 2000 px root and a 1400 px visible frame, 600 >
                // 500 makes isShown true; later layouts that give the same answer return here
                // without calling the listener.
                if (isShown == alreadyOpen) {
                    return
                }
                alreadyOpen = isShown
                onKeyboardVisibilityListener.onVisibilityChanged(isShown)
            }
        })
    }

    // RESULT PERMISSION
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity, because it is passed as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * Acts only when at least one permission is permanently denied, that is, the system will no
     * longer show the prompt; then it sends the user to the app settings screen. An ordinary
     * denial is left to the caller.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle(getString(R.string.butuh_perijinan))
                .setRationale("App mungkin tidak berjalan sempurna tanpan perijinan\n\nMohon nyalakan perijinan di [Setting] > [Permission]")
                .build()
                .show()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        Log.d("TAG", "onRationaleAccepted:$requestCode")
    }

    override fun onRationaleDenied(requestCode: Int) {
        Log.d("TAG", "onRationaleDenied:$requestCode")
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a throwaway View stands in so that hideSoftInputFromWindow still
        // gets a token argument.
        val view = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    var simpleFormatCek = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)
    var jamCek1 = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
    var simpleFormatCek2 = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    /**
     * Unlike the other formatters this uses the default locale, and history rows are stamped with
     * it in openKirimMenu, openDialogDobel, dialogTrxPinCek and sendCekPascaTrx. It is open so
     * subclasses can change that stamp format.
     */
    open var sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    lateinit var garisText: String
    lateinit var garisTkn: String
    lateinit var garisSub: String
    /**
     * The view is drawn into a new ARGB_8888 bitmap of exactly width by height without being
     * measured or laid out here, so it must already have its final size. Content outside that area
     * is clipped.
     */
    fun loadfullBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        val p = Paint()
        c.drawBitmap(b, 0f, b.height.toFloat(), p)
        v.draw(c)
        return b
    }

    /**
     * Builds the separator strings used in printed or shared receipts; it has to run before
     * garisText, garisByr, garisTkn or garisSub are read.
     */
    fun getgaris() {
        var dashes = ""
        // With Util.size == 0 the loop adds 30 dashes, otherwise 46. The two extra dashes added
        // below make garisText 32 or 48 characters.
        val loopto = if (Util.size == 0) 30 else 46
        for (itm in 0 until loopto) {
            dashes += "-"
        }
        garisText = "-$dashes-"
        garisByr = getString(R.string.garis_bayar)
        garisTkn = getString(R.string.garis_token)
        garisSub = getString(R.string.garis_subsidi)
    }

    /**
     * Failure pop-up: always a red gradient with the animation view visible. A new dialog and
     * binding are created on every call, so repeated calls stack dialogs.
     */
    fun dialogGagal(keterangan: String?, pesan: String?) {
        val context: Context = this
        val dialog = MaterialAlertDialogBuilder(context).create()
        val binding = DialogFlashBinding.inflate(layoutInflater)
        // The window background is made transparent so the rounded gradient of the inflated layout
        // shows without the default dialog frame around it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.lay.background =
            ContextCompat.getDrawable(context, R.drawable.rounded_red_gradient_bg)
        binding.tvKet.text = keterangan
        binding.pesan.text = pesan
        binding.gif.visibility = VISIBLE
        // The message is cleared before dismissing, so the text no longer shows while the dialog
        // closes.
        binding.close.setOnClickListener {
            binding.pesan.text = ""
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Success pop-up on a green gradient; anim names the animation to play, and an empty string
     * hides the animation view entirely.
     */
    fun dialogSukses(keterangan: String?, pesan: String?, anim: String) {
        val context: Context = this
        val dialog = MaterialAlertDialogBuilder(context).create()
        val binding = DialogFlashBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.lay.background =
            ContextCompat.getDrawable(context, R.drawable.rounded_green_gradient_bg)
        binding.tvKet.text = keterangan
        binding.pesan.text = pesan
        if (anim.isNotEmpty()) {
            binding.gif.visibility = VISIBLE
            binding.gif.setAnimation(anim)
        } else {
            binding.gif.visibility = GONE
        }
        binding.close.setOnClickListener {
            binding.pesan.text = ""
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Shows a top banner with the fixed title "New Message". A null activity throws at the !!,
     * before anything is inflated.
     */
    fun showSneaker(activity: Activity?, message: String?) {
        val sneaker =
            Sneaker.with(activity!!) //or use Sneaker.with(Context)
        val inflater = layoutInflater
        // Inflated against sneaker.view with attachToRoot false, so the layout gets parameters for
        // that container while Sneaker itself adds it through sneakCustom.
        val view: View = inflater.inflate(R.layout.dialog_sneaker, sneaker.view, false)
        val bgs = view.findViewById<ConstraintLayout>(R.id.sneaker)
        val title = view.findViewById<TextView>(R.id.title)
        val mess = view.findViewById<TextView>(R.id.message)
        bgs.setBackgroundColor(ContextCompat.getColor(activity, R.color.sneaker))
        title.text = "New Message"
        mess.text = message
        sneaker
            .sneakCustom(view)
    }

    /**
     * Same banner as the overload above, but the caller supplies the title.
     */
    fun showSneaker(activity: Activity?, titleSet: String, message: String?) {
        val sneaker =
            Sneaker.with(activity!!) //or use Sneaker.with(Context)
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_sneaker, sneaker.view, false)
        val bgs = view.findViewById<ConstraintLayout>(R.id.sneaker)
        val title = view.findViewById<TextView>(R.id.title)
        val mess = view.findViewById<TextView>(R.id.message)
        bgs.setBackgroundColor(ContextCompat.getColor(activity, R.color.sneaker))
        title.text = titleSet
        mess.text = message
        sneaker
            .sneakCustom(view)
    }

    /**
     * Same banner with the fixed title "SUKSES"; the background colour is the same R.color.sneaker
     * as the other two.
     */
    fun showSneakerSukses(activity: Activity?, message: String?) {
        val sneaker =
            Sneaker.with(activity!!) //or use Sneaker.with(Context)
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_sneaker, sneaker.view, false)
        val bgs = view.findViewById<ConstraintLayout>(R.id.sneaker)
        val title = view.findViewById<TextView>(R.id.title)
        val mess = view.findViewById<TextView>(R.id.message)
        bgs.setBackgroundColor(ContextCompat.getColor(activity, R.color.sneaker))
        title.text = "SUKSES"
        mess.text = message
        sneaker
            .sneakCustom(view)
    }

    /**
     * Starts the check screen through openActivityCekLauncher, so its result re-enters this class
     * there and, if allowed, continues into openKirimMenu with the extras echoed back.
     */
    private fun dialogCekTrx(
        kode: String?,
        tujuan: String?,
        pin: String?,
        harga: String?,
        produk: String?,
        counter: String?,
        jual: String?,
    ) {
        val intent = Intent(this, DialogCekActivity::class.java)
        intent.putExtra("kode", kode)
        intent.putExtra("tujuan", tujuan)
        intent.putExtra("pin", pin)
        intent.putExtra("harga", harga)
        intent.putExtra("produk", produk)
        intent.putExtra("counter", counter)
        intent.putExtra("jual", jual)
        openActivityCekLauncher.launch(intent)
    }

    /**
     * PIN prompt for the normal send path. An empty PIN marks the field with an error and keeps
     * the dialog open; a non-empty one goes to preKirimTrx and closes the dialog.
     */
    fun dialogTrxPin(
        kode: String?,
        tujuan: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        val dialog = MaterialAlertDialogBuilder(this).create()
        val binding = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.kirim.setOnClickListener {
            val pin = binding.pin.text.toString()
            if (!TextUtils.isEmpty(pin)) {
                preKirimTrx(kode, tujuan, pin, harga, produk, counter, jual)
                dialog.dismiss()
            } else {
                binding.pin.error = "Empty"
            }
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Same prompt as dialogTrxPin, but a non-empty PIN goes to kirimTrxVtx, which skips the
     * history and duplicate checks.
     */
    fun dialogTrxPinVtk(
        kode: String?,
        tujuan: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        val dialog = MaterialAlertDialogBuilder(this).create()
        val binding = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.kirim.setOnClickListener {
            val pin = binding.pin.text.toString()
            if (!TextUtils.isEmpty(pin)) {
                kirimTrxVtx(kode, tujuan, pin, harga, produk, counter, jual)
                dialog.dismiss()
            } else {
                binding.pin.error = "Empty"
            }
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Launches KirimActivity2 directly, with IDPRODUK fixed at "0" and no history row written; the
     * FINISH result is still handled by openActivityResultLauncher.
     */
    fun kirimTrxVtx(
        kode: String?,
        tujuan: String,
        pin: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        // Only the part before the first "/" counts as the price, and all non-digits are stripped:
        // "Rp 10.500/12.000" becomes "10500".
        val hargaAwal = if (harga.contains("/")) harga.split("/")[0] else harga
        val nominal = hargaAwal.replace(

            "\\D+".toRegex(), ""
        )
        val intent = Intent(this, KirimActivity2::class.java)
        intent.putExtra("KODEPRODUK", kode)
        intent.putExtra("HARGA", nominal)
        intent.putExtra("JUAL", jual)
        intent.putExtra("NOMORTUJUAN", tujuan)
        intent.putExtra("COUNTER", counter)
        intent.putExtra("PIN", pin)
        intent.putExtra("IDPRODUK", "0")
        intent.putExtra("NAMAPRODUK", produk)
        openActivityResultLauncher.launch(intent)
    }

    /**
     * Decides whether a transaction first goes through DialogCekActivity. That detour happens only
     * when Util.isCek() is true and Util.getFormatCek() is non-empty. Otherwise it goes straight
     * to openKirimMenu with the same arguments.
     */
    fun preKirimTrx(
        kode: String?, tujuan: String, pin: String, harga: String, produk: String?,
        counter: String?,
        jual: String,
    ) {
        var fCek = ""
        if (Util.isCek()) {
            // The !! means a null format while the check is enabled throws here, before either
            // branch runs.
            fCek = Util.getFormatCek()!!
            if (fCek.isNotEmpty()) {
                // The shared check list on ActivityMain is emptied before the check screen opens,
                // so it starts without rows from an earlier check.
                ActivityMain.cekAdapter.clearData()
                dialogCekTrx(kode, tujuan, pin, harga, produk, counter, jual)
            } else {
                openKirimMenu(kode, tujuan, pin, harga, produk, counter, jual)
            }
        } else {
            openKirimMenu(kode, tujuan, pin, harga, produk, counter, jual)
        }
    }

    /**
     * Runs the duplicate checks and then launches KirimActivity. First the number is blocked if it
     * has unfinished transactions. Then the user is asked to confirm if the same number and
     * product code already has recent history. Only then is the intent built, either with raw
     * fields or with a freshly inserted history row id as TRXID, depending on the format.
     */
    private fun openKirimMenu(
        kode: String?, tujuan: String, pin: String, harga: String, produk: String?,
        counter: String?,
        jual: String,
    ) {
        val nomor: String
        var idproduk: String
        // The progress dialog is shown up front, so every early return below has to hide it; the
        // two return paths do so before showing their dialog.
        showProgressDialogSmall()
        // Splits only on the first two parts: "08123.5" gives number "08123" and product id "5",
        // and "08123." gives an empty second part, so the product id falls back to "0".
        if (tujuan.contains(".")) {
            val res = tujuan.split(".")
            nomor = res[0]
            idproduk =
                if (res[1].isEmpty()) "0" else res[1]
        } else {
            nomor = tujuan
            idproduk = "0"
        }
        val context: Context = this
        val db: DbHistory = DbHistory.getInstance(context)!!
        val now = Date(System.currentTimeMillis())
        val tanggal = sdf.format(now)
        val list: MutableList<DataHistory> = ArrayList()

        // CEK DOUBLE trx -----------------------------
        var cariNomor = db.daoHistory().getHistoryByNmr(nomor, kode!!)
        val formatTrx = Setup.getFormatTrx(context).format_trx!!
        // When the configured transaction format contains the [refid] placeholder, a history row
        // must exist before sending so its id can travel as TRXID.
        val format_ref = formatTrx.contains("[refid]")
        var nominal = harga
        if (harga.contains("/")) {
            val res = harga.split("/")
            nominal = res[0]
        }
        // Keeps only the digits of the part before "/", the same way as in kirimTrxVtx.
        nominal = nominal.replace("\\D+".toRegex(), "")
        val intent = Intent(context, KirimActivity::class.java)
        //----------------- BLOK DOUBLE NOMOR -------------------------------------
        val cekBlokNomor = db.daoHistory().getHistoryByNmr1(nomor)
        // Blocking is on unless the stored "blokTuj" flag is false. A row blocks only when its
        // date is after today, its message is non-empty and its status is one of the four
        // in-progress values. The first such row ends the method with a failure dialog.
        if (KodeExtension().getBoolean("blokTuj", true) && cekBlokNomor.isNotEmpty()) {
            for (log in cekBlokNomor) {
                AppLog.d(log.sn)
                val d1 = stringToDate(log.tgl!!, System.currentTimeMillis())
                if (d1.after(today)) {
                    if (log.msg!!.isNotEmpty() && (log.status == "DIKIRIM" ||
                                log.status == "DIPROSES" ||
                                log.status == "PENDING" ||
                                log.status == "MENUNGGU")
                    ) {
                        hideProgressDialog()
                        dialogGagal(
                            "TRANSAKSI GAGAL",
                            "Nomor $nomor \n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai\natau Tekan Cek Transaksi di Menu Riwayat"
                        )
                        return
                    }
                }
            }
        }
        // This second check uses rows matching both number and product code; only those dated
        // after today are collected into list.
        if (cariNomor.isNotEmpty()) {
            for (data in cariNomor) {
                val d1 = stringToDate(data.tgl!!, System.currentTimeMillis())
                if (d1.after(today)) {
                    list.add(data)
                }
            }
            // The loop returns on its first pass, so only the first recent row is shown. The
            // counter offered is the number of recent rows plus one: two earlier rows give a
            // starting counter of 3.
            if (list.isNotEmpty()) {
                for (data in list) {
                    hideProgressDialog()
                    openDialogDobel(data, pin, produk, list.size + 1, idproduk)
                    return
                }
            }
        }
        // Without [refid] and outside "IP" mode, the product code, number, price and sale price go
        // in the intent as they are. Otherwise a history row is written first with status
        // "DIKIRIM" and price stored as "nominal/saldo", for example "10500/250000".
        if ((!format_ref && ActivityMain.type != "IP")) {
            intent.putExtra("KODEPRODUK", kode)
            intent.putExtra("NOMORTUJUAN", nomor)
            intent.putExtra("HARGA", nominal)
            intent.putExtra("JUAL", jual)
        } else {
            AppLog.d(tanggal)
            db.daoHistory().insertHistory(tanggal, kode, nomor, nominal + "/" + Util.saldo, "", "DIKIRIM", idproduk, "", "", "", jual)
            // The id of the row just inserted becomes TRXID, which ties the send to that history
            // record.
            val trxid = db.daoHistory().lastAddedRowId
            intent.putExtra("TRXID", trxid)
            AppLog.d("trxid = $trxid")
        }
        intent.putExtra("COUNTER", counter)
        intent.putExtra("PIN", pin)
        intent.putExtra("IDPRODUK", idproduk)
        intent.putExtra("NAMAPRODUK", produk)
        // Launched through openActivityResultLauncher, so a FINISH flag returned by KirimActivity
        // closes this screen.
        openActivityResultLauncher.launch(intent)
        hideProgressDialog()
    }

    /**
     * Asks the user whether to resend a transaction that already has recent history. It shows the
     * earlier row's details, and on "lanjut" builds the same KirimActivity intent as
     * openKirimMenu, taking code, number and sale price from the earlier row.
     */
    private fun openDialogDobel(
        data: DataHistory,
        pin: String,
        produk: String?,
        counter: Int,
        idproduk: String,
    ) {
        val context: Context = this
        val dialog = MaterialAlertDialogBuilder(context).create()
        val binding = DialogDobelBinding.inflate(layoutInflater)
        var harga = ""
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val formatTrx = Setup.getFormatTrx(context).format_trx!!
        val format_counter = formatTrx.contains("[counter]")
        val format_ref = formatTrx.contains("[refid]")
        // The editable counter is shown only when the format contains [counter] and the type is
        // not "IP"; otherwise the widget stays hidden but keeps its default value.
        if (format_counter && ActivityMain.type != "IP") {
            binding.counterLay.visibility = VISIBLE
            binding.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            binding.counter.startCounterValue = counter.toString()
        }
        binding.status.text = data.status
        binding.tgl.text = data.tgl
        binding.namaProduk.text = data.kode
        binding.noTujuan.text = data.nomor
        binding.sn.text = data.sn
        // The stored price may be "price/balance"; only the first part is shown and passed on. A
        // null stored price throws at the !!.
        harga = data.harga!!
        if (harga.contains("/")) {
            val hargaA = harga.split("/")
            harga = hargaA[0]
        }
        val hargaInput = harga
        binding.harga.text = hargaInput
        binding.lanjut.setOnClickListener {
            val intent = Intent(context, KirimActivity::class.java)
            // In the direct branch the counter comes from the widget, so the user's edit is what
            // gets sent. In the refid branch a new row is inserted with the full stored price
            // string, and the counter passed in is sent unchanged.
            if (!format_ref && ActivityMain.type != "IP") {
                intent.putExtra("COUNTER", binding.counter.counterValue)
                intent.putExtra("KODEPRODUK", data.kode)
                intent.putExtra("NOMORTUJUAN", data.nomor)
                intent.putExtra("HARGA", hargaInput)
                intent.putExtra("JUAL", data.jual)
            } else {
                val db = DbHistory.getInstance(context)!!
                val now = Date(System.currentTimeMillis())
                val tanggal = sdf.format(now)
                db.daoHistory().insertHistory(
                    tanggal,
                    data.kode!!,
                    data.nomor!!,
                    data.harga!!,
                    "",
                    "DIKIRIM",
                    idproduk,
                    "",
                    "",
                    "",
                    data.jual
                )
                val trxid = db.daoHistory().lastAddedRowId
                intent.putExtra("TRXID", trxid)
                intent.putExtra("COUNTER", counter.toString())
            }
            intent.putExtra("IDPRODUK", idproduk)
            intent.putExtra("PIN", pin)
            intent.putExtra("NAMAPRODUK", produk)
            openActivityResultLauncher.launch(intent)
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * PIN prompt for the check-type send, used when no stored PIN is available. Pressing send
     * shows the progress dialog and hands everything to ActivityMain.instance; if that instance is
     * null, nothing is sent but the dialog still closes.
     */
    private fun dialogTrxPinCek(kodesend: String?, mTujuan: String?, mcounter: String?) {
        var pin: String
        var lastAddedRowId = 0
        val now = Date(System.currentTimeMillis())
        val now_str = sdf.format(now)
        val context: Context = this
        val db = DbHistory.getInstance(context)!!
        val formatTrx = Setup.getFormatTrx(context).format_trx!!
        val format_ref = formatTrx.contains("[refid]")
        val dialog = MaterialAlertDialogBuilder(context).create()
        val binding = DialogPinBinding.inflate(layoutInflater)
        // The progress dialog stays up after this dialog closes, so something else has to hide it
        // once the reply arrives; only "batal" hides it from here.
        binding.kirim.setOnClickListener {
            showProgressDialogSmall()
            pin = binding.pin.editableText.toString()
            // With [refid] or in "IP" mode, a history row is inserted with price and sale price
            // "0" and its row id goes as the reference; otherwise the reference sent is "0".
            if (!format_ref && ActivityMain.type != "IP") {
                val main = ActivityMain.instance
                main?.sendChatTrx(
                    kodesend.toString(),
                    mTujuan.toString(),
                    pin,
                    mcounter.toString(),
                    "",
                    "0",
                    sdf.format(Date())
                )
            } else {
                db.daoHistory().insertHistory(now_str, kodesend!!, mTujuan!!, "0", "", "DIKIRIM", "", "", "", "", "0")
                lastAddedRowId = db.daoHistory().lastAddedRowId
                val main = ActivityMain.instance
                main?.sendChatTrx(
                    kodesend.toString(),
                    mTujuan.toString(),
                    pin,
                    mcounter.toString(),
                    "",
                    lastAddedRowId.toString(),
                    sdf.format(Date())
                )
            }
            dialog.dismiss()
        }
        binding.batal.setOnClickListener {
            hideProgressDialog()
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Sends a check request for a number. It applies the same in-progress blocking as
     * openKirimMenu, then uses the stored PIN when Util.getPinB() is true, or asks for one through
     * dialogTrxPinCek.
     */
    fun sendCekPascaTrx(
        kodesend: String?,
        mTujuan: String?,
        mcounter: String?,
    ) {
        val now = Date(System.currentTimeMillis())
        val now_str = sdf.format(now)
        val context: Context = this
        val db = DbHistory.getInstance(context)!!
        val formatTrx = Setup.getFormatTrx(context).format_trx!!
        val format_ref = formatTrx.contains("[refid]")
        //----------------- BLOK DOUBLE NOMOR -------------------------------------
        val cekBlokNomor = db.daoHistory().getHistoryByNmr1(mTujuan!!)
        if (KodeExtension().getBoolean("blokTuj", true) && cekBlokNomor.isNotEmpty()) {
            for (log in cekBlokNomor) {
                AppLog.d(log.sn)
                val d1 = stringToDate(log.tgl!!, System.currentTimeMillis())
                if (d1.after(today)) {
                    if (log.msg!!.isNotEmpty() && (log.status == "DIKIRIM" ||
                                log.status == "DIPROSES" ||
                                log.status == "PENDING" ||
                                log.status == "MENUNGGU")
                    ) {
                        // No progress dialog has been shown at this point on this path, so none
                        // needs hiding before the failure dialog.
                        dialogGagal(
                            "TRANSAKSI GAGAL",
                            "Nomor $mTujuan \n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai\natau Tekan Cek Transaksi di Menu Riwayat"
                        )
                        return
                    }
                }
            }
        }
        // With a stored PIN the request goes out at once, so the progress dialog shown here stays
        // up until something else hides it.
        if (Util.getPinB()) {
            showProgressDialogSmall()
            val pin = Util.getPin()
            if (!format_ref && ActivityMain.type != "IP") {
                val main = ActivityMain.instance
                main?.sendChatTrx(
                    kodesend.toString(),
                    mTujuan.toString(),
                    pin.pin_trx,
                    mcounter.toString(),
                    "",
                    "0",
                    sdf.format(Date())
                )
            } else {
                // The row is stamped with the time this method began, while the message carries a
                // fresh sdf timestamp; both use the same format.
                db.daoHistory().insertHistory(now_str, kodesend!!, mTujuan, "0", "", "DIKIRIM", "", "", "", "", "0")
                val lastAddedRowId = db.daoHistory().lastAddedRowId
                val main = ActivityMain.instance
                main?.sendChatTrx(
                    kodesend.toString(),
                    mTujuan.toString(),
                    pin.pin_trx,
                    mcounter.toString(),
                    "",
                    lastAddedRowId.toString(),
                    sdf.format(Date())
                )
            }
        } else {
            dialogTrxPinCek(kodesend, mTujuan, mcounter)
        }
    }

    /**
     * Duplicate-confirmation dialog for the check flow. Continuing calls sendCekPascaTrx with the
     * earlier row's code and number and the counter from the widget.
     */
    fun openDialogDobelCek(dataHistory: DataHistory) {
        val context: Context = this
        val dialog = MaterialAlertDialogBuilder(context).create()
        val binding = DialogDobelBinding.inflate(layoutInflater)
        var harga = ""
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val formatTrx = Setup.getFormatTrx(context).format_trx!!
        val format_counter = formatTrx.contains("[counter]")
        if (format_counter && ActivityMain.type != "IP") {
            binding.counterLay.visibility = VISIBLE
            binding.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            // The counter starts at 2 here, in contrast to openDialogDobel, which starts it at the
            // number of recent rows plus one.
            binding.counter.startCounterValue = java.lang.String.valueOf(2)
        }
        binding.status.text = dataHistory.status
        binding.tgl.text = dataHistory.tgl
        binding.namaProduk.text = dataHistory.kode
        binding.noTujuan.text = dataHistory.nomor
        binding.sn.text = dataHistory.sn
        harga = dataHistory.harga!!
        if (harga.contains("/")) {
            val hargaA = harga.split("/")
            harga = hargaA[0]
        }
        val hargaInput = harga
        binding.harga.text = hargaInput
        binding.lanjut.setOnClickListener {
            sendCekPascaTrx(dataHistory.kode, dataHistory.nomor, binding.counter.counterValue)
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. Only RESULT_OK is handled; any other result code does
     * nothing.
     */
    private var openActivityCekLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data = result.data
            // An OK result with no data intent throws at the !!. A missing LANJUT extra counts as
            // false.
            val lanjut = data!!.getBooleanExtra("LANJUT", false)
            val kodeTrx = data.getStringExtra("kode")
            val tujuanTrx = data.getStringExtra("tujuan")

            AppLog.d(
                lanjut.toString() + ""
            )
            // When the check screen allows it, the echoed extras go back into openKirimMenu, so
            // the duplicate and blocking checks still run after the check screen. Null number,
            // PIN, price or sale price throw at the !! calls.
            if (lanjut) {

                val pin = data.getStringExtra("pin")
                val harga = data.getStringExtra("harga")
                val produk = data.getStringExtra("produk")
                val counter = data.getStringExtra("conter")
                val jual = data.getStringExtra("jual")
                openKirimMenu(
                    kodeTrx,
                    tujuanTrx!!,
                    pin!!,
                    harga!!,
                    produk,
                    counter.toString(),
                    jual!!
                )
            } else {
                // The wording follows the blocking setting: with "blokTuj" on it names only the
                // number; with it off it also names the product code.
                if (KodeExtension().getBoolean("blokTuj", true)) {
                    dialogGagal(
                        "TRANSAKSI GAGAL",
                        "Nomor $tujuanTrx \n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai"
                    )
                } else {
                    dialogGagal(
                        "TRANSAKSI GAGAL",
                        "Nomor ${tujuanTrx} dan KodeProduk ${kodeTrx}\n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai"
                    )
                }
            }
        }
    }

    /**
     * Receives the result of KirimActivity and KirimActivity2. Only RESULT_OK is examined, and an
     * OK result without data throws at the !!.
     */
    private var openActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // There are no request codes
            val data = result.data
            val finishRequested = data!!.getBooleanExtra("FINISH", false)
            AppLog.d(
                finishRequested.toString() + ""
            )
            // A true FINISH extra closes this activity as well, so the user does not return to the
            // form that started the send.
            if (finishRequested) {
                finish()
            }
        }
    }

    /**
     * Applies the stored style to three optional views. Each is wrapped in its own try, so a
     * layout lacking one of the ids, or an unparsable colour, skips only that view.
     */
    fun setBackColor() {
        val style = Setup.getStyleColor(this)
        val back_color = style.back_color
        val title_color = style.title_color
        val urlBack = style.backUrl
        try {
            val apcBack = findViewById<ImageView>(R.id.ivBackground)
            // A non-empty background URL wins over the plain colour; the image is loaded into
            // ivBackground scaled to fit. A null URL throws at the !!, which skips this block.
            if (urlBack!!.isNotEmpty()) {
                GlideApp.with(this)
                    .load(urlBack)
                    .fitCenter()
                    .into(apcBack)
            } else {
                apcBack.setBackgroundColor(Color.parseColor("#" + back_color))
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        try {
            val apcTitle = findViewById<GradientRelativeLayout>(R.id.title)
            // Only the gradient's end colour is replaced; its start colour stays as the layout
            // defines it.
            apcTitle.endColor = Color.parseColor("#" + title_color)
        } catch (e: Exception) {
            e.stackTrace
        }
        try {
            val titleBar = findViewById<AppCompatImageView>(R.id.tittle2)
            val colorCustom: Int = Color.parseColor("#$title_color")
            // Tints the existing background drawable of tittle2 in place with SRC_ATOP. Any other
            // view sharing that drawable may also change.
            titleBar.background.colorFilter =
                BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(
                        colorCustom,
                        BlendModeCompat.SRC_ATOP
                    )
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Gives a TextInputLayout the theme colour for its stroke, hint and start icon. Everything
     * sits in one try, so a bad colour string leaves the field unchanged.
     */
    fun setTilColor(tilColor: TextInputLayout) {
        try {
            val style = Setup.getStyleColor(this)
            val theme_color = style.theme_color
            tilColor.setBoxStrokeColor(Color.parseColor("#$theme_color"))
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(
                        android.R.attr.state_focused,
                        android.R.attr.state_pressed
                    )
                ), intArrayOf(
                    Color.parseColor("#$theme_color"),
                    Color.parseColor("#$theme_color"),
                    Color.parseColor("#$theme_color")
                )
            )
            tilColor.setBoxStrokeColor(Color.parseColor("#$theme_color"))
            tilColor.setHintTextColor(colorStateList)
            tilColor.setStartIconTintList(colorStateList)
            tilColor.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#$theme_color"))
            // The unfocused stroke colour is set through reflection on a private field named
            // defaultStrokeColor. If that field is absent, the exception is caught after the
            // public setters above have already run.
            val defaultStrokeColor = TextInputLayout::class.java.getDeclaredField("defaultStrokeColor")
            defaultStrokeColor.isAccessible = true
            defaultStrokeColor[tilColor] = Color.parseColor("#$theme_color")
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * The preference is read again for each view. "1" selects the normal style; any other value,
     * including the default "2", selects the custom style.
     */
    fun changeFont(vararg views: TextView) {
        for (tVi in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(tVi, R.style.normalfontstyle)
            } else {
                TextViewCompat.setTextAppearance(tVi, R.style.customfontstyle)
            }
        }
    }

    /**
     * Same choice as changeFont, using the larger style pair.
     */
    fun changeFontBig(vararg views: TextView) {
        for (tVi in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(tVi, R.style.normalfontstyle2)
            } else {
                TextViewCompat.setTextAppearance(tVi, R.style.customfontstyle2)
            }
        }
    }

    /**
     * Same choice as changeFont, using the smaller style pair.
     */
    fun changeFontSmall(vararg views: TextView) {
        for (tVi in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(tVi, R.style.normalfontstyle1)
            } else {
                TextViewCompat.setTextAppearance(tVi, R.style.customfontstyle1)
            }
        }
    }

    /**
     * Copies the text as a plain clip labelled "message", then confirms with a toast that repeats
     * the copied text.
     */
    fun salin(pesan: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("message", pesan)
        clipboard.setPrimaryClip(clip)
        MyToast.show("Pesan disalin\n$pesan")
    }


    /**
     * Checks whether line contains any of the comma-separated keywords. An empty keyword list
     * returns false. An empty item stops the search with false, so for "PLN,,TOKEN" against "TOKEN
     * 20", PLN misses and the empty item returns false before TOKEN is tried. A null line throws
     * once a non-empty item is reached.
     */
    fun containsString(line: String?, itemss: String?): Boolean {
        if (itemss!!.isEmpty()) return false // If the keyword string is empty, return false
        val items = itemss.split(",").toTypedArray()
        for (item in items) {
            if (item.isEmpty())  // If keyword string empty, return false
                return false
            if (line!!.contains(item))  // If contains keyword
                return true // return true
        }
        return false // If none of the keyword contains in string return false
    }

    /**
     * Removes every non-digit, decimal separators included, so "Rp 12.500,75" becomes 1250075.0;
     * text without digits gives 0.0.
     */
    fun extractDouble(s: String): Double {
        val d = s.replace(
            "\\D".toRegex(), ""
        )
        return if (d.isEmpty()) 0.0 else d.toDouble()
    }

    /**
     * Removes only commas and dots and keeps everything else, so "1.250,00" becomes "125000" and
     * "Rp 1.000" becomes "Rp 1000".
     */
    fun extractSymbol(s: String): String {
        val d = s.replace("[,.]".toRegex(), "")
        return if (d.isEmpty()) "" else d
    }

    fun visibleViews(vararg views: View) {
        for (v in views) {
            v.visibility = VISIBLE
        }
    }

    fun goneViews(vararg views: View) {
        for (v in views) {
            v.visibility = GONE
        }
    }

    /**
     * Hides the layout for null or empty text and shows it otherwise; whitespace-only text counts
     * as non-empty and keeps it visible.
     */
    fun hideLayout(layout: LinearLayout, text: String?) {
        if (text == null || text.isEmpty()) {
            layout.visibility = GONE
        } else {
            layout.visibility = VISIBLE
        }
    }

    /**
     * Extension form of hideLayout with the same rule; being a member extension, it can only be
     * called inside this class or a subclass.
     */
    fun LinearLayout.hideIfEmpty(text: String?) {
        if (text == null || text.isEmpty()) {
            this.visibility = GONE
        } else {
            this.visibility = VISIBLE
        }
    }

    /**
     * Removes spaces, commas, dots, dashes, asterisks and plus signs, then replaces a leading "62"
     * with "0". For example, "+62 812-3456" becomes "628123456" and then "08123456".
     */
    fun phoneNumber(tujuan: String): String {
        var nomor = tujuan.replace("[ ,.\\-*+]+".toRegex(), "")
        if (nomor.startsWith("+62")) {
            val format = nomor.substring(3)
            nomor = "0$format"
        }
        if (nomor.startsWith("62")) {
            val format = nomor.substring(2)
            nomor = "0$format"
        }
        return nomor
    }

    /**
     * Same character stripping as phoneNumber but without any prefix rewrite, so "+62 812" stays
     * "62812".
     */
    fun pascaNumber(tujuan: String): String {
        return tujuan.replace("[ ,.\\-*+]+".toRegex(), "")
    }

    fun spanColumn(): Int {
        val screenWidthInDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
        AppLog.d(screenWidthInDp.toString())
        AppLog.d(resources.getDimension(R.dimen._50sdp).toString())
        AppLog.d((screenWidthInDp / resources.getDimension(R.dimen._50sdp)).toString())
        return 3
    }

    /**
     * Decodes the resource at full size, then scales it to exactly width by height with filtering
     * off, so aspect ratio is not kept and enlarged images look blocky.
     */
    fun Context.scaledDrawable(id: Int, width: Int, height: Int): Drawable {
        val scaledBitmap = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(resources, id),
            width,
            height,
            false
        )
        return BitmapDrawable(resources, scaledBitmap)
    }

    /**
     * These static values are computed once, when the companion is first used, from whatever
     * Util.size is at that moment; a later change to Util.size does not update them.
     */
    companion object {
        const val RC_CAMERA = 123
        const val RC_CONTACT = 124
        const val RC_LOCATION = 125
        const val RC_STORAGE = 126
        const val RC_CONTACT2 = 127
        const val RC_STORAGE2 = 128
        const val RC_STORAGE3 = 129
        const val BL_CONNECT = 121
        const val BL_SCAN = 122
        @JvmField
        var bv: BooVariable? = null
        @JvmField
        var tapRem = if (Util.size == 0) 18 else 28
        /**
         * Pads the label to 12 or 18 characters, so String.format(tabLong, "Harga", ": 5000")
         * gives "Harga" followed by 7 spaces and then ": 5000".
         */
        @JvmField
        var tabLong = if (Util.size == 0) "%-12s%s" else "%-18s%s"
        /**
         * Right-aligns the second value in 15 or 23 characters after a leading space, so receipt
         * amounts line up at one column.
         */
        @JvmField
        var tabLong2 = if (Util.size == 0) " %s %15s" else " %s %23s"
        @JvmField
        var tabLongtgl = if (Util.size == 0) "%s%19s" else "%s%33s"
        @JvmField
        var typePrinter = if (Util.size == 0) 0 else 1
        /**
         * Fee choices as strings; the first entry is the word "DEFAULT", not a number, so callers
         * that parse these as amounts need to treat it separately.
         */
        @JvmField
        var ADMIN_BANK =
            arrayOf("DEFAULT", "0", "500", "1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "6000", "7000", "7500", "8000", "9000", "10000")
        /**
         * Shared static formatters using the default locale, with separate date and time patterns,
         * unlike the per-instance Locale.US formatters above.
         */
        @JvmStatic
        var tanggalFormat = SimpleDateFormat("dd/MM/yy")
        @JvmStatic
        var jamFormat = SimpleDateFormat("HH:mm:ss")
        /**
         * Returns a new Calendar in the default time zone set to the given instant; the Date
         * passed in is not changed.
         */
        @JvmStatic
        fun toCalendar(date: Date): Calendar {
            val cal = Calendar.getInstance()
            cal.time = date
            return cal
        }
    }

    /**
     * Dialog for pasting a text that is handed to ActivityMain.instance.setupRcv. Saving with
     * empty text shows an error instead of closing, and a null ActivityMain.instance throws at the
     * !!.
     */
    fun addRialog() {
        val dialog = MaterialAlertDialogBuilder(this).create()
        val binding = DialogAddBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.save.setOnClickListener {
            val message = binding.addSukses.text.toString()
            if (!TextUtils.isEmpty(message)) {
                val main = ActivityMain.instance
                main!!.setupRcv(message)
                dialog.dismiss()
            } else {
                binding.addSukses.error = "Salin text dahulu"
            }
        }
        binding.clearText.setOnClickListener { binding.addSukses.setText("") }
        // The watcher only relabels the save button and toggles the clear button; it does not
        // change what pressing save does.
        binding.addSukses.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(arg0: Editable) {
                if (arg0.isEmpty()) {
                    binding.save.text = "Kembali"
                    binding.clearText.visibility = GONE
                } else {
                    binding.save.text = "Save"
                    binding.clearText.visibility = VISIBLE
                }
            }
        })
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Lets the user set a selling price against a cost price and shows the margin, then writes
     * "Rp." plus the formatted amount into view. The grouping separator follows the default
     * locale.
     */
    fun dialogJual(context: Context, harga: String, jual: String, view: TextView) {
        val dialog = MaterialAlertDialogBuilder(context).create()
        val binding = DialogBayarBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val currentString = Ref.ObjectRef<String?>()
        val hargaInput = Ref.ObjectRef<String?>()
        val df = DecimalFormat("#,###,###,###,###")
        var hargaInputSt = ""
        // Cost is the digits before "/", formatted with grouping; if those digits cannot be
        // parsed, for example when empty, the raw digit string is kept. For "10000/12000" the
        // total shows "10,000".
        if (harga.contains("/")) {
            val hargaA = harga.split("/")
            hargaInputSt = hargaA[0]
            hargaInputSt = hargaInputSt.replace("\\D+".toRegex(), "")
            hargaInputSt = try {
                df.format(hargaInputSt.toLong())
            } catch (e: Exception) {
                hargaInputSt
            }
        } else {
            hargaInputSt = harga.replace("\\D+".toRegex(), "")
            hargaInputSt = df.format(hargaInputSt.toLong())
        }
        AppLog.d(jual)
        var hargaJualSaya = ""
        // If jual has no digits, or its digits are zero, the field starts at the cost; otherwise
        // it starts at the stored selling price.
        hargaJualSaya = jual.replace("\\D+".toRegex(), "")
        hargaJualSaya = if (hargaJualSaya.isNotEmpty()) df.format(hargaJualSaya.toLong()) else "0"
        if (hargaJualSaya == "0") {
            binding.bayar.setText(hargaInputSt)
            binding.bayar.setSelection(hargaInputSt.length)
        } else {
            binding.bayar.setText(hargaJualSaya)
            binding.bayar.setSelection(hargaJualSaya.length)
        }
        binding.totalTv.text = "Harga"
        binding.kembaliTv.text = "Laba"
        binding.tilHarga.hint = "Set Harga Jual"
        binding.total.text = hargaInputSt
        val total = binding.total.text.replace("[^\\d]".toRegex(), "")
        val bayar = binding.bayar.text.toString().replace("\\D+".toRegex(), "")
        // This first margin is not clamped, so a stored selling price below cost shows a negative
        // value until the user edits the field.
        val laba = bayar.toDouble() - total.toDouble()
        df.applyPattern("#,###,###,###")
        binding.kembali.text = df.format(laba)
        binding.batal.setOnClickListener { dialog.dismiss() }
        // The watcher rewrites the same field it listens to, and every setText fires it again.
        binding.bayar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(arg0: Editable) {
                // The comparison with the last seen text ends that recursion. Typing to "15000"
                // stores it, and setText("15,000") re-enters with new text once. On the next
                // re-entry the text matches and nothing more happens.
                if (!arg0.toString().equals(currentString.element, ignoreCase = true)) {
                    currentString.element = arg0.toString()
                    hargaInput.element = binding.bayar.text.toString()
                    val total = binding.total.text.replace("[^\\d]".toRegex(), "")
                    var bayar = arg0.toString().replace("\\D+".toRegex(), "")
                    bayar = if (bayar != "") bayar else "0"
                    var laba = bayar.toDouble() - total.toDouble()
                    // The margin shown while editing never goes below zero; a price under cost
                    // shows 0.
                    if (laba < 0) {
                        laba = 0.0
                    }
                    df.applyPattern("#,###,###,###,###")
                    binding.bayar.setText(df.format(bayar.toDouble()))
                    df.applyPattern("#,###,###,###")
                    binding.kembali.text = df.format(laba)
                    // The cursor is moved to the end only when there is a margin. With a zero
                    // margin, the reformatted text keeps the cursor position that setText gives
                    // it.
                    if (laba != 0.0) {
                        df.applyPattern("#,###,###,###,###")
                        binding.bayar.setText(df.format(bayar.toDouble()))
                        binding.bayar.setSelection(binding.bayar.text.toString().length)
                    }
                    df.applyPattern("#,###,###,###")
                    binding.kembali.text = df.format(laba)
                }
            }
        })
        binding.jual.setOnClickListener {
            val string = binding.bayar.text.toString()
            val hargaJual = if (string.isNotEmpty()) string else "0"
            // Only the digits typed are kept and regrouped, so "15,000" ends up in view as
            // "Rp.15,000"; an empty field gives "Rp.0".
            view.text = "Rp." + df.format(hargaJual.replace("\\D+".toRegex(), "").toLong())
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Called by the listener from setKeyboardVisibilityListener only when the shown or hidden
     * state changes, not on every layout pass.
     */
    interface OnKeyboardVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }
}
