/*
 * Robolectric tests of the makeup screens, run against a local HTTP server. TestServer.base
 * prefixes every expected URL and TestServer.get returns the server's raw text, so the
 * expectations come from the served data. Each test drives a screen by clicks and checks the
 * intents that activities start, the dialogs shown or the loader's state. Results arrive later
 * than the calls that start them, so checks wait with waitFor for a condition instead of asserting
 * at once.
 */
package com.example.sweetcam

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.TestServer.waitFor
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.makeup.GenListener
import com.example.sweetcam.makeup.Swapper
import com.example.sweetcam.ui.*
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeupTest {
    @Before
    fun server() = TestServer.start()

    /**
     * Koin is stopped after each test so the next test's application start can start it again.
     */
    @org.junit.After
    fun koin() = org.koin.core.context.stopKoin()

    /**
     * Opens the category screen for a name and, once the tabs have loaded, returns the screen with
     * its six tab titles in order.
     */
    private fun cats(name: String): Pair<ActivityMakeupCats, List<String>> {
        val a = Robolectric.buildActivity(ActivityMakeupCats::class.java, Intent().putExtra("name", name)).setup().get()
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount == 6 }
        return a to (0..5).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun categoriesAndGridFromServer() {
        val (a, tabs) = cats("Trending")
        assertEquals("Trending", tabs[0])
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        // Trending shows two looks, and the tab after it shows one.
        waitFor { rv.childCount == 2 }
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor { rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityMakeupEditor::class.java.name, next.component!!.className)
        // Clicking a look opens the editor with that look's image URL as "img".
        assertEquals(TestServer.base + "img/m3.png", next.getStringExtra("img"))
        // each of Home's makeup chips opens a grid of its own category's looks
        val looks = org.json.JSONArray(TestServer.get("api/makeup"))
        val chips = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.recycler_makeupcat)
        for (i in 0 until chips.adapter!!.itemCount) {
            chips.scrollToPosition(i)
            // RecyclerView binds only positions near the screen, so each chip is scrolled to and
            // waited for before its holder is looked up.
            waitFor { chips.findViewHolderForAdapterPosition(i) != null }
            chips.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // The chips live in the Home activity, and the intent it starts carries the chip's
            // category as "name".
            val intent = shadowOf(chips.context as Activity).nextStartedActivity
            val name = intent.getStringExtra("name")
            val own = (0 until looks.length()).map { looks.getJSONObject(it) }
                .filter { it.getString("category") == name }.map { it.getString("link") }
            // This keeps a category with no looks from passing against an empty grid.
            assertTrue(own.isNotEmpty())
            val cat = Robolectric.buildActivity(ActivityMakeupCats::class.java, intent).setup().get()
            val grid = cat.findViewById<RecyclerView>(R.id.recyclerview)
            waitFor { grid.childCount == own.size }
            // Clicking each cell in turn and reading "img" gives the grid's links in display
            // order, which must match the server's order.
            val shown = (0 until grid.childCount).map {
                grid.getChildAt(it).performClick()
                shadowOf(cat).nextStartedActivity.getStringExtra("img")
            }
            assertEquals(own, shown)
        }
    }

    @Test
    fun magicGridFromServer() {
        val a = Robolectric.buildActivity(ActivityAiMagic::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { rv.childCount == 2 }
        // Clicking the second cell's imgv opens the editor with that look's image and the magic
        // flag set.
        rv.getChildAt(1).findViewById<android.view.View>(R.id.imgv).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TestServer.base + "img/g2.png", next.getStringExtra("img"))
        assertTrue(next.getBooleanExtra("magic", false))
    }

    @Test
    fun editorFromGalleryToSavedResult() {
        // With the popup off, the use button goes straight to the face-source dialog.
        // unpaidUserGetsPremiumDialog turns it on and gets the premium dialog instead.
        Ads.SHOW_POPUP = false
        val a = Robolectric.buildActivity(ActivityMakeupEditor::class.java,
            Intent().putExtra("img", TestServer.base + "img/m1.png")).setup().get()
        a.findViewById<Button>(R.id.btn_use).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_gallery) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_gallery).performClick()
        val gallery = shadowOf(a).nextStartedActivityForResult.intent
        // The gallery is asked for exactly one picture.
        assertEquals(1, gallery.getIntExtra("count", 0))
        // A 300 x 600 plain yellow JPEG serves as the chosen face.
        val face = File.createTempFile("face", ".jpg").apply {
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }
                .compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
        }
        // The gallery's answer is delivered as RESULT_OK with the file path under "data".
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, Intent().putExtra("data", face.path))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_crop) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_crop).performClick()
        // Gives the intent that started ActivityPreview; its "path" extra names the saved result.
        val next = TestServer.started(a, ActivityPreview::class.java)
        // the stand-in's output is the target look itself
        val out = BitmapFactory.decodeFile(next.getStringExtra("path"))
        val p = out.getPixel(out.width / 2, out.height / 2)
        // Each channel of the centre pixel must be within 8 of the expected value. Red, for
        // example, passes from 0xBA to 0xCA (186 to 202).
        assertTrue(listOf(Color.red(p) - 0xC2, Color.green(p) - 0x18, Color.blue(p) - 0x5B).all { it in -8..8 })
    }

    @Test
    fun tabOrderChosenFirstThenAlphabetical() {
        // The requested category comes first, and the other five follow in alphabetical order.
        assertEquals(listOf("Italian", "Asian", "Mexican", "Russian", "Trending", "Turkish"), cats("Italian").second)
        // a name that matches no category as written: the first tab is selected and shows its own looks
        val (a, tabs) = cats("italian")
        // Matching is exact, so the lower-case "italian" gets no special place and the selection
        // falls on Asian.
        assertEquals("Asian", tabs[a.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition])
        val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        // Asian's one look is m3.png, the same look that tab 1 showed when Trending came first.
        assertEquals(TestServer.base + "img/m3.png", shadowOf(a).nextStartedActivity.getStringExtra("img"))
    }

    @Test
    fun failedSwapOrUploadEndsTheLoader() {
        // the look can't be read, so the prediction fails
        val a = Robolectric.buildActivity(ActivityMakeupEditor::class.java,
            Intent().putExtra("img", TestServer.base + "img/none.png")).setup().get()
        val loader = a.findViewById<View>(R.id.loader_container)
        // A local file, read relative to the working directory, is the face for both attempts.
        val face = File("stubs/server/data/img/g1.png").path
        a.showProcessing(face)
        // The loader shows as soon as processing starts, before any reply arrives.
        assertEquals(View.VISIBLE, loader.visibility)
        waitFor { loader.visibility == View.GONE }
        assertEquals("Swap failed", ShadowToast.getTextOfLatestToast())
        // no back end to take the upload
        System.setProperty("sweetcam.api", "http://localhost:1/")
        try {
            a.showProcessing(face)
            assertEquals(View.VISIBLE, loader.visibility)
            waitFor { loader.visibility == View.GONE }
            assertEquals("Upload failed", ShadowToast.getTextOfLatestToast())
        } finally {
            System.setProperty("sweetcam.api", TestServer.base)
        }
    }

    @Test
    fun unpaidUserGetsPremiumDialog() {
        Ads.SHOW_POPUP = true
        // With the popup on, the use button opens the premium dialog whatever look was passed.
        val a = Robolectric.buildActivity(ActivityMakeupEditor::class.java, Intent().putExtra("img", "x")).setup().get()
        a.findViewById<Button>(R.id.btn_use).performClick()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<Button>(R.id.get_prem).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityPremium::class.java.name, next.component!!.className)
        // The premium screen is told that it was opened from makeup.
        assertTrue(next.getBooleanExtra("makeup", false))
    }

    @Test
    fun predictionPolledUntilOutput() {
        // "none" marks that onResults hasn't run, which keeps that case apart from a null
        // response.
        var result: String? = "none"
        Swapper(TestServer.base + "img/g1.png", TestServer.base + "img/g2.png", object : GenListener {
            override fun onResults(resp: String?) { result = resp }
        }).start()
        // Drains the main looper for about a second, well short of the wait before the first poll.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals("none", result) // created; the first poll waits 5 s
        waitFor { result != "none" }
        // The final result is a URL under the server's uploads path, and its bytes must equal
        // those of the target image g2.png.
        assertTrue(result!!.startsWith(TestServer.base + "uploads/p"))
        assertTrue(java.net.URL(result).readBytes().contentEquals(File("stubs/server/data/img/g2.png").readBytes()))
    }
}
