/*
 * Provides a GLSL ES fragment shader that samples an external OES texture and scales each colour
 * channel by a fixed factor, weakening red and strengthening blue.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

public class BlueFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader()
    {
        return FRAGMENT_SHADER;
    }
    /**
     * Channels are scaled and then clamped. A grey 0.5 pixel becomes (0.15, 0.45, 0.65), while any
     * blue above about 0.77 saturates at 1.0. Alpha passes through unchanged.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 colorBoost = vec3(0.3, 0.9, 1.3); // Hardcoded color boost\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb *= colorBoost; // Apply color boost\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Clamp values to the range [0,1]\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"
                    + "}\n";
}
