/*
 * Sends one transaction request built from the intent extras over the main activity's chat
 * channel, then turns each reply into a wrong-PIN, success or failure screen. onCreate loads the
 * reply patterns from Setup and borrows the shared view model from ActivityMain. It then registers
 * the reply observer and wires the buttons, and calls sendChat last. Every reply goes through
 * setupChat, which fills the ticket or failure views. Leaving goes through openMain and kembali,
 * which finish with RESULT_OK and a FINISH flag.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.KirimTiketBinding
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.talvorio.xmppsdk.utils.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KirimTiketActivity : BaseActivity() {


    /**
     * Public so other code can read the target number; mTransaksi is only filled by sendChat.
     */
    var mnomorTujuan: String? = null
    var mTransaksi: String? = null
    private var mkodeProduk: String? = null
    private var mResult: String? = null
    var mPin: String? = null
    private var cSukses: Array<String>? = null
    private var cGagal: Array<String>? = null
    /**
     * tiketSukses is either a named-group regex (it contains "?<") or a plain pattern for
     * containsString; an empty value turns the success check off.
     */
    private var tiketSukses = ""
    private var tiketGagal = ""
    var regexSukses = ""
    /**
     * An empty pinSalah turns the wrong-PIN check off in setupChat.
     */
    private var pinSalah = ""
    /**
     * When not null or empty, clickListener shows and loads the QRIS image.
     */
    private var qrisUrl : String? = null

    /**
     * Assigned from ActivityMain in onCreate; if that fails, it stays unset and the try in
     * onDestroy absorbs the access error.
     */
    lateinit var viewModel: PesanViewModel
    private lateinit var binding : KirimTiketBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = KirimTiketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext));
        AppLog.d("+++ ON CREATE +++")

        setBackColor()

        // The !! throws if Setup has no regexSukses, before any view is wired.
        regexSukses = Setup.getSukses(this).regexSukses!!
        Setup.getTopup(this).apply {
            this@KirimTiketActivity.tiketSukses = this.tiketSukses
            this@KirimTiketActivity.tiketGagal = this.tiketGagal
            this@KirimTiketActivity.qrisUrl = this.qrisUrl
        }
        pinSalah = Setup.getKunciTrx(this).pinSalah


        // Missing extras leave these null; sendChat puts them into the transaction string as they
        // are.
        mkodeProduk = intent.extras?.get("KODEPRODUK") as String?
        mnomorTujuan = intent.extras?.get("NOMORTUJUAN") as String?
        mPin = intent.extras?.get("PIN") as String?

        try {
            // getInstance()!! throws when no main instance exists; the catch below then finishes
            // this screen with the FINISH result.
            ActivityMain.getInstance()!!.apply {
                this@KirimTiketActivity.viewModel = this.viewModel
                this@KirimTiketActivity.viewModel.init()
            }
            // A reply may carry several messages joined by "//". Each non-empty segment is handled
            // in turn, so "A//B//" runs setupChat for "A" and then "B", and skips the empty tail.
            viewModel.pesanChat2.observe(this) { chat ->
                if (chat.contains("//")) {
                    val pecah = chat.split("//").toTypedArray()
                    pecah.toMutableList().reverse()
                    for (s in pecah) {
                        if (s.isNotEmpty()) {
                            mResult = s
                            setupChat()
                        }
                    }
                } else {
                    mResult = chat
                    setupChat()
                }
            }

        } catch (e: Exception) {
            e.stackTrace
            openMain()
            return
        }

        // Listeners and the QRIS image depend on qrisUrl, which is loaded above.
        clickListener()

        // cSukses is only split when tiketSukses has no "(?" group syntax, since commas inside a
        // regex would break it apart.
        if (!tiketSukses.contains("(?")) cSukses = tiketSukses.split(",").toTypedArray()

        cGagal = tiketGagal.split(",").toTypedArray()
        // Sent only after the observer is registered, so replies arriving right away are still
        // handled.
        sendChat()
    }

    /**
     * The try covers the case where onCreate left early and viewModel was never set.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Checks run in a fixed order: wrong PIN returns at once, then success, then failure. The
     * failure check is separate, so a reply matching both success and failure ends on the failure
     * view.
     */
    private fun setupChat() {
        AppLog.d(mResult!!)
        AppLog.d(tiketSukses)
        // A plain substring test, so any reply containing the pinSalah text counts as a wrong PIN.
        if (pinSalah.isNotEmpty() && mResult!!.contains(pinSalah)) {
            binding.tvKet.text = ("PIN salah")
            showSneaker(this, mResult)
            return
        } else if (tiketSukses.isNotEmpty()) {
            // "?<" marks a pattern with named groups, whose captures fill the structured ticket
            // view.
            if (tiketSukses.contains("?<")) {
                if (mResult.regexReturnCek(tiketSukses)) {
                    val jumlah = mResult.regexReturnEmpty(tiketSukses, "jumlah").trim()
                    val ket: String = mResult.regexReturnEmpty(tiketSukses, "keterangan")
                    val pesan: String = mResult.regexReturnEmpty(tiketSukses, "pesan")

                    val reBRIMan = mResult.regexReturnEmpty(tiketSukses, "mandiri")
                    val reBCA = mResult.regexReturnEmpty(tiketSukses, "bca")
                    val reBNI = mResult.regexReturnEmpty(tiketSukses, "bni")
                    val reBRI = mResult.regexReturnEmpty(tiketSukses, "bri")
                    val reBSI = mResult.regexReturnEmpty(tiketSukses, "bsi")
                    val reBRIMan1 = mResult.regexReturnEmpty(tiketSukses, "mandiri1")
                    val reBCA1 = mResult.regexReturnEmpty(tiketSukses, "bca1")
                    val reBNI1 = mResult.regexReturnEmpty(tiketSukses, "bni1")
                    val reBRI1 = mResult.regexReturnEmpty(tiketSukses, "bri1")
                    val reBank1 = mResult.regexReturnEmpty(tiketSukses, "bank1")
                    val reBank2 = mResult.regexReturnEmpty(tiketSukses, "bank2")
                    val reBank3 = mResult.regexReturnEmpty(tiketSukses, "bank3")
                    // re is non-empty when any of the twelve account groups captured text, which
                    // picks the account rows over the sn text view.
                    val re = reBRIMan + reBCA + reBNI + reBRI + reBSI + reBRIMan1 + reBCA1 + reBNI1 + reBRI1 + reBank1 + reBank2 + reBank3

                    val ketBRIMan = mResult.regexReturnEmpty(tiketSukses, "ket_mdr")
                    val ketBCA = mResult.regexReturnEmpty(tiketSukses, "ket_bca")
                    val ketBNI = mResult.regexReturnEmpty(tiketSukses, "ket_bni")
                    val ketBRI = mResult.regexReturnEmpty(tiketSukses, "ket_bri")
                    val ketBSI = mResult.regexReturnEmpty(tiketSukses, "ket_bsi")
                    val ketBRIMan1 = mResult.regexReturnEmpty(tiketSukses, "ket_mdr1")
                    val ketBCA1 = mResult.regexReturnEmpty(tiketSukses, "ket_bca1")
                    val ketBNI1 = mResult.regexReturnEmpty(tiketSukses, "ket_bni1")
                    val ketBRI1 = mResult.regexReturnEmpty(tiketSukses, "ket_bri1")
                    val ketBank1 = mResult.regexReturnEmpty(tiketSukses, "ket_bank1")
                    val ketBank2 = mResult.regexReturnEmpty(tiketSukses, "ket_bank2")
                    val ketBank3 = mResult.regexReturnEmpty(tiketSukses, "ket_bank3")

                    binding.rekening.visibility = if (re.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.sn.visibility = if (re.isNotEmpty()) GONE else View.VISIBLE

                    // A note is shown only when its account value contains at least one digit. For
                    // example, "BCA 123-456" strips to "123456" and qualifies, while "BCA -"
                    // strips to "" and does not.
                    val isBRIKetNotEmpty = reBRIMan.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBCAKetNotEmpty = reBCA.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBNIKetNotEmpty = reBNI.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBRIKet = reBRI.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBSIKet = reBSI.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBRIMan1Ket = reBRIMan1.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBC1Ket = reBCA1.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBNI1Ket = reBNI1.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBRI1Ket = reBRI1.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBank1Ket = reBank1.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBank2Ket = reBank2.replace("\\D+".toRegex(), "").isNotEmpty()
                    val isBank3Ket = reBank3.replace("\\D+".toRegex(), "").isNotEmpty()

                    // Each setX is the account value, optionally with "\n" and its note. Because
                    // the note is added only when the value has digits, setX is non-empty exactly
                    // when the account value is non-empty. That makes each row's visibility follow
                    // its captured value.
                    val setBRIKet = if (ketBRIMan.isNotEmpty() && isBRIKetNotEmpty) "$reBRIMan\n$ketBRIMan" else reBRIMan
                    val setBCAKet = if (ketBCA.isNotEmpty() && isBCAKetNotEmpty) "$reBCA\n$ketBCA" else reBCA
                    val setBNIKet = if (ketBNI.isNotEmpty() && isBNIKetNotEmpty) "$reBNI\n$ketBNI" else reBNI
                    val setBRIetKet = if (ketBRI.isNotEmpty() && isBRIKet) "$reBRI\n$ketBRI" else reBRI
                    val setBSIKet = if (ketBSI.isNotEmpty() && isBSIKet) "$reBSI\n$ketBSI" else reBSI
                    val setBRIMan1Ket = if (ketBRIMan1.isNotEmpty() && isBRIMan1Ket) "$reBRIMan1\n$ketBRIMan1" else reBRIMan1
                    val setBC1Ket = if (ketBCA1.isNotEmpty() && isBC1Ket) "$reBCA1\n$ketBCA1" else reBCA1
                    val setBNI1Ket = if (ketBNI1.isNotEmpty() && isBNI1Ket) "$reBNI1\n$ketBNI1" else reBNI1
                    val setBRI1Ket = if (ketBRI1.isNotEmpty() && isBRI1Ket) "$reBRI1\n$ketBRI1" else reBRI1
                    val setBank1Ket = if (ketBank1.isNotEmpty() && isBank1Ket) "$reBank1\n$ketBank1" else reBank1
                    val setBank2Ket = if (ketBank2.isNotEmpty() && isBank2Ket) "$reBank2\n$ketBank2" else reBank2
                    val setBank3Ket = if (ketBank3.isNotEmpty() && isBank3Ket) "$reBank3\n$ketBank3" else reBank3

                    AppLog.d(reBRIMan)

                    binding.apply {
                        layMan.visibility = if (setBRIKet.isNotEmpty()) View.VISIBLE else View.GONE
                        layBca.visibility = if (setBCAKet.isNotEmpty()) View.VISIBLE else View.GONE
                        layBni.visibility = if (setBNIKet.isNotEmpty()) View.VISIBLE else View.GONE
                        layBri.visibility = if (setBRIetKet.isNotEmpty()) View.VISIBLE else View.GONE
                        layBsi.visibility = if (setBSIKet.isNotEmpty()) View.VISIBLE else View.GONE
                        layMan1.visibility = if (setBRIMan1Ket.isNotEmpty()) View.VISIBLE else View.GONE
                        layBca1.visibility = if (setBC1Ket.isNotEmpty()) View.VISIBLE else View.GONE
                        layBni1.visibility = if (setBNI1Ket.isNotEmpty()) View.VISIBLE else View.GONE
                        layBri1.visibility = if (setBRI1Ket.isNotEmpty()) View.VISIBLE else View.GONE
                        layB1.visibility = if (setBank1Ket.isNotEmpty()) View.VISIBLE else View.GONE
                        layB2.visibility = if (setBank2Ket.isNotEmpty()) View.VISIBLE else View.GONE
                        layB3.visibility = if (setBank3Ket.isNotEmpty()) View.VISIBLE else View.GONE

                        // The account values and their notes go into separate views; the combined
                        // setX strings only decide visibility.
                        man.text = reBRIMan
                        bca.text = reBCA
                        bni.text = reBNI
                        bri.text = reBRI
                        bsi.text = reBSI
                        man1.text = reBRIMan1
                        bca1.text = reBCA1
                        bni1.text = reBNI1
                        bri1.text = reBRI1
                        b1.text = reBank1
                        b2.text = reBank2
                        b3.text = reBank3

                        manAn.text = ketBRIMan
                        bcaAn.text = ketBCA
                        bniAn.text = ketBNI
                        briAn.text = ketBRI
                        bsiAn.text = ketBSI
                        man1An.text = ketBRIMan1
                        bca1An.text = ketBCA1
                        bni1An.text = ketBNI1
                        bri1An.text = ketBRI1
                        b1An.text = ketBank1
                        b2An.text = ketBank2
                        b3An.text = ketBank3
                    }

                    // The message view is hidden when the "pesan" group captured nothing.
                    if (pesan.isNotEmpty()) {
                        binding.pesan.visibility = View.VISIBLE
                        binding.pesan.text = pesan
                    } else binding.pesan.visibility = GONE

                    // The "Rp " prefix is for display; clicking jumlah copies only the digits, so
                    // "Rp 10.000" copies "10000".
                    binding.jumlah.text = "Rp $jumlah"
                    binding.tvKet.text = ("PESAN TIKET SUKSES")
                    binding.sn.text = ket
                    binding.tiket.visibility = View.VISIBLE
                    binding.tiketGagal.visibility = GONE
                    // If regexReturnCek rejects the reply, none of this runs and the progress
                    // dialog stays open.
                    hideProgressDialog()
                }
            } else try {
                // Plain pattern path: the whole reply is shown as the serial text instead of
                // parsed fields.
                if (containsString(mResult, tiketSukses)) {
                    hideProgressDialog()
                    binding.tiket.visibility = View.VISIBLE
                    binding.tiketGagal.visibility = GONE
                    binding.tvKet.text = ("PESAN TIKET SUKSES")
                    // The text is laid out off the main thread through setTextAsync, since a reply
                    // can be long.
                    setTextAsync(binding.sn, mResult!!)
                }
            } catch (e: java.lang.Exception) {
                AppLog.d(e.toString())
            }

        }
        // Runs after the success checks, so it can override a success view that was just shown.
        if (tiketGagal.isNotEmpty()) if (containsString(mResult, tiketGagal)) {
            hideProgressDialog()
            binding.tvKet.text = ("PESAN TIKET GAGAL")
            binding.tiket.visibility = GONE
            binding.tiketGagal.visibility = View.VISIBLE
            binding.gagal.text = mResult
        }
    }

    /**
     * Each copy button strips every non-digit before copying, so "123-456 7" copies "1234567".
     */
    private fun clickListener () {
        binding.apply {
            kembali.setOnClickListener { openMain() }
            copyMan.setOnClickListener { salin(man.text.toString().replace("\\D+".toRegex(), "")) }
            copyBca.setOnClickListener { salin(bca.text.toString().replace("\\D+".toRegex(), "")) }
            copyBni.setOnClickListener { salin(bni.text.toString().replace("\\D+".toRegex(), "")) }
            copyBri.setOnClickListener { salin(bri.text.toString().replace("\\D+".toRegex(), "")) }
            copyBsi.setOnClickListener { salin(bsi.text.toString().replace("\\D+".toRegex(), "")) }
            copyMan1.setOnClickListener { salin(man1.text.toString().replace("\\D+".toRegex(), "")) }
            copyBca1.setOnClickListener { salin(bca1.text.toString().replace("\\D+".toRegex(), "")) }
            copyBni1.setOnClickListener { salin(bni1.text.toString().replace("\\D+".toRegex(), "")) }
            copyBri1.setOnClickListener { salin(bri1.text.toString().replace("\\D+".toRegex(), "")) }
            jumlah.setOnClickListener { salin(jumlah.text.toString().replace("\\D+".toRegex(), "")) }
            copyB1.setOnClickListener { salin(b1.text.toString().replace("\\D+".toRegex(), "")) }
            copyB2.setOnClickListener { salin(b2.text.toString().replace("\\D+".toRegex(), "")) }
            copyB3.setOnClickListener { salin(b3.text.toString().replace("\\D+".toRegex(), "")) }

            // The QRIS block stays hidden unless a URL was configured in Setup.
            if(!qrisUrl.isNullOrEmpty()) {
                qrisLay.visibility = VISIBLE

                GlideApp.with(this@KirimTiketActivity).load(qrisUrl).fitCenter().into(qris)

                qris.setOnClickListener {
                    openQris()
                }
            }
        }
    }

    private fun openQris() {
        startActivity(Intent(this, QrisActivity::class.java))
    }



    /**
     * Sets the shared XMPPActivity.connectes flag before closing this screen.
     */
    private fun openMain() {
        XMPPActivity.connectes = true
        kembali()
    }

    /**
     * The caller receives RESULT_OK with FINISH=true whichever way the user leaves.
     */
    private fun kembali() {
        val returnIntent = Intent()
        returnIntent.putExtra("FINISH", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * The request text joins product code, destination number and PIN with dots, for example
     * "P10.0812.1234". The progress dialog shown here is closed by setupChat when a reply matches.
     */
    fun sendChat() {
        showProgressDialogSmall()
        mTransaksi = "$mkodeProduk.$mnomorTujuan.$mPin"
        ActivityMain.getInstance()!!.sendChat(this, mTransaksi!!)
    }

    /**
     * Text metrics are read on the main thread, the layout is precomputed on Dispatchers.Default,
     * and the result is applied back on the main thread. lifecycleScope cancels the work if the
     * activity is destroyed first.
     */
    private fun setTextAsync(textView: TextView, text: String) {
        lifecycleScope.launch {
            val textParams = TextViewCompat.getTextMetricsParams(textView)
            val precomputedText = withContext(Dispatchers.Default) {
                PrecomputedTextCompat.create(text, textParams)
            }
            TextViewCompat.setPrecomputedText(textView, precomputedText)
        }
    }
}
