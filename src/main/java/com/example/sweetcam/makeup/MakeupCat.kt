package com.example.sweetcam.makeup

/**
 * A category entry that pairs an icon drawable resource id with a display name.
 */
data class MakeupCat(val icon: Int, val name: String)
