/*
 * Sets BaseMediaLoader's contentUri to MediaStore's external video collection.
 */
package com.example.sweetcam.mediastoreutils

import android.net.Uri
import android.provider.MediaStore

class VideoLoader : BaseMediaLoader() {
    override val contentUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}
