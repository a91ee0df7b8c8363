/*
 * Pairs a flag image and display name with a code, and adds a mutable selection flag.
 */
package com.example.sweetcam.data

data class LanguageModel(val img: Int, val name: String, val code : String, var selected: Boolean = false)
