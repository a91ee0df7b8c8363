package com.example.sweetcam.opengl;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * Base of the app's camera filters. Its own fragment shader passes the camera texture through
 * unchanged, which is what NoFilter draws.
 */
public class MyBaseFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
