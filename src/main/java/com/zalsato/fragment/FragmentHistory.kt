/*
 * Shows the stored transaction history as a list and lets the user narrow, search, select, delete
 * and act on its rows. Rows go from the history DAO into listAll, are copied into list and
 * listTemp, and HistoryAdapter draws them. The spinner category, an optional date range (tglAwal,
 * dateAwal, dateAkhir1) and the search box then narrow that working set in turn. Tapping a row
 * opens a detail dialog with actions: copying, setting a sell price, recording a debt, printing,
 * status checks, repeat purchases and complaints. onCreateView must set dbHandler and adapter
 * before any reload or filter runs.
 */
package com.zalsato.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.FragmentHistoryBinding
import com.zalsato.extra.MenuExtension
import com.zalsato.listener.LoadViewModel
import com.zalsato.listener.LoginViewModel
import com.zalsato.model.MenuGrid
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.zalsato.R
import com.zalsato.base.MyToast
import com.zalsato.databinding.DialogCalenderBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.toCalendar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import com.zalsato.databinding.DialogAddBinding
import java.util.Locale
import android.content.ClipData
import com.zalsato.database.DataUthang
import com.zalsato.databinding.DialogHistoryBinding
import com.zalsato.databinding.DialogInputHargaBinding
import java.lang.Thread.sleep
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.extra.getToday
import com.zalsato.extra.isWa
import com.zalsato.utils.Pin
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.databinding.DialogDobelBinding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.isAvailable
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.activity.KirimActivity
import com.zalsato.adapter.CekAdapter
import com.zalsato.databinding.DialogCekKirimBinding
import com.zalsato.databinding.DialogKonfirmasiBinding
import com.zalsato.extra.StrukExtension
import java.util.ArrayList
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TabStopSpan
import android.util.TypedValue
import com.zalsato.ConnectActivity
import com.zalsato.activity.ActivityManual
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogUtangBinding
import com.sydavex.BissSpinner
import java.text.ParseException
import java.util.Objects
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import com.zalsato.activity.ActivityBuku
import com.zalsato.databinding.AdapterHistoryBinding
import com.zalsato.extra.Boom
import com.zalsato.database.Laporan

/** The older variant names the transaction id idtrx; it is trxid here. */
private val DataHistory.idtrx: String get() = trxid ?: ""

/**
 * The fragment is also the search box's TextWatcher, because initView registers this. So
 * onTextChanged, afterTextChanged and beforeTextChanged below react to typing in searchHistory and
 * not to any other field.
 */
class FragmentHistory : BaseFragment(), TextWatcher {
    companion object {
        /**
         * Kept in the companion, so every instance and any other code that reaches
         * FragmentHistory.dbHandler share one handle. onCreateView assigns it. Almost every method
         * here dereferences it with !!, so none of them may run before onCreateView.
         */
        @JvmField
        var dbHandler: DbHistory? = null
    }

    /**
     * Set in onCreateView. Reading binding before then throws
     * UninitializedPropertyAccessException, so the helpers below only work once the view exists.
     */
    private lateinit var _binding: FragmentHistoryBinding
    private val binding get() = _binding

    /**
     * Working set that the category filters read and then replace with their result. deleteData
     * and selectAll check it before doing anything. showData and resetFull rebuild it from the
     * full database list.
     */
    private val list: MutableList<DataHistory> = ArrayList()
    /**
     * Latest full list read from the database. The adapter is often handed this same object, not a
     * copy, so clearing it through the adapter also empties it here.
     */
    private var listAll: MutableList<DataHistory> = ArrayList()
    /**
     * Number of rows marked SELECTED in memory. While it is 0 a tap opens the detail dialog. While
     * it is above 0 a tap toggles selection. showData and resetFull put it back to 0.
     */
    var selectedCount = 0

