/*
 * Robolectric tests that boot the application and check what its startup provides. They cover the
 * Koin-supplied loaders, the purchase flag and how it persists, and the gallery loader reading a
 * provider registered under the MediaStore authority. They also cover the bundled collage
 * templates and the error callback of the interstitial path. Koin is started by the application
 * itself, so tearDown stops it and clears the folder property to keep one test's state out of the
 * next.
 */
package com.example.sweetcam

import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.AdutillsNew
import com.example.sweetcam.di.CollageLoader
import com.example.sweetcam.di.GalleryLoader
import com.example.sweetcam.di.TemplateHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.MediaStoreProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(MediaStoreProvider.FOLDER)
    }

    @Test
    fun applicationStartsAndKoinHandsOutTheLoaders() {
        val koin = GlobalContext.get()
        // This checks identity, not equality: two lookups must return one shared GalleryLoader
        // instance.
        assertTrue(koin.get<GalleryLoader>() === koin.get<GalleryLoader>())
        koin.get<CollageLoader>()
        assertEquals(null, koin.get<TemplateHolder>().templateItem)
        assertFalse(app.isPurchased)
    }

    @Test
    fun galleryLoaderListsTheMediaStoreFolders() {
        // The expected result below lists only Camera and Trips, so the file named notes.txt must
        // not produce a folder, even though it holds PNG bytes.
        for (path in listOf("Camera/a.jpg", "Camera/b.png", "Trips/c.jpg", "Empty/notes.txt")) {
            val file = File(folder.root, path).apply { parentFile!!.mkdirs() }
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        }
        // Points MediaStoreProvider at the temporary tree before the provider is set up on the
        // next line.
        System.setProperty(MediaStoreProvider.FOLDER, folder.root.path)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)

        val folders = GlobalContext.get().get<GalleryLoader>().loadImages(app)

        // The folders are compared as a set of name-to-count pairs, so their order is not part of
        // the check.
        assertEquals(setOf("Camera" to 2, "Trips" to 1), folders.map { it.name to it.mediaNumber }.toSet())
        val camera = folders.first { it.name == "Camera" }
        assertEquals(File(folder.root, "Camera").path, camera.path)
        assertTrue(camera.mediaItems.all { File(it.path).parentFile == File(folder.root, "Camera") })
    }

    @Test
    fun collageLoaderReturnsTheShippedTemplates() {
        val templates = GlobalContext.get().get<CollageLoader>().getCollageTemplates(app)
        assertEquals(10, templates.size)
        // Gives the number of photo slots in each template, in the order the loader returns them.
        assertEquals(listOf(1, 2, 2, 3, 3, 3, 4, 4, 5, 6), templates.map { it.photoItemList.size })
        val half = templates[1].photoItemList[0].bound
        assertEquals(0.5f, half.right)
        // preview is an asset URI. With its prefix removed it must open and yield at least one
        // byte, since read returns -1 on an empty stream.
        assertTrue(app.assets.open(templates[1].preview.removePrefix("file:///android_asset/")).use { it.read() } >= 0)
    }

    @Test
    fun purchaseFlagPersistsAcrossStarts() {
        app.updatePro(true)
        assertTrue(AdutillsNew.isPurchased)
        // Only the in-memory flag is cleared, so the true seen after the restart must come from
        // stored state.
        app.isPurchased = false
        // Koin is stopped first because the restart through onCreate starts it again.
        stopKoin()
        app.onCreate()
        assertTrue(app.isPurchased)
        // AdutillsNew holds this flag outside the application, so it is reset by hand for later
        // tests.
        AdutillsNew.isPurchased = false
    }

    @Test
    fun interstitialOverTheAdsStandInReportsItsErrorAndTheCallerGoesOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        app.showRunTimeInter(activity, object : AdListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdDismissed() { events += "dismissed" }
            override fun onAdError() { events += "error" }
        })
        // Runs the tasks queued on the main looper so the listener's callbacks have happened
        // before the check.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("error"), events)
    }
}
