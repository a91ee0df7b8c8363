/*
 * Brightens channels, stretches them from mid-grey and clamps, then darkens pixels toward the
 * frame's edge with a smooth vignette.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Testing chỉ với giá trị cứng
public class TestingFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader()
    {
        return FRAGMENT_SHADER;
    }
    /**
     * Clamping happens before the vignette, and the vignette multiplier 1 - 0.4·smoothstep(0.4,
     * 0.5, d) stays between 0.6 and 1, so it only darkens. Pixels within 0.4 of the centre keep
     * their colour, and those 0.5 or more away, such as edge midpoints and corners, drop to 60%.
     * Before that factor, a grey 0.5 pixel becomes 0.66 in red and green and 0.58 in blue.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 saturationBoost = vec3(1.2, 1.2, 1.1); // Hardcoded saturation boost\n"
                    + "const float contrastBoost = 1.6; // Hardcoded contrast boost\n"
                    + "const float vignetteStrength = 0.4; // Hardcoded vignette strength\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb *= saturationBoost; // Apply saturation boost\n"
                    + "    color.rgb = mix(vec3(0.5), color.rgb, contrastBoost); // Increase contrast\n"
                    + "    color.rgb = clamp(color.rgb, 0.0, 1.0); // Ensure valid color range\n"
                    + "    float vignette = distance(vTextureCoord, vec2(0.5, 0.5));\n"
                    + "    vignette = smoothstep(0.4, 0.5, vignette); // Smooth vignette effect\n"
                    + "    color.rgb *= (1.0 - vignette * vignetteStrength); // Apply vignette\n"
                    + "    gl_FragColor = color;\n"
                    + "}\n";
}
