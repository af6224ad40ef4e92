/*
 * Runs the screen for topping up a deposit through a retail store. Settings from Setup.getTopup
 * fill the nominal grid, the destination field and the store choice. Tapping a grid cell or typing
 * fills insertdep, which enables the buy button and shows the amount in words. Buying leads
 * through a store chooser (only when both store codes are set), a confirmation dialog and, when
 * needed, a PIN dialog to openKirim. openKirim either warns about a same-day repeat through
 * openDialogDobel or starts KirimRetailActivity, and this screen closes when that activity returns
 * RESULT_OK.
 */
package com.zalsato.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ListAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.ArrayAdapterWithIcon
import com.zalsato.adapter.RetailAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.counter.CounterView
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityRetailBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.Terbilang
import com.zalsato.extra.stringToDate
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.talvorio.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Registers itself as the TextWatcher of insertdep, so typing in the amount field drives the buy
 * button state and the amount-in-words label.
 */
class RetailActivity : BaseActivity(), TextWatcher {
    private lateinit var binding: ActivityRetailBinding
    /**
     * Raw text of insertdep at the moment the buy button is pressed, before any "000" suffix is
     * added.
     */
    private var nomSelect = ""
    private var kodeAlfa = ""
    private var kodeIndo = ""
    private var nomorRetail = ""
    /**
     * Placeholder from the topup settings that updateLay matches to choose the hint, input type
     * and prefilled text of the destination field.
     */
    private var formatRetail = ""
    private var mKodeProduk = ""
    private var mRetail = ""
    private lateinit var mHargaValue: String
    private lateinit var mProdukValue: String
    /**
     * Amount appended to a store code to build mKodeProduk; getNominal copies it from nomSelect
     * before showDialogAdd runs.
     */
    private var mNominal = ""
    /**
     * Counter value read from the confirmation dialog and passed as the COUNTER extra.
     */
    private var mCounterValue = "0"
    /**
     * Same order as listRetail, so the index chosen in the store dialog picks both the label and
     * its icon.
     */
    private val icons = arrayOf(R.drawable.alfa, R.drawable.indo)

