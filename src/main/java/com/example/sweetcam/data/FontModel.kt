/*
 * Pairs a font resource id with its name, and adds a mutable selection flag.
 */
package com.example.sweetcam.data

data class FontModel(val name: String, val font: Int, var selected: Boolean = false)
