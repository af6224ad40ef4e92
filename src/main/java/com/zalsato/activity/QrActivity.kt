/*
 * Shows the REMARK extra and draws the QR extra as an image: a QR code when the KEY_IS_QR_CODE
 * extra is true, and a CODE_128 barcode otherwise. Each bitmap is built on a new thread and set on
 * the UI thread.
 */
package com.zalsato.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.QrActivityBinding
import com.google.zxing.BarcodeFormat
import com.king.zxing.util.CodeUtils

class QrActivity: BaseActivity() {

	private lateinit var binding: QrActivityBinding

	private var mQr: String? = null
	var mRemark: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors(this)
		super.onCreate(savedInstanceState)
		binding = QrActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)

		mRemark = intent.extras?.get("REMARK") as String?
		mQr = intent.extras?.get("QR") as String?
		val isQrCode = intent.getBooleanExtra("KEY_IS_QR_CODE", false)
		binding.remark.setText(mRemark)

		// A missing QR extra throws here, and an empty one leaves the image blank.
		mQr!!.let {
			if (it.isNotEmpty()) {
				if (isQrCode) {
					// Only the QR-code mode also shows the raw text.
					binding.qrKode.setText(it)
					createQRCode(it)
				} else {
					createBarCode(it)
				}
			}
		}
	}

	private fun createQRCode(content: String) {
		Thread {
			// A 600-pixel QR code with the launcher icon as its logo.
			val qrCode = CodeUtils.createQRCode(
				content, 600,
				BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
			)
			runOnUiThread { binding.ivCode.setImageBitmap(qrCode) }
		}.start()
	}

	private fun createBarCode(content: String) {
		Thread {
			val barCode = CodeUtils.createBarCode(
				content,
				BarcodeFormat.CODE_128,
				800,
				200,
				null,
				true
			)
			runOnUiThread { binding.ivCode.setImageBitmap(barCode) }
		}.start()
	}
}
