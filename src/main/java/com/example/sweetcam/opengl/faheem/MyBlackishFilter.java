/*
 * Renders the camera frame as pure black and white by comparing each pixel's brightness with a
 * float threshold uniform. onCreate keeps the program id, and onPreDraw uses it to find the
 * uniform and upload the threshold before each draw, so onCreate must run first.
 */
package com.example.sweetcam.opengl.faheem;

import android.opengl.GLES20;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyBlackishFilter extends MyBaseFilter {
    /**
     * Brightness is a weighted sum of red, green and blue; a pure red pixel gives 0.299, which is
     * below 0.6, so it turns black. The comparison is strict, so a brightness of exactly 0.6 also
     * turns black, and the source alpha is kept.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform float threshold; // Range [0.0, 1.0]\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    \n" +
                    "    // Calculate brightness\n" +
                    "    float brightness = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                    "    \n" +
                    "    // Apply threshold\n" +
                    "    float binary = (brightness > threshold) ? 1.0 : 0.0;\n" +
                    "    gl_FragColor = vec4(vec3(binary), color.a);\n" +
                    "}\n";

    private int programId = -1;
    private int parameterHandle = -1;
    /**
     * Threshold sent to the shader on every frame; nothing in this class changes it after
     * construction.
     */
    private float paramterValue = 0.6f;

    public MyBlackishFilter() {

    }

    @Override
    public void onCreate(int programId) {
        super.onCreate(programId);
        this.programId = programId;
    }

    /**
     * The uniform location is looked up once and cached. If the name is not found, GL returns -1,
     * so the lookup repeats each frame, and GL ignores glUniform1f with location -1.
     */
    @Override
    protected void onPreDraw(long timestamp, float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
        // Update threshold uniform
        if (parameterHandle == -1) {
            parameterHandle = GLES20.glGetUniformLocation(programId, "threshold");
        }
        GLES20.glUniform1f(parameterHandle, paramterValue);
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
