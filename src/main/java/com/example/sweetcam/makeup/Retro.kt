/*
 * Builds a Retrofit instance with Gson conversion for a given base URL. Each call creates a new
 * OkHttp client.
 */
package com.example.sweetcam.makeup

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Retro {
    fun getRetrofit(url: String): Retrofit {
        // The call, connect and read timeouts are each one day, so a request waits until the
        // server answers or the connection drops.
        val httpClient = OkHttpClient.Builder().callTimeout(1, TimeUnit.DAYS).connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)
        return Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build()
    }
}
