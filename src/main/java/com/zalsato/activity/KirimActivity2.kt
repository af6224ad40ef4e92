/*
 * Sends one product to each number in a consecutive range and tracks the reply for each number.
 * onCreate reads the reply keywords and patterns from Setup and the intent extras, parses the
 * "start~end" range in NOMORTUJUAN and posts task. Every 2 seconds, task sends the current number
 * through ActivityMain and adds a DIKIRIM row to the adapter. Replies arrive through the shared
 * view model and go to setupChat, which matches them against the keywords and patterns and updates
 * the row for the matching number. tujuan1 is both the send cursor and the completion flag: the
 * screen can be left only when tujuan1 equals tujuan2 + 1.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.KirimAdapter
import com.zalsato.base.MyToast
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityKirim2Binding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Kirim
import com.zalsato.utils.IdTemp
import com.zalsato.utils.Setup
import com.talvorio.xmppsdk.utils.AppLog
import java.util.Date

/**
 * Each number is sent on the main looper, and the list row for a number changes in place as
 * replies for it come in.
 */
class KirimActivity2 : XMPPActivity() {
    private lateinit var binding: ActivityKirim2Binding
    private var nmsg: String? = null
    private var ntujuan: String? = null
    private var nharga: String? = null
    private var nsn: String? = null
    private var nTrxid: String? = null
    private var nRefid: String? = null
    /**
     * Counts the runs of task so far and is shown as "Pesan Dikirim n".
     */
    var count : Int = 0
    private var ntgl: String? = null
    var mPin: String? = null
    var mProduk: String? = null
    var mIdProduk: String? = null
    var tanggal: String? = null
    private var mResult: String? = null
    var mnomorTujuan: String? = null
    var mTanggal: String? = null
    var mAdapter: KirimAdapter? = null
    lateinit var viewModel: PesanViewModel

    /**
     * Set in onCreate when format_trx contains "[refid]". When true, each send first inserts a
     * history row so that the row's id can travel as trxid.
     */
    private var trxIdB = false
    var mHarga: String? = null
    var mJual: String? = null
    lateinit var mTransaksi: String
    var mkodeProduk:String = ""
    var msg: String? = null
    private var regexFisik: String? = null
    var mtujuan: String? = null
    /**
     * Holds the id of the last inserted history row. When no row is inserted, the earlier value,
     * initially 0, is sent again.
     */
    var trxid: Int = 0
    var regexSukses: String = ""
    var regexDobel:String = ""
    private var tujuanSalah:
            String = ""
    private var saldoKurang: String = ""
    var gangguan: String = ""
    private var diproses: String = ""
    private var masihDiproses: String = ""
    private var pinSalah: String = ""
    var gagal: String = ""
    var date: Date = Date()
    var mtujuanSend: String? = null
    var mcounter: String? = ""
    private var regexGetSaldo: String = ""
    private var nkode: String = ""
    private var rgxTujuanSalah: String = ""
    private var rgxPinSalah: String = ""
    private var rgxSaldoKurang:String = ""
    private var rgxGangguan:String = ""
    private var rgxDiproses:String = ""
    private var rgxMasihDiproses:String = ""
    lateinit var dbHandler : DbHistory
    var status:String = ""
    var struk :String = ""
    /**
     * The next number to send. It only increases; after the last send of range 100~102 it is 103,
     * which openMain and onBackPressed read as finished.
     */
    var tujuan1 :Long = 0
    var tujuan2: Long = 0


    /**
     * Holds the range as strings in ascending order. Because task adds one Kirim per number in the
     * same order, numberList index i and kirims index i refer to the same number.
     */
    private var numberList: MutableList<String> = mutableListOf<String>()
    var kirims : MutableList<Kirim> = mutableListOf()

