/*
 * Pairs an image Uri with a crop Rect that can be replaced, and because Rect is mutable, equality
 * can change.
 */
package com.example.sweetcam.data

import android.graphics.Rect
import android.net.Uri

data class MultiCropModel(val uri: Uri, var rect: Rect)
