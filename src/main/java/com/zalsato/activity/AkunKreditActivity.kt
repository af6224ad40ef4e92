/*
 * Shows the stored DataBuku records (name and address) in a searchable RecyclerView and lets the
 * user add, edit and delete them through dialogs backed by the DbHistory DAOs. Every write posts
 * the same delayed task, which rereads all records after 500 ms and builds a new KrediturAdapter,
 * so the list on screen is replaced rather than patched. Text typed in the search field runs the
 * adapter's Filter over name and address, and clearing it restores the full list held in
 * listBukuAll. Renaming a record also renames every DataUtang entry found under the old name, and
 * deletion is refused while any such entry exists.
 */
package com.zalsato.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.database.DataBuku
import com.zalsato.database.DataUtang
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogDataUtangBinding
import com.zalsato.databinding.SetupKrediturBinding
import com.zalsato.utils.Setup
import com.talvorio.xmppsdk.utils.AppLog

import java.util.Locale
import java.util.Objects

/**
 * The activity is its own click listener for the back, add and reset views and the TextWatcher of
 * the search field; setListener wires all four.
 */
class AkunKreditActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var binding: SetupKrediturBinding
    /**
     * Stays null until the first delayed showData runs, and is replaced by a new adapter on every
     * reload.
     */
    var mAdapter: KrediturAdapter? = null
    var back: ImageView? = null
    var remark: TextView? = null
    /**
     * Passed to the adapter as its source list; listBukuAll is read by its own DAO call and used
     * by reset to restore the full list.
     */
    private var listBuku: MutableList<DataBuku> = ArrayList()
    private var listBukuAll: MutableList<DataBuku> = ArrayList()
    /**
     * Scratch lists, overwritten by each delete confirmation and each edit save respectively.
     */
    private var utangList: MutableList<DataUtang> = ArrayList()
    private var editList: MutableList<DataUtang> = ArrayList()
    /**
     * Bound to the main looper, so the posted task runs showData on the UI thread where it may
     * touch the RecyclerView.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {}
    private val task: Runnable = object : Runnable {
        override fun run() {
            showData()
            // Drops any further pending posts of this task, so several saves close together give
            // one reload: posts at 0 ms and 200 ms queue runs at 500 and 700, and the run at 500
            // removes the one at 700.
            handler.removeCallbacks(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = SetupKrediturBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val data = Setup.getMenu(this)
        val color = data.backColor
        // Color.parseColor throws IllegalArgumentException if backColor is not a parseable color
        // string.
        findViewById<ImageView>(R.id.ivBackground).setBackgroundColor(Color.parseColor(color))
        // Must be set before the task below fires, because showData and every dialog dereference
        // dbHandler with !!.
        dbHandler = DbHistory.getInstance(this)
        binding.include.listKreditur.setHasFixedSize(true)
        binding.include.listKreditur.layoutManager = LinearLayoutManager(this@AkunKreditActivity)
        binding.include.listKreditur.itemAnimator = DefaultItemAnimator()
        setListener()
        // The first load is deferred by 500 ms; until it runs mAdapter is null and typing in the
        // search field has no effect.
        handler.postDelayed(task, 500)
        setBackColor()
    }

    private fun setListener() {
        binding.back.setOnClickListener(this)
        binding.include.reset.setOnClickListener(this)
        binding.add.setOnClickListener(this)
        binding.include.searchUtang.addTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> openMain()

            R.id.add -> addDialog()

            // Clearing the text fires onTextChanged with an empty string, which calls reset a
            // second time, and afterTextChanged then hides this reset button.
            R.id.reset -> {
                reset()
                binding.include.searchUtang.setText("")
            }
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun addDialog() {
        val mDialog = AlertDialog.Builder(this).create()
        val mView = DialogDataUtangBinding.inflate(layoutInflater)
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView.simpan.setOnClickListener {
            mView.tokoEt.error = null
            mView.alamatEt.error = null

            // Store values at the time of the save attempt.
            val toko = Objects.requireNonNull(mView.tokoEt.text).toString()
            val alamat = Objects.requireNonNull(mView.alamatEt.text).toString()
            var cancel = false
            var focusView: View? = null

            //check for valid toko name
            if (TextUtils.isEmpty(toko)) {
                mView.tokoEt.error = getString(R.string.empty)
                focusView = mView.tokoEt
                cancel = true
            }

            //check for valid address
            if (TextUtils.isEmpty(alamat)) {
                mView.alamatEt.error = getString(R.string.empty)
                focusView = mView.alamatEt
                cancel = true
            }


            // With both fields empty, both show the error and focusView ends as alamatEt, because
            // its check runs second.
            if (cancel) {
                //there was an error; don't attempt insert and focus the last
                //form field with an error.
                focusView!!.requestFocus()
            } else {
                val buku = DataBuku()
                buku.setNama(toko)
                buku.setAlamat(alamat)
                // The new row appears only after the delayed reload, not through the current
                // adapter.
                dbHandler!!.daoBuku().insertBuku(buku)
                handler.postDelayed(task, 500)
                mView.tokoEt.setText("")
                mView.alamatEt.setText("")
                mDialog.dismiss()
            }
        }
        mView.batal.setOnClickListener {
            mView.tokoEt.setText("")
            mView.alamatEt.setText("")
            mDialog.dismiss()
        }
        mDialog.setView(mView.root)
        mDialog.show()
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun editDialog(dataBuku: DataBuku) {
        val mDialog = AlertDialog.Builder(this).create()
        val mView = DialogDataUtangBinding.inflate(layoutInflater)
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Prefilled with the current values; dataBuku itself is never modified, so the old name
        // stays available for the lookup below.
        mView.tokoEt.setText(dataBuku.nama)
        mView.alamatEt.setText(dataBuku.alamat)
        mView.simpan.setOnClickListener {
            mView.tokoEt.error = null
            mView.alamatEt.error = null

            // Store values at the time of the save attempt.
            val toko = Objects.requireNonNull(mView.tokoEt.text).toString()
            val alamat = Objects.requireNonNull(mView.alamatEt.text).toString()
            var cancel = false
            var focusView: View? = null

            //check for valid toko name
            if (TextUtils.isEmpty(toko)) {
                mView.tokoEt.error = getString(R.string.empty)
                focusView = mView.tokoEt
                cancel = true
            }

            //check for valid address
            if (TextUtils.isEmpty(alamat)) {
                mView.alamatEt.error = getString(R.string.empty)
                focusView = mView.alamatEt
                cancel = true
            }

            if (cancel) {
                //there was an error; don't attempt update and focus the last
                //form field with an error.
                focusView!!.requestFocus()
            } else {
                // rename the customer on all of its debt entries too
                editList = dbHandler!!.daoUtang().getDataByName(dataBuku.nama)
                // Only the name changes; the date, code, number, price and sn are written back as
                // read, and each must be non-null for the !! to pass.
                for (du: DataUtang in editList) {
                    dbHandler!!.daoUtang().updateUtang(du.id, toko, du.tgl!!, du.kode!!, du.nomor!!, du.harga!!, du.sn!!)
                }
                // The record is matched by id, so it is found even though its name changes in this
                // same call.
                dbHandler!!.daoBuku().updateBuku(dataBuku.id, toko, alamat)
                handler.postDelayed(task, 500)
                mView.tokoEt.setText("")
                mView.alamatEt.setText("")
                mDialog.dismiss()
            }
        }
        mView.batal.setOnClickListener {
            mView.tokoEt.setText("")
            mView.alamatEt.setText("")
            mDialog.dismiss()
        }
        mDialog.setView(mView.root)
        mDialog.show()
    }


    /**
     * list is the unfiltered source searched by the Filter, while listFilter is what is displayed
     * and counted.
     */
    inner class KrediturAdapter(private val context: Context, var list: List<DataBuku>)
        : RecyclerView.Adapter<KrediturAdapter.KrediturHolder>(), Filterable {
        var listFilter: List<DataBuku> = list

        /**
         * Replaces both the source and the displayed list, so later searches run over the new
         * list.
         */
        fun setFilter(list: List<DataBuku>) {
            this.list = list
            listFilter = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KrediturHolder {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.adapter_list_kreditur, parent, false)
            return KrediturHolder(view)
        }

        override fun onBindViewHolder(holder: KrediturHolder, position: Int) {
            // Rows alternate by position: 0 and 2 use the first color of backgroundColors, 1 and 3
            // the second.
            val backgroundColor = ContextCompat.getColor(context, backgroundColors[position % 2])
            holder.list.setCardBackgroundColor(backgroundColor)
            val buku = listFilter[position]
            holder.txtName.text = buku.nama
            holder.txtAlamat.text = buku.alamat
            holder.btnRemove.setOnClickListener {
                val builder = AlertDialog.Builder(this@AkunKreditActivity)
                builder.setMessage("Yakin Menghapus Data?")
                builder.setPositiveButton("Ya") { dialogInterface, _ ->
                    utangList = dbHandler!!.daoUtang().getDataByName(buku.nama)
                    if (utangList.isEmpty()) {
                        dbHandler!!.daoBuku().deleteBuku(buku.id)
                        for (du: DataUtang in utangList) {
                            dbHandler!!.daoUtang().deleteUtang(du.id)
                        }
                        handler.postDelayed(task, 500)
                        dialogInterface.dismiss()
                    } else {
                        MyToast.show("Hapus GAGAL\nPelanggan masih ada utang")
                    }
                }
                builder.setNegativeButton("Tidak") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                builder.show()
            }
            // Tapping the card opens the edit dialog for this row's record.
            holder.list.setOnClickListener {
                editDialog(buku)
            }
        }

        override fun getItemCount(): Int {
            return listFilter.size
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Matching is a case-insensitive substring test on name or address: with the query
                 * "MAJU", a record named "Toko Maju" matches.
                 */
                override fun performFiltering(constraint: CharSequence): FilterResults {
                    val results = FilterResults()
                    // The Filter framework runs this off the main thread, while publishResults
                    // assigns listFilter on the main thread. An empty constraint yields the
                    // whole list.
                    val filtered: List<DataBuku> = if (constraint.isEmpty()) {
                        list
                    } else {
                        val filteredList: MutableList<DataBuku> = java.util.ArrayList()
                        for (data in list) {
                            // Requires every record in list to have a non-null name and address.
                            val nama = data.nama!!.lowercase(Locale.ROOT)
                            val alamat = data.alamat!!.lowercase(Locale.ROOT)
                            if (nama.contains(constraint.toString().lowercase(Locale.ROOT))
                                    || alamat.contains(constraint.toString().lowercase(Locale.ROOT))) {
                                filteredList.add(data)
                            }
                        }
                        filteredList
                    }
                    results.values = filtered
                    return results
                }

                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    // Only listFilter is replaced, so list keeps every record and the next query
                    // is again run against the full source.
                    listFilter = objToArrayList(filterResults.values)
                    notifyDataSetChanged()
                }

                /**
                 * Keeps the DataBuku elements of an ArrayList result and skips any other element;
                 * any other result type yields an empty list.
                 */
                private fun objToArrayList(obj: Any?): ArrayList<DataBuku> {
                    if (obj is ArrayList<*>) {
                        val destination = ArrayList<DataBuku>()
                        for (element in obj) {
                            if (element is DataBuku) {
                                destination.add(element)
                            }
                        }
                        return ArrayList(destination)
                    }
                    return ArrayList()
                }
            }
        }

        /**
         * Holds the row's views; list is the card whose color alternates and which opens the edit
         * dialog.
         */
        inner class KrediturHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var btnRemove: ImageView = itemView.findViewById(R.id.btnRemove)
            val txtName: TextView = itemView.findViewById(R.id.txtName)
            val txtAlamat: TextView = itemView.findViewById(R.id.txtAlamat)
            var list: CardView = itemView.findViewById(R.id.list)
        }
    }

    /**
     * Back navigation only finishes this activity, the same as the back view.
     */
    public override fun onBackPressed() {
        openMain()
        return
    }

    private fun openMain() {
        finish()
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * An empty query restores the full list through reset instead of running the filter.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            reset()
        } else {
            filter(s.toString())
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // The reset view is visible only while the search text is not empty.
        binding.include.reset.visibility = if (editable.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun filter(text: String) {
        // Does nothing until showData has created the adapter. Before the first delayed load runs,
        // mAdapter is still null.
        mAdapter?.filter?.filter(text)
    }

    /**
     * Points the adapter back at listBukuAll and refills listBuku with the same records.
     */
    fun reset() {
        // restore the full list
        mAdapter?.setFilter(listBukuAll)
        listBuku.clear()
        listBuku.addAll(listBukuAll)
    }

    /**
     * Indexed by position % 2 in onBindViewHolder.
     */
    private val backgroundColors = intArrayOf(R.color.orange_bg_light, R.color.blue_grey_bg_light)

    /**
     * Rebuilds the adapter from the database on each call, which drops any active search result,
     * while the search text itself stays in the field.
     */
    private fun showData() {
        try {
            // Read twice, once for the adapter's list and once for the list reset restores.
            listBuku = dbHandler!!.daoBuku().allBuku
            listBukuAll = dbHandler!!.daoBuku().allBuku
            mAdapter = KrediturAdapter( this@AkunKreditActivity, listBuku)
            binding.include.listKreditur.setAdapter(mAdapter)
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.d("listNama1=$listBuku")
        }

    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance of this activity and
         * reassigned in each onCreate.
         */
        private var dbHandler: DbHistory? = null
    }
}
