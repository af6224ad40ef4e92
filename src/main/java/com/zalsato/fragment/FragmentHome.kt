/*
 * Shows the home screen of the main activity: balance, commission and points, a connection-status
 * bubble, an ad slider, a scrolling broadcast line and a grid of service menus. onCreateView loads
 * stored settings into fields and builds the slider and the grid. It then observes the login,
 * balance, menu and connection-state models held by ActivityMain, so most later updates arrive
 * through those observers and through onResume. Balance checks, transfers and commission exchanges
 * are built by filling "[...]" placeholders in stored templates and are sent through
 * ActivityMain.sendChat. Protected actions check isLogin first, which only the login observer
 * sets, and scan and contact results are fed into the transfer dialog.
 */
package com.zalsato.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import com.av.smoothviewpager.smoolider.PageModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.ActivityMoveMenu
import com.zalsato.activity.ActivityNotiv
import com.zalsato.activity.ActivityPoin
import com.zalsato.activity.DownlineActivity
import com.zalsato.activity.LaporanActivity
import com.zalsato.activity.RetailActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.activity.TiketActivity
import com.zalsato.activitykios.ActivityKiosMain
import com.zalsato.activitymenu.BpjsActivity
import com.zalsato.activitymenu.BulkActivity
import com.zalsato.activitymenu.DataActivity
import com.zalsato.activitymenu.DigimaxActivity
import com.zalsato.activitymenu.EcomActivity
import com.zalsato.activitymenu.GameActivity
import com.zalsato.activitymenu.HpActivity
import com.zalsato.activitymenu.KreditActivity
import com.zalsato.activitymenu.OnlyActivity
import com.zalsato.activitymenu.PaketActivity
import com.zalsato.activitymenu.PascaActivity
import com.zalsato.activitymenu.PbbActivity
import com.zalsato.activitymenu.PdamActivity
import com.zalsato.activitymenu.PgnActivity
import com.zalsato.activitymenu.PpobActivity
import com.zalsato.activitymenu.PraActivity
import com.zalsato.activitymenu.PulsaActivity
import com.zalsato.activitymenu.TelkomActivity
import com.zalsato.activitymenu.TvActivity
import com.zalsato.activitymenu.VoucherActivity
import com.zalsato.activitymenu.VtkActivity
import com.zalsato.activitymenu.VtvActivity
import com.zalsato.activitymenu.WalletActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.GridAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBBerita
import com.zalsato.databinding.DialogKomisiBinding
import com.zalsato.databinding.DialogTrfBinding
import com.zalsato.databinding.FragmentHomeBinding
import com.zalsato.extra.Baloon
import com.zalsato.extra.FirebaseExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.MenuExtension
import com.zalsato.extra.shake
import com.zalsato.listener.LoginViewModel
import com.zalsato.listener.MenuViewModel
import com.zalsato.listener.SaldoViewModel
import com.zalsato.listener.StateViewModel
import com.zalsato.model.InfoPop
import com.zalsato.model.MenuGrid
import com.zalsato.model.XmppSetup
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.FirebaseFirestore
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.bumptech.glide.request.transition.Transition
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import java.text.SimpleDateFormat
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Handles clicks for the top-up, downline, QR and report buttons, and receives the EasyPermissions
 * callbacks for camera and contact access.
 */
