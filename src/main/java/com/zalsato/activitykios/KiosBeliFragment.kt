/*
 * Lets the user pick stock items to buy, add each with a quantity and price to a purchase cart
 * tagged "BELI", and see the cart's row count, quantity sum and money total. Items load from
 * DBKios into listKiosAll; the spinner narrows them into listKiosTemp, the search box narrows that
 * into listKios, and KiosBeliAdapter shows whichever list was last passed to setFilter. A row tap
 * or a barcode scan opens beliDialog, which appends a KiosKeranjang to listBeli and inserts the
 * same values into the database cart. The cart screen returns an edited list that replaces
 * listBeli, and an empty listBeli makes setKeranjang delete the stored "BELI" cart rows.
 */
package com.zalsato.activitykios

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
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
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.FragmentKiosBeliBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.raphets.roundimageview.RoundImageView
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the TextWatcher for the search box and as the EasyPermissions callback target for the
 * camera request.
 */
class KiosBeliFragment : BaseFragment(), TextWatcher, EasyPermissions.PermissionCallbacks {
    private lateinit var _binding: FragmentKiosBeliBinding
    private val binding: FragmentKiosBeliBinding
        get() = _binding
    /**
     * Taken from ActivityKiosMain in onViewCreated; every database read and write here goes
     * through it with !!, so it must be set before any list, spinner or cart method runs.
     */
    var dbKios : DBKios? = null
    /**
     * Text of the last selected spinner entry; spBeliListener compares it against the two fixed
     * labels and otherwise uses it as a kodeProduk filter.
     */
    private var kiosItem : String? = null

    /**
     * Rows currently shown; each filter rewrites it, and the scan button's visibility follows
     * whether it is empty.
     */
    private val listKios: MutableList<Kios> = ArrayList()
    /**
     * Every item from the database. showData replaces this reference, and the spinner filters
     * always start from it.
     */
    private var listKiosAll : MutableList<Kios> = ArrayList()
    /**
     * Result of the current spinner filter. filterSearch searches inside it and reset restores the
     * view to it when the search text is cleared.
     */
    private val listKiosTemp = ArrayList<Kios>()
    /**
     * In-memory purchase cart. It mirrors the database rows of kode "BELI" and is the source for
     * the bottom bar and the cart screen.
     */
    private var listBeli = ArrayList<KiosKeranjang>()
    private var listBeliTemp = ArrayList<KiosKeranjang>()
    /**
     * Product types used to build the spinner entries after the two fixed ones.
     */
    private var listProduk: List<KiosJenis?> = ArrayList()
    private val kiosList: MutableList<IconSpinnerItem> = ArrayList()
    var adapter : KiosBeliAdapter? = null

