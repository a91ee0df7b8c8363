/*
 * Collects StickerTextView items in order, tagging each "str_" plus its zero-based insertion
 * index.
 */
package com.example.sweetcam.mix

class StickersHolder {
    val list:ArrayList<StickerTextView> = arrayListOf()

    fun addSticker(stickerTextView: StickerTextView){
        stickerTextView.tag = "str_${list.size}"
        list.add(stickerTextView)
    }
}
