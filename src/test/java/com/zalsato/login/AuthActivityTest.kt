/*
 * Runs the phone-number gate after an IP login, with the gate switched on in the document store.
 * It checks a refused number, a pause and return, a wrong code, a resend and the right code. The
 * flag's old value is read first and written back in finally, and the user is signed out before
 * and after, so other tests find the store and sign-in state unchanged.
 */
package com.zalsato.login

import com.zalsato.MainKit.closeApp
import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.zalsato.ActivityMain
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.loginIp
import com.zalsato.JobsKit.readDoc
import com.zalsato.JobsKit.started
import com.zalsato.JobsKit.text
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.writeDoc
import com.zalsato.R
import com.zalsato.extra.KodeExtension
import com.rbddevs.splashy.Splashy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    @After
    fun tearDown() = closeApp()

    @Test // job 4
    fun phoneGateSendsACodeRefusesAWrongOneAndAcceptsTheRightOne() {
        // A missing flag counts as off.
        val before = readDoc("myauth/phone").getBoolean("aktif") ?: false
        writeDoc("myauth/phone", mapOf("aktif" to true))
        try {
            FirebaseAuth.getInstance().signOut()
            // Logs in over IP and waits until the stored authOtp flag reads true.
            loginIp("demo", "demo", "1234") { KodeExtension().getBoolean("authOtp", false) }
            val controller = Robolectric.buildActivity(AuthActivity::class.java, started(AuthActivity::class.java, 30)).setup()
            val auth = controller.get()
            // a number the verifier refuses gives the form back to correct it
            auth.text(R.id.phonEt, "0812-3450-0000")
            // Waits for the button to be enabled again after the refusal.
            auth.findViewById<View>(R.id.phoneContinueBtn).run { performClick(); assertTrue(waitFor { isEnabled }) }
            auth.text(R.id.phonEt, "081234500000")
            auth.findViewById<View>(R.id.phoneContinueBtn).performClick()
            val submit = auth.findViewById<View>(R.id.codeSubmitBtn)
            assertTrue(waitFor { auth.findViewById<View>(R.id.codeLl).visibility == View.VISIBLE && submit.isEnabled })
            // reading the SMS in another app and coming back keeps the code form and the code sent
            val sms = PhoneAuthProvider.lastSmsCode
            controller.pause().stop().restart().start().resume()
            // Only lets time pass: the condition never holds and the result is ignored.
            waitFor(2) { false }
            assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.codeLl).visibility)
            assertEquals(sms, PhoneAuthProvider.lastSmsCode)

            // One more than the sent code, wrapped to six digits: 123456 gives 123457 and 999999
            // gives 000000, so it always differs from the right code.
            auth.text(R.id.codeEt, "%06d".format((PhoneAuthProvider.lastSmsCode!!.toInt() + 1) % 1000000))
            submit.performClick()
            waitFor(2) { false }
            assertNull(FirebaseAuth.getInstance().currentUser)
            // the code can be typed again
            assertTrue(submit.isEnabled && auth.findViewById<View>(R.id.codeEt).isEnabled)
            // Drains the queue of started activities until it returns null; none of them may be
            // the main screen.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == ActivityMain::class.java.name })

            // the resend link shows when the 60 s countdown ends and brings a new code
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            auth.findViewById<View>(R.id.resendCodeTv).run { assertEquals(View.VISIBLE, visibility); performClick() }
            assertTrue(waitFor { submit.isEnabled })
            auth.text(R.id.codeEt, PhoneAuthProvider.lastSmsCode!!)
            submit.performClick()
            assertTrue(started(ActivityMain::class.java).getBooleanExtra("IP", false))
            assertTrue(auth.isFinishing) // back from the main screen does not land on the gate
            // The local number 081234500000 is stored with the +62 country code in place of its
            // leading 0.
            assertEquals("+6281234500000", FirebaseAuth.getInstance().currentUser!!.phoneNumber)
        } finally {
            // Puts back the flag value read at the start.
            writeDoc("myauth/phone", mapOf("aktif" to before))
            FirebaseAuth.getInstance().signOut()
        }
    }
}
