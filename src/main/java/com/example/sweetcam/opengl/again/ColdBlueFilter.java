package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Cold Blue chỉ với giá trị cứng
public class ColdBlueFilter extends MyBaseFilter {
    /**
     * Returns the same shader source every time; only this string differs from the base filter.
     */
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Red and green are multiplied by zero, so only blue survives. mix with factor 1.4 pushes away
     * from grey 0.5: a blue of 0.5 scaled to 0.6 becomes 0.5 + 1.4 * 0.1 = 0.64, while zeroed
     * channels drop below zero and clamp keeps them at 0.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"  // Camera texture
                    + "varying vec2 vTextureCoord;\n"  // Texture coordinates passed from vertex shader
                    + "const vec3 blueTint = vec3(0.0, 0.0, 1.2); // Hardcoded cold blue tint\n"
                    + "const float contrastBoost = 1.4; // Hardcoded contrast boost\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get the current pixel color
                    + "    color.rgb *= blueTint; // Apply blue tint\n"
                    + "    color.rgb = mix(vec3(0.5), color.rgb, contrastBoost); // Increase contrast\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Ensure values are within the valid range\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"  // Set the final fragment color
                    + "}\n";
}
