/*
 * Shows a cart of KiosKeranjang items passed in the "KIOS" extra and, depending on the MODE extra,
 * lets the user edit, delete, save or print it. onCreate reads the extras and sets up the buttons.
 * onResume calls showData, which rebuilds the list adapter and the quantity and money totals;
 * tapping a row opens jualDialog or beliDialog, which write back into the shared kiosKeranjangs
 * list. openPreview saves a JUAL or BELI cart into DBKios (stock, cart rows and one history row)
 * and, for sales and sale history, starts ConnectActivity with the cart. The back button, the back
 * press and both save paths end in kembali, which hands the list back to the caller.
 */
package com.zalsato.activitykios

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.AkunKreditActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.DbHistory
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.ActivityKiosKeranjangBinding
import com.zalsato.databinding.DialogKiosBeliBinding
import com.zalsato.databinding.DialogKiosJualBinding
import com.zalsato.databinding.DialogPelangganBinding
import com.sydavex.BissSpinner
import com.talvorio.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ActivityKiosKeranjang : BaseActivity() {

    lateinit var binding: ActivityKiosKeranjangBinding

    private lateinit var jualAdapter: JualAdapter
    private lateinit var mode: String
    /**
     * Holds the cart shown and edited here. onCreate replaces it with the "KIOS" extra, so it is
     * null if that extra is missing, and every later use unwraps it with !!.
     */
    var kiosKeranjangs : ArrayList<KiosKeranjang>? = ArrayList()
    /**
     * The pattern has grouping and no fraction digits: format(1066.67) gives 1,067, or 1.067 under
     * a locale that groups with a dot, and the \D+ stripping used after it leaves 1067.
     */
    private val formatDecimal = DecimalFormat("#,###,###,###")
    /**
     * Request code for both preview launches; onActivityResult matches it before it clears the
     * cart.
     */
    private val OPEN_PREVIEW = 1981
    /**
     * Customer picked in the sale dialog; namaPlgn and orderId instead come from the extras and
     * are only used to reprint a stored sale.
     */
    private var namaPelanggan = ""
    private var namaPlgn = ""
    private var orderId = ""
    /**
     * Sums built in openPreview for the single history row of a save.
     */
    private var totalQty = 0
    private var totalHarga = 0
    private var totalLaba = 0
    /**
     * Set once a sale has been written, so the sale dialog can reach the preview again without
     * repeating the database writes.
     */
    private var jualTersimpan = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKiosKeranjangBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // dbKios and the shared dbHandler are set before anything reads them; showData, the
        // dialogs, openPreview and the adapter all query dbKios.
        dbKios = DBKios.getInstance(this)!!
        dbHandler = DbHistory.getInstance(this)

        initView()

        // Assigned after setContentView but before onResume, whose showData call is the first
        // place the list is drawn.
        kiosKeranjangs = intent.getParcelableArrayListExtra("KIOS")
        // A missing extra becomes the text "null" (the nullable toString), which matches no mode
        // branch. The buttons then keep their layout defaults.
        mode = intent.extras?.getString("MODE").toString()
        namaPlgn = intent.extras?.getString("NAMA").toString()
        orderId = intent.extras?.getString("ORDER").toString()

        // Must run after mode is assigned, because its when reads the lateinit mode.
        klikListener()

        // The layout manager is set once here; showData creates a new adapter each time it runs.
        binding.keranjangRv.setHasFixedSize(true)
        binding.keranjangRv.layoutManager = LinearLayoutManager(this)
        binding.keranjangRv.itemAnimator = DefaultItemAnimator()

    }

    private fun klikListener() {
        binding.kembali.setOnClickListener { kembali() }
        binding.hapusJual.setOnClickListener { deleteKeranjang() }
        // cetakJual is the one action button; openPreview decides from the mode whether it saves,
        // prints or does both.
        binding.cetakJual.setOnClickListener { openPreview() }

        // Only these four modes change the title and buttons. In RIWAYAT BELI both actions are
        // hidden, and the adapter also drops delete and edit in both history modes, so the rows
        // are view-only.
        when(mode){
            "RIWAYAT BELI" ->{
                binding.cartTitle.setText("Riwayat Beli")
                binding.cetakJual.visibility = View.GONE
                binding.hapusJual.visibility = View.GONE
            }
            "RIWAYAT JUAL" ->{
                binding.cartTitle.setText("Riwayat Jual")
                binding.cetakJual.setText("cetak")
                binding.hapusJual.visibility = View.GONE
                binding.cetakJual.visibility = View.VISIBLE
            }
            "BELI" ->{
                binding.cartTitle.setText("Keranjang Beli")
                binding.cetakJual.setText("simpan & tutup")
                binding.hapusJual.visibility = View.VISIBLE
                binding.cetakJual.visibility = View.VISIBLE
            }
            "JUAL" ->{
                binding.cartTitle.setText("Keranjang Jual")
                binding.cetakJual.setText("Simpan & cetak")
                binding.hapusJual.visibility = View.VISIBLE
                binding.cetakJual.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity comes back to the front, so the list is also redrawn after
        // AkunKreditActivity, a dialog or the preview closes.
        showData()
        AppLog.d("---ONRESUME--")
    }

    override fun onBackPressed() {
        // Replaces the default finish so the caller gets the cart back as a result.
        kembali()
    }

    companion object{
        /**
         * Lives in the companion, so all instances of this activity share one reference; each
         * onCreate overwrites it.
         */
        private var dbHandler: DbHistory? = null

    }
    private lateinit var dbKios: DBKios

    /**
     * Builds a fresh adapter on each call instead of notifying the old one, so click lambdas that
     * captured a bind position are rebound after any removal. Quantity and total are summed after
     * removing every non-digit from each stored string: quantities 2 and 3 with totals "Rp.
     * 10.000" and "5.000" give 5 and Rp. 15,000 under a comma locale. A null list, a null field or
     * an empty or too-large number ends in the catch, and the labels keep their old text.
     */
    private fun showData(){
        try {
            jualAdapter = JualAdapter(kiosKeranjangs)
            binding.keranjangRv.adapter = jualAdapter
            jualAdapter.notifyDataSetChanged()
            var jumlah = 0
            for (i in kiosKeranjangs!!.indices){
                jumlah += kiosKeranjangs!![i].jumlah!!.replace("\\D+".toRegex(), "").toInt()
            }
            binding.qtyJual.text = formatDecimal.format(jumlah)

            var total = 0
            for (i in kiosKeranjangs!!.indices){
                total += kiosKeranjangs!![i].total!!.replace("\\D+".toRegex(), "").toInt()
            }
            binding.totalJual.text = "Rp. "
            binding.totalJual.append(formatDecimal.format(total))


        }catch (e: Exception){
            e.stackTrace
        }
    }

    /**
     * Uses a two-digit year with seconds; one formatted value stamps every cart row and the
     * history row of a single save.
     */
    var dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private fun openPreview(){
        // An empty cart only shows a toast; nothing is written or started.
        if (kiosKeranjangs!!.isNotEmpty()){
            val intent = Intent(this, ConnectActivity::class.java)
            intent.putExtra("PREVIEW", "KIOS")
            val date = Date(System.currentTimeMillis())
            val waktu = dateFormat.format(date)
            // JUAL asks for a customer first. BELI saves and closes at once. RIWAYAT JUAL reprints
            // using the extras. RIWAYAT BELI has no branch, and its button is hidden anyway.
            when(mode){
                "JUAL" ->{
                    val alert = AlertDialog.Builder(this).create()
                    // Inside this branch this local binding shadows the activity's binding, so the
                    // names below refer to the dialog's views.
                    val binding = DialogPelangganBinding.inflate(layoutInflater)
                    alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // The click listener reads the chosen name from namas by the spinner position,
                    // so the name list and the list given to setItems must keep the same order.
                    val namas = dbHandler!!.daoBuku().bukuName
                    val bukuAlmt = dbHandler!!.daoBuku().bukuAlmt

                    binding.pelangganSwitch.setItems(namas.toTypedArray(), bukuAlmt.toTypedArray())
                    binding.pelangganSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
                        override fun onItemClick(position: Int) {
                            namaPelanggan = namas[position]
                        }

                    })

                    // Leaves the sale unsaved. After the new customer is created, the user must
                    // press the action button again to get a dialog with a freshly read name list.
                    binding.buatPlg.setOnClickListener {
                        buatDaftarPelanggan()
                        alert.dismiss()
                    }
                    binding.lanjut.setOnClickListener {
                        // With no customer picked, the sale is recorded under UMUM. namaPelanggan
                        // is a field, so a name picked in an earlier opening of this dialog is
                        // kept.
                        if (namaPelanggan.isEmpty()){
                            namaPelanggan = "UMUM"
                        }
                        // If the preview returns without RESULT_OK and lanjut is pressed again,
                        // the same cart goes to the preview without taking stock off a second time
                        // or adding duplicate cart and history rows.
                        if (!jualTersimpan){
                            for (item in kiosKeranjangs!!){
                                val nama = item.nama
                                val jumlah = item.jumlah!!.replace("\\D+".toRegex(), "")
                                // Each cart item is looked up by name and must exist in DBKios, or
                                // !! throws. Stock 50 minus 3 sold gives 47.0, which is formatted
                                // to 47 and reduced to digits before updateKios stores it with the
                                // product's other fields unchanged.
                                val kios = dbKios.getKiosbyNama(nama!!)!!
                                val jumlahBaru = kios.jumlah.toDouble() - jumlah.toDouble()
                                val jmlBaru = formatDecimal.format(jumlahBaru)
                                val jum = jmlBaru.replace("\\D+".toRegex(), "")
                                dbKios.updateKios(kios.id, kios.kode, kios.nama, kios.kodeProduk, kios.harga, kios.satuan, jum, kios.beli)

                                // Each sold item is also logged as a cart row carrying the mode
                                // and the shared time stamp.
                                dbKios.insertCart(mode, item.nama!!, item.harga!!, item.jumlah!!, item.total!!, item.satuan!!, waktu, item.laba!!)
                            }
                            // The totals are reset first so they count only this cart.
                            totalQty = 0
                            totalHarga = 0
                            totalLaba = 0
                            for (j in kiosKeranjangs!!.indices){
                                val jumlahItem = kiosKeranjangs!![j].jumlah!!.replace("\\D+".toRegex(), "")
                                val totalItem = kiosKeranjangs!![j].total!!.replace("\\D+".toRegex(), "")
                                // Unlike quantity and total, profit keeps its minus sign, so a
                                // loss of -1.500 becomes -1500 and lowers totalLaba.
                                val labaBrg = kiosKeranjangs!![j].laba!!.replace("[^\\d-]+".toRegex(), "")
                                totalQty += jumlahItem.toInt()
                                totalHarga += totalItem.toInt()
                                totalLaba += labaBrg.toInt()
                            }
                            try {
                                val eQty = formatDecimal.format(totalQty)
                                val eHarga = formatDecimal.format(totalHarga)
                                val eLaba = formatDecimal.format(totalLaba)

                                // One history row sums the whole sale under the customer name; the
                                // values are stored as formatted strings, not plain numbers.
                                dbKios.insertRiwayat("RIWAYAT JUAL", namaPelanggan, eQty, eHarga, waktu, eLaba)

                            }catch (e: Exception){
                                e.stackTrace
                            }
                            jualTersimpan = true
                        }

                        // Read after the writes above and passed to the preview as NOMORTUJUAN;
                        // the customer name goes along as KODEPRODUK.
                        val orderid = dbKios.lastAddedRowId

                        intent.putExtra("NOMORTUJUAN", orderid.toString())
                        intent.putExtra("KODEPRODUK", namaPelanggan)
                        intent.putParcelableArrayListExtra("KIOS", kiosKeranjangs)
                        // The result arrives in onActivityResult, which empties the cart and
                        // closes only on RESULT_OK.
                        startActivityForResult(intent, OPEN_PREVIEW)
                        alert.dismiss()
                    }

                    binding.batal.setOnClickListener {
                        alert.dismiss()
                    }

                    alert.setView(binding.root)
                    alert.show()

                }
                "BELI" ->{
                    // Each purchased item raises the stock and recomputes the stored purchase
                    // price, then is logged as a cart row.
                    for (item in kiosKeranjangs!!){
                        val nama = item.nama
                        val harga = item.harga!!.replace("\\D+".toRegex(), "")
                        val jumlah = item.jumlah!!.replace("\\D+".toRegex(), "")
                        val kios = dbKios.getKiosbyNama(nama!!)!!
                        val beli = kios.beli
                        val jmlBrg = kios.jumlah

                        val jumlahBaru = jumlah.toDouble() + jmlBrg.toDouble()

                        // weighted average of the stored and the new purchase price
                        val hargaBeli = ((beli.toDouble() * jmlBrg.toDouble()) + (harga.toDouble() * jumlah.toDouble())) / jumlahBaru

                        // For example, 10 in stock at 1000 plus 5 bought at 1200 gives (10000 +
                        // 6000) / 15 = 1066.67. The format rounds this to 1,067 and the stripping
                        // turns it into 1067, and the new stock becomes 15.
                        val jmlBaru = formatDecimal.format(jumlahBaru)
                        val hargaBaru = formatDecimal.format(hargaBeli)
                        val harga2 = hargaBaru.replace("\\D+".toRegex(), "")
                        val jumlah2 = jmlBaru.replace("\\D+".toRegex(), "")
                        dbKios.updateKios(kios.id, kios.kode, kios.nama, kios.kodeProduk, kios.harga, kios.satuan, jumlah2, harga2)

                        dbKios.insertCart(mode, item.nama!!, item.harga!!, item.jumlah!!, item.total!!, item.satuan!!, waktu, item.laba!!)
                    }
                    // Sums quantity, total and profit of the purchase for the one history row
                    // below, which is written with an empty customer name.
                    for (j in kiosKeranjangs!!.indices){
                        val jumlahItem = kiosKeranjangs!![j].jumlah!!.replace("\\D+".toRegex(), "")
                        val totalItem = kiosKeranjangs!![j].total!!.replace("\\D+".toRegex(), "")
                        val labaBrg = kiosKeranjangs!![j].laba!!.replace("\\D+".toRegex(), "")
                        totalQty += jumlahItem.toInt()
                        totalHarga += totalItem.toInt()
                        totalLaba += labaBrg.toInt()
                    }
                    try {
                        val eQty = formatDecimal.format(totalQty)
                        val eHarga = formatDecimal.format(totalHarga)
                        val eLaba = formatDecimal.format(totalLaba)

                        dbKios.insertRiwayat("RIWAYAT BELI", "", eQty, eHarga, waktu, eLaba)

                    }catch (e: Exception){
                        e.stackTrace
                    }


                    // The cart is emptied before kembali, so after a purchase is saved the caller
                    // gets an empty list back.
                    kiosKeranjangs!!.clear()
                    kembali()
                }
            "RIWAYAT JUAL" ->{
                // Reprints a stored sale. The order id and customer name come from the extras read
                // in onCreate, and nothing is written.
                intent.putParcelableArrayListExtra("KIOS", kiosKeranjangs)
                intent.putExtra("KODEPRODUK", namaPlgn)
                intent.putExtra("NOMORTUJUAN", orderId)
                startActivityForResult(intent, OPEN_PREVIEW)
            }
            }
        }else
            MyToast.show("Keranjang masih KOSONG")
    }

    private fun buatDaftarPelanggan(){
        startActivity(Intent(this, AkunKreditActivity::class.java))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result keeps the cart on screen. In JUAL mode, jualTersimpan stays set.
        if (resultCode == RESULT_OK){
            if (requestCode == OPEN_PREVIEW){
                kiosKeranjangs!!.clear()
                kembali()
            }
        }
    }

    /**
     * Returns the current list, whether edited, emptied or unchanged, under "KIOS" with RESULT_OK
     * and then finishes.
     */
    private fun kembali(){
        val intent = Intent()
        intent.putParcelableArrayListExtra("KIOS", kiosKeranjangs)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * After confirmation, clears only the list in memory. DBKios is not touched, and the empty
     * list reaches the caller on exit.
     */
    private fun deleteKeranjang(){
        val hapusAlert = AlertDialog.Builder(this)
        hapusAlert.setMessage("Hapus Semua Data Keranjang?")
        hapusAlert.setPositiveButton("Ya") { dialog, which ->
            kiosKeranjangs!!.clear()
            showData()
            dialog.dismiss()
        }

        hapusAlert.setNegativeButton("Tidak") { dialog, which ->
            dialog.dismiss()
        }

        hapusAlert.show()
    }

    /**
     * posisi is the adapter position captured at bind time; showData rebuilds the adapter after
     * the removal, so the remaining rows get fresh positions.
     */
    private fun deleteData(posisi: Int){
        val hapusAlert = AlertDialog.Builder(this)
        hapusAlert.setMessage("Yakin Menghapus Data?")
        hapusAlert.setPositiveButton("Ya") { dialog, which ->
            kiosKeranjangs!!.removeAt(posisi)
            showData()
            dialog.dismiss()
        }

        hapusAlert.setNegativeButton("Tidak") { dialog, which ->
            dialog.dismiss()
        }

        hapusAlert.show()
    }

    /**
     * Only JUAL and BELI lines are editable; in the history modes the adapter sets no row click.
     */
    private fun editDialog(position: Int){
        when(mode){
            "JUAL" ->{
               jualDialog(position)
            }
            "BELI" ->{
                beliDialog(position)
            }
        }
    }

    /**
     * Edits one sale line. The price shown comes from the stored product, not from the cart line,
     * and the total is recomputed as typed quantity times that price. Pressing jual writes the
     * typed quantity and the displayed price and total text back into the same list element, then
     * redraws.
     */
    private fun jualDialog(position: Int){
        val keranjang = kiosKeranjangs!![position]
        val namaProd = keranjang.nama
        val kios = dbKios.getKiosbyNama(namaProd!!)!!

        val alert = AlertDialog.Builder(this).create()

        val binding = DialogKiosJualBinding.inflate(layoutInflater)

        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alert.setView(binding.root)

        val nama = kios.nama
        val satuan = kios.satuan

        binding.namaProduk.text = nama
        binding.harga.text = decimalFormat.format(kios.harga.toInt())
        binding.satuan.text = "Harga/"
        binding.satuan.append(satuan)
        val kodeProduk = dbKios.getKodeProduk(kios.kodeProduk)
        binding.kodeProduk.text = kodeProduk
        binding.kodeProduk.append(" ${kios.kode}")
        // The starting total is the cart's stored text with its non-digits removed, so "Rp. 7.500"
        // becomes 7500, which is then reformatted.
        val ttl = kiosKeranjangs!![position].total!!.replace("\\D+".toRegex(), "")
        binding.total.text = decimalFormat.format(ttl.toInt())

        binding.jumlah.setText(kiosKeranjangs!![position].jumlah)

        binding.jumlah.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // afterTextChanged ignores empty text, so clearing the field is handled here: the
                // total shows 0 and any stock error is removed.
                if (s.isEmpty()){
                    binding.total.text = "0"
                    binding.jumlah.error = null
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()){
                    try {
                        val total = editable.toString().toDouble() * kios.harga.toDouble()
                        binding.total.text = decimalFormat.format(total)
                    }catch (e: Exception){
                        binding.total.text = "0"
                        e.printStackTrace()
                    }

                    // Marks the field only; nothing is blocked until jual is pressed.
                    if (editable.toString().toInt() > kios.jumlah.toInt()){
                        binding.jumlah.error = "Stock Kurang"
                    }else{
                        binding.jumlah.error = null
                    }

                    // Other lines for the same product are added to the typed amount, and the
                    // identity check keeps the edited line itself out of the sum. With stock 6,
                    // typing 4 while another line holds 3 shows the stock error even though 4
                    // alone fits.
                    for (item in kiosKeranjangs!!){
                        if (item.nama == nama && item !== keranjang){
                            val jumlah = item.jumlah!!.toDouble() + editable.toString().replace("\\D+".toRegex(), "").toDouble()
                            val jumlah2 = decimalFormat.format(jumlah)

                            if(jumlah2.toInt() > kios.jumlah.toInt()){
                                binding.jumlah.error = "Stock Kurang"
                            }else{
                                binding.jumlah.error = null
                            }
                        }
                    }

                }
            }

        })

        binding.jual.setOnClickListener {
            val validasi = binding.jumlah.text.toString()
            if (TextUtils.isEmpty(validasi)){
                binding.jumlah.error = "Empty"
                return@setOnClickListener
            }else if (validasi.toInt() > kios.jumlah.toInt()){
                binding.jumlah.error = "Stock Kurang dari jumlah Jual"
                return@setOnClickListener
            }

            val hrg = binding.harga.text.toString()
            val jml = binding.jumlah.text.toString()
            val totals = binding.total.text.toString()

            // The quantity is stored as typed. Price and total keep the formatted text of their
            // labels, which showData later strips back to digits.
            kiosKeranjangs!![position].jumlah = jml
            kiosKeranjangs!![position].harga = hrg
            kiosKeranjangs!![position].total = totals

            showData()
            alert.dismiss()
        }

        binding.batal.setOnClickListener {
            alert.dismiss()
        }

        alert.show()
    }

    /**
     * Edits one purchase line where both quantity and purchase price can be changed; two watchers
     * recompute the total whenever either field changes. Pressing beli writes the values back into
     * the list.
     */
    private fun beliDialog(position: Int){
        val keranjang = kiosKeranjangs!![position]
        val namaProd = keranjang.nama
        val kios = dbKios.getKiosbyNama(namaProd!!)!!

        val alert = AlertDialog.Builder(this).create()

        val binding = DialogKiosBeliBinding.inflate(layoutInflater)

        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alert.setView(binding.root)

        val nama = kios.nama
        val satuan = kios.satuan

        binding.namaProduk.text = nama
        // The price and quantity fields start from the cart's values with non-digits removed, so
        // the watchers can parse them as numbers.
        binding.harga.setText(kiosKeranjangs!![position].harga!!.replace("\\D+".toRegex(), ""))
        binding.satuan.text = "Harga/"
        binding.satuan.append(satuan)
        val kodeProduk = dbKios.getKodeProduk(kios.kodeProduk)
        binding.kodeProduk.text = kodeProduk
        binding.kodeProduk.append(" ${kios.kode}")

        binding.jumlah.setText(kiosKeranjangs!![position].jumlah!!.replace("\\D+".toRegex(), ""))
        // The starting total is the cart's text, unchanged.
        binding.total.text = kiosKeranjangs!![position].total

        binding.jumlah.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (s.isEmpty()){
                    binding.total.text = "0"
                    binding.jumlah.error = null
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()){
                    try {
                        val harga = binding.harga.editableText.toString().replace("\\D+".toRegex(), "")
                        if (harga.isNotEmpty()){
                            // Quantity 3 with price 1500 shows a total of 4500 in decimalFormat's
                            // style. If the price field is empty, the total keeps its last value.
                            val total = editable.toString().toDouble() * harga.toDouble()
                            binding.total.text = decimalFormat.format(total)

                        }
                    }catch (e: Exception){
                        binding.total.text = "0"
                        e.printStackTrace()
                    }

                }
            }
        })
        binding.harga.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (s.isEmpty()){
                    binding.total.text = "0"
                    binding.harga.error = null
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()){
                    try {
                        val jumlah = binding.jumlah.editableText.toString()
                        if (jumlah.isNotEmpty()){
                            // Mirrors the quantity watcher: the new price times the current
                            // quantity.
                            val total = editable.toString().toDouble() * jumlah.toDouble()
                            binding.total.text = decimalFormat.format(total)

                        }
                    }catch (e: Exception){
                        binding.total.text = "0"
                        e.printStackTrace()
                    }

                }
            }

        })

        // Only checks that the fields are not empty; purchases have no stock limit. The total
        // saved is whatever the watchers last displayed.
        binding.beli.setOnClickListener {
            val jml = binding.jumlah.text.toString()
            val totals = binding.total.text.toString()
            val validasi = binding.jumlah.text.toString()
            val validasi2 = binding.harga.text.toString()

            if (TextUtils.isEmpty(validasi)){
                binding.jumlah.error = "Empty"
                return@setOnClickListener
            }else if (TextUtils.isEmpty(validasi2)){
                binding.harga.error = "Empty"
                return@setOnClickListener
            }

            val hrg = binding.harga.text.toString()
            kiosKeranjangs!![position].jumlah = jml
            kiosKeranjangs!![position].harga = hrg
            kiosKeranjangs!![position].total = totals

            showData()
            alert.dismiss()
        }

        binding.batal.setOnClickListener {
            alert.dismiss()
        }

        alert.show()
    }


    /**
     * Binds each cart line and sends deletes and edits back to the activity by the bound position.
     * getItemCount unwraps list, so it must be non-null once the adapter is attached.
     */
    inner class JualAdapter(var list: List<KiosKeranjang>?) : RecyclerView.Adapter<JualAdapter.JualHolder>(){
        inner class JualHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val cartNama: TextView = itemView.findViewById(R.id.cartNama)
            val cartHarga: TextView = itemView.findViewById(R.id.cartHarga)
            val cartJumlah: TextView = itemView.findViewById(R.id.cartJumlah)
            val cartTotal: TextView = itemView.findViewById(R.id.cartTotal)
            var cartIcon: ImageView = itemView.findViewById(R.id.cartIcon)
            var cartHapus: ImageView = itemView.findViewById(R.id.cartHapus)
            var cartLay: RelativeLayout = itemView.findViewById(R.id.cartLay)
        }

        fun setFilter(list: List<KiosKeranjang>?) {
            // Swaps in the given list and redraws all rows.
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JualHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_kios_cart, parent, false)
            return JualHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: JualHolder, position: Int) {
            val keranjang = list!![position]

            holder.cartNama.text = keranjang.nama
            holder.cartHarga.text = keranjang.harga
            // Shows the quantity with the line's unit, such as "X 3 pcs".
            holder.cartJumlah.text = "X ${keranjang.jumlah} ${keranjang.satuan}"
            holder.cartTotal.text = keranjang.total

            holder.cartHapus.setOnClickListener {
                deleteData(position)
            }

            val namaKeranjang = keranjang.nama
            // The icon takes two lookups: product name to product code, then code to icon. The
            // first lookup sits outside the try and must find the name; a failure inside the try
            // leaves the previous image in place.
            val kodeProduk = dbKios.getKodeProdukNama(namaKeranjang!!)!!
            try {
                val iconKeranjang = dbKios.getIconNama(kodeProduk)
                // A missing or empty icon falls back to the bundled ic_ship drawable.
                if (iconKeranjang != null && iconKeranjang.isNotEmpty()){
                    GlideApp.with(this@ActivityKiosKeranjang).load(iconKeranjang).fitCenter().into(holder.cartIcon)
                }else{
                    GlideApp.with(this@ActivityKiosKeranjang).load(R.drawable.ic_ship).fitCenter().into(holder.cartIcon)
                }
            }catch (e: Exception){
                e.stackTrace
            }
            // In both history modes the row has no delete icon and no edit click.
            if (mode == "RIWAYAT JUAL" || mode == "RIWAYAT BELI"){
                holder.cartHapus.visibility = View.GONE
            }else{
                holder.cartHapus.visibility = View.VISIBLE

                holder.cartLay.setOnClickListener {
                    editDialog(position)
                }

            }
        }

        override fun getItemCount(): Int {
            return list!!.size
        }

    }

    private fun initView(){

    }
}
