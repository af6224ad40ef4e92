/*
 * Shows the debt ledger for one creditor or for all of them, and lets the user add, edit and
 * delete entries. The rows live in `dbHandler`. `showData` reloads `list` by creditor name,
 * `setFilterUtang` narrows it by the chosen date range and sorts it newest first, and `setFilt`
 * passes it through the UTANG/BAYAR/all view mode into `UtangAdapter`. `setTotal` always sums the
 * whole of `list`, whatever the view mode. The add and edit dialogs write to the database and then
 * call `getdaftar` and `showData` again, so the spinner and the list reflect the change.
 */
package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataUtang
import com.zalsato.database.DbHistory
import com.zalsato.databinding.AdapterUtangBinding
import com.zalsato.databinding.DialogCalenderBinding
import com.zalsato.databinding.DialogUtangBinding
import com.zalsato.databinding.FragmentUtangBinding
import com.zalsato.extra.Boom
import com.zalsato.extra.Terbilang
import com.zalsato.extra.toCalendar
import com.zalsato.listener.LoginViewModel
import com.sydavex.BissSpinner
import com.google.gson.Gson
import com.talvorio.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class FragmentUtang : BaseFragment() {
    private lateinit var _binding: FragmentUtangBinding
    private val binding: FragmentUtangBinding get() = _binding

    private var isLogin: Boolean = false
    private var loginModel: LoginViewModel? = null
    /**
     * Set in `onCreateView` and used with `!!` by the dialogs and by the adapter's
     * `onBindViewHolder`.
     */
    var myContext: Context? = null
    private var utangAdapter : UtangAdapter? = null
    /**
     * Holds the rows currently shown: first filtered by creditor name, then by date range, then
     * sorted newest first. The print, delete-all and total features all work on this list, not on
     * the view-mode subset the adapter displays.
     */
    private var list: MutableList<DataUtang> = mutableListOf()
    /**
     * "Tampilkan Semua" works as a sentinel meaning "all creditors". Print refuses to run with it,
     * and `sentToUtang` refuses to save with it.
     */
    var namaBuku = "Tampilkan Semua"
    /**
     * `tglAwal`, `tglAkhir` and `tglAkhir1` are strings in `nowFormat`. An empty `tglAwal` means
     * no date filter is active, and `setFilterUtang` checks only that field.
     */
    var tglAwal = ""
    var tglAkhir = ""
    /**
     * This is an exclusive upper bound one day past the chosen end date, so rows from anywhere on
     * the end date itself still pass the filter.
     */
    var tglAkhir1 = ""
    var periode = ""
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    private lateinit var dateAkhir1: Date
    var nowFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy")
    var sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    /**
     * The view mode: 1 shows every row whose kode is not "BAYAR", 2 shows only "BAYAR" rows, and
     * any other value (3) shows all rows.
     */
    private var setShow = 3

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance of this fragment. Each
         * `onCreateView` assigns it again.
         */
        private lateinit var dbHandler: DbHistory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUtangBinding.inflate(inflater, container, false)
        myContext = activity
        dbHandler = DbHistory.getInstance(myContext!!)!!
        loginModel = ActivityMain.getInstance()!!.loginModel
        // The list setup and adapter creation happen only once the observed value is true.
        // `setFilt` dereferences `utangAdapter` with `!!`, so it depends on this having run first.
        loginModel!!.isBoo.observe(viewLifecycleOwner) {
            isLogin = it
            if (isLogin) {
                initView()
                binding.utangRv.setHasFixedSize(true)
                binding.utangRv.layoutManager = LinearLayoutManager(myContext)
                binding.utangRv.itemAnimator = DefaultItemAnimator()
                setAdapter()
            }
        }
        binding.menu.setOnClickListener {
            ActivityMain.togelDrawer()
        }
        setBackColor(myContext!!, binding.root)
        return binding.root
    }

    /**
     * Each time the fragment resumes, it resets the view to "all rows", rebuilds the creditor
     * spinner and reloads the data. Any exception thrown along the way is caught here and not
     * shown to the user.
     */
    override fun onResume() {
        super.onResume()
        try {
            if(isLogin) {
                setShow = 3
                getdaftar()
                showData(namaBuku)
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        Log.d("UTANG", "--onResume--")
    }

    @SuppressLint("SetTextI18n")
    private fun getdaftar(){
        binding.utangSwitch.clear()
        val namas = ArrayList<String>()
        val alamat = ArrayList<String>()
        namas.add("Tampilkan Semua")
        namas.addAll(dbHandler.daoBuku().getBukuName())
        alamat.add("")
        alamat.addAll(dbHandler.daoBuku().getBukuAlmt())
        binding.utangSwitch.setItems(namas.toTypedArray(), alamat.toTypedArray())
        binding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                namaBuku = namas[position]
                showData(namaBuku)
                // Once a creditor has been picked, the date-filter button is shown.
                binding.filter.visibility = View.VISIBLE
            }
        })
        // Re-selects the previously chosen creditor after a rebuild. `getCategoryPos` returns -1
        // if that name is no longer in the list.
        if(namaBuku.isNotEmpty()) {
            binding.utangSwitch.select(getCategoryPos(namas, namaBuku))
            binding.utangSwitch.setSelected(getCategoryPos(namas, namaBuku))
        }
    }

    private fun initView(){
        binding.print.setOnClickListener {
            if (namaBuku != "Tampilkan Semua") openPreview()
            else MyToast.makeText(myContext, "Pilih Nama Kreditur Dahulu", Toast.LENGTH_SHORT).show()
        }
        binding.buatUtang.setOnClickListener {
            buatDaftarDialog(myContext!!)
        }
        binding.add.setOnClickListener {
            // New entries need at least one creditor to exist, because the add dialog's spinner
            // lists only real creditors.
            if (dbHandler.daoBuku().getBukuName().isNotEmpty()) sentToUtang()
            else MyToast.makeText(myContext, "Buat daftar Kreditur Dahulu", Toast.LENGTH_SHORT).show()
        }
        binding.clear.setOnClickListener {
            deleteData()
        }
        binding.filter.setOnClickListener {
            openCalender()
        }
        // Clearing the strings is enough to switch the date filter off. The old
        // `dateAwal`/`dateAkhir1` values stay set but are ignored while `tglAwal` is empty.
        binding.resetFilter.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            binding.filterUtang.text = ""
            binding.filterLay.visibility = View.GONE
            showData(namaBuku)
        }
        binding.utangLay.setOnClickListener {
            setShow = 1
            setFilt()
        }
        binding.bayarLay.setOnClickListener {
            setShow = 2
            setFilt()
        }
        binding.totalLay.setOnClickListener {
            setShow = 3
            setFilt()
        }
    }

    private fun setAdapter(){
        utangAdapter = UtangAdapter(list)
        binding.utangRv.adapter = utangAdapter
        utangAdapter!!.notifyDataSetChanged()
    }

    /**
     * The flow is: delete duplicate rows, reload by name (or all rows for the sentinel), then
     * apply the date filter and totals. When nothing is found, `setFilt` and `setTotal` still run,
     * so the adapter and the totals are cleared to zero. Exceptions are only logged.
     */
    private fun showData(nama: String){
        try {
            dbHandler.daoUtang().deleteDuplicatesUtang()
            AppLog.d("listNama1")
            list = if(nama == "Tampilkan Semua") dbHandler.daoUtang().getAllUtang()
            else dbHandler.daoUtang().getDataByName(nama)
            AppLog.d("listNama2")
            if(list.isNotEmpty()) {
                setFilterUtang()
                AppLog.d("listNama3")
            }else{
                setFilt()
                setTotal()
            }
        }catch (e: Exception) {
            AppLog.d("listNama1=$list")
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun setFilterUtang(){
        val list = ArrayList<DataUtang>()
        for (utang in this.list) {
            val tanggal = stringToDate(utang.tgl!!)
            if(tglAwal.isEmpty()) list.add(utang)
            else{
                // Both comparisons are strict. For a range 01/03/24–03/03/24, `dateAkhir1` is
                // 04/03/24 00:00:00, so a row at 03/03/24 23:59:59 is kept and a row at 04/03/24
                // 00:00:00 is dropped.
                if (tanggal.after(dateAwal) && tanggal.before(dateAkhir1)) list.add(utang)
            }
        }
        this@FragmentUtang.list.clear()
        this@FragmentUtang.list.addAll(list)
        // Sorts descending by parsed date, newest first. A `tgl` that fails to parse is treated as
        // the current time, so it sorts to the top.
        Collections.sort(this@FragmentUtang.list) { lhs, rhs ->
            val d1 = stringToDate(lhs.tgl!!, System.currentTimeMillis())
            val d2 = stringToDate(rhs.tgl!!, System.currentTimeMillis())
            d2.compareTo(d1)
        }
        setFilt()
        setTotal()
    }

    private fun setFilt(){
        // Only the adapter's copy is narrowed by `setShow`. The field `list` keeps every row, so
        // the totals and the print preview are unaffected by the view mode.
        utangAdapter!!.setFilter(utangFilter(list))
    }

    private fun utangFilter(listUtang: MutableList<DataUtang>): List<DataUtang> {
        val filtered = mutableListOf<DataUtang>()
        for (utang in listUtang) {
            when(setShow) {
                1 -> {
                    if(utang.kode != "BAYAR") {
                        filtered.add(utang)
                    }
                }
                2 -> {
                    if(utang.kode == "BAYAR") {
                        filtered.add(utang)
                    }
                }
                else -> filtered.add(utang)
            }
        }
        return filtered
    }

    @SuppressLint("SetTextI18n")
    private fun setTotal(){
        if(list.isEmpty()) {
            binding.jumlahUtang.text = "Rp. 0"
            binding.jumlahBayar.text = "Rp. 0"
            binding.totalUtang.text = "Rp. 0"
            binding.clear.visibility = View.INVISIBLE
            binding.print.visibility = View.GONE
        }else{
            var jumlahUtang = 0L
            var jumlahBayar = 0L
            for(utang in list){
                if(utang.kode == "BAYAR") jumlahBayar += utang.harga!!.replace("[,.]".toRegex(), "").toLong()
                else jumlahUtang += utang.harga!!.replace("[,.]".toRegex(), "").toLong()
            }
            val totalUtang = jumlahUtang + jumlahBayar
            AppLog.d(totalUtang.toString())
            val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
            // With this pattern in `Locale.US`, digits are grouped in threes with commas, e.g.
            // 1500000 becomes "1,500,000" and -500000 becomes "-500,000".
            formatter.applyPattern("#,###,###,###")

            binding.jumlahUtang.text = "Rp. "
            binding.jumlahUtang.append(formatter.format(jumlahUtang))
            binding.jumlahBayar.text = "Rp. "
            binding.jumlahBayar.append(formatter.format(jumlahBayar))
            binding.totalUtang.text = "Rp. "
            binding.totalUtang.append(formatter.format(totalUtang))

            if(totalUtang.toString().contains("-")) binding.totalUtang.setTextColor(ContextCompat.getColor(myContext!!,
                R.color.green_full))
            else binding.totalUtang.setTextColor(ContextCompat.getColor(myContext!!, R.color.black))

            binding.clear.visibility = View.VISIBLE
            binding.print.visibility = View.VISIBLE
        }

    }

    private fun openCalender() {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val inflater = layoutInflater
        val dialogBinding = DialogCalenderBinding.inflate(inflater)

        // If a filter is already in place, the picker opens on that range. Otherwise it opens on
        // today, and the strings are preloaded for today 00:00:00 to tomorrow 00:00:00, so
        // pressing `kirim` without touching the picker filters to today.
        if(tglAwal.isNotEmpty() && ::dateAwal.isInitialized) dialogBinding.cdrvCalendar.setSelectedDateRange(dateAwal.toCalendar(), dateAkhir.toCalendar())
        else{
            dialogBinding.cdrvCalendar.setSelectedDateRange(Date().toCalendar(), Date().toCalendar())
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 0)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            tglAwal = nowFormat.format(cal.time)

            val cal2 = cal.clone() as Calendar
            tglAkhir = nowFormat.format(cal2.time)

            val cal1 = cal.clone() as Calendar
            cal1.add(Calendar.DATE, 1)
            tglAkhir1 = nowFormat.format(cal1.time)
        }

        dialogBinding.cdrvCalendar.setCalendarListener(object : CalendarListener {

            // A single tapped day is treated as a one-day range: the start, the same start as the
            // end, and an exclusive bound one day later.
            override fun onFirstDateSelected(startDate: Calendar) {

                tglAwal = nowFormat.format(startDate.time)

                val cal2 = startDate.clone() as Calendar
                tglAkhir = nowFormat.format(cal2.time)

                val cal1 = startDate.clone() as Calendar
                cal1.add(Calendar.DATE, 1)
                tglAkhir1 = nowFormat.format(cal1.time)
            }

            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {

                tglAwal = nowFormat.format(startDate.time)
                tglAkhir = nowFormat.format(endDate.time)

                val cal1 = endDate.clone() as Calendar
                cal1.add(Calendar.DATE, 1)
                tglAkhir1 = nowFormat.format(cal1.time)
            }
        })

        // Parses the strings into the `Date` fields that `setFilterUtang` compares against, writes
        // the range label, and reloads. `nowFormat` both formatted and parses these strings, so
        // they round-trip.
        dialogBinding.kirim.setOnClickListener {
            AppLog.d(tglAwal)
            AppLog.d(tglAkhir)
            AppLog.d(tglAkhir1)
            dateAwal = stringToDate(tglAwal)
            dateAkhir = stringToDate(tglAkhir)
            dateAkhir1 = stringToDate(tglAkhir1)
            binding.filterUtang.setText(dateFormat.format(dateAwal))
            binding.filterUtang.append(" - " + dateFormat.format(dateAkhir))
            binding.filterLay.visibility = View.VISIBLE
            showData(namaBuku)
            dialog.dismiss()
        }

        // Clears the selection but keeps the dialog open. If the dialog is then closed without
        // `kirim`, the dismiss listener below keeps the strings empty.
        dialogBinding.btnReset.setOnClickListener{
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            dialogBinding.cdrvCalendar.resetAllSelectedViews()
            binding.filterUtang.text = ""
            binding.filterLay.visibility = View.GONE
        }

        // Cancels the dialog by removing any date filter and reloading the unfiltered rows.
        dialogBinding.batal.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            binding.filterLay.visibility = View.GONE
            binding.filterUtang.text = ""
            showData(namaBuku)
            dialog.dismiss()
        }
        // Closed by back or an outside tap with no range applied: the strings set above for the
        // picker must not act as a filter, since dateAwal/dateAkhir1 were never set for them.
        dialog.setOnDismissListener {
            if (binding.filterUtang.text.isEmpty()) {
                tglAwal = ""
                tglAkhir = ""
                tglAkhir1 = ""
            }
        }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Sends the current date-filtered `list` to `ConnectActivity` as JSON, together with the
     * creditor name and the period label. The label is empty when no range has been applied.
     */
    private fun openPreview() {
        val dataUtang = Gson().toJson(list)
        val intent = Intent(myContext, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", "Utang")
        intent.putExtra("NAMA", namaBuku)
        intent.putExtra("PERIODE", binding.filterUtang.text.toString())
        intent.putExtra("UTANG", dataUtang)
        startActivity(intent)
    }

    /**
     * Reuses the entry dialog layout for a new debt or payment. The purchase-price field is
     * hidden, and the note field and the UTANG/BAYAR switch are shown.
     */
    private fun sentToUtang(){
        val dialog = AlertDialog.Builder(myContext!!).create()
        val inflater = layoutInflater
        val dialogBinding = DialogUtangBinding.inflate(inflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.buatUtang.visibility = View.INVISIBLE
        dialogBinding.tilBeli.visibility = View.GONE
        dialogBinding.tilKet.visibility = View.VISIBLE
        dialogBinding.bayarSwitch.visibility = View.VISIBLE
        dialogBinding.tilJual.setHint("Jumlah")

        val namas = ArrayList<String>()
        val alamat = ArrayList<String>()
        // Unlike the main spinner, this list has no "all" entry, so its positions map straight to
        // creditor names.
        namas.addAll(dbHandler.daoBuku().getBukuName())
        alamat.addAll(dbHandler.daoBuku().getBukuAlmt())
        dialogBinding.utangSwitch.setItems(namas.toTypedArray(), alamat.toTypedArray())
        if(namaBuku != "Tampilkan Semua") {
            dialogBinding.utangSwitch.select(getCategoryPos(namas, namaBuku))
            dialogBinding.utangSwitch.setSelected(getCategoryPos(namas, namaBuku))
        }

        dialogBinding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // This writes the fragment's `namaBuku` field itself, so after saving, the main
                // list switches to the creditor chosen here.
                namaBuku = namas[position]
            }
        })
        var kode = "UTANG"
        // `kode` takes the tab's text as it is, and it is later compared against "BAYAR". The
        // default "UTANG" applies if the switch is never touched.
        dialogBinding.bayarSwitch.setOnSwitchListener { position, tabText ->
            kode = tabText
        }

        dialogBinding.kirim.setOnClickListener {
            val harga = dialogBinding.hargaJual.text.toString()
            val ket = dialogBinding.ket.text.toString()
            if (TextUtils.isEmpty(harga)) dialogBinding.hargaJual.error = "Text Empty"
            if (TextUtils.isEmpty(namaBuku) || namaBuku == "Tampilkan Semua" || TextUtils.isEmpty(harga)) {
                MyToast.makeText(myContext, "Pilih Nama Kreditur Dahulu", Toast.LENGTH_SHORT).show()
            } else {
                val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                formatter.applyPattern("#,###,###,###")
                // The typed digits are stored in grouped form, and payments get a minus prefix.
                // Example: 250000 entered as BAYAR is saved as "-250,000", which `setTotal` later
                // reads back as -250000.
                var jumlah = formatter.format(harga.toLong())
                if(kode == "BAYAR") jumlah = "-$jumlah"
                val now = System.currentTimeMillis()
                val date = Date(now)
                val tgl = sdf.format(date)
                // The timestamp is formatted with `sdf`, the same pattern that the sort and the
                // date filter parse.
                dbHandler.daoUtang().insertUtang(namaBuku, tgl, kode, ket, jumlah,"")
                getdaftar()
                showData(namaBuku)
                dialog.dismiss()
            }
        }
        dialogBinding.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Shows the typed amount in words as the user types. If a value cannot be converted to
            // a `Long`, the exception is caught and the previous words are left in place.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isEmpty()) {
                    dialogBinding.terbilang.text = ""
                    return
                }
                val text = s.toString()
                try {
                    dialogBinding.terbilang.text = Terbilang().bilangan(text.toLong())
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        dialogBinding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Edits one stored row in the same dialog layout. Rows whose kode is neither "UTANG" nor
     * "BAYAR" come from other transactions. For those, the switch is hidden and "kode.nomor" is
     * shown in the purchase field, and their `nomor` is kept unchanged on save.
     */
    private fun editUtang(dataUtang: DataUtang){
        val dialog = AlertDialog.Builder(myContext!!).create()
        val inflater = layoutInflater
        val dialogBinding = DialogUtangBinding.inflate(inflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.buatUtang.visibility = View.INVISIBLE

        if(dataUtang.kode != "UTANG" && dataUtang.kode != "BAYAR") {
            dialogBinding.tilBeli.visibility = View.VISIBLE
            dialogBinding.tilKet.visibility = View.GONE
            dialogBinding.tilJual.setHint("Harga Jual")
            dialogBinding.hargaBeliTv.visibility = View.GONE
            dialogBinding.hargaBeli.setText("${dataUtang.kode}.${dataUtang.nomor}")
            dialogBinding.bayarSwitch.visibility = View.GONE
        }else{
            dialogBinding.tilBeli.visibility = View.GONE
            dialogBinding.tilKet.visibility = View.VISIBLE
            dialogBinding.tilJual.setHint("Jumlah")
            dialogBinding.bayarSwitch.visibility = View.VISIBLE
            // Tab 0 corresponds to UTANG and tab 1 to BAYAR, so the switch opens on the row's
            // current type.
            if(dataUtang.kode == "UTANG") dialogBinding.bayarSwitch.setSelectedTab(0) else dialogBinding.bayarSwitch.setSelectedTab(1)
        }

        var kode = dataUtang.kode
        dialogBinding.bayarSwitch.setOnSwitchListener { position, tabText ->
            kode = tabText
        }

        val namas = ArrayList<String>()
        val alamat = ArrayList<String>()
        namas.addAll(dbHandler.daoBuku().getBukuName())
        alamat.addAll(dbHandler.daoBuku().getBukuAlmt())
        dialogBinding.utangSwitch.setItems(namas.toTypedArray(), alamat.toTypedArray())

        // This is a local copy, so choosing another creditor here changes only the edited row, not
        // the fragment's `namaBuku`.
        var namaB = dataUtang.nama
        dialogBinding.utangSwitch.select(getCategoryPos(namas, namaB!!))
        dialogBinding.utangSwitch.setSelected(getCategoryPos(namas, namaB))
        dialogBinding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                namaB = namas[position]
            }
        })

        dialogBinding.ket.setText(dataUtang.nomor)
        // Removing every non-digit also drops the minus sign: "-250,000" becomes "250000". The
        // sign is added back from `kode` on save.
        dialogBinding.hargaJual.setText(dataUtang.harga!!.replace("\\D".toRegex(), ""))
        dialogBinding.kirim.setOnClickListener {
            val harga = dialogBinding.hargaJual.text.toString()
            if (TextUtils.isEmpty(harga)) dialogBinding.hargaJual.error = "Text Empty"
            if (TextUtils.isEmpty(namaBuku) || TextUtils.isEmpty(harga)) {
                MyToast.makeText(myContext, "Pilih Nama Kreditur Dahulu", Toast.LENGTH_SHORT).show()
            } else {
                val nomor = if(dataUtang.kode != "UTANG" && dataUtang.kode != "BAYAR") dataUtang.nomor else dialogBinding.ket.text.toString()
                val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                formatter.applyPattern("#,###,###,###")
                var jumlah = formatter.format(harga.toLong())
                if(kode == "BAYAR") jumlah = "-$jumlah"
                // The row keeps its id, date and `sn`, and only the name, kode, note and amount
                // change. The history row is then looked up by that same date and `sn`, and when
                // one is found its amount and the related book update are also applied.
                dbHandler.daoUtang().updateUtang(dataUtang.id, namaB!!, dataUtang.tgl!!, kode!!, nomor!!, jumlah, dataUtang.sn!!)
                val history = dbHandler.daoHistory()
                val his = history.getHistoryByTgl(dataUtang.tgl!!, dataUtang.sn!!)
                if(his != null) {
                    dbHandler.daoHistory().updateJualHistory(his.id,jumlah)
                    updateBuku(myContext!!,his,jumlah)
                }
                getdaftar()
                showData(namaBuku)
                dialog.dismiss()
            }
        }
        // The amount was filled in before the watcher was attached, so the words for the initial
        // value are set here once.
        if(dialogBinding.hargaJual.text.toString().isNotEmpty()) {
            try {
                dialogBinding.terbilang.text = Terbilang().bilangan(dialogBinding.hargaJual.text.toString().toLong())
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
        dialogBinding.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isEmpty()) {
                    dialogBinding.terbilang.text = ""
                    return
                }
                val text = s.toString()
                try {
                    dialogBinding.terbilang.text = Terbilang().bilangan(text.toLong())
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        dialogBinding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Deletes every row in `list`: the date-filtered rows for the chosen creditor, or for all
     * creditors. The view mode is not applied, so rows hidden by `setShow` are deleted too.
     * Nothing happens when the list is empty.
     */
    private fun deleteData(){
        if(list.isNotEmpty()){
            val builder = AlertDialog.Builder(myContext!!)
            builder.setTitle(if(namaBuku != "Tampilkan Semua") "Hapus Semua data\nPelanggan $namaBuku" else "Hapus Semua data\nSemua Pelanggan")
            builder.setMessage("Yakin Menghapus Data?")
            builder.setPositiveButton("Ya") { dialogInterface, _ ->
                for(utang in list) dbHandler.daoUtang().deleteUtang(utang.id)
                getdaftar()
                showData(namaBuku)
                dialogInterface.dismiss()
            }
            builder.setNeutralButton("Tidak") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            builder.show()
        }
    }

    /**
     * Parses with `sdf` and falls back to the given time in millis on a `ParseException`. The sort
     * passes the current time, so rows whose date cannot be read sort as the newest.
     */
    private fun stringToDate(theDateString: String, currentdate: Long): Date {
        var date = Date(currentdate)
        try {
            date = sdf.parse(theDateString)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Parses with `nowFormat` and falls back to the current date when parsing fails.
     */
    fun stringToDate(theDateString: String): Date {
        var date = Date()
        try {
            date = nowFormat.parse(theDateString)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    private fun getCategoryPos(_categories: ArrayList<String>, category: String): Int {
        // Returns -1 when the name is not in the list.
        return _categories.indexOf(category)
    }


    /**
     * Displays whatever list `setFilter` was last given. Its callbacks reach back into the
     * fragment for `dbHandler`, `namaBuku`, `showData` and `editUtang`.
     */
    inner class UtangAdapter(
        var list: List<DataUtang>
    ) : RecyclerView.Adapter<UtangAdapter.UtangHolder>() {
        private val backgroundColors = intArrayOf(R.drawable.rounded_cyan_bg, R.drawable.rounded_lime_bg)

        inner class UtangHolder(private val holder: AdapterUtangBinding) : RecyclerView.ViewHolder(holder.root) {
            fun bind(dataUtang: DataUtang, myContext: Context, position: Int) {
                // Rows alternate background by position parity: even rows get cyan, odd rows get
                // lime.
                val backColor = backgroundColors[position % 2]
                holder.utangReview.setBackgroundResource(backColor)
                holder.txtTgl.text = dataUtang.tgl
                val kode = dataUtang.kode
                val nomer = dataUtang.nomor
                // A TRANSFER row reads "TRANSFER SALDO". An UTANG or BAYAR row with a non-empty
                // note shows just the note. Anything else shows "kode.nomor", so an UTANG row with
                // an empty note reads "UTANG.". Only the first line of the label is displayed.
                val label = when {
                    kode == "TRANSFER" -> "$kode SALDO"
                    (kode == "UTANG" || kode == "BAYAR") && nomer!!.isNotEmpty() -> nomer
                    else -> "$kode.$nomer"
                }
                val lines = label.split("[\\r\\n]".toRegex())
                holder.txtName.text = lines[0]

                // The badge text and colours are chosen by kode. Any kode other than the three
                // listed is shown as TRANSAKSI.
                when (dataUtang.kode) {
                    "TRANSFER" -> {
                        holder.txtUtang.text = "TRANSFER"
                        holder.txtUtang.setBackgroundColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.blue_bg_light))
                        holder.txtName.setTextColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.blue_full
                            ))
                    }
                    "UTANG" -> {
                        holder.txtUtang.text = "UTANG"
                        holder.txtUtang.setBackgroundColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.red_bg_light))
                        holder.txtName.setTextColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.purple_active
                            ))
                    }
                    "BAYAR" -> {
                        holder.txtUtang.text = "BAYAR"
                        holder.txtUtang.setBackgroundColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.green_bg_light))
                        holder.txtName.setTextColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.green_full
                            ))
                    }
                    else -> {
                        holder.txtUtang.text = "TRANSAKSI"
                        holder.txtUtang.setBackgroundColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.orange_bg_light))
                        holder.txtName.setTextColor(
                            ContextCompat.getColor(
                                myContext,
                                R.color.black
                            ))
                    }
                }

                // The stored formatted string is shown as it is, so payments appear with their
                // minus sign.
                holder.txtHarga.text = "Rp. " + dataUtang.harga
                // Deletes just this row after confirmation, then reloads through `showData`, so
                // the totals are recomputed as well.
                holder.rightView.setOnClickListener {
                    val builder = AlertDialog.Builder(myContext)
                    builder.setMessage("Yakin Menghapus Data?")
                    builder.setPositiveButton("Ya") { dialogInterface, _ ->
                        dbHandler.daoUtang().deleteUtang(dataUtang.id)
                        dialogInterface.dismiss()
                        showData(namaBuku)
                    }
                    builder.setNeutralButton("Tidak") { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    builder.show()
                }
                holder.utangReview.setOnClickListener {
                    editUtang(dataUtang)
                }
                Boom(holder.utangReview)
            }
        }

        /**
         * Replaces the displayed list and redraws all rows. The fragment calls this after every
         * reload and every change of view mode.
         */
        fun setFilter(list: List<DataUtang>){
            this.list = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtangHolder {
            val binding = AdapterUtangBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return UtangHolder(binding)
        }

        override fun onBindViewHolder(holder: UtangHolder, position: Int) {
            holder.bind(list[position], myContext!!, position)
        }
    }
}
