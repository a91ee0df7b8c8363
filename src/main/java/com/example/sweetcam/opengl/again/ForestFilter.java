/*
 * Warms each sampled pixel with a fixed red-heavy tint, runs a distance-based vignette step and
 * adds a small per-pixel grain, writing the result without clamping.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Forest chỉ với giá trị cứng
public class ForestFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader()
    {
        return FRAGMENT_SHADER;
    }
    /**
     * The grain term hashes the texture coordinate into fract(...), which lies in [0,1). It
     * recentres that value to [-0.5,0.5) and scales it by 0.05, so all three channels shift
     * equally by at most 0.025. Nothing clamps afterwards, so a red of 0.9, tinted to 1.08,
     * reaches the output above 1.0.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const vec3 tintColor = vec3(1.2, 0.8, 0.6); // Hardcoded vintage tint\n"
                    + "const float vignetteStrength = 0.5; // Hardcoded vignette strength\n"
                    + "const float grainIntensity = 0.05; // Hardcoded grain intensity\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb *= tintColor; // Apply vintage tint\n"
                    + "    float dist = distance(vTextureCoord, vec2(0.5, 0.5));\n"
                    + "    float vignette = smoothstep(0.8, 1.0, dist) * vignetteStrength;\n"
                    + "    color.rgb *= (1.0 - vignette); // Apply vignette effect\n"
                    + "    color.rgb += grainIntensity * (fract(sin(dot(vTextureCoord.xy, vec2(12.9898, 78.233))) * 43758.5453) - 0.5); // Add grain\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"
                    + "}\n";
}
