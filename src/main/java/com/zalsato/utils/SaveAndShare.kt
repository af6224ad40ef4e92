package com.zalsato.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object SaveAndShare {

    /**
     * Saves [bitmap] as "<name>.png" in the app's Download folder (a FileProvider path) and opens
     * the share chooser for it, with an optional subject and text.
     */
    @JvmStatic
    fun save(context: Context, bitmap: Bitmap, name: String, subjek: String?, teks: String?) {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/png"
        share.putExtra(Intent.EXTRA_STREAM, uri)
        if (subjek != null) share.putExtra(Intent.EXTRA_SUBJECT, subjek)
        if (teks != null) share.putExtra(Intent.EXTRA_TEXT, teks)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(share, "Bagikan Struk"))
    }
}
