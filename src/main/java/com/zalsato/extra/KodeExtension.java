/*
 * Typed getters and setters over the app's default SharedPreferences, with one fixed key per
 * setting. Plain values go straight through, while IdTemp and the string lists are stored as JSON
 * text through Gson, and getList turns a missing list into an empty one. Every write uses apply(),
 * so the new value can be read at once from memory while the file is written in the background.
 */
package com.zalsato.extra;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsato.MyApplication;
import com.zalsato.utils.IdTemp;

import java.util.ArrayList;

/**
 * The app's default SharedPreferences (the same file the settings screen and
 * PreferenceManager.getDefaultSharedPreferences use); lists and IdTemp are kept as Gson JSON.
 */
public class KodeExtension {
    /**
     * Looked up once per instance from MyApplication's context, so that context must be available
     * when this object is created; all instances read and write the same preferences file.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(MyApplication.Companion.getContext());

    /**
     * Returns def when the key is absent; a key stored with another type makes SharedPreferences
     * throw ClassCastException.
     */
    public String getString(String key, String def) { return prefs.getString(key, def); }

    /** Admin-fee keys: "DEFAULT" (the first ADMIN_BANK choice) when nothing is stored. */
    public String getString(String key) { return prefs.getString(key, "DEFAULT"); }

    /**
     * apply() updates the in-memory copy before returning, so an immediate getString sees the
     * value even though the disk write is still pending.
     */
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }

    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    public int getInt(String key, int def) { return prefs.getInt(key, def); }

    public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    /**
     * Null when "idtemp" was never stored, since Gson returns null for null input.
     */
    public IdTemp getIdtemp() { return new Gson().fromJson(prefs.getString("idtemp", null), IdTemp.class); }

    /**
     * A null idTemp is stored as the JSON text "null", which reads back as null.
     */
    public void putIdtemp(IdTemp idTemp) { putString("idtemp", new Gson().toJson(idTemp)); }

    /**
     * False until setSaveAdmin has written the key.
     */
    public boolean getSaveAdmin() { return getBoolean("saveAdmin", false); }

    public void setSaveAdmin(boolean save) { putBoolean("saveAdmin", save); }

    /**
     * Each call returns a new list; editing it changes nothing stored until the matching setter
     * writes it back.
     */
    public ArrayList<String> getInfoSaldo() { return getList("infoSaldo"); }

    public void setInfoSaldo(ArrayList<String> info) { putList("infoSaldo", info); }

    /**
     * Each Kode getter and setter below share one key, e.g. getKodePulsa and setKodePulsa both use
     * "kodePulsa".
     */
    public ArrayList<String> getKodePulsa() { return getList("kodePulsa"); }
    public void setKodePulsa(ArrayList<String> kode) { putList("kodePulsa", kode); }

    public ArrayList<String> getKodeData() { return getList("kodeData"); }
    public void setKodeData(ArrayList<String> kode) { putList("kodeData", kode); }

    public ArrayList<String> getKodePaket() { return getList("kodePaket"); }
    public void setKodePaket(ArrayList<String> kode) { putList("kodePaket", kode); }

    public ArrayList<String> getKodeVoucher() { return getList("kodeVoucher"); }
    public void setKodeVoucher(ArrayList<String> kode) { putList("kodeVoucher", kode); }

    public ArrayList<String> getKodeToken() { return getList("kodeToken"); }
    public void setKodeToken(ArrayList<String> kode) { putList("kodeToken", kode); }

    public ArrayList<String> getKodePasca() { return getList("kodePasca"); }
    public void setKodePasca(ArrayList<String> kode) { putList("kodePasca", kode); }

    public ArrayList<String> getKodeBpjs() { return getList("kodeBpjs"); }
    public void setKodeBpjs(ArrayList<String> kode) { putList("kodeBpjs", kode); }

    public ArrayList<String> getKodeTelkom() { return getList("kodeTelkom"); }
    public void setKodeTelkom(ArrayList<String> kode) { putList("kodeTelkom", kode); }

    public ArrayList<String> getKodePdam() { return getList("kodePdam"); }
    public void setKodePdam(ArrayList<String> kode) { putList("kodePdam", kode); }

    public ArrayList<String> getKodeWallet() { return getList("kodeWallet"); }
    public void setKodeWallet(ArrayList<String> kode) { putList("kodeWallet", kode); }

    public ArrayList<String> getKodeGames() { return getList("kodeGames"); }
    public void setKodeGames(ArrayList<String> kode) { putList("kodeGames", kode); }

    public ArrayList<String> getKodeKredit() { return getList("kodeKredit"); }
    public void setKodeKredit(ArrayList<String> kode) { putList("kodeKredit", kode); }

    public ArrayList<String> getKodeTv() { return getList("kodeTv"); }
    public void setKodeTv(ArrayList<String> kode) { putList("kodeTv", kode); }

    public ArrayList<String> getKodeVtk() { return getList("kodeVtk"); }
    public void setKodeVtk(ArrayList<String> kode) { putList("kodeVtk", kode); }

    public ArrayList<String> getKodeVtv() { return getList("kodeVtv"); }
    public void setKodeVtv(ArrayList<String> kode) { putList("kodeVtv", kode); }

    public ArrayList<String> getKodePgn() { return getList("kodePgn"); }
    public void setKodePgn(ArrayList<String> kode) { putList("kodePgn", kode); }

    public ArrayList<String> getKodePpob() { return getList("kodePpob"); }
    public void setKodePpob(ArrayList<String> kode) { putList("kodePpob", kode); }

    public ArrayList<String> getKodeHp() { return getList("kodeHp"); }
    public void setKodeHp(ArrayList<String> kode) { putList("kodeHp", kode); }

    public ArrayList<String> getKodeEcom() { return getList("kodeEcom"); }
    public void setKodeEcom(ArrayList<String> kode) { putList("kodeEcom", kode); }

    public ArrayList<String> getKodeBulk() { return getList("kodeBulk"); }
    public void setKodeBulk(ArrayList<String> kode) { putList("kodeBulk", kode); }

    public ArrayList<String> getKodeDigi() { return getList("kodeDigi"); }
    public void setKodeDigi(ArrayList<String> kode) { putList("kodeDigi", kode); }

    public ArrayList<String> getKodeOnly() { return getList("kodeOnly"); }
    public void setKodeOnly(ArrayList<String> kode) { putList("kodeOnly", kode); }

    public ArrayList<String> getKodePbb() { return getList("kodePbb"); }
    public void setKodePbb(ArrayList<String> kode) { putList("kodePbb", kode); }

    public ArrayList<String> getKodeRetail() { return getList("kodeRetail"); }
    public void setKodeRetail(ArrayList<String> kode) { putList("kodeRetail", kode); }

    /**
     * The TypeToken carries the element type past erasure, so Gson builds an ArrayList of String;
     * text that is not a JSON string array makes Gson throw JsonSyntaxException.
     */
    private ArrayList<String> getList(String key) {
        ArrayList<String> list = new Gson().fromJson(prefs.getString(key, null),
                new TypeToken<ArrayList<String>>() { }.getType());
        // A key that was never written, or that holds "null", gives an empty list rather than
        // null.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Goes through putString, so the list is written with apply() like every other value.
     */
    private void putList(String key, ArrayList<String> list) { putString(key, new Gson().toJson(list)); }
}
