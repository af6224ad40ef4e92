/*
 * Shows a kiosk report of cash in, cash out and laba for a chosen day, month and year, each beside
 * the same figures for the period just before it. The spinners hold the choice, mirrored in
 * hariNow, bulanNow and tahunNow. setSpListener reads the spinners, and setDateData turns the
 * choice into half-open time windows. getData then loads every record from dbKios and filters it
 * into six lists, and setListData sums those lists and passes the totals to setData. Each spinner
 * change, date-picker choice and onResume reruns this chain, so setSp must fill the spinners
 * before setSpListener runs.
 */
package com.zalsato.activitykios

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.base.BaseFragment
import com.zalsato.database.DBKios
import com.zalsato.database.KiosRiwayat
import com.zalsato.databinding.FragmentKiosLaporanBinding
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

class KiosLaporanFragment : BaseFragment() {

    /**
     * Set in onCreateView and read through binding, so any view access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentKiosLaporanBinding
    private val binding get() = _binding
    /**
     * Holds the host activity from onViewCreated and serves as the DatePickerDialog context, where
     * openCalender asserts it non-null.
     */
    var myContext: Context? = null

    /**
     * Texts last read from the spinners by setSpListener. setDateData joins them into a
     * dd/MMMM/yyyy string, so the month text must be an English month name that nowFormat can
     * parse.
     */
    var hariSet: String? = null
    private var bulanSet: String? = null
    private var tahunSet: String? = null
    /**
     * Each item list runs parallel to its string list, with the same text at the same index, so
     * indexOf on the string list gives the spinner index to select.
     */
    private val hariList: MutableList<IconSpinnerItem> = ArrayList<IconSpinnerItem>()
    private val bulanList: MutableList<IconSpinnerItem> = ArrayList<IconSpinnerItem>()
    private val tahunList: MutableList<IconSpinnerItem> = ArrayList<IconSpinnerItem>()
    private val tahunStringList: MutableList<String> = ArrayList()
    private val bulanStringList: MutableList<String> = ArrayList()
    private val hariStringList: MutableList<String> = ArrayList()
    /**
     * The wanted selection, which outlives spinner rebuilds. It is set from the clock in setToday,
     * from the date picker and from each spinner listener, then looked up by text when setSp and
     * setSpHari rebuild the spinners.
     */
    private var hariNow: String? = null
    private var bulanNow: String? = null
    private var tahunNow: String? = null
    /**
     * Re-created at the current time on each openCalender call, so the picker opens on today
     * rather than on the last choice.
     */
    private lateinit var myCalendar: Calendar
    /**
     * Locale.US gives English month names in every format here, so month text written by monthDate
     * parses back with monthYear and nowFormat whatever the device language.
     */
    var monthYear: SimpleDateFormat = SimpleDateFormat("MMMM/yyyy", Locale.US)
    var monthDate: SimpleDateFormat = SimpleDateFormat("MMMM", Locale.US)
    var yearDate: SimpleDateFormat = SimpleDateFormat("yyyy", Locale.US)
    var dayDate: SimpleDateFormat = SimpleDateFormat("dd", Locale.US)

