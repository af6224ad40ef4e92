/*
 * Keeps the signed-in user's data in one private SharedPreferences file, with simple values stored
 * as strings or ints and whole objects (PIN, login, login form, shop data) stored as Gson JSON
 * that is decoded again on every read. Every stored-value getter goes back to the file, so objects
 * it returns are new copies, and changing one stores nothing until it is saved again. Writes use
 * apply(), so the disk write is queued while later reads already see the value. The history
 * helpers tie things together: printStruk sends a DataHistory to the printer screen or the manual
 * receipt screen, and cekPin gets a PIN from storage or a dialog before checking or repeating the
 * transaction.
 */
package com.zalsato.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.MyApplication
import com.zalsato.MyReport
import com.zalsato.R
import com.zalsato.activity.ActivityManual
import com.zalsato.activity.KirimActivity
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The user's own stored values (login, PIN, balance data, shop data for receipts, printer
 * settings) and a few shared actions. Callers use both the property and the getX() form, so each
 * getX() has a JVM name of its own.
 */
object Util {
    private const val USER_FILE = "settings_user"
    private val gson = Gson()

    /**
     * Falls back to the application context when none is given, and both contexts open the same
     * file name, so the one-argument and two-argument savePin forms write to the same store.
     */
    private fun pref(context: Context? = null): SharedPreferences =
        (context ?: MyApplication.context).getSharedPreferences(USER_FILE, Context.MODE_PRIVATE)

    /**
     * Storing null through putString removes the key, so saving null makes later reads fall back
     * to their defaults.
     */
    private fun simpan(key: String, value: String?) = pref().edit().putString(key, value).apply()
    /**
     * A missing key reads as an empty string, so fields never saved show up blank in akunClick's
     * text rather than as "null".
     */
    private fun ambil(key: String): String? = pref().getString(key, "")
    private fun hapus(key: String) = pref().edit().remove(key).apply()
    /**
     * Decodes the JSON at key into T with the shared Gson instance, or returns a new default from
     * baru when the key is absent; reified T is what lets T::class.java name the type at runtime.
     * A stored string that is not valid JSON for T makes fromJson throw instead of falling back.
     */
    private inline fun <reified T> baca(key: String, baru: () -> T): T =
        pref().getString(key, null)?.let { gson.fromJson(it, T::class.java) } ?: baru()

    // PIN transaksi
    @JvmStatic fun savePin(pin: String?) { savePin(null, Pin().apply { pin_trx = pin }) }
    /**
     * The PIN is kept as a whole Pin object under "pin"; the one-argument form above wraps a bare
     * string in a Pin and passes a null context, so both forms write the same key.
     */
    @JvmStatic fun savePin(context: Context?, pin: Pin) { pref(context).edit().putString("pin", gson.toJson(pin)).apply() }
    /**
     * With nothing stored this returns a Pin whose pin_trx is empty, and getPinB treats that as no
     * PIN.
     */
    @JvmStatic @JvmName("ambilPin") fun getPin(): Pin = baca("pin") { Pin().apply { pin_trx = "" } }
    val pin: Pin get() = getPin()
    /**
     * True only when pin_trx is non-empty; cekPin relies on this to skip the PIN dialog.
     */
    @JvmStatic @JvmName("adaPin") fun getPinB(): Boolean = !getPin().pin_trx.isNullOrEmpty()
    val pinB: Boolean get() = getPinB()
    @JvmStatic fun cleanPin() = hapus("pin")

    // Login
    @JvmStatic fun saveLoginUser(user: LoginUser) = simpan("login_user", gson.toJson(user))
    /**
     * With nothing stored this returns an empty LoginUser, so callers can read its fields without
     * checking the object for null.
     */
    @JvmStatic @JvmName("ambilLoginUser") fun getLoginUser(): LoginUser = baca("login_user") { LoginUser() }
    val loginUser: LoginUser get() = getLoginUser()
    @JvmStatic fun cleanLoginUser() = hapus("login_user")
    /**
     * Checks only that a user name is stored, not that it is correct.
     */
    @JvmStatic @JvmName("adaLoginName") fun getLoginName(): Boolean = !getLoginUser().userName.isNullOrEmpty()
    val loginName: Boolean get() = getLoginName()
    @JvmStatic fun getLoginPass(): Boolean = !getLoginUser().password.isNullOrEmpty()
    @JvmStatic fun saveLoginDomain(data: LoginData) = simpan("login_domain", gson.toJson(data))
    /**
     * Unlike the other checks, this tests only that the key exists, so a saved LoginData with
     * empty fields still counts as present.
     */
    @JvmStatic fun getLoginDomain(): Boolean = pref().contains("login_domain")
    @JvmStatic @JvmName("ambilLoginForm") fun getLoginForm(): LoginData = baca("login_domain") { LoginData() }
    val loginForm: LoginData get() = getLoginForm()

