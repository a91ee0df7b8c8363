/*
 * Describes a frame image whose crop ratio defaults to 9:16, with an empty json and a single-image
 * mode that has zero images unless set.
 */
package com.example.sweetcam.data

import com.isseiaoki.simplecropview.CropImageView

import java.io.Serializable

data class FrameTemplate(var resImg: Int, val ratio: CropImageView.CropMode = CropImageView.CropMode.RATIO_9_16, val json: String = "",
    val multiImage: Boolean = false, var imgCount: Int = 0) :  Serializable
