/*
 * Stores each configuration model as a JSON string under its own key in the private
 * SharedPreferences file "setup_config", and reads it back as the same class. Every save/get pair
 * goes through simpan and baca and must use the same key string. A getter never returns null. When
 * its key is absent, the getter's lambda builds a default that is not written back, so each call
 * before the first save gets a new object. Changes to a returned object persist only when it is
 * passed to the matching save method. The last methods are separate helpers for the clipboard,
 * vibration and the SIM setting.
 */
package com.zalsato.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.TextView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.zalsato.MyApplication
import com.zalsato.model.*

/**
 * The configuration the app downloads (FirebaseExtension, LoginActivity), kept as JSON in one
 * SharedPreferences file, one key per getter. A getter returns what its setter stored, or a fresh
 * model (with working defaults where the app reads before the first download).
 */
object Setup {
    // All keys below share this one file; getSettingSim reads the default preferences, which are a
    // different file.
    private const val SETUP_FILE = "setup_config"
    // One Gson instance serves every key. It maps model fields by name, so renaming a field
    // changes its JSON name, and a value stored earlier would no longer fill it.
    private val gson = Gson()

    // A null context falls back to MyApplication.context, which lets the context-free info and
    // prefix methods use the same file.
    private fun pref(context: Context?): SharedPreferences =
        (context ?: MyApplication.context).getSharedPreferences(SETUP_FILE, Context.MODE_PRIVATE)

    // Serialises the whole object and overwrites the key. apply() updates the in-memory
    // preferences at once and writes to disk in the background, so a get right after a save
    // already sees the new value.
    private fun simpan(context: Context?, key: String, data: Any) {
        pref(context).edit().putString(key, gson.toJson(data)).apply()
    }

    // Inline and reified, so T::class.java names the real model class at each call site. A missing
    // key, or JSON that Gson reads as null, falls to baru(). A malformed string is not caught, so
    // Gson's exception reaches the caller.
    private inline fun <reified T> baca(context: Context?, key: String, baru: () -> T): T =
        pref(context).getString(key, null)?.let { gson.fromJson(it, T::class.java) } ?: baru()

    // Key "xmpp" is shared by this save and getXmppSetup; if the two strings in a pair differ, the
    // getter only ever returns its default.
    @JvmStatic fun saveXmppSetup(context: Context?, data: XmppSetup) = simpan(context, "xmpp", data)
    // LoginActivity/RegisActivity read these with !! before the server list arrives.
    @JvmStatic fun getXmppSetup(context: Context?): XmppSetup = baca(context, "xmpp") {
        // All eight fields start as empty strings rather than null, so the !! reads noted above
        // succeed before the first save.
        XmppSetup().apply {
            regis = ""; resource = ""; namaServer = ""; host = ""
            parallel = ""; type = ""; nomorCenter = ""; wa_center = ""
        }
    }

    @JvmStatic fun saveStyleColor(context: Context?, data: StyleColor) = simpan(context, "style_color", data)
    // ThemeColors and the login screen parse these before the colours arrive.
    @JvmStatic fun getStyleColor(context: Context?): StyleColor = baca(context, "style_color") {
        // ThemeColors and the login screen get these three values until saveStyleColor has run.
        StyleColor().apply { theme_color = "1e96ff"; title_color = "ffffff"; back_color = "ffffff" }
    }

    @JvmStatic fun saveSetupTrx(context: Context?, data: SetupTrx) = simpan(context, "setup_trx", data)
    // Only the two pin fields get an empty default; the other SetupTrx fields stay as the model's
    // constructor leaves them.
    @JvmStatic fun getSetupTrx(context: Context?): SetupTrx = baca(context, "setup_trx") { SetupTrx().apply { pin_sukses = ""; pin_gagal = "" } }

    @JvmStatic fun saveFormatTrx(context: Context?, data: FormatTrx) = simpan(context, "format_trx", data)
    @JvmStatic fun getFormatTrx(context: Context?): FormatTrx = baca(context, "format_trx") {
        // Four fields start empty; the rest of FormatTrx keeps its constructor values until a
        // save.
        FormatTrx().apply { format_trx = ""; reset_passip = ""; ubah_passip = ""; ubahNama = "" }
    }

    @JvmStatic fun saveServerSetup(context: Context?, data: ServerSetup) = simpan(context, "server_setup", data)
    // No field defaults here: until the first save every field is whatever ServerSetup's
    // constructor sets.
    @JvmStatic fun getServerSetup(context: Context?): ServerSetup = baca(context, "server_setup") { ServerSetup() }

