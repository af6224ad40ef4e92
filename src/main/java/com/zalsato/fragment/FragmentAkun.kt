/*
 * Runs the account screen: it shows the code, masked login name, masked transaction PIN, store
 * texts, referral, commission, points and two chosen images, and opens dialogs from button taps.
 * Dialogs either save values through Util or PreferencesSettings, or fill a command template's
 * [pin], [jumlah], [pinlama] or [pinbaru] placeholders and pass the result to
 * ActivityMain.sendChat. The templates kodeTukar, kodeTukar2 and formatPin are fields that getData
 * reloads on view creation, on resume and when the change-PIN dialog closes. The isLogo flag is
 * shared between the chooser callback and the tap handlers and decides which stored image a picked
 * file replaces. setTextData runs again whenever SaldoViewModel.komisiData emits.
 */
package com.zalsato.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat
import com.aminography.choosephotohelper.ChoosePhotoHelper
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.ActivityPoin
import com.zalsato.activity.QrActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.databinding.DialogChangepinBinding
import com.zalsato.databinding.DialogFormatIklanBinding
import com.zalsato.databinding.DialogKomisiBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogTokoBinding
import com.zalsato.databinding.FragmentAkunBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.listener.SaldoViewModel
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvorio.xmppsdk.utils.AppLog
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import java.util.Objects

class FragmentAkun: BaseFragment() {
    private var _binding: FragmentAkunBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; no shown code clears it, so it stays
     * set afterwards.
     */
    private val binding get()= _binding!!
    /**
     * Template sent by the commission dialog's positive button with semua=true, which hides the
     * amount field; loaded by getData from Setup.getKomisi.
     */
    private var kodeTukar: String=""
    /**
     * Template sent by the commission dialog's negative button with the amount field shown; when
     * it is non-empty, that button is labelled "Tukar Sebagian", otherwise it gets an empty label.
     */
    private var kodeTukar2: String=""
    /**
     * Set by setTextData and read by the QR tap handler only when tapped, so the QR always uses
     * the latest value.
     */
    private var getReferral: String? = null
    /**
     * Change-PIN template; ubahpinDialog overwrites it with the filled-in text, and getData
     * restores the template when that dialog is dismissed. When it is empty, the change-PIN button
     * is hidden.
     */
    private var formatPin: String=""

