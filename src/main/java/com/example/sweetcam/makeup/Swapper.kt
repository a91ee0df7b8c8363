package com.example.sweetcam.makeup

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.thecoder.composeworld.network.Input
import com.thecoder.composeworld.network.PredictionResponse
import com.thecoder.composeworld.network.SwapV2Body
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Starts one swap prediction and polls for its result, reporting once through the listener.
 */
class Swapper(
    srcLink: String,
    targetLink: String,
    swapListener: GenListener,
) {
    private val src = srcLink
    private val target = targetLink
    private val listener = swapListener
    private var secondRequest = false
    /**
     * Posts delayed polls on the main looper, so delays and retries run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val api = Retro.getRetrofit(System.getProperty("sweetcam.replicate", "https://api.replicate.com/")).create(MyApiService::class.java)


    val TAG = "SWAPPER "


    fun start() {
        // The first response carries the prediction id; later responses are polled until output is present
        val callback = object : Callback<PredictionResponse> {
            override fun onResponse(
                call: Call<PredictionResponse>,
                response: Response<PredictionResponse>
            ) {

                if (response.body() != null) {

                    // Output only counts after the first response; until then, and while the
                    // prediction runs, every non-null body schedules another poll.
                    if (secondRequest && response.body()!!.output != null) {
                        // Drops any pending poll so no further request follows a delivered result.
                        handler.removeCallbacksAndMessages(null)
                        listener.onResults(response.body()?.output?.image)
                    } else if (secondRequest && response.body()!!.status in listOf("failed", "canceled")) {
                        // A failed or canceled prediction never gets output, so the listener gets null.
                        listener.onResults(null)
                    } else {
                        // Set before polling so the same callback treats every later body as a
                        // poll result.
                        secondRequest = true
                        getResults(response.body()!!.id, this)
                        Log.e(TAG, "onResponse: Sending second ${response.body()}")
                    }

                } else {

                    // A null body while polling ends the polling, and the listener gets null.
                    if (secondRequest) {

                        Log.e(TAG, "Second Request null body: ${response.raw()}")
                        listener.onResults(null)
                    } else {

                        // A null body on the creating request means no id to poll, so the listener
                        // gets null.
                        listener.onResults(null)
                    }

                }
            }

            override fun onFailure(call: Call<PredictionResponse>, t: Throwable) {
                // Any transport failure, on the first request or a poll, ends with a null result.
                listener.onResults(null)
                Log.e(TAG, "onFailure: ${t.message}")
            }

        }
        api.swapV2(
            Keys.KEY_REPLICATE,
            SwapV2Body(Keys.MODEL_SWAP, input = Input(src, target))
        ).enqueue(callback)

    }




    /**
     * Each poll waits 5000 ms; polling repeats until a body with output, or a failed one, arrives.
     */
    fun getResults(id: String, callback: Callback<PredictionResponse>) {
        handler.postDelayed({
            api.getSwapResults(Keys.KEY_REPLICATE, id).enqueue(callback)
        }, 5000)
    }


}
