/*
 * Shows one info screen: reads the string extras "banner", "judul" and "pesan" from the launching
 * intent, puts the last two into text views and has Glide load the banner into an image view.
 */
package com.zalsato.activity

import android.os.Bundle
import android.view.View
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityInfoBinding
import com.bumptech.glide.Glide

class ActivityInfo : BaseActivity() {
    private var banner: String? = null
    private var judul: String? = null
    private var pesan: String? = null
    private lateinit var binding : ActivityInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extras bundle or a missing or non-string value throws here, before any view is
        // filled.
        banner = intent.extras!!.get("banner") as String
        judul = intent.extras!!.get("judul") as String
        pesan = intent.extras!!.get("pesan") as String
        setBackColor()
        setListener()
    }

    private fun setListener() {
        binding.back.setOnClickListener(View.OnClickListener {
            finish()
        })
        binding.judul.setText(judul)
        binding.pesan.setText(pesan)
        Glide.with(this).load(banner).into(binding.infoBanner)
    }
}
