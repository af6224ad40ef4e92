/*
 * Publishes a release with versionCode 203 through writeDoc, then checks from the login screen
 * that the update dialog appears. One test downloads the file and hands it to the package
 * installer; the other checks that the dialog survives recreation of the activity. Each test
 * restores release/new to versionCode 1 in finally, so later tests do not see the update.
 */
package com.zalsato.download

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.zalsato.JobsKit.app
import com.zalsato.JobsKit.bindXmppService
import com.zalsato.JobsKit.firstStart
import com.zalsato.JobsKit.freshProcess
import com.zalsato.JobsKit.seed
import com.zalsato.JobsKit.startedWhere
import com.zalsato.JobsKit.waitFor
import com.zalsato.JobsKit.writeDoc
import com.zalsato.R
import com.zalsato.login.LoginActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Job 12.4: a release above the app's build forces the update dialog; the file comes from the center's file server. */
@RunWith(RobolectricTestRunner::class)
class UpdateJobsTest {
    /**
     * The most recent DownloadDialog whose dialog is on screen, or null; a dismissed earlier one
     * is passed over, so the dialog that comes back after the download is the one found.
     */
    private fun LoginActivity.updateDialog() = supportFragmentManager.fragments.filterIsInstance<DownloadDialog>().lastOrNull { it.dialog?.isShowing == true }

    @Test
    fun newReleaseIsDownloadedAndHandedToTheInstaller() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val seeded = mapOf("versionCode" to 1L, "versionName" to "1.0", "changelog" to "Versi awal")
        writeDoc("release/new", mapOf("versionCode" to 203L, "versionName" to "2.3", "changelog" to "Struk baru,Cetak USB"))
        try {
            val login = firstStart()
            assertTrue(waitFor(20) { login.updateDialog() != null })
            login.updateDialog()!!.dialog!!.findViewById<View>(R.id.download).performClick()
            // Polls for the completion toast with a longer limit than the wait for the dialog.
            assertTrue(waitFor(30) { ShadowToast.getTextOfLatestToast() == "Download Done" })
            // the dialog comes back, now offering to install what was downloaded
            assertTrue(waitFor { login.updateDialog()?.dialog?.findViewById<View>(R.id.install)?.visibility == View.VISIBLE })
            login.updateDialog()!!.dialog!!.findViewById<View>(R.id.install).performClick()
            // Android asks whether this app may install apps; the user allows it
            val ask = startedWhere { it.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
            assertEquals("package:${app.packageName}", ask.dataString)
            shadowOf(login).receiveResult(ask, Activity.RESULT_OK, null)
            val install = startedWhere { it.action == Intent.ACTION_VIEW }
            assertEquals("application/vnd.android.package-archive", install.type)
            // The APK is offered through the app's FileProvider authority; both its URI and the
            // local file take their name from versionCode 203.
            assertEquals("${app.packageName}.provider", install.data!!.authority)
            // The bytes that the seeded downloadUrl serves, compared below with the downloaded
            // file.
            val served = URL(seed("release/new", "downloadUrl")).readBytes()
            val file = java.io.File(DownloadApk.filePath)
            assertEquals("update203.apk", install.data!!.lastPathSegment)
            assertEquals("update203.apk", file.name)
            assertArrayEquals(served, file.readBytes())
        } finally {
            writeDoc("release/new", seeded)
        }
    }

    @Test // turned while the update dialog shows, the login screen comes back with one fresh dialog
    fun updateDialogComesBackAfterATurn() {
        val seeded = mapOf("versionCode" to 1L, "versionName" to "1.0", "changelog" to "Versi awal")
        writeDoc("release/new", mapOf("versionCode" to 203L, "versionName" to "2.3", "changelog" to "Struk baru"))
        try {
            freshProcess()
            bindXmppService()
            val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
            assertTrue(waitFor(20) { controller.get().updateDialog() != null })
            // After recreation the new activity must show the dialog again, with exactly one
            // DownloadDialog fragment, so none is added twice.
            controller.recreate()
            assertTrue(waitFor(20) { controller.get().updateDialog() != null })
            assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<DownloadDialog>().size)
        } finally {
            writeDoc("release/new", seeded)
        }
    }
}
