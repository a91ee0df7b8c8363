/*
 * Runs red and green through smoothstep, 3x² - 2x³, which darkens values below 0.5 and brightens
 * those above. Blue is mapped from 0..1 onto 0.25..1. Example: 0.25 becomes 0.156, 0.75 becomes
 * 0.844 and 0.5 stays. A blue of 0 becomes 0.25.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Cross process: S-curve on red and green, blue lifted to at least 0.25.
 */
public class CrossProcessFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rg = smoothstep(0.0, 1.0, color.rg);\n"
                    + "    color.b = color.b * 0.75 + 0.25;\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
