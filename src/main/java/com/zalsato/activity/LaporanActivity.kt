/*
 * Requests a report by sending a filled-in command through ActivityMain's chat, parses the replies
 * into Laporan rows in DBLaporan, and lists them with totals and a filter. lapPos picks the mode:
 * 1 uses the mutasi format, split and regex, and 0 uses the transaksi ones. Rows are keyed by the
 * yyMMdd day in tglSetDb plus that mode. Replies from PesanViewModel.pesanChat are appended to
 * stringBuilder, and each one posts task, which runs regexProduk 500 ms later. A row's detail
 * dialog can route a complaint over XMPP, WhatsApp or the server command, or open ConnectActivity
 * to print.
 */
package com.zalsato.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.database.DBLaporan
import com.zalsato.database.DbHistory
import com.zalsato.database.Laporan
import com.zalsato.databinding.ActivityLaporanBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogHistory2Binding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogTabelBinding
import com.zalsato.extra.Boom
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.dateFromString
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isWa
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.TabelLap
import com.zalsato.utils.Pin
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import ir.androidexception.datatable.model.DataTableHeader
import ir.androidexception.datatable.model.DataTableRow
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class LaporanActivity : BaseActivity() {
    private lateinit var binding: ActivityLaporanBinding
    private var dbLaporan: DBLaporan? = null
    var dbHandler: DbHistory? = null
    /**
     * Command template for mode 1; the cekLap handler replaces [tanggal], [tanggal1], [tanggal2],
     * [tujuan] and [pin] in a copy held by formatSend.
     */
    private lateinit var formatMutasi: String
    private var splitMutasi: String? = null
    private var regexMutasi: String? = null
    private lateinit var formatTransaksi: String
    private var splitTransaksi: String? = null
    private var regexTransaksi: String? = null
    /**
     * Prefix taken from the XMPP setup's cs value; when it is non-empty it enables the Server
     * Center complaint route and is sent in front of the complaint text.
     */
    private var formatComplen: String? = null
    /**
     * Filled by sentToCetak from the product code, each padded with one space on both sides.
     */
    private var containsKey: String? = null
    private var containsKey2: String? = null
    /**
     * The chosen day is kept in three forms: tglSetReport for display, tglSetDb as the yyMMdd key
     * for DBLaporan, and tglSendReport for the command's date placeholder.
     */
    private var tglSetReport: String? = null
    private var tglSetDb: String? = null
    /**
     * Working copy of the active template whose placeholders are replaced step by step, so every
     * path that sends or aborts sets it back to formatMutasi or formatTransaksi.
     */
    private var formatSend: String? = null
    private var tglSendReport: String? = null
    private var reportAdapter: ReportAdapter? = null
    /**
     * Rows for the current day and mode as last loaded from DBLaporan; the adapter receives this
     * list and keeps its own filtered view of it.
     */
    private var listAllReport: MutableList<Laporan?> = ArrayList()
    /**
     * 1 selects mutasi and 0 transaksi; the value is also stored with each row as its pos string,
     * which the dialogs compare with "0" or "1".
     */
    private var lapPos = 1
    private val dateFormat = "dd MMMM, yyyy"
    private val simpleFormat = SimpleDateFormat(dateFormat, Locale.US)
    private val simpleFormatCek1 = SimpleDateFormat("yyMMdd", Locale.US)
    private lateinit var viewModel: PesanViewModel
    private var listen: MutableLiveData<String>? = null
    private lateinit var datePick: Date
    /**
     * All reply text collected since the last sendChat; regexProduk parses this value.
     */
    private var listDown: String? = null
    private var splitChat: String? = ""
    private var regexChat: String? = ""
    /**
     * Collects reply fragments between requests; sendChat empties it so an older reply is not
     * parsed again.
     */
    private var stringBuilder: StringBuilder? = null

    @SuppressLint("InflateParams", "CutPasteId", "StringFormatMatches", "WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this) //Menambahkan Theme
        super.onCreate(savedInstanceState)
        binding = ActivityLaporanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbLaporan = DBLaporan.getInstance(this@LaporanActivity)
        dbHandler = DbHistory.getInstance(this)
        klikListener()
        setBackColor()
        try {
            // The view model belongs to the running ActivityMain; if that instance is missing or
            // setup throws, this activity closes, since nothing else would deliver replies.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel.init()
            stringBuilder = StringBuilder()
            // A message containing "//" is appended piece by piece with empty pieces skipped, so
            // "a//b" adds "ab" and "//a" adds "a"; every message reposts task, so parsing runs on
            // the text gathered so far.
            viewModel.pesanChat.observe(this) { message: String ->
                if (message.contains("//")) {
                    val split = message.split("//").toTypedArray()
                    split.toMutableList().reverse()
                    for (pesan in split) {
                        if (pesan.isNotEmpty()) {
                            stringBuilder!!.append(pesan)
                            listDown = stringBuilder.toString()
                        }
                    }
                } else {
                    stringBuilder!!.append(message)
                    listDown = stringBuilder.toString()
                }
                handler.postDelayed(task, 500)
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        // Both report formats must be non-null in the saved setup; an empty one disables that
        // mode.
        val formatLap = Setup.getFormatLap(this)
        formatMutasi = formatLap.format_mutasi!!
        formatTransaksi = formatLap.format_transaksi!!
        formatComplen = Setup.getXmppSetup(this).cs
        splitMutasi = formatLap.split_mutasi
        splitTransaksi = formatLap.split_transaksi
        regexMutasi = formatLap.regex_mutasi
        regexTransaksi = formatLap.regex_transaksi
        // Mode choice: only mutasi configured gives 1, only transaksi configured gives 0, and with
        // both configured lapPos keeps its default of 1; the switch is shown only when both exist.
        if ((formatMutasi.isNotEmpty())) {
            if (formatTransaksi.isEmpty()) {
                lapPos = 1
            }
        }
        if (formatMutasi.isEmpty()) {
            if (formatTransaksi.isNotEmpty()) {
                lapPos = 0
            }
        }
        if (!(formatMutasi.isNotEmpty() && formatTransaksi.isNotEmpty())) {
            binding.lapSwitch.visibility = View.GONE
        }
        // setReportAdapter must run first, because updateLay reaches updateStatus, which calls
        // reportAdapter!!.
        setReportAdapter()
        updateLay()
        val prefsUtil = PreferenceManager.getDefaultSharedPreferences(
            this
        )
        val kontak = prefsUtil.getBoolean("kontak", false)
        // With the kontak preference on, KodeExtension's kontakList value picks the suggestion
        // source: "2", which is also the default, uses numbers from DbHistory, and anything else
        // uses phone contacts behind the READ_CONTACTS permission.
        if (kontak) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val listNomor = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the numbers through a HashSet leaves each one once, but the original
                // order is lost.
                val nomorSet = HashSet(listNomor)
                listNomor.clear()
                listNomor.addAll(nomorSet)
                val adapterAuto = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1, listNomor
                )
                // Suggestions appear after two typed characters, and choosing one also hides the
                // keyboard.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapterAuto)
                binding.tujuan.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this@LaporanActivity) }
            } else {
                contactsTask()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            viewModel.init()
            // Removing this activity's observers stops the shared pesanChat from calling into a
            // destroyed screen; any failure here is only logged.
            viewModel.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getData() {
        // cs_center is a comma-separated list, and the login's domainSp index picks csServer from
        // it: "p,q,r" with index 1 gives "q". An index out of range is caught and leaves csServer
        // as it was, while csSplit is replaced either way.
        val csCenter = Setup.getXmppSetup(this).cs_center
        val regex = ","
        csSplit = csCenter!!.split(regex.toRegex()).toTypedArray()
        val pos = Util.getLoginForm().domainSp
        try {
            csServer = csSplit!![pos]
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * EasyPermissions runs this again after READ_CONTACTS is granted for RC_CONTACT; until then it
     * only asks for the permission.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        // Suggestions come from ActivityMain.customAdapter; picking one writes that People entry's
        // data into the field as the number and hides the keyboard.
        binding.tujuan.setAdapter(ActivityMain.customAdapter)
        binding.tujuan.onItemClickListener = OnItemClickListener { _: AdapterView<*>, _: View?, pos: Int, _: Long ->
            val kontak = binding.tujuan.adapter.getItem(pos) as People
            val no = kontak.data.toString()
            binding.tujuan.setText(no)
            hideKeyboard(this@LaporanActivity)
        }
    }

    private fun setReportAdapter() {
        val mLayoutManager = LinearLayoutManager(this@LaporanActivity)
        binding.laporanRv.layoutManager = mLayoutManager
        // The adapter starts on listAllReport, which stays empty until updateStatus loads the day.
        reportAdapter = ReportAdapter(this, listAllReport)
        binding.laporanRv.adapter = reportAdapter
    }

    /**
     * Parses listDown into report rows. A fresh MutableLiveData holding listDown is observed, and
     * LiveData hands its set value to a new observer once the activity is at least started, so the
     * body runs on the main thread with that text.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun regexProduk() {
        listen = MutableLiveData()
        listen!!.value = listDown
        listen!!.observe(this) { pesan: String ->
            regexChat = if (lapPos == 1) {
                regexMutasi
            } else {
                regexTransaksi
            }
            splitChat = if (lapPos == 1) {
                splitMutasi
            } else {
                splitTransaksi
            }
            var pesanSplit = pesan
            // Mode 1 uses the mutasi split and regex, and mode 0 the transaksi ones. With no split
            // pattern the text is cut at every CR or LF, so "a\r\nb" gives "a", "" and "b". With a
            // split pattern, the text first goes through clearEnter and is then cut with that
            // pattern.
            if (splitChat!!.isEmpty()) {
                splitChat = "[\\r\\n]"
            } else {
                pesanSplit = clearEnter(pesan)
            }
            val laps = pesanSplit.split(splitChat!!.toRegex()).toTypedArray()
            // Without a regex for the mode nothing is parsed or stored and the list is left as it
            // is; only the progress dialog, date label and totals are refreshed.
            if (regexChat!!.isNotEmpty()) {
                val noData = Regex("\\bn/a\\b")
                for (lap in laps) {
                    val cek = lap.lowercase(Locale.ROOT)
                    // A line with "n/a" as a word, in any case, means the server has no data ("HERMAWAN/ANGSURAN"
                    // is data). One placeholder row with harga "N/A" is stored, a failure dialog is shown, and
                    // the remaining lines are ignored.
                    if (!noData.containsMatchIn(cek)) {
                        // The regex setting may hold several patterns joined by "//"; they are
                        // tried in order, and the break makes the first one accepted by
                        // regexReturnCek the only one used for this line.
                        val regexGroup = regexChat!!.split("//".toRegex()).toTypedArray()
                        for (regex in regexGroup) {
                            if (regexReturnCek(lap, regex)) {
                                val date = simpleFormatCek.format(Date())
                                val jam = regexReturnEmpty(lap, regex, "jam")
                                val kode = regexReturnEmpty(lap, regex, "kodeproduk")
                                val nomor = regexReturnEmpty(lap, regex, "tujuan")
                                val status = regexReturnEmpty(lap, regex, "status")
                                val harga = regexReturnEmpty(lap, regex, "harga")
                                // A harga starting with "-" marks the row as debit "1": "-25.000"
                                // gives "1", and "25.000" gives an empty string.
                                val debit = if (harga.startsWith("-")) {
                                    "1"
                                } else {
                                    ""
                                }
                                var sn = regexReturnEmpty(lap, regex, "sn")
                                var ket = regexReturnEmpty(lap, regex, "keterangan")
                                // sn falls back to keterangan when the pattern yields no sn; in
                                // mode 0 keterangan is then overwritten with sn, so both hold the
                                // same text.
                                if (sn.isEmpty()) {
                                    sn = ket
                                }
                                if (lapPos != 1) ket = sn
                                // Single quotes are doubled before storing, both in keterangan and
                                // in the raw line, so O'K becomes O''K.
                                val keterangan = ket.replace("[']".toRegex(), "''")
                                val msg = lap.replace("[']".toRegex(), "''")
                                // A match without a jam value stores nothing, but it still ends
                                // the pattern loop for this line.
                                if (jam.isNotEmpty()) {
                                    dbLaporan!!.insertLaporan(
                                        tglSetDb!!,
                                        jam,
                                        kode,
                                        nomor,
                                        harga,
                                        keterangan,
                                        status.uppercase(Locale.ROOT),
                                        debit,
                                        msg,
                                        lapPos.toString(),
                                        date
                                    )
                                }
                                break
                            }
                        }
                    } else {
                        // The placeholder takes the current clock time as jam, stores that time
                        // plus a newline and N/A as its raw message, and uses "Tidak ada Data" as
                        // keterangan.
                        val date = simpleFormatCek.format(Date())
                        val jam = jamCek1.format(Date())
                        if (jam.isNotEmpty()) {
                            dbLaporan!!.insertLaporan(
                                tglSetDb!!,
                                jam,
                                "",
                                "",
                                "N/A",
                                "Tidak ada Data",
                                "",
                                "",
                                jam + "\nN/A",
                                lapPos.toString(),
                                date
                            )
                        }
                        dialogGagal("Cek Laporan Gagal", "Laporan $tglSetReport\nTidak ada Data")
                        break
                    }
                }
                // After the loop, duplicates are removed in the database, and the day's rows for
                // this mode are reloaded and sorted by ascending id before the adapter gets them.
                dbLaporan!!.deleteDuplicatesLaporan()
                listAllReport = dbLaporan!!.getLaporanByTglPos(tglSetDb!!, lapPos.toString())
                if (listAllReport.size > 1) listAllReport.sortWith { o1: Laporan?, o2: Laporan? -> o1!!.id.compareTo(o2!!.id) }
                reportAdapter!!.updateData(listAllReport)
            }
            for (laporan in listAllReport) {
                AppLog.d(laporan?.tgl)
            }
            // Runs whether or not anything was parsed: it closes the progress dialog opened by
            // sendChat and refreshes the date, status line and totals.
            hideProgressDialog()
            updateTanggal()
        }
    }

    private fun sendChat(pesan: String?) {
        // Clears the collected reply text so only the answer to this command is parsed, and shows
        // the progress dialog that regexProduk closes. After sending the filled command it resets
        // formatSend to the mode's template for the next request.
        stringBuilder!!.setLength(0)
        showProgressDialogSmall()
        ActivityMain.instance!!.sendChat(this, pesan.toString())
        formatSend = if (lapPos == 1) {
            formatMutasi
        } else {
            formatTransaksi
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "StringFormatMatches", "StringFormatInvalid")
    private fun klikListener() {
        binding.back.setOnClickListener { finish() }
        // Changing mode clears the search and keeps the chosen day. It then reapplies the new
        // template through updateLay and reloads that day's stored rows for the new mode, sorted
        // by id.
        binding.lapSwitch.setOnSwitchListener { position: Int, _: String? ->
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.VISIBLE
            lapPos = position
            if (tglSetReport != null) {
                binding.selectTgl.text = tglSetReport
            }
            updateLay()
            listAllReport = dbLaporan!!.getLaporanByTglPos(tglSetDb!!, lapPos.toString())
            if (listAllReport.size > 1) listAllReport.sortWith { o1: Laporan?, o2: Laporan? -> o1!!.id.compareTo(o2!!.id) }
            reportAdapter!!.updateData(listAllReport)
        }
        binding.selectTgl.setOnClickListener {
            val builder = MaterialDatePicker.Builder.datePicker()
            builder.setTitleText("PILIH TANGGAL")
            val constraintsBuilder: CalendarConstraints.Builder = CalendarConstraints.Builder()
            // Only today and earlier days can be picked.
            constraintsBuilder.setValidator(DateValidatorPointBackward.now())
            builder.setCalendarConstraints(constraintsBuilder.build())
            // MaterialDatePicker works with UTC midnights, so the local-midnight time of
            // tglSetReport is shifted by the zone offset to preselect the same calendar day. At
            // UTC+7, local midnight is 17:00 UTC on the day before, and adding 7 hours gives UTC
            // midnight of the right day.
            val toSelectDate = dateFromString(tglSetReport!!, simpleFormat)
            if (toSelectDate != null) {
                AppLog.d(simpleFormat.format(toSelectDate))
                var selectedDate = toSelectDate.time
                AppLog.d(selectedDate.toString())
                selectedDate += TimeZone.getDefault().getOffset(selectedDate).toLong()
                AppLog.d((-1 * selectedDate).toString())
                builder.setSelection(selectedDate)
                AppLog.d(simpleFormat.format(Date(selectedDate)))
            }
            val picker = builder.build()
            // The reverse shift turns the picker's UTC midnight into local midnight before
            // formatting, using the zone's offset for the current moment.
            picker.addOnPositiveButtonClickListener { selection ->
                val offsetFromUTC = TimeZone.getDefault().getOffset(Date().time) * -1
                datePick = Date(selection + offsetFromUTC)
                tglSetReport = simpleFormat.format(datePick)
                tglSetDb = simpleFormatCek1.format(datePick)
                // [tanggal1 is tested before [tanggal2, so a template holding both uses
                // simpleFormat1; with neither, simpleFormat2 is used.
                if (formatSend!!.contains("[tanggal1")) {
                    tglSendReport = simpleFormat1.format(datePick)
                } else if (formatSend!!.contains("[tanggal2")) {
                    tglSendReport = simpleFormat3.format(datePick)
                } else {
                    tglSendReport = simpleFormat2.format(datePick)
                }
                updateStatus()
            }
            picker.show(supportFragmentManager, picker.toString())
        }
        // A new check first deletes this day's stored rows for the mode and empties the list, so
        // the reply replaces the old data instead of adding to it.
        binding.cekLap.setOnClickListener {
            showProgressDialogSmall()
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.VISIBLE
            dbLaporan!!.deletebyTgl(tglSetDb!!, lapPos.toString())
            listAllReport.clear()
            reportAdapter!!.updateData(listAllReport)
            // tglSendReport stays null until a day is chosen, so a first check uses today's date;
            // all three date placeholders receive that same text.
            if (formatSend!!.contains("[tanggal")) {
                updateStatus()
                val tglNow = Date()
                if (tglSendReport == null) {
                    if (formatSend!!.contains("[tanggal1")) {
                        tglSendReport = simpleFormat1.format(tglNow)
                    } else if (formatSend!!.contains("[tanggal2")) {
                        tglSendReport = simpleFormat3.format(tglNow)
                    } else {
                        tglSendReport = simpleFormat2.format(tglNow)
                    }
                }
                formatSend = formatSend!!.replace("[tanggal]", tglSendReport!!)
                formatSend = formatSend!!.replace("[tanggal1]", tglSendReport!!)
                formatSend = formatSend!!.replace("[tanggal2]", tglSendReport!!)
            }
            // [tujuan] needs a number in the field; without one the check stops, the progress
            // dialog closes and formatSend goes back to the template.
            if (formatSend!!.contains("[tujuan]")) {
                if ((binding.tujuan.text.toString().isEmpty())) {
                    binding.tujuan.error = "empty"
                    hideProgressDialog()
                    formatSend = if (lapPos == 1) formatMutasi else formatTransaksi
                    MyToast.show(
                        "Input Nomor Tujuan\n"
                            + "yang ingin di cek laporannya"
                    )
                    return@setOnClickListener
                } else {
                    val phone = phoneNumber(binding.tujuan.text.toString())
                    formatSend = formatSend!!.replace("[tujuan]", phone)
                }
            }
            // [pin] takes the saved transaction pin when Util.getPinB is true; otherwise a dialog
            // asks for it. Closing that dialog by either button resets formatSend, so cancelling
            // leaves the template unchanged.
            if (formatSend!!.contains("[pin]")) {
                if (Util.getPinB()) {
                    val pin: Pin = Util.getPin()
                    formatSend = formatSend!!.replace("[pin]", pin.pin_trx.toString())
                    sendChat(formatSend)
                } else {
                    val alertDialogCek = AlertDialog.Builder(this@LaporanActivity).create()
                    val view = layoutInflater.inflate(R.layout.dialog_pin, null)
                    val pin = view.findViewById<TextInputEditText>(R.id.pin)
                    val btnKirim = view.findViewById<MaterialButton>(R.id.kirim)
                    val btnBatal = view.findViewById<MaterialButton>(R.id.batal)
                    btnKirim.setOnClickListener {
                        val pinchar = Objects.requireNonNull(pin.text).toString()
                        // An empty pin marks the field and keeps the dialog open.
                        if (!TextUtils.isEmpty(pinchar)) {
                            formatSend = formatSend!!.replace("[pin]", pinchar)
                            sendChat(formatSend)
                            alertDialogCek.dismiss()
                        } else {
                            pin.error = "Empty"
                        }
                    }
                    btnBatal.setOnClickListener { alertDialogCek.dismiss() }
                    alertDialogCek.setOnDismissListener { formatSend = if (lapPos == 1) formatMutasi else formatTransaksi }
                    alertDialogCek.setView(view)
                    alertDialogCek.show()
                }
            } else {
                sendChat(formatSend)
            }
        }
        binding.sort.setOnClickListener {
            reportAdapter!!.shortData()
            setTotal()
        }
        binding.contact.setOnClickListener { contactsTask2() }
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                reportAdapter!!.getFilter().filter(newText)
                return false
            }
        })
        // The sort button is hidden while the search box is open, and it comes back with recounted
        // totals when the box closes.
        binding.search.setOnSearchClickListener { binding.sort.visibility = View.GONE }
        binding.search.setOnCloseListener {
            binding.sort.visibility = View.VISIBLE
            setTotal()
            false
        }
        binding.tglPrev.setOnClickListener {
            val tglSet = dateFromString(tglSetDb!!, simpleFormatCek1)
            var time = tglSet!!.time
            // Steps one day back by subtracting 24 hours from midnight of the current yyMMdd key;
            // all three date forms are then rebuilt and the stored rows reloaded.
            time -= TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
            tglSetReport = simpleFormat.format(time)
            tglSetDb = simpleFormatCek1.format(time)
            if (formatSend!!.contains("[tanggal1")) {
                tglSendReport = simpleFormat1.format(time)
            } else if (formatSend!!.contains("[tanggal2")) {
                tglSendReport = simpleFormat3.format(time)
            } else {
                tglSendReport = simpleFormat2.format(time)
            }
            updateStatus()
        }

        binding.tglNext.setOnClickListener {
            val tglSet = dateFromString(tglSetDb!!, simpleFormatCek1)
            var time = tglSet!!.time
            // Steps one day forward in the same way; updateTanggal hides this button while today
            // is shown.
            time += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
            tglSetReport = simpleFormat.format(time)
            tglSetDb = simpleFormatCek1.format(time)
            if (formatSend!!.contains("[tanggal1")) {
                tglSendReport = simpleFormat1.format(time)
            } else if (formatSend!!.contains("[tanggal2")) {
                tglSendReport = simpleFormat3.format(time)
            } else {
                tglSendReport = simpleFormat2.format(time)
            }
            updateStatus()
        }
        // Tapping the kredit or debit total filters with the -kredit or -debit keyword that
        // ValueFilter treats specially; the search box is hidden so typed text cannot replace that
        // filter.
        binding.totalKreditLay.setOnClickListener {
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.GONE
            reportAdapter!!.getFilter().filter("-kredit")
        }
        binding.totalDebitLay.setOnClickListener {
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.GONE
            reportAdapter!!.getFilter().filter("-debit")
        }
        binding.totalMutasiLay.setOnClickListener {
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.VISIBLE
            // The total card shows the search box again and clears any filter.
            reportAdapter!!.getFilter().filter("")
        }
    }

    /**
     * Opens the system phone picker once READ_CONTACTS is granted; EasyPermissions calls this
     * again after a grant for RC_CONTACT2.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val i = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(i)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires. In a picked number, +62 is replaced by 0 and all non-digits
     * are removed, so "+62 12-34" becomes "01234".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val contactsData = result.data?.data
                val cursor = contentResolver.query(
                    contactsData!!, null, null, null, null
                )
                cursor?.moveToFirst()
                var number = cursor!!.getString(cursor.getColumnIndex("data1"))
                cursor.close()
                Log.e("Number", number)
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                val kontakFinal = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(kontakFinal)
            }
        }

    private fun updateLay() {
        // On first use the day defaults to today. The mode's template decides which inputs show:
        // the number field only for [tujuan], and the date row only for a [tanggal placeholder.
        if (tglSetDb == null) {
            tglSetReport = simpleFormat.format(Date())
            tglSetDb = simpleFormatCek1.format(Date())
        }
        formatSend = if (lapPos == 1) {
            formatMutasi
        } else {
            formatTransaksi
        }
        binding.tujuanLay.visibility = if (formatSend!!.contains("[tujuan]")) View.VISIBLE else View.GONE
        binding.dateLay.visibility = if (formatSend!!.contains("[tanggal")) View.VISIBLE else View.GONE
        if (formatSend!!.contains("[tanggal")) {
            updateStatus()
        }
        // Each mode has its own totals bar; in mode 0 the bottom sheet is hidden when the template
        // needs a number.
        if (lapPos == 1) {
            binding.bottomMutasi.visibility = View.VISIBLE
            binding.bottomTransaksi.visibility = View.GONE
        } else {
            binding.bottomMutasi.visibility = View.GONE
            binding.bottomTransaksi.visibility = View.VISIBLE
            binding.bottomSheet.visibility = if (formatSend!!.contains("[tujuan]")) View.GONE else View.VISIBLE
        }
    }

    /**
     * Clears the search, then reloads the stored rows for the current day and mode with the lowest
     * id first, falling back to today when no day has been set.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun updateStatus() {
        binding.search.setQuery("", false)
        binding.search.isIconified = true
        binding.search.visibility = View.VISIBLE
        val dateSet = Date()
        if (tglSetReport == null) {
            tglSetReport = simpleFormat.format(dateSet)
            tglSetDb = simpleFormatCek1.format(dateSet)
        }
        listAllReport = dbLaporan!!.getLaporanByTglPos(tglSetDb!!, (lapPos).toString())
        if (listAllReport.size > 1) listAllReport.sortWith { o1: Laporan?, o2: Laporan? -> o1!!.id.compareTo(o2!!.id) }
        reportAdapter!!.updateData(listAllReport)
        updateTanggal()
    }

    @SuppressLint("SetTextI18n")
    private fun setTotal() {
        // Totals come from the adapter's filtered list, so they follow the current search or
        // kredit/debit filter.
        val list = reportAdapter!!.getFilterList()
        var totalMutasi = 0L
        var totalKredit = 0L
        var totalDebit = 0L
        var jumlahSukses = 0L
        var totalSukses = 0L
        val formatter: DecimalFormat
        if (lapPos == 1) {
            try {
                if (list.isNullOrEmpty()) {
                    binding.totalKredit.text = "0"
                    binding.totalDebit.text = "0"
                    binding.totalMutasi.text = "0"
                } else {
                    for (laporan in list) {
                        // Every non-digit is stripped before summing, so "-15.000" counts as 15000
                        // and "20,000" as 20000. The sign is read from the original harga, so the
                        // first goes to debit and the second to kredit, which makes the mutasi
                        // total 35,000.
                        var mutasi = laporan!!.harga.replace("[\\D+]".toRegex(), "")
                        if (mutasi.isEmpty()) mutasi = "0"
                        val harga = mutasi
                        if (harga != "N/A") {
                            val debit = laporan.harga
                            if ( debit.contains("-")) {
                                totalDebit += harga.replace("[\\D+]".toRegex(), "")
                                    .toLong()
                            } else {
                                totalKredit += harga.replace("[\\D+]".toRegex(), "")
                                    .toLong()
                            }
                        }
                    }
                    totalMutasi = totalKredit + totalDebit
                    AppLog.d(totalMutasi.toString())
                    // A grouping pattern with Locale.US, so 35000 is shown as 35,000.
                    formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                    formatter.applyPattern("#,###,###,###")
                    binding.totalKredit.text = formatter.format(totalKredit)
                    binding.totalDebit.text = formatter.format(totalDebit)
                    binding.totalMutasi.text = formatter.format(totalMutasi)
                }
            } catch (e: Exception) {
                // A digit run too long for a Long makes toLong throw; the exception is only
                // logged, and the labels keep their earlier text.
                e.printStackTrace()
            }
        } else {
            try {
                if (list.isNullOrEmpty()) {
                    binding.jumlahSukses.text = "0"
                    binding.totalSukses.text = "0"
                    binding.tabel.isEnabled = false
                } else {
                    val listBerhasil = ArrayList<Laporan>()
                    listBerhasil.clear()
                    for (laporan in list) {
                        var mutasi = laporan!!.harga.replace("[\\D+]".toRegex(), "")
                        if (mutasi.isEmpty()) mutasi = "0"
                        val harga = mutasi
                        // Only rows whose status equals "sukses" after removing spaces and
                        // lowercasing are counted and summed, so "Sukses " counts and "GAGAL" does
                        // not.
                        val status = laporan.status.replace(" ".toRegex(), "")
                            .lowercase(Locale.ROOT)
                        if (harga != "N/A") {
                            if (status == "sukses") {
                                totalSukses += harga.replace("[\\D+]".toRegex(), "")
                                    .toLong()
                                jumlahSukses++
                                listBerhasil.add(laporan)
                            }
                        }
                    }
                    formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                    formatter.applyPattern("#,###,###,###")
                    binding.jumlahSukses.text = formatter.format(jumlahSukses)
                    binding.totalSukses.text = formatter.format(totalSukses)
                    // The table button is enabled only with at least two successful rows, and it
                    // opens showTabel with exactly those rows.
                    binding.tabel.isEnabled = listBerhasil.size > 1
                    binding.tabel.setOnClickListener { showTabel(listBerhasil) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Groups the successful rows by kode: a HashSet gives each code once, in no fixed order, and
     * each code gets its row count and summed digits. Rows A 5,000, A 3,000 and B 2,000 give A: 2,
     * 8,000 and B: 1, 2,000. Header, body and footer are three separate tables, and the footer
     * reuses the grand totals already shown in the labels.
     */
    @SuppressLint("InflateParams")
    private fun showTabel(listAll: ArrayList<Laporan>) {
        var jumlahTrx: Long
        var hargaToal: Long
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        formatter.applyPattern("#,###,###,###")
        val colGb = DataTableHeader.Builder().item("Produk", 1).item("Jml trx", 1).item("Total Hrg", 1).build()
        val colNull = DataTableHeader.Builder().item("", 1).item("", 1).item("", 1).build()
        val colBo = DataTableHeader.Builder().item("Grand Total", 1).item(
            binding.jumlahSukses.text.toString(),
            1
        ).item(binding.totalSukses.text.toString(), 1).build()
        val kodeSet: MutableList<String> = ArrayList()
        val tabelLapList = ArrayList<TabelLap>()
        for (laporan in listAll) {
            kodeSet.add(laporan.kode)
        }
        val kodeSet2 = HashSet(kodeSet)
        kodeSet.clear()
        kodeSet.addAll(kodeSet2)
        AppLog.d(kodeSet.toString())
        for (Kode in kodeSet) {
            hargaToal = 0
            jumlahTrx = 0
            for (laporan in listAll) {
                var mutasi = laporan.harga.replace("[\\D+]".toRegex(), "")
                if (mutasi.isEmpty()) mutasi = "0"
                val harga = mutasi
                if (laporan.kode == Kode) {
                    hargaToal += harga.replace("[\\D+]".toRegex(), "").toLong()
                    jumlahTrx++
                }
            }
            AppLog.d(Kode)
            val jml = formatter.format(jumlahTrx)
            val hrg = formatter.format(hargaToal)
            tabelLapList.add(TabelLap(Kode, jml, hrg))
        }
        val rows = ArrayList<DataTableRow>()
        for (item in tabelLapList) {
            AppLog.d(item.kode)
            rows.add(
                DataTableRow.Builder().value(item.kode).value(item.jumlah)
                    .value(item.total).build()
            )
        }
        val alertDialogCek = AlertDialog.Builder(this@LaporanActivity).create()
        val bindingTabel: DialogTabelBinding = DialogTabelBinding.inflate(layoutInflater)
        val window = alertDialogCek.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindingTabel.dtHead.setHeader(colGb)
        bindingTabel.dtHead.inflate(this@LaporanActivity)
        bindingTabel.dt.setHeader(colNull)
        bindingTabel.dt.setRows(rows)
        bindingTabel.dt.inflate(this@LaporanActivity)
        bindingTabel.dtBottom.setHeader(colBo)
        bindingTabel.dtBottom.inflate(this@LaporanActivity)
        bindingTabel.close.setOnClickListener { alertDialogCek.dismiss() }
        alertDialogCek.setView(bindingTabel.root)
        alertDialogCek.show()
    }

    /**
     * The status line takes cek from the first row only. The next-day button is hidden while
     * today's report is shown, which matches the picker's limit to past days, and the totals are
     * then recounted.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTanggal() {
        binding.selectTgl.text = tglSetReport
        val length = listAllReport.size
        if (length > 0) {
            val cekTgl = listAllReport[0]!!.cek
            binding.statusTv.text = "Cek terakhir : $cekTgl"
        } else {
            binding.statusTv.text = "Tidak ada data atau belum dicek"
        }
        binding.tglNext.visibility = if (tglSetReport == simpleFormat.format(Date())) View.INVISIBLE else View.VISIBLE
        setTotal()
    }

    @SuppressLint("RestrictedApi")
    private fun showDialogHistory(laporan: Laporan?) {
        val msg: String
        // getData runs first, so csServer reflects the current login before the complaint button
        // is decided.
        getData()
        val alertDialogHistory = AlertDialog.Builder(this@LaporanActivity).create()
        val bindingHistory: DialogHistory2Binding = DialogHistory2Binding.inflate(layoutInflater)
        val window = alertDialogHistory.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindingHistory.snTv.text = "Keterangan"
        val status = laporan!!.status
        msg = laporan.msg
        if (status.isEmpty()) {
            bindingHistory.statusCv.visibility = View.GONE
        }
        bindingHistory.status.text = status
        // tgl is parsed as yyMMdd and shown with simpleFormat3, followed by the row's jam.
        val date = dateFromString(laporan.tgl, simpleFormatCek1)
        val jam = simpleFormat3.format(date!!) + "  " + laporan.jam
        bindingHistory.tgl.text = jam
        bindingHistory.namaProduk.text = laporan.kode
        bindingHistory.noTujuan.text = laporan.nomor
        bindingHistory.sn.text = laporan.sn
        bindingHistory.harga.text = laporan.harga
        bindingHistory.msg.text = msg
        // Mode 0 rows label the amount Harga; mode 1 rows say Debit when harga contains "-",
        // otherwise Kredit.
        bindingHistory.hargaTv.text = if (laporan.pos == "0") {
            "Harga"
        } else {
            if (laporan.harga.contains("-")) "Debit" else "Kredit"
        }
        // Printing is offered only for mode 0 rows whose status is exactly "SUKSES" and whose sn
        // is non-empty and not "N/A".
        if (laporan.pos == "0" && laporan.sn.isNotEmpty() && laporan.status == "SUKSES" && laporan.sn != "N/A") {
            bindingHistory.cetak.visibility = View.VISIBLE
        } else {
            bindingHistory.cetak.visibility = View.GONE
        }
        bindingHistory.msgLay.visibility = if (msg.isNotEmpty()) View.VISIBLE else View.GONE
        // A one-element array holds the expanded state, 0 for collapsed and 1 for expanded, and
        // each tap of the arrow flips it.
        val expand = intArrayOf(0)
        bindingHistory.expand.setOnClickListener {
            if (expand[0] == 0) {
                bindingHistory.expandableLayout.expand()
                bindingHistory.expand.setImageResource(R.drawable.arrow_up)
                expand[0] = 1
            } else {
                if (bindingHistory.expandableLayout.isExpanded) {
                    bindingHistory.expandableLayout.collapse()
                }
                bindingHistory.expand.setImageResource(R.drawable.arrow_down)
                expand[0] = 0
            }
        }
        bindingHistory.noTujuan.setOnLongClickListener { view: View? ->
            salin(bindingHistory.noTujuan.text.toString())
            true
        }
        bindingHistory.sn.setOnLongClickListener { view: View? ->
            salin(bindingHistory.sn.text.toString())
            true
        }
        // The complaint button shows when either the server prefix or csServer is non-empty.
        bindingHistory.complen.visibility = if ((formatComplen != null) && formatComplen!!.isNotEmpty() || ((csServer != null) && csServer!!.isNotEmpty())) View.VISIBLE else View.GONE
        bindingHistory.complen.setOnClickListener {
            dialogComplen(laporan)
            alertDialogHistory.dismiss()
        }
        bindingHistory.cetak.setOnClickListener {
            // sentToCetak returns false when no preview exists for the code; the dialog then stays
            // open and a toast is shown.
            val cetak = sentToCetak(laporan)
            if (cetak) {
                alertDialogHistory.dismiss()
            } else {
                MyToast.show("Transaksi ini tidak bisa dicetak")
            }
        }
        alertDialogHistory.setView(bindingHistory.root)
        alertDialogHistory.show()
    }

    private fun dialogComplen(laporan: Laporan) {
        // Three parallel lists hold the label, address and icon of each route. They must stay
        // index-aligned, because ArrayAdapterCs shows labels and icons by position, a tap reads
        // label and address at that position, and complenSend chooses the route by label text.
        val jalurList = ArrayList<String>()
        val addresList = ArrayList<String>()
        val resList = ArrayList<Int>()
        // The XMPP chat route is offered only for a non-empty csServer that does not start with
        // http, and only when ActivityMain.type is not IP.
        if (!csServer.isNullOrEmpty()&&(!csServer!!.startsWith("http")) && ActivityMain.type != "IP") {
            jalurList.add("Chat CS")
            addresList.add(csServer!!)
            resList.add(R.drawable.xmpp)
        }
        if ((csSplit != null) && csSplit!!.isNotEmpty()) {
            // Each csSplit entry accepted by isWa adds a WhatsApp route; the first is labelled
            // Whatsapp CS and later ones Whatsapp CS1, Whatsapp CS2 and so on.
            var num = -1
            for (no in csSplit!!) {
                if (isWa(no)) {
                    num++
                    jalurList.add("Whatsapp CS" + (if (num > 0) num else ""))
                    addresList.add(no)
                    resList.add(R.drawable.wa)
                }
            }
        }
        if (formatComplen!!.isNotEmpty()) {
            jalurList.add("Server Center")
            addresList.add(formatComplen!!)
            resList.add(R.drawable.ic_launcher)
        }
        val cs = ArrayAdapterCs(this, jalurList, resList)
        val alertDialogCek = AlertDialog.Builder(this@LaporanActivity).create()
        val bindingComplen: DialogComplenBinding = DialogComplenBinding.inflate(layoutInflater)
        val window = alertDialogCek.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val date = dateFromString(laporan.tgl, simpleFormatCek1)
        val jam = simpleFormat3.format(date!!) + "  " + laporan.jam
        bindingComplen.tgl.text = jam
        bindingComplen.namaProduk.text = laporan.kode
        bindingComplen.status.text = laporan.status
        bindingComplen.noTujuan.text = laporan.nomor
        val pesanSend = StringBuilder()
        // Mode 1 rows send Keterangan taken from sn and leave out empty kode and nomor lines; mode
        // 0 rows always list kode, tujuan, status and sn.
        if (laporan.pos == "1") {
            bindingComplen.statusTxt.text = "Keterangan"
            bindingComplen.status.text = laporan.sn
            pesanSend.append("Mohon bantu cek mutasi berikut\n")
            pesanSend.append("Tanggal : $jam\n")
            pesanSend.append(
                if (laporan.kode.isNotEmpty()) "Kode Produk : ${laporan.kode}\n" else ""
            )
            pesanSend.append(
                if (laporan.nomor.isNotEmpty()) "Tujuan : ${laporan.nomor}\n" else ""
            )
            pesanSend.append("Keterangan : " + laporan.sn)
        } else {
            bindingComplen.statusTxt.text = "Status"
            bindingComplen.status.text = laporan.status
            pesanSend.append("Mohon bantu cek transaksi berikut\n")
            pesanSend.append("Tanggal : $jam\n")
            pesanSend.append("Kode Produk : ${laporan.kode}\n")
            pesanSend.append("Tujuan : ${laporan.nomor}\n")
            pesanSend.append("Status : ${laporan.status}\n")
            pesanSend.append("Sn : " + laporan.sn)
        }
        // The summary text is fixed when the dialog opens; on send, the user's extra note is
        // appended after a blank line.
        val pesan = pesanSend.toString()
        bindingComplen.kirim.setOnClickListener {
            val pesanKomplen = bindingComplen.pesanKomplen.text.toString()
            ActivityMain.isComplen = true
            val pesanKirim = pesan + (if (pesanKomplen.isNotEmpty()) "\n\n$pesanKomplen" else "")
            // With several routes a grid picker opens, with three columns from three routes up and
            // two otherwise. With one route the message goes straight out, and with none the tap
            // does nothing and the dialog stays open.
            if ((jalurList.size > 1)) {
                val alertDialogCs = AlertDialog.Builder(this@LaporanActivity).create()
                val bindingList: DialogListCsBinding =
                    DialogListCsBinding.inflate(layoutInflater)
                val window1 = alertDialogCs.window
                window1!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                bindingList.listCs.adapter = cs
                val col = if (jalurList.size > 2) 3 else 2
                val mLayoutManager = GridLayoutManager(this@LaporanActivity, col)
                bindingList.listCs.layoutManager = mLayoutManager
                bindingList.title.text = "Pilih Jalur Komplen"
                alertDialogCs.setView(bindingList.root)
                alertDialogCs.show()
                cs.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onDelClicked(position: Int) {
                        complenSend(jalurList[position], addresList[position], pesanKirim)
                        alertDialogCs.dismiss()
                    }
                })
                alertDialogCek.dismiss()
            } else if (jalurList.size == 1) {
                complenSend(jalurList[0], addresList[0], pesanKirim)
                alertDialogCek.dismiss()
            }
        }
        bindingComplen.batal.setOnClickListener { alertDialogCek.dismiss() }
        alertDialogCek.setView(bindingComplen.root)
        alertDialogCek.show()
    }

    /**
     * Dispatches by route label, so the labels built in dialogComplen must match these. Chat CS
     * sends over XMPP to the address. Labels containing Whatsapp CS open a WhatsApp send link in a
     * chooser, with the address digits and the URL-encoded text. Server Center sends the server
     * prefix, a newline and the text through ActivityMain's chat. Any other label does nothing.
     */
    fun complenSend(jalur: String, addres: String, pesanSend: String)  {
        if (jalur == "Chat CS") {
            val friend = XMPPClient.getInstance().getFriend(addres)
            val mChat: ChatClient = XMPPClient.getInstance().getChat(lifecycle, friend)
            // A failed XMPP send is only logged, and the user sees no message.
            try {
                mChat.send(pesanSend)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else if ((jalur.contains("Whatsapp CS"))) {
            // Only the digits of the address are used as the phone parameter, so "+62 12-34" gives
            // "621234".
            val noTujuan = addres.replace("\\D+".toRegex(), "")
            val intent = Intent(Intent.ACTION_MAIN)
            intent.action = Intent.ACTION_VIEW
            val pesanWa = "https://api.whatsapp.com/send?phone=$noTujuan&text=${Uri.encode(pesanSend)}"
            AppLog.d(pesanWa)
            intent.data = Uri.parse(pesanWa)
            if (isAvailable("com.whatsapp")) {
                intent.isAvailable("com.whatsapp")
            } else if (isAvailable("com.whatsapp.w4b")) {
                intent.isAvailable("com.whatsapp.w4b")
            }
            // The chooser is shown even when neither WhatsApp package is found.
            startActivity(Intent.createChooser(intent, "Pilih Aplikasi Whatsapp"))
        } else if (jalur == "Server Center") {
            ActivityMain.instance!!.sendChat(this, formatComplen + '\n' + pesanSend)
        }
    }
    /**
     * Derives two keys from the product code and opens the print review when a preview exists.
     * containsKey is the part before the first digit run with dots and digits removed, and
     * containsKey2 is the code without dots; both are padded with spaces, so "AB.10" gives " AB "
     * and " AB10 ". A code starting with a digit, such as "10", gives an empty key and returns
     * false.
     */
    private fun sentToCetak(laporan: Laporan): Boolean {
        val preview = StrukExtension().getPreview(laporan.kode)
        var status = false


        containsKey = laporan.kode
        containsKey2 = laporan.kode
        if (containsKey!!.contains("\\d+".toRegex())) {
            containsKey = containsKey!!.split("\\d+".toRegex()).toTypedArray()[0]
        }
        containsKey = containsKey!!.replace("\\.".toRegex(), "")
        containsKey = containsKey!!.replace("\\d+".toRegex(), "")
        containsKey2 = containsKey2!!.replace("\\.".toRegex(), "")
        AppLog.d(containsKey)
        if (containsKey!!.isNotEmpty()) {
            containsKey = " $containsKey "
            containsKey2 = " $containsKey2 "
            if (preview.isNotEmpty()) {
                openReview(laporan, preview)
                status = true
            }
        }
        return status
    }

    private fun openReview(laporan: Laporan, preview: String) {
        // A harga containing "/" is cut to the part before the first slash, so "5000/2" becomes
        // "5000", and a slash at the very start leaves an empty string.
        var harga = laporan.harga
        if (laporan.harga.contains("/")) {
            harga = "0"
            try {
                harga =
                    laporan.harga.split("/".toRegex()).toTypedArray()[0]
            } catch (e: Exception) { }
        }

        // The MSG label puts the Laporan# prefix before the day on screen, taken from
        // tglSetReport, and the row's jam.
        val date = dateFromString(tglSetReport!!, simpleFormat)
        val tgl = "Laporan#" + simpleFormat4.format(date!!) + " " + laporan.jam
        val intent = Intent(this@LaporanActivity, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", preview)
        intent.putExtra("TANGGAL", laporan.tgl)
        intent.putExtra("KODEPRODUK", laporan.kode)
        intent.putExtra("NAMAPRODUK", "")
        intent.putExtra("NOMORTUJUAN", laporan.nomor)
        intent.putExtra("HARGA", harga)
        intent.putExtra("SN", laporan.sn)
        intent.putExtra("REFID", "")
        intent.putExtra("TRXID", "")
        intent.putExtra("IDPRODUK", laporan.idproduk)
        intent.putExtra("MSG", tgl)
        startActivity(intent)
    }

    /**
     * list holds every row for the day, and mfilterList holds what is on screen. updateData points
     * both at the same object, so until a filter runs, shortData's reversal and clearData also
     * change list; publishResults then gives mfilterList its own copy.
     */
    inner class ReportAdapter(private val context: Context, var list: MutableList<Laporan?>) :
        RecyclerView.Adapter<ReportAdapter.ReportHolder>(), Filterable {

        var mfilterList: MutableList<Laporan?>?
        private var valueFilter: ValueFilter? = null

        init {
            mfilterList = list
        }

        fun clearData() {
            list.clear()
            mfilterList!!.clear()
            notifyDataSetChanged()
        }
        fun shortData() {
            // While no filter has run, mfilterList is the same object as list and as the
            // activity's listAllReport, so reversing it reverses all three.
            mfilterList!!.reverse()
            notifyDataSetChanged()
        }
        fun updateData(list: MutableList<Laporan?>) {
            this.list = list
            mfilterList = list
            notifyDataSetChanged()
        }
        fun getFilterList(): MutableList<Laporan?>? {
            return mfilterList
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_laporan, parent, false)
            return ReportHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ReportHolder, position: Int) {
            // Binding reads mfilterList, so positions refer to the filtered view.
            val laporan = mfilterList!![position]
            holder.txtTgl.text = laporan!!.jam
            holder.txtName.text = laporan.kode
            // The name line is kode, then .nomor when present, then sn on a new line only when
            // kode and nomor are both set. AB, 123 and X give "AB.123" and "X" on two lines, while
            // AB with no nomor gives "ABX".
            if (laporan.nomor.isNotEmpty()) {
                holder.txtName.append(".")
                holder.txtName.append(laporan.nomor)
            }
            if (laporan.sn.isNotEmpty()) {
                if (laporan.kode.isNotEmpty() && laporan.nomor
                        .isNotEmpty()
                ) {
                    holder.txtName.append("\n")
                }
                holder.txtName.append(laporan.sn)
            }
            holder.txtStatus.text = laporan.status
            holder.txtHarga.text = laporan.harga
            // The status colour follows the exact upper-case text: GAGAL is red, SUKSES green,
            // empty the placeholder colour and anything else orange. idproduk "1" then overrides
            // both status and card with blue.
            when (laporan.status) {
                "GAGAL" -> holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red_bg_light
                    )
                )
                "SUKSES" -> holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.green_bg_light
                    )
                )
                "" -> holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.place
                    )
                )
                else -> holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.orange_bg_light
                    )
                )
            }
            if (laporan.idproduk == "1") {
                holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_bg_light
                    )
                )
                holder.listLap.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_bg_light
                    )
                )
            } else if (laporan.idproduk == "") {
                holder.listLap.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.place
                    )
                )
            }

            holder.laporanReview.setOnClickListener {
                // Placeholder rows from a no-data reply carry harga N/A and open no detail dialog.
                if (laporan.harga != "N/A") {
                    showDialogHistory(laporan)
                }
            }
            Boom(holder.laporanReview)
        }

        override fun getItemCount(): Int {
            return mfilterList?.size ?: 0
        }

        override fun getFilter(): Filter {
            if (valueFilter == null) {
                valueFilter = ValueFilter()
            }
            return valueFilter as ValueFilter
        }

        inner class ValueFilter : Filter() {
            /**
             * Filter runs this off the main thread and passes the result to publishResults on the
             * main thread. An empty query returns the full list, and -kredit and -debit keep the
             * rows without or with "-" in harga. Any other text keeps rows whose kode, nomor, sn
             * or status contains it, ignoring case.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results = FilterResults()
                val filtered: MutableList<Laporan?> = if (constraint.isEmpty()) {
                    list
                } else {
                    val filterList: MutableList<Laporan?> = ArrayList()
                    for (laporan in list) {
                        val name = laporan!!.kode.lowercase(Locale.ROOT)
                        val nomor = laporan.nomor.lowercase(Locale.ROOT)
                        val sn = laporan.sn.lowercase(Locale.ROOT)
                        val status = laporan.status.lowercase(Locale.ROOT)
                        if (constraint == "-kredit") {
                            if (!laporan.harga.contains("-")
                            ) {
                                filterList.add(laporan)
                            }
                        } else if (constraint == "-debit") {
                            if (laporan.harga.contains("-")
                            ) {
                                filterList.add(laporan)
                            }
                        } else if (name.contains(
                                constraint.toString().lowercase(Locale.ROOT)
                            )
                        ) {
                            filterList.add(laporan)
                        } else if (nomor.contains(
                                constraint.toString().lowercase(Locale.ROOT)
                            )
                        ) {
                            filterList.add(laporan)
                        } else if (sn.contains(
                                constraint.toString().lowercase(Locale.ROOT)
                            )
                        ) {
                            filterList.add(laporan)
                        } else if (status.contains(
                                constraint.toString().lowercase(Locale.ROOT)
                            )
                        ) {
                            filterList.add(laporan)
                        }
                    }
                    filterList
                }
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Each result recounts the totals through setTotal, so the labels follow the
                // filter.
                mfilterList = objToArrayList(results.values)
                notifyDataSetChanged()
                setTotal()
            }

            /**
             * Copies only the Laporan elements of an ArrayList result; a result of any other type,
             * or null, gives an empty list.
             */
            private fun objToArrayList(obj: Any?): ArrayList<Laporan?> {
                val returnArrayList: ArrayList<Laporan?>
                returnArrayList = if (obj is ArrayList<*>) {
                    val filterList = ArrayList<Laporan?>()
                    for (o in obj) {
                        if (o is Laporan) {
                            filterList.add(o)
                        }
                    }
                    ArrayList(filterList)
                } else {
                    ArrayList()
                }
                return returnArrayList
            }
        }

        inner class ReportHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val laporanReview: LinearLayout
            val txtTgl: TextView
            val txtName: TextView
            val txtStatus: TextView
            val txtHarga: TextView
            val listLap: MaterialCardView

            init {
                laporanReview = itemView.findViewById(R.id.laporan_review)
                txtTgl = itemView.findViewById(R.id.txtTgl)
                txtName = itemView.findViewById(R.id.txtName)
                txtStatus = itemView.findViewById(R.id.txtStatus)
                txtHarga = itemView.findViewById(R.id.txtHarga)
                listLap = itemView.findViewById(R.id.list_lap)
            }
        }
    }

    /**
     * Handler on the main looper, so task and regexProduk run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // Posted after incoming chat text to parse the collected report
    private val task: Runnable by lazy {
        object : Runnable {
            override fun run() {
                regexProduk()
            }
        }
    }
}

/**
 * These are top-level, so one value is shared by the whole process.
 * These are file-level values shared by every instance, and they keep whatever the last getData
 * call stored.
 */
var csSplit: Array<String>? = null
var csServer: String? = null
