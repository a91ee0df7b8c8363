/*
 * Applies the language code saved in Prefs under "code" (default "en") before each subclass's
 * onCreate, and offers startIt to open an activity with optional extras.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.sweetcam.mix.Prefs
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        // Locale is set before super.onCreate, so the views a subclass inflates use it.
        val configuration = Configuration()
        val code = Prefs.getString("code","en")
        configuration.setLocale(Locale.forLanguageTag(code))
        Locale.setDefault(configuration.locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        super.onCreate(savedInstanceState)
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    fun startIt(activityClass: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, activityClass)

        if (bundle != null) {
            intent.putExtras(bundle)
        }

        startActivity(intent)
    }
}
