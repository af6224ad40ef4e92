/*
 * Shows the progress and outcome of one transaction request sent over chat, and offers follow-up
 * actions on the result. onCreate loads reply keywords and regexes from Setup and reads the
 * request from the intent, or from its history row when the transaction format holds [refid] or
 * the type is "IP". It then posts `task`, which sends the request through ActivityMain after 500
 * ms. Replies arrive through the shared PesanViewModel's pesanChat2 observer and go to setupChat.
 * setupChat classifies each reply, fills the n* fields and `status`, and switches the buttons on.
 * The receipt, complaint and debt dialogs read those fields. Resend reposts `task` unchanged,
 * while repeat goes through openTrxKirim3, which checks today's history for a duplicate before
 * sendUlang.
 */
package com.zalsato.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.base.MyToast
import com.zalsato.counter.CounterView
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityKirimBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogUtangBinding
import com.zalsato.extra.clearEnter
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isWa
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.stringToDate
import com.zalsato.extra.today
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.KunciTrx
import com.zalsato.model.RegexInput
import com.zalsato.utils.IdTemp
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.sydavex.BissSpinner
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class KirimActivity : XMPPActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same view tree.
     */
    private val binding: ActivityKirimBinding by lazy { ActivityKirimBinding.inflate(layoutInflater) }
    /**
     * Borrowed from ActivityMain.instance in onCreate; when that fails the activity closes, which
     * is why onDestroy and onBackPressed touch it only inside try blocks.
     */
    lateinit var viewModel: PesanViewModel
    lateinit var mTransaksi: String
    private var handler: Handler? = null
    /**
     * History row id from the TRXID extra in the [refid]/IP case; otherwise it stays 0 and is sent
     * as "0".
     */
    var trxid = 0
    var mJual: String? = null
    var mHarga: String? = null
    var mIdProduk: String? = null
    lateinit var dbHandler: DbHistory
    var msg: String? = null
    var mtujuan: String? = null
    /**
     * Last reply after clearEnter; keyword checks and any regex without "(?s)" run on this text
     * rather than the raw message.
     */
    private var mResult = ""
    private var regexFisik: String? = null
    var mnomorTujuan: String? = null
    var mPin: String? = null
    var mProduk: String? = null
    var mTanggal: String? = null
    var mkodeProduk = ""
    var regexSukses = ""
    /**
     * The n* fields hold values pulled from the last recognised reply and stay null until one
     * arrives; the receipt, complaint and debt actions read them, and those buttons only become
     * visible after a branch of setupChat has filled them.
     */
    private var ntgl: String? = null
    private var nkode = ""
    private var ntujuan: String? = null
    private var nsn: String? = null
    private var nharga: String? = null
    private var nmsg: String? = null
    private var nTrxid: String? = null
    private var nRefid: String? = null
    /**
     * Plain keywords from KunciTrx, matched with containsString; an empty keyword disables its
     * check.
     */
    private var tujuanSalah = ""
    private var saldoKurang = ""
    var gangguan = ""
    private var diproses = ""
    private var masihDiproses = ""
    private var pinSalah = ""
    var regexDobel = ""
    /**
     * May hold several patterns separated by "//", like the other reply regexes.
     */
    var gagal = ""
    var date: Date = Date()
    var tanggal: String? = null
    var struk: String = ""
    var mcounter: String? = ""

    private var formatComplen: String? = null

    private var csServer: String? = null

    private var regexGetSaldo = ""
    private var rgxTujuanSalah = ""
    private var rgxPinSalah = ""
    private var rgxSaldoKurang = ""
    private var rgxGangguan = ""
    private var rgxDiproses = ""
    private var rgxMasihDiproses = ""
    /**
     * Set by setupChat to "SALDO KURANG", "GANGGUAN", "SUKSES", "DOBEL" or "GAGAL"; dialogComplen
     * shows it and puts it in the complaint text.
     */
    var status = ""
    /**
     * cs_center split on commas; indexed by domainSp to pick csServer and scanned again for
     * WhatsApp numbers in dialogComplen.
     */
    private var csSplit: Array<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        handler = Handler(Looper.getMainLooper())
        // The database instance is asserted non-null, so a null here stops the activity at once.
        dbHandler = DbHistory.getInstance(this)!!

        setBackColor()
        // The !! on these settings means onCreate expects the saldo, sukses and dobel regexes to
        // be configured, even if only as empty strings.
        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo!!

        val sukses: RegexInput = Setup.getSukses(this)
        regexSukses = sukses.regexSukses!!
        regexFisik = sukses.regexFisik
        regexDobel = sukses.regexDobel!!

        val kunciTrx: KunciTrx = Setup.getKunciTrx(this)
        tujuanSalah = kunciTrx.tujuanSalah
        saldoKurang = kunciTrx.saldoKurang
        gangguan = kunciTrx.gangguan
        diproses = kunciTrx.diproses
        masihDiproses = kunciTrx.masihDiproses
        gagal = kunciTrx.gagal
        pinSalah = kunciTrx.pinSalah
        rgxTujuanSalah = kunciTrx.rgxTujuanSalah
        rgxPinSalah = kunciTrx.rgxPinSalah
        rgxSaldoKurang = kunciTrx.rgxSaldoKurang
        rgxGangguan = kunciTrx.rgxGangguan
        rgxDiproses = kunciTrx.rgxDiproses
        rgxMasihDiproses = kunciTrx.rgxMasihDiproses

        // Extras are cast directly, so a missing PIN, name, product id or counter becomes null,
        // while a value of another type throws.
        mPin = intent.extras?.get("PIN") as String?
        mProduk = intent.extras?.get("NAMAPRODUK") as String?
        mIdProduk = intent.extras?.get("IDPRODUK") as String?
        mcounter = intent.extras?.get("COUNTER") as String?

        val format_trx = Setup.getFormatTrx(this).format_trx
        val trxIdB =
            format_trx!!.contains("[refid]") // trxIdB bernilai true bila format transaksi memuat parameter [refid]
        // Defaults to the current time, and the [refid]/IP branch replaces it with the stored
        // row's tgl so the sent request carries the row's own date.
        mTanggal = sdf.format(Date())
        // In this branch the request is rebuilt from the stored history row; a missing TRXID extra
        // or an unknown row id throws.
        if (trxIdB || ActivityMain.type == "IP") {
            trxid = intent.extras?.get("TRXID") as Int
            val history = dbHandler.daoHistory().getHistoryById(trxid)
            mkodeProduk = history!!.kode!!
            mnomorTujuan = history.nomor
            mHarga = history.harga
            mTanggal = history.tgl
            mJual = history.jual
        } else {
            // Without [refid] everything comes from extras; KODEPRODUK is cast to a non-null
            // String and must be present.
            mkodeProduk = intent.extras?.get("KODEPRODUK") as String
            mnomorTujuan = intent.extras?.get("NOMORTUJUAN") as String?
            mHarga = intent.extras?.get("HARGA") as String?
            mJual = intent.extras?.get("JUAL") as String?
        }
        // Both branches must yield a destination; a null number throws here.
        Log.d("tujuan", mnomorTujuan!!)
        // For example "0812-3456 789" becomes "08123456789".
        mtujuan =
            mnomorTujuan!!.replace("\\D+".toRegex(), "") // mengirim data hanya pada angka saja
        tanggal = sdf.format(date)
        clickListener()
        setTextData()

        // The product code, product id, digits-only number and selling price are stored through
        // KodeExtension before the first send; IDPRODUK must be present.
        val temp = IdTemp()
        temp.kode = mkodeProduk
        temp.idproduk = mIdProduk!!
        temp.nomor = mtujuan
        temp.jual = mJual

        KodeExtension().putIdtemp(temp)

        // If ActivityMain has no instance the access throws, and the catch closes the screen
        // through openMain.
        try {
            viewModel = ActivityMain.instance!!.viewModel
            viewModel.init()

            // One chat event may carry several replies joined by "//". For example "A//B" calls
            // setupChat("A") and then setupChat("B"), while "A//" yields only "A" because empty
            // pieces are skipped.
            viewModel.pesanChat2.observe(this) { s: String ->
                if (s.contains("//")) {
                    val split = s.split("//").toTypedArray()
                    split.toMutableList().reverse()
                    for (s1 in split) {
                        if (s1.isNotEmpty()) {
                            setupChat(s1)
                        }
                    }
                } else {
                    setupChat(s)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            openMain()
        }

        // Starts in the "sent" state with the success animation loaded but paused until a reply
        // decides which animation to play.
        binding.tvKet.text = "Pesan Dikirim"
        binding.gif.setAnimation("payment_success.json")
        binding.gif.pauseAnimation()

        AppLog.d("trxid = $trxid")
        // The first send is delayed 500 ms, after the observer above is registered.
        handler!!.postDelayed(task, 500)
        val cs_center = Setup.getXmppSetup(this).cs_center
        // For example cs_center "a,b" with domainSp 1 gives csServer "b"; an index outside the
        // list is caught and leaves csServer null.
        csSplit = cs_center!!.split(",").toTypedArray()
        val domainSp = Util.getLoginForm().domainSp
        try {
            csServer = csSplit!![domainSp]
        } catch (e: Exception) {
            e.stackTrace
        }

    }

    override fun onChatServiceConnected() {

    }

    /**
     * Classifies one reply and updates the screen. Keyword checks run first, and the first
     * matching keyword returns. The PIN check comes before the destination filter, so a PIN error
     * is shown even when the reply does not mention the number. After the keywords, the sukses,
     * fisik, dobel and gagal regex groups are tried in that order.
     */
    private fun setupChat(mPesan: String) {
        mResult = clearEnter(mPesan)
        AppLog.d(mPesan)
        AppLog.d("mtujuan =${mtujuan!!}")
        // Any reply re-enables resend, which ulangKrm disabled.
        binding.krmUlang.isEnabled = true
        // The complaint button can only appear when a complaint route exists: a configured cs
        // format or a CS address for this domain.
        val complenEnable =
            !Setup.getXmppSetup(this).cs.isNullOrEmpty() || !csServer.isNullOrEmpty()
        if (pinSalah.isNotEmpty() && containsString(mResult, pinSalah)) {
            binding.tvKet.text = "PIN salah"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this, mPesan)
            AppLog.d(mResult)
            return
        }
        // Replies that do not contain the destination digits belong to another transaction and are
        // ignored. For example, with mtujuan "0812345", a reply about "0899999" changes nothing.
        if (!mResult.contains(mtujuan!!.replace("\\D+".toRegex(), ""))) return

        if (tujuanSalah.isNotEmpty() && containsString(mResult, tujuanSalah)) {
            binding.tvKet.text = "Tujuan salah"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this, mPesan)
            AppLog.d(mResult)
            binding.complen.visibility = View.INVISIBLE
            return
        }
        if (saldoKurang.isNotEmpty() && containsString(mResult, saldoKurang)) {
            binding.tvKet.text = "Saldo tidak cukup"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this, mPesan)
            AppLog.d(mResult)
            status = "SALDO KURANG"
            binding.complen.visibility = if (complenEnable) View.VISIBLE else View.INVISIBLE
            return
        }
        if (gangguan.isNotEmpty() && containsString(mResult, gangguan)) {
            binding.tvKet.text = "Produk Gangguan"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_failed.json")
            binding.gif.playAnimation()
            showSneaker(this, mPesan)
            AppLog.d(mResult)
            status = "GANGGUAN"
            binding.complen.visibility = if (complenEnable) View.VISIBLE else View.INVISIBLE
            return
        }
        if (diproses.isNotEmpty() && containsString(mResult, diproses)) {
            binding.tvKet.text = "Transaksi Diproses"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_success.json")
            binding.gif.pauseAnimation()
            showSneaker(this, mPesan)
            AppLog.d(mResult)
            binding.complen.visibility = View.INVISIBLE
            return
        }
        if (masihDiproses.isNotEmpty() && containsString(mResult, masihDiproses)) {
            binding.tvKet.text = "Masih dalam proses, Mohon menunggu"
            binding.sn.text = ""
            binding.gif.setAnimation("payment_success.json")
            binding.gif.pauseAnimation()
            showSneaker(this, mPesan)
            binding.complen.visibility = View.INVISIBLE
            return
        }
        // The reply time becomes ntgl, which the receipt, complaint and debt entries use.
        val currentTimeMillis = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        ntgl = sdf.format(date)
        nmsg = mPesan
        // Each "//"-separated pattern is tried in turn and the first match fills the fields. A
        // pattern containing "(?s)" runs on the raw message so it can span line breaks; any other
        // pattern runs on the cleaned text. Named groups nominal, tujuan, harga, sn and trxid feed
        // nkode, ntujuan, nharga, nsn and nTrxid.
        if (!TextUtils.isEmpty(regexSukses)) {
            val input =
                if (regexSukses.contains("(?s)")) mPesan else mResult
            val splitSukses = regexSukses.split("//").toTypedArray()
            for (sp_sukses in splitSukses) {
                if (regexReturnCek(input, sp_sukses)) {
                    nkode = regexReturnEmpty(input, sp_sukses, "nominal")
                    ntujuan = regexReturnEmpty(input, sp_sukses, "tujuan")
                    nharga = regexReturnEmpty(input, sp_sukses, "harga")
                    nsn = regexReturnEmpty(input, sp_sukses, "sn")
                    nTrxid = regexReturnEmpty(input, sp_sukses, "trxid")
                    // The refid is whatever lastAddedRowId returns at reply time.
                    nRefid = dbHandler.daoHistory().lastAddedRowId.toString()

                    binding.struk.visibility = View.VISIBLE
                    showSneakerSukses(this, mPesan)
                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi Berhasil"
                    binding.noTujuan.text = ntujuan
                    binding.harga.text = nharga
                    binding.tgl.text = ntgl
                    msg = mPesan
                    binding.gif.setAnimation("payment_success.json")
                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true
                    binding.utang.visibility = View.VISIBLE
                    // Copy is offered only when a serial number was captured.
                    binding.copySn.visibility = if (nsn!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.complen.visibility =
                        if (complenEnable) View.VISIBLE else View.INVISIBLE
                    status = "SUKSES"
                    // Prepares the receipt template for this product code; the struk button
                    // recomputes it when tapped.
                    getPreview(nkode)
                    break
                }
            }
        }
        // Runs even after a sukses match, because each group's break leaves only its own loop; a
        // reply matching several groups ends up showing the values of the last matching group.
        if (!TextUtils.isEmpty(regexFisik)) {
            val input =
                if (regexFisik!!.contains("(?s)")) mPesan else mResult
            val splitFisik = regexFisik!!.split("//").toTypedArray()
            for (s_fisik in splitFisik) {
                if (regexReturnCek(input, s_fisik)) {
                    nkode = regexReturnEmpty(input, s_fisik, "nominal")
                    ntujuan = regexReturnEmpty(input, s_fisik, "tujuan")
                    nharga = regexReturnEmpty(input, s_fisik, "harga")
                    nsn = regexReturnEmpty(input, s_fisik, "sn")
                    nTrxid = regexReturnEmpty(input, s_fisik, "trxid")
                    nRefid = dbHandler.daoHistory().lastAddedRowId.toString()

                    binding.struk.visibility = View.VISIBLE
                    showSneakerSukses(this, mPesan)
                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi Berhasil"
                    binding.noTujuan.text = ntujuan
                    binding.harga.text = nharga
                    binding.tgl.text = ntgl
                    msg = mPesan
                    binding.gif.setAnimation("payment_success.json")
                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true
                    binding.utang.visibility = View.VISIBLE
                    binding.copySn.visibility = if (nsn!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.complen.visibility =
                        if (complenEnable) View.VISIBLE else View.INVISIBLE
                    status = "SUKSES"
                    getPreview(nkode)
                    break
                }
            }
        }
        // A duplicate-transaction reply is shown with the receipt and debt actions like a success,
        // but under its own status.
        if (!TextUtils.isEmpty(regexDobel)) {
            val input =
                if (regexDobel.contains("(?s)")) mPesan else mResult
            val splitDobel = regexDobel.split("//").toTypedArray()
            for (s_dobel in splitDobel) {
                if (regexReturnCek(input, s_dobel)) {
                    nkode = regexReturnEmpty(input, s_dobel, "nominal")
                    ntujuan = regexReturnEmpty(input, s_dobel, "tujuan")
                    nharga = regexReturnEmpty(input, s_dobel, "harga")
                    nsn = regexReturnEmpty(input, s_dobel, "sn")
                    nTrxid = regexReturnEmpty(input, s_dobel, "trxid")
                    nRefid = dbHandler.daoHistory().lastAddedRowId.toString()
                    // An empty price becomes "0" so the debt and complaint dialogs still get a
                    // number.
                    if (nharga.isNullOrEmpty())
                        nharga = "0"

                    binding.noTujuan.text = ntujuan
                    binding.harga.text = nharga
                    binding.tgl.text = ntgl
                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi DOBEL"
                    showSneaker(this, mPesan)
                    binding.struk.visibility = View.VISIBLE
                    msg = mPesan
                    binding.gif.setAnimation("payment_success.json")
                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true
                    binding.utang.visibility = View.VISIBLE
                    binding.copySn.visibility = if (nsn!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    binding.complen.visibility =
                        if (complenEnable) View.VISIBLE else View.INVISIBLE
                    status = "DOBEL"
                    getPreview(nkode)
                    break
                }
            }
        }
        // The "keterangan" group is shown in the sn slot. Debt and copy stay hidden for a failure,
        // and once a gagal pattern list exists the method ends here whether or not a pattern
        // matched.
        if (gagal.isNotEmpty()) {
            val input =
                if (gagal.contains("(?s)")) mPesan else mResult
            val splitGagal = gagal.split("//").toTypedArray()
            for (s_gagal in splitGagal) {
                if (regexReturnCek(input, s_gagal)) {
                    nsn = regexReturnEmpty(input, s_gagal, "keterangan")
                    nharga = regexReturnEmpty(input, s_gagal, "harga")
                    if (nharga.isNullOrEmpty())
                        nharga = "0"
                    ntujuan = regexReturnEmpty(input, s_gagal, "tujuan")
                    nkode = regexReturnEmpty(input, s_gagal, "nominal")
                    binding.sn.text = nsn
                    binding.tvKet.text = "Transaksi Gagal"
                    showSneaker(this, mPesan)
                    binding.noTujuan.text = ntujuan
                    binding.harga.text = nharga
                    binding.tgl.text = ntgl
                    binding.gif.setAnimation("payment_failed.json")
                    binding.gif.playAnimation()
                    binding.trxUlang.isEnabled = true
                    binding.utang.visibility = View.INVISIBLE
                    binding.copySn.visibility = View.INVISIBLE
                    binding.complen.visibility =
                        if (complenEnable) View.VISIBLE else View.INVISIBLE
                    status = "GAGAL"
                    return
                }
            }
            return
        }
    }

    /**
     * Stores the receipt template for a product code in `struk`.
     */
    private fun getPreview(kode: String) {
        struk = StrukExtension().getPreview(kode)
    }


    /**
     * Sends the current request through ActivityMain; a null or "0" product id is sent as an empty
     * string. It carries trxid, which is the history row id or 0, and mTanggal, so a resend
     * repeats exactly the first request.
     */
    private val task: Runnable = object : Runnable {
        override fun run() {
            if (mIdProduk == null || mIdProduk == "0") mIdProduk = ""
            ActivityMain.instance?.sendChatTrx(
                mkodeProduk, mtujuan.toString(), mPin, mcounter.toString(), mIdProduk!!, trxid.toString(),
                mTanggal!!
            )
            // Drops any other pending posts of this runnable, so repeated taps before it fires
            // collapse into one send.
            handler!!.removeCallbacks(this)
        }
    }
    /**
     * Starts a repeat transaction through openTrxKirim3; mPin, mHarga and mJual must be non-null
     * when it runs.
     */
    private val task2: Runnable = object : Runnable {
        override fun run() {
            if (mIdProduk == null || mIdProduk == "0") mIdProduk = ""
            openTrxKirim3(
                mkodeProduk, mtujuan.toString(), mPin!!, mHarga!!, mcounter.toString(), mIdProduk!!, mJual!!
            )
            handler!!.removeCallbacks(this)
        }
    }


    /**
     * Re-inits the shared view model and removes this activity's observers from pesanChat; errors,
     * including a view model that was never assigned, are only printed.
     */
    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Same observer cleanup as onDestroy, then finishes without setting a result, unlike kembali.
     */
    override fun onBackPressed() {
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    /**
     * Wires the result-screen buttons; each handler reads the fields setupChat last filled.
     */
    private fun clickListener() {
        binding.kembali.setOnClickListener { openMain() }
        // The template is looked up again from nkode; an empty template falls back to manual
        // receipt selection.
        binding.struk.setOnClickListener {
            struk = StrukExtension().getPreview(nkode)
            if (struk.isNotEmpty()) {
                openReview(struk)
            } else openManual()
        }
        binding.complen.setOnClickListener { dialogComplen() }
        binding.utang.setOnClickListener { sentToUtang() }
        binding.copySn.setOnClickListener { salin(binding.sn.text.toString()) }
        binding.krmUlang.setOnClickListener { ulangKrm() }
        binding.trxUlang.setOnClickListener { ulangTrx() }
    }

    /**
     * The name shows "code-name", or only the code when no name was given. The price keeps only
     * the part before "/", so "10500/250000" shows "10500".
     */
    private fun setTextData() {
        val namaProduk =
            if (mProduk.isNullOrEmpty()) mkodeProduk else "$mkodeProduk-$mProduk"
        var hargaSend: String = mHarga!!
        if (hargaSend.contains("/")) {
            val split = hargaSend.split("/")
            hargaSend = split[0]
        }

        binding.namaProduk.text = namaProduk
        binding.noTujuan.text = mtujuan
        binding.harga.text = hargaSend
        binding.hargaJual.text = mJual
        binding.tgl.text = tanggal
        binding.sn.text = ""
        binding.tvKet.text = "Pesan dikirim"

    }

    /**
     * Sets the shared connectes flag before returning to the caller.
     */
    private fun openMain() {
        XMPPActivity.connectes = true
        kembali()
    }

    /**
     * Returns RESULT_OK with FINISH=true so the caller knows this screen ended through its own
     * back button.
     */
    private fun kembali() {
        val intent = Intent()
        intent.putExtra("FINISH", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Opens the receipt preview with the values parsed from the reply plus the request's product
     * name and selling price.
     */
    private fun openReview(preview: String) {
        val intent = Intent(this@KirimActivity, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", preview)
        intent.putExtra("TANGGAL", ntgl)
        intent.putExtra("KODEPRODUK", nkode)
        intent.putExtra("NAMAPRODUK", mProduk)
        intent.putExtra("NOMORTUJUAN", ntujuan)
        intent.putExtra("HARGA", nharga)
        intent.putExtra("SN", nsn)
        intent.putExtra("MSG", nmsg)
        intent.putExtra("REFID", nRefid)
        intent.putExtra("TRXID", nTrxid)
        intent.putExtra("JUAL", mJual)
        startActivity(intent)
    }

    /**
     * Asks before opening manual receipt selection; the raw reply text is passed as PRINTSEND.
     */
    private fun openManual() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Tidak dapat mengenal jenis struk")
        builder.setMessage("\n\nLanjut untuk memilih jenis struk?")
        builder.setPositiveButton("Lanjut") { _: DialogInterface, _: Int ->
            val intent = Intent(this, ActivityManual::class.java)
            intent.putExtra("REMARK", "Cetak Struk Manual")
            intent.putExtra("PRINTSEND", msg)
            startActivity(intent)
        }
        builder.setNeutralButton("Batal") { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Builds three lists kept aligned by index: a label, an address and an icon per route. A "Chat
     * CS" route exists when csServer is set, is not an http address and the type is not "IP". Each
     * cs_center entry that isWa accepts adds a WhatsApp route, and a non-empty cs format adds
     * "Server Center".
     */
    private fun dialogComplen() {
        val listCsName = arrayListOf<String>()
        val listCsAddres = arrayListOf<String>()
        val listCsVia = arrayListOf<Int>()
        formatComplen = Setup.getXmppSetup(this).cs
        if (!csServer.isNullOrEmpty()) {
            if (!csServer!!.startsWith("http") && ActivityMain.type!="IP") {
                listCsName.add("Chat CS")
                listCsAddres.add(csServer!!)
                listCsVia.add(R.drawable.xmpp)
            }
        }
        if (!csSplit.isNullOrEmpty()) {
            var count = -1
            csSplit!!.forEach {
                if (isWa(it)) {
                    // Labels count from the second match on: the first is "Whatsapp CS", then
                    // "Whatsapp CS1", "Whatsapp CS2".
                    listCsName.add("Whatsapp CS" + if (++count > 0) count.toString() else "")
                    listCsAddres.add(it)
                    listCsVia.add(R.drawable.wa)
                }
            }
        }
        // Setup's cs value must be non-null here because of the !!.
        if (formatComplen!!.isNotEmpty()) {
            listCsName.add("Server Center")
            listCsAddres.add(formatComplen!!)
            listCsVia.add(R.drawable.ic_launcher)
        }
        val adapter = ArrayAdapterCs(this, listCsName, listCsVia)

        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogComplenBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tgl.text = ntgl
        binding.namaProduk.text = nkode
        binding.status.text = status
        // Fills the complaint summary; for the ticket statuses the destination row is relabelled
        // and shows nharga as a formatted amount, so nharga must then parse as an Int.
        when (status) {
            "SUKSES", "REFUND", "GANGGUAN", "DOBEL", "GAGAL", "SALDO KURANG" -> binding.noTujuan.text =
                ntujuan
            "TIKET BATAL", "TIKET" -> {
                binding.tujuanTxt.text = "Jumlah"
                binding.noTujuan.text = decimalFormat.format(nharga!!.toInt())
            }
            else -> {

            }
        }

        // Complaint text: a deposit-check form for tickets, otherwise a transaction form with
        // refid, trxid, date, code, destination and status.
        val pesanSend = if (status == "TIKET" || status == "TIKET BATAL") {
            "Mohon bantu cek Deposit berikut\n" +
                    "Tanggal : $ntgl\n" +
                    "Keterangan : $nkode\n" +
                    "Jumlah : ${decimalFormat.format(nharga!!.toInt())}"
        } else {
            "Mohon bantu cek transaksi berikut\n" +
                    "Refid : $nRefid\n" +
                    "Trxid : $nTrxid\n" +
                    "Tanggal : $ntgl\n" +
                    "Kode Produk : $nkode\n" +
                    "Tujuan : $ntujuan\n" +
                    "Status : $status"
        }


        // The user's own note is appended after a blank line. With several routes a picker grid
        // opens, with three columns when there are more than two routes. A single route is used
        // directly, and with no route the dialog just closes.
        binding.kirim.setOnClickListener {
            val s = binding.pesanKomplen.text.toString()
            ActivityMain.isComplen = true
            val pesanTrx = pesanSend + if (s.isNotEmpty()) "\n\n$s" else ""

            if (listCsName.size > 1) {
                val listCS = AlertDialog.Builder(this).create()
                val bindingCs = DialogListCsBinding.inflate(layoutInflater)
                listCS.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                bindingCs.listCs.adapter = adapter
                val gridColumn = if (listCsName.size > 2) 3 else 2
                bindingCs.listCs.layoutManager = GridLayoutManager(this, gridColumn)
                bindingCs.title.text = "Pilih Jalur Komplen"
                listCS.setView(bindingCs.root)
                listCS.show()

                // Set click listener for adapter
                adapter.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onDelClicked(position: Int) {
                        // The position indexes all three lists, which is why they are filled
                        // together.
                        complenSend(listCsName[position], listCsAddres[position], pesanTrx)
                        listCS.dismiss()
                    }
                })
                dialog.dismiss()
            } else if (listCsName.isNotEmpty()) {
                complenSend(listCsName[0], listCsAddres[0], pesanTrx)
                dialog.dismiss()
            }
            dialog.dismiss()
        }

        binding.batal.setOnClickListener { dialog.dismiss() }

        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Sends a complaint by the route label chosen in dialogComplen. "Chat CS" sends over the XMPP
     * chat with that contact, and a send error only shows a toast. A WhatsApp route opens a send
     * link with the number's digits and the URI-encoded text through a chooser. "Server Center"
     * prefixes the cs format line and sends through ActivityMain.sendChat.
     */
    fun complenSend(jalur: String, addres: String, pesanSend: String) {
        if (jalur == "Chat CS") {
            val userChat = XMPPClient.getInstance().getFriend(addres)
            val chat = XMPPClient.getInstance().getChat(lifecycle, userChat)

            try {
                chat.send(pesanSend)
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.show("Pesan gagal dikirim")
            }
        } else if (jalur.contains("Whatsapp CS")) {
            val mNo = addres.replace("\\D+".toRegex(), "")
            val intent = Intent(Intent.ACTION_MAIN)
            intent.action = Intent.ACTION_VIEW
            val url = "https://api.whatsapp.com/send?phone=$mNo&text=${Uri.encode(pesanSend)}"
            AppLog.d(url)
            intent.data = Uri.parse(url)
            if (isAvailable("com.whatsapp")) {
                intent.isAvailable("com.whatsapp")
            } else if (isAvailable("com.whatsapp.w4b")) {
                intent.isAvailable("com.whatsapp.w4b")
            }
            startActivity(Intent.createChooser(intent, "Pilih Aplikasi Whatsapp"))
        } else if (jalur == "Server Center") {
            val fullMsg = "$formatComplen\n$pesanSend"
            ActivityMain.instance!!.sendChat(this, fullMsg)
        }
    }

    /**
     * Dialog for recording this transaction as a customer debt. It shows the buying price, lets
     * the user pick a customer from the daoBuku name and address lists, and saves through
     * daoUtang. It uses nharga, ntujuan, nkode and nsn from the last recognised reply.
     */
    private fun sentToUtang() {

        lateinit var arrayString: Array<String>
        var selectedName: String? = ""
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogUtangBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.bayarSwitch.visibility = View.GONE
        binding.buatUtang.visibility = View.VISIBLE

        // Only the part before "/" is shown as the buying price, for example "10500/250000" gives
        // "10500"; a split error shows "0".
        val hHarga = nharga!!
        if (hHarga.contains("/")) {
            try {
                val split = hHarga.split("/").toTypedArray()
                binding.hargaBeli.text = split[0]
            } catch (e: Exception) {
                binding.hargaBeli.text = "0"
            }
        } else binding.hargaBeli.text = nharga

        val listName = dbHandler.daoBuku().bukuName
        val listAlmt = dbHandler.daoBuku().bukuAlmt

        listName.toMutableList()
        arrayString = listName.toTypedArray()
        val arraylistAlmt = listAlmt.toTypedArray()
        binding.utangSwitch.setItems(arrayString, arraylistAlmt)
        // The spinner position indexes listName, which holds the same names that were handed to
        // the spinner.
        binding.utangSwitch.setOnItemClickListener(
            BissSpinner.OnItemClickListener { position: Int ->
                selectedName = listName[position]
            })


        binding.kirim.setOnClickListener {
            val harga = binding.hargaJual.text.toString()
            if (TextUtils.isEmpty(harga)) {
                binding.hargaJual.error = "Text Empty"
                return@setOnClickListener
            }

            // Saving needs both a selling price and a chosen customer. The price must parse as an
            // Int and is grouped in US style, so "15000" is saved as "15,000". The note holds the
            // destination and the buying price.
            if (!TextUtils.isEmpty(selectedName) && !TextUtils.isEmpty(harga)) {
                val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                formatter.applyPattern("#,###,###,###")
                val totalHarga = formatter.format(harga.toInt())
                var hBeli = nharga
                if (hBeli!!.contains("/")) {
                    val split = hBeli.split("/").toTypedArray()
                    hBeli = split[0]
                }
                val keterangan = "${ntujuan}\nRp. $hBeli"
                // Any insert error is reported as the entry already existing and keeps the dialog
                // open.
                try {
                    dbHandler.daoUtang().insertUtang(
                        selectedName!!, ntgl!!, nkode, keterangan, totalHarga, nsn!!
                    )
                } catch (e: Exception) {
                    MyToast.show("Data sudah ada di utang\n")
                    return@setOnClickListener
                }
                dialog.dismiss()
            } else {
                Toast.makeText(this, "Pilih Nama Pelanggan Dahulu", Toast.LENGTH_SHORT).show()
            }
        }
        // Clears the empty-price error as soon as the field is edited.
        binding.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.hargaJual.error = null
            }
        })
        // Opens the customer-account screen and closes this dialog; the customer lists are only
        // re-read the next time the dialog opens.
        binding.buatUtang.setOnClickListener {
            buatDaftarDialog(this)
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }

        dialog.setView(binding.root)
        dialog.show()
    }

    private fun buatDaftarDialog(context: Context) {
        startActivity(Intent(context, AkunKreditActivity::class.java))
    }

    /**
     * Disabled until the next reply arrives; setupChat enables it again. It reposts the same task,
     * so the same trxid and date are sent.
     */
    private fun ulangKrm() {
        binding.krmUlang.isEnabled = false
        handler!!.postDelayed(task, 500)
    }

    /**
     * Disables both buttons and starts a fresh transaction through task2 after 300 ms.
     */
    private fun ulangTrx() {
        binding.krmUlang.isEnabled = false
        binding.trxUlang.isEnabled = false
        handler!!.postDelayed(task2, 300)
    }

    /**
     * Repeats a transaction for a number and product code. The price is cut at "/" and reduced to
     * digits, so "10.500/2000" becomes "10500". If history holds rows for the same number and code
     * dated after `today`, the duplicate dialog opens for the first such row instead of sending.
     * Otherwise sendUlang runs straight away.
     */
    fun openTrxKirim3(
        kode: String?, tujuan: String, pin: String, harga: String,
        counter: String?, idProduk: String, jual: String
    ) {
        val dbh = DbHistory.getInstance(this)!!
        val mTime = System.currentTimeMillis()
        val tglKirim = Date(mTime)
        val tanggal = sdf.format(tglKirim)
        val listData = arrayListOf<DataHistory>()
        val listHistory = dbh.daoHistory().getHistoryByNmr(tujuan, kode!!)

        val format_trx = Setup.getFormatTrx(this).format_trx
        val trxIdB = format_trx!!.contains("[refid]")

        var intentHarga = if (harga.contains("/")) harga.split("/").toTypedArray()[0]
        else harga
        intentHarga = intentHarga.replace("\\D+".toRegex(), "")

        if (listHistory.isNotEmpty()) {
            for (dLH in listHistory) {
                if (stringToDate(dLH.tgl!!, System.currentTimeMillis()).after(today)) { // untuk tanggal hari ini saja
                    listData.add(dLH)
                }
            }
            if (listData.isNotEmpty()) {
                for (dLH in listData) {
                    // The suggested counter is one more than today's matches: two earlier sends
                    // give 3.
                    val counterList: Int = listData.size
                    openDialogDobel(dLH, pin, counterList + 1, idProduk)
                    return
                }
            }
        }
        sendUlang(
            tanggal, kode, tujuan, intentHarga, idProduk, counter!!,
            pin, trxIdB, jual
        )
    }

    /**
     * Shows an earlier matching transaction and lets the user send again anyway. The counter field
     * appears only when the format has [counter] and the type is not "IP". Lanjut sends with the
     * current time, the stored row's code, number and selling price, this call's PIN and product
     * id, and the counter value.
     */
    private fun openDialogDobel(
        dataHistory: DataHistory, mpin: String, mCounter: Int, idproduk: String
    ) {
        val dialog = android.app.AlertDialog.Builder(this).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_dobel, null)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val status = dialogView.findViewById<TextView>(R.id.status)
        val tgl = dialogView.findViewById<TextView>(R.id.tgl)
        val namaProduk = dialogView.findViewById<TextView>(R.id.nama_produk)
        val noTujuan = dialogView.findViewById<TextView>(R.id.no_tujuan)
        val sn = dialogView.findViewById<TextView>(R.id.sn)
        val harga = dialogView.findViewById<TextView>(R.id.harga)
        val batal = dialogView.findViewById<TextView>(R.id.batal)
        val lanjut = dialogView.findViewById<TextView>(R.id.lanjut)
        val dobelWarning = dialogView.findViewById<TextView>(R.id.dobel_warning)
        val counter = dialogView.findViewById<CounterView>(R.id.counter)

        val format_trx = Setup.getFormatTrx(this).format_trx
        var withCounter = false
        var trxIdB = false
        if (format_trx!!.contains("[counter]")) {
            withCounter = true
        }
        if (format_trx.contains("[refid]")) {
            trxIdB = true
        }
        if (withCounter && ActivityMain.type!="IP") {
            dialogView.findViewById<View>(R.id.counterLay).visibility = View.VISIBLE
            dobelWarning.text = resources.getString(R.string.dobel_warning2)
            counter.setStartCounterValue(mCounter.toString())
        }

        status.text = dataHistory.status
        tgl.text = dataHistory.tgl
        namaProduk.text = dataHistory.kode
        noTujuan.text = dataHistory.nomor
        sn.text = dataHistory.sn
        // The stored harga must be non-null; only its part before "/" is shown and resent.
        var hargaSend = dataHistory.harga!!
        hargaSend = if (hargaSend.contains("/")) {
            hargaSend.split("/").toTypedArray()[0]
        } else hargaSend

        harga.text = hargaSend
        lanjut.setOnClickListener {
            val mTime = System.currentTimeMillis()
            val tglKirim = Date(mTime)
            val tanggal = sdf.format(tglKirim)
            val counterValue = counter.counterValue
            sendUlang(
                tanggal, dataHistory.kode!!, dataHistory.nomor!!, hargaSend, idproduk,
                counterValue, mpin, trxIdB, dataHistory.jual
            )
            dialog.dismiss()
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView)
        dialog.show()
    }

    /**
     * Resets the screen to the "sent" state and sends a new request. With [refid] in the format or
     * type "IP", a "DIKIRIM" history row is inserted first, with harga stored as "price/current
     * saldo". Its new row id is then sent as the transaction id. In every other case the id sent
     * is "0".
     */
    private fun sendUlang(
        tanggal: String,
        kode: String,
        tujuan: String,
        harga: String?,
        idProduk: String,
        counter: String,
        pin: String?,
        trxIdB: Boolean,
        jual: String?
    ) {
        binding.tvKet.text = "Pesan Dikirim"
        binding.gif.setAnimation("payment_success.json")
        binding.gif.pauseAnimation()
        var rowId = 0
        val dbHandler = DbHistory.getInstance(this)!!
        if (trxIdB || ActivityMain.type=="IP") {
            AppLog.d(tanggal)
            dbHandler.daoHistory().insertHistory(
                tanggal, kode, tujuan, "$harga/${Util.saldo}", "", "DIKIRIM",
                idProduk, "", "", "", jual
            )
            rowId = dbHandler.daoHistory().lastAddedRowId
            AppLog.d("trxid = $trxid")
        }
        ActivityMain.instance?.sendChatTrx(
            kode, tujuan, pin, counter, idProduk, rowId.toString(), tanggal
        )
    }

    /**
     * Log tag for this activity.
     */
    companion object {
        private const val TAG = "KirimActivity"
    }
}
