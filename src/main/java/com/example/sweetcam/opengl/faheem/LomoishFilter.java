/*
 * Stretches contrast around 0.5 by 1.4, then darkens by distance from the texture centre, from
 * nothing at 0.3 to 70% at 0.75. Example: 0.8 becomes 0.92 and 0.2 becomes 0.08. The middle of an
 * edge (0.5 away) keeps about 71% of its brightness, and a corner (about 0.707 away) about 32%.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Lomo look: contrast 1.4 and a strong vignette past 0.3 from the centre.
 */
public class LomoishFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const float contrast = 1.4;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb = mix(vec3(0.5), color.rgb, contrast);\n"
                    + "    color.rgb *= 1.0 - 0.7 * smoothstep(0.3, 0.75, distance(vTextureCoord, vec2(0.5, 0.5)));\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