    private var handler: Handler? = null
    /**
     * Runs once per number, each run posted 2 seconds after the previous one, and reposts itself
     * until the range is used up.
     */
    private val task: Runnable = object : Runnable {
            override fun run() {
                count++
                mtujuanSend = tujuan1.toString()
                AppLog.d(mtujuanSend!!)
                mTanggal = sdf.format(Date())
                // History rows are written only in these two cases; the row id becomes trxid for
                // this send.
                if (trxIdB || ActivityMain.type == "IP") {
                    dbHandler.daoHistory().insertHistory(mTanggal!!, mkodeProduk, mtujuanSend!!, mHarga!!, "", "DIKIRIM", mIdProduk!!, "", "", "", mJual!!)
                    trxid = dbHandler.daoHistory().getLastAddedRowId()
                }

                // A missing id or "0" is turned into an empty string before IdTemp and sendChatTrx
                // read it with !!.
                if (mIdProduk == null || mIdProduk == "0") {
                    mIdProduk = ""
                }

                // Records the code, id, number and selling price of this send through
                // KodeExtension before the chat message goes out.
                val temp= IdTemp()
                temp.kode = mkodeProduk
                temp.idproduk = mIdProduk!!
                temp.nomor = mtujuanSend
                temp.jual = mJual
                KodeExtension().putIdtemp(temp)

                // The safe call skips sending when there is no ActivityMain instance; the DIKIRIM
                // row below is still added.
                ActivityMain.getInstance()?.sendChatTrx(mkodeProduk, mtujuanSend.toString(), mPin, mcounter.toString(), mIdProduk!!, trxid.toString(), mTanggal!!)

                val kirim = Kirim()
                kirim.tujuan = mtujuanSend!!
                kirim.sn =""
                // mHarga must parse as a Long; any other text throws here.
                kirim.harga = decimalFormat.format(mHarga!!.toLong())
                kirim.status = "DIKIRIM"
                kirims.add(kirim)
                mAdapter!!.update(kirims)
                AppLog.d("$tujuan1 $tujuan2")
                binding.tvKet.text = "Pesan Dikirim $count"
                // The post-increment compares the old value. With 101~102 the first run sends 101,
                // 101 < 102 reposts, the next run sends 102, 102 < 102 fails and tujuan1 ends at
                // 103.
                if (tujuan1++ < tujuan2) {
                    handler!!.postDelayed(this, 2000)
                } else {
                    handler!!.removeCallbacks(this)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKirim2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        // Using the main looper means task touches the views and the adapter on the UI thread.
        handler = Handler(Looper.getMainLooper())
        dbHandler =  DbHistory.getInstance(this)!!

        this.setBackColor()

        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo!!
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses!!
        regexFisik = sukses.regexFisik
        regexDobel = sukses.regexDobel!!

        val kunciTrx = Setup.getKunciTrx(this)
        tujuanSalah = kunciTrx.tujuanSalah
        saldoKurang = kunciTrx.saldoKurang
        gangguan = kunciTrx.gangguan
        diproses = kunciTrx.diproses
        masihDiproses = kunciTrx.masihDiproses
        gagal = kunciTrx.gagal
        pinSalah  = kunciTrx.pinSalah
        rgxTujuanSalah =kunciTrx.rgxTujuanSalah
        rgxPinSalah = kunciTrx.rgxPinSalah
        rgxSaldoKurang = kunciTrx.rgxSaldoKurang
        rgxGangguan = kunciTrx.rgxGangguan
        rgxDiproses = kunciTrx.rgxDiproses
        rgxMasihDiproses = kunciTrx.rgxMasihDiproses

        val ftrx = Setup.getFormatTrx(this)
        val formatTrx = ftrx.format_trx!!
        // Decides once, for the whole batch, whether sends insert history rows first.
        trxIdB = formatTrx.contains("[refid]")

        mPin = intent.extras?.get("PIN") as String?
        mProduk = intent.extras?.get("NAMAPRODUK") as String?
        mIdProduk = intent.extras?.get("IDPRODUK") as String?
        mcounter = intent.extras?.get("COUNTER") as String?
        mtujuan = intent.extras?.get("NOMORTUJUAN") as String?
        mkodeProduk = intent.extras?.get("KODEPRODUK") as String
        mHarga = intent.extras?.get("HARGA") as String?
        mJual = intent.extras?.get("JUAL") as String?
        tanggal = sdf.format(date)

        clickListener()
        setTextData()
        mAdapter = KirimAdapter(this, this.kirims)
        binding.produkRv.adapter = mAdapter
        binding.gif.setAnimation("payment_success.json")
        binding.gif.pauseAnimation()
        try {
            // If the view model can't be reached, the catch sets the cursor past the end so that
            // openMain's guard passes, and the screen closes without sending anything.
            viewModel = ActivityMain.getInstance()!!.getViewModel()
            viewModel.init()
            viewModel.pesanChat2.observe(this) { mPesan: String ->
                if(mPesan.contains("//")){
                    // Several replies can arrive joined by "//"; each non-empty piece goes through
                    // setupChat separately.
                    val pesanList = mPesan.split("//").toTypedArray()
                    pesanList.toMutableList().reverse()
                    for(m in pesanList){
                        if(m.isNotEmpty()){
                            setupChat(m)
                        }
                    }
                }else{
                    setupChat(mPesan)
                }
            }
        } catch (e: Exception){
            e.printStackTrace()
            tujuan1 = tujuan2 + 1
            openMain()
            return
        }
        // NOMORTUJUAN must have the form "start~end". A missing "~" or non-numeric parts throw.
        // toLong drops leading zeros, so "0812" becomes 812 in both the sent number and
        // numberList.
        tujuan1 = mtujuan?.split("~")?.get(0)?.toLong()!!
        tujuan2 = mtujuan?.split("~")?.get(1)?.toLong()!!
        // When start > end, numberList stays empty and setupChat ignores every reply, yet task
        // still sends tujuan1 once.
        if(tujuan1 <= tujuan2){
            for(i in tujuan1..tujuan2){
                numberList.add(i.toString())
            }
        }
        // Posting without a delay makes the first send happen right after onCreate.
        handler!!.post(task)
    }

    /**
     * Removing the callbacks stops further sends once the activity is gone.
     */
    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
            handler!!.removeCallbacks(task)
            // Marks sending as finished so any later guard check sees the batch as complete.
            tujuan1 = tujuan2 + 1
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        AppLog.d(tujuan1.toString() +" "+tujuan2)
        // Back is refused while tujuan1 - 1 is not tujuan2, that is, until the range is used up or
        // stop was pressed.
        if(tujuan1 - 1 != tujuan2){
            MyToast.show("Mohon menunggu,\nsedang dalam proses pengiriman pesan")
            return
        }
        try {
            viewModel.init()
            viewModel.pesanChat.removeObservers(this)
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        finish()
    }


    override fun onChatServiceConnected() {

    }


    /**
     * Checks a reply in a fixed order: PIN, wrong number, low balance, outage, processing and
     * still processing. The first keyword found sets the status and returns. Otherwise the
     * success, duplicate and failure patterns are tried, and more than one of these blocks can
     * update rows.
     */
    private fun setupChat(mPesan:String) {
        mResult = mPesan.clearEnter()
        AppLog.d(mPesan)
        AppLog.d("mtujuan =${mtujuan!!}")

        // Replies that mention no number of the range are ignored, which also keeps other traffic
        // out of this screen.
        if(!containsArray(mResult, numberList)) return

        // A wrong PIN affects the whole batch, so only the header and the failure animation change
        // and no row is updated.
        if (pinSalah.isNotEmpty()) {
            if (containsString(mResult, pinSalah)) {
                binding.tvKet.text ="PIN salah"
                binding.gif.setAnimation("payment_failed.json")
                binding.gif.playAnimation()
                showSneaker(this, mPesan)
                AppLog.d(mResult)
                return
            }
        }

        // Numbers are matched as substrings, so with the range 1~12 a reply mentioning 12 also
        // contains "1" and both rows change.
        if (tujuanSalah.isNotEmpty()) {
            if (containsString(mResult, tujuanSalah)) {
                for (num in numberList) {
                    if (containsString(mResult, num)) {
                        kirims[numberList.indexOf(num)].status = "TUJUAN SALAH"
                        mAdapter!!.update(kirims, numberList.indexOf(num))
                    }
                }
                showSneaker(this, mPesan)
                AppLog.d(mResult)
                return
            }
        }

        if (saldoKurang.isNotEmpty()) {
            if (containsString(mResult, saldoKurang)) {
                for (num in numberList) {
                    if (containsString(mResult, num)) {
                        kirims[numberList.indexOf(num)].status = "SALDO KURANG"
                        mAdapter!!.update(kirims, numberList.indexOf(num))
                    }
                }
                showSneaker(this, mPesan)
                AppLog.d(mResult)
                return
            }
        }

        if (gangguan.isNotEmpty()) {
            if (containsString(mResult, gangguan)) {
                for (num in numberList) {
                    if (containsString(mResult, num)) {
                        kirims[numberList.indexOf(num)].status  = "GANGGUAN"
                        mAdapter!!.update(kirims, numberList.indexOf(num))
                    }
                }
                showSneaker(this, mPesan)
                AppLog.d(mResult)
                return
            }
        }

        if (diproses.isNotEmpty()) {
            if (containsString(mResult, diproses)) {
                for (num in numberList) {
                    if (containsString(mResult, num)) {
                        kirims[numberList.indexOf(num)].status = "DIPROSES"
                        mAdapter!!.update(kirims, numberList.indexOf(num))
                    }
                }
                showSneaker(this, mPesan)
                AppLog.d(mResult)
                return
            }
        }

        if (masihDiproses.isNotEmpty()) {
            if (containsString(mResult, masihDiproses)) {
                for (num in numberList) {
                    if (containsString(mResult, num)) {
                        kirims[numberList.indexOf(num)].status = "MENUNGGU"
                        mAdapter!!.update(kirims, numberList.indexOf(num))
                    }
                }
                showSneaker(this, mPesan)
                return
            }
        }
        // Records the receive time and the raw text of the reply before the pattern checks.
        val timestamp = System.currentTimeMillis()
        val date = Date(timestamp)
        ntgl = sdf.format(date)
        nmsg = mPesan

        // The setting may hold several patterns separated by "//". If it contains "(?s)", the raw
        // message with its line breaks is matched instead of the cleared one. The first pattern
        // that matches wins.
        if (regexSukses.isNotEmpty()) {
            val input = if (regexSukses.contains("(?s)")) mPesan else mResult
            for (pattern in regexSukses.split("//")) {
                if (regexReturnCek(input, pattern)) {
                    nkode = regexReturnEmpty(input, pattern,"nominal")
                    ntujuan = regexReturnEmpty(input, pattern,"tujuan")
                    nharga = regexReturnEmpty(input, pattern,"harga")
                    nsn = regexReturnEmpty(input, pattern,"sn")
                    nTrxid = regexReturnEmpty(input, pattern,"trxid")
                    // Takes the id of the newest history row, whichever send it belongs to.
                    nRefid = dbHandler.daoHistory().getLastAddedRowId().toString()

                    showSneakerSukses(this,mPesan)
                    for (num in numberList) {
                        // Unlike the keyword checks, a row is updated only when the captured
                        // tujuan equals a range number exactly.
                        if (ntujuan.equals(num)) {
                            kirims[numberList.indexOf(num)].status = "SUKSES"
                            kirims[numberList.indexOf(num)].sn = nsn
                            mAdapter!!.update(kirims, numberList.indexOf(num))
                        }
                    }
                    break
                }
            }
        }

        // Runs even after a success pattern matched, so a reply matching both kinds of pattern is
        // handled twice.
        if (regexDobel.isNotEmpty()) {
            val input = if (regexDobel.contains("(?s)")) mPesan else mResult
            for (pattern in regexDobel.split("//")) {
                if (regexReturnCek(input, pattern)) {
                    nkode = regexReturnEmpty(input, pattern,"nominal")
                    ntujuan = regexReturnEmpty(input, pattern,"tujuan")
                    nharga = regexReturnEmpty(input, pattern,"harga")
                    nsn = regexReturnEmpty(input, pattern,"sn")
                    nTrxid = regexReturnEmpty(input, pattern,"trxid")
                    nRefid = dbHandler.daoHistory().getLastAddedRowId().toString()
                    val getStatus = regexReturnEmpty(input, pattern,"status")
                    var statusTemp = "DOBEL"
                    if(getStatus.isNotEmpty()){
                        // The captured status is normalised before mapping; "Sedang Diproses"
                        // becomes "sedangdiproses" and maps to PENDING. Unknown words map to
                        // DOBEL, and without a status group the row shows DOBEL.
                        statusTemp = getStatus.replace(" ","").lowercase()
                        status = when (statusTemp) {
                            "timeout" -> "GAGAL"
                            "gagal" -> "GAGAL"
                            "belumdiproses" -> "PENDING"
                            "sedangdiproses" -> "PENDING"
                            "tujuansalah" -> "TUJUAN SALAH"
                            "sukses" -> "SUKSES"
                            "dibatalkan" -> "REFUND"
                            "menunggujawaban" -> "MENUNGGU"
                            else -> "DOBEL"
                        }
                        statusTemp = status
                    }

                    // A reply without a price is stored as "0" instead of empty.
                    if(nharga.isNullOrEmpty()){
                        nharga = "0"
                    }

                    showSneaker(this, mPesan)

                    for (num in numberList) {
                        if (ntujuan.equals(num)) {
                            kirims[numberList.indexOf(num)].status = statusTemp
                            kirims[numberList.indexOf(num)].sn = nsn
                            mAdapter!!.update(kirims, numberList.indexOf(num))
                        }
                    }
                    break
                }
            }
        }

        // The captured "keterangan" is shown in the row's sn field as the failure reason.
        if (gagal.isNotEmpty()) {
            val input = if (gagal.contains("(?s)")) mPesan else mResult
            for (pattern in gagal.split("//")) {
                if (regexReturnCek(input, pattern)) {
                   nsn = regexReturnEmpty(input, pattern,"keterangan")
                   nharga = regexReturnEmpty(input, pattern, "harga")
                    if(nharga.isNullOrEmpty()){
                        nharga = "0"
                    }
                    ntujuan = regexReturnEmpty(input, pattern,"tujuan")
                    nkode = regexReturnEmpty(input, pattern,"nominal")

                    showSneaker(this, mPesan)
                    for (num in numberList) {
                        if (ntujuan.equals(num)) {
                            kirims[numberList.indexOf(num)].status = "GAGAL"
                            kirims[numberList.indexOf(num)].sn = nsn
                            mAdapter!!.update(kirims, numberList.indexOf(num))
                        }
                    }
                    break
                }
            }
            return
        }

    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        // Stop cancels the pending sends and moves the cursor past the end, so back and openMain
        // are then allowed.
        binding.stop.setOnClickListener {
            handler!!.removeCallbacks(task)
            // mark sending as finished so the screen may be closed
            tujuan1 = tujuan2 + 1
        }
    }

    private fun setTextData() {
        // Shows "CODE-Name", or the product code alone when no name was passed.
        val namaProduk = if (mProduk.isNullOrEmpty()) mkodeProduk else mkodeProduk +"-"+ mProduk
        binding.namaProduk.text = namaProduk
        binding.tgl.text = tanggal
    }

    /**
     * Uses the same completion guard as onBackPressed before returning to the caller.
     */
    private fun openMain() {
        AppLog.d(tujuan1.toString() +" "+tujuan2)
        if(tujuan1 - 1 != tujuan2){
            MyToast.show("Mohon menunggu,\nsedang dalam proses pengiriman pesan")
            return
        }
        connectes = true
        kembali()
    }
    /**
     * Returns RESULT_OK with FINISH = true, so the calling screen can tell the batch screen closed
     * normally.
     */
    private fun kembali() {
        val i = Intent()
        i.putExtra("FINISH", true)
        setResult(RESULT_OK, i)
        this@KirimActivity2.finish()
    }

    /**
     * Returns true on the first item found in line as a substring. It returns false for an empty
     * list, and it also returns false as soon as it meets an empty item, without checking the
     * items after it.
     */
    private fun containsArray(line: String?, items: List<String>): Boolean {
        if(items.isNotEmpty()){
            for(str in items){
                if(str.isNotEmpty()){
                    if(line!!.contains(str)){
                        return true
                    }
                }else{
                    return false
                }
            }
            return false
        }else{
            return false
        }
    }

    companion object {
        /**
         * Tag used for the lifecycle log lines in onCreate and onDestroy.
         */
        private const val TAG = "KirimActivity"
    }
}
