/*
 * Gives the camera frame a cartoon look: colors are cut to eight steps per channel, and pixels on
 * strong edges are painted opaque black. All the work is in the fragment shader, which has no
 * uniform beyond the camera texture, so the lifecycle overrides only call the base class.
 */
package com.example.sweetcam.opengl.faheem;

import com.example.sweetcam.opengl.MyBaseFilter;

public class MyCartoonFilter extends MyBaseFilter {
    /**
     * Quantizing maps 0.3 to floor(2.4)/8 = 0.25, and 1.0 stays 1.0. The Sobel kernels read the
     * red channel of the unquantized texture at offsets sized for a 1280 by 720 grid. At a sharp
     * vertical edge, with the left column at 0 and the right at 1, gx = 1 + 2 + 1 = 4 and gy = 0.
     * The length is 4, which is above 0.1, so the pixel is black with alpha 1.0. Other pixels keep
     * the quantized color and the source alpha.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n\n" +
                    "uniform samplerExternalOES sTexture;      // Camera texture\n" +
                    "varying vec2 vTextureCoord;\n\n" +
                    "void main() {\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    \n" +
                    "    // Simple color quantization\n" +
                    "    color.rgb = floor(color.rgb * 8.0) / 8.0;\n" +
                    "    \n" +
                    "    // Edge detection (Sobel)\n" +
                    "    vec2 texelSize = 1.0 / vec2(1280.0, 720.0); // Change to your texture size\n" +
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
                    "    float edgeStrength = length(vec2(gx, gy));\n" +
                    "    if (edgeStrength > 0.1) {\n" +
                    "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0); // Draw edges in black\n" +
                    "    } else {\n" +
                    "        gl_FragColor = color; // Use quantized color for the rest\n" +
                    "    }\n" +
                    "}\n";

    public MyCartoonFilter() {

    }

    /**
     * Stores nothing, because the shader has no parameter to upload.
     */
    @Override
    public void onCreate(int programId) {
        super.onCreate(programId);

    }

    /**
     * Only calls the base class; no uniform is set here.
     */
    @Override
    protected void onPreDraw(long timestamp, float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
