/*
 * Handles bill inquiry and payment for the products listed in the BPJS setup: the user enters a
 * customer number, picks a product from the spinner, and an inquiry is sent or reused from today's
 * history. Reply messages arrive through the shared view model's pesanChat2 observer and pass
 * through setupChat and regexProduk into setTxtData, which computes the amounts, shows the info
 * panel and enables the buy button. The buy button opens a confirmation dialog that hands the
 * payment to preKirimTrx or dialogTrxPin. The comma-separated lists namaBpjs, kodeCekBpjs and
 * kodeBayarBpjs are all indexed by bpjsPos, so their entries must stay in the same order.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityBpjsBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People

import java.math.RoundingMode
import java.util.Locale

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class BpjsActivity : BaseActivity() {
	/**
	 * History store used both for the duplicate-inquiry checks in cekTagihan and for the number
	 * suggestions in the destination field.
	 */
	var dbHandler: DbHistory?=null
	var viewModel: PesanViewModel? = null

	/**
	 * Amounts formatted by setTxtData; rpttag is also copied into the price field and shown as the
	 * price in the confirmation dialog.
	 */
	var rptag: String? = null
	var rpadm: String? = null
	var rpdenda: String? = null
	var rpttag: String? = null

    /**
     * Integer amounts computed by setTxtData from the parsed reply strings.
     */
    var admVal = 0
    var ttagVal = 0
    var tagVal = 0
	var dendaVal = 0
	/**
	 * Raw values captured from a reply by regexProduk; setTxtData strips them to digits before
	 * parsing.
	 */
	var resultTag: String? = null
	var resultTtag: String? = null
	var resultAdmin: String? = null
	private var resultBulan: String? = null
	private var resultDenda: String? = null
	var mRemark: String? = null
	/**
	 * Index of the selected spinner item, used to pick the matching name, inquiry code and payment
	 * code from the comma-separated lists.
	 */
	private var bpjsPos = 0
	private var namaBpjs: String? = null

	var mProdukValue = "BPJS"
	private var mHargaValue: String? = null
	private var mTujuan: String? = null
	/**
	 * Pattern lists separated by "//", each tried in turn against incoming messages.
	 */
	private var regexBpjs: String? = ""
	var regexDobel: String? = ""
	private var kodeCekBpjs: String? = ""
	private var kodeBayarBpjs: String? = ""
	var gagal: String? = ""
	var regexSukses: String? = ""

	private lateinit var binding: ActivityBpjsBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors(this)
		super.onCreate(savedInstanceState)
		binding = ActivityBpjsBinding.inflate(layoutInflater)
		setContentView(binding.root)


		AppLog.d("+++ ON CREATE +++")

		dbHandler = DbHistory.getInstance(this)


		// If the main activity or its view model is unavailable, the exception ends up here and
		// the screen closes.
		try {
			viewModel = ActivityMain.getInstance()!!.viewModel
			viewModel!!.init()
			viewModel!!.pesanChat2.observe(this) { pesanWa ->
				if (pesanWa.contains("//")) {
					val message = pesanWa.split("//").toTypedArray()
					message.toMutableList().reverse()
					for (chatMessage in message) {
						if (chatMessage.isNotEmpty()) {
							setupChat(chatMessage)
						}
					}
				} else {
					setupChat(pesanWa)
				}
			}
		} catch (e: Exception) {
			e.stackTrace
			finish()
		}

		setBackColor()


		//REGEX
		val sukses = Setup.getSukses(this)
		regexSukses = sukses.regexSukses
		regexDobel = sukses.regexDobel

		val bpjs = Setup.getBpjs(this)
		kodeCekBpjs = bpjs.kodeCekBpjs
		kodeBayarBpjs = bpjs.kodeBayarBpjs
		regexBpjs = bpjs.regex_bpjs
		namaBpjs = bpjs.namaBpjs

		val kunciTrx = Setup.getKunciTrx(this)

		// Product-specific failure patterns take priority; when they are empty, the general
		// transaction failure patterns are used.
		gagal = if (bpjs.gagal_bpjs.isNullOrEmpty()) kunciTrx.gagal else bpjs.gagal_bpjs


		// Requires the launching intent to carry extras, otherwise the !! throws here.
		mRemark = intent.extras!!["REMARK"] as String?


		initView()
		clickListener()
		// The panel stays hidden and buying stays disabled until setTxtData succeeds.
		binding.bottomSheet.visibility = View.GONE
		binding.harga.setText("")
		binding.beli.isEnabled = false


		// Suggestions come from one of two sources: with kontakList "2" they are past destination
		// numbers from history, otherwise phone contacts (after a permission check).
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
			if (KodeExtension().getString("kontakList", "2") == "2") {
				val allHistoryNomor = dbHandler!!.daoHistory().allHistoryNomor
				// Passing the list through a HashSet removes duplicate numbers, but it also drops
				// their original order.
				val set =  HashSet(allHistoryNomor)
				allHistoryNomor.clear()
				allHistoryNomor.addAll(set)

				val adapter = RiwayatKontakAdapter(this,
					R.layout.select_dialog_item, R.id.text1, allHistoryNomor)

				// Suggestions appear after two typed characters.
				binding.tujuan.threshold=2
				binding.tujuan.setAdapter(adapter)
				binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
					hideKeyboard(this)
				}
			} else {
				contactsTask()
			}
		}

	}

	/**
	 * EasyPermissions calls this method again once READ_CONTACTS is granted under RC_CONTACT2.
	 */
	@AfterPermissionGranted(RC_CONTACT2)
	private fun contactsTask() {
		if (hasContactsPermissions()) {
			kontakList()
		} else {
			EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
				RC_CONTACT2, Manifest.permission.READ_CONTACTS)
		}
	}

	private fun kontakList() {
		try {
			// The adapter is shared from the main activity and is used only when its autocomplete
			// view exists. Picking an entry writes that person's data into the field.
			if (ActivityMain.autoTextView != null) {
				binding.tujuan.setAdapter(ActivityMain.customAdapter)
				binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
					val data = binding.tujuan.adapter.getItem(i) as People
					val number = data.data.toString()
					binding.tujuan.setText(number)
					hideKeyboard(this)
				}
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}

	/**
	 * Hides the result panels so that stale bill data is not shown when the screen comes back.
	 */
	override fun onStop() {
		super.onStop()
		AppLog.d("---ONSTOP--")
		binding.info.visibility = View.GONE
		binding.bottomSheet.visibility = View.GONE
	}

	override fun onDestroy() {
		super.onDestroy()
		AppLog.d("---ONDESTROY--")
		try {
			// Detaches this screen from the shared LiveData so replies no longer reach a destroyed
			// activity.
			viewModel!!.init()
			viewModel!!.pesanChat2.removeObservers(this)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		binding.info.visibility = View.GONE
	}

	/**
	 * Opens the system phone-contact picker. The picked number is handled by
	 * contactActivityResultLauncher.
	 */
	@AfterPermissionGranted(RC_CONTACT)
	private fun contactsTask2() {
		if (hasContactsPermissions()) {
			val intent = Intent(Intent.ACTION_PICK, CommonDataKinds.Phone.CONTENT_URI)
			contactActivityResultLauncher.launch(intent)
		} else {
			EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
				RC_CONTACT, Manifest.permission.READ_CONTACTS)
		}
	}

	private fun initView() {
        binding.beli.isEnabled = false
		binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
		binding.remark.setText(mRemark)
		binding.info.visibility = View.GONE
		binding.bottomSheet.visibility = View.GONE
	}

	private fun clickListener() {
		binding.back.setOnClickListener{
			openMain()
		}
		binding.beli.setOnClickListener {
			// The destination and price are re-read when the button is pressed, so edits made
			// after the inquiry are used.
			mTujuan = binding.tujuan.editableText.toString()
			mTujuan = pascaNumber(mTujuan!!)
			mHargaValue = rpttag
            val kodebeli = kodeBayarBpjs!!.split(",").toTypedArray()[bpjsPos]

			val dialog = AlertDialog.Builder(this).create()
			val binding2 = DialogTransaksiBinding.inflate(layoutInflater)

			dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			binding2.saldo.setText(R.string.rp4)
			binding2.saldo.append(Util.getSaldo())
			binding2.namaProduk.text = mProdukValue
			binding2.noTujuan.text = mTujuan
			binding2.harga.text = mHargaValue

			binding2.tilJual.visibility=View.VISIBLE

			// Reformats the selling price with digit grouping as the user types, for example
			// 1500000 becomes 1,500,000. The watcher removes itself before it calls setText so
			// that its own change does not retrigger it.
			binding2.jual.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
				override fun afterTextChanged(s: Editable) {}
				override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
					if (s.isEmpty()) return
					binding2.jual.removeTextChangedListener(this)
					try {
						val longval: Long = s.toString().replace("[^\\d]".toRegex(), "").toLong()
						decimalFormat.applyPattern("#,###,###,###")
						val formattedString = decimalFormat.format(longval)
						binding2.jual.text!!.clear()
						binding2.jual.setText(formattedString)
						binding2.jual.setSelection(binding2.jual.text!!.length)
					} catch (e: IllegalArgumentException) {
						e.printStackTrace()
					}
					binding2.jual.addTextChangedListener(this)
				}
			})



			// The selling price is prefilled with the digits of the bill total.
			binding2.jual.setText(decimalFormat.format(binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))


			binding2.kirim.setOnClickListener {
				// Non-digit characters are stripped; an empty field is sent as "0".
				var mjual = binding2.jual.text.toString().replace("[\\D+]".toRegex(), "")
				if (mjual.isEmpty())mjual = "0"

				// Either a stored transaction PIN is used directly or the user is asked for one;
				// both paths pass the payment code, destination, total and selling price.
				if (Util.getPinB()) {
					preKirimTrx(kodebeli,mTujuan!!, Util.getPin().pin_trx!!,mHargaValue!!, mProdukValue, "1",
						mjual)
				} else {
					dialogTrxPin(kodebeli, mTujuan!!, mHargaValue!!, mProdukValue,  "1", mjual)
				}
				dialog.dismiss()
			}
			binding2.batal.setOnClickListener {
				dialog.dismiss()
			}
			dialog.setView(binding2.root)
			dialog.show()
        }
		// Lets the user override the admin fee. Saving records whether the override is active and
		// recomputes the totals immediately.
		binding.adminSet.setOnClickListener{
			AdminCekDialog("admpasbpjs").apply{
				setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
					override fun onSimpanClick(simpan: Boolean) {
						KodeExtension().putBoolean("admpas", simpan)
						setTxtData()
					}

				})
				show(supportFragmentManager, null)
			}
		}

		binding.scan.setOnClickListener {
			checkCameraPermissions()
		}

		binding.tujuan.textMask()
		// Below five characters the panel, price and buy button are reset and the spinner is
		// disabled. From five characters on, the spinner can be used. The counter shows only the
		// digit count, while the thresholds use the raw text length.
		binding.tujuan.addTextChangedListener(object: TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
				binding.tujuanLay.error=null
			}
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				if (s.length < 5) {
					binding.info.visibility = View.GONE
					binding.bottomSheet.visibility = View.GONE
					binding.harga.setText("")
					binding.beli.isEnabled = false

					binding.cekLay.visibility=View.GONE
					binding.spBpjs.isEnabled=false
				}
			}

			override fun afterTextChanged(s: Editable) {
				if (s.isEmpty()) {
					binding.tujCounter.setText("0")
					return
				}

                val count = s.toString().replace("\\D+".toRegex(), "").length
				binding.tujCounter.text = count.toString()

				if(s.length > 4){
					binding.cekLay.visibility=View.VISIBLE
					binding.spBpjs.isEnabled=true
				}
			}
		})

		val tagihans: MutableList<MySpinnerItem> = ArrayList()
		val namaList = namaBpjs!!.split(",").toTypedArray()

		// Each product name becomes one spinner item, and every item shares the same icon.
		for (s in namaList) tagihans.add(MySpinnerItem(s,null,Setup.getIcon(this).bpjsUrl))

		binding.spBpjs.setSpinner(binding.spBpjs, tagihans, this)


		// Selecting a product starts the inquiry at once; there is no separate check button.
		binding.spBpjs.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
			bpjsPos = newIndex
            cekTagihan(bpjsPos)
		}

		binding.spBpjs.setIsFocusable(true)
		// Stays disabled until the destination reaches five characters.
		binding.spBpjs.isEnabled=false
		findViewById<View>(R.id.contact).setOnClickListener {
			binding.tujuanLay.error=null
			contactsTask2()
		}
	}


	private fun cekTagihan(bpjsPos: Int) {
		binding.tujuan.clearFocus()
		binding.info.visibility = View.GONE
		binding.bottomSheet.visibility=View.GONE

		// An index of -1 means no product is selected.
		if (bpjsPos > -1) {///kalo == -1 tidak ada data
			mProdukValue = namaBpjs!!.split(",").toTypedArray()[bpjsPos]
			mTujuan = binding.tujuan.editableText.toString()
			mTujuan = pascaNumber(mTujuan!!)

			val kodecek = kodeCekBpjs!!.split(",").toTypedArray()[bpjsPos]
			val fnmr = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodecek.uppercase(Locale.getDefault()))


			// counter starts at 1 and rises by one for each of today's successful payments and
			// each of today's inquiries; it is sent as the third argument of the inquiry. For
			// example, one successful payment and one inquiry today give "3".
			var counter = 1
			var isTrue = false
			val kodebeli = kodeBayarBpjs!!.split(",").toTypedArray()[bpjsPos]
			val fbyr = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodebeli.uppercase(Locale.getDefault()))
			if(fbyr.isNotEmpty()){
				for (history in fbyr) {
					AppLog.d(history.sn)
					// Only records dated after getToday() that have a non-empty message count.
					if (stringToDate(history.tgl!!, System.currentTimeMillis()).after(getToday()) && history.msg!!.isNotEmpty()) {
						if(history.status == "SUKSES") {
							counter += 1
							isTrue = true
						}
					}
				}
			}
			// When nothing was paid successfully today, the first inquiry from today is reused: a
			// SUKSES reply is parsed directly, otherwise the duplicate dialog is shown, and no new
			// inquiry is sent.
			if(fnmr.isNotEmpty()) {
				for (history in fnmr) {
					AppLog.d(history.sn)
					if (stringToDate(history.tgl!!, System.currentTimeMillis()).after(getToday()) && history.msg!!.isNotEmpty()) {

						counter += 1
						if (!isTrue) {
							if (history.status == "SUKSES") {
								regexProduk(history.msg!!)
							} else {
								openDialogDobelCek(history)
							}
							return
						}
					}
				}
			}
			// The loop body runs exactly once.
			do {
				AppLog.d("$mTujuan $kodecek")
				sendCekPascaTrx(kodecek, mTujuan, counter.toString())
				break
			} while (true)
		} else {
			Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
		}
	}

	private fun regexProduk(produkGet: String) {
		AppLog.d(produkGet)
		// Only the first pattern that matches fills the fields. If none match, setTxtData still
		// runs with the values from the previous reply.
		for (spc in regexBpjs!!.split("//".toRegex()).toTypedArray()) {
			if (regexReturnCek(produkGet, spc)) {
				binding.include.nama.text = regexReturnStrip(produkGet, spc, "nama")
				binding.include.pst.text = regexReturnStrip(produkGet, spc, "peserta")
				binding.include.cab.text = regexReturnStrip(produkGet, spc, "cabang")
				binding.include.periode.text = regexReturnStrip(produkGet, spc, "periode")

				resultBulan = regexReturnEmpty(produkGet,spc,"jml_bulan")
				// A missing month count defaults to "1"; missing amounts default to "0".
				if (resultBulan.isNullOrEmpty())resultBulan = "1"

				resultTag = regexReturnEmpty(produkGet,spc,"tagihan")
				if (resultTag.isNullOrEmpty()) resultTag = "0"

				resultAdmin = regexReturnEmpty(produkGet,spc,"admin")
				if (resultAdmin.isNullOrEmpty())resultAdmin = "0"

				resultDenda = regexReturnEmpty(produkGet,spc,"denda")
				if (resultDenda.isNullOrEmpty())resultDenda = "0"

				resultTtag = regexReturnEmpty(produkGet,spc,"total")
				if (resultTtag.isNullOrEmpty())resultTtag = "0"

				break
			}
		}
		setTxtData()
	}

	fun setTxtData() {
		try {
			// The stored admin fee is used only when the override flag is on and the value is not
			// "DEFAULT"; otherwise the fee from the reply is used.
			var result_admin = KodeExtension().getString("admpasbpjs")

			if(!KodeExtension().getBoolean("admpas",false) || result_admin == "DEFAULT" ){
				result_admin = resultAdmin
			}



			resultTag = resultTag!!.replace("\\D+".toRegex(), "")
			resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
			result_admin = result_admin!!.replace("\\D+".toRegex(), "")
			resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")


			var jmlBulan = 1
			// With admbln on, the admin fee is multiplied by the month count: an admin fee of 2500
			// over 3 months gives admVal 7500.
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("admbln", false)){
				jmlBulan = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
			}
			admVal = result_admin.toInt() * jmlBulan

			val denda = resultDenda!!.toInt()

			// Bill given: total = bill + admin + penalty, e.g. 100000 + 2500 + 0 = 102500. Only
			// the total given: bill = total - admin - penalty, e.g. 52500 - 2500 gives 50000.
			// Neither given: the total is admin plus penalty.
			if (resultTag != "0") {
				tagVal = resultTag!!.toInt()
				ttagVal = tagVal + admVal + denda
			} else if (resultTtag != "0" && resultTag == "0") {
				ttagVal = resultTtag!!.toInt()
				tagVal = ttagVal - (admVal + denda)
			} else {
				tagVal = 0
				ttagVal = admVal + denda
			}
			decimalFormat.roundingMode = RoundingMode.HALF_UP
			rptag = decimalFormat.format(tagVal.toLong())
			rpadm = decimalFormat.format(admVal.toLong())
			rpdenda = decimalFormat.format(denda.toLong())
			rpttag = decimalFormat.format(ttagVal.toLong())
		} catch (e: NumberFormatException) {
			e.printStackTrace()
			return
		} catch (e: NullPointerException) {
			e.printStackTrace()
			return
		}

		binding.include.bulan.text = resultBulan
		binding.include.tag.text = rptag
		binding.include.adm.text = rpadm
		binding.include.denda.text = rpdenda
		binding.include.ttag.text = rpttag
		// The total fills the price field, which the buy dialog later parses for its prefilled
		// selling price.
		binding.harga.setText(rpttag)
		binding.beli.isEnabled = true
		binding.include.idpel.text = mTujuan
		binding.info.visibility = View.VISIBLE
		binding.bottomSheet.visibility=View.VISIBLE
	}

	private fun openMain(){
		finish()
	}

	private fun setupChat(message: String) {
		val statusWa = message.clearEnter()
		AppLog.d(statusWa)
		// Every message goes through ProsesHelper first, before the bill and failure patterns are
		// checked here.
		ProsesHelper(this).onProses(this, statusWa)
		AppLog.d(statusWa)
		if (regexBpjs!!.isNotEmpty()) {
			for (spc in regexBpjs!!.split("//".toRegex()).toTypedArray()) {
				// A matching bill pattern hands the message to regexProduk, which runs the pattern
				// search again to extract the fields.
				if (regexReturnCek(statusWa, spc)) {
					regexProduk(statusWa)
					hideProgressDialog()
					break
				}
			}
		}

		if (gagal!!.isNotEmpty()) {
			// The loop does not stop at the first match, so every failure pattern that matches
			// shows its own notice. The dialog appears only when the pattern captures a non-empty
			// "keterangan".
			for (spc in gagal!!.split("//".toRegex()).toTypedArray()) {
				if (regexReturnCek(statusWa, spc)) {
					val statusGagal: String? = regexReturnEmpty(statusWa,spc,"keterangan")
					if (!statusGagal.isNullOrEmpty()){
						dialogGagal("TRANSAKSI GAGAL", statusGagal)
					}
					showSneaker(this, statusWa)
					hideProgressDialog()
				}
			}
		}
	}

	var scanActivityResultLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result ->
		if (result.resultCode == Activity.RESULT_OK) {
			val data: Intent? = result.data
			// The scanned text replaces the destination field, which triggers the destination
			// watcher.
			val scannedResult: String? = data!!.getStringExtra("SCAN_RESULT")
			binding.tujuan.setText(scannedResult)
		}
	}


	private fun startScan() {
		val intent = Intent(this, ScanActivity::class.java)
		// Asks ScanActivity for barcode scanning rather than QR mode.
		intent.putExtra("SCAN_CODE", true)
		intent.putExtra("QR_CODE", false)
		scanActivityResultLauncher.launch(intent)
	}

	/**
	 * Runs again automatically once the camera permission is granted.
	 */
	@AfterPermissionGranted(RC_CAMERA)
	private fun checkCameraPermissions() {
		if(hasCameraPermission()) {
			startScan()
		} else {
			EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CAMERA,
				Manifest.permission.CAMERA)
		}
	}

	var contactActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				val data: Intent? = result.data
				var phone: String
				val contactData: Uri? = data!!.data
				val c: Cursor? = this.contentResolver.query(contactData!!,null,null,null,null)
				 c!!.moveToFirst()
				// Reads the number from the first row of the picked contact.
				phone = c.getString(c.getColumnIndex(CommonDataKinds.Phone.NUMBER))
				c.close()
				Log.e("Number", phone)

				// A "+62" prefix becomes "0", and then all non-digits are removed, so "+62 812-34"
				// ends up as "081234".
				if(phone.contains("+62")){
					phone=phone.replace("+62", "0")
				}
				phone = phone.replace("\\D+".toRegex(), "")

				binding.tujuan.setText(phone)
			}
		}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Forwarding the result to EasyPermissions is what makes the @AfterPermissionGranted
		// methods run again after a grant.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
	}
}
