/*
 * Two kinds of filter entry: a plain one picked by name, and one that blends a texture asset in a
 * given mode.
 */
package com.example.sweetcam.opengl

sealed class FilterName {
    data class FilterAdvanced(
        val thumb: Int,
        val blendTextureAsset: String,
        val blendMode: MyBlendTestFilter.ModeBlend,
        val name: String
    ) : FilterName()
    data class FilterNormal(val thumb: Int, val name: String) : FilterName()


}
