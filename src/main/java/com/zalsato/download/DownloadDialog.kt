/*
 * A full-screen dialog fragment shows the stored release's version and changelog and offers
 * Download or Install. Which one it offers depends on whether update<versionCode>.apk already
 * exists in the app's Downloads folder. Each button calls a listener registered through the
 * setters and then dismisses the dialog. The listeners are kept in the companion object, so they
 * are shared by all instances and must be set before the user taps.
 */
package com.zalsato.download

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment

import com.zalsato.MyApplication
import com.zalsato.R
import com.zalsato.databinding.DialogDownloadBinding
import com.zalsato.scanvoucher.model.Release

import java.io.File

class DownloadDialog(val release: Release, val mcontext: Context) : DialogFragment() {
    /** For the system's re-creation after a rotation or process death; onCreate closes that copy. */
    constructor() : this(Release(), MyApplication.context)

    private var _binding: DialogDownloadBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears it.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * A single shared slot: setting a listener on any instance replaces the one used by every
         * other instance.
         */
        private var mOkListener: OnOkClickListener? = null
        private var mInListener: OnInClickListener? = null
    }

    interface OnOkClickListener {
        fun onOkClicked()
    }

    interface OnInClickListener {
        fun onInClicked()
    }

    fun setOnOkClickListener(listener: OnOkClickListener?) {
        mOkListener = listener
    }

    fun setOnInClickListener(listener: OnInClickListener?) {
        mInListener = listener
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Stretches the window to the full screen and makes its background transparent, so the
            // layout's own background is what shows.
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored copy has lost the caller's release; the login screen checks for a new
        // release again and shows a fresh dialog.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only outside touches are blocked; the back key still cancels, because cancelable is left
        // at its default.
        val dialog: Dialog = AppCompatDialog(activity as Context)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogDownloadBinding.inflate(inflater, container, false)
        val view = binding.root

        // The template is filled with fixed values for the installed version and with the
        // release's name and code.
        val builder = StringBuilder(getString(R.string.message_update)
            .format("4.2", 202, release.versionName, release.versionCode))
        // Entries are separated by commas; "Fix login,New icon" adds two formatted lines. An empty
        // changelog splits into one empty entry, so one empty formatted line comes before the
        // no-changelog text.
        for (log in release.changelog.split(",".toRegex()).toTypedArray()) {
            builder.append(getString(R.string.message_update_changelog).format(log))
        }
        if (release.changelog.isEmpty()) {
            builder.append(getString(R.string.message_update_no_changelog))
        }
        binding.pesan.text = builder
        binding.download.setOnClickListener {
            // Throws if no OK listener has been set.
            mOkListener!!.onOkClicked()
            dismiss()
        }
        binding.install.setOnClickListener {
            mInListener!!.onInClicked()
            dismiss()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        // Exactly one of Install and Download is visible; both are driven by the same file check.
        binding.install.visibility = if (isApkDownloaded()) View.VISIBLE else View.GONE
        binding.download.visibility = if (isApkDownloaded()) View.GONE else View.VISIBLE

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Whether the apk for the stored release has already been downloaded
    private fun isApkDownloaded(): Boolean {
        // Reads the release cached in SharedPreferences, not the release given to this dialog; the
        // version code is 0 if nothing has been cached.
        val versionCode = DownloadUtils().getRelease().versionCode
        val downloadDir = mcontext
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            .toString() + "/"
        return File(downloadDir + "update" + versionCode + ".apk").exists()
    }



}
