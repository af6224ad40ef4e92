package com.zalsato.extra;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsato.MyApplication;
import com.zalsato.model.MenuGrid;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The home-grid menu, stored twice as Gson JSON: "menuData" as last built from the setup and
 * "menuData2" as shown (and reordered by the user). Reading a store that was never written throws.
 */
public class MenuExtension {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(MyApplication.Companion.getContext());

    public ArrayList<MenuGrid> getMenuData() { return read("menuData"); }

    public void setMenuData(ArrayList<MenuGrid> menu) { write("menuData", menu); }

    public ArrayList<MenuGrid> getMenuData2() { return read("menuData2"); }

    public void setMenuData2(ArrayList<MenuGrid> menu) { write("menuData2", menu); }

    private ArrayList<MenuGrid> read(String key) {
        ArrayList<MenuGrid> menu = new Gson().fromJson(prefs.getString(key, null),
                new TypeToken<ArrayList<MenuGrid>>() { }.getType());
        return Objects.requireNonNull(menu, key + " belum tersimpan");
    }

    private void write(String key, ArrayList<MenuGrid> menu) {
        prefs.edit().putString(key, new Gson().toJson(menu)).apply();
    }
}
