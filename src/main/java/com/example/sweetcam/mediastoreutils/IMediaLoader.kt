/*
 * Declares one load step that turns a Context into MediaFolder lists.
 */
package com.example.sweetcam.mediastoreutils

import android.content.Context

interface IMediaLoader {
    fun load(context: Context): List<MediaFolder>
}
