/*
 * Drives the collage flow under Robolectric with native graphics: the templates screen, the
 * gallery answer it receives, and the collage editor it then starts. `pick` opens the templates
 * screen, taps a template, captures the gallery request and feeds a result back, optionally to a
 * recreated activity, and returns both the gallery intent and whatever the screen starts next.
 * `editor` opens the editor on that intent, and the tests then read pixels of the saved bitmap or
 * the frame's geometry. `templates` and `TemplateHolder` come from the global Koin container,
 * which must already be running when a test body starts; `stopKoin` clears it after every test.
 */
package com.example.sweetcam.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.collage.adapters.CollagePreviewAdapter
import com.example.sweetcam.di.CollageLoader
import com.example.sweetcam.di.TemplateHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageTest {
    /**
     * Stops the global Koin container so the next test's startup does not find one already
     * running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * A getter, not a stored value, so each access reads the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Loads the template list again on every access; the tests compare its entries with what the
     * screens show, so the loaded items must compare equal from one load to the next.
     */
    private val templates get() = GlobalContext.get().get<CollageLoader>().getCollageTemplates(app)
    /**
     * Advances the main looper's clock by 300 ms and runs whatever becomes due, which lets posted
     * and delayed UI work such as list binding finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Writes a 120x90 PNG filled with one colour into the cache dir and returns its path; reusing
     * a name overwrites the same file.
     */
    private fun photo(name: String, color: Int) = File(app.cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /**
     * Clicks the imgv view of the row at this position; the !! makes the test fail when that row
     * has not been bound yet, rather than clicking nothing.
     */
    private fun RecyclerView.tap(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imgv)!!.performClick()

    /**
     * Taps template [index] on the templates screen and answers the gallery, to a screen [recreated] meanwhile or
     * not: (gallery intent, editor intent).
     */
    private fun pick(index: Int, answer: Intent, recreated: Boolean = false): Pair<Intent, Intent?> {
        // setup() runs create, start, resume and visible, so the list exists before the idle lets
        // it bind its rows.
        val c = Robolectric.buildActivity(ActivityCollageTemplates::class.java).setup()
        idle()
        c.get().findViewById<RecyclerView>(R.id.recyclerview)!!.tap(index)
        // Takes the gallery start recorded by the tap; its request code must be reused in the
        // answer below.
        val gallery = shadowOf(c.get()).nextStartedActivityForResult
        // recreate() destroys and rebuilds the activity through saved state, and the answer then
        // goes to the new instance; the third test uses this to check that the chosen template
        // survives.
        val a = if (recreated) c.recreate().get() else c.get()
        // Delivers RESULT_OK with the given extras as if the gallery had finished; whatever the
        // screen starts in response is read next, and is null if it starts nothing.
        shadowOf(a).callOnActivityResult(gallery.requestCode, Activity.RESULT_OK, answer)
        return gallery.intent to shadowOf(a).nextStartedActivity
    }

    /**
     * Opens the editor with the intent the templates screen produced, or one built by hand, and
     * gives its first layout and loads 300 ms.
     */
    private fun editor(intent: Intent) =
        Robolectric.buildActivity(ActivityCollageEditor::class.java, intent).setup().get().also { idle() }

    /**
     * Compares the red, green and blue bytes (shifts 16, 8, 0) and allows each to differ by at
     * most 23, ignoring alpha. For example, 0xFFFFFF against 0xF0F8FF passes with differences of
     * 15 and 7, while a byte of 0xE0 would differ by 31 and fail.
     */
    private fun near(expected: Int, actual: Int) = listOf(16, 8, 0)
        .all { Math.abs((expected shr it and 255) - (actual shr it and 255)) < 24 }

    @Test
    fun pickTemplateAndPhotosChangeBackgroundAndBorderSave() {
        // Two solid photos, so the centre pixel of each slot shows which photo filled it.
        val red = photo("red", Color.RED)
        val green = photo("green", Color.GREEN)
        // Registers external storage so the editor's save has a directory to write to.
        ShadowEnvironment.addExternalDir("sdcard")
        // Template 1 is answered with a list of two paths under data.
        val (gallery, next) = pick(1, Intent().putStringArrayListExtra("data", arrayListOf(red, green)))
        assertEquals(ActivityGallery::class.java.name, gallery.component!!.className)
        assertEquals(ActivityCollageEditor::class.java.name, next!!.component!!.className)
        val a = editor(next)
        val b = a.binding
        // Opens the background panel and then its image tab; the idle lets the list bind before
        // row 1 is tapped.
        b.btnBackground.performClick()
        b.btnBgImages.performClick()
        idle()
        b.listBg.tap(1) // assets/background/bg_2.png, light blue
        idle()
        b.btnBorder.performClick()
        // Setting progress in code still calls the seekbar listeners; space and corner are set
        // before the save.
        b.seekbarSpace.progress = 300
        b.seekbarCorner.progress = 100
        idle()
        // The save is expected to start the preview screen with the written file's path under
        // path.
        b.btnSave.performClick()
        idle()
        val preview = shadowOf(a).nextStartedActivity
        assertEquals(ActivityPreview::class.java.name, preview.component!!.className)
        val file = File(preview.getStringExtra("path")!!)
        val saved = BitmapFactory.decodeFile(file.path)
        // Deleted right after decoding so that later tests listing saved files do not see it.
        file.delete() // the saved folder is shared with the other screens' tests
        // The saved image is as wide as the container in pixels, so view coordinates map one to
        // one onto the bitmap.
        assertEquals(b.rlContainer.width, saved.width)
        val frame = a.mFramePhotoLayout!!
        // beside the centred frame the picture shows the screen's white, not black
        assertTrue(frame.left > 1 || frame.top > 1)
        // The top-left and bottom-right pixels lie outside the frame, so both must be near white.
        assertTrue(near(Color.WHITE, saved.getPixel(0, 0)) && near(Color.WHITE, saved.getPixel(saved.width - 1, saved.height - 1)))
        // Centre pixel of each photo view, offset by the frame's own position because view bounds
        // are relative to their parent.
        val slots = frame.photoViews.map { v -> saved.getPixel(frame.left + v.left + v.width / 2, frame.top + v.top + v.height / 2) }
        assertTrue(near(Color.RED, slots[0]))
        assertTrue(near(Color.GREEN, slots[1]))
        // Left slot on the left half, right slot on the right half, the space between them shows the background
        assertTrue(frame.photoViews[0].right < frame.photoViews[1].left)
        // Midpoint between the first slot's right edge and the second slot's left edge, taken at
        // the frame's vertical middle.
        val gap = saved.getPixel(frame.left + (frame.photoViews[0].right + frame.photoViews[1].left) / 2, frame.top + frame.height / 2)
        // The expected colour is that of the background picked at row 1.
        assertTrue(near(Color.parseColor("#B3D9FF"), gap))
    }

    @Test
    fun slotCountDecidesTheGalleryCount() {
        val one = photo("one", Color.BLUE)
        // Template 0 is answered with a single string under data, not a list, and the path must
        // come back as a one-item list under list.
        val (gallery, next) = pick(0, Intent().putExtra("data", one))
        // The gallery is asked for exactly as many photos as template 0 has slots, here 1.
        assertEquals(1, gallery.getIntExtra("count", 0))
        assertEquals(arrayListOf(one), next!!.getStringArrayListExtra("list"))
        // Finds a six-slot template by content rather than by position; if none exists,
        // indexOfFirst gives -1 and the tap in pick fails.
        val six = templates.indexOfFirst { it.photoItemList.size == 6 }
        assertEquals(6, pick(six, Intent()).first.getIntExtra("count", 0))
        // the screen recreated while the gallery is open still knows the template
        val two = photo("two", Color.RED)
        // The answer holds two paths but template 0 has one slot, so only the first path is passed
        // on.
        val again = pick(0, Intent().putStringArrayListExtra("data", arrayListOf(one, two)), recreated = true).second
        assertEquals(arrayListOf(one), again!!.getStringArrayListExtra("list"))
    }

    @Test
    fun layoutTabOffersOnlyTemplatesWithTheSameCountAndSpaceAndCornerReachTheFrame() {
        // All three-slot templates in loaded order; the editor's layout list must offer exactly
        // these.
        val three = templates.filter { it.photoItemList.size == 3 }
        // Sets the current template through the shared TemplateHolder before the editor starts,
        // without going through the templates screen.
        GlobalContext.get().get<TemplateHolder>().update(three[0])
        val paths = arrayListOf(photo("a", Color.RED), photo("b", Color.GREEN), photo("c", Color.BLUE))
        val a = editor(Intent(app, ActivityCollageEditor::class.java).putStringArrayListExtra("list", paths))
        val offered = (a.binding.recyclerview.adapter as CollagePreviewAdapter).mImages
        // Whole lists are compared, so the same templates must appear in the same order.
        assertEquals(three, offered)

        // 150 is expected to give half of MAX_SPACE, and 200 the whole of MAX_CORNER.
        a.binding.seekbarSpace.progress = 150
        a.binding.seekbarCorner.progress = 200
        assertEquals(a.MAX_SPACE / 2, a.mFramePhotoLayout!!.space, 0.01f)
        assertEquals(a.MAX_CORNER, a.mFramePhotoLayout!!.corner, 0.01f)

        // Picks the second three-slot template from the layout list, switching the frame's layout.
        a.binding.recyclerview.tap(1)
        idle()
        val frame = a.mFramePhotoLayout!!
        // Passes only when the frame has exactly as many photo views as the new template has
        // slots.
        assertEquals(three[1].photoItemList, frame.photoViews.map { three[1].photoItemList[frame.photoViews.indexOf(it)] })
        // The photos carry over: the new template's slots hold the same three paths, in the same
        // order.
        assertEquals(paths, ArrayList(three[1].photoItemList.map { it.imagePath }))
        // Space and corner keep their values across the layout switch instead of resetting.
        assertEquals(a.MAX_SPACE / 2, frame.space, 0.01f)
        assertEquals(a.MAX_CORNER, frame.corner, 0.01f)
        // One space between the frame's edge and the first slot
        assertEquals((a.MAX_SPACE / 2).toInt(), frame.photoViews[0].left)
    }
}
