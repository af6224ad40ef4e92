/*
 * Keeps the app's locally saved configuration in step with Firestore documents in the setup,
 * harga, tagih, regex, downline, format and info collections. Reading any Unit property of
 * FirebaseExtension, or calling getRegexSukses, registers one or two snapshot listeners. Each
 * snapshot is copied field by field into a model object and handed to a Setup.save method, and
 * many listeners then rebuild a code list through StringExtension and KodeExtension. Listeners
 * that touch the home menu bracket their work with menuModel.setBoo(false) and setBoo(true), and
 * the pos_menu listener also rebuilds the sorted menu grid through menuData and MenuExtension. The
 * registration handle returned by Firestore is never kept, so every read adds another listener and
 * nothing here removes one.
 */
package com.zalsato.extra

import android.annotation.SuppressLint
import android.content.Context
import com.zalsato.ActivityMain
import com.zalsato.MyApplication
import com.zalsato.R
import com.zalsato.database.DBBerita
import com.zalsato.model.FormatCek
import com.zalsato.model.FormatLap
import com.zalsato.model.FormatTrx
import com.zalsato.model.HargaData
import com.zalsato.model.HargaGame
import com.zalsato.model.HargaPaket
import com.zalsato.model.HargaPulsa
import com.zalsato.model.HargaToken
import com.zalsato.model.HargaTransfer
import com.zalsato.model.HargaVtk
import com.zalsato.model.HargaVtv
import com.zalsato.model.HargaWallet
import com.zalsato.model.IklanImage
import com.zalsato.model.KodeDownDft
import com.zalsato.model.KodeDownList
import com.zalsato.model.KodeDownMark
import com.zalsato.model.KodeDownTrf
import com.zalsato.model.KodeTagihan
import com.zalsato.model.KunciTrx
import com.zalsato.model.MenuGrid
import com.zalsato.model.MenuIcon
import com.zalsato.model.MenuMenu
import com.zalsato.model.PoinHadiah
import com.zalsato.model.Prefix
import com.zalsato.model.RegexInput
import com.zalsato.model.RegexSaldo
import com.zalsato.model.ServerSetup
import com.zalsato.model.SetupTrx
import com.zalsato.model.StrukLogo
import com.zalsato.model.StyleColor
import com.zalsato.model.TagihBulk
import com.zalsato.model.TagihDigimax
import com.zalsato.model.TagihEcom
import com.zalsato.model.TagihHp
import com.zalsato.model.TagihKredit
import com.zalsato.model.TagihOnly
import com.zalsato.model.TagihPbb
import com.zalsato.model.TagihPgn
import com.zalsato.model.TagihPpob
import com.zalsato.model.TagihTv
import com.zalsato.model.TopUp
import com.zalsato.model.TukarKomisi
import com.zalsato.model.XmppSetup
import com.zalsato.utils.Berita
import com.zalsato.utils.Setup
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.talvorio.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat

/**
 * Holds no listener state of its own, so any number of instances may be created. Each Unit
 * property acts as a command, not a value: its getter runs on every read and registers listeners
 * again. Reading one property twice therefore gives two listeners on the same document, and each
 * of them saves on every change.
 */
class FirebaseExtension {
    /**
     * Captured once, when the instance is built, from MyApplication.context. Every Setup save and
     * read in the listeners and in menuData uses this context, so it must already be set before
     * the first FirebaseExtension is constructed.
     */
    private val context: Context = MyApplication.context
    /**
     * Every getter dereferences db with !!, so setting it to null makes each later read throw
     * NullPointerException before anything is registered. Listeners registered earlier keep the
     * Firestore instance they were registered on and keep delivering snapshots.
     */
    var db: FirebaseFirestore? = FirebaseFirestore.getInstance()

