/*
 * Serializable sticker entry: a resource int plus a selection flag that starts false.
 */
package com.example.sweetcam.data

import java.io.Serializable

data class StickerModel(
    val resImg: Int,
    var selected: Boolean = false
) : Serializable
