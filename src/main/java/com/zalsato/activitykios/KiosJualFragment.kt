/*
 * Shows the shop's products in a grid and sells them into a cart stored under the code "JUAL". The
 * grid can be narrowed by a category spinner and then by a name search, and `listKiosAll`,
 * `listKiosTemp` and `listKios` hold the full, category and on-screen results. Tapping a product,
 * or scanning its code, opens `jualDialog`. That dialog checks stock and price, then adds a
 * `KiosKeranjang` entry both to `listKeranjang` and to the database. `setKeranjang` merges entries
 * of the same product, and `setBottom` then recounts the badge, quantity and total. `kiosDb` must
 * be set in `onViewCreated` before any other step, and `showData` must create the adapter before
 * any filter method runs.
 */
package com.zalsato.activitykios

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.database.KiosJenis
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.FragmentKiosJualBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.talvorio.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks

/**
 * Acts as the `TextWatcher` of the search box and as the camera permission callback receiver.
 */
class KiosJualFragment : BaseFragment(), TextWatcher,
    PermissionCallbacks {
    /**
     * Set in `onCreateView`; reading `binding` before that throws.
     */
    private lateinit var _binding: FragmentKiosJualBinding
    private val binding get() = _binding

    /**
     * Both are assigned in `onViewCreated`; `kiosDb` comes from `ActivityKiosMain.dBKios` through
     * `!!`, so that must already be set when the view is created.
     */
    lateinit var myContext: Context
    lateinit var kiosDb: DBKios

    /**
     * Rows currently shown; replaced by every category filter, name search or reset.
     */
    private val listKios: MutableList<Kios> = ArrayList()
    /**
     * Full product list, replaced by reference in `showData` and sorted there by `kodeProduk`;
     * category filtering always starts from it.
     */
    private var listKiosAll: MutableList<Kios> = ArrayList()
    /**
     * Result of the last category choice; name searches run over it, and `reset` restores it.
     */
    private val listKiosTemp: MutableList<Kios> = ArrayList()

    /**
     * Nullable only because the cart screen's result is read into it. Every use goes through `!!`.
     */
    var listKeranjang: ArrayList<KiosKeranjang>? = ArrayList()
    /**
     * Snapshot of the stored "JUAL" cart rows, reread in `onResume` and in the empty branch of
     * `setKeranjang`.
     */
    private var listKeranjangTemp: ArrayList<KiosKeranjang> = arrayListOf()
    private var listProduk: List<KiosJenis> = arrayListOf()
    /**
     * Spinner entries: "Tampilkan Semua" first, then one per product type.
     */
    private var kiosList: MutableList<IconSpinnerItem> = ArrayList()

    /**
     * Label of the last spinner choice, compared literally with "Tampilkan Semua".
     */
    private var kiosItem: String = ""

    /**
     * Groups digits and drops fractions, e.g. 1500000 becomes "1,500,000" in an English locale.
     * Parsing elsewhere strips every non-digit, so separators of any locale are removed again.
     */
    var decimalFormat = DecimalFormat("#,###,###,###")
    /**
     * Twelve-digit timestamp of the sale, two digits each for day, month, year, hour, minute and
     * second.
     */
    var nowFormat = SimpleDateFormat("ddMMyyHHmmss")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment manager adds the returned root itself.
        _binding = FragmentKiosJualBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "---ONCREATEVIEW--")
        // The host activity is kept as the context for dialogs, intents and the grid.
        myContext = requireActivity()
        // Order matters. The database comes first, the layout manager precedes the adapter, and
        // `showData` creates the adapter that `setSp`'s callbacks and every filter use.
        kiosDb = ActivityKiosMain.dBKios!!
        initView()
        klikListener()
        setLayoutManager()
        showData()
        setSp()

        // Stored rows are loaded only into an empty in-memory cart, so a cart kept across view
        // recreation is not replaced. `onResume` then merges it and shows its totals.
        if (listKeranjang!!.isEmpty()) {
            listKeranjang = kiosDb.getChartbyKode("JUAL")
        }
    }

    /**
     * Null until `showData` runs; `reset`, `resetFull`, `filterList` and `filterSearch`
     * dereference it with `!!`.
     */
    private var adapter: KiosKeranjangAdapter? = null
    private fun klikListener() {
        binding.apply {
            searchJualKios.addTextChangedListener(this@KiosJualFragment)
            keranjang.setOnClickListener { openKeranjang() }
            // Returning true from `deleteKeranjang` consumes the long press, so the normal click
            // does not also open the cart.
            keranjang.setOnLongClickListener { deleteKeranjang() }
            resetJual.setOnClickListener {
                // Clearing the text also fires `onTextChanged`, which calls `reset` on its own.
                binding.searchJualKios.setText("")
                reset()
            }
            // Scanning goes through the camera permission check first.
            scanJual.setOnClickListener { cameraPermissions() }
        }
    }

    /**
     * On confirmation the in-memory cart is emptied. `setKeranjang` then takes its empty branch,
     * which deletes the stored rows and zeroes the totals.
     */
    private fun deleteKeranjang(): Boolean {
        val builder = AlertDialog.Builder(myContext)
        builder.setMessage("Hapus Data Keranjang?")
        builder.setPositiveButton("Ya") { dialogInterface, _ ->
            listKeranjang!!.clear()
            setKeranjang()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
        return true
    }

    /**
     * A non-empty cart is merged and recounted. An empty one purges its stored rows instead.
     */
    private fun setKeranjang() {
        if (listKeranjang!!.isNotEmpty()) {
            try {
                // Merge cart entries with the same product name, summing quantity and total
                var i = 0
                // Example: entries ("Gula", "2", "10,000") and ("Gula", "3", "15,000") become one
                // entry ("5", "25,000"). Only the in-memory list is merged; stored rows stay
                // separate.
                while (i < listKeranjang!!.size) {
                    AppLog.d(i.toString())
                    val check = listKeranjang!![i]
                    var o = i + 1
                    while (o < listKeranjang!!.size) {
                        val check2 = listKeranjang!![o]
                        if (check.nama == check2.nama) {
                            // Stripping `\D+` removes separators, and also any point or minus
                            // sign, so only whole non-negative digits are added.
                            check.jumlah = decimalFormat.format(
                                check.jumlah!!.replace("\\D+".toRegex(), "").toDouble()
                                        + check2.jumlah!!.replace("\\D+".toRegex(), "").toDouble()
                            )
                            check.total = decimalFormat.format(
                                check.total!!.replace("\\D+".toRegex(), "").toDouble()
                                        + check2.total!!.replace("\\D+".toRegex(), "").toDouble()
                            )
                            listKeranjang!!.remove(check2)
                            // The removal shifts the next entry into index `o`, so the index is
                            // stepped back to check that entry too.
                            o--
                        }
                        o++
                    }
                    i++
                }
                setBottom()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Runs only when the in-memory cart is empty. It clears the stored cart rows and
            // zeroes the totals.
            listKeranjangTemp = kiosDb.getChartbyKode("JUAL")
            listKeranjangTemp.forEach {
                kiosDb.deleteAllCart(it.id)
                setBottom()
            }
            binding.qtyJual.text = "0"
            binding.totalJual.text = "Rp. 0"
        }

    }

    /**
     * The badge shows the number of cart entries. Example: ("5", "25,000") and ("1", "3,000") give
     * quantity 6 and "Rp. 28,000". Sums are `Int`; a value past its range throws, so the total
     * label keeps its old text, while the quantity label may already be updated.
     */
    private fun setBottom() {
        binding.keranjang.apply {
            count = listKeranjang!!.size
        }
        var qty = 0
        try {
            for (value in listKeranjang!!) {
                qty += value.jumlah!!.replace("\\D+".toRegex(), "").toInt()
            }
            binding.qtyJual.text = decimalFormat.format(qty.toLong())

            var total = 0
            for (value in listKeranjang!!) {
                total += value.total!!.replace("\\D+".toRegex(), "").toInt()
            }
            binding.totalJual.text = "Rp. "
            binding.totalJual.append(decimalFormat.format(total.toLong()))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * The returned list replaces `listKeranjang` in `openActivityResultLauncher`.
     */
    private fun openKeranjang() {
        if (listKeranjang!!.isNotEmpty()) {
            val intent = Intent(myContext, ActivityKiosKeranjang::class.java)
            intent.putParcelableArrayListExtra("KIOS", listKeranjang)
            intent.putExtra("MODE", "JUAL")
            openActivityResultLauncher.launch(intent)
        } else {
            MyToast.show("Keranjang masih KOSONG")
        }
    }

    private fun setLayoutManager() {
        // Three product cards per row.
        val layoutManager = GridLayoutManager(myContext, 3)
        binding.kiosJualRv.layoutManager = layoutManager
    }

    private fun showData() {
        try {
            listKios.clear()
            listKiosAll.clear()
            listKiosTemp.clear()
            // The old list object is cleared before the new one is assigned; both copies below are
            // taken before sorting.
            listKiosAll = ActivityKiosMain.getListKiosAll()
            listKios.addAll(listKiosAll!!)
            listKiosTemp.addAll(listKiosAll!!)
            // The adapter holds `listKiosAll` itself, so the sort below reorders the adapter's
            // rows as well. `listKios` and `listKiosTemp` keep the unsorted order.
            adapter = KiosKeranjangAdapter(listKiosAll!!)
            binding.kiosJualRv.adapter = adapter
            adapter!!.notifyDataSetChanged()
            listKiosAll.sortWith { lhs: Kios, rhs: Kios ->
                lhs.kodeProduk.compareTo(rhs.kodeProduk)
            }
            // With no products there is nothing to scan, so the scan button is hidden.
            if (listKios!!.isEmpty()) {
                binding.scanJual.visibility = View.GONE
            } else {
                binding.scanJual.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // Any failure while loading is shown as a toast with the exception text.
            Toast.makeText(myContext, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reloads spinner items and products, which resets the category to all, and reapplies any
     * search text still in the box. It then rereads stored cart rows and recounts the cart.
     */
    override fun onResume() {
        super.onResume()
        setSp()
        showData()
        binding.searchJualKios.text.toString().let { if (it.isNotEmpty()) filterSearch(it) }
        listKeranjangTemp.clear()
        listKeranjangTemp = kiosDb.getChartbyKode("JUAL")
        setKeranjang()
        Log.d(TAG, "---ONRESUME--")
    }

    private fun initView() {
        binding.kiosJualSp.setIsFocusable(true)
    }

    /**
     * Rebuilt on each call from `getAllProduk`. The listener stores the chosen item's first
     * component, the label given to its constructor, and applies the category.
     */
    private fun setSp() {
        kiosList.clear()
        listProduk = kiosDb.getAllProduk()
        kiosList!!.add(IconSpinnerItem("Tampilkan Semua"))
        listProduk!!.forEach {
            kiosList!!.add(IconSpinnerItem(it.nama))
        }
        val adapter = IconSpinnerAdapter(binding.kiosJualSp)
        binding.kiosJualSp.setSpinnerAdapter(adapter)
        binding.kiosJualSp.setItems(kiosList!!)
        binding.kiosJualSp.setOnSpinnerItemSelectedListener { _: Int, _: IconSpinnerItem?, newIndex: Int, newItem: IconSpinnerItem ->
            kiosItem = newItem.component1().toString()
            spJualListener()
        }
    }

    /**
     * Always shows the full list first, then narrows it unless "Tampilkan Semua" was chosen. Text
     * left in the search box is not reapplied.
     */
    private fun spJualListener() {
        resetFull()
        if (kiosItem == "Tampilkan Semua") {
            resetFull()
        } else {
            filterList(kiosItem)
        }
    }

    /**
     * Shows the category result again after the search text is cleared.
     */
    private fun reset() {
        if (listKiosTemp != null) {
            listKios.clear()
            listKios!!.addAll(listKiosTemp!!)
            adapter!!.setFilter(listKios!!)
        }
    }

    /**
     * Puts the full list into the adapter and into both working lists.
     */
    private fun resetFull() {
        adapter!!.setFilter(listKiosAll!!)
        listKios.clear()
        listKios.addAll(listKiosAll!!)
        listKiosTemp.clear()
        listKiosTemp.addAll(listKiosAll!!)
    }

    /**
     * Matches `kodeProduk` against the type name as a case-insensitive substring, e.g. "Beras"
     * also matches "beras merah". Both working lists are set, so later searches stay inside the
     * category.
     */
    private fun filterList(query: String) {
        val list: MutableList<Kios> = ArrayList()
        for (kios in listKiosAll!!) {
            if (containsKeyword(kios.kodeProduk, query)) {
                list.add(kios)
            }
        }
        adapter!!.setFilter(list)
        listKios.clear()
        listKios.addAll(list)
        listKiosTemp.clear()
        listKiosTemp.addAll(list)
    }

    /**
     * Matches product names within the category result. Only `listKios` changes, so `reset` can
     * return to the unsearched category result.
     */
    private fun filterSearch(query: String) {
        val list: MutableList<Kios> = ArrayList()
        for (kios in listKiosTemp!!) {
            if (containsKeyword(kios.nama, query)) {
                list.add(kios)
            }
        }
        adapter!!.setFilter(list)
        listKios.clear()
        listKios.addAll(list)
    }

    /**
     * Stock must parse as a whole number (e.g. "10", not "10,5") before anything else. Otherwise a
     * toast is shown and no dialog opens.
     */
    private fun jualDialog(kios: Kios) {
        var jumlahDB = 0
        try {
            jumlahDB = kios.jumlah.toInt()
        } catch (e: Exception) {
            MyToast.show("Format Jumlah Stock salah,\n mohon direvisi dahulu")
            return
        }
        // The same for a price that is not a whole number: the totals below are counted from it.
        if (kios.harga.toIntOrNull() == null) {
            MyToast.show("Format Harga salah,\n mohon direvisi dahulu")
            return
        }

        // A dialog opens only for positive stock; zero or negative shows "Stok Produk KOSONG".
        if (jumlahDB > 0) {
            val dialog = AlertDialog.Builder(myContext).create()
            val inflater: LayoutInflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.dialog_kios_jual, null)

            dialog.setView(dialogLayout)
            val tvNamaProduk = dialogLayout.findViewById<TextView>(R.id.nama_produk)
            val tvSatuan = dialogLayout.findViewById<TextView>(R.id.satuan)
            val tvHarga = dialogLayout.findViewById<TextView>(R.id.harga)
            val tvKodeProduk = dialogLayout.findViewById<TextView>(R.id.kode_produk)
            val editJumlah = dialogLayout.findViewById<TextInputEditText>(R.id.jumlah)
            val tvTotal = dialogLayout.findViewById<TextView>(R.id.total)
            val btnJual = dialogLayout.findViewById<MaterialButton>(R.id.jual)
            val btnBatal = dialogLayout.findViewById<MaterialButton>(R.id.batal)

            val namaProduk: String = kios.nama
            val satuan: String = kios.satuan

            tvNamaProduk.text = namaProduk
            // The starting total equals one unit's price, matching the quantity of "1" set below.
            // That text is set before the watcher is added, so it fires no watcher call.
            tvHarga.text = decimalFormat.format(kios.harga.toInt().toLong())
            tvSatuan.text = "Harga/"
            tvSatuan.append(satuan)
            // The code line is the `getKodeProduk` result followed by the product's `kode`.
            tvKodeProduk.text = kiosDb.getKodeProduk(kios.kodeProduk)
            tvKodeProduk.append(" " + kios.kode)
            tvTotal.text = decimalFormat.format(
                kios.harga.toInt().toLong()
            )
            editJumlah.setText("1")

            // Recomputes the shown total on every edit and marks a quantity the stock cannot
            // cover.
            editJumlah.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // An empty box shows total "0" and clears the error; `afterTextChanged` then
                    // does nothing.
                    if (s.isEmpty()) {
                        tvTotal.text = "0"
                        editJumlah.error = null
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        try {
                            // Example: 3 × 2500 shows "7,500". Input that is not a number shows
                            // "0".
                            val total = s.toString().toDouble() * kios.harga.toDouble()
                            tvTotal.text = decimalFormat.format(total)
                        } catch (e: Exception) {
                            tvTotal.text = "0"
                            e.printStackTrace()
                        }
                        // The typed quantity alone is checked first. If the product is already in
                        // the cart, the typed amount plus the cart amount decides instead: stock
                        // 10, cart 7, typing 4 gives 11 and "Stock Kurang".
                        if (s.toString().toInt() > kios.jumlah.toInt()) {
                            editJumlah.error = "Stock Kurang"
                        } else {
                            editJumlah.error = null
                        }
                        listKeranjang!!.forEach {
                            if (it.nama == namaProduk) {
                                val temp: Double = it.jumlah!!.replace("\\D+".toRegex(), "").toDouble() +
                                        s.toString().replace("\\D+".toRegex(), "").toDouble()
                                if (temp > kios.jumlah.toDouble()) {
                                    editJumlah.error = "Stock Kurang"
                                } else {
                                    editJumlah.error = null
                                }
                            }
                        }
                    }
                }
            })

            // The sale time is taken at the moment of the click.
            btnJual.setOnClickListener {
                val millis = System.currentTimeMillis()
                val date = Date(millis)
                val dateNow = nowFormat.format(date)
                val jumlah = editJumlah.text.toString()
                if (TextUtils.isEmpty(jumlah)) {
                    editJumlah.error = "Empty"
                } else {
                    // The typed quantity plus any cart quantity of this product is compared with stock.
                    val jumlahKeranjang = listKeranjang!!.filter { it.nama == namaProduk }
                        .sumOf { it.jumlah!!.replace("\\D+".toRegex(), "").toInt() }
                    // Example: stock 10, cart 7, quantity 4 shows the error, and the dialog stays
                    // open.
                    if (jumlah.toInt() + jumlahKeranjang > kios.jumlah.toInt()) {
                        editJumlah.error = "Stock Kurang dari jumlah Jual"
                    } else {
                        // Price and quantity lose their separators, e.g. "2,500" becomes "2500".
                        // The total keeps its formatted text, which `setKeranjang` and `setBottom`
                        // strip again when summing.
                        val harga = Regex("\\D+").replace(tvHarga.text.toString(), "")
                        val Jumlah = Regex("\\D+").replace(editJumlah.text.toString(), "")
                        val Total = tvTotal.text.toString()
                        val beli = Regex("\\D+").replace(kios.beli, "")
                        // Margin per sale is (price − purchase price) × quantity, e.g. (2500 −
                        // 2000) × 3 = 1500, stored as "1,500".
                        val value = (harga.toDouble() - beli.toDouble()) * Jumlah.toDouble()
                        val penjualan = decimalFormat.format(value)
                        binding.keranjang.visibility = View.VISIBLE
                        val keranjang =
                            KiosKeranjang("JUAL", namaProduk, harga, Jumlah, Total, satuan, dateNow, penjualan)
                        // The entry is kept in memory and stored under "JUAL". `setKeranjang` then
                        // merges it with any entry of the same name and refreshes the totals.
                        listKeranjang!!.add(keranjang)
                        kiosDb.insertCartTemp("JUAL", namaProduk, harga, Jumlah, Total, satuan, dateNow, penjualan)
                        setKeranjang()
                        dialog.dismiss()
                    }
                }
            }
            btnBatal.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } else {
            MyToast.show("Stok Produk KOSONG")
        }
    }

    /**
     * Each keystroke searches by name within the current category.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // An empty query restores the current category result. The reset button is shown only
        // while there is text.
        if (s.isNotEmpty()) {
            filterSearch(s.toString())
        } else {
            reset()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            binding.resetJual.visibility = View.VISIBLE
        } else {
            binding.resetJual.visibility = View.GONE
        }
    }

    /**
     * Case-insensitive substring test; `Locale.ROOT` keeps the result independent of the device
     * language. An empty `items` matches every line.
     */
    private fun containsKeyword(line: String, items: String): Boolean {
		return line.lowercase(Locale.ROOT)
			.contains(items.lowercase(Locale.ROOT))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls the callbacks below and reruns the
        // method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Nothing is done here; after a grant EasyPermissions reruns `cameraPermissions`.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    /**
     * Runs again after the camera grant, now takes the `hasPermissions` branch and opens the
     * scanner.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraPermissions() {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanProduk()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Passes `SCAN_CODE` true and `QR_CODE` false to `ScanActivity`; its answer arrives in
     * `scanActivityResultLauncher`.
     */
    private fun startScanProduk() {
        val intent = Intent(myContext, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, because launchers must be registered before the
     * fragment is created. A code not found in `listKiosAll` does nothing. Otherwise the product's
     * name fills the search box, and the row is reread from the database by `kode` before the
     * dialog opens.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val scanResult = data!!.getStringExtra("SCAN_RESULT")
            val kios = listKiosAll.find { it.kode == scanResult } ?: return@registerForActivityResult
            val scan = kios.kode
            binding.searchJualKios.setText(kios.nama)
            filterSearch(kios.nama)
            val kiosByKode = kiosDb.getKiosbyKode(scan)
            jualDialog(kiosByKode!!)
        }
    }

    /**
     * The returned list replaces the in-memory cart. `setKeranjang` then merges it, or deletes the
     * stored rows if it came back empty.
     */
    private val openActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            listKeranjang = data!!.getParcelableArrayListExtra("KIOS")
            setKeranjang()
        }
    }

    /**
     * Uses the fragment's `decimalFormat`, `kiosDb` and `jualDialog`. `setFilter` swaps the list
     * reference and redraws every row.
     */
    inner class KiosKeranjangAdapter(var list: List<Kios>) : RecyclerView.Adapter<KiosKeranjangAdapter.KiosProdukHolder>() {
        fun setFilter(list: List<Kios>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosProdukHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val listItem = layoutInflater.inflate(R.layout.adapter_kios_list_jual, parent, false)
            return KiosProdukHolder(listItem)
        }

        /**
         * A tap sells this row's `Kios` object as held in the list. Unlike the scan path, it is
         * not reread from the database.
         */
        override fun onBindViewHolder(holder: KiosProdukHolder, position: Int) {
            val kios = list[position]
            holder.produkNama.text = kios.nama.uppercase(Locale.ROOT)
            holder.produkStock.text = "/" + kios.satuan
            // A price that is not a whole number within Int range shows "Rp.-" instead.
            try {
                holder.produkHarga.text = "Rp." + decimalFormat.format(kios.harga.toInt().toLong())
            } catch (e: Exception) {
                holder.produkHarga.text = "Rp.-"
            }

            // Queries the database on every bind. A non-empty result is loaded as a file path;
            // otherwise the default drawable is shown.
            val dir = kiosDb.getIconJenis(kios.kodeProduk)
            if (dir != null && dir.isNotEmpty()) {
                GlideApp.with(this@KiosJualFragment).load(File(dir)).fitCenter().into(holder.produkIcon)
            } else {
                GlideApp.with(this@KiosJualFragment).load(R.drawable.ic_ship).fitCenter().into(holder.produkIcon)
            }

            try {
                holder.produkJumlah.text = kios.jumlah
            } catch (e: java.lang.Exception) {
                holder.produkJumlah.text = ""
            }
            holder.produkJenis.text = kios.kodeProduk.uppercase(Locale.ROOT)
            holder.itemView.setOnClickListener { jualDialog(kios) }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the row's views once per inflated row and reuses them on each bind.
         */
        inner class KiosProdukHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val produkJenis: TextView = itemView.findViewById(R.id.produkJenis)
            val produkNama: TextView = itemView.findViewById(R.id.produkNama)
            val produkHarga: TextView = itemView.findViewById(R.id.produkHarga)
            val produkStock: TextView = itemView.findViewById(R.id.produkStock)
            var produkIcon: ImageView = itemView.findViewById(R.id.produkIcon)
            var produkJumlah: TextView = itemView.findViewById(R.id.produkJumlah)
        }
    }

    companion object {
        private const val TAG = "KiosJualFragment"
    }
}
