/*
 * Opens the system package installer for the APK at mPath. install picks the path by API level:
 * below N it passes a file Uri. From N upward it passes a FileProvider content Uri with authority
 * packageName + ".provider" and grants the installer read access.
 */
package com.zalsato.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File

class InstallUtil(private val mAct: Context, private val mPath: String) {

    fun install() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInstallO()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startInstallN()
        } else {
            startInstall()
        }
    }

    fun startInstall() {
        val uri = Uri.fromFile(File(mPath))
        val intentInstall = Intent(Intent.ACTION_VIEW)
        intentInstall.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets the installer start even when mAct is not an Activity.
        intentInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mAct.startActivity(intentInstall)
    }

    fun startInstallN() {
        // getUriForFile throws unless a FileProvider with this authority is declared and its paths
        // cover the file.
        val uri: Uri = FileProvider.getUriForFile(
            mAct,
            mAct.packageName + ".provider",
            File(mPath)
        )
        val intentInstall: Intent = Intent(Intent.ACTION_VIEW)
        intentInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Without this grant, the installer could not open the content Uri.
        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intentInstall.setDataAndType(uri, "application/vnd.android.package-archive")
        mAct.startActivity(intentInstall)
    }

    fun startInstallO() {
        if (mAct.packageManager.canRequestPackageInstalls()){
            startInstallN()
        }else{
            startInstallN()
        }
    }

    companion object{
        var UNKNOWN_CODE = 2018
    }
}
