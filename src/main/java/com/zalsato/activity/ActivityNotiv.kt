package com.zalsato.activity

import android.os.Bundle
import com.zalsato.ThemeColors
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityNotivBinding

/**
 * Notifications screen with two tabs, the stored news (Berita) and the center's Info list. The
 * "Info" extra true opens on the Info tab, otherwise on Berita.
 */
class ActivityNotiv : BaseActivity() {

    private lateinit var binding: ActivityNotivBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityNotivBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.remark.text = "Notifikasi"
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFrag(FragmentBerita(), "Berita")
        adapter.addFrag(FragmentInfo(), "Info")
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        if (intent.getBooleanExtra("Info", false)) binding.viewPager.currentItem = 1
        binding.back.setOnClickListener { finish() }
        setBackColor()
    }
}
