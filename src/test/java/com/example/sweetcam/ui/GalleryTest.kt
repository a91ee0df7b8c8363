/*
 * Checks the gallery picker against a content provider that serves a temporary folder as the
 * MediaStore. pick writes three small JPEGs under Trips, points MediaStoreProvider at the folder
 * through a system property, grants the image permission and opens the gallery with a count. It
 * then taps the first folder, taps the first picks images and presses next. Tests read the finish
 * state, the result code and extras, or the latest toast.
 */
package com.example.sweetcam.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.MediaStoreProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
        // Cleared so that one test's folder does not carry over into the next.
        System.clearProperty(MediaStoreProvider.FOLDER)
    }

    /** Opens the gallery on a folder of three images and taps the first [picks] of them. */
    private fun pick(count: Int, picks: Int): Pair<ActivityGallery, List<String>> {
        val paths = (1..3).map { n ->
            File(folder.root, "Trips/$n.jpg").apply { parentFile!!.mkdirs() }.also {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it.outputStream())
            }.path
        }
        System.setProperty(MediaStoreProvider.FOLDER, folder.root.path)
        // Registers the provider under the MediaStore authority so the gallery's queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val i = Intent(app, ActivityGallery::class.java).putExtra("count", count)
        val a = Robolectric.buildActivity(ActivityGallery::class.java, i).setup().get()
        fun RecyclerView.tap(n: Int) {
            // Up to 100 tries about 20 ms apart: run the main-looper tasks, force a 1080x1920
            // layout so rows bind, and click once the row exists; fails if it never appears.
            repeat(100) { // the folders load off the main thread
                shadowOf(Looper.getMainLooper()).idle()
                measure(0, 0); layout(0, 0, 1080, 1920)
                findViewHolderForAdapterPosition(n)?.let { it.itemView.performClick(); return }
                Thread.sleep(20)
            }
            error("row $n not shown")
        }
        a.binding.recyclerview.tap(0)
        // The order the adapter shows decides which paths the taps pick; only the set is compared
        // with the written files.
        val shown = a.adapterMediaItem.list.map { it.path }
        assertEquals(paths.toSet(), shown.toSet())
        for (n in 0 until picks) a.binding.recyclerviewMedia.tap(n)
        a.binding.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the first picks paths in displayed order, the order the result is expected to
        // hold.
        return a to shown.take(picks)
    }

    @Test
    fun picksAndReturnsThePaths() {
        val (a, picked) = pick(count = 2, picks = 2)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // With count 2 the result is a list under data.
        assertEquals(picked, shadowOf(a).resultIntent.getStringArrayListExtra("data"))
        val (one, first) = pick(count = 1, picks = 1)
        // With count 1 the same key holds a single string instead of a list.
        assertEquals(first[0], shadowOf(one).resultIntent.getStringExtra("data"))
    }

    @Test
    fun nextIsRefusedBelowCount() {
        val (a, _) = pick(count = 3, picks = 2)
        assertFalse(a.isFinishing)
        // Two of three picks leave the screen open with a toast naming the required count.
        assertEquals("Select 3 photo(s) to go on", ShadowToast.getTextOfLatestToast())
    }
}
