/*
 * Removes the green channel from each sampled pixel, brightens red and blue by a fixed factor and
 * clamps them, keeping the texture's alpha.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

public class PinkyFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * The tint zeroes green and the result is then scaled by 1.2, so red or blue at or above about
     * 0.83 clips to 1.0. For example, a pixel (0.5, 0.7, 0.9) ends as (0.6, 0.0, 1.0).
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"  // Camera texture
                    + "varying vec2 vTextureCoord;\n"  // Texture coordinates passed from vertex shader
                    + "const vec3 fuchsiaTint = vec3(1.0, 0.0, 1.0); // Hardcoded fuchsia tint\n"
                    + "const float vibrance = 1.2; // Hardcoded vibrance\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get the current pixel color
                    + "    color.rgb *= fuchsiaTint; // Apply fuchsia tint\n"
                    + "    color.rgb *= vibrance; // Boost vibrancy\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Clamp values to the range [0,1]\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"  // Set the final fragment color
                    + "}\n";
}
