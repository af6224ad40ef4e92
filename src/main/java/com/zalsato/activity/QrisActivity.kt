/*
 * Displays a QRIS image loaded from the URL in the stored top-up settings and lets the user save
 * it to the gallery. onCreate applies ThemeColors before super.onCreate. It then initializes
 * BigImageViewer with a Glide loader before any image is shown, wires the back and save buttons,
 * and loads the image. The outcome of a save is reported by a toast through the callback
 * registered in getData.
 */
package com.zalsato.activity

import android.net.Uri
import android.os.Bundle
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.databinding.QrisActivityBinding
import com.zalsato.utils.Setup
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.github.piasy.biv.view.ImageSaveCallback

class QrisActivity : BaseActivity() {

    private lateinit var binding : QrisActivityBinding
    private lateinit var qrisUrl : String

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)

        super.onCreate(savedInstanceState)
        binding = QrisActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))

        initView()
        getData()
    }

    private fun initView(){
        binding.back.setOnClickListener{ finish() }
        binding.remark.setText("QRIS")
        binding.save.setOnClickListener{
            // The result of this save arrives later in the ImageSaveCallback set in getData, not
            // here.
            binding.ivCode.saveImageIntoGallery()
        }
    }

    private fun getData(){
        // A null qrisUrl makes the non-null assertion throw during onCreate.
        qrisUrl = Setup.getTopup(this).qrisUrl!!
        binding.ivCode.showImage(Uri.parse(qrisUrl))
        binding.ivCode.setImageSaveCallback(object : ImageSaveCallback {
            override fun onSuccess(uri: String) {
                MyToast.show("SUKSES menyimpan gambar di Galeri")
            }

            override fun onFail(t: Throwable) {
                t.printStackTrace()
                MyToast.show("GAGAL menyimpan gambar")
            }
        })
    }
}
