/*
 * Posterizes the camera frame into a set number of steps per channel, taken from a levels uniform.
 * onCreate saves the program id, and onPreDraw uses it to locate and upload levels before each
 * draw, so onCreate must come first.
 */
package com.example.sweetcam.opengl.faheem;

import android.opengl.GLES20;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyPosterrFilter extends MyBaseFilter {

    /**
     * With levels = 4 the divisor is 3. A channel of 0.3 gives floor(1.2)/3 ≈ 0.333, and 0.9 gives
     * 3/3 = 1.0. A channel of exactly 1.0 gives 4/3, which exceeds 1. levels must be above 1,
     * because levels - 1 is the divisor.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform float levels; // Number of color levels (greater than 1)\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    \n" +
                    "    // Posterize effect\n" +
                    "    float factor = levels - 1.0;\n" +
                    "    color.rgb = floor(color.rgb * levels) / factor;\n" +
                    "    \n" +
                    "    gl_FragColor = color;\n" +
                    "}\n";
    private int programId = -1;
    private int parameterHandle = -1;
    /**
     * Step count sent as the levels uniform; nothing here changes it after construction.
     */
    private float paramterValue = 4.0f;

    public MyPosterrFilter() {

    }

    @Override
    public void onCreate(int programId) {
        super.onCreate(programId);
        this.programId = programId;
    }

    /**
     * The location is fetched only while it is still -1. If the name is missing, GL keeps
     * returning -1, the lookup repeats, and the upload is ignored.
     */
    @Override
    protected void onPreDraw(long timestamp, float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
        // Update levels uniform
        if (parameterHandle == -1) {
            parameterHandle = GLES20.glGetUniformLocation(programId, "levels");
        }
        GLES20.glUniform1f(parameterHandle, paramterValue);
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