    @JvmStatic fun saveTopup(context: Context?, data: TopUp) = simpan(context, "topup", data)
    // Only tiketBatal gets an empty default.
    @JvmStatic fun getTopup(context: Context?): TopUp = baca(context, "topup") { TopUp().apply { tiketBatal = "" } }

    @JvmStatic fun saveKomisi(context: Context?, data: TukarKomisi) = simpan(context, "komisi", data)
    @JvmStatic fun getKomisi(context: Context?): TukarKomisi = baca(context, "komisi") { TukarKomisi() }

    @JvmStatic fun savePoin(context: Context?, data: PoinHadiah) = simpan(context, "poin", data)
    // FragmentAkun reads cekPoin and tukarSaldo with !! when it is laid out, which may be before setup/poin arrives.
    @JvmStatic fun getPoin(context: Context?): PoinHadiah = baca(context, "poin") { PoinHadiah().apply { cekPoin = ""; tukarSaldo = ""; tukarSukses = ""; tukarGagal = "" } }

    @JvmStatic fun saveRegexSaldo(context: Context?, data: RegexSaldo) = simpan(context, "regex_saldo", data)
    // RegexSaldo, like most getters from here on, defaults to a bare new model.
    @JvmStatic fun getRegexSaldo(context: Context?): RegexSaldo = baca(context, "regex_saldo") { RegexSaldo() }

    @JvmStatic fun saveSukses(context: Context?, data: RegexInput) = simpan(context, "sukses", data)
    // ActivityMain.setupRcv reads the reply patterns with !! (empty = no match); a message waiting offline is
    // replayed on the first start before setup/regex, trx, topup, poin and downline/trf arrive.
    @JvmStatic fun getSukses(context: Context?): RegexInput = baca(context, "sukses") { RegexInput().apply { regexSukses = ""; regexFisik = ""; regexDobel = "" } }

    // Same RegexInput type as getSukses but its own key, so saving one never changes the other;
    // only getSukses supplies empty patterns by default.
    @JvmStatic fun saveCekHarga(context: Context?, data: RegexInput) = simpan(context, "cek_harga", data)
    @JvmStatic fun getCekHarga(context: Context?): RegexInput = baca(context, "cek_harga") { RegexInput() }

    @JvmStatic fun saveRegexSn(context: Context?, data: RegexInput) = simpan(context, "regex_sn", data)
    // regex_sn is a third separate RegexInput slot with a bare default.
    @JvmStatic fun getRegexSn(context: Context?): RegexInput = baca(context, "regex_sn") { RegexInput() }

    @JvmStatic fun saveKunci(context: Context?, data: KunciTrx) = simpan(context, "kunci_trx", data)
    @JvmStatic fun getKunciTrx(context: Context?): KunciTrx = baca(context, "kunci_trx") { KunciTrx() }

    // KunciTrx is stored under two keys, kunci_trx and rgx_kunci; saveKunci and saveRgxKunci each
    // write only their own key.
    @JvmStatic fun saveRgxKunci(context: Context?, data: KunciTrx) = simpan(context, "rgx_kunci", data)
    @JvmStatic fun getRgxKunci(context: Context?): KunciTrx = baca(context, "rgx_kunci") { KunciTrx() }

    @JvmStatic fun saveFormatCek(context: Context?, data: FormatCek) = simpan(context, "format_cek", data)
    @JvmStatic fun getFormatCek(context: Context?): FormatCek = baca(context, "format_cek") { FormatCek() }

    @JvmStatic fun saveFormatLap(context: Context?, data: FormatLap) = simpan(context, "format_lap", data)
    // FragmentHome reads both report formats with !! when it is first laid out, before setup/format_lap arrives.
    @JvmStatic fun getFormatLap(context: Context?): FormatLap = baca(context, "format_lap") {
        FormatLap().apply { format_mutasi = ""; format_transaksi = "" }
    }

    @JvmStatic fun saveIklan(context: Context?, data: IklanImage) = simpan(context, "iklan", data)
    @JvmStatic fun getIklan(context: Context?): IklanImage = baca(context, "iklan") { IklanImage() }

    @JvmStatic fun saveLogo(context: Context?, data: StrukLogo) = simpan(context, "logo", data)
    // FragmentAkun.showImage reads logoUrl!! when it is laid out, which may be before setup/logo arrives.
    @JvmStatic fun getLogo(context: Context?): StrukLogo = baca(context, "logo") { StrukLogo().apply { logoUrl = "" } }

    @JvmStatic fun saveIcon(context: Context?, data: MenuIcon) = simpan(context, "icon", data)
    @JvmStatic fun getIcon(context: Context?): MenuIcon = baca(context, "icon") { MenuIcon() }

