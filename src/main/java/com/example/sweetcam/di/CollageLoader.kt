/*
 * Loads collage templates through FrameImageUtils on the first call and keeps them in memory for
 * later calls.
 */
package com.example.sweetcam.di

import android.content.Context

import com.example.sweetcam.collage.model.TemplateItem
import com.example.sweetcam.collage.utils.FrameImageUtils

class CollageLoader {

    private val templateItemList = arrayListOf<TemplateItem>()

    fun getCollageTemplates(context: Context) : List<TemplateItem> {
        // A non-empty list is returned as is, but an empty load result means the next call loads
        // again.
        if(templateItemList.isNotEmpty()) return templateItemList
        templateItemList.apply {
            addAll(FrameImageUtils.loadFrameImages(context))
        }
        return templateItemList
    }
}
