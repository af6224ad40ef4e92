/*
 * Looks up a bill for a customer number and lets the user pay it. The number can be typed, taken
 * from history or contacts, or scanned. onCreate loads the area, region, check-code and pay-code
 * lists and the reply patterns from Setup, then subscribes to the shared view model's pesanChat2
 * stream. Picking a region runs spSet, which sets kodeBayar and calls cekTagihan; that either
 * reuses a history record or sends a new check request. Replies flow through setupChat into
 * regexProduk and setTxtData, which fill the panel and enable beli. Beli opens a confirm dialog
 * that hands the order to preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPbbBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.KunciTrx
import com.zalsato.model.RegexInput
import com.zalsato.model.TagihPbb
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.sydavex.BissSpinner
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale

class PbbActivity : BaseActivity() {
    var dendaVal: Int = 0
    /**
     * admVal, tagVal and ttagVal are whole amounts recomputed on every setTxtData call; ttagVal is
     * the total that ends up in the harga field and the confirm dialog.
     */
    var admVal: Int = 0
    var tagVal: Int = 0
    var ttagVal: Int = 0
    var produkGet: String? = null
    /**
     * Display strings of the amounts, grouped by formatter; they are written only after setTxtData
     * finishes without an exception.
     */
    var rpdenda: String? = null
    var rpadm: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    /**
     * Raw amount and month strings pulled from a reply by regexProduk. Missing groups default to
     * "0", or "1" for the month count, before setTxtData strips them to digits.
     */
    private var resultDenda: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultBulan: String? = null
    /**
     * Taken from the REMARK extra of the launching intent and shown in the remark field.
     */
    var mRemark: String? = null
    /**
     * The reply segment currently being handled; the observer sets it just before each setupChat
     * call.
     */
    var mMessage: String? = null
    /**
     * Product label shown in the confirm dialog and passed on when the order is sent.
     */
    var mProdukValue: String = "PBB"
    private var mTujuan: String? = null
    private var mHargaValue: String? = null
    var viewModel: PesanViewModel? = null
    private lateinit var binding: ActivityPbbBinding
    var regexDobel: String? = ""
    /**
     * Reply patterns separated by "//"; while it is empty, setupChat skips bill matching.
     */
    private var regexPbb: String? = ""
    /**
     * Both code strings and wilayahPbb share one layout. With areas configured, they are split by
     * ';' per area and then ',' per region; otherwise they are split by ',' only. Their counts
     * must line up index by index, or spSet and its click handler index past an array end.
     */
    private var kodeCekPbb: String? = ""
    private var kodeBayarPbb: String? = ""
    private var wilayahPbb: String? = ""
    /**
     * Comma-separated area names; when empty, the area spinner is hidden and the region list is
     * flat.
     */
    private var areaPbb: String? = ""
    /**
     * -1 means no area has been chosen, which spSet treats as the flat region layout.
     */
    private var pbbPos = -1
    /**
     * Pay code of the chosen region; it must be set before cekTagihan uses it for the history
     * lookup and before beli sends it.
     */
    var kodeBayar: String? = null
    /**
     * Failure patterns separated by "//", checked by setupChat after the bill patterns.
     */
    var gagal: String? = ""
    /**
     * Groups thousands with the default locale's separator; for example 1234567 formats as
     * "1,234,567" in an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var regexSukses: String? = ""
    /**
     * Counter value passed on when an order is sent from the confirm dialog.
     */
    var counterGet: String = "1"
    var dbHandler: DbHistory? = null

    /**
     * Handles a contact picked through contactsTask2. It reads the Phone.NUMBER column of the
     * returned row and turns "+62" into "0". It then drops every non-digit, so "+62 812-34"
     * becomes "0 812-34" and finally "081234".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val intent: Intent? = result.data
            val contactUri: Uri? = intent!!.data
            val cursor: Cursor? = contentResolver!!.query(contactUri!!, null, null, null, null)
            cursor!!.moveToFirst()
            var phoneNumber: String = cursor.getString(cursor.getColumnIndex(Phone.NUMBER))
            cursor.close()
            Log.e("Number", phoneNumber)
            if (phoneNumber.contains("+62")) phoneNumber = phoneNumber.replace("+62", "0")
            phoneNumber = phoneNumber.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(phoneNumber)
        }
    }
    /**
     * Copies the SCAN_RESULT extra unchanged into tujuan, which fires the tujuan watcher like
     * typed input.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val intent: Intent? = result.data
            val contents: String? = intent!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(contents)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = ThemeColors(this@PbbActivity)
        super.onCreate(savedInstanceState)
        binding = ActivityPbbBinding.inflate(getLayoutInflater())
        val mView: View = binding.getRoot()
        setContentView(mView)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this@PbbActivity)

        // The view model comes from the live ActivityMain instance; any failure here, such as no
        // instance, closes this screen.
        try {
            val act: ActivityMain? = ActivityMain.Companion.getInstance()
            viewModel = act!!.viewModel
            viewModel!!.init()
            // One emission may hold several replies joined by "//". Each non-empty piece is
            // processed in turn, so "A//B" runs setupChat for A and then for B.
            viewModel!!.pesanChat2!!.observe(this) { message: String ->
                if (message.contains("//")) {
                    val strings: Array<String> = message.split("//").toTypedArray()
                    // Reverses a copy only; the messages are handled in their original order
                    Collections.reverse(strings.toMutableList())

                    for (s in strings) {
                        if (s.isNotEmpty()) {
                            mMessage = s
                            setupChat(s)
                        }
                    }
                } else {
                    mMessage = message
                    setupChat(message)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()
        // Config must be loaded before initView and clickListener, because both read areaPbb and
        // the code lists.
        val sukses: RegexInput = Setup.getSukses(this@PbbActivity)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel
        val pbb: TagihPbb = Setup.getPbb(this@PbbActivity)
        kodeCekPbb = pbb.kodeCekPbb
        kodeBayarPbb = pbb.kodeBayarPbb
        wilayahPbb = pbb.wilayahPbb
        areaPbb = pbb.areaPbb
        regexPbb = pbb.regex_pbb
        val kunciTrx: KunciTrx = Setup.getKunciTrx(this@PbbActivity)
        // A product-specific failure pattern wins over the generic one from kunciTrx when it is
        // non-empty.
        gagal =
            (if (!TextUtils.isEmpty(pbb.gagal_pbb)) pbb.gagal_pbb else kunciTrx.gagal)

        // MESSAGE //
        val extras: Bundle = getIntent().getExtras()!!
        // getExtras() is forced non-null, so this screen has to be started with extras.
        mRemark = extras.get("REMARK") as String?

        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.setEnabled(false)
        // Suggestions are on only when the "kontak" preference is true. kontakList "2", the
        // default, uses past destination numbers; any other value uses device contacts behind a
        // permission check.
        if (PreferenceManager.getDefaultSharedPreferences(this@PbbActivity)
                .getBoolean("kontak", false)
        ) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val hlist =
                    dbHandler!!.daoHistory().allHistoryNomor
                // Duplicates are removed through a HashSet, which also loses the original order;
                // hlist is then refilled in place and handed to the adapter.
                val listWithoutDuplicates: List<String?> = ArrayList<String?>(HashSet<String?>(hlist))
                hlist.clear()
                hlist.addAll(listWithoutDuplicates)
                val riwayatAdapter =
                    RiwayatKontakAdapter(
                        this,
                        R.layout.select_dialog_item,
                        R.id.text1,
                        hlist
                    )
                // Suggestions appear after two typed characters; picking one only hides the
                // keyboard, because the adapter already fills the text.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter<RiwayatKontakAdapter?>(riwayatAdapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this@PbbActivity) }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * EasyPermissions calls this again after RC_CONTACT2 is granted, because
     * onRequestPermissionsResult forwards results to it.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            // Have permission, do the thing!
            kontakList()
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Reuses the contact adapter held by ActivityMain, and only when that activity reports a
     * non-null auto-text view. A picked People entry writes its data into tujuan.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.Companion.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.Companion.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val data =
                            binding.tujuan.adapter.getItem(i) as People
                        val textValue = data.data.toString()
                        binding.tujuan.setText(textValue)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system phone picker; the result comes back through contactActivityResultLauncher,
     * and a grant of RC_CONTACT re-runs this method.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // Have permission, do the thing!

            val pickContact: Intent = Intent(Intent.ACTION_PICK, Phone.CONTENT_URI)
            contactActivityResultLauncher!!.launch(pickContact)
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Starts with the result panel hidden and beli disabled; the area row is shown only when areas
     * are configured.
     */
    private fun initView() {
        binding.beli.setEnabled(false)
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        binding.include.dendaLay.visibility = View.GONE
        binding.area.visibility =
            if (areaPbb.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { v: View? -> openMain() }
        // Reads the number and the displayed total at click time, so both reflect the last
        // setTxtData run. The dialog binding declared below shadows the activity binding inside
        // this block.
        binding.beli.setOnClickListener { v: View? ->
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            val alert: AlertDialog = AlertDialog.Builder(this@PbbActivity).create()
            @SuppressLint("SetTextI18n") val binding: DialogTransaksiBinding =
                DialogTransaksiBinding.inflate(getLayoutInflater())
            alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.saldo.setText(R.string.rp4)
            binding.saldo.append(Util.saldo)
            binding.namaProduk.setText(mProdukValue)
            binding.noTujuan.setText(mTujuan)
            binding.harga.setText(mHargaValue)
            binding.tilJual.visibility = View.VISIBLE
            binding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Re-formats the selling price as digits are typed, so typing "12345" shows
                // "12,345" with the cursor at the end. The watcher removes itself before setText,
                // because its own edit would otherwise fire it again. Input with no digits makes
                // toLong throw NumberFormatException, a subclass of IllegalArgumentException,
                // which is caught; the watcher is then re-added.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return
                    val mWatcher: TextWatcher = this
                    binding.jual.removeTextChangedListener(mWatcher)
                    try {
                        var originalString: String = s.toString()
                        val longval: Long
                        originalString = originalString.replace("[^\\d]".toRegex(), "")
                        longval = originalString.toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString: String = decimalFormat.format(longval)
                        //setting text after format to EditText
                        binding.jual.text!!.clear()
                        binding.jual.setText(formattedString)
                        binding.jual.setSelection(binding.jual.text!!.length)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }

                    binding.jual.addTextChangedListener(mWatcher)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Pre-fills the selling price with the digits of the screen's harga field.
            // this@PbbActivity is needed because binding here means the dialog binding.
            binding.jual.setText(decimalFormat.format(this@PbbActivity.binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))
            binding.kirim.setOnClickListener { v1: View? ->
                var kurang: String = binding.jual.text.toString()
                // Keeps only digits, and an empty result becomes "0", so the selling price sent is
                // never blank.
                kurang = kurang.replace("[\\D+]".toRegex(), "")
                if (kurang!!.isEmpty()) kurang = "0"
                // When Util.pinB is set, the stored transaction PIN is sent straight away;
                // otherwise dialogTrxPin asks for it.
                if (Util.pinB) preKirimTrx(
                    kodeBayar,
                    mTujuan!!,
                    Util.pin.pin_trx!!,
                    mHargaValue!!,
                    mProdukValue,
                    counterGet,
                    kurang
                )
                else dialogTrxPin(
                    kodeBayar, mTujuan!!, mHargaValue!!,
                    mProdukValue, counterGet, kurang
                )
                alert.dismiss()
            }
            binding.batal.setOnClickListener { v12: View? -> alert.dismiss() }
            alert.setView(binding.getRoot())
            alert.show()
        }
        // The dialog edits the "admpaspbb" value. Its save flag is stored as "admpas", and
        // setTxtData then recomputes the amounts using the new setting.
        binding.adminSet.setOnClickListener { v: View? ->
            val adminCekDialog = AdminCekDialog("admpaspbb")
            adminCekDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    KodeExtension().putBoolean("admpas", simpan)
                    setTxtData()
                }
            })
            adminCekDialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener { v: View? -> checkCameraPermissions() }

        /* Mask */
        val tujuan: EditText = binding.tujuan
        textMask(tujuan)
        // Fewer than five characters resets the lookup: the panel is hidden, the price is cleared,
        // beli is disabled and both spinners are cleared. From five characters up, the check
        // section is shown. The counter counts digits only, so "12.345" shows 5.
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.setEnabled(false)
                    binding.cekLay.visibility = View.GONE
                    binding.wilayah.visibility = View.GONE
                    binding.spnPbb2.clear()
                    binding.spnPbb.clear()
                }
            }

            override fun afterTextChanged(s: Editable) {
                val textValue: String
                if (s.isEmpty()) {
                    binding.tujCounter.setText("0")
                    return
                }
                textValue = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.setText((textValue.length).toString())
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    // With areas configured, the region list appears only after an area is chosen.
                    if (areaPbb.isNullOrEmpty()) binding.wilayah.visibility = View.VISIBLE
                }
            }
        })

        // Split by ',' so each area name lines up with its ';' segment in the code lists.
        val areaList: Array<String> =
            Regex(",").split(areaPbb!!, 0).toTypedArray()
        if (areaPbb!!.isNotEmpty()) {
            binding.spnPbb2.visibility = View.VISIBLE
            binding.spnPbb2.setItems(areaList)
            binding.spnPbb2.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    Log.d(TAG, "pbbPos = $position")
                    pbbPos = position
                    spSet(pbbPos)
                    binding.wilayah.visibility = View.VISIBLE
                }
            })
        } else {
            binding.spnPbb2.visibility = View.GONE
            binding.wilayah.visibility = View.VISIBLE
            // Flat mode fills the region spinner at once, using pbbPos -1.
            spSet(pbbPos)
        }

        // Contact
        binding.contact.setOnClickListener { v: View? ->
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Fills the region spinner for an area. For example, with wilayahPbb "A,B;C" and pbbPos 1, the
     * list is ["C"]; with pbbPos -1 it splits the whole string by ',' instead. The check and pay
     * codes at the same position are captured for the click handler.
     */
    private fun spSet(pbbPos: Int) {
        binding.spnPbb.clear()
        val wilayahList: Array<String>
        val kodeList: Array<String>
        val kodeBayarList: Array<String>
        if (pbbPos > -1) {
            val pWilayahList: Array<String> =
                Regex(";").split(wilayahPbb!!, 0).toTypedArray()
            val pkodeList: Array<String> =
                Regex(";").split(kodeCekPbb!!, 0).toTypedArray()
            val pkodeBayarList: Array<String> =
                Regex(";").split(kodeBayarPbb!!, 0).toTypedArray()
            val wilayah = pWilayahList[pbbPos]
            val kode = pkodeList[pbbPos]
            val kodeBayar = pkodeBayarList[pbbPos]
            wilayahList = Regex(",").split(wilayah, 0).toTypedArray()
            kodeList = Regex(",").split(kode, 0).toTypedArray()
            kodeBayarList = Regex(",").split(kodeBayar, 0).toTypedArray()
            binding.spnPbb.setItems(wilayahList)
        } else {
            wilayahList = Regex(",").split(wilayahPbb!!, 0).toTypedArray()
            kodeList = Regex(",").split(kodeCekPbb!!, 0).toTypedArray()
            kodeBayarList = Regex(",").split(kodeBayarPbb!!, 0).toTypedArray()
            binding.spnPbb.setItems(wilayahList)
        }
        binding.spnPbb.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d(TAG, "pbbPos = $position")
                // kodeBayar must be set before cekTagihan, which uses it for the payment-history
                // lookup.
                kodeBayar = kodeBayarList[position]
                cekTagihan(position, kodeList[position])
            }
        })
    }

    /**
     * Decides whether a fresh check is needed. markCount starts at 1 and grows for each qualifying
     * pay-code record and check record dated after getToday(). With one successful payment and one
     * check both qualifying, it ends at 3, and a new check is sent with "3". The first qualifying
     * check record is reused only while no payment succeeded: a "SUKSES" record refills the panel,
     * and any other status goes to openDialogDobelCek. Either way, no request is sent.
     */
    private fun cekTagihan(pbbPos: Int, kodesend: String) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        if (pbbPos > -1) {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            AppLog.d(mTujuan + " " + kodesend)
            // History is keyed by the normalized number and the check code; the payment query
            // below uses the upper-cased pay code.
            val listCek: List<DataHistory> = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodesend)
            var markCount = 1
            var sudahBayar = false
            for (m: DataHistory in dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeBayar!!.uppercase(Locale.getDefault()))) {
                AppLog.d(m.sn)
                if (stringToDate(m.tgl!!, System.currentTimeMillis()).after(getToday())) {
                    if (m.msg!!.isNotEmpty() && m.status == "SUKSES") {
                        markCount += 1
                        sudahBayar = true
                    }
                }
            }
            if (listCek.isNotEmpty()) {
                for (m: DataHistory in listCek) {
                    AppLog.d(m.sn)
                    if (stringToDate(m.tgl!!, System.currentTimeMillis()).after(getToday())) {
                        if (m.msg!!.isNotEmpty()) {
                            markCount += 1
                            if (!sudahBayar) {
                                if (m.status == "SUKSES") {
                                    regexProduk(m.msg!!)
                                } else {
                                    openDialogDobelCek(m)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $kodesend")
            sendCekPascaTrx(kodesend, mTujuan, markCount.toString())
        }
    }

    /**
     * Tries each "//"-separated pattern in regexPbb and uses only the first that matches. Text
     * fields come from the message after clearEnter, while amounts come from the raw message.
     * setTxtData runs even when nothing matched, and then works with the result values left from
     * before.
     */
    private fun regexProduk(produk: String) {
        val produkClear = clearEnter(produk)
        val splitArray: Array<String> = Regex("//").split(regexPbb!!, 0).toTypedArray()
        for (regexDefault: String in splitArray) {
            if (regexReturnCek(produkClear, regexDefault)) {
                binding.include.nama.setText(regexReturnStrip(produkClear, regexDefault, "nama"))
                binding.include.alamat.setText(
                    regexReturnStrip(
                        produkClear,
                        regexDefault,
                        "alamat"
                    )
                )
                binding.include.tanah.setText(regexReturnStrip(produkClear, regexDefault, "tanah"))
                binding.include.periode.setText(regexReturnStrip(produkClear, regexDefault, "periode"))
                resultBulan = regexReturnEmpty(produk, regexDefault, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"

                resultTag = regexReturnEmpty(produk, regexDefault, "tagihan")
                if (resultTag.isNullOrEmpty()) resultTag = "0"
                resultAdmin = regexReturnEmpty(produk, regexDefault, "admin")
                if (resultAdmin.isNullOrEmpty()) resultAdmin = "0"
                resultDenda = regexReturnEmpty(produk, regexDefault, "denda")
                if (resultDenda.isNullOrEmpty()) resultDenda = "0"
                resultTtag = regexReturnEmpty(produk, regexDefault, "total")
                if (resultTtag.isNullOrEmpty()) resultTtag = "0"
                break
            }
        }
        setTxtData()
    }

    @SuppressLint("SetTextI18n")
    fun setTxtData() {
        try {
            var admin: String? = KodeExtension().getString("admpaspbb")
            if (!KodeExtension().getBoolean("admpas", false) || admin == "DEFAULT") admin = resultAdmin
            // Stripping to digits turns "Rp 100.000" into "100000". A value with no digits becomes
            // "", which fails toInt and takes the catch path.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            admin = admin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            /* ADMIN AKTIF BULAN*/
            val defaultSharedPreferences: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this@PbbActivity)
            val adminBln = defaultSharedPreferences.getBoolean("admbln", false)
            var aktifBulan = 1
            if (adminBln) aktifBulan = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            // Values beyond Int range throw NumberFormatException. That, and a null admin, are
            // only logged, and the fields and panel below are then left as they were.
            admVal = (admin.toInt() * aktifBulan)
            val denda = resultDenda!!.toInt()
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = (tagVal + admVal + denda)
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = (ttagVal - (admVal + denda))
            } else {
                tagVal = 0
                ttagVal = admVal + denda
            }

            /* Rupiah */formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
            return
        } catch (ne: NullPointerException) {
            ne.printStackTrace()
            return
        }

        // Reached only after a clean computation; it shows the panel, puts the total into harga
        // and enables beli.
        binding.include.bulan.setText(resultBulan)
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        /* ACTION */binding.harga.setText(rpttag)
        binding.beli.setEnabled(true)
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Works on mMessage rather than s; the observer sets both to the same text. Replies that do
     * not contain the current normalized number are ignored. Otherwise ProsesHelper receives the
     * reply before any pattern matching.
     */
    private fun setupChat(s: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) return
        val proses: ProsesHelper = ProsesHelper(this@PbbActivity)
        proses.onProses(this@PbbActivity, mMessage!!)

        if (regexPbb!!.isNotEmpty()) {
            val splitArray: Array<String> =
                Regex("//").split(regexPbb!!, 0).toTypedArray()
            for (regex1: String in splitArray) {
                if (regexReturnCek(mMessage!!, regex1)) {
                    produkGet = mMessage
                    Log.d("getMessage2", mMessage!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        // GAGAL
        if (gagal!!.isNotEmpty()) {
            val array: Array<String> = Regex("//").split(gagal!!, 0).toTypedArray()
            for (i in array.indices) {
                val gagal = array[i]
                if (regexReturnCek(mMessage!!, gagal!!)) {
                    val sk: String =
                        regexReturnEmpty(mMessage!!, gagal!!, "keterangan")
                    if (sk.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", sk)
                    if (regexGagalCek(mMessage!!, gagal!!)) {
                        showSneaker(this,mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }
        }
    }

    /**
     * Asks ScanActivity for barcode mode with QR off; the result arrives through
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent: Intent = Intent(this@PbbActivity, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher!!.launch(intent)
    }

    /**
     * A grant of RC_CAMERA re-runs this method through EasyPermissions, which then starts the
     * scan.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            // Have permission, do the thing!
            startScan()
        } else {
            val rationale =
                "Aplikasi membutuhkan izin untuk akses CAMERA"
            // Request one permission
            EasyPermissions.requestPermissions(
                this,
                rationale,
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, @NonNull permissions: Array<String>,
        @NonNull grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Hides the result panel and sheet; the fields and the enabled state of beli are left as they
     * are.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.setVisibility(View.GONE)
        binding.bottomSheet.setVisibility(View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            // Removing this activity's observers stops later pesanChat2 emissions from reaching a
            // destroyed screen.
            viewModel!!.pesanChat2!!.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.setVisibility(View.GONE)
    }

    companion object {
        private const val TAG = "PbbActivity"
    }
}
