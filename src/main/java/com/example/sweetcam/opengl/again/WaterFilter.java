/*
 * Drops red, halves green and keeps blue, then brightens by 1.2 and clamps, giving a cool blue
 * cast while keeping alpha.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

public class WaterFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * The net channel factors are 0, 0.6 and 1.2. A pixel (0.8, 0.8, 0.8) becomes (0, 0.48, 0.96),
     * and blue saturates once the sampled blue reaches about 0.83.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"  // External texture from camera
                    + "varying vec2 vTextureCoord;\n"           // Texture coordinates from vertex shader
                    + "const vec3 electricTint = vec3(0.0, 0.5, 1.0); // Hardcoded electric blue tint\n"
                    + "const float brightness = 1.2; // Hardcoded brightness\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get current pixel color
                    + "    color.rgb *= electricTint; // Apply electric blue tint\n"
                    + "    color.rgb *= brightness; // Boost brightness\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Ensure values stay within [0,1]\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"  // Set final fragment color
                    + "}\n";
}
