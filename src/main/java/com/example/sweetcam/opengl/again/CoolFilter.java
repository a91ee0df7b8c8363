/*
 * Scales each channel by a fixed tint and clamps, so green is untouched, red drops and blue rises;
 * alpha passes through. Example: (0.8, 0.5, 0.9) becomes (0.68, 0.5, 1.035), and blue is then
 * clamped to 1.0.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Cool tone: red scaled by 0.85, blue by 1.15.
 */
public class CoolFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 coolTint = vec3(0.85, 1.0, 1.15);\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb *= coolTint;\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
