/*
 * Posterizes, then raises contrast. Each channel rounds to the nearest quarter (0, 0.25, 0.5, 0.75
 * or 1), then moves away from 0.5 by a factor of 1.3 and is clamped. Example: 0.8 rounds to
 * floor(3.7) / 4 = 0.75, then becomes 0.5 + 1.3 * 0.25 = 0.825. A value of 0.6 rounds to 0.5 and
 * stays there.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Comic look: colours cut to four steps per channel, then pushed from grey by 1.3.
 */
public class ComicFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const float steps = 4.0;\n"
                    + "const float punch = 1.3;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb = floor(color.rgb * steps + 0.5) / steps;\n"
                    + "    color.rgb = mix(vec3(0.5), color.rgb, punch);\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