    var nowFormat: SimpleDateFormat = SimpleDateFormat("dd/MMMM/yyyy", Locale.US)
    /**
     * The layout stringToDate parses KiosRiwayat.tanggal with. SimpleDateFormat reads its
     * two-digit year relative to the current date.
     */
    var nowFormat2: SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)
    /**
     * Window bounds set by setDateData, each pair an inclusive start and an exclusive end. They
     * stay null until a parse in setDateData succeeds.
     */
    private var today1: Date? = null
    private var today2: Date? = null
    private var today12: Date? = null
    private var today22: Date? = null
    private var month1: Date? = null
    private var month2: Date? = null
    private var month12: Date? = null
    private var month22: Date? = null
    private var year1: Date? = null
    private var year2: Date? = null
    private var year12: Date? = null
    private var year22: Date? = null
    /**
     * Taken from ActivityKiosMain in onViewCreated. getData asserts it non-null.
     */
    var dbKios: DBKios? = null
    /**
     * Replaced by the database list on every getData call. The six filter methods refill the lists
     * below from it.
     */
    private var kiosRiwayatAll: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()

    /**
     * Each list holds the records inside one window and is refilled by the filter method with the
     * same suffix. setListData sums each list into its matching counters.
     */
    private val kiosRiwayatToday: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
    private val kiosRiwayatMonth: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
    private val kiosRiwayatYear: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
    private val kiosRiwayatToday2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
    private val kiosRiwayatMonth2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
    private val kiosRiwayatYear2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentKiosLaporanBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Runs before onResume, so myContext, dbKios and the starting date are in place when onResume
     * first builds the spinners and computes the report.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myContext = activity
        dbKios = ActivityKiosMain.dBKios

        initView()
        setToday()

    }

    /**
     * Eighteen running totals, one per displayed figure: cash out, cash in and laba for each of
     * the six windows. They are fields, so setListData zeroes them before each pass. Without that,
     * a second selection would add onto the first.
     */
    private var cashOutTodayi = 0L
    private var cashInTodayi = 0L
    private var labaTodayi = 0L
    private var cashOutMonthi = 0L
    private var cashInMonthi = 0L
    private var labaMonthi = 0L
    private var cashOutYeari = 0L
    private var cashInYeari = 0L
    private var labaYeari = 0L
    private var cashOutTodayi2 = 0L
    private var cashInTodayi2 = 0L
    private var labaTodayi2 = 0L
    private var cashOutMonthi2 = 0L
    private var cashInMonthi2 = 0L
    private var labaMonthi2 = 0L
    private var cashOutYeari2 = 0L
    private var cashInYeari2 = 0L
    private var labaYeari2 = 0L

    /**
     * Splits each windowed list into records whose kode equals "RIWAYAT BELI", which count only as
     * cash out, and all other records, which add to cash in and laba. Example: one RIWAYAT BELI
     * with total "Rp. 10.000" plus one other record with total "Rp. 15.000" and laba "Rp. 5.000"
     * give cash out 10000, cash in 15000 and laba 5000.
     */
    private fun setListData() {

        cashOutTodayi = 0
        cashOutTodayi2 = 0
        cashInTodayi = 0
        cashInTodayi2 = 0
        labaTodayi = 0
        labaTodayi2 = 0
        cashOutMonthi = 0
        cashOutMonthi2 = 0
        cashInMonthi = 0
        cashInMonthi2 = 0
        labaMonthi = 0
        labaMonthi2 = 0
        cashOutYeari = 0
        cashOutYeari2 = 0
        cashInYeari = 0
        cashInYeari2 = 0
        labaYeari = 0
        labaYeari2 = 0

        val kiosRiwayatBelitoday: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        val kiosRiwayatNonbelitoday: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        kiosRiwayatBelitoday.clear()
        kiosRiwayatNonbelitoday.clear()
        // The kode match is exact and case-sensitive, so any other spelling is counted as cash in.
        for (kiosRiwayat in kiosRiwayatToday) {
            if (kiosRiwayat.kode.equals("RIWAYAT BELI")) kiosRiwayatBelitoday.add(kiosRiwayat) else kiosRiwayatNonbelitoday.add(
                kiosRiwayat
            )
        }
        val sizeBelitoday: Int = kiosRiwayatBelitoday.size
        for (i in 0 until sizeBelitoday) {
            // Every non-digit is stripped, so "Rp. 12.500" becomes 12500 and a minus sign is lost.
            // A total with no digits throws a NumberFormatException, and a null total throws at
            // !!. Sums are Long, so a year's cash past 2,147,483,647 still adds up.
            val total = kiosRiwayatBelitoday[i].total!!.replace("\\D+".toRegex(), "")
            // Integer.parseInt limits a single record to 2,147,483,647. A longer digit string
            // throws NumberFormatException even though the running sum is Long.
            cashOutTodayi += Integer.parseInt(total)
        }
        val sizeNonbelitoday: Int = kiosRiwayatNonbelitoday.size
        for (i in 0 until sizeNonbelitoday) {
            val total = kiosRiwayatNonbelitoday[i].total!!.replace("\\D+".toRegex(), "")
            // Unlike total, laba keeps minus signs, so a loss lowers the sum: "Rp. -2.000" becomes
            // -2000. A laba left with no digits throws NumberFormatException.
            val laba = kiosRiwayatNonbelitoday[i].laba!!.replace("[^\\d-]+".toRegex(), "")
            cashInTodayi += Integer.parseInt(total)
            labaTodayi += Integer.parseInt(laba)
        }


        val kiosRiwayatBelimonth: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        val kiosRiwayatNonbelimonth: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        kiosRiwayatBelimonth.clear()
        kiosRiwayatNonbelimonth.clear()
        for (kiosRiwayat in kiosRiwayatMonth) {
            if (kiosRiwayat.kode.equals("RIWAYAT BELI")) kiosRiwayatBelimonth.add(kiosRiwayat) else kiosRiwayatNonbelimonth.add(
                kiosRiwayat
            )
        }
        val sizeBelimonth: Int = kiosRiwayatBelimonth.size
        for (i in 0 until sizeBelimonth) {
            val total = kiosRiwayatBelimonth[i].total!!.replace("\\D+".toRegex(), "")
            cashOutMonthi += Integer.parseInt(total)
        }
        val sizeNonbelimonth: Int = kiosRiwayatNonbelimonth.size
        for (i in 0 until sizeNonbelimonth) {
            val total = kiosRiwayatNonbelimonth[i].total!!.replace("\\D+".toRegex(), "")
            val laba = kiosRiwayatNonbelimonth[i].laba!!.replace("[^\\d-]+".toRegex(), "")
            cashInMonthi += Integer.parseInt(total)
            labaMonthi += Integer.parseInt(laba)
        }

        val kiosRiwayatBeliyear: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        val kiosRiwayatNonbeliyear: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        kiosRiwayatBeliyear.clear()
        kiosRiwayatNonbeliyear.clear()
        for (kiosRiwayat in kiosRiwayatYear) {
            if (kiosRiwayat.kode.equals("RIWAYAT BELI")) kiosRiwayatBeliyear.add(kiosRiwayat) else kiosRiwayatNonbeliyear.add(
                kiosRiwayat
            )
        }
        val sizeBeliyear: Int = kiosRiwayatBeliyear.size
        for (i in 0 until sizeBeliyear) {
            val total = kiosRiwayatBeliyear[i].total!!.replace("\\D+".toRegex(), "")
            cashOutYeari += Integer.parseInt(total)
        }
        val sizeNonbeliyear: Int = kiosRiwayatNonbeliyear.size

        for (i in 0 until sizeNonbeliyear) {
            val total = kiosRiwayatNonbeliyear[i].total!!.replace("\\D+".toRegex(), "")
            val laba = kiosRiwayatNonbeliyear[i].laba!!.replace("[^\\d-]+".toRegex(), "")
            cashInYeari += Integer.parseInt(total)
            labaYeari += Integer.parseInt(laba)
        }

        // The three blocks from here repeat the three above over the *2 lists, which hold the day,
        // month and year before the selection.
        val kiosRiwayatBelitoday2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        val kiosRiwayatNonbelitoday2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        kiosRiwayatBelitoday2.clear()
        kiosRiwayatNonbelitoday2.clear()
        for (kiosRiwayat in kiosRiwayatToday2) {
            if (kiosRiwayat.kode.equals("RIWAYAT BELI")) kiosRiwayatBelitoday2.add(kiosRiwayat) else kiosRiwayatNonbelitoday2.add(
                kiosRiwayat
            )
        }
        val sizeBelitoday2: Int = kiosRiwayatBelitoday2.size
        for (i in 0 until sizeBelitoday2) {
            val total = kiosRiwayatBelitoday2[i].total!!.replace("\\D+".toRegex(), "")
            cashOutTodayi2 += Integer.parseInt(total)
        }
        val sizeNonbelitoday2: Int = kiosRiwayatNonbelitoday2.size
        for (i in 0 until sizeNonbelitoday2) {
            val total = kiosRiwayatNonbelitoday2[i].total!!.replace("\\D+".toRegex(), "")
            val laba = kiosRiwayatNonbelitoday2[i].laba!!.replace("[^\\d-]+".toRegex(), "")
            cashInTodayi2 += Integer.parseInt(total)
            labaTodayi2 += Integer.parseInt(laba)
        }


        val kiosRiwayatBelimonth2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        val kiosRiwayatNonbelimonth2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        kiosRiwayatBelimonth2.clear()
        kiosRiwayatNonbelimonth2.clear()
        for (kiosRiwayat in kiosRiwayatMonth2) {
            if (kiosRiwayat.kode.equals("RIWAYAT BELI")) kiosRiwayatBelimonth2.add(kiosRiwayat) else kiosRiwayatNonbelimonth2.add(
                kiosRiwayat
            )
        }
        val sizeBelimonth2: Int = kiosRiwayatBelimonth2.size
        for (i in 0 until sizeBelimonth2) {
            val total = kiosRiwayatBelimonth2[i].total!!.replace("\\D+".toRegex(), "")
            cashOutMonthi2 += Integer.parseInt(total)
        }
        val sizeNonbelimonth2: Int = kiosRiwayatNonbelimonth2.size
        for (i in 0 until sizeNonbelimonth2) {
            val total = kiosRiwayatNonbelimonth2[i].total!!.replace("\\D+".toRegex(), "")
            val laba = kiosRiwayatNonbelimonth2[i].laba!!.replace("[^\\d-]+".toRegex(), "")
            cashInMonthi2 += Integer.parseInt(total)
            labaMonthi2 += Integer.parseInt(laba)
        }
        val kiosRiwayatBeliyear2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        val kiosRiwayatNonbeliyear2: MutableList<KiosRiwayat> = ArrayList<KiosRiwayat>()
        kiosRiwayatBeliyear2.clear()
        kiosRiwayatNonbeliyear2.clear()
        for (kiosRiwayat in kiosRiwayatYear2) {
            if (kiosRiwayat.kode.equals("RIWAYAT BELI")) kiosRiwayatBeliyear2.add(kiosRiwayat) else kiosRiwayatNonbeliyear2.add(
                kiosRiwayat
            )
        }
        val sizeBeliyear2: Int = kiosRiwayatBeliyear2.size
        for (i in 0 until sizeBeliyear2) {
            val total = kiosRiwayatBeliyear2[i].total!!.replace("\\D+".toRegex(), "")
            cashOutYeari2 += Integer.parseInt(total)
        }
        val sizeNonbeliyear2: Int = kiosRiwayatNonbeliyear2.size

        for (i in 0 until sizeNonbeliyear2) {
            val total = kiosRiwayatNonbeliyear2[i].total!!.replace("\\D+".toRegex(), "")
            val laba = kiosRiwayatNonbeliyear2[i].laba!!.replace("[^\\d-]+".toRegex(), "")
            cashInYeari2 += Integer.parseInt(total)
            labaYeari2 += Integer.parseInt(laba)
        }

        // Runs only after all eighteen totals are final, so the view is written once per
        // recomputation.
        setData()

    }

    /**
     * Must follow setDateData, because every filter compares against the bounds it sets. Each of
     * the six filters scans the whole record list and parses every timestamp again.
     */
    private fun getData() {
        kiosRiwayatAll.clear()
        kiosRiwayatAll = dbKios!!.allRiwayat
        filterToday()
        filterMonth()
        filterYear()
        filterToday2()
        filterMonth2()
        filterYear2()

    }

    private fun filterToday() {
        kiosRiwayatToday.clear()
        for (kiosRiwayat in kiosRiwayatAll) {
            // A tanggal that fails to parse comes back as the current time, so that record lands
            // in whichever windows contain now. A null tanggal throws from stringToDate.
            val tanggal: Date = stringToDate(kiosRiwayat.tanggal)
            // The lower bound is inclusive and the upper bound exclusive. A record stamped
            // exactly at a window edge, such as midnight of the selected day, counts in exactly
            // one window, because today22 equals today1.
            if (!tanggal.before(today1) && tanggal.before(today2)
            ) kiosRiwayatToday.add(kiosRiwayat)
        }
    }

    /**
     * A record stamped at midnight on the first day of the next month falls outside this window
     * and inside the following month's.
     */
    private fun filterMonth() {
        kiosRiwayatMonth.clear()
        for (kiosRiwayat in kiosRiwayatAll) {
            val tanggal: Date = stringToDate(kiosRiwayat.tanggal)
            if (!tanggal.before(month1) && tanggal.before(month2)
            ) kiosRiwayatMonth.add(kiosRiwayat)
        }
    }

    private fun filterYear() {
        kiosRiwayatYear.clear()
        for (kiosRiwayat in kiosRiwayatAll) {
            val tanggal: Date = stringToDate(kiosRiwayat.tanggal)
            if (!tanggal.before(year1) && tanggal.before(year2)
            ) kiosRiwayatYear.add(kiosRiwayat)
        }
    }

    /**
     * today12 is one day before the selected day's midnight and today22 is that midnight itself.
     */
    private fun filterToday2() {
        kiosRiwayatToday2.clear()
        for (kiosRiwayat in kiosRiwayatAll) {
            val tanggal: Date = stringToDate(kiosRiwayat.tanggal)
            if (!tanggal.before(today12) && tanggal.before(today22)
            ) kiosRiwayatToday2.add(kiosRiwayat)
        }
    }

    /**
     * dateMonth is always a first day, so minusMonths(1) lands on the first day of the month
     * before.
     */
    private fun filterMonth2() {
        kiosRiwayatMonth2.clear()
        for (kiosRiwayat in kiosRiwayatAll) {
            val tanggal: Date = stringToDate(kiosRiwayat.tanggal)
            if (!tanggal.before(month12) && tanggal.before(month22)
            ) kiosRiwayatMonth2.add(kiosRiwayat)
        }
    }

    private fun filterYear2() {
        kiosRiwayatYear2.clear()
        for (kiosRiwayat in kiosRiwayatAll) {
            val tanggal: Date = stringToDate(kiosRiwayat.tanggal)
            if (!tanggal.before(year12) && tanggal.before(year22)
            ) kiosRiwayatYear2.add(kiosRiwayat)
        }
    }

    /**
     * Rebuilds both spinners from the wanted date and recomputes the report. Records saved
     * elsewhere therefore show up when the screen returns, and the last chosen date is kept.
     */
    override fun onResume() {
        super.onResume()
        setSp()
        setSpListener()
    }

    /**
     * The click listener is attached after myContext is set, so the myContext!! in openCalender
     * has a value.
     */
    private fun initView() {

        binding.hari.setIsFocusable(true)
        binding.bulan.setIsFocusable(true)
        binding.tahun.setIsFocusable(true)

        binding.kalender.setOnClickListener { openCalender() }

    }

    /**
     * On confirmation, the picked day, month and year become the wanted selection. setSp then
     * rebuilds all three spinners, including the day list for the new month, before the report is
     * recomputed.
     */
    private fun openCalender() {

        myCalendar = Calendar.getInstance()
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Only date parts are formatted, so the time of day left in myCalendar has no
                // effect.
                bulanNow = monthDate.format(myCalendar.time)
                tahunNow = yearDate.format(myCalendar.time)
                hariNow = dayDate.format(myCalendar.time)
                setSp()
                setSpListener()


            }
        DatePickerDialog(
            myContext!!,
            dateSetListener,
            myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        ).show()


    }

    /**
     * Groups digits in threes with the grouping separator of the device's default locale, so 12500
     * shows as 12,500 under an English locale.
     */
    private val formatDecimal = DecimalFormat("#,###,###,###")
    /**
     * Each field is reset to the "Rp. " prefix before the number is appended, so repeated calls
     * replace the text rather than add to it.
     */
    private fun setData() {
        binding.include.cashInToday.text = "Rp. "
        binding.include.cashInMonth.text = "Rp. "
        binding.include.cashInYear.text = "Rp. "
        binding.include.cashInToday2.text = "Rp. "
        binding.include.cashInMonth2.text = "Rp. "
        binding.include.cashInYear2.text = "Rp. "
        binding.include.cashOutToday.text = "Rp. "
        binding.include.cashOutMonth.text = "Rp. "
        binding.include.cashOutYear.text = "Rp. "
        binding.include.cashOutToday2.text = "Rp. "
        binding.include.cashOutMonth2.text = "Rp. "
        binding.include.cashOutYear2.text = "Rp. "
        binding.include.labaToday.text = "Rp. "
        binding.include.labaMonth.text = "Rp. "
        binding.include.labaYear.text = "Rp. "
        binding.include.labaToday2.text = "Rp. "
        binding.include.labaMonth2.text = "Rp. "
        binding.include.labaYear2.text = "Rp. "

        binding.include.cashInToday.append(formatDecimal.format(cashInTodayi))
        binding.include.cashInMonth.append(formatDecimal.format(cashInMonthi))
        binding.include.cashInYear.append(formatDecimal.format(cashInYeari))
        binding.include.cashInToday2.append(formatDecimal.format(cashInTodayi2))
        binding.include.cashInMonth2.append(formatDecimal.format(cashInMonthi2))
        binding.include.cashInYear2.append(formatDecimal.format(cashInYeari2))
        binding.include.cashOutToday.append(formatDecimal.format(cashOutTodayi))
        binding.include.cashOutMonth.append(formatDecimal.format(cashOutMonthi))
        binding.include.cashOutYear.append(formatDecimal.format(cashOutYeari))
        binding.include.cashOutToday2.append(formatDecimal.format(cashOutTodayi2))
        binding.include.cashOutMonth2.append(formatDecimal.format(cashOutMonthi2))
        binding.include.cashOutYear2.append(formatDecimal.format(cashOutYeari2))
        binding.include.labaToday.append(formatDecimal.format(labaTodayi))
        binding.include.labaMonth.append(formatDecimal.format(labaMonthi))
        binding.include.labaYear.append(formatDecimal.format(labaYeari))
        binding.include.labaToday2.append(formatDecimal.format(labaTodayi2))
        binding.include.labaMonth2.append(formatDecimal.format(labaMonthi2))
        binding.include.labaYear2.append(formatDecimal.format(labaYeari2))
    }

    /**
     * The spinners pick these values up when setSp runs in onResume. No report is computed here.
     */
    private fun setToday() {
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, 0 - 0)
        bulanNow = monthDate.format(c.time)
        tahunNow = yearDate.format(c.time)
        hariNow = dayDate.format(c.time)
    }

    /**
     * Builds the twelve English month names and a year list from five years back to ten years
     * ahead, sixteen entries in all. It then selects the entries matching bulanNow and tahunNow. A
     * picked year outside that range has no entry, so indexOf returns -1 for it.
     */
    private fun setSp() {
        bulanList.clear()
        tahunList.clear()
        bulanStringList.clear()
        tahunStringList.clear()
        for (i in 0..11) {
            val c = Calendar.getInstance()
            // The day is set to 1 before the month, so a current day such as 31 cannot roll the
            // Calendar into the following month when the target month is shorter.
            c[Calendar.DAY_OF_MONTH] = 1
            c[Calendar.MONTH] = i
            val date = monthDate.format(c.time)
            bulanList.add(IconSpinnerItem(text = date))
            bulanStringList.add(date)
        }
        var i: Int
        val now = Calendar.getInstance()
        i = now[Calendar.YEAR] - 5
        val end: Int = now[Calendar.YEAR] + 10
        while (i <= end) {
            tahunList.add(IconSpinnerItem(text = i.toString()))
            tahunStringList.add(i.toString())
            i++
        }
        val bulanAdapter = IconSpinnerAdapter(binding.bulan)
        binding.bulan.setSpinnerAdapter(bulanAdapter)
        binding.bulan.setItems(bulanList)
        binding.bulan.selectItemByIndex(bulanStringList.indexOf(bulanNow))

        val tahunAdapter = IconSpinnerAdapter(binding.tahun)
        binding.tahun.setSpinnerAdapter(tahunAdapter)
        binding.tahun.setItems(tahunList)
        binding.tahun.selectItemByIndex(tahunStringList.indexOf(tahunNow))

        // A month or year change first rebuilds the day list for the new month length, because
        // setSpListener then reads the day spinner.
        binding.bulan.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            bulanNow = newItem.text.toString()
            setSpHari()
            setSpListener()
        }
        binding.tahun.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            tahunNow = newItem.text.toString()
            setSpHari()
            setSpListener()
        }
        // Runs after bulanNow and tahunNow are settled, because the day count comes from them.
        setSpHari()
    }

    /**
     * Builds "01" plus one entry per further day of the month named by bulanNow and tahunNow.
     * Example: for a 30-day month getActualMaximum gives 30, numDays is 29, and the loop adds 02
     * through 30. If the parse fails, the list holds only "01".
     */
    private fun setSpHari() {
        hariStringList.clear()
        hariList.clear()
        // hariStringList[0] is therefore always "01", which setDateData uses as the first day of
        // the month and of the year.
        hariList.add(IconSpinnerItem(text = "01"))
        hariStringList.add("01")
        try {
            val date: Date = monthYear.parse("$bulanNow/$tahunNow")!!
            val cal = Calendar.getInstance()
            cal.time = date
            val numDays: Int = cal.getActualMaximum(Calendar.DATE) - 1
            for (i in 0 until numDays) {
                cal.add(Calendar.DATE, 1)
                val angka = dayDate.format(cal.time)
                hariList.add(IconSpinnerItem(text = angka))
                hariStringList.add(angka)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val hariAdapter = IconSpinnerAdapter(binding.hari)
        binding.hari.setSpinnerAdapter(hariAdapter)
        binding.hari.setItems(hariList)

        // When hariNow is missing, such as day 31 after switching to a 30-day month, indexOf gives
        // -1. If selectItemByIndex throws for it, the last day of the month is selected instead.
        try {
            binding.hari.selectItemByIndex(hariStringList.indexOf(hariNow))
        } catch (e: Exception) {
            binding.hari.selectItemByIndex(hariList.size - 1)
        }

        // A day change only recomputes the report, because the month and year lists do not depend
        // on the day.
        binding.hari.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            hariNow = newItem.text.toString()
            setSpListener()

        }
    }

    /**
     * Reads texts through selectedIndex, so each spinner must hold a selection inside its list.
     * The order matters: bounds first, then records filtered against them, then sums.
     */
    private fun setSpListener() {
        hariSet = hariList[binding.hari.selectedIndex].text.toString()
        bulanSet = bulanList[binding.bulan.selectedIndex].text.toString()
        tahunSet = tahunList[binding.tahun.selectedIndex].text.toString()
        setDateData()
        getData()
        setListData()
    }

    /**
     * Builds three starting points at local midnight: d1 is the selected day, d1m the first of its
     * month and d1y the first of its year. Joda DateTime adds or subtracts one unit to get each
     * window's other edge. If any parse throws, no bound is changed.
     */
    private fun setDateData() {
        try {
            val d1 = nowFormat.parse("$hariSet/$bulanSet/$tahunSet")
            val d1m = nowFormat.parse("" + hariStringList[0] + "/$bulanSet/$tahunSet")
            // bulanStringList[0] is the month at Calendar index 0, the first month of the year.
            val d1y =
                nowFormat.parse("" + hariStringList[0] + "/" + bulanStringList[0] + "/$tahunSet")
            val date = DateTime(d1)
            val dateMonth = DateTime(d1m)
            val dateYear = DateTime(d1y)
            // Each bound is formatted with nowFormat2 and parsed back through stringToDate, so it
            // passes through the same two-digit-year reading as the record timestamps it is
            // compared with.
            today1 = stringToDate(nowFormat2.format(date.toDate()))
            today2 = stringToDate(nowFormat2.format(date.plusDays(1).toDate()))
            month1 = stringToDate(nowFormat2.format(dateMonth.toDate()))
            month2 = stringToDate(nowFormat2.format(dateMonth.plusMonths(1).toDate()))
            year1 = stringToDate(nowFormat2.format(dateYear.toDate()))
            year2 = stringToDate(nowFormat2.format(dateYear.plusYears(1).toDate()))
            // The *12 / *22 bounds cover the previous day, month and year
            today12 = stringToDate(nowFormat2.format(date.minusDays(1).toDate()))
            today22 = stringToDate(nowFormat2.format(date.toDate()))
            month12 = stringToDate(nowFormat2.format(dateMonth.minusMonths(1).toDate()))
            month22 = stringToDate(nowFormat2.format(dateMonth.toDate()))
            year12 = stringToDate(nowFormat2.format(dateYear.minusYears(1).toDate()))
            year22 = stringToDate(nowFormat2.format(dateYear.toDate()))


        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
    }

    /**
     * Parses with nowFormat2. On ParseException it prints the trace and returns the Date made at
     * the start, which holds the current time. A null argument throws NullPointerException from
     * !!, and nothing here catches it.
     */
    fun stringToDate(theDateString: String?): Date {
        var theDate = Date()
        try {
            theDate = nowFormat2.parse(theDateString!!)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return theDate
    }


}
