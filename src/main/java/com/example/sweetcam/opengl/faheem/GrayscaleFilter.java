/*
 * Fills all three channels with the Rec. 601-weighted luminance. The weights add to 1, so white
 * stays white and black stays black. Example: pure blue becomes a grey of 0.114, and pure green a
 * grey of 0.587.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

/**
 * Grayscale: each pixel becomes its luminance.
 */
public class GrayscaleFilter extends MyBaseFilter {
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
                    + "    color.rgb = vec3(dot(color.rgb, vec3(0.299, 0.587, 0.114)));\n"
                    + "    gl_FragColor = vec4(clamp(color.rgb, 0.0, 1.0), color.a);\n"
                    + "}\n";
}
