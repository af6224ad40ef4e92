/*
 * Runs the bill check and payment screen for PDAM accounts. The user types a customer number,
 * optionally picks an area, then picks a region. That choice selects a check code and a payment
 * code. A check is then either served from today's history or sent through sendCekPascaTrx.
 * Replies arrive on the shared viewModel's pesanChat2 stream and go through setupChat and
 * regexProduk into the result fields. setTxtData turns those fields into the bill breakdown and
 * enables the buy button. The buy button opens a confirmation dialog that hands off to preKirimTrx
 * or dialogTrxPin. So the region pick must come before a check, and a parsed reply must come
 * before a purchase.
 */
package com.zalsato.activitymenu

import android.Manifest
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
import android.widget.AdapterView.OnItemClickListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.zalsato.databinding.ActivityPdamBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.getToday
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.KodeTagihan
import com.zalsato.utils.Pin
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Holds the state of one check-then-pay cycle. Reply fields written by regexProduk are read later
 * by setTxtData, and the region's payment code is read by the buy button.
 */
class PdamActivity : BaseActivity() {

    /**
     * Destination number, uppercased and passed through pascaNumber. It is rebuilt from the text
     * field at check time, at buy time and on every reply, and setupChat ignores any reply that
     * does not contain it.
     */
    private var mTujuan: String? = null
    /**
     * Payment code of the region picked last, set by the spnPdam listener. cekTagihan and the buy
     * button both read it, so a region must be picked first.
     */
    var kodeBayar: String? = null
    private var mHargaValue: String? = null
    /**
     * One or more reply patterns joined by "//", tried in order; the first that matches is used.
     */
    private var regexPdam: String? = ""
    /**
     * kodeCekPdam, kodeBayarPdam and wilayahPdam are parallel lists: the region at index i uses
     * check code i and payment code i. When areas exist, ";" separates the areas and "," separates
     * the items inside an area.
     */
    private var kodeCekPdam: String? = ""
    private var kodeBayarPdam: String? = ""
    private var wilayahPdam: String? = ""
    /**
     * Comma-separated area names; when empty, the region lists are read as one flat list.
     */
    private var areaPdam: String? = ""
    /**
     * Formatted strings of the amounts, produced by setTxtData and shown in the breakdown.
     */
    var rpdenda: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    /**
     * Raw amounts captured from a reply. regexProduk defaults the month count to "1" and the
     * others to "0" when a capture is empty.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null
    /**
     * Index of the chosen area, or -1 when no areas are configured.
     */
    private var pdamPos: Int = -1
    /**
     * Integer amounts computed by setTxtData; ttagVal becomes the price shown and bought.
     */
    var dendaVal = 0
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    var dbHandler: DbHistory? = null
    var viewModel: PesanViewModel? = null
    private lateinit var binding: ActivityPdamBinding
    /**
     * Groups thousands using the default locale's grouping separator, e.g. 1234567 becomes
     * "1,234,567" under an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPdamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)
        try {
            // If the main activity instance is missing, the !! throws inside this try and the
            // screen finishes.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // A single emission can carry several replies joined by "//". Each non-empty chunk is
            // handled in arrival order. mMessage is set first because setupChat reads that field,
            // not its parameter.
            viewModel!!.pesanChat2.observe(this) { pesan: String ->
                if (pesan.contains("//")) {
                    val split =
                        pesan.split("//").toTypedArray()
                    val bits = split.toMutableList()
                    bits.reverse()
                    for (item in split) {
                        if (item.isNotEmpty()) {
                            mMessage = item
                            setupChat(item)
                        }
                    }
                } else {
                    mMessage = pesan
                    setupChat(pesan)
                }
            }

        } catch (e: Exception) {
            e.stackTrace
            // Any failure while subscribing to replies closes the screen, since nothing could be
            // received without it.
            finish()
        }

        setBackColor()

        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel

        val pdam: KodeTagihan = Setup.getPdam(this)
        kodeCekPdam = pdam.kodeCekPdam
        kodeBayarPdam = pdam.kodeBayarPdam
        wilayahPdam = pdam.wilayahPdam
        areaPdam = pdam.areaPdam
        regexPdam = pdam.regex_pdam

        val kunciTrx = Setup.getKunciTrx(this)
        // Failure patterns specific to PDAM take precedence; the generic transaction failure
        // patterns are used only when the PDAM ones are empty.
        gagal = if (TextUtils.isEmpty(pdam.gagal_pdam)) {
            kunciTrx.gagal
        } else {
            pdam.gagal_pdam
        }

        val extras = intent.extras
        // The caller must pass extras; a missing bundle throws here. REMARK may be absent and then
        // shows as empty.
        mRemark = extras!!.get("REMARK") as String?

        initView()

        clickListener()

        // Nothing is shown or buyable until a reply has been parsed.
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        // Number suggestions appear only when the "kontak" preference is on. The "kontakList"
        // value "2" (also the default) uses past destination numbers from history; any other value
        // uses device contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val history = dbHandler!!.daoHistory()
                val riwayat = history.allHistoryNomor
                // The HashSet removes repeated numbers but does not keep their original order.
                val dedup = HashSet(riwayat)
                riwayat.clear()
                riwayat.addAll(dedup)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item, R.id.text1, riwayat
                )
                // Suggestions appear after two typed characters; picking one only hides the
                // keyboard, and the adapter fills in the text.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(
                        this
                    )
                }
            } else {
                contactsTask()
            }
        }

    }

    /**
     * EasyPermissions calls this again on its own once READ_CONTACTS is granted under RC_CONTACT2.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            // Have permission, do the thing!
            kontakList()
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Reuses the contact adapter owned by the main activity, only when its auto-complete view
     * exists. A picked People entry has its data string written into the number field, and any
     * failure is only logged.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val p =
                            binding.tujuan.adapter.getItem(
                                position
                            ) as People
                        val contNum = p.data.toString()
                        binding.tujuan.setText(contNum)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the result panels when the screen leaves view; the buy button's state is left as it
     * was.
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
        try {
            // Detaches this screen's observer from the shared stream, so replies stop reaching a
            // destroyed activity.
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(
            null, null, null, null
        )
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        binding.include.dendaLay.visibility = View.GONE
        // The area row is shown only when areas are configured.
        binding.area.visibility =
            if (areaPdam.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            // Reads the number and the total again from the screen at tap time, so the dialog
            // shows what is currently displayed.
            mTujuan = binding.tujuan.text.toString().uppercase(Locale.ROOT)
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            val builderX =
                AlertDialog.Builder(this@PdamActivity)
            val dialogBinding = DialogTransaksiBinding.inflate(
                layoutInflater
            )
            val dialogx: AlertDialog = builderX.create()
            dialogx.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // Balance line: the string resource followed by the current balance from Util.
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mProdukValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue
            dialogBinding.tilJual.visibility = View.VISIBLE
            // Keeps the sale price field grouped while typing. The watcher removes itself before
            // rewriting the text, so setText does not call it again in a loop. For example
            // "12,5000" is stripped to 125000 and shown as "125,000", with the cursor moved to the
            // end. Digits beyond the Long range raise NumberFormatException, which is logged, and
            // the text is left as typed.
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return
                    dialogBinding.jual.removeTextChangedListener(this)
                    try {
                        val longval: Long
                        longval = s.toString().replace("[^\\d]".toRegex(), "").toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString: String = decimalFormat.format(longval)

                        dialogBinding.jual.text!!.clear()
                        dialogBinding.jual.setText(formattedString)
                        dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                    } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            // Prefills the sale price with the bill total; harga holds the formatted total from
            // setTxtData, so "150,000" becomes 150000 before reformatting.
            dialogBinding.jual.setText(
                decimalFormat.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()
                )
            )
            dialogBinding.kirim.setOnClickListener {
                val laba: String = dialogBinding.jual.text.toString()
                // The character class removes every non-digit character. An empty result is sent
                // as "0", so the sale price is never blank.
                val regexLaba: String = laba.replace("[\\D+]".toRegex(), "")
                val labaFix = if (regexLaba.isEmpty()) "0" else regexLaba
                // With a stored PIN the transaction goes straight to preKirimTrx. Otherwise
                // dialogTrxPin asks for the PIN. Both receive the same code, number, price,
                // product, counter and sale price.
                if (Util.getPinB()) {
                    val pin: Pin = Util.getPin()
                    preKirimTrx(
                        kodeBayar,
                        mTujuan!!,
                        pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        labaFix
                    )
                } else {
                    dialogTrxPin(
                        kodeBayar,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        labaFix
                    )
                }
                // The confirmation dialog closes on either path, before the transaction result
                // comes back.
                dialogx.dismiss()
            }
            dialogBinding.batal.setOnClickListener { dialogx.dismiss() }
            dialogx.setView(dialogBinding.root)
            dialogx.show()

        }

        // Stores the dialog's choice as the "admpas" flag, then recomputes the breakdown.
        // setTxtData then uses or ignores the stored "admpaspdam" fee.
        binding.adminSet.setOnClickListener {
            val dialog =
                AdminCekDialog("admpaspdam")
            dialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    val admpasUse =
                        KodeExtension()
                    admpasUse.putBoolean("admpas", simpan)
                    setTxtData()
                }
            })
            dialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener { checkCameraPermissions() }

        binding.tujuan.textMask()

        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Clears any earlier validation error as soon as the number is edited.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Dropping below five characters cancels the current check. It hides the results,
                // disables buying and clears both spinners, so a new region pick is needed before
                // checking again.
                if (charSequence.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.wilayah.visibility = View.GONE
                    binding.spnPdam2.clear()
                    binding.spnPdam.clear()
                }
            }

            // The counter shows only the digit count, e.g. "12-34 5" shows 5. Past four characters
            // the check row appears. The region row also appears here when there are no areas;
            // with areas it waits for an area pick.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val str = editable.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = str.length.toString()
                if (editable.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    if (areaPdam.isNullOrEmpty()) binding.wilayah.visibility = View.VISIBLE
                }
            }
        })

        // Only used when areaPdam is non-empty; the index of each name is the area index passed to
        // spSet.
        val area: Array<String> = areaPdam!!
            .split(",").toTypedArray()

        if (areaPdam!!.isNotEmpty()) {
            binding.spnPdam2.setItems(area)
            binding.spnPdam2.setOnItemClickListener { position ->
                Log.d(TAG, "pdamPos = $position")
                pdamPos = position
                spSet(position)
                binding.wilayah.visibility = View.VISIBLE
            }
        } else {
            // Without areas, the region spinner is filled at once from the flat lists.
            binding.spnPdam.visibility = View.VISIBLE
            binding.wilayah.visibility = View.VISIBLE
            pdamPos = -1
            spSet(pdamPos)
        }

        // Opens the system contact picker, asking for permission first when needed.
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    private fun openMain() {
        finish()
    }

    /**
     * Fills the region spinner and builds the matching code arrays, which the item listener
     * captures. For example, with regions "A,B;C", check codes "c1,c2;c3", payment codes
     * "b1,b2;b3" and area 1, the spinner shows [C] and picking it uses c3 and b3. Each ';' list
     * must have a group for every area, and every group must have as many codes as regions, or the
     * indexing throws.
     */
    private fun spSet(pdamPos: Int) {
        AppLog.d(pdamPos.toString())

        val splitter: String
        binding.spnPdam.clear()
        var kodeCek: Array<String?>
        val kodeBayar: Array<String?>
        if (pdamPos > -1) {
            // with areas, each area's entries are separated by ";" and the items within by ","
            splitter = ";"
            val wilPdamSplit =
                wilayahPdam!!.split(splitter).toTypedArray()
            val kodeCekSplit =
                kodeCekPdam!!.split(splitter).toTypedArray()
            val kodeBayarSplit =
                kodeBayarPdam!!.split(splitter).toTypedArray()
            val pdamitem = wilPdamSplit[pdamPos]
            val kodeCekItem = kodeCekSplit[pdamPos]
            val kodeBayarItem = kodeBayarSplit[pdamPos]
            val pdamArr: Array<String> = pdamitem.split(",").toTypedArray()
            kodeCek = kodeCekItem.split(",").toTypedArray()
            kodeBayar = kodeBayarItem.split(",").toTypedArray()
            AppLog.d(pdamArr[0]!!)
            binding.spnPdam.setItems(pdamArr)
        } else {
            splitter = ","
            val pdamArr: Array<String> = wilayahPdam!!.split(splitter).toTypedArray()
            kodeCek = kodeCekPdam!!.split(splitter).toTypedArray()
            kodeBayar = kodeBayarPdam!!.split(splitter).toTypedArray()

            AppLog.d(pdamArr[0]!!)
            binding.spnPdam.setItems(pdamArr)
        }
        // The local kodeBayar shadows the field, so this.kodeBayar is needed to store the picked
        // payment code before the check runs.
        binding.spnPdam.setOnItemClickListener { position ->
            Log.d(TAG, "pdamPos = $position")
            this.kodeBayar = kodeBayar[position]
            cekTagihan(position, kodeCek[position]!!)
        }
    }

