/*
 * Hosts the app's preference screens. The activity shows the root preferences fragment, and two
 * nested fragments load admin and formula preference XML, then retitle and hide list entries per
 * product. Both nested fragments read the same two Setup records: one gives display names used to
 * build titles such as "Markup " plus a name, and the other gives switch flags that decide
 * visibility. onAttach must run before onCreatePreferences, because it sets the context those
 * lookups need.
 */
package com.zalsato

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.zalsato.model.MenuMenu
import com.zalsato.utils.Setup

/**
 * Activity whose layout holds the R.id.settings container that receives SettingsFragment, with the
 * up arrow enabled in the action bar.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and replacing it again would throw away the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.settings, SettingsFragment())
                    .commit()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Loads root_preferences as it is, with no titles or visibility changed at runtime.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }
    }

    /**
     * Admin preference screen whose list entries are titled from product names and shown only when
     * the matching product switch is on.
     */
    class SettingFragmentStruk : PreferenceFragmentCompat() {
        /**
         * Set in onAttach and read with !! in onCreatePreferences, so it must be non-null by then;
         * it holds the application instance, not the host activity.
         */
        var myContext: Context? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)
            myContext = MyApplication.getInstance()
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.admin_preferences, rootKey)
            // Each key must be present in admin_preferences; a missing key gives null here, and
            // the !! below then throws NullPointerException.
            val markupPulsa: ListPreference? = findPreference("markhrgpulsa")
            val markupData: ListPreference? = findPreference("markhrgkuota")
            val markupPaket: ListPreference? = findPreference("markhrgpaket")
            val markupVoucher: ListPreference? = findPreference("markhrgvoucher")
            val markupEmoney: ListPreference? = findPreference("markhrgwallet")
            val markupBulk: ListPreference? = findPreference("markhrgbulk")
            val markupCombo: ListPreference? = findPreference("markhrgcombo")
            val markupOnly: ListPreference? = findPreference("markhrgonly")
            val markupGames: ListPreference? = findPreference("markhrggames")
            val markupVtk: ListPreference? = findPreference("markhrgvtk")
            val markupVtv: ListPreference? = findPreference("markhrgvtv")
            val markupPln: ListPreference? = findPreference("markhrgtoken")
            val admpasbpjs: ListPreference? = findPreference("admpasbpjs")
            val admpasecom: ListPreference? = findPreference("admpasecom")
            val admpashp: ListPreference? = findPreference("admpashp")
            val admpaskredit: ListPreference? = findPreference("admpaskredit")
            val admpaspasca: ListPreference? = findPreference("admpaspasca")
            val admpaspdam: ListPreference? = findPreference("admpaspdam")
            val admpaspgn: ListPreference? = findPreference("admpaspgn")
            val admpasppob: ListPreference? = findPreference("admpasppob")
            val admpastelkom: ListPreference? = findPreference("admpastelkom")
            val admpastv: ListPreference? = findPreference("admpastv")
            val admpaspbb: ListPreference? = findPreference("admpaspbb")
            // Example: if pulsaText is "Reload", the markhrgpulsa entry shows "Markup Reload";
            // markhrg keys get the Markup prefix and admpas keys get the Admin prefix.
            val menuNama = Setup.getMenuNama(myContext!!)
            markupPulsa!!.title = "Markup " + menuNama.pulsaText
            markupData!!.title = "Markup " + menuNama.dataText
            markupPaket!!.title = "Markup " + menuNama.paketText
            markupVoucher!!.title = "Markup " + menuNama.vdataText
            markupBulk!!.title = "Markup " + menuNama.bulkText
            markupVtv!!.title = "Markup " + menuNama.vtvText
            markupVtk!!.title = "Markup " + menuNama.vtkText
            markupCombo!!.title = "Markup " + menuNama.digiText
            markupOnly!!.title = "Markup " + menuNama.onlyText
            markupEmoney!!.title = "Markup " + menuNama.walletText
            markupGames!!.title = "Markup " + menuNama.gamesText
            admpasbpjs!!.title = "Admin " + menuNama.bpjsText
            admpastelkom!!.title = "Admin " + menuNama.telkomText
            admpaspdam!!.title = "Admin " + menuNama.pdamText
            admpashp!!.title = "Admin " + menuNama.hpText
            admpaskredit!!.title = "Admin " + menuNama.kreditText
            admpastv!!.title = "Admin " + menuNama.tvText
            admpasecom!!.title = "Admin " + menuNama.ecomText
            admpaspgn!!.title = "Admin " + menuNama.pgnText
            admpasppob!!.title = "Admin " + menuNama.ppobText
            admpaspbb!!.title = "Admin " + menuNama.pbbText
            // Visibility is applied after the titles; hiding an entry only removes it from the
            // screen and leaves its stored value in place.
            val menu = Setup.getMenu(myContext!!)
            markupPulsa.isVisible = menu.isSwitcher_pulsagGet
            markupData.isVisible = menu.isSwitcher_dataGet
            markupPaket.isVisible = menu.isSwitcher_paketGet
            markupVoucher.isVisible = menu.isSwitcher_vdataGet
            // The token markup and admpaspasca are both driven by the PLN switch, so one flag
            // shows or hides both; neither gets a runtime title, so they keep the title from the
            // XML.
            markupPln!!.isVisible = menu.isSwitcher_plnGet
            admpaspasca!!.isVisible = menu.isSwitcher_plnGet
            admpasbpjs.isVisible = menu.isSwitcher_bpjsGet
            admpastelkom.isVisible = menu.isSwitcher_telkomGet
            admpaspdam.isVisible = menu.isSwitcher_pdamGet
            markupEmoney.isVisible = menu.isSwitcher_walletGet
            markupGames.isVisible = menu.isSwitcher_gamesGet
            admpaskredit.isVisible = menu.isSwitcher_kreditGet
            admpastv.isVisible = menu.isSwitcher_tvGet
            markupBulk.isVisible = menu.isSwitcher_bulkGet
            admpashp.isVisible = menu.isSwitcher_hpGet
            admpasecom.isVisible = menu.isSwitcher_ecomGet
            markupVtv.isVisible = menu.isSwitcher_vtvGet
            markupVtk.isVisible = menu.isSwitcher_vtkGet
            admpaspgn.isVisible = menu.isSwitcher_pgnGet
            admpasppob.isVisible = menu.isSwitcher_ppobGet
            markupCombo.isVisible = menu.isSwitcher_digiGet
            markupOnly.isVisible = menu.isSwitcher_onlyGet
            admpaspbb.isVisible = menu.isSwitcher_pbbGet
        }


    }

    /**
     * Applies the same title-and-switch pattern to rumus_preferences, using the keys ending in 2
     * and giving each entry an Admin prefix.
     */
    class AdminFragmentStruk : PreferenceFragmentCompat() {
        var myContext: Context? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)
            myContext = MyApplication.getInstance()
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.rumus_preferences, rootKey)
            // These keys must exist in rumus_preferences, or the !! on first use throws
            // NullPointerException.
            val adminPulsa: ListPreference? = findPreference("adminpulsa2")
            val adminData: ListPreference? = findPreference("adminkuota2")
            val adminPaket: ListPreference? = findPreference("adminpaket2")
            val adminVoucher: ListPreference? = findPreference("adminvoucher2")
            val adminEmoney: ListPreference? = findPreference("adminwallet2")
            val adminBulk: ListPreference? = findPreference("adminbulk2")
            val adminCombo: ListPreference? = findPreference("admincombo2")
            val adminGames: ListPreference? = findPreference("admingames2")
            val adminVtk: ListPreference? = findPreference("adminvtk2")
            val adminVtv: ListPreference? = findPreference("adminvtv2")
            val adminOnly: ListPreference? = findPreference("adminonly2")
            val menuNama = Setup.getMenuNama(myContext!!)
            adminPulsa!!.title = "Admin " + menuNama.pulsaText
            adminData!!.title = "Admin " + menuNama.dataText
            adminPaket!!.title = "Admin " + menuNama.paketText
            adminVoucher!!.title = "Admin " + menuNama.vdataText
            adminBulk!!.title = "Admin " + menuNama.bulkText
            adminVtv!!.title = "Admin " + menuNama.vtvText
            adminVtk!!.title = "Admin " + menuNama.vtkText
            adminCombo!!.title = "Admin " + menuNama.digiText
            adminEmoney!!.title = "Admin " + menuNama.walletText
            adminGames!!.title = "Admin " + menuNama.gamesText
            adminOnly!!.title = "Admin " + menuNama.onlyText
            // Each entry follows its own switch, e.g. isSwitcher_walletGet false hides
            // adminwallet2 while the others are unaffected.
            val menu = Setup.getMenu(myContext!!)
            adminPulsa.isVisible = menu.isSwitcher_pulsagGet
            adminData.isVisible = menu.isSwitcher_dataGet
            adminPaket.isVisible = menu.isSwitcher_paketGet
            adminVoucher.isVisible = menu.isSwitcher_vdataGet
            adminEmoney.isVisible = menu.isSwitcher_walletGet
            adminGames.isVisible = menu.isSwitcher_gamesGet
            adminBulk.isVisible = menu.isSwitcher_bulkGet
            adminVtv.isVisible = menu.isSwitcher_vtvGet
            adminVtk.isVisible = menu.isSwitcher_vtkGet
            adminCombo.isVisible = menu.isSwitcher_digiGet
            adminOnly.isVisible = menu.isSwitcher_onlyGet
        }


    }
}
