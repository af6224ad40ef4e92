package com.zalsato

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zalsato.base.MyConnection
import com.zalsato.base.MyToast
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.navigation.NavigationView
import com.talvorio.xmppsdk.chatclient.ChatClient
import com.talvorio.xmppsdk.models.Contact
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient
import java.text.SimpleDateFormat

class ActivityMain : XMPPActivity(), NavigationView.OnNavigationItemSelectedListener, Observer<Contact> {

    fun sendChatTrx(
        mkode_produk: String,
        mtujuan: String,
        mPin: String?,
        mcounter: String,
        mIdProduk: String,
        mreffid: String,
        mdate: String
    ) {
        var kode_produk = mkode_produk
        var enduser = mIdProduk
        var reff_id = mreffid
        var qty: String

        AppLog.d("trxid = $mreffid")
        // With an empty mIdProduk no template is loaded here. The current mTransaksi is used, so
        // it must already hold a template before this call.
        if (mIdProduk.isEmpty()) {
            enduser = ""
        } else {
            val plainDigit = mIdProduk.replace("\\D+".toRegex(), "")
            // More than 8 digits and a leading "08" select the token template and keep the id as
            // enduser. Any other id selects format_max and blanks enduser.
            if (plainDigit.length > 8 && mIdProduk.startsWith("08")) {
                mTransaksi = Setup.getHargaToken(this@ActivityMain).formatToken
            } else {
                mTransaksi = Setup.getDigi(this@ActivityMain).format_max
                enduser = ""
            }
        }
        // The counter placeholder is dropped together with its separator when the code has a "."
        // or there is no counter and no reference. Only the first matching separator form is
        // removed.
        if (mkode_produk.contains(".") || ((mcounter == "" || mcounter == "0") && mreffid == "0")) {
            if (mTransaksi!!.contains(".[counter]")) {
                mTransaksi = mTransaksi!!.replace(".[counter]", "")
            } else if (mTransaksi!!.contains(" [counter]")) {
                mTransaksi = mTransaksi!!.replace(" [counter]", "")
            } else if (mTransaksi!!.contains("*[counter]")) {
                mTransaksi = mTransaksi!!.replace("*[counter]", "")
            } else if (mTransaksi!!.contains("#[counter]")) {
                mTransaksi = mTransaksi!!.replace("#[counter]", "")
            } else if (mTransaksi!!.contains(",[counter]")) {
                mTransaksi = mTransaksi!!.replace(",[counter]", "")
            }
        }
        if (mkode_produk.contains("*") || mkode_produk.contains("#")) {
            val delim = "[*#]"
            AppLog.d("$mkode_produk 1")
            // "ABC*5" or "ABC#5" gives kode_produk "ABC" and qty "5". A code with nothing after
            // the delimiter gives an empty qty.
            kode_produk = mkode_produk.split(delim.toRegex()).toTypedArray()[0]
            qty = mkode_produk.split(delim.toRegex()).toTypedArray()[1]
            // A quantity switches to the format_only or trx_bulk template, which replaces any
            // template whose counter was stripped above. If trx_bulk is null and mIdProduk is
            // empty, the current mTransaksi is kept.
            if (!mIdProduk.isEmpty()) {
                mTransaksi = Setup.getOnly(this@ActivityMain).format_only
            } else if (Setup.getBulk(this@ActivityMain).trx_bulk != null) {
                mTransaksi = Setup.getBulk(this@ActivityMain).trx_bulk
            }
        } else {
            qty = "1"
        }
        AppLog.d(mTransaksi!!)
        val sdfid = sdfid
        val date = dateFromString(mdate, dateFormat)
        val tglTrx = sdfid.format(date!!)
        val chartId = KodeExtension().getString("chartId", "")
        // A non-"0" reference gets the transaction date as a yyMMdd prefix. A date parsed with
        // dd/MM/yy HH:mm:ss becomes year, month, day, followed by mreffid.
        if (mreffid != "0") reff_id = tglTrx + mreffid


        mTransaksi = mTransaksi!!.replace("[kodeproduk]", kode_produk)
        mTransaksi = mTransaksi!!.replace("[tujuan]", mtujuan)
        // Any [counter] still present after the stripping above is filled with mcounter, even when
        // mcounter is empty.
        mTransaksi = mTransaksi!!.replace("[counter]", mcounter)
        mTransaksi = mTransaksi!!.replace("[refid]", reff_id)
        mTransaksi = mTransaksi!!.replace("[enduser]", enduser)
        mTransaksi = mTransaksi!!.replace("[idproduk]", mIdProduk)
        // A null mPin throws here, after the template has been partly filled.
        mTransaksi = mTransaksi!!.replace("[pin]", mPin!!)
        mTransaksi = mTransaksi!!.replace("[qty]", qty)
        // The IP path sends the separate fields, with chartId in front of the reference, not the
        // filled-in template.
        if (type == "IP") {
            sendIpTrx(kode_produk, mtujuan, chartId+reff_id, enduser, mIdProduk, mcounter, qty)
            mTransaksi = formatTrx1
        } else if (connectes) {
            XMPPClient.getInstance().getAvailable(mContact)
            // Only ONLINE sends. OFFLINE and UNSUBSCIBE only show a message, and mTransaksi keeps
            // the filled-in text.
            when (presenceState) {
                "SUBSCIBE" -> presenceState == "SUBSCIBE"
                "ONLINE" -> {
                    mChat!!.send(mTransaksi)
                    mTransaksi = formatTrx1
                }
                "OFFLINE" -> {


                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                "UNSUBSCIBE" -> {
                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nAkun belum di PARALLEL",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    parallelDialog(this@ActivityMain)
                }
            }
        } else {
            // Without a connection nothing is sent, and the connect dialog is shown for the stored
            // login host.
            host = Util.getLoginForm().host
            MyConnection.connectDialog(host!!, this@ActivityMain)
        }
    }

    /**
     * This differs from sendChatTrx in three ways. The counter is stripped only for an empty
     * mcounter with reference "0", and not for a "." code. The reference is used without a date
     * prefix, and without chartId on the IP path.
     */
    fun sendCekTrx(
        mkode_produk: String,
        mtujuan: String,
        mPin: String?,
        mcounter: String,
        mIdProduk: String,
        mreffid: String
    ) {
        var kode_produk = mkode_produk
        var enduser = mIdProduk
        var qty: String
        AppLog.d("trxid = $mreffid")
        if (mIdProduk.length > 0) {
            val plainDigit = mIdProduk.replace("\\D+".toRegex(), "")
            if (plainDigit.length > 8 && mIdProduk.startsWith("08")) {
                mTransaksi = Setup.getHargaToken(this@ActivityMain).formatToken
            } else {
                mTransaksi = Setup.getDigi(this@ActivityMain).format_max
                enduser = ""
            }
        } else {
            enduser = ""
        }
        if (mcounter == "" && mreffid == "0") {
            if (mTransaksi!!.contains(".[counter]")) {
                mTransaksi = mTransaksi!!.replace(".[counter]", "")
            } else if (mTransaksi!!.contains(" [counter]")) {
                mTransaksi = mTransaksi!!.replace(" [counter]", "")
            } else if (mTransaksi!!.contains("*[counter]")) {
                mTransaksi = mTransaksi!!.replace("*[counter]", "")
            } else if (mTransaksi!!.contains("#[counter]")) {
                mTransaksi = mTransaksi!!.replace("#[counter]", "")
            } else if (mTransaksi!!.contains(",[counter]")) {
                mTransaksi = mTransaksi!!.replace(",[counter]", "")
            }
        }
        if (mkode_produk.contains("*") || mkode_produk.contains("#")) {
            val delim = "[*#]"
            AppLog.d("$mkode_produk 1")
            kode_produk = mkode_produk.split(delim.toRegex()).toTypedArray()[0]
            qty = mkode_produk.split(delim.toRegex()).toTypedArray()[1]
            if (mIdProduk.length > 0) {
                mTransaksi = Setup.getOnly(this@ActivityMain).format_only
            } else if (Setup.getBulk(this@ActivityMain).trx_bulk != null) {
                mTransaksi = Setup.getBulk(this@ActivityMain).trx_bulk
            }
        } else {
            qty = "1"
        }
        AppLog.d(mTransaksi)
        mTransaksi = mTransaksi!!.replace("[kodeproduk]", kode_produk)
        mTransaksi = mTransaksi!!.replace("[tujuan]", mtujuan)
        mTransaksi = mTransaksi!!.replace("[counter]", mcounter)
        mTransaksi = mTransaksi!!.replace("[refid]", mreffid)
        mTransaksi = mTransaksi!!.replace("[enduser]", enduser)
        mTransaksi = mTransaksi!!.replace("[idproduk]", mIdProduk)
        mTransaksi = mTransaksi!!.replace("[pin]", mPin!!)
        mTransaksi = mTransaksi!!.replace("[qty]", qty)
        if (type == "IP") {
            sendIpTrx(kode_produk, mtujuan, mreffid, enduser, mIdProduk, mcounter, qty)
            mTransaksi = formatTrx1
        } else if (connectes) {
            XMPPClient.getInstance().getAvailable(mContact)
            when (presenceState) {
                "SUBSCIBE" -> presenceState == "SUBSCIBE"
                "ONLINE" -> {
                    mChat!!.send(mTransaksi)
                    mTransaksi = formatTrx1
                }
                "OFFLINE" -> {
                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                "UNSUBSCIBE" -> {
                    MyToast.makeText(
                        this@ActivityMain,
                        "Pesan tidak terkirim\nAkun belum di PARALLEL",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    parallelDialog(this@ActivityMain)
                }
            }
        } else {
            host = Util.getLoginForm().host
            MyConnection.connectDialog(host!!, this@ActivityMain)
        }
    }

    /**
     * These are shared by every instance, so the template and chat state carry over between calls
     * and activities.
     */
    companion object {
        private var host: String? = null
        private var mChat: ChatClient? = null
        @JvmField
        var mContact: Contact? = null
        @JvmField
        var mTransaksi: String? = null

        private var presenceState = ""

        @JvmField
        var type = "XMPP"
    }

    private var dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")

    private var sdfid = SimpleDateFormat("yyMMdd")

    private var formatTrx1 = ""

}
