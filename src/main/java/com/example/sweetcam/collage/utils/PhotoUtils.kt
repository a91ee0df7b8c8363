/*
 * Loads a path or URL into an ImageView with Glide, which ties the request to the given context's
 * lifecycle.
 */
package com.example.sweetcam.collage.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object PhotoUtils {
    fun loadImageWithGlide(context: Context, imageView: ImageView, path: String?) {
        Glide.with(context).load(path).into(imageView)
    }
}
