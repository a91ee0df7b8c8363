/*
 * Keeps the ad placement switches as global mutable state in one singleton, filled from Firebase
 * Remote Config. Each String field is set by reflection from the config key with the same name as
 * the field, so renaming a field changes which key it reads. The three Boolean fields are instead
 * read by explicit key. Callers test a switch with isOn, and setBlank and setAll overwrite the
 * String switches all at once.
 */
package com.example.sweetcam.ads

import android.content.Context
import com.example.sweetcam.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object Ads {

    var SHOW_INTRO         = false
    var SHOW_LANGUAGE      = false
    var SHOW_POPUP         = false

    // Remote-config switches, read by property name; "on" enables the placement
    var USE_TEMPLATE_INTER = "on";          var CAMERA_BACK_INTER    = "on";
    var COLLAGE_BACK_INTER = "on";          var MAGIC_BACK_INTER     = "on";
    var MAKEUP_BACK_INTER  = "on";          var SAVED_BACK_INTER     = "on";
    var TEMPLATE_BACK_INTER= "on";          var EDITOR_BACK_INTER    = "on";
    var GALLERY_BACK_INTER = "on";          var SPLASH_INTER         = "on";
    var LANG_INTER         = "on";

    var LANG_NATIVE        = "on";          var INTRO_INTER          = "on";
    var INTRO_NATIVE       = "on";          var HOME_FILTERS_INTER   = "off";
    var HOME_MAKEUP_INTER  = "on";          var HOME_EDITOR_INTER    = "on";
    var HOME_COLLAGE_INTER = "on";          var HOME_TEMPLATES_INTER = "on";
    var HOME_TEXT_INTER    = "on";          var HOME_CAMERA_INTER    = "on";
    var HOME_SAVED_INTER   = "on";          var HOME_NATIVE          = "on";
    var GALLERY_NEXT_INTER = "on";          var SAVE_PHOTO_INTER     = "on";
    var INNER_BANNER       = "on";          var GALLERY_NATIVE       = "on";
    var CROP_NEXT_INTER    = "on";          var PREVIEW_NATIVE       = "on";
    var EXIT_NATIVE        = "on";          var EXIT_INTER           = "on";
    var TEMPLATES_NATIVE   = "on";

    var MAKE_PRO           = "off"

    fun getApp(context: Context) = context.applicationContext as App

    /**
     * This check ignores case, so "ON" and "On" count as enabled, while an empty string, as left
     * by setBlank, or any other value counts as disabled.
     */
    fun isOn(value: String) = value.equals("on", ignoreCase = true)

    // Fills every non-boolean field from the remote config value named after it
    fun init(config : FirebaseRemoteConfig) {
        Ads::class.java.declaredFields.forEach {
            try {
                // Primitive Boolean fields are skipped here and read with getBoolean after the
                // loop, because assigning them a String would throw.
                if(it.type != Boolean::class.javaPrimitiveType){
                    val property = config.getString(it.name)
                    it.isAccessible = true
                    it.set(this, property)
                }
            }catch (e : Exception) { e.printStackTrace() }

        }
        SHOW_LANGUAGE      = config.getBoolean("SHOW_LANGUAGE")
        SHOW_INTRO         = config.getBoolean("SHOW_INTRO")
        SHOW_POPUP         = config.getBoolean("SHOW_POPUP")
    }

    /**
     * Writes "" into every non-Boolean field, so isOn returns false for each switch until init or
     * setAll runs again.
     */
    fun setBlank() {
        Ads::class.java.declaredFields.forEach {
            try {
                if(it.type != Boolean::class.javaPrimitiveType){
                    it.isAccessible = true
                    it.set(this, "")
                }
            }catch (e : Exception) { e.printStackTrace() }
        }
    }

    /**
     * There is no type check here, so the Boolean fields reject the String. The exception is
     * caught per field, so the Booleans keep their values while the String switches take the new
     * one.
     */
    fun setAll(value : String) {
        Ads::class.java.declaredFields.forEach {
            try {
                it.isAccessible = true
                it.set(this, value)
            }catch (e : Exception) { e.printStackTrace() }
        }
    }
}
