/*
 * Shows the user's own code as a QR image, together with the code text and a name, all read from
 * Util. onCreate starts a background thread that builds the bitmap, and that thread then posts the
 * results to the binding's views on the UI thread.
 */
package com.zalsato.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.databinding.FragmentQrBinding
import com.zalsato.utils.Util
import com.king.zxing.util.CodeUtils

class QrFragment : BaseFragment() {

    private lateinit var binding : FragmentQrBinding

    /**
     * Holds "test" only until the background thread replaces it with Util.getKode().
     */
    private var mQr = "test"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createQRCode()
    }

    private fun createQRCode() {
        // The QR bitmap is built off the main thread, then shown on the UI thread
        val thread = Thread {
            mQr = Util.getKode().toString()
            val nama = Util.getNama()
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            val mBitmap = CodeUtils.createQRCode(mQr, 600, bitmap)
            // If the fragment is detached, activity is null and the views keep their previous
            // content.
            activity?.runOnUiThread {
                binding.ivCode.setImageBitmap(mBitmap)
                binding.qrKode.setText(mQr)
                binding.qrNama.setText(nama)
            }
        }
        thread.start()
    }

}
