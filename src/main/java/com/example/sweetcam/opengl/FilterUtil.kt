/*
 * Builds the catalogue of filters offered to the user and turns a chosen entry into the filter
 * object that renders it. getAllFilterTypes lists a no-filter entry, then three blend entries for
 * each texture file under the "tex" assets folder, then a fixed set of named plain filters.
 * getFilterByType maps a plain entry's name to a filter class, and an advanced entry to a
 * MyBlendTestFilter over its texture and mode. The names in the list must match the when branches
 * exactly, since any other name falls through to NoFilter.
 */
package com.example.sweetcam.opengl

import android.content.Context
import com.example.sweetcam.R
import com.example.sweetcam.opengl.again.BlueFilter
import com.example.sweetcam.opengl.again.ColdBlueFilter
import com.example.sweetcam.opengl.again.ComicFilter
import com.example.sweetcam.opengl.again.CoolFilter
import com.example.sweetcam.opengl.again.FilmNoirFilter
import com.example.sweetcam.opengl.again.ForestFilter
import com.example.sweetcam.opengl.again.GoldRushFilter
import com.example.sweetcam.opengl.again.LimeFilter
import com.example.sweetcam.opengl.again.PinkyFilter
import com.example.sweetcam.opengl.again.PolaroidFilter
import com.example.sweetcam.opengl.again.RomoFilter
import com.example.sweetcam.opengl.again.SoftFilter
import com.example.sweetcam.opengl.again.TimesFilter
import com.example.sweetcam.opengl.again.Vibra
import com.example.sweetcam.opengl.again.WaterFilter
import com.example.sweetcam.opengl.faheem.BlackAndWhiteFilter
import com.example.sweetcam.opengl.faheem.CrossProcessFilter
import com.example.sweetcam.opengl.faheem.DocumentaryFilter
import com.example.sweetcam.opengl.faheem.GrayscaleFilter
import com.example.sweetcam.opengl.faheem.LomoishFilter
import com.example.sweetcam.opengl.faheem.MyCartoonFilter
import com.example.sweetcam.opengl.faheem.MyVintageFilter
import com.example.sweetcam.opengl.faheem.NoFilter
import com.example.sweetcam.opengl.faheem.PosterizeFilter

object FilterUtil {

    /**
     * FilterName is sealed with two subclasses, so anything that is not FilterNormal is
     * FilterAdvanced and the cast below cannot fail.
     */
    fun getFilterByType(context: Context, type: FilterName): MyBaseFilter {
        if (type is FilterName.FilterNormal) {
            // Matching is exact and case-sensitive, so "NoFilter" or "black" reaches else and
            // gives NoFilter.
            return when (type.name) {
                "POSTER" -> PosterizeFilter()
                "DOCUMENTARY" -> DocumentaryFilter()
                "BLUE" -> BlueFilter()
                "COLD" -> ColdBlueFilter()
                "COOL" -> CoolFilter()
                "FILM" -> FilmNoirFilter()
                "GOLD" -> GoldRushFilter()
                "GRAY" -> GrayscaleFilter()
                "LIME" -> LimeFilter()
                "LOMO" -> LomoishFilter()
                "ROMO" -> RomoFilter()
                "SOFT" -> SoftFilter()
                "TOON" -> MyCartoonFilter()
                "BLACK" -> BlackAndWhiteFilter()
                "COMIC" -> ComicFilter()
                "CROSS" -> CrossProcessFilter()
                "PINKY" -> PinkyFilter()
                "TIMES" -> TimesFilter()
                "VIBRA" -> Vibra()
                "WATER" -> WaterFilter()
                "VINTAGE" -> MyVintageFilter()
                "POLAROID" -> PolaroidFilter()
                "FOREST" -> ForestFilter()
                else -> NoFilter()
            }
        } else {
            val advanced = type as FilterName.FilterAdvanced
            // The asset path already carries the "tex/" prefix added in getAllFilterTypes.
            return MyBlendTestFilter(context, advanced.blendTextureAsset, advanced.blendMode)
        }
    }

