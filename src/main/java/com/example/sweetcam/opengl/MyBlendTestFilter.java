/*
 * Builds its fragment shader from a shared head, which samples both the camera frame and a second
 * 2D texture, plus one line chosen by the mode. It then supplies that texture: onCreate decodes
 * the asset into it once the program exists, and onPreDraw binds it before each draw. In every
 * mode blend.a weighs the effect, so transparent parts of the asset leave the frame unchanged.
 */
package com.example.sweetcam.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Blends a texture from the assets (stretched over the frame) into the camera image by a mode.
 */
public class MyBlendTestFilter extends MyBaseFilter {
    public enum ModeBlend { ADD, MULTIPLY, SATURATION }

    private static final String HEAD =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "uniform sampler2D blendTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    vec4 blend = texture2D(blendTexture, vTextureCoord);\n";

    private final Context context;
    private final String assetPath;
    private final ModeBlend mode;
    private int textureId = -1;

    public MyBlendTestFilter(Context context, String assetPath, ModeBlend mode) {
        this.context = context;
        this.assetPath = assetPath;
        this.mode = mode;
    }

    @Override
    public String getFragmentShader() {
        String body;
        switch (mode) {
            case ADD:
                // Adds and caps at 1. For example, a channel of 0.6 with blend 0.5 at full alpha
                // gives min(1.1, 1.0) = 1.0.
                body = "    color.rgb = min(color.rgb + blend.rgb * blend.a, 1.0);\n";
                break;
            case MULTIPLY:
                // At blend.a 0 the colour stays. At 1 each channel is multiplied, so 0.8 under a
                // blend of 0.5 becomes 0.4.
                body = "    color.rgb = mix(color.rgb, color.rgb * blend.rgb, blend.a);\n";
                break;
            // Covers SATURATION. The mix factor is s * 2, so a grey texture (s 0) gives pure
            // luminance, s 0.5 keeps the frame's colour, and a higher s pushes the colour beyond
            // the original.
            default:
                // Keeps the frame's luminance and takes the texture's saturation.
                body = "    float l = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                        + "    float s = max(max(blend.r, blend.g), blend.b) - min(min(blend.r, blend.g), blend.b);\n"
                        + "    color.rgb = mix(color.rgb, mix(vec3(l), color.rgb, s * 2.0), blend.a);\n";
        }
        return HEAD + body + "    gl_FragColor = color;\n}\n";
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        // newTexture leaves the new texture bound, so texImage2D below uploads into it. If the
        // asset can't be opened, the error is only printed and the texture holds no image.
        textureId = newTexture();
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreDraw(long timestamp, float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
        // Unit 1 keeps the blend texture apart from the camera texture that sTexture reads on unit
        // 0. Switching back afterwards leaves unit 0 active for later binds.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, "blendTexture"), 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
