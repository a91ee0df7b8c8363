// Stand-in for com.otaliastudios.cameraview.filter.BaseFilter (CameraView library): a filter whose program
// draws a quad with aPosition/aTextureCoord and passes uTexMatrix-transformed vTextureCoord to the
// fragment shader that subclasses give.
package com.otaliastudios.cameraview.filter;

import android.opengl.GLES20;

public abstract class BaseFilter implements Filter {
    protected int programHandle = -1;

    @Override
    public String getVertexShader() {
        return "attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "    gl_Position = aPosition;\n"
                + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                + "}\n";
    }

    @Override
    public void onCreate(int programHandle) {
        this.programHandle = programHandle;
    }

    @Override
    public void draw(long timestampUs, float[] transformMatrix) {
        // Only sets uTexMatrix; unlike the library's draw, no quad is drawn here.
        onPreDraw(timestampUs, transformMatrix);
    }

    protected void onPreDraw(long timestampUs, float[] transformMatrix) {
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(programHandle, "uTexMatrix"), 1, false, transformMatrix, 0);
    }
}
