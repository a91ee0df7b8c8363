/*
 * Sets BaseMediaLoader's contentUri to MediaStore's external image collection.
 */
package com.example.sweetcam.mediastoreutils

import android.net.Uri
import android.provider.MediaStore

class ImageLoader : BaseMediaLoader() {
    override val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
}
