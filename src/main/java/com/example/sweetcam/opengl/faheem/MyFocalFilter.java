/*
 * Darkens the whole camera frame by blending every pixel 30 percent toward black. The shader has
 * no parameters, so the lifecycle overrides just delegate to the base class.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyFocalFilter extends MyBaseFilter {
    /**
     * mix with 0.3 gives 0.7 times the color, so white (1,1,1) becomes (0.7,0.7,0.7). The same
     * factor applies to every pixel, whatever its position or neighbours, and alpha is untouched.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "\n" +
                    "    // Darken edges for contour effect\n" +
                    "    vec3 contourColor = vec3(0.0, 0.0, 0.0); // Black for contour\n" +
                    "    vec3 finalColor = mix(color.rgb, contourColor, 0.3); // Mix with contour color\n" +
                    "\n" +
                    "    gl_FragColor = vec4(finalColor, color.a);\n" +
                    "}\n";



    public MyFocalFilter() {

    }

    /**
     * Has nothing to record, since the shader needs no uniform.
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