    // MenuMenu is stored three times, under menu, menu_nama and menu_pos; the type cannot tell
    // them apart, so callers pick the slot by method name.
    @JvmStatic fun saveMenu(context: Context?, data: MenuMenu) = simpan(context, "menu", data)
    @JvmStatic fun getMenu(context: Context?): MenuMenu = baca(context, "menu") { MenuMenu() }

    @JvmStatic fun saveMenuNama(context: Context?, data: MenuMenu) = simpan(context, "menu_nama", data)
    @JvmStatic fun getMenuNama(context: Context?): MenuMenu = baca(context, "menu_nama") { MenuMenu() }

    @JvmStatic fun saveMenuPos(context: Context?, data: MenuMenu) = simpan(context, "menu_pos", data)
    @JvmStatic fun getMenuPos(context: Context?): MenuMenu = baca(context, "menu_pos") { MenuMenu() }

    // The price lists from here to getHargaGame each have their own key and model and default to a
    // bare model.
    @JvmStatic fun saveHargaPulsa(context: Context?, data: HargaPulsa) = simpan(context, "harga_pulsa", data)
    @JvmStatic fun getHargaPulsa(context: Context?): HargaPulsa = baca(context, "harga_pulsa") { HargaPulsa() }

    @JvmStatic fun saveHargaData(context: Context?, data: HargaData) = simpan(context, "harga_data", data)
    @JvmStatic fun getHargaData(context: Context?): HargaData = baca(context, "harga_data") { HargaData() }

    @JvmStatic fun saveHargaPaket(context: Context?, data: HargaPaket) = simpan(context, "harga_paket", data)
    @JvmStatic fun getHargaPaket(context: Context?): HargaPaket = baca(context, "harga_paket") { HargaPaket() }

    @JvmStatic fun saveHargaToken(context: Context?, data: HargaToken) = simpan(context, "harga_token", data)
    @JvmStatic fun getHargaToken(context: Context?): HargaToken = baca(context, "harga_token") { HargaToken() }

    @JvmStatic fun saveHargaTransfer(context: Context?, data: HargaTransfer) = simpan(context, "harga_transfer", data)
    @JvmStatic fun getHargaTransfer(context: Context?): HargaTransfer = baca(context, "harga_transfer") { HargaTransfer() }

    @JvmStatic fun saveHargaVtv(context: Context?, data: HargaVtv) = simpan(context, "harga_vtv", data)
    @JvmStatic fun getHargaVtv(context: Context?): HargaVtv = baca(context, "harga_vtv") { HargaVtv() }

    @JvmStatic fun saveHargaVtk(context: Context?, data: HargaVtk) = simpan(context, "harga_vtk", data)
    @JvmStatic fun getHargaVtk(context: Context?): HargaVtk = baca(context, "harga_vtk") { HargaVtk() }

    @JvmStatic fun saveHargaWallet(context: Context?, data: HargaWallet) = simpan(context, "harga_wallet", data)
    @JvmStatic fun getHargaWallet(context: Context?): HargaWallet = baca(context, "harga_wallet") { HargaWallet() }

    @JvmStatic fun saveHargaGame(context: Context?, data: HargaGame) = simpan(context, "harga_game", data)
    @JvmStatic fun getHargaGame(context: Context?): HargaGame = baca(context, "harga_game") { HargaGame() }

    // bpjs, pdam, pasca and telkom all store KodeTagihan under separate keys, so each bill type
    // keeps its own codes.
    @JvmStatic fun saveBpjs(context: Context?, data: KodeTagihan) = simpan(context, "bpjs", data)
    @JvmStatic fun getBpjs(context: Context?): KodeTagihan = baca(context, "bpjs") { KodeTagihan() }

    @JvmStatic fun savePdam(context: Context?, data: KodeTagihan) = simpan(context, "pdam", data)
    @JvmStatic fun getPdam(context: Context?): KodeTagihan = baca(context, "pdam") { KodeTagihan() }

    @JvmStatic fun savePasca(context: Context?, data: KodeTagihan) = simpan(context, "pasca", data)
    @JvmStatic fun getPasca(context: Context?): KodeTagihan = baca(context, "pasca") { KodeTagihan() }

    @JvmStatic fun saveTelkom(context: Context?, data: KodeTagihan) = simpan(context, "telkom", data)
    @JvmStatic fun getTelkom(context: Context?): KodeTagihan = baca(context, "telkom") { KodeTagihan() }

    // The Tagih models through getOnly follow the same pattern, one key and one model each.
    @JvmStatic fun savePbb(context: Context?, data: TagihPbb) = simpan(context, "pbb", data)
    @JvmStatic fun getPbb(context: Context?): TagihPbb = baca(context, "pbb") { TagihPbb() }

