/*
 * Covers the start sequence: splash, language, intro, premium, home and billing. Ad flags are
 * reset before each test, and remote settings come from a properties file whose path goes in the
 * sweetcam.remoteconfig property, which the splash reads when it opens. Navigation is checked by
 * taking the next started activity from the application's shadow, and each read consumes one
 * start. Prefs such as intro and code carry across the steps of one test, so each test sets the
 * ones it relies on.
 */
package com.example.sweetcam.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.example.sweetcam.App
import com.example.sweetcam.R
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.billing.BillingClassAlpha
import com.example.sweetcam.mix.Prefs
import java.io.File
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
import org.robolectric.shadows.ShadowDialog

/** The start: splash, language, intro, premium (and the rules of the splash's routing). */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    /**
     * Cast to App so the premium test can read isPurchased.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun reset() {
        // All ad slots on, onboarding flags off, no settings file and unpaid billing; the billing
        // test's first answer, false, shows that the no-argument call leaves it unpaid.
        Ads.setAll("on")
        Ads.SHOW_LANGUAGE = false
        Ads.SHOW_INTRO = false
        System.clearProperty("sweetcam.remoteconfig")
        BillingClient.setPaidForTest()
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Writes the lines as a properties file deleted at JVM exit and points the property at it;
     * this must run before the splash opens.
     */
    private fun settings(vararg lines: String) {
        val file = File.createTempFile("remoteconfig", ".properties")
        file.writeText(lines.joinToString("\n"))
        file.deleteOnExit()
        System.setProperty("sweetcam.remoteconfig", file.path)
    }

    /**
     * Runs only what is due now, unlike the timed idle in the other files; delayed work needs the
     * polling used in the first test.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun splash() = open(ActivitySplash::class.java)

    /**
     * Fails with a null error when nothing has been started since the last read.
     */
    private fun next(): String = shadowOf(app).nextStartedActivity.component!!.className

    @Test
    fun returningStartGoesHomeFromTheStartButton() {
        // intro true marks a returning user.
        Prefs.addBool("intro", true)
        val splash = splash()
        val start = splash.binding.btnStart
        // Polls for up to 15 s of wall-clock time, sleeping 100 ms and idling each round, until
        // the start button appears.
        val end = System.currentTimeMillis() + 15000
        while (start.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            idle()
        }
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        idle()
        assertEquals(ActivityHome::class.java.name, next())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstStartWithOnboardingOnGoesToLanguage() {
        // Both onboarding flags come from settings; a first start, with no intro pref, goes to
        // language with splash set to true.
        settings("SHOW_LANGUAGE=true", "SHOW_INTRO=true")
        splash().binding.btnStart.performClick()
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ActivityLanguage::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("splash", false))
    }

    @Test
    fun languageChoiceIsApplied() {
        val language = open(ActivityLanguage::class.java,
            Intent(app, ActivityLanguage::class.java).putExtra("splash", true))
        val list = language.findViewById<RecyclerView>(R.id.recyclerview)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // French
        language.findViewById<View>(R.id.btn_next).performClick()
        idle()
        // The chosen code is stored under code and read back with en as the default.
        assertEquals("fr", Prefs.getString("code", "en"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ActivityIntro::class.java.name, intent.component!!.className)
        val intro = open(ActivityIntro::class.java, intent)
        // The next screen already uses the stored language in its configuration.
        assertEquals("fr", intro.resources.configuration.locales[0].language)
    }

    @Test
    fun introSkipAndNextGoHome() {
        // Both buttons run in one test; intro is reset to false before each one so the assertion
        // shows that the click stored it.
        for (button in intArrayOf(R.id.btn_skip, R.id.btn_next)) {
            Prefs.addBool("intro", false)
            val intro = open(ActivityIntro::class.java)
            intro.findViewById<View>(button).performClick()
            idle()
            assertEquals(ActivityHome::class.java.name, next())
            assertTrue(Prefs.getBool("intro"))
            assertTrue(intro.isFinishing)
        }
    }

    @Test
    fun premiumPurchaseAnswersUnpaid() {
        val premium = open(ActivityPremium::class.java)
        // The price text is the trial string formatted with 1$.
        assertEquals(premium.getString(R.string._3_day_trial_then_per_week, "1$"),
            premium.findViewById<TextView>(R.id.tv_price).text.toString())
        // With unpaid billing, purchasing leaves the screen open and sets neither isPurchased nor
        // pro.
        premium.findViewById<View>(R.id.btn_purchase).performClick()
        idle()
        assertFalse(premium.isFinishing)
        assertFalse(app.isPurchased)
        assertFalse(Prefs.getBool("pro"))
        premium.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun billingIsPaidOnlyWhenATestSetsIt() {
        val activity = open(ActivityDone::class.java)
        val answers = mutableListOf<Boolean>()
        // The first client, created while unpaid, answers false; after setPaidForTest(PREMIUM_ID)
        // a new client answers true.
        BillingClassAlpha(activity).initalizeBilling { answers.add(it) }
        idle()
        BillingClient.setPaidForTest(BillingClassAlpha.PREMIUM_ID)
        BillingClassAlpha(activity).initalizeBilling { answers.add(it) }
        idle()
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun splashRoutes() {
        // Sets intro before the splash opens but the flags afterwards, then runs its runnable
        // directly, so routing reads the flags when it runs, not when the splash is created.
        fun route(intro: Boolean, language: Boolean, onboarding: Boolean): String {
            Prefs.addBool("intro", intro)
            val splash = splash()
            Ads.SHOW_LANGUAGE = language
            Ads.SHOW_INTRO = onboarding
            splash.runnable.run()
            assertTrue(splash.isFinishing)
            return next()
        }
        // intro true goes home whatever the flags say; otherwise language comes before intro, and
        // with neither flag set the route is home.
        assertEquals(ActivityHome::class.java.name, route(true, true, true))
        assertEquals(ActivityLanguage::class.java.name, route(false, true, true))
        assertEquals(ActivityIntro::class.java.name, route(false, false, true))
        assertEquals(ActivityHome::class.java.name, route(false, false, false))
        // Going straight home on a first start also stores intro as true.
        assertTrue(Prefs.getBool("intro"))
    }

    @Test
    fun makeProOnBlanksTheAds() {
        // MAKE_PRO=on switches HOME_NATIVE and SPLASH_INTER off even though the same file turns
        // them on.
        settings("MAKE_PRO=on", "HOME_NATIVE=on", "SPLASH_INTER=on")
        splash()
        assertFalse(Ads.isOn(Ads.HOME_NATIVE))
        assertFalse(Ads.isOn(Ads.SPLASH_INTER))
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        val home = open(ActivityHome::class.java)
        // linkedMapOf keeps insertion order, so each click lines up with the start it queues; two
        // buttons lead to the gallery and two to the makeup screen.
        val screens = linkedMapOf(
            R.id.btn_editing to ActivityGallery::class.java, R.id.btn_text to ActivityGallery::class.java,
            R.id.btn_makeup to ActivityMakeupCats::class.java, R.id.see_all_makeup to ActivityMakeupCats::class.java,
            R.id.btn_cam_bottom to ActivityCamStickers::class.java, R.id.btn_filters to ActivityAiMagic::class.java,
            R.id.btn_collage to ActivityCollageTemplates::class.java, R.id.btn_temps to ActivityTemplates::class.java,
            R.id.btn_saved to ActivitySaved::class.java, R.id.btn_pro to ActivityPremium::class.java)
        for ((button, screen) in screens) {
            home.findViewById<View>(button).performClick()
            idle()
            assertEquals(screen.name, next())
        }
    }

    @Test
    fun homeGuideShowsOnceAndATapHidesIt() {
        // The guide shows on the first opening; a tap hides it, and a second home opens with
        // imgv_guide already gone.
        val home = open(ActivityHome::class.java)
        val guide = home.findViewById<View>(R.id.guide_container)
        assertEquals(View.VISIBLE, guide.visibility)
        home.findViewById<View>(R.id.imgv_guide).performClick()
        assertEquals(View.GONE, guide.visibility)
        assertEquals(View.GONE, open(ActivityHome::class.java).findViewById<View>(R.id.imgv_guide).visibility)
    }

    @Test
    fun backShowsTheExitDialog() {
        val home = open(ActivityHome::class.java)
        // Back opens an exit dialog: no closes it and keeps home, yes finishes home.
        home.onBackPressed()
        idle()
        val no = ShadowDialog.getLatestDialog()
        no.findViewById<View>(R.id.btn_no).performClick()
        assertFalse(no.isShowing)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes).performClick()
        assertTrue(home.isFinishing)
    }
}
