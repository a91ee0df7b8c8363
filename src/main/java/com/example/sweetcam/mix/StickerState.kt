/*
 * Immutable value holding float x and y with integer w and h.
 */
package com.example.sweetcam.mix

data class StickerState(
    val x: Float,
    val y: Float,
    val w: Int,
    val h: Int
)
