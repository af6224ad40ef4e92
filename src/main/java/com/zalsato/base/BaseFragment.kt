/*
 * Shared fragment helpers: tinting title views with the stored style colour, copying text to the
 * clipboard, opening the credit account screen, showing a red failure dialog and turning a history
 * entry into a book record. updateBuku is the main path. It parses the entry's date, takes the
 * price from the message using the success patterns held by Setup and falls back to the stored
 * price. It then reduces buy and sell prices to digits, computes the profit and saves the record
 * through BukuViewModel.
 */
package com.zalsato.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalsato.R
import com.zalsato.activity.AkunKreditActivity
import com.zalsato.database.BukuViewModel
import com.zalsato.database.DataHistory
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.model.Buku
import com.zalsato.utils.Setup
import net.colindodd.gradientlayout.GradientRelativeLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseFragment: Fragment() {

    /**
     * Example outputs for 10 March 2021: 100321, 10032021 and 10-03-21.
     */
    var simpleFormat1: SimpleDateFormat = SimpleDateFormat("ddMMyy", Locale.US)
    var simpleFormat2: SimpleDateFormat = SimpleDateFormat("ddMMyyyy", Locale.US)
    var simpleFormat3: SimpleDateFormat = SimpleDateFormat("dd-MM-yy", Locale.US)

    protected var awal1get: String? = null

    protected var awal2get: String? = null

    companion object{
        const val RC_CAMERA = 123
        const val RC_CONTACT = 124
    }

    /**
     * Each view is looked up and tinted in its own try block, so a layout lacking one of the ids,
     * or a colour that fails to parse, only skips that view; title_color is used as hex digits
     * without the leading #.
     */
    fun setBackColor(context:Context, view: View){

        val style = Setup.getStyleColor(context)

        val titleColor = style.title_color

        try {
            val gradientLayoutProgres:GradientRelativeLayout = view.findViewById(R.id.title)
            gradientLayoutProgres.endColor = Color.parseColor("#$titleColor")
        } catch (e: Exception) {
            e.stackTrace
        }

        try {
            val tittle2:AppCompatImageView = view.findViewById(R.id.tittle2)
            // SRC_ATOP paints the colour over the drawable's visible pixels, so its shape is kept.
            tittle2.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#$titleColor"),
                BlendModeCompat.SRC_ATOP)
        } catch (e: Exception) {
            e.stackTrace
        }

        try {
            val tittle3:RelativeLayout = view.findViewById(R.id.tittle3)
            tittle3.setBackgroundColor(Color.parseColor("#$titleColor"))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    open fun salin(context: Context, pesan:String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("message", pesan)
        clipboard.setPrimaryClip(clip)
        MyToast.show("Pesan disalin\n$pesan")
    }

    fun buatDaftarDialog(context: Context){
        startActivity(Intent(context, AkunKreditActivity::class.java))
    }

    /**
     * The transparent window background lets the rounded red layout show its corners; closing
     * clears the message before dismissing.
     */
    fun dialogGagal(context: Context, keterangan: String){
        val dialog = AlertDialog.Builder(context).create()
        val dialogView = DialogFlashBinding.inflate(layoutInflater)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogView.lay.background = ContextCompat.getDrawable(context, R.drawable.rounded_red_gradient_bg)
        val titleTextView:TextView = dialogView.pesan
        titleTextView.text = keterangan
        val kembali = dialogView.close
        kembali.setOnClickListener {
            titleTextView.text = ""
            dialog.dismiss()
        }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    fun updateBuku(context: Context, data: DataHistory, jual1: String){
        val regexSukses = Setup.getSukses(context).regexSukses

        val model = ViewModelProvider(this).get(BukuViewModel::class.java)
        // The first eight characters are read as dd/MM/yy; a failed parse yields null, and the
        // tgl!! in the insert then throws.
        val tglText = data.tgl!!.substring(0,8)//10/03/21
        val tgl:Date? = dateFromString(tglText, SimpleDateFormat("dd/MM/yy", Locale.US))

        var msg = data.msg!!
        val bersih = clearEnter(msg)
        // line breaks are only removed when the pattern is not in dot-all mode
        if (!regexSukses!!.contains("(?s)")) msg = bersih

        // Patterns are separated by //, and each match overwrites the earlier result, so the last
        // matching pattern decides the price.
        val patterns = regexSukses.split("//".toRegex()).toTypedArray()
        var pembelianRegex = ""
        for (pattern in patterns){
            if (regexReturnCek(msg, pattern)){
                pembelianRegex = regexReturnEmpty(msg, pattern, "harga")
            }
        }
        if (pembelianRegex.isEmpty()){
            pembelianRegex = data.harga!!
        }

        var beli = pembelianRegex

        // For a price such as 5.000/5.500, only 5.000 is kept, which the digit filter below turns
        // into 5000.
        if (beli.contains("/")){
            val parts = beli.split("/")
            beli = parts[0]
        }

        beli = beli.replace("\\D+".toRegex(), "")

        if(beli.isEmpty()) beli = "0"

        var jual = jual1
        jual = jual.replace("\\D+".toRegex(), "")
        if(jual.isEmpty()) jual = "0"
        // A missing or zero sell price falls back to the buy price, making the profit 0; with beli
        // 5000 and jual 5500 the profit is 500.
        if(jual == "0") jual = beli

        val untung = jual.toLong() - beli.toLong()

        model.insertUpdate(
            Buku(data.id, tgl!!, data.kode!!, data.nomor!!, beli.toLong(), jual.toLong(), untung, 1, data.status!!)
        )
    }

    /**
     * Returns null instead of throwing when the text does not match the format.
     */
    private fun dateFromString(
        dateString: String,
        format: SimpleDateFormat): Date? {
        var result: Date? = null
        try {
            result = format.parse(dateString)
        } catch (ignored: ParseException) { }
        return result
    }
}
