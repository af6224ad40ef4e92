/*
 * Shows the user's point balance, a list of rewards stored in DBPoin and a banner slider, and lets
 * the user redeem a reward for points. Requests are text commands built from templates read from
 * Setup, with [pin] and [kode] placeholders filled in. They are sent through ActivityMain's chat
 * or, when an SMS number is configured, handed to an SMS app. Replies arrive as strings on the
 * shared view model's pesanChat. setupChat matches each one against configured patterns to update
 * the stored balance, refill the reward table and show success or failure dialogs. getData has to
 * run before the listeners are set, because the templates and patterns it loads are later read
 * with !!.
 */
package com.zalsato.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.av.smoothviewpager.smoolider.PageModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GridPoinAdapter
import com.zalsato.database.DBPoin
import com.zalsato.database.Poin
import com.zalsato.databinding.ActivityPoinBinding
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexSplit
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.utils.AppLog
import java.util.Objects

class ActivityPoin : XMPPActivity() {
    private lateinit var binding: ActivityPoinBinding
    lateinit var viewModel: PesanViewModel
    private var gridAdapter: GridPoinAdapter? = null
    /**
     * Replaced by the list from dbPoin.allPoin on each setAdapter call, then sorted in place after
     * it has been handed to the adapter.
     */
    private var allPoin: MutableList<Poin> = mutableListOf()
    private lateinit var dbPoin : DBPoin
    private var rvLm: RecyclerView.LayoutManager? = null
    /**
     * Balance-check command template. The refresh listener overwrites it with [pin] filled in, and
     * only getReset reloads the original template.
     */
    private lateinit var formatcekSaldo: String
    private var regexCekSaldo: String? = null
    /**
     * Redeem command template with [pin] and [kode]. Substitution overwrites this field, so
     * getReset must reload it after each send, or the next redemption would reuse the previous
     * reward code.
     */
    private lateinit var tukarPoin: String
    lateinit var mPin: String

    private var urlPoin1: String? = null
    private var urlPoin2: String? = null
    private var urlPoin3: String? = null
    private var urlPoin4: String? = null
    private var urlPoin5: String? = null
    private lateinit var smsPoin : String
    private var switchPoin = false
    /**
     * Reward-list command template. Like formatcekSaldo, it is overwritten in place once [pin] is
     * filled from the saved PIN.
     */
    private lateinit var cekPoin : String
    private var regexPoin : String? = null
    /**
     * Either plain text to look for or, when it contains a named group "(?<", one or more regexes
     * separated by "//".
     */
    private var tukarSukses : String? = null
    private var tukarGagal : String? = null

    var back = false
    /**
     * The single reply being parsed. The observer sets it just before each setupChat call, and
     * setupChat reads it instead of taking a parameter.
     */
    var mMessage: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! throws if ActivityMain has no instance, so this screen depends on it having been
        // created first.
        viewModel = ActivityMain.getInstance()!!.viewModel
        dbPoin = DBPoin.getInstance(this)!!
        try {
            // A reply can bundle several messages separated by "//", and each non-empty part is
            // parsed on its own. For example, "A//B" runs setupChat twice, with A and then with B,
            // while "A//" runs it once.
            val pesanObserver: Observer<String> = Observer { pesan ->
                if (pesan.contains("//")){
                    val ps = pesan.split("//").toTypedArray()
                    // Reverses a copy only; the messages are handled in their original order
                    ps.toMutableList().reverse()
                    for (p in ps){
                        if (p.isNotEmpty()){
                            mMessage = p
                            setupChat()
                        }
                    }
                }else{
                    mMessage = pesan
                    setupChat()
                }
            }
            viewModel.pesanChat.observe(this, pesanObserver)
        } catch (e: Exception) {
            e.stackTrace
        }

