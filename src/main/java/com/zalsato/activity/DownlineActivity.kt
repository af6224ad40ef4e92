/*
 * Shows the user's downline list from a local database and runs downline actions by sending text
 * commands over chat and reading the replies. onCreate loads the command templates through getData
 * and builds the list. It then observes the database rows and the chat stream. Each incoming
 * message is either added to the collected list text, which resetAdapter parses into Downline rows
 * and stores, or checked by setupChat against configured keywords to pick a result dialog. Tapping
 * a row opens transfer or markup dialogs that fill placeholders such as [jumlah] and [pin] into a
 * template and send it with sendChat; dismissing them calls reopen, which reloads the templates
 * that filling overwrote.
 */
package com.zalsato.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.DownAdapter
import com.zalsato.database.DownViewModel
import com.zalsato.database.Downline
import com.zalsato.databinding.ActivityDownlineBinding
import com.zalsato.databinding.DialogDftBinding
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.databinding.DialogMarkBinding
import com.zalsato.databinding.DialogTrfBinding
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexSplit
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.KodeDownDft
import com.zalsato.model.KodeDownList
import com.zalsato.model.KodeDownMark
import com.zalsato.model.KodeDownTrf
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.talvorio.xmppsdk.utils.AppLog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import pub.devrel.easypermissions.EasyPermissions

/**
 * Also acts as the TextWatcher for the search box, so typing there filters the adapter through
 * onTextChanged.
 */
class DownlineActivity : XMPPActivity(), TextWatcher {