    /**
     * Groups thousands and prints no fraction digits, so 7500.0 becomes "7,500"; separators follow
     * the default locale, which is why setBottom strips all non-digits before parsing.
     */
    var decimalFormat: DecimalFormat = DecimalFormat("#,###,###,###")
    /**
     * Second-resolution timestamp used as the id of each new cart row.
     */
    var nowFormat: SimpleDateFormat = SimpleDateFormat("ddMMyyHHmmss")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosBeliBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because showData, setSp and the cart load below all dereference dbKios.
        dbKios = ActivityKiosMain.dBKios
        initView()
        klikListener()
        setLayoutManager()
        showData()
        setSp()
        // Loads the saved cart here so that the setKeranjang call in onResume sees a non-empty
        // list; if listBeli were still empty there, setKeranjang would delete the stored rows.
        if (listBeli.isEmpty()){
            listBeli = dbKios!!.getChartbyKode("BELI")
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment reaches the created state.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Hasil scan barcode
            val data = result.data
            // The scanned code is matched against kode in listKiosAll, so a scan finds the item
            // even when the spinner filter hides it.
            val text = data!!.getStringExtra("SCAN_RESULT")
            for (kios in listKiosAll) {
                if (kios!!.kode == text) {
                    val kode = kios.kode
                    // Setting the text also fires the fragment's TextWatcher, which runs
                    // filterSearch on the same name.
                    binding.searchBeliKios.setText(kios.nama)
                    filterSearch(kios.nama)
                    // The item is read fresh from the database by its code before the dialog
                    // opens; only the first matching entry is used because of the break.
                    val kiosbyKode: Kios = dbKios!!.getKiosbyKode(kode)!!
                    beliDialog(kiosbyKode)
                    break
                }
            }
        }
    }

    private fun klikListener(){
        binding.searchBeliKios.addTextChangedListener(this)
        binding.keranjangBeli.setOnClickListener{
            openKeranjang()
        }
        // Long press asks for confirmation and then empties the whole cart, both in memory and in
        // the database.
        binding.keranjangBeli.setOnLongClickListener {
            deleteKeranjang()
            true
        }
        binding.resetBeli.setOnClickListener {
            // Clearing the text triggers afterTextChanged, which already calls reset; the explicit
            // reset repeats the same restore.
            binding.searchBeliKios.setText("")
            reset()
        }
        binding.scanBeli.setOnClickListener {
            cameraPermissions()
        }
    }

    /**
     * With items present it only refreshes the bottom bar. With an empty list it deletes every
     * stored "BELI" cart row by id and zeroes the quantity and total labels.
     */
    private fun setKeranjang(){
        if (listBeli.isNotEmpty()){
            setBottom()
        } else {
            listBeliTemp = dbKios!!.getChartbyKode("BELI")
            for (item in listBeliTemp){
                // setBottom runs once per deleted row and shows the count of the now empty
                // listBeli; when no row is stored it does not run at all, and the badge count
                // keeps its previous value.
                dbKios!!.deleteAllCart(item!!.id)
                setBottom()
            }
            binding.qtyBeli.text = "0"
            binding.totalBeli.text = "Rp. 0"
        }
    }

    /**
     * Sums quantity and total over listBeli after removing every non-digit run, so totals "12,500"
     * and "3,000" give 15500 and show "Rp. 15,500". A value with no digits makes toInt throw, and
     * the catch leaves both labels unchanged.
     */
    private fun setBottom(){
        binding.keranjangBeli.count = listBeli.size
        try {
            var qty = 0
            for (i in listBeli.indices) qty += Regex("\\D+").replace(listBeli[i].jumlah!!,"").toInt()
            binding.qtyBeli.text = decimalFormat.format(qty.toLong())

            var total = 0
            for (i in listBeli.indices) total += Regex("\\D+").replace(listBeli[i].total!!,"").toInt()
            binding.totalBeli.text = "Rp. "
            binding.totalBeli.append(decimalFormat.format(total.toLong()))
        } catch (e: Exception){
            e.stackTrace
        }
    }


    /**
     * Nothing changes unless the user confirms; "Tidak" only closes the dialog.
     */
    private fun deleteKeranjang(): Boolean {
        val alerdialog = AlertDialog.Builder(
            requireContext()
        )
        alerdialog.setMessage("Hapus Data Keranjang?")
        alerdialog.setPositiveButton("Ya") { dialogInterface, _ ->
            listBeli.clear()
            setKeranjang()
            dialogInterface.dismiss()
        }
        alerdialog.setNegativeButton("Tidak") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        alerdialog.show()
        return true
    }

    companion object {
        /**
         * Request code that onActivityResult checks to recognise the cart screen's result.
         */
        private const val OPEN_KERANJANG = 1920
    }

    private fun openKeranjang(){
        // The cart screen is opened only when listBeli has items; otherwise a toast says it is
        // empty.
        if (listBeli.isNotEmpty()){
            val intent = Intent(context, ActivityKiosKeranjang::class.java)
            // The whole cart is passed with MODE "BELI", and the returned list replaces listBeli
            // in onActivityResult.
            intent.putParcelableArrayListExtra("KIOS", listBeli)
            intent.putExtra("MODE", "BELI")
            startActivityForResult(intent, OPEN_KERANJANG)
        } else MyToast.show("Keranjang masih KOSONG")
    }

    private fun setLayoutManager() {
        binding.kiosBeliRv.setHasFixedSize(true)
        binding.kiosBeliRv.setLayoutManager(
            LinearLayoutManager(
                context
            )
        )
        binding.kiosBeliRv.setItemAnimator(DefaultItemAnimator())
    }

    /**
     * Rebuilds all three item lists and a new adapter from the database. It runs from
     * onViewCreated and again in every onResume, so any spinner filter is dropped on resume.
     */
    private fun showData() {
        try {
            listKios.clear()
            listKiosAll.clear()
            listKiosTemp.clear()
            // Replaces the reference, so the clear two lines above only emptied the previous list
            // object.
            listKiosAll = dbKios!!.allKios
            listKios.addAll(listKiosAll)
            listKiosTemp.addAll(listKiosAll)
            adapter = KiosBeliAdapter(listKiosAll)
            binding.kiosBeliRv.setAdapter(adapter)
            adapter!!.notifyDataSetChanged()
            // The adapter holds this same list object, so sorting by kodeProduk also reorders the
            // rows it binds next.
            listKiosAll.sortWith { lhs: Kios, rhs: Kios ->
                lhs.kodeProduk.compareTo(rhs.kodeProduk)
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initView(){
        binding.kiosBeliSp.setIsFocusable(true)
    }

    /**
     * Rebuilds the entries from scratch on each call. The first two are fixed labels and the rest
     * are product type names, all matched by text in spBeliListener.
     */
    private fun setSp(){
        kiosList.clear()
        listProduk = dbKios!!.allProduk
        kiosList.add(IconSpinnerItem("Tampilkan Semua"))
        kiosList.add(IconSpinnerItem("Stock Kosong"))
        for (item in listProduk) kiosList.add(IconSpinnerItem(item!!.nama))
        val adapter: IconSpinnerAdapter = IconSpinnerAdapter(binding.kiosBeliSp)
        binding.kiosBeliSp.setSpinnerAdapter(adapter)
        binding.kiosBeliSp.setItems(kiosList)
        binding.kiosBeliSp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _: Int, _: IconSpinnerItem?, _: Int, newItem: IconSpinnerItem ->
            kiosItem = newItem.component1().toString()
            spBeliListener()
        }
    }

    override fun onResume() {
        super.onResume()
        setSp()
        showData()
        // Reapplies a typed search to the freshly reloaded lists, because showData reset every
        // list.
        binding.searchBeliKios.text.toString().let { if (it.isNotEmpty()) filterSearch(it) }
        listBeliTemp.clear()
        // Reads the stored cart rows before setKeranjang decides whether listBeli still holds
        // items.
        listBeliTemp = dbKios!!.getChartbyKode("BELI")
        setKeranjang()
    }

    private fun spBeliListener(){
        // Starts from the full item list so the new filter is not applied on top of an earlier
        // one; filterAll relies on this, since it copies listKios.
        resetFull()
        // Clears the search so only the spinner filter applies to the new view.
        binding.searchBeliKios.setText("")
        if (kiosItem == "Tampilkan Semua") filterAll()
        else if (kiosItem == "Stock Kosong") filterKosong()
        else filterList(kiosItem)
        // The scan button is hidden when the selected filter leaves nothing to show.
        if (listKios.isEmpty()) binding.scanBeli.visibility = View.GONE
        else binding.scanBeli.visibility = View.VISIBLE
    }

    /**
     * Shows the current spinner result again, dropping any search narrowing.
     */
    private fun reset() {
        if (listKiosTemp != null) {
            listKios.clear()
            listKios.addAll(listKiosTemp)
            adapter!!.setFilter(listKios)
        }
    }

    private fun resetFull(){
        adapter!!.setFilter(listKiosAll)
        listKios.clear()
        listKios.addAll(listKiosAll)
        listKiosTemp.clear()
        listKiosTemp.addAll(listKiosAll)
    }

    /**
     * Keeps items whose kodeProduk equals the selected spinner text exactly, then stores the
     * result as both the shown list and the search base.
     */
    private fun filterList(kiosItem: String?) {
        val filteredList: MutableList<Kios> = ArrayList()
        for (item in listKiosAll) {
            if (item!!.kodeProduk == kiosItem) {
                filteredList.add(item)
            }
        }
        adapter!!.setFilter(filteredList)
        listKios.clear()
        listKios.addAll(filteredList)
        listKiosTemp.clear()
        listKiosTemp.addAll(filteredList)
    }


    /**
     * Exact, case-sensitive equality on nama within the spinner result, so a partly typed name
     * shows no rows until it matches a full name. listKiosTemp is left unchanged, which lets reset
     * undo the search.
     */
    private fun filterSearch(kiosItem: String?) {
        val filteredList: MutableList<Kios> = ArrayList()
        for (item in listKiosTemp) {
            if (item.nama == kiosItem) {
                filteredList.add(item)
            }
        }
        adapter!!.setFilter(filteredList)
        listKios.clear()
        listKios.addAll(filteredList)
    }

    /**
     * Copies listKios, which resetFull has just set to every item, so this shows the full list.
     */
    private fun filterAll() {
        val filteredList: MutableList<Kios> = ArrayList(listKios)
        adapter!!.setFilter(filteredList)

        listKios.clear()
        listKios.addAll(filteredList)
        listKiosTemp.clear()
        listKiosTemp.addAll(filteredList)
    }

    private fun filterKosong() {
        val filteredList: MutableList<Kios> = ArrayList()
        for (item in listKiosAll){
            // Only a stock text of exactly "0" counts as empty; "00" or a blank value does not.
            if (item!!.jumlah == "0"){
                filteredList.add(item)
            }
        }
        adapter!!.setFilter(filteredList)
        listKios.clear()
        listKios.addAll(filteredList)
        listKiosTemp.clear()
        listKiosTemp.addAll(filteredList)
    }

    @SuppressLint("CutPasteId", "SetTextI18n")
    private fun beliDialog(kios : Kios){
        // Stok harus berupa angka sebelum dialog dibuka
        try { kios.jumlah.toInt() }
        catch (e : Exception) {
            MyToast.show("Format Jumlah Stock salah,\n mohon direvisi dahulu")
            return
        }
        val dialog = AlertDialog.Builder(requireContext()).create()
        val v = layoutInflater.inflate(R.layout.dialog_kios_beli, null)
        dialog.setView(v)

        val namaProduk : TextView = v.findViewById(R.id.nama_produk)
        val satuan : TextView = v.findViewById(R.id.satuan)
        val harga : TextInputEditText = v.findViewById(R.id.harga)
        val kodeProduk : TextView = v.findViewById(R.id.kode_produk)
        val jumlah : TextInputEditText = v.findViewById(R.id.jumlah)
        val total : TextView = v.findViewById(R.id.total)
        val buttonBeli : MaterialButton = v.findViewById(R.id.beli)
        val buttonCancel : MaterialButton = v.findViewById(R.id.batal)
        val mNama = kios.nama
        val mSatuan = kios.satuan

        namaProduk.text = mNama
        harga.setText(kios.beli)
        satuan.text = "Harga/"
        satuan.append(mSatuan)
        kodeProduk.text = dbKios!!.getKodeProduk(kios.kodeProduk)
        kodeProduk.append(" " + kios.kode)
        jumlah.setText("1")
        // Starts the total as one unit at the buying price, matching the quantity of "1"; a price
        // that does not parse shows 0.
        total.text = decimalFormat.format(kios.beli.toDoubleOrNull() ?: 0.0)
        // Both watchers compute total = quantity × price, so quantity "3" with price "2500" shows
        // "7,500". An empty field shows "0" and clears that field's error, and any parse failure
        // also shows "0".
        jumlah.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isEmpty()) {
                    total.text = "0"
                    jumlah.error = null
                }
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                if (length > 0) {
                    try {
                        val price = harga.editableText.toString()
                        if (price.isNotEmpty()) {
                            val amount = editable.toString().toDouble() * price.toDouble()
                            total.text = decimalFormat.format(amount)
                        }
                    } catch (e: Exception) {
                        total.text = "0"
                        e.printStackTrace()
                    }
                }
            }
        })

        harga.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isEmpty()) {
                    total.text = "0"
                    harga.error = null
                }
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                if (length > 0) {
                    try {
                        val qty = jumlah.editableText.toString()
                        if (qty.isNotEmpty()) {
                            val amount = editable.toString().toDouble() * qty.toDouble()
                            total.text = decimalFormat.format(amount)
                        }
                    } catch (e: Exception) {
                        total.text = "0"
                        e.printStackTrace()
                    }
                }
            }
        })

        buttonBeli.setOnClickListener { v ->
            val now = System.currentTimeMillis()
            val date = Date(now)
            // Built from the current time to the second, so two rows added within the same second
            // get the same id.
            val id_barang = nowFormat.format(date)
            val qty = jumlah.text.toString()
            // The total is taken from the label as formatted text, with grouping separators;
            // setBottom later strips them when summing.
            val totalText : String = total.text.toString()
            val price = harga.text.toString()
            if (TextUtils.isEmpty(qty)) jumlah.error = "Empty"
            else if (TextUtils.isEmpty(price)) harga.error = "Empty"
            else if (price.toDoubleOrNull() == null) harga.error = "Harga salah"
            else {
                // The quantity must be non-empty, and the price must be non-empty and parse as a
                // number, before anything is stored.
                binding.keranjangBeli.visibility = View.VISIBLE
                val keranjangBarang = KiosKeranjang(
                    "BELI",
                    mNama,
                    decimalFormat.format(price.toDouble()),
                    qty,
                    totalText,
                    mSatuan,
                    id_barang,
                    "0"
                )
                // The row is added both to listBeli and to the database with the same values,
                // keeping the two in step until the cart screen returns.
                listBeli.add(keranjangBarang)
                val hargaBeli = decimalFormat.format(price.toDouble())
                dbKios!!.insertCartTemp("BELI", mNama, hargaBeli, qty, totalText, mSatuan, id_barang, "0")
                setKeranjang()
                dialog.dismiss()
            }
        }

        buttonCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    inner class KiosBeliAdapter(var list: List<Kios>) :
        RecyclerView.Adapter<KiosBeliAdapter.KiosBeliHolder>() {

        /**
         * Swaps in the given list object without copying it and redraws every row, so later
         * changes to that list show up at the next bind.
         */
        fun setFilter(list: List<Kios>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosBeliHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_kios_list_beli, parent, false)
            return KiosBeliHolder(v)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: KiosBeliHolder, position: Int) {
            val kios = list[position]
            holder.jenisNama.text = kios.kodeProduk.uppercase(
                Locale.ROOT
            )
            holder.beliNama.text = kios.nama.uppercase(
                Locale.ROOT
            )
            // The icon comes from the item's product type; an empty or null value falls back to a
            // bundled drawable. Glide is bound to the fragment, so its loads follow the fragment's
            // lifecycle.
            val iconProduk = dbKios!!.getIconJenis(kios.kodeProduk)
            if (iconProduk != null && iconProduk.isNotEmpty()) {
                GlideApp
                    .with(this@KiosBeliFragment)
                    .load(iconProduk)
                    .fitCenter()
                    .into(holder.beliIcon)
            } else {
                GlideApp
                    .with(this@KiosBeliFragment)
                    .load(R.drawable.ic_ship)
                    .fitCenter()
                    .into(holder.beliIcon)
            }
            try {
                holder.beliStock.text = kios.jumlah + " " + kios.satuan
            } catch(e : Exception){
                holder.beliStock.text = " " + kios.satuan
            }

            holder.itemView.setOnClickListener {
                // Opens the dialog with the bound item as it is, without reading it again from the
                // database as the scan path does.
                beliDialog(kios)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class KiosBeliHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val jenisNama: TextView = itemView.findViewById(R.id.jenisNama)
            val beliNama: TextView = itemView.findViewById(R.id.beliNama)
            val beliStock: TextView = itemView.findViewById(R.id.beliStock)
            var beliIcon: RoundImageView = itemView.findViewById(R.id.beliIcon)

        }
    }

    override fun beforeTextChanged(cs: CharSequence, p1: Int, p2: Int, p3: Int) {}

    /**
     * Empty text is ignored here; afterTextChanged handles that case by calling reset.
     */
    override fun onTextChanged(cs: CharSequence, p1: Int, p2: Int, p3: Int) {if (cs.isNotEmpty()){ filterSearch(cs.toString())}}

    /**
     * The reset button is shown only while there is search text, and clearing the text brings back
     * the spinner result.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            binding.resetBeli.visibility = View.VISIBLE
        } else {
            binding.resetBeli.visibility = View.GONE
            reset()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can call back this fragment and rerun the method
        // annotated with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the cart screen is used; a cancel keeps the current cart.
        if (resultCode == Activity.RESULT_OK && requestCode == OPEN_KERANJANG){
            // Replaces the cart with the list returned by the cart screen, and setKeranjang then
            // deletes the stored rows if that list is empty.
            listBeli =  data!!.getParcelableArrayListExtra("KIOS")!!
            setKeranjang()
        }
    }


    /**
     * When the permission is granted later, EasyPermissions calls this method again, so scanning
     * starts without a second tap.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraPermissions() {
        val perms = Manifest.permission.CAMERA
        // Scans at once if the camera permission is already held, and otherwise asks for it with a
        // rationale message.
        if (EasyPermissions.hasPermissions(requireContext(), perms)) {
            startScanProduk()
        } else
            EasyPermissions
                .requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk akses CAMERA",
                    RC_CAMERA,
                    perms
                )
    }

    private fun startScanProduk() {
        val intent = Intent(context, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        // The result comes back to scanActivityResultLauncher, which reads "SCAN_RESULT" from it.
        scanActivityResultLauncher.launch(intent)
    }


    /** on Permissions Denied .  */
    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {}

    /** on Permissions Granted.  */
    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {}
}
