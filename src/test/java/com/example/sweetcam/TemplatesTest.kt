/*
 * Robolectric tests that drive the template screens against the stub backend, which TestServer
 * starts before each test. templates() fetches and parses the server's listing into a map from
 * category name to templates. The routing tests click a template on Home or Templates and check
 * the gallery request's "count". They then feed a gallery answer back, sometimes into a recreated
 * screen, and check the intent for the crop or frame editor. The editor tests run those screens
 * until savedBy sees ActivityPreview started with a non-empty file. waitFor idles the main looper
 * in steps, so server replies and background work can land.
 */
package com.example.sweetcam

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.TestServer.waitFor
import com.example.sweetcam.adapters.AdapterTemplateCategory
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.makeup.AdapterMakeupTemplates
import com.example.sweetcam.makeup.MakeupItem
import com.example.sweetcam.mix.SaveUtils
import com.example.sweetcam.mix.TransformableView
import com.example.sweetcam.ui.*
import com.google.android.material.tabs.TabLayout
import com.isseiaoki.simplecropview.CropImageView.CropMode
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplatesTest {
    /**
     * TestServer.start returns early once its process exists, so one server and one copy of its
     * data serve every test in the JVM. An upload in one test therefore changes what later
     * templates() calls return.
     */
    @Before
    fun server() = TestServer.start()

    /**
     * Koin's global context is static and outlives each test's Robolectric application, so it is
     * stopped after every test.
     */
    @org.junit.After
    fun koin() = org.koin.core.context.stopKoin()

    /**
     * Each call makes a fresh HTTP request, so it reflects uploads made since. Keys come out in
     * server order, Trending then Birthday.
     */
    private fun templates() = ApiUti.templateRespToTemplates(TestServer.get("api/templates"))

    /**
     * Fills a bitmap with one colour and writes it as a JPEG at quality 90 to a new temp file,
     * returning the file's path.
     */
    private fun photo(w: Int, h: Int, color: Int) = File.createTempFile("photo", ".jpg").apply {
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
    }.path

    /** Waits for the activity to start ActivityPreview and answers the saved file. */
    private fun savedBy(a: Activity): File {
        // started polls up to 400 steps of 100 ms. A missing "path" extra throws at !!, and an
        // empty file fails the assertion.
        return File(TestServer.started(a, ActivityPreview::class.java).getStringExtra("path")!!).also { assertTrue(it.length() > 0) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone: Home's rows don't all fit below its buttons
    fun templatesListedInTabsAndRouted() {
        // Home lays out one row per category; a template of the second row asks the gallery for its count
        val map = templates()
        // setup() runs create, start and resume, so Home begins loading its categories at once.
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        val rows = home.findViewById<RecyclerView>(R.id.recycler_temps)
        // The listing has two categories, so this waits until both rows are laid out.
        waitFor { rows.childCount == map.size }
        val row = rows.getChildAt(1)
        // The inner list shares the id recycler_temps with the outer one; searching from the row
        // finds the inner list. This clicks that category's first template.
        row.findViewById<RecyclerView>(R.id.recycler_temps).getChildAt(0).performClick()
        val name = row.findViewById<android.widget.TextView>(R.id.tv_name).text.toString()
        // getIntExtra defaults to 0, so the assertion holds only if Home sent a "count" equal to
        // the template's imgCount.
        assertEquals(map[name]!![0].imgCount, shadowOf(home).nextStartedActivityForResult.intent.getIntExtra("count", 0))

        val a = Robolectric.buildActivity(ActivityTemplates::class.java,
            Intent().putExtra("name", "Birthday")).setup().get()
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { tabs.tabCount == 2 && rv.childCount == 1 }
        // The map lists Trending first, but the tab for the name passed in comes first.
        assertEquals(listOf("Birthday", "Trending"), (0..1).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(1)!!.select()
        // Trending holds two templates, so its list grows from Birthday's one row to two.
        waitFor { rv.childCount == 2 }
        rv.getChildAt(0).performClick()
        val gallery = shadowOf(a).nextStartedActivityForResult.intent
        // Trending's first template has imgCount 2 (see respToTemplatesReadsServerJson), so the
        // gallery is asked for two photos.
        assertEquals(2, gallery.getIntExtra("count", 0))
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("data", arrayListOf("a.jpg", "b.jpg", "c.jpg")))
        val crop = shadowOf(a).nextStartedActivity
        assertEquals(ActivityCropMulti::class.java.name, crop.component!!.className)
        // Three paths come back but only the first two, matching the count, reach the crop screen.
        assertEquals(listOf("a.jpg", "b.jpg"), crop.getStringArrayListExtra(a.packageName + ".list"))
    }

    @Test
    fun multiCropToTemplateEditorSaves() {
        val frame = templates()["Trending"]!![0]
        // One landscape and one portrait photo, so each crop must cut a different side to reach
        // 3:4.
        val photos = arrayListOf(photo(300, 200, Color.RED), photo(200, 300, Color.BLUE))
        val crop = Robolectric.buildActivity(ActivityCropMulti::class.java, Intent()
            .putStringArrayListExtra("com.bralatec.pipcamraeffect.list", photos).putExtra("frame", frame)).setup().get()
        val btn = crop.findViewById<Button>(R.id.btn_crop)
        btn.performClick()
        // The first click crops the current photo; the button turns enabled again when that work
        // ends.
        waitFor { btn.isEnabled }
        // The counter has moved on to the second photo. The next click crops it and starts the
        // editor.
        assertEquals("2 of 2", crop.findViewById<android.widget.TextView>(R.id.tv_count).text)
        btn.performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in next the moment it
        // appears.
        waitFor { shadowOf(crop).nextStartedActivity?.also { next = it } != null }
        val list = next!!.getStringArrayListExtra("list")!!
        // 3:4 crops of both photos, each kept whole at 600x800
        list.forEach { BitmapFactory.decodeFile(it).run { assertTrue(width in 599..601 && height == 800) } }
        val editor = Robolectric.buildActivity(ActTemplatesEditor::class.java, next).setup().get()
        val out = BitmapFactory.decodeFile(savedBy(editor).path)
        assertTrue(out.width > 0)
    }

    @Test
    fun frameEditorSaves() {
        val frame = templates()["Trending"]!![1]
        val a = Robolectric.buildActivity(ActFramesEditor::class.java, Intent()
            .putExtra("data", photo(400, 300, Color.GREEN)).putExtra("frame", frame)).setup().get()
        // The frame editor opens its crop dialog on its own after start; pressing the dialog's
        // crop button places the photo and leads to the save.
        waitFor { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_crop).performClick()
        val out = BitmapFactory.decodeFile(savedBy(a).path)
        // For this frame the saved image is square.
        assertEquals(out.width, out.height)
    }

    @Test
    fun uploadThenListReturnsPlacement() {
        val frame = templates()["Trending"]!![1]
        val a = Robolectric.buildActivity(ActFramesEditor::class.java, Intent()
            .putExtra("data", photo(400, 300, Color.GREEN)).putExtra("frame", frame)).setup().get()
        waitFor { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_crop).performClick()
        val photos = a.findViewById<ConstraintLayout>(R.id.photosContainer)
        waitFor { photos.childCount == 1 }
        val v = photos.getChildAt(0) as TransformableView
        val lp = v.layoutParams as ConstraintLayout.LayoutParams
        // one finger drags it 40 px right, through its parent, which lays it out again midway
        val (x, y) = v.left + v.width / 2f to v.top + v.height / 2f
        val hb = lp.horizontalBias
        for ((act, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f,
                MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)) {
            photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x + dx, y, 0))
            // Idling 100 ms between events lets the layout pass that the drag triggers run before
            // the next event.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        // The drag must show up as a horizontal bias change of 40 px over the container width. For
        // example, a 720 px container gives +0.0556.
        assertEquals(hb + 40f / photos.width, lp.horizontalBias, 0.001f)
        val json = a.findViewById<TextView>(R.id.tv_info).text.toString()
        a.findViewById<Button>(R.id.btn_upload).performClick()
        // Polls the server until Trending's second template returns the same placement JSON that
        // tv_info showed before the upload.
        waitFor { templates()["Trending"]!![1].json == json }

        // a restored placement is where the next pinch and twist go on from
        v.setTransFormat(TransformableView.Transformation(0.9f, 0.9f, 0.5f, 0.5f, 30f))
        // Builds one event with a finger per x value, ids 0, 1 and so on, all at y = 50. A level
        // pair of fingers therefore never adds rotation.
        fun touch(action: Int, vararg xs: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.size,
            xs.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }.toTypedArray(),
            xs.map { MotionEvent.PointerCoords().apply { this.x = it; this.y = 50f; pressure = 1f; size = 1f } }.toTypedArray(),
            0, 0, 1f, 1f, 0, 0, 0, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // The second finger's pointer index, 1, is packed into the action bits, as POINTER_DOWN
        // needs.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 300f)
        touch(MotionEvent.ACTION_MOVE, 0f, 400f)
        // The spread grows from 400 to 440 px while the fingers stay level.
        touch(MotionEvent.ACTION_MOVE, 0f, 440f)
        // The fingers stay level, so rotation stays at the restored 30 degrees.
        assertEquals(30f, v.rotation, 0.01f)
        // 0.99 = 0.9 × 440 / 400. The scale starts from the restored 0.9 and counts from the
        // spread at the first MOVE (400 px), not the 300 px at POINTER_DOWN.
        assertEquals(0.99f, lp.matchConstraintPercentWidth, 0.001f)
    }

    /** Recreates the screen while the gallery it opened is open, then hands the gallery's answer to the new one. */
    private fun <T : Activity> answerRecreated(c: ActivityController<T>, answer: Intent): T {
        // The request code is read from the old instance, before recreate replaces it.
        val code = shadowOf(c.get()).nextStartedActivityForResult.requestCode
        // The answer goes straight to the new instance under the old request code, as if the
        // gallery had returned after the screen was rebuilt.
        return c.recreate().get().also { shadowOf(it).callOnActivityResult(code, Activity.RESULT_OK, answer) }
    }

    @Test
    fun galleryAnswerReachesTheRecreatedScreen() {
        val map = templates()
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup()
        val rows = home.get().findViewById<RecyclerView>(R.id.recycler_temps)
        waitFor { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_temps).getChildAt(0).performClick()
        val crop = shadowOf(answerRecreated(home, Intent().putStringArrayListExtra("data", arrayListOf("a.jpg", "b.jpg"))))
            .nextStartedActivity
        assertEquals(ActivityCropMulti::class.java.name, crop.component!!.className)
        // The template chosen before recreation reaches the crop screen intact.
        assertEquals(map["Trending"]!![0], crop.getSerializableExtra("frame"))

        val screen = Robolectric.buildActivity(ActivityTemplates::class.java, Intent().putExtra("name", "Birthday")).setup()
        val rv = screen.get().findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        // A single-photo template: the gallery answers with one path string under "data", and the
        // frame editor opens instead of the crop screen.
        val frames = shadowOf(answerRecreated(screen, Intent().putExtra("data", "a.jpg"))).nextStartedActivity
        assertEquals(ActFramesEditor::class.java.name, frames.component!!.className)
        assertEquals(map["Birthday"]!![0], frames.getSerializableExtra("frame"))
    }

    @Test
    fun adRowsAreInsertedBetweenItems() {
        // with template ads on, five items keep five rows of their own beside the ad row
        com.example.sweetcam.ads.Ads.TEMPLATES_NATIVE = "on"
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        // A detached parent, only used so that createViewHolder has somewhere to inflate item
        // views.
        val parent = RecyclerView(home).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(home) }
        // Creates and binds a holder for every position whose view type is not the ad type,
        // returning their item views in adapter order.
        fun <H : RecyclerView.ViewHolder> RecyclerView.Adapter<H>.rows(ad: Int) = (0 until itemCount)
            .filter { getItemViewType(it) != ad }
            .map { p -> createViewHolder(parent, getItemViewType(p)).also { bindViewHolder(it, p) }.itemView }
        val clicked = ArrayList<Any>()
        val listener = object : ItemListener { override fun onClicked(data: Any) { clicked.add(data) } }
        val names = (1..5).map { "Category $it" }
        // LinkedHashMap keeps the five names in order, each mapped to the Trending templates.
        val cats = AdapterTemplateCategory(home,
            LinkedHashMap(names.associateWith { templates()["Trending"]!! }), R.layout.item_filter_big, listener)
        // Five categories plus one ad row.
        assertEquals(6, cats.itemCount)
        assertEquals(names, cats.rows(cats.TYPE_AD).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        val looks = (1..5).map { MakeupItem(TestServer.base + "img/m$it.png", "Asian") }
        val grid = AdapterMakeupTemplates(home, ArrayList(looks), listener)
        assertEquals(6, grid.itemCount)
        // Clicking every non-ad row must report each look once and in order. Positions after the
        // ad row must therefore map back to the right item.
        grid.rows(grid.TYPE_AD).forEach { it.performClick() }
        assertEquals(looks, clicked)
    }

    @Test
    fun respToTemplatesReadsServerJson() {
        val map = templates()
        assertEquals(listOf("Trending", "Birthday"), map.keys.toList())
        val t = map["Trending"]!![0]
        // Trending's first template: two photos, 3:4 crop, id 1.
        assertEquals(listOf(2, CropMode.RATIO_3_4, 1), listOf(t.imgCount, t.ratio, t.id))
        assertTrue(t.json.startsWith("[{\"w\":0.45"))
        val b: MultiTemplate = map["Birthday"]!![0]
        assertEquals(CropMode.RATIO_9_16, b.ratio)
        // the escaped json string, as the editors strip it
        assertEquals("[{\"w\":0.9,\"h\":0.9,\"vb\":0.5,\"hb\":0.5,\"rotation\":0.0}]",
            b.json.replace("\\", "").trim().removeSurrounding("\""))
    }

    @Test
    fun cropSizesPerRatio() {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        val view = com.isseiaoki.simplecropview.CropImageView(ctx, null)
        val src = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // On a 400×400 source each mode yields the largest box of its ratio that fits. For 9:16,
        // 400 × 9 / 16 = 225 gives 225×400.
        mapOf(CropMode.RATIO_9_16 to (225 to 400), CropMode.RATIO_3_4 to (300 to 400), CropMode.RATIO_4_3 to (400 to 300),
            CropMode.RATIO_16_9 to (400 to 225), CropMode.SQUARE to (400 to 400)).forEach { (mode, size) ->
            view.setCropMode(mode)
            view.setImageBitmap(src)
            view.cropAsSingle()
            assertEquals(size, view.croppedBitmap.width to view.croppedBitmap.height)
        }
        // the scaled photo fills its bitmap: no side left blank
        val tall = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val wide = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // ActivityCropMulti is constructed directly, not through Robolectric, just to call
        // cropBitmap. Both inputs have a different aspect from their targets, so scaling must
        // cover the target.
        for (b in listOf(ActivityCropMulti().cropBitmap(tall, 800, 800), SaveUtils.cropBitmap(wide, 480, 854))) {
            assertEquals(Color.RED, b.getPixel(1, 1))
            // Pixels one in from opposite corners must be red, so neither edge of the output is
            // left unfilled.
            assertEquals(Color.RED, b.getPixel(b.width - 2, b.height - 2))
        }
    }
}
