/*
 * Builds the list of collage templates from one JSON asset. Each entry becomes a TemplateItem
 * holding an asset URL for its preview and a PhotoItem per slot.
 */
package com.example.sweetcam.collage.utils

import android.content.Context
import android.graphics.RectF
import com.example.sweetcam.collage.model.PhotoItem
import com.example.sweetcam.collage.model.TemplateItem
import org.json.JSONArray

object FrameImageUtils {

    private const val FOLDER = "collage"

    /**
     * Reads the templates shipped in assets/collage/templates.json: each has a preview image in the
     * same folder and its slots as [left, top, right, bottom] fractions.
     */
    fun loadFrameImages(context: Context): List<TemplateItem> {
        // use closes the asset stream after it is read. A missing asset throws here, and a
        // malformed file throws in the JSON parsing below.
        val json = context.assets.open("$FOLDER/templates.json").bufferedReader().use { it.readText() }
        val templates = JSONArray(json)
        return (0 until templates.length()).map { i ->
            val template = templates.getJSONObject(i)
            val slots = template.getJSONArray("slots")
            val photos = (0 until slots.length()).map { j ->
                val s = slots.getJSONArray(j)
                // Slots keep their order from the file. The four fractions are passed through
                // without any range or order check.
                PhotoItem(
                    RectF(
                        s.getDouble(0).toFloat(), s.getDouble(1).toFloat(),
                        s.getDouble(2).toFloat(), s.getDouble(3).toFloat()
                    )
                )
            }
            TemplateItem("file:///android_asset/$FOLDER/" + template.getString("preview"), photos)
        }
    }
}