    private lateinit var binding: ActivityDownlineBinding
    private lateinit var downViewModel: DownViewModel
    lateinit var agen: TextInputEditText
    lateinit var contact: ImageView
    lateinit var hp: TextInputEditText
    lateinit var scan: ImageView
    /**
     * The chat message or packet being handled now; setupChat reads it after observeChat sets it.
     */
    private var mResult:String = ""
    lateinit var viewModel: PesanViewModel
    private val listMark = arrayOf("Cek Markup", "Ubah Markup")
    private val listTrfMark = arrayOf("Transfer Saldo", "Setup Markup")
    /**
     * Snapshot of stringBuilder taken after each list reply is added; resetAdapter parses this
     * text.
     */
    private var listDown:String = ""
    /**
     * True while an openDialog status dialog is on screen; setupChat checks it so a new reply does
     * not stack a second dialog of the same kind.
     */
    private var opendialog = false
    /**
     * List-request template from getData. When it contains "https", openList opens it as a link
     * instead of sending it over chat.
     */
    private var kodeLdl: String? = null
    /**
     * Line pattern for one downline entry, used by resetAdapter to split and read the list reply.
     * When it is empty, the raw reply is shown in a dialog instead.
     */
    private var kodeLdl2: String? = null
    /**
     * Comma-separated keywords that mark a chat reply as part of the downline list.
     */
    private var kunciLdl: String? = null
    private var kodeTrf: String? = null
    private var kunciTrf: String? = null
    private lateinit var kodeDft: String
    private lateinit var namaDft: String
    /**
     * Registration templates and their display names split on commas; dftDialog uses the same
     * spinner position to index both.
     */
    private lateinit var kodeDftS : Array<String>
    private lateinit var namaDftS : Array<String>
    private var kodeDft1: String? = null
    private var gagalTrf: String? = null
    private var suksesDft: String? = null
    private var ubahMarkup1: String? = null
    private var cekMarkup1: String? = null
    private var kunciUbah: String? = null
    private var kunciCek: String? = null
    private var pinSalah: String? = null
    private var listDft: ArrayAdapter<String>? = null
    private var myDialog: AlertDialog? = null
    /**
     * Command waiting to be sent; sendChat sends it once and then clears it.
     */
    private var mTransaksi: String? = null
    var mAdapter: DownAdapter? = null
    /**
     * Rows from the database sorted by code; the adapter's full, unfiltered list.
     */
    private var alldowns: MutableList<Downline> = ArrayList()
    /**
     * Code, name and balance of the last tapped row; the transfer and markup dialogs prefill the
     * reseller code from mKodeValue.
     */
    var mKodeValue = ""
    var mNamaValue = ""
    var mSaldoValue = ""
    /**
     * Carries the collected list text into the parser in resetAdapter. resetDown swaps in a new
     * instance so observers attached to the old one stop receiving values.
     */
    private var listen = MutableLiveData<String>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds to wait before parsing list replies, and how long the pull-to-refresh animation
     * stays up. It is reloaded from the "ldl2" preference as seconds times 1000, so the default 2
     * gives 2000.
     */
    private var delay = 2000
    /**
     * Collects every list reply until resetDown clears it, so a list split across several messages
     * is parsed as one text.
     */
    val stringBuilder = StringBuilder()
    /**
     * Position of the transfer direction switch; 1 makes trfDialog send the amount with a leading
     * minus sign.
     */
    private var trfPosition:Int = 0
    /**
     * Whether a row tap offers transfer and markup; setLay turns each off when its templates are
     * empty.
     */
    private var isTrf:Boolean = true
    private var isMark:Boolean = true
    /**
     * Parses the collected list after the delay, then removes any other queued copies of itself.
     * Example: replies at 0 s, 1 s and 1.5 s each post it with a 2000 ms delay; the run at 2 s
     * parses all three, and the runs queued for 3 s and 3.5 s are dropped.
     */
    private val task: Runnable = object : Runnable {
        override fun run() {
            resetAdapter()
            handler.removeCallbacks(this)
        }
    }
    /**
     * Registered as a field, so it is set up before the activity starts. On RESULT_OK it writes
     * the "SCAN_RESULT" extra into the agen field, which must already have been assigned by a
     * dialog.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            val barcode = data?.getStringExtra("SCAN_RESULT")
            agen.setText(barcode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityDownlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        // getData() runs before setLay() and observeChat(), which read the loaded settings with !!.
        // setAdapter() runs before clickListener(), which needs mAdapter.
        downViewModel = ViewModelProvider(this)[DownViewModel::class.java]
        getData()
        initView()
        setBackColor()
        setLay()
        setAdapter()
        clickListener()
        observeChat()
        // The database list drives the screen: each change replaces alldowns and sorts it by code.
        // String compareTo is lexicographic, so "A10" sorts before "A2". reset() then reapplies
        // any search text.
        val alldown: LiveData<List<Downline>> = downViewModel.allDown!!
        alldown.observe(this) { downs ->
            alldowns = downs.toMutableList()
            alldowns.sortWith { t0, t1 -> t0.kode.compareTo(t1.kode) }
            reset()
        }
    }

    /**
     * Subscribes to the shared chat stream from the main activity. Messages containing "//" are
     * split into packets, and each non-empty packet is handled on its own. A packet matching a
     * list keyword is added to the list text unless it contains "N/A". Every packet is then passed
     * to setupChat. If the main activity instance or its view model is missing, the !! throws and
     * the activity finishes.
     */
    private fun observeChat() {
        mResult = ""
        listDown = ""
        // Splits the list keywords once; getData has already run, so kunciLdl is loaded here.
        val kunciLdlS = kunciLdl!!.split(",").toTypedArray()
        try {
            viewModel = ActivityMain.getInstance()?.viewModel!!
            viewModel.init()
            viewModel.pesanChat2.observe(this) { s: String ->
                if (s.contains("//")) {
                    val paket = s.split("//").toTypedArray()
                    paket.toMutableList().reverse()
                    for (item in paket) {
                        if (item.isNotEmpty()) {
                            mResult = item
                            // An "N/A" list reply means there are no downlines: show the not-found
                            // dialog and stop handling the rest of this message, including later
                            // packets.
                            if (containsKeyword(mResult, kunciLdlS)) {
                                if (mResult.contains("N/A")) {
                                    openDialog("Cek Downline Gagal", "Anda Belum memiliki Downline", "not_found.json")
                                    mResult = ""
                                    hideProgressDialog()
                                    return@observe
                                }
                                stringBuilder.append(mResult)
                                listDown = stringBuilder.toString()
                                // The "ldl" preference picks between waiting `delay` ms for more
                                // list packets and parsing now.
                                delay = PreferenceManager.getDefaultSharedPreferences(this).getInt("ldl2", 2) * 1000
                                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ldl", false)) handler.postDelayed(task, delay.toLong())
                                else resetAdapter()
                            }
                            Log.d(TAG, "mResultDown1\n$mResult")
                            setupChat()
                        }
                    }
                } else {
                    // Single-packet message: the same list handling as the split branch above,
                    // without the loop.
                    mResult = s
                    if (containsKeyword(mResult, kunciLdlS)) {
                        if (mResult.contains("N/A")) {
                            openDialog("Cek Downline Gagal", "Anda Belum memiliki Downline", "not_found.json")
                            mResult = ""
                            hideProgressDialog()
                            return@observe
                        }
                        stringBuilder.append(mResult)
                        listDown = stringBuilder.toString()
                        delay = PreferenceManager.getDefaultSharedPreferences(this).getInt("ldl2", 2) * 1000
                        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ldl", false)) handler.postDelayed(task, delay.toLong())
                        else resetAdapter()
                    }
                    Log.d(TAG, "mResultDown2\n$mResult")
                    setupChat()
                }
            }
        } catch (e: Exception) {
            finish()
            Log.e(TAG, "Chat observer setup failed", e)
        }
    }

    /**
     * viewModel is lateinit, so init() is wrapped in try for the case where observeChat failed
     * before assigning it; the observer removal below checks isInitialized for the same reason.
     */
    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (::viewModel.isInitialized) viewModel.pesanChat.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Hides features whose templates are empty. Markup stays available if either the check or the
     * change template is set.
     */
    private fun setLay() {
        if (kodeTrf!!.isEmpty()) isTrf = false
        if (kodeDft.isEmpty()) binding.daftarkan.isEnabled = false
        if (ubahMarkup1!!.isEmpty() && cekMarkup1!!.isEmpty()) isMark = false
    }

