/*
 * Builds a registration screen that fills a server-supplied template into a text message and hands
 * it to WhatsApp or the SMS app for a central number. onCreate styles the views from stored colors
 * and loads the center numbers and both templates through getData. It then shows one of two cards
 * based on the "parallel" intent extra and wires both cards' send buttons. Each send handler
 * checks only the fields whose placeholder appears in its template, fills the template, and passes
 * the text to openDialogSend, whose buttons route to sendWaPesan or sendSMSManager.
 */
package com.zalsato.login

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.MyToast
import com.zalsato.databinding.AppBarRegisBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import java.util.Locale

class RegisActivity : XMPPActivity() {
    private var domain: String = ""

    var phonenumber: String = ""
    var wanumber: String = ""

    /**
     * Holds "disable" until onCreate sets it to "daftar" or "parallel"; updateLay matches only
     * those two strings, so any other value leaves both cards untouched.
     */
    private var poslay: String = "disable"

    private lateinit var binding: AppBarRegisBinding

    private var formatRegis: String = ""
    /**
     * Last filled registration message, set just before the send dialog opens.
     */
    private var smsPesanDft: String? = null

    private var formatParallel: String = ""
    private var smsPesanPrl: String? = null

    var mPin: String? = null
    var resource: String? = ""
    var host: String = ""

    /**
     * Copied from Util.loginForm in initViewPrl; the parallel send goes ahead only when it is 0 or
     * above, so the -1 default blocks sending.
     */
    private var domainSp: Int = -1

    /**
     * Body for sendSMSManager, which takes no argument; the negative dialog button sets it right
     * before calling it.
     */
    var nMessage: String? = null
    private var backColor: String? = null
    private var themeColor: String? = null
    private var email: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = AppBarRegisBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        setSupportActionBar(binding.toolbar)

        val styleColor = Setup.getStyleColor(this)
        backColor = styleColor.back_color
        themeColor = styleColor.theme_color

        // Stored colors are hex without the leading '#', which is added here; Color.parseColor
        // throws IllegalArgumentException on a bad string such as "#null".
        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#$themeColor"))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparant))

