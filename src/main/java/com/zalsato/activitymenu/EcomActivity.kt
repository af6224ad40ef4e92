/*
 * Runs an e-commerce bill payment screen: the user enters a customer number, picks a biller from a
 * spinner, gets the bill checked, then confirms a purchase. Picking a biller calls cekTagihan,
 * which either reuses today's check reply from the history database or sends a new check request.
 * Replies arrive through the shared PesanViewModel's pesanChat2 and go to setupChat, which matches
 * them against the configured success and failure patterns. A matching check reply goes through
 * regexProduk into setTxtData, which fills the bill sheet and enables the buy button. namaEcom,
 * hargaEcom and bayarEcom are comma-separated lists read by the same spinner index.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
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
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityEcomBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexGagalCek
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
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class EcomActivity : BaseActivity() {

   private lateinit var binding: ActivityEcomBinding
   /**
    * Set in onCreate; cekTagihan reads today's history entries from it, and the suggestion list
    * may be built from it.
    */
   var dbHandler: DbHistory? = null
   /**
    * Taken from the running ActivityMain instance, so incoming messages are shared with that
    * activity rather than owned here.
    */
   var viewModel: PesanViewModel? = null

   /**
    * Starts as a generic label; cekTagihan replaces it with the chosen biller's name, and the buy
    * dialog shows it and sends it with the transaction.
    */
   var mProdukValue = "TAGIHAN ECOMMERCE"
   private var mTujuan: String? = null
   private var mHargaValue: String? = null
   var mRemark: String? = null
   /**
    * Holds one or more patterns joined by "//"; a pattern that matches marks a check reply, and
    * its named parts nama, tagihan, total and admin are extracted.
    */
   private var regexEcom: String? = ""
   var regexDobel: String? = ""
   /**
    * hargaEcom holds check codes, bayarEcom pay codes and namaEcom display names, all
    * comma-separated and matched by position, so index 1 of each belongs to the second spinner
    * entry.
    */
   private var hargaEcom: String? = ""
   private var bayarEcom: String? = ""
   private var namaEcom: String? = ""
   /**
    * Failure patterns joined by "//", with an optional "keterangan" part read for the failure
    * dialog.
    */
   var gagal: String? = ""
   /**
    * Index of the last spinner choice; the buy button uses it to pick the pay code from bayarEcom.
    */
   private var ecomPos: Int = 0
   /**
    * Raw texts taken from a check reply by regexProduk; each becomes "0" when its part is empty.
    */
   var resultTag: String? = null
   var resultTtag: String? = null
   var resultAdmin: String? = null
   /**
    * Whole-number amounts worked out by setTxtData from the texts above.
    */
   var tagVal = 0
   var ttagVal = 0
   var admVal = 0
   var dendaVal = 0
   var rptag: String? = null
   var rpadm: String? = null
   var rpttag: String? = null
   var rpdenda: String? = null
   /**
    * Groups thousands with the default locale's grouping sign, so 152500 prints as 152,500 where
    * that sign is a comma.
    */
   private val formatter: DecimalFormat = DecimalFormat("#,###,###")

   var regexSukses: String? = ""

   /**
    * Sent as the counter with each purchase; nothing shown here changes it from "1".
    */
   var counterGet = "1"

   /**
    * The message piece being handled; setupChat reads this field rather than its own parameter, so
    * it must be set before each call.
    */
   var mMessage: String? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      // Called before super.onCreate and before the layout is inflated, so whatever it applies is
      // in place before any view exists.
      ThemeColors(this)
      super.onCreate(savedInstanceState)
      binding = ActivityEcomBinding.inflate(layoutInflater)
      setContentView(binding.root)
      Log.d(TAG, "+++ ON CREATE +++")

      dbHandler = DbHistory.getInstance(this)
      val setupModel = Setup.getSukses(this)

      try {
         // If ActivityMain has no instance, the !! throws, the catch runs, and the screen closes,
         // so it cannot work without the main activity.
         viewModel = ActivityMain.getInstance()!!.viewModel
         viewModel!!.init()
         viewModel!!.pesanChat2.observe(this) { message: String ->
            if (message.contains("//")) {
               val messages = message.split("//").toTypedArray()
               messages.toMutableList().reverse()
               for (strPesan in messages) {
                  if (strPesan.isNotEmpty()) {
                     mMessage = strPesan
                     setupChat(strPesan)
                  }
               }
            } else {
               mMessage = message
               setupChat(message)
            }
         }
      } catch (e: Exception) {
         e.stackTrace
         finish()
      }

      setBackColor()
      regexSukses = setupModel.regexSukses
      regexDobel = setupModel.regexDobel

      val ecomModel = Setup.getEcom(this@EcomActivity)
      hargaEcom = ecomModel.harga_ecom
      bayarEcom = ecomModel.bayar_ecom
      namaEcom = ecomModel.nama_ecom
      regexEcom = ecomModel.regex_ecom
      val kunciTrx = Setup.getKunciTrx(this@EcomActivity)
      // Biller-specific failure patterns win, and the general transaction failure patterns are
      // used only when the biller has none.
      gagal = if (!TextUtils.isEmpty(ecomModel.gagal_ecom)) ecomModel.gagal_ecom else kunciTrx.gagal

      // Throws if the intent has no extras, so callers must start this screen with a bundle;
      // REMARK itself may be missing and is then null.
      mRemark = intent.extras!!["REMARK"] as String?

      initView()
      clickListener()
      binding.bottomSheet.visibility = View.GONE
      binding.harga.setText("")
      binding.beli.isEnabled = false

      // Number suggestions appear only when the "kontak" preference is on; the "kontakList" value
      // "2" picks numbers from history, and any other value picks phone contacts.
      if (PreferenceManager.getDefaultSharedPreferences(this@EcomActivity).getBoolean("kontak", false)) {
         if (KodeExtension().getString("kontakList", "2") == "2") {
            val nomor = dbHandler!!.daoHistory().allHistoryNomor

            // Passing the numbers through a HashSet drops duplicates but does not keep their
            // order.
            val uniqueValues: Set<String> = HashSet(nomor)
            nomor.clear()
            nomor.addAll(uniqueValues)

            val adapter = RiwayatKontakAdapter(
               this@EcomActivity,
               R.layout.select_dialog_item,
               R.id.text1,
               nomor
            )

            // Suggestions open once two characters have been typed.
            binding.tujuan.threshold = 2
            binding.tujuan.setAdapter(adapter)

            binding.tujuan.onItemClickListener =
               AdapterView.OnItemClickListener { _, _, _, _ ->
                  hideKeyboard(this)
               }
         } else {
            contactsTask()
         }
      }
   }


   /**
    * EasyPermissions calls this again by itself once the RC_CONTACT2 request is granted, so the
    * grant path also reaches kontakList.
    */
   @AfterPermissionGranted(RC_CONTACT2)
   private fun contactsTask() {
      if (hasContactsPermissions()) {
         kontakList()
      } else {
         // Request one permission
         EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK", RC_CONTACT2, Manifest.permission.READ_CONTACTS
         )
      }
   }

   private fun kontakList() {
      // KONTAK
      try {
         // Reuses the contact adapter from ActivityMain only while its auto-complete view exists;
         // otherwise the field gets no suggestions.
         if (ActivityMain.getAutoTextView() != null) {
            binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
            binding.tujuan.onItemClickListener =
               AdapterView.OnItemClickListener { _, _, position, _ ->
                  val selected = binding.tujuan.adapter.getItem(position) as People
                  val selectedNumber = selected.data.toString()
                  binding.tujuan.setText(selectedNumber)
                  hideKeyboard(this)
               }
         }
      } catch (exception: Exception) {
         exception.printStackTrace()
      }
   }

   /**
    * Hides the bill sheet so an old result is not left showing when the user comes back.
    */
   override fun onStop() {
      super.onStop()
      AppLog.d("---ONSTOP--")
      binding.info.visibility = View.GONE
      binding.bottomSheet.visibility = View.GONE
   }

   override fun onDestroy() {
      super.onDestroy()
      Log.d(TAG, "---ONDESTROY--")
      try {
         // Drops this screen's observers from the shared view model; if viewModel is null, the
         // exception is only logged.
         viewModel!!.init()
         viewModel!!.pesanChat2.removeObservers(this)
      } catch (e: Exception) {
         e.printStackTrace()
      }
      binding.info.visibility = View.GONE
   }


   /**
    * Opens the phone-number picker after the contacts permission is granted; EasyPermissions
    * reruns it after an RC_CONTACT grant.
    */
   @AfterPermissionGranted(RC_CONTACT)
   private fun contactsTask2() {
      if (hasContactsPermissions()) {
         val contactPicker = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
         contactActivityResultLauncher.launch(contactPicker)
      } else {
         // Request one permission
         EasyPermissions.requestPermissions(
            this,
            "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT,
            Manifest.permission.READ_CONTACTS)
      }
   }

   /**
    * Registered as a property initializer so it exists before the activity starts, which the
    * Activity Result API requires.
    */
   var contactActivityResultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
   ) { result: ActivityResult ->
      if (result.resultCode == Activity.RESULT_OK) {
         val contactUri = result.data!!.data

         val cursor = contentResolver
            .query(contactUri!!, null, null, null, null)!!
         cursor.moveToFirst()

         // Retrieve the phone number from the NUMBER column
         var column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
         var number = cursor.getString(column)
         cursor.close()
         Log.e("Number", number)
         // Turns an international number into local form and then strips every non-digit, so "+62
         // 812-3456" becomes "0 812-3456" and then "08123456".
         if (number.contains("+62")) {
            number = number.replace("+62", "0")
         }
         number = number.replace("\\D+".toRegex(), "")
         binding.tujuan.setText(number)
      }
   }

   private fun initView() {
      binding.beli.isEnabled = false
      binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
      binding.remark.setText(mRemark)
      binding.info.visibility = View.GONE
      binding.bottomSheet.visibility = View.GONE

   }

   private fun clickListener() {

      binding.back.setOnClickListener { openMain() }
      // Reads the number, the total shown in ttag and the pay code at ecomPos, then builds the
      // confirmation dialog.
      binding.beli.setOnClickListener {
         mTujuan = binding.tujuan.text.toString()
         mTujuan = mTujuan?.let { it1 -> pascaNumber(it1) }
         mHargaValue = binding.include.ttag.text.toString()
         val produk = bayarEcom!!.split(",")[ecomPos]

         val builder = AlertDialog.Builder(this)
         val dialog = builder.create()

         val bindingDialog: DialogTransaksiBinding  = DialogTransaksiBinding.inflate(layoutInflater)

         dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

         bindingDialog.saldo.setText(R.string.rp4)
         bindingDialog.saldo.append(Util.getSaldo())
         bindingDialog.namaProduk.text = mProdukValue
         bindingDialog.noTujuan.text = mTujuan
         bindingDialog.harga.text = mHargaValue
         bindingDialog.tilJual.visibility = View.VISIBLE
         bindingDialog.jual.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(
               charSequence: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
               if (s.isEmpty()) return
               // The watcher removes itself before rewriting the text, so its own setText does not
               // call it again, and adds itself back at the end.
               bindingDialog.jual.removeTextChangedListener(this)
               try {
                  val givenString = s.toString()
                  // Keeps only digits and regroups them, so typing "12000" shows "12,000", and
                  // moves the cursor to the end.
                  val longval: Long = givenString.replace("[^\\d]".toRegex(), "").toLong()
                  decimalFormat.applyPattern("#,###,###,###")
                  val formattedString: String = decimalFormat.format(longval)

                  //setting text after format to EditText
                  bindingDialog.jual.text!!.clear()
                  bindingDialog.jual.setText(formattedString)
                  bindingDialog.jual.setSelection(bindingDialog.jual.text!!.length)
               } catch (iae: IllegalArgumentException) {
                  iae.printStackTrace()
               }
               bindingDialog.jual.addTextChangedListener(this)
            }
         })

         // Prefills the sale price with the digits of the total in harga, which setTxtData filled
         // before enabling the buy button.
         bindingDialog.jual.setText(decimalFormat.format(binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))

         bindingDialog.kirim.setOnClickListener {
            // Strips the sale price down to digits, with "0" when nothing is left.
            val penjualan = bindingDialog.jual.text.toString().replace("[\\D+]".toRegex(), "").ifEmpty { "0" }

            // With getPinB set, the stored transaction PIN is sent right away; otherwise
            // dialogTrxPin is given the same values.
            if (Util.getPinB()) {
               preKirimTrx(produk, mTujuan!!, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, penjualan)
            } else {
               dialogTrxPin(produk, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, penjualan)
            }

            dialog.dismiss()
         }

         bindingDialog.batal.setOnClickListener { dialog.dismiss() }

         dialog.setView(bindingDialog.root)
         dialog.show()

      }
      binding.adminSet.setOnClickListener {
         // The dialog stores its setting under "admpasecom"; on save, the checkbox goes to
         // "admpas" and setTxtData recomputes the totals with the new admin fee.
         val adminCekDialog = AdminCekDialog("admpasecom")
         adminCekDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
            override fun onSimpanClick(checked: Boolean) {
               KodeExtension().putBoolean("admpas", checked)

               setTxtData()
            }
         })
         adminCekDialog.show(supportFragmentManager, null)
      }

      binding.scan.setOnClickListener {
         checkCameraPermissions()
      }
      binding.tujuan.textMask()
      binding.tujuan.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            binding.tujuanLay.error = null
         }

         // Below five characters, the shown result is cleared and the biller spinner is locked, so
         // a check cannot run on a partial number.
         override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.length < 5) {
               binding.info.visibility = View.GONE
               binding.bottomSheet.visibility = View.GONE
               binding.harga.setText("")
               binding.beli.isEnabled = false
               binding.cekLay.visibility = View.GONE
               binding.spEcom.isEnabled = false
            }
         }

         override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
               binding.tujCounter.text = "0"
            } else {
               // Counts only digits, so "0812-3" shows 5.
               binding.tujCounter.text = s.toString().replace("\\D+".toRegex(), "").length.toString()
            }
            // From five characters on, the check area shows and the spinner unlocks.
            if (s.length > 4) {
               binding.cekLay.visibility = View.VISIBLE
               binding.spEcom.isEnabled = true
            }
         }
      })

      val lsp = namaEcom!!.split(",")
      val inputModel: MutableList<MySpinnerItem> = ArrayList()
      for (strNama in lsp) {
         // One spinner item per name in namaEcom, all with the same e-commerce icon.
         inputModel.add(MySpinnerItem(strNama, null,Setup.getIcon(this).ecomUrl))
      }
      setSpinner(binding.spEcom, binding.spEcom, inputModel, this)
      // Choosing a biller starts the check at once; there is no separate check button.
      binding.spEcom.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
         ecomPos = newIndex
         cekTagihan(newIndex)
      }

      binding.spEcom.setIsFocusable(true)
      // Stays locked until the number has at least five characters.
      binding.spEcom.isEnabled = false

      binding.contact.setOnClickListener {
         binding.tujuanLay.error = null
         contactsTask2()
      }
   }

   /**
    * Before sending a check, looks at today's history for this number: successful payments with
    * the pay code and earlier checks with the check code.
    */
   private fun cekTagihan(pos: Int) {
      binding.tujuan.clearFocus()
      binding.info.visibility = View.GONE
      binding.bottomSheet.visibility = View.GONE
      // A negative index means nothing is selected, so the user is asked to choose first.
      if (pos > -1) {
         mProdukValue = namaEcom!!.split(",")[pos]
         mTujuan = binding.tujuan.text.toString()
         mTujuan = mTujuan?.let { it1 -> pascaNumber(it1) }
         val kodeCek = hargaEcom!!.split(",")[pos]
         ArrayList<DataHistory>().clear()

         // jumlahCek counts today's non-empty entries plus one, and statusCek records whether a
         // successful payment was found.
         var jumlahCek = 1
         var statusCek = false

         val lsCekDuplikat = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeCek)
         val lsBayar = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, bayarEcom!!.split(",")[pos].uppercase(Locale.getDefault()))
         if (lsBayar.isNotEmpty()) {
            for (itemModel in lsBayar) {
               AppLog.d(itemModel.sn)
               val xDate = stringToDate(itemModel.tgl!!, System.currentTimeMillis())
               // Only entries dated after getToday() count, and only those with a non-empty
               // message.
               if (xDate.after(getToday())) {
                  val tagihan = itemModel.msg
                  if (tagihan!!.isNotEmpty()) {
                     if (itemModel.status == "SUKSES") {
                        jumlahCek++
                        statusCek = true
                     }
                  }
               }
            }
         }

         if (lsCekDuplikat.isNotEmpty()) {
            for (itemModel in lsCekDuplikat) {
               AppLog.d(itemModel.sn)
               val xDate = stringToDate(itemModel.tgl!!, System.currentTimeMillis())
               if (xDate.after(getToday())) {
                  val tagihan = itemModel.msg

                  if (tagihan!!.isNotEmpty()) {
                     jumlahCek++

                     if (!statusCek) {
                        if (itemModel.status == "SUKSES") {
                           regexProduk(itemModel.msg!!)
                        } else {
                           openDialogDobelCek(itemModel)
                        }
                        return
                     }
                  }
               }
            }
         }
         AppLog.d("$mTujuan $kodeCek")
         // Reached when nothing was reused; for example, one successful payment and two checks
         // today give 1 + 1 + 2 = 4, which is sent as the counter.
         sendCekPascaTrx(kodeCek, mTujuan, jumlahCek.toString())
      } else {
         Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
      }
   }

   /**
    * The first pattern that matches supplies all the values; if none match, the old results stay
    * and setTxtData still runs.
    */
   private fun regexProduk(produkGet: String) {
      val lsR = regexEcom!!.split("//")
      for (strRegex in lsR) {
         val status = regexReturnCek(produkGet, strRegex)
         if (status) {
            binding.include.nama.text = regexReturnStrip(produkGet, strRegex, "nama")
            resultTag = regexReturnEmpty(produkGet, strRegex, "tagihan")
            if (resultTag!!.isEmpty()) resultTag = "0"
            resultTtag = regexReturnEmpty(produkGet, strRegex, "total")
            if (resultTtag!!.isEmpty()) resultTtag = "0"
            resultAdmin = regexReturnEmpty(produkGet, strRegex, "admin")
            if (resultAdmin!!.isEmpty()) resultAdmin = "0"
            break
         }
      }

      setTxtData()
   }

   fun setTxtData() {
      try {
         // The custom admin fee applies only when "admpas" is on and the stored value is not
         // "DEFAULT"; otherwise the fee from the reply is used.
         var adminGET: String? = KodeExtension().getString("admpasecom")
         val isAdmPas = KodeExtension().getBoolean("admpas", false)
         if (!isAdmPas || adminGET == "DEFAULT") {
            adminGET = resultAdmin
         }

         // Reduces the amounts to digits, so "Rp 150.000" becomes "150000".
         resultTag = resultTag!!.replace("\\D+".toRegex(), "")
         resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
         admVal = adminGET!!.replace("\\D+".toRegex(), "").toInt()
         // A non-zero bill gives total = bill + admin; with bill 150000 and admin 2500, the total
         // is 152500.
         if (resultTag != "0") {
            tagVal = resultTag!!.toInt()
            ttagVal = tagVal + admVal
         } else if (resultTtag != "0" && resultTag == "0") {
            ttagVal = resultTtag!!.toInt()
            tagVal = ttagVal - admVal
         } else {
            tagVal = 0
            ttagVal = admVal
         }
         formatter.roundingMode = RoundingMode.HALF_UP
         rptag = formatter.format(tagVal.toLong())
         rpadm = formatter.format(admVal.toLong())
         rpttag = formatter.format(ttagVal.toLong())
      } catch (n: NumberFormatException) {
         n.printStackTrace()
      } catch (npe: NullPointerException) {
         npe.printStackTrace()
         return
      }
      binding.include.tag.text = rptag
      binding.include.adm.text = rpadm
      binding.include.ttag.text = rpttag
      // harga gets the formatted total so the buy dialog can prefill the sale price from it.
      binding.harga.setText(rpttag)
      binding.beli.isEnabled = true
      binding.include.idpel.text = mTujuan
      binding.info.visibility = View.VISIBLE
      binding.bottomSheet.visibility = View.VISIBLE
   }

   private fun openMain() {
      finish()
   }

   private fun setupChat(message: String) {
      mMessage = mMessage!!.clearEnter()
      Log.d("getMessage ecom", mMessage!!)
      mTujuan = binding.tujuan.text.toString()
      mTujuan = mTujuan?.let { pascaNumber(it) }
      // Messages that do not mention the current normalized number are ignored, so replies for
      // other numbers do not touch this screen.
      if (!mMessage!!.contains(mTujuan!!)) return
      // Every message for this number goes to ProsesHelper before pattern matching.
      ProsesHelper(this).onProses(this, mMessage!!)
      // A check reply fills the bill through regexProduk; the first matching pattern ends the
      // loop.
      if (regexEcom!!.isNotEmpty()) {
         val lsRegex = regexEcom!!.split("//")
         for (strRegex in lsRegex) {
            val status = regexReturnCek(mMessage!!, strRegex)
            if (status) {
               regexProduk(mMessage!!)
               hideProgressDialog()
               break
            }
         }
      }

      // Failure patterns are checked too, even after a check pattern matched; the dialog appears
      // only when a keterangan was captured, and the sneaker only when regexGagalCek also passes.
      if (gagal!!.isNotEmpty()) {
         val lsGagal = gagal!!.split("//")
         for (strGagal in lsGagal) {
            val status = regexReturnCek(mMessage!!, strGagal)
            if (status) {
               val mKet = regexReturnEmpty(mMessage!!, strGagal, "keterangan")
               if (mKet.isNotEmpty()) {
                  dialogGagal("TRANSAKSI GAGAL", mKet)
               }
               if (regexGagalCek(mMessage!!, strGagal)) {
                  showSneaker(this, mMessage!!)
               }

               hideProgressDialog()
               break
            }
         }
      }
   }

   var scanActivityResultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
   ) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
         // The scanned text goes into the number field, so the field's watcher runs on it just as
         // on typed input.
         val data = result.data!!.getStringExtra("SCAN_RESULT")
         binding.tujuan.setText(data)
      }
   }

   private fun startScan() {
      val intent = Intent(this, ScanActivity::class.java)
      // Asks ScanActivity for barcode scanning with QR_CODE set to false.
      intent.putExtra("SCAN_CODE", true)
      intent.putExtra("QR_CODE", false)
      scanActivityResultLauncher.launch(intent)
   }


   /**
    * Opens the scanner when the camera is allowed; otherwise asks, and EasyPermissions reruns this
    * after an RC_CAMERA grant.
    */
   @AfterPermissionGranted(RC_CAMERA)
   private fun checkCameraPermissions() {
      if (hasCameraPermission()) {
         startScan()
      } else {
         EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CAMERA, Manifest.permission.CAMERA)
      }
   }

   override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      // Passes results to EasyPermissions, which is what triggers the @AfterPermissionGranted
      // methods above.
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
   }

   companion object {
      private const val TAG = "EcomActivity"
   }
}