    /**
     * Loads every command template and reply keyword from Setup. It runs at start and again from
     * reopen after each dialog, because sending a command replaces placeholders in these fields in
     * place. The split arrays are assigned only when their source text is non-empty.
     */
    private fun getData() {
        val downList: KodeDownList = Setup.getDownList(this)
        kodeLdl = downList.kode_ldl
        kodeLdl2 = downList.kode_ldl2
        kunciLdl = downList.kunci_ldl

        val downTrf: KodeDownTrf = Setup.getDownTrf(this)
        kodeTrf = downTrf.kode_trf
        kunciTrf = downTrf.kunci_trf
        gagalTrf = downTrf.gagal_trf

        val downDft: KodeDownDft = Setup.getDownDft(this)
        kodeDft = downDft.kode_dft.toString()
        namaDft = downDft.nama_dft.toString()
        suksesDft = downDft.sukses_dft
        if (kodeDft.isNotEmpty()) kodeDftS = kodeDft.split(",").toTypedArray()
        if (namaDft.isNotEmpty()) namaDftS = namaDft.split(",").toTypedArray()

        val downMark: KodeDownMark = Setup.getDownMark(this)
        ubahMarkup1 = downMark.ubah_markup1
        kunciUbah = downMark.kunci_ubah
        cekMarkup1 = downMark.cek_markup1
        kunciCek = downMark.kunci_cek

        pinSalah = Setup.getKunciTrx(this).pinSalah
    }

