/*
 * Links a filter type to its thumbnail resource and name, and adds a mutable selection flag.
 */
package com.example.sweetcam.data

import com.ixnono.magicfilter.filter.helper.MagicFilterType

data class FilterModel(val filter: MagicFilterType, val thumb: Int, val name: String, var selected: Boolean = false)
