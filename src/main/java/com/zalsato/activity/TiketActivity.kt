/*
 * Collects a ticket top-up amount, typed in or picked from a two-column grid of preset amounts
 * read from the top-up setup, and shows it in words while it is typed. On send it hands the
 * product code, amount and PIN to KirimTiketActivity. It closes itself when that screen returns
 * OK. onCreate must load kodeTiket and nominal before initView builds the adapter from them.
 * clickListener must follow initView because it attaches to mAdapter.
 */
package com.zalsato.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.RetailAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityTiketBinding
import com.zalsato.extra.Terbilang
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class TiketActivity : BaseActivity(), TextWatcher {

    private lateinit var binding: ActivityTiketBinding

    private lateinit var mAdapter: RetailAdapter
    private lateinit var nominal: Array<String>
    private lateinit var nominalRetail: String
    private var kodeTiket: String = ""
    private lateinit var mDep: String

    /**
     * RESULT_OK closes this screen unless the returned intent carries FINISH=false; a missing
     * FINISH extra counts as true.
     */
    private val openActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val finished: Boolean? = result.data!!.getBooleanExtra("FINISH", true)
                if (finished!!) finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTiketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")
        setBackColor()

        val up = Setup.getTopup(this)
        kodeTiket = up.kodeTiket
        nominalRetail = up.nominalRetail!!
        // Splits the comma list into one grid entry per item, so "10.000,20.000" gives two
        // entries; an empty string yields one empty entry, but the grid is then hidden in
        // initView.
        nominal = nominalRetail.split(",".toRegex()).toTypedArray()

        initView()
        clickListener()
    }

    private fun initView() {
        binding.insertdep.addTextChangedListener(this)

        val mRvLayoutManager = GridLayoutManager(this, 2)
        binding.nominalRv.setHasFixedSize(true)
        binding.nominalRv.layoutManager = mRvLayoutManager

        mAdapter = RetailAdapter(this, nominal)
        mAdapter.clearClick()
        binding.nominalRv.adapter = mAdapter

        // Send starts disabled and only the text watcher turns it on, once the field holds four
        // characters.
        binding.kirim.isEnabled = false

        if (nominalRetail.isNotEmpty()) binding.cvRv.visibility = View.VISIBLE
        else binding.cvRv.visibility = View.GONE

        binding.back.setOnClickListener { finish() }
    }

    private fun clickListener() {
        binding.kirim.setOnClickListener {
            // Parsing through Long drops leading zeros, so "0050" counts as 50; a value that does
            // not parse or is below 1000 is rejected.
            val dep = binding.insertdep.text.toString().toLongOrNull()
            if (dep == null || dep < 1000) {
                binding.insertdep.error = "Jumlah Minimal 1000"
                return@setOnClickListener
            }
            // Stored here before either path because the PIN dialog's send handler reads mDep
            // later, after this click has returned.
            mDep = dep.toString()

            // When Util.getPinB() is true, the stored transaction PIN is used and the dialog is
            // skipped.
            if (Util.getPinB()) {
                val pin = Util.getPin()
                openKirim(kodeTiket, mDep, pin.pin_trx!!)
                return@setOnClickListener
            } else dialogPin()
        }

        mAdapter.setOnRecycleClickListener(object : RetailAdapter.OnRecycleClickListener {
            override fun onItemClicked(poition: Int) {
                if (poition > -1) {
                    // Strips every non-digit, so "Rp 10.000" becomes "10000"; setting the text
                    // fires the watcher, which enables send and fills in the words. A position of
                    // -1 is ignored.
                    binding.insertdep.setText(nominal[poition].replace("\\D+".toRegex(), ""))
                }
            }
        })
    }

    private fun dialogPin() {
        Log.d(TAG, "+++ dialogPin +++")
        val dialog = AlertDialog.Builder(this).create()
        val view: View = layoutInflater.inflate(R.layout.dialog_pin, null)

        val pin = view.findViewById<TextInputEditText>(R.id.pin)
        val kirim = view.findViewById<MaterialButton>(R.id.kirim)
        val batal = view.findViewById<MaterialButton>(R.id.batal)

        kirim.setOnClickListener {
            // An empty PIN sets an error and keeps the dialog open; any non-empty text is passed
            // on unchecked.
            val curPin = pin.text!!.toString()
            if (!TextUtils.isEmpty(curPin)) {
                openKirim(kodeTiket, mDep, curPin)
                dialog.dismiss()
            } else pin.error = "Empty"
        }

        batal.setOnClickListener { dialog.dismiss() }

        dialog.setView(view)
        dialog.show()
    }

    private fun openKirim(kode: String, tujuan: String, pin: String) {
        val kirim = Intent(this, KirimTiketActivity::class.java).apply {
            putExtra("KODEPRODUK", kode)
            // The amount is sent under the NOMORTUJUAN key, beside the product code and PIN.
            putExtra("NOMORTUJUAN", tujuan)
            putExtra("PIN", pin)
        }
        openActivityResultLauncher.launch(kirim)
    }

    override fun onTextChanged(ch: CharSequence, start: Int, before: Int, count: Int) {
        // This only disables; re-enabling is left to afterTextChanged, so the two together keep
        // send on exactly when there are four or more characters.
        if (ch.length < 4) binding.kirim.isEnabled = false
    }

    override fun beforeTextChanged(ch: CharSequence, start: Int, count: Int, after: Int) { }

    override fun afterTextChanged(s: Editable) {
        // Emptying the field only clears the words, because onTextChanged has already disabled
        // send.
        if (s.isEmpty()) binding.terbilang.setText("")
        else {
            // Send is enabled from four characters, matching onTextChanged, which disables it below
            // four.
            if (s.length >= 4) binding.kirim.isEnabled = true
            try {
                // Digit strings beyond Long range, such as 20 digits, throw here and clear the
                // words.
                val terbilang = Terbilang().bilangan(s.toString().toLong())
                binding.terbilang.setText(terbilang)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.terbilang.setText("")
            }
            // Runs after every non-empty edit, including the one caused by picking a preset in the
            // grid.
            mAdapter.clearClick()
        }
    }

    companion object {
        private const val TAG = "TiketActivity"
    }
}
