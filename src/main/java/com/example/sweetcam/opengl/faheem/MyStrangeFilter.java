/*
 * Solarizes the camera frame by inverting any color channel that is brighter than one half. The
 * shader has no uniforms, so the lifecycle overrides only delegate to the base class.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyStrangeFilter extends MyBaseFilter {
    /**
     * Each channel is tested on its own. 0.8 becomes 0.2, while 0.5 stays 0.5 because the test is
     * strict. Afterwards no channel exceeds 0.5, so the output never holds a full-brightness
     * channel. Alpha is kept.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    \n" +
                    "    // Solarization effect\n" +
                    "    float threshold = 0.5; // Threshold to apply solarization\n" +
                    "    if (color.r > threshold) color.r = 1.0 - color.r;\n" +
                    "    if (color.g > threshold) color.g = 1.0 - color.g;\n" +
                    "    if (color.b > threshold) color.b = 1.0 - color.b;\n" +
                    "\n" +
                    "    gl_FragColor = color;\n" +
                    "}\n";



    public MyStrangeFilter() {

    }

    /**
     * Adds nothing to the base setup; the shader has no parameters.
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
