/*
 * Robolectric tests for the two camera screens, each taking the same path: choose a filter row,
 * capture, then check the started preview. Before each test a 60×80 red PNG is written and its
 * path set in the sweetcam.scene property. The assertions expect the saved capture to be that
 * image at full size. The property and Koin are cleared after each test, so no scene path or Koin
 * context carries over.
 */
package com.example.sweetcam.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.opengl.MyBlendTestFilter
import com.otaliastudios.cameraview.CameraView
import com.ixnono.magicfilter.filter.helper.MagicFilterType
import com.ixnono.magicfilter.widget.MagicCameraView
import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Each camera screen: choose a filter, capture; the scene is saved and the preview opens with it. */
@RunWith(RobolectricTestRunner::class)
class CameraScreensTest {
    @Before
    fun scene() {
        ShadowEnvironment.addExternalDir("sdcard")
        val file = File.createTempFile("scene", ".png")
        val bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The capture saved later must match this file's size and colour.
        System.setProperty("sweetcam.scene", file.path)
    }

    @After
    fun clear() {
        System.clearProperty("sweetcam.scene")
        stopKoin()
    }

    private fun pickRowAndCapture(activity: Activity, list: RecyclerView, row: Int) {
        // Measures and lays out the list at a fixed 1080×300 without a window.
        // findViewHolderForAdapterPosition finds only holders that were laid out, and returns null
        // otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 300)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        activity.findViewById<View>(R.id.btn_capture).performClick()
        // Runs the work the capture posted to the main looper, so the preview has been started
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertPreviewOfScene(activity: Activity) {
        // nextStartedActivity removes the intent it returns, so it can be read only once per
        // capture.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityPreview::class.java.name, started.component!!.className)
        val saved = BitmapFactory.decodeFile(started.getStringExtra("path"))
        assertEquals(60, saved.width)
        assertEquals(80, saved.height)
        // Checks the centre pixel loosely (red above 200, green below 50), not for exact equality.
        assertTrue(Color.red(saved.getPixel(30, 40)) > 200 && Color.green(saved.getPixel(30, 40)) < 50)
    }

    @Test
    fun camStickersCapturesWithFilter() {
        val activity = Robolectric.buildActivity(ActivityCamStickers::class.java).setup().get()
        pickRowAndCapture(activity, activity.findViewById(R.id.recyclerview), 2)
        val filter = activity.findViewById<CameraView>(R.id.cameraview).filter
        // The row clicked on this screen installs a blend filter on the camera view.
        assertEquals(MyBlendTestFilter::class.java, filter!!.javaClass)
        assertPreviewOfScene(activity)
    }

    @Test
    fun magicCameraCapturesWithFilter() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        pickRowAndCapture(activity, activity.findViewById(R.id.recycler_filters), 3)
        // Row 3 of this screen's list selects the BRANNAN filter.
        assertEquals(MagicFilterType.BRANNAN, activity.findViewById<MagicCameraView>(R.id.cameraview).filter.type)
        assertPreviewOfScene(activity)
    }
}