    /**
     * The XMPP resource (from the FCM token). Until a token is stored, a device id made once here
     * stands in, so login never waits for the token service.
     */
    var resource: String?
        get() = pref().getString("resource", null) ?: idPerangkat()
        set(value) = simpan("resource", value)
    @JvmStatic @JvmName("ambilResource") fun getResource(): String? = resource
    /**
     * Setting null goes through simpan, which removes the key, so the next read falls back to the
     * device id.
     */
    @JvmStatic @JvmName("aturResource") fun setResource(res: String?) { resource = res }
    /**
     * Reads the raw key, so it stays false while only the generated device id is in use, even
     * though getResource returns a value then.
     */
    @JvmStatic fun isResource(): Boolean = !pref().getString("resource", null).isNullOrEmpty()
    /**
     * Made on first use from a random UUID: the dashes are removed, leaving 32 hex characters, and
     * the first 18 of them are kept. The result is stored under "id_perangkat", so later calls
     * return the same id.
     */
    private fun idPerangkat(): String = pref().getString("id_perangkat", null)
        ?: UUID.randomUUID().toString().replace("-", "").substring(0, 18).also { simpan("id_perangkat", it) }

    // Data dari balasan cek saldo
    @JvmStatic fun saveSaldo(saldo: String?) = simpan("saldo", saldo)
    /**
     * Balance fields are stored as the raw strings from the reply, and nothing here parses them as
     * numbers.
     */
    @JvmStatic @JvmName("ambilSaldo") fun getSaldo(): String? = ambil("saldo")
    val saldo: String? get() = getSaldo()
    @JvmStatic fun saveNama(nama: String?) = simpan("nama", nama)
    @JvmStatic @JvmName("ambilNama") fun getNama(): String? = ambil("nama")
    val nama: String get() = getNama() ?: ""
    @JvmStatic fun saveKode(kode: String?) = simpan("kode", kode)
    @JvmStatic fun getKode(): String? = ambil("kode")
    @JvmStatic fun saveKomisi(komisi: String?) = simpan("komisi", komisi)
    @JvmStatic fun getKomisi(): String? = ambil("komisi")
    @JvmStatic fun savePoin(poin: String?) = simpan("poin", poin)
    @JvmStatic fun getPoin(): String? = ambil("poin")
    @JvmStatic fun saveReferral(referral: String?) = simpan("referral", referral)
    @JvmStatic fun getReferral(): String? = ambil("referral")

    // Tampilan daftar harga: "0" atau "1"
    @JvmStatic fun saveLay(lay: String?) = simpan("lay", lay)
    /**
     * Unlike ambil, a missing value reads as "0" here, so a user who never chose a layout gets
     * layout "0".
     */
    @JvmStatic fun getLay(): String? = pref().getString("lay", "0")

    // Data toko untuk struk
    @JvmStatic fun saveDataToko(data: DataToko) = simpan("toko", gson.toJson(data))
    @JvmStatic @JvmName("ambilDataToko") fun getDataToko(): DataToko = baca("toko") { DataToko() }
    val dataToko: DataToko get() = getDataToko()
    /**
     * Each of these flags decodes the whole DataToko again and tells whether one shop field has
     * text.
     */
    @JvmStatic @JvmName("adaNamaToko") fun getNamaToko(): Boolean = !getDataToko().nama_toko.isNullOrEmpty()
    val namaToko: Boolean get() = getNamaToko()
    @JvmStatic @JvmName("adaAlamatToko") fun getAlamatToko(): Boolean = !getDataToko().alamat.isNullOrEmpty()
    val alamatToko: Boolean get() = getAlamatToko()
    @JvmStatic @JvmName("adaIklanToko") fun getIklanToko(): Boolean = !getDataToko().iklan_toko.isNullOrEmpty()
    val iklanToko: Boolean get() = getIklanToko()
    /**
     * Ad position and ad size are stored as ints, and both read as 0 until saved.
     */
    @JvmStatic fun saveIklanPos(pos: Int) = pref().edit().putInt("iklan_pos", pos).apply()
    @JvmStatic @JvmName("ambilIklanPos") fun getIklanPos(): Int = pref().getInt("iklan_pos", 0)
    val iklanPos: Int get() = getIklanPos()
    @JvmStatic fun saveIklanSize(size: Int) = pref().edit().putInt("iklan_size", size).apply()
    @JvmStatic @JvmName("ambilIklanSize") fun getIklanSize(): Int = pref().getInt("iklan_size", 0)
    val iklanSize: Int get() = getIklanSize()

