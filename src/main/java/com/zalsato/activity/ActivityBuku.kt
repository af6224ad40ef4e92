/*
 * Builds a bookkeeping screen that turns stored transaction history into cost, sale and profit
 * rows, filters them by date period and two switches, and shows them grouped by day with totals.
 * On start, getData copies history rows into Buku records through BukuViewModel, then setFilter
 * narrows bukuListAll into bukuListFil, which is the same list the adapter and the day-header
 * decoration read. Filter choices live in KodeExtension preferences ("filId", "filRange",
 * "bukuTrf", "bukuHrg"), so getAwal, getAkhir, getCekText and the dialogs all read one shared
 * state. Each action that changes data or filters first calls setVeil, then runs setFilter after a
 * short delay, which re-enables the controls.
 */
package com.zalsato.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.BukuAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.BukuViewModel
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityBukuBinding
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogBukuBinding
import com.zalsato.databinding.DialogFilterLapBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.stringToDate
import com.zalsato.model.Buku
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CalendarConstraints.DateValidator
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.talvorio.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import xyz.sangcomz.stickytimelineview.callback.SectionCallback
import xyz.sangcomz.stickytimelineview.model.SectionInfo

class ActivityBuku : BaseActivity() {
    private lateinit var binding: ActivityBukuBinding
    /**
     * Singleton history database; its DAOs supply the raw rows and receive edited sale prices.
     */
    private var dbHandler: DbHistory? = null
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    /**
     * Parses the first eight characters of a history timestamp, which hold a date with a two-digit
     * year.
     */
    var dateFormat1 = SimpleDateFormat("dd/MM/yy")
    /**
     * Full-year day format, used for the period labels, the date range text and section headers.
     */
    var dateFormat = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Date-time format that getAwal, getAkhir and dialogFilter pass through stringToDate.
     */
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private lateinit var bukuViewModel: BukuViewModel
    private lateinit var bukuAdapter: BukuAdapter
    private var bukuList: MutableList<Buku> = mutableListOf()
    /**
     * Every Buku known to the view model; setFilter selects from it, and the sale dialog edits its
     * entries in place.
     */
    private var bukuListAll: List<Buku> = mutableListOf()
    /**
     * Passed to the adapter and to the section callback, so clearing and refilling it changes what
     * both show.
     */
    private val bukuListFil: MutableList<Buku> = mutableListOf()
    /**
     * Collects history rows across getData calls; it is never cleared, so each call processes the
     * earlier rows again.
     */
    private var listAll: MutableList<DataHistory> = mutableListOf()
    /**
     * Holds the last history id saved under "bukuId", which is where getData starts on the next
     * launch.
     */
    private var myId = 0
    /**
     * True keeps TRANSFER rows; false drops them.
     */
    private var incTrf = true
    /**
     * True keeps rows whose cost is zero; false keeps only rows with a positive cost.
     */
    private var incHrg = false
    /**
     * Today's date in dd/MM/yyyy, the default for both ends of a custom range.
     */
    private var dateRange: String = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies the theme before super.onCreate so it takes effect when the views are inflated.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        AppLog.d("onCreate")
        binding = ActivityBukuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbHandler = DbHistory.getInstance(this)
        setBackColor()
        dateRange = dateFormat.format(Date())
        binding.periode.isEnabled = false
        binding.edit.isEnabled = false
        // The adapter receives bukuListFil itself, so setFilter only refills that list and then
        // asks the adapter to refresh.
        bukuAdapter = BukuAdapter(layoutInflater, bukuListFil, R.layout.adapter_buku)
        bukuViewModel = ViewModelProvider(this)[BukuViewModel::class.java]
        setVeil()
        initAdapter()
        initView()
        // Each change in the stored Buku list replaces bukuListAll and reruns the filter, so the
        // edits made by getData and dialogJual also reach the screen this way.
        bukuViewModel.allBukus?.observe(this) { list ->
            bukuListAll = list
            AppLog.d(bukuListAll.size.toString())
            setFilter()
        }
        // Starts from the last history id already converted. The one second delay lets the veil
        // and the observer get set up first.
        myId = KodeExtension().getInt("bukuId", 0)
        Handler(Looper.getMainLooper()).postDelayed({
            getData(myId)
        }, 1000)

    }

    private fun initAdapter() {
        binding.bukuRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.bukuRv.adapter = bukuAdapter
        // The count is read once and index 0 is removed each time, so every existing decoration is
        // cleared and decorations do not stack if this runs again.
        for (i in 0 until binding.bukuRv.itemDecorationCount) {
            binding.bukuRv.removeItemDecorationAt(0)
        }
        // The sticky day headers read bukuListFil, which setFilter fills with per-day totals
        // copied into every row.
        binding.bukuRv.addItemDecoration(getSectionCallback(bukuListFil))
        val itemDecoration = MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL)
        // Insets in pixels keep the divider clear of the timeline on the left.
        itemDecoration.dividerInsetStart = 50
        itemDecoration.dividerInsetEnd = 20
        binding.bukuRv.addItemDecoration(itemDecoration)

    }

    private fun initView() {
        binding.remark.text = "PEMBUKUAN"
        // back utama
        binding.back.setOnClickListener { finish() }
        binding.periode.setOnClickListener { dialogFilter() }
        binding.periode.text = getCekText()
        binding.edit.setOnClickListener {
            showPopupMenu()
        }
        bukuAdapter.setOnClickListener(object : BukuAdapter.OnSetClickListener {
            override fun onClicked(id: Int, position: Int) {
                // Looks the clicked row's history record up by id so the sale dialog can edit its
                // stored price.
                val dataHistory = dbHandler?.daoHistory()?.getHistoryById(id)
                dialogJual(dataHistory!!)
            }
        })
        // A long press rebuilds from history id 0 instead of the saved id, so rows that were
        // converted earlier are converted again.
        binding.reload.setOnLongClickListener {
            setVeil()
            Handler(Looper.getMainLooper()).postDelayed({
                getData(0)
            }, 1000)
            true
        }
    }

    /**
     * Turns history rows into Buku records. The cost comes from harga up to any "/", with
     * non-digits removed and empty treated as 0. The sale comes from jual the same way, and 0 or
     * empty falls back to the cost. For example, harga "Rp10.500/x" and jual "12.000" give cost
     * 10500, sale 12000 and profit 1500, while an empty jual gives profit 0.
     */
    private fun getData(id: Int) {
        AppLog.d(id.toString())
        // Asks the DAO for history rows from this id with the three given status strings; which
        // rows match depends on the DAO query.
        val data = dbHandler?.daoHistory()?.getHistoryBuku(id, "SUKSES", "DOBEL", "TRANSFER")
        listAll.addAll(data!!)
        for (history in listAll) {
            val tgl = history.tgl
            // Only the date part is kept, so every row from the same day gets the same midnight
            // Date, which setFilter later groups on.
            val sDate = tgl!!.substring(0, 8)
            val date = dateFromString(sDate, dateFormat1)
            val priceString = if (history.harga!!.contains("/")) {
                history.harga?.split("/")?.get(0)
            } else {
                history.harga
            }
            var beli = priceString?.replace("\\D+".toRegex(), "")
            if (beli!!.isEmpty()) {
                beli = "0"
            }
            val priceString2 = history.jual
            val jual = priceString2?.replace("\\D+".toRegex(), "")
            var harga = if (jual!!.isEmpty()) "0" else jual
            if (harga == "0") {
                harga = beli
            }
            val laba = harga.toLong() - beli.toLong()
            val buku = Buku(
                history.id,
                date!!,
                history.kode!!,
                history.nomor!!,
                beli.toLong(),
                harga.toLong(),
                laba,
                1,
                history.status!!
            )
            bukuViewModel.insertOrUpdate(buku)
            AppLog.d(history.id.toString())
            // Saves the id of the row just processed, so after the loop the last row's id is
            // stored for the next launch.
            KodeExtension().putInt("bukuId", history.id)
        }
        // Reads all Buku rows right away rather than waiting for the observer, then filters them.
        bukuListAll = bukuViewModel.getAll!!
        setFilter()
    }

    /**
     * Puts the screen in its loading state. It disables the period and edit buttons and shows the
     * status panel with a loading animation. setFilter's delayed block undoes this.
     */
    private fun setVeil() {
        binding.periode.isEnabled = false
        binding.edit.isEnabled = false
        binding.bukuRv.visibility = GONE
        binding.gagal.visibility = VISIBLE
        binding.gifLoad.cancelAnimation()
        setLoad()
    }

    private fun setLoad() {
        binding.gifLoad.setAnimation("loading2.json")
        binding.gifLoad.playAnimation()
        binding.tvKet.text = "Mohon Menunggu"
    }

    /**
     * Reuses the status panel to say that the current period has no rows, naming the period with
     * getCekText.
     */
    private fun setGagal() {
        binding.gifLoad.setAnimation("failed_task.json")
        binding.gifLoad.playAnimation()
        binding.tvKet.text = "Tidak ada data\nUntuk periode laporan ${getCekText()}"
    }

    /**
     * Keeps rows whose status differs from the given status, whose cost is greater than the given
     * amount, and whose date lies in [tgl1, tgl2). An empty status excludes nothing. A cost limit
     * of -1 keeps zero-cost rows, and 0 drops them.
     */
    private fun bukuFilter(status: String, harga: Long, tgl1: Date, tgl2: Date): List<Buku> {
        val newBukuList = mutableListOf<Buku>()
        AppLog.d("$status $harga $tgl1 $tgl2")
        for (buku in bukuListAll) {
            // tgl2 is exclusive, which is why getAkhir returns midnight after the last day to
            // include.
            if (buku.status != status && buku.harga > harga && buku.tgl!! >= tgl1 && buku.tgl!! < tgl2) {
                newBukuList.add(buku)
            }
        }
        return newBukuList
    }

    /**
     * Rebuilds the visible list from the saved switches and period. It also copies each day's
     * profit and transaction totals into every row of that day and sums the cost and sale columns
     * for the footer.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setFilter() {
        bukuList.clear()
        bukuListFil.clear()
        incTrf = KodeExtension().getBoolean("bukuTrf", true)
        incHrg = KodeExtension().getBoolean("bukuHrg", false)
        val tgl1 = getAwal()
        val tgl2 = getAkhir()
        // The four cases map the two switches to bukuFilter arguments: status "TRANSFER" when
        // transfers are excluded, and cost limit 0 when zero-cost rows are excluded.
        if (incTrf && incHrg) {
            bukuList.addAll(bukuFilter("", -1, tgl1, tgl2))
        } else {
            if (!incTrf && incHrg) {
                bukuList.addAll(bukuFilter("TRANSFER", -1, tgl1, tgl2))
            } else {
                if (incTrf && !incHrg) {
                    bukuList.addAll(bukuFilter("", 0, tgl1, tgl2))
                } else {
                    if (!incTrf && !incHrg) {
                        bukuList.addAll(bukuFilter("TRANSFER", 0, tgl1, tgl2))
                    }
                }
            }
        }
        var jmlBeli = 0L
        var jmlBayar = 0L
        AppLog.d(bukuList.size.toString())
        // Rows are grouped by their midnight date. Reducing a group adds up sum and trx, so two
        // rows on one day with profits 1500 and 500 give one total of 2000 with 2 transactions.
        val groupedLists = bukuList.groupBy { it.tgl }
        val dailyTotals: List<Buku> = groupedLists.values.map { group ->
            group.reduce { acc, buku ->
                Buku(
                    buku.idd, buku.tgl, buku.kode, buku.nomor, buku.harga, buku.jual,
                    acc.sum + buku.sum, acc.trx + buku.trx, buku.status
                )
            }
        }
        AppLog.d(dailyTotals.size.toString())
        var tot = 0L
        var totTrx = 0L
        // Finds each row's day total by comparing dates as strings. Every row's date appears among
        // the groups, so each row gets its own day's totals.
        for (buku in bukuList) {
            val sub = buku.tgl
            for (b in dailyTotals) {
                if ("${b.tgl}" == "$sub") {
                    tot = b.sum
                    totTrx = b.trx
                    break
                }
            }
            bukuListFil.add(
                Buku(
                    buku.idd, buku.tgl, buku.kode, buku.nomor, buku.harga, buku.jual, tot,
                    totTrx, buku.status
                )
            )
        }
        // The footer adds up cost (harga) and sale (jual) over the filtered rows; profit is their
        // difference.
        for (buku in bukuListFil) {
            val beli = buku.harga
            val harga = buku.jual
            jmlBayar = jmlBayar + harga
            jmlBeli = jmlBeli + beli
        }
        // UI updates are delayed half a second after the lists are rebuilt. The delayed block
        // re-enables the controls and shows either the list or the "no data" message.
        Handler(Looper.getMainLooper()).postDelayed({
            bukuAdapter.setFilter(bukuListFil)
            binding.periode.isEnabled =  true
            binding.edit.isEnabled =  true
            binding.bukuRv.visibility =  VISIBLE
            if (bukuListFil.size > 0) binding.gagal.visibility = GONE
            else setGagal()
            binding.totalKeluar.text = "Rp" + decimalFormat.format(jmlBeli)
            binding.totalMasuk.text = "Rp" + decimalFormat.format(jmlBayar)
            val laba = jmlBayar - jmlBeli
            binding.laba.text = "Rp" + decimalFormat.format(laba)
        }, 500)
    }

    /**
     * Returns the inclusive start of the selected period. It builds midnight today, the first of
     * this month, the first of this year and a fixed floor of 01/01/2000, then chooses one by
     * "filId": 1 all periods, 2 today, 3 yesterday, 4 one week back, 5 this month, 6 this year, 7
     * the custom range start.
     */
    private fun getAwal(): Date {
        val dateString = dateFormat.format(Date())
        val nowDay = dateString.split("/")[0]
        val nowMonth = dateString.split("/")[1]
        val nowYear = dateString.split("/")[2]
        val ds = dateFormat.parse("01/01/2000")
        val dtStart = if (ds != null) {
            DateTime(ds)
        } else {
            DateTime.now()
        }
        // Formatting and parsing today's date again removes the time of day, leaving midnight.
        val dateStart = dateFormat.parse("$nowDay/$nowMonth/$nowYear")
        val dtDay = if (dateStart != null) {
            DateTime(dateStart)
        } else {
            DateTime.now()
        }
        val dateMonth = dateFormat.parse("01/$nowMonth/$nowYear")
        val dtMonth = if (dateMonth != null) {
            DateTime(dateMonth)
        } else {
            DateTime.now()
        }
        val dateYear = dateFormat.parse("01/01/$nowYear")
        val dtYear = if (dateYear != null) {
            DateTime(dateYear)
        } else {
            DateTime.now()
        }
        dateAwal = when(KodeExtension().getInt("filId", 1)) {
            // Each choice is passed through nowFormat and stringToDate; failed parses above fall
            // back to the current time.
            1 -> stringToDate(nowFormat.format(dtStart.toDate()), System.currentTimeMillis())
            2 -> stringToDate(nowFormat.format(dtDay.toDate()), System.currentTimeMillis())
            3 -> stringToDate(nowFormat.format(dtDay.minusDays(1).toDate()), System.currentTimeMillis())
            4 -> stringToDate(nowFormat.format(dtDay.minusWeeks(1).toDate()), System.currentTimeMillis())
            5 -> stringToDate(nowFormat.format(dtMonth.toDate()), System.currentTimeMillis())
            6 -> stringToDate(nowFormat.format(dtYear.toDate()), System.currentTimeMillis())
            7 -> {
                // The custom range is stored as "start - end" in dd/MM/yyyy; the part before the
                // separator is the start.
                val ds7 = dateFormat.parse(getFilRange().split(" - ")[0])
                val dt7 = if (ds7 != null) {
                    DateTime(ds7)
                } else {
                    DateTime.now()
                }
                stringToDate(nowFormat.format(dt7.toDate()), System.currentTimeMillis())
            }
            else -> Date()
        }
        return dateAwal
    }

    /**
     * Returns the exclusive end of the period: midnight today for "yesterday" (id 3), the day
     * after the custom end for id 7, and midnight tomorrow otherwise. So a custom range ending on
     * day D includes all of D.
     */
    private fun getAkhir(): Date {
        val dateString = dateFormat.format(Date())
        val nowDay = dateString.split("/")[0]
        val nowMonth = dateString.split("/")[1]
        val nowYear = dateString.split("/")[2]
        val dateDay = dateFormat.parse("$nowDay/$nowMonth/$nowYear")
        val dtDay = if (dateDay != null) {
            DateTime(dateDay)
        } else {
            DateTime.now()
        }
        dateAkhir = when(KodeExtension().getInt("filId", 1)) {
            3 -> stringToDate(nowFormat.format(dtDay.toDate()), System.currentTimeMillis())
            7 -> {
                val date = getFilRange().split(" - ")[1]
                val dn = date.split("/")[0]
                val bl = date.split("/")[1]
                val yr = date.split("/")[2]
                val ds7 = dateFormat.parse("$dn/$bl/$yr")
                val dt7 = if (ds7 != null) {
                    DateTime(ds7)
                } else {
                    DateTime.now()
                }
                // One day is added because bukuFilter compares with < against this bound.
                stringToDate(nowFormat.format(dt7.plusDays(1).toDate()), System.currentTimeMillis())
            }
            else -> stringToDate(nowFormat.format(dtDay.plusDays(1).toDate()), System.currentTimeMillis())
        }
        return dateAkhir
    }

    /**
     * Tells the sticky timeline where a new day begins and what its header shows. This works
     * because setFilter sorts nothing but copies day totals into every row, so any row can supply
     * its day's header.
     */
    private fun getSectionCallback(rows: List<Buku>): SectionCallback {
        return object : SectionCallback {
            override fun isSection(position: Int): Boolean {
                val sub = rows[position].tgl
                val aft = rows[position - 1].tgl
                // A header starts wherever a row's date differs from the row before it; dates are
                // compared by their string form.
                return "$sub" != "$aft"
            }

            override fun getSectionHeader(position: Int): SectionInfo? {
                val buku = rows[position]
                return SectionInfo(
                    dateFormat.format(buku.tgl!!),
                    "Total Trx = ${buku.trx},\t\tTotal laba = Rp" + decimalFormat.format(buku.sum)
                )
            }
        }
    }

    /**
     * Returns null instead of throwing when the text does not match the format, so callers must
     * handle null.
     */
    private fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (ignored: ParseException) {
        }
        return date
    }

    @SuppressLint("Recycle", "SetTextI18n", "ClickableViewAccessibility")
    fun dialogJual(dataHistory: DataHistory) {
        val bukuDialog = AlertDialog.Builder(this).create()
        val dialogJualBinding: DialogBayarBinding =
            DialogBayarBinding.inflate(this.layoutInflater)
        bukuDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        var bayarOri: String
        var bayarNor: String
        // Groups digits according to the default locale, for example 10500 becomes "10,500" in an
        // English locale.
        val formatter = DecimalFormat("#,###,###,###,###")

        // When harga contains "/", only the part before it is the cost. If that part cannot be
        // parsed, the raw digits are shown without grouping.
        val total: String = if (dataHistory.harga!!.contains("/")) {
            var amount = "0"
            try {
                amount = dataHistory.harga!!.split("/".toRegex()).toTypedArray()[0]
                amount = amount.replace("\\D+".toRegex(), "")
                formatter.format(amount.toLong())
            } catch (e: Exception) {
                amount
            }
        } else {
            formatter.format(dataHistory.harga!!.replace("\\D+".toRegex(), "").toLong())
        }

        AppLog.d(dataHistory.jual)
        if (dataHistory.jual == "0" || dataHistory.jual!!.isEmpty()) {
            dialogJualBinding.bayar.setText(total)
        } else {
            dialogJualBinding.bayar.setText(dataHistory.jual)
        }
        dialogJualBinding.totalTv.text = "Harga"
        dialogJualBinding.kembaliTv.text = "Laba"
        dialogJualBinding.tilHarga.hint = "Set Harga Jual"
        dialogJualBinding.total.text = total
        val sub = dialogJualBinding.total.text.toString()
        val price = sub.replace("[^\\d]".toRegex(), "")
        val sub2 = dialogJualBinding.bayar.text.toString()
        var faceValue = sub2.replace("\\D+".toRegex(), "")
        faceValue = if (faceValue.isEmpty()) "0" else faceValue
        val harga = if (price.isEmpty()) "0" else price
        // Initial profit; with cost 10500 and a prefilled sale of 12000 it shows 1,500.
        val kembalian = faceValue.toDouble() - harga.toDouble()
        dialogJualBinding.kembali.text = formatter.format(kembalian)
        dialogJualBinding.batal.setOnClickListener { bukuDialog.dismiss() }
        dialogJualBinding.bayar.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, pstart: Int, count: Int) {
                if (s.isEmpty()) {
                    dialogJualBinding.kembali.text = "0"
                    return
                }
                // The watcher removes itself while it rewrites the text with grouping, because
                // setText would otherwise call it again without end; it is added back afterwards.
                dialogJualBinding.bayar.removeTextChangedListener(this)
                try {
                    val originalString = s.toString()
                    // Keeps only digits before formatting, so any separators typed by the user or
                    // added earlier are dropped.
                    bayarOri = originalString.replace("[^\\d]".toRegex(), "")
                    val longval: Long = bayarOri.toLong()
                    val formattedString = formatter.format(longval)

                    //setting text after format to EditText
                    dialogJualBinding.bayar.text!!.clear()
                    dialogJualBinding.bayar.setText(formattedString)
                    // Moves the cursor to the end, since replacing the text would otherwise reset
                    // it.
                    dialogJualBinding.bayar.setSelection(dialogJualBinding.bayar.text!!.length)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                dialogJualBinding.bayar.addTextChangedListener(this)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Recomputes profit from the current text and the shown cost. When the field is empty,
            // parsing fails, the exception is caught, and the "0" set by onTextChanged stays.
            override fun afterTextChanged(s: Editable) {
                try {
                    val originalString = dialogJualBinding.bayar.text.toString()
                    bayarNor = originalString.replace("[^\\d]".toRegex(), "")
                    val sub2 = dialogJualBinding.total.text.toString()
                    val price = sub2.replace("[^\\d]".toRegex(), "")
                    val laba = bayarNor.toDouble() - price.toDouble()
                    val formattedString: String = formatter.format(laba)
                    dialogJualBinding.kembali.text = formattedString
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Saves the sale price. It updates the history row, the in-memory Buku entry, the view
        // model's stored row and the debt record keyed by date and serial, then rebuilds the list.
        // Profit uses the cost read when the dialog opened.
        dialogJualBinding.jual.setOnClickListener {
            val sub2 = dialogJualBinding.bayar.text.toString()
            val faceValue = sub2.replace("\\D+".toRegex(), "")
            val jual = if (faceValue.isEmpty()) "0" else faceValue
            val laba = jual.toLong() - harga.toLong()
            dbHandler!!.daoHistory().updateJualHistory(dataHistory.id, jual)
            // Both in-memory fields are changed so the refilter 200 ms later shows the new values
            // even before the observer delivers fresh data.
            bukuListAll.firstOrNull { it.idd == dataHistory.id  }?.jual = jual.toLong()
            bukuListAll.firstOrNull { it.idd == dataHistory.id  }?.sum = laba
            bukuViewModel.insertUpdate(dataHistory.id, jual.toLong(), laba)
            dbHandler!!.daoUtang().insertUpdate(dataHistory.tgl!!, dataHistory.sn!!, jual)
            setVeil()
            bukuDialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed({
                setFilter()
            }, 200)
        }
        bukuDialog.setView(dialogJualBinding.root)
        bukuDialog.show()
    }

    /**
     * Lets the user choose one of seven periods or a custom date range. The choice is saved only
     * when Apply is pressed, and then the label is updated and the list is refiltered.
     */
    private fun dialogFilter() {
        // Local copy that the radio listener updates; it is written to preferences only by Apply.
        var filId = KodeExtension().getInt("filId", 1)
        var tglStart = ""
        var tglEnd = ""
        var dateAft1 = ""
        val filDialog = AlertDialog.Builder(this).create()
        val filBinding: DialogFilterLapBinding = DialogFilterLapBinding.inflate(layoutInflater)
        filDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        filDialog.setCancelable(false)
        filDialog.setCanceledOnTouchOutside(false)
        filBinding.close.setOnClickListener { filDialog.dismiss() }
        filBinding.terapkan.setOnClickListener {
            // The range text is saved even for non-custom periods, so the last dates shown come
            // back when the dialog reopens.
            KodeExtension().putInt("filId", filId)
            KodeExtension().putString(
                "filRange", "${filBinding.dateStart.text}" + " - " + "${filBinding.dateEnd.text}"
            )
            AppLog.d(getCekText())
            setVeil()
            binding.periode.text = getCekText()
            filDialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed({
                setFilter()
            }, 100)
        }
        filBinding.reset.setOnClickListener {
            filBinding.terapkan.isEnabled = false
            // No radio button has id 0, so this clears the selection, and the change listener maps
            // id 0 to filId 0, which leaves Apply disabled.
            filBinding.radioGroup.check(0)
        }
        // Preselects the saved period and shows the date pickers only for the custom range.
        if (getCekId() != 0) {
            filBinding.radioGroup.check(getCekId())
            filBinding.terapkan.isEnabled = true
            filBinding.pilihLl.visibility =
                if (getCekId() == R.id.radio7) VISIBLE else INVISIBLE
        }
        filBinding.radioGroup.setOnCheckedChangeListener { _, id ->
            filBinding.terapkan.isEnabled = id != 0
            filBinding.pilihLl.visibility =
                if (id == R.id.radio7) VISIBLE else INVISIBLE
            filId = when (id) {
                R.id.radio1 -> 1
                R.id.radio2 -> 2
                R.id.radio3 -> 3
                R.id.radio4 -> 4
                R.id.radio5 -> 5
                R.id.radio6 -> 6
                R.id.radio7 -> 7
                else -> 0
            }
        }
        val dateStart = dateRange.split("/")[0]
        val dateMonth = dateRange.split("/")[1]
        val dateYear = dateRange.split("/")[2]
        // Tomorrow, based on dateRange, is the upper limit for the end date picker.
        val currentDate = DateTime(dateFormat.parse("$dateStart/$dateMonth/$dateYear"))
        val today = stringToDate(
            nowFormat.format(currentDate.plusDays(1).toDate()),
            System.currentTimeMillis()
        )
        var startRange: String
        var endRange: String
        // Prefills both dates from the saved range. If reading or parsing it fails, both fall back
        // to today.
        try {
            startRange = getFilRange().split(" - ")[0]
            endRange = getFilRange().split(" - ")[1]
            tglStart = nowFormat.format(dateFromString(startRange, dateFormat)!!)
            tglEnd = nowFormat.format(dateFromString(endRange, dateFormat)!!)
            dateAft1 = dateFormat.format(today)
            filBinding.dateEnd.isEnabled = true
        } catch (e: Exception) {
            AppLog.d(e.toString())
            startRange = dateRange
            tglStart = nowFormat.format(dateFromString(startRange, dateFormat)!!)
            endRange = dateRange
            tglEnd = nowFormat.format(dateFromString(endRange, dateFormat)!!)
            dateAft1 = dateFormat.format(today)
        }
        filBinding.dateStart.text = startRange
        filBinding.dateEnd.text = endRange
        // The start picker may range from 01/01/2000 up to the day after the chosen end date.
        filBinding.dateStart.setOnClickListener {
            val dateEnd = stringToDate(
                nowFormat.format(DateTime(dateFormat.parse(filBinding.dateEnd.text.toString())).plusDays(1).toDate()),
                System.currentTimeMillis()
            )
            openTgl(tglStart, filBinding.dateStart, "01/01/2000", dateFormat.format(dateEnd))
            filBinding.dateEnd.isEnabled = true
        }
        // The end picker cannot go before the chosen start date or past tomorrow.
        filBinding.dateEnd.setOnClickListener {
            openTgl(
                tglEnd,
                filBinding.dateEnd,
                filBinding.dateStart.text.toString(),
                dateAft1
            )
        }
        filDialog.setView(filBinding.root)
        filDialog.show()
    }

    /**
     * The default is a one-day range on today when no range has been saved.
     */
    private fun getFilRange(): String {
        return KodeExtension().getString("filRange", "$dateRange - $dateRange")
    }

    /**
     * Maps the saved period number to its radio button id, or 0 when the number is unknown.
     */
    private fun getCekId(): Int {
        return when (KodeExtension().getInt("filId", 1)) {
            1 -> R.id.radio1
            2 -> R.id.radio2
            3 -> R.id.radio3
            4 -> R.id.radio4
            5 -> R.id.radio5
            6 -> R.id.radio6
            7 -> R.id.radio7
            else -> 0
        }
    }

    /**
     * Label for the period button and the "no data" message. For a custom range it shows the saved
     * range text.
     */
    private fun getCekText(): String {
        val filter = KodeExtension().getInt("filId", 1)
        return when (filter) {
            1 -> "Semua Periode"
            2 -> "Hari Ini"
            3 -> "Kemarin"
            4 -> "Minggu Ini"
            5 -> "Bulan Ini"
            6 -> "Tahun Ini"
            7 -> KodeExtension().getString("filRange", "Semua Periode")
            else -> ""
        }
    }

    /**
     * Shows a Material date picker with a lower bound from dateBef and an upper bound from
     * dateAft, both as dd/MM/yyyy. When dateAft has no "/" or equals dateBef, the upper bound is
     * the current time. The chosen day is written into the view.
     */
    private fun openTgl(dateSet: String, view: TextView, dateBef: String, dateAft: String) {
        AppLog.d(dateSet)
        AppLog.d(dateBef)
        AppLog.d(dateAft)
        var timestamp = 0L
        val builder = MaterialDatePicker.Builder.datePicker().setTitleText("PILIH TANGGAL")
        val constraintsBuilder = CalendarConstraints.Builder()
        // dateSet uses the date-time format; when it cannot be parsed, no preselection is made.
        val c = dateFromString(dateSet, nowFormat)
        val constraintsList = ArrayList<DateValidator>()
        if (dateBef.contains("/")) {
            val min = dateFromString(dateBef, dateFormat)
            constraintsList.add(DateValidatorPointForward.from(min!!.time))
        }
        if (dateAft.contains("/") && dateBef != dateAft) {
            val max = dateFromString(dateAft, dateFormat)
            constraintsList.add(DateValidatorPointBackward.before(max!!.time))
        } else constraintsList.add(DateValidatorPointBackward.now())

        val constraintValidators = CompositeDateValidator.allOf(constraintsList)
        constraintsBuilder.setValidator(constraintValidators)
        builder.setCalendarConstraints(constraintsBuilder.build())
        if (c != null) {
            timestamp = c.time
            // The picker works in UTC, so the local offset is added to make a local midnight show
            // as that same day.
            timestamp += TimeZone.getDefault().getOffset(timestamp).toLong()
            builder.setSelection(timestamp)
        }
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener {
            // Subtracts the offset to turn the picker's UTC midnight back into the local day
            // before formatting.
            val myDate = Date(it + TimeZone.getDefault().getOffset(Date().time) * -1)
            view.text = dateFormat.format(myDate)
        }
        picker.addOnNegativeButtonClickListener {
            // Cancelling writes the preselected day back into the view, so the field keeps its
            // previous date.
            val myDate = Date(timestamp + TimeZone.getDefault().getOffset(Date().time) * -1)
            view.text = dateFormat.format(myDate)
        }
        picker.show(supportFragmentManager, picker.toString())
    }

    /**
     * Edits the two row filters: including transfers and including zero-cost rows.
     */
    private fun showPopupMenu() {
        val menuDialog = AlertDialog.Builder(this).create()
        val menuBinding = DialogBukuBinding.inflate(layoutInflater)
        menuDialog.window!!.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        menuDialog.setCancelable(false)
        menuDialog.setCanceledOnTouchOutside(false)
        menuBinding.bukuTrf.isChecked = KodeExtension().getBoolean("bukuTrf", true)
        menuBinding.bukuHrg.isChecked = KodeExtension().getBoolean("bukuHrg", false)
        // Each switch saves its preference as soon as it changes, so closing without Apply still
        // keeps the change for the next filter run.
        menuBinding.bukuTrf.setOnCheckedChangeListener { _, bool ->
            KodeExtension().putBoolean("bukuTrf", bool)
        }
        menuBinding.bukuHrg.setOnCheckedChangeListener { _, bool ->
            KodeExtension().putBoolean("bukuHrg", bool)
        }
        // Apply only reruns the filter; the preferences were already saved by the switches.
        menuBinding.terapkan.setOnClickListener {
            setVeil()
            menuDialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed({
                setFilter()
            }, 200)
        }
        menuBinding.close.setOnClickListener { menuDialog.dismiss() }

        menuDialog.setView(menuBinding.root)
        menuDialog.show()
    }
}