        binding.include.nsvRegis.setBackgroundColor(Color.parseColor("#$backColor"))
        // SRC_IN paints the theme color only where the title background already has pixels, so its
        // shape is kept.
        binding.include.tittle2.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#$themeColor"),
                BlendModeCompat.SRC_IN
            )

        // Must run before initViewPrl and initViewDft, which both test the templates it loads.
        getData()

        // A missing extra counts as false and gives the registration card.
        poslay = if (!intent.getBooleanExtra("parallel", false)) "daftar" else "parallel"

        initViewPrl()
        clickListenerPrl()

        initViewDft()
        clickListenerDft()

        klikListener()
        // Runs last so the toolbar title and card visibility follow the poslay value set above.
        updateLay()
    }

    private fun klikListener() {
        binding.kembali.setOnClickListener { finish() }
    }

    /**
     * Shows one card and hides the other; the registration title is uppercased with the device
     * locale, the parallel title with Locale.ROOT.
     */
    private fun updateLay() {
        if (poslay == "daftar") {
            binding.toolbarLayout.title = resources.getString(R.string.regis).uppercase(Locale.getDefault())
            visibleViews(binding.include.cvDaftar, binding.kembali)
            goneViews(binding.include.cvParalel)
        } else if (poslay == "parallel") {
            binding.toolbarLayout.title =
                resources.getString(R.string.daftarkan_email).uppercase(Locale.ROOT)
            visibleViews(binding.include.cvParalel, binding.kembali)
            goneViews(binding.include.cvDaftar)
        }
    }

    /**
     * Each !! throws NullPointerException when that setup value is null, which would end onCreate
     * or onResume.
     */
    private fun getData() {
        val xmppSetup = Setup.getXmppSetup(this)
        phonenumber = xmppSetup.nomorCenter!!
        wanumber = xmppSetup.wa_center!!
        formatRegis = xmppSetup.regis!!
        formatParallel = xmppSetup.parallel!!
    }

    private fun initViewPrl() {
        // The send handler skips the PIN check under this same test, so hiding the card and
        // skipping the check stay in step.
        if (!formatParallel.contains("[pin]"))
            binding.include.pinCv.visibility = View.GONE

        domainSp = Util.loginForm.domainSp
        // Throws NullPointerException if the login form has no domain.
        domain = Util.loginForm.domain!!
        binding.include.resource.setText(Util.resource)

        if (Util.loginName)
            binding.include.email.setText(Util.loginUser.userName)

        // Checked by default, so a send stores the PIN through Util.savePin unless the user
        // unticks it.
        binding.include.simpanPin.isChecked = true
    }

    private fun initViewDft() {
        // Only the optional fields are shown here; nama and alamat are not toggled, yet their
        // checks in clickListenerDft still depend on the template.
        if (formatRegis.contains("[namapemilik]"))
            visibleViews(binding.include.pemilik)

        if (formatRegis.contains("[nomorhp]"))
            visibleViews(binding.include.nohp)

        if (formatRegis.contains("[referral]"))
            visibleViews(binding.include.referralTil)
    }

    private fun clickListenerPrl() {

        binding.include.smsPrl.setOnClickListener {
            // Checks run in order: domain, domainSp, PIN, account, resource; the first failure
            // marks its field or shows a toast and stops.
            if (domain.isNotEmpty()) {

                if (domainSp > -1) {

                    mPin = binding.include.pin.text.toString()
                    email = binding.include.email.text.toString()
                    resource = binding.include.resource.text.toString()

                    if (formatParallel.contains("[pin]")) {
                        if (mPin!!.isEmpty()) {
                            binding.include.pin.error = "empty"
                            return@setOnClickListener
                        }
                    }

                    if (email!!.isEmpty()) {
                        binding.include.email.error = "empty"
                        return@setOnClickListener
                    }

                    if (email!!.contains("@")) {
                        val msg = "Format Akun salah\nIsi Akun tanpa domain"
                        binding.include.email.error = "Isi Akun tanpa domain"
                        MyToast.show(msg)
                        return@setOnClickListener
                    }

                    if (resource!!.isEmpty()) {
                        binding.include.resource.error = "empty"
                        return@setOnClickListener
                    }

                    // Stored before the message is built, so initViewPrl shows this resource the
                    // next time the screen opens.
                    Util.resource = resource
                    val username = "$email@$domain/$resource"

                    // The filled-in text goes to a local copy, so the template field keeps its
                    // placeholders. getData() in the dialog handlers and in onResume
                    // reloads the template before the next send.
                    var pesanPrl = formatParallel.replace("[email]", username)
                    pesanPrl = pesanPrl.replace("[pin]", mPin!!)

                    // Empty only when the template and its filled values leave no text; then no
                    // dialog opens.
                    if (pesanPrl.isEmpty())
                        return@setOnClickListener

                    smsPesanPrl = pesanPrl

                    if (binding.include.simpanPin.isChecked) Util.savePin(mPin)

                    // Both numbers give WhatsApp and SMS buttons, one number gives an empty label
                    // for the other channel, and with neither number no dialog opens and the tap
                    // does nothing.
                    if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(wanumber)) {
                        openDialogSend(
                            "KIRIM PESAN PARALLEL",
                            "Kirim Pesan ke SERVER CENTER",
                            "WHATSAPP",
                            "SMS",
                            smsPesanPrl
                        )
                    } else if (!TextUtils.isEmpty(phonenumber) && TextUtils.isEmpty(
                            wanumber
                        )
                    ) {
                        openDialogSend(
                            "KIRIM PESAN PARALLEL",
                            "Kirim Pesan ke SERVER CENTER",
                            "",
                            "SMS",
                            smsPesanPrl
                        )
                    } else if (TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(
                            wanumber
                        )
                    ) {
                        openDialogSend(
                            "KIRIM PESAN PARALLEL",
                            "Kirim Pesan ke SERVER CENTER",
                            "WHATSAPP",
                            "",
                            smsPesanPrl
                        )
                    }

                } else {
                    MyToast.show("Pilih Domain Dahulu")
                }

            } else {
                MyToast.show("$domain Domain tidak ini tidak bisa kirim PARALLEL")
            }
        }
    }

    private fun clickListenerDft() {

        binding.include.smsDft.setOnClickListener {
            val nama = binding.include.nama.text.toString()
            val pemilik = binding.include.namaPemilik.text.toString()
            val hp = binding.include.nomorHp.text.toString()
            val alamat = binding.include.alamat.text.toString()
            val referral = binding.include.referral.text.toString()

            // Each field is required only when its placeholder appears in the template; referral
            // is never required.
            if (formatRegis.contains("[nama]")) {
                if (nama.isEmpty()) {
                    binding.include.nama.error = "empty"
                    return@setOnClickListener
                }
            }

            if (formatRegis.contains("[namapemilik]")) {
                if (pemilik.isEmpty()) {
                    binding.include.namaPemilik.error = "empty"
                    return@setOnClickListener
                }
            }

            if (formatRegis.contains("[nomorhp]")) {
                if (hp.isEmpty()) {
                    binding.include.nomorHp.error = "empty"
                    return@setOnClickListener
                }
            }

            if (formatRegis.contains("[alamat]")) {
                if (alamat.isEmpty()) {
                    binding.include.alamat.error = "empty"
                    return@setOnClickListener
                }
            }

            // An empty template stops here, after the field checks, so no dialog opens.
            if (formatRegis.isEmpty()) return@setOnClickListener

            // The dot before the placeholder goes with it, so "REG.[nama].[referral]" with no
            // referral becomes "REG.Budi" instead of ending in a dot. A referral preceded by any
            // other separator keeps that separator, and the replace below blanks the placeholder.
            var pesanRegis = formatRegis
            if (referral.isEmpty())
                pesanRegis = pesanRegis.replace(".[referral]", "")

            pesanRegis = pesanRegis
                .replace("[nama]", nama)
                .replace("[namapemilik]", pemilik)
                .replace("[nomorhp]", hp)
                .replace("[alamat]", alamat)
                .replace("[referral]", referral)
            smsPesanDft = pesanRegis

            // Chooses the dialog buttons by which center numbers are set, the same three cases as
            // the parallel send.
            if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(wanumber)) {
                openDialogSend(
                    "KIRIM PESAN DAFTAR",
                    "Kirim Pesan ke SERVER CENTER",
                    "WHATSAPP",
                    "SMS",
                    smsPesanDft
                )
            } else if (!TextUtils.isEmpty(phonenumber) && TextUtils.isEmpty(
                    wanumber
                )
            ) {
                openDialogSend(
                    "KIRIM PESAN DAFTAR",
                    "Kirim Pesan ke SERVER CENTER",
                    "",
                    "SMS",
                    smsPesanDft
                )
            } else if (TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(
                    wanumber
                )
            ) {
                openDialogSend(
                    "KIRIM PESAN DAFTAR",
                    "Kirim Pesan ke SERVER CENTER",
                    "WHATSAPP",
                    "",
                    smsPesanDft
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the numbers and templates each time the screen comes back to the front.
        getData()
    }

    /**
     * The positive button sends through WhatsApp and the negative one through SMS; callers pass an
     * empty label for a channel that has no number.
     */
    private fun openDialogSend(
        tittle: String,
        message: String,
        pBtn: String,
        nBtn: String,
        pesan: String?
    ) {
        FancyGifDialog.Builder(this)
            .setTitle(tittle)
            .setMessage(message)
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText(pBtn)
            .setNegativeBtnText(nBtn)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.send)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    // Uses the wanumber field as it is at click time; getData afterwards re-reads
                    // the setup.
                    sendWaPesan(wanumber, pesan)
                    getData()
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    // Must be set before sendSMSManager, which reads the body from this field.
                    nMessage = pesan
                    sendSMSManager()
                    getData()
                }
            }).build()
    }

    /**
     * Opens an SMS compose screen for phonenumber with nMessage as body; the resolveActivity check
     * skips startActivity when no app handles smsto, so nothing happens and no error shows.
     */
    fun sendSMSManager() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:$phonenumber")
        intent.putExtra("sms_body", nMessage)
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }

    fun sendWaPesan(wanumber: String, pesan: String?) {
        // The local copy shadows the parameter so it can be rewritten.
        var wanumber = wanumber
        // Local numbers get their leading digit swapped for the +62 prefix
        if (!TextUtils.isEmpty(wanumber) && wanumber.startsWith("0")) {
            wanumber = "+62${wanumber.substring(1)}"
        }

        // Strips every non-digit, the '+' included; e.g. "0812-345" becomes "+62812-345" and then
        // "62812345".
        val nomor_wa = wanumber.replace("\\D".toRegex(), "")
        // Uri.encode escapes spaces, newlines and '&' in the message so the whole text stays
        // inside the text query value.
        val url = "https://wa.me/$nomor_wa?text=" + Uri.encode(pesan)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Left empty; this screen does nothing when the chat service connects.
     */
    public override fun onChatServiceConnected() {

    }

    companion object {
        private const val TAG = "RegisActivity"
    }

}
