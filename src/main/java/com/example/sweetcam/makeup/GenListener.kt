package com.example.sweetcam.makeup

/**
 * Callback that receives one nullable response string through onResults.
 */
interface GenListener {
    fun onResults(resp: String?)
}
