package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Soft chỉ với giá trị cứng
public class SoftFilter extends MyBaseFilter {
    /**
     * Returns the fixed shader source below.
     */
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Vignette ramps from distance 0.4 to 0.5 from the centre, so it reaches the frame edge
     * midpoints. Past 0.5, pixels are darkened by 40 percent. No clamp follows, so red at 1.2 can
     * exceed 1.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"  // Set precision to mediump for mobile
                    + "uniform samplerExternalOES sTexture;\n"  // External texture from the camera
                    + "varying vec2 vTextureCoord;\n"  // Texture coordinates passed from vertex shader
                    + "const vec3 sepiaTone = vec3(1.2, 1.0, 0.8); // Hardcoded sepia tone\n"
                    + "const float vignetteStrength = 0.4; // Hardcoded vignette strength\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"  // Get the current pixel color
                    + "    color.rgb *= sepiaTone; // Apply sepia tone\n"
                    + "    float vignette = distance(vTextureCoord, vec2(0.5, 0.5));\n"
                    + "    vignette = smoothstep(0.4, 0.5, vignette); // Smooth vignette effect\n"
                    + "    color.rgb *= (1.0 - vignette * vignetteStrength); // Apply vignette\n"
                    + "    gl_FragColor = color;\n"  // Set the final fragment color
                    + "}\n";
}
