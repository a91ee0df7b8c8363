/*
 * Moves each channel away from the pixel's luminance by 1.5 times its distance, then clamps, so
 * greys stay unchanged. Example: (0.8, 0.4, 0.4) has a luminance of about 0.52. Red becomes 0.52 +
 * 1.5 * 0.28 ≈ 0.94, and green and blue become 0.52 - 1.5 * 0.12 ≈ 0.34.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Vibrance: each pixel pushed away from its luminance by 1.5.
 */
public class Vibra extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const float vibrance = 1.5;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                    + "    color.rgb = mix(vec3(gray), color.rgb, vibrance);\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