        // setAdapter must come before setListener, which dereferences gridAdapter with !!. getData
        // must also come first, because the slider setup reads the banner URLs it loads.
        setBackColor()
        getData()
        setAdapter()
        setListener()
        setData()

    }

    override fun onChatServiceConnected() {


    }

    /**
     * Detaches this activity from the view model held by ActivityMain, which outlives it, so later
     * replies no longer reach this screen.
     */
    override fun onDestroy() {
        try {
            viewModel.init()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        viewModel.pesanChat.removeObservers(this)
        super.onDestroy()

    }

    private fun getData() {
        val poinSetup = Setup.getPoin(this)
        switchPoin = poinSetup.isSwitchPoin
        // The !! throws if the setup has no check command or SMS value, so both must be stored,
        // even as empty strings.
        cekPoin = poinSetup.cekPoin!!
        regexPoin = poinSetup.regexPoin
        tukarSukses = poinSetup.tukarSukses
        tukarGagal = poinSetup.tukarGagal
        urlPoin1 = poinSetup.urlPoin1
        urlPoin2 = poinSetup.urlPoin2
        urlPoin3 = poinSetup.urlPoin3
        urlPoin4 = poinSetup.urlPoin4
        urlPoin5 = poinSetup.urlPoin5
        smsPoin = poinSetup.smsPoin!!
        if (smsPoin.isNotEmpty()) {
            // Turns a local number into international form by replacing its first character. For
            // example, "0812345" becomes "+62812345". A number already in international form is
            // left as is.
            if (smsPoin.startsWith("0")){
                smsPoin = "+62" + smsPoin.substring(1)
            }
        }

        getReset()
    }

    /**
     * Reloads the templates that the listeners rewrite in place, which restores their [pin] and
     * [kode] placeholders.
     */
    private fun getReset() {
        tukarPoin = Setup.getPoin(this).tukarPoin!!

        val setSaldo = Setup.getRegexSaldo(this)
        formatcekSaldo = setSaldo.formatCekSaldo!!
        regexCekSaldo = setSaldo.regexCekSaldo

    }

    private fun setAdapter() {
        // Duplicates are removed in the database before the list is read.
        dbPoin.deleteDuplicatesPoin()
        allPoin.clear()
        allPoin = dbPoin.allPoin
        rvLm = LinearLayoutManager(this )
        gridAdapter = GridPoinAdapter(this, allPoin)
        binding.gridPoin.layoutManager =  rvLm
        binding.gridPoin.adapter = gridAdapter
        // Sorts by kode as plain strings, so "A10" comes before "A9". The sort happens after the
        // adapter receives the list, which is why notifyDataSetChanged follows.
        allPoin.sortWith(Comparator { t0, t1 -> t0.kode.compareTo(t1.kode) })
        binding.gridPoin.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right)
        gridAdapter!!.notifyDataSetChanged()
        binding.gridPoin.scheduleLayoutAnimation()
    }


    private fun setListener() {
        // Uses the saved transaction PIN when Util.getPinB() is true and otherwise asks for one. A
        // template without [pin] is sent unchanged. The progress dialog stays up until setupChat
        // recognises a reply.
        binding.refreshPoint.setOnClickListener{
            val pin = Util.getPin()
            showProgressDialogSmall()
            if (formatcekSaldo.contains("[pin]")){
                if (Util.getPinB()){
                    formatcekSaldo = formatcekSaldo.replace("[pin]", pin.pin_trx.toString())
                    ActivityMain.getInstance()!!.sendChat(this,formatcekSaldo)
                }else{
                    dialogTrxPin(formatcekSaldo)
                }
            }else{
                ActivityMain.getInstance()!!.sendChat(this,formatcekSaldo)
            }

        }
        binding.refreshHadiah.setOnClickListener{
            val pin = Util.getPin()
            // Empties the table and the database first, so the list is rebuilt only from rows in
            // the reply.
            gridAdapter!!.clearData()
            dbPoin.deleteAllPoin()
            showProgressDialogSmall()
            if (cekPoin.contains("[pin]")){
                if (Util.getPinB()){
                    cekPoin = cekPoin.replace("[pin]", pin.pin_trx.toString())
                    ActivityMain.getInstance()!!.sendChat(this,cekPoin)
                }else{
                    dialogTrxPin(cekPoin)
                }
            }else{
                ActivityMain.getInstance()!!.sendChat(this,cekPoin)
            }
        }
        sliderSetup()
        gridAdapter!!.setOnTextClickListener(object : GridPoinAdapter.OnTextClickListener {
            override fun onItemClicked(view: View?,kode: String?,poin: String?,nama: String?) {
                buttonListener(kode!!,poin!!,nama!!)
            }
        })
    }

    /**
     * Keeps only digits, so a stored "1.250 poin" shows as "1250". A value with no digits shows as
     * "0".
     */
    private fun setData() {
        var poinS = Util.getPoin()!!
        val match = "\\D+".toRegex()
        poinS = match.replace(poinS, "")
        if (poinS.isEmpty())poinS = "0"

        binding.poin.text = poinS

    }

    private fun buttonListener(kode: String, poin: String, nama: String) {
                openDialogTukar(kode,poin,nama)
    }

    /**
     * Sends pesan with [pin] replaced by the typed PIN, without saving the PIN. An empty entry
     * shows an error and keeps the dialog open.
     */
    private fun dialogTrxPin(pesan: String) {
        val pinDialog = AlertDialog.Builder(this).create()
        val pinDia = DialogPinBinding.inflate(layoutInflater)
        val window = pinDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pinDia.kirim.setOnClickListener{
            if (!TextUtils.isEmpty(Objects.requireNonNull(pinDia.pin.text).toString())){
                ActivityMain.getInstance()!!.sendChat(this,pesan.replace("[pin]", pinDia.pin.text.toString()))
                pinDialog.dismiss()
            }else{
                pinDia.pin.error = "Empty"
            }

        }
        pinDia.batal.setOnClickListener{
            pinDialog.dismiss()
        }
        pinDialog.setView(pinDia.root)
        pinDialog.show()
    }

    private fun setupChat() {
        var text = clearEnter(mMessage!!)
        Log.d("getMessage poin",mMessage!!)
        var poinReg = ""
        var jmlPoin = ""
        var kodePoin = ""
        var namaPoin = ""
        // A pattern with the (?s) flag lets . match line breaks, so it is matched against the raw
        // message instead of the clearEnter result.
        if (regexCekSaldo!!.contains("(?s)")) text = mMessage!!
            if (regexReturnCek(text, regexCekSaldo!!)) {
                // The balance is taken from the pattern's named group "poin".
                Util.savePoin(regexReturnEmpty(text, regexCekSaldo!!, "poin"))
                setData()
                hideProgressDialog()
            }
            // Runs for every reply. Each line matching regexPoin adds a row from its jmlpoin,
            // kodepoin and namapoin groups, and a row with no jmlpoin is skipped. The table is
            // then reloaded and the progress dialog hidden, even when no line matched. A null
            // regexPoin throws inside the try and is only logged.
            try {
                val lines  = regexSplit(mMessage!!,regexPoin!!,"[\\r\\n]")!!
                for (t in lines){
                    if (regexReturnCek(t,regexPoin!!)){
                        jmlPoin = regexReturnEmpty(t, regexPoin!!,"jmlpoin")
                        kodePoin = regexReturnEmpty(t, regexPoin!!, "kodepoin")
                        namaPoin = regexReturnEmpty(t, regexPoin!!, "namapoin")
                        if (jmlPoin.isNotEmpty())dbPoin.insertPoin(jmlPoin,kodePoin,namaPoin)
                    }
                }
                setAdapter()
                hideProgressDialog()
            }catch (e: java.lang.Exception){
                Log.d("getMessage",e.toString())
            }

        if (tukarSukses!!.isNotEmpty()) {
            // Alternatives are split on "//" and tried in order, and the first one that matches
            // ends the loop.
            val patterns = tukarSukses!!.split("//".toRegex()).toTypedArray()
            if (tukarSukses!!.contains("(?<")) {
                for (t in patterns) {
                    if (regexReturnCek(mMessage, t)) {
                        jmlPoin = regexReturnEmpty(mMessage, t, "jmlpoin")
                        kodePoin = regexReturnEmpty(mMessage, t, "kodepoin")
                        namaPoin = regexReturnEmpty(mMessage, t, "namapoin")
                        poinReg = regexReturnEmpty(mMessage, t, "poin")

                        // A poin group in the reply updates the stored balance that setData then
                        // shows.
                        if (poinReg.isNotEmpty())Util.savePoin(poinReg)

                        // When all three reward groups are present, the receipt dialog is shown.
                        // Otherwise the whole message appears in the generic success dialog.
                        if (jmlPoin.isNotEmpty() && kodePoin.isNotEmpty() && namaPoin.isNotEmpty()) {
                            openDialogSukses(kodePoin,jmlPoin,namaPoin) }
                         else { openDialog("Tukar Poin Sukses",mMessage!!)}
                        setData()
                        hideProgressDialog()
                    break
                    }
                }
            } else {
                // Without named groups, tukarSukses is a plain text check against the whole
                // message.
                if (containsString(mMessage, tukarSukses)) {
                    hideProgressDialog()
                    AppLog.d(mMessage.toString())
                    openDialog("Tukar Poin Sukses", mMessage!!)
                }
            }
        }


        // tukarGagal is always a plain text check, and a match shows the failure dialog with the
        // full reply.
        if (tukarGagal!!.isNotEmpty()) {
            if (containsString(mMessage, tukarGagal)) {
                hideProgressDialog()
                AppLog.d(mMessage.toString())
                openDialog("Tukar Poin Gagal", mMessage!!)
            }
        }
    }
    /**
     * The title selects the style. Exactly "Tukar Poin Gagal" gets the failure animation at double
     * scale and a red background, and any other title gets the success look.
     */
    private fun openDialog(ket: String, pes: String) {
        val flashDialog = AlertDialog.Builder(this).create()
        val bind = DialogFlashBinding.inflate(layoutInflater)
        val window = flashDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (ket == "Tukar Poin Gagal") {
            bind.gif.setAnimation("failed_task.json")
            bind.gif.scaleX = 2f
            bind.gif.scaleY = 2f
            bind.lay.background = ContextCompat.getDrawable(this ,R.drawable.rounded_red_gradient_bg)
        } else {
            bind.gif.setAnimation("success.json")
            bind.gif.scaleX = 1f
            bind.gif.scaleY = 1f
            bind.lay.background = ContextCompat.getDrawable(this,R.drawable.rounded_green_gradient_bg)
        }

        bind.tvKet.text = ket
        bind.pesan.text = pes
        bind.close.setOnClickListener {
            bind.tvKet.text = ""
            bind.pesan.text = ""
            flashDialog.dismiss()
        }
        flashDialog.setView(bind.root)
        flashDialog.show()
    }

    /**
     * Confirmation dialog for one reward. On send, [pin] is filled before [kode]; for example, the
     * template "TP.[kode].[pin]" with kode V10 and PIN 1234 becomes "TP.V10.1234". The command
     * goes to chat when smsPoin is empty and to an SMS app otherwise.
     */
    private fun openDialogTukar(kodeS: String, poinS: String, namaS: String) {
        val tukarDialog = AlertDialog.Builder(this).create()
        val bind = DialogTransaksiBinding.inflate(layoutInflater)
        val window = tukarDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bind.saldoTxt.text = "Poin Anda"
        var poinUser = Util.getPoin()!!
        // The stored balance is shown as is, without the digit filtering that setData applies.
        if (poinUser.isEmpty())poinUser = "0"

        bind.saldo.text = poinUser
        bind.saldo.append(" Poin")
        bind.namaProduk.text = kodeS
        bind.tujuanTxt.text = "Nama Hadiah"
        bind.noTujuan.text = namaS
        bind.hargaTxt.text = "Jumlah poin"
        bind.harga.text = poinS
        bind.harga.append(" poin")

            bind.kirim.setOnClickListener {
                if (tukarPoin.contains("[pin]")) {
                    if (Util.getPinB()) {
                        showProgressDialogSmall()
                        mPin = Util.getPin().pin_trx.toString()
                        tukarPoin = tukarPoin.replace("[pin]", mPin)
                        tukarPoin = tukarPoin.replace("[kode]", kodeS)
                        if (smsPoin.isEmpty()) {
                            ActivityMain.getInstance()!!.sendChat(this, tukarPoin)
                        } else {
                            smsIntentSend(tukarPoin)
                        }
                        getReset()
                        tukarDialog.dismiss()

                    } else {
                        // Without a saved PIN, the confirmation closes and a PIN dialog takes
                        // over. An empty entry is not rejected on this path and replaces [pin]
                        // with nothing, and no progress dialog is shown.
                        tukarDialog.dismiss()
                        val pinInside = AlertDialog.Builder(this).create()
                        val pinDia = DialogPinBinding.inflate(layoutInflater)
                        val win = pinInside.window!!
                        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        pinDia.kirim.setOnClickListener {
                            mPin = pinDia.pin.text.toString()
                            tukarPoin = tukarPoin.replace("[pin]", mPin)
                            tukarPoin = tukarPoin.replace("[kode]", kodeS)
                            if (smsPoin.isEmpty()) {
                                ActivityMain.getInstance()!!.sendChat(this, tukarPoin)
                            } else {
                                smsIntentSend(tukarPoin)
                            }
                            getReset()
                            pinInside.dismiss()
                        }
                        pinDia.batal.setOnClickListener {
                            pinInside.dismiss()
                        }
                        pinInside.setView(pinDia.root)
                        pinInside.show()
                        // Runs as soon as the PIN dialog opens, so its send button substitutes
                        // into a freshly loaded template.
                        getReset()
                    }
                } else {
                    tukarPoin = tukarPoin.replace("[kode]", kodeS)
                    if (smsPoin.isEmpty()) {
                        ActivityMain.getInstance()!!.sendChat(this, tukarPoin)
                    } else {
                        smsIntentSend(tukarPoin)
                    }
                    getReset()
                    tukarDialog.dismiss()
                }

            }
        // Also hides any progress dialog left from an earlier request.
        bind.batal.setOnClickListener {
            hideProgressDialog()
            tukarDialog.dismiss()
        }
        tukarDialog.setView(bind.root)
        tukarDialog.show()
    }

    /**
     * Reuses the transaction layout as a read-only receipt. The balance label, the tilJual field
     * and the cancel button are hidden, and the send button becomes OK and only closes the dialog.
     */
    private fun openDialogSukses(kodeS: String, poinS: String, namaS: String) {
        val suksesDialog = AlertDialog.Builder(this).create()
        val bind = DialogTransaksiBinding.inflate(layoutInflater)
        val window = suksesDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bind.saldoTxt.visibility = View.GONE
        bind.tilJual.visibility = View.GONE
        bind.saldo.text = "Tukar Poin Sukses"
        bind.namaProduk.text = kodeS
        bind.tujuanTxt.text = "Nama Hadiah"
        bind.noTujuan.text = namaS
        bind.hargaTxt.text = "Jumlah poin"
        bind.harga.text = poinS
        bind.harga.append(" poin")
        bind.kirim.text = "OK"
        bind.kirim.setOnClickListener {
            suksesDialog.dismiss()
        }
        bind.batal.visibility = View.GONE
        suksesDialog.setView(bind.root)
        suksesDialog.show()
    }

    /**
     * Collects the non-empty banner URLs in order from 1 to 5, each with an empty caption, so cap
     * stays index-aligned with imageUrl. With no URLs the slider is hidden, and auto-cycling
     * starts only with two or more images.
     */
    private fun sliderSetup() {
        val imageUrl = ArrayList<String>()
        val cap = ArrayList<String>()
        if (urlPoin1?.isNotEmpty() == true){
            imageUrl.add(urlPoin1!!)
            cap.add("")
        }
        if (urlPoin2?.isNotEmpty() == true){
            imageUrl.add(urlPoin2!!)
            cap.add("")
        }
        if (urlPoin3?.isNotEmpty() == true){
            imageUrl.add(urlPoin3!!)
            cap.add("")
        }
        if (urlPoin4?.isNotEmpty() == true){
            imageUrl.add(urlPoin4!!)
            cap.add("")
        }
        if (urlPoin5?.isNotEmpty() == true){
            imageUrl.add(urlPoin5!!)
            cap.add("")
        }

        if (imageUrl.isEmpty()) binding.poinSlider.visibility = View.GONE else binding.poinSlider.visibility = View.VISIBLE

        val pageModel = ArrayList<PageModel>()
        imageUrl.forEachIndexed { index, s -> pageModel.add(PageModel(s, null, cap[index])) }

        binding.poinSlider.setAdapter(pageModel)
        binding.poinSlider.setDelay(7000L)
        binding.poinSlider.setPeriod(9000L)

        if (imageUrl.size > 1) {
            binding.poinSlider.setAutoCycle(true)
            binding.poinSlider.startAutoCycle()
        }
    }

    /**
     * Opens an SMS app addressed to smsPoin with pesan as the prefilled body, and the user still
     * sends it from there. If no app handles the intent, nothing happens and no error is shown.
     */
    private fun smsIntentSend(pesan: String) {
        val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:$smsPoin")
            putExtra("sms_body", pesan)
        }
        if (sendIntent.resolveActivity(packageManager) != null)
            startActivity(sendIntent)
    }
}