    private var adapter: HistoryAdapter? = null
    private var context1: Context? = null
    /**
     * Text of the chosen spinner entry. historySpListener switches on it to pick the filter, so it
     * must equal one of the historyList labels exactly.
     */
    var historyItem: String? = null
    /**
     * Range bounds as nowFormat strings. An empty tglAwal means no date range, and every filter
     * tests it before touching dateAwal or dateAkhir1.
     */
    var tglAwal = ""
    var tglAkhir = ""
    /**
     * One day after tglAkhir. The filters use a strict before() test against it, so every row
     * stamped during the end day itself still passes.
     */
    var tglAkhir1 = ""
    /**
     * Parsed from the strings only when the calendar's confirm button is pressed. Reading these
     * before the first confirm throws, which is why every filter checks tglAwal first.
     */
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    private lateinit var dateAkhir1: Date
    /**
     * Scratch value shared by stringToDate and strToDate. Each call overwrites it, so its content
     * is only meaningful right after one of them returns.
     */
    private var returnDate: Date? = null
    /**
     * The cs_center entry chosen by the login domain index. The detail dialog uses it to decide
     * whether complaints are offered, and the complaint dialog uses it as the Chat CS address.
     */
    private var csServer: String? = null
    /**
     * All comma-separated cs_center entries. dialogComplen scans each one and turns those that
     * isWa accepts into WhatsApp channels.
     */
    private var csSplit: Array<String>? = null
    private var myClipboard: ClipboardManager? = null
    /**
     * Result of the last category or date filter. Clearing the search box restores it through
     * reset(). Search results never reach this list, so it always holds the unsearched view.
     */
    private val listTemp: MutableList<DataHistory> = mutableListOf()
    private var loginModel: LoginViewModel? = null
    var pesanViewModel: LoadViewModel? = null
    /**
     * The cs setting read when the complaint dialog opens. When not empty it is the Server Center
     * channel, and complenSend puts it in front of the message.
     */
    private var formatComplen: String? = null
    /**
     * Product-code keys worked out by sentToCetak. The code here only logs them after padding them
     * with spaces.
     */
    private var containsKey: String? = null
    private var containsKey2: String? = null
    /**
     * Customer chosen in the debt dialog. sentToUtang empties it on each opening and refuses to
     * save until a name is picked.
     */
    private var namaBuku: String? = null
    var dataHistory: MutableList<DataHistory> = ArrayList()
    /**
     * Storage format of history dates: two-digit day, month and year, then a 24-hour time with
     * seconds. Every date parse in the filters and dialogs expects this form.
     */
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var dateFormat = SimpleDateFormat("dd/MM/yy")
    /**
     * Groups digits in threes with the default locale's grouping mark and shows no decimals. For
     * example 1250000 prints as 1,250,000 in an English locale.
     */
    var decimalFormat = DecimalFormat("#,###,###,###,###")
    /**
     * Older compact format: twelve digits, year first, no separators. filterAll detects rows still
     * stored this way and rewrites them into nowFormat.
     */
    var dateFormatE = SimpleDateFormat("yyMMddHHmmss")
    /**
     * Counter value read from the transaction dialog when it is confirmed, then passed on to
     * openTrxKirim or dialogTrxPin.
     */
    private var counterGet: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)

        // The hosting activity becomes the context for every dialog, clipboard call and intent
        // below, almost always dereferenced with !!.
        context1 = activity
        dbHandler = DbHistory.getInstance(context1!!)
        loginModel = ActivityMain.getInstance()!!.loginModel

        // getMenu must run before initView, because initView hands historyList to the spinner.
        // getData fills csServer and csSplit for the complaint and detail dialogs.
        getData()
        getMenu()
        initView()

        binding.include.historyRv.layoutManager = LinearLayoutManager(context1)
        // The adapter starts on the still-empty listAll field. showData right below swaps in the
        // database rows.
        adapter = HistoryAdapter(listAll)
        binding.include.historyRv.adapter = adapter

        showData()

        binding.menu.setOnClickListener { ActivityMain.togelDrawer() }

        pesanViewModel = ActivityMain.getInstance()!!.loadModel
        // Each new value on pesanChat2 reloads the list from the database, so rows written
        // elsewhere appear without leaving the screen. The observer is tied to viewLifecycleOwner,
        // so it stops when the view is destroyed.
        pesanViewModel!!.pesanChat2.observe(viewLifecycleOwner) { s: String? ->
            Log.d("getPesanChat ", "$s")
            showData()
        }


        setBackColor(context1!!, binding.root)

        myClipboard = context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        return binding.root
    }


    /**
     * Menu entries loaded by getMenu. Only their show flag, aClass and nButton are read here.
     */
    private var menuGrids = ArrayList<MenuGrid>()
    /**
     * Spinner entries: three fixed labels first, then the visible menu names. initView, the reset
     * buttons and row taps read the label at the spinner's selected index.
     */
    var historyList: MutableList<IconSpinnerItem> = ArrayList()

    /**
     * Splits cs_center at commas and takes the entry at the login domain index: "a,b,c" with index
     * 1 gives "b". An index outside the array throws inside the try, and csServer keeps its
     * previous value (null on the first call).
     */
    fun getData() {
        csSplit = Setup.getXmppSetup(requireContext()).cs_center!!.split(",".toRegex()).toTypedArray()
        val domainIdx = Util.getLoginForm().domainSp
        try {
            csServer = csSplit!![domainIdx]
        } catch (ignored: Exception) {
            ignored.stackTrace
        }
    }

    /**
     * Rebuilds historyList from scratch each time, so calling it again does not duplicate the
     * fixed labels or the menu names.
     */
    private fun getMenu() {
        menuGrids.clear()

        historyList.clear()
        historyList.add(
            IconSpinnerItem(
                "Tampilkan Semua",
            )
        )
        historyList.add(
            IconSpinnerItem(
                "Transfer",
            )
        )
        historyList.add(
            IconSpinnerItem(
                "Tiket & Deposit",
            )
        )

        // If menuData2 is null or the call throws, menuGrids stays empty and only the three fixed
        // labels are offered.
        try {
            menuGrids = MenuExtension().menuData2!!
            AppLog.d("e.message")
        } catch (e: Exception) {
            AppLog.d("e.message")
        }

        // Only menu items flagged show are added, and the ActivityKiosMain entry is left out. The
        // nButton text later becomes historyItem and must equal a Setup.getMenuNama text for
        // historySpListener to filter on it.
        for (model in menuGrids) {
            if (model.show) {
                if (model.aClass != "ActivityKiosMain") {
                    historyList.add(
                        IconSpinnerItem(
                            model.nButton,
                        )
                    )
                }
            }
        }
    }

    private fun initView() {

        binding.buku.setOnClickListener { openBuku() }

        binding.add.setOnClickListener { addRialog() }
        binding.delete.setOnClickListener { deleteData() }
        binding.selectAll.setOnClickListener { selectAll() }
        // Leaving selection mode reloads every row from the database, which drops the in-memory
        // SELECTED marks. It then re-applies the spinner's current category and the date range.
        binding.resetSelect.setOnClickListener {
            resetFull()
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()

            historySpListener()
        }

        // Emptying the text already fires afterTextChanged, which calls reset(). The explicit
        // reset() here restores listTemp a second time, with the same result.
        binding.reset.setOnClickListener {
            binding.searchHistory.setText("")
            reset()
        }
        binding.searchHistory.addTextChangedListener(this)
        // The spinner gets its items before selectItemByIndex(0), so "Tampilkan Semua" is the
        // starting choice.
        binding.historySp.setSpinnerAdapter(IconSpinnerAdapter(binding.historySp))
        binding.historySp.setItems(historyList)
        binding.historySp.selectItemByIndex(0)
        binding.historySp.setIsFocusable(true)
        // Any new spinner choice runs the whole reload and then the matching filter. A filter
        // never narrows an earlier category's result.
        binding.historySp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            historyItem = newItem.text.toString()

            historySpListener()
        }

        binding.filter.setOnClickListener { openCalender() }
        binding.filterCl.visibility = View.GONE
        binding.searchCl.visibility = View.VISIBLE

        // The date strings are cleared before the category runs again, so the filters see an empty
        // tglAwal and keep rows of every date.
        binding.resetFilter.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            binding.filterCl.visibility = View.GONE
            binding.searchCl.visibility = View.VISIBLE
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()

            historySpListener()
        }


    }

    override fun onResume() {
        super.onResume()

        AppLog.d("---ONRESUME--")
    }


      /**
       * Reloads every row, clears the search text, then applies the filter for historyItem.
       * Branches are tested from top to bottom, so the three fixed labels win over a menu name
       * with the same text. A label matching no branch leaves the full list showing with no date
       * range. Setup.getMenuNama is read again for each branch tested.
       */
      private fun historySpListener() {
        resetFull()
        // Clearing the search text fires afterTextChanged. Its reset() puts back listTemp, which
        // resetFull has just refilled, before the chosen filter replaces it.
        binding.searchHistory.setText("")
        when (historyItem) {
            "Tampilkan Semua" -> filterAll()
            "Transfer" -> filterTrf(historyItem!!)
            "Tiket & Deposit" -> filterDep()
            // The boolean tells filterList whether to strip dots and digits from the product code
            // before matching it against the code group.
            Setup.getMenuNama(context1!!).pulsaText!! -> filterList(KodeExtension().kodePulsa, true)
            Setup.getMenuNama(context1!!).dataText!! -> filterList(KodeExtension().kodeData, true)
            Setup.getMenuNama(context1!!).paketText!! -> filterList(KodeExtension().kodePaket, true)
            Setup.getMenuNama(context1!!).vdataText!! -> filterList(KodeExtension().kodeVoucher, true)
            Setup.getMenuNama(context1!!).tokenText!! -> filterList(KodeExtension().kodeToken, true)
            Setup.getMenuNama(context1!!).plnText!! -> filterList(KodeExtension().kodePasca, false)
            Setup.getMenuNama(context1!!).bpjsText!! -> filterList(KodeExtension().kodeBpjs, false)
            Setup.getMenuNama(context1!!).telkomText!! -> filterList(KodeExtension().kodeTelkom, false)
            Setup.getMenuNama(context1!!).pdamText!! -> filterList(KodeExtension().kodePdam, false)
            Setup.getMenuNama(context1!!).walletText!! -> filterList(KodeExtension().kodeWallet, true)
            Setup.getMenuNama(context1!!).gamesText!! -> filterList(KodeExtension().kodeGames, true)
            Setup.getMenuNama(context1!!).kreditText!! -> filterList(KodeExtension().kodeKredit, false)
            Setup.getMenuNama(context1!!).tvText!! -> filterList(KodeExtension().kodeTv, false)
            Setup.getMenuNama(context1!!).bulkText!! -> filterList(KodeExtension().kodeBulk, false)
            Setup.getMenuNama(context1!!).hpText!! -> filterList(KodeExtension().kodeHp, false)
            Setup.getMenuNama(context1!!).ecomText!! -> filterList(KodeExtension().kodeEcom, false)
            Setup.getMenuNama(context1!!).vtvText!! -> filterList(KodeExtension().kodeVtv, false)
            Setup.getMenuNama(context1!!).vtkText!! -> filterList(KodeExtension().kodeVtk, true)
            Setup.getMenuNama(context1!!).pgnText!! -> filterList(KodeExtension().kodePgn, false)
            Setup.getMenuNama(context1!!).ppobText!! -> filterList(KodeExtension().kodePpob, false)
            Setup.getMenuNama(context1!!).pbbText!! -> filterList(KodeExtension().kodePbb, false)
            Setup.getMenuNama(context1!!).digiText!! -> filterList(KodeExtension().kodeDigi, false)
            Setup.getMenuNama(context1!!).onlyText!! -> filterList(KodeExtension().kodeOnly, false)
        }
    }

    /**
     * Reloads all rows and leaves selection mode. Order matters here. list and listTemp are
     * emptied first, and resetData then clears whatever list the adapter held, which may be
     * listTemp or a filter result. Only after that are list and listTemp refilled from listAll.
     * Any failure, including a null adapter or dbHandler, shows as a toast.
     */
    fun showData() {
        try {
            list.clear()
            listTemp.clear()
            selectedCount = 0
            listAll = dbHandler!!.daoHistory().getAllHistory()
            adapter!!.resetData(listAll)
            list += listAll
            listTemp += listAll

            binding.selectLay.visibility = View.GONE
            binding.titleLay.visibility = View.VISIBLE
        } catch (ex: Exception) {
            MyToast.makeText(context1, "Error $ex", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the date-range dialog. Picks in the calendar only change the strings. The Date fields
     * and the list change only when its confirm button is pressed.
     */
    private fun openCalender() {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val bindingC = DialogCalenderBinding.inflate(layoutInflater)
        // A range confirmed before is shown again. Otherwise today is preselected and the strings
        // default to today 00:00:00 through tomorrow 00:00:00, so confirming without touching the
        // calendar shows today's rows.
        if (tglAwal.isNotEmpty()) {
            bindingC.cdrvCalendar.setSelectedDateRange(dateAwal.toCalendar(), dateAkhir.toCalendar())
        } else {
            bindingC.cdrvCalendar.setSelectedDateRange(Date().toCalendar(), Date().toCalendar())
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 0)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            tglAwal = nowFormat.format(calendar.time)
            val calendar2 = calendar.clone() as Calendar
            tglAkhir = nowFormat.format(calendar2.time)
            val calendarAkhir1 = calendar.clone() as Calendar
            calendarAkhir1.add(Calendar.DATE, 1)
            tglAkhir1 = nowFormat.format(calendarAkhir1.time)
        }
        bindingC.cdrvCalendar.setCalendarListener(object : CalendarListener {
            // A single tapped day becomes a one-day range: tglAkhir equals the start and tglAkhir1
            // is one day later.
            override fun onFirstDateSelected(startDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)
                val calendarAkhir = startDate.clone() as Calendar
                tglAkhir = nowFormat.format(calendarAkhir.time)
                val calendarAkhir1 = startDate.clone() as Calendar
                calendarAkhir1.add(Calendar.DATE, 1)
                tglAkhir1 = nowFormat.format(calendarAkhir1.time)
            }

            // The upper bound is the end date plus one day. A range from the 3rd to the 5th
            // compares against the 6th, so a row stamped late on the 5th still passes the before()
            // check.
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                tglAwal = nowFormat.format(startDate.time)
                tglAkhir = nowFormat.format(endDate.time)
                val calendarAkhir1 = endDate.clone() as Calendar
                calendarAkhir1.add(Calendar.DATE, 1)
                tglAkhir1 = nowFormat.format(calendarAkhir1.time)
            }
        })
        // Confirm parses the three strings into the Date fields the filters compare against. It
        // then labels the range with dateFormat, swaps the search bar for the filter bar and
        // re-runs the current category with the new range.
        bindingC.kirim.setOnClickListener {
            AppLog.d(tglAwal)
            AppLog.d(tglAkhir)
            AppLog.d(tglAkhir1)
            dateAwal = stringToDate(tglAwal)
            dateAkhir = stringToDate(tglAkhir)
            dateAkhir1 = stringToDate(tglAkhir1)
            binding.filterHistory.text = dateFormat.format(dateAwal)
            binding.filterHistory.append(" - ${dateFormat.format(dateAkhir)}")
            binding.filterCl.visibility = View.VISIBLE
            binding.searchCl.visibility = View.GONE
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()
            historySpListener()
            dialog.dismiss()
        }
        // Reset only clears the strings and hides the filter bar. The list itself is not
        // re-filtered until a range is confirmed or another category is chosen.
        bindingC.btnReset.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            bindingC.cdrvCalendar.resetAllSelectedViews()
            binding.filterCl.visibility = View.GONE
            binding.searchCl.visibility = View.VISIBLE
        }
        bindingC.batal.setOnClickListener { dialog.dismiss() }
        // Closing without a confirmed range (filterCl hidden) leaves the date strings empty again.
        dialog.setOnDismissListener {
            if (binding.filterCl.visibility != View.VISIBLE) {
                tglAwal = ""
                tglAkhir = ""
                tglAkhir1 = ""
            }
        }

        dialog.setView(bindingC.root)
        dialog.show()
    }


    /**
     * Clears the date range, brings back the search bar and re-runs the current category before
     * closing the given dialog. The effect is the same as the resetFilter button plus dismissing
     * the dialog.
     */
    private fun onCalendarConfirm(dialog: AlertDialog, view: View) {
        tglAwal = ""
        tglAkhir = ""
        tglAkhir1 = ""
        binding.filterCl.visibility = View.GONE
        binding.searchCl.visibility = View.VISIBLE
        historyItem = historyList[binding.historySp.selectedIndex].text.toString()
        historySpListener()
        dialog.dismiss()
    }

    /**
     * Dialog for adding a transaction from pasted text. The text goes to ActivityMain.setupRcv,
     * and the list is then reloaded from the database so any new row appears.
     */
    private fun addRialog() {
        val builder = MaterialAlertDialogBuilder(context1!!)
        val dialog = builder.create()
        val inflater = layoutInflater
        val addSukses = DialogAddBinding.inflate(inflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        addSukses.save.setOnClickListener {
            val sukses = addSukses.addSukses.text.toString()
            // Saving with an empty box puts an error on the field and keeps the dialog open.
            if (!TextUtils.isEmpty(sukses)) {
                ActivityMain.instance!!.setupRcv(sukses)
                showData()
                dialog.dismiss()
            } else addSukses.addSukses.error = "Salin text dahulu"
        }
        addSukses.clearText.setOnClickListener { addSukses.addSukses.setText("") }
        addSukses.pasteText.setOnClickListener {
            try {
                // With no primary clip, or a clip item without text, the !! throws
                // NullPointerException, and the catch turns it into a toast.
                val clipText = myClipboard!!.primaryClip?.getItemAt(0)?.text!!.toString()
                addSukses.addSukses.setText("")
                // getTabText adds a tab stop, so tab-separated parts of the pasted text line up in
                // columns inside the box.
                val disabletab = getTabText(clipText)
                addSukses.addSukses.setText(disabletab)
            } catch (e: NullPointerException) {
                MyToast.show("Tidak ada Text yang telah di Copy")
            }
        }
        // The watcher clears the empty-save error as soon as the field has text again.
        addSukses.addSukses.addTextChangedListener(AddRialogWatcher(addSukses))
        addSukses.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(addSukses.root)
        dialog.show()
    }

    /**
     * Each non-empty change starts a new adapter filter over the adapter's current list. An
     * emptied box is handled in afterTextChanged instead, so this never filters with an empty
     * query.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            adapter?.filter?.filter(s)
        }
    }

    /**
     * Emptying the box hides the clear button and calls reset(), which puts back the last category
     * or date result held in listTemp.
     */
    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().isNotEmpty()) binding.reset.visibility = View.VISIBLE else {
            binding.reset.visibility = View.GONE
            reset()
        }
    }

    /**
     * Keeps the rows of list that fall in the date range, or every row when there is none, and
     * migrates rows whose date is not in nowFormat. The tests are strict. With the default range,
     * a row stamped exactly 00:00:00 on the start day fails after(dateAwal).
     */
    private fun filterAll() {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (datum in list) {
            // strToDate only checks that the stored text parses with nowFormat. stringToDate then
            // parses it again to get the Date used in the comparison.
            if (strToDate(datum.tgl!!)) {
                val tanggal = stringToDate(datum.tgl!!)
                if (tglAwal.isEmpty()) {
                    filteredList.add(datum)
                } else {
                    if (tanggal!!.after(dateAwal) && tanggal.before(dateAkhir1)) {
                        filteredList.add(datum)
                    }
                }
                continue
            }
            // Entry stored in the old date format: rewrite it in the database and keep filtering
            try {
                // The update rewrites every column with the row's current values and only the date
                // converted: a twelve-digit yyMMddHHmmss value becomes dd/MM/yy HH:mm:ss. A null
                // column or an unparsable date throws inside the try and leaves the database row
                // as it was. The in-memory row keeps its old text either way until the next
                // reload.
                dbHandler!!.daoHistory().updateHistory(
                    datum.id,
                    nowFormat.format(dateFromString(datum.tgl!!, dateFormatE)!!),
                    datum.kode!!,
                    datum.nomor!!,
                    datum.harga!!,
                    datum.sn!!,
                    datum.status!!,
                    datum.idproduk!!,
                    datum.msg!!,
                    datum.trxid!!,
                    datum.refid!!,
                    datum.jual
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The entry is kept when no range is set or its old-format date falls in the range.
            val oldDate = dateFromString(datum.tgl!!, dateFormatE)
            if (tglAwal.isEmpty() || (oldDate != null && oldDate.after(dateAwal) && oldDate.before(dateAkhir1))) {
                filteredList.add(datum)
            }
        }
        // The filtered rows are shown, and they also become both the working set and the restore
        // point for the search box. filterList, filterTrf and filterDep end the same way.
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    /**
     * Keeps rows whose product code belongs to one code group, within the date range if one is
     * set. The code is cut at the first "*" and, when pulsa is true, stripped of dots and digit
     * runs: "AB10*2" becomes "AB10", then "AB". The code is padded with spaces, so it only matches
     * a group string that holds it with a space on each side.
     */
    private fun filterList(data: ArrayList<String>, pulsa: Boolean) {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (datum in list) {
            var kode1 = datum.kode!!
            // Parsed even when no range is set. An unparsable date falls back to the current time
            // inside stringToDate.
            val tanggal = stringToDate(datum.tgl!!)
            if (kode1.contains("*")) kode1 = kode1.split("*")[0]
            if (pulsa) {
                kode1 = kode1.replace("\\.".toRegex(), "").replace("\\d+".toRegex(), "")
            }
            // containsKeyword tests whether a group string contains the padded code, not the other
            // way round.
            if (containsKeyword(" $kode1 ", data)) {
                if (tglAwal.isEmpty()) {
                    filteredList.add(datum)
                } else {
                    if (tanggal!!.after(dateAwal) && tanggal.before(dateAkhir1)) {
                        filteredList.add(datum)
                    }
                }
            }
        }
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }


    /**
     * Keeps rows whose status contains the given label, ignoring case. With "Transfer", the status
     * "TRANSFER" matches, and so does any longer status containing that word.
     */
    private fun filterTrf(trfStatus: String) {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (i in list.indices) {
            val item = list[i]
            val status = item.status!!.lowercase(Locale.getDefault())
            val tanggal = stringToDate(item.tgl!!)
            if (status.contains(trfStatus.lowercase(Locale.getDefault()))) {
                if (tglAwal.isEmpty()) {
                    filteredList.add(item)
                } else {
                    if (tanggal!!.after(dateAwal) && tanggal.before(dateAkhir1)) {
                        filteredList.add(item)
                    }
                }
            }
        }
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    /**
     * Builds the ticket and deposit view from two tests on each row. The first is a DEPOSIT status
     * or the exact code "TIKET DEPOSIT". The second is a trimmed product code that belongs to
     * KodeExtension().kodeRetail. Both tests apply the date range the same way.
     */
    private fun filterDep() {
        val filteredList: MutableList<DataHistory> = ArrayList()
        for (i in list.indices) {
            val item = list[i]
            val status = item.status
            val kode = item.kode
            val tanggal = stringToDate(item.tgl!!)
            if (status == "DEPOSIT" || kode == "TIKET DEPOSIT") {
                if (tglAwal.isEmpty()) {
                    filteredList.add(item)
                } else {
                    if (tanggal!!.after(dateAwal) && tanggal.before(dateAkhir1)) {
                        filteredList.add(item)
                    }
                }
            }
            // The first replace drops everything from the first digit run that has at least one
            // character after it, and the second drops any digits left. "XY100" becomes "XY" in
            // the first step. "XY5" becomes "XY" only through the second step, because nothing
            // follows the 5.
            var cuttedKodeTiket = item.kode!!.replace("\\d+.+".toRegex(), "")
            cuttedKodeTiket = cuttedKodeTiket.replace("\\d+".toRegex(), "")
            if (containsKeyword(" $cuttedKodeTiket ", KodeExtension().kodeRetail)) {
                if (tglAwal.isEmpty()) {
                    filteredList.add(item)
                } else {
                    if (tanggal!!.after(dateAwal) && tanggal.before(dateAkhir1)) {
                        filteredList.add(item)
                    }
                }
            }
        }
        adapter!!.setFilter(filteredList)
        list.clear()
        list.addAll(filteredList)
        listTemp.clear()
        listTemp.addAll(filteredList)
    }

    /**
     * Clears the field error left by an empty save as soon as the field holds text again, whether
     * typed or pasted.
     */
    inner class AddRialogWatcher(var addSukses: DialogAddBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().isNotEmpty()) {
                addSukses.addSukses.error = null
            }
        }
    }

    /**
     * Restores the last filter result after a search. The adapter is handed listTemp itself, not a
     * copy, so the adapter and listTemp stay the same object until another list is set.
     */
    fun reset() {
        adapter!!.setFilter(listTemp)
        list.clear()
        list.addAll(listTemp)
    }

    /**
     * Reloads the full database list into the adapter, list and listTemp and leaves selection
     * mode. SELECTED marks, which exist only in memory, are gone. No category or date range is
     * applied. historySpListener does that right after calling this.
     */
    private fun resetFull() {
        listAll = dbHandler!!.daoHistory().allHistory
        adapter!!.setFilter(listAll)
        list.clear()
        list.addAll(listAll)
        listTemp.clear()
        listTemp.addAll(listAll)
        selectedCount = 0
        binding.selectLay.visibility = View.GONE
        binding.titleLay.visibility = View.VISIBLE
    }

    /**
     * Reads the row again by id, so the dialog shows stored values and not an in-memory SELECTED
     * status. It refreshes csServer, sets the captions and buttons by status, then wires the
     * actions.
     */
    private fun showDialogHistory(oldHistory: DataHistory) {
        val history = dbHandler!!.daoHistory().getHistoryById(oldHistory.id)
        getData()
        AppLog.d(history!!.refid.toString())
        val dialog =
            MaterialAlertDialogBuilder(context1!!).create()
        val dialogView = DialogHistoryBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val status = history.status!!
        val refid = history.refid
        val hasRefid = !refid.isNullOrEmpty()
        // hasCs is false only when both the cs setting and csServer are empty. It decides whether
        // the complaint button shows for the statuses that offer one.
        val hasCs = !(Setup.getXmppSetup(context1!!).cs.isNullOrEmpty() && csServer.isNullOrEmpty())
        // True when a check template exists and holds a [tanggal placeholder, which
        // openCekTrxKirim can fill from the row's own date.
        val format = Util.formatCek!!.isNotEmpty() && Util.formatCek!!.contains("[tanggal")
        // Parsed as (trxrefid && hasRefid) || format, because && binds tighter than ||.
        val isContains = ActivityMain.trxrefid && hasRefid || format
        // For SUKSES and DOBEL rows the check button works only in IP mode, and only when there is
        // a refid or a dated template.
        val isTypeIp = ActivityMain.type == "IP" && (hasRefid || format)
        // Each status group sets the captions and which actions are offered. A status not listed
        // keeps the layout's defaults.
        when (status) {
            "SUKSES", "DOBEL" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Serial Number"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = true
                dialogView.cekTrx.isEnabled = isTypeIp
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.VISIBLE
                dialogView.print.visibility = View.VISIBLE
                dialogView.complen.visibility = if (hasCs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.VISIBLE
            }

            "DIKIRIM", "PENDING", "MENUNGGU", "DIPROSES" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Serial Number"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = isContains
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.GONE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "GANGGUAN", "GAGAL", "SALDO KURANG" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = true
                dialogView.cekTrx.isEnabled = ActivityMain.type == "IP"
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (hasCs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "PIN SALAH", "TUJUAN SALAH" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.GONE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "REFUND" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = true
                dialogView.cekTrx.isEnabled = ActivityMain.type == "IP"
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (hasCs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "TIKET" -> {
                dialogView.noTujuanTv.text = ""
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Jumlah Transfer"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (hasCs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "TIKET BATAL" -> {
                dialogView.noTujuanTv.text = ""
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Jumlah Transfer"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (hasCs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "DEPOSIT" -> {
                dialogView.noTujuanTv.text = ""
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Jumlah"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "TRANSFER" -> {
                dialogView.noTujuanTv.text = "Nama Agen"
                dialogView.snTv.text = ""
                dialogView.hargaTv.text = "Jumlah"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.GONE
                dialogView.utang.visibility = View.VISIBLE
                dialogView.print.visibility = View.VISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.VISIBLE
            }
        }
        dialogView.status.text = status
        dialogView.tgl.text = history.tgl
        dialogView.namaProduk.text =
            if (history.kode!!.contains("*")) history.kode!!.split("*").toTypedArray()[0] else history.kode!!
        dialogView.noTujuan.text = history.nomor
        val sn = history.sn
        AppLog.d(sn)
        // Ticket rows whose sn holds "#*"-separated parts list bank accounts. Each part is read as
        // key:value, and the text after the first colon fills the matching row. For
        // "bca:123#*bri:-#*note", the BCA row shows "123" with a copy button. The BRI row shows
        // "-" with its copy button hidden, because the value has no digit.
        if (status.contains("TIKET") && history.sn!!.contains("#*")) {
            // the last "#*" part is not an account entry
            val indexAccount = history.sn!!.split("#*").toTypedArray().size - 1
            AppLog.d(history.sn!!.split("#*")[indexAccount])
            dialogView.rekening.visibility = View.VISIBLE
            dialogView.copySn.visibility = View.GONE
            val string = history.sn!!.split("#*").toTypedArray()
            AppLog.d(string.contentToString())
            for (index in string.indices) {
                if (index == indexAccount) {
                    break
                }
                val element = string[index]
                AppLog.d(element)
                // Matching is a substring test on the raw part. A part containing "mandiri1"
                // therefore also fills the plain Mandiri row, and the same holds for bca1, bni1
                // and bri1. One part can fill several rows.
                if (element.contains("mandiri")) {
                    dialogView.layMan.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.man.text = afterSplit
                    dialogView.copyMan.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bca")) {
                    dialogView.layBca.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bca.text = afterSplit
                    dialogView.copyBca.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bni")) {
                    dialogView.layBni.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bni.text = afterSplit
                    dialogView.copyBni.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bri")) {
                    dialogView.layBri.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bri.text = afterSplit
                    dialogView.copyBri.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bsi")) {
                    dialogView.layBsi.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bsi.text = afterSplit
                    dialogView.copyBsi.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("mandiri1")) {
                    dialogView.layMan1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.man1.text = afterSplit
                    dialogView.copyMan1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bca1")) {
                    dialogView.layBca1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bca1.text = afterSplit
                    dialogView.copyBca1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()
                        ) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bni1")) {
                    dialogView.layBni1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bni1.text = afterSplit
                    dialogView.copyBni1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bri1")) {
                    dialogView.layBri1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bri1.text = afterSplit
                    dialogView.copyBri1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bank1")) {
                    dialogView.layB1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.b1.text = afterSplit
                    dialogView.copyB1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bank2")) {
                    dialogView.layB2.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.b2.text = afterSplit
                    dialogView.copyB2.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bank3")) {
                    dialogView.layB3.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.b3.text = afterSplit
                    dialogView.copyB3.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
            }
            dialogView.sn.visibility = View.GONE
        } else {
            dialogView.sn.visibility = View.VISIBLE
            dialogView.sn.text = sn
            dialogView.rekening.visibility = View.GONE
        }
        // Cancelled tickets still list account numbers, but with no copy buttons, no price editing
        // and no sell price row.
        if (status == "TIKET BATAL") {
            dialogView.copyMan.visibility = View.GONE
            dialogView.copyBca.visibility = View.GONE
            dialogView.copyBni.visibility = View.GONE
            dialogView.copyBri.visibility = View.GONE
            dialogView.copyMan1.visibility = View.GONE
            dialogView.copyBca1.visibility = View.GONE
            dialogView.copyBni1.visibility = View.GONE
            dialogView.copyBri1.visibility = View.GONE
            dialogView.editHarga.visibility = View.GONE
            dialogView.copyB1.visibility = View.GONE
            dialogView.copyB2.visibility = View.GONE
            dialogView.copyB3.visibility = View.GONE
            dialogView.jualLl.visibility = View.GONE
        }
        // harga may be "price/balance", and only the price is shown. The sell price shows the
        // purchase price when jual is "0" or empty. Otherwise jual is reduced to digits and
        // regrouped, so "12.000" becomes 12000 and is then formatted again.
        if (history.harga!!.contains("/")) {
            try {
                val textHarga = history.harga!!.split("/").toTypedArray()[0]
                AppLog.d(textHarga)
                val textDigits = textHarga.replace("\\D+".toRegex(), "")
                val formatHarga = decimalFormat.format(textDigits.toLong())
                dialogView.harga.text = formatHarga
                if (history.jual == "0") dialogView.jual.text = formatHarga else {
                    val textJual = if (history.jual.isEmpty()) formatHarga else history.jual
                    val textDigitsJual = textJual.replace("\\D+".toRegex(), "")
                    val formatJual = decimalFormat.format(textDigitsJual.toLong())
                    dialogView.jual.text = formatJual
                }
            } catch (e: Exception) {
                // Any parse failure in the split branch shows "0" for both prices rather than
                // closing the dialog.
                dialogView.harga.text = "0"
                dialogView.jual.text = "0"
                AppLog.d(e.toString())
            }
        } else {
            AppLog.d(history.harga!!)
            val textDigits = history.harga!!.replace("\\D+".toRegex(), "")
            val formatHarga = decimalFormat.format(textDigits.toLong())
            dialogView.harga.text = formatHarga
            if (history.jual == "0") dialogView.jual.text = formatHarga else {
                val textJual = if (history.jual.isEmpty()) formatHarga else history.jual
                val textDigitsJual = textJual.replace("\\D+".toRegex(), "")
                val formatJual = decimalFormat.format(textDigitsJual.toLong())
                dialogView.jual.text = formatJual
            }
        }
        // A zero purchase price hides the debt button, whatever the status block set above.
        if (dialogView.harga.text == "0") dialogView.utang.visibility = View.INVISIBLE

        // These copy buttons put the shown account text on the clipboard as it stands, spaces and
        // punctuation included.
        dialogView.copyMan.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.man.text)
            )
            showToast("Nomor Rekening Mandiri berhasil disalin")
        }
        dialogView.copyBca.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bca.text)
            )
            showToast("Nomor Rekening BCA berhasil disalin")
        }
        dialogView.copyBni.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bni.text)
            )
            showToast("Nomor Rekening BNI berhasil disalin")
        }
        dialogView.copyBri.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bri.text)
            )
            showToast("Nomor Rekening BRI berhasil disalin")
        }
        dialogView.copyBsi.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bsi.text)
            )
            showToast("Nomor Rekening BSI berhasil disalin")
        }
        dialogView.copyMan1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.man1.text)
            )
            showToast("Nomor Rekening Mandiri berhasil disalin")
        }
        dialogView.copyBca1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bca1.text)
            )
            showToast("Nomor Rekening BCA berhasil disalin")
        }
        dialogView.copyBni1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bni1.text)
            )
            showToast("Nomor Rekening BNI berhasil disalin")
        }
        dialogView.copyBri1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bri1.text)
            )
            showToast("Nomor Rekening BRI berhasil disalin")
        }
        dialogView.copyB1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.b1.text)
            )
            showToast("Nomor Rekening berhasil disalin")
        }
        dialogView.copyB2.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.b2.text)
            )
            showToast("Nomor Rekening berhasil disalin")
        }
        dialogView.copyB3.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.b3.text)
            )
            showToast("Nomor Rekening berhasil disalin")
        }
        dialogView.copyTujuan.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "Clipboard",
                    dialogView.noTujuan.text
                )
            )
            showToast("Nomor Tujuan berhasil disalin")
        }
        dialogView.copySn.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "Clipboard",
                    dialogView.sn.text
                )
            )
            showToast("Serial Number berhasil disalin")
        }
        // Price editor. The watcher regroups the digits on every change, and saving stores the
        // grouped digits as jual on the reloaded row.
        dialogView.editHarga.setOnClickListener { view: View? ->
            val dialog1 =
                MaterialAlertDialogBuilder(context1!!).create()
            val dialogHarga = DialogInputHargaBinding.inflate(layoutInflater)
            dialog1.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogHarga.edHarga.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val editable = dialogHarga.edHarga.text
                    if (editable!!.isNotEmpty()) {
                        val text = editable.toString()
                        val regex = "\\D+".toRegex()
                        val filter = text.replace(regex, "")
                        // detach while reformatting so setText does not re-enter this watcher
                        dialogHarga.edHarga.removeTextChangedListener(this)
                        dialogHarga.edHarga.setText(decimalFormat.format(filter.toLong()))
                        dialogHarga.edHarga.addTextChangedListener(this)
                    }
                }
            })
            // Pre-filling with jual runs the watcher once, so the stored value appears regrouped.
            dialogHarga.edHarga.setText(history.jual)
            dialogHarga.btnDone.setOnClickListener {
                val editable = dialogHarga.edHarga.text
                // An empty box or a plain "0" is refused with an error on the field, and the
                // dialog stays open.
                if (editable!!.isEmpty() || editable.toString() == "0") {
                    dialogHarga.tilHarga.error = "Masukkan Jumlah Deposit"
                    return@setOnClickListener
                }
                if (Util.checkErrorAndSetErrorIfEmpty(context1!!, dialogHarga.tilHarga, null)) return@setOnClickListener
                val priceValue =
                    dialogHarga.edHarga.text.toString().replace("\\D".toRegex(), "").toLong()
                val priceText = decimalFormat.format(priceValue)
                // The whole reloaded row is written back with only jual changed.
                history.jual = priceText
                dbHandler!!.daoHistory().updateHistory(history)
                dialog1.cancel()
                // Closes both the input dialog and the detail dialog, then reloads the list so it
                // shows the new selling price.
                dialog.cancel()
                AppLog.d("Berhasil update harga jual Trx ${history.idtrx}")
                showData()
            }
            dialog1.setView(dialogHarga.root)
            dialog1.show()
        }
        dialogView.batal.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
        // Copies a text summary of the row to the clipboard. It then records the row as a manual
        // debt entry unless an entry with this idtrx and status "true" already exists. The new
        // entry's id has "MA" replaced by "UA".
        dialogView.utang.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            val isi = "Tgl: ${history.tgl}\n" +
                    "Status: ${history.status}\n" +
                    "Produk: ${history.kode}\n" +
                    "Tujuan: ${history.nomor}\n" +
                    "Serial Number: ${history.sn}\n" +
                    "Harga: ${history.jual}\n" +
                    "\n" +
                    "Trx Id: ${history.idtrx}\n" +
                    "Ref Id: ${history.refid}"
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("", isi)
            )
            showToast("Copy to clipboard")
            if (dbHandler!!.daoUthang()
                    .getResultBystatus(history.idtrx, "true").isEmpty()
            ) {
                val dataUthang = DataUthang(
                    idtrx = history.idtrx.replace("MA", "UA"),
                    tgl = history.tgl,
                    idlayan = history.kode,
                    namalayan = history.kode,
                    jumlah = history.jual,
                    tujuan = history.nomor,
                    status = "false",
                    keterangan = Util.getDate() + " " + Util.getTime(),
                    simcard = Setup.getSettingSim(context1!!),
                    harga = history.jual,
                    harga_jual = history.jual,
                    no_tujuan = history.nomor,
                    jenis = "manual"
                )
                dbHandler!!.daoUthang().insertUthang(dataUthang)
                AppLog.d(dataUthang.toString())
            }
            // sleep blocks the click's thread, the UI thread, for 300 ms before the uthang reload
            // broadcast is sent.
            sleep(300)
            sendBC(requireContext(), "reload", "uthang")
        }
        dialogView.print.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            Util.printStruk(context1!!, history)
        }
        dialogView.cekTrx.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            // A true result from Util.cekTrx ends the handler before the success log.
            if (Util.cekTrx(context1!!, history.idtrx)) return@setOnClickListener
            AppLog.d("Berhasil CEK TRX ${history.idtrx}")
        }
        dialogView.ulang.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            Util.cekPin(context1!!, history, false)
        }
        // Complaints are only announced while the fragment is attached. The two broadcasts go out
        // within this app through sendBC.
        dialogView.complen.setOnClickListener { view: View? ->
            if (activity != null) {
                MyToast.show("Permintaan komplen dengan no ref: ${history.idtrx}")
                sendBC(context1!!, "reload", "comp")
                sendBC(context1!!, "getdata", "")
            }
        }
        // The buttons go through the fuller handlers of the same actions.
        dialogView.editHarga.setOnClickListener { onEditHargaClick(this, history, dialog, it) }
        // A view keeps only its latest click listener, so these six assignments are the ones in
        // effect when the dialog opens. Each handler starts its action and then closes the detail
        // dialog.
        dialogView.utang.setOnClickListener { onUtangClick(this, history, dialog, it) }
        dialogView.print.setOnClickListener { onPrintClick(this, history, dialog, it) }
        // Refid mode is passed only when ActivityMain.trxrefid is set and the row has a refid.
        // Otherwise the template flag format decides whether a check can be sent.
        dialogView.cekTrx.setOnClickListener { onCekTrxClick(history, ActivityMain.trxrefid && hasRefid, refid, this, format, dialog, it) }
        dialogView.ulang.setOnClickListener { onUlangClick(history, this, dialog, it) }
        dialogView.complen.setOnClickListener { onComplenClick(this, history, dialog, it) }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    private fun showToast(pesan: String) = MyToast.show(pesan)

    /** Broadcasts action within this app, with extra under the same key. */
    private fun sendBC(context: Context, action: String, extra: String) =
        context.sendBroadcast(Intent(action).putExtra(action, extra).setPackage(context.packageName))


    /**
     * Passes the Mandiri text to salin with every non-digit removed, so "123-456 7" becomes
     * "1234567". The other bank helpers below work the same way on their own fields.
     */
    private fun onCopyManClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.man.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBcaClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bca.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBniClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bni.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBriClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bri.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBsiClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bsi.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyMan1Click(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.man1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBca1Click(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bca1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBni1Click(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bni1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun onCopyBri1Click(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bri1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    /**
     * Copies the destination number unchanged, unlike the account helpers, which strip non-digits.
     */
    private fun onCopyTujuanClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(fragment.context1!!, dialogView.noTujuan.getText().toString())
    }

    private fun onCopySnClick(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(fragment.context1!!, dialogView.sn.getText().toString())
    }

    /**
     * Opens the sell-price dialog and closes the detail dialog. dialogJual stores the new price
     * itself.
     */
    private fun onEditHargaClick(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.dialogJual(fragment.context1!!, history)
        dialog.dismiss()
    }

    private fun onBatalClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Opens the debt dialog for this row and closes the detail dialog.
     */
    private fun onUtangClick(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.sentToUtang(history)
        dialog.dismiss()
    }

    /**
     * Hands the row to sentToCetak, which decides whether it can be printed and how.
     */
    private fun onPrintClick(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.sentToCetak(history)
        dialog.dismiss()
    }

    private fun onCekTrxClick(history: DataHistory, cekByRefid: Boolean, refid: String?, fragment: FragmentHistory, cekByFormat: Boolean, dialog: AlertDialog, view: View) {
        val idproduk = history.idproduk
        // A product id of "0" is sent as an empty string. Any other value, null included, passes
        // through unchanged.
        val idProduk: String? = if (idproduk == "0") "" else idproduk
        // When cekByRefid is set this runs sendCekTrx, otherwise cekByFormat goes to openCekTrxKirim.
        // With neither set, the dialog is only dismissed.
        if (cekByRefid) {
            // When Util.getPinB() is true, the PIN from Util.getPin() is used without asking.
            // Otherwise dialogSendPin asks for it before the refid check goes out.
            if (Util.getPinB()) {
                val pinSet: Pin = Util.getPin()
                ActivityMain.getInstance()!!.sendCekTrx(
                    history.kode!!,
                    history.nomor!!,
                    pinSet.pin_trx,
                    "",
                    idProduk!!,
                    refid!!
                )
            } else {
                fragment.dialogSendPin(history.kode!!, history.nomor!!, idProduk!!, refid!!)
            }
        } else if (cekByFormat) {
            // openCekTrxKirim needs the PIN only to fill a [pin] placeholder in the template.
            if (Util.getPinB()) {
                val pin = Util.getPin().pin_trx.toString()
                fragment.openCekTrxKirim(history, pin)
            } else {
                // Ask for the PIN before resending the transaction
                val pinDialog: AlertDialog = MaterialAlertDialogBuilder(fragment.context1!!).create()
                val viewPin: DialogPinBinding = DialogPinBinding.inflate(
                    fragment.getLayoutInflater()
                )

                pinDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                viewPin.kirim.setOnClickListener(View.OnClickListener { view: View ->
                    val pin = viewPin.pin.text.toString()
                    if (!TextUtils.isEmpty(pin)) {
                        fragment.openCekTrxKirim(history, pin)
                        pinDialog.dismiss()
                    } else {
                        viewPin.pin.error = "Empty"
                    }
                })
                viewPin.batal.setOnClickListener(View.OnClickListener { view: View? ->
                    pinDialog.dismiss()
                })
                pinDialog.setView(viewPin.getRoot())
                pinDialog.show()
            }
        }
        // The detail dialog closes straight away. A PIN dialog opened above stays on screen on its
        // own.
        dialog.dismiss()
    }

    // Warns about a possible double transaction to the same number before opening the purchase dialog.
    private fun onUlangClick(history: DataHistory, fragment: FragmentHistory, dialog: AlertDialog, view: View) {
        val list = ArrayList<DataHistory?>()
        list.clear()
        val list2 = ArrayList<DataHistory>()
        list2.clear()
        // Earlier rows for the same number and product code are kept if their date is later than
        // getToday(). If any exist, the double-transaction warning opens with the counter starting
        // at their count plus one, so two such rows start it at 3. Otherwise the purchase dialog
        // opens directly.
        val allHistoryByNmr2 = dbHandler!!.daoHistory().getHistoryByNmr(history.nomor!!, history.kode!!)
        if (allHistoryByNmr2.isNotEmpty()) {
            for (data in allHistoryByNmr2) {
                if (fragment.stringToDate(data.tgl!!).after(getToday())) {
                    list2.add(data)
                }
            }
            if (!list2.isEmpty()) {
                for (next in list2) {
                    // The loop body returns on its first pass, so only the first matching row is
                    // shown in the warning.
                    fragment.openDialogDobel(next, list2.size + 1)
                    dialog.dismiss()
                    return
                }
            }
        }
        fragment.dialogTransaksi(history)
        dialog.dismiss()
    }

    private fun onComplenClick(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.dialogComplen(history)
        dialog.dismiss()
    }


    /**
     * Builds three parallel lists of channel names, addresses and icons, so a position means the
     * same channel in all three. It then shows the row's details and a prepared message, with a
     * field for the user's note.
     */
    private fun dialogComplen(dataHistory1: DataHistory) {
        // Names, addresses and icons of the available complaint channels
        val listKomplen: ArrayList<String> = ArrayList()
        val listCsKomplen: ArrayList<String> = ArrayList()
        val listIcon: ArrayList<Int> = ArrayList()
        formatComplen = Setup.getXmppSetup(context1!!).cs
        // Chat CS is offered only for a non-empty csServer that does not start with "http", and
        // never in IP mode.
        if (csServer != null && csServer!!.isNotEmpty() && !csServer!!.startsWith("http") && ActivityMain.type != "IP") {
            listKomplen.add("Chat CS")
            listCsKomplen.add(csServer!!)
            listIcon.add(R.drawable.xmpp)
        }
        // Each cs_center entry that isWa accepts becomes a WhatsApp channel. The first is labelled
        // "Whatsapp CS" and later ones are numbered from 1, so three entries give "Whatsapp CS",
        // "Whatsapp CS1" and "Whatsapp CS2". complenSend relies on these labels.
        if (csSplit != null && csSplit!!.isNotEmpty()) {
            var i = -1
            for (str in csSplit!!) {
                if (isWa(str)) {
                    i++
                    listKomplen.add("Whatsapp CS" + if (i > 0) i.toString() else "")
                    listCsKomplen.add(str)
                    listIcon.add(R.drawable.wa)
                }
            }
        }
        // The cs setting, when not empty, becomes the Server Center channel and also its address.
        if (formatComplen!!.isNotEmpty()) {
            listKomplen.add("Server Center")
            listCsKomplen.add(formatComplen!!)
            listIcon.add(R.drawable.ic_launcher)
        }
        val csAdapter = ArrayAdapterCs(context1!!, listKomplen, listIcon)
        val dialog: AlertDialog = MaterialAlertDialogBuilder(context1!!).create()
        val dialogView: DialogComplenBinding =
            DialogComplenBinding.inflate(getLayoutInflater())

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.tgl.setText(dataHistory1.tgl)
        dialogView.namaProduk.setText(dataHistory1.kode)
        dialogView.status.setText(dataHistory1.status)
        val status: String = dataHistory1.status ?: ""
        // Transaction statuses show the destination number. Ticket statuses rename the caption and
        // show the grouped amount from harga. Any other status leaves the field as laid out.
        when (status) {
            "REFUND", "SUKSES", "GANGGUAN", "DOBEL", "GAGAL", "SALDO KURANG" -> {
                dialogView.noTujuan.setText(dataHistory1.nomor)
            }

            "TIKET BATAL", "TIKET" -> {
                dialogView.tujuanTxt.text = "Jumlah"
                dialogView.noTujuan.setText(decimalFormat.format(dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()))
            }
        }
        val msg: String
        // Tickets get a deposit-check message with date, description and amount. Every other
        // status gets the transaction message with refid, trxid, date, code, number and status.
        if (status != "TIKET" && status != "TIKET BATAL") {
            msg =
                ("Mohon bantu cek transaksi berikut\n" +
                        "Refid : " + dataHistory1.refid + "\n" +
                        "Trxid : " + dataHistory1.trxid + "\n" +
                        "Tanggal : " + dataHistory1.tgl + "\n" +
                        "Kode Produk : " + dataHistory1.kode + "\n" +
                        "Tujuan : " + dataHistory1.nomor + "\n" +
                        "Status : " + dataHistory1.status)
        } else {
            msg =
                ("Mohon bantu cek Deposit berikut\n" +
                        "Tanggal : " + dataHistory1.tgl + "\n" +
                        "Keterangan : " + dataHistory1.kode + "\n" +
                        "Jumlah : " + decimalFormat.format(
                    dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()
                ))
        }
        val pesanTrx = msg
        dialogView.kirim.setOnClickListener(
            View.OnClickListener { view: View? ->
                onComplenKirimClick(
                    dialogView,
                    pesanTrx,
                    listKomplen,
                    this,
                    csAdapter,
                    dialog,
                    listCsKomplen,
                    view
                )
            })

        dialogView.batal.setOnClickListener(
            View.OnClickListener { view: View? -> onComplenBatalClick(dialog, view) })
        dialog.setView(dialogView.getRoot())
        dialog.show()
    }


    /**
     * Same send flow as the row-based dialog, but with a ready message and channel lists. The
     * message becomes the note field's hint, and the field takes focus.
     */
    private fun dialogComplen(pesantrx: String, listKomplen: ArrayList<String>, listCsKomplen: ArrayList<String>) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val dialogView = DialogComplenBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        // Each channel gets the icon dialogComplen(DataHistory) gives it.
        val adapter = ArrayAdapterCs(context1!!, listKomplen, ArrayList(listKomplen.map {
            if (it == "Chat CS") R.drawable.xmpp else if (it.startsWith("Whatsapp")) R.drawable.wa else R.drawable.ic_launcher }))

        dialogView.pesanKomplen.hint = "Pesan TRX $pesantrx"
        dialogView.pesanKomplen.requestFocus()
        dialogView.kirim.setOnClickListener { view: View? ->
            onComplenKirimClick(dialogView, pesantrx, listKomplen, this, adapter, dialog, listCsKomplen, view)
        }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    private fun onComplenKirimClick(
        dialogView: DialogComplenBinding, pesantrx: String, listKomplen: ArrayList<String>, fragment: FragmentHistory,
        adapter: ArrayAdapterCs, dialog: AlertDialog, listCsKomplen: ArrayList<String>, view: View?
    ) {
        var pesanSend = ""
        val pesanComplen = dialogView.pesanKomplen.text.toString()
        // isComplen is set as soon as send is pressed, before a channel is chosen and even when
        // none is available.
        ActivityMain.isComplen = true

        // The user's note, when given, follows the prepared message after a blank line.
        if (pesanComplen.isNotEmpty()) pesanSend = "\n\n$pesanComplen"
        pesanSend = pesantrx + pesanSend

        if (listKomplen.size > 1) {
            // several complaint channels: let the user pick one
            val mdialog = MaterialAlertDialogBuilder(context1!!).create()
            val mbinding = DialogListCsBinding.inflate(layoutInflater)
            mdialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            mbinding.listCs.adapter = adapter
            // Two channels give a two-column grid. Three or more give three columns.
            val span = if (listKomplen.size > 2) 3 else 2
            mbinding.listCs.layoutManager = GridLayoutManager(context1!!, span)
            mbinding.title.text = "Pilih Jalur Komplen"
            mdialog.setView(mbinding.root)
            mdialog.show()
            val text = pesanSend
            adapter.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                override fun onDelClicked(position: Int) {
                    // listKomplen and listCsKomplen are parallel lists, and the adapter lists
                    // the channel names, so a clicked position picks the channel name and its
                    // address at the same index.
                    val cs = listKomplen[position]
                    val addres = listCsKomplen[position]
                    complenSend(cs, addres, text)
                    mdialog.dismiss()
                }
            })
        } else if (listKomplen.isNotEmpty()) {
            // A single channel is used straight away without asking. With no channel at all,
            // nothing is sent.
            complenSend(listKomplen[0], listCsKomplen[0], pesanSend)
        }
        // The message dialog closes at once. The channel picker, when shown, stays open until a
        // channel is tapped.
        dialog.dismiss()
    }

    private fun onComplenBatalClick(dialog: AlertDialog, view: View?) {
        dialog.dismiss()
    }

    /**
     * Dispatches by channel label: exactly "Chat CS", any label containing "Whatsapp CS" (so
     * numbered ones too), or exactly "Server Center". Any other label sends nothing.
     */
    internal fun complenSend(jalur: String, addres: String, pesanSend: String) {
        when {
            jalur == "Chat CS" -> {
                // Chat CS goes through the XMPP client to the contact at addres. A send failure is
                // only printed.
                val friend = XMPPClient.getInstance().getFriend(addres)
                val chat = XMPPClient.getInstance().getChat(lifecycle, friend)
                try { chat.send(pesanSend) } catch (e: Exception) { e.printStackTrace() }
            }
            jalur.contains("Whatsapp CS") -> {
                // keep only the digits of the number
                val nohp = Regex("\\D+").replace(addres, "")
                val intent = Intent(Intent.ACTION_MAIN)
                intent.action = Intent.ACTION_VIEW
                // The message is URI-encoded so line breaks and spaces survive in the link's
                // query.
                val sendWaComplen = "https://api.whatsapp.com/send?phone=$nohp&text=${Uri.encode(pesanSend)}"
                AppLog.d(sendWaComplen)
                intent.data = Uri.parse(sendWaComplen)
                if (isAvailable("com.whatsapp")) {
                    intent.isAvailable("com.whatsapp")
                } else if (isAvailable("com.whatsapp.w4b")) {
                    intent.isAvailable("com.whatsapp.w4b")
                }
                // A chooser lets the user pick which app opens the link.
                startActivity(
                    Intent.createChooser(
                        intent,
                        "Pilih Aplikasi Whatsapp"
                    )
                )
            }
            jalur == "Server Center" -> {
                // Server Center messages start with the cs setting on its own line, followed by
                // the complaint text.
                ActivityMain.getInstance()!!.sendChat(context1!!, "${formatComplen}\n$pesanSend")
            }
        }
    }

    /**
     * Confirmation dialog for repeating a transaction. It shows the first part of harga and the
     * current balance, then sends through openTrxKirim or asks for a PIN.
     */
    private fun dialogTransaksi(dataHistory: DataHistory) {
        // harga may hold several values separated by "/": show the first one
        val mharga = if (dataHistory.harga!!.contains("/"))
            try { dataHistory.harga!!.split("/".toRegex())[0] } catch (e: Exception) {
                "0"
            }
        else
            dataHistory.harga!!

        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val view = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        // In trxrefid mode the quantity counter is hidden, but its value, starting at "1", is
        // still read and passed on.
        view.counterLay.visibility = if (ActivityMain.trxrefid) View.GONE else View.VISIBLE
        view.counter.startCounterValue = "1"
        view.saldo.setText(R.string.rp4)
        view.saldo.append(Util.getSaldo())
        view.namaProduk.text = dataHistory.kode
        view.noTujuan.text = dataHistory.nomor
        view.harga.text = mharga

        view.kirim.setOnClickListener {
            counterGet = view.counter.counterValue
            // With a stored PIN the transaction goes straight to openTrxKirim. Otherwise
            // dialogTrxPin asks for one first. Both get the full harga, not the trimmed mharga
            // shown above.
            if (Util.getPinB()) openTrxKirim(
                dataHistory.kode, dataHistory.nomor,
                Util.getPin().pin_trx, dataHistory.harga!!, "",
                dataHistory.idproduk, counterGet
            )
            else {
                dialogTrxPin(
                    dataHistory.kode,
                    dataHistory.nomor,
                    dataHistory.harga!!,
                    "",
                    dataHistory.idproduk,
                    counterGet
                )
            }
            dialog.dismiss()
        }
        view.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(view.root)
        dialog.show()
    }

    private fun openDialogDobel(dataHistory: DataHistory, coun: Int) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val viewD = DialogDobelBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        // Outside trxrefid mode the counter is shown and starts at coun, so the repeat counts
        // after the earlier same-day purchases.
        if (!ActivityMain.trxrefid) {
            viewD.counterLay.visibility = View.VISIBLE
            viewD.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            viewD.counter.startCounterValue =
                coun.toString()
        }

        viewD.status.text = dataHistory.status
        viewD.tgl.text = dataHistory.tgl
        viewD.namaProduk.text = dataHistory.kode
        viewD.noTujuan.text = dataHistory.nomor
        viewD.sn.text = dataHistory.sn
        val mharga = if (dataHistory.harga!!.contains("/"))
            try { dataHistory.harga!!.split("/".toRegex())[0] } catch (e: Exception) {
                "0"
            }
        else
            dataHistory.harga!!
        viewD.harga.text = mharga

        viewD.lanjut.setOnClickListener {
            // In trxrefid mode the passed count is sent unchanged. Otherwise the user's counter
            // value is sent.
            val coun = if (ActivityMain.trxrefid) coun.toString() else viewD.counter.counterValue
            if (Util.getPinB()) openTrxKirim(
                dataHistory.kode,
                dataHistory.nomor,
                Util.getPin().pin_trx,
                dataHistory.harga!!,
                counter = coun,
                produk = "",
                idProduk = dataHistory.idproduk
            )
            else {
                dialogTrxPin(
                    dataHistory.kode,
                    dataHistory.nomor,
                    dataHistory.harga!!,
                    counter = coun,
                    produk = "",
                    idProduk = dataHistory.idproduk
                )
            }
            dialog.dismiss()
        }
        viewD.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(viewD.root)
        dialog.show()
    }

    /**
     * Asks for the transaction PIN and passes it to openTrxKirim with the other details unchanged.
     * An empty entry keeps the dialog open with an error.
     */
    fun dialogTrxPin(kode: String?, tujuan: String?, harga: String, produk: String?, idProduk: String?, counter: String?) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val view = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        view.kirim.setOnClickListener {
            val pin = view.pin.text.toString()
            if (!TextUtils.isEmpty(pin)) {
                openTrxKirim(kode, tujuan, pin, harga, produk, idProduk, counter)
                dialog.dismiss()
            } else { view.pin.error = "Empty" }
        }
        view.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(view.root)
        dialog.show()
    }

    /**
     * Same PIN prompt for a refid status check. The typed PIN goes to ActivityMain.sendCekTrx with
     * the product code, number, product id and refid.
     */
    private fun dialogSendPin(mkode_produk: String, mtujuan: String, mIdProduk: String, mreffid: String) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val viewPin = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        viewPin.kirim.setOnClickListener {
            val pin = viewPin.pin.text.toString()
            if (!TextUtils.isEmpty(pin)) {
                ActivityMain.getInstance()!!
                    .sendCekTrx(mkode_produk, mtujuan, pin, "", mIdProduk, mreffid)
                dialog.dismiss()
            } else { viewPin.pin.error = "Empty" }
        }
        viewPin.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(viewPin.root)
        dialog.show()
    }

    // Cek status satu transaksi riwayat dengan PIN auth; refid kosong memakai trxid.
    internal fun cekStatus(
        auth: String, trxid: String?, refid: String?, kode: String?, nomor: String?,
        total: String?, title: String, type: String, dialog: AlertDialog, view: View?
    ) {
        ActivityMain.getInstance()!!.sendCekTrx(
            kode.orEmpty(), nomor.orEmpty(), auth, "", "", if (refid.isNullOrEmpty()) trxid.orEmpty() else refid
        )
        dialog.dismiss()
    }


    /**
     * Builds a check message from the Util.formatCek template using the row's own date and number.
     * It opens the result dialog and then sends the message as a chat.
     */
    private fun openCekTrxKirim(dataHistory: DataHistory, pin: String?) {
        ActivityMain.cekAdapter.clearData()
        var format = Util.formatCek
        val tgl = dataHistory.tgl!!
        val tujuan = dataHistory.nomor!!
        // The row's date must parse with nowFormat. The template date comes from this parsed
        // value, not from today.
        val parse = dateFromString(tgl, nowFormat)!!
        var tuinput = tujuan

        // Only the part of the number before the first dot is used, so "0812.2" gives "0812".
        if (tuinput.contains(".")) {
            tuinput = tuinput.split(".").toTypedArray()[0]
        }

        // The first placeholder found picks the date format: [tanggal1 before [tanggal2, otherwise
        // simpleFormat2. All three placeholders then receive that same text.
        if (format!!.contains("[tanggal")) {
            val tanggal: String
            if (format.contains("[tanggal1")) {
                tanggal = simpleFormat1.format(parse)
            } else if (format.contains("[tanggal2")) {
                tanggal = simpleFormat3.format(parse)
            } else {
                tanggal = simpleFormat2.format(parse)
            }
            format = format.replace("[tanggal]", tanggal).replace("[tanggal1]", tanggal)
                .replace("[tanggal2]", tanggal)
        }

        if (format.contains("[tujuan]")) format = format.replace("[tujuan]", tuinput)

        // [pin] is filled only when the template contains it, so a template without it never needs
        // a PIN.
        if (format.contains("[pin]")) format = format.replace("[pin]", pin!!)

        ActivityMain.tujuanSet = tuinput
        ActivityMain.tglSet = simpleFormat2.format(parse)
        // The result dialog installs a fresh adapter before the request is sent, so the dialog
        // shows only results that arrive for this check.
        dialogCekTrx2(dataHistory)
        ActivityMain.instance!!.sendChat(context1, format)
    }

    /**
     * When checking is on and a template exists, this first sends a check for the destination with
     * today's date. dialogCekTrx then shows the results and decides whether to continue. Otherwise
     * it goes straight to openTrxKirim2.
     */
    fun openTrxKirim(
        kode: String?,
        tujuan: String?,
        pin: String?,
        harga: String,
        produk: String?,
        idProduk: String?,
        counter: String?
    ) {
        var tuinput = tujuan
        if (Util.isCek() && Util.formatCek!!.length > 0) {
            ActivityMain.cekAdapter.clearData()
            var format = Util.formatCek
            AppLog.d(format)
            AppLog.d(tujuan)
            val date = Date()
            if (tujuan!!.contains(".")) tuinput = tujuan.split(".").toTypedArray()[0]

            if (format!!.contains("[tanggal")) {
                val tanggal: String
                if (format.contains("[tanggal1")) {
                    tanggal = simpleFormat1.format(date)
                } else if (format.contains("[tanggal2")) {
                    tanggal = simpleFormat3.format(date)
                } else {
                    tanggal = simpleFormat2.format(date)
                }
                format = format.replace("[tanggal]", tanggal).replace("[tanggal1]", tanggal)
                    .replace("[tanggal2]", tanggal)
            }

            if (format.contains("[tujuan]")) format = format.replace("[tujuan]", tuinput!!)

            if (format.contains("[pin]")) format = format.replace("[pin]", pin!!)

            ActivityMain.tujuanSet = tujuan
            ActivityMain.tglSet = simpleFormat2.format(date)
            ActivityMain.instance!!.sendChat(context1, format)
            dialogCekTrx(
                kode, tujuan, pin!!,
                harga, produk, idProduk, counter!!
            )
        } else {
            openTrxKirim2(
                kode, tujuan, pin,
                harga, produk, idProduk, counter
            )
        }
    }

    private fun openTrxKirim2(
        kode: String?,
        tujuan: String?,
        pin: String?,
        harga: String,
        produk: String?,
        idProduk: String?,
        counter: String?
    ) {

        var modal = harga
        var admin: String
        // A "price/x" harga keeps its price and pairs it with the current balance. "5.000/100.000"
        // with balance "95.000" gives admin "5.000/95.000" and modal "5.000". A plain harga is
        // used for both.
        if (harga.contains("/")) {
            try {
                val split = harga.split("/".toRegex()).toTypedArray()
                admin = split[0] + "/" + Util.getSaldo()
                modal = split[0]
            } catch (e: Exception) {
                admin = "0/" + Util.getSaldo()
                modal = "0"
            }
        } else {
            admin = harga + "/" + Util.getSaldo()
        }

        val intent = Intent(context1, KirimActivity::class.java)

        // In trxrefid mode a DIKIRIM row is written now, and only its new row id goes to
        // KirimActivity. Otherwise the code, number and admin price travel as extras.
        // getLastAddedRowId is read right after the insert so it refers to this row.
        if (ActivityMain.trxrefid) {
            val mill = System.currentTimeMillis()
            val date = Date(mill)
            val tgl = nowFormat.format(date)
            dbHandler!!.daoHistory().insertHistory(
                tgl,
                kode!!,
                tujuan!!,
                admin,
                "",
                "DIKIRIM",
                idProduk!!,
                "",
                "",
                "",
                modal
            )

            intent.putExtra("TRXID", dbHandler!!.daoHistory().getLastAddedRowId())
        } else {
            intent.putExtra("KODEPRODUK", kode)
            intent.putExtra("NOMORTUJUAN", tujuan)
            intent.putExtra("HARGA", admin)
        }

        // Counter, PIN, product id and product name are sent in both modes.
        intent.putExtra("COUNTER", counter)
        intent.putExtra("PIN", pin)
        intent.putExtra("IDPRODUK", idProduk)
        intent.putExtra("NAMAPRODUK", produk)

        startActivity(intent)
    }

    private fun dialogCekTrx(
        kode: String?, tujuan: String, pin: String, harga: String,
        produk: String?, idProduk: String?, counter: String?
    ) {
        val ctx = context1!!

        val dialog = MaterialAlertDialogBuilder(ctx).create()

        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        var tui = tujuan

        if (tui.contains(".")) {
            tui = tui.split(".").toTypedArray()[0]
        }
        // Shows the number without anything after its first dot, with the check results from the
        // shared ActivityMain.cekAdapter.
        binding.tujuan.text = tui
        binding.cekRv.adapter = ActivityMain.cekAdapter

        binding.kirim.setOnClickListener { _: View? ->
            // Sending is blocked while an earlier transaction (for this number, or this
            // product code when "blokTuj" is off) is still being processed
            var add = true
            for (laporan in ActivityMain.cekAdapter.list) {
                if (KodeExtension().getBoolean("blokTuj", true)) {
                    // Statuses are compared with spaces removed and in lower case, so "Sedang
                    // Diproses" becomes "sedangdiproses". blokTuj defaults to true when unset.
                    val status = laporan.status.replace(Regex(" "), "")
                        .lowercase(Locale.ROOT)
                    if (status == "sedangdiproses" || status == "belumdiproses" || status == "menunggujawaban") {
                        add = false
                    }
                } else {
                    if (laporan.kode == kode) {
                        val status = laporan.status.replace(Regex(" "), "")
                            .lowercase(Locale.ROOT)
                        if (status == "sedangdiproses" || status == "belumdiproses" || status == "menunggujawaban") {
                            add = false
                        }
                    }
                }
            }
            if (add)
                openTrxKirim2(
                    kode, tujuan, pin,
                    harga, produk, idProduk, counter
                )
            else if (KodeExtension().getBoolean("blokTuj", true))
                // The refusal names the number, and also the product code when blocking applies
                // per code.
                dialogGagal(
                    context1!!,
                    "Nomor $tui \n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai"
                )
            else
                dialogGagal(
                    context1!!,
                    "Nomor $tui dan KodeProduk $kode\n\nMasih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai"
                )

            // The dialog closes whether the transaction was sent or refused.
            dialog.dismiss()
        }

        binding.batal.setOnClickListener { _: View -> dialog.dismiss() }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun dialogCekTrx2(dataHistory: DataHistory) {
        val ctx = context1!!
        // A new empty CekAdapter replaces the shared one, so results of earlier checks are not
        // listed here.
        ActivityMain.cekAdapter = CekAdapter(ctx, ArrayList())
        val dialog = MaterialAlertDialogBuilder(ctx).create()

        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        binding.cekRv.adapter = ActivityMain.cekAdapter
        binding.tujuan.text = "Pilih list dibawah untuk update data riwayat"
        // Sending is hidden. This dialog only lets the user pick a result, and a confirmation step
        // follows before the row changes.
        binding.kirim.visibility = View.GONE
        ActivityMain.cekAdapter.updateCekData(true)

        ActivityMain.cekAdapter.setOnRecycleClickListener(object : CekAdapter.OnRecycleClickListener { override fun onItemClicked(laporan: Laporan) {
            val toast = "Update data riwayat?"
            val dialog1 = MaterialAlertDialogBuilder(context1!!).create()

            val binding1 = DialogKonfirmasiBinding.inflate(layoutInflater)
            binding1.toast.text = toast
            binding1.yes.setOnClickListener { _: View ->
                dialog1.dismiss()
                // The picked report's price, sn and status replace those of this history row.
                CekTrxClickListener(dataHistory, this@FragmentHistory, dialog).onItemClicked(laporan)
            }
            binding1.no.setOnClickListener { _: View -> dialog1.dismiss() }
            dialog1.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog1.setView(binding1.root)
            dialog1.show()
        } })

        binding.batal.setOnClickListener { _: View -> dialog.dismiss() }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun sentToCetak(dataHistory: DataHistory) {
        // Reloads the list first, which also leaves selection mode.
        showData()
        containsKey = dataHistory.kode
        containsKey2 = dataHistory.kode

        // containsKey becomes the code before its first digit run, with digits removed.
        // containsKey2 becomes the code without dots, cut at "*". "PLN20.1*3" gives "PLN" and
        // "PLN201". A code starting with digits, such as "100", leaves containsKey empty.
        if (containsKey!!.contains(Regex("\\d+")))
            containsKey =
                containsKey!!.split("\\d+".toRegex()).toTypedArray()[0]

        containsKey = containsKey!!.replace(Regex("\\d+"), "")

        containsKey2 = containsKey2!!.replace(Regex("\\."), "")

        if (containsKey2!!.contains(Regex("\\*")))
            containsKey2 = containsKey2!!.split("\\*".toRegex())
                .toTypedArray()[0]

        val preview = StrukExtension().getPreview(dataHistory.kode)

        // Only SUKSES, DOBEL and TRANSFER rows with a non-empty containsKey print. A known preview
        // for the code opens the review screen, a transfer without one uses "Transfer", and
        // anything else goes to the manual receipt choice.
        if (((dataHistory.status == "SUKSES" || dataHistory.status == "DOBEL") || dataHistory.status == "TRANSFER") &&
            containsKey!!.isNotEmpty()
        ) {
            containsKey = " $containsKey "
            containsKey2 = " $containsKey2 "
            AppLog.d(containsKey)
            AppLog.d(containsKey2)
            if (preview.isNotEmpty()) {
                openReview(dataHistory, preview)
            } else {
                if (dataHistory.status == "TRANSFER") openReview(dataHistory, "Transfer")
                else openManual(dataHistory)
            }
        } else {
            MyToast.show("Transaksi ini tidak bisa dicetak")
        }
    }


    private fun sentToUtang(newData: DataHistory) {
        // namaBuku is emptied on each opening, so a customer must be chosen again every time.
        namaBuku = ""
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val inflater = this.layoutInflater
        val dialogView = DialogUtangBinding.inflate(inflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.bayarSwitch.visibility = View.GONE
        dialogView.buatUtang.visibility = View.VISIBLE

        // The purchase price shown is the part before any "/", or "0" if splitting fails.
        if (newData.harga!!.contains("/")) {
            try {
                val split = newData.harga!!.split("/".toRegex()).toTypedArray()
                dialogView.hargaBeli.setText(split[0])
            } catch (e: java.lang.Exception) {
                dialogView.hargaBeli.setText("0")
            }
        } else {
            dialogView.hargaBeli.setText(newData.harga)
        }

        val listName = dbHandler!!.daoBuku().bukuName
        val listAlmt = dbHandler!!.daoBuku().bukuAlmt
        // Names and addresses come as parallel lists, so a picked position indexes listName
        // directly.
        dialogView.utangSwitch.setItems(listName.toTypedArray(), listAlmt.toTypedArray())

        dialogView.hargaJual.setText(newData.jual)

        dialogView.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                namaBuku = listName[position]
            }
        })

        dialogView.kirim.setOnClickListener {
            val harga = dialogView.hargaJual.text.toString()

            if (TextUtils.isEmpty(harga)) {
                dialogView.hargaJual.error = "Text Empty"
                return@setOnClickListener
            }

            if (!TextUtils.isEmpty(namaBuku) && !TextUtils.isEmpty(harga)) {
                // The sell price is stored grouped: "15000" and "15.000" both become 15,000 with
                // the default locale's grouping mark.
                var jual = harga.replace("\\D+".toRegex(), "")
                jual = decimalFormat.format(jual.toLong())
                val kode: String =
                    if (newData.status == "TRANSFER") "TRANSFER" else newData.kode!!
                val baseHarga =
                    if (newData.harga!!.contains("/")) newData.harga!!.split("/")[0] else newData.harga

                val keterangan = "${newData.nomor}\nRp. ${baseHarga}"
                // jual is updated before the debt insert. A failing insert, reported as already in
                // debt, still leaves the new sell price stored, and the dialog stays open.
                try {
                    dbHandler!!.daoHistory().updateJualHistory(newData.id, jual)
                    dbHandler!!.daoUtang()
                        .insertUtang(namaBuku!!, newData.tgl!!, kode, keterangan, jual, newData.sn!!)
                    updateBuku(context1!!, newData, jual)
                } catch (e: java.lang.Exception) {
                    MyToast.show("Data sudah ada di utang\n")
                    return@setOnClickListener
                }
                dialog.dismiss()
            } else {
                MyToast.makeText(context1, "Pilih Nama Pelanggan Dahulu", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        dialogView.hargaJual.addTextChangedListener(UtangAmountWatcher(dialogView))

        // Creating a new customer closes this dialog. The debt has to be started again afterwards.
        dialogView.buatUtang.setOnClickListener {
            buatDaftarDialog(context1!!)
            dialog.dismiss()
        }

        dialogView.batal.setOnClickListener {
            dialog.dismiss()
        }


        dialog.setView(dialogView.root)
        dialog.show()
    }

    /**
     * After confirmation, deletes every row of list whose in-memory status is SELECTED, then
     * reloads and re-applies the current category. The marks live only in memory, so the database
     * keeps the real statuses of rows that are not deleted. Nothing happens when list is empty.
     */
    private fun deleteData() {
        if (list.isNotEmpty()) {
            val builder = MaterialAlertDialogBuilder(context1!!)
            builder.setMessage("Yakin Menghapus Data?")
            builder.setPositiveButton(
                "Ya"
            ) { dialog: DialogInterface, _: Int ->
                for (newData in list) {
                    if (newData.status == "SELECTED") {
                        dbHandler!!.daoHistory().deleteHistory(newData.id)
                    }
                }
                showData()
                dialog.dismiss()

                Objects.requireNonNull(adapter)!!.notifyDataSetChanged()
                historySpListener()
            }
            builder.setNeutralButton(
                "Tidak"
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.show()
        }
    }

    /**
     * Marks every row of the current search result, listFilter, as SELECTED and sets selectedCount
     * to that size. For example, 12 visible rows give a count of 12.
     */
    private fun selectAll() {
        if (list.isNotEmpty()) {
            val adapter = Objects.requireNonNull(adapter)!!

            val size = adapter.listFilter.size
            // selectedCount holds the last select-all count. Rows are re-marked only when the
            // filtered size differs, and only filtered rows are marked.
            if (size != selectedCount) {
                for (newData in adapter.listFilter) {
                    newData.status = "SELECTED"
                }
                selectedCount = size
                binding.selectTv.text = " $selectedCount"
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun openReview(dataHistory: DataHistory, preview: String) {
        // harga stays "0" if splitting fails, and the plain value is used when there is no "/".
        var harga = "0"
        if (dataHistory.harga!!.contains("/")) {
            try {
                val split = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                harga = split[0]
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            harga = dataHistory.harga!!
        }

        val intent = Intent(context1, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", preview)
        intent.putExtra("TANGGAL", dataHistory.tgl)
        intent.putExtra("KODEPRODUK", dataHistory.kode)
        intent.putExtra("NAMAPRODUK", "")
        intent.putExtra("NOMORTUJUAN", dataHistory.nomor)
        intent.putExtra("HARGA", harga)
        intent.putExtra("SN", dataHistory.sn)
        // REFID carries the local row id as text. The row's stored refid is not sent.
        intent.putExtra("REFID", dataHistory.id.toString())
        intent.putExtra("TRXID", dataHistory.trxid)
        intent.putExtra("IDPRODUK", dataHistory.idproduk)
        intent.putExtra("MSG", dataHistory.msg)
        intent.putExtra("JUAL", dataHistory.jual)
        startActivity(intent)

    }

    /**
     * Asks before opening the manual receipt screen, which gets the row's raw message text.
     */
    private fun openManual(dataHistory: DataHistory) {
        val dialog = MaterialAlertDialogBuilder(context1!!)
        dialog.setTitle("Tidak dapat mengenal jenis struk")
        dialog.setMessage("\n\nLanjut untuk memilih jenis struk?")
        dialog.setPositiveButton("Lanjut") { _, _ ->
            val intent = Intent(context1, ActivityManual::class.java)
            intent.putExtra("REMARK", "Cetak Struk Manual")
            intent.putExtra("PRINTSEND", dataHistory.msg)
            startActivity(intent)
        }

        dialog.setNeutralButton("Batal") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        val alert = dialog.create()
        alert.show()

    }


    /**
     * Returns true when any non-empty keyword, upper-cased, contains the upper-cased line. The
     * direction matters: the keyword string holds the line, so a long group string can match a
     * short, space-padded code.
     */
    private fun containsKeyword(line: String, keywordList: ArrayList<String>): Boolean {
        for (keyword in keywordList) {
            if (keyword != null && keyword.isNotEmpty()) {
                if (keyword.uppercase(Locale.ROOT)
                        .contains(line.uppercase(Locale.ROOT))
                ) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Parses with nowFormat and returns the current time on failure, so an unreadable date counts
     * as now in range tests. SimpleDateFormat is lenient by default, so out-of-range fields roll
     * over instead of failing.
     */
    fun stringToDate(theDateString: String): Date {
        returnDate = Date()
        try {
            returnDate = nowFormat.parse(theDateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return returnDate as Date
    }

    /**
     * Only reports whether the text parses with nowFormat. The parsed value is left in returnDate.
     */
    private fun strToDate(theDateString: String): Boolean {
        try {
            returnDate = nowFormat.parse(theDateString)
            return true
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns null when parsing fails, and each caller decides what that means.
     */
    private fun dateFromString(dateString: String, dateFormat: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = dateFormat.parse(dateString)
        } catch (e: ParseException) {

        }
        return date
    }


    /**
     * Wraps the whole text in one span that sets a tab stop 100dp from the start, converted to
     * pixels for the screen's density.
     */
    private fun getTabText(virtualAccountNo: String): SpannableStringBuilder? {
        val tabWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f, resources.displayMetrics
        ).toInt()
        val spannableString = SpannableStringBuilder(virtualAccountNo)
        spannableString.setSpan(
            TabStopSpan.Standard(tabWidth), 0, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Sell-price dialog. It shows the grouped purchase price, a sell price field and the profit,
     * and it stores a changed sell price in the history row and the customer book.
     */
    fun dialogJual(context: Context, dataHistory: DataHistory) {
        val dialog = MaterialAlertDialogBuilder(context).create()
        val inflater = this.layoutInflater
        val dialogView = DialogBayarBinding.inflate(inflater)

        Objects.requireNonNull(dialog.window)
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        var asli = "0"
        var harga = ""

        // The purchase price is the digits of the part before any "/", grouped. If that fails, the
        // raw first part is shown.
        harga = if (dataHistory.harga!!.contains("/")) {
            try {
                val split = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                asli = split[0]
                asli =
                    asli.replace("\\D+".toRegex(), "")
                decimalFormat.format(asli.toLong())

            } catch (ignored: java.lang.Exception) {
                asli
            }
        } else {
            val digits = dataHistory.harga!!.replace("\\D+".toRegex(), "")
            decimalFormat.format(digits.toLong())
        }

        AppLog.d(dataHistory.jual)
        // The sell field starts from jual when it is set. Otherwise it starts from the purchase
        // price. The cursor goes to the end.
        if (dataHistory.jual != "0" && dataHistory.jual != "") {
            dialogView.bayar.setText(dataHistory.jual)
            dialogView.bayar.setSelection(dataHistory.jual.length)
        } else {
            dialogView.bayar.setText(harga)
            dialogView.bayar.setSelection(harga.length)
        }

        dialogView.totalTv.text = "Harga"
        dialogView.kembaliTv.text = "Laba"
        dialogView.tilHarga.hint = "Set Harga Jual"
        dialogView.total.text = harga
        // Profit shown is the sale price minus the purchase price
        val total = dialogView.total.text.replace("[^\\d]".toRegex(), "").toDouble()
        val bayar = dialogView.bayar.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
        // The profit is sell minus purchase: a price of 10,500 and a sell price of 12,000 give
        // 1,500. A lower sell price shows a negative amount.
        val kembali = bayar - total

        dialogView.kembali.text = decimalFormat.format(kembali)

        dialogView.batal.setOnClickListener {
            dialog.dismiss()
        }

        val bayarOri = Ref.ObjectRef<String>()
        val bayarOri2 = Ref.ObjectRef<String>()
        dialogView.bayar.addTextChangedListener(JualAmountWatcher(dialogView, bayarOri, this, bayarOri2))

        // The button's label decides the action. "Jual" resets the sell price to "0". Otherwise a
        // changed amount goes to updateBuku, the database and the row object, and an unchanged one
        // just closes.
        dialogView.jual.setOnClickListener {
            val hrgJual = dialogView.bayar.text.toString()
            if (dialogView.jual.text == "Jual") {
                dbHandler!!.daoHistory().updateJualHistory(dataHistory.id, "0")
                dataHistory.jual = "0"
                dialog.dismiss()
            } else if (hrgJual != dataHistory.jual) {
                updateBuku(context1!!, dataHistory, hrgJual)
                dbHandler!!.daoHistory().updateJualHistory(dataHistory.id, hrgJual)
                dataHistory.jual = hrgJual
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
        }

        dialog.setView(dialogView.root)
        dialog.show()
    }

    private fun openBuku() {
        val intent = Intent(context1, ActivityBuku::class.java)
        startActivity(intent)
    }


    /**
     * Adapter over two references. list holds the rows a search starts from, and listFilter holds
     * the rows on screen. setFilter and resetData point both at the given list without copying, so
     * a fragment list may be the very object on display.
     */
    inner class HistoryAdapter(
        var list: MutableList<DataHistory>
    ) : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>(), Filterable {

        /**
         * Rows alternate between these two backgrounds by position: even positions get the first
         * one.
         */
        private val backgroundColors = intArrayOf(
            R.drawable.rounded_cyan_bg,
            R.drawable.rounded_lime_bg
        )

        /**
         * Starts as the same object as list. A search points it at a new result list.
         */
        var listFilter: MutableList<DataHistory> = list

        fun updateData(id:Int) {
            notifyItemChanged(id)
        }

        /**
         * Clears the old lists before switching to the new one. Any fragment list shared with the
         * adapter is emptied too.
         */
        fun resetData(list: MutableList<DataHistory>) {
            this.list.clear()
            listFilter.clear()
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        /**
         * Shows the given list as both the source and the search result, with no copy.
         */
        fun setFilter(list: MutableList<DataHistory>) {
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = listFilter.size

        /**
         * A new Filter is built on each call, so each keystroke searches the adapter's list as it
         * is at that moment. performFiltering runs on a worker thread and publishResults on the
         * main thread.
         */
        override fun getFilter(): Filter = object : Filter() {
            // Copy of the rows taken on the calling thread when the filter is created.
            private val source: MutableList<DataHistory> = ArrayList(list)

            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                var resultList: MutableList<DataHistory> = source
                // An empty query restores the copy of the full list taken for this filter.
                if (charString.isEmpty()) {
                    resultList = source
                } else {
                    val filterList: MutableList<DataHistory> =
                        ArrayList()
                    for (listModel in source) {
                        // A row matches when the query, ignoring case, appears anywhere in its
                        // date, number, sn or product code.
                        if (listModel.tgl!!.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(
                                        Locale.ROOT
                                    )
                                ) ||
                            listModel.nomor!!.lowercase(Locale.ROOT)
                                .contains(
                                    charString.lowercase(
                                        Locale.ROOT
                                    )
                                ) ||
                            listModel.sn!!.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT)) ||
                            listModel.kode!!.lowercase(Locale.ROOT)
                                .contains(
                                    charString.lowercase(
                                        Locale.ROOT
                                    )
                                )
                        ) {
                            filterList.add(listModel)
                        }
                    }
                    resultList = filterList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Only listFilter changes. list keeps the unsearched rows for the next query.
                listFilter = filterResults.values as MutableList<DataHistory>
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val holder = AdapterHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HistoryHolder(holder)
        }

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val dataHistory = listFilter[position]
            holder.bind(dataHistory, context1!!, position)
        }

        inner class HistoryHolder(private val holder: AdapterHistoryBinding) :
            RecyclerView.ViewHolder(holder.root) {

            /**
             * Fills one row and wires its gestures. A long press starts selection mode, and a tap
             * either toggles the row's selection or opens the detail dialog.
             */
            @SuppressLint("SetTextI18n")
            fun bind(dataHistory: DataHistory, context: Context, position: Int) {
                val backColor = backgroundColors[position % 2]
                holder.txtTgl.text = dataHistory.tgl
                holder.txtName.text = dataHistory.kode
                // Rows with an empty number show their sn in the destination field instead.
                holder.txtTujuan.text = dataHistory.nomor!!.ifEmpty {
                    dataHistory.sn
                }
                holder.txtStatus.text = dataHistory.status
                // harga holds either a price alone or "price/balance"
                if (dataHistory.harga!!.contains("/")) {
                    try {
                        val data =
                            dataHistory.harga!!.split("/".toRegex())
                                .toTypedArray()
                        // A part with no digits shows "-", and any "-" in a part marks it
                        // negative. "-2.000/48.000" shows "Rp.-2,000" as the price and "Rp.48,000"
                        // as the balance.
                        if (data[0].replace(
                                "\\D+".toRegex(),
                                ""
                            ).isEmpty()
                        ) {
                            holder.txtHarga.text = "-"
                        } else {
                            if (data[0].contains("-")) {
                                holder.txtHarga.text =
                                    "Rp.-" + decimalFormat.format(
                                        data[0].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            } else {
                                holder.txtHarga.text =
                                    "Rp." + decimalFormat.format(
                                        data[0].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            }
                        }
                        if (data[1].replace(
                                "\\D+".toRegex(),
                                ""
                            ).isEmpty()
                        ) {
                            holder.txtSaldo.text = "-"
                        } else {
                            if (data[1].contains("-")) {
                                holder.txtSaldo.text =
                                    "Rp.-" + decimalFormat.format(
                                        data[1].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            } else {
                                holder.txtSaldo.text =
                                    "Rp." + decimalFormat.format(
                                        data[1].replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            }
                        }
                    } catch (e: Exception) {
                        // If the split parts cannot be read, the price shows "-" and the balance
                        // falls back to the current balance from Util.getSaldo().
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                } else {
                    try {
                        if (dataHistory.harga!!.replace("\\D+".toRegex(), "").isEmpty()) {
                            holder.txtHarga.text = "-"
                        } else {
                            if (dataHistory.harga!!.contains("-")) {
                                holder.txtHarga.text =
                                    "Rp.-" + decimalFormat.format(
                                        dataHistory.harga!!.replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            } else {
                                holder.txtHarga.text =
                                    "Rp." + decimalFormat.format(
                                        dataHistory.harga!!.replace(
                                            "\\D+".toRegex(),
                                            ""
                                        ).toLong()
                                    )
                            }
                            // A plain price carries no balance, so the current balance from
                            // Util.getSaldo() is shown beside it.
                            holder.txtSaldo.text = Util.getSaldo()!!
                        }

                    } catch (e: Exception) {
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                }
                // The status cell is coloured by status. SELECTED uses its own colour, and any
                // status not listed gets the default orange.
                val statusColor: Int =
                    when (dataHistory.status) {
                        "SUKSES" -> ContextCompat.getColor(context, R.color.green_bg_light)
                        "GAGAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                        "TIKET" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                        "TIKET BATAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                        "MENUNGGU" -> ContextCompat.getColor(context, R.color.blue_grey_bg_light)
                        "DEPOSIT" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                        "TRANSFER" -> ContextCompat.getColor(context, R.color.blue_bg_light)
                        "SELECTED" -> ContextCompat.getColor(context, R.color.orange_inactive)
                        else -> ContextCompat.getColor(context, R.color.orange_bg_light)
                    }
                holder.txtStatus.setBackgroundColor(statusColor)
                if (dataHistory.status == "SELECTED") {
                    holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                } else {
                    holder.historyCv.setBackgroundResource(backColor)
                }
                holder.historyCv.setOnLongClickListener {
                    // A long press starts selection only while nothing is selected. After that,
                    // rows are toggled by taps.
                    if (selectedCount == 0) {
                        if (dataHistory.status != "SELECTED") {
                            holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                            dataHistory.status = "SELECTED"
                            selectedCount += 1
                            binding.selectTv.text = " $selectedCount"
                            binding.selectLay.visibility = View.VISIBLE
                            binding.titleLay.visibility = View.GONE
                            notifyItemChanged(position)
                        }
                    }
                    true
                }

                holder.historyCv.setOnClickListener {
                    // In selection mode a tap toggles the row. Unmarking it looks up its stored
                    // status in the database, and the header shows the new count.
                    if (selectedCount > 0) {
                        if (dataHistory.status == "SELECTED") {
                            holder.historyCv.setBackgroundResource(backColor)
                            // restore the status stored in the database
                            val data = dbHandler!!.daoHistory().getAllHistory()
                            for (dt in data) {
                                if (dt.id == dataHistory.id) {
                                    dataHistory.status = dt.status
                                }
                            }
                            selectedCount -= 1
                        } else {
                            holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                            dataHistory.status = "SELECTED"
                            selectedCount += 1
                        }
                        binding.selectTv.text = " $selectedCount"
                        binding.selectLay.visibility = View.VISIBLE
                        binding.titleLay.visibility = View.GONE
                        // Unmarking the last row leaves selection mode and restores the last
                        // filter result.
                        if (selectedCount == 0) {
                            reset()
                            binding.selectLay.visibility = View.GONE
                            binding.titleLay.visibility = View.VISIBLE
                        }
                        notifyItemChanged(position)
                    } else {
                        // A normal tap first reloads and re-filters the list for the current
                        // category, then opens the detail dialog for the tapped row.
                        historyItem = historyList[binding.historySp.selectedIndex].text.toString()
                        historySpListener()
                        binding.selectLay.visibility = View.GONE
                        binding.titleLay.visibility = View.VISIBLE
                        showDialogHistory(dataHistory)
                    }
                }
                Boom(holder.historyCv)
            }
        }
    }
}
