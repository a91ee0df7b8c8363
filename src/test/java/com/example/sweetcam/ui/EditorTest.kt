/*
 * Covers the single-photo editor. Each test writes a blank 400x300 JPEG to the cache, starts the
 * editor on its path and then drives buttons, dialogs, the crop view and the tool lists. External
 * storage is registered before each test because the save writes there, and Koin is stopped
 * afterwards. Results are checked on the binding's views, on the GPU filter of the picture view,
 * and on the file and intent that the save produces.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.sweetcam.R
import com.example.sweetcam.adapters.AdapterGpuFilters
import com.ixnono.magicfilter.filter.advanced.MagicImageAdjustFilter
import com.ixnono.magicfilter.filter.helper.MagicFilterType
import com.ixnono.magicfilter.widget.MagicImageView
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Advances the main looper by 300 ms and runs the work that becomes due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * openText goes in as the open_text extra; the first test expects the screen to open with the
     * text editor showing.
     */
    private fun start(openText: Boolean = false): ActivityEditor {
        val app = RuntimeEnvironment.getApplication()
        val f = File(app.cacheDir, "in.jpg")
        // The crop test's arithmetic relies on these 400x300 dimensions.
        f.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val i = Intent(app, ActivityEditor::class.java).putExtra("uri", f.path).putExtra("open_text", openText)
        return Robolectric.buildActivity(ActivityEditor::class.java, i).setup().get().also { idle() }
    }

    @Test
    fun textStickerThenSaveOpensPreview() {
        val a = start(openText = true)
        assertEquals(View.VISIBLE, a.binding.textEditor.visibility)
        a.binding.btnAddText.performClick()
        // The add-text button opens a dialog; the latest dialog is the text input, which is filled
        // in and confirmed here.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.et_text).setText("Hello")
        d.findViewById<View>(R.id.btn_done).performClick()
        assertEquals(1, a.binding.stickerContainer.childCount)
        // Confirming both adds the sticker and selects it, so its tv_main holds the typed text.
        assertEquals("Hello", a.selectedStickerTextView!!.tv_main.text.toString())
        a.binding.btnSave.performClick()
        idle()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityPreview::class.java.name, next.component!!.className)
        val file = File(next.getStringExtra("path")!!)
        // The file must sit in a FilterFlair folder under the first external media dir and be a
        // JPEG, which a bounds-only decode tells from the header alone.
        assertEquals(File(a.externalMediaDirs[0], "FilterFlair"), file.parentFile)
        val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, o)
        assertEquals("image/jpeg", o.outMimeType)
    }

    @Test
    fun cropKeepsChosenRectangle() {
        val a = start()
        // Counts MagicImageView children of the edit area, to show that cropping replaces the
        // picture instead of adding a second one.
        fun pictures() = a.binding.editView.children.count { it is MagicImageView }
        assertEquals(1, pictures())
        a.binding.btnCrop.performClick()
        idle()
        val c = a.binding.cropview
        val m = c.resources.getDimension(com.belberen.crop.R.dimen.margin_max_crop_rect)
        // Takes the picture as fitted inside the crop view less the margin on each side: s is view
        // pixels per picture pixel. For example, a 1000x900 view with margin 50 gives min(900/400,
        // 800/300) = 2.25.
        val s = minOf((c.width - 2 * m) / 400, (c.height - 2 * m) / 300)
        // Centring offset; with the numbers above, x = (1000 - 400*2.25)/2 = 50.
        val x = (c.width - 400 * s) / 2
        val y = (c.height - 300 * s) / 2
        // drag the top-left corner 100 px of the picture right and 50 down
        val t = SystemClock.uptimeMillis()
        // Press at the corner, then move and release 100 by 50 picture pixels away; dx scales the
        // offset to 0 for the press and to 1 afterwards.
        for ((act, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)) {
            c.dispatchTouchEvent(MotionEvent.obtain(t, t, act, x + dx * 100 * s, y + dx * 50 * s, 0))
        }
        // Moving the top-left corner by (100, 50) leaves 400-100 by 300-50, that is 300x250.
        assertEquals(300, c.croppedData!!.width)
        assertEquals(250, c.croppedData!!.height)
        // Switching to the adjust tool is expected to apply the crop and reshape the edit area.
        a.binding.btnAdjust.performClick()
        val lp = a.binding.editView.layoutParams as ConstraintLayout.LayoutParams
        // The ratio changes later, so this polls up to 51 times with a 20 ms sleep plus an idle
        // each time.
        for (n in 0..50) if (lp.dimensionRatio != "6:5") { Thread.sleep(20); idle() }
        // 300:250 divided by 50 gives 6:5.
        assertEquals("6:5", lp.dimensionRatio)
        // the cropped picture takes the place of the one before
        assertEquals(1, pictures())
    }

    @Test
    fun backAsksFirst() {
        val a = start()
        // The first back only hides allContainer. Later presses open a confirm dialog, where no
        // keeps the screen and yes finishes it.
        a.onBackPressed()
        assertEquals(View.GONE, a.binding.allContainer.visibility)
        a.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_no).performClick()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun adjustFilterAndFaceToolsReachThePicture() {
        val a = start()
        a.binding.btnContrast.performClick()
        a.binding.seekbar.progress = 50
        // Progress 50 must reach the adjust filter on magicView as a contrast of 2f.
        assertEquals(2f, (a.magicView.filter as MagicImageAdjustFilter).contrast)

        a.binding.btnFilters.performClick()
        idle()
        val list = a.binding.recyclerview
        // Finds the row by the name field of the adapter's items; scrolling to it first lets its
        // view holder be bound before the click.
        val row = (list.adapter as AdapterGpuFilters).list.indexOfFirst { it.name == "nashvile" }
        list.scrollToPosition(row)
        idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertEquals(MagicFilterType.NASHVILLE, a.magicView.filter.type)

        a.binding.btnFace.performClick()
        idle()
        // The face tool fills the same recyclerview; tapping its first row adds one sticker.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(1, a.binding.stickerContainer.childCount)
    }
}
