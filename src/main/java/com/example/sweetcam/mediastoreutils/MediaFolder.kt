/*
 * Holds one media folder with its name, path, cover, item count and items.
 */
package com.example.sweetcam.mediastoreutils

import android.net.Uri
import java.io.Serializable

data class MediaFolder(
    val name: String,
    val path: String,
    val coverPath: String,
    val coverContentUri: Uri,
    val mediaNumber: Int, val mediaItems: List<MediaItem>
) : Serializable