    // Printer: mode 0 Bluetooth, 1 USB; size 0 kertas 58 mm, 1 kertas 80 mm
    var mode: Int
        get() = pref().getInt("mode", 0)
        set(value) = pref().edit().putInt("mode", value).apply()
    @JvmStatic @JvmName("ambilMode") fun getMode(): Int = mode
    var size: Int
        get() = pref().getInt("size", 0)
        set(value) = pref().edit().putInt("size", value).apply()
    @JvmStatic @JvmName("ambilSize") fun getSize(): Int = size

    // Cek transaksi sebelum kirim (format/cek)
    @JvmStatic fun isCek(): Boolean = KodeExtension().getBoolean("cekTrx", true)
    /**
     * Both format getters read Setup's stored format with a null context and turn a missing field
     * into an empty string.
     */
    @JvmStatic @JvmName("ambilFormatCek") fun getFormatCek(): String? = Setup.getFormatCek(null).formatCek ?: ""
    val formatCek: String? get() = getFormatCek()
    @JvmStatic fun getRgxFormatCek(): String? = Setup.getFormatCek(null).formatRgxCek ?: ""

    /** The last report seen by ActivityMain's report listener. */
    var lastReport: MyReport? = null

    /**
     * Elapsed-realtime value of the last tap that was let through; it is null before the first
     * check, so the first tap always passes.
     */
    private var klikTerakhir: Long? = null
    /** False for a second tap within one second. */
    val isNotFastClick: Boolean
        get() {
            // elapsedRealtime does not jump when the wall clock is changed. For example, taps at
            // 5000 ms and 5600 ms give a gap of 600, which is under 1000, so the second tap
            // returns false and the stored time stays 5000. A tap at 6100 then passes because its
            // gap is 1100.
            val now = SystemClock.elapsedRealtime()
            val last = klikTerakhir
            if (last != null && now - last < 1000) return false
            klikTerakhir = now
            return true
        }

