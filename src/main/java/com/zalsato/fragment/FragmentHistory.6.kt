package com.zalsato.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogDobelBinding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.isAvailable
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvorio.xmppsdk.utils.AppLog
import com.talvorio.xmppsdk.xmpp.XMPPClient

class FragmentHistory : BaseFragment(), TextWatcher {

    private var counterGet: String = ""
    private var formatComplen: String? = null

    private var context1: Context? = null

    companion object

    private fun dialogComplen(pesantrx: String, listKomplen: ArrayList<String>, listCsKomplen: ArrayList<String>) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val dialogView = DialogComplenBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        val adapter =
            ArrayAdapterCs(layoutInflater).setNewInstance(listCsKomplen) as ArrayAdapterCs

        dialogView.layoutCs.setHeading("Jalur komplen", "Pesan TRX id")
        dialogView.listCs.adapter = adapter
        dialogView.listCs.isLinear(context1!!, true)
        dialogView.pesanKomplen.hint = "Pesan TRX $pesantrx"
        dialogView.pesanKomplen.requestFocus()
        dialogView.buttonKomplen.setOnClickListener {
            var pesanSend = ""
            val pesanComplen = dialogView.pesanKomplen.text.toString()
            // The flag is set before any channel is chosen, even if the picker is later cancelled.
            ActivityMain.isComplen = true

            // A blank note sends only the TRX text; otherwise the note follows after an empty
            // line.
            if (pesanComplen.isNotEmpty()) pesanSend = "\n\n$pesanComplen"
            pesanSend = pesantrx + pesanSend

            if (listKomplen.size > 1) {
                // several complaint channels: let the user pick one
                val mdialog = MaterialAlertDialogBuilder(context1!!).create()
                val mbinding = DialogListCsBinding.inflate(layoutInflater)
                mdialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                mbinding.listCs.adapter = adapter
                // Two channels give two columns; three or more give three.
                val span = if (listKomplen.size > 2) 3 else 2
                mbinding.listCs.layoutManager = GridLayoutManager(context1!!, span)
                mbinding.title.text = "Pilih Jalur Komplen"
                mdialog.setView(mbinding.root)
                mdialog.show()
                // The message is taken when the button is pressed, so later edits to the field do
                // not change what the picker sends.
                val text = pesanSend
                adapter.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onDelClick(data: String, position: Int) {
                        // listKomplen and listCsKomplen are parallel lists, and the adapter is
                        // built from listCsKomplen, so a clicked position picks the channel name
                        // and its address at the same index.
                        val cs = listKomplen[position]
                        val addres = listCsKomplen[position]
                        complenSend(cs, addres, text)
                        mdialog.dismiss()
                    }
                })
            } else {
                // With one channel the picker is skipped and index 0 is used directly, so
                // listKomplen and listCsKomplen must not be empty here.
                complenSend(listKomplen[0], listCsKomplen[0], pesanSend)
            }
            // The compose dialog closes as soon as the picker opens; the picker then works on its
            // own.
            dialog.dismiss()
        }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    internal fun complenSend(jalur: String, addres: String, pesanSend: String) {
        // Chat and server are matched exactly, WhatsApp by substring; any other channel name does
        // nothing.
        when {
            jalur == "Chat CS" -> {
                val friend = XMPPClient.getInstance().getFriend(addres)
                val chat = XMPPClient.getInstance().getChat(lifecycle, friend)
                // A failed send is only printed and is not retried or shown to the user.
                try { chat.send(pesanSend) } catch (e: Exception) { e.printStackTrace() }
            }
            jalur.contains("Whatsapp CS") -> {
                // keep only the digits of the number
                val nohp = Regex("\\D+").replace(addres, "")
                val i = Intent(Intent.ACTION_MAIN)
                i.action = Intent.ACTION_VIEW
                val sendWaComplen = "https://api.whatsapp.com/send?phone=$nohp&text=$pesanSend"
                AppLog.d(sendWaComplen)
                i.data = Uri.parse(sendWaComplen)
                // com.whatsapp is checked before com.whatsapp.w4b, so only one of them is passed
                // to isAvailable(i, ...); the chooser is shown in every case.
                if (isAvailable("com.whatsapp")) {
                    isAvailable(i, "com.whatsapp")
                } else if (isAvailable("com.whatsapp.w4b")) {
                    isAvailable(i, "com.whatsapp.w4b")
                }
                startActivity(
                    Intent.createChooser(
                        i,
                        "Pilih Aplikasi Whatsapp"
                    )
                )
            }
            jalur == "Server Center" -> {
                ActivityMain.getInstance()!!.sendChat(context1!!, "${formatComplen}\n$pesanSend")
            }
        }
    }

    private fun dialogTransaksi(dataHistory: DataHistory) {
        // harga may hold several values separated by "/": show the first one
        val mharga = if (dataHistory.harga!!.contains("/"))
            try { dataHistory.harga!!.split("/".toRegex())[0] } catch (e: Exception) {
                "0"
            }
        else
            dataHistory.harga!!

        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val view = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        // In trxrefid mode the counter is hidden; otherwise it starts at 1.
        view.counterLay.visibility = if (ActivityMain.trxrefid) View.GONE else View.VISIBLE
        view.counter.startCounterValue = "1"
        view.saldo.setText(R.string.rp4)
        view.saldo.append(Util.getSaldo())
        view.namaProduk.text = dataHistory.kode
        view.noTujuan.text = dataHistory.nomor
        view.harga.text = mharga

        view.kirim.setOnClickListener {
            // The counter is read when Kirim is pressed and is kept in counterGet.
            counterGet = view.counter.counterValue
            // If Util.getPinB() is true, the PIN from Util.getPin() is used without asking;
            // otherwise a PIN dialog is shown.
            if (Util.getPinB()) openTrxKirim(
                dataHistory.kode, dataHistory.nomor,
                Util.getPin().pin_trx, dataHistory.harga!!, "",
                dataHistory.idproduk, counterGet
            )
            else {
                dialogTrxPin(
                    dataHistory.kode,
                    dataHistory.nomor,
                    dataHistory.harga!!,
                    "",
                    dataHistory.idproduk,
                    counterGet
                )
            }
            dialog.dismiss()
        }
        view.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(view.root)
        dialog.show()
    }

    private fun openDialogDobel(dataHistory: DataHistory, coun: Int) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val viewD = DialogDobelBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        if (!ActivityMain.trxrefid) {
            viewD.counterLay.visibility = View.VISIBLE
            viewD.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            viewD.counter.startCounterValue =
                coun.toString()
        }

        viewD.status.text = dataHistory.status
        viewD.tgl.text = dataHistory.tgl
        viewD.namaProduk.text = dataHistory.kode
        viewD.noTujuan.text = dataHistory.nomor
        viewD.sn.text = dataHistory.sn
        val mharga = if (dataHistory.harga!!.contains("/"))
            try { dataHistory.harga!!.split("/".toRegex())[0] } catch (e: Exception) {
                "0"
            }
        else
            dataHistory.harga!!
        viewD.harga.text = mharga

        viewD.lanjut.setOnClickListener {
            // In trxrefid mode the hidden counter is ignored and the count passed in is used;
            // otherwise the value the user edited is used.
            val coun = if (ActivityMain.trxrefid) coun.toString() else viewD.counter.counterValue
            if (Util.getPinB()) openTrxKirim(
                dataHistory.kode,
                dataHistory.nomor,
                Util.getPin().pin_trx,
                dataHistory.harga!!,
                counter = coun,
                produk = "",
                idProduk = dataHistory.idproduk
            )
            else {
                dialogTrxPin(
                    dataHistory.kode,
                    dataHistory.nomor,
                    dataHistory.harga!!,
                    counter = coun,
                    produk = "",
                    idProduk = dataHistory.idproduk
                )
            }
            dialog.dismiss()
        }
        viewD.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(viewD.root)
        dialog.show()
    }

    fun dialogTrxPin(kode: String?, tujuan: String?, harga: String, produk: String?, idProduk: String?, counter: String?) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val view = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        view.kirim.setOnClickListener {
            val pin = view.pin.text.toString()
            // An empty PIN keeps the dialog open with an error, and nothing is sent.
            if (!TextUtils.isEmpty(pin)) {
                openTrxKirim(kode, tujuan, pin, harga, produk, idProduk, counter)
                dialog.dismiss()
            } else { view.pin.error = "Empty" }
        }
        view.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(view.root)
        dialog.show()
    }

    private fun dialogSendPin(mkode_produk: String, mtujuan: String, mIdProduk: String, mreffid: String) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val viewPin = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        viewPin.kirim.setOnClickListener {
            val pin = viewPin.pin.text.toString()
            if (!TextUtils.isEmpty(pin)) {
                ActivityMain.getInstance()!!
                    .sendCekTrx(mkode_produk, mtujuan, pin, "", mIdProduk, mreffid)
                dialog.dismiss()
            } else { viewPin.pin.error = "Empty" }
        }
        viewPin.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(viewPin.root)
        dialog.show()
    }


}
