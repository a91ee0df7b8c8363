/*
 * Retrofit endpoints for predictions. The POST creates one from a SwapV2Body, and the GET fetches
 * one by the id placed in the path. Both take the Authorization header from the caller and return
 * a Call that the caller must run.
 */
package com.example.sweetcam.makeup

import com.thecoder.composeworld.network.PredictionResponse
import com.thecoder.composeworld.network.SwapV2Body
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface MyApiService {
    /**
     * These fixed headers go with every request. Retrofit leaves out the Authorization header when
     * its value is null.
     */
    @Headers("Content-Type: Application/Json;charset=UTF-8", "Accept: Application/Json")
    @GET("v1/predictions/{path}")
    fun getSwapResults(
        @Header("Authorization") authorization: String?,
        @Path("path") path: String?
    ): Call<PredictionResponse>

    @Headers("Content-Type: Application/Json;charset=UTF-8", "Accept: Application/Json")
    @POST("v1/predictions")
    fun swapV2(
        @Header("Authorization") authorization: String?,
        @Body body: SwapV2Body?
    ): Call<PredictionResponse>
}
