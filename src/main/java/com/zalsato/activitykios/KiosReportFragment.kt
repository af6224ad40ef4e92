/*
 * Shows two nested pages, Riwayat and Keuangan, in a pager with an orange tab strip, reusing the
 * FragmentKiosDataBinding layout. The adapter is created once in onCreate on the child fragment
 * manager, filled in onCreateView and attached in onViewCreated. The binding is valid only between
 * onCreateView and onDestroyView, where it is cleared.
 */
package com.zalsato.activitykios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalsato.R
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.databinding.FragmentKiosDataBinding

class KiosReportFragment : Fragment() {

    private val binding get() = _binding!!
    private var _binding: FragmentKiosDataBinding? = null
    private var adapter: ViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ViewPagerAdapter(this.childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosDataBinding.inflate(inflater, container, false)
        setupViewPager()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //SET VIEWPAGER ADAPTER
        binding.viewpager.adapter = adapter
        //SET BACKGROUND COLOR
        binding.pagerStrip.setBackgroundColor(ContextCompat.getColor(view.context, R.color.orange_bg_light))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewPager() {
        // Skips adding when the surviving adapter already holds the pages, so a recreated view
        // does not get duplicate tabs.
        if (adapter!!.count < 2) {
            //TAMBAH FRAGMENT KE VIEWPAGER
            adapter!!.addFrag(KiosRiwayatFragment(), "Riwayat")
            adapter!!.addFrag(KiosLaporanFragment(), "Keuangan")
        }
    }
}
