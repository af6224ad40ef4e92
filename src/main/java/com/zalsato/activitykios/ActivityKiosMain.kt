/*
 * Hosts four tabbed pages of kiosk data in a pager and shows a count badge on the third tab.
 * onCreate stores the DBKios instance in the shared companion field, builds the pager, then calls
 * setBadge. setBadge reloads every Kios row through getListKiosAll and counts the rows whose beli
 * exceeds harga. The companion holds the database handle and the loaded list as state shared by
 * the whole process, so the handle must be set before getListKiosAll is called. Activity results
 * are passed on to the activity's top-level fragments.
 */
package com.zalsato.activitykios

import android.content.Intent
import android.os.Bundle
import com.zalsato.ThemeColors
import com.zalsato.adapter.ViewPagerAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.databinding.ActivityKiosMainBinding
import com.google.android.material.badge.BadgeDrawable

class ActivityKiosMain : BaseActivity() {

    lateinit var binding: ActivityKiosMainBinding
    private var badge = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // THEME COLORS
        ThemeColors(this)

        super.onCreate(savedInstanceState)
        binding = ActivityKiosMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // INISIALISASI TABEL ALL KIOS
        dBKios = DBKios.getInstance(this@ActivityKiosMain)

        val adapter = ViewPagerAdapter(supportFragmentManager)
        // TAB 1
        adapter.addFrag(KiosJualFragment(), "Jual")
        // TAB 2
        adapter.addFrag(KiosBeliFragment(), "Beli")
        // TAB 3
        adapter.addFrag(KiosDataFragment(), "Data")
        // TAB 4
        adapter.addFrag(KiosReportFragment(), "Laporan")

        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        // WARNA HEADER
        setBackColor()

        // BADGE
        setBadge()
    }

    private fun setBadge() {
        // MUAT ULANG DATA KIOS DARI DATABASE
        kiosAll.clear()
        kiosAll = getListKiosAll()

        // Counts the items whose beli and harga both parse as Int with beli larger. For example,
        // beli "12000" and harga "10000" adds one. A value that does not parse skips only that
        // item.
        badge = 0
        // CEK BELI > HARGA (LABA-RUGI) ITEM
        try {
            for (item in kiosAll) {
                val beli = item.beli
                val harga = item.harga
                try {
                    if (beli.toInt() > harga.toInt()) {
                        badge += 1
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            // CEK NILAI BADGE
            if (badge > 0) {
                val badgeDrawable: BadgeDrawable = binding.tabs.getTabAt(2)!!.orCreateBadge
                badgeDrawable.number = badge
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TERUSKAN HASIL KE SEMUA FRAGMENT
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        var dBKios: DBKios? = null
            private set
        var kiosAll = mutableListOf<Kios>()

        fun getListKiosAll(): MutableList<Kios> {
            // AMBIL SEMUA DATA KIOS DARI DATABASE
            kiosAll = dBKios!!.allKios
            return kiosAll
        }

    }
}
