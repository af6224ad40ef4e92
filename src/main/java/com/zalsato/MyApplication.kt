/*
 * Publishes the application and its context through the companion, for code that has no Context of
 * its own. If no FirebaseApp has been set up yet, it registers a default one with local options so
 * later Firebase lookups find an app. The companion also builds one shared TLS socket factory on
 * demand.
 */
package com.zalsato

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zalsato.ip.HttpsTrustManager
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        // Opsi lokal: tidak ada google-services, layanan Firebase tidak terjangkau.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setProjectId("zalsato-lokal")
                    .setApiKey("lokal")
                    .build()
            )
        }
    }

    companion object {
        lateinit var instance: MyApplication
            private set
        lateinit var context: Context
            private set

        /**
         * The JvmName gives Java callers ambilInstance and ambilContext, because plain getInstance
         * and getContext would clash with the getters generated for the properties.
         */
        @JvmName("ambilInstance")
        fun getInstance(): MyApplication = instance

        @JvmName("ambilContext")
        fun getContext(): Context = context

        /** Untuk mode IP: memakai HttpsTrustManager, sama dengan yang diberikan ke OkHttp. */
        val sslSocketFactory: SSLSocketFactory by lazy {
            val ssl = SSLContext.getInstance("TLS")
            ssl.init(null, arrayOf<TrustManager>(HttpsTrustManager()), SecureRandom())
            ssl.socketFactory
        }
    }
}
