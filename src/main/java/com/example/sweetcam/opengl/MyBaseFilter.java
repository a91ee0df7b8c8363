package com.example.sweetcam.opengl;

import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * Base of the app's camera filters. Its own fragment shader passes the camera texture through
 * unchanged, which is what NoFilter draws.
 */
public class MyBaseFilter extends BaseFilter {
    /**
     * MyGLSurfaceView strips this exact extension line and renames samplerExternalOES to preview
     * on a 2D texture. Subclasses must spell both the same way.
     */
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

    /** A new linear-filtered 2D texture, left bound for the caller's upload. */
    static int newTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // The minifying filter is set because the default expects mipmaps, which would leave this
        // texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        return ids[0];
    }
}
