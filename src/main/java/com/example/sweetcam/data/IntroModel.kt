/*
 * Holds an icon resource together with a title and description text.
 */
package com.example.sweetcam.data

data class IntroModel(val icon: Int, val name: String, val desc: String)
