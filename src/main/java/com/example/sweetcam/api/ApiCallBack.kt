package com.example.sweetcam.api

/**
 * Answer of one back-end call; either method may be called off the main thread.
 */
interface ApiCallBack {
    fun onResponse(body: String)
    /**
     * Gets the response body on a non-2xx status, or the IOException's text when the call itself
     * fails.
     */
    fun onError(error: String)
}
