/*
 * Runs a bill-payment screen in which the user enters a destination number, picks a product from a
 * spinner and confirms a payment. The spinner is built from three comma-separated config lists
 * (namaPpob, hargaPpob, bayarPpob) that share indexes, so ppobPos picks the name, the check code
 * and the payment code together. On selection, cekTagihan either reuses today's stored history or
 * hands the check code to sendCekPascaTrx. Replies arrive as chat text through the shared
 * PesanViewModel, and setupChat matches them against the configured patterns so regexProduk and
 * setTxtData can fill the breakdown and enable the buy button. The buy button then opens a
 * confirmation dialog that goes on to preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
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
import com.zalsato.databinding.ActivityPpobBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.extra.today
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Config must be loaded in onCreate before clickListener runs, because clickListener splits
 * namaPpob with a non-null assertion.
 */
class PpobActivity : BaseActivity() {

    private lateinit var binding: ActivityPpobBinding

    var mRemark: String? = null
    var mMessage: String? = null
    private var mTujuan: String? = null
    /**
     * Shown as the product name in the confirmation dialog until cekTagihan replaces it with the
     * selected spinner name.
     */
    var mProdukValue: String = "TAGIHAN PPOB"
    private var mHargaValue: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null

    /**
     * Holds several patterns joined by "//". When it is empty, setupChat skips reply parsing
     * altogether.
     */
    private var regexPpob: String? = ""
    var regexDobel: String? = ""
    var regexSukses: String? = ""

    /**
     * Comma-separated lists of check codes and payment codes, read at the same index as the names
     * in namaPpob.
     */
    private var hargaPpob: String? = ""
    private var bayarPpob: String? = ""

    /**
     * Raw captures from regexProduk. Missing groups default to "1" for resultBulan and "0" for the
     * others, so setTxtData always gets a numeric-looking string.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    private var ppobPos = 0
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null

    private var namaPpob: String? = ""
    /**
     * Holds failure patterns joined by "//". onCreate takes them from the PPOB config and falls
     * back to the general transaction key set when that config value is null or empty.
     */
    var gagal: String? = ""

    /**
     * Shared by every amount shown here. The jual watcher calls applyPattern on it, and that
     * pattern then stays for later setTxtData calls.
     */
    private val formatter = DecimalFormat("#,###,###")

    /**
     * Computed in setTxtData and kept between calls. If neither branch there runs, tagVal and
     * ttagVal keep their previous values.
     */
    var admVal = 0
    var dendaVal = 0
    var tagVal = 0
    var ttagVal = 0

    var dbHandler: DbHistory? = null

