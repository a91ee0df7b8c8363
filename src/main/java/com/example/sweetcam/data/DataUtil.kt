/*
 * Supplies fixed lists of drawable resources for stickers and makeup categories. Each call builds
 * a new list of new model objects, in a fixed order.
 */
package com.example.sweetcam.data

import com.example.sweetcam.R
import com.example.sweetcam.makeup.MakeupCat

object DataUtil {

    /**
     * The order is fixed: the two face drawables come first, then the four sticker drawables.
     */
    fun getStickers(): List<StickerModel> {
        val list = mutableListOf<StickerModel>()
        list.add(StickerModel(R.drawable.face1))
        list.add(StickerModel(R.drawable.face2))
        list.add(StickerModel(R.drawable.sticker1))
        list.add(StickerModel(R.drawable.sticker2))
        list.add(StickerModel(R.drawable.sticker3))
        list.add(StickerModel(R.drawable.sticker4))
        return list
    }

    /**
     * This custom getter has no backing field, so every read of makeupCats creates six new
     * MakeupCat objects.
     */
    val makeupCats: List<MakeupCat> get() {
        val list = mutableListOf<MakeupCat>()
        list.add(MakeupCat(R.drawable.ic_mk_trending, "Trending"))
        list.add(MakeupCat(R.drawable.ic_mk_asian, "Asian"))
        list.add(MakeupCat(R.drawable.ic_mk_italian, "Italian"))
        list.add(MakeupCat(R.drawable.ic_mk_mexican, "Mexican"))
        list.add(MakeupCat(R.drawable.ic_mk_russian, "Russian"))
        list.add(MakeupCat(R.drawable.ic_mk_turkish, "Turkish"))
        return list
    }

}
