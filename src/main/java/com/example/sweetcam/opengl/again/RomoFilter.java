/*
 * Stretches contrast around 0.5, lifts brightness and then spreads channels from mid-grey again,
 * with no tint and no clamping step.
 */
package com.example.sweetcam.opengl.again;

import com.example.sweetcam.opengl.MyBaseFilter;

// Tạo bộ lọc Romo chỉ với giá trị cứng
public class RomoFilter extends MyBaseFilter {
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * Both stages push values away from 0.5 and nothing clamps, so results can leave [0,1]. A
     * channel of 0.5 goes to 0.7 and then 0.74, while 0.9 goes to 1.3 and then 1.46.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "const float contrast = 1.5; // Hardcoded contrast value\n"
                    + "const float saturation = 1.2; // Hardcoded saturation value\n"
                    + "const float brightness = 0.2; // Hardcoded brightness value\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    color.rgb = ((color.rgb - 0.5) * contrast + 0.5) + brightness;\n"  // Apply contrast and brightness
                    + "    color.rgb = mix(vec3(0.5), color.rgb, saturation); // Apply saturation\n"
                    + "    gl_FragColor = vec4(color.rgb, color.a);\n"
                    + "}\n";
}
