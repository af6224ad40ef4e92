/*
 * Reads the latest release from the Firestore document release/new and caches it in the "release"
 * SharedPreferences; getRelease reads that cache back. Reading releaseData only registers a
 * snapshot listener and returns Unit at once. The cache fills asynchronously and is rewritten on
 * every later change to the document.
 */
package com.zalsato.download

import android.content.Context

import com.zalsato.MyApplication
import com.zalsato.scanvoucher.model.Release
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.talvorio.xmppsdk.utils.AppLog

class DownloadUtils {

    private val context = MyApplication.context
    private var db = FirebaseFirestore.getInstance()

    /**
     * Each access adds one more listener, and nothing here removes it.
     */
    val releaseData: Unit
        get() {
            val release = Release()
            val docRef: DocumentReference = db.collection("release").document("new")
            docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    AppLog.w(e.toString())
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    // Throws if versionCode is missing; missing string fields are stored as the
                    // text "null".
                    release.versionCode = snapshot.getLong("versionCode")!!
                    release.versionName = snapshot.getString("versionName").toString()
                    release.changelog = snapshot.getString("changelog").toString()
                    release.downloadUrl = snapshot.getString("downloadUrl").toString()
                    saveRelease(release)
                    AppLog.d(snapshot.exists().toString())
                }
            }
        }

    private fun saveRelease(release: Release){
        val editor = context.getSharedPreferences("release",Context.MODE_PRIVATE).edit()
        editor.putLong("versionCode",release.versionCode)
        editor.putString("versionName",release.versionName)
        editor.putString("changelog",release.changelog)
        editor.putString("downloadUrl",release.downloadUrl)
        // apply writes in the background, so a getRelease made right after may still see old
        // values.
        editor.apply()
    }

    fun getRelease(): Release{
        val prefs = context.getSharedPreferences("release",Context.MODE_PRIVATE)
        val release = Release()
        // With nothing cached, this returns 0 and empty strings.
        release.versionCode = prefs.getLong("versionCode",0L)
        release.versionName = prefs.getString("versionName","").toString()
        release.changelog = prefs.getString("changelog","").toString()
        release.downloadUrl = prefs.getString("downloadUrl","").toString()
        return release
    }
}
