// Stand-in for aminography's ChoosePhotoHelper: pick a photo from camera or gallery and get its file path (com.aminography:choosephotohelper is not served).
package com.aminography.choosephotohelper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File

class ChoosePhotoHelper private constructor(
    private val fragment: Fragment,
    private val alwaysShowRemoveOption: Boolean,
    private var filePath: String?,
    private val callback: (String) -> Unit
) {

    class Builder internal constructor(private val fragment: Fragment) {
        private var state: Bundle? = null
        private var alwaysShowRemove = false

        /**
         * In this stub asFilePath returns the same builder, and results are always file paths; the
         * library also offers Uri and Bitmap results.
         */
        fun asFilePath() = this
        fun withState(state: Bundle?) = apply { this.state = state }
        fun alwaysShowRemoveOption(show: Boolean) = apply { alwaysShowRemove = show }

        /** The callback gets the chosen photo's file path, or "" when the photo is removed. */
        fun build(callback: (String) -> Unit) =
            ChoosePhotoHelper(fragment, alwaysShowRemove, state?.getString(KEY_PATH), callback)
    }

    /** Offers camera, gallery and (when there is a photo or always-show is on) removal. */
    fun showChooser() {
        val context = fragment.requireContext()
        val options = arrayListOf("Ambil Foto", "Pilih dari Galeri")
        if (alwaysShowRemoveOption || filePath != null) options.add("Hapus Foto")
        AlertDialog.Builder(context).setTitle("Pilih Foto").setItems(options.toTypedArray()) { _, which ->
            when (which) {
                0 -> if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else {
                    @Suppress("DEPRECATION")
                    fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                }
                1 -> @Suppress("DEPRECATION")
                fragment.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
                else -> {
                    filePath = null
                    callback("")
                }
            }
        }.show()
    }

    @Suppress("DEPRECATION")
    private fun takePhoto() = fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val context = fragment.requireContext()
        val file = File(File(context.filesDir, "choose_photo").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.jpg")
        when (requestCode) {
            REQUEST_CAMERA -> {
                @Suppress("DEPRECATION")
                val bitmap = data.extras?.get("data") as? Bitmap ?: return
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            REQUEST_GALLERY -> {
                val input = data.data?.let { context.contentResolver.openInputStream(it) } ?: return
                input.use { i -> file.outputStream().use { i.copyTo(it) } }
            }
            else -> return
        }
        filePath = file.absolutePath
        callback(file.absolutePath)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) takePhoto()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PATH, filePath)
    }

    companion object {
        private const val KEY_PATH = "choose_photo_helper_path"
        private const val REQUEST_CAMERA = 0x3A1
        private const val REQUEST_GALLERY = 0x3A2
        private const val REQUEST_CAMERA_PERMISSION = 0x3A3

        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)
    }
}
