/*
 * Wraps one thumbnail resource id, so two items with the same thumb are equal.
 */
package com.example.sweetcam.data

data class FrameItem(val thumb: Int)
