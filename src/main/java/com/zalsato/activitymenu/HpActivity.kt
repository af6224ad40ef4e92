/*
 * Runs a handset-installment payment screen. The user enters a destination number and picks an
 * installment type. The screen then reuses a reply already stored in history for that number, or
 * sends a new request through sendCekPascaTrx, and lets the user confirm a payment. Replies arrive
 * asynchronously on the shared view model's pesanChat stream. setupChat filters them by
 * destination, and regexProduk and setTxtData turn a matching reply into the amounts shown in the
 * info panel. The comma-separated namaHp, hargaHp and bayarHp lists are indexed in parallel by the
 * spinner position kept in hpPos. The buy button is enabled only after setTxtData has filled in
 * the total.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.content.Context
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
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityHpBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Pin
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

@Suppress("PrivatePropertyName")
class HpActivity: BaseActivity() {
    private lateinit var binding: ActivityHpBinding
    var viewModel: PesanViewModel? = null
    private var mTujuan: String? = null
    /**
     * Replaced by the selected spinner name in cekTagihan, then shown in the confirmation dialog
     * and sent with the transaction.
     */
    var mProdukValue = "ANGSURAN HP"
    private var mHargaValue: String? = null
    var mRemark: String? = null
    var produkGet: String? = null
    var mMessage: String? = null
    /**
     * Holds one or more reply patterns separated by "//". The first pattern that matches supplies
     * the named fields read in regexProduk.
     */
    private var regexHp: String? = ""
    var regexDobel: String? = ""
    /**
     * hargaHp, bayarHp and namaHp are comma-separated lists read from Setup. Each must have an
     * entry at every spinner index, or the split-and-index lookups throw.
     */
    private var hargaHp: String? = ""
    private var bayarHp: String? = ""
    private var namaHp: String? = ""
    /**
     * Holds failure patterns separated by "//". It uses the installment-specific setting when that
     * is non-empty, and otherwise the general one.
     */
    var gagal: String? = ""
    private val formatter = DecimalFormat("#,###,###")
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    var resultTag: String? = null
    private var resultBulan: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var regexSukses: String? = ""
    var counterGet = "1"
    /**
     * Index of the last spinner selection. cekTagihan uses it to choose the product, and the buy
     * button uses it to pick the bayarHp code to send.
     */
    private var hpPos = 0
    /**
     * These hold the parsed amounts as Int, so digit strings beyond the Int range end in the
     * NumberFormatException branch of setTxtData.
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    var dendaVal = 0
    var dbHandler: DbHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        // ThemeColors runs before super.onCreate, so the theme is applied before the content view
        // is inflated.
        ThemeColors(context)
        super.onCreate(savedInstanceState)
        binding = ActivityHpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(context)
        try {
            // If ActivityMain has no instance, the !! throws, and the catch closes the activity
            // instead of leaving it without a message source.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat.observe(this, { getMessage: String ->
                if (getMessage.contains("//")) {
                    // Several replies can arrive joined by "//". Each non-empty segment is stored
                    // in mMessage and handled by setupChat as its own message.
                    val getMessage2 = getMessage.split("//").toTypedArray()
                    getMessage2.toMutableList().reverse()
                    for (parsedMessage in getMessage2) {
                        if (parsedMessage.isNotEmpty()) {
                            mMessage = parsedMessage
                            setupChat(parsedMessage)
                        }
                    }
                } else {
                    mMessage = getMessage
                    setupChat(getMessage)
                }
            })
        } catch (e: Exception) {
            e.stackTrace
            // finish() only schedules closing. The rest of onCreate still runs.
            finish()
        }
        setBackColor()

        val getSukses = Setup.getSukses(context)
        regexSukses = getSukses.regexSukses
        regexDobel = getSukses.regexDobel
        val getHp = Setup.getHp(context)
        hargaHp = getHp.harga_hp
        bayarHp = getHp.bayar_hp
        namaHp = getHp.nama_hp
        regexHp = getHp.regex_hp
        val getGagal = Setup.getKunciTrx(context)
        gagal = if (!TextUtils.isEmpty(getHp.gagal_hp)) getHp.gagal_hp
        else getGagal.gagal

        // The REMARK extra is required: without any extras the !! throws.
        mRemark = intent.extras!!["REMARK"] as String?
        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val mContact = mPrefs.getBoolean("kontak", false)
        if (mContact) {
            // With the "kontakList" setting at "2", suggestions come from numbers in transaction
            // history. Otherwise they come from the device contacts.
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val histories2 = dbHandler!!.daoHistory().allHistoryNomor
                // remove duplicate numbers
                val uniqueNomor = HashSet(histories2)
                histories2.clear()
                histories2.addAll(uniqueNomor)
                val adapter =
                    RiwayatKontakAdapter(
                        context,
                        R.layout.select_dialog_item,
                        R.id.text1,
                        histories2
                    )
                // Suggestions start appearing after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(this)
                    }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * EasyPermissions calls this method again once READ_CONTACTS is granted under RC_CONTACT2. The
     * request is then repeated without user action.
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

    private fun kontakList() {
        try {
            // The shared contact adapter from ActivityMain is used only when
            // ActivityMain.autoTextView is set. Otherwise the field keeps no suggestion adapter.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val selectedValue = binding.tujuan.adapter.getItem(position) as People
                        binding.tujuan.setText(selectedValue.data.toString())
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        // Hides the result panels so they are not left showing when the screen comes back.
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // init() is called again on the shared view model before this activity's observers are
            // removed, so no reply reaches a destroyed screen.
            viewModel!!.init()
            viewModel!!.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            val contactData = data!!.data
            val c = contentResolver.query(contactData!!, null, null, null, null)!!
            c.moveToFirst()
            // For a picked phone row, "data1" is the number column of ContactsContract. Only the
            // first row of the returned cursor is read.
            var hp = c.getString(c.getColumnIndex("data1"))
            c.close()
            Log.e("Number", hp)
            if (hp.contains("+62")) {
                // The +62 prefix becomes a leading 0 and then every non-digit is removed. For
                // example, "+62 812-3456" becomes "0 812-3456" and then "08123456".
                hp = hp.replace("+62", "0")
            }
            hp = hp.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(hp)
        }
    }

    /**
     * Re-run by EasyPermissions after RC_CONTACT is granted, so the contact picker opens right
     * after the permission prompt.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun initView() {
        binding.beli.isEnabled = false
        // Removes any compound drawables from the destination field.
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            // The number is normalised by phoneNumber before it is shown in the dialog and sent.
            mTujuan = phoneNumber(mTujuan!!)
            // The price sent is the formatted total from the info panel, not the editable selling
            // price.
            mHargaValue = binding.include.ttag.text.toString()
            val bayarList = bayarHp!!.split(",".toRegex()).toTypedArray()
            // The code sent is the bayarHp entry at the current spinner position.
            val kodesend = bayarList[hpPos]
            val dialog = AlertDialog.Builder(this).create()
            val dialogView = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogView.saldo.setText(R.string.rp4)
            dialogView.saldo.append(Util.getSaldo())
            dialogView.namaProduk.text = mProdukValue
            dialogView.noTujuan.text = mTujuan
            dialogView.harga.text = mHargaValue
            dialogView.tilJual.visibility = View.VISIBLE
            dialogView.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return
                    // The listener is detached while the text is rewritten, since setText would
                    // otherwise call onTextChanged again without end.
                    dialogView.jual.removeTextChangedListener(this)
                    try {
                        var originalString = s.toString()
                        originalString = originalString.replace("[^\\d]".toRegex(), "")
                        // Input with no digits, or with more digits than a Long holds, throws
                        // NumberFormatException. That is an IllegalArgumentException, so the catch
                        // keeps the text unformatted.
                        val longval = originalString.toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        // Digits are regrouped. For example, 1500000 becomes 1,500,000 when the
                        // format's grouping separator is a comma.
                        val formattedString = decimalFormat.format(longval)
                        //setting text after format to EditText
                        dialogView.jual.text!!.clear()
                        dialogView.jual.setText(formattedString)
                        // Puts the cursor at the end, because replacing the text would otherwise
                        // move it.
                        dialogView.jual.setSelection(dialogView.jual.text!!.length)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    dialogView.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // Pre-fills the selling price with the digits of harga. harga holds the total whenever
            // beli is enabled, because setTxtData sets both together. This setText also runs
            // through the watcher above.
            dialogView.jual.setText(
                decimalFormat.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()
                )
            )
            dialogView.kirim.setOnClickListener {
                var jualGet = dialogView.jual.text.toString()
                // Strips the grouping separators so that only digits are sent. An empty result is
                // sent as "0".
                jualGet = jualGet.replace("[\\D+]".toRegex(), "")
                if (jualGet.isEmpty()) jualGet = "0"
                val isPin = Util.getPinB()
                // With a stored PIN the transaction goes straight to preKirimTrx. Otherwise
                // dialogTrxPin asks for the PIN first.
                if (isPin){
                    val pin: Pin = Util.getPin()
                    preKirimTrx(kodesend, mTujuan!!, pin.pin_trx!!, mHargaValue!!, mProdukValue, counterGet, jualGet)
                } else dialogTrxPin(kodesend, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jualGet)
                dialog.dismiss()
            }
            dialogView.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(dialogView.root)
            dialog.show()
        }
        binding.adminSet.setOnClickListener {
            // When the admin dialog is saved, its choice is stored under "admpas" and the totals
            // are recomputed at once. Before any reply has been parsed, resultTag is still null,
            // so setTxtData only disables beli through its NullPointerException catch.
            val dialog = AdminCekDialog("admpashp")
            dialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    KodeExtension().putBoolean("admpas", simpan)
                    setTxtData()
                }
            })
            dialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener { checkCameraPermissions() }
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Under five characters the number is treated as incomplete. Any shown bill is
                // cleared and the installment spinner is locked, so a stale total cannot be paid
                // for a different number.
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.spHp.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    // The counter shows digits only. For example, "0812-34" shows 6.
                    binding.tujCounter.text = s.toString().replace("\\D+".toRegex(), "").length.toString()
                    // Over four characters the check section and spinner become usable again. This
                    // mirrors the under-five reset in onTextChanged.
                    if (s.length > 4) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spHp.isEnabled = true
                    }
                }
            }
        })
        val namaList = namaHp!!.split(",".toRegex()).toTypedArray()
        val hpList = ArrayList<MySpinnerItem>()
        for (nama in namaList) {
            hpList.add(MySpinnerItem(nama, null, Setup.getIcon(this).hpUrl))
        }
        setSpinner(binding.spHp, binding.spHp, hpList, this)
        // Choosing an installment type immediately starts the bill lookup for the current number.
        binding.spHp.setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener<MySpinnerItem> { _: Int, _: MySpinnerItem?, newIndex: Int, _: MySpinnerItem ->
            hpPos = newIndex
            cekTagihan(newIndex)
        })
        binding.spHp.setIsFocusable(true)
        // Stays disabled until the destination has at least five characters.
        binding.spHp.isEnabled = false
        findViewById<View>(R.id.contact).setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    private fun openMain() {
        finish()
    }

    private fun cekTagihan(position: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        // A negative position means nothing is selected, so only the toast is shown.
        if (position > -1) {
            val lV = namaHp!!.split(",".toRegex()).toTypedArray()
            mProdukValue = lV[position]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan!!)
            val lH = hargaHp!!.split(",".toRegex()).toTypedArray()
            // This hargaHp entry is both the history lookup key and the code passed to
            // sendCekPascaTrx.
            val hargaHpGet = lH[position]
            val histories = ArrayList<DataHistory>()
            histories.clear()
            val reports = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, hargaHpGet)
            val lB = bayarHp!!.split(",".toRegex()).toTypedArray()
            val bayarHpGet = lB[position]
            // Looks up history for the same number under the uppercased pay code, to find out
            // whether a payment already succeeded.
            val msgTrx = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!,
                    bayarHpGet.uppercase(Locale.getDefault()))
            var msgYes = false
            var counter = 1
            if (msgTrx.isNotEmpty()) {
                for (history in msgTrx) {
                    AppLog.d(history.sn)
                    // Only entries whose tgl falls after getToday() count. Each successful one
                    // with a message adds to counter and marks a payment as already done.
                    if (stringToDate(history.tgl!!, System.currentTimeMillis()).after(getToday()))
                        if (history.msg!!.isNotEmpty() && history.status == "SUKSES") {
                            counter += 1
                            msgYes = true
                        }
                }
            }
            // If no payment is marked, the first counted entry under hargaHp is reused instead of
            // sending a new request. A SUKSES entry has its stored reply parsed, and any other
            // status opens the double-check dialog. In both cases the method returns.
            if (reports.isNotEmpty()) {
                for (history in reports) {
                    AppLog.d(history.sn)
                    if (stringToDate(history.tgl!!, System.currentTimeMillis()).after(getToday()))
                        if (history.msg!!.isNotEmpty()) {
                            counter += 1
                            if (!msgYes) {
                                if (history.status == "SUKSES") {
                                    regexProduk(history.msg!!)
                                } else openDialogDobelCek(history)
                                return
                            }
                        }
                }
            }
            AppLog.d(mTujuan + " " + hargaHpGet)
            // Reached when no counted entry exists, or when a payment is already marked. For
            // example, one successful payment and one earlier entry under hargaHp give a counter
            // of 1 + 1 + 1, so "3" is sent.
            sendCekPascaTrx(hargaHpGet, mTujuan, counter.toString())
        } else Toast.makeText(this,
                "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
    }

    private fun regexProduk(produkGet: String) {
        val regexs = regexHp!!.split("//".toRegex()).toTypedArray()
        // Only the first pattern that matches is used. If none match, the panel is left unchanged
        // and beli keeps its state.
        for (regex in regexs) if (regexReturnCek(produkGet, regex)) {
            binding.include.nama.text = regexReturnStrip(produkGet, regex, "nama")
            binding.include.periode.text = regexReturnStrip(produkGet, regex, "periode")
            resultBulan = regexReturnEmpty(produkGet, regex, "jml_bulan")
            // Missing fields default to "1" month and "0" amounts, so setTxtData always receives
            // parseable text.
            if (resultBulan.isNullOrEmpty()) resultBulan = "1"
            resultTag = regexReturnEmpty(produkGet, regex, "tagihan")
            if (resultTag!!.isEmpty()) resultTag = "0"
            resultTtag = regexReturnEmpty(produkGet, regex, "total")
            if (resultTtag!!.isEmpty()) resultTtag = "0"
            resultAdmin = regexReturnEmpty(produkGet, regex, "admin")
            if (resultAdmin!!.isEmpty()) resultAdmin = "0"
            resultDenda = regexReturnEmpty(produkGet, regex, "denda")
            if (resultDenda!!.isEmpty()) resultDenda = "0"
            // Shown only for a reply that matched, so previous result values never stand for
            // another reply.
            setTxtData()
            break
        }
    }

    internal fun setTxtData() {
        try {
            var resultAdm = KodeExtension().getString("admpashp")
            // The stored "admpashp" admin fee replaces the parsed one only when "admpas" is on and
            // the stored value is not "DEFAULT".
            if (!KodeExtension().getBoolean("admpas", false) || resultAdm == "DEFAULT")
                resultAdm = resultAdmin
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdm = resultAdm!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            var resultBln = 1
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("admbln", false))
                // With the "admbln" setting on, the admin fee is multiplied by the month count.
                // For example, a fee of 2500 over 3 months gives an admVal of 7500.
                resultBln = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            admVal = resultAdm.toInt() * resultBln
            dendaVal = resultDenda!!.toInt()
            // When the bill amount is given, the total is built up. For example, 150000 + 7500 + 0
            // gives 157500. When only a total is given, the bill is derived. For example, a total
            // of 200000 with 2500 admin and 5000 fine gives a bill of 192500.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dendaVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        }
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // harga receives the formatted total. The buy dialog later reads its digits as the initial
        // selling price.
        binding.harga.setText(rpttag)
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun setupChat(getMessage: String) {
        // The observer stored the incoming segment in mMessage before this call, so cleaning
        // mMessage cleans the current message.
        mMessage = mMessage!!.clearEnter()
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        // Replies that do not mention the current destination, as normalised by pascaNumber, are
        // ignored. This keeps one number's reply off another number's screen.
        if (!mMessage!!.contains(mTujuan!!)) return
        val helper = ProsesHelper(this@HpActivity)
        helper.onProses(this@HpActivity, mMessage!!)
        var regexs: Array<String>
        if (regexHp!!.isNotEmpty()) {
            regexs = regexHp!!.split("//".toRegex()).toTypedArray()
            // A success-pattern match is handed to regexProduk, which checks the patterns again in
            // the same order and fills the panel.
            for (regex in regexs) if (regexReturnCek(mMessage, regex)) {
                produkGet = mMessage
                Log.d("getMessage2", produkGet!!)
                regexProduk(mMessage!!)
                hideProgressDialog()
                break
            }
        }
        // Failure patterns are checked even after a success match, so one message can trigger both
        // paths.
        if (gagal!!.isNotEmpty()) {
            regexs = gagal!!.split("//".toRegex()).toTypedArray()
            for (regex in regexs) {
                if (!regexReturnCek(mMessage, regex)) continue
                val ket = regexReturnEmpty(mMessage, regex, "keterangan")
                // The "keterangan" text from the first matching failure pattern is shown in a
                // dialog when that text is non-empty.
                if (ket.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", ket)
                // The snackbar and the hiding of the progress dialog depend on regexGagalCek, not
                // only on the pattern match.
                if (regexGagalCek(mMessage, regex)) {
                    showSneaker(this@HpActivity, mMessage)
                    hideProgressDialog()
                }
                break
            }
        }
    }

    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        // Asks ScanActivity for a barcode-style scan rather than a QR code.
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // There are no request codes
            val data = result.data
            val scanResult = data!!.getStringExtra("SCAN_RESULT")
            // The scanned text goes into the destination field, so the field's watcher reacts as
            // it does to typing.
            binding.tujuan.setText(scanResult)
        }
    }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions is what re-runs the @AfterPermissionGranted
        // methods above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "HpActivity"
    }
}
