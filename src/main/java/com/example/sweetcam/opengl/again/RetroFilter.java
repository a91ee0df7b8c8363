/*
 * Applies a warm brownish tint, stretches contrast around 0.5, adds a coordinate-based ripple and
 * clamps, writing the sampled alpha unchanged.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Retro chỉ với giá trị cứng
public class RetroFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * The noise is sin(12x)·sin(12y)·0.05, so it stays within ±0.05 and forms the same fixed
     * pattern on every frame. A grey 0.5 pixel tints to (0.4, 0.2, 0.1) and stretches to (0.35,
     * 0.05, -0.1). After the tiny noise near the centre, blue clamps to 0.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"  // Camera texture
                    + "varying vec2 vTextureCoord;\n"  // Texture coordinates passed from vertex shader
                    + "const vec3 grungeTint = vec3(0.8, 0.4, 0.2); // Hardcoded grunge tint\n"
                    + "const float contrast = 1.5; // Hardcoded contrast boost\n"
                    + "const float noiseAmount = 0.05; // Hardcoded noise\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get the current pixel color
                    + "    color.rgb *= grungeTint; // Apply grunge tint\n"
                    + "    color.rgb = (color.rgb - 0.5) * contrast + 0.5; // Increase contrast\n"
                    + "    float noise = (sin(vTextureCoord.x * 12.0) * sin(vTextureCoord.y * 12.0)) * noiseAmount;\n"
                    + "    color.rgb += noise; // Add noise\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Ensure valid color range\n"
                    + "    gl_FragColor = color;\n"  // Set the final fragment color
                    + "}\n";
}