    var viewModel: PesanViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPpobBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)

        try {
            // A null ActivityMain.instance throws here, and the catch below then closes the
            // activity.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            // Each message is split on "//", and every non-empty part is handled as its own
            // message. For example, "A//B" leads to setupChat("A") followed by setupChat("B").
            viewModel!!.pesanChat.observe(this, { pesan: String ->
                if (pesan.contains("//")) {
                    val parts = pesan.split("//").toTypedArray()
                    // reverses a copy only; the parts are handled in their original order
                    parts.toMutableList().reverse()
                    for (part in parts) {
                        if (part.isNotEmpty()) {
                            mMessage = part
                            setupChat(part)
                        }
                    }
                } else {
                    mMessage = pesan
                    setupChat(pesan)
                }
            })
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        // These settings are read before initView and clickListener because the listeners and the
        // spinner depend on them.
        val getSukses = Setup.getSukses(this)
        val tagPpob = Setup.getPpob(this)
        val kunciTrx = Setup.getKunciTrx(this)

        regexSukses = getSukses.regexSukses
        regexDobel = getSukses.regexDobel

        hargaPpob = tagPpob.harga_ppob
        bayarPpob = tagPpob.bayar_ppob
        namaPpob = tagPpob.nama_ppob
        regexPpob = tagPpob.regex_ppob
        this.gagal = if (tagPpob.gagal_ppob.isNullOrEmpty()) {
            kunciTrx.gagal
        } else {
            tagPpob.gagal_ppob
        }

        // Throws when the intent carries no extras. A missing REMARK key only leaves mRemark null.
        mRemark = intent.extras!!["REMARK"] as String?

        initView()
        clickListener()

        // The panel, price and buy button stay hidden or disabled until setTxtData succeeds.
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.beli.isEnabled = false


        // Suggestions are shown only when the "kontak" preference is on. A "kontakList" value of
        // "2" suggests past destination numbers from history, and any other value uses device
        // contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val data = dbHandler!!.daoHistory().allHistoryNomor
                // The HashSet removes duplicate numbers but does not keep the history order.
                val unique = HashSet(data)
                data.clear()
                data.addAll(unique)
                val adapter =
                    RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, data)
                // Suggestions appear once two characters are typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(this@PpobActivity)
                    }

            } else {
                contactsTask()
            }
        }
    }

    /**
     * EasyPermissions calls this again after RC_CONTACT2 is granted, so the contact adapter gets
     * attached without a second tap.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        try {
            // The shared adapter is used only when ActivityMain has built its autoTextView. A pick
            // that is not a People item throws and is caught below.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener = OnItemClickListener {
                    _: AdapterView<*>?,
                    _: View?,
                    position: Int,
                    _: Long ->

                    val cp = binding.tujuan.adapter.getItem(position)
                    val nomor = (cp as People).data.toString()
                    binding.tujuan.setText(nomor)
                    hideKeyboard(this@PpobActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener {
            openMain()
        }

        binding.beli.setOnClickListener {

            // Builds the dialog from the current field and from the displayed total, so the
            // amounts match what setTxtData last showed.
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            // ppobPos picks the payment code from the same index as the selected name.
            val produkClick = bayarPpob!!.split(",".toRegex())
                .toTypedArray()[ppobPos]

            val dialog = AlertDialog.Builder(this).create()
            val dialogView = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.setView(dialogView.root)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogView.saldo.setText(R.string.rp4)
            dialogView.saldo.append(Util.saldo)
            dialogView.namaProduk.text = mProdukValue
            dialogView.noTujuan.text = mTujuan
            dialogView.harga.text = mHargaValue

            dialogView.tilJual.visibility = View.VISIBLE
            // Regroups the typed digits on each change. For example, "15000" becomes "15,000",
            // with the separator depending on the default locale.
            dialogView.jual.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return

                    // The watcher removes itself before setText and adds itself back after, so its
                    // own edit does not call it again.
                    dialogView.jual.removeTextChangedListener(this)

                    try {
                        val longval: Long = s.toString().replace("[^\\d]".toRegex(), "").toLong()
                        formatter.applyPattern("#,###,###,###")
                        val formattedString: String = formatter.format(longval)
                        dialogView.jual.text!!.clear()
                        dialogView.jual.setText(formattedString)
                        dialogView.jual.setSelection(dialogView.jual.text!!.length)

                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }
                    dialogView.jual.addTextChangedListener(this)
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {}
            })

            // Prefills the sale amount from binding.harga. That field always holds digits here,
            // because the buy button is enabled only after setTxtData has written rpttag into it.
            dialogView.jual.setText(
                formatter.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()
                )
            )

            dialogView.kirim.setOnClickListener {
                // Strips every non-digit, so "15,000" becomes "15000". An empty result is sent as
                // "0".
                val kembaliTrx: String = dialogView.jual.text.toString().replace("[\\D+]".toRegex(), "")

                val kembaliTrxString =
                    kembaliTrx.ifEmpty {
                        "0"
                    }

                // When Util.pinB is set, the stored transaction PIN is used directly. Otherwise
                // dialogTrxPin is given the same values so it can ask for a PIN.
                if (Util.pinB) {
                    val getPin = Util.pin
                    val pinTrx = getPin.pin_trx!!
                    preKirimTrx(
                        produkClick,
                        mTujuan!!,
                        pinTrx,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        kembaliTrxString
                    )
                } else {
                    dialogTrxPin(
                        produkClick,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        kembaliTrxString
                    )
                }
                dialog.dismiss()
            }

            dialogView.batal.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        binding.adminSet.setOnClickListener {

            // The dialog edits the "admpasppob" override. Its callback saves the "admpas" flag and
            // reruns setTxtData, so the shown breakdown updates at once.
            val cekDialog = AdminCekDialog("admpasppob")
            cekDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    KodeExtension().putBoolean("admpas", simpan)
                    setTxtData()
                }
            })
            cekDialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }

        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Under five characters, the screen returns to its empty state and the spinner is
            // locked again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.spPpob.setEnabled(false)
                }
            }

            // Counts only digits. For example, "0812-3" shows 5. The spinner unlocks once the raw
            // text is longer than four characters.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                var tujCntr = s.toString()
                tujCntr = tujCntr.replace("\\D+".toRegex(), "")
                binding.tujCounter.text = tujCntr.length.toString()

                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.spPpob.setEnabled(true)
                }
            }
        })

        val nama = namaPpob!!.split(",")
        // Every spinner entry gets the same PPOB icon URL.
        val listItem = nama.map { MySpinnerItem(it, null, Setup.getIcon(this).ppobUrl) }

        binding.spPpob.setSpinner(
            binding.spPpob,
            listItem, this
        )
        // ppobPos is set before cekTagihan, so a later buy uses the payment code for this
        // selection.
        binding.spPpob.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, position, _ ->
            ppobPos = position
            cekTagihan(position)
        }

        binding.spPpob.setIsFocusable(true)
        // Stays disabled until the number field passes four characters.
        binding.spPpob.setEnabled(false)

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }

    }

    /**
     * Sent unchanged as the counter argument on every confirmation in this activity.
     */
    var counterGet = "1"
    /**
     * Counts today's history for this number before deciding whether to send a new check. Only
     * entries whose tgl converts to a date after today are counted.
     */
    private fun cekTagihan(position: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        if (position > -1) {
            mProdukValue = namaPpob!!.split(",".toRegex()).toTypedArray()[position]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            // The check code is looked up as given, while the payment code below is upper-cased
            // before lookup.
            val kodeCek = hargaPpob!!.split(",".toRegex())
                .toTypedArray()[position]

            val list: MutableList<DataHistory> = ArrayList()
            list.clear()
            var productList: List<DataHistory> = dbHandler!!.daoHistory()
                .getHistoryByNmr(mTujuan!!, kodeCek)

            val kodeBayar = bayarPpob!!.split(",".toRegex())
                .toTypedArray()[position]

            var itemList: List<DataHistory> = dbHandler!!.daoHistory()
                .getHistoryByNmr(mTujuan!!, kodeBayar.uppercase(Locale.getDefault()))

            // Starts at 1 and adds one per counted entry. For example, two successful payments and
            // one check today give counter 4, and the check is then sent with "4".
            var counter = 1
            var hitVal = false
            // A successful payment today sets hitVal, which stops any earlier check reply from
            // being reused.
            if (itemList.isNotEmpty()) {
                for (item in itemList) {
                    AppLog.d(item.sn)
                    if (item.tgl!!.stringToDate(System.currentTimeMillis()).after(today)) {
                        if (item.msg!!.isNotEmpty() && item.status == "SUKSES") {
                            counter += 1
                            hitVal = true
                        }
                    }
                }
            }


            // With no payment today, the first check entry that has text ends the method. A SUKSES
            // entry is parsed again through regexProduk, and any other status goes to
            // openDialogDobelCek, so no new check is sent in either case.
            if (productList.isNotEmpty()) {
                for (item in productList) {
                    AppLog.d(item.sn)
                    if (item.tgl!!.stringToDate(System.currentTimeMillis()).after(today)) {
                        if (item.msg!!.isNotEmpty()) {
                            counter += 1
                            if (!hitVal) {
                                if (item.status == "SUKSES") {
                                    regexProduk(item.msg!!)
                                } else {
                                    openDialogDobelCek(item)
                                }
                                return
                            }
                        }
                    }
                }

            }

            AppLog.d("$mTujuan $kodeCek")
            // Reached when there is no usable check entry, or when a payment already succeeded
            // today.
            sendCekPascaTrx(kodeCek, mTujuan, counter.toString())

        } else {
            Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
        }

    }

    var produkGet: String? = null
    /**
     * Only the first "//" pattern that matches is used. It fills nama and periode directly, and
     * its amount groups are defaulted before setTxtData computes the totals.
     */
    private fun regexProduk(getPro: String) {

        val rgPpob = regexPpob!!.split("//").toTypedArray()
        for (rpPpob in rgPpob) {
            if (getPro.regexReturnCek(rpPpob)) {
                binding.include.nama.text = getPro.regexReturnStrip(rpPpob, "nama")
                binding.include.periode.text = getPro.regexReturnStrip(rpPpob, "periode")
                resultBulan = getPro.regexReturnEmpty(rpPpob, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }

                resultTag = getPro.regexReturnEmpty(rpPpob, "tagihan")
                if (resultTag.isNullOrEmpty()) {
                    resultTag = "0"
                }

                resultAdmin = getPro.regexReturnEmpty(rpPpob, "admin")
                if (resultAdmin.isNullOrEmpty()) {
                    resultAdmin = "0"
                }

                resultDenda = getPro.regexReturnEmpty(rpPpob, "denda")
                if (resultDenda.isNullOrEmpty()) {
                    resultDenda = "0"
                }

                resultTtag = getPro.regexReturnEmpty(rpPpob, "total")
                if (resultTtag.isNullOrEmpty()) {
                    resultTtag = "0"
                }
                setTxtData()
                break
            }
        }
    }

    /**
     * Turns the captured strings into the four amounts and then reveals the breakdown and enables
     * the buy button. Any parse failure disables the buy button and leaves the views unchanged.
     */
    private fun setTxtData() {

        try {

            var admin: String? = KodeExtension().getString("admpasppob")
            // The stored admin value replaces the parsed one only when "admpas" is true and the
            // value is not "DEFAULT".
            if (!KodeExtension().getBoolean("admpas", false) || admin == "DEFAULT") {
                admin = resultAdmin
            }

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            val adminVal = admin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With "admbln" on, the admin fee is multiplied by the month count. For example, admin
            // "2.500" and jml_bulan "2" give admVal 5000.
            val bulanVal: Int = if (PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("admbln", false)
            ) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }

            admVal = adminVal.toInt() * bulanVal
            val denVal = resultDenda!!.toInt()

            // When tagihan is present, the total is derived from it. For example, 100000 + 5000 +
            // 0 gives 105000. When only the total is present, tagihan is derived the other way:
            // total 52500 with admin 2500 and denda 0 gives 50000.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denVal)
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal)
            rpadm = formatter.format(admVal)
            rpdenda = formatter.format(denVal)
            rpttag = formatter.format(ttagVal)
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
        binding.harga.text = rpttag
        binding.beli.isEnabled = true

        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Ignores replies that do not contain the current destination number. When the field is empty,
     * every reply passes, because any string contains "".
     */
    private fun setupChat(message: String) {

        mMessage = message.clearEnter()
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)

        if (!mMessage!!.contains(mTujuan!!)) return

        // Every reply that mentions the number goes to ProsesHelper, whether or not a pattern
        // matches.
        val getPesan = ProsesHelper(this)
        getPesan.onProses(this, mMessage!!)

        if (regexPpob!!.isNotEmpty()) {
            val rgPpob = regexPpob!!.split("//").toTypedArray()
            for (rpPpob in rgPpob) {
                if (mMessage!!.regexReturnCek(rpPpob)) {
                    produkGet = mMessage
                    Log.d("getMessage2", produkGet!!)
                    regexProduk(produkGet!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        // A reply can match both a bill pattern and a failure pattern, since both loops run.
        if (gagal!!.isNotEmpty()) {
            val regexGagal = gagal!!.split("//").toTypedArray()
            for (rgxGagal in regexGagal) {

                // Each pattern tried is held in a local gagal, so the configured list stays
                // intact for later messages.
                val gagal: String? = rgxGagal
                if (mMessage!!.regexReturnCek(rgxGagal)) {
                    // The failure dialog is shown only when the "keterangan" group captured text.
                    val ketGagal = mMessage!!.regexReturnEmpty(gagal!!, "keterangan")

                    if (ketGagal!!.isNotEmpty()) dialogGagal(
                        "TRANSAKSI GAGAL",
                        ketGagal
                    )
                    if (mMessage!!.regexGagalCek(gagal!!)) {
                        showSneaker(this, mMessage!!)
                        hideProgressDialog()
                    }
                    break
                }
            }

        }

    }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) startScan()
        else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Registered as a property initializer so registration happens while the activity is being
     * constructed, before it starts.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val uriContact = data.data
                val cursor = contentResolver.query(uriContact!!, null, null, null, null)
                // Reads only the first row of the picked contact.
                cursor!!.moveToFirst()
                val columnNumber: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                var number: String = cursor.getString(columnNumber)
                cursor.close()
                Log.e("Number", number)
                // Replaces a "+62" prefix with "0" before stripping the other non-digits. For
                // example, "+62 812-3456" becomes "08123456", and setting it runs the number
                // watcher.
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                number = number.replace(Regex("\\D+"), "")
                binding.tujuan.setText(number)
            }
        }

    /**
     * EasyPermissions calls this again after RC_CONTACT is granted, which opens the picker.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contacIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(contacIntent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The SCAN_RESULT extra goes straight into the number field, which then runs the
                // same watcher as typing.
                val data = result.data!!
                val scanResult = data.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(scanResult)
            }
        }

    /**
     * Hides the breakdown so the screen shows no stale result after returning.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        // Runs inside try because viewModel can still be null if onCreate failed to get it.
        try {
            viewModel!!.init()
            viewModel!!.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * Opens ScanActivity with the SCAN_CODE extra set to true and QR_CODE set to false. The result
     * comes back through scanActivityResultLauncher.
     */
    private fun startScan() {
        val scanIntent = Intent(this, ScanActivity::class.java)
        scanIntent.putExtra("SCAN_CODE", true)
        scanIntent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(scanIntent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what lets the methods marked with
        // @AfterPermissionGranted run again once access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "PpobActivity"
    }
}
