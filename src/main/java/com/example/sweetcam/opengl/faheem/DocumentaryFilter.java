/*
 * Sets each pixel 60% of the way from its luminance back to its colour. It then darkens by
 * distance from the texture centre: not at all up to 0.4, rising smoothly toward half at 0.8. The
 * corners lie about 0.707 from the centre, so smoothstep gives about 0.86 there and they keep
 * about 57% of their brightness; 0.8 is never reached.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Documentary look: saturation lowered to 0.6 and a vignette past 0.4 from the centre.
 */
public class DocumentaryFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const float saturation = 0.6;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                    + "    color.rgb = mix(vec3(gray), color.rgb, saturation);\n"
                    + "    color.rgb *= 1.0 - 0.5 * smoothstep(0.4, 0.8, distance(vTextureCoord, vec2(0.5, 0.5)));\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
