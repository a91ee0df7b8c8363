package com.example.sweetcam.collage.multitouch

import android.content.Context
import android.view.View

/** The layer above the collage frame; it draws nothing and lets touches through to the frame. */
class PhotoView(context: Context) : View(context)