    /**
     * Registers a listener on setup/server2. One XmppSetup object is made per read and reused for
     * every snapshot of that listener, and each snapshot overwrites all ten of its fields before
     * the save, so nothing from an older snapshot leaks into a newer save.
     */
    val xmppSetup: Unit get() {
        val xmppSetup = XmppSetup()
        val docRef = db!!.collection("setup").document("server2")
        // Firestore calls this lambda once with the document's current state and then again after
        // every change. With no executor passed, the callbacks run on the Android main thread,
        // which makes the later ActivityMain and menuModel calls run on the UI thread as well.
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                // On error the listener only logs and returns, so the values saved last stay in
                // place. Firestore stops a listener after it reports an error, so this
                // registration receives nothing more, and the property has to be read again to
                // register a fresh one.
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            // A null snapshot or a missing document is skipped without saving. Deleting the
            // document on the server therefore leaves the last saved configuration in place rather
            // than clearing it.
            if (value != null && value.exists()) {
                xmppSetup.host = value.getString("host")
                xmppSetup.resource = value.getString("resource")
                xmppSetup.nomorCenter = value.getString("nomor")
                xmppSetup.parallel = value.getString("parallel")
                xmppSetup.namaServer = value.getString("namaServer")
                xmppSetup.regis = value.getString("regis")
                xmppSetup.cs = value.getString("cs")
                xmppSetup.wa_center = value.getString("wa_center")
                xmppSetup.cs_center = value.getString("cs_center")
                // Missing type is stored as an empty string, and any other value is upper-cased
                // with the default locale rules; for example "xmpp" is saved as "XMPP". All the
                // other fields stay null when they are absent from the document.
                xmppSetup.type = (value.getString("type") ?: "").uppercase()
                // Saved only after every field has been assigned, so readers of the saved setup
                // always get one snapshot's full set of values at a time.
                Setup.saveXmppSetup(context, xmppSetup)
                AppLog.d("getXmppSetup = " + value.exists())
            }
        }
    }

    /**
     * Registers a listener on setup/tiket. It saves the TopUp settings and then rebuilds the
     * retail code list from the two code fields. The TopUp object is made once per read and reused
     * for every snapshot of this listener.
     */
    val topup: Unit get() {
        val tiket = TopUp()
        val docRef = db!!.collection("setup").document("tiket")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // toString on a missing field gives the four-letter text "null", not a Kotlin
                // null. So an absent kodeTiket is saved as "null", while the fields read without
                // toString further down stay real nulls.
                tiket.kodeTiket = value.getString("kodeTiket").toString()
                tiket.kodeAlfa = value.getString("kodeAlfa").toString()
                tiket.kodeIndo = value.getString("kodeIndo").toString()
                tiket.tiketSukses = value.getString("tiketSukses").toString()
                tiket.tiketGagal = value.getString("tiketGagal").toString()
                tiket.nomorRetail = value.getString("nomorRetail")
                tiket.nominalRetail = value.getString("nominalRetail")
                tiket.tiketBatal = value.getString("tiketBatal")
                tiket.qrisUrl = value.getString("qrisUrl")
                // The save comes before the code list is built. If getKodePasca throws for either
                // code string, the saved TopUp is already updated but setKodeRetail is never
                // reached, and the retail list keeps its earlier content.
                Setup.saveTopup(context, tiket)
                // The retail list is the codes from kodeAlfa followed by those from kodeIndo. For
                // example, if kodeAlfa yields A and B and kodeIndo yields C, setKodeRetail
                // receives A, B, C in that order.
                val kodex = arrayListOf<String>()
                kodex.addAll(StringExtension().getKodePasca(tiket.kodeAlfa))
                kodex.addAll(StringExtension().getKodePasca(tiket.kodeIndo))
                // set list kode topup retail
                KodeExtension().setKodeRetail(kodex)
            }
        }
    }

    /**
     * Registers a listener on harga/data. It saves the six operator price strings and their names,
     * then builds the data-package code list. The HargaData object is reused across snapshots.
     */
    val hargaData: Unit get() {
        val hargaData = HargaData()
        val docRef = db!!.collection("harga").document("data")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // The price strings go through toString, so getKodeCh below never receives null. A
                // missing operator field reaches it as the text "null" instead.
                hargaData.axisData = value.getString("axis").toString()
                hargaData.indosatData = value.getString("indosat").toString()
                hargaData.smartData = value.getString("smart").toString()
                hargaData.telkomselData = value.getString("telkomsel").toString()
                hargaData.threeData = value.getString("three").toString()
                hargaData.xlData = value.getString("xl").toString()

                // The names are kept nullable, unlike the price strings, so a missing name is
                // saved as null.
                hargaData.axisNama = value.getString("axisNama")
                hargaData.indosatNama = value.getString("indosatNama")
                hargaData.smartNama = value.getString("smartNama")
                hargaData.telkomselNama = value.getString("telkomselNama")
                hargaData.threeNama = value.getString("threeNama")
                hargaData.xlNama = value.getString("xlNama")

                Setup.saveHargaData(context, hargaData)

                // Codes are gathered in a fixed operator order, axis, indosat, smart, telkomsel,
                // three, xl, whatever order the fields have in the document. The combined list
                // replaces the data-package list through setKodeData.
                val kodec = arrayListOf<String>()
                kodec.addAll(StringExtension().getKodeCh(hargaData.axisData))
                kodec.addAll(StringExtension().getKodeCh(hargaData.indosatData))
                kodec.addAll(StringExtension().getKodeCh(hargaData.smartData))
                kodec.addAll(StringExtension().getKodeCh(hargaData.telkomselData))
                kodec.addAll(StringExtension().getKodeCh(hargaData.threeData))
                kodec.addAll(StringExtension().getKodeCh(hargaData.xlData))

                // set list kode paket data
                KodeExtension().setKodeData(kodec)
            }
        }
    }

    /**
     * Registers a listener on harga/transfer. It has the same shape as hargaData, but both the
     * prices and the names go through toString, so a missing name is saved as "null". The code
     * list goes to setKodeVoucher.
     */
    val hargaTransfer: Unit get() {
        val hargaTransfer = HargaTransfer()
        val docRef = db!!.collection("harga").document("transfer")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // Each operator's price field is read under the plain operator key ("axis",
                // "indosat" and so on), the same keys that the data and paket documents use.
                hargaTransfer.axisTransfer = value.getString("axis").toString()
                hargaTransfer.indosatTransfer = value.getString("indosat").toString()
                hargaTransfer.smartTransfer = value.getString("smart").toString()
                hargaTransfer.telkomselTransfer = value.getString("telkomsel").toString()
                hargaTransfer.threeTransfer = value.getString("three").toString()
                hargaTransfer.xlTransfer = value.getString("xl").toString()

                // The names use toString here, whereas hargaData and hargaPaket keep them
                // nullable. A reader of the saved transfer names can therefore see the text "null"
                // but never a null.
                hargaTransfer.axisNama = value.getString("axisNama").toString()
                hargaTransfer.indosatNama = value.getString("indosatNama").toString()
                hargaTransfer.smartNama = value.getString("smartNama").toString()
                hargaTransfer.telkomselNama = value.getString("telkomselNama").toString()
                hargaTransfer.threeNama = value.getString("threeNama").toString()
                hargaTransfer.xlNama = value.getString("xlNama").toString()

                Setup.saveHargaTransfer(context, hargaTransfer)

                // Concatenates the six operator lists in the same fixed order as hargaData. The
                // result becomes the voucher code list.
                val kodep = arrayListOf<String>()
                kodep.addAll(StringExtension().getKodeCh(hargaTransfer.axisTransfer))
                kodep.addAll(StringExtension().getKodeCh(hargaTransfer.indosatTransfer))
                kodep.addAll(StringExtension().getKodeCh(hargaTransfer.smartTransfer))
                kodep.addAll(StringExtension().getKodeCh(hargaTransfer.telkomselTransfer))
                kodep.addAll(StringExtension().getKodeCh(hargaTransfer.threeTransfer))
                kodep.addAll(StringExtension().getKodeCh(hargaTransfer.xlTransfer))

                // set list kode voucher
                KodeExtension().setKodeVoucher(kodep)
            }
        }
    }

    /**
     * Registers a listener on harga/paket. The prices are made non-null through toString, the
     * names stay nullable, and the six operator code lists feed setKodePaket.
     */
    val hargaPaket: Unit get() {
        val hargaPaket = HargaPaket()
        val docRef = db!!.collection("harga").document("paket")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                hargaPaket.axisPaket = value.getString("axis").toString()
                hargaPaket.indosatPaket = value.getString("indosat").toString()
                hargaPaket.smartPaket = value.getString("smart").toString()
                hargaPaket.telkomselPaket = value.getString("telkomsel").toString()
                hargaPaket.threePaket = value.getString("three").toString()
                hargaPaket.xlPaket = value.getString("xl").toString()

                hargaPaket.axisNama = value.getString("axisNama")
                hargaPaket.indosatNama = value.getString("indosatNama")
                hargaPaket.smartNama = value.getString("smartNama")
                hargaPaket.telkomselNama = value.getString("telkomselNama")
                hargaPaket.threeNama = value.getString("threeNama")
                hargaPaket.xlNama = value.getString("xlNama")

                // Saved before the code list is built, so an exception from getKodeCh leaves the
                // new prices saved while the package list keeps its earlier codes.
                Setup.saveHargaPaket(context, hargaPaket)

                // set list kode paket data
                val kodep = arrayListOf<String>()
                // Same fixed operator order as the data and transfer listeners: axis first and xl
                // last.
                kodep.addAll(StringExtension().getKodeCh(hargaPaket.axisPaket))
                kodep.addAll(StringExtension().getKodeCh(hargaPaket.indosatPaket))
                kodep.addAll(StringExtension().getKodeCh(hargaPaket.smartPaket))
                kodep.addAll(StringExtension().getKodeCh(hargaPaket.telkomselPaket))
                kodep.addAll(StringExtension().getKodeCh(hargaPaket.threePaket))
                kodep.addAll(StringExtension().getKodeCh(hargaPaket.xlPaket))

                // set list kode paket data
                KodeExtension().setKodePaket(kodep)
            }
        }
    }

    /**
     * Registers a listener on harga/token. It saves six token settings and derives the token code
     * list from the token price string alone.
     */
    val hargaToken: Unit get() {
        val hargaToken = HargaToken()
        val docRef = db!!.collection("harga").document("token")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                hargaToken.token = value.getString("token")
                hargaToken.tokenNama = value.getString("tokenNama")
                hargaToken.tokenCek = value.getString("tokenCek")
                hargaToken.tokenRegex = value.getString("tokenRegex")
                hargaToken.tokenGagal = value.getString("tokenGagal")
                hargaToken.formatToken = value.getString("formatToken")
                // Runs before the token!! dereference below. With no "token" field, the settings
                // are saved with a null token, and then a NullPointerException stops the listener
                // before setKodeToken, so the token code list stays as it was.
                Setup.saveHargaToken(context, hargaToken)

                // set list kode token
                KodeExtension().setKodeToken(StringExtension().getKodeCh(hargaToken.token!!))
            }
        }
    }

    /**
     * Registers a listener on harga/pulsa. Unlike the listeners above, it builds a fresh
     * HargaPulsa for every snapshot. It covers seven operators, including byu.
     */
    val hargaPulsa: Unit get() {
        val docRef = db!!.collection("harga").document("pulsa")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val hargaPulsa = HargaPulsa()
                // These values are stored as nullable strings, and the code loop below requires
                // all seven of them.
                hargaPulsa.axisPulsa = value.getString("axis")
                hargaPulsa.indosatPulsa = value.getString("indosat")
                hargaPulsa.smartPulsa = value.getString("smart")
                hargaPulsa.telkomselPulsa = value.getString("telkomsel")
                hargaPulsa.threePulsa = value.getString("three")
                hargaPulsa.xlPulsa = value.getString("xl")
                hargaPulsa.byuPulsa = value.getString("byu")

                hargaPulsa.axisNama = value.getString("axisNama")
                hargaPulsa.indosatNama = value.getString("indosatNama")
                hargaPulsa.smartNama = value.getString("smartNama")
                hargaPulsa.telkomselNama = value.getString("telkomselNama")
                hargaPulsa.threeNama = value.getString("threeNama")
                hargaPulsa.xlNama = value.getString("xlNama")
                hargaPulsa.byuNama = value.getString("byuNama")

                // The save happens first, so the saved pulsa prices always follow the document
                // even when the code list below cannot be built.
                Setup.saveHargaPulsa(context, hargaPulsa)

                // set list kode pulsa
                val kodex = arrayListOf<String>()
                // Each operator string is dereferenced with !!. If, for example, smart is missing,
                // the axis and indosat codes are already in the local list when the exception is
                // thrown, but setKodePulsa is never called, and the pulsa code list keeps the
                // previous snapshot's codes.
                kodex.addAll(
                    StringExtension().getKodeCh(hargaPulsa.axisPulsa!!)
                )
                kodex.addAll(
                    StringExtension().getKodeCh(hargaPulsa.indosatPulsa!!)
                )
                kodex.addAll(
                    StringExtension().getKodeCh(hargaPulsa.smartPulsa!!)
                )
                kodex.addAll(
                    StringExtension().getKodeCh(hargaPulsa.telkomselPulsa!!)
                )
                kodex.addAll(
                    StringExtension().getKodeCh(hargaPulsa.threePulsa!!)
                )
                kodex.addAll(
                    StringExtension().getKodeCh(hargaPulsa.xlPulsa!!)
                )
                // byu is appended last, after xl, so its codes always come at the end of the pulsa
                // list.
                kodex.addAll(StringExtension().getKodeCh(hargaPulsa.byuPulsa!!))

                // The list handed over holds codes from all seven operators in the order they were
                // added.
                KodeExtension().setKodePulsa(kodex)
            }
        }
    }

    /**
     * Registers a listener on harga/vtv. A fresh HargaVtv per snapshot holds the price and name
     * strings, and the code list comes from harga_vtv.
     */
    val hargaVtv: Unit get() {
        val docRef = db!!.collection("harga").document("vtv")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val vtv = HargaVtv()
                vtv.harga_vtv = value.getString("harga_vtv")
                vtv.nama_vtv = value.getString("nama_vtv")
                // Saved before harga_vtv!! is dereferenced, so a document without harga_vtv is
                // still saved, and only the update of the vtv code list fails.
                Setup.saveHargaVtv(context, vtv)
                // set list kode vtv
                KodeExtension().setKodeVtv(StringExtension().getKodeCh(vtv.harga_vtv!!))
            }
        }
    }

    /**
     * Registers a listener on harga/wallet. It works like hargaVtv: it saves the price and name,
     * then derives the wallet code list from harga_wallet, which must be present.
     */
    val hargaWallet: Unit get() {
        val docRef = db!!.collection("harga").document("wallet")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val wallet = HargaWallet()
                wallet.harga_wallet = value.getString("harga_wallet")
                wallet.nama_wallet = value.getString("nama_wallet")
                // A missing harga_wallet is saved as null first and then throws at the !! on the
                // next line, so the wallet code list is left unchanged.
                Setup.saveHargaWallet(context, wallet)
                // set list kode wallet
                KodeExtension().setKodeWallet(StringExtension().getKodeCh(wallet.harga_wallet!!))
            }
        }
    }

    /**
     * Registers a listener on harga/vtk. It follows the vtv and wallet pattern: it saves first,
     * then sets the vtk code list from harga_vtk through getKodeCh.
     */
    val hargaVtk: Unit get() {
        val docRef = db!!.collection("harga").document("vtk")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val vtk = HargaVtk()
                vtk.harga_vtk = value.getString("harga_vtk")
                vtk.nama_vtk = value.getString("nama_vtk")
                Setup.saveHargaVtk(context, vtk)
                // set list kode vtk
                KodeExtension().setKodeVtk(StringExtension().getKodeCh(vtk.harga_vtk!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/ecom. Bill-type documents carry separate price, pay, name,
     * regex and failure strings. The code list comes from the pay string through getKodePasca, not
     * from the price string.
     */
    val hargaEcom: Unit get() {
        val docRef = db!!.collection("tagih").document("ecom")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val ecom = TagihEcom()
                ecom.harga_ecom = value.getString("harga_ecom")
                ecom.bayar_ecom = value.getString("bayar_ecom")
                ecom.nama_ecom = value.getString("nama_ecom")
                ecom.regex_ecom = value.getString("regex_ecom")
                ecom.gagal_ecom = value.getString("gagal_ecom")
                // Saved before bayar_ecom is dereferenced, so a document without it still updates
                // the saved ecom settings but throws before the ecom code list is set.
                Setup.saveEcom(context, ecom)
                // set list kode
                KodeExtension().setKodeEcom(StringExtension().getKodePasca(ecom.bayar_ecom!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/pgn. It follows the ecom pattern: five strings are saved, and
     * the pgn code list comes from bayar_pgn.
     */
    val hargaPgn: Unit get() {
        val docRef = db!!.collection("tagih").document("pgn")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val pgn = TagihPgn()
                pgn.harga_pgn = value.getString("harga_pgn")
                pgn.bayar_pgn = value.getString("bayar_pgn")
                pgn.nama_pgn = value.getString("nama_pgn")
                pgn.regex_pgn = value.getString("regex_pgn")
                pgn.gagal_pgn = value.getString("gagal_pgn")
                Setup.savePgn(context, pgn)
                // getKodePasca receives bayar_pgn after the save. If the field is missing, the
                // NullPointerException leaves the pgn code list as it was.
                KodeExtension().setKodePgn(StringExtension().getKodePasca(pgn.bayar_pgn!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/ppob. It saves five strings and then rebuilds the ppob code
     * list from bayar_ppob, which must be present.
     */
    val hargaPpob: Unit get() {
        val docRef = db!!.collection("tagih").document("ppob")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val ppob = TagihPpob()
                ppob.harga_ppob = value.getString("harga_ppob")
                ppob.bayar_ppob = value.getString("bayar_ppob")
                ppob.nama_ppob = value.getString("nama_ppob")
                ppob.regex_ppob = value.getString("regex_ppob")
                ppob.gagal_ppob = value.getString("gagal_ppob")
                Setup.savePpob(context, ppob)
                KodeExtension().setKodePpob(StringExtension().getKodePasca(ppob.bayar_ppob!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/hp. Same bill pattern: the settings are saved first, and the
     * hp code list comes from bayar_hp.
     */
    val hargaHp: Unit get() {
        val docRef = db!!.collection("tagih").document("hp")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val hp = TagihHp()
                hp.harga_hp = value.getString("harga_hp")
                hp.bayar_hp = value.getString("bayar_hp")
                hp.nama_hp = value.getString("nama_hp")
                hp.regex_hp = value.getString("regex_hp")
                hp.gagal_hp = value.getString("gagal_hp")
                Setup.saveHp(context, hp)
                // set list kode hp
                KodeExtension().setKodeHp(StringExtension().getKodePasca(hp.bayar_hp!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/kredit. The five kredit strings are saved, and the kredit code
     * list is derived from bayar_kredit.
     */
    val hargaKredit: Unit get() {
        val docRef = db!!.collection("tagih").document("kredit")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val kredit = TagihKredit()
                kredit.harga_kredit = value.getString("harga_kredit")
                kredit.bayar_kredit = value.getString("bayar_kredit")
                kredit.nama_kredit = value.getString("nama_kredit")
                kredit.regex_kredit = value.getString("regex_kredit")
                kredit.gagal_kredit = value.getString("gagal_kredit")
                Setup.saveKredit(context, kredit)
                // set list kode kredit
                KodeExtension().setKodeKredit(StringExtension().getKodePasca(kredit.bayar_kredit!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/tv. The five tv strings are saved, then the tv code list is
     * rebuilt from bayar_tv through getKodePasca.
     */
    val hargaTv: Unit get() {
        val docRef = db!!.collection("tagih").document("tv")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val tv = TagihTv()
                tv.harga_tv = value.getString("harga_tv")
                tv.bayar_tv = value.getString("bayar_tv")
                tv.nama_tv = value.getString("nama_tv")
                tv.regex_tv = value.getString("regex_tv")
                tv.gagal_tv = value.getString("gagal_tv")
                Setup.saveTv(context, tv)
                // set list kode tv
                KodeExtension().setKodeTv(StringExtension().getKodePasca(tv.bayar_tv!!))
            }
        }
    }

    /**
     * Registers a listener on regex/harga. The RegexInput made here is its own object, separate
     * from the one regexSn uses, and only the three price-check fields are set on it before
     * saveCekHarga.
     */
    val regexHarga: Unit get() {
        val regexInput = RegexInput()
        val docRef = db!!.collection("regex").document("harga")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // cek_harga goes through toString, so a missing value is saved as "null". The two
                // split fields stay nullable.
                regexInput.regexCek = value.getString("cek_harga").toString()
                regexInput.hargaSplit = value.getString("split_harga")
                regexInput.regexSplit = value.getString("regex_harga")
                Setup.saveCekHarga(context, regexInput)
            }
        }
    }

    /**
     * Registers a listener on regex/sn. It copies fifteen serial-number patterns, one for each
     * bill or product type, into a RegexInput and saves them together. No code list is touched.
     */
    val regexSn: Unit get() {
        val regexInput = RegexInput()
        val docRef = db!!.collection("regex").document("sn")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // Each document key starts with sn_ and matches the property with the same suffix;
                // for example "sn_pbb" fills regexSnPbb.
                regexInput.regexSnPasca = value.getString("sn_pasca")
                regexInput.regexSnBpjs = value.getString("sn_bpjs")
                regexInput.regexSnPdam = value.getString("sn_pdam")
                regexInput.regexSnTelkom = value.getString("sn_telkom")
                regexInput.regexSnKredit = value.getString("sn_kredit")
                regexInput.regexSnTv = value.getString("sn_tv")
                regexInput.regexSnToken = value.getString("sn_token")
                regexInput.regexSnBulk = value.getString("sn_bulk")
                regexInput.regexSnEcom = value.getString("sn_ecom")
                regexInput.regexSnHp = value.getString("sn_hp")
                regexInput.regexSnPgn = value.getString("sn_pgn")
                regexInput.regexSnPpob = value.getString("sn_ppob")
                regexInput.regexSnDigi = value.getString("sn_digi")
                regexInput.regexSnOnly = value.getString("sn_only")
                regexInput.regexSnPbb = value.getString("sn_pbb")
                Setup.saveRegexSn(context, regexInput)
            }
        }
    }

    /**
     * Registers a listener on tagih/bpjs. Each snapshot builds a new KodeTagihan with only its
     * BPJS fields set. The document keys kode_cek and kode_bayar are also used by the pdam, pbb,
     * pln and telkom documents, and only the document path tells them apart.
     */
    val tagihBpjs: Unit get() {
        val docRef = db!!.collection("tagih").document("bpjs")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val tagihan = KodeTagihan()
                tagihan.kodeCekBpjs = value.getString("kode_cek")
                tagihan.kodeBayarBpjs = value.getString("kode_bayar")
                tagihan.regex_bpjs = value.getString("regex_bpjs")
                tagihan.gagal_bpjs = value.getString("gagal_bpjs")
                tagihan.namaBpjs = value.getString("nama_bpjs")
                // Saved before kodeBayarBpjs!! runs, so a document without kode_bayar updates the
                // saved BPJS settings but leaves the BPJS code list unchanged.
                Setup.saveBpjs(context, tagihan)
                // set list kode bpjs
                KodeExtension().setKodeBpjs(StringExtension().getKodePasca(tagihan.kodeBayarBpjs!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/pdam. Besides the check, pay, regex and failure strings, it
     * stores the wilayah and area strings, and the pdam code list comes from kode_bayar.
     */
    val tagihPdam: Unit get() {
        val docRef = db!!.collection("tagih").document("pdam")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val tagihan = KodeTagihan()
                tagihan.kodeCekPdam = value.getString("kode_cek")
                tagihan.kodeBayarPdam = value.getString("kode_bayar")
                tagihan.wilayahPdam = value.getString("wilayah")
                tagihan.areaPdam = value.getString("area")
                tagihan.regex_pdam = value.getString("regex_pdam")
                tagihan.gagal_pdam = value.getString("gagal_pdam")
                // The saved settings change even if the next line throws because kode_bayar is
                // missing.
                Setup.savePdam(context, tagihan)
                // set kode pdam
                KodeExtension().setKodePdam(StringExtension().getKodePasca(tagihan.kodeBayarPdam!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/pbb. It uses its own TagihPbb model, with the same key layout
     * as pdam: check, pay, wilayah, area, regex and failure.
     */
    val tagihPbb: Unit get() {
        val docRef = db!!.collection("tagih").document("pbb")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val pbb = TagihPbb()
                pbb.kodeCekPbb = value.getString("kode_cek")
                pbb.kodeBayarPbb = value.getString("kode_bayar")
                pbb.wilayahPbb = value.getString("wilayah")
                pbb.areaPbb = value.getString("area")
                pbb.regex_pbb = value.getString("regex_pbb")
                pbb.gagal_pbb = value.getString("gagal_pbb")
                Setup.savePbb(context, pbb)

                // The pbb code list is built from kode_bayar, which has to be present or the
                // listener throws after the save.
                KodeExtension().setKodePbb(StringExtension().getKodePasca(pbb.kodeBayarPbb!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/bulk. It saves ten bulk fields. The bulk code list is the only
     * one here built from three strings together, through getKodeBulk.
     */
    val tagihBulk: Unit get() {
        val docRef = db!!.collection("tagih").document("bulk")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val bulk = TagihBulk()
                bulk.cek_bulk = value.getString("cek_bulk")
                bulk.bayar_bulk = value.getString("bayar_bulk")
                bulk.kode_bulk = value.getString("kode_bulk")
                bulk.nama_bulk = value.getString("nama_bulk")
                bulk.regexCekBulk = value.getString("regexCekBulk")
                bulk.gagal_bulk = value.getString("gagal_bulk")
                bulk.jenis_bulk = value.getString("jenis_bulk")
                bulk.formatcek_bulk = value.getString("formatcek_bulk")
                bulk.formatbayar_bulk = value.getString("formatbayar_bulk")
                bulk.trx_bulk = value.getString("trx_bulk")
                // The save happens before getKodeBulk. That call dereferences kode_bulk,
                // bayar_bulk and formatbayar_bulk, so if any one is missing the bulk settings are
                // saved but the bulk code list is not rebuilt.
                Setup.saveBulk(context, bulk)

                KodeExtension().setKodeBulk(StringExtension().getKodeBulk(
                    bulk.kode_bulk!!, bulk.bayar_bulk!!, bulk.formatbayar_bulk!!)
                )
            }
        }
    }

    /**
     * Registers a listener on tagih/pln. Its settings are saved with savePasca, and its codes go
     * to setKodePasca, so the pasca names in Setup and KodeExtension refer to this pln document.
     */
    val tagihPln: Unit get() {
        val docRef = db!!.collection("tagih").document("pln")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val tagihan = KodeTagihan()
                tagihan.kodeCekPasca = value.getString("kode_cek")
                tagihan.kodeBayarPasca = value.getString("kode_bayar")
                tagihan.namaAdminPasca = value.getString("admin")
                tagihan.regex_pln = value.getString("regex_pln")
                tagihan.gagal_pln = value.getString("gagal_pln")
                // Runs before kodeBayarPasca!!, so a missing kode_bayar still saves the other pln
                // settings.
                Setup.savePasca(context, tagihan)
                // set list kode pasca
                KodeExtension().setKodePasca(StringExtension().getKodePasca(tagihan.kodeBayarPasca!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/telkom. It saves the telkom settings and rebuilds the telkom
     * code list from kode_bayar.
     */
    val tagihTelkom: Unit get() {
        val docRef = db!!.collection("tagih").document("telkom")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val tagihan = KodeTagihan()
                tagihan.kodeCekTelkom = value.getString("kode_cek")
                // A missing kode_bayar becomes an empty string, so getKodePasca below receives ""
                // instead of the listener failing on null.
                tagihan.kodeBayarTelkom = value.getString("kode_bayar") ?: ""
                tagihan.regex_telkom = value.getString("regex_telkom")
                tagihan.gagal_telkom = value.getString("gagal_telkom")
                tagihan.namaTelkom = value.getString("nama_telkom")
                Setup.saveTelkom(context, tagihan)
                // set kode telkom
                KodeExtension().setKodeTelkom(StringExtension().getKodePasca(tagihan.kodeBayarTelkom!!))
            }
        }
    }

    /**
     * Registers a listener on downline/list. This listener and the three downline listeners below
     * only save their model. None of them builds a code list or touches the menu.
     */
    val kodeDownList: Unit get() {
        val docRef = db!!.collection("downline").document("list")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val list = KodeDownList()
                list.kode_ldl = value.getString("kode_ldl")
                list.kode_ldl2 = value.getString("kode_ldl2")
                list.kunci_ldl = value.getString("kunci_ldl")
                Setup.saveDownList(context, list)
            }
        }
    }

    /**
     * Registers a listener on downline/trf. Each snapshot saves the three transfer strings for
     * downlines through saveDownTrf.
     */
    val kodeDownTrf: Unit get() {
        val docRef = db!!.collection("downline").document("trf")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val trf = KodeDownTrf()
                trf.kunci_trf = value.getString("kunci_trf")
                trf.gagal_trf = value.getString("gagal_trf")
                trf.kode_trf = value.getString("kode_trf")
                Setup.saveDownTrf(context, trf)
            }
        }
    }

    /**
     * Registers a listener on downline/dft. Each snapshot saves the code, name and success strings
     * through saveDownDft.
     */
    val kodeDownDft: Unit get() {
        val docRef = db!!.collection("downline").document("dft")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val dft = KodeDownDft()
                dft.kode_dft = value.getString("kode_dft")
                dft.nama_dft = value.getString("nama_dft")
                dft.sukses_dft = value.getString("sukses_dft")
                Setup.saveDownDft(context, dft)
            }
        }
    }

    /**
     * Registers a listener on downline/mark. The two markup strings and their two key strings are
     * saved together with saveDownMark.
     */
    val kodeDownMark: Unit get() {
        val docRef = db!!.collection("downline").document("mark")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val mark = KodeDownMark()
                mark.ubah_markup1 = value.getString("ubah_markup1")
                mark.kunci_ubah = value.getString("kunci_ubah")
                mark.cek_markup1 = value.getString("cek_markup1")
                mark.kunci_cek = value.getString("kunci_cek")
                Setup.saveDownMark(context, mark)
            }
        }
    }

    /**
     * Registers a listener on harga/game. Both strings go through toString, so a missing
     * harga_game reaches getKodeCh as the text "null" instead of failing.
     */
    val hargaGame: Unit get() {
        val docRef = db!!.collection("harga").document("game")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val game = HargaGame()
                game.harga_game = value.getString("harga_game").toString()
                game.nama_game = value.getString("nama_game").toString()
                Setup.saveHargaGame(context, game)

                // Runs after the save, so the saved game prices and the games code list are
                // updated from the same snapshot.
                KodeExtension().setKodeGames(StringExtension().getKodeCh(game.harga_game))
            }
        }
    }

    /**
     * A plain function rather than a property, but it has the same effect: each call registers one
     * listener on regex/sukses. The three model objects are made per call and reused for every
     * snapshot.
     */
    fun getRegexSukses() {

        val regexInput = RegexInput()
        val trx = KunciTrx()
        val rgx_trx = KunciTrx()
        val docRef = db!!.collection("regex").document("sukses")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // One document feeds three separate saves, in this order: the success patterns,
                // the plain-text keys, and the regex keys. Every value goes through toString, so a
                // missing key is stored as "null".
                regexInput.regexSukses = value.getString("sukses").toString()
                regexInput.regexFisik = value.getString("fisik").toString()
                regexInput.regexDobel = value.getString("dobel").toString()
                Setup.saveSukses(context, regexInput)

                // The keys read here are plain words (tujuan_salah, pin_salah and so on). The same
                // meanings appear again below under keys with an rgx prefix.
                trx.tujuanSalah = value.getString("tujuan_salah").toString()
                trx.pinSalah = value.getString("pin_salah").toString()
                trx.saldoKurang = value.getString("saldo_kurang").toString()
                trx.gangguan = value.getString("gangguan").toString()
                trx.diproses = value.getString("diproses").toString()
                trx.masihDiproses = value.getString("masih_diproses").toString()
                trx.gagal = value.getString("gagal").toString()
                Setup.saveKunci(context, trx)

                // Regex variants of the keys above, saved separately with saveRgxKunci. Their
                // document keys add an rgx prefix to the plain key, for example "rgxgangguan" next
                // to "gangguan".
                rgx_trx.rgxTujuanSalah = value.getString("rgxtujuan_salah").toString()
                rgx_trx.rgxPinSalah = value.getString("rgxpin_salah").toString()
                rgx_trx.rgxSaldoKurang = value.getString("rgxsaldo_kurang").toString()
                rgx_trx.rgxGangguan = value.getString("rgxgangguan").toString()
                rgx_trx.rgxDiproses = value.getString("rgxdiproses").toString()
                rgx_trx.rgxMasihDiproses = value.getString("rgxmasih_diproses").toString()
                // The refund pattern is read from the key "rgxRefund", with that exact casing, and
                // it has no plain-text counterpart saved through saveKunci.
                rgx_trx.rgxRefund = value.getString("rgxRefund").toString()
                Setup.saveRgxKunci(context, rgx_trx)
            }
        }
    }

    /**
     * Registers a listener on setup/iklan. It saves five banner slots, each with a URL, text, tag
     * and psn string, plus a sixth URL, the banner color and the banner height. The IklanImage
     * object is reused across snapshots.
     */
    val iklan: Unit get() {
        val iklanImage = IklanImage()
        val docRef = db!!.collection("setup").document("iklan")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // menuModel.boo is cleared before the fields change and set again only after
                // saveIklan. If anything in between throws, it stays false.
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                // The URLs stay nullable, while the text, tag and psn strings below fall back to
                // "" when missing.
                iklanImage.url1 = value.getString("url1")
                iklanImage.url2 = value.getString("url2")
                iklanImage.url3 = value.getString("url3")
                iklanImage.url4 = value.getString("url4")
                iklanImage.url5 = value.getString("url5")
                iklanImage.text1 = value.getString("text1") ?: ""
                iklanImage.text2 = value.getString("text2") ?: ""
                iklanImage.text3 = value.getString("text3") ?: ""
                iklanImage.text4 = value.getString("text4") ?: ""
                iklanImage.text5 = value.getString("text5") ?: ""

                iklanImage.tag1 = value.getString("tag1") ?: ""
                iklanImage.tag2 = value.getString("tag2") ?: ""
                iklanImage.tag3 = value.getString("tag3") ?: ""
                iklanImage.tag4 = value.getString("tag4") ?: ""
                iklanImage.tag5 = value.getString("tag5") ?: ""
                iklanImage.psn1 = value.getString("psn1") ?: ""
                iklanImage.psn2 = value.getString("psn2") ?: ""
                iklanImage.psn3 = value.getString("psn3") ?: ""
                iklanImage.psn4 = value.getString("psn4") ?: ""
                iklanImage.psn5 = value.getString("psn5") ?: ""

                // The url6 key is stored in iklan6 rather than in a url6 property.
                iklanImage.iklan6 = value.getString("url6")
                // menuData dereferences this color with !! for every grid entry, so the grid
                // cannot be rebuilt until an iklan snapshot with iklanColor has been saved.
                iklanImage.iklanColor = value.getString("iklanColor")
                // The height is kept as a string, and "130" is saved when the field is absent.
                iklanImage.tinggi = value.getString("tinggi") ?: "130"

                Setup.saveIklan(context, iklanImage)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    val strukLogo: Unit get() {
        val docRef = db!!.collection("setup").document("logo")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val strukLogo = StrukLogo() // set logo struk
                strukLogo.logoUrl = value.getString("logoUrl")
                strukLogo.logoLay = value.getString("logoLay")
                strukLogo.akhiran = value.getString("akhiran")
                Setup.saveLogo(context, strukLogo)
            }
        }
    }

    /**
     * The "menu" document sets the switches, the "grid" document sets gridLay and backColor. Each
     * listener starts from the saved menu as it is when its snapshot arrives and saves the whole
     * object, so it keeps the other document's last fields, also those another registration saved.
     */
    val menu: Unit get() {
        // Registers the first of the two listeners that share the saved menu: this one on
        // setup/menu, the other on setup/grid.
        val docRef = db!!.collection("setup").document("menu")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val menu = Setup.getMenu(context)
                // The flag is cleared only after the saved menu has been read, and it is set true
                // again only after saveMenu. An exception in between leaves it false.
                ActivityMain.getInstance()?.menuModel?.setBoo(false)

                // A switch is changed only when the field holds a boolean. A missing field keeps
                // the switch's saved value.
                val pulsaGet = value.getBoolean("pulsa"); if (pulsaGet != null) {menu.isSwitcher_pulsagGet = pulsaGet }
                // For example, a document holding only pulsa false and kios true turns those two
                // switches to false and true, and the other 22 switches keep their saved values.
                val dataGet = value.getBoolean("data"); if (dataGet != null) {menu.isSwitcher_dataGet = dataGet }
                val paketGet = value.getBoolean("paket"); if (paketGet != null) {menu.isSwitcher_paketGet = paketGet }
                val vdataGet = value.getBoolean("vdata"); if (vdataGet != null) {menu.isSwitcher_vdataGet = vdataGet }
                val tokenGet = value.getBoolean("token"); if (tokenGet != null) {menu.isSwitcher_tokenGet = tokenGet }
                val plnGet = value.getBoolean("pln"); if (plnGet != null) {menu.isSwitcher_plnGet = plnGet }
                val bpjsGet = value.getBoolean("bpjs"); if (bpjsGet != null) {menu.isSwitcher_bpjsGet = bpjsGet }
                val telkomGet = value.getBoolean("telkom"); if (telkomGet != null) {menu.isSwitcher_telkomGet = telkomGet }
                val pdamGet = value.getBoolean("pdam"); if (pdamGet != null) {menu.isSwitcher_pdamGet = pdamGet }
                val walletGet = value.getBoolean("wallet"); if (walletGet != null) {menu.isSwitcher_walletGet = walletGet }
                // The key "game" sets isSwitcher_gamesGet; the other keys match their switch name
                // directly.
                val gameGet = value.getBoolean("game"); if (gameGet != null) {menu.isSwitcher_gamesGet = gameGet }
                val kreditGet = value.getBoolean("kredit"); if (kreditGet != null) {menu.isSwitcher_kreditGet = kreditGet }
                val tvGet = value.getBoolean("tv"); if (tvGet != null) {menu.isSwitcher_tvGet = tvGet }
                val bulkGet = value.getBoolean("bulk"); if (bulkGet != null) {menu.isSwitcher_bulkGet = bulkGet }
                val hpGet = value.getBoolean("hp");     if (hpGet != null) {menu.isSwitcher_hpGet = hpGet }
                val ecomGet = value.getBoolean("ecom"); if (ecomGet != null) {menu.isSwitcher_ecomGet = ecomGet }
                val vtvGet = value.getBoolean("vtv");   if (vtvGet != null) {menu.isSwitcher_vtvGet = vtvGet }
                val vtkGet = value.getBoolean("vtk");   if (vtkGet != null) {menu.isSwitcher_vtkGet = vtkGet }
                val pgnGet = value.getBoolean("pgn");   if (pgnGet != null) {menu.isSwitcher_pgnGet = pgnGet }
                val ppobGet = value.getBoolean("ppob"); if (ppobGet != null) {menu.isSwitcher_ppobGet = ppobGet }
                val kiosGet = value.getBoolean("kios"); if (kiosGet != null) {menu.isSwitcher_kiosGet = kiosGet }
                val digiGet = value.getBoolean("digi"); if (digiGet != null) {menu.isSwitcher_digiGet = digiGet }
                val onlyGet = value.getBoolean("only"); if (onlyGet != null) {menu.isSwitcher_onlyGet = onlyGet }
                val pbbGet = value.getBoolean("pbb");   if (pbbGet != null) {menu.isSwitcher_pbbGet = pbbGet }

                // Saves the whole menu object, so the gridLay and backColor read from the saved
                // menu above are written back unchanged.
                Setup.saveMenu(context, menu)
                AppLog.d("Listen GridLay" + value.getString("grid"))
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }

        // Saving the menu here also writes the switches last saved from the "menu" document.
        val docRef2 = db!!.collection("setup").document("grid")
        docRef2.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            // Unlike the switches, gridLay and backColor are overwritten on every snapshot, and a
            // missing field saves null.
            if (value != null && value.exists()) {
                val menu = Setup.getMenu(context)
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                menu.gridLay = value.getString("grid")
                menu.backColor = value.getString("backColor")
                Setup.saveMenu(context, menu)
                AppLog.d("Listen GridLay" + value.getString("grid"))
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Registers a listener on regex/saldo. The RegexSaldo object is reused across snapshots, and
     * its five saldo patterns are saved together.
     */
    val regexSaldo: Unit get() {
        val regexSaldo = RegexSaldo()
        val docRef = db!!.collection("regex").document("saldo")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // format_saldo is dereferenced before the save. If it is missing, the exception
                // comes before saveRegexSaldo, so none of the five saldo fields from this snapshot
                // is saved.
                regexSaldo.formatCekSaldo = value.getString("format_saldo")!!
                regexSaldo.regexCekSaldo = value.getString("cek_saldo")
                regexSaldo.regexGetSaldo = value.getString("get_saldo")
                regexSaldo.regexTambahSaldo = value.getString("tambah_saldo")
                regexSaldo.regexKurangSaldo = value.getString("kurang_saldo")
                Setup.saveRegexSaldo(context, regexSaldo)
            }
        }
    }

    /**
     * Registers listeners on setup/poin and setup/poin2, and both write the same PoinHadiah object
     * made here. Each save therefore carries the fields last set by either listener of this
     * registration.
     */
    val poinHadiah: Unit get() {
        val poinHadiah = PoinHadiah()
        val docRef = db!!.collection("setup").document("poin")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                poinHadiah.cekPoin = value.getString("cekPoin")
                poinHadiah.tukarPoin = value.getString("tukarPoin")
                poinHadiah.regexPoin = value.getString("regexPoin")
                poinHadiah.tukarSukses = value.getString("tukarSukses")
                poinHadiah.tukarGagal = value.getString("tukarGagal")
                poinHadiah.urlPoin1 = value.getString("urlPoin1")
                poinHadiah.urlPoin2 = value.getString("urlPoin2")
                poinHadiah.urlPoin3 = value.getString("urlPoin3")
                poinHadiah.urlPoin4 = value.getString("urlPoin4")
                poinHadiah.urlPoin5 = value.getString("urlPoin5")
                poinHadiah.smsPoin = value.getString("smsPoin")
                poinHadiah.tukarSaldo = value.getString("tukarSaldo")

                // Saves the twelve poin fields together with whatever isSwitchPoin the poin2
                // listener last put on the shared object, or the object's initial value if poin2
                // has not arrived yet.
                Setup.savePoin(context, poinHadiah)
            }
        }
        val docRef2 = db!!.collection("setup").document("poin2")
        docRef2.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // A missing or non-boolean-free field leaves isSwitchPoin as it was. For example,
                // if poin2 arrives first with switchPoin true, the save holds true with empty poin
                // fields, and the later poin snapshot saves its fields with that true kept.
                value.getBoolean("switchPoin")?.let { poinHadiah.isSwitchPoin = it }
                Setup.savePoin(context, poinHadiah)
            }
        }
    }

    /**
     * Registers a listener on setup/icon. It saves 24 icon URLs, one for each grid entry, with the
     * menu flag cleared while the fields change. The MenuIcon object is reused.
     */
    val menuIcon: Unit get() {
        val icon = MenuIcon()
        val docRef = db!!.collection("setup").document("icon")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)

                icon.pulsaUrl = value.getString("pulsaUrl")
                icon.dataUrl = value.getString("dataUrl")
                icon.paketUrl = value.getString("paketUrl")
                icon.vdataUrl = value.getString("vdataUrl")
                icon.tokenUrl = value.getString("tokenUrl")
                icon.plnUrl = value.getString("plnUrl")
                icon.bpjsUrl = value.getString("bpjsUrl")
                icon.telkomUrl = value.getString("telkomUrl")
                icon.pdamUrl = value.getString("pdamUrl")
                icon.walletUrl = value.getString("walletUrl")
                icon.gamesUrl = value.getString("gamesUrl")
                icon.hpUrl = value.getString("hpUrl")
                icon.kreditUrl = value.getString("kreditUrl")
                icon.tvUrl = value.getString("tvUrl")
                icon.bulkUrl = value.getString("bulkUrl")
                icon.ecomUrl = value.getString("ecomUrl")
                icon.vtvUrl = value.getString("vtvUrl")
                icon.vtkUrl = value.getString("vtkUrl")
                icon.pgnUrl = value.getString("pgnUrl")
                icon.ppobUrl = value.getString("ppobUrl")
                icon.kiosUrl = value.getString("kiosUrl")
                icon.digiUrl = value.getString("digiUrl")
                icon.onlyUrl = value.getString("onlyUrl")
                icon.pbbUrl = value.getString("pbbUrl")

                // menuData reads these URLs with !!, so any icon missing here makes a later
                // rebuild of the grid throw.
                Setup.saveIcon(context, icon)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Registers a listener on setup/nama_menu. It saves the 24 grid labels through saveMenuNama,
     * using a MenuMenu object separate from the one menuPos fills.
     */
    val menuNama: Unit get() {
        val menu = MenuMenu()
        val docRef = db!!.collection("setup").document("nama_menu")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                menu.pulsaText = value.getString("pulsaText")
                menu.dataText = value.getString("dataText")
                menu.paketText = value.getString("paketText")
                menu.vdataText = value.getString("vdataText")
                menu.tokenText = value.getString("tokenText")
                menu.plnText = value.getString("plnText")
                menu.bpjsText = value.getString("bpjsText")
                menu.telkomText = value.getString("telkomText")
                menu.pdamText = value.getString("pdamText")
                menu.walletText = value.getString("walletText")
                menu.gamesText = value.getString("gamesText")
                menu.hpText = value.getString("hpText")
                menu.kreditText = value.getString("kreditText")
                menu.tvText = value.getString("tvText")
                menu.bulkText = value.getString("bulkText")
                menu.ecomText = value.getString("ecomText")
                menu.vtvText = value.getString("vtvText")
                menu.vtkText = value.getString("vtkText")
                menu.pgnText = value.getString("pgnText")
                menu.ppobText = value.getString("ppobText")
                menu.kiosText = value.getString("kiosText")
                menu.digiText = value.getString("digiText")
                menu.onlyText = value.getString("onlyText")
                menu.pbbText = value.getString("pbbText")
                // Only the label fields are set on this object. menuData reads the labels back
                // from Setup, one entry at a time, and dereferences each with !!.
                Setup.saveMenuNama(context, menu)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Registers a listener on setup/pos_menu. It saves the 24 position strings and then reads
     * menuData to rebuild and store the sorted grid.
     */
    val menuPos: Unit get() {

        val menu = MenuMenu()
        val docRef = db!!.collection("setup").document("pos_menu")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                ActivityMain.getInstance()?.menuModel?.setBoo(false)
                // The positions are kept as strings here; menuData turns each one into an Int with
                // toInt.
                menu.pulsaPos = value.getString("pulsaPos")
                menu.dataPos = value.getString("dataPos")
                menu.paketPos = value.getString("paketPos")
                menu.vdataPos = value.getString("vdataPos")
                menu.tokenPos = value.getString("tokenPos")
                menu.plnPos = value.getString("plnPos")
                menu.bpjsPos = value.getString("bpjsPos")
                menu.telkomPos = value.getString("telkomPos")
                menu.pdamPos = value.getString("pdamPos")
                menu.walletPos = value.getString("walletPos")
                menu.gamesPos = value.getString("gamesPos")
                menu.hpPos = value.getString("hpPos")
                menu.kreditPos = value.getString("kreditPos")
                menu.tvPos = value.getString("tvPos")
                menu.bulkPos = value.getString("bulkPos")
                menu.ecomPos = value.getString("ecomPos")
                menu.vtvPos = value.getString("vtvPos")
                menu.vtkPos = value.getString("vtkPos")
                menu.pgnPos = value.getString("pgnPos")
                menu.ppobPos = value.getString("ppobPos")
                menu.kiosPos = value.getString("kiosPos")
                menu.digiPos = value.getString("digiPos")
                menu.onlyPos = value.getString("onlyPos")
                menu.pbbPos = value.getString("pbbPos")
                // Has to come before the menuData read on the next line, because menuData takes
                // every position from Setup.getMenuPos. Without the save, the rebuild would sort
                // by the previous positions.
                Setup.saveMenuPos(context, menu)
                // set gridlayout
                menuData
                // Reached only if menuData succeeded. A missing label, icon, color or position, or
                // a position that is not a whole number such as "2a", throws inside menuData, and
                // menuModel's flag then stays false.
                AppLog.d(menu.digiPos)
                ActivityMain.getInstance()?.menuModel?.setBoo(true)
            }
        }
    }

    /**
     * Registers a listener on setup/komisi. All four commission strings go through toString, so
     * missing keys are saved as "null".
     */
    val tukarKomisi: Unit get() {
        val komisi = TukarKomisi()
        val docRef = db!!.collection("setup").document("komisi")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                komisi.tukarSukses = value.getString("tukarSukses").toString()
                komisi.tukarGagal = value.getString("tukarGagal").toString()
                komisi.kodeTukar = value.getString("kodeTukar").toString()
                komisi.kodeTukar2 = value.getString("kodeTukar2").toString()
                Setup.saveKomisi(context, komisi)
            }
        }
    }

    /**
     * Registers a listener on setup/trx. Six PIN and check strings are saved together, and missing
     * keys are saved as null.
     */
    val setupTrx: Unit get() {
        val val_transaksi = SetupTrx()
        val docRef = db!!.collection("setup").document("trx")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val_transaksi.pin_sukses = value.getString("pin_sukses")
                val_transaksi.pin_gagal = value.getString("pin_gagal")
                val_transaksi.cek_trx = value.getString("cek_trx")
                val_transaksi.cek_trx2 = value.getString("cek_trx2")
                val_transaksi.cek_mutasi = value.getString("cek_mutasi")
                val_transaksi.pin_format = value.getString("pin_format")
                Setup.saveSetupTrx(context, val_transaksi)
            }
        }
    }

    /**
     * Registers a listener on tagih/digi. It saves eight digimax fields and derives the digi code
     * list from bayar_max.
     */
    val tagihDigi: Unit get() {
        val digimax = TagihDigimax()
        val docRef = db!!.collection("tagih").document("digi")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                digimax.cek_max = value.getString("cek_max")
                digimax.bayar_max = value.getString("bayar_max")
                digimax.nama_max = value.getString("nama_max")
                digimax.split_max = value.getString("split_max")
                digimax.regex_max = value.getString("regex_max")
                digimax.gagal_max = value.getString("gagal_max")
                digimax.format_max = value.getString("format_max")
                digimax.markup_max = value.getString("markup_max")
                // Saved before bayar_max!!, so a missing bayar_max updates the saved digimax
                // settings and then throws before setKodeDigi.
                Setup.saveDigi(context, digimax)
                // set kode digi
                KodeExtension().setKodeDigi(StringExtension().getKodePasca(digimax.bayar_max!!))
            }
        }
    }

    /**
     * Registers a listener on tagih/only. It mirrors tagihDigi with only_ keys, and its code list
     * comes from bayar_only.
     */
    val tagihOnly: Unit get() {
        val only = TagihOnly()
        val docRef = db!!.collection("tagih").document("only")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                only.cek_only = value.getString("cek_only")
                only.bayar_only = value.getString("bayar_only")
                only.nama_only = value.getString("nama_only")
                only.split_only = value.getString("split_only")
                only.regex_only = value.getString("regex_only")
                only.gagal_only = value.getString("gagal_only")
                only.format_only = value.getString("format_only")
                only.markup_only = value.getString("markup_only")
                Setup.saveOnly(context, only)
                // set kode only
                KodeExtension().setKodeOnly(StringExtension().getKodePasca(only.bayar_only!!))
            }
        }
    }

    /**
     * Registers a listener on setup/color. It saves three colors and a background URL, then asks
     * the main activity to apply them.
     */
    val styleColor: Unit get() {
        val color = StyleColor()
        val docRef = db!!.collection("setup").document("color")
        docRef.addSnapshotListener { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                color.back_color = value.getString("back_color")
                color.theme_color = value.getString("theme_color")
                color.title_color = value.getString("title_color")
                color.backUrl = value.getString("backUrl")
                Setup.saveStyleColor(context, color)
                // getInstance()!! throws when no main activity is available; the catch prints the
                // trace, so the saved colors still stand and are applied later by whatever reads
                // them.
                try {
                    ActivityMain.getInstance()!!.setBackColor()
                    ActivityMain.getInstance()!!.setNavColor()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Registers a listener on setup/format. The three account-edit formats fall back to "" when
     * missing, while format_trx may be null.
     */
    val formatTrx: Unit get() {
        val trx = FormatTrx()
        val docRef = db!!.collection("setup").document("format")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                trx.format_trx = value.getString("format_trx")
                trx.ubah_passip = value.getString("ubah_passip")?:""
                trx.reset_passip = value.getString("reset_passip")?:""
                trx.ubahNama = value.getString("ubahNama")?:""
                Setup.saveFormatTrx(context, trx)
                // format_trx is also copied into ActivityMain's mTransaksi, so code reading that
                // field sees the new format as soon as this snapshot arrives, without going
                // through Setup.
                ActivityMain.mTransaksi = trx.format_trx
            }
        }
    }

    /**
     * Registers a listener on setup/nama_server. Each snapshot saves the server name and address
     * strings.
     */
    val serverSetup: Unit get() {
        val setup = ServerSetup()
        val docRef = db!!.collection("setup").document("nama_server")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                setup.serverNama = value.getString("serverNama")
                setup.serverAlamat = value.getString("serverAlamat")
                Setup.saveServerSetup(context, setup)
            }
        }
    }

    /**
     * Registers a listener on setup/format_lap. It saves eight report strings: a format, list,
     * split and regex entry for mutasi and the same four for transaksi.
     */
    val formatLap: Unit get() {
        val lap = FormatLap()
        val docRef = db!!.collection("setup").document("format_lap")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                lap.format_mutasi = value.getString("format_mutasi")
                lap.format_transaksi = value.getString("format_transaksi")
                lap.list_mutasi = value.getString("list_mutasi")
                lap.list_transaksi = value.getString("list_transaksi")
                lap.split_mutasi = value.getString("split_mutasi")
                lap.split_transaksi = value.getString("split_transaksi")
                lap.regex_mutasi = value.getString("regex_mutasi")
                lap.regex_transaksi = value.getString("regex_transaksi")
                Setup.saveFormatLap(context, lap)
            }
        }
    }

    /**
     * Registers a listener on format/cek. Three strings are saved through Setup, while two
     * switches are stored separately through KodeExtension.
     */
    val formatCek: Unit get() {
        val cek = FormatCek()
        val docRef = db!!.collection("format").document("cek")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                cek.formatCek = value.getString("formatCek")
                cek.formatRgxCek = value.getString("formatRgxCek")
                cek.gagal = value.getString("gagal")
                Setup.saveFormatCek(context, cek)
                // When the booleans are missing they default to cekTrx true and blokTuj false, and
                // both are written on every snapshot, even when unchanged.
                val cekTrx = value.getBoolean("cekTrx") ?: true
                val blokTuj = value.getBoolean("blokTuj") ?: false
                KodeExtension().putBoolean("cekTrx", cekTrx)
                KodeExtension().putBoolean("blokTuj", blokTuj)
            }
        }
    }

    /**
     * Registers a listener on format/prefix. Seven operator prefix strings are saved through
     * savePrefix, which takes no context.
     */
    val prefix: Unit get() {
        val prefix = Prefix()
        val docRef = db!!.collection("format").document("prefix")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // Each prefix is dereferenced before the save. If any one of the seven keys is
                // missing, the exception comes before savePrefix, and none of this snapshot's
                // prefixes is saved.
                prefix.axisPrefix = value.getString("axisPrefix")!!
                prefix.indosatPrefix = value.getString("indosatPrefix")!!
                prefix.telkomselPrefix = value.getString("telkomselPrefix")!!
                prefix.threePrefix = value.getString("threePrefix")!!
                prefix.xlPrefix = value.getString("xlPrefix")!!
                prefix.smartPrefix = value.getString("smartPrefix")!!
                prefix.byuPrefix = value.getString("byuPrefix")!!
                Setup.savePrefix(prefix)
            }
        }
    }

    /**
     * Registers a listener on info/berita. Each new message is stored in the local news database
     * and shown as a notification. The database handle is fetched once per registration and reused
     * for every snapshot.
     */
    val infoBerita: Unit get() {
        val berita = DBBerita.getInstance(context)
        val docRef = db!!.collection("info").document("berita")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                // Cleared at the start of every snapshot and set true again only after a new
                // message is inserted. A repeated timestamp, a missing timestamp or an exception
                // leaves it false.
                ActivityMain.saldoModel!!.setSaldoData(false)
                val pesan = value.getString("pesan")
                // The server timestamp, not the message text, is the key used to tell whether a
                // message is new.
                val timestamp: Timestamp? = value.getTimestamp("timestamp") //dd/MM/yy HH:mm:ss
                // SimpleDateFormat without a locale uses the device's default locale and time
                // zone. The pattern gives two-digit day, month and year with a 24-hour time to the
                // second, and a new formatter is made for each snapshot.
                @SuppressLint("SimpleDateFormat")
                val sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss")
                if (timestamp != null) {
                    val date = sdf.format(timestamp.toDate())
                    AppLog.e(date)
                    // A failed lookup is logged and treated as not found, so the message is then
                    // inserted and notified as if it were new.
                    val beritaModel: Berita? = try {
                        berita!!.getBeritaByTgl(date)
                    } catch (e: Exception) {
                        AppLog.e(e.toString())
                        null
                    }
                    // Two different messages with timestamps in the same second format to the same
                    // text, so only the first is stored. A snapshot that is delivered again with
                    // the same timestamp is skipped the same way.
                    if (beritaModel == null) {
                        // Single quotes are doubled, which is the SQL string-literal escape; for
                        // example, it's becomes it''s. The notification shows the original text.
                        // The pesan field is required here.
                        val beritaInst = pesan!!.replace("'".toRegex(), "''")
                        berita!!.insertBerita(date, beritaInst)
                        // The notification uses the formatted date as its second argument and the
                        // unescaped message as its third.
                        ActivityMain.getInstance()
                            ?.sendNotification("Info / Berita", date, pesan)
                        ActivityMain.saldoModel!!.setSaldoData(true)
                    }
                }
            }
        }
    }

    /**
     * Registers a listener on info/bantuan. The help text is kept through KodeExtension under
     * "bantuan" rather than through Setup.
     */
    val infoBantuan: Unit get() {
        val docRef = db!!.collection("info").document("bantuan")
        docRef.addSnapshotListener(
        ) { value, error ->
            if (error != null) {
                AppLog.w("Listen failed.", error)
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val bantuan = value.getString("pesan")
                // A missing pesan leaves the stored help text unchanged instead of clearing it.
                bantuan?.let { KodeExtension().putString("bantuan", it) }
            }
        }
    }

    /**
     * Reading this property builds the home grid from what Setup has saved, sorts it by position,
     * and stores it through MenuExtension. It registers no listener; menuPos reads it after each
     * saved position change.
     */
    val menuData: Unit get() {
        val menu = ArrayList<MenuGrid>()
        // Each entry takes a label, a drawable id, an icon URL, the shared banner color, a
        // position, an activity name string and a switch. Every Setup getter is called again for
        // each entry, and each nullable value is dereferenced with !!.
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).pulsaText!!,
                0, Setup.getIcon(context).pulsaUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pulsaPos!!.toInt(),
                "PulsaActivity",
                Setup.getMenu(context).isSwitcher_pulsagGet,
            )
        )
        // The entries are added in a fixed order, but that order only breaks ties, since the sort
        // below orders them by position.
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).dataText!!, 0,
                Setup.getIcon(context).dataUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).dataPos!!.toInt(),
                "DataActivity", Setup.getMenu(context).isSwitcher_dataGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).paketText!!, 0,
                Setup.getIcon(context).paketUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).paketPos!!.toInt(),
                "PaketActivity", Setup.getMenu(context).isSwitcher_paketGet
            )
        )
        // The vdata label, icon, position and switch are paired with the string "VoucherActivity".
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).vdataText!!, 0,
                Setup.getIcon(context).vdataUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).vdataPos!!.toInt(),
                "VoucherActivity", Setup.getMenu(context).isSwitcher_vdataGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).tokenText!!, 0,
                Setup.getIcon(context).tokenUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).tokenPos!!.toInt(),
                "PraActivity", Setup.getMenu(context).isSwitcher_tokenGet
            )
        )
        // The pln entry passes "PascaActivity", in line with the pln document's codes going to
        // setKodePasca.
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).plnText!!,
                0, Setup.getIcon(context).plnUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).plnPos!!.toInt(),
                "PascaActivity", Setup.getMenu(context).isSwitcher_plnGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).bpjsText!!, 0,
                Setup.getIcon(context).bpjsUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).bpjsPos!!.toInt(),
                "BpjsActivity", Setup.getMenu(context).isSwitcher_bpjsGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).telkomText!!, 0,
                Setup.getIcon(context).telkomUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).telkomPos!!.toInt(),
                "TelkomActivity", Setup.getMenu(context).isSwitcher_telkomGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).pdamText!!, 0,
                Setup.getIcon(context).pdamUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pdamPos!!.toInt(),
                "PdamActivity", Setup.getMenu(context).isSwitcher_pdamGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).walletText!!, 0,
                Setup.getIcon(context).walletUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).walletPos!!.toInt(),
                "WalletActivity", Setup.getMenu(context).isSwitcher_walletGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).gamesText!!, 0,
                Setup.getIcon(context).gamesUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).gamesPos!!.toInt(),
                "GameActivity", Setup.getMenu(context).isSwitcher_gamesGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).kreditText!!, 0,
                Setup.getIcon(context).kreditUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).kreditPos!!.toInt(),
                "KreditActivity", Setup.getMenu(context).isSwitcher_kreditGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).tvText!!, 0,
                Setup.getIcon(context).tvUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).tvPos!!.toInt(),
                "TvActivity", Setup.getMenu(context).isSwitcher_tvGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).bulkText!!, 0,
                Setup.getIcon(context).bulkUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).bulkPos!!.toInt(),
                "BulkActivity", Setup.getMenu(context).isSwitcher_bulkGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).hpText!!, 0,
                Setup.getIcon(context).hpUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).hpPos!!.toInt(),
                "HpActivity", Setup.getMenu(context).isSwitcher_hpGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).ecomText!!, 0,
                Setup.getIcon(context).ecomUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).ecomPos!!.toInt(),
                "EcomActivity", Setup.getMenu(context).isSwitcher_ecomGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).vtvText!!, 0,
                Setup.getIcon(context).vtvUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).vtvPos!!.toInt(),
                "VtvActivity", Setup.getMenu(context).isSwitcher_vtvGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).vtkText!!, 0,
                Setup.getIcon(context).vtkUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).vtkPos!!.toInt(),
                "VtkActivity", Setup.getMenu(context).isSwitcher_vtkGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).pgnText!!, 0,
                Setup.getIcon(context).pgnUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pgnPos!!.toInt(),
                "PgnActivity", Setup.getMenu(context).isSwitcher_pgnGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).ppobText!!, 0,
                Setup.getIcon(context).ppobUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).ppobPos!!.toInt(),
                "PpobActivity", Setup.getMenu(context).isSwitcher_ppobGet
            )
        )
        // The pbb entry is added after ppob and before kios, so it comes before them when
        // positions are equal.
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).pbbText!!, 0,
                Setup.getIcon(context).pbbUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).pbbPos!!.toInt(),
                "PbbActivity", Setup.getMenu(context).isSwitcher_pbbGet
            )
        )
        // The kios entry is the only one that passes a drawable, R.drawable.kios, instead of 0.
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).kiosText!!, R.drawable.kios,
                Setup.getIcon(context).kiosUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).kiosPos!!.toInt(),
                "ActivityKiosMain", Setup.getMenu(context).isSwitcher_kiosGet
            )
        )
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).digiText!!, 0,
                Setup.getIcon(context).digiUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).digiPos!!.toInt(),
                "DigimaxActivity", Setup.getMenu(context).isSwitcher_digiGet
            )
        )
        // The last of 24 entries, one for each switch set by the menu listener.
        menu.add(
            MenuGrid(
                Setup.getMenuNama(context).onlyText!!, 0,
                Setup.getIcon(context).onlyUrl!!,
                Setup.getIklan(context).iklanColor!!,
                Setup.getMenuPos(context).onlyPos!!.toInt(),
                "OnlyActivity", Setup.getMenu(context).isSwitcher_onlyGet
            )
        )
        // Sorts by ascending position, and entries with equal positions keep the order they were
        // added in. For example, pulsaPos "3", dataPos "1" and paketPos "1" put data first, then
        // paket, then pulsa.
        menu.sortWith { lhs, rhs -> lhs.pos - rhs.pos }

        // Stores the list only when reading the stored menu data throws, which covers the first
        // run with nothing stored yet.
        try {
            MenuExtension().getMenuData()
            AppLog.d("e.message")
        } catch (e: Exception) {
            AppLog.d(e.message)
            MenuExtension().setMenuData(menu)
        }

        // Handles the second stored copy. If reading it throws, only the second copy is written.
        // Otherwise the first copy is compared with the new list as Gson JSON, and both copies are
        // rewritten only when they differ.
        try {
            MenuExtension().getMenuData2()
            // The comparison is on serialized text, so any change in label, icon, color, position,
            // activity name or switch, or in sort order, makes the two strings differ.
            val equals = Gson().toJson(MenuExtension().getMenuData()) == Gson().toJson(menu)
            AppLog.d(equals.toString())
            // When the lists match, neither copy is written again, so repeated snapshots with
            // unchanged settings do not rewrite the stored menu data.
            if (!equals) {
                AppLog.d("e.message")
                MenuExtension().setMenuData(menu)
                MenuExtension().setMenuData2(menu)
            }
        } catch (e: Exception) {
            AppLog.d(e.message)
            // Reached when the second copy cannot be read. The first copy is left as it was, since
            // the first try block has already handled a missing first copy.
            MenuExtension().setMenuData2(menu)
        }

    }

}
