/*
 * Describes one media file by id, path, content Uri, dimensions, dates, size and duration;
 * Serializable.
 */
package com.example.sweetcam.mediastoreutils

import android.net.Uri
import java.io.Serializable

data class MediaItem(
    val mediaId: Long,
    val path: String,
    val contentUri: Uri, val width: Int, val height: Int, val dateAdded: Long, val dateModified:Long, val mineType:String, val size:Long, val duration:Long
) : Serializable
