package com.zalsato

import androidx.lifecycle.Observer
import com.zalsato.adapter.CekAdapter
import com.zalsato.base.MyToast
import com.zalsato.database.DBInfo
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.database.Laporan
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnSaldo
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.regexSplit
import com.zalsato.listener.LoadViewModel
import com.zalsato.listener.PesanViewModel
import com.zalsato.listener.SaldoViewModel
import com.zalsato.utils.Info
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet

/**
 * Turns each incoming chat message into saldo updates, history rows, notifications and dialogs by
 * matching it against the configured patterns held in the fields below.
 */
class ActivityMain : XMPPActivity(),
    NavigationView.OnNavigationItemSelectedListener, Observer<Contact> {

    companion object {
        /**
         * Kept in the companion so handlers can reach the activity; rgxCek passes it to
         * showSneaker.
         */
        private var instance: ActivityMain? = null

        /**
         * One-shot flag: when set, cekGagal shows the next message that reaches its end in a
         * sneaker and then clears the flag.
         */
        @JvmField
        var isComplen: Boolean = false

        private var viewModel: PesanViewModel? = null

        /**
         * Created once with the application context, so the same adapter and its rows outlive any
         * single ActivityMain. isCek pushes report rows into it.
         */
        private var cekAdapter: CekAdapter =
            CekAdapter(MyApplication.getContext(), ArrayList())

        /**
         * Screen selector compared with 0, 3 and 5 below. 0 suppresses most sneakers, 3 enables
         * the transfer dialogs, and 5 enables the poin exchange results. The default is 3.
         */
        @JvmField
        var bottomPosition = 3
        /**
         * Read by isCek: both tglSet and tujuanSet must be set for a report to be parsed, and both
         * are cleared after a successful parse.
         */
        private var tglSet: String? = null
        private var tujuanSet: String? = null

        private var loadModel: LoadViewModel? = null
        private var saldoModel: SaldoViewModel? = null
    }

    private var i = 0

    /**
     * Each pattern field may hold several alternatives separated by "//", and an empty value
     * disables its handler. Every handler dereferences its field with !!, so fields starting as
     * null must be assigned before setupRcv runs.
     */
    private var regexTiket: String? = null
    private var rgxTiketBatal: String? = null

    private var regexCekSaldo: String? = ""
    private var regexTambahSaldo: String? = ""
    private var regexKurangSaldo: String? = ""
    private var regexSukses: String? = ""
    private var regextrf: String? = null

    private var regexFisik: String? = ""
    private var regexDobel: String? = ""

    /**
     * Timestamp written as tgl on every history row, with a two-digit year and a 24-hour clock.
     */
    private var dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")

    /**
     * Plain keywords: a keyword-gated handler tries its patterns only after containsString finds
     * its keyword in the message.
     */
    private var tujuanSalah = ""
    private var saldoKurang: String? = ""
    private var gangguan: String? = ""
    private var diproses: String? = ""
    private var masihDiproses: String? = ""
    private var pinSalah: String? = null

    private var rgxTujuanSalah: String? = ""
    private var rgxPinSalah: String? = ""
    private var rgxSaldoKurang: String? = ""
    private var rgxGangguan: String? = ""
    private var rgxDiproses: String? = ""
    private var rgxMasihDiproses: String? = ""
    private var regexGagal: String? = null
    private var rgxRefund: String? = ""

    private var pinSukses: String? = null
    private var pinGagal: String? = null

    private var tukarSukses: String? = ""
    private var tukarGagal: String? = ""
    private var gagalTrf: String? = null
    /**
     * One-shot flag like isComplen: the next message reaching the end of cekGagal is shown in a
     * sneaker and the flag is cleared.
     */
    private var isCpass = false

    private var dbHandler: DbHistory? = null
    private var dbInfo: DBInfo? = null

    private var dataHistory = arrayListOf<DataHistory>()
    private var dataInfo = arrayListOf<Info>()
    /**
     * Entry point for each incoming message. It builds the escaped and cleaned texts, then runs
     * every handler in the fixed order at the end.
     */
    fun setupRcv(message: String) {
        resetData()
        AppLog.d(message)
        // Single quotes are doubled, so "it's" becomes "it''s". This escaped text is what every
        // handler except isCek matches against, stores in history and shows, so patterns must
        // allow for doubled quotes.
        val chat = message.replace("'", "''")
        val tgl = dateFormat.format(Date())
        // chatClean is the clearEnter form of the escaped text; patterns without (?s) are matched
        // against it.
        val chatClean = chat.clearEnter()

        // Only the raw message goes to the chat view model, and an empty message is not forwarded.
        if (message.isNotEmpty()) viewModel!!.setPesanChat(message)

        // Formats one bank entry of a ticket summary. noSp("bca", "123") gives "bca:123#*", and an
        // empty pesan gives "", so absent banks leave no separator.
        fun noSp(bank: String, pesan: String): String {
            return if (pesan.isNotEmpty()) "$bank:$pesan#*" else ""
        }

        // The note is appended on a new line only when it is non-empty and pesan contains at least
        // one digit. ada("123 456", "a.n. X") gives "123 456\na.n. X", while ada("-", "a.n. X")
        // stays "-".
        fun ada(pesan: String, ket: String): String {
            return if (ket.isNotEmpty() && pesan.replace("\\D+".toRegex(), "").isNotEmpty()) "$pesan\n$ket" else pesan
        }

        // Balance check reply. Unlike the other handlers, regexCekSaldo is used as a single
        // pattern and is not split on "//".
        fun rgxCek() {
            if (regexCekSaldo!!.isNotEmpty()) {
                val regTest = regexCekSaldo!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }

                if (regexReturnCek(msg, regexCekSaldo!!)) {
                    // The false here and the true after the last save bracket every field written
                    // in between.
                    saldoModel!!.setSaldoData(false)

                    // Each named group is optional: an empty saldo, nama, kode, poin, referral or
                    // komisi capture leaves the saved value untouched.
                    val saldo = regexReturnEmpty(msg, regexCekSaldo!!, "saldo")
                    if (saldo.isNotEmpty()) {
                        Util.saveSaldo(saldo)
                    }
                    val nama = regexReturnEmpty(msg, regexCekSaldo!!, "nama")
                    if (nama.isNotEmpty()) {
                        Util.saveNama(nama)
                    }
                    val kode = regexReturnEmpty(msg, regexCekSaldo!!, "kode")
                    if (kode.isNotEmpty()) {
                        Util.saveKode(kode)
                    }

                    val poin = regexReturnEmpty(msg, regexCekSaldo!!, "poin")
                    if (poin.isNotEmpty()) {
                        Util.savePoin(poin)
                    }
                    // info through info5 are kept in group order with empty captures skipped;
                    // captures only for info and info3 give a two-element list.
                    val infoArr = arrayListOf<String>()

                    val info = regexReturnEmpty(msg, regexCekSaldo!!, "info")
                    if (info.isNotEmpty()) {
                        infoArr.add(info)
                    }

                    val info1 = regexReturnEmpty(msg, regexCekSaldo!!, "info1")
                    if (info1.isNotEmpty()) {
                        infoArr.add(info1)
                    }
                    val info2 = regexReturnEmpty(msg, regexCekSaldo!!, "info2")
                    if (info2.isNotEmpty()) {
                        infoArr.add(info2)
                    }

                    val info3 = regexReturnEmpty(msg, regexCekSaldo!!, "info3")
                    if (info3.isNotEmpty()) {
                        infoArr.add(info3)
                    }
                    val info4 = regexReturnEmpty(msg, regexCekSaldo!!, "info4")
                    if (info4.isNotEmpty()) {
                        infoArr.add(info4)
                    }
                    val info5 = regexReturnEmpty(msg, regexCekSaldo!!, "info5")
                    if (info5.isNotEmpty()) {
                        infoArr.add(info5)
                    }
                    KodeExtension().setInfoSaldo(infoArr)
                    val referral = regexReturnEmpty(msg, regexCekSaldo!!, "referral")
                    if (referral.isNotEmpty()) {
                        Util.saveReferral(referral)
                    }

                    val komisi = regexReturnEmpty(msg, regexCekSaldo!!, "komisi")
                    if (komisi.isNotEmpty()) {
                        Util.saveKomisi(komisi)
                    }

                    // These six values are stored even when empty, so a reply without these groups
                    // clears the previous values.
                    val sukses = regexReturnEmpty(msg, regexCekSaldo!!, "sukses")
                    KodeExtension().putString("suksesGet", sukses)
                    val pending = regexReturnEmpty(msg, regexCekSaldo!!, "pending")
                    KodeExtension().putString("pendingGet", pending)
                    val gagal = regexReturnEmpty(msg, regexCekSaldo!!, "gagal")
                    KodeExtension().putString("gagalGet", gagal)

                    val sukses1 = regexReturnEmpty(msg, regexCekSaldo!!, "sukses1")
                    KodeExtension().putString("sukses1Get", sukses1)
                    val pending1 = regexReturnEmpty(msg, regexCekSaldo!!, "pending1")
                    KodeExtension().putString("pending1Get", pending1)
                    val gagal1 = regexReturnEmpty(msg, regexCekSaldo!!, "gagal1")
                    KodeExtension().putString("gagal1Get", gagal1)

                    saldoModel!!.setSaldoData(true)

                    showSneaker(instance, chat)

                }
            }

        }
        // Success reply. saldo is saved for any matching alternative, but a history row and a
        // notification follow only when both nominal and tujuan were captured.
        fun rgxSkes() {
            // The (?s) test is made on the whole regexSukses string, so one alternative carrying
            // the flag switches every alternative to the multi-line chat text.
            val regTest = regexSukses!!.contains("(?s)")
            val msg = when {
                regTest -> chat
                else -> chatClean
            }
            if (regexSukses!!.isNotEmpty()) {
                // Alternatives are separated by "//", so no single pattern can contain that
                // sequence. The first alternative that matches is processed, and the return at its
                // end leaves rgxSkes, so later alternatives are never tried.
                regexSukses!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        val info = regexReturnEmpty(msg, it, "info")
                        if (info.isNotEmpty()) {
                            val tglInfo = dateFormat.format(Date())
                            var infoExist = false
                            // The info table is reloaded on each match. An info already present is
                            // deleted and re-inserted only when getInfoId(info) is below size - 1.
                            // For example, with 5 stored infos size - 1 is 4, so an id of 2
                            // triggers the rewrite and an id of 4 writes nothing.
                            dataInfo.clear()
                            dataInfo = dbInfo!!.getAllInfo() as ArrayList<Info>
                            if (dataInfo.isNotEmpty()) {
                                for (e in dataInfo) {
                                    if (e.info_tv == info) {
                                        infoExist = true
                                        val size = dataInfo.size - 1
                                        if (size > dbInfo!!.getInfoId(info))
                                            try {
                                                dbInfo!!.deleteOldInfo()
                                                dbInfo!!.insertInfo(
                                                    tgl,
                                                    "INFO TRANSAKSI",
                                                    info,
                                                    ""
                                                )
                                            } catch (e: java.lang.Exception) {
                                                AppLog.d(e.toString())
                                            }
                                    }
                                }
                            }
                            // A new info is always preceded by deleteOldInfo. A failure here is
                            // only logged, and the toast below is still shown.
                            if (!infoExist) {
                                try {
                                    dbInfo!!.deleteOldInfo()
                                    dbInfo!!.insertInfo(tglInfo, "INFO TRANSAKSI", info, "")
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                }
                            }

                            MyToast.show(info)
                        }
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val refid = regexReturnEmpty(msg, it, "refid")
                        // id starts as the raw refid and becomes digits only when refid is
                        // non-empty. An empty refid leaves id empty and selects the trxid or
                        // plain-insert path.
                        var id = refid

                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            // Worked example: refid "R#1234567890" gives digits "1234567890". If
                            // the last row id is 5000, that is larger, so the first six digits are
                            // dropped, giving "7890". A refid of "42" with the same last row id
                            // stays "42". The digit string must be non-empty for toLong.
                            id = refid.replace("\\D+".toRegex(), "")
                            // above the last row id: drop the first six digits
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")
                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = regexReturnEmpty(msg, it, "sn")
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        // A missing price is stored as "0", so the "harga/saldo" field always has
                        // a left side, for example "0/150000".
                        val harga = hrg.ifEmpty { "0" }
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {

                            sendNotification(
                                "Transaksi SUKSES",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            // bottomPosition 0 suppresses only the sneaker; the system
                            // notification above is still sent.
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi SUKSES",
                                chat
                            )

                            // The cached order from getIdtemp is used only when its kode and nomor
                            // equal this reply's nominal and tujuan. Any exception, including a
                            // null cache hitting !!, leaves produk and jual empty.
                            var produk = ""
                            var jual = ""
                            try {
                                val back = KodeExtension().getIdtemp()!!
                                if (back.kode == nominal && back.nomor == tujuan) {
                                    produk = back.idproduk!!
                                    jual = back.jual!!
                                }
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                            }
                            // A product id from the reply wins; the cached order's id fills in
                            // only when the reply has none.
                            val produkID = idproduk.ifEmpty {
                                produk
                            }
                            // Row selection: a refid-derived id goes to insertOrUpdate by row id;
                            // otherwise a trxid goes to insertOrUpdateTrx; otherwise a fresh row
                            // is inserted. The transaction handlers below use the same three-way
                            // choice.
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    // Only this plain-insert path falls back to the parsed harga.
                                    // The trxid and id paths pass jual as found, which is empty
                                    // when the cached order does not match.
                                    val hrgJual = jual.ifEmpty {
                                        harga
                                    }
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            produkID,
                                            chat,
                                            trxid,
                                            refid,
                                            hrgJual
                                        )
                                } else {
                                    try {
                                        AppLog.d(jual)
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$harga/$saldo",
                                                keterangan,
                                                "SUKSES",
                                                produkID,
                                                chat,
                                                trxid,
                                                refid,
                                                jual
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    // id.toInt() throws for a digit string beyond Int range. That,
                                    // like any failure inside insertOrUpdate, lands in the catch
                                    // and shows "refid not found".
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            produkID,
                                            chat,
                                            trxid,
                                            refid,
                                            jual
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                            AppLog.d(chat)
                        }

                        // This is reached for any matching alternative, even when nominal or
                        // tujuan was missing and nothing was written, so later alternatives are
                        // never tried.
                        return

                    }
                }

            }
        }

        // Processing reply. It is gated on the diproses keyword first, and its patterns are always
        // matched against chat, never chatClean, whatever flags they carry.
        fun rgxDiproses() {
            if (rgxDiproses!!.isNotEmpty()) {
                if (containsString(chat, diproses)) {
                    AppLog.d(chat)
                    rgxDiproses!!.split(("//")).forEach {
                        if (regexReturnCek(chat, it)) {
                            AppLog.d(it)
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")
                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val nomor = regexReturnEmpty(chat, it, "tujuan")
                            val refid = regexReturnEmpty(chat, it, "refid")
                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")
                            // The selling price comes from the cached order when it matches
                            // nominal and nomor, and is "" otherwise or on any exception.
                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == nomor
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            // The stored "harga/saldo" keeps the parsed price hrg; only the last
                            // argument takes the cached selling price when it matches.
                            val harga = tmp.ifEmpty { hrg }

                            // Without a refid, a row is written only when trxid is present, and
                            // then always as a new insert. With neither, only saldo is updated.
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                var id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                                AppLog.i(id)
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            nomor,
                                            "$hrg/$saldo",
                                            "",
                                            "DIPROSES",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            } else {
                                if (trxid.isNotEmpty()) {
                                    AppLog.d(trxid)
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            nomor,
                                            "$hrg/$saldo",
                                            "",
                                            "DIPROSES",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }
                }
            }
        }

        // Pending reply. The flow is the same as rgxDiproses, except that a trxid goes through
        // insertOrUpdateTrx and a sneaker follows.
        fun rgxProses() {

            if (rgxMasihDiproses!!.isNotEmpty()) {
                if (containsString(chat, masihDiproses)) {
                    rgxMasihDiproses!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            AppLog.d(it)
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")
                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty { "0" }
                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val nomorSplit = regexReturnEmpty(chat, it, "tujuan")
                            val refid = regexReturnEmpty(chat, it, "refid")
                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")

                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == nomorSplit
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = tmp.ifEmpty { hrg }

                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                var id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                                AppLog.i(id)
                                try {

                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            nomorSplit,
                                            "$hrg/$saldo",
                                            "",
                                            "PENDING",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                                loadModel!!.setPesanChat("")
                            } else {
                                if (trxid.isNotEmpty()) {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                nomorSplit,
                                                "$hrg/$saldo",
                                                "",
                                                "PENDING",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                        MyToast.show("refid not found")
                                    }
                                }
                            }

                            loadModel!!.setPesanChat("")

                            if (bottomPosition != 0) showSneaker(
                                this,
                                "Transaksi PENDING",
                                chat
                            )
                            return
                        }
                    }

                }

            }

        }

        // Physical-success reply. It follows rgxSkes without the info handling; idproduk is stored
        // empty on every path.
        fun rgxFisik() {
            val regTest = regexFisik!!.contains("(?s)")
            val msg = when {
                regTest -> chat
                else -> chatClean
            }
            if (regexFisik!!.isNotEmpty()) {
                regexFisik!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = regexReturnEmpty(msg, it, "sn")
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val harga = hrg.ifEmpty { "0" }
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                            sendNotification(
                                "Transaksi SUKSES FISIK",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi SUKSES",
                                chat
                            )
                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            "",
                                            chat,
                                            "",
                                            refid,
                                            tmp
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$harga/$saldo",
                                                keterangan,
                                                "SUKSES",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                tmp
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$harga/$saldo",
                                            keterangan,
                                            "SUKSES",
                                            "",
                                            chat,
                                            trxid,
                                            refid,
                                            tmp
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                            AppLog.d(chat)
                        }
                        return

                    }
                }

            }
        }

        // Double-order reply. The final status comes from the status group, and writes are driven
        // by the earlier history rows for the same tujuan and product code.
        fun rgxDobel() {
            if (regexDobel!!.isNotEmpty()) {
                val regTest = regexDobel!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                regexDobel!!.split("//").forEach {

                    if (regexReturnCek(msg, it)) {
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val harga = hrg.ifEmpty { "0" }

                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)

                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")
                        val nominal = regexReturnEmpty(msg, it, "nominal")

                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = regexReturnEmpty(msg, it, "sn")
                        val trxid = regexReturnEmpty(msg, it, "trxid")
                        val stat = regexReturnEmpty(msg, it, "status")
                        val status = if (stat.isNotEmpty()) {

                            // Spaces are removed and case is lowered before matching, so "Sedang
                            // Diproses" becomes "sedangdiproses" and maps to PENDING, and
                            // "Menunggu Jawaban" maps to MENUNGGU. Any other text, or a missing
                            // status group, gives DOBEL.
                            when ((stat).replace(" ", "").lowercase()) {
                                "sukses" -> "SUKSES"
                                "gagal", "timeout" -> "GAGAL"
                                "dibatalkan" -> "REFUND"
                                "tujuansalah" -> "TUJUAN SALAH"
                                "sedangdiproses", "belumdiproses" -> "PENDING"
                                "menunggujawaban" -> "MENUNGGU"
                                else -> "DOBEL"
                            }
                        } else "DOBEL"


                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                            sendNotification(
                                "Transaksi DOBEL",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi DOBEL",
                                chat
                            )

                            // Earlier rows for this number and the uppercased product code; the
                            // number of rows returned decides how many writes happen below.
                            dataHistory.clear()
                            dataHistory =
                                dbHandler!!.daoHistory()
                                    .getHistoryByNmr(tujuan, nominal.uppercase())
                                        as ArrayList<DataHistory>

                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            // The selling price falls back to the parsed harga, while the stored
                            // "harga/saldo" keeps the parsed value.
                            val harga1 = tmp.ifEmpty { harga }

                            // Rows are visited in the order getHistoryByNmr returns them. Every
                            // row visited before the break triggers one write, so on the
                            // plain-insert path a single reply can add one new row per visited
                            // history row. A date that fails to parse is only logged and does not
                            // stop the write for that row.
                            if (dataHistory.isNotEmpty()) {
                                var idprd = idproduk
                                for (e in dataHistory) {
                                    try {
                                        val date = dateFromString(e.tgl!!, getSdf())
                                        val today = getToday()
                                        if (date!!.after(today)) {
                                            AppLog.d("${e.kode} ${e.nomor} ${e.status}")
                                            // today's entry already carries this status
                                            if (e.status == status) {
                                                break
                                            }
                                        }
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                    // The first non-empty product id, taken from the reply or else
                                    // from the first visited history row, is kept for all later
                                    // writes in this loop.
                                    idprd = if (idprd.isEmpty()) e.idproduk!! else idprd

                                    if (id.isEmpty()) {
                                        if (trxid.isEmpty()) {
                                            dbHandler!!.daoHistory()
                                                .insertHistory(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$harga/$saldo",
                                                    keterangan,
                                                    status,
                                                    idprd,
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga1
                                                )
                                        } else {
                                            try {
                                                dbHandler!!.daoHistory()
                                                    .insertOrUpdateTrx(
                                                        tgl,
                                                        nominal,
                                                        tujuan,
                                                        "$harga/$saldo",
                                                        keterangan,
                                                        status,
                                                        idprd,
                                                        chat,
                                                        trxid,
                                                        refid,
                                                        harga1
                                                    )
                                            } catch (e: java.lang.Exception) {
                                                AppLog.d(e.toString())

                                            }
                                        }
                                    } else {
                                        try {
                                            dbHandler!!.daoHistory()
                                                .insertOrUpdate(
                                                    id.toInt(),
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$harga/$saldo",
                                                    keterangan,
                                                    status,
                                                    idprd,
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga1
                                                )
                                        } catch (e: java.lang.Exception) {
                                            AppLog.d(e.toString())
                                            MyToast.show("refid not found")
                                        }
                                    }
                                }
                            } else {
                                // With no earlier row for this number and product code, exactly
                                // one new row is inserted, whatever refid or trxid say.
                                dbHandler!!.daoHistory()
                                    .insertHistory(
                                        tgl,
                                        nominal,
                                        tujuan,
                                        "$harga/$saldo",
                                        keterangan,
                                        status,
                                        idproduk,
                                        chat,
                                        trxid,
                                        refid,
                                        harga1
                                    )
                            }
                            loadModel!!.setPesanChat("")
                        }
                        return
                    }
                }

            }
        }

        // Failure reply. The keterangan capture becomes the row's note, and the status is always
        // GAGAL.
        fun rgxGagal() {
            val regTest = regexGagal!!.contains("(?s)")
            val msg = when {
                regTest -> chat
                else -> chatClean
            }
            if (regexGagal!!.isNotEmpty()) {
                regexGagal!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {

                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val ktr = regexReturnEmpty(msg, it, "keterangan")
                        val hrg = regexReturnEmpty(msg, it, "harga")
                        val hrg1 = hrg.ifEmpty { "0" }
                        val refid = regexReturnEmpty(msg, it, "refid")
                        var id = refid
                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(msg, it, "idproduk")
                        val nominal = regexReturnEmpty(msg, it, "nominal")
                        val tujuan = regexReturnEmpty(msg, it, "tujuan")
                        val keterangan = ktr
                        val trxid = regexReturnEmpty(msg, it, "trxid")

                        if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                            sendNotification(
                                "Transaksi GAGAL",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi GAGAL",
                                chat
                            )
                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!
                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = tmp.ifEmpty { hrg1 }

                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg1/$saldo",
                                            keterangan,
                                            "GAGAL",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg1/$saldo",
                                                keterangan,
                                                "GAGAL",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg1/$saldo",
                                            keterangan,
                                            "GAGAL",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                        }
                        return
                    }
                }

            }
        }

        // Wrong-destination reply, gated by the tujuanSalah keyword and always matched against
        // chat. Product id is stored empty on every path.
        fun rgxTujuanSalah() {
            if (rgxTujuanSalah!!.isNotEmpty()) {

                if (containsString(chat, tujuanSalah)) {
                    AppLog.d(chat)
                    rgxTujuanSalah!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")

                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            AppLog.d(chat)
                            val ktr = regexReturnEmpty(chat, it, "keterangan")
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val refid = regexReturnEmpty(chat, it, "refid")
                            var id = refid
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                            }
                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val tujuan = regexReturnEmpty(chat, it, "tujuan")
                            val keterangan = ktr
                            val trxid = regexReturnEmpty(chat, it, "trxid")

                            if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                                sendNotification(
                                    "TUJUAN SALAH",
                                    nominal + "." + tujuan,
                                    chatClean
                                )
                                if (bottomPosition != 0) showSneaker(
                                    this@ActivityMain,
                                    "TUJUAN SALAH",
                                    chat
                                )

                                val tmp = try {
                                    val idtemp = KodeExtension().getIdtemp()!!

                                    if (idtemp.kode == nominal &&
                                        idtemp.nomor == tujuan
                                    ) idtemp.jual!! else ""
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    ""
                                }
                                val harga = tmp.ifEmpty { hrg }

                                if (id.isEmpty()) {
                                    if (trxid.isEmpty()) {
                                        dbHandler!!.daoHistory()
                                            .insertHistory(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "TUJUAN SALAH",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } else {
                                        try {
                                            dbHandler!!.daoHistory()
                                                .insertOrUpdateTrx(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$hrg/$saldo",
                                                    keterangan,
                                                    "TUJUAN SALAH",
                                                    "",
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga
                                                )
                                        } catch (e: java.lang.Exception) {
                                            AppLog.d(e.toString())
                                        }
                                    }
                                } else {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "TUJUAN SALAH",
                                            "",
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }

                }
            }
        }

        // Insufficient-balance reply. Unlike the other handlers, it writes a row and may show a
        // sneaker even when nominal or tujuan is empty, and it sends no system notification. Only
        // the id path stores idproduk.
        fun rgxSaldoKurang() {
            if (rgxSaldoKurang!!.isNotEmpty()) {

                if (containsString(chat, saldoKurang)) {
                    AppLog.d(chat)
                    rgxSaldoKurang!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")

                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            AppLog.d(chat)
                            val ktr = regexReturnEmpty(chat, it, "keterangan")
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val refid = regexReturnEmpty(chat, it, "refid")

                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val tujuan = regexReturnEmpty(chat, it, "tujuan")
                            val keterangan = ktr
                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "SALDO KURANG",
                                chat
                            )
                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!

                                if (idtemp.kode == nominal &&
                                    idtemp.nomor == tujuan
                                ) idtemp.jual!! else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = tmp.ifEmpty { hrg }
                            var id = refid
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                            }
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "SALDO KURANG",
                                            "",
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "SALDO KURANG",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "SALDO KURANG",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }

                }
            }
        }

        // Disruption reply, gated on the gangguan keyword and always matched against chat.
        fun rgxGangguan() {

            if (rgxGangguan!!.isNotEmpty()) {

                if (containsString(chat, gangguan)) {
                    AppLog.d(chat)
                    rgxGangguan!!.split("//").forEach {
                        if (regexReturnCek(chat, it)) {
                            saldoModel!!.setSaldoData(false)
                            val saldo = regexReturnSaldo(chat, it, "saldo")

                            Util.saveSaldo(saldo)
                            saldoModel!!.setSaldoData(true)
                            AppLog.d(chat)
                            val ktr = regexReturnEmpty(chat, it, "keterangan")
                            val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty {
                                "0"
                            }
                            val refid = regexReturnEmpty(chat, it, "refid")

                            val trxid = regexReturnEmpty(chat, it, "trxid")
                            val idproduk = regexReturnEmpty(chat, it, "idproduk")
                            var id = refid
                            if (refid.isNotEmpty()) {
                                val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                id = refid.replace("\\D+".toRegex(), "")
                                if (id.toLong() > lastid) {
                                    id = id.substring(6)
                                }
                                AppLog.i(id)
                            }

                            val nominal = regexReturnEmpty(chat, it, "nominal")
                            val tujuan = regexReturnEmpty(chat, it, "tujuan")
                            val keterangan = ktr

                            if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                                sendNotification(
                                    "Transaksi GANGGUAN",
                                    nominal + "." + tujuan,
                                    chatClean
                                )

                                if (bottomPosition != 0) showSneaker(
                                    this@ActivityMain,
                                    "Transaksi GANGGUAN",
                                    chat
                                )

                                val tmp = try {
                                    val idtemp = KodeExtension().getIdtemp()!!

                                    if (idtemp.kode == nominal &&
                                        idtemp.nomor == tujuan
                                    ) idtemp.jual!! else ""
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    ""
                                }
                                val harga = tmp.ifEmpty { hrg }
                                if (id.isEmpty()) {
                                    if (trxid.isEmpty()) {
                                        dbHandler!!.daoHistory()
                                            .insertHistory(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "GANGGUAN",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } else {
                                        try {
                                            dbHandler!!.daoHistory()
                                                .insertOrUpdateTrx(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$hrg/$saldo",
                                                    keterangan,
                                                    "GANGGUAN",
                                                    idproduk,
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga
                                                )
                                        } catch (e: java.lang.Exception) {
                                            AppLog.d(e.toString())
                                        }
                                    }
                                } else {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "GANGGUAN",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                }
                            }
                            loadModel!!.setPesanChat("")
                            return
                        }
                    }


                }
            }
        }

        // Refund reply. setPesanChat("") and the return run after any matching alternative, even
        // when no row was written because tujuan or nominal was empty.
        fun refund() {
            if (rgxRefund!!.isNotEmpty()) {
                val regTest = rgxRefund!!.contains("(?s)")
                val chat1 = when {
                    regTest -> chat
                    else -> chatClean
                }
                rgxRefund!!.split("//").forEach {
                    if (regexReturnCek(chat1, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(chat1, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)
                        AppLog.d(chat)
                        val keterangan = regexReturnEmpty(chat1, it, "keterangan")

                        val hrg = regexReturnEmpty(chat1, it, "harga").ifEmpty { "0" }
                        val refid = regexReturnEmpty(chat1, it, "refid")
                        var id = refid

                        if (refid.isNotEmpty()) {
                            val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                            id = refid.replace("\\D+".toRegex(), "")
                            if (id.toLong() > lastid) {
                                id = id.substring(6)
                            }
                        }
                        val idproduk = regexReturnEmpty(chat1, it, "idproduk")

                        val nominal = regexReturnEmpty(chat1, it, "nominal")
                        val tujuan = regexReturnEmpty(chat1, it, "tujuan")
                        val trxid = regexReturnEmpty(chat1, it, "trxid")

                        if (tujuan.isNotEmpty() && nominal.isNotEmpty()) {
                            sendNotification(
                                "Transaksi REFUND",
                                nominal + "." + tujuan,
                                chatClean
                            )
                            if (bottomPosition != 0) showSneaker(
                                this@ActivityMain,
                                "Transaksi REFUND",
                                chat
                            )

                            val tmp = try {
                                val idtemp = KodeExtension().getIdtemp()!!

                                if (idtemp.kode == nominal && idtemp.nomor == tujuan)
                                    idtemp.jual!!
                                else ""
                            } catch (e: java.lang.Exception) {
                                AppLog.d(e.toString())
                                ""
                            }
                            val harga = tmp.ifEmpty { hrg }
                            if (id.isEmpty()) {
                                if (trxid.isEmpty()) {
                                    dbHandler!!.daoHistory()
                                        .insertHistory(
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "REFUND",
                                            idproduk,
                                            chat,
                                            "",
                                            refid,
                                            harga
                                        )
                                } else {
                                    try {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdateTrx(
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "REFUND",
                                                idproduk,
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())

                                    }
                                }
                            } else {
                                try {
                                    dbHandler!!.daoHistory()
                                        .insertOrUpdate(
                                            id.toInt(),
                                            tgl,
                                            nominal,
                                            tujuan,
                                            "$hrg/$saldo",
                                            keterangan,
                                            "REFUND",
                                            idproduk,
                                            chat,
                                            trxid,
                                            refid,
                                            harga
                                        )
                                } catch (e: java.lang.Exception) {
                                    AppLog.d(e.toString())
                                    MyToast.show("refid not found")
                                }
                            }
                        }
                        loadModel!!.setPesanChat("")
                        return
                    }
                }

            }

        }

        // Wrong-PIN reply. The keyword is looked for in chatClean, but the patterns are matched
        // against chat. The sneaker appears as soon as the keyword is found and patterns exist,
        // before any pattern is tried, so it shows even when no pattern matches.
        fun pinGagal() {

            if (pinSalah!!.isNotEmpty()) {
                if (containsString(chatClean, pinSalah)) {
                    if (rgxPinSalah!!.isNotEmpty()) {
                        showSneaker(
                            this@ActivityMain,
                            "PIN SALAH",
                            chat
                        )
                        rgxPinSalah!!.split("//").forEach {
                            if (regexReturnCek(chat, it)) {
                                saldoModel!!.setSaldoData(false)
                                // Saldo is read with regexReturnStrip here and in rgxTukar, while
                                // the other handlers use regexReturnSaldo.
                                val saldo = regexReturnStrip(chat, it, "saldo")
                                Util.saveSaldo(saldo)

                                saldoModel!!.setSaldoData(true)
                                AppLog.d(chat)
                                val ktr = regexReturnEmpty(chat, it, "keterangan")

                                val hrg = regexReturnEmpty(chat, it, "harga").ifEmpty { "0" }
                                val refid = regexReturnEmpty(chat, it, "refid")

                                val trxid = regexReturnEmpty(chat, it, "trxid")
                                var id = refid

                                if (refid.isNotEmpty()) {
                                    val lastid = dbHandler!!.daoHistory().getLastAddedRowId()
                                    id = refid.replace("\\D+".toRegex(), "")
                                    if (id.toLong() > lastid) {
                                        id = id.substring(6)
                                    }
                                }
                                val keterangan = ktr
                                val nominal = regexReturnEmpty(chat, it, "nominal")

                                val tujuan = regexReturnEmpty(chat, it, "tujuan")
                                if (nominal.isNotEmpty() && tujuan.isNotEmpty()) {
                                    val tmp = try {
                                        val idtemp = KodeExtension().getIdtemp()!!
                                        if (idtemp.kode == nominal &&
                                            idtemp.nomor == tujuan
                                        ) idtemp.jual!! else ""
                                    } catch (e: java.lang.Exception) {
                                        AppLog.d(e.toString())
                                        ""
                                    }
                                    val harga = tmp.ifEmpty { hrg }
                                    if (id.isEmpty()) {
                                        if (trxid.isEmpty()) {
                                            dbHandler!!.daoHistory()
                                                .insertHistory(
                                                    tgl,
                                                    nominal,
                                                    tujuan,
                                                    "$hrg/$saldo",
                                                    keterangan,
                                                    "PIN SALAH",
                                                    "",
                                                    chat,
                                                    trxid,
                                                    refid,
                                                    harga
                                                )
                                        } else {
                                            try {
                                                dbHandler!!.daoHistory()
                                                    .insertOrUpdateTrx(
                                                        tgl,
                                                        nominal,
                                                        tujuan,
                                                        "$hrg/$saldo",
                                                        keterangan,
                                                        "PIN SALAH",
                                                        "",
                                                        chat,
                                                        trxid,
                                                        refid,
                                                        harga
                                                    )
                                            } catch (e: java.lang.Exception) {
                                                AppLog.d(e.toString())
                                            }
                                        }
                                    } else {
                                        dbHandler!!.daoHistory()
                                            .insertOrUpdate(
                                                id.toInt(),
                                                tgl,
                                                nominal,
                                                tujuan,
                                                "$hrg/$saldo",
                                                keterangan,
                                                "PIN SALAH",
                                                "",
                                                chat,
                                                trxid,
                                                refid,
                                                harga
                                            )
                                    }
                                }
                                loadModel!!.setPesanChat("")
                                return

                            }
                        }

                    }

                }
            }
        }

        // Transfer reply. The reseller code and name go into the nominal and tujuan slots, and
        // jumlah becomes both the price part and the selling price. The row is written only when
        // both code and name were captured.
        fun rgxTrf() {
            if (regextrf!!.isNotEmpty()) {
                val regTest = regextrf!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                regextrf!!.split("//").forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)

                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)

                        AppLog.d(chat)
                        val kode = regexReturnEmpty(msg, it, "kodereseller")
                        val nama = regexReturnEmpty(msg, it, "namareseller")
                        val ktr = regexReturnEmpty(msg, it, "keterangan")
                        val hrg = regexReturnEmpty(msg, it, "jumlah")

                        if (kode.isNotEmpty() && nama.isNotEmpty()) {
                            dbHandler!!.daoHistory()
                                .insertHistory(
                                    tgl,
                                    kode,
                                    nama,
                                    "$hrg/$saldo",
                                    ktr,
                                    "TRANSFER",
                                    "",
                                    chat,
                                    "",
                                    "",
                                    hrg
                                )
                            // The transfer dialog opens only on screen 3, the default
                            // bottomPosition.
                            if (bottomPosition == 3) {
                                openDialogTrf(chat, tgl, kode, nama, hrg)
                            }
                        }
                        loadModel!!.setPesanChat("")
                        return
                    }
                }

            }
        }

        // Deposit ticket reply. It builds one summary string of bank entries and notes, then keeps
        // a single TIKET row per amount.
        fun rgxTiket() {
            if (regexTiket!!.isNotEmpty()) {
                val regTest = regexTiket!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                regexTiket!!.split("//").forEach {

                    if (regexReturnCek(msg, it)) {
                        loadModel!!.setPesanChat("")
                        val jenis = regexReturnEmpty(msg, it, "jenis")
                        // jumlah is trimmed here and reduced to digits below. For example, "Rp
                        // 1.500.123" becomes jum "1500123", which is used for the lookup and the
                        // price field, while the raw jumlah goes into the last argument.
                        val jumlah = regexReturnEmpty(msg, it, "jumlah").trim()
                        // An empty jenis capture is stored as "VIA BANK".
                        val jenisBank = jenis.ifEmpty {
                            "VIA BANK"
                        }
                        val keterangan = regexReturnEmpty(msg, it, "keterangan")
                        // Colons are removed from account values and turned into spaces in notes.
                        // As a result, the only ":" in each summary entry is the one noSp puts
                        // between the bank name and its value.
                        val mandiri = regexReturnEmpty(msg, it, "mandiri").replace(":", "")
                        val bca = regexReturnEmpty(msg, it, "bca").replace(":", "")
                        val bni = regexReturnEmpty(msg, it, "bni").replace(":", "")
                        val bri = regexReturnEmpty(msg, it, "bri").replace(":", "")
                        val bsi = regexReturnEmpty(msg, it, "bsi").replace(":", "")
                        val mandiri1 = regexReturnEmpty(msg, it, "mandiri1").replace(":", "")
                        val bca1 = regexReturnEmpty(msg, it, "bca1").replace(":", "")
                        val bni1 = regexReturnEmpty(msg, it, "bni1").replace(":", "")
                        val bri1 = regexReturnEmpty(msg, it, "bri1").replace(":", "")
                        val bank1 = regexReturnEmpty(msg, it, "bank1").replace(":", "")
                        val bank2 = regexReturnEmpty(msg, it, "bank2").replace(":", "")
                        val bank3 = regexReturnEmpty(msg, it, "bank3").replace(":", "")

                        val ketMdr = regexReturnEmpty(msg, it, "ket_mdr").replace(":", " ")
                        val ketBca = regexReturnEmpty(msg, it, "ket_bca").replace(":", " ")
                        val ketBni = regexReturnEmpty(msg, it, "ket_bni").replace(":", " ")
                        val ketBri = regexReturnEmpty(msg, it, "ket_bri").replace(":", " ")
                        val ketBsi = regexReturnEmpty(msg, it, "ket_bsi").replace(":", " ")
                        val ketMdr1 = regexReturnEmpty(msg, it, "ket_mdr1").replace(":", " ")
                        val ketBca1 = regexReturnEmpty(msg, it, "ket_bca1").replace(":", " ")
                        val ketBni1 = regexReturnEmpty(msg, it, "ket_bni1").replace(":", " ")
                        val ketBri1 = regexReturnEmpty(msg, it, "ket_bri1").replace(":", " ")

                        val ketBank1 =
                            regexReturnEmpty(msg, it, "ket_bank1").replace(":", " ")
                        val ketBank2 =
                            regexReturnEmpty(msg, it, "ket_bank2").replace(":", " ")
                        val ketBank3 =
                            regexReturnEmpty(msg, it, "ket_bank3").replace(":", " ")

                        val mandiri2 = ada(mandiri, ketMdr)
                        val bca2 = ada(bca, ketBca)
                        val bni2 = ada(bni, ketBni)
                        val bri2 = ada(bri, ketBri)
                        val bsi2 = ada(bsi, ketBsi)


                        val mandiri3 = ada(mandiri1, ketMdr1)
                        val bca3 = ada(bca1, ketBca1)
                        val bni3 = ada(bni1, ketBni1)
                        val bri3 = ada(bri1, ketBri1)
                        val bank4 = ada(bank1, ketBank1)
                        val bank5 = ada(bank2, ketBank2)
                        val bank6 = ada(bank3, ketBank3)

                        // Example: mandiri "123" with note "a.n. X" and bca "456" with no note
                        // give "mandiri:123\na.n. X#*bca:456#*", followed by keterangan.
                        val chatTiket = noSp("mandiri", mandiri2) +
                                noSp("bca", bca2) +
                                noSp("bni", bni2) +
                                noSp("bri", bri2) +
                                noSp("bsi", bsi2) +
                                noSp("mandiri1", mandiri3) +
                                noSp("bca1", bca3) +
                                noSp("bni1", bni3) +
                                noSp("bri1", bri3) +
                                noSp("bank1", bank4) +
                                noSp("bank2", bank5) +
                                noSp("bank3", bank6) +
                                keterangan

                        AppLog.d(chatTiket)
                        val jum = jumlah.replace("\\D+".toRegex(), "")
                        // Delete-then-insert: a repeated ticket for the same digits-only amount
                        // replaces the row getHistoryByHrg returns instead of adding a second
                        // TIKET row.
                        val history3 = dbHandler!!.daoHistory().getHistoryByHrg(jum, "TIKET")
                        if (history3 != null) dbHandler!!.daoHistory().deleteHistory(history3.id)

                        dbHandler!!.daoHistory().insertHistory(
                            tgl,
                            "TIKET DEPOSIT",
                            jenisBank,
                            jum,
                            chatTiket,
                            "TIKET",
                            "",
                            chat,
                            "",
                            "",
                            jumlah
                        )
                        return
                    }
                }

            }

        }

        // Ticket cancellation. The TIKET row with the same digits-only amount is rewritten with
        // status TIKET BATAL, keeping its kode, sn and jual. With no such row nothing changes, and
        // the loading text is not reset.
        fun rgxTiketBatal() {
            if (rgxTiketBatal!!.isNotEmpty()) {
                val regTest = rgxTiketBatal!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                rgxTiketBatal!!.split("//").forEach { rgx ->
                    if (regexReturnCek(msg, rgx)) {
                        val jumlah = regexReturnEmpty(msg, rgx, "jumlah").trim()
                        val keterangan = regexReturnEmpty(msg, rgx, "keterangan")
                        try {
                            val jum = jumlah.replace("\\D+".toRegex(), "")
                            val getTiket = dbHandler!!.daoHistory().getHistoryByHrg(jum, "TIKET")
                            if (getTiket != null) {
                                dbHandler!!.daoHistory().updateHistory(
                                    getTiket.id,
                                    tgl,
                                    getTiket.kode!!,
                                    keterangan,
                                    jum,
                                    getTiket.sn!!,
                                    "TIKET BATAL",
                                    "",
                                    chat,
                                    "",
                                    "",
                                    getTiket.jual
                                )
                                AppLog.d(chat)
                                loadModel!!.setPesanChat("")
                            }
                        } catch (e: java.lang.Exception) {
                            AppLog.d(e.toString())
                        }
                        return
                    }
                }

            }

        }

        // Deposit added. It uses insertOrAbai where rgxKurangSaldo uses insertHistory, and nama
        // always gets the "VIA " prefix, so an empty capture stores "VIA ".
        fun rgxTambahSaldo() {
            if (regexTambahSaldo!!.isNotEmpty()) {
                val regTest = regexTambahSaldo!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }


                regexTambahSaldo!!.split(("//")).forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)

                        AppLog.d(chat)
                        val hrg = regexReturnEmpty(msg, it, "jumlah")
                        var nama = regexReturnEmpty(msg, it, "namareseller")
                        nama = "VIA $nama"
                        val ktr = regexReturnEmpty(msg, it, "keterangan")

                        dbHandler!!.daoHistory()
                            .insertOrAbai(
                                tgl,
                                "TAMBAH SALDO",
                                nama,
                                "$hrg/$saldo",
                                ktr,
                                "DEPOSIT",
                                "",
                                chat,
                                "",
                                "",
                                hrg
                            )
                        sendNotification("Deposit", nama, chatClean)
                        loadModel!!.setPesanChat("")
                        if (bottomPosition != 0) showSneaker(
                            this@ActivityMain,
                            "DEPOSIT",
                            chat
                        )
                        return
                    }
                }

            }
        }

        // Balance deducted. It is recorded with kode "KURANG SALDO" and status DEPOSIT, with no
        // notification or sneaker.
        fun rgxKurangSaldo() {
            if (regexKurangSaldo!!.isNotEmpty()) {
                val regTest = regexKurangSaldo!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }

                regexKurangSaldo!!.split(("//")).forEach {
                    if (regexReturnCek(msg, it)) {
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnSaldo(msg, it, "saldo")
                        Util.saveSaldo(saldo)
                        saldoModel!!.setSaldoData(true)

                        AppLog.d(chat)
                        val hrg = regexReturnEmpty(msg, it, "jumlah")
                        var nama = regexReturnEmpty(msg, it, "namareseller")
                        nama = "VIA $nama"
                        val ktr = regexReturnEmpty(msg, it, "keterangan")
                        dbHandler!!.daoHistory()
                            .insertHistory(
                                tgl,
                                "KURANG SALDO",
                                nama,
                                "$hrg/$saldo",
                                ktr,
                                "DEPOSIT",
                                "",
                                chat,
                                "",
                                "",
                                hrg
                            )
                        loadModel!!.setPesanChat("")
                        return

                    }
                }
            }

        }

        // Builds the transaction report list for cekAdapter from a raw report message. It runs
        // only when a report format is configured, Util.isCek() is true, tujuanSet is set and the
        // message contains it.
        fun isCek(item: String) {
            val formatCek = Util.getFormatCek()!!
            if (formatCek.isNotEmpty() && Util.isCek()) {

                if (tujuanSet.isNullOrEmpty()) return
                if (item.contains(tujuanSet!!)) {

                    try {
                        val listData = arrayListOf<Laporan>()

                        // tglSet is parsed with getSimpleFormat2 and reformatted with
                        // getSimpleFormatCek2 into cek, which labels every row and the empty
                        // placeholder.
                        val date = dateFromString(tglSet!!, getSimpleFormat2())
                        val cek = getSimpleFormatCek2().format(date!!)

                        // A failure keyword adds the placeholder row first, and parsed rows may
                        // still be added after it.
                        val gagal = Setup.getFormatCek(this).gagal
                        if (!gagal.isNullOrEmpty() && containsString(item, gagal)) {
                            listData.add(
                                Laporan(
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "TIDAK ADA transaksi pada tgl $cek",
                                    "",
                                    "",
                                    "",
                                    "",
                                    ""
                                )
                            )
                        }
                        // index counts every line tried across all patterns, whether or not it
                        // matches, so it is a running line position rather than a row number. For
                        // example, with two patterns over a three-line report, the second
                        // pattern's lines get 4 to 6.
                        var index = 0
                        Util.getRgxFormatCek()!!.split("//").forEach { rgx ->
                            for (chatMatch in item.regexSplit(rgx, "[\r\n]")!!) {

                                AppLog.d(chatMatch)
                                index++
                                if (regexReturnCek(chatMatch, rgx)) {
                                    AppLog.d(chatMatch)
                                    AppLog.d(rgx)
                                    val jam = regexReturnEmpty(chatMatch, rgx, "jam")
                                    val namaSender =
                                        regexReturnEmpty(chatMatch, rgx, "kodereseller")
                                    AppLog.d(namaSender)
                                    AppLog.d(Util.getKode()!!)
                                    // a line from another reseller ends the scan for this pattern
                                    if (namaSender.isNotEmpty() &&
                                        namaSender.uppercase() != Util.getKode()!!.uppercase()
                                    ) break
                                    val produk = regexReturnEmpty(chatMatch, rgx, "kodeproduk")
                                    val nomor = regexReturnEmpty(chatMatch, rgx, "tujuan")
                                    val status = regexReturnEmpty(chatMatch, rgx, "status")
                                    val hrg = regexReturnEmpty(chatMatch, rgx, "harga")
                                    // A price starting with "-", such as "-5000", marks the row
                                    // with isLapor "1"; every other price gets "".
                                    val isLapor =
                                        if (hrg.startsWith("-")) "1" else ""
                                    val sn = regexReturnEmpty(chatMatch, rgx, "sn")
                                    // Lines without a jam capture are skipped even when the
                                    // pattern matched.
                                    if (jam.isNotEmpty()) {
                                        listData.add(
                                            Laporan(
                                                index,
                                                cek,
                                                jam,
                                                produk,
                                                nomor,
                                                hrg,
                                                sn,
                                                status,
                                                isLapor,
                                                chatMatch,
                                                "0",
                                                cek
                                            )
                                        )

                                    }
                                }
                            }
                        }

                        // The placeholder also covers the case where lines were read but none had
                        // a jam.
                        if (listData.isEmpty()) listData.add(
                            Laporan(
                                0,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "TIDAK ADA transaksi pada tgl $cek",
                                "",
                                "",
                                "",
                                "",
                                ""
                            )
                        )
                        // Duplicates are removed using Laporan's equals and hashCode, keeping
                        // first-seen order. Rows are then sorted by jam as text, so fixed-width
                        // times like "09:05" and "14:30" order correctly, and the placeholder's
                        // empty jam sorts last.
                        val s = LinkedHashSet(listData)
                        listData.clear()
                        listData.addAll(s)
                        listData.sortByDescending { it.jam }

                        cekAdapter.updateData(listData)
                        // Both values are cleared only after a successful update. If anything
                        // above throws, both stay set and the next message containing tujuanSet is
                        // parsed again.
                        tujuanSet = null
                        tglSet = null
                    } catch (e: java.lang.Exception) {
                        AppLog.d(e.toString())
                    }
                }
            }

        }

        // PIN change result. The success and failure keywords are checked independently, so a
        // message holding both opens both dialogs.
        fun setPin() {
            if (pinSukses!!.isNotEmpty() && containsString(chatClean, pinSukses)) {
                showSneaker(
                    this@ActivityMain,
                    "Ubah PIN",
                    chat
                )
                dialogSukses("Ubah PIN Sukses", chat, "")
            }
            if (pinGagal!!.isNotEmpty() && containsString(chatClean, pinGagal)) {
                showSneaker(
                    this@ActivityMain,
                    "Ubah PIN",
                    chat
                )
                dialogGagal("Ubah PIN Gagal", chat)
            }

        }

        // There is no return in this loop, so every "//" alternative is visited. A matching
        // alternative records saldo and opens the dialog. Each non-matching alternative opens the
        // dialog again if the whole tukarSukses text passes containsString, so one message can
        // open it more than once.
        fun rgxTukar() {

            if (tukarSukses!!.isNotEmpty()) {

                val regTest = tukarSukses!!.contains("(?s)")
                val msg = when {
                    regTest -> chat
                    else -> chatClean
                }
                tukarSukses!!.split("//").forEach {

                    if (regexReturnCek(msg, it)) {
                        AppLog.d(tukarSukses!!)
                        saldoModel!!.setSaldoData(false)
                        val saldo = regexReturnStrip(msg, it, "saldo")
                        AppLog.d("tukarSukses/$saldo")
                        Util.saveSaldo(saldo)

                        val komisi = regexReturnEmpty(msg, it, "komisi")
                        if (komisi.isNotEmpty()) {
                            Util.saveKomisi(komisi)
                        }
                        saldoModel!!.setSaldoData(true)
                        val hrg = regexReturnEmpty(msg, it, "jumlah")
                        val ktr = regexReturnEmpty(msg, it, "keterangan")

                        // A history row is written only when jumlah was captured; the sneaker and
                        // dialog follow either way.
                        if (hrg.isNotEmpty()) {
                            dbHandler!!.daoHistory()
                                .insertHistory(
                                    tgl,
                                    "Tukar Komisi / Bonus",
                                    "",
                                    "$hrg/$saldo",
                                    ktr,
                                    "DEPOSIT",
                                    "",
                                    chat,
                                    "",
                                    "",
                                    hrg
                                )
                            loadModel!!.setPesanChat("")
                        }
                        AppLog.d(chat)
                        showSneaker(
                            this@ActivityMain,
                            "Tukar Komisi/Bonus",
                            chat
                        )
                        dialogSukses("Tukar Komisi/Bonus Sukses", chat, "bonus.json")
                    }else{
                        if (containsString(chat, tukarSukses)) {
                            showSneaker(
                                this,
                                "Tukar Komisi / Bonus",
                                chat
                            )
                            dialogSukses("Tukar Komisi/Bonus Sukses", chat, "bonus.json")
                        }
                    }
                }

            }
        }

        // Failure and flag checks. Each of the first three checks returns on a keyword hit, so the
        // poin success check and the one-shot flags are reached only when none of those keywords
        // is in the message.
        fun cekGagal() {
            if (tukarGagal!!.isNotEmpty() && containsString(chat, tukarGagal)) {
                AppLog.d(tukarGagal!!)
                AppLog.d("---ONRESUME-- $bottomPosition")
                showSneaker(
                    this@ActivityMain,
                    "Tukar Komisi / Bonus",
                    chat
                )
                // The sneaker always shows on a keyword hit, but the failure dialog opens only
                // when bottomPosition is above 0.
                if (bottomPosition > 0) dialogGagal("Tukar Komisi / Bonus Gagal", chat)
                return
            }

            // Transfer failure is shown only on screen 3, but any keyword hit still ends cekGagal.
            if (gagalTrf!!.isNotEmpty() && containsString(chat, gagalTrf!!)) {
                if (bottomPosition == 3) {
                    showSneaker(
                        this@ActivityMain,
                        "Transfer Saldo",
                        chat
                    )
                    dialogGagal("Transfer Saldo Gagal", chat)
                }
                return
            }

            val gagalPoin = Setup.getPoin(this).tukarGagal!!
            if (gagalPoin.isNotEmpty() && containsString(chat, gagalPoin)) {

                // Poin failure is shown only on screen 5, but any keyword hit still ends cekGagal.
                if (bottomPosition == 5) {
                    showSneaker(
                        this@ActivityMain,
                        "Tukar Poin",
                        chat
                    )
                    dialogGagal("Tukar Poin Gagal", chat)
                }
                return
            }

            val sukses = Setup.getPoin(this).tukarSukses!!

            // Poin success is handled only on screen 5. Alternatives containing a named group
            // "(?<" are matched as regex and stop at the first hit. Any other alternative checks
            // the whole sukses text with containsString and does not stop the loop.
            if (sukses.isNotEmpty() && bottomPosition == 5) {
                for (rgx in sukses.split("//")) {
                    if (rgx.contains("(?<")) {
                        if (regexReturnCek(chat, rgx)) {

                            dialogSukses("Tukar POIN Sukses", chat, "")
                            break
                        }
                    } else {
                        if (containsString(chat, sukses)) {
                            dialogSukses("Tukar POIN Sukses", chat, "")
                        }
                    }
                }
            }
            if (isCpass) {
                showSneaker(
                    this@ActivityMain,
                    chat
                )
                isCpass = false
            }

            if (isComplen) {
                showSneaker(
                    this@ActivityMain,
                    chat
                )
                isComplen = false
            }

        }

        // Every handler below runs on every message, in this order. A return inside a handler's
        // forEach only leaves that handler, so the remaining handlers still run, and one message
        // can be written to history by several handlers if their patterns overlap.
        rgxCek()
        rgxDiproses()
        rgxProses()
        rgxSkes()
        rgxFisik()
        rgxDobel()
        rgxGagal()
        rgxTujuanSalah()
        rgxSaldoKurang()
        rgxGangguan()
        refund()
        pinGagal()
        rgxTrf()
        rgxTiket()
        rgxTiketBatal()
        rgxTambahSaldo()
        rgxKurangSaldo()
        // isCek gets the raw message, not the escaped chat, so report patterns see single quotes
        // exactly as sent.
        isCek(message)
        setPin()
        rgxTukar()
        cekGagal()
    }
}
