/*
 * First maps each channel from 0..1 onto 0.1..1, so no channel stays at zero, then applies the
 * warm tint and clamps. Example: black becomes (0.108, 0.1, 0.088). White gives a red of 1.08,
 * which is clamped to 1, and a blue of 0.88.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Polaroid look: faded blacks (lifted by 0.1) and a warm tint.
 */
public class PolaroidFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 warmTint = vec3(1.08, 1.0, 0.88);\n"
                    + "const float fade = 0.1;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb = fade + color.rgb * (1.0 - fade);\n"
                    + "    color.rgb *= warmTint;\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
