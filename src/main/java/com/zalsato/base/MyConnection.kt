/*
 * Checks network reachability two ways, by asking ConnectivityManager about the active network and
 * by a one-packet system ping, and shows the results in a dialog. connectDialog drives the checks
 * from countdown ticks: the local check at count 3, the Google ping at count 2 and the host ping
 * at count 0, with the pings on their own threads reporting back through runOnUiThread. A null or
 * empty host only shows a toast.
 */
package com.zalsato.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import com.zalsato.databinding.DialogKoneksiBinding
import com.zalsato.extra.AsyncSleep
import com.talvorio.xmppsdk.utils.AppLog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.Executors

object MyConnection {

    //cek koneksi via wifi/ethernet/data internet
    fun isAvailable(context: Context): Boolean {
        val manager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // From Android Q the active network's capabilities are read; with no active network they
        // are null and the result is false. True only means a Wi-Fi, Ethernet or cellular
        // transport is present, not that the internet answers.
        return if (SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            networkCapabilities.run {
                hasTransport(TRANSPORT_WIFI)
                    || hasTransport(TRANSPORT_ETHERNET)
                    || hasTransport(TRANSPORT_CELLULAR)
            }
        } else {
            // Older releases use the deprecated NetworkInfo, where a connection still being set up
            // also counts as available.
            @Suppress("Deprecation")
            if (manager.activeNetworkInfo != null) {
                @Suppress("Deprecation")
                manager.activeNetworkInfo!!.isConnectedOrConnecting
            } else false
        }
    }

    //cek koneksi via ping ke website
    fun isConnected(ping: String): Boolean {
        return try {
            val command = "ping -c 1 $ping"
            // waitFor blocks until ping exits, so callers must be off the main thread; exit code 0
            // means a reply came back, and any exception from starting or waiting gives false.
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }

    //cek koneksi via ping ke host
    fun isConnected2(ping: String): Boolean {
        return try {
            val command = "ping -c 1 $ping"
            // Runs the same single-ping command as isConnected, with the same blocking and
            // exit-code rule.
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }

    @SuppressLint("InflateParams")
    fun connectDialog(host: String?, mContext: Activity) {
        if (host.isNullOrEmpty()) {
            MyToast.show(
                "Koneksi terputus\n"
                        +"mohon untuk cek koneksi"
            )
        } else {
            val dialog = MaterialAlertDialogBuilder(mContext).create()
            val binding = DialogKoneksiBinding.inflate(mContext.layoutInflater)
            val window = dialog.window
            window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            // Touching outside is ignored, so the dialog stays up while the checks run.
            dialog.setCanceledOnTouchOutside(false)
            binding.cek.text = "Cek Koneksi Internet"
            binding.konek.text = "Ada Koneksi = "
            binding.gogle.text = "Ping ke Google = "
            binding.host.text = "Ping ke Host = "
            binding.tutup.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setView(binding.root)
            dialog.show()

            // Empty means still pending: each tick appends a dot to a pending label and writes the
            // final text once a value is set.
            var isAvailable = ""
            var isConnectGoogle = ""
            var isConnectHost = ""
            AsyncSleep().task(object : AsyncSleep.Task {
                override fun onCountDown(count: Int) {
                    AppLog.d(count.toString())
                    if (isAvailable.isEmpty()) {
                        binding.konek.append("   .")
                    } else {
                        binding.konek.text = "Ada Koneksi = $isAvailable"
                    }
                    if (isConnectGoogle.isEmpty()) {
                        binding.gogle.append("   .")
                    } else {
                        binding.gogle.text = "Ping ke Google = $isConnectGoogle"
                    }
                    if (isConnectHost.isEmpty()) {
                        binding.host.append("   .")
                    }
                    if (count == 3) {
                        // Set after this tick's display step, so "YA" or "TIDAK" appears on the
                        // next tick.
                        isAvailable = if (isAvailable(mContext)) "YA" else "TIDAK"
                    }
                    if (count == 2) {
                        // A fresh executor per ping; shutdown lets the queued ping finish and then
                        // ends the thread without blocking the tick.
                        val service = Executors.newSingleThreadExecutor()
                        service.execute {
                            val result = if (isConnected("google.com")) "SUKSES" else "GAGAL"
                            // The write lands on the UI thread, and the Google label picks it up
                            // only on a tick that runs after it.
                            mContext.runOnUiThread { isConnectGoogle = result }
                        }
                        service.shutdown()
                    }
                    if (count == 0) {
                        // The host ping runs off this callback and writes its label itself, since
                        // no later tick would.
                        val hostService = Executors.newSingleThreadExecutor()
                        hostService.execute {
                            val result = if (isConnected2(host)) "SUKSES" else "GAGAL"
                            mContext.runOnUiThread {
                                isConnectHost = result
                                binding.host.text = "Ping ke Host = $isConnectHost"
                            }
                        }
                        hostService.shutdown()
                    }
                }

                override fun onFinish() {
                    // The close button is made visible only once the countdown ends.
                    binding.tutup.visibility = View.VISIBLE
                }
            }).start(5)
        }
    }

}
