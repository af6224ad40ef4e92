/*
 * Declares a single Retrofit endpoint that sends a SendingJson as a JSON POST body to a path under
 * the base URL and parses the reply as a ServerResponse.
 */
package com.zalsato.ip

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface IpAPI {

    @Headers("Content-Type: application/json")
    @POST("{path}")
    fun sendJson(@Path("path") path: String, @Body sendingJson: SendingJson): Call<ServerResponse>

}
