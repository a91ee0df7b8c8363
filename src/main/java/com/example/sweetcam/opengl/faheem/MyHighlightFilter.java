/*
 * Brightens the camera frame by a fixed gain of 1.7 per color channel and clamps the result. The
 * shader takes no uniforms, so the overrides only call the base class.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyHighlightFilter extends MyBaseFilter {

    /**
     * A channel at 0.5 becomes 0.85, and 0.6 becomes 1.02, which clamps to 1.0. Any channel at or
     * above about 0.588 (1/1.7) saturates to full. Alpha is passed through unchanged.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    \n" +
                    "    // Emphasize brightness\n" +
                    "    vec3 highlight = color.rgb * 1.7; // Brighten color\n" +
                    "    highlight = clamp(highlight, 0.0, 1.0); // Ensure values remain within bounds\n" +
                    "\n" +
                    "    gl_FragColor = vec4(highlight, color.a);\n" +
                    "}\n";

    public MyHighlightFilter() {

    }

    /**
     * Stores nothing, since no parameter is uploaded.
     */
    @Override
    public void onCreate(int programId) {
        super.onCreate(programId);

    }

    @Override
    protected void onPreDraw(long timestamp, float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