    private lateinit var nominalRetail: String
    /**
     * Comma-separated nominalRetail split into grid entries; whether the first entry contains a
     * dot decides everywhere whether amounts are in thousands.
     */
    private lateinit var nominal: Array<String>
    private lateinit var mAdapter: RetailAdapter
    /**
     * Gives a 12-digit timestamp used as the prefilled destination when formatRetail is "[now]".
     */
    var dateFormat = SimpleDateFormat("yyMMddHHmmss")
    /**
     * Format of the tgl values written to history rows in openKirim and openDialogDobel.
     */
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme is in place before any view is created.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityRetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        setBackColor()
        // Must run before initView, because initView reads the lateinit nominal array;
        // clickListener must follow initView because it uses mAdapter.
        getData()
        initView()
        clickListener()
        updateLay()
    }

    private fun getData() {
        val up = Setup.getTopup(this)
        kodeAlfa = up.kodeAlfa
        kodeIndo = up.kodeIndo
        // Throws if the settings carry no nomorRetail or nominalRetail, so both must be set before
        // this screen opens.
        formatRetail = up.nomorRetail!!
        nominalRetail = up.nominalRetail!!
        // For example "10,20,50" gives three grid entries; an empty setting gives one empty entry,
        // not an empty array.
        nominal = nominalRetail.split(",".toRegex()).toTypedArray()
    }

    private fun updateLay() {
        AppLog.d(formatRetail)
        when (formatRetail) {
            "[rsnomor]" -> {
                binding.tujuanLay.hint = "Nomor Kode Agen"
                binding.tujuan.inputType = InputType.TYPE_CLASS_NUMBER
                // Keeps only the digits of the agent code so it fits the numeric input type set
                // just above.
                binding.tujuan.setText(Util.getKode()?.replace("\\D".toRegex(), ""))
            }

            "[rskode]" -> {
                binding.tujuanLay.hint = "Kode Agen"
                binding.tujuan.inputType = InputType.TYPE_CLASS_TEXT
                binding.tujuan.setText(Util.getKode())
            }

            "[now]" -> {
                binding.tujuanLay.hint = resources.getString(R.string.nomor_tujuan)
                binding.tujuan.inputType = InputType.TYPE_CLASS_NUMBER
                // For example a press at 14:05:09 on 3 March 2024 prefills "240303140509".
                binding.tujuan.setText(dateFormat.format(Date()))
            }

            else -> {
                binding.tujuanLay.hint = resources.getString(R.string.nomor_tujuan)
                binding.tujuan.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        // A store icon is shown only when that store has a product code, which matches the
        // branches in showDialogAdd.
        if (kodeAlfa.isEmpty()) {
            binding.ikonAlfa.visibility = View.GONE
        } else {
            binding.ikonAlfa.visibility = View.VISIBLE
        }
        if (kodeIndo.isEmpty()) {
            binding.ikonIndo.visibility = View.GONE
        } else {
            binding.ikonIndo.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        binding.insertdep.addTextChangedListener(this)
        val rv = findViewById<RecyclerView>(R.id.nominal_rv)
        rv.layoutManager = GridLayoutManager(this, 2)
        mAdapter = RetailAdapter(this, nominal)
        mAdapter.clearClick()
        rv.adapter = mAdapter
        // Stays disabled until afterTextChanged sees at least two characters in insertdep.
        binding.beli.isEnabled = false
        if (nominal.isNotEmpty()) {
            // A dotted first entry such as "50.000" means amounts are entered in thousands, so the
            // hint shows only "50".
            if (nominal[0].contains(".")) {
                binding.tvInsert.text = "Masukkan NOMINAL deposit"
                binding.deposit.hint =
                        "Contoh: " + nominal[0].split("\\.".toRegex()).toTypedArray()[0]
            } else {
                binding.tvInsert.text = "Masukkan JUMLAH deposit"
                binding.deposit.hint = "Contoh: " + nominal[0]
            }
        }
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        mAdapter.setOnRecycleClickListener(object : RetailAdapter.OnRecycleClickListener {
            // Negative positions are ignored; a valid tap writes the entry as thousands into
            // insertdep.
            override fun onItemClicked(p: Int) {
                if (p > -1) {
                    var str = nominal[p]
                    AppLog.d(str)
                    if (str.contains(".")) {
                        str =
                                if (str.length > 8) {
                                    str.split("\\.".toRegex()).toTypedArray()[0] +
                                            str.split("\\.".toRegex()).toTypedArray()[1]
                                } else {
                                    str.split("\\.".toRegex()).toTypedArray()[0]
                                }
                    }
                    AppLog.d(str)
                    // Setting the text fires the TextWatcher, so a tap updates the button and the
                    // words label the same way typing does.
                    binding.insertdep.setText(str)
                }
            }
        })
        binding.beli.setOnClickListener {
            nomSelect = binding.insertdep.text.toString()
            val nomorTujuan = binding.tujuan.editableText.toString()
            // A missing destination marks the field and stops; amount and store choice are not
            // checked here.
            if (TextUtils.isEmpty(nomorTujuan)) {
                binding.tujuan.error = "empty"
                return@setOnClickListener
            }
            nomorRetail = nomorTujuan
            getNominal()
            showDialogAdd()
        }
    }

    private fun showDialogAdd() {
        val adapter: ListAdapter = ArrayAdapterWithIcon(this, listRetail, icons)
        // In thousands mode "50" becomes "50000" before it is formatted as the price.
        val nomorInput =
                if (nominal[0].contains(".")) {
                    nomSelect + "000"
                } else {
                    nomSelect
                }
        // Throws if the text is not a whole number that fits in an Int.
        val nominalInt = nomorInput.toInt()
        mHargaValue = decimalFormat.format(nominalInt)
        // Both codes set opens the chooser; with one code that store is used directly; with
        // neither code nothing happens.
        if (!TextUtils.isEmpty(kodeAlfa) && !TextUtils.isEmpty(kodeIndo)) {
            val b = AlertDialog.Builder(this).setTitle("Pilih Toko Retail")
            // which indexes listRetail, so 0 selects ALFAMART and 1 selects INDOMARET.
            b.setSingleChoiceItems(adapter, -1) { dialog: DialogInterface, which: Int ->
                mRetail = listRetail[which]
                getKodeProduk()
                dialogTransaksi()
                dialog.dismiss()
            }
            b.setNeutralButton("Batal") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            b.show()
        } else if (TextUtils.isEmpty(kodeAlfa) && !TextUtils.isEmpty(kodeIndo)) {
            mKodeProduk = kodeIndo + mNominal
            mProdukValue = "TOPUP INDOMARET"
            dialogTransaksi()
        } else if (!TextUtils.isEmpty(kodeAlfa) && TextUtils.isEmpty(kodeIndo)) {
            mKodeProduk = kodeAlfa + mNominal
            mProdukValue = "TOPUP ALFAMART"
            dialogTransaksi()
        }
    }

    private fun dialogTransaksi() {
        val dialog = AlertDialog.Builder(this).create()
        val db = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // The counter is hidden when ActivityMain.trxrefid is set, because openKirim then sends a
        // history row id rather than a counter-based request.
        db.counterLay.visibility = if (ActivityMain.trxrefid) View.GONE else View.VISIBLE
        db.counter.startCounterValue = "1"
        db.saldoTxt.visibility = View.GONE
        db.saldo.text = mProdukValue
        db.namaProduk.text = mKodeProduk
        db.noTujuan.text = nomorRetail
        db.harga.text = mHargaValue
        db.kirim.setOnClickListener {
            mCounterValue = db.counter.counterValue
            // When Util.getPinB() is true the stored transaction PIN is used without asking;
            // otherwise dialogPin collects it.
            if (Util.getPinB()) {
                val pin = Util.getPin()
                openKirim(
                    mKodeProduk,
                    nomorRetail,
                    pin.pin_trx.toString(),
                    mHargaValue,
                    mProdukValue,
                    mCounterValue
                )
                // Reloads the topup settings after the send is started.
                getData()
            } else {
                dialogPin()
            }
            dialog.dismiss()
        }
        db.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(db.root)
        dialog.show()
    }

    /**
     * Same send step as the confirmation dialog, but uses whatever mCounterValue already holds.
     */
    private fun kirimPesan() {
        if (Util.getPinB()) {
            val pin = Util.getPin()
            openKirim(
                mKodeProduk,
                nomorRetail,
                pin.pin_trx.toString(),
                mHargaValue,
                mProdukValue,
                mCounterValue
            )
            getData()
        } else {
            dialogPin()
        }
    }

    private fun dialogPin() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val dialogPin = layoutInflater.inflate(R.layout.dialog_pin, null)
        val insertPin = dialogPin.findViewById<TextInputEditText>(R.id.pin)
        val kirim = dialogPin.findViewById<MaterialButton>(R.id.kirim)
        val batal = dialogPin.findViewById<MaterialButton>(R.id.batal)
        kirim.setOnClickListener {
            val pin = insertPin.text.toString()
            // An empty PIN marks the field and leaves the dialog open; a non-empty one is passed
            // on unchecked.
            if (!TextUtils.isEmpty(pin)) {
                openKirim(
                    mKodeProduk,
                    nomorRetail,
                    pin,
                    mHargaValue,
                    mProdukValue,
                    mCounterValue
                )
                getData()
                dialog.dismiss()
            } else {
                insertPin.error = "Empty"
            }
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogPin)
        dialog.show()
    }

    /**
     * Matches the chosen label from listRetail; for a store code X and mNominal "50" the product
     * code is "X50".
     */
    private fun getKodeProduk() {
        Log.d(TAG, "mRetail = $mRetail")
        if (mRetail == "ALFAMART") {
            mKodeProduk = kodeAlfa + mNominal
            mProdukValue = "TOPUP ALFAMART"
        } else if (mRetail == "INDOMARET") {
            mKodeProduk = kodeIndo + mNominal
            mProdukValue = "TOPUP INDOMARET"
        }
    }

    private fun getNominal() {
        mNominal = nomSelect
    }

    /**
     * Closes this screen when the send screen returns RESULT_OK, unless it explicitly sets FINISH
     * to false; a missing FINISH extra counts as true.
     */
    private val openActivityResultLauncher =
            registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    ActivityResultCallback { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            val data = result.data
                            // Throws if RESULT_OK comes back without a result Intent.
                            if (data!!.getBooleanExtra("FINISH", true)) {
                                finish()
                            }
                        }
                    }
            )

    /**
     * Either stops at a duplicate warning or starts KirimRetailActivity; the extras depend on
     * ActivityMain.trxrefid.
     */
    private fun openKirim(
            mKodeProduk: String,
            mNomorTujuan: String,
            mpin: String,
            mHarga: String,
            produk: String,
            mCounter: String
    ) {
        var harga = mHarga
        var mTrxId = "0"
        var mNomorTujuan = mNomorTujuan
        // A destination like "number.id" carries the product id after the dot
        if (mNomorTujuan.contains(".")) {
            // For example "08123.7" gives the number "08123" and the id "7".
            mTrxId = mNomorTujuan.split("\\.".toRegex()).toTypedArray()[1]
            mNomorTujuan = mNomorTujuan.split("\\.".toRegex()).toTypedArray()[0]
            // A trailing dot as in "08123." leaves an empty id, which falls back to "0".
            if (mTrxId.isEmpty()) {
                mTrxId = "0"
            }
        }
        val dh = DbHistory.getInstance(this)
        val dt = Date(System.currentTimeMillis())
        val tanggal = nowFormat.format(dt)
        val history: MutableList<DataHistory> = ArrayList()
        // Looks up earlier history rows for the same destination and product code.
        val getData = dh!!.daoHistory().getHistoryByNmr(mNomorTujuan, mKodeProduk)
        // Keeps only the part before a slash, so "50.000/xyz" is sent as "50.000".
        if (harga.contains("/")) {
            harga = harga.split("/".toRegex()).toTypedArray()[0]
        }
        val intent = Intent(this, KirimRetailActivity::class.java)
        if (getData.isNotEmpty()) {
            // Collect today's earlier transactions to the same number and product
            for (c in getData) {
                val dateNowMillis = stringToDate(c.tgl!!, System.currentTimeMillis())
                // Today's midnight; a row counts as today's when its parsed tgl is after this
                // instant.
                val setMiliSecond = toCalendar(Date(System.currentTimeMillis()))
                setMiliSecond[Calendar.HOUR_OF_DAY] = 0
                setMiliSecond[Calendar.MINUTE] = 0
                setMiliSecond[Calendar.SECOND] = 0
                setMiliSecond[Calendar.MILLISECOND] = 0
                if (dateNowMillis.after(setMiliSecond.time)) {
                    history.add(c)
                }
            }
            // Only the first of today's rows is shown, and the counter offered is one more than
            // their count, so two earlier rows give 3.
            if (history.isNotEmpty()) {
                for (j in history) {
                    MyToast.show(history.size.toString())
                    openDialogDobel(j, mpin, produk, history.size + 1)
                    break
                }
                // Returns without sending; the send happens only if the user continues in the
                // duplicate dialog.
                return
            }
        }
        if (ActivityMain.trxrefid) {
            // Stores the row as "DIKIRIM" with the price joined to the current balance by a slash;
            // the new row id is then sent as TRXID in place of product, number and price.
            dh.daoHistory()
                    .insertHistory(
                            tanggal,
                            mKodeProduk,
                            mNomorTujuan,
                            mHarga + "/" + Util.getSaldo(),
                            "",
                            "DIKIRIM",
                            mTrxId,
                            "",
                            "",
                            "",
                            mHarga
                    )
            val lastId = dh.daoHistory().getLastAddedRowId()
            intent.putExtra("TRXID", lastId)
            AppLog.d("trxid = $lastId")
        } else {
            intent.putExtra("KODEPRODUK", mKodeProduk)
            intent.putExtra("NOMORTUJUAN", mNomorTujuan)
            intent.putExtra("HARGA", harga)
        }
        // These four extras are set in both modes.
        intent.putExtra("COUNTER", mCounter)
        intent.putExtra("PIN", mpin)
        intent.putExtra("IDPRODUK", mTrxId)
        intent.putExtra("NAMAPRODUK", produk)
        openActivityResultLauncher.launch(intent)
    }

    /**
     * Shows an earlier same-day transaction and lets the user either cancel or send again, with
     * mCounter as the suggested counter.
     */
    private fun openDialogDobel(
            dc: DataHistory,
            mpin: String,
            mproduk: String,
            mCounter: Int
    ) {
        val dialogHarga = AlertDialog.Builder(this)
        val dialog = dialogHarga.create()
        val itemDialog = layoutInflater.inflate(R.layout.dialog_dobel, null)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        val status = itemDialog.findViewById<TextView>(R.id.status)
        val tanggal = itemDialog.findViewById<TextView>(R.id.tgl)
        val namaProduk = itemDialog.findViewById<TextView>(R.id.nama_produk)
        val tujuan = itemDialog.findViewById<TextView>(R.id.no_tujuan)
        val keterangan = itemDialog.findViewById<TextView>(R.id.sn)
        val harga = itemDialog.findViewById<TextView>(R.id.harga)
        val batal = itemDialog.findViewById<TextView>(R.id.batal)
        val lanjut = itemDialog.findViewById<TextView>(R.id.lanjut)
        val dobelWarning = itemDialog.findViewById<TextView>(R.id.dobel_warning)
        val counterView = itemDialog.findViewById<CounterView>(R.id.counter)
        // Throws if no transaction format is configured.
        val format_trx = Setup.getFormatTrx(this).format_trx!!
        val ceksFormat = format_trx.contains("[counter]")
        val refid = format_trx.contains("[refid]")
        // The editable counter and the second warning text appear only when the format has
        // "[counter]" and the type is not "IP".
        if (ceksFormat && ActivityMain.type != "IP") {
            itemDialog.findViewById<View>(R.id.counterLay).visibility = View.VISIBLE
            dobelWarning.text = resources.getString(R.string.dobel_warning2)
            counterView.startCounterValue = mCounter.toString()
        }
        status.text = dc.status
        tanggal.text = dc.tgl
        namaProduk.text = dc.kode
        tujuan.text = dc.nomor
        keterangan.text = dc.sn
        // The stored price may carry "/balance"; only the part before the slash is shown and sent.
        var mHargaVal = dc.harga!!
        if (dc.harga!!.contains("/")) {
            mHargaVal = dc.harga!!.split("/".toRegex()).toTypedArray()[0]
        }
        harga.text = mHargaVal
        lanjut.setOnClickListener {
            val intent = Intent(this@RetailActivity, KirimRetailActivity::class.java)
            // Without "[refid]" and outside "IP" the request is rebuilt from the earlier row with
            // the counter from the dialog; otherwise a new history row is inserted and its id is
            // sent.
            if (!refid && ActivityMain.type != "IP") {
                intent.putExtra("COUNTER", counterView.counterValue)
                intent.putExtra("KODEPRODUK", dc.kode)
                intent.putExtra("NOMORTUJUAN", dc.nomor)
                intent.putExtra("HARGA", mHargaVal)
            } else {
                val dh = DbHistory.getInstance(this@RetailActivity)
                val dt = Date(System.currentTimeMillis())
                val tanggal = nowFormat.format(dt)
                dh!!.daoHistory().insertHistory(
                        tanggal,
                        dc.kode!!,
                        dc.nomor!!,
                        dc.harga!!,
                        "",
                        "DIKIRIM",
                        dc.idproduk!!,
                        "",
                        "",
                        "",
                        dc.jual
                )
                val trxid = dh.daoHistory().getLastAddedRowId()
                // In the refid branch the counter is the passed mCounter, not the value shown in
                // the counter view.
                val counter = mCounter.toString()
                intent.putExtra("TRXID", trxid)
                intent.putExtra("COUNTER", counter)
            }
            intent.putExtra("IDPRODUK", dc.idproduk)
            intent.putExtra("PIN", mpin)
            intent.putExtra("NAMAPRODUK", mproduk)
            openActivityResultLauncher.launch(intent)
            dialog.dismiss()
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(itemDialog)
        dialog.show()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Input under two characters disables the button; every edit, including one from a grid tap,
     * calls clearClick on the adapter.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (charSequence.length < 2) {
            binding.beli.isEnabled = false
        }
        mAdapter.clearClick()
    }

    override fun afterTextChanged(editable: Editable) {
        if (editable.isEmpty()) {
            binding.terbilang.text = ""
        } else {
            // Runs after onTextChanged, so two or more characters re-enable the button while a
            // single character leaves it disabled.
            if (editable.length > 1) {
                binding.beli.isEnabled = true
            }
            var input = editable.toString()
            if (nominal.isNotEmpty()) {
                // In thousands mode "50" is spelled out as 50000.
                if (nominal[0].contains(".")) {
                    input += "000"
                }
                try {
                    // Non-numeric input or a value too large for Long is caught, and the label
                    // keeps its previous text.
                    binding.terbilang.text = Terbilang().bilangan(input.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun beforeTextChanged(
            charSequence: CharSequence, i: Int, i1: Int, i2: Int
    ) {
    }

    companion object {
        private const val TAG = "RetailActivity"
        /**
         * Order must match icons, since one chosen index picks both.
         */
        private val listRetail = arrayOf("ALFAMART", "INDOMARET")
    }
}
