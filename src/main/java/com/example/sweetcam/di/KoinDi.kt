/*
 * Starts Koin dependency injection for the app and registers the gallery loader, collage loader
 * and template holder as singletons. Each injection point then shares one cache and one selected
 * template.
 */
package com.example.sweetcam.di

import android.app.Application

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

object KoinDi {

    fun startDi(application: Application) {
        val module = module {
            // single instance of Gallery
            single { GalleryLoader() }
            // single instance of CollageLoader
            single { CollageLoader() }
            // single instance of TemplateHolder
            single { TemplateHolder() }
        }
        // Koin can be started only once per process. A second call throws, so this must run once,
        // from the Application.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(application)
            modules(module)
        }
    }
}
