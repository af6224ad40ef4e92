/*
 * Lets the user check and pay a gas bill: they enter a customer number, pick a bill type from a
 * spinner, and see the bill breakdown before buying. The bill types come from three
 * comma-separated settings (names, check codes, pay codes) that line up by index, and pgnPos
 * records the chosen index. A check either reuses a reply stored in today's history or is sent
 * through sendCekPascaTrx. Replies come back through the view model's pesanChat2 LiveData into
 * setupChat. regexProduk pulls the result strings out of a reply, and setTxtData turns them into
 * amounts and enables the buy button, whose dialog hands off to preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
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
import com.zalsato.databinding.ActivityPgnBinding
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
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class PgnActivity : BaseActivity() {

    private lateinit var binding: ActivityPgnBinding

    /**
     * Taken from ActivityMain's instance in onCreate rather than created here; its pesanChat2
     * observer is removed again in onDestroy.
     */
    var viewModel: PesanViewModel? = null
    var dbHandler: DbHistory? = null
    /**
     * Holds the last incoming message that matched one of the regexPgn patterns in setupChat.
     */
    var produkGet: String? = null

    /**
     * Raw strings captured by regexProduk; setTxtData strips their non-digits and derives the Int
     * values and formatted rp strings from them.
     */
    var resultTtag: String? = null
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    /**
     * Formatted with formatter using the default locale's grouping separator, e.g. 150000 becomes
     * "150,000" where the separator is a comma.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    /**
     * Stays "TAGIHAN PGN" until cekTagihan replaces it with the chosen spinner name; the buy
     * dialog shows it and passes it on with the transaction.
     */
    var mProdukValue = "TAGIHAN PGN"
    /**
     * These keep their values between setTxtData calls, so when both tagihan and total parse to
     * "0" neither branch runs and tagVal and ttagVal keep the previous bill's numbers.
     */
    var tagVal: Int = 0
    var admVal: Int = 0
    var dendaVal: Int = 0
    var ttagVal: Int = 0
    /**
     * Success patterns joined by "//". When it is empty, setupChat skips bill parsing entirely.
     */
    private var regexPgn: String? = ""
    var regexDobel: String? = ""
    /**
     * hargaPgn, bayarPgn and namaPgn are comma lists aligned by index: for names "A,B" and check
     * codes "X,Y", choosing B sends check code Y. Each list needs at least as many entries as the
     * spinner, or indexing by position throws.
     */
    private var hargaPgn: String? = ""
    private var bayarPgn: String? = ""
    private var namaPgn: String? = ""

    /**
     * Failure patterns joined by "//", taken from gagal_pgn when it is not empty, otherwise from
     * the general kunci.gagal setting.
     */
    var gagal: String? = ""
    private var mTujuan: String? = null
    private var mHargaValue: String? = null
    var mRemark: String? = null
    /**
     * Index of the selected spinner item. The buy click reads it to pick the pay code, so it must
     * match the item whose bill is displayed.
     */
    private var pgnPos = 0

    private val formatter = DecimalFormat("#,###,###")

    var mMessage: String? = null

    var regexSukses: String? = ""
    /**
     * Passed as the counter to preKirimTrx or dialogTrxPin; nothing in this class changes it from
     * "1".
     */
    var counterGet = "1"

    /**
     * Reads the NUMBER column of the picked phone row and writes a digits-only local form into the
     * number field, which fires that field's text watcher.
     */
    var contactActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data!!
            val contactUri: Uri = data.data!!
            val cursor = contentResolver.query(contactUri, null, null, null, null)!!
            cursor.moveToFirst()
            var number = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER))
            cursor.close()
            Log.e("Number", number)
            // Example: "+62 812-3456" becomes "0 812-3456" here, then "08123456" once every
            // non-digit run is removed below.
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace(Regex("\\D+"), "")
            binding.tujuan.setText(number)
        }
    }

    /**
     * Puts the SCAN_RESULT extra into the number field; like typing, this runs the watcher that
     * enables the spinner once the text is longer than four characters.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data!!
            val qrCode = data.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(qrCode)
        }
    }

    companion object {
        private const val TAG = "PgnActivity"
    }

    /**
     * The config values are loaded before initView and clickListener run, because clickListener
     * builds the spinner from namaPgn and initView shows mRemark.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this@PgnActivity)
        super.onCreate(savedInstanceState)
        binding = ActivityPgnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this@PgnActivity)
        try {
            // The double-bang throws when ActivityMain has no instance, and the catch then calls
            // finish(). finish() does not stop the rest of onCreate, which still runs.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat2.observe(this, Observer<String?> { message: String? ->
                if (message!!.contains("//")) {
                    val line: Array<String> = message.split("//").toTypedArray()
                    // the reversed copy is discarded; messages are handled in their original order
                    line.toMutableList().reverse()
                    for (l in line) {
                        if (l.isNotEmpty()) {
                            mMessage = l
                            setupChat(mMessage!!)
                        }
                    }
                } else {
                    mMessage = message
                    setupChat(mMessage!!)
                }
            })
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        val sukses = Setup.getSukses(this@PgnActivity)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel

        val pgn = Setup.getPgn(this@PgnActivity)
        hargaPgn = pgn.harga_pgn
        bayarPgn = pgn.bayar_pgn
        namaPgn = pgn.nama_pgn
        regexPgn = pgn.regex_pgn

        val kunci = Setup.getKunciTrx(this@PgnActivity)
        // A bill-specific failure pattern takes priority; the general one is used only when
        // gagal_pgn is empty.
        gagal = if (!TextUtils.isEmpty(pgn.gagal_pgn)) pgn.gagal_pgn else kunci.gagal

        // The starting intent must carry extras, or the double-bang throws; REMARK may be absent,
        // leaving mRemark null.
        val extras = intent.extras!!
        mRemark = extras["REMARK"] as String?

        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.beli.isEnabled = false
        val prefs = PreferenceManager.getDefaultSharedPreferences(this@PgnActivity)
        // Suggestions appear only when the "kontak" preference is on. A kontakList value of "2"
        // suggests numbers from history; any other value uses phone contacts after the permission
        // check.
        if (prefs.getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                // Passing the numbers through a HashSet removes duplicates, but the list then
                // follows the set's iteration order rather than the history's order.
                val getNomor = dbHandler!!.daoHistory().allHistoryNomor
                val hs: HashSet<String> = HashSet()
                hs.addAll(getNomor)
                getNomor.clear()
                getNomor.addAll(hs)
                val arrayAdapter = RiwayatKontakAdapter(
                    this@PgnActivity,
                    R.layout.select_dialog_item, R.id.text1, getNomor
                )
                // Suggestions open after two typed characters; picking one only hides the
                // keyboard, since the adapter already fills the text.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(arrayAdapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this@PgnActivity) }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * Hides the bill panels when the activity stops; they stay hidden until setTxtData shows a
     * bill again.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * The try covers a null viewModel, which happens when onCreate failed to get ActivityMain's
     * view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * EasyPermissions calls this method again after the RC_CONTACT2 permission is granted, because
     * onRequestPermissionsResult forwards results to it.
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
     * Uses ActivityMain's contact adapter only when ActivityMain reports an auto text view. Each
     * picked item is cast to People, and its data's string becomes the number.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val objItem = binding.tujuan.adapter.getItem(i) as People
                        val nomor = objItem.data.toString()
                        binding.tujuan.setText(nomor)
                        hideKeyboard(this@PgnActivity)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same permission flow as contactsTask but under RC_CONTACT; once allowed, it opens the phone
     * picker, whose result is handled by contactActivityResultLauncher.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactPickIntent = Intent(
                Intent.ACTION_PICK,
                CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(contactPickIntent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.setText(mRemark)
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        // Reads the number again at click time and normalizes it with pascaNumber. The price comes
        // from the displayed total, so the button depends on setTxtData having filled it.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)

            mHargaValue = binding.include.ttag.text.toString()

            // Example: bayarPgn "P1,P2" with pgnPos 1 gives "P2".
            val kodeBayar: String = Regex(",").split(bayarPgn!!, 0).toTypedArray()[pgnPos]

            val dialog = AlertDialog.Builder(this@PgnActivity).create()
            val bind = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The balance line is the R.string.rp4 prefix followed by Util.getSaldo().
            bind.saldo.setText(R.string.rp4)
            bind.saldo.append(Util.getSaldo())
            bind.namaProduk.text = mProdukValue
            bind.noTujuan.text = mTujuan
            bind.harga.text = mHargaValue

            bind.tilJual.visibility = View.VISIBLE
            bind.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                // The watcher removes itself before rewriting the text so that its own setText
                // does not re-enter it, then re-adds itself. "12500" becomes "12,500" with the
                // cursor moved to the end. Text with no digits makes toLong throw a
                // NumberFormatException, which this IllegalArgumentException catch covers.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return
                    bind.jual.removeTextChangedListener(this)
                    try {
                        val originalString = s.toString()
                        val longval: Long = originalString.replace("[^\\d]".toRegex(), "").toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString = decimalFormat.format(longval)

                        //setting text after format to EditText
                        bind.jual.text!!.clear()
                        bind.jual.setText(formattedString)
                        bind.jual.setSelection(bind.jual.text!!.length)
                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }
                    bind.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // Prefills the selling price from binding.harga. This works because the buy button is
            // only enabled after setTxtData writes the total there, and it is disabled again
            // whenever harga is cleared.
            bind.jual.setText(decimalFormat.format(binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))

            bind.kirim.setOnClickListener {
                // Keeps digits only; an empty field is sent as "0".
                var jual: String = bind.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                // When Util.getPinB() is true, the pin from Util.getPin() goes straight to
                // preKirimTrx. Otherwise dialogTrxPin gets the same arguments without a pin.
                if (Util.getPinB()) {
                    val dataPin = Util.getPin()
                    preKirimTrx(kodeBayar, mTujuan!!, dataPin!!.pin_trx!!, mHargaValue!!, mProdukValue, counterGet, jual)
                } else {
                    dialogTrxPin(kodeBayar, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                dialog.dismiss()
            }
            bind.batal.setOnClickListener { dialog.dismiss() }

            dialog.setView(bind.root)
            dialog.show()
        }
        // Saving in AdminCekDialog (key "admpaspgn") stores the "admpas" flag and recomputes the
        // amounts. Before any bill has been parsed, the null result strings make setTxtData catch
        // an exception and keep the buy button disabled.
        binding.adminSet.setOnClickListener {
            val dialog = AdminCekDialog("admpaspgn")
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
            // Clears the field error as soon as the user edits the number.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Fewer than five characters resets the screen: the bill is hidden and cleared, and
            // both buying and the bill-type spinner are disabled.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.spPgn.isEnabled = false
                }
            }

            // The counter shows the digit count, while the enabling test uses the raw length:
            // "12-345" shows 5 and, being 6 characters long, enables the spinner.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val nomor = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = nomor.length.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.spPgn.isEnabled = true
                }
            }
        })

        // Each bill name becomes one spinner item with the same pgn icon, so spinner positions
        // match the comma lists.
        val spNama: Array<String> = Regex(",").split(namaPgn!!, 0).toTypedArray()

        val myList = ArrayList<MySpinnerItem>()
        for (nama in spNama) {
            myList.add(MySpinnerItem(nama, null, Setup.getIcon(this@PgnActivity).pgnUrl))
        }

        setSpinner(binding.spPgn, binding.spPgn, myList, this@PgnActivity)

        // Choosing an item immediately checks the bill for that position with the current number.
        binding.spPgn.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            pgnPos = newIndex
            cekTagihan(newIndex)
        }

        binding.spPgn.setIsFocusable(true)
        // Starts disabled; the number watcher enables it once the text is longer than four
        // characters.
        binding.spPgn.isEnabled = false

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    private fun openMain() {
        finish()
    }

    /**
     * Looks in history for today's records for this number under both the check code and the
     * uppercased pay code. counter starts at 1 and grows for each record dated after getToday()
     * with a message. A successful payment today sets hargaDobel, which forces a fresh check.
     * Otherwise the first such check record is reused: a SUCCESS reply is parsed locally, and
     * anything else opens openDialogDobelCek, with no new request sent.
     */
    private fun cekTagihan(pos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        if (pos > -1) {
            mProdukValue = Regex(",").split(namaPgn!!, 0).toTypedArray()[pos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)

            val harga: Array<String> = Regex(",").split(hargaPgn!!, 0).toTypedArray()

            val spPrice = harga[pos]

            val list = ArrayList<String>()
            list.clear()
            val cekHarga = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, spPrice)

            val bayar = Regex(",").split(bayarPgn!!, 0).toTypedArray()[pos]
            val bayarHistory: List<DataHistory> =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, bayar.uppercase(Locale.getDefault()))
            var hargaDobel = false
            var counter = 1
            if (bayarHistory.isNotEmpty()) {
                for (history in bayarHistory) {
                    AppLog.d(history.sn)
                    val tgl = stringToDate(history.tgl!!, System.currentTimeMillis())

                    if (tgl.after(getToday())) {
                        if (history.msg!!.isNotEmpty() && history.status == "SUKSES") {
                            hargaDobel = true
                            counter++
                        }
                    }
                }
            }
            // Example: one successful payment and one check record today make counter 3, and
            // hargaDobel sends a new check with "3".
            if (cekHarga.isNotEmpty()) {
                for (history in cekHarga) {
                    AppLog.d(history.sn)
                    val tgl = stringToDate(history.tgl!!, System.currentTimeMillis())

                    if (tgl.after(getToday())) {
                        if (history.msg!!.isNotEmpty()) {
                            counter++
                            if (!hargaDobel) {
                                if (history.status == "SUKSES") {
                                    regexProduk(history.msg!!)
                                } else {
                                    openDialogDobelCek(history)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $spPrice")
            sendCekPascaTrx(spPrice, mTujuan, counter.toString())
        } else {
            // Reached when no spinner item is selected (position -1).
            Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    private fun regexProduk(produkGet: String?) {
        // regexPgn holds several patterns joined by "//", and the first one that matches the reply
        // wins. Missing fields default to jml_bulan "1" and "0" for the amounts. setTxtData runs
        // only when a pattern matched, so a stored reply cannot show the previous bill.
        val regex = Regex("//").split(regexPgn!!, 0).toTypedArray()
        for (r in regex) {
            if (regexReturnCek(produkGet, r)) {
                binding.include.nama.text = regexReturnStrip(produkGet, r, "nama")
                binding.include.periode.text = regexReturnStrip(produkGet, r, "periode")
                binding.include.standMeter.text = regexReturnStrip(produkGet, r, "stand_meter")
                binding.include.volume.text = regexReturnStrip(produkGet, r, "volume")
                resultBulan = regexReturnEmpty(produkGet, r, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"

                resultTag = regexReturnEmpty(produkGet, r, "tagihan")
                if (resultTag.isNullOrEmpty()) resultTag = "0"

                resultAdmin = regexReturnEmpty(produkGet, r, "admin")
                if (resultAdmin.isNullOrEmpty()) resultAdmin = "0"

                resultDenda = regexReturnEmpty(produkGet, r, "denda")
                if (resultDenda.isNullOrEmpty()) resultDenda = "0"

                resultTtag = regexReturnEmpty(produkGet, r, "total")
                if (resultTtag.isNullOrEmpty()) resultTtag = "0"

                setTxtData()
                break
            }
        }
    }


    /**
     * A custom admin fee applies only when the "admpas" flag is true and the stored "admpaspgn"
     * value is not "DEFAULT"; otherwise the parsed admin is used. With "admbln" on, admin is
     * multiplied by the month count. A missing value, or digits beyond Int range, ends in the
     * catches with the buy button disabled.
     */
    fun setTxtData() {
        try {
            var adm: String? = KodeExtension().getString("admpaspgn")
            if (!KodeExtension().getBoolean("admpas", false) || adm == "DEFAULT") adm = resultAdmin
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            adm = adm!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            val multiAdm: Int = if (PreferenceManager.getDefaultSharedPreferences(this@PgnActivity)
                    .getBoolean("admbln", false)
            ) resultBulan!!.replace("\\D+".toRegex(), "")
                .toInt() else 1
            admVal = adm.toInt() * multiAdm

            val denda = resultDenda!!.toInt()
            // Example: tagihan 100000, admin 2500, two months with admbln, denda 0 gives admVal
            // 5000 and total 105000. With tagihan "0" and total 52500, admin 2500 and denda 0 give
            // tagihan 50000.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denda)
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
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

        // Only a successful calculation reaches here; it shows the breakdown, copies the total
        // into harga for the buy dialog, and enables buying.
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

    /**
     * Works on mMessage, which the observer sets to the same text just before the call. A message
     * is handled only if it contains the normalized current number. Success and failure patterns
     * are checked independently, so one message can both fill a bill and raise a failure.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (mMessage!!.contains(mTujuan!!)) {
            val processHelper = ProsesHelper(this)
            processHelper.onProses(this, mMessage!!)

            if (regexPgn!!.isNotEmpty()) {
                val regex = Regex("//").split(regexPgn!!, 0).toTypedArray()
                for (r in regex) {
                    if (regexReturnCek(mMessage, r)) {
                        produkGet = mMessage
                        Log.d("getMessage2", mMessage!!)
                        regexProduk(mMessage!!)
                        hideProgressDialog()
                        break
                    }
                }
            }

            // The first failure pattern that matches decides the outcome. A non-empty "keterangan"
            // capture opens the failure dialog, and regexGagalCek decides whether the sneaker is
            // shown and the progress dialog hidden.
            if (gagal!!.isNotEmpty()) {
                val regex = Regex("//").split(gagal!!, 0).toTypedArray()
                for (pola in regex) {
                    if (regexReturnCek(mMessage, pola)) {
                        val error: String = regexReturnEmpty(mMessage, pola, "keterangan")
                        if (error.isNotEmpty()) {
                            dialogGagal("TRANSAKSI GAGAL", error)
                        }
                        if (regexGagalCek(mMessage, pola)) {
                            showSneaker(this@PgnActivity, mMessage)
                            hideProgressDialog()
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * Opens ScanActivity for barcode scanning (SCAN_CODE true, QR_CODE false); the result comes
     * back through scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this@PgnActivity, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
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
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
