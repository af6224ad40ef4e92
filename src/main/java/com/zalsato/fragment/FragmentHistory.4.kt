package com.zalsato.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DataUthang
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogHistoryBinding
import com.zalsato.databinding.DialogInputHargaBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvorio.xmppsdk.utils.AppLog
import kotlinx.serialization.encodeToString
import java.lang.Thread.sleep
import java.text.DecimalFormat

/**
 * Implements TextWatcher so that this fragment can regroup the digits in siapa as the user types,
 * using decimalFormat.
 */
class FragmentHistory : BaseFragment(), TextWatcher {
    private var context1: Context? = null
    private var csServer: String? = null
    /**
     * Groups digits in threes and drops decimals; the separator comes from the default locale, so
     * 1234567 shows as "1,234,567" in an English locale.
     */
    private var decimalFormat: DecimalFormat = DecimalFormat("#,###,###,###,###")

    companion object {
        // Shared by every instance and must be assigned before showDialogHistory runs, since every
        // access to it uses "!!".
        var dbHandler: DbHistory? = null
    }

    /**
     * Builds and shows the detail dialog for one history row, choosing labels, buttons and
     * visibility from its status, and wiring the copy, edit, debt, print, check, retry and
     * complaint actions.
     */
    private fun showDialogHistory(oldHistory: DataHistory) {
        // Reloads the row by id, so the dialog and later updates work on the stored record rather
        // than on the instance that was passed in.
        val history = dbHandler!!.daoHistory().getHistoryById(oldHistory.id)
        getData()
        AppLog.d(history!!.refid.toString())
        val dialog =
            MaterialAlertDialogBuilder(context1!!).create()
        val dialogView = DialogHistoryBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Status must be non-null; a status that no branch below names leaves every field at its
        // layout default.
        val status = history.status!!
        val serialNumber = history.refid
        val gettrxid = !serialNumber.isNullOrEmpty()
        // True when either the setup's cs or csServer is non-empty; it decides whether the
        // complaint button is shown.
        val gettypecs = !(Setup.getXmppSetup(context1!!).cs.isNullOrEmpty() && csServer.isNullOrEmpty())
        // Lets the check button work without a refid when formatCek contains the "[tanggal"
        // placeholder.
        val format = Util.formatCek!!.isNotEmpty() && Util.formatCek!!.contains("[tanggal")
        // Parsed as (trxrefid && gettrxid) || format, because && binds tighter than ||.
        val isContains = ActivityMain.trxrefid && gettrxid || format
        val isTypeIp = ActivityMain.type == "IP" && (gettrxid || format)
        when (status) {
            "SUKSES", "DOBEL" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Serial Number"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = true
                // For a completed trx, checking needs IP mode plus either a refid or the
                // date-based check format.
                dialogView.cekTrx.isEnabled = isTypeIp
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.VISIBLE
                dialogView.print.visibility = View.VISIBLE
                dialogView.complen.visibility = if (gettypecs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.VISIBLE
            }

            "DIKIRIM", "PENDING", "MENUNGGU", "DIPROSES" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Serial Number"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = false
                // While the trx is still in progress, checking is allowed without IP mode, but
                // only with trxrefid and a refid, or with the date-based format.
                dialogView.cekTrx.isEnabled = isContains
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.GONE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "GANGGUAN", "GAGAL", "SALDO KURANG" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = true
                // In the failure states the check button depends only on IP mode.
                dialogView.cekTrx.isEnabled = ActivityMain.type == "IP"
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (gettypecs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "PIN SALAH", "TUJUAN SALAH" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.GONE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "REFUND" -> {
                dialogView.noTujuanTv.text = "Nomor"
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Harga"
                dialogView.ulang.isEnabled = true
                dialogView.cekTrx.isEnabled = ActivityMain.type == "IP"
                dialogView.copyTujuan.visibility = View.VISIBLE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (gettypecs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "TIKET" -> {
                dialogView.noTujuanTv.text = ""
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Jumlah Transfer"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (gettypecs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "TIKET BATAL" -> {
                dialogView.noTujuanTv.text = ""
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Jumlah Transfer"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = if (gettypecs) View.VISIBLE else View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "DEPOSIT" -> {
                dialogView.noTujuanTv.text = ""
                dialogView.snTv.text = "Keterangan"
                dialogView.hargaTv.text = "Jumlah"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.VISIBLE
                dialogView.utang.visibility = View.INVISIBLE
                dialogView.print.visibility = View.INVISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.GONE
            }

            "TRANSFER" -> {
                dialogView.noTujuanTv.text = "Nama Agen"
                dialogView.snTv.text = ""
                dialogView.hargaTv.text = "Jumlah"
                dialogView.ulang.isEnabled = false
                dialogView.cekTrx.isEnabled = false
                dialogView.copyTujuan.visibility = View.GONE
                dialogView.copySn.visibility = View.GONE
                dialogView.utang.visibility = View.VISIBLE
                dialogView.print.visibility = View.VISIBLE
                dialogView.complen.visibility = View.INVISIBLE
                dialogView.jualLl.visibility = View.VISIBLE
            }
        }
        dialogView.status.text = status
        dialogView.tgl.text = history.tgl
        // Shows only the text before the first "*", so "ABC10*x" displays as "ABC10".
        dialogView.namaProduk.text =
            if (history.kode!!.contains("*")) history.kode!!.split("*").toTypedArray()[0] else history.kode!!
        dialogView.noTujuan.text = history.nomor
        val sn = history.sn
        AppLog.d(sn)
        // For ticket statuses, an sn that holds "#*" is read as a list of account entries; in
        // every other case the raw sn is shown.
        if (status.contains("TIKET") && history.sn!!.contains("#*")) {
            // the last "#*" part is not an account entry
            val indexAccount = history.sn!!.split("#*").toTypedArray().size - 1
            AppLog.d(history.sn!!.split("#*")[indexAccount])
            dialogView.rekening.visibility = View.VISIBLE
            dialogView.copySn.visibility = View.GONE
            val string = history.sn!!.split("#*").toTypedArray()
            AppLog.d(string.contentToString())
            for (index in string.indices) {
                if (index == indexAccount) {
                    break
                }
                val element = string[index]
                AppLog.d(element)
                // These are substring tests, and more than one can match one element: "mandiri1"
                // also contains "mandiri", so a "mandiri1" entry fills both the mandiri and the
                // mandiri1 rows. The same holds for bca1, bni1 and bri1.
                if (element.contains("mandiri")) {
                    dialogView.layMan.visibility = View.VISIBLE
                    // Takes the text between the first and second ':'. An element that contains
                    // the bank name but no ':' throws IndexOutOfBoundsException out of this
                    // method.
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.man.text = afterSplit
                    dialogView.copyMan.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bca")) {
                    dialogView.layBca.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bca.text = afterSplit
                    dialogView.copyBca.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bni")) {
                    dialogView.layBni.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bni.text = afterSplit
                    dialogView.copyBni.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bri")) {
                    dialogView.layBri.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bri.text = afterSplit
                    dialogView.copyBri.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bsi")) {
                    dialogView.layBsi.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bsi.text = afterSplit
                    dialogView.copyBsi.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("mandiri1")) {
                    dialogView.layMan1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.man1.text = afterSplit
                    dialogView.copyMan1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bca1")) {
                    dialogView.layBca1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bca1.text = afterSplit
                    dialogView.copyBca1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()
                        ) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bni1")) {
                    dialogView.layBni1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bni1.text = afterSplit
                    dialogView.copyBni1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bri1")) {
                    dialogView.layBri1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.bri1.text = afterSplit
                    dialogView.copyBri1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bank1")) {
                    dialogView.layB1.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.b1.text = afterSplit
                    dialogView.copyB1.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bank2")) {
                    dialogView.layB2.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.b2.text = afterSplit
                    dialogView.copyB2.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
                if (element.contains("bank3")) {
                    dialogView.layB3.visibility = View.VISIBLE
                    val afterSplit = element.split(":").toTypedArray()[1]
                    dialogView.b3.text = afterSplit
                    dialogView.copyB3.visibility =
                        if (afterSplit.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
            }
            dialogView.sn.visibility = View.GONE
        } else {
            dialogView.sn.visibility = View.VISIBLE
            dialogView.sn.text = sn
            dialogView.rekening.visibility = View.GONE
        }
        // Has to run after the account loop, because that loop sets the copy buttons back to
        // VISIBLE or INVISIBLE; a cancelled ticket also hides price editing and the selling row.
        if (status == "TIKET BATAL") {
            dialogView.copyMan.visibility = View.GONE
            dialogView.copyBca.visibility = View.GONE
            dialogView.copyBni.visibility = View.GONE
            dialogView.copyBri.visibility = View.GONE
            dialogView.copyMan1.visibility = View.GONE
            dialogView.copyBca1.visibility = View.GONE
            dialogView.copyBni1.visibility = View.GONE
            dialogView.copyBri1.visibility = View.GONE
            dialogView.editHarga.visibility = View.GONE
            dialogView.copyB1.visibility = View.GONE
            dialogView.copyB2.visibility = View.GONE
            dialogView.copyB3.visibility = View.GONE
            dialogView.jualLl.visibility = View.GONE
        }
        // A price such as "10.500/xyz" uses only the part before the first "/", strips non-digits
        // to "10500", and shows it grouped as "10,500" in an English locale.
        if (history.harga!!.contains("/")) {
            try {
                val textHarga = history.harga!!.split("/").toTypedArray()[0]
                AppLog.d(textHarga)
                val textDigits = textHarga.replace("\\D+".toRegex(), "")
                val formatHarga = decimalFormat.format(textDigits.toLong())
                dialogView.harga.text = formatHarga
                // A stored jual of "0" or "" falls back to the formatted harga; any other value is
                // reduced to its digits and regrouped.
                if (history.jual == "0") dialogView.jual.text = formatHarga else {
                    val textJual = if (history.jual.isEmpty()) formatHarga else history.jual
                    val textDigitsJual = textJual.replace("\\D+".toRegex(), "")
                    val formatJual = decimalFormat.format(textDigitsJual.toLong())
                    dialogView.jual.text = formatJual
                }
            } catch (e: Exception) {
                dialogView.harga.text = "0"
                dialogView.jual.text = "0"
                AppLog.d(e.toString())
            }
        } else {
            AppLog.d(history.harga!!)
            // This form has no catch, so a harga with no digits makes toLong throw here.
            val textDigits = history.harga!!.replace("\\D+".toRegex(), "")
            val formatHarga = decimalFormat.format(textDigits.toLong())
            dialogView.harga.text = formatHarga
            if (history.jual == "0") dialogView.jual.text = formatHarga else {
                val textJual = if (history.jual.isEmpty()) formatHarga else history.jual
                val textDigitsJual = textJual.replace("\\D+".toRegex(), "")
                val formatJual = decimalFormat.format(textDigitsJual.toLong())
                dialogView.jual.text = formatJual
            }
        }
        // Runs after the status branches and the price parsing: a price of "0", either parsed or
        // from the fallback in the catch, hides the debt button even for SUKSES and TRANSFER.
        if (dialogView.harga.text == "0") dialogView.utang.visibility = View.INVISIBLE

        // Each copy listener reads the view's text at click time, not the value it had when the
        // listener was wired.
        dialogView.copyMan.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.man.text)
            )
            showToast("Nomor Rekening Mandiri berhasil disalin")
        }
        dialogView.copyBca.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bca.text)
            )
            showToast("Nomor Rekening BCA berhasil disalin")
        }
        dialogView.copyBni.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bni.text)
            )
            showToast("Nomor Rekening BNI berhasil disalin")
        }
        dialogView.copyBri.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bri.text)
            )
            showToast("Nomor Rekening BRI berhasil disalin")
        }
        dialogView.copyBsi.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bsi.text)
            )
            showToast("Nomor Rekening BSI berhasil disalin")
        }
        dialogView.copyMan1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.man1.text)
            )
            showToast("Nomor Rekening Mandiri berhasil disalin")
        }
        dialogView.copyBca1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bca1.text)
            )
            showToast("Nomor Rekening BCA berhasil disalin")
        }
        dialogView.copyBni1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bni1.text)
            )
            showToast("Nomor Rekening BNI berhasil disalin")
        }
        dialogView.copyBri1.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("Clipboard", dialogView.bri1.text)
            )
            showToast("Nomor Rekening BRI berhasil disalin")
        }
        dialogView.copyTujuan.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "Clipboard",
                    dialogView.noTujuan.text
                )
            )
            showToast("Nomor Tujuan berhasil disalin")
        }
        dialogView.copySn.setOnClickListener { view: View? ->
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "Clipboard",
                    dialogView.sn.text
                )
            )
            showToast("Serial Number berhasil disalin")
        }
        dialogView.editHarga.setOnClickListener { view: View? ->
            val dialog1 =
                MaterialAlertDialogBuilder(context1!!).create()
            val dialogHarga = DialogInputHargaBinding.inflate(layoutInflater)
            dialog1.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Regroups the digits on every edit; an edit that leaves the field empty is ignored.
            dialogHarga.edHarga.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val editable = dialogHarga.edHarga.text
                    if (editable!!.isNotEmpty()) {
                        val text = editable.toString()
                        val regex = "\\D+".toRegex()
                        val filter = text.replace(regex, "")
                        // detach while reformatting so setText does not re-enter this watcher
                        dialogHarga.edHarga.removeTextChangedListener(this)
                        dialogHarga.edHarga.setText(decimalFormat.format(filter.toLong()))
                        dialogHarga.edHarga.addTextChangedListener(this)
                    }
                }
            })
            // This setText already goes through the watcher above, so the stored jual shows up
            // grouped.
            dialogHarga.edHarga.setText(history.jual)
            dialogHarga.btnDone.setOnClickListener {
                val editable = dialogHarga.edHarga.text
                // Rejects an empty field or a literal "0". A grouped value such as "0,000" gets
                // past this check.
                if (editable!!.isEmpty() || editable.toString() == "0") {
                    setEditError(dialogHarga.tilHarga, "Masukkan Jumlah Deposit")
                    return@setOnClickListener
                }
                if (Util.checkErrorAndSetErrorIfEmpty(context1!!, dialogHarga.tilHarga, null)) return@setOnClickListener
                val priceValue =
                    dialogHarga.edHarga.text.toString().replace("\\D".toRegex(), "").toLong()
                val priceText = decimalFormat.format(priceValue)
                // jual is stored in its grouped form; the readers above strip non-digits again
                // before they format it.
                history.jual = priceText
                dbHandler!!.daoHistory().updateHistory(history)
                dialog1.cancel()
                // Closes both the input dialog and the detail dialog, then reloads page 0 so the
                // list shows the new selling price.
                dialog.cancel()
                AppLog.d("Berhasil update harga jual Trx ${history.idtrx}")
                val ada = getAllData(0)
                fragmentHistoryAdapter!!.addItems(ada.list)
                fragmentHistoryAdapter!!.highlight()
            }
            dialog1.setView(dialogHarga.root)
            dialog1.show()
        }
        dialogView.batal.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
        dialogView.utang.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            // Copies a plain-text receipt that uses jual, not harga, as the price shown.
            val isi = "Tgl: ${history.tgl}\n" +
                    "Status: ${history.status}\n" +
                    "Produk: ${history.kode}\n" +
                    "Tujuan: ${history.nomor}\n" +
                    "Serial Number: ${history.sn}\n" +
                    "Harga: ${history.jual}\n" +
                    "\n" +
                    "Trx Id: ${history.idtrx}\n" +
                    "Ref Id: ${history.refid}"
            (context1!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("", isi)
            )
            showToast("Copy to clipboard")
            // A debt record is only inserted when the lookup for this idtrx with "true" returns
            // nothing; the new record itself is stored with status "false".
            if (dbHandler!!.daoUthang()
                    .getResultBystatus(history.idtrx, "true").isEmpty()
            ) {
                val dataUthang = DataUthang(
                    idtrx = history.idtrx.replace("MA", "UA"),
                    tgl = history.tgl,
                    idlayan = history.kode,
                    namalayan = history.kode,
                    jumlah = history.jual,
                    tujuan = history.nomor,
                    status = "false",
                    keterangan = Util.getDate() + " " + Util.getTime(),
                    simcard = Setup.getSettingSim(context1!!),
                    harga = history.jual,
                    harga_jual = history.jual,
                    no_tujuan = history.nomor,
                    jenis = "manual"
                )
                dbHandler!!.daoUthang().insertUthang(dataUthang)
                AppLog.d(mJson.encodeToString(dataUthang))
            }
            // Runs inside a click listener, so it blocks the UI thread for 300 ms before the
            // reload broadcast is sent.
            sleep(300)
            sendBC(requireContext(), "reload", "uthang")
        }
        dialogView.print.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            Util.printStruk(context1!!, history)
        }
        dialogView.cekTrx.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            // When cekTrx returns true, the success log below is skipped.
            if (Util.cekTrx(context1!!, history.idtrx)) return@setOnClickListener
            AppLog.d("Berhasil CEK TRX ${history.idtrx}")
        }
        dialogView.ulang.setOnClickListener { view: View? ->
            Setup.vibra(context1!!)
            Util.cekPin(context1!!, history, false)
        }
        dialogView.complen.setOnClickListener { view: View? ->
            if (activity != null) {
                popNotif(context1!!, "Permintaan komplen dengan no ref: ${history.idtrx}")
                sendBC(context1!!, "reload", "comp")
                sendBC(context1!!, "getdata", "")
            }
        }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Regroups the digits in siapa and puts the cursor back near the end. The listener is removed
     * during setText so that the change does not call this method again.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty()) {
            siapa.removeTextChangedListener(this)
            val cleanString = s.toString().replace("\\D+".toRegex(), "")
            val formattedString = decimalFormat.format(cleanString.toLong())
            // e is the old length plus the number of separators added. For example, typing "1234"
            // gives clean "1234" and formatted "1,234", so e = 4 + 1 = 5, the end of the text.
            // Text "1,2345" gives e = 6 + 1 = 7, which the clamp below lowers to 6.
            e = s.length + (formattedString.length - cleanString.length)
            if (e == 0 || e > formattedString.length) e =
                formattedString.length // to avoid IndexOutOfBoundException
            siapa.setText(formattedString)
            siapa.setSelection(e)
            siapa.addTextChangedListener(this)
        }
    }
}