    /**
     * Binds the adapter to alldowns, which is still empty at this point, and plays the slide-in
     * layout animation. The progress dialog is hidden whether or not this succeeds.
     */
    private fun setAdapter() {
        try {
            val layoutManager = LinearLayoutManager(this)
            binding.include.downRv.layoutManager = layoutManager
            mAdapter = DownAdapter(this, alldowns)
            binding.include.downRv.adapter = mAdapter
            binding.include.downRv.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right)
            reset()
            binding.include.downRv.scheduleLayoutAnimation()
            hideProgressDialog()
        } catch (e: Exception) {
            hideProgressDialog()
            Log.d("DownlineActivity Produk", "listNama1=$e")
        }
    }

    /**
     * Checks the current reply against the configured keywords in a fixed order: wrong PIN,
     * registration success, markup change, markup check. It shows the first match and returns.
     * Only the wrong-PIN check runs while another status dialog is open. Otherwise it tries the
     * transfer-success patterns and then the transfer-failure keywords.
     */
    private fun setupChat() {
        if (pinSalah!!.isNotEmpty() && mResult.contains(pinSalah!!)) {
            if (!opendialog) openDialog("Pin Salah", mResult, "failed_task.json")
            return
        }
        if (suksesDft!!.isNotEmpty() && mResult.contains(suksesDft!!) && !opendialog) {
            openDialog("Daftarkan Downline", mResult, "registration.json")
            return
        }
        if (kunciUbah!!.isNotEmpty() && mResult.contains(kunciUbah!!) && !opendialog) {
            openDialog("Ubah Markup", mResult, "success.json")
            return
        }
        if (kunciCek!!.isNotEmpty() && mResult.contains(kunciCek!!) && !opendialog) {
            openDialog("Cek Markup", mResult, "success.json")
            return
        }
        // kunciTrf may hold several patterns separated by "//". Each one that matches gives a
        // transfer receipt dialog, unless the extracted reseller code or name is empty.
        if (kunciTrf!!.isNotEmpty()) {
            val paket = kunciTrf!!.split("//").toTypedArray()
            mResult = mResult.clearEnter()
            for (item in paket) {
                if (mResult.regexReturnCek(item)) {
                    val kode_reseller = mResult.regexReturnEmpty(item, "kodereseller")
                    val nama_reseller = mResult.regexReturnEmpty(item, "namareseller")
                    val jumlah = mResult.regexReturnEmpty(item, "jumlah")
                    val time = System.currentTimeMillis()
                    // Timestamp in day/month/two-digit-year, 24-hour form, passed on to the
                    // receipt screen.
                    val tanggal = SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date(time))
                    if (kode_reseller.isEmpty() || nama_reseller.isEmpty()) continue
                    openDialogTrf(mResult, tanggal, kode_reseller, nama_reseller, jumlah)
                }
            }
        }
        // Failure keywords are comma-separated. The progress dialog is hidden whenever failure
        // keywords are configured, whether or not the reply matched.
        if (gagalTrf!!.isNotEmpty()) {
            val trfGagal = gagalTrf!!.split(",").toTypedArray()
            if (containsKeyword(mResult, trfGagal)) {
                openDialog("Gagal", mResult, "failed_task.json")
            }
            hideProgressDialog()
        }
    }

    private fun initView() {
        binding.remark.text = "Downline"
    }

    /**
     * Starts a fresh list request: drops the collected text, detaches the parser from old
     * observers by replacing listen, and sends the request.
     */
    private fun resetDown() {
        stringBuilder.clear()
        listen = MutableLiveData()
        openList()
    }

    private fun clickListener() {
        // The refresh animation ends after `delay` ms while the list request goes out at once.
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            refreshLayout.finishRefresh(delay)
            resetDown()
        }
        binding.back.setOnClickListener { openMain() }
        binding.daftarkan.setOnClickListener { dftDialog() }
        binding.listDownline.setOnClickListener {
            showProgressDialogSmall()
            resetDown()
        }
        // A long press adds 3000 ms to delay before re-requesting the list.
        binding.listDownline.setOnLongClickListener {
            delay += 3000
            resetDown()
            showProgressDialogSmall()
            true
        }
        binding.include.searchDown.addTextChangedListener(this)
        // Clearing the search text also triggers onTextChanged; reset() is called directly too.
        binding.include.reset.setOnClickListener {
            binding.include.searchDown.setText("")
            reset()
        }
        // A row tap stores that row's values and then routes by the available features: both open
        // a chooser, transfer only opens the transfer form, markup only opens the markup chooser,
        // and neither does nothing.
        mAdapter!!.setOnRecycleClickListener(object : DownAdapter.OnRecycleClickListener {
            override fun onItemClicked(downline: Downline) {
                mKodeValue = downline!!.kode
                mNamaValue = downline.nama
                mSaldoValue = downline.saldo
                AppLog.d(mKodeValue)
                AppLog.d("$isTrf $isMark")
                if (isTrf && isMark) listTrfMark()
                else if (isTrf && !isMark) trfDialog(kodeTrf!!.contains("[pin]"), Util.getPinB())
                else if (!isTrf && isMark) listDialogMark()
            }
        })
    }

    /**
     * Sends through the main activity's chat connection; null or empty commands are ignored.
     * Clearing after sending stops a later call from sending the same command again.
     */
    private fun sendChat() {
        if (mTransaksi.isNullOrEmpty()) return
        ActivityMain.getInstance()!!.sendChat(this, mTransaksi.toString())
        mTransaksi = ""
    }

    /**
     * contain says whether the transfer template needs a PIN; getPinB says a stored PIN is used.
     * The PIN field is shown only when a PIN is needed and none is stored. The reseller field is
     * prefilled and locked to the tapped row, and the scan and contact buttons are hidden.
     */
    private fun trfDialog(contain: Boolean, getPinB: Boolean) {
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogTrfBinding.inflate(layoutInflater)
        dialog.setView(binding.root)
        agen = binding.agen
        contact = binding.contact
        scan = binding.scan
        binding.trfSwitch.setOnSwitchListener { position, _ -> trfPosition = position }
        binding.tilPin.visibility = if (contain && !getPinB) View.VISIBLE else View.GONE
        binding.tilKet.visibility = if (kodeTrf!!.contains("[keterangan]")) View.VISIBLE else View.GONE
        agen.setText(mKodeValue)
        agen.isEnabled = false
        agen.isFocusable = false
        // Clears the amount field's error as soon as the user edits it.
        binding.jumlah.addTextChangedListener(afterTextChanged = {
            binding.jumlah.error = null
        })
        binding.kirim.setOnClickListener {
            val nominal = binding.jumlah.editableText.toString()
            val ket = binding.ket.editableText.toString()
            val kodereseller = agen.editableText.toString()
            var pin: String
            if (getPinB) pin = Util.getPin().pin_trx!! else pin = binding.pin.editableText.toString()
            // a transfer direction of 1 sends a negative amount
            val trfNominal = if (trfPosition==1) "-$nominal" else nominal
            if (contain && (!getPinB && TextUtils.isEmpty(pin))) {
                binding.pin.error = "empty"
                return@setOnClickListener
            }
            // Fills the template in place. For example, "TRF.[kodereseller].[jumlah].[pin]" with
            // code R01, amount 5000, switch at 1 and PIN 1234 becomes "TRF.R01.-5000.1234".
            // kodeTrf is restored by the reopen() on dismiss.
            kodeTrf = kodeTrf!!.replace("[jumlah]", trfNominal)
            kodeTrf = kodeTrf!!.replace("[kodereseller]", kodereseller)
            kodeTrf = kodeTrf!!.replace("[keterangan]", ket)
            kodeTrf = kodeTrf!!.replace("[pin]", pin)
            mTransaksi = kodeTrf
            sendChat()
            dialog.dismiss()
        }
        binding.batal.setOnClickListener {
            binding.jumlah.setText("")
            agen.setText("")
            binding.pin.setText("")
            dialog.dismiss()
        }
        // Any dismissal, by send or cancel, reloads the templates that were just filled.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { reopen() })
        scan.visibility = View.GONE
        contact.visibility = View.GONE
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Shows the single status dialog. json picks the animation and background: "failed_task.json"
     * is red, "success.json" is green at scale 1, any other name is blue, and an empty name hides
     * the animation. If myDialog is already set, including a dialog already closed (only the else
     * branch clears it), that dialog is dismissed and this call repeats with a new one.
     */
    private fun openDialog(title: String, content: String, json: String) {
        opendialog = true
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        if (myDialog == null) {
            myDialog = dialog
            val binding: DialogFlashBinding = DialogFlashBinding.inflate(
                layoutInflater
            )
            myDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (json.isNotEmpty()) {
                binding.gif.setAnimation(json)
                if (json == "success.json") {
                    binding.gif.setScaleX(1.0f)
                    binding.gif.setScaleY(1.0f)
                }
                binding.lay.background = if (json == "failed_task.json") {
                    ContextCompat.getDrawable(this, R.drawable.rounded_red_gradient_bg)
                } else if (json == "success.json") {
                    ContextCompat.getDrawable(this, R.drawable.rounded_green_gradient_bg)
                } else {
                    ContextCompat.getDrawable(this, R.drawable.rounded_blue_gradient_bg)
                }
            } else binding.gif.visibility = View.GONE
            binding.tvKet.text = title
            binding.pesan.text = content
            binding.close.setOnClickListener {
                opendialog = false
                binding.tvKet.text = ""
                binding.pesan.text = ""
                myDialog!!.dismiss()
            }
            // Compares against this call's dialog so that, once myDialog points to a replacement,
            // this older dialog's dismissal does not clear the flag for the new one. After a
            // registration result, the list is requested again.
            myDialog!!.setOnDismissListener { reopen()
                if (myDialog === dialog) opendialog = false
                if (title == "Daftarkan Downline") resetDown()
            }
            myDialog!!.setView(binding.root)
            myDialog!!.show()
        } else {
            // replace the dialog that is already open
            myDialog!!.dismiss()
            myDialog = null
            opendialog = false
            openDialog(title, content, json)
        }
    }

    /**
     * Transfer receipt dialog kept apart from myDialog, so it can show while a status dialog is
     * open. Closing it reloads templates and requests the list again. Print also opens the receipt
     * screen, which finishes this activity.
     */
    private fun openDialogTrf(content: String, tgl: String, kode: String, nomor: String, harga: String) {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(this).create()
        val binding: DialogFlashBinding = DialogFlashBinding.inflate(
            layoutInflater
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.lay.background = ContextCompat.getDrawable(this, R.drawable.rounded_green_gradient_bg)
        binding.tvKet.text = "Transfer Saldo"
        binding.pesan.text = content
        binding.gif.visibility = View.VISIBLE
        binding.gif.setAnimation("success.json")
        binding.gif.setScaleX(1.0f)
        binding.gif.setScaleY(1.0f)
        binding.close.setOnClickListener {
            opendialog = false
            reopen()
            resetDown()
            dialog.dismiss()
        }
        binding.cetakLay.visibility = View.VISIBLE
        binding.cetak.setOnClickListener {
            opendialog = false
            resetDown()
            openTrfReview(tgl, kode, nomor, harga)
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Registration form. If names are configured, a dropdown picks the template and the fields are
     * laid out when an item is chosen. Otherwise the first template decides the fields at once.
     * Each input is shown only when its placeholder appears in the chosen template, and the phone
     * hint reads "NOMOR WA" for [nomorwa].
     */
    private fun dftDialog() {
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        val binding: DialogDftBinding = DialogDftBinding.inflate(layoutInflater)
        dialog.setView(binding.root)
        hp = binding.hp
        contact = binding.contact
        binding.nama.visibility = View.GONE
        binding.alamat.visibility = View.GONE

        kodeDft1 = kodeDftS[0]
        if (namaDft.isNotEmpty()) {
            listDft =
                ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, namaDftS)
            binding.spDft.setAdapter(listDft)
            // A null key listener stops typing into the dropdown, so only listed items can be
            // chosen.
            binding.spDft.keyListener = null
        } else {
            binding.tilDft.visibility = View.GONE
            binding.nama.visibility = View.VISIBLE
            binding.alamat.visibility = View.VISIBLE
            binding.tilPemilik.visibility =
                if (kodeDft1!!.contains("[namapemilik]")) View.VISIBLE else View.GONE
            binding.rlHp.visibility = if (kodeDft1!!.contains("[nomorhp]") || kodeDft1!!.contains("[nomorwa]")) View.VISIBLE else View.GONE
            binding.tilHp.hint = if (kodeDft1!!.contains("[nomorwa]")) "NOMOR WA" else "NOMOR HP"
            binding.tilJabber.visibility =
                if (kodeDft1!!.contains("[jabberid]")) View.VISIBLE else View.GONE
            binding.tilTele.visibility =
                if (kodeDft1!!.contains("[idtelegram]")) View.VISIBLE else View.GONE
            binding.tilMarkup.visibility =
                if (kodeDft1!!.contains("[markup]")) View.VISIBLE else View.GONE
            binding.tilLevel.visibility =
                if (kodeDft1!!.contains("[kodelevel]")) View.VISIBLE else View.GONE
            binding.tilPin.visibility =
                if (kodeDft1!!.contains("[pin]") && !Util.getPinB()) View.VISIBLE else View.GONE
        }
        // The position indexes kodeDftS, so the name list and the template list must have matching
        // order and length.
        binding.spDft.setOnItemClickListener { _, _, position, _ ->
            kodeDft1 = kodeDftS[position]
            binding.nama.visibility = View.VISIBLE
            binding.alamat.visibility = View.VISIBLE
            binding.tilPemilik.visibility =
                if (kodeDft1!!.contains("[namapemilik]")) View.VISIBLE else View.GONE
            binding.rlHp.visibility = if (kodeDft1!!.contains("[nomorhp]") || kodeDft1!!.contains("[nomorwa]")) View.VISIBLE else View.GONE
            binding.tilHp.hint = if (kodeDft1!!.contains("[nomorwa]")) "NOMOR WA" else "NOMOR HP"
            binding.tilJabber.visibility =
                if (kodeDft1!!.contains("[jabberid]")) View.VISIBLE else View.GONE
            binding.tilTele.visibility =
                if (kodeDft1!!.contains("[idtelegram]")) View.VISIBLE else View.GONE
            binding.tilMarkup.visibility =
                if (kodeDft1!!.contains("[markup]")) View.VISIBLE else View.GONE
            binding.tilLevel.visibility =
                if (kodeDft1!!.contains("[kodelevel]")) View.VISIBLE else View.GONE
            binding.tilPin.visibility =
                if (kodeDft1!!.contains("[pin]") && !Util.getPinB()) View.VISIBLE else View.GONE
        }
        binding.kirim.setOnClickListener {
            val nama = Objects.requireNonNull(binding.nama.editableText).toString()
            val nama_pemilik = Objects.requireNonNull(binding.pemilik.editableText).toString()
            val nomor = Objects.requireNonNull(hp.editableText).toString()
            val jabber = Objects.requireNonNull(binding.jabber.editableText).toString()
            val tele = Objects.requireNonNull(binding.tele.editableText).toString()
            val alamat = Objects.requireNonNull(binding.alamat.editableText).toString()
            val markup = Objects.requireNonNull(binding.markup.editableText).toString()
            val kodelevel = Objects.requireNonNull(binding.level.editableText).toString()
            var pin: String
            // A stored PIN overrides the field. An empty PIN blocks sending only when the template
            // needs one and none is stored.
            if (Util.getPinB()) pin = Util.getPin().pin_trx!! else pin = binding.pin.editableText.toString()
            if (kodeDft1!!.contains("[pin]") && (!Util.getPinB() && TextUtils.isEmpty(pin))) {
                binding.pin.error = "empty"
                return@setOnClickListener
            }
            kodeDft1 = kodeDft1!!.replace("[nama]", nama)
            kodeDft1 = kodeDft1!!.replace("[namapemilik]", nama_pemilik)
            // The same phone number fills both [nomorhp] and [nomorwa].
            kodeDft1 = kodeDft1!!.replace("[nomorhp]", nomor)
            kodeDft1 = kodeDft1!!.replace("[nomorwa]", nomor)
            kodeDft1 = kodeDft1!!.replace("[jabberid]", jabber)
            kodeDft1 = kodeDft1!!.replace("[idtelegram]", tele)
            kodeDft1 = kodeDft1!!.replace("[alamat]", alamat)
            kodeDft1 = kodeDft1!!.replace("[markup]", markup)
            kodeDft1 = kodeDft1!!.replace("[kodelevel]", kodelevel)
            kodeDft1 = kodeDft1!!.replace("[pin]", pin)
            mTransaksi = kodeDft1
            sendChat()
            dialog.dismiss()
        }
        binding.batal.setOnClickListener {
            dialog.dismiss()
            reopen()
        }
        // Picking a contact needs READ_CONTACTS; without it, permission is requested under
        // RC_CONTACT. The picked number reaches hp through CONTACT_PICKER_REQUEST2 in
        // onActivityResult.
        contact.setOnClickListener {
            if (hasContactsPermissions()) {
                val contactPicker = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                )
                startActivityForResult(contactPicker, CONTACT_PICKER_REQUEST2)
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk READ_CONTACTS",
                    RC_CONTACT,
                    "android.permission.READ_CONTACTS"
                )
            }
        }
        dialog.setOnDismissListener { reopen() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * mark indexes listMark: 0 checks markup, 1 changes it. A check needs no form when the
     * template has no [pin] or a stored PIN exists, so it is sent at once. reopen() is called
     * directly there because no dialog dismissal will restore cekMarkup1.
     */
    private fun markDialog(mark: Int) {
        if (mark==0 && cekMarkup1!!.contains("[pin]") && Util.getPinB()) {
            kirimCekMarkup(mKodeValue, Util.getPin().pin_trx!!)
            reopen()
            return
        } else if (mark==0 && !cekMarkup1!!.contains("[pin]")) {
            kirimCekMarkup(mKodeValue, "")
            reopen()
            return
        }
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        val binding: DialogMarkBinding =
            DialogMarkBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        agen = binding.agen
        contact = binding.contact
        // The reseller field is hidden but still filled with the tapped code, which the send
        // handler reads back.
        binding.tilAgen.visibility = View.GONE
        when (mark) {
            0 -> {
                binding.tilMarkup.visibility = View.GONE
                if (cekMarkup1!!.contains("[pin]") && !Util.getPinB()) binding.tilPin.visibility =
                    View.VISIBLE
            }
            1 -> {
                binding.tilMarkup.visibility = View.VISIBLE
                if (ubahMarkup1!!.contains("[pin]") && !Util.getPinB()) binding.tilPin.visibility =
                    View.VISIBLE
            }
        }
        agen.setText(mKodeValue)
        binding.tv.text = listMark[mark]
        binding.kirim.setOnClickListener {
            val kode_reseller = Objects.requireNonNull(agen.editableText).toString()
            val markup = Objects.requireNonNull(binding.markup.editableText).toString()
            when (mark) {
                0 -> {
                    val pin: String
                    pin = if (Util.getPinB()) Util.getPin().pin_trx!! else binding.pin.editableText.toString()
                    if (cekMarkup1!!.contains("[pin]") && !Util.getPinB() && TextUtils.isEmpty(pin)) {
                        binding.pin.error = "empty"
                        return@setOnClickListener
                    }
                    kirimCekMarkup(kode_reseller, pin)
                }
                1 -> {
                    val pin1: String = if (Util.getPinB()) Util.getPin().pin_trx!! else binding.pin.editableText.toString()
                    if (ubahMarkup1!!.contains("[pin]") && !Util.getPinB() && TextUtils.isEmpty(pin1)) {
                        binding.pin.error = "empty"
                        return@setOnClickListener
                    }
                    // The entered markup value fills both [markup] and [jumlah] in the change
                    // template.
                    ubahMarkup1 = ubahMarkup1!!.replace("[kodereseller]", kode_reseller)
                    ubahMarkup1 = ubahMarkup1!!.replace("[markup]", markup)
                    ubahMarkup1 = ubahMarkup1!!.replace("[jumlah]", markup)
                    ubahMarkup1 = ubahMarkup1!!.replace("[pin]", pin1)
                    mTransaksi = ubahMarkup1
                    sendChat()
                }
            }
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { reopen() }
        dialog.show()
    }

    /**
     * Fills the check template in place and sends it. Callers restore cekMarkup1 through reopen.
     */
    private fun kirimCekMarkup(agen: String, pin: String) {
        cekMarkup1 = cekMarkup1!!.replace("[kodereseller]", agen)
        cekMarkup1 = cekMarkup1!!.replace("[pin]", pin)
        mTransaksi = cekMarkup1
        sendChat()
    }

    /**
     * Single-choice list defaulting to item 0, so the checked position is 0 or 1 and maps straight
     * to markDialog.
     */
    private fun listDialogMark() {
        AlertDialog.Builder(this)
            .setTitle("Pilih")
            .setSingleChoiceItems(listMark, 0, null)
            .setPositiveButton("Pilih") { dialog, _ ->
                val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
                markDialog(selectedPosition)
                dialog.dismiss()
            }
            .setNeutralButton("Batal") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Item 0 opens the transfer form; item 1 leads to the markup chooser.
     */
    private fun listTrfMark() {
        AlertDialog.Builder(this)
            .setTitle("Pilih")
            .setSingleChoiceItems(listTrfMark, 0, null)
            .setPositiveButton("Pilih") { dialog, _ ->
                val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
                when (selectedPosition) {
                    0 -> trfDialog(kodeTrf!!.contains("[pin]"), Util.getPinB())
                    1 -> listDialogMark()
                }
                dialog.dismiss()
            }
            .setNeutralButton("Batal") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * A template containing "https" is treated as a link and opened in a viewer; anything else is
     * sent as a chat command.
     */
    private fun openList() {
        if (kodeLdl!!.contains("https")) {
            val intent = Intent(Intent.ACTION_VIEW)
            val data = Uri.parse(kodeLdl)
            intent.data = data
            startActivity(intent)
        } else {
            mTransaksi = kodeLdl
            sendChat()
        }
    }

    private fun openMain() {
        finish()
    }

    /**
     * Pushes the collected text into listen and attaches a parser. LiveData hands its current
     * value to an observer that attaches while the activity is active, so parsing runs right away.
     * Each line that matches kodeLdl2 becomes a Downline with an uppercased code, saved through
     * insertOrUpdate; the database observer in onCreate then refreshes the list.
     */
    private fun resetAdapter() {
        listen.value = listDown
        listen.observe(this) { mResultDown: String ->
            try {
                if (kodeLdl2!!.isNotEmpty()) {
                    Log.d(TAG, "mResultDown\n$mResultDown")
                    val mStringList: List<String> = mResultDown.regexSplit(kodeLdl2!!, "[\\r\\n]")!!
                    for (item in mStringList) {
                        if (!item.regexReturnCek(kodeLdl2!!)) continue
                        val kode2 = item.regexReturnEmpty(kodeLdl2!!, "kodereseller")
                        val nama2 = item.regexReturnEmpty(kodeLdl2!!, "namareseller")
                        val saldo = item.regexReturnEmpty(kodeLdl2!!, "saldoreseller")
                        val ket = item.regexReturnEmpty(kodeLdl2!!, "ket")
                        // Spaces are removed before the prefix is added, so saldo "1 500" becomes
                        // "Saldo = Rp.1500". A row is kept only if this text contains a digit, so
                        // an empty saldo, giving "Saldo = Rp.", is dropped.
                        val saldo1 =
                            "Saldo = Rp." + saldo.replace(" ".toRegex(), "")
                        val regex = Regex(".*\\d+.*")
                        if (saldo1.matches(regex)) {
                            val kode3 = kode2.uppercase()
                            val downline = Downline(
                                kode3,
                                nama2,
                                saldo1,
                                ket
                            )
                            downViewModel.insertOrUpdate(downline)
                        }
                    }
                    hideProgressDialog()
                } else if (!opendialog) {
                    hideProgressDialog()
                    openDialog("List Downline", mResultDown, "")
                }
            } catch (e: Exception) {
                hideProgressDialog()
                Log.d("getMessage", e.toString())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONTACT_PICKER_REQUEST && resultCode == RESULT_OK) {
            val contactData = data!!.data
            val cursor = contentResolver.query(
                contactData!!,
                null,
                null,
                null,
                null
            )
            cursor?.moveToFirst()
            var number = cursor!!.getString(cursor.getColumnIndex("data1"))
            cursor.close()
            Log.e("Number", number)
            if (number.contains("+62")) number = number.replace("+62", "0")
            number = number.replace("\\D+".toRegex(), "")
            agen.setText(number)
        }
        if (requestCode == CONTACT_PICKER_REQUEST2 && resultCode == RESULT_OK) {
            val contactData = data!!.data
            val cursor = contentResolver.query(
                contactData!!,
                null,
                null,
                null,
                null
            )
            cursor?.moveToFirst()
            var number = cursor!!.getString(cursor.getColumnIndex("data1"))
            cursor.close()
            Log.e("Number", number)
            if (number.contains("+62")) number = number.replace("+62", "0")
            number = number.replace("\\D+".toRegex(), "")
            hp.setText(number)
        }
    }

    /**
     * Reloads all templates so placeholders replaced by the last command are available again.
     */
    private fun reopen() {
        getData()
    }

    /**
     * Opens the transfer receipt screen with the date, reseller code, reseller name (as
     * NOMORTUJUAN) and amount (as HARGA), then finishes this activity.
     */
    private fun openTrfReview(tgl: String?, kode: String?, nomor: String?, harga: String?) {
        val intent = Intent(this, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", "Transfer")
        intent.putExtra("TANGGAL", tgl)
        intent.putExtra("KODEPRODUK", kode)
        intent.putExtra("NOMORTUJUAN", nomor)
        intent.putExtra("HARGA", harga)
        startActivity(intent)
        finish()
    }

    /**
     * Non-empty text filters the adapter; empty text restores the full sorted list.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        if (charSequence.isNotEmpty()) filter(charSequence.toString()) else reset()
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    /**
     * The clear button is shown only while the search box has text.
     */
    override fun afterTextChanged(editable: Editable?) {
        binding.include.reset.visibility =
            if (editable.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun filter(text: String) {
        mAdapter!!.filter.filter(text)
    }

    /**
     * Restores the full list and then reapplies the current search, so database updates keep the
     * active filter.
     */
    fun reset() {
        mAdapter!!.setFilter(alldowns)
        if (binding.include.searchDown.editableText.toString().isNotEmpty()) {
            filter(binding.include.searchDown.editableText.toString())
        }
    }

    /**
     * Returns true if the line contains any non-empty keyword. Empty items are skipped because
     * every string contains "", so they would match any line. Example: ["", "GAGAL"] with "TRX
     * GAGAL" is true through the second item.
     */
    private fun containsKeyword(line: String, items: Array<String>): Boolean {
        for (item in items) {
            if (item.isEmpty()) continue
            if (line.contains(item)) return true
        }
        return false
    }

    override fun onChatServiceConnected() {}

    companion object {
        /**
         * Separate request codes tell onActivityResult which field gets the picked phone number.
         */
        private const val CONTACT_PICKER_REQUEST = 991
        private const val CONTACT_PICKER_REQUEST2 = 992
        const val RC_CAMERA = 1
        const val RC_CONTACT = 2
        private const val TAG = "DownlineActivity"
    }
}