    /**
     * The order is fixed: the no-filter entry first, then the blend entries in asset order, then
     * the 19 plain filters. With n texture files the list holds 3n + 20 entries.
     */
    fun getAllFilterTypes(context: Context): ArrayList<FilterName> {
        val list = ArrayList<FilterName>()
        // "NoFilter" matches no branch in getFilterByType, so this entry renders through NoFilter.
        list.add(FilterName.FilterNormal(R.drawable.ic_no_sticker, "NoFilter"))

        // Each texture gets one entry per mode, in this order, and the entry's number suffix is
        // the mode's place here plus one.
        val modes = arrayListOf(
            MyBlendTestFilter.ModeBlend.ADD,
            MyBlendTestFilter.ModeBlend.MULTIPLY,
            MyBlendTestFilter.ModeBlend.SATURATION
        )

        // If the folder lists nothing or the call returns null, no blend entries are added and the
        // list holds only the 20 plain ones.
        val texList = context.assets.list("tex")?.toList() ?: arrayListOf()
        val names = arrayOf(
            "Cinematic", "Zing", "Chrome", "Fade", "Instant", "Mono", "Noir",
            "Dramatic", "Grunge", "Lomo", "Nashville", "Hudson", "Valencia",
            "X-Pro", "Lo-Fi", "Earlybird", "Sutro", "Toaster", "Retro", "Aden",
            "Brannan", "Brooklyn", "Clarendon", "Crema", "Ginza", "Helena", "Inkwell",
            "Juno", "Kelvin", "Lark", "Ludwig", "Maven", "Mayfair", "Moon",
            "Perpetua", "Poprocket", "Reyes", "Rise", "Sierra", "Skyline", "Slumber",
            "Stinson", "V Walden", "Willow"
        )

        // Names and thumbs are read at the same slot, taken modulo the 29 thumbnails.
        val thumbs = intArrayOf(
            R.drawable.img_filter_02, R.drawable.img_filter_03, R.drawable.img_filter_04,
            R.drawable.img_filter_05, R.drawable.img_filter_06, R.drawable.img_filter_07,
            R.drawable.img_filter_08, R.drawable.img_filter_09, R.drawable.img_filter_10,
            R.drawable.img_filter_11, R.drawable.img_filter_12, R.drawable.img_filter_13,
            R.drawable.img_filter_14, R.drawable.img_filter_15, R.drawable.img_filter_16,
            R.drawable.img_filter_17, R.drawable.img_filter_18, R.drawable.img_filter_19,
            R.drawable.img_filter_20, R.drawable.img_filter_21, R.drawable.img_filter_22,
            R.drawable.img_filter_23, R.drawable.img_filter_24, R.drawable.img_filter_25,
            R.drawable.img_filter_26, R.drawable.img_filter_27, R.drawable.img_filter_28,
            R.drawable.img_filter_29, R.drawable.img_filter_01
        )

        // Add combinations of texList and blend modes
        for ((i, name) in texList.withIndex()) {
            // thumbnails and names repeat once every thumbnail has been used
            val slot = i % thumbs.size
            for ((index, mode) in modes.withIndex()) {
                // For example, the 31st texture (i = 30) gets slot 1, so its three entries use
                // img_filter_03 and are named "Zing 1", "Zing 2" and "Zing 3".
                list.add(
                    FilterName.FilterAdvanced(
                        thumb = thumbs[slot],
                        blendTextureAsset = "tex/$name",
                        blendMode = mode,
                        name = names[slot] + " " + (index + 1)
                    )
                )
            }
        }

        // special
        list.add(FilterName.FilterNormal(R.drawable.img_filter_01, "BLACK"))
        // Each name in this group has a branch in getFilterByType; thumbnails are reused, so
        // several entries share one image.
        list.add(FilterName.FilterNormal(R.drawable.img_filter_02, "CROSS"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_03, "DOCUMENTARY"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_06, "VINTAGE"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_07, "LOMO"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_08, "TOON"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_11, "COLD"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_12, "COOL"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_13, "FILM"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_14, "FOREST"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_15, "GOLD"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_16, "LIME"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_17, "PINKY"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_18, "POLAROID"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_19, "ROMO"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_20, "SOFT"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_01, "TIMES"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_02, "VIBRA"))
        list.add(FilterName.FilterNormal(R.drawable.img_filter_03, "WATER"))



        // The returned ArrayList matches the type FilterNameAdapter takes for its list.
        return list
    }
}
