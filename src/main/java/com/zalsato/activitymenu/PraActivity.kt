/*
 * Runs the prepaid purchase screen: the user enters a destination number, the activity asks the
 * server for prices over chat, and it shows the parsed replies as a product list to buy from.
 * Server replies come in through the shared PesanViewModel observer. Each reply goes to setupChat,
 * which fills the token info panel through regexToken, the product list through regexProduk, and
 * shows failure notices. Typing at least six characters into the destination field triggers
 * cekHarga. That call sends the configured price-check commands, and the replies come back through
 * the same observer. A product tap fills mKodeValue, mHargaValue and mProdukValue and turns on the
 * buy button, whose dialog passes the order on to preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPrabayarBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.today
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog.d
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.util.Collections
import java.util.Objects

class PraActivity : BaseActivity() {
    private lateinit var binding: ActivityPrabayarBinding
    /**
     * Assigned in onCreate and used by the history autocomplete and by cekToken, so those paths
     * expect onCreate to have run first.
     */
    var dbHandler: DbHistory? = null
    /**
     * Set together with mHargaValue and mProdukValue when a product row is tapped, and read by the
     * buy dialog; they stay null until the first tap.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mTujuan: String? = null
    var mMessage: String? = null
    private var mEndUser: String? = null
    var mRemark: String? = null
    /**
     * Holds the part of the last server message that is parsed into products: the "listcek" group
     * of regexCek when that pattern is set, otherwise the whole message.
     */
    var produkGet: String? = null
    var tokenCek: String? = null
    var tokenNama: String? = null
    private var tokenRegex: String? = null
    private var tokenGagal: String? = null
    private var formatToken: String? = null
    /**
     * Comma-separated failure keywords used by containsKeyword when the failure setting holds no
     * named-group regex.
     */
    private lateinit var cGagal: Array<String>
    var viewModel: PesanViewModel? = null
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    var regexDobel: String? = ""
    var gagal: String? = ""
    var token: String? = ""
    var mAdapter: PulsaAdapter? = null
    /**
     * This list instance is handed to PulsaAdapter in setAdapter, so it is changed in place
     * (clear, addAll, sort) and never reassigned, to keep the adapter pointing at the same data.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    var tagVal: String = "0"
    var admVal: String = "0"
    var dendaVal: String = "0"
    var ttagVal: String = "0"
    var regexSukses: String? = ""
    /**
     * "0" selects the linear list and "1" the grid; it is toggled by the gridChange button and
     * saved through Util.saveLay.
     */
    var gridLay: String? = "0"
    /**
     * Quantity passed with a purchase; it is overwritten by the dialog's counter value each time
     * Kirim is pressed.
     */
    var counterGet: String = "1"

    /**
     * Guards the automatic price request so it fires once per time the destination grows past five
     * characters; onTextChanged resets it when the text drops below six.
     */
    var cHarga = false

    /**
     * Launchers are created as property initializers so they are registered before the activity
     * starts, which the Activity Result API requires; the scan result is written to the
     * destination field as is.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                val scanResult = intent!!.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(scanResult)
            }
        }

    /**
     * Reads the phone number from the first row of the picked contact, normalizes it, and writes
     * it into the destination field.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {

                Objects.requireNonNull(result.data)
                val contactIntent = result.data

                // Initialize uri
                val uri = contactIntent!!.data

                // Initialize cursor
                val cursor = contentResolver.query(uri!!, null, null, null, null)

                // Move cursor to first
                cursor!!.moveToFirst()

                // Get contact number
                @SuppressLint("Range") val contactNumber =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA))

                Log.e("Number", contactNumber)

                cursor.close()

                // Normalization example: "+62 812-345" becomes "0 812-345" at the first step, is
                // left alone by the "62" check, and ends as "0812345" after the non-digits are
                // stripped. The input "62812" becomes "0812".
                var mNumber = contactNumber

                // Replaces every occurrence of "+62", not just a leading one.
                if (mNumber.contains("+62")) {
                    mNumber = mNumber.replace("+62", "0")
                }

                if (mNumber.startsWith("62")) {
                    mNumber = "0" + mNumber.substring(2)
                }

                // Runs last so spaces, dashes and brackets left by the contact entry are removed
                // after the prefix rules have matched on the raw text.
                mNumber = mNumber.replace(Regex("\\D+"), "")

                // Set contact number on edit text
                binding.tujuan.setText(mNumber)
            }
        }

    /**
     * Same contact flow as contactActivityResultLauncher, but the normalized number goes into the
     * end-user field instead of the destination.
     */
    var contactActivityResultLauncher2: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val contactIntent = result.data

                // Initialize uri
                val uri = contactIntent!!.data

                // Initialize cursor
                val cursor = contentResolver.query(uri!!, null, null, null, null)

                // Move cursor to first
                cursor!!.moveToFirst()

                // Get contact number
                @SuppressLint("Range") val contactNumber =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA))

                Log.e("Number", contactNumber)

                cursor.close()

                var mNumber = contactNumber

                if (mNumber.contains("+62")) {
                    mNumber = mNumber.replace("+62", "0")
                }

                if (mNumber.startsWith("62")) {
                    mNumber = "0" + mNumber.substring(2)
                }

                mNumber = mNumber.replace(Regex("\\D+"), "")

                // Set contact number on edit text
                binding.enduser.setText(mNumber)
            }
        }

    /**
     * Order matters here: ThemeColors runs before super.onCreate, the server-message observer is
     * attached before any request can be sent, and setAdapter must run before clickListener
     * because clickListener dereferences mAdapter.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPrabayarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        // If the main activity instance or its view model is missing, the resulting exception
        // closes this screen instead of leaving it without a message source.
        try {
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat!!.observe(
                this
            ) { s ->
                if (s.contains("//")) {
                    // A reply may pack several messages separated by "//". For example, "A//B//"
                    // is handled as "A" then "B", and the trailing empty piece is skipped.
                    val arrayString = s.split("//").toTypedArray()
                    arrayString.toMutableList().reverse()
                    for (check in arrayString) {
                        if (check.isNotEmpty()) {
                            mMessage = check
                            setupChat(mMessage!!)
                        }
                    }
                } else {
                    mMessage = s
                    setupChat(mMessage!!)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        // Copies the price-parsing patterns and the token commands from stored setup; setupChat,
        // regexProduk, cekHarga and regexToken read these fields later.
        val cek = Setup.getCekHarga(this)
        regexCek = cek.regexCek
        regexSplit = cek.regexSplit
        hargaSplit = cek.hargaSplit

        val token = Setup.getHargaToken(this)
        this.token = token.token
        tokenNama = token.tokenNama
        tokenCek = token.tokenCek
        tokenRegex = token.tokenRegex
        tokenGagal = token.tokenGagal
        formatToken = token.formatToken
        // Splitting an empty setting yields one empty string; containsKeyword skips empty
        // keywords, so an empty list never matches every message.
        cGagal = tokenGagal!!.split(",").toTypedArray()

        dbHandler = DbHistory.getInstance(this)
        val extras = intent.extras
        mRemark = extras!!["REMARK"] as String?

        gridLay = Util.getLay()

        // The token-specific failure setting wins; when it is empty, the general transaction
        // failure setting is used instead.
        gagal = if (!TextUtils.isEmpty(token.tokenGagal)) token.tokenGagal
            else Setup.getKunciTrx(this).gagal
        cGagal = gagal.orEmpty().split(",").toTypedArray()

        initView()
        setAdapter()
        clickListener()

        // Starts with an empty list, no price shown and buying disabled, so a purchase always
        // needs a fresh price reply and a product tap.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE

        tujuanListener()

        // Destination autocomplete is only set up when the "kontak" preference is on. The
        // "kontakList" value "2" selects past numbers from history, and any other value selects
        // phone contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("kontak", false)
        ) {
            if (KodeExtension().getString("kontakList", "2") == "2"
            ) {
                val allHistoryNomor = dbHandler!!.daoHistory()!!.allHistoryNomor
                // Copying through a HashSet removes duplicate numbers, but the list order after
                // that is not preserved.
                val tempElements: MutableSet<String?> =
                    HashSet(allHistoryNomor)
                allHistoryNomor.clear()
                allHistoryNomor.addAll(tempElements)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    allHistoryNomor
                )
                // Suggestions appear after two typed characters; picking one only hides the
                // keyboard, since the adapter already fills in the text.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(
                            this
                        )
                    }

            } else {
                contactsTask()
            }
        }
        // The end-user field only matters when the transaction format has an "[enduser]" slot, so
        // it is hidden otherwise.
        binding.enduserLay.visibility =
            if (formatToken!!.contains("[enduser]")) View.VISIBLE else View.GONE
    }

    /**
     * With EasyPermissions, this method is run again under RC_CONTACT2 once the contacts
     * permission is granted, so the autocomplete gets attached without a second tap.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Reuses the contact adapter held by ActivityMain for both number fields, and only when that
     * activity reports an auto-text view. A picked People entry writes its data value into the
     * field. Failures are logged and leave the fields without suggestions.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.setOnItemClickListener { _: AdapterView<*>, _: View?, i: Int, _: Long ->
                    val clickedItem: People =
                        binding.tujuan.adapter.getItem(i) as People
                    val contact = clickedItem.data.toString()
                    val noTlp = String.format(contact)
                    binding.tujuan.setText(noTlp)
                    hideKeyboard(
                        this
                    )
                }
                binding.enduser.setAdapter(ActivityMain.getCustomAdapter())
                binding.enduser.setOnItemClickListener { _: AdapterView<*>, _: View?, i: Int, _: Long ->
                    val clickedItem: People =
                        binding.enduser.adapter.getItem(i) as People
                    val contact = clickedItem.data.toString()
                    binding.enduser.setText(contact)
                    hideKeyboard(
                        this
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the shared view model and detaches this activity's observer, so later messages are
     * not delivered to a destroyed screen. A missing view model is caught and logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat!!.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the phone-number picker for the destination field, or asks for the permission under
     * RC_CONTACT so the annotation can reopen the picker after it is granted.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Same as contactsTask2 but for the end-user field; it uses its own request code 125 so a
     * grant reruns this method rather than the destination picker.
     */
    @AfterPermissionGranted(125)
    private fun contactsTask4() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher2.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                125, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Rebuilds the layout manager and adapter each time it is called (on create and on every grid
     * toggle), after sorting aHarga by the saved preference.
     */
    private fun setAdapter() {
        sortHarga()

        binding.produkRv.setHasFixedSize(true)
        var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        // Values other than "0" and "1" keep the LinearLayoutManager created above.
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }

            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                layoutManager = GridLayoutManager(this, spanColumn())
            }
        }
        binding.produkRv.layoutManager = layoutManager
        // The adapter shares the aHarga list, so later in-place changes followed by
        // notifyDataSetChanged show up without creating a new adapter.
        mAdapter = PulsaAdapter(
            this,
            aHarga,
            gridLay!!,
            0
        )
        binding.produkRv.adapter = mAdapter
        binding.produkRv.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.layout_animation_from_bottom
            )
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Re-sorts aHarga in place by the "sortHarga" preference: "2" by hargaI, "3" by extractSymbol
     * of the name, "4" by extractDouble of the first component. The default "1" and any other
     * value keep the current order. Lists of fewer than two items are left unchanged.
     */
    private fun sortHarga() {
        val shar = PreferenceManager.getDefaultSharedPreferences(this)
        val sortKey = shar.getString("sortHarga", "1")
        when (sortKey) {
            "2" -> if (aHarga.size > 1) {
                aHarga.sortBy { it.hargaI }
            }

            "3" -> if (aHarga.size > 1) {
                Collections.sort(aHarga) { en1: Cekharga, en2: Cekharga ->
                    extractSymbol(en1.nama)
                        .compareTo(extractSymbol(en2.nama))
                }
            }

            "4" -> if (aHarga.size > 1) {
                // The destructured first component of each Cekharga (named kode here) is what "4"
                // compares.
                Collections.sort(aHarga) { (kode): Cekharga, (kode1): Cekharga ->
                    extractDouble(
                        kode.toString()
                    )
                        .compareTo(extractDouble(kode1.toString()))
                }
            }
        }
    }

    /**
     * Resets the form to its empty state and copies the REMARK extra into the remark field;
     * onCreate reads that extra before calling this.
     */
    private fun initView() {
        binding.enduser.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.cekLay.visibility = View.GONE
        binding.infoToken.visibility = View.GONE
    }

    private fun clickListener() {
        // Flips between list and grid, saves the choice, and rebuilds the adapter so the new
        // layout takes effect right away.
        binding.gridChange.setOnClickListener { view: View? ->
            gridLay = if (gridLay == "0") {
                "1"
            } else {
                "0"
            }
            Util.saveLay(gridLay)
            setAdapter()
        }

        binding.back.setOnClickListener { openMain() }

        // Builds the confirmation dialog from the product picked last and the entered numbers. The
        // destination goes through pascaNumber and the end user through phoneNumber before they
        // are shown or sent.
        binding.beli.setOnClickListener { view: View? ->
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)

            mEndUser = binding.enduser.text.toString()

            mEndUser = phoneNumber(mEndUser!!)

            val dialog = AlertDialog.Builder(this).create()

            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)

            dialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())

            // The quantity counter is shown by default and hidden when the transaction format
            // contains "[refid]" or the connection type is "IP"; counterGet is still read from it
            // on send.
            dialogBinding.counterLay.visibility = View.VISIBLE
            val format = Setup.getFormatTrx(
                this
            )
            if (format.format_trx!!.contains("[refid]") || ActivityMain.type == "IP") {
                dialogBinding.counterLay.visibility = View.GONE
            }
            dialogBinding.namaProduk.text = mKodeValue
            dialogBinding.namaProduk.append("-")
            dialogBinding.namaProduk.append(mProdukValue)
            dialogBinding.harga.text = mHargaValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.tilJual.visibility = View.VISIBLE
            // Keeps the selling price grouped with thousand separators while typing
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    dialogBinding.jual.removeTextChangedListener(this)
                    val digits = s.toString().replace(Regex("\\D+"), "").toLongOrNull()
                    if (digits != null) {
                        val formatted = decimalFormat.format(digits)
                        dialogBinding.jual.setText(formatted)
                        dialogBinding.jual.setSelection(formatted.length)
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }
            })
            // Prefills the selling price with the digits of the price shown on the main screen,
            // formatted by decimalFormat. The watcher above is already attached, so later edits
            // keep the grouping.
            dialogBinding.jual.setText(decimalFormat.format(binding.hargaJual.text.toString().replace(Regex("\\D+"),"").toLong()))
            dialogBinding.kirim.setOnClickListener(View.OnClickListener { view1: View? ->
                counterGet = dialogBinding.counter.counterValue

                // With an end user the target is sent as "destination.enduser". For example,
                // "0811" and "0822" give "0811.0822".
                val mTuj = if (mEndUser!!.isNotEmpty()) {
                    mEndUser = phoneNumber(mEndUser!!)
                    "$mTujuan.$mEndUser"
                } else {
                    mTujuan!!
                }

                // Strips grouping separators and any other non-digits from the selling price; an
                // empty result is sent as "0".
                var mjual = dialogBinding.jual.text.toString().replace(Regex("[\\D+]"), "")
                if (mjual.isEmpty()) mjual = "0"

                // When a stored PIN is enabled it is passed straight to preKirimTrx; otherwise
                // dialogTrxPin is called with the same order data and no PIN.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    preKirimTrx(
                        mKodeValue,
                        mTuj,
                        pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        mjual
                    )
                } else {
                    dialogTrxPin(
                        mKodeValue,
                        mTuj,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        mjual
                    )
                }

                dialog.dismiss()
            })

            dialogBinding.batal.setOnClickListener(View.OnClickListener { view12: View? ->
                hideProgressDialog()
                dialog.dismiss()
            })
            dialog.setView(dialogBinding.root)
            dialog.show()
        }

        binding.cekToken.setOnClickListener{cekToken()}

        // A product tap copies that row's code, price and name into the fields read by the buy
        // dialog, and fills the price and selling price views.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)

                    mKodeValue = aHarga[position].kode
                    mHargaValue = aHarga[position].harga
                    mProdukValue = aHarga[position].nama

                    if (mKodeValue!!.isNotEmpty()) {

                        // Price text with no digits, such as "Gangguan" or an empty string, or
                        // digits too long for an Int, ends in NumberFormatException and gives -1,
                        // which keeps Beli disabled.
                        val harga = try {
                            mHargaValue!!.replace(Regex("[\\D+]"),"").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            -1
                        }

                        binding.harga.text = mHargaValue

                        binding.beli.isEnabled = harga > -1

                        // The markup applies only when the product price is positive, the "admpas"
                        // preference is on, and "markhrgtoken" is not "DEFAULT"; its value, "1000"
                        // by default, is then parsed as an Int.
                        val hrgtoken = if (harga > 0 && KodeExtension()
                                .getBoolean("admpas", false)
                            && KodeExtension().getString("markhrgtoken", "1000") != "DEFAULT"
                        ) KodeExtension().getString("markhrgtoken","1000").toInt() else 0

                        // The selling price is the digits of the product code times 1000, plus the
                        // markup. For example, "PLN20" gives 20 * 1000 + 1000 = 21000 when the
                        // markup applies.
                        // A code without digits has no nominal, so the product price is used.
                        val nominal = mKodeValue!!.replace(Regex("\\D+"),"").toIntOrNull()?.times(1000) ?: maxOf(harga, 0)
                        val hargaJual = nominal + hrgtoken
                        val cRupiah = "Rp." + decimalFormat.format(hargaJual)
                        binding.hargaJual.text = cRupiah
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    mHargaValue = "0"
                    binding.beli.isEnabled = false
                }
            }
        })

        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }

        // Picking a contact first clears the shown products and any destination error, so the old
        // list cannot be bought for the new number.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }

        binding.contact2.setOnClickListener {
            contactsTask4()
        }

        // Both number fields get textMask before the destination watcher is attached.
        textMask(binding.tujuan)
        textMask(binding.enduser)

        binding.tujuan.addTextChangedListener(onTextChangedListener())
    }

    /**
     * Empties both number fields and hides the price check and the product sheet. Clearing the
     * text also fires the destination watcher, which resets the price views.
     */
    private fun tujuanListener() {
        binding.tujuan.setText("")
        binding.enduser.setText("")
        aHarga.clear()
        binding.spCek.isEnabled = false
        binding.spCek.clearSelectedItem()
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun onTextChangedListener(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                binding.tujuan.error = null
            }

            /**
             * Any destination shorter than six characters resets the list, prices, buy button and
             * token panels, and re-arms the automatic price request through cHarga.
             */
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (charSequence.length < 6) {
                    mAdapter!!.clearData()
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.infoToken.visibility = View.GONE
                    binding.cekToken.visibility = View.GONE
                    binding.cekLay.visibility = View.GONE
                    cHarga = false
                }
            }

            /**
             * Shows the count of digits only, so separators added by textMask are not counted.
             * From six characters on, it enables the price-check spinner and, when token names are
             * configured, shows the check row.
             */
            override fun afterTextChanged(editable: Editable) {
                val angka = editable.length
                if (angka == 0) {
                    binding.tujCounter.text = "0"
                } else {
                    binding.tujCounter.text = editable.toString().replace(Regex("\\D+"), "").length.toString()
                }
                if (editable.length > 5) {
                    binding.spCek.isEnabled = true
                    if (tokenNama!!.isNotEmpty()) {
                        binding.cekLay.visibility = View.VISIBLE
                        if (!tokenNama!!.contains(",")) {
                            // With a single token name the price request is sent automatically
                            // once; with several names spSet only fills the spinner and waits for
                            // the user to choose one.
                            if(!cHarga) {
                                cHarga = true
                                d("spCek")
                                spSet()
                                cekharga(0)
                            }
                        } else spSet()
                    }

                    // The meter-check button is shown only when a token check code is configured.
                    if (tokenCek!!.isEmpty()) {
                        binding.cekToken.visibility = View.GONE
                    } else {
                        binding.cekToken.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Builds one spinner item per comma-separated token name. An item's position is the index that
     * cekharga uses to pick the matching entry of the comma-separated token command list.
     */
    private fun spSet() {
        val data: MutableList<MySpinnerItem> = ArrayList()
        data.clear()
        binding.spCek.clearSelectedItem()
        val tokenCekList = tokenNama!!.split(",").toTypedArray()
        if (tokenCekList.isNotEmpty()) {
            for (s in tokenCekList) {
                data.add(MySpinnerItem(s, null, Setup.getIcon(this).tokenUrl))
            }
        } else data.add(MySpinnerItem("Cek Harga"))
        setSpinner(binding.spCek, binding.spCek, data, this)
        // A single item is preselected and re-sends the request when the spinner is tapped,
        // provided the destination is long enough. With several items, each selection sends the
        // request for that index.
        if (data.size == 1) {
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener { view: View? ->
                if (binding.tujuan.text.toString().length < 5) {
                    binding.tujuanLay.error = "Nomor terlalu pendek, minimal 6 karakter"
                } else {
                    d("spCek")
                    cekharga(0)
                }
            }
        } else binding.spCek.setOnSpinnerItemSelectedListener { _: Int, _: MySpinnerItem?, newIndex: Int, _: MySpinnerItem -> d("spCek"); cekharga(newIndex) }
    }

    /**
     * Sends the price request and then shows the product sheet, which cekHarga itself hides first.
     */
    private fun cekharga(sent: Int) {
        cekHarga(sent)
        binding.bottomSheet.visibility = View.VISIBLE
    }

    /**
     * Reuses a recent result before asking the server. It looks up history for this destination
     * and the check code. The first entry dated after today with a message decides: a "SUKSES"
     * entry is parsed again by regexToken, and any other status opens openDialogDobelCek. With no
     * such entry, a new check is sent.
     */
    private fun cekToken() {
        binding.infoToken.visibility = View.GONE
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        val tokenCekk = tokenCek!!
        ArrayList<DataHistory>().clear()
        val historyItemList =
            dbHandler!!.daoHistory()!!.getHistoryByNmr(mTujuan!!, tokenCekk)
        if (historyItemList.isNotEmpty()) {
            for (historyItem in historyItemList) {
                if (stringToDate(
                        historyItem.tgl!!,
                        System.currentTimeMillis()
                    ).after(
                        today
                    )
                ) {
                    if (historyItem.msg!!.isNotEmpty()) {
                        if (historyItem.status == "SUKSES") {
                            val mesNom = historyItem.msg!!
                            regexToken(mesNom)
                            return
                        } else {
                            openDialogDobelCek(historyItem)
                            return
                        }
                    }
                }
            }
        }
        d("$mTujuan $tokenCekk")
        sendCekPascaTrx(tokenCekk, mTujuan, "")
    }

    /**
     * Clears the current prices, then sends the chat commands for the chosen index. The entry is
     * selected from the comma-separated token setting, [pin] is replaced with the stored
     * transaction PIN, and the entry is split on ";". For example, "X.[pin];Y,Z" at index 0 sends
     * "X.<pin>" and then "Y", and index 1 sends "Z".
     */
    private fun cekHarga(dataPos: Int) {
        d(dataPos.toString())
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pin = Util.getPin()
        val tokenarray =
            token!!.split(",").toTypedArray()
        d(tokenarray[dataPos])
        if (token!!.isNotEmpty()) {
            val tk = tokenarray[dataPos].replace("[pin]", pin.pin_trx!!)
            val sendAray =
                tk.split(";").toTypedArray()
            for (s in sendAray) {
                ActivityMain.getInstance()!!.sendChat(this, s)
            }
        } else for (s in tokenarray) {
            val token = s.replace("[pin]", pin.pin_trx!!)
            ActivityMain.getInstance()!!.sendChat(this, token)
        }
    }

    /**
     * Parses produkGet into aHarga. It returns early while aHarga already has items, so only a
     * reply that arrives while the list is empty fills it.
     */
    private fun regexProduk() {
        if (!aHarga.isEmpty()) {
            return
        }
        try {
            // Product lines are split by the hargaSplit regex when that is set, and by line breaks
            // otherwise.
            val tokenSp =
                if (hargaSplit!!.isNotEmpty()) produkGet!!.split(Regex(hargaSplit!!)).toTypedArray() else produkGet!!.split(
                    Regex("[\\r\\n]")
                ).toTypedArray()

            Log.d("getMessage3", tokenSp.contentToString())

            // Each line that matches regexSplit gives the named groups kode, nama, harga and ket.
            // A line whose harga group has no digits throws in toLong and is skipped without
            // affecting the other lines.
            for (line in tokenSp) {
                if (regexReturnCek(
                        line,
                        regexSplit!!
                    )
                ) {
                    try {
                        val kode = regexReturnEmpty(
                            line, regexSplit!!, "kode"
                        )
                        val nama = regexReturnEmpty(
                            line, regexSplit!!, "nama"
                        )
                        val hargaReplace = regexReturnEmpty(
                            line, regexSplit!!, "harga"
                        )
                        val ket = regexReturnEmpty(
                            line, regexSplit!!, "ket"
                        )

                        val harga = hargaReplace.replace(Regex("\\D+"),"").toLong()

                        // A "[G]" or "(G)" mark labels the row "Gangguan" and a "[K]" or "(K)"
                        // mark labels it "Kosong". Otherwise the label is "Rp." followed by the
                        // captured price text.
                        val cek = if (line.contains("[G]") || line.contains("(G)")) "Gangguan" else if (line.contains(
                                "[K]"
                            ) || line.contains("(K)")
                        ) "Kosong" else "Rp.".plus(hargaReplace)

                        aHarga.add(Cekharga(kode, nama, cek, harga, 0,Setup.getIcon(this).tokenUrl,ket))
                    } catch (e: Exception) {
                        Log.d("getMessage", e.toString())
                    }
                    hideProgressDialog()
                }
            }

            // The LinkedHashSet removes rows that are equal to an earlier one and keeps the
            // first-seen order. The natural sort then runs first, and the preference sort is
            // applied on top before the adapter is refreshed.
            val uniques: MutableSet<Cekharga> = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(uniques)
            aHarga.sort()
            sortHarga()
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    /**
     * Clears the shown products each time the screen returns to the foreground and makes the
     * price-check spinner visible again.
     */
    override fun onResume() {
        super.onResume()
        mAdapter!!.clearData()
        binding.spCek.visibility = View.VISIBLE
    }

    /**
     * Returns true when the line contains any non-empty keyword. Empty keywords are skipped
     * because every string contains "", so without that check a blank setting would flag every
     * message as a failure.
     */
    private fun containsKeyword(line: String?, keywords: Array<String>): Boolean {
        for (keyword in keywords) {
            if (keyword.isNotEmpty()) {
                if (line!!.contains(keyword)) {
                    return true
                }
            }
        }
        return false
    }

    private fun openMain() {
        hideKeyboard(this)
        finish()
    }

    /**
     * Handles one server message. It first tries to read token details, then extracts and parses
     * the product list, and finally checks the message against the failure setting.
     */
    private fun setupChat(msg: String) {
        mMessage = msg

        // Line breaks are cleaned only when a custom hargaSplit is used, because the default split
        // relies on the line breaks.
        if (hargaSplit!!.isNotEmpty()) {
            mMessage = clearEnter(mMessage!!)
        }
        d(mMessage)
        regexToken(mMessage!!)
        //cek regex produk
        produkGet = if (regexCek!!.isNotEmpty()) {
            regexReturnEmpty(
                mMessage!!, regexCek!!, "listcek"
            )
        } else {
            mMessage
        }
        // Product parsing runs only when the list pattern found something, or on any non-empty
        // message when no list pattern is set.
        if (produkGet!!.isNotEmpty()) {
            regexProduk()
        }

        //cek gagal
        if (gagal!!.isNotEmpty()) {
            // A setting containing "?<" is treated as named-group regexes separated by "//". A
            // match shows the message, and when a non-empty "keterangan" group exists it also
            // opens a failure dialog. Any other setting is matched as plain comma-separated
            // keywords.
            if (gagal!!.contains("?<")) {
                val array = gagal!!.split("//").toTypedArray()
                for (regex in array) {
                    if (regexReturnCek(mMessage!!, regex)) {
                        val ket = regexReturnEmpty(
                            mMessage!!, regex, "keterangan"
                        )
                        if (ket.isNotEmpty()) {
                            dialogGagal("TRANSAKSI GAGAL", ket)
                        }
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                }
            } else {
                if (containsKeyword(mMessage, cGagal)) {
                    hideProgressDialog()
                    showSneaker(this, mMessage)
                }
            }
        }
    }

    /**
     * Fills the token info panel from a message that contains the token check code. Each
     * "//"-separated pattern is tried in turn, and every one that matches writes its groups into
     * the panel, so a later match overwrites an earlier one.
     */
    private fun regexToken(msg: String) {
        if (tokenRegex!!.isEmpty()) {
            return
        }
        if (!msg.contains(tokenCek!!)) {
            return
        }
        val arrayToken = tokenRegex!!.split("//").toTypedArray()
        for (s in arrayToken) {
            Log.d("getMessage regex_pln2", s)
            if (regexReturnCek(msg, s)) {
                binding.infoToken.visibility = View.VISIBLE
                val noMeter = regexReturnEmpty(msg, s, "no_meter")
                val idpel = regexReturnEmpty(msg, s, "idpel")
                val nama = regexReturnStrip(msg, s, "nama")
                binding.include1.namaToken.text = nama
                val tarif = regexReturnEmpty(msg, s, "tarif")
                val daya = regexReturnEmpty(msg, s, "daya")
                // Tariff and power are shown as "tarif/daya" when both are present, as whichever
                // one exists when only one is, and as "-" when neither is.
                if (tarif.isNotEmpty() && daya.isEmpty()) {
                    binding.include1.tarifToken.text = tarif
                }
                if (tarif.isEmpty() && daya.isNotEmpty()) {
                    binding.include1.tarifToken.text = daya
                }
                if (tarif.isNotEmpty() && daya.isNotEmpty()) {
                    binding.include1.tarifToken.text = "$tarif/$daya"
                }
                if (tarif.isEmpty() && daya.isEmpty()) {
                    binding.include1.tarifToken.text = "-"
                }
                // Without a meter group, the entered destination number is shown instead.
                binding.include1.noMeter.text = noMeter.ifEmpty { mTujuan }
                binding.include1.idpelToken.text = idpel.ifEmpty { "-" }
                hideProgressDialog()
            }
        }
    }

    /**
     * Asks the scanner for a barcode scan rather than a QR scan; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val scanIntent = Intent(this, ScanActivity::class.java)
        scanIntent.putExtra("SCAN_CODE", true)
        scanIntent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(scanIntent)
    }

    /**
     * Starts the scanner when camera access is granted; otherwise it requests the permission under
     * RC_CAMERA, and EasyPermissions then runs this method again.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    companion object {
        const val RC_CAMERA = 1
        private const val TAG = "PlnActivity"
    }
}
