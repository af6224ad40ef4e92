/*
 * Shows the kiosk's history records from DBKios in a RecyclerView and filters them by kind (all,
 * sell, buy) and by a date window (today, yesterday, this month, or a range picked in a calendar
 * dialog). setAdapter loads every record into kiosRiwayatAll and installs a new adapter.
 * filterDate sets a preset window and then calls filterMode, which runs the kind filter: it scans
 * kiosRiwayatAll into filterTampil and passes that list to the adapter. The filters share the
 * window state in tglAwal, dateAwal and dateAkhir1, and an empty tglAwal turns the date test off.
 * The visibility of filterCl records whether a custom range is active, and onResume and deletion
 * use it to choose which filter to reapply.
 */
package com.zalsato.activitykios

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.database.DBKios
import com.zalsato.database.KiosKeranjang
import com.zalsato.database.KiosRiwayat
import com.zalsato.databinding.FragmentKiosRiwayatBinding
import com.google.android.material.button.MaterialButton

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Keeps its own filter state in fields, so each filter call reads the window left by the last
 * preset or dialog choice.
 */
class KiosRiwayatFragment : BaseFragment() {

    var dbKios: DBKios? = null
    var adapter: KiosRiwayatAdapter? = null
    private var myContext: Context? = null
    /**
     * dateAwal is the inclusive start of the window and dateAkhir1 the exclusive end; dateAkhir is
     * only used to label a custom range.
     */
    private var dateAwal: Date? = null
    private var dateAkhir: Date? = null
    private var dateAkhir1: Date? = null
    /**
     * kiosRiwayatAll holds the full database load, filterTampil is rebuilt on each filter pass,
     * and kiosRiwayatList receives a copy of the last result.
     */
    private var kiosRiwayatList: MutableList<KiosRiwayat> = ArrayList()
    private var kiosRiwayatAll: MutableList<KiosRiwayat> = ArrayList()
    private var filterTampil: MutableList<KiosRiwayat> = ArrayList()
    private var kiosKeranjangs: ArrayList<KiosKeranjang> = ArrayList()
    /**
     * Also parses each record's tanggal, so records must be stored in this two-digit-year form to
     * be placed in time; a string that fails to parse counts as the current moment.
     */
    var nowFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)
    var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy", Locale.US)
    /**
     * Window bounds as nowFormat strings; they are parsed into the Date fields before filtering.
     */
    var tglAwal = ""
    var tglAkhir = ""
    var tglAkhir1 = ""

    private val binding get() = _binding
    /**
     * Set in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentKiosRiwayatBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosRiwayatBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * dbKios must be assigned before setAdapter, which dereferences it with !!; onResume later
     * loads the list again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myContext = activity
        dbKios = ActivityKiosMain.dBKios
        initView()
        clickListener()
        binding.kiosRiwayatRv.setHasFixedSize(true)
        binding.kiosRiwayatRv.layoutManager = LinearLayoutManager(myContext)
        binding.kiosRiwayatRv.itemAnimator = DefaultItemAnimator()
        setAdapter()
    }

    private fun initView() {
    }

    /**
     * Reloads from the database, then keeps a custom range (kind filter only) or recomputes the
     * preset window.
     */
    override fun onResume() {
        super.onResume()
        setAdapter()
        if (binding.filterCl.visibility == View.VISIBLE) filterMode() else filterDate()
    }

    /**
     * The listener only records the picked dates as strings; they are parsed and applied when
     * kirim is pressed.
     */
    private fun openCalender() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(myContext!!)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_calender, null)
        val dialog: AlertDialog = builder.create()
        val cdrvCal = dialogView.findViewById<DateRangeCalendarView>(R.id.cdrvCalendar)
        val btnReset = dialogView.findViewById<AppCompatButton>(R.id.btnReset)
        val kirim = dialogView.findViewById<MaterialButton>(R.id.kirim)
        val batal = dialogView.findViewById<MaterialButton>(R.id.batal)
        cdrvCal.setCalendarListener(object : CalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)
                // With a single date picked, the start and end are the same day.
                tglAkhir = nowFormat.format((startDate.clone() as Calendar).time)
                val tglakhir = startDate.clone() as Calendar
                // Moves the end one day forward because the filters treat dateAkhir1 as exclusive,
                // so records on the last picked day stay in.
                tglakhir.add(Calendar.DATE, 1);
                tglAkhir1 = nowFormat.format(tglakhir.time)
            }

            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)
                tglAkhir = nowFormat.format(endDate.time)
                val tglakhir = endDate.clone() as Calendar
                tglakhir.add(Calendar.DATE, 1);
                tglAkhir1 = nowFormat.format(tglakhir.time)
            }
        })

            // If nothing was picked, the empty strings fail to parse and become the current time,
            // and because tglAwal is empty the filters then show every record of the chosen kind.
            kirim.setOnClickListener {
                dateAwal = stringToDate(tglAwal)
                dateAkhir = stringToDate(tglAkhir)
                dateAkhir1 = stringToDate(tglAkhir1)
                // The label uses dateAkhir, the real last day, not the shifted dateAkhir1.
                binding.filterHistory.text = dateFormat.format(dateAwal)
                binding.filterHistory.append(" - ${dateFormat.format(dateAkhir)}")
                binding.filterCl.visibility = View.VISIBLE
                binding.kiosRiwayatSp2.visibility = View.GONE
                filterMode()
                dialog.dismiss()
            }
            // Clears the selection but leaves the dialog open; filterDate puts back the preset
            // window.
            btnReset.setOnClickListener {
                tglAwal = ""
                tglAkhir = ""
                tglAkhir1 = ""
                cdrvCal.resetAllSelectedViews()
                binding.filterCl.visibility = View.GONE
                binding.kiosRiwayatSp2.visibility = View.VISIBLE
                filterDate()
            }
            // Cancelling also drops any custom range applied earlier and returns to the preset
            // tabs.
            batal.setOnClickListener {
                tglAwal = ""
                tglAkhir = ""
                tglAkhir1 = ""
                binding.filterCl.visibility = View.GONE
                binding.kiosRiwayatSp2.visibility = View.VISIBLE
                filterDate()
                dialog.dismiss()
            }
            dialog.setView(dialogView)
            dialog.show()
    }

    private fun clickListener() {
        // Hides the custom range chip and goes back to the preset window.
        binding.resetFilter.setOnClickListener {
            binding.filterCl.visibility = View.GONE
            binding.kiosRiwayatSp2.visibility = View.VISIBLE
            filterDate()
        }
        binding.calender.setOnClickListener {
            openCalender()
        }
        // The callback arguments are ignored; filterMode reads selectedTab itself. Switching kind
        // keeps the current window.
        binding.kiosRiwayatSp.setOnSwitchListener { i, name -> filterMode() }
        binding.kiosRiwayatSp2.setOnSwitchListener { i, name -> filterDate() }
    }

    /**
     * Tab 0 is today, 1 yesterday, 2 this month; any other value leaves the window and the list
     * unchanged.
     */
    private fun filterDate() {
        when (binding.kiosRiwayatSp2.selectedTab) {
            0 -> {
                filterHari()
            }
            1 -> {
                filterKemarin()
            }
            2 -> {
                filterBulan()
            }
        }
        Log.d("filterDate ", "$dateAwal/$dateAkhir1")
    }

    /**
     * The window runs from today's midnight up to the moment of the call, so a record stamped in
     * that same second or later is excluded.
     */
    private fun filterHari() {
        val awal = Calendar.getInstance()
        awal.add(Calendar.DATE, 0)
        awal.set(Calendar.HOUR_OF_DAY, 0)
        awal.set(Calendar.MINUTE, 0)
        awal.set(Calendar.SECOND, 0)
        awal.set(Calendar.MILLISECOND, 0)
        // Formatting and parsing again through nowFormat drops the milliseconds from both bounds.
        tglAwal = nowFormat.format(awal.time)
        val akhir = Calendar.getInstance()
        akhir.add(Calendar.DATE, 0)
        tglAkhir = nowFormat.format(akhir.time)
        dateAwal = stringToDate(tglAwal)
        dateAkhir1 = stringToDate(tglAkhir)
        filterMode()
    }

    /**
     * From yesterday's midnight inclusive to today's midnight exclusive, which covers exactly the
     * whole of yesterday.
     */
    private fun filterKemarin() {
        val awal = Calendar.getInstance()
        awal.add(Calendar.DATE, -1)
        awal.set(Calendar.HOUR_OF_DAY, 0)
        awal.set(Calendar.MINUTE, 0)
        awal.set(Calendar.SECOND, 0)
        awal.set(Calendar.MILLISECOND, 0)
        tglAwal = nowFormat.format(awal.time)
        val akhir = Calendar.getInstance()
        akhir.add(Calendar.DATE, 0)
        akhir.set(Calendar.HOUR_OF_DAY, 0)
        akhir.set(Calendar.MINUTE, 0)
        akhir.set(Calendar.SECOND, 0)
        akhir.set(Calendar.MILLISECOND, 0)
        tglAkhir = nowFormat.format(akhir.time)
        dateAwal = stringToDate(tglAwal)
        dateAkhir1 = stringToDate(tglAkhir)
        filterMode()
    }

    /**
     * For example, on day 17 the window is day 1 00:00:00 up to day 18 00:00:00, so all of today
     * is included.
     */
    private fun filterBulan() {
        val awal = LocalDate().withDayOfMonth(1)
        tglAwal = nowFormat.format(awal.toDate())
        // The end is taken from Joda's DateTime in the default zone and then formatted like the
        // other bounds.
        val akhir = DateTime().withTimeAtStartOfDay().plusDays(1)
        tglAkhir = nowFormat.format(akhir.toDate())
        dateAwal = stringToDate(tglAwal)
        dateAkhir1 = stringToDate(tglAkhir)
        filterMode()
    }

    /**
     * Tab 0 shows every kind, 1 only "RIWAYAT JUAL" and 2 only "RIWAYAT BELI"; other tab values do
     * not refilter.
     */
    private fun filterMode() {
        when (binding.kiosRiwayatSp.selectedTab) {
            0 -> {
                filterSemua()
            }
            1 -> {
                filterJual()
            }
            2 -> {
                filterBeli()
            }
        }
        Log.d("filterMode ", "$dateAwal/$dateAkhir1")
    }

    /**
     * Records of any kode pass here, including ones that match neither the sell nor the buy tab.
     */
    private fun filterSemua() {
        filterTampil.clear()
        for (riwayat in kiosRiwayatAll) {
            // Parsed again for each record on every pass.
            val tanggal = stringToDate(riwayat.tanggal)
            if (tglAwal.isEmpty()) {
                filterTampil.add(riwayat)
            } else {
                // The lower bound is inclusive, so a record stamped exactly at dateAwal (for
                // example 00:00:00 of the start day) is kept; one exactly at dateAkhir1 is left out.
                if (!tanggal.before(dateAwal) && tanggal.before(dateAkhir1)) {
                    filterTampil.add(riwayat)
                }
            }
        }
        setAdapterFilter()
    }

    private fun filterJual() {
        filterTampil.clear()
        for (riwayat in kiosRiwayatAll) {
            val mode = riwayat.kode
            val tanggal = stringToDate(riwayat.tanggal)
            // An exact, case-sensitive match on kode.
            if (mode == "RIWAYAT JUAL") {
                if (tglAwal.isEmpty()) {
                    filterTampil.add(riwayat)
                } else {
                    if (!tanggal.before(dateAwal) && tanggal.before(dateAkhir1)) {
                        filterTampil.add(riwayat)
                    }
                }
            }
        }
        setAdapterFilter()
    }

    private fun filterBeli() {
        filterTampil.clear()
        for (riwayat in kiosRiwayatAll) {
            val mode = riwayat.kode
            val tanggal = stringToDate(riwayat.tanggal)
            // Same scan as filterJual but for the buy kind.
            if (mode == "RIWAYAT BELI") {
                if (tglAwal.isEmpty()) {
                    filterTampil.add(riwayat)
                } else {
                    if (!tanggal.before(dateAwal) && tanggal.before(dateAkhir1)) {
                        filterTampil.add(riwayat)
                    }
                }
            }
        }
        setAdapterFilter()
    }

    /**
     * Needs setAdapter to have run first. After this call the adapter holds filterTampil itself,
     * so the next clear() of filterTampil also empties the adapter's list.
     */
    private fun setAdapterFilter() {
        adapter!!.setFilter(filterTampil)
        kiosRiwayatList.clear()
        kiosRiwayatList.addAll(filterTampil)
    }

    /**
     * A new adapter replaces any filtered one, so callers reapply a filter afterwards, as onResume
     * and deleteData do.
     */
    private fun setAdapter() {
        try {
            kiosRiwayatList.clear()
            kiosRiwayatAll.clear()
            // kiosRiwayatAll now refers to the list returned by the database.
            kiosRiwayatAll = dbKios!!.allRiwayat
            kiosRiwayatList.addAll(kiosRiwayatAll)
            adapter = KiosRiwayatAdapter(kiosRiwayatList)
            binding.kiosRiwayatRv.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            // On failure the old adapter stays in place, or adapter stays null on the first load.
            Toast.makeText(myContext, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Cart rows are linked to a history record only through the tanggal string; tanggal!! throws
     * if it is null.
     */
    private fun openKeranjang(kode: String?, tanggal: String?, nama: String?, id: String?) {
        kiosKeranjangs.clear()
        kiosKeranjangs = dbKios!!.getChartbyTanggal(tanggal!!)
        val intent = Intent(myContext, ActivityKiosKeranjang::class.java)
        intent.putParcelableArrayListExtra("KIOS", kiosKeranjangs)
        intent.putExtra("MODE", kode)
        intent.putExtra("NAMA", nama)
        intent.putExtra("ORDER", id)
        startActivity(intent)
    }

    /**
     * Never throws on bad input: an unparsable string, including "null" for a null argument, falls
     * back to the current time.
     */
    fun stringToDate(theDateString: String?): Date {
        var date = Date()
        try {
            date = nowFormat.parse(theDateString.toString())!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * posisi receives the record id, not the adapter position. The cart rows sharing this tanggal
     * are deleted as well, then the list is reloaded and the active filter is reapplied.
     */
    private fun deleteData(posisi: Int, tanggal: String?) {
        val builder = AlertDialog.Builder(myContext!!)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialogInterface: DialogInterface, i: Int ->
            dbKios!!.deleteRiwayat(posisi)
            kiosKeranjangs.clear()
            kiosKeranjangs = dbKios!!.getChartbyTanggal(tanggal!!)
            for (keranjang in kiosKeranjangs) {
                dbKios!!.deleteCart(keranjang.id)
            }
            // Reapplies the filter in the same way as onResume, because setAdapter installs an
            // unfiltered list.
            setAdapter()
            if (binding.filterCl.visibility == View.VISIBLE) filterMode() else filterDate()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
        builder.show()
    }

    /**
     * An inner class, so its row clicks can call the fragment's openKeranjang and deleteData.
     */
    inner class KiosRiwayatAdapter(var list: MutableList<KiosRiwayat>) : RecyclerView.Adapter<KiosRiwayatAdapter.KiosRiwayatHolder>() {

        fun setFilter(list: MutableList<KiosRiwayat>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosRiwayatHolder {
            val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_kios_riwayat, parent, false)
            return KiosRiwayatHolder(view)
        }

        override fun onBindViewHolder(holder: KiosRiwayatHolder, position: Int) {
            val riwayat = list[position]
            holder.riwayatTgl.text = riwayat.tanggal
            holder.riwayatNama.text = riwayat.nama
            holder.riwayatJumlah.text = riwayat.jumlah
            holder.riwayatTotal.text = riwayat.total
            // Listeners are set again on each bind so that a recycled holder acts on the record it
            // currently shows.
            holder.riwayatLay.setOnClickListener {
                openKeranjang(riwayat.kode, riwayat.tanggal, riwayat.nama, riwayat.id.toString())
            }
            holder.riwayathapus.setOnClickListener {
                // Passes the record id, not the adapter position.
                deleteData(riwayat.id, riwayat.tanggal)
            }
            if (riwayat.kode == "RIWAYAT JUAL") {
                holder.icon.setBackgroundColor(Color.parseColor("#6A32A5"))
            }
            if (riwayat.kode == "RIWAYAT BELI") {
                holder.icon.setBackgroundColor(Color.parseColor("#FFD827"))
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the row's views once per holder so that binding only sets their content.
         */
        inner class KiosRiwayatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val riwayatTgl: TextView
            val riwayatNama: TextView
            val riwayatJumlah: TextView
            val riwayatTotal: TextView
            val riwayathapus: TextView
            var riwayatLay: RelativeLayout
            var icon: ImageView

            init {
                riwayatTgl = itemView.findViewById(R.id.riwayatTgl)
                riwayatNama = itemView.findViewById(R.id.riwayatNama)
                riwayatJumlah = itemView.findViewById(R.id.riwayatJumlah)
                riwayatTotal = itemView.findViewById(R.id.riwayatTotal)
                riwayathapus = itemView.findViewById(R.id.riwayathapus)
                riwayatLay = itemView.findViewById(R.id.riwayatLay)
                icon = itemView.findViewById(R.id.icon)
            }
        }
    }
}
