package com.example.sweetcam.makeup

/**
 * A template entry: the image link that Glide loads, and its category name.
 */
data class MakeupItem(val link: String, val category: String)
