/*
 * Gives the camera frame a washed, tinted look with a fixed linear remap per channel. The remap is
 * the same as in MyGhostFilter, and the shader needs no uniforms, so the overrides just call the
 * base class.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyVintageFilter extends MyBaseFilter {
    /**
     * A mid-gray of 0.5 becomes (0.55, 0.65, 0.75). Black lifts to (0.1, 0.3, 0.5) and white stays
     * white, so contrast drops most in blue. Alpha passes through.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "\n" +
                    "    // Apply vintage effect\n" +
                    "    float r = color.r * 0.9 + 0.1;\n" +
                    "    float g = color.g * 0.7 + 0.3;\n" +
                    "    float b = color.b * 0.5 + 0.5;\n" +
                    "\n" +
                    "    gl_FragColor = vec4(r, g, b, color.a);\n" +
                    "}\n";



    public MyVintageFilter() {

    }

    /**
     * Just forwards to the base class; there is no uniform to cache.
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
