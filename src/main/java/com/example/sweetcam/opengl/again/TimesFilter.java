/*
 * Replaces each pixel with its Rec. 601 luminance times a sepia colour, then pulls the result
 * toward 0.5. That works out as 0.1 + 0.8 * value per channel. Example: white (luminance 1)
 * becomes (0.956, 0.692, 0.444), and black becomes 0.1 in every channel.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Old newspaper tone: sepia from the luminance, at lowered contrast 0.8.
 */
public class TimesFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 sepia = vec3(1.07, 0.74, 0.43);\n"
                    + "const float contrast = 0.8;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                    + "    color.rgb = mix(vec3(0.5), gray * sepia, contrast);\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
