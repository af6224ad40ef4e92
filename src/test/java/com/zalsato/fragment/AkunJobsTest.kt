/*
 * Drives the account tab of the main screen through the referral QR, a PIN change at the center,
 * the shop data with its receipt ad format, and the receipt logo and agent picture. Each test
 * reaches the tab through akun(), clicks its views and fills the dialogs they open. It then checks
 * the tab's views, the stored preferences or what the center flashes back. The PIN test changes a
 * PIN the center shares with other tests, so its finally block sets the PIN back over a separate
 * session; closeApp runs after every test.
 */
package com.zalsato.fragment

import com.zalsato.MainKit.closeApp
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.rbddevs.splashy.Splashy
import com.talvorio.xmppsdk.xmpp.XMPPClient
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.dialogWith
import com.zalsato.JobsKit.flash
import com.zalsato.JobsKit.mainScreen
import com.zalsato.JobsKit.open
import com.zalsato.JobsKit.started
import com.zalsato.MainKit.tab
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.xmppSession
import com.zalsato.R
import com.zalsato.activity.QrActivity
import com.zalsato.utils.PreferencesSettings
import lib.kingja.switchbutton.SwitchMultiButton
import org.jivesoftware.smack.chat2.ChatManager
import org.jxmpp.jid.impl.JidCreate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AkunJobsTest {
    @After
    fun tearDown() = closeApp()

    /** The main screen on its account tab, and that tab's view. */
    private fun akun(): Pair<ActivityMain, View> {
        val main = mainScreen()
        main.tab("Akun")
        // single() throws unless exactly one FragmentAkun is attached, and requireView throws if
        // that fragment has no view yet.
        return main to main.supportFragmentManager.fragments.filterIsInstance<FragmentAkun>().single().requireView()
    }

    @Test // jobs 7.6 and 8.8: the referral QR decodes to the reseller's code
    fun referralQrDecodesToTheResellersCode() {
        val (_, akun) = akun()
        akun.findViewById<View>(R.id.qr_referral).performClick()
        val qr = open(QrActivity::class.java, started(QrActivity::class.java))
        assertEquals("DEMO", qr.findViewById<TextView>(R.id.qr_kode).text.toString())
        val iv = qr.findViewById<ImageView>(R.id.ivCode)
        // The code image appears only after the screen is built, so it is polled.
        assertTrue(waitFor { iv.drawable != null })
        val bmp = (iv.drawable as BitmapDrawable).bitmap
        // Copies the bitmap into one ARGB int per pixel, row by row, which is the form
        // RGBLuminanceSource reads.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // ZXing binarises the pixels and reads the QR back, which must give the same DEMO as the
        // label above.
        assertEquals("DEMO", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text)
    }

    /** Sends "GANTIPIN.[old].[new]" from the account tab's dialog. */
    private fun gantiPin(akun: View, lama: String, baru: String, baru2: String = baru) {
        akun.findViewById<View>(R.id.ganti_pin).performClick()
        dialogWith(R.id.pin_lama).run {
            // baru2 defaults to baru, so a mismatch needs a third value passed explicitly.
            text(R.id.pin_lama, lama); text(R.id.pin_baru, baru); text(R.id.pin_baru2, baru2)
            findViewById<View>(R.id.simpan).performClick()
        }
    }

    @Test // job 8.2: the PIN changes at the center and the old one stops working there; the form's and the center's refusals
    fun changePinAtTheCenter() {
        val (_, akun) = akun()
        try {
            akun.findViewById<View>(R.id.ganti_pin).performClick()
            val form = dialogWith(R.id.pin_lama)
            // The form's own checks come in the order the test meets them: an empty old PIN, a new
            // PIN equal to the old one, then a repeat that differs; each error lands on its own
            // field.
            form.findViewById<View>(R.id.simpan).performClick()
            assertEquals("Empty", form.findViewById<TextView>(R.id.pin_lama).error)
            form.text(R.id.pin_lama, "1234"); form.text(R.id.pin_baru, "1234"); form.text(R.id.pin_baru2, "1234")
            form.findViewById<View>(R.id.simpan).performClick()
            assertEquals("PIN Sama dgn yg Lama", form.findViewById<TextView>(R.id.pin_baru).error)
            form.text(R.id.pin_baru, "5678"); form.text(R.id.pin_baru2, "5679")
            form.findViewById<View>(R.id.simpan).performClick()
            assertEquals("PIN Tidak sama", form.findViewById<TextView>(R.id.pin_baru2).error)
            form.text(R.id.pin_baru2, "5678")
            form.findViewById<View>(R.id.simpan).performClick()
            // With all three fields agreeing, the request goes to the center, which changes the
            // PIN from 1234 to 5678.
            assertTrue(waitFor { flash("Ubah PIN Sukses")?.startsWith("PIN berhasil diganti") == true })

            gantiPin(akun, "1234", "4321") // the old PIN no longer counts at the center
            assertTrue(waitFor { flash("Ubah PIN Gagal") == "Ganti PIN gagal: PIN lama tidak cocok." })
            gantiPin(akun, "5678", "1234")
            // Both success dialogs are still showing, the first change and this one back to 1234,
            // hence the count of two.
            assertTrue(waitFor { ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<TextView>(R.id.tv_ket)?.text == "Ubah PIN Sukses" } == 2 })
        } finally { // the shared center gets its seeded PIN back whatever happened above
            // A separate session logged in as demo, so the reset does not go through the screens
            // under test.
            xmppSession("demo", "demo").run {
                var reply: String? = null
                ChatManager.getInstanceFor(this).run {
                    // The listener is added before the send so that the center's reply cannot
                    // arrive unseen.
                    addIncomingListener { _, message, _ -> reply = message.body }
                    // Sent even when the test has already restored 1234; the reply is only waited
                    // for and never checked, so a refusal in that case does not fail the test.
                    chatWith(JidCreate.entityBareFrom("center@localhost")).send("GANTIPIN.5678.1234")
                }
                waitFor { reply != null }
                disconnect()
            }
        }
    }

    @Test // jobs 8.3 and 8.5: the shop's data is kept and shown with its receipt ad, whose size and position change
    fun shopDataAndTheReceiptAdFormat() {
        val (_, akun) = akun()
        assertEquals(View.GONE, akun.findViewById<View>(R.id.format_iklan).visibility) // no ad text to format yet
        akun.findViewById<View>(R.id.ubah_toko).performClick()
        dialogWith(R.id.toko_et).run {
            text(R.id.toko_et, "Toko Demo"); text(R.id.alm_toko, "Jl Melati 1"); text(R.id.iklan_toko, "Terima kasih")
            findViewById<View>(R.id.kirim).performClick()
        }
        // The three values typed into the shop dialog show on the tab once it is sent.
        assertEquals(listOf("Toko Demo", "Jl Melati 1", "Terima kasih"),
            listOf(R.id.nama_toko, R.id.alamat, R.id.iklan).map { akun.findViewById<TextView>(it).text.toString() })

        akun.findViewById<View>(R.id.format_iklan).performClick()
        val format = dialogWith(R.id.iklan_pos) as AlertDialog
        // Tab 1 of size and tab 1 of position give, as asserted below, centred text at the _10ssp
        // size.
        format.findViewById<SwitchMultiButton>(R.id.iklan_size)!!.setSelectedTab(1)
        format.findViewById<SwitchMultiButton>(R.id.iklan_pos)!!.setSelectedTab(1)
        format.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // SIMPAN
        // The dialog closes after saving, and the check waits for that before reading the ad's new
        // format.
        assertTrue(waitFor { !format.isShowing })
        val iklan = akun.findViewById<TextView>(R.id.iklan)
        assertEquals(Gravity.CENTER, iklan.gravity)
        // getDimension returns pixels, the unit TextView.textSize reports, so the two compare
        // directly.
        assertEquals(akun.resources.getDimension(R.dimen._10ssp), iklan.textSize)
    }

    @Test // job 8.4: the picked receipt logo (gallery) and agent picture (camera) are kept and shown; the logo can be removed
    fun receiptLogoAndAgentPicture() {
        val (main, akun) = akun()
        // Opens the picker behind button and taps its list item at index item. When result is
        // given, it answers the activity started for a result with RESULT_OK and that intent.
        fun choose(button: Int, item: Int, result: Intent?) {
            akun.findViewById<View>(button).performClick()
            (ShadowDialog.getShownDialogs().last { it.isShowing } as AlertDialog).listView.run { performItemClick(getChildAt(item), item, 0) }
            if (result != null) shadowOf(main).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, result) }
        }
        // A 48 by 48 blue PNG in the app cache is what the gallery hands back.
        val png = File(app.cacheDir, "logo.png").apply {
            outputStream().use { Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        choose(R.id.ubah_logo, 1, Intent().setData(Uri.fromFile(png)))
        // Item 1 is the gallery; the stored logo path must hold a byte-for-byte copy of the chosen
        // file.
        assertTrue(File(PreferencesSettings.logoStruk!!).readBytes().contentEquals(png.readBytes()))
        assertTrue(waitFor { akun.findViewById<ImageView>(R.id.struk_logo).drawable != null })

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The picture comes back as a bitmap in the data extra, the way a camera thumbnail is
        // returned.
        choose(R.id.agen_iv, 0, Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)))
        assertTrue(File(PreferencesSettings.logoAgen!!).isFile)
        assertTrue(waitFor { akun.findViewById<ImageView>(R.id.agen_iv).drawable is BitmapDrawable })

        choose(R.id.ubah_logo, 2, null) // "Hapus Foto"
        // Removal leaves an empty path rather than null.
        assertEquals("", PreferencesSettings.logoStruk)
        choose(R.id.agen_iv, 2, null)
        assertEquals("", PreferencesSettings.logoAgen)
    }
}
