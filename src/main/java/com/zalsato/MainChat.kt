package com.zalsato

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalsato.activity.ChatActivity

/**
 * Entry to the chat with the center (e.g. act = "change" to send the password change there):
 * opens ChatActivity with the same extras.
 */
class MainChat : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, ChatActivity::class.java).putExtras(intent))
        finish()
    }
}
