/*
 * Shows the kiosk's stored products in a list where the user can narrow, search, add, edit and
 * delete them. showData loads all products from ActivityKiosMain into kiosProdukListAll. The type
 * spinner copies a subset into kiosProdukListTemp, typed search filters that subset into
 * kiosProdukList, and the adapter is pointed at whichever list is current. Add, edit and delete
 * write through dbKios, then reload with showData and reapply the spinner choice with
 * spProdukListener. Barcode scans need the camera permission and return through one of three
 * result launchers, chosen by a code of 0, 1 or 2, which fill the add field, the edit field or the
 * search box.
 */
package com.zalsato.activitykios

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.database.KiosJenis
import com.zalsato.databinding.FragmentKiosProdukBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import com.skydoves.powerspinner.PowerSpinnerView
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * The fragment is itself the search box's TextWatcher and the EasyPermissions callback target, so
 * those events arrive in the overrides below.
 */
class KiosPodukFragment : BaseFragment(), TextWatcher, EasyPermissions.PermissionCallbacks {
    /**
     * Rows currently shown; every filter and reset clears and refills it.
     */
    private val kiosProdukList: MutableList<Kios> = ArrayList<Kios>()
    var adapter: KiosProdukAdapter? = null
    /**
     * Result of the type filter and the base that text search filters from, so each keystroke
     * searches the whole type selection rather than the previous result.
     */
    private val kiosProdukListTemp: MutableList<Kios> = ArrayList<Kios>()
    var myContext: Context? = null
    private var listJenisProduk: List<KiosJenis> = ArrayList<KiosJenis>()
    /**
     * Filter spinner items, with "Tampilkan Semua" at index 0 followed by one item per stored
     * type.
     */
    private val kiosSpProdukList: MutableList<IconSpinnerItem> = ArrayList<IconSpinnerItem>()
    /**
     * Add dialog spinner items, one per stored type and no "show all" entry, so index i maps
     * straight to type i.
     */
    private val kiosSpDialogList: MutableList<IconSpinnerItem> = ArrayList<IconSpinnerItem>()
    /**
     * Full product list, replaced by each showData call and sorted there by kodeProduk.
     */
    private var kiosProdukListAll: MutableList<Kios> = ArrayList<Kios>()
    /**
     * Unit last picked in the add dialog's unit spinner; as a fragment field it keeps that value
     * after the dialog closes.
     */
    private var getSatuan: String? = null
    /**
     * Label of the chosen filter item; "Tampilkan Semua" means no type filter.
     */
    private var kiosProdukItem: String? = "Tampilkan Semua"

