/*
 * Produces a grayscale edge map of the camera frame. A Sobel gradient on the red channel is scaled
 * by an edgeStrength uniform. onCreate saves the program id, and onPreDraw uses it to find the
 * uniform and upload the strength before each draw, which relies on onCreate having run.
 */
package com.example.sweetcam.opengl.faheem;

import android.opengl.GLES20;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyEdgeFilter extends MyBaseFilter {
    /**
     * Each output gray value is the gradient length times edgeStrength, and alpha is always 1.0. A
     * flat region gives gx = gy = 0, which is black. A horizontal step of 0.1 gives gx = 0.4, so
     * with 0.6 the result is 0.24. A full 0-to-1 step gives 4 × 0.6 = 2.4. When written to a
     * normalized color buffer, GL clamps that to 1.0, which is white.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "uniform float edgeStrength;               // Set in onPreDraw\n" +
                    "varying vec2 vTextureCoord;\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    \n" +
                    "    vec2 texelSize = 1.0 / vec2(1280.0, 720.0); // Change to your texture size\n" +
                    "\n" +
                    "    // Sobel operator for edge detection\n" +
                    "    float gx = -1.0 * texture2D(sTexture, vTextureCoord + vec2(-texelSize.x, -texelSize.y)).r\n" +
                    "              + 1.0 * texture2D(sTexture, vTextureCoord + vec2(texelSize.x, -texelSize.y)).r\n" +
                    "              - 2.0 * texture2D(sTexture, vTextureCoord + vec2(-texelSize.x, 0.0)).r\n" +
                    "              + 2.0 * texture2D(sTexture, vTextureCoord + vec2(texelSize.x, 0.0)).r\n" +
                    "              - 1.0 * texture2D(sTexture, vTextureCoord + vec2(-texelSize.x, texelSize.y)).r\n" +
                    "              + 1.0 * texture2D(sTexture, vTextureCoord + vec2(texelSize.x, texelSize.y)).r;\n" +
                    "\n" +
                    "    float gy = -1.0 * texture2D(sTexture, vTextureCoord + vec2(-texelSize.x, -texelSize.y)).r\n" +
                    "              - 2.0 * texture2D(sTexture, vTextureCoord + vec2(0.0, -texelSize.y)).r\n" +
                    "              - 1.0 * texture2D(sTexture, vTextureCoord + vec2(texelSize.x, -texelSize.y)).r\n" +
                    "              + 1.0 * texture2D(sTexture, vTextureCoord + vec2(-texelSize.x, texelSize.y)).r\n" +
                    "              + 2.0 * texture2D(sTexture, vTextureCoord + vec2(0.0, texelSize.y)).r\n" +
                    "              + 1.0 * texture2D(sTexture, vTextureCoord + vec2(texelSize.x, texelSize.y)).r;\n" +
                    "\n" +
                    "    float edge = length(vec2(gx, gy)) * edgeStrength; // Compute edge strength\n" +
                    "    gl_FragColor = vec4(vec3(edge), 1.0);\n" +
                    "}\n";

    /**
     * Holds -1 until onCreate supplies the linked program.
     */
    private int programId = -1;
    private int parameterHandle = -1;
    /**
     * Multiplier for the gradient; it is not changed after construction, so every frame uploads
     * 0.6.
     */
    private float paramterValue = 0.6f;


    public MyEdgeFilter() {

    }

    @Override
    public void onCreate(int programId) {
        super.onCreate(programId);
        this.programId = programId;
    }

    /**
     * The uniform location is cached after the first lookup. A missing name keeps it at -1, which
     * makes the lookup repeat and the upload a no-op.
     */
    @Override
    protected void onPreDraw(long timestamp, float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
        // Update edgeStrength uniform
        if (parameterHandle == -1) {
            parameterHandle = GLES20.glGetUniformLocation(programId, "edgeStrength");
        }
        GLES20.glUniform1f(parameterHandle, paramterValue);
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
