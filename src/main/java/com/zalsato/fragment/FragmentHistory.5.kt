package com.zalsato.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogHistoryBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.extra.getToday
import com.zalsato.extra.isWa
import com.zalsato.utils.Pin
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.DecimalFormat

class FragmentHistory : BaseFragment(), TextWatcher {
    private var context1: Context? = null
    private var csServer: String? = null
    private var csSplit: Array<String>? = null
    private var formatComplen: String? = null
    private var decimalFormat = DecimalFormat("#,###,###,###,###")

    /**
     * Non-digits are stripped before copying, so "123-456 789" is copied as "123456789". The
     * target number and SN are copied unchanged.
     */
    private fun showDialogHistoryLambda21(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.man.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda22(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bca.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda23(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bni.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda24(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bri.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda25(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bsi.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda26(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.man1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda27(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bca1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda28(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bni1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda29(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(
            fragment.context1!!,
            dialogView.bri1.getText().toString().replace("\\D+".toRegex(), "")
        )
    }

    private fun showDialogHistoryLambda30(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(fragment.context1!!, dialogView.noTujuan.getText().toString())
    }

    private fun showDialogHistoryLambda31(fragment: FragmentHistory, dialogView: DialogHistoryBinding, view: View) {
        fragment.salin(fragment.context1!!, dialogView.sn.getText().toString())
    }

    private fun showDialogHistoryLambda32(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.dialogJual(fragment.context1!!, history)
        dialog.dismiss()
    }

    private fun showDialogHistoryLambda33(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun showDialogHistoryLambda34(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.sentToUtang(history)
        dialog.dismiss()
    }

    private fun showDialogHistoryLambda35(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.sentToCetak(history)
        dialog.dismiss()
    }

    private fun showDialogHistoryLambda38(history: DataHistory, z: Boolean, s: String?, fragment: FragmentHistory, z1: Boolean, dialog: AlertDialog, view: View) {
        val idproduk = history.idproduk
        // An idproduk of "0" is sent as an empty string rather than as "0".
        val idProduk: String? = if (idproduk == "0") "" else idproduk
        // When z is set this runs sendCekTrx, otherwise z1 goes to openCekTrxKirim. With neither
        // set, the dialog is only dismissed.
        if (z) {
            // A stored PIN is used directly when Util.getPinB() is true. Otherwise the user is
            // asked for one first.
            if (Util.getPinB()) {
                val pinSet: Pin = Util.getPin()
                ActivityMain.getInstance()!!.sendCekTrx(
                    history.kode!!,
                    history.nomor!!,
                    pinSet.pin_trx,
                    "",
                    idProduk!!,
                    s!!
                )
            } else {
                fragment.dialogSendPin(history.kode!!, history.nomor!!, idProduk!!, s!!)
            }
        } else if (z1) {
            if (Util.getPinB()) {
                val pin = Util.getPin().pin_trx.toString()
                fragment.openCekTrxKirim(history, pin)
            } else {
                // Ask for the PIN before resending the transaction
                val material: AlertDialog = MaterialAlertDialogBuilder(fragment.context1!!).create()
                val inflate: DialogPinBinding = DialogPinBinding.inflate(
                    fragment.getLayoutInflater()
                )

                // The window background is made transparent so only the inflated layout is drawn.
                material.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                inflate.kirim.setOnClickListener(View.OnClickListener { view: View ->
                    val str = inflate.pin.text.toString()
                    // An empty PIN keeps the dialog open with an error instead of sending.
                    if (!TextUtils.isEmpty(str)) {
                        fragment.openCekTrxKirim(history, str)
                        material.dismiss()
                    } else {
                        inflate.pin.error = "Empty"
                    }
                })
                inflate.batal.setOnClickListener(View.OnClickListener { view: View? ->
                    material.dismiss()
                })
                material.setView(inflate.getRoot())
                material.show()
            }
        }
        dialog.dismiss()
    }

    // Warns about a possible double transaction to the same number before opening the purchase dialog.
    private fun showDialogHistoryLambda39(history: DataHistory, fragment: FragmentHistory, dialog: AlertDialog, view: View) {
        val list = ArrayList<DataHistory?>()
        list.clear()
        val list2 = ArrayList<DataHistory>()
        list2.clear()
        // dbHandler must be set before this runs, or the !! throws.
        val allHistoryByNmr2 = dbHandler!!.daoHistory().getHistoryByNmr(history.nomor!!, history.kode!!)
        if (allHistoryByNmr2.isNotEmpty()) {
            for (data in allHistoryByNmr2) {
                // Only entries dated after getToday() count as possible doubles; older purchases
                // to the same number and code are ignored.
                if (fragment.stringToDate(data.tgl!!).after(getToday())) {
                    list2.add(data)
                }
            }
            if (!list2.isEmpty()) {
                for (next in list2) {
                    // The count includes the purchase about to be made, so two matching entries
                    // give 3. The loop exits on its first pass, so only one entry is shown and
                    // dialogTransaksi is skipped.
                    fragment.openDialogDobel(next, list2.size + 1)
                    dialog.dismiss()
                    return
                }
            }
        }
        fragment.dialogTransaksi(history)
        dialog.dismiss()
    }

    private fun showDialogHistoryLambda40(fragment: FragmentHistory, history: DataHistory, dialog: AlertDialog, view: View) {
        fragment.dialogComplen(history)
        dialog.dismiss()
    }


    private fun dialogComplen(dataHistory1: DataHistory) {
        // Names, addresses and icons of the available complaint channels
        val list: MutableList<String> = ArrayList()
        val list2: MutableList<String> = ArrayList()
        val list3: MutableList<Int> = ArrayList()
        formatComplen = Setup.getXmppSetup(context1!!).cs
        // XMPP chat is offered only for a non-empty csServer that is not an http address, and
        // never when ActivityMain.type is "IP".
        if (csServer != null && csServer!!.isNotEmpty() && !csServer!!.startsWith("http") && ActivityMain.type != "IP") {
            list.add("Chat CS")
            list2.add(csServer!!)
            list3.add(R.drawable.xmpp)
        }
        if (csSplit != null && csSplit!!.isNotEmpty()) {
            // Starting at -1 numbers the WhatsApp entries "Whatsapp CS", "Whatsapp CS1", "Whatsapp
            // CS2", skipping 0.
            var i = -1
            for (str in csSplit!!) {
                if (isWa(str)) {
                    i++
                    list.add("Whatsapp CS" + if (i > 0) i.toString() else "")
                    list2.add(str)
                    list3.add(R.drawable.wa)
                }
            }
        }
        // The cs value from Setup.getXmppSetup is dereferenced with !!, so a null value throws
        // here.
        if (formatComplen!!.isNotEmpty()) {
            list.add("Server Center")
            list2.add(formatComplen!!)
            list3.add(R.drawable.ic_launcher)
        }
        val csAdapter = ArrayAdapterCs(context1!!, list, list3)
        val material: AlertDialog = MaterialAlertDialogBuilder(context1!!).create()
        val inflate: DialogComplenBinding =
            DialogComplenBinding.inflate(getLayoutInflater())

        material.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        inflate.tgl.setText(dataHistory1.tgl)
        inflate.namaProduk.setText(dataHistory1.kode)
        inflate.status.setText(dataHistory1.status)
        val str: String = dataHistory1.status ?: ""
        // Statuses not listed leave the target field empty.
        when (str) {
            "REFUND", "SUKSES", "GANGGUAN", "DOBEL", "GAGAL", "SALDO KURANG" -> {
                inflate.noTujuan.setText(dataHistory1.nomor)
            }

            "TIKET BATAL", "TIKET" -> {
                // Ticket statuses show an amount instead of a target number.
                inflate.tujuanTxt.text = "Jumlah"
                // harga is reduced to digits and regrouped, e.g. "Rp 1.500.000" becomes 1500000,
                // formatted as "1,500,000" with the default locale's separator. If no digits
                // remain, toLong throws NumberFormatException.
                inflate.noTujuan.setText(decimalFormat.format(dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()))
            }
        }
        val str2: String = dataHistory1.status ?: ""
        val msg: String
        // Ticket statuses produce a deposit message with date, description and amount. All other
        // statuses produce a transaction message with refid and trxid.
        if (str2 != "TIKET" && str2 != "TIKET BATAL") {
            msg =
                ("Mohon bantu cek transaksi berikut\n" +
                        "Refid : " + dataHistory1.refid + "\n" +
                        "Trxid : " + dataHistory1.trxid + "\n" +
                        "Tanggal : " + dataHistory1.tgl + "\n" +
                        "Kode Produk : " + dataHistory1.kode + "\n" +
                        "Tujuan : " + dataHistory1.nomor + "\n" +
                        "Status : " + dataHistory1.status)
        } else {
            msg =
                ("Mohon bantu cek Deposit berikut\n" +
                        "Tanggal : " + dataHistory1.tgl + "\n" +
                        "Keterangan : " + dataHistory1.kode + "\n" +
                        "Jumlah : " + decimalFormat.format(
                    dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()
                ))
        }
        // The finished message is held in a val so the click listener captures a fixed value.
        val str3 = msg
        inflate.kirim.setOnClickListener(
            View.OnClickListener { view: View? ->
                dialogComplenLambda41(
                    inflate,
                    str3,
                    list,
                    this,
                    csAdapter,
                    material,
                    list2,
                    view
                )
            })

        inflate.batal.setOnClickListener(
            View.OnClickListener { view: View? -> dialogComplenLambda42(material, view) })
        material.setView(inflate.getRoot())
        material.show()
    }

    companion object {
        @JvmField
        var dbHandler: DbHistory? = null
    }
}