    /**
     * Index read back from the filter spinner; spProdukListener acts only when it is above -1.
     */
    private var spPos = -1
    var dbKios: DBKios? = null
    /**
     * Code fields of the open add or edit dialog, kept as fields so the scan launchers can write
     * into them; each is assigned only when its dialog opens.
     */
    private lateinit var kodeAdd: TextInputEditText
    private lateinit var kodeEdit: TextInputEditText
    /**
     * Assigned in onCreateView; reading binding before that throws because the property is
     * lateinit.
     */
    private lateinit var _binding: FragmentKiosProdukBinding
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "---ONCREATE--")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentKiosProdukBinding.inflate(inflater, container, false)
        Log.d(TAG, "---ONCREATEVIEW--")
        myContext = activity
        // dbKios is taken here, before the spinner, list or dialog code reads it; the list itself
        // is filled later in onViewCreated.
        dbKios = ActivityKiosMain.dBKios
        initView()
        clickListener()

        binding.kiosProdukRv!!.setHasFixedSize(true)
        binding.kiosProdukRv!!.layoutManager = LinearLayoutManager(myContext)
        binding.kiosProdukRv!!.itemAnimator = DefaultItemAnimator()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "---ONVIEWCREATE--")
        setSp()
        showData()
    }

    /**
     * Also runs right after onViewCreated on first show, so the spinner and list load twice then;
     * each return to the fragment puts the spinner back at index 0 and the list back to all
     * products.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "---ONRESUME--")
        setSp()
        showData()
    }

    private fun initView() {
        binding.kiosProdukSp!!.setIsFocusable(true)
    }

    private fun clickListener() {
        binding.tambahProduk!!.setOnClickListener { addProdukDialog() }

        // Every edit of the search box, including setText calls made by this class, runs
        // onTextChanged and afterTextChanged.
        binding.searchProdukKios!!.addTextChangedListener(this)

        // Clearing the text already triggers reset through onTextChanged; the explicit call
        // restores the base list once more.
        binding.resetProduk!!.setOnClickListener {
            binding.searchProdukKios!!.setText("")
            reset()
        }
        // Code 2 sends the scan result to the search box.
        binding.scanProduk!!.setOnClickListener { cameraPermissions(2) }
        // Runs in onCreateView before showData fills the list, so the stored products are asked
        // for here: the button shows only when there is a product to find.
        if (ActivityKiosMain.getListKiosAll().isEmpty()) {
            binding.scanProduk!!.visibility = View.GONE
        } else {
            binding.scanProduk!!.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the filter spinner from the types in dbKios. spProdukListener reads labels from
     * kiosSpProdukList by the spinner's index, so the items given to the spinner must come from
     * this same list in this order.
     */
    private fun setSp() {
        kiosSpProdukList.clear()
        listJenisProduk = dbKios!!.getAllProduk()

        kiosSpProdukList.add(IconSpinnerItem("Tampilkan Semua"))
        for (jenis in listJenisProduk) {
            var nama: String = jenis.nama.orEmpty()

            kiosSpProdukList.add(IconSpinnerItem(nama))
        }

        val adapter = IconSpinnerAdapter(binding.kiosProdukSp!!)
        binding.kiosProdukSp!!.setSpinnerAdapter(adapter)
        binding.kiosProdukSp!!.setItems(kiosSpProdukList)
        // set default selected item
        binding.kiosProdukSp!!.selectItemByIndex(0) // set default selected item
        // The lambda ignores its arguments; spProdukListener reads the selection back from the
        // spinner.
        binding.kiosProdukSp!!.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex: Int, oldItem: IconSpinnerItem?, newIndex: Int, newItem: IconSpinnerItem -> this.spProdukListener() }
    }

    /**
     * Reloads all products, copies them into the displayed and base lists, and gives a new adapter
     * the full list object itself. Any exception in these steps, including one from the sort, ends
     * in a toast rather than a crash.
     */
    private fun showData() {
        try {
            kiosProdukList.clear()
            kiosProdukListTemp.clear()
            kiosProdukListAll.clear()
            kiosProdukListAll = ActivityKiosMain.getListKiosAll()
            kiosProdukList.addAll(kiosProdukListAll)
            kiosProdukListTemp.addAll(kiosProdukListAll)
            adapter = KiosProdukAdapter(kiosProdukListAll)
            binding.kiosProdukRv!!.adapter = adapter
            adapter!!.notifyDataSetChanged()
            // The adapter holds this same list object, so sorting it in place after notify still
            // orders the rows by kodeProduk; the copies made above are not reordered.
            kiosProdukListAll.sortWith { lhs: Kios, rhs: Kios -> lhs.kodeProduk!!.compareTo(rhs.kodeProduk!!) }
        } catch (e: Exception) {
            MyToast.show("Error $e")
        }
    }

    /**
     * Reapplies the spinner choice from scratch. It is called after each add, edit and delete so
     * the list keeps showing the chosen type.
     */
    private fun spProdukListener() {
        spPos = binding.kiosProdukSp!!.selectedIndex
        if (spPos > -1) {
            kiosProdukItem = kiosSpProdukList[binding.kiosProdukSp!!.selectedIndex].text.toString()
            // Order matters: resetFull restores all three lists to every product, clearing the
            // search box then resets the shown rows to that full base, and only after that does
            // the type filter narrow both lists.
            resetFull()
            binding.searchProdukKios!!.setText("")

            if (kiosProdukItem == "Tampilkan Semua") {
                filterAllProduk()
            } else {
                filterListProduk(kiosProdukItem)
            }
        }
    }

    /**
     * Example: with the base list holding "Beras Merah" and "Gula", typing "be" leaves only "Beras
     * Merah"; deleting back to an empty box shows both again through reset.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.length > 0) {
            val query = s.toString()
            filterProduk(query)
        } else {
            reset()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * The reset button is visible only while the search box holds text.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.toString().length > 0) {
            binding.resetProduk!!.setVisibility(View.VISIBLE)
        } else {
            binding.resetProduk!!.setVisibility(View.GONE)
        }
    }

    /**
     * Shows every product and makes the full list the base for text search.
     */
    private fun filterAllProduk() {
        kiosProdukList.clear()
        kiosProdukListTemp.clear()
        adapter!!.setFilter(kiosProdukListAll)
        kiosProdukList.addAll(kiosProdukListAll)
        kiosProdukListTemp.addAll(kiosProdukListAll)
    }

    /**
     * Keeps products whose kodeProduk equals the chosen type label exactly, case included: label
     * "Sembako" matches "Sembako" but not "sembako". Both lists receive the result, so later text
     * search stays inside that type.
     */
    private fun filterListProduk(items: String?) {
        var rep = " "
        val filtered: MutableList<Kios> = ArrayList<Kios>()
        for (item in kiosProdukListAll) {
            rep = item.kodeProduk.orEmpty()
            if (rep == items) {
                filtered.add(item)
            }
        }
        // After the loop, rep holds the last product's code, whether or not it matched, and that
        // is what gets logged.
        Log.d("filterList", rep)
        Log.d("filterList2", items.orEmpty())
        adapter!!.setFilter(filtered)
        kiosProdukList.clear()
        kiosProdukList.addAll(filtered)
        kiosProdukListTemp.clear()
        kiosProdukListTemp.addAll(filtered)
    }

    /**
     * Searches kiosProdukListTemp, not the full list, so only products of the selected type can
     * match; kiosProdukListTemp itself is left unchanged.
     */
    private fun filterProduk(query: String) {
        val filtered: MutableList<Kios> = ArrayList<Kios>()
        for (item in kiosProdukListTemp) {
            if (containsKeyword(item.nama.orEmpty(), query)) {
                filtered.add(item)
            }
        }
        adapter!!.setFilter(filtered)
        kiosProdukList.clear()
        kiosProdukList.addAll(filtered)
    }

    /**
     * Shows the base list again. Afterwards the adapter holds kiosProdukList itself, so later
     * clear and addAll calls on that list change the adapter's data directly.
     */
    fun reset() {
        if (kiosProdukListTemp != null) {
            kiosProdukList.clear()
            kiosProdukList.addAll(kiosProdukListTemp)
            adapter!!.setFilter(kiosProdukList)
        }
    }

    /**
     * Undoes any type or text filter, making all products both the shown rows and the search base.
     */
    private fun resetFull() {
        adapter!!.setFilter(kiosProdukListAll)
        kiosProdukList.clear()
        kiosProdukList.addAll(kiosProdukListAll)
        kiosProdukListTemp.clear()
        kiosProdukListTemp.addAll(kiosProdukListAll)
    }

    /**
     * Asks for confirmation first. On yes, the row is deleted by id and the db closed, then the
     * list is reloaded and the spinner filter reapplied, which also clears the search box; on no,
     * the data stays as it is.
     */
    private fun deleteData(kios: Kios) {
        val builder = AlertDialog.Builder(myContext!!)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialogInterface, i ->
            dbKios!!.deleteKios(kios.id)
            dbKios!!.closeDb()
            showData()
            spProdukListener()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface, i -> dialogInterface.dismiss() }
        builder.show()
    }

    /**
     * Case-insensitive substring test using root-locale lowercasing, so "gula" matches "Gula
     * Pasir"; an empty query matches every line.
     */
    private fun containsKeyword(line: String, items: String): Boolean {
        val line = line.lowercase(Locale.ROOT)
        val items = items.lowercase(Locale.ROOT)
        return line.contains(items)
    }

    /**
     * The type list is read fresh from dbKios on each open. With no types stored, no dialog is
     * built and a toast asks for a type to be created first.
     */
    private fun addProdukDialog() {
        kiosSpDialogList.clear()
        listJenisProduk = dbKios!!.getAllProduk()

        for (jenis in listJenisProduk) {
            var nama: String = jenis.nama.orEmpty()

            kiosSpDialogList.add(IconSpinnerItem(nama))
        }

        if (kiosSpDialogList.isNotEmpty()) {
            val dialog = AlertDialog.Builder(myContext!!).create()
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_kios_produk, null)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setView(dialogView)
            val produkSp = dialogView.findViewById<PowerSpinnerView>(R.id.produkSp)
            kodeAdd = dialogView.findViewById<TextInputEditText>(R.id.kode)
            val scanProduk = dialogView.findViewById<ImageView>(R.id.scan)
            val inputNama = dialogView.findViewById<TextInputEditText>(R.id.nama)
            val inputHarga = dialogView.findViewById<TextInputEditText>(R.id.harga)
            val inputStock = dialogView.findViewById<TextInputEditText>(R.id.jumlah)
            val inputBeli = dialogView.findViewById<TextInputEditText>(R.id.beli)
            val itemSatuan = dialogView.findViewById<PowerSpinnerView>(R.id.satuanSp)
            val setProduk = dialogView.findViewById<MaterialButton>(R.id.simpan)
            val batalProduk = dialogView.findViewById<MaterialButton>(R.id.batal)
            produkSp!!.setIsFocusable(true)
            itemSatuan!!.setIsFocusable(true)
            // Each unit selection is stored in getSatuan, which the save button reads.
            itemSatuan.setOnSpinnerItemSelectedListener<String> { oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String ->
                getSatuan = newItem
            }
            val adapterProduk = IconSpinnerAdapter(produkSp)
            produkSp.setSpinnerAdapter(adapterProduk)
            produkSp.setItems(kiosSpDialogList)
            // Code 0 sends the scan result to this dialog's code field.
            scanProduk.setOnClickListener { cameraPermissions(0) }
            setProduk.setOnClickListener {
                // Saving needs both a type and a unit chosen, otherwise only a toast appears.
                // Price and name must then be filled, while an empty stock or buy price is saved
                // as "0".
                if (produkSp.selectedIndex > -1 && itemSatuan.selectedIndex > -1) {
                    val getKode = kodeAdd.text!!.toString()
                    val getNama = inputNama.text!!.toString()
                    val getHarga = inputHarga.text!!.toString()
                    val getRealStock = inputStock.text!!.toString()
                    val getHargaBeli = inputBeli.text!!.toString()
                    val getJenis = kiosSpDialogList[produkSp.selectedIndex].text.toString()
                    if (getHarga.isEmpty()) {
                        inputHarga.setError("Empty")
                        return@setOnClickListener
                    }
                    if (getNama.isEmpty()) {
                        inputNama.setError("Empty")
                        return@setOnClickListener
                    }
                    val getStock: String = if (getRealStock.isEmpty()) "0" else getRealStock
                    val getBeli: String = if (getHargaBeli.isEmpty()) "0" else getHargaBeli
                    try {
                        dbKios!!.insertKios(getKode, getNama, getJenis, getHarga, getSatuan!!, getStock, getBeli)
                        dbKios!!.closeDb()
                        MyToast.show("SIMPAN SUKSES\n" + getKode + " " + getNama + " " + getJenis + " " + getHarga + " " + getSatuan)
                        showData()
                        spProdukListener()
                    } catch (e: Exception) {
                        kodeAdd.setError("error")
                        MyToast.show("SIMPAN GAGAL\n$e")
                        e.stackTrace
                    }
                    // Reached after both success and failure, so the dialog closes either way.
                    dialog.dismiss()
                } else {
                    MyToast.show("Pilih Jenis Produk Dahulu")
                }
            }
            batalProduk.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } else {
            MyToast.show("Buat Jenis Produk dahulu")
        }
    }

    /**
     * Opens with every field filled from the product. The type and unit fields are shown but
     * disabled, so only code, name, prices and stock can change.
     */
    private fun editProdukDialog(kios: Kios) {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_kios_produk_edit, null)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogView)
        val produk = dialogView.findViewById<TextInputEditText>(R.id.produk)
        val satuan = dialogView.findViewById<TextInputEditText>(R.id.satuan)
        kodeEdit = dialogView.findViewById<TextInputEditText>(R.id.kode)
        val inputNama = dialogView.findViewById<TextInputEditText>(R.id.nama)
        val inputHarga = dialogView.findViewById<TextInputEditText>(R.id.harga)
        val inputStock = dialogView.findViewById<TextInputEditText>(R.id.jumlah)
        val inputBeli = dialogView.findViewById<TextInputEditText>(R.id.beli)
        val scanProduk = dialogView.findViewById<ImageView>(R.id.scan)
        val setKios = dialogView.findViewById<MaterialButton>(R.id.simpan)
        val batal = dialogView.findViewById<MaterialButton>(R.id.batal)
        produk.setText(kios.kodeProduk)
        satuan.setText(kios.satuan)
        kodeEdit.setText(kios.kode)
        inputNama.setText(kios.nama)
        inputHarga.setText(kios.harga)
        inputStock.setText(kios.jumlah)
        inputBeli.setText(kios.beli)
        produk.setEnabled(false)
        satuan.setEnabled(false)
        // Code 1 sends the scan result to this dialog's code field.
        scanProduk.setOnClickListener { cameraPermissions(1) }
        setKios.setOnClickListener {
            val getId = kios.id
            val getProduk = produk.text!!.toString()
            val getKode = kodeEdit.text!!.toString()
            val getNama = inputNama.text!!.toString()
            val getHarga = inputHarga.text!!.toString()
            val getSatuan = satuan.text!!.toString()
            val getStock = inputStock.text!!.toString()
            val getBeli = inputBeli.text!!.toString()
            // Empty fields are checked in this order: buy price, stock, sale price, name. Only the
            // first empty one gets an error, and nothing is saved.
            if (getBeli.isEmpty()) {
                inputBeli.setError("Empty")
                return@setOnClickListener
            }
            if (getStock.isEmpty()) {
                inputStock.setError("Empty")
                return@setOnClickListener
            }
            if (getHarga.isEmpty()) {
                inputHarga.setError("Empty")
                return@setOnClickListener
            }
            if (getNama.isEmpty()) {
                inputNama.setError("Empty")
                return@setOnClickListener
            }
            // Stock above zero needs a buy price: stock 5 with buy price 0 is rejected, stock 0
            // with buy price 0 is accepted. Values that are not whole numbers pass, as in the list.
            if ((getStock.toIntOrNull() ?: 0) > 0 && getBeli.toIntOrNull() == 0) {
                inputBeli.setError("Atur harga beli")
                return@setOnClickListener
            }
            // A failed update returns before dismiss, so unlike the add dialog this one stays open
            // for correction.
            try {
                dbKios!!.updateKios(getId, getKode, getNama, getProduk, getHarga, getSatuan, getStock, getBeli)
            } catch (e: Exception) {
                kodeEdit.setError("error")
                MyToast.show("SIMPAN GAGAL\nKode Produk ada yang sama")
                return@setOnClickListener
            }
            showData()
            spProdukListener()
            MyToast.show("$getKode $getNama $getProduk $getHarga $getSatuan")
            dialog.dismiss()
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Both callbacks are empty, so a grant or denial reported here starts no scan.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {}

    /**
     * kode selects where the scan result goes: 0 the add dialog, 1 the edit dialog, 2 the search
     * box. Without the camera permission, this call only requests it and starts no scan.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraPermissions(kode: Int) {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanProduk(kode)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                *arrayOf<String>(Manifest.permission.CAMERA)
            )
        }
    }

    /**
     * All three uses launch the scanner with the same extras and differ only in the launcher; a
     * kode outside 0 to 2 launches nothing.
     */
    private fun startScanProduk(kode: Int) {
        val intent = Intent(myContext, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        when (kode) {
            0 -> scanAddLauncher.launch(intent)
            1 -> scanEditLauncher.launch(intent)
            2 -> scanSearchLauncher.launch(intent)
        }
    }

    /**
     * Launchers are registered as field initializers during construction, since the Activity
     * Result API needs them registered before the fragment is created. Only RESULT_OK is handled,
     * so a cancelled scan changes nothing.
     */
    private val scanAddLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val resultScan = intent!!.getStringExtra("SCAN_RESULT")
                kodeAdd.setText(resultScan)
            }
        }
    /**
     * Fills the edit dialog's code field, assigned when that dialog opened.
     */
    private val scanEditLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val resultScan = intent!!.getStringExtra("SCAN_RESULT")
                kodeEdit.setText(resultScan)
            }
        }
    /**
     * The product is looked up among all products, but setting the search text runs onTextChanged,
     * and filterProduk searches only kiosProdukListTemp, so a product outside the selected type
     * shows no rows. A code that matches no product changes nothing.
     */
    private val scanSearchLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val resultScan = intent!!.getStringExtra("SCAN_RESULT")
                // search the first product whose barcode matches the scan
                for (kios in kiosProdukListAll) {
                    if (kios.kode == resultScan) {
                        binding.searchProdukKios!!.setText(kios.nama)
                        filterProduk(kios.nama)
                        return@registerForActivityResult
                    }
                }
            }
        }

    /**
     * Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied for
     * this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Holds a reference to whichever list it was last given, not a copy; setFilter swaps that
     * reference and redraws every row.
     */
    inner class KiosProdukAdapter(var list: MutableList<Kios>) : RecyclerView.Adapter<KiosProdukAdapter.KiosProdukHolder>() {
        fun setFilter(list: MutableList<Kios>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosProdukHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_kios_produk, parent, false)
            return KiosProdukHolder(view)
        }

        override fun onBindViewHolder(holder: KiosProdukHolder, position: Int) {
            // The pattern groups thousands with the default locale's separator: a buy price of
            // "15000" shows as "Rp.15,000" where that separator is a comma.
            val formatter = DecimalFormat("#,###,###")
            val kios = list[position]
            holder.produkNama!!.text = kios.nama.uppercase(Locale.getDefault())
            try {
                // A price that is not a whole number within Int range shows "Rp.-" instead.
                holder.produkHargaBeli!!.text = "Rp." + formatter.format(kios.beli!!.toInt().toLong())
            } catch (e: Exception) {
                holder.produkHargaBeli!!.text = "Rp.-"
            }
            try {
                holder.produkStock!!.text = kios.jumlah + " " + kios.satuan
            } catch (e: Exception) {
                holder.produkStock!!.text = "0 " + kios.satuan
            }
            try {
                holder.produkHargaJual!!.text = "Rp." + formatter.format(kios.harga!!.toInt().toLong())
            } catch (e: Exception) {
                holder.produkHargaJual!!.text = "Rp.-"
            }
            // The type's icon path is looked up by the uppercased kodeProduk; a non-empty path is
            // loaded from that file, otherwise a built-in drawable is shown.
            val img = dbKios!!.getIconJenis(kios.kodeProduk.uppercase(Locale.getDefault()))
            if (img != null && img.isNotEmpty()) {
                GlideApp.with(this@KiosPodukFragment)
                    .load(File(img))
                    .fitCenter()
                    .into(holder.produkIcon)
            } else {
                GlideApp.with(this@KiosPodukFragment)
                    .load(R.drawable.ic_ship)
                    .fitCenter()
                    .into(holder.produkIcon)
            }
            holder.jenisNama!!.text = kios.kodeProduk.uppercase(Locale.getDefault())
            // Tapping the name area opens the edit dialog and the delete icon opens the
            // confirmation, both for this row's product.
            holder.produkNamaLay!!.setOnClickListener { editProdukDialog(kios) }
            holder.produkHapus!!.setOnClickListener { deleteData(kios) }
        }

        /**
         * Looks up the row's views once per holder, so binding only sets their content.
         */
        inner class KiosProdukHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val produkNama: TextView = itemView.findViewById<TextView>(R.id.produkNama)
            val produkHargaBeli: TextView = itemView.findViewById<TextView>(R.id.produkHargaBeli)
            val produkStock: TextView = itemView.findViewById<TextView>(R.id.produkStock)
            val produkHargaJual: TextView = itemView.findViewById<TextView>(R.id.produkHargaJual)
            val jenisNama: TextView = itemView.findViewById<TextView>(R.id.jenisNama)
            var produkIcon: ImageView = itemView.findViewById<ImageView>(R.id.produkIcon)
            var produkHapus: ImageView = itemView.findViewById<ImageView>(R.id.produkHapus)
            var produkNamaLay: LinearLayout = itemView.findViewById<LinearLayout>(R.id.produkNamaLay)
        }
    }

    companion object {
        private const val TAG = "KiosPodukFragment"
    }
}
