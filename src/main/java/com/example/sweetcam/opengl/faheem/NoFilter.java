/*
 * Overrides nothing, so every behavior, including the fragment shader, comes unchanged from
 * MyBaseFilter.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

public final class NoFilter extends MyBaseFilter {

    public NoFilter() {
    }

}
