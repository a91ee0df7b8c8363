package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Film Noir chỉ với giá trị cứng
public class FilmNoirFilter extends MyBaseFilter {
    /**
     * Returns the fixed shader source below.
     */
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * No clamp here, so the 1.2 red boost can exceed 1.0 before output. The distance from the
     * centre is scaled so the corners are at 1.0, and the vignette darkens beyond 0.8 of it.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"  // Camera texture
                    + "varying vec2 vTextureCoord;\n"  // Texture coordinates passed from vertex shader
                    + "const float vignetteStrength = 0.8; // Hardcoded vignette strength\n"
                    + "const vec3 sepiaTone = vec3(1.2, 1.0, 0.8); // Hardcoded sepia tone multiplier\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get the current pixel color
                    + "    color.rgb = color.rgb * sepiaTone; // Apply sepia tone\n"
                    + "    float dist = distance(vTextureCoord, vec2(0.5, 0.5)) / 0.7071;\n"
                    + "    float vignette = smoothstep(0.8, 1.0, dist) * vignetteStrength;\n"
                    + "    color.rgb *= (1.0 - vignette); // Darken the edges\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"  // Set the final fragment color
                    + "}\n";
}
