/*
 * Opens three screens that nothing else starts and checks one action on each: a click on the dummy
 * screen that only must not throw, a toast and a mode toggle on the research screen, and back on
 * the done screen.
 */
package com.example.sweetcam.ui

import android.view.View
import com.example.sweetcam.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The screens nothing starts: registered, they open and do what their code says. */
@RunWith(RobolectricTestRunner::class)
class RegisteredScreensTest {
    @After
    fun koin() = stopKoin()

    @Test
    fun dummyResearchAndDoneScreensOpenAndAct() {
        Robolectric.buildActivity(ActDummy::class.java).setup().get().findViewById<View>(R.id.btn).performClick()

        val research = Robolectric.buildActivity(ActResearch::class.java).setup().get()
        val frame = research.findViewById<View>(R.id.frame)
        frame.performClick()
        assertEquals("clicked", ShadowToast.getTextOfLatestToast())
        research.findViewById<View>(R.id.btn_mode).performClick()
        // The mode button hides frame as INVISIBLE, which keeps its layout space.
        assertEquals(View.INVISIBLE, frame.visibility)

        val done = Robolectric.buildActivity(ActivityDone::class.java).setup().get()
        done.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(done.isFinishing)
    }
}
