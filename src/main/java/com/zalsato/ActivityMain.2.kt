package com.zalsato

import android.Manifest
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityMainBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.AutoCompleteContactTextView
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener,
    Observer<Contact> {

    private lateinit var binding: ActivityMainBinding
    private lateinit var formatcekSaldo: String
    private var typeIndex = 0
    private var gagalTrf: String? = null
    private var pinGagal: String? = null
    private var pinSalah: String? = null
    private var pinSukses: String? = null
    private var regexGagal: String? = null
    private var regexTiket: String? = null
    private var regextrf: String? = null
    private var rgxTiketBatal: String? = null
    private var ubahPassip: String? = null
    private var regexCekSaldo: String? = ""
    private var regexGetSaldo: String? = ""
    private var regexTambahSaldo: String? = ""
    private var regexKurangSaldo: String? = ""
    private var regexSukses: String? = ""
    private var regexFisik: String? = ""
    private var regexDobel: String? = ""
    private var tujuanSalah: String? = ""
    private var saldoKurang: String? = ""
    private var gangguan: String? = ""
    private var diproses: String? = ""
    private var masihDiproses: String? = ""
    private var rgxTujuanSalah: String? = ""
    private var rgxPinSalah: String? = ""
    private var rgxSaldoKurang: String? = ""
    private var rgxGangguan: String? = ""
    private var rgxDiproses: String? = ""
    private var rgxMasihDiproses: String? = ""
    private var rgxRefund: String? = ""
    private var tukarSukses: String? = ""
    private var tukarGagal: String? = ""
    private fun resetData() {
        formatcekSaldo = Setup.getRegexSaldo(this).formatCekSaldo.toString()
        regexCekSaldo = Setup.getRegexSaldo(this).regexCekSaldo
        regexGetSaldo = Setup.getRegexSaldo(this).regexGetSaldo
        regexTambahSaldo = Setup.getRegexSaldo(this).regexTambahSaldo
        regexKurangSaldo = Setup.getRegexSaldo(this).regexKurangSaldo
        regexSukses = Setup.getSukses(this).regexSukses
        regexFisik = Setup.getSukses(this).regexFisik
        regexDobel = Setup.getSukses(this).regexDobel
        tukarSukses = Setup.getKomisi(this).tukarSukses
        tukarGagal = Setup.getKomisi(this).tukarGagal
        setRegexCek(Setup.getCekHarga(this).regexCek.toString())
        regexGagal = Setup.getKunciTrx(this).gagal
        pinSalah = Setup.getKunciTrx(this).pinSalah
        tujuanSalah = Setup.getKunciTrx(this).tujuanSalah
        saldoKurang = Setup.getKunciTrx(this).saldoKurang
        gangguan = Setup.getKunciTrx(this).gangguan
        diproses = Setup.getKunciTrx(this).diproses
        masihDiproses = Setup.getKunciTrx(this).masihDiproses
        rgxTujuanSalah = Setup.getRgxKunci(this).rgxTujuanSalah
        rgxPinSalah = Setup.getRgxKunci(this).rgxPinSalah
        rgxSaldoKurang = Setup.getRgxKunci(this).rgxSaldoKurang
        rgxGangguan = Setup.getRgxKunci(this).rgxGangguan
        rgxDiproses = Setup.getRgxKunci(this).rgxDiproses
        rgxMasihDiproses = Setup.getRgxKunci(this).rgxMasihDiproses
        rgxRefund = Setup.getRgxKunci(this).rgxRefund

        pinSukses = Setup.getSetupTrx(this).pin_sukses
        pinGagal = Setup.getSetupTrx(this).pin_gagal
        formatTrx = Setup.getFormatTrx(this).format_trx
        ubahPassip = Setup.getFormatTrx(this).ubah_passip.toString()
        serverNama = Setup.getServerSetup(this).serverNama
        serverAlamat = Setup.getServerSetup(this).serverAlamat

        regextrf = Setup.getDownTrf(this).kunci_trf
        gagalTrf = Setup.getDownTrf(this).gagal_trf
        regexTiket = Setup.geTopup(this).tiketSukses
        rgxTiketBatal = Setup.geTopup(this).tiketBatal
        mTransaksi = formatTrx
        // Reference ids are used when the transaction format has a "[refid]" placeholder, and
        // always for the "IP" connection type.
        trxrefid = mTransaksi!!.contains("[refid]") || type == "IP"

        // cs_center is a comma-separated list, picked by the same domain index as the XMPP server
        // list. For "a,b" with index 1, csServer becomes "b".
        var cs = Setup.getXmppSetup(this).cs_center!!
        csSplit = cs.split(",".toRegex()).toTypedArray()
        typeIndex = Util.getLoginForm().domainSp
        if (cs.isNotEmpty()) {
            try {
                // An index past the end of the list throws here. cs then keeps the whole cs_center
                // text. When cs_center is empty, csServer keeps the value it already had.
                cs = csSplit!![typeIndex]
            } catch (e: Exception) {
                // falls back to the whole cs_center value
            }
            csServer = cs
        }
        host = Util.getLoginForm().host
    }

    private var formatTrx: String? = ""
    override fun onChanged(contact: Contact?) {
        val numOfUnread = contact!!.numOfUnread
        if (numOfUnread != "0") {
            binding.include.meow.setCount(CS_ID, numOfUnread)
        } else {
            binding.include.meow.clearCount(CS_ID)
        }
        sendNotification("CS Info", contact.lastyRcv, contact.lastyRcv)
    }

    /**
     * Once READ_CONTACTS is granted, EasyPermissions calls this method again. The 127 here must
     * match the request code passed below.
     */
    @AfterPermissionGranted(127)
    private fun setAutoTextView() {
        if (hasContactsPermissions()) {
            autoTextView = AutoCompleteContactTextView(this)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                127, Manifest.permission.READ_CONTACTS
            )
        }
    }

    fun setNavColor() {
        val style = Setup.getStyleColor(this)
        val title = style.title_color
        val theme = style.theme_color
        // Stored colors have no leading '#'. Color.parseColor throws IllegalArgumentException on
        // text it cannot parse.
        binding.include.meow.setBackgroundBottomColor(Color.parseColor("#$title"))
        binding.include.meow.setCircleColor(Color.parseColor("#$theme"))
    }

    private var serverNama: String? = null
    private var serverAlamat: String? = null
    override fun onStart() {
        super.onStart()
        setHeader()
    }

    private fun setHeader() {
        val headerView = binding.drawView.getHeaderView(0)
        // Header texts are only replaced when set, so empty values leave the layout defaults.
        if (!TextUtils.isEmpty(serverNama)) {
            (headerView.findViewById<View>(R.id.nama_server) as TextView).text = serverNama
        }
        if (!TextUtils.isEmpty(serverAlamat)) {
            (headerView.findViewById<View>(R.id.alamat_server) as TextView).text = serverAlamat
        }
    }

    /**
     * Reading this property sends the balance check. Its getter has side effects.
     */
    val saldo: Unit
        get() {
            val mpin = Util.getPin()
            // This writes over the field. After the first read "[pin]" is gone, so later reads
            // send the same text until resetData runs again.
            formatcekSaldo = formatcekSaldo.replace("[pin]", mpin.pin_trx!!)
            // An "IP" connection sends without a chat. XMPP needs an open chat first, or nothing
            // is sent.
            if (!(type == "IP") && mChat == null) return
            sendChat(this, formatcekSaldo)
        }

    private fun sambung() {
        if (type != "IP") {
            sambungXmpp()
        }
    }

    private fun sambungXmpp() {
        val domain = Util.getLoginForm().domain
        // mContact and mChat live in the companion. They are built only on the first connect and
        // reused by later instances.
        if (mContact == null) {
            try {
                val xmpp = Setup.getXmppSetup(this)
                val servers = xmpp.namaServer!!.split(",").toTypedArray()
                // An index past the server list throws before mContact is set. The catch logs it,
                // and the next call tries again.
                val server = servers[typeIndex]
                mContact = XMPPClient.getInstance().getFriend(server)
                mChat = XMPPClient.getInstance().getChat(lifecycle, mContact)
                // menampilkan status presnece
                XMPPClient.getInstance().getPresenceListener(mContact)
                if (!XMPPClient.getInstance().isSubscribed(mContact)) {
                    XMPPClient.getInstance().sendSubscribed(mContact)
                }
                AppLog.d(mChat.toString())

                setupChat()
                BaseActivity.bv!!.setBoo(true)
                if (domain!!.contains("biss")) {
                    showchangePassword()
                } else if (type.lowercase(Locale.ROOT).contains("biss")) {
                    showchangePassword()
                }
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }
        } else {
            if (mChat != null) {
                AppLog.d(mChat.toString())
                // menampilkan status presnece
                XMPPClient.getInstance().getPresenceListener(mContact)
                if (!XMPPClient.getInstance().isSubscribed(mContact)) {
                    XMPPClient.getInstance().sendSubscribed(mContact)
                }
                setupChat()
                BaseActivity.bv!!.setBoo(true)
                if (domain!!.contains("biss")) {
                    showchangePassword()
                } else if (type.lowercase(Locale.ROOT).contains("biss")) {
                    showchangePassword()
                }
            }
        }
        try {
            if (csServer == null || csServer!!.isEmpty()) return
            // A value starting with "http" is not an XMPP contact, so no unread badge is tracked.
            if (csServer!!.startsWith("http")) return
            if (type == "IP") return
            // Detach from the previous CS contact before switching. Otherwise this activity would
            // stay an observer of a contact it no longer shows.
            if (csContact != null) {
                csContact!!.removeObserver(this)
            }
            csContact = XMPPClient.getInstance().getFriend(csServer!!)
            AppLog.d(csContact.toString())
            csContact!!.addObserver(this)
            val unread = csContact!!.numOfUnread
            AppLog.d(unread.toString())
            // The unread count is a string, compared with "0" just as in onChanged.
            if (unread != "0") {
                binding.include.meow.setCount(CS_ID, unread)
            } else {
                binding.include.meow.clearCount(CS_ID)
            }
        } catch (ex: Exception) {
            AppLog.d(ex.toString())
        }
    }

    private fun sambungIp() {
        if (type == "IP") {
            AppLog.d(connectes.toString())
            if (connectes) {

                BaseActivity.bv!!.setBoo(true)
                val aBoolean = intent.getBooleanExtra("IP", false)
                if (aBoolean) {
                    saldo
                }
            }
        }
    }

    fun setupChat() {
        AppLog.d("---ONSETUP--")
        // Messages that came in before the listener existed are replayed first. Clearing them
        // afterwards keeps them from being handled twice.
        for (message in mChat!!.offlinemessage) {
            val mData = message.body
            setupRcv(mData)
        }
        mChat!!.clearOfflinemessage()
        mChat!!.setOnReceivedListener(lifecycle) { message ->
            val mData =
                message!!.body
            setupRcv(mData)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        // csContact is static and outlives this activity, so the observer must be removed here.
        if (csContact != null) {
            csContact!!.removeObserver(this)
        }
    }

    companion object {
        /**
         * The same id is used to set and to clear the CS unread badge on the bottom bar.
         */
        private const val CS_ID = 4
        var type: String = "XMPP"
        private var instance: ActivityMain? = null

        var mTransaksi: String? = null
        var trxrefid = false
        private var host: String? = null
        private var csSplit: Array<String>? = null
        var mContact: Contact? = null
        private var mChat: ChatClient? = null
        var csContact: Contact? = null
        private var csServer: String? = null
        private var autoTextView: AutoCompleteContactTextView? = null
    }
}
