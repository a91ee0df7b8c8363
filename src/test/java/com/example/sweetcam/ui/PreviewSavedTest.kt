/*
 * Exercises the preview, saved-list and full-preview screens on bitmaps written by
 * SaveUtils.saveBitmap into registered external storage. Sharing is checked by unwrapping the
 * chooser intent down to its stream URI. The saved list is emptied first so that both its empty
 * state and then its single row can be asserted.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.mix.SaveUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class PreviewSavedTest {
    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun tearDown() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Saves a blank 40x30 bitmap and returns the written file.
     */
    private fun saved() = SaveUtils.saveBitmap(app, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))

    /**
     * Requires a chooser action and returns the EXTRA_STREAM of the wrapped intent, or null when
     * that extra is absent.
     */
    private fun sharedUri(i: Intent): Uri? {
        assertEquals(Intent.ACTION_CHOOSER, i.action)
        return i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra(Intent.EXTRA_STREAM)
    }

    @Test
    fun previewSharesAndBackDeletes() {
        val f = saved()
        val i = Intent(app, ActivityPreview::class.java).putExtra("path", f.path)
        val a = Robolectric.buildActivity(ActivityPreview::class.java, i).setup().get()
        a.findViewById<View>(R.id.btn_share).performClick()
        // The content scheme shows the file is shared through a content URI, not a file path.
        assertEquals("content", sharedUri(shadowOf(a).nextStartedActivity)!!.scheme)
        a.findViewById<View>(R.id.btn_back).performClick()
        // Back from the preview deletes the saved file.
        assertFalse(f.exists())
    }

    @Test
    fun savedListOpensFullPreview() {
        // Removes every saved file so the first list starts empty.
        SaveUtils.getAllSaved(app).forEach { it.delete() }
        val empty = Robolectric.buildActivity(ActivitySaved::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_no_items).visibility)
        val f = saved()
        val a = Robolectric.buildActivity(ActivitySaved::class.java).setup().get()
        // Row 0 is the only row: the file just saved.
        a.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(f.absolutePath, next.getStringExtra("path"))
        val full = Robolectric.buildActivity(ActivityFullPreview::class.java, next).setup().get()
        // The full preview loads the file into imgv.
        assertNotNull(full.findViewById<ImageView>(R.id.imgv).drawable)
        full.findViewById<View>(R.id.btn_share).performClick()
        assertNotNull(sharedUri(shadowOf(full).nextStartedActivity))
    }
}
