/*
 * Builds a tabbed screen whose pages depend on two boolean intent extras. SCAN_CODE adds a camera
 * capture page, and QR_CODE adds the user's own code page only when Util.getKode() is non-empty.
 * With both flags the scanner tab comes first, and with neither the pager has no pages.
 */
package com.zalsato.activity

import android.graphics.Color
import android.os.Bundle
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.databinding.ActivityScanBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.king.zxing.CaptureFragment

class ScanActivity : XMPPActivity() {

    private lateinit var binding : ActivityScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = ViewPagerAdapter(supportFragmentManager)
        if (intent.getBooleanExtra("SCAN_CODE", false)) {
            adapter.addFrag(CaptureFragment(), "SCAN CODE")
        }

        if (intent.getBooleanExtra("QR_CODE", false)) {
            // The assertion throws if getKode() returns null.
            if (Util.getKode()!!.isNotEmpty()) {
                adapter.addFrag(QrFragment(), "MY CODE")
            }
        }

        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        setDataColor()
    }

    private fun setDataColor(){
        // Any failure while reading the style or parsing the color leaves the title's default
        // background.
        try {
            val style = Setup.getStyleColor(this)
            val titleColor = style.title_color
            // The stored color lacks the leading hash, so "FF0000" is parsed as "#FF0000".
            binding.title.setBackgroundColor(Color.parseColor("#$titleColor"))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    override fun onChatServiceConnected() {

    }
}
