/*
 * Keeps settings in one private SharedPreferences file, "prefs", behind static getters and
 * setters. The add methods write with apply, so later reads see the change at once while the disk
 * write happens in the background.
 */
package com.example.sweetcam.mix

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide key-value settings; init must run (App.onCreate) before any other call.
 */
object Prefs {

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    }

    fun getBool(key: String, def: Boolean = false) = prefs.getBoolean(key, def)

    fun addBool(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun addString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
