/*
 * Cuts each channel into five bands of width 0.2 and maps them to 0, 0.25, 0.5, 0.75 and 1.
 * Example: 0.55 gives floor(2.75) / 4 = 0.5, and 0.85 gives floor(4.25) / 4 = 1.0. An input of
 * exactly 1.0 gives 5 / 4 = 1.25, which the clamp brings back to 1.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Posterize: each channel cut to five levels.
 */
public class PosterizeFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const float levels = 5.0;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb = floor(color.rgb * levels) / (levels - 1.0);\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