class FragmentHome : BaseFragment(), View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Reads the binding set in onCreateView; any access before inflation throws, because the
     * backing field is lateinit.
     */
    private val binding get() = _binding
    private lateinit var _binding: FragmentHomeBinding
    /**
     * Set to the host activity in onCreateView; most methods dereference it with !!, so they must
     * run only while the fragment is attached.
     */
    var myContext: Context? = null
    /**
     * url1..url5 and text1..text5 are filled by loadiklan and paired by number in sliderSetup:
     * each non-empty url gives one slider page, and that page's data is the matching text.
     */
    private var url1: String? = null
    private var url2: String? = null
    private var url3: String? = null
    private var url4: String? = null
    private var url5: String? = null
    private var text1: String? = null
    private var text2: String? = null
    private var text3: String? = null
    private var text4: String? = null
    private var text5: String? = null
    /**
     * Colour string for the broadcast text, passed to Color.parseColor in setBroadcast.
     */
    private var iklanColor: String? = null
    /**
     * Transfer command template; trfDialog replaces its placeholders in the field itself, and
     * getDatabase reloads the unfilled template afterwards.
     */
    private var kodeTrf: String? = null
    /**
     * Balance check template whose "[pin]" is replaced by the saldo getter.
     */
    private var formatcekSaldo: String? = null
    /**
     * Holds the recipient field of the open transfer dialog, so the contact picker result can
     * write the chosen number into it.
     */
    lateinit var agen: TextInputEditText
    /**
     * Mirrors the latest value from loginModel; it starts false, so every guarded action is
     * refused until the observer reports a login.
     */
    private var isLogin = false
    private var kodeAlfa: String? = ""
    private var kodeIndo: String? = ""
    /**
     * Set in onCreateView from the comma-separated XMPP resource list.
     */
    var type: String? = null
    /**
     * Guards getInfoPop so that the Firestore listener is registered once per fragment instance.
     */
    private var isInfo = false
    private var iklan6: String? = ""
    /**
     * Full menu list as returned by MenuExtension or by the reorder screen. menu below holds only
     * the entries whose show flag is true, and it is what the adapter and the reorder screen
     * receive.
     */
    private var menuGrids = ArrayList<MenuGrid>()
    private val menu = ArrayList<MenuGrid>()
    /**
     * Layout mode handed to GridAdapter; getMenuG replaces it with the stored menu setting.
     */
    private var gridLay: String? = "1"
    /**
     * Full (kodeTukar) and partial (kodeTukar2) commission exchange templates, both loaded by
     * getDatabase.
     */
    private var kodeTukar = ""
    private var kodeTukar2 = ""
    /**
     * Last XMPP state string from stateModel, shown in the status bubble's balloon.
     */
    private var mystate = ""
    private lateinit var loginModel: LoginViewModel
    private lateinit var stateModel: StateViewModel
    private lateinit var saldoModel: SaldoViewModel
    private lateinit var menuModel: MenuViewModel
    private lateinit var gridAdapter: GridAdapter

    /**
     * Set by getDatabase when a report format is configured.
     */
    private var switchLap = false

    /**
     * Selected tab of the transfer switch; tab 1 means the amount is sent negated.
     */
    private var trfPosition = 0
    /**
     * Choices for listTrfMark: index 0 opens the manual transfer dialog and index 1 starts the QR
     * scanner.
     */
    private val listTrfMark = arrayOf("Transfer Saldo", "Kode QR")

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    var dragActivityResultLauncher: ActivityResultLauncher<Intent> =
        this@FragmentHome.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // ActivityMoveMenu is expected to return the reordered list under the same
                // "BUNDLE" and "ARRAYLIST" keys that recycleGrid sends it with.
                val bundle = data!!.getBundleExtra("BUNDLE")
                menuGrids =
                    bundle!!.getSerializable("ARRAYLIST") as ArrayList<MenuGrid>
            }
        }


    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        this@FragmentHome.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // The scanned text becomes the recipient code, and trfDialog locks the recipient
                // field because this code is non-empty.
                val number = data!!.getStringExtra("SCAN_RESULT")
                trfDialog(number)
            }
        }


    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        this@FragmentHome.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Result of the ACTION_PICK started in contactPermissions, pointing at one phone
                // row.
                val contactUri: Uri = data!!.data!!
                //cursor
                val cursor: Cursor? = myContext!!.contentResolver.query(
                    contactUri, null, null, null, null
                )
                // Moves to the single returned row before the NUMBER column is read.
                cursor!!.moveToFirst()
                //retrieve the contact column index
                val columnName: Int = cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )
                //get values
                val number = cursor.getString(columnName)
                cursor.close()
                Log.e("Number", number)
                // Strips every non-digit, then rewrites a leading country code 62 as a local 0.
                // For example, "+62 812-3456" becomes "628123456" and then "08123456"; a number
                // that already starts with 0 is only reduced to its digits.
                val numberWithoutSpecialCharacters =
                    number.replace("\\D+".toRegex(), "") // "D" for Non-digits
                val mobileNoAfterManipulation: String
                if (numberWithoutSpecialCharacters.startsWith("62")) {
                    mobileNoAfterManipulation = numberWithoutSpecialCharacters.substring(2)
                    val newStr = "0$mobileNoAfterManipulation"
                    agen.setText(newStr)
                } else {
                    agen.setText(numberWithoutSpecialCharacters)
                }
            }
        }

    /**
     * Shared by all instances and readable from other classes; setSaldo and openKios overwrite
     * them with the latest stored balance and name.
     */
    companion object {
        var saldoGet: String? = "0"
        var namaGet: String? = "Nama Mitra"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The steps below run in a fixed order. Settings and ads are loaded into fields first
        // because sliderSetup, getMenuG and setAdapter read them, and recycleGrid needs the
        // adapter that setAdapter creates.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        myContext = activity
        //initialized db
        getDatabase()
        //listener and intialized view
        initView()
        loadiklan()

        val xmppSetup: XmppSetup = Setup.getXmppSetup(myContext!!)

        // Picks one entry of the comma-separated resource list by the login form's domain index;
        // for resource "a,b" and index 1, type is "b".
        val domainSp = Util.getLoginForm().domainSp
        val resource: String? = xmppSetup.resource
        type = resource!!.split(Regex(",")).toTypedArray()[domainSp]
        sliderSetup()
        getMenuG()
        setAdapter()
        recycleGrid()

        // The view models belong to ActivityMain, so they outlive this view; observing with
        // viewLifecycleOwner removes these observers when the view is destroyed.
        saldoModel = ActivityMain.instance!!.saldoModel!!
        saldoModel.saldoData.observe(viewLifecycleOwner) {
            setSaldo()
        }
        menuModel = ActivityMain.instance!!.menuModel!!
        // A true value reloads stored settings and builds a new adapter so that menu changes
        // appear; recycleGrid is not called for that new adapter.
        menuModel.isBoo.observe(
            viewLifecycleOwner) { refresh ->
            if (refresh) {
                getDatabase()
                getMenuG()
                setAdapter()
            }
        }
        // The status bubble is hidden when the main activity's type is "IP".
        binding.include.xmppNtf.visibility =
            if (ActivityMain.type == "IP") View.GONE else View.VISIBLE

        stateModel = ActivityMain.instance!!.stateModel!!
        stateModel.state2.observe(viewLifecycleOwner) { state ->

            mystate = state
            // Maps the connection state to a bubble: yellow for connected, online for
            // authenticated, red for disconnected, closed or failed, and offline for any other
            // value.
            binding.include.xmppNtf.setImageResource(
                when (state) {
                    "CONNECTED" -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATED" -> R.drawable.shape_bubble_online
                    "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                    else -> R.drawable.shape_bubble_offline
                }
            )
        }

        binding.include.xmppNtf.setOnClickListener {
            // A new balloon is built on each tap, so its text always shows the current mystate.
            val buildBalloon = Baloon().buildBalloon2("XMPP $mystate", R.color.red_full)

            if (buildBalloon.isShowing)
                buildBalloon.dismiss()
            else
                buildBalloon.showAlignLeft(binding.include.xmppNtf)
        }
        setBackColor(myContext!!, binding.root)
        //Tooltip
        val buildBalloon1 =
            Baloon().buildBalloon("Jumlah Transaksi\nSukses", R.color.green_full)
        val buildBalloon2 =
            Baloon().buildBalloon("Jumlah Transaksi\nPending", R.color.purple_full)
        val buildBalloon3 =
            Baloon().buildBalloon("Jumlah Transaksi\nGagal", R.color.red_full)

        binding.include.suksesGet.setOnClickListener {
            if (buildBalloon1.isShowing)
                buildBalloon1.dismiss()
            else
                buildBalloon1.showAlignBottom(binding.include.suksesGet)
        }
        binding.include.pendingGet.setOnClickListener {
            if (buildBalloon2.isShowing)
                buildBalloon2.dismiss()
            else
                buildBalloon2.showAlignBottom(binding.include.pendingGet)
        }
        binding.include.gagalGet.setOnClickListener {
            if (buildBalloon3.isShowing)
                buildBalloon3.dismiss()
            else
                buildBalloon3.showAlignBottom(binding.include.gagalGet)
        }
        // LiveData delivers its current value when observed, so the login or top-up layout is
        // chosen at once if a value already exists.
        loginModel = ActivityMain.instance!!.loginModel!!
        loginModel.isBoo.observe(
            viewLifecycleOwner
        ) { islog ->
            isLogin = islog
            // isLogin is set before layTopup runs, so setSaldo shows the real balance there
            // instead of "Rp.0".
            if (islog) layTopup() else layLogin()
        }

        return binding.root
    }

    /**
     * Reads stored configuration into fields. It runs again on menu refresh and after a transfer
     * is sent or cancelled, which restores kodeTrf to its placeholder form.
     */
    private fun getDatabase() {
        val komisi = Setup.getKomisi(requireContext())
        kodeTukar = komisi.kodeTukar
        kodeTukar2 = komisi.kodeTukar2
        val formatLap = Setup.getFormatLap(requireContext())
        val formatMutasi = formatLap.format_mutasi
        val formatTransaksi = formatLap.format_transaksi
        // switchLap is true when either report format is set. formatTransaksi is read only when
        // formatMutasi is empty.
        switchLap = formatMutasi!!.isNotEmpty() || formatTransaksi!!.isNotEmpty()
        formatcekSaldo = Setup.getRegexSaldo(myContext!!).formatCekSaldo
        val topup = Setup.getTopup(myContext!!)
        kodeAlfa = topup.kodeAlfa
        kodeIndo = topup.kodeIndo
        kodeTrf = Setup.getDownTrf(myContext!!).kode_trf

    }

    /**
     * Refreshes ads, slider, broadcast, logo and balance each time the fragment returns to the
     * foreground, so settings changed in other screens appear without recreating the view.
     */
    override fun onResume() {
        super.onResume()
        loadiklan()
        sliderSetup()
        setBroadcast()
        showImage2()
        setSaldo()
    }

    /**
     * Hides the broadcast line when iklan6 is empty, but still builds its text.
     */
    private fun setBroadcast() {
        if (iklan6!!.isNotEmpty()) binding.broadcast.visibility = View.VISIBLE else binding.broadcast.visibility =
            View.GONE
        val strings = arrayListOf<String>()
        strings.clear()
        // Repeats the message six times with twenty-space gaps to make one long line; selecting
        // the view lets a marquee TextView scroll it.
        for (i in 0..5) {
            strings.add(iklan6.toString())
        }
        val result = strings.joinToString("                    ")
        binding.broadcast.text = result
        binding.broadcast.setTextColor(Color.parseColor(iklanColor))
        binding.broadcast.isSelected = true
    }

    /**
     * Logged-out layout: the balance block is hidden and the login button is shown.
     */
    private fun layLogin() {
        binding.include.laysaldo.visibility = View.GONE
        binding.laylogin.visibility = View.VISIBLE
    }

    private fun layTopup() {
        binding.include.laysaldo.visibility = View.VISIBLE
        binding.laylogin.visibility = View.GONE
        setSaldo()
        getInfoPop()
    }


    /**
     * Fills the balance header, the QR button, commission and points, the transaction counters,
     * the news badge and the info line from stored values.
     */
    @SuppressLint("SetTextI18n")
    private fun setSaldo() {
        val saldo = Util.getSaldo()
        saldoGet = saldo
        // Removes every space, so a stored "1 250 000" is shown as "Rp.1250000".
        saldoGet = saldoGet!!.replace(Regex(" "), "")
        if (isLogin) binding.include.saldoTv.text = "Rp.$saldoGet" else binding.include.saldoTv.text =
            "Rp.0"

        namaGet = Util.getNama()
        binding.include.agen.text = namaGet
        val kode_trf = Setup.getDownTrf(myContext!!).kode_trf
        val kode = Util.getKode()
        // The QR button and its divider need both the user's own code and a transfer template;
        // onClick makes the same check.
        val hasKode = kode!!.isNotEmpty()
        val hasKodeTrf = kode_trf!!.isNotEmpty()
        if (hasKode && hasKodeTrf) {
            binding.qr.visibility = View.VISIBLE
            binding.tengah3.visibility = View.VISIBLE
        } else {
            binding.qr.visibility = View.GONE
            binding.tengah3.visibility = View.GONE
        }

        // A blank commission or points value becomes "0" before display.
        var kom = Util.getKomisi()?.trim()!!.replace(Regex(" "), "")
        var poin = Util.getPoin()?.trim()!!.replace(Regex(" "), "")
        if (TextUtils.isEmpty(kom)) kom = "0"
        if (TextUtils.isEmpty(poin)) poin = "0"
        val mPoin = Setup.getPoin(myContext!!)
        if (isLogin) {
            if (TextUtils.isEmpty(kom) && TextUtils.isEmpty(poin)) binding.komisiLay.visibility =
                View.GONE
            else if (TextUtils.isEmpty(kom)) {
                binding.komisiTv.visibility = View.GONE
                binding.midPoin.visibility = View.GONE
            } else if (!TextUtils.isEmpty(poin) && mPoin.isSwitchPoin) {
                binding.komisiTv.visibility = View.VISIBLE
                binding.poinTv.visibility = View.VISIBLE
                binding.midPoin.visibility = View.VISIBLE
            } else {
                binding.poinTv.visibility = View.GONE
                binding.midPoin.visibility = View.GONE
            }
            binding.komisiTv.text = "Rp.$kom"
            binding.poinTv.text = "$poin poin"
        } else {
            binding.komisiTv.text = "Rp.0"
            binding.poinTv.text = "0"
        }


        // Each counter is read as text and shown only when it is non-empty; the second set gets a
        // label, so a stored "3" shows as "Sukses : 3".
        val sukses = KodeExtension().getString("suksesGet", "")
        if (sukses.isNotEmpty()) {
            binding.include.suksesGet.text = sukses
            binding.include.suksesGet.visibility = View.VISIBLE
        } else binding.include.suksesGet.visibility = View.GONE

        val pending = KodeExtension().getString("pendingGet", "")
        if (pending.isNotEmpty()) {
            binding.include.pendingGet.text = pending
            binding.include.pendingGet.visibility = View.VISIBLE
        } else binding.include.pendingGet.visibility = View.GONE

        val gagal = KodeExtension().getString("gagalGet", "")
        if (gagal.isNotEmpty()) {
            binding.include.gagalGet.text = gagal
            binding.include.gagalGet.visibility = View.VISIBLE
        } else binding.include.gagalGet.visibility = View.GONE


        val sukses1 = KodeExtension().getString("sukses1Get", "")
        if (sukses1.isNotEmpty()) {
            binding.include.sukses1Get.text = "Sukses : $sukses1"
            binding.include.sukses1Get.visibility = View.VISIBLE
        } else binding.include.sukses1Get.visibility = View.GONE

        val pending1 = KodeExtension().getString("pending1Get", "")
        if (pending1.isNotEmpty()) {
            binding.include.pending1Get.text = "Pending : $pending1"
            binding.include.pending1Get.visibility = View.VISIBLE
        } else binding.include.pending1Get.visibility = View.GONE

        val gagal1 = KodeExtension().getString("gagal1Get", "")
        if (gagal1.isNotEmpty()) {
            binding.include.gagal1Get.text = "Gagal : $gagal1"
            binding.include.gagal1Get.visibility = View.VISIBLE
        } else binding.include.gagal1Get.visibility = View.GONE

        setBadge()

        // The info line is wrapped in try, so a failure while reading it is only logged and the
        // rest of the header stays filled.
        try {

            val infoSaldo = KodeExtension().infoSaldo
            if (infoSaldo.isNullOrEmpty()) binding.include.infoSaldo.visibility =
                View.GONE else {
                binding.include.infoSaldo.visibility = View.VISIBLE
                // Items are joined with " / " and repeated six times, as the broadcast line is; a
                // list ["A", "B"] gives "A / B" six times with wide gaps between copies.
                val infoText: String = infoSaldo.joinToString(" / ")
                val strings = arrayListOf<String>()
                for (i in 0..5) {
                    strings.add(infoText)
                }
                val result = strings.joinToString("                    ")
                binding.include.infoSaldo.text = result
                binding.include.infoSaldo.isSelected = true
            }
        } catch (e: Exception) {
            AppLog.d("infoSaldo $e")
        }
    }

    /**
     * Shows the stored agent logo when one is set, and the default image otherwise.
     */
    private fun showImage2() {
        val logoAgen = PreferencesSettings.logoAgen
        if (logoAgen!!.isNotEmpty()) {
            try {
                // Loaded as a bitmap into a CustomTarget; the current image stays until
                // onResourceReady swaps in the loaded one.
                GlideApp.with(this).asBitmap()
                    .load(logoAgen)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {

                            binding.include.agenIv2.visibility = View.VISIBLE
                            binding.include.agenIv2.setImageBitmap(resource)
                            binding.include.agenIv1.visibility = View.GONE
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }

        } else {
            binding.include.agenIv1.visibility = View.VISIBLE
            binding.include.agenIv2.visibility = View.GONE

        }
    }

    /**
     * Shows the number of unread news items, where "berita" holds how many have been read. For
     * example, 7 stored items with 4 read shows "3", and shake(3500) is run on the notification
     * icon.
     */
    private fun setBadge() {
        val instance = DBBerita.getInstance(myContext!!)!!
        val beritas = instance.allBerita
        val beritaRead = KodeExtension().getInt("berita", 0)
        // With no stored news, the badge keeps whatever visibility it already had.
        if (beritas.isNotEmpty()) {
            if (beritas.size > beritaRead) {
                binding.include.badge.visibility = View.VISIBLE
                binding.include.badge.text = (beritas.size - beritaRead).toString()
                binding.include.notifIv.shake(3500)
            } else binding.include.badge.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the grid: it fetches menu data, keeps only visible items in menu, and installs a
     * new GridAdapter with a layout manager of spanColumn columns.
     */
    private fun setAdapter() {
        val colomn = spanColumn()
        val gridLayoutManager = GridLayoutManager(myContext, colomn)
        try {
            FirebaseExtension().menuData
            // If fetching fails, the catch leaves menuGrids as it was, for example holding the
            // list returned by the reorder screen.
            menuGrids = MenuExtension().getMenuData2()!!
            AppLog.d("menuGrids")
        } catch (e: Exception) {
            AppLog.d("e.message")
        }
        menu.clear()
        for (i in menuGrids.indices) {
            if (menuGrids[i].show) {
                menu.add(menuGrids[i])
            }
        }
        gridAdapter = GridAdapter(myContext!!, menu, gridLay!!)
        binding.hexaRcv2.adapter = gridAdapter
        binding.hexaRcv2.layoutManager = gridLayoutManager
    }

    /**
     * A tap goes to buttonListener with the item's text and class name; a long press opens
     * ActivityMoveMenu with the visible list for reordering.
     */
    private fun recycleGrid() {
        gridAdapter.setOnTextClickListener(object : GridAdapter.OnTextClickListener {
            override fun onItemClicked(view: View, text: String, aclass: String) {
                buttonListener(text, aclass)
            }
        })
        gridAdapter.setOnTextLongClickListener(object : GridAdapter.OnTextLongClickListener {
            override fun onItemLongClicked() {
                val intent = Intent(context, ActivityMoveMenu::class.java)
                val bundle = Bundle()
                bundle.putSerializable("ARRAYLIST", menu)
                intent.putExtra("BUNDLE", bundle)
                dragActivityResultLauncher.launch(intent)
            }
        })


    }

    /**
     * The kiosk item is matched by its configured display text, not by its class name, and goes
     * through the balance check in openKios.
     */
    private fun buttonListener(item: String, className: String) {
        if (isLogin) {
            if (item == Setup.getMenuNama(myContext!!).kiosText) openKios(item)
            else openMenu(item, className)
        } else MyToast.show("Anda belum login")
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Both the refresh icon and the balance text read the saldo property, whose getter sends
        // the balance check.
        binding.include.cekIv.setOnClickListener { saldo }
        binding.include.saldoTv.setOnClickListener { saldo }
        binding.topup.setOnClickListener(this)
        binding.downline.setOnClickListener(this)
        binding.qr.setOnClickListener(this)
        binding.lap.setOnClickListener(this)
        binding.login.setOnClickListener { openLogin() }
        binding.include.agenRl.setOnClickListener { ActivityMain.togelDrawer() }
        binding.include.notifIv.setOnClickListener { openInfo(false) }
        // When a partial exchange template exists, a choice dialog opens; otherwise the full
        // exchange dialog opens directly.
        binding.komisiTv.setOnClickListener {
            if (!TextUtils.isEmpty(kodeTukar2)) openDialogKomisi() else dialogTukar(
                kodeTukar, true
            )
        }
        binding.poinTv.setOnClickListener { openPoin() }

    }

    // Sends the balance check command with the transaction pin filled in
    val saldo: Unit
        get() {
            // Does nothing while logged out. "[pin]" is replaced in the field itself, not in a
            // copy; getDatabase restores the template.
            if (isLogin) {
                val pin = Util.getPin()
                formatcekSaldo = formatcekSaldo!!.replace("[pin]", pin.pin_trx!!)
                ActivityMain.instance!!.sendChat(myContext, formatcekSaldo!!)
            }
        }

    /**
     * Logs out through the main activity and only logs a failure there, then always goes to the
     * login screen.
     */
    private fun openLogin() {
        try {
            ActivityMain.instance!!.logout()
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        ActivityMain.instance!!.toLogin()
    }

    /**
     * Builds the slider from the non-empty ad URLs; when there are none, the slider block is
     * hidden.
     */
    private fun sliderSetup() {
        val urls = ArrayList<String>()
        val texts = ArrayList<String>()
        if (url1 != null) {
            if (url1!!.isNotEmpty()) {
                urls.add(url1!!)
                texts.add(text1!!)
            }
        }
        if (url2 != null) {
            if (url2!!.isNotEmpty()) {
                urls.add(url2!!)
                texts.add(text2!!)
            }
        }
        if (url3 != null) {
            if (url3!!.isNotEmpty()) {
                urls.add(url3!!)
                texts.add(text3!!)
            }
        }
        if (url4 != null) {
            if (url4!!.isNotEmpty()) {
                urls.add(url4!!)
                texts.add(text4!!)
            }
        }
        if (url5 != null) {
            if (url5!!.isNotEmpty()) {
                urls.add(url5!!)
                texts.add(text5!!)
            }
        }

        if (urls.isEmpty()) binding.midd.visibility = View.GONE else binding.midd.visibility =
            View.VISIBLE
        try {
            // Optional height in dp from the ad setup, converted to pixels: "180" on a density-2.0
            // screen gives 360 px. A non-numeric value throws, and the current height is kept.
            val tinggi = Setup.getIklan(myContext!!).tinggi
            if (tinggi != null && tinggi.isNotEmpty()) {
                val tinggiPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tinggi.toFloat(), resources.displayMetrics)
                val params = binding.sviewpager.layoutParams
                params.height = tinggiPx.toInt()
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }

        val list: ArrayList<PageModel> = ArrayList()
        // Each page carries its URL as the image and its text as data; texts and urls share
        // indices because they were added together.
        urls.forEachIndexed { index, url ->
            list.add(PageModel(url, data = texts[index]))
        }

        binding.sviewpager.setAdapter(list)
        binding.sviewpager.setDelay(7000)
        binding.sviewpager.setPeriod(9000)
        // Auto cycling starts only when there is more than one page.
        if (urls.size > 1) {
            binding.sviewpager.setAutoCycle(true)
            binding.sviewpager.startAutoCycle()
        }
        // A page's text acts as its link: non-empty text goes to openWebPage, and empty text opens
        // the notification screen in info mode.
        binding.sviewpager.setOnPageClick { page: PageModel ->
            val url = page.data.toString()
            if (url.isNotEmpty())
                openWebPage(url) else openInfo(true)
        }
    }


    /**
     * Only http and https links open; any other text, such as a plain caption, is shown as a toast
     * instead.
     */
    private fun openWebPage(url: String) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            MyToast.show(url)
            return
        }
        val webpage = Uri.parse(url)
        val webIntent = Intent(Intent.ACTION_VIEW, webpage)
        // The intent starts only when some app can handle it; otherwise nothing happens.
        if (webIntent.resolveActivity(myContext!!.packageManager) != null) {
            startActivity(webIntent)
        }
    }

    /**
     * Every button handled here requires login; otherwise a toast is shown.
     */
    override fun onClick(view: View) {
        if (isLogin) {
            when (view.id) {
                R.id.qr -> {
                    val kode_trf = Setup.getDownTrf(myContext!!).kode_trf
                    val kode = Util.getKode()
                    val hasKode = kode!!.isNotEmpty()
                    val hasKodeTrf = kode_trf!!.isNotEmpty()
                    // With both codes the user chooses between manual transfer and QR scan. With
                    // only the transfer template, the manual dialog opens; with no template,
                    // nothing happens.
                    if (hasKode && hasKodeTrf) listTrfMark()
                    else if (!hasKode && hasKodeTrf) trfDialog("")
                }
                R.id.topup -> {
                    // Retail top-up is offered when either retail code is set; otherwise the
                    // second button gets empty text and the message leaves out the Retail line.
                    if (TextUtils.isEmpty(kodeAlfa) && TextUtils.isEmpty(kodeIndo)) openDialogTopup(
                        ""
                    )
                    else openDialogTopup("RETAIL")
                }
                R.id.lap -> openLap()
                R.id.downline -> openDownline(ActivityMain.mContact)
            }
        } else MyToast.show("Anda belum login")
    }

    /**
     * The positive button opens the transfer top-up through openTopup(0), and the negative button
     * opens the retail top-up through openTopup(1).
     */
    private fun openDialogTopup(retail: String) {
        val sb = StringBuilder()
        sb.append("Pilih Metode Topup")
        sb.append("\n")
        sb.append("Transfer = Topup via Transfer BANK")
        if (retail.isNotEmpty()) sb.append("\n").append("Retail = Topup tunai via Gerai Retail")
        FancyGifDialog.Builder(activity)
            .setTitle_2("Topup Saldo")
            .setMessage_2(sb.toString())
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText_2("TRANSFER")
            .setNegativeBtnText_2(retail)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.transfer)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    openTopup(0)
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    openTopup(1)
                }
            })
            .build()
    }

    private fun openTopupRetail(contact: Contact?) {
        val intent = Intent(myContext, RetailActivity::class.java)
        intent.putExtra("CONTACT", contact)
        startActivity(intent)
    }

    private fun openTopupTiket(contact: Contact?) {
        val intent = Intent(myContext, TiketActivity::class.java)
        intent.putExtra("CONTACT", contact)
        startActivity(intent)
    }


    /**
     * Maps a grid class name to its activity and replaces the remark with that menu's configured
     * display name. An unknown name opens PulsaActivity with the remark unchanged.
     */
    internal fun openMenu(mRemark: String, className: String) {
        var remark = mRemark
        val cls: Class<*>
        when (className) {
            "PulsaActivity" -> {
                cls = PulsaActivity::class.java
                remark = Setup.getMenuNama(myContext!!).pulsaText!!
            }
            "WalletActivity" -> {
                cls = WalletActivity::class.java
                remark = Setup.getMenuNama(myContext!!).walletText!!
            }
            "TelkomActivity" -> {
                cls = TelkomActivity::class.java
                remark = Setup.getMenuNama(myContext!!).telkomText!!
            }
            "EcomActivity" -> {
                cls = EcomActivity::class.java
                remark = Setup.getMenuNama(myContext!!).ecomText!!
            }
            "OnlyActivity" -> {
                cls = OnlyActivity::class.java
                remark = Setup.getMenuNama(myContext!!).onlyText!!
            }
            "DataActivity" -> {
                cls = DataActivity::class.java
                remark = Setup.getMenuNama(myContext!!).dataText!!
            }
            "PpobActivity" -> {
                cls = PpobActivity::class.java
                remark = Setup.getMenuNama(myContext!!).ppobText!!
            }
            "GameActivity" -> {
                cls = GameActivity::class.java
                remark = Setup.getMenuNama(myContext!!).gamesText!!
            }
            "PaketActivity" -> {
                cls = PaketActivity::class.java
                remark = Setup.getMenuNama(myContext!!).paketText!!
            }
            "HpActivity" -> {
                cls = HpActivity::class.java
                remark = Setup.getMenuNama(myContext!!).hpText!!
            }
            "DigimaxActivity" -> {
                cls = DigimaxActivity::class.java
                remark = Setup.getMenuNama(myContext!!).digiText!!
            }
            "PraActivity" -> {
                cls = PraActivity::class.java
                remark = Setup.getMenuNama(myContext!!).tokenText!!
            }
            "PascaActivity" -> {
                cls = PascaActivity::class.java
                remark = Setup.getMenuNama(myContext!!).plnText!!
            }
            "PdamActivity" -> {
                cls = PdamActivity::class.java
                remark = Setup.getMenuNama(myContext!!).pdamText!!
            }
            "BpjsActivity" -> {
                cls = BpjsActivity::class.java
                remark = Setup.getMenuNama(myContext!!).bpjsText!!
            }
            "KreditActivity" -> {
                cls = KreditActivity::class.java
                remark = Setup.getMenuNama(myContext!!).kreditText!!
            }
            "TvActivity" -> {
                cls = TvActivity::class.java
                remark = Setup.getMenuNama(myContext!!).tvText!!
            }
            "PbbActivity" -> {
                cls = PbbActivity::class.java
                remark = Setup.getMenuNama(myContext!!).pbbText!!
            }
            "BulkActivity" -> {
                cls = BulkActivity::class.java
                remark = Setup.getMenuNama(myContext!!).bulkText!!
            }
            "VoucherActivity" -> {
                cls = VoucherActivity::class.java
                remark = Setup.getMenuNama(myContext!!).vdataText!!
            }
            "VtkActivity" -> {
                cls = VtkActivity::class.java
                remark = Setup.getMenuNama(myContext!!).vtkText!!
            }
            "VtvActivity" -> {
                cls = VtvActivity::class.java
                remark = Setup.getMenuNama(myContext!!).vtvText!!
            }
            "PgnActivity" -> {
                cls = PgnActivity::class.java
                remark = Setup.getMenuNama(myContext!!).pgnText!!
            }
            else -> cls = PulsaActivity::class.java
        }
        // The chosen remark goes to the target screen as "REMARK".
        val intent = Intent(myContext, cls)
        intent.putExtra("REMARK", remark)
        startActivity(intent)
    }

    private fun openDownline(contact: Contact?) {
        val intent = Intent(activity, DownlineActivity::class.java)
        intent.putExtra("CONTACT", contact)
        intent.putExtra("REMARK", "Downline")
        startActivity(intent)
    }

    /**
     * 0 opens the ticket-based transfer top-up and 1 opens the retail one; other values do
     * nothing.
     */
    private fun openTopup(position: Int) {
        when (position) {
            0 -> openTopupTiket(ActivityMain.mContact)
            1 -> openTopupRetail(ActivityMain.mContact)
        }
    }

    /**
     * Copies the stored ad setup into fields, which sliderSetup and setBroadcast read afterwards.
     */
    private fun loadiklan() {
        val iklan = Setup.getIklan(myContext!!)
        url1 = iklan.url1
        url2 = iklan.url2
        url3 = iklan.url3
        url4 = iklan.url4
        url5 = iklan.url5
        text1 = iklan.text1
        text2 = iklan.text2
        text3 = iklan.text3
        text4 = iklan.text4
        text5 = iklan.text5
        iklan6 = iklan.iklan6
        iklanColor = iklan.iklanColor
    }

    private fun getMenuG() {
        gridLay = Setup.getMenu(myContext!!).gridLay
        // The theme colour is stored without "#", so "1E88E5" becomes "#1E88E5" for parseColor.
        binding.waveView.setWaveColor(Color.parseColor("#" + Setup.getStyleColor(myContext!!).theme_color))
    }

    private fun openLap() {
        val intent = Intent(myContext, LaporanActivity::class.java)
        startActivity(intent)
    }

    /**
     * A balance containing "-" skips the check. Otherwise every non-digit is removed and the kiosk
     * opens only at 50000 or more; for example, "Rp 45.000" becomes 45000 and is refused.
     */
    private fun openKios(remark: String) {
        val saldo = Util.getSaldo()
        saldoGet = saldo
        if (!saldo!!.contains("-")) {
            saldoGet = saldoGet!!.replace(Regex("\\D"), "")
            if (saldoGet!!.toLong() < 50000) {
                MyToast.show("MAAF FITUR INI TIDAK DAPAT DIGUNAKAN\nMINIMAL SALDO BERLAKU")
            } else {
                val intent = Intent(myContext, ActivityKiosMain::class.java)
                intent.putExtra("REMARK", remark)
                startActivity(intent)
            }
        } else {
            val intent = Intent(myContext, ActivityKiosMain::class.java)
            intent.putExtra("REMARK", remark)
            startActivity(intent)
        }
    }

    /**
     * true marks the info view, opened from a slider page; false marks the notification list,
     * opened from the bell icon.
     */
    private fun openInfo(info: Boolean) {
        val intent = Intent(myContext, ActivityNotiv::class.java)
        intent.putExtra("Info", info)
        startActivity(intent)
    }

    /**
     * Preselects the first option; the chosen index is read from the dialog's list when "Pilih" is
     * pressed.
     */
    private fun listTrfMark() {
        AlertDialog.Builder(myContext!!)
            .setTitle("Pilih")
            .setSingleChoiceItems(listTrfMark, 0, null)
            .setPositiveButton("Pilih") { dialog, _ ->
                val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
                when (selectedPosition) {
                    0 -> trfDialog("")
                    1 -> {
                        val isscan = false
                        val isQr = true
                        // isscan false and isQr true start the scanner in QR mode; its result
                        // reaches scanActivityResultLauncher and then trfDialog.
                        cameraPermissions(isscan, isQr)
                    }
                }
                dialog.dismiss()
            }
            .setNeutralButton("Batal") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    @AfterPermissionGranted(BaseActivity.RC_CAMERA)
    private fun cameraPermissions(isscan: Boolean, isQr: Boolean) {
        // Starts the scanner when CAMERA is granted, and otherwise requests it with RC_CAMERA; the
        // answer comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanProduk(isscan, isQr)
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                BaseActivity.RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }

    }

    @AfterPermissionGranted(BaseActivity.RC_CONTACT)
    private fun contactPermissions() {
        // Opens the phone-number picker when READ_CONTACTS is granted;
        // contactActivityResultLauncher writes the chosen number into agen.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_CONTACTS)) {
            val contactIntent = Intent(
                Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(contactIntent)
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk READ_CONTACTS",
                BaseActivity.RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }

    }

    /**
     * The extras tell ScanActivity which mode to use; the result comes back as "SCAN_RESULT".
     */
    private fun startScanProduk(isscan: Boolean, isQr: Boolean) {
        val intent = Intent(myContext, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", isscan)
        intent.putExtra("QR_CODE", isQr)
        scanActivityResultLauncher.launch(intent)
    }


    @SuppressLint("InflateParams")
    private fun trfDialog(mKodeAgen: String?) {
        val hasPin = kodeTrf!!.contains("[pin]")
        val isPinB = Util.getPinB()

        val dialog = AlertDialog.Builder(myContext!!).create()
        val bdg = DialogTrfBinding.inflate(layoutInflater)
        dialog.setView(bdg.root)
        // Stored so that contactActivityResultLauncher can fill this dialog's recipient field.
        agen = bdg.agen
        bdg.agen.setText(mKodeAgen)
        bdg.agen.isEnabled = mKodeAgen!!.isEmpty()
        bdg.trfSwitch.setOnSwitchListener { position, _ -> trfPosition = position }
        // The PIN field is asked for only when the template contains "[pin]" and the stored
        // transaction PIN is not used. In that other case pinTrx comes from Util.getPin().
        bdg.tilPin.visibility = if (hasPin && !isPinB) View.VISIBLE else View.GONE
        bdg.tilKet.visibility =
            if (kodeTrf!!.contains("[keterangan]")) View.VISIBLE else View.GONE
        bdg.scan.setOnClickListener { cameraPermissions(true, false) }
        bdg.contact.setOnClickListener { contactPermissions() }
        bdg.jumlah.addTextChangedListener { bdg.jumlah.error = null }
        bdg.kirim.setOnClickListener {
            val nominal = bdg.jumlah.editableText.toString()
            val ket = bdg.ket.editableText.toString()
            val kodeReseller = bdg.agen.editableText.toString()
            val pinTrx = if (isPinB) Util.getPin().pin_trx
                .toString() else bdg.pin.editableText.toString()
            trfPosition = bdg.trfSwitch.getSelectedTab()
            // Tab 1 sends the amount negated, so "10000" becomes "-10000".
            val jumlah = if (trfPosition == 1) "-$nominal" else nominal
            // Checks run in the order recipient, PIN, note; the first failure marks its field and
            // keeps the dialog open.
            if (TextUtils.isEmpty(kodeReseller)) {
                bdg.agen.error = "empty"
                return@setOnClickListener
            }
            if (hasPin && !isPinB && TextUtils.isEmpty(pinTrx)) {
                bdg.pin.error = "empty"
                return@setOnClickListener
            }
            if (kodeTrf!!.contains("[keterangan]") && TextUtils.isEmpty(ket)) {
                bdg.ket.error = "empty"
                return@setOnClickListener
            }
            // Fills the template in place. For a template "TRF.[kodereseller].[jumlah].[pin]" with
            // recipient "A1", amount "10000" and PIN "1234", the sent text is "TRF.A1.10000.1234";
            // placeholders not in the template are left alone.
            kodeTrf = kodeTrf!!.replace("[jumlah]", jumlah)
            kodeTrf = kodeTrf!!.replace("[kodereseller]", kodeReseller)
            kodeTrf = kodeTrf!!.replace("[keterangan]", ket)
            kodeTrf = kodeTrf!!.replace("[pin]", pinTrx)
            ActivityMain.instance!!.sendChat(myContext, kodeTrf!!)
            // Reloads kodeTrf from storage so that the next dialog starts from the unfilled
            // template.
            getDatabase()
            dialog.dismiss()
        }
        bdg.batal.setOnClickListener {
            bdg.jumlah.setText("")
            bdg.agen.setText("")
            bdg.pin.setText("")
            // Cancel reloads it too, keeping kodeTrf in its template form.
            getDatabase()
            dialog.dismiss()
        }


        // Gives the window a transparent background, so only the inflated layout's own shape
        // shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun openDialogKomisi() {
        if (isLogin) {
            val title = "Tukar Komisi/Bonus"
            val msg = "Tukar Komisi/Bonus anda menjadi Saldo"
            val pbtn = "Tukar Seluruh"
            var nbtn = ""
            val bgc = R.color.colorAccent
            val bgc2 = R.color.orange_active
            val gif = R.drawable.bonus
            if (kodeTukar2.isNotEmpty()) nbtn = "Tukar Sebagian"
            val canceled = true
            FancyGifDialog.Builder(activity).setTitle_2(title).setMessage_2(msg)
                .setPositiveBtnBackground(bgc).setPositiveBtnText_2(pbtn).setNegativeBtnText_2(nbtn)
                .setNegativeBtnBackground(bgc2).setGifResource(gif).isCancellable(canceled)
                .onPositiveClicked(object : FancyGifDialogListener {
                    override fun onClick() {
                        dialogTukar(kodeTukar, true)
                    }
                }).onNegativeClicked(object : FancyGifDialogListener {
                    override fun onClick() {
                        dialogTukar(kodeTukar2, false)
                    }
                }).build()
        } else MyToast.show("Anda belum login")
    }

    /**
     * Fills an exchange template and sends it; semua true hides the amount field for a full
     * exchange.
     */
    private fun dialogTukar(kode: String, semua: Boolean) {
        // A one-element array lets the click lambda update the filled text. It shadows the field,
        // so the stored template stays untouched and a later dialog starts fresh.
        val kodeTukar = arrayOf(kode)
        val dialog = AlertDialog.Builder(myContext!!).create()
        val bdg = DialogKomisiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // A full exchange hides the amount field, so jumlah is normally empty when "[jumlah]" is
        // replaced.
        if (semua) {
            bdg.tilJumlah.visibility = View.GONE
            bdg.tukarKomisi.visibility = View.VISIBLE
        }
        if (kode.contains("[pin]")) {
            bdg.tilPin.visibility = View.VISIBLE
            // With the stored-PIN option the field stays hidden but is prefilled, so the same
            // click path sends the stored PIN.
            if (Util.getPinB()) {
                bdg.tilPin.visibility = View.GONE
                val pin = Util.getPin()
                bdg.pin.setText(pin.pin_trx)
            }
        }
        bdg.kirim.setOnClickListener {
            val pin = bdg.pin.text.toString()
            val jumlah = bdg.jumlah.text.toString()
            // A template with "[pin]" is sent only with a non-empty PIN; a template without it has
            // only the amount filled before it is sent.
            if (kode.contains("[pin]")) {
                if (!TextUtils.isEmpty(pin)) {
                    kodeTukar[0] = kodeTukar[0].replace("[jumlah]", jumlah)
                    kodeTukar[0] = kodeTukar[0].replace("[pin]", pin)
                    ActivityMain.instance!!.sendChat(myContext, kodeTukar[0])
                    dialog.dismiss()
                } else bdg.pin.error = "Empty"
            } else {
                kodeTukar[0] = kodeTukar[0].replace("[jumlah]", jumlah)
                ActivityMain.instance!!.sendChat(myContext, kodeTukar[0])
                dialog.dismiss()
            }
        }
        bdg.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(bdg.root)
        dialog.show()
    }

    /**
     * Opens the points screen only when a points check command is configured.
     */
    private fun openPoin() {
        if (isLogin) {
            val cekPoin = Setup.getPoin(myContext!!).cekPoin
            if (cekPoin!!.isNotEmpty()) {
                val intent = Intent(myContext, ActivityPoin::class.java)
                intent.putExtra("REMARK", "Poin Hadiah")
                startActivity(intent)
            }
        } else MyToast.show("Anda belum login")
    }

    /**
     * Always returns 4 columns, whatever the screen width.
     */
    private fun spanColumn(): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        val sizeT = 100f
        val dp = screenWidth / resources.displayMetrics.density
        AppLog.d(dp.toString())
        val colomn = dp / sizeT
        AppLog.d((colomn + 0.5).toString())
        return 4
    }


    /**
     * Shows a remote popup and records it so that it is not shown again; mtgl is the popup's
     * formatted timestamp.
     */
    private fun openDialogInfo(
        title: String?, message: String?, pbtn: String?, nbtn: String?, pbtnColor: String?, nbtnColor: String?, image: String?, myclass: String?, mtgl: String
    ) {
        AppLog.d(title)
        // Not cancellable, so the popup closes only through one of its buttons, and each button
        // stores it.
        val canceled = false
        val info = InfoPop()
        info.title = title
        info.message = message
        info.pBtn = pbtn
        info.nBtn = nbtn
        info.pBtnColor = pbtnColor
        info.nBtnColor = nbtnColor
        info.image = image
        info.myclass = myclass
        info.tgl = mtgl
        FancyGifDialog.Builder(activity)
            .setTitle_2(title)
            .setMessage_2(message)
            .setPositiveBtnText_2(pbtn)
            .setNegativeBtnText_2(nbtn)
            .setPositiveBtnBackground(pbtnColor)
            .setNegativeBtnBackground(nbtnColor)
            .setImageResource(image)
            .isCancellable(canceled)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    // Storing info saves its tgl, which getInfoPop compares against so the same
                    // popup does not return. Both buttons store it.
                    Setup.setInfo(info)
                    // myclass serves as both remark and class name, so openMenu resolves it to a
                    // menu activity and that menu's configured name.
                    if (!myclass.isNullOrEmpty()) openMenu(myclass, myclass)
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    Setup.setInfo(info)
                }
            })
            .build()
    }

    /**
     * Listens to the Firestore document "info/pop". Each update with a timestamp, a non-empty
     * message and a formatted timestamp different from the stored one shows the popup.
     */
    private fun getInfoPop() {
        if (!isInfo) {
            val db = FirebaseFirestore.getInstance()
            val popRef = db.collection("info").document("pop")
            popRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    AppLog.w("Listen failed.", e)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val title = snapshot.getString("title")
                    val message = snapshot.getString("message")
                    val pbtn = snapshot.getString("pBtn")
                    val nbtn = snapshot.getString("nBtn")
                    val pbtnColor = snapshot.getString("pBtnColor")
                    val nbtnColor = snapshot.getString("nBtnColor")
                    val image = snapshot.getString("image")
                    val myclass = snapshot.getString("myclass")
                    val timestamp = snapshot.getTimestamp("timestamp")
                    // Timestamps are compared as "dd/MM/yy HH:mm:ss" strings, so two timestamps
                    // within the same second count as the same popup.
                    val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
                    if (timestamp != null) {
                        val mtgl = dateFormat.format(timestamp.toDate())
                        AppLog.e(mtgl)
                        val info = Setup.getInfo()
                        var tgl: String? = null
                        // A failure while reading the stored info is logged and treated as no
                        // popup shown yet.
                        try {
                            tgl = info.tgl
                        } catch (ex: Exception) {
                            AppLog.e(ex.toString())
                        }
                        if (tgl != null && tgl.isNotEmpty()) {
                            if (mtgl == tgl) return@addSnapshotListener
                        }
                        if (!message.isNullOrEmpty()) {
                            openDialogInfo(title, message, pbtn, nbtn, pbtnColor, nbtnColor, image, myclass, mtgl)
                        }
                    }
                }
            }
            // Set right after registering, not when data arrives, so later logins in the same
            // fragment do not add more listeners.
            isInfo = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Forwards results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and any matching @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this@FragmentHome
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Some permissions have been granted
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Some permissions have been denied
    }


}
