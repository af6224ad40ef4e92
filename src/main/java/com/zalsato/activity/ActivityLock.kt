/*
 * Guards the chat screens with a PIN. When PreferencesSettings.switch is off it opens chat at
 * once; otherwise it asks PFPinCodeViewModel whether a PIN key exists and shows a
 * PFLockScreenFragment, in auth mode with the stored encoded code or in create mode. A created
 * code is saved to preferences, a correct entry opens chat, and a failure to encode the new code
 * turns the lock off and opens chat. The left button offers to erase the PIN, chat data and login
 * and return to LoginActivity.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.beautycoder.pflockscreen.PFFLockScreenConfiguration
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.ActivityLockBinding
import com.zalsato.login.LoginActivity
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Util
import com.talvorio.xmppsdk.xmpp.XMPPClient

class ActivityLock : BaseActivity() {

    private lateinit var binding : ActivityLockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showLockScreenFragment()
    }

    private fun showLockScreenFragment() {
        if (PreferencesSettings.switch){
            // The result arrives asynchronously; on a null result or an error no fragment is added
            // and the user stays on this empty activity.
            PFPinCodeViewModel().isPinCodeEncryptionKeyExist.observe(this, { result ->
                if (result == null) {
                    return@observe
                }
                if (result.error != null) {
                    Toast.makeText(this@ActivityLock, "Can not get pin code info", Toast.LENGTH_SHORT).show()
                    return@observe
                }
                // A result without an error is taken to carry a non-null Boolean.
                val isPinExist = result.result!!
                showLockScreenFragment(isPinExist)
            })
        }else{
            openChat()
        }

    }

    private fun showLockScreenFragment(isPinExist: Boolean) {
        val builder = PFFLockScreenConfiguration.Builder(this)
                .setTitle(if (isPinExist) "Buka dengan KODE PIN" else "Buat KODE PIN")
                .setLeftButton("Lupa KODE")
                .setNewCodeValidation(true)
                .setUseBiometric(false)
                .setNewCodeValidationTitle("Masukkan KODE kembali")
        val fragment: PFLockScreenFragment
        fragment = PFLockScreenFragment()
        fragment.setOnLeftButtonClickListener { v: View? ->
            Toast.makeText(this@ActivityLock, "Lupa KODE pressed", Toast.LENGTH_LONG).show()
            clearLock()
        }
        // The PIN length comes from preferences, so a stored lock of 4 asks for four digits.
        builder.setCodeLength(PreferencesSettings.lock)
        builder.setMode(if (isPinExist) PFFLockScreenConfiguration.MODE_AUTH else PFFLockScreenConfiguration.MODE_CREATE)
        // Only auth mode gets the stored encoded code and the login listener; the create listener
        // below is set in both modes.
        if (isPinExist) {
            fragment.setEncodedPinCode(PreferencesSettings.code)
            fragment.setLoginListener(mLoginListener)
        }
        fragment.setConfiguration(builder.build())
        fragment.setCodeCreateListener(mCodeCreateListener)
        // replace swaps out any fragment already in container_view, so a second observer callback
        // does not stack fragments.
        supportFragmentManager.beginTransaction().replace(R.id.container_view, fragment).commit()
    }

    private val mCodeCreateListener: PFLockScreenFragment.OnPFLockScreenCodeCreateListener = object : PFLockScreenFragment.OnPFLockScreenCodeCreateListener {
        override fun onCodeCreated(encodedCode: String) {
            Toast.makeText(this@ActivityLock, "Code created", Toast.LENGTH_SHORT).show()
            // This saved value is what the auth branch later passes to setEncodedPinCode.
            PreferencesSettings.saveToPref(encodedCode)
            openChat()
        }

        override fun onNewCodeValidationFailed() {
            Toast.makeText(this@ActivityLock, "Code validation error", Toast.LENGTH_SHORT).show()
        }

        override fun onPinCodeEnteredFirst(pinCode: String): Boolean {
            return false
        }

        // Turns the lock off entirely: the code, the switch and the key are cleared, so the next
        // start goes straight to chat.
        override fun onEnCodeValidationFailed() {
            Toast.makeText(this@ActivityLock, "Can't create pin", Toast.LENGTH_SHORT).show()
            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
            openChat()
        }
    }

    private val mLoginListener: PFLockScreenFragment.OnPFLockScreenLoginListener = object : PFLockScreenFragment.OnPFLockScreenLoginListener {
        override fun onCodeInputSuccessful() {
            Toast.makeText(this@ActivityLock, "Code successfull", Toast.LENGTH_SHORT).show()
            openChat()
        }

        override fun onBiometricAuthSuccessful() {
            Toast.makeText(this@ActivityLock, "Fingerprint successfull", Toast.LENGTH_SHORT).show()
            openChat()
        }

        // The fragment stays shown, so the user can try again.
        override fun onPinLoginFailed() {
            Toast.makeText(this@ActivityLock, "Pin failed", Toast.LENGTH_SHORT).show()
        }

        override fun onBiometricAuthLoginFailed() {
            Toast.makeText(this@ActivityLock, "Fingerprint failed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openChat(){
        // "IP" opens ChatIpActivity, while any other value, null included, opens ChatActivity,
        // each with its own REMARK extra.
        val intent : Intent = when (ActivityMain.type) {
            "IP" -> {
                Intent(this, ChatIpActivity::class.java)
                        .putExtra("REMARK","CHAT RIWAYAT TRANSAKSI")
            }
            else -> {
                Intent(this, ChatActivity::class.java)
                        .putExtra("REMARK","CHAT TRANSAKSI")
            }
        }

        startActivity(intent)
        // Finishing removes the lock screen from the back stack, so Back from chat does not return
        // here.
        finish()
    }

    private fun clearLock(){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Hapus data Chat dan LOGOUT ?")
        // Clears the PIN settings and key, deletes the chats for ActivityMain.mChat and the stored
        // login and PIN, then starts LoginActivity with flags that clear the whole task.
        builder.setPositiveButton("Ya"){ _, _ ->
            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
            XMPPClient.getInstance().deleteAll(ActivityMain.mChat)
            Util.cleanLoginUser()
            Util.cleanPin()
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("splash", true)
            startActivity(intent)
        }
        // Dismissing leaves the lock fragment in place.
        builder.setNegativeButton("Tidak") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
    }
}
