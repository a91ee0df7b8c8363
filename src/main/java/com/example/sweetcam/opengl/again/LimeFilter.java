/*
 * Tints sampled pixels toward green, spreads each channel away from mid-grey and clamps the result
 * to the valid range.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Lime chỉ với giá trị cứng
public class LimeFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader()
    {
        return FRAGMENT_SHADER;
    }
    /**
     * mix(vec3(0.5), c, 1.5) equals 0.5 + (c - 0.5) * 1.5. A grey 0.6 pixel tints to (0.48, 0.6,
     * 0.12), spreads to (0.47, 0.65, -0.07), and then blue clamps to 0.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 limeBoost = vec3(0.8, 1.0, 0.2); // Hardcoded lime green boost\n"
                    + "const float saturationBoost = 1.5; // Hardcoded saturation boost\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb *= limeBoost; // Apply lime green boost\n"
                    + "    color.rgb = mix(vec3(0.5), color.rgb, saturationBoost); // Increase saturation\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Ensure color values are within range\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"
                    + "}\n";
}
