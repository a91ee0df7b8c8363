/*
 * Callback through which adapters report a clicked item, passed as Any.
 */
package com.example.sweetcam.adapters

interface ItemListener {
    fun onClicked(data: Any)
}
