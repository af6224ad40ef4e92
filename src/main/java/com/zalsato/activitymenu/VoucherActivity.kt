/*
 * Lets the user enter a destination phone number, recognises its operator from the first six
 * digits, sends price-check commands over the chat link held by ActivityMain, and lists the parsed
 * products so one can be bought. onCreate loads per-operator label and command lists from Setup,
 * builds the views and then wires the listeners. Typing in tujuan drives operator detection and
 * the spinners built by spSet and spSetAll, whose selections call cekHarga or cekHargaAll to send
 * commands. Replies come back through the shared PesanViewModel and pass through setupChat and
 * regexProduk, which fill aHarga, store products in DBProduk and rebuild the RecyclerView with
 * setAdapter. Tapping a row stores its code, name and price in fields that the buy dialog reads
 * later.
 */
package com.zalsato.activitymenu

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityPulsaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.AdminExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.setSpinner
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashSet
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class VoucherActivity : BaseActivity() {

    companion object {
        private const val TAG = "VoucherActivity"
    }

    private lateinit var binding: ActivityPulsaBinding
    /**
     * History database; its stored numbers feed the tujuan autocomplete when the history mode is
     * chosen.
     */
    var dbHandler: DbHistory? = null
    /**
     * Product store that regexProduk upserts into by product code.
     */
    var dbProduk: DBProduk? = null


    /**
     * Comma-separated spinner labels per operator, read by position together with the matching
     * *Data command lists.
     */
    private var axisNama: String? = null
    private var indosatNama: String? = null
    private var telkomselNama: String? = null
    private var threeNama: String? = null
    private var xlNama: String? = null
    private var smartNama: String? = null
    /**
     * REMARK extra, shown in the header; the value "Pulsa" turns on the natural sort in
     * regexProduk.
     */
    var mRemark: String? = null

    /**
     * Destination number after phoneNumber normalisation, set each time the buy button is pressed.
     */
    private var mTujuan: String? = null
    var contact: String? = null
    /**
     * Code, price text and name of the last tapped row, read by the buy dialog and dialogJual.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    /**
     * Current reply segment handed from the observer to setupChat.
     */
    var mMessage: String? = null
    /**
     * Reply channel owned by ActivityMain; this screen only observes pesanChat2 on it.
     */
    var viewModel: PesanViewModel? = null
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)

        try {
            // If ActivityMain has no instance, getInstance()!! throws, the catch below runs and
            // the screen finishes.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // A reply may bundle several parts separated by "//". Each non-empty part goes to
            // setupChat in turn through mMessage, and setupChat ignores parts once aHarga holds
            // rows, so the first part that yields products fills the list.
            viewModel!!.pesanChat2.observe(this) {
                if (it.contains("//")) {
                    val value = it.split("//").toTypedArray()
                    value.toMutableList().reverse()
                    for (s in value) {
                        if (s.isNotEmpty()) {
                            mMessage = s
                            setupChat()
                        }
                    }
                } else {
                    mMessage = it
                    setupChat()
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }



        setBackColor()
        regexSukses = Setup.getSukses(this).regexSukses
        run {
            val setup = Setup.getCekHarga(this)
            regexCek = setup.regexCek
            regexSplit = setup.regexSplit
            hargaSplit = setup.hargaSplit
        }

        // Command and label lists are both comma-separated and are paired by position: the n-th
        // label in a spinner selects the n-th command of the same operator.
        run {
            val setup = Setup.getHargaTransfer(this)
            axisData = setup.axisTransfer
            indosatData = setup.indosatTransfer
            telkomselData = setup.telkomselTransfer
            threeData = setup.threeTransfer
            xlData = setup.xlTransfer
            smartData = setup.smartTransfer


            //nama provider
            axisNama = setup.axisNama
            indosatNama = setup.indosatNama
            telkomselNama = setup.telkomselNama
            threeNama = setup.threeNama
            xlNama = setup.xlNama
            smartNama = setup.smartNama
        }

        // The activity needs extras (extras!! throws otherwise); REMARK may be absent and then
        // stays null.
        val bun = intent.extras!!
        mRemark = bun["REMARK"] as String?

        gridLay = Util.getLay()

        // Order matters: initView calls spSetAll, which reads the label fields loaded above, and
        // setAdapter creates mAdapter, which clickListener dereferences with !! when it registers
        // the row listener.
        initView()
        setAdapter()
        clickListener()

        setPrefix()

        // Starts from an empty product list. Buying, price editing and the operator spinner stay
        // disabled until a number is recognised and a row tapped.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.editJual.isEnabled = false


        binding.icon.setImageResource(android.R.color.transparent)

        produkList.clear()
        // produkList is replaced by the stored product table; the clear on the line before only
        // empties the previous list object.
        produkList = dbProduk!!.allProduk


        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // Autocomplete for tujuan is wired only when the "kontak" preference is on. A kontakList
        // value of "2" offers earlier numbers from history; any other value offers device contacts
        // after the permission check.
        if (pref.getBoolean("kontak", false)) {
            val getData: String = KodeExtension().getString("kontakList", "2")
            if (getData == "2") {
                val temp = dbHandler!!.daoHistory().allHistoryNomor
                // Duplicates are dropped through a HashSet before the list reaches the adapter,
                // which also discards the order from history.
                val hs = HashSet<String>()
                hs.addAll(temp)
                temp.clear()
                temp.addAll(hs)

                val contactAdapter = RiwayatKontakAdapter(
                    this, R.layout.select_dialog_item, R.id.text1, temp)

                // Suggestions appear after two typed characters, and choosing one only hides the
                // keyboard.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(contactAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this) }
            } else {
                contactsTask()
            }
        }
    }

    /**
     * EasyPermissions calls this method again once READ_CONTACTS is granted for RC_CONTACT2, so
     * the autocomplete wiring completes without a second tap. RC_CONTACT belongs to the separate
     * contact-picker flow.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
           kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                android.Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Reuses the contact adapter held by ActivityMain, and only when its autoTextView exists.
     * Choosing a suggestion writes the People entry's data into tujuan, and setText fires the
     * number watcher just as typing does.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        val mitem = binding.tujuan.adapter.getItem(position) as People
                        binding.tujuan.setText(mitem.data.toString())
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) { e.printStackTrace()}
    }

    /**
     * Detaches this screen from the shared PesanViewModel so later replies are no longer parsed
     * here. A null viewModel, for example after onCreate finished early, makes the !! throw, and
     * that is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat2.removeObservers(this)
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the activity is started. The picked number is normalised: "+62" becomes "0" and then
     * every non-digit is removed, so "+62 811-22" gives "0 811-22" and then "081122".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result reaches here. The data URI, the query and the cursor are all
            // dereferenced with !!, and only the NUMBER column of the first row is read.
            val contactUri = result.data!!.data!!
            val cursor = contentResolver.query(contactUri, null, null, null, null)!!

            cursor.moveToFirst()
            val column: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            var number = cursor.getString(column)
            cursor.close()

            Log.e("Number", number)
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace("\\D+".toRegex(), "")

            binding.tujuan.setText(number)
        }
    }

    /**
     * Opens the system phone picker once READ_CONTACTS is held. Otherwise it asks for the
     * permission, and EasyPermissions calls it again for RC_CONTACT after a grant.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactPicker = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)

            contactActivityResultLauncher.launch(contactPicker)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                android.Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Rebuilds the product RecyclerView from aHarga with a new PulsaAdapter on each call, after
     * sorting by the "sortHarga" preference.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapter() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // "2" sorts by the harga field, "3" by extractSymbol of the name and "4" by extractDouble
        // of the code. "1" or any other value keeps the order aHarga already has. Lists of one row
        // are never sorted.
        when (prefs.getString("sortHarga", "1")) {
            //harga
            "2" -> if (aHarga.size > 1) aHarga.sortWith(compareBy<Cekharga> { it.harga })
            "3" -> if (aHarga.size > 1) aHarga.sortWith { a: Cekharga, b: Cekharga ->
                compareValues(extractSymbol(a.nama), extractSymbol(b.nama))
            }
            "4" -> if (aHarga.size > 1) aHarga.sortWith { a: Cekharga, b: Cekharga ->
                compareValues(extractDouble(a.kode.toString()), extractDouble(b.kode.toString()))
            }
            //"1" defaultnya nurut package
        }
        binding.produkRv.setHasFixedSize(true)
        var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        // "0" gives a one-column list with the menu icon and "1" a grid of spanColumn() columns.
        // Any other value keeps the linear manager set above and leaves the icon unchanged.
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
        // gridLay!! requires a stored layout value; the adapter receives the current ikon and the
        // shared aHarga list.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        // The bottom-up layout animation is attached again and scheduled, so it replays on each
        // rebuild.
        val controller = AnimationUtils.loadLayoutAnimation(
            this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Puts the form into its empty state, shows the REMARK text and fills the all-operator spinner
     * through spSetAll.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null,
            null, null, null)

        binding.remark.text = mRemark

        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.spCek.setIsFocusable(true)

        spSetAll()
    }

    /**
     * Wires every control. It must run after setAdapter, which creates the mAdapter that receives
     * the row listener here.
     */
    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Toggles between "0" and "1", saves the choice with Util.saveLay and rebuilds the
            // adapter so the layout manager changes at once.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay

            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }

        // The buy flow uses mKodeValue, mHargaValue and mProdukValue from the last row tap, and
        // normalises tujuan through phoneNumber before showing it.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()

            mTujuan = phoneNumber(mTujuan!!)

            val dialog = AlertDialog.Builder(this).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.counterLay.visibility = View.VISIBLE

            //cek format trx
            val formatTrx = Setup.getFormatTrx(this).format_trx!!
            // The quantity counter is hidden when the transaction format contains a [refid]
            // placeholder or ActivityMain.type is "IP"; kirim still reads the counter's value
            // either way.
            if (formatTrx.contains("[refid]") || ActivityMain.type == "IP") {
                dialogBinding.counterLay.visibility = View.GONE
            }
            // The balance line is the rp4 string followed by Util.getSaldo().
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mKodeValue
            dialogBinding.namaProduk.append("-")
            dialogBinding.namaProduk.append(mProdukValue)
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue

            dialogBinding.tilJual.visibility = View.VISIBLE
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Keep the selling price formatted with thousand separators while typing
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    // Empty input, input with no digits and digits beyond Long range all leave the
                    // text as typed.
                    val value = digits.toLongOrNull() ?: return
                    val formatted = decimalFormat.format(value)
                    if (formatted != s.toString()) {
                        // Removing the watcher before setText keeps the rewrite from re-entering
                        // afterTextChanged; the cursor is then moved to the end.
                        dialogBinding.jual.removeTextChangedListener(this)
                        dialogBinding.jual.setText(formatted)
                        dialogBinding.jual.setSelection(formatted.length)
                        dialogBinding.jual.addTextChangedListener(this)
                    }
                }
            })
            // Prefills the selling price from the digits of hargaJual: "Rp.10.500" gives 10500,
            // which decimalFormat then renders.
            dialogBinding.jual.setText(decimalFormat.format(
                binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()))

            dialogBinding.kirim.setOnClickListener {
                counterGet = dialogBinding.counter.counterValue

                // The class [\D+] removes every non-digit and '+', so "12.500" becomes "12500"; an
                // empty result is sent as "0".
                var harjul = dialogBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")

                if (harjul.isEmpty()) harjul = "0"

                // With a saved PIN (Util.getPinB) the transaction goes out at once with pin_trx;
                // otherwise dialogTrxPin asks for the PIN. The dialog closes in both cases.
                if (Util.getPinB()) {
                    preKirimTrx(mKodeValue, mTujuan!!, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, harjul)
                } else {
                    dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, harjul)
                }

                dialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(dialogBinding.root)
            dialog.show()
        }
        textMask(binding.tujuan)

        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Any error shown on the number field is cleared on every edit.
                binding.tujuanLay.error = null
                binding.tujuan.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val size = s.length
                // Under six characters the whole result state is reset, including cHarga, so the
                // next recognised number gets its automatic price check again.
                if (size < 6) {
                    mAdapter!!.clearData()
                    aHarga.clear()
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.spCek.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    binding.icon.setImageResource(android.R.color.transparent)
                    ikon = 0
                    cek = 0
                    resultOp = ""
                    cHarga = false
                }
                // Detection uses digits only, with a leading "62" turned into "0". For example,
                // "+62 811 2233" gives "08112233", and its first six digits "081122" are matched
                // against the prefix lists. The reset above tests raw length, while this test
                // counts digits.
                var tujuan: String = s.toString().replace("\\D+".toRegex(), "")
                if (tujuan.startsWith("62")) tujuan = "0" + tujuan.substring(2)
                if (tujuan.length > 5) {
                    // cek counts edits that reach detection and is only logged.
                    cek = cek.plus(1)
                    AppLog.d("$cek")
                    val dualAwal: String = tujuan.substring(0, 6)

                    // Every list is tested, and each match overwrites resultOp and ikon. When a
                    // prefix sits in several lists, the later check in this sequence wins, and byu
                    // is checked last.
                    resultOp = ""
                    xl.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "XL"
                        ikon = R.drawable.p_xl
                    }
                    axis.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "AXIS"
                        ikon = R.drawable.p_axis
                    }
                    telkomsel.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "TELKOMSEL"
                        ikon = R.drawable.p_simpati
                        AppLog.d("")
                    }
                    three.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "THREE"
                        ikon = R.drawable.p_tri
                    }
                    smart.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "SMART"
                        ikon = R.drawable.p_smart
                    }
                    indosat.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "INDOSAT"
                        ikon = R.drawable.p_im3
                    }
                    byu.find { dualAwal.startsWith(it, ignoreCase = true) }?.let {
                        resultOp = "BYU"
                        ikon = R.drawable.p_byu
                    }

                    // A recognised operator opens the check layout and clears the all-operator
                    // spinner, whose choice no longer applies.
                    if (resultOp.isNotEmpty()) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spCekAll.clearSelectedItem()
                        binding.spCekAll.selectItemByIndex(-1)
                        binding.spCekAll.dismiss()
                        binding.spCek.isEnabled = true
                    } else {
                        // An unknown prefix marks tujuan with "Nomor tidak dikenal" and disables
                        // checking and buying.
                        resultOp = ""
                        binding.tujuanLay.error = "Nomor tidak dikenal"
                        mAdapter!!.clearData()
                        binding.beli.isEnabled = false
                        binding.spCek.isEnabled = false
                        binding.cekLay.visibility = View.GONE
                        ikon = 0
                    }
                }
            }

            // Runs after onTextChanged, so spSet below sees the resultOp just computed. An empty
            // field brings back the all-operator spinner. Otherwise tujCounter shows the digit
            // count after the same "62" to "0" rewrite.
            override fun afterTextChanged(s: Editable) {
                val size = s.length
                if (size == 0) {
                    binding.cekAll.visibility = View.VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                } else {
                    if (s.isNotEmpty()) binding.cekAll.visibility = View.GONE
                    binding.spCekAll.clearSelectedItem()
                    var hapus: String = s.toString().replace("\\D+".toRegex(), "")
                    if (hapus.startsWith("62")) hapus = "0" + hapus.substring(2)
                    binding.tujCounter.text = hapus.length.toString()
                    // spSet runs once the raw text is longer than four characters. This includes
                    // five characters, where detection has not run and resultOp was just reset to
                    // empty.
                    if (s.length > 4) spSet()
                }
            }
        })

        // Row taps index aHarga directly by adapter position; a negative position clears the price
        // fields and disables buying.
        mAdapter!!.setOnRecycleClickListener(object :
            PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    Log.d("getMessage5 mKode", mKodeValue.toString())
                    Log.d("getMessage5 mHarga", mHargaValue.toString())
                    Log.d("getMessage5 mNama", mProdukValue.toString())
                    // A row with an empty code only updates the stored fields. Buy and price edit
                    // are enabled only while tujuan holds text.
                    if (mKodeValue!!.isNotEmpty()) {
                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = binding.tujuan.text.isNotEmpty()

                        // The selling price is AdminExtension.adminPra applied to the row price
                        // with the "markhrgvoucher" setting, shown as "Rp." followed by the
                        // decimalFormat output.
                        val admin = AdminExtension().adminPra(mHargaValue!!, "markhrgvoucher")

                        binding.hargaJual.text = "Rp.${decimalFormat.format(admin)}"

                        binding.editJual.isEnabled = binding.tujuan.text.isNotEmpty()
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.editJual.isEnabled = false
                }
            }
        })

        // Price editing opens only after a row with a non-empty price has been tapped; dialogJual
        // is given the hargaJual view.
        binding.editJual.setOnClickListener {
            if (mHargaValue != null && mHargaValue!!.isNotEmpty())
                dialogJual(this, mHargaValue!!, binding.hargaJual.text.toString(), binding.hargaJual)
        }

        // Picking from contacts first empties the product list and any field error, since the
        // number is about to change.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null

            contactsTask2()
        }
    }

    /**
     * Each set* method adds one spinner item for each non-empty comma entry of its operator's
     * label list, with that operator's icon scaled to 40 by 30 (Indosat uses 50 by 30). They
     * append to listNama without clearing it, so callers clear it first.
     */
    private fun setAxis() {
        val axisR = axisNama!!.split(",").toTypedArray()
        for (item in axisR) {
            if (item.isNotEmpty()) {
                val spinnerItem = MySpinnerItem(item,
                    this.scaledDrawable(R.drawable.p_axis, 40, 30))
                listNama.add(spinnerItem)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setXl() {
        val xlR = xlNama!!.split(",").toTypedArray()
        for (item in xlR) {
            if (item.isNotEmpty()) {
                val spinnerItem = MySpinnerItem(item,
                    this.scaledDrawable(R.drawable.p_xl, 40, 30))
                listNama.add(spinnerItem)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTsel() {
        val teoR = telkomselNama!!.split(",").toTypedArray()
        for (item in teoR) {
            if (item.isNotEmpty()) {
                val spinnerItem = MySpinnerItem(item,
                    this.scaledDrawable(R.drawable.p_simpati, 40, 30))
                listNama.add(spinnerItem)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTri() {
        val triR = threeNama!!.split(",").toTypedArray()
        for (item in triR) {
            if (item.isNotEmpty()) {
                val spinnerItem = MySpinnerItem(item,
                    this.scaledDrawable(R.drawable.p_tri, 40, 30))
                listNama.add(spinnerItem)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSmart() {
        val smaR = smartNama!!.split(",").toTypedArray()
        for (item in smaR) {
            if (item.isNotEmpty()) {
                val spinnerItem = MySpinnerItem(item,
                    this.scaledDrawable(R.drawable.p_smart, 40, 30))
                listNama.add(spinnerItem)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setIsat() {
        val indoR = indosatNama!!.split(",").toTypedArray()
        for (item in indoR) {
            if (item.isNotEmpty()) {
                val spinnerItem = MySpinnerItem(item,
                    this.scaledDrawable(R.drawable.p_im3, 50, 30))
                listNama.add(spinnerItem)
            }
        }
    }

    /**
     * Fills spCekAll with the labels of every operator in the fixed order Axis, Indosat, Smart,
     * Telkomsel, Three, XL. cekHargaAll builds its command list in the same order, so index n
     * picks command n only while each operator has as many non-empty labels as commands. With Axis
     * labels "A1,A2" and Indosat "I1", I1 sits at index 2 and needs exactly two Axis commands
     * before it.
     */
    private fun spSetAll() {
        binding.spCekAll.clearSelectedItem()
        binding.spCekAll.showArrow = false
        AppLog.d("" + resultOp)
        listNama.clear()
        setAxis()
        setIsat()
        setSmart()
        setTsel()
        setTri()
        setXl()

        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this)

        // A single name across all operators is checked automatically. cHarga is left false, so
        // the number typed or picked next still gets its own automatic check in spSet.
        if (listNama.size == 1) {
            if (listNama[0].text.toString() != "Produk Kosong" && !cHarga) {
                cekHargaAll(0)
            }
            binding.spCekAll.selectItemByIndex(0)
            binding.spCekAll.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCekAll.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                cekHargaAll(0)
                showProgressDialogSmall()
            }
        } else {
            // With several labels no check starts until the user selects one; the icon shows the
            // last operator held in ikon.
            binding.icon.setImageResource(ikon)
            binding.spCekAll.setOnSpinnerItemSelectedListener { _: Int, _: MySpinnerItem?, newIndex: Int, _: MySpinnerItem ->
                cekHargaAll(newIndex)
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Fills spCek with the detected operator's labels only, or with a single "Produk Kosong" item
     * when that operator has no commands. A resultOp with no branch here, including empty, leaves
     * the spinner with no items.
     */
    @SuppressLint("SetTextI18n")
    private fun spSet() {
        binding.spCek.clearSelectedItem()
        binding.spCek.showArrow = false
        listNama.clear()
        AppLog.d("" + resultOp)
        when (resultOp) {
            "INDOSAT" -> if (indosatData.isNotEmpty()) setIsat() else listNama.add(MySpinnerItem("Produk Kosong"))
            "TELKOMSEL" -> if (telkomselData.isNotEmpty()) setTsel() else listNama.add(MySpinnerItem("Produk Kosong"))
            "XL" -> if (xlData.isNotEmpty()) setXl() else listNama.add(MySpinnerItem("Produk Kosong"))
            "AXIS" -> if (axisData.isNotEmpty()) setAxis() else listNama.add(MySpinnerItem("Produk Kosong"))
            "SMART" -> if (smartData.isNotEmpty()) setSmart() else listNama.add(MySpinnerItem("Produk Kosong"))
            "THREE" -> if (threeData.isNotEmpty()) setTri() else listNama.add(MySpinnerItem("Produk Kosong"))
        }

        setSpinner(binding.spCek, binding.spCek, listNama, this)

        // A single real label triggers one automatic check per number, guarded by cHarga. The
        // "Produk Kosong" placeholder only shows a toast when tapped.
        if (listNama.size == 1) {
            if (listNama[0].text.toString() != "Produk Kosong" && !cHarga) {
                binding.icon.setImageResource(android.R.color.transparent)
                cHarga = true
                cekHarga(0)
            }
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCek.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                cekharga(0)
                showProgressDialogSmall()
            }
        } else {
            // With several labels a selection clears the icon and sends that index's command
            // through cekharga.
            binding.icon.setImageResource(ikon)
            binding.spCek.setOnSpinnerItemSelectedListener { _: Int, _: MySpinnerItem?, newIndex: Int, _: MySpinnerItem ->
                binding.icon.setImageResource(android.R.color.transparent)
                cekharga(newIndex)
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Used for checks the user starts: it clears focus and hides the keyboard before sending,
     * unlike the automatic call in spSet, which calls cekHarga directly.
     */
    private fun cekharga(item: Int) {
        binding.tujuan.clearFocus()
        hideKeyboard(this)
        cekHarga(item)
    }

    /**
     * Sends the command at index spinItem of the combined list across all operators and sets ikon
     * from the operator it belongs to. Unlike cekHarga, it does not clear aHarga itself.
     */
    private fun cekHargaAll(spinItem: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pin = Util.getPin()

        // Pairs each command with its operator label, built in the same operator order in which
        // spSetAll adds labels. Empty entries are skipped here just as they are there.
        val dataBoth = mutableListOf<Pair<String, String>>()

        val axis = axisData.split(",").toTypedArray()
        val isat = indosatData.split(",").toTypedArray()
        val smart = smartData.split(",").toTypedArray()
        val tsel = telkomselData.split(",").toTypedArray()
        val tri = threeData.split(",").toTypedArray()
        val xl = xlData.split(",").toTypedArray()

        for (kode in axis) if (kode.isNotEmpty()) dataBoth.add(Pair(kode, "AXIS"))
        for (kode in isat) if (kode.isNotEmpty()) dataBoth.add(Pair(kode, "INDOSAT"))
        for (kode in smart) if (kode.isNotEmpty()) dataBoth.add(Pair(kode, "SMART"))
        for (kode in tsel) if (kode.isNotEmpty()) dataBoth.add(Pair(kode, "TSEL"))
        for (kode in tri) if (kode.isNotEmpty()) dataBoth.add(Pair(kode, "THREE"))
        for (kode in xl) if (kode.isNotEmpty()) dataBoth.add(Pair(kode, "XL"))

        // Indices outside the list, such as -1 from a cleared selection, send nothing and leave
        // ikon unchanged.
        if (spinItem in dataBoth.indices) {
            val kodeCek = dataBoth[spinItem].first
            when (dataBoth[spinItem].second) {
                "INDOSAT" -> ikon = R.drawable.p_im3
                "XL" -> ikon = R.drawable.p_xl
                "AXIS" -> ikon = R.drawable.p_axis
                "TSEL" -> ikon = R.drawable.p_simpati
                "SMART" -> ikon = R.drawable.p_smart
                "THREE" -> ikon = R.drawable.p_tri
            }
            AppLog.d(kodeCek)

            // [pin] is replaced by the saved transaction PIN, and the command is split on ";" so
            // one entry can send several chat messages in order. With PIN 99, "A.[pin];B" sends
            // "A.99" and then "B".
            val hasil = kodeCek.replace("[pin]", pin.pin_trx!!)
            val k = hasil.split(";").toTypedArray()
            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
        }
    }

    /**
     * Resets the result area, clears aHarga so setupChat accepts the next reply, and sends the
     * check command for the detected operator. Every branch has the same shape: sItem picks the
     * comma entry of the command string directly, without skipping empty entries, so labels and
     * commands must line up position for position.
     */
    private fun cekHarga(sItem: Int) {
        binding.icon.setImageResource(android.R.color.transparent)
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        aHarga.clear()

        val pin = Util.getPin()

        if (sItem > -1) {
            when (resultOp) {
                "AXIS" -> {
                    val axis = axisData.split(",").toTypedArray()
                    if (axisData.isNotEmpty()) {
                        // When the operator has no labels, every one of its commands is sent with
                        // [pin] filled in, each as a single message without splitting on ";".
                        if (axisNama!!.isNotEmpty()) {
                            val hasil = axis[sItem].replace("[pin]", pin.pin_trx!!)
                            val k = hasil.split(";").toTypedArray()
                            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
                        } else {
                            for (item in axis) {
                                val hasil = item.replace("[pin]", pin.pin_trx!!)
                                ActivityMain.getInstance()!!.sendChat(this, hasil)
                            }
                        }
                    } else {
                        // With no commands the progress dialog closes, a toast reports the empty
                        // product list and the spinner is re-enabled.
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    // ikon is set even when nothing was sent; regexProduk stamps it on every
                    // parsed row.
                    ikon = R.drawable.p_axis
                }
                "TELKOMSEL" -> {
                    val t = telkomselData.split(",").toTypedArray()
                    if (telkomselData.isNotEmpty()) {
                        if (telkomselNama!!.isNotEmpty()) {
                            val hasil = t[sItem].replace("[pin]", pin.pin_trx!!)
                            val k = hasil.split(";").toTypedArray()
                            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
                        } else {
                            for (item in t) {
                                val hasil = item.replace("[pin]", pin.pin_trx!!)
                                ActivityMain.getInstance()!!.sendChat(this, hasil)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_simpati
                }
                "SMART" -> {
                    val s = smartData.split(",").toTypedArray()
                    if (smartData.isNotEmpty()) {
                        if (smartNama!!.isNotEmpty()) {
                            val hasil = s[sItem].replace("[pin]", pin.pin_trx!!)
                            val k = hasil.split(";").toTypedArray()
                            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
                        } else {
                            for (item in s) {
                                val hasil = item.replace("[pin]", pin.pin_trx!!)
                                ActivityMain.getInstance()!!.sendChat(this, hasil)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_smart
                }
                "THREE" -> {
                    val t = threeData.split(",").toTypedArray()
                    if (threeData.isNotEmpty()) {
                        if (threeNama!!.isNotEmpty()) {
                            val hasil = t[sItem].replace("[pin]", pin.pin_trx!!)
                            val k = hasil.split(";").toTypedArray()
                            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
                        } else {
                            for (item in t) {
                                val hasil = item.replace("[pin]", pin.pin_trx!!)
                                ActivityMain.getInstance()!!.sendChat(this, hasil)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_tri
                }
                "XL" -> {
                    val t = xlData.split(",").toTypedArray()
                    if (xlData.isNotEmpty()) {
                        if (xlNama!!.isNotEmpty()) {
                            val hasil = t[sItem].replace("[pin]", pin.pin_trx!!)
                            val k = hasil.split(";").toTypedArray()
                            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
                        } else {
                            for (item in t) {
                                val hasil = item.replace("[pin]", pin.pin_trx!!)
                                ActivityMain.getInstance()!!.sendChat(this, hasil)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_xl
                }

                "INDOSAT" -> {
                    val indo = indosatData.split(",").toTypedArray()
                    if (indosatData.isNotEmpty()) {
                        if (indosatNama!!.isNotEmpty()) {
                            val hasil = indo[sItem].replace("[pin]", pin.pin_trx!!)
                            val k = hasil.split(";").toTypedArray()
                            for (item in k) ActivityMain.getInstance()!!.sendChat(this, item)
                        } else {
                            for (item in indo) {
                                val hasil = item.replace("[pin]", pin.pin_trx!!)
                                ActivityMain.getInstance()!!.sendChat(this, hasil)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_im3
                }
            }
        }
    }

    /**
     * Parses produkGet into aHarga rows and refreshes the list. Both spinners stay disabled until
     * 1.7 seconds after success, or are re-enabled at once if parsing fails as a whole.
     */
    private fun regexProduk() {
        binding.spCek.isEnabled = false
        binding.spCekAll.isEnabled = false
        try {
            // A non-empty hargaSplit is used as a regex separator between products. Otherwise each
            // \r or \n character splits, so a CRLF reply also yields empty pieces.
            val getResult: Array<String> = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
            } else {
                produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray()
            }
            Log.d("getMessage3", Arrays.toString(getResult))

            for (item in getResult) {
                try {
                    // Each field is pulled from the piece by the group names kode, nama, harga and
                    // ket of regexSplit.
                    val mKode = regexReturnEmpty(item, regexSplit!!, "kode")
                    var mNama = regexReturnEmpty(item, regexSplit!!, "nama")
                    val mHarga = regexReturnEmpty(item, regexSplit!!, "harga")
                    val mKet = regexReturnEmpty(item, regexSplit!!, "ket")

                    try {
                        // Products are upserted by code into DBProduk before the price is parsed,
                        // so a piece whose price fails below is still stored. Database errors are
                        // logged and do not stop the row.
                        val cekProduk = dbProduk!!.getProdukByKode(mKode)
                        // A missing name falls back to the code, for storage and for display
                        // alike.
                        if (mNama.isEmpty()) mNama = mKode

                        if (cekProduk != null) {
                            dbProduk!!.updateProduk(cekProduk.id, mKode, mNama, mHarga)
                        } else {
                            dbProduk!!.insertProduk(mKode, mNama, mHarga)
                        }
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }

                    // The price keeps only its digits: "Rp 10.500" gives 10500. A price with no
                    // digits throws NumberFormatException, the catch below logs it, and the piece
                    // is left out of aHarga.
                    val hargaI = mHarga.replace("\\D+".toRegex(), "").toLong()

                    // [G] or (G) marks the row Gangguan, otherwise [K] or (K) marks it Kosong,
                    // otherwise the status is "Rp." plus the raw harga text. Gangguan wins when
                    // both markers appear.
                    var statusR = if (item.contains("[G]") || item.contains("(G)")) {
                        "Gangguan"
                    } else {
                        if (item.contains("[K]") || item.contains("(K)")) "Kosong" else "Rp." + mHarga
                    }

                    aHarga.add(Cekharga(mKode, mNama, statusR, hargaI,
                        ikon, "", mKet))
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                }
            }



            //hilangkan duplikat
            val uniques = LinkedHashSet(aHarga)
            // LinkedHashSet keeps the first copy of each row in parse order, judged by Cekharga's
            // equality.
            aHarga.clear()
            aHarga.addAll(uniques)

            hideProgressDialog()
            // Only a REMARK of "Pulsa" applies Cekharga's natural order; setAdapter may then sort
            // again by the sortHarga preference.
            if (mRemark == "Pulsa") aHarga.sort()

            setAdapter()

            binding.bottomSheet.visibility = View.VISIBLE

            // The spinners stay locked for 1700 ms after the list appears.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.spCek.isEnabled = true
                binding.spCekAll.isEnabled = true
            }, 1700)
        } catch (e: Exception) {
            // Any failure outside the per-piece handling closes the progress dialog and unlocks
            // both spinners immediately.
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }
    }

    /**
     * Each return to the screen empties the adapter's data.
     */
    override fun onResume() {
        super.onResume()
        mAdapter!!.clearData()
    }

    private fun openMain() {
        hideKeyboard(this)
        finish()
    }

    /**
     * Turns one reply into product rows. Replies are ignored while aHarga holds rows, until it is
     * cleared, as cekHarga, the short-number reset and the contact button all do.
     */
    private fun setupChat() {
        if (!aHarga.isEmpty()) return
        try {
            // When a product separator is configured, the reply first goes through clearEnter.
            if (hargaSplit!!.isNotEmpty()) mMessage = clearEnter(mMessage!!)

            // Regex Cek Harga
            produkGet = if (regexCek!!.isNotEmpty()) {
                regexReturnEmpty(mMessage, regexCek!!, "listcek")
            } else mMessage

            // With regexCek set only its listcek group is parsed, and without it the whole message
            // is. An empty extract parses nothing.
            if (produkGet!!.isNotEmpty()) regexProduk()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    /**
     * Replaced by each setAdapter call; null until the first one.
     */
    var mAdapter: PulsaAdapter? = null
    /**
     * Parsed product rows shared by regexProduk, the adapter and the row click handler.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    /**
     * "0" for the list or "1" for the grid, loaded from Util.getLay in onCreate and toggled by
     * gridChange.
     */
    var gridLay: String? = "0"
    /**
     * Drawable resource of the detected or checked operator; 0 means none.
     */
    var ikon = 0
    /**
     * Operator label from prefix detection: XL, AXIS, TELKOMSEL, THREE, SMART, INDOSAT, BYU, or
     * empty.
     */
    private var resultOp = ""

    /**
     * Regex whose listcek group holds the product list; when empty the whole reply is used.
     */
    var regexCek: String? = ""
    var regexSukses: String? = ""

    /**
     * regexSplit pulls one product's fields by named group; hargaSplit is the regex between
     * products, and when empty the reply is split on line breaks.
     */
    var regexSplit: String? = ""
    var hargaSplit: String? = ""


    /**
     * Comma-separated check commands per operator from Setup.getHargaTransfer. An entry may hold a
     * [pin] placeholder and several messages separated by ";".
     */
    var axisData: String = ""
    var indosatData: String = ""
    var telkomselData: String = ""
    var threeData: String = ""
    var xlData: String = ""
    var smartData: String = ""
    /**
     * Spinner items shared by spCek and spCekAll; each rebuild clears the list first.
     */
    var listNama: MutableList<MySpinnerItem> = ArrayList()

    /**
     * Product list text extracted from the latest accepted reply.
     */
    var produkGet: String? = null

    /**
     * Quantity read from the buy dialog's counter and passed on as a string.
     */
    var counterGet: String = "1"
    var cek = 0

    private var produkList: MutableList<Produk> = ArrayList()
    /**
     * True once the automatic single-product check in spSet has fired for the current number;
     * reset when the number drops below six characters.
     */
    var cHarga = false
}
