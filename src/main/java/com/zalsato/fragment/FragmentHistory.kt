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

class FragmentHistory : BaseFragment(), TextWatcher {
    companion object {
        /**
         * This is shared by every instance of the fragment and reassigned on each onCreateView. It
         * is only usable after the first view has been created.
         */
        private lateinit var dbHandler: DbHistory
    }

    private lateinit var _binding: FragmentHistoryBinding
    private val binding get() = _binding

    private val list: MutableList<DataHistory> = ArrayList()
    private var listAll: MutableList<DataHistory> = ArrayList()
    var sele = 0

    private var adapter: HistoryAdapter? = null
    private var context1: Context? = null
    var historyItem: String? = null
    var tglAwal = ""
    var tglAkhir = ""
    var tglAkhir1 = ""
    private var dateAwal: Date? = null
    private var dateAkhir: Date? = null
    private var dateAkhir1: Date? = null
    private var returnDate: Date? = null
    private var csServer: String? = null
    private var csSplit: Array<String>? = null
    private var myClipboard: ClipboardManager? = null
    private val listTemp = ArrayList<DataHistory>()
    private var loginModel: LoginViewModel? = null
    var pesanViewModel: LoadViewModel? = null
    private var formatComplen: String? = null
    private var containsKey: String? = null
    private var containsKey2: String? = null
    private var namaBuku: String? = null
    var dataHistory: MutableList<DataHistory> = ArrayList()
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var dateFormat = SimpleDateFormat("dd/MM/yy")
    /**
     * This groups digits in thousands using the default locale, for example 1234567 becomes
     * "1,234,567" in an English locale.
     */
    var decimalFormat = DecimalFormat("#,###,###,###,###")
    /**
     * This gives a 12-digit timestamp with no separators.
     */
    var dateFormatE = SimpleDateFormat("yyMMddHHmmss")
    var counterGet = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)

        context1 = activity
        // context1 is the host activity, so this throws if the fragment is not attached.
        dbHandler = DbHistory.getInstance(context1!!)
        loginModel = ActivityMain.getInstance()!!.loginModel

        // Order matters. getMenu fills historyList before initView hands it to the spinner.
        getData()
        getMenu()
        initView()

        binding.include.historyRv.layoutManager = LinearLayoutManager(context1)
        adapter = HistoryAdapter(listAll)
        binding.include.historyRv.adapter = adapter

        showData()

        binding.menu.setOnClickListener { ActivityMain.togelDrawer() }

        pesanViewModel = ActivityMain.getInstance()!!.loadModel
        // This is bound to the view lifecycle, so the observer is dropped when the view is
        // destroyed. Each emission reloads the list.
        pesanViewModel!!.pesanChat_2.observe(viewLifecycleOwner) { s: String? ->
            Log.d("getPesanChat ", "$s")
            showData()
        }


        setBackColor(context1!!, binding.root)

        myClipboard = context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        return binding.root
    }


    private var menuGrids = ArrayList<MenuGrid>()
    var historyList: MutableList<IconSpinnerItem> = ArrayList()

    fun getData() {
        // cs_center is a comma-separated list, and domainSp indexes into it. The !! throws if
        // cs_center is null.
        csSplit = Setup.getXmppSetup(requireContext()).cs_center!!.split(",".toRegex()).toTypedArray()
        val domainIdx = Util.getLoginForm().domainSp
        // If domainSp is out of range, the exception is swallowed and csServer keeps its previous
        // value, which is null on first load.
        try {
            csServer = csSplit!![domainIdx]
        } catch (ignored: Exception) {
            ignored.stackTrace
        }
    }

    private fun getMenu() {
        // Both lists are cleared first so that repeated calls do not duplicate entries.
        menuGrids.clear()

        historyList.clear()
        // The three fixed entries always occupy indexes 0 to 2, and menu entries follow them.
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

        try {
            // If menuData2 is null, the !! throws before assignment. menuGrids then stays empty
            // and only the fixed entries are offered.
            menuGrids = MenuExtension().menuData2!!
            AppLog.d("e.message")
        } catch (e: Exception) {
            AppLog.d("e.message")
        }

        for (model in menuGrids) {
            if (model.show) {
                // Hidden entries and ActivityKiosMain are never added as history categories.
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
        binding.resetSelect.setOnClickListener {
            resetFull()
            // historyItem is re-read from the current spinner selection so the filter is reapplied
            // to the same category.
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()

            historySpListener()
        }

        binding.reset.setOnClickListener {
            binding.searchHistory.setText("")
            reset()
        }
        binding.searchHistory.addTextChangedListener(this)
        binding.historySp.setSpinnerAdapter(IconSpinnerAdapter(binding.historySp))
        binding.historySp.setItems(historyList)
        binding.historySp.selectItemByIndex(0)
        binding.historySp.setIsFocusable(true)
        binding.historySp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            historyItem = newItem.text.toString()

            historySpListener()
        }

        binding.filter.setOnClickListener { openCalender() }
        binding.filterCl.visibility = View.GONE
        binding.searchCl.visibility = View.VISIBLE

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

}
