/*
 * Holds an emoji asset path and a mutable selection flag, and toggling selected changes equals and
 * hashCode.
 */
package com.example.sweetcam.data

import java.io.Serializable

data class EmojiModel(val assetPath: String, var selected: Boolean = false) : Serializable
