/*
 * Downloads an APK over HTTP GET into the app's external Downloads directory on a background task,
 * with a modal progress dialog shown while it runs. onPreExecute shows a spinner that can't be
 * cancelled. doInBackground copies the response to disk in 1 KB chunks and publishes a percentage
 * whenever the size is known. onProgressUpdate turns the spinner into a 0–100 bar, and
 * onPostExecute dismisses it, shows a toast and passes the result to the delegate. A successful
 * run stores the saved path in the companion's filePath, which is shared by every task.
 */
package com.zalsato.download

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.talvorio.xmppsdk.utils.AppLog
import com.zalsato.base.MyToast

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class DownloadApk(context: Context) : AppCompatActivity() {

    var context: Context = context

    class DownloadNewVersion(
        val context: Context,
        private val downloadUrl: String,
        private val fileName: String,
        var delegate: AsyncResponse
    ) : AsyncTask<String?, Int?, Boolean>() {
        
        /**
         * Assigned in onPreExecute, which runs on the UI thread before doInBackground, so the
         * later callbacks can rely on it.
         */
        private lateinit var bar: ProgressDialog

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()

            bar = ProgressDialog(context)
            bar.setCancelable(false)
            bar.setMessage("Downloading...")
            bar.isIndeterminate = true
            bar.setCanceledOnTouchOutside(false)
            bar.show()
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg params: Int?) {
            super.onProgressUpdate(*params)
            // If the published value is null, the message stays empty but the bar still switches
            // to determinate mode below.
            var message = ""
            if (params[0] != null) {
                bar.progress = params[0]!!
                message = "Downloading... ${params[0]}%"
                // Only 100 passes this check, so the final chunk shows "Finishing..." instead of a
                // percentage.
                if (params[0]!! > 99){
                    message = "Finishing... "
                }
            }
            // Percentages are published only when the size is known, so the first update is what
            // turns the spinner into a bar whose maximum of 100 matches them.
            bar.isIndeterminate = false
            bar.max = 100
            bar.setMessage(message)

        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            bar.dismiss()
            if (result == true){
                MyToast.makeText(context, "Download Done", Toast.LENGTH_SHORT).show()
            }else{
                MyToast.makeText(context, "Error: Try Again", Toast.LENGTH_SHORT).show()
            }
            // The delegate gets the Boolean result as Any?, which is true on success and false on
            // a caught error.
            delegate.processFinish(result)
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: String?): Boolean {
            var flag: Boolean
            try {
                // App-specific external folder; it is created below if it does not exist yet.
                val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/"
                val file = File(downloadDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // DownloadDialog looks for update<versionCode>.apk in this same folder, so the
                // name passed in decides whether it later offers Install.
                val outputFile = File(downloadDir + fileName + ".apk")
                val url = URL(downloadUrl)
                val con = url.openConnection() as HttpURLConnection
                // The nested try/finally blocks close the input, then the file stream, then the
                // connection, even when a read or write throws.
                try {
                    con.requestMethod = "GET"
                    con.connect()
                    val fos = FileOutputStream(outputFile)
                    try {
                        val input = con.inputStream
                        try {
                            // contentLength is -1 when the server sends no length; total is then
                            // not above zero, no progress is published and the spinner keeps
                            // running.
                            val total = con.contentLength.toFloat() //this is the total size of the file
                            var downloaded: Float = 0F
                            val buffer = ByteArray(1024)
                            var length: Int
                            while (input.read(buffer).also { length = it } != -1) {
                                fos.write(buffer, 0, length)
                                downloaded += length
                                if (total > 0) {
                                    // Example: 51200 of 102400 bytes gives 51200 * 100 / 102400 =
                                    // 50.
                                    val value: Int = (downloaded * 100 / total).toInt()
                                    publishProgress(value)
                                }
                            }
                        } finally {
                            input.close()
                        }
                    } finally {
                        fos.close()
                    }
                } finally {
                    con.disconnect()
                }
                // Reached only after every stream has closed without error; on failure filePath
                // keeps its previous value.
                filePath = outputFile.path
                flag = true
            } catch (e: MalformedURLException) {
                AppLog.e("Update Error: " + e.message)
                flag = false
            } catch (e: IOException) {
                e.printStackTrace()
                flag = false
            }
            return flag
        }
    }

    interface AsyncResponse {
        fun processFinish(output: Any?)
    }

    companion object {
        /**
         * Empty until a download succeeds, then holds the path of the last completed APK.
         */
        var filePath: String = ""
    }
}