    /**
     * Counts today's history for this number to decide between reusing an earlier check and
     * sending a new one. Successful payments dated after getToday() each add 1 to the counter and
     * block reuse. With no such payment, the first qualifying cached check is reused: a SUKSES
     * entry is parsed again through regexProduk, and any other status opens the duplicate-check
     * dialog, with no request sent. Otherwise every qualifying check adds 1. For example, one paid
     * entry plus two checks today sends counter "4".
     */
    private fun cekTagihan(pos: Int, kodesend: String) {

        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE

        if (pos > -1) {
            mTujuan = binding.tujuan.text.toString().uppercase(Locale.ROOT)
            mTujuan = pascaNumber(mTujuan!!)
            AppLog.d("$mTujuan $kodesend")

            val hasilCek: List<DataHistory> =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodesend)

            val hasilBayar: List<DataHistory> = dbHandler!!.daoHistory()
                .getHistoryByNmr(mTujuan!!, kodeBayar!!.uppercase(Locale.getDefault()))

            var adaSukses = false
            var counter = 1

            // successful payments from today raise the counter and block reuse of a cached check
            if (hasilBayar.isNotEmpty()) {
                for (history in hasilBayar) {
                    AppLog.d(history.sn)
                    val tgl = stringToDate(history.tgl!!, System.currentTimeMillis())
                    if (tgl.after(getToday())) {
                        if (history.msg!!.isNotEmpty() && history.status == "SUKSES") {
                            counter += 1
                            adaSukses = true
                        }
                    }
                }
            }

            if (hasilCek.isNotEmpty()) {
                for (history in hasilCek) {
                    AppLog.d(history.sn)
                    val tgl = stringToDate(history.tgl!!, System.currentTimeMillis())
                    if (tgl.after(getToday())) {
                        if (history.msg!!.isNotEmpty()) {
                            counter += 1
                            if (!adaSukses) {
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
            // Reached when nothing was reused; the counter is passed along with the request.
            AppLog.d("$mTujuan $kodesend")
            sendCekPascaTrx(
                kodesend, mTujuan, counter.toString()
            )
        }
    }

    /**
     * The last reply that matched a PDAM pattern.
     */
    var produkGet: String? = null

    /**
     * Tries each pattern and stops at the first match. Name, address, meter and period come from
     * the cleaned message. The amounts are captured from the raw text, with defaults where a
     * capture is empty. If no pattern matches, the result fields keep their earlier values. When
     * they are still null, setTxtData hits a null, catches it and returns without showing
     * anything.
     */
    private fun regexProduk(getString: String) {
        val message = clearEnter(getString)
        val regexList =
            regexPdam!!.split("//")
                .toTypedArray()
        for (regex in regexList) {
            if (regexReturnCek(message, regex)) {
                binding.include.nama.setText(regexReturnStrip(message, regex, "nama"))
                binding.include.alamat.setText(regexReturnStrip(message, regex, "alamat"))
                binding.include.standMeter.setText(
                    regexReturnStrip(
                        message,
                        regex,
                        "stand_meter"
                    )
                )
                binding.include.periode.setText(regexReturnStrip(message, regex, "periode"))
                resultBulan = regexReturnEmpty(getString, regex, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(getString, regex, "tagihan")
                if (resultTag.isNullOrEmpty()) {
                    resultTag = "0"
                }
                resultAdmin = regexReturnEmpty(getString, regex, "admin")
                if (resultAdmin.isNullOrEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(getString, regex, "denda")
                if (resultDenda.isNullOrEmpty()) {
                    resultDenda = "0"
                }
                resultTtag = regexReturnEmpty(getString, regex, "total")
                if (resultTtag.isNullOrEmpty()) {
                    resultTtag = "0"
                }
                break
            }
        }
        setTxtData()
    }

    /**
     * Builds the breakdown from the captured strings. The admin fee is replaced by the stored
     * "admpaspdam" value when "admpas" is on and that value is not "DEFAULT". Non-digits are
     * stripped from each amount before it is parsed as an Int.
     */
    fun setTxtData() {
        try {
            val admpasSet = KodeExtension().getString("admpaspdam")
            var admreplace: String? = resultAdmin
            if (KodeExtension().getBoolean("admpas", false)) {
                if (admpasSet != "DEFAULT") {
                    admreplace = admpasSet
                }
            }
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            admreplace = admreplace!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With the "admbln" preference, the fee is charged per month, e.g. a 2500 fee over 2
            // months gives admVal 5000.
            var bulanCounter = 1
            if (PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("admbln", false)
            ) {
                bulanCounter =
                    resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }
            admVal = admreplace.toInt() * bulanCounter
            val dendaInt = resultDenda!!.toInt()

            // Three cases decide the amounts. If a bill amount exists, total = bill + admin +
            // penalty, e.g. 100000 + 5000 + 0 = 105000. If only a total exists, bill = total −
            // admin − penalty. If neither exists, the bill is 0 and the total is admin + penalty.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaInt
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaInt)
            } else {
                tagVal = 0
                ttagVal = admVal + dendaInt
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal)
            rpadm = formatter.format(admVal)
            rpdenda = formatter.format(dendaInt)
            rpttag = formatter.format(ttagVal)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return
        }

        binding.include.bulan.setText(resultBulan)
        binding.include.tag.setText(rptag)
        binding.include.adm.setText(rpadm)
        binding.include.denda.setText(rpdenda)
        binding.include.ttag.setText(rpttag)

        // harga mirrors the total; the buy dialog reads it to prefill the sale price.
        binding.harga.setText(rpttag)
        binding.beli.isEnabled = true

        binding.include.idpel.setText(mTujuan)
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE

    }

    var mMessage: String? = null

    /**
     * Works on the mMessage field with line breaks removed. It only acts when the reply contains
     * the current number, so replies for other numbers are dropped. The success patterns and the
     * failure patterns are checked separately, so one message can be parsed and also reported as
     * failed.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString().uppercase(Locale.ROOT)
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) {
            return
        }
        // Every reply for this number goes to ProsesHelper before any pattern is tried.
        ProsesHelper(this).onProses(this, mMessage!!)
        var browseList: Array<String>
        if (regexPdam!!.isNotEmpty()) {
            browseList = regexPdam!!.split("//")
                .toTypedArray()
            for (regex in browseList) {
                if (regexReturnCek(mMessage, regex)) {
                    produkGet = mMessage
                    Log.d("getMessage2", mMessage!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        if (gagal!!.isNotEmpty()) {
            browseList = gagal!!.split("//")
                .toTypedArray()
            // The first failure pattern that matches ends handling. A captured "keterangan" opens
            // the failure dialog, and regexGagalCek decides whether to also show the raw message
            // and hide the progress dialog.
            for (regexGagal in browseList) {
                if (regexReturnCek(mMessage, regexGagal)) {
                    val keterangan = regexReturnEmpty(
                        mMessage, regexGagal, "keterangan"
                    )
                    if (keterangan.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", keterangan)
                    if (regexGagalCek(mMessage, regexGagal)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }
        }
    }

    /**
     * Asks ScanActivity for a barcode rather than a QR code. The result arrives in
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this@PdamActivity, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }


    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            // Have permission, do the thing!
            startScan()
        } else {
            // Request one permission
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

    /**
     * Uses RC_CONTACT, separate from contactsTask's RC_CONTACT2, so a grant reruns the picker and
     * not the suggestion setup.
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
            // Request one permission
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Product name shown in the confirmation dialog and passed with the transaction.
     */
    var mProdukValue: String = "PDAM"
    var mRemark: String? = null
    var regexDobel: String? = ""
    var regexSukses: String? = ""
    var gagal: String? = ""

    companion object {
        private const val TAG = "BpjsActivity"
    }

    /**
     * Counter passed with purchases; it is only ever "1" here.
     */
    var counterGet = "1"

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The first row of the picked phone entry gives the number. A
     * "+62" prefix becomes "0" and then non-digits are stripped, e.g. "+62 812-3456" becomes
     * "08123456". Setting the text runs the number watcher.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val contactData = data!!.data
            val c = this.contentResolver.query(contactData!!, null, null, null, null)!!
            c.moveToFirst()
            var num = c.getString(c.getColumnIndex
                (ContactsContract.CommonDataKinds.Phone.NUMBER))
            c.close()
            Log.e("Number", num)
            if (num.contains("+62")) {
                num = num.replace("+62", "0")
            }
            num = num.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(num)
        }
    }

    /**
     * Puts the scanned SCAN_RESULT text into the number field, which runs the same watcher as
     * typing.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val contents = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(contents)
        }
    }
}
