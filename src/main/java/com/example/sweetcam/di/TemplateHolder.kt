/*
 * Shared holder for the chosen collage template, which stays null until update is first called.
 */
package com.example.sweetcam.di

import com.example.sweetcam.collage.model.TemplateItem

class TemplateHolder {

    var templateItem : TemplateItem? = null
        private set

    fun update (templateItem: TemplateItem) {
        this.templateItem = templateItem
    }
}
