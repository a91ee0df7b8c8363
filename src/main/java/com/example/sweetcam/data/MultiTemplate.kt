/*
 * Serializable template record holding two strings, an image count, a crop mode, JSON text and an
 * id.
 */
package com.example.sweetcam.data

import com.isseiaoki.simplecropview.CropImageView

import java.io.Serializable

data class MultiTemplate(
    var thumb: String,
    var imgLink: String,
    var imgCount: Int = 1,
    var ratio: CropImageView.CropMode = CropImageView.CropMode.RATIO_9_16,
    var json: String = "",
    val id: Int = -1
) : Serializable
