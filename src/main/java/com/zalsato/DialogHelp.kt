/*
 * Shows a dialog titled "Bantuan" with the text stored under "bantuan" through KodeExtension; its
 * single OK button only closes it.
 */
package com.zalsato

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalsato.databinding.DialogBantuanBinding
import com.zalsato.extra.KodeExtension

/**
 * The help text of Firestore "info/bantuan" (stored under "bantuan"), as on the login screen.
 */
class DialogHelp : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogBantuanBinding.inflate(layoutInflater)
        // With the "" default, a help text that was never stored shows as an empty message instead
        // of failing.
        binding.pesan.text = KodeExtension().getString("bantuan", "")
        return AlertDialog.Builder(requireContext())
            .setTitle("Bantuan")
            .setIcon(R.drawable.secure)
            .setView(binding.root)
            .setPositiveButton("OK", null)
            .create()
    }
}