    /**
     * A new formatter is built on each call, in the device locale; the result is two-digit day,
     * month and year separated by slashes, and getTime gives 24-hour time with seconds.
     */
    @JvmStatic fun getDate(): String = SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(Date())
    @JvmStatic fun getTime(): String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())

    /**
     * Returns true when the field's text is empty or the layout has no EditText, and then shows
     * pesan as the error, or "Empty" when pesan is null; a filled field has its error cleared.
     */
    @JvmStatic
    fun checkErrorAndSetErrorIfEmpty(context: Context, til: TextInputLayout, pesan: String?): Boolean {
        val kosong = TextUtils.isEmpty(til.editText?.text)
        til.error = if (kosong) pesan ?: "Empty" else null
        return kosong
    }

    // Menu drawer
    @JvmStatic
    fun aboutClick(context: Context) {
        // Reads the versionName of this app's own package when the item is tapped.
        val versi = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage("Versi $versi")
            .setPositiveButton("OK", null)
            .show()
    }

    @JvmStatic
    fun akunClick(context: Context) {
        // Built from the stored reply values and the login user; a user name that is null shows as
        // empty.
        AlertDialog.Builder(context)
            .setTitle("Akun")
            .setMessage(
                "Nama: ${getNama()}\nKode: ${getKode()}\nUser: ${getLoginUser().userName ?: ""}\nSaldo: ${getSaldo()}"
            )
            .setPositiveButton("OK", null)
            .show()
    }

    /** Turns auto login ("autolog", read by ActivityMain) on or off. */
    @JvmStatic
    fun autoClick(context: Context) {
        // This flag lives in the default preferences, not the user file, so the clean methods here
        // do not touch it. A missing value counts as on, so the first tap turns auto login off.
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val auto = !sp.getBoolean("autolog", true)
        sp.edit().putBoolean("autolog", auto).apply()
        MyToast.show(if (auto) "Auto Login AKTIF" else "Auto Login NONAKTIF")
    }

    /** Turns the parallax look ("parallax") on or off; the drawer then opens without a scrim. */
    @JvmStatic
    fun parallaxClick(drawer: DrawerLayout, context: Context, item: MenuItem) {
        // A missing value counts as off, so the first tap turns parallax on and checks the item;
        // the scrim colour is set at once, so the drawer changes without a restart.
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val parallax = !sp.getBoolean("parallax", false)
        sp.edit().putBoolean("parallax", parallax).apply()
        item.isChecked = parallax
        drawer.setScrimColor(if (parallax) Color.TRANSPARENT else 0x99000000.toInt())
    }

    /** Turns the numeric chat lock (PreferencesSettings switch) on or off. */
    @JvmStatic
    fun angkaClick(context: Context, item: MenuItem, drawer: DrawerLayout) {
        // Inverts PreferencesSettings.switch, saves the new value, mirrors it on the menu item and
        // names the new state in the toast.
        val kunci = !PreferencesSettings.switch
        PreferencesSettings.saveSwitch(kunci)
        item.isChecked = kunci
        MyToast.show(if (kunci) "LockChat AKTIF" else "LockChat NONAKTIF")
    }

    // Riwayat: cetak, cek, ulang
    @JvmStatic
    fun printStruk(context: Context, history: DataHistory) {
        // The printer screen is used only when StrukExtension has a non-empty preview for the
        // product code and the status is SUKSES, DOBEL or TRANSFER; every other case opens the
        // manual receipt screen with the raw message.
        val status = history.status
        val preview = StrukExtension().getPreview(history.kode)
        if (preview.isNotEmpty() && (status == "SUKSES" || status == "DOBEL" || status == "TRANSFER")) {
            // The price may carry more parts after a slash, and only the first is sent. For
            // example "10.500/250.000" sends "10.500", and a null price sends "0".
            val harga = history.harga ?: "0"
            val intent = Intent(context, ConnectActivity::class.java)
            intent.putExtra("PREVIEW", preview)
            intent.putExtra("TANGGAL", history.tgl)
            intent.putExtra("KODEPRODUK", history.kode)
            intent.putExtra("NAMAPRODUK", "")
            intent.putExtra("NOMORTUJUAN", history.nomor)
            intent.putExtra("HARGA", harga.split("/")[0])
            intent.putExtra("SN", history.sn)
            intent.putExtra("REFID", history.id.toString())
            intent.putExtra("TRXID", history.trxid)
            intent.putExtra("IDPRODUK", history.idproduk)
            intent.putExtra("MSG", history.msg)
            intent.putExtra("JUAL", history.jual)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, ActivityManual::class.java)
            intent.putExtra("REMARK", "Cetak Struk Manual")
            intent.putExtra("PRINTSEND", history.msg)
            context.startActivity(intent)
        }
    }

    /** Sends setup/trx cek_trx for [idtrx]; true when it could not be sent. */
    @JvmStatic
    fun cekTrx(context: Context, idtrx: String?): Boolean {
        // Fills the template's [refid] with idtrx and [pin] with the stored PIN, or with empty
        // text when none is stored. For example, "CEK.[refid].[pin]" with 123 and 1111 gives
        // "CEK.123.1111". Nothing is sent without a template, an id or a live ActivityMain.
        val format = Setup.getSetupTrx(context).cek_trx
        val main = ActivityMain.getInstance()
        if (format.isNullOrEmpty() || idtrx.isNullOrEmpty() || main == null) {
            MyToast.show("Cek transaksi belum tersedia")
            return true
        }
        main.sendChat(context, format.replace("[refid]", idtrx).replace("[pin]", getPin().pin_trx ?: ""))
        return false
    }

    /**
     * Takes the stored PIN, or asks for one, then checks the transaction ([cek]) or repeats it
     * through KirimActivity.
     */
    @JvmStatic
    fun cekPin(context: Context, history: DataHistory, cek: Boolean) {
        // Both the stored PIN and a typed PIN lead here, so checking and repeating behave the same
        // either way. An idproduk of "0" is sent as empty.
        val lanjut = { pin: String ->
            val idProduk = if (history.idproduk == "0") "" else history.idproduk ?: ""
            if (cek) {
                // kode and nomor must be present, because the !! throws on a history row without
                // them. Nothing is sent when ActivityMain has no live instance.
                ActivityMain.getInstance()?.sendCekTrx(history.kode!!, history.nomor!!, pin, "", idProduk, history.refid ?: "")
            } else {
                val intent = Intent(context, KirimActivity::class.java)
                intent.putExtra("KODEPRODUK", history.kode)
                intent.putExtra("NOMORTUJUAN", history.nomor)
                // The repeat screen gets the price and the current stored balance joined by a
                // slash. For example, a price of "10.500/x" and a balance of "250.000" give
                // "10.500/250.000".
                intent.putExtra("HARGA", (history.harga ?: "0").split("/")[0] + "/" + getSaldo())
                intent.putExtra("COUNTER", "")
                intent.putExtra("PIN", pin)
                intent.putExtra("IDPRODUK", idProduk)
                intent.putExtra("NAMAPRODUK", "")
                context.startActivity(intent)
            }
        }
        // A stored PIN skips the dialog; getPinB has just checked that pin_trx is non-empty.
        if (getPinB()) {
            lanjut(getPin().pin_trx!!)
            return
        }
        val dialog = AlertDialog.Builder(context).create()
        val view = DialogPinBinding.inflate(LayoutInflater.from(context))
        // The window background is cleared, so only the inflated layout's own background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.kirim.setOnClickListener {
            val pin = view.pin.text.toString()
            // An empty entry keeps the dialog open with an error. Otherwise the typed PIN is used
            // once and is not saved.
            if (pin.isEmpty()) {
                view.pin.error = "Empty"
            } else {
                lanjut(pin)
                dialog.dismiss()
            }
        }
        view.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(view.root)
        dialog.show()
    }
}