    @JvmStatic fun savePgn(context: Context?, data: TagihPgn) = simpan(context, "pgn", data)
    @JvmStatic fun getPgn(context: Context?): TagihPgn = baca(context, "pgn") { TagihPgn() }

    @JvmStatic fun savePpob(context: Context?, data: TagihPpob) = simpan(context, "ppob", data)
    @JvmStatic fun getPpob(context: Context?): TagihPpob = baca(context, "ppob") { TagihPpob() }

    @JvmStatic fun saveHp(context: Context?, data: TagihHp) = simpan(context, "hp", data)
    @JvmStatic fun getHp(context: Context?): TagihHp = baca(context, "hp") { TagihHp() }

    @JvmStatic fun saveKredit(context: Context?, data: TagihKredit) = simpan(context, "kredit", data)
    @JvmStatic fun getKredit(context: Context?): TagihKredit = baca(context, "kredit") { TagihKredit() }

    @JvmStatic fun saveTv(context: Context?, data: TagihTv) = simpan(context, "tv", data)
    @JvmStatic fun getTv(context: Context?): TagihTv = baca(context, "tv") { TagihTv() }

    @JvmStatic fun saveEcom(context: Context?, data: TagihEcom) = simpan(context, "ecom", data)
    @JvmStatic fun getEcom(context: Context?): TagihEcom = baca(context, "ecom") { TagihEcom() }

    @JvmStatic fun saveBulk(context: Context?, data: TagihBulk) = simpan(context, "bulk", data)
    @JvmStatic fun getBulk(context: Context?): TagihBulk = baca(context, "bulk") { TagihBulk() }

    @JvmStatic fun saveDigi(context: Context?, data: TagihDigimax) = simpan(context, "digi", data)
    @JvmStatic fun getDigi(context: Context?): TagihDigimax = baca(context, "digi") { TagihDigimax() }

    @JvmStatic fun saveOnly(context: Context?, data: TagihOnly) = simpan(context, "only", data)
    @JvmStatic fun getOnly(context: Context?): TagihOnly = baca(context, "only") { TagihOnly() }

    // down_list, down_trf, down_dft and down_mark each hold a separate model; only getDownTrf has
    // field defaults.
    @JvmStatic fun saveDownList(context: Context?, data: KodeDownList) = simpan(context, "down_list", data)
    @JvmStatic fun getDownList(context: Context?): KodeDownList = baca(context, "down_list") { KodeDownList() }

    @JvmStatic fun saveDownTrf(context: Context?, data: KodeDownTrf) = simpan(context, "down_trf", data)
    // FragmentHome.setSaldo reads kode_trf!! on the first balance answer, which may come before downline/trf.
    @JvmStatic fun getDownTrf(context: Context?): KodeDownTrf = baca(context, "down_trf") { KodeDownTrf().apply { kode_trf = ""; kunci_trf = ""; gagal_trf = "" } }

    @JvmStatic fun saveDownDft(context: Context?, data: KodeDownDft) = simpan(context, "down_dft", data)
    @JvmStatic fun getDownDft(context: Context?): KodeDownDft = baca(context, "down_dft") { KodeDownDft() }

    @JvmStatic fun saveDownMark(context: Context?, data: KodeDownMark) = simpan(context, "down_mark", data)
    @JvmStatic fun getDownMark(context: Context?): KodeDownMark = baca(context, "down_mark") { KodeDownMark() }

    // Info popup and prefixes are read without a context.
    @JvmStatic fun saveInfo(data: InfoPop) = simpan(null, "info", data)
    // Both setInfo and saveInfo write key "info", so either name may be called.
    @JvmStatic fun setInfo(data: InfoPop) = saveInfo(data)
    @JvmStatic fun getInfo(): InfoPop = baca(null, "info") { InfoPop() }

    @JvmStatic fun savePrefix(data: Prefix) = simpan(null, "prefix", data)
    @JvmStatic fun getPrefix(): Prefix = baca(null, "prefix") { Prefix() }

    @JvmStatic
    fun copyText(context: Context?, text: String) {
        // Uses MyApplication.context when context is null; the clip gets an empty label and holds
        // only the plain text.
        val clipboard = (context ?: MyApplication.context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }

    /** Copies the balance shown in [view], like the reference beside it. */
    @JvmStatic
    fun saldo(context: Context?, view: TextView) {
        // The view's text is trimmed before copying, so surrounding spaces and line breaks are
        // left out; the toast uses the same context fallback.
        copyText(context, view.text.toString().trim())
        Toast.makeText(context ?: MyApplication.context, "Saldo Di Salin!", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun vibra(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // One 50 ms pulse at the device's default strength; VibrationEffect exists from API 26.
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    @JvmStatic
    fun getSettingSim(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString("simcard", "") ?: ""
}