    lateinit var mContext: Context
    /**
     * Last receipt-logo bitmap delivered by Glide in showImage; setLogo does nothing while this is
     * null.
     */
    var mBitmap: Bitmap?=null
    var logoUrl: String?=null
    /**
     * True while the receipt logo (logoStruk) is being changed, false for the agenIv image; the
     * chooser callback reads it when it fires, not when it is built.
     */
    private var isLogo: Boolean = true
    private var choosePhotoHelper: ChoosePhotoHelper? = null
    /**
     * Kept so that every rebuild of the photo helper in buildChoose is given the same saved state.
     */
    private var myState: Bundle? = null
    private var saldoModel: SaldoViewModel? = null
    private var switchPoin: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding= FragmentAkunBinding.inflate(inflater,container,false)
        // mContext is assigned here, before onViewCreated and the dialogs use it.
        mContext= requireActivity()
        myState = savedInstanceState
        // Building the helper here means it already exists when onSaveInstanceState,
        // onActivityResult and onRequestPermissionsResult dereference it with !!.
        buildChoose()
        return binding.root
    }
    /**
     * Replaces choosePhotoHelper each time it is called, passing the remove-option value for
     * whichever image isLogo currently points to.
     */
    private fun buildChoose(){
        choosePhotoHelper = ChoosePhotoHelper.with(this)
            .asFilePath()
            .withState(myState)
            .alwaysShowRemoveOption(if (isLogo) PreferencesSettings.logoToko else PreferencesSettings.logoAgenn)
            .build {path->
                AppLog.d(path.toString())
                // A null or empty path is stored as "", which showImage treats as no stored logo
                // (falling back to Setup's logoUrl) and showImage2 treats as no image (showing
                // R.drawable.person).
                val img:String = if (path.isNullOrEmpty()) "" else path
                if (isLogo){
                    PreferencesSettings.saveLogoStruk(img)
                    showImage()
                }else{
                    PreferencesSettings.saveLogoAgen(img)
                    showImage2()
                }
            }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData must come before initView, because initView hides gantiPin based on the
        // formatPin loaded here.
        getData()
        initView()
        // requireNonNull throws if ActivityMain has no current instance; the observer ignores the
        // emitted value and simply rereads all texts.
        saldoModel = Objects.requireNonNull<ActivityMain>(ActivityMain.getInstance()).saldoModel
        saldoModel!!.komisiData.observe(viewLifecycleOwner, { komisi: Boolean? ->setTextData() })
        setData()
        setTextData()
        setListener()
        showImage()
        showImage2()
        binding.menu.setOnClickListener { view1: View? -> ActivityMain.togelDrawer()}
        setBackColor(mContext,view)
        binding.sizeLogo.setOnClickListener { view1 ->
            sizeDialog(binding.sizeLogo)
        }
    }
    /**
     * Maps the picked item to a stored size (full→0, sedang→1, anything else→2), saves it under
     * "sizeLogo", then redraws from the held mBitmap without reloading the image.
     */
    private fun sizeDialog(view:View){
        val menu = PopupMenu(mContext, view)
        menu.inflate(R.menu.size_logo)
        menu.setOnMenuItemClickListener { m: MenuItem ->
            isLogo = true
            val id = m.itemId
            val sizeLogo = when(id){
                R.id.full->0
                R.id.sedang->1
                else->2
            }
            KodeExtension().putInt("sizeLogo", sizeLogo)
            setLogo()
            true
        }
        // With nothing stored, the default 1 checks sedang; a stored value outside 0..2 leaves no
        // item checked.
        val sizeLogo = KodeExtension().getInt("sizeLogo", 1)
        when(sizeLogo){
            0->{
                menu.menu.findItem(R.id.full).isChecked = true
            }
            1->{
                menu.menu.findItem(R.id.sedang).isChecked = true
            }
            2->{
                menu.menu.findItem(R.id.kecil).isChecked = true
            }
        }
        menu.show()
    }
    override fun onResume() {
        super.onResume()
        // Reloaded here because the templates and texts may have changed while the fragment was
        // not visible.
        getData()
        setTextData()
    }
    /**
     * The load is asynchronous, so mBitmap logged below may still hold the previous bitmap;
     * setLogo runs only once Glide delivers the new one.
     */
    private fun showImage(){
        val mLogo = Setup.getLogo(requireContext())
        val logoStruk = PreferencesSettings.logoStruk
        // A stored receipt logo wins; an empty or null stored value falls back to Setup's logoUrl.
        logoUrl = if (logoStruk.isNullOrEmpty()) mLogo.logoUrl else logoStruk
        AppLog.d(logoUrl.toString())
        if (logoUrl!!.length > 0) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(
                        object : CustomTarget<Bitmap?>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                mBitmap = resource
                                setLogo()
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else {
            // With no path at all, the old preview is cleared, and the size button below is
            // hidden.
            binding.strukLogo.setImageDrawable(null)
        }
        AppLog.d(mBitmap.toString())
        binding.sizeLogo.visibility = if(TextUtils.isEmpty(logoUrl)) View.GONE
            else View.VISIBLE
    }
    /**
     * Loads the stored agenIv image; an empty path shows the R.drawable.person placeholder
     * instead.
     */
    private fun showImage2(){
        val agenLogo = PreferencesSettings.logoAgen
        if (agenLogo!!.isNotEmpty()) {
            try {
                Glide.with(this)
                    .asBitmap()
                    .load(agenLogo)
                    .into(
                        object : CustomTarget<Bitmap?>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                binding.agenIv.setImageBitmap(resource)
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else {
            binding.agenIv.setImageResource(R.drawable.person)
        }
    }
    /**
     * Any exception from conversion or drawing is only logged, so a bad bitmap leaves the previous
     * preview in place.
     */
    private fun setLogo(){
        try {
            AppLog.d(logoUrl.toString())
            AppLog.d(mBitmap.toString())
            if (mBitmap!=null) {
                val bitmap = BitmapUtil.convertImage(mBitmap!!)
                AppLog.d(bitmap.toString())
                binding.strukLogo.background=null
                binding.strukLogo.setImageBitmap(bitmap)
                val matrix = ColorMatrix()
                // Saturation 0 makes the preview grayscale; the filter stays on the view for every
                // later bitmap.
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                binding.strukLogo.colorFilter = filter
            }
        }catch (e:Exception){
            AppLog.d(e.toString())
        }
    }
    /**
     * Pulls the exchange templates and the change-PIN format; toString turns a null pin_format
     * into the text "null", not "".
     */
    private fun getData(){
        val komisi = Setup.getKomisi(requireContext())
        kodeTukar = komisi.kodeTukar
        kodeTukar2 = komisi.kodeTukar2
        formatPin = Setup.getSetupTrx(mContext).pin_format.toString()
    }
    /**
     * Fills store name, address and ad text only when the matching Util flag is true, so a false
     * flag leaves the view's previous text.
     */
    private fun setListener() {
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.namaToko.text = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
        }
        if (Util.getAlamatToko()) {
            binding.alamat.text = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
        }
        if (Util.getIklanToko()) {
            // Size 0 selects _8ssp and any other value _10ssp; getDimension returns pixels, hence
            // COMPLEX_UNIT_PX.
            if (Util.getIklanSize() == 0) {
                binding.iklan.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._8ssp))
            }else{
                binding.iklan.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._10ssp))
            }
            // Positions 0, 1 and 2 map to start, center and end; any other value leaves the
            // gravity unchanged.
            when (Util.getIklanPos()) {
                0->{
                    binding.iklan.gravity = GravityCompat.START
                }
                1->{
                    binding.iklan.gravity = Gravity.CENTER
                }
                2->{
                    binding.iklan.gravity = GravityCompat.END
                }
            }
            binding.iklan.text = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
        }
        // The format button depends only on the ad text being non-empty, not on getIklanToko.
        if (TextUtils.isEmpty(dataToko.iklan_toko)) binding.formatIklan.visibility = View.GONE
        else binding.formatIklan.visibility = View.VISIBLE
    }

    private fun setData() {
        val kodeAgen = Util.getKode()
        // The row is only ever made visible here; an empty code leaves it as the layout set it.
        if (kodeAgen!!.isNotEmpty()) {
            binding.kodeagen.visibility = View.VISIBLE
            binding.kode.text = kodeAgen
        }
        if (Util.getLoginName()) {
            var email = Util.getLoginUser().userName!!
            // mask the middle of the user name, keeping the first two and the last character
            if (email.length - 1 > 2) {
                // Example: "abcdef" (length 6) loops i=2..4, adds three stars and becomes
                // "ab***f"; "abcd" becomes "ab*d"; names of three characters or fewer are shown
                // unmasked.
                val dot = StringBuilder()
                for (i in 2 until email.length - 1) {
                    dot.append("*")
                }
                // 2 + dot.length equals length-1, so exactly the last character is kept.
                email = (email.substring(0, 2) + dot.toString()
                        + email.substring(2 + dot.length, email.length))
            }
            binding.email.text = email
        }
        if (Util.getPinB()) {
            val pin = Util.getPin()
            // One star per PIN character, so "1234" is shown as "****".
            val stars = StringBuilder()
            for (s in pin.pin_trx!!.indices) {
                stars.append("*")
            }
            binding.pinTv.text = stars.toString()
        } else {
            binding.pinTv.setText(R.string.belum_diisi)
        }
    }
    private fun initView() {
        if (TextUtils.isEmpty(formatPin)) binding.gantiPin.visibility = View.GONE
        binding.pinTrx.setOnClickListener { view: View? -> pinDialog() }
        binding.ubahToko.setOnClickListener { view: View? -> ubahTokoDialog() }
        binding.gantiPin.setOnClickListener { view: View? -> ubahpinDialog() }
        binding.tukarKomisi.setOnClickListener {
            // The label depends on kodeTukar2 only when the button is tapped, so it reflects the
            // last getData.
            if (!TextUtils.isEmpty(kodeTukar2))
                openDialogKomisi("Tukar Sebagian")
            else
                openDialogKomisi("")
        }
        binding.qrReferral.setOnClickListener { view: View ->openQr(getReferral) }
        binding.formatIklan.setOnClickListener { view: View? -> formatDialog() }
        binding.ubahLogo.setOnClickListener { view: View? ->
            try {
                // isLogo is set before rebuilding, so the new helper's remove option and its
                // callback both refer to the receipt logo.
                isLogo = true
                buildChoose()
                choosePhotoHelper!!.showChooser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.tukarPoin.setOnClickListener {
            openPoinSelected()
        }
        binding.agenIv.setOnClickListener { view: View? ->
            try {
                // Same as for the logo, but for the agenIv image, so a picked file goes to
                // saveLogoAgen.
                isLogo = false
                buildChoose()
                choosePhotoHelper!!.showChooser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called on view creation, on resume and on every komisiData change; each card is hidden when
     * its value is empty.
     */
    private fun setTextData() {
        binding.nama.text = Util.getNama()
        getReferral = Util.getReferral()
        val komisi = Util.getKomisi()
        if (!TextUtils.isEmpty(getReferral)) {
            binding.cvReferral.visibility = View.VISIBLE
            binding.fcReferral.text = "KODE/ID REFERRAL ANDA : "
            binding.fcReferral.append(getReferral)
        } else {
            binding.cvReferral.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(komisi)) {
            binding.cvKomisi.visibility = View.VISIBLE
            binding.fcKomisi.text = "KOMISI/BONUS ANDA : Rp. "
            binding.fcKomisi.append(komisi)
        } else {
            binding.cvKomisi.visibility = View.GONE
        }
        // The points text is always set; only cvPoin's visibility, driven by switchPoin, decides
        // whether it appears.
        binding.fcPoin.text = "POIN ANDA :"
        binding.fcPoin.append(Util.getPoin())

        // Hidden when both exchange codes are empty, shown otherwise.
        if (TextUtils.isEmpty(kodeTukar) && TextUtils.isEmpty(kodeTukar2)) {
            binding.tukarKomisi.visibility = View.GONE
        } else {
            binding.tukarKomisi.visibility = View.VISIBLE
        }
        val mPoin = Setup.getPoin(mContext)
        val cekPoin = mPoin.cekPoin
        val tukarSaldo = mPoin.tukarSaldo
        // tukarSaldo is dereferenced only when cekPoin is empty, because && stops at the first
        // false.
        binding.tukarPoin.visibility =
            if (cekPoin!!.isEmpty() && tukarSaldo!!.isEmpty()) View.GONE
            else View.VISIBLE
        switchPoin = mPoin.isSwitchPoin
        binding.cvPoin.visibility = if (switchPoin) View.VISIBLE
            else View.GONE
    }

    /**
     * Tabs are preselected from the saved size and position; SIMPAN saves both and reruns
     * setListener, while BATAL discards the changes.
     */
    private fun formatDialog() {
        val builder = AlertDialog.Builder(mContext)
        val dialogView = DialogFormatIklanBinding.inflate(layoutInflater)
        dialogView.iklanSize.selectedTab = Util.getIklanSize()
        dialogView.iklanPos.selectedTab = Util.getIklanPos()
        builder.setView(dialogView.root)
        builder.setPositiveButton(
            "SIMPAN"
        ) { dialog: DialogInterface, id: Int ->
            val iklanSize = dialogView.iklanSize.selectedTab
            val iklanPos = dialogView.iklanPos.selectedTab
            Util.saveIklanSize(iklanSize)
            Util.saveIklanPos(iklanPos)
            setListener()
            dialog.dismiss()
        }
        builder.setNeutralButton(
            "BATAL"
        ) { dialog: DialogInterface?, id: Int ->
            dialog!!.dismiss()
        }
        val dialog = builder.create()
        val window = dialog.window
        // The transparent window background lets the dialog layout's own background show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Checks run in order and the first failing one marks its field and keeps the dialog open:
     * empty old, empty new, empty confirmation, new equal to old, confirmation mismatch.
     */
    private fun ubahpinDialog() {
        val dialog = AlertDialog.Builder(
            mContext
        ).create()
        val dialogView = DialogChangepinBinding.inflate(requireActivity().layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogView.root)
        dialog.show()
        dialogView.simpan.setOnClickListener {
            val mPinLama = dialogView.pinLama.editableText.toString()
            val mPinBaru = dialogView.pinBaru.editableText.toString()
            val mPinBaru2 = dialogView.pinBaru2.editableText.toString()
            if (TextUtils.isEmpty(mPinLama)) {
                dialogView.pinLama.error = "Empty"
                return@setOnClickListener
            }else if (TextUtils.isEmpty(mPinBaru)) {
                dialogView.pinBaru.error = "Empty"
                return@setOnClickListener
            }else if (TextUtils.isEmpty(mPinBaru2)) {
                dialogView.pinBaru2.error = "Empty"
                return@setOnClickListener
            }else if (mPinLama==mPinBaru){
                dialogView.pinBaru.error = "PIN Sama dgn yg Lama"
                return@setOnClickListener
            }else if (mPinBaru!=mPinBaru2){
                dialogView.pinBaru2.error = "PIN Tidak sama"
                return@setOnClickListener
            }
            // Example: old 1111 and new 2222 turn every [pinlama] into 1111 and [pinbaru] into
            // 2222 in the template before it is sent.
            formatPin = formatPin.replace("[pinlama]", dialogView.pinLama.editableText.toString())
            formatPin = formatPin.replace("[pinbaru]", dialogView.pinBaru.editableText.toString())
            sendChat(formatPin)
            dialog.dismiss()
        }
        dialogView.close.setOnClickListener { dialog.dismiss() }
        // Dismissing for any reason reloads formatPin, replacing the filled-in text with the raw
        // template for the next change.
        dialog.setOnDismissListener { dialogInterface: DialogInterface? -> refreshDialog() }
    }

    private fun refreshDialog() {
        getData()
    }

    /**
     * Saves the PIN locally through Util.savePin without sending it; the label is then rebuilt
     * from the saved value and Util.getPinB.
     */
    private fun pinDialog() {
        val dialog = AlertDialog.Builder(
            mContext
        ).create()
        val dialogView = DialogPinBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.kirim.text = "SIMPAN"
        val pin = Util.getPin()
        if (Util.getPinB()) {
            dialogView.pin.setText(pin.pin_trx)
        }
        dialogView.kirim.setOnClickListener {
            pin.pin_trx = dialogView.pin.getText().toString()
            Util.savePin(mContext, pin)
            if (Util.getPinB()) {
                val stars = StringBuilder()
                for (s in pin.pin_trx!!.indices) {
                    stars.append("*")
                }
                binding.pinTv.text = stars.toString()
            } else {
                binding.pinTv.setText(R.string.belum_diisi)
            }
            dialog.dismiss()
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    /**
     * Fields are prefilled only when their flags are true, but SIMPAN writes all three, empty ones
     * included, before refreshing the views.
     */
    private fun ubahTokoDialog() {
        val dialog = AlertDialog.Builder(
            mContext
        ).create()
        val dialogView = DialogTokoBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val data = Util.getDataToko()
        if (Util.getNamaToko()) dialogView.tokoEt.setText(data.nama_toko!!.replace("\\n".toRegex(), "\n"))
        if (Util.getAlamatToko()) dialogView.almToko.setText(data.alamat!!.replace("\\n".toRegex(), "\n"))
        if (Util.getIklanToko()) dialogView.iklanToko.setText(data.iklan_toko!!.replace("\\n".toRegex(), "\n"))
        dialogView.kirim.setOnClickListener {
            val mToko = dialogView.tokoEt.getText().toString().replace("\\n".toRegex(), "\n")
            val mAlamat = dialogView.almToko.getText().toString().replace("\\n".toRegex(), "\n")
            val mIklan = dialogView.iklanToko.getText().toString().replace("\\n".toRegex(), "\n")
            data.nama_toko = mToko
            data.alamat = mAlamat
            data.iklan_toko = mIklan
            Util.saveDataToko(data)
            setListener()
            dialog.dismiss()
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    /**
     * Positive sends kodeTukar with the amount field hidden; negative sends kodeTukar2 with the
     * amount field shown.
     */
    private fun openDialogKomisi(nBtn: String) {
        FancyGifDialog.Builder(this.activity)
            .setTitle_2("Tukar Komisi/Bonus")
            .setMessage_2("Tukar Komisi/Bonus anda menjadi Saldo")
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText_2("Tukar Seluruh")
            .setNegativeBtnText_2(nBtn)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.bonus)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener{
                override fun onClick() {
                    dialogTukar(kodeTukar, true, false)
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener{
                override fun onClick() {
                    dialogTukar(kodeTukar2, false, false)
                }
            })
            .build()
    }
    /**
     * kirim is a working copy of kode, changed only on a successful send, so a failed PIN check
     * keeps the placeholders in place.
     */
    private fun dialogTukar(kode: String, semua: Boolean, ispoin: Boolean){
        var kirim = kode
        val dialog = AlertDialog.Builder(
            mContext
        ).create()
        val dialogView = DialogKomisiBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With semua, the amount field is hidden; the points text is used only when both semua and
        // ispoin are set.
        if (semua) {
            dialogView.tilJumlah.visibility = View.GONE
            if (ispoin) dialogView.tv.text = "Tukar Semua Poin Jadi Saldo?"
        }
        // A stored PIN is filled in and the field hidden; otherwise the user must type it.
        if (kirim.contains("[pin]")) {
            dialogView.tilPin.visibility = View.VISIBLE
            if (Util.getPinB()) {
                dialogView.tilPin.visibility = View.GONE
                val pin = Util.getPin()
                dialogView.pin.setText(pin.pin_trx)
            }
        }
        dialogView.kirim.setOnClickListener {
            val mPin = dialogView.pin.getText().toString()
            val mJumlah = dialogView.jumlah.getText().toString()
            // Example: template "X [jumlah] [pin]", amount 5000 and PIN 1234 give "X 5000 1234";
            // when the amount field is hidden, [jumlah] becomes that field's text, empty unless
            // set.
            if (kode.contains("[pin]")) {
                if (!TextUtils.isEmpty(mPin)) {
                    kirim = kirim.replace("[jumlah]", mJumlah)
                    kirim = kirim.replace("[pin]", mPin)
                    Objects.requireNonNull<ActivityMain>(ActivityMain.getInstance()).sendChat(mContext, kirim)
                    AppLog.d(kirim)
                    dialog.dismiss()
                } else {
                    dialogView.pin.setError("Empty")
                }
            } else {
                kirim = kirim.replace("[jumlah]", mJumlah)
                Objects.requireNonNull<ActivityMain>(ActivityMain.getInstance()).sendChat(mContext, kirim)
                dialog.dismiss()
            }
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    /**
     * Opens QrActivity with the referral as the QR payload and a fixed remark.
     */
    private fun openQr(codeAgen:String?) {
        val intent = Intent(mContext, QrActivity::class.java)
        intent.putExtra("REMARK", "QR Code")
        intent.putExtra("QR", codeAgen)
        intent.putExtra("KEY_IS_QR_CODE", true)
        startActivity(intent)
    }

    private fun sendChat(send: String) {
        Objects.requireNonNull<ActivityMain>(ActivityMain.getInstance()).sendChat(mContext, send)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the photo helper so that a picked file reaches the buildChoose
        // callback.
        choosePhotoHelper!!.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        choosePhotoHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved helper state comes back through myState when onCreateView runs again.
        choosePhotoHelper!!.onSaveInstanceState(outState)
    }

    /**
     * Exactly one case can match: only cekPoin set, only tukarSaldo set, or both; when both are
     * empty, nothing opens.
     */
    private fun openPoinSelected() {
        val mPoin = Setup.getPoin(mContext)
        val cekPoin = mPoin.cekPoin
        val tukarSaldo = mPoin.tukarSaldo
        // The !! throws if cekPoin is null and smart-casts it to non-null for the checks below.
        cekPoin!!.length
        if (cekPoin.isNotEmpty()) {
            if (tukarSaldo!!.isEmpty()) {
                openDialogPoin(tukarSaldo,"Tukar","","Tukar POIN menjadi Hadiah?")
            }
        }
        if (cekPoin.isEmpty()){
            if (tukarSaldo!!.isNotEmpty()) {
                openDialogPoin(tukarSaldo,"", "Tukar", "Tukar POIN menjadi Saldo?")
            }
        }
        if (cekPoin.isNotEmpty()){
            if (tukarSaldo!!.isNotEmpty()) {
                openDialogPoin(tukarSaldo,"Hadiah", "Saldo","Tukar POIN menjadi Hadiah atau Saldo")
            }
        }
    }
    /**
     * Positive always opens ActivityPoin; negative runs dialogTukar on kode with semua and ispoin
     * both true.
     */
    private fun openDialogPoin(kode: String, pBtn: String, nBtn: String, pesan: String) {
        FancyGifDialog.Builder(this.activity)
            .setTitle_2("Tukar Poin")
            .setMessage_2(pesan)
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText_2(pBtn)
            .setNegativeBtnText_2(nBtn)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.bonus)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener{
                override fun onClick() {
                    openPoin()
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener{
                override fun onClick() {
                    dialogTukar(kode, true, true)
                }
            })
            .build()
    }
    private fun openPoin() {
        val intent = Intent(mContext, ActivityPoin::class.java)
        intent.putExtra("REMARK", "Poin Hadiah")
        startActivity(intent)
    }
}
