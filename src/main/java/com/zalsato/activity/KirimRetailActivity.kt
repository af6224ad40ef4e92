/*
 * Sends one retail transaction request and then watches incoming chat messages for the reply about
 * the same destination number, showing the outcome on screen. onCreate loads keywords and patterns
 * from Setup and reads product data from either a stored history row or the intent extras. It then
 * subscribes to viewModel.pesanChat and posts task, which shows a progress dialog and calls
 * sendChatTrx. Each incoming segment that mentions the destination goes to setupChat, which checks
 * failure keywords first and then the success, double and failure patterns, filling tvKet and sn.
 * The back button and any setup failure both leave through kembali, which returns RESULT_OK to the
 * caller.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.database.DbHistory
import com.zalsato.databinding.KirimRetailBinding
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.talvorio.xmppsdk.utils.AppLog
import java.util.Date

class KirimRetailActivity : XMPPActivity() {
    private lateinit var binding: KirimRetailBinding
    /**
     * Stays 0 unless the history branch reads TRXID, and is sent as a string with the request.
     */
    var trxid = 0
    lateinit var mTransaksi: String
    var mPin: String? = null
    var mProduk: String? = null
    var mIdProduk: String? = null
    var mkodeProduk: String? = null
    var mHarga: String? = null
    private var mnomorTujuan: String? = null
    var mtujuan: String? = null
    private var mResult: String? = null//CHAT RESULT
    var mTanggal: String? = null
    /**
     * Several patterns can be joined with "//" and each piece is tried in turn; if the whole
     * string contains (?s) anywhere, every piece is matched against the unflattened message.
     */
    var regexSukses: String = ""
    private var regexFisik: String? = null
    var regexDobel: String = ""
    /**
     * Plain keywords from Setup.getKunciTrx; an empty value switches its check off in setupChat.
     */
    private var tujuanSalah: String = ""
    private var saldoKurang: String = ""
    var gangguan: String = ""
    private var diproses: String = ""
    private var masihDiproses: String = ""
    private var nsn: String? = null
    private var ntujuan: String? = null
    private var nkode: String? = null
    private var pinSalah: String = ""
    var gagal: String = ""
    var mcounter: String? = ""
    private var regexGetSaldo = ""
    private var rgxTujuanSalah = ""
    private var rgxPinSalah = ""
    private var rgxSaldoKurang = ""
    private var rgxGangguan = ""
    private var rgxDiproses = ""
    private var rgxMasihDiproses = ""
    /**
     * Bound to the main looper, so task and its UI calls run on the main thread.
     */
    private var handler: Handler? = null
    lateinit var viewModel: PesanViewModel
    lateinit var dbHandler: DbHistory
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = KirimRetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        handler = Handler(Looper.getMainLooper())
        dbHandler = DbHistory.getInstance(this)!!
        setBackColor()
        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo!!
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses!!
        regexFisik = sukses.regexFisik
        regexDobel = sukses.regexDobel!!
        val kunci = Setup.getKunciTrx(this)
        tujuanSalah = kunci.tujuanSalah
        saldoKurang = kunci.saldoKurang
        gangguan = kunci.gangguan
        diproses = kunci.diproses
        masihDiproses = kunci.masihDiproses
        gagal = kunci.gagal
        pinSalah = kunci.pinSalah
        rgxTujuanSalah = kunci.rgxTujuanSalah
        rgxPinSalah = kunci.rgxPinSalah
        rgxSaldoKurang = kunci.rgxSaldoKurang
        rgxGangguan = kunci.rgxGangguan
        rgxDiproses = kunci.rgxDiproses
        rgxMasihDiproses = kunci.rgxMasihDiproses
        mPin = intent.extras?.get("PIN") as String?
        mProduk = intent.extras?.get("NAMAPRODUK") as String?
        mIdProduk = intent.extras?.get("IDPRODUK") as String?
        mcounter = intent.extras?.get("COUNTER") as String?
        val format = Setup.getFormatTrx(this)
        // When the format carries [refid] or the type is IP, the TRXID extra must be present and
        // have a history row, because both the Int cast and the !! throw otherwise.
        if (format.format_trx!!.contains("[refid]") || ActivityMain.type == "IP") {
            val idt: Int = intent.extras?.get("TRXID") as Int
            trxid = idt
            val history = dbHandler.daoHistory().getHistoryById(idt)!!
            mkodeProduk = history.kode
            mnomorTujuan = history.nomor
            mHarga = history.harga
            mTanggal = history.tgl
        } else {
            // Without a history row, the values come straight from the extras and the date is the
            // current time formatted by sdf.
            mkodeProduk = intent.extras?.get("KODEPRODUK") as String?
            mnomorTujuan = intent.extras?.get("NOMORTUJUAN") as String?
            mHarga = intent.extras?.get("HARGA") as String?
            mTanggal = sdf.format(Date())
        }
        // The destination number must be non-null here, because the observer below asserts it on
        // every message.
        Log.d("tujuan", mnomorTujuan!!)
        mtujuan = mnomorTujuan
        initView()
        clickListener()
        setTextData()
        try {
            // If the main activity instance is missing or the view model setup throws, the screen
            // closes through openMain and returns before task is posted, so no request is sent.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel.init()
            viewModel.pesanChat.observe(this) { chat: String? ->
                if (chat!!.contains("//")) {
                    // A message may carry several replies split by "//". Each non-empty segment
                    // that mentions the destination is handled separately: with destination 0812,
                    // "A 0812 OK//B 0899 GAGAL" passes only "A 0812 OK" to setupChat.
                    val pecah = chat.split("//").toTypedArray()
                    // reverses a copy only; the loop keeps the original order
                    pecah.toMutableList().reverse()
                    for (s in pecah) {
                        if (s.length > 0) {
                            mResult = s
                            if (s.contains(mnomorTujuan!!)) {
                                setupChat()
                            }
                        }
                    }
                } else {
                    // A message without "//" is checked as a whole.
                    mResult = chat
                    if (chat.contains(mnomorTujuan!!)) {
                        setupChat()
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            openMain()
            return
        }
        AppLog.d("trxid = $trxid")
        // The send is posted 200 ms later, after the observer above is already registered.
        handler!!.postDelayed(task, 200)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        // Drops a pending send, so a request is not fired after the screen is gone.
        handler?.removeCallbacks(task)
        try {
            viewModel.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (::viewModel.isInitialized) viewModel.pesanChat.removeObservers(this)
    }

    private val task: Runnable = object : Runnable {
        override fun run() {
            showProgressDialogSmall()
            // A null or "0" product id becomes an empty string, so the !! below holds.
            if (mIdProduk == null || mIdProduk == "0") mIdProduk = ""
            ActivityMain.getInstance()?.sendChatTrx(
                mkodeProduk!!,
                mtujuan!!,
                mPin,
                mcounter!!,
                mIdProduk!!,
                trxid.toString(),
                mTanggal!!
            )
            // Clears any other queued copy of this runnable, so one post gives one send.
            handler!!.removeCallbacks(this)
        }
    }

    /**
     * Reads mResult as set by the observer. Keyword failures are checked in a fixed order and the
     * first hit ends the method, so a message containing both pinSalah and saldoKurang shows only
     * "PIN salah".
     */
    private fun setupChat() {
        // unmodified message, used for display and for (?s) patterns
        val rawResult = mResult!!
        // The keyword checks and the non-(?s) patterns see clearEnter's result with apostrophes
        // turned into hyphens. rawResult keeps the text as it arrived for display.
        mResult = clearEnter(rawResult).replace("'".toRegex(), "-")
        Log.d("mtujuan", mtujuan!!)
        // The destination must still appear after flattening, otherwise the message is ignored
        // with no UI change.
        if (!mResult!!.contains(mtujuan!!)) return
        Log.d("getMessage kirim", mResult!!)
        if (pinSalah.isNotEmpty()) {
            if (containsString(mResult, pinSalah)) {
                binding.tvKet.text = "PIN salah"
                showSneaker(this, rawResult)
                return
            }
        }
        if (tujuanSalah.isNotEmpty()) {
            if (containsString(mResult, tujuanSalah)) {
                binding.tvKet.text = "Tujuan salah"
                showSneaker(this, rawResult)
                return
            }
        }
        if (saldoKurang.isNotEmpty()) {
            if (containsString(mResult, saldoKurang)) {
                binding.tvKet.text = "Saldo tidak cukup"
                showSneaker(this, rawResult)
                return
            }
        }
        if (gangguan.isNotEmpty()) {
            if (containsString(mResult, gangguan)) {
                binding.tvKet.text = "Produk Gangguan"
                showSneaker(this, rawResult)
                return
            }
        }
        if (diproses.isNotEmpty()) {
            if (containsString(mResult, diproses)) {
                binding.tvKet.text = "Permintaan KODEBAYAR Diproses"
                showSneaker(this, rawResult)
                return
            }
        }
        if (masihDiproses.isNotEmpty()) {
            if (containsString(mResult, masihDiproses)) {
                binding.tvKet.text = "Masih dalam proses, Mohon menunggu"
                showSneaker(this, rawResult)
                return
            }
        }
        // Only the first matching piece counts because of the break. The values stored under sn,
        // nominal and tujuan are read from the same text that matched.
        if (!TextUtils.isEmpty(regexSukses)) {
            val cek = if (regexSukses.contains("(?s)")) {
                rawResult
            } else {
                mResult
            }
            val reffSukses = regexSukses.split("//".toRegex()).toTypedArray()
            for (s in reffSukses) {
                if (regexReturnCek(cek!!, s)) {
                    nsn = regexReturnEmpty(cek, s, "sn")
                    nkode = regexReturnEmpty(cek, s, "nominal")
                    ntujuan = regexReturnEmpty(cek, s, "tujuan")
                    showSneakerSukses(this, rawResult)
                    binding.sn.text = nsn
                    binding.tvKet.text = "Permintaan KODEBAYAR Berhasil"
                    hideProgressDialog()
                    break
                }
            }
        }
        // The success, double and failure blocks do not return, so each one still runs after an
        // earlier block matched, and the last matching block decides the tvKet text.
        if (!TextUtils.isEmpty(regexDobel)) {
            val cek = if (regexDobel.contains("(?s)")) {
                rawResult
            } else {
                mResult
            }
            val reffDobel = regexDobel.split("//".toRegex()).toTypedArray()
            for (s in reffDobel) {
                if (regexReturnCek(cek!!, s)) {
                    binding.sn.text = regexReturnEmpty(cek, s, "sn")
                    binding.tvKet.text = "Transaksi DOBEL"
                    showSneaker(this, rawResult)
                    hideProgressDialog()
                    break
                }
            }
        }
        // gagal is used as a "//"-separated pattern list here, not as a plain keyword, and its
        // "keterangan" value is shown in sn.
        if (gagal.isNotEmpty()) {
            val cek = if (gagal.contains("(?s)")) {
                rawResult
            } else {
                mResult
            }
            val reffGagal = gagal.split("//".toRegex()).toTypedArray()
            for (s in reffGagal) {
                if (regexReturnCek(cek!!, s)) {
                    binding.sn.text = regexReturnEmpty(cek, s, "keterangan")
                    binding.tvKet.text = "Transaksi Gagal"
                    showSneaker(this, rawResult)
                    hideProgressDialog()
                    break
                }
            }
        }
    }



    override fun onChatServiceConnected() {}

    private fun initView() {}

    private fun clickListener() {
        binding.kembali.setOnClickListener { openMain() }
    }

    /**
     * The price keeps only the text before the first "/", so "10000/10500" is shown as 10000.
     */
    private fun setTextData() {
        if (mHarga!!.contains("/")) mHarga =
            mHarga!!.split("/".toRegex()).toTypedArray()[0]
        binding.harga.text = mHarga

        // Only the exact name "TOPUP ALFAMART" selects the Alfamart text and image; any other
        // value, null included, gets the Indomaret ones.
        if (mProduk == "TOPUP ALFAMART"){
            binding.gerai.text = "Kunjungi gerai Alfamart Terdekat"
            GlideApp.with(this).load(R.drawable.toko_alfa).fitCenter().into(binding.gif)
        }else{
            binding.gerai.text = "Kunjungi gerai Indomaret Terdekat"
            GlideApp.with(this).load(R.drawable.toko_indo).fitCenter().into(binding.gif)
        }
    }

    /**
     * Reached from the back button and from the setup failure path in onCreate.
     */
    private fun openMain() {
        connectes = true
        kembali()
    }

    private fun kembali() {
        // The caller receives RESULT_OK with FINISH=true before this screen finishes.
        val resultIntent = Intent()
        resultIntent.putExtra("FINISH", true)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        private const val TAG = "KirimActivity"
    }
}
