package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Gold Rush chỉ với giá trị cứng
public class GoldRushFilter extends MyBaseFilter {
    /**
     * Returns the fixed shader source below.
     */
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Blue is multiplied by zero before contrast, so mix with 1.3 turns it into 0.5 - 0.15 = 0.35
     * for every pixel. Red of 0.5 becomes 0.75, then 0.5 + 1.3 * 0.25 = 0.825.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"  // External texture from the camera
                    + "varying vec2 vTextureCoord;\n"  // Texture coordinates passed from vertex shader
                    + "const vec3 yellowBoost = vec3(1.5, 1.2, 0.0); // Hardcoded yellow enhancement\n"
                    + "const float contrast = 1.3; // Hardcoded contrast enhancement\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get the current pixel color
                    + "    color.rgb *= yellowBoost; // Enhance yellow tones\n"
                    + "    color.rgb = mix(vec3(0.5), color.rgb, contrast); // Apply contrast\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Ensure color values are in range\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"  // Set the final fragment color
                    + "}\n";
}
