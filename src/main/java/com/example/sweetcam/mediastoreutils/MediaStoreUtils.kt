/*
 * Hands out a new image or video loader on every call.
 */
package com.example.sweetcam.mediastoreutils

object MediaStoreUtils {
    fun loadImages(): ImageLoader {
        return ImageLoader()
    }

    fun loadVideos(): VideoLoader {
        return VideoLoader()
    }

}
