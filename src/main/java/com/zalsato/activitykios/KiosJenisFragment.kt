/*
 * Shows the kios jenis records stored in DBKios as a searchable list and lets the user add, edit
 * and delete them through dialogs. setAdapter loads the full set into kiosJenisAll, copies it into
 * kiosJenisList for the adapter, and re-applies any search text. Typing in searchJenis narrows the
 * list by name, and clearing it restores the full set. The add and edit dialogs share getPhoto and
 * jenisIconPick with the photo picker callback, so a picked icon lands in whichever dialog was
 * opened last. Renaming a jenis also rewrites every kios using the old name, and deletion is
 * refused while any kios still uses it.
 */
package com.zalsato.activitykios

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aminography.choosephotohelper.ChoosePhotoHelper
import com.zalsato.R
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.database.KiosJenis
import com.zalsato.databinding.FragmentKiosJenisBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import java.io.File
import java.util.Locale

/**
 * The fragment is its own TextWatcher and is registered on searchJenis in clickListener.
 */
class KiosJenisFragment : BaseFragment(), TextWatcher {
    private val binding get() = _binding
    private lateinit var _binding: FragmentKiosJenisBinding
    /**
     * The adapter is first built on this list. After filter runs, the adapter holds a separate
     * list and this one is kept as a copy of it.
     */
    private val kiosJenisList: MutableList<KiosJenis> = ArrayList()
    private lateinit var myContext: Context
    var adapter: KiosJenisAdapter? = null
    var dbKios: DBKios? = null
    /**
     * Holds the unfiltered set from the last database load. filter and resetJenis both read from
     * it.
     */
    private var kiosJenisAll: MutableList<KiosJenis>? = ArrayList()
    /**
     * Holds the kios rows found for a jenis name. It is replaced on each lookup, not appended to.
     */
    private var listEdit: MutableList<Kios> = ArrayList()
    private lateinit var choosePhotoHelper: ChoosePhotoHelper
    /**
     * Holds the icon view of the most recently opened add or edit dialog, which the picker
     * callback writes into.
     */
    private lateinit var jenisIconPick: ImageView
    /**
     * Holds the icon file path for the open dialog. An empty string means no icon, and the ship
     * drawable is shown instead.
     */
    private var getPhoto: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentKiosJenisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myContext = requireActivity()
        dbKios = ActivityKiosMain.dBKios
        // withState restores the picker across recreation and pairs with onSaveInstanceState
        // below.
        choosePhotoHelper = ChoosePhotoHelper.with(this)
            .asFilePath()
            .withState(savedInstanceState)
            .alwaysShowRemoveOption(true)
            .build { path ->
                getPhoto = path
                // The picker can deliver a result before any dialog has been opened, and then this
                // view is not yet assigned.
                if (::jenisIconPick.isInitialized) {
                    showImage(jenisIconPick, getPhoto)
                }
            }
        clickListener()
        binding.kiosJenisRv.setHasFixedSize(true)
        binding.kiosJenisRv.layoutManager = LinearLayoutManager(myContext)
        binding.kiosJenisRv.itemAnimator = DefaultItemAnimator()
        setAdapter()
    }
    
    private fun clickListener() {
        binding.tambahJenis.setOnClickListener { addProduk() }

        // Clearing the text also fires onTextChanged with an empty value, which resets the list
        // again.
        binding.resetJenis.setOnClickListener {
            binding.searchJenis.setText("")
            resetJenis()
        }

        binding.searchJenis.addTextChangedListener(this)
    }
    inner class KiosJenisAdapter(var list: List<KiosJenis>) : RecyclerView.Adapter<KiosJenisAdapter.KiosJenisHolder>() {
        /**
         * Replaces the list reference rather than copying into it, so later changes to the old
         * list are not shown.
         */
        fun setFilter(list: List<KiosJenis>) {
            this.list = list
            notifyDataSetChanged()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosJenisHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.adapter_kios_jenis, parent, false)
            return KiosJenisHolder(itemView)
        }
        override fun onBindViewHolder(holder: KiosJenisHolder, position: Int) {
            val jenis = list[position]
            // Locale.ROOT keeps the upper-casing independent of the device language.
            holder.jenisKode.text = jenis.kode.uppercase(Locale.ROOT)
            holder.jenisNama.text = jenis.nama.uppercase(Locale.ROOT)

            val icon = jenis.icon
            if (icon.isNotEmpty()) {
                showImage(holder.jenisIcon, icon)
            } else {
                showImage(holder.jenisIcon, R.drawable.ic_ship)
            }

            // Listeners are set on every bind because holders are recycled. Each click acts on the
            // record bound at that time.
            holder.jenisLay.setOnClickListener { editData(jenis) }
            holder.jenishapus.setOnClickListener { deleteData(jenis) }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class KiosJenisHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val jenisKode: TextView = itemView.findViewById(R.id.jenisKode)
            val jenisNama: TextView = itemView.findViewById(R.id.jenisNama)
            val jenishapus: TextView = itemView.findViewById(R.id.jenishapus)
            var jenisIcon: ImageView = itemView.findViewById(R.id.jenisIcon)
            var jenisLay: LinearLayout = itemView.findViewById(R.id.jenisLay)
        }
    }
    private fun setAdapter() {
        try {
            kiosJenisList.clear()
            kiosJenisAll!!.clear()
            // Replaces the cached set with a fresh list from the database on every call.
            kiosJenisAll = dbKios!!.allProduk
            kiosJenisList.addAll(kiosJenisAll!!)
            adapter = KiosJenisAdapter(kiosJenisList)
            binding.kiosJenisRv.adapter = adapter
            adapter!!.notifyDataSetChanged()
            // Only the displayed copy is sorted, so filter results keep database order. compareTo
            // is case-sensitive and character-wise, so "A10" sorts before "A2".
            kiosJenisList.sortWith { lhs: KiosJenis, rhs: KiosJenis -> lhs.kode.compareTo(rhs.kode) }
            val term = binding.searchJenis.text.toString()
            // Re-applies the current search after a reload from save, delete or resume, so the
            // list stays narrowed.
            if (term.isNotEmpty()) {
                filter(term)
            }
        } catch (e: Exception) {
            // Any failure during loading, including a null database reference, is shown as a toast
            // instead of crashing.
            Toast.makeText(myContext, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * The String overload loads a file path, and the Int overload below loads a drawable resource
     * id.
     */
    private fun showImage(imageView: ImageView, photo: String) {
        GlideApp.with(this)
            .load(File(photo))
            .fitCenter()
            .into(imageView)
    }

    private fun showImage(imageView: ImageView, photo: Int) {
        GlideApp.with(this)
            .load(photo)
            .fitCenter()
            .into(imageView)
    }

    private fun addProduk() {
        // Clears any path left by an earlier dialog, so a new record starts with no icon.
        getPhoto = ""
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_kios_jenis, null)

        // A transparent window background lets the dialog layout's own background show.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setView(dialogView)
        val flatKode = dialogView.findViewById<TextInputEditText>(R.id.kode)
        val flatNama = dialogView.findViewById<TextInputEditText>(R.id.nama)

        val simpan = dialogView.findViewById<MaterialButton>(R.id.simpan)
        val batal = dialogView.findViewById<MaterialButton>(R.id.batal)
        jenisIconPick = dialogView.findViewById(R.id.jenisIconPick)

        // The chosen path arrives in the callback built in onViewCreated, which stores it in
        // getPhoto.
        jenisIconPick.setOnClickListener { choosePhotoHelper.showChooser() }

        simpan.setOnClickListener(View.OnClickListener {
            // Both values are stored upper-cased using the default locale.
            val kode = flatKode.text.toString().uppercase()
            val nama = flatNama.text.toString().uppercase()
            if (TextUtils.isEmpty(kode)) {
                flatKode.error = "empty"
                return@OnClickListener
            }
            if (TextUtils.isEmpty(nama)) {
                flatNama.error = "empty"
                return@OnClickListener
            }
            try {
                // Every insert failure shows the duplicate-kode message and keeps the dialog open.
                dbKios!!.insertProduk(kode, nama, getPhoto)
            } catch (e: Exception) {
                flatKode.error = "error"
                MyToast.show("SIMPAN GAGAL\nKode ada yang sama")
                return@OnClickListener
            }
            // The list is reloaded and the dialog closed only after a successful insert.
            setAdapter()
            flatKode.text!!.clear()
            flatNama.text!!.clear()
            alertDialog.dismiss()
        })

        batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker depends on this forwarding to receive camera and gallery results.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so the picker can continue after a grant.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        choosePhotoHelper.onSaveInstanceState(outState)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Emptying the field hides the reset button and shows all records. Non-empty text is handled
     * in afterTextChanged.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            binding.resetJenis.visibility = View.GONE
            resetJenis()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Each keystroke re-filters from the full set. Typing "ka" and then "kap" narrows the list
        // twice, with no extra state between the steps.
        if (s.isNotEmpty()) {
            filter(s.toString())
            binding.resetJenis.visibility = View.VISIBLE
        }
    }

    /**
     * Matches on nama only, not on kode. The search "kap" matches "KAPAL".
     */
    private fun filter(s: String) {
        val list = ArrayList<KiosJenis>()
        for (jenis in kiosJenisAll!!) {
            if (containsKeyword(jenis.nama, s)) {
                list.add(jenis)
            }
        }
        adapter!!.setFilter(list)
        kiosJenisList.clear()
        kiosJenisList.addAll(list)
    }

    fun resetJenis() {
        // Restores the full set into the displayed list and hands it back to the adapter.
        if (kiosJenisAll != null) {
            kiosJenisList.clear()
            kiosJenisList.addAll(kiosJenisAll!!)
            adapter!!.setFilter(kiosJenisList)
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun containsKeyword(line: String, items: String): Boolean {
        // Both sides are lower-cased, so the match ignores case.
        return line.lowercase().contains(items.lowercase())
    }
    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, which includes the first display right after
        // onViewCreated.
        setAdapter()
    }

    private fun editData(data: KiosJenis) {
        val idLama = data.kode
        // The old name is kept because kios rows refer to a jenis by its name.
        val jenisLama = data.nama
        // Starts from the existing icon, so saving without picking a new one keeps it.
        getPhoto = data.icon
        val alertDialog = AlertDialog.Builder(myContext).create()
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_kios_jenis, null)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setView(dialogView)
        val flatKode = dialogView.findViewById<TextInputEditText>(R.id.kode)
        val flatNama = dialogView.findViewById<TextInputEditText>(R.id.nama)
        val simpan = dialogView.findViewById<MaterialButton>(R.id.simpan)
        val batal = dialogView.findViewById<MaterialButton>(R.id.batal)
        jenisIconPick = dialogView.findViewById(R.id.jenisIconPick)
        flatKode.setText(idLama)
        flatNama.setText(jenisLama)

        try {
            if (getPhoto.isNotEmpty()) {
                showImage(jenisIconPick, getPhoto)
            } else {
                showImage(jenisIconPick, R.drawable.ic_ship)
            }
        } catch (e: Exception) {
            // A failure while showing the current icon is ignored, and the dialog still opens.
            e.stackTrace
        }
        jenisIconPick.setOnClickListener { choosePhotoHelper.showChooser() }
        simpan.setOnClickListener(View.OnClickListener {
            // Unlike the add dialog, these values are saved as typed, without upper-casing.
            val kode = flatKode.text.toString()
            val nama = flatNama.text.toString()
            if (TextUtils.isEmpty(kode)) {
                flatKode.error = "empty"
                return@OnClickListener
            }
            if (TextUtils.isEmpty(nama)) {
                flatNama.error = "empty"
                return@OnClickListener
            }
            try {
                // Updates the jenis row in place through its id, so the kode can change as well.
                dbKios!!.updateProduk(data.id, kode, nama, getPhoto)
                listEdit.clear()
                // Carry the new jenis name over to every kios that still uses the old one
                listEdit = dbKios!!.getKiosbyJenis(jenisLama)
                if (listEdit.isNotEmpty()) {
                    for (edit in listEdit) {
                        var id = edit.kode
                        // Keeps only the second dash-separated part of the kios kode. "MKN-001"
                        // becomes "001", and "A-12-3" becomes "12". A kode without a dash is
                        // passed through unchanged.
                        if (id.contains("-")) {
                            val temp = id.split("-".toRegex()).toTypedArray()
                            id = temp[1]
                        }
                        // Only the jenis field gets the new name. All other kios fields are
                        // written back unchanged.
                        dbKios!!.updateKios(edit.id, id, edit.nama, nama, edit.harga, edit.satuan, edit.jumlah, edit.beli)
                        Log.d("updateKios", edit.id.toString() + "/" + id + "/" + edit.nama + "/" + nama + "/" + edit.harga + "/" + edit.satuan)
                    }
                }
                // The jenis row is updated before any matching kios is rewritten. If any step
                // throws, the toast shows and the dialog stays open because the catch returns.
            } catch (e: Exception) {
                MyToast.show("SIMPAN GAGAL\n$e")
                return@OnClickListener
            }
            setAdapter()
            flatKode.text!!.clear()
            flatNama.text!!.clear()
            alertDialog.dismiss()
        })

        batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * The lookup is by name, so deletion is blocked while any kios row still carries this jenis
     * name.
     */
    private fun deleteData(data: KiosJenis) {
        listEdit.clear()
        listEdit = dbKios!!.getKiosbyJenis(data.nama)
        if (listEdit.isEmpty()) {
            deleteDialog(data)
        } else {
            MyToast.show("HAPUS GAGAL\nDATA MASIH DIPAKAI DI PRODUK")
        }
    }

    private fun deleteDialog(data: KiosJenis) {
        val builder = AlertDialog.Builder(myContext)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialog, _ ->
            try {
                // Deletes by id. A failure leaves the list as it was and shows a toast.
                dbKios!!.deleteProduk(data.id)
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                MyToast.show("HAPUS GAGAL")
                return@setPositiveButton
            }
            // Reloads from the database so the deleted row disappears and any search stays
            // applied.
            setAdapter()
            dialog.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

}
