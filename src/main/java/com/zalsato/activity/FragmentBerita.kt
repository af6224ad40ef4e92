/*
 * Shows stored news rows in a list, or a placeholder view when no row has a non-empty info_tv.
 * Each load also saves the total row count, counting empty rows too, under the KodeExtension key
 * "berita". A delete removes the item from the adapter and calls updateBerita with an empty last
 * argument, then reloads the rows to refresh that count.
 */
package com.zalsato.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.adapter.BeritaAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.database.DBBerita
import com.zalsato.databinding.FragmentInfoBeritaBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Berita

class FragmentBerita : BaseFragment() {

    /**
     * Set to the host activity in onViewCreated and read afterwards by setAdapter.
     */
    lateinit var myContext: Context
    private var beritaAdapter: BeritaAdapter? = null

    private var dbBerita: DBBerita? = null
    private var beritas: List<Berita> = ArrayList()

    private lateinit var _binding: FragmentInfoBeritaBinding

    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInfoBeritaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myContext = requireActivity()

        // Initialize DBBerita
        dbBerita = DBBerita.getInstance(myContext)

        setAdapter()
    }

    /**
     * Needs dbBerita, which is set only in onViewCreated, so a call before then throws.
     */
    fun getBerita() {
        beritas = dbBerita!!.allBerita
        KodeExtension().putInt("berita", beritas.size)
    }

    private fun setAdapter() {
        getBerita()

        // Visibility is decided only from rows whose info_tv is not empty.
        if (beritas.any { it.info_tv.isNotEmpty() }) {
            binding.bertaRv.visibility = View.VISIBLE
            binding.berita.visibility = View.GONE
        } else {
            binding.bertaRv.visibility = View.GONE
            binding.berita.visibility = View.VISIBLE
        }

        // Only rows with a non-empty info_tv reach the adapter, so adapter positions need not
        // match indices in beritas.
        val list: MutableList<Berita> = ArrayList()
        for (berita in beritas) {
            if (berita.info_tv.isNotEmpty())
                list.add(berita)
        }

        beritaAdapter = BeritaAdapter(myContext, list)
        binding.bertaRv.adapter = beritaAdapter
        beritaAdapter!!.setOnDelClickListener(object : BeritaAdapter.OnDelClickListener {
            override fun onDelClicked(berita: Berita, position: Int) {
                // The adapter is updated by position, and the stored row is then updated through
                // its id.
                beritaAdapter!!.deleteData(position)
                dbBerita!!.updateBerita(berita.id, berita.info_tgl, "")
                getBerita()
            }
        })
    }
}
