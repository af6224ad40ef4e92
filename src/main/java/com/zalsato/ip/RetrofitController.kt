/*
 * Builds the IpAPI client for the base URL given at construction. It uses an OkHttp client with
 * basic logging, 120-second timeouts, retries and a custom SSL setup, and converts JSON with a
 * lenient Gson. Each call to start builds a new client and overwrites the stored one.
 */
package com.zalsato.ip

import com.zalsato.MyApplication
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitController(private val url: String) {
    private var ipAPI: IpAPI? = null

    fun start(): IpAPI? {
        // Lenient mode lets Gson accept malformed JSON, such as unquoted names, instead of failing
        // the call.
        val gson = GsonBuilder().setLenient().create()


        // set your desired log level
        val logging = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val httpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(MyApplication.sslSocketFactory, HttpsTrustManager())

        val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()


        ipAPI = retrofit.create(IpAPI::class.java)
        return ipAPI
    }

}
