/*
 * Caches media folders that come from an ImageLoader built by MediaStoreUtils. The query repeats
 * until it returns at least one folder.
 */
package com.example.sweetcam.di

import android.content.Context

import com.example.sweetcam.mediastoreutils.ImageLoader
import com.example.sweetcam.mediastoreutils.MediaFolder
import com.example.sweetcam.mediastoreutils.MediaStoreUtils

class GalleryLoader {

    private val listFolders = arrayListOf<MediaFolder>()
    /**
     * Built once when the GalleryLoader is constructed, before any load call.
     */
    private val imageLoader: ImageLoader = MediaStoreUtils.loadImages()

    /**
     * Loads the media folders once and returns the cached list afterwards.
     */
    fun loadImages(context: Context): List<MediaFolder> {
        // Callers get the cached list itself rather than a copy.
        if(listFolders.isNotEmpty()) return listFolders
        listFolders.apply {
            addAll(imageLoader.load(context))
        }
        return listFolders
    }
}
